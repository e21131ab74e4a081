/*
 * Shows card payment collection records for a date range, client, manager and status, with a total
 * amount, fetched from a web service on a worker thread. Loading starts in onCreate with a request
 * for the status code list. When that result arrives, the handler builds the status menu, sets the
 * status to ALL and starts the record search. The static veiwId field is the shared switch:
 * onClick and the date and result callbacks set it, ThreadProcess reads it to pick the request,
 * and mHandler reads it to decide how to apply the result. The worker leaves its results in fields
 * (Code_AL, adapter, totWRBTR, strErr) and posts message 0 on success or 1 on failure, which the
 * handler applies on the main thread.
 */
package kr.co.sybero.sfe.collection;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.ActionItemVertical;
import kr.co.sybero.sfe.common.CodeAndNameVO;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;
import kr.co.sybero.sfe.common.pop.ManagerSearchPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so every view registered in onCreate routes to the
 * single onClick switch.
 */
public class CardPaymentReportSearch extends Activity implements  View.OnClickListener
{

	private final Context context = this;
	private InputMethodManager imm;
	private Animation shake;

	/**
	 * Reused for every request: getSearchStart configures and shows it, and mHandler dismisses it
	 * on either outcome.
	 */
	private ProgressDialog mProgress;
	/**
	 * Latest worker; getSearchStart interrupts it if it is still alive before replacing it.
	 */
	private ThreadProcess mThread;
	/**
	 * Error text written by the worker before it posts message 1, and shown by mHandler.
	 */
	private String strErr = "";
	private String strUSERID = "";
	private String strUSERNAME = "";
	
	/**
	 * Status menu items built by mHandler, one per Code_AL entry at the same index; onClick adds
	 * the first Code_AL.size() of them to the popup.
	 */
	public static ActionItemVertical[] menuItemPlan;

	/**
	 * Holds the last clicked view id or the request to run next. ThreadProcess and mHandler both
	 * switch on it, so it must be set before getSearchStart is called.
	 */
	public static int veiwId;

	private QuickActionVertical qaPlan;

	/**
	 * Status codes from the code-list request; the menu item at index i selects entry i.
	 */
	private ArrayList<CodeAndNameVO> Code_AL;
	private CodeAndNameVO codevo;
	/**
	 * Status code sent as the fifth URL segment of the search; mHandler sets it to ALL after the
	 * code list loads, and a menu pick replaces it.
	 */
	private String strRevGubunCode = "";

	/**
	 * Sum of WRBTR over the rows of the last successful search; the worker rebuilds it from zero
	 * and mHandler displays it.
	 */
	int totWRBTR = 0;
	
