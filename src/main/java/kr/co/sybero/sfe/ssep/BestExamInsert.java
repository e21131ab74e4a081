/*
 * Provides the screen for entering a new best-case record or editing an existing one, and lists
 * the five record kinds for switching to their list screens. onCreate picks edit mode when a
 * parcelable record arrives in the intent, binds the static text views, and calls getSSEP. getSSEP
 * stores a view id in the static viewId and runs ThreadProcess, which branches on that id to build
 * the kind list, post the form as JSON, or fetch server dates into SD. The worker reports back
 * through mHandler with the id in arg1, so every network result is applied on the UI thread. The
 * first run chains into the date fetch, and after that fetch succeeds the form is filled in edit
 * mode.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.ActionItemVertical;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;
import kr.co.sybero.sfe.common.pop.CustSearchPopup;
import kr.co.sybero.sfe.common.pop.ProdSearchPopup;

import org.json.JSONArray;
import org.json.JSONObject;

/**
*
* Description  : 우수사례를 등록하거나 수정하는 화면이다.
*
**/
public class BestExamInsert extends Activity implements View.OnClickListener{
	private Context ctx;
	private ProgressDialog mProgress;
	private ThreadProcess mThread;
	private Intent intent;
	/**
	 * Shared between the UI thread and the worker: getSSEP and onClick both write it, and each
	 * ThreadProcess copies it once when it is constructed.
	 */
	public static int viewId;
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;
	/**
	 * Built on the worker thread in the kind-list branch and attached to the ListView only later,
	 * in the handler.
	 */
	private IconTextListAdapter adapter;
	/**
	 * Holds the popup that is currently open; each menu item's listener dismisses through this
	 * field, so opening a new menu replaces the reference.
	 */
	private QuickActionVertical qa;
	/**
	 * Written by the worker after the save request and read by the handler once message 0 arrives
	 * for btn_save.
	 */
	private String RESULT;

	/**
	 * These codes sit beside the names shown in the text views below; the save request sends them
	 * as CLIENTID, CSTMRID and PRDHA, and a successful insert clears them.
	 */
	public static String
			CLIENT_CODE ,		//거래처코드
			CSTMR_CODE, 		//고객코드
			PROD_CODE, 			//제품코드
			CLIENT_GBN, 		//거래처 구분
			CLIENT_TYPE ;		//담당 거래처 구분
	/**
	 * Bound to views in onCreate. They are static, so any class can reach the current screen's
	 * views through them.
	 */
	public static TextView
			CLIENT_NAME,				//거래처
			CSTMR_NAME,					//고객이름
			PROD_NAME,					//제품명
			CLIENT_GBN_NAME,			//거래처 구분
			CLIENT_TYPE_NAME,			//담당 거래처 구분
			DOCTOR_NUM,					//진료의 수
			BED_QTY,					//병상 수
			txt_cust_gbn,				//고객구분의 값을 입력받는 텍스트 뷰
			txt_clinic,					//진료과목
			txt_potential,				//잠재성 T/L값 입력
			txt_earning,				//거래수익 T/L값 입력
			txt_opportunity,			//접촉기회 T/L값 입력
			txt_tendency,				//고객성향 T/L값 입력
			txt_disc,					//DISC성격 T/L값 입력
			txt_maslow;					//매슬로이드 T/L값 입력

	/**
	 * Groups digits by thousands, so 1234567 formats as "1,234,567".
	 */
	public static DecimalFormat dec = new DecimalFormat("###,###,###,###");
	/**
	 * The five labels are added to the list in this order, and a tapped row's position (0 to 4)
	 * picks the list screen to open.
	 */
	public static String[] kind = {"아침교실 Report", "우수사례", "롤플레이", "프레젠테이션", "교육자료"};
	public static int kind_switch = 0;							//목록에서 선택한 종류의 위치 값
	private int FileResult = 0;
	private String SSEP_SEQ = "0";

	public static int
			REQUEST_SAVE = 0,
			REQUEST_LOAD = 1;

	/**
	 * Multipart form-data building blocks: a part separator is twoHyphens + boundary + CRLF, and
	 * the closing line adds a second twoHyphens after the boundary.
	 */
	public static String CRLF = "\r\n";
	public static String twoHyphens = "--";
	public static String boundary = "*****b*o*u*n*d*a*r*y*****";

