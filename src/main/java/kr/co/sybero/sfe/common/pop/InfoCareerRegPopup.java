/*
 * Shows a form for adding or editing one career-history record for the customer whose id is held
 * in InfoCstmrSearchDetail.CSTMRID, and posts it to a web service. onCreate chooses between insert
 * and edit from the GUBUN extra and, when editing, fills the fields from the extras. onClick
 * routes button presses and stores the last pressed button in the static viewId, which the date
 * listener, the worker thread and the handler all read. On confirm, checkRegInfo copies the
 * trimmed inputs into fields, then getSearchStart shows a progress dialog and starts
 * ThreadProcess. The thread stores the server reply in RESULT, and mHandler parses it on the main
 * thread and closes the screen with RESULT_OK on success.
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

/**
 * 이력정보 등록/수정 팝업
 * */
public class InfoCareerRegPopup extends Activity implements View.OnClickListener{
	public static final int DATE_DIALOG_ID = 0;
	private int DATE_DIALOG_DIV = 0;
	
	private ProgressDialog mProgress;	// 프로그레스 다이얼로그
	private ThreadProcess mThread;	// 백그라운드로 돌릴 쓰레드
	private JSONObject jsonReturn = new JSONObject();
	private String RESULT;
	/**
	 * Index 0 holds the server's success code and index 1 its failure reason.
	 */
	private String[] arResult = {"", ""};
	private int resultCount;
	private String strErr= "";
	
	public static int viewId;
	private String OFFICENAME;
	private String DUTY;
	private String MAINJOB;
	private String CAREER_STR_DATE;
	private String CAREER_END_DATE;
	private String USERID;
	/**
	 * True means a new record is inserted; false means an existing record, identified by SEQ, is
	 * updated.
	 */
	private boolean btnGubunFlag = true;	// 최초 등록버튼 여부
	private int SEQ; 		// 순번

