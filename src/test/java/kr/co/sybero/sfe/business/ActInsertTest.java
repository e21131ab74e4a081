/*
 * Registers one activity through ActInsert as a signed-in member, then opens ActSearch to check
 * that the saved row appears on the chosen day. The pickers are filled in order: date, client,
 * customer, companion, plan, product. The confirm press at the end sends what those pickers left
 * on the screen. ActInsert.GUBUN_FLAG and ActSearch.isIntent are static fields, so each is set
 * before its screen is built.
 */
package kr.co.sybero.sfe.business;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;

@RunWith(RobolectricTestRunner.class)
public class ActInsertTest {

	/**
	 * Builds the row's view from the list's adapter through Acts.row and reads one cell's text, so
	 * rows that are not on screen can still be read.
	 */
	private static String text(ListView list, int row, int id) {
		return ((TextView) Acts.row(list, row).findViewById(id)).getText().toString();
	}

	/**
	 * A member registers an activity in ten days: the client and the customer by their initial consonants (ㅅㄹㄴ, ㅇㅇㅈ)
	 * in the whole lists, a companion by code, the plan and a product by code; ActSearch shows it on that day.
	 */
	@Test
	public void registersAnActivityFoundByInitialConsonants() {
		ActInsert.GUBUN_FLAG = "ALL"; // as the app starts
		ActInsert screen = Screens.open(Screens.MEMBER, ActInsert.class, new Intent());
		// The date field starts empty and is filled once the server date arrives, so the test
		// waits for it before changing the date.
		Screens.waitUntil("the server date", () -> Screens.text(screen, R.id.txt_act_date).length() > 0);
		screen.findViewById(R.id.btn_act_date).performClick();
		// Picks ten days ahead; ActSearch below picks the same offset so both screens land on the
		// same day.
		Screens.pickDate(10);

		screen.findViewById(R.id.btn_company_choice).performClick();
		// Confirming with the search field empty loads the whole client list, which the initial
		// consonants typed next narrow down.
		screen.findViewById(R.id.btn_company_search_confirm).performClick();
		ListView clients = Screens.listWithRows(screen, R.id.company_search_listview);
		((EditText) screen.findViewById(R.id.edt_company_search)).setText("ㅅㄹㄴ");
		// Row 1 of the narrowed list must be this client; the code field checked next proves the
		// pick reached the screen.
		Screens.tap(clients, 1, "선릉내과의원");
		assertEquals("106003", Screens.text(screen, R.id.txt_company_code_set));

		screen.findViewById(R.id.btn_customer).performClick();
		screen.findViewById(R.id.btn_customer_search).performClick();
		ListView customers = Screens.listWithRows(screen, R.id.customer_search_listview);
		((EditText) screen.findViewById(R.id.edt_customer_search)).setText("ㅇㅇㅈ");
		Screens.tap(customers, 1, "임원장");
		assertEquals("1603", Screens.text(screen, R.id.txt_customer_code_set));

		screen.findViewById(R.id.btn_with_call).performClick();
		screen.findViewById(R.id.btn_with_call_code).performClick();
		Screens.search(screen, R.id.edt_with_call_search, "2010000", R.id.btn_with_call_search);
		Screens.settle("companions");
		// The companion is searched by the code prefix 2010000 and picked at row 0 by the leader's
		// user id; the screen then shows that user's name.
		Screens.tap((ListView) screen.findViewById(R.id.with_call_listview), 0, Screens.LEADER);
		assertEquals("김팀장", Screens.text(screen, R.id.txt_with_call_set));

		screen.findViewById(R.id.btn_act_plan).performClick();
		Screens.settle("plans");
		// Row 1 of the plan list must read this plan; PH002 is then picked from the products
		// matching the PH00 search.
		Screens.tap((ListView) screen.findViewById(R.id.act_plan_search_listview), 1, "제품 디테일");
		screen.findViewById(R.id.btn_products_code).performClick();
		Screens.search(screen, R.id.edt_products_search, "PH00", R.id.btn_products_search_confirm);
		Screens.settle("products");
		Screens.tap((ListView) screen.findViewById(R.id.act_products_listview), 0, "PH002");

		screen.findViewById(R.id.btn_insert_confirm).performClick();
		// Success is judged only by this dialog text; nothing is read back from ActInsert itself.
		Screens.dialog("일일활동 등록을 완료했습니다.");

		// Static flag cleared before ActSearch is built, as GUBUN_FLAG was set before ActInsert.
		ActSearch.isIntent = false;
		ActSearch search = Robolectric.buildActivity(ActSearch.class, new Intent()).setup().get();
		Screens.settle("today's activities");
		search.findViewById(R.id.btn_act_date).performClick();
		Screens.pickDate(10);
		Screens.settle("the day's activities");
		ListView day = Screens.listWithRows(search, R.id.act_search_listview);
		// Finds the new row by the client name in dataItem06, then checks the customer, plan and
		// product group cells of that same row.
		int row = Acts.find(day, R.id.dataItem06, "선릉내과의원");
		assertEquals("임원장", text(day, row, R.id.dataItem08));
		assertEquals("제품 디테일", text(day, row, R.id.dataItem12));
		assertEquals("소화기", text(day, row, R.id.dataItem15));
	}
}
