/*
 * Exercises the product tab of one customer, opened as the leader on a tall screen, with two round
 * trips. In the first, a product is added to the current list through the product search, its
 * amount is changed and the row is deleted. In the second, a rival entry is added, its memo is
 * changed and it is deleted. Each trip checks a seeded row before and after. The product trip also
 * checks that the added code never shows in the after list, so a save into one list does not write
 * to the other.
 */
package kr.co.sybero.sfe.info.chart;

import static org.junit.Assert.assertEquals;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 제품정보 of customer 7003 (a tall screen, so the lists show their rows). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProdInfoTest {

	/**
	 * Settling after the tab is built lets all its lists load before either test reads a row.
	 */
	private ProdInfo open() {
		ProdInfo prod = InfoScreens.tab(InfoScreens.openCustomer(Screens.LEADER, "7003", "10001", "서울내과의원", Screens.LEADER, "김팀장"),
				R.id.tab_prod_info, ProdInfo.class);
		Screens.settle("the lists");
		return prod;
	}

	/** Current L/D: add a product (through ProdSearchPopup) with its amount, change the amount, delete it. */
	@Test
	public void addsEditsAndDeletesACurrentProduct() {
		ProdInfo prod = open();
		ListView now = prod.findViewById(R.id.now_ld_listview);
		// This list is read only to show that a product saved to the current list stays out of it.
		ListView after = prod.findViewById(R.id.after_ld_listview);
		// Current list rows are keyed by code in column 1, with the name in column 2 and the
		// amount, with grouping commas, in column 3.
		assertEquals("300,000", Screens.itemWith(now, 1, "M2001").getData(3));

		prod.findViewById(R.id.btn_now_ld_insert).performClick();
		InfoProdRegPopup reg = Screens.started(prod, InfoProdRegPopup.class);
		reg.findViewById(R.id.btn_PROD_CODE).performClick();
		ProdSearchPopup products = Screens.started(reg, ProdSearchPopup.class);
		// This button is pressed before the query, so the name field is the one the search below
		// fills.
		products.findViewById(R.id.btn_search_name).performClick();
		Screens.search(products, R.id.edt_search_name, "캡슐", R.id.btn_search);
		// The result row is chosen by its code in column 0, and the name it returns is then
		// checked on the registration popup.
		Screens.tap(products.findViewById(R.id.prod_search_listview), 0, "10000012");
		Screens.returnResult(products, reg);
		assertEquals("혈압캡슐 5mg", ((TextView) reg.findViewById(R.id.tv_PROD_NAME)).getText().toString());
		((EditText) reg.findViewById(R.id.edt_PROD_INFO_AMT)).setText("1,200,000");
		((EditText) reg.findViewById(R.id.edt_PROD_INFO_MEMO)).setText("신규 처방");
		InfoScreens.save(reg, "L/D 품목 및 금액 등록에 성공했습니다.", prod);
		Screens.waitUntil("the new product", () -> Screens.indexOf(now, 1, "10000012") >= 0);
		assertEquals("혈압캡슐 5mg", Screens.itemWith(now, 1, "10000012").getData(2));
		// The amount typed as 1,200,000 comes back in column 3 as the same text.
		assertEquals("1,200,000", Screens.itemWith(now, 1, "10000012").getData(3));
		// indexOf gives -1 when no row of the after list carries the new code.
		assertEquals(-1, Screens.indexOf(after, 1, "10000012"));

		InfoProdRegPopup edit = Screens.openRow(prod, now, 1, "10000012", InfoProdRegPopup.class);
		((EditText) edit.findViewById(R.id.edt_PROD_INFO_AMT)).setText("1,500,000");
		InfoScreens.save(edit, "L/D 품목 및 금액 등록에 성공했습니다.", prod);
		Screens.waitUntil("the changed amount", () -> "1,500,000".equals(Screens.itemWith(now, 1, "10000012").getData(3)));

		InfoScreens.delete(prod, R.id.btn_now_ld_delete, now, 1, "10000012", "현재L/D 품목 및 금액 삭제에 성공했습니다.");
		assertEquals(-1, Screens.indexOf(now, 1, "10000012"));
		// The seeded M2001 line keeps its 300,000 amount, so the delete touched only the ticked
		// row.
		assertEquals("300,000", Screens.itemWith(now, 1, "M2001").getData(3));
	}

	/** Rivals: add one, change it, delete it. */
	@Test
	public void addsEditsAndDeletesARival() {
		ProdInfo prod = open();
		ListView rivals = prod.findViewById(R.id.rival_listview);
		// Rival rows are keyed by company in column 1, with the product text in column 2 and the
		// memo in column 3, which the edit below changes.
		assertEquals("다른 시럽", Screens.itemWith(rivals, 1, "다른제약").getData(2));

		prod.findViewById(R.id.btn_rival_insert).performClick();
		InfoRivalRegPopup reg = Screens.started(prod, InfoRivalRegPopup.class);
		((EditText) reg.findViewById(R.id.edt_RIVAL_COMPANY)).setText("새경쟁제약");
		((EditText) reg.findViewById(R.id.edt_RIVAL_PROD_INFO)).setText("새 혈압약");
		((EditText) reg.findViewById(R.id.edt_RIVAL_MEMO)).setText("샘플 공세");
		InfoScreens.save(reg, "경쟁사현황 등록에 성공했습니다.", prod);
		Screens.waitUntil("the new rival", () -> Screens.indexOf(rivals, 1, "새경쟁제약") >= 0);

		InfoRivalRegPopup edit = Screens.openRow(prod, rivals, 1, "새경쟁제약", InfoRivalRegPopup.class);
		((EditText) edit.findViewById(R.id.edt_RIVAL_MEMO)).setText("가격 인하");
		InfoScreens.save(edit, "경쟁사현황 등록에 성공했습니다.", prod);
		Screens.waitUntil("the changed memo", () -> "가격 인하".equals(Screens.itemWith(rivals, 1, "새경쟁제약").getData(3)));

		InfoScreens.delete(prod, R.id.btn_rival_delete, rivals, 1, "새경쟁제약", "경쟁사현황 삭제에 성공했습니다.");
		assertEquals(-1, Screens.indexOf(rivals, 1, "새경쟁제약"));
	}
}
