package kr.co.sybero.sfe.collection;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

import org.robolectric.shadows.ShadowToast;

import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;

/** What the card-payment tests share: opening a screen once the menu has the terminal settings, card expiry years, signing, toasts. */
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

	static void waitForToast(String text) {
		Screens.waitUntil("the toast " + text, () -> ShadowToast.showedToast(text));
	}
}
