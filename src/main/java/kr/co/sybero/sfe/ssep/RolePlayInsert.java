/*
 * Screen for creating or editing a role-play entry of type 301003: the user picks a client,
 * customer, product and two customer-benefit labels, sets an exposure option, types the content
 * and attaches image files. Background steps run in ThreadProcess, which chooses its job from the
 * static viewId and posts 0 for success or 1 for failure to mHandler, which branches on the same
 * viewId on the UI thread. Startup chains three steps: build the kind list, fetch server dates
 * into SD, then fill the form when modify mode is on. Saving posts the record as JSON and, once
 * the server answers RESULT 1, uploads each newly picked file in its own multipart AsyncTask, with
 * a shared counter deciding which completion reports the batch outcome. In modify mode the record
 * and its file list arrive as Intent extras, and server files can be viewed or deleted. Much of
 * the state is static, so it is shared across instances and with other classes.
 */
package kr.co.sybero.sfe.ssep;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;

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
import kr.co.sybero.sfe.util.FileDialog;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both the click and the radio listener itself, so every button and the exposure
 * RadioGroup funnel into onClick and onCheckedChanged.
 */
public class RolePlayInsert extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener{

	/********************************************************************************************
	 *
	 * 
	 * 1. view
	 * 
	 *
	 ********************************************************************************************/
	/** Context */
	private Context ctx;
	
	/**
	 * Holds the last dialog built either by the save confirmation or by the file-list tap; aDialog
	 * is the builder reused for both.
	 */
	private AlertDialog ad;
	private AlertDialog.Builder aDialog;
	
	/**
	 * The vertical popup currently shown for a benefit button; each menu item's listener dismisses
	 * whatever popup this field holds at click time.
	 */
	private QuickActionVertical qa;

	/**
	 * Public static, so these refer to the views of the most recently created instance and can be
	 * reached from other classes without a reference to the activity; the save-success paths clear
	 * CLIENT_NAME, CSTMR_NAME and PROD_NAME through them.
	 */
	public static TextView CLIENT_NAME,CSTMR_NAME,PROD_NAME,
					 CLIENT_GBN_NAME,CLIENT_TYPE_NAME,DOCTOR_NUM,BED_QTY,
					 txt_cust_gbn,txt_clinic,txt_potential,txt_earning,txt_opportunity,txt_tendency,
					 txt_disc,txt_maslow;

	private Intent intent;
	private ProgressDialog mProgress;
	private ThreadProcess mThread;
	/**
	 * Raw server response shared by the save thread and delPostFile; the handler parses it as JSON
	 * with a RESULT field, while delPostFile parses it as a bare integer.
	 */
	private String RESULT;
	/**
	 * Built on the worker thread with the kind labels and attached to the list later by the
	 * handler.
	 */
	private IconTextListAdapter adapter;
	
	/********************************************************************************************
	 * 
	 * 
	 * 2. 변수
	 * 
	 * 
	 ********************************************************************************************/
	public static int pos;
	/**
	 * Selects both the job ThreadProcess runs and the branch mHandler takes. onClick, getSSEP and
	 * the handler all write it, so a click between starting a thread and handling its message
	 * changes which handler branch runs.
	 */
	public static int viewId;
	/**
	 * Groups digits in threes, e.g. 1234567 formats as 1,234,567.
	 */
	public static DecimalFormat dec = new DecimalFormat("###,###,###,###");
	
	/**
	 * Codes of the chosen client and product, sent as CLIENTID and PRDHA, with CSTMR_CODE sent as
	 * CSTMRID; the visible names are kept separately in the TextViews.
	 */
	public static String 	CLIENT_CODE,PROD_CODE;
	public static String 	CSTMR_CODE;
	
	public static String 	CLIENT_GBN,CLIENT_TYPE;
	
	/**
	 * Labels of the kind list. Their order must match positions 0 to 4, which the list's click
	 * handler maps to the five list activities.
	 */
	public static String[] kind = {"아침교실 Report","우수사례","롤플레이","프레젠테이션","교육자료"};
	
	/**
	 * Position last tapped in the kind list.
	 */
	public static int kind_switch = 0;
	
    /**
     * Combined HTTP status of the current upload batch: reset to 200 when a batch starts and
     * overwritten by any non-200 status, including 0 when a request threw.
     */
    private int FileResult = 0;
    
    /**
     * Request code passed to FileDialog; onActivityResult treats only this code as a file pick,
     * while REQUEST_LOAD just logs.
     */
    public static int REQUEST_SAVE = 0;
    public static int REQUEST_LOAD = 1;
    
    public static String CRLF = "\r\n";
    public static String twoHyphens = "--";
    public static String boundary = "*****b*o*u*n*d*a*r*y*****";
    
    /**
     * Filled from the server by the startup date fetch; the save JSON takes CREATED from its TODAY
     * value.
     */
    public static ServerDate SD = new ServerDate();
    
    private String SSEP_SEQ = "0";
    /**
     * Static, starting at "1". Each onCreate sets it from the radio button shown on screen.
     */
    public static String ExposeYN = "1";
    /**
     * True when the activity was opened with extras for an existing record. It switches the save
     * button text, the JSON MODIFY_FLAG, the upload endpoint and the handler's form fill.
     */
    private boolean MODIFY_FLAG = false;
    /**
     * Record and attachment list being edited, replaced in onCreate from the Intent extras.
     * _SFEI_SSEPFILE_AL stays index-aligned with the '1' items at the head of fileAdapter, which
     * delPostFile relies on when removing at pos.
     */
    public static SFEI_SSEP _SFEI_SSEP = new SFEI_SSEP();
    public static ArrayList<SFEI_SSEPFILE> _SFEI_SSEPFILE_AL =new ArrayList<SFEI_SSEPFILE>();
    
    /**
     * Attachment list model. In each IconTextItem, data(0) is '0' for a local file picked on this
     * screen and waiting for upload, or '1' for a file already on the server; data(1) is the local
     * path or the server file name respectively.
     */
    private IconTextListAdapter fileAdapter = new IconTextListAdapter(this,R.id.file_listview);
 	
    public static int FileUploadEndFlag = 0;
    /**
     * Image sequence counter: the save handler sets it to the attachment count and increments it
     * before each new upload, which snapshots the current value.
     */
    public static int SSEP_IMG_SEQ = 0;
    
