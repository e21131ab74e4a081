/*
 * Shows a client's activity history for a date range. On open, a worker thread fetches server
 * dates, the start and end fields are set to one month ago and today, and, when a client code is
 * already set, the search starts at once. getSearchStart shows the progress dialog and starts a
 * ThreadProcess, whose run picks a request by the static viewId; mHandler then dismisses the
 * dialog and applies the result on the UI thread, choosing its branch by the same viewId. onClick
 * stores the clicked view's id in viewId, which also tells the shared date picker which field to
 * fill. Results pass from thread to handler through the static adapter and SD fields, and tab
 * buttons open the sibling chart screens.
 */
package kr.co.sybero.sfe.business.chart;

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
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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

/**
 * 거래처 활동 이력 조회 화면
 */
public class ActHistory extends Activity implements View.OnClickListener {
	/**
	 * Static so the cancel listener and the handler reach the one instance created in onCreate; it
	 * must exist before getSearchStart runs.
	 */
	public static ProgressDialog mProgress;
	/**
	 * Server dates filled by the thread's default branch and read by the handler to seed the date
	 * fields; static, so every instance shares the last values fetched.
	 */
	public static ServerDate SD = new ServerDate();
	private int DATE_DIALOG_DIV = 0;

	private AlertDialog ad;
	public static final int DATE_DIALOG_ID = 0;
	private AlertDialog.Builder aDialog;
	private int mMenuValue;
	private QuickActionVertical qa;
	private InputMethodManager imm;
	/**
	 * Groups thousands, so 1234567 formats as "1,234,567".
	 */
	public DecimalFormat dec = new DecimalFormat("###,###");
	/**
	 * Most recent worker; a new ThreadProcess reads it as its predecessor before this field is
	 * overwritten.
	 */
	private ThreadProcess mThread;
	private View view;
	/**
	 * Id of the last clicked view, or of the search button when the handler chains a search; the
	 * thread, the handler and the date listener each read it when they run, not when the work was
	 * started.
	 */
	public static int viewId;
	/**
	 * Built by the search branch of the thread and attached to the list view by the handler; a
	 * fresh adapter per search replaces the old rows.
	 */
	public static IconTextListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_history_view);
		// Records this layout in the shared ClientInfo.ACT_CHART_TAB, as onResume does again
		// whenever the screen returns.
		ClientInfo.ACT_CHART_TAB = R.layout.act_history_view;

		// 로그인한 사용자의 명을 가져옴.
		((TextView) findViewById(R.id.login_user)).setText(Login._SFEG_USERVO
				.getUSERNAME()
				+ "("
				+ Login._SFEG_USERVO.getUSERID() + ")");

		// 자판이 올라올 때 화면을 밀어 올림
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// Created before getSearchStart, which configures and shows it.
		mProgress = new ProgressDialog(this);
		// viewId is reset, so this first run takes the default branch and loads the server dates
		// even when the last visit left it on the search.
		viewId = 0;
		getSearchStart();
		imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}

		FunctionClass.getChildViews(ActHistory.this,
				(LinearLayout) findViewById(R.id.act_history_view_root));

		((Button) findViewById(R.id.btn_client_code))
				.setText(ClientInfo.CLIENT_CODE);
		((TextView) findViewById(R.id.txt_client_name))
				.setText(ClientInfo.CLIENT_NAME);
		((TextView) findViewById(R.id.txt_manager_code))
				.setText(ClientInfo.USERID);
		((TextView) findViewById(R.id.txt_manager_name))
				.setText(ClientInfo.USERNAME);

		// tab 클릭
		((Button) findViewById(R.id.tab_client_info)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_conn_drugstore))
				.setOnClickListener(this);
		((Button) findViewById(R.id.tab_cust_info)).setOnClickListener(this);

		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_point)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_etc)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_client_code)).setOnClickListener(this);
		((TextView) findViewById(R.id.txt_act_date_s)).setOnClickListener(this);
		((TextView) findViewById(R.id.txt_act_date_e)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_act_history_search))
				.setOnClickListener(this);
		((Button) findViewById(R.id.tab_manager_info)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_sap_client_info))
				.setOnClickListener(this);
	}

	/**
	 * Without a network only a toast appears and no thread starts, so the date fields stay
	 * unfilled. Otherwise the progress dialog is shown non-cancelable and a ThreadProcess is
	 * started; the handler dismisses the dialog.
	 */
	public void getSearchStart() {
		if (!FunctionClass.getNetworkState(this)) {
			Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		} else {
			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);
			// The cancel button closes the dialog, makes it cancelable until getSearchStart resets
			// it and clears mThread, so the next ThreadProcess finds no predecessor to interrupt;
			// the running thread still finishes and posts its message.
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mProgress.setCancelable(true);
					mThread = null;
				}
			});
			mProgress.show();

			mThread = new ThreadProcess();
			mThread.start();
		}
	}

	/**
	 * True when either the Wi-Fi or the mobile network reports connected.
	 */
	public boolean getNetworkState() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = cm
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		return (wifi.isConnected() || mobile.isConnected());
	}

	protected void onStop() {
		super.onStop();
	}

	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refreshes the tab marker and client fields on every return, so changes to the ClientInfo
		// statics made while another screen was in front show here.
		ClientInfo.ACT_CHART_TAB = R.layout.act_history_view;

		((Button) findViewById(R.id.btn_client_code))
				.setText(ClientInfo.CLIENT_CODE);
		((TextView) findViewById(R.id.txt_client_name))
				.setText(ClientInfo.CLIENT_NAME);
		((TextView) findViewById(R.id.txt_manager_code))
				.setText(ClientInfo.USERID);
		((TextView) findViewById(R.id.txt_manager_name))
				.setText(ClientInfo.USERNAME);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Only the first event of a held back key opens the confirm dialog, yet every back event
		// is consumed, so the key never finishes the activity directly; confirming calls
		// close(false).
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0) {
				AlertDialog.Builder aDialog = new AlertDialog.Builder(this);
				aDialog.setTitle("활동 차트 창을 닫으시겠습니까?");
				aDialog.setPositiveButton("확인",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								close(false);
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
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Called by the framework once per id for showDialog; the picker starts at the device's
	 * current date and is then reused for both date fields, keeping its last picked date. Other
	 * ids get null.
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
			dialog = new DatePickerDialog(this, mDataSetListener, cyear,
					cmonth, cday);
		}

		return dialog;
	}

	/**
	 * Finishes this screen and brings MenuView forward; CLEAR_TOP with SINGLE_TOP clears
	 * activities above an existing MenuView and delivers the intent to it rather than making a new
	 * one, passing KILL in the KILL_ACT extra.
	 */
	private void close(boolean KILL) {
		finish();
		Intent intent = new Intent(this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}

	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			String tmp = "";
			String tmp2 = "";
			// monthOfYear counts from 0, so one is added before padding; monthOfYear 2 and
			// dayOfMonth 5 yield the suffix ".03.05" after the year.
			if ((monthOfYear + 1) < 10) {
				tmp = "0" + String.valueOf((monthOfYear + 1));
			} else {
				tmp = String.valueOf((monthOfYear + 1));
			}
			if (dayOfMonth < 10) {
				tmp2 = "0" + String.valueOf(dayOfMonth);
			} else {
				tmp2 = String.valueOf(dayOfMonth);
			}

			String date_selected = String.valueOf(year) + "." + tmp + "."
					+ tmp2;
			// viewId still holds the id of the date field clicked to open the picker, so the date
			// lands in that field; any other value leaves both untouched.
			switch (viewId) {
			case R.id.txt_act_date_s:
				((TextView) findViewById(R.id.txt_act_date_s))
						.setText(date_selected);
				break;
			case R.id.txt_act_date_e:
				((TextView) findViewById(R.id.txt_act_date_e))
						.setText(date_selected);
				break;
			}
		}
	};

	public void onClick(View v) {
		// Saved before dispatch; the date fields and the search rely on viewId being set here.
		view = v;
		viewId = v.getId();
		switch (viewId) {
		case R.id.btn_home:
			FunctionClass.btnLogoutHome(ActHistory.this, false, false);
			break;
		case R.id.btn_logout:
			FunctionClass.btnLogoutHome(ActHistory.this, true, true);
			break;
		case R.id.btn_back:
			FunctionClass.btnLogoutHome(ActHistory.this, false, true);
			break;
		// 검색
		case R.id.btn_act_history_search:
			getSearchStart();
			break;
		// 거래처코드
		case R.id.btn_client_code:
			Intent intent = new Intent(this, ClientSearchPopup.class);
			// Passes the client-info layout as GUBUN along with the manager code and name now
			// shown.
			intent.putExtra("GUBUN", R.layout.client_info_view);
			intent.putExtra("USERID", ((TextView) findViewById(R.id.txt_manager_code)).getText().toString());
			intent.putExtra("USERNAME", ((TextView) findViewById(R.id.txt_manager_name)).getText().toString());
			startActivity(intent);
			break;
		// Both date fields open the same dialog; onDateSet tells them apart through viewId.
		case R.id.txt_act_date_s:
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.txt_act_date_e:
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.tab_client_info:
			intent = new Intent(this, ClientInfo.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case R.id.tab_conn_drugstore:
			intent = new Intent(this, ConnDrugStore.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case R.id.tab_cust_info:
			intent = new Intent(this, CustInfo.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case R.id.tab_manager_info:
			intent = new Intent(this, ManagerInfo.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case R.id.tab_sap_client_info:
			intent = new Intent(this, SapClientInfo.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case R.id.tab_point:
			intent = new Intent(this, Point.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case R.id.tab_etc:
			intent = new Intent(this, Etc.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		}
	}

	/**
	 * 서버 날짜 조회 및 활동 이력 검색을 수행하는 thread
	 */
	private class ThreadProcess extends Thread {
		private JSONObject json;
		private Boolean EX_GUBUN_FLAG = true;
		private JSONArray mJsonarr;

		/**
		 * Initialized during construction, before getSearchStart assigns the new thread to
		 * mThread, so it holds the previous worker, which run interrupts if still alive.
		 */
		private final Thread mPrev = mThread;
		public void run() {
			try {
				if (mPrev != null && mPrev.isAlive()) {
					mPrev.interrupt();
				}
				// Searches when the search button set viewId; any other value, including the 0 set
				// in onCreate, loads server dates.
				switch (viewId) {
				case R.id.btn_act_history_search:
					// Requests findHistory followed by the start and end dates converted to
					// yyyyMMdd form and the client code, separated by slashes.
					json = JsonClient
							.connect2(
									WebServiceUrl.findHistory + "" +
											FunctionClass
													.getFormatday_YYYYMMDD(((TextView) findViewById(R.id.txt_act_date_s))
															.getText()
															.toString())
											+ "/"
											+ FunctionClass
													.getFormatday_YYYYMMDD(((TextView) findViewById(R.id.txt_act_date_e))
															.getText()
															.toString())
											+ "/"
											+ ((Button) findViewById(R.id.btn_client_code))
													.getText().toString());
					Log.e("json", json.toString());

					// 결과가 단일 객체인지 배열인지 판별
					try {
						// Parsing the sfeaACT value as an object succeeds for a single record; an
						// array, or a missing key in an empty response, throws and selects the
						// array branch.
						new JSONObject(json.getString("sfeaACT"));

						EX_GUBUN_FLAG = true;

					} catch (JSONException je) {
						EX_GUBUN_FLAG = false;
					}

					if (EX_GUBUN_FLAG) {
						JSONObject sfeaACT = new JSONObject(
								json.getString("sfeaACT"));

						adapter = new IconTextListAdapter(ActHistory.this,
								R.id.btn_act_history_search);
						// A single record becomes one row with the flag "true"; advice or promise
						// text that is blank after trimming becomes "".
						adapter.addItem(new IconTextItem(
								sfeaACT.getString("UPDATED"), //등록일
								sfeaACT.getString("USERNAME"), // 담당자
								sfeaACT.getString("CLIENT_NAME"), // 거래처명
								sfeaACT.getString("CSTMR_NAME"), // 고객명
								sfeaACT.getString("ACT_PLAN"), // 방문계획유형
								sfeaACT.getString("ACT_RESULT"), // 방문결과유형
								(FunctionClass.isNullOrBlank(sfeaACT.getString(
										"CSLT_CTNT").trim()) ? "" : sfeaACT
										.getString("CSLT_CTNT").trim()), // 조언사항
								(FunctionClass.isNullOrBlank(sfeaACT.getString(
										"PRMS_MTTR").trim()) ? "" : sfeaACT
										.getString("PRMS_MTTR").trim()), // 약속사항
								"true")); // FLAG
						// Leaves the switch at once; the success message is sent after it.
						break;
					} else {
						// A new adapter is built even for an empty response, so no rows of an
						// earlier search stay in the list.
						adapter = new IconTextListAdapter(ActHistory.this,
								R.id.btn_act_history_search);
						// An empty response object skips parsing, leaving the list empty instead
						// of failing on the missing key.
						if (json.length() != 0) {
							JSONArray sfeaACT = new JSONArray(
									json.getString("sfeaACT"));

							for (int i = 0; i < sfeaACT.length(); i++) {
								// Each array element becomes a row whose last field comes from
								// getListItemColorFlag for its index, with the same blank handling
								// as the single case.
								adapter.addItem(new IconTextItem(
										sfeaACT.getJSONObject(i).getString(
												"UPDATED"), // 등록일
										sfeaACT.getJSONObject(i).getString(
												"USERNAME"), // 담당자
										sfeaACT.getJSONObject(i).getString(
												"CLIENT_NAME"), // 거래처명
										sfeaACT.getJSONObject(i).getString(
												"CSTMR_NAME"), // 고객명
										sfeaACT.getJSONObject(i).getString(
												"ACT_PLAN"), // 방문계획유형
										sfeaACT.getJSONObject(i).getString(
												"ACT_RESULT"), // 방문결과유형
										(FunctionClass.isNullOrBlank(sfeaACT
												.getJSONObject(i).getString(
														"CSLT_CTNT").trim()) ? ""
												: sfeaACT.getJSONObject(i)
														.getString("CSLT_CTNT")
														.trim()), // 조언사항
										(FunctionClass.isNullOrBlank(sfeaACT
												.getJSONObject(i).getString(
														"PRMS_MTTR").trim()) ? ""
												: sfeaACT.getJSONObject(i)
														.getString("PRMS_MTTR")
														.trim()), // 약속사항
										FunctionClass.getListItemColorFlag(i)));
							}
						}
					}
					break;
				default:
					// Copies the server's date strings into SD; a missing key throws, and the
					// handler shows the retry alert.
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
				// Message 0 reports success; any exception in either branch sends 1 instead.
				mHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				Log.e("ActChartView Exception", e.toString());
				mHandler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Thread 결과 처리 Handler
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			// A closed screen takes no result: its windows are gone.
			if (isFinishing()) return;
			// Dismissed on success and failure alike; a chained search shows it again through
			// getSearchStart.
			mProgress.dismiss();
			// msg 0 정상실행
			if (msg.what == 0) {
				try {
					// Decided by viewId as it stands when the message is handled.
					switch (viewId) {
					case R.id.btn_act_history_search:
						((ListView) findViewById(R.id.act_history_listview))
								.setAdapter(adapter);
						break;
					// The start date is the server's one-month-ago value reformatted, and the end
					// date is today with dots.
					default:
						((TextView) findViewById(R.id.txt_act_date_s))
								.setText(FunctionClass.getFormatday_YYYY_MM_DD(SD.getOneMonthAgo()));
						((TextView) findViewById(R.id.txt_act_date_e))
								.setText(SD.getTODAY_DOT());
						// With a client code already on the button, viewId switches to search and
						// the search runs, so opening the screen lists the last month's activity
						// without a tap; with none, it stops after filling the dates.
						if (!FunctionClass.isNullOrBlank(((Button) findViewById(R.id.btn_client_code))
								.getText().toString())) {
							viewId = R.id.btn_act_history_search;
							getSearchStart();
						}
						break;
					}
				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}
			} else {
				// Any failure in the thread, from network or parsing, ends in this retry prompt;
				// nothing is retried automatically.
				new AlertDialog.Builder(ActHistory.this)
						.setMessage("잠시 후 다시 시도하세요.")
						.setPositiveButton("확인", null).show();
			}
		}
	};
}
