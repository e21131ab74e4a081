/*
 * Shows a customer name and an amount taken from the "strCLIENTNAME" and "strAMT" extras, above a
 * canvas for a SignView signature. The clear button replaces whatever is in the canvas with a
 * fresh SignView and keeps it in sw. The cancel and back buttons close the popup; cancel empties
 * the canvas first. onCreate wraps all setup in one try, so any failure is logged and the screen
 * stays as far as it got.
 */
package kr.co.sybero.sfe.common.pop;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.SignView;

public class CardSignPopup extends Activity {
	/**
	 * strsabun starts as "ALL".
	 */
	public String strUSERID, strsabun="ALL";
	private final Context context = this;
	private SignView sw;
	private IconTextListAdapter adapter;
	private ProgressDialog mProgress;
	private String KiccPath;
	private int INTENT_GUBUN;
	public static final int DATE_DIALOG_ID = 0;
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.card_payment_sign_popup);

			FunctionClass.getChildViews(context, ((LinearLayout) findViewById(R.id.card_sign_popup_root)));
			
			// Toggles the action bar rather than always hiding it: a showing bar is hidden, a
			// hidden one is shown.
			ActionBar bar = getActionBar(); 
			if (bar != null){ 
				if (bar.isShowing()){ 
					bar.hide(); 
				}else{ 
					bar.show(); 
				} 
			} 
			mProgress = new ProgressDialog(this);
			Intent intent = getIntent();
			
			((TextView) findViewById(R.id.tv_clientname)).setText("◎ 고  객 : "+intent.getStringExtra("strCLIENTNAME"));
			((TextView) findViewById(R.id.tv_amt)).setText("◎ 금  액 : "+intent.getStringExtra("strAMT")+"원");
			
			((Button) findViewById(R.id.btn_sign_clear)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					((LinearLayout) findViewById(R.id.order_return_canvas)).removeAllViews();
					// A new SignView starts blank, so clearing means dropping the old view rather
					// than erasing it. sw holds the current one, and stays null until clear is
					// first pressed.
					sw = new SignView(context);
					((LinearLayout) findViewById(R.id.order_return_canvas)).addView(sw);
				}
			});
			((Button) findViewById(R.id.btn_sign_cancel)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					((LinearLayout) findViewById(R.id.order_return_canvas)).removeAllViews();
					finish();
				}
			});
			((Button) findViewById(R.id.btn_request_confirm)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
		
				}
			});
			
			((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});	
			((Button) findViewById(R.id.btn_request_confirm)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					
				}
			});
			
		}catch (Exception e) {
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

	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	            // Only the first press of a held Back key finishes. The key still goes to the
	            // default handling.
	            if (event.getRepeatCount() == 0) {
	            	finish();
	            }
	        break;
	    }
	    return super.onKeyDown(keyCode, event);
	}

}
