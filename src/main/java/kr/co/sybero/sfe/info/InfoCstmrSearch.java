/*
 * Runs a customer-information search screen: the user picks customer-name or client-code mode,
 * narrows the search with three code menus, and gets a tappable result list that opens
 * InfoCstmrSearchDetail. Every click first stores its view id in the static veiwId. getSearchStart
 * then starts a ThreadProcess that branches on that id, either loading the three code lists or
 * fetching search rows as JSON. The worker posts what 0 or 1 to mHandler, which on the UI thread
 * fills the list adapter or builds the menu items that onClick later shows. Menu choices land in
 * strRevOppCode, strRevGubunCode and strRevStatusCode, which the next search writes into its
 * request path.
 */
package kr.co.sybero.sfe.info;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.ActionItemVertical;
import kr.co.sybero.sfe.common.CodeAndNameVO;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for the buttons and text views set up in onCreate, so
 * onClick dispatches on the view id.
 */
public class InfoCstmrSearch extends Activity implements View.OnClickListener {

	private IconTextListAdapter adapter; // 고객정보 리스트 어댑터
	private Context context;

	public static final int DATE_DIALOG_ID = 0; // 요청 날짜 대화상자 선택

	/**
	 * Shared by onClick, the date listener, ThreadProcess and mHandler. The worker and the handler
	 * each read it when they run, so it decides which branch handles a job and its reply. Being
	 * static, it is shared by every instance of this screen.
	 */
	public static int veiwId;
	/**
	 * Groups digits by thousands, e.g. 1234567 formats as "1,234,567".
	 */
	public static DecimalFormat dec = new DecimalFormat("###,###,###,###");
	private AlertDialog ad;

	/**
	 * Copied from Login._SFEG_USERVO in onCreate and shown in the header as name(id).
	 */
	private String strUSERID = "";
	private String strUSERNAME = "";

	/**
	 * Created once in onCreate; getSearchStart resets its message and cancel button on each
	 * search.
	 */
	private ProgressDialog mProgress;

	/**
	 * The most recently started worker, set to null by the cancel button. A new ThreadProcess
	 * reads it while being built to find the previous worker.
	 */
	private ThreadProcess mThread;

	/**
	 * Rebuilt on each tap of tvqagubun, tvqaopp and tv_status respectively; the item listeners
	 * built in mHandler dismiss them after a choice.
	 */
	private QuickActionVertical qa1;
	private QuickActionVertical qa2;
	private QuickActionVertical qa3;

	/**
	 * Menu entries built in mHandler after the code lists load; entry i matches entry i of
	 * gubunvo_AL, oppvo_AL and statusvo_AL. They stay null until such a load succeeds.
	 */
	public static ActionItemVertical[] menuItem1;
	public static ActionItemVertical[] menuItem2;
	public static ActionItemVertical[] menuItem3;

	public static String GUBUN_FLAG = "NAME";

	private String strErr;

	/**
	 * Code lists filled by the worker from RETURN2_1, RETURN2_2 and RETURN2_3, with CODE from
	 * RESULT1 and the full name from RESULT2, and cleared at the start of each reload; the single
	 * vo fields are scratch objects for those loops.
	 */
	private CodeAndNameVO gubunvo;
	private ArrayList<CodeAndNameVO> gubunvo_AL;
	private CodeAndNameVO statusvo;
	private ArrayList<CodeAndNameVO> statusvo_AL;
	private CodeAndNameVO oppvo;
	private ArrayList<CodeAndNameVO> oppvo_AL;

	/**
	 * Selected filter codes sent as path segments of the search request; each stays "ALL" until a
	 * menu entry is chosen and is reset to "ALL" whenever the code lists reload.
	 */
	private String strRevOppCode = "ALL";
	private String strRevGubunCode = "ALL";
	private String strRevStatusCode = "ALL";

