/*
 * Shows a filterable list of orders for the logged-in user and opens a detail screen for a tapped
 * row. The filters are a start and end date chosen in a date picker and two status buttons picked
 * from popup menus. getSearchStart shows a progress dialog and starts a ThreadProcess that calls
 * the web service off the main thread. The thread posts the result to mHandler, which binds the
 * list on the main thread. The static viewId decides what a load does, so it must be set before
 * getSearchStart is called. On the first resume a server-date fetch runs first, fills the static
 * SD and the date fields, and then chains into a search.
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

/**
 * The static view, viewId and position fields outlive any single instance. view tells the date
 * listener which date button opened the picker, and viewId tells the next ThreadProcess which
 * request to make.
 */
public class ActOrderCheck extends Activity implements View.OnClickListener {
	public final static int DATE_DIALOG_ID = 0;
	private InputMethodManager imm;
	private ProgressDialog mProgress;
	private IconTextListAdapter adapter;
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;
	private ThreadProcess mThread;
	public static ServerDate SD = new ServerDate();
	public static View view;
	public static int viewId ;
	private int mMenuValue;
	public static int position;
	private QuickActionVertical qa;
	/**
	 * Groups digits in thousands with no decimals, so 1234567 formats as "1,234,567".
	 */
	private DecimalFormat dec = new DecimalFormat("###,###");
	/**
	 * Runs on the main thread. msg.what is 0 after a successful load and 1 after any exception in
	 * ThreadProcess. msg.arg1 carries the id the thread was built with, and msg.obj carries the
	 * filled adapter, which is null after a date fetch.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Dismissed before the outcome is checked, so the spinner closes on success and on
			// failure alike.
			mProgress.dismiss();
			if(msg.what == 0){
				try{
					// The id the load started with decides what a finished load means: the search id
					// shows the list, and any other value means the server date was just fetched.
					switch(msg.arg1){
						case R.id.btn_act_order_check_search :
							adapter = (IconTextListAdapter)msg.obj;
							((ListView)findViewById(R.id.act_order_check_listview)).setAdapter(adapter);
							((ListView)findViewById(R.id.act_order_check_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0,	View arg1,	int arg2,	long arg3) {
									Intent intent = new Intent(ActOrderCheck.this,ActOrderCheckDetail.class);
									// The extras carry the row's data slots 0 to 9 and 14, where
									// slot 14 holds CMND_RSLT in the IconTextItem constructor
									// order. Slots 6 and 8 hold the display labels set in
									// ThreadProcess rather than the server's raw codes, and slots
									// 0 and 5 hold dates already formatted with dots.
									intent.putExtra("ACT_DATE",((IconTextItem)adapter.getItem(arg2)).getData(0));
									intent.putExtra("ACT_USERID",((IconTextItem)adapter.getItem(arg2)).getData(1));
									intent.putExtra("CMND_USERID",((IconTextItem)adapter.getItem(arg2)).getData(2));
									intent.putExtra("USERNAME",((IconTextItem)adapter.getItem(arg2)).getData(3));
									intent.putExtra("CMND_MTTR",((IconTextItem)adapter.getItem(arg2)).getData(4));
									intent.putExtra("CMND_TARGET_DATE",((IconTextItem)adapter.getItem(arg2)).getData(5));
									intent.putExtra("CMND_CONF_GBN",((IconTextItem)adapter.getItem(arg2)).getData(6));
									intent.putExtra("CMND_CONF_DTTM",((IconTextItem)adapter.getItem(arg2)).getData(7));
									intent.putExtra("CMND_END_GBN",((IconTextItem)adapter.getItem(arg2)).getData(8));
									intent.putExtra("CMND_END_DTTM",((IconTextItem)adapter.getItem(arg2)).getData(9));
									intent.putExtra("CMND_RSLT",((IconTextItem)adapter.getItem(arg2)).getData(14));
									startActivity(intent);
									overridePendingTransition(R.anim.fade, R.anim.hold);
								}
							});
						break;
						default :
							((TextView)findViewById(R.id.btn_order_check_date_s)).setText(FunctionClass.getFormatday_YYYY_MM_DD(SD.getOneMonthAgo()));
							((TextView)findViewById(R.id.btn_order_check_date_e)).setText(SD.getTODAY_DOT());
							viewId = R.id.btn_act_order_check_search ;
							getSearchStart();
						break ;
					}
				}catch(Exception e){
					Log.e("Exception", e.toString());
				}
			}else{
				// Any failure in the thread, whether network, JSON parsing or a missing key, lands
				// here as a generic "try again later" alert.
				new AlertDialog.Builder(ActOrderCheck.this)
				.setMessage("잠시 후 다시 시도하세요.")
				.setPositiveButton("확인", null).show();
			}
		}
	};	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			setContentView(R.layout.act_order_check_view);
			mProgress = new ProgressDialog(this);
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			ActionBar actionBar = getActionBar();
			if(actionBar != null){
				actionBar.hide();
			}
			// FunctionClass.getChildViews is given the root layout before the widgets below are
			// configured.
			FunctionClass.getChildViews(this,(LinearLayout)findViewById(R.id.act_order_check_view_root));
			((TextView)findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+"("+Login._SFEG_USERVO.getUSERID()+")");
			((Button)findViewById(R.id.tab_act_order_check_detail_state)).bringToFront();
			((Button)findViewById(R.id.tab_act_order_check_target)).bringToFront();
			((Button)findViewById(R.id.tab_act_order_check_target)).setBackgroundResource(R.drawable.selector_button_clicked);
			((Button)findViewById(R.id.tab_act_order_check_target)).setTextColor(Color.BLACK);
			((Button)findViewById(R.id.tab_act_order_check_detail_state)).setTextColor(Color.WHITE);
			((Button)findViewById(R.id.btn_check_state)).setText("전체");
			((Button)findViewById(R.id.btn_end_state)).setText("전체");
			
			((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
			((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_back)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_act_order_check_search)).setOnClickListener(this);
			((Button)findViewById(R.id.tab_act_order_check_target)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_order_check_date_s)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_order_check_date_e)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_check_state)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_end_state)).setOnClickListener(this);
			
			FunctionClass.menuLogReg(getClass().getName(),Login.bMenuLogUse);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static view is cleared only when it belongs to this instance and the activity is
		// really finishing. This keeps the static field from holding a destroyed activity's view.
		// It is kept across a configuration change.
		if(view != null && view.getContext() == this && !isChangingConfigurations()) view = null;
	}
	
	@Override
	protected void onPause(){
		super.onPause();
	} 
	
	@Override
	protected void onResume() {
		super.onResume();
			Animation title = AnimationUtils.loadAnimation(this,R.anim.rail);
			((RelativeLayout)findViewById(R.id.act_order_check_title_bar)).startAnimation(title);
			// A blank start date means the range was never filled. viewId 9999 (not the search id)
			// sends ThreadProcess down its server-date branch. Otherwise every resume re-runs the
			// search with the filters currently on screen.
			if(FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_order_check_date_s)).getText().toString())){
				viewId = 9999;
				getSearchStart();
			}else {
				viewId = R.id.btn_act_order_check_search ;
				getSearchStart();
			}
			
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  switch(keyCode){
		     case KeyEvent.KEYCODE_BACK :
                 // Only the first key-down of a held back key triggers btnFinish. The event does
                 // not go on to super.
                 if (event.getRepeatCount() == 0) {
                     FunctionClass.btnFinish(ActOrderCheck.this, true);
                 }				  
			 return true;
		  }
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The picker always opens on the device's current date, not on the date already shown in
		// the field.
		final Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);
		
		switch (id){
			case DATE_DIALOG_ID :
				return new DatePickerDialog(this,mDataSetListener,cyear,cmonth,cday);	
		}
		return null;
	}
	
	private DatePickerDialog.OnDateSetListener mDataSetListener = 
			new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			String tmp,tmp2;
			if(monthOfYear+1 < 10) tmp = "0"+String.valueOf(monthOfYear+1);
			else tmp = String.valueOf(monthOfYear+1);
			if(dayOfMonth < 10)  tmp2 = "0"+String.valueOf(dayOfMonth);
			else  tmp2 = String.valueOf(dayOfMonth);
			String date_selected = String.valueOf(year)+"."+tmp+"."+tmp2;
			// DATE_DIALOG_ID is shared by both date buttons. The static view saved in onClick
			// decides which field receives the date.
			switch(ActOrderCheck.view.getId()) {
				case R.id.btn_order_check_date_s :
					((TextView)findViewById(R.id.btn_order_check_date_s)).setText(date_selected);
				break ;
				case R.id.btn_order_check_date_e :
					((TextView)findViewById(R.id.btn_order_check_date_e)).setText(date_selected);
				break ;
			}
		}
	};
	
	
	/**
	 * 검색 시작
	 */
	public void getSearchStart(){
		// With no network only a toast is shown and no thread starts, so viewId keeps whatever
		// value it was given.
		if(!FunctionClass.getNetworkState(this)) Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		else {
				mProgress.setMessage("잠시만 기다려주세요....");
				mProgress.setCancelable(false);
				// Cancel only makes the dialog cancelable and drops the mThread reference. The
				// next ThreadProcess then sees a null predecessor and does not interrupt the
				// earlier thread.
				mProgress.setButton("취소", new DialogInterface.OnClickListener() {  
                  @Override  
                  public void onClick(DialogInterface dialog, int which) {
                	  mProgress.setCancelable(true);
                	  mThread = null;
                  }
				});
				mProgress.show();
				// mThread is assigned after construction, so the new thread's mPrev captured the
				// previous thread, not itself.
				mThread = new ThreadProcess();mThread.start();
		}
	}
	
