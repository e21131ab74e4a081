/*
 * Screen for entering or changing one day's sales activities, one row per selected client or
 * customer, and posting them to the web service. At startup a chain of background requests runs
 * through ThreadProcess and mHandler: server date, then plan codes and companions, then any
 * activities already saved for the date, then the recent-month client list. Each step starts from
 * the handler once the previous one reports. Search results fill an IconTextListAdapter, and
 * tapping one appends a row to SelectedClient_AL, which Adapter_SelectedClientList shows. In that
 * list each row's plan, companion and items are chosen through popups and onActivityResult.
 * Confirm runs checkReg and then PlanRegTask, which sends the rows as JSON to the insert, modify
 * or delete-all endpoint, while the static strACT_DATE, isIntent and isModify carry a date and
 * mode in from a calling screen and are reset when the screen closes on that path.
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
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.business.chart.ClientInfo;
import kr.co.sybero.sfe.common.ActionItemVertical;
import kr.co.sybero.sfe.common.CodeAndNameVO;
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

public class ActInsertMulti extends Activity implements OnClickListener{
	
	/**
	 * Either "CLIENT" or "CUSTOMER". The two tab buttons switch it, and it picks the hint, title
	 * and button text. It is also sent as a path segment of the findActClientCstmr request.
	 */
	private String GUBUN_SEARCH_FLAG = "CLIENT";
	/**
	 * Either "NAME" or "CODE", set by clickedControl. In "CODE" mode the text watcher starts a
	 * search by itself at five characters. The worker forces it back to "NAME" whenever the search
	 * text is empty, and it is sent after the search text in the request path.
	 */
	private String GUBUN_FLAG = "NAME";
	/**
	 * Search-result adapter. listViewClear replaces it with a new instance before every search, so
	 * any reference taken earlier points at a list that is no longer shown.
	 */
	private IconTextListAdapter adapter;
	/**
	 * Scratch object the worker fills for each search row before adding it to
	 * ClientCstmrListVO_AL.
	 */
	private ClientCstmrListVO clientCstmrVO;
	/**
	 * Search rows written by the worker thread and read by mHandler after the worker's message.
	 * listViewClear swaps in a fresh empty list before each search starts.
	 */
	private ArrayList<ClientCstmrListVO> ClientCstmrListVO_AL;
	/**
	 * Error text shared by worker and handler. Every ThreadProcess constructor resets it to "",
	 * the worker fills it on failure, and for searches the handler treats any non-empty value as
	 * an error. The exact value "withCallListVO" is a marker meaning plan codes were read but
	 * companions were not.
	 */
	private String strErr;
	/**
	 * Latest worker. The progress dialog's cancel button sets it to null, and mHandler drops any
	 * message that arrives while it is null.
	 */
	private ThreadProcess mThread;
	/**
	 * Id of the request the latest worker runs. The ThreadProcess constructor writes it, and both
	 * run() and mHandler branch on it. 9999 is the server-date request and the other values are
	 * view ids. Being static, it is shared by every instance of this screen.
	 */
	private static int veiwId = 9999; 
	private ProgressDialog mProgress;
	/**
	 * Search text for findActClientCstmr. "ALL" stands for no filter and is set for blank input
	 * and for the input "000000".
	 */
	private String strSANGHO = "ALL"; 
	/**
	 * Server date strings taken from SD in the 9999 branch of mHandler. strToday is parsed with
	 * Integer.valueOf in onDateSet, so it must be all digits in the same form as strACT_DATE. Both
	 * values appear as path segments of the recent-month request.
	 */
	private String strToday="";
	private String strBeforeMonthDate="";
	private final Context context = this;
	
	/**
	 * A calling screen sets this to true when it opens this one for a given strACT_DATE. Every
	 * exit path that sees it true clears it, isModify and strACT_DATE, then finishes back to the
	 * caller instead of going to MenuView or ActSearch.
	 */
	public static boolean isIntent = false;
	/**
	 * True when the date already has saved activities (the worker sets it after reading them) or
	 * when the caller sets it. It selects ActModify over ActInsertMulti and allows confirming with
	 * an empty list. It also makes PlanRegTask drop call-along and locked rows before posting.
	 */
	public static boolean isModify = false;
	/**
	 * Activity date as eight digits. Wherever it is shown it is split 4/2/2 into year, month and
	 * day; it is also sent in request paths and in the posted JSON.
	 */
	public static String strACT_DATE;
	
	/**
	 * Logged-in user's id and name, copied from Login._SFEG_USERVO in onCreate. strUSERID is the
	 * owner every row must match in checkReg, and it is sent with every request.
	 */
	public static String strUSERID;
	public static String strUSERNAME;
	public static String strManagerUSERID;
	public static String strManagerUSERNAME;
	
	/**
	 * Rows of the activity list. SelectedClientRevAdapter holds this same list object, so adding
	 * or removing here changes the ListView once notifyDataSetChanged runs. PlanRegTask works on
	 * its own copy.
	 */
	public ArrayList<DailyActivitySelectedClientInfoVO> SelectedClient_AL = new ArrayList<DailyActivitySelectedClientInfoVO>();
	public Adapter_SelectedClientList SelectedClientRevAdapter;
	/**
	 * Index of the row whose plan, companion or item button was tapped last. Popup menu clicks,
	 * setBtnActPlan, setBtnWithCall, showPopup and onActivityResult all target this row.
	 */
	public	int selectPosition = 0;
	
	/**
	 * Shared by the back-button and row-delete confirmations; each use builds a new dialog.
	 */
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;
	
	/**
	 * Holds the server's today, today-with-dots and one-month-ago strings. The worker writes them
	 * in the 9999 request, and mHandler reads them after it reports.
	 */
	public static ServerDate SD = new ServerDate();

	/**
	 * Builds the views and listeners, then starts the request chain with the server-date request.
	 * Login._SFEG_USERVO must already hold the logged-in user, since the id and name lookups
	 * dereference it. If there is no network, nothing starts and the date label stays unset.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_insert_multi_view);
		
		// Shake animation replayed on the date row each time it is tapped.
		shake = AnimationUtils.loadAnimation(this, R.anim.shake);
	
		// One progress dialog reused for every worker request except the server-date one. mHandler
		// dismisses it whenever a worker reports.
		mProgress = new ProgressDialog(this);		
		
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		ActionBar actionBar = getActionBar();
		if (actionBar != null){
			actionBar.hide();  // 앱 이름 표시줄(액션바) 없앰
		}

		FunctionClass.getChildViews(this,(LinearLayout) findViewById(R.id.act_insert_multi_view_root));
		
		// Placeholder until listViewClear installs a fresh adapter for the first search.
		adapter = new IconTextListAdapter(this, R.id.btn_normal_search_confirm);		
		
		strUSERID = Login._SFEG_USERVO.getUSERID();
		strUSERNAME = Login._SFEG_USERVO.getUSERNAME();
	
		((TextView) findViewById(R.id.login_user)).setText(strUSERNAME + "(" + strUSERID +  ")");
		
		strManagerUSERID = Login._SFEG_USERVO.getUSERID();
		strManagerUSERNAME = Login._SFEG_USERVO.getUSERNAME();
		
		// The title follows isModify as the caller set it before start. PlanRegTask recomputes
		// strText the same way.
		if(isModify)
			strText = "수정";
		else
			strText = "등록";
		
		((TextView) findViewById(R.id.title_txt_daily_ivity_insert)).setText("활동" +strText);
		
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		
		((LinearLayout) findViewById(R.id.li_act_date)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_company_search_click)).setOnClickListener(this);
		
		((Button) findViewById(R.id.btn_customer_search_click)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_company_search_recently_click)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_company_search_code)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_company_search_name)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_normal_search_confirm)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_insert_confirm)).setOnClickListener(this);
		
		// 거래처 코드 5자리 입력시 자동 조회
		( (EditText) findViewById(R.id.edt_company_search)).addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				try {
					// The search fires only in code mode and only at exactly five characters, so a
					// sixth character or deleting back to four does nothing. clickedControl's
					// setText("") also lands here, but with length 0. Any exception from starting
					// the search is swallowed.
					if (GUBUN_FLAG.equals("CODE") && ((EditText) findViewById(R.id.edt_company_search)).getText().toString().length() == 5) {
						RevClickEvent(R.id.btn_normal_search_confirm);
					}
				} catch(Exception e) {
				
				}				
			}
			

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		// 거래처 및 활동 item 리스트 
		SelectedClientRevAdapter = new Adapter_SelectedClientList(ActInsertMulti.this, R.layout.act_insert_multi_selected_client_item, SelectedClient_AL);
		// Gives the adapter the activity it uses for dialogs and for starting ClientInfo.
		SelectedClientRevAdapter.setMainClass(ActInsertMulti.this);
		ListView list = (ListView) findViewById(R.id.daily_act_plan_listview);
		list.setAdapter(SelectedClientRevAdapter);
		
		// 리스트뷰 간격
		list.setDivider(new ColorDrawable(0x99000000));
		// The divider set just above is 0x99000000, black at alpha 0x99, drawn one pixel high.
		list.setDividerHeight(1);
		
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.rail);		
		
		((RelativeLayout) findViewById(R.id.act_insert_title_bar)).startAnimation(anim);
		
		// Created before the first request because the worker clears and fills these lists in
		// place rather than replacing them.
		DailyActivityPlanVO_AL = new ArrayList<CodeAndNameVO>();
		DailyActivityWithCallVO_AL = new ArrayList<DailyActivityWithCallVO>();
		FunctionClass.menuLogReg(getClass().getName(),Login.bMenuLogUse);
		
		// 현재 날자 및 거래처 기본정보 조회
		RevClickEvent(9999);
	}

	protected void onStop() {
		super.onStop();
	}
	
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onClick(View v) {	
		// This local shadows the static veiwId, and only the local is passed to RevClickEvent. The
		// static is set later by the ThreadProcess constructor.
		int veiwId = v.getId();
		
		switch (veiwId) {
		case R.id.btn_home: // 메인화면으로
			FunctionClass.btnLogoutHome(ActInsertMulti.this, false, false);
			break;
		case R.id.btn_logout: // 로그아웃
			FunctionClass.btnLogoutHome(ActInsertMulti.this, true, true);
			break;
		// After confirmation, a caller-opened screen first resets the shared date and mode so the
		// next opening starts clean. In every case the activity then finishes.
		case R.id.btn_back:
			aDialog = new AlertDialog.Builder(context);
			aDialog.setTitle("일일활동 등록 창을 닫으시겠습니까?");
			aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (isIntent) {
						strACT_DATE = "";
						isIntent = false;
						isModify = false;
					}
					finish();
				}
			});
			aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			ad = aDialog.create();
			ad.show();
			break;
		case R.id.li_act_date:
			((LinearLayout) findViewById(R.id.li_act_date)).startAnimation(shake);
			// Opens the picker built in onCreateDialog; the chosen date comes back through
			// mDataSetListener.
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.btn_insert_confirm:
			// Only a new registration needs at least one row. In modify mode an empty list is
			// allowed and reaches PlanRegTask, which then sends the delete-all request for the
			// date.
			if(!isModify)
			{
				if (SelectedClient_AL.size() == 0) {
					Toast.makeText(context, "등록할 거래처를 선택하세요.", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			
			// When a row is bad, checkReg shows its own dialog and returns false, so nothing more
			// happens here.
			if (checkReg()) {
				// Eight-digit strACT_DATE split 4/2/2 into year, month and day for the
				// confirmation text.
				String strMsg =  strACT_DATE.substring(0, 4) + "년 " + strACT_DATE.substring(4, 6) + "월 " + strACT_DATE.substring(6) + "일" + " \n활동을 수정/등록하시겠습니까?";
				
				 new AlertDialog.Builder(context)
						 .setMessage(strMsg)						
						 .setPositiveButton("예", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The task copies SelectedClient_AL when it is constructed here;
								// its string argument is not read.
								new PlanRegTask().execute(""); 								
							}
						}).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						}).show();
			}
		
			break;
		// Switches the panel to client mode. clickedControl then resets it to name mode and clears
		// the text, so the next search uses the new flag.
		case R.id.btn_company_search_click: // 거래처 조회 리스트 클릭시 	
			(  (Button) findViewById(R.id.btn_company_search_click)).setBackgroundResource(R.drawable.selector_search_button_click);
			(  (Button) findViewById(R.id.btn_customer_search_click)).setBackgroundResource(R.drawable.selector_search_button_name_noclicked);
		
			(  (Button) findViewById(R.id.btn_company_search_click)).setTextColor(Color.WHITE);
			(  (Button) findViewById(R.id.btn_customer_search_click)).setTextColor(Color.BLACK);
		
			(  (Button) findViewById(R.id.btn_company_search_name)).setText("상호");
			((TextView) findViewById(R.id.tvTitleName)).setText("◎ 거래처 조회");
			
			this.GUBUN_SEARCH_FLAG = "CLIENT";
			clickedControl(R.id.btn_company_search_name);
			
			break;
		// Customer mode: the name button reads "성명" and the worker sends "CUSTOMER" in the request
		// path.
		case R.id.btn_customer_search_click: // 고객 조회 리스트 클릭시 
			(  (Button) findViewById(R.id.btn_company_search_click)).setBackgroundResource(R.drawable.selector_search_button_noclicked);
			(  (Button) findViewById(R.id.btn_customer_search_click)).setBackgroundResource(R.drawable.selector_search_button_name_click);
		
			(  (Button) findViewById(R.id.btn_company_search_click)).setTextColor(Color.BLACK);
			(  (Button) findViewById(R.id.btn_customer_search_click)).setTextColor(Color.WHITE);
			
			(  (Button) findViewById(R.id.btn_company_search_name)).setText("성명");
			((TextView) findViewById(R.id.tvTitleName)).setText("◎ 고객 조회");

			this.GUBUN_SEARCH_FLAG = "CUSTOMER";
			clickedControl(R.id.btn_company_search_name);
			break;
		// Returns to name mode, clearing the text, before loading the recent-month list, which
		// ignores the search text anyway.
		case R.id.btn_company_search_recently_click: // 최근 활동 조회 	
			clickedControl(R.id.btn_company_search_name);
			RevClickEvent(veiwId);
			break;
		case R.id.btn_company_search_code: // 거래처 선택 조회 - 코드로
			clickedControl(R.id.btn_company_search_code);
			break;
		case R.id.btn_company_search_name: // 거래처 선택 조회 - 상호(성명)
			clickedControl(R.id.btn_company_search_name);
			break;
		// Also reached from the text watcher in code mode.
		case R.id.btn_normal_search_confirm: // 거래처 조회
			RevClickEvent(veiwId);									
			break;
		default: 
			break;
		}
	}
	// 코드, 성명클릭시 디자인 변경 
	private void clickedControl(int GUBUN) {
		// Clearing the text fires the text watcher with length 0, so no search starts. Code mode
		// switches to the phone keypad for digit entry. Name mode restores the hint and label for
		// the current GUBUN_SEARCH_FLAG. Ids other than these two buttons do nothing.
		switch(GUBUN) {
		
		case R.id.btn_company_search_code:
			(  (Button) findViewById(R.id.btn_company_search_code)).setBackgroundResource(R.drawable.selector_search_button_click);
			(  (Button) findViewById(R.id.btn_company_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_noclicked);
			(  (Button) findViewById(R.id.btn_company_search_code)).setTextColor(Color.WHITE);
			(  (Button) findViewById(R.id.btn_company_search_name)).setTextColor(Color.BLACK);
			(  (EditText) findViewById(R.id.edt_company_search)).setText("");
			(  (EditText) findViewById(R.id.edt_company_search)).setHint("코드를 입력하세요.");
			(  (EditText) findViewById(R.id.edt_company_search)).setInputType(InputType.TYPE_CLASS_PHONE);
			GUBUN_FLAG = "CODE";
			break;
			
		case R.id.btn_company_search_name:
			(  (Button) findViewById(R.id.btn_company_search_code)).setBackgroundResource(R.drawable.selector_search_button_noclicked);
			(  (Button) findViewById(R.id.btn_company_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_click);
			(  (Button) findViewById(R.id.btn_company_search_code)).setTextColor(Color.BLACK);
			(  (Button) findViewById(R.id.btn_company_search_name)).setTextColor(Color.WHITE);	
			(  (EditText) findViewById(R.id.edt_company_search)).setText("");
			// Label and hint follow the client/customer flag, so this must run after
			// GUBUN_SEARCH_FLAG is set, as onClick does.
			if(GUBUN_SEARCH_FLAG.equals("CLIENT"))
			{
				(  (EditText) findViewById(R.id.edt_company_search)).setHint("상호를 입력하세요.");
				(  (Button) findViewById(R.id.btn_company_search_name)).setText("상호");
			}
			else
			{
				(  (EditText) findViewById(R.id.edt_company_search)).setHint("성명을 입력하세요.");
				(  (Button) findViewById(R.id.btn_company_search_name)).setText("성명");
			}
			
			(  (EditText) findViewById(R.id.edt_company_search)).setInputType(InputType.TYPE_CLASS_TEXT);
			GUBUN_FLAG = "NAME";
			break;
			
		}
	}
	// 프로그램 종료 메소드
	private void close(boolean KILL) {
		// Finishes this screen and brings MenuView back. CLEAR_TOP drops screens above an existing
		// MenuView, and SINGLE_TOP hands the intent to that instance instead of creating another.
		// KILL_ACT carries the flag given here.
		finish();
		Intent intent = new Intent(context, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}
	// 프로그램 종료 글로벌 인식 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is taken over here. Only the first key-down event (repeat count 0) opens the
		// confirmation, so holding the key does not stack dialogs. Returning true for back stops
		// the system from finishing the screen. Confirming goes back to the caller when isIntent
		// is set, otherwise to MenuView through close(false); other keys go to super.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0) {
				AlertDialog.Builder aDialog = new AlertDialog.Builder(ActInsertMulti.this);
				aDialog.setTitle("활동등록 창을 닫으시겠습니까?");
				aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
				aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {						
						if (isIntent) {
							strACT_DATE = "";
							isIntent = false;
							isModify = false;
							finish();
						} else {
							close(false);
						}					 					
					}
				});
				aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					
					}
				});
				AlertDialog ad = aDialog.create();
				ad.show();
			}
			break;
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	// 편집 가능 여부에 따라 버튼/텍스트 표시 전환
	private void setView(boolean isEdit) {
		// isEdit true shows the delete area and the companion, plan and item buttons and hides
		// their text labels; false does the reverse.
		if (isEdit) {
			((LinearLayout) findViewById(R.id.liDelete)).setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.btnAccompany)).setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.btnActPlan)).setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.btnItem)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tvAccompany)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tvActPlan)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tvItem)).setVisibility(View.GONE);
		} else {
			((LinearLayout) findViewById(R.id.liDelete)).setVisibility(View.GONE);
			((Button) findViewById(R.id.btnAccompany)).setVisibility(View.GONE);
			((Button) findViewById(R.id.btnActPlan)).setVisibility(View.GONE);
			((Button) findViewById(R.id.btnItem)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tvAccompany)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tvActPlan)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tvItem)).setVisibility(View.VISIBLE);
		}
	}

	private boolean checkReg() {					
		// Rows are checked in list order; the first failure shows a dialog and returns false, and
		// an empty list passes. For each row the owner must be strUSERID, and the client id and
		// plan code must be non-null and non-blank. Unless the row is call-along (ISCALL "O") or
		// locked (MOD_GBN "X"), a plan whose CODE_VALUE is "P" also needs items.
		if (SelectedClient_AL.size() > 0) {					
			
			for (int i = 0; i < SelectedClient_AL.size(); i++) {
				// Customer name in parentheses for the messages, left empty when the row has no
				// customer.
				String strCusName =  "";
				if ((SelectedClient_AL.get(i).getStrCustomerName() != null && SelectedClient_AL.get(i).getStrCustomerName().toString().trim().length() > 0) ) 
					strCusName = "(" + SelectedClient_AL.get(i).getStrCustomerName() + ")";  
				
				// Rows loaded for the date carry the server's ACT_USERID, while rows added from
				// search carry strUSERID, so only loaded rows can fail here.
				if(!SelectedClient_AL.get(i).getACT_USERID().equals(strUSERID)) {
					  new AlertDialog.Builder(context)
						  .setTitle("등록 체크")
						  .setMessage("본인 활동만 등록/수정할 수 있습니다. 등록자 : " + SelectedClient_AL.get(i).getACT_USERID())
							
						  .setNeutralButton("확인", new DialogInterface.OnClickListener() {
									
							public void onClick(DialogInterface dialog, int which) {
							}
						  }).show();
						return false;
				}
		
				// Null and empty client ids get the same message. The number shown is i+1,
				// matching the row's No. column.
				if ( SelectedClient_AL.get(i).getStrClientId() == null ) {  // 거래처 없을경우 

					 new AlertDialog.Builder(context)
							 .setTitle("등록 체크")
							 .setMessage("[No." + Integer.toString(i+1) + "] 잘못된 거래처코드입니다. 다시 선택하세요. ")						 
							 .setNeutralButton("확인", new DialogInterface.OnClickListener() {						
								 public void onClick(DialogInterface dialog, int which) {									
								 }
							}).show();
					 return false;
				} else
					if (SelectedClient_AL.get(i).getStrClientId().toString().length() == 0) { // 거래처 없을경우 
						 new AlertDialog.Builder(context)
						 .setTitle("등록 체크")
						 .setMessage("[No." + Integer.toString(i+1) + "] 잘못된 거래처코드입니다. 다시 선택하세요. ")						 
						 .setNeutralButton("확인", new DialogInterface.OnClickListener() {						
							 public void onClick(DialogInterface dialog, int which) {							
							 }
						}).show();
						return false;
				}

				// On this screen a plan code arrives either from setBtnActPlan or from the server,
				// and both also set CODE_VALUE. So CODE_VALUE is filled whenever this check passes
				// for such rows.
				if (SelectedClient_AL.get(i).getCODE() == null) {  // 활동계획 없을경우 
					 new AlertDialog.Builder(context)
						.setTitle("등록 체크")
						.setMessage("[No." + Integer.toString(i+1) + " " + SelectedClient_AL.get(i).getStrClientName() + strCusName +"] 활동계획을 선택하세요.")						 
						.setNeutralButton("확인", new DialogInterface.OnClickListener() {						
							public void onClick(DialogInterface dialog, int which) {	
							}
						}).show();
						return false;		
				} else	
					if (SelectedClient_AL.get(i).getCODE().toString().length() == 0) {  // 활동계획 없을경우 
					 new AlertDialog.Builder(context)
						.setTitle("등록 체크")
						.setMessage("[No." + Integer.toString(i+1) + " " + SelectedClient_AL.get(i).getStrClientName() + strCusName +"] 활동계획을 선택하세요.")						 
						.setNeutralButton("확인", new DialogInterface.OnClickListener() {						
							public void onClick(DialogInterface dialog, int which) {	
							}
						}).show();
						return false;		
				}
				// 같이 콜(ISCALL) 또는 수정 불가(MOD_GBN) 활동은 제품 체크 로직 제외 
				if (SelectedClient_AL.get(i).getISCALL().equals("O") || SelectedClient_AL.get(i).getMOD_GBN().equals("X")) 
				{
					
				} else {
					// Only plans whose value is "P" require items; other plan values skip both
					// item tests.
					if ("P".equals(SelectedClient_AL.get(i).getCODE_VALUE().toString().trim())) {
						// Zero items always fails for a "P" plan, whatever the user's group.
						if (  SelectedClient_AL.get(i).getArActItem().size() == 0) { // 방문시 제품 안넣었을경우 

							 new AlertDialog.Builder(context)
								 .setTitle("등록 체크")
								 .setMessage("[No." + Integer.toString(i+1) + " " + SelectedClient_AL.get(i).getStrClientName() + strCusName +"] 제품을 선택하세요.")
								 .setNeutralButton("확인", new DialogInterface.OnClickListener() {						
									 public void onClick(DialogInterface dialog, int which) {
										
									 }
								}).show();
								return false;
						
						} else if ("J20".equals(Login._SFEG_USERVO.getKVGR2()) && ( SelectedClient_AL.get(i).getArActItem().size() < 2) ) {
							 // Worked case: a "P" plan with exactly one item fails here when the
							 // user's KVGR2 is "J20". With any other KVGR2, one item is enough.
							 new AlertDialog.Builder(context)
								 .setTitle("등록 체크")
								 .setMessage("[No." + Integer.toString(i+1) + " " + 
								 SelectedClient_AL.get(i).getStrClientName() + strCusName +"] 제품을 2개이상 선택하세요.")
								 .setNeutralButton("확인", new DialogInterface.OnClickListener() {						
									 public void onClick(DialogInterface dialog, int which) {
										
									 }
								}).show();
								return false;
						
						}
					} 
				}

			}
		}
		return true;
	}
	
	// 이벤트 클릭 -  자식 쓰레드 호출 해주는 메소드
	private void RevClickEvent(int nVid) {		
		// Maps a request id to its progress text and whether the dialog gets a cancel button
		// ("Y"). It clears the list the request will refill, then starts a worker through
		// ThreadStart. Ids not listed are ignored.
		switch(nVid) {
			case 9999:
				// The message is not used for 9999, which runs without a progress dialog.
				ThreadStart("서버시간조회중입니다.\n잠시만 기다려주세요...","N",nVid);
				break;
			case R.id.txt_act_date:
				// Selected rows are cleared before the date's saved activities are reloaded, so
				// rows added for an earlier date do not carry over.
				listViewClear(nVid);
				ThreadStart(((TextView) findViewById(R.id.txt_act_date)).getText().toString() + " 활동 조회중...\n잠시만 기다려주세요...","Y",nVid);
				break;
			case R.id.daily_act_plan_listview:
				ThreadStart("활동계획, 동행자 조회중입니다.\n잠시만 기다려주세요...","N",nVid);
				break;
			case R.id.btn_company_search_recently_click:	
				((TextView) findViewById(R.id.tvTitleName)).setText("◎ 최근 활동 조회");			
				imm.hideSoftInputFromWindow(((EditText) findViewById(R.id.edt_company_search)).getWindowToken(), 0);
				listViewClear(nVid);
				ThreadStart("최근 활동 조회중...\n잠시만 기다려주세요...","Y",nVid);
				break;
			case R.id.btn_normal_search_confirm:
				if (GUBUN_SEARCH_FLAG.equals("CLIENT"))
					((TextView) findViewById(R.id.tvTitleName)).setText("◎ 거래처 조회");
				else
					((TextView) findViewById(R.id.tvTitleName)).setText("◎ 고객 조회");
					
				imm.hideSoftInputFromWindow(((EditText) findViewById(R.id.edt_company_search)).getWindowToken(), 0);				
				
				// Worked cases: blank or whitespace-only input and the input "000000" both become
				// "ALL". Any other text is kept untrimmed here and trimmed by the worker.
				if ( ( ( EditText ) findViewById(R.id.edt_company_search)).getText().toString().trim().isEmpty() ) {
					strSANGHO = "ALL";
				} else {
					strSANGHO = ( ( EditText ) findViewById(R.id.edt_company_search)).getText().toString();
				}
				
				if ( strSANGHO.equals("000000")) {
					strSANGHO = "ALL";
				}
				
				listViewClear(nVid);
				ThreadStart("잠시만 기다려주세요...","Y",nVid);
				break;
		}
		
	}
	
	// 리스트 클리어 부분 - 거래처, 고객, 최근활동, 일자변경
	private void listViewClear(int nVid) {
		// A date change empties the selected rows. Both search ids empty the current results and
		// install a brand-new empty adapter and result list, so the worker fills a fresh list and
		// the handler later refills this adapter. Other ids change nothing.
		switch (nVid) {
		// 일자변경시 
		case R.id.txt_act_date:
			if (SelectedClient_AL.size() > 0 ) {				
				SelectedClient_AL.clear();
				SelectedClientRevAdapter.notifyDataSetChanged();		
			}
			break;
			
		case R.id.btn_company_search_recently_click: // 최근활동, 거래처, 고객 조회
		case R.id.btn_normal_search_confirm:
			if (ClientCstmrListVO_AL != null) {
				ClientCstmrListVO_AL.clear();
			}
			
			if (adapter.mItems != null) 
				adapter.mItems.clear();
		
			adapter = new IconTextListAdapter(context, nVid);
			adapter.notifyDataSetChanged();
			ClientCstmrListVO_AL = new ArrayList<ClientCstmrListVO>();
			((ListView) this.findViewById(R.id.search_listview)).setAdapter(adapter);
			break;
			
		default :
			break;
		}
	}
	
	private void ThreadStart(String strMessage,String strButton,int nVid) {
	
		// Without a network only a toast appears and no worker starts. That also halts any request
		// chain driven by mHandler.
		if (!FunctionClass.getNetworkState(context)) {
			Toast.makeText(context, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT) .show();
		} else {					
			
			// The server-date request runs with no progress dialog.
			if (nVid == 9999) {							
				mThread = new ThreadProcess(adapter, mHandler, nVid); // 쓰레드 호출
				mThread.start();
			} else {				
				mProgress.setMessage(strMessage);
				// Back and outside taps cannot dismiss the dialog. When a cancel button is added,
				// it is the only way out before the worker reports.
				mProgress.setCancelable(false);
				if (strButton.equals("Y")) {
					// Cancel interrupts the worker and nulls mThread. When that worker later
					// posts, mHandler finds mThread null and drops the message.
					mProgress.setButton("취소", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							mProgress.setCancelable(true);
							if(mThread != null && mThread.isAlive()) {
								mThread.interrupt();
								mThread = null;
							}					
						}
					});
				} 
				mProgress.show();
				// Constructing the worker sets veiwId and clears strErr. The new worker also
				// captures the previous mThread as mPrev before this assignment replaces it.
				mThread = new ThreadProcess(adapter, mHandler, nVid); // 쓰레드 호출
				mThread.start();
			}
		}
	}




	/**
	 * Popup entries for plan codes and companions, rebuilt by mHandler after each plan/companion
	 * request. menuItemWithCall carries one extra trailing "선택안함" entry whenever at least one
	 * companion was loaded.
	 */
	public static ActionItemVertical menuItemPlan[];
	public static ActionItemVertical menuItemWithCall[];
	private QuickActionVertical qaPlan;
	private QuickActionVertical qaWithCall;
	/**
	 * Plan codes and companions. The worker clears and refills them in place, and mHandler and the
	 * row popups read them.
	 */
	private ArrayList<CodeAndNameVO> DailyActivityPlanVO_AL;
	private ArrayList<DailyActivityWithCallVO> DailyActivityWithCallVO_AL;
	private CodeAndNameVO codevo;
	private DailyActivityWithCallVO dawcvo;
	String strPlan[];
	String strPlanCode[];
	private Animation shake;
	private InputMethodManager imm;
	
	/**
	 * Runs on the main thread for every worker message. It ignores the message's what code and
	 * decides from mThread.mQuit and veiwId, the id of the latest worker.
	 */
	private Handler mHandler = new Handler() {		
		public void handleMessage(Message msg) {	
			
			// Dismissed first so that no reply path leaves the dialog up.
			mProgress.dismiss();
			
			// Null means the user cancelled this request; its result is dropped and the chain
			// stops.
			if (mThread == null) return;
			
			if (!mThread.mQuit) {													
				try {
					switch(veiwId)  {
					case 9999: //서버시작 및 오늘날자 변수 할당
						// Server date strings are copied here for the past-date check and the
						// recent-month search.
						strToday = SD.getTODAY();
						strBeforeMonthDate = SD.getOneMonthAgo();
						
						// A caller-supplied date is shown split 4/2/2 with dots. Otherwise today's
						// server date becomes the activity date.
						if (isIntent) 
							((TextView) findViewById(R.id.txt_act_date)).setText(strACT_DATE.substring(0, 4) + "." + strACT_DATE.substring(4, 6) + "." + strACT_DATE.substring(6));
						else {						
							strACT_DATE = strToday;
							((TextView) findViewById(R.id.txt_act_date)).setText(SD.getTODAY_DOT());
						}
						
						// Next step of the chain: plan codes and companions.
						RevClickEvent(R.id.daily_act_plan_listview);
						
						break;
						
					case R.id.txt_act_date:
						// The worker's rows are appended to the list the adapter shows.
						// listViewClear emptied that list before this request.
						SelectedClient_AL.addAll(mThread.mActRows);
						SelectedClientRevAdapter.notifyDataSetChanged();
						
						// Next step: the recent-month client list.
						veiwId = R.id.btn_company_search_recently_click;
						RevClickEvent(veiwId);
						
						break;
						
					case R.id.daily_act_plan_listview:
						// Without plan codes the chain stops here, so saved activities and the
						// recent list are not loaded.
						if (DailyActivityPlanVO_AL == null || DailyActivityPlanVO_AL.size() == 0) {
							new AlertDialog.Builder(context)
							.setMessage("활동계획, 동행자 조회 결과가 없습니다.")
							.setPositiveButton("확인",null)
							.show();
							
							return;
						}
						
						menuItemPlan = new ActionItemVertical[DailyActivityPlanVO_AL.size()];
						for (int i=0; i < DailyActivityPlanVO_AL.size(); i++) {
							menuItemPlan[i] = new ActionItemVertical();
							// nSEQ pins the loop index for the click listener. The target row
							// comes from selectPosition at click time.
							final int nSEQ = i;
							menuItemPlan[i].setTitle(DailyActivityPlanVO_AL.get(i).getCODE_FULLNAME());
							menuItemPlan[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));			        
							menuItemPlan[i].setOnClickListener(new OnClickListener() {			        	
								@Override
								public void onClick(View v) {
									qaPlan.dismiss();									    
									setBtnActPlan(selectPosition,DailyActivityPlanVO_AL.get(nSEQ).getCODE(),
										DailyActivityPlanVO_AL.get(nSEQ).getCODE_FULLNAME(),
										DailyActivityPlanVO_AL.get(nSEQ).getCODE_VALUE());
								}
							});				
						}
						
						// The marker means plan codes loaded but companions did not; the companion
						// menu is then left as it was and only a toast explains. Otherwise the
						// array holds one entry per companion, plus a trailing "선택안함" when there
						// is at least one. Three companions give an array of four, with index 3
						// clearing the companion.
						if (!strErr.equals("withCallListVO")) {
							int nSize = DailyActivityWithCallVO_AL.size();				
							if (nSize > 0)
								menuItemWithCall = new ActionItemVertical[nSize+1];
							else	
								menuItemWithCall = new ActionItemVertical[nSize];	

							for (int i=0; i < DailyActivityWithCallVO_AL.size(); i++) {
								menuItemWithCall[i] = new ActionItemVertical();
								final int nSEQ = i;
								menuItemWithCall[i].setTitle(DailyActivityWithCallVO_AL.get(i).getUSERNAME());
								menuItemWithCall[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));			        
								menuItemWithCall[i].setOnClickListener(new OnClickListener() {			        	
									@Override
									public void onClick(View v) {
										qaWithCall.dismiss();
										setBtnWithCall(selectPosition,DailyActivityWithCallVO_AL.get(nSEQ).getUSERID(),
											DailyActivityWithCallVO_AL.get(nSEQ).getUSERNAME());
									}
								});				
							}
							
							if (nSize > 0) {
								menuItemWithCall[nSize] = new ActionItemVertical();
								menuItemWithCall[nSize].setTitle("선택안함");
								menuItemWithCall[nSize].setIcon(getResources().getDrawable(R.drawable.next_btn_1));			        
								menuItemWithCall[nSize].setOnClickListener(new OnClickListener() {			        	
									@Override
									public void onClick(View v) {
										qaWithCall.dismiss();
										// Null id and name clear the row's companion, so its
										// button returns to "동행".
										setBtnWithCall(selectPosition,null,null);
									}
								});				
							}
						} else {
							// withcall 처리
							strErr = "EAI_ORG테이블에 팀장 정보가 없습니다. \n동행자 선택이 필요할 시 관리자에게 문의하세요";
							Toast.makeText(context, strErr, Toast.LENGTH_SHORT).show();
						}
						// Next step: the activities already saved for the date.
						RevClickEvent(R.id.txt_act_date);
						break;
					case R.id.btn_company_search_recently_click: //최근 활동 조회
					case R.id.btn_normal_search_confirm:
						// A search succeeds only with an empty strErr. On a JSON error the worker
						// fills strErr without setting mQuit, and that case lands in the else
						// branch below.
						if (strErr.equals("")) {
							if (ClientCstmrListVO_AL == null || ClientCstmrListVO_AL.size() == 0 ) {						
									// An empty result also resets the list and adapter before the
									// toast.
									listViewClear(veiwId);
									Toast.makeText(context, "조회내용이 없습니다.", Toast.LENGTH_SHORT).show();						
									break;
							} 
							
							if (adapter.mItems != null) 
								adapter.mItems.clear();						
							
							// Each item receives CLIENTID, CLIENT_NAME, CSTMR_NAME, CLINIC_NM,
							// EARNING, POTENTIAL, ADDRESS, CSTMRID, CSTMR_STATUS, a color flag
							// from the index and VISIT, in that order. The click handler reads
							// positions 0, 1, 2 and 7 back as client id, client name, customer
							// name and customer id.
							for (int i = 0 ;i<ClientCstmrListVO_AL.size();i++) {
									adapter.addItem(new IconTextItem(ClientCstmrListVO_AL.get(i).getCLIENTID(),
											ClientCstmrListVO_AL.get(i).getCLIENT_NAME(),
											ClientCstmrListVO_AL.get(i).getCSTMR_NAME(),
											ClientCstmrListVO_AL.get(i).getCLINIC_NM(),
											ClientCstmrListVO_AL.get(i).getEARNING(),
											ClientCstmrListVO_AL.get(i).getPOTENTIAL(),
											ClientCstmrListVO_AL.get(i).getADDRESS(),
											ClientCstmrListVO_AL.get(i).getCSTMRID(),
											ClientCstmrListVO_AL.get(i).getCSTMR_STATUS(),
											FunctionClass.getListItemColorFlag(i),
											ClientCstmrListVO_AL.get(i).getVISIT()));	
							}	
							
							((ListView) findViewById(R.id.search_listview)).setAdapter(adapter);				
							((ListView) findViewById(R.id.search_listview)).setOnItemClickListener(new OnItemClickListener() {
						
							// 리스트 아이템 클릭했을 때..
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
									// A tapped result becomes a new editable row owned by the
									// current user; ISCALL "X" and MOD_GBN "O" keep its plan,
									// companion and item buttons active. Nothing checks for
									// duplicates, so tapping the same result twice adds two rows.
									DailyActivitySelectedClientInfoVO info = new DailyActivitySelectedClientInfoVO();
									info.setStrCustomerId(((IconTextItem) adapter.getItem(position)).getData(7));
									info.setStrCustomerName(((IconTextItem) adapter.getItem(position)).getData(2));
									info.setStrClientId(((IconTextItem) adapter.getItem(position)).getData(0));
									info.setStrClientName(((IconTextItem) adapter.getItem(position)).getData(1));
									info.setACT_USERID(strUSERID);
									info.setISCALL("X");
									info.setMOD_GBN("O");
									SelectedClient_AL.add(info);
									SelectedClientRevAdapter.notifyDataSetChanged(); // 어댑터 새로고침 (어댑터에 있는 내용 리스트에 반영)
								}								
							});												
						} else {
							listViewClear(veiwId);
							// Errors from the recent-month search stay silent; other search errors
							// are shown.
							if (veiwId != R.id.btn_company_search_recently_click ) {
								new AlertDialog.Builder(context)
								.setMessage(strErr)
								.setPositiveButton("확인",null)
								.show();
							} 

						}
						break;				
					default:
						break;			
					}
				} catch (Exception e) {					
					 // Any exception while handling a reply is shown as its text.
					 new AlertDialog.Builder(context)
					.setMessage(e.toString())
					.setPositiveButton("확인",null)
					.show();
				}

			} else {
				// A failed server-date request ends the screen after the dialog, since nothing
				// later in the chain can run without the date.
				if (veiwId == 9999) { // 시계열조회 실패시
					 new AlertDialog.Builder(context)
					 .setTitle("데이터를 가져오지 못했습니다. ")
					 .setMessage(strErr)
					 .setNeutralButton("확인", new DialogInterface.OnClickListener() {
						 public void onClick(DialogInterface dialog, int which) {
								if (isIntent) {
									strACT_DATE = "";
									isIntent = false;
									isModify = false;
								}
								finish();
						 }
					}).show();
				} else if (veiwId == R.id.txt_act_date ) {	
					// A failed load of the date's activities, which includes a date with nothing
					// saved yet, is not reported. The rows are cleared and the chain goes on to
					// the recent list.
					listViewClear(veiwId);
					
					RevClickEvent(R.id.btn_company_search_recently_click);
				} else  
				if (veiwId != R.id.btn_company_search_recently_click ) {
					// Remaining failures show strErr, except for the recent-month search.
					new AlertDialog.Builder(context)
					.setMessage(strErr)
					.setPositiveButton("확인",null)
					.show();
				}
			}
		
			
		}
	};
		
	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {
		
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			String tmp;
			String selected_date;
			// monthOfYear is zero-based, so it gets +1, and month and day are zero-padded to two
			// digits. Worked case: monthOfYear 2 and dayOfMonth 5 give "03" and "05", shown as
			// year.03.05 and stored as year0305.
			if ((monthOfYear + 1) < 10)
				tmp = "0" + String.valueOf((monthOfYear + 1));
			else 
				tmp = String.valueOf((monthOfYear + 1));
			
			String tmp2;
			if (dayOfMonth < 10 )
				tmp2 = "0" + String.valueOf(dayOfMonth);
			else
				tmp2 = String.valueOf(dayOfMonth);
				
			
			selected_date = String.valueOf(year) + "." + tmp +"." + tmp2;			
			strACT_DATE =  String.valueOf(year) + tmp+ tmp2;		
			
			Calendar date1 = Calendar.getInstance ();
			date1.set (year, monthOfYear, dayOfMonth);
			
			// Eight-digit dates compare correctly as integers because year, month and day are
			// fixed-width in that order. Today or a later date relabels the screen and reloads the
			// saved activities for it. An earlier date only shows a dialog.
			if (Integer.valueOf(strToday).intValue() <= Integer.valueOf(strACT_DATE).intValue()) {				
				((TextView) findViewById(R.id.txt_act_date)).setText(selected_date);	
				RevClickEvent(R.id.txt_act_date);
			} else {
		    	new AlertDialog.Builder(context)
				.setMessage("[선택일자 : " + selected_date + "] 과거일자로 설정할 수 없습니다.")
				.setPositiveButton("확인",null)
				.show();
			}
		}
	};
	
	/**
	 * Id passed to showDialog for the date picker.
	 */
	public static final int DATE_DIALOG_ID = 0;
	
	/**
	 * Builds the date picker for DATE_DIALOG_ID, opened at the device's current date rather than
	 * the server date; other ids return null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);
		
		
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog (this, mDataSetListener, cyear, cmonth, cday);
			break;
		}
		return dialog;
	}	

	/**
	 * Same as close(boolean) but always passes KILL_ACT true.
	 */
	private void close() {
		finish();
		Intent intent = new Intent(context, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", true);
		startActivity(intent);
	}

	/**
	 * Row adapter over the list passed in, which onCreate makes SelectedClient_AL itself;
	 * mainContext and main are both this activity. Item ids are positions.
	 */
	public	class Adapter_SelectedClientList extends BaseAdapter {
		LayoutInflater inflater;
		ArrayList<DailyActivitySelectedClientInfoVO> arInfo;
		int layout;
		public  Adapter_SelectedClientList (ActInsertMulti context, int layout, ArrayList<DailyActivitySelectedClientInfoVO> arInfo) {
			mainContext = context;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.arInfo = arInfo;
			this.layout = layout;
		}
		
		ActInsertMulti mainContext;
		ActInsertMulti main;
		
		public void setMainClass(ActInsertMulti main) {
			this.main = main;
		}
		
		@Override
		public int getCount() {
			return arInfo == null ? 0 : arInfo.size();
		}
		@Override
		public String getItem(int position) {
			// Returns the row's client id string, not the row object.
			return arInfo.get(position).getStrClientId();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}



		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Button txt_act_plan_by_customer;
			final Button btnAccompany;
			final Button btnItem;
			try {
				// convertView is reused when given, so every bind must reset texts, colors,
				// visibility and click listeners. Each listener captures this bind's position.
				if (convertView == null) convertView = inflater.inflate(layout, parent, false);

				final TextView tvNo = (TextView) convertView.findViewById(R.id.tvNo);		
				tvNo.setText(Integer.toString(position + 1));
			
				final TextView tvClientName = (TextView) convertView.findViewById(R.id.tvClientName);
				tvClientName.setText( arInfo.get(position).getStrClientName());
				
				final TextView tvCustomerName = (TextView) convertView.findViewById(R.id.tvCustomerName);
				tvCustomerName.setText( arInfo.get(position).getStrCustomerName());
			
				final TextView tvClientId = (TextView) convertView.findViewById(R.id.tvClientId);
				tvClientId.setText("(" + arInfo.get(position).getStrClientId() + ")");
			
				// A blank customer id shows nothing rather than empty parentheses.
				final TextView tvCustomerId = (TextView) convertView.findViewById(R.id.tvCustomerId);
				
				// 고객 ID가 없으면 빈칸
				if (arInfo.get(position).getStrCustomerId().trim().length() == 0) { 
					tvCustomerId.setText("");
				} else 
					tvCustomerId.setText("("+ arInfo.get(position).getStrCustomerId() + ")");
							
				final Button btnDelete = (Button) convertView.findViewById(R.id.btnDelete);
				
				final LinearLayout layoutContent2 = (LinearLayout) convertView.findViewById(R.id.layoutContent2);
				final LinearLayout layoutContent2_tv = (LinearLayout) convertView.findViewById(R.id.layoutContent2_tv);
				final LinearLayout liDelete = (LinearLayout) convertView.findViewById(R.id.liDelete);
				
				final Button btnClientPaper = (Button) convertView.findViewById(R.id.btnClientPaper);
				btnClientPaper.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						
						// Opens the client detail screen for this row, passing the logged-in user
						// as manager.
						Intent intent = new	Intent(main, ClientInfo.class);
						intent.putExtra("CLIENTID", arInfo.get(position).getStrClientId());
						intent.putExtra("CLIENT_NAME", arInfo.get(position).getStrClientName());
						intent.putExtra("MANAGER_CODE", strUSERID);
						intent.putExtra("MANAGER_NAME", strUSERNAME);					
						
						main.startActivity(intent);
					}
				});
				btnAccompany = (Button) convertView.findViewById(R.id.btnAccompany);
				final TextView tvAccompany = (TextView) convertView.findViewById(R.id.tvAccompany);
				
				txt_act_plan_by_customer = (Button) convertView.findViewById(R.id.btnActPlan);
				final TextView tvActPlan = (TextView) convertView.findViewById(R.id.tvActPlan);
				
				btnItem = (Button) convertView.findViewById(R.id.btnItem);
				final TextView tvItem = (TextView) convertView.findViewById(R.id.tvItem);
				
				// After a confirmation naming the row's No., client and customer, delete removes
				// the position from the shared list and refreshes.
				btnDelete.setOnClickListener( new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String strCusName ="";  
						if (tvCustomerName.getText().toString().trim().length() > 0) { 
							strCusName = "(" + tvCustomerName.getText().toString() + ")";
						}
						aDialog = new AlertDialog.Builder(main); 
						
						aDialog.setTitle("No." + tvNo.getText().toString()  + " " + tvClientName.getText().toString() + strCusName +" \n활동 리스트에서 삭제하시겠습니까? ");
						aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
							
							public void onClick(DialogInterface dialog, int which) {
								arInfo.remove(position);
								main.SelectedClientRevAdapter.notifyDataSetChanged();
							}
						});
						aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							
							}
						});
						ad = aDialog.create();
						ad.show();
						
					}
				});
				
				// A row is editable unless it is call-along (ISCALL "O") or locked (MOD_GBN "X").
				// Editable rows get active buttons. Other rows show read-only texts and no delete,
				// with a pressed call icon when call-along.
				if (!SelectedClient_AL.get(position).getISCALL().equals("O") && !SelectedClient_AL.get(position).getMOD_GBN().equals("X")) { 
					layoutContent2.setVisibility(View.VISIBLE);
					layoutContent2_tv.setVisibility(View.GONE);
					liDelete.setVisibility(View.VISIBLE);					
					
					/*콜버튼 버블*/
					((ImageButton) convertView.findViewById(R.id.imgbtnCall)).setBackgroundResource(R.drawable.bt_panorama_normal_big);
					
					btnAccompany.setVisibility(View.VISIBLE);
					tvAccompany.setVisibility (View.GONE);
					
					btnAccompany.setOnClickListener(new OnClickListener() {					
						@Override
						public void onClick(View v) {
							qaWithCall = new QuickActionVertical(v);
							int nSize = DailyActivityWithCallVO_AL.size();
							
							// selectPosition is set before any menu item can be tapped, so the
							// choice goes to this row.
							selectPosition = position;
							
							String strSelectedAccompanyId;
							if (SelectedClient_AL.get(selectPosition).getStrAccompanyId() == null)
								strSelectedAccompanyId = null;
							else	
								strSelectedAccompanyId = SelectedClient_AL.get(selectPosition).getStrAccompanyId().trim();
							
							// menuItemWithCall holds nSize companions and "선택안함" at index nSize.
							// With one companion, the popup shows only that companion when none is
							// chosen, and only "선택안함" when one is. Otherwise all companions are
							// shown, plus "선택안함" when one is already chosen: four companions with
							// one chosen add indexes 0 to 4. With no companions the popup is shown
							// empty.
							if (nSize == 1 && (strSelectedAccompanyId == null || strSelectedAccompanyId.length() == 0 )) {
								qaWithCall.addActionItem(menuItemWithCall[0]);
							} else if (nSize == 1 && strSelectedAccompanyId.length() > 0) {
								qaWithCall.addActionItem(menuItemWithCall[nSize]);  // 선택안함 add
							} else {
								// 선택안함 추가
								if (nSize > 1 && strSelectedAccompanyId != null && strSelectedAccompanyId.length() > 0) nSize++;
									for (int i=0; i < nSize; i++) {
										qaWithCall.addActionItem(menuItemWithCall[i]);
									}
							}
							
							qaWithCall.show();
						}
					});
					// The button reads "동행" in dark gray with no companion, or the companion's
					// name in blue.
					if (arInfo.get(position).getStrAccompanyId() == null || arInfo.get(position).getStrAccompanyId().trim().length() == 0) {
						btnAccompany.setText("동행" );
						btnAccompany.setTextColor(Color.DKGRAY);					
					} else
						if (arInfo.get(position).getStrAccompanyId().trim().length() > 0) {
							btnAccompany.setText(arInfo.get(position).getStrAccompanyName());	
							btnAccompany.setTextColor(Color.BLUE);					
					}
							
					txt_act_plan_by_customer.setOnClickListener(new OnClickListener() {					
						@Override
						public void onClick(View v) {							
							qaPlan = new QuickActionVertical(v);
							
							// Offers every plan entry mHandler built. selectPosition is set below,
							// still before any entry can be tapped.
							for (int i=0; i < DailyActivityPlanVO_AL.size(); i++) {
								qaPlan.addActionItem(menuItemPlan[i]);
							}
							
							qaPlan.show();
							selectPosition = position;
						}
					});
					
					// The button reads "활동 계획" in dark gray with no plan, or the plan's full name
					// in blue.
					if (arInfo.get(position).getCODE() == null || arInfo.get(position).getCODE().trim().length() == 0) {
						txt_act_plan_by_customer.setText("활동 계획");
						txt_act_plan_by_customer.setTextColor(Color.DKGRAY);
						
					} else
						if (arInfo.get(position).getCODE().length() > 0) {
							txt_act_plan_by_customer.setText(arInfo.get(position).getCODE_FULLNAME());
							txt_act_plan_by_customer.setTextColor(Color.BLUE);
					}
				
					btnItem.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							selectPosition = position;
							showPopup("Item");
						}
					});
					
					// Worked case: three items show the first item's name followed by " 외 2개", and
					// no items show "품목".
					if (arInfo.get(position).getArActItem().size() == 0) { // 제품 없을경우 
						btnItem.setText("품목");
						btnItem.setTextColor(Color.DKGRAY);
					} else if (arInfo.get(position).getArActItem().size() == 1) {
						btnItem.setText(arInfo.get(position).getArActItem().get(0).getStrActItemName());
						btnItem.setTextColor(Color.BLUE);
					} else {
						btnItem.setText((arInfo.get(position).getArActItem().get(0).getStrActItemName() + " 외 " + (arInfo.get(position).getArActItem().size() - 1) +"개" ));
						btnItem.setTextColor(Color.BLUE);
					}							
				} else {
					layoutContent2.setVisibility(View.GONE);
					layoutContent2_tv.setVisibility(View.VISIBLE);
					liDelete.setVisibility(View.GONE);
					btnAccompany.setVisibility(View.GONE);
					tvAccompany.setVisibility (View.VISIBLE);
					
							
					// Read-only rows show blank texts where the companion or plan is null.
					if (SelectedClient_AL.get(position).getStrAccompanyId() == null) {
						tvAccompany.setText("");
					} else {
						tvAccompany.setTextColor(Color.BLUE);
						tvAccompany.setText(SelectedClient_AL.get(position).getStrAccompanyName().trim());	
					}
					
					if (SelectedClient_AL.get(position).getCODE() == null) {
						tvActPlan.setText("");
					} else {
						tvActPlan.setTextColor(Color.BLUE);
						tvActPlan.setText(SelectedClient_AL.get(position).getCODE_FULLNAME().trim());
					} 
					
					if (SelectedClient_AL.get(position).getArActItem().size() == 0) {
						tvItem.setText("");					
					} else if (SelectedClient_AL.get(position).getArActItem().size() == 1)  {					
						tvItem.setText(SelectedClient_AL.get(position).getArActItem().get(0).getStrActItemName());
						tvItem.setTextColor(Color.BLUE);
					} else {
						tvItem.setText((SelectedClient_AL.get(position).getArActItem().get(0).getStrActItemName()+ " 외 " + (SelectedClient_AL.get(position).getArActItem().size() - 1 ) +"개" ));
						tvItem.setTextColor(Color.BLUE);
					}
					
					// The pressed icon marks a call-along row.
					if (SelectedClient_AL.get(position).getISCALL().equals("O")) {
						((ImageButton) convertView.findViewById(R.id.imgbtnCall)).setBackgroundResource(R.drawable.bt_panorama_pressed_big);
					} else {						
						((ImageButton) convertView.findViewById(R.id.imgbtnCall)).setBackgroundResource(R.drawable.bt_panorama_normal_big);
					}
				}
			} catch (Exception e) {	
				// Any failure while binding is swallowed, and the partly bound view is still
				// returned.
				e.toString();
			}
			return convertView;
		}	
	
	}  // 어댑터 클래스 
	

	/**
	 * Only "Item" does anything. It passes the current row's item codes and names as two parallel
	 * arrays to DailyActivityItemPopup and waits for request code 1 in onActivityResult. With no
	 * rows, both arrays are empty.
	 */
	public void showPopup(String code) {
		
		if (code.equals("Item")) {
			
			int actItemCount = 0;
			if (SelectedClient_AL.size() != 0) {
				actItemCount = SelectedClient_AL.get(selectPosition).getArActItem().size();			
			}
			
			String strItemCode[] = new String[actItemCount];
			String strItemName[] = new String[actItemCount];
	        
			for (int i = 0; i < actItemCount; i++)
			{
				strItemCode[i] = SelectedClient_AL.get(selectPosition).getArActItem().get(i).getStrActItemCode(); 
				strItemName[i] = SelectedClient_AL.get(selectPosition).getArActItem().get(i).getStrActItemName(); 
			}
	        
	        Intent intent = new Intent(context, DailyActivityItemPopup.class);        
	        intent.putExtra("strItemCode", strItemCode);
	        intent.putExtra("strItemName", strItemName);
	        startActivityForResult(intent, 1);
		}	  
	}
	/**
	 * Parallel code/name arrays returned by the item popup; index i of each describes the same
	 * item.
	 */
	private String strActItemCode[];
	private String strActItemName[];
	/**
	 * Request 1 with RESULT_OK replaces the selected row's items with the returned pairs, in the
	 * returned order. A zero-length result leaves the row with no items. Cancelled results and
	 * other request codes change nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch (requestCode) {
			case 1:
				if (resultCode == RESULT_OK) {
					
					if ( SelectedClient_AL.get(selectPosition).getArActItem().size() != 0)
						SelectedClient_AL.get(selectPosition).getArActItem().clear();  //  선택했던 리스트 초기화
					
					strActItemCode = data.getStringArrayExtra("strItemCode");
					strActItemName = data.getStringArrayExtra("strItemName");
		
			// 			이중 리스트로 구성한 코드,이름 데이터를 각각 넣는다.
					for (int i = 0; i < strActItemCode.length; i++)
					{
						DailyActivityItemVO actItemInfo = new DailyActivityItemVO();
						
						actItemInfo.setStrActItemCode(strActItemCode[i]);
						// The name is looked up at the same index, so the name array must be at
						// least as long as the code array.
						actItemInfo.setStrActItemName(strActItemName[i]); 
						
						SelectedClient_AL.get(selectPosition).getArActItem().add(actItemInfo);					
					}
					
					if (strActItemCode.length == 0 ) {
						SelectedClient_AL.get(selectPosition).getArActItem().clear();  // 선택된 품목이 없으면 초기화
					}
									
					SelectedClientRevAdapter.notifyDataSetChanged(); 
				}
			break;
		}
		
	}

	protected void onRestart() {
		super.onRestart();
	}
	/**
	 * Stores the chosen plan code, full name and value on the row and redraws. CODE_VALUE "P"
	 * makes checkReg require items for the row.
	 */
	private void setBtnActPlan(int selectPosition,String CODE,String CODE_FULLNAME,String CODE_VALUE) {
		if ( SelectedClient_AL.get(selectPosition).getCODE() != null)
			SelectedClient_AL.get(selectPosition).setCODE("");
		
		SelectedClient_AL.get(selectPosition).setCODE(CODE);
		SelectedClient_AL.get(selectPosition).setCODE_FULLNAME(CODE_FULLNAME);
		SelectedClient_AL.get(selectPosition).setCODE_VALUE(CODE_VALUE);
		
		SelectedClientRevAdapter.notifyDataSetChanged(); 
	}
	/**
	 * Stores the chosen companion on the row; null id and name, sent by "선택안함", clear it.
	 */
	private void setBtnWithCall(int selectPosition,String USERID,String USERNAME) {
		
		if ( SelectedClient_AL.get(selectPosition).getStrAccompanyId() != null)
			SelectedClient_AL.get(selectPosition).setStrAccompanyId("");

		 SelectedClient_AL.get(selectPosition).setStrAccompanyId(USERID);
		 SelectedClient_AL.get(selectPosition).setStrAccompanyName(USERNAME);		 
		
		 SelectedClientRevAdapter.notifyDataSetChanged(); 
	}
	/**
	 * Action word "수정" or "등록" derived from isModify, used in the title and in the task's dialogs.
	 */
	String strText = "";
	/**
	 * Posts the rows on a background thread and reports on the main thread. Results travel through
	 * the fields arResult and strErr rather than the return value. Its own mProgress and strErr
	 * hide the activity's fields of the same names.
	 */
	class PlanRegTask extends AsyncTask<String, Integer, String> {
		
		ProgressDialog mProgress;
		 
		int resultCount;
		/**
		 * RESULT1 and RESULT2 of the reply. RESULT1 stays "" if the request never completes.
		 * Parsing "" in onPostExecute then throws, and the catch there reports a failure.
		 */
		String[] arResult = {"",""};
		String strErr ="";
		JSONObject json = new JSONObject();
		JSONObject jsonReturn = new JSONObject();
		JSONArray actPlanList =new JSONArray();
		JSONArray actItemList;
		JSONObject actPlan;
		JSONObject jsonDelete =new JSONObject();
		/**
		 * Shallow copy made when the task is constructed on the main thread. Removing rows from it
		 * leaves the displayed list intact, while the row objects themselves are shared.
		 */
		ArrayList<DailyActivitySelectedClientInfoVO> SelectedClient_AL = new ArrayList<DailyActivitySelectedClientInfoVO>(ActInsertMulti.this.SelectedClient_AL);
		String strResult;
		
		@    
		Override    
		protected void onPreExecute() {    
			if(isModify)
				strText = "수정";
			else
				strText = "등록";
			
			mProgress = new ProgressDialog(context);
			mProgress.setMessage("활동 " + strText + "중...");
			mProgress.setCancelable(false);
			// Cancel calls cancel(true), which leads to onCancelled and closes the whole screen.
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						cancel(true);					
					}
			});
			mProgress.show();
		}    
		 
		@    
		Override    
		protected String doInBackground(String... params) {    
			try {
				
				// 같이 콜 또는 수정 불가 활동은 POST로 보내지 않음
				int nCnt = 0;
				if(isModify)
				{
					// In modify mode, call-along (ISCALL "O") and locked (MOD_GBN "X") rows are
					// taken out of this task's copy of the list before posting. j-- makes the loop
					// look again at the element that slid into the removed slot.
					for(int j = 0; SelectedClient_AL.size()>j; j++)
					{
						if (SelectedClient_AL.get(j).getISCALL().equals("O") || SelectedClient_AL.get(j).getMOD_GBN().equals("X"))
						{
							nCnt++;
							SelectedClient_AL.remove(j--);
						}
					}
				}
				
				// One JSON object per remaining row, each with its items as an _SFEA_PROD array of
				// {ACT_PRODID}. Null or blank customer and companion ids are sent as "".
				for (int i = 0; i < SelectedClient_AL.size(); i++ ) {		        		        
			        actPlan = new JSONObject();   
			        actItemList = new JSONArray();
		                
			                for (int j = 0; j <SelectedClient_AL.get(i).getArActItem().size(); j++) {
			                    JSONObject actItem = new JSONObject();
			                    actItem.put("ACT_PRODID", SelectedClient_AL.get(i).getArActItem().get(j).getStrActItemCode());
			                    actItemList.put(actItem);
			                }
			                
		        		// Date and user come from the shared static fields, not from the row, so
		        		// every row is posted under strACT_DATE and the logged-in user.
		        		actPlan.put("ACT_DATE", strACT_DATE);
		        		actPlan.put("ACT_USERID", strUSERID);
		        		actPlan.put("CLIENTID", SelectedClient_AL.get(i).getStrClientId().trim());
		        		String strCustomerId;
		        		if (SelectedClient_AL.get(i).getStrCustomerId() == null || SelectedClient_AL.get(i).getStrCustomerId().trim().length() == 0)
		        			strCustomerId = "";
		        		else
      
		        			strCustomerId = SelectedClient_AL.get(i).getStrCustomerId().trim();
		        		
		        		actPlan.put("CSTMRID", strCustomerId);
		        		
		        		String strAccompanyId;
		        		if (SelectedClient_AL.get(i).getStrAccompanyId() == null || SelectedClient_AL.get(i).getStrAccompanyId().trim().length() == 0)
		        			strAccompanyId = "";
		        		else
		        			strAccompanyId = SelectedClient_AL.get(i).getStrAccompanyId().trim();
		        			
		        		actPlan.put("COMPANIONID", strAccompanyId );		        					        									        		
						actPlan.put("ACT_PLAN", SelectedClient_AL.get(i).getCODE());
						actPlan.put("_SFEA_PROD", actItemList);
						actPlan.put("CLIENTNAME", SelectedClient_AL.get(i).getStrClientName().trim());
						actPlan.put("CSTMRNAME", SelectedClient_AL.get(i).getStrCustomerName().trim());
		        		
		        		actPlanList.put(actPlan);
				} // 활동리스트 넣기
				
				
				json.put("ActRegList", actPlanList);			
							
				// An empty list reaches this point only in modify mode. Either every row was
				// deleted, or all remaining rows were call-along or locked and removed above. In
				// that case only a delete-all for the date and user is sent.
				if (  SelectedClient_AL.size() == 0 ) {
					jsonDelete.put("RESULT1", strACT_DATE);
					jsonDelete.put("RESULT2", strUSERID);

					strResult = JsonClient.sendHttpPost(WebServiceUrl.ActDeleteAll, jsonDelete);
				} else {
					// Modify mode posts to ActModify and a new registration to ActInsertMulti,
					// both with the same ActRegList body.
					if(isModify)
						strResult = JsonClient.sendHttpPost(WebServiceUrl.ActModify, json);
					else
						strResult = JsonClient.sendHttpPost(WebServiceUrl.ActInsertMulti, json);
				}
				
				// A reply that is not JSON, or lacks RESULT1 or RESULT2, throws and leaves only
				// strErr set.
				jsonReturn =  new JSONObject(strResult);
				resultCount = jsonReturn.length();
				arResult[0] = jsonReturn.getString("RESULT1");      
				arResult[1] = jsonReturn.getString("RESULT2");
				
				if (resultCount == 0) {
					strErr = "등록 웹서비스 연결 실패";
					arResult[0] = "-10";
				}
        		                        		
			}  catch(Exception ex) {
				// The exception text becomes the failure detail; arResult keeps whatever was set
				// before the throw.
				strErr = ex.toString();				
			} 
			return null;
		}    
		 
		@Override    
		protected void onProgressUpdate(Integer... progress) {
		}
		
		@    
		Override    
		protected void onPostExecute(String result) {    
			
			mProgress.dismiss();			
			
			try {
				if(isModify)
					strText = "수정";
				else
					strText = "등록";
				
				// RESULT1 above zero means full success. Zero means partial success, with RESULT2
				// as the detail. Below zero means failure, showing strErr and RESULT2.
				if (Integer.parseInt(arResult[0]) > 0 ) {
					new AlertDialog.Builder(context)
					.setTitle("활동" + strText + " 성공!")
					.setNeutralButton("확인", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// ActSearch is told to show strACT_DATE before the shared date is
							// cleared. A caller-opened screen then just finishes back to the
							// caller; otherwise ActSearch is started first.
							ActSearch.isIntent = true;
							ActSearch.strRevDate = strACT_DATE;
							
							if (isIntent) {
								strACT_DATE = "";
								isIntent = false;
								isModify = false; 
							} else {
								Intent goActSearchrView = new Intent(context, ActSearch.class);
								startActivity(goActSearchrView);
							}
							finish();							
						}
					}).show();
				} else if (Integer.parseInt(arResult[0]) == 0 ){
					new AlertDialog.Builder(context)
					.setTitle("일부 활동" + strText + " 성공!")
					.setMessage(arResult[1] +  "\n" + strText + "된 활동내역을 확인합니다.")
					.setNeutralButton("확인", new DialogInterface.OnClickListener() {						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ActSearch.isIntent = true;
							ActSearch.strRevDate = strACT_DATE;
							
							if (isIntent) {
								strACT_DATE = "";
								isIntent = false;
								isModify = false; 
							} else {
								Intent goActSearchrView = new Intent(context, ActSearch.class);
								startActivity(goActSearchrView);
							}
							finish();		
						}
					}).show();											
				} else {
					new AlertDialog.Builder(context)
					.setTitle(strText + " 실패")
					.setMessage(strErr + "\n" + arResult[1])
					.setNeutralButton("확인", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).show();	
				}
			} catch(Exception ex) {
				new AlertDialog.Builder(context)
				.setTitle(strText + " 실패")
				.setMessage( ex.toString() )
				.setNeutralButton("확인", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}).show();	
			}
		}
	
		/**
		 * Reached from the progress dialog's cancel button. It resets the caller's handoff and
		 * closes the screen without showing any result.
		 */
		@Override    
		protected void onCancelled() { 
			super.onCancelled();
			mProgress.dismiss(); 
			
			if(isIntent)
			{// 외부에서 넘겨 받은 것이면 초기화 시킨다.
				strACT_DATE = "";
				isIntent = false;
				isModify = false;
			}
			
			finish();
		}
	}
	
	/**
	 * Worker for one request id. It reads and writes the activity's shared fields (veiwId, strErr,
	 * the code and search lists, SD, isModify, GUBUN_FLAG) and then posts one message. mHandler
	 * reads those fields and mQuit on the main thread.
	 */
	private class ThreadProcess extends Thread { 
		private	Handler mHandler;	
		/**
		 * False while running and set to true when the request failed; mHandler reads it to choose
		 * the success or failure path.
		 */
		public boolean mQuit = true;				
		private IconTextListAdapter adapter;
		private	String addr = "";
		private Boolean EX_GUBUN_FLAG = true;
		private JSONArray mJsonarr;
		/**
		 * Saved activities for the date, built only by this worker and handed to mHandler, which
		 * appends them to the displayed list.
		 */
		private ArrayList<DailyActivitySelectedClientInfoVO> mActRows = new ArrayList<DailyActivitySelectedClientInfoVO>();
		private JSONObject json;
		private JSONObject jsonConnect;	
		
		public ThreadProcess(IconTextListAdapter adapter, Handler mHandler,int nvid) {
			this.mHandler = mHandler;		
			mQuit = false;
			// Sets the shared request id that run() and mHandler branch on.
			veiwId = nvid;
			this.adapter = adapter;
			strErr = "";
		
		}
		
		/**
		 * Initialised during construction, before the caller assigns the new worker to mThread, so
		 * it holds the previous worker.
		 */
		private final Thread mPrev = mThread;
		public void run() { // 스레드가 시작되면 이곳에서 작업, run()을 구현하지 않으면 스레드는 종료된다.	
			String strJsonGubun = "";
			try {					
				// A previous worker that is still running is interrupted before this one starts
				// its request.
				if (mPrev != null && mPrev.isAlive()) { // 한번더 체크 
					mPrev.interrupt();
				}
		
				switch(veiwId) {
					case 9999: // 시계열 
						
						// A missing key or failed connection throws to the catch at the end. That
						// catch reports the server-time error, and mHandler then closes the
						// screen.
						json = JsonClient.connect2(WebServiceUrl.getDate);
						SD.setTODAY(json.getString("TODAY"));					
						SD.setTODAY_DOT(json.getString("TODAY_DOT"));					
						SD.setOneMonthAgo(json.getString("oneMonthAgo"));
						break;
						
					case R.id.txt_act_date:
						// Path is findActList followed by the date and the user id.
						addr = WebServiceUrl.findActList + strACT_DATE + "/" + strUSERID;
						
						jsonConnect = JsonClient.connect2(addr);
						
						// No reply or an empty object counts as failure. mHandler then clears the
						// rows and moves on to the recent list.
						if (jsonConnect == null || jsonConnect.length() == 0) { // 결과가 없으면
							strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
							mQuit = true;		
							break;
						}
		
						// 활동이 등록되어 있으면 가져온다. "sfeaACT"
						boolean isProd = true;
						
						// sfeaACT may be a single object or an array. A single object is wrapped
						// in brackets so both forms parse below as an array. A value that parses
						// as neither is treated as no saved activities.
						try {
							new JSONObject(jsonConnect.getString("sfeaACT"));								
							strJsonGubun  = "[" + jsonConnect.getString("sfeaACT") + "]";
						} catch (JSONException e) {
							try {
								new JSONArray(jsonConnect.getString("sfeaACT"));		
								strJsonGubun = jsonConnect.getString("sfeaACT");
							} catch(Exception ex) {
								strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
								mQuit = true;
								break;	
							}										
						}
						
						// Saved activities exist, so the screen switches to modify mode before
						// they are parsed.
						isModify = true;
						
		
						JSONArray sfeaACT = new JSONArray( strJsonGubun );
		
						String strJsonGubun2 = "";	
						
						// Items for all activities are read from the first activity's _SFEA_PROD,
						// normalised the same way. When that value is missing or unreadable, no
						// row gets items.
						try 									
						{
							new JSONObject(sfeaACT.getJSONObject(0).getString("_SFEA_PROD"));
							strJsonGubun2  = "[" + sfeaACT.getJSONObject(0).getString("_SFEA_PROD") + "]";
						} catch (Exception e) {
							try {													
								new JSONArray(sfeaACT.getJSONObject(0).getString("_SFEA_PROD"));		
								strJsonGubun2 = sfeaACT.getJSONObject(0).getString("_SFEA_PROD");
							} catch(Exception ex) {
								isProd = false;	
							}										
						}
					
						// Rows for this request go to the worker's own list.
						ArrayList<DailyActivitySelectedClientInfoVO> SelectedClient_AL = mActRows;
						// mActRows starts empty for each worker and gains one row per pass, so
						// get(i) below is the row just added.
						for (int i = 0; i< sfeaACT.length(); i++) {
							
							DailyActivitySelectedClientInfoVO info = new DailyActivitySelectedClientInfoVO();
							
							info.setACT_USERID(sfeaACT.getJSONObject(i).getString("ACT_USERID"));
							info.setACT_SEQ(sfeaACT.getJSONObject(i).getInt("ACT_SEQ"));
							info.setCODE(sfeaACT.getJSONObject(i).getString("ACT_PLAN_CODE"));
							info.setCODE_FULLNAME(sfeaACT.getJSONObject(i).getString("ACT_PLAN"));
							info.setISCALL(sfeaACT.getJSONObject(i).getString("ISCALL"));
							info.setMOD_GBN(sfeaACT.getJSONObject(i).getString("MOD_GBN"));
							
							info.setStrAccompanyId(sfeaACT.getJSONObject(i).getString("COMPANIONID"));
							info.setStrAccompanyName(sfeaACT.getJSONObject(i).getString("COMPANION_NAME"));
							info.setStrClientId(sfeaACT.getJSONObject(i).getString("CLIENTID"));
							info.setStrClientName(sfeaACT.getJSONObject(i).getString("CLIENT_NAME"));
							info.setStrCustomerId(sfeaACT.getJSONObject(i).getString("CSTMRID"));
							info.setStrCustomerName(sfeaACT.getJSONObject(i).getString("CSTMR_NAME"));
							info.setCODE_VALUE(sfeaACT.getJSONObject(i).getString("CODE_VALUE"));
							
							// Rows are appended to the worker's list here. The handler adds them to
							// the ListView's list and calls notifyDataSetChanged.
							SelectedClient_AL.add(info); 	
		
							int Count = 0;
							String PRODH_NAME = "";
							if (isProd) {
								JSONArray _SFEA_PROD = new JSONArray(strJsonGubun2);		
								
								// An item belongs to this activity when ACT_DATE, ACT_USERID and
								// ACT_SEQ all match. An item with ACT_SEQ 2 goes only to the
								// activity with ACT_SEQ 2.
								for (int j=0; j < _SFEA_PROD.length(); j++) {
						
									// 필수항목 모두 일치할 경우 품목 항목 추가							
									if ( _SFEA_PROD.getJSONObject(j).getString("ACT_DATE").equals( sfeaACT.getJSONObject(i).getString("ACT_DATE") ) 
										&& _SFEA_PROD.getJSONObject(j).getString("ACT_USERID").equals(sfeaACT.getJSONObject(i).getString("ACT_USERID")) 
										&& _SFEA_PROD.getJSONObject(j).getInt("ACT_SEQ") == sfeaACT.getJSONObject(i).getInt("ACT_SEQ") ) 
									{
										Count++;
										if (Count == 1) {
											PRODH_NAME = _SFEA_PROD.getJSONObject(j).getString("PRODH_NAME");
										} 				
										
										DailyActivityItemVO actItemInfo = new DailyActivityItemVO();
										
										actItemInfo.setStrActItemCode(_SFEA_PROD.getJSONObject(j).getString("ACT_PRODID"));
										actItemInfo.setStrActItemName(_SFEA_PROD.getJSONObject(j).getString("PRODH_NAME")); 
										
										SelectedClient_AL.get(i).getArActItem().add(actItemInfo);					
									}
								}
								
								// Worked cases: no match gives "", one match gives that item's
								// name, and three give the first name followed by " 외 2개".
								SelectedClient_AL.get(i).setbtnPRODH_NAME( (Count <= 1) ? PRODH_NAME : PRODH_NAME + " 외 " + (Integer.toString(Count - 1)) + "개");
							} else {
								SelectedClient_AL.get(i).setbtnPRODH_NAME("");
							}
							
								
						}		
						break;
						
					// 활동계획, 동행자 조회
					case R.id.daily_act_plan_listview:
						
						// Cleared in place because mHandler and the row popups hold these same
						// list objects.
						if (DailyActivityPlanVO_AL != null )
							DailyActivityPlanVO_AL.clear();
						
						if (DailyActivityWithCallVO_AL != null)
							DailyActivityWithCallVO_AL.clear();
						
						Boolean bRefresh = true;
						// Path is findActPlanNWithCall followed by the user id.
						addr = WebServiceUrl.findActPlanNWithCall+ strUSERID;
						jsonConnect = JsonClient.connect2(addr);
						
						if (jsonConnect == null || jsonConnect.length() == 0) { // 결과가 없으면
							strErr = "활동계획 조회 결과가 없습니다.";
							mQuit = true;		
							break;
						}
		
						// Same object-or-array normalisation as above; only element 0 is used
						// after it.
						try {
							new JSONObject(jsonConnect.getString("actPlanNWithCallVO"));								
							strJsonGubun  = "[" + jsonConnect.getString("actPlanNWithCallVO") + "]";
						} catch (JSONException e) {
							try {
								new JSONArray(jsonConnect.getString("actPlanNWithCallVO"));		
								strJsonGubun = jsonConnect.getString("actPlanNWithCallVO");
							} catch(Exception ex) {
								strErr = "활동계획코드 조회 결과가 없습니다 : actPlanNWithCallVO";
								mQuit = true;
								break;	
							}										
						}		
						
						JSONArray actPlanNWithCallVO = new JSONArray(strJsonGubun);
						
						// actPlanListVO is parsed straight as an array; a single object there
						// throws to the outer catch.
						JSONArray actPlanListVO = new JSONArray(actPlanNWithCallVO.getJSONObject(0).getString("actPlanListVO"));
						
						for (int i = 0; i< actPlanListVO.length(); i++) {
							json = actPlanListVO.getJSONObject(i);
		
							codevo = new CodeAndNameVO();
							codevo.setCODE(json.getString("CODE"));
							codevo.setCODE_FULLNAME(json.getString("CODE_FULLNAME"));
							codevo.setCODE_VALUE(json.getString("CODE_VALUE"));									
							DailyActivityPlanVO_AL.add(codevo);	
						}
						
						strJsonGubun = "";
						
						// A missing or unreadable withCallListVO does not fail the request. strErr
						// gets the marker, and the break goes to the normal message with mQuit
						// still false.
						try {
							new JSONObject(actPlanNWithCallVO.getJSONObject(0).getString("withCallListVO"));													
							strJsonGubun  = "[" + actPlanNWithCallVO.getJSONObject(0).getString("withCallListVO") + "]";
						} catch (JSONException e) {
							try {
								new JSONArray(actPlanNWithCallVO.getJSONObject(0).getString("withCallListVO"));		
								strJsonGubun = actPlanNWithCallVO.getJSONObject(0).getString("withCallListVO");											
							} catch(Exception ex) {
								strErr = "withCallListVO";
								break;	
							}										
						}	
		
		
						JSONArray withCallListVO = new JSONArray(strJsonGubun);
		
						for (int i = 0; i< withCallListVO.length(); i++) {
							json = withCallListVO.getJSONObject(i);
							dawcvo = new DailyActivityWithCallVO();
							
							dawcvo.setUSERID(json.getString("USERID"));									
							dawcvo.setUSERNAME(json.getString("USERNAME"));
							DailyActivityWithCallVO_AL.add(dawcvo);	
						}
		
						break;
						
					// 거래처 조회	
					case R.id.btn_company_search_recently_click: // 최근 한달간 거래처, 고객
					case R.id.btn_normal_search_confirm:						
						try {
							// Worked case: "ALL" becomes "", and any "" becomes "ALL" again with
							// GUBUN_FLAG forced to "NAME". So the server receives either "ALL" in
							// name mode or the trimmed text.
							String strSangho = strSANGHO.equals("ALL") ? "" : strSANGHO.trim();
							
							if (ClientCstmrListVO_AL != null)
								ClientCstmrListVO_AL.clear();
							
							if (strSangho.equals("")) {
								strSangho = "ALL";
								GUBUN_FLAG = "NAME";
							}
							
							if (veiwId == R.id.btn_normal_search_confirm) {							
								// Path segments are the user, the client/customer flag, the
								// URL-encoded text, the code/name flag, then MANAGER_GBN and ORGEH
								// from the login record.
								addr = WebServiceUrl.findActClientCstmr+ strUSERID +"/" + GUBUN_SEARCH_FLAG + "/" + Uri.encode(strSangho) +"/"+ GUBUN_FLAG
										+ "/" + Login._SFEG_USERVO.getMANAGER_GBN() + "/" + Login._SFEG_USERVO.getORGEH();
								Log.e("addr",addr);
							} else { // 최근 한달간 
								
								// The recent list asks for the span from strBeforeMonthDate to
								// strToday and ignores the search text.
								addr = WebServiceUrl.findActClientCstmrRecently + strUSERID + "/" + strBeforeMonthDate + "/" + strToday; // 최근 한달간 
								Log.e("addr",addr);
							}
							
							jsonConnect = JsonClient.connect2(addr);
							Log.e("ACT REV RESULT",jsonConnect.toString());
							if (jsonConnect == null || jsonConnect.length() == 0) { // 결과가 없으면
								strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
								mQuit = true;		
								break;
							}
			
							// A single object is wrapped in brackets; otherwise the raw value is
							// used and parsed as an array below.
							try {
								new JSONObject(jsonConnect.getString("clientCstmrListVO"));								
								strJsonGubun  = "[" + jsonConnect.getString("clientCstmrListVO") + "]";
							} catch (JSONException e) {
								try {
									strJsonGubun = jsonConnect.getString("clientCstmrListVO");
								} catch(Exception ex) {
									strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
									mQuit = true;
									// This path posts its own failure message and returns,
									// skipping the message after the switch.
									mHandler.sendEmptyMessage(1);
									return;
								}										
							}		
			
							mJsonarr = new JSONArray(strJsonGubun);
								
							for (int i = 0; i< mJsonarr.length(); i++) {
								json = mJsonarr.getJSONObject(i);
								clientCstmrVO = new ClientCstmrListVO();
								clientCstmrVO.setCLIENTID(json.getString("CLIENTID"));
								clientCstmrVO.setCLIENT_NAME(json.getString("CLIENT_NAME"));
								clientCstmrVO.setADDRESS(json.getString("ADDRESS"));
								clientCstmrVO.setCSTMRID(json.getString("CSTMRID"));
								clientCstmrVO.setCSTMR_NAME(json.getString("CSTMR_NAME"));
								clientCstmrVO.setCLINIC(json.getString("CLINIC"));
								clientCstmrVO.setCLINIC_NM(json.getString("CLINIC_NM"));
								clientCstmrVO.setEARNING(json.getString("EARNING"));
								clientCstmrVO.setPOTENTIAL(json.getString("POTENTIAL"));
								clientCstmrVO.setCSTMR_STATUS(json.getString("CSTMR_STATUS"));
								clientCstmrVO.setVISIT(json.getString("VISIT"));
								
								ClientCstmrListVO_AL.add(clientCstmrVO);	
							}
							
							break;
						} catch (JSONException e) {
							// A JSON error keeps mQuit false and only fills strErr, so mHandler
							// takes the search branch and shows strErr as an error.
							strErr = e.getMessage();
						}						
						break;
				}          
								
	           // One message for every path that ends with break, successful or not; mHandler
	           // ignores the what code and reads mQuit.
	           mHandler.sendEmptyMessage(0); 
	          
				
			} catch(Exception e) {
				
				// The server-date request gets a fixed message; other requests append the
				// exception text to any earlier strErr.
				if (veiwId == 9999) { // 시계열조회 실패시
					strErr = "서버시간 조회 실패" + "\n 네트워크망 연결 확인 후 활동등록화면을 재시작해주십시오."; 
				} else
					strErr += "\n" + e.toString();
				
				mQuit = true;
			
				mHandler.sendEmptyMessage(1);				
			}
		}
	}
	
	/**
	 * Starts the platform speech recognizer in free-form mode for Korean, asking for at most one
	 * result under request code 17.
	 */
	public void find_products_voice() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		
		// 음성 검색
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "품목 음성 검색");
		intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.KOREAN);
		startActivityForResult(intent, 17);
	}
		
}
