/*
 * Lets the user add a competitor entry for the current customer, or edit one passed in through the
 * intent, and sends it to a web service. onCreate reads the GUBUN flag and, in edit mode, prefills
 * the fields. The confirm button runs checkRegInfo, which copies the trimmed field texts into the
 * RIVAL_* fields, and then getSearchStart shows a progress dialog and starts ThreadProcess. The
 * worker posts a one-item JSON list, stores the raw reply in RESULT and signals mHandler, which
 * reads RESULT on the UI thread and on success returns RESULT_OK to the caller. The static viewId
 * selects the branch in both the worker and the handler.
 */
package kr.co.sybero.sfe.common.pop;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.info.InfoCstmrSearchDetail;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 경쟁사현황을 등록/수정하는 팝업 클래스
 */
public class InfoRivalRegPopup extends Activity implements View.OnClickListener{
	
	/**
	 * Reply parsed by mHandler; its key count goes to resultCount, so an empty object {} is
	 * treated as a failed connection.
	 */
	private JSONObject jsonReturn = new JSONObject();
	private int resultCount;
	private String RESULT;
	/**
	 * Slot 0 holds RESULT1, where 1 means success, and slot 1 holds RESULT2, which is appended to
	 * the failure message.
	 */
	private String[] arResult = {"", ""};
	private String strErr = "";
	private ProgressDialog mProgress;				// 다이얼로그
	private ThreadProcess mThread;					// 쓰레드
	/**
	 * Static, so it is shared by every instance; onClick sets it before the worker starts, and
	 * both ThreadProcess and mHandler act only when it equals btn_insert_confirm.
	 */
	public static int viewId;
	/**
	 * True for a new entry and false for an edit; it chooses the title, the SEQ check, the insert
	 * or update URL and whether SEQ is sent.
	 */
	private boolean btnGubunFlag=true;				// 버튼구분
	private String USERID;
	public static final int DATE_DIALOG_ID = 0;
	private int DATE_DIALOG_DIV = 0;

	// 경쟁사현황 정보
	private String RIVAL_COMPANY;		// 경쟁사
	private String RIVAL_PROD_INFO;		// 경쟁제품
	private String RIVAL_MEMO;			// 비고
	/**
	 * Row number of the entry being edited, read from the SEQ extra; it stays 0 when adding or
	 * when the extra is absent, and checkRegInfo rejects 0 in edit mode.
	 */
	private int SEQ;					// 순번정보
	
