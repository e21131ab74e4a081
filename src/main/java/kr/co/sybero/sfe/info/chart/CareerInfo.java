/*
 * Shows a selected customer's education and career lists, deletes the rows the user has checked,
 * and opens popups to add or edit entries. Every network call goes through getSearchStart, which
 * shows a progress dialog and starts a ThreadProcess. The worker switches on the static viewId to
 * either fetch the lists or post a delete, then sends 0 or 1 to mHandler. mHandler runs on the UI
 * thread and switches on the same viewId to bind adapters or report the delete result. After a
 * successful delete, or when a popup returns RESULT_OK, the code sets viewId back to btn_search
 * and searches again, and the static eduRevFlag and careerRevFlag choose which of the two lists
 * that search fetches.
 */
package kr.co.sybero.sfe.info.chart;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.CheckTextListAdapter;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.InfoCareerRegPopup;
import kr.co.sybero.sfe.common.pop.InfoEduRegPopup;
import kr.co.sybero.sfe.info.InfoCstmrSearchDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The customer id, the client and manager names and the back-navigation flags are all read from
 * static fields on InfoCstmrSearchDetail, so this screen shows whichever customer that class
 * currently holds.
 */
public class CareerInfo extends Activity implements View.OnClickListener {
	private AlertDialog ad;
	private AlertDialog.Builder aDialog;
	private InputMethodManager imm;

	/**
	 * Static, but replaced with a new dialog in every onCreate; getSearchStart shows it and
	 * mHandler dismisses it.
	 */
	public static ProgressDialog mProgress;
	private ThreadProcess mThread;
	/**
	 * Holds the id of the last clicked view, or btn_search when a reload is forced; the worker and
	 * mHandler each branch on the value it has when they read it.
	 */
	public static int viewId;
	private View view;

	private QuickActionVertical qa;
	/**
	 * adapter backs the education list and adapter2 the career list; the worker builds a new one
	 * only when the matching flag is set, otherwise the previous instance stays in place.
	 */
	private CheckTextListAdapter adapter, adapter2;

	/**
	 * Setting a flag to true asks the next search to fetch that list; mHandler clears both after
	 * binding the results.
	 */
	public static boolean eduRevFlag = false, careerRevFlag = false;

