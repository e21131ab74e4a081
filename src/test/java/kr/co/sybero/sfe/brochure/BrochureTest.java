/*
 * Drives the Brochure screen on the seed catalogue. An expandable category list leads to a product
 * list, and each product leads to a brochure list. One test checks that picking another category
 * replaces the products and empties the brochures. The other downloads a brochure's PDF, opens it
 * through an ACTION_VIEW intent in a viewer registered as an outside app, and waits for the view
 * to show up in the BrochureLog tag.
 */
package kr.co.sybero.sfe.brochure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import java.io.File;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BrochureTest {

	/** After 순환기 → 혈압정 10mg, picking 호흡기 shows its products and none of 혈압정 10mg's brochures. */
	@Test
	public void anotherCategoryDropsThePreviousProductsBrochures() {
		Brochure brochure = Screens.open(Screens.MEMBER, Brochure.class, new Intent());
		ExpandableListView categories = brochure.getExpandableListView();
		// At least two children are needed because child 1 of group 1 is clicked later.
		Screens.waitUntil("the categories", () -> categories.getExpandableListAdapter().getChildrenCount(1) > 1);
		categories.expandGroup(0);
		// The flat position of child 0 of group 0 is taken only after the group is expanded.
		categories.performItemClick(null, categories.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		ListView products = Screens.listWithRows(brochure, R.id.kind_search_listview);
		products.performItemClick(null, 0, 0);
		ListView brochures = Screens.listWithRows(brochure, R.id.brochure_search_listview);

		categories.expandGroup(1);
		assertEquals("호흡기", categories.getExpandableListAdapter().getChild(1, 1));
		categories.performItemClick(null, categories.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)), 0);
		// The first product's name changing to the new category's product shows that the reload is
		// done.
		Screens.waitUntil("호흡기's products", () -> "기침 시럽".equals(Screens.item(products, 0).getData(0)));
		// The brochure list of the earlier product must now be empty.
		assertEquals(0, brochures.getCount());
	}

	/** 처방의약품 → 순환기 → 혈압정 10mg: its brochure's PDF downloads, opens in a viewer, and the view is logged. */
	@Test
	public void downloadsOpensAndLogsABrochure() {
		Brochure brochure = Screens.open(Screens.MEMBER, Brochure.class, new Intent());
		ExpandableListView categories = brochure.getExpandableListView();
		Screens.waitUntil("the categories", () -> categories.getExpandableListAdapter().getChildrenCount(0) > 0);
		assertEquals("순환기", categories.getExpandableListAdapter().getChild(0, 0));
		categories.expandGroup(0);
		categories.performItemClick(null, categories.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);

		ListView products = Screens.listWithRows(brochure, R.id.kind_search_listview);
		assertEquals("혈압정 10mg", Screens.item(products, 0).getData(0));
		products.performItemClick(null, 0, 0);

		ListView brochures = Screens.listWithRows(brochure, R.id.brochure_search_listview);
		View row = brochures.getAdapter().getView(0, null, brochures);
		View download = row.findViewById(R.id.dataItem05), view = row.findViewById(R.id.dataItem06);
		// Before the download only the download control shows; afterwards the two controls swap
		// visibility.
		assertEquals(View.GONE, view.getVisibility());
		download.performClick();
		Screens.waitUntil("the download", () -> view.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, download.getVisibility());
		File pdf = new File(Environment.getExternalStorageDirectory(), "SybeRo/E-Brochure/bp-tab-10.pdf");
		// 609 bytes is the size of the seed PDF as the backend serves it.
		assertEquals(609, pdf.length());

		// Screens.login turned on activity checks, so without a registered viewer the view intent
		// would resolve nowhere.
		Screens.outsideApp(IntentFilter.create(Intent.ACTION_VIEW, "application/pdf"));
		view.performClick();
		Intent open = shadowOf(brochure).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("application/pdf", open.getType());
		assertEquals(pdf.getPath(), open.getData().getPath());
		// The view counts as logged once a "1" message appears under the BrochureLog tag.
		Screens.waitUntil("the view logged", () -> ShadowLog.getLogsForTag("BrochureLog").stream().anyMatch(l -> "1".equals(l.msg)));
	}
}
