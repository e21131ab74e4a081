/*
 * Drives an order search screen: it fills a search form from the logged-in user and the server,
 * then queries orders and lists them. On resume, while either date field is empty, a ThreadProcess
 * worker fetches server dates. mHandler then writes a start and end date into the form, and
 * getBlocktoManager looks up the user's department and block. A click on the search button runs
 * the same worker with viewId set to that button, and mHandler binds the resulting list. The steps
 * pass state through public static fields (VKBUR, the block values, MANAGER_GBN, arg, viewId, the
 * form TextViews), so viewId must be set before a worker starts and is read again by the handler.
 */
package kr.co.sybero.sfe.order;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import kr.co.sybero.sfe.common.pop.BlockSearchPopup;
import kr.co.sybero.sfe.common.pop.BuSearchPopup;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each new ThreadProcess interrupts the worker held in mThread if it is still alive. mHandler
 * carries each worker's outcome, message 0 or 1, back to the main thread.
 */
@SuppressLint("HandlerLeak")
public class OrderSearch extends Activity implements OnClickListener {
	/**
	 * Groups digits by thousands with no decimals, so 1234567 formats as 1,234,567.
	 */
	public static DecimalFormat dec = new DecimalFormat("###,###,###,###");
	/**
	 * Server date values, filled by the default branch of ThreadProcess and read by mHandler to
	 * seed the date range.
	 */
	public static ServerDate SD = new ServerDate();
	public static EAI_BLOCK _EAI_BLOCK = null;
	public static EAI_BUSEO _EAI_BUSEO = null;
	public static String txt_ZZJKC = "";
	private String BU_NAME;
	/**
	 * Department code used in the order query URL and in the block lookups. It is cleared and
	 * refilled by getBlocktoManager and set by onActivityResult. The department and block popups
	 * are refused while it is blank.
	 */
	public static String VKBUR = "";
	public static String VKBUR_NAME = "";
	private Context ctx;
	private Intent intent;
	/**
	 * The only dialog id onCreateDialog handles. Both date fields open the same picker, and viewId
	 * tells its listener which field was tapped.
	 */
	public static final int DATE_DIALOG_ID = 0;
	/**
	 * KIND extra from the starting intent. The value DASH_BOARD makes getBlocktoManager start an
	 * unconfirmed-order search by itself.
	 */
	private String KIND = "";
	/**
	 * Set in onResume: N when the user's ZZJKC is 2020, otherwise Y. Y selects the USER_BLOCK4
	 * request and shows ALL as the block; N selects USER_BLOCK3 and shows the block returned.
	 */
	public static String MANAGER_GBN = "N";
	/**
	 * Shared by the AsyncTasks and ThreadProcess. It first records whether a response node parses
	 * as a single JSON object; in ThreadProcess it also ends as the search success flag.
	 */
	public static Boolean EX_GUBUN_FLAG = true;
	/**
	 * Two-slot request for the block AsyncTasks: slot 0 is MANAGER_GBN and slot 1 the manager
	 * code. onPostExecute reads slot 0 again from this static array, so it sees whatever the
	 * latest call stored.
	 */
	public static String[] arg = new String[2];
	public static Boolean isClicked = false;
	/**
	 * Current quick-action popup. Each item's listener dismisses whatever popup this field holds
	 * when the item is tapped.
	 */
	private QuickActionVertical qa;
	/**
	 * Built on the worker thread during a search and attached to the list only by mHandler, after
	 * message 0.
	 */
	private IconTextListAdapter adapter;
	private android.app.AlertDialog ad;
	private android.app.AlertDialog.Builder aDialog;
	/**
	 * Latest worker started. The cancel button only clears this reference, and the next
	 * ThreadProcess reads it to interrupt the previous worker.
	 */
	private ThreadProcess mThread;

	/**
	 * Replaced by a new dialog before each background step. mHandler and the AsyncTasks dismiss
	 * whichever dialog it holds at that moment.
	 */
	private ProgressDialog mProgress;

	/**
	 * Public static form fields, bound in onCreate. The block code shown here is sent as-is in the
	 * order query.
	 */
	public static TextView txt_order_manager_code;
	public static TextView txt_order_manager_name;
	public static TextView txt_order_bu_code;
	public static TextView txt_order_bu_name;
	public static TextView txt_order_block_code;
	public static TextView txt_order_block_name;
	/**
	 * Block taken from the block response: the single object, or the last element when an array
	 * comes back. Both are empty when the response has no fields.
	 */
	public static String FIRST_BLOCK_CODE;
	public static String FIRST_BLOCK_NAME;

	/**
	 * Id of the last clicked view, or 9999 when onResume starts the date load. ThreadProcess,
	 * mHandler and the date listener all switch on it; 9999 matches none of their view cases, so
	 * their default branches run.
	 */
	public static int viewId;

