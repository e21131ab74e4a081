/*
 * Runs the screen that creates or edits one presentation record: a category picked from three
 * fixed labels, a product, a detail text, up to four image slots and a list of document files.
 * onCreate takes an optional record and file list from the intent extras, and reading them
 * switches the screen into edit mode. getSSEP starts network work on a ThreadProcess, which
 * branches on the static viewId. Its outcome comes back to mHandler, which branches on the same
 * viewId on the UI thread; at startup this chains the kind list, then the server date, then the
 * form fill for an edit. A confirmed save posts the record as JSON and, when the reply's RESULT is
 * 1, uploads the images one after another through setFileUpload() and then the new documents side
 * by side through setFileUpload(String, int), with FileUploadEndFlag counting those still running.
 * Much of the state is static, so it is shared across instances and outlives the screen.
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
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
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
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;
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
 * Listens for clicks itself: onCreate registers this activity on every button, image slot and
 * header link, and onClick branches on the view id.
 */
public class PresentationInsert extends Activity implements View.OnClickListener
{
	/**
	 * The activity itself, kept so inner listeners, dialogs and helpers can be handed a Context.
	 */
	private Context ctx;
	
	/**
	 * Latest worker started by getSSEP. A new ThreadProcess reads it while being built so it can
	 * interrupt the one before it, and the progress dialog's cancel button sets it to null.
	 */
	private ThreadProcess mThread;
	
	/**
	 * Reference to the product button, set in onCreate. Being public and static, it is reachable
	 * without an instance and points at the button of the latest screen created.
	 */
	public static Button PROD_NAME;
	
	/**
	 * Groups digits in threes with commas and prints no fraction, e.g. 1234567 formats as
	 * "1,234,567".
	 */
	public static DecimalFormat dec = new DecimalFormat("###,###,###,###");
	
	public static Button btn_bu_search;
	public static EditText CSTMR_NAME;
	public static EditText CLIENT_NAME;
	public static String CSTMR_CODE;
	public static String bu_code;
	public static String CLIENT_CODE;
	/**
	 * Product code sent as PRDHA on save. Within this class it is set only when an edit loads.
	 * Being static, it otherwise keeps whatever value it was last given.
	 */
	public static String PROD_CODE;
	
	/**
	 * Labels of the five record kinds in list order. The position clicked in the kind list picks
	 * the list screen to open, so this order must match the switch in mHandler.
	 */
	public static String[] kind = {"아침교실 Report", "우수사례", "롤플레이", "프레젠테이션", "교육자료"};
	/**
	 * Position last clicked in the kind list; it is only stored and logged here.
	 */
	public static int kind_switch = 0;
	
	/**
	 * Request code for the document picker. onActivityResult tells it apart from the image
	 * chooser, which is started with request code 1.
	 */
	public static int REQUEST_SAVE = 0;
	public static int REQUEST_LOAD = 1;

	public static String CRLF = "\r\n";
	public static String twoHyphens = "--";
	public static String boundary = "*****b*o*u*n*d*a*r*y*****";

	/**
	 * Progress dialog shown by getSSEP while a ThreadProcess runs. mHandler dismisses it on either
	 * message, so it must be shown before the worker can finish.
	 */
	private ProgressDialog mProgress;
	/**
	 * Builder reused by the confirmation prompts; each prompt replaces it, and ad holds the dialog
	 * built from it.
	 */
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;
	/**
	 * Popup of the category choices. Its item listeners call dismiss on it after setting the
	 * label.
	 */
	private QuickActionVertical qa;
	/**
	 * Intent used by the kind list to open a list screen.
	 */
	private Intent intent;

	/**
	 * Adapter of the kind list. The worker thread fills it and mHandler attaches it to the list.
	 */
	private IconTextListAdapter adapter;
	
	/**
	 * Text reply of the last save or delete request. The save worker and delPostFile both write
	 * it; mHandler and delPostFile's onPostExecute read it.
	 */
	private String RESULT;
	/**
	 * Server dates filled by the default branch of ThreadProcess. The save sends its TODAY value
	 * as CREATED.
	 */
	public static ServerDate SD = new ServerDate();
	
	/**
	 * Four slots that match img_file1..4 by index. A cleared slot holds "". onCreate empties
	 * them, so a new screen uploads only what it shows.
	 */
	public static String[] filePath = new String[4];
	/**
	 * Target edge length in pixels of a preview; getPreview divides the larger side of the image
	 * by it to get the sample size.
	 */
	public static final int THUMBNAIL_SIZE = 64;
	
	/**
	 * Type, seq and file seq of the image attachments in slot order, used to build delete
	 * requests. A slot whose file was deleted holds null.
	 */
	public static ArrayList<SFEI_SSEPFILE> _SFEI_SSEPFILE_AL2 = new ArrayList<SFEI_SSEPFILE>();
	/**
	 * Id that picks the branch in ThreadProcess and mHandler. getSSEP and onClick both write it,
	 * and the handler reads it when the message arrives, not when the work started.
	 */
	public static int viewId;
	/**
	 * Slot of filePath that the image upload chain is sending now.
	 */
	public static int index = 0;
	/**
	 * Result of the latest scan of filePath for a slot still waiting to upload.
	 */
	public static boolean isFileExist = false;
	
	/**
	 * Record being edited, taken from the intent extras. Its SSEP_SEQ goes with edits and uploads,
	 * and mHandler fills the form from it.
	 */
	public static SFEI_SSEP _SFEI_SSEP = new SFEI_SSEP();
	/**
	 * Files of the record from the extras. Entries with a nonzero SSEP_IMG_SEQ are images shown in
	 * the slots; entries with zero are documents listed by name.
	 */
	public static ArrayList<SFEI_SSEPFILE> _SFEI_SSEPFILE_AL = new ArrayList<SFEI_SSEPFILE>();
	
	/**
	 * The number of document uploads still running.
	 */
	public static int FileUploadEndFlag = 0;
	/**
	 * Sequence number sent with each image upload: set to 1 for the first image of a save and
	 * raised by one for each later image. Document uploads send 0 instead of this field.
	 */
	public static int SSEP_IMG_SEQ = 0;
	/**
	 * Which picker was opened last: 0 for the image chooser, 1 for the document picker. It is only
	 * logged.
	 */
	public static int fileGBN = 0;
	/**
	 * HTTP status that decides the upload messages. The image chain sets it from each response;
	 * the document uploads start it at 200 and overwrite it with any other status.
	 */
	private int FileResult = 0;
	
	/**
	 * True when the intent carried a record to edit. It picks the save and upload URLs, the extra
	 * fields sent and the messages shown.
	 */
	private boolean MODIFY_FLAG = false;
	/**
	 * Image slot, 0 to 3, whose stored file delPostFile removes. It is set just before each call.
	 */
	public static int pos;
	
