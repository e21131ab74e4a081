/*
 * Shows a list of orders checked against a date range, a manager and an order state. The list
 * comes from a web service and is shown in a ListView. Clicking the date fields, the state field
 * or the manager name fills the search inputs. The search button and the first onResume each start
 * a ThreadProcess, which calls the server and reports back to mHandler. The thread and the handler
 * both branch on the shared viewId: the search button's id runs the order query, and any other
 * value, such as the 9999 set in onResume, loads server dates into the static SD and fills the
 * empty date range. mHandler applies a result only when it comes from the thread now held in
 * mThread, so a newer search or a cancel supersedes earlier requests.
 */
package kr.co.sybero.sfe.order;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class OrderCheckList extends Activity implements View.OnClickListener {
	/**
	 * Set while a search reply is parsed: true when eaiORDER held a single object, false when it
	 * held an array. It ends true after a search that parsed fully and false after one that
	 * failed. Being static, it is shared by all instances.
	 */
	public static Boolean EX_GUBUN_FLAG = true;
	private Context ctx;
	/**
	 * Static, so code outside this instance can read or replace the manager shown. The search
	 * thread reads the code from txt_order_manager_code when it builds the request URL.
	 */
	public static TextView txt_order_manager_code, txt_order_manager_name;
	private ProgressDialog mProgress;
	private ThreadProcess mThread;
	private IconTextListAdapter adapter;
	private Intent intent;
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;
	/**
	 * Request id that both date fields pass to showDialog, so one DatePickerDialog serves them
	 * both; viewId tells onDateSet which field to fill.
	 */
	public static final int DATE_DIALOG_ID = 0;
	/**
	 * Id of the view last clicked, or 9999 from onResume. ThreadProcess and mHandler both read
	 * this field when they run, treating the search button's id as an order query and every other
	 * value as a date load.
	 */
	public static int viewId;
	public static DecimalFormat dec = new DecimalFormat("###,###,###,###");
	/**
	 * Static store of dates supplied by the server, filled by the date-load branch of
	 * ThreadProcess and read by mHandler to preset the date range.
	 */
	public static ServerDate SD = new ServerDate();
	/**
	 * Kept in a field so that each state item's listener can dismiss the popup that holds it.
	 */
	private QuickActionVertical qa;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_check_list_view);

		// Context 선언
		ctx = this;

		// Created here so mProgress is not null before any request; onResume and the search button
		// replace it with a configured dialog before each request.
		mProgress = new ProgressDialog(this);
		// 액션바 처리
		ActionBar actionBar = getActionBar();

		if (actionBar != null) {
			actionBar.hide();
		}

		FunctionClass.getChildViews(this,
				(LinearLayout) findViewById(R.id.order_check_list_view_root));

		((TextView) findViewById(R.id.login_user)).setText(Login._SFEG_USERVO
				.getUSERNAME() + "(" + Login._SFEG_USERVO.getUSERID() + ")");
		((TextView) findViewById(R.id.txt_order_manager_code))
				.setText(Login._SFEG_USERVO.getUSERID());
		((TextView) findViewById(R.id.txt_order_manager_name))
				.setText(Login._SFEG_USERVO.getUSERNAME());
		// These static fields are pointed at this instance's views so the search thread can read
		// the manager code later.
		txt_order_manager_code = (TextView) findViewById(R.id.txt_order_manager_code);
		txt_order_manager_name = (TextView) findViewById(R.id.txt_order_manager_name);

		// 각 항목들 리스너 설정
		((TextView) findViewById(R.id.txt_order_date))
				.setOnClickListener(this);
		((TextView) findViewById(R.id.txt_order_enddate))
				.setOnClickListener(this);

		((TextView) findViewById(R.id.txt_order_manager_name))
				.setOnClickListener(this);
		((TextView) findViewById(R.id.txt_order_state))
				.setOnClickListener(this);

		// 각 항목들 리스너 설정
		((LinearLayout) findViewById(R.id.btn_logout))
				.setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_home))
				.setOnClickListener(this);
		((Button) findViewById(R.id.btn_order_search)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);

		// 애니메이션 객체 처리
		Animation title = AnimationUtils.loadAnimation(ctx, R.anim.rail);

		// 애니메이션 처리
		((RelativeLayout) findViewById(R.id.order_title_bar))
				.startAnimation(title);

		FunctionClass.menuLogReg(this.getClass().getName(),
				Login.bMenuLogUse); // 메뉴로그남기기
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

		// A blank date field means the server dates have not been applied yet. Once the handler
		// fills both fields, later resumes skip this request. If there is no network, the fields
		// stay blank and the next resume tries again.
		if (FunctionClass.isNullOrBlank(((TextView) findViewById(R.id.txt_order_date))
				.getText().toString())
				|| FunctionClass.isNullOrBlank(((TextView) findViewById(R.id.txt_order_enddate))
						.getText().toString())) {
			// 9999 matches none of the ids in the thread's switch, so the thread takes its default
			// branch and loads the server dates.
			viewId = 9999;
			try {
				if (FunctionClass.getNetworkState(this) == false) {
					Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT)
							.show();
				} else {
					mProgress = new ProgressDialog(this);
					mProgress.setMessage("잠시만 기다려주세요....");
					mProgress.setCancelable(false);

					// Cancel only clears mThread. A thread already started still posts its result
					// to mHandler, which then ignores it.
					mProgress.setButton("취소",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									mProgress.setCancelable(true);
									mThread = null;
								}
							});

					mProgress.show();

					mThread = new ThreadProcess();
					mThread.start();
				}
			} catch (Exception e) {
				Log.e("Exception", e.toString());
			}
		}
	}

	/**
	 * Finishes this screen and returns to MenuView. FLAG_ACTIVITY_CLEAR_TOP with SINGLE_TOP
	 * removes the activities above an existing MenuView and hands it this intent instead of
	 * creating a new instance; KILL travels in the KILL_ACT extra.
	 */
	private void close(boolean KILL) {
		finish();
		Intent intent = new Intent(this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			// Acts once per press, so holding the back key does not repeat it.
			if (event.getRepeatCount() == 0) {
				// Same call as the on-screen back button, so the hardware key and btn_back behave
				// alike.
				FunctionClass.btnLogoutHome(this, false, true);
			}

			// Returning true consumes the event, so the default back handling does not also run.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The Activity calls this the first time showDialog is used with DATE_DIALOG_ID and reuses the
	 * returned dialog afterwards. The picker starts at the device's current date when it is built,
	 * and unknown ids return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		// 날짜선택.
		Calendar c = Calendar.getInstance();

		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);

		switch (id) {

		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDataSetListener, cyear, cmonth,
					cday);
			break;

		default:
			break;
		}

		return dialog;
	}

	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Month is 0 based so add 1
			String tmp = null, tmp2 = null, date_selected = null;

			// Pads month and day to two digits and joins them with dots. For example, monthOfYear
			// 2 and dayOfMonth 5 become "03" and "05", giving year + ".03.05". The search thread
			// later converts this dotted form to YYYYMMDD.
			if ((monthOfYear + 1) < 10) {
				tmp = "0" + String.valueOf(monthOfYear + 1);
			} else {
				tmp = String.valueOf(monthOfYear + 1);
			}

			if (dayOfMonth < 10) {
				tmp2 = "0" + String.valueOf(dayOfMonth);
			} else {
				tmp2 = String.valueOf(dayOfMonth);
			}

			date_selected = new StringBuilder().append(String.valueOf(year))
					.append(".").append(tmp).append(".").append(tmp2)
					.toString();

			// onClick set viewId just before calling showDialog, so it names the field that opened
			// the picker; any other value leaves both fields unchanged.
			switch (viewId) {

			case R.id.txt_order_date:
				((TextView) findViewById(R.id.txt_order_date)).setText(date_selected);

				break;

			case R.id.txt_order_enddate:
				((TextView) findViewById(R.id.txt_order_enddate)).setText(date_selected);

				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Stored before the switch on every click, including home, logout and back, because the
		// thread and mHandler later branch on it.
		viewId = v.getId();

		switch (viewId) {

		// The buttons pass different flags to btnLogoutHome: home passes false,false, logout
		// passes true,true, and back passes false,true, the same as the hardware back key.
		case R.id.btn_home:
			FunctionClass.btnLogoutHome(this, false, false);
			break;
			
		case R.id.btn_logout:
			FunctionClass.btnLogoutHome(this, true, true);
			break;
			
		case R.id.btn_back:
			FunctionClass.btnLogoutHome(this, false, true);
			break;

		case R.id.txt_order_state:
			// 퀵액션 처리
			ActionItemVertical state1 = new ActionItemVertical();
			state1.setTitle("전체");
			state1.setIcon(getResources().getDrawable(R.drawable.point_04));
			state1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((TextView) findViewById(R.id.txt_order_state)).setText("전체");
					qa.dismiss();
				}
			});

			ActionItemVertical state2 = new ActionItemVertical();
			state2.setTitle("미등록");
			state2.setIcon(getResources().getDrawable(R.drawable.point_04));
			state2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((TextView) findViewById(R.id.txt_order_state)).setText("미등록");
					qa.dismiss();
				}
			});

			ActionItemVertical state3 = new ActionItemVertical();
			state3.setTitle("등록");
			state3.setIcon(getResources().getDrawable(R.drawable.point_04));
			state3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((TextView) findViewById(R.id.txt_order_state)).setText("등록");
					qa.dismiss();
				}
			});

			ActionItemVertical state4 = new ActionItemVertical();
			state4.setTitle("대기");
			state4.setIcon(getResources().getDrawable(R.drawable.point_04));
			state4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((TextView) findViewById(R.id.txt_order_state)).setText("대기");
					qa.dismiss();
				}
			});

			((TextView) findViewById(R.id.txt_order_state)).startAnimation(MenuView.shake);

			// Assigned before show, so the item listeners created above dismiss this popup when
			// they read qa on click.
			qa = new QuickActionVertical(v);

			qa.addActionItem(state1);
			qa.addActionItem(state2);
			qa.addActionItem(state3);
			qa.addActionItem(state4);

			qa.show();
			break;

		case R.id.txt_order_date:
			showDialog(DATE_DIALOG_ID);

			break;

		case R.id.btn_order_search:
			try {
				if (FunctionClass.getNetworkState(this) == false) {
					Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT)
							.show();
				} else {
					// Same progress dialog and thread start as in onResume, but viewId is now the
					// search button's id, so the thread runs the order query instead of loading
					// dates.
					mProgress = new ProgressDialog(this);
					mProgress.setMessage("잠시만 기다려주세요....");
					mProgress.setCancelable(false);

					mProgress.setButton("취소",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									mProgress.setCancelable(true);
									mThread = null;
								}
							});

					mProgress.show();

					mThread = new ThreadProcess();
					mThread.start();
				}
			} catch (Exception e) {
				Log.e("Exception", e.toString());
			}
			break;

		case R.id.txt_order_enddate:
			showDialog(DATE_DIALOG_ID);

			break;

		case R.id.txt_order_manager_name:
			// Opens the manager search popup, passing this layout's id as GUBUN together with the
			// user's ZZJKC and ORGEH values.
			this.intent = new Intent(this, ManagerSearchPopup.class);
			this.intent.putExtra("GUBUN", R.layout.order_check_list_view);
			this.intent.putExtra("ZZJKC", Login._SFEG_USERVO.getZZJKC());
			this.intent.putExtra("ORGEH", Login._SFEG_USERVO.getORGEH());

			startActivity(this.intent);

			break;
		}
	}

	/**
	 * Ignores messages from any thread other than mThread; otherwise dismisses the progress dialog
	 * first. A what of 0 means success; any other value shows the no-results alert (after a
	 * search, with the list emptied).
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj != mThread) {
				return;
			}
			mProgress.dismiss();

			if (msg.what == 0) {
				try {
					switch (viewId) {
					case R.id.btn_order_search:
						// The adapter comes from the thread that sent the message, which the check
						// above ensures is the current mThread.
						adapter = ((ThreadProcess) msg.obj).adapter;
						((ListView) findViewById(R.id.order_search_listview)).setAdapter(adapter);
						break;
					// Date-load result: the start date becomes SD's one-month-ago value
					// reformatted, and the end date becomes the server's dotted value for today.
					default:
						((TextView) findViewById(R.id.txt_order_date)).setText(FunctionClass.getFormatday_YYYY_MM_DD(SD.getOneMonthAgo()));
						((TextView) findViewById(R.id.txt_order_enddate)).setText(SD.getTODAY_DOT());
					}
				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}
			} else {
				if (viewId == R.id.btn_order_search) {
					((ListView) findViewById(R.id.order_search_listview)).setAdapter(null);
				}
				new AlertDialog.Builder(OrderCheckList.this)
						.setMessage("주문점검리스트 결과가 없습니다.")
						.setPositiveButton("확인", null).show();
			}
		}
	};

	private class ThreadProcess extends Thread {
		private IconTextListAdapter adapter;
		private JSONObject json;
		private JSONArray mJsonarr;
		/**
		 * Captured when the thread is constructed, before the caller assigns the new thread to
		 * mThread, so it holds whichever thread was current at that moment.
		 */
		private final ThreadProcess mPrev = mThread;

		public void run() {
			try {
				// Interrupts an older request that is still running; mHandler would ignore that
				// thread's result anyway, since mThread no longer points to it.
				if (mPrev != null && mPrev.isAlive()) {
					mPrev.interrupt();
				}

				switch (viewId) {
				case R.id.btn_order_search:
					try {
						// Maps the state field's label to the request code: 전체 becomes A, 미등록
						// becomes E, 등록 becomes S, and 대기 or any other text becomes N.
						String ORDER_STATE;
						if (((TextView) findViewById(R.id.txt_order_state)).getText()
								.toString().equals("전체")) {
							ORDER_STATE = "A";
						} else if (((TextView) findViewById(R.id.txt_order_state)).getText()
								.toString().equals("미등록")) {
							ORDER_STATE = "E";
						} else if (((TextView) findViewById(R.id.txt_order_state)).getText()
								.toString().equals("등록")) {
							ORDER_STATE = "S";
						} else {
							ORDER_STATE = "N";
						}

						// The request path is the base URL followed by the start date, end date,
						// manager code and state code, separated by slashes, with the dotted dates
						// converted to YYYYMMDD.
						json = JsonClient.connect2(WebServiceUrl.getEAI_ORDER
								+ FunctionClass.getFormatday_YYYYMMDD(
										((TextView) findViewById(R.id.txt_order_date))
										.getText()
										.toString()) + "/"
								+ FunctionClass.getFormatday_YYYYMMDD(
										((TextView) findViewById(R.id.txt_order_enddate))
										.getText()
										.toString()) + "/"
								+ txt_order_manager_code.getText().toString() + "/"
								+ ORDER_STATE);
						Log.e("juso",
								WebServiceUrl.getEAI_ORDER
										+ FunctionClass.getFormatday_YYYYMMDD(((TextView) findViewById(R.id.txt_order_date))
												.getText()
												.toString())
										+ "/"
										+ FunctionClass.getFormatday_YYYYMMDD(((TextView) findViewById(R.id.txt_order_enddate))
												.getText()
												.toString())
										+ "/"
										+ txt_order_manager_code.getText()
												.toString() + "/"
										+ ORDER_STATE);
						Log.e("json", json.toString());
						adapter = new IconTextListAdapter(
								OrderCheckList.this,
								R.layout.order_check_list_view);

						/** 정상데이터와 예외센데이터를 구분 */
						try {
							// Parsing eaiORDER as a single object succeeds when the reply carries
							// one row; a JSONException means it holds an array of rows instead.
							new JSONObject(
									json.getString("eaiORDER"));
							EX_GUBUN_FLAG = true;

						} catch (JSONException E) {
							EX_GUBUN_FLAG = false;
						}

						if (EX_GUBUN_FLAG) {
							JSONObject obj = new JSONObject(
									json.getString("eaiORDER"));
							// A single row gets "true" as its last argument, while array rows get
							// getListItemColorFlag(i) for their index.
							adapter.addItem(new IconTextItem(FunctionClass
									.getFormatday_YYYY_MM_DD(obj
											.getString("PCODT")),
									Integer.toString(obj.getInt("PCOSQ")),
									obj.getString("AUART"),
									obj.getString("KUNNR"),
									obj.getString("NAME1"),
									obj.getString("MATNR"),
									Integer.toString(obj.getInt("OMENG")),
									obj.getString("PFLAG"),
									obj.getString("UGTXT"),
									"true"));
						} else {
							JSONArray array = new JSONArray(
									json.getString("eaiORDER"));

							for (int i = 0; i < array.length(); i++) {
								adapter.addItem(new IconTextItem(FunctionClass
										.getFormatday_YYYY_MM_DD(array
												.getJSONObject(i).getString(
														"PCODT")),
										Integer.toString(array
												.getJSONObject(i).getInt(
														"PCOSQ")),
										array.getJSONObject(i).getString(
												"AUART"),
										array.getJSONObject(i).getString(
												"KUNNR"),
										array.getJSONObject(i).getString(
												"NAME1"),
										array.getJSONObject(i).getString(
												"MATNR"),
										Integer.toString(array
												.getJSONObject(i).getInt(
														"OMENG")),
										array.getJSONObject(i).getString(
												"PFLAG"),
										array.getJSONObject(i).getString(
												"UGTXT"),
										FunctionClass
												.getListItemColorFlag(i)));
							}
						}
						// Errors inside this search block are caught here and passed on, so
						// mHandler receives 1, empties the list and shows the no-results alert.
						EX_GUBUN_FLAG = true;
					} catch (Exception e) {
						EX_GUBUN_FLAG = false;
						throw e;
					}
					break;

				default:
					// Date load: copies each date field from the server reply into the static SD.
					// A missing key throws JSONException, which leads to message 1 and the
					// no-results alert, with the date fields still blank.
					json = JsonClient.connect2(WebServiceUrl.getDate);
					Log.e("json", json.toString());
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

				// Sends this thread as msg.obj so mHandler can tell whether it is still the
				// current request.
				mHandler.obtainMessage(0, this).sendToTarget();
			} catch (Exception e) {
				Log.e("OrderCheckListView Exception", e.toString());
				// Any failure in either branch, from the network call or from JSON parsing,
				// reports 1.
				mHandler.obtainMessage(1, this).sendToTarget();
			}
		}
	}
}
