package kr.co.sybero.sfe.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
		Screens.waitUntil("today's activity days", () -> days.getAdapter() != null);

		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -4);
		screen.findViewById(R.id.btn_act_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		String date = new SimpleDateFormat("yyyyMMdd").format(day.getTime());
		Screens.waitUntil("the activity days of " + date, () -> row(days, 0, date) >= 0);

		IconTextItem member = (IconTextItem) days.getAdapter().getItem(row(days, 0, date));
		assertEquals(Screens.MEMBER, member.getData(2));
		assertEquals("이영업", member.getData(3));
		assertEquals("미승인", member.getData(4));
		assertEquals("2", member.getData(5));
		ListView schedules = screen.findViewById(R.id.team_working_day_listview);
		assertEquals("박영업", ((IconTextItem) schedules.getAdapter().getItem(row(schedules, 2, "서초 지역 약국 세미나"))).getData(0));
		assertEquals(-1, row(schedules, 2, "부산 지점 회의"));

		days.performItemClick(null, row(days, 0, date), 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(ActOrderDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(Screens.MEMBER, detail.getStringExtra("ACT_USERID"));
		assertEquals("0", detail.getStringExtra("ACT_AUTH_GBN"));

		screen.findViewById(R.id.btn_act_state).performClick();
		LinearLayout tracks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tracks);
		tracks.getChildAt(1).performClick();
		screen.findViewById(R.id.btn_act_order_search).performClick();
		Screens.waitUntil("the approved days", () -> row(days, 0, date) < 0);
	}

	private static int row(ListView list, int field, String value) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (value.equals(((IconTextItem) list.getAdapter().getItem(i)).getData(field))) return i;
		}
		return -1;
	}
}
