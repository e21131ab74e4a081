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

	/** The member's call at the client today, opened from ActSearch as a tap on its row does (the user is signed in). */
	private static ConInsert call(String client) {
		ActSearch.isIntent = false;
		ActSearch search = Robolectric.buildActivity(ActSearch.class, new Intent()).setup().get();
		ListView day = Screens.listWithRows(search, R.id.act_search_listview);
		Screens.settle("today's activities");
		int row = Acts.find(day, R.id.dataItem06, client);
		day.performItemClick(null, row, row);
		ConInsert screen = Screens.started(search, ConInsert.class);
		Screens.settle("the history and companions");
		return screen;
	}

	/** The result picked in ActResultPopup, which the screen opens. */
	private static void result(ConInsert screen, int button, String code) {
		screen.findViewById(button).performClick();
		Screens.tap(Screens.listWithRows(Screens.started(screen, ActResultPopup.class), R.id.act_result_listview), 0, code);
		assertEquals(code, ConInsert.mActResultCode.getText().toString());
	}

	private static LocationManager networkOn() {
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		return locations;
	}

	/**
	 * A member records today's call at 선릉내과의원 (stubs/server/db/10-activity.sql: its point has a radius of 1000 m, the
	 * day's first client 300 m) from about 600 m away: the result (ActResultPopup), consultation and position are saved.
	 */
	@Test
	public void recordsACallsResultAtTheClientsPosition() {
		Screens.login(Screens.MEMBER);
		ConInsert screen = call("선릉내과의원");
		((EditText) screen.findViewById(R.id.edt_con_content)).setText("처방 확대 논의");
		result(screen, R.id.btn_consult_end, "R01");

		LocationManager locations = networkOn();
		screen.findViewById(R.id.btn_consult_end).performClick();
		Screens.press("위치확인방식 선택", DialogInterface.BUTTON_NEUTRAL);
		at(locations, 37.5099, 127.0490);
		Screens.confirm("해당 위치로 등록하시겠습니까?");
		at(locations, 37.5098, 127.0491);
		Screens.dialog("상담내용 입력을 완료했습니다.");
	}

	/** From about 2 km away (역삼정형외과's radius is 300 m) the call is refused: only the distance is shown. */
	@Test
	public void refusesAPositionOutsideTheClientsRadius() {
		Screens.login(Screens.MEMBER);
		ConInsert screen = call("역삼정형외과");
		result(screen, R.id.btn_con_insert_result, "R01");
		LocationManager locations = networkOn();
		screen.findViewById(R.id.btn_consult_end).performClick();
		Screens.press("위치확인방식 선택", DialogInterface.BUTTON_NEUTRAL);
		at(locations, 37.5200, 127.0370);
		Screens.dialog("기준좌표에서 거리 반경을 초과했습니다.");
	}

	/**
	 * At the general hospital 삼성종합병원 the member saves the text only (1.상담내용등록): result, consultation, appointment
	 * and a companion chosen; opened again, the call shows them.
	 */
	@Test
	public void savesOnlyTheTextWithAppointmentAndCompanion() {
		Screens.login(Screens.MEMBER);
		ConInsert screen = call("삼성종합병원");
		((EditText) screen.findViewById(R.id.edt_con_content)).setText("병동 처방 협의");
		((EditText) screen.findViewById(R.id.edt_appointment)).setText("학회 자료 전달");
		screen.findViewById(R.id.btn_appointment).performClick();
		Screens.pickDate(7);
		Screens.pickInMenu(screen, R.id.btn_con_insert_withcall, "박영업");
		result(screen, R.id.btn_con_insert_result, "R01");
		screen.findViewById(R.id.btn_consult_end).performClick();
		Screens.confirm("종병 상담내용등록");
		Screens.confirm("활동내용 입력을 완료했습니다.");

		ConInsert again = call("삼성종합병원");
		assertEquals("정보 제공 완료", Screens.text(again, R.id.txt_con_insert_result_name));
		assertEquals("병동 처방 협의", Screens.text(again, R.id.edt_con_content));
		assertEquals("학회 자료 전달", Screens.text(again, R.id.edt_appointment));
		assertEquals(Acts.day(7, true), Screens.text(again, R.id.btn_appointment));
		assertEquals("박영업", Screens.text(again, R.id.txt_con_insert_withcall));
	}

	/** The leader, with two members to go with, picks one for his call-along at 역삼정형외과 and takes it back with 선택안함. */
	@Test
	public void takesBackAPickedCompanion() {
		Screens.login(Screens.LEADER);
		ConInsert screen = call("역삼정형외과");
		Screens.pickInMenu(screen, R.id.btn_con_insert_withcall, "박영업");
		assertEquals("박영업", Screens.text(screen, R.id.txt_con_insert_withcall));
		Screens.pickInMenu(screen, R.id.btn_con_insert_withcall, "선택안함");
		assertEquals("", Screens.text(screen, R.id.txt_con_insert_withcall));
	}
}
