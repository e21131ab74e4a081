/*
 * Shows a popup that registers a new education record for the current customer or edits an
 * existing one; the boolean extra GUBUN chooses the mode, and edit mode fills the fields from
 * intent extras. A confirm click runs checkRegInfo, which copies the screen values into fields,
 * then getSearchStart shows a progress dialog and starts ThreadProcess. That thread posts a
 * one-item JSON array to the insert or update URL, stores the reply in RESULT and messages
 * mHandler with 0, or with 1 on an exception. The handler reads RESULT1 and RESULT2 from the reply
 * and, on success, returns RESULT_OK to the caller. The static viewId, set on every click, tells
 * the handler, the thread and the date listener which button started the work.
 */
package kr.co.sybero.sfe.common.pop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.info.InfoCstmrSearchDetail;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoEduRegPopup extends Activity implements View.OnClickListener{
	private ProgressDialog mProgress;
	private ThreadProcess mThread;
	/**
	 * Stays 0 until the school search popup returns a school; in register mode checkRegInfo treats
	 * 0 as no school chosen.
	 */
	private int SCHLID;			//학교아이디
	private String SCHL_NAME;	//학교명
	private String SCHL_GBN;	//학교구분
	private String SCHL_MAJOR;	//전공
	private String SCHL_STR_DATE;//입학일
	private String SCHL_END_DATE;//졸업일
	
	private String USERID;		//담당자 아이디
	/**
	 * Read only in edit mode, where it keys the update; checkRegInfo rejects 0.
	 */
	private int SEQ;			//수정버튼으로 넘어왔을때
	
	/**
	 * Static, so it is shared by every instance of this popup, and it is overwritten by each click
	 * before the click is dispatched.
	 */
	public static int viewId;

	private JSONObject jsonReturn = new JSONObject();
	private int resultCount;
	/**
	 * Written by ThreadProcess before it sends message 0, and parsed by mHandler after that
	 * message arrives.
	 */
	private String RESULT;
	private String[] arResult = new String[]{"", ""};
	private String strErr = "";
	public static final int DATE_DIALOG_ID = 0;
	private int DATE_DIALOG_DIV = 0;
	/**
	 * True means register and false means edit; it defaults to true when the GUBUN extra is
	 * absent.
	 */
	private boolean btnGubunFlag = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edu_info_reg_view);
		
		try{

			this.mProgress = new ProgressDialog(this);			//프로그래스 다이알로그 생성
			btnGubunFlag = getIntent().getBooleanExtra("GUBUN",true);
			
			// If the intent has no extras this throws, the catch below logs it, and none of the
			// click listeners further down get attached.
			USERID = getIntent().getExtras().getString("USERID");
			
			if(btnGubunFlag){ //NEW
				((TextView) findViewById(R.id.tv_title)).setText("학력정보 등록"); 
			}else { //수정눌러 들어왔을때
				((TextView) findViewById(R.id.tv_title)).setText("학력정보 수정"); 

				// Edit mode never reads SCHLID or SCHL_GBN, because the update payload identifies
				// the record by SEQ.
				SCHL_NAME		= getIntent().getExtras().getString("SCHL_NAME"); 	//(수정않됨)학교명
				SCHL_MAJOR		= getIntent().getExtras().getString("SCHL_MAJOR");	//전공
				SCHL_STR_DATE	= getIntent().getExtras().getString("SCHL_STR_DATE");//입학일
				SCHL_END_DATE	= getIntent().getExtras().getString("SCHL_END_DATE");//졸업일
				SEQ				= getIntent().getExtras().getInt("SEQ");			 //SEQ-PK
				
				((TextView)findViewById(R.id.tv_SCHL_NAME)).setText(SCHL_NAME);
				((EditText) findViewById(R.id.edt_SCHL_MAJOR)).setText(SCHL_MAJOR);
				((Button) findViewById(R.id.btn_SCHL_STR_DATE)).setText(SCHL_STR_DATE);
				((Button) findViewById(R.id.btn_SCHL_END_DATE)).setText(SCHL_END_DATE);
				
			}
			
			((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);
			((Button) findViewById(R.id.btn_insert_confirm)).setOnClickListener(this);
			((Button) findViewById(R.id.btn_SCHL_search)).setOnClickListener(this);
			((Button) findViewById(R.id.btn_SCHL_STR_DATE)).setOnClickListener(this);
			((Button) findViewById(R.id.btn_SCHL_END_DATE)).setOnClickListener(this);

			
			
		}catch(Exception e){
			Log.e("Exception", e.toString());
		}
	}
	//웹서비스 호출하는 명령 set
	public void getSearchStart(){
		FunctionClass.doHideKeyBoard(this);
		if(!FunctionClass.getNetworkState(this)){
			Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		}else{
			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);
			// The cancel button only makes the dialog cancelable and drops the mThread reference;
			// mHandler still dismisses the dialog when the thread reports.
			mProgress.setButton("취소", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					mProgress.setCancelable(true);
					if(mThread != null){
						mThread = null;
					}
				}
			});
			mProgress.show();
			// The new thread captures the current mThread as mPrev while it is being constructed,
			// before this assignment, so it can interrupt a run that is still alive.
			mThread = new ThreadProcess();
			mThread.start();
		}
	}
	
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg){

			// Dismissed first, so both the result path and the exception path close the progress
			// dialog.
			mProgress.dismiss();
			
			// what 1 is sent when the thread throws; then a failure message is shown.
			if(msg.what == 0){
				try{
					switch(viewId){
						case R.id.btn_insert_confirm://등록 OR 수정
							// A reply that is not valid JSON throws here; the catch below only
							// logs it, and no dialog is shown.
							jsonReturn = new JSONObject(RESULT);		//전달받은 json정보 jsonReturn 담기
							
							resultCount = jsonReturn.length();
							arResult[0] = jsonReturn.optString("RESULT1");     //결과
							arResult[1] = jsonReturn.optString("RESULT2");     //메세지

							// Example: {"RESULT1":"1"} reaches the success branch,
							// {"RESULT1":"0","RESULT2":"dup"} shows the failure text followed by
							// "dup", and {} shows the connection error. A non-numeric RESULT1
							// makes parseInt throw, and that exception is only logged.
							if(resultCount == 0 || FunctionClass.isNullOrBlank(arResult[0])){ //(POINT)json이 아닌데이타...
								strErr = "등록 웹서비스 연결 실패" ;
								arResult[0] = "-10";
								new AlertDialog.Builder(InfoEduRegPopup.this)
								.setMessage(strErr)                                   
								.setPositiveButton("확인", null)                                        
								.show();
							}else if(Integer.parseInt(arResult[0]) == 1){ //(POINT)성공
								new AlertDialog.Builder(InfoEduRegPopup.this)
									.setMessage("학력정보 등록에 성공했습니다.")
									.setPositiveButton("확인", new DialogInterface.OnClickListener(){
											public void onClick(DialogInterface dialog, int which){
												Intent intent = new Intent();
												// RESULT_OK tells the caller that the record was
												// saved.
												setResult(RESULT_OK, intent);
												finish();
											}
									})
									.show();
								
							}else{ //(POINT)실패
								new AlertDialog.Builder(InfoEduRegPopup.this)
								.setMessage("학력정보 등록에 실패했습니다.\n"+arResult[1])                                   
								.setPositiveButton("확인", null)                                        
								.show();
							}
							
							break;
					}
				}catch(Exception e){
					Log.e("Exception", e.toString());
				}
			}else if(msg.what == 1){
				new AlertDialog.Builder(InfoEduRegPopup.this)
				.setMessage("학력정보 등록에 실패했습니다.")
				.setPositiveButton("확인", null)
				.show();
			}

		}
	};

	private class ThreadProcess extends Thread{
		private JSONObject json; 
		private JSONArray mJsonarr;

		JSONObject regItem;
		JSONArray regItemList;
		private Boolean EX_GUBUN_FLAG = true;

		/**
		 * Initialized on the thread that calls new, which is getSearchStart on the activity's
		 * thread.
		 */
		private final Thread mPrev = mThread;
		public void run(){
			try {

				if(mPrev != null && mPrev.isAlive()){
					mPrev.interrupt();
				}
				
				switch(viewId){
				//등록 , 수정
					case R.id.btn_insert_confirm:
						json = new JSONObject();
						regItemList = new JSONArray();
						
						if(btnGubunFlag){//등록이면
							// The loop runs once, so the posted array always holds exactly one
							// record.
							for (int i = 0; i < 1; i++) {
								regItem = new JSONObject();

								// The customer id comes from a static field of
								// InfoCstmrSearchDetail; checkRegInfo ensures it is not blank, and
								// a non-numeric value throws here, which ends in message 1.
								regItem.put("CSTMRID", Integer.parseInt(InfoCstmrSearchDetail.CSTMRID)); //고객아이디-PK
								regItem.put("SCHLID", SCHLID);												 //학교아이디-PK
								regItem.put("SCHL_GBN", SCHL_GBN);
								regItem.put("SCHL_MAJOR", SCHL_MAJOR);											//전공
								regItem.put("SCHL_STR_DATE", SCHL_STR_DATE);									//입학
								regItem.put("SCHL_END_DATE", SCHL_END_DATE);									//졸업
								regItem.put("USERID", USERID);													    

								regItemList.put(regItem); //배열로 담는다
							}

							json.put("infoSelectEdubkgrList", regItemList);
							RESULT = JsonClient.sendHttpPost(WebServiceUrl.InfoCstmrInsertEdu, json);//등록 웹서비스 URL
							mHandler.sendEmptyMessage(0);

						}else{//수정이면
							// The update record differs from the insert record: it carries SEQ
							// instead of SCHLID and SCHL_GBN, so the school itself is never
							// changed.
							for (int i = 0; i < 1; i++) {
								regItem = new JSONObject();

								regItem.put("CSTMRID", Integer.parseInt(InfoCstmrSearchDetail.CSTMRID)); //고객아이디-PK
								regItem.put("SEQ", SEQ);														 //순번-PK
								regItem.put("SCHL_MAJOR", SCHL_MAJOR);											 //전공
								regItem.put("SCHL_STR_DATE", SCHL_STR_DATE);									 //입학
								regItem.put("SCHL_END_DATE", SCHL_END_DATE);									 //졸업
								regItem.put("USERID", USERID);													    
								
								regItemList.put(regItem); 
							}

							json.put("infoSelectEdubkgrList", regItemList);
							RESULT = JsonClient.sendHttpPost(WebServiceUrl.InfoCstmrUpdateEdu, json);//수정 웹서비스 URL
							mHandler.sendEmptyMessage(0);
						}
						
						break;

				}			


			}catch(Exception e){
				Log.e("Exception", e.toString());
				// Any failure while building the JSON or posting it reports what=1, which shows
				// the generic failure dialog.
				mHandler.sendEmptyMessage(1);
			}
		}
	}
	
	
	
	
	// 학교 검색 팝업의 결과값을 받는다.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
			// Request code 0 matches the startActivityForResult call in onClick for the school
			// search.
			case 0:                 //학교명 LOOK-UP
				if(resultCode == RESULT_OK){
					// The id arrives as a string extra; a non-numeric value throws out of this
					// method.
					SCHLID 		= Integer.parseInt(data.getStringExtra("SCHLID"));
					SCHL_NAME 	= data.getStringExtra("SCHL_NAME");
					SCHL_GBN 	= data.getStringExtra("SCHL_GBN");
					
					((TextView) findViewById(R.id.tv_SCHL_NAME)).setText(SCHL_NAME);
				}
				break;
		}
	}
	
	// 종료시 처리 루틴
	protected void onStop(){
		super.onStop();
		
		// Only the reference is cleared; a thread that has already started keeps running and still
		// posts to mHandler.
		if(mThread != null) {mThread = null;}
	}
	
	protected void onPause(){
		super.onPause();
		
		if(mThread != null){mThread = null;}
		
	}
	
	
	
	
	
	/**
	 * Checks the inputs in order and stops at the first failure with a toast and false; along the
	 * way it stores the major and both dates in the fields that ThreadProcess sends.
	 */
	private Boolean checkRegInfo(){
		try{
			if (FunctionClass.isNullOrBlank(InfoCstmrSearchDetail.CSTMRID)){ 
    			Toast.makeText(this, "[정보체크] 고객정보가 없습니다.", Toast.LENGTH_SHORT).show(); 
    			return false; 
    		}
			
			SCHL_MAJOR		= ((EditText) findViewById(R.id.edt_SCHL_MAJOR)).getText().toString().trim();
			if(FunctionClass.isNullOrBlank(SCHL_MAJOR)){	
    			Toast.makeText(this, "[정보체크] 전공을 입력해 주십시오.", Toast.LENGTH_SHORT).show();
    			return false;
    		}
			
			// The button text is whatever onDateSet wrote, in the form year.MM.dd, or the initial
			// label when no date was picked.
			SCHL_STR_DATE	= FunctionClass.getDeleteDot(((Button) findViewById(R.id.btn_SCHL_STR_DATE)).getText().toString().trim());	
			SCHL_END_DATE	= FunctionClass.getDeleteDot(((Button) findViewById(R.id.btn_SCHL_END_DATE)).getText().toString().trim());	
			
			// 날짜를 선택하지 않았으면 빈 값으로 보낸다
			if(FunctionClass.isNullOrBlank(SCHL_STR_DATE) || SCHL_STR_DATE.equals("날짜 선택") )SCHL_STR_DATE="";
			if(FunctionClass.isNullOrBlank(SCHL_END_DATE) || SCHL_END_DATE.equals("날짜 선택") )SCHL_END_DATE="";
			
			if(btnGubunFlag){ //등록
				// String.valueOf of an int is never blank, so only the 0 test decides this branch;
				// the same holds for SEQ below.
				if(SCHLID == 0 || FunctionClass.isNullOrBlank(String.valueOf(SCHLID))){
					Toast.makeText(this, "[정보체크] 학교를 선택해 주십시오.", Toast.LENGTH_SHORT).show(); 
				return false;
				}
			}else{	//수정
				if(SEQ == 0 || FunctionClass.isNullOrBlank(String.valueOf(SEQ))){ 
					Toast.makeText(this, "[정보체크] 순번 정보가 없습니다.", Toast.LENGTH_SHORT).show();
				return false;
				}
			}

			if(FunctionClass.isNullOrBlank(USERID)){  
    			Toast.makeText(this, "[정보체크] 담당자정보가 없습니다.", Toast.LENGTH_SHORT).show(); 
    			return false;
    		}  

		}catch(Exception ex){
			Toast.makeText(this, "[정보체크] 정보체크 오류 : " + ex.toString(), Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	//on뒤로가기
	public boolean onKeyDown(int keyCode, KeyEvent event){
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK: //뒤로가기 버튼이면
				// Only the first press finishes the activity, not auto-repeat events; the key is
				// still passed on to the superclass.
				if(event.getRepeatCount() == 0){
					finish();
				}
				break;
		}
		return super.onKeyDown(keyCode, event);
	}


	
	// ------------------------------//
     	//   입학일/졸업일  DatePickerDialog //
     	// -----------------------------//
     	@Override
     	protected Dialog onCreateDialog(int id) {
     		// With showDialog, Android calls this only the first time for a given id and then
     		// reuses the dialog, so both date buttons share one picker, which starts on today's
     		// date.
     		Dialog dialog = null;
     		Calendar c = Calendar.getInstance();

     		final int cyear = c.get(Calendar.YEAR);
     		final int cmonth = c.get(Calendar.MONTH);
     		final int cday = c.get(Calendar.DAY_OF_MONTH);

     		switch (id) {
     			case DATE_DIALOG_ID: // 입학일/졸업일 선택시
     				dialog = new DatePickerDialog(this, mDataSetListener, cyear, cmonth, cday);
     				break;
     		}
     		return dialog;
     	}
     	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {
     		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
     			String tmp, tmp2, date_selected;
     			// The picker's month starts at 0, so it is increased before padding: month index 2
     			// with day 5 gives "03" and "05".
     			if ((++monthOfYear) < 10) {
     				tmp = "0" + String.valueOf(monthOfYear);
     			} else {
     				tmp = String.valueOf(monthOfYear);
     			}

     			if (dayOfMonth < 10) {
     				tmp2 = "0" + String.valueOf(dayOfMonth);
     			} else {
     				tmp2 = String.valueOf(dayOfMonth);
     			}

     			date_selected = String.valueOf(year) + "." + tmp + "." + tmp2;

     			// viewId still holds the date button that opened the picker, which decides which
     			// label receives the text.
     			switch (viewId) {
     				case R.id.btn_SCHL_STR_DATE:														
     					((Button) findViewById(R.id.btn_SCHL_STR_DATE)).setText(date_selected);break;
     					
     				case R.id.btn_SCHL_END_DATE:														
     					((Button) findViewById(R.id.btn_SCHL_END_DATE)).setText(date_selected);break;
     			}
     		}
     	};

     	@Override
     	public void onClick(View v) {
     		// Set before the switch, because the handler, the worker thread and the date listener
     		// read it later.
     		viewId = v.getId();

     		switch (viewId) {
	     		case R.id.btn_back : //상세보기로 이동
	    	 		    finish();
	    		 	break;
     			case R.id.btn_insert_confirm:
     				FunctionClass.doHideKeyBoard(this);
			        if(checkRegInfo()){
			     			viewId = R.id.btn_insert_confirm;
			    			getSearchStart();
			        }
     				break;
     				
     			case R.id.btn_SCHL_search :
     				// A school can be chosen only when registering; edit mode shows a message that
     				// the school cannot be changed instead.
     				if(btnGubunFlag){
     				
	     		    	Intent intent = new Intent(this, SchoolSearchPopup.class);
	     		    	startActivityForResult(intent, 0);
	     		    	overridePendingTransition(R.anim.fade, R.anim.hold);  
     				}else{
     					new AlertDialog.Builder(this)
	    		        .setMessage("학교는 수정할 수 없습니다.")
	    		        .setPositiveButton("확인", null)
	    		        .show();
     				}
    		    	
     				break;
     				
     			case R.id.btn_SCHL_STR_DATE:
     				showDialog(DATE_DIALOG_ID);
     				break;
     				
     			case R.id.btn_SCHL_END_DATE:
     				showDialog(DATE_DIALOG_ID);
     				break;

     			default:
     				break;
     		}
     	}

}
