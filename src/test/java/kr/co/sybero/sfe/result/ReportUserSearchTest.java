/*
 * Checks the user report screen on entry for both roles. A member sees only his own line, with the
 * team button hidden. A leader sees the team and opens a member's client report for the same
 * months.
 */
package kr.co.sybero.sfe.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;

@RunWith(RobolectricTestRunner.class)
public class ReportUserSearchTest {

	/** This month's goals and sales (00-main): the member's own line, on entry. */
	@Test
	public void aMemberSeesHisOwnTargetsAndResults() {
		ReportUserSearch screen = Screens.open(Screens.MEMBER, ReportUserSearch.class, new Intent());
		Screens.settle();
		// The team report button is hidden for a member.
		assertEquals(View.GONE, screen.findViewById(R.id.btn_search_total_manager_report).getVisibility());
		ListView list = (ListView) screen.findViewById(R.id.report_user_listview);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("이영업", Screens.item(list, 0).getData(1));
		assertEquals("42,500,000", ((TextView) screen.findViewById(R.id.tv_tot_MACHULE)).getText().toString());
		// 42,500,000 at 85.0% means a goal of 50,000,000.
		assertEquals("85.0%", ((TextView) screen.findViewById(R.id.tv_tot_MACHULE_RATE)).getText().toString());
	}

	/** A leader gets the whole team on entry; a member's line opens his clients' results for the same months. */
	@Test
	public void aLeaderSeesTheTeamAndOpensAMembersClients() {
		ReportUserSearch screen = Screens.open(Screens.LEADER, ReportUserSearch.class, new Intent());
		Screens.settle();
		ListView list = (ListView) screen.findViewById(R.id.report_user_listview);
		// The leader's list includes the row for MEMBER2.
		assertEquals("박영업", Screens.itemWith(list, 0, Screens.MEMBER2).getData(1));
		// Opening row 0, which must be MEMBER, starts ReportClientSearch with searchFlag set, so
		// it searches without a tap.
		ReportClientSearch clients = Screens.openRow(screen, list, 0, Screens.MEMBER, ReportClientSearch.class);
		assertTrue(clients.getIntent().getBooleanExtra("searchFlag", false));
		Screens.settle();
		assertEquals("이영업", ((TextView) clients.findViewById(R.id.txt_report_manager_name)).getText().toString());
		// This is the same total the member's own report shows.
		assertEquals("42,500,000", ((TextView) clients.findViewById(R.id.tv_tot_m_MACHULE)).getText().toString());
	}
}
