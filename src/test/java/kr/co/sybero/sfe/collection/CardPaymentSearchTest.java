/*
 * Checks the card-payment list screen as the member, opened through Cards.open so the terminal
 * settings load first: the default and widened date ranges, the client filter, and opening a row.
 * Rows are matched by the approval number in field 4 and polled with Screens.waitUntil, since the
 * searches finish asynchronously.
 */
package kr.co.sybero.sfe.collection;

import static kr.co.sybero.sfe.Screens.text;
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
		// Seeing 50000001 shows that the first search of the default range has finished.
		Screens.waitUntil("this month's payments", () -> Screens.indexOf(list, 4, "50000001") >= 0);
		// indexOf gives -1 here: the 45-day-old approval lies outside the default range.
		assertEquals(-1, Screens.indexOf(list, 4, "50000005"));
		assertEquals("취소", Screens.itemWith(list, 4, "50000003").getData(0));

		screen.findViewById(R.id.tv_start_date).performClick();
		Screens.pickDate(-45);
		Screens.waitUntil("the older approval", () -> Screens.indexOf(list, 4, "50000005") >= 0);
		screen.findViewById(R.id.btn_client_code).performClick();
		Screens.pickInPopup(screen, ClientSearchPopup.class, R.id.btn_search, R.id.client_search_listview, 0, "50001");
		assertEquals("50001", text(screen, R.id.btn_client_code));
		// The search button runs the query with the picked client; the rows are checked only after
		// it settles.
		screen.findViewById(R.id.btn_card_payment_search).performClick();
		Screens.settle("the client's search");
		Screens.waitUntil("the client's payments", () -> Screens.indexOf(list, 4, "50000001") >= 0);
		// Field 2 holds the client name.
		for (int i = 0; i < list.getAdapter().getCount(); i++) assertEquals("한빛내과의원", Screens.item(list, i).getData(2));

		IconTextItem payment = Screens.itemWith(list, 4, "50000001");
		assertEquals("330,000", payment.getData(5));
		Screens.tap(list, 4, "50000001");
		// Robolectric records the started Intent instead of launching the detail screen.
		assertEquals(CardPaymentSearchDetail.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// The detail screen's payment is read from this static field, which must hold the tapped
		// row by now.
		assertEquals("새한약품", CardPaymentSearchDetail.cardPaymentListVO.getPARTNER_NAME());
		assertEquals("330,000", CardPaymentSearchDetail.cardPaymentListVO.getCARD_AMT());
	}
}
