package kr.co.sybero.sfe.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.co.sybero.sfe.R;

@RunWith(RobolectricTestRunner.class)
public class IconTextRowTest {

	/**
	 * The search lists' shared case in IconTextListAdapter rewrites every field of a recycled row, also in a list
	 * shorter than a row's fields: ClientSearchPopup's second client shows his own address.
	 */
	@Test
	public void recycledRowShowsTheNewItemsFields() {
		Context ctx = RuntimeEnvironment.getApplication();
		IconTextListAdapter adapter = new IconTextListAdapter(ctx, R.layout.client_search_popup_basic);
		for (int i = 0; i < 2; i++) {
			adapter.addItem(new IconTextItem("C" + i, "거래처" + i, "주소" + i, "U" + i, "담당" + i,
					FunctionClass.getListItemColorFlag(i)));
		}
		ListView list = new ListView(ctx);
		View row = adapter.getView(0, null, list);

		assertSame(row, adapter.getView(1, row, list));
		assertEquals("거래처1", ((TextView) row.findViewById(R.id.dataItem02)).getText().toString());
		assertEquals("주소1", ((TextView) row.findViewById(R.id.dataItem03)).getText().toString());
	}
}
