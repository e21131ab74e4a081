/*
 * Shows one role-play post fetched from the server, with its attachment list, a recommend action,
 * an edit hand-off for the author, and a menu of five post kinds that jumps to their list screens.
 * Every network step goes through getSSEP, which stores a request id in viewId and starts a
 * ThreadProcess. That worker fills shared static fields and posts the id back to mHandler, which
 * updates the views on the UI thread. Loading is chained: the kind-list step triggers a
 * server-date step with id 9999, whose handler branch then triggers the detail step. Attachments
 * open through a separate AsyncTask in getViewImge.
 */
package kr.co.sybero.sfe.ssep;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;
import kr.co.sybero.sfe.common.pop.CustSearchPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most post state lives in static fields. The worker thread writes them, and mHandler reads them
 * only after the worker's message arrives.
 */
public class RolePlayDetail extends Activity implements View.OnClickListener{


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.role_play_detail_view);
		ctx = this;
		mProgress = new ProgressDialog( this );
		ActionBar actionBar = this.getActionBar();
		
		if(null != actionBar){
			actionBar.hide();
		}
		FunctionClass.getChildViews(this, (LinearLayout)this.findViewById(R.id.role_play_detail_root));
		((TextView)this.findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+"("+Login._SFEG_USERVO.getUSERID()+")");
		
		// 버튼 클릭 이벤트 리스너 등록
		((Button)findViewById(R.id.btn_back)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_reply_list)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_recom)).setOnClickListener(this);
		
		((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_role_play_update)).setOnClickListener(this);
		
		// getExtras() returns null when the activity starts without extras; the resulting
		// exception selects the default type and sequence 0. If extras exist but lack the keys,
		// getString yields null and getInt yields 0 without throwing.
		try{
			SSEP_TYPE = this.getIntent().getExtras().getString("SSEP_TYPE");
			SSEP_SEQ = this.getIntent().getExtras().getInt("SSEP_SEQ");
		}catch(Exception e){
			SSEP_TYPE = "301003";
			SSEP_SEQ = 0;
		}
		
		
		// Starts the load chain: kind list, then server date (9999), then post detail. Each later
		// step is started from mHandler after the previous one reports success.
		getSSEP(R.id.ssep_kind_search_listview);
		
	}
	
	
	
	/**
	 * Groups digits by thousands, e.g. 1234567 formats as "1,234,567".
	 */
	static public DecimalFormat dec = new DecimalFormat("###,###,###,###");
	/**
	 * Menu labels; their order must match positions 0 to 4 in the kind list click switch in
	 * mHandler.
	 */
	static public String[] kind = {"아침교실 Report","우수사례","롤플레이","프레젠테이션","교육자료"};
	/**
	 * Last position picked in the kind list, set just before navigating away.
	 */
	static public int kind_switch = 0;
	/**
	 * Most recent worker. A new ThreadProcess reads it into mPrev before getSSEP overwrites it, so
	 * each worker can interrupt its predecessor.
	 */
	private ThreadProcess mThread;
	/**
	 * One dialog per request; mHandler dismisses whichever instance is current when a result
	 * arrives.
	 */
	private ProgressDialog mProgress;
	private Context ctx;
	/**
	 * adapter is built on the worker thread for the kind list; fileAdapter is rebuilt on each
	 * detail load that has attachments.
	 */
	private IconTextListAdapter adapter, fileAdapter;
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;
	private Intent intent;
	private QuickActionVertical qa;
	
	/**
	 * Request id handed from getSSEP to the next ThreadProcess; onClick also overwrites it with
	 * the clicked view id.
	 */
	static public int viewId;
	
	static public EditText CLIENT_NAME;
	/**
	 * A null or blank value blocks the customer search in onClick.
	 */
	static public String CLIENT_CODE;
	static public EditText CSTMR_NAME;
	static public String CSTMR_CODE;
	static public EditText PROD_NAME;
	static public String PROD_CODE;

	/**
	 * kind is a view or layout id naming the request, or 9999. That value matches no case, so it
	 * selects the server-date branch in the worker and the detail reload in the handler.
	 */
	public void getSSEP(int kind){
		try{
			
			// viewId is static. Each ThreadProcess copies it when created and hands that copy
			// back to mHandler with its result, so later writes do not change the branch taken.
			viewId = kind;
			
			// Without a network nothing starts and no dialog appears, so the load chain stops at
			// this step.
			if( !FunctionClass.getNetworkState( this ) ){
				Toast.makeText( this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT ).show();
			}else{

				// A fresh dialog on every call; in the chain, the handler has already dismissed
				// the previous one.
				mProgress = new ProgressDialog( this );
				mProgress.setMessage("잠시만 기다려주세요....");
				// Back cannot close it; only the cancel button can.
				mProgress.setCancelable(false);
				// The button closes the dialog and drops the mThread reference. The worker already
				// running still finishes and posts its result, and because mThread is now null the
				// next worker gets no predecessor to interrupt.
				mProgress.setButton("취소", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                	mProgress.setCancelable(true);
	                	mThread = null;
	                }
	            });
				mProgress.show();

				// ThreadProcess field initializers run here, copying viewId and the old mThread
				// before this assignment replaces it.
				mThread = new ThreadProcess();
				mThread.start();    
			}
		}catch(Exception e){
			Log.e("Exception",e.toString());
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
	}

	/**
	 * Finishing and then launching MenuView with CLEAR_TOP | SINGLE_TOP brings an existing
	 * MenuView back to the top and removes the activities above it. KILL goes along as the
	 * KILL_ACT extra for that screen to read.
	 */
	private void close( boolean KILL ) {
		this.finish();
		Intent intent = new Intent( this, MenuView.class );
		intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP  );
		intent.putExtra( "KILL_ACT", KILL );
		this.startActivity( intent );
	}



	/**
	 * Only the first back event (repeat count 0) calls finish; held-key repeats skip it. The event
	 * is passed to super either way.
	 */
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		switch( keyCode ) {
		case KeyEvent.KEYCODE_BACK:
			if ( event.getRepeatCount() == 0) {
				this.finish();
			}
			break;
		}
		return super.onKeyDown( keyCode, event );
	}

	@Override
	public void onClick(View v) {
		// Overwriting the static id does not affect running workers, since each keeps its own
		// copy.
		viewId = v.getId();
		
		switch (viewId) {
		case R.id.btn_home:
			FunctionClass.btnLogoutHome(this, false,false);
			break;
		case R.id.btn_logout:
			FunctionClass.btnLogoutHome(this, true,true);
			break;
		case R.id.btn_back:
			this.finish();
			break;
		// Opens Reply for the same type and sequence, then finishes, so leaving Reply does not
		// return here.
		case R.id.btn_reply_list:
			intent = new Intent(this,Reply.class);
			intent.putExtra("SSEP_TYPE", SSEP_TYPE);
			intent.putExtra("SSEP_SEQ", SSEP_SEQ);
			this.startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			this.finish();
			break;
		// Asks first. Confirming sends the btn_recom request, and mHandler interprets the server
		// reply.
		case R.id.btn_recom:
			AlertDialog.Builder aDialog = new AlertDialog.Builder(RolePlayDetail.this);
			aDialog.setTitle("해당 내용을 추천 하시겠습니까?");
			aDialog.setIcon(this.getResources().getDrawable(R.drawable.logout));
			aDialog.setPositiveButton("확인",new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					getSSEP(R.id.btn_recom);
				}
			});
			aDialog.setNegativeButton("취소",new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			AlertDialog ad = aDialog.create();
			ad.show();
			
			break;
		case R.id.btn_client_search:
			intent = new Intent(this,ClientSearchPopup.class);
			intent.putExtra("GUBUN", R.layout.role_play_insert_view);
			intent.putExtra("USERID", Login._SFEG_USERVO.getUSERID());
			intent.putExtra("USERNAME", Login._SFEG_USERVO.getUSERNAME());
			this.startActivity(intent);
			break;
		case R.id.btn_cust_search:
			
			// The customer search needs a chosen client code; a null or blank code shows a prompt
			// instead of the popup.
			if(FunctionClass.isNullOrBlank(CLIENT_CODE)){
				new AlertDialog.Builder(RolePlayDetail.this)
			    .setMessage("거래처가 선택되지 않았습니다.\n거래처를 선택 후 다시 시도하세요.")
			    .setPositiveButton("확인", null)
			    .show();
			}else{
				intent = new Intent(RolePlayDetail.this,CustSearchPopup.class);
				intent.putExtra("GUBUN", R.layout.role_play_insert_view);
				intent.putExtra("CLIENTID", CLIENT_CODE);
				this.startActivity(intent);
			}
			break;
		// Offered only to the author, since mHandler hides the button for other users. Confirming
		// passes the loaded post and its attachment list to RolePlayInsert, then finishes so the
		// edit screen replaces this one.
		case R.id.btn_role_play_update:
			AlertDialog.Builder aDialog2 = new AlertDialog.Builder(RolePlayDetail.this);
			aDialog2.setTitle("롤플레이 내용을 수정 하시겠습니까?");
			aDialog2.setIcon(this.getResources().getDrawable(R.drawable.logout));
			aDialog2.setPositiveButton("확인",new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					intent = new Intent(RolePlayDetail.this,RolePlayInsert.class);
					// putParcelableArrayListExtra requires SFEI_SSEPFILE to be Parcelable; the
					// post object goes through the plain putExtra overload that matches its type.
					intent.putExtra("_SFEI_SSEP", _SFEI_SSEP);
					intent.putParcelableArrayListExtra("_SFEI_SSEPFILE_AL", _SFEI_SSEPFILE_AL);
					RolePlayDetail.this.startActivity(intent);
					RolePlayDetail.this.finish();
				}
			});
			aDialog2.setNegativeButton("취소",new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			AlertDialog ad2 = aDialog2.create();
			ad2.show();
			
			break;
		}
		
	}
	
	/**
	 * Receives worker results on the thread that built the activity. what 0 carries the worker's
	 * copied request id in arg1; what 1 means the worker threw.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg){
			// Dismissed before branching, because several branches start a new request that shows
			// its own dialog.
			mProgress.dismiss();
			if( msg.what == 0 ){
				try{
					switch(msg.arg1){
					case R.layout.role_play_detail_view:
						
						// The edit button is visible only when the post's CREATEDBY equals the
						// logged-in user id.
						if(_SFEI_SSEP.getCREATEDBY().equals(Login._SFEG_USERVO.getUSERID())){
							((TextView)RolePlayDetail.this.findViewById(R.id.btn_role_play_update)).setVisibility(View.VISIBLE);
						}else{
							((TextView)RolePlayDetail.this.findViewById(R.id.btn_role_play_update)).setVisibility(View.GONE);
						}
						
						((TextView)RolePlayDetail.this.findViewById(R.id.txt_ssep_title)).setText(_SFEI_SSEP.getSSEP_TITLE());
						((TextView)RolePlayDetail.this.findViewById(R.id.txt_client_name)).setText(_SFEI_SSEP.getCLIENT_NAME());
						((TextView)RolePlayDetail.this.findViewById(R.id.txt_cust_name)).setText(_SFEI_SSEP.getCSTMR_NAME());
						((TextView)RolePlayDetail.this.findViewById(R.id.txt_doctor_num)).setText(Integer.toString((_SFEI_SSEP.getDOCTOR_NUM())));
						((TextView)RolePlayDetail.this.findViewById(R.id.txt_bed_qty)).setText(Integer.toString((_SFEI_SSEP.getBED_QTY())));
						((TextView)RolePlayDetail.this.findViewById(R.id.txt_cust_profit)).setText(_SFEI_SSEP.getCSTMR_TENDENCY1());
						((TextView)RolePlayDetail.this.findViewById(R.id.txt_cust_profit2)).setText(_SFEI_SSEP.getCSTMR_TENDENCY2());
						((TextView)RolePlayDetail.this.findViewById(R.id.txt_ssep_contents1)).setText(_SFEI_SSEP.getSSEP_CONTENTS1());
						((TextView)RolePlayDetail.this.findViewById(R.id.txt_inqr_num)).setText(Integer.toString((_SFEI_SSEP.getSSEP_INQR_NUM())));
						((TextView)RolePlayDetail.this.findViewById(R.id.txt_rcmd_num)).setText("("+Integer.toString((_SFEI_SSEP.getSSEP_RCMD_NUM()))+")");
						((TextView)RolePlayDetail.this.findViewById(R.id.sosok_dept)).setText(_SFEI_SSEP.getBUSEO_NAME());
						((TextView)RolePlayDetail.this.findViewById(R.id.createdby)).setText(_SFEI_SSEP.getCREATEDBY_NAME()+"("+_SFEI_SSEP.getCREATEDBY()+")");
						((TextView)RolePlayDetail.this.findViewById(R.id.created)).setText(_SFEI_SSEP.getCREATED());
						// The updater is written only when the updater name is non-blank;
						// otherwise the view keeps its layout text.
						if(!FunctionClass.isNullOrBlank(_SFEI_SSEP.getUPDATEDBY_NAME()))((TextView)RolePlayDetail.this.findViewById(R.id.updatedby)).setText(_SFEI_SSEP.getUPDATEDBY_NAME()+"("+_SFEI_SSEP.getUPDATEDBY()+")");
						((TextView)RolePlayDetail.this.findViewById(R.id.updated)).setText(_SFEI_SSEP.getUPDATED());
						
						
						((TextView)RolePlayDetail.this.findViewById(R.id.txt_client_type)).setText(_SFEI_SSEP.getCLIENT_TYPE());
						((TextView)RolePlayDetail.this.findViewById(R.id.txt_client_gbn)).setText(_SFEI_SSEP.getCLIENT_GBN());
						((TextView)RolePlayDetail.this.findViewById(R.id.txt_cust_gbn)).setText(_SFEI_SSEP.getCSTMR_GBN());
						((TextView)RolePlayDetail.this.findViewById(R.id.txt_clinic)).setText(_SFEI_SSEP.getCLINIC());
						((TextView)RolePlayDetail.this.findViewById(R.id.txt_prod_search)).setText(_SFEI_SSEP.getPRDHA_NAME());
						
						((TextView)RolePlayDetail.this.findViewById(R.id.txt_potential)).setText(_SFEI_SSEP.getPOTENTIAL());
						((TextView)RolePlayDetail.this.findViewById(R.id.txt_earning)).setText(_SFEI_SSEP.getEARNING());
						((TextView)RolePlayDetail.this.findViewById(R.id.txt_opportunity)).setText(_SFEI_SSEP.getOPPORTUNITY());
						((TextView)RolePlayDetail.this.findViewById(R.id.txt_maslow)).setText(_SFEI_SSEP.getMASLOW());
						((TextView)RolePlayDetail.this.findViewById(R.id.txt_disc)).setText(_SFEI_SSEP.getDISC());
						
						// The list is built only when there is at least one file. With none, the
						// ListView keeps whatever adapter it already had.
						if(_SFEI_SSEPFILE_AL.size() > 0){
							fileAdapter = new IconTextListAdapter(RolePlayDetail.this,R.id.file_listview);
							for(int i = 0 ; i < _SFEI_SSEPFILE_AL.size() ; i++){
								// Rows are added in the same order as _SFEI_SSEPFILE_AL, so a
								// click position indexes that list directly in getViewImge.
								fileAdapter.addItem(new IconTextItem("1", _SFEI_SSEPFILE_AL.get(i).getSSEP_FILE_NAME()));
							}
							((ListView)RolePlayDetail.this.findViewById(R.id.file_listview)).setAdapter(fileAdapter);
							((ListView)RolePlayDetail.this.findViewById(R.id.file_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									getViewImge(position);
								}
							});
						}
						break;
						
					// Attaches the adapter the worker built with the five kind labels.
					case R.id.ssep_kind_search_listview:
						((ListView)RolePlayDetail.this.findViewById(R.id.ssep_kind_search_listview)).setAdapter(adapter);
						((ListView)RolePlayDetail.this.findViewById(R.id.ssep_kind_search_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
							 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								 
								 kind_switch = position;
								 Log.e("kind_switch",Integer.toString(kind_switch));
								 
								 // Each position opens the matching list screen and finishes this
								 // one, e.g. position 2 opens RolePlayList.
								 switch (position) {
								case 0:
									 intent = new Intent(RolePlayDetail.this,MorningReportList.class);
									 RolePlayDetail.this.startActivity(intent);
									 overridePendingTransition(R.anim.fade, R.anim.hold);
									 RolePlayDetail.this.finish();
									 break;
								case 1:
									 intent = new Intent(RolePlayDetail.this,BestExamList.class);
									 RolePlayDetail.this.startActivity(intent);
									 overridePendingTransition(R.anim.fade, R.anim.hold);
									 RolePlayDetail.this.finish();
									 break;
								case 2:
									 intent = new Intent(RolePlayDetail.this,RolePlayList.class);
									 RolePlayDetail.this.startActivity(intent);
									 overridePendingTransition(R.anim.fade, R.anim.hold);
									 RolePlayDetail.this.finish();
									 break;
								case 3:
									 intent = new Intent(RolePlayDetail.this,PresentationList.class);
									 RolePlayDetail.this.startActivity(intent);
									 overridePendingTransition(R.anim.fade, R.anim.hold);
									 RolePlayDetail.this.finish();
									 break;
								case 4:
									 intent = new Intent(RolePlayDetail.this,EducationList.class);
									 RolePlayDetail.this.startActivity(intent);
									 overridePendingTransition(R.anim.fade, R.anim.hold);
									 RolePlayDetail.this.finish();
									 break;
								default:
									break;
								}
						 }
						});
					
						// 9999 reaches the default case in both the worker and this handler. The
						// worker loads the server date, and this handler then requests the detail.
						getSSEP(9999);
						break;
					case R.id.btn_recom:
						// The server returns 1 when the recommendation counted and 99 when this
						// user already recommended the post. Anything else is a failure. A
						// non-numeric RESULT throws in parseInt and ends in the retry dialog. After success
						// the detail is reloaded so the count refreshes.
						if(Integer.parseInt(RESULT) == 1){
							new AlertDialog.Builder(RolePlayDetail.this)
						    .setMessage("추천했습니다.")
						    .setPositiveButton("확인", null)
						    .show();
							// Reloads the detail so the recommendation count on screen refreshes.
							getSSEP(R.layout.role_play_detail_view);
						}else if(Integer.parseInt(RESULT) == 99){
							new AlertDialog.Builder(RolePlayDetail.this)
						    .setMessage("이미 추천한 게시물 입니다.")
						    .setPositiveButton("확인", null)
						    .show();
						}else{
							new AlertDialog.Builder(RolePlayDetail.this)
						    .setMessage("추천하기에 실패 했습니다.\n잠시 후 다시 시도하세요.")
						    .setPositiveButton("확인", null)
						    .show();
						}
						break;
					// Reached after the 9999 server-date step, or after any id not listed above,
					// and starts the detail load.
					default:
						getSSEP(R.layout.role_play_detail_view);
						break;
					}
				}catch(Exception e){
					// Any exception while applying a result ends in the same retry prompt, and the
					// load chain stops there.
					Log.e("Exception",e.toString());
					new AlertDialog.Builder(RolePlayDetail.this)
				    .setMessage("잠시 후 다시 시도하세요.")
				    .setPositiveButton("확인", null)
				    .show();
				}
			}else{
				// what 1 carries no request id, so the prompt cannot say which step failed; no
				// further step is started.
				new AlertDialog.Builder(RolePlayDetail.this)
			    .setMessage("잠시 후 다시 시도하세요.")
			    .setPositiveButton("확인", null)
			    .show();
			}
		}
	};
	/**
	 * Raw response of the recommend call, written by the worker and parsed by mHandler.
	 */
	private String RESULT;


	/**
	 * Performs one request per instance off the main thread, writes the result into shared fields,
	 * then reports to mHandler.
	 */
	private class ThreadProcess extends Thread{

		private JSONObject json;
		private JSONArray mJsonarr;
		/**
		 * Records whether the attachment value parsed as an object; it is reused for the array
		 * attempt.
		 */
		private Boolean EX_GUBUN_FLAG = true;
		/**
		 * Fixed at construction, so a later onClick or getSSEP that changes viewId cannot redirect
		 * this worker.
		 */
		private final int mViewId = viewId;

		/**
		 * Read before getSSEP assigns the new worker, so it holds the previous worker, or null
		 * after a cancel or on the first request.
		 */
		private final Thread mPrev = mThread;
		@Override
		public void run() {  
			try{
				// interrupt only asks the old thread to stop. If that thread still completes, it
				// posts its own message and mHandler handles both.
				if(mPrev!=null && mPrev.isAlive()){
					mPrev.interrupt();
				}
				
				switch(mViewId){
					
				case R.layout.role_play_detail_view:
					
					
					// The request path is the user id, type and sequence, separated by slashes.
					json = JsonClient.connect2( WebServiceUrl.getRolePlayDetail+Login._SFEG_USERVO.getUSERID()+"/"+SSEP_TYPE+"/"+SSEP_SEQ);
					
					// The shared post is replaced at once. If a later key is missing, getInt or
					// getString throws, the post stays partly filled, the old file list is not
					// cleared, and message 1 is sent.
					_SFEI_SSEP = new SFEI_SSEP();
					_SFEI_SSEP.setBED_QTY(json.getInt("BED_QTY"));
					_SFEI_SSEP.setCLIENTID(json.getInt("CLIENTID"));
					_SFEI_SSEP.setCLIENT_NAME(json.getString("CLIENT_NAME"));
					_SFEI_SSEP.setCREATED(json.getString("CREATED"));
					_SFEI_SSEP.setCREATEDBY(json.getString("CREATEDBY"));
					_SFEI_SSEP.setCREATEDBY_NAME(json.getString("CREATEDBY_NAME"));
					_SFEI_SSEP.setCSTMRID(json.getInt("CSTMRID"));
					_SFEI_SSEP.setCSTMR_NAME(json.getString("CSTMR_NAME"));
					_SFEI_SSEP.setCSTMR_TENDENCY1(json.getString("CSTMR_TENDENCY1"));
					_SFEI_SSEP.setCSTMR_TENDENCY2(json.getString("CSTMR_TENDENCY2"));
					_SFEI_SSEP.setDOCTOR_NUM(json.getInt("DOCTOR_NUM"));
					_SFEI_SSEP.setROLE_CATEGORY(json.getString("ROLE_CATEGORY"));
					_SFEI_SSEP.setROLE_DOCTOR(json.getString("ROLE_DOCTOR"));
					_SFEI_SSEP.setROLE_MR(json.getString("ROLE_MR"));
					_SFEI_SSEP.setROLE_RUN_TIME(json.getString("ROLE_RUN_TIME"));
					_SFEI_SSEP.setSSEP_ACCESS_NUM(json.getInt("SSEP_ACCESS_NUM"));
					_SFEI_SSEP.setSSEP_CONTENTS1(json.getString("SSEP_CONTENTS1"));
					_SFEI_SSEP.setSSEP_INQR_NUM(json.getInt("SSEP_INQR_NUM"));
					_SFEI_SSEP.setSSEP_RCMD_NUM(json.getInt("SSEP_RCMD_NUM"));
					_SFEI_SSEP.setSSEP_SEQ(json.getInt("SSEP_SEQ"));
					_SFEI_SSEP.setSSEP_TITLE(json.getString("SSEP_TITLE"));
					_SFEI_SSEP.setSSEP_TYPE(json.getString("SSEP_TYPE"));
					_SFEI_SSEP.setUPDATED(json.getString("UPDATED"));
					_SFEI_SSEP.setUPDATEDBY(json.getString("UPDATEDBY"));
					_SFEI_SSEP.setUPDATEDBY_NAME(json.getString("UPDATEDBY_NAME"));
					_SFEI_SSEP.setSSEP_DASHBOARD_GBN(json.getString("SSEP_DASHBOARD_GBN"));
					_SFEI_SSEP.setSSEP_TOP_GBN(json.getString("SSEP_TOP_GBN"));
					_SFEI_SSEP.setBUSEO_NAME(json.getString("BUSEO_NAME"));
					_SFEI_SSEP.setCLIENT_TYPE(json.getString("CLIENT_TYPE"));
					_SFEI_SSEP.setCLIENT_GBN(json.getString("CLIENT_GBN"));
					_SFEI_SSEP.setCSTMR_GBN(json.getString("CSTMR_GBN"));
					_SFEI_SSEP.setCLINIC(json.getString("CLINIC"));
					_SFEI_SSEP.setPRDHA(json.getString("PRDHA"));
					_SFEI_SSEP.setPRDHA_NAME(json.getString("PRODH_NAME"));
					_SFEI_SSEP.setPOTENTIAL(json.getString("POTENTIAL"));
					_SFEI_SSEP.setEARNING(json.getString("EARNING"));
					_SFEI_SSEP.setOPPORTUNITY(json.getString("OPPORTUNITY"));
					_SFEI_SSEP.setTENDENCY(json.getString("TENDENCY"));
					_SFEI_SSEP.setMASLOW(json.getString("MASLOW"));
					_SFEI_SSEP.setDISC(json.getString("DISC"));
					
					// 다시 불러올 때 첨부파일 목록이 중복되지 않도록 비움
					_SFEI_SSEPFILE_AL.clear();
					
					// The attachment value can be a single object or an array. The object is tried
					// first and the array second. If both fail, including when the key is absent,
					// the list stays empty and the load still succeeds.
					try {  
						new JSONObject( json.getString("_SFEI_SSEPFILE") );
						EX_GUBUN_FLAG = true;
					} catch (JSONException ex) {  
						EX_GUBUN_FLAG = false;
					}
					
					if(EX_GUBUN_FLAG){
						// json now points at the nested attachment; the post fields were already
						// copied.
						json = new JSONObject(json.getString("_SFEI_SSEPFILE"));
						
						SFEI_SSEPFILE _SFEI_SSEPFILE = new SFEI_SSEPFILE();
						_SFEI_SSEPFILE.setCREATED(json.getString("CREATED"));
						_SFEI_SSEPFILE.setCREATEDBY(json.getString("CREATEDBY"));
						_SFEI_SSEPFILE.setSSEP_FILE_NAME(json.getString("SSEP_FILE_NAME"));
						_SFEI_SSEPFILE.setSSEP_FILE_REALNAME(json.getString("SSEP_FILE_REALNAME"));
						_SFEI_SSEPFILE.setSSEP_FILE_SEQ(json.getInt("SSEP_FILE_SEQ"));
						_SFEI_SSEPFILE.setSSEP_FILE_SIZE(json.getInt("SSEP_FILE_SIZE"));
						_SFEI_SSEPFILE.setSSEP_FILE_URL(json.getString("SSEP_FILE_URL"));
						_SFEI_SSEPFILE.setSSEP_IMG_SEQ(json.getInt("SSEP_IMG_SEQ"));
						_SFEI_SSEPFILE.setSSEP_SEQ(json.getInt("SSEP_SEQ"));
						_SFEI_SSEPFILE.setSSEP_TYPE(json.getString("SSEP_TYPE"));
						
						_SFEI_SSEPFILE_AL.add(_SFEI_SSEPFILE);
						
					}else{
						
						try {  
							mJsonarr = new JSONArray( json.getString("_SFEI_SSEPFILE"));
							EX_GUBUN_FLAG = true;
						} catch (Exception ex) {  
							EX_GUBUN_FLAG = false;
						}
						
						if(EX_GUBUN_FLAG){
							// An array of three objects adds three entries in server order.
							for(int i = 0 ; i < mJsonarr.length() ; i++){
								
								SFEI_SSEPFILE _SFEI_SSEPFILE = new SFEI_SSEPFILE();
								_SFEI_SSEPFILE.setCREATED(mJsonarr.getJSONObject(i).getString("CREATED"));
								_SFEI_SSEPFILE.setCREATEDBY(mJsonarr.getJSONObject(i).getString("CREATEDBY"));
								_SFEI_SSEPFILE.setSSEP_FILE_NAME(mJsonarr.getJSONObject(i).getString("SSEP_FILE_NAME"));
								_SFEI_SSEPFILE.setSSEP_FILE_REALNAME(mJsonarr.getJSONObject(i).getString("SSEP_FILE_REALNAME"));
								_SFEI_SSEPFILE.setSSEP_FILE_SEQ(mJsonarr.getJSONObject(i).getInt("SSEP_FILE_SEQ"));
								_SFEI_SSEPFILE.setSSEP_FILE_SIZE(mJsonarr.getJSONObject(i).getInt("SSEP_FILE_SIZE"));
								_SFEI_SSEPFILE.setSSEP_FILE_URL(mJsonarr.getJSONObject(i).getString("SSEP_FILE_URL"));
								_SFEI_SSEPFILE.setSSEP_IMG_SEQ(mJsonarr.getJSONObject(i).getInt("SSEP_IMG_SEQ"));
								_SFEI_SSEPFILE.setSSEP_SEQ(mJsonarr.getJSONObject(i).getInt("SSEP_SEQ"));
								_SFEI_SSEPFILE.setSSEP_TYPE(mJsonarr.getJSONObject(i).getString("SSEP_TYPE"));
								
								_SFEI_SSEPFILE_AL.add(_SFEI_SSEPFILE);
							}
						}
					}
					
					break;
					
				case R.id.ssep_kind_search_listview:
					// Built here off the main thread; mHandler attaches it to the ListView.
					adapter = new IconTextListAdapter(RolePlayDetail.this,R.id.ssep_kind_search_listview);

					for(int i = 0 ; i < kind.length ; i++){
						adapter.addItem(new IconTextItem(kind[i]));
					}
					break;
					
				case R.id.btn_recom:
					
					// The path is type, sequence and user id. The response is kept raw in RESULT
					// for mHandler to parse.
					RESULT = JsonClient.httpConnect(WebServiceUrl.setSSEP_RCMD_NUM+SSEP_TYPE+"/"+SSEP_SEQ+"/"+Login._SFEG_USERVO.getUSERID());
					Log.e("RESULT",RESULT);
					
					break;
					
				default:
					// Copies the server's date strings into the shared SD.
					json = JsonClient.connect2( WebServiceUrl.getDate );
					SD.setFIRSTDAY( json.getString("FIRSTDAY") );
					SD.setFIRSTDAY_DOT( json.getString("FIRSTDAY_DOT") );
					SD.setNOWMONTH( json.getString("NOWMONTH") );
					SD.setNOWMONTH_DOT( json.getString("NOWMONTH_DOT") );
					SD.setTODAY( json.getString("TODAY") );
					SD.setTODAY_DOT( json.getString("TODAY_DOT") );
					SD.setThreeMonthAgo( json.getString("threeMonthAgo") );
					SD.setThreeMonthAgo_DOT( json.getString("threeMonthAgo_DOT") );
					break;
				}
				// Reached only when the branch completes without an exception. arg1 carries this
				// worker's copied id.
				mHandler.obtainMessage(0, mViewId, 0).sendToTarget();
			}catch( Exception e ){
				Log.e("RolePlayDetail Exception",e.toString());
				// Any exception in the branch, including a missing JSON key or a network failure,
				// reports as what 1.
				mHandler.sendEmptyMessage(1);
			}
		}
	}
	

	/**
	 * Only logs. Request codes are compared with REQUEST_SAVE and REQUEST_LOAD; result codes other
	 * than OK and CANCELED are ignored.
	 */
	@Override
	public synchronized void onActivityResult(final int requestCode,final int resultCode,final Intent data) 
			
		{
		
	    if( resultCode == RESULT_OK ){
	        if( requestCode == REQUEST_SAVE ){
	            System.out.println( "Saving..." );
	        } else if( requestCode == REQUEST_LOAD ){
	            System.out.println( "Loading..." );
	        }
	    } else if( resultCode == RESULT_CANCELED ){
	    	Log.e("RESULT_CANCELED","RESULT_CANCELED");
	    }
	    
	}

	public static int REQUEST_SAVE = 0;
	public static int REQUEST_LOAD = 1;
	public static String CRLF = "\r\n";
	public static String twoHyphens = "--";
	public static String boundary = "*****b*o*u*n*d*a*r*y*****";
	/**
	 * Shared server dates, refreshed by the 9999 step of the load chain.
	 */
	public static ServerDate SD = new ServerDate();
	
	/**
	 * SSEP_TYPE and SSEP_SEQ identify the shown post. onCreate sets them, the request URLs use
	 * them, and the reply list receives them.
	 */
	public static String SSEP_TYPE = "301003";
	public static int SSEP_SEQ = 0;  
	public static SFEI_SSEP _SFEI_SSEP;
	/**
	 * Shared by the worker, mHandler, getViewImge and RolePlayInsert; cleared on each successful
	 * detail parse so reloads do not duplicate entries.
	 */
	public static ArrayList<SFEI_SSEPFILE> _SFEI_SSEPFILE_AL = new ArrayList<SFEI_SSEPFILE>();
	
	private int FileResult = 0;
	
	/**
	 * i is a row position in the file ListView, used as an index into _SFEI_SSEPFILE_AL.
	 */
	public void getViewImge(int i){
		
		final AsyncTask<Integer, Boolean, URL> mTask = new AsyncTask<Integer, Boolean, URL>() {
            private ProgressDialog dialog;
 
            protected void onPreExecute() {
                // Runs on the main thread before the download, so the spinner shows while it runs.
                this.dialog = new ProgressDialog(RolePlayDetail.this);
                this.dialog.setMessage("Loading...");
                this.dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                this.dialog.show();
            }
            @Override
            protected URL doInBackground(Integer... params) {
                
            	URL url = null;
            	Log.e("fileName",_SFEI_SSEPFILE_AL.get(params[0]).getSSEP_FILE_NAME());
            	try {
            		// The file URL is WebFilePath followed by "ssep/" and the attachment's file
            		// name.
            		url = new URL(WebServiceUrl.WebFilePath+"ssep/"+_SFEI_SSEPFILE_AL.get(params[0]).getSSEP_FILE_NAME());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    try {
                        // getContentLength returns -1 when the length is unknown. The buffer is
                        // sized only for a positive length, e.g. 20480 bytes for a 20480-byte
                        // file.
                        int nSize = conn.getContentLength();

                        BufferedInputStream bis = nSize > 0 ? new BufferedInputStream(    conn.getInputStream(), nSize) : new BufferedInputStream(    conn.getInputStream());

                        // The decoded bitmap is dropped. decodeStream returns null for data it
                        // cannot decode rather than throwing, so a completed non-image download
                        // still returns the URL.
                        BitmapFactory.decodeStream(bis);

                        bis.close();
                    } finally {
                        conn.disconnect();
                    }

                } catch (IOException e) {
                    // Only IOException, which includes a malformed URL, is caught here; setting
                    // url to null marks the failure for onPostExecute.
                    e.printStackTrace();
                    url = null;
                }


                // url is null when the URL cannot be built or the download fails. The decoded
                // bitmap is discarded.
                return url;
            }

             
            // On success the same URL is handed to ACTION_VIEW, so the app that opens it fetches
            // the file again itself.
            protected void onPostExecute(URL url) {
            	try{
            		dialog.dismiss();
            		if(url != null){
            			Intent intent = new Intent();
                    	intent.setAction(Intent.ACTION_VIEW);
                    	intent.setData(Uri.parse(url.toString()));
                    	startActivity(intent);
            		}else{
            			new AlertDialog.Builder(RolePlayDetail.this)
    				    .setMessage("첨부파일을  가져오는데 실패했습니다.\n잠시 후 다시 시도하세요.")
    				    .setPositiveButton("확인", null)
    				    .show();
            		}
            	}catch(Exception e){
            		
            	}
            }
             
        };
        
        // The row position is boxed to an Integer and read back as params[0].
        mTask.execute(i);
        
	}
	
}
