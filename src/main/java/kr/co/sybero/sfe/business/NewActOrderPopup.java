/*
 * Shows a popup for a newly received instruction. onCreate reads the instruction from the
 * "_SFEA_CMND" parcelable extra, or from the "pacific" shared preferences if that read throws. It
 * then shows the sender's name, the sender's id and the text, cut to 200 characters. It keeps the
 * screen on and, once the system screen-off timeout has passed, releases the CPU lock held by
 * PushWakeLock. The OK button closes the popup only while Login holds a non-blank user id.
 */
package kr.co.sybero.sfe.business;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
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
import kr.co.sybero.sfe.communication.PushWakeLock;

public class NewActOrderPopup extends Activity{
	/**
	 * Public and static, and each onCreate overwrites it with whatever the intent carries.
	 */
	public static SFEA_CMND _SFEA_CMND = new SFEA_CMND();
	private String RESULT;
	private String ACT_DATE;
	private String CMND_USERID;
	private String CMND_USERNAME;
	private String CMND_MTTR;
	private ProgressDialog mProgress;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_cmnd_popup);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		try{
			_SFEA_CMND = getIntent().getExtras().getParcelable("_SFEA_CMND");
			ACT_DATE = _SFEA_CMND.getACT_DATE();
			CMND_USERID = _SFEA_CMND.getCMND_USERID();
			CMND_USERNAME = _SFEA_CMND.getCMND_USERNAME();
			CMND_MTTR = _SFEA_CMND.getCMND_MTTR();
		}catch(Exception e){
			// Any exception in the block above lands here, for example an intent with no extras.
			// Missing keys give "0" for the date and empty strings for the rest.
			SharedPreferences pref = getSharedPreferences("pacific", MODE_PRIVATE);
			ACT_DATE = pref.getString("ACT_DATE", "0"); 
			CMND_USERID = pref.getString("CMND_USERID", "");
			CMND_USERNAME = pref.getString("CMND_USERNAME", "");
			Log.e("CMND_MTTR",String.valueOf(CMND_MTTR));
			CMND_MTTR = pref.getString("CMND_MTTR", "");			
		}
		// A 250-character text keeps its first 197 characters plus "...", so it shows exactly 200.
		if(CMND_MTTR.length()>200){
			CMND_MTTR = CMND_MTTR.substring(0,197) + "...";
		}
		((TextView)findViewById(R.id.title)).setText("신규 지시사항 알림");
		((TextView)findViewById(R.id.message)).setText("지시자 : "+CMND_USERNAME+"("+CMND_USERID+")"+"\n\n"+CMND_MTTR);
		
		// Falls back to 15000 ms when the system setting is absent.
		int defTimeOut = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15000);
		
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				PushWakeLock.releaseCpuLock();
				// Cancelling from inside the task ends the timer's thread after its one run.
				timer.cancel();
			}
		};  
		
		timer.schedule( task, defTimeOut);
		
		((Button) findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if(FunctionClass.isNullOrBlank(Login._SFEG_USERVO.getUSERID())) {
					Toast.makeText(NewActOrderPopup.this, "로그인 상태가 아닙니다. 로그인 후 사용 가능합니다.", Toast.LENGTH_SHORT).show();
				}else{
					finish();						
				}
			}			
		});
	}
}
