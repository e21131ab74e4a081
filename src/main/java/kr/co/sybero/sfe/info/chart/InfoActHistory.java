/*
 * Shows a list of activity-history records for the CSTMRID held in static fields of
 * InfoCstmrSearchDetail, along with tab buttons that switch to sibling screens. A search shows a
 * progress dialog and starts a ThreadProcess worker. The worker fetches JSON through
 * JsonClient.connect2 and builds its own adapter from the "infoSelectActHistoryListVO" member. It
 * then posts a message carrying itself to mHandler on the UI thread. The handler accepts only the
 * message from the worker still stored in mThread, so cancelled or superseded searches are
 * dropped. The screen reads and writes shared static state in InfoCstmrSearchDetail and Login.
 */
package kr.co.sybero.sfe.info.chart;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.info.InfoCstmrSearchDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so every button and tab registered in onCreate is
 * dispatched through onClick by view id.
 */
public class InfoActHistory extends Activity  implements View.OnClickListener {
    
 // Progress Dialog
    public static ProgressDialog mProgress;

    /**
     * Holds the worker whose result is still wanted; the cancel button sets it to null and a new
     * search replaces it, and the handler compares incoming messages against it.
     */
    private ThreadProcess mThread;

    /**
     * The adapter bound to the list; a successful search replaces it with the worker's adapter
     * instead of filling this one.
     */
    private IconTextListAdapter adapter;
    
