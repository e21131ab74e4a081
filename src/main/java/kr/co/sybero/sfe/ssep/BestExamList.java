/*
 * Shows a screen with two lists: a fixed menu of five content categories and a list of records
 * fetched from a web service. onResume calls getSSEP for the category list, and a ThreadProcess
 * builds that list's adapter off the main thread, then posts a message to mHandler. mHandler
 * attaches the adapter and calls getSSEP again for the record list, so records are requested only
 * after the category list has been shown. The static viewId tells both the thread and the handler
 * which list a request is for, and mThread marks the only request whose result is shown. Tapping a
 * category opens that category's screen and finishes this one; tapping a record opens
 * BestExamDetail.
 */
package kr.co.sybero.sfe.ssep;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.WebServiceUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BestExamList extends Activity implements View.OnClickListener {
	
	private Context ctx;
	/**
	 * Set by getSSEP and read again by the thread and the handler. Because it is static, every
	 * instance of this screen shares it.
	 */
	public static int viewId; //뷰 구분
	private ProgressDialog mProgress; //프로그레스 다이얼로그
	private Intent intent;
	/**
	 * The newest request. mHandler drops any message whose sender is not this thread, and the
	 * dialog's cancel button sets it to null.
	 */
	private ThreadProcess mThread;
	
	private AlertDialog.Builder aDialog; //Alert Dialog 객체
	private AlertDialog ad;
	private QuickActionVertical qa; //Quick Action bar 객체

	/**
	 * adapter holds the category list and adapter2 the records. Both are filled on the worker
	 * thread and handed to their ListView only in mHandler.
	 */
	private IconTextListAdapter adapter; //커스텀 listadapter
	private IconTextListAdapter adapter2;
	public static DecimalFormat dec = new DecimalFormat("###,###,###,###");
	
	/**
	 * Order matters: the position tapped in the category list (0 to 4) picks the target screen in
	 * onItemClick, so reordering this array needs the same change there.
	 */
	public static String [] kind = {
		"아침교실 Report", "우수사례", "롤플레이", "프레젠테이션", "교육자료"
	};
	
	/**
	 * Holds the position of the last tapped category.
	 */
	public static int kind_switch = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.best_exam_list_view);
		ctx = this;
		// Created here so mProgress is not null before the first load; getSSEP replaces it on
		// every request.
		mProgress = new ProgressDialog(this);
		ActionBar actionBar = getActionBar();
        if (actionBar != null) {
           actionBar.hide();
        }
        
        FunctionClass.getChildViews(this,(LinearLayout)findViewById(R.id.best_exam_list_view_root));
        
        ((TextView)findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+"("+Login._SFEG_USERVO.getUSERID()+")");

        ((Button)findViewById(R.id.btn_bestexam_insert)).setOnClickListener(this); 
        ((Button)findViewById(R.id.btn_back)).setOnClickListener(this); //이전버튼
        ((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this); //Logout
        ((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this); //MenuView 가기
        FunctionClass.menuLogReg(getClass().getName(), Login.bMenuLogUse);  //메뉴로그 등록
	}

	public void getSSEP(int kind){
		try{

			// With no network only a toast appears, no thread starts, and the lists keep what they
			// showed before.
			if(!FunctionClass.getNetworkState(this)){
				Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
			}else{
				viewId = kind; //번호 구분
				mProgress = new ProgressDialog(this);
				mProgress.setMessage("잠시만 기다려주세요....");
				mProgress.setCancelable(false);
				// The cancel button only makes the dialog cancelable and clears mThread. A running
				// request still posts its result, and mHandler ignores it.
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
		}catch(Exception e){
			Log.e("Exception", e.toString());
		}
	}

	private class ThreadProcess extends Thread {
		private JSONObject json; //JsonObject
		private JSONArray mJsonarr; // JsonArray
		private Boolean EX_GUBUN_FLAG = true; //응답이 단일 객체인지 여부
		/**
		 * This initializer runs inside the constructor, before getSSEP assigns the new thread to
		 * mThread, so it holds the request that this one replaces.
		 */
		private ThreadProcess mPrev = mThread; //이전 요청 스레드

		public void run() {
			try {
			
				if(mPrev != null){
					if(mPrev.isAlive()){
						// Interrupting asks the older thread to stop. If it still finishes,
						// mHandler drops its message because it is no longer mThread.
						mPrev.interrupt();
					}
				}

				// viewId is read when run starts, not when getSSEP was called.
				switch(viewId){
				//리스트 일 경우
				case R.id.ssep_kind_search_listview:
					// The category list comes from the kind array alone, with no network call.
					adapter = new IconTextListAdapter(BestExamList.this, R.id.ssep_kind_search_listview);
					for(int i = 0 ; i < kind.length; i++){
						adapter.addItem(new IconTextItem(kind[i]));
					}
					break;

				case R.id.best_exam_listview:
	             	json = JsonClient.connect2(WebServiceUrl.getBestExam);
		            adapter2 = new IconTextListAdapter(BestExamList.this, R.id.best_exam_listview);
		            // Probe for the reply's shape: parsing sfeiSSEP as an object works for a
		            // single record, while array text makes it throw JSONException and selects the
		            // array branch. A missing key also ends up in the array branch.
		            try{
		            	new JSONObject(json.getString("sfeiSSEP"));
		            	EX_GUBUN_FLAG = true;
		            }catch(JSONException e){
		            	EX_GUBUN_FLAG = false;
		            }
		            if(EX_GUBUN_FLAG){	
		            	JSONObject mjs = new JSONObject(json.getString("sfeiSSEP"));
		                    // A lone record takes its SSEP_SEQ as its third field. The
		                    // detail screen gets that SSEP_SEQ when the row is tapped.
		                    adapter2.addItem(new IconTextItem(mjs.getString("CLIENTID"), mjs.getString("CREATED"),
		                    		Integer.toString(mjs.getInt("SSEP_SEQ")), mjs.getString("SSEP_TITLE"), mjs.getString("SSEP_CONTENTS1"), mjs.getString("CREATEDBY"), mjs.getString("CREATED"),
		                    		Integer.toString(mjs.getInt("SSEP_INQR_NUM")), Integer.toString(mjs.getInt("SSEP_RCMD_NUM")), Integer.toString(mjs.getInt("SSEP_CMNT_SEQ")), "true") );
		            }else{
		            	// An empty reply ({}) gives an empty list and still reports success. A
		            	// non-empty reply without sfeiSSEP throws on the next line, and the outer
		            	// catch sends message 1.
		            	if(json.length() != 0){
		            		JSONArray mJsonarr = new JSONArray(json.getString("sfeiSSEP"));
			                for(int i = 0; i < mJsonarr.length(); i++){
			                    adapter2.addItem(new IconTextItem(mJsonarr.getJSONObject(i).getString("CLIENTID"),
			                    		mJsonarr.getJSONObject(i).getString("CREATED"), Integer.toString(mJsonarr.getJSONObject(i).getInt("SSEP_SEQ")),
			                    		mJsonarr.getJSONObject(i).getString("SSEP_TITLE"), mJsonarr.getJSONObject(i).getString("SSEP_CONTENTS1"),
			                    		mJsonarr.getJSONObject(i).getString("CREATEDBY"), mJsonarr.getJSONObject(i).getString("CREATED"),
			                    		Integer.toString(mJsonarr.getJSONObject(i).getInt("SSEP_INQR_NUM")), Integer.toString(mJsonarr.getJSONObject(i).getInt("SSEP_RCMD_NUM")),
			                    		Integer.toString(mJsonarr.getJSONObject(i).getInt("SSEP_CMNT_SEQ")), FunctionClass.getListItemColorFlag(i)));
			            		}
		            		}
					}
					break;

				}
				// Passing this as obj lets mHandler tell which request sent the result.
				mHandler.obtainMessage(0, this).sendToTarget();
			}catch (Exception e) {
				Log.e("BestExamList Exception",e.toString());
				// Any exception, for example a missing field in one record, discards the whole
				// list and sends the failure message.
				mHandler.obtainMessage(1, this).sendToTarget();
			}
		}
	}

	protected void onStop(){
		super.onStop();
	}

	protected void onPause() {
        super.onPause();
    }

    @Override
	protected void onResume() {
		super.onResume();
		// Each return to this screen reloads both lists, starting with the categories.
		getSSEP(R.id.ssep_kind_search_listview); //조회
	}

	private void close(boolean KILL){
		finish();
		Intent intent = new Intent(this , MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}

    public boolean onKeyDown(int keyCode, KeyEvent event){
    	switch(keyCode){
    	case KeyEvent.KEYCODE_BACK:
    		// Checking for a repeat count of 0 means holding the back key acts only once.
    		if (event.getRepeatCount() == 0) {
    			FunctionClass.btnLogoutHome(this, false, false);
    		}
    		break;
    	}
        return super.onKeyDown(keyCode, event);
    }

	public void onClick(View v) {
		// The clicked id stays local, so the viewId that a load in progress relies on is kept.
		int clickedId = v.getId();
		switch(clickedId){
		case R.id.btn_home:
			FunctionClass.btnLogoutHome(this, false, false);
			break;
		case R.id.btn_logout:
			FunctionClass.btnLogoutHome(this, true, true);
			break;
		case R.id.btn_back:
			FunctionClass.btnLogoutHome(this, false, false);
			break;
		case R.id.btn_bestexam_insert: //우수사례올리기
			Intent intent = new Intent(this, BestExamInsert.class);
			startActivity(intent);
			overridePendingTransition (R.anim.fade, R.anim.hold);
			break;
		}
	}


	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// A load cancelled from its dialog (mThread dropped) or replaced by a newer one
			// shows nothing.
			if(msg.obj != mThread)
				return;
			// Reached only for the current request, so a replaced request cannot close the newer
			// request's dialog.
			mProgress.dismiss();
			if (msg.what == 0) { // 성공
				try {

				    
					// Picks the list by viewId, which still holds the value set by the getSSEP
					// call that started mThread.
					switch (viewId) {
					case R.id.ssep_kind_search_listview: //SSEP 종류 리스트
						((ListView) findViewById(R.id.ssep_kind_search_listview))
								.setAdapter(adapter); //Listview SetAdapter 
						((ListView) findViewById(R.id.ssep_kind_search_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener(){

							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								
								kind_switch = arg2;
								Log.e("kind_switch", Integer.toString(kind_switch));
								// Each case starts its screen and then finishes this one, so the
								// category screens replace each other instead of stacking.
								switch(arg2){
								case 0: {
									//아침교실
									Intent intent = new Intent(BestExamList.this, MorningReportList.class);
									startActivity(intent);
									overridePendingTransition (R.anim.fade, R.anim.hold);
									finish();
									break;
								}
								case 1: {
									//우수사례
									Intent intent = new Intent(BestExamList.this, BestExamList.class);
									startActivity(intent);
									overridePendingTransition (R.anim.fade, R.anim.hold);
									finish();
									break;
								}
								case 2: {
									//롤플레이
									Intent intent = new Intent(BestExamList.this, RolePlayList.class);
									startActivity(intent);
									overridePendingTransition (R.anim.fade, R.anim.hold);
									finish();	
									break;
								}
								case 3: {
									//프레젠테이션
									Intent intent = new Intent(BestExamList.this, PresentationList.class);
									startActivity(intent);
									overridePendingTransition (R.anim.fade, R.anim.hold);
									finish();
									break;
								}
								case 4: {
									//교육자료
									Intent intent = new Intent(BestExamList.this, EducationList.class);
									startActivity(intent);
									overridePendingTransition (R.anim.fade, R.anim.hold);
									finish();
									break;
								}
								}
							}
						});
						// Chains the record-list load. It runs only after the category load
						// succeeds, and it replaces mThread and viewId.
						getSSEP(R.id.best_exam_listview);
						break;
						
					case R.id.best_exam_listview: //BEST Exam 리스트
						((ListView) findViewById(R.id.best_exam_listview))
						.setAdapter(adapter2); //Listview SetAdapter 
						
						((ListView) findViewById(R.id.best_exam_listview))
						.setOnItemClickListener(new AdapterView.OnItemClickListener(){

							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
										Intent intent = new Intent(BestExamList.this, BestExamDetail.class);
										intent.putExtra("SSEP_TYPE", "301002"); //Best Exam Kind
										// Both parsing branches store SSEP_SEQ as the third field,
										// built with Integer.toString, so parseInt returns the
										// number, for example "57" becomes 57.
										intent.putExtra("SSEP_SEQ", Integer.parseInt(((IconTextItem)adapter2.getItem(arg2)).getData(2))); //Best Exam Seq No
										startActivity(intent);
										overridePendingTransition (R.anim.fade, R.anim.hold);
							}
						});
						
							break;
					}
				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}
			}else {
				// Failure from either load shows only this alert. The lists keep their previous
				// adapters, and with a failed category load the record load never starts.
				new AlertDialog.Builder(BestExamList.this)
				.setMessage("잠시 후 다시 시도하세요.")
				.setPositiveButton("확인", null).show();
			}
		}
	};
}
