/*
 * Shows one customer's tendency profile. The user can switch it into edit mode, pick coded values
 * from popup menus, type free-text fields and save them to a web service. Work runs in steps
 * chosen by the static viewId: getSearchStart shows a progress dialog and starts a ThreadProcess,
 * the worker makes any network call and posts 0 or 1 to mHandler, and the handler updates views on
 * the main thread and may start the next step. On open, menu building runs first, then the record
 * display. The code lists, chosen codes and the record live in static fields of
 * InfoCstmrSearchDetail, which other screens share.
 */
package kr.co.sybero.sfe.info.chart;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.ActionItemVertical;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.info.InfoCstmrSearchDetail;
import kr.co.sybero.sfe.info.InfoSelectCstmrVO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for every button on the layout, so onClick dispatches on the
 * clicked view's id, and that same id can become the next worker step.
 */
public class TendencyInfo extends Activity implements View.OnClickListener {
	/**
	 * The worker for the step in progress, or null when none was started or the user cancelled it;
	 * mHandler drops any message that arrives while this is null.
	 */
	private ThreadProcess mThread;
	/**
	 * The pick popup opened last; each menu item's listener dismisses through this field, which
	 * matches the popup the user is tapping because only one is shown at a time.
	 */
	private QuickActionVertical qa;
	
	/**
	 * Selects the step that the worker and the handler run: btn_CSTMR_GBN builds the pick menus,
	 * btn_search shows or loads the record, btn_edit saves. Every click overwrites it with the
	 * clicked id, and the worker and the handler each read it when they run, so it must stay
	 * unchanged from getSearchStart until the message is handled; the blocking progress dialog
	 * keeps taps away during that time.
	 */
	public static int viewId;
	
