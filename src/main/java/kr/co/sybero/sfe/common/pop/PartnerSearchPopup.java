/*
 * Lets the user search partners by name or by code and hands the chosen row back to the screen
 * that opened it. The opener passes an int "GUBUN" (a layout or view id) and a "CLIENTID". The
 * search button starts a ThreadProcess, which reads the search field, calls the findPartner web
 * service with that text, the static GUBUN_FLAG and CLIENTID, and fills a fresh adapter. The
 * thread posts itself as message 0 to mHandler, which then puts that adapter into the ListView on
 * the main thread. A tap on a row either writes into static fields of the caller or sets a result
 * intent, depending on GUBUN, and then closes the popup.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.business.chart.ClientInfo;
import kr.co.sybero.sfe.business.chart.CustInfo;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.ssep.BestExamInsert;
import kr.co.sybero.sfe.ssep.RolePlayInsert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 검색 팝업
 */
public class PartnerSearchPopup extends Activity implements AdapterView.OnItemClickListener{

	public static final int DATE_DIALOG_ID = 0;
	private Handler mHandler;
	private ThreadProcess mThread;
	private ProgressDialog mProgress;
	/**
	 * Rows that the ListView shows and onItemClick reads. Only mHandler replaces it with a
	 * finished search's adapter, and it does so on the main thread.
	 */
	private IconTextListAdapter adapter;

	public String strsabun = "ALL";
	public String strUSERID;

	/**
	 * "N" searches by name and "C" by code. onCreate sets it back to "N", which the layout shows.
	 */
	public static String GUBUN_FLAG = "N";
	/**
	 * Static and read by the search thread, so it is appended as the last URL path segment of
	 * every search.
	 */
	public static String CLIENTID = "";

