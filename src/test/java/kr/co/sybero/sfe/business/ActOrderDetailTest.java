/*
 * Covers the leader's instruction screen for one member's day, opened with the extras ActOrder
 * puts on its intent. The first test saves an instruction with a follow-up choice and a due date.
 * It reopens the day with ACT_AUTH_GBN "1" and expects the saved text, choice and date, a 수정
 * button and an approved row. The second test changes the member through ManagerSearchPopup and
 * expects the picked member's day.
 */
package kr.co.sybero.sfe.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;

@RunWith(RobolectricTestRunner.class)
public class ActOrderDetailTest {

	/** The leader writes a follow-up instruction with a due date on a member's day; the day reopens approved, with it. */
	@Test
	public void leaderWritesAnInstructionOnAMembersDay() {
		// The day, three days back, is in the server's yyyyMMdd form; the due date, seven days
		// ahead, is in the dotted form the screen displays.
		String day = Acts.day(-3, false), due = Acts.day(7, true);
		ActOrderDetail screen = Screens.open(Screens.LEADER, ActOrderDetail.class, fromActOrder(day, Screens.MEMBER2, "박영업", "0"));
		ListView acts = Screens.listWithRows(screen, R.id.act_order_detail_listview);
		// Field 5 of the first row holds the client, proving the member's day loaded before
		// anything is written.
		assertEquals("서초약국", Screens.item(acts, 0).getData(5));

		((EditText) screen.findViewById(R.id.edt_order_content)).setText("서초약국 재방문 후 결과 보고");
		((RadioGroup) screen.findViewById(R.id.FollowUpRG01)).check(R.id.target);
		screen.findViewById(R.id.btn_end_date).performClick();
		// Seven days ahead, matching due above.
		Screens.pickDate(7);
		screen.findViewById(R.id.btn_act_order_detail_insert).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.waitUntil("the saved instruction", () -> "활동지시사항 등록을 완료했습니다.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));

		// Opened again with ACT_AUTH_GBN "1", as for an approved row; the wait ends when the saved
		// text comes back from the server.
		ActOrderDetail again = Robolectric.buildActivity(ActOrderDetail.class, fromActOrder(day, Screens.MEMBER2, "박영업", "1")).setup().get();
		Screens.waitUntil("the approved day", () -> "서초약국 재방문 후 결과 보고".equals(((EditText) again.findViewById(R.id.edt_order_content)).getText().toString()));
		assertTrue(((RadioButton) again.findViewById(R.id.target)).isChecked());
		assertEquals(due, ((TextView) again.findViewById(R.id.txt_end_date)).getText().toString());
		assertEquals("수정", ((Button) again.findViewById(R.id.btn_act_order_detail_insert)).getText().toString());
		ListView approved = again.findViewById(R.id.act_order_detail_listview);
		// Field 19 of the row holds its approval label.
		assertEquals("승인", Screens.item(approved, 0).getData(19));
	}

	/** The member picker lists the leader's team, and the day of the member picked is shown on return. */
	@Test
	public void leaderPicksAnotherMember() {
		Screens.login(Screens.LEADER);
		ActivityController<ActOrderDetail> controller = Robolectric.buildActivity(ActOrderDetail.class,
				fromActOrder(Acts.day(-2, false), Screens.MEMBER, "이영업", "A")).setup();
		ActOrderDetail screen = controller.get();
		ListView acts = Screens.listWithRows(screen, R.id.act_order_detail_listview);

		screen.findViewById(R.id.btn_act_manager).performClick();
		ManagerSearchPopup popup = Screens.started(screen, ManagerSearchPopup.class);
		Screens.tap(popup.findViewById(R.id.act_manager_listview), 4, Screens.MEMBER2);
		// The pause and resume mimic leaving for the popup and coming back; the picked member's
		// day is expected only after them.
		controller.pause().resume();
		Screens.waitUntil("the picked member's day", () -> "서초약국".equals(Screens.item(acts, 0).getData(5)));
		assertEquals("박영업", ((Button) screen.findViewById(R.id.btn_act_manager)).getText().toString());
	}

	/** The intent ActOrder builds for a member's row (ACT_AUTH_GBN from the row's approval label). */
	private static Intent fromActOrder(String day, String member, String name, String auth) {
		// ACT_DATE and TODAY use the server's yyyyMMdd form; TODAY is always today, whatever day
		// is opened.
		return new Intent().putExtra("ACT_DATE", day).putExtra("ACT_USERID", member).putExtra("USERNAME", name)
				.putExtra("ACT_AUTH_GBN", auth).putExtra("TODAY", Acts.day(0, false));
	}
}
