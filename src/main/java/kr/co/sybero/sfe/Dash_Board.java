/*
 * Shows a tabbed dashboard (notices, directives, customer anniversaries, orders) whose lists come
 * from web services. A tab click stores its view id in the static viewId, restyles the tabs and
 * panels, and calls getSearchStart, which shows mProgress and starts a ThreadProcess. That thread
 * switches on viewId, builds an IconTextListAdapter from the JSON reply and posts a message to
 * mHandler. The handler dismisses the dialog and binds the matching list for the same viewId. The
 * first load fills the static SD server dates that every later URL needs, then the handler chains
 * the notice load.
 */
package kr.co.sybero.sfe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import kr.co.sybero.sfe.business.ActOrderCheckDetail;
import kr.co.sybero.sfe.business.ActOrderInspectDetail;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.communication.Notice;
import kr.co.sybero.sfe.order.EAI_BLOCK;
import kr.co.sybero.sfe.order.EAI_BUSEO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener: every tab, back and confirm button routes to onClick, while the
 * list rows get listeners only after a load succeeds.
 */
public class Dash_Board  extends Activity implements View.OnClickListener{

    /**
     * Holds the server's date strings and is filled only by the worker's default branch. The
     * notice, anniversary, directive and order URLs read from it, so those loads assume the first
     * date load has completed. Being static, its values persist across instances of this activity
     * in the same process.
     */
    public static ServerDate SD = new ServerDate();
    public static EAI_BLOCK _EAI_BLOCK = null;
    public static EAI_BUSEO _EAI_BUSEO = null;
    /**
     * Only P_VBELN starts as an empty string; the two block fields stay null until the order tab's
     * load assigns them. P_VBELN carries the order number from a tapped order row to the detail
     * load.
     */
    public static String FIRST_BLOCK_CODE, FIRST_BLOCK_NAME , P_VBELN = "";
    /**
     * The latest loader thread; getSearchStart replaces it on each load and the dialog's cancel
     * button clears it.
     */
    private ThreadProcess mThread;
    /**
     * One dialog is reused for every list load: getSearchStart reconfigures and shows it, and
     * mHandler dismisses it whichever message arrives.
     */
    private ProgressDialog mProgress;
    private DecimalFormat dec = new DecimalFormat("###,###");
    /**
     * Rebuilt by each list branch of ThreadProcess on the worker thread and read by mHandler after
     * the message, so it holds the rows of the most recent list load.
     */
    private IconTextListAdapter adapter;
	/**
	 * Holds only the order-detail rows, so building the detail list leaves the order list's
	 * adapter in place.
	 */
	private IconTextListAdapter adapter2;
    /**
     * Selects both what ThreadProcess loads and which case mHandler runs. It is written by
     * onClick, by the order row click and by the handler's default case, and read on both threads.
     */
    public static int viewId;
    /**
     * Keeps the last notice array. Rows are added to the adapter in this array's order, so a row's
     * list position is also its index here; the notice row click passes that index on as POSITION.
     */
    public static JSONArray sfeiSSEPNOTICE;

    /**
     * Each branch sets this before using it: true when the reply's key holds a single JSON object,
     * false when it holds an array or the probe fails, including when the key is missing.
     */
    private boolean EX_GUBUN_FLAG = true;

    /**
     * Builds the screen with the notice tab styled as selected and every other panel and list
     * hidden, then starts the first load. MenuView.face and Login._SFEG_USERVO are read here, so
     * both must already be set or this throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if the order is
        // reversed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dash_board);

        // Created before any load because getSearchStart and mHandler both use this field.
        mProgress = new ProgressDialog(this);
        //버튼폰트
        (  (Button)findViewById(R.id.btn_anniversary)).setTypeface(MenuView.face);

        ((Button)findViewById(R.id.btn_leader_order)).setTypeface(MenuView.face);

        ((Button)findViewById(R.id.btn_jw_notice)).setTypeface(MenuView.face);

        ((Button)findViewById(R.id.btn_order_search_view)).setTypeface(MenuView.face);


        //고객님 기념일 alert 폰트 적용
        ((TextView)findViewById(R.id.txt_customer_anniversary)).setTypeface(MenuView.face);

        ((TextView)findViewById(R.id.txt_targetid)).setTypeface(MenuView.face);

        ((TextView)findViewById(R.id.txt_target_name)).setTypeface(MenuView.face);

        ((TextView)findViewById(R.id.txt_event_type)).setTypeface(MenuView.face);

        ((TextView)findViewById(R.id.txt_event_date)).setTypeface(MenuView.face);


        //거래처 개척 alert 폰트 적용
        ((TextView)findViewById(R.id.title_new_customer_div)).setTypeface(MenuView.face);

        ((TextView)findViewById(R.id.title_new_customer_medical_dept)).setTypeface(MenuView.face);

        ((TextView)findViewById(R.id.title_txt_new_customer_branch)).setTypeface(MenuView.face);

        ((TextView)findViewById(R.id.title_txt_name)).setTypeface(MenuView.face);

        ((TextView)findViewById(R.id.title_txt_addr)).setTypeface(MenuView.face);

        ((TextView)findViewById(R.id.title_txt_tel)).setTypeface(MenuView.face);

        ((TextView)findViewById(R.id.title_txt_openday)).setTypeface(MenuView.face);


        //승인 대기중 alert 폰트 적용
        ((TextView)findViewById(R.id.txt_command_date)).setTypeface(MenuView.face);

        ((TextView)findViewById(R.id.txt_commander)).setTypeface(MenuView.face);

        ((TextView)findViewById(R.id.txt_command_contents)).setTypeface(MenuView.face);

        ((TextView)findViewById(R.id.txt_due_date)).setTypeface(MenuView.face);


        //공지사항 alert  폰트 적용
        ((TextView)findViewById(R.id.title_txt_send_date)).setTypeface(MenuView.face);

        ((TextView)findViewById(R.id.title_txt_requier)).setTypeface(MenuView.face);

        ((TextView)findViewById(R.id.title_txt_message_contents)).setTypeface(MenuView.face);


        //주문 현황 alert 폰트 적용
        ((TextView)findViewById(R.id.txt_order_date)).setTypeface(MenuView.face);

        ((TextView)findViewById(R.id.txt_order_no)).setTypeface(MenuView.face);

        ((TextView)findViewById(R.id.txt_order_client_code)).setTypeface(MenuView.face);

        ((TextView)findViewById(R.id.txt_order_client_name)).setTypeface(MenuView.face);

        ((TextView)findViewById(R.id.txt_orde_total_money)).setTypeface(MenuView.face);


        ( (ImageButton)findViewById(R.id.btn_confirm)).setOnClickListener(this);

        //버튼처리
        ( (Button)findViewById(R.id.btn_anniversary)).setOnClickListener(this);

        ( (Button)findViewById(R.id.btn_leader_order)).setOnClickListener(this);

        ( (Button)findViewById(R.id.btn_jw_notice)).setOnClickListener(this);
        
        ( (Button)findViewById(R.id.btn_order_search_view)).setOnClickListener(this);
        
        

        //백버튼 처리
        ( (ImageButton)findViewById(R.id.btn_back)).setOnClickListener(this);
        
        //백버튼 처리
        ( (ImageButton)findViewById(R.id.order_detail_btn_back)).setOnClickListener(this);        
        

        //공지사항을 기본 셋팅으로 한다.
        ((Button)findViewById(R.id.btn_order_search_view)).bringToFront();
        ((Button)findViewById(R.id.btn_anniversary)).bringToFront();
        ((Button)findViewById(R.id.btn_leader_order)).bringToFront();
        ((Button)findViewById(R.id.btn_jw_notice)).bringToFront();
        
        (  (Button)findViewById(R.id.btn_jw_notice)).setBackgroundResource(R.drawable.selector_button_clicked);

        (  (Button)findViewById(R.id.btn_anniversary)).setBackgroundResource(R.drawable.selector_button_noclicked);    

        (  (Button)findViewById(R.id.btn_leader_order)).setBackgroundResource(R.drawable.selector_button_noclicked);
        
        (  (Button)findViewById(R.id.btn_order_search_view)).setBackgroundResource(R.drawable.selector_button_noclicked);
        

        (  (Button)findViewById(R.id.btn_anniversary)).setTextColor(Color.WHITE);

        (  (Button)findViewById(R.id.btn_leader_order)).setTextColor(Color.WHITE);

        (  (Button)findViewById(R.id.btn_jw_notice)).setTextColor(Color.BLACK);    

        (  (Button)findViewById(R.id.btn_order_search_view)).setTextColor(Color.WHITE);        

        (  (LinearLayout)findViewById(R.id.new_customer_linear)).setVisibility(View.GONE);

        (  (LinearLayout)findViewById(R.id.customer_anniversary_linear)).setVisibility(View.GONE);

        (  (LinearLayout)findViewById(R.id.leader_order_linear)).setVisibility(View.GONE);
        
        (  (LinearLayout)findViewById(R.id.order_state_linear)).setVisibility(View.GONE);

        (  (ListView)findViewById(R.id.anniversary_listview)).setVisibility(View.GONE);

        (  (ListView)findViewById(R.id.leader_order_listview)).setVisibility(View.GONE);

        (  (ListView)findViewById(R.id.new_customer_popup_listview)).setVisibility(View.GONE);
     
        (  (ListView)findViewById(R.id.order_search_listview)).setVisibility(View.GONE);        

        // The same MANAGER_GBN "Y" test later picks the directive URL and which name field fills
        // slot 1 of each directive row, so this label matches that column.
        if(Login._SFEG_USERVO.getMANAGER_GBN().equals("Y")) {
            ((TextView)findViewById(R.id.txt_commander)).setText("대상자");
        } else {
            ((TextView)findViewById(R.id.txt_commander)).setText("지시자");
        }
        
        // Records use of this screen under the class name; Login.bMenuLogUse is passed along
        // unchanged.
        FunctionClass.menuLogReg(getClass().getName(), Login.bMenuLogUse);  
        // viewId is reset to 0 here, so this first load always takes the default branch and
        // fetches the server date. The Handler then chains the notice query.
        viewId = 0;
        getSearchStart();        

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    //인터넷 연결 상태 처리부분시작
    public void getSearchStart()
    {

        // When offline only a toast is shown: no thread starts and the dialog stays hidden, so the
        // selected tab keeps whatever list it had.
        if( !FunctionClass.getNetworkState(this)) {
            Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
        }else {
            mProgress.setMessage("잠시만 기다려주세요....");
            mProgress.setCancelable(false);
            // The cancel button makes the dialog cancelable and drops the mThread reference. A
            // thread already running is not stopped by this and still posts its message to
            // mHandler.
            mProgress.setButton("취소", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mProgress.setCancelable(true);
                    mThread = null;
                }
            });
            mProgress.show();

            // run() never checks the interrupt flag itself, so an interrupted earlier loader may
            // still finish and post its own message.
            if (mThread != null && mThread.isAlive()) {
                mThread.interrupt();
            }
            // A fresh Thread is needed for each load because a Java thread can be started only
            // once.
            mThread = new ThreadProcess();
            mThread.start();
        }
    }


    /**
     * Reports a connection when either the Wi-Fi or the mobile network is connected, and no
     * connection otherwise.
     */
    public boolean getNetworkState()
    {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (wifi.isConnected() || mobile.isConnected()){
            return true;
        }else{
            return false;
        }

    }


