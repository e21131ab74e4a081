/*
 * Checks the regional client map with three tests. The first picks a city, district and
 * neighborhood through the same list popup and searches. The second shows that the screen closes
 * when the signed-in user's data is gone. The third has a leader pick a member and then one of
 * that member's blocks before searching. After each pick the controller pauses and resumes the map
 * before the next step. Every search clears toasts first and waits for pins, and a pin tap starts
 * the client card with the client's id.
 */
package kr.co.sybero.sfe.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nhn.android.maps.NMapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.pop.BlockSearchPopup;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;
import kr.co.sybero.sfe.common.pop.QuickActionInsteadPopup;

@RunWith(RobolectricTestRunner.class)
public class NMapViewerLocalTest {

	/** 지역별거래처 from the menu: 서울특별시, 서초구, 서초동 picked in QuickActionInsteadPopup; a pin opens the client's card */
	@Test
	public void clientsOfARegion() {
		Screens.login(Screens.MEMBER2);
		// Built through a controller, not Screens.open, so the test can pause and resume the same
		// screen after each popup.
		ActivityController<NMapViewerLocal> c = Robolectric.buildActivity(NMapViewerLocal.class, new Intent()).setup();
		NMapViewerLocal map = c.get();

		pickRegion(c, R.id.btn_city_search, "서울특별시");
		pickRegion(c, R.id.btn_gu_search, "서초구");
		pickRegion(c, R.id.btn_dong_search, "서초동");

		NMapView view = search(map);
		// One pin, and a toast reporting one client left off for lacking a base coordinate, so the
		// region holds two clients.
		assertEquals(1, view.getMarkerCount());
		assertEquals("서초약국", view.getMarkerTitle(0));
		assertEquals("기준좌표가 없는 거래처 1곳은 표시되지 않습니다.", ShadowToast.getTextOfLatestToast());

		view.performMarkerTap(0);
		Intent info = shadowOf(map).getNextStartedActivity();
		assertEquals(ClientInfoPopup.class.getName(), info.getComponent().getClassName());
		assertEquals("10003", info.getStringExtra("CLIENTID"));
	}

	/** opened without the sign-in's data (a process started again), the screen closes at once, before it shows */
	@Test
	public void closesWithoutTheSignInsData() {
		Login._SFEG_USERVO = null;
		// create alone is enough: the screen is already finishing when creation returns, before it
		// is shown.
		assertTrue(Robolectric.buildActivity(NMapViewerLocal.class, new Intent()).create().get().isFinishing());
	}

	/** the leader picks 박영업 (ManagerSearchPopup), then one of his blocks (BlockSearchPopup) */
	@Test
	public void clientsOfAMembersBlock() {
		Screens.login(Screens.LEADER);
		ActivityController<NMapViewerLocal> c = Robolectric.buildActivity(NMapViewerLocal.class, new Intent()).setup();
		NMapViewerLocal map = c.get();

		map.findViewById(R.id.btn_act_manager_name).performClick();
		// The manager row is tapped by the member's id in column 4 of the popup's list.
		Screens.tap(Screens.started(map, ManagerSearchPopup.class).findViewById(R.id.act_manager_listview), 4, Screens.MEMBER2);
		// Pausing and resuming lets the map take up the chosen manager before the block search
		// opens.
		c.pause().resume();

		map.findViewById(R.id.btn_block_search).performClick();
		BlockSearchPopup blocks = Screens.started(map, BlockSearchPopup.class);
		blocks.findViewById(R.id.btn_search_confirm).performClick();
		Screens.tap(blocks.findViewById(R.id.block_search_listview), 0, "B102");
		c.pause().resume();
		// The block name is read from a static view of the screen class, not through the activity.
		assertEquals("서초1블록", NMapViewerLocal.txt_block_name.getText().toString());

		NMapView view = search(map);
		// The member's block shows two pins, listed by marker index in this order.
		assertEquals(2, view.getMarkerCount());
		assertEquals("방배내과의원", view.getMarkerTitle(0));
		assertEquals("서초약국", view.getMarkerTitle(1));
	}

	/**
	 * Each level's button opens the same popup and passes its own view id as GUBUN, which the
	 * assertion checks, before the named row is tapped.
	 */
	private static void pickRegion(ActivityController<NMapViewerLocal> c, int button, String name) {
		c.get().findViewById(button).performClick();
		QuickActionInsteadPopup popup = Screens.started(c.get(), QuickActionInsteadPopup.class);
		assertEquals(button, popup.getIntent().getIntExtra("GUBUN", 0));
		Screens.tap(popup.findViewById(R.id.quickaction_instead_listview), 0, name);
		c.pause().resume();
	}

	private static NMapView search(NMapViewerLocal map) {
		// Toasts from earlier steps are cleared, so the latest toast read after a search comes
		// from that search.
		ShadowToast.reset();
		map.findViewById(R.id.btn_area_search).performClick();
		NMapView view = map.findViewById(R.id.mapView);
		// A search expected to show no pins could never meet this wait.
		Screens.waitUntil("the pins", () -> view.getMarkerCount() > 0);
		return view;
	}
}
