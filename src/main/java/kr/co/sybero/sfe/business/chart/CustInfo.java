/*
 * Shows one client's customers as a list within a set of tab screens, taking the client and
 * manager from ClientInfo's static fields. Whenever the screen resumes with a client code,
 * getSearchStart shows the static progress dialog and starts a ThreadProcess. That thread fetches
 * the customer JSON, fills a new IconTextListAdapter and posts 0 or 1 to mHandler. On the main
 * thread mHandler dismisses the dialog and either binds the adapter to the list, whose rows open
 * InfoCstmrSearch, or shows a retry alert. The static viewId selects what both the thread and the
 * handler do, so it must be set before getSearchStart runs.
 */
package kr.co.sybero.sfe.business.chart;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.Calendar;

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
import kr.co.sybero.sfe.info.InfoCstmrSearch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so every wired button and tab is routed through onClick by view
 * id.
 */
public class CustInfo extends Activity implements View.OnClickListener{
	

	
	private QuickActionVertical qa;
	private View view;
	/**
	 * Rebuilt by ThreadProcess on each search and bound to the list by mHandler; the row click
	 * listener reads whichever adapter this field holds at tap time.
	 */
	private IconTextListAdapter adapter;
	
	private InputMethodManager imm;
	/**
	 * The latest search thread; each new ThreadProcess captures the previous value so it can
	 * interrupt it, and the dialog's cancel button clears it.
	 */
	private ThreadProcess mThread;
	/**
	 * Static and recreated in each onCreate; shown by getSearchStart and dismissed by mHandler.
	 */
	public static ProgressDialog mProgress;
	
	private AlertDialog ad;
	private AlertDialog.Builder aDialog;
	
	/**
	 * Static id of the last clicked view, or the search button id forced by onResume;
	 * ThreadProcess and mHandler both switch on it at the moment they run.
	 */
	public static int viewId;
	
	
	
	private int mMenuValue;
	
	/**
	 * Request id that onCreateDialog answers with a date picker.
	 */
	public static final int DATE_DIALOG_ID = 0;
	private int DATE_DIALOG_DIV = 0;
	
