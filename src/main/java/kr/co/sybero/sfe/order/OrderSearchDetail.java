/*
 * Shows the line items of one order. onCreate reads the order number and client name and code from
 * the launching intent and shows them with the logged-in user. When a network is present it starts
 * a ThreadProcess behind a progress dialog. That thread calls the web service with P_VBELN
 * appended to the URL, fills the shared adapter field, and posts message 0 on success or 1 on
 * failure, with itself as the message object. mHandler acts only when that object is still
 * mThread: it binds the list and fills three totals, or shows a retry alert.
 */
package kr.co.sybero.sfe.order;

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

/**
 * The home, logout and back controls are all routed through onClick on this instance.
 */
public class OrderSearchDetail extends Activity implements View.OnClickListener {
	
	/** DIALOG ID */
	public static final int DATE_DIALOG_ID = 0;
	/** 주문코드 */
	public static TextView txt_order_manager_code;   
	/** 주문자명 */
	public static TextView txt_order_manager_name;
	/**
	 * Groups digits by thousands, so 1234567 formats as "1,234,567".
	 */
	public static DecimalFormat dec = new DecimalFormat("###,###,###,###"); 
	
	/**
	 * The view last clicked; onClick stores it before dispatching on its id.
	 */
	public static View view;
	private Context ctx;

	private ProgressDialog mProgress;
	/**
	 * The request whose result should be shown. mHandler compares each message's sender against
	 * it, so clearing it or starting a newer thread makes older results be ignored.
	 */
	private ThreadProcess mThread;
	
	/* Quick Action */
	private QuickActionVertical qa;
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;
	
	private IconTextListAdapter adapter;
	
	/**
	 * Static, so if the extra is missing the catch below leaves whatever value an earlier screen
	 * set.
	 */
	public static String P_VBELN = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {  

		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_search_detail_view);

		ctx = this;
		// Created here so mProgress is set even when no request starts; it is replaced below when
		// one does.
		mProgress = new ProgressDialog(this);
		ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();

		LinearLayout mLinear = (LinearLayout) findViewById(R.id.order_search_detail_view_root);
		FunctionClass.getChildViews(this, mLinear);
		
		((TextView)findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+"("+Login._SFEG_USERVO.getUSERID()+")");
		
		txt_order_manager_code = (TextView) findViewById(R.id.txt_order_manager_code);   /* 주문코드 */
		txt_order_manager_name = (TextView) findViewById(R.id.txt_order_manager_name);   /* 주문자명 */
	
		try{
			P_VBELN = getIntent().getExtras().getString("P_VBELN");
		}catch(Exception e){
			Log.e("P_VBELN","P_VBELN is null");
		}
	
		((TextView) findViewById(R.id.order_seq_no)).setText(P_VBELN);
		((TextView) findViewById(R.id.client_name)).setText(getIntent().getExtras().getString("CLIENTNAME"));
		((TextView) findViewById(R.id.client_code)).setText(getIntent().getExtras().getString("CLIENTID"));
		((TextView) findViewById(R.id.user_name)).setText(Login._SFEG_USERVO.getUSERNAME());
		((TextView) findViewById(R.id.user_code)).setText(Login._SFEG_USERVO.getUSERID());
		
		Button btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		
		LinearLayout btn_logout = (LinearLayout) findViewById(R.id.btn_logout);
        btn_logout.setOnClickListener(this);
        LinearLayout btn_home = (LinearLayout) findViewById(R.id.btn_home);
        btn_home.setOnClickListener(this);
        
