/*
 * Opens three list tabs of the activity chart for client 30001 and checks their rows column by
 * column. For the customer and ERP tabs, it then switches the static client to one with no rows
 * and, through a pause and a resume, confirms the list empties instead of keeping the earlier
 * client's rows.
 */
package kr.co.sybero.sfe.business.chart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.info.InfoCstmrSearch;

/** The chart's list tabs for the chosen client (seed 30001, stubs/server/db/30-chart.sql): customers, managers, ERP records. */
@RunWith(RobolectricTestRunner.class)
public class ClientListsTest {

	@Test
	public void listsTheClientsCustomersAndOpensOneInTheCustomerInformation() {
		Charts.choose("30001", "차트내과의원");
		ActivityController<CustInfo> c = Charts.open(CustInfo.class, new Intent());
		CustInfo screen = c.get();
		ListView list = Screens.listWithRows(screen, R.id.act_cust_info_listview);
		// Customers are found by the name in column 0, and the other columns of that row are then
		// compared.
		IconTextItem doctor = Screens.itemWith(list, 0, "최원장");
		assertEquals("분석형", doctor.getData(1));
		assertEquals("원장", doctor.getData(3));
		assertEquals("내과", doctor.getData(4));
		assertEquals("010-3001-1001", doctor.getData(5));
		assertEquals("인지", doctor.getData(7));
		assertEquals("신중형(C)", doctor.getData(10));
		// Tapping a customer starts InfoCstmrSearch with this tab's layout id as GUBUN and the
		// tapped name as CUST_NAME.
		Screens.tap(list, 0, "장과장");
		Intent info = shadowOf(screen).getNextStartedActivity();
		assertEquals(InfoCstmrSearch.class.getName(), info.getComponent().getClassName());
		assertEquals(R.layout.cust_info_view, info.getIntExtra("GUBUN", 0));
		assertEquals("장과장", info.getStringExtra("CUST_NAME"));

		// another client, with no customers, chosen in the chart: none of 30001's stay
		Charts.choose("30004", "차트가정의원");
		// The same ListView reference is kept, so the reload has to change this list's adapter,
		// not leave 30001's rows in it.
		c.pause().resume();
		Screens.waitUntil("an empty list", () -> list.getAdapter().getCount() == 0);
	}

	@Test
	public void listsTheUsersInChargeOfTheClient() {
		Charts.choose("30001", "차트내과의원");
		ManagerInfo screen = Charts.open(ManagerInfo.class, new Intent()).get();
		ListView list = Screens.listWithRows(screen, R.id.act_manager_info_listview);
		// Row 0 is taken without a search, so the test relies on member 201000002 coming first.
		IconTextItem manager = Screens.item(list, 0);
		assertEquals("201000002", manager.getData(0));
		assertEquals("이영업", manager.getData(1));
		assertEquals("김팀장", manager.getData(4));
		// The leader is found by the id in column 0 rather than by position.
		assertEquals("팀장", Screens.itemWith(list, 0, "201000001").getData(2));
	}

	@Test
	public void listsTheClientsErpRecords() {
		Charts.choose("30001", "차트내과의원");
		ActivityController<SapClientInfo> c = Charts.open(SapClientInfo.class, new Intent());
		SapClientInfo screen = c.get();
		ListView list = Screens.listWithRows(screen, R.id.act_sap_client_info_listview);
		// ERP rows are found by their code in column 0, and column 3 tells 39009's route through a
		// wholesaler.
		IconTextItem direct = Screens.itemWith(list, 0, "39001");
		assertEquals("차트내과의원", direct.getData(1));
		assertEquals("서울 강남구 테헤란로 101", direct.getData(2));
		assertEquals("서울1팀", direct.getData(4));
		assertEquals("서울사업부", direct.getData(5));
		assertEquals("도매경유", Screens.itemWith(list, 0, "39009").getData(3));

		// another client, with no ERP records, chosen in the chart: none of 30001's stay
		Charts.choose("30004", "차트가정의원");
		c.pause().resume();
		Screens.waitUntil("an empty list", () -> list.getAdapter().getCount() == 0);
	}
}