    private AlertDialog.Builder aDialog;
    private AlertDialog ad;

    
    /**
     * Created during field initialisation on the main thread, so handleMessage runs on the UI
     * thread and may touch views the worker must not.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage( Message msg ) {
            // Drops results from a worker that was cancelled (mThread is null) or superseded by a
            // newer search; the progress dialog is left open in that case so the newer search can
            // close it.
            if ( msg.obj != mThread ) {
                return;
            }
            if ( mProgress != null ) {
                mProgress.dismiss();
            }
            // A what of 0 means the worker finished parsing; 1 means it caught an exception.
            if ( msg.what == 0 ) {
                try {
                    // Adopts the worker's adapter; an empty adapter still gets bound so old rows
                    // disappear, and the user is told nothing was found.
                    adapter = ( (ThreadProcess) msg.obj ).mAdapter;
                    if ( adapter == null || adapter.getCount() == 0 ) {
                    	new AlertDialog.Builder(InfoActHistory.this)
						.setMessage("조회결과가 없습니다.")
						.setPositiveButton("확인", null)
						.show();
                    }
                    ListView listView = (ListView) findViewById(R.id.info_cstmr_act_history_listview);
                    listView.setAdapter(adapter);
                } catch (Exception e) {
                	Log.e( "Exception", e.toString() );
                }
            } else {
                // Depends on adapter being non-null, which onCreate guarantees; the rows already
                // shown are cleared and the list rebound, and then the user is asked to retry
                // later.
                if ( adapter.mItems != null ) {
                    adapter.mItems.clear();
                }
                ListView listView = (ListView) findViewById( R.id.info_cstmr_act_history_listview );
                listView.setAdapter(adapter);
                new AlertDialog.Builder( InfoActHistory.this )
                    .setMessage("잠시 후 다시 시도하세요.")
                    .setPositiveButton("확인", null)
                    .show();
            }
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.info_act_history_view);
        
        ActionBar actionBar = getActionBar();
        if ( actionBar != null ) { actionBar.hide(); }
        
        // Records this layout as the current chart tab in the shared static; onResume writes it
        // again when the screen comes back.
        InfoCstmrSearchDetail.ACT_CHART_TAB = R.layout.info_act_history_view;
        
        TextView tv = (TextView) findViewById(R.id.login_user);
		// Needs Login._SFEG_USERVO to be set before this screen opens, otherwise this line throws.
		tv.setText(Login._SFEG_USERVO.getUSERNAME() +"(" + Login._SFEG_USERVO.getUSERID()+")");
        
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN ); 
        // Must be created before getSearchStart, which configures and shows this dialog.
        mProgress = new ProgressDialog( this );
        
        LinearLayout root = (LinearLayout) findViewById( R.id.info_act_history_view_root );
        FunctionClass.getChildViews( this, root );
        
        // An empty starting adapter, so the failure branch of the handler can clear and rebind it
        // even before any successful search.
        adapter = new IconTextListAdapter( this, R.id.info_cstmr_act_history_listview );
        
        // Searches automatically only when a CSTMRID has been set; otherwise the list stays empty
        // until the search button is pressed.
        if ( !FunctionClass.isNullOrBlank( InfoCstmrSearchDetail.CSTMRID ) ) {
            getSearchStart();
        }
        
        ( (TextView) findViewById( R.id.tv_client_name ) ).setText( "[" + InfoCstmrSearchDetail.CLIENT_NAME );
        ( (TextView) findViewById( R.id.tv_manager_name ) ).setText( InfoCstmrSearchDetail.USERNAME + "]" );
        
        // Back, logout, home and search are all routed to onClick, and so are the six tab buttons
        // below.
        Button btnBack = (Button) findViewById( R.id.btn_back ); btnBack.setOnClickListener( this );
        LinearLayout btnLogout  = (LinearLayout) findViewById( R.id.btn_logout ); btnLogout.setOnClickListener( this );
        LinearLayout btnHome  = (LinearLayout) findViewById( R.id.btn_home ); btnHome.setOnClickListener( this );
        Button btnSearch = (Button) findViewById( R.id.btn_search ); btnSearch.setOnClickListener( this );
 
        // tab button
        ( (Button) findViewById( R.id.tab_basic_info ) ).setOnClickListener( this );
        ( (Button) findViewById( R.id.tab_tendency_info ) ).setOnClickListener( this );
        ( (Button) findViewById( R.id.tab_career ) ).setOnClickListener( this );
        ( (Button) findViewById( R.id.tab_prod_info ) ).setOnClickListener( this );
        ( (Button) findViewById( R.id.tab_opportunity_history ) ).setOnClickListener( this );
        ( (Button) findViewById( R.id.tab_manager ) ).setOnClickListener( this );
    
    }
    
    /**
     * Returns true if either the Wi-Fi or the mobile network is connected; getSearchStart uses
     * FunctionClass.getNetworkState for its own check.
     */
    public boolean getNetworkState() {
        ConnectivityManager cm  =  (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // 해당 네트워크가 없는 기기에서는 null
        if ( ( wifiInfo != null && wifiInfo.isConnected() ) || ( mobileInfo != null && mobileInfo.isConnected() ) ) return true;
        else return false;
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
        
        // Reads the shared statics again each time the screen returns to the foreground, so the
        // header shows their current values.
        InfoCstmrSearchDetail.ACT_CHART_TAB = R.layout.info_act_history_view;
        ( (TextView) findViewById( R.id.tv_client_name ) ).setText( "[" + InfoCstmrSearchDetail.CLIENT_NAME );
        ( (TextView) findViewById( R.id.tv_manager_name ) ).setText( InfoCstmrSearchDetail.USERNAME + "]" );
    }
    
    /// 검색 시작
    public void getSearchStart() {
        // Without a connection only a toast is shown, no worker starts and the list is left as it
        // was.
        if ( !FunctionClass.getNetworkState( this ) ) {
            Toast.makeText( this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT ).show();
        } else {
            mProgress.setMessage( "잠시만 기다려주세요...." );
            mProgress.setCancelable( false );
            // Cancelling does not stop the running worker; it only clears mThread, so the worker's
            // later message fails the handler's identity check and is ignored.
            mProgress.setButton( "취소", new DialogInterface.OnClickListener() {
                public void onClick( DialogInterface dialog, int which ) {
                    mProgress.setCancelable( true );
                    if ( mThread != null ) {
                        mThread = null;
                    }
                }
            });
            mProgress.show();
            
            // interrupt only flags the old worker; its result is discarded anyway because mThread
            // is replaced on the next line.
            if ( mThread != null && mThread.isAlive() ) {
                mThread.interrupt();
            }
            mThread = new ThreadProcess();
            mThread.start();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // 뒤로가기 버튼 이벤트(Back Key Event)
        case KeyEvent.KEYCODE_BACK:
            // Acting only on the first key event keeps a held Back key from stacking several
            // confirmation dialogs.
            if (event.getRepeatCount() == 0) {
                aDialog = new AlertDialog.Builder(this);
                aDialog.setTitle("고객정보 창을 닫으시겠습니까?");
                aDialog.setPositiveButton("확인",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // When INTENT_FLAG is set, finishFLAG is raised and only this screen
                            // closes; otherwise close returns to MenuView.
                            if ( InfoCstmrSearchDetail.INTENT_FLAG ) {
                                InfoCstmrSearchDetail.finishFLAG = true;
                                finish();
                            } else {
                                close( false );
                            }
                        }
                });
                aDialog.setNegativeButton("취소",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                
                ad = aDialog.create();
                ad.show();
             }
            // Back is always consumed here, even for repeats, so the default finish never runs
            // without confirmation.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Finishes this screen and brings an existing MenuView to the top, clearing the activities
     * above it; KILL goes along as the "KILL_ACT" extra, and every caller in this class passes
     * false.
     */
    private void close( boolean KILL ) {
        finish();
        Intent intent = new Intent(InfoActHistory.this, MenuView.class);
        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
        intent.putExtra( "KILL_ACT", KILL );
        startActivity( intent );
    }
    
    
    private View view;
    public static int viewId;
    
    @Override
    public void onClick(View v) {
        // The clicked view is kept in a field and its id in a static field before dispatching on
        // that id.
        view = v;
        
        viewId = v.getId();
        switch(viewId) {
        case R.id.btn_home :
            // Home and logout share one helper and differ only in the two flags passed.
            FunctionClass.btnLogoutHome( this, false, false );
            break;
        case R.id.btn_logout :
            FunctionClass.btnLogoutHome( this, true, true );
            break;
        case R.id.btn_back :
            if ( InfoCstmrSearchDetail.INTENT_FLAG ) {
                InfoCstmrSearchDetail.finishFLAG = true;
                finish();
            } else {
                close( false );
            }
            break;
            
        case R.id.btn_search :
            getSearchStart();
            break;
        // Clears finishFLAG before reopening InfoCstmrSearchDetail; the other tab branches leave
        // that flag alone.
        case R.id.tab_basic_info :
            InfoCstmrSearchDetail.finishFLAG = false;
            Intent intent_tab_basic = new Intent( this, InfoCstmrSearchDetail.class );
            startActivity( intent_tab_basic );
            overridePendingTransition( R.anim.fade, R.anim.hold );
            finish();
            break;
        case R.id.tab_tendency_info :
            Intent intent_tab_tendency = new Intent( this, TendencyInfo.class );
            startActivity( intent_tab_tendency );
            overridePendingTransition( R.anim.fade, R.anim.hold );
            finish();
            break;
        case R.id.tab_career :
            Intent intent_tab_career = new Intent( this, CareerInfo.class );
            startActivity( intent_tab_career );
            overridePendingTransition( R.anim.fade, R.anim.hold );
            finish();
            break;
        case R.id.tab_prod_info :
            Intent intent_tab_prod = new Intent( this, ProdInfo.class );
            startActivity( intent_tab_prod );
            overridePendingTransition( R.anim.fade, R.anim.hold );
            finish();
            break;
        case R.id.tab_opportunity_history :
            Intent intent_tab_oprtnty = new Intent( this, OpportunityHistory.class );
            startActivity( intent_tab_oprtnty );
            overridePendingTransition( R.anim.fade, R.anim.hold );
            finish();
            break;
        // Unlike the other tabs, this branch does not call finish, so this screen stays beneath
        // InfoManager.
        case R.id.tab_manager :
            Intent intent_tab_manager = new Intent( this, InfoManager.class );
            startActivity( intent_tab_manager );
            overridePendingTransition( R.anim.fade, R.anim.hold );
            break;
        }
    }
    
    /**
     * Runs the network request and parsing off the UI thread, then reports through mHandler with
     * itself as the message object.
     */
    private class ThreadProcess extends Thread {
        private JSONArray mJsonarr ;
        private JSONObject json;
        
        /**
         * Set by trying to parse the result member as a single object: true if that works, false
         * if it must be treated as an array.
         */
        private Boolean EX_GUBUN_FLAG    = true; // 결과가 단일 객체인지 배열인지에 대한 flag 
        /**
         * Each worker fills its own adapter, so the list on screen is not changed while a fetch is
         * running; the handler swaps it in once the fetch is done.
         */
        private IconTextListAdapter mAdapter = new IconTextListAdapter( InfoActHistory.this, R.id.info_cstmr_act_history_listview );

        public void run( ) {
            try {
                if ( mAdapter.mItems != null ) {
                    mAdapter.mItems.clear();
                }
                
                // The request URL is the fixed endpoint with CSTMRID appended directly.
                json = JsonClient.connect2( WebServiceUrl.findInfoSelectActHistoryList+InfoCstmrSearchDetail.CSTMRID);
					try{
						// A probe parse only; a JSONException means the value is not a single
						// object, or the key is missing. A null json instead throws
						// NullPointerException, which reaches the outer catch and becomes a
						// failure message.
						new JSONObject(json.getString("infoSelectActHistoryListVO"));
	                	EX_GUBUN_FLAG = true;
					}catch(JSONException e){
						EX_GUBUN_FLAG = false;
					}
                
				// A single object becomes one row with the colour flag "true".
				if(EX_GUBUN_FLAG){
					JSONObject sfeaACT = new JSONObject(json.getString("infoSelectActHistoryListVO"));
                    Log.e("infoSelectActHistoryListVO", sfeaACT.toString() );
                    
                    // CSLT_CTNT and PRMS_MTTR are trimmed, and a value that is blank after
                    // trimming is stored as an empty string.
                    mAdapter.addItem(new IconTextItem(
                    	sfeaACT.getString("ACT_DATE"),
                    	sfeaACT.getString("ACT_USERNAME"),
                    	sfeaACT.getString("ACT_PLAN_NM"),
                        sfeaACT.getString("ACT_RESULT_NM"),
                        FunctionClass.isNullOrBlank(sfeaACT.getString("CSLT_CTNT").trim())?"":sfeaACT.getString("CSLT_CTNT").trim(),
                        FunctionClass.isNullOrBlank(sfeaACT.getString("PRMS_MTTR").trim())?"":sfeaACT.getString("PRMS_MTTR").trim(),
                        sfeaACT.getString("CLIENT_NAME"),
                        sfeaACT.getString("COMPANIONNAME"),
                        "true" // color list 
                        ));
				}else if(json.length() != 0){
					// Reached only when json has at least one member. For example, a response with
					// no members fails the probe, skips this branch and posts success with an
					// empty adapter, so the user sees the no-results dialog.
					JSONArray sfeaACT = new JSONArray(json.getString("infoSelectActHistoryListVO"));
	                Log.e("infoSelectActHistoryListVO", sfeaACT.toString() );
	                
	                // One row per array element, with the colour flag taken from the index through
	                // FunctionClass.getListItemColorFlag.
	                for ( int i = 0; i< sfeaACT.length(); i ++) {
	                    mAdapter.addItem(new IconTextItem(
	                    	sfeaACT.getJSONObject(i).getString("ACT_DATE"),
	                    	sfeaACT.getJSONObject(i).getString("ACT_USERNAME"),
	                    	sfeaACT.getJSONObject(i).getString("ACT_PLAN_NM"),
	                    	sfeaACT.getJSONObject(i).getString("ACT_RESULT_NM"),
                            FunctionClass.isNullOrBlank( sfeaACT.getJSONObject(i).getString("CSLT_CTNT").trim() ) ? "" : sfeaACT.getJSONObject(i).getString("CSLT_CTNT").trim(),
                            FunctionClass.isNullOrBlank( sfeaACT.getJSONObject(i).getString("PRMS_MTTR").trim() ) ? "" : sfeaACT.getJSONObject(i).getString("PRMS_MTTR").trim(),
	                    	sfeaACT.getJSONObject(i).getString("CLIENT_NAME"),
	                    	sfeaACT.getJSONObject(i).getString("COMPANIONNAME"),
	                        FunctionClass.getListItemColorFlag( i ) // color list 
	                        ));
	                }
				}
                // Success message; passing this lets the handler check that the result belongs to
                // the current search.
                mHandler.obtainMessage( 0, this ).sendToTarget();
            } catch ( Exception e ) {
                Log.e("CstmrChartView Exception", e.toString());
                // Any missing key, malformed JSON or connection error ends here; rows already
                // added are discarded and the handler shows the retry message.
                mHandler.obtainMessage( 1, this ).sendToTarget();
            }
        }
    }
}
