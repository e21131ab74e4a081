/*
 * Popup activity that registers a new product and amount entry, or updates an existing one, for
 * the customer whose id is held in InfoCstmrSearchDetail.CSTMRID. onCreate reads the intent
 * extras, and in modify mode it also fills in the fields. The confirm button runs checkRegInfo,
 * then getSearchStart, which shows a progress dialog and starts ThreadProcess. That thread posts a
 * one-item JSON list to the insert or update URL and stores the response text in RESULT. mHandler
 * then parses RESULT on the main thread and shows the outcome. Both the thread and the handler
 * branch on the static viewId, so it must hold the confirm button id before the thread starts.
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

public class InfoProdRegPopup extends Activity implements View.OnClickListener {

	private String USERID; // 사용자 아이디
	private String PROD_CODE; // 조회할 제품 코드
	private String PROD_NAME; // 조회할 제품명
	private String PROD_INFO_AMT; // 조회할 체방 처방 규모
	private String PROD_INFO_MEMO; // 조회할 규모 입력사유
	private String PROGRESS_GBN; // 진행차수 구분
	
	/**
	 * Sent only in modify mode; a value of 0 means no sequence was passed, and checkRegInfo
	 * rejects it.
	 */
	private int SEQ; // 수정할 순번

	/**
	 * Raw response text, written by ThreadProcess before it posts message 0 and parsed by
	 * mHandler.
	 */
	private String RESULT; // 웹서비스 결과값

	private int DATE_DIALOG_DIV; // 달력 구분값
	/**
	 * Static, so it is shared by every instance of this popup; onClick overwrites it on every
	 * click.
	 */
	public static int viewId;
	public static final int DATE_DIALOG_ID = 0;
	/**
	 * Slot 0 holds the result code, parsed as an int where 1 means success; slot 1 holds the
	 * message added to the failure dialog.
	 */
	private String[] arResult = { "", "" };
	private String strErr = "";
	
	private int resultCount;
	
	/**
	 * True registers and false modifies; it picks the title, the pre-fill, the sequence check and
	 * which URL is posted to.
	 */
	private boolean btnGubunFlag = true;

	private ProgressDialog mProgress;// dialog 안 object
	private JSONObject jsonReturn = new JSONObject(); // Webservice 결과값;

	/**
	 * Cancel, onPause and onStop only set this to null; each new ThreadProcess captures the
	 * previous value as mPrev.
	 */
	private ThreadProcess mThread; // thread

	// Create the Handler object (on the main thread by default)
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			// Every message closes the progress dialog; what 0 is handled further and what 1
			// comes from a failed request and shows a failure dialog.
			mProgress.dismiss();
			if (msg.what == 1) {
				new AlertDialog.Builder(InfoProdRegPopup.this).setMessage("L/D 품목 및 금액 등록에 실패했습니다.")
						.setPositiveButton("확인", null).show();
			}
			if (msg.what == 0) {

				try {

					// Only the confirm button id is handled; for any other viewId the message just
					// closes the progress dialog.
					switch (viewId) {

					case R.id.btn_insert_confirm:

						jsonReturn = new JSONObject(RESULT);
						// length() counts the keys, so an empty object such as {} is treated as a
						// connection failure and the code is set to -10.
						resultCount = jsonReturn.length();
						Log.e("jsonReturn", jsonReturn.toString());

						if (resultCount == 0) {

							strErr = "등록 웹서비스 연결 실패";
							arResult[0] = "-10";

							new AlertDialog.Builder(InfoProdRegPopup.this).setMessage(strErr)
									.setPositiveButton("확인", null).show();
							return;
						}

						// getString throws when RESULT1 or RESULT2 is absent, so the catch below
						// shows a failure dialog.
						arResult[0] = jsonReturn.getString("RESULT1");
						arResult[1] = jsonReturn.getString("RESULT2");

						Log.e("arResult[0]", arResult[0]);
						Log.e("arResult[1]", arResult[1]);

						// A non-numeric RESULT1 throws NumberFormatException and falls to the
						// catch. Any number other than 1 shows the failure dialog with RESULT2
						// appended.
						if (Integer.parseInt(arResult[0]) == 1) {
							new AlertDialog.Builder(InfoProdRegPopup.this).setMessage("L/D 품목 및 금액 등록에 성공했습니다.")
							.setPositiveButton("확인", 
									new DialogInterface.OnClickListener () {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Reports RESULT_OK to the caller only after the user
											// confirms the success dialog, then closes the popup.
											Intent intent = new Intent();
											setResult(RESULT_OK, intent);
											finish();
										}
									
							}).show();
						}
						else {
							new AlertDialog.Builder(InfoProdRegPopup.this)
							.setMessage("L/D 품목 및 금액 등록에 실패했습니다.\n" + arResult[1])
							.setPositiveButton("확인", null).show();
						}
						
						break;
					}
				} catch (Exception e) {
					Log.e("Exception", e.toString());
					new AlertDialog.Builder(InfoProdRegPopup.this).setMessage("L/D 품목 및 금액 등록에 실패했습니다.")
							.setPositiveButton("확인", null).show();
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.info_prod_reg_view); // xml 화면구조 설정

		try {
			// progress
			mProgress = new ProgressDialog(this);
			
			
			// argument 받아오기

			getIntent();
			// If the extra is absent the default true applies, so the popup opens in register
			// mode.
			btnGubunFlag = getIntent().getBooleanExtra("GUBUN", true); // 등록 : true, 수정 : false
			// If there are no extras, getExtras() returns null and this throws. The catch then
			// skips the rest of the setup, including the click listeners.
			USERID = getIntent().getExtras().getString("USERID"); // 유저아이디
			PROGRESS_GBN = getIntent().getExtras().getString("PROGRESS_GBN"); // 진행차수
			if (btnGubunFlag) {
				// "0" selects the current-period title; any other value selects the future-period
				// title.
				if(PROGRESS_GBN.equals("0")) {
					((TextView)findViewById(R.id.tv_title)).setText("현재 L/D 품목 및 금액 등록");
				}
				else{
					((TextView)findViewById(R.id.tv_title)).setText("향후 L/D 품목 및 금액 등록");
				}
			} 
			else {
				if(PROGRESS_GBN.equals("0")) {
					((TextView)findViewById(R.id.tv_title)).setText("현재 L/D 품목 및 금액 수정");
				}
				else{
					((TextView)findViewById(R.id.tv_title)).setText("향후 L/D 품목 및 금액 수정");
				}
				// 등록 정보 먼저 세팅
				PROD_CODE = getIntent().getExtras().getString("PROD_CODE"); // 제품코드
				PROD_NAME = getIntent().getExtras().getString("PROD_NAME"); // 제품명
				PROD_INFO_AMT = getIntent().getExtras().getString("PROD_INFO_AMT"); // 처방 규모
				PROD_INFO_MEMO = getIntent().getExtras().getString("PROD_INFO_MEMO"); // 처방 규모 사유
				// getInt returns 0 when SEQ is absent, which checkRegInfo later rejects.
				SEQ = getIntent().getExtras().getInt("SEQ"); // 순번 
		
				
				
				((Button)findViewById(R.id.btn_PROD_CODE)).setText(PROD_CODE);
				((TextView)findViewById(R.id.tv_PROD_NAME)).setText(PROD_NAME);
				((EditText)findViewById(R.id.edt_PROD_INFO_AMT)).setText(PROD_INFO_AMT);
				((EditText)findViewById(R.id.edt_PROD_INFO_MEMO)).setText(PROD_INFO_MEMO);
			}
			
			((ImageButton)findViewById(R.id.btn_back)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_insert_confirm)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_PROD_CODE)).setOnClickListener(this);
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}

	}

	// 조회버튼 클릭
	public void getSearchStart() {

		FunctionClass.doHideKeyBoard(InfoProdRegPopup.this); // keybadd 사라지게

		// When there is no network only a toast is shown, and no thread is started.
		if (!FunctionClass.getNetworkState(this)) {
			// 연결된 네트워크가 없을때
			Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		} else {

			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);
			// Cancel drops the mThread reference but does not interrupt the running request. Its
			// message still reaches mHandler, which dismisses the dialog again.
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichbutton) {
					mProgress.setCancelable(true);
					if (mThread != null) {
						mThread = null;
					}
				}
			});
			mProgress.show();
			// Building the thread before assigning it lets the new thread's mPrev field capture
			// whatever mThread held before.
			mThread = new ThreadProcess();
			mThread.start();
		}
	}

	/**
	 * stop 일 때 쓰레드 중지 메소드
	 */
	protected void onStop() {
		super.onStop();
		if (mThread != null) {
			mThread = null;
		}
	}

	/**
	 * pause 일 때 쓰레드 중지 메소드
	 */
	protected void onPause() {
		super.onPause();
		if (mThread != null) {
			mThread = null;
		}
	}

	/**
	 * 등록 정보 체크
	 */
	private Boolean checkRegInfo() {

		// Checks run in order, and the first failure shows a toast and returns false. Besides
		// validating, this copies the button and text values into PROD_CODE, PROD_INFO_AMT and
		// PROD_INFO_MEMO, which ThreadProcess reads. The memo is never checked, so it may be
		// empty.
		try {
			/* 고객정보 체크 */
			if (FunctionClass.isNullOrBlank(InfoCstmrSearchDetail.CSTMRID)) {
				Toast.makeText(InfoProdRegPopup.this, "[정보체크] 고객정보가 없습니다.", Toast.LENGTH_SHORT).show();
				return false;
			}

			if (FunctionClass.isNullOrBlank(PROGRESS_GBN)) {
				Toast.makeText(InfoProdRegPopup.this, "[정보체크] 화면 구분값이 없습니다.", Toast.LENGTH_SHORT).show();
				return false;
			}

			// 제품코드 체크
			PROD_CODE = ((Button)findViewById(R.id.btn_PROD_CODE)).getText().toString().trim();
			// The code is read from the button label, so the label "제품 검색" is rejected the same
			// way a blank one is.
			if (FunctionClass.isNullOrBlank(PROD_CODE) || PROD_CODE.equals("제품 검색")) {
				Toast.makeText(InfoProdRegPopup.this, "[정보체크] 제품을 선택해 주십시오.", Toast.LENGTH_SHORT).show();
				return false;
			}

			// 처방 규모 체크
			PROD_INFO_AMT = ((EditText) findViewById(R.id.edt_PROD_INFO_AMT)).getText().toString().trim();
			
			if (FunctionClass.isNullOrBlank(((EditText) findViewById(R.id.edt_PROD_INFO_AMT)).getText().toString().trim())) {
				Toast.makeText(InfoProdRegPopup.this, "[정보체크] 처방규모를 입력해주십시오.", Toast.LENGTH_SHORT).show();
				return false;
			}

			// 규모변동사유 체크

			PROD_INFO_MEMO = ((EditText) findViewById(R.id.edt_PROD_INFO_MEMO)).getText().toString().trim();

			// 수정일 경우 순번 체크
			if (!btnGubunFlag) {
				// Only SEQ == 0 can fail here, because String.valueOf on an int never gives a
				// blank string.
				if (SEQ == 0 || FunctionClass.isNullOrBlank(String.valueOf(SEQ))) {
					Toast.makeText(InfoProdRegPopup.this, "[정보체크] 순번 정보가 없습니다.", Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			// 담당자 아이디 체크
			if (FunctionClass.isNullOrBlank(USERID)) {
				Toast.makeText(InfoProdRegPopup.this, "[정보체크] 담당자정보가 없습니다.", Toast.LENGTH_SHORT).show();
				return false;
			}

		} catch (Exception ex) {
			Toast.makeText(InfoProdRegPopup.this, "[정보체크] 정보체크 오류 : " + ex.toString(), Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;

	}

	/**
	 * key pad event handler
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first key-down finishes, not auto-repeats; the event is still passed to
			// super afterwards.
			if (event.getRepeatCount() == 0) {
				finish();
			}
			break;

		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {

		viewId = v.getId();

		switch (viewId) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.btn_insert_confirm:
			if (checkRegInfo()) {
				viewId = R.id.btn_insert_confirm;
				getSearchStart();
			}
			break;
		case R.id.btn_PROD_CODE:
			Intent intent = new Intent(InfoProdRegPopup.this, ProdSearchPopup.class);
			// Request code 0 matches the case in onActivityResult; GUBUN tells the search popup
			// which screen opened it.
			intent.putExtra("GUBUN", R.layout.info_prod_reg_view); // 현재 화면의 ID
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0: // 제품 조회
			if (resultCode == RESULT_OK) {
				// MATNR becomes the product code shown on the button, which checkRegInfo later
				// reads back, and MAKTX becomes the name shown beside it.
				PROD_CODE = data.getStringExtra("MATNR");
				PROD_NAME = data.getStringExtra("MAKTX");
				((Button)findViewById(R.id.btn_PROD_CODE)).setText(PROD_CODE);
				((TextView)findViewById(R.id.tv_PROD_NAME)).setText(PROD_NAME);
			}
			break;
		}
	}

	

	/**
	 * JSON SEND 처리 내역
	 */
	private class ThreadProcess extends Thread {

		JSONObject json;
		JSONArray mJsonarr;
		
		JSONObject regItem;
		JSONArray regItemList;
		
		private Boolean EX_GUBUN_FLAG = true;

		/**
		 * Field initializers run in the constructor, before mThread is reassigned, so mPrev is the
		 * previous thread or null.
		 */
		private final Thread mPrev = mThread;
		public void run() {

			try {
				if (mPrev != null) {
					if (mPrev.isAlive()) {
						mPrev.interrupt();
					}
				}

				switch (viewId) {
				case R.id.btn_insert_confirm:
					json = new JSONObject();
					regItemList = new JSONArray();
					// Commas are removed before sending, so "1,200,000" becomes "1200000". The
					// value comes from checkRegInfo and is already trimmed.
					PROD_INFO_AMT = PROD_INFO_AMT.replaceAll(",", "");
					
					if(btnGubunFlag) {
						// The loop runs exactly once, so the list always holds a single item.
						for (int i = 0; i < 1; i++) { 
							regItem = new JSONObject(); // 부모 		
							// A non-numeric customer id throws here, and the catch posts message
							// 1.
							regItem.put("CSTMRID", Integer.parseInt(InfoCstmrSearchDetail.CSTMRID)); // 고객코드
							regItem.put("PROGRESS_GBN", PROGRESS_GBN); // 진행차수
							regItem.put("PROD_INFO_ID", PROD_CODE); // 제품코드
							regItem.put("PROD_INFO_AMT", PROD_INFO_AMT); // 처방규모
							regItem.put("PROD_INFO_MEMO", PROD_INFO_MEMO); // 규모변동 사유
							regItem.put("USERID", USERID); // lv_userid
							
							regItemList.put(regItem);
						}
						json.put("infoSelectProdList", regItemList);
						RESULT = JsonClient.sendHttpPost(WebServiceUrl.InfoCstmrInsertProd, json);
					}
					else {
						for (int i = 0; i < 1; i++) { 

							regItem = new JSONObject(); // 부모 		
							regItem.put("CSTMRID", Integer.parseInt(InfoCstmrSearchDetail.CSTMRID)); // 고객코드
							// The update payload differs from the insert one only by SEQ and the
							// target URL.
							regItem.put("SEQ", SEQ); // 순번
							regItem.put("PROGRESS_GBN", PROGRESS_GBN); // 진행차수
							regItem.put("PROD_INFO_ID", PROD_CODE); // 제품코드
							regItem.put("PROD_INFO_AMT", PROD_INFO_AMT); // 처방규모
							regItem.put("PROD_INFO_MEMO", PROD_INFO_MEMO); // 규모변동 사유
							regItem.put("USERID", USERID); // lv_userid
							
							
							regItemList.put(regItem);
							
						}
						json.put("infoSelectProdList", regItemList);
						RESULT = JsonClient.sendHttpPost(WebServiceUrl.InfoCstmrUpdateProd, json);
					}

					break;

				}
				// Posted even when viewId is not the confirm button; in that case RESULT keeps its
				// earlier value.
				mHandler.sendEmptyMessage(0);

			} catch (Exception e) {
				Log.e("Exception", e.toString());
				// Any exception thrown while building or sending the request ends up as message 1,
				// which shows the generic failure dialog.
				mHandler.sendEmptyMessage(1);
			}
		}
	}
}
