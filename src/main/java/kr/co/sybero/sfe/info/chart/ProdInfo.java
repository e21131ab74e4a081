/*
 * Shows three lists for the customer whose ID is in InfoCstmrSearchDetail.CSTMRID: current product
 * entries, future product entries and rival entries, each of which can be added to, edited and
 * deleted. A click stores its view id in the static viewId and then calls getSearchStart. That
 * method shows the shared progress dialog and starts a ThreadProcess, which copies viewId when it
 * is built, does the network work for that id and posts a message carrying the id to mHandler. On
 * the UI thread, mHandler either binds the newly built adapters or reports the delete result and
 * reloads on success. Three static flags decide which lists a search refetches. Popups started
 * with request codes 0, 1 and 2 reload the matching list when they return RESULT_OK.
 */
package kr.co.sybero.sfe.info.chart;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.CheckTextListAdapter;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.InfoProdRegPopup;
import kr.co.sybero.sfe.common.pop.InfoRivalRegPopup;
import kr.co.sybero.sfe.info.InfoCstmrSearchDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProdInfo extends Activity implements View.OnClickListener {

	private int mMenuValue; // 메뉴값

	/**
	 * The most recent worker. A new ThreadProcess captures this value as mPrev when it is built,
	 * so it must be read before it is overwritten with the new thread.
	 */
	private ThreadProcess mThread;

	// ProgressDialog
	public static ProgressDialog mProgress;

	// inputmethodmanager
	private InputMethodManager imm;

	// base qa
	private QuickActionVertical qa;

	/**
	 * Id that onCreateDialog turns into a date picker preset to today; any other id gives a null
	 * dialog.
	 */
	public static final int DATE_DIALOG_ID = 0;
	private int DATE_DIALOG_DIV = 0;

	/**
	 * Groups digits in threes, so 1234567 formats as "1,234,567".
	 */
	public DecimalFormat dec = new DecimalFormat("###,###");

	// 선언부
	private CheckTextListAdapter adapter;
	/**
	 * adapter2 holds the future list (progress suffix "/1") and adapter3 the rival list. Like
	 * adapter, each is replaced by a new instance on the worker thread when its flag is set, and
	 * only mHandler attaches it to its ListView.
	 */
	private CheckTextListAdapter adapter2;
	private CheckTextListAdapter adapter3;

	// 삭제를 위한 선언부
	private AlertDialog.Builder aDialog;
	/**
	 * Parsed body of the last delete response. mHandler reads RESULT1 and RESULT2 from it in each
	 * delete branch.
	 */
	private JSONObject jsonReturn = new JSONObject();
	/**
	 * Slot 0 takes RESULT1, parsed as an integer status where 1 means success; slot 1 takes
	 * RESULT2, the text shown after a failure.
	 */
	private String[] arResult = new String[] { "", "" };
	private int resultCount;
	private String strErr = "";
	/**
	 * Raw delete response string. The worker thread writes it before posting its message, and
	 * mHandler parses it after receiving that message.
	 */
	private String RESULT;
	private AlertDialog ad;
	
	private View view;
	
	/**
	 * Static id of the last clicked view, or btn_search before a programmatic reload.
	 * ThreadProcess copies it when it is constructed, so changes made afterwards do not redirect a
	 * thread that is already running.
	 */
	public static int viewId;
	
	/**
	 * Each flag says whether the next btn_search run refetches its list: current, future or rival.
	 * They are set true before a reload and cleared by mHandler when it binds that list.
	 */
	public static boolean nowProdRevFlag = false;
	public static boolean afterProdRevFlag = false;
	public static boolean prodRivalRevFlag = false;
	
	
	/**
	 * Sets up the header and listeners, and runs the first search only when a customer is
	 * selected.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prod_info_view);
		ActionBar pActionBar = getActionBar();
		if(pActionBar!=null){
			pActionBar.hide();
		}
		// Records this layout as the current chart tab in the shared static. onResume repeats this
		// so the value is restored whenever this screen comes back.
		InfoCstmrSearchDetail.ACT_CHART_TAB = R.layout.prod_info_view;

		((TextView) findViewById(R.id.login_user))
			.setText(Login._SFEG_USERVO.getUSERNAME()+"("+ Login._SFEG_USERVO.getUSERID()+")");

		// Pans the window instead of resizing it when the soft keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// A single dialog, created once here and reused by every getSearchStart call. mHandler
		// dismisses it whenever any message arrives.
		mProgress = new ProgressDialog(this);

		imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

		FunctionClass.getChildViews(this, (LinearLayout) findViewById(R.id.prod_info_view_root));
		
		// Without a customer ID nothing is fetched. With one, all three flags are set so that the
		// first search fills every list.
		if(!FunctionClass.isNullOrBlank(InfoCstmrSearchDetail.CSTMRID)){
			
			nowProdRevFlag = true;
			afterProdRevFlag = true;
			prodRivalRevFlag = true;
			
			// viewId must be set before getSearchStart, because the worker picks its branch from
			// the copy it takes at construction.
			viewId = R.id.btn_search;
			getSearchStart();

		}
		((TextView) findViewById(R.id.tv_client_name))
			.setText("["+InfoCstmrSearchDetail.CLIENT_NAME);
		((TextView) findViewById(R.id.tv_manager_name))
			.setText(InfoCstmrSearchDetail.USERNAME+"]");	
		
		// 처리도구
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_search)).setOnClickListener(this);

		// TOP 탭 ( 기본정보	/ 성향정보 / 경력 / 활동이력 / 기회이력 / 담당자 )
		((Button) findViewById(R.id.tab_basic_info)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_tendency_info)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_career)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_act_history)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_opportunity_history)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_manager)).setOnClickListener(this);

		// 기타처리
		((Button) findViewById(R.id.btn_now_ld_delete)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_now_ld_insert)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_after_ld_delete)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_after_ld_insert)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_rival_delete)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_rival_insert)).setOnClickListener(this);
		((ListView) findViewById(R.id.now_ld_listview)).setOnTouchListener(new View.OnTouchListener() {

			// Stops the outer ScrollView from taking over the drag so the nested list can scroll
			// itself. Returning false lets the ListView still handle the event.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((ScrollView) findViewById(R.id.mScrollView)).requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		((ListView) findViewById(R.id.after_ld_listview)).setOnTouchListener(new View.OnTouchListener() {

			// Same nested-scroll handling for the future list.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((ScrollView) findViewById(R.id.mScrollView)).requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		((ListView) findViewById(R.id.rival_listview)).setOnTouchListener(new View.OnTouchListener() {

			// Same nested-scroll handling for the rival list.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((ScrollView) findViewById(R.id.mScrollView)).requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});		

	}
	
	
	

	/**
	 * Returns true when either the Wi-Fi or the mobile network reports connected. getSearchStart
	 * calls FunctionClass.getNetworkState, not this method.
	 */
	public boolean getNetworkState() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		if (wifi.isConnected() || mobile.isConnected()) {
			return true;
		} else
			return false;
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
	 * Re-reads the header labels from the InfoCstmrSearchDetail statics each time the activity
	 * returns to the foreground, so they show the current values.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		InfoCstmrSearchDetail.ACT_CHART_TAB = R.layout.prod_info_view;
		((TextView) findViewById(R.id.tv_client_name))
			.setText("["+InfoCstmrSearchDetail.CLIENT_NAME);
		((TextView) findViewById(R.id.tv_manager_name))
			.setText(InfoCstmrSearchDetail.USERNAME+"]");
		
	}

	//리스트 검색
	public void getSearchStart() {
		// When offline, only a toast is shown. No thread starts, and viewId keeps the id that was
		// set.
		if (FunctionClass.getNetworkState(this) == false) {
			// 네트워크 오류시 에러메세지
			Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		} else {
			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);
			// The cancel button makes the dialog cancelable and clears mThread, so the next
			// ThreadProcess gets a null mPrev.
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mProgress.setCancelable(true);
					if (mThread != null) {
						mThread = null;
					}
				}
			});
			// The dialog is shown before the thread starts, so it is visible until mHandler
			// receives the thread's message.
			mProgress.show();
			// The field initializers of ThreadProcess run here on the UI thread. They capture
			// viewId and the old mThread before this assignment replaces it.
			mThread = new ThreadProcess();
			mThread.start();
		}
	}

	/**
	 * The back key asks for confirmation instead of closing at once. Other keys fall through to
	 * the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// Only the first key event opens the dialog, so holding the key down does not stack
			// several dialogs.
			if (event.getRepeatCount() == 0) {
				// 처음 호출시
				AlertDialog.Builder aDialog = new AlertDialog.Builder(this);

				aDialog.setTitle("고객정보 창을 닫으시겠습니까?");
				aDialog.setPositiveButton("확인",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// When INTENT_FLAG is set, this finishes with finishFLAG raised.
								// Otherwise close(false) returns to MenuView.
								if(InfoCstmrSearchDetail.INTENT_FLAG){
									InfoCstmrSearchDetail.finishFLAG = true;
									finish();
								}else{
									close(false);
								}
							}
						});

				aDialog.setNegativeButton("취소",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				AlertDialog ad = aDialog.create();
				ad.show();
			}
			// Back is consumed even for repeated events, so the default back action never finishes
			// the activity directly.
			return true;
		}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds the dialog for showDialog ids. Calendar.MONTH is zero-based, which matches what
	 * DatePickerDialog expects.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);

		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDataSetListener, cyear, cmonth,
					cday);
			break;
		}
		return dialog;
	}

	/**
	 * Formats the chosen date as year.MM.dd with zero padding. A zero-based monthOfYear of 2
	 * becomes "03", and a dayOfMonth of 7 becomes "07".
	 */
	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			String tmp = "";
			String tmp2 = "";
			if (monthOfYear + 1 < 10) {
				tmp = "0" + String.valueOf(monthOfYear + 1);
			} else {
				tmp = String.valueOf(monthOfYear + 1);
			}

			if (dayOfMonth < 10) {
				tmp2 = "0" + String.valueOf(dayOfMonth);
			} else {
				tmp2 = String.valueOf(dayOfMonth);
			}

			String retStr = String.valueOf(year) + "." + tmp + "." + tmp2;

		}
	};

	/**
	 * Created on the main thread, so handleMessage runs on the UI thread. what 0 means the worker
	 * finished its branch and arg1 holds the branch id; any other what is a worker exception.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mProgress != null) {
				mProgress.dismiss();
			}

			if (msg.what == 0) {
				try {
					switch (msg.arg1) {
						// A list whose flag was false at search time is bound again to its earlier
						// adapter, because the worker only replaces adapters whose flag is set.
						case R.id.btn_search:
							// Clearing the flag means a later reload refreshes only the lists
							// whose flags are set again.
							nowProdRevFlag = false;		
							((ListView) findViewById(R.id.now_ld_listview)).setAdapter(adapter);
							((ListView) findViewById(R.id.now_ld_listview))
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0,	View arg1, int arg2, long arg3) {
									// A tap opens the edit popup with GUBUN false and that row's
									// values. The values are taken by position in the order the
									// worker built them: ID, name, amount, memo, then SEQ.
									Intent intent = new Intent(ProdInfo.this, InfoProdRegPopup.class);
									intent.putExtra("GUBUN", false);
									intent.putExtra("USERID",InfoCstmrSearchDetail.USERID);
									intent.putExtra("PROGRESS_GBN","0");
									intent.putExtra("PROD_CODE",adapter.getItem(arg2).getData(1));
									intent.putExtra("PROD_NAME",adapter.getItem(arg2).getData(2));
									// The amount is the text already grouped by NumberFormat, not
									// the raw server value.
									intent.putExtra("PROD_INFO_AMT",adapter.getItem(arg2).getData(3));
									intent.putExtra("PROD_INFO_MEMO",adapter.getItem(arg2).getData(4));
									// SEQ is parsed as an int here. A non-numeric value throws
									// inside the click listener, outside the handler's try block.
									intent.putExtra("SEQ",Integer.parseInt(adapter.getItem(arg2).getData(5)));
									// Request code 0 makes onActivityResult reload only the
									// current list.
									startActivityForResult(intent,0);
								}
							});		
							
							// Same binding and row-edit popup for the future list, with
							// PROGRESS_GBN "1" and request code 1.
							afterProdRevFlag = false;
							((ListView) findViewById(R.id.after_ld_listview)).setAdapter(adapter2);
							((ListView) findViewById(R.id.after_ld_listview))
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				
									Intent intent = new Intent(ProdInfo.this, InfoProdRegPopup.class);
									intent.putExtra("GUBUN", false);
									intent.putExtra("USERID",InfoCstmrSearchDetail.USERID);
									intent.putExtra("PROGRESS_GBN","1");
									intent.putExtra("PROD_CODE",adapter2.getItem(arg2).getData(1));
									intent.putExtra("PROD_NAME",adapter2.getItem(arg2).getData(2));
									intent.putExtra("PROD_INFO_AMT",adapter2.getItem(arg2).getData(3));
									intent.putExtra("PROD_INFO_MEMO",adapter2.getItem(arg2).getData(4));
									intent.putExtra("SEQ",Integer.parseInt(adapter2.getItem(arg2).getData(5)));
				
									startActivityForResult(intent, 1);
								}
							});		
							
							// Rival rows hold four values, so SEQ is at position 4. Request code 2
							// reloads only this list.
							prodRivalRevFlag = false;
							((ListView) findViewById(R.id.rival_listview)).setAdapter(adapter3);
							((ListView) findViewById(R.id.rival_listview))
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0,	View arg1, int arg2, long arg3) {
				
									Intent intent = new Intent(ProdInfo.this, InfoRivalRegPopup.class);
									intent.putExtra("GUBUN", false);
									intent.putExtra("USERID",InfoCstmrSearchDetail.USERID);
									intent.putExtra("RIVAL_COMPANY",adapter3.getItem(arg2).getData(1));
									intent.putExtra("RIVAL_PROD_INFO",adapter3.getItem(arg2).getData(2));
									intent.putExtra("RIVAL_MEMO",adapter3.getItem(arg2).getData(3));
									intent.putExtra("SEQ",Integer.parseInt(adapter3.getItem(arg2).getData(4)));
				
									startActivityForResult(intent, 2);
								}
								
								
				
				
							});
							break;
							
							
						// A missing RESULT1 or RESULT2 key, or a RESULT1 that is not an integer,
						// throws into the catch below, which shows the generic retry message.
						case R.id.btn_now_ld_delete:
							jsonReturn = new JSONObject(RESULT);
							resultCount = jsonReturn.length();
		
							Log.e("jsonReturn", jsonReturn.toString());
		
							arResult[0] = jsonReturn.getString("RESULT1");
							arResult[1] = jsonReturn.getString("RESULT2");
		
							if (resultCount == 0) {
								strErr = "등록 웹서비스 연결 실패";
								arResult[0] = "-10";
		
								aDialog = new AlertDialog.Builder(ProdInfo.this).setMessage(strErr).setPositiveButton("확인", null);
								ad = aDialog.show();
							} else {
								Log.e("arResult[0]", arResult[0]);
								Log.e("arResult[1]", arResult[1]);
								// On success, OK sets only this list's flag and points viewId back
								// at btn_search, because viewId still holds the delete button id.
								// The reload then refetches just this list.
								if (Integer.parseInt(arResult[0]) == 1) {
									aDialog = new AlertDialog.Builder(ProdInfo.this).setMessage("현재L/D 품목 및 금액 삭제에 성공했습니다.").setPositiveButton(
											"확인",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													nowProdRevFlag 	= true;
													viewId 			= R.id.btn_search;
													getSearchStart();
												}
											});
									AlertDialog ad = aDialog.create();
									ad.show();
								}else {
									aDialog = new AlertDialog.Builder(ProdInfo.this).setMessage("현재L/D 품목 및 금액 삭제에 실패했습니다."+ "\n"+arResult[1]).setPositiveButton( "확인", null);
									ad = aDialog.show();
								}
							}
						break;
						
						// Same result handling for the future-list delete, refetching only the
						// future list.
						case R.id.btn_after_ld_delete:
							jsonReturn = new JSONObject(RESULT);
							resultCount = jsonReturn.length();
		
							Log.e("jsonReturn", jsonReturn.toString());
		
							arResult[0] = jsonReturn.getString("RESULT1");
							arResult[1] = jsonReturn.getString("RESULT2");
		
							if (resultCount == 0) {
								strErr = "등록 웹서비스 연결 실패";
								arResult[0] = "-10";
		
								aDialog = new AlertDialog.Builder(ProdInfo.this).setMessage(strErr).setPositiveButton("확인", null);
								ad = aDialog.show();
							} else {
								Log.e("arResult[0]", arResult[0]);
								Log.e("arResult[1]", arResult[1]);
								if (Integer.parseInt(arResult[0]) == 1) {
									aDialog = new AlertDialog.Builder(ProdInfo.this).setMessage("향후L/D 품목 및 금액 삭제에 성공했습니다.").setPositiveButton("확인",	new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														afterProdRevFlag 	= true;
														viewId			 	= R.id.btn_search;
														getSearchStart();
													}
											});
								AlertDialog ad = aDialog.create();
								ad.show();
								}else {
									aDialog = new AlertDialog.Builder(ProdInfo.this).setMessage("향후L/D 품목 및 금액 삭제에 실패했습니다."+ "\n"+arResult[1]).setPositiveButton( "확인", null);
									ad = aDialog.show();
								}
							}
						break;
						
						// Same result handling for the rival delete, refetching only the rival
						// list.
						case R.id.btn_rival_delete:
							jsonReturn = new JSONObject(RESULT);
							resultCount = jsonReturn.length();
		
							Log.e("jsonReturn", jsonReturn.toString());
		
							arResult[0] = jsonReturn.getString("RESULT1");
							arResult[1] = jsonReturn.getString("RESULT2");
		
							if (resultCount == 0) {
								strErr = "등록 웹서비스 연결 실패";
								arResult[0] = "-10";
		
								aDialog = new AlertDialog.Builder(ProdInfo.this).setMessage(strErr).setPositiveButton("확인", null);
								ad = aDialog.show();
							} else {
								Log.e("arResult[0]", arResult[0]);
								Log.e("arResult[1]", arResult[1]);
								if (Integer.parseInt(arResult[0]) == 1) {
									aDialog = new AlertDialog.Builder(ProdInfo.this).setMessage("경쟁사현황 삭제에 성공했습니다.").setPositiveButton("확인",	new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														prodRivalRevFlag = true;
														viewId 			 = R.id.btn_search;
														getSearchStart();
													}
												});
								AlertDialog ad = aDialog.create();
								ad.show();
								}else {
									aDialog = new AlertDialog.Builder(ProdInfo.this).setMessage("경쟁사현황 삭제에 실패했습니다."+ "\n"+arResult[1]).setPositiveButton( "확인", null);
									ad = aDialog.show();
								}
							}
						break;
					}
							
				} catch (Exception e) {
					// Any exception while binding or parsing ends in the same retry message that a
					// worker failure produces.
					Log.e("Exception", e.toString());
					aDialog = new AlertDialog.Builder(ProdInfo.this).setMessage("데잠시 후 다시 시도하세요.").setPositiveButton("확인", null);
					ad = aDialog.show();
				}
			}else{
				aDialog = new AlertDialog.Builder(ProdInfo.this).setMessage("데잠시 후 다시 시도하세요.").setPositiveButton("확인", null);
				aDialog.show();
			}
		}
	};

	/**
	 * Finishes this activity and brings MenuView forward. CLEAR_TOP with SINGLE_TOP reuses an
	 * existing MenuView instance and removes the activities above it, and killflag is passed on as
	 * KILL_ACT.
	 */
	private void close(boolean killflag) {
		finish();
		Intent intent = new Intent(this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT",killflag);
		startActivity(intent);
	}

	/**
	 * Does one unit of network work chosen by mViewId and reports back only through mHandler. Its
	 * fields are scratch state reused across the branches.
	 */
	private class ThreadProcess extends Thread {

		private JSONObject json;
		private JSONArray mJsonarr;
		JSONArray regItemList;
		JSONObject regItem;
		int listCount;
		CheckBox cb;

		/**
		 * True when the response key holds a single JSON object and false when it holds an array
		 * or is missing. It is tested again for each list.
		 */
		private Boolean EX_GUBUN_FLAG = true;

		private final int mViewId = viewId;

		/**
		 * Evaluated during construction on the UI thread, before getSearchStart stores this thread
		 * in mThread, so it holds the previous worker.
		 */
		private final Thread mPrev = mThread;
		@Override
		public void run() {
			try {
				// Uses the default locale, so the grouping separator follows the device setting.
				NumberFormat nf = NumberFormat.getNumberInstance();
				// An older worker that is still running is interrupted before this one starts its
				// own work.
				if (mPrev != null && mPrev.isAlive()) {
					mPrev.interrupt();
				}
				
				// The branch is chosen by mViewId, copied from the static viewId when this thread
				// was created, and sent to mHandler in arg1 so both take the same branch.
				switch (mViewId) {

					case R.id.btn_search:
						// 프로그래스 구분( 0:현재, 1:향후)

						if (nowProdRevFlag){
							adapter = new CheckTextListAdapter(ProdInfo.this, R.id.now_ld_listview);
							try{
								// The trailing "/0" is the progress code sent with the customer
								// ID. The future list sends "/1".
								json = JsonClient	.connect2(WebServiceUrl.findInfoSelectProdList+InfoCstmrSearchDetail.CSTMRID+"/0");
								
								// This probe only decides the shape. If the value parses as an
								// object, the server sent one row; anything else, including a
								// missing key, is handled as an array.
								try{
									new JSONObject(json.getString("infoSelectProdListVO"));
									EX_GUBUN_FLAG = true;
								}catch(JSONException e){
									EX_GUBUN_FLAG = false;
								}
								
								if(EX_GUBUN_FLAG){
									JSONObject sfecCSTMR = new JSONObject(json.getString("infoSelectProdListVO"));
									//one JSONObject
									Log.e("infoSelectProdListVO", sfecCSTMR.toString());
									// A single row gets the fixed color flag "true", while array
									// rows take FunctionClass.getListItemColorFlag(i).
									adapter.addItem(new IconTextItem(
											"false"
											,sfecCSTMR.getString("PROD_INFO_ID")
											,sfecCSTMR.getString("MAKTX")
												,nf.format(Double.parseDouble(sfecCSTMR.getString("PROD_INFO_AMT")))
											,sfecCSTMR.getString("PROD_INFO_MEMO")
											,sfecCSTMR.getString("SEQ")
											,sfecCSTMR.getString("PROGRESS_GBN")
											,"true"));
									
								}else{
									// An empty response object leaves the adapter empty. A missing
									// key with a non-empty object makes the JSONArray parse throw
									// into the catch below.
									if (json.length() != 0) {
										//어레이
										JSONArray sfecCSTMR = new JSONArray(json.getString("infoSelectProdListVO"));
										Log.e("infoSelectProdListVO", sfecCSTMR.toString());
										for (int i = 0; i < sfecCSTMR.length(); i++) {
											// PROD_INFO_AMT is parsed as a double and regrouped,
											// so "1234567" becomes "1,234,567". A non-numeric
											// amount throws, and the rows added before it stay in
											// the adapter.
											adapter.addItem(new IconTextItem(
													"false"
													,sfecCSTMR.getJSONObject(i).getString("PROD_INFO_ID")
													,sfecCSTMR.getJSONObject(i).getString("MAKTX")
														,nf.format(Double.parseDouble(sfecCSTMR.getJSONObject(i).getString("PROD_INFO_AMT")))
													,sfecCSTMR.getJSONObject(i).getString("PROD_INFO_MEMO")
													,sfecCSTMR.getJSONObject(i).getString("SEQ")
													,sfecCSTMR.getJSONObject(i).getString("PROGRESS_GBN")
													,FunctionClass.getListItemColorFlag(i)));
										}
									}
								}	
							}catch(Exception e){
								// Failures are only logged. The handler still binds whatever this
								// adapter holds.
								Log.e("nowProdSearchList err", e.toString());
							}
						}
						
						// Same fetch for the future list. Here the adapter is created inside the
						// try block.
						if(afterProdRevFlag){
							try{
								adapter2 = new CheckTextListAdapter(ProdInfo.this, R.id.after_ld_listview);
								json = JsonClient.connect2(WebServiceUrl.findInfoSelectProdList+InfoCstmrSearchDetail.CSTMRID+"/1");
								
								try{
									new JSONObject(json.getString("infoSelectProdListVO"));
									EX_GUBUN_FLAG = true;
								}catch(JSONException e){
									EX_GUBUN_FLAG = false;
								}
								
								if(EX_GUBUN_FLAG){
									JSONObject sfecCSTMR = new JSONObject(json.getString("infoSelectProdListVO"));
									//one JSONObject
									Log.e("infoSelectProdListVO", sfecCSTMR.toString());
									adapter2.addItem(new IconTextItem(
												"false"
												,sfecCSTMR.getString("PROD_INFO_ID")
												,sfecCSTMR.getString("MAKTX")
												,nf.format(Double.parseDouble(sfecCSTMR.getString("PROD_INFO_AMT")))
												,sfecCSTMR.getString("PROD_INFO_MEMO")
												,sfecCSTMR.getString("SEQ")
												,sfecCSTMR.getString("PROGRESS_GBN")
												,"true"));
									
								}else{
									if (json.length() != 0) {
										//어레이
										JSONArray sfecCSTMR = new JSONArray(json.getString("infoSelectProdListVO"));
										Log.e("infoSelectProdListVO", sfecCSTMR.toString());
										for (int i = 0; i < sfecCSTMR.length(); i++) {
											adapter2.addItem(new IconTextItem(
												"false"
												,sfecCSTMR.getJSONObject(i).getString("PROD_INFO_ID")
												,sfecCSTMR.getJSONObject(i).getString("MAKTX")
												,nf.format(Double.parseDouble(sfecCSTMR.getJSONObject(i).getString("PROD_INFO_AMT")))
												,sfecCSTMR.getJSONObject(i).getString("PROD_INFO_MEMO")
												,sfecCSTMR.getJSONObject(i).getString("SEQ")
												,sfecCSTMR.getJSONObject(i).getString("PROGRESS_GBN")
												,FunctionClass.getListItemColorFlag(i)));
										}
									}
								}	
							}catch(Exception e){
								Log.e("afterProdSearchList err", e.toString());
							}
						}
						
						// The rival fetch sends no progress suffix. Each row holds company,
						// product info, memo and SEQ.
						if(prodRivalRevFlag){
						/*************************************************************** 경쟁사 현황  */
							try{
								adapter3 = new CheckTextListAdapter(ProdInfo.this, R.id.rival_listview);
								json = JsonClient.connect2(WebServiceUrl.findInfoSelectProdRivalList+InfoCstmrSearchDetail.CSTMRID);
								
								try{
									new JSONObject(json.getString("infoSelectProdRivalListVO"));
									EX_GUBUN_FLAG = true;
								}catch(JSONException e){
									EX_GUBUN_FLAG = false;
								}
								
								if(EX_GUBUN_FLAG){
									JSONObject sfecCSTMR = new JSONObject(json.getString("infoSelectProdRivalListVO"));
									//one JSONObject
									Log.e("infoSelectProdRivalListVO", sfecCSTMR.toString());
									adapter3.addItem(new IconTextItem(
											"false"
											,sfecCSTMR.getString("RIVAL_COMPANY")
											,sfecCSTMR.getString("RIVAL_PROD_INFO")
											,sfecCSTMR.getString("RIVAL_MEMO")
											,sfecCSTMR.getString("SEQ")
											,"true"));
									
								}else{
									if (json.length() != 0) {
										//어레이
										JSONArray sfecCSTMR = new JSONArray(json.getString("infoSelectProdRivalListVO"));
										Log.e("infoSelectProdRivalListVO", sfecCSTMR.toString());
										for (int i = 0; i < sfecCSTMR.length(); i++) {
											adapter3.addItem(new IconTextItem(
													"false"
													,sfecCSTMR.getJSONObject(i).getString("RIVAL_COMPANY")
													,sfecCSTMR.getJSONObject(i).getString("RIVAL_PROD_INFO")
													,sfecCSTMR.getJSONObject(i).getString("RIVAL_MEMO")
													,sfecCSTMR.getJSONObject(i).getString("SEQ")
													,FunctionClass.getListItemColorFlag(i)));
										}
									}
								}	
							}catch(Exception e){
								Log.e("RivalProdSearchList err", e.toString());
							}
						}
						// A single message is sent after all three fetches, so the handler binds
						// the lists together.
						mHandler.obtainMessage(0, mViewId, 0).sendToTarget();
						break;

					// Builds {"RETURN2List":[{"RESULT1":customer ID,"RESULT2":SEQ},...]} from the
					// checked rows. If children 0 and 2 are checked and the first visible position
					// is 3, the SEQ values come from adapter items 3 and 5.
					case R.id.btn_now_ld_delete:
						try {
							// Only rows that currently have child views are scanned. Child i is
							// the adapter item i rows past the first visible one.
							listCount = ((ListView) findViewById(R.id.now_ld_listview)).getChildCount();
		
							regItemList = new JSONArray();
							json 		= new JSONObject();
							
							for (int i = 0; i < listCount; i++) {
								regItem = new JSONObject();
								cb = (CheckBox) ((ListView) findViewById(R.id.now_ld_listview)).getChildAt(i).findViewById(R.id.check);
		
								if (cb.isChecked()) {
									regItem.put("RESULT1", InfoCstmrSearchDetail.CSTMRID);
									// child index is relative to the first visible row
									regItem.put("RESULT2", adapter.getItem(((ListView) findViewById(R.id.now_ld_listview)).getFirstVisiblePosition() + i).getData(5)); //SEQ
									regItemList.put(regItem);
								}
							}
							
							json.put("RETURN2List", regItemList);
							Log.e("ProdDeleteList", regItemList.toString());
							Log.e("json.getString()", json.toString());
		
							
							// The response is kept in RESULT for the handler. mViewId in arg1
							// routes the handler to the matching delete branch.
							RESULT = JsonClient.sendHttpPost(WebServiceUrl.InfoCstmrDeleteProd, json);
						
							mHandler.obtainMessage(0, mViewId, 0).sendToTarget();
						} catch (Exception e) {
		
							Log.e("nowProdDeleteList err", e.toString());
							// what 1 makes the handler show the generic retry message.
							mHandler.sendEmptyMessage(1);
						}

						break;

					// Same delete flow for the future list, using the same delete endpoint.
					case R.id.btn_after_ld_delete:
						try {
							listCount = ((ListView) findViewById(R.id.after_ld_listview)).getChildCount();
		
							regItemList = new JSONArray();
							json 		= new JSONObject();

							for (int i = 0; i < listCount; i++) {
								regItem = new JSONObject();
								cb = (CheckBox) ((ListView) findViewById(R.id.after_ld_listview)).getChildAt(i).findViewById(R.id.check);
		
								if (cb.isChecked()) {
									regItem.put("RESULT1", InfoCstmrSearchDetail.CSTMRID);
									// child index is relative to the first visible row
									regItem.put("RESULT2", adapter2.getItem(((ListView) findViewById(R.id.after_ld_listview)).getFirstVisiblePosition() + i).getData(5)); //SEQ
									
									regItemList.put(regItem);
								}
							}
							json.put("RETURN2List", regItemList);
							Log.e("ProdDeleteList", regItemList.toString());
							Log.e("json.getString()", json.toString());
		
							
							RESULT = JsonClient.sendHttpPost(WebServiceUrl.InfoCstmrDeleteProd, json);
		
							mHandler.obtainMessage(0, mViewId, 0).sendToTarget();
		
						} catch (Exception e) {
		
							Log.e("afterProdDeleteList err", e.toString());
							mHandler.sendEmptyMessage(1);
						}
		
						break;

					// Rival deletes use their own endpoint, and SEQ is taken from position 4.
					case R.id.btn_rival_delete:
						try {
							listCount = ((ListView) findViewById(R.id.rival_listview)).getChildCount();
		
							regItemList = new JSONArray();
							json 		= new JSONObject();
						
		
							for (int i = 0; i < listCount; i++) {
								regItem = new JSONObject();
								cb = (CheckBox) ((ListView) findViewById(R.id.rival_listview)).getChildAt(i).findViewById(R.id.check);
		
								if (cb.isChecked()) {
									regItem.put("RESULT1", InfoCstmrSearchDetail.CSTMRID);
									regItem.put("RESULT2", adapter3.getItem(((ListView) findViewById(R.id.rival_listview)).getFirstVisiblePosition() + i).getData(4)); //SEQ
									regItemList.put(regItem);
								}
							}
							json.put("RETURN2List", regItemList);
							Log.e("rivalProdDeleteList", regItemList.toString());
							Log.e("json.getString()", json.toString());
		
							
							RESULT = JsonClient.sendHttpPost(WebServiceUrl.InfoCstmrDeleteProdRival, json);
		
							mHandler.obtainMessage(0, mViewId, 0).sendToTarget();
		
						} catch (Exception e) {
		
							Log.e("rivalProdDeleteList err", e.toString());
							mHandler.sendEmptyMessage(1);
						}
		
						break;

				}
			} catch (Exception e) {
				Log.e("CstmrChartView_ProdInfo Exception", e.toString());
				mHandler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Every click, including tab switches, overwrites the static viewId before the switch runs.
	 */
	@Override
	public void onClick(View v) {
		// Counts the checked rows among the visible children for the delete buttons. Zero means
		// nothing is sent.
		int CNT = 0;
		view = v;
		viewId = v.getId();
		
		switch (viewId) {

			case R.id.btn_home:
				FunctionClass.btnLogoutHome(this, false,false);
				break;
	
			case R.id.btn_logout:
				FunctionClass.btnLogoutHome(this, true,true);
				break;
				
			case R.id.btn_back:
				if (InfoCstmrSearchDetail.INTENT_FLAG) {
					InfoCstmrSearchDetail.finishFLAG = true;
					finish();
				} else {
					close(false);
				}
				break;
	
			// Each tab starts its activity and finishes this one. The basic-info tab first sets
			// finishFLAG to false.
			case R.id.tab_basic_info: {
				InfoCstmrSearchDetail.finishFLAG = false;
				Intent intent = new Intent(this, InfoCstmrSearchDetail.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				finish();
			}
				break;
			case R.id.tab_tendency_info: {
				Intent intent = new Intent(this, TendencyInfo.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				finish();
			}
				break;
		
			case R.id.tab_act_history: {
				Intent intent = new Intent(this, InfoActHistory.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				finish();
			}
				break;

			// A manual search refetches all three lists.
			case R.id.btn_search:
				nowProdRevFlag 		= true;
				afterProdRevFlag 	= true;
				prodRivalRevFlag 	= true;
				
				getSearchStart();
				break;
				
			case R.id.tab_opportunity_history: {
				Intent intent = new Intent(this, OpportunityHistory.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				finish();
			}
			break;
			case R.id.tab_career: {
				Intent intent = new Intent(this, CareerInfo.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				finish();
			}
			break;
			// Unlike the other tabs, the manager tab does not finish this activity, so it stays on
			// the back stack.
			case R.id.tab_manager: {
				Intent intent = new Intent(this, InfoManager.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			break;
			// OK calls getSearchStart while viewId still holds btn_now_ld_delete, so the worker
			// runs the delete branch. Any click in between would change the branch.
			case R.id.btn_now_ld_delete:
				int listCount = ((ListView) findViewById(R.id.now_ld_listview)).getChildCount();

				for (int i = 0; i < listCount; i++) {
					CheckBox cb = (CheckBox) ((ListView) findViewById(R.id.now_ld_listview)).getChildAt(i).findViewById(R.id.check);

					if (cb.isChecked()) {
						CNT++;
					}
				}

				if (CNT == 0) {
					aDialog = new AlertDialog.Builder(this).setMessage("삭제할 항목이 없습니다.").setPositiveButton("확인",null);
					aDialog.show();
				}else{
						aDialog = new AlertDialog.Builder(this);
						aDialog.setTitle("선택항목을 삭제하시겠습니까?");
						aDialog.setPositiveButton("확인",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											getSearchStart();
										}
									}).show();
				}
				break;
	
			// Needs a selected customer. It opens the popup in add mode (GUBUN true) with no row
			// data, and request code 0 reloads the current list on RESULT_OK.
			case R.id.btn_now_ld_insert:
				if(FunctionClass.isNullOrBlank(InfoCstmrSearchDetail.CSTMRID)){ // 고객이 없는 경우
					aDialog = new AlertDialog.Builder(this).setMessage("고객이 선택되어 있지 않습니다. 고객을 먼저 선택하세요.").setPositiveButton("확인",null);
					aDialog.show();
				}else{
					Intent intent = new Intent(this,	InfoProdRegPopup.class);
					intent.putExtra("GUBUN",	true);
					intent.putExtra("USERID",InfoCstmrSearchDetail.USERID);
					intent.putExtra("PROGRESS_GBN","0");
					startActivityForResult(intent,0);
					overridePendingTransition(R.anim.fade, R.anim.hold);
				}
				break;
	 
			// Same check-count-and-confirm flow for the future list. OK relies on viewId still
			// being btn_after_ld_delete.
			case R.id.btn_after_ld_delete:			
				int listCount2 = ((ListView) findViewById(R.id.after_ld_listview)).getChildCount();

				for (int i = 0; i < listCount2; i++) {
					CheckBox cb = (CheckBox) ((ListView) findViewById(R.id.after_ld_listview)).getChildAt(i).findViewById(R.id.check);
	
					if (cb.isChecked()) {
						CNT += 1;
					}
				}
	
				if (CNT == 0) {
					aDialog = new AlertDialog.Builder(this).setMessage("삭제할 항목이 없습니다.").setPositiveButton( "확인", null);
					aDialog.show();
				}else {
						ad = new AlertDialog.Builder(this).setMessage("선택항목을 삭제하시겠습니까?").setPositiveButton("확인",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										getSearchStart();
									}
								}).show();
				}
				break;
	
			// Add mode for the future list with PROGRESS_GBN "1". Request code 1 reloads that
			// list.
			case R.id.btn_after_ld_insert:
				if(FunctionClass.isNullOrBlank(InfoCstmrSearchDetail.CSTMRID)){ // 고객이 없는 경우
					aDialog = new AlertDialog.Builder(this).setMessage("고객이 선택되어 있지 않습니다. 고객을 먼저 선택하세요.").setPositiveButton("확인",null);
					aDialog.show();
				}else{
					Intent intent = new Intent(this, InfoProdRegPopup.class);
					intent.putExtra("GUBUN", true);
					intent.putExtra("USERID",InfoCstmrSearchDetail.USERID);
					intent.putExtra("PROGRESS_GBN","1");
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.fade, R.anim.hold);
				}
				break;
	
			// Same check-count-and-confirm flow for rival rows. OK relies on viewId still being
			// btn_rival_delete.
			case R.id.btn_rival_delete:
				int listCount3 = ((ListView) findViewById(R.id.rival_listview)).getChildCount();
	
				for (int i = 0; i < listCount3; i++) {
					CheckBox cb = (CheckBox) ((ListView) findViewById(R.id.rival_listview)).getChildAt(i).findViewById(R.id.check);
	
					if (cb.isChecked()) {
						CNT += 1;
					}
				}
	
				if (CNT == 0) {
					aDialog = new AlertDialog.Builder(this).setMessage("삭제할 항목이 없습니다.").setPositiveButton("확인",null);
					aDialog.show();
				}else {
						ad = new AlertDialog.Builder(this).setMessage("선택항목을 삭제하시겠습니까?").setPositiveButton("확인",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,	int which) {
										getSearchStart();
									}
								}).show();
				}

				break;
	
			// Add mode for a rival entry. Request code 2 reloads the rival list.
			case R.id.btn_rival_insert:
				if(FunctionClass.isNullOrBlank(InfoCstmrSearchDetail.CSTMRID)){ // 고객이 없는 경우
					aDialog = new AlertDialog.Builder(this).setMessage("고객이 선택되어 있지 않습니다. 고객을 먼저 선택하세요.").setPositiveButton("확인",null);
					aDialog.show();
				}else{
					Intent intent = new Intent(this, InfoRivalRegPopup.class);
					intent.putExtra("GUBUN", true);
					intent.putExtra("USERID",InfoCstmrSearchDetail.USERID);
					startActivityForResult(intent, 2);
					overridePendingTransition(R.anim.fade,R.anim.hold);
				}
				break;
		}
	}

	/**
	 * Only RESULT_OK triggers a reload. The request code picks the list flag, and viewId is reset
	 * to btn_search so the worker runs a search.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				nowProdRevFlag = true;
				// Without a selected customer the flag is set but nothing is fetched.
				if (!FunctionClass.isNullOrBlank(InfoCstmrSearchDetail.CSTMRID)){
					viewId 		= R.id.btn_search;
					getSearchStart();
				}
				break;
			case 1:
				afterProdRevFlag = true;
				if (!FunctionClass.isNullOrBlank(InfoCstmrSearchDetail.CSTMRID)){
					viewId 		= R.id.btn_search;
					getSearchStart();
				}
				break;
			case 2:
				prodRivalRevFlag = true;
				if (!FunctionClass.isNullOrBlank(InfoCstmrSearchDetail.CSTMRID)){
					viewId 		= R.id.btn_search;
					getSearchStart();
				}
				break;
			}
		}
	}
}
