/*
 * Shows one client's record on an Android chart screen, loads it from the server and posts edits
 * back. onCreate takes the client and manager from the launching intent, or falls back to the
 * logged-in user, and then calls getSearchStart, which shows a progress dialog and starts a
 * ThreadProcess. The thread branches on the static viewId: it either posts the edit fields as JSON
 * or fetches the client into an SFEM_CLIENT, and then reports to mHandler with message 0 or 1.
 * mHandler runs on the main thread, where it fills or clears the views or starts a follow-up
 * search. Callers must set viewId before calling getSearchStart, and static fields such as
 * CLIENT_CODE, isPopup, POST_CODE and POST_JUSO carry state into onResume.
 */
package kr.co.sybero.sfe.business.chart;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.text.DecimalFormat;
import java.util.Calendar;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.ActionItemVertical;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.BlockSearchPopup;
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;
import kr.co.sybero.sfe.common.pop.PostSearchPopup;
import kr.co.sybero.sfe.map.NMapViewer;

import org.json.JSONObject;

/**
 * One onClick serves every registered control and dispatches on the view id, which it also stores
 * in viewId for the thread and the handler. Most state is static, so values written here survive
 * into the next instance of the screen and are read back by onResume. For that reason onCreate
 * resets viewId and isPopup.
 */
public class ClientInfo extends Activity implements OnClickListener{
	// variable-----------------------------------------------------------------------
	private InputMethodManager imm;

	// 거래처정보 화면 뷰
	public static int ACT_CHART_TAB;
	/**
	 * Static view references bound in onCreate from the current layout. ThreadProcess reads
	 * btn_client_code's text as the client id, both for the save body and for the fetch URL. The
	 * button text therefore decides which client is loaded or saved.
	 */
	public static Button btn_client_code;
	public static TextView txt_client_name;
	public static EditText edt_block;
	public static TextView txt_block;
	public static TextView txt_block_code;
	public static TextView txt_post_seq;
	public static TextView txt_post_code;
	public static TextView txt_zip_addr;

	/**
	 * Header values for the client and manager. onCreate fills them from intent extras or from the
	 * logged-in user, and onResume writes them into the header views on every resume. A change
	 * made to these statics while the screen is hidden therefore shows when it returns.
	 */
	public static String CLIENT_CODE, CLIENT_NAME, USERID, USERNAME;

	// Server variable------------------------------------------------------------------------------
	private ThreadProcess mThread; // 쓰레드 객체
	/**
	 * Raw reply of the save post. The handler parses it with Integer.parseInt and treats only 1 as
	 * success. The thread sets it to "0" when building or posting fails, and a search does not
	 * touch it.
	 */
	private String RESULT; // 서버응답변수

	// VO -----------------------------------
	private SFEM_CLIENT _SFEM_CLIENT;
	/**
	 * Created once in onCreate and reused by each getSearchStart call. mHandler dismisses it first
	 * for both result messages, so a thread that reaches its end closes it.
	 */
	public static ProgressDialog mProgress;	

	// 부가기능 변수------------------------------------------------------------------
	private QuickActionVertical qa;
	private static View view;	
	/**
	 * Selects the branch in ThreadProcess.run, in mHandler, and in the date listener. It is set by
	 * onClick, by onResume when isPopup is true, by the handler's default branch, and to 0 in
	 * onCreate.
	 */
	public static int viewId;

	// 팝업체크 변수------------------------------------------------------------------------------
	public static Boolean isPopup = false;	

	// 현재날짜 선언----------------------------------------------------------------------------
	public static ServerDate SD = new ServerDate();
	private int DATE_DIALOG_DIV = 0;
	/**
	 * Id handed to showDialog by the opening-day button and matched in onCreateDialog; it is the
	 * only id that produces a dialog.
	 */
	public static final int DATE_DIALOG_ID = 0;
	//인텐트 종료 변수
	public static boolean INTENT_FLAG = false;

	// 화면이동변수-----------------------------------------------------------------------------
	public static String POST_CODE, POST_JUSO;

	// 숫자 3자리마다 "," 선언---------------------------------------------------------------------
	public DecimalFormat dec = new DecimalFormat("###,###");

	/**
	 * Binds the views, resolves the client and manager, wires the listeners and starts the first
	 * server round. That round runs with viewId 0, so the thread does no network work. The
	 * handler's default branch then starts the real search, but only when a client code is shown.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.client_info_view);

		// Stored again in onResume, so the static holds this layout id whenever this screen is in
		// front.
		ACT_CHART_TAB = R.layout.client_info_view;

		btn_client_code = (Button)findViewById(R.id.btn_client_code);
		txt_client_name = (TextView)findViewById(R.id.txt_client_name);
		edt_block = (EditText)findViewById(R.id.edt_block);
		txt_block = (TextView)findViewById(R.id.txt_block);
		txt_block_code = (TextView)findViewById(R.id.txt_block_code);
		txt_post_seq = (TextView)findViewById(R.id.txt_post_seq);
		txt_post_code = (TextView)findViewById(R.id.txt_post_code);
		txt_zip_addr = (TextView)findViewById(R.id.txt_zip_addr);	

		// getExtras() returns null when the intent carries no extras, and the chained call then
		// throws, which selects the fallback below. If extras exist but a key is missing,
		// getString returns null instead of throwing, and INTENT_FLAG still becomes true.
		try {
			CLIENT_CODE = this.getIntent().getExtras().getString("CLIENTID");
			CLIENT_NAME = this.getIntent().getExtras().getString("CLIENT_NAME");
			USERID = this.getIntent().getExtras().getString("MANAGER_CODE");
			USERNAME = this.getIntent().getExtras().getString("MANAGER_NAME");
			// With INTENT_FLAG true, the exit confirmations only finish this activity. With false,
			// they go through close, which brings MenuView to the front.
			INTENT_FLAG = true;
		} catch (Exception e) {
			Log.e("intent Exception No err", "intent Exception No err");
			CLIENT_CODE = "";
			CLIENT_NAME = "";
			// Fallback when there are no extras: no client is selected and the logged-in user is
			// shown as manager. The first round's default branch then finds a blank code and does
			// not search.
			USERID = Login._SFEG_USERVO.getUSERID();
			USERNAME = Login._SFEG_USERVO.getUSERNAME();	
			INTENT_FLAG = false;
		}

		// Needs the activity context, so it is created here rather than where the field is
		// declared. getSearchStart sets its message and cancel button each time it is shown.
		mProgress = new ProgressDialog(ClientInfo.this);
		((TextView)findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+"(" + Login._SFEG_USERVO.getUSERID()+")");

		// SOFT_INPUT_ADJUST_PAN moves the window up instead of resizing it when the keyboard opens
		// for an edit field.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		//EditText 키보드 올라오면서 설치시 문제 해결
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		//상단 로고부분 숨김처리
		ActionBar actionBar = getActionBar();
		// getActionBar returns null when the theme has no action bar, so hiding it is guarded.
		if (actionBar != null){
			actionBar.hide();
		} 	

		FunctionClass.getChildViews(ClientInfo.this, (LinearLayout)findViewById(R.id.client_info_view_root));

		
		((Button)findViewById(R.id.btn_client_code)).setText(CLIENT_CODE);
		((TextView)findViewById(R.id.txt_client_name)).setText(CLIENT_NAME);
		((TextView)findViewById(R.id.txt_manager_code)).setText(USERID);
		((TextView)findViewById(R.id.txt_manager_name)).setText(USERNAME);



		((Button)findViewById(R.id.tab_conn_drugstore)).setOnClickListener(this);
		((Button)findViewById(R.id.tab_act_history)).setOnClickListener(this);
		((Button)findViewById(R.id.tab_cust_info)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_back)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);
		((Button)findViewById(R.id.tab_point)).setOnClickListener(this);
		((Button)findViewById(R.id.tab_etc)).setOnClickListener(this);
		((ToggleButton)findViewById(R.id.btn_act_chart_edit)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_client_code)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_taking_over)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_act_chart_search)).setOnClickListener(this);
		
		((Button)findViewById(R.id.btn_post_code)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_map_search)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_block_search)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_mb_yn)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_officer)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_cust_stat)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_cust_gubn)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_openday)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_cust_kind)).setOnClickListener(this);
		((Button)findViewById(R.id.tab_manager_info)).setOnClickListener(this);
		((Button)findViewById(R.id.tab_sap_client_info)).setOnClickListener(this);
		
		
		//메뉴로그 호출
		FunctionClass.menuLogReg(getClass().getName(), Login.bMenuLogUse);
		//서버에서 데이터 불러오기
		// The first run takes the default branch, so a save left in viewId by the last visit
		// is not sent again with this screen's empty fields. A popup flag left by a pick in
		// another chart tab's header is cleared, so onResume does not search with an empty code.
		viewId = 0;
		isPopup = false;
		// Trace: the screen is launched with a CLIENTID extra of "A1", so btn_client_code shows
		// "A1". The thread sees viewId 0 and only sends message 0. The handler's default branch
		// finds "A1" non-blank, sets viewId to the search id and calls this method again, and that
		// second round fetches the record.
		getSearchStart();

	}

	// 검색시작
	public void getSearchStart(){			
		// Starts one server round for whatever viewId currently holds, so callers must set viewId
		// first. Without a network only a toast is shown: no dialog, no thread, and nothing
		// reaches the handler.
		if(FunctionClass.getNetworkState(ClientInfo.this) == false){
			Toast.makeText(ClientInfo.this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		}else{
			//서버에서 데이터 불러오기
			mProgress.setMessage("잠시만 기다려주세요....");
			// Not cancelable by the back key, so the screen stays blocked until the handler
			// dismisses the dialog or the cancel button is pressed.
			mProgress.setCancelable(false);
			// Cancel makes the dialog dismissable and drops the mThread reference. The next
			// ThreadProcess then captures null as its predecessor and does not interrupt the one
			// already running, which still reports to mHandler when it ends.
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mProgress.setCancelable(true);
					mThread = null;     
				}
			});
			mProgress.show();

			// The new thread's mPrev field is initialised during construction, before this
			// assignment, so it captures the thread from the previous call. run interrupts that
			// thread if it is still alive.
			mThread = new ThreadProcess();
			mThread.start();
		}
	}

	/**
	 * Reports true when either the Wi-Fi or the mobile network info says it is connected.
	 * getSearchStart calls FunctionClass.getNetworkState, not this method.
	 */
	public boolean getNetworkState(){
		ConnectivityManager cm = (ConnectivityManager)this.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return (wifi.isConnected() || mobile.isConnected()) ? true : false;
	}

	@Override
	protected void onStop(){
		super.onStop();
	}

	@Override
	protected void onPause(){
		super.onPause();
	}

