/*
 * Shows one activity instruction passed in through the launching intent, lets the user mark it as
 * confirmed and finished with a result text, and posts that update to the server. Each click
 * records the clicked view's id in the static viewId. getSearchStart then runs ThreadProcess,
 * which branches on viewId: the startup value 9999 fetches the server date into the shared SD,
 * while the insert button id builds and posts the update JSON. The worker reports back through
 * mHandler with message 0 or 1, and the handler branches on viewId again to show the outcome. The
 * two radio groups keep the static CheckYN and EndYN flags that the update sends.
 */
package kr.co.sybero.sfe.business;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.Calendar;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles its own button clicks and radio changes, so one switch on the clicked id drives the date
 * pickers, the insert confirmation and navigation.
 */
public class ActOrderCheckDetail extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Id of the last clicked view, or 9999 during startup; the date listener, the worker thread
     * and the handler all read it, so it decides which of their branches runs.
     */
    public static int viewId;
    private static View view;

    private QuickActionVertical qa;

    public static int position;
    public static final int DATE_DIALOG_ID = 0;
    /**
     * Static, so it keeps the last fetched server date values for the life of the process; the
     * update payload takes its timestamps from it.
     */
    public static ServerDate SD =new ServerDate();
    private DecimalFormat dec = new DecimalFormat("###,###");

    private AlertDialog.Builder aDialog;
    private AlertDialog ad;
    private IconTextListAdapter adapter;

    private ProgressDialog mProgress;
    private ThreadProcess mThread;

    private int mMenuValue;

    private InputMethodManager imm;
    
    /**
     * String flags sent as CMND_CONF_GBN and CMND_END_GBN: "0" for the unconfirmed or in-progress
     * choice, "1" otherwise; onCreate and onCheckedChanged overwrite them.
     */
    public static String CheckYN = "1";
    public static String EndYN = "1";

    /**
     * Holds the ACT_DATE and ACT_USERID from the intent, which the update request sends back to
     * identify the record.
     */
    private SFEA_CMND _SFEA_CMND = new SFEA_CMND();
    /**
     * Raw server reply to the update post, written on the worker thread and read in the handler;
     * it is null after a failed post.
     */
    private String RESULT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_check_detail_view);

        mProgress = new ProgressDialog(this);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        ActionBar actionBar = getActionBar();
        if (actionBar!=null) {
            actionBar.hide();
        }

        // Set before the fetch starts so the worker takes its default branch and loads the server
        // date instead of posting an update.
        ActOrderCheckDetail.viewId = 9999;
        getSearchStart();

        // Reads the extras directly, so launching without extras throws here.
        _SFEA_CMND.setACT_DATE( getIntent().getExtras().getString("ACT_DATE"));
        _SFEA_CMND.setACT_USERID( getIntent().getExtras().getString("ACT_USERID"));
        
        Log.e("CMND_CONF_GBN", getIntent().getExtras().getString("CMND_CONF_GBN"));
        Log.e("CMND_END_GBN", getIntent().getExtras().getString("CMND_END_GBN"));

        // The initial radio state and flag come from the status label in the extra; any label
        // other than 미확인 counts as confirmed.
        if (getIntent().getExtras().getString("CMND_CONF_GBN").equals("미확인")) {
			((RadioGroup)findViewById(R.id.CheckYNRG01)).check(R.id.non_check);
			CheckYN = "0";
		} else {
			((RadioGroup)findViewById(R.id.CheckYNRG01)).check(R.id.check);
			CheckYN = "1";
		}
		
        // Same rule for completion: only the label 진행중 gives "0", anything else gives "1".
        if (getIntent().getExtras().getString("CMND_END_GBN").equals("진행중")) {
			EndYN = "0";
            ((RadioGroup)findViewById(R.id.EndYNRG01)).check(R.id.ing);
		} else {
			EndYN = "1";
            ((RadioGroup)findViewById(R.id.EndYNRG01)).check(R.id.end);
		}

        ((RadioGroup)findViewById(R.id.CheckYNRG01)).setOnCheckedChangeListener(this);
        ((RadioGroup)findViewById(R.id.EndYNRG01)).setOnCheckedChangeListener(this);
        
        // The radio checks above run before the listeners are attached, so they do not trigger
        // onCheckedChanged or hide any date views.
        FunctionClass.getChildViews(this, (LinearLayout) findViewById(R.id.act_order_check_detail_view_root));
        ((TextView) findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME() + "(" + Login._SFEG_USERVO.getUSERID() + ")");

        ((Button) findViewById(R.id.tab_act_order_check_target)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_act_order_check_date)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_act_order_end_date)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_act_order_check_insert)).setOnClickListener(this);
        
        // If any lookup or the date formatting throws, the remaining fields are left as they were
        // and the error is swallowed.
        try
		{			
	        ((TextView) findViewById(R.id.txt_act_order_owner_code)).setText(getIntent().getExtras().getString("CMND_USERID"));
	        ((TextView) findViewById(R.id.txt_act_order_owner_name)).setText(getIntent().getExtras().getString("USERNAME"));
	        ((TextView) findViewById(R.id.txt_act_order_due_date)).setText(FunctionClass.getFormatday_YYYY_MM_DD(getIntent().getExtras().getString("CMND_TARGET_DATE")));
	        ((TextView) findViewById(R.id.txt_act_order_contents)).setText(getIntent().getExtras().getString("CMND_MTTR"));
	        ((TextView) findViewById(R.id.txt_act_order_check_date)).setText(getIntent().getExtras().getString("CMND_CONF_DTTM"));
	        ((TextView) findViewById(R.id.txt_act_order_end_date)).setText(getIntent().getExtras().getString("CMND_END_DTTM"));
	        ((EditText) findViewById(R.id.edt_act_order_ing_contents)).setText(getIntent().getExtras().getString("CMND_RSLT"));
		} catch (Exception e) {
			
		}        
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onPause() {
        super.onPause();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Shows the close confirmation only for the first key event, so holding back does
                // not stack dialogs; every back event is still consumed, and the activity only
                // finishes through the dialog's confirm button.
                if (event.getRepeatCount() == 0) {
                	AlertDialog.Builder aDialog = new AlertDialog.Builder(this);
                	aDialog.setTitle("활동지시확인 창을 닫으시겠습니까?");
                	aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                		public void onClick(DialogInterface dialog, int which) {
                			finish();
                		}
                	});
                	aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                		public void onClick(DialogInterface dialog, int which) {						
                		}
                	});
                	AlertDialog ad = aDialog.create();
    				ad.show();
                }
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the date picker for DATE_DIALOG_ID, starting at the device's current date; any other
     * id returns null.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        Calendar c = Calendar.getInstance();
        int cyear = c.get(Calendar.YEAR);
        int cmonth = c.get(Calendar.MONTH);
        int cday = c.get(Calendar.DAY_OF_MONTH);

        switch (id) {
            case DATE_DIALOG_ID:
                dialog = new DatePickerDialog(this, mDataSetListener, cyear, cmonth, cday);
                break;
        }
        return dialog;
    }

    //달력 셋팅 - 날짜 확인
    public static String date_selected="";
    /**
     * Writes the picked date as year.MM.dd into whichever date text matches the button that opened
     * the picker, as recorded in viewId.
     */
    private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker months are zero based, so monthOfYear 2 becomes "03", and a day of 7
            // becomes "07".
            String tmp = (monthOfYear + 1) < 10 ? "0" + String.valueOf(monthOfYear + 1) : String.valueOf(monthOfYear + 1);
            String tmp2 = dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
            date_selected = String.valueOf(year)+ "." + tmp + "." + tmp2;
            switch (viewId) {
	            case R.id.btn_act_order_check_date : ((TextView)findViewById(R.id.txt_act_order_check_date)).setText(date_selected); break;
	            case R.id.btn_act_order_end_date : ((TextView)findViewById(R.id.txt_act_order_end_date)).setText(date_selected); break;
            }
        }
    };

	/**
	 * Without a network it only shows a toast and starts nothing. Otherwise it shows a
	 * non-cancelable progress dialog and starts a new worker that acts on the current viewId.
	 */
	public void getSearchStart() {
        if(!FunctionClass.getNetworkState(this)){
            Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
        }else{
            mProgress.setMessage("잠시만 기다려주세요....");
            mProgress.setCancelable(false);
            // The cancel button only makes the dialog cancelable and drops the thread reference; a
            // worker already running still posts its message to the handler.
            mProgress.setButton("취소", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    mProgress.setCancelable(true);
                    mThread = null;
                }
            });
            mProgress.show();
            // Asks a previous worker that is still running to stop before its reference is
            // replaced.
            if (mThread != null && mThread.isAlive()) {
                mThread.interrupt();
            }
            mThread = new ThreadProcess();
            mThread.start();
        }
    }

    /**
     * Created in a field initializer on the main thread, so handleMessage runs there and may show
     * dialogs. The progress dialog is dismissed first on both outcomes.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            mProgress.dismiss();
            if (msg.what == 0) {
                try {
                    // During the startup date fetch viewId is 9999, which matches no case, so a
                    // successful fetch shows nothing.
                    switch (viewId) {
                        case R.id.btn_act_order_check_insert :
                        	// The server answers 1 for a stored result; a null or non-numeric
                        	// RESULT throws, and the catch below shows the failure message.
                        	if (Integer.parseInt(RESULT) == 1) {
                        		AlertDialog.Builder aDialog = new AlertDialog.Builder(ActOrderCheckDetail.this);
    							aDialog.setTitle("활동지시확인 진행결과 등록을 완료했습니다.");
    							aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
    								public void onClick(DialogInterface dialog, int which) {
    									finish();
    								}
    							});
    							aDialog.show();
							} else {
								new AlertDialog.Builder(ActOrderCheckDetail.this).setMessage("활동지시확인 진행결과 등록에 실패 했습니다.").setPositiveButton("확인", null).show();
							}                        	
                            break;
                    }
                } catch (Exception e) {
                    Log.e("Exception", e.toString());
                    new AlertDialog.Builder(ActOrderCheckDetail.this).setMessage("활동지시확인 진행결과 등록에 실패 했습니다.").setPositiveButton("확인", null).show();
                }                
            } else {
                // Message 1 comes only from an exception outside the insert block's own catch,
                // such as a failed date fetch.
                new AlertDialog.Builder(ActOrderCheckDetail.this).setMessage("잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
            }
        }
    };
    
    /**
     * Background worker that does the network call chosen by viewId and signals mHandler when
     * done.
     */
    private class ThreadProcess extends Thread {
        private JSONObject json;
        private JSONArray mJsonarr;

        public void run() {
            try {
                switch (viewId) {
	                case R.id.btn_act_order_check_insert:
	                	json = new JSONObject();
	                    try {
	                    	Log.e("last Chek", CheckYN);
	                    	Log.e("last Check2", EndYN);
	                    	
	                        // The act date from the intent is reformatted before sending, and the
	                        // owner code is read back from the text view filled in onCreate.
	                        json.put("ACT_DATE",FunctionClass.getFormatday_YYYYMMDD(_SFEA_CMND.getACT_DATE()));
	                        json.put("ACT_USERID", _SFEA_CMND.getACT_USERID());
	                        json.put("CMND_USERID", ((TextView)findViewById(R.id.txt_act_order_owner_code)).getText().toString());
	                        json.put("CMND_CONF_GBN", CheckYN);	//확인구분
	                        // Both the confirm and finish times take SD's TODAYTIME from the last
	                        // successful date fetch, not the dates chosen in the pickers.
	                        json.put("CMND_CONF_DTTM", SD.getTODAYTIME());	//확인일시
	                        json.put("CMND_END_GBN", EndYN);	//완료구분
	                        json.put("CMND_END_DTTM", SD.getTODAYTIME());	//완료일시
	                        json.put("CMND_RSLT", ((EditText)findViewById(R.id.edt_act_order_ing_contents)).getText().toString());	//결과내용
	                        json.put("UPDATEDBY", Login._SFEG_USERVO.getUSERID());
	                        json.put("UPDATED", SD.getTODAY());                        

	                        // A failure inside this block is caught here and clears RESULT, so the
	                        // thread still sends message 0 and the handler reports the failure.
	                        RESULT = JsonClient.sendHttpPost(WebServiceUrl.updateSFEA_CMND, json);
	                        Log.e("RESULT", RESULT);

	                    } catch (Exception e) {
	                        Log.e("ActOrderCheckDetail err", e.toString());
	                        RESULT = null;
	                    }
	                    break;
	                // Any viewId other than the insert button lands here, which includes the
	                // startup value and the other clicks that reach getSearchStart.
	                default :
	                	json = JsonClient.connect2(WebServiceUrl.getDate);

	        			// A missing key makes getString throw, so the outer catch sends message 1
	        			// and the remaining SD fields keep their old values.
	        			SD.setFIRSTDAY(json.getString("FIRSTDAY"));
	        			SD.setFIRSTDAY_DOT(json.getString("FIRSTDAY_DOT"));
	        			SD.setNOWMONTH(json.getString("NOWMONTH"));
	        			SD.setNOWMONTH_DOT(json.getString("NOWMONTH_DOT"));
	        			SD.setTODAY(json.getString("TODAY"));
	        			SD.setTODAY_DOT(json.getString("TODAY_DOT"));
	        			SD.setTODAYTIME(json.getString("TODAYTIME"));
	                    break;
                }
                // Reached after either branch completes; in the insert branch this happens even
                // after a failed post, because that branch catches its own exceptions.
                mHandler.sendEmptyMessage(0);
            } catch (Exception e) {
                Log.e("ActOrderCheckDetailView Exception", e.toString());
                mHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Finishes this screen and brings the existing menu screen to the top with the KILL_ACT flag,
     * clearing the activities above it.
     */
    private void close() {
        finish();
        Intent intent = new Intent(this, MenuView.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("KILL_ACT", true);
        startActivity(intent);
    }

	@Override
	public void onClick(View v) {
		// The id is stored before the switch because the date listener and the worker, which run
		// later, read it rather than the view passed here.
		view = v;
        ActOrderCheckDetail.viewId = v.getId();
        switch (ActOrderCheckDetail.viewId) {
            case R.id.btn_home: FunctionClass.btnLogoutHome(this, false, false); break;
            case R.id.btn_logout: FunctionClass.btnLogoutHome(this, true, true); break;
            case R.id.btn_back: FunctionClass.btnFinish(this, true); break;
            // The update starts only after the user confirms and the result text is not blank; a
            // blank text shows a toast and sends nothing.
            case R.id.btn_act_order_check_insert:
                aDialog = new AlertDialog.Builder(this);
                aDialog.setTitle("활동지시확인 진행결과를 등록 하시겠습니까?");
                aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
                aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	if (FunctionClass.isNullOrBlank(((EditText)findViewById(R.id.edt_act_order_ing_contents)).getText().toString())) {
                    		Toast.makeText(ActOrderCheckDetail.this, "진행결과가 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
						} else {
							getSearchStart();
						}
                    }
                });
                aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                ad = aDialog.create();
                ad.show();
                break;            
            case R.id.tab_act_order_check_target : finish(); break;
            // Both date buttons open the same picker; the viewId set above tells its listener
            // which text to fill.
            case R.id.btn_act_order_check_date :
                ((Button) findViewById(R.id.btn_act_order_check_date)).startAnimation(MenuView.shake);
                showDialog(DATE_DIALOG_ID);
                break;
            case R.id.btn_act_order_end_date :
                ((Button) findViewById(R.id.btn_act_order_end_date)).startAnimation(MenuView.shake);
                showDialog(DATE_DIALOG_ID);
                break;
            case R.id.btn_act_order_detail_search : getSearchStart(); break;
        }
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A cleared group reports -1, which leaves both flags unchanged.
		if (checkedId != -1) {
			RadioButton rb = (RadioButton)findViewById(checkedId);

			if (rb != null) {
				// Both groups share this listener, so the button's label rather than the group
				// decides which flag changes. Every branch hides that row's date button and text,
				// and the unconfirmed and in-progress branches also clear the date text.
				if (rb.getText().toString().equals("미확인")) {
					CheckYN = "0";
					((Button) findViewById(R.id.btn_act_order_check_date)).setVisibility(View.GONE);
					((TextView) findViewById(R.id.txt_act_order_check_date)).setVisibility(View.GONE);
					((TextView) findViewById(R.id.txt_act_order_check_date)).setText("");
				} else if (rb.getText().toString().equals("확인")) {
					CheckYN = "1";
					((Button) findViewById(R.id.btn_act_order_check_date)).setVisibility(View.GONE);
					((TextView) findViewById(R.id.txt_act_order_check_date)).setVisibility(View.GONE);
				} else if (rb.getText().toString().equals("진행중")) {
					EndYN = "0";
					((Button) findViewById(R.id.btn_act_order_end_date)).setVisibility(View.GONE);
					((TextView) findViewById(R.id.txt_act_order_end_date)).setVisibility(View.GONE);
					((TextView) findViewById(R.id.txt_act_order_end_date)).setText("");
				} else {
					// Any label not matched above, including the completed choice of the second
					// group, sets EndYN to "1".
					EndYN = "1";
					((Button) findViewById(R.id.btn_act_order_end_date)).setVisibility(View.GONE);
					((TextView) findViewById(R.id.txt_act_order_end_date)).setVisibility(View.GONE);
				}
			}			
		}
	}    
}
