/*
 * Shows one month as a 42-cell calendar of planned and completed visit counts for a chosen
 * manager, and lists the visits of one selected day. Each load goes through revFunction, which
 * opens a progress dialog and starts a ThreadProcess in one of three modes: 9999 reads the server
 * month and date, the act_search_month_view layout id reads per-day counts for str_YYYYMM, and the
 * btn_act_search id reads the visit list for strYYYYMMDD. The worker posts its result to mHandler,
 * which drops messages from any worker but the one in mThread and, on success, chains the modes in
 * that order, redrawing the grid from ASMCVO_AL before asking for the day list. Day-cell taps
 * start at the day-list mode and the month arrows start at the month-count mode. Month, date,
 * manager code, counts and RADIUS live in static fields shared by the UI thread and the worker.
 */
package kr.co.sybero.sfe.business;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class ActSearchMonth extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private IconTextListAdapter adapter;
	public static CalendarAdapter mCalendarAdapter;
	public final static int DATE_DIALOG_ID = 0;
	public static int MM;
	public static int YYYY;
	public static int toDay;
	public static ProgressDialog mProgress;
	/**
	 * Month key as six digits, year then zero-padded month (March 2024 is "202403"); set from the
	 * server's NOWMONTH on first load and by getLastMonth/getNextMonth, then used in the
	 * month-count URL and as the prefix of strYYYYMMDD.
	 */
	public static String str_YYYYMM = "";
	/**
	 * Eight-digit day key for the day-list request, built as str_YYYYMM plus a two-digit day, or
	 * taken from the server's TODAY on first load.
	 */
	public static String strYYYYMMDD = "";
	private String start_day = "";
	private String end_day = "";
	private String strErr = "";

	private View view;
	/**
	 * Latest started worker; mHandler compares each message's obj with it, so replacing or nulling
	 * it makes the earlier worker's result ignored.
	 */
	private ThreadProcess mThread;
	/**
	 * Mode of the latest worker, read by mHandler to pick the next step; it is set together with
	 * mThread so both describe the same request.
	 */
	private int mMenuValue;
	public static String RADIUS;

	/**
	 * Set by the day-list worker when the response had no usable list; mHandler then shows strErr
	 * instead of binding the list.
	 */
	private boolean mStop = false;
	/**
	 * Becomes true once the server date has arrived, so later onResume calls skip the 9999 step
	 * and reuse str_YYYYMM.
	 */
	private boolean mDateLoaded = false;
	private final Context context = this;

	public static Button mManagerNameSet;
	/**
	 * User id sent as the last path segment of both the month-count and day-list requests; starts
	 * as the logged-in user in onCreate.
	 */
	public static String mManagerCodeSet;
	public static int SUNDAY = Calendar.SUNDAY;
	public static int MONDAY = Calendar.MONDAY;
	public static int TUESDAY = Calendar.TUESDAY;
	public static int WEDNSESDAY = Calendar.WEDNESDAY;
	public static int THURSDAY = Calendar.THURSDAY;
	public static int FRIDAY = Calendar.FRIDAY;
	public static int SATURDAY = Calendar.SATURDAY;
	public static boolean otherSearch = false;
	/**
	 * Per-day counts for the shown month; revFunction replaces it with an empty list before each
	 * worker starts, and getCalendar reads it to fill the cell labels.
	 */
	public static ArrayList<ActSearchMonthCountVO> ASMCVO_AL = new ArrayList<ActSearchMonthCountVO>();
	public static Dialog dialogDate = null;

	public static boolean EX_GUBUN_FLAG = true;
	public static ServerDate SD = new ServerDate();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_search_month_view);

		// Device day of month, kept as the default day when the month arrows move to another
		// month.
		toDay = Calendar.getInstance().get(Calendar.DATE);

		ActionBar actionBar = getActionBar();
		if ( actionBar != null ) actionBar.hide();
		
		((Button)findViewById(R.id.gv_calendar_act_b_last)).setOnClickListener(this);
		((Button)findViewById(R.id.gv_calendar_act_b_next)).setOnClickListener(this);
		((Button)findViewById(R.id.gv_calendar_act_tv_title)).setOnClickListener(this);
		((GridView)findViewById(R.id.gv_calendar_act_gv_calendar)).setOnItemClickListener(this);
		
		((Button)findViewById(R.id.btn_back)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);
		
		((Button)findViewById(R.id.btn_act_manager)).setOnClickListener(this);

		mDayList = new ArrayList<DayInfo>();
		// Starts on today's month; getCalendar later stores the same object here, so this field
		// and mThisMonthCalendar point at one Calendar.
		saveMonthCalendar = Calendar.getInstance();
		
		FunctionClass.getChildViews(context, (LinearLayout)findViewById(R.id.act_search_month_view_root));
		
		// 로그인 아이디 & 성명
		((TextView)findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME() + "(" + Login._SFEG_USERVO.getUSERID() + ")");
		
		// 방문활동 담당자 아이디 & 성명
		mManagerNameSet = ((Button)findViewById(R.id.btn_act_manager));
		mManagerNameSet.setText(Login._SFEG_USERVO.getUSERNAME());
		// Requests are made for the logged-in user until another manager code is stored here.
		mManagerCodeSet = Login._SFEG_USERVO.getUSERID();

		// 상단 타이틀바 애니매이션
		Animation animTitleBar = AnimationUtils.loadAnimation(context, R.anim.rail);
		RelativeLayout titleBar = (RelativeLayout)findViewById(R.id.act_search_month_title_bar);
		
		titleBar.startAnimation(animTitleBar);
		
		FunctionClass.menuLogReg(getClass().getName(), Login.bMenuLogUse);
	}
	
	private void revFunction(int menuValue){
		// A new progress dialog replaces mProgress each time; mHandler dismisses whichever one is
		// current when a message from the newest worker arrives.
		mProgress = new ProgressDialog(context);
		mProgress.setMessage("잠시만 기다려주세요....");
		mProgress.setCancelable(false);
		mProgress.setButton("취소", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mProgress.setCancelable(true);
			}
		});
		mProgress.show();

		// The list must be replaced before the worker is built, since the worker keeps a reference
		// to it in mCountList and appends the counts there.
		ASMCVO_AL = new ArrayList<ActSearchMonthCountVO>();
		mMenuValue = menuValue;
		
		// Fresh adapter for this request; the worker adds its rows to this same object and
		// mHandler binds it to the list.
		adapter = new IconTextListAdapter(context, R.id.btn_act_search);		
		// Constructing the worker reads the old mThread as its predecessor, so this assignment
		// must come after construction.
		mThread = new ThreadProcess(adapter, mHandler, mMenuValue);
		mThread.start();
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
			case KeyEvent.KEYCODE_BACK :
					// Only the first event of a held Back key calls finish; every event is still
					// passed to the default handling.
					if(event.getRepeatCount() == 0) {
						finish();
					}
				break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	// 활동계획 콜리스트 
	private ActSearchMonthCountVO ASMCVO;
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Resumes on the month last drawn, reset to its first day because getCalendar needs the
		// first to find the weekday and to step a month back and forth; starting from March 31
		// that round trip would end on March 29.
		mThisMonthCalendar = saveMonthCalendar;
		mThisMonthCalendar.set(Calendar.DATE, 1);
		getCalendar(mThisMonthCalendar);
		
		// When otherSearch is set, or the server date was already fetched, the server date fetch
		// is skipped and the month counts are requested with the current str_YYYYMM.
		if(otherSearch || mDateLoaded){
			revFunction(R.layout.act_search_month_view);
		}else{
			revFunction(9999);
		}
	}
	
	// 달력만들기 위함
	private Calendar mThisMonthCalendar;
	private Calendar mLastMonthCalendar;
	private Calendar mNextMonthCalendar;
	public static Calendar saveMonthCalendar;
	public static ArrayList<DayInfo> mDayList;
	/**
	 * Rebuilds mDayList as 42 cells, six rows of seven starting Sunday: trailing days of the
	 * previous month, every day of this month with its counts, and leading days of the next month,
	 * then attaches a new grid adapter.
	 */
	private void getCalendar(Calendar calendar){
		saveMonthCalendar = calendar;
		
		mDayList.clear();
		
		// The calendar is on day 1 here, so this is the weekday of the first, 1 for Sunday through
		// 7 for Saturday.
		int dayNumber = calendar.get(Calendar.DAY_OF_WEEK); // 1일 요일 구하기
		int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH); // 이번 달의 마지막 날짜
		calendar.add(Calendar.MONTH, -1); // 저번달 마지막 날짜 구하기
		Log.e("지난달 마지막일", calendar.get(Calendar.DATE)+"");
		int startDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		calendar.add(Calendar.MONTH, +1);
		Log.e("이번달 시작일", calendar.get(Calendar.DATE)+"");

		// A month starting on Sunday gets a full leading row of the previous month instead of
		// none, so dayNumber becomes 8.
		if(dayNumber == SUNDAY){
			dayNumber += 7;
		}
		// First previous-month day to show: with a Wednesday first (dayNumber 4) after a 31-day
		// month this gives 31 - 3 + 1 = 29, so the lead cells read 29, 30, 31.
		startDay = startDay - (dayNumber - 1) + 1;
		((Button)findViewById(R.id.gv_calendar_act_tv_title)).setText(mThisMonthCalendar.get(Calendar.YEAR) + "년 " + (mThisMonthCalendar.get(Calendar.MONTH)+1) + "월"); //년도 月 세팅
		
		Log.e("DayOfMOnth", dayNumber+"");
		
		// Exactly dayNumber - 1 lead cells, marked out of month so taps on them are ignored.
		for(int i=0; i < dayNumber - 1; i++) { // 일요일 부터 공백란 만들기
			int date = startDay++;
			DayInfo day = new DayInfo();
			day.setDay( Integer.toString(date) );
			day.setContents1("");
			day.setContents2("");
			day.setInMonth(false);
			mDayList.add(day);
		}
		
		for(int i=1; i<=lastDay; i++) { // 이번달 세팅
			DayInfo day = new DayInfo();
			day.setDay( Integer.toString(i) );
			
			for(int k=0; k<ASMCVO_AL.size(); k++){
				// DAY strings are compared as integers, so a server value of "05" matches day 5;
				// only days with a nonzero plan count get the plan and result labels.
				if(i == Integer.valueOf(ASMCVO_AL.get(k).getDAY()).intValue()){
					if(ASMCVO_AL.get(k).getPLAN_CNT() != 0){
						day.setContents1("계획("+ASMCVO_AL.get(k).getPLAN_CNT()+")");
						day.setContents2("결과("+ASMCVO_AL.get(k).getCALL_CNT()+")");						
					}
				}
			}
			
			day.setInMonth(true);
			mDayList.add(day);
		}
		
		// Fills up to 42 cells: a 30-day month starting Wednesday uses 3 + 30 = 33 cells and gets
		// 9 next-month cells numbered from 1; the most cells used before this loop is 38 (Sunday
		// start, 31 days), so at least 4 are always added.
		for(int i=1; i < ( 42 - (lastDay + dayNumber - 1) ) + 1; i++) { // 나머지 공백으로 세팅
			DayInfo day = new DayInfo();
			day.setDay( Integer.toString(i) );
			day.setContents1("");
			day.setContents2("");
			day.setInMonth(false);
			mDayList.add(day);
		}
		
		initCalendarAdapter();
	}
	
	private Calendar getLastMonth(Calendar calendar) {
		// Moves the given calendar to the first of its month and back one month, so January rolls
		// to December of the year before; the title and str_YYYYMM are read from
		// mThisMonthCalendar, which is the object callers pass in.
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
		calendar.add(Calendar.MONTH, -1);
		((Button)findViewById(R.id.gv_calendar_act_tv_title)).setText(mThisMonthCalendar.get(Calendar.YEAR) + "년 " + (mThisMonthCalendar.get(Calendar.MONTH)+1) + "월"); //년도 月 세팅
		
		// Pads one-digit months so str_YYYYMM is always six digits, e.g. March 2024 gives
		// "202403".
		if( (mThisMonthCalendar.get(Calendar.MONTH)+1) < 10 ){
			str_YYYYMM = mThisMonthCalendar.get(Calendar.YEAR) + "0" + (mThisMonthCalendar.get(Calendar.MONTH)+1);
		}else{
			str_YYYYMM = mThisMonthCalendar.get(Calendar.YEAR) + "" + (mThisMonthCalendar.get(Calendar.MONTH)+1);			
		}		
		start_day = str_YYYYMM + "01";
		// The last day is appended unpadded, which is always two digits: February 2024 gives
		// "20240229".
		end_day = str_YYYYMM + mThisMonthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		return calendar;
	}
	
	private Calendar getNextMonth(Calendar calendar) {
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
		calendar.add(Calendar.MONTH, +1);
		((Button)findViewById(R.id.gv_calendar_act_tv_title)).setText(mThisMonthCalendar.get(Calendar.YEAR) + "년 " + (mThisMonthCalendar.get(Calendar.MONTH)+1) + "월"); //년도 月 세팅

		if( (mThisMonthCalendar.get(Calendar.MONTH)+1) < 10 ){
			str_YYYYMM = mThisMonthCalendar.get(Calendar.YEAR) + "0" + (mThisMonthCalendar.get(Calendar.MONTH)+1);
		}else{
			str_YYYYMM = mThisMonthCalendar.get(Calendar.YEAR) + "" + (mThisMonthCalendar.get(Calendar.MONTH)+1);			
		}
		start_day = str_YYYYMM + "01";
		end_day = str_YYYYMM + mThisMonthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		return calendar;
	}
	
	private Calendar getSettingMonth(Calendar calendar, int year, int month) {
		// Lands one month after the given month: year 2024 with month 0 leaves the calendar on the
		// first of February.
		calendar.set(year, month, 1);
		calendar.add(Calendar.MONTH, +1);
		((Button)findViewById(R.id.gv_calendar_act_tv_title)).setText(mThisMonthCalendar.get(Calendar.YEAR) + "년 " + (mThisMonthCalendar.get(Calendar.MONTH)+1) + "월"); //년도 月 세팅
		return calendar;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		view = v;
		
		// The greyed cells of the previous and next month open nothing.
		if(!mDayList.get(position).isInMonth()){
			return;
		}
		
		// Pads the stored day text in place, so "5" becomes "05" and a later tap on the same cell
		// finds it already two digits.
		if( mDayList.get(position).getDay().length() != 2){
			mDayList.get(position).setDay("0"+mDayList.get(position).getDay());
		}

		Log.e("DAY", str_YYYYMM + mDayList.get(position).getDay());
		
		if(!FunctionClass.getNetworkState(context)){
			Toast.makeText(context, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		}else{
			mProgress = new ProgressDialog(context);
			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mProgress.setCancelable(true);
					// Clearing mThread makes mHandler ignore the running worker's result when it
					// arrives.
					mThread = null;
				}
			});
			mProgress.show();			
		
			adapter = new IconTextListAdapter(this, R.id.btn_act_search);
			// With str_YYYYMM "202403" and cell "05" this requests "20240305"; a tap runs only the
			// day-list step, leaving the grid counts as they are.
			strYYYYMMDD = str_YYYYMM + mDayList.get(position).getDay();
			mMenuValue = R.id.btn_act_search;
			mThread = new ThreadProcess(adapter, mHandler, mMenuValue);
			mThread.start();
	
			// Resets the highlight of every visible cell before marking the tapped one.
			setCalendarBack(context, parent);
			v.setBackgroundResource(R.drawable.gradient_calendar_clicked);
		}
	}
	
	public static void setCalendarBack(Context context, AdapterView<?> v) {
		for(int i = 0, iLen = v.getChildCount(); i < iLen; i++) {
			// instanceof is false for a null lookup, so only children containing the day-cell
			// layout are reset; getChildCount covers only the child views the grid currently
			// holds.
			if((LinearLayout) v.getChildAt(i).findViewById(R.id.day_cell_ll_background) instanceof LinearLayout){
				v.getChildAt(i).setBackgroundResource(R.drawable.gradient_calendar_noclicked);
			}
		}
	}

	@Override
	public void onClick(View v) {
		view = v;
		switch(v.getId()){
			case R.id.btn_home :
				FunctionClass.btnLogoutHome(this, false, false);
			break;
			
			case R.id.btn_logout :
				FunctionClass.btnLogoutHome(this, true, true);
			break;
			
			case R.id.btn_back :
				finish();
			break;
			
			case R.id.btn_act_manager :
				Intent inManager = new Intent(context, ManagerSearchPopup.class);
				// One fixed user id gets a different GUBUN value with no organisation extras; all
				// other users pass their ZZJKC and ORGEH codes.
				if(Login._SFEG_USERVO.getUSERID().equals("citdev")){
					inManager.putExtra("GUBUN", 1030914);
				}else{
					inManager.putExtra("GUBUN", R.layout.act_search_month_view);
					inManager.putExtra("ZZJKC", Login._SFEG_USERVO.getZZJKC());
					inManager.putExtra("ORGEH", Login._SFEG_USERVO.getORGEH());
				}
				// On return onResume runs again and reloads the counts and day list with whatever
				// mManagerCodeSet then holds.
				startActivityForResult(inManager, 0);
			break;
			
			case R.id.gv_calendar_act_b_last : // 이전달
				// The calendar, title and str_YYYYMM are updated before the network check, so they
				// change even when no request follows.
				mThisMonthCalendar = getLastMonth(mThisMonthCalendar);
				if(!FunctionClass.getNetworkState(context)){
					Toast.makeText(context, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
				}else{
					// Keeps today's day of month from onCreate on the new month, limited to that
					// month's last day, padded to two digits (7 becomes "07").
					String strToDay = Integer.toString(Math.min(toDay, mThisMonthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
					
					if(Integer.toString(toDay).length()==1){
						strToDay = "0" + Integer.toString(toDay);
					}
	
					// E.g. toDay 31 moving to February 2024 gives "20240229"; the month-count step
					// then chains to the day list for this date.
					strYYYYMMDD = str_YYYYMM + strToDay;
					
					revFunction(R.layout.act_search_month_view);
				}
			break;
			
			case R.id.gv_calendar_act_b_next : // 다음달
				
				mThisMonthCalendar = getNextMonth(mThisMonthCalendar);
				if(!FunctionClass.getNetworkState(context)){
					Toast.makeText(context, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
				}else{
					String strToDay = Integer.toString(Math.min(toDay, mThisMonthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
					
					if(Integer.toString(toDay).length()==1){
						strToDay = "0" + Integer.toString(toDay);
					}
	
					strYYYYMMDD = str_YYYYMM + strToDay;
					
					revFunction(R.layout.act_search_month_view);
				}
			break;
		}
	}

	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			// Messages carry their worker as obj; any message not from the worker in mThread is
			// dropped, so results of replaced or cancelled requests never reach the screen.
			if(msg.obj != mThread){
				return;
			}
			// Only the newest request's dialog is dismissed here, since revFunction and
			// onItemClick replace mProgress together with mThread.
			mProgress.dismiss();
			 
			if(msg.what == 0){
				try{
					// Dispatches on the current worker's mode, chaining server date, then month
					// counts, then day list.
					switch(mMenuValue){
						case 9999 :
							mDateLoaded = true;
							revFunction(R.layout.act_search_month_view);
						break;
					
						case R.layout.act_search_month_view :
							// ASMCVO_AL now holds the fresh counts, so the grid is redrawn before
							// the day list for strYYYYMMDD is requested.
							getCalendar(mThisMonthCalendar);
							
							revFunction(R.id.btn_act_search);
						break;
						
						case R.id.btn_act_search :
							if(!mStop){
								((ListView)findViewById(R.id.act_search_month_listview)).setAdapter(adapter);
								
								((ListView)findViewById(R.id.act_search_month_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id){
										Intent i = new Intent(context, ConInsert.class);
										i.putExtra("VIEW_GUBUN_FLAG", R.id.btn_act_search);
										// Each tap opens ConInsert with the tapped row as an
										// ActSearchListVO and the RADIUS read from the last
										// day-list response.
										ActSearchListVO ASLVO = new ActSearchListVO((IconTextItem)adapter.getItem(position));
										i.putExtra("RADIUS", RADIUS);
										i.putExtra("ASLVO", ASLVO);
										startActivity(i);
									}
								});
							}else{
								new AlertDialog.Builder(context).setMessage(strErr).setPositiveButton("확인", null).show();
							}
						break;
					}		
				}catch(Exception e){
					Log.e("Exception", e.toString());
				}
			}else{
				// On failure the list is cleared with an empty adapter; the strErr alert appears
				// only for the date and month-count steps, so a failed day list just leaves the
				// list empty.
				adapter = new IconTextListAdapter(ActSearchMonth.this, R.id.btn_act_search);
				((ListView)findViewById(R.id.act_search_month_listview)).setAdapter(adapter);

				if( mMenuValue != R.id.btn_act_search ){
					new AlertDialog.Builder(context).setMessage(strErr).setPositiveButton("확인", null).show();
				}
			}
		}
	};
	
	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			
			String mm;
			
			// Pads the one-based month, e.g. monthOfYear 2 gives "03".
			if( (monthOfYear+1) < 10 ){
				mm = "0" + Integer.toString(monthOfYear+1);
			}else{
				mm = Integer.toString(monthOfYear+1);
			}
		}
	};
	
	private void initCalendarAdapter(){
		// A new adapter is made over the shared mDayList on each rebuild.
		mCalendarAdapter = new CalendarAdapter(this, R.layout.day, mDayList);
		((GridView)findViewById(R.id.gv_calendar_act_gv_calendar)).setAdapter(mCalendarAdapter);
	}

	private void close(){
		finish();
		Intent intent = new Intent(context, MenuView.class);
		// If a MenuView is already in the task, CLEAR_TOP removes the activities above it and
		// SINGLE_TOP hands this intent to that instance instead of creating another.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", true);
		startActivity(intent);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		// The picker opens on the shown month and its current day; only DATE_DIALOG_ID yields a
		// dialog, other ids return null.
		int cyear = mThisMonthCalendar.get(Calendar.YEAR);
		int cmonth = mThisMonthCalendar.get(Calendar.MONTH);
		int cday = mThisMonthCalendar.get(Calendar.DAY_OF_MONTH);

		switch(id) {
			case DATE_DIALOG_ID :
				dialog = new DatePickerDialog(this, mDataSetListener, cyear, cmonth, cday);
			break;
		}
		return dialog;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/** ThreadProcess Class */
	private class ThreadProcess extends Thread{
		private JSONObject json;
		private JSONArray mJsonarr;
		private IconTextListAdapter adapter;
		private int mMenuValue;
		private Handler mHandler;
		private JSONArray _SFEA_PROD;
		private View v;
		private Boolean EX_GUBUN_FLAG = true;
		/**
		 * Captured when the worker is built, which is the fresh list revFunction just made; counts
		 * go there even if a later request replaces ASMCVO_AL.
		 */
		private ArrayList<ActSearchMonthCountVO> mCountList = ASMCVO_AL;
		public ThreadProcess(IconTextListAdapter adapter, Handler mHandler, int menuValue){
			this.adapter = adapter;
			this.mHandler = mHandler;
			mMenuValue = menuValue;
		}
		
		/**
		 * Field initializers run before the caller stores the new worker in mThread, so this holds
		 * the worker that was current before this one.
		 */
		private final Thread mPrev = mThread;
		@Override
		public void run(){
			try{
				// The older worker is interrupted if still alive; mHandler would drop its late
				// message in any case.
				if( mPrev != null && mPrev.isAlive() ){
					mPrev.interrupt();
				}
				
				switch(mMenuValue){
				case 9999 :
					// Server month and date replace the device values; a failed call or missing
					// key goes to the outer catch and posts what 1.
					json = JsonClient.connect2(WebServiceUrl.getDate);
					
					str_YYYYMM = json.getString("NOWMONTH");
					strYYYYMMDD = json.getString("TODAY");
					
					Log.e("str_YYYYMM", str_YYYYMM);
					Log.e("strYYYYMMDD", strYYYYMMDD);

					mHandler.sendMessage(mHandler.obtainMessage(0, this));
				break;
				
				case R.layout.act_search_month_view :

					Calendar cc = Calendar.getInstance();
					// end_day uses the length of the device's current month, not of the month in
					// str_YYYYMM.
					end_day = str_YYYYMM + cc.getActualMaximum(Calendar.DAY_OF_MONTH);
					
					json = JsonClient.connect2(WebServiceUrl.findMonthCount + str_YYYYMM + "/" + mManagerCodeSet);
					String strJsonGubun3 = "";
					
					// actMonthCount may arrive as one object or as an array: a lone object is
					// wrapped in brackets, an array is used as is, and anything else clears the
					// flag so no counts are added while success is still posted.
					try{
						new JSONObject(json.getString("actMonthCount"));
						strJsonGubun3 = "[" + json.getString("actMonthCount") + "]";
						EX_GUBUN_FLAG = true;
					}catch(JSONException je){
						try{
							new JSONArray(json.getString("actMonthCount"));
							strJsonGubun3 = json.getString("actMonthCount");
						}catch(Exception ee){
							EX_GUBUN_FLAG = false;
						}
					}
				
					if(EX_GUBUN_FLAG){
						mJsonarr = new JSONArray(strJsonGubun3);

						for(int i=0; i<mJsonarr.length(); i++){
							JSONObject json = mJsonarr.getJSONObject(i);
							
							ASMCVO = new ActSearchMonthCountVO();
							// Each entry supplies DAY, ACT_PLAN_CNT and ACT_RESULT_CNT; a missing
							// key throws and the outer catch posts what 1.
							ASMCVO.setDAY(json.getString("DAY"));
							ASMCVO.setPLAN_CNT(json.getInt("ACT_PLAN_CNT"));
							ASMCVO.setCALL_CNT(json.getInt("ACT_RESULT_CNT"));
							
							mCountList.add(ASMCVO);
						}
					}
					
					mHandler.sendMessage(mHandler.obtainMessage(0, this));
				break;
				
				case R.id.btn_act_search :
					try{
						boolean isProd = true;

						// Requests the activities of strYYYYMMDD for mManagerCodeSet, with the
						// fixed segments ACT_DTTM and A.
						json = JsonClient.connect2(WebServiceUrl.getActSearchList_V2+ strYYYYMMDD +"/"+ mManagerCodeSet + "/" + "ACT_DTTM" + "/" + "A");

						String strJsonGubun = "";						
						
						// sfeaACT gets the same object-or-array handling; if it is neither, strErr
						// gets the no-result message.
						try{
							new JSONObject(json.getString("sfeaACT"));
							strJsonGubun = "[" + json.getString("sfeaACT") + "]";
						}catch (JSONException je){
							try{
								new JSONArray(json.getString("sfeaACT"));
								strJsonGubun = json.getString("sfeaACT");
							}catch(Exception ee){
								strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
								mStop = true;
							}
						}
						
						// An empty response object posts failure; the empty adapter set here
						// replaces only this worker's field, and mHandler then binds its own empty
						// adapter.
						if(json.length() == 0){
							adapter = new IconTextListAdapter(ActSearchMonth.this, R.id.btn_act_search);
							mStop = true;
							mHandler.sendMessage(mHandler.obtainMessage(1, this));
						}else{
							mStop = false;

							JSONArray sfeaACT = new JSONArray(strJsonGubun);
			
							// RADIUS comes from the first activity; an empty array makes this
							// throw, so the inner catch posts failure with the exception text.
							RADIUS = sfeaACT.getJSONObject(0).getString("RADIUS");
							
							String strJsonGubun2 = "";
							
							// Product rows are read from the first activity's _SFEA_PROD only and
							// matched against every activity below; isProd false skips the
							// matching.
							try{
								new JSONObject(sfeaACT.getJSONObject(0).getString("_SFEA_PROD"));
								strJsonGubun2 = "[" + sfeaACT.getJSONObject(0).getString("_SFEA_PROD") + "]";
							}catch(JSONException e){
								try{
									new JSONArray(sfeaACT.getJSONObject(0).getString("_SFEA_PROD"));
									strJsonGubun2 = sfeaACT.getJSONObject(0).getString("_SFEA_PROD");
								}catch(Exception ee){
									isProd = false;
								}
							}
	
							for(int i=0; i<sfeaACT.length(); i++){
								int Count = 0;
								String PRODH_NAME = "";
								String PRODH_CODE = "";

								if(isProd){

									// The product array is parsed again for each activity.
									_SFEA_PROD = new JSONArray(strJsonGubun2);
									
									// A product row belongs to an activity when ACT_DATE,
									// ACT_USERID and ACT_SEQ all match.
									for(int j=0; j<_SFEA_PROD.length(); j++){
										if( _SFEA_PROD.getJSONObject(j).getString("ACT_DATE").equals(sfeaACT.getJSONObject(i).getString("ACT_DATE")) &&
											_SFEA_PROD.getJSONObject(j).getString("ACT_USERID").equals(sfeaACT.getJSONObject(i).getString("ACT_USERID")) &&
											_SFEA_PROD.getJSONObject(j).getInt("ACT_SEQ") == sfeaACT.getJSONObject(i).getInt("ACT_SEQ") ){

												Count = Count + 1;
												
												if(Count == 1){
													PRODH_NAME = _SFEA_PROD.getJSONObject(j).getString("PRODH_NAME");
												}
												
												// Codes are trimmed and each followed by a comma:
												// rows with PRODH "A1 " and "B2" give "A1,B2," and
												// Count 2, shown below as the first product name
												// plus " 외 1개".
												PRODH_CODE = PRODH_CODE + _SFEA_PROD.getJSONObject(j).getString("PRODH").trim() + ",";
										}
									}
								}

								// Rows go into the adapter that revFunction or onItemClick
								// created, which mHandler binds once success is posted; blank
								// CSLT_CTNT and LATITUDE and the ACT_GBN and ACT_AUTH_GBN codes
								// become the flags and labels shown in the row.
								adapter.addItem(new IconTextItem(
										sfeaACT.getJSONObject(i).getString("ACT_DATE"), // 날짜
										sfeaACT.getJSONObject(i).getString("ACT_USERID"), // 사원번호
										Integer.toString(sfeaACT.getJSONObject(i).getInt("ACT_SEQ")), // 활동번호
										(sfeaACT.getJSONObject(i).getString("ACT_GBN").equals("0") ? "계획" : "기타"), // 계획여부
										sfeaACT.getJSONObject(i).getString("CLIENTID"), // 거래처코드
										sfeaACT.getJSONObject(i).getString("CLIENT_NAME"), // 거래처명
										sfeaACT.getJSONObject(i).getString("CSTMRID"), // 고객코드
										sfeaACT.getJSONObject(i).getString("CSTMR_NAME"), // 고객명
										"false", // 진료상담
										( (FunctionClass.isNullOrBlank(sfeaACT.getJSONObject(i).getString("CSLT_CTNT").trim())) ? "false" : "true" ), // 계획 아이템 색표시
										sfeaACT.getJSONObject(i).getString("ACT_PLAN_CODE"), // 계획 코드
										sfeaACT.getJSONObject(i).getString("ACT_PLAN"), // 계획명
										sfeaACT.getJSONObject(i).getString("ACT_RESULT_CODE"), // 결과 코드
										sfeaACT.getJSONObject(i).getString("ACT_RESULT"), // 결과명
										((Count>1) ? PRODH_NAME + " 외 " + Integer.toString(Count-1) + "개" : PRODH_NAME),
										sfeaACT.getJSONObject(i).getString("COMPANION_NAME"), // 동행
										( (FunctionClass.isNullOrBlank(sfeaACT.getJSONObject(i).getString("LATITUDE").trim())) ? "○" : "●" ), // 위치확인
										sfeaACT.getJSONObject(i).getString("ACT_DTTM"), // 시간
										sfeaACT.getJSONObject(i).getString("ADDRESS"), // 주소
										( (sfeaACT.getJSONObject(i).getString("ACT_AUTH_GBN").equals("1")) ? "승인" : "미승인" ), // 승인여부
										FunctionClass.getListItemColorFlag(i), // 색표시 지정
										( (FunctionClass.isNullOrBlank(sfeaACT.getJSONObject(i).getString("CSLT_CTNT").trim())) ? "" : sfeaACT.getJSONObject(i).getString("CSLT_CTNT").trim() ), // 진료상담,
										( (FunctionClass.isNullOrBlank(sfeaACT.getJSONObject(i).getString("PRMS_MTTR").trim())) ? "" : sfeaACT.getJSONObject(i).getString("PRMS_MTTR").trim() ),
										( (FunctionClass.isNullOrBlank(sfeaACT.getJSONObject(i).getString("PRMS_DATE").trim())) ? "" : sfeaACT.getJSONObject(i).getString("PRMS_DATE").trim() ),
										sfeaACT.getJSONObject(i).getString("LAT"),
										sfeaACT.getJSONObject(i).getString("LNG"),
										PRODH_CODE,
										sfeaACT.getJSONObject(i).getString("COMPANIONID"), // 동행코드
										sfeaACT.getJSONObject(i).getString("CONSULTMODYN"), // 진료상담수정YN
										sfeaACT.getJSONObject(i).getString("CLIENT_GBN"),
										sfeaACT.getJSONObject(i).getString("CLINIC_NM"),
										sfeaACT.getJSONObject(i).getString("CODE_VALUE")
								));
							}
							mHandler.sendMessage(mHandler.obtainMessage(0, this));
						}
					}catch(Exception exx){
						// Any parse or network error in this step posts failure with the exception
						// text; for this mode mHandler clears the list without an alert.
						strErr = exx.toString();
						mHandler.sendMessage(mHandler.obtainMessage(1, this));
					}
				break;
			} // end switch
		  }catch(Exception e){
				Log.e("Exception", e.toString());
				// Errors from the date and month-count steps land here; strErr keeps whatever it
				// held before, and mHandler shows it in the alert.
				mHandler.sendMessage(mHandler.obtainMessage(1, this));
		  }
		}
	}// end ThreadProcess Class
}
