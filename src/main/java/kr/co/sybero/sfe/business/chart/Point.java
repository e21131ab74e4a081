/*
 * Shows, edits and saves three customer rows for the client currently set in ClientInfo. Each row
 * holds like, dislike and caution notes. onResume chooses a request by setting the static viewId
 * and calling getSearchStart. That shows the shared progress dialog and starts a ThreadProcess,
 * which copies viewId, does a blocking JSON load or save through JsonClient, and posts message 0
 * (its selector in arg1) or message 1 to mHandler. The handler, on the main thread, dismisses the
 * dialog and writes replies into the row views, or empties every row's name, id and labels after a
 * failure. Each row exists as TextViews for viewing and EditTexts for editing, and the edit toggle
 * swaps which set is visible.
 */
package kr.co.sybero.sfe.business.chart;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;
import kr.co.sybero.sfe.common.pop.CustSearchPopup;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity fields below are shared between the main thread and the loader threads: RESULT,
 * EX_GUBUN_FLAG and list are written in ThreadProcess.run and read later in mHandler, which sees
 * whatever the most recent writer left there.
 */
public class Point extends Activity implements OnClickListener {
	/**
	 * Most recently started loader thread. Each new ThreadProcess records this value as its
	 * predecessor while it is constructed, before getSearchStart stores the new thread here; the
	 * dialog's cancel button sets it to null.
	 */
	private ThreadProcess mThread;
	/**
	 * Selector of the next request. Each ThreadProcess keeps the value it was started with and
	 * hands it to the handler with its reply, so loads started back to back land in their own rows.
	 */
	public static int viewId;
	private int DATE_DIALOG_DIV = 0;
	/**
	 * Dialog id that onCreateDialog answers with a date picker; any other id gets null.
	 */
	public static final int DATE_DIALOG_ID = 0;

	/**
	 * Customer-id field of each row. Whether each one is blank decides which rows onResume reloads
	 * and which rows ThreadProcess puts into a save request. They are public static and are
	 * reassigned in every onCreate.
	 */
	public static EditText edt_number1_userid; // 고객선정1
	public static EditText edt_number2_userid; // 고객선정2
	public static EditText edt_number3_userid; // 고객선정3
	/**
	 * Name labels of the three rows; the default load fills them from its reply and a failed
	 * request empties them.
	 */
	public static TextView txt_number1_username; // 고객선정1
	public static TextView txt_number2_username; // 고객선정2
	public static TextView txt_number3_username; // 고객선정3

	/**
	 * Single wait dialog shared by all requests: getSearchStart shows it before each thread starts
	 * and every handled message dismisses it. It is created in onCreate, so getSearchStart cannot
	 * run before that.
	 */
	public static ProgressDialog mProgress;
	private InputMethodManager imm;
	private View view;
	private AlertDialog ad;
	private AlertDialog.Builder aDialog;

	private int mMenuValue;

	/**
	 * Groups digits by thousands with no decimals, e.g. 1234567 formats as 1,234,567.
	 */
	public DecimalFormat dec = new DecimalFormat("###,###");

	private QuickActionVertical qa;

	/**
	 * Raw reply of the last save, or "2" when nothing was sent or the save threw. The handler
	 * parses it as an int and treats exactly 1 as success.
	 */
	private String RESULT;

	/**
	 * Shape of the last default load: true when the sfecCSTMR value parsed as one JSON object,
	 * false when it was read as an array or the request itself threw. The loader thread writes it
	 * and the handler's default branch reads it to choose between filling row 1 from _SFEC_CSTMR
	 * and filling rows 1 to 3 from list.
	 */
	public static Boolean EX_GUBUN_FLAG = true;
	/**
	 * Customer delivered by the last message 0 whose object was non-null. Save replies and
	 * array-form default loads carry null, so this keeps its earlier value in those cases.
	 */
	private SFEC_CSTMR _SFEC_CSTMR;
	/**
	 * Customers from an array-form default load, in server order. Only that path clears and
	 * refills it.
	 */
	private ArrayList<SFEC_CSTMR> list = new ArrayList<SFEC_CSTMR>();
	public static int CNT = 0;

