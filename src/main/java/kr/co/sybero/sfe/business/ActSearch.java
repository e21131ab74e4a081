/*
 * Shows one user's activity list for a chosen day and lets the user copy, delete or edit their own
 * activities. Every request runs the same way: a handler sets the static viewId, getSearchStart
 * shows the progress dialog and starts a ThreadProcess, and the worker branches on viewId. The
 * worker leaves its results in shared fields (SD, SFEA_ACT_AL, RESULT, strErr, mStop) and posts
 * message 0 for success or 1 for failure to mHandler. mHandler branches on viewId again to update
 * the screen. The first load chains two requests: viewId 9999 fetches the server dates, and its
 * handler then switches viewId to the search id and fetches the list; a successful copy or delete
 * likewise ends with a fresh search.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Calendar;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.ActionItemVertical;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.ConResultSearchPopup;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One click handler serves every button; the clicked id is stored in the static viewId, which
 * later picks both the worker branch and the handler branch, so any path that calls getSearchStart
 * must set viewId first.
 */
public class ActSearch extends Activity implements View.OnClickListener {

	
	private Intent intent;
	// 다이알로그 객체
	private ProgressDialog mProgress;

	private int PCNT = 0;
	private int GPS_CHK = 0;
	public boolean isInit = false;

	/**
	 * Rows of the current result; the search branch swaps in a new list on the worker thread, and
	 * the handler wraps it in a new adapter when message 0 arrives.
	 */
	private ArrayList<SFEA_ACT> SFEA_ACT_AL = new ArrayList<SFEA_ACT>();
	/**
	 * Parsed reply of a copy or delete post, read for its RESULT1 and RESULT2 keys.
	 */
	private JSONObject jsonReturn = new JSONObject();

	private AlertDialog.Builder aDialog;
	private AlertDialog ad;

	/**
	 * Raw reply body from the copy or delete post; the handler parses it on the main thread.
	 */
	private String RESULT;
	private int resultCount;
	/**
	 * Index 0 holds the RESULT1 status, where 1 means success; index 1 holds the RESULT2 text
	 * shown when the call fails.
	 */
	private String[] arResult = { "", "" };
	private View view;
	
	private final Context context = this;
	private int listCount;
	/**
	 * Message the worker leaves for the handler, either an exception text or a no-result notice
	 * from the search branch.
	 */
	private String strErr = "";
	/**
	 * Set by the search branch when the reply held no usable rows; the handler then shows strErr
	 * instead of building the list.
	 */
	private boolean mStop = false;			//스레드 정지 플레그

	private QuickActionVertical qa;
	
	/**
	 * Set to the logged-in user id just before the manager popup opens; onResume compares it with
	 * the shown manager code and searches again when they differ.
	 */
	String tempUserId="";	//지역장 otl 선택시 아이디값 임시저장 
	public Adapter_ActList ActItemAdapter;

	/**
	 * Server-side dates filled by the 9999 branch; TODAY is compared with picked dates as an
	 * eight-digit integer, so with digits ordered year, month, day, any earlier day gives a
	 * smaller number.
	 */
	public static ServerDate SD = new ServerDate();

	public static final int DATE_DIALOG_ID = 0;
	/**
	 * When true, the first load shows strRevDate instead of the server's today and then clears the
	 * flag.
	 */
	public static boolean isIntent = false; // 외부 클래스에서 Intent Mode 구분
	/**
	 * Expected as eight digits, because the handler cuts it at positions 4 and 6 to build the
	 * dotted date.
	 */
	public static String strRevDate;	// Intent 받기 날자값 구분
	/**
	 * 9999 selects the server-date fetch; any other value is the id of the button whose action is
	 * running.
	 */
	public static int viewId = 0;
	public static boolean isChecked = true; // 선택 셀렉트박스
	public static ListView mListView;

	public static Button btn_act_manager;
	public static TextView txt_act_manager_code_set;

	/**
	 * Activities currently checked in the list; this class only reads it for copy and delete, and
	 * the search branch replaces it with an empty list so old checks are dropped.
	 */
	public static ArrayList<ActCheckItemVO> ActCheckItemVO_AL;

