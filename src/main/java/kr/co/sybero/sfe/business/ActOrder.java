/*
 * Shows activity orders for one date and approval filter, with the team's working-day schedule for
 * that date below them, and opens ActOrderDetail when an order is tapped. Every query runs through
 * getSearchStart, which shows a progress dialog and starts a ThreadProcess. The static viewId
 * decides both what the thread fetches and what mHandler does with the result. The thread fills
 * the adapter fields and posts a message tagged with itself, and the handler on the UI thread
 * binds them only if that thread is still mThread. On the first resume the date button is blank,
 * so a server-date query runs first and its handler then starts the order search.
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
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActOrder extends Activity implements View.OnClickListener{
	// 각종 변수
	public static int viewId, position;
	private Handler mHandler;
	/**
	 * The thread whose result is awaited; the handler drops messages from any other thread, and
	 * Cancel sets it to null so nothing is shown.
	 */
	private ThreadProcess mThread;
	private View view;
	private AlertDialog ad;
	private AlertDialog.Builder aDialog;
	private ProgressDialog mProgress;	
	private InputMethodManager imm; 		// 키보드 제어용
	private int mMenuValue;
	private DecimalFormat dec = new DecimalFormat("###,###");	
	/**
	 * Popup for the approval filter, kept in a field so each item's listener can dismiss it.
	 */
	private QuickActionVertical qa;
	
	/**
	 * Filled by ThreadProcess off the UI thread and bound to the two list views by mHandler after
	 * the success message arrives.
	 */
	private IconTextListAdapter adapter, adapter2;
	public static final int DATE_DIALOG_ID = 0;
	/**
	 * Static server date values: the default query fills them, the first result sets the date
	 * button from TODAY_DOT, and TODAY is passed to the detail screen.
	 */
	public static ServerDate SD = new ServerDate();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_order_view);
		
		mProgress = new ProgressDialog(this);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		ActionBar actionBar = getActionBar();
		if(actionBar != null) actionBar.hide();
		
		FunctionClass.getChildViews(this, (LinearLayout)findViewById(R.id.act_order_view_root));
		
		((TextView)findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME() + "(" + Login._SFEG_USERVO.getUSERID() + ")");
		((Button)findViewById(R.id.tab_act_order_detail_state)).bringToFront();
		((Button)findViewById(R.id.tab_act_order_target)).bringToFront();
		
		((Button)findViewById(R.id.tab_act_order_target)).setBackgroundResource(R.drawable.selector_button_clicked);
		((Button)findViewById(R.id.tab_act_order_target)).setTextColor(Color.BLACK);
		((Button)findViewById(R.id.tab_act_order_detail_state)).setTextColor(Color.WHITE);
		((Button)findViewById(R.id.btn_act_state)).setText("전체");
		
		((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);		
		((Button)findViewById(R.id.btn_act_order_search)).setOnClickListener(this);
		((Button)findViewById(R.id.tab_act_order_target)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_act_date)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_act_state)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_back)).setOnClickListener(this);
		
		FunctionClass.menuLogReg(this.getClass().getName(), Login.bMenuLogUse);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Animation title = AnimationUtils.loadAnimation(this, R.anim.rail);
		((RelativeLayout)findViewById(R.id.act_order_title_bar)).startAnimation(title);
		
		// A blank date button means no date has been loaded yet: 9999 matches no case, so the
		// thread takes its default branch and fetches the server date. Otherwise the current date
		// and filter are searched again each time the screen resumes, for example when returning
		// from ActOrderDetail.
		if(FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_act_date)).getText().toString())) {
			viewId = 9999;
			getSearchStart();
		} else {
			viewId = R.id.btn_act_order_search;
			getSearchStart();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {    
		switch (keyCode) {
	    case KeyEvent.KEYCODE_BACK: // 뒤로가기 키 눌렸을때
	        // A held back key repeats with a count above zero. Only the first press asks to close
	        // the screen; the event does not go on to super.
	        if (event.getRepeatCount() == 0) {
	        	FunctionClass.btnFinish(this, true);
	        }
	        return true;
	    }	
    	return super.onKeyDown(keyCode, event);
	}
    
	/**
	 * Only DATE_DIALOG_ID builds a dialog; any other id returns null. The picker starts at the
	 * device's current date, not the server date.
	 */
	protected Dialog onCreateDialog(int id) {
		// 날짜 DatePicker의 기본값 샘플로 현재 시간 가져오기
		final Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);
		
		DatePickerDialog datePicker = null;
		
		// id는 위에서 선언해 준 DATE_DIALOG_ID
		// DatePicker를 다이얼로그로 표시해 줄 것이기 때문에
		// context와 이벤트리스너, 각각 년/월/일을 넘겨준다.
		// 월을 받아올 때는 0~11의 정수를 사용하므로 +1을 해서
		// 텍스트뷰에 표시해 주어야 한다.
		switch (id) {
		case DATE_DIALOG_ID:
			datePicker = new DatePickerDialog(this, mDataSetListener, cyear,cmonth, cday);
			break;
		}
		return datePicker;
	}
	
	// DatePickerDialog 인터페이스 리스너
	// 위에서  DatePickerDialog에 정의한 리스너 부분과
	// 일치해야 하며,
	// new OnDateSetListener(){....} 블럭을  지정해 준다.
	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {		
		public void onDateSet(DatePicker view, int year,
				int monthOfYear, int dayOfMonth) {
			String date_selected = "", tmp = "", tmp2 = "";
			// Builds the yyyy.MM.dd text shown on the date button, padding month and day to two
			// digits: monthOfYear 2 becomes "03" because picker months count from zero, and
			// dayOfMonth 7 becomes "07".
			if((monthOfYear+1) < 10) tmp = "0" + String.valueOf(monthOfYear+1);
			else tmp = String.valueOf(monthOfYear+1);
			
			if((dayOfMonth) < 10) tmp2 = "0" + String.valueOf(dayOfMonth);
			else tmp2 = String.valueOf(dayOfMonth);
			
			date_selected = String.valueOf(year) + "." + tmp + "." + tmp2;
			((TextView)findViewById(R.id.btn_act_date)).setText(date_selected);
			// Picking a date searches at once, while choosing a filter does not.
			viewId = R.id.btn_act_order_search;
			getSearchStart();
		}
	};
	
	public void getSearchStart(){
		// 조회버튼 클릭시 실행
		if(!FunctionClass.getNetworkState(this)){ 									// 인터넷 연결여부 확인
			// Without a network only a toast is shown and no thread starts.
			Toast.makeText(ActOrder.this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show(); 
		}else {
			mProgress.setMessage("잠시만 기다려주세요....");
			// Not cancelable, so the back key cannot hide it while a thread runs; the Cancel
			// button is the only way out.
			mProgress.setCancelable(false);
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mProgress.setCancelable(true);
					// Interrupting may not stop a blocked network call, but with mThread null the
					// late message fails the check in handleMessage and is ignored.
					if (mThread != null) mThread.interrupt();
					mThread = null;
				} 
			}); 
			mProgress.show();
			
			// A new handler is made on each call; a thread posts to whatever mHandler holds when
			// it finishes, so older threads reach this one and are filtered by their tag.
			mHandler = new Handler(){
				public void handleMessage(Message msg){
					// Messages from a replaced or cancelled thread return here without touching
					// the dialog, which now belongs to the current thread.
					if (msg.obj != mThread) return;
					mProgress.dismiss();	
					if(msg.what == 0){	//쓰레드 성공
						try {
							switch(viewId){
								case R.id.btn_act_order_search:			// 활동지시 조회 결과 표시
									// A final local copy, so the click listener keeps using this
									// list's adapter even after a later search replaces the field.
									final IconTextListAdapter adapter = ActOrder.this.adapter;
									((ListView)findViewById(R.id.act_order_listview)).setAdapter(adapter);
									((ListView)findViewById(R.id.act_order_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
										public void onItemClick(AdapterView<?> parent, View view, int index, long arg3) {
											// Turns the row's approval label back into the code
											// used by the search: "승인" gives "1", "미승인" gives "0",
											// anything else stays "A". Index 4 lines up with the
											// label in the order ThreadProcess builds each
											// IconTextItem, and indices 0, 2 and 3 with the date,
											// user id and user name.
											String STATEYN = "A";
											if(((IconTextItem)adapter.getItem(index)).getData(4).equals("전체"))          { STATEYN = "A";}
											else if(((IconTextItem)adapter.getItem(index)).getData(4).equals("승인"))     { STATEYN = "1"; }
											else if(((IconTextItem)adapter.getItem(index)).getData(4).equals("미승인"))   { STATEYN = "0"; }
											
											Intent intent = new Intent(ActOrder.this, ActOrderDetail.class);
											intent.putExtra("ACT_DATE", 	((IconTextItem)adapter.getItem(index)).getData(0));
											intent.putExtra("ACT_USERID", 	((IconTextItem)adapter.getItem(index)).getData(2));
											intent.putExtra("USERNAME", 	((IconTextItem)adapter.getItem(index)).getData(3));
											intent.putExtra("ACT_AUTH_GBN", STATEYN);
											intent.putExtra("TODAY", SD.getTODAY());
											startActivity(intent);
											overridePendingTransition(R.anim.fade, R.anim.hold);
										}
									});
									((ListView)findViewById(R.id.team_working_day_listview)).setAdapter(adapter2);
									break;
								// The server-date query finished: the date button gets TODAY_DOT
								// and a second request for that day's orders starts, so the first
								// visit makes two requests in a row.
								default:										// 초기조회
									((TextView)findViewById(R.id.btn_act_date)).setText(SD.getTODAY_DOT());	
									viewId = R.id.btn_act_order_search;
									getSearchStart();
									break;
							}
						} catch (Exception ex) {
							// A failure while binding is only logged; the progress dialog has
							// already been dismissed.
							Log.e("Exception", ex.toString());
						}
		        	}else{								// 쓰레드 실패
		        		// Any exception in the thread, whether from the network or a missing JSON
		        		// key, ends here with a retry message.
		        		new AlertDialog.Builder(ActOrder.this)
				        .setMessage("잠시 후 다시 시도하세요.")
				        .setPositiveButton("확인",null)
				        .show();
		        	}
				}
			};
			
			// Threading
			if (mThread != null && mThread.isAlive()) mThread.interrupt();
			mThread = new ThreadProcess();
			mThread.start();
		}
	}
	
	private void close(){
		finish();

		Intent intent = new Intent(this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT",true);
		startActivity(intent);
	}

	public void onClick(View v) {
		view = v;
		// Every click stores its id in viewId before the switch acts on it, including home, back,
		// date and filter clicks.
		viewId = v.getId();
		switch (view.getId()) { 
			case R.id.btn_home:
				FunctionClass.btnLogoutHome(this, false, false);
				break;
			case R.id.btn_logout:
				FunctionClass.btnLogoutHome(this, true, true);
				break;
			case R.id.btn_back:
				FunctionClass.btnFinish(this, true);
				break;
				
			case R.id.btn_act_date:
				((Button)findViewById(R.id.btn_act_date)).startAnimation(MenuView.shake);
				showDialog(DATE_DIALOG_ID);
				break;
			case R.id.btn_act_order_search:
				getSearchStart();
				break;
				
			case R.id.btn_act_state:
				// Each item only relabels the filter button and closes the popup; the new filter
				// applies at the next search, which reads the button text.
				ActionItemVertical state1 = new ActionItemVertical();      
				state1.setTitle("전체");        
				state1.setIcon(getResources().getDrawable(R.drawable.dashboard));
				state1.setOnClickListener(new View.OnClickListener() { 
					public void onClick(View v) {
						((Button)findViewById(R.id.btn_act_state)).setText("전체");
						qa.dismiss();
					}
				});
				
				ActionItemVertical state2 = new ActionItemVertical();      
				state2.setTitle("승인");        
				state2.setIcon(getResources().getDrawable(R.drawable.dashboard));
				state2.setOnClickListener(new View.OnClickListener() { 
					public void onClick(View v) {
						((Button)findViewById(R.id.btn_act_state)).setText("승인");
						qa.dismiss();
					}
				});
				
				ActionItemVertical state3 = new ActionItemVertical();      
				state3.setTitle("미승인");        
				state3.setIcon(getResources().getDrawable(R.drawable.dashboard));
				state3.setOnClickListener(new View.OnClickListener() { 
					public void onClick(View v) {
						((Button)findViewById(R.id.btn_act_state)).setText("미승인");
						qa.dismiss();
					}
				});
				
				((Button)findViewById(R.id.btn_act_state)).startAnimation(MenuView.shake);
				qa = new QuickActionVertical(v);
				qa.addActionItem(state1);
				qa.addActionItem(state2);
				qa.addActionItem(state3);
				qa.show();
				break;
		}
	}
	
	/**
	 * Runs the one query chosen by viewId, fills the adapters or SD, and reports success with what
	 * 0 or failure with what 1, passing itself as obj so the handler can tell stale results apart.
	 */
	private class ThreadProcess extends Thread{
		private JSONObject json;
		private JSONArray mJsonarr;
		/**
		 * True when a result key holds one JSON object rather than an array.
		 */
		private Boolean EX_GUBUN_FLAG = true;
		
		public void run() {
			try {
				switch (viewId) {
					case R.id.btn_act_order_search:			// 활동지시 목록 조회
						String STATEYN = "A";
						// Maps the filter button text to the code sent to the server: "전체" gives
						// "A", "승인" gives "1", "미승인" gives "0", and any other text keeps "A".
						if(((Button)findViewById(R.id.btn_act_state)).getText().toString().equals("전체"))          { STATEYN = "A";}
						else if(((Button)findViewById(R.id.btn_act_state)).getText().toString().equals("승인"))     { STATEYN = "1"; }
						else if(((Button)findViewById(R.id.btn_act_state)).getText().toString().equals("미승인"))   { STATEYN = "0"; }
						
						// Path segments in order: the date text through getFormatday_YYYYMMDD, the
						// filter code, the user's MANAGER_GBN, then ORGEH.
						json = JsonClient.connect2(WebServiceUrl.getActOrderList + FunctionClass.getFormatday_YYYYMMDD(((Button)findViewById(R.id.btn_act_date)).getText().toString()) + "/" + STATEYN + "/" + Login._SFEG_USERVO.getMANAGER_GBN() + "/" + Login._SFEG_USERVO.getORGEH());
						// If the response turns out empty, this empty adapter is what gets shown.
						adapter = new IconTextListAdapter(ActOrder.this, R.id.btn_act_order_search);
						// 단일 객체인지 배열인지 판별
						try {
							// The server sends one row as an object and several as an array under
							// the same key, so parsing as an object is the test. A missing key
							// also throws JSONException here, which sends it to the array branch.
							new JSONObject(json.getString("getActOrderList"));
							EX_GUBUN_FLAG = true;
						} catch (JSONException ex) {
							EX_GUBUN_FLAG = false;
						}
						
						if(EX_GUBUN_FLAG) {
							JSONObject getActOrderList = new JSONObject(json.getString("getActOrderList"));
							adapter = new IconTextListAdapter(ActOrder.this, R.id.btn_act_order_search);
							// A single row gets the fixed color flag "true" instead of one from
							// getListItemColorFlag.
							adapter.addItem(new IconTextItem(getActOrderList.getString("ACT_DATE"), getActOrderList.getString("STEXT"), getActOrderList.getString("ACT_USERID"), getActOrderList.getString("USERNAME"), getActOrderList.getString("ACT_AUTH_GBN").equals("1") ? "승인" : "미승인", Integer.toString(getActOrderList.getInt("CNT")), "true"));
						} else {
							// An empty response object leaves the list empty; if the object has
							// other keys but not this one, getString throws and the whole query
							// fails.
							if(json.length() != 0) {
								JSONArray getActOrderList = new JSONArray(json.getString("getActOrderList"));
								adapter = new IconTextListAdapter(ActOrder.this, R.id.btn_act_order_search);
								for (int i = 0; i < getActOrderList.length(); i++) {
									// CNT is read as an int and stored as text; ACT_AUTH_GBN "1"
									// shows as "승인", and any other value shows as "미승인".
									adapter.addItem(new IconTextItem(getActOrderList.getJSONObject(i).getString("ACT_DATE"), 
																	 getActOrderList.getJSONObject(i).getString("STEXT"), 
																	 getActOrderList.getJSONObject(i).getString("ACT_USERID"), 
																	 getActOrderList.getJSONObject(i).getString("USERNAME"), 
																	 getActOrderList.getJSONObject(i).getString("ACT_AUTH_GBN").equals("1") ? "승인" : "미승인", 
												   					 Integer.toString(getActOrderList.getJSONObject(i).getInt("CNT")),
															  		 FunctionClass.getListItemColorFlag(i)));
									}
								}
							}
						
						// 팀 workingDay 조회
						json = JsonClient.connect2(WebServiceUrl.getActOrderWorkingDay + FunctionClass.getFormatday_YYYYMMDD(((Button)findViewById(R.id.btn_act_date)).getText().toString()) + "/" + Login._SFEG_USERVO.getORGEH());
						Log.e("json", WebServiceUrl.getActOrderWorkingDay + SD.getTODAY() + "/" + Login._SFEG_USERVO.getORGEH());
						
						// Created once before parsing, so an empty working-day response still
						// yields an empty list rather than the previous one.
						adapter2 = new IconTextListAdapter(ActOrder.this, R.layout.act_order_working_day_list_item);
						try {
							// Same object-or-array test as for the order list.
							new JSONObject(json.getString("workingDayVO"));
							EX_GUBUN_FLAG = true;
						} catch (JSONException ex) {
							EX_GUBUN_FLAG = false;
						}
						
						if(EX_GUBUN_FLAG) {
							JSONObject workingDayVO = new JSONObject(json.getString("workingDayVO"));
							// The fifth value joins the display date, the day name and the time
							// with spaces.
							adapter2.addItem(new IconTextItem(workingDayVO.getString("USERNAME"), workingDayVO.getString("SCHDL_TYPE_NM"), workingDayVO.getString("SCHDL_TITLE"), workingDayVO.getString("SCHDL_PLACE"), workingDayVO.getString("SCHDL_DATE_DISP") + " " +  workingDayVO.getString("SCHDL_DAY_GBN_NM") +  " " + workingDayVO.getString("SCHDL_TIME"), workingDayVO.getString("SCHDL_CONTENS"), workingDayVO.getString("CREATED"), "true"));
						} else {
							if(json.length() != 0) {
								JSONArray workingDayVO = new JSONArray(json.getString("workingDayVO"));
								for (int i = 0; i < workingDayVO.length(); i++) {
									adapter2.addItem(new IconTextItem(workingDayVO.getJSONObject(i).getString("USERNAME"), 
																	  workingDayVO.getJSONObject(i).getString("SCHDL_TYPE_NM"), 
																	  workingDayVO.getJSONObject(i).getString("SCHDL_TITLE"), 
																	  workingDayVO.getJSONObject(i).getString("SCHDL_PLACE"), 
																	  workingDayVO.getJSONObject(i).getString("SCHDL_DATE_DISP") + " " +  workingDayVO.getJSONObject(i).getString("SCHDL_DAY_GBN_NM") +  " " + workingDayVO.getJSONObject(i).getString("SCHDL_TIME"),
																	  workingDayVO.getJSONObject(i).getString("SCHDL_CONTENS"), 
																	  workingDayVO.getJSONObject(i).getString("CREATED"),
																	  FunctionClass.getListItemColorFlag(i))); 
								}
							}
						}
						break;
					default:			// 공통 필수조회
						// Default branch: fetches the server's date fields into SD, which the
						// handler's default case then uses.
						json = JsonClient.connect2(WebServiceUrl.getDate);
						SD.setFIRSTDAY(json.getString("FIRSTDAY"));
						SD.setFIRSTDAY_DOT(json.getString("FIRSTDAY_DOT"));
						SD.setNOWMONTH(json.getString("NOWMONTH"));
						SD.setNOWMONTH_DOT(json.getString("NOWMONTH_DOT"));
						SD.setTODAY(json.getString("TODAY"));
						SD.setTODAY_DOT(json.getString("TODAY_DOT"));
						break;
				}
				// Posted only after the whole branch has parsed without an exception.
				mHandler.obtainMessage(0, this).sendToTarget();
			} catch (Exception e) {
				Log.e("ActOrderView Exception", e.toString());
				// Any exception above, including a failed parse of a single field, discards the
				// partial result and reports failure.
				mHandler.obtainMessage(1, this).sendToTarget();
			}
		}
	}
	
}