    /**
     * Sets up the screen, decides between insert and modify mode, then starts the startup chain
     * with the kind-list request.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.role_play_insert_view);
		
		/********************************************************************************************
		 * 공통설정
		 * 1. context
		 * 2. progress
		 * 3. Title 숨김
		 ********************************************************************************************/
		ctx = this;
		mProgress = new ProgressDialog(this);
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		} 
		
		// Modify mode depends on whether reading the extras throws. With no extras, getExtras
		// returns null and the call fails, leaving insert mode; any Intent carrying an extras
		// bundle selects modify mode.
		try{
			_SFEI_SSEP = getIntent().getExtras().getParcelable("_SFEI_SSEP");
			_SFEI_SSEPFILE_AL = getIntent().getExtras().getParcelableArrayList("_SFEI_SSEPFILE_AL");
			MODIFY_FLAG = true;
			Log.e("flag",Boolean.toString(MODIFY_FLAG));
		}catch (Exception e) {
			MODIFY_FLAG = false;
		}
		FunctionClass.getChildViews(this, (LinearLayout)findViewById(R.id.role_play_insert_root));
		
		// 유저명(아이디)
		((TextView)findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+"("+
														  Login._SFEG_USERVO.getUSERID()+")");
		
		CLIENT_NAME 		= (TextView)findViewById(R.id.txt_client_name);	// 거래처 명
		CSTMR_NAME			= (TextView)findViewById(R.id.txt_cust_name); 	// 고객 명
		PROD_NAME			= (TextView)findViewById(R.id.txt_prod_search); // 제품 명
		
		CLIENT_GBN_NAME		= (TextView)findViewById(R.id.txt_client_gbn); 	// 거래처 구분
		CLIENT_TYPE_NAME	= (TextView)findViewById(R.id.txt_client_type); // 거래처 유형
		DOCTOR_NUM			= (TextView)findViewById(R.id.txt_doctor_num);	// 의사수
		BED_QTY				= (TextView)findViewById(R.id.txt_bed_qty); 	// 병상수
		txt_cust_gbn			= (TextView)findViewById(R.id.txt_cust_gbn); 	//의사 직책 
		txt_clinic			= (TextView)findViewById(R.id.txt_clinic); 	//전문과
		txt_potential		= (TextView)findViewById(R.id.txt_potential); 	//잠재력
		txt_earning		= (TextView)findViewById(R.id.txt_earning); 	//이익
		txt_opportunity		= (TextView)findViewById(R.id.txt_opportunity); 	//기회
		txt_tendency		= (TextView)findViewById(R.id.txt_tendency); 	//추세
		txt_disc		= (TextView)findViewById(R.id.txt_disc); 	//DISC
		txt_maslow		= (TextView)findViewById(R.id.txt_maslow); 	//매슬로
		
		/********************************************************************************************
		*
		*
		* 이벤트처리
		* 1. onClick
		* 2. onCheckedChanged
		*
		**********************************************************************************************/
		((Button)findViewById(R.id.btn_client_search)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_cust_search)).setOnClickListener(this);
		
		((Button)findViewById(R.id.btn_cust_profit)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_cust_profit2)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_prod_search)).setOnClickListener(this);
		
		((Button)findViewById(R.id.btn_file)).setOnClickListener(this);
		
		if(MODIFY_FLAG){
			((Button)findViewById(R.id.btn_save)).setText("수정");
		}else{
			((Button)findViewById(R.id.btn_save)).setText("저장");
		}
		
		((Button)findViewById(R.id.btn_save)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_back)).setOnClickListener(this);
		
		((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);
		
		((RadioGroup)findViewById(R.id.ExposeRG01)).setOnCheckedChangeListener(this);
		// onCheckedChanged is called by hand because attaching the listener does not report the
		// current selection; the reset to '1' covers the case where nothing is checked (-1).
		ExposeYN = "1";
		onCheckedChanged((RadioGroup)findViewById(R.id.ExposeRG01), ((RadioGroup)findViewById(R.id.ExposeRG01)).getCheckedRadioButtonId());
		
		/********************************************************************************************
		*
		*
		* 데이터처리
		* 1. getSSEP
		*
		**********************************************************************************************/
		getSSEP(R.id.ssep_kind_search_listview);
	}
	
	/**
	 * 
	 * @param kind		get click button id
	 */
	public void getSSEP(int kind) {
		// Records the request in viewId, then, if a network is available, shows a non-cancelable
		// progress dialog and starts a fresh ThreadProcess. Without a network nothing runs and no
		// handler message follows, so the startup chain stops there.
		try {
			viewId = kind;
			if(!FunctionClass.getNetworkState(this)) {
				Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
			} else {
				mProgress = new ProgressDialog(this);
				mProgress.setMessage("잠시만 기다려주세요....");
				mProgress.setCancelable(false);
				// The cancel button only makes the dialog cancelable and drops the mThread
				// reference; a thread already started keeps running and still posts to mHandler.
				mProgress.setButton("취소", new DialogInterface.OnClickListener(){ 
					public void onClick(DialogInterface dialog, int which) { 
						mProgress.setCancelable(true);
						mThread = null;
					} 
				}); 
				mProgress.show();
				// The new thread captures the previous mThread in mPrev before this assignment,
				// and interrupts it on start if it is still alive.
				mThread = new ThreadProcess();
				mThread.start();
			}
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}
	}
	
	/********************************************************************************************
	 * 
	 * @category 백그라운드 사용되어지는 핸들러
	 * 백그라운드서 처리한 값을 sendEmptyMessage를 이용하여 메시지를 보내면 
	 * 하단의 핸들러가 메시지를 받아서 받은 결과를 view 혹은 변수화 한다.
	 * 
	 ********************************************************************************************/
	private Handler mHandler = new Handler() {
		// Runs on the UI thread for each ThreadProcess message: what 0 means the background step
		// finished, and 1 means it threw. It always dismisses mProgress first, then branches on
		// viewId.
		public void handleMessage(Message msg) {
			mProgress.dismiss();
			if(msg.what == 0) {
				try {
					switch (viewId) {
					// First startup step: show the kind list, then chain the date fetch.
					case R.id.ssep_kind_search_listview:
							Log.e("test1","Test1");
							((ListView) findViewById(R.id.ssep_kind_search_listview)).setAdapter(adapter);
							((ListView) findViewById(R.id.ssep_kind_search_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Positions follow the order of kind; every choice opens its list
								// activity and finishes this screen.
								kind_switch = position;
								Log.e("kind_switch",Integer.toString(kind_switch));
								switch (position) {
								case 0: 	
									intent = new Intent(RolePlayInsert.this,MorningReportList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade, R.anim.hold);
									finish();
									break;
								case 1: 	
									intent = new Intent(RolePlayInsert.this,BestExamList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade, R.anim.hold);
									finish();
									break;
								case 2: 	
									intent = new Intent(RolePlayInsert.this,RolePlayList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade, R.anim.hold);
									finish();
									break;
								case 3: 	
									intent = new Intent(RolePlayInsert.this,PresentationList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade, R.anim.hold);
									finish();
									break;
								case 4: 	
									intent = new Intent(RolePlayInsert.this,EducationList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade, R.anim.hold);
									finish();
									break;
								
								}
							}
						});
							Log.e("test2","Test2");
							// 9999 matches no case in either ThreadProcess or this handler, so it
							// runs the server-date fetch and then the default branch, which fills
							// the form in modify mode.
							getSSEP(9999);
							break;
					case R.id.btn_save:// 저장 insert
						// Success requires the JSON RESULT field to parse to 1; a non-numeric
						// value throws and is only logged.
						JSONObject jsonobject = new JSONObject(RESULT);
						if (Integer.parseInt(jsonobject.getString("RESULT")) == 1) {
							// Numbering starts after the current attachment count and is
							// incremented before each upload. For example, with one server file
							// and two new ones the count is 3, so the uploads get 4 and 5.
							SSEP_IMG_SEQ = fileAdapter.getCount();
							if(fileAdapter.getCount() > 0){
								boolean isMODIFY_EXSIST_FILE = false;
								for(int i = 0;i<fileAdapter.getCount();i++){
									// '0' items are local picks still to upload; '1' items are
									// already on the server and only mark this save as an edit.
									if(((IconTextItem)fileAdapter.getItem(i)).getData(0).equals("0")){
										SSEP_IMG_SEQ++;
										setFileUpload(((IconTextItem)fileAdapter.getItem(i)).getData(1),i);
									}else{
										isMODIFY_EXSIST_FILE = true;
									}
								}
								// Success for an edit with server files is shown here; any uploads
								// started above report separately from their last onPostExecute.
								if(isMODIFY_EXSIST_FILE){
									new AlertDialog.Builder(RolePlayInsert.this).setMessage("롤플레이 수정에 성공했습니다.").setPositiveButton("확인", null).show();
								}
								
							}else{
								// With no attachments, only insert mode shows success and clears
								// the form; when files exist in insert mode, the last upload does
								// the same reset.
								if(!MODIFY_FLAG){
									new AlertDialog.Builder(RolePlayInsert.this).setMessage("롤플레이 등록에 성공했습니다.").setPositiveButton("확인", null).show();
									CLIENT_CODE = "";
									CLIENT_NAME.setText("");
									CSTMR_CODE = "";
									CSTMR_NAME.setText("");
									PROD_CODE = "";
									PROD_NAME.setText("");
									((EditText) findViewById(R.id.edt_ssep_contents1)).setText("");
									((Button) findViewById(R.id.btn_cust_profit)).setText("");
									((Button) findViewById(R.id.btn_cust_profit2)).setText("");
								
									// A fresh empty adapter replaces the old one rather than
									// clearing its items.
									fileAdapter = new IconTextListAdapter(RolePlayInsert.this,R.id.file_listview);
									((ListView) findViewById(R.id.file_listview)).setAdapter(fileAdapter);
									fileAdapter.notifyDataSetChanged();
								}
							}
						}else{
							new AlertDialog.Builder(RolePlayInsert.this).setMessage("롤플레이 등록에 실패했습니다.\n잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
						}
						break;
					default: // 수정 모드일 때 기존 데이터를 화면에 채움
						if(MODIFY_FLAG){	
							// setChecked fires onCheckedChanged, so ExposeYN follows the stored
							// flags; when neither flag is '1', the radio group keeps its layout
							// default.
							if(_SFEI_SSEP.getSSEP_TOP_GBN().equals("1")){
								((RadioButton) findViewById(R.id.rb_expose)).setChecked(true);
							}else if(_SFEI_SSEP.getSSEP_DASHBOARD_GBN().equals("1")){
								((RadioButton) findViewById(R.id.rb_static)).setChecked(true);
							}
							// Codes come from the record's numeric ids, so CLIENT_CODE is
							// non-blank and the customer search is enabled in modify mode.
							CLIENT_CODE = Integer.toString(_SFEI_SSEP.getCLIENTID());
							((TextView) findViewById(R.id.txt_client_name)).setText(_SFEI_SSEP.getCLIENT_NAME());
							CSTMR_CODE = Integer.toString(_SFEI_SSEP.getCSTMRID());
							((TextView) findViewById(R.id.txt_cust_name)).setText(_SFEI_SSEP.getCSTMR_NAME());
							((TextView) findViewById(R.id.txt_client_gbn)).setText(_SFEI_SSEP.getCLIENT_GBN());
							((TextView) findViewById(R.id.txt_client_type)).setText(_SFEI_SSEP.getCLIENT_TYPE());
							((TextView) findViewById(R.id.txt_cust_gbn)).setText(_SFEI_SSEP.getCSTMR_GBN());
							((TextView) findViewById(R.id.txt_clinic)).setText(_SFEI_SSEP.getCLINIC());
							((TextView) findViewById(R.id.txt_doctor_num)).setText(Integer.toString(_SFEI_SSEP.getDOCTOR_NUM()));
							((TextView) findViewById(R.id.txt_bed_qty)).setText(Integer.toString(_SFEI_SSEP.getBED_QTY()));
							((TextView) findViewById(R.id.txt_potential)).setText(_SFEI_SSEP.getPOTENTIAL());
							((TextView) findViewById(R.id.txt_earning)).setText(_SFEI_SSEP.getEARNING());
							((TextView) findViewById(R.id.txt_opportunity)).setText(_SFEI_SSEP.getOPPORTUNITY());
							((TextView) findViewById(R.id.txt_tendency)).setText(_SFEI_SSEP.getTENDENCY());
							((TextView) findViewById(R.id.txt_disc)).setText(_SFEI_SSEP.getDISC());
							((TextView) findViewById(R.id.txt_maslow)).setText(_SFEI_SSEP.getMASLOW());
							((Button) findViewById(R.id.btn_cust_profit)).setText(_SFEI_SSEP.getCSTMR_TENDENCY1());
							((Button) findViewById(R.id.btn_cust_profit2)).setText(_SFEI_SSEP.getCSTMR_TENDENCY2());
							((TextView) findViewById(R.id.txt_prod_search)).setText(_SFEI_SSEP.getPRDHA_NAME());
							PROD_CODE = _SFEI_SSEP.getPRDHA();
							((EditText) findViewById(R.id.edt_ssep_contents1)).setText(_SFEI_SSEP.getSSEP_CONTENTS1());
							// Items are added in list order with flag '1', so adapter position i
							// matches _SFEI_SSEPFILE_AL index i.
							if(_SFEI_SSEPFILE_AL.size()>0){
								fileAdapter = new IconTextListAdapter(RolePlayInsert.this,R.id.file_listview);
								for(int i = 0;i<_SFEI_SSEPFILE_AL.size();i++){
									fileAdapter.addItem(new IconTextItem("1",_SFEI_SSEPFILE_AL.get(i).getSSEP_FILE_NAME()));
								}
								((ListView) findViewById(R.id.file_listview)).setAdapter(fileAdapter);
								((ListView) findViewById(R.id.file_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
									public void onItemClick(AdapterView<?> parent,
											View view, final int position, long id) {
										// pos is static and read later by the dialog buttons and
										// delPostFile, so it must be set before the dialog is
										// shown.
										pos = position;
										aDialog = new AlertDialog.Builder(RolePlayInsert.this);
										aDialog.setTitle("첨부파일 내용을 삭제하시겠습니까?");
										aDialog.setIcon(RolePlayInsert.this.getResources().getDrawable(R.drawable.logout));
										aDialog.setPositiveButton("보기", new DialogInterface.OnClickListener(){
											public void onClick(DialogInterface dialog, int which) {
												Log.e("file",((IconTextItem)fileAdapter.getItem(pos)).getData(0));
												// Server files open through getViewImge; local files
												// go straight to a viewer chosen by the MIME type of
												// their extension.
												if(((IconTextItem)fileAdapter.getItem(pos)).getData(0).equals("1")){	
													getViewImge(pos);
												}else{
													MimeTypeMap myMime = MimeTypeMap.getSingleton();
												    Intent newIntent = new Intent(Intent.ACTION_VIEW);
												     File file = new File(((IconTextItem)fileAdapter.getItem(pos)).getData(1));
												    // fileExt keeps the leading dot, hence substring(1):
												    // 'a.jpg' gives '.jpg', then 'jpg'.
												    String mimeType = myMime.getMimeTypeFromExtension(fileExt(file.toString()).substring(1));
												    newIntent.setDataAndType(Uri.fromFile(file),mimeType);
												    newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												    try {
												        startActivity(newIntent);
												    } catch (ActivityNotFoundException e) {
												        Toast.makeText(RolePlayInsert.this, "No handler for this type of file.", 4000).show();
												    }
												}
											}
										});
										// Delete indexes _SFEI_SSEPFILE_AL with pos, which lines
										// up because this listener is only installed while the
										// list holds server files.
										aDialog.setNegativeButton("삭제", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												delPostFile();
											}
										});
										ad = aDialog.create();
										ad.show();
									}
								});
							}
						}
				}
			} catch (Exception e) {
				Log.e("Exception", e.toString());
			}
		} else {
			// Reached for message 1, when the background step threw.
			new AlertDialog.Builder(RolePlayInsert.this).setMessage("잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
		}
	}
};