	public static IconTextListAdapter adapter;
	private ToggleButton tb;
	public static int pos;
	public static int mMenuValue;
	/**
	 * Taken from the first row of each search reply and copied into every row and into the
	 * ConInsert intent.
	 */
	public static String RADIUS;	//GPS 인식반경.


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_search_view);

		// One progress dialog is reused by every request; onResume checks isShowing on it to avoid
		// starting a second load.
		mProgress = new ProgressDialog(context);

		// to hide an action bar.
		final ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}

		// Get Resource Button and TextBox
		((TextView) findViewById(R.id.login_user)).setText(Login._SFEG_USERVO
				.getUSERNAME() + "(" + Login._SFEG_USERVO.getUSERID() + ")");
		btn_act_manager = (Button) findViewById(R.id.btn_act_manager);
		btn_act_manager.setText(Login._SFEG_USERVO.getUSERNAME());
		txt_act_manager_code_set = (TextView) findViewById(R.id.txt_act_manager_code_set);
		txt_act_manager_code_set.setText(Login._SFEG_USERVO.getUSERID());

		mListView = (ListView) findViewById(R.id.act_search_listview);

		((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_act_manager)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_act_search)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		((TextView) findViewById(R.id.btn_act_sort)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_act_date)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_act_modify)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_act_copy)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_delete)).setOnClickListener(this);

		((Button) findViewById(R.id.btn_con_total_search))
				.setOnClickListener(this);

		// The total-search button is shown only to users whose MANAGER_GBN is "Y".
		if (Login._SFEG_USERVO.getMANAGER_GBN().equals("Y")) {
			((Button) findViewById(R.id.btn_con_total_search))
					.setVisibility(View.VISIBLE);
		} else {
			((Button) findViewById(R.id.btn_con_total_search))
					.setVisibility(View.GONE);
		}
		
		isInit = true;
		FunctionClass.menuLogReg(getClass().getName(), Login.bMenuLogUse);		// 접속로그 저장

		// An empty date button means the server dates have not been loaded yet; viewId 9999 makes
		// the worker fetch them, and the handler then continues with the list search.
		if (FunctionClass.isNullOrBlank((((Button) findViewById(R.id.btn_act_date)).getText().toString())) ) {
			viewId=9999;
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

	@Override
	protected void onResume() {

		super.onResume();

		if (FunctionClass.isNullOrBlank((((Button) findViewById(R.id.btn_act_date)).getText().toString())) ) {
			// A fetch already under way, e.g. started in onCreate, is not started again.
			if (!mProgress.isShowing()) {
				viewId=9999;
				getSearchStart();
			}
		} else {
			// The manager code text differs from the id saved when the popup opened, so the list
			// is reloaded for the code now shown.
			if( !tempUserId.equals(txt_act_manager_code_set.getText().toString()) ) {
				viewId=R.id.btn_act_search;
				getSearchStart();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 0 matches the manager popup started from onClick.
		if (resultCode == RESULT_OK && requestCode == 0) {
			if (data != null) {
				try {
					// The chosen person's MANAGER_GBN decides whether the total-search button is
					// visible; if the extra is missing, the trim call throws, the catch logs it,
					// and visibility stays as it was.
					if (data.getExtras().getString("MANAGER_GBN").trim()
							.equals("팀장")
							|| data.getExtras().getString("MANAGER_GBN").trim()
									.equals("사업부장")) {

						((Button) findViewById(R.id.btn_con_total_search))
								.setVisibility(View.VISIBLE);
					} else {
						((Button) findViewById(R.id.btn_con_total_search))
								.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // BACK KEY
			// Only the first key event opens the dialog; returning true also consumes the held
			// repeats, so dialogs do not stack.
			if (event.getRepeatCount() == 0) {
				aDialog = new AlertDialog.Builder(context);
				aDialog.setTitle("일일활동조회 창을 닫으시겠습니까?");
				aDialog.setPositiveButton("확인",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Static dates are reset before closing, so a later launch in
								// intent mode does not keep a stale date.
								staticStringClear();
								ActSearch.this.finish();

							}
						});
				aDialog.setNegativeButton("취소",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				ad = aDialog.create();
				ad.show();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void close() {
		this.finish();
		Intent intent = new Intent(context, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", true);
		startActivity(intent);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// The picker always opens on the device's current date, not on the date shown on the
		// button.
		Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);

		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDataSetListener, cyear, cmonth, cday);
			break;
		}
		return dialog;
	}

	public void onClick(View v) {
		// The id must be stored before any branch runs, because the date listener, the worker and
		// the handler all read viewId later.
		view = v;
		viewId = v.getId();

		switch (viewId) {
		case R.id.btn_home:
			FunctionClass.btnLogoutHome(this, false, false);		// 홈
			break;

		case R.id.btn_logout:
			FunctionClass.btnLogoutHome(this, true, true);		// 로그아웃
			break;

		case R.id.btn_back:
			staticStringClear();
			finish();
			break;

		case R.id.btn_act_date:
			showDialog(DATE_DIALOG_ID);
			break;

		case R.id.btn_act_manager:
			tempUserId = Login._SFEG_USERVO.getUSERID();
			intent = new Intent(context, ManagerSearchPopup.class);
			// This one user id sends a different GUBUN value; all other users send this layout id
			// together with their ZZJKC and ORGEH codes.
			if (tempUserId.trim().equals("citdev")) {
				intent.putExtra("GUBUN",1030913);
			} else {
				intent.putExtra("GUBUN",R.layout.act_search_view);
				intent.putExtra("ZZJKC", Login._SFEG_USERVO.getZZJKC());
				intent.putExtra("ORGEH", Login._SFEG_USERVO.getORGEH());
			}
			// Request code 0 is the value onActivityResult checks.
			startActivityForResult(intent, 0);
			break;

		case R.id.btn_act_sort:

			// The sort options only change the label; the search branch maps the label to a server
			// ORDERBY value, and no search starts here, so the new order applies at the next
			// search.
			ActionItemVertical sort1 = new ActionItemVertical();
			sort1.setTitle("도착시간순");
			sort1.setIcon(getResources().getDrawable(R.drawable.point_04));
			sort1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					((TextView) findViewById(R.id.btn_act_sort))
							.setText("도착시간순");
					qa.dismiss();
				}
			});
			ActionItemVertical sort2 = new ActionItemVertical();
			sort2.setTitle("Call구분순");
			sort2.setIcon(getResources().getDrawable(R.drawable.point_04));
			sort2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					((TextView) findViewById(R.id.btn_act_sort))
							.setText("Call구분순");
					qa.dismiss();

				}
			});
			ActionItemVertical sort3 = new ActionItemVertical();
			sort3.setTitle("GPS수신일시");
			sort3.setIcon(getResources().getDrawable(R.drawable.point_04));
			sort3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					((TextView) findViewById(R.id.btn_act_sort))
							.setText("GPS수신일시");
					qa.dismiss();

				}
			});
			ActionItemVertical sort4 = new ActionItemVertical();
			sort4.setTitle("생성일시");
			sort4.setIcon(getResources().getDrawable(R.drawable.point_04));
			sort4.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					((TextView) findViewById(R.id.btn_act_sort))
							.setText("생성일시");
					qa.dismiss();
				}
			});
			qa = new QuickActionVertical(v);
			qa.addActionItem(sort1);
			qa.addActionItem(sort2);
			qa.addActionItem(sort3);
			qa.addActionItem(sort4);
			qa.show();
			break;
			
		case R.id.btn_delete:
			// Delete needs at least one checked item, and the manager code shown must be the
			// logged-in user's id.
			if (ActCheckItemVO_AL != null && (ActCheckItemVO_AL.size() > 0)) {
				if (Login._SFEG_USERVO.getUSERID().equals(
						txt_act_manager_code_set.getText().toString())) {
					String strList = "";
					for (int i = 0; i < ActCheckItemVO_AL.size(); i++) {
						strList = strList
								+ "* "
								+ ActCheckItemVO_AL.get(i).getCLIENT_CSTMR()
								+ "\n";
					}
					new AlertDialog.Builder(context)
							.setTitle("활동 삭제")
							.setMessage(
									strList
											+ "\n\n"
											+ Integer
													.toString(ActCheckItemVO_AL
															.size())
											+ "개 활동을 삭제하시겠습니까?")
							.setPositiveButton("확인",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {
											// viewId still holds the delete id, so the worker
											// posts the delete for the checked items.
											getSearchStart();
										}
									})
							.setNegativeButton("취소",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {
										}
									}).show();
				} else {
					new AlertDialog.Builder(context)
							.setMessage("※ 본인 활동만 삭제할 수 있습니다.")
							.setNeutralButton(
									"확인",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {
										}
									}).show();
				}
			} else {
				new AlertDialog.Builder(context)
						.setMessage("삭제할 활동을 선택하십시오.")
						.setPositiveButton("확인", null)
						.show();
			}
			break;

		case R.id.btn_act_copy:
			// Copy follows the same checks as delete, but confirming only opens the date picker;
			// the actual copy starts from onDateSet, because viewId still holds the copy id.
			if (ActCheckItemVO_AL != null && (ActCheckItemVO_AL.size() > 0)) {
				if (Login._SFEG_USERVO.getUSERID().equals(
						txt_act_manager_code_set.getText().toString())) {
					String strList = "";
					for (int i = 0; i < ActCheckItemVO_AL.size(); i++) {
						strList = strList
								+ "* "
								+ ActCheckItemVO_AL.get(i).getCLIENT_CSTMR()
								+ "\n";
					}
					new AlertDialog.Builder(context)
							.setTitle("활동 복사")
							.setMessage(
									strList
											+ "\n\n"
											+ Integer
													.toString(ActCheckItemVO_AL
															.size())
											+ "개 활동을 복사하시겠습니까?")
							.setPositiveButton("확인",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {
											showDialog(DATE_DIALOG_ID);
								
										}
									})
							.setNegativeButton("취소",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {
										}
									}).show();

				} else {
					new AlertDialog.Builder(context)
							.setMessage("※ 본인 활동만 복사할 수 있습니다.")
							.setNeutralButton(
									"확인",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {
										}
									}).show();
				}
			} else {
				new AlertDialog.Builder(context)
						.setMessage("복사할 활동을 선택하십시오.")
						.setPositiveButton("확인", null)
						.show();
			}
			break;
		case R.id.btn_act_modify:
			if (Login._SFEG_USERVO.getUSERID().equals(
					txt_act_manager_code_set.getText().toString())) {
				try {
					// The button date and server today are compared as yyyymmdd integers; a
					// negative difference means the shown day is in the past.
					int resultDays = Integer.parseInt(FunctionClass
							.getFormatday_YYYYMMDD(((Button) findViewById(R.id.btn_act_date)).getText().toString()))
							- Integer.parseInt(SD.getTODAY());
					if (resultDays < 0) {
						new AlertDialog.Builder(context)
								.setMessage("과거 활동은 수정할 수 없습니다.")
								.setNeutralButton("확인",new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
											}
										}).show();
					} else {
						// The edit screen receives its mode and date through its own static
						// fields, not through intent extras.
						ActInsertMulti.isIntent=true;
						ActInsertMulti.strACT_DATE=FunctionClass.getFormatday_YYYYMMDD(((Button)findViewById(R.id.btn_act_date)).getText().toString());
						ActInsertMulti.isModify = true;
						Intent intent2 = new Intent(context, ActInsertMulti.class);
						startActivity(intent2);
					}
				} catch (Exception ex) {
					new AlertDialog.Builder(context)
							.setMessage("수정버튼 오류 : " + ex.toString())
							.setNeutralButton("확인",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
										}
									}).show();
				}

			} else {
				new AlertDialog.Builder(context)
						.setMessage("※ 본인 활동만 수정할 수 있습니다.")
						.setNeutralButton("확인",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								}).show();
			}

			break;
		case R.id.btn_act_search:
			getSearchStart();
			break;
		case R.id.btn_con_total_search:

			Intent intent1 = new Intent(context, ConResultSearchPopup.class);
			// Passes the shown date to the popup in yyyymmdd form.
			intent1.putExtra(
					"ACT_DATE",
					FunctionClass.getFormatday_YYYYMMDD(((Button) findViewById(R.id.btn_act_date)).getText().toString()));
			startActivity(intent1); // ConResultSearchPopup
			break;
		}
	}

	/**
	 * **********************************************************************
	 * 날자 선택
	 * **********************************************************************
	 */
	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			String tmp = "";
			String tmp2 = "";

			// The picker's month is zero-based, so one is added; month and day are padded to two
			// digits, for example month index 2 and day 5 give "03" and "05".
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

			// Built in the dotted "yyyy.mm.dd" form that getFormatday_YYYYMMDD turns back into
			// eight digits elsewhere.
			String date_selected = String.valueOf(year) + "." + tmp + "."
					+ tmp2;
			// In copy mode the picked date is the copy target: a past date is refused and the
			// button is left unchanged.
			if (viewId == R.id.btn_act_copy ) {
				int resultDays = Integer.parseInt(FunctionClass
						.getFormatday_YYYYMMDD(date_selected)) - Integer.parseInt(SD.getTODAY());
				if (resultDays < 0) {
					// 날자입력시 과거일 발생
					new AlertDialog.Builder(context)
							.setMessage("과거일로 복사할 수 없습니다.")
							.setNeutralButton("확인",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
										}
									}).show();
				} else {
					((Button) findViewById(R.id.btn_act_date)).setText(date_selected);
					getSearchStart();
				}
			} else {
				((Button) findViewById(R.id.btn_act_date)).setText(date_selected);
				viewId=R.id.btn_act_search;
				getSearchStart();
			}
		}
	};

	public void getSearchStart(){

		// Without a network only a toast is shown; no dialog opens and no thread starts.
		if(!FunctionClass.getNetworkState(context)){
			Toast.makeText(context, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		} else{

			// Only a plain search clears the list at once; copy and delete keep the rows visible
			// until their follow-up search.
			if (viewId == R.id.btn_act_search) {
				listViewClear();
			}
			mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);
			mProgress.setButton("취소",	new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Cancelling makes the dialog dismissable and clears mThread, so the next
					// ThreadProcess has no earlier thread to interrupt.
					mProgress.setCancelable(true);
					mThread = null;
				}
			});
			mProgress.show();
			// The new ThreadProcess copies the current mThread into mPrev while it is being built,
			// before this assignment, so mPrev refers to the previous thread.
			mThread = new ThreadProcess();
			mThread.start();
		}
	}

	private void listViewClear() {
		// The list is emptied in place and a fresh adapter is attached, so old rows disappear
		// before the request returns.
		if (SFEA_ACT_AL != null ){
			SFEA_ACT_AL.clear();
		}
		ActItemAdapter = new Adapter_ActList(this, R.layout.act_search_list_item, SFEA_ACT_AL);
		ActItemAdapter.notifyDataSetChanged();
		((ListView) findViewById(R.id.act_search_listview)).setAdapter(ActItemAdapter);
	}	//------------------- listViewClear

	/*******************************************************************
	 * 통신 스레드
	 ******************************************************************/
	private ThreadProcess mThread;
	
