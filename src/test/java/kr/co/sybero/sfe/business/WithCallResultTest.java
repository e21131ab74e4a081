/*
 * Follows the team leader's accompanied-call screen through a date change, a position registration
 * fed by a simulated network location, and the map button. The list reloads asynchronously, so
 * every step waits on Screens.waitUntil before reading rows. Column 11 holds the registration mark
 * and column 14 the registered latitude.
 */
package kr.co.sybero.sfe.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.map.NMapViewer;

@RunWith(RobolectricTestRunner.class)
public class WithCallResultTest {

	/** The leader lists a date's accompanied calls, registers his position on an open one (○ → ●), then opens their map. */
	@Test
	public void leaderRegistersHisPositionOnAnAccompaniedCallAndOpensTheMap() {
		// The network provider is enabled on the shadow LocationManager before the screen opens,
		// so the screen can ask it for updates later in the test.
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		WithCallResult screen = Screens.open(Screens.LEADER, WithCallResult.class, new Intent());
		ListView calls = screen.findViewById(R.id.withcall_search_listview);
		Screens.waitUntil("today's accompanied calls", () -> calls.getAdapter() != null);

		screen.findViewById(R.id.txt_withcall_date).performClick();
		Screens.pickDate(-2);
		String date = Acts.day(-2, false);
		// Waits both for the member's row to exist and for its date column to hold the picked day,
		// since rows from the earlier date may still be shown while the new query runs.
		Screens.waitUntil("the calls of " + date, () -> Screens.indexOf(calls, 1, Screens.MEMBER) >= 0 && Screens.itemWith(calls, 1, Screens.MEMBER).getData(0).equals(date));
		assertEquals("○", Screens.itemWith(calls, 1, Screens.MEMBER).getData(11));
		// Another member's call on the same date is already registered, so the mark is kept per
		// row and not per date.
		assertEquals("●", Screens.itemWith(calls, 1, Screens.MEMBER2).getData(11));
		assertEquals("강남병원", Screens.itemWith(calls, 1, Screens.MEMBER).getData(5));

		Screens.tap(calls, 1, Screens.MEMBER);
		// The first positive button confirms the registration, and the looper idle that follows
		// runs what the click posted before a location fix is simulated.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(37.5102);
		here.setLongitude(127.0601);
		here.setTime(System.currentTimeMillis());
		// The simulated fix reaches the screen only on the next looper idle, and its latitude
		// 37.5102 is what column 14 must show afterwards.
		shadowOf(locations).simulateLocation(here);
		shadowOf(Looper.getMainLooper()).idle();
		// A second confirmation follows the fix, then the completion dialog is awaited by its
		// title and dismissed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.waitUntil("the registration", () -> "팀장동행결과 등록을 완료했습니다.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.waitUntil("the call registered", () -> Screens.indexOf(calls, 1, Screens.MEMBER) >= 0 && "●".equals(Screens.itemWith(calls, 1, Screens.MEMBER).getData(11)));
		assertEquals("37.5102", Screens.itemWith(calls, 1, Screens.MEMBER).getData(14));

		screen.findViewById(R.id.btn_withcall_map_search).performClick();
		Intent map = shadowOf(screen).getNextStartedActivity();
		assertEquals(NMapViewer.class.getName(), map.getComponent().getClassName());
		// GUBUN_FLAG here carries the id of the button that opened the map, where ClientInfo
		// passes a layout id.
		assertEquals(R.id.btn_withcall_map_search, map.getIntExtra("GUBUN_FLAG", 0));
	}
}
