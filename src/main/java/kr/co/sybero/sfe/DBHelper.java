package kr.co.sybero.sfe;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 단말기 로컬 DB (주문 품목 즐겨찾기)
 * tbl_favorite keeps one row per product code: code is the primary key, so inserting a code that is
 * already there fails and SQLiteDatabase.insert returns -1, which OrderInsert reports as "already a
 * favourite". mvgr3 keeps the product's MVGR3, which the order's JF rule reads.
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "sfe.db";
	private static final int DB_VERSION = 2;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE tbl_favorite (code TEXT PRIMARY KEY, name TEXT, meins TEXT, mvgr3 TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS tbl_favorite");
		onCreate(db);
	}
}
