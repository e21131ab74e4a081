/*
 * An activity tab that shows the manager records for the client chosen in the chart, fetched from
 * a web service on a background thread. onCreate and onResume copy the client and manager values
 * held in ClientInfo's static fields into the header. onResume starts a search whenever the
 * client-code button holds non-blank text. getSearchStart shows the shared progress dialog and
 * starts a ThreadProcess, which reads viewId, fetches JSON, builds an adapter and posts itself to
 * mHandler. The handler dismisses the dialog, then binds the list or shows a retry alert. The
 * other buttons open sibling tabs, the client search popup or quick navigation.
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
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so the single onClick switch routes every button registered in
 * onCreate.
 */
public class ManagerInfo extends Activity implements View.OnClickListener{

	// Data Picker Dialog
	public static final int DATE_DIALOG_ID = 0;
	
	// Data Picker Dialog Flag
	private int DATE_DIALOG_DIV = 0;

	// InputMethodManager
	private InputMethodManager imm;

	// Progress Dialog
	public static ProgressDialog mProgress;

	// 스레드 처리용
	private ThreadProcess mThread;

	// 리스트 Adapter
	private IconTextListAdapter adapter;
	
	// 알림팝업
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;
	
	// 분류용 ID
	public static int viewId;

	/**
	 * The header is filled from ClientInfo's fields of the same names, not from these.
	 */
	public static String CLIENT_CODE;
	public static String CLIENT_NAME;
	public static String USERID;
	public static String USERNAME;
	
	private int mMenuValue;
	private QuickActionVertical qa;
	/**
	 * Set on each onClick to the view that was clicked last.
	 */
	private View view;
	
