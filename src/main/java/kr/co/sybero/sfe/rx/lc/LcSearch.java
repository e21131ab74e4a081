/*
 * Shows LC totals per organization for a chosen month, LC kind and manager, loading everything
 * from JSON web services. Each server step runs on a ThreadProcess worker started by
 * getSearchStart; the worker branches on viewId, fills shared fields or its own result list, and
 * posts message 0 or 1 to mHandler, which updates the views on the UI thread. onCreate sets viewId
 * to 9999, so the month loads first; the handler then chains to the LC kind codes, and the list
 * itself loads only when the user picks a kind or presses search. viewId, strErr, strRevGubunCode,
 * USERID, Code_AL and mThread are shared between the UI and the workers.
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
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.ActionItemVertical;
import kr.co.sybero.sfe.common.CodeAndNameVO;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description : LC조회
 */
public class LcSearch extends Activity implements View.OnClickListener{

	//금액에 천 단위 ',' 를 만들어 주는 역할
	public static DecimalFormat dec = new DecimalFormat("###,###,###,###");
	/**
	 * Shared month holder: the date step writes NOWMONTH and NOWMONTH_DOT here from the worker,
	 * and the handler reads NOWMONTH_DOT into the search date field.
	 */
	public static ServerDate SD = new ServerDate();

    private Context context;
	
	private ProgressDialog mProgress;
	private ThreadProcess mThread;
	private Intent intent;
    private AlertDialog.Builder aDialog ;
    private AlertDialog ad;
	
	private IconTextListAdapter adapter; //LC리스트 관리 아답터
	public static ActionItemVertical[] menuItem;
	/**
	 * LC kind codes loaded by the kind step; menuItem is built from it index for index, and the
	 * popup loop relies on both having the same length.
	 */
	private ArrayList<CodeAndNameVO> Code_AL;
	private CodeAndNameVO codevo;
	private QuickActionVertical qa;
	
	private String USERID = "";
	/**
	 * Kind code sent as a path segment of the list URL; it is "ALL" once the codes load and
	 * becomes the picked code when a popup item is chosen.
	 */
	private String strRevGubunCode = "";
	/**
	 * Error text written by the worker and shown by the handler on failure; the kind branch shows
	 * it as an alert whenever it is not empty.
	 */
	private String strErr = "";
	