	/**
	 * Binds the form and its listeners. The manager fields start as the logged-in user and the
	 * block as ALL; dates, department and the looked-up block are filled later, starting from
	 * onResume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_search_view);
		ctx = this;
		// May be null when the intent has no KIND. The later check calls equalsIgnoreCase on a
		// literal, which returns false for null.
		KIND = getIntent().getStringExtra("KIND");
		mProgress = new ProgressDialog(OrderSearch.this);
		ActionBar actionBar = getActionBar();
		if (actionBar != null)
			actionBar.hide();
		FunctionClass.getChildViews(this,
				(LinearLayout) findViewById(R.id.order_search_view_root));

		((TextView) findViewById(R.id.login_user))
				.setText(Login._SFEG_USERVO.getUSERNAME() + "("
						+ Login._SFEG_USERVO.getUSERID() + ")");

		((TextView) findViewById(R.id.txt_order_manager_code)).setText(Login._SFEG_USERVO.getUSERID());
		((TextView) findViewById(R.id.txt_order_manager_name)).setText(Login._SFEG_USERVO.getUSERNAME());
		// Same views as the two lines above, kept in static fields that the workers and
		// onActivityResult use.
		txt_order_manager_code = (TextView) findViewById(R.id.txt_order_manager_code);
		txt_order_manager_name = (TextView) findViewById(R.id.txt_order_manager_name);
		txt_order_bu_code = (TextView) findViewById(R.id.txt_order_bu_code);
		txt_order_bu_name = (TextView) findViewById(R.id.txt_order_bu_name);
		txt_order_block_code = (TextView) findViewById(R.id.txt_order_block_code);
		// Default block ALL with the label for all; the search sends this code when no other block
		// is chosen.
		txt_order_block_code.setText("ALL");
		txt_order_block_name = (TextView) findViewById(R.id.txt_order_block_name);
		txt_order_block_name.setText("전체");

		((TextView) findViewById(R.id.txt_order_date)).setOnClickListener(this);
		((TextView) findViewById(R.id.txt_order_enddate))
				.setOnClickListener(this);
		((TextView) findViewById(R.id.txt_order_manager_name))
				.setOnClickListener(this);
		((TextView) findViewById(R.id.txt_order_state))
				.setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_order_search)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);

		((TextView) findViewById(R.id.txt_order_block_name)).setOnClickListener(this);
		((TextView) findViewById(R.id.txt_order_bu_name)).setOnClickListener(this);
		((TextView) findViewById(R.id.txt_order_partner_use)).setOnClickListener(this);

		Animation title = AnimationUtils.loadAnimation(this, R.anim.rail);
		((RelativeLayout) findViewById(R.id.order_title_bar))
				.startAnimation(title);

		FunctionClass.menuLogReg(this.getClass().getName(), Login.bMenuLogUse); // 메뉴
																				// 로그
																				// 등록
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
	 * Runs on every resume but loads only while a date field is still empty, so returning from a
	 * popup or the detail screen keeps the form as it was.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Recomputed from the logged-in user on each resume, before any block lookup uses it.
		if (Login._SFEG_USERVO.getZZJKC().equals("2020")) {
			MANAGER_GBN = "N";
		} else {
			MANAGER_GBN = "Y";
		}
		if (FunctionClass.isNullOrBlank(((TextView) findViewById(R.id.txt_order_date)).getText().toString()) || FunctionClass.isNullOrBlank(((TextView) findViewById(R.id.txt_order_enddate)).getText().toString())) {
			// Sentinel that makes the worker fetch server dates instead of orders.
			viewId = 9999;
			try {
				// Without a network nothing starts, so the dates stay empty and the next resume
				// tries again.
				if (!FunctionClass.getNetworkState(this)) {
					Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show(); // 오류
					return;
				}
				mProgress = new ProgressDialog(OrderSearch.this);
				mProgress.setMessage("잠시만 기다려주세요....");
				mProgress.setCancelable(false);
				// Cancel closes the dialog and drops the mThread reference. The worker itself is
				// not stopped, so mHandler still applies its result.
				mProgress.setButton("취소", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mProgress.setCancelable(true);
						mThread = null;
					}
				});
				mProgress.show();
				// The new worker captures the previous mThread during construction, before this
				// assignment replaces it.
				mThread = new ThreadProcess();
				mThread.start();
			} catch (Exception e) {
				Log.e("Exception", e.toString());
			}
		}
	}

	/**
	 * Finishes this screen and brings MenuView to the top, reusing an existing instance (CLEAR_TOP
	 * with SINGLE_TOP). KILL is passed along as the KILL_ACT extra.
	 */
	private void close(boolean KILL) {
		finish();

		Intent intent = new Intent(OrderSearch.this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is consumed and routed to the same call as the back button, so the default finish
		// never runs here.
		case KeyEvent.KEYCODE_BACK:
			// Only the first event of a held key is handled.
			if (event.getRepeatCount() == 0)
				FunctionClass.btnLogoutHome(OrderSearch.this, false, true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds the picker with today's device date. Activity keeps dialogs made through
		// showDialog, so this runs once per id, and later openings show the last picked date.
		final Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDataSetListener, cyear, cmonth, cday);
		}
		return null;
	}