	private InputMethodManager imm;
	/**
	 * False until a save succeeds. While false, the search step skips the network and only redraws
	 * the record already held in InfoCstmrSearchDetail._InfoSelectCstmrVO; once true, every search
	 * step fetches the record again by CSTMRID.
	 */
	private boolean searchFlag = false;
	public static final int DATE_DIALOG_ID = 0;
	private int DATE_DIALOG_DIV = 0;
	private View view;
	/**
	 * jsonReturn, resultCount and arResult hold the parsed save reply: arResult[0] is the RESULT1
	 * status text and arResult[1] the RESULT2 message.
	 */
	private JSONObject jsonReturn = new JSONObject();
	/**
	 * Raw save reply, written by the worker before it posts 0 and parsed by the handler when that
	 * message arrives.
	 */
	private String RESULT;
	private String[] arResult = { "", "" };
	private int resultCount;
	private String strErr;
	/**
	 * Smoking answer sent on save as SMOKING_GBN: "0" or "1" once the loaded record or the popup
	 * sets it, and "" before that. Unlike the other picked codes, it lives on this instance rather
	 * than in InfoCstmrSearchDetail.
	 */
	private String strSMOKING_GBN = "";
	/**
	 * One dialog serves every step; getSearchStart resets its message and cancel button each time,
	 * and mHandler dismisses it when it handles a message.
	 */
	public static ProgressDialog mProgress;
	/**
	 * aDialog and ad hold the confirm dialog built last by the edit toggle.
	 */
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tendency_info_view);

		// The screen draws its own header, so the platform action bar is hidden; getActionBar
		// returns null for themes that have none, hence the check.
		ActionBar actionBar = getActionBar();
		if(actionBar != null) actionBar.hide();

		// Records this layout in the shared static InfoCstmrSearchDetail.ACT_CHART_TAB; onResume
		// writes it again on every return.
		InfoCstmrSearchDetail.ACT_CHART_TAB = R.layout.tendency_info_view;

		((TextView) findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME() + "(" + Login._SFEG_USERVO.getUSERID() + ")");

		// ADJUST_PAN makes the window pan so the focused field stays visible when the soft
		// keyboard opens, instead of resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// 프로그레스 다이얼로그 필요시 호출
		mProgress = new ProgressDialog(this);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		FunctionClass.getChildViews(this,
				(LinearLayout) findViewById(R.id.tendency_info_view_root));
		// The first step runs only when a customer is selected. It starts before the listeners
		// below are set, but mHandler is bound to the main looper, so its first message is handled
		// only after onCreate returns. Example: with a nonblank CSTMRID, the menu step runs, its
		// handler starts the search step, and that step, with searchFlag still false, redraws the
		// held record without any request.
		if (!FunctionClass.isNullOrBlank(InfoCstmrSearchDetail.CSTMRID)) {
			viewId = R.id.btn_CSTMR_GBN;
			getSearchStart();
		}
		
		((TextView) findViewById(R.id.tv_client_name)).setText("[" + InfoCstmrSearchDetail.CLIENT_NAME);
		((TextView) findViewById(R.id.tv_manager_name)).setText(InfoCstmrSearchDetail.USERNAME + "]");
		
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);

		// 버튼 이벤트 생성
		((ToggleButton) findViewById(R.id.btn_edit)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_search)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_basic_info)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_career)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_prod_info)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_act_history)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_opportunity_history)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_manager)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_TENDENCY)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_DISC)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_MASLOW)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_DRUG_CHOICE)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_BIRTHPLACE)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_HOUSE_GBN)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_SMOKING_GBN)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_ALCOHOL)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_SCIENCE_INTEREST)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_POLICY_RESPOND)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_HOBBY)).setOnClickListener(this);
	}
	
	/**
	 * Returns true when either the Wi-Fi or the mobile network reports connected, and false when
	 * neither does; getSearchStart checks connectivity through FunctionClass instead.
	 */
	public boolean getNetworkState() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		if (wifi.isConnected() || mobile.isConnected()) {
			return true;
		}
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
	 * Runs on every return to this screen, including after the manager tab, which opens over this
	 * activity without finishing it, so the header names and the tab marker are refreshed from the
	 * shared statics.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		InfoCstmrSearchDetail.ACT_CHART_TAB = R.layout.tendency_info_view;
		((TextView) findViewById(R.id.tv_client_name)).setText("["+InfoCstmrSearchDetail.CLIENT_NAME);
		((TextView) findViewById(R.id.tv_manager_name)).setText(InfoCstmrSearchDetail.USERNAME + "]");
	}

	/**
	 * Starts the step named by viewId. With no network it only shows a toast, so a chain of steps
	 * stops there. Otherwise it shows the progress dialog and replaces mThread with a new worker;
	 * the worker reads viewId when it starts running, not when it is created.
	 */
	public void getSearchStart() {
		FunctionClass.doHideKeyBoard(TendencyInfo.this);
		if (!FunctionClass.getNetworkState(this)) {
			Toast.makeText(TendencyInfo.this, "연결된 네트워크가 없습니다.",
					Toast.LENGTH_SHORT).show();
		} else {
			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);
			// Cancel makes the dialog dismissable and sets mThread to null, which makes mHandler
			// ignore the worker's later message. Interrupt only sets the thread's flag, so a
			// request already in progress may still complete; its result is then discarded by the
			// handler's null check.
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					mProgress.setCancelable(true);
					if (mThread != null) {
						mThread.interrupt();
						mThread = null;
					}
				}
			});
			// The dialog is not cancelable by the back key or by touching outside it, so only its
			// cancel button ends the wait early.
			mProgress.show();

			// 스레드 생성
			mThread = new ThreadProcess();
			mThread.start();
		}
	}

	/**
	 * Created on the main thread, so this Handler runs on the main looper and may touch views. The
	 * worker reports with what 0 for a finished step and 1 for a failure. Messages that arrive
	 * after the step was cancelled are ignored; every other message first dismisses the progress
	 * dialog.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mThread == null) {
				return;
			}
			if (mProgress != null) {
				mProgress.dismiss();
			}

			// Only what 0 runs a step's completion; what 1, sent for any failure, goes straight to
			// the retry prompt below.
			if (msg.what == 0) {
				try {
					// The step is chosen from viewId as it stands now. An id other than the three
					// cases below does nothing beyond closing the dialog.
					switch (viewId) {
					case R.id.btn_search:
						// Display step: fills the labels, edit fields and pick buttons from the
						// held record and resets the codes that the next save sends.
						setTextFunction(false);
						break;
					case R.id.btn_edit:
						// Save step. Examples: {"RESULT1":"1","RESULT2":""} counts as success;
						// {"RESULT1":"0","RESULT2":"reason"} shows the failure dialog with that
						// reason; {} or a reply without RESULT1 shows the connection-failure text.
						// A RESULT1 that is not an integer makes parseInt throw, which ends in the
						// catch below, where it is only logged.
						jsonReturn = new JSONObject(RESULT);
						resultCount = jsonReturn.length();
						Log.e("jsonReturn", jsonReturn.toString());
						// optString gives "" for a missing key, so both slots hold text even when
						// the reply lacks these keys.
						arResult[0] = jsonReturn.optString("RESULT1");
						arResult[1] = jsonReturn.optString("RESULT2");

						// resultCount is the number of top-level keys, so an empty object fails
						// here before the RESULT1 test.
						if (resultCount != 0 && jsonReturn.has("RESULT1")) {
							Log.e("arResult[0]", arResult[0]);
							Log.e("arResult[1]", arResult[1]);

							if (Integer.parseInt(arResult[0]) == 1) {
								new AlertDialog.Builder(TendencyInfo.this)
								.setMessage(
										"성향정보 수정을 완료 했습니다.")
										.setPositiveButton("확인",
												new DialogInterface.OnClickListener() {
											// After a successful save the screen leaves edit mode:
											// the toggle and back button return to view styling
											// and the labels replace the edit fields. searchFlag
											// turns on so the search step started here reloads the
											// saved record from the server instead of redrawing
											// the held one.
											public void onClick(
													DialogInterface dialog,
													int which) {
												((ToggleButton) findViewById(R.id.btn_edit))
												.setChecked(false);
												((ToggleButton) findViewById(R.id.btn_edit))
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.selector_button_noclicked1));
												((ToggleButton) findViewById(R.id.btn_edit))
												.setTextColor(Color.WHITE);
												((Button) findViewById(R.id.btn_back))
												.setText("◀ 이전");
												((Button) findViewById(R.id.btn_search))
												.setVisibility(View.VISIBLE);
												viewVisibilityFunction(false);
												searchFlag = true;
												viewId = R.id.btn_search;
												getSearchStart();
											}
										}).show();
							} else {
								new AlertDialog.Builder(TendencyInfo.this)
								.setMessage(
										"성향정보 수정에 실패 했습니다.\n"
												+ arResult[1])
												.setPositiveButton("확인", null)
												.show();
							}
						} else {
							strErr = "등록 웹서비스 연결 실패";
							arResult[0] = "-10";

							new AlertDialog.Builder(TendencyInfo.this)
							.setMessage(strErr)
							.setPositiveButton("확인", null).show();
						}
						break;
					// Menu step, run first when the screen opens. For each code list it builds one
					// ActionItemVertical per entry, titled with the entry's full name. Tapping an
					// item closes the popup, stores the entry's code in the matching strRev static
					// that the save step sends, and shows the full name on the pick button.
					case R.id.btn_CSTMR_GBN:
						if (InfoCstmrSearchDetail.tendency_AL != null && InfoCstmrSearchDetail.tendency_AL.size() != 0) {
							// The array is sized from the same list that the button handlers later
							// walk with size(); they stop at the end of the shorter of the two. A
							// null or empty list skips the block and leaves the previous array in
							// place.
							InfoCstmrSearchDetail.menuItemTendency = new ActionItemVertical[InfoCstmrSearchDetail.tendency_AL.size()];
							for (int i = 0; i < InfoCstmrSearchDetail.tendency_AL.size(); i++) {
								InfoCstmrSearchDetail.menuItemTendency[i] = new ActionItemVertical();
								// The index is copied to a final local so each listener captures
								// its own position; the listener reads the list again when tapped,
								// so it uses whatever entry sits at that index at that time.
								final int nSEQ = i;
								InfoCstmrSearchDetail.menuItemTendency[i].setTitle(InfoCstmrSearchDetail.tendency_AL.get(i).getCODE_FULLNAME());
								InfoCstmrSearchDetail.menuItemTendency[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
			
								InfoCstmrSearchDetail.menuItemTendency[i].setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										// qa is the popup that the pick button opened, so the tap
										// closes it before the choice is applied.
										qa.dismiss();
										Log.e("Code_AL.get(selectPosition).getCODE()", InfoCstmrSearchDetail.tendency_AL.get(nSEQ).getCODE());
										Log.e("Code_AL.get(selectPosition).getCODE_FULLNAME()", InfoCstmrSearchDetail.tendency_AL.get(nSEQ).getCODE_FULLNAME());
										// Only the static code and the button label change;
										// _InfoSelectCstmrVO keeps the loaded value until the
										// record is reloaded.
										InfoCstmrSearchDetail.strRevTendencyCode = InfoCstmrSearchDetail.tendency_AL.get(nSEQ).getCODE();
										((Button) findViewById(R.id.btn_TENDENCY)).setText(InfoCstmrSearchDetail.tendency_AL.get(nSEQ).getCODE_FULLNAME());
									}
								});
							}
						}
						
						// Same pattern for the DISC list, feeding strRevDISCCode and the btn_DISC
						// label.
						if (InfoCstmrSearchDetail.DISC_AL != null && InfoCstmrSearchDetail.DISC_AL.size() != 0) {
							InfoCstmrSearchDetail.menuItemDISC = new ActionItemVertical[InfoCstmrSearchDetail.DISC_AL.size()];
							for (int i = 0; i < InfoCstmrSearchDetail.DISC_AL.size(); i++) {
								InfoCstmrSearchDetail.menuItemDISC[i] = new ActionItemVertical();
								final int nSEQ = i;
								InfoCstmrSearchDetail.menuItemDISC[i].setTitle(InfoCstmrSearchDetail.DISC_AL.get(i).getCODE_FULLNAME());
								InfoCstmrSearchDetail.menuItemDISC[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
			
								InfoCstmrSearchDetail.menuItemDISC[i].setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										qa.dismiss();
										Log.e("Code_AL.get(selectPosition).getCODE()", InfoCstmrSearchDetail.DISC_AL.get(nSEQ).getCODE());
										Log.e("Code_AL.get(selectPosition).getCODE_FULLNAME()", InfoCstmrSearchDetail.DISC_AL.get(nSEQ).getCODE_FULLNAME());
										InfoCstmrSearchDetail.strRevDISCCode = InfoCstmrSearchDetail.DISC_AL.get(nSEQ).getCODE();
										((Button) findViewById(R.id.btn_DISC)).setText(InfoCstmrSearchDetail.DISC_AL.get(nSEQ).getCODE_FULLNAME());
									}
								});
							}
						}
						
						// Same pattern for the MASLOW list, feeding strRevMASLOWCode and
						// btn_MASLOW.
						if (InfoCstmrSearchDetail.MASLOW_AL != null && InfoCstmrSearchDetail.MASLOW_AL.size() != 0) {
							InfoCstmrSearchDetail.menuItemMASLOW = new ActionItemVertical[InfoCstmrSearchDetail.MASLOW_AL.size()];
							for (int i = 0; i < InfoCstmrSearchDetail.MASLOW_AL.size(); i++) {
								InfoCstmrSearchDetail.menuItemMASLOW[i] = new ActionItemVertical();
								final int nSEQ = i;
								InfoCstmrSearchDetail.menuItemMASLOW[i].setTitle(InfoCstmrSearchDetail.MASLOW_AL.get(i).getCODE_FULLNAME());
								InfoCstmrSearchDetail.menuItemMASLOW[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
			
								InfoCstmrSearchDetail.menuItemMASLOW[i].setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										qa.dismiss();
										Log.e("Code_AL.get(selectPosition).getCODE()", InfoCstmrSearchDetail.MASLOW_AL.get(nSEQ).getCODE());
										Log.e("Code_AL.get(selectPosition).getCODE_FULLNAME()", InfoCstmrSearchDetail.MASLOW_AL.get(nSEQ).getCODE_FULLNAME());
										InfoCstmrSearchDetail.strRevMASLOWCode = InfoCstmrSearchDetail.MASLOW_AL.get(nSEQ).getCODE();
										((Button) findViewById(R.id.btn_MASLOW)).setText(InfoCstmrSearchDetail.MASLOW_AL.get(nSEQ).getCODE_FULLNAME());
									}
								});
							}
						}
						
						// Same pattern for the drug-choice list, feeding strRevDRUGCode and
						// btn_DRUG_CHOICE.
						if (InfoCstmrSearchDetail.DRUG_AL != null && InfoCstmrSearchDetail.DRUG_AL.size() != 0) {
							InfoCstmrSearchDetail.menuItemDRUG = new ActionItemVertical[InfoCstmrSearchDetail.DRUG_AL.size()];
							for (int i = 0; i < InfoCstmrSearchDetail.DRUG_AL.size(); i++) {
								InfoCstmrSearchDetail.menuItemDRUG[i] = new ActionItemVertical();
								final int nSEQ = i;
								InfoCstmrSearchDetail.menuItemDRUG[i].setTitle(InfoCstmrSearchDetail.DRUG_AL.get(i).getCODE_FULLNAME());
								InfoCstmrSearchDetail.menuItemDRUG[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
			
								InfoCstmrSearchDetail.menuItemDRUG[i].setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										qa.dismiss();
										Log.e("Code_AL.get(selectPosition).getCODE()", InfoCstmrSearchDetail.DRUG_AL.get(nSEQ).getCODE());
										Log.e("Code_AL.get(selectPosition).getCODE_FULLNAME()", InfoCstmrSearchDetail.DRUG_AL.get(nSEQ).getCODE_FULLNAME());
										InfoCstmrSearchDetail.strRevDRUGCode = InfoCstmrSearchDetail.DRUG_AL.get(nSEQ).getCODE();
										((Button) findViewById(R.id.btn_DRUG_CHOICE)).setText(InfoCstmrSearchDetail.DRUG_AL.get(nSEQ).getCODE_FULLNAME());
									}
								});
							}
						}
						
						// Same pattern for the birthplace list, feeding strRevBIRTHPLACECode and
						// btn_BIRTHPLACE.
						if (InfoCstmrSearchDetail.BIRTHPLACE_AL != null && InfoCstmrSearchDetail.BIRTHPLACE_AL.size() != 0) {
							InfoCstmrSearchDetail.menuItemBIRTHPLACE = new ActionItemVertical[InfoCstmrSearchDetail.BIRTHPLACE_AL.size()];
							for (int i = 0; i < InfoCstmrSearchDetail.BIRTHPLACE_AL.size(); i++) {
								InfoCstmrSearchDetail.menuItemBIRTHPLACE[i] = new ActionItemVertical();
								final int nSEQ = i;
								InfoCstmrSearchDetail.menuItemBIRTHPLACE[i].setTitle(InfoCstmrSearchDetail.BIRTHPLACE_AL.get(i).getCODE_FULLNAME());
								InfoCstmrSearchDetail.menuItemBIRTHPLACE[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
			
								InfoCstmrSearchDetail.menuItemBIRTHPLACE[i].setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										qa.dismiss();
										Log.e("Code_AL.get(selectPosition).getCODE()", InfoCstmrSearchDetail.BIRTHPLACE_AL.get(nSEQ).getCODE());
										Log.e("Code_AL.get(selectPosition).getCODE_FULLNAME()", InfoCstmrSearchDetail.BIRTHPLACE_AL.get(nSEQ).getCODE_FULLNAME());
										InfoCstmrSearchDetail.strRevBIRTHPLACECode = InfoCstmrSearchDetail.BIRTHPLACE_AL.get(nSEQ).getCODE();
										((Button) findViewById(R.id.btn_BIRTHPLACE)).setText(InfoCstmrSearchDetail.BIRTHPLACE_AL.get(nSEQ).getCODE_FULLNAME());
									}
								});
							}
						}
						
						// Same pattern for the house list, feeding strRevHouseCode and
						// btn_HOUSE_GBN.
						if (InfoCstmrSearchDetail.house_AL != null && InfoCstmrSearchDetail.house_AL.size() != 0) {
							InfoCstmrSearchDetail.menuItemHouse = new ActionItemVertical[InfoCstmrSearchDetail.house_AL.size()];
							for (int i = 0; i < InfoCstmrSearchDetail.house_AL.size(); i++) {
								InfoCstmrSearchDetail.menuItemHouse[i] = new ActionItemVertical();
								final int nSEQ = i;
								InfoCstmrSearchDetail.menuItemHouse[i].setTitle(InfoCstmrSearchDetail.house_AL.get(i).getCODE_FULLNAME());
								InfoCstmrSearchDetail.menuItemHouse[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
			
								InfoCstmrSearchDetail.menuItemHouse[i].setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										qa.dismiss();
										Log.e("Code_AL.get(selectPosition).getCODE()", InfoCstmrSearchDetail.house_AL.get(nSEQ).getCODE());
										Log.e("Code_AL.get(selectPosition).getCODE_FULLNAME()", InfoCstmrSearchDetail.house_AL.get(nSEQ).getCODE_FULLNAME());
										InfoCstmrSearchDetail.strRevHouseCode = InfoCstmrSearchDetail.house_AL.get(nSEQ).getCODE();
										((Button) findViewById(R.id.btn_HOUSE_GBN)).setText(InfoCstmrSearchDetail.house_AL.get(nSEQ).getCODE_FULLNAME());
									}
								});
							}
						}
						
						// Same pattern for the alcohol list, feeding strRevAlcoholCode and
						// btn_ALCOHOL.
						if (InfoCstmrSearchDetail.alcohol_AL != null && InfoCstmrSearchDetail.alcohol_AL.size() != 0) {
							InfoCstmrSearchDetail.menuItemAlcohol = new ActionItemVertical[InfoCstmrSearchDetail.alcohol_AL.size()];
							for (int i = 0; i < InfoCstmrSearchDetail.alcohol_AL.size(); i++) {
								InfoCstmrSearchDetail.menuItemAlcohol[i] = new ActionItemVertical();
								final int nSEQ = i;
								InfoCstmrSearchDetail.menuItemAlcohol[i].setTitle(InfoCstmrSearchDetail.alcohol_AL.get(i).getCODE_FULLNAME());
								InfoCstmrSearchDetail.menuItemAlcohol[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
			
								InfoCstmrSearchDetail.menuItemAlcohol[i].setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										qa.dismiss();
										Log.e("Code_AL.get(selectPosition).getCODE()", InfoCstmrSearchDetail.alcohol_AL.get(nSEQ).getCODE());
										Log.e("Code_AL.get(selectPosition).getCODE_FULLNAME()", InfoCstmrSearchDetail.alcohol_AL.get(nSEQ).getCODE_FULLNAME());
										InfoCstmrSearchDetail.strRevAlcoholCode = InfoCstmrSearchDetail.alcohol_AL.get(nSEQ).getCODE();
										((Button) findViewById(R.id.btn_ALCOHOL)).setText(InfoCstmrSearchDetail.alcohol_AL.get(nSEQ).getCODE_FULLNAME());
									}
								});
							}
						}
						
						// Same pattern for the science-interest list, feeding strRevSCIENCECode
						// and btn_SCIENCE_INTEREST.
						if (InfoCstmrSearchDetail.SCIENCE_AL != null && InfoCstmrSearchDetail.SCIENCE_AL.size() != 0) {
							InfoCstmrSearchDetail.menuItemSCIENCE = new ActionItemVertical[InfoCstmrSearchDetail.SCIENCE_AL.size()];
							for (int i = 0; i < InfoCstmrSearchDetail.SCIENCE_AL.size(); i++) {
								InfoCstmrSearchDetail.menuItemSCIENCE[i] = new ActionItemVertical();
								final int nSEQ = i;
								InfoCstmrSearchDetail.menuItemSCIENCE[i].setTitle(InfoCstmrSearchDetail.SCIENCE_AL.get(i).getCODE_FULLNAME());
								InfoCstmrSearchDetail.menuItemSCIENCE[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
			
								InfoCstmrSearchDetail.menuItemSCIENCE[i].setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										qa.dismiss();
										Log.e("Code_AL.get(selectPosition).getCODE()", InfoCstmrSearchDetail.SCIENCE_AL.get(nSEQ).getCODE());
										Log.e("Code_AL.get(selectPosition).getCODE_FULLNAME()", InfoCstmrSearchDetail.SCIENCE_AL.get(nSEQ).getCODE_FULLNAME());
										InfoCstmrSearchDetail.strRevSCIENCECode = InfoCstmrSearchDetail.SCIENCE_AL.get(nSEQ).getCODE();
										((Button) findViewById(R.id.btn_SCIENCE_INTEREST)).setText(InfoCstmrSearchDetail.SCIENCE_AL.get(nSEQ).getCODE_FULLNAME());
									}
								});
							}
						}
						
						// Same pattern for the policy-response list, feeding strRevPOLICYCode and
						// btn_POLICY_RESPOND.
						if (InfoCstmrSearchDetail.POLICY_AL != null && InfoCstmrSearchDetail.POLICY_AL.size() != 0) {
							InfoCstmrSearchDetail.menuItemPOLICY = new ActionItemVertical[InfoCstmrSearchDetail.POLICY_AL.size()];
							for (int i = 0; i < InfoCstmrSearchDetail.POLICY_AL.size(); i++) {
								InfoCstmrSearchDetail.menuItemPOLICY[i] = new ActionItemVertical();
								final int nSEQ = i;
								InfoCstmrSearchDetail.menuItemPOLICY[i].setTitle(InfoCstmrSearchDetail.POLICY_AL.get(i).getCODE_FULLNAME());
								InfoCstmrSearchDetail.menuItemPOLICY[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
			
								InfoCstmrSearchDetail.menuItemPOLICY[i].setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										qa.dismiss();
										Log.e("Code_AL.get(selectPosition).getCODE()", InfoCstmrSearchDetail.POLICY_AL.get(nSEQ).getCODE());
										Log.e("Code_AL.get(selectPosition).getCODE_FULLNAME()", InfoCstmrSearchDetail.POLICY_AL.get(nSEQ).getCODE_FULLNAME());
										InfoCstmrSearchDetail.strRevPOLICYCode = InfoCstmrSearchDetail.POLICY_AL.get(nSEQ).getCODE();
										((Button) findViewById(R.id.btn_POLICY_RESPOND)).setText(InfoCstmrSearchDetail.POLICY_AL.get(nSEQ).getCODE_FULLNAME());
									}
								});
							}
						}
						
						// Same pattern for the hobby list, feeding strRevHOBBYCode and btn_HOBBY.
						if (InfoCstmrSearchDetail.HOBBY_AL != null && InfoCstmrSearchDetail.HOBBY_AL.size() != 0) {
							InfoCstmrSearchDetail.menuItemHOBBY = new ActionItemVertical[InfoCstmrSearchDetail.HOBBY_AL.size()];
							for (int i = 0; i < InfoCstmrSearchDetail.HOBBY_AL.size(); i++) {
								InfoCstmrSearchDetail.menuItemHOBBY[i] = new ActionItemVertical();
								final int nSEQ = i;
								InfoCstmrSearchDetail.menuItemHOBBY[i].setTitle(InfoCstmrSearchDetail.HOBBY_AL.get(i).getCODE_FULLNAME());
								InfoCstmrSearchDetail.menuItemHOBBY[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
			
								InfoCstmrSearchDetail.menuItemHOBBY[i].setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										qa.dismiss();
										Log.e("Code_AL.get(selectPosition).getCODE()", InfoCstmrSearchDetail.HOBBY_AL.get(nSEQ).getCODE());
										Log.e("Code_AL.get(selectPosition).getCODE_FULLNAME()", InfoCstmrSearchDetail.HOBBY_AL.get(nSEQ).getCODE_FULLNAME());
										InfoCstmrSearchDetail.strRevHOBBYCode = InfoCstmrSearchDetail.HOBBY_AL.get(nSEQ).getCODE();
										((Button) findViewById(R.id.btn_HOBBY)).setText(InfoCstmrSearchDetail.HOBBY_AL.get(nSEQ).getCODE_FULLNAME());
									}
								});
							}
						}
						
						// Chains the display step: viewId becomes btn_search and a new worker
						// starts, so opening the screen shows the progress dialog twice in a row.
						viewId = R.id.btn_search;
						getSearchStart();

						break;
					}
				} catch (Exception e) {
					// An exception in a completion step, such as an unparsable save reply, is
					// logged only; the progress dialog is already gone and the user sees no
					// message.
					Log.e("Exception", e.toString());

				}
			} else {
				// A fixed retry prompt, whatever step failed.
				new AlertDialog.Builder(TendencyInfo.this)
				.setMessage("잠시 후 다시 시도하세요.")
				.setPositiveButton("확인", null).show();
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens a close confirmation instead of finishing at once. Returning true for every
		// back event, repeats included, keeps the default handling from finishing the activity;
		// only the first press, with repeat count 0, builds a dialog, so holding the key shows
		// just one.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0) {
				// 키가 처음 눌려진 경우에만 처리
				AlertDialog.Builder aDialog = new AlertDialog.Builder(this);
				AlertDialog ad;

				aDialog.setTitle("고객정보 창을 닫으시겠습니까?");

				// 버튼 추가(예 버튼)
				aDialog.setPositiveButton("확인",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// INTENT_FLAG decides how to leave: when set, finishFLAG is raised
								// and only this activity finishes; otherwise close brings MenuView
								// forward.
								if (InfoCstmrSearchDetail.INTENT_FLAG) {
									InfoCstmrSearchDetail.finishFLAG = true;
									finish();
								} else {
									close(false);
								}
							}
						});

				// 버튼 추가(아니오 버튼)
				aDialog.setNegativeButton("취소",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// 아무런 작업도 하지 않음
							}
						});

				// 다이얼로그 보여주기
				ad = aDialog.create();
				ad.show();
			}
			return true;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	// back 처리
	private void close(boolean KILL) {
		this.finish();
		Intent intent = new Intent(this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}

	/**
	 * Worker for one step. It reads viewId once at the start, makes any network call off the main
	 * thread, and ends by posting exactly one message: 0 after a finished step, 1 after any
	 * failure. Each early return follows its own post, so the shared post after the switch never
	 * sends a second message.
	 */
	private class ThreadProcess extends Thread {
		public boolean mQuit = true;
		private JSONArray mJsonarr;
		private JSONObject jsonConnect;
		private JSONObject json;
		private Boolean EX_GUBUN_FLAG = true;

		/**
		 * Set while the worker is constructed, before getSearchStart assigns it to mThread, so it
		 * holds the worker being replaced.
		 */
		private final Thread mPrev = mThread;
		public void run() {
			try {
				// Interrupts a previous worker that is still running; this only sets its interrupt
				// flag and does not wait for it to end.
				if (mPrev != null && mPrev.isAlive()) {
					mPrev.interrupt();
				}
				// btn_CSTMR_GBN has no case here and falls through to the success post, because
				// the menu step needs no network call.
				switch (viewId) {
				case R.id.btn_search: // 조회
					// Without searchFlag, the held record is shown as it is and no request is
					// made.
					if (searchFlag) {
						// A fresh record object replaces the shared one before the request, so no
						// field from an earlier customer survives a reload.
						InfoCstmrSearchDetail._InfoSelectCstmrVO = new InfoSelectCstmrVO();

						// The request URL is the lookup base with the customer id appended as
						// text.
						String addr = WebServiceUrl.findInfoSelectCstmr
								+ InfoCstmrSearchDetail.CSTMRID;
						Log.e("addr", addr);
						jsonConnect = JsonClient.connect2(addr);
						Log.e("jsonConnect", jsonConnect.toString());

						// length() counts the reply object's keys, so an empty object takes the
						// no-result branch.
						if (jsonConnect != null && jsonConnect.length() != 0) {
							Log.e("jsonConnect",
									jsonConnect.getString("infoSelectCstmrVO"));

							// 단일 객체면 배열로 감싸고, 배열이면 그대로 사용
							String strJsonGubun = "";
							// Trial parse only. A value that parses as an object is wrapped, so
							// {"CSTMRID":5} becomes [{"CSTMRID":5}]; one that fails as an object
							// but parses as an array is kept as it is; one that is neither ends
							// the step with message 1.
							try {
								new JSONObject(
										jsonConnect.getString("infoSelectCstmrVO"));
								strJsonGubun = "["
										+ jsonConnect
												.getString("infoSelectCstmrVO")
										+ "]";
							} catch (JSONException e) {
								try {
									new JSONArray(
											jsonConnect
													.getString("infoSelectCstmrVO"));
									strJsonGubun = jsonConnect
											.getString("infoSelectCstmrVO");
								} catch (Exception e2) {
									strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
									mQuit = true;
									mHandler.sendEmptyMessage(1);
									return;
								}
							}

							// After that normalisation the value parses as an array, and an empty
							// array [] takes the no-result branch.
							mJsonarr = new JSONArray(strJsonGubun);
							if (mJsonarr.length() > 0) {
								// Every element writes into the same record object, so with
								// several elements the last one's values remain. getInt and
								// getString throw when a key is missing or mistyped, which ends in
								// the outer catch with message 1.
								for (int i = 0; i < mJsonarr.length(); i++) {
									json = mJsonarr.getJSONObject(i);
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setCSTMRID(json.getInt("CSTMRID"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setCLIENTID(json.getInt("CLIENTID"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setCLIENT_NAME(json.getString("CLIENT_NAME"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setCSTMR_NAME(json.getString("CSTMR_NAME"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setCSTMR_GBN(json.getString("CSTMR_GBN"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setCLINIC(json.getString("CLINIC"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setDCLINIC(json.getString("DCLINIC"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setOPPORTUNITY(json.getString("OPPORTUNITY"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setPOSITION(json.getString("POSITION"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setKEYMAN(json.getString("KEYMAN"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setPOTENTIAL(json.getString("POTENTIAL"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setEARNING(json.getString("EARNING"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setDISC(json.getString("DISC"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setTENDENCY(json.getString("TENDENCY"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setMASLOW(json.getString("MASLOW"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setALCOHOL(json.getString("ALCOHOL"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setHOUSE_GBN(json.getString("HOUSE_GBN"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setPOLICY_RESPOND(json.getString("POLICY_RESPOND"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setSCIENCE_INTEREST(json.getString("SCIENCE_INTEREST"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setDRUG_CHOICE(json.getString("DRUG_CHOICE"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setBIRTHPLACE(json.getString("BIRTHPLACE"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setHOBBY(json.getString("HOBBY"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setDAY_OFF_WEEK_GBN(json.getString("DAY_OFF_WEEK_GBN"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setDAY_OFF_WEEK(json.getString("DAY_OFF_WEEK"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setSEX_GBN(json.getString("SEX_GBN"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setBUY_DECISION_GBN(json.getString("BUY_DECISION_GBN"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setSMOKING_GBN(json.getString("SMOKING_GBN"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setBIRTH_GBN(json.getString("BIRTH_GBN"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setBIRTH_DATE(json.getString("BIRTH_DATE"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setMARRY_GBN(json.getString("MARRY_GBN"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setMARRY_DATE(json.getString("MARRY_DATE"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setZIPCODE(json.getString("ZIPCODE"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setZIPSEQ(json.getString("ZIPSEQ"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setADDRESS_1(json.getString("ADDRESS_1"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setADDRESS_2(json.getString("ADDRESS_2"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setEMAIL(json.getString("EMAIL"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setTEL_NO1(json.getString("TEL_NO1"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setTEL_NO2(json.getString("TEL_NO2"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setTEL_NO3(json.getString("TEL_NO3"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setTEL_EXTENTION(json.getString("TEL_EXTENTION"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setFAX_NO1(json.getString("FAX_NO1"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setFAX_NO2(json.getString("FAX_NO2"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setFAX_NO3(json.getString("FAX_NO3"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setMOBILE_NO1(json.getString("MOBILE_NO1"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setMOBILE_NO2(json.getString("MOBILE_NO2"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setMOBILE_NO3(json.getString("MOBILE_NO3"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setBIRTH_DATE(json.getString("BIRTH_DATE"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setCHILDREN_NUM(json.getInt("CHILDREN_NUM"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setDAY_PATIENT_NUM(json.getInt("DAY_PATIENT_NUM"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setVISIT_INFO_MEMO(json.getString("VISIT_INFO_MEMO"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setTENDENCY_MEMO(json.getString("TENDENCY_MEMO"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setSPECIALIZATION(json.getString("SPECIALIZATION"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setCARMODEL(json.getString("CARMODEL"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setTALRENT(json.getString("TALRENT"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setLIKEFOOD(json.getString("LIKEFOOD"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setLIKERESTAURANT(json.getString("LIKERESTAURANT"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setTALKTIME(json.getString("TALKTIME"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setLIKES(json.getString("LIKES"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setDISLIKES(json.getString("DISLIKES"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setCAUTIONS(json.getString("CAUTIONS"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setCSTMR_USERID(json.getString("CSTMR_USERID"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setCSTMR_STEXT(json.getString("CSTMR_STEXT"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setCSTMR_USERNAME(json.getString("CSTMR_USERNAME"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setBLOCK(json.getString("BLOCK"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setCREATEDBY(json.getString("CREATEDBY"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setCREATED(json.getString("CREATED"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setUPDATEDBY(json.getString("UPDATEDBY"));
									InfoCstmrSearchDetail._InfoSelectCstmrVO.setUPDATED(json.getString("UPDATED"));
								}
							} else {
								strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
								mQuit = true;
								mHandler.sendEmptyMessage(1);
								return;
							}
						} else {
							strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
							mQuit = true;
							mHandler.sendEmptyMessage(1);
							return;
						}
					} else {
						mHandler.sendEmptyMessage(0);
						return;
					}
					break;
				case R.id.btn_edit: // 성향정보 수정
					try {
						// Save step: builds the update body from the strRev codes chosen in the
						// pick menus or loaded with the record, the smoking answer and the edit
						// fields, then posts it.
						json = new JSONObject();
						
						json.put("TENDENCY", InfoCstmrSearchDetail.strRevTendencyCode);
						json.put("DISC", InfoCstmrSearchDetail.strRevDISCCode);
						json.put("MASLOW", InfoCstmrSearchDetail.strRevMASLOWCode);
						json.put("DRUG_CHOICE", InfoCstmrSearchDetail.strRevDRUGCode);
						json.put("BIRTHPLACE", InfoCstmrSearchDetail.strRevBIRTHPLACECode);
						int cNum = 0;
						// The children count falls back to 0 when the field is blank or not a
						// number: " 3 " gives 3, while "" and "abc" give 0.
						try {cNum = Integer.parseInt(((EditText) findViewById(R.id.edt_CHILDREN_NUM)).getText().toString().trim()); } catch(Exception e){}
						json.put("CHILDREN_NUM", cNum);
						json.put("HOUSE_GBN", InfoCstmrSearchDetail.strRevHouseCode);
						json.put("CARMODEL", ((EditText) findViewById(R.id.edt_CARMODEL)).getText().toString());
						json.put("SMOKING_GBN", strSMOKING_GBN);
						json.put("ALCOHOL", InfoCstmrSearchDetail.strRevAlcoholCode);
						json.put("SCIENCE_INTEREST", InfoCstmrSearchDetail.strRevSCIENCECode);
						json.put("POLICY_RESPOND", InfoCstmrSearchDetail.strRevPOLICYCode);
						json.put("HOBBY", InfoCstmrSearchDetail.strRevHOBBYCode);
						json.put("TALRENT", ((EditText) findViewById(R.id.edt_TALRENT)).getText().toString());
						json.put("TALKTIME", ((EditText) findViewById(R.id.edt_TALKTIME)).getText().toString());
						json.put("LIKEFOOD", ((EditText) findViewById(R.id.edt_LIKEFOOD)).getText().toString());
						json.put("LIKERESTAURANT", ((EditText) findViewById(R.id.edt_LIKERESTAURANT)).getText().toString());
						json.put("TENDENCY_MEMO", ((EditText) findViewById(R.id.edt_TENDENCY_MEMO)).getText().toString());
						json.put("LIKES", ((EditText) findViewById(R.id.edt_LIKES)).getText().toString());
						json.put("DISLIKES", ((EditText) findViewById(R.id.edt_DISLIKES)).getText().toString());
						json.put("CAUTIONS", ((EditText) findViewById(R.id.edt_CAUTIONS)).getText().toString());

						// UPDATEDBY is the logged-in user's id.
						json.put("UPDATEDBY", Login._SFEG_USERVO.getUSERID());

						// CSTMRID is sent as a number; a non-numeric id throws here, and the step
						// fails with message 1 through the catch below.
						json.put("CSTMRID", Integer.parseInt(InfoCstmrSearchDetail.CSTMRID));

						// The reply is kept as a string in RESULT for the handler; it is not
						// parsed on this thread.
						RESULT = JsonClient.sendHttpPost(
								WebServiceUrl.InfoCstmrUpdateTendency, json);
					} catch (Exception e) {
						Log.e("CstmrInfo Update err", e.toString());
						mHandler.sendEmptyMessage(1);
						return;
					}

					break;
				}
				mHandler.sendEmptyMessage(0);

			} catch (Exception e) {
				Log.e("ActChartView Exception", e.toString());
				mHandler.sendEmptyMessage(1);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Every click records its id in viewId, so the id also names the step that getSearchStart
		// runs next: btn_search here, or btn_edit once a save is confirmed.
		view = v;
		viewId = v.getId();

		switch (viewId) {
		case R.id.btn_home:
			FunctionClass.btnLogoutHome(TendencyInfo.this, false, false);
			break;
		case R.id.btn_logout:
			FunctionClass.btnLogoutHome(TendencyInfo.this, true, true);
			break;
		case R.id.btn_back:
			// Back while editing only leaves edit mode and restores view styling; nothing is saved
			// or reloaded. Outside edit mode it leaves the screen the same way the back key's
			// confirmation does, but without asking.
			if (((ToggleButton) findViewById(R.id.btn_edit)).isChecked()) {
				((ToggleButton) findViewById(R.id.btn_edit)).setChecked(false);
				((ToggleButton) findViewById(R.id.btn_edit)).setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_noclicked1));
				((ToggleButton) findViewById(R.id.btn_edit)).setTextColor(Color.WHITE);
				((Button) findViewById(R.id.btn_back)).setText("◀ 이전");
				((Button) findViewById(R.id.btn_search)).setVisibility(View.VISIBLE);
				viewVisibilityFunction(false);
			} else {
				if (InfoCstmrSearchDetail.INTENT_FLAG) {
					InfoCstmrSearchDetail.finishFLAG = true;
					finish();
				} else {
					close(false);
				}
			}
			break;
		// Each tab opens its screen with a fade and finishes this one, so the tabs replace each
		// other instead of stacking.
		case R.id.tab_act_history:
			Intent intent0 = new Intent(TendencyInfo.this, InfoActHistory.class);
			startActivity(intent0);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			TendencyInfo.this.finish();
			break;
		case R.id.btn_search: // 조회
			getSearchStart();
			break;
		case R.id.tab_basic_info:
			// finishFLAG is cleared before going to the basic-info screen, the opposite of the
			// back and close paths, which set it.
			InfoCstmrSearchDetail.finishFLAG = false;
			Intent intent1 = new Intent(TendencyInfo.this, InfoCstmrSearchDetail.class);
			startActivity(intent1);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			TendencyInfo.this.finish();
			break;
		case R.id.tab_career:
			Intent intent2 = new Intent(TendencyInfo.this, CareerInfo.class);
			startActivity(intent2);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			TendencyInfo.this.finish();
			break;
		case R.id.tab_prod_info:
			Intent intent3 = new Intent(TendencyInfo.this, ProdInfo.class);
			startActivity(intent3);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			TendencyInfo.this.finish();
			break;
		case R.id.tab_opportunity_history:
			Intent intent4 = new Intent(TendencyInfo.this, OpportunityHistory.class);
			startActivity(intent4);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			TendencyInfo.this.finish();
			break;
		// The manager tab does not finish this activity, so this screen stays beneath it and
		// onResume refreshes it on return.
		case R.id.tab_manager:
			Intent intent5 = new Intent(TendencyInfo.this, InfoManager.class);
			startActivity(intent5);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		// A ToggleButton flips its checked state before onClick runs, so isChecked() here gives
		// the state after the tap. Each branch below puts the toggle back to its earlier state and
		// asks first; only the dialog's OK changes the mode or saves.
		case R.id.btn_edit: // 성향 정보 수정
			if (!FunctionClass.isNullOrBlank(InfoCstmrSearchDetail.CSTMRID)) {
				// Tapped while not editing: the user is asked to start editing. OK switches to
				// edit styling, turns Back into a cancel button, hides search and shows the edit
				// fields.
				if (((ToggleButton) findViewById(R.id.btn_edit)).isChecked()) {
					((ToggleButton) findViewById(R.id.btn_edit)).setChecked(false);
					((ToggleButton) findViewById(R.id.btn_edit)).setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_noclicked1));
					((ToggleButton) findViewById(R.id.btn_edit)).setTextColor(Color.WHITE);
					
					aDialog = new AlertDialog.Builder(TendencyInfo.this);
					aDialog.setTitle("편집 하시겠습니까?");
					aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
					aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							((ToggleButton) findViewById(R.id.btn_edit)).setChecked(true);
							((ToggleButton) findViewById(R.id.btn_edit)).setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_clicked1));
							((ToggleButton) findViewById(R.id.btn_edit)).setTextColor(Color.BLACK);
							((Button) findViewById(R.id.btn_back)).setText("◀ 취소");
							((Button) findViewById(R.id.btn_search)).setVisibility(View.GONE);
							viewVisibilityFunction(true);
						}
					});
	
					aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
	
					ad = aDialog.create();
					ad.show();
				} else {
					((ToggleButton) findViewById(R.id.btn_edit)).setChecked(true);
					((ToggleButton) findViewById(R.id.btn_edit)).setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_clicked1));
					((ToggleButton) findViewById(R.id.btn_edit)).setTextColor(Color.BLACK);
					
					// Tapped while editing: the toggle stays on and the user is asked to save. OK
					// runs getSearchStart with viewId, which this tap set to btn_edit, so the
					// worker sends the update.
					aDialog = new AlertDialog.Builder(TendencyInfo.this);
					aDialog.setTitle("저장 하시겠습니까?");
					aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
					aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							getSearchStart();
						}
					});
	
					aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
	
					ad = aDialog.create();
					ad.show();
				}
			} else {
				((ToggleButton) findViewById(R.id.btn_edit)).setChecked(false);
				((ToggleButton) findViewById(R.id.btn_edit)).setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_noclicked1));
				((ToggleButton) findViewById(R.id.btn_edit)).setTextColor(Color.WHITE);
				
				// With no customer selected nothing can be edited: the toggle is forced off, and
				// OK closes this screen with finishFLAG raised.
				new AlertDialog.Builder(TendencyInfo.this)
				.setMessage("고객이 선택되어 있지 않습니다. 고객을 먼저 선택하세요.")
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						InfoCstmrSearchDetail.finishFLAG = true;
						TendencyInfo.this.finish();
					}
				}).show();
			}
			break;
		case R.id.btn_TENDENCY: // 성격유형
			// Pick menus open only in edit mode. Each tap builds a new popup from the items
			// prepared in the handler's menu-building step; a menu that step never built opens
			// empty.
			if (((ToggleButton) findViewById(R.id.btn_edit)).isChecked()) {
				((Button) findViewById(R.id.btn_TENDENCY)).startAnimation(MenuView.shake);

				// A new popup is anchored to the tapped button on each tap; the count passed is
				// the code list's current size.
				qa = new QuickActionVertical(v);
				
				qa.addActionItems(InfoCstmrSearchDetail.menuItemTendency, InfoCstmrSearchDetail.tendency_AL.size());
				qa.show();
			} else {
				new AlertDialog.Builder(TendencyInfo.this)
				.setMessage("편집 상태가 아닙니다.")
				.setPositiveButton("확인", null)
				.show();
			}
			break;
		// Same edit-mode gate and popup for the DISC codes.
		case R.id.btn_DISC: // DISC
			if (((ToggleButton) findViewById(R.id.btn_edit)).isChecked()) {
				((Button) findViewById(R.id.btn_DISC)).startAnimation(MenuView.shake);

				qa = new QuickActionVertical(v);
				
				qa.addActionItems(InfoCstmrSearchDetail.menuItemDISC, InfoCstmrSearchDetail.DISC_AL.size());
				qa.show();
			} else {
				new AlertDialog.Builder(TendencyInfo.this)
				.setMessage("편집 상태가 아닙니다.")
				.setPositiveButton("확인", null)
				.show();
			}
			break;
		// Same edit-mode gate and popup for the MASLOW codes.
		case R.id.btn_MASLOW: // 매슬로우
			if (((ToggleButton) findViewById(R.id.btn_edit)).isChecked()) {
				((Button) findViewById(R.id.btn_MASLOW)).startAnimation(MenuView.shake);

				qa = new QuickActionVertical(v);
				
				qa.addActionItems(InfoCstmrSearchDetail.menuItemMASLOW, InfoCstmrSearchDetail.MASLOW_AL.size());
				qa.show();
			} else {
				new AlertDialog.Builder(TendencyInfo.this)
				.setMessage("편집 상태가 아닙니다.")
				.setPositiveButton("확인", null)
				.show();
			}
			break;
		// Same edit-mode gate and popup for the drug-choice codes.
		case R.id.btn_DRUG_CHOICE:
			if (((ToggleButton) findViewById(R.id.btn_edit)).isChecked()) {
				((Button) findViewById(R.id.btn_DRUG_CHOICE)).startAnimation(MenuView.shake);

				qa = new QuickActionVertical(v);
				
				qa.addActionItems(InfoCstmrSearchDetail.menuItemDRUG, InfoCstmrSearchDetail.DRUG_AL.size());
				qa.show();
			} else {
				new AlertDialog.Builder(TendencyInfo.this)
				.setMessage("편집 상태가 아닙니다.")
				.setPositiveButton("확인", null)
				.show();
			}
			break;
		// Same edit-mode gate and popup for the birthplace codes.
		case R.id.btn_BIRTHPLACE:
			if (((ToggleButton) findViewById(R.id.btn_edit)).isChecked()) {
				((Button) findViewById(R.id.btn_BIRTHPLACE)).startAnimation(MenuView.shake);

				qa = new QuickActionVertical(v);
				
				qa.addActionItems(InfoCstmrSearchDetail.menuItemBIRTHPLACE, InfoCstmrSearchDetail.BIRTHPLACE_AL.size());
				qa.show();
			} else {
				new AlertDialog.Builder(TendencyInfo.this)
				.setMessage("편집 상태가 아닙니다.")
				.setPositiveButton("확인", null)
				.show();
			}
			break;
		// Same edit-mode gate and popup for the house codes.
		case R.id.btn_HOUSE_GBN: // 거주형태
			if (((ToggleButton) findViewById(R.id.btn_edit)).isChecked()) {
				((Button) findViewById(R.id.btn_HOUSE_GBN)).startAnimation(MenuView.shake);

				qa = new QuickActionVertical(v);
				
				qa.addActionItems(InfoCstmrSearchDetail.menuItemHouse, InfoCstmrSearchDetail.house_AL.size());
				qa.show();
			} else {
				new AlertDialog.Builder(TendencyInfo.this)
				.setMessage("편집 상태가 아닙니다.")
				.setPositiveButton("확인", null)
				.show();
			}
			break;
		// Smoking has no code list: its two items are built on each tap. Choosing one stores "0"
		// for the "no" item or "1" for the "yes" item in strSMOKING_GBN, the same two values that
		// setTextFunction recognises in the loaded record.
		case R.id.btn_SMOKING_GBN: // 흡연여부
			if (((ToggleButton) findViewById(R.id.btn_edit)).isChecked()) {
				ActionItemVertical menuItem2[] = new ActionItemVertical[2];

				menuItem2[0] = new ActionItemVertical();
				menuItem2[0].setTitle("아니오");
				menuItem2[0].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem2[0].setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						strSMOKING_GBN = "0";
						((Button) findViewById(R.id.btn_SMOKING_GBN)).setText("아니오");
					}
				});
				
				menuItem2[1] = new ActionItemVertical();
				menuItem2[1].setTitle("예");
				menuItem2[1].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem2[1].setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						strSMOKING_GBN = "1";
						((Button) findViewById(R.id.btn_SMOKING_GBN)).setText("예");
					}
				});
				((Button) findViewById(R.id.btn_SMOKING_GBN)).startAnimation(MenuView.shake);

				qa = new QuickActionVertical(v);
				
				// Items are added one at a time here, unlike the other menus, which pass a whole
				// array with its count.
				for(int i = 0; i < 2; i++) {
					qa.addActionItem(menuItem2[i]);
				}
				qa.show();
			} else {
				new AlertDialog.Builder(TendencyInfo.this)
				.setMessage("편집 상태가 아닙니다.")
				.setPositiveButton("확인", null)
				.show();
			}
			break;
		// Same edit-mode gate and popup for the alcohol codes.
		case R.id.btn_ALCOHOL: // 음주여부
			if (((ToggleButton) findViewById(R.id.btn_edit)).isChecked()) {
				((Button) findViewById(R.id.btn_ALCOHOL)).startAnimation(MenuView.shake);

				qa = new QuickActionVertical(v);
				
				qa.addActionItems(InfoCstmrSearchDetail.menuItemAlcohol, InfoCstmrSearchDetail.alcohol_AL.size());
				qa.show();
			} else {
				new AlertDialog.Builder(TendencyInfo.this)
				.setMessage("편집 상태가 아닙니다.")
				.setPositiveButton("확인", null)
				.show();
			}
			break;
		// Same edit-mode gate and popup for the science-interest codes.
		case R.id.btn_SCIENCE_INTEREST: // 과학적 관심
			if (((ToggleButton) findViewById(R.id.btn_edit)).isChecked()) {
				((Button) findViewById(R.id.btn_SCIENCE_INTEREST)).startAnimation(MenuView.shake);

				qa = new QuickActionVertical(v);
				
				qa.addActionItems(InfoCstmrSearchDetail.menuItemSCIENCE, InfoCstmrSearchDetail.SCIENCE_AL.size());
				qa.show();
			} else {
				new AlertDialog.Builder(TendencyInfo.this)
				.setMessage("편집 상태가 아닙니다.")
				.setPositiveButton("확인", null)
				.show();
			}
			break;
		// Same edit-mode gate and popup for the policy-response codes.
		case R.id.btn_POLICY_RESPOND: // 정책반응
			if (((ToggleButton) findViewById(R.id.btn_edit)).isChecked()) {
				((Button) findViewById(R.id.btn_POLICY_RESPOND)).startAnimation(MenuView.shake);

				qa = new QuickActionVertical(v);
				
				qa.addActionItems(InfoCstmrSearchDetail.menuItemPOLICY, InfoCstmrSearchDetail.POLICY_AL.size());
				qa.show();
			} else {
				new AlertDialog.Builder(TendencyInfo.this)
				.setMessage("편집 상태가 아닙니다.")
				.setPositiveButton("확인", null)
				.show();
			}
			break;
		// Same edit-mode gate and popup for the hobby codes.
		case R.id.btn_HOBBY: // 취미 및 여가
			if (((ToggleButton) findViewById(R.id.btn_edit)).isChecked()) {
				((Button) findViewById(R.id.btn_HOBBY)).startAnimation(MenuView.shake);

				qa = new QuickActionVertical(v);
				
				qa.addActionItems(InfoCstmrSearchDetail.menuItemHOBBY, InfoCstmrSearchDetail.HOBBY_AL.size());
				qa.show();
			} else {
				new AlertDialog.Builder(TendencyInfo.this)
				.setMessage("편집 상태가 아닙니다.")
				.setPositiveButton("확인", null)
				.show();
			}
			break;
		}
	}

	/**
	 * Edit mode shows the EditTexts and removes
	 * the labels from layout, and leaving edit mode does the reverse. GONE, unlike INVISIBLE, also
	 * frees the space.
	 */
	private void viewVisibilityFunction(boolean edt) {
		// Both branches cover the same ten fields, so a field added to the layout needs a line in
		// each branch here and in each branch of setTextFunction.
		if (edt) {
			((EditText) findViewById(R.id.edt_CHILDREN_NUM)).setVisibility(View.VISIBLE);
			((EditText) findViewById(R.id.edt_CARMODEL)).setVisibility(View.VISIBLE);
			((EditText) findViewById(R.id.edt_TALRENT)).setVisibility(View.VISIBLE);
			((EditText) findViewById(R.id.edt_TALKTIME)).setVisibility(View.VISIBLE);
			((EditText) findViewById(R.id.edt_LIKEFOOD)).setVisibility(View.VISIBLE);
			((EditText) findViewById(R.id.edt_LIKERESTAURANT)).setVisibility(View.VISIBLE);
			((EditText) findViewById(R.id.edt_TENDENCY_MEMO)).setVisibility(View.VISIBLE);
			((EditText) findViewById(R.id.edt_LIKES)).setVisibility(View.VISIBLE);
			((EditText) findViewById(R.id.edt_DISLIKES)).setVisibility(View.VISIBLE);
			((EditText) findViewById(R.id.edt_CAUTIONS)).setVisibility(View.VISIBLE);

			((TextView) findViewById(R.id.tv_CHILDREN_NUM)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_CARMODEL)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_TALRENT)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_TALKTIME)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_LIKEFOOD)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_LIKERESTAURANT)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_TENDENCY_MEMO)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_LIKES)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_DISLIKES)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_CAUTIONS)).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.tv_CHILDREN_NUM)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_CARMODEL)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_TALRENT)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_TALKTIME)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_LIKEFOOD)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_LIKERESTAURANT)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_TENDENCY_MEMO)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_LIKES)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_DISLIKES)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_CAUTIONS)).setVisibility(View.VISIBLE);

			((EditText) findViewById(R.id.edt_CHILDREN_NUM)).setVisibility(View.GONE);
			((EditText) findViewById(R.id.edt_CARMODEL)).setVisibility(View.GONE);
			((EditText) findViewById(R.id.edt_TALRENT)).setVisibility(View.GONE);
			((EditText) findViewById(R.id.edt_TALKTIME)).setVisibility(View.GONE);
			((EditText) findViewById(R.id.edt_LIKEFOOD)).setVisibility(View.GONE);
			((EditText) findViewById(R.id.edt_LIKERESTAURANT)).setVisibility(View.GONE);
			((EditText) findViewById(R.id.edt_TENDENCY_MEMO)).setVisibility(View.GONE);
			((EditText) findViewById(R.id.edt_LIKES)).setVisibility(View.GONE);
			((EditText) findViewById(R.id.edt_DISLIKES)).setVisibility(View.GONE);
			((EditText) findViewById(R.id.edt_CAUTIONS)).setVisibility(View.GONE);
		}
	}

	/**
	 * With false, copies the held record into the views. Each free-text value goes to both its
	 * edit field and its label, so switching modes shows the same text; then the pick buttons and
	 * the codes for the next save are set. With true, it only copies the typed edit-field text
	 * into the labels.
	 */
	private void setTextFunction(boolean edt) {
		if(!edt) {
			((EditText) findViewById(R.id.edt_CHILDREN_NUM)).setText(String.valueOf(InfoCstmrSearchDetail._InfoSelectCstmrVO.getCHILDREN_NUM()));
			((TextView) findViewById(R.id.tv_CHILDREN_NUM)).setText(String.valueOf(InfoCstmrSearchDetail._InfoSelectCstmrVO.getCHILDREN_NUM()));
			((EditText) findViewById(R.id.edt_CARMODEL)).setText(InfoCstmrSearchDetail._InfoSelectCstmrVO.getCARMODEL());
			((TextView) findViewById(R.id.tv_CARMODEL)).setText(InfoCstmrSearchDetail._InfoSelectCstmrVO.getCARMODEL());
			((EditText) findViewById(R.id.edt_TALRENT)).setText(InfoCstmrSearchDetail._InfoSelectCstmrVO.getTALRENT());
			((TextView) findViewById(R.id.tv_TALRENT)).setText(InfoCstmrSearchDetail._InfoSelectCstmrVO.getTALRENT());
			((EditText) findViewById(R.id.edt_TALKTIME)).setText(InfoCstmrSearchDetail._InfoSelectCstmrVO.getTALKTIME());
			((TextView) findViewById(R.id.tv_TALKTIME)).setText(InfoCstmrSearchDetail._InfoSelectCstmrVO.getTALKTIME());
			((EditText) findViewById(R.id.edt_LIKEFOOD)).setText(InfoCstmrSearchDetail._InfoSelectCstmrVO.getLIKEFOOD());
			((TextView) findViewById(R.id.tv_LIKEFOOD)).setText(InfoCstmrSearchDetail._InfoSelectCstmrVO.getLIKEFOOD());
			((EditText) findViewById(R.id.edt_LIKERESTAURANT)).setText(InfoCstmrSearchDetail._InfoSelectCstmrVO.getLIKERESTAURANT());
			((TextView) findViewById(R.id.tv_LIKERESTAURANT)).setText(InfoCstmrSearchDetail._InfoSelectCstmrVO.getLIKERESTAURANT());
			((EditText) findViewById(R.id.edt_TENDENCY_MEMO)).setText(InfoCstmrSearchDetail._InfoSelectCstmrVO.getTENDENCY_MEMO());
			((TextView) findViewById(R.id.tv_TENDENCY_MEMO)).setText(InfoCstmrSearchDetail._InfoSelectCstmrVO.getTENDENCY_MEMO());
			((EditText) findViewById(R.id.edt_LIKES)).setText(InfoCstmrSearchDetail._InfoSelectCstmrVO.getLIKES());
			((TextView) findViewById(R.id.tv_LIKES)).setText(InfoCstmrSearchDetail._InfoSelectCstmrVO.getLIKES());
			((EditText) findViewById(R.id.edt_DISLIKES)).setText(InfoCstmrSearchDetail._InfoSelectCstmrVO.getDISLIKES());
			((TextView) findViewById(R.id.tv_DISLIKES)).setText(InfoCstmrSearchDetail._InfoSelectCstmrVO.getDISLIKES());
			((EditText) findViewById(R.id.edt_CAUTIONS)).setText(InfoCstmrSearchDetail._InfoSelectCstmrVO.getCAUTIONS());
			((TextView) findViewById(R.id.tv_CAUTIONS)).setText(InfoCstmrSearchDetail._InfoSelectCstmrVO.getCAUTIONS());
			
			// The codes sent on save start as the loaded record's own (blank stays blank), so none
			// is left from an earlier record in these static fields. Each loop then looks up the
			// loaded code in its code list, and a match sets the button label. With no match, the
			// label keeps its previous value. With duplicate codes the last one wins.
			InfoCstmrSearchDetail.strRevTendencyCode = InfoCstmrSearchDetail._InfoSelectCstmrVO.getTENDENCY();
			InfoCstmrSearchDetail.strRevDISCCode = InfoCstmrSearchDetail._InfoSelectCstmrVO.getDISC();
			InfoCstmrSearchDetail.strRevMASLOWCode = InfoCstmrSearchDetail._InfoSelectCstmrVO.getMASLOW();
			InfoCstmrSearchDetail.strRevDRUGCode = InfoCstmrSearchDetail._InfoSelectCstmrVO.getDRUG_CHOICE();
			InfoCstmrSearchDetail.strRevBIRTHPLACECode = InfoCstmrSearchDetail._InfoSelectCstmrVO.getBIRTHPLACE();
			InfoCstmrSearchDetail.strRevHouseCode = InfoCstmrSearchDetail._InfoSelectCstmrVO.getHOUSE_GBN();
			InfoCstmrSearchDetail.strRevAlcoholCode = InfoCstmrSearchDetail._InfoSelectCstmrVO.getALCOHOL();
			InfoCstmrSearchDetail.strRevSCIENCECode = InfoCstmrSearchDetail._InfoSelectCstmrVO.getSCIENCE_INTEREST();
			InfoCstmrSearchDetail.strRevPOLICYCode = InfoCstmrSearchDetail._InfoSelectCstmrVO.getPOLICY_RESPOND();
			InfoCstmrSearchDetail.strRevHOBBYCode = InfoCstmrSearchDetail._InfoSelectCstmrVO.getHOBBY();
			for(int i=0; i<InfoCstmrSearchDetail.tendency_AL.size(); i++)
			{
				if(InfoCstmrSearchDetail.tendency_AL.get(i).getCODE().equals(InfoCstmrSearchDetail._InfoSelectCstmrVO.getTENDENCY()))
				{
					((Button) findViewById(R.id.btn_TENDENCY)).setText(InfoCstmrSearchDetail.tendency_AL.get(i).getCODE_FULLNAME());
					InfoCstmrSearchDetail.strRevTendencyCode = InfoCstmrSearchDetail.tendency_AL.get(i).getCODE();
				}
			}
			
			
			for(int i=0; i<InfoCstmrSearchDetail.DISC_AL.size(); i++)
			{
				if(InfoCstmrSearchDetail.DISC_AL.get(i).getCODE().equals(InfoCstmrSearchDetail._InfoSelectCstmrVO.getDISC()))
				{
					((Button) findViewById(R.id.btn_DISC)).setText(InfoCstmrSearchDetail.DISC_AL.get(i).getCODE_FULLNAME());
					InfoCstmrSearchDetail.strRevDISCCode = InfoCstmrSearchDetail.DISC_AL.get(i).getCODE();
				}
			}
			
			
			for(int i=0; i<InfoCstmrSearchDetail.MASLOW_AL.size(); i++)
			{
				if(InfoCstmrSearchDetail.MASLOW_AL.get(i).getCODE().equals(InfoCstmrSearchDetail._InfoSelectCstmrVO.getMASLOW()))
				{
					((Button) findViewById(R.id.btn_MASLOW)).setText(InfoCstmrSearchDetail.MASLOW_AL.get(i).getCODE_FULLNAME());
					InfoCstmrSearchDetail.strRevMASLOWCode = InfoCstmrSearchDetail.MASLOW_AL.get(i).getCODE();
				}
			}
			
			
			for(int i=0; i<InfoCstmrSearchDetail.DRUG_AL.size(); i++)
			{
				if(InfoCstmrSearchDetail.DRUG_AL.get(i).getCODE().equals(InfoCstmrSearchDetail._InfoSelectCstmrVO.getDRUG_CHOICE()))
				{
					((Button) findViewById(R.id.btn_DRUG_CHOICE)).setText(InfoCstmrSearchDetail.DRUG_AL.get(i).getCODE_FULLNAME());
					InfoCstmrSearchDetail.strRevDRUGCode = InfoCstmrSearchDetail.DRUG_AL.get(i).getCODE();
				}
			}
			
			
			for(int i=0; i<InfoCstmrSearchDetail.BIRTHPLACE_AL.size(); i++)
			{
				if(InfoCstmrSearchDetail.BIRTHPLACE_AL.get(i).getCODE().equals(InfoCstmrSearchDetail._InfoSelectCstmrVO.getBIRTHPLACE()))
				{
					((Button) findViewById(R.id.btn_BIRTHPLACE)).setText(InfoCstmrSearchDetail.BIRTHPLACE_AL.get(i).getCODE_FULLNAME());
					InfoCstmrSearchDetail.strRevBIRTHPLACECode = InfoCstmrSearchDetail.BIRTHPLACE_AL.get(i).getCODE();
				}
			}
			
			
			
			for(int i=0; i<InfoCstmrSearchDetail.house_AL.size(); i++)
			{
				if(InfoCstmrSearchDetail.house_AL.get(i).getCODE().equals(InfoCstmrSearchDetail._InfoSelectCstmrVO.getHOUSE_GBN()))
				{
					((Button) findViewById(R.id.btn_HOUSE_GBN)).setText(InfoCstmrSearchDetail.house_AL.get(i).getCODE_FULLNAME());
					InfoCstmrSearchDetail.strRevHouseCode = InfoCstmrSearchDetail.house_AL.get(i).getCODE();
				}
			}
			
			// Smoking is matched by literal value: "0" and "1" set the label and strSMOKING_GBN,
			// and any other value, such as an empty one, leaves both as they were.
			if(InfoCstmrSearchDetail._InfoSelectCstmrVO.getSMOKING_GBN().equals("0")) {
				((Button) findViewById(R.id.btn_SMOKING_GBN)).setText("아니오");
				strSMOKING_GBN = "0";
			} else if(InfoCstmrSearchDetail._InfoSelectCstmrVO.getSMOKING_GBN().equals("1")) {
				((Button) findViewById(R.id.btn_SMOKING_GBN)).setText("예");
				strSMOKING_GBN = "1";
			}
			
			
			for(int i=0; i<InfoCstmrSearchDetail.alcohol_AL.size(); i++)
			{
				if(InfoCstmrSearchDetail.alcohol_AL.get(i).getCODE().equals(InfoCstmrSearchDetail._InfoSelectCstmrVO.getALCOHOL()))
				{
					((Button) findViewById(R.id.btn_ALCOHOL)).setText(InfoCstmrSearchDetail.alcohol_AL.get(i).getCODE_FULLNAME());
					InfoCstmrSearchDetail.strRevAlcoholCode = InfoCstmrSearchDetail.alcohol_AL.get(i).getCODE();
				}
			}
			
			
			for(int i=0; i<InfoCstmrSearchDetail.SCIENCE_AL.size(); i++)
			{
				if(InfoCstmrSearchDetail.SCIENCE_AL.get(i).getCODE().equals(InfoCstmrSearchDetail._InfoSelectCstmrVO.getSCIENCE_INTEREST()))
				{
					((Button) findViewById(R.id.btn_SCIENCE_INTEREST)).setText(InfoCstmrSearchDetail.SCIENCE_AL.get(i).getCODE_FULLNAME());
					InfoCstmrSearchDetail.strRevSCIENCECode = InfoCstmrSearchDetail.SCIENCE_AL.get(i).getCODE();
				}
			}
			
			
			for(int i=0; i<InfoCstmrSearchDetail.POLICY_AL.size(); i++)
			{
				if(InfoCstmrSearchDetail.POLICY_AL.get(i).getCODE().equals(InfoCstmrSearchDetail._InfoSelectCstmrVO.getPOLICY_RESPOND()))
				{
					((Button) findViewById(R.id.btn_POLICY_RESPOND)).setText(InfoCstmrSearchDetail.POLICY_AL.get(i).getCODE_FULLNAME());
					InfoCstmrSearchDetail.strRevPOLICYCode = InfoCstmrSearchDetail.POLICY_AL.get(i).getCODE();
				}
			}
			
			
			for(int i=0; i<InfoCstmrSearchDetail.HOBBY_AL.size(); i++)
			{
				if(InfoCstmrSearchDetail.HOBBY_AL.get(i).getCODE().equals(InfoCstmrSearchDetail._InfoSelectCstmrVO.getHOBBY()))
				{
					((Button) findViewById(R.id.btn_HOBBY)).setText(InfoCstmrSearchDetail.HOBBY_AL.get(i).getCODE_FULLNAME());
					InfoCstmrSearchDetail.strRevHOBBYCode = InfoCstmrSearchDetail.HOBBY_AL.get(i).getCODE();
				}
			}
		} else {
			((TextView) findViewById(R.id.tv_CHILDREN_NUM)).setText(((EditText) findViewById(R.id.edt_CHILDREN_NUM)).getText().toString());
			((TextView) findViewById(R.id.tv_CARMODEL)).setText(((EditText) findViewById(R.id.edt_CARMODEL)).getText().toString());
			((TextView) findViewById(R.id.tv_TALRENT)).setText(((EditText) findViewById(R.id.edt_TALRENT)).getText().toString());
			((TextView) findViewById(R.id.tv_TALKTIME)).setText(((EditText) findViewById(R.id.edt_TALKTIME)).getText().toString());
			((TextView) findViewById(R.id.tv_LIKEFOOD)).setText(((EditText) findViewById(R.id.edt_LIKEFOOD)).getText().toString());
			((TextView) findViewById(R.id.tv_LIKERESTAURANT)).setText(((EditText) findViewById(R.id.edt_LIKERESTAURANT)).getText().toString());
			((TextView) findViewById(R.id.tv_TENDENCY_MEMO)).setText(((EditText) findViewById(R.id.edt_TENDENCY_MEMO)).getText().toString());
			((TextView) findViewById(R.id.tv_LIKES)).setText(((EditText) findViewById(R.id.edt_LIKES)).getText().toString());
			((TextView) findViewById(R.id.tv_DISLIKES)).setText(((EditText) findViewById(R.id.edt_DISLIKES)).getText().toString());
			((TextView) findViewById(R.id.tv_CAUTIONS)).setText(((EditText) findViewById(R.id.edt_CAUTIONS)).getText().toString());
		}
	}
}
