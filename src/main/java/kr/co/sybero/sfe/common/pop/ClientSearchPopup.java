/*
 * Runs a client search popup: the user types a name or a numeric code, a background thread queries
 * a web service, and the matching clients fill a list. Tapping a row hands that client back to the
 * caller and closes the popup. The int extra "GUBUN" holds the resource id of the calling screen
 * or button, and it decides the layout, the service URL and JSON keys, and how the pick is
 * returned. A search goes from getSearchStart to ThreadProcess.run, which builds a fresh adapter
 * off the main thread, then to a message on the main thread that installs that adapter. The static
 * GUBUN_FLAG carries the code-or-name mode from the buttons into the request URL.
 */
package kr.co.sybero.sfe.common.pop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.business.chart.ClientInfo;
import kr.co.sybero.sfe.business.chart.CustInfo;
import kr.co.sybero.sfe.business.chart.ManagerInfo;
import kr.co.sybero.sfe.business.chart.SapClientInfo;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.ssep.BestExamInsert;
import kr.co.sybero.sfe.ssep.RolePlayInsert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both the list click handler and the worker switch on INTENT_GUBUN, so a new caller id needs a
 * case in each, or it falls into the default URL and the default result intent.
 */
public class ClientSearchPopup extends Activity implements
		AdapterView.OnItemClickListener {

	public static final int DATE_DIALOG_ID = 0;

	/**
	 * Adapter bound to the list; ThreadProcess replaces this reference with its own newly built
	 * adapter, on the main thread, before each result is shown.
	 */
	private IconTextListAdapter adapter;
	private ProgressDialog mProgress;
	private ThreadProcess mThread;
	/**
	 * Resource id of the caller, compared against both layout ids and button ids; it is 0 when the
	 * extra is absent, which matches no case and so selects the default branches.
	 */
	private int INTENT_GUBUN;
	public String strUSERID;
	public String strsabun = "ALL";
	/**
	 * Searching user's id; it is the last path segment of every request URL and, on the
	 * client-code path, is copied into each row.
	 */
	private String USERID = "";
	private String USERNAME = "";
	// 검색기준(코드, 명)
	public static String GUBUN_FLAG = "NAME";
	String strJangClientid = "";

	/**
	 * Main-thread handler that ends a search: it always dismisses the progress dialog. What 0
	 * means the request and parsing finished, and what 1 means the request, the response shape or
	 * the parsing failed. A successful search with no matches still arrives as 0, which leaves an
	 * empty list without the toast.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			mProgress.dismiss();
			// For 0 the adapter is only bound; if binding throws, the error is logged instead of
			// crashing the popup.
			if (msg.what == 0) {
				try {
					((ListView) findViewById(R.id.client_search_listview))
							.setAdapter(adapter);
				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}
			} else {
				((ListView) findViewById(R.id.client_search_listview))
						.setAdapter(adapter);
				// For failure the adapter is rebound and refreshed, so the list shows exactly the
				// rows the worker added before it stopped, which may be none.
				adapter.notifyDataSetChanged();
				Toast.makeText(ClientSearchPopup.this,
						"조회결과가 없습니다.", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 타이틀바를 없앤다.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The static mode survives a closed popup, so it is reset to name search here to match the
		// layout's starting state each time the popup opens.
		GUBUN_FLAG = "NAME";
		Intent intent = getIntent();

		try {
			// getIntExtra returns 0 when "GUBUN" is absent; the catch below falls back to the
			// logged-in user only if reading the intent throws.
			INTENT_GUBUN = intent.getIntExtra("GUBUN", 0);
			USERID = intent.getStringExtra("USERID");
			USERNAME = intent.getStringExtra("USERNAME");

		} catch (Exception e) {
			INTENT_GUBUN = 0;
			USERID = Login._SFEG_USERVO.getUSERID();
			USERNAME = Login._SFEG_USERVO.getUSERNAME();
		}
		try {

			// Only the role-play and best-example callers use the richer client_search_popup
			// layout. ThreadProcess repeats this same test when it creates its adapter, so the two
			// tests must change together.
			if (INTENT_GUBUN == R.layout.role_play_insert_view
					|| INTENT_GUBUN == R.layout.best_exam_insert_view) {

				setContentView(R.layout.client_search_popup);
				// 어답터와 리스트뷰 설정
				adapter = new IconTextListAdapter(this,
						R.layout.client_search_popup);
			} else {
				setContentView(R.layout.client_search_popup_basic);
				// 어답터와 리스트뷰 설정
				adapter = new IconTextListAdapter(this,
						R.layout.client_search_popup_basic);
			}
			// 프로그래스 바 초기화
			mProgress = new ProgressDialog(this);

			// The client-code picker starts with an "ALL" row so the user can choose every client
			// without searching. Its positions 0 and 3 are "ALL", which the click handler returns
			// as CLIENT_CODE and USERID.
			if(INTENT_GUBUN == R.id.btn_client_code) {
				adapter.addItem(new IconTextItem("ALL", "전체거래처", "", "ALL", "", "true"));
				((ListView) findViewById(R.id.client_search_listview))
				.setAdapter(adapter);
			}
			
			((ListView) findViewById(R.id.client_search_listview))
					.setOnItemClickListener(this);
			
			if(INTENT_GUBUN == R.id.btn_conn_drug_store_insert) {
				Toast.makeText(this, "문전약국으로 추가 할 거래처를 선택하세요.", Toast.LENGTH_LONG).show();
			}

			// 닫기버튼리스너
			((ImageButton) findViewById(R.id.btn_back))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ClientSearchPopup.this.finish();
						}
					});

			// 거래처 코드 또는 상호별 조회 버튼 이벤트 (코드)
			((Button) findViewById(R.id.btn_search_code))
					.setOnClickListener(new View.OnClickListener() {
						// Code mode switches the keyboard to digits and makes the next search send
						// "CODE" as the mode segment of the URL; the colours only mirror the
						// selection.
						@Override
						public void onClick(View v) {
							// 버튼 배경화면 변경
							((Button) findViewById(R.id.btn_search_code))
									.setBackgroundResource(R.drawable.selector_search_button_click);
							((Button) findViewById(R.id.btn_search_code))
									.setTextColor(Color.WHITE);
							((Button) findViewById(R.id.btn_search_name))
									.setBackgroundResource(R.drawable.selector_search_button_name_noclicked);
							((Button) findViewById(R.id.btn_search_name))
									.setTextColor(Color.BLACK);
							((EditText) findViewById(R.id.edt_search_name))
									.setHint("코드를 입력하세요.");
							((EditText) findViewById(R.id.edt_search_name))
									.setInputType(InputType.TYPE_CLASS_NUMBER);
							GUBUN_FLAG = "CODE";
						}
					});
			((Button) findViewById(R.id.btn_search_name))
					.setOnClickListener(new View.OnClickListener() {
						// Name mode restores a text keyboard and sends "NAME", undoing exactly
						// what the code button changed.
						@Override
						public void onClick(View v) {
							((Button) findViewById(R.id.btn_search_code))
									.setBackgroundResource(R.drawable.selector_search_button_noclicked);
							((Button) findViewById(R.id.btn_search_code))
									.setTextColor(Color.BLACK);
							((Button) findViewById(R.id.btn_search_name))
									.setBackgroundResource(R.drawable.selector_search_button_name_click);
							((Button) findViewById(R.id.btn_search_name))
									.setTextColor(Color.WHITE);
							((EditText) findViewById(R.id.edt_search_name))
									.setHint("상호를 입력하세요.");
							((EditText) findViewById(R.id.edt_search_name))
									.setInputType(InputType.TYPE_CLASS_TEXT);
							GUBUN_FLAG = "NAME";
						}
					});
			// 거래처조회
			((LinearLayout) findViewById(R.id.btn_search))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							getSearchStart();
						}
					});

		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}
	}

	/**
	 * Copies fields of the tapped row to wherever the caller expects them, then always finishes.
	 * The positions depend on which worker branch built the row. Role-play and best-example rows
	 * are built from CLIENTID, CLIENT_NAME, DP_NAME, BLOCK_NAME, ADDRESS, CLIENT_GBN, CLIENT_TYPE,
	 * CLIENT_GBN_NAME, CLIENT_TYPE_NAME, DOCTOR_NUM and BED_QTY in that order, read back here as
	 * positions 0 to 10. Other rows hold code, name, address, user id and user name at 0 to 4.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (INTENT_GUBUN) {
		// 최고의 디테일 거래처 명,code 값 전달
		case R.layout.best_exam_insert_view:
			// This caller gets the choice through public static fields and static views of
			// BestExamInsert, which are dereferenced directly, so those views must already be set;
			// no result intent is set for this case.
			BestExamInsert.CLIENT_CODE = ((IconTextItem) adapter
					.getItem(position)).getData(0);
			BestExamInsert.CLIENT_NAME.setText(((IconTextItem) adapter
					.getItem(position)).getData(1));
			BestExamInsert.CLIENT_GBN = ((IconTextItem) adapter
					.getItem(position)).getData(5);
			BestExamInsert.CLIENT_GBN_NAME.setText(((IconTextItem) adapter
					.getItem(position)).getData(7));
			BestExamInsert.CLIENT_TYPE = ((IconTextItem) adapter
					.getItem(position)).getData(6);
			BestExamInsert.CLIENT_TYPE_NAME.setText(((IconTextItem) adapter
					.getItem(position)).getData(8));

			// Positions 9 and 10 are DOCTOR_NUM and BED_QTY, already turned into strings by the
			// worker with Integer.toString.
			BestExamInsert.DOCTOR_NUM.setText(((IconTextItem) adapter
					.getItem(position)).getData(9));
			BestExamInsert.BED_QTY.setText(((IconTextItem) adapter
					.getItem(position)).getData(10));
			break;

		// 롤플레이 거래처 명,code 값 전달
		case R.layout.role_play_insert_view:
			// Mirrors the best-example case field for field, writing into RolePlayInsert instead.
			RolePlayInsert.CLIENT_CODE = ((IconTextItem) adapter
					.getItem(position)).getData(0);
			RolePlayInsert.CLIENT_NAME.setText(((IconTextItem) adapter
					.getItem(position)).getData(1));
			RolePlayInsert.CLIENT_GBN = ((IconTextItem) adapter
					.getItem(position)).getData(5);
			RolePlayInsert.CLIENT_GBN_NAME.setText(((IconTextItem) adapter
					.getItem(position)).getData(7));
			RolePlayInsert.CLIENT_TYPE = ((IconTextItem) adapter
					.getItem(position)).getData(6);
			RolePlayInsert.CLIENT_TYPE_NAME.setText(((IconTextItem) adapter
					.getItem(position)).getData(8));
			RolePlayInsert.DOCTOR_NUM.setText(((IconTextItem) adapter
					.getItem(position)).getData(9));
			RolePlayInsert.BED_QTY.setText(((IconTextItem) adapter
					.getItem(position)).getData(10));
			break;

		case R.layout.client_info_view:
			// Here positions 3 and 4 come from CLIENT_USERID and USERNAME, which the default
			// worker branch puts into each row.
			ClientInfo.CLIENT_CODE = ((IconTextItem) adapter.getItem(position))
					.getData(0);
			ClientInfo.CLIENT_NAME = ((IconTextItem) adapter.getItem(position))
					.getData(1);
			ClientInfo.USERID = ((IconTextItem) adapter.getItem(position))
					.getData(3);
			ClientInfo.USERNAME = ((IconTextItem) adapter.getItem(position))
					.getData(4);
			// ClientInfo.isPopup is set only on this path, not on the customer, manager or SAP
			// paths below, which also fill ClientInfo.
			ClientInfo.isPopup = true;
			break;
		// 고객정보 전달
		case R.layout.cust_info_view:
			// The customer, manager and SAP cases write the client into their own screen's static
			// fields and then copy the same four values into ClientInfo's static fields.
			CustInfo.CLIENT_CODE = ((IconTextItem) adapter.getItem(position))
					.getData(0);
			CustInfo.CLIENT_NAME = ((IconTextItem) adapter.getItem(position))
					.getData(1);
			CustInfo.USERID = ((IconTextItem) adapter.getItem(position))
					.getData(3);
			CustInfo.USERNAME = ((IconTextItem) adapter.getItem(position))
					.getData(4);

			// 거래처보기 추가
			ClientInfo.CLIENT_CODE = ((IconTextItem) adapter.getItem(position))
					.getData(0);
			ClientInfo.CLIENT_NAME = ((IconTextItem) adapter.getItem(position))
					.getData(1);
			ClientInfo.USERID = ((IconTextItem) adapter.getItem(position))
					.getData(3);
			ClientInfo.USERNAME = ((IconTextItem) adapter.getItem(position))
					.getData(4);
			break;
		// 담당자정보 전달
		case R.layout.manager_info_view:
			ManagerInfo.CLIENT_CODE = ((IconTextItem) adapter.getItem(position))
					.getData(0);
			ManagerInfo.CLIENT_NAME = ((IconTextItem) adapter.getItem(position))
					.getData(1);
			ManagerInfo.USERID = ((IconTextItem) adapter.getItem(position))
					.getData(3);
			ManagerInfo.USERNAME = ((IconTextItem) adapter.getItem(position))
					.getData(4);

			// 거래처보기 추가
			ClientInfo.CLIENT_CODE = ((IconTextItem) adapter.getItem(position))
					.getData(0);
			ClientInfo.CLIENT_NAME = ((IconTextItem) adapter.getItem(position))
					.getData(1);
			ClientInfo.USERID = ((IconTextItem) adapter.getItem(position))
					.getData(3);
			ClientInfo.USERNAME = ((IconTextItem) adapter.getItem(position))
					.getData(4);
			break;
		case R.layout.sap_client_info_view:
			SapClientInfo.CLIENT_CODE = ((IconTextItem) adapter
					.getItem(position)).getData(0);
			SapClientInfo.CLIENT_NAME = ((IconTextItem) adapter
					.getItem(position)).getData(1);
			SapClientInfo.USERID = ((IconTextItem) adapter.getItem(position))
					.getData(3);
			SapClientInfo.USERNAME = ((IconTextItem) adapter.getItem(position))
					.getData(4);

			// 거래처보기 추가
			ClientInfo.CLIENT_CODE = ((IconTextItem) adapter.getItem(position))
					.getData(0);
			ClientInfo.CLIENT_NAME = ((IconTextItem) adapter.getItem(position))
					.getData(1);
			ClientInfo.USERID = ((IconTextItem) adapter.getItem(position))
					.getData(3);
			ClientInfo.USERNAME = ((IconTextItem) adapter.getItem(position))
					.getData(4);
			break;
		// The client-code button path returns its choice as a result intent instead of static
		// fields. Picking the seeded "ALL" row returns CLIENT_CODE "ALL", USERID "ALL" and an
		// empty USERNAME.
		case R.id.btn_client_code:
			// 거래처코드리스트에서 선택하면 입력란에 자동으로 입력하고 화면을 없애준다.
			Log.e("CLIENT_CODE", ((IconTextItem) adapter.getItem(position)).getData(0));
			Log.e("CLIENT_NAME", ((IconTextItem) adapter.getItem(position)).getData(1));
			Log.e("USERID", ((IconTextItem) adapter.getItem(position)).getData(3));
			Log.e("USERNAME", ((IconTextItem) adapter.getItem(position)).getData(4));
			//값 반환
			Intent intent = new Intent();
			intent.putExtra("CLIENT_CODE", ((IconTextItem) adapter
					.getItem(position)).getData(0));
			intent.putExtra("CLIENT_NAME", ((IconTextItem) adapter
					.getItem(position)).getData(1));
			intent.putExtra("USERID", ((IconTextItem) adapter
					.getItem(position)).getData(3));
			intent.putExtra("USERNAME", ((IconTextItem) adapter
					.getItem(position)).getData(4));
			setResult(RESULT_OK, intent);
			break;
			
		// The drug-store and my-client callers need only code and name, so their result intents
		// carry just those two extras.
		case R.id.btn_conn_drug_store_insert:
			//값 반환
			Intent conn_intent = new Intent();
			conn_intent.putExtra("CLIENT_CODE", ((IconTextItem) adapter
					.getItem(position)).getData(0));
			conn_intent.putExtra("CLIENT_NAME", ((IconTextItem) adapter
					.getItem(position)).getData(1));
			setResult(RESULT_OK, conn_intent);
			break;
			
		case R.id.btn_client_code_info_cstmr: //내거래처
			//값 반환
			Intent intent2 = new Intent();
			intent2.putExtra("CLIENT_CODE", ((IconTextItem) adapter
					.getItem(position)).getData(0));
			intent2.putExtra("CLIENT_NAME", ((IconTextItem) adapter
					.getItem(position)).getData(1));
			setResult(RESULT_OK, intent2);
			break;

		// Any other caller, including INTENT_GUBUN 0, gets all four extras under the same keys as
		// the client-code path.
		default:
			// 거래처코드리스트에서 선택하면 입력란에 자동으로 입력하고 화면을 없애준다.
			
			//값 반환
			Intent intent3 = new Intent();
			intent3.putExtra("CLIENT_CODE", ((IconTextItem) adapter
					.getItem(position)).getData(0));
			intent3.putExtra("CLIENT_NAME", ((IconTextItem) adapter
					.getItem(position)).getData(1));
			intent3.putExtra("USERID", ((IconTextItem) adapter
					.getItem(position)).getData(3));
			intent3.putExtra("USERNAME", ((IconTextItem) adapter
					.getItem(position)).getData(4));
			setResult(RESULT_OK, intent3);
			break;
		}
		// Every branch ends here, so one tap always closes the popup. The static-field cases set
		// no result, so a caller waiting for one sees RESULT_CANCELED.
		finish();
	}

	/**
	 * Starts a search. Without a network it only shows a toast; otherwise it shows a progress
	 * dialog and launches a new ThreadProcess, whose result message dismisses that dialog.
	 */
	public void getSearchStart() {
		if (FunctionClass.getNetworkState(ClientSearchPopup.this) == false) {
			Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		} else {
			// 조회로직 쓰레드로 시작
			mProgress.setMessage("잠시만 기다려주세요....");
			// Back cannot close the dialog during a search; the cancel button makes it cancelable
			// and drops the thread reference.
			mProgress.setCancelable(false);
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mProgress.setCancelable(true);
					mThread = null;
				}
			});
			mProgress.show();

			// A previous worker that is still referenced and running is interrupted before the new
			// one starts. Workers whose reference was cleared by cancel, onPause or onStop are not
			// reached here.
			if (mThread != null && mThread.isAlive()) {
				mThread.interrupt();
			}
			// The thread is constructed here on the main thread, so the Handler it creates is tied
			// to the main looper and its result callback runs there.
			mThread = new ThreadProcess();
			mThread.start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only the reference is dropped on stop and pause; the search itself is left running.
		mThread = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mThread = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The first back-press event finishes the popup, repeats from a held key are ignored,
			// and the event still goes on to the superclass.
			if (event.getRepeatCount() == 0)
				finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Worker that performs one search: it reads the search box, builds the URL for the caller's
	 * branch, fetches JSON, fills its own adapter and posts 0 or 1. Each search uses a new
	 * instance, so its adapter starts empty.
	 */
	private class ThreadProcess extends Thread {
		private JSONObject json;

		private JSONArray mJsonarr;

		private Boolean EX_GUBUN_FLAG = true;

		private String strJsonGubun = "";
		private String addr = "";
		private String NAME = "";
		private String strJsonGubun2 = "";

		// Rows are built here off the main thread; the list adapter is replaced on the main
		// thread just before the result message is handled.
		private IconTextListAdapter adapter = new IconTextListAdapter(
				ClientSearchPopup.this,
				(INTENT_GUBUN == R.layout.role_play_insert_view
						|| INTENT_GUBUN == R.layout.best_exam_insert_view) ? R.layout.client_search_popup
						: R.layout.client_search_popup_basic);

		/**
		 * This handler is created when the worker is constructed in getSearchStart on the main
		 * thread, so the callback runs on the main thread. It installs the worker's adapter into
		 * the activity, then hands the message to the activity handler to dismiss the dialog and
		 * bind the list. Message 1 installs the adapter too.
		 */
		private Handler mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				ClientSearchPopup.this.adapter = adapter;
				ClientSearchPopup.this.mHandler.handleMessage(msg);
				return true;
			}
		});

		@Override
		public void run() {
			try {

				if (adapter.mItems != null) {
					adapter.mItems.clear();
				}

				switch (INTENT_GUBUN) {
				case R.layout.best_exam_insert_view:
					// A blank search box is sent as "ALL"; this branch does not trim the text,
					// unlike the client-code branch.
					if (FunctionClass
							.isNullOrBlank(((EditText) findViewById(R.id.edt_search_name))
									.getText().toString()))
						NAME = "ALL";
					else
						NAME = ((EditText) findViewById(R.id.edt_search_name))
								.getText().toString();

					// Example: "1234" typed in code mode builds findActClientSSEP + "1234/CODE/" +
					// MANAGER_GBN + "/" + ORGEH + "/" + USERID. Uri.encode keeps a slash or space
					// in the typed text from splitting the path.
					addr = WebServiceUrl.findActClientSSEP
							+ Uri.encode(NAME)
							+ "/"
							+ GUBUN_FLAG
							+ "/"
							+ Login._SFEG_USERVO.getMANAGER_GBN()
							+ "/"
							+ Login._SFEG_USERVO.getORGEH()
							+ "/"
							+ USERID;
					// If connect2 returns null, json.getString throws a NullPointerException,
					// which the JSONException handlers below do not catch, so the outer catch
					// posts 1.
					json = JsonClient.connect2(addr);

					// clientCstmrListVO may hold an object or an array. An object is wrapped in
					// brackets so that one match parses as a one-element array, an array string is
					// used as it is, and anything else posts 1.
					try {
						new JSONObject(json.getString("clientCstmrListVO"));
						strJsonGubun2 = "["
								+ json.getString("clientCstmrListVO") + "]";
					} catch (JSONException e) {
						// 다음에 파싱할 JSON이 JSON배열임
						try {
							new JSONArray(json.getString("clientCstmrListVO"));
							strJsonGubun2 = json
									.getString("clientCstmrListVO");
						} catch (Exception e2) {
							// 서버오류
							mHandler.sendEmptyMessage(1);
							// This break leaves the switch, so run ends after the failure message
							// and message 0 is not sent.
							break;
						}
					}

					mJsonarr = new JSONArray(strJsonGubun2);

					// A missing key, or a DOCTOR_NUM or BED_QTY value that is not numeric, makes
					// getString or getInt throw; that ends the loop through the outer catch with
					// message 1.
					for (int i = 0; i < mJsonarr.length(); i++) {
						adapter.addItem(new IconTextItem(mJsonarr
								.getJSONObject(i).getString("CLIENTID"),
								mJsonarr.getJSONObject(i).getString(
										"CLIENT_NAME"), mJsonarr
										.getJSONObject(i).getString(
												"DP_NAME"), mJsonarr
										.getJSONObject(i).getString(
												"BLOCK_NAME"),
								(FunctionClass.isNullOrBlank(mJsonarr
										.getJSONObject(i).getString(
												"ADDRESS").trim()) ? "" : mJsonarr
										.getJSONObject(i)
										.getString("ADDRESS").trim()),
								mJsonarr.getJSONObject(i).getString(
										"CLIENT_GBN"),
								mJsonarr.getJSONObject(i).getString(
										"CLIENT_TYPE"), mJsonarr
										.getJSONObject(i).getString(
												"CLIENT_GBN_NAME"),
								mJsonarr.getJSONObject(i).getString(
										"CLIENT_TYPE_NAME"), Integer
										.toString(mJsonarr.getJSONObject(i)
												.getInt("DOCTOR_NUM")),
								Integer.toString(mJsonarr
										.getJSONObject(i)
										.getInt("BED_QTY")),

								FunctionClass.getListItemColorFlag(i)));
					}

					mHandler.sendEmptyMessage(0);
					break;

				// Sends the same request and builds the same eleven-field rows as the best-example
				// branch.
				case R.layout.role_play_insert_view:
					if (FunctionClass
							.isNullOrBlank(((EditText) findViewById(R.id.edt_search_name))
									.getText().toString()))
						NAME = "ALL";
					else
						NAME = ((EditText) findViewById(R.id.edt_search_name))
								.getText().toString();

					addr = WebServiceUrl.findActClientSSEP
							+ Uri.encode(NAME)
							+ "/"
							+ GUBUN_FLAG
							+ "/"
							+ Login._SFEG_USERVO.getMANAGER_GBN()
							+ "/"
							+ Login._SFEG_USERVO.getORGEH()
							+ "/"
							+ USERID;
					json = JsonClient.connect2(addr);

					try {
						new JSONObject(json.getString("clientCstmrListVO"));
						strJsonGubun2 = "["
								+ json.getString("clientCstmrListVO") + "]";
					} catch (JSONException e) {
						// 다음에 파싱할 JSON이 JSON배열임
						try {
							new JSONArray(json.getString("clientCstmrListVO"));
							strJsonGubun2 = json
									.getString("clientCstmrListVO");
						} catch (Exception e2) {
							// 서버오류
							mHandler.sendEmptyMessage(1);
							break;
						}
					}

					mJsonarr = new JSONArray(strJsonGubun2);

					for (int i = 0; i < mJsonarr.length(); i++) {
						adapter.addItem(new IconTextItem(mJsonarr
								.getJSONObject(i).getString("CLIENTID"),
								mJsonarr.getJSONObject(i).getString(
										"CLIENT_NAME"), mJsonarr
										.getJSONObject(i).getString(
												"DP_NAME"), mJsonarr
										.getJSONObject(i).getString(
												"BLOCK_NAME"),
								(FunctionClass.isNullOrBlank(mJsonarr
										.getJSONObject(i).getString(
												"ADDRESS").trim()) ? "" : mJsonarr
										.getJSONObject(i)
										.getString("ADDRESS").trim()),
								mJsonarr.getJSONObject(i).getString(
										"CLIENT_GBN"),
								mJsonarr.getJSONObject(i).getString(
										"CLIENT_TYPE"), mJsonarr
										.getJSONObject(i).getString(
												"CLIENT_GBN_NAME"),
								mJsonarr.getJSONObject(i).getString(
										"CLIENT_TYPE_NAME"), Integer
										.toString(mJsonarr.getJSONObject(i)
												.getInt("DOCTOR_NUM")),
								Integer.toString(mJsonarr
										.getJSONObject(i)
										.getInt("BED_QTY")),

								FunctionClass.getListItemColorFlag(i)));

					}

					mHandler.sendEmptyMessage(0);
					break;

				// Both the won-jang screen and the client-code button query findClient2 with only
				// the name, mode and USERID segments, and read cardClientListVO rows keyed KUNNR
				// and NAME1.
				case R.layout.client_won_jang_view:
				case R.id.btn_client_code:
					
					// The "ALL" row is added again because this adapter is new. When the server
					// returns any rows the list is cleared below, so this row survives only when
					// the result is empty.
					if(INTENT_GUBUN == R.id.btn_client_code) {
						adapter.addItem(new IconTextItem("ALL", "전체거래처", "", "ALL", "", "true"));
					}
					
					// 사용자가 입력한 상호
					if (FunctionClass
							.isNullOrBlank(((EditText) findViewById(R.id.edt_search_name))
									.getText().toString()))
						NAME = "ALL";
					else
						NAME = ((EditText) findViewById(R.id.edt_search_name))
								.getText().toString().trim();

					// Example: " abc " typed in name mode is trimmed to "abc", giving findClient2
					// + "abc/NAME/" + USERID.
					String strAddr = WebServiceUrl.findClient2
							+ Uri.encode(NAME)
							+ "/"
							+ GUBUN_FLAG
							+ "/" + USERID;
					Log.e("addr", strAddr);
					json = JsonClient.connect2(strAddr);
					// A null or key-less response posts 1 before any parsing is tried.
					if (json == null || json.length() == 0) {
						mHandler.sendEmptyMessage(1);
						break;
					}
					try {
						new JSONObject(json.getString("cardClientListVO"));
						strJsonGubun2 = "["
								+ json.getString("cardClientListVO") + "]";
					} catch (JSONException e) {
						// 다음에 파싱할 JSON이 JSON배열임
						try {
							new JSONArray(json.getString("cardClientListVO"));
							strJsonGubun2 = json
									.getString("cardClientListVO");
						} catch (Exception e2) {
							// 서버오류
							mHandler.sendEmptyMessage(1);
							break;
						}
					}

					mJsonarr = new JSONArray(strJsonGubun2);

					// Clearing first removes the seeded "ALL" row, so the list holds only server
					// rows; an empty array skips this step and still posts 0.
					if (mJsonarr.length() > 0) {
						if (adapter.mItems != null) {
							adapter.mItems.clear();
						}

						for (int i = 0; i < mJsonarr.length(); i++) {
							JSONObject jsonObject = mJsonarr
									.getJSONObject(i);
							// Each row carries the popup's own USERID and USERNAME at positions 3
							// and 4, which the click handler returns to the caller.
							adapter.addItem(new IconTextItem(jsonObject
									.getString("KUNNR"), jsonObject
									.getString("NAME1"),
									(FunctionClass.isNullOrBlank(jsonObject
											.getString("ADDRESS").trim()) ? ""
											: jsonObject.getString(
													"ADDRESS").trim()),
									USERID, USERNAME, FunctionClass
											.getListItemColorFlag(i)));
						}
					}
					mHandler.sendEmptyMessage(0);
					break;

				// Every other caller, including INTENT_GUBUN 0, queries findActClient and builds
				// five-field rows from CLIENTID, CLIENT_NAME, ADDRESS, CLIENT_USERID and USERNAME.
				default:
					if (FunctionClass
							.isNullOrBlank(((EditText) findViewById(R.id.edt_search_name))
									.getText().toString()))
						NAME = "ALL";
					else
						NAME = ((EditText) findViewById(R.id.edt_search_name))
								.getText().toString();

					addr = WebServiceUrl.findActClient
							+ Uri.encode(NAME)
							+ "/"
							+ GUBUN_FLAG
							+ "/"
							+ Login._SFEG_USERVO.getMANAGER_GBN()
							+ "/"
							+ Login._SFEG_USERVO.getORGEH()
							+ "/"
							+ USERID;
					json = JsonClient.connect2(addr);

					try {
						new JSONObject(json.getString("clientCstmrListVO"));
						strJsonGubun2 = "["
								+ json.getString("clientCstmrListVO") + "]";
					} catch (JSONException e) {
						try {
							// A value that is not an object is passed straight on; new JSONArray
							// below rejects anything that is not an array, which reaches the outer
							// catch and message 1.
							strJsonGubun2 = json
									.getString("clientCstmrListVO");
						} catch (Exception e2) {
							// 서버오류
							mHandler.sendEmptyMessage(1);
							break;
						}
					}

					mJsonarr = new JSONArray(strJsonGubun2);

					for (int i = 0; i < mJsonarr.length(); i++) {
						adapter.addItem(new IconTextItem(mJsonarr
								.getJSONObject(i).getString("CLIENTID"),
								mJsonarr.getJSONObject(i).getString(
										"CLIENT_NAME"), mJsonarr
										.getJSONObject(i).getString(
												"ADDRESS"), mJsonarr
										.getJSONObject(i).getString(
												"CLIENT_USERID"), mJsonarr
										.getJSONObject(i).getString(
												"USERNAME"),
								FunctionClass.getListItemColorFlag(i)));

					}

					mHandler.sendEmptyMessage(0);
					break;
				}
			} catch (Exception e) {

				// Any other failure, such as a null response or a bad field, is logged and
				// reported to the main thread as message 1.
				Log.e("Exception", e.toString());
				mHandler.sendEmptyMessage(1);
			}
		}

	}
}
