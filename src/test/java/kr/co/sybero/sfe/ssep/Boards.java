package kr.co.sybero.sfe.ssep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.util.FileDialog;

/** What the SSEP board tests share: lists, dialogs, pop-up menus, the screens a screen opens, files picked on the phone. */
final class Boards {

	private Boards() {
	}

	/** Waits until no progress dialog shows: the screens show one while each request of theirs runs. */
	static void settle() {
		Screens.waitUntil("the screen's requests", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
	}

	/** Waits until the list has rows, and gives it. */
	static ListView rows(Activity screen, int listId) {
		ListView list = (ListView) screen.findViewById(listId);
		Screens.waitUntil("rows in the list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** The position of the first IconTextItem row whose field holds the value. */
	static int item(ListView list, int field, String value) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (value.equals(((IconTextItem) list.getAdapter().getItem(i)).getData(field))) return i;
		}
		fail("no row with " + value);
		return -1;
	}

	/** Taps the row, and builds the screen the tap opened with the intent it built. */
	static <T extends Activity> T open(Activity screen, ListView list, int position, Class<T> type) {
		list.performItemClick(null, position, 0);
		return next(screen, type);
	}

	/** Starts the screen the given one just opened, with the intent it built. */
	static <T extends Activity> T next(Activity screen, Class<T> type) {
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	/** Opens the picker the button starts, searches with an empty box and taps the row whose name (field 1) is given. */
	static void choose(Activity screen, int button, Class<? extends Activity> picker, int search, int listId, String name) {
		screen.findViewById(button).performClick();
		Activity popup = next(screen, picker);
		popup.findViewById(search).performClick();
		ListView found = rows(popup, listId);
		found.performItemClick(null, item(found, 1, name), 0);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Waits for a showing alert dialog (not a progress dialog) whose title or message holds the text, and gives it. */
	static AlertDialog dialog(String text) {
		AlertDialog[] found = new AlertDialog[1];
		Screens.waitUntil("a dialog with " + text, () -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()
						&& (shadowOf((AlertDialog) d).getTitle() + " " + shadowOf((AlertDialog) d).getMessage()).contains(text)) found[0] = (AlertDialog) d;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Presses the button of the dialog that shows the text. */
	static void press(String text, int which) {
		AlertDialog dialog = dialog(text);
		dialog.getButton(which).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		if (dialog.isShowing()) dialog.dismiss();
	}

	/** Taps the button, then picks the item with that title in the pop-up menu (QuickActionVertical) it shows. */
	static void pick(Activity screen, int button, String title) {
		screen.findViewById(button).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup items = (ViewGroup) menu.getContentView().findViewById(R.id.tracks);
		for (int i = 0; i < items.getChildCount(); i++) {
			if (title.equals(((TextView) items.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
				items.getChildAt(i).performClick();
				return;
			}
		}
		fail("no menu item " + title);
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
