/*
 * Shows the managers assigned to the currently selected customer as one tab of a customer chart,
 * and adds or removes them. Customer data comes from static fields of InfoCstmrSearchDetail. A
 * click stores its view id in the static viewId, then getSearchStart shows a progress dialog and
 * starts a ThreadProcess that either fetches the list, posts a delete or posts an insert. The
 * worker reports to mHandler with message 0 or 1, and the handler binds the list or parses RESULT
 * and shows a dialog. viewId, adapter, RESULT and strUSERID are shared between the UI thread and
 * the worker with no locking.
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
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;
import kr.co.sybero.sfe.info.InfoCstmrSearchDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoManager extends Activity implements View.OnClickListener {
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;
	/**
	 * Static, so the single progress dialog created in onCreate is the one the handler dismisses
	 * whatever message arrives.
	 */
	public static ProgressDialog mProgress;
	private CheckTextListAdapter adapter;
	private ThreadProcess mThread;
	/**
	 * Selects the branch taken by both ThreadProcess.run and mHandler, so it must be set before
	 * getSearchStart and must not change until the handler has run.
	 */
	public static int viewId;
	private JSONObject jsonReturn = new JSONObject();
	private int resultCount;
	private String RESULT;
	/**
	 * Holds the RESULT1 code and RESULT2 text parsed from the server's reply to an insert or
	 * delete.
	 */
	private String[] arResult = { "", "" };
	private String strErr = "";
	private String strUSERID = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_manager_view);
		ActionBar actionBar = getActionBar();
		if (actionBar != null) actionBar.hide();

		// Records this layout as the active chart tab in a static that other screens read.
		InfoCstmrSearchDetail.ACT_CHART_TAB = R.layout.info_manager_view;
		((TextView) findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME() + "(" + Login._SFEG_USERVO.getUSERID() + ")");

		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		mProgress = new ProgressDialog(this);
		FunctionClass.getChildViews(this, (LinearLayout) findViewById(R.id.info_manager_view_root));
		((TextView) findViewById(R.id.tv_client_name)).setText("[" + InfoCstmrSearchDetail.CLIENT_NAME);
		((TextView) findViewById(R.id.tv_manager_name)).setText(InfoCstmrSearchDetail.USERNAME + "]");
		((LinearLayout) findViewById(R.id.linearLayout_info_manager_btn)).setVisibility(View.GONE);

		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_search)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_basic_info)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_tendency_info)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_career)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_prod_info)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_act_history)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_opportunity_history)).setOnClickListener(this);
		((Button) findViewById(R.id.tab_manager)).setOnClickListener(this);

		// Loads the list at once only when a customer id is present; otherwise the list stays
		// empty until a search is started.
		if (!FunctionClass.isNullOrBlank(InfoCstmrSearchDetail.CSTMRID)) {
			viewId = R.id.btn_search;
			getSearchStart();
		}
	}

	/**
	 * Swaps in a new empty adapter so rows from an earlier load are not left on screen after a
	 * failed request.
	 */
	private void listViewClear() {
		adapter = new CheckTextListAdapter(this, R.id.info_manager_listview);
		((ListView) findViewById(R.id.info_manager_listview)).setAdapter(adapter);
    }

	/**
	 * Returns true when either the Wi-Fi or the mobile connection reports connected.
	 */
	public boolean getNetworkState() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (wifi.isConnected() || mobile.isConnected()) return true;
		else return false;
	}

	protected void onStop() {
		super.onStop();
	}
	protected void onPause() {
		super.onPause();
	}
	/**
	 * Rewrites the header on every return to this screen, because the static customer and manager
	 * names may have changed while it was in the background.
	 */
	protected void onResume() {
		super.onResume();
		InfoCstmrSearchDetail.ACT_CHART_TAB = R.layout.info_manager_view;
		((TextView) findViewById(R.id.tv_client_name)).setText("[" + InfoCstmrSearchDetail.CLIENT_NAME);
		((TextView) findViewById(R.id.tv_manager_name)).setText(InfoCstmrSearchDetail.USERNAME + "]");
	}

	/**
	 * With no network only a toast is shown: viewId is left as set and no thread starts.
	 */
	public void getSearchStart() {
		if (!FunctionClass.getNetworkState(this)) {
			Toast.makeText(InfoManager.this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		} else {
			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);
			// The cancel button only drops the mThread reference; a thread already running is not
			// stopped, and its result still reaches mHandler.
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mProgress.setCancelable(true);
					if (mThread != null) mThread = null;
				}
			});
			mProgress.show();
			// The new thread captures the old mThread in mPrev while it is being constructed,
			// which is before this assignment replaces it.
			mThread = new ThreadProcess();
			mThread.start();
		}
	}

	/**
	 * Finishes this screen and brings MenuView forward with CLEAR_TOP and SINGLE_TOP, passing KILL
	 * in the KILL_ACT extra.
	 */
	private void close(boolean KILL) {
		InfoManager.this.finish();
		Intent intent = new Intent(InfoManager.this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		InfoManager.this.startActivity(intent);
	}

	/**
	 * Back asks for confirmation only on the first press; repeats from a held key are consumed
	 * with no dialog. On confirm it either finishes when INTENT_FLAG is set or returns to MenuView
	 * through close.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (event.getRepeatCount() == 0) {
					AlertDialog.Builder aDialog = new AlertDialog.Builder(InfoManager.this);
					aDialog.setTitle("고객정보 창을 닫으시겠습니까?");
					aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (InfoCstmrSearchDetail.INTENT_FLAG) {
								InfoCstmrSearchDetail.finishFLAG = true;
								InfoManager.this.finish();
							} else close(false);
						}
					});
					aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					AlertDialog ad = aDialog.create();
					ad.show();
				}
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Stored before the switch, so every click, tab clicks included, overwrites the id the
		// worker and handler branch on.
		viewId = v.getId();
		Intent intent;
		switch (viewId) {
		case R.id.btn_home:
			FunctionClass.btnLogoutHome(this, false, false);
			break;
		case R.id.btn_logout:
			FunctionClass.btnLogoutHome(this,true,true);
			break;
		case R.id.btn_back:
			if (InfoCstmrSearchDetail.INTENT_FLAG) {
				InfoCstmrSearchDetail.finishFLAG = true;
				InfoManager.this.finish();
			} else close(false);
			break;
		// Each tab case starts its target activity with a fade and then finishes this one, so this
		// tab is not kept under the new one.
		case R.id.tab_basic_info:
			InfoCstmrSearchDetail.finishFLAG = false;
			intent = new Intent(this, InfoCstmrSearchDetail.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			InfoManager.this.finish();
			break;
		// Already on this tab, so the click does nothing.
		case R.id.tab_manager:
			break;
		case R.id.tab_tendency_info:
			intent = new Intent(this, TendencyInfo.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			InfoManager.this.finish();
			break;
		case R.id.tab_career:
			intent = new Intent(this, CareerInfo.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			InfoManager.this.finish();
			break;
		case R.id.tab_prod_info:
			intent = new Intent(this, ProdInfo.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			InfoManager.this.finish();
			break;
		case R.id.tab_act_history:
			intent = new Intent(this, InfoActHistory.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			InfoManager.this.finish();
			break;
		case R.id.tab_opportunity_history:
			intent = new Intent(this, OpportunityHistory.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			InfoManager.this.finish();
			break;
		case R.id.btn_search:
			getSearchStart();
			break;
		// Counts checked boxes among the child rows the ListView currently holds, not all adapter
		// items. For example, with three rows shown and one checked, CNT is 1 and the delete
		// request starts; with none checked a message is shown instead.
		case R.id.btn_info_manager_delete:
			int listCount = 0;
			int CNT = 0;
			listCount = ((ListView) findViewById(R.id.info_manager_listview))
					.getChildCount();
			CheckBox cb;
			for (int i = 0; i < listCount; i++) {
				cb = (CheckBox) ((ListView) findViewById(R.id.info_manager_listview))
						.getChildAt(i).findViewById(R.id.check);
				if (cb.isChecked()) CNT++;
			}
			if (CNT == 0) {
				new AlertDialog.Builder(InfoManager.this)
						.setMessage("삭제할 항목이 없습니다.").setPositiveButton("확인", null)
						.show();
			} else getSearchStart();
			break;
		// Opens the manager picker with request code 0 and this layout's id as GUBUN; the chosen
		// user comes back through onActivityResult.
		case R.id.btn_info_manager_insert:
			if (FunctionClass.isNullOrBlank(InfoCstmrSearchDetail.CSTMRID)) {
				new AlertDialog.Builder(InfoManager.this)
						.setMessage("고객이 선택되어 있지 않습니다. 고객을 먼저 선택하세요.")
						.setPositiveButton("확인", null).show();
			} else {
				intent = new Intent(InfoManager.this, ManagerSearchPopup.class);
				intent.putExtra("GUBUN", R.layout.info_manager_view);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on request 0 with RESULT_OK, and starts the insert only when both the customer
		// id and the returned USERID are non-blank.
		switch (requestCode) {
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				strUSERID = data.getStringExtra("USERID");
				if (!FunctionClass.isNullOrBlank(InfoCstmrSearchDetail.CSTMRID)) {
					if (!FunctionClass.isNullOrBlank(strUSERID)) {
						viewId = R.id.btn_info_manager_insert;
						getSearchStart();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Worker for one request; the branch it takes is read from viewId when run begins.
	 */
	private class ThreadProcess extends Thread {
		private Boolean EX_GUBUN_FLAG = true;
		private JSONArray mJsonarr;
		private JSONObject json;
		CheckBox cb;
		JSONArray regItemList;
		int listCount;
		JSONObject regItem;

		/**
		 * Interrupting a still-running previous thread only takes effect if that thread checks or
		 * blocks interruptibly.
		 */
		private final Thread mPrev = mThread;
		public void run() {
			try {
				if (mPrev != null && mPrev.isAlive()) mPrev.interrupt();
				switch (viewId) {
					case R.id.btn_search: {
						// Rows are built into a fresh adapter that the handler attaches to the
						// list on the UI thread.
						adapter = new CheckTextListAdapter(InfoManager.this,
								R.id.info_manager_listview);
						try {
							json = JsonClient
									.connect2(WebServiceUrl.findInfoSelectManagerList + InfoCstmrSearchDetail.CSTMRID);

							// a single manager comes back as an object, several as an array
							try {
								// This parse is used only to test the shape; a string holding an
								// array fails to parse as an object, which sets the flag to false.
								new JSONObject(json.getString("infoSelectManagerListVO"));
                                EX_GUBUN_FLAG = true;
							} catch (JSONException e) {
                                EX_GUBUN_FLAG = false;
							}
							if (EX_GUBUN_FLAG) {
								JSONObject sfecCSTMR = new JSONObject(json.getString("infoSelectManagerListVO"));
								Log.e("infoSelectManagerListVO", sfecCSTMR.toString());
								// A single manager row gets the fixed flag "true", while rows from
								// an array take FunctionClass.getListItemColorFlag(i).
								adapter.addItem(new IconTextItem("false", sfecCSTMR
										.getString("CSTMR_USERID"), sfecCSTMR.getString("USERNAME"),
										sfecCSTMR.getString("ZZJKC1"), sfecCSTMR.getString("STEXT"),
										sfecCSTMR.getString("CREATED"), sfecCSTMR
										.getString("CREATEDBY_NM"), "true"));
							}else if(!(json.length()==0)){
								JSONArray sfecCSTMR = new JSONArray(json.getString("infoSelectManagerListVO"));
								Log.e("infoSelectManagerListVO", sfecCSTMR.toString());
								for (int i = 0; i < sfecCSTMR.length(); i++) {
									adapter.addItem(new IconTextItem("false", sfecCSTMR.getJSONObject(i)
								.getString("CSTMR_USERID"), sfecCSTMR.getJSONObject(i)
								.getString("USERNAME"), sfecCSTMR.getJSONObject(i)
								.getString("ZZJKC1"), sfecCSTMR.getJSONObject(i)
								.getString("STEXT"), sfecCSTMR.getJSONObject(i).getString(
								"CREATED"), sfecCSTMR.getJSONObject(i).getString(
								"CREATEDBY_NM"), FunctionClass.getListItemColorFlag(i)));
								}
							}
						} catch (Exception e) {
							// A failed fetch is only logged; the run still sends message 0, so the
							// handler shows whatever rows were added, possibly none.
							Log.e("managerSearchList err", e.toString());
						}
						break;
					}
					case R.id.btn_info_manager_delete: {
						try {
							// Child row i is paired with adapter item i; for each checked row, its
							// getData(1) value goes out as RESULT1 with the customer id as
							// RESULT2.
							listCount = ((ListView)findViewById(R.id.info_manager_listview)).getChildCount();
							regItemList = new JSONArray();
							json = new JSONObject();
							for (int i=0;i<listCount;i++) {
								regItem = new JSONObject();
								cb = (CheckBox) ((ListView) findViewById(R.id.info_manager_listview)).getChildAt(i).findViewById(R.id.check);
								if (cb.isChecked()) {
				                    regItem.put("RESULT1", adapter.getItem(i).getData(1));
									regItem.put("RESULT2", InfoCstmrSearchDetail.CSTMRID);
									regItemList.put(regItem);
								}
							}
							json.put("RETURN2List", regItemList);
							Log.e("managerDeleteList", regItemList.toString());
							Log.e("json.getString()", json.toString());
							// The raw reply string is kept in RESULT and parsed later by the
							// handler.
							RESULT=JsonClient.sendHttpPost(WebServiceUrl.InfoCstmrDeleteManager,json);
						} catch (Exception e) {
							Log.e("managerDeleteList err", e.toString());
							// After this failure message, run continues past the switch and also
							// sends message 0, so the handler runs twice.
							mHandler.sendEmptyMessage(1);
						}
						break;
					}
					case R.id.btn_info_manager_insert: {
						try {
							json = new JSONObject();
							regItemList = new JSONArray();
							// Runs exactly once, so the list sent always holds a single new
							// assignment.
							for (int i=0;i<1;i++) {
								regItem = new JSONObject();
								// A customer id that is not a valid int throws here and ends up in
								// the catch below.
								regItem.put("CSTMRID", Integer.parseInt(InfoCstmrSearchDetail.CSTMRID));
								regItem.put("CSTMR_USERID", strUSERID);
								regItem.put("CREATEDBY_NM", Login._SFEG_USERVO.getUSERNAME());
								regItemList.put(regItem);
							}
							json.put("infoSelectManagerList", regItemList);
							Log.e("managerInserteList", regItemList.toString());
							Log.e("json.getString()", json.toString());
							RESULT=JsonClient.sendHttpPost(WebServiceUrl.InfoCstmrInsertManager,json);
						} catch (Exception e) {
							Log.e("managerInserteList err", e.toString());
							mHandler.sendEmptyMessage(1);
						}
						break;
					}
				}
				mHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				Log.e("InfoManager Exception", e.toString());
				mHandler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Created on the UI thread, so handleMessage runs there and may touch views; the progress
	 * dialog is dismissed first for either message.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (mProgress != null) mProgress.dismiss();
			if (msg.what == 0) {
				try {
					switch (viewId) {
						case R.id.btn_search:
							((ListView) findViewById(R.id.info_manager_listview)).setAdapter(adapter);
							break;
						case R.id.btn_info_manager_delete: {
							// A reply that fails to parse, or lacks RESULT1 or RESULT2, throws
							// here and the catch below clears the list.
							jsonReturn = new JSONObject(RESULT);
			                resultCount = jsonReturn.length();
			                Log.e("jsonReturn", jsonReturn.toString());
							arResult[0] = jsonReturn.getString("RESULT1");
							arResult[1] = jsonReturn.getString("RESULT2");
			                if (resultCount == 0) {
								strErr = "등록 웹서비스 연결 실패";
								arResult[0] = "-10";
								new AlertDialog.Builder(InfoManager.this).setMessage(strErr).setPositiveButton("확인", null).show();
			                } else {
			                	Log.e("arResult[0]", arResult[0]);
			                	Log.e("arResult[1]", arResult[1]);
			                	// Only a RESULT1 of 1 counts as success: "1" shows the success
			                	// dialog, "0" shows the failure text with RESULT2 appended, and a
			                	// non-number throws into the catch.
			                	if (Integer.parseInt(arResult[0]) == 1) {
			            			new AlertDialog.Builder(InfoManager.this).setMessage("담당자 삭제에 성공했습니다.").setPositiveButton("확인", new DialogInterface.OnClickListener() {
			            				public void onClick(DialogInterface dialog, int which) {
			    							// Confirming the success dialog switches viewId back
			    							// to search and reloads the list from the server.
			    							viewId = R.id.btn_search;
			    							getSearchStart();
			            				}
			            			}).show();
			            		} else {
			            			new AlertDialog.Builder(InfoManager.this).setMessage("담당자 삭제에 실패했습니다.\n" + arResult[1]).setPositiveButton("확인", null).show();
			            		}
			                }
							break;
						}
						case R.id.btn_info_manager_insert: {
							jsonReturn = new JSONObject(RESULT);
			                resultCount = jsonReturn.length();
			                Log.e("jsonReturn", jsonReturn.toString());
							arResult[0] = jsonReturn.getString("RESULT1");
							arResult[1] = jsonReturn.getString("RESULT2");
			                if (resultCount == 0) {
								strErr = "등록 웹서비스 연결 실패";
								arResult[0] = "-10";
								new AlertDialog.Builder(InfoManager.this).setMessage(strErr).setPositiveButton("확인", null).show();
			                } else {
			                	Log.e("arResult[0]", arResult[0]);
			                	Log.e("arResult[1]", arResult[1]);
			                	if (Integer.parseInt(arResult[0]) == 1) {
			            			new AlertDialog.Builder(InfoManager.this).setMessage("담당자 등록에 성공했습니다.").setPositiveButton("확인", new DialogInterface.OnClickListener() {
			            				public void onClick(DialogInterface dialog, int which) {
			            					// Same reload after a successful insert, so the new
			            					// manager appears in the list.
			            					viewId = R.id.btn_search;
			    							getSearchStart();
			            				}
			            			}).show();
			            		} else {
			            			new AlertDialog.Builder(InfoManager.this).setMessage("담당자 등록에 실패했습니다.\n" + arResult[1]).setPositiveButton("확인", null).show();
			            		}
			                }
	    					break;
						}
					}
				} catch (Exception e) {
					listViewClear();
					Log.e("Exception", e.toString());
				}
			} else {
				// Message 1 means the worker failed: the list is emptied and the user is asked to
				// try again later.
				listViewClear();
				new AlertDialog.Builder(InfoManager.this).setMessage("잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
			}
		}
	};
}