    //인터넷 연결상태 처리부분 끝

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Only the first back-key event returns RESULT_OK with the launching intent and finishes.
        // Repeat events from a held key skip this, and every key event still reaches the
        // superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    Intent intent = getIntent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }  

    /**
     * Stores the clicked id in viewId before the switch, so the getSearchStart at the end of each
     * tab case loads the data for that tab.
     */
    @Override
    public void onClick(View v) {
        viewId = v.getId();
        switch (viewId) {

        //백버튼 처리
            case  R.id.btn_back : {
                ((ImageButton)findViewById(R.id.btn_back)).setVisibility(View.GONE);

                ((LinearLayout)findViewById(R.id.notice_detail_Linear)).setVisibility(View.GONE);

                // Restores the notice panel without calling getSearchStart, so the notice list
                // keeps its current rows; viewId stays this button's id until the next tab click.
                onClickEvent(R.id.btn_jw_notice);

                break;
            }            
           // viewId is switched to btn_order_search_view, so the getSearchStart below reloads the
           // order list and gives it a fresh adapter.
           case  R.id.order_detail_btn_back : {
                viewId = R.id.btn_order_search_view;
                ((ImageButton)findViewById(R.id.order_detail_btn_back)).setVisibility(View.GONE);
                ((ImageButton)findViewById(R.id.btn_back)).setVisibility(View.GONE);
               ( (Button)findViewById(R.id.btn_jw_notice)).setBackgroundResource(R.drawable.selector_button_noclicked);
               ( (Button)findViewById(R.id.btn_leader_order)).setBackgroundResource(R.drawable.selector_button_noclicked);
               ( (Button)findViewById(R.id.btn_anniversary)).setBackgroundResource(R.drawable.selector_button_noclicked);
                ( (Button)findViewById(R.id.btn_order_search_view)).setBackgroundResource(R.drawable.selector_button_clicked);
               ( (Button)findViewById(R.id.btn_anniversary)).setTextColor(Color.WHITE);
               ( (Button)findViewById(R.id.btn_leader_order)).setTextColor(Color.WHITE);
               ( (Button)findViewById(R.id.btn_jw_notice)).setTextColor(Color.WHITE);
                ( (Button)findViewById(R.id.btn_order_search_view)).setTextColor(Color.BLACK);
               ( (LinearLayout)findViewById(R.id.new_customer_linear)).setVisibility(View.GONE);
               ( (LinearLayout)findViewById(R.id.customer_anniversary_linear)).setVisibility(View.GONE);
               ( (LinearLayout)findViewById(R.id.leader_order_linear)).setVisibility(View.GONE);
               ( (LinearLayout)findViewById(R.id.notice_linear)).setVisibility(View.GONE);
                ( (LinearLayout)findViewById(R.id.order_state_linear)).setVisibility(View.VISIBLE);
                ( (LinearLayout)findViewById(R.id.order_state_linear)).startAnimation(MenuView.fade);
               ((HorizontalScrollView)findViewById(R.id.order_state_detail_layout)).setVisibility(View.GONE);
               ( (ListView)findViewById(R.id.anniversary_listview)).setVisibility(View.GONE);
               ( (ListView)findViewById(R.id.leader_order_listview)).setVisibility(View.GONE);
               ( (ListView)findViewById(R.id.notice_listview)).setVisibility(View.GONE);
               ( (ListView)findViewById(R.id.new_customer_popup_listview)).setVisibility(View.GONE);
               ( (ListView)findViewById(R.id.order_search_listview)).setVisibility(View.VISIBLE);
                ((ListView)findViewById(R.id.order_search_listview)).startAnimation(MenuView.fade);
                ( (LinearLayout)findViewById(R.id.notice_detail_Linear)).setVisibility(View.GONE);
                
                getSearchStart();
                break;	
            }			           
            
            // Shares its layout steps with the back button through onClickEvent, then reloads the
            // notice list.
            case  R.id.btn_jw_notice : {

                ((ImageButton)findViewById(R.id.order_detail_btn_back)).setVisibility(View.GONE);
                ((ImageButton)findViewById(R.id.btn_back)).setVisibility(View.GONE);

                onClickEvent(R.id.btn_jw_notice);

                getSearchStart();

                break;
            }
            // Selects the directive tab and hides every other panel before the reload at the end
            // of this case.
            case  R.id.btn_leader_order : {
                ((ImageButton)findViewById(R.id.order_detail_btn_back)).setVisibility(View.GONE);
                ((ImageButton)findViewById(R.id.btn_back)).setVisibility(View.GONE);
                (  (Button)findViewById(R.id.btn_anniversary)).setBackgroundResource(R.drawable.selector_button_noclicked);

                (  (Button)findViewById(R.id.btn_leader_order)).setBackgroundResource(R.drawable.selector_button_clicked);

                ( (Button)findViewById(R.id.btn_jw_notice)).setBackgroundResource(R.drawable.selector_button_noclicked);
                
                ( (Button)findViewById(R.id.btn_order_search_view)).setBackgroundResource(R.drawable.selector_button_noclicked);                

                (  (Button)findViewById(R.id.btn_anniversary)).setTextColor(Color.WHITE);

                (  (Button)findViewById(R.id.btn_leader_order)).setTextColor(Color.BLACK);

                (  (Button)findViewById(R.id.btn_jw_notice)).setTextColor(Color.WHITE);
                ( (Button)findViewById(R.id.btn_order_search_view)).setTextColor(Color.WHITE);

                (  (LinearLayout)findViewById(R.id.customer_anniversary_linear)).setVisibility(View.GONE);

                (  (LinearLayout)findViewById(R.id.new_customer_linear)).setVisibility(View.GONE);

                (  (LinearLayout)findViewById(R.id.leader_order_linear)).setVisibility(View.VISIBLE);
                (  (LinearLayout)findViewById(R.id.leader_order_linear)).startAnimation(MenuView.fade);

                (  (LinearLayout)findViewById(R.id.notice_linear)).setVisibility(View.GONE);
                (  (LinearLayout)findViewById(R.id.order_state_linear)).setVisibility(View.GONE);
                (  (HorizontalScrollView)findViewById(R.id.order_state_detail_layout)).setVisibility(View.GONE);
                (  (ListView)findViewById(R.id.anniversary_listview)).setVisibility(View.GONE);

                (  (ListView)findViewById(R.id.leader_order_listview)).setVisibility(View.VISIBLE);
                (  (ListView)findViewById(R.id.leader_order_listview)).startAnimation(MenuView.fade);

                (  (ListView)findViewById(R.id.new_customer_popup_listview)).setVisibility(View.GONE);
                ( (ListView)findViewById(R.id.notice_listview)).setVisibility(View.GONE);
                ( (ListView)findViewById(R.id.order_search_listview)).setVisibility(View.GONE);
                ( (LinearLayout)findViewById(R.id.notice_detail_Linear)).setVisibility(View.GONE);

                // Reloads the directives on every visit to this tab, with the date range taken
                // from SD.
                getSearchStart();
                break;
            }

            //고객님 기념일
            case  R.id.btn_anniversary : {
                ((ImageButton)findViewById(R.id.order_detail_btn_back)).setVisibility(View.GONE);
                ((ImageButton)findViewById(R.id.btn_back)).setVisibility(View.GONE);

                (  (Button)findViewById(R.id.btn_anniversary)).setBackgroundResource(R.drawable.selector_button_clicked);

                (  (Button)findViewById(R.id.btn_leader_order)).setBackgroundResource(R.drawable.selector_button_noclicked);

                ( (Button)findViewById(R.id.btn_jw_notice)).setBackgroundResource(R.drawable.selector_button_noclicked);
                
                ( (Button)findViewById(R.id.btn_order_search_view)).setBackgroundResource(R.drawable.selector_button_noclicked);                

                (  (Button)findViewById(R.id.btn_anniversary)).setTextColor(Color.BLACK);

                (  (Button)findViewById(R.id.btn_leader_order)).setTextColor(Color.WHITE);

                (  (Button)findViewById(R.id.btn_jw_notice)).setTextColor(Color.WHITE);
                ( (Button)findViewById(R.id.btn_order_search_view)).setTextColor(Color.WHITE);

                (  (LinearLayout)findViewById(R.id.customer_anniversary_linear)).setVisibility(View.VISIBLE);
                (  (LinearLayout)findViewById(R.id.customer_anniversary_linear)).startAnimation(MenuView.fade);

                (  (LinearLayout)findViewById(R.id.new_customer_linear)).setVisibility(View.GONE);
                (  (LinearLayout)findViewById(R.id.leader_order_linear)).setVisibility(View.GONE);
                (  (LinearLayout)findViewById(R.id.notice_linear)).setVisibility(View.GONE);
                (  (LinearLayout)findViewById(R.id.order_state_linear)).setVisibility(View.GONE);
                (  (HorizontalScrollView)findViewById(R.id.order_state_detail_layout)).setVisibility(View.GONE);
                (  (ListView)findViewById(R.id.anniversary_listview)).setVisibility(View.VISIBLE);
                (  (ListView)findViewById(R.id.anniversary_listview)).startAnimation(MenuView.fade);

                (  (ListView)findViewById(R.id.leader_order_listview)).setVisibility(View.GONE);

                (  (ListView)findViewById(R.id.new_customer_popup_listview)).setVisibility(View.GONE);
                ( (ListView)findViewById(R.id.order_search_listview)).setVisibility(View.GONE);
                ( (ListView)findViewById(R.id.notice_listview)).setVisibility(View.GONE);
                ( (LinearLayout)findViewById(R.id.notice_detail_Linear)).setVisibility(View.GONE);

                // Reloads the anniversaries on every visit, counting days from the server's today.
                getSearchStart();
                break;
            }
            // Shows the order panel and list and hides the order detail, then reloads the order
            // list covering the last fifteen days.
            case  R.id.btn_order_search_view : {
                ((ImageButton)findViewById(R.id.order_detail_btn_back)).setVisibility(View.GONE);
                ((ImageButton)findViewById(R.id.btn_back)).setVisibility(View.GONE);
               ( (Button)findViewById(R.id.btn_jw_notice)).setBackgroundResource(R.drawable.selector_button_noclicked);
               ( (Button)findViewById(R.id.btn_leader_order)).setBackgroundResource(R.drawable.selector_button_noclicked);
               ( (Button)findViewById(R.id.btn_anniversary)).setBackgroundResource(R.drawable.selector_button_noclicked);
                ( (Button)findViewById(R.id.btn_order_search_view)).setBackgroundResource(R.drawable.selector_button_clicked);
               ( (Button)findViewById(R.id.btn_anniversary)).setTextColor(Color.WHITE);
               ( (Button)findViewById(R.id.btn_leader_order)).setTextColor(Color.WHITE);
               ( (Button)findViewById(R.id.btn_jw_notice)).setTextColor(Color.WHITE);
                ( (Button)findViewById(R.id.btn_order_search_view)).setTextColor(Color.BLACK);
               ( (LinearLayout)findViewById(R.id.new_customer_linear)).setVisibility(View.GONE);
               ( (LinearLayout)findViewById(R.id.customer_anniversary_linear)).setVisibility(View.GONE);
               ( (LinearLayout)findViewById(R.id.leader_order_linear)).setVisibility(View.GONE);
               ( (LinearLayout)findViewById(R.id.notice_linear)).setVisibility(View.GONE);
                ( (LinearLayout)findViewById(R.id.order_state_linear)).setVisibility(View.VISIBLE);
                ( (LinearLayout)findViewById(R.id.order_state_linear)).startAnimation(MenuView.fade);
               ((HorizontalScrollView)findViewById(R.id.order_state_detail_layout)).setVisibility(View.GONE);
               ( (ListView)findViewById(R.id.anniversary_listview)).setVisibility(View.GONE);
               ( (ListView)findViewById(R.id.leader_order_listview)).setVisibility(View.GONE);
               ( (ListView)findViewById(R.id.notice_listview)).setVisibility(View.GONE);
               ( (ListView)findViewById(R.id.new_customer_popup_listview)).setVisibility(View.GONE);
               ( (ListView)findViewById(R.id.order_search_listview)).setVisibility(View.VISIBLE);
                ((ListView)findViewById(R.id.order_search_listview)).startAnimation(MenuView.fade);
                ( (LinearLayout)findViewById(R.id.notice_detail_Linear)).setVisibility(View.GONE);
                
                // The department and block are fetched again along with the orders on each visit.
                getSearchStart();
                break;	
            }
            // Clears MenuView.pop, then returns RESULT_OK and closes in the same way as the back
            // key.
            case R.id.btn_confirm: {
                MenuView.pop = false;
                Intent intent = getIntent();
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            }

        }

    }