	// 천 단위 숫자 포맷
	public DecimalFormat dec = new DecimalFormat("###,###");

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manager_info_view);
		// Records this layout as the active chart tab in ClientInfo's shared field; onResume
		// writes it again when the screen returns to the front.
		ClientInfo.ACT_CHART_TAB = R.layout.manager_info_view;
		
		((TextView)findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+"("+Login._SFEG_USERVO.getUSERID()+")");

		/* 소프트키패드 표시 시 화면 이동 */
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// Created here so the dialog exists before onResume, which may call getSearchStart
		// straight away.
		mProgress = new ProgressDialog(ManagerInfo.this);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		ActionBar ab = getActionBar();
		// getActionBar returns null when the theme has no action bar, hence the check.
		if(ab != null) ab.hide();
		
		FunctionClass.getChildViews(this,
					(LinearLayout)findViewById(R.id.manager_info_view_root));

		Button btnclientcode =  (Button)findViewById(R.id.btn_client_code);
		// This label is the search key: ThreadProcess appends it to the request URL, and onResume
		// searches only when it is non-blank.
		btnclientcode.setText(ClientInfo.CLIENT_CODE);
		((TextView)findViewById(R.id.txt_client_name)).setText(ClientInfo.CLIENT_NAME);
		((TextView)findViewById(R.id.txt_manager_code)).setText(ClientInfo.USERID);
		((TextView)findViewById(R.id.txt_manager_name)).setText(ClientInfo.USERNAME);

		// Button click event
		((Button)findViewById(R.id.tab_client_info)).setOnClickListener(this);
		((Button)findViewById(R.id.tab_conn_drugstore)).setOnClickListener(this);
		((Button)findViewById(R.id.tab_act_history)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_back)).setOnClickListener(this);		
		((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);
		((Button)findViewById(R.id.tab_point)).setOnClickListener(this);
		((Button)findViewById(R.id.tab_etc)).setOnClickListener(this);
		// Pressing the client code opens ClientSearchPopup from onClick.
		btnclientcode.setOnClickListener(this);		
		((Button)findViewById(R.id.btn_act_manager_search)).setOnClickListener(this);
		((Button)findViewById(R.id.tab_cust_info)).setOnClickListener(this);
		((Button)findViewById(R.id.tab_manager_info)).setOnClickListener(this);
		((Button)findViewById(R.id.tab_sap_client_info)).setOnClickListener(this);
	}
	
	/**
	 * 네트워크 상태 체크
	 */
	public boolean getNetworkState() {

		// Returns true when either the Wi-Fi or the mobile network reports connected.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		return wifi.isConnected() || mobile.isConnected();
	}	

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Claims the shared tab value again, since other chart screens may have changed it while
		// this one was stopped.
		ClientInfo.ACT_CHART_TAB = R.layout.manager_info_view;
		// The dialog field is shared by all instances, so it is bound to this window again. One
		// still showing is this window's own, from a search that runs on.
		if (!mProgress.isShowing()) mProgress = new ProgressDialog(ManagerInfo.this);
		
		// The header is refreshed on every resume, so values other screens changed while this one
		// was hidden are shown.
		Button btnclientcode =  (Button)findViewById(R.id.btn_client_code);
		btnclientcode.setText(ClientInfo.CLIENT_CODE);
		((TextView)findViewById(R.id.txt_client_name)).setText(ClientInfo.CLIENT_NAME);
		((TextView)findViewById(R.id.txt_manager_code)).setText(ClientInfo.USERID);
		((TextView)findViewById(R.id.txt_manager_name)).setText(ClientInfo.USERNAME);
		
		// viewId is set before the search because ThreadProcess and the handler both switch on
		// this static field. A code of only spaces trims to blank, so no search starts.
		if(!FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_client_code)).getText().toString().trim())){
			viewId = R.id.btn_act_manager_search;
			getSearchStart();
		}
	}
	/*******************************************************************************************************************************************************
	 * Kill Activity
	 ******************************************************************************************************************************************************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
	    switch(keyCode){
	        case KeyEvent.KEYCODE_BACK:
	            // Only the first key-down event shows the dialog, so holding the key does not
	            // stack several prompts.
	            if(event.getRepeatCount() == 0){
	                AlertDialog.Builder aDialog = new AlertDialog.Builder(this);
	      
	                aDialog.setTitle("활동 차트 창을 닫으시겠습니까?");            
	      
	                //confirm event
	                aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                        // Confirming goes back to MenuView with KILL_ACT set to false.
	                        close(false);
	                    }
	                });
	      
	                //cancel event
	                aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
	                    
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                        
	                    }
	                });            
	                AlertDialog ad = aDialog.create();            
	                ad.show(); 
	            }
	            // Back is always consumed, so the screen closes only through the confirm button.
	            return true;
	        default:
	            break;
	    }
	    return super.onKeyDown(keyCode,event);
	}

	/*******************************************************************************************************************************************************
	 * Handler Start
	 ******************************************************************************************************************************************************/
	private Handler mHandler = new Handler() {

		// Runs on the main thread; what 0 carries the finished ThreadProcess in obj, and what 1
		// signals a failed request.
		public void handleMessage(Message msg) {

			// A result from a search that a newer search replaced is dropped.
			if (msg.what == 0 && mThread != null && msg.obj != mThread) return;

			// Dismissed before branching, so both success and failure end the wait.
			mProgress.dismiss();

			if (msg.what == 0) {
				try {
					// Only the manager search binds a result; any other viewId leaves the list
					// unchanged.
					switch (viewId) {
					// Only the search result is bound here. If the response was empty, no adapter
					// is bound and the list is cleared.
					case R.id.btn_act_manager_search:
						adapter = ((ThreadProcess) msg.obj).mAdapter;
						((ListView) findViewById(R.id.act_manager_info_listview))
								.setAdapter(adapter);
						((ListView) findViewById(R.id.act_manager_info_listview))
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> arg0,
											View arg1, int arg2, long arg3) {

									}
								});
						break;
					default:
						break;
					}
				} catch (Exception e) {
					// A binding error is only logged, and no alert is shown.
					Log.e("Exception", e.toString());
				}
			} else {
				// Reached for what 1, which ThreadProcess sends when its request or parsing
				// throws.
				new AlertDialog.Builder(ManagerInfo.this).setMessage(
						"잠시 후 다시 시도하세요.").setPositiveButton("확인", null)
						.show();
			}
		}
	};

	/*******************************************************************************************************************************************************
	 * Progress Start Method
	 ******************************************************************************************************************************************************/
	public void getSearchStart() {

		// With no network the dialog is not shown and no thread starts.
		if (!FunctionClass.getNetworkState(ManagerInfo.this)) {

			Toast.makeText(ManagerInfo.this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();

		} else {

			mProgress.setMessage("잠시만 기다려주세요....");
			// Back presses and outside touches cannot dismiss the dialog, so only the cancel
			// button ends the wait early.
			mProgress.setCancelable(false);
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {

					// ThreadProcess 중지
					mProgress.setCancelable(true);
					// Only the reference is cleared and the thread keeps running; with mThread
					// null the handler's staleness check passes, and its result is still bound
					// when it arrives.
					mThread = null;
				}
			});
			mProgress.show();

			/*-----------------------------------------------------------------
			 * 스레드 종료시 먼저 초기화 시킨다.
			 -----------------------------------------------------------------*/
			if (mThread != null && mThread.isAlive()) {

				// Thread 중지
				mThread.interrupt();
			}

			// 스레드 객채 생성
			mThread = new ThreadProcess();
			// mThread is replaced before the new thread starts, so a message from any earlier
			// thread no longer matches and the handler drops it.
			mThread.start();
		}
	}

	/*******************************************************************************************************************************************************
	 * 데이터피커 다이얼로그 생성 메소드
	 ******************************************************************************************************************************************************/
	@Override
	protected Dialog onCreateDialog(int id) {
		// The date picker opens on today's date taken from the device calendar.
		Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);

		switch (id) {

		// DATE_DIALOG_ID is the only id handled; any other id returns null.
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDataSetListener, cyear, cmonth,
					cday);
		}
		return null;
	}

	/*******************************************************************************************************************************************************
	 * 데이터피커 다이얼로그 리스너 메소드
	 ******************************************************************************************************************************************************/
	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {

		// Builds a dotted date string from the picked values.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// 월 + 1 하는 이유는 Calendar 년월(0부터 시작) 때문
			String tmp = null;
			String tmp2 = null;
			// monthOfYear counts from 0, so index 8 becomes "09" and index 9 becomes "10".
			if ((monthOfYear + 1) < 10) {
				tmp = "0" + String.valueOf(monthOfYear + 1);
			} else {
				tmp = String.valueOf(monthOfYear + 1);
			}

			// Days below 10 get a leading zero: 7 becomes "07".
			if ((dayOfMonth) < 10) {
				tmp2 = "0" + String.valueOf(dayOfMonth);
			} else {
				tmp2 = String.valueOf(dayOfMonth);
			}

			// For example, month index 2 and day 5 give the year followed by ".03.05".
			String date_str = String.valueOf(year) + "." + tmp + "." + tmp2;

		}
	};

	/**
	 * Finishes this screen, then starts MenuView with CLEAR_TOP and SINGLE_TOP. An existing
	 * MenuView in the stack is brought forward, with the activities above it cleared, and it
	 * receives the KILL flag as the KILL_ACT extra.
	 */
	private void close(boolean KILL) {

		finish();
		
		Intent intent = new Intent(this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);

		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}

	/*******************************************************************************************************************************************************
	 * Button Click Event
	 ******************************************************************************************************************************************************/
	@Override
	public void onClick(View v) {
		
		view = v;
		// Stored in the static field that ThreadProcess and the handler read later, so it must be
		// set before getSearchStart runs.
		viewId = v.getId();
		
		switch (viewId) {
			//빠른 이동 메뉴
			case R.id.btn_home:	
				// Home, logout and back call the same helper and differ only in the two flags
				// passed.
				FunctionClass.btnLogoutHome(this, false, false);
				break;
			case R.id.btn_logout:	
				FunctionClass.btnLogoutHome(this, true, true);
				break;
			case R.id.btn_back:
				FunctionClass.btnLogoutHome(this, false, true);
				break;	
			
			case R.id.btn_client_code:
				// The popup receives this layout id as GUBUN, plus the manager code and name read
				// from the header text.
				Intent intent = new Intent(this, ClientSearchPopup.class);
				intent.putExtra("GUBUN", R.layout.manager_info_view);
				intent.putExtra("USERID", ((TextView)findViewById(R.id.txt_manager_code)).getText().toString());
				intent.putExtra("USERNAME", ((TextView)findViewById(R.id.txt_manager_name)).getText().toString());
				startActivity(intent);
				break;
			case R.id.tab_client_info:
				Intent tabclient = new Intent(this, ClientInfo.class);
				startActivity(tabclient);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.tab_conn_drugstore:
				Intent drugstore = new Intent(this, ConnDrugStore.class);
				startActivity(drugstore);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.tab_act_history:
				Intent actHistory = new Intent(this, ActHistory.class);
				startActivity(actHistory);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.tab_cust_info:
				Intent custinfo = new Intent(this, CustInfo.class);
				startActivity(custinfo);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.tab_manager_info:
				// Starts another instance of this same activity.
				Intent manager = new Intent(this, ManagerInfo.class);
				startActivity(manager);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;		
			case R.id.tab_sap_client_info:
				Intent client = new Intent(this, SapClientInfo.class);
				startActivity(client);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.tab_point:
				Intent tabpoint = new Intent(this, Point.class);
				startActivity(tabpoint);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.tab_etc:
				Intent tabetc = new Intent(this, Etc.class);
				startActivity(tabetc);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.btn_act_manager_search:
				// Searches with the code currently shown on the client-code button.
				getSearchStart();
				break;		
			default:
				break;
		}
	}

	/**
	 * Background worker for one search; the handler takes mAdapter from it once it posts itself in
	 * the message.
	 */
	@SuppressWarnings("unused")
	private class ThreadProcess extends Thread {

		private JSONObject json;
		private JSONArray mJsonarr;
		private IconTextListAdapter mAdapter;
		
		/**
		 * True when sfegUSER holds a single object, false when it holds an array or cannot be read
		 * as an object.
		 */
		private Boolean EX_GUBUN_FLAG = true;

		@Override
		public void run() {

			try {
				// Reads the shared viewId when the thread runs, not when it was created.
				switch (viewId) {

					case R.id.btn_act_manager_search:	
						// The request URL is the findManagerChart base with the button's client
						// code appended.
						json = JsonClient.connect2(WebServiceUrl.findManagerChart + 
								((Button)findViewById(R.id.btn_client_code)).getText().toString());
						
						// Probe step: if the sfegUSER value parses as a JSON object, the response
						// has one record. Otherwise, including when the key is missing, it is
						// treated as an array.
						try{
							// 단일 객체인지 배열인지 구분
							new JSONObject(json.getString("sfegUSER"));
							EX_GUBUN_FLAG = true;
						}catch(JSONException ex){
							EX_GUBUN_FLAG = false;
						}
						
						if (EX_GUBUN_FLAG) {
							// Json Parsing 객체 생성
							JSONObject obj = new JSONObject(json.getString("sfegUSER"));

							// 어댑터 객체 생성
							mAdapter = new IconTextListAdapter(ManagerInfo.this, R.id.btn_act_manager_search);
						
							// A single record always gets the color flag "true", while array rows
							// take theirs from getListItemColorFlag by index.
							mAdapter.addItem(new IconTextItem(obj.getString("USERID"),
													  				     obj.getString("USERNAME"), 
													  				     obj.getString("ZZJKC1"),
													  				     obj.getString("STEXT"),
													  				     obj.getString("CREATEDBY"),
													  				     obj.getString("CREATED"),
													  				     "true"));
							
		
						}else{
							// An empty response builds no adapter, so the list is cleared, and
							// success is still reported.
							if(json.length() != 0){
								// Json Parsing 객체 생성
								JSONArray jArray = new JSONArray(json.getString("sfegUSER"));

								// 어댑터 객체 생성
								mAdapter = new IconTextListAdapter(ManagerInfo.this,R.id.btn_act_manager_search);
								
								// One row per array element; an array of 3 gives rows for i = 0, 1
								// and 2.
								for (int i = 0; i < jArray.length(); i++) {
									mAdapter.addItem(new IconTextItem(jArray.getJSONObject(i).getString("USERID"),
																					 jArray.getJSONObject(i).getString("USERNAME"), 
																					 jArray.getJSONObject(i).getString("ZZJKC1"),
																					 jArray.getJSONObject(i).getString("STEXT"),
																					 jArray.getJSONObject(i).getString("CREATEDBY"),
																					 jArray.getJSONObject(i).getString("CREATED"),
																					 FunctionClass.getListItemColorFlag(i)));
								}		
							}
						}
						
						break;
					default:
						break;
				}

				// 핸들러 호출
				mHandler.obtainMessage(0, this).sendToTarget();

			} catch (Exception e) {
				// Any exception, from the connection or from parsing, including a non-empty
				// response that lacks sfegUSER, ends in what 1 and the retry alert.
				Log.e("ActChartView Exception", e.toString());
				mHandler.sendEmptyMessage(1);
			}
		}
	}
}