	/** 핸들러 */
	private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
		// The progress dialog is dismissed for every message. Message 1, sent when the worker
		// thread throws, does nothing else, so the user sees no error text.
		mProgress.dismiss();
		if (msg.what == 0) {
		try {
			switch(viewId) {
			case R.id.btn_insert_confirm :
				// RESULT is written by the worker thread before it sends message 0, so it is
				// already set when this runs.
				jsonReturn = new JSONObject(RESULT);
				resultCount = jsonReturn.length();
				arResult[0] = jsonReturn.optString("RESULT1", ""); // 성공여부
				arResult[1] = jsonReturn.optString("RESULT2", ""); // 실패사유
				
				// An empty reply or a missing RESULT1 counts as a connection failure, and the code
				// is set to "-10". A RESULT1 that is not a number makes parseInt throw, which ends
				// in the generic failure dialog below.
				if (resultCount == 0 || arResult[0].length() == 0) {
					strErr = "등록 웹서비스 연결 실패";
					arResult[0] = "-10";
					new AlertDialog.Builder(InfoCareerRegPopup.this).setMessage(strErr).setPositiveButton("확인", null).show();
				} 
				else if(Integer.parseInt(arResult[0]) == 1) {
					new AlertDialog.Builder(InfoCareerRegPopup.this).setMessage("이력정보 등록에 성공했습니다.").setPositiveButton("확인",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// An empty Intent only signals RESULT_OK to the caller; no record
								// data is passed back.
								Intent intent = new Intent();
								
							    InfoCareerRegPopup.this.setResult(RESULT_OK, intent);
							    InfoCareerRegPopup.this.finish();
							}
						}
					).show();
				// 이력정보 등록 실패	
				} else {
					new AlertDialog.Builder(InfoCareerRegPopup.this).setMessage("이력정보 등록에 실패했습니다.\n" + arResult[1]).setPositiveButton("확인", null).show();
				}
				break;
			default:	
				break;
			}		
			
		} catch (Exception e) {
			Log.e("Exception", e.toString());
			new AlertDialog.Builder(InfoCareerRegPopup.this).setMessage("이력정보 등록에 실패했습니다.").setPositiveButton("확인", null).show();
		}
		}
        }
    };
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.career_info_reg_view);
        
        try {
        	mProgress = new ProgressDialog(this);
        	
        	// 전송 데이터 처리
        	btnGubunFlag = getIntent().getBooleanExtra("GUBUN", true);	// 최초 등록버튼 여부
        	// If the Intent has no extras, getExtras returns null and this line throws. The catch
        	// below only logs the error, so the remaining setup, including the click listeners, is
        	// skipped.
        	USERID = getIntent().getExtras().getString("USERID");

        	if(btnGubunFlag) {
        		((TextView)findViewById(R.id.tv_title)).setText("이력정보 등록");
        	} else {
        		((TextView)findViewById(R.id.tv_title)).setText("이력정보 수정");
        		
        		OFFICENAME = getIntent().getExtras().getString("OFFICENAME");
        		DUTY = getIntent().getExtras().getString("DUTY");
        		MAINJOB = getIntent().getExtras().getString("MAINJOB");
        		CAREER_STR_DATE = getIntent().getExtras().getString("CAREER_STR_DATE");
        		CAREER_END_DATE = getIntent().getExtras().getString("CAREER_END_DATE");
        		// A missing SEQ extra reads as 0, which checkRegInfo later rejects in edit mode.
        		SEQ = getIntent().getExtras().getInt("SEQ");
        		
        		((EditText)findViewById(R.id.edt_OFFICENAME)).setText(OFFICENAME);
        		((EditText)findViewById(R.id.edt_DUTY)).setText(DUTY);
        		((EditText)findViewById(R.id.edt_MAINJOB)).setText(MAINJOB);
        		((Button)findViewById(R.id.btn_CAREER_STR_DATE)).setText(CAREER_STR_DATE);
        		((Button)findViewById(R.id.btn_CAREER_END_DATE)).setText(CAREER_END_DATE);
        	}
        	
        	// 뒤로가기 버튼 
        	((ImageButton)findViewById(R.id.btn_back)).setOnClickListener(this);

        	// 이력정보 등록 버튼
        	((Button)findViewById(R.id.btn_insert_confirm)).setOnClickListener(this);
        	
        	// 날짜 선택 버튼
        	((Button)findViewById(R.id.btn_CAREER_STR_DATE)).setOnClickListener(this);
        	((Button)findViewById(R.id.btn_CAREER_END_DATE)).setOnClickListener(this);
        	
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}
		
	}

	/**
	 * 조회 쓰레드를 시작한다.
	 */
	public void getSearchStart() {
		// Hides the keyboard first so it does not stay over the progress dialog.
		FunctionClass.doHideKeyBoard(this);			// 키보드 감추기

		// 네트워크 상태 체크
		if(!FunctionClass.getNetworkState(this)) {
			Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		} else {
			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);
			// Cancel only clears the mThread field. A thread that is already running still sends
			// its reply, and the handler still shows the result.
			mProgress.setButton("취소",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mProgress.setCancelable(true);
						if (mThread != null) {
							mThread = null;
						}
					}
				}
			);
	
			mProgress.show();
			// The new ThreadProcess captures the current mThread as its previous thread before
			// this assignment replaces it.
			mThread = new ThreadProcess();
			mThread.start();
		}
	}

	protected void onStop() {
		super.onStop();
		if (mThread != null) {
			// Clears the reference only; it does not stop a thread that is running.
			mThread = null;
		}
	}

	protected void onPause() {
		super.onPause();
		if (mThread != null) {
			mThread = null;
		}
	}
	
	/** 등록 정보 체크 */
    private Boolean checkRegInfo(){
		try {
			//CSTMRID	-- 고객번호
			if(FunctionClass.isNullOrBlank(InfoCstmrSearchDetail.CSTMRID)) {
				Toast.makeText(this, "[정보체크] 고객정보가 없습니다.", Toast.LENGTH_SHORT).show();
				return false;
			}
			
			//OFFICENAME	-- 근무처
			OFFICENAME = ((EditText)findViewById(R.id.edt_OFFICENAME)).getText().toString().trim();
			if(FunctionClass.isNullOrBlank(OFFICENAME)) {
				Toast.makeText(this, "[정보체크] 근무처를 입력해 주십시오.", Toast.LENGTH_SHORT).show();
				return false;
			}
			
			//DUTY	-- 직책
			DUTY = ((EditText)findViewById(R.id.edt_DUTY)).getText().toString().trim();
			if(FunctionClass.isNullOrBlank(DUTY)) {
				Toast.makeText(this, "[정보체크] 직책을 입력해 주십시오.", Toast.LENGTH_SHORT).show();
				return false;
			}

			//MAINJOB	-- 업무
			MAINJOB = ((EditText)findViewById(R.id.edt_MAINJOB)).getText().toString().trim();
			if(FunctionClass.isNullOrBlank(MAINJOB)) {
				Toast.makeText(this, "[정보체크] 업무를 입력해 주십시오.", Toast.LENGTH_SHORT).show();
				return false;
			}

			//CAREER_STR_DATE	-- 시작일자
			CAREER_STR_DATE = FunctionClass.getDeleteDot(((Button)findViewById(R.id.btn_CAREER_STR_DATE)).getText().toString().trim());
			if(FunctionClass.isNullOrBlank(CAREER_STR_DATE) || CAREER_STR_DATE.equals("날짜 선택")) CAREER_STR_DATE = "";

			//CAREER_END_DATE	-- 종료일자
			CAREER_END_DATE = FunctionClass.getDeleteDot(((Button)findViewById(R.id.btn_CAREER_END_DATE)).getText().toString().trim());
			if(FunctionClass.isNullOrBlank(CAREER_END_DATE) || CAREER_END_DATE.equals("날짜 선택")) CAREER_END_DATE = "";
			
			//SEQ	-- 순번
			if(!btnGubunFlag) {
				// Only SEQ == 0 can fail here, so an edit without a valid sequence number is
				// blocked.
				if(SEQ == 0 || FunctionClass.isNullOrBlank(String.valueOf(SEQ))) {
					Toast.makeText(this, "[정보체크] 순번 정보가 없습니다.", Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			
			//USERID	-- 담당자정보
			if(FunctionClass.isNullOrBlank(USERID)) {
				Toast.makeText(this, "[정보체크] 담당자정보가 없습니다.", Toast.LENGTH_SHORT).show();
				return false;
			}
		} catch (Exception ex) {
			Toast.makeText(this, "[정보체크] 정보체크 오류 : " +  ex.toString(), Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return true;
    }
	
    
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Only the first back event finishes the screen; repeats from holding the key are
				// ignored. The event is still passed to super.
				if(event.getRepeatCount() == 0) {
					finish();
				}
				break;
			default:
				break;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	
	/**
	 * 달력 생성
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Returns null for any id other than DATE_DIALOG_ID.
		DatePickerDialog dialog = null;

		// Activity-managed dialogs are created once per id and then reused. The picker therefore
		// starts at the date it was first opened on, not at the date shown on the button.
		Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);
		
		switch(id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDataSetListener, cyear, cmonth, cday);
			break;
		}
		
		return dialog;
	}

	private DatePickerDialog.OnDateSetListener mDataSetListener = 
			new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// monthOfYear is zero-based, so 1 is added; single digits get a leading zero. For
			// example, month index 2 and day 5 become "03" and "05".
			String tmp = ((monthOfYear+1) < 10)?"0" + String.valueOf(monthOfYear+1) : String.valueOf(monthOfYear+1);
			String tmp2 = (dayOfMonth < 10)?"0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
			
			String date_selected = String.valueOf(year) + "." + tmp + "." +	tmp2;
			
			// Both date buttons share one dialog, so viewId, set in onClick, decides which button
			// receives the text.
			switch(viewId) {
				case R.id.btn_CAREER_STR_DATE:
					((Button)findViewById(R.id.btn_CAREER_STR_DATE)).setText(date_selected);
					break;
				case R.id.btn_CAREER_END_DATE:
					((Button)findViewById(R.id.btn_CAREER_END_DATE)).setText(date_selected);
					break;
				default:
					break;
			}
		}
	};
	
	
	public void onClick(View v) {		
		// viewId is static, so it is shared with the date listener, the worker thread and the
		// handler, and they all use the last pressed button.
		viewId = v.getId();
		
		switch(viewId) {
		case R.id.btn_back :
			finish();
			break;
		case R.id.btn_insert_confirm :
			if(checkRegInfo()) {
				viewId = R.id.btn_insert_confirm;
				getSearchStart();
			}
			break;
		
		case R.id.btn_CAREER_STR_DATE :
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.btn_CAREER_END_DATE :
			showDialog(DATE_DIALOG_ID);
			break;
			
		default:
			break;
		}
		
	}

	/**
	 * Runs the network call off the main thread. It posts message 0 when a reply is stored and
	 * message 1 when any exception occurs.
	 */
	private class ThreadProcess extends Thread {
		private JSONObject json;
		JSONArray regItemList;
		JSONObject regItem;

		/**
		 * This initializer runs during construction, before getSearchStart assigns the new object
		 * to mThread, so it captures the thread from the previous request.
		 */
		private final Thread mPrev = mThread;
		public void run() {
			try {
				if (mPrev != null && mPrev.isAlive()) {
					// interrupt only sets the interrupt flag on the older thread; this thread does
					// not wait for it to stop.
					mPrev.interrupt();
				}
				
				switch(viewId) {
				case R.id.btn_insert_confirm :
					json = new JSONObject(); 
					regItemList = new JSONArray();
					
					// 최초 등록
					if(btnGubunFlag) {
						// The loop runs exactly once, so the array always holds a single record.
						for(int i = 0; i < 1; i++) {
							regItem = new JSONObject();
							// A CSTMRID that is not a number throws here, which leads to message 1
							// and a silently dismissed progress dialog.
							regItem.put("CSTMRID", Integer.parseInt(InfoCstmrSearchDetail.CSTMRID));
							regItem.put("OFFICENAME", OFFICENAME);
							regItem.put("DUTY", DUTY);
							regItem.put("MAINJOB", MAINJOB);
							regItem.put("CAREER_STR_DATE", CAREER_STR_DATE);
							regItem.put("CAREER_END_DATE", CAREER_END_DATE);
							regItem.put("USERID", USERID);
							regItemList.put(regItem);
						}
						
						json.put("infoSelectCareerList", regItemList);

						// sendHttpPost blocks this thread until the reply arrives, and the reply
						// is handed to mHandler through the RESULT field.
						RESULT	= JsonClient.sendHttpPost(WebServiceUrl.InfoCstmrInsertCareer, json);
						mHandler.sendEmptyMessage(0);						
					} 
					// 이력정보 수정
					else {
						for(int i = 0; i < 1; i++) {
							regItem = new JSONObject();
							regItem.put("CSTMRID", Integer.parseInt(InfoCstmrSearchDetail.CSTMRID));
							// The update payload matches the insert payload except for this SEQ
							// field and the service URL.
							regItem.put("SEQ", SEQ);
							regItem.put("OFFICENAME", OFFICENAME);
							regItem.put("DUTY", DUTY);
							regItem.put("MAINJOB", MAINJOB);
							regItem.put("CAREER_STR_DATE", CAREER_STR_DATE);
							regItem.put("CAREER_END_DATE", CAREER_END_DATE);
							regItem.put("USERID", USERID);
							regItemList.put(regItem);
						}
						
						json.put("infoSelectCareerList", regItemList);
	
						RESULT	= JsonClient.sendHttpPost(WebServiceUrl.InfoCstmrUpdateCareer, json);
						mHandler.sendEmptyMessage(0);						
					}
					break;
				}
				
			} catch (Exception e) {
				Log.e("Exception", e.toString());
				mHandler.sendEmptyMessage(1);
			}
		}
	}

}