    /**
     * Only the notice id has a case; any other id leaves the layout as it is.
     */
    private void onClickEvent(int nviewId){
        switch(nviewId) {

        //회의록 선택
            case R.id.btn_jw_notice : {
                (  (Button)findViewById(R.id.btn_anniversary)).setBackgroundResource(R.drawable.selector_button_noclicked);

                (  (Button)findViewById(R.id.btn_leader_order)).setBackgroundResource(R.drawable.selector_button_noclicked);

                (  (Button)findViewById(R.id.btn_jw_notice)).setBackgroundResource(R.drawable.selector_button_clicked);

                (  (Button)findViewById(R.id.btn_order_search_view)).setBackgroundResource(R.drawable.selector_button_noclicked);                

                (  (Button)findViewById(R.id.btn_anniversary)).setTextColor(Color.WHITE);

                (  (Button)findViewById(R.id.btn_leader_order)).setTextColor(Color.WHITE);

                (  (Button)findViewById(R.id.btn_jw_notice)).setTextColor(Color.BLACK);
                
                (  (Button)findViewById(R.id.btn_order_search_view)).setTextColor(Color.WHITE);

                (  (LinearLayout)findViewById(R.id.new_customer_linear)).setVisibility(View.GONE);

                (  (LinearLayout)findViewById(R.id.customer_anniversary_linear)).setVisibility(View.GONE);

                (  (LinearLayout)findViewById(R.id.leader_order_linear)).setVisibility(View.GONE);
                
                (  (LinearLayout)findViewById(R.id.order_state_linear)).setVisibility(View.GONE);
                (  (HorizontalScrollView)findViewById(R.id.order_state_detail_layout)).setVisibility(View.GONE);

                (  (LinearLayout)findViewById(R.id.notice_linear)).setVisibility(View.VISIBLE);
                (  (LinearLayout)findViewById(R.id.notice_linear)).startAnimation(MenuView.fade);

                (  (ListView)findViewById(R.id.anniversary_listview)).setVisibility(View.GONE);

                (  (ListView)findViewById(R.id.leader_order_listview)).setVisibility(View.GONE);

                (  (ListView)findViewById(R.id.new_customer_popup_listview)).setVisibility(View.GONE);

                ( (ListView)findViewById(R.id.notice_listview)).setVisibility(View.VISIBLE);
                ( (ListView)findViewById(R.id.notice_listview)).startAnimation(MenuView.fade);

                ( (ListView)findViewById(R.id.order_search_listview)).setVisibility(View.GONE);
                ( (LinearLayout)findViewById(R.id.notice_detail_Linear)).setVisibility(View.GONE);
                
                break;
            }

        }
    }


    


