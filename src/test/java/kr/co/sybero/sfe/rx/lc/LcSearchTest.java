/*
 * Opens the LC search screen from the menu as a leader and checks each member's LC counts and
 * amounts, the kind filter chosen from its popup menu, and the manager picker.
 */
package kr.co.sybero.sfe.rx.lc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import kr.co.sybero.sfe.result.Picks;

@RunWith(RobolectricTestRunner.class)
public class LcSearchTest {

	/** Row fields: colour flag, org path, total count and amount, then count and amount per state 01..04. */
	@Test
	public void aLeaderSeesHisTeamsLcsThenPicksAKind() {
		// Item 2 of the LC menu group opens this screen.
		LcSearch screen = Robolectric.buildActivity(LcSearch.class, Picks.fromMenu(Screens.LEADER, R.id.rxlc_manage, 2)).setup().get();
		TextView kind = (TextView) screen.findViewById(R.id.txt_lc_kind_name);
		// The kind field shows the all-kinds label once the kinds have loaded.
		Screens.waitUntil("the LC kinds", () -> "전체".equals(kind.getText().toString()));
		// The month defaults to the current one in dotted form.
		assertEquals(LcSearch.SD.getNOWMONTH_DOT(), ((TextView) screen.findViewById(R.id.txt_search_date)).getText().toString());

		screen.findViewById(R.id.btn_lc_search).performClick();
		Screens.settle();
		ListView list = (ListView) screen.findViewById(R.id.lc_search_listview);
		// Rows are found by the org path in field 1.
		IconTextItem lee = Screens.itemWith(list, 1, "서울사업부 > 서울1팀 > 이영업");
		// Field 2 is the total count and 3 the total amount; two fields per state follow from
		// field 4, so 9 is the amount of state 03 and 11 that of state 04.
		assertEquals("3", lee.getData(2));
		assertEquals("10,000,000", lee.getData(3));
		assertEquals("5,000,000", lee.getData(9));
		assertEquals("800,000", Screens.itemWith(list, 1, "서울사업부 > 서울1팀 > 박영업").getData(11));

		kind.performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ViewGroup) menu.getContentView().findViewById(R.id.tracks)).getChildAt(0).performClick();
		Screens.settle();
		assertEquals("신규 LC", kind.getText().toString());
		lee = Screens.itemWith(list, 1, "서울사업부 > 서울1팀 > 이영업");
		// Narrowed to that kind, the count drops from 3 to 2 and the amount from 10,000,000 to
		// 8,000,000.
		assertEquals("2", lee.getData(2));
		assertEquals("8,000,000", lee.getData(3));
	}

	/** The manager picked in ManagerSearchPopup shows with his own id, the one the search uses. */
	@Test
	public void showsThePickedManagersId() {
		LcSearch screen = Robolectric.buildActivity(LcSearch.class, Picks.fromMenu(Screens.LEADER, R.id.rxlc_manage, 2)).setup().get();
		Screens.waitUntil("the LC kinds", () -> "전체".equals(((TextView) screen.findViewById(R.id.txt_lc_kind_name)).getText().toString()));
		screen.findViewById(R.id.txt_lc_manager_name).performClick();
		// Row 4 of the manager popup must be the member.
		Screens.pickInPopup(screen, ManagerSearchPopup.class, 0, R.id.act_manager_listview, 4, Screens.MEMBER);
		assertEquals("이영업", ((TextView) screen.findViewById(R.id.txt_lc_manager_name)).getText().toString());
		// The code field holds the member's id, which the search uses.
		assertEquals(Screens.MEMBER, ((TextView) screen.findViewById(R.id.txt_lc_manager_code)).getText().toString());
	}
}
