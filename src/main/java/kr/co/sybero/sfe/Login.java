/*
 * Runs the login screen. On creation it checks the app version on a background ThreadProcess,
 * comparing the installed version code with the one VersionCheck returns. On submit it checks the
 * ID and password fields, then sends them to the login web service on another ThreadProcess. The
 * worker stores its outcome in shared fields (RESULT, _SFEG_USERVO, strMsg) and posts message 0
 * for success or 1 for failure to mHandler, which handles it on the main thread. The static viewId
 * is set before each thread starts, and both sides read it to tell a version check (9999) from a
 * login (the submit button's id). After a successful login the handler saves the user ID and login
 * time, schedules the two check services if they are not running, and opens MenuView.
 */
package kr.co.sybero.sfe;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.net.URLEncoder;
import java.util.Date;

import kr.co.sybero.sfe.business.ActOrderCheckService;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.VersionCheck;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.communication.MessageCheckService;

import org.json.JSONArray;
import org.json.JSONObject;

public class Login extends Activity implements TextView.OnEditorActionListener, View.OnClickListener{

	private ThreadProcess mThread;
	private SharedPreferences pacific;
	/**
	 * Shared by the version check and the login. The handler dismisses it on every message it
	 * receives, success or failure.
	 */
	public static ProgressDialog mProgress;
	/**
	 * Replaced with a fresh object on each login attempt before the response is read, so after a
	 * rejected login it holds only MESSAGE.
	 */
	public static SFEG_USERVO _SFEG_USERVO;

	/**
	 * Kept static so the scheduled alarm's PendingIntent stays reachable from outside this
	 * activity.
	 */
	public static PendingIntent mAlarmSender ;	//메시지 체크 서비스
	public static PendingIntent mAlarmSender2 ;	//ActOrder 체크 서비스
	/**
	 * Passed to FunctionClass.isServiceExisted, so each name must match the class that the
	 * matching PendingIntent starts.
	 */
	private String ServiceName = "kr.co.sybero.sfe.communication.MessageCheckService";
	private String ServiceName2 = "kr.co.sybero.sfe.business.ActOrderCheckService";

	PackageInfo pInfo;

	private String strMsg = "";
	/**
	 * Set by the login progress dialog's cancel button. While true, the handler drops the result
	 * of a login so no screen change follows.
	 */
	private boolean mLoginCanceled = false;
	public static int viewId; 			//현재 클릭한 태그의 아이디


	public static boolean bMenuLogUse = true;	//로그사용여부
	/**
	 * TAB_VERSION_CODE stays 0 when the package lookup fails, and the worker then reports the
	 * version check as "fail".
	 */
	public static String TAB_VERSION ;
	public static int TAB_VERSION_CODE ;
	/**
	 * Set by the worker to "fail", "upgrade" or "ok". It is null until the first version check
	 * finishes.
	 */
	public static String RESULT;

	private InputMethodManager imm;

