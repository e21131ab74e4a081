package kr.co.sybero.sfe.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoClientSearchTest {

	/** 거래처정보: a team leader picks a member in the manager picker, then finds that member's clients by name. */
	@Test
	public void findsAManagersClientsByName() {
		InfoClientSearch screen = Screens.open(Screens.LEADER, InfoClientSearch.class, new Intent());
		assertEquals(Screens.LEADER, ((Button) screen.findViewById(R.id.btn_manager_code)).getText().toString());

		screen.findViewById(R.id.btn_manager_code).performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		ManagerSearchPopup picker = Robolectric.buildActivity(ManagerSearchPopup.class, started).setup().get();
		ListView team = picker.findViewById(R.id.act_manager_listview);
		Screens.waitUntil("the team", () -> team.getAdapter() != null && InfoScreens.indexOf(team, 4, Screens.MEMBER) >= 0);
		InfoScreens.tapRow(team, InfoScreens.indexOf(team, 4, Screens.MEMBER));
		InfoScreens.returnResult(picker, screen, started);
		assertEquals(Screens.MEMBER, ((Button) screen.findViewById(R.id.btn_manager_code)).getText().toString());

		((EditText) screen.findViewById(R.id.edt_client_name)).setText("서울");
		screen.findViewById(R.id.btn_info_client_search).performClick();
		ListView clients = screen.findViewById(R.id.info_client_listview);
		Screens.waitUntil("the clients", () -> clients.getAdapter() != null && clients.getAdapter().getCount() > 0);
		assertNotNull(InfoScreens.find(clients, 1, "서울내과의원"));
		for (int i = 0; i < clients.getAdapter().getCount(); i++) {
			assertEquals(Screens.MEMBER, InfoScreens.row(clients, i).getData(10));
			assertTrue(InfoScreens.row(clients, i).getData(1).contains("서울"));
		}
	}
}
