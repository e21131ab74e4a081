/*
 * Runs an order entry screen where the user picks a client and then products, enters quantities
 * against unit prices fetched per client, and submits the lines as one order to a web service.
 * Network work runs off the main thread, either in ThreadProcess or in AsyncTasks for price,
 * credit and order-key lookups. ThreadProcess picks its request by the static viewId and reports
 * to mHandler, which reads viewId again to choose which part of the screen to fill, so both must
 * see the same value. Order lines live in orderAdapter as IconTextItem slots (line number, code,
 * name, MEINS, quantity, price, amount, VAT, amount plus VAT, MVGR3), and the totals row is summed
 * again from those slots after each add, edit or delete. Submitting goes through getCREDIT, which
 * either confirms or asks for a collection-plan amount (COLAMT) before an order key is fetched and
 * ThreadProcess posts the lines.
 */
package kr.co.sybero.sfe.order;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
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

import kr.co.sybero.sfe.DBHelper;
import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.CheckTextListAdapter;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.result.ClientWonJang;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single screen for building and submitting one order. Many of its fields are static, so the
 * language shares their values across instances of this activity, and they keep them until code
 * here resets them.
 */
public class OrderInsert extends Activity implements View.OnClickListener {

	private Context ctx;
	private AlertDialog ad;
	/**
	 * Root view of whichever popup was inflated last. The return-plan, quantity and quantity-edit
	 * popups all write here, and their button listeners read their fields through it at click
	 * time, so they act on the most recently inflated popup.
	 */
	private View layout;
	/**
	 * Opens the local database holding tbl_favorite; each favorite method closes it again when
	 * done.
	 */
	private DBHelper dbHelper;
	private QuickActionVertical qa;
	private CheckBox cb;
	private Intent intent;
	/**
	 * Progress dialog for network work. getDANGA, getCREDIT and the order-key task each put a new
	 * instance here, ThreadProcess callers reuse whatever instance is current, and mHandler
	 * dismisses that current instance.
	 */
	private ProgressDialog mProgress;
	/**
	 * Latest ThreadProcess. A new thread captures this value as mPrevious before the field is
	 * overwritten, and the progress cancel buttons set it to null, so the next thread then has no
	 * previous thread to interrupt.
	 */
	private ThreadProcess mThread;
	/**
	 * Last reply parsed by getDANGA, getCREDIT or the order-key task; ThreadProcess uses its own
	 * field of the same name instead.
	 */
	private JSONObject json;
	/**
	 * dirAdapter holds client search rows (KUNNR, NAME1, BAHNS, BLOCK, BLOCK_NAME, ADDRESS, color
	 * flag), and prodAdapter holds product rows (MATNR, MAKTX, MEINS, MVGR3, color flag). Each
	 * search rebuilds one of them, and FavoriteItemLoad also rebuilds prodAdapter.
	 */
	private IconTextListAdapter dirAdapter, indirAdapter, orderGbnAdapter, orderTypeAdapter, prodAdapter;
	/**
	 * Raw reply body from the order post; mHandler parses it as an int and treats 1 as success.
	 */
	private String RESULT;
	private LinearLayout.LayoutParams params;
	/**
	 * Number of row views the order ListView has as children. This counts only the rows on screen,
	 * not every line in the adapter.
	 */
	private int listCount;
	private AlertDialog.Builder aDialog;
	private JSONArray mJsonarr;

	/**
	 * pos is the tapped row in the client or product result list, read later by setJEPUM_QTY. pos2
	 * is the adapter position of the order line being edited. viewId is the last clicked view id,
	 * or 9999 for the first-resume load, and it selects the branch in both ThreadProcess.run and
	 * mHandler.
	 */
	public static int pos, pos2, viewId;
	/**
	 * Groups digits by thousands with no fraction digits, so 1234567 formats as 1,234,567 and a
	 * double such as 450.5 is rounded half-even to 450.
	 */
	public static DecimalFormat dec = new DecimalFormat("###,###,###,###");
	/**
	 * Search mode sent with client and product searches: C after the code button, N after the name
	 * button, A at start.
	 */
	public static String dirGUBUN_FLAG = "A",
						 indirGUBUN_FLAG = "A",
						 prodGUBUN_FLAG = "A";
	/**
	 * Order key fetched just before posting. ZKEY0 prefixes every line key, and PCOSEQ is sent as
	 * PCOSQ.
	 */
	public static ZKEY _ZKEY;
	/**
	 * Server dates loaded on the first resume; mHandler shows TODAY_DOT as the default order date.
	 */
	public static ServerDate SD = new ServerDate();
	/**
	 * COLAMT is the collection-plan amount; it is sent on every order line and reset to 0 on
	 * client change, on the reset button and after a successful order. DANGA is the price read by
	 * the last getDANGA call. CREDIT is the rounded credit figure from getCREDIT.
	 */
	public static long COLAMT = 0l,
					   DANGA = 0l,
					   CREDIT = 0l;
	/**
	 * STATE and FLAG come from the last credit lookup. A non-blank STATE forces the
	 * collection-plan popup, and FLAG E lets the order through whatever CREDIT is.
	 */
	public static String STATE = "",
						 FLAG = "";
	/**
	 * Set during a product tap when any existing order line has MVGR3 JF.
	 */
	public static boolean JF_FLAG = false;
	
	/**
	 * Next action of the select-all button: true checks every visible row, false unchecks them,
	 * and each press flips it.
	 */
	public static Boolean isChecked = true;
	/**
	 * Department loaded together with the server date on the first resume; if this lookup fails,
	 * the error is only logged.
	 */
	public static EAI_BUSEO _EAI_BUSEO = null;
	
	/**
	 * True when the last search reply held one JSON object under its list key, and false when the
	 * reply must be read as an array.
	 */
	private Boolean EX_GUBUN_FLAG = true;
	
	/**
	 * Id passed to showDialog for the order-date picker.
	 */
	public static final int DATE_DIALOG_ID = 0;
	
	/**
	 * Order lines. When a client is picked and after a successful order, this field gets a new
	 * empty adapter.
	 */
	private CheckTextListAdapter orderAdapter = new CheckTextListAdapter(OrderInsert.this, R.id.order_insert_listview);
	/**
	 * Last comma-formatted text written by the amount watchers. Comparing against it stops a
	 * watcher from reformatting its own setText again.
	 */
	private String strReturnMoneyAmount = ""; 
	private boolean firstStep = false;
	/**
	 * BAHNS of the client row being built, or empty when the reply row lacks that key.
	 */
	private String strBAHNS = "";
	
