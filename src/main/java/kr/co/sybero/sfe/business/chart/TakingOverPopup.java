/*
 * Shows a popup list of transfer records fetched for the client ID passed in the launching intent.
 * onCreate checks for a Wi-Fi or mobile connection, shows a modal progress dialog and starts a
 * ThreadProcess worker, which fetches and parses the JSON into a new adapter off the UI thread.
 * The worker posts its outcome to mHandler, which either binds the adapter and item count or shows
 * a retry alert. mThread is the shared token between them: only the worker it currently names gets
 * its result shown.
 */
package kr.co.sybero.sfe.business.chart;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakingOverPopup extends Activity implements View.OnClickListener {

	private IconTextListAdapter adapter;
	
	private ProgressDialog mProgress;												// 상태바
	private ThreadProcess mThread;													// 쓰레드
	private Handler mHandler = new Handler() {										// 핸들러
		@Override
		public void handleMessage(Message msg) {
			// A cancelled request's result is dropped. Otherwise the progress dialog is dismissed
			// before either outcome is handled, so it closes on both success and failure.
			if (msg.obj != mThread) return;
			mProgress.dismiss();
			if(msg.what == 0){
				try {
					((ListView)findViewById(R.id.taking_over_listview)).setAdapter(adapter);
					((TextView)findViewById(R.id.total_count)).setText(Integer.toString(((ListView)findViewById(R.id.taking_over_listview)).getCount()));
				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}
			}else {
				new AlertDialog.Builder(TakingOverPopup.this).setMessage("잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
			}
		}
	};

	public static String CLIENTID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.taking_over_popup);

		try {
			// This is a static field, so every instance sees the latest value. With no extras the
			// lookup throws, and the catch below skips the rest of setup, including the button
			// listener and the request.
			CLIENTID = getIntent().getExtras().getString("CLIENTID");
			
			mProgress = new ProgressDialog(this);
			
			((Button)findViewById(R.id.btn_confirm)).setOnClickListener(this);

			if (!this.getNetworkState()) { 														// 네트워크 연결이 없을 경우 안내 메시지 표시
				Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
			} else {
				mProgress = new ProgressDialog(this);
				mProgress.setMessage("잠시만 기다려주세요....");

				// Back presses and outside touches cannot close the dialog, so the cancel button
				// is the only way to close it before a result arrives.
				mProgress.setCancelable(false);
				mProgress.setButton("취소", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mProgress.setCancelable(true);
						// This drops the reference, so the handler ignores what the running request
						// posts.
						mThread = null;
					}
				});

				mProgress.show();
				
				// This empty adapter stays in place when the response has no fields at all, since
				// both parse branches are then skipped; success then shows a count of 0.
				adapter = new IconTextListAdapter(this, R.layout.act_result_popup);

				mThread = new ThreadProcess();
				mThread.start();
			}
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}
	}
	
	/**
	 * 네트워크 연결 여부를 체크 한다
	 * 
	 * @return 네트워크 연결 여부 체크
	 */
	public boolean getNetworkState() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// Only Wi-Fi and mobile networks are checked, so any other connected network type reports
		// no connection.
		NetworkInfo wifi = cm.getNetworkInfo(cm.TYPE_WIFI);

		NetworkInfo mobile = cm.getNetworkInfo(cm.TYPE_MOBILE);

		if (wifi != null && wifi.isConnected()) {
			return true;
		} else if (mobile != null && mobile.isConnected()) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * 백버튼을 체크하여 Activity 종료
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first event of a held key closes the screen, and the event still reaches
			// the default handling below.
			if (event.getRepeatCount() == 0)
				finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * click
	 * 
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_confirm:
			finish();
			break;
		}
	}
	
	/**
	 * 쓰레드 클래스
	 */
	private class ThreadProcess extends Thread {
		
		private Boolean EX_GUBUN_FLAG = true;
		
		private JSONObject json;
		private JSONArray mJsonarr;
				
		/**
		 * This is set when the constructor runs, before onCreate stores the new worker in mThread,
		 * so it holds the previous worker, or null on the first run.
		 */
		private final Thread mPrev = mThread;
		@Override
		public void run() {
			try {

				if (mPrev != null && mPrev.isAlive()) mPrev.interrupt();
				
				json = JsonClient.connect2(WebServiceUrl.findTransfer + CLIENTID);
				
				// 단건이면 JSONObject, 여러 건이면 JSONArray 로 내려온다
				try {
					// This parse is only a probe. An array, or a missing key, throws here and
					// selects the array branch.
					new JSONObject(json.getString("sfecTRANSFER"));
					EX_GUBUN_FLAG = true;
				} catch (JSONException e) {
					EX_GUBUN_FLAG = false;
				}
				
				if (EX_GUBUN_FLAG == true) {
					JSONObject mJson = new JSONObject(json.getString("sfecTRANSFER"));

					adapter = new IconTextListAdapter(TakingOverPopup.this, R.layout.taking_over_popup);
					adapter.addItem(new IconTextItem(mJson.getString("TRANSFER_FROM_USERID"), mJson.getString("TRANSFER_TO_USERID"), mJson.getString("TRANSFER_DATE"), mJson.getString("TRANSFER_MEMO"), "true"));
				} else if (json.length() != 0){
					
					// A response that has fields but no sfecTRANSFER key throws here, and that
					// failure reaches the retry alert.
					JSONArray mJson = new JSONArray(json.getString("sfecTRANSFER"));
					
					adapter = new IconTextListAdapter(TakingOverPopup.this, R.layout.taking_over_popup);
					
					for (int i = 0; i < mJson.length(); i++) {
						// The color flag comes from the index i, while the single-record branch
						// passes "true" directly.
						adapter.addItem(new IconTextItem(mJson.getJSONObject(i).getString("TRANSFER_FROM_USERID"), mJson.getJSONObject(i).getString("TRANSFER_TO_USERID"), mJson.getJSONObject(i).getString("TRANSFER_DATE"), mJson.getJSONObject(i).getString("TRANSFER_MEMO"), FunctionClass.getListItemColorFlag(i)));
					}
				}

				// Tagging the message with this worker lets the handler discard it once cancel or
				// a newer worker has replaced mThread.
				mHandler.obtainMessage(0, this).sendToTarget();

			} catch (Exception e) {
				Log.e("TakingOverPopup Exception", e.toString());
				
				// Any failure, including a parse error, posts what=1, so the handler dismisses the
				// dialog and shows the retry alert.
				mHandler.obtainMessage(1, this).sendToTarget();
			}
		}
	}
}
