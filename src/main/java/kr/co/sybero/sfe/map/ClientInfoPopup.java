/*
 * Shows one client's details in a popup activity with no title bar. onCreate reads the client id
 * and name from the launching intent, sets the title and calls getSearchStart. That method checks
 * the network, shows a modal progress dialog and starts a ThreadProcess. The worker fetches the
 * client's JSON by id, copies it into the shared _findMapClientInfoVO, and posts message 0 on
 * success or 1 on any exception. mHandler runs on the main thread, closes the dialog and, unless
 * the user cancelled, fills the text views. mThread and mCanceled tie the cancel button, the
 * lifecycle callbacks and the worker together.
 */
package kr.co.sybero.sfe.map;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClientInfoPopup 
extends Activity {

	private String CLIENTID, CLIENT_NAME;
	private ProgressDialog mProgress;
	/**
	 * Written by the worker thread and read by mHandler only for message 0, so the views are never
	 * filled from a fetch that threw.
	 */
	private findMapClientInfoVO _findMapClientInfoVO = new findMapClientInfoVO();
	/**
	 * The most recently started worker. Each new ThreadProcess captures its current value as the
	 * worker to interrupt. The cancel button, onStop and onPause all clear it.
	 */
	private ThreadProcess mThread;
	/**
	 * Set by the dialog's cancel button and reset to false just before each new worker starts;
	 * while true, mHandler skips the toast and the view updates.
	 */
	private boolean mCanceled;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
		setContentView(R.layout.client_info_popup);
		
		try{
			mProgress           = new ProgressDialog(this);
			
			// getStringExtra returns null for a missing extra, so the title would then read
			// "null(null)".
			CLIENTID = getIntent().getStringExtra("CLIENTID");
			CLIENT_NAME = getIntent().getStringExtra("CLIENT_NAME");
			
			((TextView)findViewById(R.id.title)).setText(CLIENT_NAME+"("+CLIENTID+")");

			((ImageButton)findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					finish();
				}
			});
			
			// Loading starts as soon as the popup is created; any exception in this setup is only
			// logged, and the popup stays open with whatever was already set.
			getSearchStart();
		}catch(Exception e){Log.e("Exception", e.toString());}
	}
	
	public void getSearchStart(){
		// When FunctionClass reports no network, only a toast appears and no worker starts, so
		// every field stays empty.
		if(!FunctionClass.getNetworkState(ClientInfoPopup.this)){
			Toast.makeText(ClientInfoPopup.this, "연결된 네트워크가 없습니다.",
					Toast.LENGTH_SHORT).show();
		}else{
	        	mProgress.setMessage("잠시만 기다려주세요....");
				// Not cancelable while loading, so the back key does not close the dialog; the 취소
				// button makes it cancelable again and sets mCanceled.
				mProgress.setCancelable(false);
				mProgress.setButton("취소",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mProgress.setCancelable(true);
						mCanceled = true;
						// Dropping the reference does not stop the running worker; its message
						// still reaches mHandler, which then returns early because mCanceled is
						// set.
						mThread = null;
				        
					}
				});
				mProgress.show();
				
				// Reset before the worker starts, so a cancel from an earlier load does not hide
				// this load's result.
				mCanceled = false;
				// Constructing the worker captures the old mThread as its mPrev before this
				// assignment replaces it.
				mThread = new ThreadProcess();
				mThread.start();
				
		}
		
	}

	 @Override
	 protected void onStop() {
	  super.onStop();
	  // Clearing the field gives the next worker a null mPrev, so that worker will not interrupt
	  // one still running from before; the running worker keeps going.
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
	   // Requiring a repeat count of 0 means only the first press of a held back key calls
	   // finish(); the event is still passed on to the superclass.
	   if (event.getRepeatCount() == 0) {
	    finish();
	   }
	   break;
	  }
	  return super.onKeyDown(keyCode, event);
	 }
	 
	private class ThreadProcess extends Thread{
		private JSONObject json;
		private JSONArray mJsonarr;
		private Boolean EX_GUBUN_FLAG = true;
		
			/**
			 * Initialised when the worker is constructed, which happens before getSearchStart
			 * stores it in mThread, so it holds the previous worker or null.
			 */
			private final Thread mPrev = mThread;
			@Override
			public void run(){
				try{
					// A previous worker that is still alive is interrupted before this worker
					// sends its request; whether that halts its network call depends on
					// JsonClient.
					if(mPrev !=null && mPrev.isAlive()){
						mPrev.interrupt();
	           		}
				
					json = JsonClient.connect2(WebServiceUrl.findMapClientInfo+CLIENTID);
					Log.e("json", json.toString());
					
					// Each getString or getInt throws if its key is missing or the value does not
					// convert. That skips the remaining setters and sends message 1, which can
					// leave the value object partly filled.
					_findMapClientInfoVO.setCLIENT_NAME(json.getString("CLIENT_NAME"));
					_findMapClientInfoVO.setCLINIC(json.getString("CLINIC"));
					_findMapClientInfoVO.setADDRESS(json.getString("ADDRESS"));
					_findMapClientInfoVO.setCLIENT_TEL_NO(json.getString("CLIENT_TEL_NO"));
					
					_findMapClientInfoVO.setCSTMR_NAME(json.getString("CSTMR_NAME"));
					_findMapClientInfoVO.setCSTMR_TEL_NO(json.getString("CSTMR_TEL_NO"));
					_findMapClientInfoVO.setMOBILE_NO(json.getString("MOBILE_NO"));
					_findMapClientInfoVO.setBIRTH_DATE(json.getString("BIRTH_DATE"));
					_findMapClientInfoVO.setTENDENCY_MEMO(json.getString("TENDENCY_MEMO"));
					_findMapClientInfoVO.setVISIT_INFO_MEMO(json.getString("VISIT_INFO_MEMO"));
					_findMapClientInfoVO.setMB_SALEAMT(json.getInt("MB_SALEAMT"));
					_findMapClientInfoVO.setMB_POTENTAIL(json.getInt("MB_POTENTAIL"));
					_findMapClientInfoVO.setRATE(json.getString("RATE"));
					_findMapClientInfoVO.setC_PRODINFO(json.getString("c_PRODINFO"));
					_findMapClientInfoVO.setN_PRODINFO(json.getString("n_PRODINFO"));
					_findMapClientInfoVO.setSCHOOLINFO(json.getString("SCHOOLINFO"));
					_findMapClientInfoVO.setCAREERINFO(json.getString("CAREERINFO"));
					
					_findMapClientInfoVO.setACT_DATE(json.getString("ACT_DATE"));
					_findMapClientInfoVO.setCSLT_CTNT(json.getString("CSLT_CTNT"));
					// The visitor field is filled from the same CSTMR_NAME key used for the
					// customer name above.
					_findMapClientInfoVO.setCSTM_NAME(json.getString("CSTMR_NAME"));
					
					// Sent only after every field has been copied; the catch below sends 1
					// instead.
					mHandler.sendEmptyMessage(0);
				}catch (Exception e) { 
					Log.e("Exception", e.toString());
			        mHandler.sendEmptyMessage(1);
				}
			}
	}
	
	/**
	 * Created as a field while the activity is being built on the main thread, so handleMessage
	 * runs on that thread and may touch views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			// The dialog is dismissed for both outcomes. On message 1 a toast reports the failure.
			mProgress.dismiss();
			if (mCanceled) {
				return;
			}
			if (msg.what == 1) {
				Toast.makeText(ClientInfoPopup.this, "정보를 불러오지 못했습니다.",
						Toast.LENGTH_SHORT).show();
			}

			// Integer amounts pass through FunctionClass.StringWithComma and ACT_DATE through
			// getFormatday_YYYY_MM_DD. Any exception while filling is only logged, which leaves
			// the later views unset.
			if (msg.what == 0) {
				try{
					((TextView)findViewById(R.id.addr)).setText(_findMapClientInfoVO.getADDRESS());
					((TextView)findViewById(R.id.tel)).setText(_findMapClientInfoVO.getCLIENT_TEL_NO());
					((TextView)findViewById(R.id.tel1)).setText(_findMapClientInfoVO.getCSTMR_TEL_NO());
					((TextView)findViewById(R.id.tel2)).setText(_findMapClientInfoVO.getMOBILE_NO());
					((TextView)findViewById(R.id.cstmr_name)).setText(_findMapClientInfoVO.getCSTMR_NAME());
					((TextView)findViewById(R.id.birth_date)).setText(_findMapClientInfoVO.getBIRTH_DATE());
					((TextView)findViewById(R.id.schoolinfo)).setText(_findMapClientInfoVO.getSCHOOLINFO());
					((TextView)findViewById(R.id.tendency_memo)).setText(_findMapClientInfoVO.getTENDENCY_MEMO());
					((TextView)findViewById(R.id.careerinfo)).setText(_findMapClientInfoVO.getCAREERINFO());
					((TextView)findViewById(R.id.mb_saleamt)).setText(FunctionClass.StringWithComma(_findMapClientInfoVO.getMB_SALEAMT()));
					((TextView)findViewById(R.id.mb_potentail)).setText(FunctionClass.StringWithComma(_findMapClientInfoVO.getMB_POTENTAIL()));
					((TextView)findViewById(R.id.rate)).setText(_findMapClientInfoVO.getRATE());
					((TextView)findViewById(R.id.now_ld_prod)).setText(_findMapClientInfoVO.getC_PRODINFO());
					((TextView)findViewById(R.id.future_ld_prod)).setText(_findMapClientInfoVO.getN_PRODINFO());
					
					((TextView)findViewById(R.id.visit_date)).setText(FunctionClass.getFormatday_YYYY_MM_DD(_findMapClientInfoVO.getACT_DATE()));
					((TextView)findViewById(R.id.etc)).setText(_findMapClientInfoVO.getVISIT_INFO_MEMO());
					((TextView)findViewById(R.id.cslt_ctnt)).setText(_findMapClientInfoVO.getCSLT_CTNT());
					((TextView)findViewById(R.id.visitor)).setText(_findMapClientInfoVO.getCSTM_NAME());

				}catch(Exception e){Log.e("Exception", e.toString());}
				
			}

		};
	};

}
