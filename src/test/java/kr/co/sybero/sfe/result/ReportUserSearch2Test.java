/*
 * Opens the report web screen and checks the address it loads with JavaScript on. It also checks
 * that links inside stay in the WebView, and that the back key walks the WebView's history before
 * it leaves the screen.
 */
package kr.co.sybero.sfe.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;

@RunWith(RobolectricTestRunner.class)
public class ReportUserSearch2Test {

	/** The report server can't be had: Robolectric's WebView records what the screen loads; the test keeps its history as a browser would. */
	@Test
	public void loadsTheReportFollowsALinkInsideAndGoesBack() {
		ReportUserSearch2 screen = Screens.open(Screens.MEMBER, ReportUserSearch2.class, new Intent());
		WebView web = (WebView) screen.findViewById(R.id.webview);
		String report = "http://boe.example:8099/report/mRpt.jsp?iDocID=1451141&zmonth=2013.01";
		assertEquals(report, shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());

		// The history entry is pushed by hand, so the later back has a page to return to.
		shadowOf(web).pushEntryToHistory(report);

		String link = "http://boe.example:8099/report/detail.jsp";
		// Returning true means the screen's client handles the link itself by loading it in the
		// same view.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory(link);

		// The first back is consumed and returns to the report.
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(report, web.getUrl());
		// With no earlier page, back finishes the screen, and goBack was called just once.
		Screens.backKey(screen);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertTrue(screen.isFinishing());
	}
}
