/*
 * Checks the order search screen on two entries. A member opening it from the menu gets the
 * filters filled and the unconfirmed orders searched without a tap. A leader switches department
 * and block, searches, and opens one order's detail. In both tests field 3 of a row is the state,
 * and 0 is what unconfirmed rows hold.
 */
package kr.co.sybero.sfe.order;

import static kr.co.sybero.sfe.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.pop.BlockSearchPopup;
import kr.co.sybero.sfe.common.pop.BuSearchPopup;
import kr.co.sybero.sfe.result.Picks;

@RunWith(RobolectricTestRunner.class)
public class OrderSearchTest {

	/** 주문조회 from the menu (KIND DASH_BOARD): once the dates and the member's block are in, the unconfirmed orders show. */
	@Test
	public void fromTheMenuItSearchesTheUnconfirmedOrdersAtOnce() {
		// Picks.fromMenu returns the Intent the menu starts for item 0 of the order group, so the
		// screen gets the extras the menu really sends.
		OrderSearch screen = Robolectric.buildActivity(OrderSearch.class, Picks.fromMenu(Screens.MEMBER, R.id.order_manage, 0)).setup().get();
		ListView list = Screens.listWithRows(screen, R.id.order_search_listview);
		assertEquals("미확정", text(screen, R.id.txt_order_state));
		// The end date defaults to today in the screen's dotted format.
		assertEquals(OrderSearch.SD.getTODAY_DOT(), text(screen, R.id.txt_order_enddate));
		assertEquals("B101", text(screen, R.id.txt_order_block_code));
		// The row with 0140000002 in field 1 must exist, and its state field is 0.
		assertEquals("0", Screens.itemWith(list, 1, "0140000002").getData(3));
	}

	/** Seed orders (stubs/server/db/40-order.sql): the Busan department's unconfirmed order in block B201 through partner 대한약품. */
	@Test
	public void aLeaderSearchesAnotherDepartmentsBlockForOrdersThroughPartnersAndOpensOne() {
		// A leader's start passes KIND DASH_BOARD in the Intent directly instead of going through
		// the menu.
		OrderSearch screen = Screens.open(Screens.LEADER, OrderSearch.class, new Intent().putExtra("KIND", "DASH_BOARD"));
		Screens.waitUntil("the user's department", () -> text(screen, R.id.txt_order_bu_name).equals("서울사업부"));
		// The search the start runs must finish first, or its rows could arrive after the search
		// this test makes.
		Screens.settle("the search the menu's start runs");
		// A leader starts with every block of the department.
		assertEquals("ALL", text(screen, R.id.txt_order_block_code));

		screen.findViewById(R.id.txt_order_bu_name).performClick();
		// Row 1 of the department popup must be the Busan department, and picking it reloads its
		// settings, partner use among them.
		Screens.pickInPopup(screen, BuSearchPopup.class, 0, R.id.bu_search_listview, 1, "부산사업부");
		Screens.waitUntil("partner use for Busan", () -> text(screen, R.id.txt_order_partner_use).equals("사용"));
		assertEquals("P563", text(screen, R.id.txt_order_bu_code));
		screen.findViewById(R.id.txt_order_block_name).performClick();
		// The block popup is started by the screen, and its row 0 must carry B201.
		Screens.tap(Screens.started(screen, BlockSearchPopup.class).findViewById(R.id.block_search_listview), 0, "B201");
		assertEquals("해운대블록", text(screen, R.id.txt_order_block_name));

		((TextView) screen.findViewById(R.id.txt_order_state)).setText("미확정");
		screen.findViewById(R.id.btn_order_search).performClick();
		Screens.settle();
		ListView list = Screens.listWithRows(screen, R.id.order_search_listview);
		// Every row must be unconfirmed and have a non-empty field 8.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			IconTextItem row = Screens.item(list, i);
			assertEquals("0", row.getData(3));
			assertNotEquals("", row.getData(8));
		}
		// Tapping the row with 0140000003 in field 1 opens its detail; field 2 is the amount and
		// field 9 the partner.
		IconTextItem row = Screens.tap(list, 1, "0140000003");
		assertEquals("126,000", row.getData(2));
		assertEquals("대한약품", row.getData(9));

		// The detail Intent carries the order number and the client under the extras that
		// OrderSearchDetail reads.
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(OrderSearchDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("0140000003", detail.getStringExtra("P_VBELN"));
		assertEquals("해운대의원", detail.getStringExtra("CLIENTNAME"));
		assertEquals("20001", detail.getStringExtra("CLIENTID"));
	}
}
