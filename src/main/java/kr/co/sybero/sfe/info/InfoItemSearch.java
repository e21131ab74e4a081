/*
 * Searches a product catalog on a web service by code or by name and shows the results in a list.
 * A click on the confirm button calls getSearchStart, and so does typing an eight-digit positive
 * number while in code mode; getSearchStart shows a progress dialog and starts a ThreadProcess.
 * That worker reads the search box and fetches JSON from a URL built from GUBUN_FLAG and the
 * search text. It turns each record into an IconTextItem and posts the list through mHandler, or
 * sets strERR and posts an error. The handler runs on the main thread, dismisses the dialog and
 * either refills the adapter or shows an error alert.
 */
package kr.co.sybero.sfe.info;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoItemSearch extends Activity implements View.OnClickListener {

	private Context context;
	private ProgressDialog mProgress;
	private ThreadProcess mThread;
	
	/**
	 * Groups digits by thousands with commas; for example, 1234567 formats as "1,234,567".
	 */
	public static DecimalFormat dec = new DecimalFormat("###,###,###,###");
	
	private Intent intent;
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;
	private QuickActionVertical qa;
	
	/**
	 * Error text that the worker thread writes just before it sends message 1; mHandler shows it
	 * in an alert.
	 */
	private String strERR;

	/**
	 * Holds the id of the last view clicked in onClick; it is static, so all instances of this
	 * activity share it.
	 */
	public static int veiwId;
	
	public static ServerDate SD = new ServerDate();
	
	private IconTextListAdapter adapter;
	/**
	 * Search mode, set by onClick to "CODE" or "NAME". ThreadProcess uses it as a URL path
	 * segment, and the text watcher checks it before an auto-search. Because it is static, it
	 * keeps its last value when the activity is created again in the same process.
	 */
	public static String GUBUN_FLAG = "NAME";
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public static final int DATE_DIALOG_ID = 0;
	
	private String strUSERID = "";
	private String strUSERNAME = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_item_search_view);
		
		context = this;
		
		mProgress = new ProgressDialog(context);
		
		
		ActionBar actionBar = this.getActionBar();
		if(actionBar != null) {
			actionBar.hide();
		}		

		FunctionClass.getChildViews(context, (LinearLayout)findViewById(R.id.info_item_search_view_root));

		// Requires Login to have filled its static user object before this activity starts.
		strUSERID   = Login._SFEG_USERVO.getUSERID();
		strUSERNAME = Login._SFEG_USERVO.getUSERNAME();

		((TextView)findViewById(R.id.login_user)).setText(strUSERNAME+"("+strUSERID+")");
		
		((Button)findViewById(R.id.btn_back)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_customer_search_code)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_customer_search_name)).setOnClickListener(this);

		((LinearLayout)findViewById(R.id.btn_customer_search_confirm)).setOnClickListener(this);
		
		adapter = new IconTextListAdapter(context,R.layout.info_item_search_view);
		
		((EditText)findViewById(R.id.edt_customer_search)).addTextChangedListener(new TextWatcher() {
	        @Override
	        public void onTextChanged(CharSequence s, int start, int before, int count) {
	        	// In code mode a search fires by itself once the box holds exactly eight
	        	// characters that parse as a positive int. "12345678" searches, but "00000000"
	        	// parses to 0 and does not. Any non-digit text throws NumberFormatException, which
	        	// is swallowed.
	        	if(GUBUN_FLAG.equals("CODE"))
	        	{
		        	String strSearch = ((EditText)findViewById(R.id.edt_customer_search)).getText().toString();
		        	
		        	try {
			        	if(Integer.parseInt(strSearch) > 0)
			        	{
				        	if(strSearch.length() == 8) {
				        		getSearchStart();
				        	}
			        	}
		        	} catch(Exception e) {}
	        	}
	        }
	        
	        @Override
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	        
	        @Override
	        public void afterTextChanged(Editable s) {}
	    });
				
		// menu log 기록.
		FunctionClass.menuLogReg(this.getClass().getName(), Login.bMenuLogUse);
	}

	/*--------------------------------------------------------------------------------------
	 * 상품 검색
	--------------------------------------------------------------------------------------*/
	public void getSearchStart() {
		try {
			if(!FunctionClass.getNetworkState(context)) {
				
				Toast.makeText(context,"연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
				
			} else {	
				// 쓰레드를 이용해서 처리한다.
				mProgress.setMessage("잠시만 기다려주세요....");
				mProgress.setCancelable(false);
				// The cancel button makes the dialog cancelable and drops the mThread reference.
				// The running thread is not stopped here, and the next ThreadProcess will have no
				// previous thread to interrupt.
				mProgress.setButton("취소", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mProgress.setCancelable(true);
						mThread = null;
					}
				});
				mProgress.show();
				
				// mThread still points at the previous worker while this constructor runs, so the
				// new thread's mPrev captures that worker before the field is overwritten.
				mThread = new ThreadProcess();
				mThread.start();
			}
		} catch(Exception e) {}
	}

	/**
	 * Finishes this screen and brings MenuView to the front, clearing the activities above it;
	 * KILL is passed on as the KILL_ACT extra.
	 */
	private void close(boolean KILL) {
		finish();
		Intent intent = new Intent(context, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}
	
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Only the first back key event of a press closes the screen, not key repeats; the
            // event is still passed on to the superclass.
            if (event.getRepeatCount() == 0) {
    			close(false);
            }
            break;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public void onClick(View v) {
		veiwId = v.getId();
		
		try {
		switch (veiwId) {
			case R.id.btn_home:
				FunctionClass.btnLogoutHome(this, false,false);
			break;
			case R.id.btn_logout:
				FunctionClass.btnLogoutHome(this, true,true);
			break;
			case R.id.btn_back:
				finish();
			break;
			// Switching to code mode highlights the code button, and the phone input type brings
			// up a numeric keypad.
			case R.id.btn_customer_search_code:
				((Button)findViewById(R.id.btn_customer_search_code)).setBackgroundResource(R.drawable.selector_search_button_click);
				((Button)findViewById(R.id.btn_customer_search_code)).setTextColor(Color.WHITE);
				((Button)findViewById(R.id.btn_customer_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_noclicked);
				((Button)findViewById(R.id.btn_customer_search_name)).setTextColor(Color.BLACK);
				
				((EditText)findViewById(R.id.edt_customer_search)).setHint("제품코드를 입력합니다.");
				((EditText)findViewById(R.id.edt_customer_search)).setInputType(InputType.TYPE_CLASS_PHONE);
	        	GUBUN_FLAG = "CODE";
				break;
			// Name mode moves the highlight to the name button and restores a plain text keyboard.
			case R.id.btn_customer_search_name:
				((Button)findViewById(R.id.btn_customer_search_code)).setBackgroundResource(R.drawable.selector_search_button_noclicked);
				((Button)findViewById(R.id.btn_customer_search_code)).setTextColor(Color.BLACK);
				((Button)findViewById(R.id.btn_customer_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_click);
				((Button)findViewById(R.id.btn_customer_search_name)).setTextColor(Color.WHITE);

				((EditText)findViewById(R.id.edt_customer_search)).setHint("제품명을 입력합니다.");
				((EditText)findViewById(R.id.edt_customer_search)).setInputType(InputType.TYPE_CLASS_TEXT);
	        	GUBUN_FLAG = "NAME";
				break;
			case R.id.btn_customer_search_confirm:
				getSearchStart();
			break;
		}
		} catch(Exception e) {
			new AlertDialog.Builder(context)
			.setMessage("조회 실패\n"+e.toString())
			.setPositiveButton("확인", null).show();
		}
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views; the progress
	 * dialog is dismissed for every message, success or failure.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgress.dismiss();
			
			// 0 carries the new rows, which fill the adapter before it is bound. Any other value shows strERR.
			if(msg.what == 0) {
				try {
					// Old rows are cleared and the new ones added, then the adapter is set on the
					// list again so it shows the new contents.
					if(adapter.mItems != null) {
						adapter.mItems.clear();
					}
					for(IconTextItem item : (ArrayList<IconTextItem>) msg.obj) {
						adapter.addItem(item);
					}
					((ListView)findViewById(R.id.listview)).setAdapter(adapter);
				} catch (Exception e) {
					Log.e("Exception",e.toString());
					new AlertDialog.Builder(context)
					.setMessage("조회 실패\n"+e.toString())
					.setPositiveButton("확인", null).show();
				}
			} else {
				new AlertDialog.Builder(context)
				.setMessage("조회 실패\n"+strERR)
				.setPositiveButton("확인", null).show();
			}
		}
	};
	
	private class ThreadProcess extends Thread {
		public boolean mQuit = true;
		private JSONObject json;
		private JSONArray mJsonarr;
		private Boolean EX_GUBUN_FLAG =true;
		
		private JSONObject jsonConnect;
		/**
		 * The worker that was current when this one was built; if it is still alive, it is
		 * interrupted at the start of run.
		 */
		private final Thread mPrev = mThread;
		public void run() {
			try {
				if(mPrev != null && mPrev.isAlive()) {
					mPrev.interrupt();
				}

				try {
					String SEARCH = "ALL";
					
					// Blank or whitespace-only input searches "ALL"; otherwise the untrimmed text
					// is sent. For example, name mode with "abc" requests findInfoItemList +
					// "NAME/abc", with the text percent-encoded by Uri.encode.
					if(!FunctionClass.isNullOrBlank(((EditText) findViewById(R.id.edt_customer_search)).getText().toString().trim())) {
					
						SEARCH=((EditText)findViewById(R.id.edt_customer_search)).getText().toString();
					}
					
					String addr = WebServiceUrl.findInfoItemList + GUBUN_FLAG+ "/" + Uri.encode(SEARCH);
					
					Log.e("addr",addr);
					
					jsonConnect = JsonClient.connect2(addr);
					
					Log.e("jsonConnect",jsonConnect.toString());
					
					// A null or empty response sets the no-result message and sends message 1.
					if(jsonConnect == null || jsonConnect.length() == 0) {
						strERR = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
						mQuit= true;
						mHandler.sendEmptyMessage(1);	
					} else {
						
						Log.e("jsonConnect",jsonConnect.getString("infoItemListVO"));
		
						// 단일 객체이면 배열로 감싸고, 배열이면 그대로 사용한다.
						String strJsonGubun = "";
						// infoItemListVO can be a single object or an array. An object such as
						// {"MATNR":...} is wrapped as [{...}], and an array is used as is.
						// Anything else sets the no-result error and leaves strJsonGubun empty.
						try {
							new JSONObject(jsonConnect.getString("infoItemListVO"));
							strJsonGubun = 	"["+jsonConnect.getString("infoItemListVO")+"]";						
						} catch(JSONException es) {
							try {
								new JSONArray(jsonConnect.getString("infoItemListVO"));
								strJsonGubun = 	jsonConnect.getString("infoItemListVO");
							} catch(Exception ess) {
								strERR = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
								mQuit= true;
								mHandler.sendEmptyMessage(1);				
							}
						}
		
						// An empty strJsonGubun means the error message was already sent, so the
						// thread ends without posting results.
						if(strJsonGubun.length() == 0) {
							return;
						}
						mJsonarr = new JSONArray(strJsonGubun);
						
						if(mJsonarr.length() > 0 )
						{
							ArrayList<IconTextItem> items = new ArrayList<IconTextItem>();
							
							for(int i=0;i<mJsonarr.length();i++)
							{
								json = mJsonarr.getJSONObject(i);
								
								// Each record needs all nine keys, or getString throws
								// JSONException; that drops the whole list and sends the exception
								// message as the error. The row index is passed to
								// getListItemColorFlag.
								items.add(
								new IconTextItem(json.getString("MATNR")
												, json.getString("MAKTX")
												, json.getString("MEINS")
												, json.getString("KBETR")
												, json.getString("b_KBETR")
												, json.getString("PRDHA")
												, json.getString("PRODH_NAME")
												, json.getString("MATKL")
												, json.getString("MATKL_NAME")
												, FunctionClass.getListItemColorFlag(i))
								);

							}
							// The whole list travels as msg.obj with what set to 0.
							mHandler.obtainMessage(0, items).sendToTarget();
							
						} else {
							strERR = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
							mQuit= true;
							mHandler.sendEmptyMessage(1);	
						}
					}
										
				} catch(JSONException e) {
					strERR = e.getMessage();
					mHandler.sendEmptyMessage(1);
				}
				
			} catch(Exception e) {
				// Any other exception from the request or parsing is reported as message 1, with
				// its text after the error prefix.
				Log.e("ActChartView Exception",e.toString());
				strERR = "조회 오류 : "+e.toString();
				mHandler.sendEmptyMessage(1);
			}
		}
	}
}
