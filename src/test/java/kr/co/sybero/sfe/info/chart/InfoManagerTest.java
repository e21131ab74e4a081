/*
 * Opens the managers tab for a customer and checks that it lists exactly two managers, found by
 * user id in column 1, with name, position and team in columns 2 to 4.
 */
package kr.co.sybero.sfe.info.chart;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.info.InfoScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoManagerTest {

	/** 담당자: the customer's managers with their position and team. */
	@Test
	public void listsTheCustomersManagers() {
		InfoManager managers = InfoScreens.tab(InfoScreens.openCustomer(Screens.MEMBER, "1001", "10001", "서울내과의원", Screens.MEMBER, "이영업"),
				R.id.tab_manager, InfoManager.class);
		ListView list = managers.findViewById(R.id.info_manager_listview);
		// Exactly two rows are expected, so an extra or missing manager in the data fails here.
		Screens.waitUntil("the managers", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("이영업", Screens.itemWith(list, 1, Screens.MEMBER).getData(2));
		assertEquals("팀장", Screens.itemWith(list, 1, Screens.LEADER).getData(3));
		assertEquals("서울1팀", Screens.itemWith(list, 1, Screens.LEADER).getData(4));
	}
}
