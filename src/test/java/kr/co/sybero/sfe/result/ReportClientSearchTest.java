/*
 * A leader picks a member in ManagerSearchPopup on the client report screen, searches, and checks
 * one client's figures for the month and the screen's totals.
 */
package kr.co.sybero.sfe.result;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;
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
public class ReportClientSearchTest {

	/** This month's ledger (stubs/server/db/60-report.sql): balance before, sales, collection, balance after, returns. */
	@Test
	public void aLeaderPicksAMemberAndSeesHisClientsWithTotals() {
		ReportClientSearch screen = Screens.open(Screens.LEADER, ReportClientSearch.class, new Intent());
		screen.findViewById(R.id.btn_report_manager).performClick();
		// Row 4 of the manager popup must be the member, whose id then labels the button.
		Screens.pickInPopup(screen, ManagerSearchPopup.class, 0, R.id.act_manager_listview, 4, Screens.MEMBER);
		assertEquals(Screens.MEMBER, ((Button) screen.findViewById(R.id.btn_report_manager)).getText().toString());

		screen.findViewById(R.id.btn_report_client_search).performClick();
		Screens.settle();
		// In client 10001's row, field 5 is the balance before, 6 sales, 7 collection, 9 the
		// balance after and 11 returns.
		IconTextItem client = Screens.itemWith((ListView) screen.findViewById(R.id.report_client_listview), 0, "10001");
		assertEquals("2,490,000", client.getData(5));
		assertEquals("20,000,000", client.getData(6));
		assertEquals("15,000,000", client.getData(7));
		assertEquals("8,940,000", client.getData(9));
		assertEquals("500,000", client.getData(11));
		// These totals cover all the member's clients, not just the row above.
		assertEquals("42,500,000", ((TextView) screen.findViewById(R.id.tv_tot_m_MACHULE)).getText().toString());
		assertEquals("21,090,000", ((TextView) screen.findViewById(R.id.tv_tot_TOT_WOIMAE)).getText().toString());
	}
}
