/*
 * Follows one received instruction through the member's screens. The list first shows it
 * unconfirmed and in progress, and the detail screen opened from its row saves a confirmation with
 * a progress note. A freshly built list must then show it confirmed, still in progress, with the
 * note; rows are matched by the instruction text in IconTextItem field 4, while fields 6, 8 and 14
 * hold those states and the note.
 */
package kr.co.sybero.sfe.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;

@RunWith(RobolectricTestRunner.class)
public class ActOrderCheckTest {

	/**
	 * Instruction text used both to find the row and to check the detail screen.
	 */
	private static final String ORDER = "서울내과 처방 확대 방안 보고";

	/** The member opens an instruction received, confirms it while it stays in progress, and reports; the list shows both states. */
	@Test
	public void memberConfirmsAnInstructionAndReportsProgress() {
		ActOrderCheck list = Screens.open(Screens.MEMBER, ActOrderCheck.class, new Intent());
		ListView orders = list.findViewById(R.id.act_order_check_listview);
		// The list is loaded from the server, so the test waits for the row rather than reading it
		// at once.
		Screens.waitUntil("the instructions received", () -> Screens.indexOf(orders, 4, ORDER) >= 0);
		IconTextItem order = Screens.itemWith(orders, 4, ORDER);
		assertEquals("미확인", order.getData(6));
		assertEquals("진행중", order.getData(8));

		ActOrderCheckDetail detail = Screens.openRow(list, orders, 4, ORDER, ActOrderCheckDetail.class);
		// The detail screen shows a dialog while it fetches the server time; input is given only
		// after that dialog is gone.
		Screens.waitUntil("the server time", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(ORDER, ((TextView) detail.findViewById(R.id.txt_act_order_contents)).getText().toString());
		assertEquals("김팀장", ((TextView) detail.findViewById(R.id.txt_act_order_owner_name)).getText().toString());
		((RadioGroup) detail.findViewById(R.id.CheckYNRG01)).check(R.id.check);
		((EditText) detail.findViewById(R.id.edt_act_order_ing_contents)).setText("처방 확대 방안 초안 작성 중");
		detail.findViewById(R.id.btn_act_order_check_insert).performClick();
		// Saving asks for confirmation first; the positive button sends it, and the title of the
		// next alert is the success message waited for.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.waitUntil("the report", () -> "활동지시확인 진행결과 등록을 완료했습니다.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));

		// A new ActOrderCheck is built so the states come from a fresh load, not from the rows
		// already drawn.
		ActOrderCheck again = Robolectric.buildActivity(ActOrderCheck.class, new Intent()).setup().get();
		ListView reloaded = again.findViewById(R.id.act_order_check_listview);
		Screens.waitUntil("the instructions received", () -> Screens.indexOf(reloaded, 4, ORDER) >= 0);
		IconTextItem reported = Screens.itemWith(reloaded, 4, ORDER);
		assertEquals("확인", reported.getData(6));
		assertEquals("진행중", reported.getData(8));
		assertEquals("처방 확대 방안 초안 작성 중", reported.getData(14));
	}
}
