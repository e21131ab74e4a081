/*
 * Exercises the role-play board end to end through Robolectric: reading a post and opening its
 * attached image, writing a post with an image and deleting that image, editing a post, and
 * opening an attachment twice. Posts are found in list rows by a member id or by their text. Forms
 * are filled through search popups and pick menus. Saves pass through confirm and result dialogs
 * whose texts are matched exactly.
 */
package kr.co.sybero.sfe.ssep;

import static kr.co.sybero.sfe.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;
import kr.co.sybero.sfe.common.pop.CustSearchPopup;
import kr.co.sybero.sfe.common.pop.ProdSearchPopup;

@RunWith(RobolectricTestRunner.class)
public class RolePlayTest {

	/** The leader reads 201000002's role play, opens its image and recommends it. */
	@Test
	public void readsARolePlayAndRecommendsIt() {
		RolePlayList list = Screens.open(Screens.LEADER, RolePlayList.class, new Intent());
		ListView plays = Screens.listWithRows(list, R.id.role_play_listview);
		RolePlayDetail detail = Screens.openRow(list, plays, 5, Screens.MEMBER, RolePlayDetail.class);
		ListView files = Screens.listWithRows(detail, R.id.file_listview);
		assertEquals("삼성종합병원", text(detail, R.id.txt_client_name));
		assertEquals("문과장", text(detail, R.id.txt_cust_name));
		assertEquals("800", text(detail, R.id.txt_bed_qty));
		assertEquals("순환기", text(detail, R.id.txt_prod_search));
		assertEquals("혈압정 전환 설득 롤플레이", text(detail, R.id.txt_ssep_contents1));
		assertEquals("roleplay-script.png", Screens.item(files, 0).getData(1));

		Screens.settle();
		// The attachment opens as an http VIEW intent, and declaring such intents handled outside
		// the app lets that start be recorded and checked.
		IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
		browser.addDataScheme("http");
		Screens.outsideApp(browser);
		files.performItemClick(null, 0, 0);
		// Opening the image takes time, so the test polls until a started activity carrying a data
		// URL is queued.
		Screens.waitUntil("the image opened", () -> shadowOf(detail).peekNextStartedActivity() != null && shadowOf(detail).peekNextStartedActivity().getData() != null);
		// getNextStartedActivity takes that intent off the queue. Its URL ends in the file's path
		// under the ssep upload folder.
		assertTrue(shadowOf(detail).getNextStartedActivity().getDataString().endsWith("/upload/ssep/roleplay-script.png"));

		Boards.recommend(detail);
	}

	/** 201000002 writes a role play with an image; the post shows it, and deleting it in the edit screen removes the file too. */
	@Test
	public void writesARolePlayWithAnImageThenDeletesIt() throws Exception {
		RolePlayList list = Screens.open(Screens.MEMBER, RolePlayList.class, new Intent());
		Screens.listWithRows(list, R.id.role_play_listview);
		list.findViewById(R.id.btn_roleplay_insert).performClick();
		RolePlayInsert insert = Screens.started(list, RolePlayInsert.class);
		Screens.settle();
		// Each search button opens its popup, runs the search and picks the row with the given
		// name.
		Boards.choose(insert, R.id.btn_client_search, ClientSearchPopup.class, R.id.btn_search, R.id.client_search_listview, "역삼정형외과");
		Boards.choose(insert, R.id.btn_cust_search, CustSearchPopup.class, R.id.btn_search_confirm, R.id.cust_search_listview, "서의사");
		Boards.choose(insert, R.id.btn_prod_search, ProdSearchPopup.class, R.id.btn_search, R.id.prod_search_listview, "소화기");
		Screens.pickInMenu(insert, R.id.btn_cust_profit, "경제적이익");
		Screens.pickInMenu(insert, R.id.btn_cust_profit2, "환자이익");
		((EditText) insert.findViewById(R.id.edt_ssep_contents1)).setText("위장약 시럽 처방 권유");
		insert.findViewById(R.id.btn_file).performClick();
		Boards.pickFile(insert, Boards.photo("script-new.png"));
		insert.findViewById(R.id.btn_save).performClick();
		Screens.confirm("등록하시겠습니까");
		Screens.dialog("롤플레이 등록에 성공했습니다.");

		// A list activity built anew loads the posts again, so the just-written post can be found
		// by its content text.
		RolePlayList again = Robolectric.buildActivity(RolePlayList.class, new Intent()).setup().get();
		ListView plays = Screens.listWithRows(again, R.id.role_play_listview);
		RolePlayDetail detail = Screens.openRow(again, plays, 4, "위장약 시럽 처방 권유", RolePlayDetail.class);
		ListView files = Screens.listWithRows(detail, R.id.file_listview);
		assertEquals("script-new.png", Screens.item(files, 0).getData(1));
		// The title joins the team, the writer's name, both profit choices and the product, in
		// that order.
		assertEquals("[서울1팀]이영업(경제적이익, 환자이익, 소화기)", text(detail, R.id.txt_ssep_title));
		// 200 shows the image was stored on the server. After the attachment is deleted in the
		// edit screen, the same file answers 404.
		assertEquals(200, Boards.served("script-new.png"));

		RolePlayInsert edit = Boards.edit(detail, R.id.btn_role_play_update, RolePlayInsert.class);
		Screens.listWithRows(edit, R.id.file_listview).performItemClick(null, 0, 0);
		// The negative button is the one that goes on to delete here, as the message after it
		// shows.
		Screens.press("삭제하시겠습니까", DialogInterface.BUTTON_NEGATIVE);
		Screens.dialog("해당 첨부 파일을 삭제 했습니다.");
		assertEquals(404, Boards.served("script-new.png"));
	}

