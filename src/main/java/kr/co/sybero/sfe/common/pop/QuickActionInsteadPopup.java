/*
 * Shows a picker for one map region level; the GUBUN extra names the NMapViewerLocal button (city,
 * gu or dong) that opened it. onCreate starts the load at once, and a worker thread fetches that
 * level's names, using the city and gu texts already on those buttons as filters. The worker
 * builds a new adapter into the shared adapter field, with a whole-level entry first, then
 * messages mHandler. mHandler attaches the adapter and sets a row click that copies the chosen
 * name onto the matching button and closes.
 */
package kr.co.sybero.sfe.common.pop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.map.NMapViewerLocal;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 지도팝업
 */
public class QuickActionInsteadPopup extends Activity {

	/**
	 * The worker rebuilds this for each known level, and mHandler and the row click read it on the
	 * main thread.
	 */
	private IconTextListAdapter adapter;
	private ProgressDialog mProgress;

	/** 호출 구분 (시/구/동 버튼 ID) */
	public static int INTENT_GUBUN;

	/** 일자 다이알로그 ID */
	public static final int DATE_DIALOG_ID = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.quickaction_instead_popup);

		try {
			// Empty start-up adapter; it stays if INTENT_GUBUN matches none of the three buttons.
			adapter = new IconTextListAdapter(this, R.layout.quickaction_instead_popup);

			/** 프로그레스바 설정 */
			mProgress = new ProgressDialog(QuickActionInsteadPopup.this);

			/** 인텐트 설정 */
			INTENT_GUBUN = getIntent().getIntExtra("GUBUN", 0);

			/** back 버튼 클릭 */
			ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
			// Closes the popup without changing any button text.
			btn_back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});

			// Loading starts immediately, since this popup has no search field.
			getSearchStart();
		} catch (final Exception e) {
			// A setup failure is only logged, and the popup stays open.
			Log.e("Exception", e.toString());
		}
	}

	/**
	 * 데이터 가져오기 시작!
	 */
	public void getSearchStart() {
		/** 네트웍 접속 여부 확인*/
		if (!FunctionClass.getNetworkState(this)) {
			// With no network no list is loaded, and the popup stays empty until closed.
			Toast.makeText(this, "연결된 네트워크가 없습니다.",
					Toast.LENGTH_SHORT).show();

			return;
		}

		mProgress
				.setMessage("잠시만 기다려주세요....");
		// Only the 취소 button makes the dialog cancelable.
		mProgress.setCancelable(false);
		mProgress.setButton("취소",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						mProgress.setCancelable(true);
						// Cancelling clears mThread without stopping the worker, so that worker's
						// message is still handled.
						mThread = null;
					}
				});

		mProgress.show();

		// The worker is built before this assignment, so its mPrev is the previous mThread, or
		// null after a cancel, pause or stop.
		mThread = new ThreadProcess();
		mThread.start();
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The dialog is dismissed on every message; what 1 (failure) does nothing else, so the
			// list stays empty.
			mProgress.dismiss();

			switch (msg.what) {
			case 0:
				try {
					// INTENT_GUBUN is a button ID; a value matching none of the three cases
					// attaches nothing.
					switch (INTENT_GUBUN) {
					case R.id.btn_city_search:
						((ListView) findViewById(R.id.quickaction_instead_listview)).setAdapter(adapter);
						((ListView) findViewById(R.id.quickaction_instead_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
								// Data 0 is the region name; picking the placeholder row writes
								// its own 전체 label onto the button.
								NMapViewerLocal.btn_city_search.setText(((IconTextItem)adapter.getItem(arg2)).getData(0));
								finish();
							}
						});
						break;
					case R.id.btn_gu_search:
						((ListView) findViewById(R.id.quickaction_instead_listview)).setAdapter(adapter);
						((ListView) findViewById(R.id.quickaction_instead_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
								NMapViewerLocal.btn_gu_search.setText(((IconTextItem)adapter.getItem(arg2)).getData(0));
								finish();
							}
						});
						
						break;
					case R.id.btn_dong_search:
						((ListView) findViewById(R.id.quickaction_instead_listview)).setAdapter(adapter);
						((ListView) findViewById(R.id.quickaction_instead_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
								NMapViewerLocal.btn_dong_search.setText(((IconTextItem)adapter.getItem(arg2)).getData(0));
								finish();
							}
						});
						break;
					}
				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}

				break;

			default:
				break;
			}
		}
	};

	private class ThreadProcess extends Thread {
		private JSONObject json;
		private JSONArray sfebZIP;
		private Boolean EX_GUBUN_FLAG = true;

		/**
		 * Captured at construction, before getSearchStart reassigns mThread, so it refers to the
		 * previously started worker.
		 */
		private final Thread mPrev = mThread;
		@Override
		public void run() {
			try {
				/** 스레드 중복 실행 방지 */
				if (mPrev != null && mPrev.isAlive()) {
					mPrev.interrupt();
				}

				switch (INTENT_GUBUN) {
				case R.id.btn_gu_search:
					adapter = new IconTextListAdapter(QuickActionInsteadPopup.this, R.layout.quickaction_instead_popup);

					// Gu names are filtered by the city button's trimmed text: the URL is
					// findMapGUGUN followed by that city.
					json = JsonClient.connect2(WebServiceUrl.findMapGUGUN+NMapViewerLocal.btn_city_search.getText().toString().trim());

					try {
						// The placeholder row goes first with "false" in its second slot; real
						// rows carry getListItemColorFlag(i) for their index.
						adapter.addItem(new IconTextItem("구(전체)", "false"));

						sfebZIP = new JSONArray(json.getString("sfebZIP"));

						for (int i = 0; i < sfebZIP.length(); i++) {
							adapter.addItem(new IconTextItem(
									sfebZIP.getJSONObject(i).getString("GUGUN").trim(),
									FunctionClass.getListItemColorFlag(i)));
						}
					} catch (Exception e) {
						// On a bad or missing response the placeholder added above stays, so 0 is
						// sent and the list is never empty.
					}

					break;
				case R.id.btn_dong_search:
					adapter = new IconTextListAdapter(QuickActionInsteadPopup.this, R.layout.quickaction_instead_popup);

					// The dong URL is findMapDONG + trimmed city + "/" + the gu text exactly as
					// shown on its button.
					json = JsonClient.connect2(WebServiceUrl.findMapDONG+NMapViewerLocal.btn_city_search.getText().toString().trim()
							+ "/"
							+ NMapViewerLocal.btn_gu_search.getText().toString());

					try {						
						adapter.addItem(new IconTextItem("동(전체)", "false"));

						sfebZIP = new JSONArray(json.getString("sfebZIP"));
						for (int i = 0; i < sfebZIP.length(); i++) {
							adapter.addItem(new IconTextItem(sfebZIP
									.getJSONObject(i).getString("DONG").trim(), FunctionClass.getListItemColorFlag(i)));
						}
					} catch (Exception e) {
					}

					break;
				case R.id.btn_city_search:
					adapter = new IconTextListAdapter(QuickActionInsteadPopup.this, R.layout.quickaction_instead_popup);

					adapter.addItem(new IconTextItem("시(전체)", "false"));

					// The city list needs no parent filter. There is no inner catch here, so a bad
					// response goes to the outer catch and message 1, and nothing is attached.
					json = JsonClient.connect2(WebServiceUrl.findMapSIDO);

					sfebZIP = new JSONArray(json.getString("sfebZIP"));

					for (int i = 0; i < sfebZIP.length(); i++) {						
						adapter.addItem(new IconTextItem(
								sfebZIP.getJSONObject(i).getString("SIDO").trim(),
								FunctionClass.getListItemColorFlag(i)));
					}

					break;
				}

				// Sent after any of the three branches, including gu or dong runs whose parsing
				// failed and that hold only the placeholder.
				mHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				Log.e("Exception", e.toString());

				mHandler.sendEmptyMessage(1);
			}

		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clears only mThread; a running worker still posts its message.
		mThread = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mThread = null;
	}

	/** 일반 스레드 */
	private ThreadProcess mThread;

	/**
	 * back키 버튼 적용
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Finishes on the first press only; held-key repeats are ignored and the event still
			// reaches super.
			if (event.getRepeatCount() == 0) {
				finish();
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
