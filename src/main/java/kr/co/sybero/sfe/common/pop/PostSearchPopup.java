/*
 * Runs a paged postal-code and address lookup in a popup activity and hands the chosen row back to
 * its caller. Clicks in onClick set the shared viewId and the query mode, then getSearchStart
 * shows a progress dialog and starts a ThreadProcess. That thread fetches one page of rows,
 * updates the static paging counters and posts itself to mHandler. On the UI thread the handler
 * swaps in the thread's adapter, refreshes the page labels and wires list taps, which write into
 * ClientInfo's static fields or set an activity result before closing the popup. The paging fields
 * are static, so they outlive a single popup instance.
 */
package kr.co.sybero.sfe.common.pop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.business.chart.ClientInfo;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 고객 정보 > 주소 팝업 
 */

public class PostSearchPopup extends Activity implements View.OnClickListener{
	
	/**
	 * These static counters are filled by ThreadProcess from TOTAL, PAGE and RECORDS, shown by the
	 * handler's labels, and used as the bounds for prev and next.
	 */
	public static  int totalRows  = 0; /** 데이터 세트의 전체 열  */;
	public static  int currentPage = 1; /** 데이터 세트의 현재 페이지의 수  */;
	public static  int totalPages; /** 데이터 세트의 전체 페이지 수  */;
	public static  int totalBlocks;
	/**
	 * Query mode sent as a URL segment: it starts as "A", the two toggle buttons set it to "C" or
	 * "N", and it stays as chosen for every later search and page turn.
	 */
	private String GUBUN_FLAG = "A";
     
	private IconTextListAdapter adapter;
	private ThreadProcess mThread;
	private ProgressDialog mProgress ;
	
	public static final int DATE_DIALOG_ID = 0;  
    /**
     * Sent unchanged as the page-size segment of every request URL.
     */
    public static int blockSize = 50; /** 한 페이지에 조회할 건수 */ 
	
