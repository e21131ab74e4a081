/*
 * Opens the old dashboard directly with an empty Intent as a signed-in member, and checks the
 * content of each tab. The tests cover the notices, anniversaries, instructions and the last 15
 * days of orders with their lines and totals. They also check that opening a notice passes the
 * chosen notice, that a new visit starts on the notices tab, that the screen's use is logged, and
 * the day count to an anniversary early next month.
 */
package kr.co.sybero.sfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import kr.co.sybero.sfe.communication.Notice;

/** The old dashboard: nothing in the app starts it; its Intent does. */
@RunWith(RobolectricTestRunner.class)
public class Dash_BoardTest {

	/**
	 * Taps the tab button, then waits until the tab's list shows a row whose given column equals
	 * value, so later checks read a loaded list.
	 */
	private static void tab(Dash_Board d, int button, int list, int field, String value) {
		d.findViewById(button).performClick();
		Screens.waitUntil("a row " + value, () -> Screens.indexOf((ListView) d.findViewById(list), field, value) >= 0);
	}

	@Test
	public void showsNoticesAnniversariesInstructionsAndTheLast15DaysOrdersWithTheirLines() {
		Dash_Board d = Screens.open(Screens.MEMBER, Dash_Board.class, new Intent());
		Screens.waitUntil("the notices", () -> Screens.indexOf((ListView) d.findViewById(R.id.notice_listview), 2, "12월 영업 목표 안내") >= 0);
		tab(d, R.id.btn_anniversary, R.id.anniversary_listview, 2, "정의사");
		tab(d, R.id.btn_leader_order, R.id.leader_order_listview, 2, "강남병원 신제품 디테일 보완");
		tab(d, R.id.btn_order_search_view, R.id.order_search_listview, 1, "0100000001");
		ListView orders = (ListView) d.findViewById(R.id.order_search_listview);
		// Order 0100000002 is a month old, so it falls outside the 15-day window.
		assertEquals(-1, Screens.indexOf(orders, 1, "0100000002")); // a month old
		Screens.tap(orders, 1, "0100000001");
		// The lines load asynchronously after the tap, so the test waits for their adapter before
		// counting the 2 lines.
		Screens.waitUntil("the order's lines", () -> ((ListView) d.findViewById(R.id.order_search_detail_listview)).getAdapter() != null);
		assertEquals(2, ((ListView) d.findViewById(R.id.order_search_detail_listview)).getAdapter().getCount());
		// 19,000 is a tenth of 190,000, and 209,000 is their sum.
		assertEquals("190,000", ((TextView) d.findViewById(R.id.order_search_sum_money1)).getText().toString());
		assertEquals("19,000", ((TextView) d.findViewById(R.id.order_search_sum_money2)).getText().toString());
		assertEquals("209,000", ((TextView) d.findViewById(R.id.order_search_sum_money3)).getText().toString());
		assertTrue(d.findViewById(R.id.order_state_detail_layout).isShown());
	}

	/** A notice tapped on the dashboard opens Notice on that notice. */
	@Test
	public void opensTheNoticeTapped() {
		Dash_Board d = Screens.open(Screens.MEMBER, Dash_Board.class, new Intent());
		// Lets the first load finish, so the tab taps do not race the initial notice query.
		Screens.settle();
		tab(d, R.id.btn_jw_notice, R.id.notice_listview, 2, "신제품 출시 교육");
		Notice notice = Screens.openRow(d, (ListView) d.findViewById(R.id.notice_listview), 2, "신제품 출시 교육", Notice.class);
		TextView title = (TextView) notice.findViewById(R.id.txt_title);
		Screens.waitUntil("the chosen notice", () -> title.getText().length() > 0);
		assertEquals("신제품 출시 교육", title.getText().toString());
	}

	/** Opened again after the last visit left it on another tab, it shows the notices again. */
	@Test
	public void showsTheNoticesAgainAfterAVisitLeftOnAnotherTab() {
		Dash_Board first = Screens.open(Screens.MEMBER, Dash_Board.class, new Intent());
		Screens.settle();
		tab(first, R.id.btn_anniversary, R.id.anniversary_listview, 2, "정의사");
		// Back finishes the first visit while the anniversary tab is showing.
		first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(first.isFinishing());

		Dash_Board d = Screens.open(Screens.MEMBER, Dash_Board.class, new Intent());
		Screens.waitUntil("the notices", () -> Screens.indexOf((ListView) d.findViewById(R.id.notice_listview), 2, "12월 영업 목표 안내") >= 0);
	}

	@Test
	public void aScreenLogsItsUse() {
		Screens.open(Screens.MEMBER, Dash_Board.class, new Intent());
		// Passes once any "menulog" entry carries the success message, which is logged after
		// opening.
		Screens.waitUntil("the menu log", () -> ShadowLog.getLogsForTag("menulog").stream().anyMatch(l -> "메뉴로그성공".equals(l.msg)));
	}

	/** The anniversary tab counts the days to an event in the next month: 정의사's wedding day, the first of next month. */
	@Test
	public void countsTheDaysToAnAnniversaryInTheNextMonth() {
		Dash_Board d = Screens.open(Screens.MEMBER, Dash_Board.class, new Intent());
		Screens.settle();
		tab(d, R.id.btn_anniversary, R.id.anniversary_listview, 3, "결혼기념일");
		ListView list = (ListView) d.findViewById(R.id.anniversary_listview);
		LocalDate today = LocalDate.now();
		// Days from today to the first of next month; on day 20 of a 30-day month this is 11.
		String days = Long.toString(ChronoUnit.DAYS.between(today, today.withDayOfMonth(1).plusMonths(1)));
		// Scans rows from the top and returns on the first row for 정의사's 결혼기념일.
		for (int i = 0; ; i++) {
			if (Screens.item(list, i).getData(2).equals("정의사") && Screens.item(list, i).getData(3).equals("결혼기념일")) {
				assertEquals(days, Screens.item(list, i).getData(0));
				return;
			}
		}
	}
}
