/*
 * Checks the front-pharmacy chart screen: the seeded link, adding one through ClientSearchPopup
 * and ConnDrugInsertPopup, and deleting it from the list. Here the client search hands its choice
 * back with returnResult, and the screen answers by opening the insert popup. The second test
 * checks that a code search left in one popup does not carry over to the next.
 */
package kr.co.sybero.sfe.business.chart;

import static kr.co.sybero.sfe.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;
import kr.co.sybero.sfe.common.pop.ConnDrugInsertPopup;

/** Seed (stubs/server/db/30-chart.sql): 30001's front pharmacy 30002; the test adds 차트새봄약국 (30006) and deletes it again. */
@RunWith(RobolectricTestRunner.class)
public class ConnDrugStoreTest {

	@Test
	public void listsTheClientsFrontPharmaciesThenAddsOneAndDeletesIt() {
		Charts.choose("30001", "차트내과의원");
		ConnDrugStore screen = Charts.open(ConnDrugStore.class, new Intent()).get();
		ListView list = Screens.listWithRows(screen, R.id.drugstore_listview);
		IconTextItem seeded = Screens.itemWith(list, 0, "30002");
		assertEquals("차트온누리약국", seeded.getData(1));
		assertEquals("건물 1층", seeded.getData(2));

		screen.findViewById(R.id.btn_conn_drug_store_insert).performClick();
		ClientSearchPopup search = Screens.started(screen, ClientSearchPopup.class);
		// GUBUN carries the insert button's id here, not a layout id as on ClientInfo.
		assertEquals(R.id.btn_conn_drug_store_insert, search.getIntent().getIntExtra("GUBUN", 0));
		search.findViewById(R.id.btn_search_name).performClick();
		Screens.search(search, R.id.edt_search_name, "새봄", R.id.btn_search);
		Screens.tap(search.findViewById(R.id.client_search_listview), 0, "30006");
		// returnResult delivers the popup's result to the screen, which then starts
		// ConnDrugInsertPopup for the picked pharmacy.
		Screens.returnResult(search, screen);
		ConnDrugInsertPopup insert = Screens.started(screen, ConnDrugInsertPopup.class);
		assertEquals("차트새봄약국", text(insert, R.id.txt_conn_drug_name));
		((EditText) insert.findViewById(R.id.edt_conn_drug_bigo)).setText("길 건너편");
		insert.findViewById(R.id.btn_conn_drug_store_insert).performClick();
		// The success message comes as a confirm dialog, and once it is closed the insert popup is
		// finishing.
		Screens.confirm("문전약국 등록에 성공했습니다.");
		assertTrue(insert.isFinishing());

		// The search button reloads the list so the new row can be tapped.
		screen.findViewById(R.id.btn_conn_drug_store_search).performClick();
		// Tapping the row returns its item and brings up the delete question confirmed below.
		IconTextItem added = Screens.tap(list, 0, "30006");
		assertEquals("길 건너편", added.getData(2));
		assertEquals("이영업", added.getData(4));
		Screens.confirm("해당 문전약국을 삭제하시겠습니까?");
		Screens.confirm("문전약국을 삭제 했습니다.");
		// Waits for the reload after the delete: the added pharmacy gone and the seeded one still
		// listed, leaving the data as it started.
		Screens.waitUntil("the list without it", () -> Screens.indexOf(list, 0, "30006") < 0 && Screens.indexOf(list, 0, "30002") >= 0);
	}

	@Test
	public void theClientSearchOpenedAgainAfterACodeSearchFindsByName() {
		Charts.choose("30001", "차트내과의원");
		ConnDrugStore screen = Charts.open(ConnDrugStore.class, new Intent()).get();
		Screens.settle();
		screen.findViewById(R.id.btn_conn_drug_store_insert).performClick();
		ClientSearchPopup first = Screens.started(screen, ClientSearchPopup.class);
		// The first popup is switched to code search and closed with its back button, leaving that
		// mode as what a later popup could inherit.
		first.findViewById(R.id.btn_search_code).performClick();
		first.findViewById(R.id.btn_back).performClick();

		screen.findViewById(R.id.btn_conn_drug_store_insert).performClick();
		ClientSearchPopup search = Screens.started(screen, ClientSearchPopup.class);
		// No name-search button is pressed, so the new popup has to open in name mode for
		// edt_search_name to work.
		Screens.search(search, R.id.edt_search_name, "새봄", R.id.btn_search);
		Screens.tap(search.findViewById(R.id.client_search_listview), 0, "30006");
	}
}
