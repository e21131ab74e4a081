/*
 * Lets the user look up staff by name or by employee number and hands the chosen person back to
 * the screen that opened it. Each search runs on a ThreadProcess worker, which builds a request
 * path from the search mode, the typed text and the launch extras. The worker parses the reply
 * into a fresh list adapter and posts it to mHandler on the UI thread. A sequence number kept in
 * mSearchSeq lets the handler drop replies from every search but the latest. Tapping a row either
 * writes the person's code and name into static fields of the calling screen or sets an activity
 * result, chosen by the GUBUN extra, and the popup then closes.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.business.ActOrderDetail;
import kr.co.sybero.sfe.business.ActOrderInspect;
import kr.co.sybero.sfe.business.ActSearch;
import kr.co.sybero.sfe.business.ActSearchMonth;
import kr.co.sybero.sfe.business.chart.Point;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.map.NMapViewer;
import kr.co.sybero.sfe.map.NMapViewerLocal;
import kr.co.sybero.sfe.order.OrderCheckList;
import kr.co.sybero.sfe.order.OrderSearch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launched with an int GUBUN extra naming the caller, plus optional ZZJKC and ORGEH strings that
 * only the fallback request branch in ThreadProcess.run reads.
 */
public class ManagerSearchPopup extends Activity{
	
	public static final int DATE_DIALOG_ID = 0;
	
	private InputMethodManager manager ;
	private Intent intent;
	
	
	public String strUSERID;
	public String strsabun = "ALL";
	private ProgressDialog mProgress;
	private ThreadProcess mThread;
	/**
	 * Counts the searches started so far. Each ThreadProcess takes the next value in its
	 * constructor, and mHandler ignores any message whose arg1 no longer equals it.
	 */
	private int mSearchSeq = 0;
	
	/**
	 * Static; onCreate resets it to NAME, the mode the popup shows when it opens.
	 */
	public static String GUBUN_FLAG = "NAME";
	/**
	 * The GUBUN extra, 0 when absent. It selects both the request URL in ThreadProcess.run and
	 * which caller receives the picked row in the item click switch. A value of 0 falls into the
	 * else branch there and the default case here.
	 */
	private int INTENT_GUBUN=0;
	
	/**
	 * Replaced by each accepted handler message; the row click listener reads the picked item from
	 * it.
	 */
	private IconTextListAdapter adapter;
	
	/**
	 * ZZJKC and ORGEH are copied from the launch extras and stay null when the caller does not
	 * pass them.
	 */
	private String ZZJKC;
	private String ORGEH;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
      super.onCreate(savedInstanceState);
      
     // 제목줄 숨기기
      requestWindowFeature(Window.FEATURE_NO_TITLE);
	
