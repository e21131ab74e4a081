package kr.co.sybero.sfe.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;

@RunWith(RobolectricTestRunner.class)
public class ActOrderDetailTest {

	/** The leader writes a follow-up instruction with a due date on a member's day; the day reopens approved, with it. */
	@Test
	public void leaderWritesAnInstructionOnAMembersDay() {
		String day = daysFromToday(-3, "yyyyMMdd"), due = daysFromToday(7, "yyyy.MM.dd");
		ActOrderDetail screen = Screens.open(Screens.LEADER, ActOrderDetail.class, fromActOrder(day, Screens.MEMBER2, "박영업", "0"));
		ListView acts = screen.findViewById(R.id.act_order_detail_listview);
		Screens.waitUntil("the member's day", () -> acts.getAdapter() != null && acts.getAdapter().getCount() > 0);
		assertEquals("서초약국", ((IconTextItem) acts.getAdapter().getItem(0)).getData(5));

		((EditText) screen.findViewById(R.id.edt_order_content)).setText("서초약국 재방문 후 결과 보고");
		((RadioGroup) screen.findViewById(R.id.FollowUpRG01)).check(R.id.target);
		screen.findViewById(R.id.btn_end_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(Integer.parseInt(due.substring(0, 4)), Integer.parseInt(due.substring(5, 7)) - 1, Integer.parseInt(due.substring(8)));
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(R.id.btn_act_order_detail_insert).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.waitUntil("the saved instruction", () -> "활동지시사항 등록을 완료했습니다.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));

		ActOrderDetail again = Robolectric.buildActivity(ActOrderDetail.class, fromActOrder(day, Screens.MEMBER2, "박영업", "1")).setup().get();
		Screens.waitUntil("the approved day", () -> "서초약국 재방문 후 결과 보고".equals(((EditText) again.findViewById(R.id.edt_order_content)).getText().toString()));
		assertTrue(((RadioButton) again.findViewById(R.id.target)).isChecked());
		assertEquals(due, ((TextView) again.findViewById(R.id.txt_end_date)).getText().toString());
		assertEquals("수정", ((Button) again.findViewById(R.id.btn_act_order_detail_insert)).getText().toString());
		ListView approved = again.findViewById(R.id.act_order_detail_listview);
		assertEquals("승인", ((IconTextItem) approved.getAdapter().getItem(0)).getData(19));
	}

	/** The member picker lists the leader's team, and the day of the member picked is shown on return. */
	@Test
	public void leaderPicksAnotherMember() {
		Screens.login(Screens.LEADER);
		ActivityController<ActOrderDetail> controller = Robolectric.buildActivity(ActOrderDetail.class,
				fromActOrder(daysFromToday(-2, "yyyyMMdd"), Screens.MEMBER, "이영업", "A")).setup();
		ActOrderDetail screen = controller.get();
		ListView acts = screen.findViewById(R.id.act_order_detail_listview);
		Screens.waitUntil("the member's day", () -> acts.getAdapter() != null && acts.getAdapter().getCount() > 0);

		screen.findViewById(R.id.btn_act_manager).performClick();
		ManagerSearchPopup popup = Robolectric.buildActivity(ManagerSearchPopup.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		ListView users = popup.findViewById(R.id.act_manager_listview);
		Screens.waitUntil("the team list", () -> users.getAdapter() != null && users.getAdapter().getCount() > 0);
		int row = -1;
		for (int i = 0; i < users.getAdapter().getCount(); i++) if (Screens.MEMBER2.equals(((IconTextItem) users.getAdapter().getItem(i)).getData(4))) row = i;
		users.performItemClick(null, row, row);
		controller.pause().resume();
		Screens.waitUntil("the picked member's day", () -> "서초약국".equals(((IconTextItem) acts.getAdapter().getItem(0)).getData(5)));
		assertEquals("박영업", ((Button) screen.findViewById(R.id.btn_act_manager)).getText().toString());
	}

	/** The intent ActOrder builds for a member's row (ACT_AUTH_GBN from the row's approval label). */
	private static Intent fromActOrder(String day, String member, String name, String auth) {
		return new Intent().putExtra("ACT_DATE", day).putExtra("ACT_USERID", member).putExtra("USERNAME", name)
				.putExtra("ACT_AUTH_GBN", auth).putExtra("TODAY", daysFromToday(0, "yyyyMMdd"));
	}

	private static String daysFromToday(int days, String format) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat(format).format(c.getTime());
	}
}
