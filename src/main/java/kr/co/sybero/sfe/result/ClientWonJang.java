/*
 * Screen that lets the user pick a client and a from/to month, then fetches that client's rows
 * from a web service on a background thread and shows them in a list. Each click first stores the
 * clicked view's id in the static viewId, and both the worker thread and the result handler branch
 * on that value, so only the search id leads to a request and a list refresh. getSearchStart shows
 * a modal progress dialog and starts a ThreadProcess. The thread builds the URL from three text
 * fields, parses the JSON into its own row list and posts itself to mHandler with what 0 on
 * success or 1 on any exception. The client picker and the month screen are separate activities
 * whose results onActivityResult writes back into the same fields, and a month-screen result also
 * reruns the search.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.CodeAndNameVO;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that the single onClick handles every view registered in onCreate.
 */
public class ClientWonJang extends Activity implements View.OnClickListener{
	
	public static ServerDate SD = new ServerDate();
	
	private ProgressDialog	mProgress;
	/**
	 * The most recently started search thread; pause, stop, back and cancel clear this reference.
	 */
	private ThreadProcess mThread;
	
	private Handler			mHandler;
	/**
	 * Public and static, so it outlives this instance; onResume closes the screen when it is true,
	 * and every close path in this class resets it to false first.
	 */
	public static boolean	finishFLAG 	= false;
	
	/**
	 * Id of the last clicked view, or 0 on entry without a client; static, and read on the worker
	 * thread as well as the UI thread.
	 */
	public static int	viewId;
	/**
	 * Holds the GUBUN extra, 0 when the intent has none.
	 */
	public int 			VIEW_GUBUN;
	
	public static String CLIENT_CODE;
	public static String CLIENT_NAME;
	public static String ROUTE_CODE;
	public static String ROUTE_NAME;
	SimpleDateFormat	sdf;

	/**
	 * Created once in onCreate and reused; each successful search empties it and refills it.
	 */
	private IconTextListAdapter		adapter;
	private AlertDialog.Builder		aDialog;
	private AlertDialog				ad;

	public static ArrayList<CodeAndNameVO> Code_AL;

