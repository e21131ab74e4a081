/*
 * Exercises the login screen against the backend. open builds Login and waits for its version
 * check, read from the static progress dialog Login.mProgress. submit fills the id and password,
 * taps submit, and waits for either an alert or a started activity. The tests cover sign-in,
 * empty-field refusals, backend error messages, cancelling from the progress dialog, remembering
 * the id, and the version gate driven by the package's versionCode.
 */
package kr.co.sybero.sfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private Login open() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		// Login.mProgress is static and shows during the version check, so "not showing" marks
		// that check as done.
		Screens.waitUntil("the version check", () -> !Login.mProgress.isShowing());
		return login;
	}

	private AlertDialog submit(Login login, String id, String pwd) {
		((EditText) login.findViewById(R.id.edt_id)).setText(id);
		((EditText) login.findViewById(R.id.edt_pwd)).setText(pwd);
		login.findViewById(R.id.btn_login_submit).performClick();
		// The progress dialog is itself the latest alert while a call runs, so only some other
		// alert, or a started activity, counts as an answer.
		Screens.waitUntil("an answer", () -> (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != Login.mProgress)
				|| shadowOf(login).peekNextStartedActivity() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void signsInOpensTheMenuAndSchedulesBothServices() {
		Intent next = Screens.login(Screens.MEMBER);
		assertEquals(MenuView.class.getName(), next.getComponent().getClassName());
		assertEquals("이영업", Login._SFEG_USERVO.getUSERNAME());
		assertEquals("P561", Login._SFEG_USERVO.getVKBUR());
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		// Signing in schedules two alarms, one for each service.
		assertEquals(2, shadowOf(am).getScheduledAlarms().size());
	}

	@Test
	public void emptyIdOrPasswordIsRefusedBeforeAnyCall() {
		Login login = open();
		assertEquals("사번을 입력하셔야 합니다.", shadowOf(submit(login, "", "x")).getTitle());
		// Each check fails on the client with an alert title, before any call is made.
		assertEquals("비밀번호를 입력하셔야 합니다.", shadowOf(submit(login, Screens.MEMBER, "")).getTitle());
	}

	@Test
	public void wrongPasswordOrPhoneShowsTheBackendsMessage() {
		// The phone identity is switched before open, so the device check uses it. The device
		// check fails when MEMBER signs in on MEMBER2's phone.
		Screens.usePhoneOf(Screens.MEMBER);
		assertEquals("비밀번호가 일치하지 않습니다.", shadowOf(submit(open(), Screens.MEMBER, "wrong123")).getMessage());
		Screens.usePhoneOf(Screens.MEMBER2);
		assertTrue(shadowOf(submit(open(), Screens.MEMBER, Screens.PASSWORD)).getMessage().toString().startsWith("등록된 단말기가 아닙니다."));
	}

	@Test
	public void aSignInCancelledOnItsProgressStaysOnTheLoginScreen() {
		Screens.usePhoneOf(Screens.MEMBER);
		Login login = open();
		// Counts the "what" log lines before signing in, so the wait spots the answer that arrives
		// after the cancel.
		int answers = ShadowLog.getLogsForTag("what").size();
		((EditText) login.findViewById(R.id.edt_id)).setText(Screens.MEMBER);
		((EditText) login.findViewById(R.id.edt_pwd)).setText(Screens.PASSWORD);
		login.findViewById(R.id.btn_login_submit).performClick();
		// The progress dialog's positive button cancels the sign-in, so no screen may open even
		// after the answer logs.
		Login.mProgress.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.waitUntil("the sign-in's answer", () -> ShadowLog.getLogsForTag("what").size() > answers);
		assertNull(shadowOf(login).peekNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void savedIdIsFilledInNextTime() {
		Login login = open();
		((CheckBox) login.findViewById(R.id.edt_id_save)).setChecked(true);
		// The wrong password still stores the id because the save box is checked, and the next
		// open fills it in.
		submit(login, Screens.MEMBER2, "wrong123");
		assertEquals(Screens.MEMBER2, ((EditText) open().findViewById(R.id.edt_id)).getText().toString());
	}

	@Test
	public void anOlderInstallIsSentToTheUpgradeAndAnUnknownOneCloses() {
		// An install older than the backend's version gets the upgrade dialog.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("kr.co.sybero.sfe").versionCode = 1;
		open();
		assertEquals("최신버전 발견", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		// versionCode 0 makes the version check fail; Login shows a toast and finishes.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("kr.co.sybero.sfe").versionCode = 0;
		Login login = open();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("최신버전 체크에 실패"));
		assertTrue(login.isFinishing());
	}
}
