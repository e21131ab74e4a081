package kr.co.sybero.sfe.collection;

import static kr.co.sybero.sfe.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;

/** The app runs on tablets: on a phone-size screen the card form leaves the signature pad no height. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class CardPaymentSearchDetailTest {

	/**
	 * Today's approval 50000001 opened from 카드결제조회: 승인취소 (terminal shop information, not cancelled yet), the card
	 * again, the signature, 취소요청: the terminal cancels it; the e-mail receipt, the SMS and the SMS number follow and
	 * the screen closes.
	 */
	@Test
	public void cancelsTodaysApproval() {
		CardPaymentSearchDetail screen = detail("50000001");
		screen.findViewById(R.id.btn_request_confirm).performClick();
		Screens.waitUntil("the card entry", () -> "서  명".equals(text(screen, R.id.btn_request_confirm)));
		enterCard(screen);
		screen.findViewById(R.id.btn_request_confirm).performClick();
		Cards.sign(screen);
		screen.findViewById(R.id.btn_request_confirm).performClick();
		Screens.confirm("카드취소 하시겠습니까?");
		Screens.press("카드취소성공", DialogInterface.BUTTON_NEUTRAL);
		Cards.waitForToast("이메일 영수증 전송 완료");
		Cards.waitForToast("SMS 전송에 성공하였습니다.");
		Screens.waitUntil("the screen closed", screen::isFinishing);
	}

	/** An approval cancelled already (50000002): 승인취소 says so, and no card entry opens. */
	@Test
	public void refusesAnApprovalCancelledAlready() {
		CardPaymentSearchDetail screen = detail("50000002");
		screen.findViewById(R.id.btn_request_confirm).performClick();
		Screens.dialog("이미 승인 취소된 건입니다.");
		assertEquals("승인취소", text(screen, R.id.btn_request_confirm));
	}

	/** The cancellation 50000003 (no 승인취소 on it): 영수증전송 sends its receipt again and closes. */
	@Test
	public void resendsTheReceipt() {
		CardPaymentSearchDetail screen = detail("50000003");
		assertEquals(View.GONE, screen.findViewById(R.id.btn_request_confirm).getVisibility());
		screen.findViewById(R.id.btn_card_search_view).performClick();
		Screens.confirm("거래처 결제취소 확인영수증 전송");
		Cards.waitForToast("이메일 영수증 전송 완료");
		Screens.waitUntil("the screen closed", screen::isFinishing);
	}

	/** When the signature can't be written (the terminal folder is gone), the screen says so and sends no cancellation. */
	@Test
	public void sendsNoCancellationWithoutTheSignatureFile() throws Exception {
		CardPaymentSearchDetail screen = detail("50000001");
		screen.findViewById(R.id.btn_request_confirm).performClick();
		Screens.waitUntil("the card entry", () -> "서  명".equals(text(screen, R.id.btn_request_confirm)));
		File folder = new File(MenuView._KiccInfoVO.getKiccPath());
		for (File f : folder.listFiles()) {
			if (f.isDirectory()) for (File g : f.listFiles()) g.delete();
			f.delete();
		}
		Files.delete(folder.toPath());
		Files.write(folder.toPath(), new byte[] { 0 });
		enterCard(screen);
		screen.findViewById(R.id.btn_request_confirm).performClick();
		Cards.sign(screen);
		screen.findViewById(R.id.btn_request_confirm).performClick();
		Screens.confirm("카드취소 하시겠습니까?");
		Screens.dialog("서명파일 변환오류로 카드취소할 수 없습니다.");
		for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof ProgressDialog && "카드 취소중...".equals(String.valueOf(shadowOf((ProgressDialog) d).getMessage())));
		Files.delete(folder.toPath());
	}

	/** Opens 카드결제조회 and taps the payment; builds the detail screen as the list starts it, and waits for its day check. */
	private static CardPaymentSearchDetail detail(String approvalNo) {
		CardPaymentSearch search = Cards.open(Screens.MEMBER, CardPaymentSearch.class, new Intent());
		CardPaymentSearchDetail screen = Screens.openRow(search, search.findViewById(R.id.card_payment_listview), 4, approvalNo, CardPaymentSearchDetail.class);
		Screens.waitUntil("the e-mail domains", () -> screen.menuItemEmailAddr != null);
		assertTrue(text(screen, R.id.txt_ok_number_detail).endsWith(approvalNo));
		return screen;
	}

	private static void enterCard(CardPaymentSearchDetail screen) {
		String[] parts = { "4111", "1111", "1111", "1111" };
		int[] ids = { R.id.edt_card_number1, R.id.edt_card_number2, R.id.edt_card_number3, R.id.edt_card_number4 };
		for (int i = 0; i < ids.length; i++) ((EditText) screen.findViewById(ids[i])).setText(parts[i]);
		Screens.pickInMenu(screen, R.id.btn_valid_date_month_set, "12");
		Screens.pickInMenu(screen, R.id.btn_valid_date_year_set, Cards.year(3));
		((EditText) screen.findViewById(R.id.edt_sms_number2)).setText("7000");
		((EditText) screen.findViewById(R.id.edt_sms_number3)).setText("3003");
	}
}