	/** 핸들러 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// getSearchStart showed this dialog, so it is closed before any alert whatever the
			// outcome.
			mProgress.dismiss();
			if (msg.what == 0) {
				try {
					switch(viewId){
						case R.id.btn_insert_confirm:		// 경쟁사현황 등록
							// RESULT is the raw reply from the worker thread. Text that is not
							// JSON, or lacks a numeric RESULT1, throws and is reported below.
							jsonReturn = new JSONObject(RESULT);
							resultCount = jsonReturn.length();
							Log.e("jsonReturn",jsonReturn.toString());
							arResult[0] = jsonReturn.optString("RESULT1");
							arResult[1] = jsonReturn.optString("RESULT2");
							// Example: a reply of {} has zero keys, so the connection-failure
							// alert is shown and -10 is stored as the status.
							if(resultCount == 0) {
								strErr = "등록 웹서비스 연결 실패";
								arResult[0] = "-10";
								new AlertDialog.Builder(InfoRivalRegPopup.this).setMessage(strErr).setPositiveButton("확인", null).show();
								break;
							}else if (resultCount > 0 ){
								Log.e("arResult[0]", arResult[0]);
								Log.e("arResult[1]", arResult[1]);
								// Example: {"RESULT1":"1"} parses to 1 and shows the success
								// dialog, while {"RESULT1":"0","RESULT2":"message text"} shows the
								// failure line followed by message text.
								if(Integer.parseInt(arResult[0])==1) {							// 등록에 성공한 경우
									new AlertDialog.Builder(InfoRivalRegPopup.this).setMessage("경쟁사현황 등록에 성공했습니다.").setPositiveButton("확인", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											Intent intent = new Intent();
											// The caller learns of the change only through
											// RESULT_OK, which is sent when the user confirms the
											// success dialog.
											setResult(RESULT_OK, intent);
											finish();
										}
									}).show();
								}else {
									new AlertDialog.Builder(InfoRivalRegPopup.this).setMessage("경쟁사현황 등록에 실패했습니다.\n"+arResult[1]).setPositiveButton("확인", null).show();
								}
							}
							break;
					}	// switch
				} catch (Exception e) {
					Log.e("Exception", e.toString());
					new AlertDialog.Builder(InfoRivalRegPopup.this).setMessage("경쟁사현황 등록 결과를 확인할 수 없습니다.").setPositiveButton("확인", null).show();
				}
			} else {
				new AlertDialog.Builder(InfoRivalRegPopup.this).setMessage("경쟁사현황 등록 요청에 실패했습니다.").setPositiveButton("확인", null).show();
			}
		}
	};

	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.info_rival_reg_view);
		
		try {
			// 다이얼로그 설정.
			mProgress = new ProgressDialog(this);
			
			// 해당 Activity 인텐트 및 버튼 Flag
			getIntent();		// 인텐트를 설정
			// A missing GUBUN extra defaults to true, so such an intent opens in add mode.
			btnGubunFlag = getIntent().getBooleanExtra("GUBUN", true);
			// getExtras() returns null for an intent without extras; the resulting exception is
			// only logged and skips the listener setup below, so USERID must be supplied.
			USERID = getIntent().getExtras().getString("USERID");
			
			// Title 설정
			if(btnGubunFlag) {
				((TextView)findViewById(R.id.tv_title)).setText("경쟁사현황 등록");
			}else {
				((TextView)findViewById(R.id.tv_title)).setText("경쟁사현황 수정");
				// 경쟁사현황 정보
				RIVAL_COMPANY = getIntent().getExtras().getString("RIVAL_COMPANY");
				RIVAL_PROD_INFO = getIntent().getExtras().getString("RIVAL_PROD_INFO");
				RIVAL_MEMO = getIntent().getExtras().getString("RIVAL_MEMO");
				// getInt returns 0 when SEQ is absent, and that value later fails the edit-mode
				// check.
				SEQ = getIntent().getExtras().getInt("SEQ");	// 순번 셋팅
				
				((EditText)findViewById(R.id.edt_RIVAL_COMPANY)).setText(RIVAL_COMPANY);
				((EditText)findViewById(R.id.edt_RIVAL_PROD_INFO)).setText(RIVAL_PROD_INFO);
				((EditText)findViewById(R.id.edt_RIVAL_MEMO)).setText(RIVAL_MEMO);
			}
			
			// Back버튼
			((ImageButton)findViewById(R.id.btn_back)).setOnClickListener(this);
			
			// 등록버튼
			((Button)findViewById(R.id.btn_insert_confirm)).setOnClickListener(this);
			
			
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}

	}

	/******************************* 처리 함수 ****************************************/
	
