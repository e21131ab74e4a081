/*
 * Shows one SSEP post, chosen by type and sequence, together with its attachments, and lets the
 * user recommend, reply to, edit or download from it. Each network request runs on a ThreadProcess
 * and reports back through mHandler. The static viewId picks both the request the thread makes and
 * the branch the handler takes, so getSSEP sets it before starting a thread. Startup is a chain of
 * three requests: the category list, then the server date (9999), then the post detail.
 * Attachments that carry an image sequence are shown as previews. Other attachments are listed,
 * downloaded into the SybeRo folder on external storage, and opened with an intent chosen by file
 * extension.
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
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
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
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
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
import kr.co.sybero.sfe.util.FileDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresentationDetail extends Activity implements View.OnClickListener {

	
	/**
	 * The post from the latest detail request. It is static, so every instance shares it. The
	 * handler reads it to fill the screen and to decide whether the edit button shows, and it is
	 * passed to PresentationInsert when editing.
	 */
	static public SFEI_SSEP _SFEI_SSEP;

	/**
	 * PROD_CODE is set from the post's PRDHA when the detail is shown. CLIENT_CODE must be
	 * non-blank before the customer search popup opens.
	 */
	static public String PROD_CODE, CSTMR_CODE, CLIENT_CODE;
	static public EditText PROD_NAME, CSTMR_NAME, CLIENT_NAME;

	private QuickActionVertical qa;
	static public DecimalFormat dec = new DecimalFormat("###,###,###,###");
	private Context ctx;

	/**
	 * Labels for the category list. Their order must match cases 0 to 4 in the list's item click
	 * handler, which opens the list activity for the same position.
	 */
	static public String[] kind = { "아침교실 Report", "우수사례",  "롤플레이", "프레젠테이션"  , "교육자료" };
	static public int kind_switch = 0;
	
	
	/**
	 * Name of the attachment last tapped in the file list. The existing-file dialog,
	 * FileDownLoader and the completion dialog all read this one field, so it must be set before
	 * any of them runs.
	 */
	static public String strFILENAME;
	/**
	 * Request code passed when FileDialog is opened from the existing-file dialog.
	 * onActivityResult uses it to tell that result apart from REQUEST_LOAD.
	 */
	static public int REQUEST_SAVE = 0;
	static public int REQUEST_LOAD = 1;
	static public String CRLF = "\r\n";
	static public String twoHyphens = "--";
	static public String boundary = "*****b*o*u*n*d*a*r*y*****";
	/**
	 * Filled by the default branch of ThreadProcess from the server's date response.
	 */
	static public ServerDate SD = new ServerDate();
	/**
	 * SSEP_TYPE and SSEP_SEQ identify the post. They go into the detail and recommend URLs and
	 * into the reply intent. onCreate resets them to these defaults when the launching intent has
	 * no extras.
	 */
	static public String SSEP_TYPE = "301004";
	static public int SSEP_SEQ = 0;

	/**
	 * Attachment records for the current post. Each detail load clears the list and then refills
	 * it. It is read by the handler, the preview and image tasks, and the edit intent, which needs
	 * it as a parcelable list.
	 */
	static public ArrayList<SFEI_SSEPFILE> _SFEI_SSEPFILE_AL = new ArrayList<SFEI_SSEPFILE>();
	/**
	 * Selects which request ThreadProcess makes and which branch mHandler runs afterwards. getSSEP
	 * sets it, and so does onClick for every button, with the clicked view's id.
	 */
	static public int viewId;
	private ProgressDialog mProgress;
	private ThreadProcess mThread;
	/**
	 * Raw response text of the recommend call. The handler parses it as an integer result code.
	 */
	private String RESULT;
	private Intent intent;

	private IconTextListAdapter adapter;
	private IconTextListAdapter fileAdapter;
	private AlertDialog ad;
	private AlertDialog.Builder aDialog;
	private int index;
	private int FileResult = 0;
	 private Bitmap bm = null;
	 /**
	  * Set by the download task on its worker thread and read in its onPostExecute to choose
	  * between the completion and failure dialogs.
	  */
	 private boolean FILE_RESULT=false;

	/**
	 * Sets up the animated layout, hides the action bar, shows the logged-in user and binds the
	 * shared buttons. It then reads the post identity from the intent and starts the request chain
	 * with the category list.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.presentation_detail_view);

		ctx = this;
		LinearLayout root = (LinearLayout) findViewById(R.id.presentation_detail_view_root);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.grow_from_topleft_to_bottomright);
		root.startAnimation(anim);

		// Gives mProgress a value before any request; getSSEP replaces it with a configured dialog
		// before each request starts.
		mProgress = new ProgressDialog(this);

		// android타이틀바제거
		final ActionBar actionBar = getActionBar();
		if (actionBar != null)
			actionBar.hide();

		FunctionClass.getChildViews(this, (LinearLayout) findViewById(R.id.presentation_detail_view_root));
		// 로그인한 사원정보 표시
		((TextView) findViewById(R.id.login_user))
				.setText(Login._SFEG_USERVO.getUSERNAME() + "(" + Login._SFEG_USERVO.getUSERID() + ")");
		// 공용 버튼 이벤트 지정
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_presentation_update)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_reply_list)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_recom)).setOnClickListener(this);
		
		// getExtras() is null when the intent carries no extras. The resulting exception selects
		// the defaults below. A missing key alone does not throw: getString returns null and
		// getInt returns 0.
		try {
			SSEP_TYPE = getIntent().getExtras().getString("SSEP_TYPE");
			SSEP_SEQ = getIntent().getExtras().getInt("SSEP_SEQ");

		} catch (Exception e) {
			SSEP_TYPE = "301004";
			SSEP_SEQ = 0;
		}
		// First link of the chain. Its handler branch requests the server date, and that branch in
		// turn requests the post detail.
		getSSEP(R.id.ssep_kind_search_listview);
	}

	/**
	 * Records the request id in viewId, shows a non-cancelable progress dialog and starts a new
	 * ThreadProcess. With no network it only shows a toast, but viewId has still been changed.
	 */
	public void getSSEP(int kind) {
		try {
			viewId = kind;
			if (!FunctionClass.getNetworkState(this)) {
				Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
			} else {
				mProgress = new ProgressDialog(this);
				mProgress.setMessage("잠시만 기다려주세요....");
				mProgress.setCancelable(false);
				// The cancel button only clears mThread, so the next ThreadProcess has no
				// predecessor to interrupt. The running thread is not stopped here, and its
				// message still reaches mHandler, which dismisses mProgress.
				mProgress.setButton("취소", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						mProgress.setCancelable(true);
						mThread = null;
					}
				});
				mProgress.show();
				// The new thread's mPrev is captured while it is constructed, before this
				// assignment. It therefore holds the previous thread, which run() interrupts if it
				// is still alive.
				mThread = new ThreadProcess();

				mThread.start();

			}

		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}
	}

	/**
	 * Runs on the main thread, where the activity and this field were created. Message 0 means the
	 * request branch finished, and 1 means it threw. Every message dismisses mProgress before the
	 * UI is touched.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			mProgress.dismiss();

			if (msg.what == 0) {

				try {
					switch (viewId) {
					case R.layout.presentation_detail_view:
						// The edit button is shown only when the post's author id equals the
						// logged-in user id.
						if(_SFEI_SSEP.getCREATEDBY().equals(Login._SFEG_USERVO.getUSERID())){
							((TextView) findViewById(R.id.btn_presentation_update)).setVisibility(View.VISIBLE);
						}else{
							((TextView) findViewById(R.id.btn_presentation_update)).setVisibility(View.GONE);
						}
						((TextView) findViewById(R.id.txt_data_gbn)).setText(_SFEI_SSEP.getPT_DATA_TYPE());
						((TextView) findViewById(R.id.txt_data_prod)).setText(_SFEI_SSEP.getPRDHA_NAME());
						PROD_CODE = _SFEI_SSEP.getPRDHA();
						((TextView) findViewById(R.id.txt_data_detail)).setText(_SFEI_SSEP.getSSEP_CONTENTS1());
						((TextView) findViewById(R.id.txt_inqr_num)).setText(Integer.toString(_SFEI_SSEP.getSSEP_INQR_NUM()));
						((TextView) findViewById(R.id.txt_rcmd_num)).setText("(" + Integer.toString(_SFEI_SSEP.getSSEP_RCMD_NUM()) + ")");
						((TextView) findViewById(R.id.txt_ssep_title)).setText(_SFEI_SSEP.getSSEP_TITLE());
						((TextView) findViewById(R.id.sosok_dept)).setText(_SFEI_SSEP.getBUSEO_NAME());
						((TextView) findViewById(R.id.createdby)).setText(_SFEI_SSEP.getCREATEDBY_NAME() + "(" + _SFEI_SSEP.getCREATEDBY() + ")");
						((TextView) findViewById(R.id.created)).setText(_SFEI_SSEP.getCREATED());
						// The updater line is set only when an updater name is present; otherwise
						// it keeps its layout default.
						if (!FunctionClass.isNullOrBlank((_SFEI_SSEP.getUPDATEDBY_NAME())))
							((TextView) findViewById(R.id.updatedby)).setText(_SFEI_SSEP.getUPDATEDBY_NAME() + "(" + _SFEI_SSEP.getUPDATEDBY() + ")");
						((TextView) findViewById(R.id.updated)).setText(_SFEI_SSEP.getUPDATED());
						
						// The file list and its click handler are installed only when the post has
						// attachments.
						if(_SFEI_SSEPFILE_AL.size() >0){
							
							fileAdapter = new IconTextListAdapter(PresentationDetail.this, R.id.file_listview);
	
	
							for (int i = 0; i < _SFEI_SSEPFILE_AL.size(); i++) {
								Log.e("SEQ", Integer.toString(_SFEI_SSEPFILE_AL.get(i).getSSEP_IMG_SEQ()));
								// Attachments with a nonzero SSEP_IMG_SEQ are shown through
								// getPreview in the ImageViews rather than as list rows.
								// getPreview starts once per such attachment. Other files become
								// rows whose label is the URL-decoded file name.
								if (_SFEI_SSEPFILE_AL.get(i).getSSEP_IMG_SEQ() != 0) {
									getPreview(); //------------ 프리뷰 이미지 정보 가져옴.
								} else {
									fileAdapter
											.addItem(new IconTextItem("1", URLDecoder.decode(_SFEI_SSEPFILE_AL.get(i).getSSEP_FILE_NAME())));
								}
								
							}

							((ListView) findViewById(R.id.file_listview)).setAdapter(fileAdapter);
							((ListView) findViewById(R.id.file_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {

								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									// The tapped row's file name becomes the shared strFILENAME.
									// It decides whether the file already exists locally in SybeRo
									// or must be downloaded.
									strFILENAME = ((IconTextItem) fileAdapter.getItem(position)).getData(1);
									boolean isExists = false;
									File sdCardPath = Environment.getExternalStorageDirectory();
									// Downloads are stored in SybeRo under external storage.
									// A file already there is opened instead of being fetched
									// again.
									File file = new File(sdCardPath.getPath() + "/SybeRo", strFILENAME);
									if (file.exists()) {
										isExists = true;
									}
									if (isExists) {
										AlertDialog.Builder aDialog = new AlertDialog.Builder(PresentationDetail.this);
										aDialog.setTitle(strFILENAME + " 파일이 이미 존재합니다.\n해당 파일을 실행하시겠습니까?");
										aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
										aDialog.setPositiveButton("실행", new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {
												try {
													if ((strFILENAME.substring(strFILENAME.length() - 3)).toLowerCase().equals("pdf")) {
														File sdDir = Environment.getExternalStorageDirectory();
														Intent intent = new Intent(FunctionClass.pdfview(sdDir.getPath() + "/SybeRo" + "/"
																+ strFILENAME));
														startActivity(intent);
													} else if ((strFILENAME.substring(strFILENAME.length() - 3)).toLowerCase().equals("ppt")) {
														File sdDir = Environment.getExternalStorageDirectory();
														Intent intent = new Intent(FunctionClass.fileView(sdDir.getPath() + "/SybeRo" + "/"
																+ strFILENAME, "application/vnd.ms-powerpoint"));
														startActivity(intent);
													}else if ((strFILENAME.substring(strFILENAME.length() - 3)).toLowerCase().equals("xls")) {
														File sdDir = Environment.getExternalStorageDirectory();
														Intent intent = new Intent(FunctionClass.fileView(sdDir.getPath() + "/SybeRo" + "/"
																+ strFILENAME, "application/vnd.ms-excel"));
														startActivity(intent);
													}else if ((strFILENAME.substring(strFILENAME.length() - 4)).toLowerCase().equals("xlsx")) {
														File sdDir = Environment.getExternalStorageDirectory();
														Intent intent = new Intent(FunctionClass.fileView(sdDir.getPath() + "/SybeRo" + "/"
																+ strFILENAME, "application/vnd.ms-excel"));
														startActivity(intent);
													} else {
														File sdDir = Environment.getExternalStorageDirectory();
														Intent intent = new Intent(FunctionClass.fileView(sdDir.getPath() + "/SybeRo" + "/"
																+ strFILENAME, "*/*"));
														startActivity(intent);
													}
												} catch (Exception e) {
													Log.e("fileSearch", "Exception" + e.toString());
												}
											}
										});

										// Opens FileDialog in the SybeRo folder, allowing
										// directory selection and limiting the listed formats. Its
										// result returns to onActivityResult under REQUEST_SAVE.
										aDialog.setNeutralButton("관리", new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {
												Intent intent = new Intent(getBaseContext(), FileDialog.class);
												File SDCardRoot = android.os.Environment.getExternalStorageDirectory();
												intent.putExtra("START_PATH", SDCardRoot.getPath() + "/SybeRo");

												// can user select directories or not
												intent.putExtra("CAN_SELECT_DIR", true);
												intent.putExtra("FORMAT_FILTER", new String[] { "ppt", "pdf", "xls", "xlsx", "avi", "mp4" ,});

												startActivityForResult(intent, REQUEST_SAVE);

											}
										});
										aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {

											}
										});
										AlertDialog ad = aDialog.create();
										ad.show();
									} else {
										// The file is not on the device, so the user is asked to
										// confirm before FileDownLoader fetches it.
										AlertDialog.Builder aDialog = new AlertDialog.Builder(PresentationDetail.this);
										aDialog.setTitle("파일을 다운로드 하시겠습니까?");
										aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
										aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {
												try {
													FileDownLoader();
												} catch (Exception e) {
													Log.e("fileDownLoad", "Exception" + e.toString());
												}
											}
										});
										aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {

											}
										});
										AlertDialog ad = aDialog.create();
										ad.show();
									}
								}
							});
							
						}
						
						
						break;
					// Binds the category adapter that ThreadProcess built. It then asks for the
					// server date; 9999 is meant to reach the default branches in both the thread
					// and this handler.
					case R.id.ssep_kind_search_listview:
						((ListView) findViewById(R.id.ssep_kind_search_listview)).setAdapter(adapter);
						((ListView) findViewById(R.id.ssep_kind_search_listview))
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
										// Each category position starts its own list activity and
										// closes this screen, so position 3 returns to
										// PresentationList.
										kind_switch = position;
										
										Log.e("kind_switch",Integer.toString(kind_switch));
										
										switch(position){
											case 0:
												intent = new Intent(PresentationDetail.this, MorningReportList.class);
												startActivity(intent);
												overridePendingTransition(R.anim.fade, R.anim.hold);
												finish();
												break;
											case 1:
												intent = new Intent(PresentationDetail.this, BestExamList.class);
												startActivity(intent);
												overridePendingTransition(R.anim.fade, R.anim.hold);
												finish();
												break;
											case 2:
												intent = new Intent(PresentationDetail.this, RolePlayList.class);
												startActivity(intent);
												overridePendingTransition(R.anim.fade, R.anim.hold);
												finish();
												break;
											case 3:
												intent = new Intent(PresentationDetail.this, PresentationList.class);
												startActivity(intent);
												overridePendingTransition(R.anim.fade, R.anim.hold);
												finish();
												break;
											case 4:
												intent = new Intent(PresentationDetail.this, EducationList.class);
												startActivity(intent);
												overridePendingTransition(R.anim.fade, R.anim.hold);
												finish();
												break;

										}
										
									}
								});
						getSSEP(9999);

						break;
					case R.id.btn_recom:

						// Result code 1 means the recommendation was stored, and the detail is
						// reloaded to show the new count. 99 means the user had already
						// recommended the post, and any other number is a failure. Text that is
						// not a number throws and is only logged by the catch below.
						if (Integer.parseInt(RESULT) == 1) {
							new AlertDialog.Builder(PresentationDetail.this).setMessage("추천했습니다.").setPositiveButton("확인", null).show();
							getSSEP(R.layout.presentation_detail_view);
						} else if (Integer.parseInt(RESULT) == 99) {
							new AlertDialog.Builder(PresentationDetail.this).setMessage("이미 추천한 게시물 입니다.").setPositiveButton("확인", null)
									.show();
						} else {
							new AlertDialog.Builder(PresentationDetail.this).setMessage("추천하기에 실패 했습니다.\n잠시 후 다시 시도하세요.")
									.setPositiveButton("확인", null).show();
						}

						break;
					// Reached after the server-date request, so this final link of the startup
					// chain loads the post detail.
					default:
						getSSEP(R.layout.presentation_detail_view);
						break;

					}
				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}
			} else {
				// Shown for every failed request, whichever viewId it was for.
				new AlertDialog.Builder(PresentationDetail.this).setMessage("잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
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
	 * Worker that makes the request selected by viewId. It reads viewId when it runs, not when it
	 * is created. Any exception in a branch sends message 1 instead of 0.
	 */
	private class ThreadProcess extends Thread {

		private JSONArray mJsonarr;
		private JSONObject json;
		private  Boolean EX_GUBUN_FLAG =true;

		/**
		 * Holds the thread that was current when this one was built, so that a newer request can
		 * interrupt an older one.
		 */
		private final Thread mPrev = mThread;
		@Override
		public void run() {
			try {
				if (null != mPrev && mPrev.isAlive()) {
					mPrev.interrupt();
				}

				// The cases here must match those in mHandler, because the handler picks its
				// branch from the same viewId after this thread finishes.
				switch (viewId) {

				case R.layout.presentation_detail_view:
					 // Cleared first so that reloading the post, for example after a
					 // recommendation, does not repeat attachments.
					 _SFEI_SSEPFILE_AL.clear();
					json = JsonClient.connect2(WebServiceUrl.getPresentationDetail + Login._SFEG_USERVO.getUSERID() + "/" + SSEP_TYPE + "/"
							+ SSEP_SEQ);
					Log.e("JUSO", WebServiceUrl.getPresentationDetail + Login._SFEG_USERVO.getUSERID() + "/" + SSEP_TYPE + "/" + SSEP_SEQ);

					// Every field is required. A missing key makes getString or getInt throw
					// JSONException, and the whole load then reports failure.
					_SFEI_SSEP = new SFEI_SSEP();
					_SFEI_SSEP.setSSEP_TYPE(json.getString("SSEP_TYPE"));
					_SFEI_SSEP.setSSEP_SEQ(json.getInt("SSEP_SEQ"));
					_SFEI_SSEP.setSSEP_TITLE(json.getString("SSEP_TITLE"));
					_SFEI_SSEP.setPT_DATA_TYPE(json.getString("PT_DATA_TYPE"));
					_SFEI_SSEP.setPRDHA(json.getString("PRDHA"));
					_SFEI_SSEP.setPRDHA_NAME(json.getString("PRODH_NAME"));
					_SFEI_SSEP.setSSEP_CONTENTS1(json.getString("SSEP_CONTENTS1"));
					_SFEI_SSEP.setCLIENTID(json.getInt("CLIENTID"));
					_SFEI_SSEP.setCLIENT_NAME(json.getString("CLIENT_NAME"));
					_SFEI_SSEP.setCREATED(json.getString("CREATED"));
					_SFEI_SSEP.setCREATEDBY(json.getString("CREATEDBY"));
					_SFEI_SSEP.setCREATEDBY_NAME(json.getString("CREATEDBY_NAME"));
					_SFEI_SSEP.setUPDATED(json.getString("UPDATED"));
					_SFEI_SSEP.setUPDATEDBY(json.getString("UPDATEDBY"));
					_SFEI_SSEP.setUPDATEDBY_NAME(json.getString("UPDATEDBY_NAME"));
					_SFEI_SSEP.setCSTMRID(json.getInt("CSTMRID"));
					_SFEI_SSEP.setCSTMR_NAME(json.getString("CSTMR_NAME"));
					_SFEI_SSEP.setBUSEO_NAME(json.getString("BUSEO_NAME"));
					_SFEI_SSEP.setSSEP_RCMD_NUM(json.getInt("SSEP_RCMD_NUM"));
					_SFEI_SSEP.setSSEP_INQR_NUM(json.getInt("SSEP_INQR_NUM"));
					


					// The _SFEI_SSEPFILE value is accepted either as a single object or as an
					// array. This probe parse decides which of the two parsers below is used.
					try {

					      new JSONObject(json.getString("_SFEI_SSEPFILE"));
					      EX_GUBUN_FLAG = true;
					  } catch (JSONException jsonEx) {
					      EX_GUBUN_FLAG = false;
					  }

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


						 // If the value is neither an object nor an array, the flag stays false
						 // and the post loads with no attachments rather than failing.
						 try {
							 mJsonarr = new JSONArray(json.getString("_SFEI_SSEPFILE"));
						      EX_GUBUN_FLAG = true;
						  } catch (Exception jsonEx) {
						      EX_GUBUN_FLAG = false;
						  }

						
						if(EX_GUBUN_FLAG){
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
				case R.id.ssep_kind_search_listview:
					// Builds the category list from kind in memory; no request is made for this
					// id.
					adapter = new IconTextListAdapter(PresentationDetail.this, R.id.ssep_kind_search_listview);
					for (int i = 0; i < kind.length; i++) {
						adapter.addItem(new IconTextItem(kind[i]));
					}

					break;

				case R.id.btn_recom:
					// The recommend call is keyed by post type, post sequence and the user id, so
					// the server can report that the post was already recommended.
					RESULT = JsonClient.httpConnect(WebServiceUrl.setSSEP_RCMD_NUM + "" + SSEP_TYPE + "/" + SSEP_SEQ + "/"
							+ Login._SFEG_USERVO.getUSERID());
					Log.e("RESULT", RESULT);
					break;
				default:
					// Server date values are stored in the shared SD for screens that read it.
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
				// Sent only when the branch above completed without an exception.
				mHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				Log.e("PresentationDetail Exception", e.toString());
				mHandler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Closes this screen and brings MenuView to the top. CLEAR_TOP removes the activities above
	 * it, and SINGLE_TOP reuses the existing instance, which receives the KILL_ACT flag.
	 */
	private void close(boolean KILL) {
		finish();
		Intent intent = new Intent(this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first back-key event finishes the activity; repeats from a held key go
			// straight to the default handling.
			if (event.getRepeatCount() == 0) {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);

	}

	public void onClick(View v) {
		// Every click overwrites the shared viewId, even for buttons that start no request.
		viewId = v.getId();
		switch (viewId) {
		// 홈
		case R.id.btn_home:
			FunctionClass.btnLogoutHome(this, false, false);
			break;
		// 로그아웃
		case R.id.btn_logout:
			FunctionClass.btnLogoutHome(this, true, true);
			break;

		case R.id.btn_back:
			finish();
			break;

		case R.id.btn_reply_list:
			// The reply screen gets the same post identity, and this screen closes.
			intent = new Intent(PresentationDetail.this, Reply.class);
			intent.putExtra("SSEP_TYPE", SSEP_TYPE);
			intent.putExtra("SSEP_SEQ", SSEP_SEQ);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();
			
			break;
		case R.id.btn_recom: {
			AlertDialog.Builder aDialog = new AlertDialog.Builder(this);
			aDialog.setTitle("해당 내용을 추천 하시겠습니까?");
			aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
			aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					// The recommend request starts only after the user confirms; its result is
					// handled in mHandler's btn_recom branch.
					getSSEP(R.id.btn_recom);
				}
			});
			aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {

				}
			});
			AlertDialog ad = aDialog.create();
			ad.show();

			break;
		}
		case R.id.btn_client_search:

			intent = new Intent(PresentationDetail.this, ClientSearchPopup.class);
			// The popup receives this layout's id as GUBUN, together with the user's id and name.
			intent.putExtra("GUBUN", R.layout.presentation_detail_view);
			intent.putExtra("USERID", Login._SFEG_USERVO.getUSERID());
			intent.putExtra("USERNAME", Login._SFEG_USERVO.getUSERNAME());
			startActivity(intent);
			break;

		case R.id.btn_cust_search:
			// A customer can only be searched within a chosen client, so a blank CLIENT_CODE shows
			// a message instead of opening the popup.
			if (FunctionClass.isNullOrBlank(CLIENT_CODE)) {

				new AlertDialog.Builder(PresentationDetail.this)
						.setMessage("거래처가 선택되지 않았습니다.\n거래처를 선택 후 다시 시도하세요.").setPositiveButton("확인", null).show();

			} else {
				intent = new Intent(PresentationDetail.this, CustSearchPopup.class);
				intent.putExtra("GUBUN", R.layout.role_play_insert_view);
				intent.putExtra("CLIENTID", CLIENT_CODE);
				startActivity(intent);
			}

			break;
		case R.id.btn_presentation_update: {
			AlertDialog.Builder aDialog = new AlertDialog.Builder(PresentationDetail.this);
			aDialog.setTitle("프레젠테이션 내용을 수정 하시겠습니까?");
			aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
			aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					// The edit screen gets the loaded post and its attachment list, and this
					// screen closes.
					intent = new Intent(PresentationDetail.this, PresentationInsert.class);
					intent.putExtra("_SFEI_SSEP", _SFEI_SSEP);
					intent.putParcelableArrayListExtra("_SFEI_SSEPFILE_AL", _SFEI_SSEPFILE_AL);
					startActivity(intent);
					finish();
				}
			});
			aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {

				}
			});
			AlertDialog ad = aDialog.create();
			ad.show();

			break;
		}

		}
	}

	

		/**
		 * Results from FileDialog and other launched activities are only logged here; nothing on
		 * screen changes.
		 */
		public synchronized void onActivityResult(final int requestCode, int resultCode, final Intent data) {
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
		 * Loads images for attachments with a nonzero SSEP_IMG_SEQ into up to four ImageViews. A
		 * spinner dialog is shown while the work runs off the main thread.
		 */
		public void getPreview() {

			AsyncTask<Void, Boolean, Bitmap[]> mTask = new AsyncTask<Void, Boolean, Bitmap[]>() {

				private ProgressDialog dialog;

				@Override
				protected void onPreExecute() {
					dialog = new ProgressDialog(PresentationDetail.this);
					dialog.setMessage("Loading...");
					dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					dialog.show();
				}

				@Override
				protected Bitmap[] doInBackground(Void... params) {
					Bitmap[] bit = null;
					try {
						
						// The first pass counts image attachments to size the array, and the
						// second pass fills it in order. For the list [document, image, image] the
						// array has length 2, and the images land in slots 0 and 1.
						int pos = 0;
						for(int i = 0 ; i < _SFEI_SSEPFILE_AL.size(); i++){ //----_SFEI_SSEPFILE_AL의 데이터 체크해서 그 카운트 만큼 비트맵[]크기 선언.
								if (_SFEI_SSEPFILE_AL.get(i).getSSEP_IMG_SEQ()!=0) { 
									pos++;
								}
						}
						
						bit = new Bitmap[pos];
						 pos = 0;
						
						
						for(int i = 0 ; i < _SFEI_SSEPFILE_AL.size(); i++){
							if (_SFEI_SSEPFILE_AL.get(i).getSSEP_IMG_SEQ()!=0) {
								Log.e("test",_SFEI_SSEPFILE_AL.get(i).getSSEP_FILE_NAME());
		
								//이미지의 URL을 넣어서 URL 객체 생성.
								URL imageURL = new URL(WebServiceUrl.WebFilePath+"ssep/"+_SFEI_SSEPFILE_AL.get(i).getSSEP_FILE_NAME());
		
								//해당 URL에 접속해서 이미지 비트맵을 생성합니다.
								HttpURLConnection conn = (HttpURLConnection) imageURL.openConnection();
								try {
									// getContentLength is -1 when the length is unknown.
									// BufferedInputStream rejects a size of 0 or less, so the default
									// buffer size is used then.
									int nSize = conn.getContentLength();
									BufferedInputStream bis = nSize > 0 ? new BufferedInputStream(conn.getInputStream(), nSize) : new BufferedInputStream(conn.getInputStream());
									// decodeStream returns null for data it cannot decode. That
									// slot then clears its ImageView instead of failing.
									bit[pos] = BitmapFactory.decodeStream(bis);
									bis.close();
								} finally {
									conn.disconnect();
								}
								pos++;
							} 
						}
						return bit;
		
					} catch (Exception e) {
						// An exception after the array has been allocated returns it partly
						// filled, with nulls in the slots not yet reached. Before allocation, bit
						// is still null, and onPostExecute shows the failure message.
						Log.e("Exception" , e.toString());
					}
					return bit;
				}

				protected void onPostExecute(Bitmap[] bitmap) {
					try{
						dialog.dismiss();
	
						// 비트맵을 변환되면, ImageView에 이미지를 등록.
						if (bitmap != null) {
							for(int i =0 ; i < bitmap.length; i++){
								
								// Slots 0 to 3 map to img_file1 to img_file4. Any fifth or later
								// bitmap is not shown.
								switch(i){
									case 0:
										((ImageView) findViewById(R.id.img_file1)).setImageBitmap(bitmap[i]);
										break;
									case 1:
										((ImageView) findViewById(R.id.img_file2)).setImageBitmap(bitmap[i]);
										break;
									case 2:
										((ImageView) findViewById(R.id.img_file3)).setImageBitmap(bitmap[i]);
										break;
									case 3:
										((ImageView) findViewById(R.id.img_file4)).setImageBitmap(bitmap[i]);
										break;
								}
								
								
							}
	
						} else {
							new AlertDialog.Builder(PresentationDetail.this).setMessage("첨부파일을  가져오는데 실패했습니다.\n잠시 후 다시 시도하세요.")
									.setPositiveButton("확인", null).show();
						}
					}catch (Exception e) {

					}

				}
			};

			mTask.execute();

		}
		

		/**
		 * Fetches and decodes the attachment at list position pos only to confirm it can be read,
		 * and discards the bitmap. onPostExecute then opens the same URL with an ACTION_VIEW
		 * intent.
		 */
		public void getViewImge(final int pos) {

			AsyncTask<Integer, Boolean, URL> mTask = new AsyncTask<Integer, Boolean, URL>() {

				private ProgressDialog dialog;

				@Override
				protected void onPreExecute() {
					dialog = new ProgressDialog(PresentationDetail.this);
					dialog.setMessage("Loading...");
					dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					dialog.show();
				}

				@Override
				protected URL doInBackground(Integer... params) {
					Log.e("fileName", _SFEI_SSEPFILE_AL.get(params[0]).getSSEP_FILE_NAME());

					//이미지의 URL을 넣어서 URL 객체 생성.
					URL url = null;
					try {
						url = new URL(WebServiceUrl.WebFilePath+"ssep/"+_SFEI_SSEPFILE_AL.get(params[0]).getSSEP_FILE_NAME());
						
						//해당 URL에 접속해서 이미지 비트맵을 생성합니다.
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
						try {
							int nSize = conn.getContentLength();

							BufferedInputStream bis = nSize > 0 ? new BufferedInputStream(conn.getInputStream(), nSize) : new BufferedInputStream(conn.getInputStream());
							BitmapFactory.decodeStream(bis);
							bis.close();
						} finally {
							conn.disconnect();
						}
					} catch (IOException e1) {
						e1.printStackTrace();
						// MalformedURLException is a subclass of IOException, so a bad URL also
						// ends up here and yields null.
						url = null;
					}
					
					
					
		
					// url is null when the URL could not be built or the fetch failed.
					return url;
					
						
		
					
				}

				protected void onPostExecute(URL url) {
					try{
						dialog.dismiss();
	
						if (url != null) {
	
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url.toString()));
							startActivity(intent);
	
						} else {
							new AlertDialog.Builder(PresentationDetail.this).setMessage("첨부파일을  가져오는데 실패했습니다.\n잠시 후 다시 시도하세요.")
									.setPositiveButton("확인", null).show();
						}
					}catch (Exception e) {

					}

				}
			};

			mTask.execute(pos);

		}

		/**
		 * Downloads strFILENAME into SybeRo on external storage with a percentage progress
		 * bar, then offers to open it.
		 */
		public boolean FileDownLoader() {

			AsyncTask<Object, Integer, Void> mTask = new AsyncTask<Object, Integer, Void>() {

				private ProgressDialog dialog;

				@Override
				protected void onPreExecute() {
					dialog = new ProgressDialog(PresentationDetail.this);
					dialog.setMessage("DownLoading...");
					dialog.setIndeterminate(false);
					dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					dialog.setProgress(0);
					dialog.show();
				}

				protected Void doInBackground(Object... params) {
					HttpURLConnection urlConnection = null;
					FileOutputStream fileOutput = null;
					InputStream inputStream = null;
					try {

						// URLEncoder uses form encoding and turns spaces into "+". Replacing "+"
						// with "%20" gives a valid path segment, so "my file.pdf" is requested as
						// "my%20file.pdf".
						URL url = new URL(WebServiceUrl.WebFilePath+"ssep/"+URLEncoder.encode( strFILENAME, "UTF-8").replace("+", "%20"));

						urlConnection = (HttpURLConnection) url.openConnection();

						urlConnection.setRequestMethod("GET");
						urlConnection.setDoOutput(false);

						// connect
						urlConnection.connect();

						// set the path where we want to save the file

						File SDCardRoot = android.os.Environment.getExternalStorageDirectory();
						File path = new File(SDCardRoot.getPath() + "/SybeRo");
						// Creates SybeRo and any missing parents before the file is opened for
						// writing.
						if (!path.isDirectory()) {
							path.mkdirs();
						}

						// create a new file, to save the downloaded file
						File file = new File(SDCardRoot.getPath() + "/SybeRo" + "/" + strFILENAME);
						// Rejects a name that resolves outside SybeRo, such as "../x.pdf",
						// before anything is written.
						if (!isInsideFolder(path, file)) {
							FILE_RESULT = false;
							throw new IOException("Invalid file name: " + strFILENAME);
						}

						// The stream is opened only after the containment check, so a rejected
						// name creates no file.
						fileOutput = new FileOutputStream(file);

						// Stream used for reading the data from the internet
						inputStream = urlConnection.getInputStream();

						// this is the total size of the file which we are
						// downloading
						int totalSize = urlConnection.getContentLength();

						// create a buffer...
						byte[] buffer = new byte[1024];
						int bufferLength = 0;
						int prg = 0;

						// read returns -1 at end of stream, which ends the loop. Each chunk of up
						// to 1024 bytes is written before the progress is updated.
						while ((bufferLength = inputStream.read(buffer)) > 0) {
							fileOutput.write(buffer, 0, bufferLength);
							prg += bufferLength;
							// Percentage of bytes received so far. After 512 of 2048 bytes, 512 /
							// 2048 * 100 gives 25.
							int progressVal = (int) ((float) prg / totalSize * 100); // calculate

							publishProgress(progressVal);
						}

						// Sets the bar to 100 at the end, whatever the intermediate values were.
						publishProgress(100);

						// close the output stream when complete //
						FILE_RESULT = file.exists();

						fileOutput.close();

					} catch (final MalformedURLException e) {
						FILE_RESULT = false;
						e.printStackTrace();
					} catch (final IOException e) {
						FILE_RESULT = false;
						e.printStackTrace();
					} finally {
						try {
							if (inputStream != null)
								inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						try {
							if (fileOutput != null)
								fileOutput.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						// A download that did not finish leaves no partial file behind.
						if (fileOutput != null && !FILE_RESULT)
							new File(android.os.Environment.getExternalStorageDirectory().getPath() + "/SybeRo/" + strFILENAME).delete();
						// The connection is released on every path, including failures.
						if (urlConnection != null)
							urlConnection.disconnect();
					}

					return null;
				}

				// Runs on the main thread with the values from publishProgress, so the dialog can
				// be updated here.
				protected void onProgressUpdate(Integer... progress) {
					// update the progress bar
					dialog.setProgress(progress[0]);

				}

				// once the file is downloaded
				protected void onPostExecute(Void result) {
					try{
						// dismiss the progress dialog after the file has been
						// downloaded
						dialog.dismiss();
	
						// FILE_RESULT was set by doInBackground before this method runs, so it
						// describes this download.
						if (FILE_RESULT) {
	
							aDialog = new AlertDialog.Builder(PresentationDetail.this);
							aDialog.setTitle("다운로드를 완료 했습니다.\n파일을 확인 하시겠습니까?");
							aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
	
								public void onClick(DialogInterface dialog, int which) {
	
									try {
										try {
											// Opens the downloaded file using the same
											// ending-to-type rules as the existing-file dialog in
											// the file list handler.
											if ((strFILENAME.substring(strFILENAME.length() - 3)).toLowerCase().equals("pdf")) {
												File sdDir = Environment.getExternalStorageDirectory();
												Intent intent = new Intent(FunctionClass.pdfview(sdDir.getPath() + "/SybeRo" + "/"
														+ strFILENAME));
												startActivity(intent);
											} else if ((strFILENAME.substring(strFILENAME.length() - 3)).toLowerCase().equals("ppt")) {
												File sdDir = Environment.getExternalStorageDirectory();
												Intent intent = new Intent(FunctionClass.fileView(sdDir.getPath() + "/SybeRo" + "/"
														+ strFILENAME, "application/vnd.ms-powerpoint"));
												startActivity(intent);
											}else if ((strFILENAME.substring(strFILENAME.length() - 3)).toLowerCase().equals("xls")) {
												File sdDir = Environment.getExternalStorageDirectory();
												Intent intent = new Intent(FunctionClass.fileView(sdDir.getPath() + "/SybeRo" + "/"
														+ strFILENAME, "application/vnd.ms-excel"));
												startActivity(intent);
											}else if ((strFILENAME.substring(strFILENAME.length() - 4)).toLowerCase().equals("xlsx")) {
												File sdDir = Environment.getExternalStorageDirectory();
												Intent intent = new Intent(FunctionClass.fileView(sdDir.getPath() + "/SybeRo" + "/"
														+ strFILENAME, "application/vnd.ms-excel"));
												startActivity(intent);
											} else {
												File sdDir = Environment.getExternalStorageDirectory();
												Intent intent = new Intent(FunctionClass.fileView(sdDir.getPath() + "/SybeRo" + "/"
														+ strFILENAME, "*/*"));
												startActivity(intent);
											}
										} catch (Exception e) {
											Log.e("fileSearch", "Exception" + e.toString());
										}
									} catch (Exception e) {
										Log.e("fileSearch", "Exception" + e.toString());

									}
								}
							});
							aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
	
								public void onClick(DialogInterface dialog, int which) {
	
								}
							});
							ad = aDialog.create();
							ad.show();
						} else {
							new AlertDialog.Builder(PresentationDetail.this).setMessage("파일 다운로드에 실패 했습니다.\n잠시 후 다시 시도하세요.")
									.setPositiveButton("확인", null).show();
						}
					}catch (Exception e) {

					}
				}
			};

			mTask.execute();
			return FILE_RESULT;
		}

		/**
		 * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
		 * trailing separator stops a sibling such as "SybeRo2" from matching the prefix, and
		 * the base folder itself does not pass.
		 */
		private static boolean isInsideFolder(File base, File file) throws IOException {
			// For a base of /sdcard/SybeRo, the name "../x.pdf" resolves to /sdcard/x.pdf, which
			// does not start with "/sdcard/SybeRo/" and is rejected. If getCanonicalPath fails,
			// its IOException reaches the download's IOException handler, which sets FILE_RESULT
			// to false.
			String basePath = base.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		}

	

}