	/**
	 * Writes the picked date into the tapped field and moves the other field to keep a fixed
	 * 14-day span.
	 */
	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			String date_selected = getDateString(year, monthOfYear, dayOfMonth);
			String date_selected2;
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, monthOfYear);
			cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			switch (viewId) {
			case R.id.txt_order_date:
				// Example: a start on the 20th of a 31-day month gives an end on the 3rd of the
				// next month; Calendar.add carries month and year over.
				cal.add(Calendar.DATE, 14);
				date_selected2 = getDateString(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
				((TextView) findViewById(R.id.txt_order_date)).setText(date_selected);
				((TextView) findViewById(R.id.txt_order_enddate)).setText(date_selected2);
				break;
			case R.id.txt_order_enddate:
				// Picking the end moves the start 14 days back, again carrying across month and
				// year. Any other viewId leaves both fields unchanged.
				cal.add(Calendar.DATE, -14);
				date_selected2 = getDateString(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
				((TextView) findViewById(R.id.txt_order_date)).setText(date_selected2);
				((TextView) findViewById(R.id.txt_order_enddate)).setText(date_selected);
				break;
			}
		}
	};

	/**
	 * Formats as year.MM.dd with a two-digit month and day. monthOfYear is zero-based, as Calendar
	 * and DatePicker give it, so (y, 8, 3) becomes y.09.03.
	 */
	public String getDateString(int year, int monthOfYear, int dayOfMonth) {
		String tmp, tmp2;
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
		String date_selected = String.valueOf(year) + "." + tmp + "." + tmp2;
		return date_selected;
	}

	public void onClick(View v) {
		// Stored before the switch because the date listener, ThreadProcess and mHandler read it
		// later to know which action started them. Any click, including home or a quick-action
		// field, overwrites it.
		viewId = v.getId();

		switch (v.getId()) {
		case R.id.btn_home:
			FunctionClass.btnLogoutHome(OrderSearch.this, false, false);
			break;
		case R.id.btn_logout:
			FunctionClass.btnLogoutHome(OrderSearch.this, true, true);
			break;
		case R.id.btn_back:
			FunctionClass.btnLogoutHome(OrderSearch.this, false, true);
			break;

		case R.id.txt_order_state:
			// Offers three states as a quick-action list. Only the label is stored; ThreadProcess
			// maps it to a code when searching.
			ActionItemVertical state1 = new ActionItemVertical();
			state1.setTitle("전체");
			state1.setIcon(getResources().getDrawable(R.drawable.point_04));
			state1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((TextView) findViewById(R.id.txt_order_state)).setText("전체");
					qa.dismiss();
				}
			});

			ActionItemVertical state2 = new ActionItemVertical();
			state2.setTitle("미확정");
			state2.setIcon(getResources().getDrawable(R.drawable.point_04));
			state2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((TextView) findViewById(R.id.txt_order_state)).setText("미확정");
					qa.dismiss();
				}
			});

			ActionItemVertical state3 = new ActionItemVertical();
			state3.setTitle("확정");
			state3.setIcon(getResources().getDrawable(R.drawable.point_04));
			state3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((TextView) findViewById(R.id.txt_order_state)).setText("확정");
					qa.dismiss();
				}
			});

			((TextView) findViewById(R.id.txt_order_state)).startAnimation(MenuView.shake);
			// A new popup is made each time and stored in qa, which the item listeners dismiss.
			qa = new QuickActionVertical(v);
			qa.addActionItem(state1);
			qa.addActionItem(state2);
			qa.addActionItem(state3);
			qa.show();
			break;

		case R.id.txt_order_date:
			showDialog(DATE_DIALOG_ID);
			break;

		case R.id.btn_order_search:
			// Same start sequence as in onResume, but viewId now names this button, so the worker
			// runs the order query.
			try {
				if (!FunctionClass.getNetworkState(this)) {
					Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show(); // 오류
					return;
				}
				mProgress = new ProgressDialog(OrderSearch.this);
				mProgress.setMessage("잠시만 기다려주세요....");
				mProgress.setCancelable(false);
				mProgress.setButton("취소", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mProgress.setCancelable(true);
						mThread = null;
					}
				});
				mProgress.show();
				mThread = new ThreadProcess();
				mThread.start();
			} catch (Exception e) {
				Log.e("Exception", e.toString());
			}
			break;

		case R.id.txt_order_enddate:
			showDialog(DATE_DIALOG_ID);
			break;

		case R.id.txt_order_manager_name: // 담당자.
			intent = new Intent(this, ManagerSearchPopup.class);
			// The testadmin account opens the popup with a fixed GUBUN only; other users also pass
			// their ZZJKC and ORGEH.
			if (Login._SFEG_USERVO.getUSERID().trim().equals("testadmin")) {
				intent.putExtra("GUBUN", 1030918);
			} else {
				intent.putExtra("GUBUN", R.layout.order_search_view);
				intent.putExtra("ZZJKC", Login._SFEG_USERVO.getZZJKC());
				intent.putExtra("ORGEH", Login._SFEG_USERVO.getORGEH());
			}
			// Every popup uses request code 0. onActivityResult tells them apart by the GUBUN
			// extra in the returned intent.
			startActivityForResult(intent, 0);
			break;

		case R.id.txt_order_bu_name: // 부서

			// VKBUR is filled by getBlocktoManager or by a popup result; until then the department
			// popup is refused.
			if (FunctionClass.isNullOrBlank(VKBUR)) {
				Toast.makeText(this, "담당자의 부서 정보가 없습니다. 부서 정보를 확인하세요.",
						Toast.LENGTH_SHORT).show();
			} else {
				intent = new Intent(this, BuSearchPopup.class);
				intent.putExtra("VKBUR", VKBUR);
				intent.putExtra("USERID", txt_order_manager_code.getText().toString());
				intent.putExtra("GUBUN", R.layout.order_search_view);
				startActivityForResult(intent, 0);
			}
			break;

		case R.id.txt_order_block_name: // BLOCK.

			// The block popup needs both a manager and a department. It is started without a
			// result request, so its choice does not come back through onActivityResult.
			if (FunctionClass.isNullOrBlank(txt_order_manager_code.getText().toString())) {
				Toast.makeText(this, "담당자를 선택하세요.", Toast.LENGTH_SHORT).show();
			} else if (FunctionClass.isNullOrBlank(VKBUR)) {
				Toast.makeText(this, "부서를 선택하세요.", Toast.LENGTH_SHORT).show();
			} else {
				intent = new Intent(this, BlockSearchPopup.class);

				Log.e("MANAGER_GBN", MANAGER_GBN);
				intent.putExtra("MANAGER_GBN", MANAGER_GBN); // ----------------------
																// 담당자 선택 여부

				intent.putExtra("USERID", txt_order_manager_code.getText().toString());
				intent.putExtra("VKBUR", VKBUR);
				intent.putExtra("GUBUN", R.layout.order_search_view);
				startActivity(intent);
			}
			break;

		case R.id.txt_order_partner_use:
			// Labels only. The order query sends A when the label reads 미사용 and X for any other
			// text.
			ActionItemVertical partner1 = new ActionItemVertical();
			partner1.setTitle("사용");
			partner1.setIcon(getResources().getDrawable(R.drawable.point_04));
			partner1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((TextView) findViewById(R.id.txt_order_partner_use)).setText("사용");
					qa.dismiss();
				}
			});

			ActionItemVertical partner2 = new ActionItemVertical();
			partner2.setTitle("미사용");
			partner2.setIcon(getResources().getDrawable(R.drawable.point_04));
			partner2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((TextView) findViewById(R.id.txt_order_partner_use)).setText("미사용");
					qa.dismiss();
				}
			});

			((TextView) findViewById(R.id.txt_order_partner_use))
					.startAnimation(MenuView.shake);
			qa = new QuickActionVertical(v);
			qa.addActionItem(partner1);
			qa.addActionItem(partner2);
			qa.show();
			break;
		}
	}

	// 부서, block 조회
	public void getBlocktoManager(String MANAGER_GBN, String USERID) {
		// Clears the department and block, then looks both up for USERID in the background: first
		// the department code, then its name, then the block list for that code.
		VKBUR = "";
		VKBUR_NAME = "";
		((TextView) findViewById(R.id.txt_order_bu_code)).setText(VKBUR);
		((TextView) findViewById(R.id.txt_order_bu_name)).setText(VKBUR_NAME);

		FIRST_BLOCK_CODE = "";
		FIRST_BLOCK_NAME = "";
		((TextView) findViewById(R.id.txt_order_block_code)).setText(FIRST_BLOCK_CODE);
		((TextView) findViewById(R.id.txt_order_block_name)).setText(FIRST_BLOCK_NAME);

		// The steps in doInBackground run in this order because each later URL uses the VKBUR from
		// the step before.
		final AsyncTask<String, Void, String> mTask = new AsyncTask<String, Void, String>() {
			@Override
			protected void onPreExecute() {
				mProgress = new ProgressDialog(OrderSearch.this);
				mProgress.setMessage("잠시만 기다려 주세요...");
				mProgress.setCancelable(false);
				mProgress.show();
			}

			@Override
			protected String doInBackground(String... params) {
				String RESULT;
				JSONObject json = new JSONObject();
				try {
					try {
						// A failed lookup is only logged. VKBUR keeps the empty value set above,
						// and the later requests are built with it.
						VKBUR = JsonClient.httpConnect(WebServiceUrl.getVKBUR + params[1]);
					} catch (Exception e) {
						Log.e("VKBUR Exception", e.toString());
					}

					try {
						json = JsonClient.connect2(WebServiceUrl.getBUSEO2 + VKBUR);
						VKBUR_NAME = json.getString("BUSEO_NAME");
					} catch (Exception e) {
						Log.e("VKBUR_NAME Exception", e.toString());
					}

					Log.e("VKBUR", VKBUR);
					Log.e("VKBUR_NAME", VKBUR_NAME);

					try {
						// Every JP in the user id becomes 0 in the URL, so JP1234 is sent as
						// 01234.
						if (params[0].equals("Y")) {
							json = JsonClient.connect2(WebServiceUrl.getUSER_BLOCK4 + params[1].replace("JP", "0") + "/" + VKBUR);
						} else {
							Log.e("TEST", VKBUR);
							json = JsonClient.connect2(WebServiceUrl.getUSER_BLOCK3 + params[1].replace("JP", "0") + "/" + VKBUR);
						}
						// Probe: succeeds only when eaiBLOCK holds a single object. A list, a
						// missing key or an empty response throws JSONException and sets the flag
						// false; other request errors skip to the outer catch.
						new JSONObject(json.getString("eaiBLOCK"));
						EX_GUBUN_FLAG = true;
					} catch (JSONException e) {
						Log.e("getUSER_BLOCK err", e.toString());
						EX_GUBUN_FLAG = false;
					}

					if (EX_GUBUN_FLAG) {
						JSONObject eaiBLOCK = new JSONObject(json.getString("eaiBLOCK"));
						FIRST_BLOCK_CODE = eaiBLOCK.getString("BLOCK");
						FIRST_BLOCK_NAME = eaiBLOCK.getString("BLOCK_NAME");
					} else {
						// A response with no fields gives an empty block and still succeeds. One
						// with fields but no parsable eaiBLOCK array throws here and ends with
						// result 0.
						if (json.length() != 0) {
							JSONArray mJsonarr = new JSONArray(json.getString("eaiBLOCK"));
							// Takes the last element of the list, not the first.
							FIRST_BLOCK_CODE = mJsonarr.getJSONObject(mJsonarr.length() - 1).getString("BLOCK");
							FIRST_BLOCK_NAME = mJsonarr.getJSONObject(mJsonarr.length() - 1).getString("BLOCK_NAME");
						}
						else {
							FIRST_BLOCK_CODE = "";
							FIRST_BLOCK_NAME = "";
						}
					}
					// 1 and 0 are the only results; onPostExecute parses them as integers.
					RESULT = "1";
				} catch (Exception e) {
					Log.e("BlockSearch err", e.toString());
					RESULT = "0";
				}
				return RESULT;
			}

			@Override
			protected void onPostExecute(String result) {

				mProgress.dismiss();
				if (Integer.parseInt(result) == 1) {
					if (!FunctionClass.isNullOrBlank(VKBUR)) {
						// For department P563, the partner option is switched to its used label.
						if (VKBUR.equals("P563")) {
							((TextView) findViewById(R.id.txt_order_partner_use)).setText("사용");
						}
					}
					// Reads the shared arg, not the task parameters. N shows the department and
					// the block returned; anything else shows the department with the block set to
					// ALL.
					if (arg[0].equals("N")) {
						((TextView) findViewById(R.id.txt_order_bu_code)).setText(VKBUR);
						((TextView) findViewById(R.id.txt_order_bu_name)).setText(VKBUR_NAME);
						((TextView) findViewById(R.id.txt_order_block_code)).setText(FIRST_BLOCK_CODE);
						((TextView) findViewById(R.id.txt_order_block_name)).setText(FIRST_BLOCK_NAME);
					} else {
						txt_order_bu_name.setText(VKBUR_NAME);
						txt_order_bu_code.setText(VKBUR);
						txt_order_block_code.setText("ALL");
						txt_order_block_name.setText("전체");
					}
					// Started from the menu (KIND DASH_BOARD): once the dates and the block are in,
					// the unconfirmed orders are searched.
					if ("DASH_BOARD".equalsIgnoreCase(KIND)) {
						((TextView) findViewById(R.id.txt_order_state)).setText("미확정");
						((Button) findViewById(R.id.btn_order_search)).performClick();
					}
				} else {
					// Any exception in doInBackground ends here, including a block response that
					// cannot be parsed.
					Toast.makeText(
							OrderSearch.this,
							"사용자의 부서 정보가 없습니다. 부서 정보를 확인하세요.",
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		// The static arg array is both the task input and what onPostExecute checks later.
		arg[0] = MANAGER_GBN; // 담당자 검색여부
		arg[1] = USERID; // 담당자 코드
		mTask.execute(arg);

	}

	/**
	 * Reloads only the block for USERID, using the current VKBUR and VKBUR_NAME. Requests, parsing
	 * and display match getBlocktoManager, but there is no department lookup, no clearing first
	 * and no dashboard search.
	 */
	public void getBlock(String MANAGER_GBN, String USERID) {

		final AsyncTask<String, Void, String> mTask = new AsyncTask<String, Void, String>() {

			@Override
			protected void onPreExecute() {

				mProgress = new ProgressDialog(OrderSearch.this);
				mProgress.setMessage("잠시만 기다려 주세요...");
				mProgress.setCancelable(false);
				mProgress.show();
			}

			@Override
			protected String doInBackground(String... params) {
				String RESULT;
				JSONObject json = new JSONObject();
				try {
					try {
						if (params[0].equals("Y")) {
							json = JsonClient.connect2(WebServiceUrl.getUSER_BLOCK4 + params[1].replace("JP", "0") + "/" + VKBUR);
						} else {
							Log.e("TEST", VKBUR);
							json = JsonClient.connect2(WebServiceUrl.getUSER_BLOCK3 + params[1].replace("JP", "0") + "/" + VKBUR);
						}
						// Same object-or-list probe as in getBlocktoManager. The list branch below
						// again keeps the last element.
						new JSONObject(json.getString("eaiBLOCK"));
						EX_GUBUN_FLAG = true;
					} catch (JSONException e) {
						Log.e("getUSER_BLOCK err", e.toString());
						EX_GUBUN_FLAG = false;
					}

					if (EX_GUBUN_FLAG) {
						JSONObject eaiBLOCK = new JSONObject(json.getString("eaiBLOCK"));
						FIRST_BLOCK_CODE = eaiBLOCK.getString("BLOCK");
						FIRST_BLOCK_NAME = eaiBLOCK.getString("BLOCK_NAME");
					} else {
						if (json.length() != 0) {
							JSONArray mJsonarr = new JSONArray(json.getString("eaiBLOCK"));
							FIRST_BLOCK_CODE = mJsonarr.getJSONObject(mJsonarr.length() - 1).getString("BLOCK");
							FIRST_BLOCK_NAME = mJsonarr.getJSONObject(mJsonarr.length() - 1).getString("BLOCK_NAME");
						}
						else {
							FIRST_BLOCK_CODE = "";
							FIRST_BLOCK_NAME = "";
						}
					}
					RESULT = "1";
				} catch (Exception e) {
					Log.e("BlockSearch err", e.toString());
					RESULT = "0";
				}
				return RESULT;
			}

			@Override
			protected void onPostExecute(String result) {

				mProgress.dismiss();
				if (Integer.parseInt(result) == 1) {
					if (!FunctionClass.isNullOrBlank(VKBUR)) {
						if (VKBUR.equals("P563")) {
							((TextView) findViewById(R.id.txt_order_partner_use)).setText("사용");
						}
					}
					// The VKBUR_NAME shown here is whatever onActivityResult stored just before
					// the call.
					if (arg[0].equals("N")) {
						((TextView) findViewById(R.id.txt_order_bu_code)).setText(VKBUR);
						((TextView) findViewById(R.id.txt_order_bu_name)).setText(VKBUR_NAME);
						((TextView) findViewById(R.id.txt_order_block_code)).setText(FIRST_BLOCK_CODE);
						((TextView) findViewById(R.id.txt_order_block_name)).setText(FIRST_BLOCK_NAME);
					} else {
						txt_order_bu_name.setText(VKBUR_NAME);
						txt_order_bu_code.setText(VKBUR);
						txt_order_block_code.setText("ALL");
						txt_order_block_name.setText("전체");
					}
				} else {
					Toast.makeText(OrderSearch.this, "사용자의 부서 정보가 없습니다. 부서 정보를 확인하세요.", Toast.LENGTH_SHORT).show();
				}
			}
		};
		arg[0] = MANAGER_GBN; // 담당자 검색여부
		arg[1] = USERID; // 담당자 코드
		mTask.execute(arg);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only RESULT_OK with a GUBUN extra changes the form. That value is compared with the view
		// ids of the manager and department fields.
		super.onActivityResult(requestCode, resultCode, intent);

		switch (resultCode) {
		case RESULT_OK:
			switch (intent.getExtras().getInt("GUBUN")) {
			case R.id.txt_order_manager_name:
				// A manager result brings only a department code. The code field and VKBUR change,
				// while the department name and block stay as they were.
				txt_order_bu_code.setText(intent.getStringExtra("VKBUR"));
				VKBUR = intent.getStringExtra("VKBUR");
				Log.e("VKBUR", VKBUR);
				break;

			case R.id.txt_order_bu_name:
				txt_order_bu_code.setText(intent.getStringExtra("VKBUR"));
				txt_order_bu_name.setText(intent.getStringExtra("VKBUR_NAME"));
				// Both shared values are updated before getBlock so its URL uses the new
				// department.
				VKBUR = intent.getStringExtra("VKBUR");
				VKBUR_NAME = intent.getStringExtra("VKBUR_NAME");
				Log.e("VKBUR2222222", VKBUR);

				// The block reload is keyed by the manager code currently shown.
				getBlock(MANAGER_GBN, txt_order_manager_code.getText().toString());
				break;
			}
			break;

		case RESULT_CANCELED:
			break;
		}
	}

	/**
	 * Background worker for both the server-date load and the order query. Which one runs depends
	 * on viewId when run() executes. Success posts message 0 to mHandler, and any exception posts
	 * message 1.
	 */
	private class ThreadProcess extends Thread {
		private JSONArray mJsonarr;
		private JSONObject json;
		/**
		 * Field initializers run inside the constructor, before the caller assigns the new thread
		 * to mThread, so this holds the worker started previously.
		 */
		private final ThreadProcess mPrev = mThread;

		public void run() {
			try {
				if (mPrev != null) {
					if (mPrev.isAlive()) {
						// Only sets the interrupt flag on the older worker; nothing waits for it
						// to end.
						mPrev.interrupt();
					}
				}
				switch (viewId) {
				case R.id.btn_order_search:
					try {
						// A fresh adapter for each search, so results never mix with the previous
						// list.
						adapter = new IconTextListAdapter(OrderSearch.this, R.layout.order_search_view);
						String ORDER_STATE, BLOCK_CODE, PARTNER;
						// State label to code: the all label gives A, the unconfirmed label gives
						// 0, and any other text, such as the confirmed label, gives 1.
						if (((TextView) findViewById(R.id.txt_order_state)).getText().toString().equals("전체")) {
							ORDER_STATE = "A";
						} else if (((TextView) findViewById(R.id.txt_order_state)).getText().toString().equals("미확정")) {
							ORDER_STATE = "0";
						} else {
							ORDER_STATE = "1";
						}
						BLOCK_CODE = txt_order_block_code.getText().toString();

						if (((TextView) findViewById(R.id.txt_order_partner_use)).getText().toString().equals("미사용")) {
							PARTNER = "A";
						}
						else {
							PARTNER = "X";
						}
						
						// Dates go from the dotted display form through getFormatday_YYYYMMDD. The
						// path is start/end/department/block/state/partner, so block ALL, state A
						// and partner X end the URL with /ALL/A/X.
						json = JsonClient.connect2(WebServiceUrl.getORDER + FunctionClass.getFormatday_YYYYMMDD(((TextView) findViewById(R.id.txt_order_date)).getText().toString()) + "/" + FunctionClass.getFormatday_YYYYMMDD(((TextView) findViewById(R.id.txt_order_enddate)).getText().toString()) +
														"/" + VKBUR + "/" + BLOCK_CODE + "/" + ORDER_STATE + "/" + PARTNER);

						Log.e("juso", WebServiceUrl.getORDER + FunctionClass.getFormatday_YYYYMMDD(((TextView) findViewById(R.id.txt_order_date)).getText().toString()) + "/" + FunctionClass.getFormatday_YYYYMMDD(((TextView) findViewById(R.id.txt_order_enddate)).getText().toString()) +
								"/" + VKBUR + "/" + BLOCK_CODE + "/" + ORDER_STATE + "/" + PARTNER);
							
						Log.e("json", json.toString());
						// a single result comes as an object, several as an array
						try {
							// Parsing as an object throws for an array, which selects the array
							// branch. A missing key also throws here, then fails again below and
							// leads to message 1.
							new JSONObject(json.getString("rfcORDERSEARCH"));
							EX_GUBUN_FLAG = true;
						} catch (JSONException e) {
							EX_GUBUN_FLAG = false;
						}

						if (EX_GUBUN_FLAG) {
							JSONObject rfcORDERSEARCH = new JSONObject(json.getString("rfcORDERSEARCH"));
							// Argument positions matter: mHandler reads index 1 (VBELN), 6 (KUNNR)
							// and 7 (NAME1) back from the item. A single row gets the literal flag
							// true.
							adapter.addItem(new IconTextItem( FunctionClass.getFormatday_YYYY_MM_DD(rfcORDERSEARCH.getString("ERDAT")),
									rfcORDERSEARCH.getString("VBELN"),
									FunctionClass.getFormatDEC(rfcORDERSEARCH.getString("NETWR")),
									rfcORDERSEARCH.getString("STATS"),
									rfcORDERSEARCH.getString("LIFSKT"),
									rfcORDERSEARCH.getString("CRDST"),
									rfcORDERSEARCH.getString("KUNNR"),
									rfcORDERSEARCH.getString("NAME1"),
									rfcORDERSEARCH.getString("KUNNZ"),
									rfcORDERSEARCH.getString("NAMEZ"),
									FunctionClass.getFormatDEC(rfcORDERSEARCH.getString("COLAMT")),
									rfcORDERSEARCH.getString("AUART"),
									"true"));
						}
						else {
							JSONArray rfcORDERSEARCH = new JSONArray(json.getString("rfcORDERSEARCH"));
							Log.e("SIZE", Integer.toString(rfcORDERSEARCH.length()));
							for(int i =0;i < rfcORDERSEARCH.length(); i++) {
								// Each row's last value is getListItemColorFlag for its index.
								adapter.addItem(new IconTextItem(FunctionClass.getFormatday_YYYY_MM_DD(rfcORDERSEARCH.getJSONObject(i).getString("ERDAT")),
																rfcORDERSEARCH.getJSONObject(i).getString("VBELN"),
																FunctionClass.getFormatDEC(rfcORDERSEARCH.getJSONObject(i).getString("NETWR")),
																rfcORDERSEARCH.getJSONObject(i).getString("STATS"),
																rfcORDERSEARCH.getJSONObject(i).getString("LIFSKT"),
																rfcORDERSEARCH.getJSONObject(i).getString("CRDST"),
																rfcORDERSEARCH.getJSONObject(i).getString("KUNNR"),
																rfcORDERSEARCH.getJSONObject(i).getString("NAME1"),
																rfcORDERSEARCH.getJSONObject(i).getString("KUNNZ"),
																rfcORDERSEARCH.getJSONObject(i).getString("NAMEZ"),
																FunctionClass.getFormatDEC(rfcORDERSEARCH.getJSONObject(i).getString("COLAMT")),
																rfcORDERSEARCH.getJSONObject(i).getString("AUART"),
																FunctionClass.getListItemColorFlag(i)));
							}
						}	
						// Request and parse errors are passed on below, so the handler receives
						// message 1, empties the list and shows the no-result alert.
						EX_GUBUN_FLAG = true;
					} catch (Exception e) {
						EX_GUBUN_FLAG = false;
						Log.e("Exceptioin", e.toString());
						throw e;
					}
					break;

				default:
					// Fetches the server dates and copies every field into SD. A missing key
					// throws and sends message 1.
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
					SD.setFifteenDayAgo(json.getString("fifteenDayAgo"));
					break;
				}
				mHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				Log.e("OrderSearchView Exception", e.toString());
				mHandler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * views. It dismisses the progress dialog before anything else.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgress.dismiss();

			if (msg.what == 0) {
				try {
					switch (viewId) {
					case R.id.btn_order_search:
						((ListView) findViewById(R.id.order_search_listview)).setAdapter(adapter);

						((ListView) findViewById(R.id.order_search_listview)).setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								Intent intent = new Intent(OrderSearch.this, OrderSearchDetail.class);
								intent.putExtra("P_VBELN", ((IconTextItem) parent.getItemAtPosition(position)).getData(1).trim());
								intent.putExtra("CLIENTNAME", ((IconTextItem) parent.getItemAtPosition(position)).getData(7).trim());
								intent.putExtra("CLIENTID", ((IconTextItem) parent.getItemAtPosition(position)).getData(6).trim());
								startActivity(intent);
								overridePendingTransition(R.anim.push_up_in, R.anim.hold);
							}
						});
						break;

					default:
						((TextView) findViewById(R.id.txt_order_date)).setText(FunctionClass.getFormatday_YYYY_MM_DD(SD.getFifteenDayAgo()));
						((TextView) findViewById(R.id.txt_order_enddate)).setText(SD.getTODAY_DOT());
						getBlocktoManager(MANAGER_GBN, txt_order_manager_code.getText().toString());
						break;
					}
				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}
			} else {
				// Message 1 comes from any exception in the worker, so a failed search and a
				// failed date load both show the same no-result alert. Only a failed search clears
				// the list.
				if (viewId == R.id.btn_order_search) {
					((ListView) findViewById(R.id.order_search_listview)).setAdapter(null);
				}
				new android.app.AlertDialog.Builder(OrderSearch.this).setMessage("주문조회 결과가 없습니다.").setPositiveButton("확인", null).show();
			}
		}
	};
}
