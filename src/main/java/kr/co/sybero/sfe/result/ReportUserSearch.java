/*
 * Shows a per-employee sales and collection results screen for a month range within one year. The
 * user picks a start month, an end month and a manager. A background ThreadProcess then calls a
 * web service, turns each returned row into a list item and adds up the money columns. It posts
 * itself to a UI-thread handler, which fills the list and the totals row. The static viewId holds
 * the last clicked view. It chooses both the service (one manager's list or the login user's
 * org-unit total list) and how the handler renders. Tapping a row opens ReportClientSearch with
 * the months and that row's manager.
 */
package kr.co.sybero.sfe.result;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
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

public class ReportUserSearch extends Activity implements View.OnClickListener {
	
	/**
	 * Last clicked view id, written by onClick. The date listener, the search thread and the
	 * handler all read it. A tap on a date field also overwrites it, and the next search button
	 * click sets it back to a search id.
	 */
	public static int viewId;
	/**
	 * Both date fields open this same dialog id; onDateSet uses viewId to decide which field gets
	 * the picked month.
	 */
	public static final int DATE_DIALOG_ID = 0;
	
	public static ServerDate SD = new ServerDate();
	
	private int DATE_START_END_DIV = 0;
	
	/**
	 * One dialog instance reused by every search; getSearchStart reconfigures it before each show.
	 */
	private ProgressDialog mProgress;
	
	private IconTextListAdapter adapter;
	
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;
	
