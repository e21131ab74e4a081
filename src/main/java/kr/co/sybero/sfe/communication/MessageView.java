/*
 * Shows the user's received or sent messages in a multi-select list, opens the compose screen, and
 * deletes checked messages on the server. Each click stores its view id in viewId, and revFunction
 * starts a ThreadProcess that switches on viewId to fetch a box or post a delete, filling the
 * static list or RESULT. The thread then posts to mHandler, which on the UI thread turns list into
 * adapter rows, updates the unread badges and row listeners, or reports the delete result and
 * reloads. RECEIVE_SEND_GBN tracks which box is shown, so a delete is sent for that box and
 * reloads it.
 */
package kr.co.sybero.sfe.communication;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.CheckTextListAdapter;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.ServerDate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 수신함,송신함,메세지 보내기
public class MessageView extends Activity  implements  View.OnClickListener {
	/**
	 * Filled by the worker thread from the server reply and read by mHandler on the UI thread to
	 * build adapter rows; cleared at the start of every worker run.
	 */
	public static ArrayList<SFEI_MSG> list = new ArrayList<SFEI_MSG>();
	/**
	 * Rebuilt by the worker on each fetch and filled in mHandler; it is null until the first
	 * fetch, which is why the select-all and delete clicks test it before counting rows.
	 */
	public static CheckTextListAdapter adapter = null;
	private InputMethodManager imm;
	public static Boolean TOT_SEL = false ;//전체선택
	/**
	 * Id of the last clicked view. ThreadProcess and mHandler both switch on it, so it must be set
	 * before revFunction runs; during a delete it holds the delete button's id until the handler
	 * resets it to a box id.
	 */
	public static int viewId  ;
	public static int position  ;//리스트 클릭시  포지션 위치 
	private CheckBox cb ;
	private AlertDialog ad ;
	private int listCount ;
	/**
	 * Unread count for the box being loaded, recomputed from zero in mHandler on every fetch.
	 */
	private int msgCount ;
	/**
	 * Latest worker thread; a new ThreadProcess captures this value as its predecessor and
	 * interrupts it if it is still alive. Setting it to null only breaks that link and does not
	 * stop a running thread.
	 */
	private ThreadProcess mThread;
	private ProgressDialog mProgress;
	private AlertDialog.Builder aDialog;
	private int DATE_DIALOG_DIV = 0;
	public final static int DATE_DIALOG_ID = 0;
	public static int RECEIVE_SEND_GBN = 1;//수신(1),송신(0)
	/**
	 * Server reply text for a delete or read-mark request, parsed as an integer by its readers;
	 * the delete path stores "0" when building or sending the request throws.
	 */
	public static String RESULT;
	public static ServerDate SD = new ServerDate();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
			super.onCreate(savedInstanceState); 
			setContentView(R.layout.message_view);	
			ActionBar actionBar = getActionBar(); 
			if( actionBar != null ) actionBar.hide(); 
		    imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
			// The remark field only displays the clicked message's contents; with focus disabled
			// below, tapping it never brings up the keyboard.
			imm.hideSoftInputFromWindow(((EditText)findViewById(R.id.txt_remark)).getWindowToken(), 0); //소스 자판 뜨지 않게
			((EditText)findViewById(R.id.txt_remark)).setFocusable(false);
			((EditText)findViewById(R.id.txt_remark)).setFocusableInTouchMode(false);
			// Shared progress dialog used by revFunction; the read-mark task in the received-box
			// click replaces it with a new instance, which later loads then reuse.
			mProgress = new ProgressDialog(this);
			//로그인 정보 표시
			((TextView) findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+"("+Login._SFEG_USERVO.getUSERID()+")");
			