	/** 201000003 edits a role play of theirs: the form shows the customer's type, and the new text, image and 상단고정 are stored. */
	@Test
	public void editsARolePlayAddingAnImage() throws Exception {
		RolePlayList list = Screens.open(Screens.MEMBER2, RolePlayList.class, new Intent());
		ListView plays = Screens.listWithRows(list, R.id.role_play_listview);
		RolePlayInsert edit = Boards.edit(Screens.openRow(list, plays, 5, Screens.MEMBER2, RolePlayDetail.class), R.id.btn_role_play_update, RolePlayInsert.class);
		// The edit form fills after it opens, so the test waits for the customer name before
		// reading the other fields.
		Screens.waitUntil("the form", () -> text(edit, R.id.txt_cust_name).equals("조원장"));
		assertEquals("의사", text(edit, R.id.txt_cust_gbn));
		assertEquals("가정의학과", text(edit, R.id.txt_clinic));
		assertTrue(((RadioButton) edit.findViewById(R.id.rb_expose)).isChecked());
		((RadioButton) edit.findViewById(R.id.rb_static)).setChecked(true);
		Screens.pickInMenu(edit, R.id.btn_cust_profit2, "명성");
		((EditText) edit.findViewById(R.id.edt_ssep_contents1)).setText("재방문 롤플레이");
		edit.findViewById(R.id.btn_file).performClick();
		Boards.pickFile(edit, Boards.photo("visit.png"));
		edit.findViewById(R.id.btn_save).performClick();
		Screens.confirm("등록하시겠습니까");
		Screens.dialog("롤플레이 수정에 성공했습니다.");

		// Reopening the same row from the first list shows the saved text, second profit choice
		// and new file.
		RolePlayDetail after = Screens.openRow(list, plays, 5, Screens.MEMBER2, RolePlayDetail.class);
		ListView files = Screens.listWithRows(after, R.id.file_listview);
		assertEquals("visit.png", Screens.item(files, 0).getData(1));
		assertEquals("재방문 롤플레이", text(after, R.id.txt_ssep_contents1));
		assertEquals("서초연세의원", text(after, R.id.txt_client_name));
		assertEquals("명성", text(after, R.id.txt_cust_profit2));
		// The pinned setting is checked in a freshly opened edit form.
		assertTrue(((RadioButton) Boards.edit(after, R.id.btn_role_play_update, RolePlayInsert.class).findViewById(R.id.rb_static)).isChecked());
	}

	/** Back from the opened image, the leader opens it again. */
	@Test
	public void opensAnAttachmentAgainAfterComingBackFromIt() {
		RolePlayList list = Screens.open(Screens.LEADER, RolePlayList.class, new Intent());
		Screens.tap(Screens.listWithRows(list, R.id.role_play_listview), 4, "혈압정 전환 설득 롤플레이");
		// An ActivityController builds the detail from the intent the list started, so the test
		// can pause and resume it as if returning from the viewer.
		ActivityController<RolePlayDetail> c = Robolectric.buildActivity(RolePlayDetail.class, shadowOf(list).getNextStartedActivity()).setup();
		ListView files = Screens.listWithRows(c.get(), R.id.file_listview);
		Screens.settle();
		IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
		browser.addDataScheme("http");
		Screens.outsideApp(browser);
		// The second round checks that the image opens again after the pause and resume. The first
		// intent was already taken off the queue, so the wait sees only the new one.
		for (int i = 0; i < 2; i++) {
			files.performItemClick(null, 0, 0);
			Screens.waitUntil("the image opened", () -> shadowOf(c.get()).peekNextStartedActivity() != null && shadowOf(c.get()).peekNextStartedActivity().getData() != null);
			assertTrue(shadowOf(c.get()).getNextStartedActivity().getDataString().endsWith("/upload/ssep/roleplay-script.png"));
			c.pause().resume();
		}
	}
}
