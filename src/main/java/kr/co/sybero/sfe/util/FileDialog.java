/*
 * Lets the user browse device folders in a list and returns a chosen or newly named path to the
 * activity that started it. onCreate reads the extras and shows either the select bar or the
 * create bar, then calls showDir on the start folder. showDir rebuilds the adapter rows and
 * rowFiles in step, and onListItemClick maps a tapped position back to its File: it enters folders
 * through showDir or marks a file through select. currentPath holds the folder shown and
 * selectedFile the pending choice; each successful showDir clears that choice. Select and Create
 * both end in returnPath.
 */
package kr.co.sybero.sfe.util;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.sybero.sfe.R;

/**
 * 파일 선택 화면
 * Extras: START_PATH (folder shown first; the nearest existing parent when it does not exist),
 * CAN_SELECT_DIR (a folder entered may itself be chosen), FORMAT_FILTER (extensions without the
 * dot, any case; folders are always listed) and SELECTION_MODE (SelectionMode.MODE_OPEN, the
 * default: pick an existing file; MODE_CREATE: type a new file name in the folder shown).
 * Returns RESULT_OK with RESULT_PATH, the absolute path chosen; RESULT_CANCELED otherwise.
 */
public class FileDialog extends ListActivity {

	private static final String START_PATH = "START_PATH";
	private static final String CAN_SELECT_DIR = "CAN_SELECT_DIR";
	private static final String FORMAT_FILTER = "FORMAT_FILTER";
	private static final String SELECTION_MODE = "SELECTION_MODE";
	private static final String RESULT_PATH = "RESULT_PATH";

	private static final String ITEM_KEY = "key";
	private static final String ITEM_IMAGE = "image";
	private static final String PARENT = "../";

	private boolean canSelectDir;
	private String[] formatFilter;
	private int selectionMode;

	/**
	 * The folder now listed, which Create joins the typed name to; it changes only when showDir
	 * can list the new folder.
	 */
	private String currentPath;
	private File selectedFile;
	/** 목록 각 행의 파일 (행 위치와 같은 순서, 0번은 상위 폴더일 수 있음) */
	private List<File> rowFiles = new ArrayList<File>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, so leaving by Back or either cancel button reports RESULT_CANCELED; only
		// returnPath replaces it.
		setResult(RESULT_CANCELED, getIntent());
		setContentView(R.layout.file_dialog_main);

		Intent intent = getIntent();
		String startPath = intent.getStringExtra(START_PATH);
		canSelectDir = intent.getBooleanExtra(CAN_SELECT_DIR, false);
		formatFilter = intent.getStringArrayExtra(FORMAT_FILTER);
		selectionMode = intent.getIntExtra(SELECTION_MODE, SelectionMode.MODE_OPEN);

		if (selectionMode == SelectionMode.MODE_CREATE) {
			((LinearLayout) findViewById(R.id.fdLinearLayoutSelect)).setVisibility(View.GONE);
		} else {
			((LinearLayout) findViewById(R.id.fdLinearLayoutCreate)).setVisibility(View.GONE);
		}