    /**
     * Selects the step for both the worker and the handler, so it must hold the step's value
     * before getSearchStart and while its message is handled.
     */
    public int viewId;
    public static final int DATE_DIALOG_ID = 0;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lc_search_view);
        
        context = this;
		// One progress dialog is reused for every step; the handler dismisses it for each message
		// that is not from a cancelled worker.
		mProgress = new ProgressDialog(this); 
        
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        
        FunctionClass.getChildViews(this, (LinearLayout) findViewById(R.id.lc_search_view_root));
        
		/*****************************************
		 * 사용자 이름, 아이디 설정
		 *****************************************/
		USERID = Login._SFEG_USERVO.getUSERID();
		((TextView) findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+"("+ USERID  +")");
		
		/***************************************** 
		 * LC Manager 코드, Manager 명
		 *****************************************/
		((TextView) findViewById(R.id.txt_lc_manager_code)).setText(USERID);
		((TextView) findViewById(R.id.txt_lc_manager_name)).setText(Login._SFEG_USERVO.getUSERNAME());
		
		/***************************************** 
		 * LC 리스트 관리 아답터 연결
		 *****************************************/
        adapter = new IconTextListAdapter(context, R.layout.lc_search_view);
        
        /***************************************** 
		 * LC Code 관리 객체 생성
		 *****************************************/
        Code_AL = new ArrayList<CodeAndNameVO>();
        
        /** OnClickListener **/
        ((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);
        
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_lc_search)).setOnClickListener(this);
        
        ((TextView) findViewById(R.id.txt_search_date)).setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_lc_manager_name)).setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_lc_kind_name)).setOnClickListener(this);
        
        //메뉴 사용 로그 등록
        FunctionClass.menuLogReg(getClass().getName(), Login.bMenuLogUse);
        
        // 9999 is the start state and selects the server-month step in both the worker switch and
        // the handler switch.
        viewId = 9999;
        getSearchStart();
    }
    
    private void listViewClear(){
    	// Items are cleared in place and the adapter is set on the ListView again, so the list
    	// shows no rows until new results arrive.
    	if(adapter.mItems != null){
    		adapter.mItems.clear();
    	}
		adapter.notifyDataSetChanged();
		((ListView) findViewById(R.id.lc_search_listview)).setAdapter(adapter);
    }
    
    // JSON 서버 연결 및 데이터 가져오기
	public void getSearchStart()
    {
    	try {
    		// Without a network only a toast is shown; no progress dialog or worker starts, so the
    		// chain of steps stops here.
    		if(FunctionClass.getNetworkState(context) == false){
    			Toast.makeText(context, "\uc5f0\uacb0\ub41c \ub124\ud2b8\uc6cc\ud06c\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
    		} else {
		        mProgress.setMessage("\uc7a0\uc2dc\ub9cc \uae30\ub2e4\ub824\uc8fc\uc138\uc694....");
		        // Back cannot close the dialog while a step runs; only the cancel button below
		        // can.
		        mProgress.setCancelable(false);
		        // Cancel marks a running list search cancelled, so its result no longer reaches
		        // the list; the month and code steps still complete.
		        mProgress.setButton("\ucde8\uc18c",new DialogInterface.OnClickListener() {  
		            public void onClick(DialogInterface dialog, int which) {  
		                mProgress.setCancelable(true);  
		                if(mThread != null && viewId == R.id.btn_lc_search){
		                	mThread.mCancelled = true;
		                	mThread.interrupt();
		                }
		                mThread = null;
		            }  
		        });  
		       
		        mProgress.show();  
		        
		        // The new worker records the old mThread while it is constructed, before this
		        // assignment, so it can interrupt a worker that is still running.
		        mThread = new ThreadProcess(); 
		        mThread.start();    	   
    		}
		} catch (Exception e) {}
    }
    
    /***********************************************************
     * Handler : Thread->handler 메시지 전송
     ***********************************************************/
    private Handler mHandler = new Handler(){
    	public void handleMessage(Message msg){
    		// Messages from a cancelled search are dropped. Every other message closes the
    		// progress dialog first, whether it reports success or failure.
    		if(((ThreadProcess) msg.obj).mCancelled) return;
    		// For example, a failed kind step posts message 1, and the dialog closes before the
    		// error alert appears.
    		mProgress.dismiss();
    		if (msg.what == 0)
    		{
 				try 
 				{
 		    		switch(viewId)
		    	    {
 		    		    // After the month arrives, viewId moves to the kind step and a new worker
 		    		    // starts, so onCreate's single call produces two requests in a row.
 		    		    case 9999:
 		    		    	((TextView) findViewById(R.id.txt_search_date)).setText(SD.getNOWMONTH_DOT());
 		    		    	viewId = R.id.txt_lc_kind_name;
 		    		    	getSearchStart();
		    		    	break;
		    		    case R.id.txt_lc_kind_name:
		    		    	
		    		    	// A message in strErr shows an alert, empties the list and leaves the
		    		    	// popup menu as it was.
		    		    	if(!strErr.equals("")){
		    		    		new AlertDialog.Builder(context).setMessage(strErr).setPositiveButton("\ud655\uc778", null).show();
		    		    		listViewClear();
		    		    		break;
		    		    	}
		    		    	
 		    		    	// With no codes, menuItem is not rebuilt and the kind label is not
 		    		    	// set.
 		    		    	if(Code_AL == null || Code_AL.size() == 0)
 		    		    		break;

 	    		    		// One popup item per code; i is copied into the final nSEQ so that
 	    		    		// each listener reads its own code and not the loop's last index.
 	    		    		menuItem = new ActionItemVertical[Code_AL.size()];
 	    		    		//LC코드들을 가져와서 QuickActionVertical으로 만들어 주는 역할
 	    		    		for(int i = 0 ; i < Code_AL.size() ; i++)
 	    		    		{
 	    		    			menuItem[i]= new ActionItemVertical();
 	    		    			final int nSEQ = i;
 	    		    			Log.e("Code_AL.get(i).getCODE()", Code_AL.get(i).getCODE());
 	    		    			Log.e("Code_AL.get(nSEQ).getCODE_FULLNAME()", Code_AL.get(nSEQ).getCODE_FULLNAME());
 	    		    			menuItem[i].setTitle(Code_AL.get(i).getCODE_FULLNAME());	    			
 	    		    			//quickActionVertical 항목 아이콘
 	    		    			menuItem[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
 	
 	    		    			menuItem[i].setOnClickListener(new View.OnClickListener() {							
 	    							@Override
 	    							public void onClick(View v) {
 	    								// qa is the popup opened in onClick for the kind label, so
 	    								// this closes the menu the user just tapped.
 	    								qa.dismiss();
 	    								Log.e("Code_AL.get(selectPosition).getCODE()", Code_AL.get(nSEQ).getCODE());
 	    								Log.e("Code_AL.get(selectPosition).getCODE_FULLNAME()", Code_AL.get(nSEQ).getCODE_FULLNAME());
 	    								strRevGubunCode = Code_AL.get(nSEQ).getCODE();
 	    								((TextView) findViewById(R.id.txt_lc_kind_name)).setText(Code_AL.get(nSEQ).getCODE_FULLNAME());
 	    								listViewClear();
 	    								// Picking a kind starts a list search at once with the new
 	    								// code.
 	    								viewId = R.id.btn_lc_search;
 	    								getSearchStart();
 	    							}
 	    						});
 	    		    		}
 	    		    		// Until the user picks a kind, searches use "ALL" as the kind code.
 	    		    		strRevGubunCode = "ALL";
 	    		    		((TextView) findViewById(R.id.txt_lc_kind_name)).setText("\uc804\uccb4");
		    		    	break;
		    		    case R.id.btn_lc_search:
		    		    	// The worker's rows replace the old ones, and setAdapter refreshes the
		    		    	// ListView on the UI thread.
		    		    	if(adapter.mItems != null) adapter.mItems.clear();
		    		    	for(IconTextItem item : ((ThreadProcess) msg.obj).mResult) adapter.addItem(item);
		    		    	((ListView) findViewById(R.id.lc_search_listview)).setAdapter(adapter);
		    		    	break;
		    	    }
 				} 
 				catch (Exception e) 
 				{
 					Log.e("Exception", e.toString());
 					// Any exception while applying a result empties the list and shows the
 					// exception text.
 					listViewClear();
 					new AlertDialog.Builder(LcSearch.this).setMessage("\uc870\ud68c \uc2e4\ud328\n" + e.toString()).setPositiveButton("\ud655\uc778", null).show();
 				}
			}else{
				// Message 1 always clears the list and shows strErr, whichever step failed.
				listViewClear();
				new AlertDialog.Builder(LcSearch.this).setMessage("\uc870\ud68c \uc2e4\ud328\n" + strErr).setPositiveButton("\ud655\uc778", null).show();
			}
    		
    	}
    };
	
    /**
	 * Thread->JSON데이터 가져오기
	 */
	private class ThreadProcess extends Thread
	{
		private JSONObject json;
		private JSONArray mJsonarr;
		private Boolean EX_GUBUN_FLAG = true;
		/**
		 * Written by the cancel button on the UI thread and read by the handler, which drops this
		 * worker's message when it is set.
		 */
		private volatile boolean mCancelled = false;
		/**
		 * Filled only by the list step on the worker thread and read by the handler after message
		 * 0, so rows reach the adapter all at once.
		 */
		private final ArrayList<IconTextItem> mResult = new ArrayList<IconTextItem>();

		/**
		 * Field initializers run in the constructor on the UI thread, so this holds the worker
		 * that was current before getSearchStart replaced mThread.
		 */
		private final Thread mPrev = mThread;
		@Override
		public void run()
		{
			try 
            {        	
				// An older worker that is still alive is interrupted before this one sends its own
				// request.
				if(mPrev != null && mPrev.isAlive() == true){
					mPrev.interrupt();
				}
				
                // viewId is read when run begins; changing it later does not change which request
                // this worker sends.
                switch(viewId)
                {
                    case 9999://현재 날짜 가져오기
						json = JsonClient.connect2(WebServiceUrl.getDate);
						Log.e("json", json.toString());
						SD.setNOWMONTH(json.getString("NOWMONTH"));
						SD.setNOWMONTH_DOT(json.getString("NOWMONTH_DOT"));
						
                        break;
                    		
                    case R.id.txt_lc_kind_name://LC코드 가져오기
                        String url = WebServiceUrl.findLCTypeName;
                        json = JsonClient.connect2(url);
                      
                        Log.e("jsonConnect", json.toString());
                        
                        // An empty reply posts message 1 with the no-result text and ends the
                        // worker.
                        if(json == null || json.length() == 0){
                        	strErr = "\uc870\ud68c \uacb0\uacfc\uac00 \uc5c6\uc2b5\ub2c8\ub2e4. \uc870\ud68c\uc870\uac74\uc744 \ud655\uc778\ud574 \uc8fc\uc2ed\uc2dc\uc624. ";
                        	mHandler.obtainMessage(1, this).sendToTarget();	
                        	return;
                        }
                        
                        Log.e("json", json.getString("return2"));
                      
                        // 단일 객체면 배열로 감싸고, 배열이면 그대로 사용
                        String strJsonGubun1 = "";
                        // The "return2" value may hold one object or an array: an object such as
                        // {"RESULT1":"A","RESULT2":"B"} is wrapped as
                        // [{"RESULT1":"A","RESULT2":"B"}], an array is used as is, and anything
                        // else is reported as no result.
                        try{
                        	new JSONObject(json.getString("return2"));
                        	strJsonGubun1 = "["+ json.getString("return2") +"]"; 
                        }catch(JSONException e){   				
                        	try{
                        		new JSONArray(json.getString("return2"));
                        		strJsonGubun1 = json.getString("return2");

                        	}catch(Exception E1){
                        		strErr = "\uc870\ud68c \uacb0\uacfc\uac00 \uc5c6\uc2b5\ub2c8\ub2e4. \uc870\ud68c\uc870\uac74\uc744 \ud655\uc778\ud574 \uc8fc\uc2ed\uc2dc\uc624. ";
                        		mHandler.obtainMessage(1, this).sendToTarget();
                        		return;
                        	}
                        }
                        	
                        mJsonarr = new JSONArray(strJsonGubun1);

                        if(mJsonarr.length() > 0){
                          for(int i = 0 ; i < mJsonarr.length() ; i++)
                            {
                                json = mJsonarr.getJSONObject(i);
                                codevo = new CodeAndNameVO();
                                // RESULT1 becomes the code sent in the list URL, and RESULT2
                                // becomes the name shown in the popup and on the kind label.
                                codevo.setCODE(json.getString("RESULT1"));
                                codevo.setCODE_FULLNAME(json.getString("RESULT2"));
                                
                                Code_AL.add(codevo);
                            }
                        }else{
                        	strErr = "\uc870\ud68c \uacb0\uacfc\uac00 \uc5c6\uc2b5\ub2c8\ub2e4. \uc870\ud68c\uc870\uac74\uc744 \ud655\uc778\ud574 \uc8fc\uc2ed\uc2dc\uc624. ";
                        	mHandler.obtainMessage(1, this).sendToTarget();
                        	return;
                        }
                        
                        break;
                    case R.id.btn_lc_search://LC리스트 가져오기
						// The month text loses its dot, so a label "YYYY.MM" becomes "YYYYMM"; the
						// kind code, USERID (possibly replaced by the manager popup), manager type
						// and org code follow as path segments.
						String addr = WebServiceUrl.findLCList 
						+ ((TextView) findViewById(R.id.txt_search_date)).getText().toString().replace(".", "") +"/"
						+ strRevGubunCode +"/"
						+ USERID +"/"
                        + Login._SFEG_USERVO.getMANAGER_GBN() +"/"
						+ Login._SFEG_USERVO.getORGEH();
                        
                        json = JsonClient.connect2(addr);

						if(json == null || json.length() == 0){
                        	strErr = "\uc870\ud68c \uacb0\uacfc\uac00 \uc5c6\uc2b5\ub2c8\ub2e4. \uc870\ud68c\uc870\uac74\uc744 \ud655\uc778\ud574 \uc8fc\uc2ed\uc2dc\uc624. ";
                        	mHandler.obtainMessage(1, this).sendToTarget();
                        	return;
                        }else{
                        	Log.e("json", json.getString("lcListVO"));

                        	String strJsonGubun = "";
                        	// Same object-or-array handling as the kind step, here for "lcListVO".
                        	try{
                        		new JSONObject(json.getString("lcListVO"));
                        		strJsonGubun = "["+ json.getString("lcListVO") +"]"; 
                        	}catch(JSONException e){   				
                        		try{
                        			new JSONArray(json.getString("lcListVO"));
                        			strJsonGubun = json.getString("lcListVO");

                        		}catch(Exception E1){
                        			strErr = "\uc870\ud68c \uacb0\uacfc\uac00 \uc5c6\uc2b5\ub2c8\ub2e4. \uc870\ud68c\uc870\uac74\uc744 \ud655\uc778\ud574 \uc8fc\uc2ed\uc2dc\uc624. ";
                        			mHandler.obtainMessage(1, this).sendToTarget();
                        			return;
                        		}
                        	}

							mJsonarr = new JSONArray(strJsonGubun);

                        	if(mJsonarr.length() > 0){

                        		for(int i = 0 ; i < mJsonarr.length() ; i++)
                        		{
                        			json = mJsonarr.getJSONObject(i);

                        			// Each row gets a color flag from its index i, the org path,
                        			// then a total count and amount and four count/amount pairs,
                        			// each formatted with commas.
                        			mResult.add(new IconTextItem(FunctionClass.getListItemColorFlag(i), 
                        					json.getString("ORGFULLPATH"), 
                        					FunctionClass.makeStringWithComma(json.getString("TOT_CNT")), 
                        					FunctionClass.makeStringWithComma(json.getString("TOT_AMT")),
                        					FunctionClass.makeStringWithComma(json.getString("CNT01")), 
											FunctionClass.makeStringWithComma(json.getString("AMT01")),
											FunctionClass.makeStringWithComma(json.getString("CNT02")), 
											FunctionClass.makeStringWithComma(json.getString("AMT02")),
											FunctionClass.makeStringWithComma(json.getString("CNT03")), 
											FunctionClass.makeStringWithComma(json.getString("AMT03")),
											FunctionClass.makeStringWithComma(json.getString("CNT04")), 
											FunctionClass.makeStringWithComma(json.getString("AMT04"))));
                        		}
                        		// Success is posted only when at least one row was read; an empty
                        		// array is reported as no result.
                        		mHandler.obtainMessage(0, this).sendToTarget();
                        	}else{
                        		strErr = "\uc870\ud68c \uacb0\uacfc\uac00 \uc5c6\uc2b5\ub2c8\ub2e4. \uc870\ud68c\uc870\uac74\uc744 \ud655\uc778\ud574 \uc8fc\uc2ed\uc2dc\uc624. ";
                        		mHandler.obtainMessage(1, this).sendToTarget();
                        	}
                        }
                        // The list step has posted its own result.
                        return;
                }
                // The month and kind steps both end here with a success message; the list step
                // returned earlier after posting its own.
                mHandler.obtainMessage(0, this).sendToTarget();
            } 
            catch (Exception e) 
            { 
				Log.e("LcSearch Exception", e.toString());
				// Any exception, including a JSONException from a missing key, ends in message 1,
				// so the handler shows whatever strErr holds.
				mHandler.obtainMessage(1, this).sendToTarget();
            } 
		};
	}; 
    
    //화면이 중지될때 호출되는 메소드 ex)폰전화버튼 , Home버튼 , 뒤로가기버튼
    @Override
    protected void onStop() {
        super.onStop();
    }

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * 현재 화면을 닫고 MenuView(home화면)로 이동
	 * @param KILL
	 */
	private void close(boolean KILL) {
		// Finishes this screen and brings MenuView forward with CLEAR_TOP and SINGLE_TOP, passing
		// KILL through the KILL_ACT extra.
		finish();
	    Intent intent = new Intent(this, MenuView.class);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    intent.putExtra("KILL_ACT", KILL);
	    startActivity(intent);
	}

	/** BACK키 리스너 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Only the first key-down event acts, so holding Back does not repeat the call.
				if (event.getRepeatCount() == 0) {
					FunctionClass.btnLogoutHome(this, false, true);
				} 
				// Returning true for every Back event keeps the default Back handling from
				// running.
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

		/** DatePicker SetDate Click **/
	@Override
    protected Dialog onCreateDialog(int id) {
	    // The picker opens on the device's current date; any id other than DATE_DIALOG_ID returns
	    // null.
	    DatePickerDialog dialog = null;
	    Calendar c = Calendar.getInstance();
	    int cyear = c.get(Calendar.YEAR);
	    int cmonth = c.get(Calendar.MONTH);
	    int cday = c.get(Calendar.DAY_OF_MONTH);
	    
	    switch(id)
	    {
		    case DATE_DIALOG_ID:
		        dialog = new DatePickerDialog(this, mDataSetListener, cyear, cmonth, cday);
		        break;
	    }
	    
	    return dialog;
    }
	   
	/**
	 *  dataPicker에서 날짜 선택 후 값 set
	 */
    private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener()
    {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            String date_selected;
            String strMonth = "";
            String strDay = "";
            
            // monthOfYear is zero-based, so it is shifted by one and padded, for example 8 becomes
            // "09".
            if(monthOfYear + 1 < 10)
                strMonth = "0" + String.valueOf(monthOfYear + 1);
            else
                strMonth = String.valueOf(monthOfYear + 1);
            
            if(dayOfMonth < 10) 
                strDay = "0" + String.valueOf(dayOfMonth);
            else
                strDay = String.valueOf(dayOfMonth);
            
            // Only year and month go into the field, as "YYYY.MM", matching the dotted month that
            // the list URL strips.
            date_selected = String.valueOf(year) + "." + strMonth;
            
			((TextView) findViewById(R.id.txt_search_date)).setText(date_selected);
        }
    };
    
    /** OnClickListener **/
	@Override
	public void onClick(View v) {
		// viewId is set before the switch for every click, since getSearchStart's worker and the
		// handler both branch on it.
		viewId = v.getId();
		
		switch(viewId)
    	{
			case R.id.btn_home://Go to MainPage
	    		FunctionClass.btnLogoutHome(this, false, false);
        		break;
	    	case R.id.btn_logout://Go to Login Page
	    		FunctionClass.btnLogoutHome(this, true, true);
	    		break;
        	case R.id.btn_back:
        		finish();
        		break;
        	case R.id.btn_lc_search:
        		listViewClear();
        		getSearchStart();
        		break;
        	case R.id.txt_search_date:
        		showDialog(DATE_DIALOG_ID);
        		break;
        	case R.id.txt_lc_manager_name:
        		intent = new Intent(this, ManagerSearchPopup.class);
				// One specific user id sends a different GUBUN value and no org extras; every
				// other user sends this layout id with ZZJKC and ORGEH.
				if(Login._SFEG_USERVO.getUSERID().trim().equals("citdev")){
					intent.putExtra("GUBUN", 1030919);
				}else{
					intent.putExtra("GUBUN", R.layout.lc_search_view);
					intent.putExtra("ZZJKC", Login._SFEG_USERVO.getZZJKC());
					intent.putExtra("ORGEH", Login._SFEG_USERVO.getORGEH());
				}
				
        		// Request code 0 is the case that onActivityResult handles.
        		startActivityForResult(intent, 0);
				break;
        	case R.id.txt_lc_kind_name:
        		((TextView) findViewById(R.id.txt_lc_kind_name)).startAnimation(MenuView.shake);
        		qa = new QuickActionVertical(v);

        		// Adds one item per loaded code; with no codes loaded the popup opens empty and
        		// menuItem is not read.
        		for(int i=0; i < Code_AL.size(); i++)
        		{
        			qa.addActionItem(menuItem[i]);
        		}
        		qa.show();
        		break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    switch(requestCode) {
	    case 0:
	        if (resultCode == RESULT_OK) {
	            // A picked manager replaces USERID, so later list searches send this manager's id
	            // in the URL.
	            USERID = data.getStringExtra("USERID").toString();
	            ((TextView) findViewById(R.id.txt_lc_manager_code)).setText(USERID);
	            
	            ((TextView) findViewById(R.id.txt_lc_manager_name)).setText(data.getStringExtra("USERNAME").toString());
	        }
	        break;
	    }
	}
}