	/**
	 * Close and return to MenuView
	 */
	private void close() {
		finish();
		// CLEAR_TOP with SINGLE_TOP brings an existing MenuView to the front instead of stacking a
		// new one. KILL_ACT is passed along for MenuView to read.
		Intent intent = new Intent(ActOrderCheck.this,MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", true);
		startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		// Every click records its view and id first. This is how the date listener later knows its
		// target, and how a search click sets viewId to the search id before getSearchStart.
		view = v;
		viewId = v.getId();
		switch(v.getId()){
			case R.id.btn_home : FunctionClass.btnLogoutHome(this, false,false); break ;
			case R.id.btn_logout : FunctionClass.btnLogoutHome(this, true,true); break ;
			case R.id.btn_back : FunctionClass.btnFinish(this,true); break ;
			case R.id.btn_order_check_date_s :((Button)findViewById(R.id.btn_order_check_date_s)).startAnimation(MenuView.shake);
				showDialog(DATE_DIALOG_ID); break ;
			case R.id.btn_order_check_date_e :((Button)findViewById(R.id.btn_order_check_date_e)).startAnimation(MenuView.shake);
				showDialog(DATE_DIALOG_ID); break ;
			case R.id.btn_act_order_check_search :getSearchStart(); break ;
			case R.id.btn_check_state  : 
				// The three entries only change the button's label. The label is what
				// ThreadProcess later translates into the server flag.
				ActionItemVertical state1 = new ActionItemVertical();
				state1.setTitle("전체");
				state1.setIcon(getResources().getDrawable(R.drawable.point_04));
				state1.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						((Button)findViewById(R.id.btn_check_state)).setText("전체");
						qa.dismiss();
					}
				});

