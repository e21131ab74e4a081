/*
 * Lists team-leader accompanied-call results for a chosen date and lets the user attach a device
 * location to one entry. A search runs on a ThreadProcess background thread that fetches JSON,
 * builds an IconTextListAdapter and posts it to mHandler, which binds it to the list on the UI
 * thread. When no date is shown yet, the thread first fetches server dates into SD and the handler
 * then chains into the real list search. Tapping an entry without a location starts network or GPS
 * updates plus a LocationTask timeout bar. The listener's first fix stops both, reverse-geocodes
 * it, and after confirmation posts the coordinates and re-runs the search. The static viewId picks
 * which request the thread and handler perform, so it must be set before getSearchStart is called.
 */
package kr.co.sybero.sfe.business;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;
import kr.co.sybero.sfe.map.NMapViewer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* 팀장모드에서 동행결과를 조회하고, 동행결과 위치를 등록하는 화면 */

public class WithCallResult extends Activity implements View.OnClickListener {

	/*팀장동행결과 조회를 위한 변수들 시작부분*/
	public static final int DATE_DIALOG_ID = 0; //다이얼로그발생 변수
	/**
	 * Holds the close-confirmation dialog most recently built by the back key or the back button.
	 */
	private AlertDialog ad;                     //공용으로 사용할 다이얼로그
	private AlertDialog.Builder aDialog;        //공용으로 사용할 다이얼로그
	/**
	 * Reassigned in several places: onCreate, LocationTask.onPreExecute and the registration task
	 * each create a new one. Every dismiss therefore acts on whichever instance was assigned last,
	 * while getSearchStart reuses the current one.
	 */
	private ProgressDialog mProgress;           //공용으로 사용할 다이얼로그
	/**
	 * Filled by the default branch of ThreadProcess; mHandler then copies its TODAY_DOT value into
	 * the date field.
	 */
	public static ServerDate SD = new ServerDate(); //서버에서 가져온 날짜 정보를 담는 곳
	public static int mMenuValue;
	/**
	 * Set by a list item click and read later by the registration task, which takes positions 0 to
	 * 2 of that item as the server keys.
	 */
	public static int pos;	                    //리스트에서 선택된 항목 위치
	/**
	 * ThreadProcess and mHandler both switch on this value. btn_withcall_search means the list
	 * query; any other value (onResume uses 9999) means the server-date fetch.
	 */
	public static int viewId;                   //사용자 클릭시 정의된 값을 가져오는 멤버변수
	/**
	 * The newest search thread; each new ThreadProcess captures the previous value so it can
	 * interrupt it.
	 */
	private ThreadProcess mThread;
	/**
	 * Replaced after each successful list search. Position 11 of every item holds "○" (no location
	 * yet) or "●" (location already registered).
	 */
	public static IconTextListAdapter adapter;  //동행결과 내역을 보여주는 리스트뷰를 위한 선언 
	/**
	 * Written by the registration task's background step and read in its onPostExecute; the text
	 * "1" means success and null means failure.
	 */
	private String RESULT;                      //위치 등록 결과값
	/*팀장동행결과 조회를 위한 변수들 끝부분*/

	/*동행결과 업데이트시 필요한 변수*/
	private QuickActionVertical qa;
	/**
	 * LocationTask sleeps this long per step for 101 steps (0 to 100), so a search times out after
	 * about 101 × 600 ms ≈ 60.6 s.
	 */
	private int gpsSearchTime = 600;          // 진행률 1단계당 대기시간(ms)
	boolean succeedClientGps = false;
	boolean succeedActGps = false;
	/**
	 * Set by getNetWorkGps (true) or getGps (false); only chooses the LocationTask progress
	 * message.
	 */
	boolean isNetwork = false;
	/**
	 * Set by getAddr: the prefixed first address line when one is found, "알 수 없음." on exception,
	 * or empty. The confirmation dialog shows it.
	 */
	private String LocationAddr = ""; //위도 경도로 얻어지는 주소 담을 변수
	/**
	 * These converted values are only checked for blankness; the upload sends the raw latitude and
	 * longitude doubles.
	 */
	private String strLatitude  = "";
	private String strLongitude = "";

	/* 위치확인 Services */
	LocationManager   locationManager;
	Location          location;
	/**
	 * Replaced by a fresh instance before each execute, since an AsyncTask instance can run only
	 * once.
	 */
	LocationTask      locationTask = new LocationTask();
	/*동행결과 업데이트시 필요한 변수*/



