/*
 * A WebView activity that loads a fixed report page with JavaScript enabled. Links it follows stay
 * inside this WebView, and the back key steps through WebView history before closing the activity.
 */
package kr.co.sybero.sfe.result;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.co.sybero.sfe.R;

public class ReportUserSearch2 extends Activity {
	
	WebView mWebView;
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_user_search2);
		
		mWebView = (WebView)findViewById(R.id.webview); 
		
		mWebView.getSettings().setJavaScriptEnabled(true);
	
		mWebView.loadUrl("http://boe.example:8099/report/mRpt.jsp?iDocID=1451141&zmonth=2013.01");
		mWebView.setWebViewClient(new ECardWebViewClient());
		
		
	}
	
	private class ECardWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) { 				
			view.loadUrl(url);
			return true; 
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 웹뷰가 뒤로가기가 가능한상태면 뒤로가기
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& mWebView.canGoBack()) {
			mWebView.goBack();

			// Returning true consumes the key, so the activity stays open while history remains.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
