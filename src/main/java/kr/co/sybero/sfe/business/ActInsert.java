/*
 * Records one daily activity: the user picks a date, a with-call person, a company, a customer, an
 * activity plan and any number of products, then saves them to the server in one post. Search and
 * save clicks go through getSearchStart, which shows a blocking wait dialog and starts a
 * ThreadProcess worker. The worker reads the static viewId and GUBUN_FLAG, calls the web service
 * and fills a fresh adapter, then posts itself back to mHandler. The handler binds that adapter to
 * the matching list and wires row selection into the chosen-value fields. mThread serves as the
 * token for the current request, so a message from a replaced or cancelled worker is ignored. Text
 * typed in three search boxes filters the last stored server result locally, and picked products
 * build up in adapter2 until the save request sends them.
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
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.HangulUtils;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActInsert extends Activity implements View.OnClickListener
{
	/**
	 * Server date strings, filled by the worker's 9999 request and read by the handler to show
	 * today's date; being static, every instance of this screen shares it.
	 */
	public static ServerDate SD = new ServerDate();
	private AlertDialog ad;
	/**
	 * One builder and dialog pair reused by the back and logout confirmations; each click rebuilds
	 * them from scratch.
	 */
	private AlertDialog.Builder aDialog;
	private InputMethodManager imm;
	private View view;
	/**
	 * Id of the control whose request is running, or 9999 for the first date fetch; onClick writes
	 * it, and the worker and mHandler both switch on its value at the moment they run.
	 */
	public static int viewId;
	/**
	 * adapter holds the latest request's rows, adapter2 collects the products the user picked and
	 * is what the save sends, and adapter3 is rebuilt on each keystroke as the filtered view of a
	 * search list.
	 */
	private IconTextListAdapter adapter, adapter2, adapter3;
	/**
	 * The last server result of each searchable panel, kept so the text watchers can filter it
	 * without a new request; each stays null until that panel's search first succeeds.
	 */
	private IconTextListAdapter withCallAdapter, customerAdapter, companyAdapter;
	/**
	 * A single wait dialog reused by every request: getSearchStart configures and shows it, and
	 * mHandler dismisses it.
	 */
	private ProgressDialog mProgress;
	/**
	 * Current worker; the handler compares each message's sender with it, so setting it to null or
	 * replacing it makes earlier results be ignored.
	 */
	private ThreadProcess mThread;
	public static final int DATE_DIALOG_ID = 0;
	/**
	 * Reply to the save post; only the string "1" is reported as success, and null means the post
	 * threw.
	 */
	private String RESULT = null;
	/**
	 * Search mode shared by all panels: "ALL" until a code or name button is pressed, then "CODE"
	 * or "NAME"; the worker picks the All, Code or Name endpoint from it and the text watchers
	 * pick which field to match.
	 */
	public static String GUBUN_FLAG = "ALL";
	private Animation shake;
	
	/**
	 * Builds the screen, starts the initial date request, hides all four search panels and
	 * registers every click and text listener on this activity.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_insert_view);
		shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		mProgress = new ProgressDialog(this);
		// Created once here rather than per request, so the selected products accumulate across
		// product searches.
		adapter2 = new IconTextListAdapter(this,R.id.btn_products_search_confirm);
		imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		
		ActionBar actionBar = getActionBar();
		if(actionBar != null){
			actionBar.hide();
		}
		
		// 9999 is not a view id; it tags this first request, which loads the server date so the
		// handler can fill the activity date field.
		viewId = 9999;
		getSearchStart(viewId);
		FunctionClass.getChildViews(this,(LinearLayout) findViewById(R.id.act_insert_view_root));
		
		((LinearLayout) findViewById(R.id.with_call)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.company_search)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.customer_search)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.act_plan_search)).setVisibility(View.GONE);
		
		((TextView) findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME() + "(" + Login._SFEG_USERVO.getUSERID() + ")");
		
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);										//뒤로가기
		((LinearLayout) findViewById(R.id.btn_act_date)).setOnClickListener(this);						//일자선택
		((ImageButton) findViewById(R.id.logout)).setOnClickListener(this);								//로그아웃
		((LinearLayout) findViewById(R.id.btn_with_call)).setOnClickListener(this);					//동행
		((LinearLayout) findViewById(R.id.btn_company_choice)).setOnClickListener(this);			//명함검색
		((LinearLayout) findViewById(R.id.btn_customer)).setOnClickListener(this);						//고객검색
		((LinearLayout) findViewById(R.id.btn_act_plan)).setOnClickListener(this);						//활동계획
		((Button) findViewById(R.id.btn_insert_confirm)).setOnClickListener(this);						//확인
		
		((Button) findViewById(R.id.btn_with_call_code)).setOnClickListener(this);						//동행 코드
		((Button) findViewById(R.id.btn_with_call_name)).setOnClickListener(this);						//동행 성명
		((LinearLayout) findViewById(R.id.btn_with_call_search)).setOnClickListener(this);			//동행 번호 검색
		
		
		((Button) findViewById(R.id.btn_company_search_code)).setOnClickListener(this);				//코드 PANEL
		((Button) findViewById(R.id.btn_company_search_name)).setOnClickListener(this);				//회사명 PANEL
		((LinearLayout) findViewById(R.id.btn_company_search_confirm)).setOnClickListener(this);	//회사 검색
		((Button) findViewById(R.id.btn_company_search_recently)).setOnClickListener(this);			//회사 최근
		
		((Button) findViewById(R.id.btn_products_code)).setOnClickListener(this);							//상품 코드 PANEL
		((Button) findViewById(R.id.btn_products_name)).setOnClickListener(this);							//상품명 PANEL
		((LinearLayout) findViewById(R.id.btn_products_search_confirm)).setOnClickListener(this);	//상품 검색
		
		((LinearLayout) findViewById(R.id.btn_customer_search)).setOnClickListener(this);			//고객명 검색
		((Button) findViewById(R.id.btn_customer_search_code)).setOnClickListener(this);					//고객 코드 PANEL
		((Button) findViewById(R.id.btn_customer_search_name)).setOnClickListener(this);					//고객명 PANEL
		
		((Button) findViewById(R.id.btn_products_voice_search)).setOnClickListener(this);  //상품 음성 검색
		
		((EditText) findViewById(R.id.edt_with_call_search)).addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try
				{
					// Works on the last with-call result; before any with-call search has
					// succeeded this is null, so getCount throws and the catch below only logs it.
					IconTextListAdapter adapter = withCallAdapter;
					// A fresh filtered adapter on each change keeps matches from an earlier
					// keystroke out of the new list.
					adapter3 = new IconTextListAdapter(ActInsert.this,R.id.btn_with_call_search);
					
					// Non-blank text filters the list; blank or empty text puts the full stored
					// result back.
					if(!FunctionClass.isNullOrBlank(s.toString()))
					{
						for(int i = 0; i < adapter.getCount(); i++)
						{
							String iniName = null;

							// In CODE mode the match runs on field 0, the code; in any other mode
							// on field 1, the name.
							if(GUBUN_FLAG == "CODE")
							{
								iniName = HangulUtils.getHangulInitialSound(((IconTextItem) adapter.getItem(i)).getData(0), s.toString());
							}
							else
							{
								iniName = HangulUtils.getHangulInitialSound(((IconTextItem) adapter.getItem(i)).getData(1), s.toString());
							}
							
							// A row is kept when the derived string contains the typed text
							// anywhere, not only at its start.
							if(iniName.indexOf(s.toString()) >= 0)
							{
								// Only the first four fields of a matching row are copied into the
								// filtered item.
								adapter3.addItem(new IconTextItem(((IconTextItem) adapter.getItem(i)).getData(0),
																							((IconTextItem) adapter.getItem(i)).getData(1),
																							((IconTextItem) adapter.getItem(i)).getData(2),
																							((IconTextItem) adapter.getItem(i)).getData(3)
																							));
							}
						}
						((ListView) findViewById(R.id.with_call_listview)).setAdapter(adapter3);
					}
					else
					{
						((ListView) findViewById(R.id.with_call_listview)).setAdapter(adapter);
					}
				}
				catch(Exception e)
				{
					Log.e("TextWatcher Exception", e.toString());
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
		
		((EditText) findViewById(R.id.edt_company_search)).addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try
				{
					// Same filtering as the with-call box, applied to the stored company result
					// and shown in the company list.
					IconTextListAdapter adapter = companyAdapter;
					adapter3 = new IconTextListAdapter(ActInsert.this,R.id.btn_company_search_confirm);
					
					if(!FunctionClass.isNullOrBlank(s.toString()))
					{
						for(int i = 0; i < adapter.getCount(); i++)
						{
							String iniName = null;

							if(GUBUN_FLAG == "CODE")
							{
								iniName = HangulUtils.getHangulInitialSound(((IconTextItem) adapter.getItem(i)).getData(0), s.toString());
							}
							else
							{
								iniName = HangulUtils.getHangulInitialSound(((IconTextItem) adapter.getItem(i)).getData(1), s.toString());
							}
							
							if(iniName.indexOf(s.toString()) >= 0)
							{
								adapter3.addItem(new IconTextItem(((IconTextItem) adapter.getItem(i)).getData(0),
																								((IconTextItem) adapter.getItem(i)).getData(1),
																								((IconTextItem) adapter.getItem(i)).getData(2),
																								((IconTextItem) adapter.getItem(i)).getData(3)
																								));
							}
						}
						((ListView) findViewById(R.id.company_search_listview)).setAdapter(adapter3);
					}
					else
					{
						((ListView) findViewById(R.id.company_search_listview)).setAdapter(adapter);
					}
				}
				catch(Exception e)
				{
					Log.e("TextWatcher Exception", e.toString());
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
		((EditText) findViewById(R.id.edt_customer_search)).addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try
				{
					// Same filtering again, applied to the stored customer result and shown in the
					// customer list.
					IconTextListAdapter adapter = customerAdapter;
					adapter3 = new IconTextListAdapter(ActInsert.this,R.id.btn_customer_search);
					
					if(!FunctionClass.isNullOrBlank(s.toString()))
					{
						for(int i = 0; i < adapter.getCount(); i++)
						{
							String iniName = null;

							if(GUBUN_FLAG == "CODE")
							{
								iniName = HangulUtils.getHangulInitialSound(((IconTextItem) adapter.getItem(i)).getData(0), s.toString());
							}
							else
							{
								iniName = HangulUtils.getHangulInitialSound(((IconTextItem) adapter.getItem(i)).getData(1), s.toString());
							}
							
							if(iniName.indexOf(s.toString()) >= 0)
							{
								adapter3.addItem(new IconTextItem(((IconTextItem) adapter.getItem(i)).getData(0),
																								((IconTextItem) adapter.getItem(i)).getData(1),
																								((IconTextItem) adapter.getItem(i)).getData(2),
																								((IconTextItem) adapter.getItem(i)).getData(3)
																								));
							}
						}
						((ListView) findViewById(R.id.customer_search_listview)).setAdapter(adapter3);
					}
					else
					{
						((ListView) findViewById(R.id.customer_search_listview)).setAdapter(adapter);
					}
				}
				catch(Exception e)
				{
					Log.e("TextWatcher Exception", e.toString());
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
	 * Routes every registered click; it first stores the clicked view and its id in the shared
	 * fields, so any request started here runs for that id.
	 */
	@Override
	public void onClick(View v)
	{
		view = v;
		viewId = v.getId();
		
		switch(viewId)
		{
			case R.id.btn_products_code: //상품 코드
				((Button) findViewById(R.id.btn_products_code)).setBackgroundResource(R.drawable.selector_search_button_click);
				((Button) findViewById(R.id.btn_products_code)).setTextColor(Color.WHITE);
				((Button) findViewById(R.id.btn_products_name)).setBackgroundResource(R.drawable.selector_search_button_name_noclicked);
				((Button) findViewById(R.id.btn_products_name)).setTextColor(Color.BLACK);
				((EditText) findViewById(R.id.edt_products_search)).setHint("품명을 입력하세요.");
				// The product code button switches the mode for every panel, since the flag is
				// shared.
				GUBUN_FLAG = "CODE";																						
			break;
		
			case R.id.btn_products_name : //상품명
				((Button) findViewById(R.id.btn_products_code)).setBackgroundResource(R.drawable.selector_search_button_noclicked);
				((Button) findViewById(R.id.btn_products_code)).setTextColor(Color.BLACK);
				((Button) findViewById(R.id.btn_products_name)).setBackgroundResource(R.drawable.selector_search_button_name_click);
				((Button) findViewById(R.id.btn_products_name)).setTextColor(Color.WHITE);
				((EditText) findViewById(R.id.edt_products_search)).setHint("품명을 입력하세요.");
				GUBUN_FLAG = "NAME";																						
			break;
			// Code mode for companies also switches the keyboard to the phone pad so digits are
			// easy to enter.
			case R.id.btn_company_search_code: //CompanyCODE
				((Button) findViewById(R.id.btn_company_search_code)).setBackgroundResource(R.drawable.selector_search_button_click);
				((Button) findViewById(R.id.btn_company_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_noclicked);
				((Button) findViewById(R.id.btn_company_search_code)).setTextColor(Color.WHITE);
				((Button) findViewById(R.id.btn_company_search_name)).setTextColor(Color.BLACK);
				((EditText) findViewById(R.id.edt_company_search)).setHint("코드를 입력하세요.");
				((EditText) findViewById(R.id.edt_company_search)).setInputType(InputType.TYPE_CLASS_PHONE);
				GUBUN_FLAG = "CODE";
			break;
			case R.id.btn_company_search_name: //CompanyNAME
				((Button) findViewById(R.id.btn_company_search_code)).setBackgroundResource(R.drawable.selector_search_button_noclicked);
				((Button) findViewById(R.id.btn_company_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_click);
				((Button) findViewById(R.id.btn_company_search_code)).setTextColor(Color.BLACK);
				((Button) findViewById(R.id.btn_company_search_name)).setTextColor(Color.WHITE);
				((EditText) findViewById(R.id.edt_company_search)).setHint("상호를 입력하세요.");
				((EditText) findViewById(R.id.edt_company_search)).setInputType(InputType.TYPE_CLASS_TEXT);
				// Name mode puts the normal text keyboard back.
				GUBUN_FLAG = "NAME";
			break;
			// This button only shows a toast; no request is made.
			case R.id.btn_company_search_recently: //명함검색_최근활동
				Toast.makeText(this, "최근활동", Toast.LENGTH_SHORT).show();
			break;
			// Asks before closing the screen; the cancel button only dismisses the dialog.
			case R.id.btn_back: //종료
				aDialog = new AlertDialog.Builder(this);
				aDialog.setTitle("일일활동 등록 창을 닫으시겠습니까?");
				aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						ActInsert.this.finish();
					}
				});
				
				aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which) {	}
				});
				ad = aDialog.create();
				ad.show();
			break;
			// Confirming calls close(), which finishes this screen and brings the menu screen to
			// the front.
			case R.id.logout: //로그아웃
				aDialog = new AlertDialog.Builder(this);
				aDialog.setTitle("로그아웃 하시겠습니까?");
				aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
				aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which) { close(); }
				});
				
				aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which) {	}
				});
				ad = aDialog.create();
				ad.show();
			break;
			case R.id.btn_act_date: //일자선택
				((LinearLayout) findViewById(R.id.btn_act_date)).startAnimation(shake);
				// The picker itself is built in onCreateDialog under DATE_DIALOG_ID.
				showDialog(DATE_DIALOG_ID);
			break;
			case R.id.btn_insert_confirm: //최종저장
				// Saving goes through the same worker path as a search, tagged with this button's
				// id.
				getSearchStart(v.getId());
			break;
			case R.id.btn_with_call_code:
				((Button) findViewById(R.id.btn_with_call_code)).setBackgroundResource(R.drawable.selector_search_button_click);
				((Button) findViewById(R.id.btn_with_call_code)).setTextColor(Color.WHITE);
				((Button) findViewById(R.id.btn_with_call_name)).setBackgroundResource(R.drawable.selector_search_button_name_noclicked);
				((Button) findViewById(R.id.btn_with_call_name)).setTextColor(Color.BLACK);
				((EditText) findViewById(R.id.edt_with_call_search)).setHint("사번을 입력하세요.");
				((EditText) findViewById(R.id.edt_with_call_search)).setInputType(InputType.TYPE_CLASS_PHONE);
				GUBUN_FLAG = "CODE";	
			break;
			case R.id.btn_with_call_name:
				((Button) findViewById(R.id.btn_with_call_code)).setBackgroundResource(R.drawable.selector_search_button_noclicked);
				((Button) findViewById(R.id.btn_with_call_code)).setTextColor(Color.BLACK);
				((Button) findViewById(R.id.btn_with_call_name)).setBackgroundResource(R.drawable.selector_search_button_name_click);
				((Button) findViewById(R.id.btn_with_call_name)).setTextColor(Color.WHITE);
				((EditText) findViewById(R.id.edt_with_call_search)).setHint("성명을 입력하세요.");
				((EditText) findViewById(R.id.edt_with_call_search)).setInputType(InputType.TYPE_CLASS_TEXT);
				GUBUN_FLAG = "NAME";	
			break;
			// Opening any panel hides the other three, so at most one search panel is visible at a
			// time.
			case R.id.btn_with_call: //동행선택
				((LinearLayout) findViewById(R.id.btn_with_call)).startAnimation(shake);
				
				((LinearLayout) findViewById(R.id.with_call)).setVisibility(View.VISIBLE);
				((LinearLayout) findViewById(R.id.with_call)).startAnimation(MenuView.fade);
				
				((LinearLayout) findViewById(R.id.company_search)).setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.customer_search)).setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.act_plan_search)).setVisibility(View.GONE);
			break;
			// Choosing a company first clears the chosen customer code and name, since a customer
			// picked before belongs to the earlier selection.
			case R.id.btn_company_choice: //회사선택
				((LinearLayout) findViewById(R.id.btn_company_choice)).startAnimation(shake);
				((TextView) findViewById(R.id.txt_customer_code_set)).setText("");
				((TextView) findViewById(R.id.txt_customer_name_set)).setText("");				
				((LinearLayout) findViewById(R.id.with_call)).setVisibility(View.GONE);
				
				((LinearLayout) findViewById(R.id.company_search)).setVisibility(View.VISIBLE);
				((LinearLayout) findViewById(R.id.company_search)).startAnimation(MenuView.fade);
				
				((LinearLayout) findViewById(R.id.customer_search)).setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.act_plan_search)).setVisibility(View.GONE);
			break;
			case R.id.btn_customer: //고객명 선택
				((LinearLayout) findViewById(R.id.btn_customer)).startAnimation(shake);
				((LinearLayout) findViewById(R.id.with_call)).setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.company_search)).setVisibility(View.GONE);
				
				((LinearLayout) findViewById(R.id.customer_search)).setVisibility(View.VISIBLE);
				((LinearLayout) findViewById(R.id.customer_search)).startAnimation(MenuView.fade);
				((LinearLayout) findViewById(R.id.act_plan_search)).setVisibility(View.GONE);
			break;
			case R.id.btn_products_voice_search: //상품 음성검색 선택
				find_products_voice();
			break;
			// All remaining ids start a server request, including the panel search buttons, the
			// plan button and the customer code and name buttons; an id with no worker case still
			// shows and closes the wait dialog but loads nothing.
			default:
				getSearchStart(v.getId());
			break;
		}
	}
	
	/**
	 * Starts one server request for the given id; with no network it only shows a toast, so no
	 * panel opens and no worker starts.
	 */
	public void getSearchStart(int viewId)
	{
		if(!FunctionClass.getNetworkState(this)){
			Toast.makeText(ActInsert.this,"연결된 네트워크가 없습니다.",Toast.LENGTH_SHORT).show();
		}
		else{
			// The plan panel is opened here rather than in onClick, so it appears only when a
			// request can actually be made.
			if(viewId == R.id.btn_act_plan)
			{
				((LinearLayout) findViewById(R.id.btn_act_plan)).startAnimation(shake);				
				((LinearLayout) findViewById(R.id.with_call)).setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.company_search)).setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.customer_search)).setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.act_plan_search)).setVisibility(View.VISIBLE);
				((LinearLayout) findViewById(R.id.act_plan_search)).startAnimation(MenuView.fade);
			}
			
			mProgress.setMessage("잠시만 기다려주세요....");
			// Back cannot close the wait dialog; its cancel button makes it cancelable and drops
			// mThread, so the handler ignores the worker's later message while that worker runs
			// on.
			mProgress.setCancelable(false);
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mProgress.setCancelable(true);
					mThread = null;
				}
			});
			mProgress.show();
			// Each request gets a fresh adapter, which the worker fills. The field then points at
			// the new result, which the handler attaches to the list of its search.
			adapter = new IconTextListAdapter(this,viewId);
			// The worker is constructed before mThread is reassigned, which lets it capture the
			// worker it replaces as mPrev.
			mThread = new ThreadProcess(adapter, mHandler);
			mThread.start();
		}
	}

	/**
	 * Created on the activity's thread, so its callbacks may touch views; what 0 means the worker
	 * finished, 1 means it threw.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// A cancelled or replaced request's result is dropped. The wait dialog is closed
			// before the branch check, so it goes away on both success and error.
			if (msg.obj != mThread) return;
			mProgress.dismiss();
			
			if(msg.what == 0)
			{
				try
				{
					// The shared viewId tells which request produced this message and so which
					// list receives the rows.
					switch(viewId)
					{
						case R.id.btn_with_call_search: //동행정보
							((ListView) findViewById(R.id.with_call_listview)).setAdapter(adapter);
							// Stored so typing in the with-call box can filter these rows without
							// another request.
							withCallAdapter = adapter;
							((ListView) findViewById(R.id.with_call_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener()
							{
								// Picking a row copies its name and code into the chosen fields
								// and closes the panel.
								public void onItemClick(AdapterView<?> parent, View view, int position,	long id) 
								{
									((TextView) findViewById(R.id.txt_with_call_set)).setText(((IconTextItem) parent.getItemAtPosition(position)).getData(1));
									((TextView) findViewById(R.id.txt_with_call_set_code)).setText(((IconTextItem) parent.getItemAtPosition(position)).getData(0));
									
									((LinearLayout) findViewById(R.id.with_call)).setVisibility(View.GONE);
								}
							});
						break;
						case R.id.btn_customer_search: //고객명 정보
							((ListView) findViewById(R.id.customer_search_listview)).setAdapter(adapter);
							// Stored for the customer box's local filtering.
							customerAdapter = adapter;
							((ListView) findViewById(R.id.customer_search_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener()
							{
								// Picking a customer fills its code and name fields and closes the
								// panel.
								public void onItemClick(AdapterView<?> parent, View view, int position,	long id) 
								{
									((TextView) findViewById(R.id.txt_customer_code_set)).setText(((IconTextItem) parent.getItemAtPosition(position)).getData(0));
									((TextView) findViewById(R.id.txt_customer_name_set)).setText(((IconTextItem) parent.getItemAtPosition(position)).getData(1));
									
									((LinearLayout) findViewById(R.id.customer_search)).setVisibility(View.GONE);
								}
							});
						break;	
						case R.id.btn_company_search_confirm: //명함검색 정보
							((ListView) findViewById(R.id.company_search_listview)).setAdapter(adapter);
							// Stored for the company box's local filtering.
							companyAdapter = adapter;
							((ListView) findViewById(R.id.company_search_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener()
							{
								// Picking a company fills its code and name fields and closes the
								// panel.
								public void onItemClick(AdapterView<?> parent, View view, int position,	long id) 
								{
									((TextView) findViewById(R.id.txt_company_code_set)).setText(((IconTextItem) parent.getItemAtPosition(position)).getData(0));
									((TextView) findViewById(R.id.txt_company_name_set)).setText(((IconTextItem) parent.getItemAtPosition(position)).getData(1));
									
									((LinearLayout) findViewById(R.id.company_search)).setVisibility(View.GONE);
								}
							});
						break;
						case R.id.btn_products_search_confirm: //상품검색 정보
							((ListView) findViewById(R.id.act_products_listview)).setAdapter(adapter);
							((ListView) findViewById(R.id.act_products_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener()
							{
								public void onItemClick(AdapterView<?> parent, View view, int position,	long id) 
								{
									// The clicked product is appended first and checked for a
									// duplicate afterwards.
									adapter2.addItem(new IconTextItem(((IconTextItem) parent.getItemAtPosition(position)).getData(0), ((IconTextItem) parent.getItemAtPosition(position)).getData(1)));
									
									// Counts entries sharing the clicked code; because a duplicate
									// is removed as soon as it appears, at most one earlier entry
									// can match, so the count only reaches 2 at the entry just
									// appended. For example, with A and B selected, picking A
									// again gives A, B, A; j hits 2 at index 2 and that last entry
									// is removed.
									int i = 0,j = 0;
									
									for(i = 0; i < adapter2.getCount(); i++)
									{
										if(((IconTextItem) parent.getItemAtPosition(position)).getData(0).equals(((IconTextItem) adapter2.getItem(i)).getData(0)))
										{
											j++;
										}
										
										if(j == 2)
										{
											new AlertDialog.Builder(ActInsert.this).setMessage("동일한 품목은 선택하실 수 없습니다.").setPositiveButton("확인", null).show();
											adapter2.removeItem(i);
										}
									}
									
									((ListView) findViewById(R.id.selected_products_listview)).setAdapter(adapter2);
									((ListView) findViewById(R.id.selected_products_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener()
									{
										// Tapping a selected product asks before removing it;
										// position is final so the dialog callback can use it.
										public void onItemClick(AdapterView<?> parent, View view, final int position,	long id) 
										{
											AlertDialog.Builder aDialog = new AlertDialog.Builder(ActInsert.this);
											aDialog.setTitle("해당 품목을 삭제하시겠습니까?");
											aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener()
											{
												public void onClick(DialogInterface dialog, int which) 
												{
													adapter2.removeItem(position);
													((ListView) findViewById(R.id.selected_products_listview)).setAdapter(adapter2);
													// Re-setting the adapter and notifying refresh the
													// list after the removal.
													adapter2.notifyDataSetChanged();
												}
											});
											
											aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {  }
											});
											AlertDialog ad = aDialog.create();
											ad.show();
										}
									});
								}
							});
						break;
						case R.id.btn_act_plan: //활동계획 정보
							((ListView) findViewById(R.id.act_plan_search_listview)).setAdapter(adapter);
							((ListView) findViewById(R.id.act_plan_search_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener()
							{
								// Picking a plan fills its name and code fields and closes the
								// panel.
								public void onItemClick(AdapterView<?> parent, View view, int position,	long id) 
								{
									((TextView) findViewById(R.id.txt_act_plan_set)).setText(((IconTextItem) parent.getItemAtPosition(position)).getData(1));
									((TextView) findViewById(R.id.txt_act_plan_code_set)).setText(((IconTextItem) parent.getItemAtPosition(position)).getData(0));
									((LinearLayout) findViewById(R.id.act_plan_search)).setVisibility(View.GONE);
								}
							});
						break;
						case R.id.btn_insert_confirm: //최종저장 정보
							// Only the exact reply "1" counts as saved; any other reply, or null
							// after a failed post, shows the failure message.
							if("1".equals(RESULT))
							{
								new AlertDialog.Builder(ActInsert.this).setMessage("일일활동 등록을 완료했습니다.").setPositiveButton("확인", null).show();
							}
							else
							{
								new AlertDialog.Builder(ActInsert.this).setMessage("일일활동 등록에 실패 했습니다.").setPositiveButton("확인", null).show();
							}
						break;
						// The server's dotted date for today becomes the default activity date.
						case 9999: //현재날짜 가져오기
							((TextView) findViewById(R.id.txt_act_date)).setText(SD.getTODAY_DOT());
						break;
					}
				}
				catch(Exception e)
				{
					Log.e("Exception",e.toString());
				}
			}
			else
			{
				// Reached when the worker threw; the request is not retried, and the user has to
				// click again.
				new AlertDialog.Builder(ActInsert.this).setMessage("데이터 처리 중 오류가 발생했습니다.\n잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
			}
		}
	};
	
	/**
	 * Runs one request off the UI thread: it picks the endpoint from viewId and GUBUN_FLAG, parses
	 * the reply into the adapter it was given, and posts itself as msg.obj so the handler can tell
	 * whether it is still current.
	 */
	private class ThreadProcess extends Thread
	{
		private IconTextListAdapter adapter;
		private Handler handler;
		private JSONArray jsonarr;
		private JSONObject json;
		
		public ThreadProcess(IconTextListAdapter adapter, Handler handler)
		{
			this.handler = handler;
			this.adapter = adapter;
		}
		
		/**
		 * Field initializers run inside the constructor, which getSearchStart calls before storing
		 * the new worker, so this captures the worker being replaced.
		 */
		private final Thread mPrev = mThread;
		public void run()
		{	
			try
			{
				// The replaced worker is interrupted before this one starts its own request.
				if(mPrev != null && mPrev.isAlive())
					mPrev.interrupt();
				
				// The search box text is also read here, on this thread, at the time the worker
				// runs.
				switch(viewId)
				{
					case R.id.btn_with_call_search: //동행정보
						if(GUBUN_FLAG.equals("ALL"))
						{
							json = JsonClient.connect2(WebServiceUrl.findActWithCallAll);
						}
						else if(GUBUN_FLAG.equals("CODE"))
						{
							// The typed text is URL-encoded and appended directly to the code or
							// name endpoint.
							json = JsonClient.connect2(WebServiceUrl.findActWithCallCode
																			+ Uri.encode(((EditText) findViewById(R.id.edt_with_call_search)).getText().toString()));
						}
						else
						{
							json = JsonClient.connect2(WebServiceUrl.findActWithCallName
																			+ Uri.encode(((EditText) findViewById(R.id.edt_with_call_search)).getText().toString()));
						}
						
						// The list is read as a string under its key and parsed again into an
						// array; a missing key throws and turns the reply into an error message.
						jsonarr = new JSONArray(json.getString("withCallListVO"));
						
						// At most the first 10 rows are added; for example 25 matches show only
						// 10.
						for(int i = 0; i < 10 && i < jsonarr.length();i++)
						{
							adapter.addItem(new IconTextItem(jsonarr.getJSONObject(i).getString("USERID"),
																							jsonarr.getJSONObject(i).getString("USERNAME"),
																							jsonarr.getJSONObject(i).getString("ZZJKC"),
																							jsonarr.getJSONObject(i).getString("ZZJKC1")
																			));
						}
					break;
					case R.id.btn_customer_search: //고객명 정보
						if(GUBUN_FLAG.equals("ALL"))
						{
							json = JsonClient.connect2(WebServiceUrl.findActCSTMRAll);
						}
						else if(GUBUN_FLAG.equals("CODE"))
						{
							json = JsonClient.connect2(WebServiceUrl.findActCSTMRCode
																			+ Uri.encode(((EditText) findViewById(R.id.edt_customer_search)).getText().toString()));
						}
						else
						{
							json = JsonClient.connect2(WebServiceUrl.findActCSTMRName
																			+ Uri.encode(((EditText) findViewById(R.id.edt_customer_search)).getText().toString()));
						}
						
						jsonarr = new JSONArray(json.getString("clientCstmrListVO"));
						
						for(int i = 0; i < 10 && i < jsonarr.length();i++)
						{
							// Customer rows carry five fields; a blank DP_NAME or ADDRESS is
							// stored as an empty string.
							adapter.addItem(new IconTextItem(jsonarr.getJSONObject(i).getString("CSTMRID"),
																							jsonarr.getJSONObject(i).getString("CSTMR_NAME"),
																							jsonarr.getJSONObject(i).getString("CLIENT_NAME"),
																							FunctionClass.isNullOrBlank(jsonarr.getJSONObject(i).getString("DP_NAME").trim()) ? "" : jsonarr.getJSONObject(i).getString("DP_NAME"),
																							FunctionClass.isNullOrBlank(jsonarr.getJSONObject(i).getString("ADDRESS").trim()) ? "" : jsonarr.getJSONObject(i).getString("ADDRESS")
																			));
						}
					break;	
					case R.id.btn_company_search_confirm: //명함검색 정보
						if(GUBUN_FLAG.equals("ALL"))
						{
							json = JsonClient.connect2(WebServiceUrl.findActClientAll);
						}
						else if(GUBUN_FLAG.equals("CODE"))
						{
							json = JsonClient.connect2(WebServiceUrl.findActClientCode
		                            										+ Uri.encode(((EditText) findViewById(R.id.edt_company_search)).getText().toString()));
						}
						else
						{
							json = JsonClient.connect2(WebServiceUrl.findActClientName
																		    + Uri.encode(((EditText) findViewById(R.id.edt_company_search)).getText().toString()));
						}
						
						jsonarr = new JSONArray(json.getString("clientCstmrListVO"));
						
						// Company rows are not capped at 10, and a non-blank address is stored
						// trimmed.
						for(int i = 0; i < jsonarr.length();i++)
						{
							adapter.addItem(new IconTextItem(jsonarr.getJSONObject(i).getString("CLIENTID"),
																		jsonarr.getJSONObject(i).getString("CLIENT_NAME"),
																		FunctionClass.isNullOrBlank(jsonarr.getJSONObject(i).getString("ADDRESS").trim()) ? "" : jsonarr.getJSONObject(i).getString("ADDRESS").trim()
																		));
						}
					break;
					case R.id.btn_products_search_confirm: //상품검색 정보
						if(GUBUN_FLAG.equals("ALL"))
						{
							json = JsonClient.connect2(WebServiceUrl.findProdAll);
						}
						else if(GUBUN_FLAG.equals("CODE"))
						{
							json = JsonClient.connect2(WebServiceUrl.findProdCode
		                            										+ Uri.encode(((EditText) findViewById(R.id.edt_products_search)).getText().toString()));
						}
						else
						{
							json = JsonClient.connect2(WebServiceUrl.findProdName
                                										+ Uri.encode(((EditText) findViewById(R.id.edt_products_search)).getText().toString()));
						}
						
						jsonarr = new JSONArray(json.getString("eaiPRODH"));
						
						for(int i = 0; i < 10 && i < jsonarr.length();i++)
						{
							adapter.addItem(new IconTextItem(jsonarr.getJSONObject(i).getString("PRODH"),
																							jsonarr.getJSONObject(i).getString("PRODH_NAME")
																			));
						}
					break;
					case R.id.btn_act_plan: //활동계획 정보
						// The plan list ignores GUBUN_FLAG and loads the same list every time.
						json = JsonClient.connect2(WebServiceUrl.findActPlan);
						jsonarr = new JSONArray(json.getString("actPlanListVO"));
						
						for(int i = 0; i < 10 && i < jsonarr.length();i++)
						{
							adapter.addItem(new IconTextItem(jsonarr.getJSONObject(i).getString("CODE"),
																							jsonarr.getJSONObject(i).getString("CODE_FULLNAME")
																			));
						}
					break;
					// Builds the activity record from the chosen fields and posts it; the inner
					// catch sets RESULT to null and still ends in a success message, so the
					// handler reports a failed save instead of the generic error.
					case R.id.btn_insert_confirm: //최종 저장
						try
						{
							json = new JSONObject();
							
							// The dotted date shown on screen is converted by
							// FunctionClass.getFormatday_YYYYMMDD, and the same value fills
							// ACT_DATE, ACT_DTTM and CREATED.
							json.put("ACT_DATE",				FunctionClass.getFormatday_YYYYMMDD(((TextView) findViewById(R.id.txt_act_date)).getText().toString()));
							json.put("ACT_USERID",			Login._SFEG_USERVO.getUSERID());
							json.put("ACT_GBN",					"1");							
							// Fields the user never chose are sent as whatever text the views
							// hold, which may be empty.
							json.put("CLIENTID",				((TextView) findViewById(R.id.txt_company_code_set)).getText().toString());
							json.put("CSTMRID",					((TextView) findViewById(R.id.txt_customer_code_set)).getText().toString());
							json.put("ACT_PLAN",				((TextView) findViewById(R.id.txt_act_plan_code_set)).getText().toString());
							json.put("ACT_RESULT",			"");
							json.put("ACT_AUTH_GBN",		"1");
							json.put("ACT_DTTM",				FunctionClass.getFormatday_YYYYMMDD(((TextView) findViewById(R.id.txt_act_date)).getText().toString()));
							json.put("LATITUDE",				"");
							json.put("LONGITUDE",				"");
							json.put("CSLT_CTNT",				"");
							json.put("PRMS_MTTR",				"");
							json.put("PRMS_DATE",				"");
							json.put("CREATEDBY",				Login._SFEG_USERVO.getUSERID());
							json.put("CREATED",					FunctionClass.getFormatday_YYYYMMDD(((TextView) findViewById(R.id.txt_act_date)).getText().toString()));
							json.put("UPDATEDBY",				"");
							json.put("UPDATED",					"");
							
							JSONArray arr = new JSONArray();
							JSONObject json1;
							
							// One product row per selected product, each repeating the activity
							// date and the user id.
							for(int i = 0; i < adapter2.getCount(); i++)
							{
								json1 = new JSONObject();
								
								json1.put("ACT_DATE",				FunctionClass.getFormatday_YYYYMMDD(((TextView) findViewById(R.id.txt_act_date)).getText().toString()));
								json1.put("ACT_USERID",				Login._SFEG_USERVO.getUSERID());
								json1.put("ACT_PRODID",				((IconTextItem) adapter2.getItem(i)).getData(0));
								json1.put("CREATEDBY",				Login._SFEG_USERVO.getUSERID());
								json1.put("CREATED",				FunctionClass.getFormatday_YYYYMMDD(((TextView) findViewById(R.id.txt_act_date)).getText().toString()));
								
								arr.put(json1);
							}
							
							json.put("_SFEA_PROD",arr);
							
							// The whole record, with products nested under _SFEA_PROD, goes in a
							// single post.
							RESULT = JsonClient.sendHttpPost(WebServiceUrl.setActRev,json);
							
							Log.e("RESULT",RESULT);
							
						}
						catch(Exception e)
						{
							Log.e("ActInsert err",e.toString());
							RESULT = null;
						}
						
					break;
					case 9999: //현재날짜 가져오기
						// Fills the shared SD with all six date strings; the handler then shows
						// TODAY_DOT.
						json = JsonClient.connect2(WebServiceUrl.getDate);
						
						SD.setFIRSTDAY(json.getString("FIRSTDAY"));
						SD.setFIRSTDAY_DOT(json.getString("FIRSTDAY_DOT"));
						SD.setNOWMONTH(json.getString("NOWMONTH"));
						SD.setNOWMONTH_DOT(json.getString("NOWMONTH_DOT"));
						SD.setTODAY(json.getString("TODAY"));
						SD.setTODAY_DOT(json.getString("TODAY_DOT"));
					break;
				}
				
				// Passing itself as obj lets the handler compare this message with mThread.
				handler.obtainMessage(0, this).sendToTarget();
			}
			catch(Exception e)
			{
				Log.e("ActInsertView Exception",e.toString());
				// Any exception outside the save branch, such as a failed connection or a missing
				// JSON key, is reported as what 1.
				handler.obtainMessage(1, this).sendToTarget();
			}
		}
	}
	
	/**
	 * monthOfYear is zero-based, so 1 is added before zero-padding; for example monthOfYear 2 and
	 * dayOfMonth 5 produce the year followed by ".03.05".
	 */
	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,	int dayOfMonth) 
		{
			String tmp, tmp2, selected_date="";
			if((monthOfYear+1)<10){tmp="0"+String.valueOf(monthOfYear+1);}
			else{tmp=String.valueOf(monthOfYear+1);}
			if(dayOfMonth<10){tmp2="0"+String.valueOf(dayOfMonth);}
			else{tmp2=String.valueOf(dayOfMonth);}
			selected_date = new StringBuilder().append(String.valueOf(year)).append(".").append(tmp).append(".").append(tmp2).toString();
			((TextView) findViewById(R.id.txt_act_date)).setText(selected_date);
		}
	};
	
	/**
	 * Builds the date picker for DATE_DIALOG_ID starting at the device's current date; any other
	 * id returns null.
	 */
	@Override
    protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
        Calendar c = Calendar.getInstance();
        int cyear = c.get(Calendar.YEAR);
        int cmonth = c.get(Calendar.MONTH);
        int cday = c.get(Calendar.DAY_OF_MONTH);

        switch(id)
        {
            case DATE_DIALOG_ID:
                dialog = new DatePickerDialog(ActInsert.this, mDataSetListener, cyear, cmonth, cday);
				break;
        }
        
        return dialog;
    }
	
	/**
	 * Finishes this screen, then brings the menu screen forward with the activities above it
	 * cleared and KILL_ACT set to true.
	 */
	private void close() 
	{
		finish();
		
		Intent intent = new Intent(this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", true);
		startActivity(intent);
	}
	
	//음성 검색		
	public void find_products_voice() { 

		// Asks the platform speech recognizer for one free-form Korean result.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH); 
		//인텐트에 음성 인식 액션을 요청함.
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
	    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "품목 음성 검색");
	    intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
	    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.KOREAN);
	    // Request code 17 is matched in onActivityResult.
	    startActivityForResult(intent, 17); 
	    //요청 코드 17을 식별자로 사용하여 액티비티로부터의 "결과"를 수신함.
	}
	    
	/**
	 * On a successful recognition only the first phrase is logged; the product search box is not
	 * changed.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
	
		if(requestCode==17){ 
			if (resultCode==RESULT_OK) {
				ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS); 
				Log.e("results", results.get(0).toString());
			} 
		}
		super.onActivityResult(requestCode, resultCode, data);
	 }
}
