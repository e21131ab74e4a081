/*
 * Checks the monthly calendar from a leader's side. After a member is picked in
 * ManagerSearchPopup, today's cell must carry plan and result summaries. Tapping that cell lists
 * the day's calls, and tapping a call starts ConInsert with the month screen's button id and the
 * row's value object.
 */
package kr.co.sybero.sfe.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;

@RunWith(RobolectricTestRunner.class)
public class ActSearchMonthTest {

	/** The leader picks a member (ManagerSearchPopup): the month shows the member's plans and results; today's list opens ConInsert. */
	@Test
	public void aLeaderOpensAMembersMonthAndDay() {
		Screens.login(Screens.LEADER);
		// Static flag on ActSearchMonth, set before the screen is built.
		ActSearchMonth.otherSearch = false;
		ActivityController<ActSearchMonth> controller = Robolectric.buildActivity(ActSearchMonth.class, new Intent()).setup();
		ActSearchMonth screen = controller.get();
		Screens.settle("the leader's month");

		screen.findViewById(R.id.btn_act_manager).performClick();
		// Paused before the popup is read and resumed after the pick, mimicking leaving for the
		// popup and coming back.
		controller.pause();
		ManagerSearchPopup picker = Screens.started(screen, ManagerSearchPopup.class);
		Screens.tap(picker.findViewById(R.id.act_manager_listview), 4, Screens.MEMBER2);
		controller.resume();
		Screens.settle("the member's month");
		assertEquals("박영업", ((Button) screen.findViewById(R.id.btn_act_manager)).getText().toString());

		int today = Calendar.getInstance().get(Calendar.DATE);
		int cell = 0;
		while (!ActSearchMonth.mDayList.get(cell).isInMonth() || Integer.parseInt(ActSearchMonth.mDayList.get(cell).getDay()) != today) cell++;
		assertTrue(ActSearchMonth.mDayList.get(cell).getContents1().startsWith("계획("));
		assertTrue(ActSearchMonth.mDayList.get(cell).getContents2().startsWith("결과("));
		GridView calendar = (GridView) screen.findViewById(R.id.gv_calendar_act_gv_calendar);
		// The cell's view is drawn by the grid's adapter and passed to performItemClick with the
		// cell as both position and id.
		calendar.performItemClick(calendar.getAdapter().getView(cell, null, calendar), cell, cell);
		Screens.settle("the day's activities");

		ListView day = Screens.listWithRows(screen, R.id.act_search_month_listview);
		assertEquals("디테일 완료", Screens.itemWith(day, 5, "서초연세의원").getData(13));
		Screens.tap(day, 5, "서초연세의원");
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ConInsert.class.getName(), next.getComponent().getClassName());
		// VIEW_GUBUN_FLAG carries the button id R.id.btn_act_search here, whereas ActSearch sends
		// the layout id R.layout.act_search_view.
		assertEquals(R.id.btn_act_search, next.getIntExtra("VIEW_GUBUN_FLAG", 0));
		assertEquals("106004", ((ActSearchListVO) next.getParcelableExtra("ASLVO")).getCOM_CODE());
	}
}
