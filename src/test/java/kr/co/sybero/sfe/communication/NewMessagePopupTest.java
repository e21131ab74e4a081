/*
 * Robolectric tests for NewMessagePopup, fed by the private check(). check() runs
 * MessageCheckService once and returns the popup intent it started, or null. The first test
 * confirms the note and expects a second check to find nothing new. The second replies, expects
 * MessageSenderView preset with the sender as recipient, and sends the reply. The third writes a
 * saved sender into the "pacific" preferences, empties the static note and opens the popup with no
 * intent. It then expects the reply to go to that saved sender.
 */
package kr.co.sybero.sfe.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NewMessagePopupTest {

	/** 확인 marks the note read: the next check finds nothing new. */
	@Test
	public void okMarksTheNoteRead() {
		Screens.login(Screens.MEMBER2);
		// The popup is built from the intent the check fired, so it carries the note extra exactly
		// as the service sent it.
		NewMessagePopup popup = Robolectric.buildActivity(NewMessagePopup.class, check()).setup().get();
		// The message shows the sender's name with the id in parentheses, then a blank line, then
		// the note text.
		assertEquals("보낸사람 : 최영업(201000004)\n\n부산 지역 판촉물 공유합니다.", ((TextView) popup.findViewById(R.id.message)).getText().toString());
		popup.findViewById(R.id.ok).performClick();
		Screens.waitUntil("the popup closed", popup::isFinishing);
		// A second check that starts no popup means the confirm already marked the note as read.
		assertNull(check());
	}

	/** 답장 marks the note read and opens the sender screen with the note's sender as recipient; the reply is sent. */
	@Test
	public void replyMarksReadAndSendsTheReply() {
		Screens.menu(Screens.MEMBER);
		NewMessagePopup popup = Robolectric.buildActivity(NewMessagePopup.class, check()).setup().get();
		popup.findViewById(R.id.reply).performClick();
		// peekNextStartedActivity leaves the intent in the queue, so Screens.started can still
		// take it afterwards.
		Screens.waitUntil("the reply screen", () -> shadowOf(popup).peekNextStartedActivity() != null);
		MessageSenderView sender = Screens.started(popup, MessageSenderView.class);
		// Replying also marks the note read: a check run once the reply screen is open starts no
		// popup.
		assertNull(check());

		ListView to = sender.findViewById(R.id.selected_user_listview);
		// Column 0 of the preset recipient holds the user code, which must equal the note's sender
		// LEADER.
		assertEquals(Screens.LEADER, Screens.item(to, 0).getData(0));
		Screens.waitUntil("the send date", () -> ((TextView) sender.findViewById(R.id.txt_send_date_set)).getText().length() > 0);
		((EditText) sender.findViewById(R.id.edt_contents)).setText("자료 확인했습니다.");
		sender.findViewById(R.id.btn_insert_confirm).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.waitUntil("the reply sent", () -> "메세지 발송을 완료 했습니다.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}

	/** Opened without the note, the popup replies to the sender that the last check saved (the first seed note). */
	@Test
	public void withoutTheNoteItRepliesToTheSavedSender() {
		Screens.menu(Screens.MEMBER2);
		// MSG_DATE is set to six days before today in BASIC_ISO_DATE form (yyyyMMdd), and MSG_SEQ
		// to 1. commit() writes synchronously, so the values are in place when the popup is built.
		RuntimeEnvironment.getApplication().getSharedPreferences("pacific", Context.MODE_PRIVATE).edit()
				.putString("MSG_DATE", LocalDate.now().minusDays(6).format(DateTimeFormatter.BASIC_ISO_DATE)).putInt("MSG_SEQ", 1)
				.putString("SENDERID", Screens.OTHER_TEAM).putString("SENDERNAME", "최영업").commit();
		// An empty NEW_MSG_VO replaces any note left in the static field, so only the saved
		// preferences can supply the sender.
		NewMessagePopup._NEW_MSG_VO = new NEW_MSG_VO();
		// The popup is built without an intent, so it has no "_NEW_MSG_VO" extra to read.
		NewMessagePopup popup = Robolectric.buildActivity(NewMessagePopup.class).setup().get();
		popup.findViewById(R.id.reply).performClick();
		Screens.waitUntil("the reply screen", () -> shadowOf(popup).peekNextStartedActivity() != null);
		MessageSenderView sender = Screens.started(popup, MessageSenderView.class);
		// The preset recipient must be OTHER_TEAM, the SENDERID written into the preferences
		// above.
		assertEquals(Screens.OTHER_TEAM, Screens.item(sender.findViewById(R.id.selected_user_listview), 0).getData(0));
	}

	/** runs MessageCheckService's check once and returns the popup intent it fires (null: no new note) */
	private static Intent check() {
		// This drains the started-activity queue, so the intent returned below can only come from
		// this check. The loop body is empty because each call already removes one intent.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// screens started before this check
		}
		// A fresh service is created on each call, and its creation starts the check.
		ServiceController<MessageCheckService> service = Robolectric.buildService(MessageCheckService.class).create();
		// The end of the check is marked by stopSelf; callers rely on any popup having been
		// started before that stop.
		Screens.waitUntil("the check", () -> shadowOf(service.get()).isStoppedBySelf());
		// Returns null when the check started nothing, which callers treat as no new note.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
