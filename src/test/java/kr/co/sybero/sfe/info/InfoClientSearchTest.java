/*
 * One Robolectric test of InfoClientSearch. A team leader starts with their own code on the
 * manager button and picks MEMBER in ManagerSearchPopup. The leader then searches clients by name
 * and expects every row to belong to that member and to contain the search text.
 */
package kr.co.sybero.sfe.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoClientSearchTest {

	/** 거래처정보: a team leader picks a member in the manager picker, then finds that member's clients by name. */
	@Test
	public void findsAManagersClientsByName() {
		InfoClientSearch screen = Screens.open(Screens.LEADER, InfoClientSearch.class, new Intent());
		// The manager button starts out showing the logged-in user's code.
		assertEquals(Screens.LEADER, ((Button) screen.findViewById(R.id.btn_manager_code)).getText().toString());

		screen.findViewById(R.id.btn_manager_code).performClick();
		// The pick is made in ManagerSearchPopup's list by matching MEMBER in column 4, and the
		// chosen code comes back onto the button.
		Screens.pickInPopup(screen, ManagerSearchPopup.class, 0, R.id.act_manager_listview, 4, Screens.MEMBER);
		assertEquals(Screens.MEMBER, ((Button) screen.findViewById(R.id.btn_manager_code)).getText().toString());

		Screens.search(screen, R.id.edt_client_name, "서울", R.id.btn_info_client_search);
		ListView clients = Screens.listWithRows(screen, R.id.info_client_listview);
		assertTrue(Screens.indexOf(clients, 1, "서울내과의원") >= 0);
		for (int i = 0; i < clients.getAdapter().getCount(); i++) {
			// Column 10 is the manager code and column 1 the client name, so each row must be
			// MEMBER's and contain the search text.
			assertEquals(Screens.MEMBER, Screens.item(clients, i).getData(10));
			assertTrue(Screens.item(clients, i).getData(1).contains("서울"));
		}
	}
}
