package kr.co.sybero.sfe.collection;

import static kr.co.sybero.sfe.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;

/** The app runs on tablets: on a phone-size screen the card form leaves the signature pad no height. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class CardPaymentTest {

	/**
	 * 카드결제 from the menu: client 한빛내과의원 and its partner 새한약품 (balance 4,170,000원, the partner's terminal id,
	 * receipt e-mail and SMS number), 250,000원 일시불, signed, approved by the terminal; then the e-mail receipt (to a domain
	 * picked from the list), the SMS and the SMS number saved for the client, which the next pick of the client brings back.
	 */
	@Test
	public void collectsByCardThroughAPartner() {
		CardPayment screen = Cards.open(Screens.MEMBER, CardPayment.class, new Intent());
		Screens.waitUntil("the e-mail domains", () -> screen.menuItemEmailAddr != null);
		chooseClient(screen, "50001");
		assertEquals("hanbit", text(screen, R.id.edt_email_set));
		assertEquals("@clinic.test", text(screen, R.id.btn_email_set1));

		screen.findViewById(R.id.btn_partner).performClick();
		Screens.tap(screen.findViewById(R.id.search_listview_partner), 0, "59001");
		Screens.waitUntil("the partner's receipt e-mail", () -> "pay".equals(text(screen, R.id.edt_email_set)));
		assertEquals("4,170,000원", text(screen, R.id.tv_balance));
		assertEquals("@saehan.test", text(screen, R.id.btn_email_set1));
		assertEquals(View.GONE, screen.findViewById(R.id.btn_update).getVisibility());
		Screens.pickInMenu(screen, R.id.btn_email_set1, "@gmail.com");

		((EditText) screen.findViewById(R.id.edt_payment_money_set)).setText("250000");
		enterCard(screen, "4111", "1111", "1111", "1111");
		((EditText) screen.findViewById(R.id.edt_sms_number2)).setText("7000");
		((EditText) screen.findViewById(R.id.edt_sms_number3)).setText("2512");
		screen.findViewById(R.id.btn_request_confirm).performClick();
		Cards.sign(screen);
		screen.findViewById(R.id.btn_request_confirm).performClick();
		Screens.confirm("결제금액 : 250,000원  승인요청하시겠습니까?");

		Screens.waitUntil("the approval", () -> text(screen, R.id.tv_r_pno).matches("승인완료\\(\\d{8}\\)"));
		assertEquals("50001 한빛내과의원", text(screen, R.id.tv_r_client));
		assertEquals("비자카드", text(screen, R.id.tv_r_card_name));
		assertEquals("4111-****-****-****", text(screen, R.id.tv_r_card_no));
		assertEquals("250,000원", text(screen, R.id.tv_r_amt));
		Cards.waitForToast("이메일 영수증 전송 완료");
		Cards.waitForToast("SMS 전송에 성공하였습니다.");
		Screens.waitUntil("the form cleared", () -> text(screen, R.id.tv_client_id).isEmpty());
		assertEquals("카드결제 승인 완료. 감사합니다.", text(screen, R.id.tv_msg));

		screen.findViewById(R.id.btn_ok).performClick();
		chooseClient(screen, "50001");
		assertEquals("7000", text(screen, R.id.edt_sms_number2));
		assertEquals("2512", text(screen, R.id.edt_sms_number3));
	}

	/** A card whose number fails the check digit: the terminal declines it and the screen shows why. */
	@Test
	public void showsTheTerminalsDecline() {
		CardPayment screen = Cards.open(Screens.MEMBER, CardPayment.class, new Intent());
		Screens.waitUntil("the e-mail domains", () -> screen.menuItemEmailAddr != null);
		chooseClient(screen, "50001");
		((EditText) screen.findViewById(R.id.edt_payment_money_set)).setText("30000");
		enterCard(screen, "4111", "1111", "1111", "1112");
		screen.findViewById(R.id.btn_request_confirm).performClick();
		Cards.sign(screen);
		screen.findViewById(R.id.btn_request_confirm).performClick();
		Screens.confirm("결제금액 : 30,000원");
		assertTrue(String.valueOf(org.robolectric.Shadows.shadowOf(Screens.dialog("카드승인거절")).getMessage()).contains("유효하지 않은 카드번호입니다"));
	}

	/** A client the company does not collect from by card (no terminal id): the screen says so. */
	@Test
	public void refusesAClientWithoutATerminalId() {
		CardPayment screen = Cards.open(Screens.MEMBER, CardPayment.class, new Intent());
		Screens.waitUntil("the e-mail domains", () -> screen.menuItemEmailAddr != null);
		screen.findViewById(R.id.btn_cardbluetooth_customer).performClick();
		screen.findViewById(R.id.btn_customer_search_name).performClick();
		Screens.search(screen, R.id.edt_customer_search, "논현", R.id.btn_customer_search_confirm);
		Screens.tap(screen.findViewById(R.id.search_listview), 0, "50002");
		Cards.waitForToast("[수금할 수 없는 거래처입니다.] 해당 거래처의 단말기번호(TID)가 없습니다. 관리팀에 에러메세지를 문의하세요. ");
	}

	/** The back key asks before the payment screen closes: the screen stays until 확인. */
	@Test
	public void theBackKeyAsksBeforeClosing() {
		CardPayment screen = Cards.open(Screens.MEMBER, CardPayment.class, new Intent());
		Screens.settle();
		Screens.backKey(screen);
		AlertDialog question = Screens.dialog("카드결제 창을 닫으시겠습니까?");
		assertFalse(screen.isFinishing());
		Screens.press(question, DialogInterface.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
	}

	/** Searches the client by name and picks it; waits until its receipt details are filled in (the terminal's shop information follows). */
	private static void chooseClient(CardPayment screen, String clientId) {
		screen.findViewById(R.id.btn_cardbluetooth_customer).performClick();
		screen.findViewById(R.id.btn_customer_search_name).performClick();
		Screens.search(screen, R.id.edt_customer_search, "한빛", R.id.btn_customer_search_confirm);
		Screens.tap(screen.findViewById(R.id.search_listview), 0, clientId);
		Screens.waitUntil("the client's receipt details", () -> clientId.equals(text(screen, R.id.tv_client_id)) && !text(screen, R.id.edt_sms_number2).isEmpty());
	}

	private static void enterCard(CardPayment screen, String... parts) {
		int[] ids = { R.id.edt_card_number1, R.id.edt_card_number2, R.id.edt_card_number3, R.id.edt_card_number4 };
		for (int i = 0; i < ids.length; i++) ((EditText) screen.findViewById(ids[i])).setText(parts[i]);
		Screens.pickInMenu(screen, R.id.btn_valid_date_month_set, "12");
		Screens.pickInMenu(screen, R.id.btn_valid_date_year_set, Cards.year(3));
	}
}
