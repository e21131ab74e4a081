/*
 * Lets the user search schools by name and returns the chosen school to the calling activity. A
 * search click checks the query, then getSearchStart shows a progress dialog and starts a
 * ThreadProcess. That thread calls the school-list web service and builds an IconTextListAdapter.
 * The worker posts the adapter, or a failure code, to mHandler, which binds the list on the UI
 * thread. Tapping a row returns four school fields through setResult and finishes the popup. The
 * static viewId, set in onClick, tells both the worker and the handler which request is running.
 */
package kr.co.sybero.sfe.common.pop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
 * 학교 검색 Popup
 */
public class SchoolSearchPopup extends Activity implements View.OnClickListener{
	/**
	 * Replaced with the worker's adapter on success, and the item click listener reads rows from
	 * this field.
	 */
	private IconTextListAdapter adapter;
	private ProgressDialog mProgress;
	/**
	 * The current worker. The cancel button, onPause and onStop all drop this reference, but doing
	 * so does not stop a thread that is already running.
	 */
	private ThreadProcess mThread;
	/**
	 * Static, so one value is shared by every instance of this popup. Only R.id.btn_search leads
	 * to a request.
	 */
	public static  int viewId;
	
	/* Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature( Window.FEATURE_NO_TITLE ); // 타이틀바 없애기
		setContentView(R.layout.school_search_popup);
		
		try{
			adapter = new IconTextListAdapter(this, R.layout.school_search_popup);
			// Created once and reused for every search, so its message and cancel button are set
			// again on each call.
			mProgress = new ProgressDialog(this);
			
			((ImageButton)findViewById(R.id.btn_back)).setOnClickListener(this);
			((LinearLayout)findViewById(R.id.btn_search)).setOnClickListener(this);
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}
	}
	
	
	/**
	 * 조회 시작
	 */
	public void getSearchStart(){
		// With no network the search ends with a toast, and no dialog or thread is started.
		if(FunctionClass.getNetworkState(this)==false){
			Toast.makeText(SchoolSearchPopup.this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		}else{
			mProgress.setMessage("잠시만 기다려주세요....");
			// Back and outside taps cannot close the dialog. Only the cancel button can, and it
			// then makes the dialog cancelable.
			mProgress.setCancelable(false);
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mProgress.setCancelable(true);
					// Only forgets the worker. A worker already running still posts to mHandler
					// when it finishes.
					mThread = null;
				}
			});
			mProgress.show();
			// A previous worker that is still alive is interrupted before a new one replaces it.
			if(mThread != null && mThread.isAlive()) mThread.interrupt();
			mThread = new ThreadProcess();
			mThread.start();
		}
	}
	

	/**
	 * Handler
	 * 
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed for both outcomes; the list is rebound on success and cleared on failure.
			mProgress.dismiss();
			// what 0 carries the new adapter in obj, and any other value means the worker threw.
			if (msg.what == 0 ) {
				try {
					// Only a btn_search result is bound, and any other viewId leaves the list as
					// it was.
					switch(viewId){
						case R.id.btn_search:
							adapter = (IconTextListAdapter)msg.obj;
							((ListView)findViewById(R.id.school_search_listview)).setAdapter(adapter);
							((ListView)findViewById(R.id.school_search_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
								public void onItemClick(AdapterView<?> parent, View view, int position, long id ) {
									Intent intent = new Intent();
									// Extras are read from getData indices 0 to 3, in the same
									// order the worker passes SCHLID, SCHL_GBN, SCHL_GBN_NM and
									// SCHL_NAME to IconTextItem.
									intent.putExtra("SCHLID", ((IconTextItem)adapter.getItem(position)).getData(0));
									intent.putExtra("SCHL_GBN", ((IconTextItem)adapter.getItem(position)).getData(1));
									intent.putExtra("SCHL_GBN_NM", ((IconTextItem)adapter.getItem(position)).getData(2));
									intent.putExtra("SCHL_NAME", ((IconTextItem)adapter.getItem(position)).getData(3));
									setResult(RESULT_OK, intent);
									finish();
								}
							});
							break;
					}
				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}
			} else {
				Toast.makeText(SchoolSearchPopup.this, "조회 중 오류가 발생했습니다.", Toast.LENGTH_SHORT).show();
				((ListView)findViewById(R.id.school_search_listview)).setAdapter(null);
			}
		}
	};

	@Override
	protected void onStop() { // Activity 가 종료될 때 호출됨
		super.onStop();
		mThread = null;
	}

	@Override
	protected void onPause() { // Activity 가 사라질 때 호출됨
		super.onPause();
		mThread = null;
	}
	
	/**
	 * 쓰레드 클래스
	 *
	 */
	private class ThreadProcess extends Thread {
		/**
		 * A null response makes json.getString throw NullPointerException. That skips the inner
		 * JSONException catch and reaches the outer catch, which sends message 1.
		 */
		private JSONObject json;
		private JSONArray mJsonarr;
		/**
		 * Per-worker flag that is true when commonSchoolListVO parses as a single object.
		 */
		private Boolean EX_GUBUN_FLAG = true;
		
		public void run(){
			try{
				IconTextListAdapter adapter = null;
				
				switch(viewId){
					case R.id.btn_search:
						// Read from this worker thread, trimmed and Uri-encoded, so "Seoul High"
						// is sent as ALL/Seoul%20High.
						String SEARCH_TEXT = ((EditText)findViewById(R.id.edt_search_school)).getText().toString().trim();
						json =  JsonClient.connect2(WebServiceUrl.findCommonSchoolList+"ALL/"+Uri.encode(SEARCH_TEXT));
						
						adapter = new IconTextListAdapter(SchoolSearchPopup.this, R.layout.school_search_popup);
						// 결과가 단일 객체인지 배열인지 판별
						try{
							// A single result parses as an object. An array value, or a missing
							// key, throws JSONException and selects the array branch.
							new JSONObject(json.getString("commonSchoolListVO"));
							EX_GUBUN_FLAG = true;
						}catch(JSONException e){
							EX_GUBUN_FLAG = false;
						}
						
						if(EX_GUBUN_FLAG){
							JSONObject _CommonSchoolListVO = new JSONObject(json.getString("commonSchoolListVO"));
							Log.e("getActOrderList", _CommonSchoolListVO.toString());
							adapter = new IconTextListAdapter(SchoolSearchPopup.this, R.layout.school_search_popup);
							// A single row gets "true" as its fifth argument, where array rows get
							// getListItemColorFlag(i).
							adapter.addItem(new IconTextItem(_CommonSchoolListVO.getString("SCHLID"), _CommonSchoolListVO.getString("SCHL_GBN")
																	, _CommonSchoolListVO.getString("SCHL_GBN_NM"), _CommonSchoolListVO.getString("SCHL_NAME")
																	, "true"));
						}else{
							// An empty response object {} skips parsing and posts an empty adapter
							// as a success. A non-empty object whose value is not an array throws
							// here and posts message 1.
							if(json.length()!=0){
								JSONArray _CommonSchoolListVO = new JSONArray(json.getString("commonSchoolListVO"));
								adapter = new IconTextListAdapter(SchoolSearchPopup.this, R.layout.school_search_popup);
								for(int i=0; i< _CommonSchoolListVO.length(); i ++){
									adapter.addItem(new IconTextItem(_CommonSchoolListVO.getJSONObject(i).getString("SCHLID"), _CommonSchoolListVO.getJSONObject(i).getString("SCHL_GBN")
																		, _CommonSchoolListVO.getJSONObject(i).getString("SCHL_GBN_NM"), _CommonSchoolListVO.getJSONObject(i).getString("SCHL_NAME")
																		, FunctionClass.getListItemColorFlag(i)));
								}
							}
						}
						
						
						break;
				}
				// The adapter is null when viewId is not btn_search.
				mHandler.sendMessage(mHandler.obtainMessage(0, adapter));
			} catch (Exception e) {
				Log.e("Exception", e.toString());
				mHandler.sendEmptyMessage(1);
			}			
		}
	}

	
	/**
	 * 키다운 이벤트
	 */
	public boolean onKeyDown( int codigo, KeyEvent evento ) {
		switch(codigo) {
			case KeyEvent.KEYCODE_BACK:
				// Only the first back event, with repeat count 0, finishes the popup.
				// super.onKeyDown still runs for every key.
				if (evento.getRepeatCount() == 0) {
					finish();
				}
				break;
		}
		return super.onKeyDown(codigo, evento);
	}


	/**
	 * 버튼 이벤트
	 */
	@Override
	public void onClick(View v) {
		// Stored before the switch so the worker and handler can see which button started the
		// request.
		viewId = v.getId();
		switch(viewId){
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_search:
				// An empty or blank query shows an alert and starts no request.
				if(FunctionClass.isNullOrBlank(((EditText)findViewById(R.id.edt_search_school)).getText().toString().trim())){
					new AlertDialog.Builder(this).setMessage("검색어를 입력해 주세요.").setPositiveButton("확인", null).show();
				}else{
					viewId = R.id.btn_search;
					getSearchStart();
				}
				break;
		}
	}
}
