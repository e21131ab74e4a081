/*
 * Searches clients by name and manager code, querying a JSON web service on a worker thread and
 * showing the rows in a list. A click on the search button records its id in the static viewId,
 * clears the list, shows a progress dialog and starts a new ThreadProcess. The worker builds the
 * request from the on-screen fields, turns the reply into IconTextItem rows and posts message 0
 * with itself, or message 1 after putting text in strErr. The UI-thread handler either fills and
 * binds the shared adapter or shows the error. The manager button opens a popup whose result
 * replaces the manager code that the next search sends.
 */
package kr.co.sybero.sfe.info;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoClientSearch extends Activity implements View.OnClickListener {
	private Handler mHandler;

	private Context context;
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;

	/**
	 * Static and written at the start of every click, before the switch runs; both the worker and
	 * the handler branch on it, so rows are bound to the list only while it still holds the search
	 * button's id.
	 */
	public static int viewId;
	public static final int DATE_DIALOG_ID = 0;// 달력

	private IconTextListAdapter adapter;// 리스트뷰

	private ThreadProcess mThread;
	private ProgressDialog mProgress;
	/**
	 * Shared between threads: the worker writes the error text just before sending message 1, and
	 * the handler reads it when showing the dialog.
	 */
	private String strErr;

	private String strUSERID = "";
	private String strUSERNAME = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created on the UI thread, so messages run there. Message 0 carries the finished search,
		// whose rows are added to the adapter and bound. Any other value shows strErr.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Drops a result from any thread that is no longer the current mThread, such as a
				// search replaced by a newer one or cancelled from the dialog. Message 1 errors
				// carry no thread and are never filtered here.
				if (msg.what == 0 && msg.obj != mThread) {
					return;
				}
				mProgress.dismiss();
				if (msg.what == 0) {
					try {
						// The worker sends message 0 only after its loop has finished, so mRows is
						// complete when this reads it on the UI thread.
						for (IconTextItem item : ((ThreadProcess) msg.obj).mRows) {
							adapter.addItem(item);
						}
						switch (viewId) {
						case R.id.btn_info_client_search:
							ListView listView = (ListView) findViewById(R.id.info_client_listview);
							listView.setAdapter(adapter);
							break;
						}
					} catch (Exception e) {
						Log.e("Exception", e.toString());
						new AlertDialog.Builder(context).setMessage("조회 실패\n" + e.toString()).setPositiveButton("확인", null).show();
						listViewClear();
					}
				} else {
					new AlertDialog.Builder(context).setMessage(strErr).setPositiveButton("확인", null).show();
					listViewClear();
				}
			}
		};

		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_client_search_view);
		context = this;
		mProgress = new ProgressDialog(context);

		// 메뉴바 히든
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}

		FunctionClass.getChildViews(context, (LinearLayout) findViewById(R.id.info_client_search_view_root));

		// 상단버튼
		strUSERID = Login._SFEG_USERVO.getUSERID();
		strUSERNAME = Login._SFEG_USERVO.getUSERNAME();
		((TextView) findViewById(R.id.login_user)).setText(strUSERNAME + "(" + strUSERID + ")");

		((Button) findViewById(R.id.btn_manager_code)).setText(strUSERID);
		((TextView) findViewById(R.id.txt_manager_name)).setText(strUSERNAME);

		// 탭버튼 리스너 등록
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);

		((Button) findViewById(R.id.btn_info_client_search)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_manager_code)).setOnClickListener(this);

		// 리스트뷰
		adapter = new IconTextListAdapter(context, R.id.info_client_listview);

		// 로그 기록
		FunctionClass.menuLogReg(getClass().getName(), Login.bMenuLogUse);

	}

	// 리스트뷰 삭제 모든 아이템 지우지
	private void listViewClear() {

		// The handler appends with addItem rather than replacing the list, so this is called
		// before each search and after each failure to keep old rows from piling up.
		if (adapter.mItems != null) {
			adapter.mItems.clear();
			adapter.notifyDataSetChanged();
			ListView listView = (ListView) findViewById(R.id.info_client_listview);
			listView.setAdapter(adapter);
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


	// 조회 시작
	public void getSearchStart() {
		try {
			FunctionClass.doHideKeyBoard(this);// 키패드 내림
			// 인터넷 연결 여부 체크
			if (!FunctionClass.getNetworkState(context)) {
				Toast.makeText(context, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
			} else {
				mProgress.setMessage("잠시만 기다려주세요....");
				mProgress.setCancelable(false);
				// Cancelling sets mThread to null, so a later message 0 from the running worker
				// fails the identity check in the handler and is ignored.
				mProgress.setButton("취소", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mProgress.setCancelable(true);
						mThread = null;
					}
				});
				mProgress.show();
				// A search started while another is still running interrupts the old thread, and
				// the new mThread also makes the handler reject the old thread's result.
				if (mThread != null && mThread.isAlive()) {
					mThread.interrupt();// 스레드 인터럽트 걸기
				}
				mThread = new ThreadProcess();
				mThread.start();
			}
		} catch (Exception e) {
		}
	}

	// 화면을 닫고 메뉴 화면으로 이동
	private void close(boolean KILL) {
		// The clear-top and single-top flags bring an existing MenuView to the front instead of
		// stacking a new one, and the KILL flag is passed along as an extra.
		finish();
		Intent intent = new Intent(context, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// A repeat count of zero closes the screen only on the first back event of a held key;
			// the super call still runs afterwards.
			if (event.getRepeatCount() == 0) {
				close(false);
			}

			break;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		viewId = v.getId();

		try {
			switch (v.getId()) {
			case R.id.btn_home: // 홈
				FunctionClass.btnLogoutHome(this, false, false);
				break;
			case R.id.btn_logout: // 로그아웃
				FunctionClass.btnLogoutHome(this, true, true);
				break;
			case R.id.btn_back: // 뒤로가기
				finish();
				break;
			case R.id.btn_info_client_search:// 검색
				listViewClear();// 리스트뷰 지우고
				getSearchStart();// 조회 시작
				break;
			case R.id.btn_manager_code:
				Intent intent = new Intent(context,ManagerSearchPopup.class);
				// One specific user id sends a fixed GUBUN value. Every other user sends GUBUN 0
				// along with their own ZZJKC and ORGEH.
				if(Login._SFEG_USERVO.getUSERID().trim().equals("citdev")){
					intent.putExtra("GUBUN", 1030919);
				}else{
					intent.putExtra("GUBUN", 0);
					intent.putExtra("ZZJKC", Login._SFEG_USERVO.getZZJKC());
					intent.putExtra("ORGEH", Login._SFEG_USERVO.getORGEH());
				}
				startActivityForResult(intent, 0);
				break;
			default:
				break;
			}

		} catch (Exception e) {
			new AlertDialog.Builder(context).setMessage("조회 실패\n" + e.toString()).setPositiveButton("확인", null).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 matches the manager popup. Its USERID becomes the button text, which the
		// worker reads as the manager id on the next search.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				((Button) findViewById(R.id.btn_manager_code)).setText(data.getStringExtra("USERID"));
				((TextView) findViewById(R.id.txt_manager_name)).setText(data.getStringExtra("USERNAME"));
				break;
			}
		}
	}

	/**
	 * Each search creates a new instance with its own mRows, so rows from an old or cancelled
	 * thread never mix with the current result.
	 */
	private class ThreadProcess extends Thread {
		public boolean mQuit = true;
		private Boolean EX_GUBUN_FLAG = true;
		private JSONObject jsonConnect;
		private JSONArray mJsonarr1, mJsonarr2;
		private JSONObject json;
		private ArrayList<IconTextItem> mRows = new ArrayList<IconTextItem>();

		@Override
		public void run() {
			try {
				try {
					switch (viewId) {
					case R.id.btn_info_client_search:
						// 검색 조건 정리
						String strClientName = "";
						// The name is trimmed first, so an entry of only spaces becomes empty and
						// is sent as "ALL". The manager code below follows the same rule.
						strClientName = ((EditText) findViewById(R.id.edt_client_name)).getText().toString().trim();
						if (FunctionClass.isNullOrBlank(strClientName)) {
							strClientName = "ALL";
						}
						String strManagerId = "";
						strManagerId = ((Button) findViewById(R.id.btn_manager_code)).getText().toString().trim();
						if (FunctionClass.isNullOrBlank(strManagerId)) {
							strManagerId = "ALL";
						}

						// The path is base URL, then the encoded name, manager id, MANAGER_GBN and
						// ORGEH, separated by slashes. Only the name goes through Uri.encode, so
						// "A B" is sent as "A%20B".
						String addr = WebServiceUrl.findInfoClientList
								+ Uri.encode(strClientName) +"/"
								+ strManagerId+"/"
								+ Login._SFEG_USERVO.getMANAGER_GBN() + "/"
								+ Login._SFEG_USERVO.getORGEH();
								
						Log.e("addr", addr);

						jsonConnect = JsonClient.connect2(addr);
						Log.e("jsonConnect", jsonConnect.toString());
						// An empty reply object is treated as no results and reported through
						// message 1.
						if (jsonConnect == null || jsonConnect.length() == 0) {
							strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
							mQuit = true;
							mHandler.sendEmptyMessage(1);
						} else {
							Log.e("jsonConnect", jsonConnect.getString("infoClientListVO"));
							String strJsonGubun = "";
							// infoClientListVO can arrive as a single object or as an array. An
							// object is wrapped in brackets, so "{...}" becomes "[{...}]" and both
							// cases parse as a JSONArray. If it parses as neither, the search ends
							// with message 1.
							try {
								new JSONObject(
										jsonConnect.getString("infoClientListVO"));
								strJsonGubun = "[" + jsonConnect.getString("infoClientListVO") + "]";
							} catch (JSONException e) {
								try {
									new JSONArray(
											jsonConnect.getString("infoClientListVO"));
									strJsonGubun = jsonConnect.getString("infoClientListVO");
								} catch (Exception e2) {
									//조회 결과가 없습니다. - object 에도 array 에도 다 캐치됨!!
									strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
									mQuit = true;
									mHandler.sendEmptyMessage(1);
									return;
								}
							}
							mJsonarr1 = new JSONArray(strJsonGubun);
							if (mJsonarr1.length() > 0) {
								for (int i = 0; i < mJsonarr1.length(); i++) {
									json = mJsonarr1.getJSONObject(i);
									// The sixth field is always "false", and the last is a colour
									// flag taken from the row index i. Any missing key throws a
									// JSONException, which aborts the whole result.
									mRows.add(new IconTextItem(
											json.getString("CLIENTID"),	//0
											json.getString("CLIENT_NAME"),	//1
											json.getString("CLIENT_TYPE_NM"),	//2
											json.getString("DP_NAME"),	//3
											json.getString("CLIENT_STATUS_NM"),	//4
											"false",	//5
											json.getString("CLIENT_CLINIC_NM"),	//6
											json.getString("TEL_NO"),	//7
											json.getString("ADDRESS"),	//8
											json.getString("STEXT"),	//9
											json.getString("CLIENT_USERID"),	//10
											json.getString("CLIENT_USERNAME"),	//11
											json.getString("CREATED"),	//12
											json.getString("CREATEDBY"),	//13
											json.getString("UPDATED"),	//14
											json.getString("UPDATEDBY"),	//15
											FunctionClass.getListItemColorFlag(i)//16
											));

								}
								// Passing this as obj lets the handler compare the sender with
								// mThread.
								mHandler.obtainMessage(0, this).sendToTarget();
							} else {
								strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
								mQuit = true;
								mHandler.sendEmptyMessage(1);
							}
						}

						break;
					
					default:
						break;
					}
				} catch (JSONException e) {
					// A JSON parsing failure reports its raw message, while any other exception is
					// caught below and reported with the prefixed text.
					strErr = e.getMessage();
					mHandler.sendEmptyMessage(1);
				}

			} catch (Exception e) {
				Log.e("ActChartView Exception", e.toString());
				strErr = "조회 오류 : " + e.toString();
				mHandler.sendEmptyMessage(1);

			}
		}
	}

}
