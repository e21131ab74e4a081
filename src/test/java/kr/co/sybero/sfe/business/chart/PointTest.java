/*
 * Checks the points chart screen for client 30005: three customer rows, each with a customer code,
 * a name, and likes and cautions. The second row's customer is replaced through CustSearchPopup,
 * and the screen shows the name at once but loads that customer's points only on resume. After an
 * edit and a save, reopening shows the three kept customers in a new order. The last test checks
 * that a code search left in the popup does not carry over.
 */
package kr.co.sybero.sfe.business.chart;

import static kr.co.sybero.sfe.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.pop.CustSearchPopup;

/** Seed (stubs/server/db/30-chart.sql): 30005's customers with points, 노원장 and 백과장 kept lately, 홍전문의 and 서과장 before. */
@RunWith(RobolectricTestRunner.class)
public class PointTest {

	@Test
	public void showsTheLatestPointsTakesAnotherCustomerInTheSecondRowAndSavesTheThree() {
		Charts.choose("30005", "차트소아과");
		ActivityController<Point> c = Charts.open(Point.class, new Intent());
		Point screen = c.get();
		// Waits on the third row's name as the sign that the kept rows have loaded.
		Screens.waitUntil("the kept points", () -> text(screen, R.id.txt_number3_username).equals("홍전문의"));
		assertEquals("노원장", text(screen, R.id.txt_number1_username));
		// The customer code sits in an edit field and is read here as text.
		assertEquals("3051", text(screen, R.id.edt_number1_userid));
		assertEquals("등산", text(screen, R.id.txt_point_1_like));
		assertEquals("주차", text(screen, R.id.txt_point_2_caution));

		screen.findViewById(R.id.btn_number2_userid).performClick();
		CustSearchPopup search = Screens.started(screen, CustSearchPopup.class);
		// GUBUN names the row by its button id, and CLIENTID is the client taken from the chart's
		// static fields.
		assertEquals(R.id.btn_number2_userid, search.getIntent().getIntExtra("GUBUN", 0));
		assertEquals("30005", search.getIntent().getStringExtra("CLIENTID"));
		c.pause();
		search.findViewById(R.id.btn_search_name).performClick();
		Screens.search(search, R.id.edt_search, "서과장", R.id.btn_search_confirm);
		Screens.tap(search.findViewById(R.id.cust_search_listview), 0, "3054");
		// The name reaches the screen on the tap itself, before the resume, while the points come
		// only with the resume.
		assertEquals("서과장", text(screen, R.id.txt_number2_username));
		c.resume(); // reloads the three rows, each into its own row
		Screens.waitUntil("the second row's points", () -> text(screen, R.id.txt_point_2_like).equals("독서"));
		assertEquals("등산", text(screen, R.id.txt_point_1_like));
		// Rows 1 and 3 keep their own points after the reload, so the new customer's points fill
		// row 2 alone.
		assertEquals("축구", text(screen, R.id.txt_point_3_like));

		screen.findViewById(R.id.btn_act_chart_edit).performClick();
		Screens.confirm("편집 하시겠습니까?");
		((EditText) screen.findViewById(R.id.edt_point_1_like)).setText("낚시");
		((EditText) screen.findViewById(R.id.edt_point_2_caution)).setText("회의 중 방문 금지");
		screen.findViewById(R.id.btn_act_chart_edit).performClick();
		Screens.confirm("저장 하시겠습니까?");
		// The save reports with a toast, not a dialog, so the wait polls the latest toast text.
		Screens.waitUntil("the save", () -> "저장에 성공했습니다.".equals(ShadowToast.getTextOfLatestToast()));

		// closed with the back key, then opened again from the chart: the three just kept, in customer order
		Charts.back(screen, "활동 차트 창을 닫으시겠습니까?");
		Point again = Charts.build(Point.class, new Intent());
		// Reopened, the rows come in customer order, 노원장, 홍전문의, 서과장, so 서과장 moves from row 2 to
		// row 3 and takes its edited caution and its like with it.
		Screens.waitUntil("the saved points", () -> text(again, R.id.txt_number3_username).equals("서과장"));
		assertEquals("낚시", text(again, R.id.txt_point_1_like));
		assertEquals("홍전문의", text(again, R.id.txt_number2_username));
		assertEquals("독서", text(again, R.id.txt_point_3_like));
		assertEquals("회의 중 방문 금지", text(again, R.id.txt_point_3_caution));
	}

	@Test
	public void theCustomerSearchOpenedAgainAfterACodeSearchFindsByName() {
		Charts.choose("30005", "차트소아과");
		Point screen = Charts.open(Point.class, new Intent()).get();
		Screens.settle();
		screen.findViewById(R.id.btn_number2_userid).performClick();
		CustSearchPopup first = Screens.started(screen, CustSearchPopup.class);
		first.findViewById(R.id.btn_search_code).performClick();
		first.findViewById(R.id.btn_back).performClick();

		// The second popup is opened fresh and searched by name at once, with no mode button
		// pressed.
		screen.findViewById(R.id.btn_number2_userid).performClick();
		CustSearchPopup search = Screens.started(screen, CustSearchPopup.class);
		Screens.search(search, R.id.edt_search, "서과장", R.id.btn_search_confirm);
		Screens.tap(search.findViewById(R.id.cust_search_listview), 0, "3054");
		assertEquals("서과장", text(screen, R.id.txt_number2_username));
	}
}
