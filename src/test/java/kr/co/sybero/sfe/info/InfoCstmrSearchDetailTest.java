/*
 * Robolectric tests for InfoCstmrSearchDetail, opened through InfoScreens.openCustomer with the
 * user, customer id, client code and name, and manager code and name. The first test checks the
 * stored record, then edits code-list fields, a text field and the post code through
 * PostSearchPopup. It saves through two confirmations and checks both the static
 * _InfoSelectCstmrVO and the views. The second test answers the back-key question with cancel, and
 * the third leaves for the career tab and comes back. The local text() reads any TextView's text
 * by id.
 */
package kr.co.sybero.sfe.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.pop.PostSearchPopup;
import kr.co.sybero.sfe.info.chart.CareerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoCstmrSearchDetailTest {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 기본정보: the record with its code names; edit (code lists, post code through PostSearchPopup) and save. */
	@Test
	public void showsEditsAndSavesTheBasicInformation() {
		// The customer is 7001 at client 10001, and the manager code and name passed here are what
		// the header shows.
		InfoCstmrSearchDetail detail = InfoScreens.openCustomer(Screens.LEADER, "7001", "10001", "서울내과의원", Screens.LEADER, "김팀장");
		assertEquals("강기본", text(detail, R.id.tv_CSTMR_NAME));
		assertEquals("관심", text(detail, R.id.btn_OPPORTUNITY));
		assertEquals("과장", text(detail, R.id.btn_POSITION));
		assertEquals("서울특별시 강남구 역삼동", text(detail, R.id.tv_ADDRESS_1));

		detail.findViewById(R.id.btn_edit).performClick();
		// The first edit press asks before entering edit mode, and confirming unlocks the fields.
		Screens.confirm("편집 하시겠습니까?");
		// Code-list buttons are set by the text shown in their menu, not by a code.
		Screens.pickInMenu(detail, R.id.btn_OPPORTUNITY, "옹호");
		Screens.pickInMenu(detail, R.id.btn_POSITION, "원장");
		((EditText) detail.findViewById(R.id.edt_SPECIALIZATION)).setText("부정맥");
		detail.findViewById(R.id.btn_ZIPCODE).performClick();
		PostSearchPopup post = Screens.started(detail, PostSearchPopup.class);
		post.findViewById(R.id.btn_search_juso).performClick();
		Screens.search(post, R.id.edt_search_juso, "서초동", R.id.btn_search);
		// The row whose column 0 is post code 137070 is picked, and returnResult hands its post
		// code and address back to the detail screen.
		Screens.tap(post.findViewById(R.id.post_search_listview), 0, "137070");
		Screens.returnResult(post, detail);

		// In edit mode the same button saves: one confirmation for the save, then one for the
		// completion message.
		detail.findViewById(R.id.btn_edit).performClick();
		Screens.confirm("저장 하시겠습니까?");
		Screens.confirm("고객정보 수정을 완료 했습니다.");
		// The record is loaded again after the save, so the checks below wait for that reload.
		Screens.settle("the record again");
		// The saved value is checked both in the static VO and on the button, since both are
		// refreshed by the reload.
		assertEquals("옹호", InfoCstmrSearchDetail._InfoSelectCstmrVO.getOPPORTUNITY());
		assertEquals("옹호", text(detail, R.id.btn_OPPORTUNITY));
		assertEquals("원장", text(detail, R.id.btn_POSITION));
		assertEquals("부정맥", text(detail, R.id.tv_SPECIALIZATION));
		assertEquals("137070", text(detail, R.id.tv_ZIPCODE));
		assertEquals("서울특별시 서초구 서초동", text(detail, R.id.tv_ADDRESS_1));
		// The updater shown after the save is the logged-in leader's name.
		assertEquals("김팀장", text(detail, R.id.tv_UPDATEDBY));
	}

	/** The back key asks before closing the customer; 취소 keeps the screen open. */
	@Test
	public void theBackKeyAsksBeforeClosing() {
		InfoCstmrSearchDetail detail = InfoScreens.openCustomer(Screens.MEMBER2, "1003", "10003", "서초약국", Screens.MEMBER2, "박영업");
		Screens.backKey(detail);
		// The negative button answers the close question, and the screen must stay open.
		Screens.press("고객정보 창을 닫으시겠습니까?", DialogInterface.BUTTON_NEGATIVE);
		assertFalse(detail.isFinishing());
	}

	/** Coming back to 기본정보 from another tab shows the same customer. */
	@Test
	public void theBasicTabKeepsTheChosenCustomer() {
		InfoCstmrSearchDetail detail = InfoScreens.openCustomer(Screens.MEMBER2, "1003", "10003", "서초약국", Screens.MEMBER2, "박영업");
		// CareerInfo opens as its own activity from the tab, and the basic tab then opens again
		// from it.
		CareerInfo career = InfoScreens.tab(detail, R.id.tab_career, CareerInfo.class);
		Screens.settle("the career lists");
		InfoCstmrSearchDetail again = InfoScreens.tab(career, R.id.tab_basic_info, InfoCstmrSearchDetail.class);
		Screens.settle("the record");
		assertEquals("오약사", text(again, R.id.tv_CSTMR_NAME));
		// The client and manager names are split across two views as "[client" and "manager]".
		assertEquals("[서초약국", text(again, R.id.tv_client_name));
		assertEquals("박영업]", text(again, R.id.tv_manager_name));
		assertEquals("대표약사", text(again, R.id.btn_POSITION));
	}
}