	public static ServerDate SD = new ServerDate();
	private boolean MODIFY_FLAG = false;			//true는 데이터의 수정, false는 데이터의 추가를 의미

	public static SFEI_SSEP _SFEI_SSEP = new SFEI_SSEP();	//우수사례 개별 정보의 여러값들

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.best_exam_insert_view);
    	ctx									= this;
    	mProgress							= new ProgressDialog(this);
	    ActionBar ab						= getActionBar();
		// The action bar may be absent under some themes, hence the null check.
		if (ab != null)	{ ab.hide(); }

		// When the intent carries no extras, getExtras() returns null and the chained call throws,
		// which selects insert mode.
		try {
			_SFEI_SSEP = getIntent().getExtras().getParcelable("_SFEI_SSEP");	//전달받은 데이터가 있는경우 데이터 수정모드로 간다.
			this.MODIFY_FLAG = true;
		} catch(Exception e) {
			this.MODIFY_FLAG = false;
		}

		//layout의 자식노드를 뽑아내서 처리하는 코드
	    FunctionClass.getChildViews(this, (LinearLayout)findViewById(R.id.best_exam_insert_root));

		//로그인 유저 정보 가져오기 :  이름(ID)
		((TextView)findViewById(R.id.login_user)).setText(
			Login._SFEG_USERVO.getUSERNAME() + "(" + Login._SFEG_USERVO.getUSERID() + ")");

		//layout별 각각의 변수에 해당 textview들의 id를 넣어주는 부분
		CLIENT_NAME							= (TextView)findViewById(R.id.txt_client_name);
		CSTMR_NAME							= (TextView)findViewById(R.id.txt_cust_name);
		PROD_NAME							= (TextView)findViewById(R.id.txt_prod_search);
		CLIENT_GBN_NAME						= (TextView)findViewById(R.id.txt_client_gbn);
		CLIENT_TYPE_NAME					= (TextView)findViewById(R.id.txt_client_type);
		DOCTOR_NUM							= (TextView)findViewById(R.id.txt_doctor_num);
		BED_QTY								= (TextView)findViewById(R.id.txt_bed_qty);
		txt_cust_gbn						= (TextView)findViewById(R.id.txt_cust_gbn);
		txt_clinic							= (TextView)findViewById(R.id.txt_clinic);
		txt_potential						= (TextView)findViewById(R.id.txt_potential);
		txt_earning							= (TextView)findViewById(R.id.txt_earning);
		txt_opportunity						= (TextView)findViewById(R.id.txt_opportunity);
		txt_tendency						= (TextView)findViewById(R.id.txt_tendency);
		txt_disc							= (TextView)findViewById(R.id.txt_disc);
		txt_maslow							= (TextView)findViewById(R.id.txt_maslow);

		((Button)findViewById(R.id.btn_client_search)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_cust_search)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_cust_profit)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_cust_profit2)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_prod_search)).setOnClickListener(this);

		((Button)findViewById(R.id.btn_save)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_back)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);

		// The handler for this step then calls getSSEP(9999) to load server dates, and only after
		// that second request succeeds does edit mode fill the form.
		getSSEP(R.id.ssep_kind_search_listview);		//우수사례 종류 목록을 만드는 함수를 호출한다.
  	}

  	//viewId에 따른 작업을 백그라운드 스레드로 실행한다.
	public void getSSEP(int kind){
		try{
			// Must be set before the thread is created, since the thread takes viewId to pick its branch.
			this.viewId							= kind;
        	// Without a network no progress dialog or thread is started, so the kind list stays
        	// empty and, in edit mode, the form is never filled.
        	if(!FunctionClass.getNetworkState(this)){	//네트워크 연결 체크
        		Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
        	}else{
				// A fresh dialog is made on each call; the handler dismisses whichever one
				// mProgress points to when the result arrives.
				mProgress						= new ProgressDialog(this);
				mProgress.setMessage("잠시만 기다려주세요....");
				mProgress.setCancelable(false);
				// Cancel only drops the mThread reference. The worker still runs and still posts
				// its message, and the next ThreadProcess finds no predecessor to interrupt.
				mProgress.setButton("취소", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
				        mProgress.setCancelable(true);
				        mThread						= null;
					}
				});
				mProgress.show();
				// ThreadProcess reads mThread in its field initializer, which runs before this
				// assignment, so the new thread records the previous one as mPrev.
				mThread							= new ThreadProcess();
				mThread.start();
	        }

		}catch(Exception e1){
			Log.e("Exception", e1.toString());
		}
	}


   @Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void close(boolean KILL){
		this.finish();
		// CLEAR_TOP with SINGLE_TOP reuses an existing MenuView instance and removes the
		// activities above it; KILL_ACT is passed in the intent.
		Intent menuintent					= new Intent(this, MenuView.class);
		menuintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		menuintent.putExtra("KILL_ACT", KILL);				//어플리케이션 종료여부를 넘겨준다.
		startActivity(menuintent);
	}

	/**
	 * The back key goes to the same helper as the on-screen buttons, but with arguments (false,
	 * true), which differ from btn_back's (false, false) and logout's (true, true).
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
        switch(keyCode){
        case KeyEvent.KEYCODE_BACK:
            // Only the first back press acts; key repeats while the key is held are ignored. The
            // event is not passed to the superclass.
            if(event.getRepeatCount() == 0){
            	FunctionClass.btnLogoutHome(this, false, true);
            }
            return true;
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onClick(View v) {
		// Every click overwrites the shared viewId, but getSSEP sets it again before any worker
		// starts, so only the save path reaches the thread with this value.
		this.viewId								= v.getId();
		switch(v.getId()){
			case R.id.btn_home:
				FunctionClass.btnLogoutHome(this, false, false);
				break;

			case R.id.btn_logout:
				FunctionClass.btnLogoutHome(this, true, true);
				break;
			case R.id.btn_back:
				FunctionClass.btnLogoutHome(this, false, false);
				break;

			case R.id.btn_client_search:
				intent							= new Intent(this, ClientSearchPopup.class);
				intent.putExtra("GUBUN", R.layout.best_exam_insert_view);	//어떤 화면에서 거래처정보를 호출하는지 알리기 위한 Extra
				intent.putExtra("USERID", Login._SFEG_USERVO.getUSERID());
				intent.putExtra("USERNAME", Login._SFEG_USERVO.getUSERNAME());
				startActivity(intent);
				break;

			case R.id.btn_cust_search:
				// A customer is looked up within the chosen client, so the search needs
				// CLIENT_CODE and passes it as CLIENTID.
				if(FunctionClass.isNullOrBlank(CLIENT_CODE)) {
					new AlertDialog.Builder(this).setMessage("거래처가 선택되지 않았습니다.\n거래처를 선택 후 다시 시도하세요.").setPositiveButton("확인", null).show();
					break;
				}
				intent							= new Intent(this, CustSearchPopup.class);
				intent.putExtra("GUBUN", R.layout.best_exam_insert_view);	//어떤 화면에서 고객정보를 호출하는지 알리기 위한 Extra
				intent.putExtra("CLIENTID", CLIENT_CODE);
				startActivity(intent);
				break;

			case R.id.btn_prod_search:
				intent							= new Intent(this, ProdSearchPopup.class);
				intent.putExtra("GUBUN", R.layout.best_exam_insert_view);	//어떤 화면에서 제품정보를 호출하는지 알리기 위한 Extra
				startActivity(intent);
				break;

			// Each of the four items writes its label onto btn_cust_profit. The save branch later
			// turns that label into a code, so these labels must stay identical to the strings
			// compared there.
			case R.id.btn_cust_profit:	//고객성향1-고객이익 퀵액션 메뉴
				ActionItemVertical profit1			= new ActionItemVertical();
				profit1.setTitle("경제적이익");
				profit1.setIcon(getResources().getDrawable(R.drawable.point_04));
				profit1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((Button)findViewById(R.id.btn_cust_profit)).setText("경제적이익");
						qa.dismiss();
					}
				});

				ActionItemVertical profit2			= new ActionItemVertical();
				profit2.setTitle("명성");
				profit2.setIcon(getResources().getDrawable(R.drawable.point_04));
				profit2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((Button)findViewById(R.id.btn_cust_profit)).setText("명성");
						qa.dismiss();
					}
				});

				ActionItemVertical profit3			= new ActionItemVertical();
				profit3.setTitle("환자이익");
				profit3.setIcon(getResources().getDrawable(R.drawable.point_04));
				profit3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((Button)findViewById(R.id.btn_cust_profit)).setText("환자이익");
						qa.dismiss();
					}
				});

				ActionItemVertical profit4			= new ActionItemVertical();
				profit4.setTitle("의사편의");
				profit4.setIcon(getResources().getDrawable(R.drawable.point_04));
				profit4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((Button)findViewById(R.id.btn_cust_profit)).setText("의사편의");
						qa.dismiss();
					}
				});

				((Button)findViewById(R.id.btn_cust_profit)).startAnimation(MenuView.shake);
				// The popup is anchored to the tapped button; each item's listener closes it
				// through qa.
				qa									= new QuickActionVertical(v);
				qa.addActionItem(profit1);
				qa.addActionItem(profit2);
				qa.addActionItem(profit3);
				qa.addActionItem(profit4);
				qa.show();
				break;

			// Same four choices as the first menu, but they write to btn_cust_profit2, which is
			// sent as CSTMR_TENDENCY2.
			case R.id.btn_cust_profit2:	//고객성향2-고객이익 퀵액션 메뉴
				ActionItemVertical profit2_1		= new ActionItemVertical();
				profit2_1.setTitle("경제적이익");
				profit2_1.setIcon(getResources().getDrawable(R.drawable.point_04));
				profit2_1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((Button)findViewById(R.id.btn_cust_profit2)).setText("경제적이익");
						qa.dismiss();
					}
				});

				ActionItemVertical profit2_2		= new ActionItemVertical();
				profit2_2.setTitle("명성");
				profit2_2.setIcon(getResources().getDrawable(R.drawable.point_04));
				profit2_2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((Button)findViewById(R.id.btn_cust_profit2)).setText("명성");
						qa.dismiss();
					}
				});

				ActionItemVertical profit2_3		= new ActionItemVertical();
				profit2_3.setTitle("환자이익");
				profit2_3.setIcon(getResources().getDrawable(R.drawable.point_04));
				profit2_3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((Button)findViewById(R.id.btn_cust_profit2)).setText("환자이익");
						qa.dismiss();
					}
				});

				ActionItemVertical profit2_4		= new ActionItemVertical();
				profit2_4.setTitle("의사편의");
				profit2_4.setIcon(getResources().getDrawable(R.drawable.point_04));
				profit2_4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((Button)findViewById(R.id.btn_cust_profit2)).setText("의사편의");
						qa.dismiss();
					}
				});

				((Button)findViewById(R.id.btn_cust_profit2)).startAnimation(MenuView.shake);
				qa									= new QuickActionVertical(v);
				qa.addActionItem(profit2_1);
				qa.addActionItem(profit2_2);
				qa.addActionItem(profit2_3);
				qa.addActionItem(profit2_4);
				qa.show();
				break;

			case R.id.btn_save:		//우수사례 작성 페이지 저장 버튼
				aDialog							= new AlertDialog.Builder(this);
				// Only the dialog title depends on the mode; the confirm handler runs the same
				// checks either way.
				if(MODIFY_FLAG){
					aDialog.setTitle("우수사례 내용을 수정하시겠습니까?");
				}else{
					aDialog.setTitle("우수사례 내용을 등록하시겠습니까?");
				}

				aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
				aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				    // The checks run top to bottom and stop at the first blank field, showing one
				    // toast. For example, with a client chosen but no customer, only the customer
				    // message appears and nothing is sent.
				    @Override
					public void onClick(DialogInterface dialog, int which) {
				    	//값이 NULL인 경우에 대한 오류메시지
				    	if(FunctionClass.isNullOrBlank(((TextView)findViewById(R.id.txt_client_name)).getText().toString())){
			    			Toast.makeText(BestExamInsert.this, "거래처정보-거래처가 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
				    	}else if(FunctionClass.isNullOrBlank(((TextView)findViewById(R.id.txt_cust_name)).getText().toString())){
			    			Toast.makeText(BestExamInsert.this, "거래처정보-고객이 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
				    	}else if(FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_cust_profit)).getText().toString())){
			    			Toast.makeText(BestExamInsert.this, "고객성향-고객이익1 이 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
				    	}else if(FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_cust_profit2)).getText().toString())){
			    			Toast.makeText(BestExamInsert.this, "고객성향-고객이익2 이 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
				    	}else if(FunctionClass.isNullOrBlank(((TextView)findViewById(R.id.txt_prod_search)).getText().toString())){
			    			Toast.makeText(BestExamInsert.this, "고객성향-제품이 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
				    	}else if(FunctionClass.isNullOrBlank(((EditText)findViewById(R.id.edt_ssep_contents1)).getText().toString())){
			    			Toast.makeText(BestExamInsert.this, "거래처분석-세부내용이 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
				    	}else if(FunctionClass.isNullOrBlank(((EditText)findViewById(R.id.edt_ssep_contents2)).getText().toString())){
			    			Toast.makeText(BestExamInsert.this, "거래처 공략방법-시행이 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
				    	}else if(FunctionClass.isNullOrBlank(((EditText)findViewById(R.id.edt_ssep_contents3)).getText().toString())){
			    			Toast.makeText(BestExamInsert.this, "거래처 공략방법-결과가 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
				    	}else if(FunctionClass.isNullOrBlank(((EditText)findViewById(R.id.edt_ssep_contents4)).getText().toString())){
			    			Toast.makeText(BestExamInsert.this, "시사점 및 향후계획-세부내용이 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
				    	}else{
				    		getSSEP(R.id.btn_save);		//바로 서버에 우수사례 내용을 저장한다.
				    	}
				    }
				});

				// Does nothing beyond closing the dialog, so the form keeps what was typed.
				aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
				    @Override
					public void onClick(DialogInterface dialog, int which) {

				    }
				});
				ad									= aDialog.create();
				ad.show();
				break;
		}
	}

	/**
	 * Worker that performs one job per instance, chosen by the id captured when it is constructed,
	 * and reports the outcome to mHandler.
	 */
	private class ThreadProcess extends Thread{
		private JSONObject json;
		private JSONArray mJsonarr;
		/**
		 * Copied at construction on the UI thread, so a later click that changes viewId cannot
		 * switch this thread's branch.
		 */
		private final int mViewId = viewId;

		private final Thread mPrev = mThread;
		@Override
		public void run() {
			try{
				// The earlier worker is only interrupted, not joined; its message can still reach
				// the handler after this one starts.
				if(mPrev != null && mPrev.isAlive()){
					mPrev.interrupt();
				}

				switch(mViewId){
					case R.id.ssep_kind_search_listview:	//우수사례 종류 목록을 만든다.
						// Holds only the five fixed labels; no network call is made in this
						// branch.
						adapter						= new IconTextListAdapter(BestExamInsert.this, R.id.ssep_kind_search_listview);
						for(int i = 0; i < kind.length; i++){
							adapter.addItem(new IconTextItem(kind[i]));
						}
						break;

					case R.id.btn_save:					//우수사례 내용을 서버에 저장한다.
						// Exceptions inside this block are logged here and passed on to the outer
						// catch, so a failed save posts message 1 and RESULT is not read.
						json						= new JSONObject();
						try {
							// Edit mode also sends the record's sequence and the updating user, so
							// the server can find the row; insert mode sends only the flag.
							if(MODIFY_FLAG){
								json.put("MODIFY_FLAG", "1");					//데이터의 수정일때 1을 전달
								json.put("SSEP_SEQ", _SFEI_SSEP.getSSEP_SEQ());	//우수사례 시퀀스 값을 전달
								json.put("UPDATEDBY", Login._SFEG_USERVO.getUSERID());
							}else{
								json.put("MODIFY_FLAG", "0");					//데이터의 신규등록, 0을 전달
							}
							// A fixed type code sent with both inserts and edits.
							json.put("SSEP_TYPE", "301002");
							// A null STEXT would put the text "null" into the title, so it is
							// replaced with an empty string first.
							if(FunctionClass.isNullOrBlank(Login._SFEG_USERVO.getSTEXT())){
								Login._SFEG_USERVO.setSTEXT("");
							}
							// With STEXT "A", user "B", TODAY "T", client "C" and customer "D",
							// the title is "[A]BT우수사례C(D)". TODAY comes from the date fetch.
							String SSEP_TITLE		= "["+ Login._SFEG_USERVO.getSTEXT() + "]" + Login._SFEG_USERVO.getUSERNAME() + SD.getTODAY() +
								"우수사례" + CLIENT_NAME.getText().toString() + "(" + CSTMR_NAME.getText().toString() + ")";
							json.put("SSEP_TITLE", SSEP_TITLE);						//시스템에서 자동생성한 title값을 사용한다.
							json.put("SSEP_CONTENTS1", ((EditText)findViewById(R.id.edt_ssep_contents1)).getText().toString());
							json.put("SSEP_CONTENTS2", ((EditText)findViewById(R.id.edt_ssep_contents2)).getText().toString());
							json.put("SSEP_CONTENTS3", ((EditText)findViewById(R.id.edt_ssep_contents3)).getText().toString());
							json.put("SSEP_CONTENTS4", ((EditText)findViewById(R.id.edt_ssep_contents4)).getText().toString());
							json.put("CLIENTID", CLIENT_CODE);
							json.put("CSTMRID", CSTMR_CODE);
							// Each of the four menu labels maps to a fixed code. Any other text,
							// including a value loaded in edit mode that is not one of these four
							// labels, sends an empty string.
							if(((Button)findViewById(R.id.btn_cust_profit)).getText().toString().equals("경제적이익")){
								json.put("CSTMR_TENDENCY1", "308001");
							}else if(((Button)findViewById(R.id.btn_cust_profit)).getText().toString().equals("명성")){
								json.put("CSTMR_TENDENCY1", "308002");
							}else if(((Button)findViewById(R.id.btn_cust_profit)).getText().toString().equals("환자이익")){
								json.put("CSTMR_TENDENCY1", "308003");
							}else if(((Button)findViewById(R.id.btn_cust_profit)).getText().toString().equals("의사편의")){
								json.put("CSTMR_TENDENCY1", "308004");
							}else{
								json.put("CSTMR_TENDENCY1", "");
							}

							json.put("PRDHA", PROD_CODE);
							// Same label-to-code mapping as above, applied to the second choice.
							if(((Button)findViewById(R.id.btn_cust_profit2)).getText().toString().equals("경제적이익")){
								json.put("CSTMR_TENDENCY2", "308001");
							}else if(((Button)findViewById(R.id.btn_cust_profit2)).getText().toString().equals("명성")){
								json.put("CSTMR_TENDENCY2", "308002");
							}else if(((Button)findViewById(R.id.btn_cust_profit2)).getText().toString().equals("환자이익")){
								json.put("CSTMR_TENDENCY2", "308003");
							}else if(((Button)findViewById(R.id.btn_cust_profit2)).getText().toString().equals("의사편의")){
								json.put("CSTMR_TENDENCY2", "308004");
							}else{
								json.put("CSTMR_TENDENCY2", "");
							}

							// CREATEDBY and CREATED are sent in both modes; CREATED is the server
							// date loaded earlier into SD.
							json.put("CREATEDBY", Login._SFEG_USERVO.getUSERID());
							json.put("CREATED", SD.getTODAY());

							Log.i("json", json.toString());

							// The raw response text is kept in RESULT; it is parsed only on the UI
							// thread, in the handler.
							RESULT				= JsonClient.sendHttpPost(WebServiceUrl.setSSEP, json);

							Log.e("RESULT", RESULT);
						} catch(Exception e){
							Log.e("ActInsert err", e.toString());
							throw e;
						}

						break;

                    // Reached for any id not matched above, including 9999. A missing key makes
                    // getString throw, which posts message 1.
                    default:
			    		json					= JsonClient.connect2(WebServiceUrl.getDate);
			    		SD.setFIRSTDAY(json.getString("FIRSTDAY"));
			    		SD.setFIRSTDAY_DOT(json.getString("FIRSTDAY_DOT"));
			    		SD.setNOWMONTH(json.getString("NOWMONTH"));
			    		SD.setNOWMONTH_DOT(json.getString("NOWMONTH_DOT"));
			    		SD.setTODAY(json.getString("TODAY"));
			    		SD.setTODAY_DOT(json.getString("TODAY_DOT"));
			    		SD.setThreeMonthAgo(json.getString("threeMonthAgo"));
			    		SD.setThreeMonthAgo_DOT(json.getString("threeMonthAgo_DOT"));
				    	break;
				}

				// Message 0 carries the branch id in arg1, so the handler knows which job
				// finished.
				mHandler.obtainMessage(0, mViewId, 0).sendToTarget();
			}catch(Exception e){
				Log.e("BestExamInsert Exception", e.toString());
				// Message 1 carries no id; the handler only shows a retry notice.
				mHandler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Created during activity construction with no looper argument, so it is bound to the main
	 * thread and may update the views directly.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Dismissed before anything else, so the dialog closes on both success and failure.
			mProgress.dismiss();

		      //성공을 반환
			if(msg.what == 0){
				try{
					switch(msg.arg1){

						case R.id.btn_save:				//저장 결과를 알리고, 신규등록이면 입력값을 초기화한다.
							// A response such as {"RESULT":"1"} counts as success. Any other
							// number produces no message at all, and text that is not JSON or not
							// a number throws and is only logged below.
							if(Integer.parseInt(new JSONObject(RESULT).getString("RESULT")) == 1){
								if(MODIFY_FLAG){
									new AlertDialog.Builder(BestExamInsert.this).setMessage("우수사례 수정에 성공했습니다.").setPositiveButton("확인", null).show();
								}else{
									new AlertDialog.Builder(BestExamInsert.this).setMessage("우수사례 등록에 성공했습니다.").setPositiveButton("확인", null).show();

									// Only a new entry is cleared, so the next record starts
									// blank; after an edit the values stay on screen.
									CLIENT_CODE		= "";
									CLIENT_NAME.setText("");
									CSTMR_CODE		= "";
									CSTMR_NAME.setText("");
									PROD_CODE		= "";
									PROD_NAME.setText("");
									((EditText)findViewById(R.id.edt_ssep_contents1)).setText("");
									((EditText)findViewById(R.id.edt_ssep_contents2)).setText("");
									((EditText)findViewById(R.id.edt_ssep_contents3)).setText("");
									((EditText)findViewById(R.id.edt_ssep_contents4)).setText("");
									((Button)findViewById(R.id.btn_cust_profit)).setText("");
									((Button)findViewById(R.id.btn_cust_profit2)).setText("");
								}
							}
							break;

						case R.id.ssep_kind_search_listview:	//우수사례 메인 화면에서선택한 항목에 따라 해당 리스트를 보여주는 액티비티를 호출한다.
						((ListView)findViewById(R.id.ssep_kind_search_listview)).setAdapter(adapter);
						((ListView)findViewById(R.id.ssep_kind_search_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
								// Stored statically so other screens can read which kind was
								// chosen.
								kind_switch		  = arg2;
								Log.e("kind_switch", Integer.toString(kind_switch));
								// Each position opens its list screen with a fade and then
								// finishes this screen, so back does not return here.
								switch(arg2){
									case 0:
										intent	  = new Intent(BestExamInsert.this, MorningReportList.class);
										startActivity(intent);
										BestExamInsert.this.overridePendingTransition(R.anim.fade, R.anim.hold);
										BestExamInsert.this.finish();
										break;

									case 1:
										intent	  = new Intent(BestExamInsert.this, BestExamList.class);
										startActivity(intent);
										BestExamInsert.this.overridePendingTransition(R.anim.fade, R.anim.hold);
										BestExamInsert.this.finish();
										break;

									case 2:
										intent	  = new Intent(BestExamInsert.this, RolePlayList.class);
										startActivity(intent);
										BestExamInsert.this.overridePendingTransition(R.anim.fade, R.anim.hold);
										BestExamInsert.this.finish();
										break;

									case 3:
										intent	  = new Intent(BestExamInsert.this, PresentationList.class);
										startActivity(intent);
										BestExamInsert.this.overridePendingTransition(R.anim.fade, R.anim.hold);
										BestExamInsert.this.finish();
										break;

									case 4:
										intent	  = new Intent(BestExamInsert.this, EducationList.class);
										startActivity(intent);
										BestExamInsert.this.overridePendingTransition(R.anim.fade, R.anim.hold);
										BestExamInsert.this.finish();
										break;

								}
							}
						});

						// 9999 matches no case in ThreadProcess, so this starts the default branch
						// that loads server dates into SD.
						getSSEP(9999);
						break;

				    default:
						// Runs only after the date fetch succeeds. The ids arrive as ints and are
						// turned into strings for the code fields used by the save request.
						if(MODIFY_FLAG){
							CLIENT_CODE		= Integer.toString(_SFEI_SSEP.getCLIENTID());
							((TextView)findViewById(R.id.txt_client_name)).setText(_SFEI_SSEP.getCLIENT_NAME());
							((TextView)findViewById(R.id.txt_cust_name)).setText(_SFEI_SSEP.getCSTMR_NAME());
							CSTMR_CODE		= Integer.toString(_SFEI_SSEP.getCSTMRID());
							((TextView)findViewById(R.id.txt_client_gbn)).setText(_SFEI_SSEP.getCLIENT_GBN());
							((TextView)findViewById(R.id.txt_client_type)).setText(_SFEI_SSEP.getCLIENT_TYPE());
							((TextView)findViewById(R.id.txt_cust_gbn)).setText(_SFEI_SSEP.getCSTMR_GBN());
							((TextView)findViewById(R.id.txt_clinic)).setText(_SFEI_SSEP.getCLINIC());
							((TextView)findViewById(R.id.txt_doctor_num)).setText(Integer.toString(_SFEI_SSEP.getDOCTOR_NUM()));
							((TextView)findViewById(R.id.txt_bed_qty)).setText(Integer.toString(_SFEI_SSEP.getBED_QTY()));
							((TextView)findViewById(R.id.txt_potential)).setText(_SFEI_SSEP.getPOTENTIAL());
							((TextView)findViewById(R.id.txt_earning)).setText(_SFEI_SSEP.getEARNING());
							((TextView)findViewById(R.id.txt_opportunity)).setText(_SFEI_SSEP.getOPPORTUNITY());
							((TextView)findViewById(R.id.txt_tendency)).setText(_SFEI_SSEP.getTENDENCY());
							((TextView)findViewById(R.id.txt_disc)).setText(_SFEI_SSEP.getDISC());
							((TextView)findViewById(R.id.txt_maslow)).setText(_SFEI_SSEP.getMASLOW());
							((Button)findViewById(R.id.btn_cust_profit)).setText(_SFEI_SSEP.getCSTMR_TENDENCY1());
							((Button)findViewById(R.id.btn_cust_profit2)).setText(_SFEI_SSEP.getCSTMR_TENDENCY2());

							((TextView)findViewById(R.id.txt_prod_search)).setText(_SFEI_SSEP.getPRDHA_NAME());
							// The product code is restored with its name so that the save request
							// sends PRDHA even if the product is not searched again.
							PROD_CODE		= _SFEI_SSEP.getPRDHA();
							((EditText)findViewById(R.id.edt_ssep_contents1)).setText(_SFEI_SSEP.getSSEP_CONTENTS1());
							((EditText)findViewById(R.id.edt_ssep_contents2)).setText(_SFEI_SSEP.getSSEP_CONTENTS2());
							((EditText)findViewById(R.id.edt_ssep_contents3)).setText(_SFEI_SSEP.getSSEP_CONTENTS3());
							((EditText)findViewById(R.id.edt_ssep_contents4)).setText(_SFEI_SSEP.getSSEP_CONTENTS4());
						}
						break;
					}
				}catch(Exception e){
					Log.e("Exception", e.toString());
				}
			}else{
				// Every worker failure, whether in the list, the save or the date fetch, ends here
				// with the same retry notice.
				new AlertDialog.Builder(BestExamInsert.this).setMessage("잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
			}
		}
	};
}
