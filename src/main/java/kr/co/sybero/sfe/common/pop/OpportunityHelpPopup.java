/*
 * Fetches the opportunity help entries from a web service as soon as the screen opens and shows
 * them in a list. onCreate creates the adapter and the progress dialog and calls getSearchStart,
 * which starts ThreadProcess. The worker downloads the data, fills the adapter off the UI thread
 * and signals mHandler. Message 0 attaches the adapter to the ListView, and every message
 * dismisses the dialog.
 */
package kr.co.sybero.sfe.common.pop;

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
import android.widget.ListView;
import android.widget.Toast;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 영업기회 도움말을 조회하는 팝업 클래스
 */
public class OpportunityHelpPopup extends Activity {
	
	
	/**
	 * Filled by the worker thread and attached to the ListView only after message 0.
	 */
	private IconTextListAdapter adapter;			// Adapter에 사용자 정의 Adapter를 셋팅한다.
	private ProgressDialog mProgress;				// 다이얼로그
	private ThreadProcess mThread;					// 쓰레드
	
	public static final int DATE_DIALOG_ID = 0;

    
    
	/** 핸들러 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any message, success or failure, closes the progress dialog; only message 0 shows
			// the list, so a failure leaves the screen empty with no alert.
			mProgress.dismiss();
			if (msg.what == 0) {
				try {				
						// List 화면 표시
						((ListView)findViewById(R.id.listview)).setAdapter(adapter);
				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}
			}
		}
	};

	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.opportunity_help_popup);
		
		try {
			// Created before getSearchStart runs, because the worker clears and fills it.
			adapter = new IconTextListAdapter(this, R.layout.opportunity_help_popup);
			
			// 다이얼로그 설정.
			mProgress = new ProgressDialog(this);
			
			((ImageButton)findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			// 도움말 조회 시작
	    	getSearchStart();
			
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}

	}
	
	
	/******************************* 처리 함수 ****************************************/
	
	/**
	 * 영업기회 도움말 조회
	 */
	public void getSearchStart() {
		// 인터넷 상태 체크
		if(!FunctionClass.getNetworkState(this)) {
			// With no network only a toast is shown, and the list stays empty.
			Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
			return;
		}

		// 메시지
		mProgress.setMessage("잠시만 기다려주세요....");
		// back key 혹은 search key로 종료를 막는다.
    	mProgress.setCancelable(false);
    	// cancel 버튼 추가
    	mProgress.setButton("취소", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				mProgress.setCancelable(true);
				// Cancel only lets the dialog close and forgets the thread; the download continues
				// and may still fill the list.
				mThread = null;
			}
		});
    	// 출력하기
		mProgress.show();
		// 스레드설정
		mThread = new ThreadProcess();
		mThread.start();

	}
	
	
	
    /** 쓰레드 */
    private class ThreadProcess extends Thread {
    	
    	private JSONObject json;
    	private Boolean EX_GUBUN_FLAG = true;
    	private JSONArray mJsonarr;
    			
        /**
         * Captured at construction, before mThread is reassigned, so it is the earlier download if
         * one exists.
         */
        private final Thread mPrev = mThread;
        public void run() {
            try {
            	if(mPrev != null) {
            		if(mPrev.isAlive()) {
            			mPrev.interrupt(); 
            		}
            	}
            	
            	// 기존 리스트 항목 초기화
        		if(adapter.mItems!=null) {
        			adapter.mItems.clear();
        		}
        		
        		// 도움말 조회 - 웹서비스 호출
            	String addr = WebServiceUrl.findInfoCstmrOpportunityHelp;
            	json=JsonClient.connect2(addr);
            	
            	// 단건(객체)이면 배열 형태로 감싼다
            	String str = null;
            	// The value may be a single object or an array; an object such as
            	// {"CODE_NAME":"x"} becomes the one-element text [{"CODE_NAME":"x"}], so both
            	// cases parse as an array.
            	try {
    	            	new JSONObject(json.getString("opportunityHelpVO")); 
    	            	str="[" + json.getString("opportunityHelpVO") +"]";

            	} catch (JSONException e) {
            		try {
            			new JSONArray(json.getString("opportunityHelpVO")); 
            			str=json.getString("opportunityHelpVO");
            		}catch (Exception e1) {
            			// If neither parse succeeds, str stays null, and the parse below of the
            			// same text throws into the outer catch.
            			mHandler.sendEmptyMessage(1);
            		}
            	}
            	
            	
            	// 일단 받은 값을 미리 만들어둔 JSONArray에 담아놓는다.
            	mJsonarr=new JSONArray(str != null ? str : json.getString("opportunityHelpVO")); 
            	
            	Log.e("json", json.toString());

	            	// Each entry must have all five CODE_ keys; getString throws on a missing one
	            	// and the list is not shown. The row index j is passed to
	            	// getListItemColorFlag.
	            	for(int j=0;j<mJsonarr.length();j++) {
	            		adapter.addItem(new IconTextItem(
	            				mJsonarr.getJSONObject(j).getString("CODE_SORT_SEQ"),
	            				mJsonarr.getJSONObject(j).getString("CODE_NAME"),
	            				mJsonarr.getJSONObject(j).getString("CODE_FULLNAME"),
	            				mJsonarr.getJSONObject(j).getString("CODE_DESCRIPTION1"),
	            				mJsonarr.getJSONObject(j).getString("CODE_DESCRIPTION2"),
	            				FunctionClass.getListItemColorFlag(j)));
	            	}
	            	mHandler.sendEmptyMessage(0);

            } catch (Exception e) {
            	Log.e("Exception", e.toString());
				mHandler.sendEmptyMessage(1);
            } 
        } 
    } 
    

    @Override
    protected void onStop() {
    	super.onStop();
		// Drops the reference only; a download in progress still finishes.
		mThread = null;
    }
    
    @Override
	protected void onPause() {
		super.onPause();
		mThread = null;
	}

    
    
    /** 디바이스 키버튼에 따른 처리 설정 */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	switch(keyCode){
    		case KeyEvent.KEYCODE_BACK:
        		if(event.getRepeatCount()==0){
        			finish();
        		}
        		break;
    	}
    	return super.onKeyDown(keyCode, event);
    }
    
}
