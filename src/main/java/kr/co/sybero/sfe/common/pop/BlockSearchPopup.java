/*
 * Shows a list of blocks fetched from a web service and writes the one the user taps into static
 * views of the screen that opened it. The caller passes its own layout resource id as the "GUBUN"
 * extra, and that id picks both the request URL and which screen receives the selection.
 * getSearchStart shows a progress dialog and starts a ThreadProcess, which builds an
 * IconTextListAdapter off the UI thread and posts it to mHandler. The handler closes the dialog,
 * attaches the adapter to the ListView, shows the row count and installs the click listener. The
 * background thread reads the static mode and user fields and the search EditText directly.
 */
package kr.co.sybero.sfe.common.pop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.TextView;
import android.widget.Toast;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.business.chart.ClientInfo;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.map.NMapViewerLocal;
import kr.co.sybero.sfe.order.OrderSearch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockSearchPopup extends Activity {
	/**
	 * One dialog reused by every search; getSearchStart shows it and mHandler dismisses it on any
	 * message, success or failure.
	 */
	private ProgressDialog mProgress;

	public final static int DATE_DIALOG_ID = 0;
	/**
	 * Latest search thread; the cancel button, onStop and onPause set it to null, which only drops
	 * this reference and does not stop the thread.
	 */
	private ThreadProcess mThread;
	/**
	 * Replaced in mHandler by the adapter the thread built; the item click listeners read this
	 * field when a row is tapped.
	 */
	private IconTextListAdapter adapter;
	/**
	 * Layout id of the calling screen from the "GUBUN" extra, defaulting to 0; both ThreadProcess
	 * and mHandler switch on it, and a value matching no case produces no list.
	 */
	public static int INTENT_GUBUN = 0;
	/**
	 * Static; onCreate sets it back to the name mode the layout shows. Its value goes straight
	 * into the search URL path.
	 */
	public static String GUBUN_FLAG = "N";				// C: code, N: name
	/**
	 * Sent in request paths after every "JP" is replaced by "0".
	 */
	public static String USERID = "";
	/**
	 * "Y" selects the alternative user endpoints and adds an "ALL" row at the top of the list.
	 */
	public static String MANAGER_GBN = "N";
	/**
	 * Only read in order search mode, where it becomes the last path segment of the request.
	 */
	private String VKBUR = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.block_search_popup);
		
		try {
			adapter = new IconTextListAdapter(BlockSearchPopup.this , R.layout.quickaction_instead_popup);
			mProgress = new ProgressDialog(this);
			GUBUN_FLAG = "N";
			
			INTENT_GUBUN       = getIntent().getIntExtra("GUBUN", 0);
			
			// Order search mode hides the search bar and loads at once, so no text is entered
			// here.
			if(INTENT_GUBUN == R.layout.order_search_view)
			{
				try
				{
					// A missing key gives null here, and a null extras bundle throws, is logged,
					// and leaves the earlier static values in place.
					USERID      = getIntent().getExtras().getString("USERID");
					MANAGER_GBN = getIntent().getExtras().getString("MANAGER_GBN");
					VKBUR = getIntent().getExtras().getString("VKBUR");
				}catch(Exception e)
				{
					Log.e("USERID"  , "USERID NOT Fount Exception");
				}

				((LinearLayout) findViewById(R.id.search_bar)).setVisibility(View.GONE);  
				getSearchStart();
			}else if(INTENT_GUBUN == R.layout.navermap2)
			{
				try
				{
					USERID      = getIntent().getExtras().getString("USERID");
					MANAGER_GBN = getIntent().getExtras().getString("MANAGER_GBN");
				}catch(Exception e)
				{
					Log.e("USERID"  , "USERID NOT Fount Exception");	
				}
			}
			
			((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			
			((Button) findViewById(R.id.btn_search_code)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button) findViewById(R.id.btn_search_code)).setBackgroundResource(R.drawable.selector_search_button_click);
					((Button) findViewById(R.id.btn_search_code)).setTextColor(Color.WHITE);
					((Button) findViewById(R.id.btn_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_noclicked);
					((Button) findViewById(R.id.btn_search_name)).setTextColor(Color.BLACK);
					((EditText) findViewById(R.id.edt_search)).setHint("블럭 코드를 입력하세요.");			
					// This letter becomes the mode segment of the search URL path.
					GUBUN_FLAG = "C";
				}
			});

			((Button) findViewById(R.id.btn_search_name)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) { 
					((Button) findViewById(R.id.btn_search_code)).setBackgroundResource(R.drawable.selector_search_button_noclicked);
					((Button) findViewById(R.id.btn_search_code)).setTextColor(Color.BLACK);
					((Button) findViewById(R.id.btn_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_click);
					((Button) findViewById(R.id.btn_search_name)).setTextColor(Color.WHITE);
					((EditText) findViewById(R.id.edt_search)).setHint("블럭명을 입력하세요.");
					GUBUN_FLAG = "N";
				}
			});
			
			((LinearLayout) findViewById(R.id.btn_search_confirm)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					getSearchStart();
				}
			});
			
			
		}catch(Exception e)
		{
			Log.e("Exception", e.toString());
		}
	}
	
	public void getSearchStart(){
		// With no network only a toast appears; no dialog is shown and no thread starts.
		if(! FunctionClass.getNetworkState(BlockSearchPopup.this)){
			Toast.makeText(BlockSearchPopup.this , "연결된 네트워크가 없습니다." , Toast.LENGTH_SHORT).show();
		} else {
			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);
			// The cancel button makes the dialog cancelable and drops the thread reference; a
			// thread still running will post to mHandler later anyway.
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mProgress.setCancelable(true);
					mThread = null;
				}
			});
			mProgress.show();
			// interrupt only sets the interrupt flag, and run() never checks it.
			if (mThread != null && mThread.isAlive()) {
				mThread.interrupt();
			}
			mThread = new ThreadProcess();
			mThread.start();			
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
			    // Same as onPause: only the reference is cleared.
			    mThread = null;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
			    mThread = null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			// Repeat count 0 is the first press, so a held key finishes the activity only once;
			// the event is still passed to the superclass.
			if (event.getRepeatCount() == 0) { 
				finish(); 
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Its adapter field hides the activity's field, so the list is built in a separate object and
	 * handed over only through the message.
	 */
	private class ThreadProcess extends Thread {
		private JSONObject json;
		private JSONArray mJsonarr;
		/**
		 * True when "eaiBLOCK" parses as a single object, false when it does not, for example when
		 * it holds an array.
		 */
		private Boolean   EX_GUBUN_FLAG = true;
		private IconTextListAdapter adapter;
		
		@Override
		public void run() {
			try
			{
				
				switch(INTENT_GUBUN)
				{
				case R.layout.client_info_view:		
					adapter = new IconTextListAdapter(BlockSearchPopup.this , R.layout.block_search_popup);	
					
					
					try
					{
						// Empty input requests "A/A"; otherwise mode plus encoded text, e.g. name
						// mode with "North 1" gives findBlock + "N/North%201".
						if (FunctionClass.isNullOrBlank(((EditText) findViewById(R.id.edt_search)).getText().toString())) {
							json = JsonClient.connect2(WebServiceUrl.findBlock + "A/A");
						} else if (GUBUN_FLAG.equals("C")) {
							json = JsonClient.connect2(WebServiceUrl.findBlock + GUBUN_FLAG + "/"+ Uri.encode(((EditText) findViewById(R.id.edt_search)).getText().toString()));
						} else {
							json = JsonClient.connect2(WebServiceUrl.findBlock + GUBUN_FLAG + "/"+ Uri.encode(((EditText) findViewById(R.id.edt_search)).getText().toString()));
						}
						
						// a single result comes as an object, several as an array
						new JSONObject(json.getString("eaiBLOCK"));
						
						EX_GUBUN_FLAG = true;
					}catch(JSONException e)
					{
						// Also reached when the key "eaiBLOCK" is missing, which sends this branch
						// into the array path.
						EX_GUBUN_FLAG = false;
					}
					
					
					if(EX_GUBUN_FLAG)
					{
						JSONObject eaiBLOCK = new JSONObject(json.getString("eaiBLOCK"));		
						// A single result is added with "true" as its third value, while array
						// rows get getListItemColorFlag(j).
						adapter.addItem(new IconTextItem(eaiBLOCK.getString("BLOCK" ), eaiBLOCK.getString("BLOCK_NAME" ), "true"));				
					}else
					{
						// json.length() counts the response's keys; with none, the list stays
						// empty. A missing "eaiBLOCK" key throws on the next line, and the outer
						// catch sends message 1.
						if(json.length() != 0){
							mJsonarr = new JSONArray(json.getString("eaiBLOCK"));
							for(int j=0;j<mJsonarr.length();j++){
								adapter.addItem(new IconTextItem(mJsonarr.getJSONObject(j).getString("BLOCK" ) , mJsonarr.getJSONObject(j).getString("BLOCK_NAME" ) , FunctionClass.getListItemColorFlag(j)));
							}
						}
					}
					
					break;
				case R.layout.navermap2:
					adapter = new IconTextListAdapter(BlockSearchPopup.this , R.layout.block_search_popup);
							
					try
					{
						if (MANAGER_GBN.equals("Y")) {
							// e.g. USERID "JP123" is sent as "0123".
							json = JsonClient.connect2(WebServiceUrl.getUSER_BLOCK2 + USERID.replace("JP", "0"));
						} else {
							json = JsonClient.connect2(WebServiceUrl.getUSER_BLOCK  + USERID.replace("JP", "0"));
						}
						
						new JSONObject(json.getString("eaiBLOCK"));
						
						EX_GUBUN_FLAG = true;
					}catch(JSONException e)
					{
						EX_GUBUN_FLAG = false;
					}
					
					
					if(EX_GUBUN_FLAG)
					{
						JSONObject eaiBLOCK = new JSONObject(json.getString("eaiBLOCK"));		
						if (MANAGER_GBN.equals("Y")) {
							// Managers get the "ALL" / "전체" row before the block rows, including
							// when the response has no keys.
							adapter.addItem(new IconTextItem("ALL" , "전체", "false"));	
						}
						adapter.addItem(new IconTextItem(eaiBLOCK.getString("BLOCK" ), eaiBLOCK.getString("BLOCK_NAME" ), "true"));				
					}else
					{
						if(json.length() != 0){
							mJsonarr = new JSONArray(json.getString("eaiBLOCK"));
							if (MANAGER_GBN.equals("Y")) {
								adapter.addItem(new IconTextItem("ALL" , "전체", "false"));	
							}
							for(int j=0;j<mJsonarr.length();j++){
								adapter.addItem(new IconTextItem(mJsonarr.getJSONObject(j).getString("BLOCK" ) , mJsonarr.getJSONObject(j).getString("BLOCK_NAME" ) , FunctionClass.getListItemColorFlag(j)));
							}
						}else if (MANAGER_GBN.equals("Y")) {
							adapter.addItem(new IconTextItem("ALL" , "전체", "false"));	
						}
					}
					
					break;
					
				case R.layout.order_search_view:
					adapter = new IconTextListAdapter(BlockSearchPopup.this , R.layout.block_search_popup);
							
					try
					{
						if (MANAGER_GBN.equals("Y")) {
							// Same as the map case but with VKBUR as an extra path segment and
							// different endpoints.
							json = JsonClient.connect2(WebServiceUrl.getUSER_BLOCK4 + USERID.replace("JP", "0") + "/"+VKBUR);
						} else {
							json = JsonClient.connect2(WebServiceUrl.getUSER_BLOCK3  + USERID.replace("JP", "0") +"/"+VKBUR);
						}
						
						new JSONObject(json.getString("eaiBLOCK"));
						
						EX_GUBUN_FLAG = true;
					}catch(JSONException e)
					{
						EX_GUBUN_FLAG = false;
					}
					
					
					if(EX_GUBUN_FLAG)
					{
						JSONObject eaiBLOCK = new JSONObject(json.getString("eaiBLOCK"));		
						if (MANAGER_GBN.equals("Y")) {
							adapter.addItem(new IconTextItem("ALL" , "전체", "false"));	
						}
						adapter.addItem(new IconTextItem(eaiBLOCK.getString("BLOCK" ), eaiBLOCK.getString("BLOCK_NAME" ), "true"));				
					}else
					{
						if(json.length() != 0){
							mJsonarr = new JSONArray(json.getString("eaiBLOCK"));
							if (MANAGER_GBN.equals("Y")) {
								adapter.addItem(new IconTextItem("ALL" , "전체", "false"));	
							}
							for(int j=0;j<mJsonarr.length();j++){
								adapter.addItem(new IconTextItem(mJsonarr.getJSONObject(j).getString("BLOCK" ) , mJsonarr.getJSONObject(j).getString("BLOCK_NAME" ) , FunctionClass.getListItemColorFlag(j)));
							}
						}else if (MANAGER_GBN.equals("Y")) {
							adapter.addItem(new IconTextItem("ALL" , "전체", "false"));	
						}
					}
					break;
				}
				// Message 0 carries the built adapter; when INTENT_GUBUN matched no case it
				// carries null.
				mHandler.obtainMessage(0, adapter).sendToTarget();
			}catch(Exception e)
			{
				Log.e("Exception", e.toString());
				// Message 1 only closes the progress dialog and leaves the current list unchanged.
				mHandler.sendEmptyMessage(1);
			}
	   }
	}
	
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, so the dialog and views can be touched here.
			mProgress.dismiss();
			
			if (msg.what == 0) 
			{
				try
				{
					// Stored in the activity field because the click listeners read it at tap
					// time; the count shown below includes any "ALL" row.
					adapter = (IconTextListAdapter) msg.obj;
					switch(INTENT_GUBUN)
					{
					// Client info mode puts the name into both edt_block and txt_block and the
					// code into txt_block_code.
					case R.layout.client_info_view:
						((ListView) findViewById(R.id.block_search_listview)).setAdapter(adapter);
						
						((ListView) findViewById(R.id.block_search_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
					        @Override
					        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					        long arg3) {
					        	// getData(1) is BLOCK_NAME and getData(0) is BLOCK, following the
					        	// IconTextItem constructor order used in ThreadProcess.
					        	ClientInfo.edt_block.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
					        	ClientInfo.txt_block.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
					        	ClientInfo.txt_block_code.setText(((IconTextItem) adapter.getItem(arg2)).getData(0));
					        	
					        	BlockSearchPopup.this.finish(); 
					        }
					    });
						((TextView) findViewById(R.id.txt_block_count)).setText(Integer.toString(((ListView) findViewById(R.id.block_search_listview)).getCount()));
						break;
					// Map mode shows the code on the search button and the name in txt_block_name.
					case R.layout.navermap2:
						((ListView) findViewById(R.id.block_search_listview)).setAdapter(adapter);
						
						((ListView) findViewById(R.id.block_search_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
					        @Override
					        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					        long arg3) {
					        	
					        	NMapViewerLocal.btn_block_search.setText(((IconTextItem) adapter.getItem(arg2)).getData(0));
					        	NMapViewerLocal.txt_block_name.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
					        	
					        	BlockSearchPopup.this.finish(); 
					        }
					    });
						((TextView) findViewById(R.id.txt_block_count)).setText(Integer.toString(((ListView) findViewById(R.id.block_search_listview)).getCount()));
						break;
						
					// Order mode fills the name and code views and also sets OrderSearch.isClicked
					// to true before closing.
					case R.layout.order_search_view:
						((ListView) findViewById(R.id.block_search_listview)).setAdapter(adapter);
						
						((ListView) findViewById(R.id.block_search_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
					        @Override
					        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					        long arg3) 
					        {
					        	OrderSearch.txt_order_block_name.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
					        	OrderSearch.txt_order_block_code.setText(((IconTextItem) adapter.getItem(arg2)).getData(0));
					        	OrderSearch.isClicked = true;
					        	BlockSearchPopup.this.finish();					     
					        }
					    });
						((TextView) findViewById(R.id.txt_block_count)).setText(Integer.toString(((ListView) findViewById(R.id.block_search_listview)).getCount()));
						break;
					}

				}catch(Exception e)
				{
					Log.e("Exception", e.toString());
				}
			}
		}
	};
}
