/*
 * Checks the activity history tab for a member's own customer. Every row must carry the customer's
 * client in column 6, and the rows must come sorted on column 0 from the top down. A second test
 * sends the back key and answers the closing question with the negative button, after which the
 * screen must not be finishing.
 */
package kr.co.sybero.sfe.info.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.info.InfoScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoActHistoryTest {

	/** 활동이력: the customer's plans and calls, newest first, with plan and result names. */
	@Test
	public void listsTheCustomersActivities() {
		InfoActHistory history = InfoScreens.tab(InfoScreens.openCustomer(Screens.MEMBER, "1001", "10001", "서울내과의원", Screens.MEMBER, "이영업"),
				R.id.tab_act_history, InfoActHistory.class);
		ListView list = history.findViewById(R.id.info_cstmr_act_history_listview);
		// At least two rows are needed, or the order check in the loop would compare nothing.
		Screens.waitUntil("the activities", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			IconTextItem row = Screens.item(list, i);
			assertEquals("서울내과의원", row.getData(6));
			// Column 0 is compared as text: no row may sort after the row above it, so the list
			// counts as newest first only as far as that column's text orders like its time.
			if (i > 0) assertTrue(Screens.item(list, i - 1).getData(0).compareTo(row.getData(0)) >= 0);
		}
		// A call row is found by its result text in column 3, then its other columns are checked.
		IconTextItem call = Screens.itemWith(list, 3, "디테일 완료");
		assertEquals("이영업", call.getData(1));
		assertEquals("제품 디테일", call.getData(2));
	}

	/** The back key asks first: the screen stays when the question is answered 취소. */
	@Test
	public void theBackKeyAsksBeforeClosing() {
		InfoActHistory history = InfoScreens.tab(InfoScreens.openCustomer(Screens.MEMBER, "1001", "10001", "서울내과의원", Screens.MEMBER, "이영업"),
				R.id.tab_act_history, InfoActHistory.class);
		// Settling first lets the tab finish loading before the back key is sent.
		Screens.settle();
		Screens.backKey(history);
		Screens.press("고객정보 창을 닫으시겠습니까?", DialogInterface.BUTTON_NEGATIVE);
		assertFalse(history.isFinishing());
	}
}
