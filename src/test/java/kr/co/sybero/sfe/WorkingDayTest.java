/*
 * Drives the WorkingDay screen against the backend's seed data through the Screens helpers. The
 * leader picks a member with ManagerSearchPopup, taps today's calendar cell and sees that day's
 * schedules in a pop-up menu, then sees the month on the list tab. A member adds, edits and
 * deletes a schedule through the form's confirm dialogs. Changing the month empties the form,
 * after which delete shows nothing. The helpers poll WorkingDay's static mCalendarAdapter,
 * mProgress and mDayList, and read titles from the latest pop-up window.
 */
package kr.co.sybero.sfe;

import static kr.co.sybero.sfe.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import kr.co.sybero.sfe.business.DayInfo;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;

@RunWith(RobolectricTestRunner.class)
public class WorkingDayTest {

	/** The leader picks a member: the month calendar shows the member's counts, a day its schedules, the list tab the month's. */
	@Test
	public void leaderSeesATeamMembersCalendarDayAndMonthList() {
		// Screens.open signs in and opens the menu first, then sets WorkingDay as the empty
		// intent's class.
		WorkingDay screen = Screens.open(Screens.LEADER, WorkingDay.class, new Intent());
		// The first calendar load has to finish before the manager button is tapped.
		waitForCalendar();

		screen.findViewById(R.id.btn_manager).performClick();
		// Passing 0 means the popup searches on its own; row field 4 holds the user id that gets
		// matched.
		Screens.pickInPopup(screen, ManagerSearchPopup.class, 0, R.id.act_manager_listview, 4, Screens.MEMBER);

		assertEquals("이영업", text(screen, R.id.btn_manager));
		String today = screen.strYYYYMMDD;
		// waitForCalendar gives "dd" for in-month cells and "" for the rest, so the last two
		// digits of strYYYYMMDD (e.g. "07") give today's grid position.
		int cell = waitForCalendar().indexOf(today.substring(6));
		tapDay(screen, cell);
		// The pop-up titles carry the schedule type in parentheses before the seed title.
		Screens.waitUntil("the day's schedules", () -> titles().contains("(교육) 신제품 제품교육"));
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss(); // a tap outside closes it
		// The date button shows yyyy.MM.dd; trim drops any padding around it.
		assertEquals(today.substring(0, 4) + "." + today.substring(4, 6) + "." + today.substring(6), text(screen, R.id.btn_SCHDL_DATE).trim());

		// btn_tap2 switches to the month list, where row field 4 holds the title.
		screen.findViewById(R.id.btn_tap2).performClick();
		ListView month = screen.findViewById(R.id.working_day_listview);
		Screens.waitUntil("the month list", () -> Screens.indexOf(month, 4, "월말 순환기 학회") >= 0);
	}

