package kr.co.sybero.sfe.business.chart;

import static kr.co.sybero.sfe.business.chart.Charts.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;
import kr.co.sybero.sfe.common.pop.ConnDrugInsertPopup;

/** Seed (stubs/server/db/30-chart.sql): C30001's front pharmacy C30002; the test adds 차트새봄약국 (C30006) and deletes it again. */
@RunWith(RobolectricTestRunner.class)
public class ConnDrugStoreTest {

	@Test
	public void listsTheClientsFrontPharmaciesThenAddsOneAndDeletesIt() {
		Charts.choose("C30001", "차트내과의원");
		ConnDrugStore screen = Charts.open(ConnDrugStore.class, new Intent()).get();
		ListView list = Charts.rows(screen, R.id.drugstore_listview);
		IconTextItem seeded = (IconTextItem) list.getAdapter().getItem(Charts.find(list, 0, "C30002"));
		assertEquals("차트온누리약국", seeded.getData(1));
		assertEquals("건물 1층", seeded.getData(2));

		screen.findViewById(R.id.btn_conn_drug_store_insert).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(R.id.btn_conn_drug_store_insert, pick.intent.getIntExtra("GUBUN", 0));
		ClientSearchPopup search = Robolectric.buildActivity(ClientSearchPopup.class, pick.intent).setup().get();
		search.findViewById(R.id.btn_search_name).performClick();
		((EditText) search.findViewById(R.id.edt_search_name)).setText("새봄");
		search.findViewById(R.id.btn_search).performClick();
		Charts.tap(Charts.rows(search, R.id.client_search_listview), 0, "C30006");
		shadowOf(screen).receiveResult(pick.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		ConnDrugInsertPopup insert = Charts.started(screen, ConnDrugInsertPopup.class);
		assertEquals("차트새봄약국", text(insert, R.id.txt_conn_drug_name));
		((EditText) insert.findViewById(R.id.edt_conn_drug_bigo)).setText("길 건너편");
		insert.findViewById(R.id.btn_conn_drug_store_insert).performClick();
		Charts.confirm("문전약국 등록에 성공했습니다.");
		assertTrue(insert.isFinishing());

		screen.findViewById(R.id.btn_conn_drug_store_search).performClick();
		Screens.waitUntil("the new pharmacy", () -> Charts.find(list, 0, "C30006") >= 0);
		IconTextItem added = Charts.tap(list, 0, "C30006");
		assertEquals("길 건너편", added.getData(2));
		assertEquals("이영업", added.getData(4));
		Charts.confirm("해당 문전약국을 삭제하시겠습니까?");
		Charts.confirm("문전약국을 삭제 했습니다.");
		Screens.waitUntil("the list without it", () -> Charts.find(list, 0, "C30006") < 0 && Charts.find(list, 0, "C30002") >= 0);
	}
}
