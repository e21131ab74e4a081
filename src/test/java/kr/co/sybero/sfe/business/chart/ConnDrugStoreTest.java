package kr.co.sybero.sfe.business.chart;

import static kr.co.sybero.sfe.business.chart.Charts.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;
import kr.co.sybero.sfe.common.pop.ConnDrugInsertPopup;

/** Seed (stubs/server/db/30-chart.sql): C30001's front pharmacy C30002; the test adds 서초약국 (C10003) and deletes it again. */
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
		ShadowActivity.IntentForResult search = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(ClientSearchPopup.class.getName(), search.intent.getComponent().getClassName());
		assertEquals(R.id.btn_conn_drug_store_insert, search.intent.getIntExtra("GUBUN", 0));
		shadowOf(screen).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("CLIENT_CODE", "C10003").putExtra("CLIENT_NAME", "서초약국"));
		ConnDrugInsertPopup insert = Charts.started(screen, ConnDrugInsertPopup.class);
		assertEquals("서초약국", text(insert, R.id.txt_conn_drug_name));
		((EditText) insert.findViewById(R.id.edt_conn_drug_bigo)).setText("길 건너편");
		insert.findViewById(R.id.btn_conn_drug_store_insert).performClick();
		Charts.confirm("문전약국 등록에 성공했습니다.");
		assertTrue(insert.isFinishing());

		screen.findViewById(R.id.btn_conn_drug_store_search).performClick();
		Screens.waitUntil("the new pharmacy", () -> Charts.find(list, 0, "C10003") >= 0);
		IconTextItem added = Charts.tap(list, 0, "C10003");
		assertEquals("길 건너편", added.getData(2));
		assertEquals("이영업", added.getData(4));
		Charts.confirm("해당 문전약국을 삭제하시겠습니까?");
		Charts.confirm("문전약국을 삭제 했습니다.");
		Screens.waitUntil("the list without it", () -> Charts.find(list, 0, "C10003") < 0 && Charts.find(list, 0, "C30002") >= 0);
	}
}
