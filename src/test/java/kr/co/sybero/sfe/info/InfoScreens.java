package kr.co.sybero.sfe.info;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** What the info tests share: the customer screen opened from a search row, pick lists, dialogs, lists. */
public final class InfoScreens {

	private InfoScreens() {
	}

	/** Signs in and opens the customer's basic tab with the extras InfoCstmrSearch's row tap gives, waiting for the record. */
	public static InfoCstmrSearchDetail openCustomer(String userId, String cstmrId, String clientId, String clientName, String managerId, String managerName) {
		Intent intent = new Intent().putExtra("CLIENTID", clientId).putExtra("CLIENT_NAME", clientName).putExtra("MANAGER_CODE", managerId)
				.putExtra("MANAGER_NAME", managerName).putExtra("CSTMRID", cstmrId);
		InfoCstmrSearchDetail detail = Screens.open(userId, InfoCstmrSearchDetail.class, intent);
		Screens.waitUntil("the customer's record", () -> InfoCstmrSearchDetail._InfoSelectCstmrVO != null
				&& cstmrId.equals(String.valueOf(InfoCstmrSearchDetail._InfoSelectCstmrVO.getCSTMRID())) && !InfoCstmrSearchDetail.mProgress.isShowing());
		return detail;
	}

	/** Taps the tab button and builds the screen the tap starts (with the intent it built). */
	public static <T extends Activity> T tab(Activity from, int tabId, Class<T> screen) {
		from.findViewById(tabId).performClick();
		return next(from, screen);
	}

	/** Builds the screen the activity started last, with its intent. */
	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", started);
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** Sends the popup's result back to the screen that started it for a result, as finishing the popup does. */
	public static void returnResult(Activity popup, Activity caller, Intent started) {
		shadowOf(caller).receiveResult(started, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
	}

	/** Taps a pick button and then the row with the title in the popup list it shows. */
	public static void pick(Activity screen, int buttonId, String title) {
		screen.findViewById(buttonId).performClick();
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup tracks = window.getContentView().findViewById(R.id.tracks);
		for (int i = 0; i < tracks.getChildCount(); i++) {
			View row = tracks.getChildAt(i);
			if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
				row.performClick();
				return;
			}
		}
		throw new AssertionError("no " + title + " in the list of " + ((Button) screen.findViewById(buttonId)).getText());
	}

	/** Waits until the screens' work is done (the last dialog shown, their progress, is closed). */
	public static void settle(String what) {
		Screens.waitUntil(what, () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Waits for an alert other than the progress dialog with this message, and returns it. */
	public static AlertDialog alert(String message) {
		Screens.waitUntil("the message " + message, () -> {
			Dialog d = ShadowAlertDialog.getLatestDialog();
			return d instanceof AlertDialog && d.isShowing() && shadowOf((AlertDialog) d).getMessage() != null
					&& message.equals(shadowOf((AlertDialog) d).getMessage().toString());
		});
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Waits for an alert with this title (the confirm questions) and presses its 확인 button. */
	public static void confirm(String title) {
		Screens.waitUntil("the question " + title, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses 확인 on the alert with this message. */
	public static void ok(String message) {
		alert(message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list's rows, each as the IconTextItem it shows. */
	public static IconTextItem row(ListView list, int position) {
		return (IconTextItem) list.getAdapter().getItem(position);
	}

	/** The first row whose field holds the value, or null. */
	public static IconTextItem find(ListView list, int field, String value) {
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (value.equals(((IconTextItem) a.getItem(i)).getData(field))) return (IconTextItem) a.getItem(i);
		}
		return null;
	}

	/** The position of the first row whose field holds the value, or -1. */
	public static int indexOf(ListView list, int field, String value) {
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (value.equals(((IconTextItem) a.getItem(i)).getData(field))) return i;
		}
		return -1;
	}

	/** Scrolls the list to the row at the position, as a finger does, and ticks its check box. */
	public static void check(ListView list, int position) {
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.check).performClick();
	}

	/** Taps the list's row at the position, as a finger does. */
	public static void tapRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}
}
