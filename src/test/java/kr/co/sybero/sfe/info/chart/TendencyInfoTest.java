/*
 * Checks the tendency tab with two tests. The first enters edit mode on a customer's profile,
 * picks codes from menus, types free text and saves, then checks both the shared selected-customer
 * record and the tab's views. The second reads one customer's profile, opens a second customer,
 * saves one field there, and checks that the second customer keeps its own blank codes. The edit
 * button serves both steps: the first press asks to enter edit mode and the second asks to save,
 * and each question must be confirmed.
 */
package kr.co.sybero.sfe.info.chart;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.info.InfoCstmrSearchDetail;
import kr.co.sybero.sfe.info.InfoScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TendencyInfoTest {

	/**
	 * Reads any text view of the tab as a string, whether it is a code button or a saved-value
	 * label.
	 */
	private static String text(TendencyInfo t, int id) {
		return ((TextView) t.findViewById(id)).getText().toString();
	}

	/** 방문성향분석: the customer's profile with its code names; edit and save, and the saved values come back. */
	@Test
	public void showsEditsAndSavesTheTendencyProfile() {
		InfoCstmrSearchDetail detail = InfoScreens.openCustomer(Screens.LEADER, "7002", "10002", "강남병원", Screens.LEADER, "김팀장");
		TendencyInfo tendency = InfoScreens.tab(detail, R.id.tab_tendency_info, TendencyInfo.class);
		Screens.settle("the profile");
		assertEquals("분석형", text(tendency, R.id.btn_TENDENCY));
		assertEquals("독서", text(tendency, R.id.btn_HOBBY));
		// The client name view shows the name after an opening bracket, so the expected text
		// starts with one.
		assertEquals("[강남병원", text(tendency, R.id.tv_client_name));

		tendency.findViewById(R.id.btn_edit).performClick();
		Screens.confirm("편집 하시겠습니까?");
		// Codes are chosen by their shown names from the button's menu, not typed in.
		Screens.pickInMenu(tendency, R.id.btn_TENDENCY, "표현형");
		Screens.pickInMenu(tendency, R.id.btn_HOBBY, "낚시");
		((EditText) tendency.findViewById(R.id.edt_LIKES)).setText("클래식 음악");
		((EditText) tendency.findViewById(R.id.edt_CHILDREN_NUM)).setText("3");
		tendency.findViewById(R.id.btn_edit).performClick();
		Screens.confirm("저장 하시겠습니까?");
		Screens.confirm("성향정보 수정을 완료 했습니다.");
		// A save is followed by two confirmations and a reload, so the read-only views are read
		// only after the tab settles.
		Screens.settle("the profile again");

		// The static selected-customer record also takes the new code, not just the tab's button.
		assertEquals("표현형", InfoCstmrSearchDetail._InfoSelectCstmrVO.getTENDENCY());
		assertEquals("표현형", text(tendency, R.id.btn_TENDENCY));
		assertEquals("낚시", text(tendency, R.id.btn_HOBBY));
		assertEquals("클래식 음악", text(tendency, R.id.tv_LIKES));
		assertEquals("3", text(tendency, R.id.tv_CHILDREN_NUM));
	}

	/** 한원장 (1002) read, then only 차 of 서의사 (1601) saved: 1601 keeps its own blank codes, none of 1002's. */
	@Test
	public void savesTheShownCustomersOwnCodes() {
		// The first customer's profile is loaded only so that its codes exist before the second
		// customer opens; nothing is asserted on it.
		InfoScreens.tab(InfoScreens.openCustomer(Screens.MEMBER, "1002", "10002", "강남병원", Screens.MEMBER, "이영업"), R.id.tab_tendency_info, TendencyInfo.class);
		Screens.settle("한원장's profile");
		InfoCstmrSearchDetail detail = InfoScreens.openCustomer(Screens.MEMBER, "1601", "106001", "역삼정형외과", Screens.MEMBER, "이영업");
		TendencyInfo tendency = InfoScreens.tab(detail, R.id.tab_tendency_info, TendencyInfo.class);
		Screens.settle("서의사's profile");
		tendency.findViewById(R.id.btn_edit).performClick();
		Screens.confirm("편집 하시겠습니까?");
		((EditText) tendency.findViewById(R.id.edt_CARMODEL)).setText("SUV");
		tendency.findViewById(R.id.btn_edit).performClick();
		Screens.confirm("저장 하시겠습니까?");
		Screens.confirm("성향정보 수정을 완료 했습니다.");
		Screens.settle("the profile again");

		assertEquals("SUV", text(tendency, R.id.tv_CARMODEL));
		// Empty strings, not the first customer's codes, show that the second customer's blank
		// fields were saved as they were.
		assertEquals("", InfoCstmrSearchDetail._InfoSelectCstmrVO.getDRUG_CHOICE());
		assertEquals("", InfoCstmrSearchDetail._InfoSelectCstmrVO.getHOBBY());
	}
}
