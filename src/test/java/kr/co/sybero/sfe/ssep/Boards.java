package kr.co.sybero.sfe.ssep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.robolectric.Robolectric;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.util.FileDialog;

/** What the SSEP board tests share: the pickers the forms open, a post edited and recommended, its pictures, files picked on the phone and served by the stand-in. */
final class Boards {

	private Boards() {
	}

	/** Opens the picker the button starts, searches with an empty box and taps the row whose name (field 1) is given. */
	static void choose(Activity screen, int button, Class<? extends Activity> picker, int search, int listId, String name) {
		screen.findViewById(button).performClick();
		Activity popup = Screens.started(screen, picker);
		popup.findViewById(search).performClick();
		Screens.tap(popup.findViewById(listId), 1, name);
	}

	/** Opens the post's edit form as its writer does: the edit button (shown once the post is known to be theirs), 수정 confirmed. */
	static <T extends Activity> T edit(Activity detail, int updateButton, Class<T> form) {
		Screens.waitUntil("the edit button", () -> detail.findViewById(updateButton).getVisibility() == View.VISIBLE);
		Screens.settle();
		detail.findViewById(updateButton).performClick();
		Screens.confirm("수정 하시겠습니까");
		T edit = Screens.started(detail, form);
		Screens.settle();
		return edit;
	}

	/** Recommends the post (추천, confirmed): the post says so and its count changes. */
	static void recommend(Activity detail) {
		String before = Screens.text(detail, R.id.txt_rcmd_num);
		detail.findViewById(R.id.btn_recom).performClick();
		Screens.confirm("추천 하시겠습니까");
		Screens.dialog("추천했습니다.");
		Screens.waitUntil("the new count", () -> !Screens.text(detail, R.id.txt_rcmd_num).equals(before));
	}

	/** Deletes the edit form's photos in those slots, one after the other, as their writer does: each delete confirmed and done. */
	static void deletePhotos(Activity edit, int... slots) {
		for (int slot : slots) {
			edit.findViewById(slot).performClick();
			Screens.confirm("첨부파일 내용을 삭제하시겠습니까");
			Screens.confirm("해당 첨부 파일을 삭제 했습니다.");
		}
	}

	/** The picture the screen's image view shows (null: none). */
	static Object image(Activity screen, int id) {
		return ((ImageView) screen.findViewById(id)).getDrawable();
	}

	/** A file of the phone with those bytes (a photo or a document the user picks). */
	static String file(String name, byte[] bytes) throws Exception {
		File dir = Files.createTempDirectory("ssep-phone").toFile();
		File f = new File(dir, name);
		Files.write(f.toPath(), bytes);
		return f.getPath();
	}

	/** A small PNG photo on the phone. */
	static String photo(String name) throws Exception {
		return file(name, Files.readAllBytes(new File("stubs/server/upload/ssep/morning-team.png").toPath()));
	}

	/** Answers the gallery picker the screen started (request 1) with the photo at that path, as the gallery does. */
	static void pickPhoto(Activity screen, String path) {
		Robolectric.setupContentProvider(Gallery.class, "ssep.gallery");
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://ssep.gallery" + path)));
	}

	/** Answers the file picker (FileDialog) the screen started with the file at that path, as FileDialog does. */
	static void pickFile(Activity screen, String path) {
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(FileDialog.class.getName(), picker.getComponent().getClassName());
		shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("RESULT_PATH", path));
	}

	/** The HTTP status the stand-in answers for a file under /upload/ssep/. */
	static int served(String name) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(WebServiceUrl.WebFilePath + "ssep/" + name).openConnection();
		try {
			return c.getResponseCode();
		} finally {
			c.disconnect();
		}
	}

	/** The phone's gallery: a content URI content://ssep.gallery/PATH stands for the photo file PATH. */
	public static class Gallery extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { uri.getPath() });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