        try{
       	 // With no network only a toast appears; no thread starts and the list and totals stay
       	 // empty.
       	 if(FunctionClass.getNetworkState(this) == false){
       		Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
       	 }else{
       		mProgress = new ProgressDialog(OrderSearchDetail.this);
       		mProgress.setMessage("잠시만 기다려주세요....");
       		// Not cancelable, so the back key cannot dismiss it; only the Cancel button or the
       		// handler ends the wait.
       		mProgress.setCancelable(false);
       		// Cancel clears the mThread reference and makes the dialog cancelable. The request
       		// already running still finishes, and the handler drops what it posts.
       		mProgress.setButton("취소", new DialogInterface.OnClickListener() {
       			public void onClick(DialogInterface dialog, int which) {
       				mProgress.setCancelable(true); 
       				mThread = null;
       			}
       		});
       		mProgress.show();
       		// mThread must be assigned before start, because the handler checks message senders
       		// against it.
       		mThread = new ThreadProcess();
       		mThread.start();
       	 }		
       }catch(Exception e){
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

	/**
	 * Finishes this screen and brings MenuView forward. CLEAR_TOP with SINGLE_TOP removes
	 * activities above an existing MenuView instead of stacking a new one, and KILL_ACT carries
	 * the flag to it.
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
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			// Acts only on the first press, not on auto-repeat events while the key is held.
			if (event.getRepeatCount() == 0) {
				finish();
			}
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {

		view = v;
		switch (view.getId()) {

	    case R.id.btn_home: 
        	/*홈 버튼 클릭*/
        	FunctionClass.btnLogoutHome(OrderSearchDetail.this, false, false);
        	break;
        	
		case R.id.btn_logout:
        	/*로그아웃 버튼 클릭*/
        	FunctionClass.btnLogoutHome(OrderSearchDetail.this, true, true);
        	break;
		case R.id.btn_back:
			finish();
			break;
		}

	}
	/**
	 * Runs the order lookup off the main thread and reports back only through mHandler messages,
	 * never touching views itself.
	 */
	private class ThreadProcess extends Thread {
		private JSONObject json;
		private JSONArray mJsonarr;
		
		/**
		 * True when rfcORDERSEARCH parses as a single object, false when it must be read as an
		 * array.
		 */
		private Boolean EX_GUBUN_FLAG = true;
		/**
		 * Initialised at construction, while mThread still holds the previous request (null for
		 * the first), so each thread knows the one it replaces.
		 */
		private final ThreadProcess mPrev = mThread;

		@Override
		public void run() {
			try {
				// An earlier request still running is interrupted. Its result would be dropped
				// anyway, because it no longer matches mThread.
				if(mPrev != null){
					if(mPrev.isAlive()){
						mPrev.interrupt();
					}
				}
				
				json = JsonClient.connect2(WebServiceUrl.getORDER + P_VBELN);
				Log.e("json", json.toString());
				
				// A fresh adapter each run replaces the field that mHandler later binds and
				// totals.
				adapter = new IconTextListAdapter(OrderSearchDetail.this, R.layout.order_search_detail_view);
				
				// a single result comes back as an object, several as an array
				try{
					new JSONObject(json.getString("rfcORDERSEARCH"));
					EX_GUBUN_FLAG = true;				
				}catch(JSONException je){
					EX_GUBUN_FLAG = false;
				}
				
				// A single object becomes row "1" with the fixed color flag "true". An array gets
				// rows numbered from 1, each with getListItemColorFlag(i).
				if(EX_GUBUN_FLAG){
					JSONObject rfcORDERSEARCH = new JSONObject(json.getString("rfcORDERSEARCH"));
					adapter.addItem(new IconTextItem(Integer.toString(1), rfcORDERSEARCH.getString("MATNR"),
							rfcORDERSEARCH.getString("ARKTX"),
							FunctionClass.getFormatDEC(rfcORDERSEARCH.getString("KBMENG")), /*수량*/
							FunctionClass.getFormatDEC(rfcORDERSEARCH.getString("NETPR")), /*거래단가*/
							FunctionClass.getFormatDEC(rfcORDERSEARCH.getString("NETWR")), /*금액*/
							FunctionClass.getFormatDEC(rfcORDERSEARCH.getString("MWSBP")), /*부가세*/
							FunctionClass.getFormatDEC(rfcORDERSEARCH.getString("SPAMT")), /*보조포인터*/
							"true"));
				}
				else{
					JSONArray rfcORDERSEARCH = new JSONArray(json.getString("rfcORDERSEARCH"));
					
					for (int i = 0; i < rfcORDERSEARCH.length(); i++) {
						adapter.addItem(new IconTextItem(Integer.toString(i+1),
									rfcORDERSEARCH.getJSONObject(i).getString("MATNR"), /*제품코드*/
									rfcORDERSEARCH.getJSONObject(i).getString("ARKTX"), /*제품명*/
									FunctionClass.getFormatDEC(rfcORDERSEARCH.getJSONObject(i).getString("KBMENG")), /*수량*/
									FunctionClass.getFormatDEC(rfcORDERSEARCH.getJSONObject(i).getString("NETPR")), /*거래단가*/
									FunctionClass.getFormatDEC(rfcORDERSEARCH.getJSONObject(i).getString("NETWR")), /*금액*/
									FunctionClass.getFormatDEC(rfcORDERSEARCH.getJSONObject(i).getString("MWSBP")), /*부가세*/
									FunctionClass.getFormatDEC(rfcORDERSEARCH.getJSONObject(i).getString("SPAMT")),
									 FunctionClass.getListItemColorFlag(i)));
					}
				}
				
				// Passes this thread as msg.obj so the handler can tell whether it is still the
				// current request.
				mHandler.obtainMessage(0, this).sendToTarget();
			} catch (Exception e) {
				Log.e("OrderSearchDetail Exception", e.toString());
				// Any failure ends here, including a missing key, a value that is neither an
				// object nor an array, or a failed connection, and the user sees the retry alert.
				mHandler.obtainMessage(1, this).sendToTarget();
			}
		}

	}
	
	/**
	 * Drops what a cancelled request posts; otherwise dismisses the progress dialog on success and
	 * on failure alike.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A result from a cancelled or replaced request is discarded without touching the
			// dialog or the list.
			if(msg.obj != mThread) return;
			mProgress.dismiss();
			if(msg.what == 0){
				try {
					ListView mListView = (ListView) findViewById(R.id.order_search_detail_listview);
					mListView.setAdapter(adapter);		
					
					long MONEY1 = 0;
					long MONEY2 = 0;
					long MONEY3 = 0;
					
					// Each of three columns is stripped with deleteAmtComma and summed as a long.
					// A value Long.parseLong rejects, such as "12.5", throws and is caught below,
					// which leaves the totals unset while the list stays bound.
					for(int i=0; i<adapter.getCount(); i++){
						MONEY1 += Long.parseLong(FunctionClass.deleteAmtComma(((IconTextItem) adapter.getItem(i)).getData(5)));
						MONEY2 += Long.parseLong(FunctionClass.deleteAmtComma(((IconTextItem) adapter.getItem(i)).getData(6)));
						MONEY3 += Long.parseLong(FunctionClass.deleteAmtComma(((IconTextItem) adapter.getItem(i)).getData(7)));
					}
					
					((TextView) findViewById(R.id.order_search_sum_money1)).setText(FunctionClass.getFormatDEC(Long.toString(MONEY1)));
					((TextView) findViewById(R.id.order_search_sum_money2)).setText(FunctionClass.getFormatDEC(Long.toString(MONEY2)));
					((TextView) findViewById(R.id.order_search_sum_money3)).setText(FunctionClass.getFormatDEC(Long.toString(MONEY3)));

				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}
			}else{
				 // Shown for message 1; the list and totals keep what they had.
				 new AlertDialog.Builder(OrderSearchDetail.this).setMessage("잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
			}
		}
		
	};
}