	/**
	 * Runs after onCreate and on every return from a popup or tab started here. It rewrites the
	 * header from the static fields and then either reloads from the server or restores the post
	 * code and address.
	 */
	@Override
	protected void onResume(){
		super.onResume();

		ACT_CHART_TAB = R.layout.client_info_view;

		((Button)findViewById(R.id.btn_client_code)).setText(CLIENT_CODE);
		((TextView)findViewById(R.id.txt_client_name)).setText(CLIENT_NAME);
		((TextView)findViewById(R.id.txt_manager_code)).setText(USERID);
		((TextView)findViewById(R.id.txt_manager_name)).setText(USERNAME);

		Log.e("bbb", Boolean.toString(isPopup));

		// isPopup true takes the reload branch: viewId is forced to the search id, so the thread
		// fetches the client named on btn_client_code. Only onCreate and the search branch of
		// mHandler set isPopup back to false, so a completed reload clears it.
		if(isPopup == true){
			viewId = R.id.btn_act_chart_search;
			getSearchStart();
		}
		else{
			((EditText)findViewById(R.id.edt_addr)).setText(POST_JUSO);	
			((TextView)findViewById(R.id.txt_addr)).setText(POST_JUSO);				


			// A blank POST_CODE clears the label. Otherwise the first three characters are split
			// off with a hyphen, so "123456" becomes "123-456"; the save step removes the hyphen
			// again.
			if(FunctionClass.isNullOrBlank(POST_CODE)){
				((TextView)findViewById(R.id.txt_post_code)).setText("");
			}else{
				((TextView)findViewById(R.id.txt_post_code)).setText(POST_CODE.substring(0, 3) + "-" + POST_CODE.substring(3));
			}


		}

	}

	/**
	 * Intercepts the back key to ask before leaving. Every back event returns true, so the default
	 * back handling never runs for it; other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first event of a held key opens the dialog; repeats are consumed without
			// one.
			if (event.getRepeatCount() == 0) {

				AlertDialog.Builder aDialog = new AlertDialog.Builder(ClientInfo.this);

				aDialog.setTitle("활동 차트를 종료 하시겠습니까?");

				aDialog.setPositiveButton("확인",  new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Same exit rule as the on-screen back button: finish when the screen was
						// started with extras, otherwise close(false).
						if(INTENT_FLAG == true){
							finish();						
						}
						else{
							close(false);
						}
					}
				});

				aDialog.setNegativeButton("취소",  new DialogInterface.OnClickListener() {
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

	// 달력 다이얼로그
	@Override
	protected Dialog onCreateDialog(int id) {		
		// Builds the opening-day picker for DATE_DIALOG_ID and returns null for any other id. The
		// picker starts on the device's current date, not on the date shown on the button.
		// showDialog keeps a dialog once it has created it, so later openings reuse this one
		// instead of calling the method again.
		Dialog dialog = null;

		Calendar c = Calendar.getInstance();

		int cyear = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no adjustment
		// is made here; the listener adds one when formatting.
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);

		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDataSetListener, cyear, cmonth, cday);
			break;
		}
		return dialog;
	}

	/**
	 * Formats the chosen date as year.MM.dd with a two-digit month and day, then writes it to the
	 * button that opened the picker. For monthOfYear 2 and dayOfMonth 5, tmp is "03" and tmp2 is
	 * "05", so the text is the year followed by ".03.05".
	 */
	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Month is 0 based so add 1
			String tmp = null;
			String tmp2 = null;
			// monthOfYear + 1 turns the zero-based month into 1 to 12 before padding, so only
			// months 1 to 9 get a leading zero.
			if((monthOfYear+1) < 10){
				tmp = "0" + String.valueOf(monthOfYear+1);
			}
			else
				tmp = String.valueOf(monthOfYear+1);

			if(dayOfMonth < 10){
				tmp2 = "0" + String.valueOf(dayOfMonth);
			}else			
				tmp2 = String.valueOf(dayOfMonth);

			String date_selected = String.valueOf(year) + "." + tmp + "." + tmp2;

