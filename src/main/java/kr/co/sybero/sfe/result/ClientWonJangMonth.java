/*
 * Shows one client's monthly ledger rows for a start month, end month and client code that arrive
 * as intent extras, and searches again when the user asks. onCreate fills the header fields and
 * starts a search at once. getSearchStart shows a progress dialog and starts a ThreadProcess,
 * which builds a URL from the text views, fetches JSON and fills its own mResult list. The thread
 * then posts a message, and mHandler copies those rows into the adapter on the UI thread. The
 * static viewId picks the branch in onClick, in the worker and in the handler, so it must hold
 * btn_search whenever a search is started.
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
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientWonJangMonth  extends Activity implements View.OnClickListener {
	public static final int DATE_DIALOG_ID = 0;
	/**
	 * Static, so it is shared by every instance; the worker and the handler read it when they run,
	 * not when the search started.
	 */
	public static int viewId = 0;
	/**
	 * Current search worker. Setting this to null in onPause, onStop or on back does not stop the
	 * thread or set mCancelled, so its message can still reach the handler.
	 */
	private ThreadProcess mThread;
	private ProgressDialog mProgress;
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;
	private TextView activeDateDisplay;
	private Calendar activeDate;
	
	private IconTextListAdapter adapter;
	
	SimpleDateFormat sdf;
	
	/**
	 * Made without a Looper argument, so it uses the looper of the thread that created the
	 * activity, and handleMessage runs there. Each message carries its ThreadProcess as obj; what
	 * is 0 on success and 1 on failure.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) { 
			
			// Messages from a cancelled or replaced search are ignored.
			if(msg.obj instanceof ThreadProcess && ((ThreadProcess) msg.obj).mCancelled) return;
			// The progress dialog is dismissed for both success (0) and failure (1). Only success
			// fills and rebinds the list.
			mProgress.dismiss();
			// A failed search leaves the list as it was and only shows an error toast.
			if (msg.what == 0) {
				// 성공
				try{
					switch (viewId) {
						case R.id.btn_search:
							// The rows of the previous search are cleared before this thread's
							// mResult is added, so rows are never mixed across searches.
							if(adapter.mItems != null) adapter.mItems.clear();
							for(IconTextItem item : ((ThreadProcess) msg.obj).mResult) adapter.addItem(item);
							((ListView)findViewById(R.id.client_won_jang_month_listview)).setAdapter(adapter);
							// A search that returned no rows still replaces the list with an empty
							// one and then shows the no-results toast.
							if(adapter == null || adapter.getCount()==0){
								 Toast.makeText(ClientWonJangMonth.this, "조회결과가 없습니다.", Toast.LENGTH_SHORT).show();
							}
							break;
						default:
							break;
					}	
				}catch (Exception e) {
					// An exception here is only logged, so the list may show just part of the
					// rows.
					Log.e("Exception", e.toString());
				}
			}else{
				Toast.makeText(ClientWonJangMonth.this, "조회 중 오류가 발생했습니다.", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.client_won_jang_month_view);
		// One dialog is made here and reused by every search.
		mProgress  = new ProgressDialog(this);//메시지창 초기화
		ActionBar act = getActionBar();
		// 액션바 감춤
		if (act != null) act.hide();
		// 하위 View들을 설정한다.
		FunctionClass.getChildViews(ClientWonJangMonth.this, (LinearLayout)findViewById(R.id.client_won_jang_month_view_root));
		
		((TextView) findViewById(R.id.login_user))
		.setText(Login._SFEG_USERVO.getUSERNAME()+"("+Login._SFEG_USERVO.getUSERID()+")");
		
		// The same four extra keys are written back by the btn_order_state branch of onClick, so
		// the caller gets the fields in the same form.
		String date = getIntent().getStringExtra("date");
		String enddate = getIntent().getStringExtra("enddate");
		String cst1_code = getIntent().getStringExtra("cus_cd");
		String cst1_name = getIntent().getStringExtra("cus_name");
		
		((TextView)findViewById(R.id.txt_date)).setText(date);
		((TextView)findViewById(R.id.txt_enddate)).setText(enddate);
		((TextView)findViewById(R.id.txt_jang_client)).setText(cst1_code);
		((TextView)findViewById(R.id.txt_jang_clientname)).setText(cst1_name);
		
		// 거래처원장 LIST ADPTER
		adapter = new IconTextListAdapter(this, R.id.client_won_jang_month_listview);
		 
		// 이벤트 등록
		((LinearLayout)this.findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout)this.findViewById(R.id.btn_home)).setOnClickListener(this);
		
		((Button)this.findViewById(R.id.btn_back)).setOnClickListener(this);
		((Button)this.findViewById(R.id.btn_search)).setOnClickListener(this);
		((Button)this.findViewById(R.id.btn_order_state)).setOnClickListener(this);
		
		((TextView)this.findViewById(R.id.txt_date)).setOnClickListener(this);
		((TextView)this.findViewById(R.id.txt_enddate)).setOnClickListener(this);
		((TextView)this.findViewById(R.id.txt_jang_client)).setOnClickListener(this);
		// The first search runs without the empty-client check that the search button applies.
		viewId = R.id.btn_search;
		getSearchStart();
	}

	public boolean getNetworkState(){
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo ni_wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo ni_mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
		// Returns true if either Wi-Fi or mobile data is connected.
		return ni_wifi.isConnected() || ni_mobile.isConnected();
	}
	
	 @Override
		protected void onStop() {
			super.onStop();
			if(mThread != null) mThread = null;
		}
	 @Override
		protected void onPause() {
			super.onPause();
			if(mThread != null) mThread = null;
		}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// A repeat count of 0 acts only on the first key-down event of a press, not on
				// auto-repeats.
				if (event.getRepeatCount() == 0)
				{
					if(mThread != null){
						mThread = null;
					}
					// The flag is true here and in the close dialog, but false when the screen
					// returns via btn_order_state.
					ClientWonJang.finishFLAG = true;
					finish();
				}
				break;
		}
		return super.onKeyDown(keyCode, event);
	}
	  
	
	/**
	 * Pads the month to two digits and joins it to the year as a yyyyMM number. For example, a
	 * date in March 2012 gives MONTH 2, so tmp is "03", the number is 201203, and the text becomes
	 * "2012.03". A date in October 2011 gives 201110, which is below 201111, so the toast is shown
	 * and the text is left unchanged. The day is never shown.
	 */
	private void updateDisplay(TextView dateDisplay, Calendar date) { 
		String tmp = "";
		
		if(date.get(Calendar.MONTH) + 1 < 10){
			tmp = "0"+(String.valueOf(date.get(Calendar.MONTH) + 1));
		}else{
			tmp = String.valueOf(date.get(Calendar.MONTH) + 1);
		}
		
		if(Integer.parseInt(String.valueOf(date.get(Calendar.YEAR))+tmp) < 201111){
			Toast.makeText(ClientWonJangMonth.this, "2011년 11월 이전 데이터는 조회가 불가합니다.", Toast.LENGTH_SHORT).show();
			return;
		}else{
			dateDisplay.setText(
					new StringBuilder()
					.append(date.get(Calendar.YEAR)).append(".")
					.append(tmp));
		}
		
		
	}  
	 
	/**
	 * The target view and calendar must be stored before showDialog, because onCreateDialog,
	 * onPrepareDialog and the date listener all read them.
	 */
	public void showDateDialog(TextView dateDisplay, Calendar date) {
		activeDateDisplay = dateDisplay; 
		activeDate = date;
		this.showDialog(DATE_DIALOG_ID);
	}

	private void unregisterDateDisplay() {
		activeDateDisplay = null;
		activeDate = null;
	}  
	@Override
	protected Dialog onCreateDialog(int id) { 
		Dialog rDialog = null;
		switch (id) { 
			case DATE_DIALOG_ID:
				// A managed dialog is created only once per id; later calls to showDialog go
				// through onPrepareDialog instead, which resets the picker to activeDate.
				Calendar date = activeDate != null ? activeDate : Calendar.getInstance();
				rDialog = new DatePickerDialog(this,
					dateSetListener,
					date.get(Calendar.YEAR), 
					date.get(Calendar.MONTH), 
					date.get(Calendar.DAY_OF_MONTH));
				break;
		}
		return rDialog;
	}
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
			case DATE_DIALOG_ID:
				if(activeDate != null) ((DatePickerDialog) dialog).updateDate(
						activeDate.get(Calendar.YEAR),
						activeDate.get(Calendar.MONTH),
						activeDate.get(Calendar.DAY_OF_MONTH));
				break;
		}
	} 
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// With no registered target, a picked date is ignored.
			if(activeDate == null || activeDateDisplay == null) return;
			activeDate.set(Calendar.YEAR, year);
			activeDate.set(Calendar.MONTH, monthOfYear);
			activeDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updateDisplay(activeDateDisplay, activeDate);
			// Clearing the target after each pick means that a later onDateSet with no new
			// showDateDialog does nothing.
			unregisterDateDisplay();
		}
	};   
	@Override
    protected void onResume() {
		super.onResume();
	} 

	@Override
	public void onClick(View v) {
		// Every click overwrites the shared viewId, including clicks on the date and client
		// fields.
		viewId = v.getId();
		switch(viewId){
			case R.id.btn_home://홈

				// 버튼 클릭시 화면전환
				FunctionClass.btnLogoutHome(ClientWonJangMonth.this, false, false);
				break;
				
			case R.id.btn_logout://로그아웃
							
				FunctionClass.btnLogoutHome(ClientWonJangMonth.this, true, true);
				break;
				
			case R.id.btn_back://닫기
				// Closing needs confirmation; only the confirm button sets the flag and finishes.
				aDialog = new AlertDialog.Builder(ClientWonJangMonth.this);

				aDialog.setTitle("거래처원장 창을 닫으시겠습니까?");
				// 확인 버튼
				aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) 
					{
						ClientWonJang.finishFLAG = true;
						finish();
					}
				});

				// 취소 버튼
				aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) 
					{
						
					}
				});
				
				// AlertDialog 생성
				ad = aDialog.create();
				ad.show();
				break;
				
			case R.id.btn_search:
				// 거래처 데이터를 체크한다.
				if(FunctionClass.isNullOrBlank(((TextView)findViewById(R.id.txt_jang_client)).getText().toString())){
					Toast.makeText(ClientWonJangMonth.this, "거래처를 선택하셔야 합니다.", Toast.LENGTH_SHORT).show();
				}else{
					getSearchStart();
				}
				
				break;
				
			case R.id.txt_date:
				// The picker always opens at today's date, not at the month already shown in the
				// field.
				showDateDialog(((TextView)this.findViewById(R.id.txt_date)),Calendar.getInstance());
				break;
				
			case R.id.txt_enddate:
				showDateDialog(((TextView)this.findViewById(R.id.txt_enddate)),Calendar.getInstance());
				break;

			case R.id.txt_jang_client:
				// Opens the client search popup with request code 0; the chosen code and name come
				// back through onActivityResult.
				Intent intent = new Intent(this, ClientSearchPopup.class);
				intent.putExtra("GUBUN", R.layout.client_won_jang_view);
				intent.putExtra("USERID", Login._SFEG_USERVO.getUSERID()); 
				intent.putExtra("USERNAME", Login._SFEG_USERVO.getUSERNAME());
				startActivityForResult(intent, 0);
				break;
			case R.id.btn_order_state: 
				// Returns the current field values to the caller with RESULT_OK instead of running
				// a search here.
				Intent resultIntent = new Intent();
			
				resultIntent.putExtra("date", ((TextView)findViewById(R.id.txt_date)).getText().toString());
				resultIntent.putExtra("enddate", ((TextView)findViewById(R.id.txt_enddate)).getText().toString());
				resultIntent.putExtra("cus_cd", ((TextView)findViewById(R.id.txt_jang_client)).getText().toString());
				resultIntent.putExtra("cus_name", ((TextView)findViewById(R.id.txt_jang_clientname)).getText().toString());
 
				setResult(RESULT_OK, resultIntent);
				
				ClientWonJang.finishFLAG = false;
				finish();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
			// Only request code 0, the client popup, is handled; a cancelled popup leaves both
			// fields unchanged.
			case 0:
				if(resultCode == Activity.RESULT_OK)
				{
					// 거래코드 셋팅
					((TextView)findViewById(R.id.txt_jang_client)).setText(data.getStringExtra("CLIENT_CODE").toString());
					((TextView)findViewById(R.id.txt_jang_clientname)).setText(data.getStringExtra("CLIENT_NAME").toString());
				}
				break;
		} 
	}
	public void getSearchStart(){
		
		// With no network, no dialog is shown and no thread is started.
		if(FunctionClass.getNetworkState(this)){
			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);
			// The cancel button makes the dialog cancelable and marks the running search cancelled,
			// so its result no longer reaches the list.
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					  
					// The cancel button makes the dialog cancelable and marks the running search
					// cancelled, so its result no longer reaches the list.
					mProgress.setCancelable(true);
					if(mThread != null){
						mThread.mCancelled = true;
						mThread.interrupt();
						mThread = null;
					}
				}
			});
			
			mProgress.show();
			// A search still running is marked cancelled before the new one starts, so the handler
			// drops its late message.
			if(mThread != null && mThread.isAlive()){ mThread.mCancelled = true; mThread.interrupt(); }
			mThread = new ThreadProcess();
			mThread.start();
		}else{
			Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Worker for one search, created new for each search. It fills mResult off the UI thread and
	 * hands itself to mHandler as the message object.
	 */
	private class ThreadProcess extends Thread { 
 
		private JSONObject json; 
		/**
		 * True when resultJangListVO parses as a single JSON object, false when it does not, in
		 * which case it is read as an array.
		 */
		private Boolean EX_GUBUN_FLAG = true;
		private volatile boolean mCancelled = false;
		/**
		 * Filled only on this thread and read by the handler after the message is posted.
		 */
		private final ArrayList<IconTextItem> mResult = new ArrayList<IconTextItem>();
		
		public void run() {
			try { 
				
				// viewId is static and set by onCreate and onClick, and only btn_search runs a
				// query; for any other view the success message is sent without a fetch.
				switch (viewId) {
					// 거래처원장 메인리스트 조회(조회버튼)
					case R.id.btn_search: 
										
						// The fields are read as shown, such as "2012.03", and passed through
						// getDeleteDot before being put into the URL path.
						String SDATE = FunctionClass.getDeleteDot(((TextView)findViewById(R.id.txt_date)).getText().toString().trim());
						String EDATE = FunctionClass.getDeleteDot(((TextView)findViewById(R.id.txt_enddate)).getText().toString().trim());
						String CLIENTID = FunctionClass.getDeleteDot(((TextView)findViewById(R.id.txt_jang_client)).getText().toString().trim());
						
						// The path segments are, in order: start month, end month, client code,
						// the fixed value 10, and ALL.
						String addr = WebServiceUrl.findResultJangMonthList+
						SDATE+"/"+			//시작일자
						EDATE+"/"+			//종료일자
						CLIENTID+"/"+				//거래처
						"10"+"/"+
						"ALL"								//전체
						;
						
						Log.e("addr", addr); 
						
						json = JsonClient.connect2(addr);
						try{
							// The server sends one row as an object and several rows as an array,
							// so a trial parse as an object decides which branch below reads the
							// rows.
							new JSONObject(json.getString("resultJangListVO"));
							EX_GUBUN_FLAG = true;
						}catch (JSONException ex){ 
							// 리스트 항목이 두개이상일경우 -> JSONArray
							EX_GUBUN_FLAG = false;
						}
						
						if(EX_GUBUN_FLAG){
							JSONObject sfeList = new JSONObject(json.getString("resultJangListVO"));
							Log.e("resultJangListVO", sfeList.toString());
							
							// A single row always gets the color flag "true".
							mResult.add(
								new IconTextItem(
									sfeList.getString("YYYYMM"),//날짜
									FunctionClass.makeStringWithComma(sfeList.getString("m_MACHULE")),//매출
									FunctionClass.makeStringWithComma(sfeList.getString("m_MACHULE_VAT")),//부가세
									FunctionClass.makeStringWithComma(sfeList.getString("m_MACHULE_SUM")),//매출합계
									FunctionClass.makeStringWithComma(sfeList.getString("m_SUGUM")),//입금액
									sfeList.getString("HOI_DAY"),
									FunctionClass.makeStringWithComma(sfeList.getString("TOT_WOIMAE")),//누적 판매
									FunctionClass.makeStringWithComma(sfeList.getString("DANG_WOIMAE")),//당월판매
									"true"//색상
								)
							
							);
						}else{
							 
							// An empty response object adds no rows. If the key is missing,
							// getString throws and the failure message is sent.
							if(json.length() != 0) {
								JSONArray sfeList = new JSONArray(json.getString("resultJangListVO"));
								Log.e("resultJangListVO", sfeList.toString()); 
								
								for(int i=0; i< sfeList.length(); i++){ 
									mResult.add(
										new IconTextItem(
											sfeList.getJSONObject(i).getString("YYYYMM"),//날짜 
											FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("m_MACHULE")),//매출
											FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("m_MACHULE_VAT")),//부가세
											FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("m_MACHULE_SUM")),//매출합계
											FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("m_SUGUM")),//입금액
											sfeList.getJSONObject(i).getString("HOI_DAY"),
											FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("TOT_WOIMAE")),//누적 판매
											FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("DANG_WOIMAE")),//당월판매
											FunctionClass.getListItemColorFlag(i)//색상
										)
									); 
								} 
							}
						} 
						break;
				} 
				// Success is also reported when viewId is not btn_search; then no fetch is made
				// and mResult is empty.
				mHandler.obtainMessage(0, this).sendToTarget();
			} catch (Exception e) {
				Log.e("Exception", e.toString());
				// Any exception, from the network call or from JSON parsing, is logged and
				// reported as message 1.
				mHandler.obtainMessage(1, this).sendToTarget();
			}
		} 
	}
}