	private AlertDialog.Builder aDialog;
	/**
	 * False in customer-name mode, true in client-code mode; the worker uses it to choose which
	 * input goes into the request.
	 */
	private Boolean searchGubun = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_cstmr_search_view);
		context = this;
		// Made once and reused by every getSearchStart call, so the handler's dismiss and the next
		// show act on the same dialog.
		mProgress = new ProgressDialog(context);
		// 제목줄 없애기
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
		LinearLayout mRoot = (LinearLayout) findViewById(R.id.info_cstmr_search_view_root);
		FunctionClass.getChildViews(context, mRoot);
		// Starts in customer-name mode. The block is guarded because getIntent().getExtras() is
		// null when the screen is launched without extras; the exception is only logged and the
		// defaults set above it stay.
		try {
			((RadioButton) findViewById(R.id.radio_gu_client)).setChecked(false);
			((RadioButton) findViewById(R.id.radio_gu_cstmr))
					.setChecked(true);
			((LinearLayout) findViewById(R.id.client_layout))
					.setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.cstmr_layout))
					.setVisibility(View.VISIBLE);
			searchGubun = false;

			// Prefills the name only when the caller passed GUBUN equal to the cust_info_view
			// layout id, together with CUST_NAME.
			if (getIntent().getExtras().getInt("GUBUN") == R.layout.cust_info_view) {
				((EditText) findViewById(R.id.edt_cstmr_name))
						.setText(getIntent().getExtras().getString("CUST_NAME"));
				Log.e("CUST_NAME", getIntent().getExtras().getString("CUST_NAME"));
			}
		} catch (Exception e) {
			Log.e("GUBUN", e.toString());
		}
		// Login._SFEG_USERVO must be set before this screen opens; the worker reads it again when
		// building the request.
		strUSERID = Login._SFEG_USERVO.getUSERID();
		strUSERNAME = Login._SFEG_USERVO.getUSERNAME();
		((TextView) findViewById(R.id.login_user)).setText(strUSERNAME + "("
				+ strUSERID + ")");
		((TextView) findViewById(R.id.tv_start_date))
				.setText(FunctionClass.beforeMonthDate_dot());
		((TextView) findViewById(R.id.tv_end_date))
				.setText(FunctionClass.getToday_YYYYMMDD_tab_dot());
		((TextView) findViewById(R.id.tv_start_date)).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_end_date)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_client_code_info_cstmr))
				.setOnClickListener(this);
		((Button) findViewById(R.id.btn_info_cstmr_search)).setOnClickListener(this);

		((TextView) findViewById(R.id.tvqaopp)).setOnClickListener(this);
		((TextView) findViewById(R.id.tvqagubun)).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_status)).setOnClickListener(this);

		adapter = new IconTextListAdapter(context,
				R.id.btn_info_cstmr_search);

		gubunvo_AL = new ArrayList<CodeAndNameVO>();
		statusvo_AL = new ArrayList<CodeAndNameVO>();
		oppvo_AL = new ArrayList<CodeAndNameVO>();
		// Loading the three code lists is the first job: setting veiwId to tvqagubun makes both
		// the worker and the handler take the code-list branch.
		veiwId = R.id.tvqagubun;
		getSearchStart();
		// Switching the radio group toggles which input layout is visible and sets searchGubun; it
		// does not start a search.
		RadioGroup mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						RadioButton item = (RadioButton) findViewById(checkedId);
						Log.i("item.getId()", String.valueOf(item.getId()));
						if (item.getId() == R.id.radio_gu_client) {
							((LinearLayout) findViewById(R.id.client_layout))
									.setVisibility(View.VISIBLE);
							((LinearLayout) findViewById(R.id.cstmr_layout))
									.setVisibility(View.GONE);
							searchGubun = true;
						} else if (item.getId() == R.id.radio_gu_cstmr) {
							((LinearLayout) findViewById(R.id.client_layout))
									.setVisibility(View.GONE);
							((LinearLayout) findViewById(R.id.cstmr_layout))
									.setVisibility(View.VISIBLE);
							searchGubun = false;
						}
					}
				});
		FunctionClass.menuLogReg(getClass().getName(),
				Login.bMenuLogUse);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// state for Date Selected
	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {
		// Serves both date labels; veiwId, set by the click that opened the picker, says which one
		// to update.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// monthOfYear is zero-based, so one is added, and month and day get a leading zero
			// below 10: monthOfYear 2 and day 5 become "03" and "05", joined as year.03.05.
			String tmp = ((monthOfYear + 1) < 10) ? "0"
					+ String.valueOf((monthOfYear + 1)) : String
					.valueOf((monthOfYear + 1));
			String tmp2 = (dayOfMonth < 10) ? "0" + String.valueOf(dayOfMonth)
					: String.valueOf(dayOfMonth);
			String date_selected = new StringBuilder()
					.append(String.valueOf(year)).append(".").append(tmp)
					.append(".").append(tmp2).toString();

			if (veiwId == R.id.tv_start_date) {
				((TextView) findViewById(R.id.tv_start_date)).setText(date_selected);
			} else if (veiwId == R.id.tv_end_date) {
				// Dropping the dots leaves a fixed-width yyyyMMdd number, so integer order matches
				// date order; an end before the start shows a warning and leaves the end label
				// unchanged.
				if (Integer.parseInt(((TextView) findViewById(R.id.tv_start_date)).getText().toString().replace(".",
						"")) > Integer.parseInt(date_selected.replace(".", ""))) {

					new AlertDialog.Builder(context)
							.setMessage(
									"["
											+ ((TextView) findViewById(R.id.tv_start_date)).getText()
													.toString() + "~" + date_selected
											+ "] 조회일자를 확인하여 주십시오. ")
							.setPositiveButton("확인", null).show();
				} else {
					((TextView) findViewById(R.id.tv_end_date)).setText(date_selected);
					// Only an accepted end date triggers a search, by switching veiwId to the
					// search id first; a new start date waits for the next search.
					veiwId = R.id.btn_info_cstmr_search;
					getSearchStart();
				}
			}
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		// The picker opens on today. showDialog caches the dialog per id, so later openings reuse
		// the first dialog and its last chosen date.
		final Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = null;

		switch (id) {

		// One id serves both date labels; any other id returns null.
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDataSetListener, cyear,
					cmonth, cday);
			break;

		}
		return dialog;
	}

	/**
	 * Created while the activity is constructed on the main thread, so its messages run on the UI
	 * thread; each message from ThreadProcess carries the sending worker as obj.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			// Replies from a cancelled search are dropped. Every other reply dismisses the progress
			// dialog; what 0 means success, and any other value shows strErr and empties the list.
			if (((ThreadProcess) msg.obj).mCancelled) return;
			mProgress.dismiss();
			if (msg.what == 0) {
				try {
					// The branch follows veiwId as it is when the message is handled.
					switch (veiwId) {
					case R.id.btn_info_cstmr_search:
						if (adapter.mItems != null)
							adapter.mItems.clear();
						// Copies the rows gathered by the worker into the adapter on the UI
						// thread; the ListView gets the adapter and the item listener again on
						// every successful search.
						for (IconTextItem item : ((ThreadProcess) msg.obj).mResult)
							adapter.addItem(item);
						((ListView) findViewById(R.id.listview))
								.setAdapter(adapter);
						((ListView) findViewById(R.id.listview))
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									public void onItemClick(
											AdapterView<?> parent, View v,
											int position, long id) {
										// Each tap opens the detail screen for the tapped row.
										Intent intent = new Intent(
												context,
												InfoCstmrSearchDetail.class);
										// Indices 0, 1, 11, 12 and 13 are the positions of
										// CLIENTID, CLIENT_NAME, USERID, USERNAME and CSTMRID
										// among the strings passed to IconTextItem in the worker.
										intent.putExtra("CLIENTID",
												((IconTextItem) adapter
														.getItem(position))
														.getData(0));
										intent.putExtra("CLIENT_NAME",
												((IconTextItem) adapter
														.getItem(position))
														.getData(1));
										intent.putExtra("MANAGER_CODE",
												((IconTextItem) adapter
														.getItem(position))
														.getData(11));
										intent.putExtra("MANAGER_NAME",
												((IconTextItem) adapter
														.getItem(position))
														.getData(12));
										intent.putExtra("CSTMRID",
												((IconTextItem) adapter
														.getItem(position))
														.getData(13));
										startActivity(intent);
									}

								});
						break;

					// Builds one ActionItemVertical per loaded code for each of the three menus;
					// an empty list leaves its previous array in place.
					case R.id.tvqagubun:
						if (gubunvo_AL != null && gubunvo_AL.size() != 0) {
							menuItem1 = new ActionItemVertical[gubunvo_AL
									.size()];
							for (int i = 0; i < gubunvo_AL.size(); i++) {
								menuItem1[i] = new ActionItemVertical();
								// A final copy of i, so each click listener reads its own entry.
								final int nSEQ = i;
								Log.e("Code_AL.get(i).getCODE()",
										gubunvo_AL.get(nSEQ).getCODE());
								Log.e("Code_AL.get(nSEQ).getCODE_FULLNAME()",
										gubunvo_AL.get(nSEQ).getCODE_FULLNAME());
								menuItem1[i].setTitle(gubunvo_AL.get(i).getCODE_FULLNAME());
								menuItem1[i]
										.setIcon(getResources().getDrawable(
												R.drawable.next_btn_1));
								menuItem1[i]
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												qa1.dismiss();
												Log.e("Code_AL.get(selectPosition).getCODE()",
														gubunvo_AL.get(nSEQ).getCODE());
											Log.e("Code_AL.get(selectPosition).getCODE_FULLNAME()",
														gubunvo_AL.get(nSEQ).getCODE_FULLNAME());
												// Stores the chosen code for the next search and
												// shows its full name on the label.
												strRevGubunCode = gubunvo_AL.get(nSEQ).getCODE();

												((TextView) findViewById(R.id.tvqagubun)).setText(gubunvo_AL.get(nSEQ).getCODE_FULLNAME());

											}
										});
							}
						}
						// Each reload resets all three selections to "ALL" and their labels to 전체,
						// interleaved with building the menus.
						strRevGubunCode = "ALL";
						((TextView) findViewById(R.id.tvqagubun)).setText("전체");
						if (oppvo_AL != null && oppvo_AL.size() != 0) {
							menuItem2 = new ActionItemVertical[oppvo_AL.size()];
							for (int i = 0; i < oppvo_AL.size(); i++) {
								menuItem2[i] = new ActionItemVertical();
								final int nSEQ2 = i;
								Log.e("Code_AL.get(i).getCODE()",
										oppvo_AL.get(nSEQ2).getCODE());
								Log.e("Code_AL.get(nSEQ).getCODE_FULLNAME()",
										oppvo_AL.get(nSEQ2).getCODE_FULLNAME());
							menuItem2[i].setTitle(oppvo_AL.get(i)
										.getCODE_FULLNAME());
								menuItem2[i]
										.setIcon(getResources().getDrawable(
												R.drawable.next_btn_1));
								menuItem2[i]
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												qa2.dismiss();
											Log.e("Code_AL.get(selectPosition).getCODE()",
														oppvo_AL.get(nSEQ2).getCODE());
											Log.e("Code_AL.get(selectPosition).getCODE_FULLNAME()",
														oppvo_AL.get(nSEQ2).getCODE_FULLNAME());
											strRevOppCode = oppvo_AL.get(nSEQ2).getCODE();
												((TextView) findViewById(R.id.tvqaopp))
														.setText(oppvo_AL.get(nSEQ2).getCODE_FULLNAME());
											}
										});
							}
						}
						strRevStatusCode = "ALL";
						((TextView) findViewById(R.id.tv_status)).setText("전체");
						if (statusvo_AL != null && statusvo_AL.size() != 0) {
							menuItem3 = new ActionItemVertical[statusvo_AL
									.size()];
							for (int i = 0; i < statusvo_AL.size(); i++) {
								menuItem3[i] = new ActionItemVertical();
								final int nSEQ3 = i;
								Log.e("Code_AL.get(i).getCODE()",
										statusvo_AL.get(nSEQ3).getCODE());
								Log.e("Code_AL.get(nSEQ).getCODE_FULLNAME()",
										statusvo_AL.get(nSEQ3).getCODE_FULLNAME());
						menuItem3[i].setTitle(statusvo_AL.get(i).getCODE_FULLNAME());
								menuItem3[i]
										.setIcon(getResources().getDrawable(
												R.drawable.next_btn_1));
								menuItem3[i]
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												qa3.dismiss();
											Log.e("Code_AL.get(selectPosition).getCODE()",
														statusvo_AL.get(nSEQ3).getCODE());
											Log.e("Code_AL.get(selectPosition).getCODE_FULLNAME()",
														statusvo_AL.get(nSEQ3).getCODE_FULLNAME());
											strRevStatusCode = statusvo_AL.get(nSEQ3).getCODE();
												((TextView) findViewById(R.id.tv_status)).setText(statusvo_AL.get(nSEQ3).getCODE_FULLNAME());

											}
										});
							}
						}
						strRevOppCode = "ALL";
						((TextView) findViewById(R.id.tvqaopp)).setText("전체");

						break;
					}
				} catch (Exception ex) {
					Log.e("Exception", ex.toString());
					new AlertDialog.Builder(context).setMessage(
							"조회 실패\n" + ex.toString())
							.setPositiveButton("확인", null).show();
					listViewClear();
				}
			} else {
				new AlertDialog.Builder(context).setMessage(strErr)
						.setPositiveButton("확인", null).show();
				listViewClear();
			}
		}
	};

	// 조회시작
	public void getSearchStart() {

		// Without a network this only shows a toast and starts no worker, so no message reaches
		// mHandler.
		FunctionClass.doHideKeyBoard(this);
		try {

			if (!(FunctionClass.getNetworkState(context))) {
				Toast.makeText(context, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT)
						.show();
			} else {
				mProgress.setMessage("잠시만 기다려주세요....");
				// Back presses and outside touches cannot close the dialog; it closes through the
				// 취소 button or the handler's dismiss.
				mProgress.setCancelable(false);
				// 취소 버튼 사용시
				mProgress.setButton("취소",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Cancel marks a running customer search cancelled, so its result
								// no longer reaches the list. A code-list load still completes.
								mProgress.setCancelable(true);
								if (mThread != null && veiwId == R.id.btn_info_cstmr_search) {
									mThread.mCancelled = true;
									mThread.interrupt();
								}
								mThread = null;
							}
						});
				// Shown before the worker starts. The new ThreadProcess reads mThread while being
				// constructed, before this assignment, so it sees the previous worker. Exceptions
				// here are swallowed.
				mProgress.show();
				mThread = new ThreadProcess();
				mThread.start();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Finishes this screen and brings MenuView to the top of its task, clearing activities above
	 * it and passing KILL as KILL_ACT.
	 */
	private void close(boolean KILL) {
		finish();
		Intent intent = new Intent(context, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}

	/**
	 * The first back event finishes the screen here and still goes on to the default handler;
	 * repeated events go only to the default handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0) {
				this.finish();
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Empties the current adapter's items, then installs a fresh empty adapter, so the list shows
	 * nothing until the next successful search.
	 */
	private void listViewClear() {
		if (adapter.mItems != null)
			adapter.mItems.clear();
		adapter = new IconTextListAdapter(context,
				R.id.btn_info_cstmr_search);
		adapter.notifyDataSetChanged();
		((ListView)findViewById(R.id.listview)).setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// Stored before dispatch, so every click, including home and back, changes which branch
		// the worker and handler take next.
		veiwId = v.getId();
		try {
			switch (veiwId) {
			case R.id.btn_home:
				FunctionClass.btnLogoutHome(this, false, false);
				break;
			case R.id.btn_logout:
				FunctionClass.btnLogoutHome(this, true, true);
				break;
			case R.id.btn_back:
				finish();
				break;
			case R.id.tv_start_date:
				showDialog(DATE_DIALOG_ID);
				break;
			case R.id.tv_end_date:
				showDialog(DATE_DIALOG_ID);
				break;
			// Clears the list before the request so an old result is not shown while waiting.
			case R.id.btn_info_cstmr_search:
				listViewClear();
				getSearchStart();
				break;
			// Opens the client picker with this button id as both GUBUN and request code;
			// onActivityResult matches the same id.
			case R.id.btn_client_code_info_cstmr:
				Intent intent2 = new Intent(context, ClientSearchPopup.class);
				intent2.putExtra("GUBUN", R.id.btn_client_code_info_cstmr);
				intent2.putExtra("USERID", Login._SFEG_USERVO.getUSERID());
				intent2.putExtra("USERNAME", Login._SFEG_USERVO.getUSERNAME());
				startActivityForResult(intent2,
						R.id.btn_client_code_info_cstmr);
				break;
			case R.id.tvqaopp:
				((TextView) findViewById(R.id.tvqaopp))
						.startAnimation(MenuView.shake);
				qa2 = new QuickActionVertical(v);
				// menuItem2 was sized from oppvo_AL in the handler; addActionItems stops at the end of
				// the shorter of the two, and adds nothing if no menu was built. The same holds for menuItem1
				// and menuItem3 below.
				qa2.addActionItems(menuItem2, oppvo_AL.size());
				qa2.show();
				break;
			case R.id.tvqagubun:
				((TextView) findViewById(R.id.tvqagubun))
						.startAnimation(MenuView.shake);
				qa1 = new QuickActionVertical(v);
				qa1.addActionItems(menuItem1, gubunvo_AL.size());
				qa1.show();
				break;
			case R.id.tv_status:
				((TextView) findViewById(R.id.tv_status))
						.startAnimation(MenuView.shake);
				qa3 = new QuickActionVertical(v);
				qa3.addActionItems(menuItem3, statusvo_AL.size());
				qa3.show();
				break;
			}
		} catch (Exception e) {
			new AlertDialog.Builder(context).setMessage(
					"조회 실패\n" + e.toString()).setPositiveButton("확인", null).show();
		}
	}

	/**
	 * Only RESULT_OK from the client picker is handled; the returned CLIENT_CODE becomes the
	 * button text, which the worker reads in client-code mode.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case R.id.btn_client_code_info_cstmr:
				Log.e("date", data.toString());
				Log.e("CLIENT_CODE",
						data.getStringExtra("CLIENT_CODE").toString());
				Log.e("CLIENT_NAME",
						data.getStringExtra("CLIENT_NAME").toString());
				((Button) findViewById(R.id.btn_client_code_info_cstmr))
						.setText(data.getStringExtra("CLIENT_CODE").toString());
				((TextView) findViewById(R.id.txt_client_name)).setText(data
						.getStringExtra("CLIENT_NAME").toString());
				break;
			}
		}
	}

	/**
	 * Worker that runs one network job per start, chosen by veiwId, and reports to mHandler with
	 * itself as msg.obj; mResult carries search rows to the handler.
	 */
	private class ThreadProcess extends Thread {

		private JSONObject json;
		private JSONObject jsonConnect;
		private JSONArray mJsonarr1, mJsonarr2;
		public boolean mQuit = true;
		private Boolean EX_GUBUN_FLAG = true;
		/**
		 * Set from the UI thread by the cancel button and read by mHandler, hence volatile.
		 */
		private volatile boolean mCancelled = false;
		/**
		 * Filled only by this worker before it sends what 0; the handler reads it afterwards.
		 */
		private final ArrayList<IconTextItem> mResult = new ArrayList<IconTextItem>();

		/**
		 * Field initializers run inside new ThreadProcess(), before getSearchStart assigns
		 * mThread, so this holds the worker started before this one.
		 */
		private final Thread mPrev = mThread;
		@Override
		public void run() {
			try {
				// 실행 중인 이전 Thread가 있으면 중단한다.
				if (mPrev != null && mPrev.isAlive()) {
					mPrev.interrupt();
				}
				try {
					switch (veiwId) {
					case R.id.btn_info_cstmr_search:
						String strClientid = "";
						String strCSTMRname = "";
						String strSdate = "";
						String strEdate = "";
						// In client-code mode the name segment is "ALL" and the client id comes
						// from the button text; in name mode the reverse. A blank input also falls
						// back to "ALL".
						if (searchGubun) {
							strClientid = "ALL";
							strCSTMRname = "ALL";
							if (!(FunctionClass
									.isNullOrBlank(((Button) findViewById(R.id.btn_client_code_info_cstmr))
											.getText().toString().trim())))
								strClientid = ((Button) findViewById(R.id.btn_client_code_info_cstmr))
										.getText().toString().trim();
						} else {
							strClientid = "ALL";
							strCSTMRname = "ALL";
							if (!(FunctionClass
									.isNullOrBlank(((EditText) findViewById(R.id.edt_cstmr_name))
											.getText().toString().trim())))
								strCSTMRname = ((EditText) findViewById(R.id.edt_cstmr_name))
										.getText().toString().trim();
						}

						// ClientId/CstmrName/opportunityId/cstmrGbn/cstmrStatus/StartDate/EndDate/UserId/ismanager
						strSdate = "ALL";
						// Both date segments are sent as "ALL"; the date labels are not read here.
						strEdate = "ALL";
						String USERID = Login._SFEG_USERVO.getUSERID();
						String ISMANAGER = "N";
						// A manager searches by ORGEH instead of the user id, flagged with
						// ISMANAGER "Y".
						if ("Y".equals(Login._SFEG_USERVO.getMANAGER_GBN())) {
							USERID = Login._SFEG_USERVO.getORGEH();
							ISMANAGER = "Y";
						}
						// Only the customer name is URI-encoded; the other segments go into the
						// path as they are. Name mode with an empty field and no menu choices
						// sends ALL in each of the first seven segments, then the user id and N.
						String addr = WebServiceUrl.findInfoCstmrList2
								+ strClientid + "/" + Uri.encode(strCSTMRname) + "/"
								+ strRevOppCode + "/" + strRevGubunCode + "/"
								+ strRevStatusCode + "/" + strSdate + "/"
								+ strEdate + "/" + USERID + "/" + ISMANAGER;
						Log.e("addr", addr);
						jsonConnect = JsonClient.connect2(addr);
						Log.e("jsonConnect", jsonConnect.toString());
						// A null or empty reply yields message 1 with the no-results text.
						if (jsonConnect != null && jsonConnect.length() != 0) {
							Log.e("jsonConnect",
									jsonConnect.getString("infoCstmrListVO"));
							String strJsonGubun = "";
							// infoCstmrListVO may hold one object or an array; an object is
							// wrapped in brackets, so {...} becomes [{...}] and is read as a
							// one-row array.
							try {
								new JSONObject(
										jsonConnect.getString("infoCstmrListVO"));
								strJsonGubun = "["
										+ jsonConnect
												.getString("infoCstmrListVO")
										+ "]";
							} catch (JSONException e) {
								try {
									new JSONArray(
											jsonConnect
													.getString("infoCstmrListVO"));
									strJsonGubun = jsonConnect
											.getString("infoCstmrListVO");
								} catch (Exception e1) {
									strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
									mQuit = true;
									mHandler.obtainMessage(1, this).sendToTarget();
								}
							}
							mJsonarr1 = new JSONArray(strJsonGubun);

							if (mJsonarr1.length() > 0) {
								// getListItemColorFlag receives the row index; each field is read
								// with getString, so a missing key raises JSONException and ends
								// in message 1.
								for (int i = 0; i < mJsonarr1.length(); i++) {

									json = mJsonarr1.getJSONObject(i);
									// Rows are collected on this worker thread. The handler moves
									// them into the adapter when message 0 arrives.
									mResult.add(new IconTextItem(
											json.getString("CLIENTID"),
											json.getString("CLIENT_NAME"),
											json.getString("CSTMR_NAME"),
											json.getString("OPPORTUNITY_NM"), // 기회이름
											json.getString("CSTMR_GBN_NM"), // 고객구분
											json.getString("CLINIC_NM"), // 의국명
											json.getString("TEL_NO"),
											json.getString("CREATED"), // 생성일자
											json.getString("CREATEDBY"), // 생성자
											json.getString("UPDATED"), // 수정날짜
											json.getString("UPDATEDBY"), // 수정자
											json.getString("USERID"), // 담당자ID
											json.getString("USERNAME"), // 담당자명
											json.getString("CSTMRID"), // 고객ID (상세조회용)
											FunctionClass
													.getListItemColorFlag(i), json
													.getString("CSTMR_STATUS")));
								}
								// Sent once, after all rows are collected.
								mHandler.obtainMessage(0, this).sendToTarget();
							} else {
								strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
								mQuit = true;
								mHandler.obtainMessage(1, this).sendToTarget();
							}
						} else {
							strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
							mQuit = true;
							mHandler.obtainMessage(1, this).sendToTarget();
						}
						break;
					// A reload clears all three lists first, so old and new codes never mix.
					case R.id.tvqagubun:
						if (gubunvo_AL != null)
							gubunvo_AL.clear();
						if (oppvo_AL != null)
							oppvo_AL.clear();
						if (statusvo_AL != null)
							statusvo_AL.clear();

						jsonConnect = JsonClient
								.connect2(WebServiceUrl.findInfoCstmrListQuick2);
						Log.e("jsonConnect", jsonConnect.toString());

						// Message 0 is sent only when all three arrays are non-empty; the first
						// empty one stops the chain with message 1, leaving the lists filled so
						// far.
						if (jsonConnect != null && jsonConnect.length() != 0) {
							// codeListVO holds a JSON object as a string, so it is parsed again to
							// reach the three arrays.
							json = new JSONObject(
									jsonConnect.getString("codeListVO"));
							mJsonarr1 = new JSONArray(json
									.getString("RETURN2_1"));
							if (mJsonarr1.length() > 0) {
								for (int i = 0; i < mJsonarr1.length(); i++) {
									gubunvo = new CodeAndNameVO();
									gubunvo.setCODE(mJsonarr1.getJSONObject(i)
											.getString("RESULT1"));
									gubunvo.setCODE_FULLNAME(mJsonarr1
											.getJSONObject(i).getString(
													"RESULT2"));
									gubunvo_AL.add(gubunvo);
								}

								mJsonarr2 = new JSONArray(json
										.getString("RETURN2_2"));
								if (mJsonarr2.length() > 0) {
									for (int i = 0; i < mJsonarr2.length(); i++) {
										oppvo = new CodeAndNameVO();
										oppvo.setCODE(mJsonarr2.getJSONObject(i)
												.getString("RESULT1"));
										oppvo.setCODE_FULLNAME(mJsonarr2
												.getJSONObject(i).getString(
														"RESULT2"));
										oppvo_AL.add(oppvo);
									}

									mJsonarr2 = new JSONArray(json
											.getString("RETURN2_3"));
									if (mJsonarr2.length() > 0) {
										for (int i = 0; i < mJsonarr2.length(); i++) {
											statusvo = new CodeAndNameVO();
											statusvo.setCODE(mJsonarr2
													.getJSONObject(i)
													.getString("RESULT1"));
											statusvo.setCODE_FULLNAME(mJsonarr2
													.getJSONObject(i)
													.getString("RESULT2"));
											statusvo_AL.add(statusvo);
										}
										mHandler.obtainMessage(0, this).sendToTarget();
									} else {
										strErr = "고객구분 조회결과가 없습니다. ";
										mQuit = true;
										mHandler.obtainMessage(1, this).sendToTarget();
									}
								} else {
									strErr = "고객구분 조회결과가 없습니다. ";
									mQuit = true;
									mHandler.obtainMessage(1, this).sendToTarget();
								}
							} else {
								strErr = "고객구분 조회결과가 없습니다. ";
								mQuit = true;
								mHandler.obtainMessage(1, this).sendToTarget();
							}
						} else {
							strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
							mQuit = true;
							mHandler.obtainMessage(1, this).sendToTarget();
						}
						break;
					}
				} catch (JSONException e) {
					strErr = e.getMessage();
					mHandler.obtainMessage(1, this).sendToTarget();
				}
			} catch (Exception ex) {
				Log.e("ActChartView Exception", ex.toString());
				strErr = "조회 오류 : " + ex.toString();
				mHandler.obtainMessage(1, this).sendToTarget();
			}
		}
	}
}