	/**
	 * Builds the screen: hides the action bar, shows the logged-in user as order manager and
	 * routes every clickable control to onClick. The order date and server data are loaded later,
	 * in onResume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_insert_view);
		
		ctx = this;
		dbHelper = new DBHelper(OrderInsert.this);
		mProgress = new ProgressDialog(OrderInsert.this);
		
		ActionBar actionBar = getActionBar();
	    
	    if(actionBar != null)
	    	actionBar.hide();
	    FunctionClass.getChildViews(OrderInsert.this, (LinearLayout) findViewById(R.id.order_insert_view_root));
	    
	 // 버튼 이벤트 처리
	    ((TextView) findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+"("+Login._SFEG_USERVO.getUSERID()+")");
		((TextView) findViewById(R.id.txt_order_manager_code)).setText(Login._SFEG_USERVO.getUSERID());
		((TextView) findViewById(R.id.txt_order_manager_name)).setText(Login._SFEG_USERVO.getUSERNAME());
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_order_date)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_client_ledger)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_direct_client)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_order_products)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_return_plan)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_direct_client_search_code)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_direct_client_search_name)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_direct_client_search_find)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_order_products_search_code)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_order_products_search_name)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_order_products_search_find)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.left_layout)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_order_insert)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_all_select)).setOnClickListener(this);
	    ((Button) findViewById(R.id.btn_all_delete)).setOnClickListener(this);
	    ((Button) findViewById(R.id.btn_order_products_search_favorite)).setOnClickListener(this);
	    
	    FunctionClass.menuLogReg(this.getClass().getName(), Login.bMenuLogUse);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Loads server data only while the order-date field is blank, so normally just on the
		// first resume; once mHandler or the date picker fills the field, later resumes skip the
		// request.
		if(FunctionClass.isNullOrBlank(((TextView) findViewById(R.id.txt_order_date_set)).getText().toString())){
			
			// 9999 is not one of the ids the switches test, so ThreadProcess.run and mHandler both
			// take their default branch, which loads the server date and the department.
			viewId = 9999;
			
			mProgress.setMessage("잠시만 기다려주세요....");
        	mProgress.setCancelable(false);
        	// The cancel button closes the dialog and clears mThread. It does not stop the running
        	// thread, whose message still reaches mHandler.
        	mProgress.setButton("취소", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		            mProgress.setCancelable(true);
		            mThread = null; 
		        }
		    });
            mProgress.show();
            mThread = new ThreadProcess();
            mThread.start();
           
		}
	}

	/**
	 * Finishes this screen and brings MenuView to the top, clearing activities above it and
	 * reusing an existing instance, with KILL passed in the KILL_ACT extra.
	 */
	private void close(boolean KILL) {
		finish();
		Intent intent = new Intent(OrderInsert.this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}
	/**
	 * Consumes every back press, including auto-repeats. Only the first event of a held key calls
	 * btnLogoutHome, with the same arguments as the on-screen back button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0) {
				FunctionClass.btnLogoutHome(OrderInsert.this, false, true);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event); 
	}
	
	/**
	 * Creates the order-date picker preset to the device clock, not the server date. Managed
	 * dialogs are created once per id and then reused, so later opens show the same dialog again.
	 * Any other id gives null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		
		Dialog dialog;
		
		//캘린더 객체 얻어오기
		final Calendar c = Calendar.getInstance();

		//기본 값으로 시스템 상의 현재 날짜와 시간을 사용하기 위해서 int 변수에 담아둔다.
		final int cyear = c.get(Calendar.YEAR);
		final int cmonth = c.get(Calendar.MONTH);
		final int cday = c.get(Calendar.DAY_OF_MONTH);
		
		switch (id) {
	        case DATE_DIALOG_ID:
	            dialog = new DatePickerDialog(
	            		this,
	            		mDataSetListener,
	            		cyear, cmonth, cday);
	            break;
	        default:
	            dialog = null;
	            break;
	    }
	    return dialog;
	}
	
	@Override
	public void onClick(View v) {
		// viewId is stored first because ThreadProcess and mHandler branch on it, including
		// threads started later from the submit dialogs, which do not pass through here.
		viewId = v.getId();
		
		switch (v.getId()) {
		  case R.id.btn_home :
			  
			  FunctionClass.btnLogoutHome(OrderInsert.this, false, false);
			  
		     break;
		  case R.id.btn_logout :
			  
			  FunctionClass.btnLogoutHome(OrderInsert.this, true, true);
			  
		     break;
		  case R.id.btn_back :
			  
			  FunctionClass.btnLogoutHome(OrderInsert.this, false, true);
			  
		     break;
		  // Tapping the left pane closes every search panel and shows the order list and totals
		  // again.
		  case R.id.left_layout :
			  
			  ((LinearLayout) findViewById(R.id.direct_client_search_layout)).setVisibility(View.GONE); 
			  ((LinearLayout) findViewById(R.id.order_products_search_layout)).setVisibility(View.GONE); 
			  ((LinearLayout) findViewById(R.id.order_list_right_title)).setVisibility(View.VISIBLE); 
			  ((LinearLayout) findViewById(R.id.order_list_right_title)).startAnimation(MenuView.fade);  
			  ((LinearLayout) findViewById(R.id.order_insert_sum_right_title)).setVisibility(View.VISIBLE); 
			  ((LinearLayout) findViewById(R.id.order_insert_sum_right_title)).startAnimation(MenuView.fade); 
			  ((LinearLayout) findViewById(R.id.order_gubn_search_layout)).setVisibility(View.GONE); 
			  ((LinearLayout) findViewById(R.id.order_gubn2_search_layout)).setVisibility(View.GONE); 
			  
		     break;
		  case R.id.btn_order_insert :
			  
			  // An empty order is refused at once. Otherwise submission starts with the credit
			  // check, and getCREDIT decides between confirming and asking for a collection plan.
			  if(orderAdapter.getCount()==0){
				  new AlertDialog.Builder(OrderInsert.this).setMessage("주문 품목이 없습니다.\n확인 후 다시 시도하세요.").setPositiveButton("확인", null).show();
			  }else{
				  
				  // Credit lookup arguments are A, the picked client code and 10, the same 10 that
				  // each order line sends as VTWEG.
				  getCREDIT("A", ((TextView) findViewById(R.id.txt_direct_client_code)).getText().toString(), "10");
				  
			  }
			  
		     break;
		  case R.id.btn_order_date :
			  
			  showDialog(DATE_DIALOG_ID);
			  
		     break;
		  case R.id.btn_client_ledger :
			  
			  // The ledger screen needs a client. It receives this screen's layout id as GUBUN,
			  // route 10, and the client code and name.
			  if(FunctionClass.isNullOrBlank(((TextView) findViewById(R.id.txt_direct_client_code)).getText().toString())){
				  
				  Toast.makeText(OrderInsert.this, "거래처가 선택되지 않았습니다.", Toast.LENGTH_SHORT).show();
				  
			  }else{
				  
					Intent intent = new Intent(OrderInsert.this, ClientWonJang.class);
					intent.putExtra("GUBUN", R.layout.order_insert_view);
					intent.putExtra("ROUTE_CODE", "10");
					intent.putExtra("CLIENT_CODE", ((TextView) findViewById(R.id.txt_direct_client_code)).getText().toString());
					intent.putExtra("CLIENT_NAME", ((TextView) findViewById(R.id.txt_direct_client_name)).getText().toString());
					startActivity(intent);
			  }
			  
		     break;
		  // Opens the client search panel with a fade and hides the order list, totals and other
		  // panels.
		  case R.id.btn_direct_client :
			  
			  ((LinearLayout) findViewById(R.id.direct_client_search_layout)).setVisibility(View.VISIBLE); 
			  ((LinearLayout) findViewById(R.id.direct_client_search_layout)).startAnimation(MenuView.fade);  
			  ((LinearLayout) findViewById(R.id.order_products_search_layout)).setVisibility(View.GONE); 
			  ((LinearLayout) findViewById(R.id.order_list_right_title)).setVisibility(View.GONE); 
			  ((LinearLayout) findViewById(R.id.order_insert_sum_right_title)).setVisibility(View.GONE);  
			  ((LinearLayout) findViewById(R.id.order_gubn_search_layout)).setVisibility(View.GONE); 
			  ((LinearLayout) findViewById(R.id.order_gubn2_search_layout)).setVisibility(View.GONE);  
			  
		     break;
		  case R.id.btn_order_products :
			  
			  // Products can be searched only after a client is chosen, because the price lookup
			  // for a picked product is keyed by the client code on screen.
			  if(FunctionClass.isNullOrBlank(((TextView) findViewById(R.id.txt_direct_client_code)).getText().toString().trim())){
				  
				  new AlertDialog.Builder(OrderInsert.this).setMessage("거래처가 선택되지 않았습니다.\n거래처 선택 후 다시 시도하세요.").setPositiveButton("확인", null).show();
				  
			  }else{
				  
				  ((LinearLayout) findViewById(R.id.direct_client_search_layout)).setVisibility(View.GONE); 
				  ((LinearLayout) findViewById(R.id.order_list_right_title)).setVisibility(View.GONE);  
				  ((LinearLayout) findViewById(R.id.order_products_search_layout)).setVisibility(View.VISIBLE); 
				  ((LinearLayout) findViewById(R.id.order_products_search_layout)).startAnimation(MenuView.fade);  
				  ((LinearLayout) findViewById(R.id.order_insert_sum_right_title)).setVisibility(View.GONE); 
				  ((LinearLayout) findViewById(R.id.order_gubn_search_layout)).setVisibility(View.GONE); 
				  ((LinearLayout) findViewById(R.id.order_gubn2_search_layout)).setVisibility(View.GONE); 
				  
			  }
			  
		     break;
		  // Lets the user change the collection-plan amount at any time, using the same popup that
		  // getCREDIT opens.
		  case R.id.btn_return_plan : {
			  
			    LayoutInflater inflater = (LayoutInflater) OrderInsert.this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			    layout = inflater.inflate(R.layout.order_insert_return_plan_popup, (ViewGroup) findViewById(R.id.layout_root));
			   
			    AlertDialog.Builder aDialog = new AlertDialog.Builder(OrderInsert.this);
				aDialog.setTitle("주문 등록 - 수금계획 입력");
				aDialog.setView(layout);
				((EditText) layout.findViewById(R.id.return_money)).setText(FunctionClass.StringWithComma(COLAMT));
				
				// The watcher rewrites the field with commas and moves the cursor to the end. Its
				// own setText fires onTextChanged again, and that second call sees text equal to
				// strReturnMoneyAmount and stops, so there is no endless loop.
				try{
					//금액 입력란을 감시한다.
					((EditText) layout.findViewById(R.id.return_money)).addTextChangedListener(new TextWatcher() {

						@Override
						public void afterTextChanged(Editable s) {
						}

						@Override
						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {
						}

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {

							try {
								
								//입력하는 숫자에 ,를 붙인다.
								if(FunctionClass.moneyFormat(((EditText) layout.findViewById(R.id.return_money)).getText().toString()))
									if (!s.toString().equals(strReturnMoneyAmount)) {
	
										//assign the formatted String back to the EditText 
										strReturnMoneyAmount = FunctionClass.makeStringWithComma(s.toString().replace(",",""), true);
										((EditText) layout.findViewById(R.id.return_money)).setText(strReturnMoneyAmount);
										
										//set the cursor at the end of the string
										Editable e = ((EditText) layout.findViewById(R.id.return_money)).getText();
										Selection.setSelection(e, strReturnMoneyAmount.length());
	
									}
								
							} catch (Exception e) {
								
								Log.e("TextSwitcher", e.getMessage(), e);
								
							}
						}
					});
					
				}catch(Exception e) {
					
					Log.e("TextSwitcher", e.getMessage(), e);
				}
				
				// Builder buttons close the popup on any press. The empty and zero warnings
				// therefore show as toasts after the popup has gone, and COLAMT keeps its old
				// value.
				aDialog.setPositiveButton("완료", new DialogInterface.OnClickListener() {
							
					public void onClick(DialogInterface dialog, int which) {
						
						if(FunctionClass.deleteAmtComma(((EditText) layout.findViewById(R.id.return_money)).getText().toString().trim()).length()==0){
							  
							  Toast.makeText(OrderInsert.this, "금액을 입력하시기 바랍니다.", Toast.LENGTH_SHORT).show();
							  
						}else{
							
							if(Long.parseLong(FunctionClass.deleteAmtComma(((EditText) layout.findViewById(R.id.return_money)).getText().toString().trim()))==0){
								
								  Toast.makeText(OrderInsert.this, "금액을 잘못 입력하셨습니다.", Toast.LENGTH_SHORT).show();
								  
							}else{
								
								// The screen keeps the comma-formatted text; only COLAMT holds the
								// stripped number.
								COLAMT = Long.parseLong(FunctionClass.deleteAmtComma(((EditText) layout.findViewById(R.id.return_money)).getText().toString()));
								
								((TextView) findViewById(R.id.txt_return_money)).setText(((EditText) layout.findViewById(R.id.return_money)).getText().toString());
								
							}
							
						}
						
					}
				});
				
				// Resets the plan amount to 0, which sends the next submit back through the STATE
				// and credit checks in getCREDIT.
				aDialog.setNeutralButton("금액 초기화", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						
						COLAMT = 0;
						
						((TextView) layout.findViewById(R.id.return_money)).setText("0");
						((TextView) findViewById(R.id.txt_return_money)).setText("");
						
						Toast.makeText(OrderInsert.this, "수금계획 금액이 초기화 되었습니다.", Toast.LENGTH_SHORT).show();
						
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
		  case R.id.btn_all_select :
			  
			 listCount = ((ListView)findViewById(R.id.order_insert_listview)).getChildCount();
			 
			  // Only rows on screen have child views, so lines scrolled out of view are neither
			  // checked nor unchecked.
			  if(isChecked){
				  
				  for(int i=0;i<listCount;i++){
					  
					  cb = (CheckBox) ((ListView)findViewById(R.id.order_insert_listview)).getChildAt(i).findViewById(R.id.check);
					  cb.setChecked(true);
					  
				  }
				  
				  isChecked = false;
				  
			  }else{
				  
				  for(int i=0;i<listCount;i++){
					  
					  cb = (CheckBox) ((ListView)findViewById(R.id.order_insert_listview)).getChildAt(i).findViewById(R.id.check);
					  cb.setChecked(false);
					  
				  }
				  
				  isChecked = true;
				  
			  }
			  
		     break;
		  // Counts checked boxes among visible rows, asks once, then removes those lines and
		  // rebuilds totals and line numbers. With nothing checked, the button does nothing.
		  case R.id.btn_all_delete : {
			  
			  final int[] chkCount = {0};
			  
			  listCount = ((ListView)findViewById(R.id.order_insert_listview)).getChildCount();
			  
			  for(int i=0;i<listCount;i++){
				  
				  cb = (CheckBox) ((ListView)findViewById(R.id.order_insert_listview)).getChildAt(i).findViewById(R.id.check);
	
				  if(cb.isChecked()){
					  
					  chkCount[0]++;
					  
				  }
				  
			  }
			  
			  if(chkCount[0]!=0){
				  
				    AlertDialog.Builder aDialog = new AlertDialog.Builder(OrderInsert.this);
					aDialog.setTitle("선택한 "+chkCount[0]+" 개의 제품을 제거 하시겠습니까?");
					
					aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
								
						public void onClick(DialogInterface dialog, int which) {
							
							int cnt = 0,
								TOTAL_QTY = 0,
								TOTAL_AMOUNT = 0,
								TOTAL_SUPPL = 0,
								TOTAL_TAX = 0,
								TOTAL_MONEY = 0;
							
							int listCount = ((ListView)findViewById(R.id.order_insert_listview)).getChildCount();
							listCount--;
							
							// Walks children from last to first, so removing a line never shifts
							// the adapter position of a child still to be checked.
							for(int i=listCount;i>=0;i--){
								  
								cb = (CheckBox) ((ListView)findViewById(R.id.order_insert_listview)).getChildAt(i).findViewById(R.id.check);
							 
							    if(cb.isChecked()){
							    	
							    	// child index is relative to the first visible row
							    	orderAdapter.removeItem(((ListView)findViewById(R.id.order_insert_listview)).getFirstVisiblePosition() + i);
								    orderAdapter.notifyDataSetChanged();
								    
								    cnt++;
							    	
							    }
								  
							 }
							
							 for(int i=0;i<listCount;i++){
								  
								 cb = (CheckBox) ((ListView)findViewById(R.id.order_insert_listview)).getChildAt(i).findViewById(R.id.check);
								 cb.setChecked(false);
								  
							 }
							 
							// 반복문을 돌면서 각각의 합계를 구한다.
							for(int i=0;i<orderAdapter.getCount();i++){
								// Totals are rebuilt from the remaining lines: quantity from slot
								// 4, amount from slot 6, VAT from slot 7, and amount plus VAT from
								// slot 8 for the supply total.
								TOTAL_QTY += FunctionClass.ExtractComma(orderAdapter.getItem(i).getData(4));
								TOTAL_MONEY += FunctionClass.ExtractComma(orderAdapter.getItem(i).getData(5));
								TOTAL_AMOUNT += FunctionClass.ExtractComma(orderAdapter.getItem(i).getData(6));
								TOTAL_TAX += FunctionClass.ExtractComma(orderAdapter.getItem(i).getData(7));
								TOTAL_SUPPL += FunctionClass.ExtractComma(orderAdapter.getItem(i).getData(8));
							}
		
							// 주문 품목 아래 합계부분을 SET 한다.
							((TextView) findViewById(R.id.order_insert_sum_quantity)).setText(dec.format(TOTAL_QTY));
							((TextView) findViewById(R.id.order_insert_sum_money)).setText(dec.format(TOTAL_AMOUNT));
							((TextView) findViewById(R.id.order_insert_sum_vat)).setText(dec.format(TOTAL_TAX));
							((TextView) findViewById(R.id.order_insert_sum_suppl)).setText(dec.format(TOTAL_SUPPL));
							
							for(int i=0;i<orderAdapter.getCount();i++){
								
								// 제품 주문 번호 SET
								orderAdapter.getItem(i).setData(0, Integer.toString(i+1));
								
							}
							
							((ListView)findViewById(R.id.order_insert_listview)).setAdapter(orderAdapter);
							orderAdapter.notifyDataSetChanged();
							
							Toast.makeText(OrderInsert.this, Integer.toString(cnt)+"개의 품목이 삭제 되었습니다.", Toast.LENGTH_SHORT).show();
							
						}
					});
					
					aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
								
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					
					AlertDialog ad = aDialog.create();
					ad.show();
				  
			  }
			  
		     break;
		  }
		  case R.id.btn_direct_client_search_code :
			  
			  ((Button) findViewById(R.id.btn_direct_client_search_code)).setBackgroundResource(R.drawable.selector_search_button_click);
		      ((Button) findViewById(R.id.btn_direct_client_search_code)).setTextColor(Color.WHITE);
		      ((Button) findViewById(R.id.btn_direct_client_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_noclicked);
			  ((Button) findViewById(R.id.btn_direct_client_search_name)).setTextColor(Color.BLACK);
			  // The code and name buttons only change the flag and the highlight; the search
			  // itself runs from the find button.
			  dirGUBUN_FLAG = "C";
			  
		     break;
		  case R.id.btn_direct_client_search_name :
			  
			  ((Button) findViewById(R.id.btn_direct_client_search_code)).setBackgroundResource(R.drawable.selector_search_button_noclicked);
		      ((Button) findViewById(R.id.btn_direct_client_search_code)).setTextColor(Color.BLACK);
		      ((Button) findViewById(R.id.btn_direct_client_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_click);
			  ((Button) findViewById(R.id.btn_direct_client_search_name)).setTextColor(Color.WHITE);
			  dirGUBUN_FLAG = "N";
			  
		     break;
		  // strSEARCHTEXT is handed to the thread, but the thread reads the search field again
		  // when it builds its request.
		  case R.id.btn_direct_client_search_find :
			  
			  String strSEARCHTEXT = ((EditText) findViewById(R.id.edt_direct_client_search)).getText().toString();
							
			  if(FunctionClass.isNullOrBlank(strSEARCHTEXT)){
				  strSEARCHTEXT = "A";
			  }
			  
			  mProgress.setMessage("잠시만 기다려주세요....");
			  mProgress.setCancelable(false);
			  mProgress.setButton("취소", new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int which) {
		      mProgress.setCancelable(true);
		      mThread = null; 
			  }});
		      mProgress.show();
		            
		      mThread = new ThreadProcess(strSEARCHTEXT);
		      mThread.start();
				
		     break;
		  case R.id.btn_order_products_search_code :
			  
			  ((Button) findViewById(R.id.btn_order_products_search_code)).setBackgroundResource(R.drawable.selector_search_button_click);
		      ((Button) findViewById(R.id.btn_order_products_search_code)).setTextColor(Color.WHITE);
		      ((Button) findViewById(R.id.btn_order_products_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_noclicked);
			  ((Button) findViewById(R.id.btn_order_products_search_name)).setTextColor(Color.BLACK);
			  prodGUBUN_FLAG = "C";
			  
		     break;
		  case R.id.btn_order_products_search_name :
			  
			  ((Button) findViewById(R.id.btn_order_products_search_code)).setBackgroundResource(R.drawable.selector_search_button_noclicked);
		      ((Button) findViewById(R.id.btn_order_products_search_code)).setTextColor(Color.BLACK);
		      ((Button) findViewById(R.id.btn_order_products_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_click);
			  ((Button) findViewById(R.id.btn_order_products_search_name)).setTextColor(Color.WHITE);
			  prodGUBUN_FLAG = "N";
			  
		     break;
		  case R.id.btn_order_products_search_favorite :
			  
			  // Shows saved favorites in the product result list and adds a long press there that
			  // deletes one favorite by its code.
			  FavoriteItemLoad();
			  
				((ListView)findViewById(R.id.order_products_search_listview)).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					
					@Override
					public boolean onItemLongClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
						
						// Code and name are read from prodAdapter at press time, so they come from
						// whichever list prodAdapter holds then.
						final String code = ((IconTextItem) prodAdapter.getItem(arg2)).getData(0);
						final String name = ((IconTextItem) prodAdapter.getItem(arg2)).getData(1);
						
						AlertDialog.Builder aDialog = new AlertDialog.Builder(OrderInsert.this);
						aDialog.setTitle("즐겨찾기 품목 삭제 : "+name+"("+code+")");
						
						aDialog.setPositiveButton("완료", new DialogInterface.OnClickListener() {
									
							public void onClick(DialogInterface dialog, int which) {
								
								SQLiteDatabase db = dbHelper.getWritableDatabase();
								
								// Deletes every favorite row with that code. The list reloads only
								// when at least one row was removed; otherwise the error is only
								// logged.
								if(db.delete("tbl_favorite", "code = ?", new String[]{code}) > 0){
									
									Toast.makeText(OrderInsert.this, "즐겨찾기에서 삭제 되었습니다.", Toast.LENGTH_SHORT).show();
									
									FavoriteItemLoad();
									
								}else{
									
									Log.e("Favorite", "즐겨찾기 삭제 오류");
									
								}
								
								dbHelper.close();
									
							}
						});
							
						aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
									
							public void onClick(DialogInterface dialog, int which) {
								
							}
						});
											
						AlertDialog ad = aDialog.create();
						ad.show();
						
						// true consumes the long press, so the item click does not also fire.
						return true;
					}
				});
				
			  
		     break;
		  // Blank product text becomes A here, and the thread applies the same rule again when it
		  // reads the field.
		  case R.id.btn_order_products_search_find :
			  
			  String strSEARCHTEXT2 = ((EditText) findViewById(R.id.edt_order_products_search)).getText().toString();
				
			  if(FunctionClass.isNullOrBlank(strSEARCHTEXT2)){
				  strSEARCHTEXT2 = "A";
			  }
			  
			  mProgress.setMessage("잠시만 기다려주세요....");
			  mProgress.setCancelable(false);
			  mProgress.setButton("취소", new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int which) {
		      mProgress.setCancelable(true);
		      mThread = null; 
			  }});
		      mProgress.show();
		            
		        mThread = new ThreadProcess(strSEARCHTEXT2);
		        mThread.start();
			  
		     break;
		 
		}
	}
	
	/**
	 * Writes the picked date as year.MM.dd. monthOfYear is zero-based, so month index 2 and day 7
	 * become .03.07, and ThreadProcess later passes this text through getDeleteDot for PCODT.
	 */
	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			
			String tmp;
			String tmp2;
			
			if(monthOfYear+1 < 10){
				tmp = "0" + String.valueOf(monthOfYear+1);
			}else{
				tmp = String.valueOf(monthOfYear+1);
			}
			
			if(dayOfMonth < 10){
				tmp2 = "0" + String.valueOf(dayOfMonth);
			}else{
				tmp2 = String.valueOf(dayOfMonth);
			}
			
			String date_selected = String.valueOf(year)+"."+tmp+"."+tmp2;
			
			((TextView) findViewById(R.id.txt_order_date_set)).setText(date_selected);
		}
	};
	
	/**
	 * Receives ThreadProcess results on the main thread that created it. A what of 0 means the
	 * chosen branch finished, and 1 means it threw. viewId, read again here, decides which part of
	 * the screen the reply fills.
	 */
	private Handler mHandler = new Handler() {    		
		public void handleMessage(Message msg) {
    		// Dismisses whichever dialog mProgress holds now, before any branch runs, on success
    		// and failure alike.
    		mProgress.dismiss();
    		if (msg.what == 0) {
    			try {
    				switch(viewId){
    					
    					// Client results: tapping a row copies its code and name, closes the panel
    					// and starts a new empty order. Lines picked for an earlier client are
    					// dropped, together with COLAMT.
    					case R.id.btn_direct_client_search_find :
    						
    						((LinearLayout) findViewById(R.id.direct_client_search_layout)).bringToFront(); 
    	    				((ListView)findViewById(R.id.direct_client_search_listview)).setAdapter(dirAdapter);
    	    				
    	    				((ListView)findViewById(R.id.direct_client_search_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
    							@Override
    							public void onItemClick(AdapterView<?> arg0, View arg1,
    									int arg2, long arg3) {
    								 // pos here is the client row. The next product tap overwrites
    								 // it before setJEPUM_QTY reads it.
    								 pos = arg2;
    								 
    								 ((TextView) findViewById(R.id.txt_direct_client_code)).setText(((IconTextItem) dirAdapter.getItem(pos)).getData(0));
    								 ((TextView) findViewById(R.id.txt_direct_client_name)).setText(((IconTextItem) dirAdapter.getItem(pos)).getData(1));
    								 
    								 ((LinearLayout) findViewById(R.id.direct_client_search_layout)).setVisibility(View.GONE); 
    								 
    								 ((LinearLayout) findViewById(R.id.direct_client_search_layout)).setVisibility(View.GONE); 
    								 ((LinearLayout) findViewById(R.id.order_products_search_layout)).setVisibility(View.GONE); 
    								 ((LinearLayout) findViewById(R.id.order_list_right_title)).setVisibility(View.VISIBLE); 
    								 ((LinearLayout) findViewById(R.id.order_list_right_title)).startAnimation(MenuView.fade);  
    								 ((LinearLayout) findViewById(R.id.order_insert_sum_right_title)).setVisibility(View.VISIBLE); 
    								 ((LinearLayout) findViewById(R.id.order_insert_sum_right_title)).startAnimation(MenuView.fade);
    								 ((LinearLayout) findViewById(R.id.order_gubn_search_layout)).setVisibility(View.GONE); 
    								 ((LinearLayout) findViewById(R.id.order_gubn2_search_layout)).setVisibility(View.GONE); 
    								 
    								 orderAdapter = new CheckTextListAdapter(OrderInsert.this, R.id.order_insert_listview);
    								 ((ListView)findViewById(R.id.order_insert_listview)).setAdapter(orderAdapter);
    								 orderAdapter.notifyDataSetChanged();
    								 
    								 ((TextView) findViewById(R.id.txt_return_money)).setText("");
    								  
    								 // Hiding the plan button again means a new client must reach
    								 // the plan popup through getCREDIT before the button shows.
    								 COLAMT = 0;
    								 
    								 ((LinearLayout) findViewById(R.id.btn_return_plan)).setVisibility(View.GONE); 
    							}
    	    				});
    						
    						break;
    						
    					// Product results: a tap makes sure MVGR3 JF lines and other lines never
    					// share one order, then fetches the price.
    					case R.id.btn_order_products_search_find :
    						
    						((LinearLayout) findViewById(R.id.order_products_search_layout)).bringToFront(); 
    	    				((ListView)findViewById(R.id.order_products_search_listview)).setAdapter(prodAdapter);
    	    				
    	    				((ListView)findViewById(R.id.order_products_search_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
    							@Override
    							public void onItemClick(AdapterView<?> arg0, View arg1,
    									int arg2, long arg3) {
    								
    								// pos is kept for setJEPUM_QTY, which reads the chosen product
    								// through it once the price arrives.
    								pos = arg2;
    								JF_FLAG = false;
    								
    								Log.e("JF FLAG", ((IconTextItem) prodAdapter.getItem(pos)).getData(3));
    								
    								// 이미 담긴 주문 품목 중 기능성 화장품이 있는지 확인한다.
    								for(int i = 0; i < orderAdapter.getCount(); i++){
    									if(orderAdapter.getItem(i).getData(9).equals("JF")){
    										JF_FLAG = true;
    									}
    								}
    								
    								// 기능성 화장만 선택한 상태라면 선택하려는 제품이 기능성 화장일 경우에만 선택된다. (반대도 마찬가지임)
    								if(JF_FLAG){
    									
    									// With JF lines present, only another JF product goes on
    									// to the price lookup; a non-JF product gives the warning
    									// toast.
    									if(((IconTextItem) prodAdapter.getItem(pos)).getData(3).equals("JF")){
    										
    										getDANGA(((IconTextItem) prodAdapter.getItem(arg2)).getData(0));
    										
    									}else{
    										
    										Toast.makeText(OrderInsert.this, "기능성 화장품과 타품목은 같이 주문 등록이 불가합니다.", Toast.LENGTH_SHORT).show();
    										
    									}
    									
    								}else{
    									
    									
    									// An empty order accepts any product, JF or not, and that
    									// first line decides which kind later picks must match.
    									if(orderAdapter.getCount()==0){
    										
    										getDANGA(((IconTextItem) prodAdapter.getItem(arg2)).getData(0));
    										
    									}else{
    										
    										if(((IconTextItem) prodAdapter.getItem(pos)).getData(3).equals("JF")){
    											
    											Toast.makeText(OrderInsert.this, "기능성 화장품과 타품목은 같이 주문 등록이 불가합니다.", Toast.LENGTH_SHORT).show();
    											
    										}else{
    											
    											getDANGA(((IconTextItem) prodAdapter.getItem(arg2)).getData(0));
    											
    										}
    										
    									}
    									
    								}
    							}
    	    				});
    						
    						break;
    						
    					case R.id.btn_order_insert :
    						
    						// RESULT 1 clears the client, lines, plan amount and totals. Any other
    						// number shows the failure alert. A RESULT that is not a number throws
    						// inside the try and is only logged, so no alert appears.
    						if(Integer.parseInt(RESULT)==1){
	    						
    							((TextView) findViewById(R.id.txt_direct_client_code)).setText("");
  								 ((TextView) findViewById(R.id.txt_direct_client_name)).setText("");
  								 
  								 orderAdapter = new CheckTextListAdapter(OrderInsert.this, R.id.order_insert_listview);
  								 ((ListView)findViewById(R.id.order_insert_listview)).setAdapter(orderAdapter);
  								 orderAdapter.notifyDataSetChanged();
  								 
  								 ((TextView) findViewById(R.id.txt_return_money)).setText("");
  								 
  								 COLAMT = 0;
  								 
  								 ((TextView) findViewById(R.id.txt_return_money)).setText("");
  								
  								((LinearLayout) findViewById(R.id.btn_return_plan)).setVisibility(View.GONE); 
  								((TextView) findViewById(R.id.order_insert_sum_quantity)).setText("");
								((TextView) findViewById(R.id.order_insert_sum_money)).setText("");
								((TextView) findViewById(R.id.order_insert_sum_vat)).setText("");
								((TextView) findViewById(R.id.order_insert_sum_suppl)).setText("");
								
								new AlertDialog.Builder(OrderInsert.this).setMessage("주문 등록을 완료 했습니다.").setPositiveButton("확인", null).show();
	    						
    						}else{
    							new AlertDialog.Builder(OrderInsert.this).setMessage("주문 등록에 실패 했습니다.\n잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
    						}
    						
    						break;
    						
    					// First-resume load with viewId 9999: fills the order date from the server
    					// date.
    					default :
    						
    						((TextView) findViewById(R.id.txt_order_date_set)).setText(SD.getTODAY_DOT());
    						
    						break;
    				}
    				
				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}
    			
    		} else {
    			// Reached when the thread's branch threw, whichever request it was.
    			new AlertDialog.Builder(OrderInsert.this).setMessage("잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
    		}
    	}
    };
    
	/**
	 * Fetches the price for the current client and the given material. The quantity popup opens
	 * afterwards only when the price was read.
	 */
	public void getDANGA(final String MATNR){
		
	    // Runs one price lookup off the main thread; onPostExecute then opens the quantity popup
	    // on the main thread.
	    AsyncTask<String, Void, Boolean> mTask = new AsyncTask<String, Void, Boolean>(){

							@Override
							protected void onPreExecute() {
								
								// A new dialog for each call, and mHandler and later callers then
								// see this instance.
								mProgress = new ProgressDialog(OrderInsert.this);
								mProgress.setMessage("Loading...");
								mProgress.setCancelable(false);
								mProgress.show();
							}

							@Override
							protected Boolean doInBackground(String... arg0) {
								
								try {
									
									// Price URL is getDANGA_RFC followed by client code, MATNR and
									// 10, separated by slashes. The client code is read from the
									// screen when the request runs.
									json = JsonClient.connect2(WebServiceUrl.getDANGA_RFC+((TextView) findViewById(R.id.txt_direct_client_code)).getText().toString()+"/"+arg0[0]+"/"+"10");
									Log.e("juso", WebServiceUrl.getDANGA_RFC+((TextView) findViewById(R.id.txt_direct_client_code)).getText().toString()+"/"+arg0[0]+"/"+"10");
									Log.e("json", json.toString());
									
									// p_KBETR must parse as a whole number; a decimal or missing
									// value makes the lookup fail and shows the retry alert.
									DANGA = Long.parseLong(json.getString("p_KBETR"));
									
								} catch (Exception e) {
									
									// On failure the price is 0 and the popup is not opened.
									DANGA = 0;
									Log.e("DANGA", e.toString());
									return false;
									
								}
								return true;
							}

							@Override
							protected void onPostExecute(Boolean result) {
								
								try {
									
									mProgress.dismiss();
									if(result){
										setJEPUM_QTY();
									}else{
										new AlertDialog.Builder(OrderInsert.this).setMessage("잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
									}
								   
								} catch (Exception e) {
									Log.e("Exception", e.toString());
								}
							}
							
							
		};
							
		mTask.execute(MATNR);
	}
	
	// 제품 수량을 받기 위한 팝업창 셋업
	public void setJEPUM_QTY(){
		// Opens the quantity popup for prodAdapter row pos, using the price from the last getDANGA
		// call. The positive button turns the entry into a new order line.
		LayoutInflater inflater = (LayoutInflater) OrderInsert.this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    layout = inflater.inflate(R.layout.order_insert_prod_quantity_popup, (ViewGroup) findViewById(R.id.layout_root));
	   
	    ((TextView) layout.findViewById(R.id.product_code)).setText(((IconTextItem) prodAdapter.getItem(pos)).getData(0));
		  ((TextView) layout.findViewById(R.id.product_name)).setText(((IconTextItem) prodAdapter.getItem(pos)).getData(1));
		  ((TextView) layout.findViewById(R.id.product_size)).setText(((IconTextItem) prodAdapter.getItem(pos)).getData(2));
		    
	    AlertDialog.Builder aDialog = new AlertDialog.Builder(OrderInsert.this);
		aDialog.setTitle("주문 등록 - 주문 수량입력");
		
 		  aDialog.setView(layout);
		  
		// prod_popup 창의 수량 입력 부분의 키패드 설정을 위함
 		  ((EditText) layout.findViewById(R.id.quantity)).setInputType(InputType.TYPE_CLASS_PHONE);
	  	  
 		  // Checks run in this order: blank, exactly 0, then moneyFormat. Each failure only shows
 		  // a toast, because the popup has already closed.
 		  aDialog.setPositiveButton("완료", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					
					if(((TextView) layout.findViewById(R.id.quantity)).getText().toString().trim().length()==0){
						  
						  Toast.makeText(OrderInsert.this, "수량을 입력하시기 바랍니다.", Toast.LENGTH_SHORT).show();
						  
					}else{
						
						if(((TextView) layout.findViewById(R.id.quantity)).getText().toString().trim().equals("0")){
							
							  Toast.makeText(OrderInsert.this, "수량을 잘못 입력하셨습니다.", Toast.LENGTH_SHORT).show();
							  
						}else{
							
							// 입력 값이 숫자이면 실행
							   if(FunctionClass.moneyFormat(((TextView) layout.findViewById(R.id.quantity)).getText().toString()))
							   {
								   
							// Amount = 입력수량 * 단가
							   
							   String QTY = ((TextView) layout.findViewById(R.id.quantity)).getText().toString().trim();
							   // The amount is the quantity times the price shown in the popup.
							   // With quantity 3 and a price reading 1500, AMOUNT is 4500, VAT is
							   // 450.0 and slot 8 shows 4,950.
							   int AMOUNT = Integer.parseInt(QTY) * FunctionClass.ExtractComma(((TextView) layout.findViewById(R.id.product_danga)).getText().toString());
							   
							   // VAT - 부가세 = Amount * 0.1
							   
							   double VAT = AMOUNT * 0.1;
							   
								// 아이템을 추가해준다.
								orderAdapter.addItem(new IconTextItem(Integer.toString(orderAdapter.getCount()+1),
																	  ((IconTextItem) prodAdapter.getItem(pos)).getData(0),
																	  ((IconTextItem) prodAdapter.getItem(pos)).getData(1), 
												                      ((IconTextItem) prodAdapter.getItem(pos)).getData(2),
												                      QTY,
												                      ((TextView) layout.findViewById(R.id.product_danga)).getText().toString(),
												                      dec.format(AMOUNT),
												                      dec.format(VAT),
												                      dec.format(AMOUNT+VAT),
												                      ((IconTextItem) prodAdapter.getItem(pos)).getData(3)));
								
								((LinearLayout) findViewById(R.id.order_products_search_layout)).setVisibility(View.GONE);
								((LinearLayout) findViewById(R.id.order_list_right_title)).setVisibility(View.VISIBLE);
								((LinearLayout) findViewById(R.id.order_insert_sum_right_title)).setVisibility(View.VISIBLE);
								
								// Totals are summed again from every line after each add, not
								// adjusted by the new line alone.
								int QUANTITY = 0;
								int TOT_AMOUNT = 0;
								int TOT_VAT = 0;
								int SUPPLY_AMOUNT = 0;
								
								// 반복문을 돌면서 각각의 합계를 구한다.
								for(int i=0;i<orderAdapter.getCount();i++){
									QUANTITY += FunctionClass.ExtractComma(orderAdapter.getItem(i).getData(4));
									TOT_AMOUNT += FunctionClass.ExtractComma(orderAdapter.getItem(i).getData(6));
									TOT_VAT += FunctionClass.ExtractComma(orderAdapter.getItem(i).getData(7));
									SUPPLY_AMOUNT += FunctionClass.ExtractComma(orderAdapter.getItem(i).getData(8));
								}
								
								// 주문 품목 아래 합계부분을 SET 한다.
								((TextView) findViewById(R.id.order_insert_sum_quantity)).setText(dec.format(QUANTITY));
								((TextView) findViewById(R.id.order_insert_sum_money)).setText(dec.format(TOT_AMOUNT));
								((TextView) findViewById(R.id.order_insert_sum_vat)).setText(dec.format(TOT_VAT));
								((TextView) findViewById(R.id.order_insert_sum_suppl)).setText(dec.format(SUPPLY_AMOUNT));
								
								// 제품 리스트 화면을 다시 Set 해준다.
								((ListView)findViewById(R.id.order_insert_listview)).setAdapter(orderAdapter);
								
								// ListView Set Listener 추가
								((ListView)findViewById(R.id.order_insert_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
									// Tapping an order line opens an edit popup for it. The
									// listener is set again on every add, replacing the earlier
									// one.
									@Override
									public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
										
										// pos2 is the adapter position; the edit and favorite
										// buttons read it after the popup closes.
										pos2 = arg2;
										
										LayoutInflater inflater = (LayoutInflater) OrderInsert.this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    											    layout = inflater.inflate(R.layout.order_insert_prod_quantity_popup, (ViewGroup) findViewById(R.id.layout_root));
	    											   
	    											    AlertDialog.Builder aDialog = new AlertDialog.Builder(OrderInsert.this);
	    												aDialog.setTitle("주문 등록 - 주문 수량수정");
	    												
	    												  aDialog.setView(layout);
	    												  
	    												  // prod_popup 창에 값을 전달해 준다.
	    												  ((TextView) layout.findViewById(R.id.product_code)).setText(orderAdapter.getItem(arg2).getData(1));
	    												  ((TextView) layout.findViewById(R.id.product_name)).setText(orderAdapter.getItem(arg2).getData(2));
	    												  ((TextView) layout.findViewById(R.id.product_size)).setText(orderAdapter.getItem(arg2).getData(3));
	    												  ((TextView) layout.findViewById(R.id.product_danga)).setText(orderAdapter.getItem(arg2).getData(5));
	    												  
	    												  // prod_popup 창의 수량 입력 부분의 키패드 설정을 위함
												  		  ((EditText) layout.findViewById(R.id.quantity)).setInputType(InputType.TYPE_CLASS_PHONE);
													  	
	    												  // Edit recomputes slots 4, 6, 7 and 8 from the new
	    												  // quantity and the line's own price in slot 5; the
	    												  // price is not fetched again.
	    												  aDialog.setPositiveButton("완료", new DialogInterface.OnClickListener() {
															
															public void onClick(DialogInterface dialog, int which) {
																
																if(((EditText) layout.findViewById(R.id.quantity)).getText().toString().trim().length()==0){
																	  
																	  Toast.makeText(OrderInsert.this, "수량을 입력하시기 바랍니다.", Toast.LENGTH_SHORT).show();
																	  
																}else{
																	
																	if(((EditText) layout.findViewById(R.id.quantity)).getText().toString().trim().equals("0")){
																		
																		  Toast.makeText(OrderInsert.this, "수량을 잘못 입력하셨습니다.", Toast.LENGTH_SHORT).show();
																		  
																	}else{
																		
																		// 입력 값이 숫자이면 실행
																		   if(FunctionClass.moneyFormat(((EditText) layout.findViewById(R.id.quantity)).getText().toString()))
																		   {
																			   
																			// Amount = 입력수량 * 단가
																			   
																			   String QTY = ((EditText) layout.findViewById(R.id.quantity)).getText().toString().trim();
																			   // Slot 8 here adds the already formatted VAT, while
																			   // the add path adds the unrounded VAT. With AMOUNT
																			   // 4505, VAT 450.5 formats as 450, so slot 8 becomes
																			   // 4,955 here but 4,956 when the line is added.
																			   int AMOUNT = Integer.parseInt(QTY) * FunctionClass.ExtractComma(orderAdapter.getItem(pos2).getData(5));
																			   
																			   // 품목의 단가 문자열을 가져옴(단가에 따른 부가세 계산을 해야되기 때문)
																			   String DANGA = orderAdapter.getItem(pos2).getData(5); 
																			   
																				// VAT - 부가세 = Amount * 0.1
																			
																			   String VAT = dec.format(Integer.parseInt(QTY) * FunctionClass.ExtractComma(DANGA) * 0.1);
																			   
																			   	//제품 수량 SET
																			      	orderAdapter.getItem(pos2).setData(4,QTY); 
																			        
																			      //제품 금액 SET
																			        orderAdapter.getItem(pos2).setData(6,dec.format(FunctionClass.ExtractComma(QTY) * FunctionClass.ExtractComma(DANGA))); 
																			      	
																			        //부가세 SET
																			        orderAdapter.getItem(pos2).setData(7,VAT);
																			        
																			        //합계 SET
																			        orderAdapter.getItem(pos2).setData(8,dec.format(FunctionClass.ExtractComma(VAT) + AMOUNT));  
																			        
																				    // 리스트 화면을 다시 Set 해준다.
																					orderAdapter.notifyDataSetChanged();
															
																					((LinearLayout) findViewById(R.id.order_products_search_layout)).setVisibility(View.GONE);
																					((LinearLayout) findViewById(R.id.order_list_right_title)).setVisibility(View.VISIBLE);
														  	    					((LinearLayout) findViewById(R.id.order_insert_sum_right_title)).setVisibility(View.VISIBLE);
														  	    					
																					int QUANTITY = 0;
																					int TOT_AMOUNT = 0;
																					int TOT_VAT = 0;
																					int SUPPLY_AMOUNT = 0;
																					
																					// 반복문을 돌면서 각각의 합계를 구한다.
																					for(int i=0;i<orderAdapter.getCount();i++){
																						QUANTITY += FunctionClass.ExtractComma(orderAdapter.getItem(i).getData(4));
																						TOT_AMOUNT += FunctionClass.ExtractComma(orderAdapter.getItem(i).getData(6));
																						TOT_VAT += FunctionClass.ExtractComma(orderAdapter.getItem(i).getData(7));
																						SUPPLY_AMOUNT += FunctionClass.ExtractComma(orderAdapter.getItem(i).getData(8));
																					}
																					
																					// 주문 품목 아래 합계부분을 SET 한다.
																					((TextView) findViewById(R.id.order_insert_sum_quantity)).setText(dec.format(QUANTITY));
			  	    											    				((TextView) findViewById(R.id.order_insert_sum_money)).setText(dec.format(TOT_AMOUNT));
			  	    											    				((TextView) findViewById(R.id.order_insert_sum_vat)).setText(dec.format(TOT_VAT));
			  	    											    				((TextView) findViewById(R.id.order_insert_sum_suppl)).setText(dec.format(SUPPLY_AMOUNT));
					    											    				
					    											    				((ListView)findViewById(R.id.order_insert_listview)).setAdapter(orderAdapter);
																					
																			   }else{
																				   Toast.makeText(OrderInsert.this, "숫자만 입력해주십시오.", Toast.LENGTH_SHORT).show();
																				}
																	}
																}
																
															}
								
												  
	    									
	    								});
	    								
	    								// Saves the edited line as a favorite with its MVGR3 from
	    								// slot 9, so the favorite list keeps the data the JF rule
	    								// needs.
	    								aDialog.setNeutralButton("즐겨찾기 추가", new DialogInterface.OnClickListener() {
											
											public void onClick(DialogInterface dialog, int which) {
												
												String code = ((TextView)layout.findViewById(R.id.product_code)).getText().toString();
												
												String name = ((TextView)layout.findViewById(R.id.product_name)).getText().toString();
												String meins = ((TextView)layout.findViewById(R.id.product_size)).getText().toString();
												
												// FavoriteItemSave returns -1 when the insert fails,
												// and that case is reported to the user as already
												// saved.
												if(FavoriteItemSave(code, name, meins, orderAdapter.getItem(pos2).getData(9))!=-1){
													
													Toast.makeText(OrderInsert.this, "즐겨찾기에 추가 되었습니다.", Toast.LENGTH_SHORT).show();
													
												}else{
													
													Toast.makeText(OrderInsert.this, "이미 즐겨찾기에 추가된 품목입니다.", Toast.LENGTH_SHORT).show();
													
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
							}else{
								
							    Toast.makeText(OrderInsert.this, "숫자만 입력해주십시오.", Toast.LENGTH_SHORT).show();
								
							}
							
						}
				
					}
				}
			  
		});
		
		// Saves the product being added as a favorite, taking MVGR3 from prodAdapter row pos.
		aDialog.setNeutralButton("즐겨찾기 추가", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				
				String code = ((TextView)layout.findViewById(R.id.product_code)).getText().toString();
				
				String name = ((TextView)layout.findViewById(R.id.product_name)).getText().toString();
				String meins = ((TextView)layout.findViewById(R.id.product_size)).getText().toString();
				
				if(FavoriteItemSave(code, name, meins, ((IconTextItem) prodAdapter.getItem(pos)).getData(3))!=-1){
					
					Toast.makeText(OrderInsert.this, "즐겨찾기에 추가 되었습니다.", Toast.LENGTH_SHORT).show();
					
				}else{
					
					Toast.makeText(OrderInsert.this, "이미 즐겨찾기에 추가된 품목입니다.", Toast.LENGTH_SHORT).show();
					
				}
				
			}
		});
		
		aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		
		// The price is written right after show, so it is in the popup field before any button can
		// be pressed.
		AlertDialog ad = aDialog.create();
		ad.show();
		
		((TextView) layout.findViewById(R.id.product_danga)).setText(FunctionClass.makeStringWithComma(Long.toString(DANGA)));
		
	}
	
	/**
	 * Inserts one favorite row and returns the row id from SQLiteDatabase.insert, or -1 when the
	 * insert fails. Duplicate codes are refused only if the table itself forbids them.
	 */
	public long FavoriteItemSave(String code, String name, String meins, String mvgr3){
		
		long result = 0;
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues row = new ContentValues();
		
		row.put("code", code);
		row.put("name", name);
		row.put("meins", meins);
		row.put("mvgr3", mvgr3);
		
		result = db.insert("tbl_favorite", null, row);
		
		dbHelper.close();
		
		return result;
		
	}
	
	/**
	 * Rebuilds prodAdapter from every tbl_favorite row in query order and shows it in the product
	 * result list, replacing any search results there.
	 */
	public void FavoriteItemLoad(){
		
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT code, name, meins, mvgr3 FROM tbl_favorite", null);
		
		prodAdapter = new IconTextListAdapter(OrderInsert.this, R.id.btn_order_products_search_find);
		
		int i = 0;
		
		// i gives each row the color flag for its index, as search results get.
		while (cursor.moveToNext()) {
			
			// Slot 3 holds the product's MVGR3, as in a search row, for the JF rule.
			prodAdapter.addItem(new IconTextItem(cursor.getString(0), 
					   							 cursor.getString(1), 
					   							 cursor.getString(2),
					   							 cursor.getString(3),
					   							 FunctionClass.getListItemColorFlag(i)));
			
			i++;
			
		}
		
		cursor.close();
		dbHelper.close();
		
		((ListView)findViewById(R.id.order_products_search_listview)).setAdapter(prodAdapter);
		prodAdapter.notifyDataSetChanged();
		
	}
	
	/**
	 * Fetches the client's credit figures, then on the main thread chooses between the submit
	 * confirmation and the collection-plan popup.
	 */
	public void getCREDIT(String P_KUNN1, final String P_KUNNR, final String P_VTWEG){
		
	    AsyncTask<String, Void, String> mTask = new AsyncTask<String, Void, String>(){

							@Override
							protected void onPreExecute() {
								
								mProgress = new ProgressDialog(OrderInsert.this);
								mProgress.setMessage("Loading...");
								mProgress.setCancelable(false);
								mProgress.show();
							}

							@Override
							protected String doInBackground(String... arg0) {
								
								try {
									
									// Credit URL is getCREDIT_RFC followed by the three arguments,
									// separated by slashes.
									json = JsonClient.connect2(WebServiceUrl.getCREDIT_RFC+arg0[0]+"/"+arg0[1]+"/"+arg0[2]);
									Log.e("juso", WebServiceUrl.getCREDIT_RFC+arg0[0]+"/"+arg0[1]+"/"+arg0[2]);
									Log.e("json", json.toString());
									
									Double d_credit = Double.valueOf(json.getString("p_CREDIT"));
									
									// p_CREDIT may have a fraction and is rounded to the nearest
									// whole number, so 1234.5 becomes 1235.
									CREDIT = Math.round(d_credit);
									STATE = json.getString("p_STATE");
									FLAG = json.getString("p_FLAG");
									
								} catch (Exception e) {
									
									// On any failure all three values reset. With no plan amount,
									// that means a blank STATE, a FLAG other than E and a CREDIT
									// of 0, so the credit-exceeded popup follows unless the order
									// total is 0.
									CREDIT = 0;
									STATE = "";
									FLAG = "";
									Log.e("CREDIT", e.toString());
									
								}
								return arg0[0];
							}

							@Override
							protected void onPostExecute(String result) {
								
								try {
									
									mProgress.dismiss();
									
									Log.e("CREDIT", Long.toString(CREDIT));
								    
									// 수금계획 금액이 입력되어 있을 경우
									if(COLAMT>0){
										
										// A plan amount already entered skips the STATE and credit
										// checks and goes straight to confirmation.
										aDialog = new AlertDialog.Builder(OrderInsert.this);
										aDialog.setTitle("주문서를 입력 하시겠습니까?");
										aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
									
										aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
													
											public void onClick(DialogInterface dialog, int which) {
												
												// Confirming fetches a fresh order key for the
												// client, then hands off to ThreadProcess. That
												// thread still sees viewId as btn_order_insert from
												// the submit tap.
												_ZKEY = new ZKEY();
												
												AsyncTask<Void, Void, Void> mTask = new AsyncTask<Void, Void, Void>(){

							    					        @Override
							    					        protected void onPreExecute() {
							    					            super.onPreExecute();
							    					            
							    					            mProgress = new ProgressDialog(OrderInsert.this);
							    					        	mProgress.setMessage("주문 관련 정보를 처리 중입니다.\n잠시만 기다려 주십시오.");
							    					        	mProgress.setCancelable(false);
							    					            mProgress.show();
							    					        }

							    					        @Override
							    					        protected Void doInBackground(Void... params) {
							    					            
							    					            try {
							    						    		
							    						    		// Key URL is getZKEY0 followed by the client code. A
							    						    		// failure only prints the stack trace, and the ZKEY0
							    						    		// check after the task decides what follows.
							    						    		json = JsonClient.connect2(WebServiceUrl.getZKEY0+((TextView) findViewById(R.id.txt_direct_client_code)).getText().toString());
							    						    		
							    						    		_ZKEY.setPCOSEQ(json.getInt("PCOSEQ"));
							    								    _ZKEY.setZKEY0(json.getString("ZKEY0"));
							    		    								    
							    						    	} catch (Exception e) {
							    							            
							    						    		e.printStackTrace();
							    						    		
							    						    	}
							    						    	
							    					            return null;
							    					        }
							    					 
							    					        @Override
							    					        protected void onPostExecute(Void v) {
							    					            mProgress.dismiss(); // progressbar 종료    					            
							    					            
							    					            // Posting goes ahead only with a non-blank ZKEY0.
							    					            // The progress dialog just dismissed is reused for
							    					            // the posting step.
							    					            if(!FunctionClass.isNullOrBlank(_ZKEY.getZKEY0())){
							    					            
								    					            Log.e("ZKEY", _ZKEY.getZKEY0());
								    					            
								    					            mProgress.setMessage("주문서 등록 중입니다.\n잠시만 기다려주세요....");
												        	        mProgress.setCancelable(false);
												        	        mProgress.setButton("취소", new DialogInterface.OnClickListener() {
														        	        public void onClick(DialogInterface dialog, int which) {
														        	            mProgress.setCancelable(true);
														        	            mThread = null;
														        	        }
														        	    });
												        	        mProgress.show();
					
												        	        mThread = new ThreadProcess();
												        	        mThread.start();
											        	        
							    					            }else{
							    					            	
							    					            	new AlertDialog.Builder(OrderInsert.this).setMessage("주문 관련 정보를 처리하는 중 오류가 발생했습니다.\n잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
							    					            	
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
										
									}else{
										
										// 회전일 초과 여부 확인
										if(!FunctionClass.isNullOrBlank(STATE)){
											
											// A non-blank STATE always asks for a plan amount,
											// whatever the credit is. The popup only saves COLAMT
											// and does not submit, so the user must press submit
											// again.
											LayoutInflater inflater = (LayoutInflater) OrderInsert.this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
										    layout = inflater.inflate(R.layout.order_insert_return_plan_popup, (ViewGroup) findViewById(R.id.layout_root));
										   
										    AlertDialog.Builder aDialog = new AlertDialog.Builder(OrderInsert.this);
											aDialog.setTitle("주문 등록 - 수금계획 입력");
											aDialog.setView(layout);
											
											((EditText) layout.findViewById(R.id.return_money)).setText(FunctionClass.StringWithComma(COLAMT));
											
											try{
												//금액 입력란을 감시한다.
												((EditText) layout.findViewById(R.id.return_money)).addTextChangedListener(new TextWatcher() {

													@Override
													public void afterTextChanged(Editable s) {
													}

													@Override
													public void beforeTextChanged(CharSequence s, int start,
															int count, int after) {
													}

													@Override
													public void onTextChanged(CharSequence s, int start,
															int before, int count) {

														try {
															
															//입력하는 숫자에 ,를 붙인다.
															if(FunctionClass.moneyFormat(((EditText) layout.findViewById(R.id.return_money)).getText().toString()))
																if (!s.toString().equals(strReturnMoneyAmount)) {
				
																	//assign the formatted String back to the EditText 
																	strReturnMoneyAmount = FunctionClass.makeStringWithComma(s.toString().replace(",",""), true);
																	((EditText) layout.findViewById(R.id.return_money)).setText(strReturnMoneyAmount);
																	
																	//set the cursor at the end of the string
																	Editable e = ((EditText) layout.findViewById(R.id.return_money)).getText();
																	Selection.setSelection(e, strReturnMoneyAmount.length());
				
																}
															
														} catch (Exception e) {
															
															Log.e("TextSwitcher", e.getMessage(), e);
															
														}
													}
												});
												
											}catch(Exception e) {
												
												Log.e("TextSwitcher", e.getMessage(), e);
											}
											
											aDialog.setPositiveButton("완료", new DialogInterface.OnClickListener() {
														
												public void onClick(DialogInterface dialog, int which) {
													
													if(FunctionClass.deleteAmtComma(((EditText) layout.findViewById(R.id.return_money)).getText().toString().trim()).length()==0){
														  
														  Toast.makeText(OrderInsert.this, "금액을 입력하시기 바랍니다.", Toast.LENGTH_SHORT).show();
														  
													}else{
														
														if(Long.parseLong(FunctionClass.deleteAmtComma(((EditText) layout.findViewById(R.id.return_money)).getText().toString().trim()))==0){
															
															  Toast.makeText(OrderInsert.this, "금액을 잘못 입력하셨습니다.", Toast.LENGTH_SHORT).show();
															  
														}else{
															
															COLAMT = Long.parseLong(FunctionClass.deleteAmtComma(((EditText) layout.findViewById(R.id.return_money)).getText().toString()));
															
															((TextView) findViewById(R.id.txt_return_money)).setText(((EditText) layout.findViewById(R.id.return_money)).getText().toString());
															
														}
														
													}
													
												}
											});
											
											aDialog.setNeutralButton("금액 초기화", new DialogInterface.OnClickListener() {
												
												public void onClick(DialogInterface dialog, int which) {
													
													COLAMT = 0;
													
													((TextView) layout.findViewById(R.id.return_money)).setText("0");
													((TextView) findViewById(R.id.txt_return_money)).setText("");
													
													Toast.makeText(OrderInsert.this, "수금계획 금액이 초기화 되었습니다.", Toast.LENGTH_SHORT).show();
													
												}
											});
											
											aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
														
												public void onClick(DialogInterface dialog, int which) {
													
												}
											});
											
											ad = aDialog.create();
											ad.show();
											
											// Shown after the popup, so this alert sits above it;
											// the plan button is made visible for later changes.
											new AlertDialog.Builder(OrderInsert.this).setMessage("회전일이 초과되었습니다. 수금 계획을 입력하시기 바랍니다.").setPositiveButton("확인", null).show();
											
											((LinearLayout) findViewById(R.id.btn_return_plan)).setVisibility(View.VISIBLE); 
											
										}else{
										
											// Compares CREDIT with the amount-plus-VAT total. For
											// example, CREDIT 100000 against a total of 110,000
											// fails, while FLAG E passes whatever the total is.
											long sum = Long.parseLong(FunctionClass.deleteAmtComma(((TextView) findViewById(R.id.order_insert_sum_suppl)).getText().toString()));
											
											Log.e("FLAG", FLAG);
											Log.e("credit", Long.toString(CREDIT));
											Log.e("sum", Long.toString(sum));
											
											if(FLAG.equals("E")||CREDIT>=sum){
												
												((LinearLayout) findViewById(R.id.btn_return_plan)).setVisibility(View.GONE);
												
												aDialog = new AlertDialog.Builder(OrderInsert.this);
												aDialog.setTitle("주문서를 입력 하시겠습니까?");
												aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
											
												aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
															
													public void onClick(DialogInterface dialog, int which) {
														
														_ZKEY = new ZKEY();
														
														AsyncTask<Void, Void, Void> mTask = new AsyncTask<Void, Void, Void>(){

									    					        @Override
									    					        protected void onPreExecute() {
									    					            super.onPreExecute();
									    					            
									    					            mProgress = new ProgressDialog(OrderInsert.this);
														        	mProgress.setMessage("주문 관련 정보를 처리 중입니다.\n잠시만 기다려 주십시오.");
														        	mProgress.setCancelable(false);
									    					            mProgress.show();
									    					        }

									    					        @Override
									    					        protected Void doInBackground(Void... params) {
									    					            
									    					            try {
									    						    		
									    						    		json = JsonClient.connect2(WebServiceUrl.getZKEY0+((TextView) findViewById(R.id.txt_direct_client_code)).getText().toString());
									    						    		
									    						    		_ZKEY.setPCOSEQ(json.getInt("PCOSEQ"));
									    								    _ZKEY.setZKEY0(json.getString("ZKEY0"));
									    		    								    
									    						    	} catch (Exception e) {
									    							            
									    						    		e.printStackTrace();
									    						    		
									    						    	}
									    						    	
									    					            return null;
									    					        }
									    					 
									    					        @Override
									    					        protected void onPostExecute(Void v) {
									    					            mProgress.dismiss(); // progressbar 종료    					            
									    					            
									    					            if(!FunctionClass.isNullOrBlank(_ZKEY.getZKEY0())){
									    					            
										    					            Log.e("ZKEY", _ZKEY.getZKEY0());
										    					            
										    					            mProgress.setMessage("주문서 등록 중입니다.\n잠시만 기다려주세요....");
														        	        mProgress.setCancelable(false);
														        	        mProgress.setButton("취소", new DialogInterface.OnClickListener() {
																        	        public void onClick(DialogInterface dialog, int which) {
																        	            mProgress.setCancelable(true);
																        	            mThread = null;
																        	        }
																        	    });
														        	        mProgress.show();
							
														        	        mThread = new ThreadProcess();
														        	        mThread.start();
													        	        
									    					            }else{
									    					            	
									    					            	new AlertDialog.Builder(OrderInsert.this).setMessage("주문 관련 정보를 처리하는 중 오류가 발생했습니다.\n잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
									    					            	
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
												
											}else {
												
												// Credit exceeded: opens the same plan popup, and
												// the alert after it shows the CREDIT balance.
												LayoutInflater inflater = (LayoutInflater) OrderInsert.this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
											    layout = inflater.inflate(R.layout.order_insert_return_plan_popup, (ViewGroup) findViewById(R.id.layout_root));
											   
											    AlertDialog.Builder aDialog = new AlertDialog.Builder(OrderInsert.this);
												aDialog.setTitle("주문 등록 - 수금계획 입력");
												aDialog.setView(layout);
												
												((EditText) layout.findViewById(R.id.return_money)).setText(FunctionClass.StringWithComma(COLAMT));
												
												try{
													//금액 입력란을 감시한다.
													((EditText) layout.findViewById(R.id.return_money)).addTextChangedListener(new TextWatcher() {

														@Override
														public void afterTextChanged(Editable s) {
														}

														@Override
														public void beforeTextChanged(CharSequence s, int start,
																int count, int after) {
														}

														@Override
														public void onTextChanged(CharSequence s, int start,
																int before, int count) {

															try {
																
																//입력하는 숫자에 ,를 붙인다.
																if(FunctionClass.moneyFormat(((EditText) layout.findViewById(R.id.return_money)).getText().toString()))
																	if (!s.toString().equals(strReturnMoneyAmount)) {
					
																		//assign the formatted String back to the EditText 
																		strReturnMoneyAmount = FunctionClass.makeStringWithComma(s.toString().replace(",",""), true);
																		((EditText) layout.findViewById(R.id.return_money)).setText(strReturnMoneyAmount);
																		
																		//set the cursor at the end of the string
																		Editable e = ((EditText) layout.findViewById(R.id.return_money)).getText();
																		Selection.setSelection(e, strReturnMoneyAmount.length());
					
																	}
																
															} catch (Exception e) {
																
																Log.e("TextSwitcher", e.getMessage(), e);
																
															}
														}
													});
													
												}catch(Exception e) {
													
													Log.e("TextSwitcher", e.getMessage(), e);
												}
												
												aDialog.setPositiveButton("완료", new DialogInterface.OnClickListener() {
															
													public void onClick(DialogInterface dialog, int which) {
														
														if(FunctionClass.deleteAmtComma(((EditText) layout.findViewById(R.id.return_money)).getText().toString().trim()).length()==0){
															  
															  Toast.makeText(OrderInsert.this, "금액을 입력하시기 바랍니다.", Toast.LENGTH_SHORT).show();
															  
														}else{
															
															if(Long.parseLong(FunctionClass.deleteAmtComma(((EditText) layout.findViewById(R.id.return_money)).getText().toString().trim()))==0){
																
																  Toast.makeText(OrderInsert.this, "금액을 잘못 입력하셨습니다.", Toast.LENGTH_SHORT).show();
																  
															}else{
																
																COLAMT = Long.parseLong(FunctionClass.deleteAmtComma(((EditText) layout.findViewById(R.id.return_money)).getText().toString()));
																
																((TextView) findViewById(R.id.txt_return_money)).setText(((EditText) layout.findViewById(R.id.return_money)).getText().toString());
																
															}
															
														}
														
													}
												});
												
												aDialog.setNeutralButton("금액 초기화", new DialogInterface.OnClickListener() {
													
													public void onClick(DialogInterface dialog, int which) {
														
														COLAMT = 0;
														
														((TextView) layout.findViewById(R.id.return_money)).setText("0");
														((TextView) findViewById(R.id.txt_return_money)).setText("");
														
														Toast.makeText(OrderInsert.this, "수금계획 금액이 초기화 되었습니다.", Toast.LENGTH_SHORT).show();
														
													}
												});
												
												aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
															
													public void onClick(DialogInterface dialog, int which) {
														
													}
												});
												
												AlertDialog ad = aDialog.create();
												ad.show();
												
												new AlertDialog.Builder(OrderInsert.this).setMessage("여신한도가 초과 되었습니다.\n수금계획금액을 입력하여 주시기 바랍니다.\n(여신잔액 : "+FunctionClass.makeStringWithComma(Long.toString(CREDIT))+"원)").setPositiveButton("확인", null).show();
												
												((LinearLayout) findViewById(R.id.btn_return_plan)).setVisibility(View.VISIBLE); 
												
											}
											
										}
										
									}
								    
								} catch (Exception e) {
									Log.e("Exception", e.toString());
								}
							}
							
							
		};
		
		// Passed as varargs, so doInBackground reads them as arg0[0] to arg0[2].
		String[] arg = {P_KUNN1,P_KUNNR,P_VTWEG};					
		mTask.execute(arg);
	}
	
	//쓰레드 만드는 부분
	private class ThreadProcess extends Thread {
		  /**
		   * Search text read from the field when the thread runs.
		   */
		  private String SEARCH_TEXT;
		  /**
		   * Search reply. This field shadows the activity's json, so requests here do not
		   * overwrite it.
		   */
		  private JSONObject json;
		  private JSONArray mJsonarr;
		  private String strSEARCH_TEXT;
		  /**
		   * Holds mThread as it was when this thread was constructed, which is the thread it
		   * replaces. The field initializer runs before the caller assigns the new thread to
		   * mThread.
		   */
		  private final ThreadProcess mPrevious = mThread;
		  
		  /**
		   * strSEARCH_TEXT is stored here, but run reads the search field again.
		   */
		  public ThreadProcess(String strSEARCH_TEXT) {
		   this.strSEARCH_TEXT = strSEARCH_TEXT;
		  }
		  
		  /**
		   * Used for the first-resume load and for order posting, which need no search text.
		   */
		  public ThreadProcess() {
		  }
		 
		  @Override
		  public void run() {
		    
		   try {
			   
			   // interrupt only signals the earlier thread; nothing here waits for it to end.
			   if (mPrevious != null && mPrevious.isAlive()) {
		            // Interrupt still alive thread
				   mPrevious.interrupt();
			   }
			    
			    // viewId is read when the thread runs, not when it was created.
			    switch (viewId){
			    
			    	case R.id.btn_order_insert : {
			    		
			    		// Builds one JSON object for each line whose quantity is not 0 and posts
			    		// them all together under ORDER_DETAIL_DATA.
			    		if(orderAdapter.getCount() != 0){
			    			
			    			JSONObject json = new JSONObject();
			    			Log.e("order", json.toString());
			    			
			    			JSONArray arr = new JSONArray();
			    			// PCITM counts only lines that are sent, so lines with quantities 5, 0
			    			// and 2 go out as items 1 and 2.
			    			int PCITM = 0;
			    			
			    			for(int i=0;i<orderAdapter.getCount();i++){
			    				
			    				// 수량이 0인 품목은 전송하지 않는다.
			    				if(!orderAdapter.getItem(i).getData(4).equals("0")){
			    					
			    					// Two-digit item suffix: 1 becomes 01 and 12 stays 12, so item
			    					// 3's ZKEY is ZKEY0 followed by 03O.
			    					String ZKEYITM;
			    					
			    					// 품목 순번을 두 자리로 맞춘다.
			    					if(++PCITM < 10){
			    						ZKEYITM = "0" + Integer.toString(PCITM);
			    					}else{
			    						ZKEYITM = Integer.toString(PCITM);
			    					}
			    					
			    					// Constant codes sent on every line, next to the client code,
			    					// which goes out as both KUNNR and KUNWE.
			    					JSONObject json1 = new JSONObject();
			    					json1.put("AUART", "ZA01");
			    					json1.put("ZKEY", _ZKEY.getZKEY0()+ZKEYITM+"O");
			    					json1.put("SPATH", "L0960");
			    					json1.put("IPATH", "L0960");
			    					json1.put("VKORG", "5300");
			    					json1.put("VTWEG", "10");
			    					json1.put("SPART", "00");
			    					// PCODT is the order date shown: the server date loaded on first
			    					// resume, or the date chosen in the date dialog.
			    					json1.put("PCODT", FunctionClass.getDeleteDot(((TextView) findViewById(R.id.txt_order_date_set)).getText().toString()));
			    					json1.put("PCOSQ", _ZKEY.getPCOSEQ());
			    					json1.put("PCITM", PCITM);
			    					json1.put("KUNNR", ((TextView) findViewById(R.id.txt_direct_client_code)).getText().toString());
			    					json1.put("KUNWE", ((TextView) findViewById(R.id.txt_direct_client_code)).getText().toString());
			    					json1.put("KUNNZ", " ");
			    					json1.put("MATNR", orderAdapter.getItem(i).getData(1));
			    					// Slot 4 holds the quantity as typed and trimmed, which
			    					// already parsed as an int when the line was made.
			    					json1.put("OMENG", Integer.parseInt(orderAdapter.getItem(i).getData(4)));
			    					json1.put("AUGRU", "");
			    					// OCCURS is the full line count, including any zero-quantity
			    					// lines that are not sent.
			    					json1.put("OCCURS", orderAdapter.getCount());
			    					json1.put("UNAME", "SFE");
			    					// The same COLAMT goes on every line.
			    					json1.put("COLAMT", COLAMT);
			    					json1.put("CREATEDBY", Login._SFEG_USERVO.getUSERID());
			    					json1.put("ABRVW", "");
			    					
			    					arr.put(json1);
			    					
			    				}
			    				
			    			}
			    			
			    			json.put("ORDER_DETAIL_DATA", arr);
			    			Log.e("json", json.toString());
			    			
			    			// With no lines this branch leaves RESULT as it was.
			    			RESULT = JsonClient.sendHttpPost(WebServiceUrl.setORDER, json);
			    			Log.e("RESULT", RESULT);
			    			
			    		}
			    		
			    		break;
			    	}
			    
			    	case R.id.btn_direct_client_search_find :
			    		
			    		SEARCH_TEXT = ((EditText) findViewById(R.id.edt_direct_client_search)).getText().toString();
			    		
			    		// Blank text searches with A as both text and flag. Text typed while the
			    		// flag is still A switches it to N, the same flag the name button sets.
			    		if(FunctionClass.isNullOrBlank(SEARCH_TEXT))
			    		{
			    			SEARCH_TEXT = "A";
			    			dirGUBUN_FLAG = "A";
			    		}
			    		else if(!FunctionClass.isNullOrBlank(SEARCH_TEXT) && dirGUBUN_FLAG.equals("A"))
			    		{
			    			dirGUBUN_FLAG = "N";
			    		}
			    		
			    		// The search text is URL-encoded in the request but not in the logged
			    		// address.
			    		json = JsonClient.connect2(WebServiceUrl.findClient+Uri.encode(SEARCH_TEXT)+"/"+dirGUBUN_FLAG+"/"+Login._SFEG_USERVO.getUSERID()+"/"+"10");
			    		Log.e("JUSO", WebServiceUrl.findClient+SEARCH_TEXT+"/"+dirGUBUN_FLAG+"/"+Login._SFEG_USERVO.getUSERID()+"/"+"10");
			    		
			    		// A new adapter for each search, so its results replace earlier ones.
			    		dirAdapter = new IconTextListAdapter(OrderInsert.this, R.id.btn_direct_client_search_find);
			    		
			    		// 결과가 단일 객체인지 배열인지 확인한다.
			    		try{

							// The list key may hold one object or an array, and parsing it as an
							// object decides which. A missing key also leads to the array branch,
							// where the array parse throws to the outer catch.
							new JSONObject(json.getString("cardClientListVO"));
			    			EX_GUBUN_FLAG = true;
		            	}catch(JSONException e){
		            		EX_GUBUN_FLAG = false;
		            	}
			    		
			    		// A single client row gets the color flag true.
			    		if(EX_GUBUN_FLAG){
			    				
		            		JSONObject cardClientListVO = new JSONObject(json.getString("cardClientListVO"));
		            		
		            		Log.e("cardClientListVO", cardClientListVO.toString());
		            		
		            		if (cardClientListVO.has("BAHNS")) {
		            			
		            			strBAHNS = cardClientListVO.getString("BAHNS");
		            			
		            		}else{
		            			
		            			strBAHNS = "";
		            			
		            		}
		            		
		            		Log.e("대표자명>>>", strBAHNS + "");
		            		
		                	dirAdapter.addItem(new IconTextItem(cardClientListVO.getString("KUNNR"), 
		                			                            cardClientListVO.getString("NAME1"),
				                 			                    strBAHNS,
		                			                            cardClientListVO.getString("BLOCK"),
		                			                            cardClientListVO.getString("BLOCK_NAME"),
		                			                            cardClientListVO.getString("ADDRESS"),
		                			                            "true"));
			    			
		            	// 결과가 배열로 온 경우
			    		}else{
			    			
			    			// A reply object with no keys leaves the adapter empty and still
			    			// reports success.
			    			if(json.length() != 0){
			    				
		            		mJsonarr = new JSONArray(json.getString("cardClientListVO"));
		            		
		            		Log.e("cardClientListVO", mJsonarr.toString());
		            		
		            		for(int i=0;i<mJsonarr.length();i++){
		            			
		            			if (mJsonarr.getJSONObject(i).has("BAHNS")) {
			            			
			            			strBAHNS = mJsonarr.getJSONObject(i).getString("BAHNS");
			            		
			            		}else{
			            			
			            			strBAHNS = "";
			            		}
			            		
			            		Log.e("대표자명"+i+"번째", strBAHNS + "");
		            			
		                    	// Rows keep the reply's order, and each gets the color flag for
		                    	// its index.
		                    	dirAdapter.addItem(new IconTextItem(mJsonarr.getJSONObject(i).getString("KUNNR"), 
		                    			                            mJsonarr.getJSONObject(i).getString("NAME1"),
		                    			                            strBAHNS,
		                    			                            mJsonarr.getJSONObject(i).getString("BLOCK"),
					                			                    mJsonarr.getJSONObject(i).getString("BLOCK_NAME"),
		                    			                            mJsonarr.getJSONObject(i).getString("ADDRESS"),
		                    			                            FunctionClass.getListItemColorFlag(i)));
		                    	
		            	}
		            		
			    			} 
			    		} 
			    		
			    		break;
			    		
			    	// Blank product text searches with A. Unlike the client search, the flag is
			    	// sent as it stands.
			    	case R.id.btn_order_products_search_find :
			    		
			    		SEARCH_TEXT = ((EditText) findViewById(R.id.edt_order_products_search)).getText().toString();
						
						if(FunctionClass.isNullOrBlank(SEARCH_TEXT)){
							SEARCH_TEXT = "A";
						}
			    		
						json = JsonClient.connect2(WebServiceUrl.findProdOrder+Uri.encode(SEARCH_TEXT)+"/"+prodGUBUN_FLAG);
						Log.e("JUSO", WebServiceUrl.findProdOrder+SEARCH_TEXT+"/"+prodGUBUN_FLAG);
		    		
			    		prodAdapter = new IconTextListAdapter(OrderInsert.this, R.id.btn_order_products_search_find);
			    		
			    		// 결과가 단일 객체인지 배열인지 확인한다.
			    		try{
			    			
			    			// The same object-or-array test, applied to eaiJEPUM.
			    			new JSONObject(json.getString("eaiJEPUM"));
			    			EX_GUBUN_FLAG = true;
			    			
		            	}catch(JSONException e){
		            		
		            		EX_GUBUN_FLAG = false;
		            		
		            	}
			    		
			    		if(EX_GUBUN_FLAG){
			    				
			                	      JSONObject eaiJEPUM = new JSONObject(json.getString("eaiJEPUM"));
			                	      Log.e("eaiJEPUM", eaiJEPUM.toString());
				                	
				                	  // Slot 3 holds MVGR3, the value the JF rule checks.
				                	  prodAdapter.addItem(new IconTextItem(eaiJEPUM.getString("MATNR"), 
		                 			                                       eaiJEPUM.getString("MAKTX"),
		                 			                                       eaiJEPUM.getString("MEINS"),
		                 			                                       eaiJEPUM.getString("MVGR3"),
				                 			                               "true"));
		            		
		            		// 결과가 배열로 온 경우
			    		}else{
			    			if(json.length() != 0){
			    				
		            		mJsonarr = new JSONArray(json.getString("eaiJEPUM"));
		            		
		            		Log.e("eaiJEPUM", mJsonarr.toString());
		            		for(int i=0;i<mJsonarr.length();i++){
		                    	prodAdapter.addItem(new IconTextItem(mJsonarr.getJSONObject(i).getString("MATNR"), 
		                    			                             mJsonarr.getJSONObject(i).getString("MAKTX"),
		                    			                             mJsonarr.getJSONObject(i).getString("MEINS"),
		                             			               			 mJsonarr.getJSONObject(i).getString("MVGR3"),
		                    			                             FunctionClass.getListItemColorFlag(i)));
		            	}
		            		
			    			} 
			    		}
			    		
			    		break;
			    		
			    	// First-resume load: server dates first, then the user's department.
			    	default :
			    		
			    		json = JsonClient.connect2(WebServiceUrl.getDate);
						Log.e("json", "여기타니?"+json.toString());	
						
						// A missing date key throws to the outer catch, which gives the retry
						// alert instead of a date.
						SD.setFIRSTDAY(json.getString("FIRSTDAY"));
						SD.setFIRSTDAY_DOT(json.getString("FIRSTDAY_DOT"));
						SD.setNOWMONTH(json.getString("NOWMONTH"));
						SD.setNOWMONTH_DOT(json.getString("NOWMONTH_DOT"));
						SD.setTODAY(json.getString("TODAY"));
						SD.setTODAY_DOT(json.getString("TODAY_DOT"));
						SD.setThreeMonthAgo(json.getString("threeMonthAgo"));
						SD.setThreeMonthAgo_DOT(json.getString("threeMonthAgo_DOT"));
						
						
						// The department is loaded in its own try, so if it fails the date still
						// reaches the screen.
						try{
							
							json = JsonClient.connect2(WebServiceUrl.getBUSEO+Login._SFEG_USERVO.getUSERID());
							Log.e("json", WebServiceUrl.getBUSEO+Login._SFEG_USERVO.getUSERID());	
							
							_EAI_BUSEO = new EAI_BUSEO();
							
							_EAI_BUSEO.setBUSEO(json.getString("BUSEO"));
							_EAI_BUSEO.setBUSEO_NAME(json.getString("BUSEO_NAME"));
							
						}catch(Exception e){
							
							Log.e("BUSEO Search Exception", e.toString());
							
						}
						
						break;
			    	
			    }
			    
		    
			    // Message 0 is sent only after the chosen branch finished without an exception.
			    mHandler.sendEmptyMessage(0);    
		   
		   } catch (Exception e) {
			   		Log.e("OrderInsertView Exception", e.toString());
				    mHandler.sendEmptyMessage(1);
		   }
		  }
	 }
}