	/**
	 * Delete replies are parsed here: arResult[0] takes RESULT1 as the status and arResult[1]
	 * takes RESULT2 as the message; a reply with no fields is recorded as "-10".
	 */
	private JSONObject jsonReturn = new JSONObject();
	private String RESULT;
	private String[] arResult = { "", "" };
	private String strErr = "";
	private int resultCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 타이들바를 없앤다.
		setContentView(R.layout.career_info_view);
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}

		// Records this screen's layout id in InfoCstmrSearchDetail.ACT_CHART_TAB; onResume writes
		// it again.
		InfoCstmrSearchDetail.ACT_CHART_TAB = R.layout.career_info_view;

		((TextView) findViewById(R.id.login_user)).setText(Login._SFEG_USERVO
				.getUSERNAME()
				+ "("
				+ Login._SFEG_USERVO.getUSERID()
				+ ")");

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		mProgress = new ProgressDialog(this);

		imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		FunctionClass.getChildViews(this,
				(LinearLayout) findViewById(R.id.career_info_view_root));

		// With a customer already chosen, both lists load immediately; otherwise they stay empty
		// until a customer is chosen and search is pressed.
		if (!FunctionClass.isNullOrBlank(InfoCstmrSearchDetail.CSTMRID)) {
			eduRevFlag = true;
			careerRevFlag = true;
			CareerInfo.viewId = R.id.btn_search;
			getSearchStart();
		}
		((TextView) findViewById(R.id.tv_client_name))
				.setText("[" + InfoCstmrSearchDetail.CLIENT_NAME);
		((TextView) findViewById(R.id.tv_manager_name))
				.setText(InfoCstmrSearchDetail.USERNAME + "]");

		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_logout))
				.setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);

		((Button) findViewById(R.id.btn_search)).setOnClickListener(this);

		((Button) findViewById(R.id.tab_basic_info)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_tendency_info))
				.setOnClickListener(this);
		((Button) findViewById(R.id.tab_prod_info)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_act_history)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_opportunity_history))
				.setOnClickListener(this);
		((Button) findViewById(R.id.tab_manager)).setOnClickListener(this);

		((Button) findViewById(R.id.btn_edu_delete)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_edu_insert)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_career_delete))
				.setOnClickListener(this);
		((Button) findViewById(R.id.btn_career_insert))
				.setOnClickListener(this);
	}

	/**
	 * Returns true when either the Wi-Fi or the mobile network reports connected; getSearchStart
	 * checks connectivity through FunctionClass.getNetworkState instead.
	 */
	public boolean getNetworkState() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = cm
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		if (wifi.isConnected() || mobile.isConnected())
			return true;
		else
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

	@Override
	protected void onResume() {
		super.onResume();

		// Reapplied on every resume because other tabs and the popups can change these static
		// values while this screen is in the background.
		InfoCstmrSearchDetail.ACT_CHART_TAB = R.layout.career_info_view;

		((TextView) findViewById(R.id.tv_client_name))
				.setText("[" + InfoCstmrSearchDetail.CLIENT_NAME);
		((TextView) findViewById(R.id.tv_manager_name))
				.setText(InfoCstmrSearchDetail.USERNAME + "]");
	}

	/**
	 * Callers must set viewId and the two flags before calling, because the worker reads them when
	 * it runs. When offline this only shows a toast; otherwise it shows a non-cancelable progress
	 * dialog, interrupts a previous worker that is still alive, and starts a new one.
	 */
	public void getSearchStart() {
		if (!FunctionClass.getNetworkState(this)) {
			Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		} else {
			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);
			// Pressing this button closes the dialog and drops the mThread reference; a worker
			// that is already running is not stopped and still posts its message to mHandler.
			mProgress.setButton("취소",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mProgress.setCancelable(true);
							if (mThread != null) {
								mThread = null;
							}
						}
					});
			mProgress.show();

			if (mThread != null && mThread.isAlive()) {
				mThread.interrupt();
			}
			mThread = new ThreadProcess();
			mThread.start();
		}
	}

	/**
	 * Builds adapters and the raw delete reply (RESULT) off the UI thread and hands them to
	 * mHandler through the outer fields; the message it sends tells mHandler only whether an
	 * exception escaped.
	 */
	private class ThreadProcess extends Thread {

		private JSONObject json;
		int listCount;
		CheckBox cb;
		JSONArray regItemList;
		JSONObject regItem;

		private Boolean EX_GUBUN_FLAG = true;
		private JSONArray mJsonarr;

		@Override
		public void run() {
			try {
				// Search fetches the lists selected by the flags; the two delete cases post the
				// checked rows of one list.
				switch (CareerInfo.viewId) {

				case R.id.btn_search:
					if (eduRevFlag) {

						adapter = new CheckTextListAdapter(CareerInfo.this,
								R.id.edu_listview);

						try {
							JSONObject sfecCSTMR;
							json = JsonClient
									.connect2(WebServiceUrl.findInfoSelectEdubkgrList
											+ InfoCstmrSearchDetail.CSTMRID);
							// the service returns a single object for one row and an array otherwise
							try {
								// getString returns the value as text whether it holds an object
								// or an array, and parsing array text as a JSONObject throws,
								// which selects the array path below; a missing key also throws
								// here and ends up on that path.
								sfecCSTMR = new JSONObject(
										json.getString("infoSelectEdubkgrListVO"));
								EX_GUBUN_FLAG = true;
							} catch (JSONException e) {
								EX_GUBUN_FLAG = false;
							}

							if (EX_GUBUN_FLAG) {

								sfecCSTMR = new JSONObject(
										json.getString("infoSelectEdubkgrListVO"));

								Log.e("infoSelectEdubkgrListVO",
										sfecCSTMR.toString());

								// A single row gets the colour flag "true", while array rows take
								// getListItemColorFlag(i). The argument order matters: mHandler's
								// edit listener reads positions 2 to 6 as name, major, start date,
								// end date and SEQ, and the delete case reads position 6 as SEQ.
								adapter.addItem(new IconTextItem("false",
										sfecCSTMR.getString("SCHL_GBN_NM"),
										sfecCSTMR.getString("SCHL_NAME"),
										sfecCSTMR.getString("SCHL_MAJOR"),
										sfecCSTMR.getString("SCHL_STR_DATE"),
										sfecCSTMR.getString("SCHL_END_DATE"),
										sfecCSTMR.getString("SEQ"),
										sfecCSTMR.getString("SCHLID"),
										sfecCSTMR.getString("SCHL_GBN"), "true"));

							} else {
								// An empty reply adds no rows, so the list is bound to an empty
								// adapter.
								if (json.length() != 0) {
									JSONArray sfecCSTMR_ARRAY = new JSONArray(
											json.getString("infoSelectEdubkgrListVO"));

									Log.e("infoSelectEdubkgrListVO",
											sfecCSTMR_ARRAY.toString());
									for (int i = 0; i < sfecCSTMR_ARRAY
											.length(); i++) {
										adapter.addItem(new IconTextItem(
												"false",
												sfecCSTMR_ARRAY
														.getJSONObject(i)
														.getString("SCHL_GBN_NM"),
												sfecCSTMR_ARRAY
														.getJSONObject(i)
														.getString("SCHL_NAME"),
												sfecCSTMR_ARRAY
														.getJSONObject(i)
														.getString("SCHL_MAJOR"),
												sfecCSTMR_ARRAY
														.getJSONObject(i)
														.getString("SCHL_STR_DATE"),
												sfecCSTMR_ARRAY
														.getJSONObject(i)
														.getString("SCHL_END_DATE"),
												sfecCSTMR_ARRAY
														.getJSONObject(i)
														.getString("SEQ"),
												sfecCSTMR_ARRAY
														.getJSONObject(i)
														.getString("SCHLID"),
												sfecCSTMR_ARRAY
														.getJSONObject(i)
														.getString("SCHL_GBN"),
												FunctionClass
														.getListItemColorFlag(i)));
									}
								}
							}

						} catch (Exception err) {
							// Fetch errors are only logged, so a search still reports 0 and
							// mHandler binds whatever rows were added before the failure.
							Log.e("eduSearchList err", err.toString());
						}

					}
					if (careerRevFlag) {
						try {
							JSONObject sfecCSTMR;

							adapter2 = new CheckTextListAdapter(
									CareerInfo.this, R.id.career_listview);

							json = JsonClient
									.connect2(WebServiceUrl.findInfoSelectCareerList
											+ InfoCstmrSearchDetail.CSTMRID);
							try {
								sfecCSTMR = new JSONObject(
										json.getString("infoSelectCareerListVO"));
								EX_GUBUN_FLAG = true;
							} catch (JSONException e) {
								EX_GUBUN_FLAG = false;
							}

							if (EX_GUBUN_FLAG) {
								sfecCSTMR = new JSONObject(
										json.getString("infoSelectCareerListVO"));

								Log.e("infoSelectCareerListVO",
										sfecCSTMR.toString());

								// Career rows carry office, duty, main job, start date, end date
								// and SEQ at positions 1 to 6, which is what the career edit
								// listener and the delete case read back.
								adapter2.addItem(new IconTextItem("false",
										sfecCSTMR.getString("OFFICENAME"),
										sfecCSTMR.getString("DUTY"),
										sfecCSTMR.getString("MAINJOB"),
										sfecCSTMR.getString("CAREER_STR_DATE"),
										sfecCSTMR.getString("CAREER_END_DATE"),
										sfecCSTMR.getString("SEQ"), "true"));

							} else {
								if (json.length() != 0) {
									JSONArray sfecCSTMR_ARRAY = new JSONArray(
											json.getString("infoSelectCareerListVO"));

									Log.e("infoSelectCareerListVO",
											sfecCSTMR_ARRAY.toString());
									for (int i = 0; i < sfecCSTMR_ARRAY
											.length(); i++) {
										adapter2.addItem(new IconTextItem(
												"false",
												sfecCSTMR_ARRAY
														.getJSONObject(i)
														.getString("OFFICENAME"),
												sfecCSTMR_ARRAY
														.getJSONObject(i)
														.getString("DUTY"),
												sfecCSTMR_ARRAY
														.getJSONObject(i)
														.getString("MAINJOB"),
												sfecCSTMR_ARRAY
														.getJSONObject(i)
														.getString("CAREER_STR_DATE"),
												sfecCSTMR_ARRAY
														.getJSONObject(i)
														.getString("CAREER_END_DATE"),
												sfecCSTMR_ARRAY
														.getJSONObject(i)
														.getString("SEQ"),
												FunctionClass
														.getListItemColorFlag(i)));
									}
								}
							}

						} catch (Exception err) {
							Log.e("careerSearchList err", err.toString());
						}
					}

					break;

				// Only rows that currently have a view attached to the ListView are examined, so
				// checked rows scrolled off screen are not sent.
				case R.id.btn_edu_delete:
					try {

						listCount = ((ListView) findViewById(R.id.edu_listview))
								.getChildCount();
						regItemList = new JSONArray();

						json = new JSONObject();

						for (int i = 0; i < listCount; i++) {
							regItem = new JSONObject();

							cb = (CheckBox) ((ListView) findViewById(R.id.edu_listview))
									.getChildAt(i).findViewById(R.id.check);

							// For example, if the first visible position is 3, child 2 maps to
							// adapter item 5; that row's SEQ goes out as RESULT2, and the customer
							// id goes out as RESULT1.
							if (cb.isChecked()) {
								regItem.put("RESULT1",
										InfoCstmrSearchDetail.CSTMRID);
								// child index is relative to the first visible row
								regItem.put("RESULT2", adapter.getItem(
										((ListView) findViewById(R.id.edu_listview))
												.getFirstVisiblePosition() + i)
										.getData(6));

								regItemList.put(regItem);
							}
						}
						// Body shape is {"RETURN2List":[{"RESULT1":customer,"RESULT2":seq}, ...]},
						// one entry per checked row.
						json.put("RETURN2List", regItemList);
						Log.e("EduDeleteList", regItemList.toString());
						Log.e("json.getString()", json.toString());

						// The raw reply text is kept for mHandler, which parses it as a JSON
						// object.
						RESULT = JsonClient.sendHttpPost(
								WebServiceUrl.InfoCstmrDeleteEdu, json);

					} catch (Exception err) {
						Log.e("EduDeleteList err", err.toString());
						// Returning here skips the success message at the end, so the handler
						// receives exactly one message, 1.
						mHandler.sendEmptyMessage(1);
						return;
					}
					break;

				// Same steps as the education delete, but using the career list, adapter2 and the
				// career delete service.
				case R.id.btn_career_delete:
					try {

						listCount = ((ListView) findViewById(R.id.career_listview))
								.getChildCount();
						regItemList = new JSONArray();

						json = new JSONObject();

						for (int i = 0; i < listCount; i++) {
							regItem = new JSONObject();

							cb = (CheckBox) ((ListView) findViewById(R.id.career_listview))
									.getChildAt(i).findViewById(R.id.check);

							if (cb.isChecked()) {
								regItem.put("RESULT1",
										InfoCstmrSearchDetail.CSTMRID);
								// child index is relative to the first visible row
								regItem.put("RESULT2", adapter2.getItem(
										((ListView) findViewById(R.id.career_listview))
												.getFirstVisiblePosition() + i)
										.getData(6));

								regItemList.put(regItem);
							}
						}
						json.put("RETURN2List", regItemList);
						Log.e("CareerDeleteList", regItemList.toString());
						Log.e("json.getString()", json.toString());

						RESULT = JsonClient.sendHttpPost(
								WebServiceUrl.InfoCstmrDeleteCareer, json);

					} catch (Exception err) {
						Log.e("CareerDeleteList err", err.toString());
						mHandler.sendEmptyMessage(1);
						return;
					}
					break;
				}
				// Reached after a search or a delete that threw nothing out of its own try; for a
				// search this happens even when both fetches failed.
				CareerInfo.this.mHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				Log.e("CareerInfo Exception", e.toString());
				CareerInfo.this.mHandler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Created during construction on the UI thread, so it runs on the main looper and may touch
	 * views and show dialogs.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Dismissed before branching, so every outcome, including failures, clears the
			// progress dialog.
			if (mProgress != null)
				mProgress.dismiss();

			if (msg.what == 0) {
				try {
					switch (CareerInfo.viewId) {
					case R.id.btn_search:
						// Both flags are cleared after binding, so the next search fetches nothing
						// unless a caller sets a flag again.
						eduRevFlag = false;

						((ListView) findViewById(R.id.edu_listview))
								.setAdapter(adapter);
						((ListView) findViewById(R.id.edu_listview))
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									// Opens the education popup in edit mode (GUBUN false) with
									// the tapped row's values; request code 0 routes the result to
									// the education case in onActivityResult.
									@Override
									public void onItemClick(AdapterView<?> arg0,
											View arg1, int arg2, long arg3) {

										Intent intent = new Intent(
												CareerInfo.this,
												InfoEduRegPopup.class);
										intent.putExtra("GUBUN", false);
										intent.putExtra("USERID",
												InfoCstmrSearchDetail.USERID);
										intent.putExtra("SCHL_NAME", adapter
												.getItem(arg2).getData(2));
										intent.putExtra("SCHL_MAJOR", adapter
												.getItem(arg2).getData(3));
										intent.putExtra("SCHL_STR_DATE",
												adapter.getItem(arg2)
														.getData(4));
										intent.putExtra("SCHL_END_DATE",
												adapter.getItem(arg2)
														.getData(5));
										// SEQ is sent as an int parsed from the row's text value.
										intent.putExtra("SEQ",
												Integer.parseInt(adapter
														.getItem(arg2)
														.getData(6)));
										startActivityForResult(intent, 0);

									}
								});

						// The career list is rebound even when only education was fetched; in that
						// case it gets back its previous adapter2 unchanged.
						careerRevFlag = false;
						((ListView) findViewById(R.id.career_listview))
								.setAdapter(adapter2);
						((ListView) findViewById(R.id.career_listview))
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> arg0,
											View arg1, int arg2, long arg3) {

										Intent intent = new Intent(
												CareerInfo.this,
												InfoCareerRegPopup.class);
										// Edit mode for a career row; request code 1 routes the
										// result to the career case in onActivityResult.
										intent.putExtra("GUBUN", false);
										intent.putExtra("USERID",
												InfoCstmrSearchDetail.USERID);
										intent.putExtra("OFFICENAME", adapter2
												.getItem(arg2).getData(1));
										intent.putExtra("DUTY", adapter2
												.getItem(arg2).getData(2));
										intent.putExtra("MAINJOB", adapter2
												.getItem(arg2).getData(3));
										intent.putExtra("CAREER_STR_DATE",
												adapter2.getItem(arg2)
														.getData(4));
										intent.putExtra("CAREER_END_DATE",
												adapter2.getItem(arg2)
														.getData(5));
										intent.putExtra("SEQ",
												Integer.parseInt(adapter2
														.getItem(arg2)
														.getData(6)));
										startActivityForResult(intent, 1);

									}
								});

						break;

					case R.id.btn_edu_delete:
						// A reply that parses to an empty object is reported as a connection
						// failure. If RESULT1 is not an integer, parseInt throws and the outer
						// catch only logs it, so no dialog appears.
						jsonReturn = new JSONObject(RESULT);
						resultCount = jsonReturn.length();

						Log.e("jsonReturn", jsonReturn.toString());
						arResult[0] = jsonReturn.optString("RESULT1");
						arResult[1] = jsonReturn.optString("RESULT2");

						if (resultCount == 0) {
							strErr = "등록 웹서비스 연결 실패";
							arResult[0] = "-10";
							new AlertDialog.Builder(CareerInfo.this)
									.setMessage(strErr).setPositiveButton("확인",
											null).show();
						} else {
							Log.e("arResult[0]", arResult[0]);
							Log.e("arResult[1]", arResult[1]);
							// 1 is the only status treated as success; any other value shows
							// RESULT2 after the failure text.
							if (Integer.parseInt(arResult[0]) == 1) {
								new AlertDialog.Builder(CareerInfo.this)
										.setMessage("학력정보 삭제에 성공했습니다.")
										.setPositiveButton("확인",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// Only the education list is refetched; viewId must
														// be reset here because it still holds
														// btn_edu_delete.
														eduRevFlag = true;
														careerRevFlag = false;
														// // 재조회 허용 ON
														CareerInfo.viewId = R.id.btn_search;
														getSearchStart();
													}
												}).show();
							} else {
								new AlertDialog.Builder(CareerInfo.this)
										.setMessage(
												"학력정보 삭제에 실패했습니다.\n"
														+ arResult[1])
										.setPositiveButton("확인",
												null).show();
							}

						}
						break;

					case R.id.btn_career_delete:
						jsonReturn = new JSONObject(RESULT);
						resultCount = jsonReturn.length();

						Log.e("jsonReturn", jsonReturn.toString());
						arResult[0] = jsonReturn.optString("RESULT1");
						arResult[1] = jsonReturn.optString("RESULT2");

						if (resultCount == 0) {
							strErr = "등록 웹서비스 연결 실패";
							arResult[0] = "-10";
							new AlertDialog.Builder(CareerInfo.this)
									.setMessage(strErr).setPositiveButton("확인",
											null).show();
						} else {
							Log.e("arResult[0]", arResult[0]);
							Log.e("arResult[1]", arResult[1]);
							if (Integer.parseInt(arResult[0]) == 1) {
								new AlertDialog.Builder(CareerInfo.this)
										.setMessage("이력정보 삭제에 성공했습니다.")
										.setPositiveButton("확인",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// Only the career list is refetched, for the same
														// reason as the education case.
														careerRevFlag = true;
														eduRevFlag = false;
														// // 재조회 허용 ON
														CareerInfo.viewId = R.id.btn_search;
														getSearchStart();
													}
												}).show();
							} else {
								new AlertDialog.Builder(CareerInfo.this)
										.setMessage(
												"이력정보 삭제에 실패했습니다.\n"
														+ arResult[1])
										.setPositiveButton("확인",
												null).show();
							}

						}
						break;
					}

				} catch (Exception err) {
					Log.e("Exception", err.toString());
				}

			} else {
				// Message 1 means the worker hit an exception; the user only sees a generic retry
				// prompt.
				new AlertDialog.Builder(CareerInfo.this)
						.setMessage("잠시 후 다시 시도하세요.")
						.setPositiveButton("확인", null).show();
			}
		}
	};

	/**
	 * Finishes this screen and brings MenuView forward: CLEAR_TOP removes activities above an
	 * existing MenuView and SINGLE_TOP reuses that instance. KILL travels as the KILL_ACT extra,
	 * and every call here passes false.
	 */
	private void close(boolean KILL) {
		this.finish();

		Intent intent = new Intent(CareerInfo.this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}

	/**
	 * Every back event is consumed, repeats included, so the system never finishes this screen
	 * directly; only the first press of a hold opens the confirmation.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0) {
				AlertDialog.Builder aDialog = new AlertDialog.Builder(
						CareerInfo.this);
				// 다이얼로그 메세지
				aDialog.setTitle("고객정보 창을 닫으시겠습니까?");
				aDialog.setPositiveButton("확인",
						new DialogInterface.OnClickListener() {
							public void onClick(
									android.content.DialogInterface dialog,
									int which) {

								// Same exit rule as btn_back: when INTENT_FLAG is set, mark
								// finishFLAG and just finish; otherwise return to MenuView through
								// close.
								if (InfoCstmrSearchDetail.INTENT_FLAG) {
									InfoCstmrSearchDetail.finishFLAG = true;
									CareerInfo.this.finish();
								} else {
									close(false);
								}
							}
						});

				aDialog.setNegativeButton("취소",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {

								// 아무런 작업도 하지 않음
							}
						});

				// 다이얼로그 보여주기!!
				AlertDialog ad = aDialog.create();
				ad.show();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * viewId is set before the switch so that a worker started from here, and the handler that
	 * follows it, take the branch for this button.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		view = v;
		CareerInfo.viewId = v.getId();
		int CNT;

		switch (CareerInfo.viewId) {
		case R.id.btn_home:
			FunctionClass.btnLogoutHome(this, false, false);
			break;
		case R.id.btn_logout:
			FunctionClass.btnLogoutHome(this, true, true);
			break;

		case R.id.btn_back:
			if (InfoCstmrSearchDetail.INTENT_FLAG) {
				InfoCstmrSearchDetail.finishFLAG = true;
				CareerInfo.this.finish();
			} else {
				close(false);
			}
			break;
		// Each tab opens its activity with a fade and finishes this one. tab_basic_info also
		// clears finishFLAG first, and tab_manager leaves this screen on the back stack.
		case R.id.tab_basic_info:
			InfoCstmrSearchDetail.finishFLAG = false;
			intent = new Intent(this, InfoCstmrSearchDetail.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			CareerInfo.this.finish();
			break;
		case R.id.tab_tendency_info:
			intent = new Intent(this, TendencyInfo.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			CareerInfo.this.finish();
			break;
		case R.id.tab_prod_info:
			intent = new Intent(this, ProdInfo.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			CareerInfo.this.finish();
			break;
		case R.id.tab_act_history:
			intent = new Intent(this, InfoActHistory.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			CareerInfo.this.finish();
			break;
		case R.id.tab_opportunity_history:
			intent = new Intent(this, OpportunityHistory.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			CareerInfo.this.finish();
			break;
		case R.id.tab_manager:
			intent = new Intent(this, InfoManager.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;

		// viewId already equals btn_search here, so only the flags need setting.
		case R.id.btn_search:
			eduRevFlag = true;
			careerRevFlag = true;
			getSearchStart();
			break;

		// Counts checked visible rows only to decide whether to ask for confirmation; the worker
		// reads the checkboxes again when it runs.
		case R.id.btn_edu_delete:
			int listCount = ((ListView) findViewById(R.id.edu_listview))
					.getChildCount();
			CNT = 0;
			for (int i = 0; i < listCount; i++) {

				CheckBox cb = (CheckBox) ((ListView) findViewById(R.id.edu_listview))
						.getChildAt(i).findViewById(R.id.check);

				if (cb.isChecked()) {
					CNT++;
				}
			}
			if (CNT == 0) {
				new AlertDialog.Builder(CareerInfo.this)
						.setMessage("삭제할 항목이 없습니다.")
						.setPositiveButton("확인", null).show();

			} else {
				new AlertDialog.Builder(CareerInfo.this)
						.setMessage("선택항목을 삭제하시겠습니까?").setPositiveButton(
								"확인", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// The worker takes the delete branch only if viewId still
										// holds btn_edu_delete from this click when the
										// confirmation is accepted.
										getSearchStart();
									}
								}).show();
			}

			break;

		// Without a selected customer, neither insert popup is opened.
		case R.id.btn_edu_insert:
			if (FunctionClass.isNullOrBlank(InfoCstmrSearchDetail.CSTMRID)) {
				new AlertDialog.Builder(CareerInfo.this).setMessage(
						"고객이 선택되어 있지 않습니다. 고객을 먼저 선택하세요.").setPositiveButton(
						"확인", null).show();
			} else {
				intent = new Intent(this, InfoEduRegPopup.class);
				// New-entry mode (GUBUN true) with request code 0, the same code the education
				// edit listener uses.
				intent.putExtra("GUBUN", true);
				intent.putExtra("USERID", InfoCstmrSearchDetail.USERID);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			break;
		case R.id.btn_career_delete:
			int careerCount = ((ListView) findViewById(R.id.career_listview))
					.getChildCount();
			CNT = 0;
			for (int i = 0; i < careerCount; i++) {

				CheckBox cb = (CheckBox) ((ListView) findViewById(R.id.career_listview))
						.getChildAt(i).findViewById(R.id.check);

				if (cb.isChecked()) {
					CNT++;
				}
			}
			if (CNT == 0) {
				new AlertDialog.Builder(CareerInfo.this)
						.setMessage("삭제할 항목이 없습니다.")
						.setPositiveButton("확인", null).show();

			} else {
				new AlertDialog.Builder(CareerInfo.this)
						.setMessage("선택항목을 삭제하시겠습니까?").setPositiveButton(
								"확인", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// As with the education delete, this relies on viewId
										// still holding btn_career_delete.
										getSearchStart();
									}
								}).show();
			}
			break;

		case R.id.btn_career_insert:
			if (FunctionClass.isNullOrBlank(InfoCstmrSearchDetail.CSTMRID)) {
				new AlertDialog.Builder(CareerInfo.this).setMessage(
						"고객이 선택되어 있지 않습니다. 고객을 먼저 선택하세요.").setPositiveButton(
						"확인", null).show();
			} else {
				intent = new Intent(this, InfoCareerRegPopup.class);
				// New-entry mode with request code 1, shared with the career edit listener.
				intent.putExtra("GUBUN", true);
				intent.putExtra("USERID", InfoCstmrSearchDetail.USERID);
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			break;

		}
	}

	/**
	 * Request codes 0 and 1 come from both the insert buttons and the list-item edits. Only
	 * RESULT_OK triggers a reload, and only the matching flag is set; a completed search has
	 * already cleared the other flag, so one list is fetched.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		case 0: // From InfoEduRegPopup
			if (resultCode == RESULT_OK) {
				// 재조회 허용 ON
				eduRevFlag = true;

				if (!FunctionClass
						.isNullOrBlank(InfoCstmrSearchDetail.CSTMRID)) {
					CareerInfo.viewId = R.id.btn_search;
					getSearchStart();
				}
			}
			break;

		case 1: // From InfoCareerRegPopup
			if (resultCode == RESULT_OK) {
				// 재조회 허용 ON
				careerRevFlag = true;

				if (!FunctionClass
						.isNullOrBlank(InfoCstmrSearchDetail.CSTMRID)) {
					CareerInfo.viewId = R.id.btn_search;
					getSearchStart();
				}
			}
			break;
		}
	}

}
