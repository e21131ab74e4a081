/*
 * Opens the client card popup as the second member, with the client id and name that a route point
 * tap passes, and checks each field the card fills from the client's record.
 */
package kr.co.sybero.sfe.map;

import static kr.co.sybero.sfe.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;

@RunWith(RobolectricTestRunner.class)
public class ClientInfoPopupTest {

	/** the card of 서초치과의원, as a tap on its route point opens it (stubs/server/db/80-map.sql) */
	@Test
	public void clientCard() {
		ClientInfoPopup card = Screens.open(Screens.MEMBER2, ClientInfoPopup.class,
				new Intent().putExtra("CLIENTID", "80001").putExtra("CLIENT_NAME", "서초치과의원"));
		// A non-empty address is taken as the sign that the card's data has arrived.
		Screens.waitUntil("the card", () -> !text(card, R.id.addr).isEmpty());

		assertEquals("서초치과의원(80001)", text(card, R.id.title));
		assertEquals("서울시 서초구 서초동 8", text(card, R.id.addr));
		assertEquals("02-3470-8001", text(card, R.id.tel));
		assertEquals("010-2222-8001", text(card, R.id.tel2));
		assertEquals("고원장", text(card, R.id.cstmr_name));
		// The potential keeps its grouping commas and the rate is shown with one decimal and a
		// percent sign.
		assertEquals("8,000,000", text(card, R.id.mb_potentail));
		assertEquals("0.0%", text(card, R.id.rate));
		// The last call date is relative to today: the 15th of the month before, with the ISO
		// dashes turned into dots, so the test holds in any month.
		String lastCall = LocalDate.now().minusMonths(1).withDayOfMonth(15).toString().replace('-', '.');
		assertEquals(lastCall, text(card, R.id.visit_date));
		assertEquals("원장 면담, 다음 주 재방문", text(card, R.id.cslt_ctnt));
	}
}
