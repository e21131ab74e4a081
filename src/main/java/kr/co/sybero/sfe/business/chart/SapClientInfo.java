/*
 * An Android screen that looks up a client's SAP records by client code and lists them, and that
 * links through tab buttons to the other chart screens for the same client. onCreate reads the
 * client and manager from intent extras. onResume then replaces the header with the ClientInfo
 * statics and, when a code is present, calls getSearchStart, which shows a progress dialog and
 * starts a ThreadProcess worker. The worker fetches JSON, fills the adapter or the shared
 * ServerDate, and posts 0 or 1 to mHandler. The handler closes the dialog and binds the list on
 * the UI thread. The static viewId picks the branch in the worker, the handler and the date
 * listener, so it must be set before each getSearchStart call.
 */
package kr.co.sybero.sfe.business.chart;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.Calendar;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SapClientInfo extends Activity implements View.OnClickListener {

	public static final int DATE_DIALOG_ID = 0;
	private int DATE_DIALOG_DIV = 0;
	
	/**
	 * Created in onCreate and shared by getSearchStart and mHandler; it must exist before onResume
	 * first starts a search, which the lifecycle order onCreate then onResume ensures.
	 */
	public static ProgressDialog mProgress;
	/**
	 * Holds the id of the last clicked view, or the search button id set before an automatic
	 * search; it is read again later by the worker thread and the handler, not captured per
	 * request.
	 */
	public static int viewId;
	private static View view;
	
	/**
	 * Most recently started worker; each new ThreadProcess reads this field while it is being
	 * constructed so it can interrupt the one before it.
	 */
	private ThreadProcess mThread;
	
	public static int ACT_CHART_TAB;
	public static ServerDate SD = new ServerDate();
	
	/**
	 * Built on the worker thread and attached to the ListView only inside mHandler on the UI
	 * thread.
	 */
	private IconTextListAdapter adapter;
	
	public static Button btn_client_code;
	public static TextView txt_client_name;
	
	public static Boolean isPopup = false;
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;
	private InputMethodManager imm;
	
	private QuickActionVertical qa;

	public static String CLIENT_CODE;
	public static String CLIENT_NAME;
	public static String USERID;
	public static String USERNAME;
	/**
	 * True only when all four extras were read without an exception; the back button uses it to
	 * choose between finish() and returning to MenuView.
	 */
	public static boolean INTENT_FLAG = false;

	/**
	 * Groups thousands with commas, e.g. 1234567 is formatted as "1,234,567".
	 */
	public DecimalFormat dec = new DecimalFormat("###,###");
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the activity, so
	 * handleMessage runs on the UI thread. What 0 means is success of the worker branch; 1 means
	 * any exception was caught.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			
			// Dismissed first, for success and failure alike, so the non-cancelable dialog never
			// stays up.
			mProgress.dismiss();		//Progress Close
			if(msg.what==0){
				try{
					switch (viewId) {
					case R.id.btn_act_sap_client_search:
						((ListView)findViewById(R.id.act_sap_client_info_listview)).setAdapter(adapter);
						((ListView)findViewById(R.id.act_sap_client_info_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
								
							}
						});
						
						break;
						
					// A non-search viewId means the server date was just loaded; if a client code
					// is shown, the search is chained by switching viewId and starting a second
					// worker.
					default:
						if(!FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_client_code)).getText().toString().trim())){
							viewId = R.id.btn_act_sap_client_search;
							getSearchStart();
						}
						break;
					}
				}catch (Exception e) {
					Log.e("Exception",e.toString());
				}
				
			}else{
				// Reached for any exception in the worker, including network and JSON parse
				// failures, not only a missing client registration.
				new AlertDialog.Builder(SapClientInfo.this).setMessage("거래처 등록 정보가 없습니다.\n거래처 정보를 등록 후 다시 시도하세요.").setPositiveButton("확인", null).show();
			}
	    }
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sap_client_info_view);
        ACT_CHART_TAB = R.layout.sap_client_info_view;
        
        btn_client_code = (Button)findViewById(R.id.btn_client_code);
        txt_client_name = (TextView)findViewById(R.id.txt_client_name);
        
        
        
        
        try {
        	// getExtras() returns null when the activity was started without extras, so the
        	// NullPointerException lands in the catch and every field becomes "". Missing keys
        	// only yield null strings and still set INTENT_FLAG.
        	CLIENT_CODE     = getIntent().getExtras().getString("CLIENTID");
        	CLIENT_NAME     = getIntent().getExtras().getString("CLIENT_NAME");
        	USERID = getIntent().getExtras().getString("MANAGER_CODE");
        	USERNAME = getIntent().getExtras().getString("MANAGER_NAME");
        	INTENT_FLAG = true;
		} catch (Exception e) {
			Log.e("intent Exception No err", "intent Exception No err");
			CLIENT_CODE = "";
			CLIENT_NAME = "";
			USERID = "";
			USERNAME = "";
			INTENT_FLAG = false;
		}
        // Must come after setContentView and before onResume, which may call getSearchStart
        // immediately.
        mProgress = new ProgressDialog(SapClientInfo.this);
        
        
        ((TextView)findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME() +"("+Login._SFEG_USERVO.getUSERID() +")");
        
        // Android HomeView Resize 방지..
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);	//Keypad Manager
        
		// 액션바 hide
		ActionBar actionBar = getActionBar();
        if(actionBar != null) actionBar.hide();
        
        FunctionClass.getChildViews(SapClientInfo.this, (LinearLayout)findViewById(R.id.sap_client_info_view_root));
        

		
		//==============================================================================================
		// Intent로 전달받은 거래처 정보 Page에 표시 시작
		//==============================================================================================

		((Button)findViewById(R.id.btn_client_code)).setText(CLIENT_CODE);
		((TextView)findViewById(R.id.txt_client_name)).setText(CLIENT_NAME);
		((TextView)findViewById(R.id.txt_manager_code)).setText(USERID);
		((TextView)findViewById(R.id.txt_manager_name)).setText(USERNAME);

		//==============================================================================================
		// Intent로 전달받은 거래처 정보 Page에 표시 끝
		//==============================================================================================
		((Button)findViewById(R.id.tab_client_info)).setOnClickListener(this);
        ((Button)findViewById(R.id.tab_conn_drugstore)).setOnClickListener(this);
        ((Button)findViewById(R.id.tab_act_history)).setOnClickListener(this);
        ((Button)findViewById(R.id.tab_cust_info)).setOnClickListener(this);
        ((Button)findViewById(R.id.btn_back)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);
        ((Button)findViewById(R.id.tab_point)).setOnClickListener(this);
        ((Button)findViewById(R.id.tab_etc)).setOnClickListener(this);
        ((Button)findViewById(R.id.btn_client_code)).setOnClickListener(this);
        ((Button)findViewById(R.id.tab_manager_info)).setOnClickListener(this);
    }
    
    
    /**
     * Shows only a toast when offline; otherwise it shows the progress dialog and starts a worker
     * that reads viewId to choose its request.
     */
    public void getSearchStart(){
    	//Network Connect Check
		if(!FunctionClass.getNetworkState(SapClientInfo.this)){
			Toast.makeText(SapClientInfo.this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		}else {
			
			//Thread start
			mProgress.setMessage("잠시만 기다려주세요....");
			// Non-cancelable so the back key cannot close the dialog while a request runs.
			mProgress.setCancelable(false);
			
			// ProgressDialog 의 캔슬 버튼 등록
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancel only makes the dialog cancelable and drops the reference to the
					// worker; a worker already running still finishes and posts to mHandler.
					mProgress.setCancelable(true);
					mThread = null;
				}
			});
			
			mProgress.show();
			//Thread process
			mThread = new ThreadProcess();
			mThread.start();
		}
    }
    
    /**
     * @Note Network 연결 정보
     * @Method : getNetworkState
     * @return : boolean
     */
    public boolean getNetworkState(){
    	// Returns true when either the Wi-Fi or the mobile network reports connected.
    	ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
    	
		NetworkInfo wifi = cm.getNetworkInfo( ConnectivityManager.TYPE_WIFI );
    	NetworkInfo mobile = cm.getNetworkInfo( ConnectivityManager.TYPE_MOBILE );
    	
    	return wifi.isConnected() || mobile.isConnected();
    }
    
    /**
     * @Method : onStop
     * @return : void
     */
    @Override
	protected void onStop() {
		super.onStop();
	}
    
    /**
     * @Note 일시 중지
     * @Method : onPause
     * @return : void
     */
	@Override
    protected void onPause() {
        super.onPause();
    }
    
    /**
     * @Note 화면 복귀 시 거래처 정보 표시 및 조회
     * @Method : onResume
     * @return : void
     */
    @Override
    protected void onResume() {
        super.onResume();
        
        // Writes and reads the ClientInfo statics rather than this class's own, so a client chosen
        // in ClientSearchPopup or on another tab replaces what onCreate showed from the intent.
        ClientInfo.ACT_CHART_TAB = R.layout.sap_client_info_view;
        
        ((Button)findViewById(R.id.btn_client_code)).setText(ClientInfo.CLIENT_CODE);
		((TextView)findViewById(R.id.txt_client_name)).setText(ClientInfo.CLIENT_NAME);
		((TextView)findViewById(R.id.txt_manager_code)).setText(ClientInfo.USERID);
		((TextView)findViewById(R.id.txt_manager_name)).setText(ClientInfo.USERNAME);
        
        // Searches only when the trimmed code is non-empty; an empty header leaves the list
        // untouched.
        if(!FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_client_code)).getText().toString().trim())){
			viewId = R.id.btn_act_sap_client_search;
			getSearchStart();
		}
    }
    
    /**
     * @Note 이벤트 처리기
     * @Method : onKeyDown
     * @return : boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// A held back key repeats with a count above 0; only the first press opens the dialog,
			// so dialogs do not stack, and true is returned for every repeat so the default back
			// action never runs.
			if(event.getRepeatCount() == 0){
				AlertDialog.Builder aDialog = new AlertDialog.Builder(SapClientInfo.this);
				aDialog.setTitle("활동 차트 창을 닫으시겠습니까?");
				aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Leaves through close(false), which returns to MenuView instead of the
						// previous screen.
						close(false);
					}
				});
				
				aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				
				AlertDialog ad = aDialog.create();
				ad.show();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    
    /**
     * @Note 달력 Dialog 
     * @Method : onCreateDialog
     * @return : Dialog
     */
   @Override
   protected Dialog onCreateDialog(int id) {
       // The picker opens on the device's current date; Calendar.MONTH is 0-based, which is what
       // DatePickerDialog expects.
       final Calendar c = Calendar.getInstance();
       
       int cyear = c.get(Calendar.YEAR);
       int cmonth = c.get(Calendar.MONTH);
       int cday = c.get(Calendar.DAY_OF_MONTH);
       
	   DatePickerDialog dialog = null;
	   
       switch (id) {
       case DATE_DIALOG_ID:
    		dialog = new DatePickerDialog(this, mDataSetListener, cyear, cmonth, cday);
           break;
       }
       return dialog;
   }

   /**
    * @Note 달력 선택 이벤트 처리기
    * @Method : mDataSetListener
    * @return : DatePickerDialog.OnDateSetListener
    */
    private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {
           // Pads the month and day to two digits after turning the 0-based month into 1-based.
           // For example, monthOfYear 2 and dayOfMonth 5 give "03" and "05", joined as year +
           // ".03.05".
           public void onDateSet(DatePicker view, int year, 
                   int monthOfYear, int dayOfMonth) {
        	   String tmp = "";
        	   String tmp2 = "";
        	   if(monthOfYear+1<10){
        		   tmp = "0"+String.valueOf(monthOfYear+1);
        	   }else{
        		   tmp = String.valueOf(monthOfYear+1);
        	   }
        	   
        	   if(dayOfMonth<10){
        		   tmp2 = "0"+String.valueOf(dayOfMonth);
        	   }else{
        		   tmp2 = String.valueOf(dayOfMonth);
        	   }
        	   
        	   String date_selected = String.valueOf(year) + "." + tmp + "." + tmp2;
        	   // Only the btn_openday button receives the text; the date is dropped for any other
        	   // viewId.
        	   switch (viewId) {
        	   case R.id.btn_openday:	
        		   ((Button)findViewById(R.id.btn_openday)).setText(date_selected);
				break;
        	   default:
				break;
        	   
        	   }
        	   
           }
    };
    
    /**
     * Finishes this screen and starts MenuView with CLEAR_TOP|SINGLE_TOP, so an existing MenuView
     * instance is reused and the activities above it are cleared; KILL passes through as the
     * KILL_ACT extra.
     */
    private void close(boolean KILL){
    	finish();
		Intent intent = new Intent(SapClientInfo.this,MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
    }

    @Override
	public void onClick(View v) {
		// Every click overwrites the shared viewId, which changes the branch taken by the next
		// worker run and handler message.
		view = v;
		viewId = v.getId();
		switch (viewId) {
		
		// Each tab starts its sibling chart screen without extras and keeps this one on the stack;
		// the screens share client data through static fields.
		case R.id.tab_client_info:
			Intent intent = new Intent(SapClientInfo.this, ClientInfo.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case R.id.tab_conn_drugstore:
			Intent intent2 = new Intent(SapClientInfo.this, ConnDrugStore.class);
			startActivity(intent2);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case R.id.tab_act_history:
			Intent intent3 = new Intent(SapClientInfo.this, ActHistory.class);
			startActivity(intent3);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case R.id.tab_cust_info:
			Intent intent6 = new Intent(SapClientInfo.this, CustInfo.class);
			startActivity(intent6);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case R.id.tab_manager_info:
			Intent intent7 = new Intent(SapClientInfo.this, ManagerInfo.class);
			startActivity(intent7);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case R.id.tab_point:
			Intent intent8 = new Intent(SapClientInfo.this, Point.class);
			startActivity(intent8);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case R.id.tab_etc:
			Intent intent9 = new Intent(SapClientInfo.this, Etc.class);
			startActivity(intent9);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		// Home and logout both go through FunctionClass.btnLogoutHome, which differs only in its
		// two boolean flags.
		case R.id.btn_home:
			FunctionClass.btnLogoutHome(SapClientInfo.this, false, false);
			break;
			
		case R.id.btn_logout:
			FunctionClass.btnLogoutHome(SapClientInfo.this, true, true);
			break;
		case R.id.btn_back:
			aDialog = new AlertDialog.Builder(SapClientInfo.this); 
			
			aDialog.setTitle("활동 차트를 종료 하시겠습니까?");
			aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
			aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() { 
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// When opened with extras, finishing returns to the caller; otherwise the user
					// is sent back to MenuView.
					if(SapClientInfo.INTENT_FLAG){
						finish();
					}else{
						close(false);
					}
				}
			});
			
			aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() { 
				
				@Override
				public void onClick(DialogInterface dialog, int which) { 
				} 
			});
			
			ad = aDialog.create();
			ad.show();
			break;
		case R.id.btn_client_code:
			Intent act_info = new Intent(SapClientInfo.this,ClientSearchPopup.class);
			// GUBUN carries this layout id and the current manager is passed along; the chosen
			// client comes back through the ClientInfo statics read in onResume.
			act_info.putExtra("GUBUN", R.layout.sap_client_info_view);
			act_info.putExtra("USERID", ((TextView)findViewById(R.id.txt_manager_code)).getText().toString());
			act_info.putExtra("USERNAME", ((TextView)findViewById(R.id.txt_manager_name)).getText().toString());
			startActivity(act_info);
			
			break;
		case R.id.btn_act_sap_client_search:
			getSearchStart();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Runs one request chosen by viewId, fills either adapter or SD, and reports the outcome only
	 * through mHandler messages 0 and 1.
	 */
	private class ThreadProcess extends Thread{
		private JSONObject json;
		private Boolean EX_GUBUN_FLAG = true;
		/**
		 * A field initializer runs at construction on the UI thread, before getSearchStart assigns
		 * the new worker to mThread.
		 */
		private final Thread mPrevThread = mThread;
		
		@Override
		public void run() {
			try {
				// interrupt() only sets a flag on the older worker; it keeps running unless its
				// blocking call reacts to the interrupt.
				if(mPrevThread!=null && mPrevThread.isAlive()){
					mPrevThread.interrupt();
				}
				
				switch (viewId) {
					case R.id.btn_act_sap_client_search:
						// The client code is appended to the endpoint straight from the button
						// text, read here on the worker thread.
						json = JsonClient.connect2(WebServiceUrl.findSapClientChart+((Button)findViewById(R.id.btn_client_code)).getText().toString());
						
						// 단건이면 JSONObject, 여러 건이면 JSONArray로 내려옴
						try {
							// Probes the shape of the response: a value that parses as an object
							// means one row, and a JSONException means a list follows.
							new JSONObject(json.getString("sapCLIENTINFO"));
							EX_GUBUN_FLAG=true;
	    				} catch (JSONException e) {
	    					EX_GUBUN_FLAG=false;
	    				}
						
						
						if(EX_GUBUN_FLAG){
		    				// A single row is added with the fixed color flag "true". Its address
		    				// column joins ORTO1 and STRAS with a space.
		    				JSONObject sapCLIENTINFO = new JSONObject(json.getString("sapCLIENTINFO"));
		    				adapter = new IconTextListAdapter(SapClientInfo.this,R.id.btn_act_sap_client_search);
							adapter.addItem(new IconTextItem(sapCLIENTINFO.getString("KUNNR")
													 ,sapCLIENTINFO.getString("NAME1")
													 ,sapCLIENTINFO.getString("ORTO1")+" "+sapCLIENTINFO.getString("STRAS")
													 ,sapCLIENTINFO.getString("BAHNS")
													 ,sapCLIENTINFO.getString("VKGRP_NAME")
													 ,sapCLIENTINFO.getString("VKBUR_NAME")
													 ,"true"));
		    			}else{
		    				// An empty response skips this branch and binds a new empty adapter.
		    				if(json.length()!=0){
			    				// Each element becomes one row; the color flag comes from the row
			    				// index through FunctionClass.getListItemColorFlag, e.g. i = 0, 1,
			    				// 2 alternate as that method decides.
			    				JSONArray json_arr = new JSONArray(json.getString("sapCLIENTINFO"));
			    				adapter = new IconTextListAdapter(SapClientInfo.this,R.id.btn_act_sap_client_search);
			    				for (int i = 0; i < json_arr.length(); i++) {
									adapter.addItem(new IconTextItem(json_arr.getJSONObject(i).getString("KUNNR")
															 ,json_arr.getJSONObject(i).getString("NAME1")
															 ,json_arr.getJSONObject(i).getString("ORTO1")+" "+json_arr.getJSONObject(i).getString("STRAS")
															 ,json_arr.getJSONObject(i).getString("BAHNS")
															 ,json_arr.getJSONObject(i).getString("VKGRP_NAME")
															 ,json_arr.getJSONObject(i).getString("VKBUR_NAME")
															 ,FunctionClass.getListItemColorFlag(i)));
		    			}
			    		}else{
			    			// A response with no keys still gets a fresh empty adapter, so the
			    			// handler clears the previous list instead of keeping old rows.
			    			adapter = new IconTextListAdapter(SapClientInfo.this,R.id.btn_act_sap_client_search);
			    		}
		    		}
						break;
					default:
						// Any viewId other than the search button loads the server date strings
						// into the shared SD. The handler may then chain a search.
						json = JsonClient.connect2(WebServiceUrl.getDate);
						SD.setFIRSTDAY(json.getString("FIRSTDAY"));
				    	SD.setFIRSTDAY_DOT(json.getString("FIRSTDAY_DOT"));
				    	SD.setNOWMONTH(json.getString("NOWMONTH"));
				    	SD.setNOWMONTH_DOT(json.getString("NOWMONTH_DOT"));
				    	SD.setTODAY(json.getString("TODAY"));
				    	SD.setTODAY_DOT(json.getString("TODAY_DOT"));
				    	SD.setThreeMonthAgo(json.getString("threeMonthAgo"));
				    	SD.setThreeMonthAgo_DOT(json.getString("threeMonthAgo_DOT"));
						break;
					}
				// Success is posted only after the whole branch completes; an exception at any
				// step skips this and posts 1 instead.
				mHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				Log.e("ActChartView Exception",e.toString());
				mHandler.sendEmptyMessage(1);
			}
		}
	}
}
