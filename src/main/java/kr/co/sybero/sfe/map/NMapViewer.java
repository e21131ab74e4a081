/*
 * Shows points on a map and in a side list, in one of three modes chosen by the GUBUN_FLAG extra.
 * The client-point and with-call modes build SFEA_ACT_AL once in onCreate from the intent or
 * WithCallResult.adapter and hide the search bar. In route mode, onResume starts a search with
 * viewId 9999, which fetches the server date. Its handler fills the date button and chains a
 * second search with viewId btn_act_date. That search loads the day's client coordinates and the
 * route, joins them on CLIENTID, and the handler redraws the list and the markers. Marker taps and
 * list taps both resolve to an SFEA_ACT and open ClientInfoPopup.
 */
package kr.co.sybero.sfe.map;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nhn.android.maps.NMapView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.business.WithCallResult;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 활동경로 지도. GUBUN_FLAG 로 화면 구분
 *  R.layout.navermap            : 담당자의 일자별 활동경로(findMapActRoute)와 그날 거래처의 기준좌표(findMapActRoute2)
 *  R.layout.client_info_view    : 거래처 한 곳의 기준좌표 (CLIENT_NAME, CLIENTID, CSTMR_NAME, LAT, LNG)
 *  R.id.btn_withcall_map_search : 팀장 동행방문 위치 (WithCallResult.adapter 의 ● 행)
 * 지점(마커, 목록 행)을 누르면 ClientInfoPopup 을 연다.
 */
public class NMapViewer extends Activity implements View.OnClickListener {

	private ProgressDialog mProgress;
	private ThreadProcess mThread;

	/**
	 * Defaults to R.layout.navermap when the extra is absent, which is the route mode handled by
	 * the switch's default branch.
	 */
	private int GUBUN_FLAG;
	/** 9999 서버일자, R.id.btn_act_date 활동경로 조회 */
	private int viewId = 0;
	/**
	 * Written by the worker thread just before message 1 and shown as the toast text by the
	 * handler.
	 */
	private String strErr = "";
	/** 마지막으로 조회한 담당자 (담당자가 바뀌면 onResume 에서 다시 조회) */
	private String tempUserId = "";

	public static final int DATE_DIALOG_ID = 0;
	/**
	 * Static, so every instance shares it. The worker thread writes TODAY and TODAY_DOT, and the
	 * handler reads TODAY_DOT into the date button.
	 */
	public static ServerDate SD = new ServerDate();

	/** ManagerSearchPopup 이 선택한 담당자를 넣는다 */
	public static TextView txt_act_manage_code;
	public static Button btn_act_manager_name;

	private NMapView mMapView;
	private IconTextListAdapter adapter;