    //공지사항 조회 기록 요청 (SSEP_SEQ)

    public void setNOTICE_INQR_NUM(String SSEP_SEQ)
    {
        // Sends the notice sequence appended to the setNOTICE_INQR_NUM URL and only logs the
        // reply. The notice row click calls this together with setNOTICE_INQR_ID.
        final AsyncTask<String,Void,String> mTask = new AsyncTask<String, Void, String>()
        {

            // Each request shows its own spinner, separate from mProgress, so a notice click can
            // put two of these up at once.
            private ProgressDialog dialog;
            protected void onPreExecute() {

                dialog = new ProgressDialog(Dash_Board.this);
                dialog.setMessage("Waiting...");
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.show();
            }



            protected String doInBackground(String...arg0)
            {
                String result ="";

                try {
                    // On any failure result stays "", so onPostExecute still runs and dismisses
                    // the spinner.
                    result = JsonClient.httpConnect(WebServiceUrl.setNOTICE_INQR_NUM+arg0[0]);
                }
                catch(Exception e) {
                    Log.e("Exception", e.toString());

                }

                return result;
            }

            // Runs on the main thread after the request; the reply is only logged and nothing on
            // the screen changes.
            protected void onPostExecute(String arg)
            {
                try {
                    dialog.dismiss();
                    Log.e("WHAT" , arg);

                }catch(Exception e) {
                    Log.e("Ex" , e.toString());
                }
            }
        };
        // The sequence goes in as arg0[0], the only parameter the request reads.
        mTask.execute(SSEP_SEQ);
    }
    
    
    
    

    //회의록 -확인자수정
    public void setNOTICE_INQR_ID(String SSEP_SEQ ,  String sID)
    {
        // Sends the notice sequence and the user id as two path segments; for example, sequence 15
        // and user U1 give the base URL followed by "15/U1". The reply is only logged.
        final AsyncTask<String,Void,String> mTask = new AsyncTask<String, Void, String>()
        {

            private ProgressDialog dialog;
            protected void onPreExecute() {

                dialog = new ProgressDialog(Dash_Board.this);
                dialog.setMessage("Waiting...");
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.show();
            }



            protected String doInBackground(String...arg0)
            {
                String result ="";

                try {
                    // Both parameters are joined with "/" after the base URL, so the segment order
                    // must match the argument order of execute below.
                    result = JsonClient.httpConnect(WebServiceUrl.setNOTICE_INQR_ID + arg0[0]+ "/" +arg0[1] );
                }
                catch(Exception e) {
                    Log.e("Exception", e.toString());

                }

                return result;
            }

            protected void onPostExecute(String arg)
            {
                try {
                    dialog.dismiss();
                    Log.e("WHAT" , arg);

                }catch(Exception e) {
                    Log.e("Ex" , e.toString());
                }
            }
        };
        // Passes the sequence first and the user id second, matching arg0[0] and arg0[1] above.
        mTask.execute(SSEP_SEQ , sID);
    }

