/*
 * Shows the front pharmacies linked to the client code on the header button, and lets the user add
 * or remove them. A search runs on ThreadProcess, which fetches JSON for the current client code,
 * fills an IconTextListAdapter and posts it to mHandler. The handler puts that adapter in the list
 * and attaches a click handler that asks to confirm a delete. Deleting goes through delConnDrug,
 * an AsyncTask whose success dialog runs the search again. The static viewId is the shared switch
 * that both the thread and the handler read, so it must hold the search button id when a search
 * starts. Adding picks a client in ClientSearchPopup and hands it to ConnDrugInsertPopup from
 * onActivityResult.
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;
import kr.co.sybero.sfe.common.pop.ConnDrugInsertPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnDrugStore extends Activity implements View.OnClickListener{

	/**
	 * Single progress dialog created in onCreate, shown by getSearchStart and dismissed by
	 * mHandler on every message, success or failure.
	 */
	public static ProgressDialog mProgress;

	/**
	 * Current search thread; getSearchStart interrupts it if it is still alive before starting a
	 * new one, and the progress dialog's cancel button sets it to null.
	 */
	private ThreadProcess mThread;
	private AlertDialog ad;
	private int DATE_DIALOG_DIV = 0;
	private View view;
	private int mMenuValue;
	private QuickActionVertical qa;
	/**
	 * Id of the last clicked view. ThreadProcess and mHandler only act when it equals the search
	 * button id, so callers set it before calling getSearchStart.
	 */
	public static int viewId;
	/**
	 * Adapter the list currently shows; the delete confirmation reads the tapped row's first data
	 * field from it to build the delete request.
	 */
	private IconTextListAdapter adapter;

	/**
	 * Delete response text, written by the AsyncTask's background step and parsed as an integer in
	 * onPostExecute.
	 */
	private String RESULT;

	/** 프로그레스바 종료 후 결과 처리 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			mProgress.dismiss();
			if (msg.what == 0) { // 정상
				try {
					switch(viewId) {
						case R.id.btn_conn_drug_store_search:
							// A null obj leaves the previous adapter in place, so the list is set
							// again with what it already showed.
							if (msg.obj != null) adapter = (IconTextListAdapter) msg.obj;
							((ListView)findViewById(R.id.drugstore_listview)).setAdapter(adapter);
							((ListView)findViewById(R.id.drugstore_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
									// The tapped position goes into the static pos because the
									// confirm button's listener runs later and reads the row from
									// there.
									pos = position;
									aDialog = new AlertDialog.Builder(ConnDrugStore.this);
									aDialog.setTitle("해당 문전약국을 삭제하시겠습니까?");
									aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
									aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											// getData(0) is the FRONTPHARMID that ThreadProcess
											// puts first into each IconTextItem.
											delConnDrug(((IconTextItem)adapter.getItem(pos)).getData(0));

										}
									});

									aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {}
									});
									ad = aDialog.create();
									ad.show();
								}
							});
						break;
					}
				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}
			} else {
				new AlertDialog.Builder(ConnDrugStore.this).setMessage("잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
			}
		}
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conn_drug_store_view);
		// Marks this layout as the current chart tab in ClientInfo's shared state; onResume sets
		// it again when the screen comes back.
		ClientInfo.ACT_CHART_TAB = R.layout.conn_drug_store_view;

		/** 로그인 사용자명 */
		((TextView) findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME() + "(" + Login._SFEG_USERVO.getUSERID()
				+ ")");

		/** 키패드가 올라올 때 화면을 밀어 올린다 */
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// 프로그레스바
		mProgress = new ProgressDialog(this);

		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		ActionBar ab = getActionBar();
		if (ab != null)
			ab.hide();

		FunctionClass.getChildViews(ConnDrugStore.this, (LinearLayout) findViewById(R.id.conn_drug_store_view_root));

		((Button) findViewById(R.id.btn_client_code)).setText(ClientInfo.CLIENT_CODE);
		((TextView) findViewById(R.id.txt_client_name)).setText(ClientInfo.CLIENT_NAME);
		((TextView) findViewById(R.id.txt_manager_code)).setText(ClientInfo.USERID);
		((TextView) findViewById(R.id.txt_manager_name)).setText(ClientInfo.USERNAME);

		((Button) findViewById(R.id.tab_client_info)).setOnClickListener(this); // 거래처정보
		((Button) findViewById(R.id.tab_act_history)).setOnClickListener(this); // 활동이력
		((Button) findViewById(R.id.tab_cust_info)).setOnClickListener(this); // 고객정보
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this); // 뒤로
		((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this); // logout
		((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this); // home
		((Button) findViewById(R.id.tab_point)).setOnClickListener(this); // 포인트

		((Button) findViewById(R.id.tab_etc)).setOnClickListener(this); // 기타
		((Button) findViewById(R.id.btn_client_code)).setOnClickListener(this); // 거래처코드
		((Button) findViewById(R.id.btn_conn_drug_store_search)).setOnClickListener(this); // 검색
		((Button) findViewById(R.id.tab_manager_info)).setOnClickListener(this); // 담당자정보
		((Button) findViewById(R.id.tab_sap_client_info)).setOnClickListener(this); // SAP거래처정보
		((Button) findViewById(R.id.btn_conn_drug_store_insert)).setOnClickListener(this); // 문전약국등록

		// A search starts at once only when a client code is already shown; with a blank code the
		// list stays empty until a search is run.
		if (!FunctionClass.isNullOrBlank(((Button) findViewById(R.id.btn_client_code)).getText().toString())) {
			viewId = R.id.btn_conn_drug_store_search;

			getSearchStart();
		}
	}

	/**
	 * 인터넷의 연결 상태를 체크한다.
	 */
	public boolean getNetworkState() {
		// Returns true when either the Wi-Fi or the mobile network reports connected.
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

	/** 네트워크 확인 후 조회 스레드를 시작한다. */
	public void getSearchStart() {
		// With no network only a toast appears; no thread starts and the progress dialog is not
		// shown.
		if (!FunctionClass.getNetworkState(ConnDrugStore.this)) {
			Toast.makeText(ConnDrugStore.this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		} else {
			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);
			// Cancel makes the dialog dismissible and drops the thread reference. The thread keeps
			// running, and its message still reaches mHandler, which dismisses the dialog.
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mProgress.setCancelable(true);
					mThread = null;
				}
			});
			mProgress.show();
			/** 이전 스레드가 살아 있으면 중단 */
			if (mThread != null && mThread.isAlive()) {
				// interrupt() only sets the thread's interrupt flag; the new thread starts without
				// waiting for the old one to end.
				mThread.interrupt();
			}
			mThread = new ThreadProcess();
			mThread.start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads the shared ClientInfo values again each time the screen comes back to the front,
		// so a client chosen on another screen shows here. The list itself is not searched again.
		ClientInfo.ACT_CHART_TAB = R.layout.conn_drug_store_view;
		((Button) findViewById(R.id.btn_client_code)).setText(ClientInfo.CLIENT_CODE);
		((TextView) findViewById(R.id.txt_client_name)).setText(ClientInfo.CLIENT_NAME);
		((TextView) findViewById(R.id.txt_manager_code)).setText(ClientInfo.USERID);
		((TextView) findViewById(R.id.txt_manager_name)).setText(ClientInfo.USERNAME);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Only the first event of a held back key opens the dialog. Returning true for
				// every back event keeps the default finish from running.
				if (event.getRepeatCount() == 0) {
					AlertDialog.Builder aDialog = new AlertDialog.Builder(this);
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
		Dialog dialog = null;

		// The picker opens on today's date; Calendar.MONTH is zero-based, which is what
		// DatePickerDialog expects.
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

	private void close(boolean KILL) {
		// Finishes, then starts MenuView with CLEAR_TOP and SINGLE_TOP, so an existing MenuView
		// instance is reused and receives KILL_ACT (false when called from the back key dialog).
		finish();

		Intent intent = new Intent(this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}

	public void onClick(View v) {
		// viewId is stored before the switch so the search thread and the handler see which button
		// started the work.
		view = v;
		viewId = v.getId();

		switch (v.getId()) {
			case R.id.btn_home:
				FunctionClass.btnLogoutHome(ConnDrugStore.this, false, false);
				break;
			case R.id.btn_logout:
				FunctionClass.btnLogoutHome(ConnDrugStore.this, true, true);
				break;
			case R.id.btn_back:
				FunctionClass.btnLogoutHome(ConnDrugStore.this, false, true);
				break;
			case R.id.btn_client_code:
				Intent intent3 = new Intent(this, ClientSearchPopup.class);
				// GUBUN carries a layout id here but a button id in the insert case, so
				// ClientSearchPopup receives a different mode value from each button.
				intent3.putExtra("GUBUN", R.layout.client_info_view);
				intent3.putExtra("USERID", ((TextView) findViewById(R.id.txt_manager_code)).getText().toString());
				intent3.putExtra("USERNAME", ((TextView) findViewById(R.id.txt_manager_name)).getText().toString());
				startActivity(intent3);
				break;
			case R.id.tab_client_info:
				Intent intent9 = new Intent(this, ClientInfo.class);
				startActivity(intent9);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.tab_act_history:
				Intent intent8 = new Intent(this, ActHistory.class);
				startActivity(intent8);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.tab_cust_info:
				Intent intent5 = new Intent(this, CustInfo.class);
				startActivity(intent5);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.tab_manager_info:
				Intent intent7 = new Intent(this, ManagerInfo.class);
				startActivity(intent7);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.tab_sap_client_info:
				Intent intent6 = new Intent(this, SapClientInfo.class);
				startActivity(intent6);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.tab_point:
				Intent intent10 = new Intent(this, Point.class);
				startActivity(intent10);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.tab_etc:
				Intent intent11 = new Intent(this, Etc.class);
				startActivity(intent11);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.btn_conn_drug_store_insert:
				Intent intent12 = new Intent(this, ClientSearchPopup.class);
				intent12.putExtra("GUBUN", R.id.btn_conn_drug_store_insert);
				intent12.putExtra("USERID", ((TextView) findViewById(R.id.txt_manager_code)).getText().toString());
				intent12.putExtra("USERNAME", ((TextView) findViewById(R.id.txt_manager_name)).getText().toString());
				// 0000 is an octal literal equal to 0; onActivityResult does not check the request
				// code.
				startActivityForResult(intent12, 0000);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.btn_conn_drug_store_search:
				getSearchStart();
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Any RESULT_OK result opens the insert popup. It passes the shown client as CLIENTID and
		// the client picked in the popup as the pharmacy id and name.
		if (resultCode == RESULT_OK) {
			final Intent conn_intent = new Intent(this, ConnDrugInsertPopup.class);
			conn_intent.putExtra("CLIENTID", ((Button) findViewById(R.id.btn_client_code)).getText().toString());
			conn_intent.putExtra("FRONTPHARMID", intent.getExtras().getString("CLIENT_CODE"));
			conn_intent.putExtra("FRONTPHARMNAME", intent.getExtras().getString("CLIENT_NAME"));
			startActivity(conn_intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
		}
	}

	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			String mMonth = "";
			String mDay = "";

			// monthOfYear is zero-based, so it is raised by one and both parts are padded to two
			// digits; year 2021, monthOfYear 2, day 5 gives 2021.03.05.
			if ((monthOfYear + 1) < 10) mMonth = "0" + String.valueOf(monthOfYear + 1);
			else mMonth = String.valueOf(monthOfYear + 1);

			if (dayOfMonth < 10) mDay = "0" + String.valueOf(dayOfMonth);
			else mDay = String.valueOf(dayOfMonth);

			String date = new StringBuilder().append(String.valueOf(year)).append(".").append(mMonth).append(".").append(mDay)
					.toString();
		}
	};

	/**
	 * Runs the request chosen by viewId off the main thread and reports back through mHandler:
	 * what 0 with the built adapter, or 1 after any exception.
	 */
	private class ThreadProcess extends Thread {
		private JSONArray mJsonarr;
		private JSONObject json;
		private Boolean EX_GUBUN_FLAG = true;
		private IconTextListAdapter mAdapter;

		public void run() {
			try {
				switch (viewId) {
					case R.id.btn_conn_drug_store_search: /* 문전약국 검색 */
						json = JsonClient.connect2(WebServiceUrl.getSFEM_FRONTPHARM
								+ ((Button) findViewById(R.id.btn_client_code)).getText().toString());

						// mAdapter is created before parsing, so an empty response still posts an
						// empty adapter, which clears the list.
						mAdapter = new IconTextListAdapter(ConnDrugStore.this, R.id.btn_conn_drug_store_search);
						try {

							// sfemFRONTPHARM may hold one object or an array. Parsing it as an
							// object is the probe; a JSONException, which is also thrown when the
							// key is absent, selects the array path.
							new JSONObject(json.getString("sfemFRONTPHARM"));
							EX_GUBUN_FLAG = true;
						} catch (JSONException e) {
							EX_GUBUN_FLAG = false;
						}

						if (EX_GUBUN_FLAG) {
							JSONObject mJson = new JSONObject(json.getString("sfemFRONTPHARM"));
							// A lone row gets "true" as its last field, where array rows get
							// FunctionClass.getListItemColorFlag(i) by index.
							mAdapter.addItem(new IconTextItem(mJson.getString("FRONTPHARMID"), mJson.getString("CLIENT_NAME"), mJson
									.getString("FRONTPHARMMEMO"), mJson.getString("CREATED"), mJson.getString("CREATEDBY"), "true"));
						} else {
							// An empty JSON object skips parsing and leaves the adapter empty. An
							// object that has other keys but no sfemFRONTPHARM throws at getString
							// and ends in the failure message.
							if (json.length() != 0) {
								mJsonarr = new JSONArray(json.getString("sfemFRONTPHARM"));
								for (int i = 0; i < mJsonarr.length(); i++) {
									mAdapter.addItem(new IconTextItem(mJsonarr.getJSONObject(i).getString("FRONTPHARMID"), mJsonarr
											.getJSONObject(i).getString("CLIENT_NAME"), mJsonarr.getJSONObject(i).getString(
											"FRONTPHARMMEMO"), mJsonarr.getJSONObject(i).getString("CREATED"), mJsonarr.getJSONObject(i)
											.getString("CREATEDBY"), FunctionClass.getListItemColorFlag(i)));
								}
							}
						}
						break;
				}
				// For a viewId other than the search button, mAdapter is still null, and the
				// handler then keeps its current adapter.
				mHandler.obtainMessage(0, mAdapter).sendToTarget();
			} catch (Exception e) {
				Log.e("ActChartView Exception", e.toString());
				// A what of 1 makes mHandler show the retry message.
				mHandler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Deletes one front pharmacy by id in the background, with its own spinner separate from
	 * mProgress.
	 */
	public void delConnDrug(String FRONTPHARMID) {
		AsyncTask<String, Void, Void> mTask = new AsyncTask<String, Void, Void>() {
			private ProgressDialog dialog;

			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(ConnDrugStore.this);
				dialog.setMessage("Deleting...");
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.show();
			}

			@Override
			protected Void doInBackground(String... params) {
				try {
					// The delete URL is the base, the client code, "/" and the pharmacy id. If the
					// call throws, RESULT is 0, and the retry dialog shows.
					RESULT = JsonClient.httpConnect(WebServiceUrl.delConnDrug
							+ ((Button) findViewById(R.id.btn_client_code)).getText().toString() + "/" + params[0]);

				} catch (Exception e) {
					Log.e("Exception", e.toString());
					RESULT = "0";
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				try {
					// The spinner is dismissed first so it closes even when RESULT is not a
					// number; parseInt then throws into the catch, which only logs.
					dialog.dismiss();

					Log.e("WHAT", RESULT);

					// Only a response of exactly 1 counts as deleted. A 0, set when the request
					// throws, or any other number shows the retry message.
					if (Integer.parseInt(RESULT) == 1) {
						aDialog = new AlertDialog.Builder(ConnDrugStore.this);
						aDialog.setTitle("문전약국을 삭제 했습니다.");
						aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
						aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// viewId is set back to the search button so the thread and the
								// handler rebuild the list from a fresh request.
								viewId = R.id.btn_conn_drug_store_search;
								getSearchStart();
							}
						});

						ad = aDialog.create();
						ad.show();
					} else {
						new AlertDialog.Builder(ConnDrugStore.this).setMessage("잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
					}

				} catch (Exception e) {
					Log.e("exeption", e.toString());
				}
			}
		};
		mTask.execute(FRONTPHARMID);
	}

	/**
	 * Row index from the last list tap, read when the delete confirm button is pressed.
	 */
	public static int pos;
	/**
	 * Id that onCreateDialog matches to build the date picker.
	 */
	public static final int DATE_DIALOG_ID = 0;

	/**
	 * Groups digits by thousands with no decimals; for example, 1234567 formats as 1,234,567.
	 */
	public DecimalFormat dec = new DecimalFormat("###,###");

	private InputMethodManager imm;
	/**
	 * Builder shared by the delete confirm dialog and the delete success dialog; each use assigns
	 * a new builder before create().
	 */
	private AlertDialog.Builder aDialog;
}
