/*
 * Finds clients by manager, block and city, district and neighbourhood, and pins their base
 * coordinates on the map. The current choices live in static views that the search popups write
 * into. onResume compares them with the temp values and resets the choices that depend on a
 * changed one. The search button builds a request path from the five choices. ThreadProcess parses
 * the response and counts clients without coordinates, and mHandler redraws the pins and reports
 * empty or partial results. Tapping a pin opens ClientInfoPopup for that client.
 */
package kr.co.sybero.sfe.map;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nhn.android.maps.NMapView;

import java.util.ArrayList;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.BlockSearchPopup;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;
import kr.co.sybero.sfe.common.pop.QuickActionInsteadPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 지역별 거래처 지도 : 담당자, 블럭, 시/구/동 으로 거래처 기준좌표를 찾아(findMapClientLocation) 핀으로 보인다.
 * 핀을 누르면 ClientInfoPopup 을 연다.
 */
public class NMapViewerLocal extends Activity implements View.OnClickListener {

	private ProgressDialog mProgress;
	private ThreadProcess mThread;
	private String strErr = "";

	/** ManagerSearchPopup 이 선택한 담당자를 넣는다 */
	public static TextView txt_act_manage_code;
	public static Button btn_act_manager_name;
	/**
	 * Set from the logged-in user in onCreate; the block button reads it to choose MANAGER_GBN.
	 */
	public static String txt_ZZJKC;
	/** BlockSearchPopup 이 선택한 블럭 (코드, 이름) */
	public static Button btn_block_search;
	public static TextView txt_block_name;
	/** QuickActionInsteadPopup 이 선택한 시/구/동 */
	public static Button btn_city_search;
	public static Button btn_gu_search;
	public static Button btn_dong_search;

	/** onResume 에서 바뀐 선택을 알아보기 위한 이전 값 */
	private String tempUserId, tempCity, tempGu;

