/*
 * Opens the order detail screen with an order number and its client in the Intent, then checks the
 * lines and sums it loads.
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

@RunWith(RobolectricTestRunner.class)
public class OrderSearchDetailTest {

	/** Seed order 0140000001 (stubs/server/db/40-order.sql): 5 x 11,500 and 10 x 3,500. */
	@Test
	public void showsTheOrdersLinesWithTheirSums() {
		// P_VBELN selects the order; the client name given here is what the header shows.
		OrderSearchDetail screen = Screens.open(Screens.MEMBER, OrderSearchDetail.class,
				new Intent().putExtra("P_VBELN", "0140000001").putExtra("CLIENTNAME", "역삼내과의원").putExtra("CLIENTID", "40001"));
		ListView list = Screens.listWithRows(screen, R.id.order_search_detail_listview);
		assertEquals(2, list.getAdapter().getCount());
		IconTextItem first = Screens.item(list, 0);
		assertEquals("M1001", first.getData(1));
		// Field 5 is the line amount: 5 x 11,500 = 57,500.
		assertEquals("57,500", first.getData(5));
		// Both lines sum to 57,500 + 10 x 3,500 = 92,500; a tenth of that as VAT is 9,250, for a
		// total of 101,750.
		assertEquals("92,500", ((TextView) screen.findViewById(R.id.order_search_sum_money1)).getText().toString());
		assertEquals("9,250", ((TextView) screen.findViewById(R.id.order_search_sum_money2)).getText().toString());
		assertEquals("101,750", ((TextView) screen.findViewById(R.id.order_search_sum_money3)).getText().toString());
		assertEquals("역삼내과의원", ((TextView) screen.findViewById(R.id.client_name)).getText().toString());
	}
}
