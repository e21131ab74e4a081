/*
 * Checks the leader's inspection screen. Instructions are filtered by a member chosen in
 * ManagerSearchPopup and by the ended state picked from a menu. One row's detail is then opened,
 * and its result text and confirmed and ended choices are checked.
 */
package kr.co.sybero.sfe.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;

@RunWith(RobolectricTestRunner.class)
public class ActOrderInspectTest {

	/** The leader narrows the instructions given to one member and to ended ones, and reads one with its result. */
	@Test
	public void leaderInspectsTheInstructionsGivenByMemberAndEndState() {
		ActOrderInspect screen = Screens.open(Screens.LEADER, ActOrderInspect.class, new Intent());
		ListView orders = Screens.listWithRows(screen, R.id.act_order_inspect_listview);

		screen.findViewById(R.id.btn_inspect_manager_name).performClick();
		ManagerSearchPopup popup = Screens.started(screen, ManagerSearchPopup.class);
		Screens.tap(popup.findViewById(R.id.act_manager_listview), 4, Screens.MEMBER2);
		Screens.pickInMenu(screen, R.id.btn_end_state, "종료");
		screen.findViewById(R.id.btn_act_order_inspect_search).performClick();
		// The wait passes only when the expected row is present and every row has the member in
		// field 1 and 종료 in field 8, so a list still holding unfiltered rows fails it.
		Screens.waitUntil("the member's ended instructions", () -> Screens.indexOf(orders, 4, "서초약국 재고 점검") >= 0
				&& orders.getAdapter().getCount() == count(orders, 1, Screens.MEMBER2) && orders.getAdapter().getCount() == count(orders, 8, "종료"));

		ActOrderInspectDetail detail = Screens.openRow(screen, orders, 4, "서초약국 재고 점검", ActOrderInspectDetail.class);
		assertEquals("재고 점검 완료, 반품 없음", ((TextView) detail.findViewById(R.id.txt_act_order_ing_contents)).getText().toString());
		assertTrue(((RadioButton) detail.findViewById(R.id.check)).isChecked());
		assertTrue(((RadioButton) detail.findViewById(R.id.end)).isChecked());
	}

	/**
	 * Counts rows whose IconTextItem field equals the value; an empty list gives 0.
	 */
	private static int count(ListView list, int field, String value) {
		int n = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) if (value.equals(Screens.item(list, i).getData(field))) n++;
		return n;
	}
}
