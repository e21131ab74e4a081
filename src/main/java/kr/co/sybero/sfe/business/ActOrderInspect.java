/*
 * Runs a search screen for work-order records filtered by team-member code, date range,
 * confirmation state and end state. On first load a worker thread fetches server dates. mHandler
 * then fills a default range of one month ago to today and starts a second worker that runs the
 * search. The search worker reads the filter widgets, builds a URL path from them, parses the JSON
 * reply into an IconTextListAdapter and posts it to mHandler. mHandler installs the adapter in the
 * list and opens ActOrderInspectDetail on a tap. Click handlers, the date listener and the workers
 * share state through the static viewId, view and SD, so viewId must be set before getSearchStart
 * is called.
 */
package kr.co.sybero.sfe.business;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import kr.co.sybero.sfe.common.ActionItemVertical;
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

/**
 * Screen for searching work orders by team member, date range, confirmation state and end state.
 * The static viewId, read when a worker thread is created, decides what it fetches and what mHandler does with its result.
 */
public class ActOrderInspect extends Activity implements View.OnClickListener { 
	private int mMenuValue;
	/**
	 * Holds the most recently started worker. Each new ThreadProcess captures this as mPrev before
	 * it is replaced, so it can interrupt that thread.
	 */
	private ThreadProcess mThread;
	private ProgressDialog mProgress;
	public static int position;
	/**
	 * Holds the last clicked view, set in onClick. The date listener reads its id to decide which
	 * date button receives the picked date.
	 */
	public static View view;
	/**
	 * Each ThreadProcess copies this when it is constructed. R.id.btn_act_order_inspect_search
	 * runs the search; any other value, such as 9999 from onResume, fetches server dates instead.
	 */
	public static int viewId;
	private IconTextListAdapter adapter;
	private DecimalFormat dec = new DecimalFormat("###,###");
	/**
	 * The manager name button and code label are filled in onCreate. The search worker sends the
	 * code text as the first URL path segment.
	 */
	public static Button btn_inspect_manager_name;
	public static TextView txt_inspect_manager_code;
	/**
	 * Holds the popup currently shown by a state button. Its item listeners dismiss it through
	 * this field, so it is reassigned before each show.
	 */
	private QuickActionVertical qa;
	private AlertDialog ad;
	private AlertDialog.Builder aDialog;
	private InputMethodManager imm;
	/**
	 * Filled by the worker's date-fetch branch. mHandler reads it afterwards to set the default
	 * search range.
	 */
	public static ServerDate SD = new ServerDate();
	/**
	 * This id is passed to showDialog and matched in onCreateDialog; both date buttons use it.
	 */
	public static final int DATE_DIALOG_ID = 0;
	