	private NMapView mMapView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.navermap2);

		try {
			mProgress = new ProgressDialog(this);

			txt_act_manage_code = (TextView) findViewById(R.id.txt_act_manage_code);
			btn_act_manager_name = (Button) findViewById(R.id.btn_act_manager_name);
			btn_block_search = (Button) findViewById(R.id.btn_block_search);
			txt_block_name = (TextView) findViewById(R.id.txt_block_name);
			btn_city_search = (Button) findViewById(R.id.btn_city_search);
			btn_gu_search = (Button) findViewById(R.id.btn_gu_search);
			btn_dong_search = (Button) findViewById(R.id.btn_dong_search);
			mMapView = (NMapView) findViewById(R.id.mapView);

			btn_act_manager_name.setText(Login._SFEG_USERVO.getUSERNAME());
			txt_act_manage_code.setText(Login._SFEG_USERVO.getUSERID());
			txt_ZZJKC = Login._SFEG_USERVO.getZZJKC();
			// "ALL" is sent as is, since getParam only maps blank text and texts ending in "(전체)".
			btn_block_search.setText("ALL");
			txt_block_name.setText("전체");
			btn_city_search.setText("시(전체)");
			btn_gu_search.setText("구(전체)");
			btn_dong_search.setText("동(전체)");

			// The baselines are taken after the defaults are set, so the first onResume finds
			// nothing changed.
			tempUserId = txt_act_manage_code.getText().toString();
			tempCity = btn_city_search.getText().toString();
			tempGu = btn_gu_search.getText().toString();

			btn_act_manager_name.setOnClickListener(this);
			btn_block_search.setOnClickListener(this);
			btn_city_search.setOnClickListener(this);
			btn_gu_search.setOnClickListener(this);
			btn_dong_search.setOnClickListener(this);
			((Button) findViewById(R.id.btn_area_search)).setOnClickListener(this);

			mMapView.setOnMarkerTapListener(new NMapView.OnMarkerTapListener() {
				public void onMarkerTap(NMapView mapView, int index, Object tag) {
					Intent intent = new Intent(NMapViewerLocal.this, ClientInfoPopup.class);
					intent.putExtra("CLIENTID", ((SFEA_ACT) tag).getCLIENTID());
					intent.putExtra("CLIENT_NAME", ((SFEA_ACT) tag).getCLIENT_NAME());
					startActivity(intent);
				}
			});

			FunctionClass.menuLogReg(getClass().getName(), Login.bMenuLogUse);		// 접속로그 저장
		} catch (Exception e) {
			Log.e("Exception", e.toString());
			// Without the views or the login data the screen cannot work, so it closes instead of
			// staying half set up.
			finish();		// 화면이 준비되지 않았다 (로그인 정보 없음 등)
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 팝업에서 돌아왔을 때 : 담당자가 바뀌면 블럭을, 시가 바뀌면 구/동을, 구가 바뀌면 동을 전체로 되돌린다
		if (!tempUserId.equals(txt_act_manage_code.getText().toString())) {
			tempUserId = txt_act_manage_code.getText().toString();
			btn_block_search.setText("ALL");
			txt_block_name.setText("전체");
		}
		// Runs before the gu check so that tempGu follows the reset. For example, a new city
		// resets gu to "구(전체)". If the old gu was a specific one, the gu check then updates tempGu
		// and resets dong again.
		if (!tempCity.equals(btn_city_search.getText().toString())) {
			tempCity = btn_city_search.getText().toString();
			btn_gu_search.setText("구(전체)");
			btn_dong_search.setText("동(전체)");
		}
		if (!tempGu.equals(btn_gu_search.getText().toString())) {
			tempGu = btn_gu_search.getText().toString();
			btn_dong_search.setText("동(전체)");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		mThread = null;
	}

	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {
		case R.id.btn_act_manager_name:
			intent = new Intent(this, ManagerSearchPopup.class);
			if (Login._SFEG_USERVO.getUSERID().trim().equals("citdev")) {
				// One fixed user id gets a different GUBUN value and no extras. Every other user
				// passes their own ZZJKC and ORGEH.
				intent.putExtra("GUBUN", 1030921);
			} else {
				intent.putExtra("GUBUN", R.layout.navermap2);
				intent.putExtra("ZZJKC", Login._SFEG_USERVO.getZZJKC());
				intent.putExtra("ORGEH", Login._SFEG_USERVO.getORGEH());
			}
			startActivity(intent);
			break;

		case R.id.btn_block_search:
			// 담당자의 직급(ZZJKC) 이 2020 이면 본인 블럭만, 아니면 팀 블럭 + 전체
			intent = new Intent(this, BlockSearchPopup.class);
			intent.putExtra("GUBUN", R.layout.navermap2);
			intent.putExtra("USERID", txt_act_manage_code.getText().toString());
			// Written with the literal first so that a null txt_ZZJKC gives "Y" rather than
			// throwing.
			intent.putExtra("MANAGER_GBN", "2020".equals(txt_ZZJKC) ? "N" : "Y");
			startActivity(intent);
			break;

		case R.id.btn_gu_search:
			// A district needs a chosen city, and a neighbourhood needs a chosen district.
			// Otherwise only the toast is shown and no popup opens.
			if (getParam(btn_city_search).equals("ALL")) {
				Toast.makeText(this, "시를 먼저 선택하세요.", Toast.LENGTH_SHORT).show();
				break;
			}
			intent = new Intent(this, QuickActionInsteadPopup.class);
			// Passes the button id so the popup knows which level to list and which button to
			// fill.
			intent.putExtra("GUBUN", v.getId());
			startActivity(intent);
			break;

		case R.id.btn_dong_search:
			if (getParam(btn_gu_search).equals("ALL")) {
				Toast.makeText(this, "구를 먼저 선택하세요.", Toast.LENGTH_SHORT).show();
				break;
			}
			intent = new Intent(this, QuickActionInsteadPopup.class);
			intent.putExtra("GUBUN", v.getId());
			startActivity(intent);
			break;

		case R.id.btn_city_search:
			intent = new Intent(this, QuickActionInsteadPopup.class);
			intent.putExtra("GUBUN", v.getId());
			startActivity(intent);
			break;

		case R.id.btn_area_search:
			getSearchStart();
			break;
		}
	}

	/** "시(전체)", "구(전체)", "동(전체)" 는 ALL 로 보낸다 */
	private static String getParam(Button btn) {
		String text = btn.getText().toString().trim();
		// For example, "구(전체)" and blank text both give ALL. Any other text is sent trimmed.
		return (FunctionClass.isNullOrBlank(text) || text.endsWith("(전체)")) ? "ALL" : text;
	}

	public void getSearchStart() {
		if (!FunctionClass.getNetworkState(this)) {
			Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		} else {
			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mProgress.setCancelable(true);
					if (mThread != null)
						mThread.mCancelled = true;
					mThread = null;
				}
			});
			mProgress.show();

			// findMapClientLocation + USERID/BLOCK/시/구/동
			mThread = new ThreadProcess(WebServiceUrl.findMapClientLocation + txt_act_manage_code.getText().toString()
					+ "/" + getParam(btn_block_search)
					+ "/" + getParam(btn_city_search)
					+ "/" + getParam(btn_gu_search)
					+ "/" + getParam(btn_dong_search));
			mThread.start();
		}
	}

	/**
	 * 통신 스레드 : 결과는 mClient(핀), mNoPosition(기준좌표가 없어 핀을 찍지 못한 거래처 수) 에 담아 mHandler 로 넘긴다
	 */
	private ArrayList<SFEA_ACT> mClient;
	private int mNoPosition;

	private class ThreadProcess extends Thread {
		private String mUrl;
		/** 진행 대화상자에서 취소하면 결과를 넘기지 않는다 */
		private volatile boolean mCancelled = false;

		ThreadProcess(String url) {
			mUrl = url;
		}

		@Override
		public void run() {
			try {
				JSONObject json = JsonClient.connect2(mUrl);

				// sfemCLIENT 는 1건이면 JSONObject, 여러 건이면 JSONArray, 없으면 {}
				JSONArray rows = new JSONArray();
				// An empty object means no clients. Otherwise a single object is wrapped in
				// brackets, and an array is parsed in the catch.
				if (json.length() != 0) {
					try {
						rows = new JSONArray("[" + new JSONObject(json.getString("sfemCLIENT")).toString() + "]");
					} catch (JSONException e) {
						rows = new JSONArray(json.getString("sfemCLIENT"));
					}
				}

				ArrayList<SFEA_ACT> clients = new ArrayList<SFEA_ACT>();
				int noPosition = 0;
				for (int i = 0; i < rows.length(); i++) {
					// Clients without a latitude are counted, not pinned, so the handler can say
					// how many were left off the map.
					if (FunctionClass.isNullOrBlank(rows.getJSONObject(i).getString("LATITUDE"))) {
						noPosition++;
						continue;
					}
					SFEA_ACT client = new SFEA_ACT();
					client.setCLIENTID(rows.getJSONObject(i).getString("CLIENTID"));
					client.setCLIENT_NAME(rows.getJSONObject(i).getString("CLIENT_NAME"));
					client.setCLIENT_LATITUDE(rows.getJSONObject(i).getString("LATITUDE"));
					client.setCLIENT_LONGITUDE(rows.getJSONObject(i).getString("LONGITUDE"));
					clients.add(client);
				}

				// Checked before publishing, so a cancelled search does not replace mClient or
				// mNoPosition.
				if (mCancelled)
					return;
				mClient = clients;
				mNoPosition = noPosition;
				mHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				Log.e("NMapViewerLocal Exception", e.toString());
				if (mCancelled)
					return;
				strErr = e.toString();
				mHandler.sendEmptyMessage(1);
			}
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgress.dismiss();

			if (msg.what == 0) {
				try {
					// Clears the previous pins so each search shows only its own results.
					mMapView.clearOverlays();
					for (SFEA_ACT client : mClient) {
						mMapView.addMarker(Double.parseDouble(client.getCLIENT_LATITUDE().trim()), Double.parseDouble(client.getCLIENT_LONGITUDE().trim()),
								R.drawable.ic_pin_01, client.getCLIENT_NAME(), client);
					}

					// "Not found" appears only when the server returned no clients at all. If some
					// clients lack coordinates, the message gives their count instead. If every
					// client was pinned, no toast appears.
					if (mClient.size() == 0 && mNoPosition == 0) {
						Toast.makeText(NMapViewerLocal.this, "조회된 거래처가 없습니다.", Toast.LENGTH_SHORT).show();
					} else if (mNoPosition > 0) {
						Toast.makeText(NMapViewerLocal.this, "기준좌표가 없는 거래처 " + mNoPosition + "곳은 표시되지 않습니다.", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}
			} else {
				// Message 1 shows the exception text that the worker thread stored in strErr.
				Toast.makeText(NMapViewerLocal.this, strErr, Toast.LENGTH_SHORT).show();
			}
		}
	};
}