	/**
	 * Holds the manager id and name that were shown before the checkbox was checked, so unchecking
	 * can restore them.
	 */
	private String strSelectedUserId = "";
	private String strSelectedUserName = "";
	/**
	 * Static references to the manager button, which shows the name, and to the code text view,
	 * which holds the id; the checkbox listener and onActivityResult write both.
	 */
	public static Button btn_act_manager;	
	public static TextView txt_act_manager_code_set;
	/**
	 * Y while the checkbox is checked, N otherwise. It is sent as the last URL segment, and when
	 * it is Y the search uses the logged-in user id as manager.
	 */
	private String strCb_gubun = "N";
	
	
	/**
	 * Filled by the worker with the rows of each search and attached to the list view by mHandler.
	 */
	private IconTextListAdapter adapter;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_payment_report_search_view);
		
		mProgress = new ProgressDialog(context);
		shake = AnimationUtils.loadAnimation(context, R.anim.shake);
		
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		FunctionClass.getChildViews(context,(LinearLayout) findViewById(R.id.card_payment_report_search_view_root));
		
		ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            if (actionBar.isShowing())
                actionBar.hide();
            else
                actionBar.show();
        }
        
        Animation ani = AnimationUtils.loadAnimation(context, R.anim.rail);
        RelativeLayout rl_backNtitle = (RelativeLayout) findViewById(R.id.card_payment_report_search_title_bar);
        rl_backNtitle.startAnimation(ani);
        // The logged-in user's id and name from Login become the header label and the default
        // manager selection.
        strUSERID = Login._SFEG_USERVO.getUSERID();
        strUSERNAME = Login._SFEG_USERVO.getUSERNAME();
        ((TextView)findViewById(R.id.login_user)).setText(strUSERNAME + "(" + strUSERID + ")");
        
        btn_act_manager = (Button)findViewById(R.id.btn_act_manager);
        btn_act_manager.setText(Login._SFEG_USERVO.getUSERNAME());
        
        txt_act_manager_code_set = (TextView)findViewById(R.id.txt_act_manager_code_set);
        txt_act_manager_code_set.setText(Login._SFEG_USERVO.getUSERID());
        

		// Starts as an empty adapter, so listViewClear has one to clear if the first request fails
		// before any search builds one.
		adapter = new IconTextListAdapter(context,R.id.btn_card_payment_report_search);

		

		Code_AL = new ArrayList<CodeAndNameVO>();
		
		
		
		
	    ((TextView)findViewById(R.id.tv_start_date)).setText(FunctionClass.getToday_YYYYMMDD_tab_dot_1day());
		((TextView)findViewById(R.id.tv_end_date)).setText(FunctionClass.getToday_YYYYMMDD_tab_dot());
	    ((TextView)findViewById(R.id.tv_start_date)).setOnClickListener(this);
	    ((TextView)findViewById(R.id.tv_end_date)).setOnClickListener(this);
	    
		((Button)findViewById(R.id.btn_back)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);
		((TextView)findViewById(R.id.txt_order_state)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_card_payment_report_search)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_client_code)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_act_manager)).setOnClickListener(this);
		
		// Checkbox visibility depends on ZZJKC. Blank or 2020 hides the checkbox and leaves
		// strCb_gubun at N. Any other value shows it checked, sets strCb_gubun to Y and stashes
		// the login user as the selection.
		if (!FunctionClass.isNullOrBlank(Login._SFEG_USERVO.getZZJKC()))
		{
			if(Login._SFEG_USERVO.getZZJKC().equals("2020")){
				((CheckBox)findViewById(R.id.cb_gubun)).setVisibility(View.GONE);
			} else {
				((CheckBox)findViewById(R.id.cb_gubun)).setVisibility(View.VISIBLE);
				// The setChecked call below runs before the listener is attached, so the manager
				// fields keep the login user instead of being blanked.
				strSelectedUserId = Login._SFEG_USERVO.getUSERID();
				strSelectedUserName = Login._SFEG_USERVO.getUSERNAME();
				((CheckBox)findViewById(R.id.cb_gubun)).setChecked(true);
				strCb_gubun = "Y"; //파라미터 전송용 
			}
		} else {
			((CheckBox)findViewById(R.id.cb_gubun)).setVisibility(View.GONE);
		}
		
		((CheckBox)findViewById(R.id.cb_gubun)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking stashes the manager on screen and blanks both fields, since the search
				// then uses strUSERID; unchecking puts the stashed pair back. Example: with
				// manager X shown, checking empties the fields and unchecking shows X again.
				if (isChecked) {
					strCb_gubun = "Y";
					strSelectedUserId = txt_act_manager_code_set.getText().toString();
					strSelectedUserName= btn_act_manager.getText().toString();
					
					btn_act_manager.setText("");
					txt_act_manager_code_set.setText("");
				} else {
					strCb_gubun = "N";
					btn_act_manager.setText(strSelectedUserName);
					txt_act_manager_code_set.setText(strSelectedUserId);
				}
			}	
		});
		
		//메뉴 사용 로그 등록
		FunctionClass.menuLogReg(getClass().getName(), Login.bMenuLogUse);
		
		// Set before the first getSearchStart so the worker fetches the status code list; the
		// record search follows from mHandler once that list arrives.
		veiwId = R.id.txt_order_state;
		
		getSearchStart();
		
	}
	
	/**
	 * Creates the date picker, opened at today's date, on the first showDialog(DATE_DIALOG_ID);
	 * other ids return null. Both date fields share this dialog, and mDataSetListener uses veiwId
	 * to decide which field receives the date.
	 */
	@Override
	@SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int id)
	{
		DatePickerDialog dialog = null;
		Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);

		switch (id)
		{
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDataSetListener, cyear, cmonth, cday);
			break;
		}
		return dialog;
	}
	
	public static final int DATE_DIALOG_ID = 0; //Dialog 생성을 위한 변수

	/**
	 * Formats the picked date as year.MM.dd with a two-digit month and day. monthOfYear is
	 * zero-based, so month 2 with day 7 becomes .03.07.
	 */
	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
	
			String tmp="";
			if ((monthOfYear+1)<10)
			{
				tmp="0"+String.valueOf(monthOfYear+1);
			}
			else
			{
				tmp=String.valueOf(monthOfYear+1);
			}
			String tmp2 = "";
			if ( dayOfMonth < 10 )
			{
				tmp2="0"+String.valueOf(dayOfMonth);
			}
			else
			{
				tmp2=String.valueOf(dayOfMonth);
			}
			String date_selected = String.valueOf(year) + "." +tmp + "." + tmp2;
			// veiwId still holds the id of the date field clicked in onClick, and that id selects
			// the target field.
			if(veiwId == R.id.tv_start_date)
			{
				((TextView)findViewById(R.id.tv_start_date)).setText(date_selected);  //시작일 선택

			}
			else if(veiwId == R.id.tv_end_date)
			{
				// Removing the dots turns both dates into eight-digit numbers that compare in date
				// order. A start date later than the chosen end shows an alert and keeps the old
				// end date.
				if (Integer.parseInt(((TextView) findViewById(R.id.tv_start_date)).getText().toString().replace(".", "")) > Integer.parseInt(date_selected.replace(".", "")))
				{
					new AlertDialog.Builder(context).setMessage("[" + ((TextView) findViewById(R.id.tv_start_date)).getText().toString() + "~"+date_selected+"] 조회일자를 확인하여 주십시오. ").setPositiveButton("확인", null).show();
				}
				else
				{
					((TextView)findViewById(R.id.tv_end_date)).setText(date_selected);	 //종료일 선택
					// Only a valid end date triggers a search; picking a start date only updates
					// its field.
					veiwId = R.id.btn_card_payment_report_search;
					getSearchStart();
				}
				
			}
		}
	};
	
	/**
	 * Shows the progress dialog and starts a new ThreadProcess, whose work depends on veiwId at
	 * that moment. With no network it shows a toast and starts nothing. Exceptions thrown here are
	 * swallowed.
	 */
	@SuppressWarnings("deprecation")
	public void getSearchStart()
	{
		try
		{
			if (!FunctionClass.getNetworkState(context))
			{
				Toast.makeText(context, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
			}
			else
			{
				mProgress.setMessage("잠시만 기다려주세요....");
				mProgress.setCancelable(false);
				// Cancel makes the dialog cancelable and clears mThread, so the next call finds no
				// thread to interrupt; the running worker still posts its message to mHandler.
				mProgress.setButton("취소", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						mProgress.setCancelable(true);
						mThread = null;
					}
				});

				mProgress.show();

				// A previous worker that is still alive is interrupted before the new one starts.
				if (mThread != null && mThread.isAlive())
				{
					mThread.interrupt();
				}
				mThread = new ThreadProcess();
				mThread.start();
			}
		}
		catch (Exception e)
		{
		}
	}
	@Override
	public void onClick(View v)
	{

		// Every click overwrites veiwId, and the date listener relies on this to tell the start
		// date from the end date.
		veiwId = v.getId();

		try
		{
			switch (v.getId())
			{
			case R.id.btn_home:
				FunctionClass.btnLogoutHome(this, false, false);
				break;

			case R.id.btn_logout:
				FunctionClass.btnLogoutHome(this, true, true);
				break;

			case R.id.btn_back:
				finish();
				break;
				
			case R.id.btn_client_code:
				
				// The client popup receives the current manager id and name; its result returns to
				// onActivityResult under the same request code.
				Intent intent2 = new Intent(context , ClientSearchPopup.class);
				intent2.putExtra("GUBUN", R.id.btn_client_code);
				intent2.putExtra("USERID", txt_act_manager_code_set.getText().toString());
				intent2.putExtra("USERNAME", btn_act_manager.getText().toString());
				startActivityForResult(intent2,R.id.btn_client_code);
				
				break;
				
			case R.id.btn_act_manager:
				
				
				Intent intent = new Intent(context , ManagerSearchPopup.class);
				
				// The user id citdev gets a fixed GUBUN value. Other users get the layout id as
				// GUBUN, plus their ZZJKC and ORGEH.
				if (Login._SFEG_USERVO.getUSERID().trim().equals("citdev")){
					intent.putExtra("GUBUN", 1030919);
				} else {
					intent.putExtra("GUBUN", R.layout.card_payment_report_search_view); 
					intent.putExtra("ZZJKC", Login._SFEG_USERVO.getZZJKC());
					intent.putExtra("ORGEH", Login._SFEG_USERVO.getORGEH());
				}
				startActivityForResult(intent,R.layout.card_payment_report_search_view);
				
				break;
				
			case R.id.btn_card_payment_report_search:
				
				getSearchStart();
				
				break;
				
			case R.id.tv_start_date:
				showDialog(DATE_DIALOG_ID);
				break;
				
			case R.id.tv_end_date:
				showDialog(DATE_DIALOG_ID);
				
				break;
			// Opens the status menu from menuItemPlan; the loop bound is Code_AL.size(), which
			// matches how mHandler sized that array.
			case R.id.txt_order_state:
				((TextView) findViewById(R.id.txt_order_state)).startAnimation(MenuView.shake);
				qaPlan = new QuickActionVertical(v);
				for (int i = 0; i < Code_AL.size(); i++)
					qaPlan.addActionItem(menuItemPlan[i]);
				qaPlan.show();
				break;
			}
		}
		catch (Exception e)
		{
			// Any failure in a click action is shown in an alert and not propagated.
			new AlertDialog.Builder(context).setMessage("조회 실패\n" + e.toString()).setPositiveButton("확인", null).show();
		}

	}
	
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	    {
	        // Only RESULT_OK results are applied; a cancelled popup leaves the fields unchanged.
	        if(resultCode == Activity.RESULT_OK)
	        {
	            switch(requestCode)
	            {
	            
	            
	            // A client pick puts the code on the client button, which the search sends as the
	            // client segment, and shows the name beside it.
	            case R.id.btn_client_code:
	                Log.e("date",data.toString());
	                Log.e("CLIENT_CODE",data.getStringExtra("CLIENT_CODE").toString());
	                Log.e("CLIENT_NAME",data.getStringExtra("CLIENT_NAME").toString());
	                
	                ((Button)findViewById(R.id.btn_client_code)).setText(data.getStringExtra("CLIENT_CODE").toString());
	                ((TextView)findViewById(R.id.txt_client_name)).setText(data.getStringExtra("CLIENT_NAME").toString());
	                break;

	            // A manager pick resets strCb_gubun to N in every branch. Where the checkbox is
	            // visible, unchecking it fires the listener, which restores the stashed manager.
	            // The two lines after this block then overwrite that with the picked manager, so
	            // this order matters.
	            case R.layout.card_payment_report_search_view:
	                
	            	if (!FunctionClass.isNullOrBlank(Login._SFEG_USERVO.getZZJKC()))
					{
						if ( Login._SFEG_USERVO.getZZJKC().equals("2020") ){
							strCb_gubun = "N";
						} else {
							strCb_gubun = "N";
							((CheckBox)findViewById(R.id.cb_gubun)).setChecked(false);
						}
					} else {
						strCb_gubun = "N";
					}           	
	            	
	                txt_act_manager_code_set.setText(data.getStringExtra("USERID").toString());
	                btn_act_manager.setText(data.getStringExtra("USERNAME").toString());    
	                // A manager pick reruns the search immediately.
	                veiwId = R.id.btn_card_payment_report_search;
	            	getSearchStart();
	            	
	                break;
	            
	            }
	        }

	    }
	 
	 /**
	  * Created on the main thread together with the activity, so handleMessage runs there and may
	  * update views. Message 0 applies the worker's result according to veiwId; any other value
	  * shows strErr and clears the list.
	  */
	 private Handler mHandler = new Handler()
	 {
		 @Override
		 public void handleMessage(Message msg)
		 {
			 mProgress.dismiss();
			 if (msg.what == 0)
			 {

				 try
				 {
					 switch (veiwId)
					 {
	
					 case R.id.txt_order_state:
						 
						 // A non-empty strErr shows the error and clears the list, and no menu is
						 // built.
						 if (!strErr.equals(""))
						 {
							 new AlertDialog.Builder(context).setMessage(strErr).setPositiveButton("확인", null).show();
							 listViewClear();
						 }
						 else
						 {
							 // An empty code list stops here, so no menu is built and no search
							 // starts.
							 if (Code_AL == null)
								return;
							 if (Code_AL.size() == 0)
								return;
						
							 menuItemPlan = new ActionItemVertical[Code_AL.size()];
							 for (int i = 0; i < Code_AL.size(); i++)
							 {
								 // The index is copied into a final local so each item's listener
								 // selects its own Code_AL entry.
								 final int nSEQ = i;
								 menuItemPlan[i] = new ActionItemVertical();
								 Log.e("Code_AL.get(i).getCODE()", Code_AL.get(i).getCODE());
								 Log.e("Code_AL.get(nSEQ).getCODE_FULLNAME()", Code_AL.get(nSEQ).getCODE_FULLNAME());
								
								 menuItemPlan[i].setTitle(Code_AL.get(i).getCODE_FULLNAME());
								 menuItemPlan[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
								 menuItemPlan[i].setOnClickListener(new View.OnClickListener()
								 {
									 
									 @Override
									 public void onClick(View v)
									 {
										
										 qaPlan.dismiss();
										
										 Log.e("Code_AL.get(selectPosition).getCODE()", Code_AL.get(nSEQ).getCODE());
										 Log.e("Code_AL.get(selectPosition).getCODE_FULLNAME()", Code_AL.get(nSEQ).getCODE_FULLNAME());
										
										 // Picking a status stores its code, shows its label and
										 // reruns the search with that code.
										 strRevGubunCode = Code_AL.get(nSEQ).getCODE();
										 ((TextView) findViewById(R.id.txt_order_state)).setText(Code_AL.get(nSEQ).getCODE_FULLNAME());
										 veiwId = R.id.btn_card_payment_report_search;
										 getSearchStart();
										
									 }
								 });
							 }
							
							 // After the code list loads, the status defaults to ALL and the first
							 // record search starts; this is how onCreate's request leads to data.
							 strRevGubunCode = "ALL";
							 ((TextView) findViewById(R.id.txt_order_state)).setText("전체");
							 veiwId = R.id.btn_card_payment_report_search;
							 getSearchStart();

							
						 }
						 break;
						  
					 // On search success, attaches the adapter the worker built and shows the
					 // total with thousands separators.
					 case R.id.btn_card_payment_report_search:
						 

							((ListView) findViewById(R.id.card_payment_report_listview)).setAdapter(adapter);
							
							((TextView) findViewById(R.id.tvTotWRBTR)).setText(FunctionClass.makeStringWithComma(Integer.toString(totWRBTR)));
							
						 break;
				 
					 }
				 }
				 catch (Exception e)
				 {
					 Log.e("Exception", e.toString());
					 new AlertDialog.Builder(context).setMessage("조회 실패\n" + e.toString()).setPositiveButton("확인", null).show();
					 listViewClear();
				 }

			 }
			 else
			 {
				 new AlertDialog.Builder(context).setMessage(strErr).setPositiveButton("확인", null).show();
				 listViewClear();
			 }
		 }
	 };
	 /**
	  * Runs the single request chosen by veiwId off the main thread and leaves its results in the
	  * activity's fields. It ends by posting message 0 unless a failure path has already posted 1.
	  */
	 private class ThreadProcess extends Thread
	    {
	        /**
	         * Set on each failure path after message 1 is posted, so the success message is not
	         * sent as well.
	         */
	        public boolean mQuit = false;
	        private Boolean EX_GUBUN_FLAG = true;//true값 이면 jsonobject객체, false 값이면 jsonarray객체
	        private JSONArray mJsonarr ;
	        private JSONObject json;        
	        private JSONObject jsonConnect;

	        @Override
	        public void run()
	        {
	            try
	            {           	
	            	try
	            	{
	            		switch (veiwId)
	            		{
	            		case R.id.btn_card_payment_report_search:
	           			
	           			// Request parameters are read from the on-screen fields when the worker
	           			// runs, with the dots stripped from the dates.
	           			String issuedDateFrom = ((TextView)findViewById(R.id.tv_start_date)).getText().toString().replace(".", "");
	           			String issuedDateTo = ((TextView)findViewById(R.id.tv_end_date)).getText().toString().replace(".", "");
	           			// A blank client or manager becomes ALL. When strCb_gubun is Y the manager
	           			// is the logged-in user, whatever the manager fields show.
	           			String strSANGHO = "ALL";
	           			if (!FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_client_code)).getText().toString().trim())){ strSANGHO = ((Button)findViewById(R.id.btn_client_code)).getText().toString(); }
	           			String strManager = "ALL";
	           			if (strCb_gubun.equals("Y")) {
	           				strManager = strUSERID;
	           			} else {
	           				if (!FunctionClass.isNullOrBlank(txt_act_manager_code_set.getText().toString().trim())){ strManager = txt_act_manager_code_set.getText().toString().trim(); }
	           			}
	           			
	           			// The URL is WebServiceUrl.findCardCollList followed by from, to, client,
	           			// manager, status and the Y/N flag, separated by slashes with no trailing
	           			// slash.
	           			String addr =  WebServiceUrl.findCardCollList;
	           			addr+= issuedDateFrom+"/";
	           			addr+= issuedDateTo+"/";
	           			addr+= strSANGHO+"/";
	           			addr+= strManager+"/";
	           			addr+= strRevGubunCode+"/";	
	           			addr+= strCb_gubun;
	           			Log.e("addr",addr);
	           			

							jsonConnect = JsonClient.connect2(addr);

							// A null or empty response is reported as no results through message
							// 1.
							if ((jsonConnect == null) || (jsonConnect.length() == 0))
							{
								strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
								mQuit = true;
								mHandler.sendEmptyMessage(1);
								break;
							}
							else
							{
								 
								
									// cardCollListVO may hold one object or an array. Parsing it
									// as an object picks the branch that reads it, and a
									// JSONException here only selects the array branch.
									try 
									{
										new JSONObject(jsonConnect.getString("cardCollListVO"));
										EX_GUBUN_FLAG = true;

									} catch (JSONException e1) 
									{		
										EX_GUBUN_FLAG = false;
									}
									
									if(EX_GUBUN_FLAG == true)
									{
										if (jsonConnect.length() > 0)
										{
											// The total and the adapter are reset before rows are
											// added, so a new search never adds to the previous
											// one.
											totWRBTR = 0;
											adapter = new IconTextListAdapter(context,R.id.btn_card_payment_report_search);
											 for (int i = 0; i < jsonConnect.length(); i++)
											 {
												 json = new JSONObject(jsonConnect.getString("cardCollListVO"));
												 adapter.addItem(new IconTextItem(json.getString("BLDAT"),
														 							json.getString("CD_NAME"),
														 							json.getString("KUNNR_NAME"),
														 							json.getString("PARTNER_NAME"),
																					FunctionClass.makeStringWithComma(json.getString("WRBTR")),
																					json.getString("ZFBDT"),
																					json.getString("STEXT"),
																					json.getString("SNAME"),
																					json.getString("SGTXT"),
																					json.getString("GUBUN"),
																					FunctionClass.getListItemColorFlag(i)));
												 
												 // WRBTR is summed as an int while the row shows the
												 // comma-formatted text. A non-numeric WRBTR throws
												 // NumberFormatException, which reaches the outer
												 // catch and is reported as a lookup error.
												 totWRBTR += Integer.parseInt(json.getString("WRBTR"));
												 
											 }
											 Log.e("totWRBTR", Integer.toString(totWRBTR));
										}
										else{
											strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
											mQuit = true;
											mHandler.sendEmptyMessage(1);
											break;
										}
	
									}
									else
									{
										mJsonarr = new JSONArray(jsonConnect.getString("cardCollListVO"));
										// An empty array is reported the same way as an empty
										// response.
										if (mJsonarr.length() > 0)
										{
											totWRBTR = 0;
											adapter = new IconTextListAdapter(context,R.id.btn_card_payment_report_search);
											 for (int i = 0; i < mJsonarr.length(); i++)
											 {
												 // Each array element becomes one list row, and
												 // getListItemColorFlag receives the row index.
												 json = mJsonarr.getJSONObject(i);
												 adapter.addItem(new IconTextItem(json.getString("BLDAT"),
														 							json.getString("CD_NAME"),
														 							json.getString("KUNNR_NAME"),
														 							json.getString("PARTNER_NAME"),
																					FunctionClass.makeStringWithComma(json.getString("WRBTR")),
																					json.getString("ZFBDT"),
																					json.getString("STEXT"),
																					json.getString("SNAME"),
																					json.getString("SGTXT"),
																					json.getString("GUBUN"),
																					FunctionClass.getListItemColorFlag(i)));
												 
												 totWRBTR += Integer.parseInt(json.getString("WRBTR"));
												 
											 }
											 Log.e("totWRBTR", Integer.toString(totWRBTR));
										} 
										else
										 {
											strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
											mQuit = true;
											mHandler.sendEmptyMessage(1);
											break;
										 }
									}
								}
	            			
	            			break;
	            		case R.id.txt_order_state:
	            			// Status code request: return2 may be a single object or an array and
	            			// is handled the same way as cardCollListVO.
	            			jsonConnect = JsonClient.connect2(WebServiceUrl.findCardCdName);
	            			Log.e("jsonConnect",String.valueOf(jsonConnect));
	            			
	            		    if((jsonConnect == null)||(jsonConnect.length() == 0)) 
	           		    	{
	           		    		strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
	           		    		mQuit = true;
	           		    		mHandler.sendEmptyMessage(1);
	           		    		break;
	           		    	}
	           		    	else 
	           		    	{ 
	           		    		Log.e("jsonConnect",jsonConnect.getString("return2"));
	           						
	           						try 
									{
										new JSONObject(jsonConnect.getString("return2"));
										EX_GUBUN_FLAG = true;

									} catch (JSONException e1) 
									{		
										EX_GUBUN_FLAG = false;
									}
									
									if(EX_GUBUN_FLAG == true)
									{
										if (jsonConnect.length() > 0) 
					           		    {
											json = new JSONObject(jsonConnect.getString("return2"));
				           		    		codevo = new CodeAndNameVO();

				           		    		codevo.setCODE(json.getString("RESULT1"));
				           		    		codevo.setCODE_FULLNAME(json.getString("RESULT2"));
				           		    		
				           		    		// Each code and full-name pair is appended to Code_AL,
				           		    		// which mHandler turns into menu items.
				           		    		Code_AL.add(codevo);
				           		    		
					           		    } 
			           		    		else 
					           		    {
					           		    	strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
					           		    	mQuit = true;
					           		    	mHandler.sendEmptyMessage(1);
					           		    	break;
					           		    }
			           		    }
	           						else
									{
										mJsonarr = new JSONArray(jsonConnect.getString("return2"));
			           		    		
			           		    		if (mJsonarr.length() > 0) 
					           		    {
					           		    	for(int i = 0 ; i < mJsonarr.length(); i++)
					           		    	{
					           		    		json = mJsonarr.getJSONObject(i);
					           		    		codevo = new CodeAndNameVO();
				
					           		    		codevo.setCODE(json.getString("RESULT1"));
					           		    		codevo.setCODE_FULLNAME(json.getString("RESULT2"));
					           		    		
					           		    		Code_AL.add(codevo);

					           		    	}
					           		    } 
			           		    		else 
					           		    {
					           		    	strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
					           		    	mQuit = true;
					           		    	mHandler.sendEmptyMessage(1);
					           		    	break;
					           		    }
									}
	           		    	}
	            		} 
	            	}
	            	catch (JSONException e)
	            	{
	            		// JSON failures report the parser's message; other exceptions fall to the
	            		// outer catch, which prefixes the error text.
	            		strErr = e.getMessage();
	            		mQuit = true;
	            		mHandler.sendEmptyMessage(1);
	            	}

	            	// Success is posted only when no failure path ran.
	            	if (!mQuit)
	            		mHandler.sendEmptyMessage(0);
	            }
	            catch (Exception e)
	            {
	                Log.e("ActChartView Exception", e.toString());

	                strErr = "조회 오류 : " + e.toString();
	                mHandler.sendEmptyMessage(1);
	            }
	        }
	    }
	 /**
	  * Called by mHandler after an error. Empties the current items, attaches a new empty adapter
	  * and resets the total to 0 both in the field and on screen.
	  */
	 @SuppressWarnings("deprecation")
	    private void listViewClear()
	    {
	        if (adapter.mItems != null)
	        	adapter.mItems.clear();
	        adapter = new IconTextListAdapter(context,R.id.btn_card_payment_report_search);
	        adapter.notifyDataSetChanged();
	        ((ListView) findViewById(R.id.card_payment_report_listview)).setAdapter(adapter);
	        totWRBTR = 0;
	        ((TextView) findViewById(R.id.tvTotWRBTR)).setText("0");
	    }

}
