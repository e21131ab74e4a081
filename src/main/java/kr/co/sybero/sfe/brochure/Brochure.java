/*
 * Shows three fixed brochure groups in an expandable list and lets the user drill down to single
 * brochures fetched from web services. On start an AsyncTask downloads the category list and
 * splits it by CODE into each group's child names and LCODE values. Tapping a child runs a
 * ThreadProcess that fetches that category's items into kind_search_listview. Tapping one of those
 * items runs another ThreadProcess that fetches brochure details into brochure_search_listview,
 * marking each one by whether its file already exists on external storage. The static viewId, set
 * just before each search, tells the thread which request to make; mThread links each thread to
 * the previous one so the newer interrupts the older, and mHandler hands results back on the main
 * thread.
 */
package kr.co.sybero.sfe.brochure;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.WebServiceUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the home, logout and back controls in the header all route to
 * onClick below.
 */
public class Brochure extends ExpandableListActivity implements
		OnClickListener {

	// private objects
	private File sdDir;
	/**
	 * Shared progress dialog; SetKindOfBrochure replaces it with a new instance in onPreExecute,
	 * and that instance is then reused by every later getSearchStart call.
	 */
	private ProgressDialog mProgress;
	/**
	 * Most recently started search thread; each new ThreadProcess reads it at construction as the
	 * predecessor it should interrupt.
	 */
	private ThreadProcess mThread;
	private JSONObject json;
	private JSONArray mJsonarr;
	private Context ctx;
	private IconTextListAdapter adapter;
	private IconTextListAdapter adapter2;
	private Intent intent;
	private QuickActionVertical qa;
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;
	/**
	 * Category rows from the last findBrochure call; cleared and refilled in the background task,
	 * then read on the main thread to build the child arrays.
	 */
	private ArrayList<EBROCHURE> _EBROCHURE_AL = new ArrayList<EBROCHURE>();

	// Group 문자열 배열 - parent
	private String arrGroupelements[] = { "처방의약품", "일반의약품", "메디컬뷰티" };
	/**
	 * Group codes in the same order as arrGroupelements; onPostExecute matches rows against the
	 * first two literally and puts every other code into the third group.
	 */
	private String arrGroupelementsCode[] = { "601001", "601002", "601003" };
	// 배열 - child
	private String arrChildelements[][] = new String[arrGroupelements.length][];
	/**
	 * Per group, the LCODE of each child, index-aligned with arrChildelements; onChildClick passes
	 * the selected entry to getSearchStart. Both inner arrays stay null until the category fetch
	 * succeeds.
	 */
	private String arrChildelementsCode[][] = new String[arrGroupelementsCode.length][];
	private DisplayMetrics metrics;
	private int width;
	/**
	 * viewId picks the next ThreadProcess request: equal to expListId means brochure details, any
	 * other value means the item list. It is copied when the thread object is built, so it must be
	 * set before getSearchStart.
	 */
	public static int viewId = 0;
	public static int expListId = 0;
	// ExpandableListView 인스턴스
	private ExpandableListView expList;
	private ExpAdapter _ExpAdapter;
	// 버튼
	public static View view;
	// 숫자표기
	public static DecimalFormat dec = new DecimalFormat("###,###,###,###");

	@SuppressLint("HandlerLeak")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.brochure_view);

		ctx = this;
		FunctionClass.menuLogReg(this.getClass().getName(), Login.bMenuLogUse);

		// Root for the local file check in ThreadProcess, which looks under SybeRo/E-Brochure
		// beneath it.
		sdDir = Environment.getExternalStorageDirectory();

		// 새 ExpAdapter 생성
		_ExpAdapter = new ExpAdapter(this, arrGroupelements, arrChildelements);

		// ExpandableListView 인스턴스 얻음
		expList = getExpandableListView();

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Feeds the group indicator bounds below: on a 1080-pixel-wide screen at density 3.0 the
		// arrow spans pixels 930 to 1050, that is 50 to 10 dips from the right edge.
		width = metrics.widthPixels;
		// 그룹 화살표 위치 오른쪽으로 잡음
		expList.setIndicatorBounds(width - GetPixelsFromDips(50), width
				- GetPixelsFromDips(10));

		// The child arrays are still null here; SetKindOfBrochure installs a new adapter once the
		// categories arrive.
		expList.setAdapter(_ExpAdapter);

		expListId = expList.getId();

		// 그룹 클릭 했을 경우 이벤트
		expList.setOnGroupExpandListener(new OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				Log.e("onGroupExpand", "OK");
			}
		});

		// 그룹 닫을 경우 이벤트
		expList.setOnGroupCollapseListener(new OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				Log.e("onGroupCollapse", "OK");
			}
		});

		// 차일드 클릭 했을 경우 이벤트
		expList.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Marks the search as an item-list fetch before the thread exists, since
				// ThreadProcess copies viewId in its field initializer.
				viewId = R.id.kind_search_listview;
				getSearchStart(arrChildelementsCode[groupPosition][childPosition]);
				Log.e("OnChildClickListener", arrChildelementsCode[groupPosition][childPosition]);
				return false;
			}
		});

		// Replaced in SetKindOfBrochure's onPreExecute before any search can use it.
		mProgress = new ProgressDialog(this);

		ActionBar actionBar = getActionBar();

		if (actionBar != null) {
			actionBar.hide();
		}

		FunctionClass.getChildViews(this,
				(LinearLayout) findViewById(R.id.brochure_root));

		((TextView) findViewById(R.id.login_user))
				.setText(Login._SFEG_USERVO.getUSERNAME() + "("
						+ Login._SFEG_USERVO.getUSERID() + ")");

		((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);

		((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);

		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);

		// Starts the asynchronous category fetch; the groups have no children until it finishes.
		SetKindOfBrochure();

	}

	/**
	 * Runs one search for KIND on a new ThreadProcess behind a non-cancelable progress dialog;
	 * with no network it only shows a toast and leaves both lists as they are.
	 */
	public void getSearchStart(String KIND) {

		if (FunctionClass.getNetworkState(Brochure.this)) {

			// 쓰레드 생성

			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);
			// Cancel only makes the dialog cancelable and clears mThread, so the next
			// ThreadProcess finds no predecessor to interrupt; a result from the running thread
			// can still reach mHandler.
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mProgress.setCancelable(true);
					mThread = null;
				}
			});

			mProgress.show();

			// mThread is assigned after construction, so the new thread's mPrev holds the previous
			// thread rather than itself.
			mThread = new ThreadProcess(KIND);
			mThread.start();

		} else {
			Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		}

	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			mProgress.dismiss();

			if (msg.what == 0) {
				try {
					ThreadProcess mResult = (ThreadProcess) msg.obj;
					// 데이터 찾기 결과 화면 활성화
					if (mResult.mViewId == expListId) {
						ListView list = (ListView) findViewById(R.id.brochure_search_listview);
						adapter = mResult.adapter;
						list.setAdapter(adapter);

					} else {

						// 특정 분류안에 자료만 별도 화면으로 출력 (예: 공지사항)
						ListView list = (ListView) findViewById(R.id.kind_search_listview);
						adapter2 = mResult.adapter2;
						list.setAdapter(adapter2);
						// 새 분류: 제품을 고르기 전이므로 이전 제품의 브로셔를 비운다
						((ListView) findViewById(R.id.brochure_search_listview)).setAdapter(null);

						// Tapping an item sets viewId to the expandable list's id, so the next
						// thread fetches brochure details for that item's getData(1) value.
						list.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								viewId = expList.getId();
								getSearchStart(((IconTextItem) adapter2
										.getItem(arg2)).getData(1));
								Log.e("OnChildClickListener", ((IconTextItem) adapter2
										.getItem(arg2)).getData(1));
							}
						});

					}

				} catch (Exception e) {
					// A failure while binding is only logged; the lists keep their previous
					// adapters.
					Log.e("Exception", e.toString());
				}
			} else {
				// Shown for message 1, which ThreadProcess sends when its request or parsing
				// throws.
				new AlertDialog.Builder(Brochure.this)
						.setMessage("잠시 후 다시 시도하세요.").setPositiveButton("확인", null)
						.show();
			}

		}
	};

	@Override
	protected void onStop() {
		super.onStop();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * Finishes this screen and brings MenuView to the front with CLEAR_TOP and SINGLE_TOP, passing
	 * KILL as the KILL_ACT extra.
	 */
	private void close(boolean KILL) {
		finish();
		Intent intent = new Intent(this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first press, not auto-repeats, calls btnFinish; the event is still passed
			// on to super.
			if (event.getRepeatCount() == 0) {

				FunctionClass.btnFinish(this, false);
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// The clicked view is stored in the static field before dispatching on its id.
		view = v;
		switch (view.getId()) {
		case R.id.btn_home:
			FunctionClass.btnLogoutHome(this, false, false);
			break;
		case R.id.btn_logout:
			FunctionClass.btnLogoutHome(this, true, true);
			break;

		case R.id.btn_back:
			FunctionClass.btnFinish(this, false);
			break;

		}

	}

	/**
	 * One background search. mViewId and mPrev are captured from viewId and mThread when it is
	 * constructed, so the caller must set both beforehand; the filled adapter travels back to the
	 * main thread as msg.obj.
	 */
	private class ThreadProcess extends Thread {

		private JSONArray mJsonarr;
		private JSONObject json = new JSONObject();
		private Boolean EX_GUBUN_FLAG = true;
		private String mKIND = "";
		private IconTextListAdapter adapter;
		private IconTextListAdapter adapter2;
		private int mViewId = viewId;
		private ThreadProcess mPrev = mThread;

		public ThreadProcess(String CODE) {
			this.mKIND = CODE;
		}

		public void run() {

			try {

				// 기존 쓰레드 일 경우, 현재 쓰레드 종료
				if (mPrev != null && mPrev.isAlive()) {
					// Interrupts the previous search if it is still running, then drops the
					// reference so older threads are not kept reachable through this one.
					mPrev.interrupt();
				}
				mPrev = null;

				// Detail request for a product code: each brochure becomes an item that carries
				// its local download state.
				if (mViewId == expListId) {

					json = JsonClient
							.connect2(WebServiceUrl.getBrochureDetail
									+ mKIND);

					Log.e("juso", WebServiceUrl.getBrochureDetail + mKIND);
					Log.e("json", json.toString());

					adapter = new IconTextListAdapter(Brochure.this, expListId);

					try {
						// sfeiBROCHURE arrives as either one object or an array, and parsing it as
						// an object decides which. A missing key also lands in the array branch,
						// where getString throws again and the outer catch sends message 1.
						new JSONObject(json.getString("sfeiBROCHURE"));
						EX_GUBUN_FLAG = true;
					} catch (JSONException e2) {
						EX_GUBUN_FLAG = false;
					}

					if (EX_GUBUN_FLAG) {

						JSONObject mJsonone = new JSONObject(
								json.getString("sfeiBROCHURE"));

						// mDOWN is "true" when the file is missing or unreadable, and the next
						// argument is always its opposite, so a readable file gives "false" then
						// "true".
						String mDOWN = "";

						// A brochure counts as already on the device when <external
						// storage>/SybeRo/E-Brochure/<BROCH_FILE_REALNAME> is a readable
						// file.
						File fChange = new File(sdDir.getPath()
								+ "/SybeRo/E-Brochure" + "/"
								+ mJsonone.getString("BROCH_FILE_REALNAME"));

						// 해당화일 읽을 수 있는 상태
						if (fChange.exists() && (fChange.isFile())
								&& (fChange.canRead())) {
							mDOWN = "false";
						} else {
							mDOWN = "true";
						}

						adapter.addItem(new IconTextItem(mJsonone
								.getString("BROCH_ITEM"), mJsonone
								.getString("BROCH_NAME"), mJsonone
								.getString("BROCH_FILE_REALNAME"), mJsonone
								.getString("BROCH_KIND"), mDOWN, Boolean
								.parseBoolean(mDOWN) ? "false" : "true", "true",
								"true", mJsonone.getString("BROCHID")));
					} else {
						// An empty response object leaves the adapter empty and still reports
						// success.
						if (json.length() != 0) {

							mJsonarr = new JSONArray(json.getString(
									"sfeiBROCHURE").toString());

							for (int i = 0; i < mJsonarr.length(); i++) {

								String mDOWN = "";

								File fChange = new File(sdDir.getPath()
										+ "/SybeRo/E-Brochure" + "/"
										+ mJsonarr.getJSONObject(i).getString(
												"BROCH_FILE_REALNAME"));

								// 해당화일 읽을 수 있는 상태
								if (fChange.exists() && (fChange.isFile())
										&& (fChange.canRead())) {

									mDOWN = "false";

								} else {

									mDOWN = "true";
								}
								Log.e("test", mDOWN);
								// Unlike the single-object case, the eighth argument alternates by
								// row through getListItemColorFlag(i).
								adapter.addItem(new IconTextItem(mJsonarr
										.getJSONObject(i).getString(
												"BROCH_ITEM"), mJsonarr
										.getJSONObject(i).getString(
												"BROCH_NAME"), mJsonarr
										.getJSONObject(i).getString(
												"BROCH_FILE_REALNAME"),
										mJsonarr.getJSONObject(i).getString(
												"BROCH_KIND"), mDOWN, Boolean
												.parseBoolean(mDOWN) ? "false" : "true",
										"true",
										FunctionClass.getListItemColorFlag(i),
										mJsonarr.getJSONObject(i).getString(
												"BROCHID")));

							}

						}
					}

				} else {

					// Item-list request for a category code: each item keeps only BROCH_ITEM and
					// BROCH_KIND, and one object and an array are told apart the same way as
					// above.
					json = JsonClient
							.connect2(WebServiceUrl.getBrochureItem
									+ mKIND);

					Log.e("juso", WebServiceUrl.getBrochureItem + mKIND);
					Log.e("json", json.toString());

					adapter2 = new IconTextListAdapter(Brochure.this,
							R.id.kind_search_listview);

					try {
						new JSONObject(json.getString("sfeiBROCHURE"));
						EX_GUBUN_FLAG = true;
					} catch (JSONException e2) {
						EX_GUBUN_FLAG = false;
					}

					if (EX_GUBUN_FLAG) {

						JSONObject mJsonone = new JSONObject(
								json.getString("sfeiBROCHURE"));

						adapter2.addItem(new IconTextItem(mJsonone
								.getString("BROCH_ITEM"), mJsonone
								.getString("BROCH_KIND")));
					} else {
						if (json.length() != 0) {

							mJsonarr = new JSONArray(json.getString(
									"sfeiBROCHURE").toString());

							for (int i = 0; i < mJsonarr.length(); i++) {

								adapter2.addItem(new IconTextItem(mJsonarr
										.getJSONObject(i).getString(
												"BROCH_ITEM"), mJsonarr
										.getJSONObject(i).getString(
												"BROCH_KIND")));
							}
						}
					}
				}

				// The whole thread object is sent so the handler can read mViewId and whichever
				// adapter was filled.
				mHandler.obtainMessage(0, this).sendToTarget();

			} catch (Exception e) {
				Log.e("Brochure Exception", e.toString());
				mHandler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, 7 dips gives
	 * 10.5 + 0.5 = 11.
	 */
	public int GetPixelsFromDips(float dips)
	{
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (dips * scale + 0.5f);
	}

	/**
	 * Loads the category list off the main thread, then rebuilds the child arrays and the
	 * expandable adapter on it, showing an alert instead if parsing failed.
	 */
	public void SetKindOfBrochure() {

		AsyncTask<Void, Void, String> mTask = new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {

				mProgress = new ProgressDialog(Brochure.this);
				mProgress.setMessage("데이터 처리 중 입니다.\n잠시만 기다려 주세요.");
				mProgress.setCancelable(false);
				mProgress.show();

			}

			@Override
			protected String doInBackground(Void... arg0) {

				String RESULT = "0";
				try {

					// Cleared on the background thread so a repeat call starts from an empty list.
					_EBROCHURE_AL.clear();

					json = JsonClient.connect2(WebServiceUrl.findBrochure);

					mJsonarr = new JSONArray(json.getString("ebrochure"));

					for (int i = 0; i < mJsonarr.length(); i++) {

						EBROCHURE _EBROCHURE = new EBROCHURE();
						_EBROCHURE.setLEVEL(mJsonarr.getJSONObject(i).getInt("LEVEL"));
						_EBROCHURE.setCODE(mJsonarr.getJSONObject(i).getString("CODE"));
						_EBROCHURE.setCODE_NAME(mJsonarr.getJSONObject(i).getString("CODE_NAME"));
						_EBROCHURE.setLCODE(mJsonarr.getJSONObject(i).getString("LCODE"));

						_EBROCHURE_AL.add(_EBROCHURE);
					}

					// RESULT stays "0" if any row lacks one of the four keys or its LEVEL is not
					// an int.
					RESULT = "1";

				} catch (JSONException e) {

					e.printStackTrace();
					RESULT = "0";
				}

				return RESULT;

			}

			@Override
			protected void onPostExecute(String RESULT) {

				mProgress.dismiss();

				if (Integer.parseInt(RESULT) == 1) {

					int cnt_item1 = 0;
					int cnt_item2 = 0;
					int cnt_item3 = 0;

					// First pass only counts rows per group so each child array gets an exact
					// size; e.g. CODEs 601001, 601003, 601001 give sizes 2, 0 and 1.
					for (int i = 0; i < _EBROCHURE_AL.size(); i++) {

						if (_EBROCHURE_AL.get(i).getCODE().trim().equals("601001")) {
							cnt_item1++;
						} else if (_EBROCHURE_AL.get(i).getCODE().trim().equals("601002")) {
							cnt_item2++;
						} else
							cnt_item3++;
					}

					Log.e("cnt", Integer.toString(cnt_item1));
					arrChildelements[0] = new String[cnt_item1];
					arrChildelements[1] = new String[cnt_item2];
					arrChildelements[2] = new String[cnt_item3];
					arrChildelementsCode[0] = new String[cnt_item1];
					arrChildelementsCode[1] = new String[cnt_item2];
					arrChildelementsCode[2] = new String[cnt_item3];

					int iCnt1 = 0;
					int iCnt2 = 0;
					int iCnt3 = 0;

					// Second pass fills in the same order, so child i of a group is its i-th
					// matching row; CODE is trimmed before comparing, while CODE_NAME and LCODE
					// are stored as received.
					for (int i = 0; i < _EBROCHURE_AL.size(); i++) {

						if (_EBROCHURE_AL.get(i).getCODE().trim().equals("601001")) {
							arrChildelements[0][iCnt1] = _EBROCHURE_AL.get(i).getCODE_NAME();
							arrChildelementsCode[0][iCnt1] = _EBROCHURE_AL.get(i).getLCODE();
							iCnt1++;
						} else if (_EBROCHURE_AL.get(i).getCODE().trim().equals("601002")) {
							arrChildelements[1][iCnt2] = _EBROCHURE_AL.get(i).getCODE_NAME();
							arrChildelementsCode[1][iCnt2] = _EBROCHURE_AL.get(i).getLCODE();
							iCnt2++;
						} else {
							arrChildelements[2][iCnt3] = _EBROCHURE_AL.get(i).getCODE_NAME();
							arrChildelementsCode[2][iCnt3] = _EBROCHURE_AL.get(i).getLCODE();
							iCnt3++;
						}

					}

					for (int i = 0; i < arrChildelements[0].length; i++) {
						Log.e("tetet", arrChildelements[0][i]);
					}

					// A fresh adapter is built over the refilled arrays so the list shows the new
					// children.
					_ExpAdapter = new ExpAdapter(Brochure.this, arrGroupelements,
							arrChildelements);
					expList.setAdapter(_ExpAdapter);

				} else {
					// 분류명 가져오기에 오류가 발생했습니다. 잠시 후 다시 시도하세요.
					AlertDialog.Builder aDialog = new AlertDialog.Builder(
							Brochure.this);
					// Shown when doInBackground returned "0"; the groups keep whatever children
					// they had before.
					aDialog.setMessage(
							"분류명을 가져오는 중 오류가 발생했습니다.\n잠시 후 다시 시도하세요.").setPositiveButton(
							"확인", null).show();
					aDialog = null;
				}

			}
		};

		mTask.execute();        // 일처리 시작
	}
}
