package kr.co.sybero.sfe.result;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;

import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;

/** What the report tests share: a report screen opened from the menu. */
public final class Picks {

	private Picks() {
	}

	/** Signs in, opens the menu as Login does, taps the button and the grid item at position; returns the intent the menu starts. */
	public static Intent fromMenu(String userId, int button, int position) {
		MenuView menu = Screens.menu(userId);
		menu.findViewById(button).performClick();
		PopupWindow grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((GridView) grid.getContentView().findViewById(R.id.gdi_grid)).performItemClick(null, position, position);
		return shadowOf(menu).getNextStartedActivity();
	}
}
