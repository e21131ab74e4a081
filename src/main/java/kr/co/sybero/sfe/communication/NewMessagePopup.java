/*
 * Shows an incoming message as a titleless popup that keeps the screen on. It takes the message
 * from the Intent's "_NEW_MSG_VO" parcel, or from saved preferences if that fails. A one-shot
 * Timer fires after the device's screen-off timeout and calls PushWakeLock.releaseCpuLock. Both
 * buttons run the same background request built from MSG_DATE and MSG_SEQ, and only a reply of 1
 * lets them go on: OK closes the popup, while Reply closes it and opens MessageSenderView with the
 * message. onCreate, the click handlers and their tasks share the static _NEW_MSG_VO and the
 * RESULT and mProgress fields.
 */
package kr.co.sybero.sfe.communication;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;

public class NewMessagePopup extends Activity
{
	private ProgressDialog mProgress;
	// 팝업용
	public static NEW_MSG_VO _NEW_MSG_VO = new NEW_MSG_VO();
	/**
	 * These are copies of the message fields the popup shows and sends in its request. onCreate
	 * fills them once, and the background tasks read them later.
	 */
	private String MSG_DATE;
	private String strName;
	private String strID;
	private String strMessage;
	private int MSG_SEQ;
	/**
	 * doInBackground writes this field on a worker thread. If the request throws, the field keeps
	 * the value an earlier click stored, or null if there was none, and that value is what gets
	 * returned.
	 */
	private String RESULT;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_message_popup);

		// 화면 켜짐 유지
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		try
		{
			Intent intent = getIntent();
			// If there are no extras or no parcel, a call in this block throws and the catch fills
			// the fields and _NEW_MSG_VO from preferences.
			_NEW_MSG_VO = intent.getExtras().getParcelable("_NEW_MSG_VO");
			MSG_DATE = _NEW_MSG_VO.getMSG_DATE();
			MSG_SEQ = _NEW_MSG_VO.getMSG_SEQ();
			strMessage = _NEW_MSG_VO.getMSG_CONTENTS();
			strName = _NEW_MSG_VO.getSENDERNAME();
			strID = _NEW_MSG_VO.getSENDERID();
		}
		catch (Exception e1)
		{
			// 인텐트에 쪽지 정보가 없으면 저장된 값 사용
			SharedPreferences _pref;
			// Falls back to the keys "MSG_DATE", "MSG_SEQ", "MSG_CONTENTS", "SENDERNAME" and
			// "SENDERID". Missing keys give "0", 0 and empty strings.
			_pref = getSharedPreferences("pacific", MODE_PRIVATE);
			MSG_DATE = _pref.getString("MSG_DATE", "0");
			MSG_SEQ = _pref.getInt("MSG_SEQ", 0);
			strMessage = _pref.getString("MSG_CONTENTS", "");
			strName = _pref.getString("SENDERNAME", "");
			strID = _pref.getString("SENDERID", "");
			// A fresh object replaces whatever the failed block left in the static field. Only
			// these five fields are set, and the rest stay null when the object is passed to
			// MessageSenderView.
			_NEW_MSG_VO = new NEW_MSG_VO();
			_NEW_MSG_VO.setMSG_DATE(MSG_DATE);
			_NEW_MSG_VO.setMSG_SEQ(MSG_SEQ);
			_NEW_MSG_VO.setMSG_CONTENTS(strMessage);
			_NEW_MSG_VO.setSENDERNAME(strName);
			_NEW_MSG_VO.setSENDERID(strID);
		}

		((TextView) findViewById(R.id.title)).setText("쪽지 도착 알림");
		((TextView) findViewById(R.id.message)).setText("보낸사람 : " + strName
				+ "(" + strID + ")" + "\n\n" + strMessage);

		// Screen ON Time Out 값 가져오기
		ContentResolver cr = getContentResolver();
		int defTimeOut = 15000;
		// Reads the system screen-off timeout in milliseconds, using 15000 when the setting is
		// absent.
		int timeOut = Settings.System.getInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, defTimeOut);
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run()
			{
				PushWakeLock.releaseCpuLock();
				// Cancelling from inside the task ends the timer thread after its single run.
				timer.cancel();
			}
		};
		// Screen ON Time Out 경과 후 task수행
		// The CPU lock is released once the device screen timeout has passed. For example, a 30000
		// ms setting releases it 30 s after the popup opens.
		timer.schedule(task, timeOut);

		Button OkBtn = (Button) findViewById(R.id.ok);
		OkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AsyncTask<Void, Void, String> mTask = new AsyncTask<Void, Void, String>() {
					@Override
					protected void onPreExecute()
					{
						// Each click makes a new dialog and overwrites mProgress.
						// setCancelable(false) keeps the dialog up until onPostExecute dismisses
						// it.
						mProgress = new ProgressDialog(NewMessagePopup.this);
						mProgress.setMessage("Checking...");
						mProgress.setCancelable(false);
						mProgress.show();
					}

					@Override
					protected String doInBackground(Void... params) {
						try{
							// With MSG_DATE "0" and MSG_SEQ 7, the request path is
							// WebServiceUrl.CheckMsg followed by "0/7/1".
							String strURL = WebServiceUrl.CheckMsg + MSG_DATE + "/" + MSG_SEQ + "/1";
							RESULT = JsonClient.httpConnect(strURL);
							Log.e("RESULT", RESULT.toString());
						}catch(Exception e){
							e.printStackTrace();
						}
						return RESULT;
					}
					@Override
					protected void onPostExecute(String RESULT) {
						mProgress.dismiss();
						// Only a reply that parses to 1 goes on; a null reply goes to the error
						// log instead.
						if (RESULT != null && Integer.parseInt(RESULT) == 1)
						{
							if (Integer.parseInt(RESULT) > 0) 
							{
								// If the logged-in user ID is blank, the popup stays open and only
								// a toast shows; otherwise the popup closes.
								if (FunctionClass.isNullOrBlank(Login._SFEG_USERVO.getUSERID()) == true){
									Toast.makeText(NewMessagePopup.this, "로그인 상태가 아닙니다. 로그인 후 사용 가능합니다.", Toast.LENGTH_SHORT).show();
								}else{
									finish();
								}
							}
						}else{
							Log.e("Msg Checking Err","Msg Checking Err");
						}
					}
				};
				mTask.execute();
			}
		});

		Button re = (Button) findViewById(R.id.reply);
		re.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AsyncTask<Void, Void, String> mTask = new AsyncTask<Void, Void, String>() {
					@Override
					protected void onPreExecute()
					{
						mProgress = new ProgressDialog(NewMessagePopup.this);
						mProgress.setMessage("Checking...");
						mProgress.setCancelable(false);
						mProgress.show();
					}
					@Override
					protected String doInBackground(Void... params)
					{
						try
						{
							String strURL = WebServiceUrl.CheckMsg
									+ MSG_DATE + "/" + MSG_SEQ + "/1";
							// This request is the same as the one the OK button sends, so both
							// buttons check the message the same way before acting.
							RESULT = JsonClient.httpConnect(strURL);
							Log.e("RESULT", RESULT.toString());
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						return RESULT;
					}
					@Override
					protected void onPostExecute(String RESULT)
					{
						mProgress.dismiss();
						if (RESULT != null && Integer.parseInt(RESULT) == 1)
						{
							if (Integer.parseInt(RESULT) > 0) 
							{
								// finish() runs first, so the popup closes whether or not the user
								// is logged in. The toast or the new activity follows.
								finish();
								if (FunctionClass.isNullOrBlank(Login._SFEG_USERVO.getUSERID()) == true){
									Toast.makeText(NewMessagePopup.this, "로그인 상태가 아닙니다. 로그인 후 사용 가능합니다.", Toast.LENGTH_SHORT).show();
								}else{
									Intent intent  = new Intent(NewMessagePopup.this, MessageSenderView.class);
									// Passes the static message object as a Parcelable under the
									// same "_NEW_MSG_VO" key this popup reads.
									intent.putExtra("_NEW_MSG_VO", _NEW_MSG_VO);
									startActivity(intent);
								}
							}
						}else{
							Log.e("Msg Checking Err","Msg Checking Err");
						}
					}
				};
				mTask.execute();
			}
		});
	}
}
