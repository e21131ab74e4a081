/*
 * Exercises the daily activity search from a member's and a leader's side. The member's test
 * checks what a row tap, a chart cell and the modify button start. It then copies one checked call
 * seven days ahead and deletes it there, leaving that day empty. The leader's tests first pick a
 * member through ManagerSearchPopup, then check the member's result column, the team results popup
 * and the chart intent. Each test signs in and clears the static ActSearch.isIntent before the
 * screen is built.
 */
package kr.co.sybero.sfe.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.pop.ConResultSearchPopup;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;

@RunWith(RobolectricTestRunner.class)
public class ActSearchTest {

	/**
	 * Signs in as the user and builds the screen with its static flag cleared; the controller is
	 * returned so callers can pause and resume it.
	 */
	private static ActivityController<ActSearch> open(String user) {
		Screens.login(user);
		ActSearch.isIntent = false;
		return Robolectric.buildActivity(ActSearch.class, new Intent()).setup();
	}

	/** The leader picks 박영업 in ManagerSearchPopup; gives the list once it shows that member's day. */
	private static ListView pickMember2(ActivityController<ActSearch> controller) {
		ActSearch screen = controller.get();
		screen.findViewById(R.id.btn_act_manager).performClick();
		// Paused while the popup is in front and resumed after the pick; the wait holds until the
		// screen's member code field shows the picked member.
		controller.pause();
		ManagerSearchPopup picker = Screens.started(screen, ManagerSearchPopup.class);
		Screens.tap(picker.findViewById(R.id.act_manager_listview), 4, Screens.MEMBER2);
		controller.resume();
		Screens.waitUntil("the member's day", () -> Screens.MEMBER2.equals(((TextView) screen.findViewById(R.id.txt_act_manager_code_set)).getText().toString()));
		return Screens.listWithRows(screen, R.id.act_search_listview);
	}

	/** A member's day: a row opens ConInsert, its chart cell the client chart, 수정 the day in ActInsertMulti; a checked plan
	 * is copied to a later day, where it is deleted again. */
	@Test
	public void aMemberCopiesAndDeletesCheckedActivities() {
		ActSearch screen = open(Screens.MEMBER).get();
		ListView day = Screens.listWithRows(screen, R.id.act_search_listview);
		Screens.settle("today's activities");
		int row = Acts.find(day, R.id.dataItem06, "역삼정형외과");
		// Tapping a row starts ConInsert with the row's value object; VIEW_GUBUN_FLAG holds the
		// act_search_view layout id.
		day.performItemClick(null, row, row);
		Intent call = shadowOf(screen).getNextStartedActivity();
		assertEquals(R.layout.act_search_view, call.getIntExtra("VIEW_GUBUN_FLAG", 0));
		assertEquals("106001", ((ActSearchItemListVO) call.getParcelableExtra("ASLVO_VO")).getCOM_CODE());
		// dataItem09 is the chart cell; its click starts the client chart with the row's client as
		// CLIENTID.
		Acts.row(day, row).findViewById(R.id.dataItem09).performClick();
		assertEquals("106001", shadowOf(screen).getNextStartedActivity().getStringExtra("CLIENTID"));
		screen.findViewById(R.id.btn_act_modify).performClick();
		assertEquals(ActInsertMulti.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// The day handed to ActInsertMulti is checked through its static strACT_DATE, which must
		// hold today in the server form.
		assertEquals(Acts.day(0, false), ActInsertMulti.strACT_DATE);

		// Checking exactly one row is what makes the copy prompt read 1.
		Acts.row(day, row).findViewById(R.id.btnCheck).performClick();
		screen.findViewById(R.id.btn_act_copy).performClick();
		Screens.confirm("1개 활동을 복사하시겠습니까?");
		// The target day is picked after the prompt; the screen then switches to that day and
		// shows it in dotted form on the date button.
		Screens.pickDate(7);
		Screens.confirm("활동 복사에 성공했습니다.");
		assertEquals(Acts.day(7, true), ((Button) screen.findViewById(R.id.btn_act_date)).getText().toString());
		Screens.settle("the later day");
		int copy = Acts.find(day, R.id.dataItem06, "역삼정형외과");
		// The copy keeps the row's product group.
		assertEquals("순환기", ((TextView) Acts.row(day, copy).findViewById(R.id.dataItem15)).getText().toString());

		Acts.row(day, copy).findViewById(R.id.btnCheck).performClick();
		screen.findViewById(R.id.btn_delete).performClick();
		Screens.confirm("1개 활동을 삭제하시겠습니까?");
		Screens.confirm("활동 삭제에 성공했습니다.");
		// With the one copied row deleted, the later day is expected to be empty, which the screen
		// reports by a toast.
		Screens.waitUntil("the emptied day", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("활동내역이 없습니다"));
	}

	/** The leader picks a member (ManagerSearchPopup), sees the member's day, and the team's results (ConResultSearchPopup). */
	@Test
	public void aLeaderLooksAtAMembersDayAndTheTeamsResults() {
		ActivityController<ActSearch> controller = open(Screens.LEADER);
		ActSearch screen = controller.get();
		Screens.settle("the leader's day");
		// The team results button is shown for the leader.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_con_total_search).getVisibility());

		ListView day = pickMember2(controller);
		int call = Acts.find(day, R.id.dataItem06, "서초연세의원");
		// dataItem14 holds the call's result.
		assertEquals("디테일 완료", ((TextView) Acts.row(day, call).findViewById(R.id.dataItem14)).getText().toString());

		screen.findViewById(R.id.btn_con_total_search).performClick();
		ConResultSearchPopup results = Screens.started(screen, ConResultSearchPopup.class);
		ListView team = Screens.listWithRows(results, R.id.team_self_con_search_listview);
		// Field 6 of the member's row in the team results carries the result text.
		assertTrue(Screens.itemWith(team, 0, "박영업").getData(6).contains("재고 확인"));
	}

	/** The leader's view of a member's day: a row's chart cell opens the client chart with that member as its manager. */
	@Test
	public void aChartCellOfAMembersDayNamesThatMember() {
		ActivityController<ActSearch> controller = open(Screens.LEADER);
		ActSearch screen = controller.get();
		Screens.settle("the leader's day");
		ListView day = pickMember2(controller);
		Screens.settle("the member's day");
		Acts.row(day, Acts.find(day, R.id.dataItem06, "서초연세의원")).findViewById(R.id.dataItem09).performClick();
		Intent chart = shadowOf(screen).getNextStartedActivity();
		// The chart names the picked member as manager, not the leader who is signed in.
		assertEquals(Screens.MEMBER2, chart.getStringExtra("MANAGER_CODE"));
		assertEquals("박영업", chart.getStringExtra("MANAGER_NAME"));
	}
}
