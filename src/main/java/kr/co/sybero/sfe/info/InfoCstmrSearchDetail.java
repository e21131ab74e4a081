package kr.co.sybero.sfe.info;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Calendar;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.ActionItemVertical;
import kr.co.sybero.sfe.common.CodeAndNameVO;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.OpportunityHelpPopup;
import kr.co.sybero.sfe.common.pop.PostSearchPopup;
import kr.co.sybero.sfe.info.chart.CareerInfo;
import kr.co.sybero.sfe.info.chart.InfoActHistory;
import kr.co.sybero.sfe.info.chart.InfoManager;
import kr.co.sybero.sfe.info.chart.OpportunityHistory;
import kr.co.sybero.sfe.info.chart.ProdInfo;
import kr.co.sybero.sfe.info.chart.TendencyInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that is also the click listener for every button it registers, so all of them go
 * through onClick, which switches on the view id.
 */
public class InfoCstmrSearchDetail extends Activity implements OnClickListener{

	/**
	 * Set on every click and before each getSearchStart call. Each ThreadProcess copies it when
	 * created and passes the copy back to mHandler with its result, so a later click does not
	 * redirect a running job. It also tells the date listener which button to fill.
	 */
	public static int viewId;													// View ID
	/**
	 * Id passed to showDialog by both date buttons; onCreateDialog builds a DatePickerDialog for
	 * it, and viewId decides which button gets the chosen date.
	 */
	public static final int DATE_DIALOG_ID = 0;									// DatePickerDialog Show ID
	private int DATE_DIALOG_DIV = 0;
	public static ServerDate SD = new ServerDate();								// Server Date Class
	/**
	 * Static and created again in each onCreate; mHandler dismisses it at the start of every
	 * message, success or failure, before handling the result.
	 */
	public static ProgressDialog mProgress;										// Progressbar		
	/**
	 * ad and aDialog are reused by the edit-start and save confirmation dialogs in onClick; each
	 * new dialog replaces the previous reference.
	 */
	private AlertDialog ad;														// AlertDialog				
	private AlertDialog.Builder aDialog;										// AlertDialog Builder
	/**
	 * Most recently started worker. The next ThreadProcess captures it as mPrev while it is being
	 * built and interrupts it at the start of run if it is still alive.
	 */
	private ThreadProcess mThread;
	/**
	 * The popup currently shown. Every menu item listener calls qa.dismiss() through this field,
	 * so an item closes whichever popup was created last.
	 */
	private QuickActionVertical qa;
	/**
	 * Set on the worker thread just before mHandler.sendEmptyMessage(1); the handler appends it to
	 * the generic error dialog.
	 */
	private String strErr;
	/**
	 * Set once all extras have been read without an exception; back and cancel then simply finish,
	 * returning to the caller, and otherwise go to MenuView through close(false). It is static and
	 * this class never sets it false, so once true it stays true for later instances in the same
	 * process.
	 */
	public static boolean INTENT_FLAG = false;									// Intent 사용 Flag
	/**
	 * Checked in onResume; when true, the screen clears it and finishes itself. The back paths set
	 * it false before calling finish.
	 */
	public static boolean finishFLAG = false;
	/**
	 * Customer identity, copied from intent extras in onCreate. CSTMRID is appended to the record
	 * URL and converted with Integer.parseInt for the save, so it must hold digits for a save to
	 * succeed.
	 */
	public static String CLIENT_CODE,USERID,CSTMRID;
	public static String CLIENT_NAME,USERNAME;
	private int resultCount;													// 프로시저 실행 시 반환값이 있을 경우 반환값의 갯수 
	/**
	 * Replaced with the parsed save reply each time a save result arrives in mHandler.
	 */
	private JSONObject jsonReturn = new JSONObject();
	/**
	 * RESULT is the raw save reply text written by the worker and parsed by mHandler. POST_SEQ is
	 * the zip sequence, taken from the loaded record or from the zip popup, and sent as ZIPSEQ.
	 */
	private String RESULT,POST_SEQ;
	/**
	 * Index 0 holds the save status (RESULT1) and index 1 the server message (RESULT2); index 0 is
	 * overwritten with "-10" when the reply has no keys.
	 */
	private String[] arResult={"",""};
	/**
	 * Codes picked from the fixed two-item menus or matched from the loaded record. They stay
	 * empty until one of those sets them and are sent unchanged on save.
	 */
	private String strBIRTH_GBN="",strMARRY_GBN="",strBUY_DECISION_GBN="";
	private InputMethodManager imm;
	
	/**
	 * Public static marker set to this screen's layout id in onCreate and in every onResume.
	 */
	public static int ACT_CHART_TAB = 0;
	
	/**
	 * Code/name pairs from RETURN2_1, cleared and refilled on each code-list load. The
	 * customer-type menu, the popup item count and the code-to-name match in setTextFunction all
	 * index this list, so they must stay in step.
	 */
	private ArrayList<CodeAndNameVO> gubunvo_AL = new ArrayList<CodeAndNameVO>();
	///////////////////////////   고객구분 데이터 ///////////////////////////
	public static ActionItemVertical menuItemGubun[];
	/**
	 * Customer-type code currently chosen, set by a record match or a menu pick, and sent as
	 * CSTMR_GBN.
	 */
	private String strRevGubunCode = "";
	
	
	/**
	 * Sales-opportunity codes from RETURN2_2; the selected code below is sent as OPPORTUNITY and
	 * compared with the loaded record to build ChangeOPP.
	 */
	private ArrayList<CodeAndNameVO> oppvo_AL = new ArrayList<CodeAndNameVO>();
	///////////////////////////   영업기회 데이터 ///////////////////////////
	public static ActionItemVertical menuItemOpp[];
	private String strRevOppCode = "";

	/**
	 * Potential codes from RETURN2_3; the selected code is sent as POTENTIAL.
	 */
	private ArrayList<CodeAndNameVO> potential_AL = new ArrayList<CodeAndNameVO>();
	///////////////////////////   Potential 데이터 ///////////////////////////
	public static ActionItemVertical menuItemPotential[];
	private String strRevPotentialCode = "";
	
	/**
	 * Earning codes from RETURN2_4; the selected code is sent as EARNING.
	 */
	private ArrayList<CodeAndNameVO> earning_AL = new ArrayList<CodeAndNameVO>();
	///////////////////////////   Earning 데이터 ///////////////////////////
	public static ActionItemVertical menuItemEarning[];
	private String strRevEarningCode = "";
	
	
	
	/**
	 * This and the following public static lists, DISC through HOBBY, are cleared and refilled by
	 * the code-list load alongside the others. No button on this screen builds a menu from them,
	 * and being public and static they can be read from outside this class.
	 */
	public static ArrayList<CodeAndNameVO> DISC_AL = new ArrayList<CodeAndNameVO>();
	///////////////////////////   성향 DISC 데이터 ///////////////////////////
	public static ActionItemVertical menuItemDISC[];
	public static String strRevDISCCode;
	
	public static ArrayList<CodeAndNameVO> tendency_AL = new ArrayList<CodeAndNameVO>();
	///////////////////////////   고객성향 데이터 ///////////////////////////
	public static ActionItemVertical menuItemTendency[];
	public static String strRevTendencyCode;
	
	public static ArrayList<CodeAndNameVO> MASLOW_AL = new ArrayList<CodeAndNameVO>();
	///////////////////////////   성향 MASLOW 데이터 ///////////////////////////
	public static ActionItemVertical menuItemMASLOW[];
	public static String strRevMASLOWCode;

	public static ArrayList<CodeAndNameVO> alcohol_AL = new ArrayList<CodeAndNameVO>();
	///////////////////////////   성향 alcohol 데이터 ///////////////////////////
	public static ActionItemVertical menuItemAlcohol[];
	public static String strRevAlcoholCode;

	public static ArrayList<CodeAndNameVO> house_AL = new ArrayList<CodeAndNameVO>();
	///////////////////////////   성향 house 데이터 ///////////////////////////
	public static ActionItemVertical menuItemHouse[];
	public static String strRevHouseCode;
	
	public static ArrayList<CodeAndNameVO> POLICY_AL = new ArrayList<CodeAndNameVO>();
	///////////////////////////   성향 POLICY 데이터 ///////////////////////////
	public static ActionItemVertical menuItemPOLICY[];
	public static String strRevPOLICYCode;
	
	public static ArrayList<CodeAndNameVO> SCIENCE_AL = new ArrayList<CodeAndNameVO>();
	///////////////////////////   성향 SCIENCE 데이터 ///////////////////////////
	public static ActionItemVertical menuItemSCIENCE[];
	public static String strRevSCIENCECode;
	
	public static ArrayList<CodeAndNameVO> DRUG_AL = new ArrayList<CodeAndNameVO>();
	///////////////////////////   성향 DRUG 데이터 ///////////////////////////
	public static ActionItemVertical menuItemDRUG[];
	public static String strRevDRUGCode;
	
	public static ArrayList<CodeAndNameVO> BIRTHPLACE_AL = new ArrayList<CodeAndNameVO>();
	///////////////////////////   성향 BIRTHPLACE 데이터 ///////////////////////////
	public static ActionItemVertical menuItemBIRTHPLACE[];
	public static String strRevBIRTHPLACECode;
	
	public static ArrayList<CodeAndNameVO> HOBBY_AL = new ArrayList<CodeAndNameVO>();
	///////////////////////////   성향 HOBBY 데이터 ///////////////////////////
	public static ActionItemVertical menuItemHOBBY[];
	public static String strRevHOBBYCode;
	
	/**
	 * Position codes from RETURN2_15; the selected code is sent as POSITION.
	 */
	private ArrayList<CodeAndNameVO> POSITION_AL = new ArrayList<CodeAndNameVO>();
	///////////////////////////   직위 데이터 ///////////////////////////
	public static ActionItemVertical menuItemPOSITION[];
	private String strRevPOSITIONCode = "";
	
	private ArrayList<CodeAndNameVO> KEYMAN_AL = new ArrayList<CodeAndNameVO>();
	///////////////////////////   KeyMan 데이터 ///////////////////////////
	public static ActionItemVertical menuItemKEYMAN[];
	/**
	 * Unlike the other selected codes it starts as null. JSONObject.put with a null value removes
	 * the key, so a save made before any KEYMAN match or pick carries no KEYMAN entry.
	 */
	private String strRevKEYMANCode;
	
	/**
	 * Clinic codes from RETURN2_18 and, below, status codes from RETURN2_19; these are the last
	 * two lists in the chain, so they fill only when every earlier list was non-empty.
	 */
	private ArrayList<CodeAndNameVO> CLINIC_AL = new ArrayList<CodeAndNameVO>();
	///////////////////////////   진료과 데이터 ///////////////////////////
	public static ActionItemVertical menuItemCLINIC[];
	private String strRevCLINICCode = "";
	
	private ArrayList<CodeAndNameVO> STATUS_AL = new ArrayList<CodeAndNameVO>();
	///////////////////////////   고객상태 데이터 ///////////////////////////
	public static ActionItemVertical menuItemSTATUS[];
	private String strRevSTATUSCode = "";
	
	/**
	 * Last clicked view, stored at the top of onClick.
	 */
	private static View view;