	/** 목록의 행 = 경로의 지점 */
	private ArrayList<SFEA_ACT> SFEA_ACT_AL = new ArrayList<SFEA_ACT>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.navermap);

		try {
			mProgress = new ProgressDialog(this);

			GUBUN_FLAG = getIntent().getIntExtra("GUBUN_FLAG", R.layout.navermap);

			txt_act_manage_code = (TextView) findViewById(R.id.txt_act_manage_code);
			btn_act_manager_name = (Button) findViewById(R.id.btn_act_manager_name);
			mMapView = (NMapView) findViewById(R.id.mapView);

			// The tag is the SFEA_ACT passed to addMarker, so the cast holds for route markers and
			// client pins alike.
			mMapView.setOnMarkerTapListener(new NMapView.OnMarkerTapListener() {
				public void onMarkerTap(NMapView mapView, int index, Object tag) {
					showClientInfo((SFEA_ACT) tag);
				}
			});

			((ListView) findViewById(R.id.left_client_info_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Positions line up with SFEA_ACT_AL because every adapter in this class is
					// filled in the same order as that list. Client pins added in route mode have
					// no list row.
					showClientInfo(SFEA_ACT_AL.get(position));
				}
			});

			// Only the default branch wires the manager and date buttons. The other two modes draw
			// once and never search again.
			switch (GUBUN_FLAG) {
			case R.layout.client_info_view:
				setSearchBarGone();
				setClientPoint();
				break;

			case R.id.btn_withcall_map_search:
				setSearchBarGone();
				setWithCallPoints();
				break;

			default:
				((TextView) findViewById(R.id.txt_map_title)).setText("활동경로");
				btn_act_manager_name.setText(Login._SFEG_USERVO.getUSERNAME());
				txt_act_manage_code.setText(Login._SFEG_USERVO.getUSERID());

				btn_act_manager_name.setOnClickListener(this);
				((Button) findViewById(R.id.btn_act_date)).setOnClickListener(this);

				FunctionClass.menuLogReg(getClass().getName(), Login.bMenuLogUse);		// 접속로그 저장
				break;
			}
		} catch (Exception e) {
			// Only logged, so the activity stays open with whatever was set up before the failure.
			Log.e("Exception", e.toString());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Only route mode searches; the other modes already drew everything in onCreate.
		if (GUBUN_FLAG != R.layout.navermap)
			return;

		// 일자가 비어 있으면 서버일자부터, 담당자가 바뀌었으면 다시 조회
		if (FunctionClass.isNullOrBlank(((Button) findViewById(R.id.btn_act_date)).getText().toString())) {
			// The date button starts empty, so the first resume fetches the server date first. The
			// handler then fills the date and starts the route search itself.
			viewId = 9999;
			getSearchStart();
		} else if (!tempUserId.equals(txt_act_manage_code.getText().toString())) {
			viewId = R.id.btn_act_date;
			getSearchStart();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		mThread = null;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_act_manager_name:
			Intent intent = new Intent(this, ManagerSearchPopup.class);
			// One fixed user id gets a different GUBUN value and no extras. Every other user
			// passes their own ZZJKC and ORGEH to ManagerSearchPopup.
			if (Login._SFEG_USERVO.getUSERID().trim().equals("citdev")) {
				intent.putExtra("GUBUN", 1030920);
			} else {
				intent.putExtra("GUBUN", R.layout.navermap);
				intent.putExtra("ZZJKC", Login._SFEG_USERVO.getZZJKC());
				intent.putExtra("ORGEH", Login._SFEG_USERVO.getORGEH());
			}
			startActivity(intent);
			break;

		case R.id.btn_act_date:
			showDialog(DATE_DIALOG_ID);
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The picker starts from the device's current date, not from the date shown on the button.
		Calendar c = Calendar.getInstance();

		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		}
		return null;
	}

	/**
	 * 일자 선택 : yyyy.MM.dd 로 표시하고 다시 조회
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			((Button) findViewById(R.id.btn_act_date)).setText(String.format("%04d.%02d.%02d", year, monthOfYear + 1, dayOfMonth));
			viewId = R.id.btn_act_date;
			getSearchStart();
		}
	};

	/** 담당자/일자 선택은 활동경로 화면에서만 쓴다 */
	private void setSearchBarGone() {
		btn_act_manager_name.setVisibility(View.GONE);
		txt_act_manage_code.setVisibility(View.GONE);
		((Button) findViewById(R.id.btn_act_date)).setVisibility(View.GONE);
	}

	/**
	 * 거래처 기준좌표 한 곳 (ClientInfo)
	 */
	private void setClientPoint() {
		SFEA_ACT client = new SFEA_ACT();
		client.setCLIENTID(getIntent().getStringExtra("CLIENTID"));
		client.setCLIENT_NAME(getIntent().getStringExtra("CLIENT_NAME"));
		client.setCSTMR_NAME(getIntent().getStringExtra("CSTMR_NAME"));
		client.setCLIENT_LATITUDE(getIntent().getStringExtra("LAT"));
		client.setCLIENT_LONGITUDE(getIntent().getStringExtra("LNG"));
		// ROWNUMS 1 matches the "1" shown in the single list row.
		client.setROWNUMS(1);

		((TextView) findViewById(R.id.txt_map_title)).setText(client.getCLIENT_NAME());

		SFEA_ACT_AL.add(client);
		adapter = new IconTextListAdapter(this, R.layout.navermap);
		adapter.addItem(new IconTextItem("1", "", client.getCLIENT_NAME(), client.getCSTMR_NAME(), "기준좌표", "true"));
		((ListView) findViewById(R.id.left_client_info_listview)).setAdapter(adapter);

		// The coordinates arrive as strings in the LAT and LNG extras. A missing or non-numeric
		// value throws here into onCreate's catch, so the list row is shown but no pin is drawn.
		mMapView.addMarker(Double.parseDouble(client.getCLIENT_LATITUDE().trim()), Double.parseDouble(client.getCLIENT_LONGITUDE().trim()),
				R.drawable.ic_pin_01, client.getCLIENT_NAME(), client);
	}

	/**
	 * 동행방문 위치 (WithCallResult 의 결과 중 위치가 등록된 ● 행) 를 방문시간 순으로
	 * data : 0 ACT_DATE, 1 ACT_USERID, 2 ACT_SEQ, 3 USERNAME, 4 CLIENTID, 5 CLIENT_NAME, 7 CSTMR_NAME, 10 ACT_DTTM, 11 ●/○, 12 주소, 14 LATITUDE, 15 LONGITUDE
	 */
	private void setWithCallPoints() {
		ArrayList<IconTextItem> rows = new ArrayList<IconTextItem>();
		// Reads another screen's static adapter, so this mode depends on WithCallResult having
		// filled it first.
		for (int i = 0; i < WithCallResult.adapter.getCount(); i++) {
			// Keeps only rows marked ●; the field layout is listed in the comment above.
			if (((IconTextItem) WithCallResult.adapter.getItem(i)).getData(11).equals("●"))
				rows.add((IconTextItem) WithCallResult.adapter.getItem(i));
		}

		// A plain string comparison, so the order is chronological as long as every ACT_DTTM value
		// uses the same fixed-width layout.
		Collections.sort(rows, new Comparator<IconTextItem>() {
			public int compare(IconTextItem a, IconTextItem b) {
				return a.getData(10).compareTo(b.getData(10));
			}
		});

		// The title uses the first sorted row's ACT_DATE. With no rows, the layout's own title
		// stays.
		if (rows.size() > 0)
			((TextView) findViewById(R.id.txt_map_title)).setText("동행방문 " + FunctionClass.getFormatday_YYYY_MM_DD(rows.get(0).getData(0)));

		adapter = new IconTextListAdapter(this, R.layout.navermap);
		for (int i = 0; i < rows.size(); i++) {
			SFEA_ACT act = new SFEA_ACT();
			// Numbering restarts at 1 after sorting, so list numbers and marker labels follow
			// visit order rather than the source row order.
			act.setROWNUMS(i + 1);
			act.setACT_DATE(rows.get(i).getData(0));
			act.setACT_USERID(rows.get(i).getData(1));
			// A non-numeric ACT_SEQ throws into onCreate's catch. Points added before that row
			// stay in SFEA_ACT_AL, but the adapter is not attached and no markers are drawn.
			act.setACT_SEQ(Integer.parseInt(rows.get(i).getData(2)));
			act.setCLIENTID(rows.get(i).getData(4));
			act.setCLIENT_NAME(rows.get(i).getData(5));
			act.setCSTMR_NAME(rows.get(i).getData(7));
			act.setACT_DTTM(rows.get(i).getData(10));
			act.setADDRESS(rows.get(i).getData(12));
			act.setLATITUDE(rows.get(i).getData(14));
			act.setLONGITUDE(rows.get(i).getData(15));
			SFEA_ACT_AL.add(act);

			adapter.addItem(new IconTextItem(Integer.toString(i + 1), act.getACT_DTTM(), act.getCLIENT_NAME(), act.getCSTMR_NAME(),
					rows.get(i).getData(3), FunctionClass.getListItemColorFlag(i)));
		}
		((ListView) findViewById(R.id.left_client_info_listview)).setAdapter(adapter);

		setRouteMarkers();
	}

	/**
	 * 경로 : 지점을 순서대로 잇고, 출발/도착/마지막 지점 마커를 찍는다
	 */
	private void setRouteMarkers() {
		// Walks SFEA_ACT_AL in its current order, so the route line follows the list order.
		for (int i = 0; i < SFEA_ACT_AL.size(); i++) {
			SFEA_ACT act = SFEA_ACT_AL.get(i);
			double lat = Double.parseDouble(act.getLATITUDE().trim());
			double lng = Double.parseDouble(act.getLONGITUDE().trim());

			// With three points the icons are start, arrive, finish. With a single point, the i ==
			// 0 test wins, so it gets only the start icon.
			int icon = R.drawable.ic_map_arrive;
			if (i == 0)
				icon = R.drawable.ic_map_start;
			else if (i == SFEA_ACT_AL.size() - 1)
				icon = R.drawable.ic_map_finish_over;

			mMapView.addRoutePoint(lat, lng);
			mMapView.addMarker(lat, lng, icon, act.getROWNUMS() + ". " + act.getCLIENT_NAME(), act);
		}
	}

	/**
	 * 활동 위치와 그 거래처 기준좌표 사이의 거리. 기준좌표가 없으면 빈 값
	 */
	private String getDistance(SFEA_ACT act) {
		// Only CLIENT_LATITUDE is checked. The worker thread sets it only when a client with
		// coordinates matched the activity's CLIENTID.
		if (FunctionClass.isNullOrBlank(act.getCLIENT_LATITUDE()))
			return "";

		float[] results = new float[1];
		Location.distanceBetween(Double.parseDouble(act.getLATITUDE().trim()), Double.parseDouble(act.getLONGITUDE().trim()),
				Double.parseDouble(act.getCLIENT_LATITUDE().trim()), Double.parseDouble(act.getCLIENT_LONGITUDE().trim()), results);

		// Below 1 km the distance is rounded to whole metres, otherwise shown with one decimal in
		// km. For example, 850.4 gives "850m" and 1234 gives "1.2km".
		if (results[0] < 1000)
			return Math.round(results[0]) + "m";
		return String.format("%.1fkm", results[0] / 1000);
	}

	private void showClientInfo(SFEA_ACT act) {
		Intent intent = new Intent(this, ClientInfoPopup.class);
		intent.putExtra("CLIENTID", act.getCLIENTID());
		intent.putExtra("CLIENT_NAME", act.getCLIENT_NAME());
		startActivity(intent);
	}

	public void getSearchStart() {
		if (!FunctionClass.getNetworkState(this)) {
			Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		} else {
			// Recorded for route searches only, at their start. onResume therefore compares
			// against the user of the last route request even if that request failed.
			if (viewId == R.id.btn_act_date)
				tempUserId = txt_act_manage_code.getText().toString();

			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mProgress.setCancelable(true);
					// Flags the running thread so it posts nothing to the handler. A search that
					// finishes after cancelling leaves mRoute and mClient unchanged.
					if (mThread != null)
						mThread.mCancelled = true;
					mThread = null;
				}
			});
			mProgress.show();

			// On the 9999 pass the date button is still empty. That is harmless because the 9999
			// case uses neither the user nor the date.
			mThread = new ThreadProcess(viewId, txt_act_manage_code.getText().toString(),
					FunctionClass.getFormatday_YYYYMMDD(((Button) findViewById(R.id.btn_act_date)).getText().toString()));
			mThread.start();
		}
	}

	/**
	 * sfeaACT 는 1건이면 JSONObject, 여러 건이면 JSONArray, 없으면 {}
	 */
	private static JSONArray getRows(JSONObject json, String key) throws JSONException {
		// An empty object means no rows. Otherwise the value is wrapped in brackets when it parses
		// as one object, and parsed as an array when it does not. A missing key throws into the
		// thread's catch, which leads to message 1.
		if (json.length() == 0)
			return new JSONArray();
		try {
			return new JSONArray("[" + new JSONObject(json.getString(key)).toString() + "]");
		} catch (JSONException e) {
			return new JSONArray(json.getString(key));
		}
	}

	/**
	 * 통신 스레드 : 결과는 mRoute(활동경로), mClient(그날 거래처의 기준좌표) 에 담아 mHandler 로 넘긴다
	 */
	private ArrayList<SFEA_ACT> mRoute;
	/**
	 * Written by the worker thread and read by the handler only after message 0.
	 */
	private ArrayList<SFEA_ACT> mClient;

	private class ThreadProcess extends Thread {
		private int mViewId;
		private String USERID, ACT_DATE;
		/** 진행 대화상자에서 취소하면 결과를 넘기지 않는다 */
		private volatile boolean mCancelled = false;

		ThreadProcess(int viewId, String userId, String actDate) {
			mViewId = viewId;
			USERID = userId;
			ACT_DATE = actDate;
		}

		@Override
		public void run() {
			try {
				JSONObject json;

				switch (mViewId) {
				case 9999:
					json = JsonClient.connect2(WebServiceUrl.getDate);
					SD.setTODAY(json.getString("TODAY"));
					SD.setTODAY_DOT(json.getString("TODAY_DOT"));
					break;

				case R.id.btn_act_date:
					// 그날 거래처의 기준좌표 (거래처당 1건)
					ArrayList<SFEA_ACT> clients = new ArrayList<SFEA_ACT>();
					// Client coordinates are fetched first so that each route row below can be
					// joined to its client.
					JSONArray rows = getRows(JsonClient.connect2(WebServiceUrl.findMapActRoute2 + USERID + "/" + ACT_DATE), "sfeaACT");
					for (int i = 0; i < rows.length(); i++) {
						// Clients without base coordinates are dropped, so route rows for them get
						// no distance in the list.
						if (FunctionClass.isNullOrBlank(rows.getJSONObject(i).getString("CLIENT_LATITUDE")))
							continue;
						SFEA_ACT client = new SFEA_ACT();
						client.setCLIENTID(rows.getJSONObject(i).getString("CLIENTID"));
						client.setCLIENT_NAME(rows.getJSONObject(i).getString("CLIENT_NAME"));
						client.setCLIENT_LATITUDE(rows.getJSONObject(i).getString("CLIENT_LATITUDE"));
						client.setCLIENT_LONGITUDE(rows.getJSONObject(i).getString("CLIENT_LONGITUDE"));
						clients.add(client);
					}

					// 활동경로 : 위치가 기록된 활동 (ROWNUMS 순)
					ArrayList<SFEA_ACT> route = new ArrayList<SFEA_ACT>();
					rows = getRows(JsonClient.connect2(WebServiceUrl.findMapActRoute + USERID + "/" + ACT_DATE), "sfeaACT");
					for (int i = 0; i < rows.length(); i++) {
						// Activities with no recorded location are left out of both the route and
						// the list.
						if (FunctionClass.isNullOrBlank(rows.getJSONObject(i).getString("LATITUDE")))
							continue;
						SFEA_ACT act = new SFEA_ACT();
						act.setROWNUMS(rows.getJSONObject(i).getInt("ROWNUMS"));
						act.setACT_DTTM(rows.getJSONObject(i).getString("ACT_DTTM"));
						act.setLATITUDE(rows.getJSONObject(i).getString("LATITUDE"));
						act.setLONGITUDE(rows.getJSONObject(i).getString("LONGITUDE"));
						act.setCLIENTID(rows.getJSONObject(i).getString("CLIENTID"));
						act.setCLIENT_NAME(rows.getJSONObject(i).getString("CLIENT_NAME"));
						act.setCSTMR_NAME(rows.getJSONObject(i).getString("CSTMR_NAME"));

						// 거래처 기준좌표를 붙인다
						for (SFEA_ACT client : clients) {
							// If CLIENTID appears more than once among the clients, the last match
							// wins.
							if (client.getCLIENTID().equals(act.getCLIENTID())) {
								act.setCLIENT_LATITUDE(client.getCLIENT_LATITUDE());
								act.setCLIENT_LONGITUDE(client.getCLIENT_LONGITUDE());
							}
						}
						route.add(act);
					}
					// The route line and the start and finish icons follow ROWNUMS order, whatever
					// order the server sent.
					Collections.sort(route, new Comparator<SFEA_ACT>() {
						public int compare(SFEA_ACT a, SFEA_ACT b) {
							return a.getROWNUMS() - b.getROWNUMS();
						}
					});

					// Checked before publishing, so a cancelled search never replaces the fields
					// the handler reads.
					if (mCancelled)
						return;
					mRoute = route;
					mClient = clients;
					break;
				}

				if (mCancelled)
					return;
				// 9999 tells the handler to fill the date and chain the route search; 0 tells it
				// to redraw.
				mHandler.sendEmptyMessage(mViewId == 9999 ? 9999 : 0);
			} catch (Exception e) {
				Log.e("NMapViewer Exception", e.toString());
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

			switch (msg.what) {
			case 9999:
				((Button) findViewById(R.id.btn_act_date)).setText(SD.getTODAY_DOT());
				viewId = R.id.btn_act_date;
				getSearchStart();
				break;

			case 0:
				try {
					// Replaces the list wholesale, so row positions and marker tags refer to the
					// new route.
					SFEA_ACT_AL = mRoute;

					// Removes the previous route and pins before redrawing, so repeated searches
					// do not pile up markers.
					mMapView.clearOverlays();
					adapter = new IconTextListAdapter(NMapViewer.this, R.layout.navermap);
					for (int i = 0; i < SFEA_ACT_AL.size(); i++) {
						SFEA_ACT act = SFEA_ACT_AL.get(i);
						adapter.addItem(new IconTextItem(Integer.toString(act.getROWNUMS()), act.getACT_DTTM(), act.getCLIENT_NAME(),
								act.getCSTMR_NAME(), getDistance(act), FunctionClass.getListItemColorFlag(i)));
					}
					((ListView) findViewById(R.id.left_client_info_listview)).setAdapter(adapter);

					// Draws the route markers first, then a pin for each client with coordinates
					// from mClient.
					setRouteMarkers();
					for (SFEA_ACT client : mClient) {
						mMapView.addMarker(Double.parseDouble(client.getCLIENT_LATITUDE().trim()), Double.parseDouble(client.getCLIENT_LONGITUDE().trim()),
								R.drawable.ic_pin_01, client.getCLIENT_NAME(), client);
					}

					// An empty route still shows the day's client pins before this toast appears.
					if (SFEA_ACT_AL.size() == 0) {
						Toast.makeText(NMapViewer.this, ((Button) findViewById(R.id.btn_act_date)).getText().toString() + " 활동경로가 없습니다.",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}
				break;

			default:
				// Message 1 shows the exception text that the worker thread stored in strErr.
				Toast.makeText(NMapViewer.this, strErr, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
