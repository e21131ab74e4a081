/*
 * Drives ActInsertMulti, the day's activity form, against the seed data. It sets the screen's
 * static flags to choose between opening from the menu and changing a day opened from ActSearch.
 * One test fills the plan from a searched client and saves it, first passing through the
 * missing-product warning, then reads the result in the ActSearch screen the save starts. Another
 * empties a planned day so that it gets deleted, and the third checks that the back key asks
 * before closing.
 */
package kr.co.sybero.sfe.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;

@RunWith(RobolectricTestRunner.class)
public class ActInsertMultiTest {

	/** Opens the screen and waits for its start-up chain (server date, plans and companions, the day, recent clients). */
	private static ActInsertMulti open(String user) {
		ActInsertMulti screen = Screens.open(user, ActInsertMulti.class, new Intent());
		// Waiting for the date first means settle starts only once the start-up chain has begun.
		Screens.waitUntil("the date", () -> ((TextView) screen.findViewById(R.id.txt_act_date)).length() > 0);
		Screens.settle("the start-up chain");
		return screen;
	}

	/** 201000004's day opened from the menu, with the 해운대 client picked: its customers fill the plan. */
	private static ActInsertMulti openWithTheHaeundaeClient() {
		// These statics pick the menu path; the deleting test sets them to true, so each test sets
		// them before opening.
		ActInsertMulti.isIntent = false;
		ActInsertMulti.isModify = false;
		ActInsertMulti screen = open(Screens.OTHER_TEAM);
		Screens.search(screen, R.id.edt_company_search, "해운대", R.id.btn_normal_search_confirm);
		// Row field 7 holds the client code.
		Screens.tap(screen.findViewById(R.id.search_listview), 7, "2001");
		return screen;
	}

	private static String text(ListView list, int row, int id) {
		// Acts.row gives the row's view, whose TextView is read by id.
		return ((TextView) Acts.row(list, row).findViewById(id)).getText().toString();
	}

	/** 201000004 has nothing planned today: a client's customer, a plan needing products, a companion and a product are registered. */
	@Test
	public void registersTodaysPlanFromTheMenu() {
		ActInsertMulti screen = openWithTheHaeundaeClient();

		ListView plan = (ListView) screen.findViewById(R.id.daily_act_plan_listview);
		assertEquals("윤원장", text(plan, 0, R.id.tvCustomerName));
		Acts.row(plan, 0).findViewById(R.id.btnActPlan).performClick();
		Screens.pickInMenu("제품 디테일");
		Acts.row(plan, 0).findViewById(R.id.btnAccompany).performClick();
		Screens.pickInMenu("정영업");
		screen.findViewById(R.id.btn_insert_confirm).performClick();
		// Saving without a product brings up this warning; the neutral button closes it and the
		// plan stays as it was.
		Screens.press("제품을 선택하세요", DialogInterface.BUTTON_NEUTRAL);

		Acts.row(plan, 0).findViewById(R.id.btnItem).performClick();
		Intent products = shadowOf(screen).getNextStartedActivity();
		// No product has been chosen yet, so the screen sends an empty code array.
		assertEquals(0, products.getStringArrayExtra("strItemCode").length);
		// The picker's result carries codes and names as parallel arrays with one entry each.
		shadowOf(screen).receiveResult(products, Activity.RESULT_OK,
				new Intent().putExtra("strItemCode", new String[] { "PH002" }).putExtra("strItemName", new String[] { "소화기" }));
		assertEquals("소화기", text(plan, 0, R.id.btnItem));

		screen.findViewById(R.id.btn_insert_confirm).performClick();
		Screens.confirm("활동을 수정/등록하시겠습니까?");
		Screens.press("활동등록 성공!", DialogInterface.BUTTON_NEUTRAL);

		// A successful save starts ActSearch for the day.
		ActSearch search = Screens.started(screen, ActSearch.class);
		ListView day = Screens.listWithRows(search, R.id.act_search_listview);
		// The row is found by client name in dataItem06; dataItem12, 15 and 16 hold the plan, the
		// product and the companion.
		int row = Acts.find(day, R.id.dataItem06, "해운대의원");
		assertEquals("제품 디테일", text(day, row, R.id.dataItem12));
		assertEquals("소화기", text(day, row, R.id.dataItem15));
		assertEquals("정영업", text(day, row, R.id.dataItem16));
	}

	/** A planned day opened for change from ActSearch, with its only plan removed, is deleted (ActDeleteAll). */
	@Test
	public void aDayWhoseListIsEmptiedIsDeleted() {
		// ActSearch-style statics open the day given by Acts.day(3, false) for change.
		ActInsertMulti.isIntent = true;
		ActInsertMulti.strACT_DATE = Acts.day(3, false);
		ActInsertMulti.isModify = true;
		ActInsertMulti screen = open(Screens.MEMBER2);
		ListView plan = (ListView) screen.findViewById(R.id.daily_act_plan_listview);
		assertEquals("서초연세의원", text(plan, 0, R.id.tvClientName));
		Acts.row(plan, 0).findViewById(R.id.btnDelete).performClick();
		Screens.confirm("활동 리스트에서 삭제하시겠습니까?");
		// Removing the row only empties the list on screen; nothing has been saved yet.
		assertEquals(0, plan.getAdapter().getCount());

		screen.findViewById(R.id.btn_insert_confirm).performClick();
		Screens.confirm("활동을 수정/등록하시겠습니까?");
		Screens.press("활동수정 성공!", DialogInterface.BUTTON_NEUTRAL);
		// After the save, ActSearch.strRevDate holds the changed day.
		assertEquals(Acts.day(3, false), ActSearch.strRevDate);

		Screens.open(Screens.MEMBER2, ActSearch.class, new Intent());
		// Reopening ActSearch shows a toast that the day has no activities, which confirms the
		// deletion.
		Screens.waitUntil("the empty day", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("활동내역이 없습니다"));
	}

	/** The back key on a half-filled day keeps the screen until the user confirms closing it. */
	@Test
	public void theBackKeyAsksBeforeClosing() {
		ActInsertMulti screen = openWithTheHaeundaeClient();
		ListView plan = (ListView) screen.findViewById(R.id.daily_act_plan_listview);
		// The row count is kept to check that cancelling leaves the plan untouched.
		int rows = plan.getAdapter().getCount();

		Screens.backKey(screen);
		AlertDialog ask = Screens.dialog("활동등록 창을 닫으시겠습니까?");
		assertFalse(screen.isFinishing());
		// The negative button keeps the screen open with its rows.
		Screens.press(ask, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(screen.isFinishing());
		assertEquals(rows, plan.getAdapter().getCount());
	}
}