	/** A member adds a schedule for today, edits its title, then deletes it. */
	@Test
	public void memberAddsEditsAndDeletesASchedule() {
		WorkingDay screen = Screens.open(Screens.MEMBER, WorkingDay.class, new Intent());
		waitForCalendar();
		// The nanoTime suffix keeps the title unique, so rows left on the backend by earlier runs
		// cannot match it.
		String title = "주간 방문 정리 " + System.nanoTime();

		// The first press opens an empty form; the press further down saves it.
		screen.findViewById(R.id.btn_schedule_insert).performClick();
		screen.findViewById(R.id.btn_SCHDL_TYPE).performClick();
		Screens.pickInMenu("교육");
		screen.findViewById(R.id.btn_SCHDL_DATE).performClick();
		String today = screen.strYYYYMMDD;
		// pickDate counts months from 1, so the "MM" of strYYYYMMDD goes in unchanged.
		Screens.pickDate(Integer.parseInt(today.substring(0, 4)), Integer.parseInt(today.substring(4, 6)), Integer.parseInt(today.substring(6)));
		screen.findViewById(R.id.btn_SCHDL_DAY_GBN_NM).performClick();
		Screens.pickInMenu("종일");
		((EditText) screen.findViewById(R.id.edt_SCHDL_TITLE)).setText(title);
		((EditText) screen.findViewById(R.id.edt_SCHDL_CONTENS)).setText("방문 결과 정리");
		screen.findViewById(R.id.btn_schedule_insert).performClick();
		Screens.confirm("일정 등록을 완료 했습니다.");
		Screens.waitUntil("the saved schedule", () -> title.equals(text(screen, R.id.tv_SCHDL_TITLE)));
		// The all-day schedule comes back with a 09:00 start time.
		assertEquals("09:00", text(screen, R.id.btn_SCHDL_STR_TIME));

		// The first press asks before making the form editable; the second press saves after two
		// more confirms.
		screen.findViewById(R.id.btn_schedule_edit).performClick();
		Screens.confirm("해당 일정을 수정하시겠습니까?");
		((EditText) screen.findViewById(R.id.edt_SCHDL_TITLE)).setText(title + " (수정)");
		screen.findViewById(R.id.btn_schedule_edit).performClick();
		Screens.confirm("저장 하시겠습니까?");
		Screens.confirm("일정 수정을 완료 했습니다.");
		Screens.waitUntil("the edited schedule", () -> (title + " (수정)").equals(text(screen, R.id.tv_SCHDL_TITLE)));

		screen.findViewById(R.id.btn_schedule_delete).performClick();
		Screens.confirm("해당 일정을 삭제하시겠습니까?");
		Screens.confirm("일정 삭제를 완료 했습니다.");
		screen.findViewById(R.id.btn_tap2).performClick();
		ListView month = screen.findViewById(R.id.working_day_listview);
		// Waiting for a seed schedule proves the month list has loaded, so the -1 below is not
		// read from an empty list.
		Screens.waitUntil("the month list", () -> Screens.indexOf(month, 4, "신제품 제품교육") >= 0);
		assertEquals(-1, Screens.indexOf(month, 4, title + " (수정)"));
	}

	/** A schedule picked, then the next month shown (the form empties): delete asks to delete nothing. */
	@Test
	public void deleteAfterTheMonthChangedAsksNothing() {
		WorkingDay screen = Screens.open(Screens.MEMBER, WorkingDay.class, new Intent());
		List<String> days = waitForCalendar();
		String today = screen.strYYYYMMDD;
		tapDay(screen, days.indexOf(today.substring(6)));
		Screens.waitUntil("the day's schedules", () -> titles().contains("(교육) 신제품 제품교육"));
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

		// Moving to the next month empties the form, as the blank date shows.
		screen.findViewById(R.id.gv_calendar_act_b_next).performClick();
		Screens.settle();
		assertEquals("", text(screen, R.id.btn_SCHDL_DATE));
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		screen.findViewById(R.id.btn_schedule_delete).performClick();
		// The latest alert is the same object as before, so delete opened no dialog.
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
	}

	/** The calendar's in-month cells once the counts are in: "dd" of each day, and the count line of today's seed. */
	private static List<String> waitForCalendar() {
		// All three must hold: adapter set, progress hidden, and some in-month day with count
		// text, which shows the month's counts have arrived.
		Screens.waitUntil("the month calendar", () -> WorkingDay.mCalendarAdapter != null && !WorkingDay.mProgress.isShowing()
				&& WorkingDay.mDayList.stream().anyMatch(d -> d.isInMonth() && !d.getContents1().isEmpty()));
		List<String> days = new ArrayList<>();
		// Parsing and then applying %02d makes "7" and "07" both read "07". Out-of-month cells get
		// "" so list indices stay equal to grid positions.
		for (DayInfo d : WorkingDay.mDayList) days.add(d.isInMonth() ? String.format("%02d", Integer.parseInt(d.getDay())) : "");
		return days;
	}

	private static void tapDay(WorkingDay screen, int position) {
		GridView grid = screen.findViewById(R.id.gv_workingday_calendar);
		// Selecting and then idling lays the cell out; getChildAt takes an index relative to the
		// first visible position.
		grid.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
		grid.performItemClick(cell, position, position);
	}

	/** The titles in the last QuickActionVertical popup. */
	private static List<String> titles() {
		List<String> out = new ArrayList<>();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// A missing or closed popup gives an empty list, so a waitUntil on it keeps polling.
		if (popup == null || !popup.isShowing()) return out;
		LinearLayout tracks = popup.getContentView().findViewById(R.id.tracks);
		for (int i = 0; i < tracks.getChildCount(); i++) out.add(((TextView) tracks.getChildAt(i).findViewById(R.id.title)).getText().toString());
		return out;
	}
}
