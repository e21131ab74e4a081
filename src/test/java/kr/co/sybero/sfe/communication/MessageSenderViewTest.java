/*
 * Robolectric tests for MessageSenderView. The first searches recipients by name, selects one,
 * writes and confirms a note, then opens MessageView as that recipient and finds the note with its
 * sender. The second narrows recipients to a department chosen in BuSearchPopup and checks that a
 * user outside it is missing. Lists and the send date fill in after the screen opens, so each step
 * waits on the view it reads.
 */
package kr.co.sybero.sfe.communication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.pop.BuSearchPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageSenderViewTest {

	/** A recipient found by name, a note sent to them; it reaches their received box. */
	@Test
	public void findsARecipientByNameAndSends() {
		MessageSenderView sender = Screens.open(Screens.MEMBER, MessageSenderView.class, new Intent());
		// A non-empty send date shows that the screen's opening load is done before the search is
		// typed.
		Screens.waitUntil("the send date", () -> ((TextView) sender.findViewById(R.id.txt_send_date_set)).getText().length() > 0);

		Screens.search(sender, R.id.edt_normal_search, "김", R.id.btn_send_target_user_search);
		Screens.settle(); // the screen opens on every recipient: wait for the search to replace them
		ListView users = sender.findViewById(R.id.user_listview);
		Screens.waitUntil("the recipients found", () -> Screens.indexOf(users, 0, Screens.LEADER) >= 0);
		// A -1 from indexOf means MEMBER2 is absent from column 0, so the name search must have
		// excluded that user.
		assertEquals(-1, Screens.indexOf(users, 0, Screens.MEMBER2));
		Screens.tap(users, 0, Screens.LEADER);
		// Tapping a found row adds it to the selected list, and column 1 of that list's first row
		// holds the recipient's display name.
		assertEquals("김팀장", Screens.item(sender.findViewById(R.id.selected_user_listview), 0).getData(1));

		// Appending System.nanoTime makes the text unique on each run, so the received-box lookup
		// cannot match a note left by an earlier run.
		String text = "이름으로 찾아 보내는 쪽지 " + System.nanoTime();
		sender.findViewById(R.id.btn_message_write).performClick();
		((EditText) sender.findViewById(R.id.edt_contents)).setText(text);
		sender.findViewById(R.id.btn_insert_confirm).performClick();
		// This click answers the send confirmation. The completion is then read from the message
		// of whichever dialog is newest.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.waitUntil("the note sent", () -> "메세지 발송을 완료 했습니다.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// A successful send clears the selected recipients, leaving the list with zero rows.
		assertEquals(0, ((ListView) sender.findViewById(R.id.selected_user_listview)).getAdapter().getCount());

		// The recipient's box is opened as LEADER. The unique text is searched in column 5, and
		// column 3 of that row holds the sender's name.
		MessageView box = Screens.open(Screens.LEADER, MessageView.class, new Intent());
		ListView received = box.findViewById(R.id.message_listview);
		Screens.waitUntil("the note received", () -> Screens.indexOf(received, 5, text) >= 0);
		assertEquals("이영업", Screens.itemWith(received, 5, text).getData(3));
	}

	/** Recipients of the department picked in BuSearchPopup (서울사업부), not of another (부산사업부). */
	@Test
	public void findsTheRecipientsOfADepartment() {
		MessageSenderView sender = Screens.open(Screens.MEMBER, MessageSenderView.class, new Intent());
		Screens.settle(); // the screen opens on every recipient, then the date
		sender.findViewById(R.id.btn_bu_search).performClick();
		// Screens.started hands back the popup the click launched, so the department search and
		// pick happen in that activity.
		BuSearchPopup bu = Screens.started(sender, BuSearchPopup.class);
		bu.findViewById(R.id.btn_search).performClick();
		// Picking the row whose column 0 is P561 sets the department, which rewrites the sender
		// screen's title.
		Screens.tap(bu.findViewById(R.id.bu_search_listview), 0, "P561");
		// txt_user_title is read as a static field of MessageSenderView, not found through
		// findViewById.
		assertEquals("◎서울사업부 조회", MessageSenderView.txt_user_title.getText().toString());

		sender.findViewById(R.id.btn_send_target_user_search).performClick();
		Screens.settle();
		ListView users = sender.findViewById(R.id.user_listview);
		Screens.waitUntil("the department's users", () -> Screens.indexOf(users, 0, Screens.MEMBER2) >= 0);
		// A -1 for OTHER_TEAM shows that users outside the picked department are left out of the
		// list.
		assertEquals(-1, Screens.indexOf(users, 0, Screens.OTHER_TEAM));
	}
}