	/*GPS 리스너 관련 시작부분*/
	public LocationListener locationListener  = new LocationListener() {
		// Only the first fix is handled: removing updates and cancelling the timeout task stops
		// further callbacks. The dismiss closes the LocationTask progress bar.
		public void onLocationChanged(Location location) {
			// 위치 수신 중지
			locationManager.removeUpdates(locationListener);
			locationTask.cancel(true);
			mProgress.dismiss();

			//Location 객체가 null인지 반드시 체크하지 않으면 GPS신호를 잡지 못했을 때 강제종료 될수 있음!
			if(location != null){
				double lat = location.getLatitude();
				double lng = location.getLongitude();

				strLatitude = "";
				strLongitude = "";

				// If conversion throws, the exception is logged and both strings stay empty, which
				// sends control to the failure dialog below.
				try{
					strLatitude = FunctionClass.convertLatitude84To128(lat);
					strLongitude = FunctionClass.converLongtitude84To128(lng);
				}catch (Exception e) {
					Log.i("e.getMessage() : ", e.getMessage());

				}

				try {
					// A blank converted coordinate counts as no fix: the user gets a retry that
					// offers network or GPS search again. Otherwise the address is confirmed
					// before upload.
					if(strLatitude == null || strLatitude.trim().length() == 0 || strLongitude == null || strLongitude.trim().length() == 0){
						new AlertDialog.Builder(WithCallResult.this)
						.setTitle("위치확인 실패")
						.setMessage("GPS정보를 찾을 수 없습니다. ")
						.setPositiveButton("재시도" , new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {

								// Each choice re-registers the listener and starts a new timeout
								// through getNetWorkGps or getGps.
								new AlertDialog.Builder(WithCallResult.this).setTitle("위치확인방식 선택").setMessage("1.네트워크 탐색 - 통신사기지국을 이용해 좌표값을 얻어옵니다. 실내/실외 모두 가능합니다.(정확도 떨어짐)" + "\n2.GPS 탐색 - GPS위성을 이용해 좌표값을 얻어옵니다. 실외에서만 가능합니다.(정확도 높음)")
								.setPositiveButton("네트워크 탐색", 
										new DialogInterface.OnClickListener(){
									public void onClick(DialogInterface dialog, int whichButton){

										getNetWorkGps();
									}
								}
										).setNeutralButton("GPS 탐색", new DialogInterface.OnClickListener() {
											public void onClick(android.content.DialogInterface dialog, int which) {

												getGps();
											}
										}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
											public void onClick(android.content.DialogInterface dialog, int which) {

											}
										}).show();
							}
						}).setNeutralButton("취소", new DialogInterface.OnClickListener() {
							public void onClick(android.content.DialogInterface dialog, int which) {

							}
						}).show();
					} 
					else 
					{

						// Called for its side effect on LocationAddr, which the dialog below
						// displays; the returned string is not used here.
						getAddr(lat, lng);

						AlertDialog.Builder alert_confirm = new AlertDialog.Builder(WithCallResult.this);
						alert_confirm.setTitle("주소 확인").setMessage(LocationAddr + "\n 해당 위치를 등록하시겠습니까? ")
						.setPositiveButton("확인", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// The upload runs off the UI thread because sendHttpPost does
								// network I/O; lat and lng are captured from the enclosing
								// callback.
								AsyncTask<Void, Void, Void> mTask = new AsyncTask<Void, Void, Void>(){
									@Override
									protected void onPreExecute() {

										mProgress = new ProgressDialog(WithCallResult.this);
										mProgress.setMessage("데이터 처리 중 입니다.\n잠시만 기다려 주세요.");
										mProgress.setCancelable(false);
										mProgress.show();
									}

									@Override
									protected Void doInBackground(Void... params) {
										try {

											JSONObject json = new JSONObject();
											// Keys come from the item at pos; ACT_SEQ was stored
											// as text by ThreadProcess and is parsed back to an
											// int.
											json.put("ACT_DATE",((IconTextItem) adapter.getItem(pos)).getData(0) );
											json.put("ACT_USERID",((IconTextItem) adapter.getItem(pos)).getData(1));
											json.put("ACT_SEQ",Integer.parseInt(((IconTextItem) adapter.getItem(pos)).getData(2)));
											json.put("LATITUDE",Double.toString(lat));
											json.put("LONGITUDE",Double.toString(lng));
											json.put("USERID",Login._SFEG_USERVO.getUSERID());
											// The reply text is kept for onPostExecute, which
											// parses it as a number.
											RESULT = JsonClient.sendHttpPost(WebServiceUrl.updateSFEA_COMPANION,json);

											Log.e("RESULT",RESULT);

										}catch (Exception e) {
											e.printStackTrace();
											// Any failure, including a missing item or a network
											// error, leaves null so onPostExecute shows the error
											// dialog.
											RESULT = null;
										}
										return null;
									}
									@Override
									protected void onPostExecute(Void v) {
										mProgress.dismiss();
										// Only a reply that is not null and parses to 1 counts as
										// success.
										if(RESULT != null && Integer.parseInt(RESULT) == 1) {
											AlertDialog.Builder aDialog = new AlertDialog.Builder(WithCallResult.this);
										    aDialog.setTitle("팀장동행결과 등록을 완료했습니다.");
											aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener(){
												public void onClick(android.content.DialogInterface dialog, int which){
													// viewId must be the search id before
													// getSearchStart, so the thread re-runs the list
													// query and the entry shows "●".
													viewId = R.id.btn_withcall_search;
													getSearchStart(); /*특정 스레드를 실행시키는 함수*/
												}
											});
											aDialog.show();
										}
										else {
											new AlertDialog.Builder(WithCallResult.this)
											.setMessage("팀장동행결과 등록 중 오류가 발생했습니다.\n잠시 후 다시 시도하세요.")
											.setPositiveButton("확인",  null).show();	
										}
									}
								};mTask.execute();

							}
						}).setNeutralButton("재탐색",new DialogInterface.OnClickListener() {
							public void onClick(android.content.DialogInterface dialog, int which) {

								// Offers the same method chooser as the failure path, discarding
								// the address just shown.
								new AlertDialog.Builder(WithCallResult.this).setTitle("위치확인방식 선택").setMessage("1.네트워크 탐색 - 통신사기지국을 이용해 좌표값을 얻어옵니다. 실내/실외 모두 가능합니다.(정확도 떨어짐)" + "\n2.GPS 탐색 - GPS위성을 이용해 좌표값을 얻어옵니다. 실외에서만 가능합니다.(정확도 높음)")
								.setPositiveButton("네트워크탐색", 
										new DialogInterface.OnClickListener(){
									public void onClick(DialogInterface dialog, int whichButton){

										getNetWorkGps();
									}
								}
										).setNeutralButton("GPS탐색", new DialogInterface.OnClickListener() {
											public void onClick(android.content.DialogInterface dialog, int which) {

												getGps();
											}
										}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
											public void onClick(android.content.DialogInterface dialog, int which) {

											}
										}).show();
							}
						}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
							public void onClick(android.content.DialogInterface dialog, int which) {

							}
						}).show();


					}
				} catch (Exception e) {//위치 처리 중 오류가 나면 위치 수신을 멈춘다
					// Any exception while building dialogs or geocoding stops location updates, so
					// no further fixes arrive.
					Log.e("WithCallResult err", e.toString());
					locationManager.removeUpdates(locationListener);
				}
			}//아래 else문은 location값이 null일 때 실행되는 구문.
			else
			{
				// A null location shows the same retry chooser as a failed coordinate conversion.
				new AlertDialog.Builder(WithCallResult.this)
				.setTitle("위치확인실패")
				.setMessage("GPS정보를 찾을 수 없습니다.")
				.setPositiveButton("재시도" , new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {

						new AlertDialog.Builder(WithCallResult.this).setTitle("위치확인방식 선택").setMessage("1.네트워크 탐색 - 통신사기지국을 이용해 좌표값을 얻어옵니다. 실내/실외 모두 가능합니다.(정확도 떨어짐)" + "\n2.GPS 탐색 - GPS위성을 이용해 좌표값을 얻어옵니다. 실외에서만 가능합니다.(정확도 높음)")
						.setPositiveButton("네트워크 탐색", 
								new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int whichButton){

								getNetWorkGps();
							}
						}
								).setNeutralButton("GPS 탐색", new DialogInterface.OnClickListener() {
									public void onClick(android.content.DialogInterface dialog, int which) {

										getGps();
									}
								}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
									public void onClick(android.content.DialogInterface dialog, int which) {

									}
								}).show();
					}
				}).setNeutralButton("취소", new DialogInterface.OnClickListener() {
					public void onClick(android.content.DialogInterface dialog, int which) {

					}
				}).show();
			}
		}@Override
		public void onProviderDisabled(String provider) {

		}
		@Override
		public void onProviderEnabled(String provider) {

		}	
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			// Shows the raw provider name and integer status code.
			Toast.makeText(WithCallResult.this, "provider: " + provider + "status: " + status, Toast.LENGTH_SHORT).show();
		}
	};
	/*GPS 리스너 관련 끝부분*/



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.withcall_result_view);		

		// Used by the first getSearchStart; no search starts here, because onResume runs next and
		// triggers it.
		mProgress  = new ProgressDialog(this);

		//타이틀바 숨기기
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}

		// Shared by getNetWorkGps, getGps, the listener and LocationTask to register and remove
		// updates.
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		FunctionClass.getChildViews(this, (LinearLayout) findViewById(R.id.withcall_search_view_root));

		((TextView)findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+"("+Login._SFEG_USERVO.getUSERID()+")");

		//팀장권한 시작
		((TextView)findViewById(R.id.txt_team_leader_id)).setText(Login._SFEG_USERVO.getUSERID());
		((TextView)findViewById(R.id.txt_team_leader_name)).setText(Login._SFEG_USERVO.getUSERNAME());

		// The team-leader selector row is shown only for one fixed user id. Everyone else searches
		// with their own id, already placed in txt_team_leader_id.
		if(Login._SFEG_USERVO.getUSERID().equals("citdev"))
			((LinearLayout)findViewById(R.id.team_leader_layout)).setVisibility(View.VISIBLE);
		else
			((LinearLayout)findViewById(R.id.team_leader_layout)).setVisibility(View.GONE);
		//팀장권한 끝

		((Button)findViewById(R.id.btn_withcall_search)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_back)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);
		((TextView)findViewById(R.id.txt_withcall_date)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_withcall_map_search)).setOnClickListener(this);
		((TextView)findViewById(R.id.txt_team_leader_name)).setOnClickListener(this);

		// The title-bar animation also replays on every resume.
		Animation title = AnimationUtils.loadAnimation(this, R.anim.rail);
		((RelativeLayout)findViewById(R.id.withcall_result_title_bar)).startAnimation(title);

		//메뉴 로그 등록
		FunctionClass.menuLogReg(this.getClass().getName(), Login.bMenuLogUse);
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

		// onResume runs each time the screen becomes visible, so the list reloads after returning
		// from the map, the popup or the date picker.
		Animation title = AnimationUtils.loadAnimation(this, R.anim.rail);
		((RelativeLayout)findViewById(R.id.withcall_result_title_bar)).startAnimation(title);

		// An empty date (first start) selects the date-fetch branch. The handler then fills in the
		// server's TODAY_DOT and chains into the list search; otherwise the current date is
		// queried again.
		if(FunctionClass.isNullOrBlank(((TextView)findViewById(R.id.txt_withcall_date)).getText().toString()))
		{
			viewId = 9999;
			getSearchStart();
		}
		else {

			viewId = R.id.btn_withcall_search;

			getSearchStart();							
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {			
		case KeyEvent.KEYCODE_BACK :
			// Only the first key event opens a dialog, so holding back does not stack dialogs.
			// Returning true consumes every back event, even repeats.
			if (event.getRepeatCount() == 0) {

				aDialog = new AlertDialog.Builder(WithCallResult.this);
				aDialog.setTitle("팀장동행결과 조회 창을 닫으시겠습니까?");

				aDialog.setPositiveButton("확인",
						new DialogInterface.OnClickListener() {							
							public void onClick(DialogInterface dialog, int whichButton) {									
								finish();		
							}
						});
				aDialog.setNegativeButton("취소",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						});

				ad = aDialog.create(); 
				ad.show();
			}
			return true;
		}
		// Other keys keep their default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		int cyear;
		int cmonth;
		int cday;

		// The picker starts at the device's current date. Activity caches a dialog made through
		// showDialog, so this is only computed the first time it opens.
		Calendar c = Calendar.getInstance();		// 현재 일시
		cyear = c.get(Calendar.YEAR);				        // 현재 년 가져와 cyear에 세팅
		cmonth = c.get(Calendar.MONTH);				        // 현재 월 가져와 cmonth에 세팅
		cday = c.get(Calendar.DAY_OF_MONTH);		// 현재 일자 가져와 cday에 세팅


		// Only DATE_DIALOG_ID is handled; any other id returns null.
		switch(id){

		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDataSetListener, cyear, cmonth, cday);
		}

		return null;
	}

	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {	
		// monthOfYear is zero-based, so 1 is added and month and day are zero-padded. For example,
		// monthOfYear 2 and day 5 give "Y.03.05" for year Y.
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			String tmp;
			if((monthOfYear + 1) < 10)
				tmp = "0" + String.valueOf(monthOfYear + 1);
			else
				tmp = String.valueOf(monthOfYear + 1);

			String tmp2;


			if(dayOfMonth < 10)
				tmp2 = "0" + String.valueOf(dayOfMonth);
			else
				tmp2 = String.valueOf(dayOfMonth);


			//선택된 일자 표시
			String date_selected = String.valueOf(year) +"." +tmp +"." +tmp2;

			((TextView)findViewById(R.id.txt_withcall_date)).setText(date_selected);

			//팀장권한 db검색 함수호출 시작
			viewId = R.id.btn_withcall_search ;
			// A new date immediately triggers the list query for that date.
			getSearchStart();
			//팀장권한 db검색 함수호출 끝

		}
	};

	/**
	 * Finishes this screen and brings MenuView forward with SINGLE_TOP and CLEAR_TOP, passing the
	 * KILL_ACT extra.
	 */
	private void close() {
		finish();
		Intent intent = new Intent(this , MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("KILL_ACT", true);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {

		// Recorded for every click, but only the search button's case passes it on through
		// getSearchStart. The date picker and handler set viewId themselves.
		viewId = v.getId();

		switch (v.getId()) {
		case R.id.btn_logout:
			FunctionClass.btnLogoutHome(this, true, true);
			break;
		case R.id.btn_home:
			FunctionClass.btnLogoutHome(this, false, false);
			break;

		case R.id.btn_back:

			aDialog = new AlertDialog.Builder(WithCallResult.this);
			aDialog.setTitle("팀장동행결과 조회 창을 닫으시겠습니까?");

			aDialog.setPositiveButton("확인",
					new DialogInterface.OnClickListener() {							
						public void onClick(DialogInterface dialog, int whichButton) {									
							finish();		
						}
					});
			aDialog.setNegativeButton("취소",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});

			ad = aDialog.create(); 
			ad.show();

			break;

		case R.id.txt_team_leader_name:
			// Opens the manager search popup; its result comes back in onActivityResult with
			// request code 0.
			Intent intent2 = new Intent(this, ManagerSearchPopup.class);
			intent2.putExtra("GUBUN", R.layout.withcall_result_view);
			startActivityForResult(intent2, 0);
			break;

		case R.id.btn_withcall_map_search:

			// FLAG stays true unless at least one item has "●" at position 11, so the map opens
			// only when some entry already has a location.
			boolean FLAG = true;

			for(int i=0; adapter != null && i < adapter.getCount(); i++)
			{
				if(((IconTextItem) adapter.getItem(i)).getData(11).equals("●"))
					FLAG = false;
			}

			// A null or empty adapter is checked first, so the FLAG message is shown only when
			// rows exist but none has a location.
			if(adapter == null || adapter.getCount() == 0)
			{
				new AlertDialog.Builder(this)
				.setMessage("팀장동행결과가 없습니다. 동행일자를 선택한 후 조회를 먼저 하시기 바랍니다.")
				.setPositiveButton("확인", null).show();
			}
			else if(FLAG == true)
			{
				new AlertDialog.Builder(this)
				.setMessage("팀장동행결과가 없습니다. 결과를 입력 후 다시 시도 하세요.")
				.setPositiveButton("확인", null).show();
			}else {
				// Passes the button id as GUBUN_FLAG to the map screen.
				Intent intent = new Intent(this , NMapViewer.class);
				intent.putExtra("GUBUN_FLAG", R.id.btn_withcall_map_search);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			break;
		case R.id.btn_withcall_search:
			getSearchStart();
			break;

		case R.id.txt_withcall_date:
			// Triggers onCreateDialog with DATE_DIALOG_ID, which builds the date picker.
			showDialog(DATE_DIALOG_ID);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		

		// Request code 0 is the ManagerSearchPopup started from the team
		// leader name.
		if (resultCode == RESULT_OK)
		{

			switch (requestCode) 
			{			 

			case 0:

				// If an extra is missing, trim throws; the exception is caught and logged, and the
				// fields keep their earlier text.
				if(data != null)
				{	
					try
					{
						String strName = data.getExtras().getString("name");
						((TextView)findViewById(R.id.txt_team_leader_name)).setText(strName.trim());
						String strId = data.getExtras().getString("id");
						((TextView)findViewById(R.id.txt_team_leader_id)).setText(strId.trim());
					}catch(Exception e)
					{
						Log.e("Exception", e.toString());
					}					
				}
				break;
			}
		}
	}




	public void getSearchStart() {//데이터로딩 시작함수. Thread를 이용한 데이터로딩.. 실제 서버로 부터 데이터를 가져오는 곳이다.
		// Without a network only a toast is shown, and no thread starts.
		if(!FunctionClass.getNetworkState(this))
			Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		else{
			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);
			// Cancel only lets the dialog close and clears mThread; a thread already running still
			// posts its result to mHandler.
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					mProgress.setCancelable(true);
					mThread = null;
				}
			});
			mProgress.show();

			// The new thread's mPrev is captured during construction, before this assignment, so
			// it refers to the previous search thread.
			mThread = new ThreadProcess();
			mThread.start();
		}
	}

	private class ThreadProcess extends Thread{
		private final ThreadProcess mPrev = mThread;
		private IconTextListAdapter mAdapter;
		private JSONObject json;
		private JSONArray  mJsonarr;
		private Boolean EX_GUBUN_FLAG = true;
		@Override
		public void run() {

			try{
				// Interrupts an earlier search that is still running, so that only the newest one
				// is the intended result.
				if(mPrev != null && mPrev.isAlive())
					mPrev.interrupt();

				switch (viewId) {
				case R.id.btn_withcall_search:

					// The URL is the base path, plus the shown date reformatted by
					// getFormatday_YYYYMMDD, plus "/", plus the trimmed leader id.
					json = JsonClient.connect2(WebServiceUrl.getWithCallResult + FunctionClass.getFormatday_YYYYMMDD(((TextView)findViewById(R.id.txt_withcall_date)).getText().toString())+"/"+((TextView)findViewById(R.id.txt_team_leader_id)).getText().toString().trim());//네트워크로 부터 데이터를 가져오는 부분..
					
					mAdapter = new IconTextListAdapter(WithCallResult.this,R.id.btn_withcall_search);

					// The server sends sfeaCOMPANION as one object for a single row or as an array
					// for several. Trying to parse it as an object decides which path is taken.
					try{//결과가 JSONObject 형태(1건)인지 확인

						new JSONObject(json.getString("sfeaCOMPANION"));
						EX_GUBUN_FLAG = true;
						
					}catch(JSONException e){//JSONObject가 아니면 배열(여러 건)로 처리
						EX_GUBUN_FLAG = false;
					}
					
					if(EX_GUBUN_FLAG){//데이터가 1건일때 처리

						JSONObject sfeaCOMPANION = new JSONObject(json.getString("sfeaCOMPANION"));			
												
						// Values go in constructor order: 0 to 2 are the keys used for upload, 10
						// is ACT_DTTM, 11 is the marker, 12 is the address, then a flag, LATITUDE
						// and LONGITUDE. A blank LATITUDE yields "", "○" and ""; otherwise getAddr
						// reverse-geocodes on this thread.
						mAdapter.addItem(	new IconTextItem(sfeaCOMPANION.getString("ACT_DATE")
								,sfeaCOMPANION.getString("ACT_USERID")
								,Integer.toString(sfeaCOMPANION.getInt("ACT_SEQ"))
								,sfeaCOMPANION.getString("USERNAME")
								,sfeaCOMPANION.getString("CLIENTID")
								,sfeaCOMPANION.getString("CLIENT_NAME")
								,sfeaCOMPANION.getString("CSTMRID")
								,sfeaCOMPANION.getString("CSTMR_NAME")
								,sfeaCOMPANION.getString("ACT_PLAN")
								,sfeaCOMPANION.getString("ACT_RESULT")
								,FunctionClass.isNullOrBlank(sfeaCOMPANION.getString("LATITUDE").trim()) ? "" : sfeaCOMPANION.getString("ACT_DTTM")
								,FunctionClass.isNullOrBlank(sfeaCOMPANION.getString("LATITUDE").trim()) ? "○" : "●"
								,FunctionClass.isNullOrBlank(sfeaCOMPANION.getString("LATITUDE").trim()) ? "" : getAddr(Double.parseDouble(sfeaCOMPANION.getString("LATITUDE").trim()),Double.parseDouble(sfeaCOMPANION.getString("LONGITUDE").trim()))
								,"true",sfeaCOMPANION.getString("LATITUDE"),sfeaCOMPANION.getString("LONGITUDE"))
								);						
					}else {	//데이터가 여러 건일때 처리

						// An object with no keys adds no rows, so the list binds empty.
						if(json.length() != 0){
							mJsonarr = new JSONArray(json.getString("sfeaCOMPANION"));
							
							// Each row passes its index to getListItemColorFlag where the
							// single-row path passes the literal "true"; otherwise the column
							// layout matches the single-row case.
							for(int i = 0;i<mJsonarr .length();i++){							
								
								mAdapter.addItem(	new IconTextItem(mJsonarr.getJSONObject(i).getString("ACT_DATE")
										,mJsonarr.getJSONObject(i).getString("ACT_USERID")
										,Integer.toString(mJsonarr.getJSONObject(i).getInt("ACT_SEQ"))
										,mJsonarr.getJSONObject(i).getString("USERNAME")
										,mJsonarr.getJSONObject(i).getString("CLIENTID")
										,mJsonarr.getJSONObject(i).getString("CLIENT_NAME")
										,mJsonarr.getJSONObject(i).getString("CSTMRID")
										,mJsonarr.getJSONObject(i).getString("CSTMR_NAME")
										,mJsonarr.getJSONObject(i).getString("ACT_PLAN")
										,mJsonarr.getJSONObject(i).getString("ACT_RESULT")
										,FunctionClass.isNullOrBlank(mJsonarr.getJSONObject(i).getString("LATITUDE").trim()) ? "" : mJsonarr.getJSONObject(i).getString("ACT_DTTM")
										,FunctionClass.isNullOrBlank(mJsonarr.getJSONObject(i).getString("LATITUDE").trim()) ? "○" : "●"
										,FunctionClass.isNullOrBlank(mJsonarr.getJSONObject(i).getString("LATITUDE").trim()) ? "" : getAddr(Double.parseDouble(mJsonarr.getJSONObject(i).getString("LATITUDE").trim()),Double.parseDouble(mJsonarr.getJSONObject(i).getString("LONGITUDE").trim()))
										,FunctionClass.getListItemColorFlag(i),mJsonarr.getJSONObject(i).getString("LATITUDE"),mJsonarr.getJSONObject(i).getString("LONGITUDE"))
										);
							}
						}						
					}										
					break;

				default:

					// The date fetch leaves mAdapter null, so the handler keeps the current static
					// adapter.
					json = JsonClient.connect2(WebServiceUrl.getDate);//네트워크로 부터 데이터를 가져오는 부분..

					SD.setFIRSTDAY(json.getString("FIRSTDAY"));
					SD.setFIRSTDAY_DOT(json.getString("FIRSTDAY_DOT"));
					SD.setNOWMONTH(json.getString("NOWMONTH"));
					SD.setNOWMONTH_DOT(json.getString("NOWMONTH_DOT"));
					SD.setTODAY(json.getString("TODAY"));
					SD.setTODAY_DOT(json.getString("TODAY_DOT"));					
					break;
				}			

				// what 0 carries the adapter, which is null after a date fetch; any exception
				// above sends what 1 instead.
				mHandler.obtainMessage(0, mAdapter).sendToTarget();

			}catch (Exception e) {
				Log.e("WithCallResultView Exception", e.toString());
				mHandler.sendEmptyMessage(1);//예외처리가 됐을 경우 핸들링을 하는 부분.
			}
		}
	}

	public Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// This Handler is created with the activity on the main thread, so this code touches
			// views safely after the background fetch.
			mProgress.dismiss();

			if(msg.what == 0){
				try{
					// A null object leaves the previous adapter in place.
					if(msg.obj != null) adapter = (IconTextListAdapter) msg.obj;
					
					switch (viewId) {
					case R.id.btn_withcall_search:
						((ListView)WithCallResult.this.findViewById(R.id.withcall_search_listview)).setAdapter(adapter);
						((ListView)WithCallResult.this.findViewById(R.id.withcall_search_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {																	

								// Stores the tapped row so that the listener's upload task can
								// read its keys later.
								WithCallResult.pos = arg2;

								Log.e("adapter",((IconTextItem) WithCallResult.adapter.getItem(arg2)).getData(11)); 
								//클릭한 해당 위치의 값이 "○"인 경우 위치를 등록하고, "●"일경우엔 이미 등록되어있다는 메세지 처리하기. 
								if(((IconTextItem) WithCallResult.adapter.getItem(arg2)).getData(11).equals("○"))
								{
									// A row without a location ("○") offers network or GPS search
									// to register one.
									AlertDialog.Builder aDialog = new AlertDialog.Builder(WithCallResult.this);
									aDialog.setTitle("팀장동행결과 위치를 등록합니다.");
									
									aDialog.setPositiveButton("네트워크 탐색", 
											new DialogInterface.OnClickListener(){
										public void onClick(DialogInterface dialog, int whichButton){

											getNetWorkGps();
										}
									}
											).setNeutralButton("GPS 탐색", new DialogInterface.OnClickListener() {
												public void onClick(android.content.DialogInterface dialog, int which) {

													getGps();
												}
											}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
												public void onClick(android.content.DialogInterface dialog, int which) {

												}
											});
									AlertDialog ad = aDialog.create();
									ad.show();
								
								}
								else{
									// A row marked "●" cannot be registered again from this
									// screen.
									new AlertDialog.Builder(WithCallResult.this)
									.setMessage("팀장동행결과가 이미 등록되어 있습니다.")
									.setPositiveButton("확인",  null).show();									
								}
							}								
						});	

						break;
					default:
						((TextView)findViewById(R.id.txt_withcall_date)).setText(SD.getTODAY_DOT());
						// Chains from the date fetch into the list search, using the date that was
						// just filled in.
						viewId = R.id.btn_withcall_search;
						getSearchStart();
						break;
					}
				}catch(Exception e){
					Log.e("Exception", e.toString());
				}

			}else {
				// Any failure in ThreadProcess ends here after the progress dialog is dismissed.
				new AlertDialog.Builder(WithCallResult.this)
				.setMessage("잠시 후 다시 시도하세요.")
				.setPositiveButton("확인",  null).show();
			}

		}
	};

	public void getNetWorkGps()
	{

		// If the provider is disabled, the user is only offered the location settings screen;
		// nothing starts, and they must retry after enabling it.
		if(!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
			new AlertDialog.Builder(this)
			.setTitle("네트워크 활성화")
			.setMessage("무선 네트워크를 활성화하시겠습니까?")
			.setPositiveButton("예", 
					new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
					startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				}
			}
					).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
						public void onClick(android.content.DialogInterface dialog, int which) {

						}
					}).show();

		}
		else{

			// Removing first keeps the listener from being registered twice. A minimum time and
			// distance of 0 asks for fixes as often as possible, and the LocationTask then limits
			// the wait.
			locationManager.removeUpdates(locationListener);
			isNetwork = true;
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
			locationTask = new LocationTask();
			locationTask.execute("location");
		}
	}

	public void getGps()
	{
		if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
			new AlertDialog.Builder(this)
			.setTitle("GPS 활성화")
			.setMessage("환경설정 > GPS를 활성화하신 후 재시도해주십시오.")
			.setPositiveButton("예", 
					new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
					startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				}
			}
					).setNegativeButton("아니오",new DialogInterface.OnClickListener() {
						public void onClick(android.content.DialogInterface dialog, int which) {

						}
					}).show();

		}
		else{
			// Same sequence as getNetWorkGps but with the GPS provider; isNetwork only changes the
			// progress message.
			locationManager.removeUpdates(locationListener);
			isNetwork = false;
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
			locationTask = new LocationTask();
			locationTask.execute("location");
		}
	}

	/**
	 * Returns the first address line of the first of up to five Korean-locale geocoder results, or
	 * "". LocationAddr is also set as a side effect. It is called from both the UI thread and
	 * ThreadProcess, and both write that field.
	 */
	public String getAddr(double lat , double lng){

		String ReturnAddr = "";

		LocationAddr = "";

		try {
			Geocoder geocoder = new Geocoder(this, Locale.KOREA);
			List<Address> addresses = geocoder.getFromLocation(lat,lng,5);
			if( addresses != null && addresses.size()>0 ){
				LocationAddr = addresses.get(0).getAddressLine(0).toString();
				ReturnAddr = LocationAddr;

				LocationAddr = "※ 현재위치: " + LocationAddr;
			}

		} catch (Exception e2) {
			LocationAddr = "알 수 없음.";			
		}

		return ReturnAddr;
	}


	/**
	 * Only drives the timeout progress bar; the fix itself arrives through locationListener, which
	 * cancels this task.
	 */
	class LocationTask extends AsyncTask<String, Integer, String>{
		protected void onPreExecute() {
			// The new dialog replaces mProgress, so the listener's dismiss closes this bar.
			mProgress  = new ProgressDialog(WithCallResult.this); //위치 탐색 진행률 표시
			mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			if(isNetwork){
				mProgress.setMessage("네트워크신호를 찾는 중...");
			}else {
				mProgress.setMessage("GPS신호를 찾는 중...");
			}
			mProgress.setCancelable(false);
			mProgress.setProgress(0);
			// Cancel stops updates and cancels the task, and onCancelled then runs instead of
			// onPostExecute.
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					locationManager.removeUpdates(locationListener);
					mThread = null;
					cancel(true);
				}
			});

			mProgress.show();
		}

		@Override
		protected String doInBackground(String... params){


			// Each step publishes i and then sleeps. After the sleep at step 100 the loop returns
			// "fail"; an interrupt from cancel(true) ends the sleep and returns null.
			for(int i = 0 ; i <= 100; i++)
			{
				try {
					publishProgress(i);
					Thread.sleep(gpsSearchTime);
					if(i==100){//100%가 되면 신호잡기를 멈춘다
						return "fail";
					}
				} catch (Exception e) {
					return null;
				}
			}
			return "ok";

		}
		protected void onProgressUpdate(Integer... progress) {
			mProgress.setProgress(progress[0]);
		}

		/**
		 * AsyncTask skips onPostExecute for a cancelled task, so a fix that cancels this task also
		 * suppresses the timeout dialog.
		 */
		protected void onPostExecute(String result) {
			mProgress.dismiss();
			if(result.equals("fail")||result == null)//신호를 잡지 못하면 실행
			{
				// After a timeout, updates are removed and the user can retry with either method.
				locationManager.removeUpdates(locationListener);
				new AlertDialog.Builder(WithCallResult.this)
				.setTitle("GPS수신 실패")
				.setMessage("GPS수신에 실패하였습니다. 재시도하시겠습니까?")
				.setPositiveButton("네트워크 탐색", 
						new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton){
						getNetWorkGps();
					}
				}
						).setNeutralButton("GPS 탐색", new DialogInterface.OnClickListener() {
							public void onClick(android.content.DialogInterface dialog, int which) {
								getGps();
							}
						}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
							public void onClick(android.content.DialogInterface dialog, int which) {
								mThread = null;
								cancel(true);
							}
						}).show();
			}
		}

		@Override
		protected void onCancelled(){
			super.onCancelled();
			mThread = null;
			cancel(true);
		}

	}
}