			//버튼 앞으로 땡기기
			((Button)findViewById(R.id.btn_send_msg)).bringToFront();
			((Button)findViewById(R.id.btn_send_msg_box)).bringToFront();
			((Button)findViewById(R.id.btn_receive_msg_box)).bringToFront();
			((TextView)findViewById(R.id.txtRevCount)).bringToFront();
			((TextView)findViewById(R.id.txtSendCount)).bringToFront();
			((TextView)findViewById(R.id.txtSendCount)).setVisibility(View.GONE);
			//버튼 선택 초기화
			((Button)findViewById(R.id.btn_receive_msg_box)).setBackgroundResource(R.drawable.selector_button_clicked);
			((Button)findViewById(R.id.btn_receive_msg_box)).setTextColor(Color.BLACK);
			((Button)findViewById(R.id.btn_send_msg_box)).setTextColor(Color.WHITE);
			((Button)findViewById(R.id.btn_send_msg)).setTextColor(Color.WHITE);
			//버튼 클릭 이벤트 
			((Button)findViewById(R.id.btn_send_msg_box)).setOnClickListener (this);
			((Button)findViewById(R.id.btn_receive_msg_box)).setOnClickListener (this); 
			((LinearLayout) findViewById(R.id.btn_total_select)).setOnClickListener (this); 
			((LinearLayout) findViewById(R.id.btn_delete_confirm)).setOnClickListener (this); 
			
