/*
 * Registers a front pharmacy for a client. onCreate copies CLIENTID and the pharmacy id and name
 * from the intent extras into a static field and two text views. The insert button calls
 * getSearchStart, which checks the network, shows a progress dialog and starts ThreadProcess. The
 * worker builds a JSON body from CLIENTID, the shown pharmacy id, the memo field and the logged-in
 * user id, posts it, and stores the reply string in RESULT. It then sends message 0 to mHandler,
 * or message 1 on an exception. The handler dismisses the progress dialog and shows a success or
 * failure dialog; RESULT is written before message 0 is sent.
 */
package kr.co.sybero.sfe.common.pop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;

import org.json.JSONObject;

public class ConnDrugInsertPopup extends Activity {

	public static final int DATE_DIALOG_ID = 0;
	/**
	 * Static, so it is shared by every instance of this popup; onCreate sets it and the worker
	 * reads it.
	 */
	public static String CLIENTID;
	private ProgressDialog mProgress;
	private ThreadProcess mThread;
	/**
	 * Raw reply text from the post; the handler parses it only after message 0.
	 */
	private String RESULT;
	private IconTextListAdapter adapter;
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			// Dismissed before any dialog is shown, for both message codes.
			mProgress.dismiss();
			// Message 1 means the post failed and opens the failure dialog.
			if(msg.what==1) {
				new AlertDialog.Builder(
						ConnDrugInsertPopup.this)
						.setMessage(
								"문전약국 등록에 실패했습니다.\n잠시 후 다시 시도 하세요.")
						.setPositiveButton("확인", null).show();
			}
			if(msg.what==0) {
				try {
					// The response must be an integer string. "1" opens the success dialog and any
					// other number opens the failure dialog. A non-numeric or null response throws
					// here, is logged, and opens the failure dialog.
					int RESULT_C = Integer.parseInt(RESULT);
					if (RESULT_C == 1) {

						AlertDialog.Builder aDialog = new AlertDialog.Builder(
								ConnDrugInsertPopup.this);

						aDialog.setTitle("문전약국 등록에 성공했습니다.");
						aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
						aDialog.setPositiveButton("확인",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Only the success dialog closes the popup. Failure
										// dialogs leave it open, so the user can press insert
										// again.
										finish();
									}
								});
						AlertDialog ad = aDialog.create();
						// Dialog를 보여준다.
						ad.show();

					} else {
						new AlertDialog.Builder(
								ConnDrugInsertPopup.this)
								.setMessage(
										"문전약국 등록에 실패했습니다.\n잠시 후 다시 시도 하세요.")
								.setPositiveButton("확인", null).show();
					}
					
				} catch (Exception e) {
					Log.e("Exception",e.toString());
					new AlertDialog.Builder(
							ConnDrugInsertPopup.this)
							.setMessage(
									"문전약국 등록에 실패했습니다.\n잠시 후 다시 시도 하세요.")
							.setPositiveButton("확인", null).show();
				}
				
			}
		}
	};

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.conn_drug_insert_popup);
	
		try {
			
			mProgress = new ProgressDialog(this);
			
			ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
			btn_back.setOnClickListener(new View.OnClickListener() {

				   @Override
				   public void onClick(View v) {
					   finish();
				   }
				});
			
			// If the extras are missing, the exception is caught below and logged, and the views
			// and buttons after this point stay unset.
			CLIENTID = getIntent().getExtras().getString("CLIENTID");
			
			TextView txtFrontPharmId = (TextView) findViewById(R.id.txt_conn_drug_code);
			txtFrontPharmId.setText(getIntent().getExtras().getString("FRONTPHARMID"));

			TextView txtFrontPharmName = (TextView) findViewById(R.id.txt_conn_drug_name);
			txtFrontPharmName.setText(getIntent().getExtras().getString("FRONTPHARMNAME"));
			 
			Button btn_conn_drug_store_insert = (Button) findViewById(R.id.btn_conn_drug_store_insert);
			btn_conn_drug_store_insert.setOnClickListener(new Button.OnClickListener(){
 					public void onClick(View v){
 						// Each press shows the progress dialog again and starts a new worker; the
 						// new worker interrupts the previous one if it is still alive.
 						getSearchStart();
					}
				});
			
			Button btn_conn_drug_store_cancel = (Button) findViewById(R.id.btn_conn_drug_store_cancel);
			btn_conn_drug_store_cancel.setOnClickListener(new Button.OnClickListener(){
 					public void onClick(View v){
 						finish();
					}
				});
			

		} catch (Exception e) {
			Log.e("Exception",e.toString());
		}
	}
	
	
	public void getSearchStart() {

		if (!FunctionClass.getNetworkState(ConnDrugInsertPopup.this)) {
			Toast.makeText(ConnDrugInsertPopup.this, "연결된 네트워크가 없습니다.",
					Toast.LENGTH_SHORT).show();
		} else {
			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);
			// The cancel button makes the dialog cancelable and clears mThread, so the next worker
			// has no previous thread in mPrev.
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mProgress.setCancelable(true);
					mThread = null;
				}
			});
			mProgress.show();

			mThread = new ThreadProcess();
			mThread.start();
		}
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		// Only the reference is cleared here; a post already under way still completes and sends
		// its message.
		mThread = null;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mThread = null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Finishes on the first press and ignores repeats; super still handles the key.
			if (event.getRepeatCount() == 0) {
				finish();
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
  
	
	private class ThreadProcess extends Thread {

		/**
		 * Captured at construction, before getSearchStart stores the new worker in mThread, so
		 * this is the previous worker or null.
		 */
		private final Thread mPrev = mThread;
		@Override
		public void run() {
			try {

				if (mPrev != null && mPrev.isAlive()) {
					mPrev.interrupt();
				}

					// The body has four keys: CLIENTID, FRONTPHARMID, FRONTPHARMMEMO and
					// CREATEDBY. The id is read back from the text view that shows the
					// FRONTPHARMID extra, and the memo is taken as typed, which may be empty.
					JSONObject json = new JSONObject();
					json.put("CLIENTID", CLIENTID);
					json.put("FRONTPHARMID", ((TextView) findViewById(R.id.txt_conn_drug_code)).getText().toString());
					json.put("FRONTPHARMMEMO", ((EditText) findViewById(R.id.edt_conn_drug_bigo)).getText().toString());
					json.put("CREATEDBY", Login._SFEG_USERVO.getUSERID());
					
					RESULT = JsonClient.sendHttpPost(WebServiceUrl.setSFEM_FRONTPHARM, json);
					Log.e("RESULT",RESULT);
				
				// Sent for any reply the post returns. Whether the registration succeeded is
				// decided in the handler by parsing RESULT.
				mHandler.sendEmptyMessage(0);

			} catch (Exception e) {
				Log.e("Exception",e.toString());
				mHandler.sendEmptyMessage(1);
			}
		
		}
		
	}
	
	
}
