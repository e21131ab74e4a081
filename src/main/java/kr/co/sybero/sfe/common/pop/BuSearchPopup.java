/*
 * Lets the user search for entries, each a code and a name, by code or by name through a web
 * service, then hands the chosen entry back to the screen that opened it. onCreate reads the
 * caller's layout or view id from the "GUBUN" extra and wires the mode buttons that set the static
 * GUBUN_FLAG. getSearchStart shows a progress dialog and starts a ThreadProcess, which builds a
 * fresh adapter from the JSON reply and posts itself to mHandler. The handler installs that list
 * and a click listener that writes the pick into static fields of the calling screen, or returns
 * it through setResult, and then finishes. mThread marks the current search and is cleared by
 * cancel, onPause and onStop.
 */
package kr.co.sybero.sfe.common.pop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.communication.MessageSenderView;
import kr.co.sybero.sfe.order.OrderSearch;
import kr.co.sybero.sfe.ssep.MorningReportInsert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuSearchPopup extends Activity implements OnItemClickListener{
	
	private IconTextListAdapter adapter;
	private ProgressDialog mProgress;
	private ThreadProcess mThread;
	private Intent intent;
	private String VKBUR = "", USERID = "";
	public static final int DATE_DIALOG_ID = 0;
	/**
	 * Holds a layout or view id supplied by the caller, 0 when the extra is absent. It picks both
	 * the search URL and where a picked entry is written.
	 */
	private int INTENT_GUBUN;
	/**
	 * Static; onCreate sets it back, so it stays "A" until a mode button is tapped in this popup.
	 * It is sent as a path segment of the search URL.
	 */
	public static String GUBUN_FLAG = "A";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bu_search_popup);
		try{
			
			mProgress = new ProgressDialog(this);
			GUBUN_FLAG = "A";
			Intent intent = getIntent();
			// A missing extra yields 0, which reaches only the default branches: plain URL, and
			// the result returned as "BuCode"/"BuName".
			INTENT_GUBUN = intent.getIntExtra("GUBUN", 0);
			try{
				VKBUR = intent.getStringExtra("VKBUR");
				USERID = intent.getStringExtra("USERID");
			}catch(Exception e){
				
			}
			
			((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});	

			((Button) findViewById(R.id.btn_search_code)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					((Button) findViewById(R.id.btn_search_code)).setBackgroundResource(R.drawable.selector_search_button_click);
					((Button) findViewById(R.id.btn_search_code)).setTextColor(Color.WHITE);
					((Button) findViewById(R.id.btn_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_noclicked);
					((Button) findViewById(R.id.btn_search_name)).setTextColor(Color.BLACK);
					((EditText) findViewById(R.id.edt_bu_search)).setHint("코드를 입력하세요.");
					((EditText) findViewById(R.id.edt_bu_search)).setInputType(InputType.TYPE_CLASS_NUMBER);
					GUBUN_FLAG = "C";
				}
			});
			
			((Button) findViewById(R.id.btn_search_name)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					((Button) findViewById(R.id.btn_search_code)).setBackgroundResource(R.drawable.selector_search_button_noclicked);
					((Button) findViewById(R.id.btn_search_code)).setTextColor(Color.BLACK);
					((Button) findViewById(R.id.btn_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_click);
					((Button) findViewById(R.id.btn_search_name)).setTextColor(Color.WHITE);
					((EditText) findViewById(R.id.edt_bu_search)).setHint("품명을 입력하세요.");
					((EditText) findViewById(R.id.edt_bu_search)).setInputType(InputType.TYPE_CLASS_TEXT);
					GUBUN_FLAG = "N";
				}
			});
							
			((LinearLayout) findViewById(R.id.btn_search)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					getSearchStart();
				}
			});
			
			((ListView)findViewById(R.id.bu_search_listview)).setOnItemClickListener(this);
			
			// The order search screen gets an immediate search, so its list fills without a tap.
			// With a blank box this searches for "P".
			if(INTENT_GUBUN==R.layout.order_search_view){
				getSearchStart();
			}
		}catch (Exception e) {
			Log.e("Exception222", e.toString());
		}
	}
	
	/**
	 * Created on the main thread, so list updates here run on the UI thread. Messages from a search
	 * that a newer one replaced are ignored. Every other message closes the progress dialog. Only 0
	 * (success) installs the new list; 1 (failure) shows a notice and leaves the old list showing.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mThread != null && msg.obj != mThread) return;
			mProgress.dismiss();
			switch (msg.what) {
			case 0:	
				try {
					// msg.obj is the ThreadProcess that posted the message. Its own adapter is
					// used, so a list built by a stale thread never replaces the field unseen.
					adapter = ((ThreadProcess) msg.obj).mAdapter;
					((ListView) findViewById(R.id.bu_search_listview)).setAdapter(adapter);
					((ListView) findViewById(R.id.bu_search_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {	 
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
							switch(INTENT_GUBUN){
							case R.layout.message_sender_view:
								MessageSenderView.bu_name = ((IconTextItem) adapter.getItem(arg2)).getData(1);
								MessageSenderView.bu_code = ((IconTextItem) adapter.getItem(arg2)).getData(0);
								// "ALL" is the extra first row that ThreadProcess adds for the
								// message sender screen. It switches the title to the user search
								// instead of naming an entry.
								if(((IconTextItem) adapter.getItem(arg2)).getData(0).equals("ALL")){
									MessageSenderView.txt_user_title.setText("◎사용자  조회");
								}else{
									MessageSenderView.txt_user_title.setText("◎"+((IconTextItem) adapter.getItem(arg2)).getData(1)+" 조회");
								}								
								break;	
							case R.layout.morning_report_insert_view:
								MorningReportInsert.btn_bu_search.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
								MorningReportInsert.bu_code = ((IconTextItem) adapter.getItem(arg2)).getData(0);
								break;	
							case R.layout.order_search_view:
								OrderSearch.txt_order_bu_name.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
								OrderSearch.txt_order_bu_code.setText(((IconTextItem) adapter.getItem(arg2)).getData(0));
								intent = new Intent();
								intent.putExtra("VKBUR", ((IconTextItem) adapter.getItem(arg2)).getData(0));
								intent.putExtra("VKBUR_NAME", ((IconTextItem) adapter.getItem(arg2)).getData(1));
								// The result carries the id of the caller's name field in "GUBUN",
								// so the caller can tell which lookup came back.
								intent.putExtra("GUBUN", R.id.txt_order_bu_name);
								setResult(RESULT_OK, intent);
								break;		
							case R.id.btn_next_bu_search:
								MorningReportInsert.btn_next_bu_search.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
								MorningReportInsert.next_bu_code = ((IconTextItem) adapter.getItem(arg2)).getData(0);
								break;
							default: {
								Intent intent = new Intent();
								intent.putExtra("BuCode", ((IconTextItem) adapter.getItem(arg2)).getData(0));
								intent.putExtra("BuName", ((IconTextItem) adapter.getItem(arg2)).getData(1));
								setResult(RESULT_OK, intent);
								break;	
							}
							}
							// Every branch closes the popup after one pick. Branches that do not
							// call setResult leave the result as RESULT_CANCELED, with the data
							// already written into the caller's static fields.
							finish();
						}
					});
				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}
				break;
			case 1:
				Toast.makeText(BuSearchPopup.this, "조회에 실패했습니다.", Toast.LENGTH_SHORT).show();
				break;
			}	
		}
	};

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Runs only until a successful search installs the handler's listener. Unlike that
		// listener, it has no "ALL" case and no setResult branch. Before any search, adapter is
		// null.
		switch(INTENT_GUBUN){
		case R.layout.message_sender_view:
			MessageSenderView.bu_name = ((IconTextItem) adapter.getItem(arg2)).getData(1);
			MessageSenderView.bu_code = ((IconTextItem) adapter.getItem(arg2)).getData(0);
			MessageSenderView.txt_user_title.setText("◎"+((IconTextItem) adapter.getItem(arg2)).getData(1)+" 조회");
			break;				
		case R.layout.morning_report_insert_view:
			MorningReportInsert.btn_bu_search.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
			MorningReportInsert.bu_code = ((IconTextItem) adapter.getItem(arg2)).getData(0);
			break;		
		case R.id.btn_next_bu_search:
			MorningReportInsert.btn_next_bu_search.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
			MorningReportInsert.next_bu_code = ((IconTextItem) adapter.getItem(arg2)).getData(0);
			break;
		}
		finish();
	}
	
	public void getSearchStart() {
		if(!FunctionClass.getNetworkState(this)){
			Toast.makeText(BuSearchPopup.this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		}else{
			// The same dialog is reused for every search, so each call resets its message, cancel
			// button and cancelable flag.
			mProgress.setMessage("잠시만 기다려주세요....");		
			mProgress.setCancelable(false);
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
	        			// Cancel makes the dialog dismissable and forgets the thread without
	        			// stopping it. Because mThread is then null, the handler still accepts
	        			// that thread's message when it arrives.
	        			mProgress.setCancelable(true);
	        			mThread = null;
				}
			});
			mProgress.show();
			// interrupt only signals the old thread. Its late message is dropped by the handler
			// because mThread now points to the new one.
			if (mThread != null && mThread.isAlive())mThread.interrupt();
			mThread = new ThreadProcess();
			mThread.start();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The running thread is not stopped. A message it posts later passes the handler's check,
		// since mThread is null.
		mThread = null;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mThread = null;
	}
	
	/**
	 * Runs one search off the UI thread. It reads the search box and GUBUN_FLAG as they are when
	 * it starts, and keeps its results in its own fields for the handler to pick up.
	 */
	private class ThreadProcess extends Thread{
		private JSONObject json;
		private JSONArray mJsonarr;
		private String SEARCH_TEXT;
		private Boolean EX_GUBUN_FLAG = true;
		private IconTextListAdapter mAdapter;
		public void run() {
			try{
				// A new adapter for each run, so the list on screen stays unchanged until the
				// handler swaps it in.
				IconTextListAdapter adapter = mAdapter = new IconTextListAdapter(BuSearchPopup.this, R.layout.bu_search_popup);
				String inputText = ((EditText)findViewById(R.id.edt_bu_search)).getText().toString();
				// A blank box is sent as "P" rather than an empty path segment.
				if(FunctionClass.isNullOrBlank(inputText)){SEARCH_TEXT = "P";}else{SEARCH_TEXT = inputText;}
				switch(INTENT_GUBUN){
				case R.layout.order_search_view:
					// The URL gets the mode flag, the encoded text and USERID with "JP" replaced
					// by "0". For example, flag "C", text "1234" and USERID "JP77" give findBu +
					// "C/1234/077". A null USERID throws here, and the failure message follows.
					json = JsonClient.connect2(WebServiceUrl.findBu + GUBUN_FLAG+"/"+Uri.encode(SEARCH_TEXT)+"/"+USERID.replace("JP", "0"));
					Log.e("JUSO", WebServiceUrl.findBu + GUBUN_FLAG+"/"+SEARCH_TEXT+"/"+USERID.replace("JP", "0"));
					break;
				default:
					json = JsonClient.connect2(WebServiceUrl.findBu + GUBUN_FLAG+"/"+Uri.encode(SEARCH_TEXT));
					break;
				}
				
				// "eaiBUSEO" holds a single object for one result, an array otherwise
				try {					
					new JSONObject(json.getString("eaiBUSEO"));
					EX_GUBUN_FLAG = true;
				}catch (JSONException e) { 
					EX_GUBUN_FLAG = false;
				} 

				if(EX_GUBUN_FLAG){
					JSONObject c2 = new JSONObject(json.getString("eaiBUSEO"));
					// The message sender screen gets an "ALL"/"전체" row first, so a reply with 3
					// entries shows 4 rows.
					if(INTENT_GUBUN == R.layout.message_sender_view){
						adapter.addItem(new IconTextItem("ALL", "전체"));
					}
					adapter.addItem(new IconTextItem(c2.getString("BUSEO"), c2.getString("BUSEO_NAME")));
				}else{
					mJsonarr = new JSONArray(json.getString("eaiBUSEO"));	
					if(INTENT_GUBUN == R.layout.message_sender_view){
						adapter.addItem(new IconTextItem("ALL", "전체"));
					}
					for(int j=0; j<mJsonarr.length(); j++){
						adapter.addItem(new IconTextItem(mJsonarr.getJSONObject(j).getString("BUSEO"), mJsonarr.getJSONObject(j).getString("BUSEO_NAME")));
					}
				}
				// Sends this thread as obj so the handler can match it against mThread and read
				// mAdapter.
				mHandler.obtainMessage(0, this).sendToTarget();
			}catch (Exception e) {
				Log.e("Exception", e.toString());
				// Any failure (network, missing key, bad JSON) ends here. The handler then closes
				// the progress dialog and shows a notice.
				mHandler.obtainMessage(1, this).sendToTarget();
			}
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	            // Only the first press of a held Back key finishes. The key is still passed on to
	            // the default handling.
	            if (event.getRepeatCount() == 0) {
	            	finish();
	            }
	        break;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
}
