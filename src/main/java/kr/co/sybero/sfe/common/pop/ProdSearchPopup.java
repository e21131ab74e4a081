/*
 * Shows a product search popup. The user picks code or name mode, types a term, and taps search,
 * which starts a worker thread. The worker fetches JSON, fills its own list adapter and posts
 * itself to mHandler. mHandler attaches that adapter only if the worker is still the most recently
 * started one (mLastThread). Tapping a row hands the row's code and name back to the screen named
 * by the GUBUN extra, through that screen's static fields or a result Intent, and closes the
 * popup.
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

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.ssep.BestExamInsert;
import kr.co.sybero.sfe.ssep.PresentationInsert;
import kr.co.sybero.sfe.ssep.RolePlayInsert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProdSearchPopup extends Activity implements
		AdapterView.OnItemClickListener {
	/**
	 * Backs the visible list and is replaced by each accepted search result; onItemClick reads
	 * rows from whichever adapter is current at tap time.
	 */
	private IconTextListAdapter adapter;
	/**
	 * One dialog shared by every search: getSearchStart shows it and mHandler dismisses it on any
	 * message, whether success or failure.
	 */
	private ProgressDialog mProgress;

	/** 일자 다이알로그 ID */
	public static final int DATE_DIALOG_ID = 0;

	/** 검색 구분 플래그 (C: 코드, N: 품명) */
	public static String GUBUN_FLAG = "N";

	/** INTENT GUBUN */
	private int INTENT_GUBUN;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.prod_search_popup);

		try {
			/** 프로그레스바 설정 */
			mProgress = new ProgressDialog(this);

			/** 인텐트 정보 설정 */
			INTENT_GUBUN = getIntent().getIntExtra("GUBUN", 0);
			// INTENT_GUBUN, read just above, holds a caller layout ID; when the GUBUN extra is
			// absent it is 0, and every switch on it takes its default branch.
			GUBUN_FLAG = "N";
			Log.e("intent", Integer.toString(INTENT_GUBUN));

			// Each search fills its own adapter, and mHandler puts it here and attaches it to
			// the list afterwards.
			adapter = new IconTextListAdapter(this, R.layout.prod_search_popup);

			/** 뒤로가기 버튼 클릭 **/
			ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
			// The back arrow closes the popup without setting any result.
			btn_back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});

			/** 상품코드 버튼 클릭 */
			Button btn_search_code = (Button) findViewById(R.id.btn_search_code);
			// Code mode highlights the code button, clears the field and changes the hint; the
			// next search sends C as the mode.
			btn_search_code.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					((Button) findViewById(R.id.btn_search_code))
							.setBackgroundResource(R.drawable.selector_search_button_click);
					((Button) findViewById(R.id.btn_search_code))
							.setTextColor(Color.WHITE);
					((Button) findViewById(R.id.btn_search_name))
							.setBackgroundResource(R.drawable.selector_search_button_name_noclicked);
					((Button) findViewById(R.id.btn_search_name))
							.setTextColor(Color.BLACK);

					((EditText) findViewById(R.id.edt_search_name)).setText("");
					((EditText) findViewById(R.id.edt_search_name))
							.setHint("코드를 입력하세요.");
					((EditText) findViewById(R.id.edt_search_name))
							.setInputType(InputType.TYPE_CLASS_TEXT);
					// GUBUN_FLAG is static; onCreate resets it to N for each new popup.
					GUBUN_FLAG = "C";
				}
			});

			/** 상품명 버튼 클릭 */
			Button btn_search_name = (Button) findViewById(R.id.btn_search_name);
			// Name mode mirrors code mode with the button styles swapped and the mode set back to
			// N.
			btn_search_name.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					((Button) findViewById(R.id.btn_search_code))
							.setBackgroundResource(R.drawable.selector_search_button_noclicked);
					((Button) findViewById(R.id.btn_search_code))
							.setTextColor(Color.BLACK);
					((Button) findViewById(R.id.btn_search_name))
							.setBackgroundResource(R.drawable.selector_search_button_name_click);
					((Button) findViewById(R.id.btn_search_name))
							.setTextColor(Color.WHITE);

					((EditText) findViewById(R.id.edt_search_name)).setText("");
					((EditText) findViewById(R.id.edt_search_name))
							.setHint("품명을 입력하세요.");
					((EditText) findViewById(R.id.edt_search_name))
							.setInputType(InputType.TYPE_CLASS_TEXT);
					GUBUN_FLAG = "N";
				}
			});

			/** 검색버튼 클릭 */
			LinearLayout btn_search = (LinearLayout) findViewById(R.id.btn_search);
			// Each tap starts a new worker even while one is still running; mHandler drops results
			// from older workers.
			btn_search.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					getSearchStart();
				}
			});

			/** 리스트 뷰 클릭 */
			ListView listview = (ListView) findViewById(R.id.prod_search_listview);
			// The activity itself handles row taps, through onItemClick.
			listview.setOnItemClickListener(this);

		} catch (final Exception e) {
			// A setup failure is only logged; the popup stays open with whatever listeners were
			// attached before the failure.
			Log.e("Exception", e.toString());
		}
	}

	/**
	 * Item 클릭 이벤트
	 */
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// INTENT_GUBUN is the caller's layout ID. For the three insert screens, the code (data 0)
		// and name (data 1) are written straight into their static PROD_CODE field and PROD_NAME
		// view. info_prod_reg_view gets them back as MATNR/MAKTX extras, and any other caller gets
		// PROD_CODE/PROD_NAME extras with RESULT_OK.
		switch (INTENT_GUBUN) {
		case R.layout.best_exam_insert_view:
			BestExamInsert.PROD_CODE = ((IconTextItem)adapter.getItem(position)).getData(0);
			BestExamInsert.PROD_NAME.setText(((IconTextItem)adapter.getItem(position)).getData(1));
			break;
		case R.layout.presentation_insert_view:
			PresentationInsert.PROD_CODE = ((IconTextItem)adapter.getItem(position)).getData(0);
			PresentationInsert.PROD_NAME.setText(((IconTextItem)adapter.getItem(position)).getData(1));
			break;
		case R.layout.role_play_insert_view:
			RolePlayInsert.PROD_CODE = ((IconTextItem)adapter.getItem(position)).getData(0);
			RolePlayInsert.PROD_NAME.setText(((IconTextItem)adapter.getItem(position)).getData(1));
			break;
		case R.layout.info_prod_reg_view:
			Intent prodIntent = new Intent();
			prodIntent.putExtra("MATNR", ((IconTextItem)adapter.getItem(position)).getData(0));
			prodIntent.putExtra("MAKTX", ((IconTextItem)adapter.getItem(position)).getData(1));

			setResult(RESULT_OK, prodIntent);
			break;
		default:
			Intent intent = new Intent();
			intent.putExtra("PROD_CODE", ((IconTextItem)adapter.getItem(position)).getData(0));
			intent.putExtra("PROD_NAME", ((IconTextItem)adapter.getItem(position)).getData(1));

			setResult(RESULT_OK, intent);
			break;
		}

		// Every branch closes the popup once the pick has been handed over.
		finish();
	}

	/**
	 * 데이터 가져오기 시작!
	 */
	public void getSearchStart() {
		/** 네트웍 접속 여부 확인*/
		if (!FunctionClass.getNetworkState(this)) {
			// Without a network no worker starts, and the list keeps its current contents.
			Toast.makeText(this, "연결된 네트워크가 없습니다.",
					Toast.LENGTH_SHORT).show();

			return;
		}

		mProgress
				.setMessage("잠시만 기다려주세요....");
		// The back key and outside touches do not cancel the dialog; only the 취소 button makes it
		// cancelable again.
		mProgress.setCancelable(false);
		mProgress.setButton("취소",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						mProgress.setCancelable(true);
						// Cancelling clears mThread but does not stop the worker, and mLastThread
						// is left as it is, so that worker's result is still attached when it
						// arrives.
						mThread = null;
					}
				});

		mProgress.show();

		// Constructing the worker captures the current mLastThread as its mPrevious before the
		// next line replaces it, so the new run can interrupt the previous one.
		mThread = new ThreadProcess();
		mLastThread = mThread;
		mThread.start();
	}

	/**
	 * Runs on the main thread. A message with what 0 carries the finishing worker in obj; any
	 * other value (1 from failures) only dismisses the progress dialog.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			mProgress.dismiss();

			switch (msg.what) {
			case 0:
				// This identity check drops results from superseded workers. After searches A then
				// B, A's message has obj A while mLastThread is B, so A's list is ignored.
				if (msg.obj != mLastThread)
					break;
				// Taking over the worker's adapter keeps onItemClick reading the same rows the
				// list shows.
				adapter = ((ThreadProcess) msg.obj).mAdapter;
				// Both branches attach the adapter in the same way; a failure there is only
				// logged.
				switch (INTENT_GUBUN) {
				case R.layout.info_prod_reg_view:
					try {
						((ListView) findViewById(R.id.prod_search_listview))
								.setAdapter(adapter);
					} catch (Exception e) {
						Log.e("Exception", e.toString());
					}
					break;
				default:
					try {
						((ListView) findViewById(R.id.prod_search_listview))
								.setAdapter(adapter);
					} catch (Exception e) {
						Log.e("Exception", e.toString());
					}
				}

				break;

			default:
				break;
			}
		}
	};

	/**
	 * Worker for one search. Each instance builds its own adapter, so a run does not touch the
	 * list on screen until mHandler swaps the new adapter in.
	 */
	private class ThreadProcess extends Thread {
		private JSONArray mJsonarr;
		private JSONObject json;
		private Boolean EX_GUBUN_FLAG = true;
		/**
		 * Set during construction in getSearchStart, before mLastThread is reassigned, so it holds
		 * the previously started worker, or null on the first search.
		 */
		private final ThreadProcess mPrevious = mLastThread;
		private IconTextListAdapter mAdapter = new IconTextListAdapter(ProdSearchPopup.this, R.layout.prod_search_popup);

		@Override
		public void run() {
			try {
				/** 스레드 중복 실행 방지 */
				if (mPrevious != null && mPrevious.isAlive())
					mPrevious.interrupt();

				// Starts from an empty item list in case the new adapter already holds items.
				if (mAdapter.mItems != null) {
					mAdapter.mItems.clear();
				}

				Log.e("GUBUN", GUBUN_FLAG);

				// The caller decides which service is queried: info_prod_reg_view uses the EAI
				// lookup with MATNR/MAKTX keys, and every other caller uses the PRODH lookup.
				switch (INTENT_GUBUN) {
				case R.layout.info_prod_reg_view:
					Log.e("aaa", ((EditText) findViewById(R.id.edt_search_name)).getText().toString().trim());
					String SEARCH = "";
					// A blank term becomes the literal ALL. The URL is base + GUBUN_FLAG + "/" +
					// encoded term: mode N with a blank field ends in N/ALL, and a space in a term
					// is sent as %20.
					if (FunctionClass.isNullOrBlank(((EditText) findViewById(R.id.edt_search_name)).getText().toString().trim())) {
						SEARCH = "ALL";
					} else {
						SEARCH = ((EditText) findViewById(R.id.edt_search_name)).getText().toString().trim();
					}

					json = JsonClient.connect2(WebServiceUrl.findProdEAI_JEPUM
							+ GUBUN_FLAG
							+ "/" + Uri.encode(SEARCH));

					// No response or an empty object: message 1 only dismisses the dialog and
					// leaves the previous list in place.
					if (json == null || json.length() == 0) {
						mHandler.sendEmptyMessage(1);

						break;
					}

					Log.e("json", json.getString("eaiJEPUM"));

					/** 결과가 단일 객체이면 배열로 감싼다 */
					String strJsonGubun = "";
					// eaiJEPUM may be a single object or an array. An object such as
					// {"MATNR":"1","MAKTX":"A"} is wrapped to [{...}] and gives one row, while a
					// valid array is used as is. If neither parses, strJsonGubun stays empty and
					// the JSONArray parse below throws into the outer catch.
					try {
						new JSONObject(json.getString("eaiJEPUM"));
						strJsonGubun = "[" + json.getString("eaiJEPUM") + "]";
					} catch(JSONException ex) {
						try {
							new JSONArray(json.getString("eaiJEPUM"));
							strJsonGubun = json.getString("eaiJEPUM");
						} catch (Exception ex2) {
							mHandler.sendEmptyMessage(1);
						}
					}

					mJsonarr = new JSONArray(strJsonGubun);

					// Rows keep the response order, with MATNR as data 0 and MAKTX as data 1.
					for(int i=0; i<mJsonarr.length(); i++) {
						mAdapter.addItem(new IconTextItem(mJsonarr.getJSONObject(i).getString("MATNR"), mJsonarr.getJSONObject(i).getString("MAKTX")));
					}

					// obj carries this worker so mHandler can tell whether it is still the latest.
					mHandler.obtainMessage(0, this).sendToTarget();

					break;
				default:
					/** 검색어가 없을 경우 전체 데이터 가져오기 */
					if (FunctionClass.isNullOrBlank(((EditText) findViewById(R.id.edt_search_name)).getText().toString().trim())) {
						// A blank field fetches the full PRODH list; otherwise GUBUN_FLAG chooses
						// the code or name endpoint. The blank check trims the text, but the
						// encoded query sends it as typed.
						json = JsonClient.connect2(WebServiceUrl.findProdAll);
					} else {
						// 상품코드명으로 검색일 경우
						if (GUBUN_FLAG.equals("C")) {
							json = JsonClient.connect2(WebServiceUrl.findProdCode
									+ Uri.encode(((EditText) findViewById(R.id.edt_search_name))
											.getText().toString()));
							// 상품명 조회일 경우
						} else {
							json = JsonClient.connect2(WebServiceUrl.findProdName
									+ Uri.encode(((EditText) findViewById(R.id.edt_search_name))
											.getText().toString()));
						}
					}

					// If connect2 returned null, this line throws and the outer catch sends
					// message 1.
					Log.e("json", json.toString());

					// If eaiPRODH parses as an object it is taken as a single match; otherwise it
					// is read as an array.
					try {
						new JSONObject(json.getString("eaiPRODH"));

						/** 단일 객체 결과 */
						EX_GUBUN_FLAG = true;
					} catch (JSONException ex) {
						/** 배열 결과 */
						EX_GUBUN_FLAG = false;
					}

					// A single match adds one row, and an array adds one row per element, with
					// PRODH as data 0 and PRODH_NAME as data 1.
					if (EX_GUBUN_FLAG) {
						JSONObject eaiPRODH = new JSONObject(json.getString("eaiPRODH"));
						Log.e("eaiPRODH", eaiPRODH.toString());

						mAdapter.addItem(new IconTextItem(eaiPRODH.getString("PRODH"), eaiPRODH.getString("PRODH_NAME")));
					} else {
						mJsonarr = new JSONArray(json.getString("eaiPRODH"));

						for(int i=0; i<mJsonarr.length(); i++) {
							mAdapter.addItem(new IconTextItem(mJsonarr.getJSONObject(i).getString("PRODH"), mJsonarr.getJSONObject(i).getString("PRODH_NAME")));
						}
					}

					mHandler.obtainMessage(0, this).sendToTarget();

					break;
				}
			} catch (Exception e) {
				// Any network, JSON or view failure ends here; message 1 only dismisses the
				// dialog.
				Log.e("Exception", e.toString());

				mHandler.sendEmptyMessage(1);
			}

		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen clears only mThread; a running worker still finishes and posts to
		// mHandler.
		mThread = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mThread = null;
	}

	/** 일반 스레드 */
	private ThreadProcess mThread;

	/** 가장 최근에 시작한 스레드 */
	private ThreadProcess mLastThread;

	/**
	 * back키 버튼 적용
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Finishes on the first press only and ignores held-key repeats; the event is still
			// passed on to super.
			if (event.getRepeatCount() == 0) {
				finish();
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
