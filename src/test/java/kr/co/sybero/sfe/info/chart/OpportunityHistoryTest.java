/*
 * Checks, from one opened customer record, the opportunity stage help popup and the opportunity
 * history tab. The help must list five stages. The history must list three changes, with the
 * latest stage first.
 */
package kr.co.sybero.sfe.info.chart;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.pop.OpportunityHelpPopup;
import kr.co.sybero.sfe.info.InfoCstmrSearchDetail;
import kr.co.sybero.sfe.info.InfoScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpportunityHistoryTest {

	/** 기회이력: the customer's opportunity changes, newest first; the stage help from the basic tab. */
	@Test
	public void listsTheOpportunityChangesAndTheStageHelp() {
		InfoCstmrSearchDetail detail = InfoScreens.openCustomer(Screens.MEMBER, "1001", "10001", "서울내과의원", Screens.MEMBER, "이영업");
		detail.findViewById(R.id.btn_OPPORTUNITY_help).performClick();
		OpportunityHelpPopup help = Screens.started(detail, OpportunityHelpPopup.class);
		ListView stages = help.findViewById(R.id.listview);
		// The help list fills after the popup starts, so its count of five is awaited before any
		// row is read.
		Screens.waitUntil("the stages", () -> stages.getAdapter() != null && stages.getAdapter().getCount() == 5);
		assertEquals("인지", Screens.item(stages, 0).getData(2));
		// A stage row is found by its name in column 2, and column 1 holds its other label.
		assertEquals("Trial", Screens.itemWith(stages, 2, "시도").getData(1));

		// The detail screen opened above also builds the history tab, so the customer is signed in
		// and loaded only once.
		OpportunityHistory history = InfoScreens.tab(detail, R.id.tab_opportunity_history, OpportunityHistory.class);
		ListView list = history.findViewById(R.id.info_cstmr_opportunity_history_listview);
		Screens.waitUntil("the history", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// Rows 0 to 2 run from the latest stage back to the first, which is the newest-first order
		// of the changes.
		assertEquals("시도", Screens.item(list, 0).getData(1));
		assertEquals("관심", Screens.item(list, 1).getData(1));
		assertEquals("인지", Screens.item(list, 2).getData(1));
		assertEquals("이영업", Screens.item(list, 0).getData(2));
	}
}
