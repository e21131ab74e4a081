package kr.co.sybero.sfe.business.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;

/** What the chart tests share: the chosen client, lists, popups and dialogs as the chart screens use them. */
final class Charts {

	private Charts() {
	}

	/**
	 * Signs in as the member and opens the menu (which has the server date once it opens the dashboard), then builds
	 * the screen with the intent its caller builds; the controller pauses and resumes it around a popup.
	 */
	static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
		MenuView menu = Robolectric.buildActivity(MenuView.class, Screens.login(Screens.MEMBER)).setup().get();
		Screens.waitUntil("the menu", () -> shadowOf(menu).peekNextStartedActivityForResult() != null);
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
	}

	/** Builds the screen again with the intent its caller builds (the user is signed in). */
	static <T extends Activity> T build(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	/** The member's client, as ClientSearchPopup (GUBUN client_info_view) leaves it for ClientInfo and the other tabs. */
	static void choose(String clientId, String clientName) {
		ClientInfo.CLIENT_CODE = clientId;
		ClientInfo.CLIENT_NAME = clientName;
		ClientInfo.USERID = Screens.MEMBER;
		ClientInfo.USERNAME = "이영업";
		ClientInfo.isPopup = true;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Waits until the list shows rows. */
	static ListView rows(Activity screen, int listId) {
		ListView list = (ListView) screen.findViewById(listId);
		Screens.waitUntil("rows in the list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** The first row whose field holds the value, or -1. */
	static int find(ListView list, int field, String value) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (value.equals(((IconTextItem) list.getAdapter().getItem(i)).getData(field))) return i;
		}
		return -1;
	}

	/** Taps the first row whose field holds the value, and gives that row. */
	static IconTextItem tap(ListView list, int field, String value) {
		int i = find(list, field, value);
		if (i < 0) fail("no row with " + value);
		list.performItemClick(null, i, i);
		return (IconTextItem) list.getAdapter().getItem(i);
	}

	/** Starts the activity the screen just started, with the intent the screen built. */
	static <T extends Activity> T started(Activity screen, Class<T> next) {
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(next.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(next, started).setup().get();
	}

	/** Waits for the alert dialog with this title or message and gives it. */
	static AlertDialog dialog(String text) {
		Screens.waitUntil("the dialog " + text, () -> {
			AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && (text.equals(String.valueOf(shadowOf(d).getTitle())) || text.equals(String.valueOf(shadowOf(d).getMessage())));
		});
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Answers the dialog with this title or message with its positive button. */
	static void confirm(String text) {
		dialog(text).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks the date in the date dialog the screen just opened (month from 1). */
	static void pickDate(int year, int month, int day) {
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month - 1, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The hardware back key, confirmed: the chart screens close to the menu (or to their caller). */
	static void back(Activity screen, String question) {
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		confirm(question);
	}
}
