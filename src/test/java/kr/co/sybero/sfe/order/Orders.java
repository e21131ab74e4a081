package kr.co.sybero.sfe.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;

/** What the order tests share: lists, popups and dialogs as the screens use them. */
final class Orders {

	private Orders() {
	}

	/** Waits until the list shows rows. */
	static ListView rows(Activity screen, int listId) {
		ListView list = (ListView) screen.findViewById(listId);
		Screens.waitUntil("rows in the list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** The position of the first row whose field holds the value. */
	static int find(ListView list, int field, String value) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (value.equals(((IconTextItem) list.getAdapter().getItem(i)).getData(field))) return i;
		}
		fail("no row with " + value);
		return -1;
	}

	/** Taps the first row whose field holds the value, and gives that row. */
	static IconTextItem tap(ListView list, int field, String value) {
		int i = find(list, field, value);
		list.performItemClick(null, i, i);
		return (IconTextItem) list.getAdapter().getItem(i);
	}

	/** Starts the popup the screen just opened, with the intent the screen built. */
	static <T extends Activity> T popup(Activity screen, Class<T> popupClass) {
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(popupClass.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(popupClass, started).setup().get();
	}

	/** Waits until an alert dialog (not a progress dialog) whose title or message holds the text is showing, and gives it. */
	static AlertDialog dialog(String text) {
		AlertDialog[] found = new AlertDialog[1];
		Screens.waitUntil("a dialog with " + text, () -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()
						&& (String.valueOf(shadowOf((AlertDialog) d).getTitle()) + shadowOf((AlertDialog) d).getMessage()).contains(text)) found[0] = (AlertDialog) d;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Presses the dialog's button (BUTTON_POSITIVE...); the dialog hands the press on through the main looper. */
	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types into the screen's box and taps its search button. */
	static void search(Activity screen, int boxId, String text, int buttonId) {
		((EditText) screen.findViewById(boxId)).setText(text);
		screen.findViewById(buttonId).performClick();
	}
}
