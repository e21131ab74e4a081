/*
 * Shows and edits free-text notes for the client currently held in ClientInfo's static fields. On
 * every resume it copies the client and manager codes and names from ClientInfo, and if a client
 * code is present it loads that client's notes. Each click stores its view id in the static
 * viewId. The edit and search paths then call getSearchStart, whose ThreadProcess worker switches
 * on viewId to either load or save through JsonClient. The worker posts message 0 or 1 to
 * mHandler, which switches on viewId again to fill the fields or report the save result. The edit
 * toggle moves five EditText/TextView pairs between read and edit mode behind confirm dialogs, and
 * the tab buttons open sibling activities.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import java.util.Calendar;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;

import org.json.JSONArray;
import org.json.JSONObject;

public class Etc extends Activity implements View.OnClickListener {

	/**
	 * Only id that onCreateDialog turns into a dialog; any other id gets null back.
	 */
	public static final int		DATE_DIALOG_ID	= 0;

	// 사전작업
	private QuickActionVertical	qa;
	private InputMethodManager	imm;
	/**
	 * Static, so it is shared by every instance of this screen; each onCreate replaces it, and
	 * both getSearchStart and mHandler use whichever instance was stored last.
	 */
	public static ProgressDialog	mProgress;
	private AlertDialog.Builder	aDialog;;
	private AlertDialog			ad;
	private View				view;
	private String				RESULT;
	/**
	 * Picks the branch in both ThreadProcess.run and mHandler; onClick or onResume must set it
	 * before getSearchStart. The worker reads it when run executes, not when the thread is
	 * created.
	 */
	public static int			viewId;
	private int					DATE_DIALOG_DIV	= 0;
	/**
	 * Groups thousands, so 1234567 formats as "1,234,567".
	 */
	public DecimalFormat		dec				= new DecimalFormat("###,###");

	// 파라미터
	public static ServerDate		SD	= new ServerDate();
	/**
	 * Replaced by the search branch on the worker thread and read by mHandler on the UI thread
	 * only after message 0 arrives.
	 */
	private SFEM_CLIENT			_SFEM_CLIENT;
	private int					mMenuValue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.etc_view);

		// 상단에 로그인 유저 표시
		((TextView) findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME() + "(" + Login._SFEG_USERVO.getUSERID() + ")");

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		mProgress = new ProgressDialog(this);

		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// 액션바 숨기기
		ActionBar actionBar = getActionBar();
		if (actionBar != null) actionBar.hide();

		FunctionClass.getChildViews(this, (LinearLayout) findViewById(R.id.etc_view_root));

		((Button) findViewById(R.id.tab_conn_drugstore)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_act_history)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_cust_info)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_summary)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_point)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_client_info)).setOnClickListener(this);
		((ToggleButton) findViewById(R.id.btn_act_chart_edit)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_client_code)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_act_etc_search)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_client_code)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_manager_info)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_sap_client_info)).setOnClickListener(this);
	}

	/**
	 * Runs the worker behind a modal progress dialog, or only shows a toast when FunctionClass
	 * reports no network.
	 */
	public void getSearchStart() {
		if (!FunctionClass.getNetworkState(this)) {
			Toast.makeText(Etc.this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		} else {
			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);
			// Cancel only makes the dialog cancelable and drops the mThread reference; the running
			// worker continues and still posts to mHandler, which dismisses the dialog.
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mProgress.setCancelable(true);
					mThread = null;
				}
			});
			mProgress.show();
			// ThreadProcess captures mThread in mPrev during construction, before this assignment,
			// so the new worker sees the previous one and can interrupt it.
			mThread = new ThreadProcess();
			mThread.start();
		}
	}

	/**
	 * Returns true when either the Wi-Fi or the mobile connection reports connected.
	 */
	public boolean getNetworkState() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		return wifi.isConnected() || mobile.isConnected();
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
		// Runs on first display and again on every return to this screen. The fields are therefore
		// refilled from ClientInfo each time, and the notes are reloaded whenever a client code is
		// set.
		super.onResume();

		// 검색조건 그대로 가져오기
		((Button) findViewById(R.id.btn_client_code)).setText(ClientInfo.CLIENT_CODE);																	// 거래처 코드
		((TextView) findViewById(R.id.txt_client_name)).setText(ClientInfo.CLIENT_NAME);																// 거래처 명

		((TextView) findViewById(R.id.txt_manager_code)).setText(ClientInfo.USERID);																	// 담당자 코드
		((TextView) findViewById(R.id.txt_manager_name)).setText(ClientInfo.USERNAME);																	// 담당자 명

		// 검색
		if (!FunctionClass.isNullOrBlank(((Button) findViewById(R.id.btn_client_code)).getText().toString())) {
			// Routes both the worker and the handler into the load branch.
			viewId = R.id.btn_act_etc_search;
			getSearchStart();
		}
	}

	/**
	 * Consumes every back press, so the default back handling never runs; leaving goes through
	 * close(false) after confirmation.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Only the first key-down event opens the dialog, so holding the key does not
				// stack dialogs.
				if (event.getRepeatCount() == 0) {
					AlertDialog.Builder aDialog = new AlertDialog.Builder(Etc.this);
					aDialog.setTitle("활동 차트 창을 닫으시겠습니까?");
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
		// The picker starts on the device's current date, not on any server date.
		DatePickerDialog dialog = null;

		Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);

		switch (id) {
			case DATE_DIALOG_ID: dialog = new DatePickerDialog(this, mDataSetListener, cyear, cmonth, cday); break;
		}

		return dialog;
	}

	/**
	 * Builds a "year.MM.dd" string in the local tmp; for example, month index 0 and day 5 become
	 * "01" and "05".
	 */
	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// DatePicker months are zero-based, hence +1; values below 10 get a leading zero.
			String tmp = ((monthOfYear + 1) < 10) ? ("0" + String.valueOf(monthOfYear + 1)) : String.valueOf(monthOfYear + 1);
			String tmp2 = ((dayOfMonth) < 10) ? ("0" + String.valueOf(dayOfMonth)) : String.valueOf(dayOfMonth);

			tmp = new StringBuilder().append(year).append(".").append(tmp).append(".").append(tmp2).toString();
		}
	};

	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs on
	 * the UI thread. It dismisses the progress dialog before handling either outcome.
	 */
	private Handler	mHandler	= new Handler() {
									public void handleMessage(Message m) {
										mProgress.dismiss();

										// 0 means the worker finished its branch without an
										// exception; 1 means any exception, and it only shows the
										// retry message.
										if (m.what == 0) {
											try {
												// For a load, each memo is written to both its
												// EditText and its TextView, so edit mode and read
												// mode start from the same text.
												switch (viewId) {
												// 기타사항 설명 저장
													case R.id.btn_act_chart_edit:

														// RESULT is the raw POST response; "1" means saved,
														// and any other number means failed. Non-numeric
														// text throws NumberFormatException, which lands in
														// the catch below, so no dialog is shown.
														if (Integer.parseInt(RESULT) == 1) {
															new AlertDialog.Builder(Etc.this).setMessage("기타사항 저장을 완료 했습니다.").setPositiveButton("확인", null).show();
														} else {
															new AlertDialog.Builder(Etc.this).setMessage("기타사항 저장에 실패 했습니다.").setPositiveButton("확인", null).show();
														}

														break;

													// 초기 조회
													case R.id.btn_act_etc_search:

														((EditText) findViewById(R.id.edt_etc1)).setText(_SFEM_CLIENT.getCLIENT_MEMO());
														((TextView) findViewById(R.id.txt_etc1)).setText(_SFEM_CLIENT.getCLIENT_MEMO());

														((EditText) findViewById(R.id.edt_etc3)).setText(_SFEM_CLIENT.getCLIENT_INFO_MEMO());
														((TextView) findViewById(R.id.txt_etc3)).setText(_SFEM_CLIENT.getCLIENT_INFO_MEMO());

														((EditText) findViewById(R.id.edt_etc4)).setText(_SFEM_CLIENT.getCLIENT_ACT_MEMO());
														((TextView) findViewById(R.id.txt_etc4)).setText(_SFEM_CLIENT.getCLIENT_ACT_MEMO());

														((EditText) findViewById(R.id.edt_etc5)).setText(_SFEM_CLIENT.getCLIENT_ACT_OBSTACLE());
														((TextView) findViewById(R.id.txt_etc5)).setText(_SFEM_CLIENT.getCLIENT_ACT_OBSTACLE());

														break;

													default:

														break;
												}

											} catch (Exception e) {
												// Failures while updating the UI, such as an
												// unparsable RESULT, are only logged; the progress
												// dialog is already gone.
												Log.e("Exception", e.toString());
											}
										} else {
											new AlertDialog.Builder(Etc.this).setMessage("잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
										}

									}
								};

	/**
	 * Finishes this screen and brings MenuView forward. CLEAR_TOP with SINGLE_TOP reuses an
	 * existing MenuView and clears the activities above it, and KILL passes through as the
	 * KILL_ACT extra.
	 */
	private void close(boolean KILL) {
		finish();

		Intent intent = new Intent(this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		view = v;

		// Stored for every click, including tabs and navigation, though only the edit and search
		// cases start the worker.
		viewId = v.getId();

		switch (viewId) {
			case R.id.btn_home:
				// The home, logout and back buttons differ only in the two flags passed to
				// FunctionClass.btnLogoutHome.
				FunctionClass.btnLogoutHome(this, false, false);
				break;
			case R.id.btn_logout:
				FunctionClass.btnLogoutHome(this, true, true);
				break;
			case R.id.btn_back:
				FunctionClass.btnLogoutHome(this, false, true);
				break;

			// Opens client selection with the client-info layout id as GUBUN and the manager code
			// and name currently on screen.
			case R.id.btn_client_code: {
				Intent intent = new Intent(this, ClientSearchPopup.class);
				intent.putExtra("GUBUN", R.layout.client_info_view);
				intent.putExtra("USERID", ((TextView) findViewById(R.id.txt_manager_code)).getText().toString());
				intent.putExtra("USERNAME", ((TextView) findViewById(R.id.txt_manager_name)).getText().toString());
				startActivity(intent);
				break;
			}

			// Tabs open the sibling screen with a fade over a held exit; this activity is not
			// finished, so it stays on the back stack.
			case R.id.tab_client_info: {
				Intent intent = new Intent(this, ClientInfo.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			}

			case R.id.tab_conn_drugstore: {
				Intent intent = new Intent(this, ConnDrugStore.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			}

			case R.id.tab_act_history: {
				Intent intent = new Intent(this, ActHistory.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			}

			case R.id.tab_cust_info: {
				Intent intent = new Intent(this, CustInfo.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			}

			case R.id.tab_manager_info: {
				Intent intent = new Intent(this, ManagerInfo.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			}

			case R.id.tab_sap_client_info: {
				Intent intent = new Intent(this, SapClientInfo.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			}

			// The target depends on ClientInfo.ACT_CHART_TAB; any value other than the four
			// layouts listed does nothing.
			case R.id.tab_summary: {
				switch (ClientInfo.ACT_CHART_TAB) {
					case R.layout.client_info_view: {
						Intent intent = new Intent(this, ClientInfo.class);
						startActivity(intent);
						overridePendingTransition(R.anim.fade, R.anim.hold);
						break;
					}

					case R.layout.cust_info_view: {
						Intent intent = new Intent(this, CustInfo.class);
						startActivity(intent);
						overridePendingTransition(R.anim.fade, R.anim.hold);
						break;
					}

					case R.layout.conn_drug_store_view: {
						Intent intent = new Intent(this, ConnDrugStore.class);
						startActivity(intent);
						overridePendingTransition(R.anim.fade, R.anim.hold);
						break;
					}

					case R.layout.act_history_view: {
						Intent intent = new Intent(this, ActHistory.class);
						startActivity(intent);
						overridePendingTransition(R.anim.fade, R.anim.hold);
						break;
					}
				}

				break;
			}

			case R.id.tab_point: {
				Intent intent = new Intent(this, Point.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			}

			case R.id.btn_act_chart_edit: {
				// ToggleButton flips its checked state before onClick runs. True here therefore
				// means it was in read mode and the user asked to edit. The state is reset to
				// unchecked at once and checked again only if the edit dialog is confirmed.
				if (((ToggleButton) findViewById(R.id.btn_act_chart_edit)).isChecked()) {
					((ToggleButton) findViewById(R.id.btn_act_chart_edit)).setChecked(false);
					((ToggleButton) findViewById(R.id.btn_act_chart_edit)).setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_noclicked1));
					((ToggleButton) findViewById(R.id.btn_act_chart_edit)).setTextColor(Color.WHITE);

					// Confirming switches to edit mode (EditTexts shown, TextViews hidden);
					// cancelling leaves everything in read mode.
					aDialog = new AlertDialog.Builder(this);
					aDialog.setTitle("편집 하시겠습니까?");
					aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
					aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							((ToggleButton) findViewById(R.id.btn_act_chart_edit)).setChecked(true);
							((ToggleButton) findViewById(R.id.btn_act_chart_edit)).setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_clicked1));
							((ToggleButton) findViewById(R.id.btn_act_chart_edit)).setTextColor(Color.BLACK);
							((EditText) findViewById(R.id.edt_etc1)).setVisibility(View.VISIBLE);
							((TextView) findViewById(R.id.txt_etc1)).setVisibility(View.GONE);
							((EditText) findViewById(R.id.edt_etc2)).setVisibility(View.VISIBLE);
							((TextView) findViewById(R.id.txt_etc2)).setVisibility(View.GONE);
							((EditText) findViewById(R.id.edt_etc3)).setVisibility(View.VISIBLE);
							((TextView) findViewById(R.id.txt_etc3)).setVisibility(View.GONE);
							((EditText) findViewById(R.id.edt_etc4)).setVisibility(View.VISIBLE);
							((TextView) findViewById(R.id.txt_etc4)).setVisibility(View.GONE);
							((EditText) findViewById(R.id.edt_etc5)).setVisibility(View.VISIBLE);
							((TextView) findViewById(R.id.txt_etc5)).setVisibility(View.GONE);
						}
					});

					aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {}
					});

					// Kept in the ad field; the builder and dialog are rebuilt on each click.
					ad = aDialog.create();
					ad.show();
				} else {
					((ToggleButton) findViewById(R.id.btn_act_chart_edit)).setChecked(true);
					((ToggleButton) findViewById(R.id.btn_act_chart_edit)).setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_clicked1));
					((ToggleButton) findViewById(R.id.btn_act_chart_edit)).setTextColor(Color.BLACK);

					// Still in edit mode here, so the checked look was restored first. With no
					// client code, the screen returns to read mode and stops without saving; the
					// typed text stays in the hidden EditTexts.
					if (FunctionClass.isNullOrBlank(((Button) findViewById(R.id.btn_client_code)).getText().toString())) {
						((ToggleButton) findViewById(R.id.btn_act_chart_edit)).setChecked(false);
						((ToggleButton) findViewById(R.id.btn_act_chart_edit)).setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_noclicked1));
						((ToggleButton) findViewById(R.id.btn_act_chart_edit)).setTextColor(Color.WHITE);
						((EditText) findViewById(R.id.edt_etc1)).setVisibility(View.GONE);
						((TextView) findViewById(R.id.txt_etc1)).setVisibility(View.VISIBLE);
						((EditText) findViewById(R.id.edt_etc2)).setVisibility(View.GONE);
						((TextView) findViewById(R.id.txt_etc2)).setVisibility(View.VISIBLE);
						((EditText) findViewById(R.id.edt_etc3)).setVisibility(View.GONE);
						((TextView) findViewById(R.id.txt_etc3)).setVisibility(View.VISIBLE);
						((EditText) findViewById(R.id.edt_etc4)).setVisibility(View.GONE);
						((TextView) findViewById(R.id.txt_etc4)).setVisibility(View.VISIBLE);
						((EditText) findViewById(R.id.edt_etc5)).setVisibility(View.GONE);
						((TextView) findViewById(R.id.txt_etc5)).setVisibility(View.VISIBLE);
						Toast.makeText(this, "거래처가 선택되지 않았습니다. 거래처를 선택 후 다시 시도하세요.", Toast.LENGTH_SHORT).show();
						break;
					}

					// Confirming returns to read mode, copies each EditText into its TextView, and
					// starts the worker. Cancelling returns to read mode without copying, so the
					// TextViews keep their old text while the EditTexts keep the edits.
					aDialog = new AlertDialog.Builder(this);
					aDialog.setTitle("저장 하시겠습니까?");
					aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
					aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							((ToggleButton) findViewById(R.id.btn_act_chart_edit)).setChecked(false);
							((ToggleButton) findViewById(R.id.btn_act_chart_edit)).setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_noclicked1));
							((ToggleButton) findViewById(R.id.btn_act_chart_edit)).setTextColor(Color.WHITE);
							((EditText) findViewById(R.id.edt_etc1)).setVisibility(View.GONE);
							((TextView) findViewById(R.id.txt_etc1)).setVisibility(View.VISIBLE);
							((EditText) findViewById(R.id.edt_etc2)).setVisibility(View.GONE);
							((TextView) findViewById(R.id.txt_etc2)).setVisibility(View.VISIBLE);
							((EditText) findViewById(R.id.edt_etc3)).setVisibility(View.GONE);
							((TextView) findViewById(R.id.txt_etc3)).setVisibility(View.VISIBLE);
							((EditText) findViewById(R.id.edt_etc4)).setVisibility(View.GONE);
							((TextView) findViewById(R.id.txt_etc4)).setVisibility(View.VISIBLE);
							((EditText) findViewById(R.id.edt_etc5)).setVisibility(View.GONE);
							((TextView) findViewById(R.id.txt_etc5)).setVisibility(View.VISIBLE);

							((TextView) findViewById(R.id.txt_etc1)).setText(((EditText) findViewById(R.id.edt_etc1)).getText().toString());
							((TextView) findViewById(R.id.txt_etc2)).setText(((EditText) findViewById(R.id.edt_etc2)).getText().toString());
							((TextView) findViewById(R.id.txt_etc3)).setText(((EditText) findViewById(R.id.edt_etc3)).getText().toString());
							((TextView) findViewById(R.id.txt_etc4)).setText(((EditText) findViewById(R.id.edt_etc4)).getText().toString());
							((TextView) findViewById(R.id.txt_etc5)).setText(((EditText) findViewById(R.id.edt_etc5)).getText().toString());
							// viewId still holds btn_act_chart_edit from this click, so the worker
							// takes the save branch.
							getSearchStart();
						}
					});

					aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							((ToggleButton) findViewById(R.id.btn_act_chart_edit)).setChecked(false);
							((ToggleButton) findViewById(R.id.btn_act_chart_edit)).setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_noclicked1));
							((ToggleButton) findViewById(R.id.btn_act_chart_edit)).setTextColor(Color.WHITE);
							((EditText) findViewById(R.id.edt_etc1)).setVisibility(View.GONE);
							((TextView) findViewById(R.id.txt_etc1)).setVisibility(View.VISIBLE);
							((EditText) findViewById(R.id.edt_etc2)).setVisibility(View.GONE);
							((TextView) findViewById(R.id.txt_etc2)).setVisibility(View.VISIBLE);
							((EditText) findViewById(R.id.edt_etc3)).setVisibility(View.GONE);
							((TextView) findViewById(R.id.txt_etc3)).setVisibility(View.VISIBLE);
							((EditText) findViewById(R.id.edt_etc4)).setVisibility(View.GONE);
							((TextView) findViewById(R.id.txt_etc4)).setVisibility(View.VISIBLE);
							((EditText) findViewById(R.id.edt_etc5)).setVisibility(View.GONE);
							((TextView) findViewById(R.id.txt_etc5)).setVisibility(View.VISIBLE);
						}
					});

					ad = aDialog.create();
					ad.show();
				}

				break;
			}

			// Reloads the notes for the client code currently on the button.
			case R.id.btn_act_etc_search: {
				getSearchStart();
				break;
			}
		}
	}

	/**
	 * Most recent worker; read by the next ThreadProcess constructor through mPrev.
	 */
	private ThreadProcess	mThread;

	/**
	 * Background worker for one load or save. It reads widget text and shared fields directly and
	 * reports back only through mHandler.
	 */
	private class ThreadProcess extends Thread {
		private JSONObject	json;
		private Boolean		EX_GUBUN_FLAG	= true;
		private JSONArray	mJsonarr;

		/**
		 * Field initializer, evaluated when getSearchStart constructs the worker on the UI thread,
		 * so it holds the worker started before this one.
		 */
		private final Thread mPrev = mThread;
		public void run() {
			try {
				// interrupt() only sets the earlier worker's interrupt flag; its run method does
				// not check that flag.
				if (mPrev != null && mPrev.isAlive()) {
					mPrev.interrupt();
				}

				// Reads viewId at run time, so a click that changes it between start and this line
				// changes the branch taken.
				switch (viewId) {
				// 기타사항 설명 저장
					case R.id.btn_act_chart_edit:
						json = new JSONObject();

						// Exceptions in the save are logged here and passed on, so the outer code
						// sends message 1. Otherwise the handler decides the outcome from RESULT.
						try {
							// Only the edt_etc1, edt_etc3, edt_etc4 and edt_etc5 fields go into
							// the request, matching the four memo fields the load branch fills.
							json.put("CLIENT_MEMO", ((EditText) findViewById(R.id.edt_etc1)).getText().toString());
							json.put("CLIENT_INFO_MEMO", ((EditText) findViewById(R.id.edt_etc3)).getText().toString());
							json.put("CLIENT_ACT_MEMO", ((EditText) findViewById(R.id.edt_etc4)).getText().toString());
							json.put("CLIENT_ACT_OBSTACLE", ((EditText) findViewById(R.id.edt_etc5)).getText().toString());
							json.put("CLIENTID", ((Button) findViewById(R.id.btn_client_code)).getText().toString());
							json.put("UPDATEDBY", Login._SFEG_USERVO.getSABUN());
							// UPDATED is the server's date, fetched into SD here (the default branch
							// below is never reached).
							SD.setTODAY(JsonClient.connect2(WebServiceUrl.getDate).getString("TODAY"));
							json.put("UPDATED", SD.getTODAY());

							Log.i("json", json.toString());

							// Sets the shared RESULT that mHandler parses after message 0.
							RESULT = JsonClient.sendHttpPost(WebServiceUrl.setETC_SFEM_CLIENT, json);

							Log.e("RESULT", RESULT);

						} catch (Exception e) {
							Log.e("ActInsert err", e.toString());
							throw e;
						}

						break;

					// 초기 조회
					case R.id.btn_act_etc_search:
						// A new object on every load, so no values from a previous client remain
						// if a later getString throws.
						_SFEM_CLIENT = new SFEM_CLIENT();

						// The client code is appended directly to the base URL to form the
						// request.
						json = JsonClient.connect2(WebServiceUrl.getETC_SFEM_CLIENT + ((Button) findViewById(R.id.btn_client_code)).getText().toString());
						// org.json's getString converts a nested object to text, so re-parsing it
						// works whether the server sends sfemCLIENT as an object or as a JSON
						// string. A missing key throws and leads to message 1.
						JSONObject sfemCLIENT = new JSONObject(json.getString("sfemCLIENT"));
						_SFEM_CLIENT.setCLIENT_MEMO((sfemCLIENT.getString("CLIENT_MEMO")));
						_SFEM_CLIENT.setCLIENT_INFO_MEMO((sfemCLIENT.getString("CLIENT_INFO_MEMO")));
						_SFEM_CLIENT.setCLIENT_ACT_MEMO((sfemCLIENT.getString("CLIENT_ACT_MEMO")));
						_SFEM_CLIENT.setCLIENT_ACT_OBSTACLE((sfemCLIENT.getString("CLIENT_ACT_OBSTACLE")));
						_SFEM_CLIENT.setUPDATED((sfemCLIENT.getString("UPDATED")));
						_SFEM_CLIENT.setUPDATEDBY((sfemCLIENT.getString("UPDATEDBY")));

						break;

					default:
						json = JsonClient.connect2(WebServiceUrl.getDate);

						SD.setFIRSTDAY(json.getString("FIRSTDAY"));
						SD.setFIRSTDAY_DOT(json.getString("FIRSTDAY_DOT"));
						SD.setNOWMONTH(json.getString("NOWMONTH"));
						SD.setNOWMONTH_DOT(json.getString("NOWMONTH_DOT"));
						SD.setTODAY(json.getString("TODAY"));
						SD.setTODAY_DOT(json.getString("TODAY_DOT"));

						break;
				}

				// 완료
				mHandler.sendEmptyMessage(0);

			} catch (Exception e) {
				// Any failure, including a rethrown save error or a missing JSON key, ends here,
				// and the handler shows the retry message instead of any result.
				Log.e("ActChartView Exception", e.toString());
				mHandler.sendEmptyMessage(1);
			}
		}
	}

}
