/*
 * Shows one day's activities for a chosen manager together with that day's follow-up instruction,
 * and lets the user register or update the instruction. onResume and the search button call
 * getSearchStart, which shows a progress dialog and starts a ThreadProcess worker. The worker
 * switches on the static viewId, calls the web service through JsonClient, and sends message 0 or
 * 1 to mHandler, which updates the views on the UI thread. The insert button asks for confirmation
 * and then runs the same worker in its post branch; if the handler sees a RESULT other than 1 or
 * 3, setACT_AUTH_GBN re-posts the payload to the update URL. The static fields FollowYN,
 * CMND_MTTR, CMND_TARGET_DATE, ACT_AUTH_GBN, viewId and view carry state between the click
 * handlers, the worker and the handler.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * activity -> 활동지시사항을 조회,등록 하는 Class.
 *
 */
public class ActOrderDetail extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	
	/**
	 * Both date buttons open the dialog with this same id.
	 */
	public static final int DATE_DIALOG_ID = 0;
	
	/**
	 * Last clicked view, stored by onClick before showDialog so the date listener can tell which
	 * button opened the picker. It is static, so onDestroy clears it.
	 */
	private static View view;
	
	/**
	 * "0" means non-target and "1" means target. The radio listener sets it, each search
	 * overwrites it, and it is sent as CMND_FLLWUP_GBN.
	 */
	public static String FollowYN = "0";
	/**
	 * Instruction text and end date from the follow-up response, filled by the worker and copied
	 * into the views by the handler.
	 */
	public static String CMND_MTTR = "";
	public static String CMND_TARGET_DATE = "";
	/**
	 * Read from the intent extra. "1" selects the edit label and the setSFEA_CMND2 URL, and any
	 * other value registers. It is also the last path segment of the list query.
	 */
	public static String ACT_AUTH_GBN = "A";
	
	public static boolean EX_GUBUN_FLAG = true;
	
	private QuickActionVertical qa;
	
	private ProgressDialog mProgress;
	
	/**
	 * Current background worker, replaced on each getSearchStart.
	 */
	private ThreadProcess	mThread;
	
	/**
	 * Built on the worker thread and attached to the ListView by the handler. The insert button
	 * refuses to continue while it is null or empty.
	 */
	private IconTextListAdapter adapter;
	
	private InputMethodManager imm;
	
	/**
	 * Chooses the branch in both ThreadProcess.run and handleMessage. onResume sets it to the
	 * search id and every click in onClick overwrites it, so it must still hold the same value
	 * when the worker starts and when its message arrives.
	 */
	public  static int viewId;
	
	private int mMenuValue;
	
	/**
	 * Raw response text of the last post, or null when the post threw.
	 */
	private String RESULT;
	
	private DecimalFormat dec = new DecimalFormat("###,###");
	
	public static int position;
	
	/**
	 * Error text the worker sets before it sends message 1.
	 */
	private String strErr="";
	
	public static ServerDate SD = new ServerDate();
	
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;
	
	/**
	 * Manager name button and the hidden text view whose text is the user id placed in every
	 * request.
	 */
	public static Button btn_act_manager;
	public static TextView txt_act_manager_code_set;
	
	public static boolean otherSearch = false;
	
	/**
	 * Taken from the first activity row of the last search and passed to ConInsert on each item
	 * click.
	 */
	public static String RADIUS;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_order_detail_view);
		
		// Created once and reused by every getSearchStart.
		mProgress = new ProgressDialog(this);
		
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		
		btn_act_manager = (Button)findViewById(R.id.btn_act_manager);
		txt_act_manager_code_set = (TextView)findViewById(R.id.txt_act_manager_code_set);
			
		ActionBar ab = getActionBar();
		
		if(ab != null)
			ab.hide();
		
		// When the intent has no extras, getExtras returns null and the exception is swallowed, so
		// the date, manager and ACT_AUTH_GBN keep their earlier values.
		try{
			
			((Button)findViewById(R.id.btn_act_date)).setText(FunctionClass.getFormatday_YYYY_MM_DD(getIntent().getExtras().getString("ACT_DATE")));
			btn_act_manager.setText(getIntent().getExtras().getString("USERNAME"));
			txt_act_manager_code_set.setText(getIntent().getExtras().getString("ACT_USERID"));
			SD.setTODAY(getIntent().getExtras().getString("TODAY"));
			
			ACT_AUTH_GBN = getIntent().getExtras().getString("ACT_AUTH_GBN");
		}catch(Exception e){
		}

		
		FunctionClass.getChildViews(this, (LinearLayout)findViewById(R.id.act_order_detail_view_root));
	
		((TextView)findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+"("+Login._SFEG_USERVO.getUSERID()+")");
		
		// 비대상/대상 체크하는 라디오 버튼
		((RadioGroup)findViewById(R.id.FollowUpRG01)).check(R.id.non_target);
		((RadioGroup)findViewById(R.id.FollowUpRG01)).setOnCheckedChangeListener(this);
		
		((Button)findViewById(R.id.tab_act_order_detail_state)).bringToFront();
		((Button)findViewById(R.id.tab_act_order_target)).bringToFront();
		
		((Button)findViewById(R.id.tab_act_order_target)).setTextColor(Color.WHITE);
		((Button)findViewById(R.id.tab_act_order_detail_state)).setTextColor(Color.BLACK);
		
		// 로그아웃 버튼
		((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
		
		// HOME 버튼
		((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);
		
		// 검색 버튼
		((Button)findViewById(R.id.btn_act_order_detail_search)).setOnClickListener(this);

		// 대상 "Y" 탭 버튼 
		((Button)findViewById(R.id.tab_act_order_target)).setOnClickListener(this);
		
		// 조회날짜 버튼 
		((Button)findViewById(R.id.btn_act_date)).setOnClickListener(this);
		
		// 조회 활동담당 버튼 
		((Button)findViewById(R.id.btn_act_manager)).setOnClickListener(this);
		
		// 비대상 버튼
		((Button)findViewById(R.id.btn_follow_up_target)).setOnClickListener(this);
		
		// 도착/Call구분순 팝업 버튼
		((TextView)findViewById(R.id.btn_act_sort)).setOnClickListener(this);
		
		// 활동지시사항 등록 - 수정 
		((Button)findViewById(R.id.btn_act_order_detail_insert)).setOnClickListener(this);
		
		// 활동지시사항 - 종료날짜
		((Button)findViewById(R.id.btn_end_date)).setOnClickListener(this);
		
		((Button)findViewById(R.id.btn_back)).setOnClickListener(this);
		
		// Label follows ACT_AUTH_GBN, the same test that picks the post URL.
		if(ACT_AUTH_GBN.equals("1")) ((Button)findViewById(R.id.btn_act_order_detail_insert)).setText("수정");
		else ((Button)findViewById(R.id.btn_act_order_detail_insert)).setText("등록");
		
		// 오더 타이틀 바 에니메이션 액션
		Animation title;

		title = AnimationUtils.loadAnimation(this, R.anim.rail);
		
		((RelativeLayout)findViewById(R.id.act_order_detail_title_bar)).startAnimation(title);
		
		// 활동지시사항 입력창은 클릭 후에 입력 가능
		((EditText)findViewById(R.id.edt_order_content)).setInputType(InputType.TYPE_NULL);
		
		((EditText)findViewById(R.id.edt_order_content)).setOnClickListener(new View.OnClickListener(){
			// TYPE_NULL keeps the keyboard closed. The first tap on the field sets TYPE_CLASS_TEXT,
			// so it becomes editable as text.
			public void onClick(View v){
				((EditText)findViewById(R.id.edt_order_content)).setInputType(InputType.TYPE_CLASS_TEXT);
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();		
		viewId = R.id.btn_act_order_detail_search;
		getSearchStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The statics are cleared only when they belong to this instance, so views of a newer
		// instance are left in place. view is kept across a configuration change.
		if(btn_act_manager != null && btn_act_manager.getContext() == this){
			btn_act_manager = null;
			txt_act_manager_code_set = null;
		}
		if(view != null && view.getContext() == this && !isChangingConfigurations()) view = null;
	}
	
	@Override
	protected void onPause(){
		super.onPause();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			// Only the first key event opens the dialog, so holding Back does not stack dialogs.
			if(event.getRepeatCount()==0){
				AlertDialog.Builder aDialog = new AlertDialog.Builder(this);
				aDialog.setTitle("활동지시사항 창을 닫으시겠습니까?");
				aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog,int which) {
						finish();
					}
				});
				aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog,int which) {};
				});
				AlertDialog ad = aDialog.create();
				ad.show();
				// 확인 대화상자에서 선택할 때까지 화면을 닫지 않음
				return true;
			}
			break;
		}
		// Other keys, and repeated Back events, get the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		
		/* 오늘 날짜 */
		Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);								
		int cday = c.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDataSetListener, cyear, cmonth, cday);
			break;			
		}
		return dialog;
	}
	
	/** Picker로 부터 전달 받은 날짜 데이터 처리 리스너 */
	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {			

		// monthOfYear is zero-based, so index 0 becomes "01" and index 11 becomes "12". Day 5
		// becomes "05", which gives the "yyyy.MM.dd" text.
		String tmp;
		if (monthOfYear + 1 < 10)
			tmp = "0" + String.valueOf(monthOfYear + 1);
		else
			tmp = String.valueOf(monthOfYear + 1);
		
		String tmp2;
		if (dayOfMonth < 10)
			tmp2 = "0" + String.valueOf(dayOfMonth);
		else
			tmp2 = String.valueOf(dayOfMonth);
		
		String date_selected = String.valueOf(year) + "." + tmp + "." + tmp2;
		// 날짜 선택창을 띄운 버튼에 따라 결과를 표시
		switch (ActOrderDetail.view.getId()) {
			case R.id.btn_act_date:
			((TextView)findViewById(R.id.btn_act_date)).setText(date_selected);
			break;
			case R.id.btn_end_date:
			((TextView)findViewById(R.id.txt_end_date)).setText(date_selected);
			break;
		}
		}
	};
	
	// Command List 조회 시작하기..
	public void getSearchStart(){
		// With no network it returns before the progress dialog is shown, so no worker starts.
		if(!FunctionClass.getNetworkState(this)){
			Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
			return;
		}
		mProgress.setMessage("잠시만 기다려주세요....");
		mProgress.setCancelable(false);
		// The cancel button only drops the mThread reference. The worker keeps running and its
		// message still reaches mHandler.
		mProgress.setButton("취소", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mProgress.setCancelable(true);
				mThread = null;
			}
		});
		
		mProgress.show();
		// Interrupts a worker that is still alive before starting a new one. The new thread reads
		// viewId when it runs.
		if(mThread != null && mThread.isAlive()) mThread.interrupt();
		mThread = new ThreadProcess();
		mThread.start();
	}
	
	// 결과 처리
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg){
			// The progress dialog is dismissed first, for both outcomes.
			mProgress.dismiss();
			if(msg.what==0){
				try{
				switch(viewId){
				case R.id.btn_act_order_detail_search:
					
					RadioButton non_target;
					RadioButton target;
					
					non_target = (RadioButton)findViewById(R.id.non_target);
					target = (RadioButton)findViewById(R.id.target);
					
					Log.e("FollowYN", FollowYN);
					
					// Mirrors FollowYN into the radio pair and the end-date views. setChecked
					// fires onCheckedChanged, which writes the same value back.
					if(FollowYN.equals("0")){
						non_target.setChecked(true);
						target.setChecked(false);
						
						((Button)findViewById(R.id.btn_end_date)).setVisibility(View.GONE);
						((TextView)findViewById(R.id.txt_end_date)).setVisibility(View.GONE);
					}else{
						// 대상 비대상 체크
						non_target.setChecked(false);
						target.setChecked(true);
						
						
						((Button)findViewById(R.id.btn_end_date)).setVisibility(View.VISIBLE);
						((TextView)findViewById(R.id.txt_end_date)).setVisibility(View.VISIBLE);
					}
					
					// 주요 활동 지시사항 
					((EditText)findViewById(R.id.edt_order_content)).setText(CMND_MTTR);
					
					// 종료 날짜 
					((TextView)findViewById(R.id.txt_end_date)).setText(FunctionClass.getFormatday_YYYY_MM_DD(CMND_TARGET_DATE));
					
					((ListView)findViewById(R.id.act_order_detail_listview)).setAdapter(adapter);					
					adapter.notifyDataSetChanged();
					
					
					((ListView)findViewById(R.id.act_order_detail_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener(){
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
								
							    Intent intent = new Intent(ActOrderDetail.this, ConInsert.class);
							    intent.putExtra("VIEW_GUBUN_FLAG",R.id.btn_act_order_detail_search);							    
							    ActSearchListVO ASLVO = new ActSearchListVO((IconTextItem)adapter.getItem(arg2));
							    intent.putExtra("RADIUS", RADIUS);
							    intent.putExtra("ASLVO", ASLVO);							    
							    startActivity(intent);
						}
					});	
					break;
					// 활동지시사항 등록버튼 
				case R.id.btn_act_order_detail_insert: 
					
					// RESULT 1 or 3 counts as done, and 3 always reports an update. If RESULT is
					// null or not numeric, parseInt throws and the catch below logs it and shows
					// an error toast.
					if(Integer.parseInt(RESULT)==1){
						aDialog = new AlertDialog.Builder(ActOrderDetail.this);
						if(ACT_AUTH_GBN.equals("1")) aDialog.setTitle("활동지시사항 수정을 완료했습니다.");
						else aDialog.setTitle("활동지시사항 등록을 완료했습니다.");
						aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog,int which) {
								finish();
							}
						});
						aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog,int which) {};
						});
						ad = aDialog.create();
						ad.show();
					}else if(Integer.parseInt(RESULT)==3){
						aDialog = new AlertDialog.Builder(ActOrderDetail.this);
						aDialog.setTitle("활동지시사항 수정을 완료했습니다.");
						aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog,int which) {
								finish();
							}
						});
						aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog,int which) {};
						});
						ad = aDialog.create();
						ad.show();
					}else{
						// Any other numeric code goes to setACT_AUTH_GBN, which posts the payload
						// again to the update URL.
						setACT_AUTH_GBN();
					}
					break;
				}
				
				}catch(Exception e){
					Log.e("Exception", e.toString());
					Toast.makeText(ActOrderDetail.this, "처리 중 오류가 발생했습니다.", Toast.LENGTH_SHORT).show();
				}
			}else{
				
				// On failure the list is replaced by an empty adapter, so the insert button then
				// refuses to continue.
				adapter = new IconTextListAdapter(ActOrderDetail.this, R.id.btn_act_order_detail_search);
				((ListView)findViewById(R.id.act_order_detail_listview)).setAdapter(adapter);					
				adapter.notifyDataSetChanged();
				
				new AlertDialog.Builder(ActOrderDetail.this).setMessage("조회 결과가 없습니다.").setPositiveButton("확인", null).show();
			}
		}
	};
	
	// 스레드시작
	private class ThreadProcess extends Thread{
		private JSONObject json;
		private JSONArray _SFEA_PROD,mJsonarr;
		public ThreadProcess(){}
		public void run(){
			try{
				// Reads viewId at the moment the thread runs. Only the search and insert ids do
				// work, and any other id sends no message, which leaves the progress dialog open.
				switch(viewId){
					case R.id.btn_act_order_detail_search: // Command List 검색 / 쓰레드 프로세스 
						
						try{
							
							// 후속조치 여부 및 지시사항 조회
							JSONObject json2 = JsonClient.connect2(WebServiceUrl.getFOLLOWUP+FunctionClass.getFormatday_YYYYMMDD(
														((Button)findViewById(R.id.btn_act_date)).getText().toString())
														+ "/" + txt_act_manager_code_set.getText().toString());
							
							
							// If any of the three keys is missing, all three reset together, so
							// the handler shows an empty non-target state.
							try{
								FollowYN = json2.getString("CMND_FLLWUP_GBN");
								CMND_MTTR = json2.getString("CMND_MTTR");
								CMND_TARGET_DATE = json2.getString("CMND_TARGET_DATE");
							}catch(Exception err){
								Log.e("Follow YN", "FollowYN");
								FollowYN = "0";
								CMND_MTTR = "";
								CMND_TARGET_DATE = "";
							}
							
							boolean isProd = true;
							String ORDERBY = ((TextView)findViewById(R.id.btn_act_sort)).getText().toString();
							
							// Maps the sort label to a column. Any label other than "도착시간순" gives
							// ACT_GBN.
							if(ORDERBY.equals("도착시간순"))
								ORDERBY = "ACT_DTTM";
							else
								ORDERBY = "ACT_GBN";
							
							json = JsonClient.connect2(WebServiceUrl.getActSearchList_V2+FunctionClass.getFormatday_YYYYMMDD(
								((Button)findViewById(R.id.btn_act_date)).getText().toString()) +"/"+ 
								txt_act_manager_code_set.getText().toString()+"/" + ORDERBY + "/"+ACT_AUTH_GBN); 
							
							Log.e("parameter btn_act_date", FunctionClass.getFormatday_YYYYMMDD(((Button)findViewById(R.id.btn_act_date)).getText().toString()));
							Log.e("parameter txt_act_manager_code_set", txt_act_manager_code_set.getText().toString());
							
							String strJsonGubun;
							JSONArray sfeaACT;
							// The server may return sfeaACT as one object or as an array. A single
							// object is wrapped in brackets so both forms parse as an array below.
							// If it is neither, message 1 is sent and break leaves the switch.
							try{
								new JSONObject(json.getString("sfeaACT"));
								strJsonGubun = "["+json.getString("sfeaACT")+"]";
							} catch(JSONException e){
								try {
									new JSONArray(json.getString("sfeaACT"));
									strJsonGubun =json.getString("sfeaACT");
								}catch(Exception ee){
									strErr= "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
									mHandler.sendEmptyMessage(1);
									break;
								}
							}
							
							// An empty response object also ends the search with message 1.
							if(json.length()==0){
								strErr = ((Button)findViewById(R.id.btn_act_date)).getText().toString() + " 활동내역이 없습니다. 신규등록해주십시오.";
								mHandler.sendEmptyMessage(1);
								break;
							}
							
							sfeaACT = new JSONArray(strJsonGubun);
							
							// getString throws JSONException when row 0 has no _SFEA_PROD, and the
							// catch at the end of this case then sends message 1.
							Log.e("sfeaACT", sfeaACT.getJSONObject(0).getString("_SFEA_PROD").toString());
							
							RADIUS = sfeaACT.getJSONObject(0).getString("RADIUS");
							
							// Product entries come only from row 0 and use the same wrapping rule.
							// When they parse as neither form, isProd is false and every row gets
							// an empty product name and code.
							String strJsonGubun2="";
							try{
								new JSONObject(sfeaACT.getJSONObject(0).getString("_SFEA_PROD"));
								strJsonGubun2 = "["+sfeaACT.getJSONObject(0).getString("_SFEA_PROD")+"]";
							} catch(JSONException e){
								try {
									new JSONArray(sfeaACT.getJSONObject(0).getString("_SFEA_PROD"));
									strJsonGubun2 =sfeaACT.getJSONObject(0).getString("_SFEA_PROD");
								}catch(Exception ee){
									isProd = false;
								}
							}
							
							// 리스트 뷰 초기화
							adapter = new IconTextListAdapter(ActOrderDetail.this, R.id.btn_act_order_detail_search);
							
							// For each activity row, product entries are matched on ACT_DATE,
							// ACT_USERID and ACT_SEQ together.
							for(int i=0; i<sfeaACT.length(); i++){
								int Count = 0;
								
								String PRODH_NAME = "";
								String PRODH_CODE = "";
								
								if(isProd){
									
									JSONArray _SFEA_PROD = new JSONArray(strJsonGubun2);
									for(int j=0; j<_SFEA_PROD.length();j++){
										if(_SFEA_PROD.getJSONObject(j).getString("ACT_DATE").equals(sfeaACT.getJSONObject(i).getString("ACT_DATE")) && 
												_SFEA_PROD.getJSONObject(j).getString("ACT_USERID").equals(sfeaACT.getJSONObject(i).getString("ACT_USERID")) &&
												_SFEA_PROD.getJSONObject(j).getInt("ACT_SEQ") == sfeaACT.getJSONObject(i).getInt("ACT_SEQ")){
											Count++;
											
											// The first match supplies the name, and every match
											// appends its trimmed code plus a comma. Three matches
											// with codes A, B and C give "A,B,C," and the name "X
											// 외 2개".
											if(Count==1) PRODH_NAME = _SFEA_PROD.getJSONObject(j).getString("PRODH_NAME");
											
											PRODH_CODE = PRODH_CODE + _SFEA_PROD.getJSONObject(j).getString("PRODH").trim() + ",";
										}
									
									}
									
								}
								
								// Arguments are positional, so their order must match the
								// IconTextItem constructor. Rows go in the order the server
								// returned them.
								adapter.addItem(new IconTextItem(
										sfeaACT.getJSONObject(i).getString("ACT_DATE"),									// 활동날짜
										sfeaACT.getJSONObject(i).getString("ACT_USERID"),									// 사번
										Integer.toString(sfeaACT.getJSONObject(i).getInt("ACT_SEQ")),						// 활동순번
										((sfeaACT.getJSONObject(i).getString("ACT_GBN").equals("0"))? "계획" : "기타"),		// 활동구분
										sfeaACT.getJSONObject(i).getString("CLIENTID"),										// Client Code
										sfeaACT.getJSONObject(i).getString("CLIENT_NAME"),									// Client 명
										sfeaACT.getJSONObject(i).getString("CSTMRID"),										// 거래처 코드
										sfeaACT.getJSONObject(i).getString("CSTMR_NAME"),									// 거래처 명
										"false",							// 기록
										FunctionClass.isNullOrBlank(sfeaACT.getJSONObject(i).getString("CSLT_CTNT").trim())? "false" : "true",		// 메세지
										sfeaACT.getJSONObject(i).getString("ACT_PLAN_CODE"), 								// 활동계획 코드 
										sfeaACT.getJSONObject(i).getString("ACT_PLAN"), 									// 활동계획 명
										sfeaACT.getJSONObject(i).getString("ACT_RESULT_CODE"), 								// 활동결과 코드
										sfeaACT.getJSONObject(i).getString("ACT_RESULT"), 									// 활동결과 명
										Count<=1? PRODH_NAME : PRODH_NAME + " 외 " + Integer.toString(Count-1) + "개",			// 제품 명 
										sfeaACT.getJSONObject(i).getString("COMPANION_NAME"), 								// 동반자 
										(FunctionClass.isNullOrBlank(sfeaACT.getJSONObject(i).getString("LATITUDE").trim())? "○" : "●"),									// 도착 구분
										sfeaACT.getJSONObject(i).getString("ACT_DTTM"),										// 도착시간
										sfeaACT.getJSONObject(i).getString("ADDRESS"),										// 도착주소
										(sfeaACT.getJSONObject(i).getString("ACT_AUTH_GBN").equals("1")? "승인" : "미승인"),				// 승인여부
										FunctionClass.getListItemColorFlag(i),
										(FunctionClass.isNullOrBlank(sfeaACT.getJSONObject(i).getString("CSLT_CTNT").trim())? "" : sfeaACT.getJSONObject(i).getString("CSLT_CTNT").trim()),			// 상담내용
										
										(FunctionClass.isNullOrBlank(sfeaACT.getJSONObject(i).getString("PRMS_MTTR").trim())? "" : sfeaACT.getJSONObject(i).getString("PRMS_MTTR").trim()),			// 약속내용
									    (FunctionClass.isNullOrBlank(sfeaACT.getJSONObject(i).getString("PRMS_DATE").trim())? "" : sfeaACT.getJSONObject(i).getString("PRMS_DATE").trim()),			// 약속날짜
										
										sfeaACT.getJSONObject(i).getString("LAT"),											// 위도
										sfeaACT.getJSONObject(i).getString("LNG"),											// 경도													
										PRODH_CODE, // 제품코드
										sfeaACT.getJSONObject(i).getString("COMPANIONID"),									// 동반자 코드
										sfeaACT.getJSONObject(i).getString("CONSULTMODYN"),									// 상담수정가능여부
										sfeaACT.getJSONObject(i).getString("CLIENT_GBN"),									// 미팅유형(오프라인 / 온라인)
										sfeaACT.getJSONObject(i).getString("CLINIC_NM"), 									// 조직명칭
										sfeaACT.getJSONObject(i).getString("CODE_VALUE") 									// 병원 직위
										));
								
							}
							// Sent only after every row is added. Any exception inside this case
							// sends message 1 instead.
							mHandler.sendEmptyMessage(0);
							
						}catch(Exception exx){
							strErr = exx.toString();
							mHandler.sendEmptyMessage(1);
						}
					break;
						
					case R.id.btn_act_order_detail_insert: // 활동지시사항 등록버튼
						
						
						// -------- JSON parameter
						json = new JSONObject();
						
						try{
							json.put("ACT_DATE", FunctionClass.getFormatday_YYYYMMDD(((Button)findViewById(R.id.btn_act_date)).getText().toString()));
							json.put("ACT_USERID", txt_act_manager_code_set.getText().toString());
							json.put("CMND_USERID", Login._SFEG_USERVO.getUSERID());
							json.put("CMND_FLLWUP_GBN", FollowYN);
							json.put("CMND_CONF_GBN", "0");
							json.put("CMND_END_GBN", "0");
							json.put("CMND_MTTR", ((EditText)findViewById(R.id.edt_order_content)).getText().toString());
							json.put("CMND_RSLT", "");
							// The end date is read from txt_end_date even while it is hidden in
							// non-target mode.
							json.put("CMND_TARGET_DATE", FunctionClass.getFormatday_YYYYMMDD(((TextView)findViewById(R.id.txt_end_date)).getText().toString()));
							json.put("CMND_CONF_DTTM", "");
							json.put("CMND_END_DTTM", "");
							json.put("CREATEDBY", Login._SFEG_USERVO.getUSERID());
							json.put("CREATED", SD.getTODAY());
							json.put("UPDATEDBY", "");
							json.put("UPDATED", "");
							
							// ACT_AUTH_GBN "1" posts to the update URL, and any other value posts
							// to the register URL.
							if(ACT_AUTH_GBN.equals("1")) RESULT = JsonClient.sendHttpPost(WebServiceUrl.setSFEA_CMND2, json);
							else RESULT = JsonClient.sendHttpPost(WebServiceUrl.setSFEA_CMND, json);
							
							Log.e("RESULT", RESULT);
						}catch(Exception e){
							Log.e("ActOrderInsert err", e.toString());
							// A null RESULT makes Integer.parseInt throw in the handler, which
							// shows the error toast.
							RESULT = null;
						}
						// Message 0 is sent whether or not the post succeeded, and the handler
						// decides from RESULT.
						mHandler.sendEmptyMessage(0);
						
					break;	
				}
			// Each case sends its own result message inside its branch.
			}catch(Exception e){
				// Reached only by exceptions thrown outside the inner try blocks.
				Log.e("ActOrderDetailView Exception", e.toString());
				mHandler.sendEmptyMessage(1);
			}
		}
	}
	
	// 닫기
	private void close(){		
		// Finishes this screen and brings MenuView to the top with the KILL_ACT extra. CLEAR_TOP
		// with SINGLE_TOP reuses an existing MenuView instead of creating another.
		finish();	   
    	Intent intent = new Intent(this, MenuView.class);
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    	intent.putExtra("KILL_ACT",true);
    	startActivity(intent);
	}
	
	// Click Event Start
	@Override
	public void onClick(View v) {
		// Both statics are written before the switch, so every click, including home or back,
		// changes what the next worker run does until onResume resets viewId.
		view = v;
		viewId = v.getId();
		switch(viewId){
			case R.id.btn_home :				
			FunctionClass.btnLogoutHome(this,false,false);
			break;
			
			case R.id.btn_logout :
			FunctionClass.btnLogoutHome(this,true,true);
			break;
			
			case R.id.btn_back:
			FunctionClass.btnFinish(this,true);
			break;
			
			case R.id.btn_act_date:
			((Button)findViewById(R.id.btn_act_date)).startAnimation(MenuView.shake);
			showDialog(DATE_DIALOG_ID);
			break;
			
			case R.id.btn_act_order_detail_search:
			
			getSearchStart();   
			break;
			
			case R.id.btn_act_order_detail_insert:
				
				// Registering needs a loaded list, an account other than the one compared below,
				// and non-blank instruction text. Each failed check returns before any request.
				if(adapter == null || adapter.getCount() == 0){
					new AlertDialog.Builder(this).setMessage("활동지시사항 등록을 원하는 활동의 내역을 먼저 조회하세요.")
					.setPositiveButton("확인", null)
					.show();
					return;
				}
				
				if(Login._SFEG_USERVO.getUSERID().equals("citdev")){
					new AlertDialog.Builder(this).setMessage("담당 팀장 이외에는 지시사항 등록이 불가능 합니다.")
					.setPositiveButton("확인", null)
					.show();
					return;
				}
				
				if(FunctionClass.isNullOrBlank(((EditText)findViewById(R.id.edt_order_content)).getText().toString())){
					Toast.makeText(this, "지시사항을 입력하지 않았습니다. 입력 후 다시 시도 하세요.", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// The title counts the rows currently in the ListView.
				aDialog = new AlertDialog.Builder(this);
				if(ACT_AUTH_GBN.equals("1")) aDialog.setTitle("활동일자 : "+ FunctionClass.getFormatday_YYYYMMDD(((Button)findViewById(R.id.btn_act_date)).getText().toString()) +
						",활동개수 : "+Integer.toString(((ListView)findViewById(R.id.act_order_detail_listview)).getCount())+" 개 의 활동내역에 "+"\n"+"지시사항을 수정하시겠습니까?");
				else aDialog.setTitle("활동일자 : "+ FunctionClass.getFormatday_YYYYMMDD(((Button)findViewById(R.id.btn_act_date)).getText().toString()) +
						",활동개수 : "+Integer.toString(((ListView)findViewById(R.id.act_order_detail_listview)).getCount())+" 개 의 활동내역에 "+"\n"+"지시사항을 등록하시겠습니까?");
				aDialog.setIcon(getResources().getDrawable(R.drawable.logout));		
				aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog,int which) {
						// viewId still holds the insert id here, so the worker takes its post
						// branch.
						getSearchStart();  
					}
				});
				aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog,int which) {};
				});
				ad = aDialog.create();
				ad.show();		   
			break;
			// 대상 Y 탭 버튼
			case R.id.tab_act_order_target: 
			// Closes this screen with a fade instead of opening a new one.
			finish();
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
			// 검색 Popup 버튼
			case R.id.btn_act_manager:
				
				Intent intent = new Intent(this, ManagerSearchPopup.class);
				
				// The popup gets different extras depending on the logged-in user id.
				// onActivityResult only calls super, and the onResume that follows re-runs the
				// search.
				if(Login._SFEG_USERVO.getUSERID().trim().equals("citdev")){
					intent.putExtra("GUBUN", 1030915);
				}else{
					intent.putExtra("GUBUN", R.layout.act_order_detail_view);
					intent.putExtra("ZZJKC", Login._SFEG_USERVO.getZZJKC());
					intent.putExtra("ORGEH", Login._SFEG_USERVO.getORGEH());
				}

			    startActivityForResult(intent,0);
				
			break;
			
			// 비대상 Y 버튼 
			case R.id.btn_follow_up_target: 
				
			break;
			
			// Opens a two-entry sort menu. A choice only changes the label, and the next search
			// reads it.
			case R.id.btn_act_sort: 
				
			ActionItemVertical sort1 = new ActionItemVertical();
	    	
		   	sort1.setTitle("도착시간순");
		   	sort1.setIcon(getResources().getDrawable(R.drawable.dashboard));
		   	sort1.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						((TextView)findViewById(R.id.btn_act_sort)).setText("도착시간순");
						qa.dismiss();
					}
		   	});
		    	
		    ActionItemVertical sort2 = new ActionItemVertical();
		    	
		    sort2.setTitle("Call구분순");
		    sort2.setIcon(getResources().getDrawable(R.drawable.dashboard));
		    sort2.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						((TextView)findViewById(R.id.btn_act_sort)).setText("Call구분순");																		
						qa.dismiss();
					}
		    });
		    	
		    ((TextView)findViewById(R.id.btn_act_sort)).startAnimation(MenuView.shake);
		    
		   	// The item listeners read the qa field when clicked, so it is already set by the time
		   	// either entry is tapped.
		   	qa = new QuickActionVertical(v);   
		   	qa.addActionItem(sort1);
		   	qa.addActionItem(sort2);
		   	
			qa.show();
				
			break;
			
			// 종료 날짜 
			case R.id.btn_end_date:
			((Button)findViewById(R.id.btn_end_date)).startAnimation(MenuView.shake);
			showDialog(DATE_DIALOG_ID);
			
			break;
		}
	}
	
	// 후속조치 대상/비대상 선택 처리
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// checkedId is -1 when the group is cleared, and nothing changes then.
		if(checkedId!=-1){
			
			RadioButton rb = (RadioButton)findViewById(checkedId);
				
			if(rb!=null){
			
				// The choice is made from the button label. Any label other than "비대상" sets target
				// mode and shows the end date.
				if(rb.getText().toString().equals("비대상")) {
					FollowYN = "0";
					
					((Button)findViewById(R.id.btn_end_date)).setVisibility(View.GONE);
					((TextView)findViewById(R.id.txt_end_date)).setVisibility(View.GONE);
				}
				else {
					FollowYN = "1";
					
					((Button)findViewById(R.id.btn_end_date)).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.txt_end_date)).setVisibility(View.VISIBLE);
				}
			
			}
		}
	}
	
	/**
	 * Posts the same payload as the worker's insert branch, always to setSFEA_CMND2, with
	 * UPDATEDBY and UPDATED filled in. Its own spinner dialog covers the request.
	 */
	public void setACT_AUTH_GBN(){
        AsyncTask<Void, Void, Void> mTask = new AsyncTask<Void, Void, Void>() {
                private ProgressDialog dialog;

                @Override
                protected void onPreExecute() {
                        dialog = new ProgressDialog(ActOrderDetail.this);
                        dialog.setMessage("Waiting...");
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialog.show();
                }

                @Override
                protected Void doInBackground(Void... arg0) {                                              
                	
                	JSONObject json = new JSONObject();
    				
    				try {
						json.put("ACT_DATE", FunctionClass.getFormatday_YYYYMMDD(((Button)findViewById(R.id.btn_act_date)).getText().toString()));
						json.put("ACT_USERID", txt_act_manager_code_set.getText().toString());
						json.put("CMND_USERID", Login._SFEG_USERVO.getUSERID());
						json.put("CMND_FLLWUP_GBN", FollowYN);
						json.put("CMND_CONF_GBN", "0");
						json.put("CMND_END_GBN", "0");
						json.put("CMND_MTTR", ((EditText)findViewById(R.id.edt_order_content)).getText().toString());
						json.put("CMND_RSLT", "");
						json.put("CMND_TARGET_DATE", FunctionClass.getFormatday_YYYYMMDD(((TextView)findViewById(R.id.txt_end_date)).getText().toString()));
						json.put("CMND_CONF_DTTM", "");
						json.put("CMND_END_DTTM", "");
						json.put("CREATEDBY", Login._SFEG_USERVO.getUSERID());
						json.put("CREATED", SD.getTODAY());
						json.put("UPDATEDBY", Login._SFEG_USERVO.getUSERID());
						json.put("UPDATED", SD.getTODAY());					
												
						// The post runs in doInBackground, off the UI thread. RESULT is shared
						// with the handler's check.
						RESULT = JsonClient.sendHttpPost(WebServiceUrl.setSFEA_CMND2, json);
						Log.e("RESULT", RESULT);
    				} catch (Exception e) {
						Log.e("ActOrderInsert err", e.toString());
						RESULT = null;
					}
    				
                	return null;
                }

                @Override
                protected void onPostExecute(Void v) {
                	try {
	                	dialog.dismiss();
								
						// Only 1 is success here. Any other code is reported as already
						// registered, and any exception, including a null RESULT, shows an
						// error toast.
						if(Integer.parseInt(RESULT)==1){
							aDialog = new AlertDialog.Builder(ActOrderDetail.this);
							aDialog.setTitle("활동지시사항 등록을 완료했습니다.");
							aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog,int which) {
									finish();
								}
							});
							aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog,int which) {};
							});
							ad = aDialog.create();
							ad.show();
						}else{
							new AlertDialog.Builder(ActOrderDetail.this).setMessage("이미 활동지시사항 등록을 완료한 내역입니다.").setPositiveButton("확인", null).show();
						}
                	}catch(Exception e) {
						Toast.makeText(ActOrderDetail.this, "처리 중 오류가 발생했습니다.", Toast.LENGTH_SHORT).show();
					}
                }
        };
        // Runs once per call. A new task is created on every call.
        mTask.execute(new Void[0]);
        
	}
	
}
