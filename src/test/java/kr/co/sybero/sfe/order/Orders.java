package kr.co.sybero.sfe.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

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

	/** Waits for a new alert dialog (not the given one) and gives it. */
	static AlertDialog dialogAfter(AlertDialog previous) {
		Screens.waitUntil("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != previous
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}
}
