package kr.co.sybero.sfe.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;

/** What the card-payment tests share: opening a screen once the menu has the terminal settings, lists, menus, dialogs, signing. */
final class Cards {

	private Cards() {
	}

	/**
	 * Signs in and opens the screen (Screens.open), then waits until the menu's KiccInfoRevTask has published the
	 * terminal settings (code group 915) that the screens hand the terminal.
	 */
	static <T extends Activity> T open(String userId, Class<T> screen, Intent intent) {
		T activity = Screens.open(userId, screen, intent);
		String folder = Environment.getExternalStorageDirectory().getPath() + "/kicc/";
		Screens.waitUntil("the terminal settings", () -> folder.equals(MenuView._KiccInfoVO.getKiccPath()) && "127.0.0.1".equals(MenuView._KiccInfoVO.getKiccServerIP()));
		return activity;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Waits until the list shows a row whose field holds the value, and taps it. */
	static void tap(Activity screen, int listId, int field, String value) {
		ListView list = (ListView) screen.findViewById(listId);
		int[] row = { -1 };
		Screens.waitUntil("a row " + value, () -> (row[0] = find(list, field, value)) >= 0);
		list.performItemClick(null, row[0], row[0]);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int find(ListView list, int field, String value) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (value.equals(((IconTextItem) list.getAdapter().getItem(i)).getData(field))) return i;
		}
		return -1;
	}

	/**
	 * Starts the popup the screen just opened for a result (with the intent the screen built), taps its search button
	 * (0: it searches by itself), taps the row whose field holds the value and hands the popup's result back to the
	 * screen; gives the intent the screen built.
	 */
	static Intent popup(Activity screen, Class<? extends Activity> popupClass, int searchButton, int listId, int field, String value) {
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(popupClass.getName(), started.intent.getComponent().getClassName());
		Activity popup = Robolectric.buildActivity(popupClass, started.intent).setup().get();
		if (searchButton != 0) popup.findViewById(searchButton).performClick();
		tap(popup, listId, field, value);
		shadowOf(screen).receiveResult(started.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		return started.intent;
	}

	/** Taps the button, then the item with that title in the pop-up menu (QuickActionVertical) it shows. */
	static void pick(Activity screen, int button, String title) {
		screen.findViewById(button).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup items = (ViewGroup) menu.getContentView().findViewById(R.id.tracks);
		for (int i = 0; i < items.getChildCount(); i++) {
			if (title.equals(((TextView) items.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
				items.getChildAt(i).performClick();
				return;
			}
		}
		fail("no menu item " + title);
	}

	/** A card expiry year the screens offer (this year plus the years given), as its menu item reads. */
	static String year(int plus) {
		return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + plus);
	}

	/** Draws a stroke on the signature pad the screen put in the canvas. */
	static void sign(Activity screen) {
		ViewGroup canvas = (ViewGroup) screen.findViewById(R.id.order_return_canvas);
		Screens.waitUntil("the signature pad laid out", () -> canvas.getChildCount() == 1 && canvas.getChildAt(0).getHeight() > 0);
		View pad = canvas.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 60, 40, 0));
	}

	/** Waits for the alert dialog with this title (or message) and gives it. */
	static AlertDialog dialog(String text) {
		Screens.waitUntil("the dialog " + text, () -> {
			AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && (String.valueOf(shadowOf(d).getTitle()).startsWith(text) || String.valueOf(shadowOf(d).getMessage()).startsWith(text));
		});
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Answers the dialog with this title (or message) with the button. */
	static void answer(String text, int button) {
		dialog(text).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void confirm(String text) {
		answer(text, DialogInterface.BUTTON_POSITIVE);
	}

	static void waitForToast(String text) {
		Screens.waitUntil("the toast " + text, () -> ShadowToast.showedToast(text));
	}

	/** Picks the date in the date dialog the screen just opened: today plus the days. */
	static void pickDate(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