protected void onStop() { 
	super.onStop(); 
} 
	
@Override
protected void onPause() {
	super.onPause(); 
}

/***
 * 
 * @param KILL
 */
private void close(boolean KILL) {
	// Finishes this activity and brings MenuView forward with CLEAR_TOP and SINGLE_TOP, passing
	// KILL in the KILL_ACT extra.
	finish();
	Intent intent = new Intent(RolePlayInsert.this,MenuView.class);
	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	intent.putExtra("KILL_ACT", KILL);
	startActivity(intent);
}

/**
 * Consumes every back key event, but only the first one (repeat count 0) calls
 * FunctionClass.btnLogoutHome, with the flags false and true; repeats from a held key do nothing.
 */
public boolean onKeyDown(int keyCode, KeyEvent event){
	switch( keyCode ){
	case KeyEvent.KEYCODE_BACK :
		if (event.getRepeatCount() == 0 ) {
			FunctionClass.btnLogoutHome(RolePlayInsert.this, false, true);
		}
		return true;
	}
	return super.onKeyDown(keyCode, event);
};

@Override
public void onClick(View v) {
	// viewId is set for every click, including buttons that start no thread; getSSEP overwrites it
	// again for save.
	viewId = v.getId();
	switch(viewId){
		case R.id.btn_home: // 홈
			FunctionClass.btnLogoutHome(RolePlayInsert.this, false, false);
			break;
			
		case R.id.btn_logout:  //로그아웃
			FunctionClass.btnLogoutHome(RolePlayInsert.this, true, true);
			break;
			
		case R.id.btn_back: // 뒤로가기
			finish();
			break;
			
		case R.id.btn_save: // 저장
			// Saving is confirmed first. The checks then run in order, and the first empty field
			// shows its message and stops, so at most one message appears.
			aDialog = new AlertDialog.Builder(this);
			aDialog.setTitle("롤플레이 내용을 등록하시겠습니까?");
			aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
			aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The checks read the visible texts, not the stored codes.
					if(FunctionClass.isNullOrBlank(((TextView)findViewById(R.id.txt_client_name)).getText().toString())){
						new AlertDialog.Builder(RolePlayInsert.this).setMessage("거래처가 선택되지 않았습니다..\n선택 후 다시 시도하세요.").setPositiveButton("확인", null).show();
					}else if(FunctionClass.isNullOrBlank(((TextView)findViewById(R.id.txt_cust_name)).getText().toString())){
						new AlertDialog.Builder(RolePlayInsert.this).setMessage("고객이 선택되지 않았습니다..\n선택 후 다시 시도하세요.").setPositiveButton("확인", null).show();
					}else if(FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_cust_profit)).getText().toString())){
						new AlertDialog.Builder(RolePlayInsert.this).setMessage("고객이익1이 선택되지 않았습니다..\n선택 후 다시 시도하세요.").setPositiveButton("확인", null).show();
					}else if(FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_cust_profit2)).getText().toString())){
						new AlertDialog.Builder(RolePlayInsert.this).setMessage("고객이익2가 선택되지 않았습니다..\n선택 후 다시 시도하세요.").setPositiveButton("확인", null).show();
					}else if(FunctionClass.isNullOrBlank(((TextView)findViewById(R.id.txt_prod_search)).getText().toString())){
						new AlertDialog.Builder(RolePlayInsert.this).setMessage("제품이 선택되지 않았습니다..\n선택 후 다시 시도하세요.").setPositiveButton("확인", null).show();
					}else if(FunctionClass.isNullOrBlank(((EditText)findViewById(R.id.edt_ssep_contents1)).getText().toString())){
						new AlertDialog.Builder(RolePlayInsert.this).setMessage("고객방문 목적이 입력되지 않았습니다..\n입력 후 다시 시도하세요.").setPositiveButton("확인", null).show();
					}else{
						// All fields are filled, so the save step runs in ThreadProcess.
						getSSEP(R.id.btn_save);
					}
				}
			});
			aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			this.ad = aDialog.create();
			ad.show();
			break;
			
		case R.id.btn_client_search:
			// Search popups receive this layout id as GUBUN; the client search also gets the user
			// id and name.
			intent = new Intent(RolePlayInsert.this, ClientSearchPopup.class);
			intent.putExtra("GUBUN", R.layout.role_play_insert_view);
			intent.putExtra("USERID", Login._SFEG_USERVO.getUSERID());
			intent.putExtra("USERNAME", Login._SFEG_USERVO.getUSERNAME());
			startActivity(intent);
			break;
			
		case R.id.btn_cust_search:
			// The customer search needs a client first, because it passes CLIENT_CODE as CLIENTID.
			if(FunctionClass.isNullOrBlank(CLIENT_CODE)){
				new AlertDialog.Builder(this).setMessage("거래처가 선택되지 않았습니다.\n거래처를 선택 후 다시 시도하세요.").setPositiveButton("확인", null).show();
			}else{
				intent = new Intent(RolePlayInsert.this, CustSearchPopup.class);
				intent.putExtra("GUBUN", R.layout.role_play_insert_view);
				intent.putExtra("CLIENTID", CLIENT_CODE);
				startActivity(intent);
			}
			break;
			
		case R.id.btn_cust_profit://고객이익1
			// Each item writes its label onto the button and closes the popup. The labels must
			// match the strings ThreadProcess maps to CSTMR_TENDENCY1 codes; any other text sends
			// an empty code.
			ActionItemVertical profit1 = new ActionItemVertical();
			profit1.setTitle("경제적이익");
			profit1.setIcon(getResources().getDrawable(R.drawable.point_04));
			profit1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button) findViewById(R.id.btn_cust_profit)).setText("경제적이익");
					qa.dismiss();
				}
			});
			ActionItemVertical profit2 = new ActionItemVertical();
			profit2.setTitle("명성");
			profit2.setIcon(getResources().getDrawable(R.drawable.point_04));
			profit2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button) findViewById(R.id.btn_cust_profit)).setText("명성");
					qa.dismiss();
				}
			});
			ActionItemVertical profit3 = new ActionItemVertical();
			profit3.setTitle("환자이익");
			profit3.setIcon(getResources().getDrawable(R.drawable.point_04));
			profit3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button) findViewById(R.id.btn_cust_profit)).setText("환자이익");
					qa.dismiss();
				}
			});
			ActionItemVertical profit4 = new ActionItemVertical();
			profit4.setTitle("의사편의");
			profit4.setIcon(getResources().getDrawable(R.drawable.point_04));
			profit4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button) findViewById(R.id.btn_cust_profit)).setText("의사편의");
					qa.dismiss();
				}
			});

			((Button) findViewById(R.id.btn_cust_profit)).startAnimation(MenuView.shake);
			// qa is assigned after the items are built but before any of them can be clicked, so
			// their listeners dismiss this popup.
			qa = new QuickActionVertical(v);
			qa.addActionItem(profit1);
			qa.addActionItem(profit2);
			qa.addActionItem(profit3);
			qa.addActionItem(profit4);
			qa.show();
			break;
			
		case R.id.btn_cust_profit2://고객이익2
			// The same four choices for the second benefit button, which map to CSTMR_TENDENCY2.
			ActionItemVertical profit2_1 = new ActionItemVertical();
			profit2_1.setTitle("경제적이익");
			profit2_1.setIcon(getResources().getDrawable(R.drawable.point_04));
			profit2_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button) findViewById(R.id.btn_cust_profit2)).setText("경제적이익");
					qa.dismiss();
				}
			});
			ActionItemVertical profit2_2 = new ActionItemVertical();
			profit2_2.setTitle("명성");
			profit2_2.setIcon(getResources().getDrawable(R.drawable.point_04));
			profit2_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button) findViewById(R.id.btn_cust_profit2)).setText("명성");
					qa.dismiss();
				}
			});
			ActionItemVertical profit2_3 = new ActionItemVertical();
			profit2_3.setTitle("환자이익");
			profit2_3.setIcon(getResources().getDrawable(R.drawable.point_04));
			profit2_3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button) findViewById(R.id.btn_cust_profit2)).setText("환자이익");
					qa.dismiss();
				}
			});
			ActionItemVertical profit2_4 = new ActionItemVertical();
			profit2_4.setTitle("의사편의");
			profit2_4.setIcon(getResources().getDrawable(R.drawable.point_04));
			profit2_4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button) findViewById(R.id.btn_cust_profit2)).setText("의사편의");
					qa.dismiss();
				}
			});
			((Button) findViewById(R.id.btn_cust_profit2)).startAnimation(MenuView.shake);
			qa = new QuickActionVertical(v);
			qa.addActionItem(profit2_1);
			qa.addActionItem(profit2_2);
			qa.addActionItem(profit2_3);
			qa.addActionItem(profit2_4);
			qa.show();
			break;

		case R.id.btn_prod_search: // 제품조회
			intent = new Intent(RolePlayInsert.this, ProdSearchPopup.class);
			intent.putExtra("GUBUN", R.layout.role_play_insert_view);
			startActivity(intent);
			break;

		case R.id.btn_file:
			// A local Intent that shadows the field. The picker starts in /sdcard, allows files
			// only, filters png, jpg and gif, and reports back to onActivityResult under
			// REQUEST_SAVE.
			Intent intent = new Intent(getBaseContext(), FileDialog.class);
			intent.putExtra("START_PATH", "/sdcard");
			intent.putExtra("CAN_SELECT_DIR", false);
	        intent.putExtra("FORMAT_FILTER", new String[] {"png", "jpg", "gif"});
			startActivityForResult(intent, REQUEST_SAVE);
			break;
		}
}

	@Override
	public synchronized void onActivityResult(final int requestCode, int resultCode, final Intent data) {
	// Only a successful result with REQUEST_SAVE adds a file; canceled picks are only logged.
	if(resultCode == Activity.RESULT_OK){
		if(requestCode == REQUEST_SAVE){
			System.out.println("Saving...");
			boolean duplication = false;
			// Compares the picked path with every item's data(1). Server items hold file names
			// rather than paths, so this matches a second pick of the same local file.
			for(int i = 0; i<fileAdapter.getCount();i++){
				if(((IconTextItem)fileAdapter.getItem(i)).getData(1).equals(data.getStringExtra("RESULT_PATH"))){
					duplication = true;
				}
				
			}
			if(duplication){
				Toast.makeText(this, "이미 선택된 파일 입니다.", Toast.LENGTH_SHORT).show();
			}else{
				// New picks get flag '0', marking them for upload on the next save.
				fileAdapter.addItem(new IconTextItem("0", data.getStringExtra("RESULT_PATH")));
				((ListView) findViewById(R.id.file_listview)).setAdapter(fileAdapter);
				((ListView) findViewById(R.id.file_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						if(((IconTextItem)fileAdapter.getItem(position)).getData(0).equals("1")){	
							getViewImge(position);
						}else{
							MimeTypeMap myMime = MimeTypeMap.getSingleton();
						    Intent newIntent = new Intent(Intent.ACTION_VIEW);
						     File file = new File(((IconTextItem)fileAdapter.getItem(position)).getData(1));
						    String mimeType = myMime.getMimeTypeFromExtension(fileExt(file.toString()).substring(1));
						    newIntent.setDataAndType(Uri.fromFile(file),mimeType);
						    newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						    try {
						        startActivity(newIntent);
						    } catch (ActivityNotFoundException e) {
						        Toast.makeText(RolePlayInsert.this, "No handler for this type of file.", 4000).show();
						    }
						}
					}
				});
			}
		}else if(requestCode == REQUEST_LOAD){
		        System.out.println("Loading...");
		}
	}else if(resultCode == Activity.RESULT_CANCELED) {
		Log.e("RESULT_CANCELED","RESULT_CANCELED");
	} 
}
	
