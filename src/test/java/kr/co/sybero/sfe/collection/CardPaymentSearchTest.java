package kr.co.sybero.sfe.collection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;

@RunWith(RobolectricTestRunner.class)
public class CardPaymentSearchTest {

	/**
	 * 카드결제조회 from the menu: this month's approvals and cancellations; from 45 days back the older approval too;
	 * narrowed to 한빛내과의원 (ClientSearchPopup); a row opens CardPaymentSearchDetail with that payment.
	 */
	@Test
	public void listsPaymentsByDaysAndClientAndOpensOne() {
		CardPaymentSearch screen = Cards.open(Screens.MEMBER, CardPaymentSearch.class, new Intent());
		ListView list = (ListView) screen.findViewById(R.id.card_payment_listview);
		Screens.waitUntil("this month's payments", () -> Cards.find(list, 4, "50000001") >= 0);
		assertEquals(-1, Cards.find(list, 4, "50000005"));
		assertEquals("취소", row(list, "50000003").getData(0));

		screen.findViewById(R.id.tv_start_date).performClick();
		Cards.pickDate(-45);
		Screens.waitUntil("the older approval", () -> Cards.find(list, 4, "50000005") >= 0);
		screen.findViewById(R.id.btn_client_code).performClick();
		Cards.popup(screen, ClientSearchPopup.class, R.id.btn_search, R.id.client_search_listview, 0, "C50001");
		assertEquals("C50001", Cards.text(screen, R.id.btn_client_code));
		screen.findViewById(R.id.btn_card_payment_search).performClick();
		Screens.waitUntil("the client's payments", () -> Cards.find(list, 4, "50000001") >= 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) assertEquals("한빛내과의원", ((IconTextItem) list.getAdapter().getItem(i)).getData(2));

		IconTextItem payment = row(list, "50000001");
		assertEquals("330,000", payment.getData(5));
		list.performItemClick(null, Cards.find(list, 4, "50000001"), 0);
		assertEquals(CardPaymentSearchDetail.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals("새한약품", CardPaymentSearchDetail.cardPaymentListVO.getPARTNER_NAME());
		assertEquals("330,000", CardPaymentSearchDetail.cardPaymentListVO.getCARD_AMT());
	}

	private static IconTextItem row(ListView list, String approvalNo) {
		return (IconTextItem) list.getAdapter().getItem(Cards.find(list, 4, approvalNo));
	}
}
