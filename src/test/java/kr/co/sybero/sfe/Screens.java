package kr.co.sybero.sfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import kr.co.sybero.sfe.common.IconTextItem;

/**
 * What the tests share: the stand-in backend's seed users, signing in through Login, waiting for the screens' work, and
 * working the screens as a user does: their lists, dialogs, pop-up menus, date pickers and the screens they open.
 */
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

	/**
	 * Signs in through the Login screen as a user would, and returns the intent Login starts (MenuView). From here on, as
	 * on a phone, a screen the app starts must be declared in the manifest, and an intent for another app must find one
	 * (the system's chooser is there; viewers are put there by the tests that open files: outsideApp).
	 */
	public static Intent login(String userId) {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		outsideApp(new IntentFilter(Intent.ACTION_CHOOSER));
		usePhoneOf(userId);
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		waitUntil("the version check", () -> !Login.mProgress.isShowing());
		((EditText) login.findViewById(R.id.edt_id)).setText(userId);
		((EditText) login.findViewById(R.id.edt_pwd)).setText(PASSWORD);
		login.findViewById(R.id.btn_login_submit).performClick();
		waitUntil("sign-in", () -> shadowOf(login).peekNextStartedActivity() != null);
		return shadowOf(login).getNextStartedActivity();
	}

	/** Puts on the phone an app from outside (a viewer, the system's chooser) that takes the intents of the filter. */
	public static void outsideApp(IntentFilter filter) {
		ComponentName app = new ComponentName("outside.app", "outside.app.Main");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
	}

	/** Signs in, then opens the menu as Login does and waits until it has the server date (MenuView.SD) and opens the dashboard. */
	public static MenuView menu(String userId) {
		MenuView menu = Robolectric.buildActivity(MenuView.class, login(userId)).setup().get();
		waitUntil("the menu's server date", () -> shadowOf(menu).peekNextStartedActivityForResult() != null);
		shadowOf(menu).getNextStartedActivity();
		return menu;
	}

	/**
	 * Signs in and opens the menu (whose statics the screens use), then opens the screen with the intent its caller builds;
	 * fails when the manifest does not declare the screen.
	 */
	public static <T extends Activity> T open(String userId, Class<T> screen, Intent intent) {
		menu(userId);
		intent.setClass(RuntimeEnvironment.getApplication(), screen);
		assertNotNull(screen.getName() + " is not declared", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Waits until no progress dialog shows: the screens show one while each request of theirs runs. */
	public static void settle(String what) {
		waitUntil(what, () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
	}

	/** Waits until the screen's requests are done (no progress dialog shows). */
	public static void settle() {
		settle("the screen's requests");
	}

	/** The text the screen's view shows. */
	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Types the text into the screen's box and taps its search button. */
	public static void search(Activity screen, int boxId, String text, int searchButton) {
		((EditText) screen.findViewById(boxId)).setText(text);
		screen.findViewById(searchButton).performClick();
	}

	/** The screen's list, once it has rows. */
	public static ListView listWithRows(Activity screen, int listId) {
		ListView list = (ListView) screen.findViewById(listId);
		waitUntil("rows in the list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** The list's row at the position, as the IconTextItem it shows. */
	public static IconTextItem item(ListView list, int position) {
		return (IconTextItem) list.getAdapter().getItem(position);
	}

	/** The position of the first row whose field holds the value; -1 when none does (or the list has no rows yet). */
	public static int indexOf(ListView list, int field, String value) {
		ListAdapter rows = list.getAdapter();
		for (int i = 0; rows != null && i < rows.getCount(); i++) {
			if (value.equals(((IconTextItem) rows.getItem(i)).getData(field))) return i;
		}
		return -1;
	}

	/** The first row whose field holds the value; fails when none does. */
	public static IconTextItem itemWith(ListView list, int field, String value) {
		int position = indexOf(list, field, value);
		if (position < 0) fail("no row with " + value);
		return item(list, position);
	}

	/** Waits until the list shows a row whose field holds the value, taps it as a finger does, and gives that row. */
	public static IconTextItem tap(ListView list, int field, String value) {
		waitUntil("a row with " + value, () -> indexOf(list, field, value) >= 0);
		int position = indexOf(list, field, value);
		IconTextItem row = item(list, position);
		list.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
		return row;
	}

	/** Taps the list's row whose field holds the value, and builds the screen the tap started. */
	public static <T extends Activity> T openRow(Activity screen, ListView list, int field, String value, Class<T> type) {
		tap(list, field, value);
		return started(screen, type);
	}

	/** Builds the screen the given one just started, with the intent it built. */
	public static <T extends Activity> T started(Activity screen, Class<T> type) {
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands the popup's result back to the screen that started it for a result, as finishing the popup does. */
	public static void returnResult(Activity popup, Activity screen) {
		shadowOf(screen).receiveResult(popup.getIntent(), shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Picks in the popup the screen just opened for a result: builds it with the intent the screen built, taps its search
	 * button (0: it searches by itself), taps the row whose field holds the value and hands the popup's result back to the
	 * screen; gives the intent the screen built.
	 */
	public static Intent pickInPopup(Activity screen, Class<? extends Activity> popupClass, int searchButton, int listId, int field, String value) {
		Activity popup = started(screen, popupClass);
		if (searchButton != 0) popup.findViewById(searchButton).performClick();
		tap((ListView) popup.findViewById(listId), field, value);
		returnResult(popup, screen);
		return popup.getIntent();
	}

	/** Waits for a showing alert dialog (not a progress dialog) whose title or message holds the text, and gives the latest. */
	public static AlertDialog dialog(String text) {
		AlertDialog[] found = new AlertDialog[1];
		waitUntil("a dialog with " + text, () -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()
						&& (String.valueOf(shadowOf((AlertDialog) d).getTitle()).contains(text) || String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(text))) {
					found[0] = (AlertDialog) d;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Presses the dialog's button (DialogInterface.BUTTON_POSITIVE...) and waits until the dialog has closed. */
	public static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		waitUntil("the dialog to close", () -> !dialog.isShowing());
	}

	/** Presses the button of the dialog that shows the text. */
	public static void press(String text, int button) {
		press(dialog(text), button);
	}

	/** Presses 확인 (the positive button) of the dialog that shows the text. */
	public static void confirm(String text) {
		press(text, DialogInterface.BUTTON_POSITIVE);
	}

	/** Presses and releases the hardware back key on the screen, as a phone sends it. */
	public static void backKey(Activity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Picks the item with the title in the pop-up menu (QuickActionVertical) shown last. */
	public static void pickInMenu(String title) {
		ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tracks);
		for (int i = 0; i < items.getChildCount(); i++) {
			if (title.equals(((TextView) items.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
				items.getChildAt(i).performClick();
				return;
			}
		}
		fail("no menu item " + title);
	}

	/** Taps the screen's button, then the item with the title in the pop-up menu (QuickActionVertical) it shows. */
	public static void pickInMenu(Activity screen, int button, String title) {
		screen.findViewById(button).performClick();
		pickInMenu(title);
	}

	/** Sets the date picker shown last to the date (month from 1) and confirms it. */
	public static void pickDate(int year, int month, int day) {
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sets the date picker shown last to today plus the days, and confirms it. */
	public static void pickDate(int daysFromToday) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, daysFromToday);
		pickDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
	}
}
