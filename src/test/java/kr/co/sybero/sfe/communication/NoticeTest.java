/*
 * Robolectric tests for the Notice screen. One reads a notice and expects its view count to rise
 * by one. Another downloads the second attachment into external storage and opens it through
 * FileDialog and a PDF view intent. The last opens on a row chosen from the dashboard. The private
 * inqrNum() fetches the notice list straight from the backend through JsonClient, so the count is
 * compared outside the screen's own loading.
 */
package kr.co.sybero.sfe.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.util.FileDialog;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	/**
	 * The seed notice title that the first two tests look for in column 1 of the list.
	 */
	private static final String TITLE = "제품 교육 자료 안내";

	/** Notices of the last month (opened from the menu); reading one shows it and counts the view. */
	@Test
	public void readsANoticeAndCountsTheView() {
		Notice notice = Screens.open(Screens.MEMBER, Notice.class, new Intent());
		ListView list = notice.findViewById(R.id.gwcwp_listview);
		Screens.waitUntil("the notices", () -> Screens.indexOf(list, 1, TITLE) >= 0);
		// Column 4 holds the notice's SSEP_SEQ, the key inqrNum matches on.
		String seq = Screens.itemWith(list, 1, TITLE).getData(4);
		// The count is read before the tap, so the wait below expects exactly this value plus one;
		// a count of 7 here must become 8.
		int views = inqrNum(seq);

		Screens.tap(list, 1, TITLE);
		assertEquals(TITLE, ((TextView) notice.findViewById(R.id.txt_title)).getText().toString());
		assertTrue(((TextView) notice.findViewById(R.id.txt_remark)).getText().toString().contains("제품 교육 자료와 일정표입니다."));
		// The count is polled because it rises only after the tap has returned.
		Screens.waitUntil("the view counted", () -> inqrNum(seq) == views + 1);
	}

	/** The notice's second attachment (a space in its name, sent as %20) downloads, and FileDialog's pick opens it. */
	@Test
	public void downloadsAndOpensAnAttachment() {
		Notice notice = Screens.open(Screens.MEMBER, Notice.class, new Intent());
		ListView list = notice.findViewById(R.id.gwcwp_listview);
		Screens.waitUntil("the notices", () -> Screens.indexOf(list, 1, TITLE) >= 0);
		Screens.tap(list, 1, TITLE);
		ListView files = notice.findViewById(R.id.gwcwp_file_listview);
		// The count view must read two, matching the file list, whose row at index 1 has a space
		// in its name.
		assertEquals("2", ((TextView) notice.findViewById(R.id.gw_file_cnt)).getText().toString());
		assertEquals("training schedule.pdf", Screens.item(files, 1).getData(0));

		// Clicking position 1 with a null view picks the second attachment, and the dialog it
		// raises is answered with the positive button.
		files.performItemClick(null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Only the start of the newest dialog's title is compared, since more text may follow the
		// completion message there.
		Screens.waitUntil("the download", () -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()).startsWith("다운로드를 완료 했습니다."));
		// The file lands in a SybeRo folder on external storage and keeps the space in its name;
		// the %20 applies only to the request.
		File saved = new File(Environment.getExternalStorageDirectory(), "SybeRo/training schedule.pdf");
		// 611 bytes is the full size of the served file, so a partial or empty download fails
		// here.
		assertEquals(611, saved.length());
		// This positive button on the completion dialog leads to FileDialog being started once the
		// main looper runs.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the posted work, so the FileDialog start is queued before it
		// is read.
		shadowOf(Looper.getMainLooper()).idle();

		Intent browse = shadowOf(notice).getNextStartedActivity();
		assertEquals(FileDialog.class.getName(), browse.getComponent().getClassName());
		// An outside ACTION_VIEW handler for application/pdf is set up through Screens.outsideApp
		// before the pick, so the viewer intent the screen starts has a target.
		Screens.outsideApp(IntentFilter.create(Intent.ACTION_VIEW, "application/pdf"));
		// FileDialog's answer is faked as RESULT_OK with the saved path under RESULT_PATH, the
		// extra the screen reads.
		shadowOf(notice).receiveResult(browse, Activity.RESULT_OK, new Intent().putExtra("RESULT_PATH", saved.getPath()));
		Intent open = shadowOf(notice).getNextStartedActivity();
		// The open intent must carry type application/pdf and a data URI whose path is the saved
		// file.
		assertEquals("application/pdf", open.getType());
		assertEquals(saved.getPath(), open.getData().getPath());
	}

	/** Opened from the dashboard's notice list (DashBoardNew's intent), the chosen row shows at once. */
	@Test
	public void opensTheNoticeChosenOnTheDashboard() {
		// GUBUN carries the dashboard layout id and POSITION the chosen row, so here the notice at
		// index 1 should show.
		Intent fromDashboard = new Intent().putExtra("GUBUN", R.layout.dash_board_new).putExtra("POSITION", 1);
		Notice notice = Screens.open(Screens.LEADER, Notice.class, fromDashboard);
		TextView title = notice.findViewById(R.id.txt_title);
		Screens.waitUntil("the chosen notice", () -> title.getText().length() > 0);
		ListView list = notice.findViewById(R.id.gwcwp_listview);
		// The shown title must equal column 1 of list row 1, the same index passed as POSITION.
		assertEquals(Screens.item(list, 1).getData(1), title.getText().toString());
	}

	/** the notice's view count as the backend lists it */
	private static int inqrNum(String seq) {
		try {
			// The fixed range appended to the URL replaces the screen's last-month window, so the
			// notice is listed whatever its date. The array sits under sfeiSSEPNOTICE.
			JSONArray all = JsonClient.connect2(WebServiceUrl.getNoticeList + "20000101/29991231").getJSONArray("sfeiSSEPNOTICE");
			for (int i = 0; i < all.length(); i++) {
				// INQR_NUM is taken from the first entry whose SSEP_SEQ equals seq.
				if (all.getJSONObject(i).getString("SSEP_SEQ").equals(seq)) return all.getJSONObject(i).getInt("INQR_NUM");
			}
		} catch (Exception e) {
			// Network and JSON errors are rethrown unchecked, failing the test instead of being
			// returned as -1.
			throw new RuntimeException(e);
		}
		// Returns -1 when no entry matches, so a wait for views + 1 cannot then pass.
		return -1;
	}
}
