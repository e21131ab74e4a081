/*
 * Covers the presentation board. It reads a post and downloads its deck, writes posts with photos
 * and documents, and edits the right one of two posts by the same writer. It also checks two
 * upload rules: a document added in an edit is stored once even when saved twice, and a photo
 * picked in a form left unsaved never reaches the next post. form opens and fills the insert
 * screen without saving, and write adds photos and saves. Boards.served turns the server's 200 or
 * 404 into whether a file exists.
 */
package kr.co.sybero.sfe.ssep;

import static kr.co.sybero.sfe.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.pop.ProdSearchPopup;

@RunWith(RobolectricTestRunner.class)
public class PresentationTest {

	/** 201000003 reads 201000002's presentation with its photo, downloads its deck and opens it, and recommends it. */
	@Test
	public void readsAPresentationAndDownloadsItsDeck() throws Exception {
		PresentationList list = Screens.open(Screens.MEMBER2, PresentationList.class, new Intent());
		ListView posts = Screens.listWithRows(list, R.id.presentation_listview);
		// Field 5 is matched against MEMBER, so 201000002's post is opened.
		PresentationDetail detail = Screens.openRow(list, posts, 5, Screens.MEMBER, PresentationDetail.class);
		ListView files = Screens.listWithRows(detail, R.id.file_listview);
		Screens.waitUntil("the photo", () -> Boards.image(detail, R.id.img_file1) != null);
		assertEquals("MB", text(detail, R.id.txt_data_gbn));
		assertEquals("순환기", text(detail, R.id.txt_data_prod));
		// Field 1 of a file row is the file name.
		assertEquals("pt-deck.pdf", Screens.item(files, 0).getData(1));

		Screens.settle();
		// A PDF VIEW handler is registered outside the app, so opening the downloaded deck can
		// start an activity.
		Screens.outsideApp(IntentFilter.create(Intent.ACTION_VIEW, "application/pdf"));
		files.performItemClick(null, 0, 0);
		// Tapping the file asks whether to download, then reports completion; both dialogs are
		// accepted.
		Screens.confirm("다운로드 하시겠습니까");
		Screens.confirm("다운로드를 완료 했습니다");
		File deck = new File(Environment.getExternalStorageDirectory(), "SybeRo/pt-deck.pdf");
		// The copy saved as SybeRo/pt-deck.pdf on external storage must equal the server's deck
		// byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/upload/ssep/pt-deck.pdf").toPath()), Files.readAllBytes(deck.toPath()));
		// After downloading, the post opens the local copy with a VIEW intent.
		assertTrue(shadowOf(detail).getNextStartedActivity().getDataString().endsWith("SybeRo/pt-deck.pdf"));

		Boards.recommend(detail);
	}

	/** 201000002 writes a presentation with a photo and a document; the post shows both. */
	@Test
	public void writesAPresentationWithAPhotoAndADocument() throws Exception {
		PresentationList list = Screens.open(Screens.MEMBER, PresentationList.class, new Intent());
		Screens.listWithRows(list, R.id.presentation_listview);
		PresentationInsert insert = form(list, "기침 시럽 설명회");
		// btn_post_file takes a photo from the gallery, while btn_file takes a document through
		// FileDialog.
		insert.findViewById(R.id.btn_post_file).performClick();
		Boards.pickPhoto(insert, Boards.photo("talk-photo.png"));
		insert.findViewById(R.id.btn_file).performClick();
		// The document is a copy of pt-cough.pdf saved as talk.pdf in a temporary phone directory.
		Boards.pickFile(insert, Boards.file("talk.pdf", Files.readAllBytes(new File("stubs/server/upload/ssep/pt-cough.pdf").toPath())));
		insert.findViewById(R.id.btn_save).performClick();
		Screens.confirm("등록하시겠습니까");
		Screens.dialog("프레젠테이션 등록에 성공했습니다.");

		PresentationList again = Robolectric.buildActivity(PresentationList.class, new Intent()).setup().get();
		ListView posts = Screens.listWithRows(again, R.id.presentation_listview);
		// The title joins team, writer and detail, as in [서울1팀]이영업(기침 시럽 설명회).
		PresentationDetail detail = Screens.openRow(again, posts, 3, "[서울1팀]이영업(기침 시럽 설명회)", PresentationDetail.class);
		ListView files = Screens.listWithRows(detail, R.id.file_listview);
		Screens.waitUntil("the photo", () -> Boards.image(detail, R.id.img_file1) != null);
		// The document keeps the name it had on the phone.
		assertEquals("talk.pdf", Screens.item(files, 0).getData(1));
		assertEquals("제약", text(detail, R.id.txt_data_gbn));
		assertEquals("호흡기", text(detail, R.id.txt_data_prod));
	}