/********************************************************************************
 * STATIC STRING CLEAR
 *******************************************************************************/	
	    private void staticStringClear() {
	    	// Only acts after an intent-mode launch; it resets the passed dates of this class and
	    	// ActInsertMulti to the server's today.
	    	if(isIntent) {
	    		isIntent = false;
	    		strRevDate = SD.getTODAY();
	    		ActInsertMulti.isIntent = false;
	    		ActInsertMulti.strACT_DATE = SD.getTODAY();
	    	}
	    }


/********************************************************************************
 * Thread Process
 *******************************************************************************/
	private class ThreadProcess extends Thread {

		/**
		 * One request entry per checked activity, collected into actPlanList and posted as
		 * ActModifyList.
		 */
		JSONObject actPlan;
		JSONArray actItemList;

		private JSONArray mJsonarr;
		/**
		 * Holds the server reply in the date and search branches and the request body in the copy
		 * and delete branches.
		 */
		private JSONObject json = new JSONObject();
		private Boolean EX_GUBUN_FLAG = true;

		JSONArray actPlanList = new JSONArray();

		/**
		 * Captured while the object is built, before getSearchStart assigns the new thread to
		 * mThread.
		 */
		private final Thread mPrev = mThread;
		/**
		 * Reads viewId and the current texts of the date, sort and manager views when it runs, not
		 * when it was started.
		 */
		public void run() {
			try {
				
				// interrupt a thread while ( in running state ).
				if (mPrev != null && mPrev.isAlive()) {
					mPrev.interrupt();
				}
				

		    	switch (viewId) {
		    	// Copies each dotted and undotted server date into SD; a missing key throws and
		    	// sends message 1 with the exception text.
		    	case 9999:
		    		try {
		    		    json = JsonClient.connect2(WebServiceUrl.getDate);
		    		    SD.setFIRSTDAY(json.getString("FIRSTDAY"));
		    		    SD.setFIRSTDAY_DOT(json.getString("FIRSTDAY_DOT"));
		    		    SD.setNOWMONTH(json.getString("NOWMONTH"));
		    		    SD.setNOWMONTH_DOT(json.getString("NOWMONTH_DOT"));
		    		    SD.setTODAY(json.getString("TODAY"));
		    		    SD.setTODAY_DOT(json.getString("TODAY_DOT"));
		    		    SD.setThreeMonthAgo(json.getString("threeMonthAgo"));
		    		    SD.setThreeMonthAgo_DOT(json.getString("threeMonthAgo_DOT"));
		    		    mHandler.sendEmptyMessage(0);
		    		    
		    		} catch (Exception exx) {
		    			strErr = exx.toString();
		    			mHandler.sendEmptyMessage(1);	
		    		}
		    		break;

		    	case R.id.btn_act_search:
					
					try {
						SFEA_ACT_AL = new ArrayList<SFEA_ACT>();
						ActCheckItemVO_AL = new ArrayList<ActCheckItemVO>();
	
						// Maps the sort label to a server column; "도착시간순" and "GPS수신일시" both give
						// ACT_DTTM, and any other text, including the initial label, gives
						// CREATED.
						String ORDERBY = ((TextView) findViewById(R.id.btn_act_sort)).getText().toString();
	
						if (ORDERBY.equals("도착시간순")) {
							ORDERBY = "ACT_DTTM";
						} else if (ORDERBY.equals("Call구분순")) {
							ORDERBY = "ACT_GBN";
						} else if (ORDERBY.equals("GPS수신일시")) {
							ORDERBY = "ACT_DTTM";
						} else {
							ORDERBY = "CREATED";
						}
	
						// The URL path is the eight-digit date, then the manager code, then
						// ORDERBY, then the fixed "A", separated by slashes.
						json = JsonClient.connect2(WebServiceUrl.getActSearchList_V2 + FunctionClass.getFormatday_YYYYMMDD(((Button)findViewById(R.id.btn_act_date)).getText().toString()) + "/" + txt_act_manager_code_set.getText().toString() + "/" +ORDERBY+"/"+"A");
	
						String strJsonGubun = "";
	
						// sfeaACT may arrive as a single object or as an array; a single object is
						// wrapped in brackets so both parse as an array below.
						try {
							new JSONObject((json.getString("sfeaACT")));
							strJsonGubun = "["+ json.getString("sfeaACT") +"]";
						} catch (JSONException e) {
							try {
								new JSONArray((json.getString("sfeaACT")));
								strJsonGubun = json.getString("sfeaACT");
							} catch (Exception e1) {
								strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
								mStop = true;
							}
						}
	
						// An empty reply object means no activities for that date; break leaves
						// the switch after message 1 has been sent.
						if (json.length() == 0) {
							strErr = ((Button) findViewById(R.id.btn_act_date)).getText().toString() + " 활동내역이 없습니다. 신규등록해주십시오.";
							mStop = true;
							mHandler.sendEmptyMessage(1);
							break;
						} else {
							mStop = false;
						}
	
						boolean isProd = true;
						int Count = 0;
						String PRODH_NAME = "";
						String PRODH_CODE = "";
						// If sfeaACT was neither form, strJsonGubun is still empty, parsing it
						// throws, and the catch replaces strErr with the exception text.
						JSONArray sfeaACT = new JSONArray(strJsonGubun);

						//GPS 인식반경.
						RADIUS = sfeaACT.getJSONObject(0).getString("RADIUS");

						//======================================================
						String strJsonGubun2 = "";
						// Products come only from the first row's _SFEA_PROD, normalized the same
						// way as sfeaACT; if it is neither form, product matching is skipped for
						// every row.
						try {
							new JSONObject(sfeaACT.getJSONObject(0).getString("_SFEA_PROD"));
							strJsonGubun2 = "[" + sfeaACT.getJSONObject(0).getString("_SFEA_PROD") +"]";
						} catch (JSONException e) {
							try {
								new JSONArray(sfeaACT.getJSONObject(0).getString("_SFEA_PROD"));
								strJsonGubun2 = sfeaACT.getJSONObject(0).getString("_SFEA_PROD");
							} catch (Exception e1) {
									isProd = false;
							}
						}
						//======================================================

						for (int i = 0; i < sfeaACT.length(); i++) {
							Count = 0;
							PRODH_NAME = "";
							PRODH_CODE = "";

							if(isProd) {

								JSONArray _SFEA_PROD = new JSONArray(strJsonGubun2);
								for (int j = 0; j < _SFEA_PROD.length(); j++) {
									if ( _SFEA_PROD.getJSONObject(j).getString("ACT_DATE").equals(sfeaACT.getJSONObject(i).getString("ACT_DATE"))				&&
											_SFEA_PROD.getJSONObject(j).getString("ACT_USERID").equals(sfeaACT.getJSONObject(i).getString("ACT_USERID"))			&&
											_SFEA_PROD.getJSONObject(j).getInt("ACT_SEQ") == sfeaACT.getJSONObject(i).getInt("ACT_SEQ")) {

										// The first match supplies the display name, and every
										// match adds its trimmed code plus a comma; three matches
										// with codes A, B and C give "A,B,C,".
										if ((++Count) == 1) {
											PRODH_NAME = _SFEA_PROD.getJSONObject(j).getString("PRODH_NAME");
										}

										PRODH_CODE = PRODH_CODE + _SFEA_PROD.getJSONObject(j).getString("PRODH").trim() + ",";
									}
								}

							}

							SFEA_ACT SFEA_ACTVO = new SFEA_ACT();
							SFEA_ACTVO.setACT_DATE(sfeaACT.getJSONObject(i).getString("ACT_DATE"));
							SFEA_ACTVO.setACT_USERID(sfeaACT.getJSONObject(i).getString("ACT_USERID"));
							SFEA_ACTVO.setACT_SEQ(sfeaACT.getJSONObject(i).getInt("ACT_SEQ"));
							// ACT_GBN "0" is shown as a plan and any other value as other; the
							// consult flag is the string "true" or "false", taken from whether
							// CSLT_CTNT is blank.
							SFEA_ACTVO.setACT_GBN(sfeaACT.getJSONObject(i).getString("ACT_GBN").equals("0") ? "계획" : "기타");
							SFEA_ACTVO.setCLIENTID(sfeaACT.getJSONObject(i).getString("CLIENTID"));
							SFEA_ACTVO.setCSTMRID(sfeaACT.getJSONObject(i).getString("CSTMRID"));
							SFEA_ACTVO.setCOMPANIONID(sfeaACT.getJSONObject(i).getString("COMPANIONID"));
							SFEA_ACTVO.setCOMPANION_NAME(sfeaACT.getJSONObject(i).getString("COMPANION_NAME"));
							SFEA_ACTVO.setCONSULT_YN(FunctionClass.isNullOrBlank(sfeaACT.getJSONObject(i).getString("CSLT_CTNT").trim()) ? "false" : "true");
							SFEA_ACTVO.setACT_PLAN_CODE(sfeaACT.getJSONObject(i).getString("ACT_PLAN_CODE"));
							SFEA_ACTVO.setACT_RESULT_CODE(sfeaACT.getJSONObject(i).getString("ACT_RESULT_CODE"));
							SFEA_ACTVO.setACT_PLAN(sfeaACT.getJSONObject(i).getString("ACT_PLAN"));
							SFEA_ACTVO.setACT_RESULT(sfeaACT.getJSONObject(i).getString("ACT_RESULT"));
							SFEA_ACTVO.setACT_AUTH_GBN(sfeaACT.getJSONObject(i).getString("ACT_AUTH_GBN").equals("1") ? "승인" : "미승인");
							SFEA_ACTVO.setACT_DTTM(sfeaACT.getJSONObject(i).getString("ACT_DTTM"));
							// A filled circle marks a row with a latitude, and an empty circle
							// marks one without.
							SFEA_ACTVO.setGPS(FunctionClass.isNullOrBlank(sfeaACT.getJSONObject(i).getString("LATITUDE")) ? "○" : "●");
							SFEA_ACTVO.setLATITUDE(sfeaACT.getJSONObject(i).getString("LATITUDE"));
							SFEA_ACTVO.setLONGITUDE(sfeaACT.getJSONObject(i).getString("LONGITUDE"));
							SFEA_ACTVO.setCSLT_CTNT(sfeaACT.getJSONObject(i).getString("CSLT_CTNT"));
							SFEA_ACTVO.setPRMS_MTTR(sfeaACT.getJSONObject(i).getString("PRMS_MTTR"));
							SFEA_ACTVO.setPRMS_DATE(sfeaACT.getJSONObject(i).getString("PRMS_DATE"));
							SFEA_ACTVO.setCREATEDBY(sfeaACT.getJSONObject(i).getString("CREATEDBY"));
							SFEA_ACTVO.setCREATED(sfeaACT.getJSONObject(i).getString("CREATED"));
							SFEA_ACTVO.setUPDATEDBY(sfeaACT.getJSONObject(i).getString("UPDATEDBY"));
							SFEA_ACTVO.setUPDATED(sfeaACT.getJSONObject(i).getString("UPDATED"));
							SFEA_ACTVO.setCLIENT_NAME(sfeaACT.getJSONObject(i).getString("CLIENT_NAME"));
							SFEA_ACTVO.setADDRESS(sfeaACT.getJSONObject(i).getString("ADDRESS"));
							SFEA_ACTVO.setCSTMR_NAME(sfeaACT.getJSONObject(i).getString("CSTMR_NAME"));
							SFEA_ACTVO.setLAT(sfeaACT.getJSONObject(i).getString("LAT"));
							SFEA_ACTVO.setLNG(sfeaACT.getJSONObject(i).getString("LNG"));
							SFEA_ACTVO.setRADIUS(RADIUS);

							SFEA_ACTVO.setCONSULTMODYN(sfeaACT.getJSONObject(i).getString("CONSULTMODYN"));

							// With three matches the name becomes the first product's name
							// followed by " 외 2개".
							if (Count > 1) {
								PRODH_NAME = PRODH_NAME + " 외 " + Integer.toString(Count - 1) + "개";
							}
							SFEA_ACTVO.setPRODH_NAME(PRODH_NAME);
							SFEA_ACTVO.setPRODH_CODE(PRODH_CODE);

							//요양기관 세분화
							SFEA_ACTVO.setCLIENT_GBN(sfeaACT.getJSONObject(i).getString("CLIENT_GBN"));
							SFEA_ACTVO.setCLINIC_NM(sfeaACT.getJSONObject(i).getString("CLINIC_NM"));
							SFEA_ACTVO.setCODE_VALUE(sfeaACT.getJSONObject(i).getString("CODE_VALUE"));
							
							SFEA_ACT_AL.add(SFEA_ACTVO);
						}
						// Sent only after every row is built, so the handler never sees a
						// half-filled list.
						mHandler.sendEmptyMessage( 0);
					
					} catch (Exception exx) {
						strErr = exx.toString();
						mHandler.sendEmptyMessage(1);					
				
					}
			
		    		break;
				// Each checked activity is sent with its original key and the target date from the
				// date button, which onDateSet has just set.
				case R.id.btn_act_copy:
					try {
						for (int i = 0; i < ActCheckItemVO_AL.size(); i++) {
						
							actPlan = new JSONObject();
							actPlan.put("ACT_DATE",
									ActCheckItemVO_AL.get(i).getACT_DATE());
							actPlan.put("COPY_ACT_DATE",
									FunctionClass.getFormatday_YYYYMMDD(((Button) findViewById(R.id.btn_act_date)).getText().toString()));
							actPlan.put("ACT_USERID",
									ActCheckItemVO_AL.get(i).getACT_USERID());
							actPlan.put("ACT_SEQ",
									Integer.parseInt(ActCheckItemVO_AL.get(i).getACT_SEQ()));

							actPlanList.put(actPlan);

						}
						
						json.put("ActModifyList", actPlanList);
						// The raw reply string is stored for the handler, which parses RESULT1 and
						// RESULT2 from it.
						RESULT = JsonClient.sendHttpPost( WebServiceUrl.ActCopy, json);
						mHandler.sendEmptyMessage(0);
					} catch (Exception exx) {
						strErr = exx.toString();
						mHandler.sendEmptyMessage(1);
					}
					
					break;
				case R.id.btn_delete:
					
					try {
						// Same request shape as copy, without COPY_ACT_DATE.
						for (int i = 0; i < ActCheckItemVO_AL.size(); i++) {
							
							actPlan = new JSONObject();
							actPlan.put("ACT_DATE",
									ActCheckItemVO_AL.get(i).getACT_DATE());
							
							actPlan.put("ACT_USERID",
									ActCheckItemVO_AL.get(i).getACT_USERID());
							actPlan.put("ACT_SEQ",
									Integer.parseInt(ActCheckItemVO_AL.get(i).getACT_SEQ()));

							actPlanList.put(actPlan);

						}
						
						json.put("ActModifyList", actPlanList);
						RESULT = JsonClient.sendHttpPost( WebServiceUrl.ActDelete, json) ;
						mHandler.sendEmptyMessage(0);
					} catch (Exception exx) {
						strErr = exx.toString();
						mHandler.sendEmptyMessage(1);
					}
					
					break;
		    	}

			
			} catch (Exception e) {
				// Catches anything thrown outside the per-branch catches and reports it through
				// message 1.
				strErr = e.toString();
				mHandler.sendEmptyMessage(1);
			}
			
		}
		
	}