	/**
	 * Documents list. Data 0 is the flag tested by the click listeners and upload loops. Data 1 is
	 * the server file name for "1" items and the local path for "0" items; in edit mode
	 * setFileUpload(String, int) rewrites it to the plain file name after a successful upload.
	 */
	private IconTextListAdapter fileAdapter = new IconTextListAdapter(this, R.id.file_listview);	
	/**
	 * Name or path of the document last clicked. The open buttons and FileDownLoader read it
	 * later, after the click handler has returned.
	 */
	public static String strFILENAME;
	/**
	 * Outcome of the last download: written on the worker thread and read in onPostExecute.
	 */
	private boolean FILE_RESULT = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.presentation_insert_view);
		((LinearLayout) findViewById(R.id.presentation_insert_view_root)).startAnimation(AnimationUtils.loadAnimation(this, R.anim.grow_from_topleft_to_bottomright));
		mProgress = new ProgressDialog(this);
		filePath = new String[4];
		
		// The action bar, when the theme supplies one, is hidden.
		final ActionBar actionBar = getActionBar();
		if (actionBar != null)
		{
			actionBar.hide();
		}
		Bundle extras;
		// Edit mode depends on whether reading the extras succeeds. With no extras at all,
		// getExtras returns null, the next line throws, and the catch keeps create mode.
		try {
			extras = getIntent().getExtras();
			_SFEI_SSEP = extras.getParcelable("_SFEI_SSEP");
			_SFEI_SSEPFILE_AL = extras.getParcelableArrayList("_SFEI_SSEPFILE_AL");	
			MODIFY_FLAG = true;
			Log.e("flag", Boolean.toString(MODIFY_FLAG));
		} catch (Exception e) {
			MODIFY_FLAG = false;
		}		
		FunctionClass.getChildViews(ctx, (LinearLayout) findViewById(R.id.presentation_insert_view_root));		
		((TextView) findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+"("+Login._SFEG_USERVO.getUSERID()+")");
		
		// Keeps the product button in the static field; it is wired to onClick like the others
		// below.
		PROD_NAME = (Button)findViewById(R.id.btn_data_prod);
		((Button) findViewById(R.id.btn_post_file)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_data_gbn)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_save)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_data_prod)).setOnClickListener(this);
		
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		
		((Button) findViewById(R.id.btn_file)).setOnClickListener(this);
		((ImageView) findViewById(R.id.img_file1)).setOnClickListener(this);
		((ImageView) findViewById(R.id.img_file2)).setOnClickListener(this);
		((ImageView) findViewById(R.id.img_file3)).setOnClickListener(this);
		((ImageView) findViewById(R.id.img_file4)).setOnClickListener(this);
		
		((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);
		
		// The save button's label shows whether a confirmed save will register a new record or
		// update this one.
		if(MODIFY_FLAG == false)
		{
			((Button)findViewById(R.id.btn_save)).setText("저장");
		} else 
		{
			((Button)findViewById(R.id.btn_save)).setText("수정");
		}
		// Starts the load chain: the kind list first. mHandler then asks for the server date, and
		// in edit mode that reply fills the form.
		getSSEP(R.id.ssep_kind_search_listview);
	}

	/**
	 * Starts a ThreadProcess for the branch named by the given view id and shows a progress dialog
	 * that mHandler dismisses. With no network it only shows a toast, so nothing later in the
	 * chain runs.
	 */
	public void getSSEP(int kind)
	{
		try
		{
			viewId = kind;
			if (!FunctionClass.getNetworkState(ctx))
			{
				Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// A fresh dialog on each call, so the field always points at the one mHandler must
				// dismiss.
				mProgress = new ProgressDialog(this);
				mProgress.setMessage("잠시만 기다려주세요....");
				mProgress.setCancelable(false);
				// Cancel makes the dialog dismissable and drops mThread, so the next worker finds
				// no earlier one to interrupt. The running worker is not stopped and still posts
				// its message.
				mProgress.setButton("취소", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						mProgress.setCancelable(true);
						mThread = null;
					}
				});
				mProgress.show();
				// mThread is assigned only after the constructor has run, so the new worker's
				// mPrev still holds the previous worker.
				mThread = new ThreadProcess();
				mThread.start();
			}
		}
		catch (Exception e1)
		{
			Log.e("Exception", e1.toString());
		}
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	/**
	 * Finishes this screen and brings MenuView to the front, clearing any screens above it and
	 * reusing an existing instance. KILL is passed as the KILL_ACT extra.
	 */
	private void close(boolean KILL)
	{
		this.finish();
		Intent intent = new Intent(ctx, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Finishes only on the first event of a held back key; every event still goes on to super.
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				if (event.getRepeatCount() == 0)
				{
					finish();
				}
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v)
	{
		viewId = v.getId();
		switch (viewId)
		{
			case R.id.btn_home:
				FunctionClass.btnLogoutHome(ctx, false, false);
				break;
				
			case R.id.btn_logout:
				FunctionClass.btnLogoutHome(ctx, true, true);
				break;
				
			case R.id.btn_back:
				finish();
				break;
				
			// Asks for confirmation, then checks category, product and detail in that order and
			// reports the first one that is blank. Only when all three are filled does it start
			// the save worker.
			case R.id.btn_save:
				aDialog = new AlertDialog.Builder(this);
				if(MODIFY_FLAG == false)
				{
					aDialog.setTitle("프레젠테이션 내용을 등록하시겠습니까?");
				} else if(MODIFY_FLAG == true){
					aDialog.setTitle("프레젠테이션 내용을 수정하시겠습니까?");
				}
				aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
				aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{	
						if(FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_data_gbn)).getText().toString()))
						{
							new AlertDialog.Builder(PresentationInsert.this)
							.setMessage("자료 분류 - 구분이 입력되지 않았습니다.\n내용을 입력 후 다시 시도하세요.")
							.setPositiveButton("확인", null).show();	
						}
						else if(FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_data_prod)).getText().toString()))
						{
							new AlertDialog.Builder(PresentationInsert.this)
							.setMessage("자료 분류 - 제품이 입력되지 않았습니다.\n내용을 입력 후 다시 시도하세요.")
							.setPositiveButton("확인", null).show();	
						}
						else if(FunctionClass.isNullOrBlank(((EditText)findViewById(R.id.edt_data_detail)).getText().toString()))
						{
							new AlertDialog.Builder(PresentationInsert.this)
							.setMessage("자료 분류 - 상세 내용이 입력되지 않았습니다.\n내용을 입력 후 다시 시도하세요.")
							.setPositiveButton("확인", null).show();	
						}
						else
						{
							getSSEP(R.id.btn_presentation_insert);							
						}
					}
				});
				aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{}
				});
				ad = aDialog.create();
				ad.show();
				break;
				
			case R.id.img_file1:
		        // A slot with no image does nothing. Otherwise, after confirmation, edit mode
		        // first asks the server to delete the file stored for this slot. The slot is then
		        // cleared locally whatever the server answers.
		        if(((ImageView) findViewById(R.id.img_file1)).getDrawable() != null)
		        {
		        	aDialog = new AlertDialog.Builder(this);
					aDialog.setTitle("첨부파일 내용을 삭제하시겠습니까?");
					aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
					aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int which) 
						{	
							if(MODIFY_FLAG) 
					        {
								// pos must be set before delPostFile runs, because its background
								// work reads it.
								pos = 0;
								Log.e("_SFEI_SSEPFILE_AL2", String.valueOf(_SFEI_SSEPFILE_AL2));
					        	delPostFile();
					        }
							if(((ImageView) findViewById(R.id.img_file1)).getDrawable() != null)
							{
								filePath[0] = ""; 
								((ImageView) findViewById(R.id.img_file1)).setImageDrawable(null);
							}
						}
					});
					aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int which) 
						{}
					});
					ad = aDialog.create();
					ad.show();
		        }
				break;
				
			case R.id.img_file2:
		        // Same as the first slot, for slot index 1 of filePath and of the delete keys.
		        if(((ImageView) findViewById(R.id.img_file2)).getDrawable() != null)
		        {
		        	aDialog = new AlertDialog.Builder(this);
					aDialog.setTitle("첨부파일 내용을 삭제하시겠습니까?");
					aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
					aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int which) 
						{	
							if(MODIFY_FLAG) 
					        {								
								pos = 1;
					        	delPostFile();
					        }
							if(((ImageView) findViewById(R.id.img_file2)).getDrawable() != null)
							{
								filePath[1] = ""; 
								((ImageView) findViewById(R.id.img_file2)).setImageDrawable(null);
							}
						}
					});
					aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int which) 
						{}
					});
					ad = aDialog.create();
					ad.show();
		        }
				break;		
				
			case R.id.img_file3:
		        // Same as the first slot, for slot index 2.
		        if(((ImageView) findViewById(R.id.img_file3)).getDrawable() != null)
		        {
					aDialog = new AlertDialog.Builder(this);
					aDialog.setTitle("첨부파일 내용을 삭제하시겠습니까?");
					aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
					aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int which) 
						{	
							if(MODIFY_FLAG) 
					        {								
								pos = 2;
					        	delPostFile();
					        }
							if(((ImageView) findViewById(R.id.img_file3)).getDrawable() != null)
							{
								filePath[2] = ""; 
								((ImageView) findViewById(R.id.img_file3)).setImageDrawable(null);
							}
						}
					});
					aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int which) 
						{}
					});
					ad = aDialog.create();
					ad.show();
		        }
				break;
				
			case R.id.img_file4:
		        // Same as the first slot, for slot index 3.
		        if(((ImageView) findViewById(R.id.img_file4)).getDrawable() != null)
		        {
		        	aDialog = new AlertDialog.Builder(this);
					aDialog.setTitle("첨부파일 내용을 삭제하시겠습니까?");
					aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
					aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int which) 
						{	
							if(MODIFY_FLAG) 
					        {	
								pos = 3;
					        	delPostFile();
					        }
							if(((ImageView) findViewById(R.id.img_file4)).getDrawable() != null)
							{
								filePath[3] = ""; 
								((ImageView) findViewById(R.id.img_file4)).setImageDrawable(null);
							}
						}
					});
					aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int which) 
						{}
					});
					ad = aDialog.create();
					ad.show();
		        }
				break;			
				
			case R.id.btn_file:
				// Opens the document picker on the SybeRo folder, with directory selection allowed
				// and only the listed extensions shown. The chosen path comes back under
				// REQUEST_SAVE.
				fileGBN = 1;
				Intent intent = new Intent(getBaseContext(), FileDialog.class);
                intent.putExtra("START_PATH","/sdcard/SybeRo");
                intent.putExtra("CAN_SELECT_DIR",true);
                intent.putExtra("FORMAT_FILTER", new String[] {"ppt", "pdf", "xls", "xlsx", "avi", "mp4"});                
                startActivityForResult(intent, REQUEST_SAVE);
                
				break;
				
			case R.id.btn_data_gbn:
				// Builds the three category choices. Each sets the button label, and the save
				// later reads that label to pick the type code.
				ActionItemVertical data_gbn1 = new ActionItemVertical();
				data_gbn1.setTitle("MB");
				data_gbn1.setIcon(getResources().getDrawable(R.drawable.point_04));
				data_gbn1.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						((Button) findViewById(R.id.btn_data_gbn)).setText("MB");
						// qa is assigned further down, before show, so it already refers to this
						// popup by the time an item is tapped.
						qa.dismiss();
					}
				});
				
				ActionItemVertical data_gbn2 = new ActionItemVertical();
				data_gbn2.setTitle("제약");
				data_gbn2.setIcon(getResources().getDrawable(R.drawable.point_04));
				data_gbn2.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						((Button) findViewById(R.id.btn_data_gbn)).setText("제약");
						qa.dismiss();
					}
				});	

				ActionItemVertical data_gbn3 = new ActionItemVertical();
				data_gbn3.setTitle("기타");
				data_gbn3.setIcon(getResources().getDrawable(R.drawable.point_04));
				data_gbn3.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						((Button) findViewById(R.id.btn_data_gbn)).setText("기타");
						qa.dismiss();
					}
				});

				((Button) findViewById(R.id.btn_data_gbn)).startAnimation(MenuView.shake);
				qa = new QuickActionVertical(v);
				qa.addActionItem(data_gbn1);
				qa.addActionItem(data_gbn2);
				qa.addActionItem(data_gbn3);
				qa.show();
				break;
				
			case R.id.btn_data_prod:
				// intent here is the local declared in the btn_file case, since all cases share
				// one block; the field of the same name is untouched. The popup gets this layout
				// id as GUBUN.
				intent = new Intent(ctx, ProdSearchPopup.class);
				intent.putExtra("GUBUN", R.layout.presentation_insert_view);
				startActivity(intent);
				break;
				
			case R.id.btn_post_file:
				fileGBN = 0;
				// Asks any app that can supply an image. Request code 1 routes the reply to the
				// image branch of onActivityResult.
				Intent intent1 = new Intent();
				intent1.setType("image/*");
				intent1.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intent1, "Select Picture"), 1);
				break;
		}
	}

	public static final int DATE_DIALOG_ID = 0;
	public static final int TIME_DIALOG_ID = 1;

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);

		AlertDialog dialog = null;

		switch (id)
		{
			case DATE_DIALOG_ID:
				dialog = new DatePickerDialog(this, mDataSetListener, cyear, cmonth, cday);
				break;
				
			case TIME_DIALOG_ID:
				dialog = new TimePickerDialog(this, mTimeSetListener, mHour, mMinute, false);
				break;
		}
		return dialog;
	}

	/**
	 * Formats the picked date as year.month.day with a two-digit month and day. monthOfYear counts
	 * from 0, so 1 is added first: a monthOfYear of 2 becomes "03".
	 */
	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			String tmp; 
			if((monthOfYear + 1) < 10)
			{
				tmp = "0" + String.valueOf(monthOfYear + 1);
			}
			else 
			{
				tmp = String.valueOf(monthOfYear + 1);
			}
			
			String tmp2; 
			if(dayOfMonth < 10)
			{
				tmp2 = "0" + String.valueOf(dayOfMonth);
			}
			else 
			{
				tmp2 = String.valueOf(dayOfMonth);
			}
			
			String date = String.valueOf(year) + "." + tmp + "." + tmp2;			
		}
	};

	/**
	 * Stores the picked time and shows it on the btn_exe_hhmmss button.
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener()
	{
		public void onTimeSet(TimePicker view, int hourOfDay, int minute)
		{
			mHour = hourOfDay;
			mMinute = minute;
			updateDisplay();
		}
	};

	/**
	 * Pads to two digits: 7 gives "07", 12 stays "12".
	 */
	private static String pad(int c)
	{
		return c >= 10 ? String.valueOf(c) : "0" + String.valueOf(c);
	}

	private int mHour;

	private int mMinute;

	/**
	 * Writes the time as HH:MM; mHour 9 and mMinute 5 show "09:05".
	 */
	private void updateDisplay()
	{
		((Button) findViewById(R.id.btn_exe_hhmmss)).setText(new StringBuilder().append(pad(mHour)).append(":").append(pad(mMinute)));
	}

	/**
	 * Resolves a content Uri to a file path by reading the DATA column of the first row. A failure
	 * throws up to the caller, whose catch shows a toast.
	 */
	public String getRealPathFromURI(Uri contentUri)
	{
		String[] proj =
		{ MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Uploads the image in filePath[index] as a multipart POST. On a 200 reply it moves to the
	 * next filled slot and calls itself again; when no image is left it starts the document
	 * uploads. Images go strictly one at a time, since each upload starts only from the previous
	 * one's onPostExecute.
	 */
	public void setFileUpload()
	{		
		AsyncTask<Void, Integer, Void> mTask = new AsyncTask<Void, Integer, Void>()
		{
			private ProgressDialog dialog;

			@Override
			protected void onPreExecute()
			{
				dialog = new ProgressDialog(PresentationInsert.this);
				dialog.setMessage("Uploading...");
				dialog.setIndeterminate(false);
				dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				dialog.setProgress(0);
				dialog.show();
			}

			@Override
			protected Void doInBackground(Void... arg0)
			{
				FileResult = 0;
				try
				{
					// The caller has set index to a filled slot. The whole file is read into bytes
					// only so the progress loop below can be sized.
					File file = new File(filePath[index]);
					FileBody bin = new FileBody(file);

					FileInputStream fileInputStream = new FileInputStream(file);
					byte[] bytes = new byte[(int) file.length()];
					fileInputStream.read(bytes);
					fileInputStream.close();
					
					HttpClient httpClient = new DefaultHttpClient();
					// Edits go to the update URL and also send SSEP_SEQ, so the record's sequence
					// travels with the file.
					HttpPost postRequest = new HttpPost(MODIFY_FLAG ? WebServiceUrl.setFileUploadUpdate : WebServiceUrl.setFileUpload);
					MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
					reqEntity.addPart("file", bin);
					// The same fixed type code that ThreadProcess sends for the record itself.
					reqEntity.addPart("SSEP_TYPE", new StringBody("301004"));
					reqEntity.addPart("CREATEDBY", new StringBody(Login._SFEG_USERVO.getUSERID()));
					if(MODIFY_FLAG) reqEntity.addPart("SSEP_SEQ", new StringBody(Integer.toString(_SFEI_SSEP.getSSEP_SEQ())));
					reqEntity.addPart("SSEP_FILE_SIZE", new StringBody(Long.toString(file.length())));					
					reqEntity.addPart("SSEP_IMG_SEQ", new StringBody(Integer.toString(SSEP_IMG_SEQ)));
					// The name is URL-encoded in UTF-8 inside its part, so a space arrives as "+".
					reqEntity.addPart("FILE_NAME", new StringBody(URLEncoder.encode(file.getName(), "UTF-8")));
					
					postRequest.setEntity(reqEntity);
					
					// The loop only steps through the length in 1024-byte strides and publishes
					// the percentage reached, before anything is sent. A 3000-byte file shows 0,
					// 34 and 68, then 100, all before execute starts.
					int bufferLength = 1024;
					for (int i = 0; i < bytes.length; i += bufferLength)
					{
						int progress = (int) ((i / (float) bytes.length) * 100);
						publishProgress(progress);
					}

					publishProgress(100);

					HttpResponse response = httpClient.execute(postRequest);
					
					// FileResult is an instance field, set to 0 when this upload began. onPostExecute
					// reads the status of this response, or 0 if none came.
					FileResult = response.getStatusLine().getStatusCode();

					// The body is only read and printed; the status above decides the outcome.
					BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
					String sResponse;
					StringBuilder s = new StringBuilder();

					while ((sResponse = reader.readLine()) != null)
					{
						s = s.append(sResponse);
					}
					reader.close();
					httpClient.getConnectionManager().shutdown();
					System.out.println("Response: " + s);
				}
				catch (MalformedURLException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onProgressUpdate(Integer... progress)
			{
				dialog.setProgress(progress[0]);
			}

			@Override
			protected void onPostExecute(Void result)
			{
				try 
				{
					dialog.dismiss();
					
	    			// Only a 200 reply continues the chain. Any other status, including 0 after an
	    			// exception, shows the failure message and stops, leaving later slots unsent.
	    			if(FileResult == 200)
	    			{
						// Emptying the sent slot before scanning from index lets the scan find the
						// next filled one. With slots a, empty, c, empty and index 0: slot 0 is
						// emptied, the scan stops at 2, SSEP_IMG_SEQ goes from 1 to 2 and c is
						// sent. After that the scan finds nothing and the documents start.
						filePath[index] = "";
						for (int i= index; i < filePath.length; i++)
						{
							try
							{
								if (!FunctionClass.isNullOrBlank(filePath[i]))
								{
									isFileExist = true;									
									index = i;
									break;
								} 
								else
								{
									isFileExist = false;
								}
							} 
							catch (Exception e)
							{
								isFileExist = false;
							}
						}
						
						if (isFileExist)
						{
							SSEP_IMG_SEQ = SSEP_IMG_SEQ + 1;
							setFileUpload();
						}
						else
						{
							// Documents flagged "0" are uploaded side by side. Items flagged "1"
							// are already stored with the record, and the presence of any of them
							// alone triggers the edit success message here.
							if(fileAdapter.getCount() > 0)
							{
								boolean isMODIFY_EXSIST_FILE = false;								
								for (int i = 0; i < fileAdapter.getCount(); i++)
								{
									if(((IconTextItem) fileAdapter.getItem(i)).getData(0).equals("0"))
									{
										setFileUpload(((IconTextItem) fileAdapter.getItem(i)).getData(1), i);
									}
									else 
									{
										isMODIFY_EXSIST_FILE = true;
									}
								}
								
								if(isMODIFY_EXSIST_FILE)
								{
									new AlertDialog.Builder(PresentationInsert.this)
									.setMessage("프레젠테이션 수정에 성공했습니다.")
									.setPositiveButton("확인", null).show();
								}
							}
							else
							{
								// With no documents, only create mode reports success here, and it
								// empties the list.
								if(MODIFY_FLAG == false)
								{
									new AlertDialog.Builder(PresentationInsert.this)
									.setMessage("프레젠테이션 등록에 성공했습니다.")
									.setPositiveButton("확인", null).show();
									
									fileAdapter = new IconTextListAdapter(PresentationInsert.this, R.id.file_listview);
									((ListView)findViewById(R.id.file_listview)).setAdapter(fileAdapter);
									fileAdapter.notifyDataSetChanged();
								}
							}
						}
	    			}
	    			else
	    			{
	    				new AlertDialog.Builder(PresentationInsert.this)
						.setMessage("프레젠테이션 파일  등록에 실패했습니다.\n잠시 후 다시 시도하세요.")
						.setPositiveButton("확인", null).show();
	    			}
				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}
			}
		};
		mTask.execute();
	}
	
	/**
	 * Uploads one document, the local path of fileAdapter item i, with SSEP_IMG_SEQ 0; getPreview
	 * and the edit form fill use that 0 to tell documents from images. Several of these run at
	 * once, and FileUploadEndFlag and FileResult together decide when to report and what.
	 */
	public void setFileUpload(final String FilePath, final int i)
	{
		// Static, so concurrent uploads share it. It counts the uploads still running.
		if(FileUploadEndFlag == 0)
		{
			// Only the first upload of a batch resets FileResult, so a failure recorded by an
			// earlier upload of the same batch is kept.
			FileResult = 200;
		}
		FileUploadEndFlag++;
		
		AsyncTask<String, Integer, Void> mTask = new AsyncTask<String, Integer, Void>()
		{
			private ProgressDialog dialog;
			// Status of this upload only; it stays 0 if the request never got a response.
			private int status = 0;

			@Override
			protected void onPreExecute()
			{
				dialog = new ProgressDialog(PresentationInsert.this);
				dialog.setMessage("Uploading...");
				dialog.setIndeterminate(false);
				dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				dialog.setProgress(0);
				dialog.show();
			}

			@Override
			protected Void doInBackground(String... arg0)
			{
				try
				{
					// arg0[0] is the FilePath handed to execute.
					File file = new File(arg0[0]);
					FileBody bin = new FileBody(file);

					FileInputStream fileInputStream = new FileInputStream(file);
					byte[] bytes = new byte[(int) file.length()];
					fileInputStream.read(bytes);
					fileInputStream.close();
					
					HttpClient httpClient = new DefaultHttpClient();
					
					HttpPost postRequest;
					if(MODIFY_FLAG) {
						postRequest= new HttpPost(WebServiceUrl.setFileUploadUpdate);
					} else {
						postRequest = new HttpPost(WebServiceUrl.setFileUpload);
					}
					
					MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
					reqEntity.addPart("file", bin);
					reqEntity.addPart("SSEP_TYPE", new StringBody("301004"));
					reqEntity.addPart("CREATEDBY", new StringBody(Login._SFEG_USERVO.getUSERID()));
					if(MODIFY_FLAG)
					{
						reqEntity.addPart("SSEP_SEQ", new StringBody(Integer.toString(_SFEI_SSEP.getSSEP_SEQ())));
						Log.e("_SFEI_SSEP.getSSEP_SEQ()", Integer.toString(_SFEI_SSEP.getSSEP_SEQ()));
					}
					reqEntity.addPart("SSEP_FILE_SIZE", new StringBody(Long.toString(file.length())));
					// Documents send 0 here, never the image counter.
					reqEntity.addPart("SSEP_IMG_SEQ", new StringBody(Integer.toString(0)));
					reqEntity.addPart("FILE_NAME", new StringBody(URLEncoder.encode(file.getName(), "UTF-8")));
					
					postRequest.setEntity(reqEntity);
					
					int bufferLength = 1024;
					for (int i = 0; i < bytes.length; i += bufferLength)
					{
						int progress = (int) ((i / (float) bytes.length) * 100);
						publishProgress(progress);
					}

					publishProgress(100);

					HttpResponse response = httpClient.execute(postRequest);
					
					status = response.getStatusLine().getStatusCode();

					BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
					String sResponse;
					StringBuilder s = new StringBuilder();

					while ((sResponse = reader.readLine()) != null)
					{
						s = s.append(sResponse);
					}
					reader.close();
					httpClient.getConnectionManager().shutdown();
					System.out.println("Response: " + s);
				}
				catch (MalformedURLException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				catch (Exception e)
				{
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(PresentationInsert.this, "파일 용량이 너무 큽니다.", Toast.LENGTH_SHORT).show();
						}
					});
				}
				return null;
			}

			@Override
			protected void onProgressUpdate(Integer... progress)
			{
				dialog.setProgress(progress[0]);
			}

			@Override
			protected void onPostExecute(Void result)
			{
				try 
				{
					// Decremented first, so the check below sees how many uploads remain after
					// this one.
					FileUploadEndFlag--;
					if(status != 200)
					{
						FileResult = status;
					}
					else if(MODIFY_FLAG)
					{
						// The document is the record's now: listed by name as a server file, so a
						// later save does not upload it again.
						((IconTextItem) fileAdapter.getItem(i)).setData(0, "1");
						((IconTextItem) fileAdapter.getItem(i)).setData(1, new File(FilePath).getName());
					}
					dialog.dismiss();
					
					// FileUploadEndFlag counts uploads still running. Only the completion that brings
					// it to zero reports, and FileResult stays 200 only if every upload got 200.
					if(FileUploadEndFlag == 0)
					{
						Log.e("fileresult", Integer.toString(FileResult));
						if(FileResult == 200)
		    			{				    				
							if(MODIFY_FLAG == false)
							{
								new AlertDialog.Builder(PresentationInsert.this)
								.setMessage("프레젠테이션 등록에 성공했습니다.")
								.setPositiveButton("확인", null).show();
								
								fileAdapter = new IconTextListAdapter(PresentationInsert.this, R.id.file_listview);
								((ListView)findViewById(R.id.file_listview)).setAdapter(fileAdapter);
								fileAdapter.notifyDataSetChanged();
							} 
							else
							{
								new AlertDialog.Builder(PresentationInsert.this)
								.setMessage("프레젠테이션 수정에 성공했습니다.")
								.setPositiveButton("확인", null).show();
							}
		    			}
		    			else
		    			{
		    				new AlertDialog.Builder(PresentationInsert.this)
							.setMessage("프레젠테이션 파일  등록에 실패했습니다.\n잠시 후 다시 시도하세요.")
							.setPositiveButton("확인", null).show();
		    			}
					}
				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}
			}
		};
		mTask.execute(FilePath);
	}
		
	/**
	 * Makes a small preview of a local image in two decodes: the first reads only the size, the
	 * second decodes with a sample size taken from the larger side. A file the decoder cannot read
	 * returns null, and the caller then leaves the slots as they are.
	 */
	public Bitmap getPreview(String path)
	{
		File image = new File(path);

		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(image.getPath(), bounds);
		if ((bounds.outWidth == -1) || (bounds.outHeight == -1))
			return null;

		int originalSize = (bounds.outHeight > bounds.outWidth) ? bounds.outHeight : bounds.outWidth;

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Example: a 4000 by 3000 image gives 4000 / 64 = 62. An image with both sides under 64
		// gives 0, and a sample size below 1 decodes at full size.
		opts.inSampleSize = originalSize / THUMBNAIL_SIZE;
		return BitmapFactory.decodeFile(image.getPath(), opts);
	}
	
	/**
	 * Puts the bitmap and its path into the first slot with no image, checking slots 1 to 4 in
	 * order. When all four already show an image, the bitmap and path are dropped. Slots are
	 * judged by their drawable, so a slot showing a server image counts as taken even though its
	 * filePath entry is empty.
	 */
	public void setImageView(Bitmap bitmap, String filePathTemp)
	{	
		if(((ImageView) findViewById(R.id.img_file1)).getDrawable() == null)
		{
			((ImageView) findViewById(R.id.img_file1)).setImageBitmap(bitmap);
			filePath[0] = filePathTemp;
		}
		else if(((ImageView) findViewById(R.id.img_file2)).getDrawable() == null)
		{
			((ImageView) findViewById(R.id.img_file2)).setImageBitmap(bitmap);
			filePath[1] = filePathTemp;
		}
		else if(((ImageView) findViewById(R.id.img_file3)).getDrawable() == null)
		{
			((ImageView) findViewById(R.id.img_file3)).setImageBitmap(bitmap);
			filePath[2] = filePathTemp;
		}
		else if(((ImageView) findViewById(R.id.img_file4)).getDrawable() == null)
		{
			((ImageView) findViewById(R.id.img_file4)).setImageBitmap(bitmap);
			filePath[3] = filePathTemp;
		}
		
	}
	
	/**
	 * Downloads every image of the record from the server folder and shows them in the slots in
	 * list order. The first loop counts entries with a nonzero SSEP_IMG_SEQ to size the array, and
	 * the second fills it in the same order. So bitmap i matches entry i of _SFEI_SSEPFILE_AL2,
	 * which the delete uses.
	 */
	public void getPreview()
	{		
		AsyncTask<Void, Boolean, Bitmap[]> mTask = new AsyncTask<Void, Boolean, Bitmap[]>()
		{
			private ProgressDialog dialog;

			@Override
			protected void onPreExecute()
			{
				dialog = new ProgressDialog(PresentationInsert.this);
				dialog.setMessage("Loading...");
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.show();
			}

			@Override
			protected Bitmap[] doInBackground(Void... arg0)
			{
				Bitmap[] bit = null;
				try
				{
					
					int pos1 = 0;
					
					for (int i= 0; i < _SFEI_SSEPFILE_AL.size(); i++)
					{
						if(_SFEI_SSEPFILE_AL.get(i).getSSEP_IMG_SEQ() != 0)
						{
							pos1 = pos1 + 1;
						}
					}
					
					bit = new Bitmap[pos1];
					pos1 = 0;
					
					for (int i= 0; i < _SFEI_SSEPFILE_AL.size(); i++)
					{
						if(_SFEI_SSEPFILE_AL.get(i).getSSEP_IMG_SEQ() != 0)
						{
							// Stored files sit under the ssep folder of WebFilePath; the stored
							// name is appended as it is.
							URL imageURL = new URL(WebServiceUrl.WebFilePath+"ssep/"+_SFEI_SSEPFILE_AL.get(i).getSSEP_FILE_NAME());
							HttpURLConnection conn = (HttpURLConnection) imageURL.openConnection();
							try
							{
								int nSize = conn.getContentLength();
								// The content length becomes the buffer size. When the length is
								// unknown, getContentLength gives -1 and the stream constructor
								// throws into the catch below.
								BufferedInputStream bis = new BufferedInputStream(conn.getInputStream(), nSize);
								bit[pos1] = BitmapFactory.decodeStream(bis);
								bis.close();
							}
							finally
							{
								conn.disconnect();
							}
							pos1 = pos1 + 1;
						}
					}
					
					// If an exception stops the loop, the array already allocated is returned with
					// its later entries null, and those slots get no image. Only a failure before
					// allocation returns null and shows the error.
					return bit;
				}
				catch (Exception e)
				{
					Log.e("Exception", e.toString());
				}
				
				
				return bit;

			}

			@Override
			protected void onPostExecute(Bitmap[] bitmap)
			{
				try 
				{
					dialog.dismiss();
					if(bitmap != null)
					{
						// Entries past the fourth have no slot and are skipped.
						for (int i= 0; i < bitmap.length; i++)
						{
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
							}
						}
						
					} 
					else 
					{
						new AlertDialog.Builder(PresentationInsert.this)
						.setMessage("첨부파일을  가져오는데 실패했습니다.\n잠시 후 다시 시도하세요.")
						.setPositiveButton("확인", null).show();
					}
				} catch (Exception e) {
					
				}
			}
		};
		mTask.execute();
	}
	
	/**
	 * Fetches the stored file at position pos of _SFEI_SSEPFILE_AL to check that it can be read,
	 * then hands the same URL to an app that can view it. An IOException returns null and shows
	 * the failure message instead.
	 */
	public void getViewImge(final int pos)
	{
		AsyncTask<Integer, Boolean, URL> mTask = new AsyncTask<Integer, Boolean, URL>()
		{
			private ProgressDialog dialog;

			@Override
			protected void onPreExecute()
			{
				dialog = new ProgressDialog(PresentationInsert.this);
				dialog.setMessage("Loading...");
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.show();
			}

			@Override
			protected URL doInBackground(Integer... arg0)
			{
				Log.e("fileName", _SFEI_SSEPFILE_AL.get(arg0[0]).getSSEP_FILE_NAME());
				URL url = null;
				try
				{
					url = new URL(WebServiceUrl.WebFilePath+"ssep/"+_SFEI_SSEPFILE_AL.get(arg0[0]).getSSEP_FILE_NAME());
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					try
					{
						int nSize = conn.getContentLength();
						// BufferedInputStream rejects a size below 1, and getContentLength gives
						// -1 when the length is unknown, so the default buffer size is used then.
						BufferedInputStream bis = nSize > 0 ? new BufferedInputStream(conn.getInputStream(), nSize) : new BufferedInputStream(conn.getInputStream());
						// The decoded bitmap is not kept; decoding only shows that the download
						// works.
						BitmapFactory.decodeStream(bis);
						bis.close();
					}
					finally
					{
						conn.disconnect();
					}
					return url;
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
					url = null;
				}
				return url;
			}

			@Override
			protected void onPostExecute(URL url)
			{
				try
				{
					dialog.dismiss();
					if(url != null)
					{
						Intent intent=new Intent();
						// ACTION_VIEW with the http URL lets whichever installed app handles it
						// show the file.
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url.toString()));
						startActivity(intent);
					} 
					else
					{
						new AlertDialog.Builder(PresentationInsert.this)
						.setMessage("첨부파일을  가져오는데 실패했습니다.\n잠시 후 다시 시도하세요.")
						.setPositiveButton("확인", null).show();
					}
				} catch (Exception e) {
					
				}
			}
		};
		mTask.execute(pos);
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == RESULT_OK) 
		{
			Log.e("re", Integer.toString(requestCode));
			Log.e("re2", Integer.toString(REQUEST_SAVE));
			if (requestCode == 1)
			{
				if (data != null) 
				{
					try {
						Uri currImageURI = data.getData();
						Log.e("url", getRealPathFromURI(currImageURI));
						String filePathTemp = getRealPathFromURI(currImageURI);
						Bitmap photo = getPreview(filePathTemp);
						if (photo != null) {
							setImageView(photo, filePathTemp);
						}
					} catch (Exception e) {						
						Toast.makeText(this, "첨부파일이 인터넷에 있는 파일 입니다. SDCARD에 있는지 확인하세요.", Toast.LENGTH_SHORT).show();
					}
				}
			}
			else if(requestCode == REQUEST_SAVE) 
			{
				if (data != null) 
	            {
	            	Log.e("gbn", Integer.toString(fileGBN));
            		
	                System.out.println("Saving...");
	                
	                // A path already in the list, compared as exact text against data 1, is
	                // refused with a toast.
	                boolean duplication = false;
	                for (int i = 0; i < fileAdapter.getCount(); i++)
					{
						if(((IconTextItem)fileAdapter.getItem(i)).getData(1).equals(data.getStringExtra("RESULT_PATH"))) {
			                duplication = true;
						}
					}
												
					if(duplication) {
		                Toast.makeText(this, "이미 선택된 파일 입니다.", Toast.LENGTH_SHORT).show();
					} else {
						// New entries are flagged "0", so the next save uploads them. The adapter
						// and click listener are set again on each add.
						fileAdapter.addItem(new IconTextItem("0", data.getStringExtra("RESULT_PATH")));
						((ListView)findViewById(R.id.file_listview)).setAdapter(fileAdapter);
						((ListView)findViewById(R.id.file_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener()
						{
							public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
							{
								// "1": file already on the server, "0": local file picked for upload
								if(((IconTextItem) fileAdapter.getItem(arg2)).getData(0).equals("1"))
								{
									// The stored name is looked up in the local SybeRo folder. If
									// the file is there, the user can open it or manage the
									// folder; if not, the user can download it.
									strFILENAME = ((IconTextItem) fileAdapter.getItem(arg2)).getData(1);							
									File sdCardPath = Environment.getExternalStorageDirectory();
									File file = new File(sdCardPath.getPath()+"/SybeRo", strFILENAME);
									
									if(file.exists()) 
									{
										AlertDialog.Builder aDialog = new AlertDialog.Builder(PresentationInsert.this);
										aDialog.setTitle(strFILENAME+" 파일이 이미 존재합니다.\n해당 파일을 실행하시겠습니까?");
										aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
										aDialog.setPositiveButton("실행", new DialogInterface.OnClickListener() 
										{
											public void onClick(DialogInterface dialog, int which) 
											{	
												try
												{
													// The type is picked from the end of the name: the
													// last three characters for pdf, ppt, xls and mp4,
													// then the last four for xlsx. "a.xlsx" ends in
													// "lsx", fails the three-character tests and matches
													// xlsx. A name shorter than three characters throws
													// and is logged by the catch below. Other endings,
													// avi included, get the unsupported-type toast.
													if(strFILENAME.substring(strFILENAME.length()-3).equals("pdf"))
													{
														Uri intentUri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/SybeRo" + "/" + strFILENAME);
														Intent intent = new Intent();
														intent.setAction(android.content.Intent.ACTION_VIEW);
														intent.setDataAndType(intentUri, "application/pdf");
														startActivity(intent);
													}
													else if(strFILENAME.substring(strFILENAME.length()-3).equals("ppt"))
													{
														Uri intentUri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/SybeRo" + "/" + strFILENAME);
														Intent intent = new Intent();
														intent.setAction(android.content.Intent.ACTION_VIEW);
														intent.setDataAndType(intentUri, "application/vnd.ms-powerpoint");
														startActivity(intent);
													}
													else if(strFILENAME.substring(strFILENAME.length()-3).equals("xls"))
													{
														Uri intentUri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/SybeRo" + "/" + strFILENAME);
														Intent intent = new Intent();
														intent.setAction(android.content.Intent.ACTION_VIEW);
														intent.setDataAndType(intentUri, "application/vnd.ms-excel");
														startActivity(intent);
													}
													else if(strFILENAME.substring(strFILENAME.length()-4).equals("xlsx"))
													{
														Uri intentUri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/SybeRo" + "/" + strFILENAME);
														Intent intent = new Intent();
														intent.setAction(android.content.Intent.ACTION_VIEW);
														intent.setDataAndType(intentUri, "application/vnd.ms-excel");
														startActivity(intent);
													}
													else if(strFILENAME.substring(strFILENAME.length()-3).equals("mp4"))
													{
														Uri intentUri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/SybeRo" + "/" + strFILENAME);
														Intent intent = new Intent();
														intent.setAction(android.content.Intent.ACTION_VIEW);
														intent.setDataAndType(intentUri, "video/mp4");
														startActivity(intent);
													}
													else
													{
														Toast.makeText(PresentationInsert.this, "지원되지 않는 파일 형식입니다.", Toast.LENGTH_SHORT).show();
													}
												} catch (Exception e) {
													Log.e("fileSearch", "Exception" + e.toString());
												}
											}
										});
										// "관리" reopens the document picker on the SybeRo
										// folder. Its result comes back through REQUEST_SAVE and
										// is added to the list.
										aDialog.setNeutralButton("관리", new DialogInterface.OnClickListener() 
										{
											public void onClick(DialogInterface dialog, int which) 
											{	
												Intent intent = new Intent(getBaseContext(), FileDialog.class);
								                File SDCardRoot = Environment.getExternalStorageDirectory();
												intent.putExtra("START_PATH",SDCardRoot.getPath()+"/SybeRo");
								                intent.putExtra("CAN_SELECT_DIR",true);
								                intent.putExtra("FORMAT_FILTER", new String[] {"ppt", "pdf", "xls", "xlsx", "avi", "mp4"});
								                
								                startActivityForResult(intent, REQUEST_SAVE);
											}
										});
										aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() 
										{
											public void onClick(DialogInterface dialog, int which) 
											{}
										});
										AlertDialog ad = aDialog.create();
										ad.show();
									} else{
										AlertDialog.Builder aDialog = new AlertDialog.Builder(PresentationInsert.this);
										aDialog.setTitle("파일을 다운로드 하시겠습니까?");
										aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
										aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() 
										{
											public void onClick(DialogInterface dialog, int which) 
											{	
												try
												{
													FileDownLoader();
												} catch (Exception e) {
													Log.e("fileDownLoad", "Exception" + e.toString());
												}
											}
										});
										aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() 
										{
											public void onClick(DialogInterface dialog, int which) 
											{}
										});
										AlertDialog ad = aDialog.create();
										ad.show();
									}
								}
								else 
								{
									// A "0" item holds the local path chosen in the picker; that
									// text is used as the child name for the same SybeRo lookup as
									// stored files.
									strFILENAME = ((IconTextItem) fileAdapter.getItem(arg2)).getData(1);							
									File sdCardPath = Environment.getExternalStorageDirectory();
									File file = new File(sdCardPath.getPath()+"/SybeRo", strFILENAME);
									
									if(file.exists()) 
									{
										AlertDialog.Builder aDialog = new AlertDialog.Builder(PresentationInsert.this);
										aDialog.setTitle(strFILENAME+" 파일을 실행하시겠습니까?");
										aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
										aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() 
										{
											public void onClick(DialogInterface dialog, int which) 
											{	
												try
												{
													if(strFILENAME.substring(strFILENAME.length()-3).equals("pdf"))
													{
														Uri intentUri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/SybeRo" + "/" + strFILENAME);
														Intent intent = new Intent();
														intent.setAction(android.content.Intent.ACTION_VIEW);
														intent.setDataAndType(intentUri, "application/pdf");
														startActivity(intent);
													}
													else if(strFILENAME.substring(strFILENAME.length()-3).equals("ppt"))
													{
														Uri intentUri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/SybeRo" + "/" + strFILENAME);
														Intent intent = new Intent();
														intent.setAction(android.content.Intent.ACTION_VIEW);
														intent.setDataAndType(intentUri, "application/vnd.ms-powerpoint");
														startActivity(intent);
													}
													else if(strFILENAME.substring(strFILENAME.length()-3).equals("xls"))
													{
														Uri intentUri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/SybeRo" + "/" + strFILENAME);
														Intent intent = new Intent();
														intent.setAction(android.content.Intent.ACTION_VIEW);
														intent.setDataAndType(intentUri, "application/vnd.ms-excel");
														startActivity(intent);
													}
													else if(strFILENAME.substring(strFILENAME.length()-4).equals("xlsx"))
													{
														Uri intentUri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/SybeRo" + "/" + strFILENAME);
														Intent intent = new Intent();
														intent.setAction(android.content.Intent.ACTION_VIEW);
														intent.setDataAndType(intentUri, "application/vnd.ms-excel");
														startActivity(intent);
													}
													else if(strFILENAME.substring(strFILENAME.length()-3).equals("mp4"))
													{
														Uri intentUri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/SybeRo" + "/" + strFILENAME);
														Intent intent = new Intent();
														intent.setAction(android.content.Intent.ACTION_VIEW);
														intent.setDataAndType(intentUri, "video/mp4");
														startActivity(intent);
													}
													else
													{
														Toast.makeText(PresentationInsert.this, "지원되지 않는 파일 형식입니다.", Toast.LENGTH_SHORT).show();
													}
												} catch (Exception e) {
													Log.e("fileSearch", "Exception" + e.toString());
												}
											}
										});
										aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() 
										{
											public void onClick(DialogInterface dialog, int which) 
											{}
										});
										AlertDialog ad = aDialog.create();
										ad.show();
									} else{
										AlertDialog.Builder aDialog = new AlertDialog.Builder(PresentationInsert.this);
										aDialog.setTitle("파일을 다운로드 하시겠습니까?");
										aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
										aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() 
										{
											public void onClick(DialogInterface dialog, int which) 
											{	
												try
												{
													FileDownLoader();
												} catch(Exception e) {
													Log.e("fileDownLoad", "Exception" + e.toString());
												}	
											}
										});
										aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() 
										{
											public void onClick(DialogInterface dialog, int which) 
											{}
										});
										AlertDialog ad = aDialog.create();
										ad.show();
									}
								}
							}
						});
	            	}
	             }
	        }
		}
	}
	
	/**
	 * Returns the extension of a URL with its leading dot, cut at any query or percent escape:
	 * "a.pdf?x=1" gives ".pdf". A string without a dot throws, since lastIndexOf gives -1.
	 */
	private String fileExt(String url) {
	    String ext = url.substring(url.lastIndexOf("."));
	    if (ext.indexOf("?")>-1) {
	        ext = ext.substring(0, ext.indexOf("?"));
	    }
	    if (ext.indexOf("%")>-1) {
	        ext = ext.substring(0, ext.indexOf("%"));
	    }
	    return ext;
	}
	
	
	/**
	 * Asks the server to delete the stored image for slot pos, named by type, seq and file seq
	 * from _SFEI_SSEPFILE_AL2 in the URL path. The reply text goes into RESULT, and a value of 1
	 * counts as success.
	 */
	public void delPostFile()
	{		
		AsyncTask<Void, Void, Void> mTask = new AsyncTask<Void, Void, Void>()
		{
			private ProgressDialog dialog;

			@Override
			protected void onPreExecute()
			{
				dialog = new ProgressDialog(PresentationInsert.this);
				dialog.setMessage("Deleting...");
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.show();
			}

			@Override
			protected Void doInBackground(Void... arg0)
			{
				try
				{					
					
					// The three values are joined with slashes after the delete URL: type T, seq 5
					// and file seq 2 give ".../T/5/2".
					RESULT = JsonClient.httpConnect(WebServiceUrl.deleteFile+
							_SFEI_SSEPFILE_AL2.get(pos).getSSEP_TYPE()+ "/" + 
							_SFEI_SSEPFILE_AL2.get(pos).getSSEP_SEQ()+ "/" +
							_SFEI_SSEPFILE_AL2.get(pos).getSSEP_FILE_SEQ());
				}
				catch (Exception e)
				{
					Log.e("Exception", e.toString());
				}
				
				
				return null;

			}

			@Override
			protected void onPostExecute(Void arg)
			{
				try 
				{
					dialog.dismiss();
					// A reply that is not an integer lands in the empty catch after the progress
					// dialog is gone, so no message is shown.
					Log.e("WHAT", RESULT);
					if(Integer.parseInt(RESULT) == 1)
					{
						new AlertDialog.Builder(PresentationInsert.this)
						.setMessage("해당 첨부 파일을 삭제 했습니다.")
						.setPositiveButton("확인", null).show();
						
						// Only a server reply of 1 empties the slot's entry, so a failed delete
						// keeps it. The entry stays in place, so the other slots keep their index.
						_SFEI_SSEPFILE_AL2.set(pos, null);
					} 
					else 
					{
						new AlertDialog.Builder(PresentationInsert.this)
						.setMessage("첨부파일 삭제에 실패했습니다.\n잠시 후 다시 시도하세요.")
						.setPositiveButton("확인", null).show();
					}
				}
				catch (Exception e){}
			}
		};
		mTask.execute();
	}
	
	/**
	 * Downloads the document named by strFILENAME from the server folder into the local SybeRo
	 * folder with percentage progress, then offers to open it. The outcome goes into FILE_RESULT
	 * for onPostExecute.
	 */
	public boolean FileDownLoader()
	{
		AsyncTask<Object, Integer, Void> mTask = new AsyncTask<Object, Integer, Void>()
		{
			private ProgressDialog dialog;

			@Override
			protected void onPreExecute()
			{
				dialog = new ProgressDialog(PresentationInsert.this);
				dialog.setMessage("DownLoading...");
				dialog.setIndeterminate(false);
				dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				dialog.setProgress(0);
				dialog.show();
			}

			@Override
			protected Void doInBackground(Object... arg0)
			{
				HttpURLConnection urlConnection = null;
				FileOutputStream fileOutput = null;
				InputStream inputStream = null;
				try
				{
					// URLEncoder turns spaces into "+", which a URL path does not read as a space,
					// so they are replaced by "%20": "my file.pdf" becomes "my%20file.pdf".
					URL url = new URL(WebServiceUrl.WebFilePath+"ssep/"+URLEncoder.encode(strFILENAME,"UTF-8").replace("+", "%20"));
					
					urlConnection = (HttpURLConnection) url.openConnection();
					urlConnection.setRequestMethod("GET");
					urlConnection.setDoOutput(false);
					urlConnection.connect();

					File SDCardRoot = Environment.getExternalStorageDirectory();

					File path = new File(SDCardRoot.getPath() + "/SybeRo");
					// The folder is created on first use.
					if (!path.isDirectory())
					{
						path.mkdirs();
					}

					File file = new File(SDCardRoot.getPath() + "/SybeRo" + "/" + strFILENAME);
					// The canonical-path prefix check keeps the written file inside the
					// SybeRo folder. A server-supplied name such as "../x" resolves outside
					// basePath, so it is refused before any FileOutputStream is opened. The
					// trailing separator in basePath also stops a sibling folder such as
					// "SybeRoX" from passing the check.
					String basePath = path.getCanonicalPath() + File.separator;
					if (!file.getCanonicalPath().startsWith(basePath))
					{
						FILE_RESULT = false;
						throw new IOException("Invalid file name: " + strFILENAME);
					}
					fileOutput = new FileOutputStream(file);

					inputStream = urlConnection.getInputStream();
					
					// With 2048 bytes announced, the first 1024-byte read publishes 50 and the
					// second 100.
					int totalSize = urlConnection.getContentLength();
					int downloadedSize = 0;

					byte[] buffer = new byte[1024];
					int bufferLength = 0;

					// read gives -1 at the end of the stream, and the > 0 test also ends the loop
					// on a read of 0 bytes.
					while ((bufferLength = inputStream.read(buffer)) > 0)
					{
						fileOutput.write(buffer, 0, bufferLength);
						downloadedSize += bufferLength;
						int progress = (int) ((downloadedSize / (float) totalSize) * 100);
						publishProgress(progress);
					}	
					
					publishProgress(100);

					// Success means the file exists once the loop has ended without an exception.
					FILE_RESULT = file.exists();	
					fileOutput.close();
				}
				catch (MalformedURLException e)
				{
					FILE_RESULT = false;
					e.printStackTrace();
				}
				catch (IOException e)
				{
					FILE_RESULT = false;
					e.printStackTrace();
				}
				finally
				{
					try
					{
						if (inputStream != null)
							inputStream.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					try
					{
						if (fileOutput != null)
							fileOutput.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					// A download that did not finish leaves no partial file behind.
					if (fileOutput != null && !FILE_RESULT)
						new File(Environment.getExternalStorageDirectory().getPath() + "/SybeRo/" + strFILENAME).delete();
					if (urlConnection != null)
						urlConnection.disconnect();
				}
				return null;
			}

			@Override
			protected void onProgressUpdate(Integer... progress)
			{
				dialog.setProgress(progress[0]);
			}

			// On success, offers to open the file through the intent FunctionClass.pdfview builds
			// for its path; otherwise shows the failure message.
			@Override
			protected void onPostExecute(Void result)
			{
				try {
					dialog.dismiss();
					if(FILE_RESULT)
					{
						aDialog = new AlertDialog.Builder(PresentationInsert.this);
						aDialog.setTitle("다운로드를 완료 했습니다.\n파일을 확인 하시겠습니까?");
						aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int which) 
							{	
								try
						        {
									File sdDir = Environment.getExternalStorageDirectory();
									Intent intent = new Intent(FunctionClass.pdfview(sdDir.getPath()+"/SybeRo" + "/" + strFILENAME));
									startActivity(intent);
						        } catch (Exception e) {
						        	Log.e("fileSearch", "Exception" + e.toString());
	                            }
							}
						});
						aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int which) 
							{}
						});
						ad = aDialog.create();
						ad.show();
					}
					else
					{
						new AlertDialog.Builder(PresentationInsert.this)
						.setMessage("파일 다운로드에 실패 했습니다.\n잠시 후 다시 시도하세요.")
						.setPositiveButton("확인", null).show();
					}
				}
				catch (Exception e){}
			}
		};
		mTask.execute();
		return FILE_RESULT;
	}
	
	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread and
	 * can touch views. Message 0 means the worker finished and is routed by viewId; message 1
	 * means it threw, and only a retry message is shown. The progress dialog is dismissed in both
	 * cases.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			mProgress.dismiss();
			if (msg.what == 0)
			{
				try 
				{
					switch (viewId)
					{
						case R.id.btn_presentation_insert:							
							// The save reply is JSON whose RESULT field must parse to 1; any other
							// value shows nothing.
							JSONObject json = new JSONObject(RESULT);
							if(Integer.parseInt(json.getString("RESULT")) == 1) 
							{
								// Images go first: the scan picks the first filled slot, and the
								// chain in setFileUpload() moves on to the documents when the
								// images run out. With no images, the documents start here
								// directly.
								SSEP_IMG_SEQ = 0;
								
								for (int i= 0; i < filePath.length; i++)
								{
									if(!FunctionClass.isNullOrBlank(filePath[i])) 
									{
										isFileExist = true;									
										index = i;
										break;
									} 
									else
									{
										isFileExist = false;
									}
								}
								
								if (isFileExist)
								{
									// The first image goes out with sequence 1; setFileUpload()
									// adds one for each later image.
									SSEP_IMG_SEQ = 1;						
									setFileUpload();
								} 
								else
								{	
									if(fileAdapter.getCount() > 0)
									{
										// Only items flagged "0" are sent, and each call raises
										// FileUploadEndFlag before it returns.
										for (int i = 0; i < fileAdapter.getCount(); i++)
                    					{
                        					if(((IconTextItem) fileAdapter.getItem(i)).getData(0).equals("0"))
                        					{
                        						setFileUpload(((IconTextItem) fileAdapter.getItem(i)).getData(1), i);
                        					}
                        				}
										// Only the record's own documents listed: nothing to upload, and the
										// edit is saved.
										if(FileUploadEndFlag == 0)
										{
											new AlertDialog.Builder(PresentationInsert.this)
											.setMessage("프레젠테이션 수정에 성공했습니다.")
											.setPositiveButton("확인", null).show();
										}
									} 
									else
									{
										// No images and no documents: the save alone is the
										// outcome, and the list is emptied.
										String MSG;
										if(MODIFY_FLAG == false)
										{
											MSG = "프레젠테이션 등록에 성공했습니다."; 
										} 
										else 
										{
											MSG = "프레젠테이션 수정에 성공했습니다.";
										}
										
										new AlertDialog.Builder(PresentationInsert.this)
										.setMessage(MSG)
										.setPositiveButton("확인", null).show();
										fileAdapter = new IconTextListAdapter(PresentationInsert.this, R.id.file_listview);
										((ListView)findViewById(R.id.file_listview)).setAdapter(fileAdapter);
										fileAdapter.notifyDataSetChanged();
									}
								}
							}		
							
							break;
						case R.id.ssep_kind_search_listview:
							((ListView)findViewById(R.id.ssep_kind_search_listview)).setAdapter(adapter);
							((ListView)findViewById(R.id.ssep_kind_search_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener()
							{
								public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
								{
									kind_switch = arg2;
									Log.e("kind_switch", Integer.toString(kind_switch));
									switch(arg2)
									{									
										case 0: 	// 아침교실 Report
											intent = new Intent(PresentationInsert.this, MorningReportList.class);
											startActivity(intent);
											overridePendingTransition(R.anim.fade, R.anim.hold);
											finish();
											break;
										case 1: 	// 우수사례
											intent = new Intent(PresentationInsert.this, BestExamList.class);
											startActivity(intent);
											overridePendingTransition(R.anim.fade, R.anim.hold);
											finish();
											break;
										case 2: 	// 롤플레이
											intent = new Intent(PresentationInsert.this, RolePlayList.class);
											startActivity(intent);
											overridePendingTransition(R.anim.fade, R.anim.hold);
											finish();
											break;
										case 3: 	// 프레젠테이션
											intent = new Intent(PresentationInsert.this, PresentationList.class);
											startActivity(intent);
											overridePendingTransition(R.anim.fade, R.anim.hold);
											finish();
											break;
										case 4: 	// 교육자료
											intent = new Intent(PresentationInsert.this, EducationList.class);
											startActivity(intent);
											overridePendingTransition(R.anim.fade, R.anim.hold);
											finish();
											break;
									}									
								}
							});							
							// any other id loads the server date in the background
							getSSEP(9999);
							break;
							
						default:		
							
							// In edit mode the form is filled only after the server date has
							// loaded, because this branch runs on that reply.
							if(MODIFY_FLAG == true)
							{
								((Button)findViewById(R.id.btn_data_gbn)).setText(_SFEI_SSEP.getPT_DATA_TYPE());
								((Button)findViewById(R.id.btn_data_prod)).setText(_SFEI_SSEP.getPRDHA_NAME());
								PROD_CODE = _SFEI_SSEP.getPRDHA();
								((EditText)findViewById(R.id.edt_data_detail)).setText(_SFEI_SSEP.getSSEP_CONTENTS1());
								
								// The slots list only this record's images, never an earlier record's.
								_SFEI_SSEPFILE_AL2.clear();
								// Image entries become delete keys in _SFEI_SSEPFILE_AL2, in the
								// same order that getPreview places the images. Document entries
								// become "1" items under their URL-decoded names.
								if(_SFEI_SSEPFILE_AL.size() > 0 ) 
								{
									fileAdapter = new IconTextListAdapter(PresentationInsert.this, R.id.file_listview);
									for (int i= 0; i < _SFEI_SSEPFILE_AL.size(); i++)
									{
										if(_SFEI_SSEPFILE_AL.get(i).getSSEP_IMG_SEQ() != 0)
										{
											SFEI_SSEPFILE _SFEI_SSEPFILE_FOR_DEL = new SFEI_SSEPFILE();
											_SFEI_SSEPFILE_FOR_DEL.setSSEP_TYPE(_SFEI_SSEPFILE_AL.get(i).getSSEP_TYPE());
											_SFEI_SSEPFILE_FOR_DEL.setSSEP_SEQ(_SFEI_SSEPFILE_AL.get(i).getSSEP_SEQ());
											_SFEI_SSEPFILE_FOR_DEL.setSSEP_FILE_SEQ(_SFEI_SSEPFILE_AL.get(i).getSSEP_FILE_SEQ());
											_SFEI_SSEPFILE_AL2.add(_SFEI_SSEPFILE_FOR_DEL);
											// getPreview runs once for each image entry, and each
											// run fetches and places all the images.
											getPreview();
										} 
										else
										{
											fileAdapter.addItem(new IconTextItem("1", URLDecoder.decode(_SFEI_SSEPFILE_AL.get(i).getSSEP_FILE_NAME())));
										}
									}
									((ListView)findViewById(R.id.file_listview)).setAdapter(fileAdapter);
									((ListView)findViewById(R.id.file_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener()
									{
										public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
										{
											// Every item listed here is a stored file, so its name
											// is looked up in the local SybeRo folder. If the file
											// is there, the user can open it or manage the folder;
											// if not, the user can download it.
											strFILENAME = ((IconTextItem) fileAdapter.getItem(arg2)).getData(1);							
											File sdCardPath = Environment.getExternalStorageDirectory();
											File file = new File(sdCardPath.getPath()+"/SybeRo", strFILENAME);
											
											if(file.exists()) 
											{
												AlertDialog.Builder aDialog = new AlertDialog.Builder(PresentationInsert.this);
												aDialog.setTitle(strFILENAME+" 파일이 이미 존재합니다.\n해당 파일을 실행하시겠습니까?");
												aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
												aDialog.setPositiveButton("실행", new DialogInterface.OnClickListener() 
												{
													public void onClick(DialogInterface dialog, int which) 
													{	
														try
						                                {
															if(strFILENAME.substring(strFILENAME.length()-3).equals("pdf"))
															{
																Uri intentUri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/SybeRo" + "/" + strFILENAME);
																Intent intent = new Intent();
																intent.setAction(android.content.Intent.ACTION_VIEW);
																intent.setDataAndType(intentUri, "application/pdf");
																startActivity(intent);
															}
															else if(strFILENAME.substring(strFILENAME.length()-3).equals("ppt"))
															{
																Uri intentUri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/SybeRo" + "/" + strFILENAME);
																Intent intent = new Intent();
																intent.setAction(android.content.Intent.ACTION_VIEW);
																intent.setDataAndType(intentUri, "application/vnd.ms-powerpoint");
																startActivity(intent);
															}
															else if(strFILENAME.substring(strFILENAME.length()-3).equals("xls"))
															{
																Uri intentUri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/SybeRo" + "/" + strFILENAME);
																Intent intent = new Intent();
																intent.setAction(android.content.Intent.ACTION_VIEW);
																intent.setDataAndType(intentUri, "application/vnd.ms-excel");
																startActivity(intent);
															}
															else if(strFILENAME.substring(strFILENAME.length()-4).equals("xlsx"))
															{
																Uri intentUri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/SybeRo" + "/" + strFILENAME);
																Intent intent = new Intent();
																intent.setAction(android.content.Intent.ACTION_VIEW);
																intent.setDataAndType(intentUri, "application/vnd.ms-excel");
																startActivity(intent);
															}
															else if(strFILENAME.substring(strFILENAME.length()-3).equals("mp4"))
															{
																Uri intentUri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/SybeRo" + "/" + strFILENAME);
																Intent intent = new Intent();
																intent.setAction(android.content.Intent.ACTION_VIEW);
																intent.setDataAndType(intentUri, "video/mp4");
																startActivity(intent);
															}
															else
															{
																Toast.makeText(PresentationInsert.this, "지원되지 않는 파일 형식입니다.", Toast.LENGTH_SHORT).show();
															}
						                                } catch (Exception e) {
						                                	Log.e("fileSearch", "Exception" + e.toString());
						                                }
													}
												});

												aDialog.setNeutralButton("관리", new DialogInterface.OnClickListener() 
												{
													public void onClick(DialogInterface dialog, int which) 
													{	
														Intent intent = new Intent(getBaseContext(), FileDialog.class);
										                File SDCardRoot = Environment.getExternalStorageDirectory();
														intent.putExtra("START_PATH",SDCardRoot.getPath()+"/SybeRo");
										                intent.putExtra("CAN_SELECT_DIR",true);
										                intent.putExtra("FORMAT_FILTER", new String[] {"ppt", "pdf", "xls", "xlsx", "avi", "mp4"});
										                
										                startActivityForResult(intent, REQUEST_SAVE);
													}
												});
												aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() 
												{
													public void onClick(DialogInterface dialog, int which) 
													{}
												});
												AlertDialog ad = aDialog.create();
												ad.show();
											} else{
												AlertDialog.Builder aDialog = new AlertDialog.Builder(PresentationInsert.this);
												aDialog.setTitle("파일을 다운로드 하시겠습니까?");
												aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
												// Starts the download of strFILENAME; its outcome is
												// reported by FileDownLoader's own dialogs.
												aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() 
												{
													public void onClick(DialogInterface dialog, int which) 
													{	
														try
														{
															FileDownLoader();
					                                    } catch(Exception e) {
					                                    	Log.e("fileDownLoad", "Exception" + e.toString());
					                                    }
														
													}
												});
												aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() 
												{
													public void onClick(DialogInterface dialog, int which) 
													{}
												});
												AlertDialog ad = aDialog.create();
												ad.show();
											}
										}
									});
								}
							}							
							break;
					}
				}
				catch (Exception e1)
				{
					Log.e("Exception", e1.toString());
				}
			}
			else
			{
				// Any worker failure ends here with a generic retry message, and nothing already
				// sent is rolled back.
				new AlertDialog.Builder(PresentationInsert.this).setMessage("잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
			}
		}
	};

	/**
	 * Worker for getSSEP. It interrupts the previous worker if that one still runs, does the work
	 * chosen by viewId, and posts 0 to mHandler when it ends normally or 1 when it throws.
	 */
	private class ThreadProcess extends Thread
	{
		private JSONArray mJsonarr;
		private JSONObject json;
		
		/**
		 * Read while the worker is constructed, before getSSEP assigns the new one to mThread, so
		 * it holds the previous worker.
		 */
		private final Thread mPrev = mThread;
		@Override
		public void run()
		{
			try
			{
				if (mPrev != null && mPrev.isAlive() == true)
				{
					// An interrupt does not stop a blocking socket read, so the earlier worker may
					// still post its own message.
					mPrev.interrupt();
				}
						
				switch (viewId)
				{
					case R.id.ssep_kind_search_listview:
			            // The adapter is only filled here; mHandler attaches it to the list on the
			            // UI thread.
			            adapter = new IconTextListAdapter(PresentationInsert.this, R.id.ssep_kind_search_listview);
						for (int i = 0; i < kind.length; i++)
						{
							adapter.addItem(new IconTextItem(kind[i]));
						}
						break;
						
					case R.id.btn_presentation_insert:			            
		
			            json = new JSONObject();
			            try
			            {
			            	// Edit mode also sends the record's SSEP_SEQ and the editing user;
			            	// create mode sends only the flag.
			            	if(MODIFY_FLAG == true) 
			            	{
			            		json.put("MODIFY_FLAG", "1");
			            		json.put("SSEP_SEQ", _SFEI_SSEP.getSSEP_SEQ());
			            		json.put("UPDATEDBY", Login._SFEG_USERVO.getUSERID());
			            	} else {
			            		json.put("MODIFY_FLAG", "0");
			            	}
			            	
			            	json.put("SSEP_TYPE", "301004");
			            	
			            	if(FunctionClass.isNullOrBlank(Login._SFEG_USERVO.getSTEXT())){
			            		Login._SFEG_USERVO.setSTEXT("");
			            	}
			            	// The title is built as [STEXT]USERNAME(detail): with STEXT "T", user
			            	// name "U" and detail "D" it reads "[T]U(D)". A blank STEXT is first
			            	// set to "", which gives "[]U(D)".
			            	String SSEP_TITLE = "["+ Login._SFEG_USERVO.getSTEXT() +"]" + Login._SFEG_USERVO.getUSERNAME() + "(" + ((EditText)findViewById(R.id.edt_data_detail)).getText().toString() + ")";
			            	json.put("SSEP_TITLE", SSEP_TITLE);
			            	String PT_DATA_TYPE;

			            	// The category label picks the type code. "MB" and the second label
			            	// each have their own code, and any other label, the third included,
			            	// sends the last one.
			            	if(((Button)findViewById(R.id.btn_data_gbn)).getText().toString().equals("MB")) PT_DATA_TYPE = "302001";
			            	else if(((Button)findViewById(R.id.btn_data_gbn)).getText().toString().equals("제약")) PT_DATA_TYPE = "302002";
			            	else PT_DATA_TYPE = "302009";
			            	
			            	String SSEP_CONTENTS1 = "";
			            	if(!FunctionClass.isNullOrBlank(((EditText)findViewById(R.id.edt_data_detail)).getText().toString())){
			            		SSEP_CONTENTS1 = ((EditText)findViewById(R.id.edt_data_detail)).getText().toString();
			            	}
			            	
			            	json.put("SSEP_CONTENTS1", SSEP_CONTENTS1);
			            	json.put("PT_DATA_TYPE", PT_DATA_TYPE);

							json.put("PRDHA", PROD_CODE);
			            	json.put("CREATEDBY", Login._SFEG_USERVO.getUSERID());
			            	// CREATED is the server date loaded at startup, not the device clock.
			            	json.put("CREATED", SD.getTODAY());
							
							Log.i("json", json.toString());
							// The reply is kept in RESULT, and mHandler parses it.
							RESULT = JsonClient.sendHttpPost(WebServiceUrl.setSSEP, json);
							Log.e("RESULT", RESULT);
			            } 
			            catch (Exception e)
			            {
			                Log.e("ActInsert err", e.toString());
			                throw e;
			            }
			            
			            break;
			            
					default:
			            // Loads the server dates into the shared SD. A missing key makes getString
			            // throw, which posts message 1.
			            json = JsonClient.connect2(WebServiceUrl.getDate);
			            Log.e("json", json.toString());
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
                // An error while building or sending the insert is rethrown from its case, so it
                // sends what=1 below.
                mHandler.sendEmptyMessage(0);
			}
			catch (Exception e)
			{
				// Any failure above, the rethrown save error included, reaches this catch and
				// posts message 1.
				Log.e("PresentationInsert Exception", e.toString());
				mHandler.sendEmptyMessage(1);
			}
		}		
	}
}
