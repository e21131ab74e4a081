/*
 * Screen that looks up twelve months of per-client, per-product figures and shows them as a list.
 * The user sets a month, manager, client and product, and picks quantity or amount with the radio
 * group. The manager, client and product popups report back through onActivityResult. The search
 * button starts a ThreadProcess, which reads the on-screen fields, calls the web service through
 * JsonClient and fills its own adapter and the arrMonth headers. It then posts a message tagged
 * with itself to mHandler, which on the UI thread installs the result or shows strErr. The static
 * view, mThread, strGubun, USERID, arrMonth and strErr are shared between the click handler, the
 * worker thread and the handler.
 */
package kr.co.sybero.sfe.rx.lc;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;
import kr.co.sybero.sfe.common.pop.ProdSearchPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RxProdSearch extends Activity implements View.OnClickListener {
	/**
	 * Groups digits by thousands, e.g. 1234567 formats as "1,234,567".
	 */
	public static DecimalFormat dec = new DecimalFormat("###,###,###,###");
	private Context ctx;
	private String strErr = "";
	/**
	 * "1" selects the quantity columns (RX_QTY*) and "2" the amount columns (RX_AMT*). The worker
	 * thread reads it only while building rows, so a change takes effect on the next search.
	 */
	private String strGubun = "1";
	
	private QuickActionVertical qa;
	/**
	 * Starts as the logged-in user's id and is replaced by the manager chosen in
	 * ManagerSearchPopup. It becomes a path segment of the request URL and is passed to the client
	 * popup.
	 */
	private String USERID = "";
	/**
	 * Last clicked view. Both ThreadProcess.run and mHandler switch on its id, and only
	 * btn_rx_search leads to a query or a screen update.
	 */
	public static View view;
	private IconTextListAdapter adapter;			// Adapter 선언
	
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;
	
	private DatePickerDialog.OnDateSetListener mDataSetListener =
	new DatePickerDialog.OnDateSetListener() {
		// Accepts the picked month only if it is no earlier than the month twelve months before
		// today. On success it writes the label as year, a dot and a two-digit month, e.g.
		// monthOfYear 2 (zero-based) becomes "03".
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
			String date_selected = String.valueOf(year) + "." + ((monthOfYear+1 < 10) ? "0"+String.valueOf(monthOfYear+1) : String.valueOf(monthOfYear+1));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
			
	    	// DT1 is the cut-off month as a yyyyMM number. Comparing yyyyMM values as integers
	    	// matches calendar order because the year comes first.
	    	Calendar calendar = Calendar.getInstance (Locale.KOREA);
		    calendar.add (Calendar.MONTH, -12);
		    Date date = calendar.getTime ();

		    String DT1 = sdf.format(date);
		    
		    // Reuses the same calendar, and set() overwrites year, month and day. So DT2 is the
		    // picked month, independent of the earlier subtraction.
		    calendar.set(year, monthOfYear, dayOfMonth);
		    date = calendar.getTime ();
		    String DT2 = sdf.format(date);
		    
		    // Strictly greater, so the month exactly twelve months back is still accepted. Later
		    // months, including future ones, are not rejected here.
		    if( Integer.parseInt(DT1) > Integer.parseInt(DT2) ){
		    	new AlertDialog.Builder(RxProdSearch.this).setMessage("최근 12개월까지만 조회 가능합니다.").setPositiveButton("확인", null).show();
		    } else {
		    	((TextView)findViewById(R.id.txt_stand_date)).setText(date_selected);
		    }
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rx_prod_search_view);
		
		ctx = this;
		// Created here so that mProgress exists before the first search. Each search replaces it
		// with a fresh dialog.
		mProgress = new ProgressDialog(this);
		
	    ActionBar actionBar = getActionBar();
	    if (actionBar != null) {
	    	actionBar.hide();
	    }
	    
	    FunctionClass.getChildViews(RxProdSearch.this, (LinearLayout)findViewById(R.id.rx_search_view_root));
	    
	    
	    ((TextView)findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME() + "(" + Login._SFEG_USERVO.getUSERID() + ")");
		
		((TextView)findViewById(R.id.txt_stand_date)).setText(FunctionClass.getToday_YYYYMM_tab_dot());
		USERID = Login._SFEG_USERVO.getUSERID();

		((TextView)findViewById(R.id.txt_rx_manager_name)).setText(Login._SFEG_USERVO.getUSERNAME());

		// Initial empty adapter. A successful search replaces it with the adapter built by the
		// worker thread.
		adapter = new IconTextListAdapter(this, R.layout.rx_prod_search_view);

		((Button)findViewById(R.id.btn_back)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_rx_search)).setOnClickListener(this);
		((TextView)findViewById(R.id.txt_stand_date)).setOnClickListener(this);
		((TextView)findViewById(R.id.txt_rx_manager_name)).setOnClickListener(this);
		((TextView)findViewById(R.id.txt_rx_client_code)).setOnClickListener(this);
		((TextView)findViewById(R.id.txt_rx_prod_code)).setOnClickListener(this);
		
		
	    RadioGroup mRadioGroup = (RadioGroup) this.findViewById(R.id.radio_group);
	    mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the two radio ids below change strGubun. Any other checked id leaves the
				// previous selection in place.
				RadioButton item =(RadioButton)findViewById(checkedId);
				
				Log.i("item.getId()", String.valueOf(item.getId()));
			
				if (item.getId() == R.id.radio_gu_qty) {
					strGubun = "1";
				} else if(item.getId() == R.id.radio_gu_amt) {
					strGubun = "2";
				}
			}
	    });
		
		FunctionClass.menuLogReg(getClass().getName(), Login.bMenuLogUse);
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
	protected void onDestroy() {
		super.onDestroy();
		// With mThread null, any message still posted by a running worker fails the msg.obj check
		// in mHandler and is dropped.
		view = null;
		mThread = null;
	}
	
	/**
	 * Finishes this screen, then brings MenuView forward with clear-top and single-top flags,
	 * passing KILL as the "KILL_ACT" extra.
	 */
	private void close(boolean KILL){
		finish();
		
		Intent intent = new Intent(this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Only the first down event of a held back key finishes the activity. The key is
				// still passed on to the superclass.
				if (event.getRepeatCount() == 0) {
					finish();
				}
				break;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Seeds the date picker with today. Ids other than DATE_DIALOG_ID get a null dialog.
		Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);
		
		Dialog dialog = null;
		
		switch(id){
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDataSetListener, cyear, cmonth, cday);
			break;
		}
		return dialog;
	}
	
	public static final int DATE_DIALOG_ID 			= 0;

	@Override
	public void onClick(View v) {
		// Stored before the switch, because the worker thread and mHandler later branch on this
		// same view's id.
		view = v;
		
		switch (view.getId()) {
		case R.id.btn_home:
			FunctionClass.btnLogoutHome(RxProdSearch.this, false, false);
			break;
		case R.id.btn_logout:
			FunctionClass.btnLogoutHome(RxProdSearch.this, true, true);
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.txt_stand_date:
			showDialog(DATE_DIALOG_ID);
			break;
			
		case R.id.txt_rx_manager_name:
		    intent = new Intent(this, ManagerSearchPopup.class);
			// One specific user id sends a fixed GUBUN value. Every other user sends the layout id
			// together with ZZJKC and ORGEH from the login record.
			if (Login._SFEG_USERVO.getUSERID().trim().equals("citdev")) {
				intent.putExtra("GUBUN", 1030919);
			} else {
				intent.putExtra("GUBUN", R.layout.rx_client_search_view);
				intent.putExtra("ZZJKC", Login._SFEG_USERVO.getZZJKC());
				intent.putExtra("ORGEH", Login._SFEG_USERVO.getORGEH());
			}
	
			// Request codes 0, 1 and 2 here must match the cases in onActivityResult.
			startActivityForResult(intent, 0);
			
			break;
		case R.id.txt_rx_client_code:
			intent = new Intent(this, ClientSearchPopup.class);
			intent.putExtra("GUBUN", R.layout.rx_client_search_view);
			intent.putExtra("USERID", USERID);
			intent.putExtra("USERNAME", "");
			startActivityForResult(intent, 1);
			
			break;
		case R.id.txt_rx_prod_code:
			intent = new Intent(this, ProdSearchPopup.class);
			intent.putExtra("GUBUN", R.layout.rx_client_search_view);
			startActivityForResult(intent, 2);
			
			break;		
			
		case R.id.btn_rx_search:
			try {
				if (!FunctionClass.getNetworkState(this)) {
					Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
				}else {
					// A new non-cancelable dialog per search. Its cancel button does not stop the
					// worker; it clears mThread, so the worker's later message is ignored by
					// mHandler.
					mProgress = new ProgressDialog(this);
					mProgress.setMessage("잠시만 기다려주세요....");
					mProgress.setCancelable(false);
					mProgress.setButton("취소", new DialogInterface.OnClickListener() {						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mProgress.setCancelable(true);
							mThread = null;
						}
					});
					mProgress.show();
					// The new ThreadProcess captures the old mThread as mPrev during construction,
					// before this assignment. That lets it interrupt a search still running.
					mThread = new ThreadProcess();
					mThread.start();	
				}	
			} catch(Exception e) {
				Log.e("Exception", e.toString());
			}
						
			break;
		}
	}
	
	private Intent intent;

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0: // ManagerSearchPopup
			if (resultCode == Activity.RESULT_OK) {
				// On RESULT_OK each popup must return both extras. A missing extra gives null from
				// getStringExtra, and the toString call then throws.
				USERID = data.getStringExtra("USERID").toString();
				((TextView)findViewById(R.id.txt_rx_manager_name)).setText(data.getStringExtra("USERNAME").toString());
			}
			
			break;
			
		case 1: // ClientSearchPopup
			if (resultCode == Activity.RESULT_OK) {
				((TextView)findViewById(R.id.txt_rx_client_code)).setText(data.getStringExtra("CLIENT_CODE").toString());
				((TextView)findViewById(R.id.txt_rx_client_name)).setText(data.getStringExtra("CLIENT_NAME").toString());
			}
			
			break;
			
		case 2: // ProdSearchPopup
			if (resultCode == Activity.RESULT_OK) {
				((TextView)findViewById(R.id.txt_rx_prod_code)).setText(data.getStringExtra("PROD_CODE").toString());
				((TextView)findViewById(R.id.txt_rx_prod_name)).setText(data.getStringExtra("PROD_NAME").toString());
			}
			
			break;
		}
	}
	
	/**
	 * Written by the worker thread before it posts the success message, and read by mHandler only
	 * after that message arrives.
	 */
	private String[] arrMonth;
	private ProgressDialog mProgress;
	/**
	 * Created as an activity field on the main thread with the no-argument constructor, so
	 * handleMessage runs on the UI thread and may touch views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Messages carry their sending thread. A result from a superseded or cancelled search
			// no longer equals mThread and is dropped without dismissing the current dialog.
			if (msg.obj != mThread) return;
			mProgress.dismiss();
		
			// what 0 means success. Any other value shows strErr, which the worker sets before
			// posting.
			if (msg.what == 0) {
		
				try {
					switch (view.getId()) {
					case R.id.btn_rx_search:
						adapter = mThread.adapter;
						((ListView)findViewById(R.id.rx_search_listview)).setAdapter(adapter);
						

					    ((TextView)findViewById(R.id.tv_date1)).setText(arrMonth[0]);
					    ((TextView)findViewById(R.id.tv_date2)).setText(arrMonth[1]);
					    ((TextView)findViewById(R.id.tv_date3)).setText(arrMonth[2]);
					    ((TextView)findViewById(R.id.tv_date4)).setText(arrMonth[3]);
					    ((TextView)findViewById(R.id.tv_date5)).setText(arrMonth[4]);
					    ((TextView)findViewById(R.id.tv_date6)).setText(arrMonth[5]);
					    ((TextView)findViewById(R.id.tv_date7)).setText(arrMonth[6]);
					    ((TextView)findViewById(R.id.tv_date8)).setText(arrMonth[7]);
					    ((TextView)findViewById(R.id.tv_date9)).setText(arrMonth[8]);
					    ((TextView)findViewById(R.id.tv_date10)).setText(arrMonth[9]);
					    ((TextView)findViewById(R.id.tv_date11)).setText(arrMonth[10]);
					    ((TextView)findViewById(R.id.tv_date12)).setText(arrMonth[11]);
						
						
						// An empty adapter still replaces the list and headers, and a no-results
						// notice is shown on top.
						if (adapter == null || adapter.getCount() == 0) {
							new AlertDialog.Builder(RxProdSearch.this).setMessage("조회결과가 없습니다.").setPositiveButton("확인", null).show();
						}

						break;
					}
				} catch(Exception e) {
					Log.e("Exception", e.toString());
				}
			} else {
				new AlertDialog.Builder(RxProdSearch.this).setMessage(strErr).setPositiveButton("확인", null).show();
			}
		}
	};
	
	
	private ThreadProcess mThread;
	/**
	 * Worker for one search. It does the network call and JSON parsing off the UI thread and hands
	 * results back only through mHandler messages.
	 */
	private class ThreadProcess extends Thread {
		private JSONObject json;
		private JSONObject jsonConnect;		
		private JSONArray mJsonarr;
		private Boolean EX_GUBUN_FLAG = true;
		/**
		 * Built per thread and handed to the ListView by mHandler, so the list on screen is never
		 * changed from this thread.
		 */
		private IconTextListAdapter adapter = new IconTextListAdapter(RxProdSearch.this, R.layout.rx_prod_search_view);
	
		/**
		 * Field initializer that runs while mThread still holds the previous worker, or null on
		 * the first search.
		 */
		private final Thread mPrev = mThread;
		@Override
		public void run() {
			try {	
				if (mPrev != null && mPrev.isAlive())
					mPrev.interrupt();
	
				// The view ids are read while the thread runs, so edits made after the search
				// button is pressed can still be picked up.
				switch (view.getId()) {
				case R.id.btn_rx_search:					
					if (adapter.mItems != null) {
						adapter.mItems.clear();
					}
					
					String YYMM = FunctionClass.getDeleteDot(((TextView)findViewById(R.id.txt_stand_date)).getText().toString().trim());
					String CLIENTID = ((TextView)findViewById(R.id.txt_rx_client_code)).getText().toString().trim();
					
					// A blank client or product code becomes "ALL", so the URL always has four
					// non-empty segments.
					if(FunctionClass.isNullOrBlank(CLIENTID)){
						CLIENTID = "ALL";
					}
					
					String PRODCODE = ((TextView)findViewById(R.id.txt_rx_prod_code)).getText().toString().trim();
					
					if(FunctionClass.isNullOrBlank(PRODCODE)){
						PRODCODE = "ALL";
					}
					
					// Path order is month, user id, client, product. A blank month would leave an
					// empty segment.
					String addr = WebServiceUrl.findRxProdList + YYMM + "/" + USERID + "/" + CLIENTID + "/" + PRODCODE;
					
					Log.e("addr", addr);
											
					json = JsonClient.connect2(addr);
										
	                String strJsonGubun;
					
					// A null or empty response is reported as no results.
					if(json != null && json.length() != 0){
						// rxListVO may come as a single object or as an array
						try {
							// Parsing as an object first: if it succeeds, the single record is
							// wrapped in brackets so that both forms parse below as a JSONArray.
							new JSONObject(json.getString("rxListVO"));
							strJsonGubun = "[" + json.getString("rxListVO") + "]";
						} catch (JSONException e) {
							try {
								new JSONArray(json.getString("rxListVO"));
								strJsonGubun = json.getString("rxListVO");	
							} catch (Exception e2) {
								// Neither an object nor an array: the error message is posted, and
								// break leaves the switch so no success message follows.
								strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
								mHandler.obtainMessage(1, this).sendToTarget();
								break;
							}
						}						
		                
		            	JSONArray sfeList = new JSONArray(strJsonGubun);
		            	
		            	Log.e("rxListVO", sfeList.toString());
		            	
		            	
		            	
		            	// Month headers come only from the first record. An empty array throws
		            	// JSONException here, which the outer catch reports as an error.
		            	arrMonth = new String[12];

		            	arrMonth[0] = sfeList.getJSONObject(0).getString("MONTH01");
		            	arrMonth[1] = sfeList.getJSONObject(0).getString("MONTH02");
		            	arrMonth[2] = sfeList.getJSONObject(0).getString("MONTH03");
		            	arrMonth[3] = sfeList.getJSONObject(0).getString("MONTH04");
		            	arrMonth[4] = sfeList.getJSONObject(0).getString("MONTH05");
		            	arrMonth[5] = sfeList.getJSONObject(0).getString("MONTH06");
		            	arrMonth[6] = sfeList.getJSONObject(0).getString("MONTH07");
		            	arrMonth[7] = sfeList.getJSONObject(0).getString("MONTH08");
		            	arrMonth[8] = sfeList.getJSONObject(0).getString("MONTH09");
		            	arrMonth[9] = sfeList.getJSONObject(0).getString("MONTH10");
		            	arrMonth[10] = sfeList.getJSONObject(0).getString("MONTH11");
		            	arrMonth[11] = sfeList.getJSONObject(0).getString("MONTH12");
		            	
		            	
				    	// One row per record: client id, client name, MAKTX, the total, then
				    	// twelve monthly values with comma grouping. The columns are QTY or AMT
				    	// according to strGubun, and getListItemColorFlag takes the row index.
				    	for (int i = 0; i < sfeList.length(); i++) {
				    		if (strGubun.equals("1")) {
			            		adapter.addItem(new IconTextItem(
			            				sfeList.getJSONObject(i).getString("CLIENTID"),
			            				sfeList.getJSONObject(i).getString("CLIENT_NAME"),
			            				sfeList.getJSONObject(i).getString("MAKTX"),
			            				FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_QTY")),
			            				FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_QTY01")),
			            				FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_QTY02")),
			            				FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_QTY03")),
			            				FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_QTY04")),
			            				FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_QTY05")),
			            				FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_QTY06")),
			            				FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_QTY07")),
			            				FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_QTY08")),
			            				FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_QTY09")),
			            				FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_QTY10")),
			            				FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_QTY11")),
			            				FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_QTY12")),
			            				FunctionClass.getListItemColorFlag(i)));
		            		} else {
			            		adapter.addItem(new IconTextItem(
			            				sfeList.getJSONObject(i).getString("CLIENTID"),
			            				sfeList.getJSONObject(i).getString("CLIENT_NAME"),
			            				sfeList.getJSONObject(i).getString("MAKTX"),
			            				FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_AMT")),
			            				FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_AMT01")),
			            				FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_AMT02")),
			            				FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_AMT03")),
			            				FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_AMT04")),
			            				FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_AMT05")),
			            				FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_AMT06")),
			            				FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_AMT07")),
			            				FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_AMT08")),
			            				FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_AMT09")),
			            				FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_AMT10")),
			            				FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_AMT11")),
			            				FunctionClass.makeStringWithComma(sfeList.getJSONObject(i).getString("RX_AMT12")),
			            				FunctionClass.getListItemColorFlag(i)));
		            		}
			    	    }
				    	// Passing this as obj lets mHandler tell whether this thread is still the
				    	// current search.
				    	mHandler.obtainMessage(0, this).sendToTarget();
				    } else {
		            	strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
		            	mHandler.obtainMessage(1, this).sendToTarget();
		            }
		            					
					break;
				}
			} catch (Exception e) {
				// Any failure (network, a missing key, a parse error) shows the exception text to
				// the user through the error branch of mHandler.
				strErr = e.toString();
				Log.e("RxProdSearch Exception : " + strErr, e.toString());
				mHandler.obtainMessage(1, this).sendToTarget();
			}
		}
	}
}
