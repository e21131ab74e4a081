/*
 * Lets a signed-in user build a return order for one client and submit it: pick a client, a return
 * reason and products, enter quantities, then post the lines to the server. Each click stores its
 * view id in the static viewId, and ThreadProcess switches on it to run the client search, the
 * product search, the order submission or the start-up load of server date and department. When
 * that work ends, mHandler switches on the same viewId on the UI thread to show the result. Return
 * reasons, unit prices and the order key come from AsyncTasks instead. A price fetch opens the
 * quantity popup, which appends a row to orderAdapter and recomputes the totals.
 */
package kr.co.sybero.sfe.order;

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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.Calendar;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.CheckTextListAdapter;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.result.ClientWonJang;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for entering a return order. It implements OnClickListener so one onClick serves the
 * buttons and panels wired in onCreate.
 */
public class ReturnOrderInsert extends Activity implements View.OnClickListener{

	/**
	 * Id of the last clicked view. onClick writes it, and both ThreadProcess.run and mHandler read
	 * it to pick their branch. A click that lands between a thread's start and its handler message
	 * changes which branch the handler runs.
	 */
	public static int viewId;
	/**
	 * Writes the date picked in the dialog from onCreateDialog into txt_order_date_set as
	 * year.MM.dd. Submission later strips the dots and sends the result as PCODT.
	 */
	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener(){
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			String tmp = "";
			String tmp2 = "";
			// monthOfYear starts at 0, so 1 is added first. For example, monthOfYear 2 and
			// dayOfMonth 5 are padded to "03" and "05".
			if ((monthOfYear+1) < 10) {
				tmp = "0"+String.valueOf(monthOfYear+1);
			} else {
				tmp = String.valueOf(monthOfYear+1);
			}
			if (dayOfMonth < 10) {
				tmp2 = "0"+String.valueOf(dayOfMonth);
			} else {
				tmp2 = String.valueOf(dayOfMonth);
			}
			// The zero padding keeps the text at a fixed width, which the dot-stripped PCODT value
			// depends on.
			String date_selected = String.valueOf(year)+"."+tmp+"."+tmp2;
			((TextView)findViewById(R.id.txt_order_date_set)).setText(date_selected);
        }
	};
	
	/**
	 * Whole-number grouping with no fraction digits. A double such as a VAT of 123.4 prints as
	 * "123", and 4950 prints as "4,950".
	 */
	public static DecimalFormat dec = new DecimalFormat("###,###,###,###");
	/**
	 * Client search mode sent in the URL. "C" and "N" come from the code and name toggle buttons.
	 * "A" is used for a blank search, and run turns "A" into "N" once text is entered.
	 */
	public static String dirGUBUN_FLAG = "A";
	public static String indirGUBUN_FLAG = "A";
	/**
	 * Product search mode sent with the product query. The toggle buttons set it to "C" or "N";
	 * otherwise it keeps its initial "A".
	 */
	public static String prodGUBUN_FLAG = "A";
	/**
	 * Server-side dates filled by the default branch of ThreadProcess. The handler copies
	 * TODAY_DOT into the order date field at start-up.
	 */
	public static ServerDate SD = new ServerDate();
	private IconTextListAdapter dirAdapter, prodAdapter;
	/**
	 * Rows of the return order. The data slots are: 0 sequence, 1 product code, 2 name, 3 size, 4
	 * quantity, 5 unit price, 6 amount, 7 VAT, 8 amount plus VAT, 9 product group, which is
	 * checked for "JF".
	 */
	private CheckTextListAdapter orderAdapter = new CheckTextListAdapter(this, R.id.return_order_insert_listview);
	private ThreadProcess mThread;
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;
	private View layout;
	/**
	 * pos is the index in prodAdapter of the product being added. pos2 is the index in
	 * orderAdapter of the row being edited.
	 */
	public static int pos, pos2;
	/**
	 * Sent as COLAMT on every order line. No code in this class changes it from 0.
	 */
	public static int COLAMT = 0;
	private ProgressDialog mProgress;
	private LinearLayout.LayoutParams params;
	private Context ctx;
	/**
	 * Unit price of the last product looked up by getDANGA. It is set to 0 when the lookup fails,
	 * and setJEPUM_QTY shows it in the quantity popup.
	 */
	public static long DANGA = 0;
	/**
	 * True when the list field of the last reply parsed as a single JSON object rather than an
	 * array.
	 */
	private Boolean EX_GUBUN_FLAG = true;
	private JSONObject json;
	private JSONArray mJsonarr;
	/**
	 * Raw reply of the order post. The handler treats the integer 1 as success.
	 */
	private String RESULT;
	/**
	 * Order key and sequence fetched just before submission. ThreadProcess builds each line's ZKEY
	 * and PCOSQ from it.
	 */
	public static ZKEY _ZKEY;
	private IconTextListAdapter returnReason;
	/**
	 * Toggle state for btn_all_select. True means the next press checks the visible rows; false
	 * means it unchecks them.
	 */
	public static Boolean isChecked = true;
	private int listCount;
	private CheckBox cb;
	/**
	 * Department of the user, loaded in the start-up branch of ThreadProcess.
	 */
	public static EAI_BUSEO _EAI_BUSEO = null;
	/**
	 * Set when orderAdapter already holds a row whose group (slot 9) is "JF". It decides which
	 * products may be added next.
	 */
	public static boolean JF_FLAG = false;
	/**
	 * Runs on the UI thread after a ThreadProcess finishes. what 0 means run completed without an
	 * exception; what 1 means an exception was caught there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Dismisses whatever dialog mProgress holds now. Several AsyncTasks replace mProgress
			// with a new dialog, so this may not be the one the thread's caller showed.
			mProgress.dismiss();
			if (msg.what == 0) {
				try {
					// Uses the same viewId the thread switched on, so the result display matches
					// the work that was done.
					switch (viewId) {
						// Client search finished: show the new dirAdapter and let a tap choose the
						// client.
						case R.id.btn_direct_client_search_find :
							((LinearLayout)findViewById(R.id.direct_client_search_layout)).bringToFront();
							((ListView)findViewById(R.id.direct_client_search_listview)).setAdapter(dirAdapter);
							((ListView)findViewById(R.id.direct_client_search_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
								// A tapped client fills the code and name fields, then the search
								// panel closes and the order list and totals fade back in. Slot 0
								// of the item is KUNNR and slot 1 is NAME1.
								@Override
								public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
									((TextView)findViewById(R.id.txt_direct_client_code)).setText(((IconTextItem)dirAdapter.getItem(arg2)).getData(0));
									((TextView)findViewById(R.id.txt_direct_client_name)).setText(((IconTextItem)dirAdapter.getItem(arg2)).getData(1));
									
									((LinearLayout)findViewById(R.id.direct_client_search_layout)).setVisibility(View.GONE);
									((LinearLayout)findViewById(R.id.direct_client_search_layout)).setVisibility(View.GONE);
									((LinearLayout)findViewById(R.id.order_products_search_layout)).setVisibility(View.GONE);
									((LinearLayout)findViewById(R.id.order_list_right_title)).setVisibility(View.VISIBLE);
									((LinearLayout)findViewById(R.id.order_list_right_title)).startAnimation(MenuView.fade);
									((LinearLayout)findViewById(R.id.order_insert_sum_right_title)).setVisibility(View.VISIBLE);
									((LinearLayout)findViewById(R.id.order_insert_sum_right_title)).startAnimation(MenuView.fade);
									((LinearLayout)findViewById(R.id.order_gubn_search_layout)).setVisibility(View.GONE);
									((LinearLayout)findViewById(R.id.order_gubn2_search_layout)).setVisibility(View.GONE);
									((LinearLayout)findViewById(R.id.order_return_kind_layout)).setVisibility(View.GONE);
								}
							});
							break;
							
						// Product search finished: show prodAdapter, and on a tap check the JF
						// mixing rule before fetching the unit price.
						case R.id.btn_order_products_search_find :
							((LinearLayout)findViewById(R.id.order_products_search_layout)).bringToFront();
							((ListView)findViewById(R.id.order_products_search_listview)).setAdapter(prodAdapter);
							((ListView)findViewById(R.id.order_products_search_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
									// pos must be set before getDANGA, because setJEPUM_QTY reads
									// the chosen product from prodAdapter at pos after the price
									// arrives.
									pos = arg2;
									JF_FLAG = false;
									
									Log.e("JF FLAG", ((IconTextItem)prodAdapter.getItem(pos)).getData(3));
									
									// Scans the current order rows for group "JF" in slot 9.
									// JF_FLAG is reset first so a list with no JF rows leaves it
									// false.
									for(int i=0; i<orderAdapter.getCount();i++){
										if(orderAdapter.getItem(i).getData(9).equals("JF")){
											JF_FLAG = true;
										}
									}
									
									// An order may hold JF products or other products, not both.
									// If it already has JF rows, only another JF product passes;
									// otherwise an empty order accepts any product and a non-empty
									// one rejects JF. A rejected product shows a toast and no
									// price lookup is made.
									if(JF_FLAG){
										if(((IconTextItem)prodAdapter.getItem(pos)).getData(3).equals("JF")){
											getDANGA(((IconTextItem)prodAdapter.getItem(pos)).getData(0));
										}else{
											Toast.makeText(ReturnOrderInsert.this, "기능성 화장품과 타품목은 같이 주문 등록이 불가합니다.", Toast.LENGTH_SHORT).show();
										}
									}else{
										// Nothing is in the order yet, so the first product sets
										// which kind the order will be.
										if(orderAdapter.getCount() == 0){
											getDANGA(((IconTextItem)prodAdapter.getItem(pos)).getData(0));
										}else{
											if(((IconTextItem)prodAdapter.getItem(pos)).getData(3).equals("JF")){
												Toast.makeText(ReturnOrderInsert.this, "기능성 화장품과 타품목은 같이 주문 등록이 불가합니다.", Toast.LENGTH_SHORT).show();
											}else{
												getDANGA(((IconTextItem)prodAdapter.getItem(pos)).getData(0));
											}
										}
									}
								}
							});
							break;
							
						case R.id.btn_order_insert :
							// A reply that is not an integer throws NumberFormatException. The
							// catch below logs it and shows the retry dialog; the form is not
							// cleared.
							if(Integer.parseInt(RESULT) == 1) {
								((TextView)findViewById(R.id.txt_direct_client_code)).setText("");
								((TextView)findViewById(R.id.txt_direct_client_name)).setText("");
								((TextView)findViewById(R.id.txt_return_kind_name)).setText("");
								((TextView)findViewById(R.id.txt_return_kind_code)).setText("");
								// Replacing the adapter and resetting it on the list empties the
								// order after a successful submit. Together with clearing the
								// client, reason and total fields, this readies the form for the
								// next order.
								orderAdapter = new CheckTextListAdapter(ReturnOrderInsert.this, R.id.return_order_insert_listview);
								((ListView)findViewById(R.id.return_order_insert_listview)).setAdapter(orderAdapter);
								orderAdapter.notifyDataSetChanged();
								
								((TextView)findViewById(R.id.order_insert_sum_quantity)).setText("");
								((TextView)findViewById(R.id.order_insert_sum_money)).setText("");
								((TextView)findViewById(R.id.order_insert_sum_vat)).setText("");
								((TextView)findViewById(R.id.order_insert_sum_suppl)).setText("");
								// The order date field is not cleared, so the next order keeps the
								// same date.
								new AlertDialog.Builder(ReturnOrderInsert.this).setMessage("환입주문 등록을 완료 했습니다.").setPositiveButton("확인", null).show();
							} else {
								new AlertDialog.Builder(ReturnOrderInsert.this).setMessage("환입주문 등록에 실패 했습니다.\n잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
							}
							break;
							
						// Only the start-up run reaches here, because onCreate sets viewId to
						// 9999. The order date starts as the server's today rather than the device
						// date.
						default :
							((TextView)findViewById(R.id.txt_order_date_set)).setText(SD.getTODAY_DOT());
							break;
					}
				} catch (Exception e) {
					// Covers failures while showing a result, for example a cast or parse error.
					// The same retry dialog as a thread failure is shown.
					Log.e("Exception", e.toString());
					new AlertDialog.Builder(ReturnOrderInsert.this).setMessage("잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
				}
			} else {
				// what 1: ThreadProcess caught an exception, so whatever it was loading or sending
				// did not complete.
				new AlertDialog.Builder(ReturnOrderInsert.this).setMessage("잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
			}
		}
	};
	
	/**
	 * viewId is static and may still hold the last click of an earlier visit, so it is set to 9999
	 * (no case) and the first ThreadProcess takes its default branch, which loads the server date
	 * and department.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.return_order_insert_view);
		ctx = this;
		// The first dialog in mProgress. The start-up thread's handler message dismisses it.
		mProgress = new ProgressDialog(this);
		
		ActionBar actionBar = getActionBar();
		
		if (actionBar != null) {
			actionBar.hide();
		}
	
		// Walks the child views of the root layout through FunctionClass before any listeners are
		// set.
		FunctionClass.getChildViews(this, (LinearLayout)findViewById(R.id.order_insert_view_root));
		
		((TextView)findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+"("+Login._SFEG_USERVO.getUSERID()+")");
		((TextView)findViewById(R.id.txt_order_manager_code)).setText(Login._SFEG_USERVO.getUSERID());
		((TextView)findViewById(R.id.txt_order_manager_name)).setText(Login._SFEG_USERVO.getUSERNAME());
		
		((Button)findViewById(R.id.btn_back)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_order_date)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_client_ledger)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_direct_client)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_order_products)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_return_kind)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_direct_client_search_code)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_direct_client_search_name)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_direct_client_search_find)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_order_products_search_code)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_order_products_search_name)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_order_products_search_find)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.left_layout)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_order_insert)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_all_select)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_all_delete)).setOnClickListener(this);
		
		FunctionClass.menuLogReg(getClass().getName(), Login.bMenuLogUse);
		
		mProgress.setMessage("잠시만 기다려주세요....");
		mProgress.setCancelable(false);
		// Cancel only makes the dialog cancelable and drops the mThread reference. A thread
		// already running still sends its message to mHandler, which dismisses the dialog and
		// shows its result.
		mProgress.setButton("취소", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mProgress.setCancelable(true);
				mThread = null;
			}
		});
		mProgress.show();
		viewId = 9999;
		mThread = new ThreadProcess();
        mThread.start();
	}

	protected void onStop() {
		super.onStop();
	}
	
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Back with no repeat behaves like btn_back; the key is not passed on to the default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0) {
				FunctionClass.btnLogoutHome(this, false, true);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Builds the date picker for showDialog. It opens on the device's current date, not on the
	 * date shown in the order field.
	 */
	@Override
    protected Dialog onCreateDialog(int id) {
    	Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = null;
          
        // DATE_DIALOG_ID is the only id handled. Any other id returns null, so no dialog is shown.
        switch (id) {
	        case DATE_DIALOG_ID:
	            dialog = new DatePickerDialog(this, mDataSetListener, cyear, cmonth, cday);
	            break;
        }
        return dialog;
    }

	/**
	 * Id passed to showDialog by btn_order_date and matched in onCreateDialog.
	 */
	public static final int DATE_DIALOG_ID = 0;
	@Override
	public void onClick(View v) {
		// Stored before the switch because the worker thread and mHandler read viewId later to
		// know which request this click started.
		viewId = v.getId();
		switch (viewId) {
			case R.id.btn_back :
				FunctionClass.btnLogoutHome(ReturnOrderInsert.this, false, true);
				break;
			
			case R.id.btn_home :
				FunctionClass.btnLogoutHome(ReturnOrderInsert.this, false, false);
				break;
			
			case R.id.btn_logout :
				FunctionClass.btnLogoutHome(ReturnOrderInsert.this, true, true);
				break;
				
			// Tapping the left area closes the search and reason panels and restores the order
			// list and totals.
			case R.id.left_layout :
				((LinearLayout)findViewById(R.id.direct_client_search_layout)).setVisibility(View.GONE);
				((LinearLayout)findViewById(R.id.order_products_search_layout)).setVisibility(View.GONE);
				((LinearLayout)findViewById(R.id.order_list_right_title)).setVisibility(View.VISIBLE);
				((LinearLayout)findViewById(R.id.order_list_right_title)).startAnimation(MenuView.fade);
				((LinearLayout)findViewById(R.id.order_insert_sum_right_title)).setVisibility(View.VISIBLE);
				((LinearLayout)findViewById(R.id.order_insert_sum_right_title)).startAnimation(MenuView.fade);
				((LinearLayout)findViewById(R.id.order_gubn_search_layout)).setVisibility(View.GONE);
				((LinearLayout)findViewById(R.id.order_gubn2_search_layout)).setVisibility(View.GONE);
				((LinearLayout)findViewById(R.id.order_return_kind_layout)).setVisibility(View.GONE);
				break;
				
			// Loads the return reasons for the user in the background and shows them in a list.
			// Choosing a reason fills txt_return_kind_code and name, and submission requires that
			// code.
			case R.id.btn_return_kind :

				AsyncTask<Void, Void, Void> mTask3 = new AsyncTask<Void, Void, Void>() {
					@Override
					protected void onPreExecute() {
						// A new dialog replaces mProgress, so later code that dismisses mProgress
						// acts on this one.
						mProgress = new ProgressDialog(ReturnOrderInsert.this);
						mProgress.setMessage("환입사유 정보를 가져오는 중입니다.\n잠시만 기다려 주십시오.");
						mProgress.setCancelable(false);
						mProgress.show();
					}
					
					@Override
					protected Void doInBackground(Void... params) {
						try {
							// A fresh adapter on each press, so reasons from an earlier load are
							// not duplicated.
							returnReason = new IconTextListAdapter(ReturnOrderInsert.this, R.id.btn_return_kind);
							json = JsonClient.connect2(WebServiceUrl.getRETURNREASON + Login._SFEG_USERVO.getUSERID());
							
							// sfebCODE is a single object when there is one reason and an array
							// when there are several. A failed object parse marks the array case.
							try {
								new JSONObject(json.getString("sfebCODE"));
								EX_GUBUN_FLAG = true;
							} catch (JSONException e) {
								EX_GUBUN_FLAG = false;
							}
							if(EX_GUBUN_FLAG) {
								JSONObject sfebCODE = new JSONObject(json.getString("sfebCODE"));
								returnReason.addItem(new IconTextItem(
										sfebCODE.getString("CODE_VALUE"),
										sfebCODE.getString("CODE_NAME")
										));
							} else if(json.length()!= 0) {
								mJsonarr = new JSONArray(json.getString("sfebCODE"));
								for(int i = 0; i< mJsonarr.length(); i++) {
									// Of the reasons in an array reply, only R01, R02 and R04 (any
									// case) are kept. These are the three codes that ThreadProcess
									// maps to an ABRVW value. A single-object reply is added
									// without this filter.
									if(mJsonarr.getJSONObject(i).getString("CODE_VALUE").equalsIgnoreCase("R01") ||
											mJsonarr.getJSONObject(i).getString("CODE_VALUE").equalsIgnoreCase("R02") ||
											mJsonarr.getJSONObject(i).getString("CODE_VALUE").equalsIgnoreCase("R04") ){
										returnReason.addItem(new IconTextItem(
												mJsonarr.getJSONObject(i).getString("CODE_VALUE"),
												mJsonarr.getJSONObject(i).getString("CODE_NAME")
												));
									}
								}
							}
						} catch (Exception e) {
							Log.e("Exception", e.toString());
						}
						return null;
					}
					
					@Override
					protected void onPostExecute(Void v) {
						mProgress.dismiss();
						
						// No reasons, whether from an empty reply or an exception in
						// doInBackground, gives an error dialog instead of an empty panel.
						if (returnReason.getCount() != 0) {
							((ListView)findViewById(R.id.order_return_kind_listview)).setAdapter(returnReason);
							((ListView)findViewById(R.id.order_return_kind_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
									((TextView) findViewById(R.id.txt_return_kind_code)).setText(((IconTextItem)returnReason.getItem(arg2)).getData(0));
									((TextView)findViewById(R.id.txt_return_kind_name)).setText(((IconTextItem)returnReason.getItem(arg2)).getData(1));
									
									((LinearLayout)findViewById(R.id.order_return_kind_layout)).setVisibility(View.GONE);
									((LinearLayout)findViewById(R.id.direct_client_search_layout)).setVisibility(View.GONE);
									((LinearLayout)findViewById(R.id.order_products_search_layout)).setVisibility(View.GONE);
									((LinearLayout)findViewById(R.id.order_list_right_title)).setVisibility(View.VISIBLE);
									((LinearLayout)findViewById(R.id.order_list_right_title)).startAnimation(MenuView.fade);
									((LinearLayout)findViewById(R.id.order_insert_sum_right_title)).setVisibility(View.VISIBLE);
									((LinearLayout)findViewById(R.id.order_insert_sum_right_title)).startAnimation(MenuView.fade);
									((LinearLayout)findViewById(R.id.order_gubn_search_layout)).setVisibility(View.GONE);
									((LinearLayout)findViewById(R.id.order_gubn2_search_layout)).setVisibility(View.GONE);
									((LinearLayout)findViewById(R.id.order_return_kind_layout)).setVisibility(View.GONE);
								}
							});

							((LinearLayout)findViewById(R.id.direct_client_search_layout)).setVisibility(View.GONE);
							((LinearLayout)findViewById(R.id.order_products_search_layout)).setVisibility(View.GONE);
							((LinearLayout)findViewById(R.id.order_list_right_title)).setVisibility(View.GONE);
							((LinearLayout)findViewById(R.id.order_insert_sum_right_title)).setVisibility(View.GONE);
							((LinearLayout)findViewById(R.id.order_gubn_search_layout)).setVisibility(View.GONE);
							((LinearLayout)findViewById(R.id.order_gubn2_search_layout)).setVisibility(View.GONE);
							((LinearLayout)findViewById(R.id.order_return_kind_layout)).setVisibility(View.VISIBLE);
							((LinearLayout)findViewById(R.id.order_return_kind_layout)).startAnimation(MenuView.fade);
							((LinearLayout)findViewById(R.id.order_return_kind_layout)).bringToFront();
						} else {
							new AlertDialog.Builder(ReturnOrderInsert.this).setMessage("환입유형 정보를 처리하는 중 오류가 발생했습니다.\n잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
						}
					}
				};
				mTask3.execute();					
				break;
				
			// Opens the picker built in onCreateDialog; mDataSetListener writes the chosen date.
			case R.id.btn_order_date :
				showDialog(DATE_DIALOG_ID);
				break;
				
			// Opens the client ledger screen for the chosen client. Without a client code, a toast
			// is shown instead.
			case R.id.btn_client_ledger :
				if(FunctionClass.isNullOrBlank(((TextView)findViewById(R.id.txt_direct_client_code)).getText().toString())){
					Toast.makeText(this, "거래처가 선택되지 않았습니다.", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(this, ClientWonJang.class);
					// GUBUN carries a layout id and ROUTE_CODE "10" matches the route code used in
					// this screen's client and price requests.
					intent.putExtra("GUBUN", R.layout.order_insert_view);
					intent.putExtra("ROUTE_CODE", "10");
					intent.putExtra("CLIENT_CODE", ((TextView)findViewById(R.id.txt_direct_client_code)).getText().toString());
					intent.putExtra("CLIENT_NAME", ((TextView)findViewById(R.id.txt_direct_client_name)).getText().toString());
					startActivity(intent);
				}
				break;
				
			case R.id.btn_direct_client :
				((LinearLayout)findViewById(R.id.direct_client_search_layout)).setVisibility(View.VISIBLE);
				((LinearLayout)findViewById(R.id.direct_client_search_layout)).startAnimation(MenuView.fade);
				((LinearLayout)findViewById(R.id.order_products_search_layout)).setVisibility(View.GONE);
				((LinearLayout)findViewById(R.id.order_list_right_title)).setVisibility(View.GONE);
				((LinearLayout)findViewById(R.id.order_insert_sum_right_title)).setVisibility(View.GONE);
				((LinearLayout)findViewById(R.id.order_gubn_search_layout)).setVisibility(View.GONE);
				((LinearLayout)findViewById(R.id.order_gubn2_search_layout)).setVisibility(View.GONE);
				((LinearLayout)findViewById(R.id.order_return_kind_layout)).setVisibility(View.GONE);
				break;
				
			// A client must be chosen first, because getDANGA puts the client code into the unit
			// price request.
			case R.id.btn_order_products :
				if(FunctionClass.isNullOrBlank(((TextView) findViewById(R.id.txt_direct_client_code)).getText().toString().trim())) {
					new AlertDialog.Builder(ReturnOrderInsert.this).setMessage("거래처가 선택되지 않았습니다.\n거래처 선택 후 다시 시도하세요.").setPositiveButton("확인", null).show();
				} else {
					((LinearLayout)findViewById(R.id.direct_client_search_layout)).setVisibility(View.GONE);
					((LinearLayout)findViewById(R.id.order_list_right_title)).setVisibility(View.GONE);
					((LinearLayout)findViewById(R.id.order_products_search_layout)).setVisibility(View.VISIBLE);
					((LinearLayout)findViewById(R.id.order_products_search_layout)).startAnimation(MenuView.fade);
					((LinearLayout)findViewById(R.id.order_insert_sum_right_title)).setVisibility(View.GONE);
					((LinearLayout)findViewById(R.id.order_gubn_search_layout)).setVisibility(View.GONE);
					((LinearLayout)findViewById(R.id.order_gubn2_search_layout)).setVisibility(View.GONE);
					((LinearLayout)findViewById(R.id.order_return_kind_layout)).setVisibility(View.GONE);
				}
				break;
				
			case R.id.btn_all_select :
				// getChildCount counts the row views the ListView has laid out, which are the rows
				// on screen, not every item in orderAdapter.
				listCount = ((ListView)findViewById(R.id.return_order_insert_listview)).getChildCount();
				if(isChecked) {
					for (int i =0; i < listCount; i++){
						cb = (CheckBox)((ListView)findViewById(R.id.return_order_insert_listview)).getChildAt(i).findViewById(R.id.check);
						cb.setChecked(true);
					}
					isChecked = false;
				} else {
					for (int i =0; i < listCount; i++){
						cb = (CheckBox)((ListView)findViewById(R.id.return_order_insert_listview)).getChildAt(i).findViewById(R.id.check);
						cb.setChecked(false);
					}
					isChecked = true;
				}
				break;
				
			case R.id.btn_all_delete :
				// Counts checked boxes among the visible rows. With none checked, nothing happens
				// and no dialog appears.
				int chkCount = 0;
				listCount = ((ListView)findViewById(R.id.return_order_insert_listview)).getChildCount();
				for(int i = 0; i < listCount; i++) {
					cb = (CheckBox)((ListView)findViewById(R.id.return_order_insert_listview)).getChildAt(i).findViewById(R.id.check);
					if(cb.isChecked()){
						chkCount++;
					}
				}
				
				if (chkCount != 0) {
					aDialog = new AlertDialog.Builder(ReturnOrderInsert.this);
					aDialog.setTitle("선택한 "+chkCount+" 개의 제품을 제거 하시겠습니까?");
					aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							int cnt = 0;
							// Row views are read again at confirm time, since the list may have
							// scrolled while the dialog was open.
							int listCount = ((ListView)findViewById(R.id.return_order_insert_listview)).getChildCount();
							// Walks from last to first so that removing index i does not shift the
							// indexes still to be visited. Child i is the adapter item i rows past
							// the first visible one.
							for (int i = --listCount; i >= 0; i--)
							{
								cb = (CheckBox)((ListView)findViewById(R.id.return_order_insert_listview)).getChildAt(i).findViewById(R.id.check);
								if (cb.isChecked()) {
									// Turns the child index into an adapter position. For example,
									// with the first visible position 4, child 2 removes item 6.
									orderAdapter.removeItem(((ListView)findViewById(R.id.return_order_insert_listview)).getFirstVisiblePosition() + i);
									orderAdapter.notifyDataSetChanged();
									cnt++;
								}
							}
							// Clears check marks left on the row views that are still laid out.
							for (int i =0; i < listCount; i++) {
								cb = (CheckBox)((ListView)findViewById(R.id.return_order_insert_listview)).getChildAt(i).findViewById(R.id.check);
								cb.setChecked(false);
							}
							
							// Totals are rebuilt from the remaining rows. Slots 4, 6, 7 and 8 are
							// quantity, amount, VAT and amount plus VAT, with commas removed by
							// ExtractComma before adding.
							int QUANTITY = 0;
							int MONEY = 0;
							int SUM = 0;
							int TOTVAT = 0;
							int SUPPLY_MONEY = 0;
							for (int j = 0; j < orderAdapter.getCount(); j++) {
								QUANTITY += FunctionClass.ExtractComma(orderAdapter.getItem(j).getData(4));
								MONEY += FunctionClass.ExtractComma(orderAdapter.getItem(j).getData(5));
								SUM += FunctionClass.ExtractComma(orderAdapter.getItem(j).getData(6));
								TOTVAT += FunctionClass.ExtractComma(orderAdapter.getItem(j).getData(7));
								SUPPLY_MONEY += FunctionClass.ExtractComma(orderAdapter.getItem(j).getData(8));
							}
							((TextView)findViewById(R.id.order_insert_sum_quantity)).setText(dec.format(QUANTITY));
							((TextView)findViewById(R.id.order_insert_sum_money)).setText(dec.format(SUM));
							((TextView)findViewById(R.id.order_insert_sum_vat)).setText(dec.format(TOTVAT));
							((TextView)findViewById(R.id.order_insert_sum_suppl)).setText(dec.format(SUPPLY_MONEY));

							// Renumbers slot 0 from 1 so the sequence has no gaps. For example,
							// deleting row 2 of 3 turns the old row 3 into row 2.
							for (int i = 0; i < orderAdapter.getCount(); i++) {
								orderAdapter.getItem(i).setData(0, Integer.toString(i+1));
							}
							((ListView)findViewById(R.id.return_order_insert_listview)).setAdapter(orderAdapter);
							orderAdapter.notifyDataSetChanged();
							Toast.makeText(ReturnOrderInsert.this, Integer.toString(cnt)+"개의 품목이 삭제 되었습니다.", Toast.LENGTH_SHORT).show();
						}
					});
					aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					ad = aDialog.create();
					ad.show();
				}
				break;
				
			// Submits the order in two stages. An AsyncTask first fetches the order key for the
			// client, and only a non-blank key starts the ThreadProcess that posts the lines.
			case R.id.btn_order_insert :
				// A return reason and at least one product row are both required before the
				// confirm dialog appears.
				if(FunctionClass.isNullOrBlank(((TextView)findViewById(R.id.txt_return_kind_code)).getText().toString())) {
					new AlertDialog.Builder(this).setMessage("환입사유 정보를 입력하지 않았습니다.\n확인 후 다시 시도하세요.").setPositiveButton("확인", null).show();
				} else if (orderAdapter.getCount() == 0) {
					new AlertDialog.Builder(this).setMessage("환입주문 품목이 없습니다.\n확인 후 다시 시도하세요.").setPositiveButton("확인", null).show();
				} else {
					aDialog = new AlertDialog.Builder(this);
					aDialog.setTitle("환입 주문서를 입력 하시겠습니까?");
					aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
					aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// A fresh key object, so a key from an earlier submission cannot be
							// reused if this fetch fails.
							_ZKEY = new ZKEY();
							
							AsyncTask<Void, Void, Void> mTask = new AsyncTask<Void, Void, Void>() {
								@Override
								protected void onPreExecute() {
									mProgress = new ProgressDialog(ReturnOrderInsert.this);
									mProgress.setMessage("주문 관련 정보를 처리 중입니다.\n잠시만 기다려 주십시오.");
									mProgress.setCancelable(false);
									mProgress.show();
								}
								
								@Override
								protected Void doInBackground(Void... params) {
									try {
										// Reads PCOSEQ and ZKEY0 from the key reply. A failure is
										// only printed, which leaves ZKEY0 unset for the check in
										// onPostExecute.
										json = JsonClient.connect2(WebServiceUrl.getZKEY0 + ((TextView)findViewById(R.id.txt_direct_client_code)).getText().toString());
										_ZKEY.setPCOSEQ(json.getInt("PCOSEQ"));
										_ZKEY.setZKEY0(json.getString("ZKEY0"));
									} catch (Exception e) {
										e.printStackTrace();
									}
									return null;
								}
								@Override
								protected void onPostExecute(Void v) {
									mProgress.dismiss();
									// A blank key stops the submission here and shows an error
									// dialog; no order is posted.
									if (!FunctionClass.isNullOrBlank(_ZKEY.getZKEY0())) {
										Log.e("ZKEY", _ZKEY.getZKEY0());
										
										// The dialog in mProgress was dismissed just above; it is
										// reused and shown again for the posting stage.
										mProgress.setMessage("환입 주문서 등록 중입니다.\n잠시만 기다려주세요....");
										mProgress.setCancelable(false);
										mProgress.setButton("취소", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												mProgress.setCancelable(true);
												mThread = null;
											}
										});
										mProgress.show();
										// The thread relies on viewId still being btn_order_insert
										// from the click that opened the confirm dialog.
										mThread = new ThreadProcess();
								        mThread.start();
									} else {
										new AlertDialog.Builder(ReturnOrderInsert.this).setMessage("주문 관련 정보를 처리하는 중 오류가 발생했습니다.\n잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
									}
								}
							};
							mTask.execute();
						}
					});
					aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					ad = aDialog.create();
					ad.show();
				}
				break;
				
			case R.id.btn_direct_client_search_code :
				((Button)findViewById(R.id.btn_direct_client_search_code)).setBackgroundResource(R.drawable.selector_search_button_click);
				((Button)findViewById(R.id.btn_direct_client_search_code)).setTextColor(Color.WHITE);
				((Button)findViewById(R.id.btn_direct_client_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_noclicked);
				((Button)findViewById(R.id.btn_direct_client_search_name)).setTextColor(Color.BLACK);
				// The code and name toggles only set the mode and restyle the buttons. The search
				// runs when the find button is pressed.
				dirGUBUN_FLAG = "C";
				break;
				
			case R.id.btn_direct_client_search_name :
				((Button)findViewById(R.id.btn_direct_client_search_code)).setBackgroundResource(R.drawable.selector_search_button_noclicked);
				((Button)findViewById(R.id.btn_direct_client_search_code)).setTextColor(Color.BLACK);
				((Button)findViewById(R.id.btn_direct_client_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_click);
				((Button)findViewById(R.id.btn_direct_client_search_name)).setTextColor(Color.WHITE);
				dirGUBUN_FLAG = "N";
				break;
				
			case R.id.btn_direct_client_search_find :
				String strSEARCHTEXT = ((EditText)findViewById(R.id.edt_direct_client_search)).getText().toString();
				if(FunctionClass.isNullOrBlank(strSEARCHTEXT)) {
					// A blank search is sent as "A".
					strSEARCHTEXT = "A";
				}
				mProgress.setMessage("잠시만 기다려주세요....");
				mProgress.setCancelable(false);
				mProgress.setButton("취소", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mProgress.setCancelable(true);
						mThread = null;
					}
				});
				mProgress.show();
				// The text passed here is stored in the thread, but run reads the search field
				// again when it builds the request.
				mThread = new ThreadProcess(strSEARCHTEXT);
		        mThread.start();
				break;
				
			case R.id.btn_order_products_search_code :
				((Button)findViewById(R.id.btn_order_products_search_code)).setBackgroundResource(R.drawable.selector_search_button_click);
				((Button)findViewById(R.id.btn_order_products_search_code)).setTextColor(Color.WHITE);
				((Button)findViewById(R.id.btn_order_products_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_noclicked);
				((Button)findViewById(R.id.btn_order_products_search_name)).setTextColor(Color.BLACK);
				prodGUBUN_FLAG = "C";
				break;
				
			case R.id.btn_order_products_search_name :
				((Button)findViewById(R.id.btn_order_products_search_code)).setBackgroundResource(R.drawable.selector_search_button_noclicked);
				((Button)findViewById(R.id.btn_order_products_search_code)).setTextColor(Color.BLACK);
				((Button)findViewById(R.id.btn_order_products_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_click);
				((Button)findViewById(R.id.btn_order_products_search_name)).setTextColor(Color.WHITE);
				prodGUBUN_FLAG = "N";
				break;

			case R.id.btn_order_products_search_find :
				strSEARCHTEXT = ((EditText)findViewById(R.id.edt_order_products_search)).getText().toString();
				if(FunctionClass.isNullOrBlank(strSEARCHTEXT)) {
					strSEARCHTEXT = "A";
				}
				mProgress.setMessage("잠시만 기다려주세요....");
				mProgress.setCancelable(false);
				mProgress.setButton("취소", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mProgress.setCancelable(true);
						mThread = null;
					}
				});
				mProgress.show();
				mThread = new ThreadProcess(strSEARCHTEXT);
		        mThread.start();
				break;
		}
	}
	
	/**
	 * Background worker for the network calls chosen by viewId. It reports through mHandler,
	 * sending 0 after its branch completes and 1 if an exception was thrown.
	 */
	private class ThreadProcess extends Thread {
		private String SEARCH_TEXT;
		private JSONObject json;
		private JSONArray mJsonarr;
		private String strSEARCH_TEXT;
		private Boolean EX_GUBUN_FLAG = true;
		
		/**
		 * Chains to the no-argument constructor so the earlier-thread check still runs, then keeps
		 * the search text.
		 */
		public ThreadProcess(String strSEARCH_TEXT) {
			this();
			this.strSEARCH_TEXT = strSEARCH_TEXT;
		}
		
		/**
		 * Interrupts the previous worker if it is still alive, before this one replaces it in
		 * mThread.
		 */
		public ThreadProcess() {
			if (mThread != null && mThread.isAlive()) {
				mThread.interrupt();
			}
		}
		
		@Override
		public void run() {
			try {
				switch (viewId) {
					case R.id.btn_direct_client_search_find :
						// Blank text becomes "A" with mode "A". Text entered while the mode is
						// still "A" switches the mode to "N", so a typed search defaults to name
						// matching.
						SEARCH_TEXT = ((EditText)findViewById(R.id.edt_direct_client_search)).getText().toString();
						if(FunctionClass.isNullOrBlank(SEARCH_TEXT)) {
							SEARCH_TEXT = "A";
							dirGUBUN_FLAG = "A";
						} else if(!FunctionClass.isNullOrBlank(SEARCH_TEXT) && dirGUBUN_FLAG.equals("A")) {
							dirGUBUN_FLAG = "N";
						}			
						// Request path: findClient + URL-encoded text / mode / user id / "10". For
						// example, text "a b" in mode N is sent as "a%20b/N/…/10".
						json = JsonClient.connect2(WebServiceUrl.findClient + Uri.encode(SEARCH_TEXT) + "/" + dirGUBUN_FLAG + "/" + Login._SFEG_USERVO.getUSERID() + "/" + "10");
						dirAdapter = new IconTextListAdapter(ReturnOrderInsert.this, R.id.btn_direct_client_search_find);
						// cardClientListVO is one object for a single match and an array for
						// several. A failed object parse sends the code to the array branch.
						try {
							new JSONObject(json.getString("cardClientListVO"));
							EX_GUBUN_FLAG = true;
						} catch (JSONException e) {
							EX_GUBUN_FLAG = false;
						}
						if(EX_GUBUN_FLAG) {
							JSONObject cardClientListVO = new JSONObject(json.getString("cardClientListVO"));
							dirAdapter.addItem(new IconTextItem(
									cardClientListVO.getString("KUNNR"),			// 거래처코드
									cardClientListVO.getString("NAME1"),			// 거래처명
									cardClientListVO.getString("BAHNS"),			// 담당자
									cardClientListVO.getString("BLOCK"),			// 블럭코드
									cardClientListVO.getString("BLOCK_NAME"),		// 블럭명
									cardClientListVO.getString("ADDRESS"),			// 주소
									"true"											// 리스트 색상 구분 Flag
									));
						} else if(json.length()!= 0) {
							// Rows alternate their color flag by index through
							// getListItemColorFlag. A single match is given "true".
							JSONArray cardClientListVO = new JSONArray(json.getString("cardClientListVO"));
							for(int i = 0; i< cardClientListVO.length(); i++) {
								dirAdapter.addItem(new IconTextItem(
										cardClientListVO.getJSONObject(i).getString("KUNNR"),			// 거래처코드
										cardClientListVO.getJSONObject(i).getString("NAME1"),			// 거래처명
										cardClientListVO.getJSONObject(i).getString("BAHNS"),			// 담당자
										cardClientListVO.getJSONObject(i).getString("BLOCK"),			// 블럭코드
										cardClientListVO.getJSONObject(i).getString("BLOCK_NAME"),		// 블럭명
										cardClientListVO.getJSONObject(i).getString("ADDRESS"),			// 주소
										FunctionClass.getListItemColorFlag(i)							// 리스트 색상 구분 Flag : true 일경우 다른 row와 다른색으로 표시
										));
							}
						}
						break;
						
					// Product search: the product query with the mode flag. The reply field
					// eaiJEPUM is handled the same way as the client reply.
					case R.id.btn_order_products_search_find :
						SEARCH_TEXT = ((EditText)findViewById(R.id.edt_order_products_search)).getText().toString();
						if(FunctionClass.isNullOrBlank(SEARCH_TEXT)) {
							SEARCH_TEXT = "A";
						}
						// Unlike the client search, the blank-text "A" here does not change
						// prodGUBUN_FLAG.
						json = JsonClient.connect2(WebServiceUrl.ReturnfindProdOrder + Uri.encode(SEARCH_TEXT) + "/" + prodGUBUN_FLAG);
						prodAdapter = new IconTextListAdapter(ReturnOrderInsert.this, R.id.btn_order_products_search_find);
						try {
							new JSONObject(json.getString("eaiJEPUM"));
							EX_GUBUN_FLAG = true;
						} catch (JSONException e) {
							EX_GUBUN_FLAG = false;
						}
						if(EX_GUBUN_FLAG) {
							JSONObject eaiJEPUM = new JSONObject(json.getString("eaiJEPUM"));
							prodAdapter.addItem(new IconTextItem(
									eaiJEPUM.getString("MATNR"),
									eaiJEPUM.getString("MAKTX"),
									eaiJEPUM.getString("MEINS"),
									eaiJEPUM.getString("MVGR3"),
									"true"
									));
						} else if(json.length() != 0) {
							JSONArray eaiJEPUM = new JSONArray(json.getString("eaiJEPUM"));
							for(int i = 0; i< eaiJEPUM.length(); i++) {
								prodAdapter.addItem(new IconTextItem(
										eaiJEPUM.getJSONObject(i).getString("MATNR"),
										eaiJEPUM.getJSONObject(i).getString("MAKTX"),
										eaiJEPUM.getJSONObject(i).getString("MEINS"),
										eaiJEPUM.getJSONObject(i).getString("MVGR3"),
										FunctionClass.getListItemColorFlag(i)
										));
							}
						}
						break;
						
					// Builds one JSON line per order row and posts them together under
					// ORDER_DETAIL_DATA. RESULT stays unchanged if the order is empty.
					case R.id.btn_order_insert :
						
						if(orderAdapter.getCount() != 0){
							JSONObject json = new JSONObject();
							JSONArray arr = new JSONArray();
							
							int PCITM = 0;
							for(int i = 0; i < orderAdapter.getCount(); i++){

								// Rows with quantity "0" are left out, and PCITM counts only the
								// rows that are sent.
								if(!orderAdapter.getItem(i).getData(4).equals("0")){
									String ZKEYITM = "";
									
									// Line numbers are padded to two digits: 1 becomes "01" and 12
									// stays "12". ZKEY is ZKEY0 + that number + "O".
									PCITM++;
									
									if(PCITM < 10){
										ZKEYITM = "0"+Integer.toString(PCITM);
									} else {
										ZKEYITM = Integer.toString(PCITM);
									}
									JSONObject json1 = new JSONObject();
									json1.put("AUART", "ZR01");
									json1.put("ZKEY", _ZKEY.getZKEY0()+ZKEYITM+"O");
									json1.put("SPATH", "O");
									json1.put("IPATH", "O");
									json1.put("VKORG", "5300");
									json1.put("VTWEG", "10");
									json1.put("SPART", "00");
									// The order date loses its dots. For example, a field of the
									// form yyyy.MM.dd becomes yyyyMMdd.
									json1.put("PCODT", FunctionClass.getDeleteDot(((TextView) findViewById(R.id.txt_order_date_set)).getText().toString()));
									json1.put("PCOSQ", _ZKEY.getPCOSEQ());
									json1.put("PCITM", PCITM);
									json1.put("KUNNR", ((TextView) findViewById(R.id.txt_direct_client_code)).getText().toString());
									json1.put("KUNWE", ((TextView) findViewById(R.id.txt_direct_client_code)).getText().toString());
									json1.put("KUNNZ", " ");
									json1.put("MATNR", orderAdapter.getItem(i).getData(1));
									// Quantity is parsed from slot 4, which the quantity popup
									// filled.
									json1.put("OMENG", Integer.parseInt(orderAdapter.getItem(i).getData(4)));
									json1.put("AUGRU", ((TextView) findViewById(R.id.txt_return_kind_code)).getText().toString());
									// OCCURS is the full row count of orderAdapter, including any
									// rows skipped above.
									json1.put("OCCURS", orderAdapter.getCount());
									json1.put("UNAME", "SFE");
									json1.put("COLAMT", COLAMT);
									json1.put("CREATEDBY", Login._SFEG_USERVO.getUSERID());
									// Maps the return reason to ABRVW: R01 to R12, R02 to R21, R04
									// to R41, and any other code to an empty string.
									String strABRVW = ((TextView) findViewById(R.id.txt_return_kind_code)).getText().toString();
									if(strABRVW.equalsIgnoreCase("R01"))
										json1.put("ABRVW", "R12");
									else if(strABRVW.equalsIgnoreCase("R02"))
										json1.put("ABRVW", "R21");
									else if(strABRVW.equalsIgnoreCase("R04"))
										json1.put("ABRVW", "R41");
									else
										json1.put("ABRVW", "");
									arr.put(json1);
								}
								
							}
							json.put("ORDER_DETAIL_DATA", arr);
							// The server's reply is kept as text; mHandler later parses it as an
							// integer.
							RESULT = JsonClient.sendHttpPost(WebServiceUrl.setORDER, json);
							Log.e("RESULT", RESULT);
						}
						break;
						
					// Start-up load: server dates into SD, then the user's department. An
					// exception in either call sends message 1.
					default :
						
						json = JsonClient.connect2(WebServiceUrl.getDate);
						SD.setFIRSTDAY(json.getString("FIRSTDAY"));
						SD.setFIRSTDAY_DOT(json.getString("FIRSTDAY_DOT"));
						SD.setNOWMONTH(json.getString("NOWMONTH"));
						SD.setNOWMONTH_DOT(json.getString("NOWMONTH_DOT"));
						SD.setTODAY(json.getString("TODAY"));
						SD.setTODAY_DOT(json.getString("TODAY_DOT"));
						SD.setThreeMonthAgo(json.getString("threeMonthAgo"));
						SD.setThreeMonthAgo_DOT(json.getString("threeMonthAgo_DOT"));
						
						// The department request uses the user id and fills a new _EAI_BUSEO.
						json = JsonClient.connect2(WebServiceUrl.getBUSEO + Login._SFEG_USERVO.getUSERID());
						_EAI_BUSEO = new EAI_BUSEO();
						_EAI_BUSEO.setBUSEO(json.getString("BUSEO"));
						_EAI_BUSEO.setBUSEO_NAME(json.getString("BUSEO_NAME"));
						
						break;
				}
				// Sent only when the chosen branch finished without an exception.
				mHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				Log.e("ReturnOrderInsertView Exception", e.toString());
				// Message 1 makes the handler show the retry dialog.
				mHandler.sendEmptyMessage(1);
			}
		}
	}
	
	/**
	 * Looks up the unit price of one product for the chosen client in the background, then opens
	 * the quantity popup on the UI thread.
	 */
	public void getDANGA(String MATNR) {
		AsyncTask<String, Void, Void> mTask = new AsyncTask<String, Void, Void>() {
			@Override
			protected void onPreExecute() {
				mProgress = new ProgressDialog(ReturnOrderInsert.this);
				mProgress.setMessage("Loading...");
				mProgress.setCancelable(false);
				mProgress.show();
			}
			
			@Override
			protected Void doInBackground(String... arg0) {
				try {
					// Request path: getDANGA_RFC + client code / product code / "10". p_KBETR is
					// parsed as a long.
					json = JsonClient.connect2(WebServiceUrl.getDANGA_RFC + ((TextView)findViewById(R.id.txt_direct_client_code)).getText().toString() + "/" + arg0[0] + "/" + "10");
					DANGA = Long.parseLong(json.getString("p_KBETR"));
				} catch(Exception e) {
					// A failed lookup or an unparsable price leaves DANGA at 0. The popup still
					// opens and shows 0.
					DANGA = 0;
					Log.e("DANGA", e.toString());
				}
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				try {
					mProgress.dismiss();
					// setJEPUM_QTY reads DANGA and prodAdapter at pos, so it runs only after the
					// price has been stored.
					setJEPUM_QTY();
				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}
			}
		};
		mTask.execute(MATNR);
	}

	/**
	 * Shows the quantity popup for the product at pos. On confirm it appends a row to
	 * orderAdapter, recomputes the totals and makes rows tappable to edit their quantity.
	 */
	public void setJEPUM_QTY() {
		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// The inflated view is kept in the field layout because the dialog's button listener reads
		// the quantity and price back from it.
		layout = inflater.inflate(R.layout.order_insert_prod_quantity_popup, (ViewGroup) findViewById(R.id.layout_root));
		((TextView)layout.findViewById(R.id.product_code)).setText(((IconTextItem)prodAdapter.getItem(pos)).getData(0));
		((TextView)layout.findViewById(R.id.product_name)).setText(((IconTextItem)prodAdapter.getItem(pos)).getData(1));
		((TextView)layout.findViewById(R.id.product_size)).setText(((IconTextItem)prodAdapter.getItem(pos)).getData(2));
		
		AlertDialog.Builder aDialog = new AlertDialog.Builder(this);
		aDialog.setTitle("환입주문 등록 - 주문 수량입력");
		aDialog.setView(layout);

		((EditText)layout.findViewById(R.id.quantity)).setInputType(InputType.TYPE_CLASS_PHONE);
		aDialog.setPositiveButton("완료", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Empty and "0" quantities are refused with a toast, and no row is added.
				if (((TextView)layout.findViewById(R.id.quantity)).getText().toString().trim().length() == 0) {
					Toast.makeText(ReturnOrderInsert.this, "수량을 입력하시기 바랍니다.", Toast.LENGTH_SHORT).show();
				} else if (((TextView)layout.findViewById(R.id.quantity)).getText().toString().trim().equals("0")) {
					Toast.makeText(ReturnOrderInsert.this, "수량을 잘못 입력하셨습니다.", Toast.LENGTH_SHORT).show();
				} else {
					if(FunctionClass.moneyFormat(((TextView)layout.findViewById(R.id.quantity)).getText().toString())) {
						String QTY = ((TextView)layout.findViewById(R.id.quantity)).getText().toString().trim();
						// Amount is quantity times the price shown in the popup. For example, 3 at
						// "1,500" gives 4500.
						int AMOUNT = Integer.parseInt(QTY) * FunctionClass.ExtractComma((((TextView)layout.findViewById(R.id.product_danga)).getText().toString()));
						// VAT is a tenth of the amount as a double: 4500 gives 450.0, stored as
						// "450", and slot 8 then gets "4,950".
						double VAT = AMOUNT * 0.1;
						// The new row's sequence is the current count plus 1, and slot 9 copies
						// the product group used by the JF rule.
						orderAdapter.addItem(new IconTextItem(
								Integer.toString(orderAdapter.getCount() + 1),		// 순번
								((IconTextItem)prodAdapter.getItem(pos)).getData(0),				// 제품 코드
								((IconTextItem)prodAdapter.getItem(pos)).getData(1), 				// 제품명
								((IconTextItem)prodAdapter.getItem(pos)).getData(2),				// 규격
								QTY,												// 수량
								((TextView)layout.findViewById(R.id.product_danga)).getText().toString(), 							// 단가
								dec.format(AMOUNT),									// 금액
								dec.format(VAT),									// 부가세
								dec.format(AMOUNT+VAT),								// 합계
								((IconTextItem)prodAdapter.getItem(pos)).getData(3)
								));

						((LinearLayout)findViewById(R.id.order_products_search_layout)).setVisibility(View.GONE);
						((LinearLayout)findViewById(R.id.order_list_right_title)).setVisibility(View.VISIBLE);
						((LinearLayout)findViewById(R.id.order_insert_sum_right_title)).setVisibility(View.VISIBLE);
						// The totals are summed again from every row, so they match the list after
						// the addition.
						int QUANTITY = 0;
						int TOT_AMOUNT = 0;
						int TOT_VAT = 0;
						int SUPPLY_AMOUNT = 0;
						for (int j = 0; j < orderAdapter.getCount(); j++) {
							QUANTITY += FunctionClass.ExtractComma(orderAdapter.getItem(j).getData(4));
							TOT_AMOUNT += FunctionClass.ExtractComma(orderAdapter.getItem(j).getData(6));
							TOT_VAT += FunctionClass.ExtractComma(orderAdapter.getItem(j).getData(7));
							SUPPLY_AMOUNT += FunctionClass.ExtractComma(orderAdapter.getItem(j).getData(8));
						}
						((TextView)findViewById(R.id.order_insert_sum_quantity)).setText(dec.format(QUANTITY));
						((TextView)findViewById(R.id.order_insert_sum_money)).setText(dec.format(TOT_AMOUNT));
						((TextView)findViewById(R.id.order_insert_sum_vat)).setText(dec.format(TOT_VAT));
						((TextView)findViewById(R.id.order_insert_sum_suppl)).setText(dec.format(SUPPLY_AMOUNT));

						((ListView)findViewById(R.id.return_order_insert_listview)).setAdapter(orderAdapter);
						((ListView)findViewById(R.id.return_order_insert_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
							// Editing a row opens the same popup filled from that row, using its
							// stored unit price rather than a new price lookup.
							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
								// pos2 keeps the tapped row for the dialog's confirm handler.
								pos2 = arg2;
								LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
								layout = inflater.inflate(R.layout.order_insert_prod_quantity_popup, (ViewGroup) findViewById(R.id.layout_root));
								((TextView)layout.findViewById(R.id.product_code)).setText(orderAdapter.getItem(arg2).getData(1));
								((TextView)layout.findViewById(R.id.product_name)).setText(orderAdapter.getItem(arg2).getData(2));
								((TextView)layout.findViewById(R.id.product_size)).setText(orderAdapter.getItem(arg2).getData(3));
								((TextView)layout.findViewById(R.id.product_danga)).setText(orderAdapter.getItem(arg2).getData(5));

								AlertDialog.Builder aDialog = new AlertDialog.Builder(ReturnOrderInsert.this);
								aDialog.setTitle("주문 등록 - 주문 수량수정");
								aDialog.setView(layout);

								((EditText)layout.findViewById(R.id.quantity)).setInputType(InputType.TYPE_CLASS_PHONE);
								aDialog.setPositiveButton("완료", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										if (((EditText)layout.findViewById(R.id.quantity)).getText().toString().trim().length() == 0) {
											Toast.makeText(ReturnOrderInsert.this, "수량을 입력하시기 바랍니다.", Toast.LENGTH_SHORT).show();
										} else if (((EditText)layout.findViewById(R.id.quantity)).getText().toString().trim().equals("0")) {
											Toast.makeText(ReturnOrderInsert.this, "수량을 잘못 입력하셨습니다.", Toast.LENGTH_SHORT).show();
										} else {
											if(FunctionClass.moneyFormat(((EditText)layout.findViewById(R.id.quantity)).getText().toString())) {
												String QTY = ((EditText)layout.findViewById(R.id.quantity)).getText().toString().trim();
												// Amount and VAT are recomputed from the new
												// quantity and the row's price in slot 5. For
												// example, 2 at "1,500" gives 3000 and "300".
												int AMOUNT = Integer.parseInt(QTY) * FunctionClass.ExtractComma(orderAdapter.getItem(pos2).getData(5));
												String DANGA = orderAdapter.getItem(pos2).getData(5);
												String VAT = dec.format((Integer.parseInt(QTY) * FunctionClass.ExtractComma(DANGA) * 0.1));

												// Slots 4, 6, 7 and 8 are replaced; code, name,
												// size, price and group stay as they were.
												orderAdapter.getItem(pos2).setData(4, QTY);
												orderAdapter.getItem(pos2).setData(6, dec.format(FunctionClass.ExtractComma(QTY) * FunctionClass.ExtractComma(DANGA))); 
												orderAdapter.getItem(pos2).setData(7, VAT); 
												// Slot 8 adds the VAT as formatted, so a rounded VAT
												// text feeds the total.
												orderAdapter.getItem(pos2).setData(8, dec.format(FunctionClass.ExtractComma(VAT) + AMOUNT)); 
												orderAdapter.notifyDataSetChanged();

												((LinearLayout)findViewById(R.id.order_products_search_layout)).setVisibility(View.GONE);
												((LinearLayout)findViewById(R.id.order_list_right_title)).setVisibility(View.VISIBLE);
												((LinearLayout)findViewById(R.id.order_insert_sum_right_title)).setVisibility(View.VISIBLE);
												// The summary fields are rebuilt from all rows after
												// the edit.
												int QUANTITY = 0;
												int TOT_AMOUNT = 0;
												int TOT_VAT = 0;
												int SUPPLY_AMOUNT = 0;
												for (int j = 0; j < orderAdapter.getCount(); j++) {
													QUANTITY += FunctionClass.ExtractComma(orderAdapter.getItem(j).getData(4));
													TOT_AMOUNT += FunctionClass.ExtractComma(orderAdapter.getItem(j).getData(6));
													TOT_VAT += FunctionClass.ExtractComma(orderAdapter.getItem(j).getData(7));
													SUPPLY_AMOUNT += FunctionClass.ExtractComma(orderAdapter.getItem(j).getData(8));
												}
												((TextView)findViewById(R.id.order_insert_sum_quantity)).setText(dec.format(QUANTITY));
												((TextView)findViewById(R.id.order_insert_sum_money)).setText(dec.format(TOT_AMOUNT));
												((TextView)findViewById(R.id.order_insert_sum_vat)).setText(dec.format(TOT_VAT));
												((TextView)findViewById(R.id.order_insert_sum_suppl)).setText(dec.format(SUPPLY_AMOUNT));
												((ListView)findViewById(R.id.return_order_insert_listview)).setAdapter(orderAdapter);
											} else {
												Toast.makeText(ReturnOrderInsert.this, "숫자만 입력해주십시오.", Toast.LENGTH_SHORT).show();
											}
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
						});
					} else {
						Toast.makeText(ReturnOrderInsert.this, "숫자만 입력해주십시오.", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		// After the dialog is shown, the popup's price field is set to DANGA with commas. The
		// confirm handler reads that text back to compute the amount.
		AlertDialog ad = aDialog.create();
		ad.show();
		((TextView)layout.findViewById(R.id.product_danga)).setText(FunctionClass.makeStringWithComma(Long.toString(DANGA)));
	}
}
