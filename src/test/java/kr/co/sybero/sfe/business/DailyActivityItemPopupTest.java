/*
 * Drives DailyActivityItemPopup through one full pass: a name search, a favourite star, a code
 * search, two picks and the confirm button. It then checks the result intent's two parallel arrays
 * and the favourite codes the popup keeps in shared preferences.
 */
package kr.co.sybero.sfe.business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;

@RunWith(RobolectricTestRunner.class)
public class DailyActivityItemPopupTest {

	/** A row's products: one found by name and starred as a favourite, one by code (searched at five characters); both go back. */
	@Test
	public void searchesStarsAndReturnsTheChosenProducts() {
		// Empty arrays for both extras mean nothing is preselected, so the selected adapter
		// reaching 2 below counts this test's picks alone.
		DailyActivityItemPopup popup = Screens.open(Screens.MEMBER, DailyActivityItemPopup.class,
				new Intent().putExtra("strItemCode", new String[0]).putExtra("strItemName", new String[0]));
		popup.findViewById(R.id.btn_item_search_name).performClick();
		Screens.search(popup, R.id.edt_item_search, "순환", R.id.btnItemSearch);
		ListView found = Screens.listWithRows(popup, R.id.lvItem);
		assertEquals(1, found.getAdapter().getCount());
		Acts.row(found, 0).findViewById(R.id.btnFavorite).performClick();
		assertEquals(1, popup.FavoriteActItemAdapter.getCount());
		found.performItemClick(null, 0, 0);

		popup.findViewById(R.id.btn_item_search_code).performClick();
		((EditText) popup.findViewById(R.id.edt_item_search)).setText("PH002");
		Screens.settle("the search by code");
		assertEquals("PH002", found.getAdapter().getItem(0));
		found.performItemClick(null, 0, 0);
		assertEquals(2, popup.SelectedActItemAdapter.getCount());

		popup.findViewById(R.id.btn_insert_confirm).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
		// The order follows the picks: the name hit first, then the code hit, with the names in
		// the same positions as their codes.
		assertArrayEquals(new String[] { "PH001", "PH002" }, shadowOf(popup).getResultIntent().getStringArrayExtra("strItemCode"));
		assertArrayEquals(new String[] { "순환기", "소화기" }, shadowOf(popup).getResultIntent().getStringArrayExtra("strItemName"));
		// With one starred product, the stored string is that product's code followed by '#'.
		assertEquals("PH001#", popup.getSharedPreferences("HWFavoriteItems", Context.MODE_PRIVATE).getString("FavoriteItemCode", ""));
	}
}
