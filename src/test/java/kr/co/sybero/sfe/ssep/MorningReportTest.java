package kr.co.sybero.sfe.ssep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.pop.BuSearchPopup;

@RunWith(RobolectricTestRunner.class)
public class MorningReportTest {

	/** The leader opens the board from the menu, reads 201000002's report with its two photos, opens one and recommends the report once. */
	@Test
	public void readsAReportWithItsPhotosAndRecommendsIt() {
		MorningReportList list = Screens.open(Screens.LEADER, MorningReportList.class, new Intent());
		ListView reports = Boards.rows(list, R.id.morning_report_listview);
		MorningReportDetail detail = Boards.open(list, reports, Boards.item(reports, 4, Screens.MEMBER), MorningReportDetail.class);
		Screens.waitUntil("the photos", () -> image(detail, R.id.img_file2) != null);
		assertEquals("서울사업부", Boards.text(detail, R.id.txt_bu_select));
		assertEquals("MB", Boards.text(detail, R.id.txt_exam_gbn));
		assertEquals("클레임", Boards.text(detail, R.id.txt_case_gbn));
		assertEquals("이영업(201000002)", Boards.text(detail, R.id.createdby));
		assertNull(image(detail, R.id.img_file3));
		assertEquals(View.GONE, detail.findViewById(R.id.btn_morning_report_update).getVisibility());

		detail.findViewById(R.id.img_file1).performClick();
		Screens.waitUntil("the photo opened", () -> shadowOf(detail).peekNextStartedActivity() != null);
		assertTrue(shadowOf(detail).getNextStartedActivity().getDataString().endsWith("/upload/ssep/morning-board.png"));

		String before = Boards.text(detail, R.id.txt_rcmd_num);
		detail.findViewById(R.id.btn_recom).performClick();
		Boards.press("추천 하시겠습니까", DialogInterface.BUTTON_POSITIVE);
		Boards.dialog("추천했습니다.");
		Screens.waitUntil("the new count", () -> !Boards.text(detail, R.id.txt_rcmd_num).equals(before));
		Boards.settle();
		detail.findViewById(R.id.btn_recom).performClick();
		Boards.press("추천 하시겠습니까", DialogInterface.BUTTON_POSITIVE);
		Boards.dialog("이미 추천한 게시물 입니다.");

		Boards.rows(list, R.id.ssep_kind_search_listview).performItemClick(null, 1, 0);
		assertEquals(BestExamList.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	/** 201000002 writes a report with a photo: the board then lists it and shows the photo. */
	@Test
	public void writesAReportWithAPhoto() throws Exception {
		MorningReportList list = Screens.open(Screens.MEMBER, MorningReportList.class, new Intent());
		Boards.rows(list, R.id.morning_report_listview);
		list.findViewById(R.id.btn_morning_report_insert).performClick();
		MorningReportInsert insert = Boards.next(list, MorningReportInsert.class);
		Boards.settle();
		department(insert, R.id.btn_bu_search);
		department(insert, R.id.btn_next_bu_search);
		day(insert, R.id.btn_exe_yyyy);
		day(insert, R.id.btn_next_exe_dd);
		insert.findViewById(R.id.btn_exe_hhmmss).performClick();
		insert.findViewById(R.id.btn_next_exe_hhmmss).performClick();
		Boards.pick(insert, R.id.btn_exam_gbn, "SSEP");
		Boards.pick(insert, R.id.btn_exam_time, "40 분");
		Boards.pick(insert, R.id.btn_video_gbn, "우수사례");
		Boards.pick(insert, R.id.btn_video_time, "20 분");
		Boards.pick(insert, R.id.btn_case_gbn, "신규");
		Boards.pick(insert, R.id.btn_case_time, "10 분");
		Boards.pick(insert, R.id.btn_role_time, "10 분");
		Boards.pick(insert, R.id.btn_role_mr, "MR역할2");
		Boards.pick(insert, R.id.btn_role_doctor, "의사역할1");
		((EditText) insert.findViewById(R.id.edt_exam_detail)).setText("기침 시럽 시험");
		((EditText) insert.findViewById(R.id.edt_video_detail)).setText("사례 영상");
		((EditText) insert.findViewById(R.id.edt_case_detail)).setText("신규 처방 사례");
		((EditText) insert.findViewById(R.id.edt_role_detail)).setText("복약 지도 롤플레이");
		insert.findViewById(R.id.btn_file).performClick();
		Boards.pickPhoto(insert, Boards.photo("new-class.png"));
		assertNotNull(image(insert, R.id.img_file1));
		String title = "[서울사업부] " + Boards.text(insert, R.id.btn_exe_yyyy) + Boards.text(insert, R.id.btn_exe_mm) + Boards.text(insert, R.id.btn_exe_dd)
				+ Boards.text(insert, R.id.btn_exe_hhmmss) + " 아침교실 Report";

		insert.findViewById(R.id.btn_morning_report_insert).performClick();
		Boards.press("등록하시겠습니까", DialogInterface.BUTTON_POSITIVE);
		Boards.dialog("아침교실 Report 등록에 성공했습니다.");

		MorningReportList again = Robolectric.buildActivity(MorningReportList.class, new Intent()).setup().get();
		ListView reports = Boards.rows(again, R.id.morning_report_listview);
		MorningReportDetail detail = Boards.open(again, reports, Boards.item(reports, 3, title), MorningReportDetail.class);
		Screens.waitUntil("the photo", () -> image(detail, R.id.img_file1) != null);
		assertEquals("SSEP", Boards.text(detail, R.id.txt_exam_gbn));
		assertEquals("40", Boards.text(detail, R.id.txt_exam_time));
		assertEquals("기침 시럽 시험", Boards.text(detail, R.id.txt_exam_detail));
		assertEquals("의사역할1", Boards.text(detail, R.id.txt_role_doctor));
	}

	/** 201000003 edits a report of theirs: new text, a second photo and 상단고정; the report then shows them, and its edit screen the choice. */
	@Test
	public void editsAReportAddingAPhoto() throws Exception {
		MorningReportList list = Screens.open(Screens.MEMBER2, MorningReportList.class, new Intent());
		ListView reports = Boards.rows(list, R.id.morning_report_listview);
		MorningReportDetail detail = Boards.open(list, reports, Boards.item(reports, 4, Screens.MEMBER2), MorningReportDetail.class);
		MorningReportInsert edit = edit(detail);
		Screens.waitUntil("the report's photo", () -> image(edit, R.id.img_file1) != null);
		assertEquals("MB", Boards.text(edit, R.id.btn_exam_gbn));
		assertTrue(((RadioButton) edit.findViewById(R.id.rb_expose)).isChecked());
		((EditText) edit.findViewById(R.id.edt_case_detail)).setText("수정한 사례 토의");
		((RadioButton) edit.findViewById(R.id.rb_static)).setChecked(true);
		edit.findViewById(R.id.btn_file).performClick();
		Boards.pickPhoto(edit, Boards.photo("second.png"));
		edit.findViewById(R.id.btn_morning_report_insert).performClick();
		Boards.press("수정하시겠습니까", DialogInterface.BUTTON_POSITIVE);
		Boards.dialog("아침교실 Report 수정에 성공했습니다.");

		MorningReportDetail after = Boards.open(list, reports, Boards.item(reports, 4, Screens.MEMBER2), MorningReportDetail.class);
		Screens.waitUntil("both photos", () -> image(after, R.id.img_file2) != null);
		assertEquals("수정한 사례 토의", Boards.text(after, R.id.txt_case_detail));
		assertEquals("MB", Boards.text(after, R.id.txt_exam_gbn));
		assertTrue(((RadioButton) edit(after).findViewById(R.id.rb_static)).isChecked());
	}

	private static MorningReportInsert edit(MorningReportDetail detail) {
		Screens.waitUntil("the edit button", () -> detail.findViewById(R.id.btn_morning_report_update).getVisibility() == View.VISIBLE);
		Boards.settle();
		detail.findViewById(R.id.btn_morning_report_update).performClick();
		Boards.press("수정 하시겠습니까", DialogInterface.BUTTON_POSITIVE);
		MorningReportInsert edit = Boards.next(detail, MorningReportInsert.class);
		Boards.settle();
		return edit;
	}

	/** Picks 서울사업부 in the department popup the button opens. */
	private static void department(MorningReportInsert insert, int button) {
		insert.findViewById(button).performClick();
		BuSearchPopup popup = Boards.next(insert, BuSearchPopup.class);
		popup.findViewById(R.id.btn_search).performClick();
		ListView found = Boards.rows(popup, R.id.bu_search_listview);
		found.performItemClick(null, Boards.item(found, 1, "서울사업부"), 0);
	}

	/** Takes today in the date picker the button opens. */
	private static void day(MorningReportInsert insert, int button) {
		insert.findViewById(button).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Object image(android.app.Activity screen, int id) {
		return ((ImageView) screen.findViewById(id)).getDrawable();
	}
}