	private String strErr;
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_user_search_view);
                
        // Created once here, and getSearchStart reconfigures it before each search.
        mProgress = new ProgressDialog(this);
        
        ActionBar actionBar = getActionBar();
        if( actionBar!=null ) actionBar.hide();
        
        FunctionClass.getChildViews(ReportUserSearch.this, (LinearLayout) findViewById(R.id.report_user_search_view_root));
        ((TextView) findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+"("+Login._SFEG_USERVO.getUSERID()+")");
        
        ((TextView) findViewById(R.id.tv_start_date)).setText(FunctionClass.getToday_YYYYMMDD_tab_dot().substring(0, 7));
        ((TextView) findViewById(R.id.tv_end_date)).setText(FunctionClass.getToday_YYYYMMDD_tab_dot().substring(0, 7));
        ((Button) findViewById(R.id.btn_manager_code)).setText(Login._SFEG_USERVO.getUSERID());
    	((TextView) findViewById(R.id.txt_manager_name)).setText(Login._SFEG_USERVO.getUSERNAME());
        
		// A single adapter serves every search. Its items are cleared and refilled rather than the
		// adapter being replaced.
		adapter = new IconTextListAdapter(this, R.id.report_user_listview);
		
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_report_user_search)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_start_date)).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_end_date)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_manager_code)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_search_total_manager_report)).setOnClickListener(this);
		
		FunctionClass.menuLogReg(getClass().getName(), Login.bMenuLogUse);
		
		// Only users whose MANAGER_GBN is "Y" see the total report button.
		if (Login._SFEG_USERVO.getMANAGER_GBN().equals("Y")){
			((Button) findViewById(R.id.btn_search_total_manager_report)).setVisibility(View.VISIBLE);
		} else {
			((Button) findViewById(R.id.btn_search_total_manager_report)).setVisibility(View.GONE);
		} 
		
		// performClick runs onClick, so it sets viewId and starts a search as soon as the screen
		// opens. Managers get the total report. Others get the user report for their own id, which
		// was just put on the manager button.
		if ("Y".equals(Login._SFEG_USERVO.getMANAGER_GBN())){
			((Button) findViewById(R.id.btn_search_total_manager_report)).performClick();
		} else {
			((Button) findViewById(R.id.btn_report_user_search)).performClick();
		}
    }
	
	/**
	 * Empties the shared adapter, refreshes the list and blanks all seven total fields. It runs
	 * before each search and on every empty or failed result.
	 */
	private void listViewClear(){
		if( adapter.mItems!=null ) adapter.mItems.clear();
		adapter.notifyDataSetChanged();
		((ListView) findViewById(R.id.report_user_listview)).setAdapter(adapter);
        
        ((TextView) findViewById(R.id.tv_tot_MGOLEAMT)).setText("");
        ((TextView) findViewById(R.id.tv_tot_MACHULE)).setText("");
        ((TextView) findViewById(R.id.tv_tot_MACHULE_RATE)).setText("");
        ((TextView) findViewById(R.id.tv_tot_SGOLEAMT)).setText("");
        ((TextView) findViewById(R.id.tv_tot_SUGUM)).setText("");
        ((TextView) findViewById(R.id.tv_tot_SUGUM_RATE)).setText("");
        ((TextView) findViewById(R.id.tv_tot_HWANIP)).setText("");
	}
	
    /**
     * Without a network only a toast is shown and no thread starts. The progress dialog cannot be
     * dismissed by Back. Cancel marks the running search cancelled, so its result no longer
     * reaches the list.
     */
    public void getSearchStart(){
    	
    	// With no network nothing else happens: no progress dialog, and mThread stays as it was.
    	if( !FunctionClass.getNetworkState(ReportUserSearch.this) ){
    		Toast.makeText(ReportUserSearch.this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
    	} else {
    		mProgress.setMessage("잠시만 기다려주세요....");
    		mProgress.setCancelable(false);
    		// The thread is built before the cancel button so the listener can capture it.
    		// Construction also sets its mPrev from mThread, which at this point is still the
    		// previous search.
    		final ThreadProcess thread = new ThreadProcess();
    		mProgress.setButton("취소", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				mProgress.setCancelable(true);
    				thread.mCancelled = true;
    				thread.interrupt();
    				// Clearing mThread means the next search has no previous thread to interrupt.
    				mThread = null;
    			}
    		});
    		mProgress.show();
    		// Assigned only after construction, so this search becomes the previous one that the
    		// next search's mPrev will see.
    		mThread = thread;
    		mThread.start();
    	}
    	
    }
	
    /**
     * Only the reference is dropped. The running search keeps its mCancelled false, so its result
     * can still reach the handler.
     */
    protected void onStop() {
    	super.onStop();
    	mThread = null;
    }

    protected void onPause() {
        super.onPause();
        mThread = null;
    }
    
    /**
     * Finishes this screen and opens MenuView. CLEAR_TOP with SINGLE_TOP brings an existing
     * MenuView forward and removes the activities above it. KILL is passed along as the KILL_ACT
     * extra.
     */
    private void close(boolean KILL) {
    	ReportUserSearch.this.finish();
		Intent intent = new Intent(ReportUserSearch.this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}
    
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first Back event acts. Held-key repeats are ignored, and the event still
			// goes on to super.
			if( event.getRepeatCount() == 0 ) {
				mThread = null;
				ReportUserSearch.this.finish();
			}
			break;
		default:
			break;
	}
        
        return super.onKeyDown(keyCode, event);
	}
	/**
	 * Writes the picked year and month, in "year.MM" form, into whichever date field viewId names.
	 */
	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			
			String tmp = "";
		
			// monthOfYear is zero-based, so 4 becomes "05" and 11 becomes "12".
			if ((monthOfYear+1)<10){
				tmp = "0"+String.valueOf(monthOfYear+1);
			} else {
				tmp = String.valueOf(monthOfYear+1);
			}
			
			// the day is formatted but not used: only year and month are shown
			String day = "";
			if (dayOfMonth<10){
				day = "0"+String.valueOf(dayOfMonth);
			} else {
				day = String.valueOf(dayOfMonth);
			}
			
			// Gives the seven-character "year.MM" text that the search thread later strips of its
			// dot and splits into year and month.
			String date_selected = String.valueOf(year)+"."+tmp;
			switch (viewId) {
				case R.id.tv_start_date:
					((TextView) findViewById(R.id.tv_start_date)).setText(date_selected);
					break;
				case R.id.tv_end_date:
					((TextView) findViewById(R.id.tv_end_date)).setText(date_selected);
					break;
			}
			
		}
	};
	
	/**
	 * The Activity calls this only the first time a dialog id is shown and reuses the dialog
	 * afterwards. So the dialog opens on today's date the first time and on the last picked date
	 * after that.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		final Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);
		switch (id) {
			case DATE_DIALOG_ID:
				dialog = new DatePickerDialog(this, mDataSetListener, cyear, cmonth, cday);
				break;
		}
		return dialog;
	}
	
	public void onClick(View v) {
		// Set before branching, so a search started below sees its own button id in viewId.
		viewId = v.getId();
		
		switch (viewId) {
			case R.id.btn_home:
				FunctionClass.btnLogoutHome(ReportUserSearch.this, false, false);
				break;
			case R.id.btn_logout:
				FunctionClass.btnLogoutHome(ReportUserSearch.this, true, true);
				break;
			case R.id.btn_back:
				ReportUserSearch.this.finish();
				break;
			case R.id.tv_start_date:
				showDialog(DATE_DIALOG_ID);
				break;
			case R.id.tv_end_date:
				showDialog(DATE_DIALOG_ID);
				break;
			case R.id.btn_manager_code:{
				Intent intent = new Intent(this, ManagerSearchPopup.class);
				// This user id gets a fixed GUBUN and no ZZJKC or ORGEH filter. Every other user
				// gets the layout id as GUBUN plus their own ZZJKC and ORGEH.
				if(Login._SFEG_USERVO.getUSERID().trim().equals("citdev")){
					intent.putExtra("GUBUN", 1030919);
				} else {
					intent.putExtra("GUBUN", R.layout.report_user_search_view);
					intent.putExtra("ZZJKC", Login._SFEG_USERVO.getZZJKC());
					intent.putExtra("ORGEH", Login._SFEG_USERVO.getORGEH());
				}
				// Request code 0 is the one that onActivityResult handles.
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			}
			case R.id.btn_report_user_search:{
				// Compares only the first four characters, the year. Two months of the same year
				// may be searched; a range across years gets an alert instead of a search.
				if (((TextView) findViewById(R.id.tv_start_date)).getText().toString().substring(0, 4).equals(
					((TextView) findViewById(R.id.tv_end_date)).getText().toString().substring(0, 4))){
					listViewClear();
					getSearchStart();
				} else {
					new AlertDialog.Builder(ReportUserSearch.this).setMessage("동일 해만 조회 가능합니다.").setPositiveButton("확인", null).show();
				}
				break;
			}
			// Same year check as the user search. Only viewId differs, and that picks the
			// total-list service in ThreadProcess.
			case R.id.btn_search_total_manager_report:{
				if (((TextView) findViewById(R.id.tv_start_date)).getText().toString().substring(0, 4).equals(
					((TextView) findViewById(R.id.tv_end_date)).getText().toString().substring(0, 4))){
					listViewClear();
					getSearchStart();
				} else {
					new AlertDialog.Builder(ReportUserSearch.this).setMessage("동일 해만 조회 가능합니다.").setPositiveButton("확인", null).show();
				}
				break;
			}
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		switch(requestCode){
			case 0:{
				// The popup returns USERID and USERNAME. No search starts here; the next search
				// reads the new code from the button text.
				if(resultCode == Activity.RESULT_OK){
					((Button) findViewById(R.id.btn_manager_code)).setText(data.getStringExtra("USERID"));
					((TextView) findViewById(R.id.txt_manager_name)).setText(data.getStringExtra("USERNAME"));
				}
				break;
			}
			default:
				break;
		}
	}
	
	/**
	 * Runs on the UI thread. A cancelled search's messages are dropped; on every other path the
	 * progress dialog is dismissed first. what 0 means success, and any other value shows strErr.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Every message the thread sends carries the ThreadProcess itself as obj, so this
			// reads the flag of the search that sent it.
			if( ((ThreadProcess) msg.obj).mCancelled ) return;
			mProgress.dismiss();
			
			if( msg.what==0 ){
				try{
					ThreadProcess t = (ThreadProcess) msg.obj;
					// Rows are moved from the thread's own list into the adapter here on the UI
					// thread, so the background thread never touches the adapter.
					if( adapter.mItems!=null ) adapter.mItems.clear();
					for( IconTextItem item : t.mResult ) adapter.addItem(item);
					MGOLEAMT = t.MGOLEAMT; MACHULE = t.MACHULE; SGOLEAMT = t.SGOLEAMT; SUGUM = t.SUGUM; HWANIP = t.HWANIP;
					switch (viewId) {
						case R.id.btn_report_user_search:{
							((ListView) findViewById(R.id.report_user_listview)).setAdapter(adapter);
							if( adapter==null || adapter.getCount()==0 ) listViewClear();
							else{
						        ((TextView) findViewById(R.id.tv_tot_MGOLEAMT)).setText(dec.format(MGOLEAMT));
						        ((TextView) findViewById(R.id.tv_tot_MACHULE)).setText(dec.format(MACHULE));
								// Percentage of actual sales against the target. For example,
								// MACHULE 750 and MGOLEAMT 1000 give 75.0. A zero target shows 0
								// instead of dividing.
								double d_rate = 0;
								if ( MGOLEAMT!=0 ){ 
									d_rate = (double)MACHULE/(double)MGOLEAMT*100;	
								}
						        ((TextView) findViewById(R.id.tv_tot_MACHULE_RATE)).setText(FunctionClass.decimalScale(d_rate,1,2)+"%");
						        ((TextView) findViewById(R.id.tv_tot_SGOLEAMT)).setText(dec.format(SGOLEAMT));
						        ((TextView) findViewById(R.id.tv_tot_SUGUM)).setText(dec.format(SUGUM));
								// Reset so that a zero collection target shows 0 rather than the
								// sales rate.
								d_rate = 0;
								if ( SGOLEAMT!=0 ){ 
									 d_rate = (double)SUGUM/(double)SGOLEAMT*100;
								}
						        ((TextView) findViewById(R.id.tv_tot_SUGUM_RATE)).setText(FunctionClass.decimalScale(d_rate,1,2)+"%");
						        ((TextView) findViewById(R.id.tv_tot_HWANIP)).setText(dec.format(HWANIP));
						        
						        ((ListView) findViewById(R.id.report_user_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
										Intent intent = new Intent(ReportUserSearch.this, ReportClientSearch.class);
										intent.putExtra("searchFlag", true);
										intent.putExtra("date", ((TextView) findViewById(R.id.tv_start_date)).getText().toString());
										intent.putExtra("enddate", ((TextView) findViewById(R.id.tv_end_date)).getText().toString());
										intent.putExtra("manager_code", 
												((IconTextItem) adapter.getItem(position)).getData(0));
										intent.putExtra("manager_name",
												((IconTextItem) adapter.getItem(position)).getData(1));
										startActivity(intent);
									}
								});
							}
							break;
						}
						// Renders exactly like the user search; only the data source differed.
						case R.id.btn_search_total_manager_report:{
							((ListView) findViewById(R.id.report_user_listview)).setAdapter(adapter);
							if( adapter==null || adapter.getCount()==0 ) listViewClear();
							else{
						        ((TextView) findViewById(R.id.tv_tot_MGOLEAMT)).setText(dec.format(MGOLEAMT));
						        ((TextView) findViewById(R.id.tv_tot_MACHULE)).setText(dec.format(MACHULE));
								double d_rate = 0;
								if ( MGOLEAMT!=0 ){ 
									d_rate = (double)MACHULE/(double)MGOLEAMT*100;	
								}
						        ((TextView) findViewById(R.id.tv_tot_MACHULE_RATE)).setText(FunctionClass.decimalScale(d_rate,1,2)+"%");
						        ((TextView) findViewById(R.id.tv_tot_SGOLEAMT)).setText(dec.format(SGOLEAMT));
						        ((TextView) findViewById(R.id.tv_tot_SUGUM)).setText(dec.format(SUGUM));
								d_rate = 0;
								if ( SGOLEAMT!=0 ){ 
									 d_rate = (double)SUGUM/(double)SGOLEAMT*100;
								}
						        ((TextView) findViewById(R.id.tv_tot_SUGUM_RATE)).setText(FunctionClass.decimalScale(d_rate,1,2)+"%");
						        ((TextView) findViewById(R.id.tv_tot_HWANIP)).setText(dec.format(HWANIP));
						        
						        ((ListView) findViewById(R.id.report_user_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
										Intent intent = new Intent(ReportUserSearch.this, ReportClientSearch.class);
										intent.putExtra("searchFlag", true);
										intent.putExtra("date", ((TextView) findViewById(R.id.tv_start_date)).getText().toString());
										intent.putExtra("enddate", ((TextView) findViewById(R.id.tv_end_date)).getText().toString());
										intent.putExtra("manager_code", 
												((IconTextItem) adapter.getItem(position)).getData(0));
										intent.putExtra("manager_name",
												((IconTextItem) adapter.getItem(position)).getData(1));
										startActivity(intent);
									}
								});
							}
							break;
						}
					}
				} catch( Exception e) {
					// Any failure while filling the screen shows the exception text and leaves an
					// empty list.
					Log.e("Exception", e.toString());
					new AlertDialog.Builder(ReportUserSearch.this).setMessage("조회 실패\n"+e.toString()).setPositiveButton("확인", null).show();
					listViewClear();
				}
			}else{
				// Shows the strErr that the thread set just before sending what 1.
				new AlertDialog.Builder(ReportUserSearch.this).setMessage(strErr).setPositiveButton("확인", null).show();
				listViewClear();
			}
		}
	};
	
	/**
	 * Groups digits in threes, so 1234567 prints as "1,234,567".
	 */
	DecimalFormat dec = new DecimalFormat("##,###,###");

	/**
	 * Copied by the handler from the search's own sums after message 0.
	 */
	private long MGOLEAMT;
	private long MACHULE;
	private long SGOLEAMT;
	private long SUGUM;
	private long HWANIP;
	
	/**
	 * Latest started search. A new ThreadProcess reads it into mPrev when it is constructed.
	 */
	private ThreadProcess mThread;
	
	/**
	 * Reads the screen fields and builds a service URL. It then normalises the resultUserListVO
	 * value to a JSON array and fills mResult and the five sums. Finally it posts itself as
	 * message 0, or sets strErr and posts message 1.
	 */
	private class ThreadProcess extends Thread {
		private JSONObject jsonConnect;
		private Boolean EX_GUBUN_FLAG = true;
		private JSONArray mJsonarr;
		private JSONObject json;
		// Each search fills its own rows and sums; the handler moves them to the screen.
		private volatile boolean mCancelled = false;
		private final ArrayList<IconTextItem> mResult = new ArrayList<IconTextItem>();
		private long MGOLEAMT, MACHULE, SGOLEAMT, SUGUM, HWANIP;
		
		/**
		 * Field initialisers run during construction on the UI thread, inside getSearchStart,
		 * before mThread is reassigned.
		 */
		private final Thread mPrev = mThread;
		public void run() {
			try{
				// Only asks the older search to stop. Its mCancelled stays false, so any result it
				// has already produced is still delivered.
				if( mPrev!=null && mPrev.isAlive() ){ 
					mPrev.interrupt();
				}
				
				String YYYYMM		= "";
				String SDATE 		= "";
				String EDATE 		= "";
				String USERID 		= "";
				
				// USERID is still empty here, so it becomes "ALL". Both cases build their own addr
				// later.
				if ( FunctionClass.isNullOrBlank(USERID))	USERID = "ALL"; // 직원코드
				
				String addr = WebServiceUrl.findResultUserList+YYYYMM+"/"+SDATE+"/"+EDATE+"/"+USERID;

				// Read when the thread runs, so it follows whichever button started this search.
				switch (viewId) {
					case R.id.btn_report_user_search:{
						
						String strJsonGubun = "";
						
						// Sums start from zero for each search.
						MGOLEAMT = 0;
						MACHULE = 0;
						SGOLEAMT = 0;
						SUGUM = 0;
						HWANIP = 0;
						
						
						String date = ((TextView) findViewById(R.id.tv_start_date)).getText().toString().trim();

						// Turns "year.MM" into six digits. The variable named YYYYMM then keeps
						// only the four year digits, and SDATE keeps the two month digits.
						date = FunctionClass.getDeleteDot(date);
						
						YYYYMM		= date.substring(0, 4);
						SDATE 		= date.substring(4, 6);
						
						date = ((TextView) findViewById(R.id.tv_end_date)).getText().toString().trim();
						date = FunctionClass.getDeleteDot(date);
						
						// Only the end month is taken; its year is the start year, which the
						// same-year check in onClick required.
						EDATE 		= date.substring(4, 6);
						USERID 		= ((Button) findViewById(R.id.btn_manager_code)).getText().toString().trim();
						
						USERID = FunctionClass.getDeleteDot(USERID);
						
						// A blank manager code searches with "ALL".
						if( FunctionClass.isNullOrBlank(USERID) )	USERID 		= "ALL";
						// The URL is built as base, then year, start month, end month and manager,
						// each separated by a slash.
						addr = WebServiceUrl.findResultUserList+YYYYMM+"/"+SDATE+"/"+EDATE+"/"+USERID;
						
						Log.e("addr", addr);
						
						jsonConnect = JsonClient.connect2(addr);
						Log.e("jsonConnect", jsonConnect.toString());
						// A null or empty reply ends this case with message 1.
						if( jsonConnect!=null && jsonConnect.length()!=0 ){
							Log.e("jsonConnect", jsonConnect.getString("resultUserListVO"));
							// The value may be one object or an array. A lone object is wrapped in
							// brackets, so {...} becomes a one-element array.
							try{
								new JSONObject(jsonConnect.getString("resultUserListVO"));
								strJsonGubun = "[" + jsonConnect.getString("resultUserListVO") + "]";
							} catch(JSONException e1) {
								try{
									new JSONArray(jsonConnect.getString("resultUserListVO"));
									strJsonGubun = jsonConnect.getString("resultUserListVO");
								} catch( Exception e ) {
									strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
									mHandler.obtainMessage(1, this).sendToTarget();
								}
							}
							mJsonarr = new JSONArray(strJsonGubun);
						} else{
							strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
							mHandler.obtainMessage(1, this).sendToTarget();
							break;
						}
						
						// An empty array counts as no results and sends message 1 with the same
						// text.
						if( mJsonarr.length()>0 ){
							for( int i=0 ; i<mJsonarr.length(); i++ ){
								json = mJsonarr.getJSONObject(i);
								// Money columns are shown with thousands separators, rates get a
								// "%" suffix, and the row index picks the alternating background
								// flag.
								mResult.add(new IconTextItem(
										  json.getString("SABUN")							// 사번
										, json.getString("SNAME")							// 성명
										, json.getString("BLOCK")							// 블럭
										, json.getString("BLOCK_NAME")						// 블럭명
										, json.getString("YUTONG_NAME")						// 유통명
										, FunctionClass.makeStringWithComma(json.getString("MGOLEAMT"))	// 목표액
										, FunctionClass.makeStringWithComma(json.getString("MACHULE"))	// 매출액
										, FunctionClass.makeStringWithComma(json.getString("MACHULE_RATE"))+"%"	// 매출달성률
										, FunctionClass.makeStringWithComma(json.getString("SGOLEAMT"))	// 수금목표액
										, FunctionClass.makeStringWithComma(json.getString("SUGUM"))	// 수금액
										, FunctionClass.makeStringWithComma(json.getString("SUGUM_RATE"))+"%"	// 수금달성률
										, FunctionClass.makeStringWithComma(json.getString("HWANIP"))	// 환입
										, json.getString("BUSEO_NAME")						// 부서명
										, FunctionClass.getListItemColorFlag( i )						// BG Color
								));		
								
								// Totals come from the numeric values, not from the formatted
								// strings shown in the row.
								MGOLEAMT += json.getLong("MGOLEAMT");
								MACHULE += json.getLong("MACHULE");
								SGOLEAMT += json.getLong("SGOLEAMT");
								SUGUM += json.getLong("SUGUM");
								HWANIP += json.getLong("HWANIP");
								
							}
							// Message 0 tells the handler to copy mResult and the sums to the
							// screen.
							mHandler.obtainMessage(0, this).sendToTarget();
						} else{
							strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
							mHandler.obtainMessage(1, this).sendToTarget();
						}
						break;
					}
				
					// Same parsing and summing as the user search. Only the endpoint differs, and
					// its last path segment is the login user's ORGEH instead of a manager code.
					case R.id.btn_search_total_manager_report:{
						String strJsonGubun = "";
						
						MGOLEAMT = 0;
						MACHULE = 0;
						SGOLEAMT = 0;
						SUGUM = 0;
						HWANIP = 0;
						
						
						String date = ((TextView) findViewById(R.id.tv_start_date)).getText().toString().trim();

						date = FunctionClass.getDeleteDot(date);
						
						YYYYMM		= date.substring(0, 4);
						SDATE 		= date.substring(4, 6);
						
						date = ((TextView) findViewById(R.id.tv_end_date)).getText().toString().trim();
						date = FunctionClass.getDeleteDot(date);
						
						EDATE 		= date.substring(4, 6);
						
						String ORGEH	= "";
						// Taken from the login data, not from the manager button, so the chosen
						// manager does not affect this report.
						ORGEH = Login._SFEG_USERVO.getORGEH();
						
						addr = WebServiceUrl.findResultUserListTotal+YYYYMM+"/"+SDATE+"/"+EDATE+"/"+ORGEH;
						
						Log.e("addr", addr);
						
						jsonConnect = JsonClient.connect2(addr);
						Log.e("jsonConnect", jsonConnect.toString());
						if( jsonConnect!=null && jsonConnect.length()!=0 ){
							Log.e("jsonConnect", jsonConnect.getString("resultUserListVO"));
							try{
								new JSONObject(jsonConnect.getString("resultUserListVO"));
								strJsonGubun = "[" + jsonConnect.getString("resultUserListVO") + "]";
							} catch(JSONException e1) {
								try{
									new JSONArray(jsonConnect.getString("resultUserListVO"));
									strJsonGubun = jsonConnect.getString("resultUserListVO");
								} catch( Exception e ) {
									strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
									mHandler.obtainMessage(1, this).sendToTarget();
								}
							}
							mJsonarr = new JSONArray(strJsonGubun);
						} else{
							strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
							mHandler.obtainMessage(1, this).sendToTarget();
							break;
						}
						
						if( mJsonarr.length()>0 ){
							for( int i=0 ; i<mJsonarr.length(); i++ ){
								json = mJsonarr.getJSONObject(i);
								mResult.add(new IconTextItem(
										  json.getString("SABUN")							// 사번
										, json.getString("SNAME")							// 성명
										, json.getString("BLOCK")							// 블럭
										, json.getString("BLOCK_NAME")						// 블럭명
										, json.getString("YUTONG_NAME")						// 유통명
										, FunctionClass.makeStringWithComma(json.getString("MGOLEAMT"))	// 목표액
										, FunctionClass.makeStringWithComma(json.getString("MACHULE"))	// 매출액
										, FunctionClass.makeStringWithComma(json.getString("MACHULE_RATE"))+"%"	// 매출달성률
										, FunctionClass.makeStringWithComma(json.getString("SGOLEAMT"))	// 수금목표액
										, FunctionClass.makeStringWithComma(json.getString("SUGUM"))	// 수금액
										, FunctionClass.makeStringWithComma(json.getString("SUGUM_RATE"))+"%"	// 수금달성률
										, FunctionClass.makeStringWithComma(json.getString("HWANIP"))	// 환입
										, json.getString("BUSEO_NAME")						// 부서명
										, FunctionClass.getListItemColorFlag( i )						// BG Color
								));		
								
								MGOLEAMT += json.getLong("MGOLEAMT");
								MACHULE += json.getLong("MACHULE");
								SGOLEAMT += json.getLong("SGOLEAMT");
								SUGUM += json.getLong("SUGUM");
								HWANIP += json.getLong("HWANIP");
								
							}
							mHandler.obtainMessage(0, this).sendToTarget();
						} else{
							strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
							mHandler.obtainMessage(1, this).sendToTarget();
						}
						break;
					}
				}
				mHandler.obtainMessage(0, this).sendToTarget();
				
			} catch( Exception e ) {
				Log.e("Exception", e.toString());
				strErr = "조회 오류 : "+e.toString();
				mHandler.obtainMessage(1, this).sendToTarget();
			}
		}
	}
}
