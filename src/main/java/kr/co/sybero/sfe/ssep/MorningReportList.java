/*
 * Shows a two-step list screen: first a fixed menu of five SSEP categories, then the
 * morning-report entries fetched as JSON from a web service. Each resume calls getSSEP, which
 * stores the target list in the static viewId and starts a ThreadProcess behind a modal progress
 * dialog. The thread builds an adapter off the UI thread and posts itself to mHandler. On the UI
 * thread, the handler attaches that adapter, and once the category menu is attached it calls
 * getSSEP again for the report list, so the report load starts only after the menu is shown. Taps
 * open a detail screen, a sibling category screen, or the insert screen.
 */
package kr.co.sybero.sfe.ssep;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MorningReportList extends Activity implements View.OnClickListener {
	
	private IconTextListAdapter adapter2;
	private Context ctx;

	private ProgressDialog mProgress;
	private ThreadProcess mThread;
	
	/**
	 * Shared by getSSEP, the worker thread and the handler as the case key choosing which list is
	 * built and attached: either a list view id or the report layout id. onClick also writes the
	 * tapped button's id here.
	 */
	public static int viewId;
	/**
	 * Groups digits in threes with commas, e.g. 1234567 formats as "1,234,567".
	 */
	public static DecimalFormat dec = new DecimalFormat("###,###,###,###");
	
	/**
	 * Labels for the category menu; an entry's position is what the menu click maps to a target
	 * screen, so this order must match cases 0 to 4 there.
	 */
	public static String[] kind = {"아침교실 Report", "우수사례", "롤플레이", "프레젠테이션", "교육자료"};
	/**
	 * Holds the position last tapped in the category menu.
	 */
	public static int kind_switch = 0;
	
	private IconTextListAdapter adapter;
	private Intent intent;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.morning_report_list_view);
    	
    	ctx = this;
    		
    	this.mProgress = new ProgressDialog(this);
    	
    	ActionBar actionBar = this.getActionBar();
        if(actionBar!=null)
        	actionBar.hide();
		((TextView)findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+"("+Login._SFEG_USERVO.getUSERID()+")");
        ((Button)findViewById(R.id.btn_back)).setOnClickListener(this);
        ((Button)findViewById(R.id.btn_morning_report_insert)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
    	((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);
    	
    	FunctionClass.menuLogReg(this.getClass().getName(), Login.bMenuLogUse);
    	
	}
	
	/**
	 * With no network this only shows a toast and leaves viewId, mThread and any running load
	 * untouched. Otherwise it makes a fresh dialog per call and replaces mThread, so the handler
	 * accepts only this load's result.
	 */
	public void getSSEP(int kind) {
		
		try {
			
			if(!FunctionClass.getNetworkState(MorningReportList.this)){
				Toast.makeText(MorningReportList.this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
			}
			else {
				viewId = kind;
				this.mProgress = new ProgressDialog(this);
				this.mProgress.setMessage("잠시만 기다려주세요....");
				this.mProgress.setCancelable(false);
				// Cancel clears mThread, so when the worker later posts, the handler's identity
				// check drops its result; the thread itself keeps running.
				this.mProgress.setButton("취소", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mProgress.setCancelable(true);
						mThread = null;
					}
				});
				this.mProgress.show();
				// The new thread captured the old mThread in mPrev while being constructed, before
				// this assignment, which lets it interrupt a load still in progress.
				this.mThread = new ThreadProcess();
				this.mThread.start();
			}
		} catch(Exception e) {
			Log.e("Exception", e.toString());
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
	
	@Override
	protected void onResume() {
		super.onResume();
		// Every resume restarts from the category menu; showing that menu then chains the
		// report-list load.
		getSSEP(R.id.ssep_kind_search_listview);
	}
	
	/**
	 * Builds one adapter according to viewId as read when run() executes, then posts itself as the
	 * message object, with what 0 on success and 1 on any exception.
	 */
	private class ThreadProcess extends Thread {
		private JSONObject json;
		private JSONArray mJsonarr;
		private Boolean EX_GUBUN_FLAG = true;
		
		/**
		 * Initialized when the object is created, before getSSEP assigns it to mThread, so it
		 * holds the load this one replaces.
		 */
		private final Thread mPrev = mThread;
		@Override
		public void run() {
			
			try {
				if(mPrev != null && mPrev.isAlive())
					mPrev.interrupt();
				
				switch(viewId) {
				
				case R.layout.morning_report_list_view :
					json = JsonClient.connect2(WebServiceUrl.getMorningReport);
					
					adapter2 = new IconTextListAdapter(MorningReportList.this, R.id.morning_report_listview);
					
					// "sfeiSSEP" is a single object when only one row comes back, otherwise an array
					try {
						new JSONObject(json.getString("sfeiSSEP"));
						EX_GUBUN_FLAG = true;
					} catch(JSONException e) {
						EX_GUBUN_FLAG = false;
					}
					
					if(EX_GUBUN_FLAG) {
						// A single row gets its SSEP_SEQ as its data(2) and a fixed "true" color flag
						// instead of FunctionClass.getListItemColorFlag.
						JSONObject sFEI_SSEPs = new JSONObject(json.getString("sfeiSSEP"));
						adapter2.addItem(new IconTextItem(sFEI_SSEPs.getString("CLIENTID")
								, sFEI_SSEPs.getString("CREATED")
								, Integer.toString(sFEI_SSEPs.getInt("SSEP_SEQ"))
								, sFEI_SSEPs.getString("SSEP_TITLE")
								, sFEI_SSEPs.getString("CREATEDBY")
								, sFEI_SSEPs.getString("CREATED")
								, Integer.toString(sFEI_SSEPs.getInt("SSEP_INQR_NUM"))
								, Integer.toString(sFEI_SSEPs.getInt("SSEP_RCMD_NUM"))
								, Integer.toString(sFEI_SSEPs.getInt("SSEP_CMNT_SEQ"))
								,"true"));
					} else {
						// Reached when parsing as an object failed. For a response of {} getString
						// threw above, length is 0 and the list stays empty without error, while a
						// non-empty response lacking sfeiSSEP throws on the next line and posts
						// what 1.
						if(json.length() != 0) {
							JSONArray sFEI_SSEPs = new JSONArray(json.getString("sfeiSSEP"));
							
							for(int i = 0; i < sFEI_SSEPs.length(); i++) {
								// Argument order puts SSEP_SEQ third, which the item click reads
								// back with getData(2) to open the detail screen.
								adapter2.addItem(new IconTextItem(sFEI_SSEPs.getJSONObject(i).getString("CLIENTID")
										, sFEI_SSEPs.getJSONObject(i).getString("CREATED")
										, Integer.toString(sFEI_SSEPs.getJSONObject(i).getInt("SSEP_SEQ"))
										, sFEI_SSEPs.getJSONObject(i).getString("SSEP_TITLE")
										, sFEI_SSEPs.getJSONObject(i).getString("CREATEDBY")
										, sFEI_SSEPs.getJSONObject(i).getString("CREATED")
										, Integer.toString(sFEI_SSEPs.getJSONObject(i).getInt("SSEP_INQR_NUM"))
										, Integer.toString(sFEI_SSEPs.getJSONObject(i).getInt("SSEP_RCMD_NUM"))
										, Integer.toString(sFEI_SSEPs.getJSONObject(i).getInt("SSEP_CMNT_SEQ"))
										,FunctionClass.getListItemColorFlag(i)));
							}
						}
					}
					break;
				case R.id.ssep_kind_search_listview :
					adapter = new IconTextListAdapter(MorningReportList.this, R.id.ssep_kind_search_listview);
					
					for(int i=0; i<kind.length; i++)
						adapter.addItem(new IconTextItem(kind[i]));
			    	
					break;
				}
				
				// Sending this lets the handler compare the sender with the current mThread.
				mHandler.obtainMessage(0, this).sendToTarget();
			} catch(Exception e) {
				Log.e("MorningReportList Exception", e.toString());
				mHandler.obtainMessage(1, this).sendToTarget();
			}
		}
	}
	
	/**
	 * Created on the UI thread and bound to its looper, so adapters and views are touched only
	 * there.
	 */
	private Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			// A load cancelled from its dialog (mThread dropped) or replaced by a newer one
			// shows nothing.
			if(msg.obj != mThread)
				return;
			mProgress.dismiss();
			if(msg.what == 0) {
				try {
					switch(viewId) {
					case R.layout.morning_report_list_view : 
						((ListView)findViewById(R.id.morning_report_listview)).setAdapter(adapter2);
						((ListView)findViewById(R.id.morning_report_listview)).setOnItemClickListener(
								new AdapterView.OnItemClickListener() {
									@Override
					    			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
										Intent intent = new Intent(MorningReportList.this, MorningReportDetail.class);
										intent.putExtra("SSEP_TYPE", "301001");
										// Parses the sequence stored as text in the item;
										// SSEP_TYPE is a fixed code sent for this report kind.
										intent.putExtra("SSEP_SEQ", Integer.parseInt(((IconTextItem) adapter2.getItem(arg2)).getData(2)));
										startActivity(intent);
										overridePendingTransition(R.anim.fade, R.anim.hold);
									}
				        		});
				        break;
					case R.id.ssep_kind_search_listview :
						((ListView)findViewById(R.id.ssep_kind_search_listview)).setAdapter(adapter);
						((ListView)findViewById(R.id.ssep_kind_search_listview)).setOnItemClickListener(
								new AdapterView.OnItemClickListener() {
					    			@Override
					    			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					    				kind_switch = arg2;
					    				Log.e("kind_switch", Integer.toString(kind_switch));
					    				// Position 0 reopens this same screen and the others open
					    				// sibling list screens; each case finishes this one so it
					    				// does not stay on the back stack.
					    				switch(arg2) {

					    				case 0:
					    					intent = new Intent(MorningReportList.this, MorningReportList.class);
					    					startActivity(intent);
					    					overridePendingTransition(R.anim.fade, R.anim.hold);
					    					finish();
					    					break;
					    				case 1:
					    					intent = new Intent(MorningReportList.this, BestExamList.class);
					    					startActivity(intent);
					    					overridePendingTransition(R.anim.fade, R.anim.hold);
					    					finish();
					    					break;
					    				case 2:
					    					intent = new Intent(MorningReportList.this, RolePlayList.class);
					    					startActivity(intent);
					    					overridePendingTransition(R.anim.fade, R.anim.hold);
					    					finish();
					    					break;
					    				case 3:
					    					intent = new Intent(MorningReportList.this, PresentationList.class);
					    					startActivity(intent);
					    					overridePendingTransition(R.anim.fade, R.anim.hold);
					    					finish();
					    					break;
					    				case 4:
					    					intent = new Intent(MorningReportList.this, EducationList.class);
					    					startActivity(intent);
					    					overridePendingTransition(R.anim.fade, R.anim.hold);
					    					finish();
					    					break;
					    				}
					    			}
					        });
						// Chained here so each resume yields two consecutive loads, menu first,
						// report list second.
						getSSEP(R.layout.morning_report_list_view);
						break;
					}
					
				} catch(Exception e) {
					Log.e("Exception", e.toString());
				}
			} else {
				// A failure of either load ends here; if the menu step failed, the report load
				// never starts.
				new AlertDialog.Builder(MorningReportList.this).setMessage("잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
			}
		};
	};
	
    /**
     * Finishes this screen and returns to MenuView, clearing activities above it and reusing an
     * existing instance; KILL is passed on as the KILL_ACT extra.
     */
    private void close(boolean KILL){
    	finish();
    	Intent intent = new Intent(this, MenuView.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("KILL_ACT", KILL);
        startActivity(intent);
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK :
			// Only the first event of a press is handled, so holding the key does not repeat the
			// call; the event still reaches the default handling after this.
			if(event.getRepeatCount() == 0)
				FunctionClass.btnLogoutHome(MorningReportList.this, false, false);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		viewId = v.getId();
		// Home and back behave the same; logout passes true for both flags.
		switch(viewId) {
		case R.id.btn_home :
			FunctionClass.btnLogoutHome(this,false,false);
			break;
		case R.id.btn_logout :
			FunctionClass.btnLogoutHome(this,true,true);
			break;
		case R.id.btn_back :
			FunctionClass.btnLogoutHome(this,false,false);
			break;
		// Opens the insert screen without finishing this one, so returning resumes it and reloads
		// both lists.
		case R.id.btn_morning_report_insert :
			Intent intent = new Intent(MorningReportList.this, MorningReportInsert.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		}
	}
}