    /**
     * Both the worker thread and the handler branch on this shared value, so only work started
     * while it equals btn_search builds or shows a list.
     */
    public static int viewId; /** 로직 분기를 위한 view.getId() 변수 값 */
    /**
     * Read from the GUBUN extra and 0 when absent; the item-tap listener uses it to choose between
     * writing into ClientInfo and returning an activity result.
     */
    private  int INTENT_GUBUN; /** 인텐트 값  */ 
      
		
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.post_search_popup);
        
        try {	
			adapter = new IconTextListAdapter(this, R.layout.post_search_popup);
			mProgress  = new ProgressDialog(this); 
        	INTENT_GUBUN =  getIntent().getIntExtra("GUBUN", 0);/** intent 값 get  */  
			((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);
			((Button) findViewById(R.id.btn_search_code)).setOnClickListener(this);
			((Button) findViewById(R.id.btn_search_juso)).setOnClickListener(this);
			((Button) findViewById(R.id.btn_prev)).setOnClickListener(this);
			((Button) findViewById(R.id.btn_next)).setOnClickListener(this);
			((LinearLayout) findViewById(R.id.btn_search)).setOnClickListener(this);
	        
		} catch (Exception e) {
			// A failure here is only logged, leaving the popup shown with whatever listeners were
			// attached before the exception.
			Log.e("Exception", e.toString());
		}
    }        
    
    /**
     * Network 유무 체크 -- > Thread run  
     */
    public void getSearchStart() {
    	    	
    	// Without a network only a toast appears: no dialog and no thread, while currentPage keeps
    	// whatever onClick set.
    	if (!FunctionClass.getNetworkState(this)) {
    		Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show(); 
		}else{
			mProgress.setMessage("잠시만 기다려주세요....");
	        mProgress.setCancelable(false);
	        mProgress.setButton("취소",new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	// Cancel only makes the dialog cancelable and drops the mThread reference; the
	            	// running ThreadProcess still goes on and posts to mHandler, and the next
	            	// search gets a null mPrev.
	            	mProgress.setCancelable(true);
	                mThread = null;	              
	            }
	        });
	        mProgress.show();
	        
	        // Constructing the thread captures the current mThread as its mPrev before this
	        // assignment replaces it.
	        this.mThread = new ThreadProcess();
			this.mThread.start();
		}
			
	}
    
    /**
     * mHandler
     */
	 private Handler mHandler = new Handler() {
	    	public void handleMessage(Message msg) {
	    		// The dialog is dismissed for both outcomes: message 0 carries the finished
	    		// ThreadProcess, while message 1 signals an exception and shows nothing new.
	    		mProgress.dismiss();
	    		if (msg.what == 0) {
					try {
						switch(viewId){
							case R.id.btn_search:
								adapter = ((ThreadProcess) msg.obj).adapter;
								((TextView) findViewById(R.id.txt_total)).setText(Integer.toString(totalPages));
								((TextView) findViewById(R.id.txt_page)).setText(Integer.toString(currentPage));
								((TextView) findViewById(R.id.txt_records)).setText(Integer.toString(totalRows));
								
								((ListView) findViewById(R.id.post_search_listview)).setAdapter(adapter);
								((ListView) findViewById(R.id.post_search_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
									public void onItemClick( AdapterView<?> arg0, View arg1, int arg2, long arg3) {
										switch(INTENT_GUBUN){
											// If the caller passed the client_info_view layout id,
											// the pick goes straight into ClientInfo's static
											// fields; any other value, including the default 0,
											// returns POST_CODE, POST_SEQ and POST_JUSO through
											// setResult.
											case R.layout.client_info_view: 
												// Indexes 0, 1 and 2 follow the ZIPCODE, ZIPSEQ,
												// ZIPADDRFULL order in which the thread builds each
												// IconTextItem.
												ClientInfo.POST_CODE = ((IconTextItem) adapter.getItem(arg2)).getData(0); 
												ClientInfo.txt_post_seq.setText(((IconTextItem) adapter.getItem(arg2)).getData(1)); 
												ClientInfo.txt_zip_addr.setText(((IconTextItem) adapter.getItem(arg2)).getData(2)); 
												ClientInfo.isPopup = false;
												break;
											default :
												Intent  intent = new Intent(); 
												intent.putExtra("POST_CODE",((IconTextItem) adapter.getItem(arg2)).getData(0));
												intent.putExtra("POST_SEQ",((IconTextItem) adapter.getItem(arg2)).getData(1));
												intent.putExtra("POST_JUSO",((IconTextItem) adapter.getItem(arg2)).getData(2));
												setResult(RESULT_OK,intent); 
												break;
											};	
											finish();	            	  
									};
								});
								break;
						}
				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}
			}
	    };
	};  
	 
	    /**
	     * 우편번호 쓰레드 
	     */

		private class ThreadProcess extends Thread{
		 	
			/**
			 * True when sfebZIP parses as a single JSON object; false sends the response to the
			 * array branch.
			 */
			private Boolean EX_GUBUN_FLAG = true;
			private  JSONObject json;
			private  JSONArray mJsonarr;
			// This search's own rows; the handler shows them on success.
			private IconTextListAdapter adapter;
		 	
	     	/**
	     	 * Field initializers run during construction, so this holds the thread mThread
	     	 * referenced before getSearchStart stored this one, or null after cancel, onPause or
	     	 * onStop.
	     	 */
	     	private final Thread mPrev = mThread;
	     	public void run(){
	     		try {
	     			
	     			// Interrupt only sets the previous thread's interrupt flag; whether that stops
	     			// its request depends on the call it is blocked in.
	     			if (mPrev != null && mPrev.isAlive()){
					mPrev.interrupt();
	     			} 
	     			
	     		// For any viewId other than btn_search nothing is fetched, the adapter stays null,
	     		// and the handler's switch ignores the resulting message 0.
	     		switch(viewId){
	     			case R.id.btn_search:
	     				
	     				String SEARCH_TEXT = ((EditText)findViewById(R.id.edt_search_juso)).getText().toString();
						if( FunctionClass.isNullOrBlank(SEARCH_TEXT) ){ SEARCH_TEXT = "A"; }
	     				
	     				// The path is search text, mode, page size and page, with Uri.encode
	     				// keeping spaces or Korean text inside one segment; text "12" in mode C on
	     				// page 2 ends in 12/C/50/2.
	     				json = JsonClient.connect2(WebServiceUrl.findChartPostInfo 
	     						+ Uri.encode(SEARCH_TEXT)  + "/" + GUBUN_FLAG + "/" +   blockSize+ "/" + currentPage);   /** 커넥트 **/    
	     				// A failed request leaves the shown list, and the rows its taps read, as they
	     				// were.
	     				adapter = new IconTextListAdapter(PostSearchPopup.this, R.layout.post_search_popup);
	     				
	     				try{
	            			// Trial parsing decides the shape: an object string succeeds, while an
	            			// array string or a missing key throws JSONException.
	            			new JSONObject(json.getString("sfebZIP"));
	            			EX_GUBUN_FLAG = true;
	            		} catch(JSONException e){
	            			EX_GUBUN_FLAG = false;
	            		}
	     	
	            		if( EX_GUBUN_FLAG ){ /** SFE_ZIP이 오브젝트로 리턴 되는 경우 **/
	            			JSONObject mSFE_ZIP = new JSONObject(json.getString("sfebZIP"));
	            			Log.e("getActOrderList", mSFE_ZIP.toString());
	            			
	            			/** 페이지 계산 **/
	            			totalPages = mSFE_ZIP.getInt("TOTAL");
	            			// currentPage is overwritten with the server's PAGE, so later prev and
	            			// next steps start from the page actually returned.
	            			currentPage = mSFE_ZIP.getInt("PAGE");
	            			totalRows = mSFE_ZIP.getInt("RECORDS");
	            			
	            			adapter = new IconTextListAdapter(PostSearchPopup.this, R.layout.post_search_popup);
	            			adapter.addItem(new IconTextItem(mSFE_ZIP.getString("ZIPCODE") ,mSFE_ZIP.getString("ZIPSEQ"), mSFE_ZIP.getString("ZIPADDRFULL"),"true"));
	            		}else if( json.length() != 0){ /** SFE_ZIP가 어레이로 리턴되는 경우 */
	            			
	            			// A missing sfebZIP throws here into the outer catch and yields
	            			// message 1; an empty response skips both branches, so the handler
	            			// shows an empty list with the previous counters.
	            			JSONArray sfebZIP = new JSONArray(json.getString("sfebZIP"));
	            			
	            			/** 페이지 계산 **/
	            			totalPages = sfebZIP.getJSONObject(0).getInt("TOTAL");
	            			// Paging totals come from the first element only, and an empty array
	            			// throws at that read, ending as message 1.
	            			currentPage = sfebZIP.getJSONObject(0).getInt("PAGE");
	            			totalRows = sfebZIP.getJSONObject(0).getInt("RECORDS");
	            			
	            			adapter = new IconTextListAdapter(PostSearchPopup.this, R.layout.post_search_popup);
	            			// Rows keep server order, and each row's color flag is derived from
	            			// its index.
	            			for( int i = 0 ; i< sfebZIP.length(); i++ ){
	            				adapter.addItem(new IconTextItem( sfebZIP.getJSONObject(i).getString("ZIPCODE"), 
	            						sfebZIP.getJSONObject(i).getString("ZIPSEQ"),
	            						sfebZIP.getJSONObject(i).getString("ZIPADDRFULL"),  
	            						FunctionClass.getListItemColorFlag(i)));
	            				
	            			}
	            		}
	            		break;
	     			}    		
	 	
	         		// The thread itself is the payload, letting the handler pick up its adapter on
	         		// the UI thread.
	         		mHandler.obtainMessage(0, this).sendToTarget();
	
	     		}catch ( Exception e ){
	     			Log.e("Exception", e.toString());
	     			// Any failure, including a null response or a row missing a field, sends
	     			// message 1, so the progress dialog is still dismissed.
	     			mHandler.sendEmptyMessage(1);
	     		}
	     	}
	   }; 
	   
	   
	    @Override
	    protected void onStop() {
	        super.onStop();
	        // Dropping the reference means the next search gets a null mPrev and won't interrupt a
	        // thread started before the stop.
	        mThread = null;

	    }

	    @Override
	    protected void onPause() {
	        super.onPause();
	        mThread = null;
	    }
	   

	   /**
	    * 이전 버튼 클릭시 
	    */
	    public void prePrint(){
			//페이지 이전
				if ( currentPage  > 1){
					// Page 3 becomes 2, while page 1 stays 1, so prev on the first page
					// re-requests page 1.
					currentPage = currentPage - 1;
				}else {
					currentPage = 1;
				}
	   }
	   
	    /**
	     * 다음 버튼 클릭시
	     */
	   public void postPrint(){
			//페이지 다음
	  			if ( currentPage  < totalPages  ){
	  				// Page 4 of 5 becomes 5; on the last page the value stays and next re-requests
	  				// the same page.
	  				currentPage = currentPage + 1;
	  			}
	   }
	    
	    /*
	     * @see android.app.Activity#onKeyDown(int,android.view.KeyEvent)
	     */
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				switch (keyCode) {
		        case KeyEvent.KEYCODE_BACK: //Back 버튼
		            // Only the first press finishes; the event still reaches super, so default
		            // back handling runs too.
		            if (event.getRepeatCount() == 0) {
		            	this.finish();
		            }
		            break;
		        }
		        return super.onKeyDown(keyCode, event);
		}

		@Override
		public void onClick(View view) {
			
			// Stored before branching, so the thread and handler started by this click see which
			// button triggered them.
			viewId = view.getId();
			switch ( viewId ) {
				
				case R.id.btn_back:
				{
					finish();
					break;
				}
				case R.id.btn_search_code:
				{
					((Button) findViewById(R.id.btn_search_code)).setBackgroundResource(R.drawable.selector_search_button_click);  
					((Button) findViewById(R.id.btn_search_code)).setTextColor(Color.WHITE);  
					
					((Button) findViewById(R.id.btn_search_juso)).setBackgroundResource(R.drawable.selector_search_button_name_noclicked);  
					((Button) findViewById(R.id.btn_search_juso)).setTextColor(Color.BLACK);  
					
					((EditText) findViewById(R.id.edt_search_juso)).setHint("우편 번호를 입력하세요.");
					// Code mode also switches the field to numeric input.
					GUBUN_FLAG = "C"; /** 조회 쿼리 구분 값 */
					((EditText) findViewById(R.id.edt_search_juso)).setInputType(InputType.TYPE_CLASS_NUMBER);
					break;
				}
				
				case R.id.btn_search:
				{
					// A new search starts on its first page.
					currentPage = 1;
					getSearchStart();
					break;
				}
				
				case R.id.btn_search_juso:
				{
					((Button) findViewById(R.id.btn_search_code)).setBackgroundResource(R.drawable.selector_search_button_noclicked);  
					((Button) findViewById(R.id.btn_search_code)).setTextColor(Color.BLACK); 
					
					((Button) findViewById(R.id.btn_search_juso)).setBackgroundResource(R.drawable.selector_search_button_name_click);  
					((Button) findViewById(R.id.btn_search_juso)).setTextColor(Color.WHITE);  
					
					((EditText) findViewById(R.id.edt_search_juso)).setHint("주소를 입력하세요.");
					GUBUN_FLAG = "N"; /** 조회 쿼리 구분 값 */
					((EditText) findViewById(R.id.edt_search_juso)).setInputType(InputType.TYPE_CLASS_TEXT);
					break;
				}
				
				case R.id.btn_prev: /** 이전 버튼  */
				{
					// With one page or none nothing happens, so before any search, when totalPages
					// is still 0, both buttons stay inert.
					if( totalPages > 1){
						prePrint();
						// Reset to btn_search because the worker and handler act only on that
						// value; left as btn_prev, the request would fetch nothing and change no
						// view.
						viewId  = R.id.btn_search;
						getSearchStart();
					}

					break;
				}
				case R.id.btn_next: /** 다음 버튼  */
				{
					if( totalPages > 1){
						postPrint();
						viewId  = R.id.btn_search;
						getSearchStart();
					}
					
					break;
				}
			}
		}

}
