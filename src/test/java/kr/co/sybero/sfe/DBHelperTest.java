/*
 * Checks that tbl_favorite refuses a second identical row. The first insert returns a row id, and
 * the second returns -1, which is what SQLiteDatabase.insert reports when an insert fails.
 */
package kr.co.sybero.sfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	@Test
	public void aFavouriteCodeCanBeSavedOnlyOnce() {
		DBHelper dbHelper = new DBHelper(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues row = new ContentValues();
		row.put("code", "1000123");
		row.put("name", "타이레놀");
		row.put("meins", "BOX");

		assertNotEquals(-1, db.insert("tbl_favorite", null, row));
		assertEquals(-1, db.insert("tbl_favorite", null, row));
		dbHelper.close();
	}
}
