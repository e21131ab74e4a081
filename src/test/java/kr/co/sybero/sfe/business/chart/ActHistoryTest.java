/*
 * Checks the activity-history chart screen: its default range from one month back to today, the
 * call rows it lists for the chosen client, and that a wider range chosen by search is not kept
 * once the screen is closed and reopened. The second test moves the end date back to show the list
 * is emptied, not left with the earlier rows.
 */
package kr.co.sybero.sfe.business.chart;

import static kr.co.sybero.sfe.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;

/** Seed (stubs/server/db/30-chart.sql): 30001's calls 10 days ago (최원장) and 60 days ago (장과장). */
@RunWith(RobolectricTestRunner.class)
public class ActHistoryTest {

	@Test
	public void showsTheClientsCallsOfTheLastMonthOrOfAChosenRangeAndTheLastMonthOnTheNextVisit() {
		// The expected start date is derived the same way as the screen's, one calendar month
		// before now; Calendar clamps the day, so on 31 March it gives the last day of February.
		SimpleDateFormat dot = new SimpleDateFormat("yyyy.MM.dd");
		Calendar monthAgo = Calendar.getInstance();
		monthAgo.add(Calendar.MONTH, -1);
		Charts.choose("30001", "차트내과의원");
		ActHistory screen = Charts.open(ActHistory.class, new Intent()).get();
		ListView list = Screens.listWithRows(screen, R.id.act_history_listview);
		assertEquals(dot.format(monthAgo.getTime()), text(screen, R.id.txt_act_date_s));
		assertEquals(dot.format(Calendar.getInstance().getTime()), text(screen, R.id.txt_act_date_e));
		// Rows are found by the name in column 3, and the other columns are then compared one by
		// one.
		IconTextItem call = Screens.itemWith(list, 3, "최원장");
		assertEquals("이영업", call.getData(1));
		assertEquals("차트내과의원", call.getData(2));
		assertEquals("제품 디테일", call.getData(4));
		assertEquals("디테일 완료", call.getData(5));
		assertEquals("신제품 설명", call.getData(6));
		assertEquals("샘플 전달", call.getData(7));
		// The call 60 days back lies outside the default month, so it must be absent until the
		// range is widened.
		assertEquals(-1, Screens.indexOf(list, 3, "장과장"));

		Calendar from = Calendar.getInstance();
		from.add(Calendar.MONTH, -3);
		screen.findViewById(R.id.txt_act_date_s).performClick();
		// pickDate takes a one-based month, hence the +1 on Calendar's zero-based MONTH.
		Screens.pickDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH) + 1, from.get(Calendar.DAY_OF_MONTH));
		screen.findViewById(R.id.btn_act_history_search).performClick();
		Screens.waitUntil("the older call", () -> Screens.indexOf(list, 3, "장과장") >= 0);

		// closed with the back key, then opened again from the chart: the last month again
		Charts.back(screen, "활동 차트 창을 닫으시겠습니까?");
		// Built without the menu step, because the sign-in from open is still in place.
		ActHistory again = Charts.build(ActHistory.class, new Intent());
		ListView rows = Screens.listWithRows(again, R.id.act_history_listview);
		assertEquals(dot.format(monthAgo.getTime()), text(again, R.id.txt_act_date_s));
		assertEquals(-1, Screens.indexOf(rows, 3, "장과장"));
	}

	/** A range without calls (one month ago to 20 days ago) empties the list the last month filled. */
	@Test
	public void aRangeWithoutCallsEmptiesTheList() {
		Charts.choose("30001", "차트내과의원");
		ActHistory screen = Charts.open(ActHistory.class, new Intent()).get();
		ListView list = Screens.listWithRows(screen, R.id.act_history_listview);
		screen.findViewById(R.id.txt_act_date_e).performClick();
		Screens.pickDate(-20);
		screen.findViewById(R.id.btn_act_history_search).performClick();
		// An end date 20 days ago, with the default start one month ago, leaves the 10-day-old
		// call out, so the count must drop to zero.
		Screens.waitUntil("the empty list", () -> list.getAdapter().getCount() == 0);
	}
}
