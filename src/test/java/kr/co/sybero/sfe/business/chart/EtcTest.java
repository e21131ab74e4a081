/*
 * Checks the memo chart screen: the client's memos are loaded, four are edited and saved, then
 * read back in a new screen along with the modifier and date on the client's master data. The edit
 * button toggles between edit and save through confirm dialogs. The other tests cover cancelling
 * the back-key question and pressing save with no client chosen.
 */
package kr.co.sybero.sfe.business.chart;

import static kr.co.sybero.sfe.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;

/** Seed (stubs/server/db/30-chart.sql): 30004 with the memo "전 메모". */
@RunWith(RobolectricTestRunner.class)
public class EtcTest {

	/**
	 * One press of the shared edit button plus the expected confirmation; whether it asks to edit
	 * or to save depends on the current mode.
	 */
	private static void toggleEdit(Etc screen, String question) {
		screen.findViewById(R.id.btn_act_chart_edit).performClick();
		Screens.confirm(question);
	}

	@Test
	public void showsTheClientsMemosThenSavesThemWithTheUserAndTheServerDate() {
		Charts.choose("30004", "차트가정의원");
		Etc screen = Charts.open(Etc.class, new Intent()).get();
		Screens.waitUntil("the memos", () -> text(screen, R.id.txt_etc1).equals("전 메모"));
		toggleEdit(screen, "편집 하시겠습니까?");
		((EditText) screen.findViewById(R.id.edt_etc1)).setText("주차는 뒤편");
		((EditText) screen.findViewById(R.id.edt_etc3)).setText("분원 개설 예정");
		((EditText) screen.findViewById(R.id.edt_etc4)).setText("격주 방문");
		((EditText) screen.findViewById(R.id.edt_etc5)).setText("원장 부재 잦음");
		// edt_etc2 is left untouched, and only the four fields set above are checked after the
		// reload.
		toggleEdit(screen, "저장 하시겠습니까?");
		Screens.dialog("기타사항 저장을 완료 했습니다.");

		// A new screen on the same static client has to read the memos back from the server.
		Etc again = Charts.build(Etc.class, new Intent());
		Screens.waitUntil("the saved memos", () -> text(again, R.id.txt_etc1).equals("주차는 뒤편"));
		assertEquals("분원 개설 예정", text(again, R.id.txt_etc3));
		assertEquals("격주 방문", text(again, R.id.txt_etc4));
		assertEquals("원장 부재 잦음", text(again, R.id.txt_etc5));
		// the client's master data tells who changed it last, and when
		ClientInfo info = Charts.build(ClientInfo.class, new Intent().putExtra("CLIENTID", "30004").putExtra("CLIENT_NAME", "차트가정의원")
				.putExtra("MANAGER_CODE", Screens.MEMBER).putExtra("MANAGER_NAME", "이영업"));
		Screens.waitUntil("the master data", () -> text(info, R.id.txt_owner).equals("서원장"));
		// Saving memos also sets the client's modification day to today and the modifier to the
		// member.
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), text(info, R.id.txt_mod_day));
		assertEquals("(이영업)", text(info, R.id.txt_modifier_name));
	}

	@Test
	public void theBackKeyAsksFirstAndCancelKeepsTheScreen() {
		Charts.choose("30004", "차트가정의원");
		Etc screen = Charts.open(Etc.class, new Intent()).get();
		Screens.settle();
		Screens.backKey(screen);
		// The negative button cancels the close, so the screen must still be running.
		Screens.press("활동 차트 창을 닫으시겠습니까?", DialogInterface.BUTTON_NEGATIVE);
		assertFalse(screen.isFinishing());
	}

	@Test
	public void withNoClientChosenTheSaveOnlyAsksForOneAndLeavesEditing() {
		Charts.choose("", "");
		Etc screen = Charts.open(Etc.class, new Intent()).get();
		toggleEdit(screen, "편집 하시겠습니까?");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.edt_etc1).getVisibility());
		// The second press, which would save, shows a toast instead of the save question and
		// leaves edit mode: the edit fields are hidden and the text views are shown again.
		screen.findViewById(R.id.btn_act_chart_edit).performClick();
		assertEquals("거래처가 선택되지 않았습니다. 거래처를 선택 후 다시 시도하세요.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.findViewById(R.id.edt_etc1).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_etc5).getVisibility());
	}
}