/**
* 
* 
* 파일업로드
*
*/
public void setFileUpload(String FilePath, final int i){
	// Static, so concurrent uploads share it. It counts the uploads still running.
	if(FileUploadEndFlag == 0){
		// The first upload of a batch resets the combined status to 200; later failures overwrite
		// it.
		FileResult = 200;
	}
	FileUploadEndFlag++;
	// Snapshot taken now, because SSEP_IMG_SEQ is incremented again for the next file before this
	// task runs.
	final int imgSeq = SSEP_IMG_SEQ;
	AsyncTask <String, Integer, Void> mTask = new AsyncTask<String, Integer, Void>(){
		private ProgressDialog dialog;
		// Stays 0 if the request throws, which onPostExecute records as a failure.
		private int status = 0;
		@Override
		protected void onPreExecute(){
			dialog = new ProgressDialog(RolePlayInsert.this);
			dialog.setMessage("Uploading...");
			dialog.setIndeterminate(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog.setProgress(0);
			dialog.show();
		}
		protected Void doInBackground(String...params){
			try {
				File file = new File(params[0]);
				FileBody bin = new FileBody(file);
				// The whole file is read into memory only to size the progress loop below.
				FileInputStream fileInputStream = new FileInputStream(file);
				byte[] bytes = new byte[(int) file.length()];
				fileInputStream.read(bytes);
			    fileInputStream.close();
			    	
			    HttpClient httpClient = new DefaultHttpClient();
			    HttpPost postRequest;
			    // Edits post to the update endpoint and add SSEP_SEQ; inserts send no record key.
			    if(MODIFY_FLAG){
				    postRequest = new HttpPost(WebServiceUrl.setFileUploadUpdate);
			    }else{
				    postRequest = new HttpPost(WebServiceUrl.setFileUpload);
			    }
				MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
				reqEntity.addPart("file", bin);
				// Same type code as the record JSON built in ThreadProcess.
				reqEntity.addPart("SSEP_TYPE",new StringBody("301003"));
				reqEntity.addPart("CREATEDBY",new StringBody(Login._SFEG_USERVO.getUSERID()));
				if(MODIFY_FLAG){
					reqEntity.addPart("SSEP_SEQ",new StringBody(Integer.toString(_SFEI_SSEP.getSSEP_SEQ())));
					Log.e("_SFEI_SSEP.getSSEP_SEQ()",Integer.toString(_SFEI_SSEP.getSSEP_SEQ()));
				}
				reqEntity.addPart("SSEP_FILE_SIZE",new StringBody(Long.toString(file.length())));
				reqEntity.addPart("SSEP_IMG_SEQ",new StringBody(Integer.toString(imgSeq)));
				// The file name is URL-encoded as UTF-8 before being sent as a text part.
				reqEntity.addPart("FILE_NAME", new StringBody(URLEncoder.encode(file.getName(), "UTF-8")));
				postRequest.setEntity(reqEntity);
				int bufferLength = 1024;
				
				// Progress is published before the request in 1024-byte steps of the file length,
				// not during the transfer: a 3000-byte file reports 0, 34, 68, then 100.
				for (int i = 0; i < bytes.length; i += bufferLength) {
					int progress = (int)((i / (float) bytes.length) * 100);
					publishProgress(progress); 
				}
				publishProgress(100);
				
				// Only the status code decides success; the body is read and printed.
				HttpResponse response = httpClient.execute(postRequest);
				status = response.getStatusLine().getStatusCode();
				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
			    String sResponse;
			    StringBuilder s = new StringBuilder();
			    while ((sResponse = reader.readLine()) != null) {
			        s = s.append(sResponse);
			    }
			    reader.close();
			    httpClient.getConnectionManager().shutdown();
			    System.out.println("Response: " + s);
			} catch (MalformedURLException e) {
			    e.printStackTrace();
			} catch (IOException e) {
			    e.printStackTrace();
			}
			return null;
		}
		protected void onProgressUpdate(Integer...progress){
			dialog.setProgress(progress[0]);
		}
		protected void onPostExecute(Void result) {
			try {
				// Runs on the UI thread, as does the increment in setFileUpload, so the counter
				// and FileResult are updated one task at a time.
				FileUploadEndFlag--;
				if(status != 200){
					FileResult = status;
				}
				this.dialog.dismiss();
				// FileUploadEndFlag counts uploads still running. Only the completion that brings it
				// to zero reports, and FileResult stays 200 only if every upload of the batch got 200.
				if(FileUploadEndFlag == 0){
					Log.e("fileresult",Integer.toString(FileResult));
					if(FileResult == 200){
						if(MODIFY_FLAG){
							new AlertDialog.Builder(RolePlayInsert.this).setMessage("롤플레이 수정에 성공했습니다.").setPositiveButton("확인", null).show();
						}else{
							new AlertDialog.Builder(RolePlayInsert.this).setMessage("롤플레이 등록에 성공했습니다.").setPositiveButton("확인", null).show();
							CLIENT_CODE = "";
							CLIENT_NAME.setText("");
							CSTMR_CODE = "";
							CSTMR_NAME.setText("");
							PROD_CODE = "";
							PROD_NAME.setText("");
							((EditText) findViewById(R.id.edt_ssep_contents1)).setText("");
							((Button) findViewById(R.id.btn_cust_profit)).setText("");
							((Button) findViewById(R.id.btn_cust_profit2)).setText("");
						
							// Same reset as the insert path with no attachments in the handler.
							fileAdapter = new IconTextListAdapter(RolePlayInsert.this,R.id.file_listview);
							((ListView) findViewById(R.id.file_listview)).setAdapter(fileAdapter);
							fileAdapter.notifyDataSetChanged();
						}
					}else{
						// Any non-200 status, or 0 from an exception, gives this message once for
						// the whole batch.
						new AlertDialog.Builder(RolePlayInsert.this).setMessage("롤플레이 파일  등록에 실패했습니다.\n잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
					}
				}
	        } catch (Exception e) {
				Log.e("Exception", e.toString());
			}
		}
	};
	mTask.execute(FilePath);
}

public void onCheckedChanged(RadioGroup group, int checkedId) {
	// 라디오 그룹과 체크 된 값이 파라미터로 넘어옴.
	if(checkedId != -1){
        RadioButton rb = (RadioButton)this.findViewById(checkedId);
        if(rb != null){
        	// The button labelled '상단고정' sets ExposeYN to '0', and any other sets '1'.
        	// ThreadProcess turns '1' into SSEP_TOP_GBN 1 with DASHBOARD 0, and '0' into the
        	// reverse.
        	if(rb.getText().toString().equals("상단고정")){
				ExposeYN = "0";
			}else{
				ExposeYN = "1";
			}
        }
    }
}

private String fileExt(String url) {
	  // Returns the text from the last dot, cut at the first '?' and then at the first '%':
	  // 'photo.jpg?x=1' gives '.jpg'. A name without a dot makes lastIndexOf return -1, and
	  // substring then throws.
	  String ext = url.substring(url.lastIndexOf("."));
	  if (ext.indexOf("?")>-1) {
		  ext = ext.substring(0,ext.indexOf("?"));
	  }
	  if (ext.indexOf("%")>-1) {
	    ext = ext.substring(0,ext.indexOf("%"));
	  }
	  return ext;
}

public void getViewImge(final int pos){
	// Checks that a server file can be downloaded, then hands its URL to an ACTION_VIEW activity,
	// which fetches it again.
	final AsyncTask<Integer,Boolean,URL> mTask = new AsyncTask<Integer,Boolean,URL>(){
		private ProgressDialog dialog;
		@Override
		protected void onPreExecute(){
			dialog = new ProgressDialog(RolePlayInsert.this);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}
		protected URL doInBackground(Integer... params){
			Log.e("fileName",((IconTextItem)fileAdapter.getItem(params[0])).getData(1));
			URL url = null;
			try
			{
				// Here data(1) is the server file name, placed under the ssep/ folder of
				// WebFilePath.
				url = new URL(WebServiceUrl.WebFilePath+"ssep/"+((IconTextItem)fileAdapter.getItem(params[0])).getData(1));
				HttpURLConnection conn= (HttpURLConnection)url.openConnection();
				try {
					int nSize = conn.getContentLength();
					// Buffers the whole body when its length is known. decodeStream's result is
					// discarded, so a body that does not decode as an image still counts as
					// success.
					BufferedInputStream bis = nSize > 0 ? new BufferedInputStream( conn.getInputStream(), nSize ) : new BufferedInputStream( conn.getInputStream() );
					BitmapFactory.decodeStream(bis);
					bis.close();
				} finally {
					conn.disconnect();
				}
     
			}catch (MalformedURLException e1){
				e1.printStackTrace();
			}catch (IOException e){
				e.printStackTrace();
				url = null;
			}
			// url is null when the URL cannot be built or the download fails.
			return url;
		}
		protected void onPostExecute(URL url){
			try {
				this.dialog.dismiss();
				if(url != null){
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url.toString()));
					startActivity(intent);
				}else{
					new AlertDialog.Builder(RolePlayInsert.this).setMessage("첨부파일을  가져오는데 실패했습니다.\n잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
				}
			}catch(Exception e){}
		}
	};
	mTask.execute(pos);
}
	
public void delPostFile(){
	// Deletes the attachment at pos on the server, then removes it from both lists on success.
	AsyncTask <Void, Void, Void> mTask = new AsyncTask<Void, Void, Void>(){
		private ProgressDialog dialog;
		@Override
		protected void onPreExecute(){
			dialog = new ProgressDialog(RolePlayInsert.this);
			dialog.setMessage("Deleting...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}
		@Override
		protected Void doInBackground(Void...params){
			try{
				// The path segments are type, record sequence and file sequence from
				// _SFEI_SSEPFILE_AL at pos; if the call throws, RESULT keeps its earlier value.
				RESULT = JsonClient.httpConnect(WebServiceUrl.deleteFile
							+ _SFEI_SSEPFILE_AL.get(pos).getSSEP_TYPE()
							+ "/" + _SFEI_SSEPFILE_AL.get(pos).getSSEP_SEQ()
							+ "/" + _SFEI_SSEPFILE_AL.get(pos).getSSEP_FILE_SEQ());
				Log.e("JUSO",WebServiceUrl.deleteFile
						+ _SFEI_SSEPFILE_AL.get(pos).getSSEP_TYPE()
						+ "/" + _SFEI_SSEPFILE_AL.get(pos).getSSEP_SEQ()
						+ "/" + _SFEI_SSEPFILE_AL.get(pos).getSSEP_FILE_SEQ());
			}catch(Exception e){
				Log.e("Exception", e.toString());
			}
			return null;
		}
		protected void onPostExecute(Void result){
			try
	        {
				this.dialog.dismiss();
				Log.e("WHAT",RESULT);
				// This endpoint answers a bare integer, with 1 meaning success; a non-numeric
				// RESULT throws into the catch and shows the failure message.
				if(Integer.parseInt(RESULT) == 1){
					new AlertDialog.Builder(RolePlayInsert.this).setMessage("해당 첨부 파일을 삭제 했습니다.").setPositiveButton("확인", null).show();
					// Removes the same index from both lists to keep them aligned.
					_SFEI_SSEPFILE_AL.remove(pos);
					fileAdapter.removeItem(pos);
					((ListView) findViewById(R.id.file_listview)).setAdapter(fileAdapter);
					fileAdapter.notifyDataSetChanged();
				}else{
					new AlertDialog.Builder(RolePlayInsert.this).setMessage("첨부파일 삭제에 실패했습니다.\n잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
				}
	        }catch(Exception e){
	        	new AlertDialog.Builder(RolePlayInsert.this).setMessage("첨부파일 삭제에 실패했습니다.\n잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
	        }
		}
	};
	mTask.execute();
}

/********************************************************************************************
 * 
 * 
 * 3. JSONArray, JSONObject
 * 
 * 
 ********************************************************************************************/
private class ThreadProcess extends Thread {
	private JSONArray mJsonarr;
	private JSONObject json;
	/**
	 * Field initializers run in the constructor, before getSSEP stores the new thread in mThread,
	 * so mPrev is the thread started before this one.
	 */
	private final Thread mPrev = mThread;
	@Override
	public void run() {
		try {
			// interrupt only asks the earlier thread to stop; it ends only if it is blocked in an
			// interruptible call or checks the flag.
			if(mPrev != null && mPrev.isAlive()){
			    mPrev.interrupt(); // 쓰레드 종료 
			}
			// Three jobs, chosen by viewId: build the kind list, post the record, or, for any
			// other value, fetch server dates.
			switch (viewId) {
			case R.id.ssep_kind_search_listview: 
				adapter = new IconTextListAdapter(RolePlayInsert.this,R.id.ssep_kind_search_listview);
				for(int i = 0; i< kind.length;i++){
					adapter.addItem(new IconTextItem(kind[i]));
				}
				break;
			case R.id.btn_save:
			    json = new JSONObject();
			    try {
			    		// Edits send MODIFY_FLAG '1' with the record's SSEP_SEQ and UPDATEDBY;
			    		// inserts send '0'.
			    		if(MODIFY_FLAG){
			    			json.put("MODIFY_FLAG","1");
					    	json.put("SSEP_SEQ",_SFEI_SSEP.getSSEP_SEQ());
					    	json.put("UPDATEDBY",Login._SFEG_USERVO.getUSERID());
			    		}else{
					    	json.put("MODIFY_FLAG","0");
			    		}
				    	json.put("SSEP_TYPE","301003");
				    	String SSEP_TITLE;
				    	// Normalizes a blank STEXT to an empty string on the shared user object
				    	// itself, so the title starts with '[]'.
				    	if(FunctionClass.isNullOrBlank(Login._SFEG_USERVO.getSTEXT())){Login._SFEG_USERVO.setSTEXT("");}
				    	// The title is '[STEXT]USERNAME(benefit1, product)', with benefit2
				    	// inserted before the product unless FunctionClass.isNull accepts its
				    	// text. For example, STEXT 'A', user 'B', benefits '명성' and '환자이익' and
				    	// product 'P' give '[A]B(명성, 환자이익, P)'.
				    	if(FunctionClass.isNull(((Button)findViewById(R.id.btn_cust_profit2)).getText().toString())){
					    	SSEP_TITLE = "["+ Login._SFEG_USERVO.getSTEXT()+"]"+Login._SFEG_USERVO.getUSERNAME()
					    			+"("
					    			+((Button)findViewById(R.id.btn_cust_profit)).getText().toString()
							    	+ ", "
							    	+ ((TextView) findViewById(R.id.txt_prod_search)).getText().toString()
							    	+")";
				    	}else{
				    		SSEP_TITLE = "["+ Login._SFEG_USERVO.getSTEXT()+"]"+Login._SFEG_USERVO.getUSERNAME()
				    				+"(" 
				    				+((Button)findViewById(R.id.btn_cust_profit)).getText().toString()
						    		+ ", "
						    		+((Button)findViewById(R.id.btn_cust_profit2)).getText().toString()
							    	+ ", "
							    	+ ((TextView) findViewById(R.id.txt_prod_search)).getText().toString()
							    	+")";
				    	}
				    	json.put("SSEP_TITLE",SSEP_TITLE);
				    	json.put("SSEP_CONTENTS1",((EditText) findViewById(R.id.edt_ssep_contents1)).getText().toString());
				    	json.put("CLIENTID",CLIENT_CODE);
				    	json.put("CSTMRID",CSTMR_CODE);
				    	// Benefit labels map to codes 308001 to 308004 in menu order; any other
				    	// text sends an empty string.
				    	if(((Button) findViewById(R.id.btn_cust_profit)).getText().toString().equals("경제적이익")){
				    		json.put("CSTMR_TENDENCY1","308001");
				    	}else if(((Button) findViewById(R.id.btn_cust_profit)).getText().toString().equals("명성")){
				    		json.put("CSTMR_TENDENCY1","308002");
				    	}else if(((Button) findViewById(R.id.btn_cust_profit)).getText().toString().equals("환자이익")){
				    		json.put("CSTMR_TENDENCY1","308003");
				    	}else if(((Button) findViewById(R.id.btn_cust_profit)).getText().toString().equals("의사편의")){
				    		json.put("CSTMR_TENDENCY1","308004");
				    	}else{
				    		json.put("CSTMR_TENDENCY1","");
				    	}
				    	// ExposeYN '1' sets the top flag and '0' sets the dashboard flag; exactly
				    	// one of the two is sent as '1'.
				    	if(ExposeYN.equals("1")){
				    		json.put("SSEP_TOP_GBN","1");
				    		json.put("SSEP_DASHBOARD_GBN","0");
				    	}else{
				    		json.put("SSEP_DASHBOARD_GBN","1");
				    		json.put("SSEP_TOP_GBN","0");
				    	}
				    	json.put("PRDHA",PROD_CODE);
				    	if(((Button) findViewById(R.id.btn_cust_profit2)).getText().toString().equals("경제적이익")){
				    		json.put("CSTMR_TENDENCY2","308001");
				    	}else if(((Button) findViewById(R.id.btn_cust_profit2)).getText().toString().equals("명성")){
				    		json.put("CSTMR_TENDENCY2","308002");
				    	}else if(((Button) findViewById(R.id.btn_cust_profit2)).getText().toString().equals("환자이익")){
				    		json.put("CSTMR_TENDENCY2","308003");
				    	}else if(((Button) findViewById(R.id.btn_cust_profit2)).getText().toString().equals("의사편의")){
				    		json.put("CSTMR_TENDENCY2","308004");
				    	}else{
				    		json.put("CSTMR_TENDENCY2","");
				    	}
				    	json.put("CREATEDBY", Login._SFEG_USERVO.getUSERID());
				    	// CREATED relies on SD having been filled by the startup date fetch.
				    	json.put("CREATED", SD.getTODAY());
				    	
	                	Log.i("json", json.toString());
					    RESULT = JsonClient.sendHttpPost(WebServiceUrl.setSSEP, json);
					    Log.e("RESULT",RESULT);
	                } catch (Exception e) {
	                	Log.e("RolePlayInsert err",e.toString());
	                	// Rethrown so that the outer catch posts message 1 and the handler shows
	                	// the retry dialog.
	                	throw e;
	                }
				break;
			default: // 서버로부터 날짜 데이터를 가져옴.
				json = JsonClient.connect2(WebServiceUrl.getDate);
				Log.e("json",json.toString());
				// Any missing key throws JSONException, which ends in message 1 and leaves SD only
				// partly updated.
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
		mHandler.sendEmptyMessage(0); // 백그라운드 작업처리후 핸들러 메시지를 보냄
	} catch (Exception e) {
		Log.e("RolePlayInsert Exception", e.toString());
		// A failure in any branch is reported as message 1; the handler then shows only a generic
		// retry message.
		mHandler.sendEmptyMessage(1);
	}
}
}
}
