/*
 * Robolectric tests for InfoCstmrSearch. The first waits for the filter lists, then searches by a
 * client picked in ClientSearchPopup and checks every row has that client code. It next searches
 * by name with three menu filters and checks every row matches them. Finally it taps a row and
 * checks the extras sent to InfoCstmrSearchDetail. The second builds the screen while both
 * networks read DISCONNECTED, restores them, and expects a name search still to return rows.
 */
package kr.co.sybero.sfe.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class InfoCstmrSearchTest {

	/** 고객정보: a member's customers of a client, then by name with the three filters; a row opens the customer. */
	@Test
	public void findsCustomersByClientOrByNameWithFiltersAndOpensOne() {
		InfoCstmrSearch screen = Screens.open(Screens.MEMBER, InfoCstmrSearch.class, new Intent());
		// The filter lists load behind a dialog, so its closing marks them as loaded.
		Screens.waitUntil("the filter lists", () -> !ShadowDialog.getLatestDialog().isShowing());
		ListView list = screen.findViewById(R.id.listview);

		// The client radio selects search by client, and the picked client's name appears in
		// txt_client_name.
		screen.findViewById(R.id.radio_gu_client).performClick();
		screen.findViewById(R.id.btn_client_code_info_cstmr).performClick();
		ClientSearchPopup picker = Screens.started(screen, ClientSearchPopup.class);
		picker.findViewById(R.id.btn_search_name).performClick();
		Screens.search(picker, R.id.edt_search_name, "서울내과", R.id.btn_search);
		Screens.tap(picker.findViewById(R.id.client_search_listview), 0, "10001");
		Screens.returnResult(picker, screen);
		assertEquals("서울내과의원", ((TextView) screen.findViewById(R.id.txt_client_name)).getText().toString());
		screen.findViewById(R.id.btn_info_cstmr_search).performClick();
		// The adapter can still be null before the first result, so it is checked before its
		// count.
		Screens.waitUntil("the client's customers", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertTrue(Screens.indexOf(list, 2, "정의사") >= 0);
		// Column 0 is the client code, so every customer listed must belong to the picked client.
		for (int i = 0; i < list.getAdapter().getCount(); i++) assertEquals("10001", Screens.item(list, i).getData(0));

		// The customer radio switches to search by name, using the three filters set below.
		screen.findViewById(R.id.radio_gu_cstmr).performClick();
		Screens.pickInMenu(screen, R.id.tvqaopp, "관심");
		Screens.pickInMenu(screen, R.id.tvqagubun, "의사");
		Screens.pickInMenu(screen, R.id.tv_status, "활성");
		Screens.search(screen, R.id.edt_cstmr_name, "원장", R.id.btn_info_cstmr_search);
		Screens.waitUntil("customers by name", () -> Screens.indexOf(list, 2, "한원장") >= 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Columns 3, 4 and 15 hold the three filter values, and each row must match all of
			// them.
			assertEquals("관심", Screens.item(list, i).getData(3));
			assertEquals("의사", Screens.item(list, i).getData(4));
			assertEquals("활성", Screens.item(list, i).getData(15));
		}

		Screens.tap(list, 2, "한원장");
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(InfoCstmrSearchDetail.class.getName(), detail.getComponent().getClassName());
		// The extras pass the tapped row's customer id, client name and manager code on to the
		// detail screen.
		assertEquals("1002", detail.getStringExtra("CSTMRID"));
		assertEquals("강남병원", detail.getStringExtra("CLIENT_NAME"));
		assertEquals(Screens.MEMBER, detail.getStringExtra("MANAGER_CODE"));
	}

	/** Opened without a network the screen has no filter lists; a search once the network is back takes every kind (ALL). */
	@Test
	public void aSearchWithoutTheFilterListsTakesEveryKind() {
		Screens.menu(Screens.MEMBER);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The original infos are kept so the network can be put back once the screen is built.
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI), mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE })
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
		// The screen is built while offline, so its filter lists do not load.
		InfoCstmrSearch screen = Robolectric.buildActivity(InfoCstmrSearch.class, new Intent()).setup().get();
		// Restoring both types before the search lets the request go out while the filters are
		// still unset.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);

		ListView list = screen.findViewById(R.id.listview);
		// With no filter chosen, the search is expected to take every kind and still return the
		// row.
		Screens.search(screen, R.id.edt_cstmr_name, "원장", R.id.btn_info_cstmr_search);
		Screens.waitUntil("customers by name", () -> Screens.indexOf(list, 2, "한원장") >= 0);
	}
}
