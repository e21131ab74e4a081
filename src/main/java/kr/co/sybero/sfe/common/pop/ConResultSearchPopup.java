/*
 * Shows a popup listing team members' consultation records for the date passed in the "ACT_DATE"
 * extra. onCreate reads the date and calls getSearchStart. That method checks the network, shows a
 * non-cancelable progress dialog and starts a ThreadProcess worker. The worker fetches JSON for
 * the logged-in user's org unit and that date, fills a fresh adapter, then sends message 0 (or 1
 * on an exception) to mHandler. mHandler was created on the main thread; it dismisses the progress
 * dialog and binds the adapter to the list. The adapter field is written by the worker and read by
 * the handler only after message 0.
 */
package kr.co.sybero.sfe.common.pop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConResultSearchPopup extends Activity {
	public static final int DATE_DIALOG_ID = 0;
	private ProgressDialog mProgress;
	private ThreadProcess mThread;
	private String ACT_DATE;
	/**
	 * Replaced by each worker run, so a repeated search never adds rows to an earlier list.
	 */
	private IconTextListAdapter adapter;
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			// The progress dialog closes on every message. Only what==0 fills the title and list.
			// what==1, sent when the worker throws, shows an error message.
			mProgress.dismiss();
			if(msg.what==1) {
				Toast.makeText(ConResultSearchPopup.this, "조회 중 오류가 발생했습니다.",
						Toast.LENGTH_SHORT).show();
			} else if(msg.what==0) {
				
				Log.e("adapter",Integer.toString(adapter.getCount()));
				TextView tv = (TextView) findViewById(R.id.txt_title);
				// The count comes from the adapter, so three rows give a title ending "(총 : 3 건)";
				// the date is reformatted through FunctionClass.
				tv.setText("◎ " + FunctionClass.getFormatday_YYYY_MM_DD(ACT_DATE) + " 팀원 상담내용 조회 (총 : "+Integer.toString(adapter.getCount())+" 건)");
				
				ListView mSearchList = (ListView) findViewById(R.id.team_self_con_search_listview);
				mSearchList.setAdapter(adapter);	
					
				
				
			}
			
		
		}
	};
   

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.team_self_con_search_view);
	
		try {
			Intent i = getIntent();
			// Null when the extra is absent; the same value goes into the request URL and the
			// title.
			ACT_DATE = i.getStringExtra("ACT_DATE");
			
			mProgress = new ProgressDialog(ConResultSearchPopup.this);
			
			Button btn_confirm = (Button) findViewById(R.id.btn_confirm);
			btn_confirm.setOnClickListener(new View.OnClickListener() {

			   @Override
			   public void onClick(View v) {
				   finish();
			   }
			});

			
			// The search starts as soon as the popup is created, with no user action.
			getSearchStart();

		} catch (Exception e) {
			Log.e("Exception",e.toString());
		}
	}
	
	public void getSearchStart() {

		if (!FunctionClass.getNetworkState(ConResultSearchPopup.this)) {
			Toast.makeText(ConResultSearchPopup.this, "연결된 네트워크가 없습니다.",
					Toast.LENGTH_SHORT).show();
		} else {
			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);
			// The cancel button makes the dialog cancelable and clears mThread, so a later worker
			// finds no previous thread in mPrev.
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mProgress.setCancelable(true);
					mThread = null;
				}
			});
			mProgress.show();

			mThread = new ThreadProcess();
			mThread.start();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Only the reference is cleared here; a worker already started goes on and still posts its
		// message.
		mThread = null;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mThread = null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Finishes once per press and ignores auto-repeat events; the key is still passed to
			// super.
			if (event.getRepeatCount() == 0) {
				finish();
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private class ThreadProcess extends Thread {

		 private JSONObject json;
		 private JSONArray mJsonarr;

		/**
		 * Initialized when the worker is constructed, before getSearchStart assigns it to mThread,
		 * so this holds the previous worker or null.
		 */
		private final Thread mPrev = mThread;
		@Override
		public void run() {
			try {

				if (mPrev != null && mPrev.isAlive()) {
					mPrev.interrupt();
				}
				
				adapter = new IconTextListAdapter(ConResultSearchPopup.this, R.layout.team_self_con_search_view);
				
				// The URL is the base path plus the org unit, "/" and ACT_DATE.
				json = JsonClient.connect2(WebServiceUrl.getTeamActSearchList + Login._SFEG_USERVO.getORGEH() + "/" + ACT_DATE);

				JSONArray sfeaACT;
				String strJsonGubun = "";

				// "sfeaACT" may be a single object or an array; normalize to an array string
				try {
					new JSONObject(json.getString("sfeaACT"));
					strJsonGubun = "[" + json.getString("sfeaACT") + "]";
				} catch (JSONException ee) {
					try {
						new JSONArray(json.getString("sfeaACT"));
						strJsonGubun = json.getString("sfeaACT");
					} catch (Exception e) {
						Log.e("Exception",e.toString());
					}
				}
			
				
				// Stays empty when "sfeaACT" is missing or is neither an object nor an array; the
				// loop is skipped and the title shows 0. A single object such as {"sfeaACT":{...}}
				// becomes "[{...}]", giving one row.
				if (strJsonGubun.length() != 0) {
					sfeaACT = new JSONArray(strJsonGubun);
					
					for (int i = 0; i < sfeaACT.length(); i++) {
						
						// Each row takes seven string fields, plus a color flag computed from its
						// index i. A missing key throws and leads to message 1.
						adapter.addItem(new IconTextItem(
								sfeaACT.getJSONObject(i).getString("USERNAME"),
								sfeaACT.getJSONObject(i).getString("CLIENT_NAME"),
								sfeaACT.getJSONObject(i).getString("CLIENT_CLINIC_NAME"),
								sfeaACT.getJSONObject(i).getString("CSTMR_NAME"),
								sfeaACT.getJSONObject(i).getString("ACT_PLAN"),
								sfeaACT.getJSONObject(i).getString("ACT_RESULT"),
								sfeaACT.getJSONObject(i).getString("CSLT_CTNT"),
								FunctionClass.getListItemColorFlag(i)
							));
						Log.e("size",sfeaACT.getJSONObject(i).getString("ACT_RESULT"));
					}
				}
				
				mHandler.sendEmptyMessage(0);

			} catch (Exception e) {
				Log.e("Exception",e.toString());
				// Any failure in the fetch or parse ends here, so the list is never bound for this
				// run.
				mHandler.sendEmptyMessage(1);
			}
		
		}
		
	}

}