			((Button)findViewById(R.id.btn_send_msg)).setOnClickListener (this);
			((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);
			((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);
			((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
			//*****메뉴 사용 로그 *****//
			kr.co.sybero.sfe.common.FunctionClass.menuLogReg(this.getClass().getName(), Login.bMenuLogUse); 
			//수신 함 조회
			viewId =R.id.btn_receive_msg_box ;
			RECEIVE_SEND_GBN = 1; // static: a box opened in an earlier visit must not decide what a delete here removes
			// Loads the received box first, matching the selected look given to the receive button
			// above.
			revFunction();
	}

	/**
	 * Starts one background request for the current viewId behind a non-cancelable progress
	 * dialog. Without a network it only shows a toast, so nothing is fetched or deleted. The
	 * dialog's cancel button makes it cancelable and drops mThread, so the next request will not
	 * interrupt this one; the running thread still posts its result to mHandler.
	 */
	private void revFunction(){
		if(!kr.co.sybero.sfe.common.FunctionClass.getNetworkState(this)){//네트워크 연결 안되어 있을경우
			Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		}else{
			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);
			mProgress.setButton("취소", new DialogInterface.OnClickListener() { 
				@Override
				public void onClick(DialogInterface dialog, int which) { 
					mProgress.setCancelable(true);  
					mThread =null;
				}
			});
			mProgress.show();
			// Constructed before mThread is reassigned, so the new thread's mPrev field holds the
			// previous worker.
			mThread = new ThreadProcess();
			mThread.start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Dropping the reference leaves any worker running; the next ThreadProcess then has no
		// predecessor to interrupt. onPause below does the same.
		mThread = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mThread = null;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation instead of closing at once. Only the first key-down (repeat
		// count 0) builds the dialog, but true is returned for repeats too, so holding the key
		// neither stacks dialogs nor finishes the activity.
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(event.getRepeatCount()==0){
				aDialog = new AlertDialog.Builder(this);
				aDialog.setTitle("쪽지함을 종료 하시겠습니까?");
				aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
				aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {	
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mThread =null;
						finish();
					}
				});
				aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {	
					@Override
					public void onClick(DialogInterface dialog, int which) { 
					} 
				});
				ad=aDialog.create();
				ad.show();
			}
			return true;
		default:
			break;
		}
		// Every key other than back keeps the default handling.
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Finishes this screen and brings MenuView to the front. CLEAR_TOP with SINGLE_TOP reuses an
	 * existing MenuView and removes the activities above it, and KILL_ACT is passed to it as an
	 * extra.
	 */
	private void close() {
		finish();
		Intent intent = new Intent(this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("KILL_ACT", true);	
		startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		// Recorded for every click, including select-all. The delete confirmation reuses this
		// value later, so the worker posts a delete only if no other click changed it in between.
		viewId = v.getId();
		switch (v.getId()) {
		case R.id.btn_home:
			kr.co.sybero.sfe.common.FunctionClass.btnLogoutHome(this, false, false);  
			break;
		case R.id.btn_logout:
			kr.co.sybero.sfe.common.FunctionClass.btnLogoutHome(this, true, true);
			break;

		case R.id.btn_back:
			mThread =null;
			finish();
			break;
		case R.id.btn_receive_msg_box:
			 
			((Button)findViewById(R.id.btn_receive_msg_box)).bringToFront();
			((Button)findViewById(R.id.btn_send_msg_box)).bringToFront();
			((Button)findViewById(R.id.btn_send_msg)).bringToFront();
			((TextView)findViewById(R.id.txtRevCount)).bringToFront();
			((TextView)findViewById(R.id.txtSendCount)).bringToFront();
			((Button)findViewById(R.id.btn_receive_msg_box)).setTextColor(Color.BLACK);
			((Button)findViewById(R.id.btn_receive_msg_box)).setBackgroundResource(R.drawable.selector_button_clicked);
			((Button)findViewById(R.id.btn_send_msg_box)).setBackgroundResource(R.drawable.selector_button_noclicked);
			((Button)findViewById(R.id.btn_send_msg_box)).setTextColor(Color.WHITE);
			((Button)findViewById(R.id.btn_send_msg)).setTextColor(Color.WHITE);
			((Button)findViewById(R.id.btn_send_msg)).setBackgroundResource(R.drawable.selector_button_noclicked); 
			((TextView)findViewById(R.id.rev_send_date)).setText("수신일");
			((TextView)findViewById(R.id.rev_send_name)).setText("보낸사람");
			// Marks the received box as current, so a later delete is posted with 1 and reloads
			// this box.
			RECEIVE_SEND_GBN = 1;
			revFunction();
			break;
		case R.id.btn_send_msg_box:
			
			((Button)findViewById(R.id.btn_receive_msg_box)).bringToFront();
			((Button)findViewById(R.id.btn_send_msg_box)).bringToFront();
			((Button)findViewById(R.id.btn_send_msg)).bringToFront();
			((TextView)findViewById(R.id.txtRevCount)).bringToFront();
			((TextView)findViewById(R.id.txtSendCount)).bringToFront();
			((Button)findViewById(R.id.btn_receive_msg_box)).setTextColor(Color.WHITE); 
			((Button)findViewById(R.id.btn_receive_msg_box)).setBackgroundResource(R.drawable.selector_button_noclicked);
			((Button)findViewById(R.id.btn_send_msg_box)).setBackgroundResource(R.drawable.selector_button_clicked);
			((Button)findViewById(R.id.btn_send_msg_box)).setTextColor(Color.BLACK);
			((Button)findViewById(R.id.btn_send_msg)).setTextColor(Color.WHITE);
			((Button)findViewById(R.id.btn_send_msg)).setBackgroundResource(R.drawable.selector_button_noclicked);
			((TextView)findViewById(R.id.rev_send_date)).setText("발송일");
			((TextView)findViewById(R.id.rev_send_name)).setText("받는사람");
			// 0 marks the sent box; the delete request and the reload after it both follow this
			// value.
			RECEIVE_SEND_GBN = 0;
			revFunction();
			
			break;	

		 
		case R.id.btn_send_msg: //쪽지 작성
			((Button)findViewById(R.id.btn_receive_msg_box)).bringToFront();
			((Button)findViewById(R.id.btn_send_msg_box)).bringToFront();
			((Button)findViewById(R.id.btn_send_msg)).bringToFront();
			((TextView)findViewById(R.id.txtRevCount)).bringToFront();
			((TextView)findViewById(R.id.txtSendCount)).bringToFront();
			((Button)findViewById(R.id.btn_receive_msg_box)).setTextColor(Color.WHITE);
			((Button)findViewById(R.id.btn_receive_msg_box)).setBackgroundResource(R.drawable.selector_button_noclicked);
			((Button)findViewById(R.id.btn_send_msg_box)).setBackgroundResource(R.drawable.selector_button_noclicked);
			((Button)findViewById(R.id.btn_send_msg_box)).setTextColor(Color.WHITE);
			((Button)findViewById(R.id.btn_send_msg)).setTextColor(Color.BLACK);
			((Button)findViewById(R.id.btn_send_msg)).setBackgroundResource(R.drawable.selector_button_clicked);
			
			// Only opens the compose screen; the list and viewId-driven loads are left as they
			// are, though the compose button is now drawn as selected.
			Intent intent = new Intent(MessageView.this, MessageSenderView.class);
			startActivity(intent);
			break; 
			
			//--------------------------------------------------->하위 버튼(list 클릭시)
		case R.id.btn_total_select://전체 선택 
			// Before the first fetch finishes, adapter is null and the count is 0, so no rows
			// change and only the flag flips.
			listCount = adapter == null ? 0 : adapter.getCount();
			for(int i = 0; i < listCount; i ++){ 
				// Every row, not only those on screen: the list's checked state shows in each row's
				// check box. TOT_SEL is the state before this press. If everything was selected the
				// rows are cleared, otherwise they are checked, and the flag is flipped afterwards.
				((ListView) findViewById(R.id.message_listview)).setItemChecked(i, !TOT_SEL);
			}
			if(TOT_SEL){
				TOT_SEL = false ;
			}else{
				TOT_SEL = true ;
			}
			break;

		case R.id.btn_delete_confirm: //삭제
			// Checked rows are counted first so the confirm dialog appears only when at least one
			// is checked; for example, 3 rows with rows 0 and 2 checked give 2.
			int CheckCount = 0 ;
			listCount = adapter == null ? 0 : adapter.getCount();
			//체크된 갯수 읽기
			for(int i = 0; i < listCount; i ++){ 
				if(((ListView) findViewById(R.id.message_listview)).isItemChecked(i)){
					CheckCount++;
				} 
			} 
			if(CheckCount != 0) {
				AlertDialog.Builder aDialog = new AlertDialog.Builder(this);
				aDialog.setTitle("해당 쪽지를 삭제 하시겠습니까?");
				aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {	
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// viewId still holds btn_delete_confirm here, so the worker builds and
						// posts the delete request instead of fetching.
						revFunction();
						//삭제 후 리스트
					}
				});
				aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {	
					@Override
					public void onClick(DialogInterface dialog, int which) { 
					} 
				});
				AlertDialog ad=aDialog.create();
				ad.show();
			}else{
				Toast.makeText(this,"삭제할 쪽지를 선택해 주세요.",Toast.LENGTH_SHORT).show();
			} 
			
			break;
		 
		}
	}
	/**
	 * Worker that runs one network request chosen by viewId: fetch the received box, fetch the
	 * sent box, or delete the checked messages. It writes list, adapter or RESULT, then posts 0 to
	 * mHandler on completion, or 1 if anything escaped the inner handlers, such as a malformed
	 * reply.
	 */
	private class ThreadProcess extends Thread { 
		private JSONObject json;
		private JSONArray mJsonarr;
		/**
		 * True when the reply's sfeiMSG parses as a single JSON object, false when it has to be
		 * read as an array.
		 */
		private Boolean  EX_GUBUN_FLAG = true ;
		/**
		 * Initialised while revFunction constructs this thread, before mThread points at it, so it
		 * holds the previous worker or null.
		 */
		private final Thread mPrev = mThread;
		@Override
		public void run() {
			try{
				if((mPrev != null) && mPrev.isAlive()) {
					mPrev.interrupt();
				}
				// Cleared before the request so rows from an earlier load never mix with this one;
				// a delete leaves it empty until the reload refills it.
				list.clear();
				switch (viewId) {
				case R.id.btn_receive_msg_box: 
					// The trailing 1 asks for received messages; the sent box passes 0.
					json =JsonClient.connect2(kr.co.sybero.sfe.common.WebServiceUrl.getMSG+Login._SFEG_USERVO.getUSERID()+"/"+"1");
					adapter = new CheckTextListAdapter(MessageView.this,R.id.btn_receive_msg_box);
					// sfeiMSG may arrive as one object or as an array. Trying the object parse
					// first picks the branch, and a JSONException, including a missing key, means
					// the array form.
					try{
						new JSONObject(json.getString("sfeiMSG"));
						EX_GUBUN_FLAG = true;
					}catch(JSONException je){
						EX_GUBUN_FLAG = false;
					}
					if(EX_GUBUN_FLAG){
						JSONObject obj=new JSONObject(json.getString("sfeiMSG")); //쪽지
						SFEI_MSG vo=new SFEI_MSG();
						vo.setMSG_DATE(obj.getString("MSG_DATE"));
						vo.setMSG_SEQ(obj.getInt("MSG_SEQ"));
						vo.setSENDERID(obj.getString("SENDERID"));
						vo.setRECEIVERID(obj.getString("RECEIVERID"));  
						vo.setMSG_CONTENTS(obj.getString("MSG_CONTENTS"));
						vo.setRECEIVE_GBN(obj.getString("RECEIVE_GBN"));
						vo.setRECEIVER_DEL_GBN(obj.getString("RECEIVER_DEL_GBN"));
						vo.setSENDER_DEL_GBN(obj.getString("SENDER_DEL_GBN"));
						vo.setSEND_DTTM(obj.getString("SEND_DTTM"));
						vo.setRECEIVE_DATE(obj.getString("RECEIVE_DATE"));
						vo.setSENDER_DEL_DTTM(obj.getString("SENDER_DEL_DTTM"));
						vo.setRECEIVEER_DEL_DTTM(obj.getString("RECEIVEER_DEL_DTTM"));
						vo.setSENDERNAME(obj.getString("SENDERNAME"));
						vo.setRECEIVERNAME(obj.getString("RECEIVERNAME")); 
						list.add(vo);
					}else{
						
						// A reply with no keys counts as an empty box and adds no rows. If keys
						// are present but sfeiMSG cannot be read as an array, the exception
						// reaches the outer catch and 1 is posted.
						if (json.length() != 0 ){
							mJsonarr = new JSONArray(json.getString("sfeiMSG")); //쪽지
							for(int i=0; i<mJsonarr.length(); i++){
								SFEI_MSG vo=new SFEI_MSG();
								vo.setMSG_DATE(mJsonarr.getJSONObject(i).getString("MSG_DATE"));
								vo.setMSG_SEQ(mJsonarr.getJSONObject(i).getInt("MSG_SEQ"));
								vo.setSENDERID(mJsonarr.getJSONObject(i).getString("SENDERID"));
								vo.setRECEIVERID(mJsonarr.getJSONObject(i).getString("RECEIVERID"));  
								vo.setMSG_CONTENTS(mJsonarr.getJSONObject(i).getString("MSG_CONTENTS"));
								vo.setRECEIVE_GBN(mJsonarr.getJSONObject(i).getString("RECEIVE_GBN"));
								vo.setRECEIVER_DEL_GBN(mJsonarr.getJSONObject(i).getString("RECEIVER_DEL_GBN"));
								vo.setSENDER_DEL_GBN(mJsonarr.getJSONObject(i).getString("SENDER_DEL_GBN"));
								vo.setSEND_DTTM(mJsonarr.getJSONObject(i).getString("SEND_DTTM"));
								vo.setRECEIVE_DATE(mJsonarr.getJSONObject(i).getString("RECEIVE_DATE")); 
								vo.setSENDER_DEL_DTTM(mJsonarr.getJSONObject(i).getString("SENDER_DEL_DTTM"));
								vo.setRECEIVEER_DEL_DTTM(mJsonarr.getJSONObject(i).getString("RECEIVEER_DEL_DTTM"));
								vo.setSENDERNAME(mJsonarr.getJSONObject(i).getString("SENDERNAME"));
								vo.setRECEIVERNAME(mJsonarr.getJSONObject(i).getString("RECEIVERNAME"));
								list.add(vo);
							}
						}
					}
					break;

				case R.id.btn_send_msg_box:
					// Same parsing as the received box; only the URL flag and the adapter's id
					// differ.
					json =JsonClient.connect2(kr.co.sybero.sfe.common.WebServiceUrl.getMSG+Login._SFEG_USERVO.getUSERID()+"/"+"0");
					adapter = new CheckTextListAdapter(MessageView.this,R.id.btn_send_msg_box);
					try{
						new JSONObject(json.getString("sfeiMSG"));
						EX_GUBUN_FLAG = true;
					}catch(JSONException je){
						EX_GUBUN_FLAG = false;
					}
					if(EX_GUBUN_FLAG){
						JSONObject obj=new JSONObject(json.getString("sfeiMSG")); //쪽지
						SFEI_MSG vo=new SFEI_MSG();
						vo.setMSG_DATE(obj.getString("MSG_DATE"));
						vo.setMSG_SEQ(obj.getInt("MSG_SEQ"));
						vo.setSENDERID(obj.getString("SENDERID"));
						vo.setRECEIVERID(obj.getString("RECEIVERID"));  
						vo.setMSG_CONTENTS(obj.getString("MSG_CONTENTS"));
						vo.setRECEIVE_GBN(obj.getString("RECEIVE_GBN"));
						vo.setRECEIVER_DEL_GBN(obj.getString("RECEIVER_DEL_GBN"));
						vo.setSENDER_DEL_GBN(obj.getString("SENDER_DEL_GBN"));
						vo.setSEND_DTTM(obj.getString("SEND_DTTM"));
						vo.setRECEIVE_DATE(obj.getString("RECEIVE_DATE"));
						vo.setSENDER_DEL_DTTM(obj.getString("SENDER_DEL_DTTM"));
						vo.setRECEIVEER_DEL_DTTM(obj.getString("RECEIVEER_DEL_DTTM"));
						vo.setSENDERNAME(obj.getString("SENDERNAME"));
						vo.setRECEIVERNAME(obj.getString("RECEIVERNAME")); 
						list.add(vo);
					}else{
						if (json.length() != 0 ){
							mJsonarr = new JSONArray(json.getString("sfeiMSG")); //쪽지
							for(int i=0; i<mJsonarr.length(); i++){
								SFEI_MSG vo=new SFEI_MSG();
								vo.setMSG_DATE(mJsonarr.getJSONObject(i).getString("MSG_DATE"));
								vo.setMSG_SEQ(mJsonarr.getJSONObject(i).getInt("MSG_SEQ"));
								vo.setSENDERID(mJsonarr.getJSONObject(i).getString("SENDERID"));
								vo.setRECEIVERID(mJsonarr.getJSONObject(i).getString("RECEIVERID"));  
								vo.setMSG_CONTENTS(mJsonarr.getJSONObject(i).getString("MSG_CONTENTS"));
								vo.setRECEIVE_GBN(mJsonarr.getJSONObject(i).getString("RECEIVE_GBN"));
								vo.setRECEIVER_DEL_GBN(mJsonarr.getJSONObject(i).getString("RECEIVER_DEL_GBN"));
								vo.setSENDER_DEL_GBN(mJsonarr.getJSONObject(i).getString("SENDER_DEL_GBN"));
								vo.setSEND_DTTM(mJsonarr.getJSONObject(i).getString("SEND_DTTM"));
								vo.setRECEIVE_DATE(mJsonarr.getJSONObject(i).getString("RECEIVE_DATE")); 
								vo.setSENDER_DEL_DTTM(mJsonarr.getJSONObject(i).getString("SENDER_DEL_DTTM"));
								vo.setRECEIVEER_DEL_DTTM(mJsonarr.getJSONObject(i).getString("RECEIVEER_DEL_DTTM"));
								vo.setSENDERNAME(mJsonarr.getJSONObject(i).getString("SENDERNAME"));
								vo.setRECEIVERNAME(mJsonarr.getJSONObject(i).getString("RECEIVERNAME"));
								list.add(vo);
							}
						}
					}
					break;

				// Builds {RECEIVE_SEND_GBN, list:[{MSG_DATE, MSG_SEQ}, ...]} with one entry per
				// checked row; for example, rows 1 and 4 checked give a two-entry list. Index 6 of
				// a row holds the message date, reformatted to YYYYMMDD, and index 4 the sequence,
				// following the row layout built in mHandler.
				case R.id.btn_delete_confirm:
					json = new JSONObject();
					try{
						json.put("RECEIVE_SEND_GBN",RECEIVE_SEND_GBN);
						JSONArray arr = new JSONArray();
						listCount = adapter.getCount();
						for(int i = 0; i < listCount; i ++){ 
							if(((ListView) findViewById(R.id.message_listview)).isItemChecked(i)){
								JSONObject json1 = new JSONObject();
								json1.put("MSG_DATE", kr.co.sybero.sfe.common.FunctionClass.getFormatday_YYYYMMDD(adapter.getItem(i).getData(6)));
								json1.put("MSG_SEQ",adapter.getItem(i).getData(4));
								arr.put(json1);
							} 
						} 
						json.put("list", arr);
						RESULT = JsonClient.sendHttpPost(kr.co.sybero.sfe.common.WebServiceUrl.delMSG, json);	
					}catch(Exception e){
						Log.e("MessageInsert err", e.toString());
						// Any failure here becomes RESULT "0", which mHandler reports as a failed
						// delete rather than a generic error, because message 0 is still posted.
						RESULT = "0";
					}
					break;  
				}
				// what 0 means the request completed; mHandler then branches on viewId.
				mHandler.sendEmptyMessage(0);
			}catch(Exception e) {
				// what 1 makes mHandler show the no-results toast, whatever the request was.
				mHandler.sendEmptyMessage(1);
			}
		}
	};

	/**
	 * Runs on the UI thread this activity was created on. It dismisses the current progress dialog
	 * first, then renders the fetched box or handles the delete result; any exception inside, such
	 * as a non-numeric RESULT, is only logged.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) { 
			mProgress.dismiss();
			try{
				if(msg.what == 0) {
					switch (viewId) {
					case R.id.btn_receive_msg_box: //쪽지함  조회(받은 쪽지)
						// A received message is unread when its RECEIVE_GBN is "0".
						msgCount = 0;
						if(list.size() != 0){
							for(int i = 0;i < list.size(); i ++){
								String CHECK_YN = "";
								if(list.get(i).getRECEIVE_GBN().equals("0")){
									CHECK_YN = "미확인";
									msgCount++;
								}else{
									CHECK_YN = "확인";
								}
								// Row layout read by every user of the adapter: 0 check flag, 1
								// read-status text, 2 date shown, 3 other party's name, 4 MSG_SEQ,
								// 5 contents, 6 MSG_DATE.
								adapter.addItem(new IconTextItem("false", CHECK_YN , list.get(i).getRECEIVE_DATE()  , list.get(i).getSENDERNAME() , Integer.toString(list.get(i).getMSG_SEQ()), list.get(i).getMSG_CONTENTS() , list.get(i).getMSG_DATE()));
							}
						}
						// Hidden with View.GONE when nothing is unread, so a zero badge is
						// never shown.
						if(msgCount == 0) {
							((TextView)findViewById(R.id.txtRevCount)).setText(Integer.toString(msgCount));
							((TextView)findViewById(R.id.txtRevCount)).setVisibility(View.GONE);
						}else{
							((TextView)findViewById(R.id.txtRevCount)).setText(Integer.toString(msgCount));
							((TextView)findViewById(R.id.txtRevCount)).setVisibility(View.VISIBLE);
						}
						((ListView)findViewById(R.id.message_listview)).setAdapter(adapter);
						// A reload replaces all rows, so select-all starts over as unselected.
						TOT_SEL = false;
						((ListView)findViewById(R.id.message_listview)).setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

						((ListView)findViewById(R.id.message_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View v,int pos, long arg3) {
								try{
									position = pos  ;//현재 포지션 위치 알기위함
									//미확인 쪽지이면 읽음 표시로 업데이트 후 다시 조회
									if(adapter.getItem( position).getData(1).equals("미확인") ){
										AsyncTask<Void, Void, String> mTask = new AsyncTask<Void, Void, String>(){
											@Override
											protected void onPreExecute() {
												// Replaces the shared dialog so this task shows its
												// own; revFunction later reuses this new instance.
												mProgress = new ProgressDialog(MessageView.this);
												mProgress.setMessage("Loading...");
												mProgress.setCancelable(false);
												mProgress.show();
											}

											@Override
											protected String doInBackground(Void... params) { // 실행할 메소드
												try {
													//request MSG 업데이트
													RESULT = JsonClient.httpConnect(kr.co.sybero.sfe.common.WebServiceUrl.CheckMsg+kr.co.sybero.sfe.common.FunctionClass.getFormatday_YYYYMMDD(adapter.getItem(position).getData(6))+"/"+adapter.getItem(position).getData(4)+"/1");
												} catch (Exception e) {
													e.printStackTrace();
												}
												return RESULT;
											}

											@Override
											protected void onPostExecute(String RESULT) { 
												mProgress.dismiss();
												try{
												// A reply of "1" triggers the reload; any other
												// number is logged, and a non-number is caught
												// below.
												if(Integer.parseInt(RESULT) == 1){
													if(Integer.parseInt(RESULT) > 0){
														// Set back to the received box because the reload's
														// worker and handler both switch on viewId.
														viewId = R.id.btn_receive_msg_box ;
														revFunction();
													}
												}else{
													Log.e("Msg Checking Err","Msg Checking Err");
												}
												}catch(NumberFormatException e){
													Log.e("Msg Checking Err","Msg Checking Err");
												}
											}
										};
										mTask.execute();
									}
									//미확인 쪽지 갯수 다시 세기
									int CheckCount = 0 ;
									// Runs right after the task starts and before its reply, so
									// the clicked row still counts as unread here; the reload
									// after a successful mark corrects the badge.
									for(int i = 0; i < adapter.getCount(); i ++){
										if(adapter.getItem(i).getData(1).equals("미확인")){
											CheckCount++;
										} 
									} 
									if(CheckCount ==0 ){
										((TextView)findViewById(R.id.txtRevCount)).setVisibility(View.GONE);
									}else{
										((TextView)findViewById(R.id.txtRevCount)).setVisibility(View.VISIBLE);
										((TextView)findViewById(R.id.txtRevCount)).setText(Integer.toString(CheckCount));
									} 
								}catch(Exception e){
									Log.e("Exception", e.toString());
								}
								((EditText) findViewById(R.id.txt_remark)).setText(adapter.getItem(pos).getData(5));
							} 
						});
						break;
						
					case R.id.btn_send_msg_box:   //쪽지함  조회(보낸 쪽지)
						msgCount = 0;
						if(list.size() != 0){
							for(int i = 0;i < list.size(); i ++){ 
								String CHECK_YN = "";
								// For a sent message, unread means the recipient has no receive
								// date yet.
								if(kr.co.sybero.sfe.common.FunctionClass.isNullOrBlank(list.get(i).getRECEIVE_DATE())){
									CHECK_YN = "미확인";
									msgCount++;
								}else{
									CHECK_YN = "확인";
								}
								// Same row layout as the received box, except that index 2 holds
								// the send time and index 3 the receiver's name.
								adapter.addItem(new IconTextItem("false", CHECK_YN , list.get(i).getSEND_DTTM()  , list.get(i).getRECEIVERNAME() , Integer.toString(list.get(i).getMSG_SEQ()), list.get(i).getMSG_CONTENTS() , list.get(i).getMSG_DATE()));
							}
						}
						if(msgCount == 0) {
							((TextView)findViewById(R.id.txtSendCount)).setText(Integer.toString(msgCount));
							((TextView)findViewById(R.id.txtSendCount)).setVisibility(View.GONE);
						}else{
							((TextView)findViewById(R.id.txtSendCount)).setText(Integer.toString(msgCount));
							((TextView)findViewById(R.id.txtSendCount)).setVisibility(View.VISIBLE);
						}
						((ListView)findViewById(R.id.message_listview)).setAdapter(adapter);
						TOT_SEL = false;
						((ListView)findViewById(R.id.message_listview)).setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

						((ListView)findViewById(R.id.message_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View v,int pos, long arg3) {
								try{
									position = pos  ;//현재 포지션 위치 알기위함
									// Sent messages make no server call on click; the badge is
									// only recounted from the current rows and the contents are
									// shown.
									int CheckCount = 0 ;
									for(int i = 0; i < adapter.getCount(); i ++){
										if(adapter.getItem(i).getData(1).equals("미확인")){
											CheckCount++;
										} 
									} 
									if(CheckCount ==0 ){
										((TextView)findViewById(R.id.txtSendCount)).setVisibility(View.GONE);
									}else{
										((TextView)findViewById(R.id.txtSendCount)).setVisibility(View.VISIBLE);
										((TextView)findViewById(R.id.txtSendCount)).setText(Integer.toString(CheckCount));
									} 
								}catch(Exception e){
									Log.e("Exception", e.toString());
								}
								((EditText) findViewById(R.id.txt_remark)).setText(adapter.getItem(pos).getData(5));
							} 
						});
						break; 
					 
					case R.id.btn_delete_confirm:
						//체크된값에 대해서 쿼리문 날려 삭제처리(result 값 비교) 성공시  다시조회(현재 화면 그대로) 실패 시에는 실패라고 메세지 표시
						if(Integer.parseInt(RESULT) > 0 ){  
							Toast.makeText(MessageView.this, "메세지 삭제를 완료 했습니다.", Toast.LENGTH_LONG).show(); 
							if(RECEIVE_SEND_GBN == 1){
								viewId = R.id.btn_receive_msg_box;
							}else{
								viewId = R.id.btn_send_msg_box;
							}
							revFunction();
						}else{
							Toast.makeText(MessageView.this, "메세지 삭제에 실패 하였습니다.", Toast.LENGTH_LONG).show(); 
						}
						break;
						 
					} 
				}else {
					// Reached when the worker posted 1, meaning an exception escaped the request
					// or the parsing.
					Toast.makeText(MessageView.this, "조회 내역이  없습니다.", Toast.LENGTH_SHORT).show();
				} 
			}catch(Exception e){
				Log.e("Exception", e.toString());
			}
		}
	};
}