	/** 201000003 adds a photo to the older of their two presentations: the photo goes to that one. */
	@Test
	public void editsAnOlderPresentationAddingAPhoto() throws Exception {
		PresentationList list = Screens.open(Screens.MEMBER2, PresentationList.class, new Intent());
		ListView posts = Screens.listWithRows(list, R.id.presentation_listview);
		// Field 2 of each of the user's two posts is kept so that each can be reopened by it.
		String older = Screens.itemWith(posts, 3, "[서울1팀]박영업(호흡기 PT)").getData(2);
		String newer = Screens.itemWith(posts, 3, "[서울1팀]박영업(순환기 PT)").getData(2);
		PresentationDetail detail = Screens.openRow(list, posts, 2, older, PresentationDetail.class);
		PresentationInsert edit = Boards.edit(detail, R.id.btn_presentation_update, PresentationInsert.class);
		// The form shows the older post's stored kind and product, not those of the newer post or
		// the new-post defaults.
		assertEquals("기타", text(edit, R.id.btn_data_gbn));
		assertEquals("호흡기", text(edit, R.id.btn_data_prod));
		assertEquals("pt-cough.pdf", Screens.item(Screens.listWithRows(edit, R.id.file_listview), 0).getData(1));
		edit.findViewById(R.id.btn_post_file).performClick();
		Boards.pickPhoto(edit, Boards.photo("cough-photo.png"));
		edit.findViewById(R.id.btn_save).performClick();
		Screens.confirm("수정하시겠습니까");
		Screens.dialog("프레젠테이션 수정에 성공했습니다.");

		PresentationDetail after = Screens.openRow(list, posts, 2, older, PresentationDetail.class);
		Screens.waitUntil("the photo", () -> Boards.image(after, R.id.img_file1) != null);
		// The newer post is opened and given time to settle, then must show no photo, which proves
		// the new photo went to the older post only.
		PresentationDetail other = Screens.openRow(list, posts, 2, newer, PresentationDetail.class);
		Screens.waitUntil("the other post", () -> text(other, R.id.txt_data_detail).equals("혈압정 신규 처방 사례 발표"));
		Screens.settle();
		assertNull(Boards.image(other, R.id.img_file1));
	}

	/** The leader writes a post, adds a document to it in its edit screen and saves twice: the post lists it once. */
	@Test
	public void aDocumentAddedInTheEditIsUploadedOnce() throws Exception {
		PresentationList list = Screens.open(Screens.LEADER, PresentationList.class, new Intent());
		// The post is written without photos; the document is added afterwards in the edit screen.
		write(list, "문서 게시");
		PresentationList again = Robolectric.buildActivity(PresentationList.class, new Intent()).setup().get();
		ListView posts = Screens.listWithRows(again, R.id.presentation_listview);
		PresentationDetail detail = Screens.openRow(again, posts, 3, "[서울1팀]김팀장(문서 게시)", PresentationDetail.class);
		PresentationInsert edit = Boards.edit(detail, R.id.btn_presentation_update, PresentationInsert.class);
		Screens.settle();
		edit.findViewById(R.id.btn_file).performClick();
		Boards.pickFile(edit, Boards.file("bp-cases.pdf", Files.readAllBytes(new File("stubs/server/upload/ssep/pt-deck.pdf").toPath())));
		// The same edit form is saved twice, confirming the question and the success message each
		// time.
		for (int save = 0; save < 2; save++) {
			edit.findViewById(R.id.btn_save).performClick();
			Screens.confirm("수정하시겠습니까");
			Screens.confirm("프레젠테이션 수정에 성공했습니다.");
		}

		PresentationDetail after = Screens.openRow(again, posts, 3, "[서울1팀]김팀장(문서 게시)", PresentationDetail.class);
		ListView files = Screens.listWithRows(after, R.id.file_listview);
		Screens.settle();
		// Despite two saves, the document is listed only once.
		assertEquals(1, files.getAdapter().getCount());
	}