	/**
	 * Runs on the main thread, so dialogs, preferences and activity changes happen here rather
	 * than in ThreadProcess.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {

			mProgress.dismiss();		//프로그레스 다이얼로그 닫음
			Log.e("what", Integer.toString(msg.what));
			// A cancelled login only closes the progress dialog. No preferences are written and no
			// screen is opened.
			if(viewId == R.id.btn_login_submit && mLoginCanceled){
				return;
			}
			if(msg.what == 0){

				try{
					//뷰 구분자에 따라 다른 동작
					switch (viewId) {
					case R.id.btn_login_submit:
						// Uses the same "pacific" file as the field of the same name.
						SharedPreferences pacific = getSharedPreferences("pacific", MODE_PRIVATE);
						SharedPreferences.Editor editor = pacific.edit();

						// Always written after a successful login, under the key "USERID". The
						// "userid" key written in onClick is kept only when the save box is
						// checked.
						editor.putString("USERID", ((EditText)findViewById(R.id.edt_id)).getText().toString().trim());
						// Login time in epoch milliseconds.
						editor.putLong("TIMECHECK", new Date().getTime());

						editor.commit();

						//서비스 시작하는곳 (서비스가 돌지 않을경우만 실행하게 한다)
						if (FunctionClass.isServiceExisted(Login.this, ServiceName)){
							Log.e("Message Get Service", "Message Get Service is running...");
						}else{
							Log.e("Message Get Service", "Message Get Service restart...");
							//서비스를 시작한다.
							Login.mAlarmSender = PendingIntent.getService(Login.this, 0, new Intent(Login.this, MessageCheckService.class), 0);

							long firstTime = SystemClock.elapsedRealtime();
						    AlarmManager am =(AlarmManager)getSystemService(Context.ALARM_SERVICE);
						    // Repeats every 1000*60*2 = 120000 ms, so every two minutes. firstTime
						    // is "now" on the elapsed-realtime clock, so the first run is
						    // immediate, and the WAKEUP type wakes the device for each run.
						    am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 1000*60*2 ,mAlarmSender);
						}

						if (FunctionClass.isServiceExisted(Login.this, ServiceName2)){
							Log.e("ActOrder Get Service", "ActOrder Get Service is running...");
						}else{
							Log.e("ActOrder Get Service", "ActOrder Get Service restart...");
							//서비스를 시작한다.
							Login.mAlarmSender2 = PendingIntent.getService(Login.this, 0, new Intent(Login.this, ActOrderCheckService.class), 0);

							long firstTime = SystemClock.elapsedRealtime();
						    AlarmManager am2 =(AlarmManager)getSystemService(Context.ALARM_SERVICE);
						    am2.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 1000*60*2 ,mAlarmSender2);
						}

						// Set before the menu activity starts so MenuView sees it during its own
						// startup.
						MenuView.pop = true;
						Intent i = new Intent(Login.this, MenuView.class);
						startActivity(i);

						// Finishing here removes the login screen from the back stack.
						Login.this.finish();		//현재 액티비티 닫음

						break;
					//버젼 체크
					default:

						// A null or "fail" result shows a toast and closes the app screen.
						// "upgrade" asks the user to update. "ok" leaves the login form open.
						if(RESULT != null && !RESULT.equals("fail")){

							if(RESULT.equals("upgrade")){

								AlertDialog.Builder aDialog = new AlertDialog.Builder(Login.this);

								// Alert Dialog
								aDialog.setTitle("최신버전 발견");
								aDialog.setMessage("최신버전이 발견되었습니다.\n마켓에서 업데이트하여 설치해주세요.");

								//확인 버튼
								aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// Removes any downloaded update package before the store
										// page opens.
										deleteUpdateApk();

										String uri = "http://market.android.com/details?id="+"kr.co.sybero.sfe";
										Uri uri2 = Uri.parse(uri);
										Intent intent = new Intent(Intent.ACTION_VIEW, uri2);
										startActivity(intent);
										Login.this.finish();
									}
								});

								//취소 버튼
								aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										mThread = null;
										finish();
									}
								});

								AlertDialog ad = aDialog.create();
								ad.show();
							}else if(RESULT.equals("ok")){

							}
						}else{
							Toast.makeText(Login.this, "네트워크 상태가 좋지않아\n최신버전 체크에 실패하였습니다.\n다시 시도해 주십시오.", Toast.LENGTH_LONG).show();
							Login.this.finish();
						}


					}
				}catch (Exception e) {
					Log.e("Exception", e.toString());
				}
			}
			else{
				// Shows the strMsg that the worker set before posting 1. That text is either the
				// server's MESSAGE or an exception description.
				new AlertDialog.Builder(Login.this)
				.setTitle("로그인 실패")
				.setIcon(getResources().getDrawable(R.drawable.ic_menu_exit))
				.setMessage(strMsg)
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}}).show();

			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_view);
		// Also called in onResume, so the check runs each time the screen returns to the front.
		FunctionClass.mockCheck(Login.this);
		//초기화
		getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		mProgress = new ProgressDialog(Login.this);
		pacific = getSharedPreferences("pacific", MODE_PRIVATE);

		ActionBar bar = getActionBar();

		// Hides the bar when it is visible and shows it otherwise.
		if (bar != null) {
			if (bar.isShowing()) {
				bar.hide();
			} else {
				bar.show();
			}
		}
		try {

			//패키지의 데이터 정보를 가져옴
			pInfo = getPackageManager().getPackageInfo("kr.co.sybero.sfe", PackageManager.GET_META_DATA);

		    //버전 코드와버전명 가져온다
		    TAB_VERSION_CODE = pInfo.versionCode;
			TAB_VERSION = pInfo.versionName;


		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
			TAB_VERSION_CODE = 0;
			// The version code of 0 set here makes the later version check report "fail".
			TAB_VERSION = "'";
		}

		((EditText)findViewById(R.id.edt_id)).setPrivateImeOptions("defaultInputmode=english");

		((EditText)findViewById(R.id.edt_id)).setImeOptions(EditorInfo.IME_ACTION_NEXT);
		((EditText)findViewById(R.id.edt_id)).setInputType(InputType.TYPE_CLASS_TEXT);

		((EditText)findViewById(R.id.edt_pwd)).setImeOptions(EditorInfo.IME_ACTION_DONE);

		// Defaults to true, so on first launch the save box is checked and the ID field is filled
		// with the empty default.
		if(pacific.getBoolean("userid_chk", true)){
			String getUserID = pacific.getString("userid", "");

			((EditText)findViewById(R.id.edt_id)).setText(getUserID);
			((CheckBox)findViewById(R.id.edt_id_save)).setChecked(true);

		}

		((Button)findViewById(R.id.btn_login_submit)).setOnClickListener(this);

        ((EditText)findViewById(R.id.edt_id)).setTypeface(MenuView.face);
        ((EditText)findViewById(R.id.edt_pwd)).setTypeface(MenuView.face);
        ((CheckBox)findViewById(R.id.edt_id_save)).setTypeface(MenuView.face);
        ((TextView)findViewById(R.id.txt_copyright)).setTypeface(MenuView.face);

        ((EditText)findViewById(R.id.edt_id)).addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable editable) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				//사번 9자리 입력 시 비밀번호로 이동
				if(((EditText)findViewById(R.id.edt_id)).getText().toString().length()==9){
					((EditText)findViewById(R.id.edt_pwd)).requestFocus();
				}

			}});

		// Without a network no version check starts, so RESULT is not updated and the login form
		// stays usable.
		if(!FunctionClass.getNetworkState(Login.this)){
			Toast.makeText(Login.this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		}else{

			mProgress.setMessage("버젼 체크 중입니다.잠시 기다려주세요....");

			mProgress.setCancelable(false);
			// Cancelling the version check closes the activity. This differs from cancelling a
			// login, which leaves it open.
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					mProgress.setCancelable(true);
					mThread = null;
					finish();

				}
			});
			mProgress.show();

			//임의의 값 생성
			viewId = 9999;

			// The new ThreadProcess captures the current mThread as mPrev during construction,
			// which happens before this assignment, so mPrev is the previous thread.
			mThread = new ThreadProcess(); mThread.start();
		}
	}

 	@Override
 	protected void onStop() {
		super.onStop();
		mThread = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mThread = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		getResources().getDrawable(R.drawable.logout);

		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			// Reacts only to the first key event, not to auto-repeats while the key is held. The
			// event is still passed to super afterwards.
			if(event.getRepeatCount() == 0){
				finish();
			}
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returning false leaves the default next/done behaviour of the editor action to the system.
	 */
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		boolean handled = false;

