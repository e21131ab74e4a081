/*
 * One Robolectric test of InfoItemSearch. It first searches for part of a product name, then
 * searches by code, where typing an eight-digit code starts the search without a confirm click.
 */
package kr.co.sybero.sfe.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoItemSearchTest {

	/** 제품정보: products by part of the name, then by code (eight digits search by themselves). */
	@Test
	public void findsProductsByNameAndByCode() {
		InfoItemSearch screen = Screens.open(Screens.MEMBER, InfoItemSearch.class, new Intent());
		ListView list = screen.findViewById(R.id.listview);
		EditText search = screen.findViewById(R.id.edt_customer_search);

		// The name button sets the search mode, and the confirm click runs the search.
		screen.findViewById(R.id.btn_customer_search_name).performClick();
		search.setText("혈압");
		screen.findViewById(R.id.btn_customer_search_confirm).performClick();
		Screens.waitUntil("products by name", () -> Screens.indexOf(list, 0, "M1001") >= 0);
		// Column 1 is the product name, so every row must contain the searched text; column 6 of
		// M1001's row is then compared to its seeded value.
		for (int i = 0; i < list.getAdapter().getCount(); i++) assertTrue(Screens.item(list, i).getData(1).contains("혈압"));
		assertEquals("순환기", Screens.itemWith(list, 0, "M1001").getData(6));

		screen.findViewById(R.id.btn_customer_search_code).performClick();
		// No confirm click follows, because the eight digits alone start the search.
		search.setText("10000011");
		// Exactly one row must come back, with the typed code in column 0.
		Screens.waitUntil("the product by code", () -> list.getAdapter().getCount() == 1 && "10000011".equals(Screens.item(list, 0).getData(0)));
		assertTrue(Screens.indexOf(list, 1, "소화캡슐 100mg") >= 0);
		// Column 8 of that single row is compared to the product's seeded value.
		assertEquals("캡슐제", Screens.item(list, 0).getData(8));
	}
}
