/*
 * Lets the signed-in user pick recipients and send them a dated text message through a web
 * service. onCreate either preloads the original sender as the only recipient of a reply or starts
 * a recipient search. Clicks set the static viewId and call getSearchStart, which shows a blocking
 * progress dialog and starts a ThreadProcess worker. The worker runs the request chosen by its
 * copy of viewId (send, recipient search or server-date fetch) and posts to mHandler, which
 * dismisses the dialog and updates lists and labels on the main thread. Worker and handler share
 * MSVO_AL, RESULT, both adapters and the static ServerDate.
 */
package kr.co.sybero.sfe.communication;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.CustomEditText;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.BuSearchPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 메세지 보내기 화면입니다.
 * 
 */
public class MessageSenderView extends Activity implements CustomEditText.OnTextLengthListener, View.OnClickListener {

	/**
	 * Static, so server dates loaded by one instance stay visible to later ones; the worker's
	 * default branch fills it, and the date listener and handler read TODAY from it.
	 */
	public static ServerDate SD = new ServerDate();


	/**
	 * Search results parsed by the worker; cleared at the start of each search and turned into
	 * list rows by the handler.
	 */
	private ArrayList<ManagerSearchVO> MSVO_AL = new ArrayList<ManagerSearchVO>();
	private ArrayList<ManagerSearchVO> MSVO_AL_SEARCH = new ArrayList<ManagerSearchVO>();
	/**
	 * Rows of the search result list; each search swaps in a new instance on the worker, and the
	 * handler fills and installs it.
	 */
	private IconTextListAdapter adapter = new IconTextListAdapter(this, R.id.btn_send_target_user_search);
	/**
	 * Selected recipients; item data 0 of each row is the receiver id the send request posts.
	 */
	private IconTextListAdapter adapter2 = new IconTextListAdapter(this, R.id.btn_send_target_user_search);

	private QuickActionVertical qa;

	private InputMethodManager imm;
	private ProgressDialog mProgress;
	/**
	 * Most recent worker. A new worker captures this as its predecessor and interrupts it if still
	 * alive, so clearing it (cancel, pause, stop) means the next worker leaves the running one
	 * alone.
	 */
	private ThreadProcess mThread;

	public static TextView txt_user_title;
	
	/**
	 * viewId is static, so it keeps its value from an earlier instance of this screen until
	 * onCreate or a click sets it. Each worker copies viewId when it is created and passes that
	 * copy to the handler, so a click while a request is running does not change which branch
	 * the worker or the handler takes.
	 */
	public static int viewId, position;

	public static final int DATE_DIALOG_ID = 0;

	/**
	 * Chosen send date as yyyyMMdd, set by the date listener and by the handler after the date
	 * fetch.
	 */
	private String insert_date;
	/**
	 * yyyyMM prefix of the chosen send date.
	 */
	private String yyyymm;

	/**
	 * Search mode path segment: NAME or CODE from the toggle buttons, or ALL after a blank search,
	 * which then stays ALL until a toggle button is clicked.
	 */
	private String strMANAGER_GUBUN = "NAME";
	private String strSEARCHTEXT = "ALL"; //검색어
	
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;
	private NEW_MSG_VO _NEW_MSG_VO;
	/**
	 * True when the launching intent carried a message to answer.
	 */
	private boolean REPLY_YN = false;

	/**
	 * Raw send response, written by the worker and parsed by the handler.
	 */
	private String RESULT;
	
