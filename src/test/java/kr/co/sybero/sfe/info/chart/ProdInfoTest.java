package kr.co.sybero.sfe.info.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.pop.InfoProdRegPopup;
import kr.co.sybero.sfe.common.pop.InfoRivalRegPopup;
import kr.co.sybero.sfe.common.pop.ProdSearchPopup;
import kr.co.sybero.sfe.info.InfoScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 제품정보 of customer 7003 (a tall screen, so the lists show their rows). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProdInfoTest {

	private ProdInfo open() {
		ProdInfo prod = InfoScreens.tab(InfoScreens.openCustomer(Screens.LEADER, "7003", "C10001", "서울내과의원", Screens.LEADER, "김팀장"),
				R.id.tab_prod_info, ProdInfo.class);
		InfoScreens.settle("the lists");
		return prod;
	}

	/** Current L/D: add a product (through ProdSearchPopup) with its amount, change the amount, delete it. */
	@Test
	public void addsEditsAndDeletesACurrentProduct() {
		ProdInfo prod = open();
		ListView now = prod.findViewById(R.id.now_ld_listview);
		ListView after = prod.findViewById(R.id.after_ld_listview);
		assertEquals("300,000", InfoScreens.find(now, 1, "M2001").getData(3));

		prod.findViewById(R.id.btn_now_ld_insert).performClick();
		Intent started = shadowOf(prod).getNextStartedActivity();
		InfoProdRegPopup reg = Robolectric.buildActivity(InfoProdRegPopup.class, started).setup().get();
		reg.findViewById(R.id.btn_PROD_CODE).performClick();
		Intent search = shadowOf(reg).getNextStartedActivity();
		ProdSearchPopup products = Robolectric.buildActivity(ProdSearchPopup.class, search).setup().get();
		products.findViewById(R.id.btn_search_name).performClick();
		((EditText) products.findViewById(R.id.edt_search_name)).setText("캡슐");
		products.findViewById(R.id.btn_search).performClick();
		ListView found = products.findViewById(R.id.prod_search_listview);
		Screens.waitUntil("the products", () -> found.getAdapter() != null && InfoScreens.indexOf(found, 0, "10000012") >= 0);
		InfoScreens.tapRow(found, InfoScreens.indexOf(found, 0, "10000012"));
		InfoScreens.returnResult(products, reg, search);
		assertEquals("혈압캡슐 5mg", ((TextView) reg.findViewById(R.id.tv_PROD_NAME)).getText().toString());
		((EditText) reg.findViewById(R.id.edt_PROD_INFO_AMT)).setText("1,200,000");
		((EditText) reg.findViewById(R.id.edt_PROD_INFO_MEMO)).setText("신규 처방");
		reg.findViewById(R.id.btn_insert_confirm).performClick();
		InfoScreens.ok("L/D 품목 및 금액 등록에 성공했습니다.");
		InfoScreens.returnResult(reg, prod, started);
		Screens.waitUntil("the new product", () -> InfoScreens.find(now, 1, "10000012") != null);
		assertEquals("혈압캡슐 5mg", InfoScreens.find(now, 1, "10000012").getData(2));
		assertEquals("1,200,000", InfoScreens.find(now, 1, "10000012").getData(3));
		assertNull(InfoScreens.find(after, 1, "10000012"));

		InfoScreens.tapRow(now, InfoScreens.indexOf(now, 1, "10000012"));
		started = shadowOf(prod).getNextStartedActivity();
		InfoProdRegPopup edit = Robolectric.buildActivity(InfoProdRegPopup.class, started).setup().get();
		((EditText) edit.findViewById(R.id.edt_PROD_INFO_AMT)).setText("1,500,000");
		edit.findViewById(R.id.btn_insert_confirm).performClick();
		InfoScreens.ok("L/D 품목 및 금액 등록에 성공했습니다.");
		InfoScreens.returnResult(edit, prod, started);
		Screens.waitUntil("the changed amount", () -> "1,500,000".equals(InfoScreens.find(now, 1, "10000012").getData(3)));

		InfoScreens.check(now, InfoScreens.indexOf(now, 1, "10000012"));
		prod.findViewById(R.id.btn_now_ld_delete).performClick();
		InfoScreens.confirm("선택항목을 삭제하시겠습니까?");
		InfoScreens.ok("현재L/D 품목 및 금액 삭제에 성공했습니다.");
		InfoScreens.settle("the list again");
		assertNull(InfoScreens.find(now, 1, "10000012"));
		assertEquals("300,000", InfoScreens.find(now, 1, "M2001").getData(3));
	}

	/** Rivals: add one, change it, delete it. */
	@Test
	public void addsEditsAndDeletesARival() {
		ProdInfo prod = open();
		ListView rivals = prod.findViewById(R.id.rival_listview);
		assertEquals("다른 시럽", InfoScreens.find(rivals, 1, "다른제약").getData(2));

		prod.findViewById(R.id.btn_rival_insert).performClick();
		Intent started = shadowOf(prod).getNextStartedActivity();
		InfoRivalRegPopup reg = Robolectric.buildActivity(InfoRivalRegPopup.class, started).setup().get();
		((EditText) reg.findViewById(R.id.edt_RIVAL_COMPANY)).setText("새경쟁제약");
		((EditText) reg.findViewById(R.id.edt_RIVAL_PROD_INFO)).setText("새 혈압약");
		((EditText) reg.findViewById(R.id.edt_RIVAL_MEMO)).setText("샘플 공세");
		reg.findViewById(R.id.btn_insert_confirm).performClick();
		InfoScreens.ok("경쟁사현황 등록에 성공했습니다.");
		InfoScreens.returnResult(reg, prod, started);
		Screens.waitUntil("the new rival", () -> InfoScreens.find(rivals, 1, "새경쟁제약") != null);

		InfoScreens.tapRow(rivals, InfoScreens.indexOf(rivals, 1, "새경쟁제약"));
		started = shadowOf(prod).getNextStartedActivity();
		InfoRivalRegPopup edit = Robolectric.buildActivity(InfoRivalRegPopup.class, started).setup().get();
		((EditText) edit.findViewById(R.id.edt_RIVAL_MEMO)).setText("가격 인하");
		edit.findViewById(R.id.btn_insert_confirm).performClick();
		InfoScreens.ok("경쟁사현황 등록에 성공했습니다.");
		InfoScreens.returnResult(edit, prod, started);
		Screens.waitUntil("the changed memo", () -> "가격 인하".equals(InfoScreens.find(rivals, 1, "새경쟁제약").getData(3)));

		InfoScreens.check(rivals, InfoScreens.indexOf(rivals, 1, "새경쟁제약"));
		prod.findViewById(R.id.btn_rival_delete).performClick();
		InfoScreens.ok("선택항목을 삭제하시겠습니까?");
		InfoScreens.ok("경쟁사현황 삭제에 성공했습니다.");
		InfoScreens.settle("the list again");
		assertNull(InfoScreens.find(rivals, 1, "새경쟁제약"));
	}
}
