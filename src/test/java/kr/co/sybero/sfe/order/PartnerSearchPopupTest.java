/*
 * Starts the partner search popup directly with the GUBUN and CLIENTID extras it reads, searches a
 * client's partners by name, and checks what it hands back to the caller.
 */
package kr.co.sybero.sfe.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.pop.PartnerSearchPopup;

@RunWith(RobolectricTestRunner.class)
public class PartnerSearchPopupTest {

	/**
	 * Nothing in the app starts the popup; its Intent (GUBUN, CLIENTID) does. Partners: stubs/server/db/40-order.sql.
	 * A popup opens in name mode, even after an earlier one was switched to codes.
	 */
	@Test
	public void searchesTheClientsPartnersAndReturnsThePick() {
		Screens.login(Screens.MEMBER);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartnerSearchPopup.class).putExtra("GUBUN", R.id.btn_client_code).putExtra("CLIENTID", "40001");
		// A first popup is switched to code search and left as it is; the second, built from the
		// same Intent, must still start in name mode.
		Robolectric.buildActivity(PartnerSearchPopup.class, intent).setup().get().findViewById(R.id.btn_search_code).performClick();
		PartnerSearchPopup popup = Robolectric.buildActivity(PartnerSearchPopup.class, intent).setup().get();
		ListView list = (ListView) popup.findViewById(R.id.partner_search_listview);
		// In name mode the list starts with an ALL row at position 0.
		assertEquals(0, Screens.indexOf(list, 0, "ALL"));

		((EditText) popup.findViewById(R.id.edt_search)).setText("약품");
		popup.findViewById(R.id.btn_search).performClick();
		// Two partners match the name fragment, and the first carries 49001.
		Screens.waitUntil("the partners", () -> list.getAdapter().getCount() == 2);
		Screens.itemWith(list, 0, "49001");
		// Tapping the second row sets RESULT_OK with its code under CLIENT_CODE and the block name
		// under USERNAME.
		Screens.tap(list, 1, "대한약품");
		assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
		assertEquals("49002", shadowOf(popup).getResultIntent().getStringExtra("CLIENT_CODE"));
		assertEquals("해운대블록", shadowOf(popup).getResultIntent().getStringExtra("USERNAME"));
	}
}