	@Override	
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_order_inspect_view);
		mProgress = new ProgressDialog(this);
		this.imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		
		final ActionBar actionBar = getActionBar();
		if(actionBar != null) { actionBar.hide(); }
		
		// Starts a worker with whatever viewId holds now. onResume follows onCreate and starts
		// another, which interrupts this one if it is still running.
		this.getSearchStart();

		// Set fonts of all the widgets.
		FunctionClass.getChildViews(this, (LinearLayout) findViewById(R.id.act_order_inspect_view_root));
		
		((TextView) findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+"("+Login._SFEG_USERVO.getUSERID()+")");
		
		txt_inspect_manager_code = (TextView) findViewById(R.id.txt_inspect_manager_code);
		btn_inspect_manager_name = (Button) findViewById(R.id.btn_inspect_manager_name);
		
		// Users whose MANAGER_GBN is "Y" start with code "A" and the label 전체. Other users are
		// fixed to their own id and name.
		if(Login._SFEG_USERVO.getMANAGER_GBN().equals("Y")){
			txt_inspect_manager_code.setText("A");
			btn_inspect_manager_name.setText("전체");
		}else{
			txt_inspect_manager_code.setText(Login._SFEG_USERVO.getUSERID());
			btn_inspect_manager_name.setText(Login._SFEG_USERVO.getUSERNAME());
		}
		
		
		((Button) findViewById(R.id.tab_act_order_inspect_detail_state)).bringToFront();
		((Button) findViewById(R.id.tab_act_order_inspect_target)).bringToFront();
		
		((Button) findViewById(R.id.tab_act_order_inspect_target)).setBackgroundResource(R.drawable.selector_button_clicked);
		((Button) findViewById(R.id.tab_act_order_inspect_target)).setTextColor(Color.BLACK);
		((Button) findViewById(R.id.tab_act_order_inspect_detail_state)).setTextColor(Color.WHITE);
		((Button) findViewById(R.id.btn_inspect_state)).setText("전체");
		((Button) findViewById(R.id.btn_end_state)).setText("전체");
		
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_act_order_inspect_search)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_act_order_inspect_target)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_order_inspect_date_s)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_order_inspect_date_e)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_inspect_state)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_end_state)).setOnClickListener(this);
		
		((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);
		
		((Button) findViewById(R.id.btn_inspect_manager_name)).setOnClickListener(this);
		
		// 메뉴로그 등록 (Login.bMenuLogUse 값에 따라 수집)
		FunctionClass.menuLogReg(this.getClass().getName(), Login.bMenuLogUse);

	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// An empty start date means no search has run yet. viewId 9999 matches no worker case, so
		// the worker fetches dates, and mHandler's default branch then fills the range and
		// searches. Otherwise the search reruns with the current filters.
		if (FunctionClass.isNullOrBlank(((Button) findViewById(R.id.btn_order_inspect_date_s)).getText().toString())) {
			viewId = 9999;
			this.getSearchStart();
		} else {
			viewId = R.id.btn_act_order_inspect_search;
			this.getSearchStart();
		}		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)    
		{
			case KeyEvent.KEYCODE_BACK:       
				// A held key repeats KEYCODE_BACK. Checking for repeat count 0 makes btnFinish run
				// once per press; the event does not go on to super.
				if (event.getRepeatCount() == 0)
				{
					FunctionClass.btnFinish(this, true);
				}
				return true;
		}

		return super.onKeyDown(keyCode, event); 
	}

	/**
	 * showDialog reuses the dialog it created for an id, so this builds the picker only once. The
	 * date it opens on comes from the device calendar, not from the button text.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog dialog = null;
		
		Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);
		
		switch( id ) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDataSetListener, cyear, cmonth, cday);
		    break;
		default:
		    break;
		}
		
		return dialog;
	}
	
	private DatePickerDialog.OnDateSetListener mDataSetListener =
	        new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				

				// monthOfYear is zero-based, so it gets 1 added and is zero-padded. For example,
				// monthOfYear 2 and dayOfMonth 5 give ".03" and ".05" in the dotted result.
				String tmp = "";
				
				if(monthOfYear + 1 < 10) {
					tmp = "0" + String.valueOf(monthOfYear + 1);
				} else {
					tmp = String.valueOf(monthOfYear + 1);					
				}
				
				String tmp2 = "";
				if(dayOfMonth < 10) {
					tmp2 = "0" + String.valueOf(dayOfMonth);
				} else {
					tmp2 = String.valueOf(dayOfMonth);
				}
				
	            String date_selected = String.valueOf(year) + "." + tmp + "." + tmp2;
				
				// The target is chosen from the last clicked view. Any other id leaves both date
				// buttons unchanged.
				switch(ActOrderInspect.view.getId()) {
				case R.id.btn_order_inspect_date_s:	// 검색 시작일				
					((TextView) findViewById(R.id.btn_order_inspect_date_s)).setText(date_selected);
					break;
				case R.id.btn_order_inspect_date_e:	// 검색 종료일				
					((TextView) findViewById(R.id.btn_order_inspect_date_e)).setText(date_selected);
					break;
				}
			}
		};

	/**
	 * With no network only a toast is shown, and neither a thread nor the progress dialog starts.
	 */
	public void getSearchStart() {
		
		if(FunctionClass.getNetworkState(this) == false){
			Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		} else {
			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);		
			// Cancel only clears mThread. The running worker still posts its result, and mHandler
			// dismisses the progress when it arrives. With mThread cleared, the next worker has no
			// previous thread to interrupt.
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	mProgress.setCancelable(true);
	            	mThread = null;
	            }
			});
			mProgress.show();
			// The new thread's field initializers run here on the calling thread. They capture
			// viewId and the previous mThread before this assignment replaces it.
			mThread = new ThreadProcess();
			mThread.start();
		}
	}
	
	/**
	 * A message with what 0 carries the worker's view id in arg1 and its adapter in obj. Any other
	 * value comes from a worker exception. An exception while updating the screen is only logged.
	 */
	private Handler mHandler = new Handler(){
	    @Override
	    public void handleMessage(Message msg){
	    	mProgress.dismiss();
	    	if(msg.what == 0){
	    		try {
	    		 switch (msg.arg1) {
	    			case R.id.btn_act_order_inspect_search:
	       				// The column header label depends on the same MANAGER_GBN flag that chose
	       				// the starting manager code.
	       				if(Login._SFEG_USERVO.getMANAGER_GBN().equals("Y")){
		    					((TextView) findViewById(R.id.txt_inspect_name)).setText("대상자");
	       				}else{
		    					((TextView) findViewById(R.id.txt_inspect_name)).setText("지시자");
	       				}

		    			// The adapter is kept in a field so the item click listener can read the
		    			// tapped row's values.
		    			adapter = (IconTextListAdapter) msg.obj;
		    			((ListView) findViewById(R.id.act_order_inspect_listview)).setAdapter(adapter);
		    			((ListView) findViewById(R.id.act_order_inspect_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener(){
		    		           public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3){
		    		        	   Intent intent1 = new Intent(ActOrderInspect.this, ActOrderInspectDetail.class);		    		        	   
		    		        	   // Data slots 0 to 9 are passed as extras, and slot 14 is passed
		    		        	   // as CMND_RSLT. Slots 10 to 13 and the last slot are not passed
		    		        	   // on.
		    		        	   intent1.putExtra("ACT_DATE", ((IconTextItem) adapter.getItem(arg2)).getData(0));
		    		        	   intent1.putExtra("ACT_USERID", ((IconTextItem) adapter.getItem(arg2)).getData(1));
		    		        	   intent1.putExtra("CMND_USERID", ((IconTextItem) adapter.getItem(arg2)).getData(2));
		    		        	   intent1.putExtra("USERNAME", ((IconTextItem) adapter.getItem(arg2)).getData(3));
		    		        	   intent1.putExtra("CMND_MTTR", ((IconTextItem) adapter.getItem(arg2)).getData(4));
		    		        	   intent1.putExtra("CMND_TARGET_DATE", ((IconTextItem) adapter.getItem(arg2)).getData(5));
		    		        	   intent1.putExtra("CMND_CONF_GBN", ((IconTextItem) adapter.getItem(arg2)).getData(6));
		    		        	   intent1.putExtra("CMND_CONF_DTTM", ((IconTextItem) adapter.getItem(arg2)).getData(7));
		    		        	   intent1.putExtra("CMND_END_GBN", ((IconTextItem) adapter.getItem(arg2)).getData(8));
		    		        	   intent1.putExtra("CMND_END_DTTM", ((IconTextItem) adapter.getItem(arg2)).getData(9));
		    		        	   intent1.putExtra("CMND_RSLT", ((IconTextItem) adapter.getItem(arg2)).getData(14));//업무지시 내용
		    		        	   startActivity(intent1);
		    		        	   overridePendingTransition(R.anim.fade, R.anim.hold);
		    		           }
		    		      });
		    			break;
		    		 // This runs after the date fetch. It sets the range, switches viewId to the
		    		 // search, and calls getSearchStart again, which gives the two-step first
		    		 // load.
		    		 default:
		    			 ((TextView) findViewById(R.id.btn_order_inspect_date_s)).
							setText(FunctionClass.getFormatday_YYYY_MM_DD(SD.getOneMonthAgo()));
		    			 ((TextView) findViewById(R.id.btn_order_inspect_date_e)).setText(SD.getTODAY_DOT());		    			 
		    			 viewId = R.id.btn_act_order_inspect_search;
		    			 getSearchStart();
		    			 break;
	    		 }
	    		}catch (Exception e){
	    			 Log.e("Exception", e.toString());
	    		}
	    	}else{
	    		// The worker sends what 1 when any exception occurs, such as a failed connection
	    		// or a missing JSON key.
	    		new AlertDialog.Builder(ActOrderInspect.this).setMessage("잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
	    	}
	    }

	};

	/**
	 * Only mViewId and mPrev are fixed when the thread is constructed. The filter values are read
	 * from the widgets when run executes.
	 */
	private class ThreadProcess extends Thread {
		JSONObject json;
		JSONArray mJsonarr;
		/**
		 * This is true when sfeaCMND parses as a single JSON object and false otherwise, including
		 * when the key is missing.
		 */
		Boolean EX_GUBUN_FLAG = true;
		IconTextListAdapter adapter;
		int mViewId = viewId;
		
		private final Thread mPrev = mThread;
		@Override
	    public void run() {
			try {
				// Only a previous worker that is still alive is interrupted. Its later result, if
				// any, still reaches mHandler.
				if (mPrev!= null && mPrev.isAlive()) mPrev.interrupt();
				switch (mViewId) {
					case R.id.btn_act_order_inspect_search:				
							// The label is mapped to a code: 미확인 gives "0", 확인 gives "1", and
							// anything else, such as 전체, gives "A". FLAG2 is mapped the same way
							// from 진행중 and 종료.
							String FLAG1 = ((Button)findViewById(R.id.btn_inspect_state)).getText().toString();
							if(FLAG1.equals("미확인")){
								FLAG1 = "0";
							}else if(FLAG1.equals("확인")){
								FLAG1 = "1";
							}else{
								FLAG1 = "A";
							}
							
							String FLAG2 = ((Button)findViewById(R.id.btn_end_state)).getText().toString();
							if(FLAG2.equals("진행중")){
								FLAG2 = "0";
							}else if(FLAG2.equals("종료")){
								FLAG2 = "1";
							}else{
								FLAG2 = "A";
							}	
							
							// There are three URL forms. One specific user id uses
							// findActOrderCheckAll. Managers use findActOrderCheck with their own
							// id inserted after the member code. Everyone else uses
							// findActOrderCheck without it. The dotted button dates are
							// reformatted by getFormatday_YYYYMMDD.
							if(Login._SFEG_USERVO.getUSERID().equals("citdev")){
								json = JsonClient.connect2(WebServiceUrl.findActOrderCheckAll+txt_inspect_manager_code.getText().toString()+"/"
										+FunctionClass.getFormatday_YYYYMMDD(((Button)findViewById(R.id.btn_order_inspect_date_s)).getText().toString())+"/"
										+FunctionClass.getFormatday_YYYYMMDD(((Button)findViewById(R.id.btn_order_inspect_date_e)).getText().toString())+"/"+
										FLAG1+"/"+FLAG2);
							}else if(Login._SFEG_USERVO.getMANAGER_GBN().equals("Y")){
								json = JsonClient.connect2(WebServiceUrl.findActOrderCheck+txt_inspect_manager_code.getText().toString()+"/"
										+Login._SFEG_USERVO.getUSERID()+"/"
										+FunctionClass.getFormatday_YYYYMMDD(((Button)findViewById(R.id.btn_order_inspect_date_s)).getText().toString())+"/"
										+FunctionClass.getFormatday_YYYYMMDD(((Button)findViewById(R.id.btn_order_inspect_date_e)).getText().toString())+"/"+
										FLAG1+"/"+FLAG2);								
							}else{
								json = JsonClient.connect2(WebServiceUrl.findActOrderCheck+txt_inspect_manager_code.getText().toString()+"/"
										+FunctionClass.getFormatday_YYYYMMDD(((Button)findViewById(R.id.btn_order_inspect_date_s)).getText().toString())+"/"
										+FunctionClass.getFormatday_YYYYMMDD(((Button)findViewById(R.id.btn_order_inspect_date_e)).getText().toString())+"/"+
										FLAG1+"/"+FLAG2);								
							}
							
							// A fresh adapter is built for each search. If the reply is an empty
							// JSON object, the first parse fails, json.length() is 0, and an empty
							// list is posted.
							adapter = new IconTextListAdapter(ActOrderInspect.this, R.id.btn_act_order_inspect_search);		

							// A single result comes as an object, several as an array
							try {
								// The parse result is discarded; only whether it throws matters.
								new  JSONObject(json.getString("sfeaCMND"));
								EX_GUBUN_FLAG = true;
							} catch (JSONException e){
								EX_GUBUN_FLAG = false;
							}

							// A single-object reply passes "true" as the last item value, while
							// array rows pass getListItemColorFlag(i).
							if(EX_GUBUN_FLAG) {	
								JSONObject element = new JSONObject(json.getString("sfeaCMND"));
								adapter.addItem(new IconTextItem(FunctionClass.getFormatday_YYYY_MM_DD(element.getString("ACT_DATE")),
									element.getString("ACT_USERID"),
									element.getString("CMND_USERID"),
									element.getString("USERNAME"),
									element.getString("CMND_MTTR"),									
									FunctionClass.getFormatday_YYYY_MM_DD(element.getString("CMND_TARGET_DATE")),
									element.getString("CMND_CONF_GBN").equals("1") ? "확인" : "미확인",
									element.getString("CMND_CONF_DTTM"),
									element.getString("CMND_END_GBN").equals("1") ? "종료" : "진행중",
									element.getString("CMND_END_DTTM"),
									element.getString("CREATEDBY"),
									element.getString("CREATED"),
									element.getString("UPDATEDBY"),
									element.getString("UPDATED"),
									element.getString("CMND_RSLT"),
									"true"));
							} else {
								if(json.length() != 0) {
									// When sfeaCMND is neither an object nor an array, or is
									// missing, this throws. The outer catch then sends what 1.
									JSONArray element = new JSONArray(json.getString("sfeaCMND"));	
									for (int i = 0; i < element.length() ; i++) {
										adapter.addItem(new IconTextItem(FunctionClass.getFormatday_YYYY_MM_DD(element.getJSONObject(i).getString("ACT_DATE")),
											element.getJSONObject(i).getString("ACT_USERID"),
											element.getJSONObject(i).getString("CMND_USERID"),
											element.getJSONObject(i).getString("USERNAME"),
											element.getJSONObject(i).getString("CMND_MTTR"),
											FunctionClass.getFormatday_YYYY_MM_DD(element.getJSONObject(i).getString("CMND_TARGET_DATE")),
											element.getJSONObject(i).getString("CMND_CONF_GBN").equals("1") ? "확인" : "미확인",
											element.getJSONObject(i).getString("CMND_CONF_DTTM"),
											element.getJSONObject(i).getString("CMND_END_GBN").equals("1") ? "종료" : "진행중",
											element.getJSONObject(i).getString("CMND_END_DTTM"),
											element.getJSONObject(i).getString("CREATEDBY"),
											element.getJSONObject(i).getString("CREATED"),
											element.getJSONObject(i).getString("UPDATEDBY"),
											element.getJSONObject(i).getString("UPDATED"),
											element.getJSONObject(i).getString("CMND_RSLT"),
											FunctionClass.getListItemColorFlag(i)));
									}
								}
							}

						break;
					default:
						// Getting today's date.
						json = JsonClient.connect2(WebServiceUrl.getDate);
						SD.setFIRSTDAY(json.getString("FIRSTDAY"));
						SD.setFIRSTDAY_DOT(json.getString("FIRSTDAY_DOT"));
						SD.setNOWMONTH(json.getString("NOWMONTH"));
						SD.setNOWMONTH_DOT(json.getString("NOWMONTH_DOT"));
						SD.setTODAY(json.getString("TODAY"));
						SD.setTODAY_DOT(json.getString("TODAY_DOT"));
						SD.setThreeMonthAgo(json.getString("threeMonthAgo"));
						SD.setThreeMonthAgo_DOT(json.getString("threeMonthAgo_DOT"));
						SD.setOneMonthAgo(json.getString("oneMonthAgo"));
						break;
				}
				// The message has what 0, arg1 set to the view id copied at construction, arg2
				// unused, and obj set to the adapter.
				mHandler.obtainMessage(0, mViewId, 0, adapter).sendToTarget();
    		}catch (Exception e){
    			Log.e("ActOrderInspect Exception", e.toString());
    			mHandler.sendEmptyMessage(1);
    		}	        
	    }
	}

	private void close() {
		finish();
		Intent intent2 = new Intent(this, MenuView.class);
		intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent2.putExtra("KILL_ACT", true);
		startActivity(intent2);			
	}	
	
	@Override
	public void onClick(View v) {
		// The view and id are stored before the switch. The date listener reads view later, and
		// the next worker thread reads viewId.
		ActOrderInspect.view = v;
		viewId = v.getId();		
		switch(viewId) {
		case R.id.btn_home:	// 홈으로 가기
			FunctionClass.btnLogoutHome(this, false, false);
			break;
		case R.id.btn_logout:	// 로그아웃
			FunctionClass.btnLogoutHome(this, true, true);
			break;
		case R.id.btn_back:	// 이전 화면으로 가기
			FunctionClass.btnFinish(this, true);			
			break;
		// One specific user id opens the member popup for a result with a fixed GUBUN value.
		// Managers open it with the layout id as GUBUN plus their ZZJKC and ORGEH. Everyone else
		// only gets a toast.
		case R.id.btn_inspect_manager_name: // 팀원조회 
			if(Login._SFEG_USERVO.getUSERID().equals("citdev")){
			  Intent intent_manager_search = new Intent(this, ManagerSearchPopup.class);
			  intent_manager_search.putExtra("GUBUN", 1030916);    
			  startActivityForResult(intent_manager_search, 0);			
			}else if(Login._SFEG_USERVO.getMANAGER_GBN().equals("Y")){
				  Intent intent_manager_search = new Intent(this, ManagerSearchPopup.class);
				  intent_manager_search.putExtra("GUBUN", R.layout.act_order_inspect_view);    		  
				  intent_manager_search.putExtra("ZZJKC", Login._SFEG_USERVO.getZZJKC());
				  intent_manager_search.putExtra("ORGEH", Login._SFEG_USERVO.getORGEH());
				  startActivity(intent_manager_search);
			}else{
				Toast.makeText(this, "팀장 권한이 없으므로, 다른 담당자를 조회 할 수 없습니다.", Toast.LENGTH_SHORT).show();
			}
		  break;
		case R.id.btn_act_order_inspect_search:	// 조회
			// viewId was just set to this button's id, so the new worker runs the search branch.
			getSearchStart();
			break;
		case R.id.btn_order_inspect_date_s:	// 검색일
			((Button) findViewById(R.id.btn_order_inspect_date_s)).startAnimation(MenuView.shake);
			// Both date buttons open the same dialog. The stored view tells the listener which
			// button to update.
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.btn_order_inspect_date_e:	// 검색일
			((Button) findViewById(R.id.btn_order_inspect_date_e)).startAnimation(MenuView.shake);
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.btn_inspect_state:	// 확인 / 미확인
			// Each item only relabels the button and closes the popup. The search reads that label
			// later and maps it to a code.
			ActionItemVertical state1 = new ActionItemVertical();
			state1.setTitle("전체");
			state1.setIcon(this.getResources().getDrawable(R.drawable.dashboard));
			state1.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					((Button) findViewById(R.id.btn_inspect_state)).setText("전체");
					qa.dismiss();
				}
			});
			
			ActionItemVertical state2 = new ActionItemVertical();
			state2.setTitle("확인");
			state2.setIcon(this.getResources().getDrawable(R.drawable.dashboard));
			state2.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					((Button) findViewById(R.id.btn_inspect_state)).setText("확인");
					qa.dismiss();
				}
			});
			
			ActionItemVertical state3 = new ActionItemVertical();
			state3.setTitle("미확인");
			state3.setIcon(this.getResources().getDrawable(R.drawable.dashboard));
			state3.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					((Button) findViewById(R.id.btn_inspect_state)).setText("미확인");
					qa.dismiss();
				}
			});

			((Button) findViewById(R.id.btn_inspect_state)).startAnimation(MenuView.shake);			
			// A new popup is anchored on the clicked button. It is assigned to qa before the items
			// are used, so their dismiss calls reach this popup.
			qa = new QuickActionVertical(v);
			qa.addActionItem(state1);
			qa.addActionItem(state2);
			qa.addActionItem(state3);
			qa.show();
			break;			
		case R.id.btn_end_state:	// 진행중 / 종료
			ActionItemVertical end_state1 = new ActionItemVertical();
			end_state1.setTitle("전체");
			end_state1.setIcon(this.getResources().getDrawable(R.drawable.dashboard));
			end_state1.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					((Button) findViewById(R.id.btn_end_state)).setText("전체");
					qa.dismiss();
				}
			});
			
			ActionItemVertical end_state2 = new ActionItemVertical();
			end_state2.setTitle("진행중");
			end_state2.setIcon(this.getResources().getDrawable(R.drawable.dashboard));
			end_state2.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					((Button) findViewById(R.id.btn_end_state)).setText("진행중");
					qa.dismiss();
				}
			});
			
			ActionItemVertical end_state3 = new ActionItemVertical();
			end_state3.setTitle("종료");
			end_state3.setIcon(this.getResources().getDrawable(R.drawable.dashboard));
			end_state3.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					((Button) findViewById(R.id.btn_end_state)).setText("종료");
					qa.dismiss();
				}
			});

			((Button) findViewById(R.id.btn_end_state)).startAnimation(MenuView.shake);			
			// This works like the confirmation-state popup, but for the end-state labels 전체, 진행중
			// and 종료.
			qa = new QuickActionVertical(v);
			qa.addActionItem(end_state1);
			qa.addActionItem(end_state2);
			qa.addActionItem(end_state3);
			qa.show();
			break;			
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult( requestCode, resultCode, data );
	}
}
