package kr.co.sybero.sfe.info;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;

/** What the info tests share: the customer screen opened from a search row and its tabs, their registration popups and deletes. */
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
		return Screens.started(from, screen);
	}

	/** Saves the registration popup (its 등록 confirmed) and hands its result back to the tab that opened it. */
	public static void save(Activity popup, String saved, Activity tab) {
		popup.findViewById(R.id.btn_insert_confirm).performClick();
		Screens.confirm(saved);
		Screens.returnResult(popup, tab);
	}

	/** Ticks the row whose field holds the value, deletes the ticked rows with the tab's button (confirmed) and waits for the list again. */
	public static void delete(Activity tab, int deleteButton, ListView list, int field, String value, String deleted) {
		check(list, Screens.indexOf(list, field, value));
		tab.findViewById(deleteButton).performClick();
		Screens.confirm("선택항목을 삭제하시겠습니까?");
		Screens.confirm(deleted);
		Screens.settle("the list again");
	}

	/** Scrolls the list to the row at the position, as a finger does, and ticks its check box. */
	private static void check(ListView list, int position) {
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.check).performClick();
	}
}