				ActionItemVertical state2 = new ActionItemVertical();
				state2.setTitle("확인");
				state2.setIcon(getResources().getDrawable(R.drawable.point_04));
				state2.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						((Button)findViewById(R.id.btn_check_state)).setText("확인");
						qa.dismiss();
					}
				});

				ActionItemVertical state3 = new ActionItemVertical();
				state3.setTitle("미확인");
				state3.setIcon(getResources().getDrawable(R.drawable.point_04));
				state3.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						((Button)findViewById(R.id.btn_check_state)).setText("미확인");
						qa.dismiss();
					}
				});
			
			((Button)findViewById(R.id.btn_check_state)).startAnimation(MenuView.shake);
			// A new popup is built on each click and stored in qa, so the item listeners dismiss
			// the popup currently shown.
			qa = new QuickActionVertical(v);
			qa.addActionItem(state1);
			qa.addActionItem(state2);
			qa.addActionItem(state3);
			qa.show();				
			break ;
			case R.id.btn_end_state  : 
				ActionItemVertical end_state1 = new ActionItemVertical();
				end_state1.setTitle("전체");
				end_state1.setIcon(getResources().getDrawable(R.drawable.point_04));
				end_state1.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						((Button)findViewById(R.id.btn_end_state)).setText("전체");
						qa.dismiss();
					}
				});

				ActionItemVertical end_state2 = new ActionItemVertical();
				end_state2.setTitle("진행중");
				end_state2.setIcon(getResources().getDrawable(R.drawable.point_04));
				end_state2.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						((Button)findViewById(R.id.btn_end_state)).setText("진행중");
						qa.dismiss();
					}
				});

				ActionItemVertical end_state3 = new ActionItemVertical();
				end_state3.setTitle("종료");
				end_state3.setIcon(getResources().getDrawable(R.drawable.point_04));
				end_state3.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						((Button)findViewById(R.id.btn_end_state)).setText("종료");
						qa.dismiss();
					}
				});
			
			((Button)findViewById(R.id.btn_end_state)).startAnimation(MenuView.shake);
			// This reuses the same qa field as the check-state popup. Only the most recently
			// opened popup is the one the item listeners dismiss.
			qa = new QuickActionVertical(v);
			qa.addActionItem(end_state1);
			qa.addActionItem(end_state2);
			qa.addActionItem(end_state3);
			qa.show();				
			break ;
		}
	}

	
	/**
	 * Performs one request per instance, chosen by the viewId captured at construction. It always
	 * ends by posting exactly one message to mHandler: what 0 with the adapter on success, or 1 on
	 * any exception.
	 */
	private class ThreadProcess extends Thread{
		private JSONArray mJsonarr;
		private JSONObject json ;
		private Boolean EX_GUBUN_FLAG = true;
		private String FLAG1,FLAG2;
		private IconTextListAdapter mAdapter;
		/**
		 * mViewId and mPrev are captured when getSearchStart constructs the thread, before mThread
		 * is reassigned. Later changes to viewId do not affect this run.
		 */
		private final int mViewId = viewId;
		private final Thread mPrev = mThread;
		@Override
		public void run() {
			try{
				// An older load still running is interrupted before this one starts its request.
				if((mPrev!=null) && (mPrev.isAlive())) mPrev.interrupt();
				switch(mViewId){
					case R.id.btn_act_order_check_search :
						FLAG1 = ((Button)findViewById(R.id.btn_check_state)).getText().toString();
						// "미확인" maps to "0" and "확인" maps to "1". Any other label, including "전체",
						// becomes "A". The end-state button below follows the same scheme with
						// "진행중" and "종료".
						if(FLAG1.equals("미확인")) FLAG1 = "0" ;
						else if(FLAG1.equals("확인")) FLAG1 = "1" ;
						else FLAG1 = "A";
																		
						FLAG2 = ((Button)findViewById(R.id.btn_end_state)).getText().toString();
						if(FLAG2.equals("진행중")) FLAG2 = "0" ;
						else if(FLAG2.equals("종료")) FLAG2 = "1" ;
						else FLAG2 = "A";

						// The request path is the user id, the start and end dates converted by
						// getFormatday_YYYYMMDD, then FLAG1 and FLAG2, joined with slashes.
						json = JsonClient.connect2(WebServiceUrl.findActOrderCheck+Login._SFEG_USERVO.getUSERID()+"/"+
																				FunctionClass.getFormatday_YYYYMMDD(((Button)findViewById(R.id.btn_order_check_date_s)).getText().toString())+"/"+
																				FunctionClass.getFormatday_YYYYMMDD(((Button)findViewById(R.id.btn_order_check_date_e)).getText().toString())+"/"+
																				FLAG1+"/"+FLAG2);
						mAdapter = new IconTextListAdapter(ActOrderCheck.this, R.id.btn_act_order_check_search);
						
						// sfeaCMND is parsed as a single object as a probe. A JSONException is
						// taken to mean it holds an array of rows instead.
						try {
					          new JSONObject(json.getString("sfeaCMND"));
					          EX_GUBUN_FLAG = true ;
					      } catch(JSONException e) {
					    	  EX_GUBUN_FLAG = false ;
					      }
						
						// A single row always gets the colour flag "true". Array rows below take
						// FunctionClass.getListItemColorFlag(i) by position. Conf and end codes
						// equal to "1" become "확인" and "종료", and any other value becomes "미확인" and
						// "진행중".
						if(EX_GUBUN_FLAG){
							JSONObject sfeaCMND = new JSONObject(json.getString("sfeaCMND"));
							mAdapter.addItem(new IconTextItem(FunctionClass.getFormatday_YYYY_MM_DD(sfeaCMND.getString("ACT_DATE")),
															sfeaCMND.getString("ACT_USERID"),
															sfeaCMND.getString("CMND_USERID"),
															sfeaCMND.getString("USERNAME"),
															sfeaCMND.getString("CMND_MTTR"),
															FunctionClass.getFormatday_YYYY_MM_DD(sfeaCMND.getString("CMND_TARGET_DATE")),
															sfeaCMND.getString("CMND_CONF_GBN").equals("1")?"확인":"미확인",
															sfeaCMND.getString("CMND_CONF_DTTM"),
															sfeaCMND.getString("CMND_END_GBN").equals("1")?"종료":"진행중",
															sfeaCMND.getString("CMND_END_DTTM"),
															sfeaCMND.getString("CREATEDBY"),
															sfeaCMND.getString("CREATED"),
															sfeaCMND.getString("UPDATEDBY"),
															sfeaCMND.getString("UPDATED"),
															sfeaCMND.getString("CMND_RSLT"),
															"true"));
						} else {
							// A response with no keys leaves the adapter empty, so the list is
							// still bound but shows no rows.
							if(json.length()!=0){
								mJsonarr = new JSONArray(json.getString("sfeaCMND"));
								for(int i=0 ; i < mJsonarr.length();i++){
									mAdapter.addItem(new IconTextItem(FunctionClass.getFormatday_YYYY_MM_DD(mJsonarr.getJSONObject(i).getString("ACT_DATE")),
																	mJsonarr.getJSONObject(i).getString("ACT_USERID"),
																	mJsonarr.getJSONObject(i).getString("CMND_USERID"),
																	mJsonarr.getJSONObject(i).getString("USERNAME"),
																	mJsonarr.getJSONObject(i).getString("CMND_MTTR"),
																	FunctionClass.getFormatday_YYYY_MM_DD(mJsonarr.getJSONObject(i).getString("CMND_TARGET_DATE")),
																	mJsonarr.getJSONObject(i).getString("CMND_CONF_GBN").equals("1")?"확인":"미확인",
																	mJsonarr.getJSONObject(i).getString("CMND_CONF_DTTM"),
																	mJsonarr.getJSONObject(i).getString("CMND_END_GBN").equals("1")?"종료":"진행중",
																	mJsonarr.getJSONObject(i).getString("CMND_END_DTTM"),
																	mJsonarr.getJSONObject(i).getString("CREATEDBY"),
																	mJsonarr.getJSONObject(i).getString("CREATED"),
																	mJsonarr.getJSONObject(i).getString("UPDATEDBY"),
																	mJsonarr.getJSONObject(i).getString("UPDATED"),
																	mJsonarr.getJSONObject(i).getString("CMND_RSLT"),
																	FunctionClass.getListItemColorFlag(i)
									));
								}
							}
						}
					break ;
					default :
						// Stores the server's date strings in the static SD, including
						// oneMonthAgo, which the handler uses as the default start date. mAdapter
						// stays null on this branch.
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
					
					break ;
				}
			// mViewId is sent as arg1 so the handler knows which branch produced the result.
			mHandler.obtainMessage(0, mViewId, 0, mAdapter).sendToTarget();
			}catch(Exception e){
				Log.e("ActOrderCheckView Exception", e.toString());
				// Sends what 1 with no id or adapter, so the handler shows only the retry alert
				// and leaves the list unchanged.
				mHandler.sendEmptyMessage(1);	
			}
		}	
	}
}
