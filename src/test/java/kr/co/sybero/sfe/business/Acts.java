package kr.co.sybero.sfe.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;

/** What the activity tests share: waiting for a screen's requests, list rows, dialogs, pop-up menus and dates. */
final class Acts {

	private Acts() {
	}

	/** Waits until no progress dialog shows: the screens show one while each request of theirs runs. */
	static void settle(String what) {
		Screens.waitUntil(what, () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
	}

	/** The position of the first row whose view, as the list's adapter draws it, has the text in the view with that id. */
	static int find(ListView list, int id, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text.equals(((TextView) row(list, i).findViewById(id)).getText().toString())) return i;
		}
		fail("no row with " + text);
		return -1;
	}

	/** The position of the first IconTextItem row whose field holds the value. */
	static int item(ListView list, int field, String value) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (value.equals(((IconTextItem) list.getAdapter().getItem(i)).getData(field))) return i;
		}
		fail("no row with " + value);
		return -1;
	}

	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Waits until the list has rows, and gives it. */
	static ListView rows(Activity screen, int listId) {
		ListView list = (ListView) screen.findViewById(listId);
		Screens.waitUntil("rows in the list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** Starts the screen the given one just opened, with the intent it built. */
	static <T extends Activity> T next(Activity screen, Class<T> type) {
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	/** Waits for a showing alert dialog (not a progress dialog) whose title or message holds the text, and gives it. */
	static AlertDialog dialog(String text) {
		AlertDialog[] found = new AlertDialog[1];
		Screens.waitUntil("a dialog with " + text, () -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()
						&& (shadowOf((AlertDialog) d).getTitle() + " " + shadowOf((AlertDialog) d).getMessage()).contains(text)) found[0] = (AlertDialog) d;
			}
			return found[0] != null;
		});
		return found[0];
	}

	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		Screens.waitUntil("the dialog to close", () -> !dialog.isShowing());
	}

	/** Picks the item with that title in the pop-up menu (QuickActionVertical) shown last. */
	static void pick(String title) {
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

	/** Sets the date picker the screen shows to today plus the days, and confirms it. */
	static void pickDate(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
	}

	/** Today plus the days, as yyyyMMdd (the server's form) when dots is false, else as yyyy.MM.dd (the screens'). */
	static String day(int days, boolean dots) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return String.format(dots ? "%tY.%<tm.%<td" : "%tY%<tm%<td", c);
	}
}
