/*
 * Robolectric tests for MessageView's received and sent boxes. In both, rows are found by their
 * text in column 5, with column 1 as the read status and column 3 as the other party's name. The
 * first test reads an unread note and waits for its status to change, then switches to the sent
 * box, selects all and deletes it. It ends by checking that compose starts MessageSenderView. The
 * second opens the sent box on one instance, then deletes a note from the received box of a new
 * instance and expects the list to be reloaded without that note.
 */
package kr.co.sybero.sfe.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageViewTest {

	/** The leader's received box (reading an unread note marks it read), sent box (select all, delete), compose. */
	@Test
	public void readsSelectsAllDeletesAndComposes() {
		MessageView box = Screens.open(Screens.LEADER, MessageView.class, new Intent());
		ListView list = box.findViewById(R.id.message_listview);
		Screens.waitUntil("the received box", () -> Screens.indexOf(list, 5, "주간 보고 확인 부탁드립니다.") >= 0);
		assertEquals("미확인", Screens.itemWith(list, 5, "주간 보고 확인 부탁드립니다.").getData(1));
		assertEquals("이영업", Screens.itemWith(list, 5, "주간 보고 확인 부탁드립니다.").getData(3));

		// Tapping copies the note's text into txt_remark at once. The read status changes only
		// later, so it is waited for below.
		Screens.tap(list, 5, "주간 보고 확인 부탁드립니다.");
		assertEquals("주간 보고 확인 부탁드립니다.", ((EditText) box.findViewById(R.id.txt_remark)).getText().toString());
		// The indexOf test guards the itemWith call while the list may not yet hold the row again.
		Screens.waitUntil("the note marked read", () -> Screens.indexOf(list, 5, "주간 보고 확인 부탁드립니다.") >= 0
				&& Screens.itemWith(list, 5, "주간 보고 확인 부탁드립니다.").getData(1).equals("확인"));

		box.findViewById(R.id.btn_send_msg_box).performClick();
		Screens.waitUntil("the sent box", () -> Screens.indexOf(list, 5, "교육 일정 확인 바랍니다.") >= 0);
		assertEquals("박영업", Screens.itemWith(list, 5, "교육 일정 확인 바랍니다.").getData(3));
		// The name-column header differs between the two boxes, so its text confirms that the sent
		// box is showing.
		assertEquals("받는사람", ((TextView) box.findViewById(R.id.rev_send_name)).getText().toString());
		box.findViewById(R.id.btn_total_select).performClick();
		box.findViewById(R.id.btn_delete_confirm).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Here the delete result arrives as a toast, whereas a send result in the sender screen is
		// read from a dialog message.
		Screens.waitUntil("the delete", () -> "메세지 삭제를 완료 했습니다.".equals(ShadowToast.getTextOfLatestToast()));
		// The empty list gets its own wait, since the toast alone does not show that the adapter
		// was refilled.
		Screens.waitUntil("the emptied sent box", () -> list.getAdapter().getCount() == 0);

		box.findViewById(R.id.btn_send_msg).performClick();
		// Compose starts a new activity rather than switching boxes, so the intent is taken from
		// this activity's shadow.
		assertEquals(MessageSenderView.class.getName(), shadowOf(box).getNextStartedActivity().getComponent().getClassName());
	}

	/** Deleting in the received box, after the sent box was open in an earlier visit, takes the note out of the received box. */
	@Test
	public void deletesFromTheReceivedBoxAfterAVisitToTheSentBox() {
		// This first instance only makes the sent box the last one shown, which is the situation
		// the second instance is tested in.
		MessageView before = Screens.open(Screens.MEMBER2, MessageView.class, new Intent());
		before.findViewById(R.id.btn_send_msg_box).performClick();
		Screens.waitUntil("the sent box", () -> Screens.indexOf((ListView) before.findViewById(R.id.message_listview), 5, "강남병원 방문 결과 보고드립니다.") >= 0);

		// The second instance is built directly with Robolectric under the same user and opens on
		// the received box.
		MessageView box = Robolectric.buildActivity(MessageView.class, new Intent()).setup().get();
		ListView list = box.findViewById(R.id.message_listview);
		Screens.waitUntil("the received box", () -> Screens.indexOf(list, 5, "지난달 판촉 결과 공유합니다.") >= 0);
		Screens.tap(list, 5, "지난달 판촉 결과 공유합니다.");
		// The adapter shown before the delete is kept so that a reload can be detected by object
		// identity.
		Object shown = list.getAdapter();
		box.findViewById(R.id.btn_delete_confirm).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The wait ends when a different adapter object is set, not when the row count changes.
		Screens.waitUntil("the box reloaded", () -> list.getAdapter() != shown);
		assertEquals(-1, Screens.indexOf(list, 5, "지난달 판촉 결과 공유합니다."));
		// Another received note must remain, which shows the delete removed only the tapped row.
		assertTrue(Screens.indexOf(list, 5, "부산 지역 판촉물 공유합니다.") >= 0);
	}
}