    /**
     * The calendar days from the server's today to the yyyyMMdd date, so 20261230 to 20270102
     * gives 3. A date that does not parse throws.
     */
    private static long daysFromToday(String yyyyMMdd) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Both dates use the same pattern and zone. The millisecond gap is divided by 86400000.0
        // and rounded, so a day made 23 or 25 hours long by a daylight-saving change still counts
        // as one. A past date gives a negative count; for example, 20260105 against a today of
        // 20260110 gives -5.
        return Math.round((format.parse(yyyyMMdd).getTime() - format.parse(SD.getTODAY()).getTime()) / 86400000.0);
    }

    /**
     * Runs one load off the main thread. The switch picks the request by viewId and fills adapter
     * or adapter2 and the shared static fields. It posts 0 after the switch, and 1 from the catch
     * and from some notice-branch paths.
     */
    private class ThreadProcess extends Thread {
        /**
         * Reused for every request in a run; the order branch overwrites it three times, and each
         * read uses the latest reply.
         */
        private JSONObject json;
        /**
         * Used only by the order branch when the block reply holds an array.
         */
        private JSONArray mJsonarr;
        @Override
        public void run()
        {
            try {
                // viewId is read once here; mHandler reads it again when the message arrives.
                switch(viewId) {

                    case R.id.btn_jw_notice:
                        //공지사항

                        json = JsonClient.connect2(WebServiceUrl.getNoticeList + SD.getOneMonthAgo() + "/" + SD.getTODAY());
                        // Created before the reply is checked, so a null or empty reply still
                        // leaves a new empty adapter in the field.
                        adapter = new IconTextListAdapter(Dash_Board.this, R.id.btn_jw_notice);

                        // A null or empty reply skips the rows and posts 1 below. The break then
                        // still reaches the post of 0 after the switch, so the handler also runs
                        // the notice case with the empty adapter.
                        if (json != null && json.length() != 0) {
                            String strJsonGubun = "";

                            // 단건이면 JSONObject, 여러 건이면 JSONArray 로 내려온다
                            try {
                                new JSONObject(json.getString("sfeiSSEPNOTICE"));
                                strJsonGubun = "[" + json.getString("sfeiSSEPNOTICE") + "]";
                            } catch (JSONException e) {
                                try {
                                    new JSONArray(json.getString("sfeiSSEPNOTICE"));
                                    strJsonGubun = json.getString("sfeiSSEPNOTICE");
                                } catch (Exception e1) {
                                    mHandler.sendEmptyMessage(1);
                                }
                            }

                            // Stored in the static field so the notice rows and this array share
                            // one order.
                            sfeiSSEPNOTICE = new JSONArray(strJsonGubun);

                            for (int i = 0; i < sfeiSSEPNOTICE.length(); i++) {
                                // Slot 4 carries SSEP_SEQ, which the notice row click sends to
                                // both view-recording requests. The title and contents go through
                                // Html.fromHtml so only their plain text reaches the row.
                                adapter.addItem(new IconTextItem(sfeiSSEPNOTICE.getJSONObject(i).getString("CREATED"),
                                        sfeiSSEPNOTICE.getJSONObject(i).getString("CREATEDBY"),
                                        Html.fromHtml(sfeiSSEPNOTICE.getJSONObject(i).getString("SSEP_TITLE")).toString(),
                                        Html.fromHtml(sfeiSSEPNOTICE.getJSONObject(i).getString("SSEP_CONTENTS")).toString(),
                                        sfeiSSEPNOTICE.getJSONObject(i).getString("SSEP_SEQ"),
                                        FunctionClass.getListItemColorFlag(i)));
                            }
                            // Leaves the switch on the success path, reaching the post of 0.
                            break;
                        }
                        mHandler.sendEmptyMessage(1);
                        break;

                    // Unlike the notice branch, this one does not test json for null; a null reply
                    // throws at the first getString, and the catch posts 1.
                    case R.id.btn_anniversary:

                        //고객 기념일


                        json = JsonClient.connect2(WebServiceUrl.findClientaAnniversary + SD.getTODAY() + "/" + Login._SFEG_USERVO.getUSERID());
                        adapter = new IconTextListAdapter(Dash_Board.this, R.id.btn_anniversary);

                        // Probes the key's shape: parsing as an object sets the flag, while an
                        // array, a missing key or an empty reply all throw JSONException and clear
                        // it.
                        try {
                            new JSONObject(json.getString("clientANNIVERSARY"));
                            EX_GUBUN_FLAG = true;
                        } catch (JSONException e) {
                            EX_GUBUN_FLAG = false;
                        }


                        if (EX_GUBUN_FLAG) {
                            JSONObject clientANNIVERSARY = new JSONObject(json.getString("clientANNIVERSARY"));
                            // The first slot holds the day count as text; for example, an
                            // EVENT_DATE of 20260110 against a today of 20260101 shows "9". A date
                            // that fails to parse throws, and the catch posts 1.
                            long D_DAY = daysFromToday(clientANNIVERSARY.getString("EVENT_DATE"));
                            adapter.addItem(new IconTextItem(Long.toString(D_DAY), clientANNIVERSARY.getString("TARGETID"), clientANNIVERSARY.getString("TARGET_NAME"), clientANNIVERSARY.getString("EVENT_TYPE"), FunctionClass.getFormatday_YYYY_MM_DD(clientANNIVERSARY.getString("TARGET_DATE")), "true"));
                        } else {

                            // An empty reply already failed the probe above, so this check turns
                            // it into an empty list instead of an exception.
                            if (json.length() != 0) {

                                JSONArray clientANNIVERSARY = new JSONArray(json.getString("clientANNIVERSARY"));

                                // Each element gets the same six slots as the single-object case,
                                // with getListItemColorFlag(i) as the last argument in place of
                                // "true".
                                for (int i = 0; i < clientANNIVERSARY.length(); i++) {
                                    long D_DAY = daysFromToday(clientANNIVERSARY.getJSONObject(i).getString("EVENT_DATE"));

                                    adapter.addItem(new IconTextItem(Long.toString(D_DAY), clientANNIVERSARY.getJSONObject(i).getString("TARGETID"), clientANNIVERSARY.getJSONObject(i).getString("TARGET_NAME"), clientANNIVERSARY.getJSONObject(i).getString("EVENT_TYPE"), FunctionClass.getFormatday_YYYY_MM_DD(clientANNIVERSARY.getJSONObject(i).getString("TARGET_DATE")), FunctionClass.getListItemColorFlag(i)));
                                }
                            }
                        }
                        break;

                        // Managers query with an extra "A" segment before their user id. Both URLs
                        // cover one month ago to today from SD and end with "/A/A".
                        case R.id.btn_leader_order :
							//지시사항

                            if(Login._SFEG_USERVO.getMANAGER_GBN().equals("Y")) {
                                json = JsonClient.connect2(WebServiceUrl.findActOrderCheck + "A" + "/" + Login._SFEG_USERVO.getUSERID() + "/" + SD.getOneMonthAgo()+ "/" + SD.getTODAY()+ "/A/A");

                            }else {
                                json = JsonClient.connect2(WebServiceUrl.findActOrderCheck + Login._SFEG_USERVO.getUSERID() + "/" + SD.getOneMonthAgo()+ "/" + SD.getTODAY()+ "/A/A");
                            }

                            // Built after the request, so a reply that fails below still leaves a
                            // fresh empty adapter in the field.
                            adapter = new IconTextListAdapter(Dash_Board.this, R.id.btn_leader_order);

                            // A null or empty reply adds no rows yet still reaches the post of 0,
                            // so the handler binds an empty directive list.
                            if(json!=null) {	                            

                                if(json.length()!=0) {
                                    JSONArray sfeaCMND = null;
                                    String strJsonGubun ="";

                                    // Unlike the notice branch, a failure of both probes posts
                                    // nothing here; the empty strJsonGubun makes the JSONArray
                                    // below throw, and the catch posts 1.
                                    try {
                                        new JSONObject(json.getString("sfeaCMND"));
                                        strJsonGubun = "[" + json.getString("sfeaCMND")+ "]";
                                    } catch (JSONException e) {
                                        try {
                                            new JSONArray(json.getString("sfeaCMND"));
                                            strJsonGubun =  json.getString("sfeaCMND");
                                        } catch (Exception e1) {

                                        }
                                    }

                                    sfeaCMND = new JSONArray(strJsonGubun);

                                    for(int i=0; i<sfeaCMND.length(); i++) {

                                        String strUSERNAME = "";
                                        // Managers get USERNAME in slot 1 and others get
                                        // CREATEDBY, matching the column label set in onCreate.
                                        if(Login._SFEG_USERVO.getMANAGER_GBN().equals("Y")) {
                                            strUSERNAME  = sfeaCMND.getJSONObject(i).getString("USERNAME");
                                        }else {
                                            strUSERNAME  = sfeaCMND.getJSONObject(i).getString("CREATEDBY");
                                        }

                                        // Slots in order: 0 ACT_DATE, 1 name, 2 CMND_MTTR, 3 "확인"
                                        // when CMND_CONF_GBN is "1" else "미확인", 4 the
                                        // getListItemColorFlag value, 5 ACT_USERID, 6 CMND_USERID,
                                        // 7 CMND_TARGET_DATE, 8 CMND_CONF_DTTM, 9 "종료" when
                                        // CMND_END_GBN is "1" else "진행중", 10 CMND_END_DTTM, 11
                                        // CMND_RSLT and 12 MANAGER_GBN. The row click reads them
                                        // back by these numbers.
                                        adapter.addItem(new IconTextItem(FunctionClass.getFormatday_YYYY_MM_DD(sfeaCMND.getJSONObject(i).getString("ACT_DATE")),
                                                strUSERNAME,
                                                sfeaCMND.getJSONObject(i).getString("CMND_MTTR"),
                                                ((sfeaCMND.getJSONObject(i).getString("CMND_CONF_GBN").equals("1"))?"확인":"미확인"),
                                                FunctionClass.getListItemColorFlag(i),
                                                sfeaCMND.getJSONObject(i).getString("ACT_USERID"),
                                                sfeaCMND.getJSONObject(i).getString("CMND_USERID"),
                                                FunctionClass.getFormatday_YYYY_MM_DD(sfeaCMND.getJSONObject(i).getString("CMND_TARGET_DATE")),
                                                sfeaCMND.getJSONObject(i).getString("CMND_CONF_DTTM"),
                                                ((sfeaCMND.getJSONObject(i).getString("CMND_END_GBN").equals("1"))?"종료":"진행중"),
                                                sfeaCMND.getJSONObject(i).getString("CMND_END_DTTM"),
                                                sfeaCMND.getJSONObject(i).getString("CMND_RSLT"),
                                                Login._SFEG_USERVO.getMANAGER_GBN()
                                        ));
                                    }
                                }
                            }
                            break;
                        // Makes three requests in order: the department, then the user's block,
                        // then the orders, whose URL needs the results of the first two.
                        case R.id.btn_order_search_view :
							//주문현황


                            json = JsonClient.connect2(WebServiceUrl.getBUSEO + Login._SFEG_USERVO.getUSERID());
                            // A null department reply throws here, and the catch posts 1 before
                            // any block or order request is made.
                            _EAI_BUSEO = new EAI_BUSEO();
                            _EAI_BUSEO.setBUSEO(json.getString("BUSEO"));
                            _EAI_BUSEO.setBUSEO_NAME(json.getString("BUSEO_NAME"));

                            String ORDER_STATE = "A"; //-- < ALL>

                            try {
                                // Every "JP" in the user id becomes "0" for this lookup only; for
                                // example, "JP12" is sent as "012". A JSONException from the probe
                                // clears the flag, while other exceptions reach run's catch.
                                json = JsonClient.connect2(WebServiceUrl.getUSER_BLOCK + Login._SFEG_USERVO.getUSERID().replace("JP", "0"));
                                new JSONObject(json.getString("eaiBLOCK"));
                                EX_GUBUN_FLAG = true;
                            } catch (JSONException e) {
                                EX_GUBUN_FLAG = false;
                            }


                            // An array takes the block of its last element; for example, three
                            // blocks use index 2. An empty reply falls back to "ALL" with an empty
                            // name.
                            if (EX_GUBUN_FLAG) {
                                JSONObject eaiBLOCK = new JSONObject(json.getString("eaiBLOCK"));
                                FIRST_BLOCK_CODE = eaiBLOCK.getString("BLOCK");
                                FIRST_BLOCK_NAME = eaiBLOCK.getString("BLOCK_NAME");
                            } else {

                                // An empty reply failed the probe, so it lands here with length 0.
                                if (json.length() != 0) {
                                    mJsonarr = new JSONArray(json.getString("eaiBLOCK"));
                                    FIRST_BLOCK_CODE = mJsonarr.getJSONObject(mJsonarr.length() - 1).getString("BLOCK");
                                    FIRST_BLOCK_NAME = mJsonarr.getJSONObject(mJsonarr.length() - 1).getString("BLOCK_NAME");
                                } else {
                                    FIRST_BLOCK_CODE = "ALL";
                                    FIRST_BLOCK_NAME = "";
                                }
                            }

                            // Stays "A" when the department is null or blank, because the test
                            // below then skips the override.
                            String PARTNER = "A"; //-- < ALL>
                            // 부서 P563 은 PARTNER "X" 로 조회
                            if (!(FunctionClass.isNullOrBlank(_EAI_BUSEO.getBUSEO()))) {

                                if (_EAI_BUSEO.getBUSEO().equals("P563")) {
                                    PARTNER = "X";
                                } else {
                                    PARTNER = "A"; //-- < ALL>
                                }
                            }


                            // Covers fifteen days before the server's today up to today. The
                            // department, the first block, ORDER_STATE and PARTNER follow as path
                            // segments in that order.
                            json = JsonClient.connect2(WebServiceUrl.getORDER + SD.getFifteenDayAgo() + "/" + SD.getTODAY() + "/" + _EAI_BUSEO.getBUSEO() + "/" + FIRST_BLOCK_CODE + "/" + ORDER_STATE + "/" + PARTNER);
                            // Logs the URL built from the same values, so the logged text matches
                            // the request.
                            Log.e("JUSO", WebServiceUrl.getORDER + SD.getFifteenDayAgo() + "/" + SD.getTODAY() + "/" + _EAI_BUSEO.getBUSEO() + "/" + FIRST_BLOCK_CODE + "/" + ORDER_STATE + "/" + PARTNER);
                            adapter = new IconTextListAdapter(Dash_Board.this, R.id.btn_order_search_view);


                            
                            // There is no length check here, so an empty reply fails the probe,
                            // then the JSONArray below throws and the catch posts 1.
                            try {
                                new JSONObject(json.getString("rfcORDERSEARCH"));
                                EX_GUBUN_FLAG = true;
                            } catch (JSONException e) {
                                EX_GUBUN_FLAG = false;
                            }

                            if (EX_GUBUN_FLAG) {
                            
                                JSONObject rfcORDERSEARCH = new JSONObject(json.getString("rfcORDERSEARCH"));
                                // Slot 1 is the order number VBELN, which the order row click
                                // trims into P_VBELN; slot 4 holds NETWR after getFormatDEC.
                                adapter.addItem(new IconTextItem(FunctionClass.getFormatday_YYYY_MM_DD(rfcORDERSEARCH.getString("ERDAT")),
                                																												rfcORDERSEARCH.getString("VBELN"),
                                																												rfcORDERSEARCH.getString("KUNNR"),
                                																												rfcORDERSEARCH.getString("NAME1"),
                                																												FunctionClass.getFormatDEC(rfcORDERSEARCH.getString("NETWR")),
                                																												"true"));
                            
                            } else {
                                JSONArray rfcORDERSEARCH = new JSONArray(json.getString("rfcORDERSEARCH"));
                                for(int i=0; i< rfcORDERSEARCH.length(); i++) {
                                    adapter.addItem(new IconTextItem(FunctionClass.getFormatday_YYYY_MM_DD(rfcORDERSEARCH.getJSONObject(i).getString("ERDAT")),
                                    																												rfcORDERSEARCH.getJSONObject(i).getString("VBELN"),
                                    																												rfcORDERSEARCH.getJSONObject(i).getString("KUNNR"),
                                    																												rfcORDERSEARCH.getJSONObject(i).getString("NAME1"),
                                    																												FunctionClass.getFormatDEC(rfcORDERSEARCH.getJSONObject(i).getString("NETWR")),
                                    																												FunctionClass.getListItemColorFlag(i)));
                                }
                            }
                            
                            break;
                            
                        // Reached only from an order row click, which sets P_VBELN before starting
                        // the load. The URL reuses the order list base with the order number as
                        // its only segment.
                        case R.id.order_state_detail_layout :
                            //주문현황 상세

                            json = JsonClient.connect2(WebServiceUrl.getORDER + P_VBELN);
                            // Receives a layout id as its second argument, where the list adapters
                            // receive a button id.
                            adapter2 = new IconTextListAdapter(Dash_Board.this, R.layout.order_search_detail_view);
                            try {
                                new JSONObject(json.getString("rfcORDERSEARCH"));
                                EX_GUBUN_FLAG = true;
                            } catch (JSONException e) {
                                EX_GUBUN_FLAG = false;
                            }

                            if (EX_GUBUN_FLAG) {
                                JSONObject rfcORDERSEARCH = new JSONObject(json.getString("rfcORDERSEARCH"));
                                // Slots in order: 0 row number, 1 MATNR, 2 ARKTX, 3 KBMENG, then 4
                                // NETPR, 5 NETWR, 6 MWSBP and 7 SPAMT, each through getFormatDEC.
                                // mHandler sums slots 5 to 7.
                                adapter2.addItem(new IconTextItem(Integer.toString(1), 
                                																rfcORDERSEARCH.getString("MATNR"), 
                                																rfcORDERSEARCH.getString("ARKTX"), 
                                																FunctionClass.getFormatDEC(rfcORDERSEARCH.getString("KBMENG")),                                                                                                                
                                                                                                                                                    FunctionClass.getFormatDEC(rfcORDERSEARCH.getString("NETPR")), 
                                                                                                                                                    FunctionClass.getFormatDEC(rfcORDERSEARCH.getString("NETWR")), 
                                                                                                                                                    FunctionClass.getFormatDEC(rfcORDERSEARCH.getString("MWSBP")), 
                                                                                                                                                    FunctionClass.getFormatDEC(rfcORDERSEARCH.getString("SPAMT")), "true"));
                            
                            } else {
                                JSONArray rfcORDERSEARCH = new JSONArray(json.getString("rfcORDERSEARCH"));
                                for(int i=0; i< rfcORDERSEARCH.length(); i++) {
                                     // Row numbers start at 1; for example, a three-line order is
                                     // numbered 1, 2 and 3.
                                     adapter2.addItem(new IconTextItem(Integer.toString(i+1), 
                                                                                                                                                         rfcORDERSEARCH.getJSONObject(i).getString("MATNR"), 
                                                                                                                                                         rfcORDERSEARCH.getJSONObject(i).getString("ARKTX"), 
                                                                                                                                                         FunctionClass.getFormatDEC(rfcORDERSEARCH.getJSONObject(i).getString("KBMENG")),                                                                                                                
                                                                                                                                                         FunctionClass.getFormatDEC(rfcORDERSEARCH.getJSONObject(i).getString("NETPR")), 
                                                                                                                                                         FunctionClass.getFormatDEC(rfcORDERSEARCH.getJSONObject(i).getString("NETWR")), 
                                                                                                                                                         FunctionClass.getFormatDEC(rfcORDERSEARCH.getJSONObject(i).getString("MWSBP")), 
                                                                                                                                                         FunctionClass.getFormatDEC(rfcORDERSEARCH.getJSONObject(i).getString("SPAMT")), 
                                                                                                                                                         FunctionClass.getListItemColorFlag(i)));
                                }
                            }
                            break;
                        // Reached for any viewId without a case, including the 0 set in onCreate.
                        // A missing key throws partway, leaving SD partly updated, and the catch
                        // posts 1, so the notice load never chains.
                        default:
                            //서버 날짜
                            json = JsonClient.connect2(WebServiceUrl.getDate);
                            SD.setFIRSTDAY(json.getString("FIRSTDAY"));// 이달 1일
                            SD.setFIRSTDAY_DOT(json.getString("FIRSTDAY_DOT"));// 이달 1일
                            SD.setNOWMONTH(json.getString("NOWMONTH"));
                            SD.setNOWMONTH_DOT(json.getString("NOWMONTH_DOT"));
                            // TODAY ends every other branch's date range and is the base for
                            // daysFromToday.
                            SD.setTODAY(json.getString("TODAY"));// 오늘

                            SD.setOneMonthAgo(json.getString("oneMonthAgo"));

                            SD.setTODAY_DOT(json.getString("TODAY_DOT"));// 오늘
                            SD.setThreeMonthAgo(json.getString("threeMonthAgo"));// 3개월 이전
                            SD.setThreeMonthAgo_DOT(json.getString("threeMonthAgo_DOT"));// 3개월 이전
                            SD.setFifteenDayAgo(json.getString("fifteenDayAgo"));// 15일 전


                            break;

                    }        


                // Posted once after any branch that completes, even when the branch added no rows.
                mHandler.sendEmptyMessage(0);
            }
            catch(Exception e)
            {
                Log.e("Exception", e.toString());
                // Any exception in a branch ends the run here. Message 1 only dismisses the
                // dialog, so the visible list keeps its previous adapter.
                mHandler.sendEmptyMessage(1);
            }
        }
    };

    /**
     * Created as a field while the activity is built on the main thread, so messages from
     * ThreadProcess are handled on that thread, where views may be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // Dismissed before the message is checked, so the dialog closes for both 0 and 1.
            mProgress.dismiss();


            try {
                // Message 1 needs no further step; only 0 binds a list.
                if (msg.what == 0) {
                    // The list and its row clicks keep the rows this load built, even when the
                    // next load replaces the field.
                    final IconTextListAdapter adapter = Dash_Board.this.adapter;

                    // Uses the viewId current when the message arrives to pick the list.
                    switch (viewId) {

                        case R.id.btn_anniversary: {

                            ((ListView) findViewById(R.id.anniversary_listview)).setAdapter(adapter);
                            break;
                        }
                        //리스트 클릭시 화면호출
                        case R.id.btn_leader_order: {
                            ((ListView) findViewById(R.id.leader_order_listview)).setAdapter(adapter);

                            ((ListView) findViewById(R.id.leader_order_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                                    Intent intent = null;

                                    // Slot 12 holds MANAGER_GBN copied at load time, so a "Y" row
                                    // opens the inspect screen and any other value opens the check
                                    // screen.
                                    if (((IconTextItem) adapter.getItem(arg2)).getData(12).equals("Y")) {
                                        intent = new Intent(Dash_Board.this, ActOrderInspectDetail.class);
                                    } else {
                                        intent = new Intent(Dash_Board.this, ActOrderCheckDetail.class);
                                    }

                                    // Extras copy slots 0 to 3 and 5 to 11 under their field
                                    // names; slots 4 and 12 are not passed.
                                    intent.putExtra("ACT_DATE", ((IconTextItem) adapter.getItem(arg2)).getData(0));
                                    intent.putExtra("USERNAME", ((IconTextItem) adapter.getItem(arg2)).getData(1));
                                    intent.putExtra("CMND_MTTR", ((IconTextItem) adapter.getItem(arg2)).getData(2));
                                    intent.putExtra("CMND_CONF_GBN", ((IconTextItem) adapter.getItem(arg2)).getData(3));
                                    intent.putExtra("ACT_USERID", ((IconTextItem) adapter.getItem(arg2)).getData(5));
                                    intent.putExtra("CMND_USERID", ((IconTextItem) adapter.getItem(arg2)).getData(6));
                                    intent.putExtra("CMND_TARGET_DATE", ((IconTextItem) adapter.getItem(arg2)).getData(7));
                                    intent.putExtra("CMND_CONF_DTTM", ((IconTextItem) adapter.getItem(arg2)).getData(8));
                                    intent.putExtra("CMND_END_GBN", ((IconTextItem) adapter.getItem(arg2)).getData(9));
                                    intent.putExtra("CMND_END_DTTM", ((IconTextItem) adapter.getItem(arg2)).getData(10));
                                    intent.putExtra("CMND_RSLT", ((IconTextItem) adapter.getItem(arg2)).getData(11));
                                    startActivity(intent);
                                    // Must follow startActivity to apply the fade to this
                                    // transition.
                                    overridePendingTransition(R.anim.fade, R.anim.hold);
                                }

                            });

                            break;
                        }

                        case R.id.btn_jw_notice: {
                            ((ListView) findViewById(R.id.notice_listview)).setAdapter(adapter);

                            ((ListView) findViewById(R.id.notice_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                    // Both view-recording requests run asynchronously, so Notice
                                    // starts without waiting for their replies.
                                    setNOTICE_INQR_NUM(((IconTextItem) adapter.getItem(arg2)).getData(4));
                                    setNOTICE_INQR_ID(((IconTextItem) adapter.getItem(arg2)).getData(4) , Login._SFEG_USERVO.getUSERID());
                                    Intent intent = new Intent(Dash_Board.this, Notice.class);
                                    // GUBUN passes this screen's layout id, and POSITION passes
                                    // the tapped row's index, which follows the order of
                                    // sfeiSSEPNOTICE.
                                    intent.putExtra("GUBUN", R.layout.dash_board);
                                    intent.putExtra("POSITION", arg2);
                                    startActivity(intent);
                                }

                            });
                            break;
                        }
                        case R.id.btn_order_search_view: {
                            ((ListView) findViewById(R.id.order_search_listview)).setAdapter(adapter);
                            ((ListView) findViewById(R.id.order_search_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {	

                                    ( (ImageButton)findViewById(R.id.order_detail_btn_back)).setVisibility(View.VISIBLE);                                    
                                    ( (LinearLayout)findViewById(R.id.order_state_linear)).setVisibility(View.GONE);
                                    ( (ListView)findViewById(R.id.order_search_listview)).setVisibility(View.GONE);
                                    ((HorizontalScrollView)findViewById(R.id.order_state_detail_layout)).setVisibility(View.VISIBLE);
                                    // The detail branch in ThreadProcess and the totals case below
                                    // both key on this id.
                                    viewId = R.id.order_state_detail_layout;
                                    // 상세 조회 스레드가 읽기 전에 주문번호를 먼저 설정
                                    P_VBELN = ((IconTextItem) adapter.getItem(arg2)).getData(1).trim();
                                    // Runs the detail load. A tap while offline only shows a
                                    // toast, leaving the detail panel visible with its previous
                                    // rows.
                                    getSearchStart();  
                                    
                                }});    	

                            break;
                        }
                        // Binds adapter2 and totals slots 5, 6 and 7 over all its rows into the
                        // three sum fields.
                        case R.id.order_state_detail_layout : {
															 
                        		 try {
                        		 ((ListView) findViewById(R.id.order_search_detail_listview)).setAdapter(adapter2);
                        		 
                        		 // Totals are kept as longs. For example, two rows whose slot 5
                        		 // parses to 1000 and 2500 give MONEY1 3500, which goes back
                        		 // through getFormatDEC for display.
                        		 long MONEY1 = 0;
                          		 long MONEY2 = 0;
                          		 long MONEY3 = 0;
                        		 
                                 // Each slot goes through deleteAmtComma before Long.parseLong. A
                                 // value that still fails to parse throws, and the catch below
                                 // leaves the totals text unchanged while the list stays bound.
                                 for (int i = 0; i < adapter2.getCount(); i++) {
              	  					 MONEY1 += Long.parseLong(FunctionClass.deleteAmtComma(((IconTextItem) adapter2.getItem(i)).getData(5)));
              	  					 MONEY2 += Long.parseLong(FunctionClass.deleteAmtComma(((IconTextItem) adapter2.getItem(i)).getData(6)));
              	  					 MONEY3 += Long.parseLong(FunctionClass.deleteAmtComma(((IconTextItem) adapter2.getItem(i)).getData(7)));
                                 }
                                 
                                 ((TextView) findViewById(R.id.order_search_sum_money1)).setText(FunctionClass.getFormatDEC(Long.toString(MONEY1)));        
                                 ((TextView) findViewById(R.id.order_search_sum_money2)).setText(FunctionClass.getFormatDEC(Long.toString(MONEY2)));        
                                 ((TextView) findViewById(R.id.order_search_sum_money3)).setText(FunctionClass.getFormatDEC(Long.toString(MONEY3)));
                        		 
        		 
        		            } catch (Exception e) {Log.e("Exception", e.toString());}
        		            
								
                            break;
                        }

                        // Since getSearchStart shows mProgress again, the dialog dismissed above
                        // reappears for the chained notice load.
                        default: {
                            // 서버 날짜 조회 후 공지사항 목록 조회
                            viewId = R.id.btn_jw_notice;
                            getSearchStart();

                            break;
                        }


                    }
                }

            }catch (Exception e) {
                // Logs any failure while binding; the screen keeps whatever had already been set.
                Log.e("Exception", e.toString());
            }

        }
    };

}
