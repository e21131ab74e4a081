/*
 * Shows a per-client table of amounts over twelve months for a chosen month and manager, fetched
 * from a web service. Clicking the search button stores the clicked view in the static view field,
 * shows a cancellable progress dialog and starts a ThreadProcess. That thread builds a fresh list
 * adapter and twelve month labels from the JSON reply, then posts a message to mHandler. The
 * handler drops any message whose sender is no longer mThread, then installs the worker's adapter
 * and labels, or shows strErr on failure. The month comes from a date picker limited to the last
 * twelve months, and the manager ID from a search popup's result.
 */
package kr.co.sybero.sfe.rx.lc;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RxClientSearch extends Activity implements View.OnClickListener{
	/**
	 * Request id passed to showDialog and matched in onCreateDialog to build the month picker.
	 */
	public static final int DATE_DIALOG_ID = 0;
	/**
	 * Last view clicked, kept in a static field and cleared in onDestroy; the worker thread and
	 * the handler both branch on its id.
	 */
	public static View view;
	private ProgressDialog mProgress;
	public static DecimalFormat dec = new DecimalFormat("###,###,###,###");
	private ThreadProcess mThread;
	/**
	 * Error text set by the worker before it posts a what=1 message; the handler shows it in an
	 * alert.
	 */
	private String strErr = "";
    private QuickActionVertical qa;	//QuickActionPopup
    private Context ctx;
    private AlertDialog.Builder	aDialog;	//리스트 항목 QA
	private Intent intent;
	private AlertDialog ad;
	private IconTextListAdapter adapter;
	/**
	 * Twelve month header labels, filled by the worker from the first result row and copied into
	 * tv_date1 to tv_date12 by the handler.
	 */
	private String[] arrMonth;
	/**
	 * Manager ID used in the search URL; it starts as the logged-in user and is replaced by the ID
	 * returned from the manager popup.
	 */
	private String USERID = "";
	/**
	 * Shows the logged-in user, sets the standard month to the current one and makes the logged-in
	 * user the default manager before wiring the click handlers.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rx_client_search_view);
		ctx = this;
		mProgress = new ProgressDialog(this);
		//ActionBar 설정
		ActionBar ab = getActionBar();
		if(ab!=null){
			ab.hide();
		}
		FunctionClass.getChildViews(this,(LinearLayout)findViewById(R.id.rx_search_view_root));
		((TextView)findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+"("+Login._SFEG_USERVO.getUSERID()+")");
		// Each search fills an adapter of its own, which the handler puts in place of this one.
		adapter = new IconTextListAdapter(RxClientSearch.this, R.layout.rx_client_search_view);
		((TextView)findViewById(R.id.txt_stand_date)).setText(FunctionClass.getToday_YYYYMM_tab_dot());			
		USERID =Login._SFEG_USERVO.getUSERID();
		((TextView)findViewById(R.id.txt_rx_manager_name)).setText(Login._SFEG_USERVO.getUSERNAME());
		((Button)findViewById(R.id.btn_back)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_rx_search)).setOnClickListener(this);
		((TextView)findViewById(R.id.txt_stand_date)).setOnClickListener(this);
		((TextView)findViewById(R.id.txt_rx_manager_name)).setOnClickListener(this);
		// Records the screen visit through FunctionClass.menuLogReg, passing Login.bMenuLogUse.
		FunctionClass.menuLogReg(this.getClass().getName(), Login.bMenuLogUse);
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
	protected void onDestroy() {
		super.onDestroy();
		// With mThread null, any result a running worker still posts fails the sender check in the
		// handler and is dropped.
		view = null;
		mThread = null;
	}
	/**
	 * Ends this screen and brings MenuView forward with CLEAR_TOP and SINGLE_TOP, so an existing
	 * MenuView receives the KILL_ACT flag instead of a new one being stacked.
	 */
	private void close(boolean KILL) {
		finish();
		final Intent intent = new Intent(this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first key-down event calls finish, so holding the key does not repeat it;
			// the event is still passed to the superclass.
			if (event.getRepeatCount() == 0) {
				finish();
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs on the thread that created the activity, so every view update after a search happens
	 * here rather than in the worker.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A worker that was cancelled or replaced by a newer search no longer equals mThread,
			// so its result is ignored and the progress dialog is left as is.
			if (msg.obj != mThread) return;
			mProgress.dismiss();
			if (msg.what == 0) {
				try {
					switch (view.getId()) {
					case R.id.btn_rx_search://검색시, date 변경
						// Takes the adapter the worker built, so the list shows only this search's
						// rows.
						adapter = mThread.adapter;
						((ListView)findViewById(R.id.rx_search_listview)).setAdapter(adapter);
						((TextView)findViewById(R.id.tv_date1)).setText(arrMonth[0]);
						((TextView)findViewById(R.id.tv_date2)).setText(arrMonth[1]);
						((TextView)findViewById(R.id.tv_date3)).setText(arrMonth[2]);
						((TextView)findViewById(R.id.tv_date4)).setText(arrMonth[3]);
						((TextView)findViewById(R.id.tv_date5)).setText(arrMonth[4]);
						((TextView)findViewById(R.id.tv_date6)).setText(arrMonth[5]);
						((TextView)findViewById(R.id.tv_date7)).setText(arrMonth[6]);
						((TextView)findViewById(R.id.tv_date8)).setText(arrMonth[7]);
						((TextView)findViewById(R.id.tv_date9)).setText(arrMonth[8]);
						((TextView)findViewById(R.id.tv_date10)).setText(arrMonth[9]);
						((TextView)findViewById(R.id.tv_date11)).setText(arrMonth[10]);
						((TextView)findViewById(R.id.tv_date12)).setText(arrMonth[11]);
						// The worker reports an empty adapter as success, so the no-results alert
						// comes from here.
						if(adapter == null || adapter.getCount() == 0) 
							new AlertDialog.Builder(RxClientSearch.this).setMessage("조회결과가 없습니다.").setPositiveButton("확인",null).show();
						break;
					}
				} catch (Exception e) {
					// A failure while applying the result, such as a null view or a missing month
					// label, is only logged.
					Log.e("Exception", e.toString());
				}
			} else {
				// Any what value other than 0 carries the worker's failure text in strErr.
				new AlertDialog.Builder(RxClientSearch.this).setMessage(strErr).setPositiveButton("확인", null).show();
			}
		}
		
	};
	/**
	 * Dialog 생성(Activity.showDialog()에 의해)
	 */
	@Override
	protected Dialog onCreateDialog(final int id) {
		// The picker opens on today's date. Because the activity keeps a dialog once it is created
		// for an id, later showDialog calls reuse that first date. Unknown ids return null.
		final Calendar c = Calendar.getInstance();
		final int cyear = c.get(Calendar.YEAR);
		final int cmonth = c.get(Calendar.MONTH);
		final int cday = c.get(Calendar.DAY_OF_MONTH);
		final Dialog dialog;

		switch (id) {
		case DATE_DIALOG_ID://기준월 선택 DatePickerDialog
				dialog = new DatePickerDialog(this, mDataSetListener, cyear,cmonth, cday);	
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	/**
	 * Dialog창의 날짜 선택 리스너 
	 */
	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {

		// Accepts the picked month only if it is not earlier than the same month one year ago. DT1
		// is today minus twelve months and DT2 is the picked date, both as yyyyMM integers, and
		// the leading year makes integer order match calendar order. If today is in month 05 of
		// year Y, picking month 04 of Y-1 gives a smaller DT2 and shows the alert, while month 05
		// of Y-1 is accepted.
		public void onDateSet(final DatePicker view, final int year, final int monthOfYear,final int dayOfMonth) {
			
			String tmp;
			// Pads the month to two digits, so the label is the year, a dot and, for March, 03.
			if((monthOfYear+1)<10){
				tmp = "0"+String.valueOf(monthOfYear+1);
			}else{
				tmp = String.valueOf(monthOfYear+1);
			}
			
			String date_selected = String.valueOf(year)+"."+tmp;			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
			Date date;
			Calendar calendar = Calendar.getInstance(Locale.KOREA);
			calendar.add(Calendar.MONTH, -12);
			date = calendar.getTime();
			String DT1 = sdf.format(date);
			// The same calendar is reused after DT1 was read; setting year, month and day replaces
			// the shifted date.
			calendar.set(year, monthOfYear, dayOfMonth);			
				date = calendar.getTime();
			String DT2 = sdf.format(date);
			//12개월 이전의 월은 선택할 수 없음
			if(Integer.parseInt(DT1)>Integer.parseInt(DT2)){
				new AlertDialog.Builder(RxClientSearch.this).setMessage("최근 12개월까지만 조회 가능합니다.")
				.setPositiveButton("확인", null).show();
			}else{
				((TextView) findViewById(R.id.txt_stand_date)).setText(date_selected);
			}
			
		}
	};
	/**
	 * Stores v in the static view before dispatching, because the worker and the handler branch on
	 * its id after this call returns.
	 */
	public void onClick(final View v) {
		view = v;
		switch (view.getId()) {
		case R.id.btn_home	  :
			FunctionClass.btnLogoutHome(RxClientSearch.this,false,false);
		break;		
		case R.id.btn_logout:
			FunctionClass.btnLogoutHome(RxClientSearch.this,true,true);
		break;
		case R.id.btn_back:
			finish();
		break;
		case R.id.btn_rx_search://검색버튼
			try {
				// With no network only a toast is shown and no thread starts.
				if(!FunctionClass.getNetworkState(RxClientSearch.this)){//네트워크 상태 검사
					Toast.makeText(RxClientSearch.this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
				}
				else{
					// Each search gets a new progress dialog; the handler dismisses whichever
					// dialog mProgress holds when the result arrives.
					mProgress=new ProgressDialog(RxClientSearch.this);
					mProgress.setMessage("잠시만 기다려주세요....");
					mProgress.setCancelable(false);
					mProgress.setButton("취소", new DialogInterface.OnClickListener() {
								
								public void onClick(DialogInterface dialog, int which) {
									// Only drops the reference; the running thread is not stopped,
									// but the handler ignores its result.
									mProgress.setCancelable(true);
									mThread = null;
									
								}
							});
					mProgress.show();			
					// The new thread stores the previous mThread in mPrev while it is constructed,
					// before this assignment, so it can interrupt a search that is still running.
					mThread = new ThreadProcess();
					mThread.start();
				}
				} catch (Exception e) {
					Log.e("Exception",e.toString());
				}
			break;
		case R.id.txt_stand_date://날짜 변경
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.txt_rx_manager_name:
		// For the user ID citdev, a fixed GUBUN value is sent alone; every other user sends the
		// layout id as GUBUN plus their ZZJKC and ORGEH values. The result comes back under the
		// layout id as request code.
		this.intent = new Intent(this, ManagerSearchPopup.class);
		if(Login._SFEG_USERVO.getUSERID().trim().equals("citdev")){
			this.intent.putExtra("GUBUN", 1030919);
		}else{
			this.intent.putExtra("GUBUN", R.layout.rx_client_search_view);
			this.intent.putExtra("ZZJKC", Login._SFEG_USERVO.getZZJKC());
			this.intent.putExtra("ORGEH", Login._SFEG_USERVO.getORGEH());
		}
		startActivityForResult(intent, R.layout.rx_client_search_view);
		break;
		default :
		break;
		}
	}
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Any OK result is applied without checking requestCode. The returned USERID becomes the
		// manager for later searches, and the ID and USERNAME are shown on screen.
		if (resultCode == RESULT_OK) {
			Log.e("date", data.toString());
			Log.e("USERID", data.getStringExtra("USERID").toString());
			Log.e("USERNAME", data.getStringExtra("USERNAME").toString());
			USERID = data.getStringExtra("USERID").toString();
			((TextView)findViewById(R.id.txt_rx_manager_code)).setText(data.getStringExtra("USERID").toString());
			((TextView)findViewById(R.id.txt_rx_manager_name)).setText(data.getStringExtra("USERNAME").toString());
		}
	}
	/**
	 * Runs one search off the main thread and reports through mHandler with itself as the message
	 * object, so the handler can tell whether it is still the current search.
	 */
	private class ThreadProcess extends Thread {
		private JSONArray mJsonarr;
		private Boolean EX_GUBUN_FLAG = true;
		private JSONObject json;
		private JSONObject jsonConnect;
		/**
		 * Filled only by this thread; the handler installs it after a what=0 message.
		 */
		private IconTextListAdapter adapter = new IconTextListAdapter(RxClientSearch.this, R.layout.rx_client_search_view);
		/**
		 * Set while the thread object is constructed, before onClick assigns it to mThread, so it
		 * holds the previous search.
		 */
		private final Thread mPrev = mThread;
		@Override
		public void run() {
			try {
				// Interrupting only signals the older thread; the handler still ignores that
				// thread's result because it is no longer mThread.
				if (mPrev != null && mPrev.isAlive()) {
					mPrev.interrupt();
				}
				switch (view.getId()) {
				case R.id.btn_rx_search://1. 검색
					// Each search fills its own adapter; the handler shows it.
					if(adapter.mItems!=null){
						adapter.mItems.clear();
					}
					
					String YYMM = FunctionClass.getDeleteDot(((TextView)findViewById(R.id.txt_stand_date)).getText().toString().trim());
					
					// The request path is the service base, then the month, a slash and the
					// manager ID in USERID.
					String addr = WebServiceUrl.findRxClientList+YYMM+"/"+USERID;
					Log.e("addr", addr);
					json = JsonClient.connect2(addr);
					// A null or empty JSON object counts as no results.
					if (json != null && json.length() != 0) {
						String strJsonGubun = "";
						//rxListVO가 단일 객체이면 배열로 감싸고, 배열이면 그대로 사용
						try {
							// rxListVO may arrive as one object or as an array. A single object is
							// wrapped in brackets so both forms parse as an array below, and text
							// that is neither gives the no-results error.
							new JSONObject(json.getString("rxListVO"));
							strJsonGubun = "["+json.getString("rxListVO")+"]";
						} catch (JSONException e) {
							try{
								new JSONArray(json.getString("rxListVO"));
								strJsonGubun = json.getString("rxListVO");
							}catch (Exception e1) {
								strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
								mHandler.obtainMessage(1, this).sendToTarget();
								// Leaves the switch, so no success message follows the error
								// message.
								break;
							}							
						}
						
						JSONArray sfeList = new JSONArray(strJsonGubun);
						Log.e("rxListVO", sfeList.toString());
						
						// An empty array makes getJSONObject(0) throw, and the outer catch reports
						// the exception text as the error.
						arrMonth = new String[12];
						arrMonth[0] = sfeList.getJSONObject(0).getString("MONTH01");
						arrMonth[1] = sfeList.getJSONObject(0).getString("MONTH02");
						arrMonth[2] = sfeList.getJSONObject(0).getString("MONTH03");
						arrMonth[3] = sfeList.getJSONObject(0).getString("MONTH04");
						arrMonth[4] = sfeList.getJSONObject(0).getString("MONTH05");
						arrMonth[5] = sfeList.getJSONObject(0).getString("MONTH06");
						arrMonth[6] = sfeList.getJSONObject(0).getString("MONTH07");
						arrMonth[7] = sfeList.getJSONObject(0).getString("MONTH08");
						arrMonth[8] = sfeList.getJSONObject(0).getString("MONTH09");
						arrMonth[9] = sfeList.getJSONObject(0).getString("MONTH10");
						arrMonth[10] = sfeList.getJSONObject(0).getString("MONTH11");
						arrMonth[11] = sfeList.getJSONObject(0).getString("MONTH12");
						
						// Each row becomes one list item: client ID, client name, the total RX_AMT
						// and twelve monthly amounts with commas, plus a color flag chosen by row
						// index.
						for(int i=0;i<sfeList.length();i++){
							adapter.addItem(new IconTextItem(sfeList.getJSONObject(i).getString("CLIENTID"),
															 sfeList.getJSONObject(i).getString("CLIENT_NAME"), 
															 FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_AMT")),//합계
															 FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_AMT01")),
															 FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_AMT02")),
															 FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_AMT03")),
															 FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_AMT04")),
															 FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_AMT05")),
															 FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_AMT06")),
															 FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_AMT07")),
															 FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_AMT08")),
															 FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_AMT09")),
															 FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_AMT10")),
															 FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_AMT11")),
															 FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_AMT12"))
															 ,FunctionClass.getListItemColorFlag(i)));
						}
						// Posted only after every row has been added, so the handler never sees a
						// partly filled adapter.
						mHandler.obtainMessage(0, this).sendToTarget();	
					}
					else{
						strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
						mHandler.obtainMessage(1, this).sendToTarget();
					}
					break;
				} 
			} catch (Exception e) {
				// Any JSON or network failure reaches the handler as a what=1 message carrying the
				// exception text.
				strErr = e.toString();
				Log.e("RxClientSearch Exception : "+strErr, e.toString());
				mHandler.obtainMessage(1, this).sendToTarget();
			}
		}
	}
}
