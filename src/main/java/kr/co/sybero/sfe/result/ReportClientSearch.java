/*
 * An activity that lets the user pick a start and end year-month and a manager, fetches a
 * per-client report from a web service and lists it with six column totals. A search runs on a
 * ThreadProcess worker. The worker reads the on-screen fields, calls JsonClient.connect2, builds a
 * fresh IconTextListAdapter and adds six long totals into the activity's fields. It then posts the
 * adapter to mHandler, which puts it into the ListView on the UI thread. The static viewId holds
 * the last clicked control and is shared by onClick, the date listener, the worker and the
 * handler. mThread is the handle through which a cancel or a new search reaches the running
 * worker.
 */
package kr.co.sybero.sfe.result;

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
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportClientSearch extends Activity implements View.OnClickListener {
	
	//////////////////////////////////////////////////////////////
	//변수 선언 부분
	//////////////////////////////////////////////////////////////
	
	public static ServerDate SD = new ServerDate(); //서버 날짜 
		
	//데이터 쓰레드 핸들러 처리
	private ThreadProcess mThread;
	//진행 상태 다이얼로그
	private ProgressDialog mProgress;
	
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;
		
	/**
	 * Holds the list's current adapter; each successful search replaces it with the worker's new
	 * adapter rather than refilling it in place.
	 */
	private IconTextListAdapter adapter;  // Adapter 생성
		
	// ViewId 값
	public static int viewId = 0;
	
	/**
	 * One dialog id serves both date fields; viewId decides which field the picked date is written
	 * to.
	 */
	public final static int DATE_DIALOG_ID = 0;
	private int DATE_START_END_DIV= 0; //start date=0
	
	/**
	 * Running sums for the six money columns. The worker resets and adds to them, and mHandler
	 * reads them after the result message arrives; long keeps large sums from overflowing as int
	 * would.
	 */
	private long JUN_WOIMAE;
	private long m_MACHULE;
	private long m_SUGUM;
	private long DANG_WOIMAE;
	private long TOT_WOIMAE;
	private long m_HWANIP;
	
	// 숫자 format
	DecimalFormat dec = new DecimalFormat("##,###,###");
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_client_search_view);
		mProgress = new ProgressDialog(this);
		
		// 액션바 없애기
        ActionBar actionBar = getActionBar();
        if( actionBar != null ) {
           actionBar.hide(); 
        }
                
        FunctionClass.getChildViews(ReportClientSearch.this, (LinearLayout) findViewById(R.id.report_client_search_view_root));
       	
        ((TextView) findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+"("+Login._SFEG_USERVO.getUSERID()+")");
        		
        // Another screen can reopen this one with a previous date range and manager. A non-blank
        // date restores them, and searchFlag also starts the search at once.
        boolean searchFlag = getIntent().getBooleanExtra("searchFlag", false);
        String date = getIntent().getStringExtra("date");
        String enddate = getIntent().getStringExtra("enddate");
        String manager_code = getIntent().getStringExtra("manager_code");	
        String manager_name = getIntent().getStringExtra("manager_name");
        
		adapter = new IconTextListAdapter(this, R.id.report_client_listview);
		if( !FunctionClass.isNullOrBlank(date) ){
			((TextView) findViewById(R.id.tv_start_date)).setText(date);
			((TextView) findViewById(R.id.tv_end_date)).setText(enddate);
			((Button) findViewById(R.id.btn_report_manager)).setText(manager_code);
			((TextView) findViewById(R.id.txt_report_manager_name)).setText(manager_name);
			
			if( searchFlag ){
				// viewId must equal the search button id before starting, because both the worker
				// and mHandler act only on that id.
				viewId = R.id.btn_report_client_search;
				getSearchStart();
			}
		} else {
			//View 초기 메뉴 설정 값 설정
			((TextView) findViewById(R.id.tv_start_date)).setText(FunctionClass.getToday_YYYYMMDD_tab_dot().substring(0, 7));
			((TextView) findViewById(R.id.tv_end_date)).setText(FunctionClass.getToday_YYYYMMDD_tab_dot().substring(0, 7));
			((Button) findViewById(R.id.btn_report_manager)).setText(Login._SFEG_USERVO.getUSERID());
			((TextView) findViewById(R.id.txt_report_manager_name)).setText(Login._SFEG_USERVO.getUSERNAME());
		}
        
        //button listener 등록
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_report_client_search)).setOnClickListener(this);		
        ((TextView) findViewById(R.id.tv_start_date)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_end_date)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_report_manager)).setOnClickListener(this); 
		
		FunctionClass.menuLogReg(getClass().getName(), Login.bMenuLogUse);	
	}
	
	//////////////////////////////////////////////////////////////
	//조회 시작 처리
	//////////////////////////////////////////////////////////////
	
	
	public void getSearchStart(){
				//네트워크 연결 상태 체크		
		if (!FunctionClass.getNetworkState(ReportClientSearch.this)) {			
			// With no network only a toast is shown; no worker starts and the current list stays
			// as it is.
			Toast.makeText(ReportClientSearch.this, "\uc5f0\uacb0\ub41c \ub124\ud2b8\uc6cc\ud06c\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
			
		}	else	{				
			// The dialog is not cancelable with back, so its button is the only way to abandon a
			// search.
			mProgress.setMessage("\uc7a0\uc2dc\ub9cc \uae30\ub2e4\ub824\uc8fc\uc138\uc694....");
			mProgress.setCancelable(false);
			mProgress.setButton("\ucde8\uc18c", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mProgress.setCancelable(true);
					if( mThread != null ){
						// With mQuit false the worker returns after its network call and posts
						// nothing, so mHandler never replaces the list; the call itself is not
						// interrupted here.
						mThread.mQuit = false;
					}
					// With the reference cleared, the next ThreadProcess sees no predecessor to
					// interrupt.
					mThread = null;
				}
			});
			mProgress.show();
						
			//함수 실행
			mThread = new ThreadProcess();
			mThread.start();
			
		}

	}

	/**
	 * Returns true when either the Wi-Fi or the mobile NetworkInfo reports a connection.
	 */
	public boolean getNetworkState() {	
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (wifi.isConnected() || mobile.isConnected()) return true;
		else return false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only the reference is cleared; a running worker keeps mQuit true and still posts its
		// result to mHandler.
		mThread = null;
	}


	@Override protected void onPause() {
		super.onPause();
		// Same as onStop: the worker is not stopped, only forgotten.
		mThread = null;
	}
	
	//////////////////////////////////////////////////////////////
	//close 처리
	//////////////////////////////////////////////////////////////
	
	private void close(boolean KILL) {
		// Finishes and brings MenuView forward. CLEAR_TOP with SINGLE_TOP reuses an existing
		// MenuView in the task and removes activities above it, and KILL_ACT is passed for it to
		// read.
		finish();
		Intent intent = new Intent(this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP	| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);	
		startActivity(intent);		
	} 
	 
	//////////////////////////////////////////////////////////////
	//back 버튼 처리
	//////////////////////////////////////////////////////////////	

	// 백버튼을 처리하도록 추가
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
		switch(keyCode) {
			case KeyEvent.KEYCODE_BACK:
	        // A repeat count of 0 reacts only to the first key-down of a press; the event still
	        // goes to super afterwards.
	        if(event.getRepeatCount() == 0)	{      	
	        	mThread = null;
	        	finish();      	      	
			}    				
		}	
		return super.onKeyDown(keyCode, event);
	}	

	
	//////////////////////////////////////////////////////////////
	//  날짜 다이얼로그 처리
	//////////////////////////////////////////////////////////////	
	
	@Override protected Dialog onCreateDialog(int id)	{
		Dialog dialog;
		// The picker opens on today's date when first created. As a managed dialog it is then
		// reused by later showDialog calls.
		Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);
		
		
		switch (id) {
		
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDataSetListener, cyear, cmonth, cday);
			break;
	
		default:
			// Unknown ids return null, so showDialog creates nothing for them.
			dialog = null;
			break;
		}
		return dialog;
	}
	
	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {
		 
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {					
			String m = "";
			String d = "";	
			
			// DatePicker months are zero-based, so monthOfYear 0 becomes "01"; with year 2013 the
			// field text is "2013.01".
			if((monthOfYear + 1) < 10) {
				m = "0" + String.valueOf(monthOfYear + 1); 
			}else{
				m= String.valueOf(monthOfYear + 1);
			}
			
			if(dayOfMonth < 10) {
				d = "0" + String.valueOf(dayOfMonth);
			}else{
				d = String.valueOf(dayOfMonth);
			}			
			
			// 년.월 형태로만 표시
			String date_selected = String.valueOf(year) + "." + m;
			
			//start타입
			switch(viewId){
				// viewId still holds the date field that opened the dialog, set in onClick; any
				// other value leaves both fields unchanged.
				case R.id.tv_start_date:
					((TextView) findViewById(R.id.tv_start_date)).setText(date_selected);		
					break;
				case R.id.tv_end_date:
					((TextView) findViewById(R.id.tv_end_date)).setText(date_selected);		
					break;
			}
	
		}
	
	};	
	
	//////////////////////////////////////////////////////////////
	// 버튼 클릭 Event 처리
	//////////////////////////////////////////////////////////////
	
	public void onClick(View v) {
		
		// Stored before dispatch so the date listener, worker and handler know which control
		// started the action.
		viewId = v.getId();
		
		switch (viewId) { 
			case R.id.btn_home : //[Btn] 홈 이동 버튼 
				FunctionClass.btnLogoutHome(ReportClientSearch.this, false, false);	
				break;	
			case R.id.btn_logout : //[Btn] 로그아웃
				FunctionClass.btnLogoutHome(ReportClientSearch.this, true, true);				
				break;
			case R.id.btn_back :  // [Btn] 뒤로가기 버튼 
				finish();	
				break;
			case R.id.tv_start_date : 	
				showDialog(DATE_DIALOG_ID);
				break;		
			case R.id.tv_end_date : 	
				showDialog(DATE_DIALOG_ID);
				break;				
			case R.id.btn_report_client_search:
				getSearchStart();
				break;	
			case R.id.btn_report_manager :
				// One hard-coded user ID gets a fixed GUBUN value and no filter. Everyone else
				// passes this layout id as GUBUN plus their own ZZJKC and ORGEH.
				Intent intent = new Intent(this, ManagerSearchPopup.class);				
				
				//본인 및 담당자 변경이 가능한 사용자 조회
				if( Login._SFEG_USERVO.getUSERID().trim().equals("citdev") ){
					intent.putExtra("GUBUN", 1030919);
				} else {				
					intent.putExtra("GUBUN", R.layout.report_client_search_view);
					intent.putExtra("ZZJKC", Login._SFEG_USERVO.getZZJKC());
					intent.putExtra("ORGEH", Login._SFEG_USERVO.getORGEH());
				}
				
				// Request code 0 is matched by case 0 in onActivityResult.
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.fade, R.anim.hold); 
				break;						
		}
	}
	
	//////////////////////////////////////////////////////////////
	//[onActivityResult] 팝업창 결과 처리 
	//////////////////////////////////////////////////////////////
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 0: // 담당자 
				// Only RESULT_OK updates the manager from the USERID and USERNAME extras;
				// otherwise the previous choice stays.
				if( resultCode == RESULT_OK) {					
					((Button) findViewById(R.id.btn_report_manager)).setText(data.getStringExtra("USERID"));
					((TextView) findViewById(R.id.txt_report_manager_name)).setText(data.getStringExtra("USERNAME"));	
				} 
				break;				
		}
	}	

	//////////////////////////////////////////////////////////////
	// Thread 처리 
	//////////////////////////////////////////////////////////////	
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {	
			
			// Dismissed first, for both success and error messages.
			mProgress.dismiss();			
			
			if( msg.what == 1 ){
				Toast.makeText(ReportClientSearch.this, "\uc870\ud68c \uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
			}
			if( msg.what == 0 ){
				try	{
					// The result is applied only if viewId is still the search button. If the user
					// tapped another control (for example a date field) before the worker
					// finished, the result is dropped.
					switch( viewId ){						
						case R.id.btn_report_client_search :										
							// A null obj keeps the previous adapter.
							if( msg.obj != null ){
								adapter = (IconTextListAdapter) msg.obj;
							}
							ListView listview = (ListView) findViewById(R.id.report_client_listview);
							listview.setAdapter(adapter);
							
							// Shows the sums the worker added up before posting, formatted by dec;
							// for example 1234567 becomes "1,234,567".
							if(adapter != null && adapter.getCount() != 0) {
								((TextView) findViewById(R.id.tv_tot_JUN_WOIMAE)).setText(dec.format(JUN_WOIMAE));
								((TextView) findViewById(R.id.tv_tot_m_MACHULE)).setText(dec.format(m_MACHULE));
								((TextView) findViewById(R.id.tv_tot_m_SUGUM)).setText(dec.format(m_SUGUM));
								((TextView) findViewById(R.id.tv_tot_DANG_WOIMAE)).setText(dec.format(DANG_WOIMAE));
								((TextView) findViewById(R.id.tv_tot_TOT_WOIMAE)).setText(dec.format(TOT_WOIMAE));
								((TextView) findViewById(R.id.tv_tot_m_HWANIP)).setText(dec.format(m_HWANIP));
								
							} else {
								// An empty result shows an alert and blanks all six totals.
								new AlertDialog.Builder(ReportClientSearch.this).setMessage("\uc870\ud68c\uacb0\uacfc\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.").setPositiveButton("\ud655\uc778", null).show();
								((TextView) findViewById(R.id.tv_tot_JUN_WOIMAE)).setText("");
								((TextView) findViewById(R.id.tv_tot_m_MACHULE)).setText("");
								((TextView) findViewById(R.id.tv_tot_m_SUGUM)).setText("");
								((TextView) findViewById(R.id.tv_tot_DANG_WOIMAE)).setText("");
								((TextView) findViewById(R.id.tv_tot_TOT_WOIMAE)).setText("");
								((TextView) findViewById(R.id.tv_tot_m_HWANIP)).setText("");
							}	
							break;						
					}					
				} catch(Exception e) {
					// Exceptions while updating views are only logged; the progress dialog is
					// already gone.
					Log.e("Exception", e.toString());				
				}				
			}
		}
	};
	
	private class ThreadProcess extends Thread {		
		/**
		 * True means deliver results to mHandler; the progress dialog's button sets it false.
		 */
		public  boolean mQuit = true;	
		private JSONObject json;
		private JSONArray mJsonarr;
		
		private JSONObject jsonConnect;
		
		private IconTextListAdapter mAdapter;
		
		/**
		 * True when resultClientListVO parses as a single JSON object rather than an array.
		 */
		private Boolean EX_GUBUN_FLAG = true;				
		
		/**
		 * This initializer runs during construction, before getSearchStart stores the new thread
		 * in mThread, so it captures the previous worker or null.
		 */
		private final Thread mPrev = mThread;
		public void run() {			
		
				try{					
					
					 // interrupt only requests a stop; the predecessor ends early only if its
					 // blocking call responds to interrupts.
					 if( mPrev != null && mPrev.isAlive() ){					
							mPrev.interrupt();
					 }
					 
					 switch( viewId ) {
					 	case R.id.btn_report_client_search: //병원별 조회
							
							//1. Listview Items 초기화 
							mAdapter = new IconTextListAdapter(ReportClientSearch.this, R.id.report_client_listview);
							if( mAdapter.mItems != null ){
								mAdapter.mItems.clear();				
							}	
							
							// Reset so repeated searches don't add onto the previous totals.
							JUN_WOIMAE = 0;
							m_MACHULE = 0;
							m_SUGUM = 0;
							DANG_WOIMAE = 0;
							TOT_WOIMAE = 0;
							m_HWANIP = 0;
							
							//2. URL 설정 파라미터 설정
							String SDATE = FunctionClass.getDeleteDot(((TextView) findViewById(R.id.tv_start_date)).getText().toString().trim());																				
							String EDATE = FunctionClass.getDeleteDot(((TextView) findViewById(R.id.tv_end_date)).getText().toString().trim());		
							// Each field is trimmed and passed through FunctionClass.getDeleteDot
							// before being joined into the request path.
							String USERID = FunctionClass.getDeleteDot(((Button) findViewById(R.id.btn_report_manager)).getText().toString().trim());
							
							//담당자가 지정되지 않은 경우 "ALL"로 조회
							if( FunctionClass.isNullOrBlank(USERID) ){
								// A blank manager searches every manager.
								USERID = "ALL";
							}
							
							// Path layout: base, then SDATE/EDATE/USERID.
							String addr = WebServiceUrl.findResultClientList+SDATE+"/"+EDATE+"/"+USERID;
									
							json = JsonClient.connect2(addr);					
							
							// Cancelled while waiting: the dialog's button has already closed the
							// progress dialog, so nothing is posted.
							if( !mQuit ){
								return;
							}
							
							// 결과가 단건(JSONObject)인지 목록(JSONArray)인지 구분
							try{
								 // Probe parse. If the value is an array string or the key is
								 // missing, a JSONException makes the flag false.
								 new JSONObject(json.getString("resultClientListVO"));   
								EX_GUBUN_FLAG = true; 								
							} catch(JSONException e)  {
							   EX_GUBUN_FLAG = false;
							}				
							
							if( EX_GUBUN_FLAG ) {
								JSONObject sfeList = new JSONObject(json.getString("resultClientListVO"));								
								Log.e("resultClientListVO", sfeList.toString());					
								
								// A single record always gets the flag "true"; rows in the array
								// branch get FunctionClass.getListItemColorFlag(i).
								mAdapter.addItem(new IconTextItem(sfeList.getString("KUNNR"),
										sfeList.getString("NAME1"),		
										sfeList.getString("YUTONG_NAME"),	
										sfeList.getString("r_GEORAE"),	
										sfeList.getString("r_NAME1"),	
										FunctionClass.makeStringWithComma(sfeList.getString("JUN_WOIMAE")),
										FunctionClass.makeStringWithComma(sfeList.getString("m_MACHULE")),
										FunctionClass.makeStringWithComma(sfeList.getString("m_SUGUM")),
										FunctionClass.makeStringWithComma(sfeList.getString("DANG_WOIMAE")),
										FunctionClass.makeStringWithComma(sfeList.getString("TOT_WOIMAE")),
										FunctionClass.makeStringWithComma(sfeList.getString("HOI_DAY")),
										FunctionClass.makeStringWithComma(sfeList.getString("m_HWANIP")), "true") ) ;
								
								//3. 총계 합산 로직 추가 			
								JUN_WOIMAE += sfeList.getLong("JUN_WOIMAE") ;
								// getLong accepts a number or a numeric string. Anything else
								// throws and ends the whole search with message 1.
								m_MACHULE += sfeList.getLong("m_MACHULE") ;
								m_SUGUM += sfeList.getLong("m_SUGUM") ;
								DANG_WOIMAE += sfeList.getLong("DANG_WOIMAE") ;
								TOT_WOIMAE += sfeList.getLong("TOT_WOIMAE") ;	
								m_HWANIP += sfeList.getLong("m_HWANIP") ;								
								
							}else{
								// An empty JSON object adds no rows, so mHandler shows the
								// no-result alert.
								if( json.length() != 0) {
									// If the key is missing or not an array, this throws and the
									// outer catch reports an error.
									JSONArray sfeList = new JSONArray(json.getString("resultClientListVO"));								
									Log.e("resultClientListVO", sfeList.toString());
		
									for ( int i=0 ; i < sfeList.length() ; i++ ) {
										mAdapter.addItem(new IconTextItem(sfeList.getJSONObject(i).getString("KUNNR"), //거래처코드
																		 sfeList.getJSONObject(i).getString("NAME1"), //거래처명	
																		 sfeList.getJSONObject(i).getString("YUTONG_NAME"), //파트명	
																		 sfeList.getJSONObject(i).getString("r_GEORAE"),	//담당자코드
																		 sfeList.getJSONObject(i).getString("r_NAME1"),	//담당자명
																		 FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("JUN_WOIMAE")), //전월외매
																		 FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("m_MACHULE")), //매출
																		 FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("m_SUGUM")), //수금
																		 FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("DANG_WOIMAE")), //당월외매
																		 FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("TOT_WOIMAE")), //외상
																		 FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("HOI_DAY")), //HOI_DAY
																		 FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("m_HWANIP")), //환입
								 														FunctionClass.getListItemColorFlag(i)) 
								 		);																		
										
										//3. 총계 합산 로직 추가 			
										JUN_WOIMAE += sfeList.getJSONObject(i).getLong("JUN_WOIMAE") ;
										// Sums across rows; for example m_MACHULE values 1000 and
										// 2500 give 3500.
										m_MACHULE += sfeList.getJSONObject(i).getLong("m_MACHULE") ;
										m_SUGUM += sfeList.getJSONObject(i).getLong("m_SUGUM") ;
										DANG_WOIMAE += sfeList.getJSONObject(i).getLong("DANG_WOIMAE") ;
										TOT_WOIMAE += sfeList.getJSONObject(i).getLong("TOT_WOIMAE") ;	
										m_HWANIP += sfeList.getJSONObject(i).getLong("m_HWANIP") ;							
									}
								} 
							}
							break;
					 }
					// The adapter travels as msg.obj with what 0; mHandler swaps it in only while
					// viewId is the search button.
					if( mQuit ){
						mHandler.obtainMessage(0, mAdapter).sendToTarget();
					}
				} catch(Exception e) {
					Log.e("Exception", e.toString());					
					// Errors post what 1 unless the search was cancelled.
					if( mQuit ){
						mHandler.sendEmptyMessage(1);
					}
				}	
			}
		};	

}