	/**
	 * 경쟁사현황 등록/수정 요청
	 */
	public void getSearchStart() {
		// 키패드를 숨긴다
		FunctionClass.doHideKeyBoard(InfoRivalRegPopup.this);
		
		// With no network the request stops after a toast, and no dialog or thread is started.
		if(!FunctionClass.getNetworkState(this)) {
			Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
			return;
		}else {
			// 메시지
			mProgress.setMessage("잠시만 기다려주세요....");
			// back key 혹은 search key로 종료를 막는다.
	    	mProgress.setCancelable(false);
	    	// cancel 버튼 추가
	    	mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					// Cancelling makes the dialog dismissable and clears mThread, so a later
					// thread finds no predecessor to interrupt; the request already sent still
					// completes and reaches mHandler.
					mProgress.setCancelable(true);
					if(mThread != null) {
						mThread = null;
					}
				}
			});
	    	// 출력하기
			mProgress.show();
			// 스레드설정
			mThread = new ThreadProcess();
			// mThread is assigned before start, but ThreadProcess already captured the previous
			// value as mPrev while it was being constructed.
			mThread.start();
			return;
		}

	}
	
	
	
	
    /** 쓰레드 */
    private class ThreadProcess extends Thread {
    	
    	private JSONObject json;
    	private Boolean EX_GUBUN_FLAG = true;
    	private JSONArray mJsonarr;
    	
    	/**
    	 * Rebuilt on each run; regItemList ends up holding exactly one regItem.
    	 */
    	JSONObject regItem;
    	JSONArray regItemList;
    			
        /**
         * Initialised during construction, before getSearchStart assigns the new thread to
         * mThread, so it refers to the thread of the previous request, if there is one.
         */
        private final Thread mPrev = mThread;
        public void run() {
            try {
            	// A still-running earlier request is interrupted before this one proceeds.
            	if(mPrev != null) {
            		if(mPrev.isAlive()) {
            			mPrev.interrupt(); 
            		}
            	}
            	
            	switch (viewId) {
            		case R.id.btn_insert_confirm:		// 경쟁사현황정보 등록
            			
            			json = new JSONObject(); 
						regItemList = new JSONArray();
            			
            			// Add and edit send the same fields, except SEQ, which only the update
            			// request carries.
            			if(btnGubunFlag){
            				// 등록 항목 구성
    						for(int i=0;i<1;i++){
    							// The loop body runs once. CSTMRID comes from the static field of
    							// InfoCstmrSearchDetail, and a non-numeric value makes parseInt
    							// throw, which ends in message 1.
    							regItem = new JSONObject();
    							// CSTMRID
    							regItem.put("CSTMRID", Integer.parseInt(InfoCstmrSearchDetail.CSTMRID));
    							
    							// RIVAL_PROD_INFO
    							regItem.put("RIVAL_PROD_INFO", RIVAL_PROD_INFO);
    							
    							// RIVAL_COMPANY
    							regItem.put("RIVAL_COMPANY", RIVAL_COMPANY);
    							
    							// RIVAL_MEMO
    							regItem.put("RIVAL_MEMO", RIVAL_MEMO);
        						
        						// USERID
        						regItem.put("USERID", USERID);
        						
    							regItemList.put(regItem);
    						}
    						
    						json.put("infoSelectProdRivalList", regItemList);
    						Log.e("InfoProdRivalInserteList", regItemList.toString());
    						Log.e("json.getString()", json.toString());
    						
            				// Blocks this worker until the reply arrives; RESULT is set before the
            				// signal, so mHandler reads this reply.
            				RESULT=JsonClient.sendHttpPost(WebServiceUrl.InfoCstmrInsertProdRival, json);
            				mHandler.sendEmptyMessage(0);
            			}else {
            				// 수정 항목 구성
    						for(int i=0;i<1;i++){
    							regItem = new JSONObject();
    							// CSTMRID
    							regItem.put("CSTMRID", Integer.parseInt(InfoCstmrSearchDetail.CSTMRID));
    							
    							// SEQ
    							regItem.put("SEQ", SEQ);
    							
    							// RIVAL_PROD_INFO
    							regItem.put("RIVAL_PROD_INFO", RIVAL_PROD_INFO);
    							
    							// RIVAL_COMPANY
    							regItem.put("RIVAL_COMPANY", RIVAL_COMPANY);
    							
    							// RIVAL_MEMO
    							regItem.put("RIVAL_MEMO", RIVAL_MEMO);
        						
        						// USERID
        						regItem.put("USERID", USERID);
        						
    							regItemList.put(regItem);
    						}
    						
    						json.put("infoSelectProdRivalList", regItemList);
    						Log.e("InfoProdRivalUpdateList", regItemList.toString());
    						Log.e("json.getString()", json.toString());
            				// Same contract as the insert call: the reply text goes to RESULT,
            				// then message 0 is sent.
            				RESULT=JsonClient.sendHttpPost(WebServiceUrl.InfoCstmrUpdateProdRival, json);
            				mHandler.sendEmptyMessage(0);
            			}
            			
            			
            			
            			break;
            	}	
            	
            } catch (Exception e) {
            	Log.e("Exception", e.toString());
				// Failure before or during the request dismisses the dialog and shows an
				// alert.
				mHandler.sendEmptyMessage(1);
            } 
        } 
    } 
    
    @Override
    protected void onStop() {
    	super.onStop();
		// onStop and onPause only drop the reference; a request in flight keeps running and still
		// reports to mHandler.
		if (mThread != null) {
			mThread = null;
		}
    }
    
    @Override
	protected void onPause() {
		super.onPause();
		if (mThread != null) {
			mThread = null;
		}
	}
   
    // 경쟁사현황정보 등록항목체크
    private Boolean checkRegInfo() {
    	
    	// Checks the customer, competitor, product, memo, SEQ (edit only) and USERID in that
    	// order, shows a toast for the first missing item and returns false. The trimmed texts it
    	// reads become the values ThreadProcess sends, so it must run before getSearchStart.
    	try {
        	
        	// 고객정보체크
        	if(FunctionClass.isNullOrBlank(InfoCstmrSearchDetail.CSTMRID)){
    			Toast.makeText(InfoRivalRegPopup.this, "[정보체크] 고객정보가 없습니다.", Toast.LENGTH_SHORT).show();
    			return false;
        	}
        	
        	// 경쟁사체크
        	RIVAL_COMPANY = ((EditText)findViewById(R.id.edt_RIVAL_COMPANY)).getText().toString().trim();
            // Because the text is trimmed first, a field holding only spaces counts as blank.
            if(FunctionClass.isNullOrBlank(RIVAL_COMPANY)){
            	Toast.makeText(InfoRivalRegPopup.this, "[정보체크] 경쟁사를 입력해주십시오.", Toast.LENGTH_SHORT).show();
            	return false;
        	}
            
            // 경쟁사제품체크
            RIVAL_PROD_INFO = ((EditText)findViewById(R.id.edt_RIVAL_PROD_INFO)).getText().toString().trim();
            if(FunctionClass.isNullOrBlank(RIVAL_PROD_INFO)){
            	Toast.makeText(InfoRivalRegPopup.this, "[정보체크] 경쟁제품을 입력해주십시오.", Toast.LENGTH_SHORT).show();
            	return false;
        	}
        	
            // 비고체크
            RIVAL_MEMO = ((EditText)findViewById(R.id.edt_RIVAL_MEMO)).getText().toString().trim();
            if(FunctionClass.isNullOrBlank(RIVAL_MEMO)){
            	Toast.makeText(InfoRivalRegPopup.this, "[정보체크] 비고를 입력해주십시오.", Toast.LENGTH_SHORT).show();
            	return false;
        	}
            
            
            // 수정시 순번정보체크
            if(!btnGubunFlag){
            	if(SEQ==0||FunctionClass.isNullOrBlank(String.valueOf(SEQ))){
            		Toast.makeText(InfoRivalRegPopup.this, "[정보체크] 순번 정보가 없습니다.", Toast.LENGTH_SHORT).show();
            		return false;
            	}
            }
            
            
            if(FunctionClass.isNullOrBlank(USERID)) {
            	Toast.makeText(InfoRivalRegPopup.this, "[정보체크] 담당자정보가 없습니다.", Toast.LENGTH_SHORT).show();
            	return false;
            }
            
        }catch(Exception ex){
        	// Any unexpected exception, such as a missing view, is shown in a toast and blocks the
        	// request.
        	Toast.makeText(InfoRivalRegPopup.this, "[정보체크] 정보체크 오류 : "+ex.toString(), Toast.LENGTH_SHORT).show();
        	return false;
        }
    	
        return true;
        
    }

    /** 디바이스 키버튼에 따른 처리 설정 */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	switch(keyCode){
    		case KeyEvent.KEYCODE_BACK:
        		// Only the first press finishes the activity; auto-repeated events are ignored,
        		// and the event is still passed to the superclass.
        		if(event.getRepeatCount()==0){
        			finish();
        		}
        		break;
    	}
    	return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onClick(View v) {
		// Stored in the static viewId before the switch, so the worker and the handler know which
		// button started the request.
		viewId = v.getId();
		switch(viewId){
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_insert_confirm: 			// 등록버튼 클릭시
				// 경쟁사현황 등록 체크
				if(checkRegInfo()) {
					viewId = R.id.btn_insert_confirm;
	            	getSearchStart();
				}
				break;
		}
		
	}
    
}
