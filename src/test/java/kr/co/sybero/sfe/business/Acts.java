package kr.co.sybero.sfe.business;

import static org.junit.Assert.fail;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

/** What the activity tests share: the activity lists' rows as their adapters draw them, and days from today. */
final class Acts {

	private Acts() {
	}

	/** The position of the first row whose view, as the list's adapter draws it, has the text in the view with that id. */
	static int find(ListView list, int id, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text.equals(((TextView) row(list, i).findViewById(id)).getText().toString())) return i;
		}
		fail("no row with " + text);
		return -1;
	}

	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Today plus the days, as yyyyMMdd (the server's form) when dots is false, else as yyyy.MM.dd (the screens'). */
	static String day(int days, boolean dots) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return String.format(dots ? "%tY.%<tm.%<td" : "%tY%<tm%<td", c);
	}
}
