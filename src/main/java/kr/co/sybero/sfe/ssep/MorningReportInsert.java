/*
 * Lets the user fill in and submit a morning-class report form, either as a new record or as an
 * edit of a record passed in through the launching intent, with up to four image attachments.
 * onCreate picks the mode from the intent extras, wires every control to this activity's onClick,
 * and starts ThreadProcess, which runs each network step off the UI thread and reports back
 * through mHandler. The static viewId tells the thread and the handler which step is running.
 * Saving posts the form as JSON first, and only after the server answers 1 does setFileUpload send
 * the local images one at a time, restarting itself until no local path is left in filePath.
 * Attachments already on the server are drawn by getPreview() and removed one by one through
 * delPostFile().
 */
package kr.co.sybero.sfe.ssep;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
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
import java.util.Calendar;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.ActionItemVertical;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.ImageAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.BuSearchPopup;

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
 * Acts as its own click and radio listener, so onClick and onCheckedChanged get events from every
 * wired control and must branch on the view or group id. Much of the state is static, so it
 * outlives an instance and is shared with any other live instance. onCreate resets filePath and
 * ExposeYN, and in edit mode the report and its attachment list, but it leaves viewId, index, pos,
 * isFileExist and SSEP_IMG_SEQ as they were.
 */
public class MorningReportInsert extends Activity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	public static DecimalFormat dec = new DecimalFormat("###,###,###,###");

	/**
	 * Public static handles to the two department buttons, assigned in onCreate. Being static,
	 * they point at the views of the most recently created instance.
	 */
	public static Button btn_bu_search, btn_next_bu_search;
	/**
	 * adapter holds the kind list that ThreadProcess builds off the UI thread; mHandler attaches
	 * it to the ListView once the thread reports success.
	 */
	private IconTextListAdapter adapter, fileAdapter;
	private ImageAdapter imgAdapter;
	/**
	 * Hour and minute shared by the time buttons and the time picker. A time-button click sets
	 * them to the current clock time, onTimeSet overwrites them with the pick, and updateDisplay
	 * writes them as HH:MM into whichever time button viewId names.
	 */
	private int mHour;
	private int mMinute;
	/**
	 * Id of the last clicked view or of the step passed to getSSEP. ThreadProcess.run, mHandler,
	 * onDateSet and updateDisplay all branch on it, and each reads it at the moment it runs rather
	 * than when its work was started.
	 */
	public static int viewId;
	/**
	 * Department codes sent as MORNING_ORGEH and NEXT_MORNING_ORGEH. Within this class they are
	 * assigned only when mHandler fills the form from a loaded record; the save request sends
	 * whatever value they hold at that time.
	 */
	public static String bu_code, next_bu_code;
	private Context ctx;
	/**
	 * Most recently started ThreadProcess. A new thread reads it while being built, treats it as
	 * its predecessor and interrupts it if it is still alive. The progress dialog's cancel button
	 * sets it to null without stopping the running thread.
	 */
	private ThreadProcess mThread;
	private ProgressDialog mProgress;
	private QuickActionVertical qa;
	/**
	 * Labels of the five entries ThreadProcess puts into the kind list. A tapped entry's position
	 * selects which list activity mHandler opens, in this same order.
	 */
	public static String[] kind = new String[] { "아침교실 Report", "우수사례",
			"롤플레이", "프레젠테이션", "교육자료" };
	public static int kind_switch = 0;
	private Intent intent;
	public static int REQUEST_SAVE = 0, REQUEST_LOAD = 1;
	/**
	 * Raw response text of the latest request. The save step stores a JSON body here, which
	 * mHandler parses for its RESULT key, and delPostFile stores a plain integer string here.
	 */
	private String RESULT;
	public static String CRLF = "\r\n";
	public static String twoHyphens = "--";
	public static String boundary = "*****b*o*u*n*d*a*r*y*****";
	public static ServerDate SD = new ServerDate();
	/**
	 * HTTP status of the most recent attachment upload, reset to 0 when each upload begins. Only
	 * 200 lets onPostExecute clear the slot and move on to the next file.
	 */
	private int FileResult = 0;
	private AlertDialog ad;
	private AlertDialog.Builder aDialog;
	/**
	 * Ids passed to showDialog. onCreateDialog builds a date picker for the first and a time
	 * picker for the second. The activity's managed dialogs are built once and then reused, so the
	 * values passed to the picker constructors apply only the first time each picker opens.
	 */
	public static final int DATE_DIALOG_ID = 0;
	public static final int TIME_DIALOG_ID = 1;
	/**
	 * Four attachment slots, one per ImageView img_file1..img_file4 at the same index. "N" marks
	 * an attachment already stored on the server. Any other non-blank string is a local path still
	 * to be uploaded. "" or null is a free slot. onCreate gives each instance a new array and
	 * then marks the slots of existing attachments.
	 */
	public static String[] filePath = new String[4];
	/**
	 * Slot in filePath that setFileUpload sends. mHandler sets it to the first local path after a
	 * save succeeds, and each successful upload moves it to the next local path at or after it.
	 */
	public static int index = 0;
	/**
	 * True when onCreate found a report in the intent extras. It chooses the button label, the
	 * confirm and success texts, the MODIFY_FLAG and SSEP_SEQ values in the JSON, the upload
	 * endpoint, and whether the form is emptied after a successful save, which happens only when
	 * it is false.
	 */
	private boolean MODIFY_FLAG = false;
	/**
	 * Slot handed to delPostFile. Each image-slot confirm handler writes it just before calling
	 * delPostFile, which copies it at once, so a later write does not affect a delete already
	 * under way.
	 */
	public static int pos;
	/**
	 * Result of the scans for a local path still to upload; true means the scan stopped at such a
	 * slot. Blank slots set it false and "N" slots leave it unchanged, so its final value depends
	 * on the last slot that set it.
	 */
	public static boolean isFileExist = false;
	public static String CLIENT_CODE, CSTMR_CODE, PROD_CODE;
	public static EditText CLIENT_NAME, CSTMR_NAME, PROD_NAME;
	/**
	 * Target longest side, in pixels, for local previews. getPreview(String) divides the image's
	 * longest side by it to get the decode sample size.
	 */
	public static final int THUMBNAIL_SIZE = 64;
	/**
	 * Static, starting at "1". Each onCreate sets it from the radio button shown on screen.
	 */
	public static String ExposeYN = "1";
	/**
	 * Report being edited, taken from the intent in onCreate. mHandler reads it to fill the form,
	 * and ThreadProcess and setFileUpload send its SSEP_SEQ in edit mode.
	 */
	public static SFEI_SSEP _SFEI_SSEP = new SFEI_SSEP();
	/**
	 * Server attachments of that report, in the order getPreview() draws them into img_file1 to
	 * img_file4. delPostFile removes an entry after a confirmed delete, and a successful new
	 * registration empties the list.
	 */
	public static ArrayList<SFEI_SSEPFILE> _SFEI_SSEPFILE_AL = new ArrayList<SFEI_SSEPFILE>();
	/**
	 * Server attachment shown in each slot, or null for a free slot or a local image.
	 */
	private SFEI_SSEPFILE[] slotFile = new SFEI_SSEPFILE[4];
	/**
	 * Sequence number sent with each uploaded image. mHandler sets it to 1 for the first local
	 * file after a save, and onPostExecute adds 1 before each further upload, so three local files
	 * go out as 1, 2 and 3.
	 */
	public static int SSEP_IMG_SEQ = 0;
	/**
	 * Built as a field while the activity is created on the UI thread, so handleMessage runs on
	 * that thread and may touch views. ThreadProcess sends what 0 on success and 1 on any
	 * exception. The first line closes the progress dialog opened by getSSEP in both cases, and
	 * what 1 only shows a retry alert.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgress.dismiss();
			if (msg.what == 0) {
				try {
					// Each branch is the UI half of the ThreadProcess branch for the same viewId,
					// and it uses the results that branch left in the outer fields.
					switch (viewId) {
						// First step after onCreate: the adapter built in the thread goes onto the
						// ListView, and a tap on an entry leaves this form for the matching list
						// activity.
						case R.id.ssep_kind_search_listview:
							((ListView) findViewById(R.id.ssep_kind_search_listview)).setAdapter(adapter);
							((ListView) findViewById(R.id.ssep_kind_search_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> av, View view, int position, long id) {
								// Every position from 0 to 4 starts its list activity and finishes
								// this one, so back does not return to the form; any other
								// position does nothing.
								kind_switch = position;
								Log.e("kind_switch",Integer.toString(kind_switch));
								switch (position) {
								case 0:
									intent = new Intent(MorningReportInsert.this,MorningReportList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade,R.anim.hold);
									finish();
									break;
								case 1:
									intent = new Intent(MorningReportInsert.this,BestExamList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade,R.anim.hold);
									finish();
									break;
								case 2:
									intent = new Intent(MorningReportInsert.this,RolePlayList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade,R.anim.hold);
									finish();
									break;
								case 3:
									intent = new Intent(MorningReportInsert.this,PresentationList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade,R.anim.hold);
									finish();
									break;
								case 4:
									intent = new Intent(MorningReportInsert.this,EducationList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade,R.anim.hold);
									finish();
									break;
								default:
									break;
								}
							}
						});
						// Chains the date step: 9999 matches none of the ids used in the switch
						// statements, so both ThreadProcess and this handler take their default
						// branches next.
						getSSEP(9999);
						break;
					// Save step. RESULT must be JSON with a RESULT key. Only the value 1 counts as
					// success; any other value shows nothing, and text that does not parse throws
					// into the outer catch, which only logs.
					case R.id.btn_morning_report_insert:
						if (Integer.parseInt((new JSONObject(RESULT)).getString("RESULT"))== 1) {
							SSEP_IMG_SEQ = 0;
							try{
								// Finds the first slot holding a local path. Blank slots set
								// isFileExist false and the loop goes on, "N" slots are passed
								// over, and the first other value sets index and stops the loop.
								// For slots [N, path, null, null] the loop stops at 1 with index
								// 1. Any exception ends the scan with isFileExist as last set.
								for(int i=0; i<filePath.length; i++)
								{
									Log.e("Last filePath[i]", filePath[i]);
									Log.e("fileSize", Integer.toString(filePath.length));
									if(FunctionClass.isNullOrBlank(filePath[i]))
									{
										isFileExist = false;
									}
									else
									{
										if(!filePath[i].equals("N"))
										{
											isFileExist = true;
											index = i;
											break;
										}
									}
								}
							}catch (Exception e)
							{
								Log.e("filePath Null", "filePath Null");
							}
							Log.e("bool", Boolean.toString(isFileExist));
							// With a local file pending, the success alert is left to the last
							// upload in setFileUpload. SSEP_IMG_SEQ starts at 1 here, and
							// setFileUpload raises it for each later file.
							if(isFileExist){
								SSEP_IMG_SEQ = 1;
								setFileUpload();
							}else { if(MODIFY_FLAG){
								// Edit mode leaves the form as it is after saving.
								new AlertDialog.Builder(MorningReportInsert.this).setMessage("아침교실 Report 수정에 성공했습니다.").setPositiveButton("확인",null).show();
							} else {
								// A new registration empties every field and image view and the
								// attachment list so the form is ready for another report.
								// filePath and slotFile are not touched here.
								new AlertDialog.Builder(MorningReportInsert.this).setMessage("아침교실 Report 등록에 성공했습니다.").setPositiveButton("확인",null).show();
								((Button) findViewById(R.id.btn_bu_search)).setText("");
								((Button) findViewById(R.id.btn_exe_yyyy)).setText("");
								((Button) findViewById(R.id.btn_exe_mm)).setText("");
								((Button) findViewById(R.id.btn_exe_dd)).setText("");
								((Button) findViewById(R.id.btn_exe_hhmmss)).setText("");
								((Button) findViewById(R.id.btn_exam_gbn)).setText("");
								((Button) findViewById(R.id.btn_exam_time)).setText("");
								((EditText) findViewById(R.id.edt_exam_detail)).setText("");
								((Button) findViewById(R.id.btn_video_gbn)).setText("");
								((Button) findViewById(R.id.btn_video_time)).setText("");
								((EditText) findViewById(R.id.edt_video_detail)).setText("");
								((Button) findViewById(R.id.btn_case_gbn)).setText("");
								((Button) findViewById(R.id.btn_case_time)).setText("");
								((EditText) findViewById(R.id.edt_case_detail)).setText("");
								((Button) findViewById(R.id.btn_role_time)).setText("");
								((Button) findViewById(R.id.btn_role_mr)).setText("");
								((Button) findViewById(R.id.btn_role_doctor)).setText("");
								((EditText) findViewById(R.id.edt_role_detail)).setText("");
								((Button) findViewById(R.id.btn_next_bu_search)).setText("");
								((Button) findViewById(R.id.btn_next_exe_yyyy)).setText("");
								((Button) findViewById(R.id.btn_next_exe_mm)).setText("");
								((Button) findViewById(R.id.btn_next_exe_dd)).setText("");
								((Button) findViewById(R.id.btn_next_exe_hhmmss)).setText("");
								((ImageView) findViewById(R.id.img_file1)).setImageDrawable(null);
								((ImageView) findViewById(R.id.img_file2)).setImageDrawable(null);
								((ImageView) findViewById(R.id.img_file3)).setImageDrawable(null);
								((ImageView) findViewById(R.id.img_file4)).setImageDrawable(null);
								_SFEI_SSEPFILE_AL.clear();
								}
							}
						}
						break;
					// Date step finished. In edit mode the form is filled from _SFEI_SSEP. Both
					// date getters must return at least eight characters laid out as yyyymmdd,
					// since substring(0,4), (4,6) and (6,8) split them into year, month and day; a
					// shorter value throws, and the fields after it stay unfilled.
					default:
						if(MODIFY_FLAG){
							// Checking a radio button fires onCheckedChanged through the group
							// listener, so ExposeYN follows the loaded record. If neither flag is
							// "1", the layout's initial choice stays.
							if(_SFEI_SSEP.getSSEP_TOP_GBN().equals("1"))
							{
								((RadioButton) findViewById(R.id.rb_expose)).setChecked(true);
							}
							else if(_SFEI_SSEP.getSSEP_DASHBOARD_GBN().equals("1"))
							{
								((RadioButton) findViewById(R.id.rb_static)).setChecked(true);
							}
							((Button) findViewById(R.id.btn_bu_search)).setText(_SFEI_SSEP.getMORNING_ORGEH_NAME());
							bu_code = _SFEI_SSEP.getMORNING_ORGEH();
							((Button) findViewById(R.id.btn_exe_yyyy)).setText(_SFEI_SSEP.getMORNING_DATE().substring(0, 4));
							((Button) findViewById(R.id.btn_exe_mm)).setText(_SFEI_SSEP.getMORNING_DATE().substring(4, 6));
							((Button) findViewById(R.id.btn_exe_dd)).setText(_SFEI_SSEP.getMORNING_DATE().substring(6, 8));
							((Button) findViewById(R.id.btn_exe_hhmmss)).setText(_SFEI_SSEP.getMORNING_TIME());
							((Button) findViewById(R.id.btn_exam_gbn)).setText(_SFEI_SSEP.getEXAM_TYPE());
							((Button) findViewById(R.id.btn_exam_time)).setText(_SFEI_SSEP.getEXAM_RUN_TIME());
							((EditText) findViewById(R.id.edt_exam_detail)).setText(_SFEI_SSEP.getSSEP_CONTENTS1());
							((Button) findViewById(R.id.btn_video_gbn)).setText(_SFEI_SSEP.getVIDEO_TYPE());
							((Button) findViewById(R.id.btn_video_time)).setText(_SFEI_SSEP.getVIDEO_RUN_TIME());
							((EditText) findViewById(R.id.edt_video_detail)).setText(_SFEI_SSEP.getSSEP_CONTENTS2());
							((Button) findViewById(R.id.btn_case_gbn)).setText(_SFEI_SSEP.getCASE_TYPE());
							((Button) findViewById(R.id.btn_case_time)).setText(_SFEI_SSEP.getCASE_RUN_TIME());
							((EditText) findViewById(R.id.edt_case_detail)).setText(_SFEI_SSEP.getSSEP_CONTENTS3());
							((Button) findViewById(R.id.btn_role_time)).setText(_SFEI_SSEP.getROLE_RUN_TIME());
							((Button) findViewById(R.id.btn_role_mr)).setText(_SFEI_SSEP.getROLE_MR());
							((Button) findViewById(R.id.btn_role_doctor)).setText(_SFEI_SSEP.getROLE_DOCTOR());
							((EditText) findViewById(R.id.edt_role_detail)).setText(_SFEI_SSEP.getSSEP_CONTENTS4());
							((Button) findViewById(R.id.btn_next_bu_search)).setText(_SFEI_SSEP.getNEXT_MORNING_ORGEH_NAME());
							next_bu_code = _SFEI_SSEP.getNEXT_MORNING_ORGEH();
							((Button) findViewById(R.id.btn_next_exe_yyyy)).setText(_SFEI_SSEP.getNEXT_MORNING_DATE().substring(0, 4));
							((Button) findViewById(R.id.btn_next_exe_mm)).setText(_SFEI_SSEP.getNEXT_MORNING_DATE().substring(4, 6));
							((Button) findViewById(R.id.btn_next_exe_dd)).setText(_SFEI_SSEP.getNEXT_MORNING_DATE().substring(6, 8));
							((Button) findViewById(R.id.btn_next_exe_hhmmss)).setText(_SFEI_SSEP.getNEXT_MORNING_TIME());
							Log.e("Size", Integer.toString(_SFEI_SSEPFILE_AL.size()));
							// Thumbnails of existing attachments load after the text fields, in
							// their own task; with no attachments nothing is fetched.
							if(_SFEI_SSEPFILE_AL.size() > 0) getPreview();
						}
						break;
					}
				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}
			} else {
				// Reached on what 1, that is any exception in ThreadProcess, whether in building
				// the list, fetching the date or sending the save.
				new AlertDialog.Builder(MorningReportInsert.this).setMessage("잠시 후 다시 시도하세요.").setPositiveButton("확인",null).show();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.morning_report_insert_view);
		ctx = this;
		imgAdapter = new ImageAdapter(this);
		mProgress = new ProgressDialog(this);
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
		filePath = new String[4];
		try{
			// Edit mode needs the report and its file list in the extras. When the intent has no
			// extras, getExtras() returns null, the call throws, and the catch below switches to
			// register mode.
			_SFEI_SSEP = getIntent().getExtras().getParcelable("_SFEI_SSEP");
			_SFEI_SSEPFILE_AL = getIntent().getExtras().getParcelableArrayList("_SFEI_SSEPFILE_AL");
			for(int i=0; i<_SFEI_SSEPFILE_AL.size(); i++)
			{
				// Each server attachment is marked "N" so the upload scans skip it while its slot
				// still counts as used. Slot i here lines up with the i-th entry of
				// _SFEI_SSEPFILE_AL, which getPreview() draws into img_file(i+1); slotFile keeps
				// that entry for delPostFile().
				filePath[i] = "N";
				slotFile[i] = _SFEI_SSEPFILE_AL.get(i);
				Log.e("file", filePath[i]);
			}
			MODIFY_FLAG = true;
			((Button)findViewById(R.id.btn_morning_report_insert)).setText("수정");
		}catch(Exception e)
		{
			MODIFY_FLAG = false;
			((Button)findViewById(R.id.btn_morning_report_insert)).setText("저장");
			Log.e("e", e.toString());
		}
		FunctionClass.getChildViews(this,(LinearLayout) findViewById(R.id.morning_report_insert_root));
		((TextView) findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+ "("+ Login._SFEG_USERVO.getUSERID() + ")");
		
		// 상단/정적 전시 선택 RadioGroup Listener 설정
		((RadioGroup) findViewById(R.id.ExposeRG01)).setOnCheckedChangeListener(this);
		// ExposeYN is reset, then synced with whichever radio button the layout checks first,
		// because setting a listener does not fire it for a check already in place. With nothing
		// checked the id is -1 and ExposeYN stays "1".
		ExposeYN = "1";
		onCheckedChanged((RadioGroup) findViewById(R.id.ExposeRG01), ((RadioGroup) findViewById(R.id.ExposeRG01)).getCheckedRadioButtonId());
		btn_bu_search = ((Button) findViewById(R.id.btn_bu_search));
		btn_next_bu_search = ((Button) findViewById(R.id.btn_next_bu_search));
		
		((Button) findViewById(R.id.btn_bu_search)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_exe_yyyy)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_exe_mm)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_exe_dd)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_exe_hhmmss)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_exam_gbn)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_exam_time)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_video_gbn)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_video_time)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_case_gbn)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_case_time)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_file)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_role_time)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_role_mr)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_role_doctor)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_morning_report_insert)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_next_bu_search)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_next_exe_yyyy)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_next_exe_mm)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_next_exe_dd)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_next_exe_hhmmss)).setOnClickListener(this);		
		((ImageView) findViewById(R.id.img_file1)).setOnClickListener(this);
		((ImageView) findViewById(R.id.img_file2)).setOnClickListener(this);
		((ImageView) findViewById(R.id.img_file3)).setOnClickListener(this);
		((ImageView) findViewById(R.id.img_file4)).setOnClickListener(this);
		
		// Starts the first background step, which builds the kind list. The date step and, in edit
		// mode, the form fill follow from mHandler.
		getSSEP(R.id.ssep_kind_search_listview);		
	}

	/**
	 * Runs one background step named by kind: stores it in viewId, opens a modal progress dialog
	 * and starts a new ThreadProcess. With no network only a toast shows and no thread starts, so
	 * the chain of steps stops there.
	 */
	public void getSSEP(int kind) {
		try {
			viewId = kind;
			if (!FunctionClass.getNetworkState(this)) {
				Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
			} else {
				// A fresh dialog replaces mProgress each call, so the handler dismisses the one
				// opened for the latest step. Its cancel button only makes the dialog cancelable
				// and forgets mThread; the thread keeps running and still messages the handler.
				mProgress = new ProgressDialog(this);
				mProgress.setMessage("잠시만 기다려주세요....");
				mProgress.setCancelable(false);
				mProgress.setButton("취소",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							mProgress.setCancelable(true);
							mThread = null;
						}
					});
				mProgress.show();
				mThread = new ThreadProcess();
				mThread.start();
			}
		} catch (Exception e) {
			Log.e("Exception", e.toString());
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

	/**
	 * Returns to MenuView. finish() ends this screen, and CLEAR_TOP with SINGLE_TOP removes
	 * activities above an existing MenuView and gives it the intent instead of creating a new one.
	 * KILL_ACT carries the given flag with that intent.
	 */
	private void close(boolean KILL) {
		finish();
		Intent intent = new Intent(MorningReportInsert.this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back without key repeat finishes the screen, and the event still goes on to the
		// superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0)
				finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(final View v) {

		// viewId is set for every click before the switch, so the date and time pickers and
		// updateDisplay later know which button group opened them.
		viewId = v.getId();
		switch (viewId) {
		case R.id.btn_home:
			FunctionClass.btnLogoutHome(this, false, false);
			break;
		case R.id.btn_logout:
			FunctionClass.btnLogoutHome(this, true, true);
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_bu_search:
			// The department search opens as its own activity. GUBUN carries the layout id here
			// and the id of btn_next_bu_search at the other call, so the two callers differ only
			// in that extra.
			intent = new Intent(MorningReportInsert.this,BuSearchPopup.class);
			intent.putExtra("GUBUN", R.layout.morning_report_insert_view);
			startActivity(intent);
			break;
		case R.id.img_file1:
			// Tapping a slot that shows an image asks whether to delete it; an empty slot does
			// nothing. On confirm the slot is marked free and its view cleared at once, and
			// delPostFile then removes a server attachment if the slot has one, while a local
			// image is simply dropped.
			if(((ImageView)findViewById(R.id.img_file1)).getDrawable()!=null){
				aDialog = new AlertDialog.Builder(MorningReportInsert.this);
				aDialog.setTitle("첨부파일 내용을 삭제하시겠습니까?");
				aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
				aDialog.setPositiveButton("확인",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						 // Checked again when confirmed, so nothing happens if the slot has been
						 // emptied since the dialog opened.
						 if(((ImageView) findViewById(R.id.img_file1)).getDrawable()!=null){
							filePath[0] = "";
							((ImageView) findViewById(R.id.img_file1)).setImageDrawable(null);
							// delPostFile() deletes the server attachment recorded for slot pos,
							// if there is one.
							pos = 0;
							delPostFile();
						}
					}
				});
				aDialog.setNegativeButton("취소",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
					}
				});
				ad = aDialog.create();
				ad.show();
			}
			break;
		case R.id.img_file2:
			// Same flow as img_file1 for the second slot; filePath, pos and the view must all use
			// index 1.
			if(((ImageView)findViewById(R.id.img_file2)).getDrawable()!=null){
				aDialog = new AlertDialog.Builder(MorningReportInsert.this);
				aDialog.setTitle("첨부파일 내용을 삭제하시겠습니까?");
				aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
				aDialog.setPositiveButton("확인",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						 if(((ImageView) findViewById(R.id.img_file2)).getDrawable()!=null){
							 filePath[1] = "";
							((ImageView) findViewById(R.id.img_file2)).setImageDrawable(null);
							pos = 1;
							delPostFile();
						}
					}
				});
				aDialog.setNegativeButton("취소",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
					}
				});
				ad = aDialog.create();
				ad.show();
			}
			break;
		case R.id.img_file3:
			// Same flow for the third slot, using index 2 throughout.
			if(((ImageView)findViewById(R.id.img_file3)).getDrawable()!=null){
				aDialog = new AlertDialog.Builder(MorningReportInsert.this);
				aDialog.setTitle("첨부파일 내용을 삭제하시겠습니까?");
				aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
				aDialog.setPositiveButton("확인",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						 if(((ImageView) findViewById(R.id.img_file3)).getDrawable()!=null){
							filePath[2] = "";
							((ImageView) findViewById(R.id.img_file3)).setImageDrawable(null);
							pos = 2;
							delPostFile();
						}
					}
				});
				aDialog.setNegativeButton("취소",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
					}
				});
				ad = aDialog.create();
				ad.show();
			}
			break;
		case R.id.img_file4:
			// Same flow for the fourth slot, using index 3 throughout.
			if(((ImageView)findViewById(R.id.img_file4)).getDrawable()!=null){
				aDialog = new AlertDialog.Builder(MorningReportInsert.this);
				aDialog.setTitle("첨부파일 내용을 삭제하시겠습니까?");
				aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
				aDialog.setPositiveButton("확인",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						 if(((ImageView) findViewById(R.id.img_file4)).getDrawable()!=null){
							filePath[3] = "";
							((ImageView) findViewById(R.id.img_file4)).setImageDrawable(null);
							pos = 3;
							delPostFile();
						}
					}
				});
				aDialog.setNegativeButton("취소",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
					}
				});
				ad = aDialog.create();
				ad.show();
			}
			break;
		case R.id.btn_morning_report_insert:
			// Asks for confirmation first. Fields are checked in screen order only after the user
			// confirms; the first missing one shows its toast and cancels the save, and only when
			// all pass does getSSEP start the save step.
			aDialog = new AlertDialog.Builder(MorningReportInsert.this);
			if(MODIFY_FLAG){
				aDialog.setTitle("아침교실 Report 내용을 수정하시겠습니까?");
			}else
			{
				aDialog.setTitle("아침교실 Report 내용을 등록하시겠습니까?");
			}
			aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
			aDialog.setPositiveButton("확인",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					if(FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_bu_search)).getText().toString())){
						Toast.makeText(MorningReportInsert.this, "시행부서가 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
					}else if(FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_exe_yyyy)).getText().toString())){
						Toast.makeText(MorningReportInsert.this, "시행일시가 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
					}else if(((Button)findViewById(R.id.btn_exe_hhmmss)).getText().toString().equals("HH24:MI")){
						Toast.makeText(MorningReportInsert.this, "시행일시 시간이 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
					}else if(FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_exam_gbn)).getText().toString())){
						Toast.makeText(MorningReportInsert.this, "시험-구분이 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
					}else if(FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_exam_time)).getText().toString())){
						Toast.makeText(MorningReportInsert.this, "시험-시간이 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
					}else if(FunctionClass.isNullOrBlank(((EditText)findViewById(R.id.edt_exam_detail)).getText().toString())){
						Toast.makeText(MorningReportInsert.this, "시험-세부내용이 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
					}else if(FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_video_gbn)).getText().toString())){
						Toast.makeText(MorningReportInsert.this, "영상시청-구분이 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
					}else if(FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_video_time)).getText().toString())){
						Toast.makeText(MorningReportInsert.this, "영상시청-시간이 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
					}else if(FunctionClass.isNullOrBlank(((EditText)findViewById(R.id.edt_video_detail)).getText().toString())){
						Toast.makeText(MorningReportInsert.this, "영상시청-세부내용이 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
					}else if(FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_case_gbn)).getText().toString())){
						Toast.makeText(MorningReportInsert.this, "사례토의-구분이 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
					}else if(FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_case_time)).getText().toString())){
						Toast.makeText(MorningReportInsert.this, "사례토의-시간이 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
					}else if(FunctionClass.isNullOrBlank(((EditText)findViewById(R.id.edt_case_detail)).getText().toString())){
						Toast.makeText(MorningReportInsert.this, "사례토의-세부내용이 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
					}else if(FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_role_time)).getText().toString())){
						Toast.makeText(MorningReportInsert.this, "롤플레이-시간이 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
					}else if(FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_role_mr)).getText().toString())){
						Toast.makeText(MorningReportInsert.this, "롤플레이-MR역활이 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
					}else if(FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_role_doctor)).getText().toString())){
						Toast.makeText(MorningReportInsert.this, "롤플레이-의사역활이 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
					}else if(FunctionClass.isNullOrBlank(((EditText)findViewById(R.id.edt_role_detail)).getText().toString())){
						Toast.makeText(MorningReportInsert.this, "롤플레이-세부내용이 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
					}else if(FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_next_bu_search)).getText().toString())){
						Toast.makeText(MorningReportInsert.this, "차주 아침교실-시행부서가 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
					}else if(FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_next_exe_yyyy)).getText().toString())){
						Toast.makeText(MorningReportInsert.this, "차주 아침교실-시행일시가 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
					}else if(((Button)findViewById(R.id.btn_next_exe_hhmmss)).getText().toString().equals("HH24:MI")){
						Toast.makeText(MorningReportInsert.this, "차주 아침교실-시행일시 시간이 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
					}else {
						getSSEP(R.id.btn_morning_report_insert);
					}
				}
			});
			aDialog.setNegativeButton("취소",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
				}
			});
			ad = aDialog.create();
			ad.show();
			break;
		case R.id.btn_exe_yyyy:
			((Button) findViewById(R.id.btn_exe_yyyy)).startAnimation(MenuView.shake);
			// All three date buttons of a group open the same date dialog, and onDateSet fills all
			// three from one pick, choosing the group through viewId.
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.btn_exe_mm:
			((Button) findViewById(R.id.btn_exe_mm)).startAnimation(MenuView.shake);
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.btn_exe_dd:
			((Button) findViewById(R.id.btn_exe_dd)).startAnimation(MenuView.shake);
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.btn_exe_hhmmss:
			// Presets mHour and mMinute to the current time and writes them into the button at
			// once, so the button shows a time even if the picker is then cancelled.
			// onCreateDialog reads them only when the time picker is first built.
			final Calendar c = Calendar.getInstance();
			mHour = c.get(Calendar.HOUR_OF_DAY);
			mMinute = c.get(Calendar.MINUTE);

			updateDisplay();
			((Button) findViewById(R.id.btn_exe_hhmmss)).startAnimation(MenuView.shake);
			showDialog(TIME_DIALOG_ID);
			break;
		case R.id.btn_exam_gbn:
			// Four exam categories. Each item writes its own title into the button and calls
			// dismiss on the current qa, which is replaced each time a menu opens; the save step
			// later maps the button text to a type code.
			ActionItemVertical exam_gbn1 = new ActionItemVertical();
			exam_gbn1.setTitle("MB");
			exam_gbn1.setIcon(getResources().getDrawable(R.drawable.point_04));
			exam_gbn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_exam_gbn)).setText("MB");
					qa.dismiss();
				}
			});
			ActionItemVertical exam_gbn2 = new ActionItemVertical();
			exam_gbn2.setTitle("제약");
			exam_gbn2.setIcon(getResources().getDrawable(R.drawable.point_04));
			exam_gbn2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_exam_gbn)).setText("제약");
					qa.dismiss();
				}
			});
			ActionItemVertical exam_gbn3 = new ActionItemVertical();
			exam_gbn3.setTitle("SSEP");
			exam_gbn3.setIcon(getResources().getDrawable(R.drawable.point_04));
			exam_gbn3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_exam_gbn)).setText("SSEP");
					qa.dismiss();
				}
			});
			ActionItemVertical exam_gbn4 = new ActionItemVertical();
			exam_gbn4.setTitle("기타");
			exam_gbn4.setIcon(getResources().getDrawable(R.drawable.point_04));
			exam_gbn4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_exam_gbn)).setText("기타");
					qa.dismiss();
				}
			});
			((Button) findViewById(R.id.btn_exam_gbn)).startAnimation(MenuView.shake);
			qa = new QuickActionVertical(v);
			qa.addActionItem(exam_gbn1);
			qa.addActionItem(exam_gbn2);
			qa.addActionItem(exam_gbn3);
			qa.addActionItem(exam_gbn4);
			qa.show();
			break;
		case R.id.btn_exam_time:
			// Twelve choices from 10 to 120 minutes in steps of 10. The save step strips the
			// minute suffix and sends only the number.
			ActionItemVertical exam_time1 = new ActionItemVertical();
			exam_time1.setTitle("10 분");
			exam_time1.setIcon(getResources().getDrawable(R.drawable.point_04));
			exam_time1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_exam_time)).setText("10 분");
					qa.dismiss();
				}
			});
			ActionItemVertical exam_time2 = new ActionItemVertical();
			exam_time2.setTitle("20 분");
			exam_time2.setIcon(getResources().getDrawable(R.drawable.point_04));
			exam_time2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_exam_time)).setText("20 분");
					qa.dismiss();
				}
			});
			ActionItemVertical exam_time3 = new ActionItemVertical();
			exam_time3.setTitle("30 분");
			exam_time3.setIcon(getResources().getDrawable(R.drawable.point_04));
			exam_time3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_exam_time)).setText("30 분");
					qa.dismiss();
				}
			});
			ActionItemVertical exam_time4 = new ActionItemVertical();
			exam_time4.setTitle("40 분");
			exam_time4.setIcon(getResources().getDrawable(R.drawable.point_04));
			exam_time4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_exam_time)).setText("40 분");
					qa.dismiss();
				}
			});
			ActionItemVertical exam_time5 = new ActionItemVertical();
			exam_time5.setTitle("50 분");
			exam_time5.setIcon(getResources().getDrawable(R.drawable.point_04));
			exam_time5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_exam_time)).setText("50 분");
					qa.dismiss();
				}
			});
			ActionItemVertical exam_time6 = new ActionItemVertical();
			exam_time6.setTitle("60 분");
			exam_time6.setIcon(getResources().getDrawable(R.drawable.point_04));
			exam_time6.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_exam_time)).setText("60 분");
					qa.dismiss();
				}
			});
			ActionItemVertical exam_time7 = new ActionItemVertical();
			exam_time7.setTitle("70 분");
			exam_time7.setIcon(getResources().getDrawable(R.drawable.point_04));
			exam_time7.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_exam_time)).setText("70 분");
					qa.dismiss();
				}
			});
			ActionItemVertical exam_time8 = new ActionItemVertical();
			exam_time8.setTitle("80 분");
			exam_time8.setIcon(getResources().getDrawable(R.drawable.point_04));
			exam_time8.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_exam_time)).setText("80 분");
					qa.dismiss();
				}
			});
			ActionItemVertical exam_time9 = new ActionItemVertical();
			exam_time9.setTitle("90 분");
			exam_time9.setIcon(getResources().getDrawable(R.drawable.point_04));
			exam_time9.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_exam_time)).setText("90 분");
					qa.dismiss();
				}
			});
			ActionItemVertical exam_time10 = new ActionItemVertical();
			exam_time10.setTitle("100 분");
			exam_time10.setIcon(getResources().getDrawable(R.drawable.point_04));
			exam_time10.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_exam_time)).setText("100 분");
					qa.dismiss();
				}
			});
			ActionItemVertical exam_time11 = new ActionItemVertical();
			exam_time11.setTitle("110 분");
			exam_time11.setIcon(getResources().getDrawable(R.drawable.point_04));
			exam_time11.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_exam_time)).setText("110 분");
					qa.dismiss();
				}
			});
			ActionItemVertical exam_time12 = new ActionItemVertical();
			exam_time12.setTitle("120 분");
			exam_time12.setIcon(getResources().getDrawable(R.drawable.point_04));
			exam_time12.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_exam_time)).setText("120 분");
					qa.dismiss();
				}
			});
			((Button) findViewById(R.id.btn_exam_time)).startAnimation(MenuView.shake);
			qa = new QuickActionVertical(v);
			qa.addActionItem(exam_time1);
			qa.addActionItem(exam_time2);
			qa.addActionItem(exam_time3);
			qa.addActionItem(exam_time4);
			qa.addActionItem(exam_time5);
			qa.addActionItem(exam_time6);
			qa.addActionItem(exam_time7);
			qa.addActionItem(exam_time8);
			qa.addActionItem(exam_time9);
			qa.addActionItem(exam_time10);
			qa.addActionItem(exam_time11);
			qa.addActionItem(exam_time12);
			qa.show();
			break;
		case R.id.btn_video_gbn:
			// Five video categories: the three exam ones plus one more that has its own code; any
			// other text gets the fallback code at save time.
			ActionItemVertical video_gbn1 = new ActionItemVertical();
			video_gbn1.setTitle("MB");
			video_gbn1.setIcon(getResources().getDrawable(R.drawable.point_04));
			video_gbn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_video_gbn)).setText("MB");
					qa.dismiss();
				}
			});
			ActionItemVertical video_gbn2 = new ActionItemVertical();
			video_gbn2.setTitle("제약");
			video_gbn2.setIcon(getResources().getDrawable(R.drawable.point_04));
			video_gbn2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_video_gbn)).setText("제약");
					qa.dismiss();
				}
			});
			ActionItemVertical video_gbn3 = new ActionItemVertical();
			video_gbn3.setTitle("SSEP");
			video_gbn3.setIcon(getResources().getDrawable(R.drawable.point_04));
			video_gbn3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_video_gbn)).setText("SSEP");
					qa.dismiss();
				}
			});
			ActionItemVertical video_gbn4 = new ActionItemVertical();
			video_gbn4.setTitle("우수사례");
			video_gbn4.setIcon(getResources().getDrawable(R.drawable.point_04));
			video_gbn4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_video_gbn)).setText("우수사례");
					qa.dismiss();
				}
			});
			ActionItemVertical video_gbn5 = new ActionItemVertical();
			video_gbn5.setTitle("기타");
			video_gbn5.setIcon(getResources().getDrawable(R.drawable.point_04));
			video_gbn5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_video_gbn)).setText("기타");
					qa.dismiss();
				}
			});
			((Button) findViewById(R.id.btn_video_gbn)).startAnimation(MenuView.shake);
			qa = new QuickActionVertical(v);
			qa.addActionItem(video_gbn1);
			qa.addActionItem(video_gbn2);
			qa.addActionItem(video_gbn3);
			qa.addActionItem(video_gbn4);
			qa.addActionItem(video_gbn5);
			qa.show();
			break;
		// Same twelve minute choices as the exam time, written into the video time button.
		case R.id.btn_video_time:
			ActionItemVertical video_time1 = new ActionItemVertical();
			video_time1.setTitle("10 분");
			video_time1.setIcon(getResources().getDrawable(R.drawable.point_04));
			video_time1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_video_time)).setText("10 분");
					qa.dismiss();
				}
			});
			ActionItemVertical video_time2 = new ActionItemVertical();
			video_time2.setTitle("20 분");
			video_time2.setIcon(getResources().getDrawable(R.drawable.point_04));
			video_time2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_video_time)).setText("20 분");
					qa.dismiss();
				}
			});
			ActionItemVertical video_time3 = new ActionItemVertical();
			video_time3.setTitle("30 분");
			video_time3.setIcon(getResources().getDrawable(R.drawable.point_04));
			video_time3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_video_time)).setText("30 분");
					qa.dismiss();
				}
			});
			ActionItemVertical video_time4 = new ActionItemVertical();
			video_time4.setTitle("40 분");
			video_time4.setIcon(getResources().getDrawable(R.drawable.point_04));
			video_time4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_video_time)).setText("40 분");
					qa.dismiss();
				}
			});
			ActionItemVertical video_time5 = new ActionItemVertical();
			video_time5.setTitle("50 분");
			video_time5.setIcon(getResources().getDrawable(R.drawable.point_04));
			video_time5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_video_time)).setText("50 분");
					qa.dismiss();
				}
			});
			ActionItemVertical video_time6 = new ActionItemVertical();
			video_time6.setTitle("60 분");
			video_time6.setIcon(getResources().getDrawable(R.drawable.point_04));
			video_time6.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_video_time)).setText("60 분");
					qa.dismiss();
				}
			});
			ActionItemVertical video_time7 = new ActionItemVertical();
			video_time7.setTitle("70 분");
			video_time7.setIcon(getResources().getDrawable(R.drawable.point_04));
			video_time7.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_video_time)).setText("70 분");
					qa.dismiss();
				}
			});
			ActionItemVertical video_time8 = new ActionItemVertical();
			video_time8.setTitle("80 분");
			video_time8.setIcon(getResources().getDrawable(R.drawable.point_04));
			video_time8.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_video_time)).setText("80 분");
					qa.dismiss();
				}
			});
			ActionItemVertical video_time9 = new ActionItemVertical();
			video_time9.setTitle("90 분");
			video_time9.setIcon(getResources().getDrawable(R.drawable.point_04));
			video_time9.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_video_time)).setText("90 분");
					qa.dismiss();
				}
			});
			ActionItemVertical video_time10 = new ActionItemVertical();
			video_time10.setTitle("100 분");
			video_time10.setIcon(getResources().getDrawable(R.drawable.point_04));
			video_time10.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_video_time)).setText("100 분");
					qa.dismiss();
				}
			});
			ActionItemVertical video_time11 = new ActionItemVertical();
			video_time11.setTitle("110 분");
			video_time11.setIcon(getResources().getDrawable(R.drawable.point_04));
			video_time11.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_video_time)).setText("110 분");
					qa.dismiss();
				}
			});
			ActionItemVertical video_time12 = new ActionItemVertical();
			video_time12.setTitle("120 분");
			video_time12.setIcon(getResources().getDrawable(R.drawable.point_04));
			video_time12.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_video_time)).setText("120 분");
					qa.dismiss();
				}
			});
			((Button) findViewById(R.id.btn_video_time)).startAnimation(MenuView.shake);
			qa = new QuickActionVertical(v);
			qa.addActionItem(video_time1);
			qa.addActionItem(video_time2);
			qa.addActionItem(video_time3);
			qa.addActionItem(video_time4);
			qa.addActionItem(video_time5);
			qa.addActionItem(video_time6);
			qa.addActionItem(video_time7);
			qa.addActionItem(video_time8);
			qa.addActionItem(video_time9);
			qa.addActionItem(video_time10);
			qa.addActionItem(video_time11);
			qa.addActionItem(video_time12);
			qa.show();
			break;
		case R.id.btn_case_gbn:
			// Three case categories; at save time the first two have their own codes and anything
			// else, the third included, takes the last code.
			ActionItemVertical case_gbn1 = new ActionItemVertical();
			case_gbn1.setTitle("클레임");
			case_gbn1.setIcon(getResources().getDrawable(R.drawable.point_04));
			case_gbn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_case_gbn)).setText("클레임");
					qa.dismiss();
				}
			});
			ActionItemVertical case_gbn2 = new ActionItemVertical();
			case_gbn2.setTitle("신규");
			case_gbn2.setIcon(getResources().getDrawable(R.drawable.point_04));
			case_gbn2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_case_gbn)).setText("신규");
					qa.dismiss();
				}
			});
			ActionItemVertical case_gbn3 = new ActionItemVertical();
			case_gbn3.setTitle("사건사고");
			case_gbn3.setIcon(getResources().getDrawable(R.drawable.point_04));
			case_gbn3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_case_gbn)).setText("사건사고");
					qa.dismiss();
				}
			});
			((Button) findViewById(R.id.btn_case_gbn)).startAnimation(MenuView.shake);
			qa = new QuickActionVertical(v);
			qa.addActionItem(case_gbn1);
			qa.addActionItem(case_gbn2);
			qa.addActionItem(case_gbn3);
			qa.show();
			break;
		case R.id.btn_case_time:
			// Same twelve minute choices, written into the case time button.
			ActionItemVertical case_time1 = new ActionItemVertical();
			case_time1.setTitle("10 분");
			case_time1.setIcon(getResources().getDrawable(R.drawable.point_04));
			case_time1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_case_time)).setText("10 분");
					qa.dismiss();
				}
			});
			ActionItemVertical case_time2 = new ActionItemVertical();
			case_time2.setTitle("20 분");
			case_time2.setIcon(getResources().getDrawable(R.drawable.point_04));
			case_time2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_case_time)).setText("20 분");
					qa.dismiss();
				}
			});
			ActionItemVertical case_time3 = new ActionItemVertical();
			case_time3.setTitle("30 분");
			case_time3.setIcon(getResources().getDrawable(R.drawable.point_04));
			case_time3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_case_time)).setText("30 분");
					qa.dismiss();
				}
			});
			ActionItemVertical case_time4 = new ActionItemVertical();
			case_time4.setTitle("40 분");
			case_time4.setIcon(getResources().getDrawable(R.drawable.point_04));
			case_time4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_case_time)).setText("40 분");
					qa.dismiss();
				}
			});
			ActionItemVertical case_time5 = new ActionItemVertical();
			case_time5.setTitle("50 분");
			case_time5.setIcon(getResources().getDrawable(R.drawable.point_04));
			case_time5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_case_time)).setText("50 분");
					qa.dismiss();
				}
			});
			ActionItemVertical case_time6 = new ActionItemVertical();
			case_time6.setTitle("60 분");
			case_time6.setIcon(getResources().getDrawable(R.drawable.point_04));
			case_time6.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_case_time)).setText("60 분");
					qa.dismiss();
				}
			});
			ActionItemVertical case_time7 = new ActionItemVertical();
			case_time7.setTitle("70 분");
			case_time7.setIcon(getResources().getDrawable(R.drawable.point_04));
			case_time7.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_case_time)).setText("70 분");
					qa.dismiss();
				}
			});
			ActionItemVertical case_time8 = new ActionItemVertical();
			case_time8.setTitle("80 분");
			case_time8.setIcon(getResources().getDrawable(R.drawable.point_04));
			case_time8.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_case_time)).setText("80 분");
					qa.dismiss();
				}
			});
			ActionItemVertical case_time9 = new ActionItemVertical();
			case_time9.setTitle("90 분");
			case_time9.setIcon(getResources().getDrawable(R.drawable.point_04));
			case_time9.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_case_time)).setText("90 분");
					qa.dismiss();
				}
			});
			ActionItemVertical case_time10 = new ActionItemVertical();
			case_time10.setTitle("100 분");
			case_time10.setIcon(getResources().getDrawable(R.drawable.point_04));
			case_time10.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_case_time)).setText("100 분");
					qa.dismiss();
				}
			});
			ActionItemVertical case_time11 = new ActionItemVertical();
			case_time11.setTitle("110 분");
			case_time11.setIcon(getResources().getDrawable(R.drawable.point_04));
			case_time11.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_case_time)).setText("110 분");
					qa.dismiss();
				}
			});
			ActionItemVertical case_time12 = new ActionItemVertical();
			case_time12.setTitle("120 분");
			case_time12.setIcon(getResources().getDrawable(R.drawable.point_04));
			case_time12.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_case_time)).setText("120 분");
					qa.dismiss();
				}
			});
			((Button) findViewById(R.id.btn_case_time)).startAnimation(MenuView.shake);
			qa = new QuickActionVertical(v);
			qa.addActionItem(case_time1);
			qa.addActionItem(case_time2);
			qa.addActionItem(case_time3);
			qa.addActionItem(case_time4);
			qa.addActionItem(case_time5);
			qa.addActionItem(case_time6);
			qa.addActionItem(case_time7);
			qa.addActionItem(case_time8);
			qa.addActionItem(case_time9);
			qa.addActionItem(case_time10);
			qa.addActionItem(case_time11);
			qa.addActionItem(case_time12);
			qa.show();
			break;
		case R.id.btn_role_time:
			// Same twelve minute choices, written into the role-play time button.
			ActionItemVertical role_time1 = new ActionItemVertical();
			role_time1.setTitle("10 분");
			role_time1.setIcon(getResources().getDrawable(R.drawable.point_04));
			role_time1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_role_time)).setText("10 분");
					qa.dismiss();
				}
			});
			ActionItemVertical role_time2 = new ActionItemVertical();
			role_time2.setTitle("20 분");
			role_time2.setIcon(getResources().getDrawable(R.drawable.point_04));
			role_time2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_role_time)).setText("20 분");
					qa.dismiss();
				}
			});
			ActionItemVertical role_time3 = new ActionItemVertical();
			role_time3.setTitle("30 분");
			role_time3.setIcon(getResources().getDrawable(R.drawable.point_04));
			role_time3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_role_time)).setText("30 분");
					qa.dismiss();
				}
			});
			ActionItemVertical role_time4 = new ActionItemVertical();
			role_time4.setTitle("40 분");
			role_time4.setIcon(getResources().getDrawable(R.drawable.point_04));
			role_time4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_role_time)).setText("40 분");
					qa.dismiss();
				}
			});
			ActionItemVertical role_time5 = new ActionItemVertical();
			role_time5.setTitle("50 분");
			role_time5.setIcon(getResources().getDrawable(R.drawable.point_04));
			role_time5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_role_time)).setText("50 분");
					qa.dismiss();
				}
			});
			ActionItemVertical role_time6 = new ActionItemVertical();
			role_time6.setTitle("60 분");
			role_time6.setIcon(getResources().getDrawable(R.drawable.point_04));
			role_time6.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_role_time)).setText("60 분");
					qa.dismiss();
				}
			});
			ActionItemVertical role_time7 = new ActionItemVertical();
			role_time7.setTitle("70 분");
			role_time7.setIcon(getResources().getDrawable(R.drawable.point_04));
			role_time7.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_role_time)).setText("70 분");
					qa.dismiss();
				}
			});
			ActionItemVertical role_time8 = new ActionItemVertical();
			role_time8.setTitle("80 분");
			role_time8.setIcon(getResources().getDrawable(R.drawable.point_04));
			role_time8.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_role_time)).setText("80 분");
					qa.dismiss();
				}
			});
			ActionItemVertical role_time9 = new ActionItemVertical();
			role_time9.setTitle("90 분");
			role_time9.setIcon(getResources().getDrawable(R.drawable.point_04));
			role_time9.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_role_time)).setText("90 분");
					qa.dismiss();
				}
			});
			ActionItemVertical role_time10 = new ActionItemVertical();
			role_time10.setTitle("100 분");
			role_time10.setIcon(getResources().getDrawable(R.drawable.point_04));
			role_time10.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_role_time)).setText("100 분");
					qa.dismiss();
				}
			});
			ActionItemVertical role_time11 = new ActionItemVertical();
			role_time11.setTitle("110 분");
			role_time11.setIcon(getResources().getDrawable(R.drawable.point_04));
			role_time11.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_role_time)).setText("110 분");
					qa.dismiss();
				}
			});
			ActionItemVertical role_time12 = new ActionItemVertical();
			role_time12.setTitle("120 분");
			role_time12.setIcon(getResources().getDrawable(R.drawable.point_04));
			role_time12.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_role_time)).setText("120 분");
					qa.dismiss();
				}
			});
			((Button) findViewById(R.id.btn_role_time)).startAnimation(MenuView.shake);
			qa = new QuickActionVertical(v);
			qa.addActionItem(role_time1);
			qa.addActionItem(role_time2);
			qa.addActionItem(role_time3);
			qa.addActionItem(role_time4);
			qa.addActionItem(role_time5);
			qa.addActionItem(role_time6);
			qa.addActionItem(role_time7);
			qa.addActionItem(role_time8);
			qa.addActionItem(role_time9);
			qa.addActionItem(role_time10);
			qa.addActionItem(role_time11);
			qa.addActionItem(role_time12);
			qa.show();
			break;
		case R.id.btn_role_mr:
			// Two choices. At save time only the first text maps to the first code, and any other
			// text maps to the second.
			ActionItemVertical role_mr1 = new ActionItemVertical();
			role_mr1.setTitle("MR역할1");
			role_mr1.setIcon(getResources().getDrawable(R.drawable.point_04));
			role_mr1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_role_mr)).setText("MR역할1");
					qa.dismiss();
				}
			});
			ActionItemVertical role_mr2 = new ActionItemVertical();
			role_mr2.setTitle("MR역할2");
			role_mr2.setIcon(getResources().getDrawable(R.drawable.point_04));
			role_mr2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_role_mr)).setText("MR역할2");
					qa.dismiss();
				}
			});
			((Button) findViewById(R.id.btn_role_mr)).startAnimation(MenuView.shake);
			qa = new QuickActionVertical(v);
			qa.addActionItem(role_mr1);
			qa.addActionItem(role_mr2);
			qa.show();
			break;
		case R.id.btn_role_doctor:
			// Two choices, mapped at save time the same way as the MR role.
			ActionItemVertical role_doctor1 = new ActionItemVertical();
			role_doctor1.setTitle("의사역할1");
			role_doctor1.setIcon(getResources().getDrawable(R.drawable.point_04));
			role_doctor1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_role_doctor)).setText("의사역할1");
					qa.dismiss();
				}
			});
			ActionItemVertical role_doctor2 = new ActionItemVertical();
			role_doctor2.setTitle("의사역할2");
			role_doctor2.setIcon(getResources().getDrawable(R.drawable.point_04));
			role_doctor2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {						
					((Button) findViewById(R.id.btn_role_doctor)).setText("의사역할2");
					qa.dismiss();
				}
			});
			((Button) findViewById(R.id.btn_role_doctor)).startAnimation(MenuView.shake);
			qa = new QuickActionVertical(v);
			qa.addActionItem(role_doctor1);
			qa.addActionItem(role_doctor2);
			qa.show();
			break;
		case R.id.btn_next_bu_search:
			// Same search activity as the first department, told apart by the button id in GUBUN.
			intent = new Intent(MorningReportInsert.this,BuSearchPopup.class);
			intent.putExtra("GUBUN", R.id.btn_next_bu_search);
			startActivity(intent);
			break;
		// The next-meeting date buttons share the date dialog; viewId makes onDateSet write into
		// this group.
		case R.id.btn_next_exe_yyyy:
			((Button) findViewById(R.id.btn_next_exe_yyyy)).startAnimation(MenuView.shake);
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.btn_next_exe_mm:
			((Button) findViewById(R.id.btn_next_exe_mm)).startAnimation(MenuView.shake);
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.btn_next_exe_dd:
			((Button) findViewById(R.id.btn_next_exe_dd)).startAnimation(MenuView.shake);
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.btn_next_exe_hhmmss:
			// Same preset-and-pick flow as the first time button, written into the next-meeting
			// time button.
			final Calendar cc = Calendar.getInstance();
			mHour = cc.get(Calendar.HOUR_OF_DAY);
			mMinute = cc.get(Calendar.MINUTE);
			updateDisplay();
			((Button) findViewById(R.id.btn_next_exe_hhmmss)).startAnimation(MenuView.shake);
			showDialog(TIME_DIALOG_ID);
			break;
		case R.id.btn_file:
			// Opens the system chooser for any image content with request code 1, the only code
			// onActivityResult accepts. Only slot 3 is inspected here; the picked image goes into
			// the first empty view, which setImageView chooses later.
			try {
				if (filePath[3].equals("N")) { // 4개가 꽉찻을때는 사진첨부기능 이 안되도록하게하기위해서
					Toast.makeText(MorningReportInsert.this, "첨부 파일은 총 4개 까지만 선택 가능합니다.", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(Intent.createChooser(intent,"Select Picture"), 1);
				}
			} catch (Exception e) { // filePath 변수가 널값일때는 이라는 뜻은 첨부파일이 남은개수가
									// 4개이하여서 첨부파일이 가능하다는뜻으로 해석해서
									// Exception발생쪽으로 갔고 4개이하이므로 사진첨부가 가능하기 때문에
									// 사진첨부를 할수있도록 하였음.
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intent,"Select Picture"), 1);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Worker for one background step chosen by viewId. It leaves its results in outer fields, such
	 * as adapter, RESULT and the values given to SD's setters, and signals completion through
	 * mHandler, which makes every view change that depends on them.
	 */
	private class ThreadProcess extends Thread {
		JSONArray mJsonarr;
		JSONObject json;

		ThreadProcess() {}

		/**
		 * Field initializers run while the thread object is built, before getSSEP assigns the new
		 * thread to mThread, so mPrev holds the thread from the previous call.
		 */
		private final Thread mPrev = mThread;
		@Override
		public void run() {
			try {
				// Interrupting only sets the earlier thread's interrupt flag; a step that never
				// checks it runs to completion and still sends its message.
				if (mPrev != null && mPrev.isAlive()) {
					mPrev.interrupt();
				}
				switch (viewId) {
				case R.id.ssep_kind_search_listview:
					// Only builds the adapter; it is attached to the ListView by mHandler on the
					// UI thread.
					adapter = new IconTextListAdapter(MorningReportInsert.this,R.id.ssep_kind_search_listview);
					for (int i = 0; i < kind.length; i++) {
						adapter.addItem(new IconTextItem(kind[i]));
					}
					break;
				case R.id.btn_morning_report_insert:
					json = new JSONObject();
					try {
						// In edit mode the request names the report to update and the user
						// updating it; a new report sends only MODIFY_FLAG 0.
						if (MODIFY_FLAG) {
							json.put("MODIFY_FLAG", "1");
							json.put("SSEP_SEQ", _SFEI_SSEP.getSSEP_SEQ());
							json.put("UPDATEDBY", Login._SFEG_USERVO.getUSERID());
						}
						else
						{
							json.put("MODIFY_FLAG", "0");
						}
						
						json.put("SSEP_TYPE", "301001");
						if (FunctionClass.isNullOrBlank(Login._SFEG_USERVO.getSTEXT())) Login._SFEG_USERVO.setSTEXT("");
						// The title puts the department text in brackets, then year, month, day
						// and time text run together with no separators, then a fixed suffix; for
						// example year 2030, month 03, day 07 and time 09:05 become 2030030709:05
						// after the bracket.
						String SSEP_TITLE = "[" + ((Button) findViewById(R.id.btn_bu_search)).getText().toString() + "] " + ((Button) findViewById(R.id.btn_exe_yyyy)).getText().toString() + ((Button) findViewById(R.id.btn_exe_mm)).getText().toString() + ((Button) findViewById(R.id.btn_exe_dd)).getText().toString() + ((Button) findViewById(R.id.btn_exe_hhmmss)).getText().toString() + " 아침교실 Report";
						json.put("SSEP_TITLE", SSEP_TITLE);
						json.put("SSEP_CONTENTS1",((EditText) findViewById(R.id.edt_exam_detail)).getText().toString());
						json.put("SSEP_CONTENTS2",((EditText) findViewById(R.id.edt_video_detail)).getText().toString());
						json.put("SSEP_CONTENTS3",((EditText) findViewById(R.id.edt_case_detail)).getText().toString());
						json.put("SSEP_CONTENTS4",((EditText) findViewById(R.id.edt_role_detail)).getText().toString());
						json.put("MORNING_ORGEH", bu_code);
						json.put("NEXT_MORNING_ORGEH", next_bu_code);
						String MORNING_DATE = ((Button) findViewById(R.id.btn_exe_yyyy)).getText().toString()+ ((Button) findViewById(R.id.btn_exe_mm)).getText().toString()+ ((Button) findViewById(R.id.btn_exe_dd)).getText().toString();
						json.put("MORNING_DATE", MORNING_DATE);
						json.put("MORNING_TIME", ((Button) findViewById(R.id.btn_exe_hhmmss)).getText().toString());
						String NEXT_MORNING_DATE = ((Button) findViewById(R.id.btn_next_exe_yyyy)).getText().toString()+ ((Button) findViewById(R.id.btn_next_exe_mm)).getText().toString()+ ((Button) findViewById(R.id.btn_next_exe_dd)).getText().toString();
						json.put("NEXT_MORNING_DATE", NEXT_MORNING_DATE);
						json.put("NEXT_MORNING_TIME",((Button) findViewById(R.id.btn_next_exe_hhmmss)).getText().toString());
						String EXAM_GBN = ((Button) findViewById(R.id.btn_exam_gbn)).getText().toString();
						// Maps the chosen text to a code; text that matches none of the three
						// named choices, blank included, takes the fallback code.
						if (EXAM_GBN.equals("MB"))  {
							json.put("EXAM_TYPE", "303001");
						}else if (EXAM_GBN.equals("제약"))  {
							json.put("EXAM_TYPE", "303002");
						}else if (EXAM_GBN.equals("SSEP"))  {
							json.put("EXAM_TYPE", "303003");
						}else {
							json.put("EXAM_TYPE", "303009");
						}
						// The run time is sent as the number alone: "30 분" becomes "30 " once 분 is
						// removed, and "30" after trim.
						json.put("EXAM_RUN_TIME",((Button) findViewById(R.id.btn_exam_time)).getText().toString().replace("분", "").trim());
						String VIDEO_GBN = ((Button) findViewById(R.id.btn_video_gbn)).getText().toString();
						if (VIDEO_GBN.equals("MB"))  {
							json.put("VIDEO_TYPE", "304001");
						}else if (VIDEO_GBN.equals("제약"))  {
							json.put("VIDEO_TYPE", "304002");
						}else if (VIDEO_GBN.equals("SSEP"))  {
							json.put("VIDEO_TYPE", "304003");
						}else if (VIDEO_GBN.equals("우수사례"))  {
							json.put("VIDEO_TYPE", "304004");
						}else {
							json.put("VIDEO_TYPE", "304009");
						}
						json.put("VIDEO_RUN_TIME",((Button) findViewById(R.id.btn_video_time)).getText().toString().replace("분", "").trim());
						String CASE_GBN = ((Button) findViewById(R.id.btn_case_gbn)).getText().toString();
						if (CASE_GBN.equals("클레임"))  {
							json.put("CASE_TYPE", "305001");
						}else if (CASE_GBN.equals("신규"))  {
							json.put("CASE_TYPE", "305002");
						}else{
							json.put("CASE_TYPE", "305003");
						}
						json.put("CASE_RUN_TIME",((Button) findViewById(R.id.btn_case_time)).getText().toString().replace("분", "").trim());
						json.put("ROLE_RUN_TIME",((Button) findViewById(R.id.btn_role_time)).getText().toString().replace("분", "").trim());
						// Only the exact first-role text maps to the first code; any other text,
						// blank included, maps to the second.
						if (((Button) findViewById(R.id.btn_role_mr)).getText().toString().equals("MR역할1"))  {
							json.put("ROLE_MR", "306001");
						}else{
							json.put("ROLE_MR", "306002");
						}
						if (((Button) findViewById(R.id.btn_role_doctor)).getText().toString().equals("의사역할1"))  {
							json.put("ROLE_DOCTOR", "307001");
						}else{
							json.put("ROLE_DOCTOR", "307002");
						}
						// ExposeYN "1" sets SSEP_TOP_GBN and clears SSEP_DASHBOARD_GBN, and any
						// other value does the reverse, so exactly one of the two flags is "1".
						if(ExposeYN.equals("1"))
						{
							json.put("SSEP_TOP_GBN", "1");
							json.put("SSEP_DASHBOARD_GBN", "0");
						}else{
							json.put("SSEP_DASHBOARD_GBN", "1");
							json.put("SSEP_TOP_GBN", "0");
						}
						json.put("CREATEDBY", Login._SFEG_USERVO.getUSERID());
						// CREATED comes from SD's TODAY value, which the date step set after
						// onCreate.
						json.put("CREATED", SD.getTODAY());
						Log.i("json", json.toString());
						RESULT = JsonClient.sendHttpPost(WebServiceUrl.setSSEP, json);
						Log.e("RESULT", RESULT);
					} catch (Exception e) {
						Log.e("MorningReportInsert err", e.toString());
						// Rethrown so the outer catch sends message 1 and the user sees the retry
						// alert.
						throw e;
					}
					break;
				default:
					// Date step: copies the server's date strings into SD's setters. A missing key
					// makes getString throw, and the outer catch reports failure.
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
				// Reached only when the chosen branch finished without an exception.
				mHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				Log.e("MorningReportInsert Exception", e.toString());
				mHandler.sendEmptyMessage(1);
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		final Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDataSetListener, cyear, cmonth,cday);
		case TIME_DIALOG_ID:
			return new TimePickerDialog(this, mTimeSetListener, mHour, mMinute,false);
		}
		return null;
	}

	/**
	 * Zero-pads month and day before writing them; monthOfYear counts from 0, hence the +1, so
	 * monthOfYear 2 and day 7 become "03" and "07".
	 */
	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			String tmp;
				if ((monthOfYear + 1) < 10) 
				{
					tmp = "0" + String.valueOf( monthOfYear + 1);
				}else
				{
					tmp = String.valueOf(monthOfYear + 1);
				}
				
			String tmp2;
				if (dayOfMonth < 10) 
				{
					tmp2 = "0" + String.valueOf(dayOfMonth);
				}else
				{
					tmp2 = String.valueOf(dayOfMonth);
				}
			String day = year + "." + tmp + "." + tmp2;
			// All three buttons of the group named by viewId receive the full date, whichever of
			// them was tapped; any other viewId writes nothing.
			switch (viewId) {
			case R.id.btn_exe_yyyy:
				((TextView) findViewById(R.id.btn_exe_yyyy)).setText(String.valueOf(year));
				((TextView) findViewById(R.id.btn_exe_mm)).setText(tmp);
				((TextView) findViewById(R.id.btn_exe_dd)).setText(tmp2);
				break;
			case R.id.btn_exe_mm:
				((TextView) findViewById(R.id.btn_exe_yyyy)).setText(String.valueOf(year));
				((TextView) findViewById(R.id.btn_exe_mm)).setText(tmp);
				((TextView) findViewById(R.id.btn_exe_dd)).setText(tmp2);
				break;
			case R.id.btn_exe_dd:
				((TextView) findViewById(R.id.btn_exe_yyyy)).setText(String.valueOf(year));
				((TextView) findViewById(R.id.btn_exe_mm)).setText(tmp);
				((TextView) findViewById(R.id.btn_exe_dd)).setText(tmp2);
				break;
			case R.id.btn_next_exe_yyyy:
				((TextView) findViewById(R.id.btn_next_exe_yyyy)).setText(String.valueOf(year));
				((TextView) findViewById(R.id.btn_next_exe_mm)).setText(tmp);
				((TextView) findViewById(R.id.btn_next_exe_dd)).setText(tmp2);
				break;
			case R.id.btn_next_exe_mm:
				((TextView) findViewById(R.id.btn_next_exe_yyyy)).setText(String.valueOf(year));
				((TextView) findViewById(R.id.btn_next_exe_mm)).setText(tmp);
				((TextView) findViewById(R.id.btn_next_exe_dd)).setText(tmp2);
				break;
			case R.id.btn_next_exe_dd:
				((TextView) findViewById(R.id.btn_next_exe_yyyy)).setText(String.valueOf(year));
				((TextView) findViewById(R.id.btn_next_exe_mm)).setText(tmp);
				((TextView) findViewById(R.id.btn_next_exe_dd)).setText(tmp2);
				break;
			}
		}
	};

	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateDisplay();
		}
	};

	/**
	 * Two-digit form for 0 to 99: 5 becomes "05", 12 stays "12".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	/**
	 * Writes mHour and mMinute as HH:MM, for example 9 and 5 as "09:05", into the time button
	 * named by viewId; any other viewId writes nothing.
	 */
	private void updateDisplay() {
		switch (viewId) {
		case R.id.btn_exe_hhmmss:
			((Button) findViewById(R.id.btn_exe_hhmmss)).setText(new StringBuilder().append(pad(mHour)).append(":").append(pad(mMinute)));
			break;
		case R.id.btn_next_exe_hhmmss:
			((Button) findViewById(R.id.btn_next_exe_hhmmss)).setText(new StringBuilder().append(pad(mHour)).append(":").append(pad(mMinute)));
			break;
		}
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode,final Intent data) {
		if (resultCode == RESULT_OK && requestCode == 1) {
			if (data != null) {
				try {
					Uri currImageURI = data.getData();
					String filePathTemp = getRealPathFromURI(currImageURI);
					Bitmap photo = getPreview(filePathTemp);
					if(photo != null)
					{
						setImageView(photo, filePathTemp);
					}
				} catch (Exception e) {
					Toast.makeText(MorningReportInsert.this, "첨부파일이 인터넷에 있는 파일 입니다. SDCARD에 있는지 확인하세요.", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	// 갤러리에서 이미지를 가져오려면 절대경로가 필요해서 경로를 구해주는 메소드
	public String getRealPathFromURI(Uri contentUri) {
		// Queries the content provider for the DATA column of the row the URI names and returns
		// its value; managedQuery leaves the cursor's lifecycle to the activity. A null cursor or
		// missing column throws to the caller.
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}
	
    /**
     * Uploads the file at filePath[index] as a multipart POST and, on HTTP 200, starts itself
     * again for the next local path. Each call runs its own AsyncTask and the next begins only
     * from onPostExecute, so files go up one after another.
     */
    public void setFileUpload() {
    	AsyncTask<Void, Integer, Void> mTask = new AsyncTask<Void, Integer, Void>() {
    		private ProgressDialog dialog;
    		@Override
    		protected void onPreExecute() {
    			dialog = new ProgressDialog(MorningReportInsert.this);
	            dialog.setMessage("Uploading...");
	            dialog.setIndeterminate(false);
	            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	            dialog.setProgress(0);
	            dialog.show();
    		}
			@Override
			protected Void doInBackground(Void... params) {
		        FileResult = 0;
		        try{
		            // The file is read fully into memory only so its length can drive the progress
		            // loop below; the request body is streamed by FileBody, not taken from these
		            // bytes.
		            File file  = new File(filePath[index]);
		            FileBody bin = new FileBody(file);
		            FileInputStream fileInputStream = new FileInputStream(file);
		            byte[] bytes = new byte[(int) file.length()];
		            fileInputStream.read(bytes);
		            fileInputStream.close();
		            
		            HttpClient httpClient = new DefaultHttpClient();
		            HttpPost postRequest; 
		            // Edit mode posts to the update endpoint and adds SSEP_SEQ; a new report posts
		            // without it.
		            if(MODIFY_FLAG)
		            {
		            	postRequest = new HttpPost(WebServiceUrl.setFileUploadUpdate);
		            }else
		            {
		            	postRequest = new HttpPost(WebServiceUrl.setFileUpload);
		            }
		            
		            MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		            reqEntity.addPart("file",bin);
		            reqEntity.addPart("SSEP_TYPE", new StringBody("301001"));
		            reqEntity.addPart("CREATEDBY", new StringBody(Login._SFEG_USERVO.getUSERID()));
		            if(MODIFY_FLAG){
		            	reqEntity.addPart("SSEP_SEQ",new StringBody(Integer.toString(_SFEI_SSEP.getSSEP_SEQ())));
		            	Log.e("_SFEI_SSEP.getSSEP_SEQ()", Integer.toString(_SFEI_SSEP.getSSEP_SEQ()));
		            }
		            reqEntity.addPart("SSEP_FILE_SIZE", new StringBody(Long.toString(file.length())));
	            	reqEntity.addPart("SSEP_IMG_SEQ", new StringBody(Integer.toString(SSEP_IMG_SEQ)));
	            	// The name is URL-encoded before it goes into the form part, so a space in it
	            	// arrives as +.
	            	reqEntity.addPart("FILE_NAME", new StringBody(URLEncoder.encode(file.getName(), "UTF-8")));
	                postRequest.setEntity(reqEntity);
	                int bufferLength = 1024;
	                // Progress is published in 1024-byte steps before the request is sent, so the
	                // bar reaches 100 at once and does not follow the network transfer. For a
	                // 3000-byte file it reports 0, 34, 68 and then 100.
	                for (int i = 0; i < bytes.length; i += bufferLength) {
	                	int progress = (int) (((float)i / bytes.length) * 100);
	                	publishProgress(progress);
	                }
	                publishProgress(100);
    				try {
    				HttpResponse response = httpClient.execute(postRequest);
	    			// FileResult is written only when a response arrives. After an IOException it
	    			// stays at the 0 set when this upload began.
	    			FileResult = response.getStatusLine().getStatusCode();
	    	        BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
	    	        StringBuilder s = new StringBuilder();
	    	        while (true) {
	    	            String sResponse = reader.readLine();
	    	            if (sResponse == null)
	    	                break;
	    	            s = s.append(sResponse);
	    	        }
	    	        reader.close();
	    	        System.out.println("Response: " + s);
    				} finally {
    					// Shutting down the connection manager closes this client's connections
    					// whether or not reading the response succeeded.
    					httpClient.getConnectionManager().shutdown();
    				}
	    	    } catch (MalformedURLException e) {
	    	        e.printStackTrace();
	    	    } catch (IOException e) {
	    	        e.printStackTrace();
	    	    } 
	    	    return null;
			}
			
			@Override
        	protected void onProgressUpdate(Integer... progress) {
        		dialog.setProgress(progress[0]);
        	}
			@Override
    		protected void onPostExecute(Void result) {
				try {
					dialog.dismiss();
					// Only a 200 clears the uploaded slot to "" and continues. Any other status
					// leaves the slot's path in place, shows the failure alert, and sends no later
					// file.
					if(FileResult==200){
						filePath[index] = "";
						
							// Scans from the slot just cleared, which now reads "", so the search
							// moves on to later slots. For slots [path, N, path, null], after slot
							// 0 is sent it stops at 2, and after slot 2 is sent it runs to the end
							// with isFileExist false.
							for (int i = index; i < filePath.length; i++) {
								try {
									Log.e("filePath[i]", filePath[i]);
									if(FunctionClass.isNullOrBlank(filePath[i])) {
										isFileExist = false;
									} else {
										if(!filePath[i].equals("N")) {
											isFileExist = true;
											
											index = i;
											break;
										}
									} 
								} catch (Exception e) {
									// 더이상 첨부파일이 없으면 예외처리
									isFileExist = false;
								}
							}
						// When no local path remains, this last upload shows the same success
						// alert and, for a new report, makes the same reset as the save branch of
						// mHandler.
						if(isFileExist){
							SSEP_IMG_SEQ++;
							setFileUpload();
						}
						else {
							Log.e("MODIFY_FLAG", Boolean.toString(MODIFY_FLAG));
							if(MODIFY_FLAG){
								new AlertDialog.Builder(MorningReportInsert.this).setMessage("아침교실 Report 수정에 성공했습니다.").setPositiveButton("확인",null).show();
							} else {
								new AlertDialog.Builder(MorningReportInsert.this).setMessage("아침교실 Report 등록에 성공했습니다.").setPositiveButton("확인",null).show();
								((Button) findViewById(R.id.btn_bu_search)).setText("");
								((Button) findViewById(R.id.btn_exe_yyyy)).setText("");
								((Button) findViewById(R.id.btn_exe_mm)).setText("");
								((Button) findViewById(R.id.btn_exe_dd)).setText("");
								((Button) findViewById(R.id.btn_exe_hhmmss)).setText("");
								((Button) findViewById(R.id.btn_exam_gbn)).setText("");
								((Button) findViewById(R.id.btn_exam_time)).setText("");
								((EditText) findViewById(R.id.edt_exam_detail)).setText("");
								((Button) findViewById(R.id.btn_video_gbn)).setText("");
								((Button) findViewById(R.id.btn_video_time)).setText("");
								((EditText) findViewById(R.id.edt_video_detail)).setText("");
								((Button) findViewById(R.id.btn_case_gbn)).setText("");
								((Button) findViewById(R.id.btn_case_time)).setText("");
								((EditText) findViewById(R.id.edt_case_detail)).setText("");
								((Button) findViewById(R.id.btn_role_time)).setText("");
								((Button) findViewById(R.id.btn_role_mr)).setText("");
								((Button) findViewById(R.id.btn_role_doctor)).setText("");
								((EditText) findViewById(R.id.edt_role_detail)).setText("");
								((Button) findViewById(R.id.btn_next_bu_search)).setText("");
								((Button) findViewById(R.id.btn_next_exe_yyyy)).setText("");
								((Button) findViewById(R.id.btn_next_exe_mm)).setText("");
								((Button) findViewById(R.id.btn_next_exe_dd)).setText("");
								((Button) findViewById(R.id.btn_next_exe_hhmmss)).setText("");
								((ImageView) findViewById(R.id.img_file1)).setImageDrawable(null);
								((ImageView) findViewById(R.id.img_file2)).setImageDrawable(null);
								((ImageView) findViewById(R.id.img_file3)).setImageDrawable(null);
								((ImageView) findViewById(R.id.img_file4)).setImageDrawable(null);
								_SFEI_SSEPFILE_AL.clear();
							}
						}
					}else{
						new AlertDialog.Builder(MorningReportInsert.this).setMessage("아침교실 Report 파일  등록에 실패했습니다.\n잠시 후 다시 시도하세요.").setPositiveButton("확인",null).show();
					}
					} catch (Exception e) {
						Log.e("Exception", e.toString());
					}
				}
		};
		mTask.execute();
    }
    
    /**
     * Decodes a small thumbnail of a local image in two passes: the first reads only the size, the
     * second decodes with inSampleSize set to the longest side divided by THUMBNAIL_SIZE. A 4000
     * by 3000 image gives 62, which the decoder rounds down to 32, for about 125 by 94 pixels;
     * images under 64 pixels give 0 and decode at full size.
     */
    public Bitmap getPreview(String path) {
        File image = new File(path);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getPath(), bounds);
        // A bound of -1 means the first pass could not decode the file, so no thumbnail is
        // returned.
        if ((bounds.outWidth == -1) || (bounds.outHeight == -1))
            return null;

        int originalSize = (bounds.outHeight > bounds.outWidth) ? bounds.outHeight
                : bounds.outWidth;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = originalSize / THUMBNAIL_SIZE;
        return BitmapFactory.decodeFile(image.getPath(), opts);
    }

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId != -1) {
			RadioButton rb = (RadioButton) findViewById(checkedId);
		    if(rb != null){
		    	if (rb.getText().toString().equals("상단고정"))
		    	{
		    		ExposeYN = "0";
		    	}else
		    	{
		    		ExposeYN = "1";
		    	}
		    }
		}
	}
	
	/**
	 * Fetches one server attachment by its position in _SFEI_SSEPFILE_AL and, if the download
	 * succeeds, hands its URL to whatever app handles ACTION_VIEW. The download runs in
	 * doInBackground; the dialog and the intent run on the UI thread.
	 */
	public void getViewImge(final int pos) {
    	AsyncTask<Integer, Boolean, URL> mTask = new AsyncTask<Integer, Boolean, URL>() {
    		private ProgressDialog dialog;
    		@Override
    		protected void onPreExecute() {
    			dialog = new ProgressDialog(MorningReportInsert.this);
	            dialog.setMessage("Loading...");
	            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER );
	            dialog.show();
    		}
			@Override
			protected URL doInBackground(Integer... params) {
				Log.e("fileName", _SFEI_SSEPFILE_AL.get(params[0]).getSSEP_FILE_NAME());
				URL url=null;
				try
	            {
					// The file is downloaded and decoded once before the viewer opens, and the
					// decoded result is discarded. A failed download clears url, so the failure
					// alert shows.
					url = new URL(WebServiceUrl.WebFilePath + "ssep/" + URLEncoder.encode(_SFEI_SSEPFILE_AL.get(params[0]).getSSEP_FILE_NAME(), "UTF-8").replace("+", "%20"));
					HttpURLConnection conn= (HttpURLConnection)url.openConnection();
					try {
						int nSize= conn.getContentLength();
						// getContentLength gives -1 when the length is unknown, and
						// BufferedInputStream rejects a size below 1, so such a response uses the
						// default buffer.
						BufferedInputStream bis= nSize > 0 ? new BufferedInputStream(conn.getInputStream(), nSize) : new BufferedInputStream(conn.getInputStream());
						BitmapFactory.decodeStream(bis);
						bis.close();
					} finally {
						conn.disconnect();
					}
	    	    } catch (IOException e1) {
	    	        e1.printStackTrace();
	    	        url = null;
	    	    }
	    	    return url;
			}

    		@Override
    		protected void onPostExecute(URL url) {
				try {
					this.dialog.dismiss();
					if(url != null){
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url.toString()));
						startActivity(intent);
					}else{
						new AlertDialog.Builder(MorningReportInsert.this).setMessage("첨부파일을  가져오는데 실패했습니다.\n잠시 후 다시 시도하세요.").setPositiveButton("확인",null).show();
					}
				}catch(Exception e){}
		    }
		};
		mTask.execute(pos);
    }
	
	/**
	 * Downloads every server attachment and draws the first four into img_file1 to img_file4 by
	 * list position, the same order onCreate used for filePath and slotFile. Downloads run one
	 * after another in doInBackground, and views change only in onPostExecute.
	 */
	public void getPreview() {
    	AsyncTask<Void, Boolean, Bitmap[]> mTask = new AsyncTask<Void, Boolean, Bitmap[]>() {
    		private ProgressDialog dialog;
    		@Override
    		protected void onPreExecute() {
    			dialog = new ProgressDialog(MorningReportInsert.this);
	            dialog.setMessage("Loading...");
	            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER );
	            dialog.show();
    		}
			@Override
			protected Bitmap[] doInBackground(Void... params) {
				// The array is sized before the loop, so it is returned even when a download
				// throws; the loop then stops, later entries stay null, and onPostExecute sets
				// null bitmaps on their views, which clears them.
				Bitmap[] bit = new Bitmap[_SFEI_SSEPFILE_AL.size()];   
				try
	            {
					for(int i=0; i<_SFEI_SSEPFILE_AL.size(); i++)		// _SFEI_SSEP에서 받는 첨부파일의 개수 만큼 for문을 돌려서 이미지를 넣어줌
					{
						URL imageURL = new URL(WebServiceUrl.WebFilePath + "ssep/" + URLEncoder.encode(_SFEI_SSEPFILE_AL.get(i).getSSEP_FILE_NAME(), "UTF-8").replace("+", "%20"));
						HttpURLConnection conn= (HttpURLConnection)imageURL.openConnection();
						try {
							int nSize= conn.getContentLength(); 
							BufferedInputStream bis= new BufferedInputStream(conn.getInputStream(), nSize);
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
				try {
					this.dialog.dismiss();
					if(bitmap != null){
							for(int i=0; i<bitmap.length; i++)
							{
								// Entries past the fourth are ignored, as there are only four
								// views.
								switch(i)
								{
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
								default:
									break;
								}
							}
					}else{
						new AlertDialog.Builder(MorningReportInsert.this).setMessage("첨부파일을  가져오는데 실패했습니다.\n잠시 후 다시 시도하세요.").setPositiveButton("확인",null).show();
					}
				}catch(Exception e){}
		    }
		};
		mTask.execute();
    }
	
	/**
	 * Places a picked image in the first of the four views that has no drawable and stores its
	 * path in the matching filePath slot, which marks it for upload. When all four views hold
	 * images nothing changes. The parameter named filePath hides the static array, so the array is
	 * reached through the class name.
	 */
	public void setImageView(Bitmap bit, String filePath)
	{
		if(((ImageView) findViewById(R.id.img_file1)).getDrawable()==null){
			((ImageView) findViewById(R.id.img_file1)).setImageBitmap(bit);
			MorningReportInsert.filePath[0] = filePath;
			
		}else if (((ImageView) findViewById(R.id.img_file2)).getDrawable()==null){
			((ImageView) findViewById(R.id.img_file2)).setImageBitmap(bit);
			MorningReportInsert.filePath[1] = filePath;
			
		}else if (((ImageView) findViewById(R.id.img_file3)).getDrawable()==null){
			((ImageView) findViewById(R.id.img_file3)).setImageBitmap(bit);
			MorningReportInsert.filePath[2] = filePath;
			
		}else if (((ImageView) findViewById(R.id.img_file4)).getDrawable()==null){
			((ImageView) findViewById(R.id.img_file4)).setImageBitmap(bit);
			MorningReportInsert.filePath[3] = filePath;
		}
	}
	
	/**
	 * Deletes the server attachment recorded for slot pos and, on success, drops it from
	 * _SFEI_SSEPFILE_AL. A slot without a server attachment needs no request.
	 */
	public void delPostFile() {
		// pos and the slot's entry are copied into finals now, so the callbacks act on this slot
		// even if another delete changes pos before they run.
		final int slot = pos;
		final SFEI_SSEPFILE file = slotFile[slot];
		if (file == null) return;
    	AsyncTask<Void, Void, Void> mTask = new AsyncTask<Void, Void, Void>() {
    		private ProgressDialog dialog;
    		@Override
    		protected void onPreExecute() {
    			dialog = new ProgressDialog(MorningReportInsert.this);
	            dialog.setMessage("Deleting...");
	            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER );
	            dialog.show();
    		}
			@Override
			protected Void doInBackground(Void... params) {
				try {
					// The delete URL appends the file's type, report sequence and file sequence to
					// the endpoint, separated by /. A failed request is only logged here;
					// onPostExecute decides from RESULT.
					RESULT = JsonClient.httpConnect(WebServiceUrl.deleteFile + file.getSSEP_TYPE() + "/" + file.getSSEP_SEQ() + "/" + file.getSSEP_FILE_SEQ()); 
				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}
				return null;
			}

    		@Override
    		protected void onPostExecute(Void result) {
				try {
					this.dialog.dismiss();
					Log.e("WHAT", RESULT);
					// RESULT must parse as the integer 1 for success. Another number shows the
					// failure alert, and text that does not parse throws into the catch, which
					// shows the same alert. On success the entry leaves the list and slotFile, so
					// a later tap on this slot sends no second delete.
					if(Integer.parseInt(RESULT)==1){
						new AlertDialog.Builder(MorningReportInsert.this).setMessage("해당 첨부 파일을 삭제 했습니다.").setPositiveButton("확인",null).show();
						filePath[slot] = "";
						_SFEI_SSEPFILE_AL.remove(file);		// 삭제시에 _SFEI_SSEPFILE_AL 리스트에서 하나를 삭제하지 않으면 getView할때 null이 나옴.
						slotFile[slot] = null;
					}else{
						new AlertDialog.Builder(MorningReportInsert.this).setMessage("첨부파일 삭제에 실패했습니다.\n잠시 후 다시 시도하세요.").setPositiveButton("확인",null).show();
					}
				}catch(Exception e){
					new AlertDialog.Builder(MorningReportInsert.this).setMessage("첨부파일 삭제에 실패했습니다.\n잠시 후 다시 시도하세요.").setPositiveButton("확인",null).show();
				}
		    }
		};
		mTask.execute();
    }
}