	/**
	 * Builds the screen, caches the row views in the static references and wires the buttons to
	 * onClick. Loading data is left to onResume, which runs after this.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below, or the lookups return null.
		setContentView(R.layout.point_view);

		((TextView) findViewById(R.id.login_user)).setText(Login._SFEG_USERVO
				.getUSERNAME()
				+ "("
				+ Login._SFEG_USERVO.getUSERID()
				+ ")");

		// Pan mode moves the window so the focused field stays visible when the keyboard opens,
		// instead of resizing the layout.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// Created here so it exists before onResume can call getSearchStart, which shows it.
		mProgress = new ProgressDialog(this); // !< 대기창
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); // !<
																			// 키보드

		ActionBar actionBar = getActionBar(); // !< 상태바
		// getActionBar returns null when the window theme has no action bar, so the hide call is
		// guarded.
		if (actionBar != null) {
			actionBar.hide();
		}

		FunctionClass.getChildViews(this,
				(LinearLayout) findViewById(R.id.point_view_root)); // 모든 자식 항목
																	// 순환

		edt_number1_userid = ((EditText) findViewById(R.id.edt_number1_userid)); // 고객선정1
		edt_number2_userid = ((EditText) findViewById(R.id.edt_number2_userid)); // 고객선정2
		edt_number3_userid = ((EditText) findViewById(R.id.edt_number3_userid)); // 고객선정3
		// Like the id fields above, the label references are reassigned in each onCreate, so they
		// point at the views of the newest instance.
		txt_number1_username = ((TextView) findViewById(R.id.txt_number1_username)); // 고객선정1
		txt_number2_username = ((TextView) findViewById(R.id.txt_number2_username)); // 고객선정2
		txt_number3_username = ((TextView) findViewById(R.id.txt_number3_username)); // 고객선정3

		((Button) findViewById(R.id.tab_conn_drugstore))
				.setOnClickListener(this);
		((Button) findViewById(R.id.tab_act_history)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_cust_info)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_summary)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_etc)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_client_info)).setOnClickListener(this);
		((ToggleButton) findViewById(R.id.btn_act_chart_edit))
				.setOnClickListener(this);
		((Button) findViewById(R.id.btn_client_code)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_client_code)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_manager_info)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_sap_client_info))
				.setOnClickListener(this);
		((Button) findViewById(R.id.btn_number1_userid))
				.setOnClickListener(this);
		((Button) findViewById(R.id.btn_number2_userid))
				.setOnClickListener(this);
		((Button) findViewById(R.id.btn_number3_userid))
				.setOnClickListener(this);

		// EditText 터치시 키보드 보이기 방지
		((EditText) findViewById(R.id.edt_number1_userid))
				.setInputType(InputType.TYPE_NULL);
		((EditText) findViewById(R.id.edt_number1_userid))
				.setOnClickListener(new OnClickListener() {
					// The first click on row 1's id field switches it from no input type to plain
					// text, so from then on it takes typed input; rows 2 and 3 get no such setup
					// here.
					@Override
					public void onClick(View v) {
						((EditText) findViewById(R.id.edt_number1_userid))
								.setInputType(InputType.TYPE_CLASS_TEXT);
					}
				});

		// A new screen loads its rows in onResume even when the last visit left the save
		// selector in viewId.
		viewId = 0;
	}

	/**
	 * True when either the Wi-Fi or the mobile network reports a connection; other network types
	 * are not checked. getSearchStart checks connectivity through FunctionClass instead.
	 */
	public boolean getNetworkState() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = cm
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (wifi.isConnected() || mobile.isConnected()) {
			return true;
		} else {
			return false;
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

	/**
	 * Starts one request for the current viewId, so a caller must set viewId first; the new
	 * ThreadProcess copies it while being constructed. Without a network only a toast appears: no
	 * dialog, no thread, and viewId keeps the selector it was given.
	 */
	public void getSearchStart() {
		if (!FunctionClass.getNetworkState(Point.this)) {
			Toast.makeText(this,
					"연결된 네트워크가 없습니다.",
					Toast.LENGTH_SHORT).show();
		} else {
			// viewId - 선택된 셀 아이디
			// 프로그레스바 시작
			mProgress.setMessage("잠시만 기다려주세요....");
			// Back presses and outside touches cannot close the dialog while a request runs; the
			// cancel button and the handler's dismiss are what close it.
			mProgress.setCancelable(false);
			// The button closes the dialog, makes it cancelable and forgets mThread. The running
			// thread is not stopped here and its message still reaches the handler; the next
			// thread simply has no predecessor to interrupt.
			mProgress.setButton("취소",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							mProgress.setCancelable(true);
							mThread = null;
						}
					});
			// When several loads start back to back, as in onResume, showing the already visible
			// dialog keeps the one dialog, and the first reply handled dismisses it while later
			// loads may still run.
			mProgress.show();
			// 쓰레드 작업
			mThread = new ThreadProcess();
			// Order matters: the constructor ran while mThread still held the previous thread,
			// which the new one kept as mPrev; only then is the field replaced and the thread
			// started.
			mThread.start();
		}
	}

	/**
	 * Refreshes the header from ClientInfo and then reloads rows, unless viewId still names the
	 * edit toggle, which any toggle click or save leaves behind. Each row with a non-blank
	 * customer id gets its own load; when all three are blank the client-wide default set is
	 * requested instead.
	 */
	@Override
	protected void onResume() {
		// ClientInfo's static client and manager values are copied on every resume, so changes
		// made while another screen was in front appear here. The client button's text set here is
		// the client code every request below sends.
		super.onResume();
		((Button) findViewById(R.id.btn_client_code))
				.setText(ClientInfo.CLIENT_CODE);
		((TextView) findViewById(R.id.txt_client_name))
				.setText(ClientInfo.CLIENT_NAME);
		((TextView) findViewById(R.id.txt_manager_code))
				.setText(ClientInfo.USERID);
		((TextView) findViewById(R.id.txt_manager_name))
				.setText(ClientInfo.USERNAME);

		if (viewId != R.id.btn_act_chart_edit) {
			if (!FunctionClass.isNullOrBlank(edt_number1_userid.getText()
					.toString())) {
				// Setting viewId just before each getSearchStart tags that thread with this row;
				// each thread copies the value on construction, so the next assignment does not
				// disturb it. With rows 1 and 3 filled, two threads start, tagged row 1 and row 3,
				// and the second interrupts the first if it is still running.
				viewId = R.id.btn_number1_userid;
				getSearchStart();
			}

			if (!FunctionClass.isNullOrBlank(edt_number2_userid.getText()
					.toString())) {
				viewId = R.id.btn_number2_userid;
				getSearchStart();
			}

			if (!FunctionClass.isNullOrBlank(edt_number3_userid.getText()
					.toString())) {
				viewId = R.id.btn_number3_userid;
				getSearchStart();
			}

			// The fields are read again here; none of the loads above can have changed them yet,
			// since replies are applied by the handler on this same main thread after onResume
			// returns.
			if (FunctionClass.isNullOrBlank(edt_number1_userid.getText()
					.toString())
					&& FunctionClass.isNullOrBlank(edt_number2_userid.getText()
							.toString())
					&& FunctionClass.isNullOrBlank(edt_number3_userid.getText()
							.toString())) {
				// 9999 is not one of the resource ids in the case labels, so the request takes
				// both default branches: the client-wide load in ThreadProcess and the fill of
				// rows from its reply in the handler.
				viewId = 9999;
				getSearchStart();
			}
		}
	}

	// !< 키 이벤트 관련
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens a confirm dialog instead of leaving at once; every other key goes to the
		// default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first event of a held key opens the dialog, so holding back does not stack
			// dialogs.
			if (event.getRepeatCount() == 0) {
				AlertDialog.Builder aDialog = new AlertDialog.Builder(
						Point.this);
				aDialog.setTitle("활동 차트 창을 닫으시겠습니까?");
				aDialog.setPositiveButton("확인",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// -- 창닫기
								close(false);
							}
						});
				aDialog.setNegativeButton("취소",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								return;
							}
						});
				AlertDialog ad = aDialog.create();
				ad.show();
			}
			// Every back event, repeats included, returns true, so the system never finishes the
			// activity on its own; the dialog's confirm leaves through close.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// callback invoked when the user presses the date, time, dialog
	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {
		// Formats the picked date as year.MM.dd with month and day padded to two digits. The
		// picker's month is zero-based, so monthOfYear 2 becomes "03", and day 5 becomes "05".
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			String tmp = "";
			if ((monthOfYear + 1) < 10) {
				tmp = "0" + String.valueOf(monthOfYear + 1);
			} else {
				tmp = String.valueOf(monthOfYear + 1);
			}

			String tmp2 = "";
			if ((dayOfMonth) < 10) {
				tmp2 = "0" + String.valueOf(dayOfMonth);
			} else {
				tmp2 = String.valueOf(dayOfMonth);
			}
			StringBuilder sb = new StringBuilder();
			sb.append(String.valueOf(year)).append(".").append(tmp).append(".")
					.append(tmp2);

		}
	};

	/**
	 * Builds the dialog for an id; for DATE_DIALOG_ID it is a date picker opened on today's date
	 * that reports to mDataSetListener.
	 */
	protected Dialog onCreateDialog(int id) {
		Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, the same form DatePickerDialog takes, so it is passed
		// without adjustment.
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);

		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDataSetListener, cyear, cmonth,
					cday);
		}
		// Any id other than DATE_DIALOG_ID produces no dialog.
		return null;
	}

	/**
	 * Leaves this screen for the menu, passing KILL on as the KILL_ACT extra; the back-key confirm
	 * passes false.
	 */
	private void close(boolean KILL) {
		finish();
		Intent intent = new Intent(Point.this, MenuView.class);
		// CLEAR_TOP closes any activities above an existing MenuView in the task, and SINGLE_TOP
		// makes that instance receive the intent instead of a new one being created.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);

		startActivity(intent);
	}

	/**
	 * Handles every wired click. Before the switch it stores the view and its id in viewId, so any
	 * click, tabs and navigation included, changes the selector the next onResume and
	 * getSearchStart will see.
	 */
	@Override
	public void onClick(View v) {
		view = v;
		viewId = v.getId();
		switch (v.getId()) {
		case R.id.btn_home:
			FunctionClass.btnLogoutHome(this, false, false);
			break;

		case R.id.btn_logout:
			FunctionClass.btnLogoutHome(this, true, true);
			break;

		case R.id.btn_back:
			FunctionClass.btnLogoutHome(this, false, true);
			break;

		case R.id.btn_client_code:
			// 거래처선택
			Intent intent = new Intent(Point.this, ClientSearchPopup.class);
			// The popup gets the client-info layout id as GUBUN plus the manager id and name read
			// from the header labels.
			intent.putExtra("GUBUN", R.layout.client_info_view);
			intent.putExtra("USERID", ((TextView) findViewById(R.id.txt_manager_code)).getText().toString());
			intent.putExtra("USERNAME", ((TextView) findViewById(R.id.txt_manager_name)).getText().toString());
			startActivity(intent);
			break;
		// Tab screens open with the fade animation for the new screen and hold for this one; this
		// activity is not finished and stays below them.
		case R.id.tab_client_info:
			// 거래처 정보 화면으로 이동
			Intent intent3 = new Intent(Point.this, ClientInfo.class);
			startActivity(intent3);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case R.id.tab_conn_drugstore:
			// 거래약국현황 화면으로 이동
			Intent intent4 = new Intent(Point.this, ConnDrugStore.class);
			startActivity(intent4);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case R.id.tab_act_history:
			// 활동내역 화면으로 이동
			Intent intent5 = new Intent(Point.this, ActHistory.class);
			startActivity(intent5);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case R.id.tab_cust_info:
			// 고객현황 화면으로 이동
			Intent intent6 = new Intent(Point.this, CustInfo.class);
			startActivity(intent6);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case R.id.tab_manager_info:
			// 담당자 화면으로 이동
			Intent intent1 = new Intent(Point.this, ManagerInfo.class);
			startActivity(intent1);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case R.id.tab_sap_client_info:
			// sap 거래처 정보 화면으로 이동
			Intent intent2 = new Intent(Point.this, SapClientInfo.class);
			startActivity(intent2);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case R.id.tab_summary:
			// The summary tab reopens whichever screen ClientInfo.ACT_CHART_TAB names by layout
			// id; a value that matches none of the four layouts makes the click do nothing.
			switch (ClientInfo.ACT_CHART_TAB) {
			case R.layout.client_info_view:
				Intent intent7 = new Intent(Point.this, ClientInfo.class);
				startActivity(intent7);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.layout.act_history_view:
				Intent intent8 = new Intent(Point.this, ActHistory.class);
				startActivity(intent8);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.layout.conn_drug_store_view:
				Intent intent9 = new Intent(Point.this, ConnDrugStore.class);
				startActivity(intent9);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.layout.cust_info_view:
				Intent intent10 = new Intent(Point.this, CustInfo.class);
				startActivity(intent10);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			}
			break;
		case R.id.tab_etc:
			// 기타 정보 화면으로 이동
			Intent intent10 = new Intent(Point.this, Etc.class);
			startActivity(intent10);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case R.id.btn_act_chart_edit:
			// A ToggleButton flips its checked state before onClick runs, so checked here means
			// the user asked to enter edit mode. The state is put back to unchecked at once and
			// only the dialog's confirm sets it to checked, so cancelling leaves view mode intact.
			if (((ToggleButton) findViewById(R.id.btn_act_chart_edit))
					.isChecked()) {
				((ToggleButton) findViewById(R.id.btn_act_chart_edit))
						.setChecked(false);
				((ToggleButton) findViewById(R.id.btn_act_chart_edit))
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.selector_button_noclicked1));
				((ToggleButton) findViewById(R.id.btn_act_chart_edit))
						.setTextColor(Color.WHITE);

				// Edit dialog: its confirm shows the nine edit fields, hides the nine labels and
				// copies each label's text into its field, so editing starts from what was
				// displayed.
				aDialog = new AlertDialog.Builder(Point.this);
				aDialog.setTitle("편집 하시겠습니까?");
				aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
				aDialog.setPositiveButton("확인",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// 편집 가능 상태로 변경
								((ToggleButton) findViewById(R.id.btn_act_chart_edit))
										.setChecked(true);
								((ToggleButton) findViewById(R.id.btn_act_chart_edit))
										.setBackgroundDrawable(getResources()
												.getDrawable(
														R.drawable.selector_button_clicked1));
								((ToggleButton) findViewById(R.id.btn_act_chart_edit))
										.setTextColor(Color.BLACK);
								((EditText) findViewById(R.id.edt_point_1_like))
										.setVisibility(View.VISIBLE);
								((TextView) findViewById(R.id.txt_point_1_like))
										.setVisibility(View.GONE);
								((EditText) findViewById(R.id.edt_point_2_like))
										.setVisibility(View.VISIBLE);
								((TextView) findViewById(R.id.txt_point_2_like))
										.setVisibility(View.GONE);
								((EditText) findViewById(R.id.edt_point_3_like))
										.setVisibility(View.VISIBLE);
								((TextView) findViewById(R.id.txt_point_3_like))
										.setVisibility(View.GONE);
								((EditText) findViewById(R.id.edt_point_1_dislike))
										.setVisibility(View.VISIBLE);
								((TextView) findViewById(R.id.txt_point_1_dislike))
										.setVisibility(View.GONE);
								((EditText) findViewById(R.id.edt_point_2_dislike))
										.setVisibility(View.VISIBLE);
								((TextView) findViewById(R.id.txt_point_2_dislike))
										.setVisibility(View.GONE);
								((EditText) findViewById(R.id.edt_point_3_dislike))
										.setVisibility(View.VISIBLE);
								((TextView) findViewById(R.id.txt_point_3_dislike))
										.setVisibility(View.GONE);
								((EditText) findViewById(R.id.edt_point_1_caution))
										.setVisibility(View.VISIBLE);
								((TextView) findViewById(R.id.txt_point_1_caution))
										.setVisibility(View.GONE);
								((EditText) findViewById(R.id.edt_point_2_caution))
										.setVisibility(View.VISIBLE);
								((TextView) findViewById(R.id.txt_point_2_caution))
										.setVisibility(View.GONE);
								((EditText) findViewById(R.id.edt_point_3_caution))
										.setVisibility(View.VISIBLE);
								((TextView) findViewById(R.id.txt_point_3_caution))
										.setVisibility(View.GONE);
								// EditText에 기존 데이터 삽입
								((EditText) findViewById(R.id.edt_point_1_like))
										.setText(((TextView) findViewById(R.id.txt_point_1_like))
												.getText().toString());
								((EditText) findViewById(R.id.edt_point_2_like))
										.setText(((TextView) findViewById(R.id.txt_point_2_like))
												.getText().toString());
								((EditText) findViewById(R.id.edt_point_3_like))
										.setText(((TextView) findViewById(R.id.txt_point_3_like))
												.getText().toString());
								((EditText) findViewById(R.id.edt_point_1_dislike))
										.setText(((TextView) findViewById(R.id.txt_point_1_dislike))
												.getText().toString());
								((EditText) findViewById(R.id.edt_point_2_dislike))
										.setText(((TextView) findViewById(R.id.txt_point_2_dislike))
												.getText().toString());
								((EditText) findViewById(R.id.edt_point_3_dislike))
										.setText(((TextView) findViewById(R.id.txt_point_3_dislike))
												.getText().toString());
								((EditText) findViewById(R.id.edt_point_1_caution))
										.setText(((TextView) findViewById(R.id.txt_point_1_caution))
												.getText().toString());
								((EditText) findViewById(R.id.edt_point_2_caution))
										.setText(((TextView) findViewById(R.id.txt_point_2_caution))
												.getText().toString());
								((EditText) findViewById(R.id.edt_point_3_caution))
										.setText(((TextView) findViewById(R.id.txt_point_3_caution))
												.getText().toString());
							}
						});
				// Cancel has nothing left to undo, since the toggle was already reset to its
				// unchecked look above.
				aDialog.setNegativeButton("취소",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								return;
							}
						});
				ad = aDialog.create();
				ad.show();
			} else {
				((ToggleButton) findViewById(R.id.btn_act_chart_edit))
						.setChecked(true);
				((ToggleButton) findViewById(R.id.btn_act_chart_edit))
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.selector_button_clicked1));
				((ToggleButton) findViewById(R.id.btn_act_chart_edit))
						.setTextColor(Color.BLACK);

				// 거래처선택 여부 확인
				if (FunctionClass.isNullOrBlank(((Button) findViewById(R.id.btn_client_code)).getText().toString())) {
					// 편집 상태 = 보기로 변경
					((ToggleButton) findViewById(R.id.btn_act_chart_edit))
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.selector_button_noclicked1));
					((ToggleButton) findViewById(R.id.btn_act_chart_edit))
							.setTextColor(Color.WHITE);
					((EditText) findViewById(R.id.edt_point_1_like))
							.setVisibility(View.GONE);
					((TextView) findViewById(R.id.txt_point_1_like))
							.setVisibility(View.VISIBLE);
					((EditText) findViewById(R.id.edt_point_2_like))
							.setVisibility(View.GONE);
					((TextView) findViewById(R.id.txt_point_2_like))
							.setVisibility(View.VISIBLE);
					((EditText) findViewById(R.id.edt_point_3_like))
							.setVisibility(View.GONE);
					((TextView) findViewById(R.id.txt_point_3_like))
							.setVisibility(View.VISIBLE);
					((EditText) findViewById(R.id.edt_point_1_dislike))
							.setVisibility(View.GONE);
					((TextView) findViewById(R.id.txt_point_1_dislike))
							.setVisibility(View.VISIBLE);
					((EditText) findViewById(R.id.edt_point_2_dislike))
							.setVisibility(View.GONE);
					((TextView) findViewById(R.id.txt_point_2_dislike))
							.setVisibility(View.VISIBLE);
					((EditText) findViewById(R.id.edt_point_3_dislike))
							.setVisibility(View.GONE);
					((TextView) findViewById(R.id.txt_point_3_dislike))
							.setVisibility(View.VISIBLE);
					((EditText) findViewById(R.id.edt_point_1_caution))
							.setVisibility(View.GONE);
					((TextView) findViewById(R.id.txt_point_1_caution))
							.setVisibility(View.VISIBLE);
					((EditText) findViewById(R.id.edt_point_2_caution))
							.setVisibility(View.GONE);
					((TextView) findViewById(R.id.txt_point_2_caution))
							.setVisibility(View.VISIBLE);
					((EditText) findViewById(R.id.edt_point_3_caution))
							.setVisibility(View.GONE);
					((TextView) findViewById(R.id.txt_point_3_caution))
							.setVisibility(View.VISIBLE);
					// This branch runs when the click left edit mode but the client button is
					// blank: the view-mode look and labels are restored and nothing is saved,
					// while the edit fields keep their text.
					Toast.makeText(
							this,
							"거래처가 선택되지 않았습니다. 거래처를 선택 후 다시 시도하세요.",
							Toast.LENGTH_SHORT).show();
				} else {
					// 저장
					aDialog = new AlertDialog.Builder(Point.this);
					// Save dialog. Both buttons return the screen to view mode, but only confirm
					// starts a request; viewId still holds the toggle id stored at the top of
					// onClick, so getSearchStart runs the save branch of ThreadProcess.
					aDialog.setTitle("저장 하시겠습니까?");
					aDialog.setIcon(getResources()
							.getDrawable(R.drawable.logout));
					aDialog.setPositiveButton("확인",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// 편집 상태 = 보기로 변경
									((ToggleButton) findViewById(R.id.btn_act_chart_edit))
											.setChecked(false);
									((ToggleButton) findViewById(R.id.btn_act_chart_edit))
											.setBackgroundDrawable(getResources()
													.getDrawable(
															R.drawable.selector_button_noclicked1));
									((ToggleButton) findViewById(R.id.btn_act_chart_edit))
											.setTextColor(Color.WHITE);
									((EditText) findViewById(R.id.edt_point_1_like))
											.setVisibility(View.GONE);
									((TextView) findViewById(R.id.txt_point_1_like))
											.setVisibility(View.VISIBLE);
									((EditText) findViewById(R.id.edt_point_2_like))
											.setVisibility(View.GONE);
									((TextView) findViewById(R.id.txt_point_2_like))
											.setVisibility(View.VISIBLE);
									((EditText) findViewById(R.id.edt_point_3_like))
											.setVisibility(View.GONE);
									((TextView) findViewById(R.id.txt_point_3_like))
											.setVisibility(View.VISIBLE);
									((EditText) findViewById(R.id.edt_point_1_dislike))
											.setVisibility(View.GONE);
									((TextView) findViewById(R.id.txt_point_1_dislike))
											.setVisibility(View.VISIBLE);
									((EditText) findViewById(R.id.edt_point_2_dislike))
											.setVisibility(View.GONE);
									((TextView) findViewById(R.id.txt_point_2_dislike))
											.setVisibility(View.VISIBLE);
									((EditText) findViewById(R.id.edt_point_3_dislike))
											.setVisibility(View.GONE);
									((TextView) findViewById(R.id.txt_point_3_dislike))
											.setVisibility(View.VISIBLE);
									((EditText) findViewById(R.id.edt_point_1_caution))
											.setVisibility(View.GONE);
									((TextView) findViewById(R.id.txt_point_1_caution))
											.setVisibility(View.VISIBLE);
									((EditText) findViewById(R.id.edt_point_2_caution))
											.setVisibility(View.GONE);
									((TextView) findViewById(R.id.txt_point_2_caution))
											.setVisibility(View.VISIBLE);
									((EditText) findViewById(R.id.edt_point_3_caution))
											.setVisibility(View.GONE);
									((TextView) findViewById(R.id.txt_point_3_caution))
											.setVisibility(View.VISIBLE);
									// The edit fields are hidden, not cleared, so the thread still
									// reads the edited text from them; the labels take the new
									// text only when the handler sees a successful result.
									getSearchStart();
								}
							});
					// Cancel restores view mode; the labels keep their old text and the edit
					// fields keep the unsaved text until the next edit confirm overwrites it.
					aDialog.setNegativeButton("취소",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// 편집 상태 = 보기로 변경
									((ToggleButton) findViewById(R.id.btn_act_chart_edit))
											.setChecked(false);
									((ToggleButton) findViewById(R.id.btn_act_chart_edit))
											.setBackgroundDrawable(getResources()
													.getDrawable(
															R.drawable.selector_button_noclicked1));
									((ToggleButton) findViewById(R.id.btn_act_chart_edit))
											.setTextColor(Color.WHITE);
									((EditText) findViewById(R.id.edt_point_1_like))
											.setVisibility(View.GONE);
									((TextView) findViewById(R.id.txt_point_1_like))
											.setVisibility(View.VISIBLE);
									((EditText) findViewById(R.id.edt_point_2_like))
											.setVisibility(View.GONE);
									((TextView) findViewById(R.id.txt_point_2_like))
											.setVisibility(View.VISIBLE);
									((EditText) findViewById(R.id.edt_point_3_like))
											.setVisibility(View.GONE);
									((TextView) findViewById(R.id.txt_point_3_like))
											.setVisibility(View.VISIBLE);
									((EditText) findViewById(R.id.edt_point_1_dislike))
											.setVisibility(View.GONE);
									((TextView) findViewById(R.id.txt_point_1_dislike))
											.setVisibility(View.VISIBLE);
									((EditText) findViewById(R.id.edt_point_2_dislike))
											.setVisibility(View.GONE);
									((TextView) findViewById(R.id.txt_point_2_dislike))
											.setVisibility(View.VISIBLE);
									((EditText) findViewById(R.id.edt_point_3_dislike))
											.setVisibility(View.GONE);
									((TextView) findViewById(R.id.txt_point_3_dislike))
											.setVisibility(View.VISIBLE);
									((EditText) findViewById(R.id.edt_point_1_caution))
											.setVisibility(View.GONE);
									((TextView) findViewById(R.id.txt_point_1_caution))
											.setVisibility(View.VISIBLE);
									((EditText) findViewById(R.id.edt_point_2_caution))
											.setVisibility(View.GONE);
									((TextView) findViewById(R.id.txt_point_2_caution))
											.setVisibility(View.VISIBLE);
									((EditText) findViewById(R.id.edt_point_3_caution))
											.setVisibility(View.GONE);
									((TextView) findViewById(R.id.txt_point_3_caution))
											.setVisibility(View.VISIBLE);
								}
							});
					ad = aDialog.create();
					ad.show();
				}
			}
			break;
		case R.id.btn_number1_userid:
			// 거래처선택 여부 확인
			if (FunctionClass.isNullOrBlank(((Button) findViewById(R.id.btn_client_code))
					.getText().toString())) {
				// Without a client the customer popup is not opened; the notice's button has no
				// listener, so it only closes the notice.
				new AlertDialog.Builder(Point.this)
						.setMessage("거래처를 먼저 선택하세요.")
						.setPositiveButton("확인", null).show();
			} else {
				// 고객
				Intent intent_cust1 = new Intent(Point.this,
						CustSearchPopup.class);
				// GUBUN carries this row's button id and CLIENTID the client code shown on the
				// client button.
				intent_cust1.putExtra("GUBUN", R.id.btn_number1_userid);
				intent_cust1.putExtra("CLIENTID", ((Button) findViewById(R.id.btn_client_code)).getText().toString());
				// This click left viewId at the row's button id, not the toggle id, so when this
				// screen resumes onResume reloads every row whose id field is non-blank.
				startActivity(intent_cust1);
			}
			break;
		case R.id.btn_number2_userid:
			// 거래처선택 여부 확인
			if (FunctionClass.isNullOrBlank(((Button) findViewById(R.id.btn_client_code))
					.getText().toString())) {
				new AlertDialog.Builder(Point.this)
						.setMessage("거래처를 먼저 선택하세요.")
						.setPositiveButton("확인", null).show();
			} else {
				// 고객
				Intent intent_cust2 = new Intent(Point.this,
						CustSearchPopup.class);
				// Same as row 1, with row 2's button id sent as GUBUN.
				intent_cust2.putExtra("GUBUN", R.id.btn_number2_userid);
				intent_cust2.putExtra("CLIENTID", ((Button) findViewById(R.id.btn_client_code)).getText().toString());
				startActivity(intent_cust2);
			}
			break;
		case R.id.btn_number3_userid:
			// 거래처선택 여부 확인
			if (FunctionClass.isNullOrBlank(((Button) findViewById(R.id.btn_client_code))
					.getText().toString())) {
				new AlertDialog.Builder(Point.this)
						.setMessage("거래처를 먼저 선택하세요.")
						.setPositiveButton("확인", null).show();
			} else {
				// 고객
				Intent intent_cust3 = new Intent(Point.this,
						CustSearchPopup.class);
				// Same as row 1, with row 3's button id sent as GUBUN.
				intent_cust3.putExtra("GUBUN", R.id.btn_number3_userid);
				intent_cust3.putExtra("CLIENTID", ((Button) findViewById(R.id.btn_client_code)).getText().toString());
				startActivity(intent_cust3);
			}
			break;
		}
	}

	/**
	 * One background request for one selector. run picks a branch by id, performs a blocking save
	 * or load, and reports through mHandler: message 0 carries id in arg1 and this thread's
	 * customer, possibly null, in obj, while message 1 carries neither. Anything else the handler
	 * needs travels through the activity fields RESULT, EX_GUBUN_FLAG and list.
	 */
	private class ThreadProcess extends Thread {
		/**
		 * Copied from viewId when the thread object is built on the main thread, so later changes
		 * to viewId do not redirect this request.
		 */
		private int id = viewId;
		/**
		 * Shadows the activity field of the same name. It stays null for saves and for array-form
		 * default loads, which is what lets the handler keep its previous customer in those cases.
		 */
		private SFEC_CSTMR _SFEC_CSTMR;
		private JSONArray mJsonarr = new JSONArray();
		/**
		 * Request or reply JSON; each branch replaces it before use.
		 */
		private JSONObject json = new JSONObject();

		/**
		 * Thread that was current when this one was built; see getSearchStart for why that is the
		 * previous request.
		 */
		private final Thread mPrev = mThread;
		@Override
		public void run() {
			try {
				// Interrupting asks the previous request to stop. If it still finishes, its
				// message carries its own id, so its reply is applied to its own row and not to
				// this one's.
				if (mPrev != null) {
					if (mPrev.isAlive()) {
						mPrev.interrupt();
					}
				}

				// Cases are resource ids stored by onClick or onResume; any other value, such as
				// 9999 or a tab id, runs the client-wide default load.
				switch (id) {
				// 저장 버튼을 누른 경우 입력된 데이터를 저장
				case R.id.btn_act_chart_edit:
					// A fresh object per save, so keys left from an earlier use of json cannot
					// reach this request.
					json = new JSONObject();
					try {
						// 고객 아이디 미입력시
						if (FunctionClass
								.isNullOrBlank(((EditText) findViewById(R.id.edt_number1_userid))
										.getText().toString())
								&& FunctionClass
										.isNullOrBlank(((EditText) findViewById(R.id.edt_number2_userid))
												.getText().toString())
								&& FunctionClass
										.isNullOrBlank(((EditText) findViewById(R.id.edt_number3_userid))
												.getText().toString())) {
							// No customer id in any row: nothing is sent and "2" is set, which the
							// handler reports as a failed save.
							RESULT = "2";
						} else {

							// 고객 아이디1만 입력시
							if (!FunctionClass
									.isNullOrBlank(((EditText) findViewById(R.id.edt_number1_userid))
											.getText().toString())
									&& FunctionClass
											.isNullOrBlank(((EditText) findViewById(R.id.edt_number2_userid))
													.getText().toString())
									&& FunctionClass
											.isNullOrBlank(((EditText) findViewById(R.id.edt_number3_userid))
													.getText().toString())) {
								// The lowest-numbered filled row becomes the top-level record:
								// that row's three notes, the signed-in user as UPDATEDBY, the
								// client code and the customer id. Here only row 1 is filled, so
								// there is no APPEND_DATA.
								json.put("LIKES", ((EditText) findViewById(R.id.edt_point_1_like)).getText().toString()); // 좋은점
								json.put("DISLIKES", ((EditText) findViewById(R.id.edt_point_1_dislike)).getText().toString()); // 싫은점
								json.put("CAUTIONS", ((EditText) findViewById(R.id.edt_point_1_caution)).getText().toString()); // 주의할점
								json.put("UPDATEDBY",
										Login._SFEG_USERVO.getUSERID()); // 작성자
								json.put("CLIENTID", ((Button) findViewById(R.id.btn_client_code)).getText().toString()); // 거래처 아이디
								json.put("CSTMRID", ((EditText) findViewById(R.id.edt_number1_userid)).getText().toString()); // 고객아이디
								Log.i("json", json.toString());

								// Posts the record to the save endpoint and keeps the raw reply
								// text for the handler to judge.
								RESULT = JsonClient.sendHttpPost(
										WebServiceUrl.setPoint, json);

								Log.e("RESULT", RESULT);
							}
							// 고객 아이디2만 입력시
							else if (FunctionClass
									.isNullOrBlank(((EditText) findViewById(R.id.edt_number1_userid))
											.getText().toString())
									&& !FunctionClass
											.isNullOrBlank(((EditText) findViewById(R.id.edt_number2_userid))
													.getText().toString())
									&& FunctionClass
											.isNullOrBlank(((EditText) findViewById(R.id.edt_number3_userid))
													.getText().toString())) {
								// Only row 2 is filled; its notes and id make up the whole
								// request.
								json.put("LIKES", ((EditText) findViewById(R.id.edt_point_2_like)).getText().toString()); // 좋은점
								json.put("DISLIKES", ((EditText) findViewById(R.id.edt_point_2_dislike)).getText().toString()); // 싫은점
								json.put("CAUTIONS", ((EditText) findViewById(R.id.edt_point_2_caution)).getText().toString()); // 주의할점
								json.put("UPDATEDBY",
										Login._SFEG_USERVO.getUSERID()); // 작성자
								json.put("CLIENTID", ((Button) findViewById(R.id.btn_client_code)).getText().toString()); // 거래처
																															// 아이디
								json.put("CSTMRID",
										((EditText) findViewById(R.id.edt_number2_userid))
												.getText().toString()); // 고객아이디
								Log.i("json", json.toString());

								RESULT = JsonClient.sendHttpPost(
										WebServiceUrl.setPoint, json);

								Log.e("RESULT", RESULT);
							}
							// 고객 아이디3만 입력시
							else if (FunctionClass
									.isNullOrBlank(((EditText) findViewById(R.id.edt_number1_userid))
											.getText().toString())
									&& FunctionClass
											.isNullOrBlank(((EditText) findViewById(R.id.edt_number2_userid))
													.getText().toString())
									&& !FunctionClass
											.isNullOrBlank(((EditText) findViewById(R.id.edt_number3_userid))
													.getText().toString())) {
								// Only row 3 is filled; same shape as the single-row cases above.
								json.put("LIKES", ((EditText) findViewById(R.id.edt_point_3_like)).getText().toString()); // 좋은점
								json.put("DISLIKES", ((EditText) findViewById(R.id.edt_point_3_dislike)).getText().toString()); // 싫은점
								json.put("CAUTIONS", ((EditText) findViewById(R.id.edt_point_3_caution)).getText().toString()); // 주의할점
								json.put("UPDATEDBY",
										Login._SFEG_USERVO.getUSERID()); // 작성자
								json.put("CLIENTID", ((Button) findViewById(R.id.btn_client_code)).getText().toString()); // 거래처
																															// 아이디
								json.put("CSTMRID",
										((EditText) findViewById(R.id.edt_number3_userid))
												.getText().toString()); // 고객아이디
								Log.i("json", json.toString());

								RESULT = JsonClient.sendHttpPost(
										WebServiceUrl.setPoint, json);

								Log.e("RESULT", RESULT);
							}
							// 고객 아이디1, 2만 입력시
							else if (!FunctionClass
									.isNullOrBlank(((EditText) findViewById(R.id.edt_number1_userid))
											.getText().toString())
									&& !FunctionClass
											.isNullOrBlank(((EditText) findViewById(R.id.edt_number2_userid))
													.getText().toString())
									&& FunctionClass
											.isNullOrBlank(((EditText) findViewById(R.id.edt_number3_userid))
													.getText().toString())) {
								// Rows 1 and 2 filled: row 1 stays top-level and row 2 follows in
								// APPEND_DATA, an array of records with the same six keys.
								json.put("LIKES", ((EditText) findViewById(R.id.edt_point_1_like)).getText().toString()); // 좋은점
								json.put("DISLIKES", ((EditText) findViewById(R.id.edt_point_1_dislike)).getText().toString()); // 싫은점
								json.put("CAUTIONS", ((EditText) findViewById(R.id.edt_point_1_caution)).getText().toString()); // 주의할점
								json.put("UPDATEDBY",
										Login._SFEG_USERVO.getUSERID()); // 작성자
								json.put("CLIENTID", ((Button) findViewById(R.id.btn_client_code)).getText().toString()); // 거래처
																															// 아이디
								json.put("CSTMRID",
										((EditText) findViewById(R.id.edt_number1_userid))
												.getText().toString()); // 고객아이디

								JSONArray arr = new JSONArray();
								JSONObject json1 = new JSONObject();
								json1.put("LIKES", ((EditText) findViewById(R.id.edt_point_2_like)).getText().toString()); // 좋은점
								json1.put("DISLIKES", ((EditText) findViewById(R.id.edt_point_2_dislike)).getText().toString()); // 싫은점
								json1.put("CAUTIONS", ((EditText) findViewById(R.id.edt_point_2_caution)).getText().toString()); // 주의할점
								json1.put("UPDATEDBY", Login._SFEG_USERVO.getUSERID()); // 작성자
								json1.put("CLIENTID", ((Button) findViewById(R.id.btn_client_code)).getText().toString()); // 거래처아이디
								json1.put("CSTMRID", ((EditText) findViewById(R.id.edt_number2_userid)).getText().toString()); // 고객아이디

								arr.put(json1);

								// The array is attached once its record is complete, so one
								// request carries both customers.
								json.put("APPEND_DATA", arr);

								Log.i("json", json.toString());

								RESULT = JsonClient.sendHttpPost(
										WebServiceUrl.setPoint, json);

								Log.e("RESULT", RESULT);
							}
							// 고객 아이디2, 3만 입력시
							else if (FunctionClass
									.isNullOrBlank(((EditText) findViewById(R.id.edt_number1_userid))
											.getText().toString())
									&& !FunctionClass
											.isNullOrBlank(((EditText) findViewById(R.id.edt_number2_userid))
													.getText().toString())
									&& !FunctionClass
											.isNullOrBlank(((EditText) findViewById(R.id.edt_number3_userid))
													.getText().toString())) {
								// Rows 2 and 3 filled: row 2 is top-level because row 1 is blank,
								// and row 3 is the appended record.
								json.put("LIKES", ((EditText) findViewById(R.id.edt_point_2_like)).getText().toString()); // 좋은점
								json.put("DISLIKES", ((EditText) findViewById(R.id.edt_point_2_dislike)).getText().toString()); // 싫은점
								json.put("CAUTIONS", ((EditText) findViewById(R.id.edt_point_2_caution)).getText().toString()); // 주의할점
								json.put("UPDATEDBY",
										Login._SFEG_USERVO.getUSERID()); // 작성자
								json.put("CLIENTID", ((Button) findViewById(R.id.btn_client_code)).getText().toString()); // 거래처
																															// 아이디
								json.put("CSTMRID",
										((EditText) findViewById(R.id.edt_number2_userid))
												.getText().toString()); // 고객아이디

								JSONArray arr = new JSONArray();
								JSONObject json1 = new JSONObject();
								json1.put("LIKES", ((EditText) findViewById(R.id.edt_point_3_like)).getText().toString()); // 좋은점
								json1.put("DISLIKES", ((EditText) findViewById(R.id.edt_point_3_dislike)).getText().toString()); // 싫은점
								json1.put("CAUTIONS", ((EditText) findViewById(R.id.edt_point_3_caution)).getText().toString()); // 주의할점
								json1.put("UPDATEDBY", Login._SFEG_USERVO.getUSERID()); // 작성자
								json1.put("CLIENTID", ((Button) findViewById(R.id.btn_client_code)).getText().toString()); // 거래처아이디
								json1.put("CSTMRID", ((EditText) findViewById(R.id.edt_number3_userid)).getText().toString()); // 고객아이디

								arr.put(json1);

								json.put("APPEND_DATA", arr);

								Log.i("json", json.toString());

								RESULT = JsonClient.sendHttpPost(
										WebServiceUrl.setPoint, json);

								Log.e("RESULT", RESULT);
							}
							// 고객 아이디1, 3만 입력시
							else if (!FunctionClass
									.isNullOrBlank(((EditText) findViewById(R.id.edt_number1_userid))
											.getText().toString())
									&& FunctionClass
											.isNullOrBlank(((EditText) findViewById(R.id.edt_number2_userid))
													.getText().toString())
									&& !FunctionClass
											.isNullOrBlank(((EditText) findViewById(R.id.edt_number3_userid))
													.getText().toString())) {
								// Rows 1 and 3 filled: row 1 is top-level and row 3 is the only
								// appended record; row 2 is not sent.
								json.put("LIKES", ((EditText) findViewById(R.id.edt_point_1_like)).getText().toString()); // 좋은점
								json.put("DISLIKES", ((EditText) findViewById(R.id.edt_point_1_dislike)).getText().toString()); // 싫은점
								json.put("CAUTIONS", ((EditText) findViewById(R.id.edt_point_1_caution)).getText().toString()); // 주의할점
								json.put("UPDATEDBY",
										Login._SFEG_USERVO.getUSERID()); // 작성자
								json.put("CLIENTID", ((Button) findViewById(R.id.btn_client_code)).getText().toString()); // 거래처
																															// 아이디
								json.put("CSTMRID",
										((EditText) findViewById(R.id.edt_number1_userid))
												.getText().toString()); // 고객아이디

								JSONArray arr = new JSONArray();
								JSONObject json1 = new JSONObject();
								json1.put("LIKES", ((EditText) findViewById(R.id.edt_point_3_like)).getText().toString()); // 좋은점
								json1.put("DISLIKES", ((EditText) findViewById(R.id.edt_point_3_dislike)).getText().toString()); // 싫은점
								json1.put("CAUTIONS", ((EditText) findViewById(R.id.edt_point_3_caution)).getText().toString()); // 주의할점
								json1.put("UPDATEDBY", Login._SFEG_USERVO.getUSERID()); // 작성자
								json1.put("CLIENTID", ((Button) findViewById(R.id.btn_client_code)).getText().toString()); // 거래처아이디
								json1.put("CSTMRID", ((EditText) findViewById(R.id.edt_number3_userid)).getText().toString()); // 고객아이디

								arr.put(json1);

								json.put("APPEND_DATA", arr);

								Log.i("json", json.toString());

								RESULT = JsonClient.sendHttpPost(
										WebServiceUrl.setPoint, json);

								Log.e("RESULT", RESULT);
							}
							// 고객 아이디1, 2, 3만 입력시
							else if (!FunctionClass
									.isNullOrBlank(((EditText) findViewById(R.id.edt_number1_userid))
											.getText().toString())
									&& !FunctionClass
											.isNullOrBlank(((EditText) findViewById(R.id.edt_number2_userid))
													.getText().toString())
									&& !FunctionClass
											.isNullOrBlank(((EditText) findViewById(R.id.edt_number3_userid))
													.getText().toString())) {
								// All three rows filled: row 1 is top-level and rows 2 and 3 are
								// appended, so APPEND_DATA holds two records.
								json.put("LIKES", ((EditText) findViewById(R.id.edt_point_1_like)).getText().toString()); // 좋은점
								json.put("DISLIKES", ((EditText) findViewById(R.id.edt_point_1_dislike)).getText().toString()); // 싫은점
								json.put("CAUTIONS", ((EditText) findViewById(R.id.edt_point_1_caution)).getText().toString()); // 주의할점
								json.put("UPDATEDBY",
										Login._SFEG_USERVO.getUSERID()); // 작성자
								json.put("CLIENTID", ((Button) findViewById(R.id.btn_client_code)).getText().toString()); // 거래처
																															// 아이디
								json.put("CSTMRID",
										((EditText) findViewById(R.id.edt_number1_userid))
												.getText().toString()); // 고객아이디

								JSONArray arr = new JSONArray();
								JSONObject json1 = new JSONObject();
								json1.put("LIKES", ((EditText) findViewById(R.id.edt_point_2_like)).getText().toString()); // 좋은점
								json1.put("DISLIKES", ((EditText) findViewById(R.id.edt_point_2_dislike)).getText().toString()); // 싫은점
								json1.put("CAUTIONS", ((EditText) findViewById(R.id.edt_point_2_caution)).getText().toString()); // 주의할점
								json1.put("UPDATEDBY", Login._SFEG_USERVO.getUSERID()); // 작성자
								json1.put("CLIENTID", ((Button) findViewById(R.id.btn_client_code)).getText().toString()); // 거래처아이디
								json1.put("CSTMRID", ((EditText) findViewById(R.id.edt_number2_userid)).getText().toString()); // 고객아이디

								JSONObject json2 = new JSONObject();
								json2.put("LIKES", ((EditText) findViewById(R.id.edt_point_3_like)).getText().toString()); // 좋은점
								json2.put("DISLIKES", ((EditText) findViewById(R.id.edt_point_3_dislike)).getText().toString()); // 싫은점
								json2.put("CAUTIONS", ((EditText) findViewById(R.id.edt_point_3_caution)).getText().toString()); // 주의할점
								json2.put("UPDATEDBY", Login._SFEG_USERVO.getUSERID()); // 작성자
								json2.put("CLIENTID", ((Button) findViewById(R.id.btn_client_code)).getText().toString()); // 거래처아이디
								json2.put("CSTMRID", ((EditText) findViewById(R.id.edt_number3_userid)).getText().toString()); // 고객아이디

								// The order of the puts fixes the array order the server receives:
								// row 2 first, row 3 second.
								arr.put(json1);
								arr.put(json2);

								json.put("APPEND_DATA", arr);

								Log.i("json", json.toString());

								RESULT = JsonClient.sendHttpPost(
										WebServiceUrl.setPoint, json);

								Log.e("RESULT", RESULT);
							}
						}
					} catch (Exception e) {
						// A JSON or network error during the save is only logged here. The outer
						// catch is not reached, so the handler still gets message 0, with RESULT
						// set to a value it reports as failed.
						Log.e("Point Update err", e.toString());
						RESULT = "2";
					}
					break;
				// 고객선정1을 클릭한 경우 고객정보 갱신
				case R.id.btn_number1_userid:
					// Loads one customer's notes from getPoint followed by the client code, a
					// slash and row 1's customer id; e.g. client C1 and customer 77 append
					// "C1/77".
					json = JsonClient.connect2(
							WebServiceUrl.getPoint
									+ ((Button) findViewById(R.id.btn_client_code))
											.getText().toString()
									+ "/"
									+ ((EditText) findViewById(R.id.edt_number1_userid))
											.getText().toString());

					_SFEC_CSTMR = new SFEC_CSTMR();
					// getString throws when a key is missing, which skips the rest and ends in
					// message 1, so the handler empties all three rows, not only this one.
					_SFEC_CSTMR.setLIKES(json.getString("LIKES"));
					_SFEC_CSTMR.setDISLIKES(json.getString("DISLIKES"));
					_SFEC_CSTMR.setCAUTIONS(json.getString("CAUTIONS"));
					break;
				// 고객선정2를 클릭한 경우 고객정보 갱신
				case R.id.btn_number2_userid:
					// Same load as row 1, keyed by row 2's customer id.
					json = JsonClient.connect2(
							WebServiceUrl.getPoint
									+ ((Button) findViewById(R.id.btn_client_code))
											.getText().toString()
									+ "/"
									+ ((EditText) findViewById(R.id.edt_number2_userid))
											.getText().toString());

					_SFEC_CSTMR = new SFEC_CSTMR();
					_SFEC_CSTMR.setLIKES(json.getString("LIKES"));
					_SFEC_CSTMR.setDISLIKES(json.getString("DISLIKES"));
					_SFEC_CSTMR.setCAUTIONS(json.getString("CAUTIONS"));
					break;
				// 고객선정3를 클릭한 경우 고객정보 갱신
				case R.id.btn_number3_userid:
					// Same load as row 1, keyed by row 3's customer id.
					json = JsonClient.connect2(
							WebServiceUrl.getPoint
									+ ((Button) findViewById(R.id.btn_client_code))
											.getText().toString()
									+ "/"
									+ ((EditText) findViewById(R.id.edt_number3_userid))
											.getText().toString());

					_SFEC_CSTMR = new SFEC_CSTMR();
					_SFEC_CSTMR.setLIKES(json.getString("LIKES"));
					_SFEC_CSTMR.setDISLIKES(json.getString("DISLIKES"));
					_SFEC_CSTMR.setCAUTIONS(json.getString("CAUTIONS"));
					break;
				default:
					// 디폴트 값 세팅
					try {
						// Client-wide load from getPointTotal plus the client code. A throw here
						// only clears the flag: both parsing steps below are then skipped and
						// message 0 is still sent, so the handler fills rows from whatever list
						// already holds.
						json = JsonClient.connect2(WebServiceUrl.getPointTotal
								+ ((Button) findViewById(R.id.btn_client_code))
										.getText().toString());
						EX_GUBUN_FLAG = true;
					} catch (Exception e) {
						EX_GUBUN_FLAG = false;
					}

					if (EX_GUBUN_FLAG) {
						try {
							// First tries the sfecCSTMR value as a single object. If it is an
							// array, the constructor throws before the assignment, so json keeps
							// the whole reply and the cleared flag selects the array reading
							// below.
							json = new JSONObject(json.getString("sfecCSTMR"));
							Log.e("json", json.toString());
							EX_GUBUN_FLAG = true;
						} catch (Exception e) {
							EX_GUBUN_FLAG = false;
						}

						// Single object: one customer, sent to the handler in obj and shown in row
						// 1 only.
						if (EX_GUBUN_FLAG) {
							_SFEC_CSTMR = new SFEC_CSTMR();
							_SFEC_CSTMR.setCSTMRID_STR(json
									.getString("CSTMRID_STR"));
							_SFEC_CSTMR.setLIKES(json.getString("LIKES"));
							_SFEC_CSTMR
									.setDISLIKES(json.getString("DISLIKES"));
							_SFEC_CSTMR
									.setCAUTIONS(json.getString("CAUTIONS"));
							_SFEC_CSTMR.setCSTMR_NAME(json
									.getString("CSTMR_NAME"));
						} else {
							// Array form: the same value is read again as a JSONArray. Every entry
							// needs all five keys, or getString throws and the load ends in
							// message 1.
							JSONArray sfecCSTMRarr = new JSONArray(
									json.getString("sfecCSTMR"));

							// list is emptied, then entries are appended in server order. The
							// handler puts entries 0, 1 and 2 into rows 1, 2 and 3.
							list.clear();
							for (int i = 0; i < sfecCSTMRarr.length(); i++) {
								SFEC_CSTMR _SFEC_CSTMR = new SFEC_CSTMR();
								_SFEC_CSTMR.setCSTMRID_STR(sfecCSTMRarr
										.getJSONObject(i).getString(
												"CSTMRID_STR"));
								_SFEC_CSTMR.setLIKES(sfecCSTMRarr
										.getJSONObject(i).getString("LIKES"));
								_SFEC_CSTMR.setDISLIKES(sfecCSTMRarr
										.getJSONObject(i)
										.getString("DISLIKES"));
								_SFEC_CSTMR.setCAUTIONS(sfecCSTMRarr
										.getJSONObject(i).getString("CAUTIONS"));
								_SFEC_CSTMR.setCSTMR_NAME(sfecCSTMRarr
										.getJSONObject(i)
										.getString("CSTMR_NAME"));
								// Entries past the third are kept in list, but the handler shows
								// only entries 0 to 2.
								list.add(_SFEC_CSTMR);
							}
						}
					}
					break;
				}
				// Message 0 is sent for any branch that finished without throwing, with this
				// thread's selector and customer. Every uncaught exception above ends in message 1.
				mHandler.sendMessage(mHandler.obtainMessage(0, id, 0, _SFEC_CSTMR));
			} catch (Exception e) {
				// Any exception escaping the branches above, such as a missing JSON key in a row
				// load, ends here; message 1 has no selector, so the handler cannot tell which
				// request failed.
				Log.e("ActChartView Exception", e.toString());
				mHandler.sendEmptyMessage(1);
			}
		}
	}

	// !< 핸들러
	private Handler mHandler = new Handler() {
		// Runs on the main thread, where the handler was created along with the activity, so it
		// may update views. The dialog is dismissed first so that every outcome, including
		// exceptions below, ends the wait.
		@Override
		public void handleMessage(Message msg) {
			mProgress.dismiss();
			if (msg.what == 0) {
				try {
					// Only a non-null obj replaces the activity's customer; saves and array-form
					// loads send null and leave the previous one in place.
					if (msg.obj != null) _SFEC_CSTMR = (SFEC_CSTMR) msg.obj;
					// arg1 is the selector the thread was built with. Each of the three row cases
					// writes the reply into both the label and the edit field of its row, so the
					// row shows the same notes in either mode.
					switch (msg.arg1) {
					// 저장 버튼을 클릭한 경우
					case R.id.btn_act_chart_edit:
						// Success means RESULT parses to exactly 1; every label then takes its
						// edit field's text, so the nine labels match what was sent. e.g. "1"
						// succeeds, "2" fails, and text that is not an integer throws into the
						// catch below with no toast at all.
						if (Integer.parseInt(RESULT) == 1) {
							Toast.makeText(Point.this, "저장에 성공했습니다.",
									Toast.LENGTH_SHORT).show();
							((TextView) findViewById(R.id.txt_point_1_like))
									.setText(((EditText) findViewById(R.id.edt_point_1_like))
											.getText().toString());
							((TextView) findViewById(R.id.txt_point_2_like))
									.setText(((EditText) findViewById(R.id.edt_point_2_like))
											.getText().toString());
							((TextView) findViewById(R.id.txt_point_3_like))
									.setText(((EditText) findViewById(R.id.edt_point_3_like))
											.getText().toString());
							((TextView) findViewById(R.id.txt_point_1_dislike))
									.setText(((EditText) findViewById(R.id.edt_point_1_dislike))
											.getText().toString());
							((TextView) findViewById(R.id.txt_point_2_dislike))
									.setText(((EditText) findViewById(R.id.edt_point_2_dislike))
											.getText().toString());
							((TextView) findViewById(R.id.txt_point_3_dislike))
									.setText(((EditText) findViewById(R.id.edt_point_3_dislike))
											.getText().toString());
							((TextView) findViewById(R.id.txt_point_1_caution))
									.setText(((EditText) findViewById(R.id.edt_point_1_caution))
											.getText().toString());
							((TextView) findViewById(R.id.txt_point_2_caution))
									.setText(((EditText) findViewById(R.id.edt_point_2_caution))
											.getText().toString());
							((TextView) findViewById(R.id.txt_point_3_caution))
									.setText(((EditText) findViewById(R.id.edt_point_3_caution))
											.getText().toString());
						} else {
							// On failure the labels keep their earlier text and the edited text
							// stays in the hidden edit fields.
							Toast.makeText(Point.this, "저장에 실패했습니다.",
									Toast.LENGTH_SHORT).show();
						}
						break;
					// 고객선정1을 클릭한 경우
					case R.id.btn_number1_userid:
						((EditText) findViewById(R.id.edt_point_1_like))
								.setText(_SFEC_CSTMR.getLIKES());
						((TextView) findViewById(R.id.txt_point_1_like))
								.setText(_SFEC_CSTMR.getLIKES());
						((EditText) findViewById(R.id.edt_point_1_dislike))
								.setText(_SFEC_CSTMR.getDISLIKES());
						((TextView) findViewById(R.id.txt_point_1_dislike))
								.setText(_SFEC_CSTMR.getDISLIKES());
						((EditText) findViewById(R.id.edt_point_1_caution))
								.setText(_SFEC_CSTMR.getCAUTIONS());
						((TextView) findViewById(R.id.txt_point_1_caution))
								.setText(_SFEC_CSTMR.getCAUTIONS());
						break;
					// 고객선정2를 클릭한 경우
					case R.id.btn_number2_userid:
						((EditText) findViewById(R.id.edt_point_2_like))
								.setText(_SFEC_CSTMR.getLIKES());
						((TextView) findViewById(R.id.txt_point_2_like))
								.setText(_SFEC_CSTMR.getLIKES());
						((EditText) findViewById(R.id.edt_point_2_dislike))
								.setText(_SFEC_CSTMR.getDISLIKES());
						((TextView) findViewById(R.id.txt_point_2_dislike))
								.setText(_SFEC_CSTMR.getDISLIKES());
						((EditText) findViewById(R.id.edt_point_2_caution))
								.setText(_SFEC_CSTMR.getCAUTIONS());
						((TextView) findViewById(R.id.txt_point_2_caution))
								.setText(_SFEC_CSTMR.getCAUTIONS());
						break;
					// 고객선정3를 클릭한 경우
					case R.id.btn_number3_userid:
						((EditText) findViewById(R.id.edt_point_3_like))
								.setText(_SFEC_CSTMR.getLIKES());
						((TextView) findViewById(R.id.txt_point_3_like))
								.setText(_SFEC_CSTMR.getLIKES());
						((EditText) findViewById(R.id.edt_point_3_dislike))
								.setText(_SFEC_CSTMR.getDISLIKES());
						((TextView) findViewById(R.id.txt_point_3_dislike))
								.setText(_SFEC_CSTMR.getDISLIKES());
						((EditText) findViewById(R.id.edt_point_3_caution))
								.setText(_SFEC_CSTMR.getCAUTIONS());
						((TextView) findViewById(R.id.txt_point_3_caution))
								.setText(_SFEC_CSTMR.getCAUTIONS());
						break;
					// Client-wide reply. With the flag set, only row 1 is filled from the single
					// customer and rows 2 and 3 are left as they were. Otherwise rows 1, 2 and 3
					// come from list entries 0, 1 and 2; with fewer than three entries list.get
					// throws once the rows before it are filled, and the catch below only logs it.
					// Only labels, ids and names are set here, not the note edit fields.
					default:
						// 디폴트 상황
						if (EX_GUBUN_FLAG) {
							((TextView) findViewById(R.id.txt_number1_username))
									.setText(_SFEC_CSTMR.getCSTMR_NAME());
							((EditText) findViewById(R.id.edt_number1_userid))
									.setText(_SFEC_CSTMR.getCSTMRID_STR());
							((TextView) findViewById(R.id.txt_point_1_like))
									.setText(_SFEC_CSTMR.getLIKES());
							((TextView) findViewById(R.id.txt_point_1_dislike))
									.setText(_SFEC_CSTMR.getDISLIKES());
							((TextView) findViewById(R.id.txt_point_1_caution))
									.setText(_SFEC_CSTMR.getCAUTIONS());
						} else {
							((TextView) findViewById(R.id.txt_number1_username))
									.setText(list.get(0).getCSTMR_NAME());
							((EditText) findViewById(R.id.edt_number1_userid))
									.setText(list.get(0).getCSTMRID_STR());
							((TextView) findViewById(R.id.txt_point_1_like))
									.setText(list.get(0).getLIKES());
							((TextView) findViewById(R.id.txt_point_1_dislike))
									.setText(list.get(0).getDISLIKES());
							((TextView) findViewById(R.id.txt_point_1_caution))
									.setText(list.get(0).getCAUTIONS());

							((TextView) findViewById(R.id.txt_number2_username))
									.setText(list.get(1).getCSTMR_NAME());
							((EditText) findViewById(R.id.edt_number2_userid))
									.setText(list.get(1).getCSTMRID_STR());
							((TextView) findViewById(R.id.txt_point_2_like))
									.setText(list.get(1).getLIKES());
							((TextView) findViewById(R.id.txt_point_2_dislike))
									.setText(list.get(1).getDISLIKES());
							((TextView) findViewById(R.id.txt_point_2_caution))
									.setText(list.get(1).getCAUTIONS());

							((TextView) findViewById(R.id.txt_number3_username))
									.setText(list.get(2).getCSTMR_NAME());
							((EditText) findViewById(R.id.edt_number3_userid))
									.setText(list.get(2).getCSTMRID_STR());
							((TextView) findViewById(R.id.txt_point_3_like))
									.setText(list.get(2).getLIKES());
							((TextView) findViewById(R.id.txt_point_3_dislike))
									.setText(list.get(2).getDISLIKES());
							((TextView) findViewById(R.id.txt_point_3_caution))
									.setText(list.get(2).getCAUTIONS());
						}
						break;
					}
				} catch (Exception e) {
					// Errors while applying a reply are only logged; the dialog is already gone
					// and the user sees no message.
					Log.e("Exception", e.toString());
				}
			} else {
				// Message 1, from any failed request: after the notice, all three rows' names, ids
				// and labels are emptied, while the note edit fields keep their text. With every
				// id blank, the next onResume requests the client-wide default set.
				new AlertDialog.Builder(Point.this)
						.setMessage(
								"해당 고객의 포인트 정보가 없습니다.\n해당 고객의 포인트 정보를 확인하세요.")
						.setPositiveButton("확인", null).show();

				((TextView) findViewById(R.id.txt_number1_username)).setText("");
				((EditText) findViewById(R.id.edt_number1_userid)).setText("");
				((TextView) findViewById(R.id.txt_point_1_like)).setText("");
				((TextView) findViewById(R.id.txt_point_1_dislike)).setText("");
				((TextView) findViewById(R.id.txt_point_1_caution)).setText("");

				((TextView) findViewById(R.id.txt_number2_username)).setText("");
				((EditText) findViewById(R.id.edt_number2_userid)).setText("");
				((TextView) findViewById(R.id.txt_point_2_like)).setText("");
				((TextView) findViewById(R.id.txt_point_2_dislike)).setText("");
				((TextView) findViewById(R.id.txt_point_2_caution)).setText("");

				((TextView) findViewById(R.id.txt_number3_username)).setText("");
				((EditText) findViewById(R.id.edt_number3_userid)).setText("");
				((TextView) findViewById(R.id.txt_point_3_like)).setText("");
				((TextView) findViewById(R.id.txt_point_3_dislike)).setText("");
				((TextView) findViewById(R.id.txt_point_3_caution)).setText("");
			}
		}
	};
}
