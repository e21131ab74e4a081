/*
 * Drives the order entry screen under Robolectric as a signed-in member. Two helpers pick a
 * client, and one of them also adds a product line through the search and the quantity dialog. The
 * tests then check line sums, favourites, the ledger hand-off, the functional-product rule,
 * checked-line deletion and the credit-limit collection plan. Sent orders are read back by
 * building a fresh OrderCheckList and searching it, so these tests rest on the seed data and on
 * the server keeping what was sent. deleteTheLastOfScrolledLines is package-visible because
 * ReturnOrderInsertTest runs it against the return screen's own list.
 */
package kr.co.sybero.sfe.order;

import static kr.co.sybero.sfe.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.result.ClientWonJang;

@RunWith(RobolectricTestRunner.class)
public class OrderInsertTest {

	/** Opens the screen and picks the client found by name. */
	private static OrderInsert withClient(String client, String clientId) {
		OrderInsert screen = Screens.open(Screens.MEMBER, OrderInsert.class, new Intent());
		// Nothing is tapped until the server's order date is shown, so every later click lands on
		// a loaded screen.
		Screens.waitUntil("the server date", () -> text(screen, R.id.txt_order_date_set).length() > 0);
		// The client button opens the search panel whose field and find button the next step uses.
		screen.findViewById(R.id.btn_direct_client).performClick();
		Screens.search(screen, R.id.edt_direct_client_search, client, R.id.btn_direct_client_search_find);
		// Row 0 of the results must carry the expected client id, and picking it fills the client
		// code field checked next.
		Screens.tap(screen.findViewById(R.id.direct_client_search_listview), 0, clientId);
		assertEquals(clientId, text(screen, R.id.txt_direct_client_code));
		return screen;
	}

	/** Opens the screen and picks the client found by name, then adds the product found by name with the quantity. */
	private static OrderInsert clientWithLine(String client, String clientId, String product, String productId, String qty, String price) {
		OrderInsert screen = withClient(client, clientId);

		screen.findViewById(R.id.btn_order_products).performClick();
		Screens.search(screen, R.id.edt_order_products_search, product, R.id.btn_order_products_search_find);
		// Picking a product opens the quantity dialog that the next lines read and fill.
		Screens.tap(screen.findViewById(R.id.order_products_search_listview), 0, productId);
		AlertDialog qtyDialog = Screens.dialog("주문 수량입력");
		// The unit price shown depends on the client: the same product is 11,500 for 40001 and
		// 11,800 for 40002 in the tests below.
		assertEquals(price, ((TextView) qtyDialog.findViewById(R.id.product_danga)).getText().toString());
		((EditText) qtyDialog.findViewById(R.id.quantity)).setText(qty);
		// The positive button adds the line with the quantity typed.
		Screens.press(qtyDialog, AlertDialog.BUTTON_POSITIVE);
		return screen;
	}

