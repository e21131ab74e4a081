/*
 * Checks the map screen that shows calls in a left-hand list and as pins, opened three ways. From
 * the menu, a leader views a member's day. From a client's info, the screen shows one registered
 * point. From the accompanied calls screen, a leader views his own positions. GUBUN_FLAG carries a
 * layout id that tells the screen which way it was opened. Each test ends by tapping a pin and
 * checking that the client card it starts carries the client's id.
 */
package kr.co.sybero.sfe.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nhn.android.maps.NMapView;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.business.WithCallResult;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;

@RunWith(RobolectricTestRunner.class)
public class NMapViewerTest {

	/** 활동경로 from the menu: the leader picks 박영업 and last month's 15th (stubs/server/db/80-map.sql) */
	@Test
	public void routeOfATeamMemberForADay() {
		Screens.login(Screens.LEADER);
		ActivityController<NMapViewer> c = Robolectric.buildActivity(NMapViewer.class,
				new Intent().putExtra("GUBUN_FLAG", R.layout.navermap)).setup();
		NMapViewer map = c.get();
		ListView list = map.findViewById(R.id.left_client_info_listview);
		// Today's route loads first, and waiting for an adapter keeps the later count check from
		// reading a list that is not yet bound.
		Screens.waitUntil("today's route", () -> list.getAdapter() != null);

		map.findViewById(R.id.btn_act_manager_name).performClick();
		ManagerSearchPopup popup = Screens.started(map, ManagerSearchPopup.class);
		// The member is picked by id in column 4 of the manager list.
		Screens.tap(popup.findViewById(R.id.act_manager_listview), 4, Screens.MEMBER2);
		// Pausing and resuming lets the screen take up the chosen member before the date is
		// picked.
		c.pause().resume();
		assertEquals("박영업", NMapViewer.btn_act_manager_name.getText().toString());

		// The route's day is the 15th of the month before today, so the test holds in any month.
		LocalDate day = LocalDate.now().minusMonths(1).withDayOfMonth(15);
		map.findViewById(R.id.btn_act_date).performClick();
		Screens.pickDate(day.getYear(), day.getMonthValue(), 15);
		Screens.waitUntil("the member's route", () -> list.getAdapter().getCount() == 2);

		// calls numbered by time (entered out of order), with the distance to the client's registered point
		assertRow(list, 0, "1", "09:30", "서초약국", "오약사", "38m");
		// Column 4 is the distance from the client's registered point, and it is blank on this
		// row.
		assertRow(list, 1, "2", "11:30", "서초치과의원", "고원장", "");
		NMapView view = map.findViewById(R.id.mapView);
		// There are more pins than list rows; index 3 is a client that was only planned, shown at
		// its registered point.
		assertEquals(4, view.getMarkerCount());
		assertEquals("2. 서초치과의원", view.getMarkerTitle(1));
		assertEquals("방배내과의원", view.getMarkerTitle(3));		// planned only: its registered point

		// Marker 1 is the second numbered call, so its tap starts the card of that call's client.
		view.performMarkerTap(1);
		Intent info = shadowOf(map).getNextStartedActivity();
		assertEquals(ClientInfoPopup.class.getName(), info.getComponent().getClassName());
		assertEquals("80001", info.getStringExtra("CLIENTID"));
	}

	/** ClientInfo's map button: one client's registered point */
	@Test
	public void clientPointFromClientInfo() {
		Screens.login(Screens.MEMBER2);
		NMapViewer map = Robolectric.buildActivity(NMapViewer.class, new Intent().putExtra("GUBUN_FLAG", R.layout.client_info_view)
				.putExtra("CLIENT_NAME", "서초약국").putExtra("CLIENTID", "10003").putExtra("CSTMR_NAME", "오약사")
				.putExtra("LAT", "37.4900").putExtra("LNG", "127.0100")).setup().get();

		assertEquals("서초약국", ((TextView) map.findViewById(R.id.txt_map_title)).getText().toString());
		// Opened from a client's info, the screen hides the date button.
		assertEquals(View.GONE, map.findViewById(R.id.btn_act_date).getVisibility());
		// The single row has no time, and its last column marks the position as the registered
		// point.
		assertRow(map.findViewById(R.id.left_client_info_listview), 0, "1", "", "서초약국", "오약사", "기준좌표");
		NMapView view = map.findViewById(R.id.mapView);
		assertEquals(1, view.getMarkerCount());

		view.performMarkerTap(0);
		assertEquals("10003", shadowOf(map).getNextStartedActivity().getStringExtra("CLIENTID"));
	}

	/** WithCallResult's map button: the leader's own positions on the calls he accompanied that day, in time order */
	@Test
	public void accompaniedCallsFromWithCallResult() {
		Screens.login(Screens.LEADER);
		WithCallResult calls = Robolectric.buildActivity(WithCallResult.class, new Intent()).setup().get();
		ListView found = calls.findViewById(R.id.withcall_search_listview);
		Screens.waitUntil("today's accompanied calls", () -> found.getAdapter() != null);
		LocalDate day = LocalDate.now().minusMonths(1).withDayOfMonth(15);
		calls.findViewById(R.id.txt_withcall_date).performClick();
		Screens.pickDate(day.getYear(), day.getMonthValue(), 15);
		Screens.waitUntil("the day's accompanied calls", () -> found.getAdapter().getCount() == 3);

		calls.findViewById(R.id.btn_withcall_map_search).performClick();
		// Screens.started builds the map with the intent that the map button started.
		NMapViewer map = Screens.started(calls, NMapViewer.class);

		// The day as eight digits with no separators, which together with a six-digit time such as
		// 093500 forms the time column of the rows.
		String date = day.toString().replace("-", "");
		assertEquals("동행방문 " + day.toString().replace('-', '.'), ((TextView) map.findViewById(R.id.txt_map_title)).getText().toString());
		ListView list = map.findViewById(R.id.left_client_info_listview);
		// Three calls were found but the list has two rows, because the plan without a position is
		// left off.
		assertEquals(2, list.getAdapter().getCount());		// the plan has no position
		assertRow(list, 0, "1", date + "093500", "서초약국", "오약사", "박영업");
		assertRow(list, 1, "2", date + "113200", "서초치과의원", "고원장", "박영업");
		NMapView view = map.findViewById(R.id.mapView);
		assertEquals(2, view.getMarkerCount());

		view.performMarkerTap(0);
		assertEquals("10003", shadowOf(map).getNextStartedActivity().getStringExtra("CLIENTID"));
	}

	/**
	 * Checks only as many columns as values are passed, so callers may leave out trailing columns;
	 * a failure names the row and the column.
	 */
	static void assertRow(ListView list, int position, String... data) {
		IconTextItem row = Screens.item(list, position);
		for (int i = 0; i < data.length; i++)
			assertEquals("row " + position + " field " + i, data[i], row.getData(i));
	}
}
