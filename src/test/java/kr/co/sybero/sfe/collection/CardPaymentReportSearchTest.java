package kr.co.sybero.sfe.collection;

import static kr.co.sybero.sfe.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;

@RunWith(RobolectricTestRunner.class)
public class CardPaymentReportSearchTest {

	/** 수금실적조회 from the menu as the team leader, from 45 days back to today: what he collected himself, with its total. */
	private static CardPaymentReportSearch leadersOwnCollections() {
		CardPaymentReportSearch screen = Cards.open(Screens.LEADER, CardPaymentReportSearch.class, new Intent());
		ListView list = (ListView) screen.findViewById(R.id.card_payment_report_listview);
		screen.findViewById(R.id.tv_start_date).performClick();
		Screens.pickDate(-45);
		screen.findViewById(R.id.tv_end_date).performClick();
		Screens.pickDate(0);
		Screens.waitUntil("the leader's own collections", () -> Screens.indexOf(list, 8, "팀장 대리 수금") >= 0);
		assertEquals("70,000", text(screen, R.id.tvTotWRBTR));
		return screen;
	}

	/** A search without rows (the leader collected nothing by card) shows no total, not the previous search's. */
	@Test
	public void aSearchWithoutRowsShowsNoTotal() {
		CardPaymentReportSearch screen = leadersOwnCollections();
		ListView list = (ListView) screen.findViewById(R.id.card_payment_report_listview);

		Screens.pickInMenu(screen, R.id.txt_order_state, "카드");
		Screens.dialog("조회 결과가 없습니다.");
		Screens.settle();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("0", text(screen, R.id.tvTotWRBTR));
	}

	/** Unchecking 본인 leaves the leader as the manager: the search shows what was collected from his clients (none), not everyone's. */
	@Test
	public void uncheckingOwnKeepsTheLeaderAsManager() {
		CardPaymentReportSearch screen = leadersOwnCollections();
		ListView list = (ListView) screen.findViewById(R.id.card_payment_report_listview);

		((CheckBox) screen.findViewById(R.id.cb_gubun)).setChecked(false);
		assertEquals(Screens.LEADER, text(screen, R.id.txt_act_manager_code_set));
		assertEquals("김팀장", text(screen, R.id.btn_act_manager));
		screen.findViewById(R.id.btn_card_payment_report_search).performClick();
		Screens.dialog("조회 결과가 없습니다.");
		Screens.settle();
		assertEquals(0, list.getAdapter().getCount());
	}

	/**
	 * 수금실적조회 from the menu as the team leader: from 45 days back, what he collected himself (본인); then member 이영업
	 * (ManagerSearchPopup, given the leader's ZZJKC/ORGEH), client 한빛내과의원 (ClientSearchPopup) and kind 카드: the card
	 * approvals less the cancellation, with their total.
	 */
	@Test
	public void leaderSeesCollectionsByManagerClientAndKindWithTheTotal() {
		CardPaymentReportSearch screen = leadersOwnCollections();
		ListView list = (ListView) screen.findViewById(R.id.card_payment_report_listview);

		screen.findViewById(R.id.btn_act_manager).performClick();
		Intent picker = Screens.pickInPopup(screen, ManagerSearchPopup.class, 0, R.id.act_manager_listview, 4, Screens.MEMBER);
		assertEquals("2010", picker.getStringExtra("ZZJKC"));
		assertFalse(((CheckBox) screen.findViewById(R.id.cb_gubun)).isChecked());
		Screens.waitUntil("the member's clients' collections", () -> Screens.indexOf(list, 8, "약속어음") >= 0);
		screen.findViewById(R.id.btn_client_code).performClick();
		Screens.pickInPopup(screen, ClientSearchPopup.class, R.id.btn_search, R.id.client_search_listview, 0, "50001");
		Screens.pickInMenu(screen, R.id.txt_order_state, "카드");
		Screens.waitUntil("the client's card collections", () -> Screens.indexOf(list, 8, "약속어음") < 0 && Screens.indexOf(list, 8, "카드취소 50000003") >= 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			IconTextItem row = Screens.item(list, i);
			assertEquals("카드", row.getData(1));
			assertEquals("한빛내과의원", row.getData(2));
		}
		assertEquals("405,000", text(screen, R.id.tvTotWRBTR));
	}
}
