/*
 * Covers the morning report board. It reads a report with photos, opens a photo in the browser and
 * recommends it once; writes a report with a photo; deletes both photos of a new report; and edits
 * a report to add a photo and pin it. The private write helper fills every field of the insert
 * form, picks departments and days in their popups, attaches the photos, saves, and returns the
 * title built from the form. The tests then use that title to find the row on a freshly built
 * list.
 */
package kr.co.sybero.sfe.ssep;

import static kr.co.sybero.sfe.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.pop.BuSearchPopup;

@RunWith(RobolectricTestRunner.class)
public class MorningReportTest {

	/** The leader opens the board from the menu, reads 201000002's report with its two photos, opens one and recommends the report once. */
	@Test
	public void readsAReportWithItsPhotosAndRecommendsIt() {
		MorningReportList list = Screens.open(Screens.LEADER, MorningReportList.class, new Intent());
		ListView reports = Screens.listWithRows(list, R.id.morning_report_listview);
		// Field 4 is matched against MEMBER, so 201000002's report is opened.
		MorningReportDetail detail = Screens.openRow(list, reports, 4, Screens.MEMBER, MorningReportDetail.class);
		// The test waits for the second photo slot; the report has two photos, so slot 3 must stay
		// empty.
		Screens.waitUntil("the photos", () -> Boards.image(detail, R.id.img_file2) != null);
		assertEquals("서울사업부", text(detail, R.id.txt_bu_select));
		assertEquals("MB", text(detail, R.id.txt_exam_gbn));
		assertEquals("클레임", text(detail, R.id.txt_case_gbn));
		assertEquals("이영업(201000002)", text(detail, R.id.createdby));
		assertNull(Boards.image(detail, R.id.img_file3));
		// The leader is not this report's writer, so the edit button is hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.btn_morning_report_update).getVisibility());

		// An http VIEW filter is registered as an app outside this one, so tapping the photo can
		// start an activity.
		IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
		browser.addDataScheme("http");
		Screens.outsideApp(browser);
		detail.findViewById(R.id.img_file1).performClick();
		// The tap starts a VIEW activity only after the photo URL is known, so the test waits for
		// a started intent that carries data.
		Screens.waitUntil("the photo opened", () -> shadowOf(detail).peekNextStartedActivity() != null && shadowOf(detail).peekNextStartedActivity().getData() != null);
		// The URL points at the photo's file under /upload/ssep/.
		assertTrue(shadowOf(detail).getNextStartedActivity().getDataString().endsWith("/upload/ssep/morning-board.png"));

		// The first recommendation succeeds, and a second one by the same user gets the
		// already-recommended dialog.
		Boards.recommend(detail);
		Screens.settle();
		detail.findViewById(R.id.btn_recom).performClick();
		Screens.confirm("추천 하시겠습니까");
		Screens.dialog("이미 추천한 게시물 입니다.");

		// Row 1 of the board-kind list switches to the best-practice board.
		Screens.listWithRows(list, R.id.ssep_kind_search_listview).performItemClick(null, 1, 0);
		assertEquals(BestExamList.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	/** 201000002 writes a report with a photo: the board then lists it and shows the photo. */
	@Test
	public void writesAReportWithAPhoto() throws Exception {
		MorningReportList list = Screens.open(Screens.MEMBER, MorningReportList.class, new Intent());
		String title = write(list, "new-class.png");

		// A new list activity is built so its rows include the report just written.
		MorningReportList again = Robolectric.buildActivity(MorningReportList.class, new Intent()).setup().get();
		ListView reports = Screens.listWithRows(again, R.id.morning_report_listview);
		// Field 3 holds the title that write returned.
		MorningReportDetail detail = Screens.openRow(again, reports, 3, title, MorningReportDetail.class);
		Screens.waitUntil("the photo", () -> Boards.image(detail, R.id.img_file1) != null);
		assertEquals("SSEP", text(detail, R.id.txt_exam_gbn));
		// The menu entry "40 분" is shown on the report as 40.
		assertEquals("40", text(detail, R.id.txt_exam_time));
		assertEquals("기침 시럽 시험", text(detail, R.id.txt_exam_detail));
		assertEquals("의사역할1", text(detail, R.id.txt_role_doctor));
	}

	/** The leader writes a report with two photos, then in its edit screen deletes the first and then the second: both files are gone. */
	@Test
	public void deletesTheFirstPhotoThenTheSecond() throws Exception {
		MorningReportList list = Screens.open(Screens.LEADER, MorningReportList.class, new Intent());
		String title = write(list, "two-a.png", "two-b.png");
		MorningReportList again = Robolectric.buildActivity(MorningReportList.class, new Intent()).setup().get();
		MorningReportDetail detail = Screens.openRow(again, Screens.listWithRows(again, R.id.morning_report_listview), 3, title, MorningReportDetail.class);
		// The leader wrote this report, so the edit button shows.
		MorningReportInsert edit = Boards.edit(detail, R.id.btn_morning_report_update, MorningReportInsert.class);
		Screens.waitUntil("both photos", () -> Boards.image(edit, R.id.img_file2) != null);
		// Slot 1 is deleted and then slot 2. The server must answer 404 for both names afterwards,
		// so each delete removed its own file.
		Boards.deletePhotos(edit, R.id.img_file1, R.id.img_file2);
		assertEquals(404, Boards.served("two-a.png"));
		assertEquals(404, Boards.served("two-b.png"));
	}

	/** 201000003 edits a report of theirs: new text, a second photo and 상단고정; the report then shows them, and its edit screen the choice. */
	@Test
	public void editsAReportAddingAPhoto() throws Exception {
		MorningReportList list = Screens.open(Screens.MEMBER2, MorningReportList.class, new Intent());
		ListView reports = Screens.listWithRows(list, R.id.morning_report_listview);
		// Field 4 is matched against MEMBER2, so the report opened is 201000003's own.
		MorningReportDetail detail = Screens.openRow(list, reports, 4, Screens.MEMBER2, MorningReportDetail.class);
		MorningReportInsert edit = Boards.edit(detail, R.id.btn_morning_report_update, MorningReportInsert.class);
		Screens.waitUntil("the report's photo", () -> Boards.image(edit, R.id.img_file1) != null);
		assertEquals("MB", text(edit, R.id.btn_exam_gbn));
		// The stored report was exposed, and the form preselects that radio button.
		assertTrue(((RadioButton) edit.findViewById(R.id.rb_expose)).isChecked());
		((EditText) edit.findViewById(R.id.edt_case_detail)).setText("수정한 사례 토의");
		((RadioButton) edit.findViewById(R.id.rb_static)).setChecked(true);
		// btn_file starts the gallery picker, and pickPhoto answers it with a new photo file.
		edit.findViewById(R.id.btn_file).performClick();
		Boards.pickPhoto(edit, Boards.photo("second.png"));
		edit.findViewById(R.id.btn_morning_report_insert).performClick();
		Screens.confirm("수정하시겠습니까");
		Screens.dialog("아침교실 Report 수정에 성공했습니다.");

		// The same row is reopened from the original list, so a new detail loads the saved report.
		MorningReportDetail after = Screens.openRow(list, reports, 4, Screens.MEMBER2, MorningReportDetail.class);
		// The added photo shows in slot 2, next to the one the report already had.
		Screens.waitUntil("both photos", () -> Boards.image(after, R.id.img_file2) != null);
		assertEquals("수정한 사례 토의", text(after, R.id.txt_case_detail));
		assertEquals("MB", text(after, R.id.txt_exam_gbn));
		// The edit screen is opened again to check that rb_static, the pin choice, was saved.
		assertTrue(((RadioButton) Boards.edit(after, R.id.btn_morning_report_update, MorningReportInsert.class).findViewById(R.id.rb_static)).isChecked());
	}

	/** Writes a report (서울사업부, today) with the photos from the list's 등록 button and gives its title. */
	private static String write(MorningReportList list, String... photos) throws Exception {
		// Waits for the list's rows before tapping 등록.
		Screens.listWithRows(list, R.id.morning_report_listview);
		list.findViewById(R.id.btn_morning_report_insert).performClick();
		MorningReportInsert insert = Screens.started(list, MorningReportInsert.class);
		Screens.settle();
		// Both department buttons get 서울사업부 through the same popup.
		department(insert, R.id.btn_bu_search);
		department(insert, R.id.btn_next_bu_search);
		// The year button and the next-day button each take today from the date picker.
		day(insert, R.id.btn_exe_yyyy);
		day(insert, R.id.btn_next_exe_dd);
		// The two time buttons are only tapped; no picker is answered for them.
		insert.findViewById(R.id.btn_exe_hhmmss).performClick();
		insert.findViewById(R.id.btn_next_exe_hhmmss).performClick();
		Screens.pickInMenu(insert, R.id.btn_exam_gbn, "SSEP");
		Screens.pickInMenu(insert, R.id.btn_exam_time, "40 분");
		Screens.pickInMenu(insert, R.id.btn_video_gbn, "우수사례");
		Screens.pickInMenu(insert, R.id.btn_video_time, "20 분");
		Screens.pickInMenu(insert, R.id.btn_case_gbn, "신규");
		Screens.pickInMenu(insert, R.id.btn_case_time, "10 분");
		Screens.pickInMenu(insert, R.id.btn_role_time, "10 분");
		Screens.pickInMenu(insert, R.id.btn_role_mr, "MR역할2");
		Screens.pickInMenu(insert, R.id.btn_role_doctor, "의사역할1");
		((EditText) insert.findViewById(R.id.edt_exam_detail)).setText("기침 시럽 시험");
		((EditText) insert.findViewById(R.id.edt_video_detail)).setText("사례 영상");
		((EditText) insert.findViewById(R.id.edt_case_detail)).setText("신규 처방 사례");
		((EditText) insert.findViewById(R.id.edt_role_detail)).setText("복약 지도 롤플레이");
		// Each photo needs its own btn_file tap, because each pickPhoto answers one started
		// picker.
		for (String photo : photos) {
			insert.findViewById(R.id.btn_file).performClick();
			Boards.pickPhoto(insert, Boards.photo(photo));
		}
		// At least the first slot must show a photo before saving.
		assertNotNull(Boards.image(insert, R.id.img_file1));
		// The expected title joins the bracketed department, the form's year, month, day and time
		// texts, and " 아침교실 Report", read from the form before saving.
		String title = "[서울사업부] " + text(insert, R.id.btn_exe_yyyy) + text(insert, R.id.btn_exe_mm) + text(insert, R.id.btn_exe_dd)
				+ text(insert, R.id.btn_exe_hhmmss) + " 아침교실 Report";

		// The report is saved only after the confirmation is accepted, and the success dialog is
		// then required.
		insert.findViewById(R.id.btn_morning_report_insert).performClick();
		Screens.confirm("등록하시겠습니까");
		Screens.dialog("아침교실 Report 등록에 성공했습니다.");
		return title;
	}

	/** Picks 서울사업부 in the department popup the button opens. */
	private static void department(MorningReportInsert insert, int button) {
		insert.findViewById(button).performClick();
		BuSearchPopup popup = Screens.started(insert, BuSearchPopup.class);
		popup.findViewById(R.id.btn_search).performClick();
		// The popup is searched with an empty box, and the row whose field 1 is 서울사업부 is tapped.
		Screens.tap(popup.findViewById(R.id.bu_search_listview), 1, "서울사업부");
	}

	/** Takes today in the date picker the button opens. */
	private static void day(MorningReportInsert insert, int button) {
		insert.findViewById(button).performClick();
		// Index 0 of pickDate takes today.
		Screens.pickDate(0);
	}
}
