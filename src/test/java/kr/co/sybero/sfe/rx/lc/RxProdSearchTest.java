/*
 * Runs the product Rx search as a member three times: by quantity, then by amount after switching
 * the radio group, then narrowed to one client picked in the client popup. Each search needs a
 * click on the search button and a settle before the list is read. The same ListView is read each
 * time, so its adapter holds the latest search's rows.
 */
package kr.co.sybero.sfe.rx.lc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;

@RunWith(RobolectricTestRunner.class)
public class RxProdSearchTest {

	/** 10001's M1001 (혈압정 10mg): 100 + 5X units of 1,200 won X months back; 12 months = 1,530 units. */
	@Test
	public void showsQuantitiesThenAmountsPerClientAndProductThenOneClient() {
		RxProdSearch screen = Screens.open(Screens.MEMBER, RxProdSearch.class, new Intent());
		ListView list = (ListView) screen.findViewById(R.id.rx_search_listview);
		screen.findViewById(R.id.btn_rx_search).performClick();
		Screens.settle();
		// Summed over X = 0 to 11, the quantity is 12 × 100 + 5 × 66 = 1,530 units. Field 3 is
		// that total, and field 2 names the product.
		assertEquals("1,530", Screens.itemWith(list, 2, "혈압정 10mg").getData(3));
		// Field 15 is the current month (X = 0), so it holds 100 + 5 × 0 = 100.
		assertEquals("100", Screens.itemWith(list, 2, "혈압정 10mg").getData(15));

		((RadioGroup) screen.findViewById(R.id.radio_group)).check(R.id.radio_gu_amt);
		screen.findViewById(R.id.btn_rx_search).performClick();
		Screens.settle();
		// The amount is quantity times price: 1,530 × 1,200 = 1,836,000.
		assertEquals("1,836,000", Screens.itemWith(list, 2, "혈압정 10mg").getData(3));
		assertEquals("10002", Screens.itemWith(list, 2, "위장약 시럽").getData(0));

		screen.findViewById(R.id.txt_rx_client_code).performClick();
		// The client popup is searched with its search button, and the row whose field 0 is 10002
		// is tapped.
		Screens.pickInPopup(screen, ClientSearchPopup.class, R.id.btn_search, R.id.client_search_listview, 0, "10002");
		screen.findViewById(R.id.btn_rx_search).performClick();
		Screens.settle();
		// With client 10002 picked, only that client's single product row remains.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("위장약 시럽", Screens.item(list, 0).getData(2));
	}
}
