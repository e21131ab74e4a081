/*
 * Exercises the return order screen in three tests. One makes a return with a reason and a past
 * date, then finds it in OrderCheckList. One deletes a checked line through the helper shared with
 * OrderInsertTest. One reopens the screen after it was left during a search. Each test waits for
 * the server date before anything else, because every step follows that load.
 */
package kr.co.sybero.sfe.order;

import static kr.co.sybero.sfe.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;

@RunWith(RobolectricTestRunner.class)
public class ReturnOrderInsertTest {

	/** A product no longer sold (M40001, 8,000) is still taken back (stubs/server/db/40-order.sql), on the date picked (yesterday). */
	@Test
	public void returnsAProductWithItsPriceForAReason() {
		ReturnOrderInsert screen = Screens.open(Screens.MEMBER, ReturnOrderInsert.class, new Intent());
		Screens.waitUntil("the server date", () -> text(screen, R.id.txt_order_date_set).length() > 0);
		screen.findViewById(R.id.btn_return_kind).performClick();
		ListView reasons = Screens.listWithRows(screen, R.id.order_return_kind_listview);
		// Three return reasons are offered; row 0 must be R02, whose name then fills the reason
		// field.
		assertEquals(3, reasons.getAdapter().getCount());
		Screens.tap(reasons, 0, "R02");
		assertEquals("유효기간 경과", text(screen, R.id.txt_return_kind_name));

		screen.findViewById(R.id.btn_direct_client).performClick();
		Screens.search(screen, R.id.edt_direct_client_search, "역삼", R.id.btn_direct_client_search_find);
		Screens.tap(screen.findViewById(R.id.direct_client_search_listview), 0, "40001");
		screen.findViewById(R.id.btn_order_products).performClick();
		Screens.search(screen, R.id.edt_order_products_search, "혈압정 5", R.id.btn_order_products_search_find);
		// The product is found although it is no longer sold, at 8,000 each.
		Screens.tap(screen.findViewById(R.id.order_products_search_listview), 0, "M40001");
		AlertDialog qtyDialog = Screens.dialog("주문 수량입력");
		assertEquals("8,000", ((TextView) qtyDialog.findViewById(R.id.product_danga)).getText().toString());
		((EditText) qtyDialog.findViewById(R.id.quantity)).setText("2");
		Screens.press(qtyDialog, AlertDialog.BUTTON_POSITIVE);
		// 2 x 8,000 = 16,000, and with a tenth added as VAT the total is 17,600.
		assertEquals("16,000", text(screen, R.id.order_insert_sum_money));
		assertEquals("17,600", text(screen, R.id.order_insert_sum_suppl));

		screen.findViewById(R.id.btn_order_date).performClick();
		// One day back from today; the shown date is kept to compare with what OrderCheckList
		// lists.
		Screens.pickDate(-1);
		String picked = text(screen, R.id.txt_order_date_set);
		screen.findViewById(R.id.btn_order_insert).performClick();
		// The return has its own confirm and completion texts, not the order ones.
		Screens.confirm("환입 주문서를 입력 하시겠습니까?");
		Screens.dialog("환입주문 등록을 완료 했습니다.");

		OrderCheckList check = Robolectric.buildActivity(OrderCheckList.class).setup().get();
		Screens.waitUntil("the dates", () -> ((TextView) check.findViewById(R.id.txt_order_date)).length() > 0);
		// No state filter is set here, unlike the order test; the return row is found by its type
		// ZR01 in field 2.
		check.findViewById(R.id.btn_order_search).performClick();
		IconTextItem line = Screens.itemWith(Screens.listWithRows(check, R.id.order_search_listview), 2, "ZR01");
		// Field 2 is the type, 3 the client, 5 the product and 6 the quantity, followed by the S
		// flag in field 7.
		assertEquals("ZR01 40001 M40001 2 S", line.getData(2) + " " + line.getData(3) + " " + line.getData(5) + " " + line.getData(6) + " " + line.getData(7));
		assertEquals(picked, line.getData(0));
	}

	/** 선택삭제 in a scrolled list (lines M2001, M3001, M1002; M1002 checked) takes out the checked line. */
	@Test
	public void deletesTheCheckedLineOfAScrolledList() {
		ReturnOrderInsert screen = Screens.open(Screens.MEMBER, ReturnOrderInsert.class, new Intent());
		Screens.waitUntil("the server date", () -> text(screen, R.id.txt_order_date_set).length() > 0);
		screen.findViewById(R.id.btn_direct_client).performClick();
		Screens.search(screen, R.id.edt_direct_client_search, "역삼", R.id.btn_direct_client_search_find);
		Screens.tap(screen.findViewById(R.id.direct_client_search_listview), 0, "40001");
		// The return screen has its own line list id but uses the same product picker ids.
		OrderInsertTest.deleteTheLastOfScrolledLines(screen, (ListView) screen.findViewById(R.id.return_order_insert_listview), "M2001", "M3001", "M1002");
	}

	/** viewId is static: opening the screen again after a search (left with the back key) must load the date, not search. */
	@Test
	public void reopeningAfterASearchLoadsTheDateAgain() {
		ReturnOrderInsert screen = Screens.open(Screens.MEMBER, ReturnOrderInsert.class, new Intent());
		Screens.waitUntil("the server date", () -> text(screen, R.id.txt_order_date_set).length() > 0);
		// A client search is run and its rows are awaited before the screen is finished, as the
		// back key would do.
		Screens.search(screen, R.id.edt_direct_client_search, "역삼", R.id.btn_direct_client_search_find);
		Screens.listWithRows(screen, R.id.direct_client_search_listview);
		screen.finish();
		// A fresh build must load the server date again; if the leftover view state made it search
		// instead, the date would not appear and the wait would fail.
		ReturnOrderInsert again = Robolectric.buildActivity(ReturnOrderInsert.class).setup().get();
		Screens.waitUntil("the server date", () -> text(again, R.id.txt_order_date_set).length() > 0);
	}
}
