/*
 * Shows one best-practice post in detail: a background thread fetches data from the server and a
 * main-thread handler draws the result on the screen. getSSEP stores a target id in the static
 * viewId, shows a blocking progress dialog and starts a ThreadProcess. That thread branches on
 * viewId, talks to the server, then sends message 0 on success or 1 on failure. mHandler branches
 * on the same viewId to update views, and it may call getSSEP again. Startup runs as a chain: the
 * board-kind list first, then the server date (9999), then the post detail. Because the fetched
 * post, its attachment list and viewId are static, every step of the chain depends on the step
 * before it.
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
 * 우수사례 상세 View
 */
public class BestExamDetail extends Activity implements View.OnClickListener {
	/**
	 * Groups an integer's digits in thousands, e.g. 1234567 formats as "1,234,567".
	 */
	public static DecimalFormat dec = new DecimalFormat("###,###,###,###");
	
	private Intent intent;

	private int FileResult = 0;

	private AlertDialog.Builder aDialog;
	private AlertDialog ad;
	
	private QuickActionVertical qa;
	private Context ctx;
	private ProgressDialog mProgress;
	private ThreadProcess mThread;

	private String RESULT;
	
	/**
	 * The id of the current step, shared by the worker thread and the handler; onClick and getSSEP
	 * both overwrite it, so it must hold the right value when a thread runs and when its message
	 * is handled.
	 */
	public static int viewId;
	public static String PROD_CODE;
	public static String CLIENT_CODE;
	public static String CSTMR_CODE;
	public static EditText PROD_NAME;
	public static EditText CSTMR_NAME;
	public static EditText CLIENT_NAME;
	/**
	 * Row labels for the board-kind list; the row's position picks the list screen to open in the
	 * item click handler, so order here must match those cases.
	 */
	public static String[] kind = { 
		"아침교실 Report",
		"우수사례", 
		"롤플레이",
		"프레젠테이션", 
		"교육자료" };
	/**
	 * Position of the last tapped board-kind row, 0 to 4 for the five labels.
	 */
	public static int kind_switch = 0;
	
	public static int REQUEST_SAVE = 0;
	public static int REQUEST_LOAD = 1;
	public static String CRLF = "\r\n";
	public static String twoHyphens = "--";
	public static String boundary = "*****b*o*u*n*d*a*r*y*****";
	/**
	 * Filled by the default worker branch from the server's date endpoint.
	 */
	public static ServerDate SD = new ServerDate();
	public static String SSEP_TYPE = "301002";
	/**
	 * Identifies the post together with SSEP_TYPE; both go into the detail and recommend URLs and
	 * the Reply intent.
	 */
	public static int SSEP_SEQ = 0;
	
	/**
	 * The post currently shown, rebuilt by each detail fetch and passed whole to the edit screen.
	 */
	public static SFEI_SSEP _SFEI_SSEP;
	/**
	 * Attachment records of the loaded post; each detail fetch appends to this static list.
	 */
	public static ArrayList<SFEI_SSEPFILE> _SFEI_SSEPFILE_AL = new ArrayList<SFEI_SSEPFILE>();
	
