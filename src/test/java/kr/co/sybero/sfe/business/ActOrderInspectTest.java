package kr.co.sybero.sfe.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;

@RunWith(RobolectricTestRunner.class)
public class ActOrderInspectTest {

	/** The leader narrows the instructions given to one member and to ended ones, and reads one with its result. */
	@Test
	public void leaderInspectsTheInstructionsGivenByMemberAndEndState() {
		ActOrderInspect screen = Screens.open(Screens.LEADER, ActOrderInspect.class, new Intent());
		ListView orders = screen.findViewById(R.id.act_order_inspect_listview);
		Screens.waitUntil("the instructions given", () -> orders.getAdapter() != null && orders.getAdapter().getCount() > 0);

		screen.findViewById(R.id.btn_inspect_manager_name).performClick();
		ManagerSearchPopup popup = Robolectric.buildActivity(ManagerSearchPopup.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		ListView users = popup.findViewById(R.id.act_manager_listview);
		Screens.waitUntil("the team list", () -> users.getAdapter() != null && users.getAdapter().getCount() > 0);
		users.performItemClick(null, row(users, 4, Screens.MEMBER2), 0);
		screen.findViewById(R.id.btn_end_state).performClick();
		LinearLayout tracks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tracks);
		tracks.getChildAt(2).performClick();
		screen.findViewById(R.id.btn_act_order_inspect_search).performClick();
		Screens.waitUntil("the member's ended instructions", () -> row(orders, 4, "서초약국 재고 점검") >= 0
				&& orders.getAdapter().getCount() == count(orders, 1, Screens.MEMBER2) && orders.getAdapter().getCount() == count(orders, 8, "종료"));

		orders.performItemClick(null, row(orders, 4, "서초약국 재고 점검"), 0);
		ActOrderInspectDetail detail = Robolectric.buildActivity(ActOrderInspectDetail.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals("재고 점검 완료, 반품 없음", ((TextView) detail.findViewById(R.id.txt_act_order_ing_contents)).getText().toString());
		assertTrue(((RadioButton) detail.findViewById(R.id.check)).isChecked());
		assertTrue(((RadioButton) detail.findViewById(R.id.end)).isChecked());
	}

	private static int count(ListView list, int field, String value) {
		int n = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) if (value.equals(((IconTextItem) list.getAdapter().getItem(i)).getData(field))) n++;
		return n;
	}

	private static int row(ListView list, int field, String value) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (value.equals(((IconTextItem) list.getAdapter().getItem(i)).getData(field))) return i;
		}
		return -1;
	}
}
