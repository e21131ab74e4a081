package kr.co.sybero.sfe;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the stand-in backend's seed users, signing in through Login, waiting for the screens' work. */
public final class Screens {

	/** seed users (stubs/server/db/00-main.sql): a leader and two members of team 50001000, one member of another team */
	public static final String LEADER = "201000001", MEMBER = "201000002", MEMBER2 = "201000003", OTHER_TEAM = "201000004";
	public static final String PASSWORD = "sfe12345";

	private Screens() {
	}

	/** Runs the main looper until the condition holds; the screens' HTTP runs on worker threads. */
	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The phone number the seed gives each user (ordinary users sign in only from it). */
	public static void usePhoneOf(String userId) {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setLine1Number("0101111000" + userId.charAt(userId.length() - 1));
	}

	/** Signs in through the Login screen as a user would, and returns the intent Login starts (MenuView). */
	public static Intent login(String userId) {
		usePhoneOf(userId);
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		waitUntil("the version check", () -> !Login.mProgress.isShowing());
		((EditText) login.findViewById(R.id.edt_id)).setText(userId);
		((EditText) login.findViewById(R.id.edt_pwd)).setText(PASSWORD);
		login.findViewById(R.id.btn_login_submit).performClick();
		waitUntil("sign-in", () -> shadowOf(login).peekNextStartedActivity() != null);
		return shadowOf(login).getNextStartedActivity();
	}

	/** Signs in, then opens the menu as Login does and waits until it has the server date (MenuView.SD) and opens the dashboard. */
	public static MenuView menu(String userId) {
		MenuView menu = Robolectric.buildActivity(MenuView.class, login(userId)).setup().get();
		waitUntil("the menu's server date", () -> shadowOf(menu).peekNextStartedActivityForResult() != null);
		shadowOf(menu).getNextStartedActivity();
		return menu;
	}

	/** Signs in and opens the menu (whose statics the screens use), then opens the screen with the intent its caller builds. */
	public static <T extends Activity> T open(String userId, Class<T> screen, Intent intent) {
		menu(userId);
		T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}
}