	private IconTextListAdapter adapter;
	private IconTextListAdapter fileAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.best_exam_detail_view);
		ctx = this;
		mProgress = new ProgressDialog(this);

		// Action Bar 사라지게....
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}

		// 우수사례 상세 화면의 Root LinearLayout
		LinearLayout mRoot = (LinearLayout) findViewById(R.id.best_exam_detail_root);
		// Passes the root layout and its child views to the shared helper before any views are
		// looked up.
		FunctionClass.getChildViews(this, mRoot);

		((TextView) findViewById(R.id.login_user)).setText(Login._SFEG_USERVO
				.getUSERNAME() + "(" + Login._SFEG_USERVO.getUSERID() + ")");

		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_reply_list)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_recom)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_best_exam_update)).setOnClickListener(this);

		// 게시판 로우데이터
		try {
			// If the intent has no extras, getExtras() returns null and the catch falls back to
			// type "301002" and sequence 0.
			SSEP_TYPE = this.getIntent().getExtras().getString("SSEP_TYPE");
			SSEP_SEQ = this.getIntent().getExtras().getInt("SSEP_SEQ");
		} catch (Exception e) {
			SSEP_TYPE = "301002";
			SSEP_SEQ = 0;
		}
		// Starts the chain: board list, then server date, then the post detail.
		getSSEP(R.id.ssep_kind_search_listview);
	}
	
	/**
	 * 쓰레드 동작 Method
	 * @param kind 분기를 위한 viewId
	 */
	public void getSSEP(int kind) {
		try {
			// Set before the thread starts, because ThreadProcess.run reads viewId to choose its
			// request.
			viewId = kind;
			if (FunctionClass.getNetworkState(this) == false) {
				Toast.makeText(this, "연결된 네트워크가 없습니다.",
						Toast.LENGTH_SHORT).show();
			} else {
				mProgress = new ProgressDialog(this);
				mProgress.setMessage("잠시만 기다려주세요....");
				mProgress.setCancelable(false);

				// 버튼 설정
				mProgress.setButton("취소",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Clearing mThread means the next ThreadProcess captures no
								// previous thread to interrupt; the running thread itself is not
								// stopped here.
								mProgress.setCancelable(true);
								mThread = null;
							}
						});

				// The dialog cannot be dismissed by the user until cancel is pressed; mHandler
				// dismisses it when the thread reports.
				mProgress.show();
				mThread = new ThreadProcess();
				mThread.start();
			}
		} catch (Exception e1) {
			Log.e("Exception", e1.toString());
		}

	}

	/**
	 * Created on the main thread, so its messages run there and may touch views; what 0 means the
	 * worker succeeded, anything else shows the retry message.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed first so that a follow-up getSSEP call can show a new dialog.
			mProgress.dismiss();

			if (msg.what == 0) {
				try {
					switch (viewId) {
					case R.layout.best_exam_detail_view:
						
						// The edit button is shown only when the post's creator id equals the
						// logged-in user's id.
						if (_SFEI_SSEP.getCREATEDBY().equals(
								Login._SFEG_USERVO.getUSERID())) {
							((TextView) findViewById(R.id.btn_best_exam_update)).setVisibility(View.VISIBLE);
						} else {
							((TextView) findViewById(R.id.btn_best_exam_update)).setVisibility(View.GONE);
						}
						
						((TextView) findViewById(R.id.txt_ssep_title)).setText(_SFEI_SSEP.getSSEP_TITLE());
						((TextView) findViewById(R.id.txt_client_name)).setText(_SFEI_SSEP.getCLIENT_NAME() + "(" + _SFEI_SSEP.getCLIENTID() + ")");
						((TextView) findViewById(R.id.txt_cust_name)).setText(_SFEI_SSEP.getCSTMR_NAME() + "(" + _SFEI_SSEP.getCSTMRID() + ")");
						((TextView) findViewById(R.id.txt_doctor_num)).setText(Integer.toString(_SFEI_SSEP.getDOCTOR_NUM()));
						((TextView) findViewById(R.id.txt_bed_qty)).setText(Integer.toString(_SFEI_SSEP.getBED_QTY()));
						((TextView) findViewById(R.id.txt_cust_profit)).setText(_SFEI_SSEP.getCSTMR_TENDENCY1());
						((TextView) findViewById(R.id.txt_cust_profit2)).setText(_SFEI_SSEP.getCSTMR_TENDENCY2());
						
						((TextView) findViewById(R.id.txt_ssep_contents1)).setText(_SFEI_SSEP.getSSEP_CONTENTS1());
						((TextView) findViewById(R.id.txt_ssep_contents2)).setText(_SFEI_SSEP.getSSEP_CONTENTS2());
						((TextView) findViewById(R.id.txt_ssep_contents3)).setText(_SFEI_SSEP.getSSEP_CONTENTS3());
						
						((TextView) findViewById(R.id.txt_tendency)).setText(_SFEI_SSEP.getTENDENCY());
						((TextView) findViewById(R.id.txt_inqr_num)).setText(Integer.toString(_SFEI_SSEP.getSSEP_INQR_NUM()));
						((TextView) findViewById(R.id.txt_rcmd_num)).setText("(" + Integer.toString(_SFEI_SSEP.getSSEP_RCMD_NUM()) + ")");
						
						((TextView) findViewById(R.id.sosok_dept)).setText(_SFEI_SSEP.getBUSEO_NAME());
						((TextView) findViewById(R.id.createdby)).setText(_SFEI_SSEP.getCREATEDBY_NAME() + "(" + _SFEI_SSEP.getCREATEDBY() + ")");
						((TextView) findViewById(R.id.created)).setText(_SFEI_SSEP.getCREATED());

						// The updater line keeps its layout text when no updater name is present.
						if (!FunctionClass.isNullOrBlank(_SFEI_SSEP.getUPDATEDBY_NAME())) {
							((TextView) findViewById(R.id.updatedby))
							.setText(_SFEI_SSEP.getUPDATEDBY_NAME() + "(" + _SFEI_SSEP.getUPDATEDBY() + ")");
						}

						((TextView) findViewById(R.id.updated)).setText(_SFEI_SSEP.getUPDATED());
	
						((TextView) findViewById(R.id.txt_client_type)).setText(_SFEI_SSEP.getCLIENT_TYPE());
						((TextView) findViewById(R.id.txt_client_gbn)).setText(_SFEI_SSEP.getCLIENT_GBN());
						((TextView) findViewById(R.id.txt_cust_gbn)).setText(_SFEI_SSEP.getCSTMR_GBN());
						((TextView) findViewById(R.id.txt_clinic)).setText(_SFEI_SSEP.getCLINIC());
						((TextView) findViewById(R.id.txt_prod)).setText(_SFEI_SSEP.getPRDHA_NAME());
						// Keeps the product code in a static field alongside the displayed product
						// name.
						PROD_CODE = _SFEI_SSEP.getPRDHA();
						
						((TextView) findViewById(R.id.txt_ssep_contents4)).setText(_SFEI_SSEP.getSSEP_CONTENTS4());

						((TextView) findViewById(R.id.txt_potential)).setText(_SFEI_SSEP.getPOTENTIAL());
						((TextView) findViewById(R.id.txt_earning)).setText(_SFEI_SSEP.getEARNING());
						((TextView) findViewById(R.id.txt_opportunity)).setText(_SFEI_SSEP.getOPPORTUNITY());
						((TextView) findViewById(R.id.txt_maslow)).setText(_SFEI_SSEP.getMASLOW());
						((TextView) findViewById(R.id.txt_disc)).setText(_SFEI_SSEP.getDISC());
						break;
					case R.id.ssep_kind_search_listview:
						// The adapter was built by the worker thread in the matching branch; it is
						// attached here on the main thread.
						ListView viewListView = (ListView)findViewById(R.id.ssep_kind_search_listview);
						viewListView.setAdapter(adapter);
						viewListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								// The tapped position selects the screen, e.g. the second row
								// (position 1) opens BestExamList; every case then finishes this
								// activity.
								kind_switch = arg2;
								Log.e("kind_switch",Integer.toString(kind_switch));
								switch(kind_switch){
								case 0:
									intent = new Intent(BestExamDetail.this,MorningReportList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade, R.anim.hold);
									finish();
									break;
								case 1:
									intent = new Intent(BestExamDetail.this,BestExamList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade, R.anim.hold);
									finish();
									break;
								case 2:
									intent = new Intent(BestExamDetail.this,RolePlayList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade, R.anim.hold);
									finish();
									break;
								case 3:
									intent = new Intent(BestExamDetail.this,PresentationList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade, R.anim.hold);
									finish();
									break;
								case 4:
									intent = new Intent(BestExamDetail.this,EducationList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade, R.anim.hold);
									finish();
									break;
								}
							}
						});
						// 9999 matches no case, so the worker takes its default branch (server
						// date), and the handler's default then loads the detail.
						getSSEP(9999);
						break;
					case R.id.btn_recom:
						// 1 means the recommendation was accepted and the detail is reloaded to
						// show the new count; 99 means this user already recommended it. A
						// non-numeric RESULT makes parseInt throw, which shows the generic retry
						// message.
						if(Integer.parseInt(RESULT) == 1){
							new AlertDialog.Builder(BestExamDetail.this)
							.setMessage("추천했습니다.")
							.setPositiveButton("확인", null)
							.show();
							// Reloads the detail so the updated recommendation count is displayed.
							getSSEP(R.layout.best_exam_detail_view);
						}else if(Integer.parseInt(RESULT) == 99){
							new AlertDialog.Builder(BestExamDetail.this)
							.setMessage("이미 추천한 게시물 입니다.")
							.setPositiveButton("확인", null)
							.show();
						}else{
							new AlertDialog.Builder(BestExamDetail.this)
							.setMessage("추천하기에 실패 했습니다.\n잠시 후 다시 시도하세요.")
							.setPositiveButton("확인", null)
							.show();
						}
						break;
					default:
						// Reached after the date fetch (viewId 9999) and after any other unmatched
						// id; it loads the post detail.
						getSSEP(R.layout.best_exam_detail_view);
						break;
					}
				} catch (Exception e) {
					Log.e("Exception", e.toString());
					new AlertDialog.Builder(BestExamDetail.this)
							.setMessage("잠시 후 다시 시도하세요.")
							.setPositiveButton("확인", null)
							.show();
				}
			} else {
				// Reached when the worker caught an exception and sent message 1, e.g. a missing
				// JSON key or a network error.
				new AlertDialog.Builder(BestExamDetail.this)
						.setMessage("잠시 후 다시 시도하세요.")
						.setPositiveButton("확인", null)
						.show();
			}
		}

	};

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 
	 * @param KILL
	 *            유/무
	 */
	private void close(boolean KILL) {
		// Finishes this screen, then brings MenuView to the top with CLEAR_TOP and SINGLE_TOP,
		// passing KILL as the KILL_ACT extra.
		finish();
		Intent intent = new Intent(this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Finishes only on the first key event, not on auto-repeat; the event still goes to
			// the superclass.
			if (event.getRepeatCount() == 0) {
				finish();
			}
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Every click first stores the view's id in viewId, so a later getSSEP or worker run sees
	 * whichever id was set last.
	 */
	@Override
	public void onClick(View v) {
		// 뷰 구분을 위한 아이디 설정
		viewId = v.getId();

		// 버튼 클릭 이벤트 설정
		switch (v.getId()) {
		case R.id.btn_home:
			FunctionClass.btnLogoutHome(BestExamDetail.this, false, false);
			break;
		case R.id.btn_logout:
			FunctionClass.btnLogoutHome(BestExamDetail.this, true, true);
			break;
		case R.id.btn_back:
			finish();
			break;
		// Asks first; on confirm the whole fetched post goes to BestExamInsert as the _SFEI_SSEP
		// extra and this screen finishes.
		case R.id.btn_best_exam_update: {
			AlertDialog.Builder aDialog = new AlertDialog.Builder(BestExamDetail.this);
			aDialog.setTitle("우수사례 내용을 수정 하시겠습니까?");
			aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
			aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					intent = new Intent(BestExamDetail.this, BestExamInsert.class);
					intent.putExtra("_SFEI_SSEP", _SFEI_SSEP);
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
		// Opens the reply screen for this post's type and sequence and closes this one.
		case R.id.btn_reply_list:
			intent = new Intent(BestExamDetail.this, Reply.class);
			intent.putExtra("SSEP_TYPE", SSEP_TYPE);
			intent.putExtra("SSEP_SEQ", SSEP_SEQ);
			startActivity(intent);
			finish();
			break;
		// On confirm, the worker sends the recommend request and the handler reads RESULT in its
		// btn_recom case.
		case R.id.btn_recom: {
			AlertDialog.Builder aDialog = new AlertDialog.Builder(BestExamDetail.this);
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
		// Both search popups receive the role-play insert layout id as GUBUN.
		case R.id.btn_client_search:
			intent = new Intent(BestExamDetail.this,
					ClientSearchPopup.class);
			intent.putExtra("GUBUN", R.layout.role_play_insert_view);
			intent.putExtra("USERID", Login._SFEG_USERVO.getUSERID());
			intent.putExtra("USERNAME", Login._SFEG_USERVO.getUSERNAME());
			startActivity(intent);
			break;
		case R.id.btn_cust_search:
			// The customer search needs a client first; with a null or blank CLIENT_CODE only a
			// warning is shown.
			if(FunctionClass.isNullOrBlank(CLIENT_CODE)){
				new AlertDialog.Builder(BestExamDetail.this)
				.setMessage("거래처가 선택되지 않았습니다.\n거래처를 선택 후 다시 시도하세요.")
				.setPositiveButton("확인", null)
				.show();
			}else{
				intent = new Intent(BestExamDetail.this,
						CustSearchPopup.class);
				intent.putExtra("GUBUN", R.layout.role_play_insert_view);
				intent.putExtra("CLIENTID", CLIENT_CODE);
				startActivity(intent);
			}
			
			break;
		}
	}

	@Override
	public synchronized void onActivityResult(final int requestCode,
			int resultCode, final Intent data) {
		// Only logs; RESULT_OK with request code 0 prints "Saving...", with 1 prints "Loading...".
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_SAVE) {
				System.out.println("Saving...");
			} else if (requestCode == REQUEST_LOAD) {
				System.out.println("Loading...");
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			Log.e("RESULT_CANCELED", "RESULT_CANCELED");
		}
	}

	/**
	 * 서버 연동을 위한 쓰레드 클래스
	 */
	private class ThreadProcess extends Thread {
		/**
		 * Fields for the detail branch: the current JSON object, whether the attachment value
		 * parsed in the tried form, and the attachment array.
		 */
		private JSONObject json;
		private Boolean EX_GUBUN_FLAG = true;
		private JSONArray mJsonarr;

		/**
		 * Field initializers run before getSSEP assigns mThread, so this captures the thread
		 * started before this one.
		 */
		private final Thread mPrev = mThread;
		@Override
		public void run() {
			try {
				// Interrupts the earlier worker if it is still running; the earlier thread must
				// respond to the interrupt for this to take effect.
				if (mPrev != null) {
					if (mPrev.isAlive()) {
						mPrev.interrupt();
					}
				}
				// Reads viewId at run time, not at construction.
				switch (viewId) {
				case R.layout.best_exam_detail_view:
					// URL is base + userId/type/seq, e.g. user "u1", type "301002", sequence 15
					// gives base + "u1/301002/15".
					json = JsonClient.connect2(WebServiceUrl.getBestExamDetail + Login._SFEG_USERVO.getUSERID() + "/" + SSEP_TYPE + "/" + SSEP_SEQ);
					
					_SFEI_SSEP = new SFEI_SSEP();
					
					// Any missing key or wrong type makes getInt or getString throw, which ends in
					// message 1 and the retry dialog.
					_SFEI_SSEP.setBED_QTY(json.getInt("BED_QTY"));
					_SFEI_SSEP.setCLIENTID(json.getInt("CLIENTID"));
					_SFEI_SSEP.setCLIENT_NAME(json.getString("CLIENT_NAME"));
					_SFEI_SSEP.setCREATED(json.getString("CREATED"));
					_SFEI_SSEP.setCREATEDBY(json.getString("CREATEDBY"));
					_SFEI_SSEP.setCREATEDBY_NAME(json.getString("CREATEDBY_NAME"));
					_SFEI_SSEP.setCSTMRID(json.getInt("CSTMRID"));
					_SFEI_SSEP.setCSTMR_NAME(json.getString("CSTMR_NAME"));
					_SFEI_SSEP.setCSTMR_TENDENCY1(json.getString("CSTMR_TENDENCY1"));
					_SFEI_SSEP.setCSTMR_TENDENCY2(json.getString("CSTMR_TENDENCY2"));
					_SFEI_SSEP.setDOCTOR_NUM(json.getInt("DOCTOR_NUM"));
					_SFEI_SSEP.setROLE_CATEGORY(json.getString("ROLE_CATEGORY"));
					_SFEI_SSEP.setROLE_DOCTOR(json.getString("ROLE_DOCTOR"));
					_SFEI_SSEP.setROLE_MR(json.getString("ROLE_MR"));
					_SFEI_SSEP.setROLE_RUN_TIME(json.getString("ROLE_RUN_TIME"));
					_SFEI_SSEP.setSSEP_ACCESS_NUM(json.getInt("SSEP_ACCESS_NUM"));
					_SFEI_SSEP.setSSEP_CONTENTS1(json.getString("SSEP_CONTENTS1"));
					_SFEI_SSEP.setSSEP_CONTENTS2(json.getString("SSEP_CONTENTS2"));
					_SFEI_SSEP.setSSEP_CONTENTS3(json.getString("SSEP_CONTENTS3"));
					_SFEI_SSEP.setSSEP_CONTENTS4(json.getString("SSEP_CONTENTS4"));
					_SFEI_SSEP.setSSEP_INQR_NUM(json.getInt("SSEP_INQR_NUM"));
					_SFEI_SSEP.setSSEP_RCMD_NUM(json.getInt("SSEP_RCMD_NUM"));
					_SFEI_SSEP.setSSEP_SEQ(json.getInt("SSEP_SEQ"));
					_SFEI_SSEP.setSSEP_TITLE(json.getString("SSEP_TITLE"));
					_SFEI_SSEP.setSSEP_TYPE(json.getString("SSEP_TYPE"));
					_SFEI_SSEP.setUPDATED(json.getString("UPDATED"));
					_SFEI_SSEP.setUPDATEDBY(json.getString("UPDATEDBY"));
					_SFEI_SSEP.setUPDATEDBY_NAME(json.getString("UPDATEDBY_NAME"));
					_SFEI_SSEP.setBUSEO_NAME(json.getString("BUSEO_NAME"));
					
					_SFEI_SSEP.setCLIENT_TYPE(json.getString("CLIENT_TYPE"));
					_SFEI_SSEP.setCLIENT_GBN(json.getString("CLIENT_GBN"));
					_SFEI_SSEP.setCSTMR_GBN(json.getString("CSTMR_GBN"));
					_SFEI_SSEP.setCLINIC(json.getString("CLINIC"));
					_SFEI_SSEP.setPRDHA(json.getString("PRDHA"));
					// The product name is read from the PRODH_NAME key, not PRDHA_NAME.
					_SFEI_SSEP.setPRDHA_NAME(json.getString("PRODH_NAME"));
					
					_SFEI_SSEP.setPOTENTIAL(json.getString("POTENTIAL"));
					_SFEI_SSEP.setEARNING(json.getString("EARNING"));
					_SFEI_SSEP.setOPPORTUNITY(json.getString("OPPORTUNITY"));
					_SFEI_SSEP.setTENDENCY(json.getString("TENDENCY"));
					_SFEI_SSEP.setMASLOW(json.getString("MASLOW"));
					_SFEI_SSEP.setDISC(json.getString("DISC"));
					
					// 첨부파일이 단일 객체인지 배열인지 판별
					try {
						// A single attachment arrives as a JSON object and several arrive as an
						// array, so object parsing is tried first and a failure means "try array".
						new JSONObject(
								json.getString("_SFEI_SSEPFILE"));
						EX_GUBUN_FLAG = true;
					} catch (JSONException e) {
						EX_GUBUN_FLAG = false;
					}

					// A single attachment is copied field by field into one SFEI_SSEPFILE and
					// appended.
					if (EX_GUBUN_FLAG) {
						json = new JSONObject(json.getString("_SFEI_SSEPFILE"));

						SFEI_SSEPFILE _SFEI_SSEPFILE = new SFEI_SSEPFILE();
						
						_SFEI_SSEPFILE.setCREATED(json.getString("CREATED"));
						_SFEI_SSEPFILE.setCREATEDBY(json.getString("CREATEDBY"));
						_SFEI_SSEPFILE.setSSEP_FILE_NAME(json.getString("SSEP_FILE_NAME"));
						_SFEI_SSEPFILE.setSSEP_FILE_REALNAME(json.getString("SSEP_FILE_REALNAME"));
						_SFEI_SSEPFILE.setSSEP_FILE_SEQ(json.getInt("SSEP_FILE_SEQ"));
						_SFEI_SSEPFILE.setSSEP_FILE_SIZE(json.getInt("SSEP_FILE_SIZE"));
						_SFEI_SSEPFILE.setSSEP_FILE_URL(json.getString("SSEP_FILE_URL")); 
						_SFEI_SSEPFILE.setSSEP_IMG_SEQ(json.getInt("SSEP_IMG_SEQ")); 
						  _SFEI_SSEPFILE.setSSEP_SEQ(json.getInt("SSEP_SEQ"));
						  _SFEI_SSEPFILE.setSSEP_TYPE(json.getString("SSEP_TYPE")); 

						_SFEI_SSEPFILE_AL.add(_SFEI_SSEPFILE);
					} else {
						// If the value is neither an object nor an array, no attachments are added
						// and the load still succeeds.
						try {
							mJsonarr = new JSONArray(json.getString("_SFEI_SSEPFILE"));
							EX_GUBUN_FLAG = true;
						} catch (Exception e) {
							EX_GUBUN_FLAG = false;
						}

						if (EX_GUBUN_FLAG) {
							// One record per array element, in the server's order.
							for (int i = 0; i < mJsonarr.length(); i++) {
								SFEI_SSEPFILE _SFEI_SSEPFILE = new SFEI_SSEPFILE();
								
								_SFEI_SSEPFILE.setCREATED(mJsonarr.getJSONObject(i).getString("CREATED"));
								_SFEI_SSEPFILE.setCREATEDBY(mJsonarr.getJSONObject(i).getString("CREATEDBY"));
								_SFEI_SSEPFILE.setSSEP_FILE_NAME(mJsonarr.getJSONObject(i).getString("SSEP_FILE_NAME"));
								_SFEI_SSEPFILE.setSSEP_FILE_REALNAME(mJsonarr.getJSONObject(i).getString("SSEP_FILE_REALNAME"));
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
				case R.id.btn_reply_list:
					intent = new Intent(BestExamDetail.this, Reply.class);
					intent.putExtra("SSEP_TYPE", SSEP_TYPE);
					intent.putExtra("SSEP_SEQ", SSEP_SEQ);
					startActivity(intent);
					overridePendingTransition(R.anim.fade, R.anim.hold);
					finish();
					break;
				// Only builds the adapter here; the handler attaches it to the ListView on the
				// main thread.
				case R.id.ssep_kind_search_listview:
					adapter = new IconTextListAdapter(BestExamDetail.this,
							R.id.ssep_kind_search_listview);
					
					for(int i = 0;i < kind.length;i++){
						adapter.addItem(new IconTextItem(kind[i]));
					}
					break;
				case R.id.btn_recom:
					// Sends type/seq/userId and keeps the raw response text; the handler
					// interprets it.
					RESULT = JsonClient.httpConnect(WebServiceUrl.setSSEP_RCMD_NUM + SSEP_TYPE + "/" + SSEP_SEQ + "/" + Login._SFEG_USERVO.getUSERID());
					Log.e("RESULT", RESULT);
					break;
				default:
					// Fills the shared ServerDate with first-day, current-month, today and
					// three-months-ago values, each in plain and dotted form.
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
				
				// Sent only if the chosen branch finished without throwing.
				mHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				Log.e("BestExamDetail Exception", e.toString());
				// Any exception in any branch leads here, so the handler shows the retry message.
				mHandler.sendEmptyMessage(1);
			}
		}
	}
}
