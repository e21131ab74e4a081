/*
 * Drives the client Rx search as the leader. It picks a member in the manager popup, runs the
 * search, and checks the first client row's 12-month total, its last two monthly fields and the
 * header of the current month's column.
 */
package kr.co.sybero.sfe.rx.lc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;

@RunWith(RobolectricTestRunner.class)
public class RxClientSearchTest {

	/** The member's client 10003 has Rx in the 11 months before this one (200 + X units of 420 won, X months back), none this month. */
	@Test
	public void aLeaderPicksAMemberAndSeesTwelveMonthsOfRx() {
		RxClientSearch screen = Screens.open(Screens.LEADER, RxClientSearch.class, new Intent());
		screen.findViewById(R.id.txt_rx_manager_name).performClick();
		Screens.pickInPopup(screen, ManagerSearchPopup.class, 0, R.id.act_manager_listview, 4, Screens.MEMBER2);

		screen.findViewById(R.id.btn_rx_search).performClick();
		Screens.settle();
		IconTextItem client = Screens.item((ListView) screen.findViewById(R.id.rx_search_listview), 0);
		// Field 0 of a client row is the client code, and field 2 is the total over the twelve
		// monthly fields 3 to 14.
		assertEquals("10003", client.getData(0));
		// The total covers X = 1 to 11 months back: 11 × 200 + (1 + … + 11) = 2,266 units, and
		// 2,266 × 420 = 951,720.
		assertEquals("951,720", client.getData(2));
		// Field 13 is one month back (X = 1), so 201 × 420 = 84,420; field 14 is this month, which
		// has no Rx.
		assertEquals("84,420", client.getData(13));
		assertEquals("0", client.getData(14));
		// The twelfth column header is the current month, in the format FunctionClass gives for
		// today.
		assertEquals(FunctionClass.getToday_YYYYMM_tab_dot(), ((TextView) screen.findViewById(R.id.tv_date12)).getText().toString());
	}
}
