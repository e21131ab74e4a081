/*
 * Checks the leader's team overview for a date four days back: the activity-day list, the team
 * schedule list, the intent a day row starts, and that filtering on 승인 drops an unapproved day.
 */
package kr.co.sybero.sfe.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;

@RunWith(RobolectricTestRunner.class)
public class ActOrderTest {

	/** The leader picks a date: the team's activity days (not those of approved days when 승인 is chosen) and the team's schedules. */
	@Test
	public void leaderSeesTheTeamsActivityDaysAndSchedulesOfADate() {
		ActOrder screen = Screens.open(Screens.LEADER, ActOrder.class, new Intent());
		ListView days = screen.findViewById(R.id.act_order_listview);
		// Only the first load is awaited here; the rows of the picked date are waited for after
		// the date change.
		Screens.waitUntil("today's activity days", () -> days.getAdapter() != null);

		screen.findViewById(R.id.btn_act_date).performClick();
		Screens.pickDate(-4);
		String date = Acts.day(-4, false);
		Screens.waitUntil("the activity days of " + date, () -> Screens.indexOf(days, 0, date) >= 0);

		IconTextItem member = Screens.itemWith(days, 0, date);
		assertEquals(Screens.MEMBER, member.getData(2));
		assertEquals("이영업", member.getData(3));
		assertEquals("미승인", member.getData(4));
		assertEquals("2", member.getData(5));
		ListView schedules = screen.findViewById(R.id.team_working_day_listview);
		assertEquals("박영업", Screens.itemWith(schedules, 2, "서초 지역 약국 세미나").getData(0));
		// -1 means that schedule is not listed for the chosen date.
		assertEquals(-1, Screens.indexOf(schedules, 2, "부산 지점 회의"));

		Screens.tap(days, 0, date);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(ActOrderDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(Screens.MEMBER, detail.getStringExtra("ACT_USERID"));
		// The row is 미승인, and the intent it starts carries ACT_AUTH_GBN "0".
		assertEquals("0", detail.getStringExtra("ACT_AUTH_GBN"));

		Screens.pickInMenu(screen, R.id.btn_act_state, "승인");
		screen.findViewById(R.id.btn_act_order_search).performClick();
		// The member's day is unapproved, so once the list is filtered to 승인 its row must
		// disappear.
		Screens.waitUntil("the approved days", () -> Screens.indexOf(days, 0, date) < 0);
	}
}