	/**
	 * Public static record. Each record load replaces it with a new empty object on the worker
	 * thread before the request and fills it there; mHandler then reads it, and the save compares
	 * OPPORTUNITY against it.
	 */
	public static InfoSelectCstmrVO _InfoSelectCstmrVO;
	/**
	 * The record this screen last loaded successfully; null until then.
	 */
	private InfoSelectCstmrVO loadedCstmrVO;
	/**
	 * Header labels, drawn as "[" plus the client name and the manager name plus "]".
	 */
	public TextView tv_client_name,tv_manager_name;
	
	
	/**
	 * Builds the screen, takes the customer from the extras, wires every button to onClick, and
	 * starts the code-list load that in turn triggers the record load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_cstmr_search_detail_view);

		// getActionBar can return null depending on the theme, hence the check before hiding.
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {actionBar.hide();}
		
		// Marks this layout as the current tab; onResume does the same each time the screen comes
		// back to the front.
		ACT_CHART_TAB = R.layout.info_cstmr_search_detail_view;
		
		tv_client_name = (TextView)findViewById(R.id.tv_client_name);
		tv_manager_name = (TextView)findViewById(R.id.tv_manager_name);
		
		((ToggleButton)findViewById(R.id.btn_edit)).setVisibility(View.GONE);
		
		try{
			// getExtras() is null when the caller passed no extras (the chart tabs' 기본정보); that
			// throws here and the catch keeps the customer the statics already hold. A bundle missing
			// a single key does not throw: that value becomes null and INTENT_FLAG is still set.
			CLIENT_CODE = getIntent().getExtras().getString("CLIENTID"); // 클라이언트 코드
			CLIENT_NAME = getIntent().getExtras().getString("CLIENT_NAME"); // 클라이언트 명
			USERID = getIntent().getExtras().getString("MANAGER_CODE"); // 클라이언트 담당자 코드
			USERNAME = getIntent().getExtras().getString("MANAGER_NAME"); // 클라이언트 담당자 이름
			CSTMRID = getIntent().getExtras().getString("CSTMRID");

			// Reached only when every getString above ran, which needs a non-null extras bundle.
			INTENT_FLAG = true;
		}catch(Exception e){
			Log.e("intent Exception No err","intent Exception No err");
		} 		
		// When neither this nor an earlier screen supplied the names, the static fields are null
		// and string concatenation shows "null" in the header.
		tv_client_name.setText("["+CLIENT_NAME);
		tv_manager_name.setText(USERNAME+"]");
		((TextView)findViewById(R.id.tv_CSTMR_CODE)).setText(CSTMRID);
		
		
		FunctionClass.getChildViews(InfoCstmrSearchDetail.this,(LinearLayout) findViewById(R.id.info_cstmr_search_detail_view_root));
		((TextView)findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+"("+Login._SFEG_USERVO.getUSERID()+")");//로그인 사원명

		// Adjust-pan keeps the layout size and shifts the window so the focused EditText stays
		// above the keyboard.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// getSearchStart uses mProgress without a null check, so it must be created before the
		// first getSearchStart call below.
		mProgress = new ProgressDialog(this);
		
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

		((Button)findViewById(R.id.btn_back)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);
		((ToggleButton)findViewById(R.id.btn_edit)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_search)).setOnClickListener(this);
		((Button)findViewById(R.id.tab_basic_info)).setOnClickListener(this);
		((Button)findViewById(R.id.tab_tendency_info)).setOnClickListener(this);
		((Button)findViewById(R.id.tab_career)).setOnClickListener(this);
		((Button)findViewById(R.id.tab_prod_info)).setOnClickListener(this);
		((Button)findViewById(R.id.tab_act_history)).setOnClickListener(this);
		((Button)findViewById(R.id.tab_opportunity_history)).setOnClickListener(this);
		((Button)findViewById(R.id.tab_manager)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_ZIPCODE)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_OPPORTUNITY_help)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_BIRTH_GBN)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_BIRTH_DATE)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_MARRY_GBN)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_MARRY_DATE)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_TEL_NO1)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_FAX_NO1)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_CSTMR_GBN)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_OPPORTUNITY)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_CLINIC)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_POSITION)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_KEYMAN)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_POTENTIAL)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_EARNING)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_BUY_DECISION_GBN)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_STATE)).setOnClickListener(this);
		
		// The worker copies viewId when it is built, so setting it to the customer-type id selects
		// the code-list request. Its success handler then sets btn_search and starts the record
		// load, so the lists exist before setTextFunction maps codes to names.
		viewId = R.id.btn_CSTMR_GBN;
		getSearchStart();
	}
	/**
	 * Hides the keyboard and, when a network is present, shows the non-cancelable progress dialog
	 * and starts a ThreadProcess for the current viewId. Callers must set viewId first; with no
	 * network only a toast is shown and nothing is loaded.
	 */
	public void getSearchStart(){


		FunctionClass.doHideKeyBoard(InfoCstmrSearchDetail.this);
		if(!FunctionClass.getNetworkState(this)){
			Toast toast = Toast.makeText(InfoCstmrSearchDetail.this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT);
			toast.show();
		}else{
			mProgress.setMessage("잠시만 기다려주세요....");
			// Non-cancelable so back cannot dismiss it while a request runs; mHandler dismisses it
			// when a message arrives.
			mProgress.setCancelable(false);
			// The cancel button only makes the dialog cancelable and drops the mThread reference.
			// The thread keeps running and still posts its result, and the next ThreadProcess
			// finds no previous thread to interrupt. setButton is called again on every load.
			mProgress.setButton("취소", new DialogInterface.OnClickListener(){// 프로그래스 창에서 버튼 설정 				
				public void onClick(DialogInterface dialog, int which){
					mProgress.setCancelable(true);
					if(mThread != null)mThread=null;
				}
			});
			mProgress.show();
			// The new thread's field initializers run here, before the assignment, so its mPrev
			// captures the previous worker and its mViewId the current viewId.
			mThread=new ThreadProcess();
			mThread.start();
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
     * When finishFLAG is true on resume, the flag is cleared and the screen finishes, so it closes
     * as soon as it comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
		if(finishFLAG)
		{
			finishFLAG = false;
			finish();
		}
		
		ACT_CHART_TAB = R.layout.info_cstmr_search_detail_view;
    }
    
	/**
	 * Finishes this screen and brings MenuView to the front with CLEAR_TOP and SINGLE_TOP, passing
	 * KILL as the KILL_ACT extra; every call here passes false.
	 */
	private void close(boolean KILL) {
		finish();							
		Intent mIntent = new Intent(this, MenuView.class);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		mIntent.putExtra("KILL_ACT", KILL);
		startActivity(mIntent);
	}
	/**
	 * Back asks for confirmation instead of finishing directly. OK finishes back to the caller
	 * when the extras were read, and otherwise goes to MenuView.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    switch(keyCode)
	    {
        case KeyEvent.KEYCODE_BACK:
            // Only the first event of a held key opens the dialog, so holding back does not stack
            // dialogs.
            if(event.getRepeatCount()==0)
            {
            	AlertDialog.Builder aDialog = new AlertDialog.Builder(InfoCstmrSearchDetail.this);
            	aDialog.setTitle("고객정보 창을 닫으시겠습니까?");
    			aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
    				@Override
    				public void onClick(DialogInterface dialog, int which) {
    					if(INTENT_FLAG)
    					{
    						finishFLAG = false;
    						finish();
    					}else{
    						close(false);
    					}
    				}
    			});
    			aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int which) {}
    			});    			
    			AlertDialog ad = aDialog.create();
    			ad.show();
            }
            // Every back event is consumed, including repeats, so the default finish never runs
            // for back; other keys go to the superclass.
            return true;
	    }
		return super.onKeyDown(keyCode, event);
	
	}
	/**
	 * Builds the date picker initialised to the device's current date; any id other than
	 * DATE_DIALOG_ID returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		final Calendar c = Calendar.getInstance();  
		int cyear = c.get(Calendar.YEAR);  
		int cmonth = c.get(Calendar.MONTH);  
		int cday = c.get(Calendar.DAY_OF_MONTH);  
		switch(id)

		{  
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDataSetListener, cyear, cmonth, cday);  
		}
		return null;
	}
	/**
	 * Formats the picked date as year.month.day with zero-padded month and day and writes it onto
	 * the button named by viewId.
	 */
	private DatePickerDialog.OnDateSetListener mDataSetListener =
			new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) 
		{
			String tmp,tmp2;
			// monthOfYear is zero-based, so 1 is added before padding: monthOfYear 8 becomes 9 and
			// then "09".
			if(monthOfYear+1<10)
			{
				tmp = "0"+String.valueOf(monthOfYear+1);
			}else{
				tmp = String.valueOf(monthOfYear+1);
			}
			if(dayOfMonth<10)
			{
				tmp2 = "0"+String.valueOf(dayOfMonth);
			}else{
				tmp2 = String.valueOf(dayOfMonth);
			}
			// With monthOfYear 0 and dayOfMonth 5 the result is the year followed by ".01.05"; the
			// save strips the text with FunctionClass.getDeleteDot.
			String date_selected = String.valueOf(year)+"."+tmp+"."+tmp2;

			// viewId still holds the date button that opened the picker unless something resets it
			// meanwhile. If mHandler sets it to btn_search while the picker is open, the default
			// branch drops the picked date.
			switch(viewId){
			case R.id.btn_BIRTH_DATE :
				((Button)findViewById(R.id.btn_BIRTH_DATE)).setText(date_selected);
				break;
			case R.id.btn_MARRY_DATE :
				((Button)findViewById(R.id.btn_MARRY_DATE)).setText(date_selected);
				break;
			default:break;
			}
		}	
	};
	/**
	 * Stores the view and its id, then dispatches. A later getSearchStart runs the request for the
	 * id set here unless a branch overwrites viewId first.
	 */
	@Override
	public void onClick(View v) {

		view = v;
		viewId = v.getId();
		switch(viewId){
		case R.id.btn_home: // Home
			FunctionClass.btnLogoutHome(InfoCstmrSearchDetail.this, false, false);
			break;
		case R.id.btn_logout: // Logout
			FunctionClass.btnLogoutHome(InfoCstmrSearchDetail.this, true, true);
			break;
		case R.id.btn_back: // Back
			// Back while editing cancels the edit. When this screen has loaded its record,
			// setTextFunction(false) refills every field, pick button and selected code from it,
			// so unsaved changes are dropped.
			if(((ToggleButton)findViewById(R.id.btn_edit)).isChecked())
			{
				((ToggleButton)findViewById(R.id.btn_edit)).setChecked(false);
				((ToggleButton)findViewById(R.id.btn_edit)).setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_noclicked1));
				((ToggleButton)findViewById(R.id.btn_edit)).setTextColor(Color.WHITE);
				
				((Button)findViewById(R.id.btn_back)).setText("◀ 이전");
				((Button)findViewById(R.id.btn_search)).setVisibility(View.VISIBLE);
				viewVisibilityFunction(false);
				if(loadedCstmrVO != null)
				{
					_InfoSelectCstmrVO = loadedCstmrVO;
					setTextFunction(false);
				}
				
			}else{
				if(INTENT_FLAG)
				{
					finishFLAG = false;
					finish();
				}else{
					close(false);
				}
			}
			break;
		// viewId already equals btn_search here, so this reloads the record on its own without
		// refreshing the code lists.
		case R.id.btn_search:
			getSearchStart();
			break;
		// The basic-info tab is this screen, so tapping it does nothing.
		case R.id.tab_basic_info:
			break;
		// The tab screens are started with no extras and open over this one; onResume runs again
		// when they close.
		case R.id.tab_tendency_info:
			Intent intent_tedency = new Intent(InfoCstmrSearchDetail.this, TendencyInfo.class);
			startActivity(intent_tedency);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case R.id.tab_career:
			Intent intent_career = new Intent(InfoCstmrSearchDetail.this, CareerInfo.class);
			startActivity(intent_career);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case R.id.tab_prod_info:
			Intent intent_prod = new Intent(InfoCstmrSearchDetail.this, ProdInfo.class);
			startActivity(intent_prod);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case R.id.tab_act_history:
			Intent intent = new Intent(InfoCstmrSearchDetail.this, InfoActHistory.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;		
		case R.id.tab_opportunity_history:
			Intent intent_Opp = new Intent(InfoCstmrSearchDetail.this, OpportunityHistory.class);
			startActivity(intent_Opp);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case R.id.tab_manager:
			Intent _IManager = new Intent(InfoCstmrSearchDetail.this, InfoManager.class);
			startActivity(_IManager);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case R.id.btn_edit:
			
			// Without a customer id there is nothing to edit: the toggle is reset to off, and OK
			// on the message finishes the screen.
			if(FunctionClass.isNullOrBlank(CSTMRID))
			{
				((ToggleButton)findViewById(R.id.btn_edit)).setChecked(false);
				((ToggleButton)findViewById(R.id.btn_edit)).setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_noclicked1));
				((ToggleButton)findViewById(R.id.btn_edit)).setTextColor(Color.WHITE);

				new AlertDialog.Builder(InfoCstmrSearchDetail.this)
				.setMessage("고객이 선택되어 있지 않습니다. 고객을 먼저 선택하세요.")
				.setPositiveButton("확인", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finishFLAG = false;
						finish();
					}
				})
				.show();
				
				break;
			}
			
			// 토글이 켜진 상태면 편집 시작 여부를 묻고, 꺼진 상태면 저장 여부를 묻는다.
			if(((ToggleButton)findViewById(R.id.btn_edit)).isChecked())
			{
				((ToggleButton)findViewById(R.id.btn_edit)).setChecked(false);
				((ToggleButton)findViewById(R.id.btn_edit)).setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_noclicked1));
				((ToggleButton)findViewById(R.id.btn_edit)).setTextColor(Color.WHITE);
				
	    		// The ToggleButton flips its own checked state before onClick runs, so arriving
	    		// here means it was off and the user asked to edit. It is forced back off above
	    		// and only turned on, together with the cancel label, the hidden search button and
	    		// the EditTexts, when the user confirms.
	    		aDialog = new AlertDialog.Builder(InfoCstmrSearchDetail.this);
	    		aDialog.setTitle("편집 하시겠습니까?");
	    		aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
	    		aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
	    			@Override
	    			public void onClick(DialogInterface dialog, int which) {
    					((ToggleButton)findViewById(R.id.btn_edit)).setChecked(true);
    					((ToggleButton)findViewById(R.id.btn_edit)).setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_clicked1));
						((ToggleButton)findViewById(R.id.btn_edit)).setTextColor(Color.BLACK);
						((Button)findViewById(R.id.btn_back)).setText("◀ 취소");
	    				((Button)findViewById(R.id.btn_search)).setVisibility(View.GONE);
	    				// Shows the EditTexts and hides their display TextViews; the pick buttons
	    				// stay visible and are gated by the toggle's checked state instead.
	    				viewVisibilityFunction(true);
	    			}
	    		});
	    		aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {}
	    		});
	    		ad = aDialog.create();
	    		ad.show();
			}
			else
			{
				((ToggleButton)findViewById(R.id.btn_edit)).setChecked(true);
				((ToggleButton)findViewById(R.id.btn_edit)).setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_clicked1));
				((ToggleButton)findViewById(R.id.btn_edit)).setTextColor(Color.BLACK);
				
	    		// Arriving in this branch means the toggle was on and has just flipped off; it is
	    		// set back on above so edit mode survives a declined save. checkInfo returns true,
	    		// so the save dialog always follows.
	    		if(checkInfo())
	    		{
	    			aDialog = new AlertDialog.Builder(InfoCstmrSearchDetail.this);
	    			aDialog.setTitle("저장 하시겠습니까?");
	    			aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
	    			aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
	    				@Override
	    				public void onClick(DialogInterface dialog, int which) {
	    					// viewId is set again at confirm time because the worker copies
	    					// whatever viewId holds when getSearchStart builds it.
	    					viewId = R.id.btn_edit;
	    					getSearchStart();
	    				}
	    			});
	    			aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
	    				public void onClick(DialogInterface dialog, int which) {}
	    			});    			
	    			ad = aDialog.create();
	    			ad.show();
	    		}
			}
			break;
		// Two fixed items map the display text to a code: "양" stores "0" and "음" stores "1" in
		// strBIRTH_GBN, matching the decoding in setTextFunction.
		case R.id.btn_BIRTH_GBN:
			if(((ToggleButton)findViewById(R.id.btn_edit)).isChecked())
			{
				int maxSize = 2;
				ActionItemVertical[] menuItem1 = new ActionItemVertical[maxSize];
				menuItem1[0] = new ActionItemVertical();
				menuItem1[0].setTitle("양");
				menuItem1[0].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem1[0].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						strBIRTH_GBN = "0";
						((Button)findViewById(R.id.btn_BIRTH_GBN)).setText("양");
					}
				});
				menuItem1[1] = new ActionItemVertical();
				menuItem1[1].setTitle("음");
				menuItem1[1].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem1[1].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						strBIRTH_GBN = "1";
						((Button)findViewById(R.id.btn_BIRTH_GBN)).setText("음");
					}
				});
				
				((Button)findViewById(R.id.btn_BIRTH_GBN)).startAnimation(MenuView.shake);
				// The popup is stored in qa before it is shown so the item listeners above can
				// dismiss it through the field.
				qa = new QuickActionVertical(v);
				for(int i=0; i<maxSize; i++){qa.addActionItem(menuItem1[i]);}
				qa.show();
				
			}else{
				
				new AlertDialog.Builder(InfoCstmrSearchDetail.this)
				.setMessage("편집 상태가 아닙니다.")
				.setPositiveButton("확인", null)
				.show();
			}
			break;
		// Opens the shared date picker; viewId, already set to this button, routes the picked date
		// back here.
		case R.id.btn_BIRTH_DATE:
			if(((ToggleButton)findViewById(R.id.btn_edit)).isChecked())
			{
				showDialog(DATE_DIALOG_ID);
			}else{
				new AlertDialog.Builder(InfoCstmrSearchDetail.this)
				.setMessage("편집 상태가 아닙니다.")
				.setPositiveButton("확인", null)
				.show();
			}
			break;
		// "미혼" stores "1" and "결혼" stores "2" in strMARRY_GBN, the same mapping setTextFunction
		// uses when loading.
		case R.id.btn_MARRY_GBN:
			if(((ToggleButton)findViewById(R.id.btn_edit)).isChecked())
			{
				int maxSize = 2;
				ActionItemVertical[] menuItem2 = new ActionItemVertical[maxSize];
				menuItem2[0] = new ActionItemVertical();
				menuItem2[0].setTitle("미혼");
				menuItem2[0].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem2[0].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						strMARRY_GBN = "1";
						((Button)findViewById(R.id.btn_MARRY_GBN)).setText("미혼");
					}
				});
				menuItem2[1] = new ActionItemVertical();
				menuItem2[1].setTitle("결혼");
				menuItem2[1].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem2[1].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						strMARRY_GBN = "2";
						((Button)findViewById(R.id.btn_MARRY_GBN)).setText("결혼");
					}
				});
				((Button)findViewById(R.id.btn_MARRY_GBN)).startAnimation(MenuView.shake);
				qa = new QuickActionVertical(v);
				for(int i=0; i<maxSize; i++){qa.addActionItem(menuItem2[i]);}
				qa.show();
				
			}else{
				
				new AlertDialog.Builder(InfoCstmrSearchDetail.this)
				.setMessage("편집 상태가 아닙니다.")
				.setPositiveButton("확인", null)
				.show();
			}
			break;
		// Same shared picker as the birth date; only viewId tells onDateSet which button to fill.
		case R.id.btn_MARRY_DATE:
			if(((ToggleButton)findViewById(R.id.btn_edit)).isChecked())
			{
				showDialog(DATE_DIALOG_ID);
			}else{
				new AlertDialog.Builder(InfoCstmrSearchDetail.this)
				.setMessage("편집 상태가 아닙니다.")
				.setPositiveButton("확인", null)
				.show();
			}
			break;
		// Sixteen fixed prefix strings; picking one only changes the button text, which the save
		// reads back as TEL_NO1.
		case R.id.btn_TEL_NO1:
			if(((ToggleButton)findViewById(R.id.btn_edit)).isChecked())
			{
				int maxSize = 16;
				ActionItemVertical[] menuItem4 = new ActionItemVertical[maxSize];
				menuItem4[0] = new ActionItemVertical();
				menuItem4[0].setTitle("02");
				menuItem4[0].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem4[0].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_TEL_NO1)).setText("02");				
					}
				});
				menuItem4[1] = new ActionItemVertical();
				menuItem4[1].setTitle("031");
				menuItem4[1].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem4[1].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_TEL_NO1)).setText("031");				
					}
				});
				menuItem4[2] = new ActionItemVertical();
				menuItem4[2].setTitle("032");
				menuItem4[2].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem4[2].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_TEL_NO1)).setText("032");				
					}
				});
				menuItem4[3] = new ActionItemVertical();
				menuItem4[3].setTitle("033");
				menuItem4[3].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem4[3].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_TEL_NO1)).setText("033");				
					}
				});
				menuItem4[4] = new ActionItemVertical();
				menuItem4[4].setTitle("041");
				menuItem4[4].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem4[4].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_TEL_NO1)).setText("041");				
					}
				});
				menuItem4[5] = new ActionItemVertical();
				menuItem4[5].setTitle("042");
				menuItem4[5].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem4[5].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_TEL_NO1)).setText("042");				
					}
				});
				menuItem4[6] = new ActionItemVertical();
				menuItem4[6].setTitle("043");
				menuItem4[6].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem4[6].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_TEL_NO1)).setText("043");				
					}
				});
				menuItem4[7] = new ActionItemVertical();
				menuItem4[7].setTitle("051");
				menuItem4[7].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem4[7].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_TEL_NO1)).setText("051");				
					}
				});
				menuItem4[8] = new ActionItemVertical();
				menuItem4[8].setTitle("052");
				menuItem4[8].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem4[8].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_TEL_NO1)).setText("052");				
					}
				});
				menuItem4[9] = new ActionItemVertical();
				menuItem4[9].setTitle("053");
				menuItem4[9].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem4[9].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_TEL_NO1)).setText("053");				
					}
				});
				menuItem4[10] = new ActionItemVertical();
				menuItem4[10].setTitle("054");
				menuItem4[10].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem4[10].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_TEL_NO1)).setText("054");				
					}
				});
				menuItem4[11] = new ActionItemVertical();
				menuItem4[11].setTitle("055");
				menuItem4[11].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem4[11].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_TEL_NO1)).setText("055");				
					}
				});
				menuItem4[12] = new ActionItemVertical();
				menuItem4[12].setTitle("061");
				menuItem4[12].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem4[12].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_TEL_NO1)).setText("061");				
					}
				});
				menuItem4[13] = new ActionItemVertical();
				menuItem4[13].setTitle("062");
				menuItem4[13].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem4[13].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_TEL_NO1)).setText("062");				
					}
				});
				menuItem4[14] = new ActionItemVertical();
				menuItem4[14].setTitle("063");
				menuItem4[14].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem4[14].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_TEL_NO1)).setText("063");				
					}
				});
				menuItem4[15] = new ActionItemVertical();
				menuItem4[15].setTitle("064");
				menuItem4[15].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem4[15].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_TEL_NO1)).setText("064");				
					}
				});
				
				((Button)findViewById(R.id.btn_TEL_NO1)).startAnimation(MenuView.shake);
				qa = new QuickActionVertical(v);
				// The loop runs to the array length, so all sixteen items are added.
				for(int i=0; i<menuItem4.length; i++){qa.addActionItem(menuItem4[i]);}
				qa.show();
				
			}else{
				
				new AlertDialog.Builder(InfoCstmrSearchDetail.this)
				.setMessage("편집 상태가 아닙니다.")
				.setPositiveButton("확인", null)
				.show();
			}
			break;
		// Same sixteen prefixes as the phone menu; the chosen text is read back from this button
		// as FAX_NO1.
		case R.id.btn_FAX_NO1:
			if(((ToggleButton)findViewById(R.id.btn_edit)).isChecked())
			{
				int maxSize = 16;
				ActionItemVertical[] menuItem6 = new ActionItemVertical[maxSize];
				menuItem6[0] = new ActionItemVertical();
				menuItem6[0].setTitle("02");
				menuItem6[0].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem6[0].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_FAX_NO1)).setText("02");				
					}
				});
				menuItem6[1] = new ActionItemVertical();
				menuItem6[1].setTitle("031");
				menuItem6[1].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem6[1].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_FAX_NO1)).setText("031");				
					}
				});
				menuItem6[2] = new ActionItemVertical();
				menuItem6[2].setTitle("032");
				menuItem6[2].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem6[2].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_FAX_NO1)).setText("032");				
					}
				});
				menuItem6[3] = new ActionItemVertical();
				menuItem6[3].setTitle("033");
				menuItem6[3].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem6[3].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_FAX_NO1)).setText("033");				
					}
				});
				menuItem6[4] = new ActionItemVertical();
				menuItem6[4].setTitle("041");
				menuItem6[4].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem6[4].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_FAX_NO1)).setText("041");				
					}
				});
				menuItem6[5] = new ActionItemVertical();
				menuItem6[5].setTitle("042");
				menuItem6[5].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem6[5].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_FAX_NO1)).setText("042");				
					}
				});
				menuItem6[6] = new ActionItemVertical();
				menuItem6[6].setTitle("043");
				menuItem6[6].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem6[6].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_FAX_NO1)).setText("043");				
					}
				});
				menuItem6[7] = new ActionItemVertical();
				menuItem6[7].setTitle("051");
				menuItem6[7].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem6[7].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_FAX_NO1)).setText("051");				
					}
				});
				menuItem6[8] = new ActionItemVertical();
				menuItem6[8].setTitle("052");
				menuItem6[8].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem6[8].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_FAX_NO1)).setText("052");				
					}
				});
				menuItem6[9] = new ActionItemVertical();
				menuItem6[9].setTitle("053");
				menuItem6[9].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem6[9].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_FAX_NO1)).setText("053");				
					}
				});
				menuItem6[10] = new ActionItemVertical();
				menuItem6[10].setTitle("054");
				menuItem6[10].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem6[10].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_FAX_NO1)).setText("054");				
					}
				});
				menuItem6[11] = new ActionItemVertical();
				menuItem6[11].setTitle("055");
				menuItem6[11].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem6[11].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_FAX_NO1)).setText("055");				
					}
				});
				menuItem6[12] = new ActionItemVertical();
				menuItem6[12].setTitle("061");
				menuItem6[12].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem6[12].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_FAX_NO1)).setText("061");				
					}
				});
				menuItem6[13] = new ActionItemVertical();
				menuItem6[13].setTitle("062");
				menuItem6[13].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem6[13].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_FAX_NO1)).setText("062");				
					}
				});
				menuItem6[14] = new ActionItemVertical();
				menuItem6[14].setTitle("063");
				menuItem6[14].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem6[14].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_FAX_NO1)).setText("063");				
					}
				});
				menuItem6[15] = new ActionItemVertical();
				menuItem6[15].setTitle("064");
				menuItem6[15].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem6[15].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						((Button)findViewById(R.id.btn_FAX_NO1)).setText("064");				
					}
				});
				
				((Button)findViewById(R.id.btn_FAX_NO1)).startAnimation(MenuView.shake);
				qa = new QuickActionVertical(v);
				for(int i=0; i<menuItem6.length; i++){qa.addActionItem(menuItem6[i]);}
				qa.show();
				
			}else{
				
				new AlertDialog.Builder(InfoCstmrSearchDetail.this)
				.setMessage("편집 상태가 아닙니다.")
				.setPositiveButton("확인", null)
				.show();
			}
			break;
		// Uses the menu built by mHandler from the code lists, unlike the fixed menus above.
		case R.id.btn_CSTMR_GBN:
			if(((ToggleButton)findViewById(R.id.btn_edit)).isChecked())
			{

				((Button)findViewById(R.id.btn_CSTMR_GBN)).startAnimation(MenuView.shake);
				qa = new QuickActionVertical(v);
				// The count is the list size, so menuItemGubun must have been rebuilt from
				// the same list by mHandler. An empty list opens an empty popup. A list that never
				// loaded has size 0, and the menu is cleared when a code-list load starts, so a
				// menu that was not built adds nothing.
				qa.addActionItems(menuItemGubun, gubunvo_AL.size());
				qa.show();
				
			}else{
				
				new AlertDialog.Builder(InfoCstmrSearchDetail.this)
				.setMessage("편집 상태가 아닙니다.")
				.setPositiveButton("확인", null)
				.show();
			}
			break;
		// Opens the help screen without checking edit mode.
		case R.id.btn_OPPORTUNITY_help:
			Intent infoOpportunity = new Intent(InfoCstmrSearchDetail.this, OpportunityHelpPopup.class);
			startActivity(infoOpportunity);
			break;
		// Same pattern as the customer-type button, sized by oppvo_AL; a pick sets strRevOppCode
		// and the button text.
		case R.id.btn_OPPORTUNITY:
			if(((ToggleButton)findViewById(R.id.btn_edit)).isChecked())
			{
				((Button)findViewById(R.id.btn_OPPORTUNITY)).startAnimation(MenuView.shake);
				qa = new QuickActionVertical(v);
				qa.addActionItems(menuItemOpp, oppvo_AL.size());
				qa.show();
				
			}else{
				
				new AlertDialog.Builder(InfoCstmrSearchDetail.this)
				.setMessage("편집 상태가 아닙니다.")
				.setPositiveButton("확인", null)
				.show();
			}
			break;
		////////////////////////////////////////////////////////////////////////////////////
	case R.id.btn_CLINIC:
		if(((ToggleButton)findViewById(R.id.btn_edit)).isChecked())
		{

			((Button)findViewById(R.id.btn_CLINIC)).startAnimation(MenuView.shake);
			qa = new QuickActionVertical(v);
			qa.addActionItems(menuItemCLINIC, CLINIC_AL.size());
			qa.show();
			
		}else{
			
			new AlertDialog.Builder(InfoCstmrSearchDetail.this)
			.setMessage("편집 상태가 아닙니다.")
			.setPositiveButton("확인", null)
			.show();
		}
		break;
	// Position popup sized by POSITION_AL; a pick sets strRevPOSITIONCode.
	case R.id.btn_POSITION:
		if(((ToggleButton)findViewById(R.id.btn_edit)).isChecked())
		{

			((Button)findViewById(R.id.btn_POSITION)).startAnimation(MenuView.shake);
			qa = new QuickActionVertical(v);
			qa.addActionItems(menuItemPOSITION, POSITION_AL.size());
			qa.show();
			
		}else{
			
			new AlertDialog.Builder(InfoCstmrSearchDetail.this)
			.setMessage("편집 상태가 아닙니다.")
			.setPositiveButton("확인", null)
			.show();
		}
		break;
	// Keyman popup sized by KEYMAN_AL; a pick sets strRevKEYMANCode.
	case R.id.btn_KEYMAN:
		if(((ToggleButton)findViewById(R.id.btn_edit)).isChecked())
		{

			((Button)findViewById(R.id.btn_KEYMAN)).startAnimation(MenuView.shake);
			qa = new QuickActionVertical(v);
			qa.addActionItems(menuItemKEYMAN, KEYMAN_AL.size());
			qa.show();
			
		}else{
			
			new AlertDialog.Builder(InfoCstmrSearchDetail.this)
			.setMessage("편집 상태가 아닙니다.")
			.setPositiveButton("확인", null)
			.show();
		}
		break;
	// Potential popup sized by potential_AL; a pick sets strRevPotentialCode.
	case R.id.btn_POTENTIAL:
		if(((ToggleButton)findViewById(R.id.btn_edit)).isChecked())
		{

			((Button)findViewById(R.id.btn_POTENTIAL)).startAnimation(MenuView.shake);
			qa = new QuickActionVertical(v);
			qa.addActionItems(menuItemPotential, potential_AL.size());
			qa.show();
			
		}else{
			
			new AlertDialog.Builder(InfoCstmrSearchDetail.this)
			.setMessage("편집 상태가 아닙니다.")
			.setPositiveButton("확인", null)
			.show();
		}
		break;
		
	// Earning popup sized by earning_AL; a pick sets strRevEarningCode.
	case R.id.btn_EARNING:
		if(((ToggleButton)findViewById(R.id.btn_edit)).isChecked())
		{

			((Button)findViewById(R.id.btn_EARNING)).startAnimation(MenuView.shake);
			qa = new QuickActionVertical(v);
			qa.addActionItems(menuItemEarning, earning_AL.size());
			qa.show();
			
		}else{
			
			new AlertDialog.Builder(InfoCstmrSearchDetail.this)
			.setMessage("편집 상태가 아닙니다.")
			.setPositiveButton("확인", null)
			.show();
		}
		break;
		
		
		/////////////////////////////////////////////////////////////////////////////////
		case R.id.btn_BUY_DECISION_GBN:
			// "아니오" stores "0" and "예" stores "1" in strBUY_DECISION_GBN, matching the loading
			// branch in setTextFunction.
			if(((ToggleButton)findViewById(R.id.btn_edit)).isChecked())
			{
				int maxSize = 2;
				ActionItemVertical[] menuItem3 = new ActionItemVertical[maxSize];
				menuItem3[0] = new ActionItemVertical();
				menuItem3[0].setTitle("아니오");
				menuItem3[0].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem3[0].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						strBUY_DECISION_GBN = "0";
						((Button)findViewById(R.id.btn_BUY_DECISION_GBN)).setText("아니오");
					}
				});
				menuItem3[1] = new ActionItemVertical();
				menuItem3[1].setTitle("예");
				menuItem3[1].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItem3[1].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						qa.dismiss();
						strBUY_DECISION_GBN = "1";
						((Button)findViewById(R.id.btn_BUY_DECISION_GBN)).setText("예");
					}
				});
				((Button)findViewById(R.id.btn_BUY_DECISION_GBN)).startAnimation(MenuView.shake);
				qa = new QuickActionVertical(v);
				for(int i=0; i<maxSize; i++){qa.addActionItem(menuItem3[i]);}
				qa.show();
				
			}else{
				
				new AlertDialog.Builder(InfoCstmrSearchDetail.this)
				.setMessage("편집 상태가 아닙니다.")
				.setPositiveButton("확인", null)
				.show();
			}
			break;
		// Needs both a customer id and edit mode; the customer check comes first and shows its own
		// message.
		case R.id.btn_ZIPCODE:
			
			if(FunctionClass.isNullOrBlank(CSTMRID))
			{
				new AlertDialog.Builder(InfoCstmrSearchDetail.this)
				.setMessage("고객이 선택되어 있지 않습니다. 고객을 먼저 선택하세요.")
				.setPositiveButton("확인", null)
				.show();
				break;
			}
			
			if(((ToggleButton)findViewById(R.id.btn_edit)).isChecked())
			{
				// Request code 0 is the one onActivityResult handles; GUBUN carries this layout's
				// id.
				Intent _info = new Intent(InfoCstmrSearchDetail.this, PostSearchPopup.class);
				_info.putExtra("GUBUN",R.layout.info_cstmr_search_detail_view);
				startActivityForResult(_info,0);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}else{
				
				new AlertDialog.Builder(InfoCstmrSearchDetail.this)
				.setMessage("편집 상태가 아닙니다.")
				.setPositiveButton("확인", null)
				.show();
			}
			break;
		// Status popup sized by STATUS_AL; a pick sets strRevSTATUSCode and writes the name on
		// btn_STATE.
		case R.id.btn_STATE:
			if(((ToggleButton)findViewById(R.id.btn_edit)).isChecked())
			{
				((Button)findViewById(R.id.btn_STATE)).startAnimation(MenuView.shake);
				qa = new QuickActionVertical(v);
				qa.addActionItems(menuItemSTATUS, STATUS_AL.size());
				qa.show();
				
			}else{
				
				new AlertDialog.Builder(InfoCstmrSearchDetail.this)
				.setMessage("편집 상태가 아닙니다.")
				.setPositiveButton("확인", null)
				.show();
			}
			break;
		}
		
		
	}
	/**
	 * Takes the zip popup's result only on RESULT_OK; any other result code leaves the fields as
	 * they were.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		switch(requestCode)
		{
		// 우편번호 검색 팝업
		case 0:
			if(resultCode == RESULT_OK)
			{
				// The sequence goes into POST_SEQ and is sent as ZIPSEQ. The address goes into
				// both the TextView and the EditText, but the save sends only ADDRESS_2 and not
				// ADDRESS_1.
				POST_SEQ = data.getStringExtra("POST_SEQ");
				((TextView)findViewById(R.id.tv_ZIPCODE)).setText(data.getStringExtra("POST_CODE"));
				((TextView)findViewById(R.id.tv_ADDRESS_1)).setText(data.getStringExtra("POST_JUSO"));
				((EditText)findViewById(R.id.edt_ADDRESS_1)).setText(data.getStringExtra("POST_JUSO"));
			}
			break;
		}
	}
	/*
	 * TextView,EditText 전환
	 */
	private void viewVisibilityFunction(boolean edt)
	{
		// Swaps twelve TextView/EditText pairs: true shows the EditTexts and hides the TextViews,
		// and false does the reverse. Text is not copied between them here.
		if(edt)
		{
			((EditText)findViewById(R.id.edt_CSTMR_NAME)).setVisibility(View.VISIBLE);
			((EditText)findViewById(R.id.edt_TEL_NO2)).setVisibility(View.VISIBLE);
			((EditText)findViewById(R.id.edt_TEL_NO3)).setVisibility(View.VISIBLE);
			((EditText)findViewById(R.id.edt_FAX_NO2)).setVisibility(View.VISIBLE);
			((EditText)findViewById(R.id.edt_FAX_NO3)).setVisibility(View.VISIBLE);
			((EditText)findViewById(R.id.edt_TEL_EXTENTION)).setVisibility(View.VISIBLE);
			((EditText)findViewById(R.id.edt_DAY_PATIENT_NUM)).setVisibility(View.VISIBLE);
			((EditText)findViewById(R.id.edt_SPECIALIZATION)).setVisibility(View.VISIBLE);
			((EditText)findViewById(R.id.edt_EMAIL)).setVisibility(View.VISIBLE);
			((EditText)findViewById(R.id.edt_ADDRESS_1)).setVisibility(View.VISIBLE);
			((EditText)findViewById(R.id.edt_ADDRESS_2)).setVisibility(View.VISIBLE);
			((EditText)findViewById(R.id.edt_VISIT_INFO_MEMO)).setVisibility(View.VISIBLE);
			
			((TextView)findViewById(R.id.tv_CSTMR_NAME)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.tv_TEL_NO2)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.tv_TEL_NO3)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.tv_FAX_NO2)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.tv_FAX_NO3)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.tv_TEL_EXTENTION)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.tv_DAY_PATIENT_NUM)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.tv_SPECIALIZATION)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.tv_EMAIL)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.tv_ADDRESS_1)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.tv_ADDRESS_2)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.tv_VISIT_INFO_MEMO)).setVisibility(View.GONE);
		}else{
			((TextView)findViewById(R.id.tv_CSTMR_NAME)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_TEL_NO2)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_TEL_NO3)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_FAX_NO2)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_FAX_NO3)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_TEL_EXTENTION)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_DAY_PATIENT_NUM)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_SPECIALIZATION)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_EMAIL)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_ADDRESS_1)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_ADDRESS_2)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_VISIT_INFO_MEMO)).setVisibility(View.VISIBLE);
			
			((EditText)findViewById(R.id.edt_CSTMR_NAME)).setVisibility(View.GONE);
			((EditText)findViewById(R.id.edt_TEL_NO2)).setVisibility(View.GONE);
			((EditText)findViewById(R.id.edt_TEL_NO3)).setVisibility(View.GONE);
			((EditText)findViewById(R.id.edt_FAX_NO2)).setVisibility(View.GONE);
			((EditText)findViewById(R.id.edt_FAX_NO3)).setVisibility(View.GONE);
			((EditText)findViewById(R.id.edt_TEL_EXTENTION)).setVisibility(View.GONE);
			((EditText)findViewById(R.id.edt_DAY_PATIENT_NUM)).setVisibility(View.GONE);
			((EditText)findViewById(R.id.edt_SPECIALIZATION)).setVisibility(View.GONE);
			((EditText)findViewById(R.id.edt_EMAIL)).setVisibility(View.GONE);
			((EditText)findViewById(R.id.edt_ADDRESS_1)).setVisibility(View.GONE);
			((EditText)findViewById(R.id.edt_ADDRESS_2)).setVisibility(View.GONE);
			((EditText)findViewById(R.id.edt_VISIT_INFO_MEMO)).setVisibility(View.GONE);
		}
	}
	/**
	 * Copies data into the views. true copies each EditText's text into its display TextView and
	 * refreshes the four audit fields from _InfoSelectCstmrVO. false fills both views of every
	 * field, the pick buttons and the selected-code fields from _InfoSelectCstmrVO, so it needs a
	 * filled record and loaded code lists.
	 */
	private void setTextFunction(boolean edt)
	{
		if(edt)
		{
			((TextView)findViewById(R.id.tv_CSTMR_NAME)).setText(((EditText) findViewById(R.id.edt_CSTMR_NAME)).getText().toString());
			((TextView)findViewById(R.id.tv_TEL_NO2)).setText(((EditText) findViewById(R.id.edt_TEL_NO2)).getText().toString());
			((TextView)findViewById(R.id.tv_TEL_NO3)).setText(((EditText) findViewById(R.id.edt_TEL_NO3)).getText().toString());
			((TextView)findViewById(R.id.tv_FAX_NO2)).setText(((EditText) findViewById(R.id.edt_FAX_NO2)).getText().toString());
			((TextView)findViewById(R.id.tv_FAX_NO3)).setText(((EditText) findViewById(R.id.edt_FAX_NO3)).getText().toString());
			((TextView)findViewById(R.id.tv_TEL_EXTENTION)).setText(((EditText) findViewById(R.id.edt_TEL_EXTENTION)).getText().toString());
			((TextView)findViewById(R.id.tv_DAY_PATIENT_NUM)).setText(((EditText) findViewById(R.id.edt_DAY_PATIENT_NUM)).getText().toString());
			((TextView)findViewById(R.id.tv_SPECIALIZATION)).setText(((EditText) findViewById(R.id.edt_SPECIALIZATION)).getText().toString());
			((TextView)findViewById(R.id.tv_EMAIL)).setText(((EditText) findViewById(R.id.edt_EMAIL)).getText().toString());
			((TextView)findViewById(R.id.tv_ADDRESS_1)).setText(((EditText) findViewById(R.id.edt_ADDRESS_1)).getText().toString());
			((TextView)findViewById(R.id.tv_ADDRESS_2)).setText(((EditText) findViewById(R.id.edt_ADDRESS_2)).getText().toString());
			((TextView)findViewById(R.id.tv_VISIT_INFO_MEMO)).setText(((EditText) findViewById(R.id.edt_VISIT_INFO_MEMO)).getText().toString());
			((TextView)findViewById(R.id.tv_CREATED)).setText(_InfoSelectCstmrVO.getCREATED());
			((TextView)findViewById(R.id.tv_CREATEDBY)).setText(_InfoSelectCstmrVO.getCREATEDBY());
			((TextView)findViewById(R.id.tv_UPDATED)).setText(_InfoSelectCstmrVO.getUPDATED());
			((TextView)findViewById(R.id.tv_UPDATEDBY)).setText(_InfoSelectCstmrVO.getUPDATEDBY());
			
		}else{
			((EditText)findViewById(R.id.edt_CSTMR_NAME)).setText(_InfoSelectCstmrVO.getCSTMR_NAME());
			((TextView)findViewById(R.id.tv_CSTMR_NAME)).setText(_InfoSelectCstmrVO.getCSTMR_NAME());
			((Button)findViewById(R.id.btn_TEL_NO1)).setText(_InfoSelectCstmrVO.getTEL_NO1());
			((EditText)findViewById(R.id.edt_TEL_NO2)).setText(_InfoSelectCstmrVO.getTEL_NO2());
			((TextView)findViewById(R.id.tv_TEL_NO2)).setText(_InfoSelectCstmrVO.getTEL_NO2());
			((EditText)findViewById(R.id.edt_TEL_NO3)).setText(_InfoSelectCstmrVO.getTEL_NO3());
			((TextView)findViewById(R.id.tv_TEL_NO3)).setText(_InfoSelectCstmrVO.getTEL_NO3());
			((Button)findViewById(R.id.btn_FAX_NO1)).setText(_InfoSelectCstmrVO.getFAX_NO1());
			((EditText)findViewById(R.id.edt_FAX_NO2)).setText(_InfoSelectCstmrVO.getFAX_NO2());
			((TextView)findViewById(R.id.tv_FAX_NO2)).setText(_InfoSelectCstmrVO.getFAX_NO2());
			((EditText)findViewById(R.id.edt_FAX_NO3)).setText(_InfoSelectCstmrVO.getFAX_NO3());
			((TextView)findViewById(R.id.tv_FAX_NO3)).setText(_InfoSelectCstmrVO.getFAX_NO3());
			((EditText)findViewById(R.id.edt_TEL_EXTENTION)).setText(_InfoSelectCstmrVO.getTEL_EXTENTION());
			((TextView)findViewById(R.id.tv_TEL_EXTENTION)).setText(_InfoSelectCstmrVO.getTEL_EXTENTION());
			((EditText)findViewById(R.id.edt_DAY_PATIENT_NUM)).setText(String.valueOf(_InfoSelectCstmrVO.getDAY_PATIENT_NUM()));
			((TextView)findViewById(R.id.tv_DAY_PATIENT_NUM)).setText(String.valueOf(_InfoSelectCstmrVO.getDAY_PATIENT_NUM()));
			((EditText)findViewById(R.id.edt_SPECIALIZATION)).setText(_InfoSelectCstmrVO.getSPECIALIZATION());
			((TextView)findViewById(R.id.tv_SPECIALIZATION)).setText(_InfoSelectCstmrVO.getSPECIALIZATION());
			((EditText)findViewById(R.id.edt_EMAIL)).setText(_InfoSelectCstmrVO.getEMAIL());
			((TextView)findViewById(R.id.tv_EMAIL)).setText(_InfoSelectCstmrVO.getEMAIL());
			((TextView)findViewById(R.id.tv_ZIPCODE)).setText(_InfoSelectCstmrVO.getZIPCODE());
			// Taken from the record, so a zip sequence picked during an edit that is then
			// cancelled is replaced by the stored one.
			POST_SEQ = _InfoSelectCstmrVO.getZIPSEQ();
			((EditText)findViewById(R.id.edt_ADDRESS_1)).setText(_InfoSelectCstmrVO.getADDRESS_1());
			((TextView)findViewById(R.id.tv_ADDRESS_1)).setText(_InfoSelectCstmrVO.getADDRESS_1());
			((EditText)findViewById(R.id.edt_ADDRESS_2)).setText(_InfoSelectCstmrVO.getADDRESS_2());
			((TextView)findViewById(R.id.tv_ADDRESS_2)).setText(_InfoSelectCstmrVO.getADDRESS_2());
			((EditText)findViewById(R.id.edt_VISIT_INFO_MEMO)).setText(_InfoSelectCstmrVO.getVISIT_INFO_MEMO());
			((TextView)findViewById(R.id.tv_VISIT_INFO_MEMO)).setText(_InfoSelectCstmrVO.getVISIT_INFO_MEMO());
			
			// Only "0" and "1" are mapped; any other value leaves both the button text and
			// strBIRTH_GBN as they were.
			if(_InfoSelectCstmrVO.getBIRTH_GBN().equals("0"))
			{
				((Button)findViewById(R.id.btn_BIRTH_GBN)).setText("양");
				strBIRTH_GBN = "0";
			}else if(_InfoSelectCstmrVO.getBIRTH_GBN().equals("1"))
			{
				((Button)findViewById(R.id.btn_BIRTH_GBN)).setText("음");
				strBIRTH_GBN = "1";
			}
			((Button)findViewById(R.id.btn_BIRTH_DATE)).setText(FunctionClass.getFormatday_YYYY_MM_DD(_InfoSelectCstmrVO.getBIRTH_DATE()));
			// Only "1" and "2" are mapped; any other value leaves the marriage button and
			// strMARRY_GBN unchanged.
			if(_InfoSelectCstmrVO.getMARRY_GBN().equals("1"))
			{
				((Button)findViewById(R.id.btn_MARRY_GBN)).setText("미혼");
				strMARRY_GBN = "1";
			}else if(_InfoSelectCstmrVO.getMARRY_GBN().equals("2"))
			{
				((Button)findViewById(R.id.btn_MARRY_GBN)).setText("결혼");
				strMARRY_GBN = "2";
			}
			((Button)findViewById(R.id.btn_MARRY_DATE)).setText(FunctionClass.getFormatday_YYYY_MM_DD(_InfoSelectCstmrVO.getMARRY_DATE()));


			// Linear search for the record's code. With a list of pairs (A, x) and (B, y) and a
			// record code B, the button shows y and strRevGubunCode becomes B. With no match both
			// keep their previous values, and with duplicate codes the last match wins. The loops
			// below follow the same rule for their own lists.
			for(int i=0; i<gubunvo_AL.size(); i++){
				if(gubunvo_AL.get(i).getCODE().equals(_InfoSelectCstmrVO.getCSTMR_GBN()))
				{
					((Button)findViewById(R.id.btn_CSTMR_GBN)).setText(gubunvo_AL.get(i).getCODE_FULLNAME());
					strRevGubunCode = gubunvo_AL.get(i).getCODE();
				}
			}

			for(int i=0; i<oppvo_AL.size(); i++){
				if(oppvo_AL.get(i).getCODE().equals(_InfoSelectCstmrVO.getOPPORTUNITY()))
				{
					((Button)findViewById(R.id.btn_OPPORTUNITY)).setText(oppvo_AL.get(i).getCODE_FULLNAME());
					strRevOppCode = oppvo_AL.get(i).getCODE();
				}
			}
			
			for(int i=0; i<CLINIC_AL.size(); i++){
				if(CLINIC_AL.get(i).getCODE().equals(_InfoSelectCstmrVO.getCLINIC()))
				{
					((Button)findViewById(R.id.btn_CLINIC)).setText(CLINIC_AL.get(i).getCODE_FULLNAME());
					strRevCLINICCode = CLINIC_AL.get(i).getCODE();
				}
			}
			
			for(int i=0; i<STATUS_AL.size(); i++){
				if(STATUS_AL.get(i).getCODE().equals(_InfoSelectCstmrVO.getCSTMR_STATUS()))
				{
					((Button)findViewById(R.id.btn_STATE)).setText(STATUS_AL.get(i).getCODE_FULLNAME());
					strRevSTATUSCode = STATUS_AL.get(i).getCODE();
				}
			}
			
			for(int i=0; i<POSITION_AL.size(); i++){
				if(POSITION_AL.get(i).getCODE().equals(_InfoSelectCstmrVO.getPOSITION()))
				{
					((Button)findViewById(R.id.btn_POSITION)).setText(POSITION_AL.get(i).getCODE_FULLNAME());
					strRevPOSITIONCode = POSITION_AL.get(i).getCODE();
				}
			}
			
			for(int i=0; i<KEYMAN_AL.size(); i++){
				if(KEYMAN_AL.get(i).getCODE().equals(_InfoSelectCstmrVO.getKEYMAN()))
				{
					((Button)findViewById(R.id.btn_KEYMAN)).setText(KEYMAN_AL.get(i).getCODE_FULLNAME());
					strRevKEYMANCode = KEYMAN_AL.get(i).getCODE();
				}
			}
			
			for(int i=0; i<potential_AL.size(); i++){
				if(potential_AL.get(i).getCODE().equals(_InfoSelectCstmrVO.getPOTENTIAL()))
				{
					((Button)findViewById(R.id.btn_POTENTIAL)).setText(potential_AL.get(i).getCODE_FULLNAME());
					strRevPotentialCode = potential_AL.get(i).getCODE();
				}
			}
			
			for(int i=0; i<earning_AL.size(); i++){
				if(earning_AL.get(i).getCODE().equals(_InfoSelectCstmrVO.getEARNING()))
				{
					((Button)findViewById(R.id.btn_EARNING)).setText(earning_AL.get(i).getCODE_FULLNAME());
					strRevEarningCode = earning_AL.get(i).getCODE();
				}
			}
			
			

			// Only "0" and "1" are mapped, as with the other fixed menus.
			if(_InfoSelectCstmrVO.getBUY_DECISION_GBN().equals("0"))
			{
				((Button)findViewById(R.id.btn_BUY_DECISION_GBN)).setText("아니오");
				strBUY_DECISION_GBN = "0";
			}else if(_InfoSelectCstmrVO.getBUY_DECISION_GBN().equals("1"))
			{
				((Button)findViewById(R.id.btn_BUY_DECISION_GBN)).setText("예");
				strBUY_DECISION_GBN = "1";
			}
			
			((TextView)findViewById(R.id.tv_CREATED)).setText(_InfoSelectCstmrVO.getCREATED());
			((TextView)findViewById(R.id.tv_CREATEDBY)).setText(_InfoSelectCstmrVO.getCREATEDBY());
			((TextView)findViewById(R.id.tv_UPDATED)).setText(_InfoSelectCstmrVO.getUPDATED());
			((TextView)findViewById(R.id.tv_UPDATEDBY)).setText(_InfoSelectCstmrVO.getUPDATEDBY());
		}
	}
	/**
	 * Checks made before saving; it returns true, so the save dialog is always offered.
	 */
	private boolean checkInfo()
	{
		
		return true;
	}

	/**
	 * Created during the activity's construction on the main thread, so handleMessage runs there
	 * and can touch views. what 0 means success with arg1 naming the request, and any other what
	 * shows strErr.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {          
		public void handleMessage(Message msg) {
			// Dismissed for every message, including failures, so the dialog never outlives a
			// finished request.
			if(mProgress != null)mProgress.dismiss();	

			if(msg.what == 0)
			{
				try
				{
					switch(msg.arg1){
					
					// The reference is saved before the screen is filled, so a later edit-cancel
					// can restore this record even after _InfoSelectCstmrVO has been replaced by a
					// new load.
					case R.id.btn_search:
						loadedCstmrVO = _InfoSelectCstmrVO;
						setTextFunction(false);
						break;
					case R.id.btn_edit:
						
						// The save reply is a JSON object. RESULT1 is the status, with "1" meaning
						// success, and RESULT2 is the message shown on failure. A missing key or a
						// non-numeric RESULT1 throws and ends in the catch below, which shows a failure.
						jsonReturn = new JSONObject(RESULT);
						// The key count is stored, but RESULT1 and RESULT2 are read before it is
						// checked.
						resultCount = jsonReturn.length();
						Log.e("jsonReturn",jsonReturn.toString());
						arResult[0] = jsonReturn.getString("RESULT1");
						arResult[1] = jsonReturn.getString("RESULT2");
						// 프로시저 실행 시 반환값의 갯수가 없을 경우 에러메세지
						if(resultCount==0)
						{
							strErr="등록 웹서비스 연결 실패";
							arResult[0] = "-10";
							new AlertDialog.Builder(InfoCstmrSearchDetail.this)
							.setMessage(strErr)
							.setPositiveButton("확인", null)
							.show();
						}else{// 반환값이 있을 경우 arResult[0]를 체크
							Log.e("arResult[0]",arResult[0]);
							Log.e("arResult[1]",arResult[1]);
							// Status 1 shows success; its OK leaves edit mode, restores the
							// display views and reloads the record with btn_search so the screen
							// shows what the server stored.
							if(Integer.parseInt(arResult[0])==1){// 1이면 정상							
								new AlertDialog.Builder(InfoCstmrSearchDetail.this)
								.setMessage("고객정보 수정을 완료 했습니다.")
								.setPositiveButton("확인", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
			    	    				  ((ToggleButton)findViewById(R.id.btn_edit)).setChecked(false);
			    	    				  ((ToggleButton)findViewById(R.id.btn_edit)).setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_noclicked1));
			    	    				  ((ToggleButton)findViewById(R.id.btn_edit)).setTextColor(Color.WHITE);
			    	    				  ((Button)findViewById(R.id.btn_back)).setText("◀ 이전");
			    	    				  ((Button)findViewById(R.id.btn_search)).setVisibility(View.VISIBLE);
			    	    				  viewVisibilityFunction(false);
			    	    				  viewId =R.id.btn_search; 
			    	    				  getSearchStart();
									}
								})
								.show();
							}else{// 등록실패
								// Any other status shows the server's RESULT2 text under the
								// failure message; edit mode stays on, so the user can correct the
								// data and save again.
								new AlertDialog.Builder(InfoCstmrSearchDetail.this)
								.setMessage("고객정보 수정에 실패 했습니다.\n"+arResult[1])
								.setPositiveButton("확인", null)
								.show();
							}

						}

						break;
					// Code-list success. A menu array is rebuilt only for a non-empty list, so an
					// empty list keeps any older array, but its popup adds nothing because the
					// count comes from the list size.
					case R.id.btn_CSTMR_GBN:
						////////////////////////////////////////////////////////////////////
						if(gubunvo_AL != null && gubunvo_AL.size() != 0)
						{							
							// Sized from the list so that the index the popup uses and nSEQ below
							// both stay in range.
							menuItemGubun = new ActionItemVertical[gubunvo_AL.size()];
						for(int i=0; i<gubunvo_AL.size(); i++){
							menuItemGubun[i] = new ActionItemVertical();
							// Java needs a final copy of the loop index for the listener; the list
							// is read again when an item is clicked, not when the menu is built.
							final int nSEQ = i;
							Log.e("Code_AL.get(i).getCODE()",gubunvo_AL.get(nSEQ).getCODE());
							Log.e("Code_AL.get(nSEQ).getCODE_FULLNAME()",gubunvo_AL.get(nSEQ).getCODE_FULLNAME());
							menuItemGubun[i].setTitle(gubunvo_AL.get(i).getCODE_FULLNAME());
							menuItemGubun[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
							menuItemGubun[i].setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									qa.dismiss();
									Log.e("Code_AL.get(selectPosition).getCODE()",gubunvo_AL.get(nSEQ).getCODE());
									Log.e("Code_AL.get(selectPosition).getCODE_FULLNAME()",gubunvo_AL.get(nSEQ).getCODE_FULLNAME());
									// Stores the code that will be sent on save, and the button
									// shows the matching name.
									strRevGubunCode = gubunvo_AL.get(nSEQ).getCODE(); 
									((Button)findViewById(R.id.btn_CSTMR_GBN)).setText(gubunvo_AL.get(nSEQ).getCODE_FULLNAME());
								}
							});
						}
						}
						////////////////////////////////////////////////////////////////////
						if(oppvo_AL != null && oppvo_AL.size() != 0)
						{							
						menuItemOpp = new ActionItemVertical[oppvo_AL.size()];
						for(int i=0; i<oppvo_AL.size(); i++){
							menuItemOpp[i] = new ActionItemVertical();
							final int nSEQ = i;
							Log.e("Code_AL.get(i).getCODE()",oppvo_AL.get(nSEQ).getCODE());
							Log.e("Code_AL.get(nSEQ).getCODE_FULLNAME()",oppvo_AL.get(nSEQ).getCODE_FULLNAME());
							menuItemOpp[i].setTitle(oppvo_AL.get(i).getCODE_FULLNAME());
							menuItemOpp[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
							menuItemOpp[i].setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									qa.dismiss();
									Log.e("Code_AL.get(selectPosition).getCODE()",oppvo_AL.get(nSEQ).getCODE());
									Log.e("Code_AL.get(selectPosition).getCODE_FULLNAME()",oppvo_AL.get(nSEQ).getCODE_FULLNAME());
									strRevOppCode = oppvo_AL.get(nSEQ).getCODE(); 
									((Button)findViewById(R.id.btn_OPPORTUNITY)).setText(oppvo_AL.get(nSEQ).getCODE_FULLNAME());
								}
							});
						}
						}
						////////////////////////////////////////////////////////////////////
						if(potential_AL != null && potential_AL.size() != 0)
						{							
						menuItemPotential = new ActionItemVertical[potential_AL.size()];
						for(int i=0; i<potential_AL.size(); i++){
							menuItemPotential[i] = new ActionItemVertical();
							final int nSEQ = i;
							Log.e("Code_AL.get(i).getCODE()",potential_AL.get(nSEQ).getCODE());
							Log.e("Code_AL.get(nSEQ).getCODE_FULLNAME()",potential_AL.get(nSEQ).getCODE_FULLNAME());
							menuItemPotential[i].setTitle(potential_AL.get(i).getCODE_FULLNAME());
							menuItemPotential[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
							menuItemPotential[i].setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									qa.dismiss();
									Log.e("Code_AL.get(selectPosition).getCODE()",potential_AL.get(nSEQ).getCODE());
									Log.e("Code_AL.get(selectPosition).getCODE_FULLNAME()",potential_AL.get(nSEQ).getCODE_FULLNAME());
									strRevPotentialCode = potential_AL.get(nSEQ).getCODE(); 
									((Button)findViewById(R.id.btn_POTENTIAL)).setText(potential_AL.get(nSEQ).getCODE_FULLNAME());
								}
							});
						}
						}
						////////////////////////////////////////////////////////////////////
						if(earning_AL != null && earning_AL.size() != 0)
						{							
						menuItemEarning = new ActionItemVertical[earning_AL.size()];
						for(int i=0; i<earning_AL.size(); i++){
							menuItemEarning[i] = new ActionItemVertical();
							final int nSEQ = i;
							Log.e("Code_AL.get(i).getCODE()",earning_AL.get(nSEQ).getCODE());
							Log.e("Code_AL.get(nSEQ).getCODE_FULLNAME()",earning_AL.get(nSEQ).getCODE_FULLNAME());
							menuItemEarning[i].setTitle(earning_AL.get(i).getCODE_FULLNAME());
							menuItemEarning[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
							menuItemEarning[i].setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									qa.dismiss();
									Log.e("Code_AL.get(selectPosition).getCODE()",earning_AL.get(nSEQ).getCODE());
									Log.e("Code_AL.get(selectPosition).getCODE_FULLNAME()",earning_AL.get(nSEQ).getCODE_FULLNAME());
									strRevEarningCode = earning_AL.get(nSEQ).getCODE(); 
									((Button)findViewById(R.id.btn_EARNING)).setText(earning_AL.get(nSEQ).getCODE_FULLNAME());
								}
							});
						}
						}
						////////////////////////////////////////////////////////////////////
						if(POSITION_AL != null && POSITION_AL.size() != 0)
						{							
						menuItemPOSITION = new ActionItemVertical[POSITION_AL.size()];
						for(int i=0; i<POSITION_AL.size(); i++){
							menuItemPOSITION[i] = new ActionItemVertical();
							final int nSEQ = i;
							Log.e("Code_AL.get(i).getCODE()",POSITION_AL.get(nSEQ).getCODE());
							Log.e("Code_AL.get(nSEQ).getCODE_FULLNAME()",POSITION_AL.get(nSEQ).getCODE_FULLNAME());
							menuItemPOSITION[i].setTitle(POSITION_AL.get(i).getCODE_FULLNAME());
							menuItemPOSITION[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
							menuItemPOSITION[i].setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									qa.dismiss();
									Log.e("Code_AL.get(selectPosition).getCODE()",POSITION_AL.get(nSEQ).getCODE());
									Log.e("Code_AL.get(selectPosition).getCODE_FULLNAME()",POSITION_AL.get(nSEQ).getCODE_FULLNAME());
									strRevPOSITIONCode = POSITION_AL.get(nSEQ).getCODE(); 
									((Button)findViewById(R.id.btn_POSITION)).setText(POSITION_AL.get(nSEQ).getCODE_FULLNAME());
								}
							});
						}
						}
						////////////////////////////////////////////////////////////////////
						if(KEYMAN_AL != null && KEYMAN_AL.size() != 0)
						{							
						menuItemKEYMAN = new ActionItemVertical[KEYMAN_AL.size()];
						for(int i=0; i<KEYMAN_AL.size(); i++){
							menuItemKEYMAN[i] = new ActionItemVertical();
							final int nSEQ = i;
							Log.e("Code_AL.get(i).getCODE()",KEYMAN_AL.get(nSEQ).getCODE());
							Log.e("Code_AL.get(nSEQ).getCODE_FULLNAME()",KEYMAN_AL.get(nSEQ).getCODE_FULLNAME());
							menuItemKEYMAN[i].setTitle(KEYMAN_AL.get(i).getCODE_FULLNAME());
							menuItemKEYMAN[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
							menuItemKEYMAN[i].setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									qa.dismiss();
									Log.e("Code_AL.get(selectPosition).getCODE()",KEYMAN_AL.get(nSEQ).getCODE());
									Log.e("Code_AL.get(selectPosition).getCODE_FULLNAME()",KEYMAN_AL.get(nSEQ).getCODE_FULLNAME());
									strRevKEYMANCode = KEYMAN_AL.get(nSEQ).getCODE(); 
									((Button)findViewById(R.id.btn_KEYMAN)).setText(KEYMAN_AL.get(nSEQ).getCODE_FULLNAME());
								}
							});
						}
						}
						////////////////////////////////////////////////////////////////////
						if(CLINIC_AL != null && CLINIC_AL.size() != 0)
						{							
						menuItemCLINIC = new ActionItemVertical[CLINIC_AL.size()];
						for(int i=0; i<CLINIC_AL.size(); i++){
							menuItemCLINIC[i] = new ActionItemVertical();
							final int nSEQ = i;
							Log.e("Code_AL.get(i).getCODE()",CLINIC_AL.get(nSEQ).getCODE());
							Log.e("Code_AL.get(nSEQ).getCODE_FULLNAME()",CLINIC_AL.get(nSEQ).getCODE_FULLNAME());
							menuItemCLINIC[i].setTitle(CLINIC_AL.get(i).getCODE_FULLNAME());
							menuItemCLINIC[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
							menuItemCLINIC[i].setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									qa.dismiss();
									Log.e("Code_AL.get(selectPosition).getCODE()",CLINIC_AL.get(nSEQ).getCODE());
									Log.e("Code_AL.get(selectPosition).getCODE_FULLNAME()",CLINIC_AL.get(nSEQ).getCODE_FULLNAME());
									strRevCLINICCode = CLINIC_AL.get(nSEQ).getCODE(); 
									((Button)findViewById(R.id.btn_CLINIC)).setText(CLINIC_AL.get(nSEQ).getCODE_FULLNAME());
								}
							});
						}
						}
						////////////////////////////////////////////////////////////////////
						if(STATUS_AL != null && STATUS_AL.size() != 0)
						{							
						menuItemSTATUS = new ActionItemVertical[STATUS_AL.size()];
						for(int i=0; i<STATUS_AL.size(); i++){
							menuItemSTATUS[i] = new ActionItemVertical();
							final int nSEQ = i;
							Log.e("Code_AL.get(i).getCODE()",STATUS_AL.get(nSEQ).getCODE());
							Log.e("Code_AL.get(nSEQ).getCODE_FULLNAME()",STATUS_AL.get(nSEQ).getCODE_FULLNAME());
							menuItemSTATUS[i].setTitle(STATUS_AL.get(i).getCODE_FULLNAME());
							menuItemSTATUS[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
							menuItemSTATUS[i].setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									qa.dismiss();
									Log.e("Code_AL.get(selectPosition).getCODE()",STATUS_AL.get(nSEQ).getCODE());
									Log.e("Code_AL.get(selectPosition).getCODE_FULLNAME()",STATUS_AL.get(nSEQ).getCODE_FULLNAME());
									strRevSTATUSCode = STATUS_AL.get(nSEQ).getCODE(); 
									((Button)findViewById(R.id.btn_STATE)).setText(STATUS_AL.get(nSEQ).getCODE_FULLNAME());
								}
							});
						}
						}
						// The record load is started only after every menu is built, so
						// setTextFunction can match the record's codes against filled lists.
						viewId = R.id.btn_search; 
						getSearchStart();
						break;
					// Messages for any other id are ignored here apart from the progress dismissal
					// above.
					default:
						break;
					}
				}catch(Exception e){
					Log.e("Exception",e.toString());
					// A parse or format error in a save reply shows a failure dialog; exceptions
					// for other requests are only logged.
					if(msg.arg1 == R.id.btn_edit)
					{
						new AlertDialog.Builder(InfoCstmrSearchDetail.this)
						.setMessage("고객정보 수정에 실패 했습니다.")
						.setPositiveButton("확인", null)
						.show();
					}
				}
			}else{
				// Shows strErr as last written by the worker; messages are handled one at a time
				// on the main thread.
				new AlertDialog.Builder(InfoCstmrSearchDetail.this)
				.setMessage("데이터 처리 중 오류가 발생했습니다.\n"+strErr)
				.setPositiveButton("확인", null).show();
			}	
		}	
	};
	// 쓰레드 생성  	  
	private class ThreadProcess extends Thread{
		/**
		 * Set to true on each error path; nothing in this class reads it.
		 */
		public boolean mQuit = true;
		private JSONObject json;
		private JSONObject jsonConnect;
		private JSONArray mJsonarr;
		/**
		 * These initializers run when getSearchStart builds the thread on the main thread, before
		 * mThread is reassigned, so mPrev below holds the previous worker and mViewId the request
		 * to run.
		 */
		private final int mViewId = viewId;
		/**
		 * Runs the request named by viewId as it was when this thread was created, and its results
		 * reach the UI only through mHandler.
		 */
		private final Thread mPrev = mThread;
		/**
		 * Interrupts the previous worker if it is still alive, then runs the request for mViewId.
		 * Every outcome is reported through mHandler, and any uncaught exception ends in the catch
		 * at the bottom with what 1.
		 */
		@Override
		public void run() {
			try{
				// Only the thread reference captured at construction is interrupted; a thread
				// started earlier than that is not reached.
				if(mPrev != null){// 기존에 생성된 쓰레드가 있으면 쓰레드를 종료한다.
					if(mPrev.isAlive()){
						mPrev.interrupt();
					}
				}				
				switch(mViewId){
				
				/* 고객의 Basic 정보를 받아온다. */
				case R.id.btn_search:
					// The static record is replaced before the request, so until the handler runs
					// it holds an empty object; loadedCstmrVO keeps the last good one.
					_InfoSelectCstmrVO = new InfoSelectCstmrVO();
					// The customer id is appended directly to the service URL.
					String addr = WebServiceUrl.findInfoSelectCstmr+CSTMRID;
					Log.e("addr", addr);
					jsonConnect = JsonClient.connect2(addr);
					Log.e("jsonConnect",jsonConnect.toString());
					
					// 정상적으로 데이터 처리 완료
					if(jsonConnect != null && jsonConnect.length()!=0){
						// getString throws when the key is missing, which sends the outer catch's
						// error.
						Log.e("jsonConnect",jsonConnect.getString("infoSelectCstmrVO"));
						// 단일 객체면 배열로 감싸고, 배열이면 그대로 사용한다.
						String strJsonGubun="";
						// The value can be a single object or an array. A single object is wrapped
						// in brackets, so "{...}" becomes "[{...}]", and both shapes go through
						// the same loop.
						try{
							new JSONObject(jsonConnect.getString("infoSelectCstmrVO"));
							strJsonGubun = "["+jsonConnect.getString("infoSelectCstmrVO")+"]";
						}catch(JSONException jsonEx)
						{
							try{
								// Reached when the value is not an object; if it is not an array
								// either, the error is sent and strJsonGubun stays empty.
								new JSONArray(jsonConnect.getString("infoSelectCstmrVO"));
								strJsonGubun = jsonConnect.getString("infoSelectCstmrVO");

							}catch(Exception e)
							{
								strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
			        			mQuit = true;
				    			mHandler.sendEmptyMessage(1);	
							}
						}
						
						// Stops after the array-parse failure above without sending a second
						// message; this break leaves the switch.
						if(strJsonGubun.length()==0)break;
						mJsonarr = new JSONArray(strJsonGubun);
						if(mJsonarr.length()>0){ 
							// Each element overwrites the same record, so with several elements
							// the last one wins.
							for(int i=0; i < mJsonarr.length(); i++) { // 처리할 데이터를 저장하고 Handler를 통해 메세지를 보낸다.
								json = mJsonarr.getJSONObject(i);
								// getInt and getString throw on any missing key, so a reply
								// missing one field fails the whole load through the outer catch.
								_InfoSelectCstmrVO.setCSTMRID(json.getInt("CSTMRID"));//고객코드
								_InfoSelectCstmrVO.setCLIENTID(json.getInt("CLIENTID"));//거래처코드
								_InfoSelectCstmrVO.setCLIENT_NAME(json.getString("CLIENT_NAME"));//거래처명
								_InfoSelectCstmrVO.setCSTMR_NAME(json.getString("CSTMR_NAME"));//고객명
								_InfoSelectCstmrVO.setCSTMR_GBN(json.getString("CSTMR_GBN"));//고객구분	
								_InfoSelectCstmrVO.setCLINIC(json.getString("CLINIC"));//진료과
								_InfoSelectCstmrVO.setDCLINIC(json.getString("DCLINIC"));//세부진료과
								_InfoSelectCstmrVO.setOPPORTUNITY(json.getString("OPPORTUNITY"));//영업기회
								_InfoSelectCstmrVO.setPOSITION(json.getString("POSITION"));//직위
								_InfoSelectCstmrVO.setKEYMAN(json.getString("KEYMAN"));//Keyman
								_InfoSelectCstmrVO.setPOTENTIAL(json.getString("POTENTIAL"));//Potential
								_InfoSelectCstmrVO.setEARNING(json.getString("EARNING"));//Earning
								_InfoSelectCstmrVO.setDISC(json.getString("DISC"));//DISC
								_InfoSelectCstmrVO.setTENDENCY(json.getString("TENDENCY"));//고객성향
								_InfoSelectCstmrVO.setMASLOW(json.getString("MASLOW"));//MASLOW
								_InfoSelectCstmrVO.setALCOHOL(json.getString("ALCOHOL"));//음주정도
								_InfoSelectCstmrVO.setHOUSE_GBN(json.getString("HOUSE_GBN"));//거주형태
								_InfoSelectCstmrVO.setPOLICY_RESPOND(json.getString("POLICY_RESPOND"));//정책호응도
								_InfoSelectCstmrVO.setSCIENCE_INTEREST(json.getString("SCIENCE_INTEREST"));//학술관심도
								_InfoSelectCstmrVO.setDRUG_CHOICE(json.getString("DRUG_CHOICE"));//치료제선정기준
								_InfoSelectCstmrVO.setBIRTHPLACE(json.getString("BIRTHPLACE"));//출생지
								_InfoSelectCstmrVO.setHOBBY(json.getString("HOBBY"));//취미
								_InfoSelectCstmrVO.setDAY_OFF_WEEK_GBN(json.getString("DAY_OFF_WEEK_GBN"));
								_InfoSelectCstmrVO.setDAY_OFF_WEEK(json.getString("DAY_OFF_WEEK"));
								_InfoSelectCstmrVO.setSEX_GBN(json.getString("SEX_GBN"));
								_InfoSelectCstmrVO.setBUY_DECISION_GBN(json.getString("BUY_DECISION_GBN"));
								_InfoSelectCstmrVO.setSMOKING_GBN(json.getString("SMOKING_GBN"));
								_InfoSelectCstmrVO.setBIRTH_GBN(json.getString("BIRTH_GBN"));
								_InfoSelectCstmrVO.setBIRTH_DATE(json.getString("BIRTH_DATE"));
								_InfoSelectCstmrVO.setMARRY_GBN(json.getString("MARRY_GBN"));
								_InfoSelectCstmrVO.setMARRY_DATE(json.getString("MARRY_DATE"));
								_InfoSelectCstmrVO.setZIPCODE(json.getString("ZIPCODE"));
								_InfoSelectCstmrVO.setZIPSEQ(json.getString("ZIPSEQ"));
								_InfoSelectCstmrVO.setADDRESS_1(json.getString("ADDRESS_1"));
								_InfoSelectCstmrVO.setADDRESS_2(json.getString("ADDRESS_2"));
								_InfoSelectCstmrVO.setEMAIL(json.getString("EMAIL"));
								_InfoSelectCstmrVO.setTEL_NO1(json.getString("TEL_NO1"));
								_InfoSelectCstmrVO.setTEL_NO2(json.getString("TEL_NO2"));
								_InfoSelectCstmrVO.setTEL_NO3(json.getString("TEL_NO3"));
								_InfoSelectCstmrVO.setTEL_EXTENTION(json.getString("TEL_EXTENTION"));
								_InfoSelectCstmrVO.setFAX_NO1(json.getString("FAX_NO1"));
								_InfoSelectCstmrVO.setFAX_NO2(json.getString("FAX_NO2"));
								_InfoSelectCstmrVO.setFAX_NO3(json.getString("FAX_NO3"));
								_InfoSelectCstmrVO.setBIRTH_DATE(json.getString("BIRTH_DATE"));
								_InfoSelectCstmrVO.setCHILDREN_NUM(json.getInt("CHILDREN_NUM"));
								_InfoSelectCstmrVO.setDAY_PATIENT_NUM(json.getInt("DAY_PATIENT_NUM"));
								_InfoSelectCstmrVO.setVISIT_INFO_MEMO(json.getString("VISIT_INFO_MEMO"));
								_InfoSelectCstmrVO.setTENDENCY_MEMO(json.getString("TENDENCY_MEMO"));
								_InfoSelectCstmrVO.setSPECIALIZATION(json.getString("SPECIALIZATION"));
								_InfoSelectCstmrVO.setCARMODEL(json.getString("CARMODEL"));
								_InfoSelectCstmrVO.setTALRENT(json.getString("TALRENT"));
								_InfoSelectCstmrVO.setLIKEFOOD(json.getString("LIKEFOOD"));
								_InfoSelectCstmrVO.setLIKERESTAURANT(json.getString("LIKERESTAURANT"));
								_InfoSelectCstmrVO.setTALKTIME(json.getString("TALKTIME"));
								_InfoSelectCstmrVO.setLIKES(json.getString("LIKES"));
								_InfoSelectCstmrVO.setDISLIKES(json.getString("DISLIKES"));
								_InfoSelectCstmrVO.setCAUTIONS(json.getString("CAUTIONS"));
								_InfoSelectCstmrVO.setCSTMR_USERID(json.getString("CSTMR_USERID"));
								_InfoSelectCstmrVO.setCSTMR_STEXT(json.getString("CSTMR_STEXT"));
								_InfoSelectCstmrVO.setCSTMR_USERNAME(json.getString("CSTMR_USERNAME"));
								_InfoSelectCstmrVO.setBLOCK(json.getString("BLOCK"));
								_InfoSelectCstmrVO.setCREATEDBY(json.getString("CREATEDBY"));
								_InfoSelectCstmrVO.setCREATED(json.getString("CREATED"));
								_InfoSelectCstmrVO.setUPDATEDBY(json.getString("UPDATEDBY"));
								_InfoSelectCstmrVO.setUPDATED(json.getString("UPDATED"));
								
								_InfoSelectCstmrVO.setCSTMR_STATUS(json.getString("CSTMR_STATUS"));
								
							}
							// Sent once after the loop, with arg1 set to btn_search so the handler
							// fills the screen.
							mHandler.obtainMessage(0, mViewId, 0).sendToTarget();
						}else{ // 데이터 오류
							// An empty array counts as no result, like a missing or empty reply
							// below.
							strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
		        			mQuit = true;
			    			mHandler.sendEmptyMessage(1);	
						}
					}else{ // 데이터 오류
						strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
	        			mQuit = true;
		    			mHandler.sendEmptyMessage(1);	  				
					}	
					break;
				/* 편집된 기본정보 저장 */
				case R.id.btn_edit:
					// Builds the save body from the EditTexts, the button texts and the
					// selected-code fields, then posts it. The views are read on this worker
					// thread.
					json = new JSONObject();
					try{
						// The name comes from the EditText, not the display TextView, so it holds
						// what the user typed.
						json.put("CSTMR_NAME",((EditText)findViewById(R.id.edt_CSTMR_NAME)).getText().toString());//고객명
						json.put("CSTMR_GBN",strRevGubunCode);//고객구분
						json.put("CLINIC",strRevCLINICCode);//진료과
						json.put("CSTMR_STATUS",strRevSTATUSCode);//고객상태
						
						Log.e("??",strRevSTATUSCode);
						
						// ChangeOPP is "false" when the chosen code equals the loaded record's
						// OPPORTUNITY and "true" otherwise, so the server can tell whether the
						// opportunity was changed.
						json.put("OPPORTUNITY",strRevOppCode);//영업기회
						// 영업기회 변경 여부
						if(strRevOppCode.equals(_InfoSelectCstmrVO.getOPPORTUNITY()))
						{
							json.put("ChangeOPP","false");
						}else{
							json.put("ChangeOPP","true");
						}
						json.put("POSITION",strRevPOSITIONCode);//직위
						json.put("KEYMAN",strRevKEYMANCode);//keyman
						json.put("POTENTIAL",strRevPotentialCode);//potential
						json.put("EARNING",strRevEarningCode);//earning
						
						
						// Empty until a record match or a menu pick sets it.
						json.put("BUY_DECISION_GBN",strBUY_DECISION_GBN);//구매결정 구분
						
						json.put("BIRTH_GBN",strBIRTH_GBN);//양음력구분
						// Dates are read from the button text, whether loaded or picked, and
						// passed through FunctionClass.getDeleteDot before sending.
						json.put("BIRTH_DATE",FunctionClass.getDeleteDot(((Button)findViewById(R.id.btn_BIRTH_DATE)).getText().toString().trim()));//생일
						json.put("MARRY_GBN",strMARRY_GBN);//결혼여부
						json.put("MARRY_DATE",FunctionClass.getDeleteDot(((Button)findViewById(R.id.btn_MARRY_DATE)).getText().toString().trim()));//결혼기념일
						// The zip code is read from its TextView, which both the record and the
						// zip popup fill.
						json.put("ZIPCODE",((TextView)findViewById(R.id.tv_ZIPCODE)).getText().toString());//우편번호
						json.put("ZIPSEQ",POST_SEQ);//우편번호 SEQ
						json.put("ADDRESS_2",((EditText)findViewById(R.id.edt_ADDRESS_2)).getText().toString());//주소2
						json.put("EMAIL",((EditText)findViewById(R.id.edt_EMAIL)).getText().toString());//이메일
						json.put("TEL_NO1",((Button)findViewById(R.id.btn_TEL_NO1)).getText().toString());//전화번호
						json.put("TEL_NO2",((EditText)findViewById(R.id.edt_TEL_NO2)).getText().toString());	//전화번호2	
						json.put("TEL_NO3",((EditText)findViewById(R.id.edt_TEL_NO3)).getText().toString());	//전화번호3
						json.put("TEL_EXTENTION",((EditText)findViewById(R.id.edt_TEL_EXTENTION)).getText().toString());//전화번호 내선번호
						json.put("FAX_NO1",((Button)findViewById(R.id.btn_FAX_NO1)).getText().toString());//팩스번호
						json.put("FAX_NO2",((EditText)findViewById(R.id.edt_FAX_NO2)).getText().toString());	//팩스번호2
						json.put("FAX_NO3",((EditText)findViewById(R.id.edt_FAX_NO3)).getText().toString());	//팩스번호3
						// Blank or non-numeric input falls back to 0: "12 " trims to 12, while ""
						// or "abc" sends 0.
						int pNum = 0;
						try
						{
							pNum = Integer.parseInt(((EditText)findViewById(R.id.edt_DAY_PATIENT_NUM)).getText().toString().trim());
						}catch(Exception e)
						{
							
						}
						json.put("DAY_PATIENT_NUM",pNum);//일일환자수
						json.put("VISIT_INFO_MEMO",((EditText)findViewById(R.id.edt_VISIT_INFO_MEMO)).getText().toString());//방문정보
						json.put("SPECIALIZATION",((EditText)findViewById(R.id.edt_SPECIALIZATION)).getText().toString());//전문분야
						// Records the logged-in user as CSTMR_USERID.
						json.put("CSTMR_USERID",Login._SFEG_USERVO.getUSERID());//로그인 사원
						// A non-numeric or null CSTMRID throws here, which goes to the catch below
						// and sends what 1.
						json.put("CSTMRID",Integer.parseInt(CSTMRID));//고객코드
						
						

						Log.e("CstmrInfo Update json",json.toString());
						// The raw reply is stored in RESULT for mHandler to parse; the message
						// below carries btn_edit in arg1.
						RESULT = JsonClient.sendHttpPost(WebServiceUrl.InfoCstmrUpdateBasic, json);
						mHandler.obtainMessage(0, mViewId, 0).sendToTarget();
					}catch(Exception e)
					{
						// Failures while building or sending the save only log here; strErr keeps
						// its previous value for the error dialog.
						Log.e("CstmrInfo Update err",e.toString());
						mHandler.sendEmptyMessage(1);
					}
					break;					
				/* 버튼값 코드목록 조회 */
				case R.id.btn_CSTMR_GBN: // 고객구분
					// Every list is emptied first so a failed or partial load cannot leave entries
					// from an earlier load mixed with new ones.
					if(gubunvo_AL != null)gubunvo_AL.clear();
					// Only the customer-type menu is cleared; the other menu arrays keep their old
					// items, but their popups add nothing while their lists are empty.
					menuItemGubun = null;
					if(oppvo_AL != null)oppvo_AL.clear();
					if(potential_AL != null)potential_AL.clear();
					if(earning_AL != null)earning_AL.clear();
					if(DISC_AL != null)DISC_AL.clear();
					if(tendency_AL != null)tendency_AL.clear();
					if(MASLOW_AL != null)MASLOW_AL.clear();
					if(alcohol_AL != null)alcohol_AL.clear();
					if(house_AL != null)house_AL.clear();
					if(POLICY_AL != null)POLICY_AL.clear();
					if(SCIENCE_AL != null)SCIENCE_AL.clear();
					if(DRUG_AL != null)DRUG_AL.clear();
					if(BIRTHPLACE_AL != null)BIRTHPLACE_AL.clear();
					if(POSITION_AL != null)POSITION_AL.clear();
					if(KEYMAN_AL != null)KEYMAN_AL.clear();
					if(HOBBY_AL != null)HOBBY_AL.clear();
					
					if(CLINIC_AL != null)CLINIC_AL.clear();
					if(STATUS_AL != null)STATUS_AL.clear();	
					
					
					
					// One request returns every code list at once.
					jsonConnect = JsonClient.connect2(WebServiceUrl.findInfoCstmrQuick);
					Log.e("jsonConnect",jsonConnect.toString());
					if(jsonConnect != null && jsonConnect.length()!=0){
						// The cstmrCodeListVO value is parsed as an object whose RETURN2_n keys
						// each hold one array of RESULT1/RESULT2 pairs.
						json = new JSONObject(jsonConnect.getString("cstmrCodeListVO"));
						// Each list is parsed only when the one before it was non-empty. If
						// RETURN2_4 is empty, for example, the first three lists are filled,
						// earning and every later list stay empty, an error is shown and the
						// record load never starts.
						JSONArray mJsonarr1 = new JSONArray(json.getString("RETURN2_1"));
						if(mJsonarr1.length()>0){
							for(int i=0; i < mJsonarr1.length(); i++) {
								CodeAndNameVO gubunvo = new CodeAndNameVO();
								gubunvo.setCODE(mJsonarr1.getJSONObject(i).getString("RESULT1"));
								gubunvo.setCODE_FULLNAME(mJsonarr1.getJSONObject(i).getString("RESULT2"));								
								gubunvo_AL.add(gubunvo);
							}

							// Sales-opportunity list; same nested rule, with its own error message
							// in the matching else branch.
							JSONArray mJsonarr2 = new JSONArray(json.getString("RETURN2_2"));
							if(mJsonarr2.length()>0){
								for(int i=0; i < mJsonarr2.length(); i++) {
									CodeAndNameVO oppvo = new CodeAndNameVO();
									oppvo.setCODE(mJsonarr2.getJSONObject(i).getString("RESULT1"));
									oppvo.setCODE_FULLNAME(mJsonarr2.getJSONObject(i).getString("RESULT2"));								
									oppvo_AL.add(oppvo);
								}
								
								JSONArray mJsonarr3 = new JSONArray(json.getString("RETURN2_3"));
								if(mJsonarr3.length()>0){
									for(int i=0; i < mJsonarr3.length(); i++) {
										CodeAndNameVO vo = new CodeAndNameVO();
										vo.setCODE(mJsonarr3.getJSONObject(i).getString("RESULT1"));
										vo.setCODE_FULLNAME(mJsonarr3.getJSONObject(i).getString("RESULT2"));								
										potential_AL.add(vo);
									}
									
									JSONArray mJsonarr4 = new JSONArray(json.getString("RETURN2_4"));
									if(mJsonarr4.length()>0){
										for(int i=0; i < mJsonarr4.length(); i++) {
											CodeAndNameVO vo = new CodeAndNameVO();
											vo.setCODE(mJsonarr4.getJSONObject(i).getString("RESULT1"));
											vo.setCODE_FULLNAME(mJsonarr4.getJSONObject(i).getString("RESULT2"));								
											earning_AL.add(vo);
										}
										
										JSONArray mJsonarr5 = new JSONArray(json.getString("RETURN2_5"));
										if(mJsonarr5.length()>0){
											for(int i=0; i < mJsonarr5.length(); i++) {
												CodeAndNameVO vo = new CodeAndNameVO();
												vo.setCODE(mJsonarr5.getJSONObject(i).getString("RESULT1"));
												vo.setCODE_FULLNAME(mJsonarr5.getJSONObject(i).getString("RESULT2"));								
												DISC_AL.add(vo);
											}
											
											JSONArray mJsonarr6 = new JSONArray(json.getString("RETURN2_6"));
											if(mJsonarr6.length()>0){
												for(int i=0; i < mJsonarr6.length(); i++) {
													CodeAndNameVO vo = new CodeAndNameVO();
													vo.setCODE(mJsonarr6.getJSONObject(i).getString("RESULT1"));
													vo.setCODE_FULLNAME(mJsonarr6.getJSONObject(i).getString("RESULT2"));								
													tendency_AL.add(vo);
												}
												
												JSONArray mJsonarr7 = new JSONArray(json.getString("RETURN2_7"));
												if(mJsonarr7.length()>0){
													for(int i=0; i < mJsonarr7.length(); i++) {
														CodeAndNameVO vo = new CodeAndNameVO();
														vo.setCODE(mJsonarr7.getJSONObject(i).getString("RESULT1"));
														vo.setCODE_FULLNAME(mJsonarr7.getJSONObject(i).getString("RESULT2"));								
														MASLOW_AL.add(vo);
													}
													
													JSONArray mJsonarr8 = new JSONArray(json.getString("RETURN2_8"));
													if(mJsonarr8.length()>0){
														for(int i=0; i < mJsonarr8.length(); i++) {
															CodeAndNameVO vo = new CodeAndNameVO();
															vo.setCODE(mJsonarr8.getJSONObject(i).getString("RESULT1"));
															vo.setCODE_FULLNAME(mJsonarr8.getJSONObject(i).getString("RESULT2"));								
															alcohol_AL.add(vo);
														}
														
														JSONArray mJsonarr9 = new JSONArray(json.getString("RETURN2_9"));
														if(mJsonarr9.length()>0){
															for(int i=0; i < mJsonarr9.length(); i++) {
																CodeAndNameVO vo = new CodeAndNameVO();
																vo.setCODE(mJsonarr9.getJSONObject(i).getString("RESULT1"));
																vo.setCODE_FULLNAME(mJsonarr9.getJSONObject(i).getString("RESULT2"));								
																house_AL.add(vo);
															}
															
															JSONArray mJsonarr10 = new JSONArray(json.getString("RETURN2_10"));
															if(mJsonarr10.length()>0){
																for(int i=0; i < mJsonarr10.length(); i++) {
																	CodeAndNameVO vo = new CodeAndNameVO();
																	vo.setCODE(mJsonarr10.getJSONObject(i).getString("RESULT1"));
																	vo.setCODE_FULLNAME(mJsonarr10.getJSONObject(i).getString("RESULT2"));								
																	POLICY_AL.add(vo);
																}
																
																JSONArray mJsonarr11 = new JSONArray(json.getString("RETURN2_11"));
																if(mJsonarr11.length()>0){
																	for(int i=0; i < mJsonarr11.length(); i++) {
																		CodeAndNameVO vo = new CodeAndNameVO();
																		vo.setCODE(mJsonarr11.getJSONObject(i).getString("RESULT1"));
																		vo.setCODE_FULLNAME(mJsonarr11.getJSONObject(i).getString("RESULT2"));								
																		SCIENCE_AL.add(vo);
																	}
																	
																	// The drug-choice list is read from RETURN2_13 and
																	// the following lists from RETURN2_14 to RETURN2_19;
																	// the keys are read exactly as written.
																	JSONArray mJsonarr12 = new JSONArray(json.getString("RETURN2_13"));
																	if(mJsonarr12.length()>0){
																		for(int i=0; i < mJsonarr12.length(); i++) {
																			CodeAndNameVO vo = new CodeAndNameVO();
																			vo.setCODE(mJsonarr12.getJSONObject(i).getString("RESULT1"));
																			vo.setCODE_FULLNAME(mJsonarr12.getJSONObject(i).getString("RESULT2"));								
																			DRUG_AL.add(vo);
																		}
																		
																		JSONArray mJsonarr13 = new JSONArray(json.getString("RETURN2_14"));
																		if(mJsonarr13.length()>0){
																			for(int i=0; i < mJsonarr13.length(); i++) {
																				CodeAndNameVO vo = new CodeAndNameVO();
																				vo.setCODE(mJsonarr13.getJSONObject(i).getString("RESULT1"));
																				vo.setCODE_FULLNAME(mJsonarr13.getJSONObject(i).getString("RESULT2"));								
																				BIRTHPLACE_AL.add(vo);
																			}
																			
																			JSONArray mJsonarr14 = new JSONArray(json.getString("RETURN2_15"));
																			if(mJsonarr14.length()>0){
																				for(int i=0; i < mJsonarr14.length(); i++) {
																					CodeAndNameVO vo = new CodeAndNameVO();
																					vo.setCODE(mJsonarr14.getJSONObject(i).getString("RESULT1"));
																					vo.setCODE_FULLNAME(mJsonarr14.getJSONObject(i).getString("RESULT2"));								
																					POSITION_AL.add(vo);
																				}
																				
																				JSONArray mJsonarr15 = new JSONArray(json.getString("RETURN2_16"));
																				if(mJsonarr15.length()>0){
																					for(int i=0; i < mJsonarr15.length(); i++) {
																						CodeAndNameVO vo = new CodeAndNameVO();
																						vo.setCODE(mJsonarr15.getJSONObject(i).getString("RESULT1"));
																						vo.setCODE_FULLNAME(mJsonarr15.getJSONObject(i).getString("RESULT2"));								
																						KEYMAN_AL.add(vo);
																					}
																					
																					JSONArray mJsonarr16 = new JSONArray(json.getString("RETURN2_17"));
																					if(mJsonarr16.length()>0){
																						for(int i=0; i < mJsonarr16.length(); i++) {
																							CodeAndNameVO vo = new CodeAndNameVO();
																							vo.setCODE(mJsonarr16.getJSONObject(i).getString("RESULT1"));
																							vo.setCODE_FULLNAME(mJsonarr16.getJSONObject(i).getString("RESULT2"));								
																							HOBBY_AL.add(vo);
																						}
																						
																						JSONArray mJsonarr17 = new JSONArray(json.getString("RETURN2_18"));
																						if(mJsonarr17.length()>0){
																							for(int i=0; i < mJsonarr17.length(); i++) {
																								CodeAndNameVO vo = new CodeAndNameVO();
																								vo.setCODE(mJsonarr17.getJSONObject(i).getString("RESULT1"));
																								vo.setCODE_FULLNAME(mJsonarr17.getJSONObject(i).getString("RESULT2"));								
																								CLINIC_AL.add(vo);
																							}
																							
																							JSONArray mJsonarr18 = new JSONArray(json.getString("RETURN2_19"));
																							if(mJsonarr18.length()>0){
																								for(int i=0; i < mJsonarr18.length(); i++) {
																									CodeAndNameVO vo = new CodeAndNameVO();
																									vo.setCODE(mJsonarr18.getJSONObject(i).getString("RESULT1"));
																									vo.setCODE_FULLNAME(mJsonarr18.getJSONObject(i).getString("RESULT2"));								
																									STATUS_AL.add(vo);
																								}
																								// Success is posted only after the last list,
																								// RETURN2_19, is filled, with arg1 set to the
																								// customer-type id so the handler builds the menus.
																								mHandler.obtainMessage(0, mViewId, 0).sendToTarget();
																							}else{
																					    		// Each else branch below sets the message for the
																					    		// level whose array was empty and sends what 1.
																					    		strErr = "고객성향 조회결과가 없습니다.";
																				        		mQuit = true;
																					    		mHandler.sendEmptyMessage(1);
																					    	}
																						}else{
																				    		strErr = "학술관심도 조회결과가 없습니다.";
																			        		mQuit = true;
																				    		mHandler.sendEmptyMessage(1);
																				    	}
																					}else{
																			    		strErr = "취미 조회결과가 없습니다.";
																		        		mQuit = true;
																			    		mHandler.sendEmptyMessage(1);
																			    	}
																				}else{
																		    		strErr = "KeyMan 조회결과가 없습니다.";
																	        		mQuit = true;
																		    		mHandler.sendEmptyMessage(1);
																		    	}
																			}else{
																	    		strErr = "학술관심도 조회결과가 없습니다.";
																        		mQuit = true;
																	    		mHandler.sendEmptyMessage(1);
																	    	}
																		}else{
																    		strErr = "출생지 조회결과가 없습니다.";
																    		mQuit = true;
																    		mHandler.sendEmptyMessage(1);
																    	}
																	}else{
															    		strErr = "약선정기준 조회결과가 없습니다.";
															    		mQuit = true;
															    		mHandler.sendEmptyMessage(1);
															    	}
																}else{
														    		strErr = "학술관심도 조회결과가 없습니다.";
														    		mQuit = true;
														    		mHandler.sendEmptyMessage(1);
														    	}	
															}else{
													    		strErr = "정책호응도 조회결과가 없습니다.";
													    		mQuit = true;
													    		mHandler.sendEmptyMessage(1);
													    	}
														}else{
												    		strErr = "거주형태 조회결과가 없습니다.";
												    		mQuit = true;
												    		mHandler.sendEmptyMessage(1);
												    	}
													}else{
											    		strErr = "음주정도 조회결과가 없습니다.";
											    		mQuit = true;
											    		mHandler.sendEmptyMessage(1);
											    	}
												}else{
									    			strErr = "MASLOW 조회결과가 없습니다.";
									    			mQuit = true;
									    			mHandler.sendEmptyMessage(1);
									    		}
											}else{
								    			strErr = "고객성향 조회결과가 없습니다.";
								    			mQuit = true;
								    			mHandler.sendEmptyMessage(1);
								    		}
										}else{
							    			strErr = "DISC 조회결과가 없습니다.";
							    			mQuit = true;
							    			mHandler.sendEmptyMessage(1);
							    		}
									}else{
										strErr = "Earning 조회결과가 없습니다.";
						    			mQuit = true;
						    			mHandler.sendEmptyMessage(1);
									}
								}else{
									strErr = "Potential 조회결과가 없습니다.";
					    			mQuit = true;
					    			mHandler.sendEmptyMessage(1);
								}
							}else{
								strErr = "고객구분 조회결과가 없습니다. ";
				    			mQuit = true;
				    			mHandler.sendEmptyMessage(1);
							}
						}else{ // 데이터의 오류
							strErr = "고객구분 조회결과가 없습니다. ";
			    			mQuit = true;
			    			mHandler.sendEmptyMessage(1);
						}
					}else{ // JsonClient의 결과 오류
						// An empty reply object reaches here.
						strErr = "버튼값에 조회 결과가 없습니다. ";
		    			mQuit = true;
		    			mHandler.sendEmptyMessage(1);
					}
					break;	
					
					
				default:
					break;
				}
			}catch (Exception e) {
				// Catches anything thrown in any request, including JSON parse errors and missing
				// keys.
				Log.e("CstmrChartView Exception",e.toString());	
				// The exception text is appended to a fixed prefix and then shown under the
				// handler's generic error message.
				strErr = "오류 : "+e.toString();
				mHandler.sendEmptyMessage(1);	  
			}
		}
	}
}
