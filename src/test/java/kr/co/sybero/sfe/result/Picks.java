package kr.co.sybero.sfe.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;

/** What the report tests share: reading a screen's list, and answering a popup the screen opened as the real popup does. */
public final class Picks {

	private Picks() {
	}

	/** Signs in, opens the menu as Login does, taps the button and the grid item at position; returns the intent the menu starts. */
	public static Intent fromMenu(String userId, int button, int position) {
		MenuView menu = Robolectric.buildActivity(MenuView.class, Screens.login(userId)).setup().get();
		Screens.waitUntil("the dashboard", () -> shadowOf(menu).peekNextStartedActivityForResult() != null);
		shadowOf(menu).getNextStartedActivity();
		menu.findViewById(button).performClick();
		PopupWindow grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((GridView) grid.getContentView().findViewById(R.id.gdi_grid)).performItemClick(null, position, position);
		return shadowOf(menu).getNextStartedActivity();
	}

	/** Waits until the screen's progress dialog has closed (its work is done and shown). */
	public static void done() {
		Screens.waitUntil("the screen's work", () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return !(d instanceof ProgressDialog) || !d.isShowing();
		});
	}

	/** Row i of a list as its fields (IconTextItem values). */
	public static IconTextItem row(ListView list, int i) {
		return (IconTextItem) list.getAdapter().getItem(i);
	}

	/** The first row whose field holds the value. */
	public static IconTextItem rowWith(ListView list, int field, String value) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (value.equals(row(list, i).getData(field))) return row(list, i);
		}
		fail("no row with " + value);
		return null;
	}

	/**
	 * Starts the popup the screen just opened (with the intent the screen built), taps its search button (0: it searches
	 * by itself), waits for its list (ListView listId), taps the row whose field holds the value and hands the popup's
	 * result back to the screen.
	 */
	public static void pick(Activity screen, Class<? extends Activity> popupClass, int searchButton, int listId, int field, String value) {
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(popupClass.getName(), started.intent.getComponent().getClassName());
		Activity popup = Robolectric.buildActivity(popupClass, started.intent).setup().get();
		if (searchButton != 0) popup.findViewById(searchButton).performClick();
		ListView list = (ListView) popup.findViewById(listId);
		Screens.waitUntil("the popup's list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (value.equals(row(list, i).getData(field))) {
				list.performItemClick(null, i, i);
				Intent result = shadowOf(popup).getResultIntent();
				shadowOf(screen).receiveResult(started.intent, shadowOf(popup).getResultCode(), result);
				return;
			}
		}
		fail("no " + value + " in the popup");
	}
}