	/**
	 * Division code read by the search worker; blank or ALL searches all divisions, any other
	 * value is appended as a last path segment.
	 */
	public static String bu_code = "";
	public static String bu_name;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.message_sender_view);

			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}

			try{
				// getExtras() returns null when the intent has no extras, so this throws and the
				// catch marks the screen as a new message rather than a reply.
				_NEW_MSG_VO = getIntent().getExtras().getParcelable("_NEW_MSG_VO");
				REPLY_YN = true;
			}catch(Exception e){
				REPLY_YN = false;
			}

			mProgress = new ProgressDialog(this);
			txt_user_title = (TextView)findViewById( R.id.txt_user_title );

			imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

			FunctionClass.getChildViews(this, (LinearLayout) findViewById(R.id.message_insert_view_root));

			((TextView)findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+"("+Login._SFEG_USERVO.getUSERID()+")");
			((TextView)findViewById(R.id.txt_sender_code_set)).setText(Login._SFEG_USERVO.getUSERID());
			((TextView)findViewById(R.id.txt_sender_name_set)).setText(Login._SFEG_USERVO.getUSERNAME());

			((LinearLayout)findViewById(R.id.user_search_layout)).setVisibility(View.VISIBLE);
			((LinearLayout)findViewById(R.id.contents_write_layout)).setVisibility(View.GONE);

			((CustomEditText)findViewById(R.id.edt_contents)).setOnTextLengthListener(this);
			((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
			((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_user_total_select)).setOnClickListener(this);
			((EditText)findViewById(R.id.edt_normal_search)).setInputType(InputType.TYPE_NULL);
			((EditText)findViewById(R.id.edt_normal_search)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((EditText)findViewById(R.id.edt_normal_search)).setInputType(InputType.TYPE_CLASS_TEXT);
				}
			});

			((LinearLayout)findViewById(R.id.btn_send_target_user_search)).setOnClickListener(this);
			((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
			((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_back)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_insert_confirm)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_normal_search_code)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_normal_search_name)).setOnClickListener(this);
			((LinearLayout)findViewById(R.id.btn_message_write)).setOnClickListener(this);
			((LinearLayout)findViewById(R.id.btn_user_search)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_bu_search)).setOnClickListener(this);
			
			
			//메시지 답장
			if(REPLY_YN){ 
				// The original sender becomes the only selected recipient, in the same id, name,
				// STEXT, ORGEH order the search rows use, and the screen opens straight on the
				// write layout.
				adapter2.addItem(new IconTextItem(_NEW_MSG_VO.getSENDERID(),_NEW_MSG_VO.getSENDERNAME(),_NEW_MSG_VO.getSTEXT(),_NEW_MSG_VO.getORGEH()) );
				((ListView)findViewById(R.id.selected_user_listview)).setAdapter(adapter2);
				((LinearLayout)findViewById(R.id.user_search_layout)).setVisibility(View.GONE);
				((LinearLayout)findViewById(R.id.contents_write_layout)).setVisibility(View.VISIBLE);
				((LinearLayout)findViewById(R.id.contents_write_layout)).startAnimation(MenuView.fade);
			}else{
				//보내는 사람이 보낼 수 있는 사람 조회(직원정보 조회)
				viewId = R.id.btn_send_target_user_search;
				// With the default NAME mode and ALL text, the first search asks for every user.
				getSearchStart();
			}

		}catch (Exception e) {
			Log.i("Exception", e.toString());
		}
	}



	public void getSearchStart() {
		if (!FunctionClass.getNetworkState(MessageSenderView.this)) {
			Toast.makeText(MessageSenderView.this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		} else {
			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);
			// Cancel only makes the dialog cancelable and drops the worker reference; the worker
			// keeps running and its handler message still dismisses the dialog.
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mProgress.setCancelable(true);
					mThread = null;
				}
			});
			mProgress.show();
			// The new worker captures viewId and the previous mThread in its field initializers,
			// before this assignment replaces mThread.
			mThread = new ThreadProcess();
			mThread.start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only the reference is dropped; a running worker still finishes and posts to the handler.
		mThread = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mThread = null;
	}
	
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event){ 
		switch(keyCode){ 
		case KeyEvent.KEYCODE_BACK: 
			// The back key is always consumed, but the confirmation appears only for the first key
			// event, not for auto-repeats while it is held.
			if(event.getRepeatCount()==0){ //한번만 실행
				AlertDialog.Builder aDialog = new AlertDialog.Builder(this); 
				aDialog.setTitle("메세지 발송창을 닫으시겠습니까?");
				aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mThread = null;
						finish();
					} 
				});

				aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});           
				AlertDialog ad = aDialog.create();
				ad.show();
			}
			return true; 

		} 
		return super.onKeyDown(keyCode, event); 
	} 
	
	
	@Override
	protected void onResume() { 
		super.onResume();
		// Redraws both lists whenever the screen returns to the front, such as after the division
		// popup closes.
		adapter.notifyDataSetChanged();
		adapter2.notifyDataSetChanged();
		// A blank date label means the server date has not loaded yet. viewId 9999 matches no
		// button id, so the worker takes its default branch and fetches the date. A failed fetch
		// leaves the label blank, and the next resume tries again. While onCreate's recipient
		// search runs, the handler fetches the date after it, so the two do not overlap.
		if(FunctionClass.isNullOrBlank( ((TextView)findViewById( R.id.txt_send_date_set )).getText().toString().trim() ) && !mProgress.isShowing()) {
			viewId = 9999;
			getSearchStart();
		}
	}

	/**
	 * 실질적 앱 종료
	 */
	private void close() {
		// Finishes this screen, then brings an existing MenuView to the top with the screens above
		// it cleared, reused because of SINGLE_TOP, and passes it KILL_ACT true.
		finish();
		Intent intent = new Intent(this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", true);
		startActivity(intent);

	}


	@Override
	protected Dialog onCreateDialog(int id) {
		Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			// The picker opens on the device's date, while the listener checks the choice against
			// the server date in SD.
			dialog = new DatePickerDialog(this,  mDataSetListener, cyear, cmonth, cday);  
			//기본값을 오늘 날짜로 지정    
			break;  
		}
		return dialog;
	}


	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) { 
			String tmp, tmp2;
			// monthOfYear is zero-based. For example monthOfYear 2 and dayOfMonth 5 become "03"
			// and "05", so the label reads year.03.05 and the compared number is the year followed
			// by 0305.
			if(monthOfYear+1<10){tmp = "0"+String.valueOf(monthOfYear+1);}else{tmp = String.valueOf(monthOfYear+1);} //날짜가 9 이하는 0을 붙여서, 양식을 맞추어 준다.
			if(dayOfMonth<10){tmp2 = "0"+String.valueOf(dayOfMonth);}else{tmp2 = String.valueOf(dayOfMonth);} //날짜가 9 이하는 0을 붙여서, 양식을 맞추어 준다.

			String date_selected = String.valueOf(year) + "." + tmp + "." + tmp2;

			// Reset to today first, so a rejected choice leaves insert_date at today while the
			// label keeps the last accepted date.
			insert_date = SD.getTODAY(); //삽입날짜를 오늘날짜로 세팅한다.
			// Both sides are eight-digit yyyyMMdd strings parsed as integers, so numeric order
			// matches date order; today itself is accepted.
			if(Integer.valueOf(SD.getTODAY()) <= Integer.valueOf(String.valueOf(year) + tmp + tmp2) ) { //오늘날짜보다 크거나 같아야 한다.
				((TextView)findViewById( R.id.txt_send_date_set )).setText(date_selected);
				insert_date = String.valueOf(year) + tmp + tmp2; //삽입날짜를 입력 날짜로 세팅한다.
				yyyymm = String.valueOf(year) + tmp;
			}else {
				//오늘날짜보다 하위의 날짜는 설정이 불가능하도록..
				new AlertDialog.Builder(MessageSenderView.this).setMessage("오늘날짜 : "+ date_selected +" 이전 날짜로 설정불가").setPositiveButton("확인", null).show();

			}
		} 
	};



	@Override
	public void onTextLength(int length) {
		((TextView)( findViewById( R.id.txt_length_v )) ).setText(String.valueOf(length));
	}



	@Override
	public void onClick(View v) {
		// Every click, including home and logout, overwrites the static viewId, and a worker
		// started later by getSearchStart acts on whatever value it then holds.
		viewId = v.getId();
		switch (viewId) {
		case R.id.btn_home:		//홈 이동  
			FunctionClass.btnLogoutHome(MessageSenderView.this, false, false);
			break;
		case R.id.btn_logout://로그아웃 처리 
			FunctionClass.btnLogoutHome(MessageSenderView.this, true, true);
			break;

		case R.id.btn_back:
			aDialog = new AlertDialog.Builder(this); 
			aDialog.setTitle("메세지 발송창을 닫으시겠습니까?");
			aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mThread = null;
					finish();
				} 
			});
			aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			ad = aDialog.create();
			ad.show();
			break;
		case R.id.btn_insert_confirm:
			aDialog = new AlertDialog.Builder(this); 
			aDialog.setTitle("메세지를 발송 하시겠습니까?");
			aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (!FunctionClass.getNetworkState(MessageSenderView.this)) {
						Toast.makeText(MessageSenderView.this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
					} else {
						try{
							String SEND_DT = FunctionClass.getFormatday_YYYYMMDD(((TextView) findViewById(R.id.txt_send_date_set)).getText().toString());
							String MESSAGE = ((CustomEditText) findViewById(R.id.edt_contents)).getText().toString();
							// Only checks that a date and text exist; the worker reads both fields
							// again when it builds the request, and the recipient count is not
							// checked here.
							if(!FunctionClass.isNullOrBlank(SEND_DT) && !FunctionClass.isNullOrBlank(MESSAGE)) {
								// viewId still holds btn_insert_confirm from the click that opened
								// this dialog, so the worker takes the send branch.
								getSearchStart();
							}else {
								Toast.makeText(MessageSenderView.this, "메세지발송 내용을 모두 입력하지 않았습니다.", Toast.LENGTH_SHORT).show();
							}
						}catch (Exception e) {
							Log.e("Exception", e.toString());
							Toast.makeText(MessageSenderView.this, "정보가 모두 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();	
						}
					}
				}
			});
			aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			ad = aDialog.create();
			ad.show();
			break;

		case R.id.btn_normal_search_code:
			((Button)findViewById(R.id.btn_normal_search_code)).setBackgroundResource(R.drawable.selector_search_button_click);
			((Button)findViewById(R.id.btn_normal_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_noclicked);
			((Button)findViewById(R.id.btn_normal_search_code)).setTextColor(Color.WHITE);
			((Button)findViewById(R.id.btn_normal_search_name)).setTextColor(Color.BLACK);
			strMANAGER_GUBUN = "CODE";
			((EditText)findViewById(R.id.edt_normal_search)).setHint("코드를 입력하세요.");
			((EditText)findViewById(R.id.edt_normal_search)).setInputType(InputType.TYPE_CLASS_NUMBER);
			break;

		case R.id.btn_normal_search_name:
			((Button)findViewById(R.id.btn_normal_search_code)).setBackgroundResource(R.drawable.selector_search_button_noclicked);
			((Button)findViewById(R.id.btn_normal_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_click);
			((Button)findViewById(R.id.btn_normal_search_code)).setTextColor(Color.BLACK);
			((Button)findViewById(R.id.btn_normal_search_name)).setTextColor(Color.WHITE);
			strMANAGER_GUBUN = "NAME";
			((EditText)findViewById(R.id.edt_normal_search)).setHint("성명을 입력하세요.");
			((EditText)findViewById(R.id.edt_normal_search)).setInputType(InputType.TYPE_CLASS_TEXT);
			break;

		case R.id.btn_user_total_select:
			// Both fields now refer to one adapter object, so adding or removing a selected
			// recipient also changes the search list until a new search or a successful send
			// replaces one of them.
			adapter2 = adapter;
			((ListView)findViewById(R.id.selected_user_listview)).setAdapter(adapter2);
			adapter2.notifyDataSetChanged();
			break;

		case R.id.btn_bu_search: //본부클릭
			//본부 선택 팝업 호출
			Intent intent = new Intent(this, BuSearchPopup.class);
			//본부 선택팝업에 gubun값 전달
			intent.putExtra("GUBUN", R.layout.message_sender_view);
			// GUBUN carries this screen's layout id to the popup.
			startActivity(intent);
			break;	
			
		case R.id.btn_message_write:
			((LinearLayout)findViewById(R.id.user_search_layout)).setVisibility(View.GONE);
			((LinearLayout)findViewById(R.id.contents_write_layout)).setVisibility(View.VISIBLE);
			((LinearLayout)findViewById(R.id.contents_write_layout)).startAnimation(MenuView.fade);
			break;

		case R.id.btn_user_search:
			((LinearLayout)findViewById(R.id.user_search_layout)).setVisibility(View.VISIBLE);
			((LinearLayout)findViewById(R.id.user_search_layout)).startAnimation(MenuView.fade);
			((LinearLayout)findViewById(R.id.contents_write_layout)).setVisibility(View.GONE);
			break;

		case R.id.btn_send_target_user_search: //검색 버튼
			strSEARCHTEXT = ((EditText) findViewById(R.id.edt_normal_search)).getText().toString();
			if(FunctionClass.isNullOrBlank(strSEARCHTEXT)){
				// A blank box searches everyone: both path segments become ALL.
				strMANAGER_GUBUN = "ALL";
				strSEARCHTEXT = "ALL";
			}
			getSearchStart();
			break;
		}
	}



	/**
	 * Thread 프로세서
	 *
	 */
	private class ThreadProcess extends Thread {
		private final int mViewId = viewId;
		private JSONObject json;
		private JSONArray mJsonarr;
		private SFEI_MSG MSGVO;
		
		/**
		 * mThread here is still the previous worker, because getSearchStart assigns the new one
		 * only after construction.
		 */
		private final Thread mPrev = mThread;
		@Override
		public void run() {
			try {
				// interrupt only sets the flag or breaks a blocking wait; the previous worker may
				// still post its own result.
				if(mPrev != null && mPrev.isAlive()) {
					mPrev.interrupt();
				}
				
				switch (mViewId) {
				case R.id.btn_insert_confirm:
					json = new JSONObject();
					try{
						String SEND_DT = FunctionClass.getFormatday_YYYYMMDD(((TextView) findViewById(R.id.txt_send_date_set)).getText().toString());
						String MESSAGE = ((CustomEditText) findViewById(R.id.edt_contents)).getText().toString();

						json.put("MSG_DATE", SEND_DT);
						json.put("SENDERID", Login._SFEG_USERVO.getUSERID());
						json.put("MSG_CONTENTS", MESSAGE);

						JSONArray arr = new JSONArray();
						// One RECEIVERID object per selected row, taken from item data 0.
						for(int i=0;i<adapter2.getCount();i++){
							JSONObject json1 = new JSONObject();
							json1.put("RECEIVERID", ((IconTextItem)adapter2.getItem(i)).getData(0));
							arr.put(json1);
						}
						json.put("list", arr);
						
						Log.i("json", json.toString());
						// If anything in this block throws, RESULT is 0, so message 0 below
						// shows the failure message.
						RESULT = JsonClient.sendHttpPost(WebServiceUrl.setSFEI_MSG, json);
						Log.e("RESULT", RESULT);
					}catch (Exception e) {
						Log.e("MessageInsert err", e.toString());
						RESULT = "0";
					}
					break;
				case R.id.btn_send_target_user_search://새로운 대상자 검색
					// Replaced on the worker thread; the list view keeps showing the old adapter
					// until the handler installs this one.
					adapter = new IconTextListAdapter(MessageSenderView.this, R.id.btn_send_target_user_search);
					MSVO_AL.clear(); //컬렉션 초기화
					
					Log.e("bucode", bu_code);
					// Mode and encoded text are path segments: NAME with text ALL and no division
					// gives findUserListAll plus "NAME/ALL", and a division code D adds "/D".
					// Uri.encode percent-escapes spaces and non-ASCII text.
					if(FunctionClass.isNullOrBlank(bu_code)){
						json = JsonClient.connect2(WebServiceUrl.findUserListAll+strMANAGER_GUBUN+"/"+Uri.encode(strSEARCHTEXT));
					}else if(bu_code.equals("ALL")){
						json = JsonClient.connect2(WebServiceUrl.findUserListAll+strMANAGER_GUBUN+"/"+Uri.encode(strSEARCHTEXT));
					}else{
						json = JsonClient.connect2(WebServiceUrl.findUserListAll+strMANAGER_GUBUN+"/"+Uri.encode(strSEARCHTEXT)+"/"+bu_code);
					}
					
					Boolean EX_GUBUN_FLAG = true;

					// Message 1 only dismisses the progress dialog; the worker still reaches
					// message 0 below, and the handler installs the empty adapter, so the list
					// shows no rows.
					if(json == null || json.length() == 0){
						//검색결과가 없습니다.
						mHandler.sendEmptyMessage(1);
					}else{
						// sfegUSER holds one object for a single match and an array for several;
						// parsing it as an object throws for an array, which selects the array
						// branch.
						try{
							new JSONObject(json.getString("sfegUSER"));
							EX_GUBUN_FLAG = true;
						}catch(JSONException e){
							EX_GUBUN_FLAG = false;
						}
						
						if(EX_GUBUN_FLAG){ //검색결과가 1건인 경우
							if(adapter.mItems != null) {adapter.mItems.clear();}
							
							json = new JSONObject(json.getString("sfegUSER"));
							
							ManagerSearchVO _ManagerSearchVO = new ManagerSearchVO();
							// STEXT goes to DEPTCODE and ORGEH to DEPTNAME; the handler puts them
							// back in STEXT, ORGEH order in each row.
							_ManagerSearchVO.setCODE(json.getString("USERID"));
							_ManagerSearchVO.setMANAGERNAME(json.getString("USERNAME"));
							_ManagerSearchVO.setDEPTCODE(json.getString("STEXT"));
							_ManagerSearchVO.setDEPTNAME(json.getString("ORGEH"));
							MSVO_AL.add(_ManagerSearchVO);

						}else{

							//검색결과가 여러 건인 경우
							mJsonarr = new JSONArray(json.getString("sfegUSER"));
							for(int i = 0 ; i < mJsonarr.length() ; i++){
								ManagerSearchVO _ManagerSearchVO = new ManagerSearchVO();

								_ManagerSearchVO.setCODE(mJsonarr.getJSONObject(i).getString("USERID"));
								_ManagerSearchVO.setMANAGERNAME(mJsonarr.getJSONObject(i).getString("USERNAME"));
								_ManagerSearchVO.setDEPTCODE(mJsonarr.getJSONObject(i).getString("STEXT"));
								_ManagerSearchVO.setDEPTNAME(mJsonarr.getJSONObject(i).getString("ORGEH"));
								MSVO_AL.add(_ManagerSearchVO);
							}
						}
					}
					break;	
				default: //최초 접근 시 날짜를 웹에서 읽어오는 부분
					// A null or partial response throws, the catch sends message 1, and the date
					// label stays blank so onResume tries again.
					json = JsonClient.connect2(WebServiceUrl.getDate);
					SD.setFIRSTDAY(json.getString("FIRSTDAY")); 			//이달의 1일날짜
					SD.setFIRSTDAY_DOT(json.getString("FIRSTDAY_DOT"));		//이달의 1일날짜
					SD.setNOWMONTH(json.getString("NOWMONTH"));
					SD.setNOWMONTH_DOT(json.getString("NOWMONTH_DOT"));
					SD.setTODAY(json.getString("TODAY"));					//오늘 날짜
					SD.setTODAY_DOT(json.getString("TODAY_DOT"));			//오늘 날짜
					SD.setOneMonthAgo(json.getString("oneMonthAgo"));
					break;
				}

				// Sent for every branch that did not throw; arg1 tells the handler which branch
				// ran.
				mHandler.sendMessage(mHandler.obtainMessage(0, mViewId, 0));
			} catch (Exception e) {
				Log.e("Exception", e.toString());
				// Message 1 only dismisses the progress dialog, since the handler acts on what 0
				// alone.
				mHandler.sendEmptyMessage(1);
			}
		}
	}




	/**
	 * Handler Class
	 */
	private Handler mHandler = new Handler() {
		// The Handler is created with the activity on the main thread, so this runs there and may
		// touch the views the worker must not update.
		@Override
		public void handleMessage(Message msg) {
			// Dismissed for every message, so a failed worker still unblocks the screen.
			mProgress.dismiss();
			try {
				if(msg.what==0){
					switch (msg.arg1) {
					case R.id.btn_insert_confirm:
						// RESULT is the raw response text; a non-numeric value throws here and
						// reaches the catch below, which only logs it, so no dialog appears.
						if (Integer.parseInt(RESULT) > 0) { // 정상적으로 실행된 경우
							new AlertDialog.Builder(MessageSenderView.this).setMessage("메세지 발송을 완료 했습니다.").setPositiveButton("확인", null).show();
							((CustomEditText) findViewById(R.id.edt_contents)).setText("");
							// A fresh empty adapter clears the selected recipients; the
							// selected-list click listener reads the field, so it then uses this
							// new adapter.
							adapter2 = new IconTextListAdapter(MessageSenderView.this, R.layout.manager_search_popup);
							((ListView)findViewById(R.id.selected_user_listview)).setAdapter(adapter2);
							adapter2.notifyDataSetChanged();
						}else{
							new AlertDialog.Builder(MessageSenderView.this).setMessage("메세지 발송에 실패 하였습니다.\n잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
						}
						break;
					case R.id.btn_send_target_user_search:
						//수신자 검색
						for(int i=0;i<MSVO_AL.size();i++){
							MSVO_AL_SEARCH.add(new ManagerSearchVO(
									MSVO_AL.get(i).getCODE()
									,MSVO_AL.get(i).getMANAGERNAME() 
									,MSVO_AL.get(i).getDEPTNAME() 
									,MSVO_AL.get(i).getDEPTCODE()));

							// Row data order is id, name, STEXT, ORGEH, matching the reply row
							// built in onCreate.
							adapter.addItem(new IconTextItem(MSVO_AL.get(i).getCODE(),MSVO_AL.get(i).getMANAGERNAME(),MSVO_AL.get(i).getDEPTCODE(),MSVO_AL.get(i).getDEPTNAME()) );
						}

						((ListView)findViewById(R.id.user_listview)).setAdapter(adapter);
						((ListView)findViewById(R.id.user_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {


								// The tapped row is appended before the duplicate check runs.
								adapter2.addItem(new IconTextItem(
										((IconTextItem)adapter.getItem(arg2)).getData(0),
										((IconTextItem)adapter.getItem(arg2)).getData(1),
										((IconTextItem)adapter.getItem(arg2)).getData(2),
										((IconTextItem)adapter.getItem(arg2)).getData(3)) );

								int ii = 0;
								// Counts rows with the tapped id. For selected [A, B] and a tap on
								// A, the list becomes [A, B, A]; the count reaches 2 at index 2,
								// the alert shows and that new row is removed, leaving [A, B].
								for(int i=0;i<adapter2.getCount();i++){
									if(((IconTextItem)adapter.getItem(arg2)).getData(0).equals(((IconTextItem)adapter2.getItem(i)).getData(0)) ){
										ii++;
									}
									if(ii==2){
										new AlertDialog.Builder(MessageSenderView.this).setMessage("동일한 사용자는 선택하실 수 없습니다.").setPositiveButton("확인", null).show();
										adapter2.removeItem(i);
									}
								}
								((ListView)findViewById(R.id.selected_user_listview)).setAdapter(adapter2);
							}
						});




						//수신자 검색 후 삭제할 하나를 선택하시면....
						((ListView)findViewById(R.id.selected_user_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(
									AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {
								// Kept in the static position field so the confirm callback
								// removes the row that was tapped.
								position = arg2;
								AlertDialog.Builder aDialog = new AlertDialog.Builder(MessageSenderView.this); 
								aDialog.setTitle("해당 사용자를 삭제 하시겠습니까?");
								aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										adapter2.removeItem(position);
										((ListView)findViewById(R.id.selected_user_listview)).setAdapter(adapter2);
										adapter2.notifyDataSetChanged();
									} 
								});
								aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								});           
								AlertDialog ad = aDialog.create();
								ad.show();

							}
						});
						// After the first recipient search, the date that onResume left for it.
						if(FunctionClass.isNullOrBlank( ((TextView)findViewById( R.id.txt_send_date_set )).getText().toString().trim() )) {
							viewId = 9999;
							getSearchStart();
						}
						break;

					default: //최초 접속
						// TODAY is yyyyMMdd, so its first six characters are yyyyMM.
						yyyymm = SD.getTODAY().substring(0, 6);
						insert_date = SD.getTODAY();
						((TextView)findViewById( R.id.txt_send_date_set )).setText(SD.getTODAY_DOT());
						break;
					}
				}
			} catch (Exception e) {
				Log.e("Handler Exception", e.toString());
			}
		}
	};

}
