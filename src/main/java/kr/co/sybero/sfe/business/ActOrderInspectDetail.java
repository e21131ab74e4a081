/*
 * Shows one activity order in read-only fields filled from the Intent extras, and lets the user
 * set its confirmed and finished state with two radio groups. The group choices go into the static
 * CheckYN and EndYN as "0" or "1", where other screens can read them. The static view records the
 * last clicked view, and the date-picker callback uses it to choose which field gets the picked
 * date. The header buttons lead to logout, home and back through FunctionClass, and the tab button
 * simply finishes.
 */
package kr.co.sybero.sfe.business;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Calendar;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.ServerDate;

public class ActOrderInspectDetail extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	/**
	 * Id passed to showDialog and matched in onCreateDialog to build the date picker.
	 */
	public static final int DATE_DIALOG_ID  = 0;

	/************
	 * 
	 * Variable Define
	 * 
	 ************/
	private DecimalFormat  dec = new DecimalFormat("###,###");

	private QuickActionVertical qa;

	private int mMenuValue;

	private AlertDialog.Builder aDialog;
	private AlertDialog ad;

	/**
	 * Static, so the date listener can reach the view that opened the picker. onDestroy clears it,
	 * so it does not keep a finished activity alive.
	 */
	private static View view;
	private InputMethodManager imm;

	private ProgressDialog mProgress;

	private IconTextListAdapter adapter;

	public static int position;

	public static ServerDate SD = new ServerDate();

	private String RESULT;

	private SFEA_CMND _SFEA_CMND = new SFEA_CMND();

	public static int viewId;

	/**
	 * Static flags: "1" means confirmed and "1" means finished; "0" is the opposite. Both are set
	 * again by each onCreate and by onCheckedChanged.
	 */
	public static String CheckYN = "1";
	public static String EndYN = "1";
    /************
     * 
     * Method Define
     * 
     ************/
	
	@Override
	public void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_order_inspect_detail_view);

		mProgress   = new ProgressDialog(this);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		ActionBar actionBar = getActionBar();
		if(actionBar != null) {
			actionBar.hide();
		}

		// Assumes the Intent carries extras; without them, or without CMND_CONF_GBN or
		// CMND_END_GBN, the following calls throw and the screen does not open.
		_SFEA_CMND.setACT_DATE( getIntent().getExtras().getString("ACT_DATE"));
		_SFEA_CMND.setACT_USERID(getIntent().getExtras().getString("ACT_USERID"));

		Log.e("CMND_CONF_GBN", getIntent().getExtras().getString("CMND_CONF_GBN"));
		Log.e("CMND_END_GBN", getIntent().getExtras().getString("CMND_END_GBN"));

		// Only the exact unconfirmed label gives "0", and any other value counts as confirmed. The
		// listeners are attached only after these check calls, so setting the first state does not
		// call onCheckedChanged.
		if (getIntent().getExtras().getString("CMND_CONF_GBN").equals("미확인"))
		{
			((RadioGroup)this.findViewById(R.id.CheckYNRG01)).check(R.id.non_check);
			CheckYN = "0";
		}else{
			((RadioGroup)this.findViewById(R.id.CheckYNRG01)).check(R.id.check);
			CheckYN = "1";
		}

		// In the same way, only the in-progress label gives "0", and anything else counts as
		// finished.
		if (getIntent().getExtras().getString("CMND_END_GBN").equals("진행중"))
		{
			EndYN	= "0";
			((RadioGroup)this.findViewById(R.id.EndYNRG01)).check(R.id.ing);
		}else{
			EndYN = "1";
			((RadioGroup)this.findViewById(R.id.EndYNRG01)).check(R.id.end);
		}

		((RadioGroup)this.findViewById(R.id.CheckYNRG01)).setOnCheckedChangeListener(this);
		((RadioGroup)this.findViewById(R.id.EndYNRG01)).setOnCheckedChangeListener(this);

		FunctionClass.getChildViews(this, (LinearLayout)findViewById(R.id.act_order_check_detail_view_root));

		((TextView)findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME() + "(" + Login._SFEG_USERVO.getUSERID() + ")");

		// Add Event Listener
		((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);
		(((Button)findViewById(R.id.btn_back))).setOnClickListener(this);

		((Button)findViewById(R.id.tab_act_order_check_target)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_act_order_due_date)).setOnClickListener(this);

		((TextView)findViewById(R.id.txt_act_order_owner_code)).setText(getIntent().getExtras().getString("CMND_USERID"));
		((TextView)findViewById(R.id.txt_act_order_owner_name)).setText(getIntent().getExtras().getString("USERNAME"));
		((TextView)findViewById(R.id.txt_act_order_due_date)).setText(FunctionClass.getFormatday_YYYY_MM_DD(getIntent().getExtras().getString("CMND_TARGET_DATE")));
		((TextView)findViewById(R.id.txt_act_order_contents)).setText(getIntent().getExtras().getString("CMND_MTTR"));
		((TextView)findViewById(R.id.txt_act_order_check_date)).setText(getIntent().getExtras().getString("CMND_CONF_DTTM"));
		((TextView)findViewById(R.id.txt_act_order_end_date)).setText(getIntent().getExtras().getString("CMND_END_DTTM"));
		 ((TextView)findViewById(R.id.txt_act_order_ing_contents)).setText(getIntent().getExtras().getString("CMND_RSLT"));		

		}

	protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static view only when it belongs to this instance and the activity is truly
        // ending. This keeps a view owned by a newer instance, and one kept across a rotation, in
        // place.
        if(view != null && view.getContext() == this && !isChangingConfigurations()) view = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {


    	switch(keyCode) {
    	// Returns true even for repeat events, so a held back key never reaches the default
    	// handler, which would finish the activity without the FunctionClass prompt.
    	case KeyEvent.KEYCODE_BACK: 

    		// The repeat count of 0 makes a held back key ask only once.
    		if(event.getRepeatCount()==0)
    			FunctionClass.btnFinish(this, true);

        	return true;

        default: break;
    	}

    	return super.onKeyDown(keyCode, event);

    } 
	
	 @Override 
	 protected Dialog onCreateDialog(int id) { 

		 Dialog dialog = null;
		 
		 // The picker opens on today's date. A managed dialog is built only on the first
		 // showDialog call, so later openings show the last picked value instead of today.
		 Calendar c = Calendar.getInstance();
		 int cyear = c.get(Calendar.YEAR);
		 int cmonth = c.get(Calendar.MONTH);
		 int cday = c.get(Calendar.DAY_OF_MONTH);
		 
		 switch(id) { 

		 case DATE_DIALOG_ID: 
			 DatePickerDialog datePickerDlg = new DatePickerDialog(this, mDataSetListener, cyear, cmonth, cday); 
			 
			 dialog = datePickerDlg;

			 break; 

		 default: break; 

		 } 

		 // Unknown ids return null, and showDialog then shows nothing.
		 return dialog; 

	 } 
	
    /**
     * Turns the picked date into "year.MM.dd" with two-digit month and day. monthOfYear counts
     * from 0, so a pick of month 2, day 5 gives tmp "03" and tmp2 "05".
     */
    private DatePickerDialog.OnDateSetListener mDataSetListener =new DatePickerDialog.OnDateSetListener() 
    { 
    	 String tmp;
    	 String tmp2;
    	 
    	 String date_selected;
    	 
    	 public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
    	 { 
    		if( (monthOfYear + 1) < 10 ) {
      			tmp = "0"+String.valueOf(monthOfYear + 1);
      		} else {
      			tmp = String.valueOf(monthOfYear + 1);
      		}
    		
    		if( (dayOfMonth) < 10 ) {
    			tmp2 = "0"+String.valueOf(dayOfMonth);
      		} else {
      			tmp2 = String.valueOf(dayOfMonth);
      		}
    		
    		date_selected = String.valueOf(year)+"."+tmp+"."+tmp2;

    		// Dispatch on the view that opened the dialog
    		switch (ActOrderInspectDetail.view.getId()){

    			case R.id.btn_act_order_due_date:
    				((TextView)findViewById(R.id.btn_act_order_due_date)).setText(date_selected);
    				break;

    			default: break; 

    		}

    	 	} 
    }; 	
	

	/**
	 * Finishes this screen, then brings MenuView forward. CLEAR_TOP removes the activities above
	 * it, and the KILL_ACT extra is passed along to it.
	 */
	private void close() {

		this.finish();
		Intent intent = new Intent(this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", true);
		startActivity(intent);

	}

	

	public void onClick(View v) {

		// Stored before the switch so the date listener can tell which control opened the picker.
		view = v;

		switch (v.getId()) {
		case R.id.btn_home:
			FunctionClass.btnLogoutHome(this, false, false);
			break;
		case R.id.btn_logout:
			FunctionClass.btnLogoutHome(this, true, true);
			break;
		case R.id.btn_back:
			FunctionClass.btnFinish(this, true);
			break;
		// Leaves by finishing without a prompt, unlike the back button, which goes through
		// FunctionClass.btnFinish.
		case R.id.tab_act_order_check_target:
			finish();
			break;

		case R.id.btn_act_order_due_date:
			showDialog(DATE_DIALOG_ID);
			break;
		default:
			break;

		}
	}


	public void onCheckedChanged(RadioGroup group, int checkedId) {

			// Gets -1 when a group is cleared; that case leaves the flags as they were.
			if (checkedId != -1) {
				   RadioButton rb = (RadioButton)findViewById(checkedId);
				   
				   if (rb != null) {
					   
					   // Decides by the button's shown text, not its id, using the same labels as
					   // onCreate. Renaming a label in the layout changes which value a button
					   // sets.
					   if (group.getId() == R.id.CheckYNRG01) {
						   if (rb.getText().toString().equals("미확인"))
							{
								CheckYN = "0";
							}else{
								CheckYN = "1";
							}
					   }
					   
					   
					   if (group.getId() == R.id.EndYNRG01) {
						   if (rb.getText().toString().equals("진행중"))
						   {
							   EndYN = "0";
							   
						   }else{
							   EndYN = "1";
						   }
					   }
				   }

				}
	}

}