      setContentView(R.layout.manager_search_popup);
      
      
      try{
    	  mProgress = new ProgressDialog(this);
    	  
    	  // This is a local variable; the intent field is only assigned in the row click handler.
    	  Intent intent = getIntent();
    	  
    	  INTENT_GUBUN = intent.getIntExtra("GUBUN", 0);
    	  // Reset because the static value would otherwise carry a CODE mode over from an earlier
    	  // opening of the popup.
    	  GUBUN_FLAG = "NAME";
    	  
    	  try{
    		  ZZJKC = intent.getStringExtra("ZZJKC");
    		  ORGEH = intent.getStringExtra("ORGEH");
    	  }catch(Exception e){Log.e("e", e.toString());}
    	  
    	  ((EditText)findViewById(R.id.edt_normal_search)).setInputType(InputType.TYPE_NULL);
    	  
    	  ((EditText)findViewById(R.id.edt_normal_search)).setOnClickListener(new View.OnClickListener() {
			
			// The field starts with no input type and receives a text input type only once it is
			// tapped.
			@Override
			public void onClick(View v) {
				((EditText)findViewById(R.id.edt_normal_search)).setInputType(InputType.TYPE_CLASS_TEXT);
			}
		});
    	  
    	  ((ImageButton)findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    	  
    	  ((Button)findViewById(R.id.btn_normal_search_code)).setOnClickListener(new View.OnClickListener() {
			
			// Switches to employee-number search. It highlights this button, dims the name button,
			// changes the hint and sets GUBUN_FLAG to CODE, which the next request puts in its
			// path.
			@Override
			public void onClick(View v) {
				
				((Button)findViewById(R.id.btn_normal_search_code)).setBackgroundResource(R.drawable.selector_search_button_click);
				((Button)findViewById(R.id.btn_normal_search_code)).setTextColor(Color.WHITE);
				
				((Button)findViewById(R.id.btn_normal_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_noclicked);
				((Button)findViewById(R.id.btn_normal_search_name)).setTextColor(Color.BLACK);
				
				((EditText)findViewById(R.id.edt_normal_search)).setHint("사번을 입력하세요.");
				
				GUBUN_FLAG = "CODE";
			}
		});
    	  
    	  ((Button)findViewById(R.id.btn_normal_search_name)).setOnClickListener(new View.OnClickListener() {
			
			// The mirror of the code button: it restores name search styling and hint and sets
			// GUBUN_FLAG back to NAME.
			@Override
			public void onClick(View v) {
				((Button)findViewById(R.id.btn_normal_search_code)).setBackgroundResource(R.drawable.selector_search_button_noclicked);
				((Button)findViewById(R.id.btn_normal_search_code)).setTextColor(Color.BLACK);
				
				((Button)findViewById(R.id.btn_normal_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_click);
				((Button)findViewById(R.id.btn_normal_search_name)).setTextColor(Color.WHITE);
				
				((EditText)findViewById(R.id.edt_normal_search)).setHint("성명을 입력하세요.");
				GUBUN_FLAG = "NAME";
			}
		});
    	  
    	  ((LinearLayout)findViewById(R.id.btn_normal_search_confirm)).setOnClickListener(new View.OnClickListener() {
			
			// Only the confirm button sends a request with the current text and mode, so switching
			// mode alone does not refresh the list.
			@Override
			public void onClick(View v) {
				getSearchStart();
			}

		});
    	  
    	  // An initial search runs at once; with the field still empty, the request asks for ALL.
    	  getSearchStart();
      }catch(Exception e){
    	  Log.e("Exception", e.toString());
      }
	}

	/**
	 * When the network check fails, only a toast is shown. Otherwise the shared progress dialog is
	 * reconfigured and shown, and a new worker is created and started. Its constructor reads
	 * mThread before the field is replaced, so the worker still running at that moment becomes the
	 * one to interrupt.
	 */
	public void getSearchStart(){

      if(!(FunctionClass.getNetworkState(ManagerSearchPopup.this))){
  		Toast.makeText(ManagerSearchPopup.this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
  	}else{
  		mProgress.setMessage("잠시만 기다려주세요....");
          // Back cannot close the dialog, so it stays up until a matching handler message
          // dismisses it or the cancel button is pressed.
          mProgress.setCancelable(false);
          // Clearing mThread does not stop the running thread. Its message still arrives later and
          // fills the list, unless a newer search has started.
          mProgress.setButton("취소",new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                  mProgress.setCancelable(true);
                  mThread = null;
              }
          });
          mProgress.show();

          // This adapter is not used; the thread builds its own and the handler attaches that one.
          mThread = new ThreadProcess(new IconTextListAdapter(this, R.layout.manager_search_popup), mHandler);
          // From here mThread refers to the new worker, so the next search will interrupt it if it
          // is still running.
          mThread.start();
  	}
	}
	

	
	@Override
	protected void onStop() {
		super.onStop();
		// With mThread cleared, a search started after the activity returns has no earlier worker
		// to interrupt. A worker that is still running keeps going, and its reply is filtered by
		// the sequence check.
		mThread = null;
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Same effect as in onStop.
		mThread = null;
	}
	
	/**
	 * Created on the UI thread while the activity is constructed, so handleMessage runs there and
	 * may touch views. A what of 0 carries the adapter in obj, a what of 1 marks a failed search,
	 * and arg1 is always the sending worker's sequence number.
	 */
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Example: the first search takes 1, then a confirm press starts search 2. When the
            // first worker's reply arrives with arg1 1, it is dropped, and the dialog stays up
            // until reply 2 comes.
            if(msg.arg1 != mSearchSeq) return;
            // For what 1 only the dialog closes; the list keeps whatever it showed before.
            mProgress.dismiss();

            if(msg.what == 0) {
                try {
                    // The adapter field is replaced before the listener is set, so clicks read
                    // rows from the list that is on screen.
                    adapter = (IconTextListAdapter) msg.obj;
                    ((ListView)findViewById(R.id.act_manager_listview)).setAdapter(adapter);

                    ((ListView)findViewById(R.id.act_manager_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        // arg2 is the tapped row position. Rows are built from STEXT, USERNAME,
                        // ZZJKC, ZZJKC1, USERID and VKBUR in that order. Every case puts
                        // getData(4) where a code or user ID goes and getData(1) where a name
                        // goes.
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        // Each case matches one GUBUN value a caller may pass. Most cases write
                        // straight into static views or fields of that caller, and only some set a
                        // result Intent. The popup finishes after any case, so a caller matched by
                        // a case without setResult gets RESULT_CANCELED and no data.
                        switch(INTENT_GUBUN) {
                        case R.layout.order_search_view:
                        	OrderSearch.txt_order_manager_code.setText(((IconTextItem) adapter.getItem(arg2)).getData(4));
                        	OrderSearch.txt_order_manager_name.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
                        	OrderSearch.txt_ZZJKC = ((IconTextItem) adapter.getItem(arg2)).getData(2);
                        	OrderSearch.isClicked = false;
                        	
                        	// Besides the static fields, this caller also gets a result carrying
                        	// index 5 under VKBUR and the id of its name view under GUBUN.
                        	intent = new Intent();
                        	intent.putExtra("VKBUR", ((IconTextItem) adapter.getItem(arg2)).getData(5));
                        	intent.putExtra("GUBUN",R.id.txt_order_manager_name);
                        	setResult(RESULT_OK, intent);
                        	break;
                        	
                        case R.layout.navermap:
                        	NMapViewer.txt_act_manage_code.setText(((IconTextItem) adapter.getItem(arg2)).getData(4));
                        	NMapViewer.btn_act_manager_name.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
                        	break;
                        	
                        // Unlike the navermap case, this one also copies index 2 into txt_ZZJKC.
                        case R.layout.navermap2:
                        	NMapViewerLocal.txt_act_manage_code.setText(((IconTextItem) adapter.getItem(arg2)).getData(4));
                        	NMapViewerLocal.btn_act_manager_name.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
                        	NMapViewerLocal.txt_ZZJKC = ((IconTextItem) adapter.getItem(arg2)).getData(2);
                        	break;
                        	
                        case R.layout.act_order_inspect_view:
                        	ActOrderInspect.txt_inspect_manager_code.setText(((IconTextItem) adapter.getItem(arg2)).getData(4));
                        	ActOrderInspect.btn_inspect_manager_name.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
                        	break;
                        	
                        case R.layout.order_check_list_view:
                        	OrderCheckList.txt_order_manager_code.setText(((IconTextItem) adapter.getItem(arg2)).getData(4));
                        	OrderCheckList.txt_order_manager_name.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
                        	break;
                        	
                        case R.layout.act_order_detail_view:
                        	ActOrderDetail.txt_act_manager_code_set.setText(((IconTextItem) adapter.getItem(arg2)).getData(4));
                        	ActOrderDetail.btn_act_manager.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
                        	break;
                        	
                        case R.layout.act_search_view:
                        	ActSearch.txt_act_manager_code_set.setText(((IconTextItem) adapter.getItem(arg2)).getData(4));
                        	ActSearch.btn_act_manager.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
                        	break;
                        	
                        case R.layout.act_search_month_view:
                        	// mManagerCodeSet is a plain string rather than a view, and
                        	// otherSearch is set to true alongside it.
                        	ActSearchMonth.mManagerCodeSet = ((IconTextItem) adapter.getItem(arg2)).getData(4);
                        	ActSearchMonth.mManagerNameSet.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
                        	ActSearchMonth.otherSearch = true;
                        	break;
                        	
                        // Nothing is written statically for this caller; it gets the pick only
                        // through the id and name extras.
                        case R.layout.withcall_result_view:
                        	intent = new Intent();
                            intent.putExtra("id", ((IconTextItem) adapter.getItem(arg2)).getData(4));
                            intent.putExtra("name", ((IconTextItem) adapter.getItem(arg2)).getData(1));
                            setResult(RESULT_OK, intent);
                        	break;
                        	
						// These three cases are view ids rather than layout ids, one per slot on
						// Point, so a caller chooses which slot to fill by passing that button's
						// id as GUBUN.
						case R.id.btn_number1_userid:
							Point.edt_number1_userid.setText(((IconTextItem) adapter.getItem(arg2)).getData(4));
							Point.txt_number1_username.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
							break;
							
						case R.id.btn_number2_userid:
							Point.edt_number2_userid.setText(((IconTextItem) adapter.getItem(arg2)).getData(4));
							Point.txt_number2_username.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
							break;						
							
						case R.id.btn_number3_userid:
							Point.edt_number3_userid.setText(((IconTextItem) adapter.getItem(arg2)).getData(4));
							Point.txt_number3_username.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
							break;										
						
						// 1030920 and 1030921 fill the same targets as the navermap and navermap2
						// layout cases.
						case 1030920:
                        	NMapViewer.txt_act_manage_code.setText(((IconTextItem) adapter.getItem(arg2)).getData(4));
                        	NMapViewer.btn_act_manager_name.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
                        	break;
                        	
						case 1030921:
                        	NMapViewerLocal.txt_act_manage_code.setText(((IconTextItem) adapter.getItem(arg2)).getData(4));
                        	NMapViewerLocal.btn_act_manager_name.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
                        	NMapViewerLocal.txt_ZZJKC = ((IconTextItem) adapter.getItem(arg2)).getData(2);
                        	break;
							
						// Same targets as the act_search_view case, plus a result carrying index 3
						// under MANAGER_GBN.
						case 1030913:
                        	ActSearch.txt_act_manager_code_set.setText(((IconTextItem) adapter.getItem(arg2)).getData(4));
                        	ActSearch.btn_act_manager.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
                        	
                        	intent = new Intent();
                        	intent.putExtra("MANAGER_GBN", ((IconTextItem) adapter.getItem(arg2)).getData(3));
                        	setResult(RESULT_OK, intent);
                        	
                        	break;
                        	
						// Same targets as the act_search_month_view case, plus a result carrying
						// index 3 under MANAGER_GBN.
						case 1030914:
                        	ActSearchMonth.mManagerCodeSet = ((IconTextItem) adapter.getItem(arg2)).getData(4);
                        	ActSearchMonth.mManagerNameSet.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
                        	ActSearchMonth.otherSearch = true;
                        	
                        	intent = new Intent();
                        	intent.putExtra("MANAGER_GBN", ((IconTextItem) adapter.getItem(arg2)).getData(3));
                        	setResult(RESULT_OK, intent);
                        		
                        	break;
                        	
						// 1030915 and 1030916 fill the same targets as the act_order_detail_view
						// and act_order_inspect_view cases.
						case 1030915:
                        	ActOrderDetail.txt_act_manager_code_set.setText(((IconTextItem) adapter.getItem(arg2)).getData(4));
                        	ActOrderDetail.btn_act_manager.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
                        	break;
                        	
						case 1030916:
                        	ActOrderInspect.txt_inspect_manager_code.setText(((IconTextItem) adapter.getItem(arg2)).getData(4));
                        	ActOrderInspect.btn_inspect_manager_name.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
                        	break;
                        	
						// Identical to the order_search_view case, including the VKBUR and GUBUN
						// result.
						case 1030918:
                        	OrderSearch.txt_order_manager_code.setText(((IconTextItem) adapter.getItem(arg2)).getData(4));
                        	OrderSearch.txt_order_manager_name.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
                        	OrderSearch.txt_ZZJKC = ((IconTextItem) adapter.getItem(arg2)).getData(2);
                        	OrderSearch.isClicked = false;
                        	
                        	intent = new Intent();
                        	intent.putExtra("VKBUR", ((IconTextItem) adapter.getItem(arg2)).getData(5));
                        	intent.putExtra("GUBUN",R.id.txt_order_manager_name);
                        	setResult(RESULT_OK, intent);
                        	break;
                        	
						default:

                        	// This local Intent is declared inside the switch, so the default case
                        	// does not touch the intent field. Callers not matched above read the
                        	// pick from the USERID and USERNAME extras.
                        	Intent intent = new Intent();
                            intent.putExtra("USERID", ((IconTextItem) adapter.getItem(arg2)).getData(4));
                            intent.putExtra("USERNAME", ((IconTextItem) adapter.getItem(arg2)).getData(1));
                            setResult(RESULT_OK, intent);
                            break;
                        }
                            // Runs after every case, including the default one.
                            finish();
                          }

                    });
                } catch(Exception e) {
                    Log.e("Exception",e.toString());
                }
            }
        }
    };
    
    private JSONObject json;
    private JSONArray mJsonarr;
    
    /**
     * Runs one search. The constructor runs on the UI thread and takes the next sequence number
     * and the current mThread as the worker to interrupt. run() does the network call and parsing
     * off the UI thread and reports only through mHandler.
     */
    private class ThreadProcess extends Thread {
    	 private Handler mHandler;
    	 private Boolean EX_GUBUN_FLAG =true;
    	 private ThreadProcess mPrevious;
    	 private int mSeq;
    	 
         public ThreadProcess(IconTextListAdapter adapter, Handler handler) {
             mHandler = handler;
             // Read before getSearchStart assigns the new worker to mThread, so this holds the
             // earlier worker. It is null after a cancel, onPause or onStop.
             mPrevious = mThread;
             mSeq = ++mSearchSeq;
         }
         
		@Override
		public void run(){
			try {
                JSONObject json = null;
                JSONArray mJsonarr;
                // Interrupting the earlier worker is only a request. If that worker still
                // completes, its message is dropped by the sequence check in mHandler.
                if(mPrevious != null) {
                    if(mPrevious.isAlive()) {
                        mPrevious.interrupt();
                    }
                }

                // Empty or blank text becomes ALL. Other text is trimmed and percent-encoded for
                // the path, so "kim min" is sent as kim%20min.
                String strSEARCH = "ALL";
                
                if(!FunctionClass.isNullOrBlank(((EditText)findViewById(R.id.edt_normal_search)).getText().toString().trim())){
                	strSEARCH = Uri.encode(((EditText)findViewById(R.id.edt_normal_search)).getText().toString().trim());
                }

                // Each branch appends GUBUN_FLAG, a slash and the search term, giving
                // findUserListAll + "NAME/ALL" on the first name search. Two callers use
                // findTeamLeaderList instead; the other listed GUBUN values share findUserListAll.
                if(INTENT_GUBUN == R.layout.info_manager_view) {
                	json = JsonClient.connect2(WebServiceUrl.findUserListAll + GUBUN_FLAG + "/" + strSEARCH);
                }else if(INTENT_GUBUN == 1030913){
                	json = JsonClient.connect2(WebServiceUrl.findUserListAll + GUBUN_FLAG + "/" + strSEARCH);
                }else if(INTENT_GUBUN == 1030914){
                	json = JsonClient.connect2(WebServiceUrl.findUserListAll + GUBUN_FLAG + "/" + strSEARCH);
                }else if(INTENT_GUBUN == 1030915){
                	json = JsonClient.connect2(WebServiceUrl.findUserListAll + GUBUN_FLAG + "/" + strSEARCH);
                }else if(INTENT_GUBUN == 1030916){
                	json = JsonClient.connect2(WebServiceUrl.findTeamLeaderList + GUBUN_FLAG + "/" + strSEARCH);
                }else if(INTENT_GUBUN == 1030917){
                	json = JsonClient.connect2(WebServiceUrl.findUserListAll + GUBUN_FLAG + "/" + strSEARCH);
                }else if(INTENT_GUBUN == 1030918){
                	json = JsonClient.connect2(WebServiceUrl.findUserListAll + GUBUN_FLAG + "/" + strSEARCH);
                }else if(INTENT_GUBUN == 1030919){
                	json = JsonClient.connect2(WebServiceUrl.findUserListAll + GUBUN_FLAG + "/" + strSEARCH);
                }else if(INTENT_GUBUN == 1030920){
                	json = JsonClient.connect2(WebServiceUrl.findUserListAll + GUBUN_FLAG + "/" + strSEARCH);
                }else if(INTENT_GUBUN == 1030921){
                	json = JsonClient.connect2(WebServiceUrl.findUserListAll + GUBUN_FLAG + "/" + strSEARCH);
                }else if(INTENT_GUBUN == R.layout.withcall_result_view){	
                	json = JsonClient.connect2(WebServiceUrl.findTeamLeaderList + GUBUN_FLAG + "/" + strSEARCH);
                }else{
            		
            		// Fallback for any other GUBUN. When ZZJKC is one of the two codes, ORGEH is
            		// appended as a third segment to findUserListAll; otherwise the logged-in
            		// user's ID is appended to findUserList. A missing ZZJKC extra makes equals
            		// throw, which lands in the catch and sends a what 1 message.
            		if(ZZJKC.equals("2010")||ZZJKC.equals("1062")){
                		
                		json = JsonClient.connect2(WebServiceUrl.findUserListAll + GUBUN_FLAG + "/" + strSEARCH + "/" + ORGEH);
                		Log.e("addr", WebServiceUrl.findUserListAll + GUBUN_FLAG + "/" + strSEARCH + "/" + ORGEH);
                		
            		}else{
            			
                		json = JsonClient.connect2(WebServiceUrl.findUserList + GUBUN_FLAG + "/" + strSEARCH + "/" + Login._SFEG_USERVO.getUSERID());
                		
            		}
                }

                // sfegUSER may hold a single object or an array
                try{
					// The parse only tests the shape of the value, and a JSONException selects the
					// array path below. EX_GUBUN_FLAG belongs to this worker, so overlapping
					// searches do not share it.
					new JSONObject(json.getString("sfegUSER"));
					EX_GUBUN_FLAG =true;
				}catch(JSONException e){
					EX_GUBUN_FLAG =false;
				}
                
                // The thread builds a new adapter of its own and hands it to the handler, which
                // attaches it. The adapter passed to the constructor is not stored.
                IconTextListAdapter adapter = new IconTextListAdapter(ManagerSearchPopup.this, R.layout.manager_search_popup);
                
                
                if(EX_GUBUN_FLAG){
                	json = new JSONObject(json.getString("sfegUSER"));
                	// ZZJKC is trimmed, and a blank value is stored as an empty string.
                	adapter.addItem(new IconTextItem(json.getString("STEXT"),json.getString("USERNAME"), FunctionClass.isNullOrBlank(json.getString("ZZJKC").trim()) ? "" :json.getString("ZZJKC").trim(), json.getString("ZZJKC1"), json.getString("USERID"), json.getString("VKBUR")));
                }else{
                	mJsonarr = new JSONArray(json.getString("sfegUSER"));
                	// An empty array leaves the adapter empty, and the handler then shows a list
                	// with no rows.
                	for(int j = 0; j < mJsonarr.length(); j++){
                		adapter.addItem(new IconTextItem(mJsonarr.getJSONObject(j).getString("STEXT"),
                					  		mJsonarr.getJSONObject(j).getString("USERNAME"),
                					  		FunctionClass.isNullOrBlank(mJsonarr.getJSONObject(j).getString("ZZJKC").trim()) ? "" : mJsonarr.getJSONObject(j).getString("ZZJKC").trim(),
                					  		mJsonarr.getJSONObject(j).getString("ZZJKC1"),
                					  		mJsonarr.getJSONObject(j).getString("USERID"),
                					  		mJsonarr.getJSONObject(j).getString("VKBUR")
                							)
                					  );
                	}
                }
                
                // Sends what 0 with this worker's sequence number in arg1 and the filled adapter
                // in obj.
                mHandler.obtainMessage(0, mSeq, 0, adapter).sendToTarget();
                

			}catch(Exception e){
				Log.e("Exception",e.toString());
				// Any failure here, whether in the request, a missing key or parsing, is reported
				// as what 1 with the same sequence number. This way the latest search still closes
				// its dialog.
				mHandler.obtainMessage(1, mSeq, 0).sendToTarget();
			}
		}
    };
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
      switch(keyCode){
          case KeyEvent.KEYCODE_BACK:
              // Only the first event of a held back key finishes here; auto-repeat events with a
              // repeat count above 0 skip it. The event is still passed to the superclass either
              // way.
              if(event.getRepeatCount()==0){
            	  finish();
              }
              break;
      }
      return super.onKeyDown(keyCode, event);
    }
}