			// The text is written only while viewId still holds btn_openday, which onClick set
			// when the button opened the picker.
			switch(viewId){

			case R.id.btn_openday:
				((Button)findViewById(R.id.btn_openday)).setText(date_selected);
				break;

			}
		}
	};



	/**
	 * Builder reused by the back confirmation and the edit-toggle confirmations; each of those
	 * clicks replaces it with a fresh builder.
	 */
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;

	/**
	 * Leaves the screen by finishing it and starting MenuView with CLEAR_TOP and SINGLE_TOP. Those
	 * flags reuse a MenuView already in the task and remove the activities above it instead of
	 * stacking a new one. KILL is forwarded as the KILL_ACT extra, and both callers here pass
	 * false.
	 */
	private void close(boolean KILL) {
		finish();
		Intent intent = new Intent(ClientInfo.this,MenuView.class);
		// 현재 액티비티를 최상단으로 올린다.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);// 프로세스 종료 여부 넘겨줌
	}

	// 거래처정보 조회/저장 서버 통신 쓰레드
	private class ThreadProcess extends Thread{		
		/**
		 * Request body for a save, or the parsed reply for a search; each run assigns it before
		 * using it.
		 */
		private JSONObject json; // JSON

		/**
		 * Initialised while the constructor runs on the main thread inside getSearchStart, before
		 * mThread is reassigned. It therefore holds the thread from the previous call, or null
		 * after a cancel.
		 */
		private final Thread mPrev = mThread;
		/**
		 * Does the network work off the main thread and only reads text from the views. It reports
		 * by sending message 0 when it completes, or message 1 when an exception escapes.
		 */
		public void run(){
			try{
				// Background 작업 시작전 선 작업
				if (mPrev != null && mPrev.isAlive() == true) {
					// interrupt only asks the earlier thread to stop; this thread does not wait
					// for it and goes on with its own request.
					mPrev.interrupt();
				}				

				// Branch chosen by the static viewId as it stands when the thread runs. Any id
				// other than the two cases does no work and goes straight to message 0.
				switch(viewId){					
				// Reached from the save confirmation, because the toggle click left viewId at
				// btn_act_chart_edit. Labels are turned into codes for the server: the group,
				// status and type buttons map each known label to its code, and any other text,
				// including a blank, to the last code in their chain.
				case R.id.btn_act_chart_edit:

					//변경 저장 시작
					json = new JSONObject();
					
					// Every failure from here to the post is caught below, so the save path ends
					// in message 0 whether or not the post worked.
					try {
						json.put("CLIENTID", btn_client_code.getText().toString());
						
						//1.거래처그룹
						if(((Button)findViewById(R.id.btn_cust_gubn)).getText().toString().equals("종합병원"))
							json.put("CLIENT_GBN", "101001");
						else if(((Button)findViewById(R.id.btn_cust_gubn)).getText().toString().equals("병원"))
							json.put("CLIENT_GBN", "101002");
						else if(((Button)findViewById(R.id.btn_cust_gubn)).getText().toString().equals("의원"))
							json.put("CLIENT_GBN", "101003");
						else if(((Button)findViewById(R.id.btn_cust_gubn)).getText().toString().equals("약국"))
							json.put("CLIENT_GBN", "101004");
						else
							json.put("CLIENT_GBN", "101005");

						//2.모바일 고객여부
						if(((Button)findViewById(R.id.btn_mb_yn)).getText().toString().equals("Y"))
							json.put("CLIENT_MB_GBN", "1");
						else
							json.put("CLIENT_MB_GBN", "0");
						
						//3.담당자
						json.put("CLIENT_USERID", ((TextView)findViewById(R.id.txt_manager_code)).getText().toString());
						//4.최상위 의료기관코드
						json.put("CLIENT_CLINIC", ((TextView)findViewById(R.id.txt_top_medi_bu_code)).getText().toString());
						//5.사업자번호
						json.put("BSNS_LCNS_NO", ((EditText)findViewById(R.id.edt_busi_no)).getText().toString());
						//6.의료기관코드
						json.put("HOSPITAL_LCNS_NO", ((EditText)findViewById(R.id.edt_medi_code)).getText().toString());
						//7.거래처명
						json.put("CLIENT_NAME", ((TextView)findViewById(R.id.txt_client_name)).getText().toString());
						//8.업태
						json.put("UPTAE", ((EditText)findViewById(R.id.edt_busi_stat)).getText().toString());
						//9.업종
						json.put("UPJONG", ((EditText)findViewById(R.id.edt_busi_kind)).getText().toString());
						//10.대표자명
						json.put("DP_NAME", ((EditText)findViewById(R.id.edt_owner)).getText().toString());
						//11.우편번호
						if(!FunctionClass.isNullOrBlank(((TextView)findViewById(R.id.txt_post_code)).getText().toString()))
							json.put("ZIPCODE", ((TextView)findViewById(R.id.txt_post_code)).getText().toString().replace("-", ""));
						else
							json.put("ZIPCODE", "");
						//12.우편일련번호
						json.put("ZIPSEQ", ((TextView)findViewById(R.id.txt_post_seq)).getText().toString());
						//13.주소
						json.put("ADDRESS", ((EditText)findViewById(R.id.edt_addr)).getText().toString());

						//14.전화번호
						if(FunctionClass.isNullOrBlank(((EditText)findViewById(R.id.edt_tel)).getText().toString())){
							// A blank phone field sends three empty parts rather than leaving the
							// keys out.
							json.put("TEL_NO1", "");
							json.put("TEL_NO2", "");
							json.put("TEL_NO3", "");
						}
						else{
							// Parts 0 to 2 of the split are read, so the split must give at least
							// three parts. An input that splits into only two fails the whole
							// save.
							String[] TEL_DIV = FunctionClass.StringTelDiv(((EditText)findViewById(R.id.edt_tel)).getText().toString());
							json.put("TEL_NO1", TEL_DIV[0]);
							json.put("TEL_NO2", TEL_DIV[1]);
							json.put("TEL_NO3", TEL_DIV[2]);	
						}
						//15.팩스번호
						if(FunctionClass.isNullOrBlank(((EditText)findViewById(R.id.edt_fax)).getText().toString())){
							// Fax follows the phone rule: a blank field gives three empty parts,
							// otherwise the three split parts are sent.
							json.put("FAX_NO1", "");
							json.put("FAX_NO2", "");
							json.put("FAX_NO3", "");
						}
						else{
							String[] FAX_DIV = FunctionClass.StringTelDiv(((EditText)findViewById(R.id.edt_fax)).getText().toString());
							json.put("FAX_NO1", FAX_DIV[0]);
							json.put("FAX_NO2", FAX_DIV[1]);
							json.put("FAX_NO3", FAX_DIV[2]);		
						}

						//16.SMS 수신번호
						if(FunctionClass.isNullOrBlank(((EditText)findViewById(R.id.edt_sms_number)).getText().toString())){
							json.put("SMS_NO1", "");
							json.put("SMS_NO2", "");
							json.put("SMS_NO3", "");
						}
						else{
							// The SMS number uses the same three-part split as the phone and fax,
							// with the same need for at least three parts.
							String[] SMS_DIV = FunctionClass.StringTelDiv(((EditText)findViewById(R.id.edt_sms_number)).getText().toString());
							json.put("SMS_NO1", SMS_DIV[0]);
							json.put("SMS_NO2", SMS_DIV[1]);
							json.put("SMS_NO3", SMS_DIV[2]);			
						}

						// The button text is the dotted form written by the picker or by
						// getFormatday_YYYY_MM_DD on load, and getFormatday_YYYYMMDD converts it
						// back for the server.
						json.put("OPEN_DATE", FunctionClass.getFormatday_YYYYMMDD(((Button)findViewById(R.id.btn_openday)).getText().toString()));
						//18.거래처구분
						if(((Button)findViewById(R.id.btn_cust_kind)).getText().toString().equals("거래"))
							json.put("CLIENT_TYPE", "102001");
						else
							json.put("CLIENT_TYPE", "102002");

						//19.근무약사 보유여부
						if(((Button)findViewById(R.id.btn_officer)).getText().toString().equals("Y"))
							json.put("OFFI_WRK_MNGR_YN_GBN", "1");
						else
							json.put("OFFI_WRK_MNGR_YN_GBN", "0");

						//20.의사수
						json.put("DOCTOR_NUM", ((EditText)findViewById(R.id.edt_doctor_num)).getText().toString());
						//21.간호사수
						json.put("NURSE_NUM", ((EditText)findViewById(R.id.edt_nurse_num)).getText().toString());
						//22.병상수
						json.put("BED_QTY", ((EditText)findViewById(R.id.edt_bed_num)).getText().toString());
						//23.고객상태
						if(((Button)findViewById(R.id.btn_cust_stat)).getText().toString().equals("정상"))
							json.put("CLIENT_STATUS", "103001");
						else if(((Button)findViewById(R.id.btn_cust_stat)).getText().toString().equals("폐업"))
							json.put("CLIENT_STATUS", "103002");
						else
							json.put("CLIENT_STATUS", "103003");

						// The counts and averages are sent as the raw edit text, so a blank field
						// sends an empty string and whatever was typed goes through unchanged.
						json.put("DAY_AVR_INPATIENT_NUM", ((EditText)findViewById(R.id.edt_adm)).getText().toString());
						json.put("DAY_AVR_OUTPATIENT_NUM", ((EditText)findViewById(R.id.edt_opd)).getText().toString());
						json.put("MM_AVR_RX_ALL_IN", ((EditText)findViewById(R.id.edt_hos_in_total)).getText().toString());
						json.put("MM_AVR_RX_ALL_OUT", ((EditText)findViewById(R.id.edt_hos_out_total)).getText().toString());
						json.put("MM_AVR_RX_ALL_MB", ((EditText)findViewById(R.id.edt_mb_total)).getText().toString());
						json.put("MM_AVR_RX_ALL_TOT", ((EditText)findViewById(R.id.edt_sum_total)).getText().toString());
						json.put("MM_AVR_RX_CO_IN", ((EditText)findViewById(R.id.edt_hos_in)).getText().toString());
						json.put("MM_AVR_RX_CO_OUT", ((EditText)findViewById(R.id.edt_hos_out)).getText().toString());
						json.put("MM_AVR_RX_CO_MB", ((EditText)findViewById(R.id.edt_mb)).getText().toString());
						json.put("MM_AVR_RX_CO_TOT", ((EditText)findViewById(R.id.edt_sum)).getText().toString());
						//방문기회
						json.put("DC_OPPORTUNITY", ((EditText)findViewById(R.id.edt_dctime)).getText().toString());
						//거래처메모
						json.put("CLIENT_MEMO", ((EditText)findViewById(R.id.edt_bigo)).getText().toString());
						//블록
						json.put("BLOCK", ((TextView)findViewById(R.id.txt_block_code)).getText().toString());
						//수정자아이디
						json.put("UPDATEDBY", Login._SFEG_USERVO.getUSERID());

						Log.i("json", json.toString());

						// Any exception in this block, including a failed post, is caught by the
						// inner catch, which sets RESULT to "0". The thread then still sends
						// message 0, and the handler reports the save as failed.
						RESULT = JsonClient.sendHttpPost(WebServiceUrl.setSFEM_CLIENT2, json);
						Log.e("RESULT", RESULT);

					} catch (Exception e) {						
						Log.e("ClientInfo Update err", e.toString());
						RESULT = "0";
					}

					break;
				// Fetches the record for the client code on btn_client_code. Every field is read
				// with getString or getInt, which throw when a key is missing or a number can't be
				// parsed. The outer catch then sends message 1, and the handler clears the form.
				case R.id.btn_act_chart_search:
					// A fresh object for each search, so nothing from an earlier client carries
					// over into this one.
					_SFEM_CLIENT = new SFEM_CLIENT();
					// The code is appended to the base URL as it stands, with nothing added
					// between them.
					json = JsonClient.connect2(WebServiceUrl.findChartClientInfo + btn_client_code.getText().toString());

					// The record arrives as the string value of sfemCLIENT and is parsed as a
					// second JSON object.
					JSONObject sfemCLIENT = new JSONObject(json.getString("sfemCLIENT"));

					// The block code and the block name are kept apart. txt_block_code holds the
					// code that the save sends as BLOCK, while edt_block and txt_block show the
					// name.
					_SFEM_CLIENT.setBLOCK(sfemCLIENT.getString("BLOCK"));
					_SFEM_CLIENT.setBLOCK_NAME(sfemCLIENT.getString("BLOCK_NAME"));

					// Stored as Y/N for display: "1" becomes "Y" and any other value becomes "N".
					// The save maps "Y" back to "1".
					_SFEM_CLIENT.setCLIENT_MB_GBN(sfemCLIENT.getString("CLIENT_MB_GBN").equals("1") ? "Y" : "N");
					_SFEM_CLIENT.setSAP_CLIENTID(sfemCLIENT.getString("SAP_CLIENTID"));
					_SFEM_CLIENT.setDP_NAME(sfemCLIENT.getString("DP_NAME"));
					_SFEM_CLIENT.setTEL_NO1(sfemCLIENT.getString("TEL_NO1"));
					_SFEM_CLIENT.setTEL_NO2(sfemCLIENT.getString("TEL_NO2"));
					_SFEM_CLIENT.setTEL_NO3(sfemCLIENT.getString("TEL_NO3"));
					_SFEM_CLIENT.setFAX_NO1(sfemCLIENT.getString("FAX_NO1"));
					_SFEM_CLIENT.setFAX_NO2(sfemCLIENT.getString("FAX_NO2"));
					_SFEM_CLIENT.setFAX_NO3(sfemCLIENT.getString("FAX_NO3"));
					_SFEM_CLIENT.setSMS_NO1(sfemCLIENT.getString("SMS_NO1"));
					_SFEM_CLIENT.setSMS_NO2(sfemCLIENT.getString("SMS_NO2"));
					_SFEM_CLIENT.setSMS_NO3(sfemCLIENT.getString("SMS_NO3"));
					_SFEM_CLIENT.setEMAIL(sfemCLIENT.getString("EMAIL"));
					_SFEM_CLIENT.setHOSPITAL_LCNS_NO(sfemCLIENT.getString("HOSPITAL_LCNS_NO"));
					_SFEM_CLIENT.setBSNS_LCNS_NO(sfemCLIENT.getString("BSNS_LCNS_NO"));
					_SFEM_CLIENT.setUPJONG(sfemCLIENT.getString("UPJONG"));
					_SFEM_CLIENT.setUPTAE(sfemCLIENT.getString("UPTAE"));
					_SFEM_CLIENT.setCLIENT_CLINIC(sfemCLIENT.getString("CLIENT_CLINIC"));
					// CLIENT_CLINIC is the code kept in txt_top_medi_bu_code and sent back as
					// CLIENT_CLINIC. The name goes to edt_top_medi_bu, and the save sends the code
					// label, not that name field.
					_SFEM_CLIENT.setCLIENT_CLINIC_NAME(sfemCLIENT.getString("CLIENT_CLINIC_NAME"));
					_SFEM_CLIENT.setADDRESS(sfemCLIENT.getString("ADDRESS"));
					_SFEM_CLIENT.setZIPADDRESS(sfemCLIENT.getString("ZIPADDRESS"));
					// ZIPCODE and ZIPSEQ go to txt_post_code and txt_post_seq. The save reads both
					// back and removes the hyphen that the display adds.
					_SFEM_CLIENT.setZIPCODE(sfemCLIENT.getString("ZIPCODE"));
					_SFEM_CLIENT.setZIPSEQ(sfemCLIENT.getString("ZIPSEQ"));
					// The coordinates are kept as strings and shown in txt_stand_x and
					// txt_stand_y, which decide whether the map button opens the map.
					_SFEM_CLIENT.setLATITUDE(sfemCLIENT.getString("LATITUDE"));
					_SFEM_CLIENT.setLONGITUDE(sfemCLIENT.getString("LONGITUDE"));
					_SFEM_CLIENT.setCLIENT_TYPE(sfemCLIENT.getString("CLIENT_TYPE"));
					_SFEM_CLIENT.setCLIENT_TYPE_NAME(sfemCLIENT.getString("CLIENT_TYPE_NAME"));
					// getInt also accepts a numeric string and throws on text that is not a
					// number, which ends the search with message 1.
					_SFEM_CLIENT.setDOCTOR_NUM(sfemCLIENT.getInt("DOCTOR_NUM"));
					_SFEM_CLIENT.setNURSE_NUM(sfemCLIENT.getInt("NURSE_NUM"));
					_SFEM_CLIENT.setBED_QTY(sfemCLIENT.getInt("BED_QTY"));
					_SFEM_CLIENT.setCLIENT_STATUS(sfemCLIENT.getString("CLIENT_STATUS"));
					_SFEM_CLIENT.setCLIENT_STATUS_NAME(sfemCLIENT.getString("CLIENT_STATUS_NAME"));
					_SFEM_CLIENT.setCLIENT_GBN(sfemCLIENT.getString("CLIENT_GBN"));
					_SFEM_CLIENT.setCLIENT_GBN_NAME(sfemCLIENT.getString("CLIENT_GBN_NAME"));
					_SFEM_CLIENT.setOPEN_DATE(sfemCLIENT.getString("OPEN_DATE"));
					// Same 1-to-Y rule as the mobile flag. The officer button shows this value,
					// and the save maps Y back to 1.
					_SFEM_CLIENT.setOFFI_WRK_MNGR_YN_GBN(sfemCLIENT.getString("OFFI_WRK_MNGR_YN_GBN").equals("1") ? "Y" : "N");
					_SFEM_CLIENT.setDC_OPPORTUNITY(sfemCLIENT.getString("DC_OPPORTUNITY"));
					_SFEM_CLIENT.setCLIENT_MEMO(sfemCLIENT.getString("CLIENT_MEMO"));
					_SFEM_CLIENT.setDAY_AVR_INPATIENT_NUM(sfemCLIENT.getInt("DAY_AVR_INPATIENT_NUM"));
					_SFEM_CLIENT.setDAY_AVR_OUTPATIENT_NUM(sfemCLIENT.getInt("DAY_AVR_OUTPATIENT_NUM"));
					_SFEM_CLIENT.setMM_AVR_RX_ALL_IN(sfemCLIENT.getInt("MM_AVR_RX_ALL_IN"));
					_SFEM_CLIENT.setMM_AVR_RX_ALL_OUT(sfemCLIENT.getInt("MM_AVR_RX_ALL_OUT"));
					_SFEM_CLIENT.setMM_AVR_RX_ALL_MB(sfemCLIENT.getInt("MM_AVR_RX_ALL_MB"));
					_SFEM_CLIENT.setMM_AVR_RX_ALL_TOT(sfemCLIENT.getInt("MM_AVR_RX_ALL_TOT"));
					_SFEM_CLIENT.setMM_AVR_RX_CO_IN(sfemCLIENT.getInt("MM_AVR_RX_CO_IN"));
					_SFEM_CLIENT.setMM_AVR_RX_CO_OUT(sfemCLIENT.getInt("MM_AVR_RX_CO_OUT"));
					_SFEM_CLIENT.setMM_AVR_RX_CO_MB(sfemCLIENT.getInt("MM_AVR_RX_CO_MB"));
					_SFEM_CLIENT.setMM_AVR_RX_CO_TOT(sfemCLIENT.getInt("MM_AVR_RX_CO_TOT"));
					// The last-change date, id and name are shown read-only in txt_mod_day,
					// txt_modifier and txt_modifier_name. The save sends the logged-in user's id
					// as UPDATEDBY instead.
					_SFEM_CLIENT.setUPDATED(sfemCLIENT.getString("UPDATED"));
					_SFEM_CLIENT.setUPDATEDBY(sfemCLIENT.getString("UPDATEDBY"));
					_SFEM_CLIENT.setUPDATEDBY_NAME(sfemCLIENT.getString("UPDATEDBY_NAME"));

					break;
				}
				// Sent after either case, including a save whose RESULT is "0"; the handler
				// decides success from RESULT.
				mHandler.sendEmptyMessage(0);
			}catch(Exception e){
				Log.e("ActChartView Exception", e.toString());
				// For a search, any network or parse failure ends here. mHandler answers with the
				// no-record dialog and blanks the form.
				mHandler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Created on the main thread with the no-argument constructor, so it runs on that thread's
	 * looper and may update views. It first dismisses the progress dialog. It then handles message
	 * 0 according to viewId, and message 1 by showing the no-record dialog and blanking the form.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){	
			mProgress.dismiss();
			// Message 0 means a completed round. The else branch for message 1 clears the edit
			// fields and their display labels, along with the codes, coordinates and modifier
			// fields.
			if(msg.what == 0){
				// Any exception while handling the result is only logged. For example, a RESULT
				// that is not a number makes parseInt throw, and no save dialog appears.
				try{
					// viewId is read again on the main thread, so it must still hold the value the
					// thread ran with. onClick writes it on every click, including the tab
					// buttons.
					switch (viewId) {
					//정보수정 save
					case R.id.btn_act_chart_edit:
						// Only a reply of 1 counts as saved. The edit values are then copied into
						// the display labels, because those labels are what the form shows once
						// the save confirmation has hidden the edit fields.
						if (Integer.parseInt(RESULT) == 1) {
							((TextView)findViewById(R.id.txt_cust_gubn)).setText(((Button)findViewById(R.id.btn_cust_gubn)).getText().toString());
							((TextView)findViewById(R.id.txt_mb_yn)).setText(((Button)findViewById(R.id.btn_mb_yn)).getText().toString());
							((TextView)findViewById(R.id.txt_cust_kind)).setText(((Button)findViewById(R.id.btn_cust_kind)).getText().toString());
							((TextView)findViewById(R.id.txt_cust_stat)).setText(((Button)findViewById(R.id.btn_cust_stat)).getText().toString());
							((TextView)findViewById(R.id.txt_top_medi_bu)).setText(((EditText)findViewById(R.id.edt_top_medi_bu)).getText().toString());
							((TextView)findViewById(R.id.txt_busi_no)).setText(((EditText)findViewById(R.id.edt_busi_no)).getText().toString());
							((TextView)findViewById(R.id.txt_medi_code)).setText(((EditText)findViewById(R.id.edt_medi_code)).getText().toString());
							((TextView)findViewById(R.id.txt_busi_stat)).setText(((EditText)findViewById(R.id.edt_busi_stat)).getText().toString());
							((TextView)findViewById(R.id.txt_busi_kind)).setText(((EditText)findViewById(R.id.edt_busi_kind)).getText().toString());
							((TextView)findViewById(R.id.txt_owner)).setText(((EditText)findViewById(R.id.edt_owner)).getText().toString());
							((TextView)findViewById(R.id.txt_addr)).setText(((EditText)findViewById(R.id.edt_addr)).getText().toString());
							// Kept in step with the saved address. The next onResume writes
							// POST_JUSO into the address fields, so it shows the saved text rather
							// than the address loaded earlier.
							POST_JUSO = ((EditText)findViewById(R.id.edt_addr)).getText().toString();
							((TextView)findViewById(R.id.txt_tel)).setText(((EditText)findViewById(R.id.edt_tel)).getText().toString());
							((TextView)findViewById(R.id.txt_fax)).setText(((EditText)findViewById(R.id.edt_fax)).getText().toString());
							((TextView)findViewById(R.id.txt_sms_number)).setText(((EditText)findViewById(R.id.edt_sms_number)).getText().toString());
							((TextView)findViewById(R.id.txt_openday)).setText(((Button)findViewById(R.id.btn_openday)).getText().toString());
							((TextView)findViewById(R.id.txt_officer)).setText(((Button)findViewById(R.id.btn_officer)).getText().toString());
							((TextView)findViewById(R.id.txt_doctor_num)).setText(((EditText)findViewById(R.id.edt_doctor_num)).getText().toString());
							((TextView)findViewById(R.id.txt_nurse_num)).setText(((EditText)findViewById(R.id.edt_nurse_num)).getText().toString());
							((TextView)findViewById(R.id.txt_bed_num)).setText(((EditText)findViewById(R.id.edt_bed_num)).getText().toString());
							((TextView)findViewById(R.id.txt_adm)).setText(((EditText)findViewById(R.id.edt_adm)).getText().toString());
							((TextView)findViewById(R.id.txt_opd)).setText(((EditText)findViewById(R.id.edt_opd)).getText().toString());
							((TextView)findViewById(R.id.txt_hos_in_total)).setText(((EditText)findViewById(R.id.edt_hos_in_total)).getText().toString());
							((TextView)findViewById(R.id.txt_hos_out_total)).setText(((EditText)findViewById(R.id.edt_hos_out_total)).getText().toString());
							((TextView)findViewById(R.id.txt_mb_total)).setText(((EditText)findViewById(R.id.edt_mb_total)).getText().toString());
							((TextView)findViewById(R.id.txt_sum_total)).setText(((EditText)findViewById(R.id.edt_sum_total)).getText().toString());
							((TextView)findViewById(R.id.txt_hos_in)).setText(((EditText)findViewById(R.id.edt_hos_in)).getText().toString());
							((TextView)findViewById(R.id.txt_hos_out)).setText(((EditText)findViewById(R.id.edt_hos_out)).getText().toString());
							((TextView)findViewById(R.id.txt_mb)).setText(((EditText)findViewById(R.id.edt_mb)).getText().toString());
							((TextView)findViewById(R.id.txt_sum)).setText(((EditText)findViewById(R.id.edt_sum)).getText().toString());
							((TextView)findViewById(R.id.txt_dctime)).setText(((EditText)findViewById(R.id.edt_dctime)).getText().toString());
							((TextView)findViewById(R.id.txt_bigo)).setText(((EditText)findViewById(R.id.edt_bigo)).getText().toString());
							
							new AlertDialog.Builder(ClientInfo.this).setMessage("거래처정보 저장을 완료 했습니다.").setPositiveButton("확인", null).show();
						} else {
							new AlertDialog.Builder(ClientInfo.this).setMessage("거래처정보 저장에 실패 했습니다.").setPositiveButton("확인", null).show();
						}
						break;
						//거래처 검색
					case R.id.btn_act_chart_search:

						((EditText)findViewById(R.id.edt_block)).setText(_SFEM_CLIENT.getBLOCK_NAME());
						((TextView)findViewById(R.id.txt_block)).setText(_SFEM_CLIENT.getBLOCK_NAME());
						((TextView)findViewById(R.id.txt_block_code)).setText(_SFEM_CLIENT.getBLOCK());


						((Button)findViewById(R.id.btn_mb_yn)).setText(_SFEM_CLIENT.getCLIENT_MB_GBN());
						((TextView)findViewById(R.id.txt_mb_yn)).setText(_SFEM_CLIENT.getCLIENT_MB_GBN());


						// A number is shown only when all three parts are non-blank, for example
						// "02", "123", "4567" become "02-123-4567". Otherwise both the edit field
						// and the text view are left blank.
						((TextView)findViewById(R.id.txt_sms_number)).setText("");
						if(FunctionClass.isNullOrBlank(_SFEM_CLIENT.getSMS_NO1()))
							((EditText)findViewById(R.id.edt_sms_number)).setText("");
						else{
							if(FunctionClass.isNullOrBlank(_SFEM_CLIENT.getSMS_NO2()))
								((EditText)findViewById(R.id.edt_sms_number)).setText("");
							else{
								if(FunctionClass.isNullOrBlank(_SFEM_CLIENT.getSMS_NO3()))
									((EditText)findViewById(R.id.edt_sms_number)).setText("");
								else{																
									((EditText)findViewById(R.id.edt_sms_number)).setText(_SFEM_CLIENT.getSMS_NO1() +"-" + _SFEM_CLIENT.getSMS_NO2() + "-" + _SFEM_CLIENT.getSMS_NO3());
									((TextView)findViewById(R.id.txt_sms_number)).setText(_SFEM_CLIENT.getSMS_NO1() +"-" + _SFEM_CLIENT.getSMS_NO2() + "-" + _SFEM_CLIENT.getSMS_NO3());

								}
							}
						}

						((TextView)findViewById(R.id.txt_email)).setText(_SFEM_CLIENT.getEMAIL());

						((EditText)findViewById(R.id.edt_owner)).setText(_SFEM_CLIENT.getDP_NAME());
						((TextView)findViewById(R.id.txt_owner)).setText(_SFEM_CLIENT.getDP_NAME());


						((TextView)findViewById(R.id.txt_tel)).setText("");
						// The phone number uses the same all-three-parts rule as the SMS number
						// above, and its label starts blank.
						if(FunctionClass.isNullOrBlank(_SFEM_CLIENT.getTEL_NO1()))
							((EditText)findViewById(R.id.edt_tel)).setText("");
						else{
							if(FunctionClass.isNullOrBlank(_SFEM_CLIENT.getTEL_NO2()))
								((EditText)findViewById(R.id.edt_tel)).setText("");
							else{
								if(FunctionClass.isNullOrBlank(_SFEM_CLIENT.getTEL_NO3()))
									((EditText)findViewById(R.id.edt_tel)).setText("");
								else{									
									((EditText)findViewById(R.id.edt_tel)).setText(_SFEM_CLIENT.getTEL_NO1() +"-" + _SFEM_CLIENT.getTEL_NO2() + "-" + _SFEM_CLIENT.getTEL_NO3());
									((TextView)findViewById(R.id.txt_tel)).setText(_SFEM_CLIENT.getTEL_NO1() +"-" + _SFEM_CLIENT.getTEL_NO2() + "-" + _SFEM_CLIENT.getTEL_NO3());
								}
							}
						}


						((TextView)findViewById(R.id.txt_fax)).setText("");
						// Fax uses the same rule: one blank part leaves both the edit field and
						// the label empty.
						if(FunctionClass.isNullOrBlank(_SFEM_CLIENT.getFAX_NO1()))
							((EditText)findViewById(R.id.edt_fax)).setText("");
						else{
							if(FunctionClass.isNullOrBlank(_SFEM_CLIENT.getFAX_NO2()))
								((EditText)findViewById(R.id.edt_fax)).setText("");
							else{
								if(FunctionClass.isNullOrBlank(_SFEM_CLIENT.getFAX_NO3()))
									((EditText)findViewById(R.id.edt_fax)).setText("");
								else{								
									((EditText)findViewById(R.id.edt_fax)).setText(_SFEM_CLIENT.getFAX_NO1() +"-" + _SFEM_CLIENT.getFAX_NO2() + "-" + _SFEM_CLIENT.getFAX_NO3());
									((TextView)findViewById(R.id.txt_fax)).setText(_SFEM_CLIENT.getFAX_NO1() +"-" + _SFEM_CLIENT.getFAX_NO2() + "-" + _SFEM_CLIENT.getFAX_NO3());
								}
							}
						}


						((EditText)findViewById(R.id.edt_medi_code)).setText(_SFEM_CLIENT.getHOSPITAL_LCNS_NO());
						((TextView)findViewById(R.id.txt_medi_code)).setText(_SFEM_CLIENT.getHOSPITAL_LCNS_NO());


						((EditText)findViewById(R.id.edt_busi_no)).setText(_SFEM_CLIENT.getBSNS_LCNS_NO());
						((TextView)findViewById(R.id.txt_busi_no)).setText(_SFEM_CLIENT.getBSNS_LCNS_NO());


						((EditText)findViewById(R.id.edt_busi_kind)).setText(_SFEM_CLIENT.getUPJONG());
						((TextView)findViewById(R.id.txt_busi_kind)).setText(_SFEM_CLIENT.getUPJONG());

						((EditText)findViewById(R.id.edt_busi_stat)).setText(_SFEM_CLIENT.getUPTAE());
						((TextView)findViewById(R.id.txt_busi_stat)).setText(_SFEM_CLIENT.getUPTAE());


						((EditText)findViewById(R.id.edt_top_medi_bu)).setText(_SFEM_CLIENT.getCLIENT_CLINIC_NAME());
						((TextView)findViewById(R.id.txt_top_medi_bu)).setText(_SFEM_CLIENT.getCLIENT_CLINIC_NAME());
						((TextView)findViewById(R.id.txt_top_medi_bu_code)).setText(_SFEM_CLIENT.getCLIENT_CLINIC());

						((TextView)findViewById(R.id.txt_zip_addr)).setText(_SFEM_CLIENT.getZIPADDRESS());
						((EditText)findViewById(R.id.edt_addr)).setText(_SFEM_CLIENT.getADDRESS());
						((TextView)findViewById(R.id.txt_addr)).setText(_SFEM_CLIENT.getADDRESS());

						// A non-blank zip is split after its third character, so "123456" becomes
						// "123-456", the same format onResume gives POST_CODE. A blank one is
						// written as it came.
						if(!FunctionClass.isNullOrBlank(_SFEM_CLIENT.getZIPCODE()))
							((TextView)findViewById(R.id.txt_post_code)).setText(_SFEM_CLIENT.getZIPCODE().substring(0, 3) + "-" +_SFEM_CLIENT.getZIPCODE().substring(3));
						else
							((TextView)findViewById(R.id.txt_post_code)).setText(_SFEM_CLIENT.getZIPCODE());

						((TextView)findViewById(R.id.txt_post_seq)).setText(_SFEM_CLIENT.getZIPSEQ());
						// onResume writes these back, and with isPopup cleared a return from a popup
						// (block, post code, transfers) no longer reloads the client over the edits.
						POST_CODE = _SFEM_CLIENT.getZIPCODE();
						POST_JUSO = _SFEM_CLIENT.getADDRESS();
						isPopup = false;


						((TextView)findViewById(R.id.txt_stand_x)).setText(_SFEM_CLIENT.getLATITUDE());
						((TextView)findViewById(R.id.txt_stand_y)).setText(_SFEM_CLIENT.getLONGITUDE());						

						((Button)findViewById(R.id.btn_cust_kind)).setText(_SFEM_CLIENT.getCLIENT_TYPE_NAME());
						((TextView)findViewById(R.id.txt_cust_kind)).setText(_SFEM_CLIENT.getCLIENT_TYPE_NAME());
						((TextView)findViewById(R.id.txt_cust_kind_code)).setText(_SFEM_CLIENT.getCLIENT_TYPE());


						((EditText)findViewById(R.id.edt_doctor_num)).setText(Integer.toString(_SFEM_CLIENT.getDOCTOR_NUM()));
						((TextView)findViewById(R.id.txt_doctor_num)).setText(Integer.toString(_SFEM_CLIENT.getDOCTOR_NUM()));


						((EditText)findViewById(R.id.edt_nurse_num)).setText(Integer.toString(_SFEM_CLIENT.getNURSE_NUM()));
						((TextView)findViewById(R.id.txt_nurse_num)).setText(Integer.toString(_SFEM_CLIENT.getNURSE_NUM()));

						((EditText)findViewById(R.id.edt_bed_num)).setText(Integer.toString(_SFEM_CLIENT.getBED_QTY()));
						((TextView)findViewById(R.id.txt_bed_num)).setText(Integer.toString(_SFEM_CLIENT.getBED_QTY()));


						((Button)findViewById(R.id.btn_cust_stat)).setText(_SFEM_CLIENT.getCLIENT_STATUS_NAME());
						((TextView)findViewById(R.id.txt_cust_stat)).setText(_SFEM_CLIENT.getCLIENT_STATUS_NAME());
						((TextView)findViewById(R.id.txt_cust_stat_code)).setText(_SFEM_CLIENT.getCLIENT_STATUS());


						((Button)findViewById(R.id.btn_cust_gubn)).setText(_SFEM_CLIENT.getCLIENT_GBN_NAME());
						((TextView)findViewById(R.id.txt_cust_gubn)).setText(_SFEM_CLIENT.getCLIENT_GBN_NAME());
						((TextView)findViewById(R.id.txt_cust_gubn_code)).setText(_SFEM_CLIENT.getCLIENT_GBN());


						((Button)findViewById(R.id.btn_openday)).setText(FunctionClass.getFormatday_YYYY_MM_DD(_SFEM_CLIENT.getOPEN_DATE()));
						((TextView)findViewById(R.id.txt_openday)).setText(FunctionClass.getFormatday_YYYY_MM_DD(_SFEM_CLIENT.getOPEN_DATE()));

						((Button)findViewById(R.id.btn_officer)).setText(_SFEM_CLIENT.getOFFI_WRK_MNGR_YN_GBN());
						((TextView)findViewById(R.id.txt_officer)).setText(_SFEM_CLIENT.getOFFI_WRK_MNGR_YN_GBN());

						((EditText)findViewById(R.id.edt_dctime)).setText(_SFEM_CLIENT.getDC_OPPORTUNITY());
						((TextView)findViewById(R.id.txt_dctime)).setText(_SFEM_CLIENT.getDC_OPPORTUNITY());

						((EditText)findViewById(R.id.edt_bigo)).setText(_SFEM_CLIENT.getCLIENT_MEMO());
						((TextView)findViewById(R.id.txt_bigo)).setText(_SFEM_CLIENT.getCLIENT_MEMO());


						((EditText)findViewById(R.id.edt_adm)).setText(Integer.toString(_SFEM_CLIENT.getDAY_AVR_INPATIENT_NUM()));
						((TextView)findViewById(R.id.txt_adm)).setText(Integer.toString(_SFEM_CLIENT.getDAY_AVR_INPATIENT_NUM()));

						((EditText)findViewById(R.id.edt_opd)).setText(Integer.toString(_SFEM_CLIENT.getDAY_AVR_OUTPATIENT_NUM()));
						((TextView)findViewById(R.id.txt_opd)).setText(Integer.toString(_SFEM_CLIENT.getDAY_AVR_OUTPATIENT_NUM()));

						((EditText)findViewById(R.id.edt_hos_in_total)).setText(Integer.toString(_SFEM_CLIENT.getMM_AVR_RX_ALL_IN()));
						((TextView)findViewById(R.id.txt_hos_in_total)).setText(Integer.toString(_SFEM_CLIENT.getMM_AVR_RX_ALL_IN()));

						((EditText)findViewById(R.id.edt_hos_out_total)).setText(Integer.toString(_SFEM_CLIENT.getMM_AVR_RX_ALL_OUT()));
						((TextView)findViewById(R.id.txt_hos_out_total)).setText(Integer.toString(_SFEM_CLIENT.getMM_AVR_RX_ALL_OUT()));

						((EditText)findViewById(R.id.edt_mb_total)).setText(Integer.toString(_SFEM_CLIENT.getMM_AVR_RX_ALL_MB()));
						((TextView)findViewById(R.id.txt_mb_total)).setText(Integer.toString(_SFEM_CLIENT.getMM_AVR_RX_ALL_MB()));

						((EditText)findViewById(R.id.edt_sum_total)).setText(Integer.toString(_SFEM_CLIENT.getMM_AVR_RX_ALL_TOT()));
						((TextView)findViewById(R.id.txt_sum_total)).setText(Integer.toString(_SFEM_CLIENT.getMM_AVR_RX_ALL_TOT()));

						((EditText)findViewById(R.id.edt_hos_in)).setText(Integer.toString(_SFEM_CLIENT.getMM_AVR_RX_CO_IN()));
						((TextView)findViewById(R.id.txt_hos_in)).setText(Integer.toString(_SFEM_CLIENT.getMM_AVR_RX_CO_IN()));

						((EditText)findViewById(R.id.edt_hos_out)).setText(Integer.toString(_SFEM_CLIENT.getMM_AVR_RX_CO_OUT()));
						((TextView)findViewById(R.id.txt_hos_out)).setText(Integer.toString(_SFEM_CLIENT.getMM_AVR_RX_CO_OUT()));

						((EditText)findViewById(R.id.edt_mb)).setText(Integer.toString(_SFEM_CLIENT.getMM_AVR_RX_CO_MB()));
						((TextView)findViewById(R.id.txt_mb)).setText(Integer.toString(_SFEM_CLIENT.getMM_AVR_RX_CO_MB()));

						((EditText)findViewById(R.id.edt_sum)).setText(Integer.toString(_SFEM_CLIENT.getMM_AVR_RX_CO_TOT()));
						((TextView)findViewById(R.id.txt_sum)).setText(Integer.toString(_SFEM_CLIENT.getMM_AVR_RX_CO_TOT()));

						((TextView)findViewById(R.id.txt_mod_day)).setText(_SFEM_CLIENT.getUPDATED());					
						((TextView)findViewById(R.id.txt_modifier)).setText(_SFEM_CLIENT.getUPDATEDBY());
						((TextView)findViewById(R.id.txt_modifier_name)).setText("(" + _SFEM_CLIENT.getUPDATEDBY_NAME() +")");


						break;
					// Reached after the first round from onCreate, where viewId is 0. A header
					// code that is blank after trim leaves the form as it is. Otherwise the search
					// runs as a second round, and the progress dialog is shown again.
					default:
						// 그 외 작업 후 거래처가 선택되어 있으면 다시 조회
						if(!FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_client_code)).getText().toString().trim())){
							viewId = R.id.btn_act_chart_search;
							getSearchStart();
						}
						break;
					}
				}catch(Exception e){
					// A failure while filling the views is only logged, and the progress dialog
					// has already been dismissed.
					Log.e("Exception", e.toString());
				}
			}else{
				//검색결과가 없습니다. alert메시지 출력
				new AlertDialog.Builder(ClientInfo.this).setMessage("거래처 등록 정보가 없습니다.\n거래처 정보를 등록 후 다시 시도하세요.").setPositiveButton("확인", null).show();

				((EditText)findViewById(R.id.edt_block)).setText("");
				((TextView)findViewById(R.id.txt_block)).setText("");
				((TextView)findViewById(R.id.txt_block_code)).setText("");


				((Button)findViewById(R.id.btn_mb_yn)).setText("");
				((TextView)findViewById(R.id.txt_mb_yn)).setText("");


				((EditText)findViewById(R.id.edt_sms_number)).setText("");
				((TextView)findViewById(R.id.txt_sms_number)).setText("");

				((EditText)findViewById(R.id.edt_owner)).setText("");
				((TextView)findViewById(R.id.txt_owner)).setText("");

				((EditText)findViewById(R.id.edt_tel)).setText("");
				((TextView)findViewById(R.id.txt_tel)).setText("");

				((EditText)findViewById(R.id.edt_fax)).setText("");
				((TextView)findViewById(R.id.txt_fax)).setText("");

				((EditText)findViewById(R.id.edt_medi_code)).setText("");
				((TextView)findViewById(R.id.txt_medi_code)).setText("");

				((EditText)findViewById(R.id.edt_busi_no)).setText("");
				((TextView)findViewById(R.id.txt_busi_no)).setText("");


				((EditText)findViewById(R.id.edt_busi_kind)).setText("");
				((TextView)findViewById(R.id.txt_busi_kind)).setText("");

				((EditText)findViewById(R.id.edt_busi_stat)).setText("");
				((TextView)findViewById(R.id.txt_busi_stat)).setText("");


				((EditText)findViewById(R.id.edt_top_medi_bu)).setText("");
				((TextView)findViewById(R.id.txt_top_medi_bu)).setText("");
				((TextView)findViewById(R.id.txt_top_medi_bu_code)).setText("");

				((TextView)findViewById(R.id.txt_zip_addr)).setText("");
				((EditText)findViewById(R.id.edt_addr)).setText("");
				((TextView)findViewById(R.id.txt_addr)).setText("");

				((TextView)findViewById(R.id.txt_post_code)).setText("");
				((TextView)findViewById(R.id.txt_post_seq)).setText("");							


				((TextView)findViewById(R.id.txt_stand_x)).setText("");
				((TextView)findViewById(R.id.txt_stand_y)).setText("");						

				((Button)findViewById(R.id.btn_cust_kind)).setText("");
				((TextView)findViewById(R.id.txt_cust_kind)).setText("");
				((TextView)findViewById(R.id.txt_cust_kind_code)).setText("");


				((EditText)findViewById(R.id.edt_doctor_num)).setText("");
				((TextView)findViewById(R.id.txt_doctor_num)).setText("");


				((EditText)findViewById(R.id.edt_nurse_num)).setText("");
				((TextView)findViewById(R.id.txt_nurse_num)).setText("");

				((EditText)findViewById(R.id.edt_bed_num)).setText("");
				((TextView)findViewById(R.id.txt_bed_num)).setText("");


				((Button)findViewById(R.id.btn_cust_stat)).setText("");
				((TextView)findViewById(R.id.txt_cust_stat)).setText("");
				((TextView)findViewById(R.id.txt_cust_stat_code)).setText("");


				((Button)findViewById(R.id.btn_cust_gubn)).setText("");
				((TextView)findViewById(R.id.txt_cust_gubn)).setText("");
				((TextView)findViewById(R.id.txt_cust_gubn_code)).setText("");


				((Button)findViewById(R.id.btn_openday)).setText("");
				((TextView)findViewById(R.id.txt_openday)).setText("");


				((Button)findViewById(R.id.btn_officer)).setText("");
				((TextView)findViewById(R.id.txt_officer)).setText("");


				((EditText)findViewById(R.id.edt_dctime)).setText("");
				((TextView)findViewById(R.id.txt_dctime)).setText("");


				((EditText)findViewById(R.id.edt_bigo)).setText("");
				((TextView)findViewById(R.id.txt_bigo)).setText("");



				((EditText)findViewById(R.id.edt_adm)).setText("");
				((TextView)findViewById(R.id.txt_adm)).setText("");

				((EditText)findViewById(R.id.edt_opd)).setText("");
				((TextView)findViewById(R.id.txt_opd)).setText("");

				((EditText)findViewById(R.id.edt_hos_in_total)).setText("");
				((TextView)findViewById(R.id.txt_hos_in_total)).setText("");

				((EditText)findViewById(R.id.edt_hos_out_total)).setText("");
				((TextView)findViewById(R.id.txt_hos_out_total)).setText("");

				((EditText)findViewById(R.id.edt_mb_total)).setText("");
				((TextView)findViewById(R.id.txt_mb_total)).setText("");

				((EditText)findViewById(R.id.edt_sum_total)).setText("");
				((TextView)findViewById(R.id.txt_sum_total)).setText("");

				((EditText)findViewById(R.id.edt_hos_in)).setText("");
				((TextView)findViewById(R.id.txt_hos_in)).setText("");

				((EditText)findViewById(R.id.edt_hos_out)).setText("");
				((TextView)findViewById(R.id.txt_hos_out)).setText("");

				((EditText)findViewById(R.id.edt_mb)).setText("");
				((TextView)findViewById(R.id.txt_mb)).setText("");

				((EditText)findViewById(R.id.edt_sum)).setText("");
				((TextView)findViewById(R.id.txt_sum)).setText("");


				((TextView)findViewById(R.id.txt_mod_day)).setText("");					
				((TextView)findViewById(R.id.txt_modifier)).setText("");
				((TextView)findViewById(R.id.txt_modifier_name)).setText("");

			}
		}
	};
	/**
	 * Single listener for every registered control. It stores the clicked view and its id before
	 * the switch, so viewId names the last control clicked; the two server actions rely on this.
	 */
	@Override
	public void onClick(View v) {
		view = v;
		viewId = v.getId();
		switch (viewId) {
		case R.id.btn_home:
			// The home and logout buttons call the same FunctionClass helper and differ only in
			// the two flags they pass.
			FunctionClass.btnLogoutHome(ClientInfo.this, false, false);			
			break;
		case R.id.btn_logout:
			FunctionClass.btnLogoutHome(ClientInfo.this, true, true);			
			break;
		case R.id.btn_back:
			// Same exit question as the hardware back key, with an icon added.
			aDialog = new AlertDialog.Builder(ClientInfo.this);
			aDialog.setTitle("활동 차트를 종료 하시겠습니까?");
			aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
			aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if(INTENT_FLAG == true){
						finish();						
					}
					else{
						close(false);
					}
				}
			});
			aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			ad = aDialog.create();
			ad.show();
			break;

			// 거래처 번호 검색 팝업
		case R.id.btn_client_code:
			// Opens the client search popup, tagged with this layout's id and with the manager
			// shown in the header. On return onResume runs, and it reloads only when isPopup is
			// true at that point.
			Intent intent = new Intent(ClientInfo.this, ClientSearchPopup.class);
			// GUBUN carries this layout id. The block and post popups receive the same tag, and
			// the map screen gets it as GUBUN_FLAG.
			intent.putExtra("GUBUN", R.layout.client_info_view);
			intent.putExtra("USERID", ((TextView)findViewById(R.id.txt_manager_code)).getText().toString());
			intent.putExtra("USERNAME", ((TextView)findViewById(R.id.txt_manager_name)).getText().toString());
			startActivity(intent);
			break;
		case R.id.tab_conn_drugstore:
			// Each tab button starts another chart activity with no extras and a fade animation.
			// This activity is not finished, so returning from a tab runs onResume here.
			Intent pop = new Intent(ClientInfo.this, ConnDrugStore.class);	
			startActivity(pop);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;

		case R.id.tab_act_history:
			Intent pop2 = new Intent(ClientInfo.this, ActHistory.class);
			startActivity(pop2);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;

		case R.id.tab_cust_info:
			Intent pop3 = new Intent(ClientInfo.this, CustInfo.class);
			startActivity(pop3);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;

		case R.id.tab_manager_info:
			Intent pop5 = new Intent(ClientInfo.this, ManagerInfo.class);
			startActivity(pop5);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
			
		case R.id.tab_sap_client_info:
			Intent pop6 = new Intent(ClientInfo.this, SapClientInfo.class);
			startActivity(pop6);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case R.id.tab_point:
			Intent pop4 = new Intent(ClientInfo.this, Point.class);
			startActivity(pop4);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
			
		case R.id.tab_etc:
			Intent pop7 = new Intent(ClientInfo.this, Etc.class);
			startActivity(pop7);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		// A ToggleButton flips its checked state before onClick is called, so isChecked() shows
		// which way the user pressed. True means it was off and edit mode is requested; false
		// means it was on and leaving edit mode is requested. Both branches undo the flip at once
		// and set the final state only from a dialog.
		case R.id.btn_act_chart_edit:
			//거래처가 선택되지 않은 경우 안내 메시지 출력
			if(!FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_client_code)).getText().toString())){

				// Asks before entering edit mode. Until then the toggle stays unchecked, with the
				// white unpressed look.
				if(((ToggleButton)findViewById(R.id.btn_act_chart_edit)).isChecked()){

					((ToggleButton)findViewById(R.id.btn_act_chart_edit)).setChecked(false);
					((ToggleButton)findViewById(R.id.btn_act_chart_edit)).setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_noclicked1));
					((ToggleButton)findViewById(R.id.btn_act_chart_edit)).setTextColor(Color.WHITE);

					aDialog = new AlertDialog.Builder(ClientInfo.this);
					aDialog.setTitle("편집 하시겠습니까?");
					aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
					// Confirm checks the toggle, shows the listed edit fields and choice buttons,
					// and hides their labels. The block and post-code buttons check this state
					// before opening their popups.
					aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							((ToggleButton)findViewById(R.id.btn_act_chart_edit)).setChecked(true);
							((ToggleButton)findViewById(R.id.btn_act_chart_edit)).setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_clicked1));
							((ToggleButton)findViewById(R.id.btn_act_chart_edit)).setTextColor(Color.BLACK);



							((EditText)findViewById(R.id.edt_block)).setVisibility(View.VISIBLE);
							((Button)findViewById(R.id.btn_mb_yn)).setVisibility(View.VISIBLE);
							((EditText)findViewById(R.id.edt_sms_number)).setVisibility(View.VISIBLE);
							((EditText)findViewById(R.id.edt_owner)).setVisibility(View.VISIBLE);
							((EditText)findViewById(R.id.edt_tel)).setVisibility(View.VISIBLE);
							((EditText)findViewById(R.id.edt_fax)).setVisibility(View.VISIBLE);
							((EditText)findViewById(R.id.edt_medi_code)).setVisibility(View.VISIBLE);
							((EditText)findViewById(R.id.edt_busi_no)).setVisibility(View.VISIBLE);
							((EditText)findViewById(R.id.edt_busi_kind)).setVisibility(View.VISIBLE);
							((EditText)findViewById(R.id.edt_busi_stat)).setVisibility(View.VISIBLE);
							((EditText)findViewById(R.id.edt_top_medi_bu)).setVisibility(View.VISIBLE);
							((EditText)findViewById(R.id.edt_addr)).setVisibility(View.VISIBLE);							
							((Button)findViewById(R.id.btn_cust_kind)).setVisibility(View.VISIBLE);
							((EditText)findViewById(R.id.edt_doctor_num)).setVisibility(View.VISIBLE);
							((EditText)findViewById(R.id.edt_nurse_num)).setVisibility(View.VISIBLE);
							((EditText)findViewById(R.id.edt_bed_num)).setVisibility(View.VISIBLE);
							((Button)findViewById(R.id.btn_cust_stat)).setVisibility(View.VISIBLE);
							((Button)findViewById(R.id.btn_cust_gubn)).setVisibility(View.VISIBLE);
							((Button)findViewById(R.id.btn_openday)).setVisibility(View.VISIBLE);
							((Button)findViewById(R.id.btn_officer)).setVisibility(View.VISIBLE);
							((EditText)findViewById(R.id.edt_dctime)).setVisibility(View.VISIBLE);
							((EditText)findViewById(R.id.edt_adm)).setVisibility(View.VISIBLE);
							((EditText)findViewById(R.id.edt_opd)).setVisibility(View.VISIBLE);
							((EditText)findViewById(R.id.edt_hos_in_total)).setVisibility(View.VISIBLE);
							((EditText)findViewById(R.id.edt_hos_out_total)).setVisibility(View.VISIBLE);
							((EditText)findViewById(R.id.edt_mb_total)).setVisibility(View.VISIBLE);
							((EditText)findViewById(R.id.edt_sum_total)).setVisibility(View.VISIBLE);
							((EditText)findViewById(R.id.edt_hos_in)).setVisibility(View.VISIBLE);
							((EditText)findViewById(R.id.edt_hos_out)).setVisibility(View.VISIBLE);
							((EditText)findViewById(R.id.edt_mb)).setVisibility(View.VISIBLE);
							((EditText)findViewById(R.id.edt_sum)).setVisibility(View.VISIBLE);
							((EditText)findViewById(R.id.edt_cr)).setVisibility(View.VISIBLE);
							((EditText)findViewById(R.id.edt_bigo)).setVisibility(View.VISIBLE);






							((TextView)findViewById(R.id.txt_block)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_mb_yn)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_sms_number)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_owner)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_tel)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_fax)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_medi_code)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_busi_no)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_busi_kind)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_busi_stat)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_top_medi_bu)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_addr)).setVisibility(View.GONE);		
							((TextView)findViewById(R.id.txt_cust_kind)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_doctor_num)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_nurse_num)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_bed_num)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_cust_stat)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_cust_gubn)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_openday)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_officer)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_dctime)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_adm)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_opd)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_hos_in_total)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_hos_out_total)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_mb_total)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_sum_total)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_hos_in)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_hos_out)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_mb)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_sum)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_cr)).setVisibility(View.GONE);
							((TextView)findViewById(R.id.txt_bigo)).setVisibility(View.GONE);


						}});
					// Cancel needs no work, because the toggle was already reset to unchecked
					// above.
					aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}});

					ad = aDialog.create();
					ad.show();
				}
				else{

					((ToggleButton)findViewById(R.id.btn_act_chart_edit)).setChecked(true);
					((ToggleButton)findViewById(R.id.btn_act_chart_edit)).setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_clicked1));
					((ToggleButton)findViewById(R.id.btn_act_chart_edit)).setTextColor(Color.BLACK);

					// Leaving edit mode asks whether to save, and the toggle is set back to
					// checked until an answer is given.
					aDialog = new AlertDialog.Builder(ClientInfo.this);
					aDialog.setTitle("저장 하시겠습니까?");
					aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
					// Confirm unchecks the toggle, shows the labels, hides the edit fields and
					// starts the save. viewId is still btn_act_chart_edit from this click, so the
					// thread posts the form. The labels keep their old text until a reply of 1
					// copies the edits into them.
					aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							((ToggleButton)findViewById(R.id.btn_act_chart_edit)).setChecked(false);
							((ToggleButton)findViewById(R.id.btn_act_chart_edit)).setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_noclicked1));
							((ToggleButton)findViewById(R.id.btn_act_chart_edit)).setTextColor(Color.WHITE);


							((TextView)findViewById(R.id.txt_block)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_mb_yn)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_sms_number)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_owner)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_tel)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_fax)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_medi_code)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_busi_no)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_busi_kind)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_busi_stat)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_top_medi_bu)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_addr)).setVisibility(View.VISIBLE);		
							((TextView)findViewById(R.id.txt_cust_kind)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_doctor_num)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_nurse_num)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_bed_num)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_cust_stat)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_cust_gubn)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_openday)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_officer)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_dctime)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_adm)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_opd)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_hos_in_total)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_hos_out_total)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_mb_total)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_sum_total)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_hos_in)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_hos_out)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_mb)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_sum)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_cr)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_bigo)).setVisibility(View.VISIBLE);

							((EditText)findViewById(R.id.edt_block)).setVisibility(View.GONE);
							((Button)findViewById(R.id.btn_mb_yn)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_sms_number)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_owner)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_tel)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_fax)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_medi_code)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_busi_no)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_busi_kind)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_busi_stat)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_top_medi_bu)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_addr)).setVisibility(View.GONE);							
							((Button)findViewById(R.id.btn_cust_kind)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_doctor_num)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_nurse_num)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_bed_num)).setVisibility(View.GONE);
							((Button)findViewById(R.id.btn_cust_stat)).setVisibility(View.GONE);
							((Button)findViewById(R.id.btn_cust_gubn)).setVisibility(View.GONE);
							((Button)findViewById(R.id.btn_openday)).setVisibility(View.GONE);
							((Button)findViewById(R.id.btn_officer)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_dctime)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_adm)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_opd)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_hos_in_total)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_hos_out_total)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_mb_total)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_sum_total)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_hos_in)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_hos_out)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_mb)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_sum)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_cr)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_bigo)).setVisibility(View.GONE);

							//서버통신시작
							getSearchStart();			
						}});
					// Cancel leaves edit mode without a server call. The edit fields keep what was
					// typed, so a later save still sends those values, while the labels keep
					// showing the old ones.
					aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							((ToggleButton)findViewById(R.id.btn_act_chart_edit)).setChecked(false);
							((ToggleButton)findViewById(R.id.btn_act_chart_edit)).setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_noclicked1));
							((ToggleButton)findViewById(R.id.btn_act_chart_edit)).setTextColor(Color.WHITE);


							((TextView)findViewById(R.id.txt_block)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_mb_yn)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_sms_number)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_owner)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_tel)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_fax)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_medi_code)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_busi_no)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_busi_kind)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_busi_stat)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_top_medi_bu)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_addr)).setVisibility(View.VISIBLE);		
							((TextView)findViewById(R.id.txt_cust_kind)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_doctor_num)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_nurse_num)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_bed_num)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_cust_stat)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_cust_gubn)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_openday)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_officer)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_dctime)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_adm)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_opd)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_hos_in_total)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_hos_out_total)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_mb_total)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_sum_total)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_hos_in)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_hos_out)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_mb)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_sum)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_cr)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.txt_bigo)).setVisibility(View.VISIBLE);

							((EditText)findViewById(R.id.edt_block)).setVisibility(View.GONE);
							((Button)findViewById(R.id.btn_mb_yn)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_sms_number)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_owner)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_tel)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_fax)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_medi_code)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_busi_no)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_busi_kind)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_busi_stat)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_top_medi_bu)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_addr)).setVisibility(View.GONE);							
							((Button)findViewById(R.id.btn_cust_kind)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_doctor_num)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_nurse_num)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_bed_num)).setVisibility(View.GONE);
							((Button)findViewById(R.id.btn_cust_stat)).setVisibility(View.GONE);
							((Button)findViewById(R.id.btn_cust_gubn)).setVisibility(View.GONE);
							((Button)findViewById(R.id.btn_openday)).setVisibility(View.GONE);
							((Button)findViewById(R.id.btn_officer)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_dctime)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_adm)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_opd)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_hos_in_total)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_hos_out_total)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_mb_total)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_sum_total)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_hos_in)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_hos_out)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_mb)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_sum)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_cr)).setVisibility(View.GONE);
							((EditText)findViewById(R.id.edt_bigo)).setVisibility(View.GONE);
						}});

					ad = aDialog.create();
					ad.show();
				}				
			}
			else{
				((ToggleButton)findViewById(R.id.btn_act_chart_edit)).setChecked(false);
				((ToggleButton)findViewById(R.id.btn_act_chart_edit)).setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_noclicked1));
				((ToggleButton)findViewById(R.id.btn_act_chart_edit)).setTextColor(Color.WHITE);

				// Without a selected client the toggle is forced off, and nothing can be edited.
				new AlertDialog.Builder(ClientInfo.this).setMessage("거래처가 선택되어 있지 않습니다. 거래처를 먼저 선택하세요.").setPositiveButton("확인", null).show();
			}			
			break;
		case R.id.btn_act_chart_search:
			// viewId already holds btn_act_chart_search from this click, so the thread fetches the
			// client named on the header button.
			getSearchStart();					
			break;
		case R.id.btn_taking_over:
			//인수인계 버튼 클릭
			if(FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_client_code)).getText().toString())){
				new AlertDialog.Builder(ClientInfo.this).setMessage("거래처가 선택되어 있지 않습니다. 거래처를 먼저 선택하세요.").setPositiveButton("확인", null).show();
			}
			else{
				// The handover popup gets only the client id, and it opens only once a client is
				// selected.
				Intent intent3 = new Intent(ClientInfo.this, TakingOverPopup.class);				
				intent3.putExtra("CLIENTID", ((Button)findViewById(R.id.btn_client_code)).getText().toString());
				startActivity(intent3);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			break;
		// The block search popup opens only in edit mode, judged by the toggle's checked state,
		// and it is tagged with this layout id.
		case R.id.btn_block_search:
			//블록검색 버튼 클릭 화면이동									
			if(((ToggleButton)findViewById(R.id.btn_act_chart_edit)).isChecked()){
				Intent intent2 = new Intent(ClientInfo.this, BlockSearchPopup.class);
				intent2.putExtra("GUBUN", R.layout.client_info_view);									
				startActivity(intent2);
			}
			else
				new AlertDialog.Builder(ClientInfo.this).setMessage("편집 상태가 아닙니다.").setPositiveButton("확인", null).show();
			break;
		// Offers Y and N for the mobile flag. The chosen text is what the save later maps: Y to
		// "1" and anything else to "0".
		case R.id.btn_mb_yn:
			ActionItemVertical state1 = new ActionItemVertical();
			state1.setTitle("Y");
			state1.setIcon(this.getResources().getDrawable(R.drawable.point_04));
			state1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button)findViewById(R.id.btn_mb_yn)).setText("Y");
					qa.dismiss();
				}
			});

			ActionItemVertical state2 = new ActionItemVertical();
			state2.setTitle("N");
			state2.setIcon(this.getResources().getDrawable(R.drawable.point_04));
			state2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button)findViewById(R.id.btn_mb_yn)).setText("N");
					qa.dismiss();
				}
			});	

			((Button)findViewById(R.id.btn_mb_yn)).startAnimation(MenuView.shake);

			// A new QuickActionVertical is anchored to the clicked view on every click and kept in
			// the field that the item listeners dismiss.
			qa = new QuickActionVertical(v);
			qa.addActionItem(state1);
			qa.addActionItem(state2);			
			qa.show();
			break;
		// Post-code search needs both a selected client and edit mode, checked in that order, so
		// without a client the edit state is never looked at.
		case R.id.btn_post_code:
			if(FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_client_code)).getText().toString())){
				new AlertDialog.Builder(ClientInfo.this).setMessage("거래처가 선택되어 있지 않습니다. 거래처를 먼저 선택하세요.").setPositiveButton("확인", null).show();
			}
			else
			{
				if(((ToggleButton)findViewById(R.id.btn_act_chart_edit)).isChecked()){
					Intent postPopup = new Intent(ClientInfo.this, PostSearchPopup.class);
					postPopup.putExtra("GUBUN", R.layout.client_info_view);
					startActivity(postPopup);
					overridePendingTransition(R.anim.fade, R.anim.hold);
				}
				else
					new AlertDialog.Builder(ClientInfo.this).setMessage("편집 상태가 아닙니다.").setPositiveButton("확인", null).show();
			}

			break;
		// Opens the map only when txt_stand_x has text. The search fills it with LATITUDE and
		// txt_stand_y with LONGITUDE, and the message-1 branch clears both.
		case R.id.btn_map_search:

			if(FunctionClass.isNullOrBlank(((TextView)findViewById(R.id.txt_stand_x)).getText().toString())){
				new AlertDialog.Builder(ClientInfo.this).setMessage("기준좌표가 등록되지 않았습니다. 거래처의 기준좌표를 등록 후 확인하 실 수 있습니다.").setPositiveButton("확인", null).show();
			}
			else{
				// Passes the client name and id, the owner label and the two coordinate labels as
				// strings to NMapViewer.
				Intent naverPopup = new Intent(ClientInfo.this, NMapViewer.class);
				naverPopup.putExtra("GUBUN_FLAG", R.layout.client_info_view);
				naverPopup.putExtra("CLIENT_NAME",((TextView)findViewById(R.id.txt_client_name)).getText().toString());
				naverPopup.putExtra("CLIENTID", ((Button)findViewById(R.id.btn_client_code)).getText().toString());
				naverPopup.putExtra("CSTMR_NAME", ((TextView)findViewById(R.id.txt_owner)).getText().toString());
				naverPopup.putExtra("LAT", ((TextView)findViewById(R.id.txt_stand_x)).getText().toString());
				naverPopup.putExtra("LNG", ((TextView)findViewById(R.id.txt_stand_y)).getText().toString());
				startActivity(naverPopup);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			break;	
		case R.id.btn_openday:
			// Opens the picker built in onCreateDialog. viewId stays btn_openday, so the listener
			// writes the chosen date to this button.
			showDialog(DATE_DIALOG_ID);
			break;

		// Y or N for the officer flag. The save maps Y to "1" and anything else to "0", which
		// matches the search's 1-to-Y conversion.
		case R.id.btn_officer:
			ActionItemVertical officer1 = new ActionItemVertical();
			officer1.setTitle("Y");
			officer1.setIcon(this.getResources().getDrawable(R.drawable.point_04));
			officer1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button)findViewById(R.id.btn_officer)).setText("Y");
					qa.dismiss();
				}
			});

			ActionItemVertical officer2 = new ActionItemVertical();
			officer2.setTitle("N");
			officer2.setIcon(this.getResources().getDrawable(R.drawable.point_04));
			officer2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button)findViewById(R.id.btn_officer)).setText("N");
					qa.dismiss();
				}
			});	

			((Button)findViewById(R.id.btn_officer)).startAnimation(MenuView.shake);

			qa = new QuickActionVertical(v);
			qa.addActionItem(officer1);
			qa.addActionItem(officer2);			
			qa.show();
			break;

		// Two type labels. The save sends 102001 for 거래 and 102002 for any other text, so 예비 sends
		// 102002.
		case R.id.btn_cust_kind:
			ActionItemVertical type1 = new ActionItemVertical();
			type1.setTitle("거래");
			type1.setIcon(this.getResources().getDrawable(R.drawable.point_04));
			type1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button)findViewById(R.id.btn_cust_kind)).setText("거래");
					qa.dismiss();
				}
			});

			ActionItemVertical type2 = new ActionItemVertical();
			type2.setTitle("예비");
			type2.setIcon(this.getResources().getDrawable(R.drawable.point_04));
			type2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button)findViewById(R.id.btn_cust_kind)).setText("예비");
					qa.dismiss();
				}
			});	

			((Button)findViewById(R.id.btn_cust_kind)).startAnimation(MenuView.shake);

			qa = new QuickActionVertical(v);
			qa.addActionItem(type1);
			qa.addActionItem(type2);			
			qa.show();
			break;

		// Three status labels. The save sends 103001 for 정상, 103002 for 폐업 and 103003 for anything
		// else, which covers 거래중지.
		case R.id.btn_cust_stat:
			ActionItemVertical stat1 = new ActionItemVertical();
			stat1.setTitle("정상");
			stat1.setIcon(this.getResources().getDrawable(R.drawable.point_04));
			stat1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button)findViewById(R.id.btn_cust_stat)).setText("정상");
					qa.dismiss();
				}
			});

			ActionItemVertical stat2 = new ActionItemVertical();
			stat2.setTitle("폐업");
			stat2.setIcon(this.getResources().getDrawable(R.drawable.point_04));
			stat2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button)findViewById(R.id.btn_cust_stat)).setText("폐업");
					qa.dismiss();
				}
			});	

			ActionItemVertical stat3 = new ActionItemVertical();
			stat3.setTitle("거래중지");
			stat3.setIcon(this.getResources().getDrawable(R.drawable.point_04));
			stat3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button)findViewById(R.id.btn_cust_stat)).setText("거래중지");
					qa.dismiss();
				}
			});	

			((Button)findViewById(R.id.btn_cust_stat)).startAnimation(MenuView.shake);

			qa = new QuickActionVertical(v);
			qa.addActionItem(stat1);
			qa.addActionItem(stat2);			
			qa.addActionItem(stat3);			
			qa.show();
			break;

		// Five group labels. The save has explicit codes 101001 to 101004 for the first four, and
		// 도매상 falls through to 101005 together with any other text.
		case R.id.btn_cust_gubn:
			ActionItemVertical gubn1 = new ActionItemVertical();
			gubn1.setTitle("종합병원");
			gubn1.setIcon(this.getResources().getDrawable(R.drawable.point_04));
			gubn1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button)findViewById(R.id.btn_cust_gubn)).setText("종합병원");
					qa.dismiss();
				}
			});

			ActionItemVertical gubn2 = new ActionItemVertical();
			gubn2.setTitle("병원");
			gubn2.setIcon(this.getResources().getDrawable(R.drawable.point_04));
			gubn2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button)findViewById(R.id.btn_cust_gubn)).setText("병원");
					qa.dismiss();
				}
			});	

			ActionItemVertical gubn3 = new ActionItemVertical();
			gubn3.setTitle("의원");
			gubn3.setIcon(this.getResources().getDrawable(R.drawable.point_04));
			gubn3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button)findViewById(R.id.btn_cust_gubn)).setText("의원");
					qa.dismiss();
				}
			});	

			ActionItemVertical gubn4 = new ActionItemVertical();
			gubn4.setTitle("약국");
			gubn4.setIcon(this.getResources().getDrawable(R.drawable.point_04));
			gubn4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button)findViewById(R.id.btn_cust_gubn)).setText("약국");
					qa.dismiss();
				}
			});	

			ActionItemVertical gubn5 = new ActionItemVertical();
			gubn5.setTitle("도매상");
			gubn5.setIcon(this.getResources().getDrawable(R.drawable.point_04));
			gubn5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button)findViewById(R.id.btn_cust_gubn)).setText("도매상");
					qa.dismiss();
				}
			});	

			((Button)findViewById(R.id.btn_cust_gubn)).startAnimation(MenuView.shake);

			qa = new QuickActionVertical(v);
			qa.addActionItem(gubn1);
			qa.addActionItem(gubn2);
			qa.addActionItem(gubn3);
			qa.addActionItem(gubn4);
			qa.addActionItem(gubn5);
			qa.show();
			break;		

		default:
			break;
		}
	}
}