	/** Client price, favourites, the client's ledger, and the order handed to the ERP (stubs/server/db/40-order.sql). */
	@Test
	public void ordersAProductAtTheClientsPriceWithFavouritesAndTheLedger() {
		// 3 x 11,500 = 34,500, and a tenth of it as VAT is 3,450, so the total is 37,950.
		OrderInsert screen = clientWithLine("역삼", "40001", "혈압정 10", "M1001", "3", "11,500");
		assertEquals("34,500", text(screen, R.id.order_insert_sum_money));
		assertEquals("3,450", text(screen, R.id.order_insert_sum_vat));
		assertEquals("37,950", text(screen, R.id.order_insert_sum_suppl));

		ListView lines = (ListView) screen.findViewById(R.id.order_insert_listview);
		// The first press of the favourite button adds the product and the second finds it already
		// there, so the toasts must come in this order.
		for (String toast : new String[] { "즐겨찾기에 추가 되었습니다.", "이미 즐겨찾기에 추가된 품목입니다." }) {
			// Clicking the order line opens the quantity edit dialog, whose neutral button is the
			// favourite action.
			lines.performItemClick(null, 0, 0);
			Screens.press("주문 수량수정", AlertDialog.BUTTON_NEUTRAL);
			assertEquals(toast, ShadowToast.getTextOfLatestToast());
		}
		// The favourite button fills the product search list with the saved favourites instead of
		// search results.
		screen.findViewById(R.id.btn_order_products_search_favorite).performClick();
		ListView favourites = Screens.listWithRows(screen, R.id.order_products_search_listview);
		assertEquals("혈압정 10mg", Screens.itemWith(favourites, 0, "M1001").getData(1));
		// A long click on a favourite asks to delete it, and after the confirm the list holds no
		// rows.
		favourites.getOnItemLongClickListener().onItemLongClick(favourites, null, 0, 0);
		Screens.confirm("즐겨찾기 품목 삭제");
		assertEquals("즐겨찾기에서 삭제 되었습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, favourites.getAdapter().getCount());

		screen.findViewById(R.id.btn_client_ledger).performClick();
		// The ledger screen is started with the picked client's code, the extra ClientWonJang
		// reads.
		Intent ledger = shadowOf(screen).getNextStartedActivity();
		assertEquals(ClientWonJang.class.getName(), ledger.getComponent().getClassName());
		assertEquals("40001", ledger.getStringExtra("CLIENT_CODE"));

		screen.findViewById(R.id.btn_order_insert).performClick();
		Screens.confirm("주문서를 입력 하시겠습니까?");
		Screens.dialog("주문 등록을 완료 했습니다.");
		// After a successful send the client is cleared, ready for the next order.
		assertEquals("", text(screen, R.id.txt_direct_client_code));

		// A new OrderCheckList reads back from the server what was just sent.
		OrderCheckList check = Robolectric.buildActivity(OrderCheckList.class).setup().get();
		Screens.waitUntil("the dates", () -> ((TextView) check.findViewById(R.id.txt_order_date)).length() > 0);
		((TextView) check.findViewById(R.id.txt_order_state)).setText("등록");
		check.findViewById(R.id.btn_order_search).performClick();
		ListView sent = Screens.listWithRows(check, R.id.order_search_listview);
		IconTextItem line = Screens.item(sent, 0);
		// Row 0 fields 3, 5, 6 and 7 hold the client, product, quantity and an S flag.
		assertEquals("40001 M1001 3 S", line.getData(3) + " " + line.getData(5) + " " + line.getData(6) + " " + line.getData(7));
	}

	/** A functional product (M40002, JF) kept as a favourite is refused, as from the search, when the order holds another product. */
	@Test
	public void aFunctionalFavouriteIsNotOrderedWithOtherProducts() {
		OrderInsert screen = withClient("역삼", "40001");
		screen.findViewById(R.id.btn_order_products).performClick();
		Screens.search(screen, R.id.edt_order_products_search, "M40002", R.id.btn_order_products_search_find);
		Screens.tap(screen.findViewById(R.id.order_products_search_listview), 0, "M40002");
		// The neutral button saves the functional product as a favourite without adding it to the
		// order.
		Screens.press("주문 수량입력", AlertDialog.BUTTON_NEUTRAL);
		assertEquals("즐겨찾기에 추가 되었습니다.", ShadowToast.getTextOfLatestToast());
		// Still in the product search, another product is added, so the order holds one line.
		Screens.search(screen, R.id.edt_order_products_search, "M1001", R.id.btn_order_products_search_find);
		Screens.tap(screen.findViewById(R.id.order_products_search_listview), 0, "M1001");
		AlertDialog qtyDialog = Screens.dialog("주문 수량입력");
		((EditText) qtyDialog.findViewById(R.id.quantity)).setText("1");
		Screens.press(qtyDialog, AlertDialog.BUTTON_POSITIVE);

		screen.findViewById(R.id.btn_order_products).performClick();
		screen.findViewById(R.id.btn_order_products_search_favorite).performClick();
		// Tapping the functional favourite is now refused with a toast, and the line list keeps
		// its single line.
		Screens.tap(Screens.listWithRows(screen, R.id.order_products_search_listview), 0, "M40002");
		assertEquals("기능성 화장품과 타품목은 같이 주문 등록이 불가합니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ((ListView) screen.findViewById(R.id.order_insert_listview)).getAdapter().getCount());
	}

	/** 선택삭제 in a scrolled list (lines M2001, M3001, M1002; M1002 checked) takes out the checked line. */
	@Test
	public void deletesTheCheckedLineOfAScrolledList() {
		// M2001 is the first line here, and the helper adds the remaining products.
		OrderInsert screen = clientWithLine("역삼", "40001", "M2001", "M2001", "1", "3,500");
		deleteTheLastOfScrolledLines(screen, (ListView) screen.findViewById(R.id.order_insert_listview), "M3001", "M1002");
	}

	/**
	 * Adds the products (1 each) with the product picker OrderInsert and ReturnOrderInsert share, scrolls the lines, checks
	 * the last and deletes it with 선택삭제: the lines before it stay.
	 */
	static void deleteTheLastOfScrolledLines(Activity screen, ListView lines, String... products) {
		// Each product is searched by its own code and added with quantity 1.
		for (String product : products) {
			screen.findViewById(R.id.btn_order_products).performClick();
			Screens.search(screen, R.id.edt_order_products_search, product, R.id.btn_order_products_search_find);
			Screens.tap(screen.findViewById(R.id.order_products_search_listview), 0, product);
			AlertDialog qtyDialog = Screens.dialog("주문 수량입력");
			((EditText) qtyDialog.findViewById(R.id.quantity)).setText("1");
			Screens.press(qtyDialog, AlertDialog.BUTTON_POSITIVE);
		}
		// Scrolling to position 2 moves row 0 out of view once the looper has run the layout.
		lines.setSelection(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Without a scroll the next step would not test the position-to-child mapping.
		assertTrue(lines.getFirstVisiblePosition() > 0);
		// A ListView has child views only for visible rows, so adapter position 2 sits at child 2
		// minus the first visible position; with first visible 1 that is child 1.
		lines.getChildAt(2 - lines.getFirstVisiblePosition()).findViewById(R.id.check).performClick();
		// The delete button removes only checked lines, after a confirm that counts them.
		screen.findViewById(R.id.btn_all_delete).performClick();
		Screens.confirm("선택한 1 개의 제품을 제거");
		assertEquals(2, lines.getAdapter().getCount());
		// The two earlier lines remain in order, so the checked box belonged to position 2 and not
		// to another row.
		assertEquals("M2001 M3001", Screens.item(lines, 0).getData(1) + " " + Screens.item(lines, 1).getData(1));
	}

	/**
	 * Credit 200,000 left (limit 1,000,000 less 800,000 receivables) against 20 x 11,800 + VAT: a collection plan first.
	 * The order goes with the date picked (yesterday).
	 */
	@Test
	public void anOrderOverTheCreditLimitNeedsACollectionPlan() {
		// Client 40002 pays 11,800: 20 x 11,800 = 236,000, or 259,600 with VAT, which is over the
		// 200,000 of credit left.
		OrderInsert screen = clientWithLine("선릉", "40002", "M1001", "M1001", "20", "11,800");
		screen.findViewById(R.id.btn_order_date).performClick();
		// One day back from today.
		Screens.pickDate(-1);
		// The picked date is kept to compare with the date the order is listed under.
		String picked = text(screen, R.id.txt_order_date_set);
		screen.findViewById(R.id.btn_order_insert).performClick();
		// The first send stops at the credit warning, which names the credit left.
		Screens.confirm("(여신잔액 : 200,000원)");
		AlertDialog plan = Screens.dialog("수금계획 입력");
		((EditText) plan.findViewById(R.id.return_money)).setText("300000");
		Screens.press(plan, AlertDialog.BUTTON_POSITIVE);
		assertEquals("300,000", text(screen, R.id.txt_return_money));
		// Once a plan exists, its button is shown.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_return_plan).getVisibility());

		// The second send passes the credit check and goes through.
		screen.findViewById(R.id.btn_order_insert).performClick();
		Screens.confirm("주문서를 입력 하시겠습니까?");
		Screens.dialog("주문 등록을 완료 했습니다.");

		OrderCheckList check = Robolectric.buildActivity(OrderCheckList.class).setup().get();
		Screens.waitUntil("the dates", () -> ((TextView) check.findViewById(R.id.txt_order_date)).length() > 0);
		((TextView) check.findViewById(R.id.txt_order_state)).setText("전체");
		check.findViewById(R.id.btn_order_search).performClick();
		// The row with client 40002 in field 3 must carry the picked date in field 0.
		assertEquals(picked, Screens.itemWith(Screens.listWithRows(check, R.id.order_search_listview), 3, "40002").getData(0));
	}
}
