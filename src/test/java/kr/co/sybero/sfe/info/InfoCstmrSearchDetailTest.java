package kr.co.sybero.sfe.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.pop.PostSearchPopup;
import kr.co.sybero.sfe.info.chart.CareerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoCstmrSearchDetailTest {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 기본정보: the record with its code names; edit (code lists, post code through PostSearchPopup) and save. */
	@Test
	public void showsEditsAndSavesTheBasicInformation() {
		InfoCstmrSearchDetail detail = InfoScreens.openCustomer(Screens.LEADER, "7001", "C10001", "서울내과의원", Screens.LEADER, "김팀장");
		assertEquals("강기본", text(detail, R.id.tv_CSTMR_NAME));
		assertEquals("관심", text(detail, R.id.btn_OPPORTUNITY));
		assertEquals("과장", text(detail, R.id.btn_POSITION));
		assertEquals("서울특별시 강남구 역삼동", text(detail, R.id.tv_ADDRESS_1));

		detail.findViewById(R.id.btn_edit).performClick();
		InfoScreens.confirm("편집 하시겠습니까?");
		InfoScreens.pick(detail, R.id.btn_OPPORTUNITY, "옹호");
		InfoScreens.pick(detail, R.id.btn_POSITION, "원장");
		((EditText) detail.findViewById(R.id.edt_SPECIALIZATION)).setText("부정맥");
		detail.findViewById(R.id.btn_ZIPCODE).performClick();
		Intent started = shadowOf(detail).getNextStartedActivity();
		PostSearchPopup post = Robolectric.buildActivity(PostSearchPopup.class, started).setup().get();
		post.findViewById(R.id.btn_search_juso).performClick();
		((EditText) post.findViewById(R.id.edt_search_juso)).setText("서초동");
		post.findViewById(R.id.btn_search).performClick();
		ListView codes = post.findViewById(R.id.post_search_listview);
		Screens.waitUntil("the post codes", () -> codes.getAdapter() != null && InfoScreens.indexOf(codes, 0, "137070") >= 0);
		InfoScreens.tapRow(codes, InfoScreens.indexOf(codes, 0, "137070"));
		InfoScreens.returnResult(post, detail, started);

		detail.findViewById(R.id.btn_edit).performClick();
		InfoScreens.confirm("저장 하시겠습니까?");
		InfoScreens.ok("고객정보 수정을 완료 했습니다.");
		InfoScreens.settle("the record again");
		assertEquals("옹호", InfoCstmrSearchDetail._InfoSelectCstmrVO.getOPPORTUNITY());
		assertEquals("옹호", text(detail, R.id.btn_OPPORTUNITY));
		assertEquals("원장", text(detail, R.id.btn_POSITION));
		assertEquals("부정맥", text(detail, R.id.tv_SPECIALIZATION));
		assertEquals("137070", text(detail, R.id.tv_ZIPCODE));
		assertEquals("서울특별시 서초구 서초동", text(detail, R.id.tv_ADDRESS_1));
		assertEquals("김팀장", text(detail, R.id.tv_UPDATEDBY));
	}

	/** Coming back to 기본정보 from another tab shows the same customer. */
	@Test
	public void theBasicTabKeepsTheChosenCustomer() {
		InfoCstmrSearchDetail detail = InfoScreens.openCustomer(Screens.MEMBER2, "1003", "C10003", "서초약국", Screens.MEMBER2, "박영업");
		CareerInfo career = InfoScreens.tab(detail, R.id.tab_career, CareerInfo.class);
		InfoScreens.settle("the career lists");
		InfoCstmrSearchDetail again = InfoScreens.tab(career, R.id.tab_basic_info, InfoCstmrSearchDetail.class);
		InfoScreens.settle("the record");
		assertEquals("오약사", text(again, R.id.tv_CSTMR_NAME));
		assertEquals("[서초약국", text(again, R.id.tv_client_name));
		assertEquals("박영업]", text(again, R.id.tv_manager_name));
		assertEquals("대표약사", text(again, R.id.btn_POSITION));
	}
}
