/*
 * Tests MenuView's buttons and its account actions. pick taps a button and, for a position of 0 or
 * more, the item at that position in the latest popup grid, then reports the activity started. A
 * refused item starts nothing and shows a toast. Other tests cover entry (the dashboard for a
 * result, the server date, the terminal settings), the password change and its rule, the
 * expired-password prompt after the dashboard returns, and log-out. They also cover the return to
 * Login after more than six idle hours.
 */
package kr.co.sybero.sfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import kr.co.sybero.sfe.business.ActInsertMulti;
import kr.co.sybero.sfe.business.ActOrder;
import kr.co.sybero.sfe.map.NMapViewer;
import kr.co.sybero.sfe.ssep.MorningReportList;

@RunWith(RobolectricTestRunner.class)
public class MenuViewTest {

	/** Taps a menu button, then the grid item at position; returns the screen it opened, or null. */
	private String pick(MenuView menu, int button, int position) {
		menu.findViewById(button).performClick();
		// A negative position means the button opens a screen itself, with no grid to tap.
		if (position >= 0) {
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			((GridView) popup.getContentView().findViewById(R.id.gdi_grid)).performItemClick(null, position, position);
		}
		// getNextStartedActivity consumes the intent, so each pick sees only what its own taps
		// started.
		Intent next = shadowOf(menu).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void opensTheDashboardThenShowsTheServerDateAndTheTerminalSettings() {
		MenuView menu = Screens.menu(Screens.MEMBER);
		// The dashboard is started for a result on entry; the password-expiry check runs when it
		// returns.
		assertEquals(DashBoardNew.class.getName(), shadowOf(menu).getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertEquals("Today : " + MenuView.SD.getTODAY_DOT(), ((TextView) menu.findViewById(R.id.tvToday)).getText().toString());
		assertEquals(8, MenuView.SD.getTODAY().length());
		// The terminal settings load in the background, so the test waits for the IP before
		// checking the port.
		Screens.waitUntil("the terminal settings", () -> "127.0.0.1".equals(MenuView._KiccInfoVO.getKiccServerIP()));
		assertEquals(20010, MenuView._KiccInfoVO.getKiccServerPort());
	}

	@Test
	public void aMemberOpensTheScreensButNotTheLeadersOnes() {
		MenuView menu = Screens.menu(Screens.MEMBER);
		assertEquals(ActInsertMulti.class.getName(), pick(menu, R.id.act_manage, 0));
		// Item 3 is a leader's screen; a member gets only the "no permission" toast.
		assertNull(pick(menu, R.id.act_manage, 3));
		assertEquals("사용 권한이 없습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(NMapViewer.class.getName(), pick(menu, R.id.mb_map, 0));
		assertEquals(MorningReportList.class.getName(), pick(menu, R.id.ssep, -1));
		assertEquals("kr.co.sybero.sfe.brochure.Brochure", pick(menu, R.id.brochure, -1));
	}

	@Test
	public void aLeaderOpensTheInstructionsButNotTheMembersCheck() {
		MenuView menu = Screens.menu(Screens.LEADER);
		assertEquals(ActOrder.class.getName(), pick(menu, R.id.act_manage, 3));
		assertNull(pick(menu, R.id.act_manage, 6));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("팀원 지시사항 확인 메뉴"));
	}

	private void changePassword(MenuView menu, String now, String next) {
		// The dialog's three fields are the current password and the new one twice; the same value
		// goes into both new fields.
		menu.findViewById(R.id.btn_password_change).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((TextView) dialog.findViewById(R.id.now_password)).setText(now);
		((TextView) dialog.findViewById(R.id.new_password)).setText(next);
		((TextView) dialog.findViewById(R.id.re_new_password)).setText(next);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Any toast counts as the answer here, whether the client refused the input or the backend
		// replied.
		Screens.waitUntil("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void changesThePasswordOnlyToOneThatKeepsTheRule() throws Exception {
		MenuView menu = Screens.menu("201000005");
		changePassword(menu, Screens.PASSWORD, "abcdefgh");
		// Letters only break the mixed letters-and-digits rule, so the request is refused.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("※비밀번호는 영문숫자 혼합"));

		// Clears the rule toast, so the next wait cannot pass on the old message.
		ShadowToast.reset();
		changePassword(menu, Screens.PASSWORD, "newpass12");
		Screens.waitUntil("the change", () -> ShadowToast.getTextOfLatestToast().startsWith("비밀번호 변경에"));
		assertEquals("비밀번호 변경에 성공했습니다.", ShadowToast.getTextOfLatestToast());
		// The signed-in user's record keeps the MD5 of the new password.
		assertEquals(kr.co.sybero.sfe.common.FunctionClass.MD5("newpass12"), Login._SFEG_USERVO.getPSWD());
	}

	@Test
	public void anExpiredPasswordIsAskedForAfterTheDashboard() {
		MenuView menu = Screens.menu(Screens.OTHER_TEAM);
		Intent dashboard = shadowOf(menu).getNextStartedActivityForResult().intent;
		// Returning RESULT_OK for the dashboard intent simulates coming back from the dashboard,
		// which triggers the expiry prompt for this user.
		shadowOf(menu).receiveResult(dashboard, Activity.RESULT_OK, dashboard);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().startsWith("비밀번호 변경일이 초과되었습니다."));
	}

	@Test
	public void logsOutAndGoesBackToLoginAfterSixIdleHours() {
		MenuView menu = Screens.menu(Screens.MEMBER);
		menu.findViewById(R.id.btn_logout).performClick();
		// Confirming the log-out dialog starts Login and finishes the menu.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.waitUntil("log-out", () -> shadowOf(menu).peekNextStartedActivity() != null);
		assertEquals(Login.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertTrue(menu.isFinishing());

		MenuView idle = Screens.menu(Screens.MEMBER);
		// Stores a last-use time 7L * 3600 * 1000 = 25,200,000 ms (seven hours) ago, more than the
		// six-hour limit. The long literal keeps the product from overflowing int.
		menu.getSharedPreferences("pacific", Context.MODE_PRIVATE).edit().putLong("TIMECHECK", System.currentTimeMillis() - 7L * 3600 * 1000).commit();
		assertEquals(Login.class.getName(), pick(idle, R.id.act_manage, -1));
		assertEquals("장시간 이용하지 않아 로그인 화면으로 이동합니다.", ShadowToast.getTextOfLatestToast());
		// The idle check runs before the menu popup, so no popup was created.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()); // no menu opens behind the toast
	}
}
