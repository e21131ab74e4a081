/*
 * Shows one morning-classroom report post: its fields, up to four attachment thumbnails, and a
 * category list that jumps to the other board lists. Every worker request goes through getSSEP. It
 * stores a request code in the static viewId and starts a ThreadProcess. The worker picks its
 * branch by viewId, writes its results into shared fields (_SFEI_SSEP, _SFEI_SSEPFILE_AL, SD,
 * RESULT, adapter) and posts 0 or 1 to mHandler, which handles the result on the UI thread using
 * the same viewId. Loading runs as a chain: category list, then server date, then post detail,
 * whose handler starts the thumbnail download.
 */
package kr.co.sybero.sfe.ssep;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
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
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;
import kr.co.sybero.sfe.common.pop.CustSearchPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so every button and thumbnail registered in onCreate
 * routes to the single onClick switch by view id.
 */
public class MorningReportDetail extends Activity implements View.OnClickListener{
	
	/**
	 * Each getSSEP call replaces this with a fresh dialog, and mHandler dismisses whichever one is
	 * current when a result arrives.
	 */
	private ProgressDialog mProgress;
	
	/**
	 * Category list adapter, built on the worker thread in the list branch and attached to the
	 * ListView only later, on the UI thread, by mHandler.
	 */
	private IconTextListAdapter adapter;
	private IconTextListAdapter fileAdapter;
	
	/**
	 * The most recently started worker; each new ThreadProcess captures this value as its
	 * predecessor before getSSEP overwrites it.
	 */
	private ThreadProcess mThread;
	private QuickActionVertical qa;
	private AlertDialog ad;
	private AlertDialog.Builder aDialog;
	private Intent intent;
	
	private Context ctx;
	private int FileResult = 0;
	
	/**
	 * Request code shared by getSSEP, the worker and mHandler. It holds layout ids, view ids or
	 * 9999, and any value without its own case falls to the server-date branch in both switches.
	 */
	public static int viewId;
	
	
	//검색팝업 컨트롤
	public static EditText CLIENT_NAME;
	public static EditText CSTMR_NAME;
	public static EditText PROD_NAME;
	public static String CLIENT_CODE;
	public static String CSTMR_CODE;
	public static String PROD_CODE;
	
	/**
	 * Labels for the category list; their order must match positions 0 to 4 handled in the list's
	 * item click listener.
	 */
	public static String[] kind = {"아침교실 Report", "우수사례", "롤플레이", "프레젠테이션", "교육자료"};
	public static int kind_switch = 0;
	
	public static DecimalFormat dec = new DecimalFormat("###,###,###,###");
	public static int REQUEST_SAVE = 0;            // 요청구분 코드
	public static int REQUEST_LOAD = 1;
	

	public static String CRLF = "\r\n";

	public static String twoHyphens = "--";
	public static String boundary =  "*****b*o*u*n*d*a*r*y*****";
	/**
	 * Filled by the worker's default branch, which always runs before the detail request in the
	 * load chain.
	 */
	public static ServerDate SD = new ServerDate(); 
	