/**
 * Built in a field initializer while the activity is created on the main thread, so its messages
 * run there and may touch views.
 */
public Handler mHandler = new Handler() {
	public void handleMessage(Message msg) {
		// The progress dialog closes for every message, including ones that go on to start another
		// request.
		mProgress.dismiss();
		if (msg.what == 0) {
			try {

		  		switch (viewId) {
		  		// Shows the server's today, or the passed strRevDate when launched in intent mode,
		  		// where the parts at 0–4, 4–6 and 6 onward become year, month and day joined by
		  		// dots; it then starts the list search for that date.
		  		case 9999:

		  			
		  			((Button) findViewById(R.id.btn_act_date)).setText(SD.getTODAY_DOT());
		  			
		  			if(isIntent) {
		  				((Button) findViewById(R.id.btn_act_date)).setText(strRevDate.substring(0, 4) + "." + strRevDate.substring(4, 6) + "." + strRevDate.substring(6));
		  				isIntent = false;
		  			}
		  			viewId=R.id.btn_act_search;
		  			getSearchStart();
		  			
		  			break;
		  		case R.id.btn_act_search:

					// Only a usable result replaces the adapter; tapping a row opens ConInsert
					// with that row and the shared radius.
					if (mStop == false) {
						ActItemAdapter = new Adapter_ActList(ActSearch.this, R.layout.act_search_list_item, SFEA_ACT_AL);

						ActItemAdapter.setMainClass(ActSearch.this);
						((ListView) findViewById(R.id.act_search_listview))
								.setAdapter(ActItemAdapter);
						((ListView) findViewById(R.id.act_search_listview))
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									public void onItemClick(AdapterView<?> parent,
											View view, int position, long id) {

										Intent intent = new Intent(ActSearch.this,
												ConInsert.class);
										intent.putExtra("VIEW_GUBUN_FLAG",
												R.layout.act_search_view);
										ActSearchItemListVO ASLVO_VO = new ActSearchItemListVO(
												SFEA_ACT_AL.get(position));
										intent.putExtra("RADIUS", RADIUS);
										intent.putExtra("ASLVO_VO", ASLVO_VO);
										startActivity(intent);

									}

								});

					} else {
						new AlertDialog.Builder(context).setMessage(strErr)
								.setPositiveButton("확인", null).show();
					}
	
		  			break;
		  		// RESULT1 equal to 1 shows success and reloads the list for the date on the
		  		// button, which is now the copy target; any other number shows RESULT2, and a
		  		// non-numeric value throws into the catch below.
		  		case R.id.btn_act_copy:
					jsonReturn = new JSONObject(RESULT);
					resultCount = jsonReturn.length();
		
					arResult[0] = jsonReturn.getString("RESULT1");
					arResult[1] = jsonReturn.getString("RESULT2");
		
					if (resultCount == 0) {
						strErr = "등록 웹서비스 연결 실패";
						arResult[0] = "-10";
					} else if (Integer.parseInt(arResult[0]) == 1) {
						new AlertDialog.Builder(context)
								.setMessage("활동 복사에 성공했습니다.")
								.setPositiveButton("확인", null).show();
						viewId=R.id.btn_act_search;
						getSearchStart();
					} else {
						new AlertDialog.Builder(context)
								.setMessage("활동 복사에 실패했습니다.\n" + arResult[1])
								.setPositiveButton("확인", null).show();
					}
					break;
				// Same handling as copy, but the reload keeps the date that was already shown.
				case R.id.btn_delete:
					jsonReturn = new JSONObject(RESULT);
					resultCount = jsonReturn.length();
		
					arResult[0] = jsonReturn.getString("RESULT1");
					arResult[1] = jsonReturn.getString("RESULT2");
		
					if (resultCount == 0) {
						strErr = "등록 웹서비스 연결 실패";
						arResult[0] = "-10";
					} else if (Integer.parseInt(arResult[0]) == 1) {
						new AlertDialog.Builder(context)
								.setMessage("활동 삭제에 성공했습니다.")
								.setPositiveButton("확인", null).show();
						viewId=R.id.btn_act_search;
						getSearchStart();
					} else {
						new AlertDialog.Builder(context)
								.setMessage("활동 삭제에 실패했습니다.\n" + arResult[1])
								.setPositiveButton("확인", null).show();
					}
					break;
		  		}
		
			} catch (Exception e) {
				// JSON or parse errors from the reply are shown as the raw exception text.
				new AlertDialog.Builder(context).setMessage(e.toString())
				.setPositiveButton("확인", null).show();
			}

		} else {
			// Search failures appear as a short toast; failures of the date fetch, copy and delete
			// appear as a dialog that must be dismissed.
			if (viewId == R.id.btn_act_search) {
				Toast.makeText(context, strErr, Toast.LENGTH_SHORT).show();
			} else {
				new AlertDialog.Builder(context).setMessage(strErr)
				.setPositiveButton("확인", null).show();
			}
		}
	}
};

}