	/** A photo picked in a form left unsaved is not uploaded with the next form's post. */
	@Test
	public void aPhotoOfAFormLeftUnsavedIsNotUploaded() throws Exception {
		PresentationList list = Screens.open(Screens.LEADER, PresentationList.class, new Intent());
		Screens.listWithRows(list, R.id.presentation_listview);
		PresentationInsert left = form(list, "남긴 게시");
		left.findViewById(R.id.btn_post_file).performClick();
		Boards.pickPhoto(left, Boards.photo("left-behind.png"));
		// The form is finished without saving, leaving its picked photo behind.
		left.finish();
		write(list, "새 게시");
		// The server has no file with the left-behind name, so the photo was not uploaded with 새
		// 게시.
		assertEquals(404, Boards.served("left-behind.png"));
	}

	/** The leader writes two posts with two photos each, opens the first's edit screen, then the second's, and there deletes its first photo and then its second: those two files are gone, the first post's stay. */
	@Test
	public void deletesTheFirstPhotoThenTheSecondOfTheRecordEdited() throws Exception {
		PresentationList list = Screens.open(Screens.LEADER, PresentationList.class, new Intent());
		write(list, "첫 게시", "one-a.png", "one-b.png");
		write(list, "둘째 게시", "two-a.png", "two-b.png");
		PresentationList again = Robolectric.buildActivity(PresentationList.class, new Intent()).setup().get();
		ListView posts = Screens.listWithRows(again, R.id.presentation_listview);
		PresentationDetail first = Screens.openRow(again, posts, 3, "[서울1팀]김팀장(첫 게시)", PresentationDetail.class);
		// The first post's edit screen is opened and loaded but left alone, so the deletes below
		// must act on the second post's record only.
		PresentationInsert firstEdit = Boards.edit(first, R.id.btn_presentation_update, PresentationInsert.class);
		Screens.waitUntil("its photos", () -> Boards.image(firstEdit, R.id.img_file2) != null);
		PresentationDetail second = Screens.openRow(again, posts, 3, "[서울1팀]김팀장(둘째 게시)", PresentationDetail.class);
		PresentationInsert edit = Boards.edit(second, R.id.btn_presentation_update, PresentationInsert.class);
		Screens.waitUntil("both photos", () -> Boards.image(edit, R.id.img_file2) != null);
		// Slot 1 and then slot 2 of the second post are deleted in turn.
		Boards.deletePhotos(edit, R.id.img_file1, R.id.img_file2);
		assertEquals(404, Boards.served("two-a.png"));
		assertEquals(404, Boards.served("two-b.png"));
		// The first post's photos are still served.
		assertEquals(200, Boards.served("one-a.png"));
		assertEquals(200, Boards.served("one-b.png"));
	}

	/** Opens the form with the list's 등록 button and fills it in: 제약, 호흡기 and the detail. */
	private static PresentationInsert form(PresentationList list, String detail) {
		// Opens the insert form from the list's 등록 button. The kind comes from a menu and the
		// product from the product picker.
		list.findViewById(R.id.btn_presentation_insert).performClick();
		PresentationInsert insert = Screens.started(list, PresentationInsert.class);
		Screens.settle();
		Screens.pickInMenu(insert, R.id.btn_data_gbn, "제약");
		Boards.choose(insert, R.id.btn_data_prod, ProdSearchPopup.class, R.id.btn_search, R.id.prod_search_listview, "호흡기");
		((EditText) insert.findViewById(R.id.edt_data_detail)).setText(detail);
		return insert;
	}

	/** Writes a post (제약, 호흡기) with the detail and the photos. */
	private static void write(PresentationList list, String detail, String... photos) throws Exception {
		// Waits for the list's rows before opening the form.
		Screens.listWithRows(list, R.id.presentation_listview);
		PresentationInsert insert = form(list, detail);
		// Each photo gets its own picker start and answer before the post is saved.
		for (String photo : photos) {
			insert.findViewById(R.id.btn_post_file).performClick();
			Boards.pickPhoto(insert, Boards.photo(photo));
		}
		insert.findViewById(R.id.btn_save).performClick();
		// Saving needs the confirmation, and then the success dialog must appear.
		Screens.confirm("등록하시겠습니까");
		Screens.dialog("프레젠테이션 등록에 성공했습니다.");
	}
}
