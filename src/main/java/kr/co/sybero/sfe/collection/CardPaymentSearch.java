/*
 * Shows the signed-in user's card payments for a chosen date range and client, and opens a detail
 * screen for a tapped row. Every search goes through getSearchStart, which shows a progress dialog
 * and starts a ThreadProcess. The thread builds the request path from the two date fields and the
 * client button, then parses the JSON reply into CardPaymentListVO rows and a matching adapter. It
 * reports to mHandler with what 0 (success, the thread as obj) or what 1 (error text in strErr),
 * and the handler binds the rows on the UI thread or shows an alert. The static veiwId is shared
 * by onClick, the date listener, the thread and the handler, and each acts only when it holds the
 * id it expects.
 */
package kr.co.sybero.sfe.collection;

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
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardPaymentSearch extends Activity implements View.OnClickListener{

	/**
	 * Request id passed to showDialog and matched in onCreateDialog; both date fields use it.
	 */
	public static final int DATE_DIALOG_ID = 0;

	/**
	 * strErr carries the error text from the worker thread to the handler, which shows it in the
	 * alert for message what 1.
	 */
	private String 						strUSERID = "", strUSERNAME="",strErr;
	public static boolean 				revFlag = false;
	public static DecimalFormat 		dec = new DecimalFormat("###,###,###,###");
	public static ServerDate 			SD = new ServerDate();
	/**
	 * The latest search thread; a new ThreadProcess reads it as its predecessor to interrupt.
	 */
	private ThreadProcess 				mThread;
	private ProgressDialog 				mProgress;
	private QuickActionVertical 		qa;
	private Context 					context; 
	private AlertDialog.Builder 		aDialog;
	private AlertDialog 				ad;
	private Intent 						intent;

	/**
	 * Current adapter and rows behind the list view; the handler replaces both with those of a
	 * finished thread, and the item click listener indexes CardPaymentListVO_AL by list position.
	 */
	private IconTextListAdapter 		adapter;
	private ArrayList<CardPaymentListVO>			CardPaymentListVO_AL; 
	/**
	 * Id of the last clicked view, or the search button's id when a search is about to run; thread
	 * and handler only do work when it equals btn_card_payment_search.
	 */
	public  static int 					veiwId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_payment_search_view);

		context = this;
		mProgress = new ProgressDialog(context);

		ActionBar actionBar = getActionBar();
		if(actionBar!=null){
			actionBar.hide();
		}

		FunctionClass.getChildViews( context,(LinearLayout)findViewById(R.id.card_payment_search_view_root) );

		// The user id is also the last path segment of every search request.
		strUSERID   = Login._SFEG_USERVO.getUSERID();
		strUSERNAME = Login._SFEG_USERVO.getUSERNAME();

		/* 유저정보 TextView set - START */
		TextView login_user = (TextView)findViewById(R.id.login_user);
		login_user.setText(strUSERNAME+"("+strUSERID+")");
		/* 유저정보 TextView set - END */

		((TextView)findViewById(R.id.tv_start_date)).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_end_date)).setOnClickListener(this);

		((Button)findViewById(R.id.btn_back)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);

		((Button)findViewById(R.id.btn_client_code)).setOnClickListener(this);

		((Button)findViewById(R.id.btn_card_payment_search)).setOnClickListener(this);

		((Button)findViewById(R.id.btn_link_card_payment)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_client_code)).setText("ALL"); 					// 전체거래처
		((TextView)findViewById(R.id.txt_client_name)).setText("전체거래처"); 			// 전체거래처

		// 거래처를 선택하지 않을경우 전체거래처를 보여주기 위함.
		adapter = new IconTextListAdapter( context ,R.id.btn_card_payment_search);

		// Stays empty until a search succeeds and the handler swaps in the thread's list.
		CardPaymentListVO_AL = new ArrayList<CardPaymentListVO>();

		((TextView)findViewById(R.id.tv_start_date)).setText(FunctionClass.getToday_YYYYMMDD_tab_dot_1day());
		((TextView)findViewById(R.id.tv_end_date)).setText(FunctionClass.getToday_YYYYMMDD_tab_dot());

		FunctionClass.menuLogReg(getClass().getName(),Login.bMenuLogUse);

		// revFlag is true while the screen is open; onClick clears it for home, logout and back.
		this.revFlag = true;
		((Button)findViewById(R.id.btn_link_card_payment)).setVisibility(Button.GONE);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs a search on every resume. Android delivers onActivityResult before onResume, so
		// coming back from the client popup reloads with the newly chosen client code; coming back
		// from the detail screen reloads too.
		veiwId = R.id.btn_card_payment_search;
		getSearchStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Starts a search only when FunctionClass reports a network; otherwise it toasts and returns
	 * with no dialog and no thread. Exceptions here are swallowed.
	 */
	public void getSearchStart(){
		try{
			if(false == FunctionClass.getNetworkState(context)){
				Toast.makeText(context, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
				return;
			}else{
				mProgress.setMessage("잠시만 기다려주세요....");
				mProgress.setCancelable(false);
				// The cancel button makes the dialog cancelable and drops the mThread reference,
				// so the next ThreadProcess sees a null predecessor and interrupts nothing.
				mProgress.setButton("취소", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mProgress.setCancelable(true);
						mThread = null;
					}
				});
				mProgress.show();

				// Constructing the thread captures the current mThread as its mPrev before this
				// assignment replaces it.
				mThread = new ThreadProcess();
				mThread.start();
			}
		}catch(Exception e){

		}
	}

	/**
	 * Finishes this screen and brings MenuView forward with CLEAR_TOP and SINGLE_TOP, passing KILL
	 * as the KILL_ACT extra; the back-key dialog calls it with false.
	 */
	private void close(boolean KILL) {

		finish();
		Intent intent = new Intent(context, MenuView.class);

		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT",KILL);
		startActivity(intent);
	}

	/**
	 * key event
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first key-down of a held back key shows the dialog; repeats are still
			// consumed by returning true.
			if (event.getRepeatCount() == 0) {
				AlertDialog.Builder aDialog  = new AlertDialog.Builder(CardPaymentSearch.this);
				aDialog.setTitle("카드결제현황을 종료 하시겠습니까?");

				aDialog.setIcon(getResources().getDrawable(R.drawable.logout));

				aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						close(false);
					}
				});

				aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {}
				});

				AlertDialog ad = aDialog.create();
				ad.show();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Any id other than DATE_DIALOG_ID yields null.
		Dialog dialog = null;

		Calendar c = Calendar.getInstance();
		int cyear = c.get(c.YEAR);
		int cmonth = c.get(c.MONTH);
		int cday = c.get(c.DAY_OF_MONTH);

		switch(id){
		case DATE_DIALOG_ID:
			// Dialogs opened through showDialog are created once and then reused, so the picker
			// starts on today's date the first time and afterwards keeps the last date picked.
			dialog = new DatePickerDialog(this, mDataSetListener, cyear, cmonth, cday);
			break;
		}
		return dialog;
	}

	/**
	 * One listener serves both date fields; the field to update is chosen by veiwId, which onClick
	 * set to the tapped field's id.
	 */
	private DatePickerDialog.OnDateSetListener mDataSetListener
	= new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
			String  date_selected, tmp, tmp2; // yyyy.MM.dd

			// monthOfYear is zero-based, hence the +1, and month and day are zero-padded. For
			// example monthOfYear 2 and dayOfMonth 7 give "03" and "07", so the result always has
			// the fixed yyyy.MM.dd width.
			if((monthOfYear+1) < 10){
				tmp = "0"+String.valueOf(monthOfYear+1);
			}else{
				tmp = String.valueOf(monthOfYear+1);
			}
			if(dayOfMonth < 10){
				tmp2 = "0"+String.valueOf(dayOfMonth);
			}else{
				tmp2 = String.valueOf(dayOfMonth);
			}

			date_selected = String.valueOf(year)+"."+tmp+"."+tmp2;

			switch (veiwId) {
			case R.id.tv_start_date:
				// With the dots removed the date becomes an eight-digit yyyyMMdd integer whose
				// numeric order matches calendar order. A start later than the end shows an alert,
				// leaves the field unchanged and runs no search; veiwId stays on tv_start_date.
				if( Integer.parseInt(date_selected.replace(".", "")) >  Integer.parseInt(((TextView)findViewById(R.id.tv_end_date)).getText().toString().replace(".", "")) ){
					new AlertDialog.Builder(context)
					.setMessage("["+date_selected+"~"+((TextView)findViewById(R.id.tv_end_date)).getText().toString()+"] 조회일자를 확인하여 주십시오. ")
					.setPositiveButton("확인", null).show();
				}else{
					((TextView)findViewById(R.id.tv_start_date)).setText(date_selected);
					// veiwId is reset before searching because the thread and handler only act on
					// the search button's id.
					veiwId = R.id.btn_card_payment_search;
					getSearchStart(); // 다시 조회
				}
				break;
			case R.id.tv_end_date:
				// Mirrors the start-date check: the current start date must not be later than the
				// picked end date.
				if( Integer.parseInt(((TextView)findViewById(R.id.tv_start_date)).getText().toString().replace(".", "")) >  Integer.parseInt(date_selected.replace(".", "")) ){
					new AlertDialog.Builder(context)
					.setMessage("["+((TextView)findViewById(R.id.tv_start_date)).getText().toString()+"~"+date_selected+"] 조회일자를 확인하여 주십시오. ")
					.setPositiveButton("확인", null).show();
				}else{
					((TextView)findViewById(R.id.tv_end_date)).setText(date_selected);
					veiwId = R.id.btn_card_payment_search;
					getSearchStart(); // 다시 조회
				}
				break;
			}
		}
	};

	/**************************************************************************************
	 * 	@DESC : onClick
	 **************************************************************************************/
	@Override
	public void onClick(View v) {
		// Stored before the switch, so the date listener later knows which date field opened the
		// picker.
		veiwId = v.getId();

		try{
			switch (veiwId) {
			case R.id.btn_home:
				FunctionClass.btnLogoutHome(this,false,false);
				this.revFlag = false;
				break;
			case R.id.btn_logout:
				FunctionClass.btnLogoutHome(this,true,true);
				this.revFlag = false;
				break;
			case R.id.btn_back:
				finish();
				this.revFlag = false;
				break;
			case R.id.btn_client_code: // 조회
				Intent intent2 = new Intent(context, ClientSearchPopup.class);
				intent2.putExtra("GUBUN", R.id.btn_client_code);
				intent2.putExtra("USERID",Login._SFEG_USERVO.getUSERID());
				intent2.putExtra("USERNAME",Login._SFEG_USERVO.getUSERNAME());
				// The button id doubles as the request code that onActivityResult switches on.
				startActivityForResult(intent2, R.id.btn_client_code);
				break;

			case R.id.tv_start_date:
				// Both date fields open the same dialog; veiwId tells the listener which field to
				// set.
				showDialog(DATE_DIALOG_ID);
				break;
			case R.id.tv_end_date:
				showDialog(DATE_DIALOG_ID);
				break;

			case R.id.btn_link_card_payment:
				Intent intent = new Intent(context, CardPayment.class);
				startActivity(intent);
				break;
			case R.id.btn_card_payment_search: // 조회
				getSearchStart();
				break;
			}
		}catch(Exception e){
			// Any exception from the branches above is shown in an alert with its text.
			new AlertDialog.Builder(context)
			.setMessage("조회 결과가 없습니다. \n"+e.toString())
			.setPositiveButton("확인", null).show();
		}

	}

	/**************************************************************************************
	 * 	@DESC : Activity RESULT
	 **************************************************************************************/	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case R.id.btn_client_code:
			// A cancelled popup leaves the previous client code and labels in place. On success,
			// the button text becomes the client code the next search puts in the request path.
			if (resultCode == Activity.RESULT_OK) { 
				Log.e("date",data.toString());

				Log.e("CLIENT_CODE",data.getStringExtra("CLIENT_CODE").toString());
				Log.e("CLIENT_NAME",data.getStringExtra("CLIENT_NAME").toString());
				Log.e("USERID",data.getStringExtra("USERID").toString());
				Log.e("USERNAME",data.getStringExtra("USERNAME").toString());

				((Button)findViewById(R.id.btn_client_code)).setText(data.getStringExtra("CLIENT_CODE").toString()); 
				((TextView)findViewById(R.id.txt_client_name)).setText(data.getStringExtra("CLIENT_NAME").toString()); 
				((TextView)findViewById(R.id.txt_client_userid)).setText(data.getStringExtra("USERID").toString()); 
				((TextView)findViewById(R.id.txt_client_username)).setText(data.getStringExtra("USERNAME").toString()); 

			}
			break;
		}
	}
	/**************************************************************************************
	 * 	@DESC   THREAD PROCESS
	 **************************************************************************************/
	private class ThreadProcess extends Thread {
		/**
		 * mQuit starts true and stays true on every failure path; it is set false only after all
		 * rows are built, and only then is message 0 sent.
		 */
		public boolean mQuit = true;
		private Boolean EX_GUBUN_FLAG = true;
		private JSONObject json,jsonConnect;
		private JSONArray mJsonarr;
		// This search's own rows; the handler shows them, so the shown list and the rows its
		// taps read change only on the UI thread.
		private IconTextListAdapter adapter = new IconTextListAdapter(context, R.id.btn_card_payment_search);
		private ArrayList<CardPaymentListVO> CardPaymentListVO_AL = new ArrayList<CardPaymentListVO>();
		private CardPaymentListVO info;
		/**
		 * This initializer runs while the thread is being constructed, before getSearchStart
		 * stores the new thread in mThread. It therefore holds the previous search thread, or null
		 * after a cancel.
		 */
		private final ThreadProcess mPrev = mThread;
		@Override
		public void run() {
			try {
				// A previous search that is still running is interrupted before this one starts
				// its request.
				if (mPrev != null && mPrev.isAlive()) {
					mPrev.interrupt();
				}
				try {
					// Only the search-button id does any work.
					switch (veiwId) {
					case R.id.btn_card_payment_search:
						String tmpSANGHO = "ALL"; // 상호

						// The button normally holds "ALL" or a chosen client code; if its text is
						// blank the request still uses "ALL".
						if (!FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_client_code)).getText().toString().trim())){ // 조회버튼에서 거래처가 있을때 해당 업체만 조회할수 있게한다.
							tmpSANGHO = ((Button)findViewById(R.id.btn_client_code)).getText().toString();
						}

						String addr;
						// The user id "citdev" selects findCardPaymentList3, and every other user
						// findCardPaymentList2. Both paths append start date, end date, client
						// code and user id as slash-separated segments, with the dates stripped of
						// dots.
						if (Login._SFEG_USERVO.getUSERID().equals("citdev")) {
							addr = WebServiceUrl.findCardPaymentList3 +
									((TextView)findViewById(R.id.tv_start_date)).getText().toString().replace(".", "")+"/"+
									((TextView)findViewById(R.id.tv_end_date)).getText().toString().replace(".", "")+"/"+
									tmpSANGHO+"/"+
									strUSERID;
						} else {
							addr = WebServiceUrl.findCardPaymentList2 +
									((TextView)findViewById(R.id.tv_start_date)).getText().toString().replace(".", "")+"/"+
									((TextView)findViewById(R.id.tv_end_date)).getText().toString().replace(".", "")+"/"+
									tmpSANGHO+"/"+
									strUSERID;
						}

						// The reply is expected to hold a cardPaymentListVO entry with the rows.
						jsonConnect = JsonClient.connect2(addr);
						
						Log.e("jsonConnect", jsonConnect.toString());

						// A null or empty reply object ends in message 1 with the no-result text.
						if (jsonConnect != null && jsonConnect.length() != 0) {
							Log.e("jsonConnect", jsonConnect.getString("cardPaymentListVO"));
							String strJsonGubun = "";

							// cardPaymentListVO may be one object or an array. A single row
							// "{...}" parses as an object and is wrapped as "[{...}]", a
							// one-element array. An array fails the object parse and is kept as it
							// is. Text that parses as neither sends message 1 and returns before
							// the mQuit check.
							try {
								new JSONObject(jsonConnect.getString("cardPaymentListVO"));
								strJsonGubun = "["+jsonConnect.getString("cardPaymentListVO")+"]";
							} catch (JSONException e) {
								try {
									new JSONArray(jsonConnect.getString("cardPaymentListVO"));
									strJsonGubun = jsonConnect.getString("cardPaymentListVO");
								} catch (Exception f) {
									strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
									mQuit = true;
									mHandler.sendEmptyMessage(1);
									return;
								}
							}

							mJsonarr = new JSONArray(strJsonGubun);

							// The rows shown are replaced only when the new result is non-empty. On an
							// empty result the previously loaded rows stay.
							if(mJsonarr.length() > 0) {
								if ((CardPaymentListVO_AL != null)) {
									CardPaymentListVO_AL.clear();
								}
								if ((adapter.mItems != null)) {
									adapter.mItems.clear();
								}
								for (int i = 0; i < mJsonarr.length(); i++) {
									json = mJsonarr.getJSONObject(i);
									info = new CardPaymentListVO();
									// This branch only logs and does not change the row.
									if(FunctionClass.isNullOrBlank(json.getString("OTR_DAY").trim())){
										Log.e("true", json.getString("TR_DAY"));
									}else{
										Log.e("false", json.getString("TR_DAY"));
									}
									info.setTR_DAY(json.getString("TR_DAY"));
									info.setOTR_DAY(json.getString("OTR_DAY"));
									info.setTR_GU(json.getString("TR_GU"));
									info.setTR_GU_NM(json.getString("TR_GU_NM"));
									info.setP_NO(json.getString("p_NO"));
									info.setYUTONG(json.getString("YUTONG"));
									info.setYUTONG_NAME(json.getString("YUTONG_NAME"));
									info.setKUNNR(json.getString("KUNNR"));
									info.setKUNNR_NAME(json.getString("KUNNR_NAME"));
									info.setPARTNER(json.getString("PARTNER"));
									info.setPARTNER_NAME(json.getString("PARTNER_NAME"));
									// Card number and expiry are filled with fixed masked text,
									// not read from the reply, so the detail screen receives the
									// masked values.
									info.setCARD_NO("****-****-****-****");
									info.setYH_YM("**/**");
									info.setHB_MM(json.getString("HB_MM"));
									info.setHB_MM_NM(json.getString("HB_MM_NM"));
									info.setCARD_AMT(json.getString("CARD_AMT"));
									info.setCARD_NM(json.getString("CARD_NM"));
									info.setTR_DATE(json.getString("TR_DATE"));
									info.setOTR_DATE(json.getString("OTR_DATE"));
									info.setUSERID(json.getString("USERID"));
									info.setUSERNAME(json.getString("USERNAME"));
									info.setEMAIL(json.getString("EMAIL"));
									// SMS_NO joins the three parts with hyphens; the parts are
									// also kept separately.
									info.setSMS_NO(json.getString("SMS_NO1")+"-"+json.getString("SMS_NO2")+"-"+json.getString("SMS_NO3"));
									info.setSMS_NO1(json.getString("SMS_NO1"));
									info.setSMS_NO2(json.getString("SMS_NO2"));
									info.setSMS_NO3(json.getString("SMS_NO3"));
									info.setTID(json.getString("TID"));
									
									CardPaymentListVO_AL.add(info);
									
									// Adapter item i is built from list entry i, so a list
									// position indexes the same row in CardPaymentListVO_AL. The
									// row index is also passed to getListItemColorFlag.
									adapter.addItem(new IconTextItem(
											CardPaymentListVO_AL.get(i).getTR_GU_NM(),	// TR_GU_NM	구분
											CardPaymentListVO_AL.get(i).getTR_DAY(),	// TR_DAY	거래일		 
											CardPaymentListVO_AL.get(i).getKUNNR_NAME(),// KUNNR_NAME		약국
											CardPaymentListVO_AL.get(i).getPARTNER_NAME(),// PARTNER_NAME	조제사
											CardPaymentListVO_AL.get(i).getP_NO(),// p_NO				처방번호
											FunctionClass.makeStringWithComma(CardPaymentListVO_AL.get(i).getCARD_AMT()),// CARD_AMT		결재금액
											CardPaymentListVO_AL.get(i).getHB_MM_NM(),
											CardPaymentListVO_AL.get(i).getCARD_NM(),
											FunctionClass.getListItemColorFlag(i)));
								}
								// Marks success so that what 0 is sent, telling mHandler to bind
								// the adapter and click listener on the UI thread.
								mQuit = false;
							} else {
								strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
								mQuit = true;
								mHandler.sendEmptyMessage(1);
							}
							
						} else {
							strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
							mQuit = true;
							mHandler.sendEmptyMessage(1);
						}
						break;
					}

				} catch(JSONException e) {
					strErr = e.getMessage();
					mHandler.sendEmptyMessage(1);
				}
				if (!mQuit) {
					mHandler.obtainMessage(0, this).sendToTarget();
				}
			} catch (Exception e) {
				Log.e("ActChartView Exception", e.toString());
				strErr = "조회 오류 : " + e.toString();
				mHandler.sendEmptyMessage(1);
			}

		}
	}

	/**************************************************************************************
	 * 	@DESC    HANDLER
	 **************************************************************************************/
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The progress dialog is dismissed for every message, success or error.
			mProgress.dismiss();
			if (msg.what == 0) {
				try {
					switch (veiwId) {
					case R.id.btn_card_payment_search:

						// The activity adopts the finished thread's adapter and list together, so
						// the click listener below reads the same rows that are shown.
						adapter = ((ThreadProcess) msg.obj).adapter;
						CardPaymentListVO_AL = ((ThreadProcess) msg.obj).CardPaymentListVO_AL;
						((ListView) findViewById(R.id.card_payment_listview)).setAdapter(adapter);
						((ListView) findViewById(R.id.card_payment_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {

								// A fresh object is put in CardPaymentSearchDetail's static field
								// on each tap, for the detail screen to read once started.
								CardPaymentSearchDetail.cardPaymentListVO = new CardPaymentListVO();
								
								// arg2 is the tapped position, which indexes CardPaymentListVO_AL
								// in the same order as the adapter.
								CardPaymentSearchDetail.cardPaymentListVO.setTR_DAY(CardPaymentListVO_AL.get(arg2).getTR_DAY());
								CardPaymentSearchDetail.cardPaymentListVO.setOTR_DAY(CardPaymentListVO_AL.get(arg2).getOTR_DAY());
								
								CardPaymentSearchDetail.cardPaymentListVO.setTR_GU(CardPaymentListVO_AL.get(arg2).getTR_GU());
								CardPaymentSearchDetail.cardPaymentListVO.setTR_GU_NM(CardPaymentListVO_AL.get(arg2).getTR_GU_NM());
								
								CardPaymentSearchDetail.cardPaymentListVO.setP_NO(CardPaymentListVO_AL.get(arg2).getP_NO());
								CardPaymentSearchDetail.cardPaymentListVO.setYUTONG(CardPaymentListVO_AL.get(arg2).getYUTONG());
								CardPaymentSearchDetail.cardPaymentListVO.setYUTONG_NAME(CardPaymentListVO_AL.get(arg2).getYUTONG_NAME());
								
								CardPaymentSearchDetail.cardPaymentListVO.setKUNNR(CardPaymentListVO_AL.get(arg2).getKUNNR());
								CardPaymentSearchDetail.cardPaymentListVO.setKUNNR_NAME(CardPaymentListVO_AL.get(arg2).getKUNNR_NAME());
								
								CardPaymentSearchDetail.cardPaymentListVO.setPARTNER(CardPaymentListVO_AL.get(arg2).getPARTNER());
								CardPaymentSearchDetail.cardPaymentListVO.setPARTNER_NAME(CardPaymentListVO_AL.get(arg2).getPARTNER_NAME());
								
								CardPaymentSearchDetail.cardPaymentListVO.setCARD_NO(CardPaymentListVO_AL.get(arg2).getCARD_NO());
								CardPaymentSearchDetail.cardPaymentListVO.setYH_YM(CardPaymentListVO_AL.get(arg2).getYH_YM());
								
								CardPaymentSearchDetail.cardPaymentListVO.setHB_MM(CardPaymentListVO_AL.get(arg2).getHB_MM());
								CardPaymentSearchDetail.cardPaymentListVO.setHB_MM_NM(CardPaymentListVO_AL.get(arg2).getHB_MM_NM());
								
								// The amount is kept raw in the list and comma-formatted only for
								// the copy given to the detail screen.
								CardPaymentSearchDetail.cardPaymentListVO.setCARD_AMT(FunctionClass.makeStringWithComma(CardPaymentListVO_AL.get(arg2).getCARD_AMT()));
								CardPaymentSearchDetail.cardPaymentListVO.setCARD_NM(CardPaymentListVO_AL.get(arg2).getCARD_NM());
								
								CardPaymentSearchDetail.cardPaymentListVO.setTR_DATE(CardPaymentListVO_AL.get(arg2).getTR_DATE());
								CardPaymentSearchDetail.cardPaymentListVO.setOTR_DATE(CardPaymentListVO_AL.get(arg2).getOTR_DATE());
								CardPaymentSearchDetail.cardPaymentListVO.setUSERID(CardPaymentListVO_AL.get(arg2).getUSERID());
								CardPaymentSearchDetail.cardPaymentListVO.setUSERNAME(CardPaymentListVO_AL.get(arg2).getUSERNAME());
								CardPaymentSearchDetail.cardPaymentListVO.setEMAIL(CardPaymentListVO_AL.get(arg2).getEMAIL());
								CardPaymentSearchDetail.cardPaymentListVO.setTID(CardPaymentListVO_AL.get(arg2).getTID());
								
								CardPaymentSearchDetail.cardPaymentListVO.setSMS_NO(CardPaymentListVO_AL.get(arg2).getSMS_NO());
								CardPaymentSearchDetail.cardPaymentListVO.setSMS_NO1(CardPaymentListVO_AL.get(arg2).getSMS_NO1());
								CardPaymentSearchDetail.cardPaymentListVO.setSMS_NO2(CardPaymentListVO_AL.get(arg2).getSMS_NO2());
								CardPaymentSearchDetail.cardPaymentListVO.setSMS_NO3(CardPaymentListVO_AL.get(arg2).getSMS_NO3());
								
								Intent intent = new Intent(context,CardPaymentSearchDetail.class);
								startActivity(intent);
							}
						});
						
						break;
					}
				} catch(Exception e) {
					Log.e("Exception",e.toString());
					new AlertDialog.Builder(context)
					.setMessage("조회 결과가 없습니다. \n"+e.toString())
					.setPositiveButton("확인", null).show();
				}
			} else {
				// Message what 1 shows the no-result text followed by whatever strErr holds.
				new AlertDialog.Builder(context)
				.setMessage("조회 결과가 없습니다. \n"+strErr)
				.setPositiveButton("확인", null).show();
			}
		}
	};

}
