package kr.co.sybero.sfe.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.pop.ActResultPopup;

@RunWith(RobolectricTestRunner.class)
public class ConInsertTest {

	/** The device's position, as the network provider gives it. */
	private static void at(LocationManager locations, double latitude, double longitude) {
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		here.setTime(System.currentTimeMillis());
		shadowOf(locations).simulateLocation(here);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * A member records today's call at 선릉내과의원 (stubs/server/db/10-activity.sql: its point has a radius of 1000 m, the
	 * day's first client 300 m) from about 600 m away: the result (ActResultPopup), consultation and position are saved.
	 */
	@Test
	public void recordsACallsResultAtTheClientsPosition() {
		Screens.login(Screens.MEMBER);
		ActSearch.isIntent = false;
		ActSearch search = Robolectric.buildActivity(ActSearch.class, new Intent()).setup().get();
		ListView day = Screens.listWithRows(search, R.id.act_search_listview);
		Screens.settle("today's activities");
		int row = Acts.find(day, R.id.dataItem06, "선릉내과의원");
		day.performItemClick(null, row, row);
		ConInsert screen = Screens.started(search, ConInsert.class);
		Screens.settle("the history and companions");

		((EditText) screen.findViewById(R.id.edt_con_content)).setText("처방 확대 논의");
		screen.findViewById(R.id.btn_consult_end).performClick();
		ActResultPopup results = Screens.started(screen, ActResultPopup.class);
		ListView codes = Screens.listWithRows(results, R.id.act_result_listview);
		codes.performItemClick(null, 0, 0);
		assertEquals("R01", ConInsert.mActResultCode.getText().toString());

		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		screen.findViewById(R.id.btn_consult_end).performClick();
		Screens.press("위치확인방식 선택", DialogInterface.BUTTON_NEUTRAL);
		at(locations, 37.5099, 127.0490);
		Screens.confirm("해당 위치로 등록하시겠습니까?");
		at(locations, 37.5098, 127.0491);
		Screens.dialog("상담내용 입력을 완료했습니다.");
	}
}
