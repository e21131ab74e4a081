/*
 * Builds CardSignPopup directly from an Intent carrying strCLIENTNAME and strAMT. It checks the
 * two labels built from these extras, that touches on the pad in order_return_canvas reach
 * SignView, and that the cancel button finishes the popup.
 */
package kr.co.sybero.sfe.common.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.SignView;

@RunWith(RobolectricTestRunner.class)
public class CardSignPopupTest {

	/** Started with its Intent (nothing in the app starts it): the client and amount, a pad (지우기) signed on, 취소 closes. */
	@Test
	public void showsClientAndAmountAndTakesASignature() {
		Intent intent = new Intent().putExtra("strCLIENTNAME", "한빛내과의원").putExtra("strAMT", "250,000");
		// setup() takes the popup through create, start and resume, so its views exist before they
		// are read.
		CardSignPopup popup = Robolectric.buildActivity(CardSignPopup.class, intent).setup().get();
		assertEquals("◎ 고  객 : 한빛내과의원", ((TextView) popup.findViewById(R.id.tv_clientname)).getText().toString());
		assertEquals("◎ 금  액 : 250,000원", ((TextView) popup.findViewById(R.id.tv_amt)).getText().toString());

		popup.findViewById(R.id.btn_sign_clear).performClick();
		// The pad is the canvas's first child.
		View pad = ((ViewGroup) popup.findViewById(R.id.order_return_canvas)).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 80, 30, 0));
		// SignView.count is a static field; after one down and one move event on the pad it must
		// read 2.
		assertEquals(2, SignView.count);

		popup.findViewById(R.id.btn_sign_cancel).performClick();
		assertTrue(popup.isFinishing());
	}
}
