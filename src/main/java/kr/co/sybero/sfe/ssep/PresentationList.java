/*
 * Shows a fixed menu of five SSEP categories and a list of presentation entries fetched from a web
 * service. onResume calls getSSEP for the category list, a background ThreadProcess fills an
 * adapter, and mHandler binds it on the UI thread; binding the category list then calls getSSEP
 * for the presentation list, so the two loads run one after the other. The static viewId tells
 * both the thread and the handler which list to build, and mThread marks the current load so that
 * results from stale threads are dropped. Tapping a category opens the matching list screen and
 * finishes this one; tapping an entry opens its detail screen.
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
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.WebServiceUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresentationList extends Activity implements View.OnClickListener
{
	private Context ctx;
	private Intent intent;
	/**
	 * Set by getSSEP before each load and by onClick; ThreadProcess and mHandler both switch on
	 * it, so whichever value it holds when they run decides the branch.
	 */
	public static int viewId;
	private IconTextListAdapter adapter, adapter2;
	private AlertDialog.Builder aDialog;
	private ProgressDialog mProgress; //데이터 처리 중 Loading
	private ThreadProcess mThread; //데이터 처리 Thread
	private QuickActionVertical qa;
	/**
	 * Row index of the last tapped category, 0 to 4, matching positions in kind.
	 */
	public static int kind_switch = 0;
	
	// 천단위
	public static DecimalFormat dec = new DecimalFormat ("###,###,###,###");
	private AlertDialog ad;
	
	
	/******************************* DATA & OTHERS **************************************************/
	public static String kind[] =
		{"아침교실 Report", "우수사례", "롤플레이", "프레젠테이션","교육자료"};
	/*******************************            end          **************************************************/			 
    
	
	// Data가져오는 Thread 처리를 위한~~	
    private Handler mHandler = new Handler()
    {
    	// Runs on the UI thread: what 0 means the thread filled its adapter, 1 means it failed,
    	// and obj is the sending thread.
    	public void handleMessage(Message msg)
    	{
    		// Ignores results from a thread that is no longer current, either because the cancel
    		// button set mThread to null or because a newer load replaced it.
    		if(msg.obj != mThread)
    			return;
    		// 처리완료~~
    		mProgress.dismiss();   
    		
    		if(msg.what == 0)
    		{
    			try
    			{
    				// Reads viewId at handling time, so it picks the adapter built by the same
    				// branch the thread took, provided nothing changed viewId in between.
    				switch(viewId)
		    		{
	    		    case R.id.ssep_kind_search_listview :// ssep 
	    		    	//CONTENT LISTVIEW
	    				 ((ListView)findViewById(R.id.ssep_kind_search_listview)).setAdapter(adapter);
	    				 ((ListView)findViewById(R.id.ssep_kind_search_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() 
	    				 {
	    						public void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2, final long arg3) 
	    						{
	    							kind_switch = arg2;
	    							Log.e("kind_switch", Integer.toString(kind_switch));
	    							Intent intent;
	    							// Positions follow the kind array; position 3 is this screen,
	    							// so tapping it starts a fresh copy and finishes the current
	    							// one.
	    							switch(arg2)
	    							{
	    							// 아침교실리스트 or 우수사례 or 롤플레이  or 프레젠테이션 >  click 시 intent
	    							case 0 :
	    								intent = new Intent(PresentationList.this, MorningReportList.class);
	    								startActivity(intent);
	    								overridePendingTransition(R.anim.fade, R.anim.hold);
	    								finish();
	    								break;
	    							case 1 :
	    								intent = new Intent(PresentationList.this, BestExamList.class);
	    								startActivity(intent);
	    								overridePendingTransition(R.anim.fade, R.anim.hold);
	    								finish();
	    								break;
	    							case 2 :
	    								intent = new Intent(PresentationList.this, RolePlayList.class);
	    								startActivity(intent);
	    								overridePendingTransition(R.anim.fade, R.anim.hold);
	    								finish();
	    								break;
	    							case 3 :
	    								intent = new Intent(PresentationList.this, PresentationList.class);
	    								startActivity(intent);
	    								overridePendingTransition(R.anim.fade, R.anim.hold);
	    								finish();
	    								break;
	    							case 4 :
	    								intent = new Intent(PresentationList.this, EducationList.class);
	    								startActivity(intent);
	    								overridePendingTransition(R.anim.fade, R.anim.hold);
	    								finish();
	    								break;
	    							}
	    						}
	    				 });
	    				 // Chains the second load only after the category list is bound; getSSEP
	    				 // replaces mProgress and mThread, so the presentation thread becomes the
	    				 // current one.
	    				 getSSEP(R.id.presentation_listview);
	    			break;
		    		case R.id.presentation_listview:
	    	    			//CONTENT LISTVIEW
	    					 ((ListView)findViewById(R.id.presentation_listview)).setAdapter(adapter2);
	    	    			 ((ListView)findViewById(R.id.presentation_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() 
	    	    			 {
	    							public void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2, final long arg3) 
	    							{
	    							Intent intent = new Intent(PresentationList.this, PresentationDetail.class);
	    							intent.putExtra("SSEP_TYPE",  "301004");
	    							// Index 2 is the SSEP_SEQ string that ThreadProcess stored as
	    							// the third constructor argument; an entry with SSEP_SEQ 12
	    							// was stored as "12" and is sent as the int 12.
	    							intent.putExtra("SSEP_SEQ", Integer.parseInt(((IconTextItem) adapter2.getItem(arg2)).getData(2)));
	    							startActivity(intent);
	    							overridePendingTransition(R.anim.fade, R.anim.hold);
	    							}
	    	    			 });
		    				 Log.e("test2", "Test2");
	    					 break;
	    				default :
	    					break;
		    		}
    			}
    			catch(Exception e)
    			{
    				// A binding failure is only logged, and the progress dialog has already been
    				// dismissed.
    				Log.e("Exception", e.toString());
    			}
    		}
    		else
    		{
    			// 예외처리
    			new AlertDialog.Builder(PresentationList.this).setMessage("데이터 처리 중 오류가 발생했습니다.\n잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
    		}
    	}
    };  
    
	/**
	 * Sets up the layout, labels and click listeners only; data loading is left to onResume so it
	 * also reruns when the screen comes back.
	 */
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.presentation_list_view);

		this.ctx = this; 
		//base
		mProgress = new ProgressDialog(this);
		//ACTIONBAR
		 android.app.ActionBar actionBar = getActionBar();
		 
		 // getActionBar returns null when the window has no action bar.
		 if(actionBar != null) {
			 actionBar.hide();
		 }
		 
		//AND FONT APPLY
		FunctionClass.getChildViews(this, (LinearLayout)findViewById(R.id.presentation_list_view_root));
		
		//LOGIN INFO
		((TextView)findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME() + "(" + Login._SFEG_USERVO.getUSERID() + ")");
		 
		//CLICK EVENT
		((Button)findViewById(R.id.btn_presentation_insert)).setOnClickListener(this); // INSERT
		((Button)findViewById(R.id.btn_back)).setOnClickListener(this); // BOTTOM MENU
		((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this); // BOTTOM MENU
		((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this); // BOTTOM MENU
		
		
		// MENU LOG
		FunctionClass.menuLogReg(getClass().getName(), Login.bMenuLogUse);
		
	}
	
	//GET DATA
	public void getSSEP(int kind) 
	{
    	// kind is a list view id, not a category index. With no network only a toast is shown, and
    	// viewId and mThread are left unchanged.
    	try
    	{
    	   	if(!FunctionClass.getNetworkState(this))
	    	{
	    		// NETWORK 연결이 안된경우의 처리 로직
	    		Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
	    	}
	    	else
	    	{
			    //-----------------------------------------------
	    		// Loading Process Dialog & Thread 처리
			 	//-----------------------------------------------
	    		viewId = kind;
	    		// A new dialog for each load, so the handler always dismisses the one tied to the
	    		// latest request.
	    		mProgress = new ProgressDialog(this);
				mProgress.setMessage("잠시만 기다려주세요....");
				mProgress.setCancelable(false);
				// Cancelling only detaches the thread by nulling mThread; the thread keeps running
				// and the handler then drops its result.
				mProgress.setButton("취소", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						mProgress.setCancelable(true);
						mThread = null;
					}
					
				});

				mProgress.show();
								
		    	//-----------------------------------------------
		    	// Data 처리 Thread
		    	//-----------------------------------------------
		    	mThread = new ThreadProcess();
				// The new thread captured the previous mThread in mPrev during construction,
				// before this assignment replaced it.
				mThread.start();  
	    	}
    	} 
    	catch (Exception e1)
    	{
	    	Log.e("Exception",e1.toString());
    	}
    }//end getSSEP
	
	@Override
	protected void onStop()
	{
		super.onStop();
		
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Reloads both lists each time the screen resumes, for example after returning from the
		// insert or detail screen.
		getSSEP(R.id.ssep_kind_search_listview);
		
	}

	/**
	 * Finishes this screen and brings MenuView to the top with CLEAR_TOP and SINGLE_TOP, passing
	 * KILL as the KILL_ACT extra.
	 */
	private void close(boolean KILL)
	{
		finish();
		Intent intent = new Intent(PresentationList.this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// Only the first key-down is handled, not auto-repeats; super is still called, so
				// the default back handling also runs.
				if(event.getRepeatCount() == 0)
					FunctionClass.btnLogoutHome(PresentationList.this, false, false);
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v)
	{
		// Overwrites the shared viewId with the clicked button's id.
		viewId = v.getId();
		
		switch (viewId)
		{
			case R.id.btn_home:
				FunctionClass.btnLogoutHome(PresentationList.this, false, false);
				break;
			
			case R.id.btn_logout:
				FunctionClass.btnLogoutHome(PresentationList.this, true, true);
				break;
				
			case R.id.btn_back:
				FunctionClass.btnLogoutHome(PresentationList.this, false, false);
				break;
				
			case R.id.btn_presentation_insert:
				Intent intent = new Intent(this, PresentationInsert.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;

		}
	
	}
	
	/******************************* DATA THREAD PROCESS ********************************************/
	// SSEP 데이터를 읽어서 어댑터에 담아주는 Thread
	private class ThreadProcess extends Thread
	{			
		private JSONObject json;
		private JSONArray mJsonarr;
		private Boolean EX_GUBUN_FLAG = true;
		
		/**
		 * Field initialiser runs during construction, while mThread still points to the previous
		 * load.
		 */
		private final Thread mPrev = mThread;
		@Override
		public void run()
		{
			try
			{
				if(mPrev != null)
				{
					if(mPrev.isAlive())
					{
						// The older thread is only interrupted; its result would be discarded
						// anyway because it is no longer mThread.
						mPrev.interrupt();
					}
				}
				
				switch(viewId)
				{
				case R.id.ssep_kind_search_listview :// ssep 
					// The category adapter is built from the static kind array with no network
					// call.
					adapter = new IconTextListAdapter(PresentationList.this, R.id.ssep_kind_search_listview);
					for (int i = 0; i < kind.length; i++) 
					{
						 adapter.addItem(new IconTextItem(kind[i]));
					}
					break;
				case R.id.presentation_listview : //PRESENTATION
					// A null or failed response makes a later call throw, which ends in an error
					// message with what 1.
					json = JsonClient.connect2(WebServiceUrl.getPresentation);
					Log.e("test", WebServiceUrl.getPresentation);
		    		adapter2 = new IconTextListAdapter(PresentationList.this, R.id.presentation_listview);
		    			
		    		// a single object means one entry, otherwise an array of entries
		    		try
					{
		    			// Probe for the response shape: {"sfeiSSEP":{...}} parses as an object and
		    			// means one entry, while {"sfeiSSEP":[{...},{...}]} fails here and is read
		    			// as an array below.
		    			new JSONObject(json.getString("sfeiSSEP"));
						EX_GUBUN_FLAG = true;
					} 
		    		catch (JSONException e)
				    {
						EX_GUBUN_FLAG = false;
					}
		    		
					if(EX_GUBUN_FLAG)
					{
						JSONObject sFEI_SSEPs = new JSONObject(json.getString("sfeiSSEP"));
						Log.e("sFEI_SSEPs", sFEI_SSEPs.toString());
						// CREATED fills both the second and the seventh slot; a single entry gets
						// the fixed flag "true" instead of a per-row colour flag.
						adapter2.addItem(new IconTextItem(
								sFEI_SSEPs.getString("CLIENTID"),
								sFEI_SSEPs.getString("CREATED"),
								Integer.toString(sFEI_SSEPs.getInt("SSEP_SEQ")),
								sFEI_SSEPs.getString("SSEP_TITLE"),
								sFEI_SSEPs.getString("PT_DATA_TYPE"),
								sFEI_SSEPs.getString("CREATEDBY"),
								sFEI_SSEPs.getString("CREATED"),
								Integer.toString(sFEI_SSEPs.getInt("SSEP_INQR_NUM")),
								Integer.toString(sFEI_SSEPs.getInt("SSEP_RCMD_NUM")),
								Integer.toString(sFEI_SSEPs.getInt("SSEP_CMNT_SEQ")),
								"true"));
					}
					else
					{
						// length counts keys, so an empty response object leaves adapter2 empty;
						// if other keys exist but sfeiSSEP does not, getString throws and the
						// error path runs.
						if(json.length() != 0)
						{ 
							JSONArray sFEI_SSEPs = new JSONArray(json.getString("sfeiSSEP"));
							for (int i = 0; i < sFEI_SSEPs.length(); i++)
							{
								adapter2.addItem(new IconTextItem(
									sFEI_SSEPs.getJSONObject(i).getString("CLIENTID"),
									sFEI_SSEPs.getJSONObject(i).getString("CREATED"),
									Integer.toString(sFEI_SSEPs.getJSONObject(i).getInt("SSEP_SEQ")),
									sFEI_SSEPs.getJSONObject(i).getString("SSEP_TITLE"),
									sFEI_SSEPs.getJSONObject(i).getString("PT_DATA_TYPE"),
									sFEI_SSEPs.getJSONObject(i).getString("CREATEDBY"),
									sFEI_SSEPs.getJSONObject(i).getString("CREATED"),
									Integer.toString(sFEI_SSEPs.getJSONObject(i).getInt("SSEP_INQR_NUM")),
									Integer.toString(sFEI_SSEPs.getJSONObject(i).getInt("SSEP_RCMD_NUM")),
									Integer.toString(sFEI_SSEPs.getJSONObject(i).getInt("SSEP_CMNT_SEQ")),
									FunctionClass.getListItemColorFlag(i)));
							}
						}
					}
		    					break;
				}
		    	// Sends this thread as obj so the handler can compare it with mThread.
		    	mHandler.obtainMessage(0, this).sendToTarget();   
			}
			catch(Exception e)
			{
				// Any failure here, such as a missing JSON key, is reported with what 1, and the
				// handler then shows the retry dialog.
				Log.e("PresentationList Exception", e.toString());
				// 데이터 처리결과: 오류
				mHandler.obtainMessage(1, this).sendToTarget();
			}
			
		}
	}
	/*******************************            end          **************************************************/	
}
