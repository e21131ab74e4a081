package kr.co.sybero.sfe.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InfoCstmrSearchTest {

	/** 고객정보: a member's customers of a client, then by name with the three filters; a row opens the customer. */
	@Test
	public void findsCustomersByClientOrByNameWithFiltersAndOpensOne() {
		InfoCstmrSearch screen = Screens.open(Screens.MEMBER, InfoCstmrSearch.class, new Intent());
		Screens.waitUntil("the filter lists", () -> !ShadowDialog.getLatestDialog().isShowing());
		ListView list = screen.findViewById(R.id.listview);

		screen.findViewById(R.id.radio_gu_client).performClick();
		screen.findViewById(R.id.btn_client_code_info_cstmr).performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		ClientSearchPopup picker = Robolectric.buildActivity(ClientSearchPopup.class, started).setup().get();
		picker.findViewById(R.id.btn_search_name).performClick();
		((EditText) picker.findViewById(R.id.edt_search_name)).setText("서울내과");
		picker.findViewById(R.id.btn_search).performClick();
		ListView clients = picker.findViewById(R.id.client_search_listview);
		Screens.waitUntil("the clients", () -> clients.getAdapter() != null && InfoScreens.indexOf(clients, 0, "C10001") >= 0);
		InfoScreens.tapRow(clients, InfoScreens.indexOf(clients, 0, "C10001"));
		InfoScreens.returnResult(picker, screen, started);
		assertEquals("서울내과의원", ((TextView) screen.findViewById(R.id.txt_client_name)).getText().toString());
		screen.findViewById(R.id.btn_info_cstmr_search).performClick();
		Screens.waitUntil("the client's customers", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertNotNull(InfoScreens.find(list, 2, "정의사"));
		for (int i = 0; i < list.getAdapter().getCount(); i++) assertEquals("C10001", InfoScreens.row(list, i).getData(0));

		screen.findViewById(R.id.radio_gu_cstmr).performClick();
		InfoScreens.pick(screen, R.id.tvqaopp, "관심");
		InfoScreens.pick(screen, R.id.tvqagubun, "의사");
		InfoScreens.pick(screen, R.id.tv_status, "활성");
		((EditText) screen.findViewById(R.id.edt_cstmr_name)).setText("원장");
		screen.findViewById(R.id.btn_info_cstmr_search).performClick();
		Screens.waitUntil("customers by name", () -> list.getAdapter() != null && InfoScreens.find(list, 2, "한원장") != null);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertEquals("관심", InfoScreens.row(list, i).getData(3));
			assertEquals("의사", InfoScreens.row(list, i).getData(4));
			assertEquals("활성", InfoScreens.row(list, i).getData(15));
		}

		InfoScreens.tapRow(list, InfoScreens.indexOf(list, 2, "한원장"));
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(InfoCstmrSearchDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("1002", detail.getStringExtra("CSTMRID"));
		assertEquals("강남병원", detail.getStringExtra("CLIENT_NAME"));
		assertEquals(Screens.MEMBER, detail.getStringExtra("MANAGER_CODE"));
	}
}
