/*
 * Shows the opportunity history of the customer chosen in InfoCstmrSearchDetail, as one tab of a
 * tabbed customer-information screen. If a customer id is set, onCreate calls getSearchStart,
 * which shows a progress dialog and starts a ThreadProcess. The thread fetches JSON for that id,
 * turns it into IconTextItem rows and posts message 0 (success) or 1 (failure) to mHandler. On the
 * UI thread, mHandler refills the shared adapter and binds it to the list. The tab buttons open
 * sibling screens, and most of them finish this one, while the back key and back button either
 * finish this screen or return to MenuView.
 */
package kr.co.sybero.sfe.info.chart;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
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

import java.util.ArrayList;

public class OpportunityHistory extends Activity implements View.OnClickListener{
	private IconTextListAdapter adapter;	
	/**
	 * Holds the search currently in progress and also acts as the token that mHandler compares
	 * each message against, so setting it to null or replacing it disowns the older thread.
	 */
	private ThreadProcess mThread;//스레드 객체
	/**
	 * Created in onCreate, configured and shown by each getSearchStart call, and dismissed by
	 * mHandler when any result arrives.
	 */
	public static ProgressDialog mProgress;
	/**
	 * Both fields are written by onClick for the view just clicked.
	 */
	private View view;
	private int viewId;
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;

