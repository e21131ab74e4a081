/*
 * Checks the order check list screen with two tests. In the first, a leader picks a member through
 * the manager popup, filters to unregistered lines, and sees only lines in state E carrying the
 * refusal text. In the second, a member searches all lines, then moves the end date so nothing
 * matches, and gets a no-results message with the list emptied. Both tests wait for the date field
 * to fill before touching the screen.
 */
package kr.co.sybero.sfe.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;

@RunWith(RobolectricTestRunner.class)
public class OrderCheckListTest {

	/** Seed transfer lines (stubs/server/db/40-order.sql): a member's order the ERP refused for a product no longer sold. */
	@Test
	public void aLeaderPicksAMemberAndSeesHisRefusedOrderLines() {
		OrderCheckList screen = Screens.open(Screens.LEADER, OrderCheckList.class, new Intent());
		// A non-empty date field is the sign that the screen is ready for a search.
		Screens.waitUntil("the dates", () -> ((TextView) screen.findViewById(R.id.txt_order_date)).length() > 0);

		screen.findViewById(R.id.txt_order_manager_name).performClick();
		ManagerSearchPopup popup = Screens.started(screen, ManagerSearchPopup.class);
		// The member is picked by id in column 4 of the popup's list.
		Screens.tap(popup.findViewById(R.id.act_manager_listview), 4, Screens.MEMBER);
		// The pick writes the member's code into the screen's code field.
		assertEquals(Screens.MEMBER, ((TextView) screen.findViewById(R.id.txt_order_manager_code)).getText().toString());

		((TextView) screen.findViewById(R.id.txt_order_state)).setText("미등록");
		// The search runs with the state filter typed into its view just above.
		screen.findViewById(R.id.btn_order_search).performClick();
		ListView list = Screens.listWithRows(screen, R.id.order_search_listview);
		// Column 7 of every row must be E, so the filter leaves no line in any other state.
		for (int i = 0; i < list.getAdapter().getCount(); i++) assertEquals("E", Screens.item(list, i).getData(7));
		IconTextItem row = Screens.itemWith(list, 5, "M40001");
		assertEquals("강남대학병원", row.getData(4));
		// Column 8 holds the refusal message, which ends with the product code.
		assertEquals("판매가 중지된 품목입니다. (M40001)", row.getData(8));
	}

	/** A search without lines (the member's lines are of the last few days) says so and leaves the earlier search's lines off the screen. */
	@Test
	public void aSearchWithoutLinesSaysSoAndEmptiesTheList() {
		OrderCheckList screen = Screens.open(Screens.MEMBER, OrderCheckList.class, new Intent());
		Screens.waitUntil("the dates", () -> ((TextView) screen.findViewById(R.id.txt_order_date)).length() > 0);
		((TextView) screen.findViewById(R.id.txt_order_state)).setText("전체");
		screen.findViewById(R.id.btn_order_search).performClick();
		// The first search must return rows, so the empty list at the end shows that old rows were
		// cleared, not that none ever came.
		ListView list = Screens.listWithRows(screen, R.id.order_search_listview);

		screen.findViewById(R.id.txt_order_enddate).performClick();
		// The end date picked here gives a range that holds none of the member's lines.
		Screens.pickDate(-20);
		screen.findViewById(R.id.btn_order_search).performClick();
		Screens.dialog("주문점검리스트 결과가 없습니다.");
		// A count of zero shows the list was emptied rather than left holding the first search's
		// rows.
		assertEquals(0, list.getCount());
	}
}