	/**
	 * Id passed to showDialog; onCreateDialog and onPrepareDialog handle only this value.
	 */
	public static final int DATE_DIALOG_ID = 0;
	/**
	 * Target of the open date picker, set by showDateDialog and cleared once a date is chosen.
	 */
	private Calendar activeDate;
	private TextView activeDateDisplay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.client_won_jang_view);
		mProgress = new ProgressDialog(this);
		// Created on the main thread in onCreate, so handleMessage runs on the UI thread and can
		// touch views.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// Messages from a cancelled or replaced search are ignored.
				if(msg.obj instanceof ThreadProcess && ((ThreadProcess) msg.obj).mCancelled) return;
				mProgress.dismiss();
				// Every other message dismisses the progress dialog; only message 0 (success) fills
				// and binds the adapter, and only for a search.
				if(msg.what==0){
					try{
						switch (viewId) {
						case R.id.btn_search:
							// Clearing first keeps rows from an earlier search from staying in the
							// list.
							if(adapter.mItems != null ) adapter.mItems.clear();
							// msg.obj is the thread that sent the message, so rows come from that
							// thread's own mResult rather than shared state.
							for(IconTextItem item : ((ThreadProcess) msg.obj).mResult) adapter.addItem(item);
							ListView lv = (ListView) findViewById(R.id.client_won_jang_listview);
							lv.setAdapter(adapter);
							if(adapter==null||adapter.getCount()==0){
								Toast.makeText(ClientWonJang.this, "조회결과가 없습니다.", Toast.LENGTH_SHORT).show();
							}
							break;
						}
					}catch(Exception e){
						Log.e("Exception",e.toString());
					}
				}else{
					Toast.makeText(ClientWonJang.this, "조회 중 오류가 발생했습니다.", Toast.LENGTH_SHORT).show();
				}
			}
		};
		ActionBar actionBar = getActionBar();
		 if (actionBar != null) actionBar.hide();
		
		FunctionClass.getChildViews(this, (LinearLayout)findViewById(R.id.client_won_jang_view_root));
		/////////////////////////////////////////////////////////// Login 에 전달받은 사용자정보를 Tv에 표시////////////////////////////////////////
		(( TextView)findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+"("+Login._SFEG_USERVO.getUSERID()+")");
		
		adapter = new IconTextListAdapter(this, R.id.client_won_jang_listview);
		////////////////////////////////////////////////// 클릭이벤트 및 화면초기화////////////////////////////////////////////////////////////////
		try{
			VIEW_GUBUN = getIntent().getIntExtra("GUBUN",0);
			((TextView) findViewById(R.id.txt_jang_client)).setText(getIntent().getStringExtra("CLIENT_CODE"));
			((TextView) findViewById(R.id.txt_jang_clientname)).setText(getIntent().getStringExtra("CLIENT_NAME"));
		}catch(Exception e){
			Log.e("Intent Exception", ""+e.toString());
		}
		( ( LinearLayout )findViewById(R.id.btn_logout) ).setOnClickListener( this );		
		( ( LinearLayout )findViewById(R.id.btn_home) ).setOnClickListener( this );			
		( ( Button )findViewById(R.id.btn_back) ).setOnClickListener(this);	
		( ( Button )findViewById(R.id.btn_search) ).setOnClickListener(this);
		( ( Button )findViewById(R.id.btn_order_detail_state) ).setOnClickListener(this); //월출고현황 v

		// Both fields start at the current month; updateDisplay writes only the year and month.
		updateDisplay( ( TextView ) findViewById(R.id.txt_date), Calendar.getInstance() ); //조회기간 날짜 v
		updateDisplay( ( TextView ) findViewById(R.id.txt_enddate), Calendar.getInstance() ); //조회기간 날짜 v
		( ( TextView )findViewById(R.id.txt_date)).setOnClickListener(this);//조회기간 FROM 
		( ( TextView )findViewById(R.id.txt_enddate)).setOnClickListener(this);//조회기간 TO 
		( ( TextView )findViewById(R.id.txt_jang_client)).setOnClickListener(this); //거래처코드 v
		
		Code_AL= new ArrayList<CodeAndNameVO>();
		//////////////////////////////////////////////////// 메뉴 접속 로그 전송 및 데이터 조회 ////////////////////////////////////////////////////////
		FunctionClass.menuLogReg(getClass().getName(), Login.bMenuLogUse);
		// Runs once on entry; it fetches rows only when the caller passed a client.
		viewId = getIntent().getStringExtra("CLIENT_CODE") == null ? 0 : R.id.btn_search;
		// With viewId 0 the thread skips the request and posts message 0 with no rows, which only
		// dismisses the progress dialog.
		getSearchStart();
	}	
	
	/**
	 * Returns true when either the Wi-Fi or the mobile network reports connected.
	 */
	public boolean getNetworkState() {
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI); //와이파이 검사
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);//데이터 통신망 검사
		if( !wifi.isConnected() && !mobile.isConnected() ){
			return false; //네트워크 연결상태가 아닐경우
		}else{
			return true; //네트워크 연결되어있을 경우
		}
	}
 
	@Override
	protected void onStop() {
		super.onStop();
		// Dropping the reference neither stops the thread nor sets mCancelled, so a search already
		// under way still posts its result.
		if ( mThread != null ) mThread = null;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if ( mThread != null ) mThread = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first event of a held key closes the screen; repeats go on to the default
			// handling.
			if (event.getRepeatCount() == 0){
				if ( mThread != null ) mThread = null;
				finishFLAG = false;
				finish();
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	//날짜 입력
	private void updateDisplay(TextView dateDisplay, Calendar date) {
		String tmp ="";
		if( date.get(Calendar.MONTH)+1 < 10 ){
			tmp = "0"+String.valueOf(date.get(Calendar.MONTH)+1);
		}else{
			tmp = String.valueOf(date.get(Calendar.MONTH)+1);
		}
		
		if( Integer.parseInt( String.valueOf( date.get(Calendar.YEAR) )+tmp ) < 201111 ){
			Toast.makeText(ClientWonJang.this, "2011년 11월 이전 데이터는 조회가 불가합니다.", Toast.LENGTH_SHORT).show();
		}else{
			dateDisplay.setText(
					new StringBuilder()
					.append( date.get(Calendar.YEAR)).append( "." ).append( tmp )
			);
		}
		
	}
	
	//날짜선택 클릭시
	public void showDateDialog(TextView dateDisplay, Calendar date) {
		activeDateDisplay = dateDisplay;
		activeDate = date;
		showDialog(DATE_DIALOG_ID);
	}

	private void unregisterDateDisplay() {
		activeDateDisplay = null;
		activeDate = null;
	}

	private DatePickerDialog.OnDateSetListener dateSetListener =new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			if( activeDate == null || activeDateDisplay == null ) return;
			activeDate.set(Calendar.YEAR, year);
			activeDate.set(Calendar.MONTH, monthOfYear);
			activeDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			updateDisplay(activeDateDisplay, activeDate);
			// Clearing the fields after use means a date callback without a preceding
			// showDateDialog finds null fields and is ignored.
			unregisterDateDisplay();
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		switch(id){
		case DATE_DIALOG_ID:
			// activeDate is set before showDialog, so the fallback to today applies only when the
			// dialog is built without a target.
			Calendar date = activeDate != null ? activeDate : Calendar.getInstance();
			dialog=new DatePickerDialog(this, dateSetListener, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
			case DATE_DIALOG_ID:
				// A created dialog is reused, so this step moves it to the new target's date each
				// time it opens.
				if( activeDate != null ) ((DatePickerDialog) dialog).updateDate(activeDate.get(Calendar.YEAR),activeDate.get(Calendar.MONTH),activeDate.get(Calendar.DAY_OF_MONTH));
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if( finishFLAG ){
			finishFLAG = false;
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		
		// Stored before the switch because the worker thread and the handler read it later; clicks
		// that don't start a search still overwrite it.
		viewId = v.getId();
		switch(viewId){
			case R.id.btn_home:
				FunctionClass.btnLogoutHome(this, false, false);
				break;
			case R.id.btn_logout:
				FunctionClass.btnLogoutHome(this, true, true);
				break;	
			case R.id.btn_back://Back
				aDialog = new AlertDialog.Builder(this);
				aDialog.setTitle("거래처원장 창을 닫으시겠습니까?");
				aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						finishFLAG = false;
						finish();
					}
				});
				aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				ad = aDialog.create();
				ad.show();	
				break;
			case R.id.btn_search:
				// A search needs a non-blank client code; the dates are sent as shown.
				if( FunctionClass.isNullOrBlank( ( (TextView) findViewById(R.id.txt_jang_client) ).getText().toString() )){
					Toast.makeText(ClientWonJang.this, "거래처를 선택하셔야 합니다.", Toast.LENGTH_SHORT).show();
				}else{
					getSearchStart();
				}
				break;
			case R.id.txt_date: 
				// A fresh Calendar is passed on each click, so the picker opens on today rather
				// than on the date last chosen.
				this.showDateDialog( ( TextView )findViewById(R.id.txt_date), Calendar.getInstance() );
				break;
			case R.id.txt_enddate: 
				this.showDateDialog( ( TextView )findViewById(R.id.txt_enddate), Calendar.getInstance() );
				break;	
			case R.id.txt_jang_client:
				Intent intent = new Intent( ClientWonJang.this, ClientSearchPopup.class );
				//인텐트로 넘길 값을 키-값으로 저장합니다.
				intent.putExtra("GUBUN", R.layout.client_won_jang_view);
				intent.putExtra("USERID", Login._SFEG_USERVO.getUSERID());
				intent.putExtra("USERNAME", Login._SFEG_USERVO.getUSERNAME());
				//클라이언트 탐색 액티비티를 0의 번호로 기동시킵니다.
				startActivityForResult( intent, 0 );
				break;
			case R.id.btn_order_detail_state://월출고현황
				Intent intent2;
				// Passes the current range and client; request code 2 lets the month screen send
				// back changed values that start a new search.
				intent2 = new Intent(ClientWonJang.this, ClientWonJangMonth.class); //ClientWonJangMonth.java
				intent2.putExtra("date",((TextView)findViewById(R.id.txt_date)).getText().toString());
				intent2.putExtra("enddate",((TextView)findViewById(R.id.txt_enddate)).getText().toString());
				intent2.putExtra("cus_cd",( (TextView) findViewById(R.id.txt_jang_client) ).getText().toString());
				intent2.putExtra("cus_name",((TextView)findViewById(R.id.txt_jang_clientname)).getText().toString());
				startActivityForResult(intent2,2);
				break;
		}	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0 :
			if (resultCode == RESULT_OK){
				( (TextView) findViewById(R.id.txt_jang_client) ).setText(data.getStringExtra("CLIENT_CODE").toString());
				( (TextView) findViewById(R.id.txt_jang_clientname) ).setText(data.getStringExtra("CLIENT_NAME").toString());
			}
			break; 
		case 2:
			if ( resultCode == RESULT_OK ){
				( (TextView) findViewById(R.id.txt_date) ).setText( data.getStringExtra( "date" ).toString() );
				( (TextView) findViewById(R.id.txt_enddate) ).setText( data.getStringExtra( "enddate" ).toString() );
				( (TextView) findViewById(R.id.txt_jang_client) ).setText( data.getStringExtra( "cus_cd" ).toString() );
				( (TextView) findViewById(R.id.txt_jang_clientname) ).setText( data.getStringExtra( "cus_name" ).toString() );
				//검색버튼 클릭 시와 동일하게 조회시작
				viewId = R.id.btn_search;
				getSearchStart();
			}
			break;
		}
	}
	
	/**
	 * 조회 시작 (네트워크 상태를 검사하고 진행 팝업을 띄운 뒤 조회를 진행하는 Thread 생성 )
	 */		
	public void getSearchStart(){
		// Without a network no dialog is shown and no thread starts.
		if( !FunctionClass.getNetworkState( this ) ) {
			Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show(); 
		}else{
			mProgress.setMessage("잠시만 기다려주세요....");
			// Back cannot dismiss it, so before a result arrives the only way out is the cancel
			// button.
			mProgress.setCancelable(false);	
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mProgress.setCancelable(true);
					// The running search is marked cancelled, so its result no longer reaches the list.
					if( mThread != null ) { mThread.mCancelled = true; mThread.interrupt(); }
					if( mThread != null ) mThread = null;
				}
			});
			mProgress.show();
			// A still-running earlier search is marked cancelled before the reference is replaced,
			// so only the newest thread's message fills the list.
			if( mThread != null && mThread.isAlive() ) { mThread.mCancelled = true; mThread.interrupt(); }
			mThread = new ThreadProcess();
			mThread.start();
		}
	}
	
	/**
	 * 실제 네트워크 통신이 일어나는 영역 ( 실제 네트워크 데이터를 가져오는 부분 )
	 */		
	private class ThreadProcess extends Thread {
		private JSONObject 		json;
		/**
		 * True when resultJangListVO parses as a single JSON object; false otherwise, as for an
		 * array or a missing key.
		 */
		private Boolean  		EX_GUBUN_FLAG = true;
		private volatile boolean	mCancelled = false;
		/**
		 * Filled only on this thread and read by the handler after the message arrives.
		 */
		private final ArrayList<IconTextItem> mResult = new ArrayList<IconTextItem>();
		public void run(){	
			try{
				// Reads the shared viewId when the thread runs; any other value skips straight to
				// message 0 with an empty list.
				switch(viewId){
				case R.id.btn_search:
					
					String SDATE = FunctionClass.getDeleteDot(((TextView)findViewById(R.id.txt_date)).getText().toString().trim());
					String EDATE = FunctionClass.getDeleteDot(((TextView)findViewById(R.id.txt_enddate)).getText().toString().trim());
					String CLIENTID = FunctionClass.getDeleteDot((((TextView)findViewById(R.id.txt_jang_client)).getText().toString().trim()));
					// The path segments are start, end and client, each passed through
					// getDeleteDot, followed by the fixed values 10 and ALL.
					String addr = WebServiceUrl.findResultJangList+SDATE +"/"+ EDATE +"/"+ CLIENTID+"/"+"10"+"/"+"ALL";
				
					Log.e("addr",addr);
					json = JsonClient.connect2(addr);
					
					// 결과가 단건(JSONObject)인지 여러 건(JSONArray)인지 구분
					try{ new JSONObject(json.getString("resultJangListVO")); EX_GUBUN_FLAG = true;}
					catch(JSONException e){EX_GUBUN_FLAG = false; }
					
					// A single object becomes exactly one row, with "true" as its last argument.
					if(EX_GUBUN_FLAG){
						JSONObject resultJangListVO= new JSONObject(json.getString("resultJangListVO"));
						Log.e("resultJangListVO",resultJangListVO.toString());
						mResult.add(new IconTextItem(
									resultJangListVO.getString("FKDAT"), 
									resultJangListVO.getString("CD_NAME"),
									FunctionClass.makeStringWithComma(resultJangListVO.getString("FKIMG")) ,
									FunctionClass.makeStringWithComma(resultJangListVO.getString("NETWR")) ,
									FunctionClass.makeStringWithComma(resultJangListVO.getString("MWSBP")) ,
									FunctionClass.makeStringWithComma(resultJangListVO.getString("WRBTR")),
									FunctionClass.makeStringWithComma(resultJangListVO.getString("TOT_JUN_WOIMAE")),"true"));	
					}else{
						// An empty response skips parsing and posts message 0 with no rows, which
						// the handler reports as no results; a non-empty response without the key
						// fails at getString and posts message 1.
						if(json.length()!=0){
							JSONArray resultJangListVOList = new JSONArray(json.getString("resultJangListVO"));    // 제이슨 파싱합니다 
							Log.e("resultJangListVO",resultJangListVOList.toString());
							// Row i gets getListItemColorFlag(i) as its last argument, unlike the
							// single-object case.
							for(int i=0;i<resultJangListVOList.length();i++){
									mResult.add(new IconTextItem(
										resultJangListVOList.getJSONObject(i).getString("FKDAT"), 
										resultJangListVOList.getJSONObject(i).getString("CD_NAME"),
										FunctionClass.makeStringWithComma(resultJangListVOList.getJSONObject(i).getString("FKIMG")) ,
										FunctionClass.makeStringWithComma(resultJangListVOList.getJSONObject(i).getString("NETWR")) ,
										FunctionClass.makeStringWithComma(resultJangListVOList.getJSONObject(i).getString("MWSBP")) ,
										FunctionClass.makeStringWithComma(resultJangListVOList.getJSONObject(i).getString("WRBTR")),
										FunctionClass.makeStringWithComma(resultJangListVOList.getJSONObject(i).getString("TOT_JUN_WOIMAE")),
										FunctionClass.getListItemColorFlag(i)));
							}
						}
					}
					break;
				}
				// Sent only after every row is parsed, with the thread itself as obj so the
				// handler can check mCancelled and read mResult.
				mHandler.obtainMessage( 0, this ).sendToTarget();
			}catch(Exception e){
				Log.e("Exception",e.toString());
				// Message 1 dismisses the progress dialog and shows an error; the list keeps
				// whatever the adapter holds.
				mHandler.obtainMessage( 1, this ).sendToTarget();
			}
	   }
	}
}
