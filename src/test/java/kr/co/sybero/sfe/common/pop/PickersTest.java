package kr.co.sybero.sfe.common.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.rx.lc.RxProdSearch;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

	/**
	 * Opens the screen's popup, searches it by code (every row's field starts with the code), then by name, taps the row
	 * whose field holds the value and hands the pick back to the screen.
	 */
	private static void codeThenName(Activity screen, int opener, Class<? extends Activity> picker, int codeButton, int nameButton,
			int box, int searchButton, int listId, int field, String code, String name, String value) {
		screen.findViewById(opener).performClick();
		Activity popup = Screens.started(screen, picker);
		Screens.settle("the popup's first search");
		ListView list = (ListView) popup.findViewById(listId);
		popup.findViewById(codeButton).performClick();
		Screens.search(popup, box, code, searchButton);
		Screens.settle("the search by code");
		assertTrue(list.getAdapter().getCount() > 1);
		for (int i = 0; i < list.getAdapter().getCount(); i++) assertTrue(Screens.item(list, i).getData(field).startsWith(code));
		popup.findViewById(nameButton).performClick();
		Screens.search(popup, box, name, searchButton);
		Screens.settle("the search by name");
		Screens.tap(list, field, value);
		Screens.returnResult(popup, screen);
	}

	/**
	 * Searches the screen's popup by code and closes it, then opens it again and searches by name, the mode it shows: every
	 * row's name field holds the name.
	 */
	private static void reopenedSearchesByName(Activity screen, int opener, Class<? extends Activity> picker, int codeButton,
			int box, int searchButton, int listId, int nameField, String code, String name) {
		screen.findViewById(opener).performClick();
		Activity popup = Screens.started(screen, picker);
		Screens.settle("the popup's first search");
		popup.findViewById(codeButton).performClick();
		Screens.search(popup, box, code, searchButton);
		Screens.settle("the search by code");
		popup.findViewById(R.id.btn_back).performClick();
		screen.findViewById(opener).performClick();
		Activity again = Screens.started(screen, picker);
		Screens.settle("the popup's first search");
		Screens.search(again, box, name, searchButton);
		Screens.settle("the search by name");
		ListView list = (ListView) again.findViewById(listId);
		assertTrue(list.getAdapter() != null && list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) assertTrue(Screens.item(list, i).getData(nameField).contains(name));
	}

	/** A picker closed after a search by code opens in name mode and searches by name: the leader's member, a product. */
	@Test
	public void aReopenedPickerSearchesByName() {
		RxProdSearch screen = Screens.open(Screens.LEADER, RxProdSearch.class, new Intent());
		reopenedSearchesByName(screen, R.id.txt_rx_manager_name, ManagerSearchPopup.class, R.id.btn_normal_search_code,
				R.id.edt_normal_search, R.id.btn_normal_search_confirm, R.id.act_manager_listview, 1, "2010000", "박영");
		reopenedSearchesByName(screen, R.id.txt_rx_prod_code, ProdSearchPopup.class, R.id.btn_search_code,
				R.id.edt_search_name, R.id.btn_search, R.id.prod_search_listview, 1, "PH00", "소화");
	}

	/** RxProdSearch's pickers, each searched by code and by name: the leader's member, the member's client, a product. */
	@Test
	public void eachPickerReturnsItsPickByCodeOrName() {
		RxProdSearch screen = Screens.open(Screens.LEADER, RxProdSearch.class, new Intent());
		codeThenName(screen, R.id.txt_rx_manager_name, ManagerSearchPopup.class, R.id.btn_normal_search_code, R.id.btn_normal_search_name,
				R.id.edt_normal_search, R.id.btn_normal_search_confirm, R.id.act_manager_listview, 4, "2010000", "박영", Screens.MEMBER2);
		assertEquals("박영업", Screens.text(screen, R.id.txt_rx_manager_name));

		codeThenName(screen, R.id.txt_rx_client_code, ClientSearchPopup.class, R.id.btn_search_code, R.id.btn_search_name,
				R.id.edt_search_name, R.id.btn_search, R.id.client_search_listview, 0, "10600", "선릉", "106003");
		assertEquals("선릉내과의원", Screens.text(screen, R.id.txt_rx_client_name));

		codeThenName(screen, R.id.txt_rx_prod_code, ProdSearchPopup.class, R.id.btn_search_code, R.id.btn_search_name,
				R.id.edt_search_name, R.id.btn_search, R.id.prod_search_listview, 0, "PH00", "소화", "PH002");
		assertEquals("소화기", Screens.text(screen, R.id.txt_rx_prod_name));
	}

	/** A post code search made after paging through all the codes shows the first page of what it finds. */
	@Test
	public void aNewPostSearchStartsOnItsFirstPage() {
		Screens.login(Screens.MEMBER);
		PostSearchPopup post = Robolectric.buildActivity(PostSearchPopup.class, new Intent()).setup().get();
		post.findViewById(R.id.btn_search).performClick();
		Screens.settle();
		post.findViewById(R.id.btn_next).performClick();
		Screens.waitUntil("the second page", () -> Screens.text(post, R.id.txt_page).equals("2"));
		post.findViewById(R.id.btn_search_code).performClick();
		Screens.search(post, R.id.edt_search_juso, "13706", R.id.btn_search);
		Screens.settle();
		Screens.itemWith((ListView) post.findViewById(R.id.post_search_listview), 0, "137060");
	}
}