	//상세보기 넘어왔을때의 게시판 구분과 SEQ를 받는다.
	public static String SSEP_TYPE = "301001";
	/**
	 * Sequence of the post to show, taken from the intent in onCreate; it stays 0 when the extras
	 * are missing.
	 */
	public static int 	 SSEP_SEQ = 0;
	/**
	 * Detail of the current post. It is built on the worker thread and read by mHandler and the
	 * edit dialog, and a new object replaces it on every detail load.
	 */
	public static SFEI_SSEP _SFEI_SSEP;
	/**
	 * Attachments of the current post. The list is cleared and refilled by each detail load, so
	 * its size decides how many thumbnails load and which thumbnail clicks open a file.
	 */
	public static ArrayList<SFEI_SSEPFILE> _SFEI_SSEPFILE_AL = new ArrayList<SFEI_SSEPFILE> ();
	/**
	 * Raw reply of the recommendation request, parsed as an integer code only in mHandler.
	 */
	private String RESULT;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.morning_report_detail_view);
		ctx = this;
		((LinearLayout)findViewById(R.id.morning_report_detail_root)).startAnimation(AnimationUtils.loadAnimation(this, R.anim.grow_from_topleft_to_bottomright));

		// Created here so mProgress is never null if mHandler dismisses it before getSSEP has
		// built its own.
		mProgress = new ProgressDialog(this);
		
		// getActionBar returns null when the activity's theme has no action bar, hence the check.
		ActionBar actionBar = getActionBar();
	    if(actionBar != null){
			actionBar.hide();
	    }

		FunctionClass.getChildViews(this, (LinearLayout)findViewById(R.id.morning_report_detail_root));	//하위 모든 view 객체에 폰트를 적용한다.
		((TextView)findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+"("+Login._SFEG_USERVO.getUSERID()+")");

		((Button)findViewById(R.id.btn_back)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_reply_list)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_recom)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_morning_report_update)).setOnClickListener(this);
		
		//파일 미리보기 클릭이벤트
		((ImageView)findViewById(R.id.img_file1)).setOnClickListener(this);
		((ImageView)findViewById(R.id.img_file2)).setOnClickListener(this);
		((ImageView)findViewById(R.id.img_file3)).setOnClickListener(this);
		((ImageView)findViewById(R.id.img_file4)).setOnClickListener(this);
		
		//해당 행의 게시구분, 게시순번 넘어옴
		try{
			// getExtras() returns null when the intent carries no extras; the resulting exception
			// is caught below and both values fall back to the board default and sequence 0.
			SSEP_TYPE = getIntent().getExtras().getString("SSEP_TYPE");
			SSEP_SEQ = getIntent().getExtras().getInt("SSEP_SEQ");
			Log.e("SSEP_TYPE", SSEP_TYPE);
			Log.e("SSEP_SEQ", Integer.toString(SSEP_SEQ));
		}catch (Exception e) {
			SSEP_TYPE = "301001";
			SSEP_SEQ = 0;
		}
		// Starts the load chain. The list branch of mHandler then requests 9999, whose date result
		// in turn triggers the detail request.
		getSSEP(R.id.ssep_kind_search_listview);	//카테고리 LIST를 보여준다.
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Created on the UI thread during construction, so it is bound to the main looper and
	 * handleMessage runs there. what 0 means the worker finished its branch; 1 means it threw.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message message) {
			// Dismissed first on both outcomes, so a failed request does not leave the
			// non-cancelable spinner on screen.
			mProgress.dismiss();
			
			if(message.what == 0){
				try{
					// viewId selects both the request the thread made and the branch handled here.
					// It must keep the same value from getSSEP until this message arrives.
					switch (viewId) {
					// Detail branch: fills every label from the _SFEI_SSEP the worker just built.
					// MORNING_DATE and NEXT_MORNING_DATE are split by character positions 0-4, 4-6
					// and 6-8 into year, month and day, so they must be at least 8 characters
					// long. A shorter value throws, the outer catch logs it, and the remaining
					// labels and thumbnails are skipped.
					case R.layout.morning_report_detail_view:

						//아침교실 리포트 내역 상세보기 성공시
						if(_SFEI_SSEP.getCREATEDBY().equals(Login._SFEG_USERVO.getUSERID()))	//게시물을 작성한 유저만 수정가능
							((TextView)findViewById(R.id.btn_morning_report_update)).setVisibility(View.VISIBLE);
						else
							((TextView)findViewById(R.id.btn_morning_report_update)).setVisibility(View.GONE);
						
						((TextView)findViewById(R.id.title)).setText(_SFEI_SSEP.getSSEP_TITLE());
						((TextView)findViewById(R.id.sosok_dept)).setText(_SFEI_SSEP.getBUSEO_NAME());
						((TextView)findViewById(R.id.createdby)).setText(_SFEI_SSEP.getCREATEDBY_NAME()+"("+_SFEI_SSEP.getCREATEDBY()+")");
						((TextView)findViewById(R.id.created)).setText(_SFEI_SSEP.getCREATED());
						// With no updater name, the updatedby label keeps whatever text the layout
						// gives it.
						if(!FunctionClass.isNullOrBlank(_SFEI_SSEP.getUPDATEDBY_NAME())){	//수정자가 있을경우 수정자를 표시해준다.
							((TextView)findViewById(R.id.updatedby)).setText(_SFEI_SSEP.getUPDATEDBY_NAME()+"("+_SFEI_SSEP.getUPDATEDBY()+")");
						}
						((TextView)findViewById(R.id.updated)).setText(_SFEI_SSEP.getUPDATED());
						
						((TextView)findViewById(R.id.txt_bu_select)).setText(_SFEI_SSEP.getMORNING_ORGEH_NAME());
						((TextView)findViewById(R.id.txt_exe_yyyy)).setText(_SFEI_SSEP.getMORNING_DATE().substring(0, 4)+"년");
						((TextView)findViewById(R.id.txt_exe_mm)).setText(_SFEI_SSEP.getMORNING_DATE().substring(4, 6)+"월");
						((TextView)findViewById(R.id.txt_exe_dd)).setText(_SFEI_SSEP.getMORNING_DATE().substring(6, 8)+"일");
						((TextView)findViewById(R.id.txt_exe_hhmmss)).setText(_SFEI_SSEP.getMORNING_TIME());
						
						((TextView)findViewById(R.id.txt_next_bu_select)).setText(_SFEI_SSEP.getNEXT_MORNING_ORGEH_NAME());
						((TextView)findViewById(R.id.txt_next_exe_yyyy)).setText(_SFEI_SSEP.getNEXT_MORNING_DATE().substring(0, 4)+"년");
						((TextView)findViewById(R.id.txt_next_exe_mm)).setText(_SFEI_SSEP.getNEXT_MORNING_DATE().substring(4, 6)+"월");
						((TextView)findViewById(R.id.txt_next_exe_dd)).setText(_SFEI_SSEP.getNEXT_MORNING_DATE().substring(6, 8)+"일");
						((TextView)findViewById(R.id.txt_next_exe_hhmmss)).setText(_SFEI_SSEP.getNEXT_MORNING_TIME());
						
						((TextView)findViewById(R.id.txt_exam_gbn)).setText(_SFEI_SSEP.getEXAM_TYPE());
						((TextView)findViewById(R.id.txt_exam_time)).setText(_SFEI_SSEP.getEXAM_RUN_TIME());
						((TextView)findViewById(R.id.txt_exam_detail)).setText(_SFEI_SSEP.getSSEP_CONTENTS1());
						
						((TextView)findViewById(R.id.txt_video_gbn)).setText(_SFEI_SSEP.getVIDEO_TYPE());
						((TextView)findViewById(R.id.txt_video_time)).setText(_SFEI_SSEP.getVIDEO_RUN_TIME());
						((TextView)findViewById(R.id.txt_video_detail)).setText(_SFEI_SSEP.getSSEP_CONTENTS2());
						
						((TextView)findViewById(R.id.txt_case_gbn)).setText(_SFEI_SSEP.getCASE_TYPE());
						((TextView)findViewById(R.id.txt_case_time)).setText(_SFEI_SSEP.getCASE_RUN_TIME());
						((TextView)findViewById(R.id.txt_case_detail)).setText(_SFEI_SSEP.getSSEP_CONTENTS3());
						
						((TextView)findViewById(R.id.txt_role_time)).setText(_SFEI_SSEP.getROLE_RUN_TIME());
						((TextView)findViewById(R.id.txt_role_mr)).setText(_SFEI_SSEP.getROLE_MR());
						((TextView)findViewById(R.id.txt_role_doctor)).setText(_SFEI_SSEP.getROLE_DOCTOR());
						((TextView)findViewById(R.id.txt_role_detail)).setText(_SFEI_SSEP.getSSEP_CONTENTS4());
						((TextView)findViewById(R.id.txt_inqr_num)).setText(Integer.toString(_SFEI_SSEP.getSSEP_INQR_NUM()));
						((TextView)findViewById(R.id.txt_rcmd_num)).setText("("+Integer.toString(_SFEI_SSEP.getSSEP_RCMD_NUM())+")");
						
						// Thumbnails load in a separate AsyncTask after the text is shown; with no
						// attachments the four image views keep their layout content.
						if(_SFEI_SSEPFILE_AL.size() > 0){	//첨부된 파일이 있는경우
							//미리보기
							//썸네일을 가져와서 출력만해준다.
							getPreview();
						}
						
					break;
					// List branch: attaches the adapter built by the worker, then continues the
					// load chain.
					case R.id.ssep_kind_search_listview:
						((ListView)findViewById(R.id.ssep_kind_search_listview)).setAdapter(adapter);
						((ListView)findViewById(R.id.ssep_kind_search_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
								kind_switch = position;
								Log.e("kind_switch", Integer.toString(kind_switch));
								// Each position opens the matching list activity with a fade
								// transition and finishes this screen, so pressing back there does
								// not return here.
								switch (position) {
								case 0:
									intent = new Intent(MorningReportDetail.this, MorningReportList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade, R.anim.hold);
									finish();
								break;
								case 1:
									intent = new Intent(MorningReportDetail.this, BestExamList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade, R.anim.hold);
									finish();
								break;
								case 2:
									intent = new Intent(MorningReportDetail.this, RolePlayList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade, R.anim.hold);
									finish();
								break;
								case 3:
									intent = new Intent(MorningReportDetail.this, PresentationList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade, R.anim.hold);
									finish();
								break;
								case 4:
									intent = new Intent(MorningReportDetail.this, EducationList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade, R.anim.hold);
									finish();
								break;
								default:
									break;
								}
							}
						});
						// 9999 has no case in either switch, so the worker fetches the server date
						// and the default branch below then requests the detail.
						getSSEP(9999);
					break;
					
					// Recommendation branch: RESULT holds the server's reply as text.
					case R.id.btn_recom:
						
						// A null or non-numeric RESULT makes parseInt throw; the outer catch only
						// logs it, so the user sees no dialog.
						if(Integer.parseInt(RESULT) == 1){	//정상적으로 추천했을경우
							new AlertDialog.Builder(MorningReportDetail.this).setMessage("추천했습니다.").setPositiveButton("확인", null).show();
							// role_play_detail_view has no case in either switch, so it takes the
							// default path. The worker fetches the server date, then the default
							// branch here requests this post's detail again, which refreshes the
							// recommendation count on screen.
							getSSEP(R.layout.role_play_detail_view);	//정상으로 추천이 되었다면 게시물을 다시불러온다.
						}else if(Integer.parseInt(RESULT) == 99){	//이미 추천 한 게시물인경우
							new AlertDialog.Builder(MorningReportDetail.this).setMessage("이미 추천한 게시물 입니다.").setPositiveButton("확인", null).show();
						}else{
							new AlertDialog.Builder(MorningReportDetail.this).setMessage("추천하기에 실패 했습니다.\n잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
						}
					break;
					
					// Reached for 9999 and for any other code without a case, such as
					// role_play_detail_view.
					default:
						//서버날짜를 가져온 뒤 상세내역을 불러온다.
						getSSEP(R.layout.morning_report_detail_view);
					break;
					
					}
				}catch (Exception e) {
					// Any failure while updating views is only logged; the progress dialog was
					// already dismissed above.
					Log.e("Exception", e.toString());
				}
			}
			else{
				// Shown when the worker threw, whatever the request type was.
				new AlertDialog.Builder(MorningReportDetail.this).setMessage("잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
			}
		}
	};
	
	//뷰타입(화면종류)을 받아서 통신쓰레드를 실행한다.
	public void getSSEP(int kind){
		try {
			// Set before the worker is created so its run method reads the new code.
			viewId = kind;

			// Without a network nothing starts and no message reaches mHandler, so the load chain
			// stops at this step.
			if(!FunctionClass.getNetworkState(this)){	//네트워크가 연결되었는지 체크한다.
				Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();	//네트워크가 없을때 메세지를 보여줌
			}else{
				mProgress = new ProgressDialog(MorningReportDetail.this);
				mProgress.setMessage("잠시만 기다려주세요....");
				// Back and outside touches do not close it; only the button below does.
				mProgress.setCancelable(false);
				
				// Clicking the button dismisses the dialog and sets mThread to null, so the next
				// ThreadProcess captures no previous thread to interrupt.
				mProgress.setButton("취소", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mProgress.setCancelable(true);
						mThread = null;	//통신중단
					}
				});
				mProgress.show();
				
				// ThreadProcess captures the current mThread as mPrev during construction, before
				// this assignment replaces it.
				mThread = new ThreadProcess();
				mThread.start();
			}
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}
	}
	
	/**
	 * Runs one request, chosen by viewId at run time, and reports through mHandler. Results are
	 * written into the outer fields directly, and the message carries only success or failure.
	 */
	private class ThreadProcess extends Thread{
		private JSONObject json;
		private JSONArray mJsonarr;
		/**
		 * Parse mode for the attachment field: true while the object parse, and then the array
		 * parse, succeeds.
		 */
		private Boolean EX_GUBUN_FLAG = true;
		
		/**
		 * Initialised when getSSEP constructs this object, so it holds the worker started by the
		 * previous call.
		 */
		private final Thread mPrev = mThread;
		@Override
		public void run() {

			try {
				// Interrupt only sets the previous worker's interrupt flag; nothing in run checks
				// that flag.
				if ( mPrev != null && mPrev.isAlive() ){
					mPrev.interrupt();
				}
				
				// viewId is read when the thread runs, not when it was constructed.
				switch (viewId) {
				case R.layout.morning_report_detail_view:
					// The path is the base URL plus user id, post type and post sequence,
					// separated by slashes. A missing key in the reply makes getString or getInt
					// throw JSONException, which sends message 1.
					json = JsonClient.connect2(WebServiceUrl.getMorningReportDetail+Login._SFEG_USERVO.getUSERID()+"/"+SSEP_TYPE+"/"+SSEP_SEQ);
					// A new object for each load, so no field carries over from the previously
					// shown post.
					_SFEI_SSEP = new SFEI_SSEP();
					_SFEI_SSEP.setSSEP_TYPE(json.getString("SSEP_TYPE"));
					_SFEI_SSEP.setSSEP_SEQ(json.getInt("SSEP_SEQ"));
					_SFEI_SSEP.setSSEP_TITLE(json.getString("SSEP_TITLE"));
					_SFEI_SSEP.setSSEP_CONTENTS1(json.getString("SSEP_CONTENTS1"));
					_SFEI_SSEP.setSSEP_CONTENTS2(json.getString("SSEP_CONTENTS2"));
					_SFEI_SSEP.setSSEP_CONTENTS3(json.getString("SSEP_CONTENTS3"));
					_SFEI_SSEP.setSSEP_CONTENTS4(json.getString("SSEP_CONTENTS4"));
					_SFEI_SSEP.setMORNING_ORGEH(json.getString("MORNING_ORGEH"));
					_SFEI_SSEP.setMORNING_ORGEH_NAME(json.getString("MORNING_ORGEH_NAME"));
					_SFEI_SSEP.setMORNING_DATE(json.getString("MORNING_DATE"));
					_SFEI_SSEP.setMORNING_TIME(json.getString("MORNING_TIME"));
					_SFEI_SSEP.setMORNING_RUN_TIME(json.getString("MORNING_RUN_TIME"));
					_SFEI_SSEP.setEXAM_TYPE(json.getString("EXAM_TYPE"));
					_SFEI_SSEP.setEXAM_RUN_TIME(json.getString("EXAM_RUN_TIME"));
					_SFEI_SSEP.setVIDEO_TYPE(json.getString("VIDEO_TYPE"));
					_SFEI_SSEP.setVIDEO_RUN_TIME(json.getString("VIDEO_RUN_TIME"));
					_SFEI_SSEP.setCASE_TYPE(json.getString("CASE_TYPE"));
					_SFEI_SSEP.setCASE_RUN_TIME(json.getString("CASE_RUN_TIME"));
					_SFEI_SSEP.setROLE_RUN_TIME(json.getString("ROLE_RUN_TIME"));
					_SFEI_SSEP.setROLE_MR(json.getString("ROLE_MR"));
					_SFEI_SSEP.setROLE_DOCTOR(json.getString("ROLE_DOCTOR"));
					_SFEI_SSEP.setNEXT_MORNING_ORGEH(json.getString("NEXT_MORNING_ORGEH"));
					_SFEI_SSEP.setNEXT_MORNING_ORGEH_NAME(json.getString("NEXT_MORNING_ORGEH_NAME"));
					_SFEI_SSEP.setNEXT_MORNING_DATE(json.getString("NEXT_MORNING_DATE"));
					_SFEI_SSEP.setNEXT_MORNING_TIME(json.getString("NEXT_MORNING_TIME"));
					_SFEI_SSEP.setCLIENTID(json.getInt("CLIENTID"));
					_SFEI_SSEP.setCLIENT_NAME(json.getString("CLIENT_NAME"));
					_SFEI_SSEP.setCREATED(json.getString("CREATED"));
					_SFEI_SSEP.setCREATEDBY(json.getString("CREATEDBY"));
					_SFEI_SSEP.setCREATEDBY_NAME(json.getString("CREATEDBY_NAME"));
					_SFEI_SSEP.setSSEP_TOP_GBN(json.getString("SSEP_TOP_GBN"));
					_SFEI_SSEP.setSSEP_DASHBOARD_GBN(json.getString("SSEP_DASHBOARD_GBN"));
					_SFEI_SSEP.setUPDATED(json.getString("UPDATED"));
					_SFEI_SSEP.setUPDATEDBY(json.getString("UPDATEDBY"));
					_SFEI_SSEP.setUPDATEDBY_NAME(json.getString("UPDATEDBY_NAME"));
					_SFEI_SSEP.setBUSEO_NAME(json.getString("BUSEO_NAME"));
					_SFEI_SSEP.setCSTMRID(json.getInt("CSTMRID"));
					_SFEI_SSEP.setCSTMR_NAME(json.getString("CSTMR_NAME"));
					_SFEI_SSEP.setCLIENT_NAME(json.getString("CLIENT_NAME"));
					_SFEI_SSEP.setCSTMR_NAME(json.getString("CSTMR_NAME"));
					_SFEI_SSEP.setSSEP_RCMD_NUM(json.getInt("SSEP_RCMD_NUM"));
					_SFEI_SSEP.setSSEP_INQR_NUM(json.getInt("SSEP_INQR_NUM"));
					_SFEI_SSEP.setSSEP_ACCESS_NUM(json.getInt("SSEP_ACCESS_NUM"));
					_SFEI_SSEP.setSSEP_INQR_NUM(json.getInt("SSEP_INQR_NUM"));
					_SFEI_SSEP.setSSEP_RCMD_NUM(json.getInt("SSEP_RCMD_NUM"));
					
					//첨부파일이 단건(객체)인지 배열인지 구분한다.
					try{
						// Parsing the value as an object succeeds only for a single attachment,
						// and an array string fails and takes the array path. When the key is
						// absent, both attempts throw and the list stays empty.
						new JSONObject(json.getString("_SFEI_SSEPFILE"));
						EX_GUBUN_FLAG = true;
					}catch (JSONException e) {
						EX_GUBUN_FLAG = false;
					}
					
					// Cleared before either path, so attachments of the previously shown post
					// never remain.
					_SFEI_SSEPFILE_AL.clear();
					if(EX_GUBUN_FLAG){
						//첨부파일이 한건일경우 목록에 담아준다.
						json = new JSONObject(json.getString("_SFEI_SSEPFILE"));
						SFEI_SSEPFILE _SFEI_SSEPFILE = new SFEI_SSEPFILE();
						_SFEI_SSEPFILE.setCREATED(json.getString("CREATED"));
						_SFEI_SSEPFILE.setCREATEDBY(json.getString("CREATEDBY"));
						// File names arrive URL-encoded and are decoded as UTF-8 here; getViewImge
						// and getPreview encode them again to build download URLs.
						_SFEI_SSEPFILE.setSSEP_FILE_NAME(URLDecoder.decode(json.getString("SSEP_FILE_NAME"), "UTF-8"));
						_SFEI_SSEPFILE.setSSEP_FILE_REALNAME(URLDecoder.decode(json.getString("SSEP_FILE_REALNAME"), "UTF-8"));
						_SFEI_SSEPFILE.setSSEP_FILE_SEQ(json.getInt("SSEP_FILE_SEQ"));
						_SFEI_SSEPFILE.setSSEP_FILE_SIZE(json.getInt("SSEP_FILE_SIZE"));
						_SFEI_SSEPFILE.setSSEP_FILE_URL(json.getString("SSEP_FILE_URL"));
						_SFEI_SSEPFILE.setSSEP_IMG_SEQ(json.getInt("SSEP_IMG_SEQ"));
						_SFEI_SSEPFILE.setSSEP_SEQ(json.getInt("SSEP_SEQ"));
						_SFEI_SSEPFILE.setSSEP_TYPE(json.getString("SSEP_TYPE"));
						_SFEI_SSEPFILE_AL.add(_SFEI_SSEPFILE);
					}else{
						try{
							mJsonarr = new JSONArray(json.getString("_SFEI_SSEPFILE"));
							EX_GUBUN_FLAG = true;
						}catch (Exception e) {
							EX_GUBUN_FLAG = false;
						}
						if(EX_GUBUN_FLAG){
							// Each array element becomes one list entry in server order, and that
							// order fixes which thumbnail slot it fills.
							for (int i = 0; i < mJsonarr.length(); i++) {
								SFEI_SSEPFILE _SFEI_SSEPFILE = new SFEI_SSEPFILE();
								_SFEI_SSEPFILE.setCREATED(mJsonarr.getJSONObject(i).getString("CREATED"));
								_SFEI_SSEPFILE.setCREATEDBY(mJsonarr.getJSONObject(i).getString("CREATEDBY"));
								_SFEI_SSEPFILE.setSSEP_FILE_NAME(URLDecoder.decode(mJsonarr.getJSONObject(i).getString("SSEP_FILE_NAME"), "UTF-8"));
								_SFEI_SSEPFILE.setSSEP_FILE_REALNAME(URLDecoder.decode(mJsonarr.getJSONObject(i).getString("SSEP_FILE_REALNAME"), "UTF-8"));
								_SFEI_SSEPFILE.setSSEP_FILE_SEQ(mJsonarr.getJSONObject(i).getInt("SSEP_FILE_SEQ"));
								_SFEI_SSEPFILE.setSSEP_FILE_SIZE(mJsonarr.getJSONObject(i).getInt("SSEP_FILE_SIZE"));
								_SFEI_SSEPFILE.setSSEP_FILE_URL(mJsonarr.getJSONObject(i).getString("SSEP_FILE_URL"));
								_SFEI_SSEPFILE.setSSEP_IMG_SEQ(mJsonarr.getJSONObject(i).getInt("SSEP_IMG_SEQ"));
								_SFEI_SSEPFILE.setSSEP_SEQ(mJsonarr.getJSONObject(i).getInt("SSEP_SEQ"));
								_SFEI_SSEPFILE.setSSEP_TYPE(mJsonarr.getJSONObject(i).getString("SSEP_TYPE"));

								_SFEI_SSEPFILE_AL.add(_SFEI_SSEPFILE);
							}
						}
					}
					
				break;
				
				case R.id.ssep_kind_search_listview:

					// Built off the UI thread but attached to the ListView only in mHandler.
					adapter = new IconTextListAdapter(MorningReportDetail.this, R.id.ssep_kind_search_listview);
					
					for(int i=0; i<kind.length; i++) {
						adapter.addItem(new IconTextItem(kind[i]));
					}
					
				break;
				
				case R.id.btn_recom:	//추천 클릭시 추천테이블에 넣어준다.
					
					// Path is base URL, post type, post sequence and user id; the reply is kept as
					// a raw string for mHandler to decode.
					RESULT = JsonClient.httpConnect(WebServiceUrl.setSSEP_RCMD_NUM+SSEP_TYPE+"/"+SSEP_SEQ+"/"+Login._SFEG_USERVO.getUSERID());
					Log.e("RESULT", RESULT);
					//리턴값에 따라 메세지 처리해줌(mHandler에서 처리)
					
				break;
					
				default:

					// Default branch for 9999 and unmatched codes: copies the server's date values
					// into the static SD.
					json = JsonClient.connect2(WebServiceUrl.getDate);
					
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
				// Reached only when the chosen branch finished without throwing.
				mHandler.sendEmptyMessage(0);
			}catch (Exception e) {
				Log.e("MorningReportDetail Exception", e.toString());
				// Any exception in any branch, JSON or network, becomes message 1.
				mHandler.sendEmptyMessage(1);
			}
		}
	}
		
	
	// 앱(액티비티)를 종료한다.
	private void close(boolean KILL){
		// The current screen finishes before MenuView starts. CLEAR_TOP with SINGLE_TOP makes an
		// existing MenuView receive this intent instead of a new instance being created, and
		// KILL_ACT carries the flag through.
		finish();
		Intent intent = new Intent(this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event){
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first key-down closes the screen; auto-repeat events from a held key have a
			// non-zero count.
			if(event.getRepeatCount() == 0){
				finish();
			}
			break;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	public void onClick(View v){
		// Dispatches on view id; ids without a case do nothing.
		int clickedId = v.getId();
		switch (clickedId) {
		case R.id.btn_home:
			FunctionClass.btnLogoutHome(this, false, false);	//파라메터는 로그아웃, 홈이동 체크
		break;
			
		case R.id.btn_logout:
			FunctionClass.btnLogoutHome(this, true, true);	//파라메터는 로그아웃, 홈이동 체크
		break;
		
		case R.id.btn_back:
			
			finish();
			
		break;
		case R.id.btn_reply_list:

			intent = new Intent(this, Reply.class);

			// The reply screen receives this post's type and sequence. This screen then finishes,
			// so leaving the reply screen does not come back here.
			intent.putExtra("SSEP_TYPE", SSEP_TYPE);
			intent.putExtra("SSEP_SEQ", SSEP_SEQ);
			
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();
		
		break;
		case R.id.btn_recom: {
			// Confirmation dialog; only the positive button starts the recommendation, through
			// getSSEP, so it uses the same worker and progress flow.
			AlertDialog.Builder aDialog = new AlertDialog.Builder(this);
			aDialog.setTitle("해당 내용을 추천 하시겠습니까?");
			aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
			
			aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					getSSEP(R.id.btn_recom);
				}
			});
			aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			
			AlertDialog ad = aDialog.create();
			ad.show();
		break;
		}
		case R.id.btn_client_search:
			intent = new Intent(this, ClientSearchPopup.class);
			intent.putExtra("GUBUN", R.layout.role_play_insert_view);
			intent.putExtra("USERID", Login._SFEG_USERVO.getUSERID());
			intent.putExtra("USERNAME", Login._SFEG_USERVO.getUSERNAME());
			startActivity(intent);
		break;
		case R.id.btn_cust_search:
			//거래처 검색팝업 띄우기 전에 거래처가 선택되었는지 체크 해야함
			if(FunctionClass.isNullOrBlank(CLIENT_CODE)){
				new AlertDialog.Builder(this).setMessage("거래처가 선택되지 않았습니다.\n거래처를 선택 후 다시 시도하세요.").setPositiveButton("확인", null).show();
			}else{
				intent = new Intent(this, CustSearchPopup.class);
				intent.putExtra("GUBUN", R.layout.role_play_insert_view);
				intent.putExtra("CLIENTID", CLIENT_CODE);
				startActivity(intent);
			}
		break;
		
		case R.id.btn_morning_report_update: {	//게시물 수정 클릭시
			
			AlertDialog.Builder aDialog = new AlertDialog.Builder(this);
			aDialog.setTitle("아침교실 Report 내용을 수정 하시겠습니까?");
			aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
			
			aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					intent = new Intent(MorningReportDetail.this, MorningReportInsert.class);
					// The post and its attachment list travel to the edit screen as extras;
					// putParcelableArrayListExtra requires the SFEI_SSEPFILE elements to be
					// Parcelable.
					intent.putExtra("_SFEI_SSEP", _SFEI_SSEP);
					Log.e("size", Integer.toString(_SFEI_SSEPFILE_AL.size()));
					intent.putParcelableArrayListExtra("_SFEI_SSEPFILE_AL", _SFEI_SSEPFILE_AL);
					startActivity(intent);
					finish();
				}
			});
			aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			
			AlertDialog ad = aDialog.create();
			ad.show();
			
		break;
		}
		case R.id.img_file1:
			//이미지 클릭시 해당 이미지를 뷰어(브라우저)에 띄운다.
			if(_SFEI_SSEPFILE_AL.size() >= 1){
				// Each thumbnail opens the attachment at the same index, guarded by the list size
				// so a slot without a file does nothing.
				getViewImge(0);
			}
		break;
		case R.id.img_file2:
			//이미지 클릭시 해당 이미지를 뷰어(브라우저)에 띄운다.
			if(_SFEI_SSEPFILE_AL.size() >= 2){
				getViewImge(1);
			}
		break;
		case R.id.img_file3:
			//이미지 클릭시 해당 이미지를 뷰어(브라우저)에 띄운다.
			if(_SFEI_SSEPFILE_AL.size() >= 3){
				getViewImge(2);
			}
		break;
		case R.id.img_file4:
			//이미지 클릭시 해당 이미지를 뷰어(브라우저)에 띄운다.
			if(_SFEI_SSEPFILE_AL.size() >= 4){
				getViewImge(3);
			}
		break;
		
		}
	}
	
	//요청구분에 따라 결과를 로그로 남긴다.
	public synchronized void onActivityResult(final int requestCode, int resultCode, final Intent data) {

		// On success, REQUEST_SAVE and REQUEST_LOAD map to console messages; a cancelled result is
		// logged, and other result codes are ignored.
		if (resultCode == RESULT_OK) {

	        if (requestCode == REQUEST_SAVE) {

	             System.out.println("Saving...");

	        } else if (requestCode == REQUEST_LOAD) {

	             System.out.println("Loading...");

	        }
		}else if(resultCode == RESULT_CANCELED){
			 Log.e("RESULT_CANCELED", "RESULT_CANCELED");
		 }

	}
	
	
	/**
	 * Scales a bitmap to a target height in density-independent pixels, keeping the aspect ratio.
	 */
	public static Bitmap scaleDownBitmap(Bitmap photo, int newHeight, Context context) {

		final float densityMultiplier = context.getResources().getDisplayMetrics().density;        

		int h= (int) (newHeight*densityMultiplier);
		// Width follows the original ratio. For newHeight 100 at density 2.0 with a 400x300 photo,
		// h is 200 and w is 200*400/300 = 266.67, truncated to 266.
		int w= (int) (h * photo.getWidth()/((double) photo.getHeight()));

		photo = Bitmap.createScaledBitmap(photo, w, h, true);

		return photo;
	}
	
	/**
	 * Downloads attachment pos to confirm it can be read, then hands its URL to an external viewer
	 * through ACTION_VIEW; pos must be a valid index into _SFEI_SSEPFILE_AL.
	 */
	public void getViewImge(final int pos){
		//이미지URL을 다운로드 한다.
		AsyncTask<Integer, Boolean, URL> mTask = new AsyncTask<Integer, Boolean, URL>() {
			private ProgressDialog dialog;
			
			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(MorningReportDetail.this);
				dialog.setMessage("Loading...");
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.show();
			}
			
			@Override
			protected URL doInBackground(Integer... params) {
				Log.e("fileName", _SFEI_SSEPFILE_AL.get(params[0]).getSSEP_FILE_NAME());
				URL url = null;
				try { 
					// URLEncoder turns a space into '+', which means a plus sign in a URL path, so
					// it is replaced by %20: "a b.png" becomes "a+b.png" and then "a%20b.png".
					url = new URL(WebServiceUrl.WebFilePath+"ssep/"+URLEncoder.encode(_SFEI_SSEPFILE_AL.get(params[0]).getSSEP_FILE_NAME(), "UTF-8").replace("+", "%20"));
					HttpURLConnection conn=(HttpURLConnection)url.openConnection();
					try {
						int nSize = conn.getContentLength();
						// getContentLength returns -1 when the server sends no length, so the
						// buffer is sized to the content only when the length is positive.
						BufferedInputStream bis = nSize > 0 ? new BufferedInputStream(conn.getInputStream(),nSize) : new BufferedInputStream(conn.getInputStream());
						// The decoded image is not kept; only whether the download completes
						// without an IOException decides success.
						BitmapFactory.decodeStream(bis); 
						bis.close();
					} finally {
						conn.disconnect();
					}
				} catch (IOException e1) 
				{ 
					e1.printStackTrace();
					// Any IOException yields null, which onPostExecute turns into a failure
					// dialog.
					url = null;
				} 
				return url;
			}
			
			@Override
			protected void onPostExecute(URL url) {
				try{
					this.dialog.dismiss();
					if(url != null){
						Intent intent = new Intent();
					    // The system picks the viewer from the URL; if no app handles it, the
					    // exception is caught below and nothing is shown.
					    intent.setAction(android.content.Intent.ACTION_VIEW); 
					    intent.setData(Uri.parse(url.toString()));
					    startActivity(intent);
					}else{
						new AlertDialog.Builder(MorningReportDetail.this).setMessage("첨부파일을  가져오는데 실패했습니다.\n잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
					}
				}catch (Exception e) {
					
				}
			}
			
		};
		
		mTask.execute(pos);
	}
	
	//해당 게시물에 첨부파일이 있는경우 해당 이미지를 뷰어에 새겨넣는다.
	public void getPreview(){
		// Downloads every attachment as a bitmap in one background pass, then shows the first four
		// in img_file1 to img_file4.
		AsyncTask<Void, Boolean, Bitmap[]> mTask = new AsyncTask<Void, Boolean, Bitmap[]>() {
			private ProgressDialog dialog;
			
			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(MorningReportDetail.this);
				dialog.setMessage("Loading...");
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.show();
			}
			
			@Override
			protected Bitmap[] doInBackground(Void... params) {
				// Sized to the attachment count so bitmap i matches attachment i.
				Bitmap[] bit = new Bitmap[_SFEI_SSEPFILE_AL.size()];
				try { //파일이름은 URLEncoder해줌
					// An exception on any file ends the loop, leaving that slot and all later ones
					// null.
					for (int i = 0; i < _SFEI_SSEPFILE_AL.size(); i++) {
						URL imageURL = new URL(WebServiceUrl.WebFilePath+"ssep/"+URLEncoder.encode(_SFEI_SSEPFILE_AL.get(i).getSSEP_FILE_NAME(), "UTF-8").replace("+", "%20"));
						HttpURLConnection conn=(HttpURLConnection)imageURL.openConnection();
						try {
							int nSize = conn.getContentLength();
							BufferedInputStream bis = new BufferedInputStream(conn.getInputStream(),nSize);
							// decodeStream returns null for data that is not a decodable image,
							// which leaves that slot blank.
							bit[i] = BitmapFactory.decodeStream(bis); 
							bis.close();
						} finally {
							conn.disconnect();
						}
					}
				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}
				return bit;
			}
			
			@Override
			protected void onPostExecute(Bitmap[] bitmap) {
				try{
					this.dialog.dismiss();
					if(bitmap != null){
						// Indices past 3 have no case, so a fifth or later attachment gets no
						// thumbnail; a null entry clears its image view.
						for (int i = 0; i < bitmap.length; i++) {
							switch (i) {
							case 0:
								((ImageView)findViewById(R.id.img_file1)).setImageBitmap(bitmap[i]);
							break;
							case 1:
								((ImageView)findViewById(R.id.img_file2)).setImageBitmap(bitmap[i]);
							break;
							case 2:
								((ImageView)findViewById(R.id.img_file3)).setImageBitmap(bitmap[i]);
							break;
							case 3:
								((ImageView)findViewById(R.id.img_file4)).setImageBitmap(bitmap[i]);
							break;
							}
						}
					}else{
						new AlertDialog.Builder(MorningReportDetail.this).setMessage("첨부파일을  가져오는데 실패했습니다.\n잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
					}
				}catch (Exception e) {
					
				}
			}
			
		};
		
		mTask.execute();
	}
}
