/*
 * Opens the client ledger screen two ways, by picking a client in ClientSearchPopup and through
 * the Intent OrderInsert sends, then checks the running balance on its lines. The second test also
 * opens the monthly summary, whose picked period comes back to the ledger. Field 6 of a ledger
 * line is the balance after that line.
 */
package kr.co.sybero.sfe.result;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;

/** 10001's ledger (stubs/server/db/60-report.sql): a balance of 2,490,000 carried from the past months, 4 lines this month. */
@RunWith(RobolectricTestRunner.class)
public class ClientWonJangTest {

	@Test
	public void picksAClientAndShowsItsLedgerWithTheRunningBalance() {
		ClientWonJang screen = Screens.open(Screens.MEMBER, ClientWonJang.class, new Intent());
		screen.findViewById(R.id.txt_jang_client).performClick();
		// The client popup is started and searched with its search button, and row 0 must be
		// client 10001.
		Screens.pickInPopup(screen, ClientSearchPopup.class, R.id.btn_search, R.id.client_search_listview, 0, "10001");
		assertEquals("서울내과의원", Screens.text(screen, R.id.txt_jang_clientname));

		screen.findViewById(R.id.btn_search).performClick();
		// The list is read only after settling, since the search fills it.
		Screens.settle();
		ListView list = (ListView) screen.findViewById(R.id.client_won_jang_listview);
		IconTextItem first = Screens.item(list, 0);
		assertEquals("혈압정 10mg", first.getData(1));
		assertEquals("1,000", first.getData(2));
		// The first line's balance already includes the 2,490,000 carried in.
		assertEquals("15,690,000", first.getData(6));
		IconTextItem last = Screens.item(list, list.getAdapter().getCount() - 1);
		assertEquals("수금", last.getData(1));
		// The last line is a collection of 15,000,000 in field 5, which leaves 8,940,000.
		assertEquals("15,000,000", last.getData(5));
		assertEquals("8,940,000", last.getData(6));
	}

	/** Opened from an order with its client, as OrderInsert opens it; the monthly view's period comes back to the ledger. */
	@Test
	public void theMonthlyViewShowsTheMonthsAndHandsThePeriodBack() {
		// With GUBUN set to the order layout id and a client given, the ledger shows without a
		// search tap, so only a settle is needed.
		Intent fromOrder = new Intent().putExtra("GUBUN", R.layout.order_insert_view).putExtra("ROUTE_CODE", "10")
				.putExtra("CLIENT_CODE", "10001").putExtra("CLIENT_NAME", "서울내과의원");
		ClientWonJang screen = Screens.open(Screens.MEMBER, ClientWonJang.class, fromOrder);
		Screens.settle();
		ListView list = (ListView) screen.findViewById(R.id.client_won_jang_listview);
		assertEquals("15,690,000", Screens.item(list, 0).getData(6));

		// This button starts ClientWonJangMonth.
		screen.findViewById(R.id.btn_order_detail_state).performClick();
		ClientWonJangMonth monthly = Screens.started(screen, ClientWonJangMonth.class);
		Screens.settle();
		IconTextItem row = Screens.item((ListView) monthly.findViewById(R.id.client_won_jang_month_listview), 0);
		assertEquals("22,000,000", row.getData(3));
		assertEquals("15,000,000", row.getData(4));
		// Field 6 of the month row matches the ledger's closing balance of 8,940,000.
		assertEquals("8,940,000", row.getData(6));
		assertEquals("21,450,000", row.getData(7));

		Calendar start = Calendar.getInstance();
		// Two months back on day 1; Calendar.MONTH counts from 0, so 1 is added for the picker,
		// and March is 2 in Calendar but 3 in the picker.
		start.add(Calendar.MONTH, -2);
		monthly.findViewById(R.id.txt_date).performClick();
		Screens.pickDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1, 1);
		monthly.findViewById(R.id.btn_order_state).performClick();
		// The monthly screen's result is handed to the ledger, which then lists from the earlier
		// month.
		Screens.returnResult(monthly, screen);
		Screens.settle();
		// The list now starts with an older line whose balance is 6,930,000.
		assertEquals("혈압정 20mg", Screens.item(list, 0).getData(1));
		assertEquals("6,930,000", Screens.item(list, 0).getData(6));
	}
}