	/*
	 *  Handler below receives the result of the thread
	 *  and sets the adapter on the listview
	 *  
	 */ 
	private Handler mHandler = new Handler() {
		/* (non-Javadoc)
		 * @see android.os.Handler#handleMessage(android.os.Message)
		 */
		public void handleMessage(Message msg) {
			// Each thread posts itself as msg.obj, so a result from a cancelled or replaced thread
			// no longer matches mThread and is dropped without touching the list or the dialog.
			if(msg.obj != mThread) return;
			if(mProgress != null)		mProgress.dismiss();//프로그레스 중지
			if(msg.what==0){//스레드 처리가 정상일 경우
				try{
					// Cleared before filling so that repeated searches do not append to the previous
					// result.
					if(adapter.mItems!=null)adapter.mItems.clear();
					// mRows is filled completely inside run before the message is posted, so the
					// handler only reads a finished list.
					for(IconTextItem item : ((ThreadProcess)msg.obj).mRows) adapter.addItem(item);
					//조회 결과가 없을 경우 alert 창을 띄움
					if(adapter == null|| adapter.getCount() ==0){
						new AlertDialog.Builder(OpportunityHistory.this )
						.setMessage("조회결과가 없습니다.")
						.setPositiveButton("확인", null)
						.show();}
					ListView list = (ListView)findViewById(R.id.info_cstmr_opportunity_history_listview);
					list.setAdapter(adapter);

				}catch(Exception e) { Log.e("Exception",e.toString());}
			} else {//스레드 처리가 비정상일 경우
				//아이템을 클리어 하고, alert창을 띄움
				if(adapter.mItems!=null)adapter.mItems.clear();
				// The cleared adapter is bound again so rows from an earlier search do not stay
				// visible after a failure.
				ListView list = (ListView)findViewById(R.id.info_cstmr_opportunity_history_listview);
				list.setAdapter(adapter);
				new AlertDialog.Builder(OpportunityHistory.this)
				.setMessage("잠시 후 다시 시도하세요.")
				.setPositiveButton("확인", null)
				.show();
			}
		}
	};

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opportunity_history_view);

		ActionBar actionBar = getActionBar();
		if(actionBar != null)actionBar.hide();

		// Records this tab as the current chart tab in shared static state; onResume sets it again
		// whenever the screen comes back.
		InfoCstmrSearchDetail.ACT_CHART_TAB = R.layout.opportunity_history_view;
		 
		
			TextView tv = (TextView)findViewById(R.id.login_user);
			// Login._SFEG_USERVO must already be set when this screen opens.
			tv.setText(Login._SFEG_USERVO.getUSERNAME()+ "("+Login._SFEG_USERVO.getUSERID()+")");

		//키보드가 올라올 때 포커스가 보이도록 화면을 이동
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// mProgress and the adapter must exist before getSearchStart runs, because getSearchStart
		// uses the dialog and mHandler fills the adapter.
		mProgress = new ProgressDialog(this);//프로그레스바 인스턴스
		FunctionClass.getChildViews(OpportunityHistory.this, (LinearLayout)findViewById(R.id.opportunity_history_view_root));
		adapter  = new IconTextListAdapter(this,R.id.info_cstmr_opportunity_history_listview);//아답터 인스턴스
		// With no customer id, no search starts and the list stays empty until the search button
		// is pressed.
		if(!FunctionClass.isNullOrBlank(InfoCstmrSearchDetail.CSTMRID))getSearchStart();

		((TextView) findViewById(R.id.tv_client_name)).setText("["+InfoCstmrSearchDetail.CLIENT_NAME);
		((TextView) findViewById(R.id.tv_manager_name)).setText(InfoCstmrSearchDetail.USERNAME +"]");

		Button back_button = (Button)findViewById(R.id.btn_back);
		back_button.setOnClickListener(this);
		LinearLayout layout_button = (LinearLayout)findViewById(R.id.btn_logout);
		layout_button.setOnClickListener(this);
		layout_button = (LinearLayout)findViewById(R.id.btn_home);
		layout_button.setOnClickListener(this);

		// The back_button variable is reused here to hold the search button.
		back_button = (Button)findViewById(R.id.btn_search);
		back_button.setOnClickListener(this);

		Button tab = (Button)findViewById(R.id.tab_basic_info);//기본정보 tab
		tab.setOnClickListener(this);
		tab = (Button)findViewById(R.id.tab_tendency_info);//방문성향분석 tab
		tab.setOnClickListener(this);
		tab = (Button)findViewById(R.id.tab_career);//경력사항 tab
		tab.setOnClickListener(this);
		tab = (Button)findViewById(R.id.tab_prod_info);//제품정보 tab
		tab.setOnClickListener(this);
		tab = (Button)findViewById(R.id.tab_act_history);//활동이력 tab
		tab.setOnClickListener(this);
		tab = (Button)findViewById(R.id.tab_manager);//사용자 정보tab
		tab.setOnClickListener(this);
	}

	/**
	 * Returns true when either the Wi-Fi or the mobile network info exists and reports connected;
	 * for example, Wi-Fi off with mobile data connected gives true.
	 */
	public boolean getNetworkState() {
		ConnectivityManager cm;

		cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		if((wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected())) return true;
		else return false;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop(); }

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The header text is refreshed on every resume because the shared customer and manager
		// names are static and can change while this screen is away.
		InfoCstmrSearchDetail.ACT_CHART_TAB = R.layout.opportunity_history_view;
		((TextView) findViewById(R.id.tv_client_name)).setText("["+InfoCstmrSearchDetail.CLIENT_NAME);
		((TextView) findViewById(R.id.tv_manager_name)).setText(InfoCstmrSearchDetail.USERNAME +"]");
	}
	
	public void getSearchStart() {
			// With no network, only a toast appears: no dialog is shown and no thread is started.
			boolean result_net = FunctionClass.getNetworkState(this);
			if(result_net==false){
				Toast.makeText(this, "연결된 네트워크가 없습니다.",Toast.LENGTH_SHORT).show();
				return;
			} else {
				mProgress.setMessage("잠시만 기다려주세요....");
				// The dialog cannot be dismissed by the back key, so the cancel button below is
				// the only way to stop a search.
				mProgress.setCancelable(false);
				//조회중지 버튼 처리
				mProgress.setButton("취소",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mProgress.setCancelable(true);
						// Interrupting and clearing mThread means that, even if the request still
						// completes, the handler ignores its message.
						if(mThread!=null) {
							mThread.interrupt();
							mThread = null;
						}
					}
				});
				mProgress.show();
				// A search started while another is still running replaces it; the older thread's
				// later message fails the mThread check in the handler.
				if(mThread !=null && mThread.isAlive())	mThread.interrupt();
				mThread = new ThreadProcess();//스레드 인스턴스
				mThread.start();//스레드 시작
			}
	}
	
	/**
	 * Runs one request off the UI thread and collects its rows in mRows, which the handler reads
	 * once the message arrives.
	 */
	private class ThreadProcess extends Thread {
		private JSONArray mJsonarr;
		private JSONObject json;
		/**
		 * Set by run to record whether the server value parsed as a single JSON object (true) or
		 * not (false).
		 */
		private Boolean EX_GUBUN_FLAG = true;
		private ArrayList<IconTextItem> mRows = new ArrayList<IconTextItem>();

		public void run() {//run메소드 재정의
			try{
				// The request URL is the service address with the customer id appended directly.
				json = JsonClient.connect2(WebServiceUrl.findInfoSelectOpportunityHistoryList+ InfoCstmrSearchDetail.CSTMRID);
				//결과가 단일 객체인지 배열인지 판별
				try { new JSONObject(json.getString("infoSelectOpportunityHistoryListVO"));
					EX_GUBUN_FLAG = true;} 
				catch(JSONException e){ EX_GUBUN_FLAG = false;}

				// If the value under the key parses as a JSONObject, it becomes one row. Otherwise
				// it is parsed as an array, but only when the response has keys; an empty response
				// adds no rows and still posts message 0.
				if(EX_GUBUN_FLAG) {
					JSONObject sfeaACT = new JSONObject(json.getString("infoSelectOpportunityHistoryListVO"));
					Log.e("infoSelectOpportunityHistoryListVO",sfeaACT.toString()); 
					// A single record always gets "true" as its fourth argument instead of an
					// index-based flag.
					mRows.add(new IconTextItem(sfeaACT.getString("CREATED"),
							sfeaACT.getString("OPP"), sfeaACT.getString("CREATEDBY"), "true"));
				}
				else if(json.length() != 0) {
					JSONArray sfeaACT = new JSONArray(json.getString("infoSelectOpportunityHistoryListVO"));
					Log.e("infoSelectOpportunityHistoryListVO",sfeaACT.toString()); 
					// Each array element becomes one row in order. For example, three elements
					// give three rows whose flags come from indexes 0, 1 and 2.
					for(int i=0; i<sfeaACT.length(); i++) {
						mRows.add(new IconTextItem(sfeaACT.getJSONObject(i).getString("CREATED"),
								sfeaACT.getJSONObject(i).getString("OPP"), 
								sfeaACT.getJSONObject(i).getString("CREATEDBY"), 
								FunctionClass.getListItemColorFlag(i)));
					}
				}
				//Message를 핸들러에 전송
				mHandler.obtainMessage(0, this).sendToTarget();
			} catch(Exception e) { 
				// Any failure here sends message 1, including a missing CREATED/OPP/CREATEDBY
				// field partway through the array. The handler then clears the list and
				// asks the user to retry.
				Log.e("CstmrChartView Exception",e.toString());
				//예외 발생시 다음을 message 전달
				mHandler.obtainMessage(1, this).sendToTarget();   
			} 
		}
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			// Only the first key event opens the dialog, so holding the key down does not stack
			// several dialogs.
			if(event.getRepeatCount()==0){
				AlertDialog.Builder aDialog = new AlertDialog.Builder(this);
				aDialog.setTitle("고객정보 창을 닫으시겠습니까?");	
				aDialog.setPositiveButton("확인",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
							// When this screen was opened with INTENT_FLAG set, it just finishes
							// and sets finishFLAG; otherwise close returns to MenuView.
							if(InfoCstmrSearchDetail.INTENT_FLAG == true) {
								InfoCstmrSearchDetail.finishFLAG = true;
								finish();}
							else
							close(false);
					}
				});
				aDialog.setNegativeButton("취소",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				AlertDialog ad=aDialog.create();
				ad.show();
			}
			// The back key is consumed on every repeat, so it never reaches the default handling
			// that would finish the activity.
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Finishes this screen and brings MenuView to the top with CLEAR_TOP and SINGLE_TOP, passing
	 * KILL as the "KILL_ACT" extra; every call in this class passes false.
	 */
	private void close(boolean KILL){
		finish();
		Intent mainIntent = new Intent(this, MenuView.class);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		mainIntent.putExtra("KILL_ACT", KILL);
		startActivity(mainIntent);
	}

	@Override
	public void onClick(View view) {
		this.view = view;
		viewId = view.getId();
		Intent intent;
		switch(viewId) {
		case R.id.btn_home:
			// Home and logout both go through btnLogoutHome, which gets false,false for home and
			// true,true for logout.
			FunctionClass.btnLogoutHome(this, false,false);
			break;
		case R.id.btn_logout:
			FunctionClass.btnLogoutHome(this, true,true);
			break;
		case R.id.btn_back:
			if(InfoCstmrSearchDetail.INTENT_FLAG == true) {
				InfoCstmrSearchDetail.finishFLAG = true;
				finish();
			}
			else
				close(false);
			break;
		case R.id.btn_search:
			getSearchStart();
			break;
		case R.id.tab_basic_info://기본정보 tab
			// Only the basic-info tab clears finishFLAG before it opens InfoCstmrSearchDetail.
			InfoCstmrSearchDetail.finishFLAG = false;
			intent = new Intent(this, InfoCstmrSearchDetail.class);
			startActivity(intent);
			// Each tab switch uses the same fade-in and hold animation pair.
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();
			break;
		case R.id.tab_tendency_info://방문성향분석 tab
			intent = new Intent(this, TendencyInfo.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();
			break;
		case R.id.tab_career://경력사항 tab
			intent = new Intent(this, CareerInfo.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();
			break;
		case R.id.tab_prod_info://제품정보 tab
			intent = new Intent(this, ProdInfo.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();
			break;
		case R.id.tab_act_history://활동이력 tab
			intent = new Intent(this, InfoActHistory.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();
			break;
		// Unlike the other tabs, the manager tab does not call finish, so this screen stays on the
		// back stack underneath it.
		case R.id.tab_manager://사용자 정보tab
			intent = new Intent(this, InfoManager.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		default:
			break;

		}

	}

}
