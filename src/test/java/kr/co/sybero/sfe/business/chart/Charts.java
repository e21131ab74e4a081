package kr.co.sybero.sfe.business.chart;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import kr.co.sybero.sfe.Screens;

/** What the chart tests share: the chosen client, and the chart screens opened and closed as the chart does. */
final class Charts {

	private Charts() {
	}

	/**
	 * Signs in as the member and opens the menu (which has the server date once it opens the dashboard), then builds
	 * the screen with the intent its caller builds; the controller pauses and resumes it around a popup.
	 */
	static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
		Screens.menu(Screens.MEMBER);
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

	/** The hardware back key, confirmed: the chart screens close to the menu (or to their caller). */
	static void back(Activity screen, String question) {
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screens.confirm(question);
	}
}
