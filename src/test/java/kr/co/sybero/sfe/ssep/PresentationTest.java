package kr.co.sybero.sfe.ssep;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.pop.ProdSearchPopup;

@RunWith(RobolectricTestRunner.class)
public class PresentationTest {

	/** 201000003 reads 201000002's presentation with its photo, downloads its deck and opens it, and recommends it. */
	@Test
	public void readsAPresentationAndDownloadsItsDeck() throws Exception {
		PresentationList list = Screens.open(Screens.MEMBER2, PresentationList.class, new Intent());
		ListView posts = Boards.rows(list, R.id.presentation_listview);
		PresentationDetail detail = Boards.open(list, posts, Boards.item(posts, 5, Screens.MEMBER), PresentationDetail.class);
		ListView files = Boards.rows(detail, R.id.file_listview);
		Screens.waitUntil("the photo", () -> image(detail, R.id.img_file1) != null);
		assertEquals("MB", Boards.text(detail, R.id.txt_data_gbn));
		assertEquals("순환기", Boards.text(detail, R.id.txt_data_prod));
		assertEquals("pt-deck.pdf", ((IconTextItem) files.getAdapter().getItem(0)).getData(1));

		Boards.settle();
		files.performItemClick(null, 0, 0);
		Boards.press("다운로드 하시겠습니까", DialogInterface.BUTTON_POSITIVE);
		Boards.press("다운로드를 완료 했습니다", DialogInterface.BUTTON_POSITIVE);
		File deck = new File(Environment.getExternalStorageDirectory(), "SybeRo/pt-deck.pdf");
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/upload/ssep/pt-deck.pdf").toPath()), Files.readAllBytes(deck.toPath()));
		assertTrue(shadowOf(detail).getNextStartedActivity().getDataString().endsWith("SybeRo/pt-deck.pdf"));

		String before = Boards.text(detail, R.id.txt_rcmd_num);
		detail.findViewById(R.id.btn_recom).performClick();
		Boards.press("추천 하시겠습니까", DialogInterface.BUTTON_POSITIVE);
		Boards.dialog("추천했습니다.");
		Screens.waitUntil("the new count", () -> !Boards.text(detail, R.id.txt_rcmd_num).equals(before));
	}

	/** 201000002 writes a presentation with a photo and a document; the post shows both. */
	@Test
	public void writesAPresentationWithAPhotoAndADocument() throws Exception {
		PresentationList list = Screens.open(Screens.MEMBER, PresentationList.class, new Intent());
		Boards.rows(list, R.id.presentation_listview);
		list.findViewById(R.id.btn_presentation_insert).performClick();
		PresentationInsert insert = Boards.next(list, PresentationInsert.class);
		Boards.settle();
		Boards.pick(insert, R.id.btn_data_gbn, "제약");
		Boards.choose(insert, R.id.btn_data_prod, ProdSearchPopup.class, R.id.btn_search, R.id.prod_search_listview, "호흡기");
		((EditText) insert.findViewById(R.id.edt_data_detail)).setText("기침 시럽 설명회");
		insert.findViewById(R.id.btn_post_file).performClick();
		Boards.pickPhoto(insert, Boards.photo("talk-photo.png"));
		insert.findViewById(R.id.btn_file).performClick();
		Boards.pickFile(insert, Boards.file("talk.pdf", Files.readAllBytes(new File("stubs/server/upload/ssep/pt-cough.pdf").toPath())));
		insert.findViewById(R.id.btn_save).performClick();
		Boards.press("등록하시겠습니까", DialogInterface.BUTTON_POSITIVE);
		Boards.dialog("프레젠테이션 등록에 성공했습니다.");

		PresentationList again = Robolectric.buildActivity(PresentationList.class, new Intent()).setup().get();
		ListView posts = Boards.rows(again, R.id.presentation_listview);
		PresentationDetail detail = Boards.open(again, posts, Boards.item(posts, 3, "[서울1팀]이영업(기침 시럽 설명회)"), PresentationDetail.class);
		ListView files = Boards.rows(detail, R.id.file_listview);
		Screens.waitUntil("the photo", () -> image(detail, R.id.img_file1) != null);
		assertEquals("talk.pdf", ((IconTextItem) files.getAdapter().getItem(0)).getData(1));
		assertEquals("제약", Boards.text(detail, R.id.txt_data_gbn));
		assertEquals("호흡기", Boards.text(detail, R.id.txt_data_prod));
	}

	/** 201000003 adds a photo to the older of their two presentations: the photo goes to that one. */
	@Test
	public void editsAnOlderPresentationAddingAPhoto() throws Exception {
		PresentationList list = Screens.open(Screens.MEMBER2, PresentationList.class, new Intent());
		ListView posts = Boards.rows(list, R.id.presentation_listview);
		String older = ((IconTextItem) posts.getAdapter().getItem(Boards.item(posts, 3, "[서울1팀]박영업(호흡기 PT)"))).getData(2);
		String newer = ((IconTextItem) posts.getAdapter().getItem(Boards.item(posts, 3, "[서울1팀]박영업(순환기 PT)"))).getData(2);
		PresentationDetail detail = Boards.open(list, posts, Boards.item(posts, 2, older), PresentationDetail.class);
		Screens.waitUntil("the edit button", () -> detail.findViewById(R.id.btn_presentation_update).getVisibility() == View.VISIBLE);
		Boards.settle();
		detail.findViewById(R.id.btn_presentation_update).performClick();
		Boards.press("수정 하시겠습니까", DialogInterface.BUTTON_POSITIVE);
		PresentationInsert edit = Boards.next(detail, PresentationInsert.class);
		Boards.settle();
		assertEquals("기타", Boards.text(edit, R.id.btn_data_gbn));
		assertEquals("호흡기", Boards.text(edit, R.id.btn_data_prod));
		assertEquals("pt-cough.pdf", ((IconTextItem) Boards.rows(edit, R.id.file_listview).getAdapter().getItem(0)).getData(1));
		edit.findViewById(R.id.btn_post_file).performClick();
		Boards.pickPhoto(edit, Boards.photo("cough-photo.png"));
		edit.findViewById(R.id.btn_save).performClick();
		Boards.press("수정하시겠습니까", DialogInterface.BUTTON_POSITIVE);
		Boards.dialog("프레젠테이션 수정에 성공했습니다.");

		PresentationDetail after = Boards.open(list, posts, Boards.item(posts, 2, older), PresentationDetail.class);
		Screens.waitUntil("the photo", () -> image(after, R.id.img_file1) != null);
		PresentationDetail other = Boards.open(list, posts, Boards.item(posts, 2, newer), PresentationDetail.class);
		Screens.waitUntil("the other post", () -> Boards.text(other, R.id.txt_data_detail).equals("혈압정 신규 처방 사례 발표"));
		Boards.settle();
		assertNull(image(other, R.id.img_file1));
	}

	private static Object image(android.app.Activity screen, int id) {
		return ((ImageView) screen.findViewById(id)).getDrawable();
	}
}