		return handled;
	}


	/*
	 * sd카드에 다운로드 된 apk 파일 삭제하기
	 */
	private void deleteUpdateApk() {
		File file = new File("/sdcard/download/SybeRoSFE.apk");
		if (file.isFile())
			file.delete();
	}

	@Override
	public void onClick(View v) {
		// Must be set before the worker starts, because both the worker and the handler read it.
		viewId = v.getId();

		AlertDialog.Builder aDialog;
		AlertDialog ad;

		SharedPreferences.Editor editor = pacific.edit();

		switch (viewId) {
		case R.id.btn_login_submit:

			// The remembered ID is saved or cleared before the fields are checked, so even a
			// rejected empty submission updates the preference.
			if(((CheckBox)findViewById(R.id.edt_id_save)).isChecked()){

				editor.putString("userid", ((EditText)findViewById(R.id.edt_id)).getText().toString().trim());
				editor.putBoolean("userid_chk", true);

			}else{
				editor.putString("userid", "");
				editor.putBoolean("userid_chk", false);
			}

			editor.commit();


			// Checked after trimming, so an ID made only of spaces counts as empty.
			if(((EditText)findViewById(R.id.edt_id)).getText().toString().trim().equals("")){
				aDialog = new AlertDialog.Builder(Login.this);
				aDialog.setTitle("사번을 입력하셔야 합니다.");
				aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});

				ad = aDialog.create();
				ad.show();
				return;
			}


			if(((EditText)findViewById(R.id.edt_pwd)).getText().toString().trim().equals("")){
				aDialog = new AlertDialog.Builder(Login.this);
				aDialog.setTitle("비밀번호를 입력하셔야 합니다.");
				aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});

				ad = aDialog.create();
				ad.show();
				return;
			}

			//네트워크 액티브 상태 체크 true : 정상 , false 오류
			if(!FunctionClass.getNetworkState(Login.this)){
				Toast.makeText(Login.this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
				// Leaving here skips hiding the keyboard, so it stays open for the user to retry.
				break;
			}else{

				mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mProgress.setMessage("로그인 중입니다. 잠시 기다려주세요....");
				mProgress.setCancelable(false);
				// Marks the login as cancelled but keeps the activity open. The running request
				// still finishes, and its result is ignored.
				mProgress.setButton("취소", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						mProgress.setCancelable(true);
						mLoginCanceled = true;
						mThread = null;
					}
				});
				mProgress.show();

				// Cleared before the thread starts so a cancel from an earlier attempt does not
				// hide this result.
				mLoginCanceled = false;
				mMenuValue = v.getId();
				mThread = new ThreadProcess(); mThread.start();
			}

			imm.hideSoftInputFromWindow(((EditText)findViewById(R.id.edt_pwd)).getWindowToken(), 0);

			break;
		}
	}

	private int mMenuValue;
	private class ThreadProcess extends Thread{
		private JSONArray mJsonarr;
		private JSONObject json;

		/**
		 * Read from the outer mThread when this object is constructed, which is before the new
		 * thread replaces mThread.
		 */
		private final Thread mPrev = mThread;
		@Override
		public void run() {
			try {
				// Interrupts the previous worker if it is still running before this one does its
				// own work.
				if(mPrev != null){
					if (mPrev.isAlive()){
						mPrev.interrupt();
					}
				}

				switch (viewId) {
				case R.id.btn_login_submit:
					//예외 권한
					if(((EditText)findViewById(R.id.edt_id)).getText().toString().equals("citdev")){
						// The URL is Logintab, then the URL-encoded ID, then "/", then the MD5 of
						// the password. URLEncoder turns a space into "+", which is then swapped
						// for "%20". For example, "a b" becomes "a+b" and then "a%20b".
						json = JsonClient.connect2(WebServiceUrl.Logintab+URLEncoder.encode(((EditText)findViewById(R.id.edt_id)).getText().toString(),"UTF-8").replace("+", "%20")+ "/"
								+ FunctionClass.MD5(((EditText)findViewById(R.id.edt_pwd)).getText().toString()));

					}else{
						//일반 계정
						json = JsonClient.connect2(WebServiceUrl.Logintab+URLEncoder.encode(((EditText)findViewById(R.id.edt_id)).getText().toString(),"UTF-8").replace("+", "%20")+ "/"
								+ FunctionClass.MD5(((EditText)findViewById(R.id.edt_pwd)).getText().toString())+ "/"
								+ getDeviceNumber());
					}

					_SFEG_USERVO = new SFEG_USERVO();


					// An empty JSON object is treated as a connection failure.
					if(json.length() > 0){
						//로그인 정보 담음
						_SFEG_USERVO.setMESSAGE(json.getString("MESSAGE"));

						// Only the exact text "OK" fills the remaining fields. Any other MESSAGE
						// is shown to the user as the failure reason.
						if(_SFEG_USERVO.getMESSAGE().equals("OK")){
							_SFEG_USERVO.setCREATED(json.getString("CREATED"));
							_SFEG_USERVO.setCREATEDBY(json.getString("CREATEDBY"));
							_SFEG_USERVO.setLAST_LOGIN_DTTM(json.getString("LAST_LOGIN_DTTM"));
							_SFEG_USERVO.setORGEH(json.getString("ORGEH"));
							_SFEG_USERVO.setPSWD(json.getString("PSWD"));
							_SFEG_USERVO.setSTEXT(json.getString("STEXT"));
							_SFEG_USERVO.setPSWD_CHANGE_DTTM(json.getString("PSWD_CHANGE_DTTM"));
							// getInt and getString throw if a key is missing. The outer catch then
							// reports the error as a login failure.
							_SFEG_USERVO.setPSWD_FAIL_CNT(json.getInt("PSWD_FAIL_CNT"));
							_SFEG_USERVO.setPSWD_INIT_DTTM(json.getString("PSWD_INIT_DTTM"));
							_SFEG_USERVO.setPSWD_INIT_GBN(json.getString("PSWD_INIT_GBN"));
							_SFEG_USERVO.setSABUN(json.getInt("SABUN"));
							_SFEG_USERVO.setUPDATED(json.getString("UPDATED"));
							_SFEG_USERVO.setUPDATEDBY(json.getString("UPDATEDBY"));
							_SFEG_USERVO.setUSE_GBN(json.getString("USE_GBN"));
							_SFEG_USERVO.setUSERID(json.getString("USERID"));
							_SFEG_USERVO.setUSERNAME(json.getString("USERNAME"));
							_SFEG_USERVO.setZZJKC(json.getString("ZZJKC"));
							_SFEG_USERVO.setZZJKC1(json.getString("ZZJKC1"));
							_SFEG_USERVO.setMANAGER_GBN(json.getString("MANAGER_GBN"));

							_SFEG_USERVO.setCARD_TID_MOD(json.getString("CARD_TID_MOD"));
							//비밀번호 변경여부
							_SFEG_USERVO.setPLEASE_CHANGE_PSWD_GBN(json.getString("PLEASE_CHANGE_PSWD_GBN"));

							//kvgr2 세팅
							_SFEG_USERVO.setKVGR2(json.getString("KVGR2"));

							//관리자 판단 여부
							_SFEG_USERVO.setADMIN_GBN(json.getString("ADMIN_GBN"));


							try{
								// VKBUR comes from a separate request. If that request fails, the
								// error is only logged and the login still succeeds with VKBUR
								// left unset.
								_SFEG_USERVO.setVKBUR(JsonClient.httpConnect(WebServiceUrl.getVKBUR + _SFEG_USERVO.getUSERID()));
								Log.e("VKBUR 반환", _SFEG_USERVO.getVKBUR()+"");

							}catch(Exception e){
								Log.e("VKBUR err", "VKBUR err");
							}

							Log.e("test", "test");
							Log.e("vkbur",_SFEG_USERVO.getVKBUR()+"");
							Log.e("ADMIN_GBN",_SFEG_USERVO.getADMIN_GBN());

							strMsg = "로그인 성공";
							// Because viewId holds the login button's id, message 0 leads the
							// handler into its success branch.
							mHandler.sendEmptyMessage(0);
							return;

						}else{
							strMsg = _SFEG_USERVO.getMESSAGE();
							mHandler.sendEmptyMessage(1);
							return;

						}
					}else{
						strMsg = "로그인 연결실패";
						mHandler.sendEmptyMessage(1);
						return;

					}
				// Any viewId other than the login button, including 9999, runs the version check.
				default:

					//버전 체크

					VersionCheck versionCheck = new VersionCheck();
					int newVersion = versionCheck.getVersion();
					Log.e("ver", Integer.toString(newVersion));
					Log.e("ver", Integer.toString(TAB_VERSION_CODE));

					// Returns "fail" if getVersion returned -1 or the local code is 0. For
					// example, installed 5 against server 7 gives "upgrade", and 7 against 7 gives
					// "ok".
					if( newVersion == -1 || TAB_VERSION_CODE == 0){
						RESULT = "fail";
					}else{
						if(TAB_VERSION_CODE < newVersion){
							RESULT = "upgrade";
						}else{
							RESULT = "ok";
						}
					}

					mHandler.sendEmptyMessage(0);
					return;

				}
			}catch (Exception e) {
				// An exception in either branch posts 1, so the handler shows the login-failure
				// dialog with this text.
				strMsg = "로그인 연결실패 : " + e.toString()  ;
				mHandler.sendEmptyMessage(1);
				Log.i("Exception : ", strMsg);
				return;
			}
		}
	};

	/*
	 * 모바일 단말기 전화번호 가져오기
	 */
	public String getDeviceNumber(){
		TelephonyManager telManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		// getLine1Number can return null or an empty string. The login URL concatenation then
		// turns a null into the text "null".
		String phoneNum = telManager.getLine1Number();
		return phoneNum;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every return to the foreground, in addition to the call in onCreate.
		FunctionClass.mockCheck(Login.this);
	}

}