	/**
	 * Groups thousands with commas and rounds away any fraction, e.g. 1234567.6 becomes
	 * "1,234,568".
	 */
	public DecimalFormat dec = new DecimalFormat("###,###");
	public static String CLIENT_CODE;
	public static String CLIENT_NAME;
	public static String USERID;
	public static String USERNAME;
	
	
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.cust_info_view);
	    // Records this tab's layout id in ClientInfo; onResume writes it again so the value
	    // matches the tab resumed last.
	    ClientInfo.ACT_CHART_TAB      = R.layout.cust_info_view;

	    ((TextView)findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+"("+Login._SFEG_USERVO.getUSERID()+")");
        
	    // Pans the window instead of resizing it when the soft keyboard opens.
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		        
	    mProgress = new ProgressDialog(this);
	    imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	    ActionBar actionBar = getActionBar();
	    // The action bar is hidden only when the window provides one.
	    if(actionBar != null) {actionBar.hide();  }
		FunctionClass.getChildViews(this, (LinearLayout) findViewById(R.id.cust_info_view_root));
		
        ((Button)findViewById(R.id.btn_client_code)).setText(ClientInfo.CLIENT_CODE);
        ((TextView)findViewById(R.id.txt_client_name)).setText(ClientInfo.CLIENT_NAME);
        ((TextView)findViewById(R.id.txt_manager_code)).setText(ClientInfo.USERID);
        ((TextView)findViewById(R.id.txt_manager_name)).setText(ClientInfo.USERNAME);
        
        ((Button)findViewById(R.id.tab_client_info)).setOnClickListener(this);
        ((Button)findViewById(R.id.tab_conn_drugstore)).setOnClickListener(this);
        
        ((Button)findViewById(R.id.tab_act_history)).setOnClickListener(this);
		
		((Button)findViewById(R.id.btn_back)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
		
		((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);
		
		
		((Button)findViewById(R.id.tab_point)).setOnClickListener(this);
		((Button)findViewById(R.id.tab_etc)).setOnClickListener(this);

		((Button)findViewById(R.id.btn_client_code)).setOnClickListener(this);
        ((Button)findViewById(R.id.btn_act_cstmr_search)).setOnClickListener(this);
        
        ((Button)findViewById(R.id.tab_manager_info)).setOnClickListener(this);
        ((Button)findViewById(R.id.tab_sap_client_info)).setOnClickListener(this);
	}
	
	
	/**
	 * True when either the Wi-Fi or the mobile network reports connected; no other network type is
	 * checked.
	 */
	public boolean getNetworkState() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		if(wifi.isConnected() || mobile.isConnected()) {
			return true;
		} else {
			return false;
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
    /**
     * Runs after onCreate and after returning from any screen started here, so the header is
     * reread from ClientInfo's statics to show a client chosen elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ClientInfo.ACT_CHART_TAB      = R.layout.cust_info_view;
        
        ((Button)findViewById(R.id.btn_client_code)).setText(ClientInfo.CLIENT_CODE);
        ((TextView)findViewById(R.id.txt_client_name)).setText(ClientInfo.CLIENT_NAME);
        ((TextView)findViewById(R.id.txt_manager_code)).setText(ClientInfo.USERID);
        ((TextView)findViewById(R.id.txt_manager_name)).setText(ClientInfo.USERNAME);
        
        // A blank client code skips the search and leaves the list as it was; otherwise viewId is
        // forced to the search button so ThreadProcess and mHandler take the customer branch.
        if(!FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_client_code)).getText().toString().trim())) {
            viewId = R.id.btn_act_cstmr_search; getSearchStart();
        }
   }
	/** 검색버튼 클릭시   **/
   public void getSearchStart(){
       // Without a network only a toast appears: no dialog is shown and no thread is started.
       if (!FunctionClass.getNetworkState(this)){
           Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
       } else {
           
           mProgress.setMessage("잠시만 기다려주세요....");    
           mProgress.setCancelable(false);
           // Cancel lets the dialog close but does not stop the running thread; clearing mThread
           // only means the next ThreadProcess has nothing to interrupt, and a late result still
           // reaches mHandler.
           mProgress.setButton("취소", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                   mProgress.setCancelable(true);
                   mThread = null;
               }
           });
           mProgress.show();
           // The new thread's mPrev is initialised during construction, before this assignment, so
           // it captures the previous search thread.
           mThread = new ThreadProcess();
           mThread.start();
       }
   }

   
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				// Only the first event of a press opens the dialog, so holding the key does not
				// stack dialogs; repeats are still consumed by returning true.
				if(event.getRepeatCount() == 0) {
					AlertDialog.Builder aDialog = new AlertDialog.Builder(CustInfo.this);
					aDialog.setTitle("활동 차트 창을 닫으시겠습니까?");
					
					aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Confirming leaves through close(false).
							close(false);
						}
					});
					
					aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					
					AlertDialog ad = aDialog.create();
					ad.show();
				}
				return true;
			}
			
			default: { break; }
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Builds the date picker for DATE_DIALOG_ID, starting at today's date; any other id yields
	 * null.
	 */
	@Override protected Dialog onCreateDialog(int id) {
	    Dialog dialog;
	    Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);
	    
	    switch (id) {
	    case DATE_DIALOG_ID:
	    	dialog = new DatePickerDialog(this, mDataSetListener, cyear, cmonth, cday);
	    	break;

	    default:
	    	dialog = null;
	    	break;
	    }
	    
	    return dialog;
	}

	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			String tmp = "";
			String tmp2 = "";
			
			// The month arrives zero-based, so 1 is added before padding: monthOfYear 2 gives
			// "03", and dayOfMonth 7 gives "07".
			if((monthOfYear+1)<10) tmp = "0" + String.valueOf(monthOfYear+1);
			else tmp = String.valueOf(monthOfYear+1);
			
			if(dayOfMonth<10) tmp2 = "0" + String.valueOf(dayOfMonth);
			else tmp2 = String.valueOf(dayOfMonth);
		}
	};
	
	/**
	 * Finishes this screen and brings MenuView forward: CLEAR_TOP removes activities above an
	 * existing MenuView and SINGLE_TOP hands the intent to that instance instead of creating
	 * another; KILL_ACT carries the flag along.
	 */
	private void close(boolean KILL) {
		finish();
		
		Intent intent = new Intent(CustInfo.this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}

	
	@Override
	public void onClick(View v) {
		// Stored before dispatch so that ThreadProcess and mHandler later see which button started
		// the work.
		view = v;
		viewId = v.getId();
		
		switch(viewId) {
			// Home, logout and back differ only in the two flags passed to
			// FunctionClass.btnLogoutHome.
			case R.id.btn_home: { FunctionClass.btnLogoutHome(this, false, false); break; }
			case R.id.btn_logout: { FunctionClass.btnLogoutHome(this, true, true); break; }
			case R.id.btn_back: { FunctionClass.btnLogoutHome(this, false, true); break; }
			
			case R.id.btn_client_code: {
				
				// The popup receives this layout id as GUBUN, plus the manager code and name
				// currently shown in the header.
				Intent intent = new Intent(CustInfo.this, ClientSearchPopup.class);
				intent.putExtra("GUBUN", R.layout.cust_info_view);
				intent.putExtra("USERID", ((TextView)findViewById(R.id.txt_manager_code)).getText().toString());
				intent.putExtra("USERNAME", ((TextView)findViewById(R.id.txt_manager_name)).getText().toString());
				startActivity(intent);				
		          
				break;
			}
			case R.id.tab_client_info: {
				// Each tab opens its own activity with a fade over a held exit animation; this
				// screen is not finished, so it stays on the back stack.
				Intent intent = new Intent(CustInfo.this, ClientInfo.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);				
				break;
				
			}
			
			case R.id.tab_conn_drugstore: {
				Intent intent = new Intent(CustInfo.this, ConnDrugStore.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);					                  
				break;
			}
			
			case R.id.tab_act_history: {
                Intent intent = new Intent(CustInfo.this, ActHistory.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade, R.anim.hold);                                      
                break;
            }
			case R.id.tab_manager_info: {
				Intent intent = new Intent(CustInfo.this, ManagerInfo.class);
                startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
			}
			
			case R.id.tab_sap_client_info: {
				Intent intent = new Intent(CustInfo.this, SapClientInfo.class);
                startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
                break;                
			}
			
			case R.id.tab_point: {
				Intent intent = new Intent(CustInfo.this, Point.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);				
				break;
				
			}
			
			case R.id.tab_etc: {
				Intent intent = new Intent(CustInfo.this, Etc.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);				
				break;
			}
			
			case R.id.btn_act_cstmr_search: { 

				    getSearchStart();

				break;
			}
			
			default: { break; }
		}
		
		
		
	}
	
	/**
	 * Runs one network request off the main thread and reports back only through mHandler: 0 when
	 * run completes, 1 on any exception.
	 */
	private class ThreadProcess extends Thread {
		private JSONObject json;
		private JSONArray mJsonarr;
		private Boolean EX_GUBUN_FLAG = true;
		
		/**
		 * This initializer runs inside the constructor, before getSearchStart stores the new
		 * thread in mThread, so it holds the previous search thread or null.
		 */
		private final Thread mPrev = mThread;
		@Override
		public void run() {
			try {
				// Asks a still-running previous search to stop; that thread can still post its own
				// message to mHandler.
				if(mPrev != null && mPrev.isAlive()) mPrev.interrupt();
				
				// Only the search button id does any work; for any other viewId the thread posts 0
				// without fetching.
				switch (viewId) {
				

				case R.id.btn_act_cstmr_search: {
				    
                    // The client code comes from the button text that onResume copied from
                    // ClientInfo.CLIENT_CODE and is appended to the service URL.
                    json = JsonClient.connect2(WebServiceUrl.getSFEC_CSTMR + (((Button)findViewById(R.id.btn_client_code)).getText().toString()));
                    // One new adapter per request, so a client without customers gets an empty
                    // list, not the last client's.
                    adapter = new IconTextListAdapter(CustInfo.this, R.id.btn_act_cstmr_search);
                    // "sfecCSTMR" holds a single object for one customer, otherwise an array
                    try {
                        // This parse is only a probe: success means a single object, while a
                        // JSONException, from an array value or a missing key, selects the other
                        // path.
                        new JSONObject(json.getString("sfecCSTMR"));
                        EX_GUBUN_FLAG = true;
                                                

                    }catch (JSONException e){
                        
                        EX_GUBUN_FLAG = false ;
                        
                    }
                    if (EX_GUBUN_FLAG){
                                        
                    JSONObject cstmrJSONObj = new JSONObject(json.getString("sfecCSTMR"));
                    
                    
                            // Phone numbers are joined from three parts, e.g. "010", "1234",
                            // "5678" become "010-1234-5678"; a single row passes the fixed flag
                            // "true", whereas array rows get
                            // FunctionClass.getListItemColorFlag(i).
                            adapter.addItem(new IconTextItem(
                                    
                                    cstmrJSONObj.getString("CSTMR_NAME"),
                                    cstmrJSONObj.getString("TENDENCY"),
                                    cstmrJSONObj.getString("CSTMR_GBN"),
                                    cstmrJSONObj.getString("POSITION"),
                                    cstmrJSONObj.getString("CLINIC"),
                                    cstmrJSONObj.getString("MOBILE_NO1")+"-"+cstmrJSONObj.getString("MOBILE_NO2")+"-"+cstmrJSONObj.getString("MOBILE_NO3"),
                                    cstmrJSONObj.getString("TEL_NO1")+"-"+cstmrJSONObj.getString("TEL_NO2")+"-"+cstmrJSONObj.getString("TEL_NO3"),
                                    cstmrJSONObj.getString("OPPORTUNITY"),
                                    cstmrJSONObj.getString("POTENTIAL"),
                                    cstmrJSONObj.getString("EARNING"),
                                    cstmrJSONObj.getString("DISC"),
                                    cstmrJSONObj.getString("MASLOW"),
                                    cstmrJSONObj.getString("CREATED"),
                                    cstmrJSONObj.getString("CREATEDBY"),
                                    cstmrJSONObj.getString("UPDATED"),
                                    cstmrJSONObj.getString("UPDATEDBY"),
                                    "true"));
                    
                    
                    }else if (json.length() != 0)
                     {
                    // This branch is reached only when the response object has at least one key.
                    // Otherwise the empty adapter built above is shown.
                    mJsonarr = new JSONArray(json.getString("sfecCSTMR"));
                    
                        // An empty array leaves the adapter empty; a missing field in any element
                        // throws, and the whole request is reported as a failure.
                        for (int i = 0; i < mJsonarr.length(); i++) {
                            
                            adapter.addItem(new IconTextItem(
                                    
                                    mJsonarr.getJSONObject(i).getString("CSTMR_NAME"),
                                    mJsonarr.getJSONObject(i).getString("TENDENCY"),
                                    mJsonarr.getJSONObject(i).getString("CSTMR_GBN"),
                                    mJsonarr.getJSONObject(i).getString("POSITION"),
                                    mJsonarr.getJSONObject(i).getString("CLINIC"),
                                    mJsonarr.getJSONObject(i).getString("MOBILE_NO1")+"-"+mJsonarr.getJSONObject(i).getString("MOBILE_NO2")+"-"+mJsonarr.getJSONObject(i).getString("MOBILE_NO3"),
                                    mJsonarr.getJSONObject(i).getString("TEL_NO1")+"-"+mJsonarr.getJSONObject(i).getString("TEL_NO2")+"-"+mJsonarr.getJSONObject(i).getString("TEL_NO3"),
                                    mJsonarr.getJSONObject(i).getString("OPPORTUNITY"),
                                    mJsonarr.getJSONObject(i).getString("POTENTIAL"),
                                    mJsonarr.getJSONObject(i).getString("EARNING"),
                                    mJsonarr.getJSONObject(i).getString("DISC"),
                                    mJsonarr.getJSONObject(i).getString("MASLOW"),
                                    mJsonarr.getJSONObject(i).getString("CREATED"),
                                    mJsonarr.getJSONObject(i).getString("CREATEDBY"),
                                    mJsonarr.getJSONObject(i).getString("UPDATED"),
                                    mJsonarr.getJSONObject(i).getString("UPDATEDBY"),
                                    FunctionClass.getListItemColorFlag(i)));
                            
                        }
                     }
                      break;
                    }
                default: break;
                }
				
				// Posted only after the adapter is fully built, so mHandler never binds a
				// half-filled one.
				mHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				Log.e("ActChartView Exception", e.toString());
				
				// Any exception, including a malformed or missing sfecCSTMR value, ends here and
				// leads to the retry alert.
				mHandler.sendEmptyMessage(1);
			}
		}
	}
	
	/**
	 * Built with the no-argument constructor while the activity is constructed, so it runs on the
	 * main thread's looper, where views may be changed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A closed screen takes no result: its windows are gone.
			if (isFinishing()) return;
			// Dismissed before either outcome, so the dialog closes on success and failure alike.
			mProgress.dismiss();
			
			if(msg.what == 0) {
				try {
					switch (viewId) {

					case R.id.btn_act_cstmr_search: {
						
						((ListView)findViewById(R.id.act_cust_info_listview)).setAdapter(adapter);
						((ListView)findViewById(R.id.act_cust_info_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
						    // Reads the adapter field at tap time and passes the tapped row's data
						    // 0 as CUST_NAME, with this layout id as GUBUN.
						    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

								Intent intent = new Intent(CustInfo.this, InfoCstmrSearch.class);
								intent.putExtra("GUBUN",  R.layout.cust_info_view);
                                intent.putExtra("CUST_NAME",((IconTextItem)adapter.getItem(position)).getData(0));
						        startActivity(intent);
						    }
						});	                    
                        
                      break;
                    }
					default: break;
					}
				} catch(Exception e) {
					Log.e("Exception", e.toString());
				}
			} else {
				// On failure, shows a try-again-later alert whose OK button only closes it.
				new AlertDialog.Builder(CustInfo.this).setMessage("잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
			}
		}
	};
}
