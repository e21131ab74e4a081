/*
 * Runs a monthly work-schedule screen: a six-week calendar grid with per-day schedule counts, a
 * list tab for one month, and a form to view, add, edit or delete one schedule entry of a chosen
 * manager. Every server call goes through getSearchStart, which starts a ThreadProcess keyed on
 * the shared viewId; the thread fills shared lists or RESULT and posts one message whose arg1 is
 * that key, and mHandler updates the views and often starts the next step. On resume the steps run
 * in a chain: server date (9999), schedule types, month counts and, after a save, the saved day's
 * records. isNew and isEdit decide what the form buttons do, and changes are refused unless
 * mManagerCode equals the logged-in user.
 */
package kr.co.sybero.sfe;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kr.co.sybero.sfe.business.CalendarAdapter;
import kr.co.sybero.sfe.business.DayInfo;
import kr.co.sybero.sfe.common.ActionItemVertical;
import kr.co.sybero.sfe.common.CodeAndNameVO;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkingDay extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener
{
	/**
	 * Shared step key: onClick stores the clicked view id here, other code stores a step id before
	 * calling getSearchStart, ThreadProcess copies it at construction, and the date and time
	 * listeners branch on it. Being static, it is shared by every instance of this activity.
	 */
	public static int viewId;
	/**
	 * The most recent worker; a new ThreadProcess captures this value as mPrev before it is
	 * replaced, which is how the previous run gets interrupted.
	 */
	private ThreadProcess mThread;
	/**
	 * Static progress dialog created in onCreate, shown by getSearchStart for every step except
	 * the single-day query, and dismissed by mHandler on each message.
	 */
	public static ProgressDialog mProgress;
	
	/* 서버일자 */
	public static ServerDate serverDate = new ServerDate();
	
    /**
     * Popup for the day-type choices; its item handlers dismiss it through this field, so it is
     * assigned before the popup is shown.
     */
    private QuickActionVertical qa;
    /**
     * Popup of schedule types, filled from menuItemSchedule, which mHandler builds from Code_AL
     * with one item per entry.
     */
    private QuickActionVertical qaSchedule;  
    private ActionItemVertical menuItemSchedule[];
    	
	/**
	 * Popup listing the records of a tapped day, anchored on CalendarView.
	 */
	private QuickActionVertical qaCalendar;  
    
    /**
     * Month bounds in yyyyMMdd form set by getLastMonth and getNextMonth, e.g. 20231201 and
     * 20231231 for December 2023.
     */
    private String start_day="", end_day="";
    
    /**
     * str_YYYYMM is the grid month as yyyyMM, used for the month-count query and as the prefix of
     * a tapped day; strYYYYMMDD is the server's TODAY, the reference for the date window in
     * checkRegInfo.
     */
    public String str_YYYYMM = "", strYYYYMMDD = "";
        
    public ServerDate SD = new ServerDate();
    /**
     * Schedule types (CODE, CODE_FULLNAME) from findScheduleType; ThreadProcess clears and refills
     * it.
     */
    public ArrayList<CodeAndNameVO> Code_AL;
    
    /**
     * Parsed reply of an insert, update or delete; arResult[0] receives RESULT1 and arResult[1]
     * receives RESULT2.
     */
    private JSONObject jsonReturn = new JSONObject();
	private int resultCount;
	private String[] arResult = {"", ""};
	
    /**
     * Adapter for the list tab; listViewClear empties and rebinds it, and the btn_tap2 handler
     * branch refills it.
     */
    private IconTextListAdapter adapter2;
    /**
     * Parses and formats the list-tab month title, e.g. 2024.03.
     */
    SimpleDateFormat formatter = new SimpleDateFormat ("yyyy.MM");
    
    /**
     * Calendar weekday constants, SUNDAY = 1 through SATURDAY = 7; getCalendar uses SUNDAY to lay
     * out the first week.
     */
    public static int SUNDAY = Calendar.SUNDAY;
    public static int MONDAY = Calendar.MONDAY;
    public static int TUESDAY = Calendar.TUESDAY;
    public static int WEDNSESDAY = Calendar.WEDNESDAY;
    public static int THURSDAY = Calendar.THURSDAY;
    public static int FRIDAY = Calendar.FRIDAY;
    public static int SATURDAY = Calendar.SATURDAY;
    
    /**
     * Per-day schedule counts of the shown month (DAY, SCHDL_TITLE_CNT), filled by the btn_tap1
     * step and read by getCalendar.
     */
    public static ArrayList<WorkingDayVO> ASMCVO_AL = new ArrayList<WorkingDayVO>();    
    /**
     * Full records of one tapped day, filled by the gv_calendar_act_tv_title step; selectSEQ
     * indexes into it.
     */
    public static ArrayList<WorkingDayVO> SelectSCHDLVO_AL = new ArrayList<WorkingDayVO>();
    
    /**
     * Error text set by the worker thread and shown by the handler, which clears it after each
     * message.
     */
    private String strErr = "";
    Calendar calendar;
    /**
     * Rebuilt by initCalendarAdapter each time getCalendar redraws the grid.
     */
    public static CalendarAdapter mCalendarAdapter;
    private Calendar mLastMonthCalendar;
    /**
     * Month shown in the grid; after onResume it is the same object as saveMonthCalendar, so
     * getLastMonth and getNextMonth move both.
     */
    private Calendar mThisMonthCalendar;
    private Calendar mNextMonthCalendar;
    /**
     * Chosen schedule type code, sent as SCHDL_TYPE; an empty value means none was chosen and
     * checkRegInfo rejects it.
     */
    public String strRevScheduleType = "";
    /**
     * Exactly 42 cells (six weeks) after getCalendar: leading days of the previous month, the
     * month's own days, then next-month days.
     */
    public static ArrayList<DayInfo> mDayList;
    /**
     * Day-type code sent as SCHDL_DAY_GBN: "0", "1", "4" or "8" from the day-type popup, or the
     * stored value of a loaded record.
     */
    private String strSCHDL_DAY_GBN = "";
    /**
     * Static, so the month the user navigated to is redrawn by the next onResume.
     */
    public static Calendar saveMonthCalendar;
    /**
     * User whose schedules are shown; starts as the logged-in user and changes through
     * ManagerSearchPopup. Insert, edit and delete are refused unless it equals the logged-in user
     * ID.
     */
    public String mManagerCode;
    
	private ActionItemVertical menuItemCalendar[] = new ActionItemVertical[0];
	
	private String strSCHDL_DATE = "";
    
    /**
     * Set by a grid tap so the next day-query result opens the record popup; cleared once the
     * popup is shown. The post-save reopen takes a separate branch and does not need it.
     */
    private boolean bCalendarOnClick = false;
  
    /**
     * Sequence number of the record shown in the form; 0 means none loaded, which blocks delete
     * and edit.
     */
    private int mSCHDL_SEQ = 0;
    public static int position;
    /**
     * Index in SelectSCHDLVO_AL of the record shown in the form.
     */
    private int selectSEQ;
    
    /**
     * True while the calendar tab is active, false on the list tab; onActivityResult reloads the
     * tab it names.
     */
    private boolean tapGubun = true;
    /**
     * After a successful insert or update, bAfterReg is true and nAfterRegSeq holds the returned
     * sequence, so the following reloads reopen that record; ThreadProcess resets both before each
     * save.
     */
    private boolean bAfterReg = false;
    private int nAfterRegSeq = -1;
    
	/**
	 * Ids for showDialog, resolved in onCreateDialog; one date dialog serves both the form date
	 * and the list-tab month, and one time dialog serves start and end time.
	 */
	public static final int DATE_DIALOG_ID = 0;
    public static final int TIME_DIALOG_ID = 1;
	
    private boolean isEdit = false, isNew = false;

	public static int MM;
	public static int YYYY;
	public static int toDay;
	public static Dialog dialogDate = null;
	/**
	 * Weekday labels indexed as Date.getDay() returns them, 0 = Sunday to 6 = Saturday.
	 */
	final String[] DAY_OF_WEEK = { "일", "월", "화", "수", "목", "금", "토" };
	
	/**
	 * Raw reply of the last insert, update or delete POST, or null if building or sending it
	 * threw.
	 */
	private String RESULT;
	/**
	 * Date in yyyyMMdd used by the single-day query: set by a grid tap, by the date step to TODAY,
	 * and after a save to RESULT2.
	 */
	private String CalendarDay;
	/**
	 * The grid cell last tapped, used as the anchor for qaCalendar.
	 */
	private View CalendarView;
	
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;
	/**
	 * Records whether the schedule-type reply parsed as a single object (true) or not (false).
	 */
	public static boolean EX_GUBUN_FLAG = true;
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.working_day_view);        
        
        // toDay keeps today's day of month from the device clock.
        Calendar c = Calendar.getInstance();
	    int mDay = c.get(Calendar.DAY_OF_MONTH);
	    toDay = mDay;       
       	
        ActionBar actionBar = getActionBar();
        if(actionBar != null)
        	actionBar.hide(); // ActionBar hide
        
        //버튼 리스너
        ((Button)findViewById(R.id.btn_back)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);
        
        ((Button)findViewById(R.id.btn_tap1)).setOnClickListener(this);
        ((Button)findViewById(R.id.btn_tap2)).setOnClickListener(this);
		
        ((Button)findViewById(R.id.gv_calendar_act_b_last)).setOnClickListener(this); 
        ((Button)findViewById(R.id.gv_calendar_act_b_next)).setOnClickListener(this); 
        ((Button)findViewById(R.id.gv_calendar_act_tv_title)).setOnClickListener(this);		
        ((GridView)findViewById(R.id.gv_workingday_calendar)).setOnItemClickListener(this);
        
        ((Button)findViewById(R.id.btn_manager)).setOnClickListener(this);
        
        ((Button)findViewById(R.id.btn_schedule_insert)).setOnClickListener(this);
        ((Button)findViewById(R.id.btn_schedule_delete)).setOnClickListener(this);
        ((Button)findViewById(R.id.btn_schedule_edit)).setOnClickListener(this);
        ((Button)findViewById(R.id.btn_SCHDL_TYPE)).setOnClickListener(this);
        ((Button)findViewById(R.id.btn_SCHDL_DATE)).setOnClickListener(this);
        ((Button)findViewById(R.id.btn_SCHDL_DAY_GBN_NM)).setOnClickListener(this);
        ((Button)findViewById(R.id.btn_SCHDL_STR_TIME)).setOnClickListener(this);
        ((Button)findViewById(R.id.btn_SCHDL_END_TIME)).setOnClickListener(this);
        
		((Button)findViewById(R.id.gv_calendar_act_b_last2)).setOnClickListener(this); 
        ((Button)findViewById(R.id.gv_calendar_act_b_next2)).setOnClickListener(this); 
        ((Button)findViewById(R.id.gv_calendar_act_tv_title2)).setOnClickListener(this);
        
        ((Button)findViewById(R.id.btn_schedule_insert)).setVisibility(View.VISIBLE);   
        ((Button)findViewById(R.id.btn_schedule_delete)).setVisibility(View.VISIBLE);   
        ((Button)findViewById(R.id.btn_schedule_edit)).setVisibility(View.GONE);   
        ((TextView)findViewById(R.id.tv_schedule_date)).setVisibility(View.GONE);   
        
        // The day list and the saved month must exist before onResume, which reads
        // saveMonthCalendar and fills mDayList.
        mDayList = new ArrayList<DayInfo>();
        saveMonthCalendar = Calendar.getInstance();
        
        FunctionClass.getChildViews(this, (LinearLayout) findViewById(R.id.working_day_view_root));
        
        ((TextView)findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+"("+Login._SFEG_USERVO.getUSERID()+")");
        // getSearchStart and listViewClear use mProgress and adapter2 without a null check, so
        // both are created here, before onResume runs.
        Code_AL = new ArrayList<CodeAndNameVO>();
        adapter2 = new IconTextListAdapter(this, R.layout.working_day_view);
        mProgress = new ProgressDialog(this);
        
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rail);
        ((RelativeLayout)findViewById(R.id.act_search_month_title_bar)).startAnimation(anim);
        
        ((Button)findViewById(R.id.btn_manager)).setText(Login._SFEG_USERVO.getUSERNAME());
        // The screen starts on the logged-in user's own schedules, so editing is allowed until
        // another manager is picked.
        mManagerCode=Login._SFEG_USERVO.getUSERID();
        
        FunctionClass.menuLogReg(getClass().getName(), Login.bMenuLogUse);                
     }
        
    /**
     * Starts one worker step for the current viewId; callers must set viewId first. With no
     * network only a toast is shown. A progress dialog covers every step except the single-day
     * query (gv_calendar_act_tv_title), which runs without it.
     */
    public void getSearchStart() 
	{
		FunctionClass.doHideKeyBoard(this);
		if (!FunctionClass.getNetworkState(this)) 
		{
			Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		} 
		else 
		{
			if(viewId != R.id.gv_calendar_act_tv_title)
			{
				//스레드 생성 및 시작
				mProgress.setMessage("잠시만 기다려주세요....");
				mProgress.setCancelable(false);
				// Cancelling only drops the reference in mThread: the running thread keeps going
				// and still posts its message, and the next ThreadProcess captures null as mPrev,
				// so it interrupts nothing.
				mProgress.setButton("취소", new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						mProgress.setCancelable(true);
						mThread = null;
					}
				});			
				mProgress.show();
			}
			// The new thread reads viewId in its constructor and captures the old mThread as mPrev
			// before this assignment replaces it.
			mThread = new ThreadProcess();
			mThread.start();
		}
	}
    
    /**
     * Empties the list-tab rows and rebinds the adapter so the list shows nothing until new rows
     * arrive.
     */
    private void listViewClear() 
	{
		if (adapter2.mItems != null) 
		{
			adapter2.mItems.clear();
		}
		adapter2.notifyDataSetChanged();
		((ListView)findViewById(R.id.working_day_listview)).setAdapter(adapter2);
	}    
   
	@Override 
	protected void onStop() 
	{ 	        
        super.onStop(); 
    } 

	@Override 
    protected void onPause() 
    { 		        
		super.onPause();          
    } 
	
	/**
	 * Loads record nSEQ of SelectSCHDLVO_AL into the form in read-only mode; nSEQ must be a valid
	 * index, and its sequence becomes mSCHDL_SEQ for a later edit or delete.
	 */
	private void setOnclickContent(int nSEQ)
	{
		selectSEQ = nSEQ;
		
		mSCHDL_SEQ = SelectSCHDLVO_AL.get(selectSEQ).getSCHDL_SEQ();
		Log.e("ASMCVO_AL.get(selectPosition).getSCHDL_TITLE()", SelectSCHDLVO_AL.get(selectSEQ).getSCHDL_TITLE());
		
		viewVisibilityFunction(false);
		setTextFunction(false);
	}
	    
	/**
	 * On the first back press (not an auto-repeat) hands off to FunctionClass.btnFinish; the event
	 * is still passed to the superclass afterwards.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		
		switch (keyCode) { 
        case KeyEvent.KEYCODE_BACK: 
            if(event.getRepeatCount() == 0) { 
            	FunctionClass.btnFinish(this, false);
            } 
            break; 
        } 
        return super.onKeyDown(keyCode, event); 
	} 

	@Override
	protected void onResume() 
	{
	    super.onResume();
	    
	    // mThisMonthCalendar becomes the very object stored in saveMonthCalendar and is moved to
	    // day 1, which getCalendar needs to read the weekday of the 1st.
	    mThisMonthCalendar = saveMonthCalendar;
	    mThisMonthCalendar.set(Calendar.DAY_OF_MONTH, 1);
          
        // Draws the grid with whatever counts ASMCVO_AL already holds; the chain started below
        // redraws it once fresh counts arrive.
        getCalendar(mThisMonthCalendar);
        
        // 9999 is the key that ThreadProcess and mHandler use for the server-date step, the first
        // of the chain.
        viewId = 9999;
		getSearchStart();	        
	}
	
	/**
	 * Rebuilds mDayList as a 42-cell grid for the month of calendar, which must be on day 1, then
	 * rebinds the adapter. It also stores calendar as saveMonthCalendar.
	 */
	private void getCalendar(Calendar calendar)
	{
		saveMonthCalendar = calendar;
		
		mDayList.clear();
		
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		int lastDay = calendar.getActualMaximum(Calendar.DATE);
		
		// Stepping back a month reads the previous month's length; starting from day 1, the two
		// steps return to the same date.
		calendar.add(Calendar.MONTH, -1); // 지난달로 이동
		Log.e("지난달 마지막일",calendar.get(Calendar.DAY_OF_MONTH)+"");
		int maxday = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		calendar.add(Calendar.MONTH, 1); // 다시 원래 달로 이동
		
		Log.e("이번달 시작일",calendar.get(Calendar.DAY_OF_MONTH)+"");
		
		/* 앞의 공백 길이 계산 */
		if (dayOfWeek == SUNDAY)
		{
			// A month starting on Sunday gets a full blank week in front: dayOfWeek becomes 8,
			// giving 7 leading cells.
			dayOfWeek += 7;
		}
		
		// Example: the 1st is a Wednesday (4) and the previous month has 30 days, so maxday = 30 -
		// 2 = 28 and the leading cells read 28, 29, 30.
		maxday = maxday - (dayOfWeek - 1 - 1); // 공백의 첫날
		
		((Button)findViewById(R.id.gv_calendar_act_tv_title)).setText(mThisMonthCalendar.get(Calendar.YEAR)+"."+FunctionClass.formMonthDouble(mThisMonthCalendar.get(Calendar.MONTH)));    

		Log.e("DayOfMOnth",dayOfWeek+"");
		
		// dayOfWeek - 1 leading cells, from 1 up to 7. They are marked out of month so the
		// adapter can tell them apart.
		for (int i = 0; i < dayOfWeek-1; i++)
		{
			int date = maxday + i;
			
			DayInfo day = new DayInfo();
			day.setDay(Integer.toString(date));
			day.setContents1("");
			day.setContents2("");
			day.setInMonth(false);
			mDayList.add(day);
		}
		
		/* 해당 월 Cell Item */     
		for (int i = 1; i <= lastDay; i++)     
		{        
			// In-month cells carry their day number and, when ASMCVO_AL has a count for that day,
			// a label; the grid tap handler treats a non-empty label as a day with schedules.
			DayInfo day = new DayInfo();         
			day.setDay(Integer.toString(i));
			day.setContents1("");
			
			// Each count row whose DAY equals this day and whose count is non-zero sets the label,
			// e.g. 일정 : 3 건; a later matching row overwrites an earlier one.
			for(int z=0; z<ASMCVO_AL.size(); z++)
			{
				if(i == Integer.valueOf(ASMCVO_AL.get(z).getDAY()) && ASMCVO_AL.get(z).getSCHDL_TITLE_CNT() != 0)
					day.setContents1("일정 : "+String.valueOf(ASMCVO_AL.get(z).getSCHDL_TITLE_CNT())+" 건");
			}
			
			day.setInMonth(true);         
			mDayList.add(day);     
		}     
		
		/* 남은 공백만큼 다음달 날짜 채우기 */     
		for (int i = 1; i < 42 - (lastDay + dayOfWeek - 1) + 1; i++)     
		{        
			// Trailing cells fill the grid to 42: a 30-day month starting on Wednesday uses 3 + 30
			// = 33 cells, so next-month days 1 to 9 follow.
			DayInfo day = new DayInfo();
			day.setDay(Integer.toString(i));  
			day.setContents1("");
			day.setContents2("");
			day.setInMonth(false);
			mDayList.add(day);     
		}
				
		initCalendarAdapter();
	}
	
	/**
	 * Moves calendar to the 1st of the previous month in place and, reading mThisMonthCalendar
	 * (the same object when called from onClick), updates the title, str_YYYYMM, start_day and
	 * end_day. Example: from March 2024 the month becomes February, str_YYYYMM 202402 and end_day
	 * 20240229.
	 */
	private Calendar getLastMonth(Calendar calendar)
	{
			 calendar.set(calendar.get(Calendar.YEAR)
			                 ,calendar.get(Calendar.MONTH)
			                 ,1
			               );
		     calendar.add(Calendar.MONTH, -1);
		     
		     ((Button)findViewById(R.id.gv_calendar_act_tv_title)).setText(mThisMonthCalendar.get(Calendar.YEAR)+"."+FunctionClass.formMonthDouble(mThisMonthCalendar.get(Calendar.MONTH)));    
		        
		     // Calendar.MONTH is zero-based, so adding 1 and a leading zero below 10 give the
		     // two-digit month.
		     if((mThisMonthCalendar.get(Calendar.MONTH)+1) < 10)
		     {
		    	 str_YYYYMM = mThisMonthCalendar.get(Calendar.YEAR)+"0"+(mThisMonthCalendar.get(Calendar.MONTH)+1);
		     }
		     else
		     {
		    	 str_YYYYMM = mThisMonthCalendar.get(Calendar.YEAR)+""+(mThisMonthCalendar.get(Calendar.MONTH)+1);
		     }
		     
		     start_day = str_YYYYMM+"01";
		     end_day = str_YYYYMM+String.valueOf(mThisMonthCalendar.getActualMaximum(Calendar.DATE));   
	     
	         return calendar;
	}
	    
	/**
	 * Same as getLastMonth but one month ahead: from December 2023 the year rolls over to January
	 * 2024 and str_YYYYMM becomes 202401.
	 */
	private Calendar getNextMonth(Calendar calendar)
	{
		     calendar.set(calendar.get(Calendar.YEAR)
		                 ,calendar.get(Calendar.MONTH)
		                 ,1
		               );
		     calendar.add(Calendar.MONTH, 1);
		     
		     ((Button)findViewById(R.id.gv_calendar_act_tv_title)).setText(mThisMonthCalendar.get(Calendar.YEAR)+"."+FunctionClass.formMonthDouble(mThisMonthCalendar.get(Calendar.MONTH)));    
		     
		     if((mThisMonthCalendar.get(Calendar.MONTH)+1) < 10)
		     {
		    	 str_YYYYMM = mThisMonthCalendar.get(Calendar.YEAR)+"0"+(mThisMonthCalendar.get(Calendar.MONTH)+1);
		     }
		     else
		     {
		    	 str_YYYYMM = mThisMonthCalendar.get(Calendar.YEAR)+""+(mThisMonthCalendar.get(Calendar.MONTH)+1);
		     }
		     
		     start_day = str_YYYYMM+"01";
		     end_day = str_YYYYMM+String.valueOf(mThisMonthCalendar.getActualMaximum(Calendar.DATE));
	     
         return calendar;
	}
	    
	/**
	 * Sets calendar to the 1st of iMonth (zero-based) in iYear and then one month later, e.g. 2024
	 * and 0 give February 1, 2024; the title reads mThisMonthCalendar in the 년/월 form.
	 */
	private Calendar getSettingMonth(Calendar calendar, int iYear, int iMonth)
	{
			 calendar.set(iYear
			                 ,iMonth
			                 ,1
			               );
		     calendar.add(Calendar.MONTH, 1);
		     
		     ((Button)findViewById(R.id.gv_calendar_act_tv_title)).setText(mThisMonthCalendar.get(Calendar.YEAR)+"년"+" "+(mThisMonthCalendar.get(Calendar.MONTH)+1)+"월");    
		     
		     return calendar;
	}
	    	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long arg3) {
		
		// Taps are refused while a record is being added or edited, so the form cannot be replaced
		// mid-edit.
		if(!isEdit && !isNew)
		{
			bCalendarOnClick = true;
			// Single-digit days get a leading zero, so 5 becomes 05 and CalendarDay becomes a full
			// date such as 20240305; the padded text stays in mDayList.
			if(mDayList.get(position).getDay().length() != 2)
			{
				mDayList.get(position).setDay("0"+mDayList.get(position).getDay());
			}
			
			Log.e("DAY",str_YYYYMM+mDayList.get(position).getDay());
			
			if(!FunctionClass.getNetworkState(this)) 
			{
				Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
			} 
			else 
			{
				CalendarView = v;
				CalendarDay =  str_YYYYMM+mDayList.get(position).getDay();
				
				// Every visible cell goes back to the unselected background before the tapped one
				// is marked.
				setCalendarBack(this, parent);
				v.setBackgroundResource(R.drawable.gradient_calendar_clicked);
				
				// A non-empty label means the day has schedules, so its records are fetched;
				// otherwise the form is cleared for that empty day.
				if(!FunctionClass.isNullOrBlank(mDayList.get(position).getContents1()))
				{
					((Button)findViewById(R.id.btn_schedule_edit)).setVisibility(View.VISIBLE);
					viewId = R.id.gv_calendar_act_tv_title;
					getSearchStart();
				}
				else
				{
					((TextView)findViewById(R.id.tv_schedule_date)).setText("");
					((TextView)findViewById(R.id.tv_schedule_date)).setVisibility(View.GONE);
					((Button)findViewById(R.id.btn_schedule_edit)).setVisibility(View.GONE);	
					setTextFunction(true);
					buttonIniFunction();
				}
			}
		}
		else
		{
			Toast.makeText(this, "현재 편집 상태입니다. ", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Resets the background of each child view currently attached to the grid. The instanceof test
	 * is false for a null lookup, so children without a day_cell_ll_background view are skipped.
	 */
	public static void setCalendarBack(Context c, AdapterView<?> parent)
	{
		final int cnt = parent.getChildCount();
        
        for(int i = 0;i<cnt;i++)
        {
            LinearLayout background = (LinearLayout)parent.getChildAt(i).findViewById(R.id.day_cell_ll_background);
                        
            if(background instanceof LinearLayout)
            {
            	parent.getChildAt(i).setBackgroundResource(R.drawable.gradient_calendar_noclicked);
            }               
        }       
	}
	
    /**
     * 리스너
     */
    @Override
    public void onClick(View v) 
    { 
    	// Storing the id first lets getSearchStart and the date and time listeners know which
    	// control started them.
    	viewId = v.getId();
    	
    	// An exception from any branch reaches the empty catch at the end, and the click then has
    	// no further effect.
    	try
		{
	        switch(v.getId()) { 
	        
	        case R.id.btn_home: 
	        	FunctionClass.btnLogoutHome(this, false, true);
	            break;
	        case R.id.btn_logout: 
	        	FunctionClass.btnLogoutHome(this, true, false);
	        	break;
	        case R.id.btn_back: 
	        	FunctionClass.btnFinish(this, false);
	        	break; 
	        	
	        // Grid month navigation: move mThisMonthCalendar, clear the form, leave add and edit
	        // modes, and reload the month counts under the btn_tap1 key.
	        case R.id.gv_calendar_act_b_last: 
	        	mThisMonthCalendar = getLastMonth(mThisMonthCalendar);	        		
	        	
	        	setTextFunction(true);
	        	buttonIniFunction();
	        	
	        	viewId = R.id.btn_tap1;
    	    	getSearchStart();
	        	
	            break; 
	        case R.id.gv_calendar_act_b_next: 
	        	mThisMonthCalendar = getNextMonth(mThisMonthCalendar);	
	        	
	        	setTextFunction(true);
	        	buttonIniFunction();
	        		        	
	        	viewId = R.id.btn_tap1;
    	    	getSearchStart();
	            break;
	                    		        
	        // Opens the manager picker with request code 0, matched in onActivityResult. One fixed
	        // user ID gets a numeric GUBUN extra; every other user gets GUBUN WorkingDay plus
	        // their ZZJKC and ORGEH.
	        case R.id.btn_manager:
	        	Intent it = new Intent(this, ManagerSearchPopup.class);
	        	
	    		int GUBUN = 1030917;
	    	    if(Login._SFEG_USERVO.getUSERID().trim().equals("citdev"))
	    	    {
	    	    	it.putExtra("GUBUN", GUBUN);
	    	    }
	    	    else
	    	    {
	    	    	it.putExtra("GUBUN", "WorkingDay");
	    	    	it.putExtra("ZZJKC", Login._SFEG_USERVO.getZZJKC());
	    	    	it.putExtra("ORGEH", Login._SFEG_USERVO.getORGEH());
	    	    }
	    	    
	    	    startActivityForResult(it, 0);
	        	break;
	        	
	        // Calendar tab: swap layouts and tab colours, leave add and edit modes, and reload the
	        // month counts.
	        case R.id.btn_tap1:
	        	((LinearLayout)findViewById(R.id.layout_calendar)).setVisibility(View.VISIBLE);
	        	((LinearLayout)findViewById(R.id.layout_list)).setVisibility(View.GONE);
	        	((Button)findViewById(R.id.btn_tap1)).setBackgroundResource(R.drawable.selector_button_clicked);
	        	((Button)findViewById(R.id.btn_tap1)).setTextColor(Color.BLACK);
	        	((Button)findViewById(R.id.btn_tap2)).setBackgroundResource(R.drawable.selector_button_noclicked);
	        	((Button)findViewById(R.id.btn_tap2)).setTextColor(Color.WHITE);
	        	buttonIniFunction();
	        	tapGubun = true;
	        	getSearchStart();
	        	break;
	        // List tab: the title is set to the first seven characters of the dotted today string,
	        // the yyyy.MM form the month buttons parse, and the list is emptied before its reload.
	        case R.id.btn_tap2:
	        	((LinearLayout)findViewById(R.id.layout_calendar)).setVisibility(View.GONE);
	        	((LinearLayout)findViewById(R.id.layout_list)).setVisibility(View.VISIBLE);
	        	((Button)findViewById(R.id.btn_tap1)).setBackgroundResource(R.drawable.selector_button_noclicked);
	        	((Button)findViewById(R.id.btn_tap1)).setTextColor(Color.WHITE);
	        	((Button)findViewById(R.id.btn_tap2)).setBackgroundResource(R.drawable.selector_button_clicked);
	        	((Button)findViewById(R.id.btn_tap2)).setTextColor(Color.BLACK); 
	        	((Button)findViewById(R.id.gv_calendar_act_tv_title2)).setText(FunctionClass.getToday_YYYYMMDD_tab_dot().substring(0, 7));
	        	buttonIniFunction();
	        	tapGubun = false;
	        	listViewClear();
	        	getSearchStart();
	            break;
	        
	        // The delete button doubles as cancel: in edit or new mode it restores the read-only
	        // form and the button labels; only outside both modes does it delete.
	        case R.id.btn_schedule_delete:
	        	if(isEdit)
	        	{
	        		((Button)findViewById(R.id.btn_schedule_delete)).setText("삭제"); 
	        		((Button)findViewById(R.id.btn_schedule_edit)).setText("수정"); 
	        		isEdit = false;
	        		((Button)findViewById(R.id.btn_schedule_insert)).setVisibility(View.VISIBLE);
	        		
	        		viewVisibilityFunction(false);
	        		setTextFunction(false);
	        	}
	        	else if(isNew)
	        	{
	        		((Button)findViewById(R.id.btn_schedule_delete)).setText("삭제");
	        		((Button)findViewById(R.id.btn_schedule_insert)).setText("추가");
	        		isNew = false;
	        		((Button)findViewById(R.id.btn_schedule_insert)).setVisibility(View.VISIBLE);
	        		
	        		viewVisibilityFunction(false);
        			setTextFunction(false);
	        	}
	        	else
	        	{
	        		// Deletion needs three things: the shown manager is the logged-in user, a
	        		// record is loaded (non-zero mSCHDL_SEQ and a date on the form), and that
	        		// record was created by this user.
	        		if(!mManagerCode.equals(Login._SFEG_USERVO.getUSERID()))
					{
	        			new AlertDialog.Builder(this)
		    			.setMessage("본인 일정만 삭제할 수 있습니다.")
		    			.setPositiveButton("확인", new DialogInterface.OnClickListener(){
		    				public void onClick(DialogInterface dialog, int which){
		    				}
		    			})
		    			.show();
					}
					else
					{
						if(mSCHDL_SEQ != 0 && !"".equals(((Button)findViewById(R.id.btn_SCHDL_DATE)).getText().toString()))
			        	{
			        		if(SelectSCHDLVO_AL.get(selectSEQ).getCREATEDBY().equals(Login._SFEG_USERVO.getUSERID()))
							{
			        			aDialog = new AlertDialog.Builder(this);				
								aDialog.setTitle("해당 일정을 삭제하시겠습니까?");
								aDialog.setIcon(getResources().getDrawable(R.drawable.logout)) ;
								aDialog.setPositiveButton("확인" , new DialogInterface.OnClickListener() { 
									public void onClick(DialogInterface dialog, int which) { 
										// Runs the delete step under the viewId still set from the
										// click that opened this dialog; the thread sends the
										// sequence of the selected record.
										getSearchStart();
									} 
								}); 
								
								aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										return;
									}
								});
								
								ad = aDialog.create();	
						    	ad.show();
						    	
							}
							else
							{
								new AlertDialog.Builder(this)
								.setMessage("본인 일정만 삭제할 수 있습니다.")
								.setPositiveButton("확인",null) 	
								.show();
							}
			        	}
					}
	        	}
	        	
	        	
	            break;
	        case R.id.btn_schedule_edit:
	        	// First press: with a type shown, the own manager, a loaded record and the
	        	// logged-in user as its creator, a confirmation switches the form to edit mode.
	        	if(!isEdit)
	        	{
	        		Log.e("test", ((Button)findViewById(R.id.btn_SCHDL_TYPE)).getText().toString());
        			if(!"".equals(((Button)findViewById(R.id.btn_SCHDL_TYPE)).getText().toString()))
	        		{
		        		if(!mManagerCode.equals(Login._SFEG_USERVO.getUSERID()))
						{
		        			new AlertDialog.Builder(this)
							.setMessage("본인 일정만 수정할 수 있습니다.")
							.setPositiveButton("확인", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which){				
								}
							})
							.show();
						}
						else
						{
				        	if(mSCHDL_SEQ != 0)
				        	{
				        		if(SelectSCHDLVO_AL.get(selectSEQ).getCREATEDBY().equals(Login._SFEG_USERVO.getUSERID()))
								{
				        			aDialog = new AlertDialog.Builder(this);				
									aDialog.setTitle("해당 일정을 수정하시겠습니까?");
									aDialog.setPositiveButton("확인" , new DialogInterface.OnClickListener() { 
										public void onClick(DialogInterface dialog, int which) { 
											// Edit mode hides the add button and relabels the edit
											// and delete buttons as done and cancel.
											isEdit = true;
						        			((Button)findViewById(R.id.btn_schedule_edit)).setText("완료");
						        			((Button)findViewById(R.id.btn_schedule_delete)).setText("◀ 취소");
											((Button)findViewById(R.id.btn_schedule_insert)).setVisibility(View.GONE);
						        			viewVisibilityFunction(true);
										} 
									}); 
									
									aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											return;
										}
									});
									
									ad = aDialog.create();	
							    	ad.show();
							    	
								}
								else
								{
									new AlertDialog.Builder(this)
									.setMessage("일정 등록자만 수정하실 수 있습니다.")
									.setPositiveButton("확인", null) 	
									.show();
								}
				        	}
						}
	        		}
	        		else
	        		{
	        			new AlertDialog.Builder(this)
	        			.setMessage("수정건을 선택해주십시오.")
	        			.setPositiveButton("확인", null) 	
	        			.show();
	        		}
	        	}
	        	else
	        	{
	        		// Second press while editing: confirm, validate, then submit. viewId is set
	        		// again because another click may have changed it while the dialog was open.
	        		aDialog = new AlertDialog.Builder(this);				
					aDialog.setTitle("저장 하시겠습니까?");
					aDialog.setPositiveButton("확인" , new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog, int which) { 
							/* 필수체크 시작 */
							if(checkRegInfo()) {
								viewId = R.id.btn_schedule_edit;
				        		getSearchStart();
							}	
						} 
					}); 
					
					aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							return;
						}
					});
					
					ad = aDialog.create();	
			    	ad.show();
			    	
	        	}  
	        	
	            break;
	            
	        case R.id.btn_schedule_insert:
	        	
	        	// First press enters new mode and clears the form; second press validates and
	        	// submits under the btn_schedule_insert key.
	        	if(!isNew)
	        	{
	        		if(!mManagerCode.equals(Login._SFEG_USERVO.getUSERID()))
					{
	        			new AlertDialog.Builder(this)
		    			.setMessage("본인 일정만 추가할 수 있습니다.")
		    			.setPositiveButton("확인", new DialogInterface.OnClickListener() {
		    				public void onClick(DialogInterface dialog, int which){				
		    				}
		    			})
		    			.show();
					}
					else
					{
			        	((Button)findViewById(R.id.btn_schedule_insert)).setText("완료");
			        	isNew = true;
			        	((Button)findViewById(R.id.btn_schedule_delete)).setText("◀ 취소");
			        	viewVisibilityFunction(true);
			        	
			        	setTextFunction(true);
					}
	        		
	        	}
	        	else
	        	{
	        		/* 필수체크 시작 */
					if(checkRegInfo()) {
						viewId = R.id.btn_schedule_insert;
		        		getSearchStart();
					}	
		        	
	        	}  
	        	
	            break;
		   	 
		   	case R.id.btn_SCHDL_TYPE:

		   		if(isEdit||isNew){
				   	// The type popup reuses menuItemSchedule, built by mHandler from the same
				   	// Code_AL, so both have the same length once the type step has been handled.
				   	if(Code_AL.size() > 0)
				   	{   
					   	qaSchedule = new QuickActionVertical(v);
					
						for(int i=0; i<Code_AL.size(); i++)
				        	qaSchedule.addActionItem(menuItemSchedule[i]);
						
						qaSchedule.show();	
				   }
		   		}
		   		else
		   		{
		   			Toast.makeText(this, "편집 상태가 아닙니다.", Toast.LENGTH_SHORT).show();
		   		}
				break;
		   		
            case R.id.btn_SCHDL_DATE:
            	if(isEdit||isNew)
				{
            		showDialog(DATE_DIALOG_ID);
				}
            	else
            	{
            		Toast.makeText(this, "편집 상태가 아닙니다.", Toast.LENGTH_SHORT).show();
            	}
            	
				break; 
				
		        case R.id.btn_SCHDL_DAY_GBN_NM:
		        	
		        	if(isEdit||isNew)
					{
				        // Four day-type choices; each stores its code in strSCHDL_DAY_GBN and
				        // fills preset times: none (0) clears both times, all day (1) gives 09:00
				        // to 18:00, morning (4) 09:00 to 12:00, afternoon (8) 13:00 to 18:00.
				        ActionItemVertical menuItem[] = new ActionItemVertical[4];
				   	 
				   	 	menuItem[0] = new ActionItemVertical();
				   	 	menuItem[0].setTitle("없음");     					 
				   	 	menuItem[0].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				   	 	menuItem[0].setOnClickListener(new View.OnClickListener(){       			         
		       			@Override
		       			public void onClick(View v) { 		       				
		       				qa.dismiss();
		       				strSCHDL_DAY_GBN = "0";
		   	            	((Button)findViewById(R.id.btn_SCHDL_DAY_GBN_NM)).setText("없음");
		   	            	((Button)findViewById(R.id.btn_SCHDL_STR_TIME)).setText("");
		   	            	((Button)findViewById(R.id.btn_SCHDL_END_TIME)).setText(""); 
		       			}
	       			});
				        
				   	 	menuItem[1] = new ActionItemVertical();
				   	 	menuItem[1].setTitle("종일");     					 
				   	 	menuItem[1].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				   	 	menuItem[1].setOnClickListener(new View.OnClickListener(){       			         
		       			@Override
		       			public void onClick(View v) { 		       				
		       				qa.dismiss();
		       				strSCHDL_DAY_GBN = "1";
		   	            	((Button)findViewById(R.id.btn_SCHDL_DAY_GBN_NM)).setText("종일");
		   	            	((Button)findViewById(R.id.btn_SCHDL_STR_TIME)).setText("09:00");
		   	            	((Button)findViewById(R.id.btn_SCHDL_END_TIME)).setText("18:00"); 
		       			}
	       			});
				   	        				   	 
				   	 	menuItem[2] = new ActionItemVertical();
				   	 	menuItem[2].setTitle("오전");     					 
				   	 	menuItem[2].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				   	 	menuItem[2].setOnClickListener(new View.OnClickListener(){       			         
		       			@Override
		       			public void onClick(View v) { 		       				
		       				qa.dismiss();
		       				strSCHDL_DAY_GBN = "4";
		   	            	((Button)findViewById(R.id.btn_SCHDL_DAY_GBN_NM)).setText("오전");
		   	            	((Button)findViewById(R.id.btn_SCHDL_STR_TIME)).setText("09:00");
		   	            	((Button)findViewById(R.id.btn_SCHDL_END_TIME)).setText("12:00"); 
		       			}
	       			});
				        
				   	 	menuItem[3] = new ActionItemVertical();
				   	 	menuItem[3].setTitle("오후");     					 
				   	 	menuItem[3].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				   	 	menuItem[3].setOnClickListener(new View.OnClickListener(){       			         
		       			@Override
		       			public void onClick(View v) { 		       				
		       				qa.dismiss();
		       				strSCHDL_DAY_GBN = "8";
		   	            	((Button)findViewById(R.id.btn_SCHDL_DAY_GBN_NM)).setText("오후");
		   	            	((Button)findViewById(R.id.btn_SCHDL_STR_TIME)).setText("13:00");
		   	            	((Button)findViewById(R.id.btn_SCHDL_END_TIME)).setText("18:00"); 
		       			}
	       			});
					   	
				   	 	// qa is assigned before show so each item's handler can dismiss it.
				   	 	qa = new QuickActionVertical(v);
					   	
					   	for(int i=0; i<menuItem.length; i++)
					   		qa.addActionItem(menuItem[i]);
					   	
					   	qa.show();
				   	 	
				   	 	// This break leaves the switch, so the not-editing toast below is skipped.
				   	 	break;
					}
		        	else
		        	{
		        		Toast.makeText(this, "편집 상태가 아닙니다.", Toast.LENGTH_SHORT).show();
		        	}
		        	break;
		   	 	
		        // Start and end time share TIME_DIALOG_ID; mTimeSetListener writes to whichever
		        // button viewId names.
		        case R.id.btn_SCHDL_STR_TIME:
		        	if(isEdit||isNew)
					{
		        		showDialog(TIME_DIALOG_ID);
					}
		        	else
		        	{
		        		Toast.makeText(this, "편집 상태가 아닙니다.", Toast.LENGTH_SHORT).show();
		        	}
					
					break;
		        case R.id.btn_SCHDL_END_TIME:
		        	if(isEdit||isNew)
					{
						showDialog(TIME_DIALOG_ID);
					}
		        	else
		        	{
		        		Toast.makeText(this, "편집 상태가 아닙니다.", Toast.LENGTH_SHORT).show();
		        	}
					
					break;
		            
            // The month title is parsed back with formatter, stepped one month and written again,
            // e.g. 2024.01 becomes 2023.12, and the list reloads; a title that fails to parse only
            // prints a stack trace.
            case R.id.gv_calendar_act_b_last2: 
	        	try 
				{
					Calendar c = Calendar.getInstance(Locale.KOREA);
					String strDate = ((Button)findViewById(R.id.gv_calendar_act_tv_title2)).getText().toString();
					Date date = formatter.parse(strDate);
		
					c.setTime(date);
		
					c.add(Calendar.MONTH, -1);
											
					((Button)findViewById(R.id.gv_calendar_act_tv_title2)).setText(formatter.format(c.getTime()));
					
					listViewClear();
					viewId = R.id.btn_tap2;
					getSearchStart();
		
				} catch (ParseException e1) {
					e1.printStackTrace();
				}    	 				 				            	
	            break; 
            // Opens the shared date dialog; mDataSetListener sees this id in viewId and writes
            // only the month, then reloads the list.
            case R.id.gv_calendar_act_tv_title2: 
            	showDialog(DATE_DIALOG_ID);
            	break;
            case R.id.gv_calendar_act_b_next2: 
            	try 
				{
					Calendar c = Calendar.getInstance(Locale.KOREA);
					String strDate = ((Button)findViewById(R.id.gv_calendar_act_tv_title2)).getText().toString();
					Date date = formatter.parse(strDate);
					
					c.setTime(date);
					
					c.add(Calendar.MONTH, 1);	
					
					((Button)findViewById(R.id.gv_calendar_act_tv_title2)).setText(formatter.format(c.getTime()));
					
					listViewClear();
			    	viewId = R.id.btn_tap2;
			    	getSearchStart();
					
				} catch (ParseException e1) {
					e1.printStackTrace();
				}  
	            break;	
	            
		   	 
	        }
    	}
    	catch(Exception e)
		{
		}
    }

    /**
     * Validates the form before an insert or update, showing a dialog for the first problem found
     * and returning false. Checks run in order: schedule type, title, an eight-digit date once
     * dots are removed, the date window, start time, contents.
     */
    private boolean checkRegInfo()
    {
    	boolean bFlag = true; 
    	
    	try
    	{
    		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");    		
			if(FunctionClass.isNullOrBlank(strRevScheduleType)){
				new AlertDialog.Builder(this)
				.setMessage("※일정종류를 선택하세요.")
				.setPositiveButton("확인", null) 	
				.show();
				
				bFlag = false;
			}
			else if(FunctionClass.isNullOrBlank(((EditText)findViewById(R.id.edt_SCHDL_TITLE)).getText().toString().trim())) {
				new AlertDialog.Builder(this)
				.setMessage("※제목을 입력하세요.")
				.setPositiveButton("확인", null) 	
				.show();
				
				bFlag = false;	
				
			}else if(FunctionClass.getDeleteDot(((Button)findViewById(R.id.btn_SCHDL_DATE)).getText().toString().trim()).length() != 8) {
				new AlertDialog.Builder(this)
				.setMessage("※날짜을 설정하세요.")
				.setPositiveButton("확인", null) 	
				.show();
				
				bFlag = false;	
				
			}
			else
			{
				String selectDay = FunctionClass.getDeleteDot(((Button)findViewById(R.id.btn_SCHDL_DATE)).getText().toString().trim());
				
				// today is the server TODAY from the date step; if it has not arrived yet, parse
				// throws and the method returns false.
				String today = strYYYYMMDD;
				
				Date sDay = df.parse(selectDay);
				Date tday = df.parse(today);
				
				// Example: today 20240305 and a chosen 20240308 give a difference of -3 days.
				long diff = tday.getTime() - sDay.getTime(); //result in millis
				
				if(diff != 0)
					diff = diff/(1000*60*60*24); //result in days			
				
				// Users whose ADMIN_GBN is "0" may only pick dates within two days of today, so
				// the example above is rejected; the day count is appended to the message.
				if("0".equals(Login._SFEG_USERVO.getADMIN_GBN()) && (diff < -2 || diff > 2))
				{
					new AlertDialog.Builder(this)
					.setMessage("※오늘로부터 +-2일만 등록할 수 있습니다. 다른 날짜을 설정하세요."+diff)
					.setPositiveButton("확인", null) 	
					.show();
					
					bFlag = false;	
				}
				else
				{
					if(FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_SCHDL_STR_TIME)).getText().toString().trim())) {
						new AlertDialog.Builder(this)
						.setMessage("※시작시간을 설정하세요.")
						.setPositiveButton("확인", null) 	
						.show();

						bFlag = false;	
					}
					else if(FunctionClass.isNullOrBlank(((EditText)findViewById(R.id.edt_SCHDL_CONTENS)).getText().toString().trim())) {
						new AlertDialog.Builder(this)
						.setMessage("※내용을 입력하세요.")
						.setPositiveButton("확인", null) 	
						.show();

						bFlag = false;	
					}
				}
			}	
			
    	} catch (java.text.ParseException e) {
			e.printStackTrace();
			bFlag = false;	
		}
		return bFlag;
    }
    

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // See which child activity is calling us back.
	    switch (requestCode) {
	        case 0:
	            // A picked manager replaces mManagerCode and the button text, then the active tab
	            // reloads; on the calendar tab the form and mode flags are reset first so no
	            // record of the previous manager stays loaded.
	            if (resultCode == Activity.RESULT_OK) {
	            	mManagerCode = data.getStringExtra("USERID");
	            	((Button)findViewById(R.id.btn_manager)).setText(data.getStringExtra("USERNAME")); 
	            	
	            	if(tapGubun)
	            	{
	            		setTextFunction(true);
	            		buttonIniFunction();
	            		viewId = R.id.btn_tap1;
	            	}
					else
						viewId = R.id.btn_tap2;
	            	
	            	getSearchStart();
	            } 
	            break;
	        default:
	            break;
	    }
	}
    
    /**
     * A new adapter is bound over the same mDayList each time the grid is redrawn.
     */
    private void initCalendarAdapter() 
    {
    	mCalendarAdapter = new CalendarAdapter(this, R.layout.day, mDayList);
    	((GridView)findViewById(R.id.gv_workingday_calendar)).setAdapter(mCalendarAdapter);
	}
 
	/**
	 * Finishes this screen and brings MenuView forward with CLEAR_TOP and SINGLE_TOP plus a
	 * KILL_ACT extra for that activity to read.
	 */
	private void close()
	{		
		this.finish();
		Intent i = new Intent(this, MenuView.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		i.putExtra("KILL_ACT", true);
        startActivity(i);
	}	
	
	/**
     * 서비스처리담당 스레드
     */
    private class ThreadProcess extends Thread 
	{
		/**
		 * These fields belong to one run: json and jsonConnect hold replies, mJsonarr the parsed
		 * array, and mListItems the list-tab rows handed to mHandler as msg.obj.
		 */
		private JSONObject json;
		private String addr = "";
		private JSONObject jsonConnect;
		private JSONArray mJsonarr;
		private int mViewId;
		private ArrayList<IconTextItem> mListItems = new ArrayList<IconTextItem>();
		
		/**
		 * The step key is copied here, on the UI thread, so a later change to viewId does not
		 * change what this run does.
		 */
		public ThreadProcess() { mViewId = viewId; }

	    /**
	     * Field initialisers run before mThread is reassigned to this object, so mPrev is the
	     * worker started before it.
	     */
	    private final Thread mPrev = mThread;
	    @Override 
	    public void run() 
	    { 		    	
	    	strErr = "";
	    	
	    	try 
			{
	    		// interrupt() sets the earlier worker's interrupt flag only while it is still
	    		// running.
	    		if (mPrev != null && mPrev.isAlive()) 
				{
					mPrev.interrupt();
				}
				
				// viewId is copied when the thread is created. Whoever calls getSearchStart must
				// set viewId first, and the handler switches on the same copied value afterwards.
				switch(mViewId)
				{
					// Server-date step; with no break, execution continues into the schedule-type
					// lookup below.
					case 9999: //date 값 가져오기
						json = JsonClient.connect2(WebServiceUrl.getDate); 
												
						// The handler replaces NOWMONTH with the month shown in the grid. TODAY is
						// the reference for the ±2 day check in checkRegInfo.
						str_YYYYMM = json.getString("NOWMONTH");
						strYYYYMMDD = json.getString("TODAY");
						CalendarDay = strYYYYMMDD; //선택약속 날짜 
						
						Log.e("str_YYYYMM", str_YYYYMM);
						
						// 이어서 일정종류도 조회
						
					/* Code 조회 구문 */
					case R.id.working_calendar_right_view:
						 
							try 
			            	{
								
								// Schedule-type lookup: Code_AL is emptied before the request, so
								// a failed reply leaves it empty.
								if (Code_AL != null) 				
								{
									Code_AL.clear();
				                } 
								
								jsonConnect = JsonClient.connect2(WebServiceUrl.findScheduleType); 
								
								Log.e("jsonConnect", jsonConnect.toString());
							 	
								// A break here leaves the whole switch, so the message is posted
								// with strErr set.
								if(jsonConnect == null || jsonConnect.length() == 0)
								{
									strErr = "일정종류 조회 결과가 없습니다. ";
									break;
								}
								else
								{	
									Log.e("jsonConnect", jsonConnect.getString("return2"));
									
									// return2 may be one object or an array; EX_GUBUN_FLAG records
									// which form parsed, and a single object gives a one-item
									// Code_AL.
									try{
										new JSONObject(jsonConnect.getString("return2"));
										EX_GUBUN_FLAG = true;
									}
									catch(JSONException e){
							      		EX_GUBUN_FLAG = false;
						      		}
									
									if(EX_GUBUN_FLAG){
										 json = new JSONObject(jsonConnect.getString("return2"));       
							                
								         CodeAndNameVO codevo = new CodeAndNameVO();
								         	
								         codevo.setCODE(json.getString("RESULT1"));
								         codevo.setCODE_FULLNAME(json.getString("RESULT2"));
								         Code_AL.add(codevo);	
									}else {
										mJsonarr = new JSONArray(jsonConnect.getString("return2"));
										// 건수가 0보다 크면
										if(mJsonarr.length() > 0) 
										{										
											for(int i=0; i<mJsonarr.length(); i++)
											{
												 json = mJsonarr.getJSONObject(i);       
										                
										         CodeAndNameVO codevo = new CodeAndNameVO();
									             	
										         codevo.setCODE(json.getString("RESULT1"));
										         codevo.setCODE_FULLNAME(json.getString("RESULT2"));
										         Code_AL.add(codevo);				                    

											} 						
									         System.out.println("code 담김");
										} 
										else
										{								
											strErr = "일정종류 조회 결과가 없습니다. ";
										}	
									}					
								}  
							}
			            	catch (Exception e) 
							{
								strErr = e.toString();
							}
						break;
					
					case R.id.gv_calendar_act_tv_title: //선택일 일정 조회
						
						try 
		            	{
							// Example URL tail: 20240305/ followed by the manager ID; the reply's
							// workingDayVO lists that day's records.
							addr = WebServiceUrl.findWorkingDayList+CalendarDay+"/"+mManagerCode;
							Log.e("addr", addr);
							
							jsonConnect = JsonClient.connect2(addr);
							
							Log.e("jsonConnect", jsonConnect.toString());
							
							// The previous day's records are cleared before the reply is checked,
							// so an empty reply leaves the list empty.
							if(SelectSCHDLVO_AL != null )
								SelectSCHDLVO_AL.clear();
						 	
							if(jsonConnect == null || jsonConnect.length() == 0)
							{
								strErr = "조회 결과가 없습니다. ";
								break;
							}
							else
							{	
								String strJsonGubun = "";
								// workingDayVO may be a single object or an array; a single object
								// is wrapped in brackets, so {...} becomes [{...}] and both go
								// through the same loop. Anything else ends the step with the
								// no-result message.
								try
								{
									new JSONObject(jsonConnect.getString("workingDayVO"));
									
									strJsonGubun = "["+jsonConnect.getString("workingDayVO")+"]";	
								}
								catch(JSONException e)
					      		{
									try
									{
										new JSONArray(jsonConnect.getString("workingDayVO"));
										
										strJsonGubun = jsonConnect.getString("workingDayVO");
										
									}catch(Exception e2) {
						      		
						      			strErr = "조회 결과가 없습니다. ";
						      			break;
						      		}
					      		}
								
								mJsonarr = new JSONArray(strJsonGubun);
								
								if(mJsonarr.length() > 0) 
								{										
									for(int i=0; i<mJsonarr.length(); i++)
									{
						                json = mJsonarr.getJSONObject(i);
						                
						                WorkingDayVO WDDVO = new WorkingDayVO();
						                
						                WDDVO.setSCHDL_DATE(json.getString("SCHDL_DATE"));
						                WDDVO.setSCHDL_DATE_DISP(json.getString("SCHDL_DATE_DISP"));
						                WDDVO.setSCHDL_SEQ(json.getInt("SCHDL_SEQ"));
						                WDDVO.setSCHDL_TYPE(json.getString("SCHDL_TYPE"));
						                WDDVO.setSCHDL_TYPE_NM(json.getString("SCHDL_TYPE_NM"));
						                WDDVO.setSCHDL_TITLE(json.getString("SCHDL_TITLE"));
						                WDDVO.setSCHDL_PLACE(json.getString("SCHDL_PLACE"));
						                WDDVO.setSCHDL_CONTENS(json.getString("SCHDL_CONTENS"));
						                WDDVO.setSCHDL_STR_TIME(json.getString("SCHDL_STR_TIME"));
						                WDDVO.setSCHDL_END_TIME(json.getString("SCHDL_END_TIME"));
						                WDDVO.setSCHDL_DAY_GBN(json.getString("SCHDL_DAY_GBN"));
						                WDDVO.setSCHDL_DAY_GBN_NM(json.getString("SCHDL_DAY_GBN_NM"));
						                WDDVO.setCREATEDBY(json.getString("CREATEDBY"));
						                WDDVO.setCREATED(json.getString("CREATED"));
			                            WDDVO.setUSERNAME(json.getString("USERNAME"));
			                            SelectSCHDLVO_AL.add(WDDVO);
									}     
								} 
								else 
								{								
									strErr = "조회 결과가 없습니다.";
								}					
							}  				
		            	} 
		            	catch (Exception e) 
						{
							strErr = e.toString();
						}
						
						break;
					
						/* Calendar 조회 구문 */
						
						case R.id.btn_tap1:
	
							try 
			            	{				            			
			            			Calendar cc = Calendar.getInstance();
			            			end_day = str_YYYYMM+String.valueOf(cc.getActualMaximum(Calendar.DATE));   
			            			
			            			Log.e("test", WebServiceUrl.findWorkingDayCount+str_YYYYMM+"/"+mManagerCode);
			            			
									// Requests per-day counts for str_YYYYMM and the current
									// manager; each row carries DAY and SCHDL_TITLE_CNT for
									// getCalendar.
									json = JsonClient.connect2(WebServiceUrl.findWorkingDayCount+str_YYYYMM+"/"+mManagerCode); 
									
									// Cleared before the reply is checked, so a failed query
									// leaves the grid without counts.
									if(ASMCVO_AL != null )
										ASMCVO_AL.clear();
								 	
									if(json == null || json.length() == 0)
									{
										strErr = "조회 결과가 없습니다.  ";
										break;
									}
									else
									{
										String strJsonGubun = "";
										try
										{
											new JSONObject(json.getString("workingDayVO"));
											
											strJsonGubun = "["+json.getString("workingDayVO")+"]";	
										}
										catch(JSONException e)
							      		{
											try
											{
												new JSONArray(json.getString("workingDayVO"));
												
												strJsonGubun = json.getString("workingDayVO");
												
											}catch(Exception e2) {
								      		
								      			strErr = "조회 결과가 없습니다.";
								      			break;
								      		}
							      		}
										
										mJsonarr = new JSONArray(strJsonGubun);
										
										if(mJsonarr.length() > 0) 
										{										
											for(int i=0; i<mJsonarr.length(); i++)
											{
								                json = mJsonarr.getJSONObject(i);
								                
								                WorkingDayVO WDDVO= new WorkingDayVO();  
								                
								                WDDVO.setDAY(json.getString("DAY"));
								                WDDVO.setSCHDL_TITLE_CNT(json.getInt("SCHDL_TITLE_CNT"));
								                ASMCVO_AL.add(WDDVO);
											}     
										} 
									} 
								
			            	} 
			            	catch (Exception e) 
							{
								strErr = e.toString();
							}						
							
							
						break;
						
						/* 일정 목록 조회 구문 */
						case R.id.btn_tap2:
						
							try 
			            	{
								if (adapter2.mItems != null) 								
				                {
				                	mListItems.clear();
				                } 
								
								// The list-tab title after getDeleteDot takes the place of the
								// eight-digit date used by the day query on the same service path.
								String YYMM = FunctionClass.getDeleteDot(((Button)findViewById(R.id.gv_calendar_act_tv_title2)).getText().toString().trim()); 
								
			            		addr = WebServiceUrl.findWorkingDayList+YYMM+"/"+mManagerCode;
			            		Log.e("addr", addr);
								
								jsonConnect = JsonClient.connect2(addr);
								
								Log.e("jsonConnect", jsonConnect.toString());
								
								if(jsonConnect == null || jsonConnect.length() == 0)
								{
									strErr = "조회 결과가 없습니다. ";
									break;
								}
								else
								{	
									Log.e("jsonConnect", jsonConnect.getString("workingDayVO"));
									
									String strJsonGubun = "";
									try
									{
										new JSONObject(jsonConnect.getString("workingDayVO"));
										
										strJsonGubun = "["+jsonConnect.getString("workingDayVO")+"]";	
									}
									catch(JSONException e)
						      		{
										// Without a break here, strJsonGubun stays empty, the
										// JSONArray constructor below throws, and the catch sets
										// strErr to the exception text.
										try
										{
											new JSONArray(jsonConnect.getString("workingDayVO"));
											
											strJsonGubun = jsonConnect.getString("workingDayVO");
											
										}catch(Exception e2) {
							      		
							      			strErr = "조회 결과가 없습니다. ";
							      		}
						      		}
									
									mJsonarr = new JSONArray(strJsonGubun);
									
									if(mJsonarr.length() > 0) 
									{										
										for(int i=0; i<mJsonarr.length(); i++)
										{
							                json = mJsonarr.getJSONObject(i);							                							                		                
							                
							                // Each row becomes an IconTextItem;
							                // getListItemColorFlag(i) picks its colour from the
							                // row index.
							                mListItems.add(new IconTextItem(json.getString("SCHDL_DATE_DISP"), 
							                		json.getString("SCHDL_TYPE_NM"),
							                		json.getString("SCHDL_DAY_GBN_NM"),
							                		json.getString("SCHDL_TIME"),
				                					json.getString("SCHDL_TITLE"), 
							                		json.getString("SCHDL_PLACE"),
				                					json.getString("SCHDL_CONTENS"), 
				                					FunctionClass.getListItemColorFlag(i)));		
										}      
										
									} 
									else
									{								
										strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
									}					
								}  
							}
			            	catch (Exception e) 
							{
								strErr = e.toString();
							}
							
						break;
						
						/* 일정 등록 작업 시작 */
						
						case R.id.btn_schedule_insert:
							
							// Cleared before the save so a failed call leaves no reopen pending;
							// the handler sets them from the reply.
							bAfterReg = false;
							nAfterRegSeq = 0;
							
		            		try 
		            		{ 
								json = new JSONObject();
								
								json.put("SCHDL_TYPE", strRevScheduleType); 
								json.put("SCHDL_TITLE", ((EditText)findViewById(R.id.edt_SCHDL_TITLE)).getText().toString()); 
								json.put("SCHDL_PLACE", ((EditText)findViewById(R.id.edt_SCHDL_PLACE)).getText().toString());
								json.put("SCHDL_CONTENS", ((EditText)findViewById(R.id.edt_SCHDL_CONTENS)).getText().toString());
								json.put("SCHDL_STR_TIME", ((Button)findViewById(R.id.btn_SCHDL_STR_TIME)).getText().toString().trim());
								json.put("SCHDL_END_TIME", ((Button)findViewById(R.id.btn_SCHDL_END_TIME)).getText().toString().trim());
								json.put("SCHDL_DATE", FunctionClass.getDeleteDot(((Button)findViewById(R.id.btn_SCHDL_DATE)).getText().toString().trim()));
								json.put("SCHDL_DAY_GBN", strSCHDL_DAY_GBN);
								json.put("USERID", mManagerCode);
								json.put("SESSIONUSERID", Login._SFEG_USERVO.getUSERID());
								Log.e("Schedule Insert json", json.toString());
								
								// mHandler parses RESULT; an exception while building or sending
								// leaves it null.
								RESULT = JsonClient.sendHttpPost(WebServiceUrl.WorkingDayInsert, json);
						 	}
	                		catch (Exception e) 
	        				{
	        					Log.e("Schedule %s err", e.toString());
	        					RESULT = null;
	        				}
						break;
						
						/* 일정 수정 작업 시작 */
						
						case R.id.btn_schedule_edit:
							
							bAfterReg = false;
							nAfterRegSeq = 0;
							
		            		try 
		            		{ 
								json = new JSONObject();
								
								json.put("SCHDL_TYPE", strRevScheduleType); 
								json.put("SCHDL_TITLE", ((EditText)findViewById(R.id.edt_SCHDL_TITLE)).getText().toString()); 
								json.put("SCHDL_PLACE", ((EditText)findViewById(R.id.edt_SCHDL_PLACE)).getText().toString());
								json.put("SCHDL_CONTENS", ((EditText)findViewById(R.id.edt_SCHDL_CONTENS)).getText().toString());
								json.put("SCHDL_STR_TIME", ((Button)findViewById(R.id.btn_SCHDL_STR_TIME)).getText().toString().trim());
								json.put("SCHDL_END_TIME", ((Button)findViewById(R.id.btn_SCHDL_END_TIME)).getText().toString().trim());
								// The new date from the form goes in SCHDL_DATE_change and the
								// record's stored date in SCHDL_DATE, together with its SCHDL_SEQ.
								json.put("SCHDL_DATE_change", FunctionClass.getDeleteDot(((Button)findViewById(R.id.btn_SCHDL_DATE)).getText().toString().trim()));
								json.put("SCHDL_DATE", SelectSCHDLVO_AL.get(selectSEQ).getSCHDL_DATE());
								json.put("SCHDL_DAY_GBN", strSCHDL_DAY_GBN);
								json.put("USERID", mManagerCode);
								json.put("SESSIONUSERID", Login._SFEG_USERVO.getUSERID());
								json.put("SCHDL_SEQ", SelectSCHDLVO_AL.get(selectSEQ).getSCHDL_SEQ());
								Log.e("Schedule Update json", json.toString());
								
								RESULT = JsonClient.sendHttpPost(WebServiceUrl.WorkingDayUpdate, json);
						 	}
	                		catch (Exception e) 
	        				{
	        					Log.e("Schedule %s err", e.toString());
	        					RESULT = null;
	        				}
						break;
						
						/* 일정 삭제 작업 시작 */
						
						case R.id.btn_schedule_delete:
							
							bAfterReg = false;
							nAfterRegSeq = 0;
							
		            		try 
		            		{ 
								json = new JSONObject();
								
								// Delete sends the date shown on the form and the sequence of the
								// selected record.
								json.put("SCHDL_DATE", FunctionClass.getDeleteDot(((Button)findViewById(R.id.btn_SCHDL_DATE)).getText().toString().trim()));
								json.put("USERID", mManagerCode);
								json.put("SCHDL_SEQ", SelectSCHDLVO_AL.get(selectSEQ).getSCHDL_SEQ());
								Log.e("Schedule Delete json", json.toString());
								
								RESULT = JsonClient.sendHttpPost(WebServiceUrl.WorkingDayDelete, json);
						 	}
	                		catch (Exception e) 
	        				{
	        					Log.e("Schedule %s err", e.toString());
	        					RESULT = null;
	        				}
						break;
				
				}		
	        	
	        }catch (Exception e) {
				Log.e("Exception", e.toString());
			}
	        
	        // Posted whether the switch finished or an Exception was caught: what is 0, arg1 the
	        // step key, and obj the list rows, which only the btn_tap2 step fills.
	        mHandler.sendMessage(mHandler.obtainMessage(0, mViewId, 0, mListItems));
	    }
	}
    
    /**
     * 메세지 핸들러
     */
    private Handler mHandler = new Handler()
	{
        // Runs on the main thread; each message dismisses the progress dialog, then continues the
        // chain keyed by arg1.
        public void handleMessage(android.os.Message msg) 
        {
        	if (mProgress != null) 
    			mProgress.dismiss();
				
        	
        	if(msg.what == 0)
			{
	        	try
	        	{
		        	switch(msg.arg1)
		        	{
		        	case 9999:
		        		// The grid's own month replaces the server's NOWMONTH, so a month kept in
		        		// saveMonthCalendar survives a resume; the type lookup then runs again
		        		// under its own key.
		        		str_YYYYMM = new SimpleDateFormat("yyyyMM").format(mThisMonthCalendar.getTime());
		        		viewId = R.id.working_calendar_right_view; //code값
		            	getSearchStart();
		            	
		            	break;
		        	case R.id.working_calendar_right_view:
		            	if(!strErr.equals(""))
		            	{
		            		new AlertDialog.Builder(WorkingDay.this).setMessage(strErr).setPositiveButton("확인", null).show();
		            	}
		            	else
		            	{
		            		if(Code_AL != null && Code_AL.size() != 0)
		            		{	
		            			
		            			// One popup item per type; each sets strRevScheduleType to its
		            			// CODE and shows CODE_FULLNAME on the type button.
		            			menuItemSchedule = new ActionItemVertical[Code_AL.size()];  
		            			
		            			for(int i=0; i<Code_AL.size(); i++)
				                {		   
				                	final int nSEQ = i;
				                	
				                	menuItemSchedule[i] = new ActionItemVertical();
				                	menuItemSchedule[i].setTitle(Code_AL.get(i).getCODE_FULLNAME());     					 
				                	menuItemSchedule[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				                	menuItemSchedule[i].setOnClickListener(new View.OnClickListener(){    
				                		
					        			@Override
					        			public void onClick(View v) { 
					        				qaSchedule.dismiss();
					        				
					        				strRevScheduleType = "";
					        				strRevScheduleType = Code_AL.get(nSEQ).getCODE();
	
					        				((Button)findViewById(R.id.btn_SCHDL_TYPE)).setText(Code_AL.get(nSEQ).getCODE_FULLNAME());      						 
						            	}
					        		});
				        		}			           	
		            		}
		            		
		            		// Next in the chain: the month counts for the grid.
		            		viewId = R.id.btn_tap1; //달력
		            		getSearchStart();
		            		
		            	}
	            		break;
	            		
	            	case R.id.btn_tap1: //달력
	        			
	        			// Redraws the grid with the new counts. After a successful save it also
	        			// queries CalendarDay so the saved record can be reopened.
	        			getCalendar(mThisMonthCalendar);	
	        			
	        			if(bAfterReg && nAfterRegSeq > 0)
	                	{
	                		viewId = R.id.gv_calendar_act_tv_title;
	                    	getSearchStart();
	                	}	        			
	        			
	        			break;
	        		
	        		case R.id.btn_tap2:
	        			listViewClear();
	        			// Rows come from msg.obj, the list of the thread that posted this message,
	        			// not from a shared field.
	        			for(Object item : (ArrayList<?>)msg.obj)
	        				adapter2.addItem((IconTextItem)item);
	        			adapter2.notifyDataSetChanged();
	        			if(!strErr.equals(""))
	        			{
	        				new AlertDialog.Builder(WorkingDay.this).setMessage(strErr).setPositiveButton("확인", null).show();
	        			}
	        			break;
	        			
	        		case R.id.gv_calendar_act_tv_title: //결과
	        			
	        			if(SelectSCHDLVO_AL == null || SelectSCHDLVO_AL.size() == 0 )
			            {	            				
			            }
	        			else
	        			{		        			
	        				// Post-save path: find the record whose SCHDL_SEQ equals nAfterRegSeq,
	        				// e.g. 57, and show it; if none matches nothing is shown. bAfterReg is
	        				// cleared either way.
	        				if(bAfterReg && nAfterRegSeq > 0)
		                	{		                		
		                		for(int c=0; c<SelectSCHDLVO_AL.size(); c++)
		                		{
					            	if(nAfterRegSeq == SelectSCHDLVO_AL.get(c).getSCHDL_SEQ())
					            	{
					            		setOnclickContent(c);
						            	break;
					            	}
	                			}		                		
		                		
		                		bAfterReg = false;
		                	}
	        				else
	        				{
	        					// Normal path: one popup item per record, labelled with the type
	        					// name in parentheses and the title.
	        					menuItemCalendar = new ActionItemVertical[SelectSCHDLVO_AL.size()];	        
	        					
	        					for(int j=0; j<SelectSCHDLVO_AL.size(); j++)
		        				{
		        					final int nSEQ = j;
		        					
			        				menuItemCalendar[j] = new ActionItemVertical();
			           			 	menuItemCalendar[j].setTitle("("+SelectSCHDLVO_AL.get(j).getSCHDL_TYPE_NM()+") "+SelectSCHDLVO_AL.get(j).getSCHDL_TITLE());        			        					             	
			           			 	menuItemCalendar[j].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
			           			 	menuItemCalendar[j].setOnClickListener(new View.OnClickListener() {      
			        				 	@Override
			        				 	public void onClick(View v) {
			        				 		qaCalendar.dismiss();
			        				 		setOnclickContent(nSEQ);
			        				 	} 
			        			 	});
		        				}
	        					
		        				// Only a grid tap opens the popup; it is anchored on the tapped
		        				// cell and the first record is shown at once.
		        				if(bCalendarOnClick)
		        				{	        					
			        				qaCalendar = new QuickActionVertical(CalendarView);	          			 	
			           			 	
				           			for(int i=0; i<SelectSCHDLVO_AL.size(); i++)
				           			{
					           			 qaCalendar.addActionItem(menuItemCalendar[i]);
				           			}
					           			
				           			qaCalendar.show();            			 	
		    			 			
		    			 			setOnclickContent(0);		            			 			
		        						            				
		    			 			bCalendarOnClick = false;
		        				}	 
	        				} 			
	        			}	
	        			
	        			break;
	        		
	                case R.id.btn_schedule_insert:
	                	// RESULT1 is read as an integer, positive on success and treated as the
	                	// record's SCHDL_SEQ; RESULT2 is used as the date on success and appended
	                	// to the failure message. A reply lacking either key throws, and the catch
	                	// at the end shows the exception text.
	                	jsonReturn = new JSONObject(RESULT);
	            		resultCount = jsonReturn.length();
	            		Log.e("jsonReturn",jsonReturn.toString());
	            		
	            		arResult[0] = jsonReturn.getString("RESULT1");
	            		arResult[1] = jsonReturn.getString("RESULT2");
	            		
	            		if(resultCount == 0)
	            		{
	            			strErr = "등록 웹서비스 연결 실패";
	                		arResult[0] = "-10";
	            			new AlertDialog.Builder(WorkingDay.this)
	                    			.setMessage(strErr)
	                    			.setPositiveButton("확인", null)
	                    			.show();
	            		}
	            		else
	            		{
		            		Log.e("arResult[0]",arResult[0]);
		            		Log.e("arResult[1]",arResult[1]);
		            		
		            		// Example: RESULT1 57 and RESULT2 20240305 set nAfterRegSeq to 57;
		            		// after OK, CalendarDay becomes 20240305 and the btn_tap1 reload ends
		            		// by reopening record 57.
		            		bAfterReg = true;
			            	nAfterRegSeq = Integer.parseInt(arResult[0]);
		            		
		            		if(Integer.parseInt(arResult[0]) > 0)
		                    {
		                    	new AlertDialog.Builder(WorkingDay.this).setMessage("일정 등록을 완료 했습니다.").setPositiveButton("확인", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										CalendarDay = arResult[1];
										isNew = false;
						        		((Button)findViewById(R.id.btn_schedule_insert)).setText("추가"); 
						        		
						        		((Button)findViewById(R.id.btn_schedule_delete)).setText("삭제");
						        		
					                	viewVisibilityFunction(false);
					                	setTextFunction(true);
					                	
					                	viewId = R.id.btn_tap1;
										getSearchStart();
									} 
		                    	}).show();
		                    }
		                    else
		                    {
		                    	new AlertDialog.Builder(WorkingDay.this).setMessage("일정 등록에 실패 했습니다.\n"+arResult[1]).setPositiveButton("확인", null).show();
		                    }
	            		}
	             		
	                	break;
	                	
	                case R.id.btn_schedule_edit:
	                	// Same reply handling as insert; on success the form returns to read-only
	                	// and the edited record is reopened through the same reload chain.
	                	jsonReturn = new JSONObject(RESULT);
	            		resultCount = jsonReturn.length();
	            		Log.e("jsonReturn",jsonReturn.toString());
	            		
	            		arResult[0] = jsonReturn.getString("RESULT1");
	            		arResult[1] = jsonReturn.getString("RESULT2");
	            		
	            		if(resultCount == 0)
	            		{
	            			strErr = "등록 웹서비스 연결 실패";
	                		arResult[0] = "-10";
	            			new AlertDialog.Builder(WorkingDay.this)
	                    			.setMessage(strErr)
	                    			.setPositiveButton("확인", null)
	                    			.show();
	            		}
	            		else
	            		{
	            			Log.e("arResult[0]",arResult[0]);
		            		Log.e("arResult[1]",arResult[1]);
		            		
		            		bAfterReg = true;
			            	nAfterRegSeq = Integer.parseInt(arResult[0]);
		            		
		            		if(Integer.parseInt(arResult[0]) > 0)
		                    {
		                    	new AlertDialog.Builder(WorkingDay.this).setMessage("일정 수정을 완료 했습니다.").setPositiveButton("확인", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										CalendarDay = arResult[1];
						        		((Button)findViewById(R.id.btn_schedule_delete)).setText("삭제"); 
										
										((Button)findViewById(R.id.btn_schedule_insert)).setVisibility(View.VISIBLE);
										((Button)findViewById(R.id.btn_schedule_insert)).setText("추가");
										
					                	viewVisibilityFunction(false);
					                	setTextFunction(true);
					                	
					                	viewId = R.id.btn_tap1;
										getSearchStart();
									} 
			                    }).show();
			                    
		                    }
		                    else
    	            		{
    	                    	new AlertDialog.Builder(WorkingDay.this).setMessage("일정 수정에 실패 했습니다.\n"+arResult[1]).setPositiveButton("확인", null).show();
    	            		}
	            		}
	                	break;
	                	
	                case R.id.btn_schedule_delete:
	                	// Delete does not set bAfterReg, so the reload after OK only redraws the
	                	// month without reopening a record.
	                	jsonReturn = new JSONObject(RESULT);
	            		resultCount = jsonReturn.length();
	            		Log.e("jsonReturn",jsonReturn.toString());
	            		
	            		arResult[0] = jsonReturn.getString("RESULT1");
	            		arResult[1] = jsonReturn.getString("RESULT2");
	            		
	            		if(resultCount == 0)
	            		{
	            			strErr = "등록 웹서비스 연결 실패";
	                		arResult[0] = "-10";
	            			new AlertDialog.Builder(WorkingDay.this)
	                    			.setMessage(strErr)
	                    			.setPositiveButton("확인", null)
	                    			.show();
	            		}
	            		else
	            		{
	            			Log.e("arResult[0]",arResult[0]);
		            		Log.e("arResult[1]",arResult[1]);
		            		
		            		if(Integer.parseInt(arResult[0]) > 0)
		                    {
		                    	new AlertDialog.Builder(WorkingDay.this).setMessage("일정 삭제를 완료 했습니다.").setPositiveButton("확인", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										viewVisibilityFunction(false);
										setTextFunction(true);
					                	
					                	viewId = R.id.btn_tap1;
										getSearchStart();
									} 
		                    	}).show();
		                    }
		                    else
    	            		{
    	                    	new AlertDialog.Builder(WorkingDay.this).setMessage("일정 삭제에 실패 했습니다.\n"+arResult[1]).setPositiveButton("확인", null).show();
    	            		}
	            		}
	            		
	                	break;
		        	}
	        	}
	        	catch (Exception e) 
				{	        		
	        		new AlertDialog.Builder(WorkingDay.this).setMessage(e.toString()).setPositiveButton("확인", null).show();	        		
				}
			}
        	
        	// Cleared after every message so each error is shown once.
        	strErr = "";
        }
    };
    
    
    private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener()
	{ 
		// monthOfYear is zero-based: year 2024, month 2, day 5 give 2024.03 and 2024.03.05.
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
		{			 
			String tmp;
			String tmp2;
			if((monthOfYear + 1) < 10){
				tmp = "0" + String.valueOf(monthOfYear + 1);
			}else{
				tmp = String.valueOf(monthOfYear + 1);
			}
			if(dayOfMonth < 10){
				tmp2 = "0" + String.valueOf(dayOfMonth);
			}else{
				tmp2 = String.valueOf(dayOfMonth);
			}
			
			String date_selected = String.valueOf(year)+"."+tmp;
			String date_selected2 = String.valueOf(year)+"."+tmp+"."+tmp2;
			
			// viewId tells which control opened the shared date dialog: the form date gets the
			// full date, the list-tab title gets the month and the list reloads.
			switch(viewId)
			{
				case R.id.btn_SCHDL_DATE:
					((Button)findViewById(R.id.btn_SCHDL_DATE)).setText(date_selected2); 
					break;
					
				case R.id.gv_calendar_act_tv_title2:		
					((Button)findViewById(R.id.gv_calendar_act_tv_title2)).setText(date_selected); 
					
					listViewClear();
			    	viewId = R.id.btn_tap2;
			    	getSearchStart();
					break;
			}
		}     
	};
	
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() 
	{
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) 
		{
			// Only the hour is written, so 9:30 produces 09:00; viewId picks the start or end
			// button.
			String tmp, tmp2;
			
			if(hourOfDay >= 10){
				tmp = String.valueOf(hourOfDay);
			}else{
				tmp = "0" + String.valueOf(hourOfDay);
			}
			if(minute >= 10){
				tmp2 = String.valueOf(minute);
			}else{
				tmp2 = "0" + String.valueOf(minute);
			}
			
			switch(viewId)
			{
				case R.id.btn_SCHDL_STR_TIME:
					((Button)findViewById(R.id.btn_SCHDL_STR_TIME)).setText(tmp + ":" + "00"); 
					break;
					
				case R.id.btn_SCHDL_END_TIME:
					((Button)findViewById(R.id.btn_SCHDL_END_TIME)).setText(tmp + ":" + "00"); 
					break;
			}
		}
    };
	
	@Override
	protected Dialog onCreateDialog(int id) 
	{ 
		// Activity-managed dialogs are built once per id and then reused by showDialog, so these
		// starting values come from the first time each dialog opens.
		final Calendar c = Calendar.getInstance();
        int cyear = c.get(Calendar.YEAR);
        int cmonth = c.get(Calendar.MONTH);
        int cday = c.get(Calendar.DAY_OF_MONTH);
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);
        
        Dialog dialog = null;
		switch (id) 
        {
			case DATE_DIALOG_ID:
				dialog = new DatePickerDialog(this,mDataSetListener,cyear,cmonth,cday);
				break;
				
			case TIME_DIALOG_ID:
				// The time dialog starts at the current hour, minute 0, in 24-hour mode.
				dialog = new TimePickerDialog(this,mTimeSetListener,mHour,  0,  true );
				break;
				
			default:
				dialog = null;
				break;
        }
		return dialog;
	}
	
	/**
	 * true shows the editable title, place and contents fields and hides their read-only copies;
	 * false does the reverse. Both sets hold the same text after setTextFunction.
	 */
	private void viewVisibilityFunction(boolean edt)
	{
		if(edt)
		{
			((EditText)findViewById(R.id.edt_SCHDL_TITLE)).setVisibility(View.VISIBLE);
			((EditText)findViewById(R.id.edt_SCHDL_PLACE)).setVisibility(View.VISIBLE);
			((EditText)findViewById(R.id.edt_SCHDL_CONTENS)).setVisibility(View.VISIBLE);
			
			((TextView)findViewById(R.id.tv_SCHDL_TITLE)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.tv_SCHDL_PLACE)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.tv_SCHDL_CONTENS)).setVisibility(View.GONE);
		}
		else
		{
			((TextView)findViewById(R.id.tv_SCHDL_TITLE)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_SCHDL_PLACE)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_SCHDL_CONTENS)).setVisibility(View.VISIBLE);
					
			((EditText)findViewById(R.id.edt_SCHDL_TITLE)).setVisibility(View.GONE);
			((EditText)findViewById(R.id.edt_SCHDL_PLACE)).setVisibility(View.GONE);
			((EditText)findViewById(R.id.edt_SCHDL_CONTENS)).setVisibility(View.GONE);
		}

	}
	
	/**
	 * true clears every form field, the creation info and the chosen type, and hides the edit
	 * button; false leaves edit mode and fills the form from SelectSCHDLVO_AL at selectSEQ, which
	 * must be a valid index.
	 */
	private void setTextFunction(boolean edt)
	{
		if(edt)
		{
			((TextView)findViewById(R.id.tv_schedule_date)).setText("");
			((TextView)findViewById(R.id.tv_schedule_date)).setVisibility(View.GONE);
			((Button)findViewById(R.id.btn_schedule_edit)).setVisibility(View.GONE);
				
			((TextView)findViewById(R.id.tv_SCHDL_TITLE)).setText("");
			((TextView)findViewById(R.id.tv_SCHDL_PLACE)).setText("");
			((TextView)findViewById(R.id.tv_SCHDL_CONTENS)).setText("");
				
			((EditText)findViewById(R.id.edt_SCHDL_TITLE)).setText("");
			((EditText)findViewById(R.id.edt_SCHDL_PLACE)).setText("");
			((EditText)findViewById(R.id.edt_SCHDL_CONTENS)).setText("");
			
			((Button)findViewById(R.id.btn_SCHDL_TYPE)).setText("");
			((Button)findViewById(R.id.btn_SCHDL_DATE)).setText("");
			((Button)findViewById(R.id.btn_SCHDL_DAY_GBN_NM)).setText("");
			((Button)findViewById(R.id.btn_SCHDL_STR_TIME)).setText("");
			((Button)findViewById(R.id.btn_SCHDL_END_TIME)).setText("");
			
			((TextView)findViewById(R.id.tv_CREATED)).setText("");
			((TextView)findViewById(R.id.tv_CREATEDBY)).setText("");
			strRevScheduleType = "";
		}
		else
		{
			isEdit = false;
			((Button)findViewById(R.id.btn_schedule_edit)).setText("수정");
			((Button)findViewById(R.id.btn_schedule_edit)).setVisibility(View.VISIBLE);
			
			((TextView)findViewById(R.id.tv_SCHDL_TITLE)).setText(SelectSCHDLVO_AL.get(selectSEQ).getSCHDL_TITLE());
			((TextView)findViewById(R.id.tv_SCHDL_PLACE)).setText(SelectSCHDLVO_AL.get(selectSEQ).getSCHDL_PLACE());
			((TextView)findViewById(R.id.tv_SCHDL_CONTENS)).setText(SelectSCHDLVO_AL.get(selectSEQ).getSCHDL_CONTENS());
			
			((EditText)findViewById(R.id.edt_SCHDL_TITLE)).setText(SelectSCHDLVO_AL.get(selectSEQ).getSCHDL_TITLE());
			((EditText)findViewById(R.id.edt_SCHDL_PLACE)).setText(SelectSCHDLVO_AL.get(selectSEQ).getSCHDL_PLACE());
			((EditText)findViewById(R.id.edt_SCHDL_CONTENS)).setText(SelectSCHDLVO_AL.get(selectSEQ).getSCHDL_CONTENS());
			
			strRevScheduleType = SelectSCHDLVO_AL.get(selectSEQ).getSCHDL_TYPE(); 
    		((Button)findViewById(R.id.btn_SCHDL_TYPE)).setText(SelectSCHDLVO_AL.get(selectSEQ).getSCHDL_TYPE_NM());
    		
    		// The record's stored day-type code is kept so an edit that leaves the day type alone
    		// sends it back unchanged.
    		strSCHDL_DAY_GBN = SelectSCHDLVO_AL.get(selectSEQ).getSCHDL_DAY_GBN();
    		((Button)findViewById(R.id.btn_SCHDL_DAY_GBN_NM)).setText(SelectSCHDLVO_AL.get(selectSEQ).getSCHDL_DAY_GBN_NM());
    		((Button)findViewById(R.id.btn_SCHDL_DATE)).setText(SelectSCHDLVO_AL.get(selectSEQ).getSCHDL_DATE_DISP());
    		
    		((Button)findViewById(R.id.btn_SCHDL_STR_TIME)).setText(SelectSCHDLVO_AL.get(selectSEQ).getSCHDL_STR_TIME());
    		((Button)findViewById(R.id.btn_SCHDL_END_TIME)).setText(SelectSCHDLVO_AL.get(selectSEQ).getSCHDL_END_TIME());
    		
    		((TextView)findViewById(R.id.tv_CREATED)).setText(SelectSCHDLVO_AL.get(selectSEQ).getCREATED());
			((TextView)findViewById(R.id.tv_CREATEDBY)).setText(SelectSCHDLVO_AL.get(selectSEQ).getUSERNAME());
    		
    		// Date.getDay() gives 0 for Sunday, matching DAY_OF_WEEK: 20240305 is a Tuesday, index
    		// 2, so the date line ends in (화).
    		Date formattedDate = FunctionClass.formattedDate(SelectSCHDLVO_AL.get(selectSEQ).getSCHDL_DATE(),"yyyyMMdd");
			String tv_date = FunctionClass.getFormatday_YYYY_MM_DD(SelectSCHDLVO_AL.get(selectSEQ).getSCHDL_DATE())+"("+DAY_OF_WEEK[formattedDate.getDay()]+")";
			
			((TextView)findViewById(R.id.tv_schedule_date)).setText(tv_date);
			((TextView)findViewById(R.id.tv_schedule_date)).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Puts the add, delete and edit buttons back to their default labels and visibility and leaves
	 * both new and edit mode.
	 */
	private void buttonIniFunction()
	{
		((Button)findViewById(R.id.btn_schedule_delete)).setText("삭제"); 
		
		((Button)findViewById(R.id.btn_schedule_insert)).setVisibility(View.VISIBLE);
		((Button)findViewById(R.id.btn_schedule_insert)).setText("추가");
		isNew = false;
		
		((Button)findViewById(R.id.btn_schedule_edit)).setVisibility(View.GONE);	
		((Button)findViewById(R.id.btn_schedule_edit)).setText("수정");
		isEdit = false;
	}
}