		((Button) findViewById(R.id.fdButtonSelect)).setEnabled(false);
		((Button) findViewById(R.id.fdButtonSelect)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Select stays disabled until select runs, and showDir disables it again.
				if (selectedFile != null) {
					returnPath(selectedFile.getPath());
				}
			}
		});

		((Button) findViewById(R.id.fdButtonCreate)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Blank names are ignored; " a.txt " is trimmed to "a.txt" and placed under
				// currentPath.
				String name = ((EditText) findViewById(R.id.fdEditTextFile)).getText().toString().trim();
				if (name.length() > 0) {
					returnPath(new File(currentPath, name).getPath());
				}
			}
		});

		View.OnClickListener cancel = new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		};
		((Button) findViewById(R.id.fdButtonCan)).setOnClickListener(cancel);
		((Button) findViewById(R.id.fdButtonCancel)).setOnClickListener(cancel);

		// 시작 폴더가 없으면 존재하는 가장 가까운 상위 폴더
		File start = new File(startPath == null ? "/" : startPath);
		// Walks up to the nearest existing folder: with only "/sdcard" existing, "/sdcard/x/y.txt"
		// ends at "/sdcard". A relative path with no existing parent ends at null and falls back
		// to "/".
		while (start != null && !start.isDirectory()) {
			start = start.getParentFile();
		}
		showDir(start == null ? "/" : start.getPath());
	}

	/**
	 * 폴더 내용 표시: 상위 폴더, 폴더들, FORMAT_FILTER 에 맞는 파일들 (각각 이름순)
	 */
	private void showDir(String dirPath) {
		File dir = new File(dirPath);
		// listFiles gives null when the path cannot be listed; the early return then keeps the
		// previous list, folder and choice.
		File[] files = dir.listFiles();
		if (files == null) {
			Toast.makeText(this, getText(R.string.cant_read_folder), Toast.LENGTH_SHORT).show();
			return;
		}
		currentPath = dir.getPath();
		selectedFile = null;
		((Button) findViewById(R.id.fdButtonSelect)).setEnabled(false);
		((TextView) findViewById(R.id.path)).setText(getText(R.string.location) + ": " + currentPath);

		// Files compare by whole path, so within one folder they sort by name character by
		// character, and "B" comes before "a".
		Arrays.sort(files);
		// rows and rowFiles are filled in lockstep, so list position n is rowFiles.get(n) in
		// onListItemClick.
		rowFiles.clear();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

		if (dir.getParentFile() != null) {
			rowFiles.add(dir.getParentFile());
			rows.add(row(PARENT, R.drawable.folder));
		}
		// Two passes put every folder before every file, each group keeping the sorted order; a
		// trailing slash marks folder labels.
		for (File f : files) {
			if (f.isDirectory()) {
				rowFiles.add(f);
				rows.add(row(f.getName() + "/", R.drawable.folder));
			}
		}
		for (File f : files) {
			if (f.isFile() && accepts(f.getName())) {
				rowFiles.add(f);
				rows.add(row(f.getName(), R.drawable.file));
			}
		}

		setListAdapter(new SimpleAdapter(this, rows, R.layout.file_dialog_row,
				new String[] { ITEM_KEY, ITEM_IMAGE }, new int[] { R.id.fdrowtext, R.id.fdrowimage }));
	}

	private Map<String, Object> row(String name, int image) {
		Map<String, Object> item = new HashMap<String, Object>();
		item.put(ITEM_KEY, name);
		item.put(ITEM_IMAGE, image);
		return item;
	}

	private boolean accepts(String name) {
		// With no filter every file passes; an empty array passes none. Both sides are lowercased,
		// so "Report.PDF" matches the filter "pdf".
		if (formatFilter == null) return true;
		for (String ext : formatFilter) {
			if (name.toLowerCase().endsWith("." + ext.toLowerCase())) return true;
		}
		return false;
	}

	/**
	 * 폴더는 들어가고 (CAN_SELECT_DIR 이면 그 폴더를 선택), 파일은 선택
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File file = rowFiles.get(position);
		if (file.isDirectory()) {
			// An unreadable folder is refused before showDir, so the current list stays.
			if (!file.canRead()) {
				Toast.makeText(this, getText(R.string.cant_read_folder), Toast.LENGTH_SHORT).show();
				return;
			}
			showDir(file.getPath());
			// currentPath equals the tapped folder only if showDir listed it. Tapping "../" also
			// selects the parent when folders may be chosen.
			if (canSelectDir && file.getPath().equals(currentPath)) {
				select(file);
			}
		} else {
			select(file);
			// In create mode the tapped file's name fills the name field, so Create returns that
			// file's path in the shown folder.
			if (selectionMode == SelectionMode.MODE_CREATE) {
				((EditText) findViewById(R.id.fdEditTextFile)).setText(file.getName());
			}
		}
	}

	private void select(File file) {
		selectedFile = file;
		((Button) findViewById(R.id.fdButtonSelect)).setEnabled(true);
		((TextView) findViewById(R.id.path)).setText(getText(R.string.location) + ": " + file.getPath());
	}

	private void returnPath(String path) {
		// The path goes into the intent this activity was started with, so the caller gets its own
		// extras back plus RESULT_PATH.
		getIntent().putExtra(RESULT_PATH, path);
		setResult(RESULT_OK, getIntent());
		finish();
	}
}