	/**
	 * The "GUBUN" extra, or 0 when it is absent. It decides whether the ALL row is added and which
	 * branch onItemClick takes.
	 */
	private int INTENT_GUBUN;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.partner_search_popup);

		try {
			// Built on the main thread, so handleMessage runs there and may touch views. Every
			// message closes the progress dialog, but only what == 0 swaps the list, so a failed
			// search (message 1) keeps the old rows.
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					mProgress.dismiss();
					switch (msg.what) {
						case 0:
							try {
								adapter = ((ThreadProcess) msg.obj).adapter;
								((ListView)findViewById(R.id.partner_search_listview)).setAdapter(adapter);
							}catch(Exception e){
								Log.e("Exception", e.toString());
							}
							break;
						default:
							break;
					}
				}
			};
			// Progress Bar Control
			mProgress = new ProgressDialog(PartnerSearchPopup.this);

			Intent intent = getIntent();
			INTENT_GUBUN = intent.getIntExtra("GUBUN", 0);
			CLIENTID = intent.getStringExtra("CLIENTID");
			// Reset because the static field outlives an earlier popup that may have left it at
			// "C".
			GUBUN_FLAG = "N";
			
			((ImageButton)findViewById(R.id.btn_back)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			((Button)findViewById(R.id.btn_search_code)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button)findViewById(R.id.btn_search_code)).setBackgroundResource(R.drawable.selector_search_button_click);
					((Button)findViewById(R.id.btn_search_code)).setTextColor(Color.WHITE);
					((Button)findViewById(R.id.btn_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_noclicked);
					((Button)findViewById(R.id.btn_search_name)).setTextColor(Color.BLACK);
					((EditText)findViewById(R.id.edt_search)).setHint("코드를 입력하세요.");
					((EditText)findViewById(R.id.edt_search)).setInputType(InputType.TYPE_CLASS_NUMBER);
					// In code mode the field gets a number keyboard and the search URL carries "C"
					// instead of "N".
					GUBUN_FLAG = "C";
				}
			});
			
			((Button)findViewById(R.id.btn_search_name)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button)findViewById(R.id.btn_search_code)).setBackgroundResource(R.drawable.selector_search_button_noclicked);
					((Button)findViewById(R.id.btn_search_code)).setTextColor(Color.BLACK);
					((Button)findViewById(R.id.btn_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_click);
					((Button)findViewById(R.id.btn_search_name)).setTextColor(Color.WHITE);
					((EditText)findViewById(R.id.edt_search)).setHint("상호를 입력하세요.");
					((EditText)findViewById(R.id.edt_search)).setInputType(InputType.TYPE_CLASS_TEXT);
					GUBUN_FLAG = "N";
				}
			});
			
			((LinearLayout)findViewById(R.id.btn_search)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					getSearchStart();
				}
			});

		    adapter = new IconTextListAdapter(this, R.layout.client_search_popup);						
			// When opened from btn_client_code, the list starts with one ALL row so that choice
			// can be returned without searching. The first successful search replaces it.
			if(INTENT_GUBUN == R.id.btn_client_code){
				adapter.addItem(new IconTextItem("ALL", "전체거래처", "", "ALL", "", "true"));
				((ListView)findViewById(R.id.partner_search_listview)).setAdapter(adapter);
			}
			((ListView)findViewById(R.id.partner_search_listview)).setOnItemClickListener(this);
	    }catch(Exception e){
			Log.e("Exception", e.toString());
		}
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each branch reads code from data 0, name from data 1 and, where used, USERID and
		// USERNAME from data 3 and 4 of the tapped item.
		switch(INTENT_GUBUN){

			// These four cases write the pick straight into the caller's static fields and set no
			// result. Two of them also set text on the caller's name view.
			case R.layout.best_exam_insert_view:
				BestExamInsert.CLIENT_CODE = ((IconTextItem)adapter.getItem(position)).getData(0);
				BestExamInsert.CLIENT_NAME.setText(((IconTextItem)adapter.getItem(position)).getData(1));
				break;

			case R.layout.cust_info_view:
				CustInfo.CLIENT_CODE = ((IconTextItem)adapter.getItem(position)).getData(0);
				CustInfo.CLIENT_NAME = ((IconTextItem)adapter.getItem(position)).getData(1);
				CustInfo.USERID = ((IconTextItem)adapter.getItem(position)).getData(3);
				CustInfo.USERNAME = ((IconTextItem)adapter.getItem(position)).getData(4);
				break;
				
			case R.layout.role_play_insert_view:
				RolePlayInsert.CLIENT_CODE = ((IconTextItem)adapter.getItem(position)).getData(0);
				RolePlayInsert.CLIENT_NAME.setText(((IconTextItem)adapter.getItem(position)).getData(1));
				break;

			case R.layout.client_info_view:
				ClientInfo.CLIENT_CODE = ((IconTextItem)adapter.getItem(position)).getData(0);
				ClientInfo.CLIENT_NAME = ((IconTextItem)adapter.getItem(position)).getData(1);
				ClientInfo.USERID = ((IconTextItem)adapter.getItem(position)).getData(3);
				ClientInfo.USERNAME = ((IconTextItem)adapter.getItem(position)).getData(4);
				break; 

			case R.id.btn_client_code:
				Log.e("CLIENT_CODE", ((IconTextItem)adapter.getItem(position)).getData(0));
				Log.e("CLIENT_NAME", ((IconTextItem)adapter.getItem(position)).getData(1));
				Log.e("USERID", ((IconTextItem)adapter.getItem(position)).getData(3));
				Log.e("USERNAME", ((IconTextItem)adapter.getItem(position)).getData(4));

				Intent intent = new Intent();
				intent.putExtra("CLIENT_CODE", ((IconTextItem) adapter.getItem(position)).getData(0));
				intent.putExtra("CLIENT_NAME", ((IconTextItem) adapter.getItem(position)).getData(1));
				intent.putExtra("USERID", ((IconTextItem) adapter.getItem(position)).getData(3));
				intent.putExtra("USERNAME", ((IconTextItem) adapter.getItem(position)).getData(4));
				setResult(RESULT_OK, intent);
				break;
			// This caller receives only the code and the name.
			case R.id.btn_client_code_info_cstmr:
				Intent intent2 = new Intent();
				intent2.putExtra("CLIENT_CODE", ((IconTextItem) adapter.getItem(position)).getData(0));
				intent2.putExtra("CLIENT_NAME", ((IconTextItem) adapter.getItem(position)).getData(1));
				setResult(RESULT_OK, intent2);
				break;

			// Also covers a launch with no "GUBUN" extra (0).
			default:
				Intent intent3 = new Intent();
				intent3.putExtra("CLIENT_CODE",((IconTextItem)adapter.getItem(position)).getData(0));
				intent3.putExtra("CLIENT_NAME",((IconTextItem)adapter.getItem(position)).getData(1));
				intent3.putExtra("USERID", ((IconTextItem) adapter.getItem(position)).getData(3));
				intent3.putExtra("USERNAME", ((IconTextItem) adapter.getItem(position)).getData(4));
				setResult(RESULT_OK, intent3);
				break; 
		}
		// Every branch closes the popup after a single tap.
		finish();
	}
	
    /**
     * Shows a non-cancelable progress dialog and starts a new search thread. The dialog stays open
     * until mHandler receives a message.
     */
    public void getSearchStart(){    	 
		if(FunctionClass.getNetworkState(this) == false){ //네트워크 연결이 안되었을때 
			// No request is started without a network.
			Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		}else{
			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);
			// Pressing this button closes the dialog, as AlertDialog buttons do, and drops mThread
			// so the next search has nothing to interrupt. The running thread is left to finish.
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mProgress.setCancelable(true);
					mThread = null;
				}
			});
			mProgress.show();

   			// The new thread's mPrev is captured while it is being constructed, before this
   			// assignment, so it holds the previous search thread.
   			mThread = new ThreadProcess();
   			mThread.start();
		}
	}
    
	private class ThreadProcess extends Thread{
		private JSONObject json;
		private JSONArray mJsonarr;
		private Boolean EX_GUBUN_FLAG = true;
		// This search's own rows; the shown list and the rows its taps read change only when
		// the handler gets message 0.
		private IconTextListAdapter adapter = new IconTextListAdapter(PartnerSearchPopup.this, R.layout.client_search_popup);
		
		/**
		 * If the previous thread is still alive, run interrupts it. An interrupt only breaks
		 * interruptible waits, so the older request may still complete.
		 */
		private final Thread mPrev = mThread;
		public void run(){
			try{
				if(mPrev != null && mPrev.isAlive()){
					mPrev.interrupt();
				}
				if(adapter.mItems != null){
					adapter.mItems.clear();
				}

				String SEARCH_TEXT = ((EditText)(findViewById(R.id.edt_search))).getText().toString();
				// Blank input is sent as "A", so the text path segment is never empty.
				if(FunctionClass.isNullOrBlank(SEARCH_TEXT)){
					SEARCH_TEXT = "A";
				}
				// Example: text "a b" in name mode with CLIENTID "77" gives findPartner +
				// "a%20b/N/77".
				json = JsonClient.connect2(WebServiceUrl.findPartner + Uri.encode(SEARCH_TEXT) + "/" + GUBUN_FLAG + "/" +CLIENTID);

				// Logs the text before encoding, so it can differ from the URL actually requested.
				Log.e("JUSO", WebServiceUrl.findPartner + SEARCH_TEXT + "/" + GUBUN_FLAG + "/" +CLIENTID);

				// The new adapter is filled on this thread. It reaches the ListView only when the
				// handler gets message 0, so a failed search leaves the old list and its rows.
				adapter = new IconTextListAdapter(PartnerSearchPopup.this, R.layout.client_search_popup);
				// a single result arrives as an object, several as an array
				try {
					// Probe: an object value sets the flag to true. An array fails the JSONObject
					// parse, and a missing key makes getString throw, and both of those set it to
					// false.
					new JSONObject(json.getString("cardClientListVO"));
					EX_GUBUN_FLAG = true;
				} catch (JSONException ex) {
					EX_GUBUN_FLAG = false;
				}
				// A single result becomes one row whose color flag is fixed at "true".
				if(EX_GUBUN_FLAG == true){
					JSONObject cardClientListVO = new JSONObject(json.getString("cardClientListVO"));
					Log.e("cardClientListVO", cardClientListVO.toString());
				    adapter.addItem(new IconTextItem(cardClientListVO.getString("KUNNR"), 
				    									cardClientListVO.getString("NAME1"),
				    									cardClientListVO.getString("BAHNS"),
				    									cardClientListVO.getString("BLOCK"),
				    									cardClientListVO.getString("BLOCK_NAME"),
				    									cardClientListVO.getString("ADDRESS"),
				    									"true"));
				}else{
					// A response of {} has length 0 and yields an empty list, which still replaces
					// the old one through message 0. If keys are present but cardClientListVO is
					// missing, getString throws and the outer catch sends message 1.
					if(json.length() != 0){
						JSONArray cardClientListVO = new JSONArray(json.getString("cardClientListVO"));
						Log.e("cardClientListVO", cardClientListVO.toString());
			    		// Each row takes its color flag from its index through
			    		// getListItemColorFlag.
			    		for(int i=0; i<cardClientListVO.length(); i++){
				    	    adapter.addItem(new IconTextItem(cardClientListVO.getJSONObject(i).getString("KUNNR"), 
				    	    									cardClientListVO.getJSONObject(i).getString("NAME1"),
				    	    									cardClientListVO.getJSONObject(i).getString("BAHNS"),
				    	    									cardClientListVO.getJSONObject(i).getString("BLOCK"),
				    	    									cardClientListVO.getJSONObject(i).getString("BLOCK_NAME"),
				    	    									cardClientListVO.getJSONObject(i).getString("ADDRESS"),
					    	    								FunctionClass.getListItemColorFlag(i)));
		    	    	}
					}
				}
				// Passes the thread itself so the handler can read this adapter.
				mHandler.obtainMessage(0, this).sendToTarget();
			} catch (Exception e) {
				Log.e("Exception", e.toString());
				// Any failure only closes the dialog; the list and mThread stay as they are.
				mHandler.sendEmptyMessage(1);
	        }
		}
    };
    
    @Override
	protected void onStop() {
		super.onStop();

		// Clearing mThread here and in onPause means a later search will not interrupt a thread
		// still running from before.
		mThread = null;
	}
	@Override
    protected void onPause() {
		super.onPause();
		
		mThread = null;
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
		        // Only the first key-down of a held back key calls finish; repeats go straight to
		        // super.
		        if(event.getRepeatCount() == 0){
		    		finish();
		        }
		        break;
		}
		return super.onKeyDown(keyCode, event);
	} 
}
