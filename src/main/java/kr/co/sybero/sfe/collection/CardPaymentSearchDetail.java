/*
 * Shows one stored card payment from the static cardPaymentListVO and drives its same-day
 * cancellation, its email receipt and its SMS notice. Each ThreadStart call records a request id
 * in the shared static nVeiwId. ThreadProcess.run performs the web call for that id, then mHandler
 * reacts to the same id on the UI thread and often starts the next request. The cancel button
 * steps through states by its own label until cardPayment writes the signature file and
 * CardCancel2Task sends the cancel to the card module. After a successful cancel the chain runs
 * email, then SMS, then the customer SMS-number update, then finishes.
 */
package kr.co.sybero.sfe.collection;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.ActionItemVertical;
import kr.co.sybero.sfe.common.CodeAndNameVO;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.SignView;
import kr.co.sybero.sfe.common.WebServiceUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardPaymentSearchDetail extends Activity implements View.OnClickListener{
	/**
	 * Holds this activity so that dialogs and toasts built inside anonymous listeners get the
	 * activity rather than the listener.
	 */
	private final Context context = this;
	/**
	 * Holds the server date fetched by request 9999; the handler compares it with the payment's
	 * TR_DATE to decide whether a cancel is offered.
	 */
	public static ServerDate SD = new ServerDate();
	public static DecimalFormat dec = new DecimalFormat("###,###");
	/**
	 * Must be assigned before this activity is created, because initBtnComponent, the handler,
	 * checkCardInfo and the worker all read it without null checks.
	 */
	public static CardPaymentListVO cardPaymentListVO;
	private Animation shake; //애니매이션
	private InputMethodManager imm;
	ImageView bmp_change;
	
	public static String imageStr;
	/* 유효기간, 할부, SMS번호, 이메일 선택 콤보 변수 */
	private String[] arrMonth = { "01", "02", "03", "04", "05", "06", "07",  "08", "09", "10", "11", "12" };
	/**
	 * Filled by setControlBtn with eleven four-digit years starting at the current one; every
	 * entry is null until that runs.
	 */
	private final String[] arrYear = new String[11];
	private String[] arrHalbu = { "일시불", "02", "03", "04", "05", "06", "07",  "08", "09", "10", "11", "12", "18", "24", "30", "36" };
	private String[] arrFirstSms = { "010", "011","016", "017", "018", "019"};
	/**
	 * Fallback domain list, used by the handler only when the server list is empty. Choosing the
	 * last entry makes the domain button show that label, which checkCardInfo and the resend path
	 * take to mean that the box already holds a full address.
	 */
	private String[] arrEmailAddr = { "@naver.com", "@hanmail.net", "@gmail.com", "@yahoo.co.kr", "@nate.com", "@empal.com", "@hotmail.com", "직접입력" };

	/**
	 * Pop-up items are built once (month, year and SMS prefix in setControlBtn; email domains in
	 * the handler) and are added to a fresh QuickActionVertical on every click.
	 */
	public ActionItemVertical[] menuItemMonth;
	public ActionItemVertical[] menuItemYear;
	public ActionItemVertical[] menuItemFirstSms;
	public ActionItemVertical[] menuItemEmailAddr;

	EditText edt_card_number1;
	EditText edt_card_number2;
	EditText edt_card_number3;
	EditText edt_card_number4;
	Button btn_valid_date_month_set;
	Button btn_valid_date_year_set;
	Button btn_sms_number1;
	EditText edt_sms_number2;
	EditText edt_sms_number3;
	EditText edt_email_set;
	Button btn_email_set1;

	/**
	 * The pop-up currently shown; every menu item dismisses it on click, and onClick assigns it
	 * each time it opens a menu.
	 */
	private QuickActionVertical qa; // simple tool tip					

	/**
	 * Shared by ThreadStart and CardCancel2Task, so whichever started last is the dialog that
	 * mHandler or onPostExecute dismisses.
	 */
	private ProgressDialog mProgress;
	/**
	 * Latest background request; each new ThreadProcess captures the previous value as mPrev and
	 * interrupts it if that thread is still alive.
	 */
	private ThreadProcess mThread;
	public final static int DATE_DIALOG_ID = 0;
	private String strErr;
	/**
	 * Static request id shared by onClick, the ThreadProcess constructor, run and the handler; the
	 * handler dispatches on its value at message time, so it must still hold the id the worker was
	 * started with.
	 */
	public static int nVeiwId;
	/**
	 * Digits of the four card-number boxes, joined without separators by checkCardInfo and sent as
	 * S09 in the cancel message.
	 */
	private String strCardNo = "";
	/**
	 * Two-digit year plus two-digit month, built by checkCardInfo and sent as S10.
	 */
	private String strCardUserByDate = "";
	/**
	 * Rebuilt by cardPayment from the user id, customer and partner codes, and sent as S26.
	 */
	private String szFiller = "";
	/**
	 * True only when the server date equals TR_DATE and the payment is not itself a 0200
	 * cancellation; while false, onClick ignores the cancel button.
	 */
	private boolean isCancelDay = false;

	/**
	 * Shown in front of the approval number; strOtrTime is filled only for 0200 records.
	 */
	private String strTrTime = "";
	private String strOtrTime = "";

	public String result = "";
	public String result_message = "";
	/**
	 * Result of the last email, SMS or update request: index 0 is a status code string and index 1
	 * is a message. The worker writes it before posting, and the handler reads it afterwards.
	 */
	private String[] arResult = { "-1", "" };
	/**
	 * Return value of convertToSignView; only the exact string true lets the cancel proceed.
	 */
	private static String strConvResult = "";
	
	/**
	 * Runs on the UI thread for every worker result, branching on nVeiwId and on msg.what, where 0
	 * is success and 1 is failure; several branches start the next request, so together they form
	 * the post-load and post-cancel chains.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Dismissed first, because every request path shows mProgress in ThreadStart before
			// the worker posts here.
			mProgress.dismiss();
			try
			{
				switch (nVeiwId) {
				case 9999:
					if(msg.what == 0)
					{
						// A cancel can only be offered when the server's date equals the
						// transaction date; a date fetch failure (what 1) falls to the else branch
						// and disables it.
						if(cardPaymentListVO.getTR_DATE().equals(SD.getTODAY()))
						{
							// A 0200 record is already a cancellation, so the cancel button and
							// the SMS editor are hidden and the notice row is shown.
							if(cardPaymentListVO.getTR_GU().equals("0200"))
							{
								((LinearLayout) findViewById(R.id.linear_text)).setVisibility(View.VISIBLE);
								((Button)findViewById(R.id.btn_request_confirm)).setVisibility(View.GONE);
								((LinearLayout) findViewById(R.id.li_edit_sms_number)).setVisibility(View.GONE);
								isCancelDay = false;
							} else {
								((Button)findViewById(R.id.btn_request_confirm)).setVisibility(View.VISIBLE);
								isCancelDay = true;
							}
							
						} else {
							((Button)findViewById(R.id.btn_request_confirm)).setVisibility(View.GONE);
							isCancelDay = false;
						} 
					} else {
						isCancelDay = false;
					}
					// Runs whatever the date outcome was, so the email domain list is always
					// requested next; the argument Y gives the progress dialog a cancel button.
					ThreadStart("이메일주소 조회중입니다.", "Y", R.id.btn_email_set1);
					break;

				case R.id.btn_request_confirm:
					if(msg.what == 0)
					{
						// gubunDATA holds RESULT1 of the status lookup, and a positive number
						// means a cancellation already exists, so the form stays read-only. A
						// non-numeric value throws into the catch below, which toasts the
						// exception.
						if(Integer.parseInt(gubunDATA) > 0 )
						{

							new AlertDialog.Builder(context)
							.setMessage("이미 승인 취소된 건입니다.")
							.setPositiveButton("확인", new DialogInterface.OnClickListener() { 

								public void onClick(DialogInterface dialog, int which) {
								}
							}).show();							
						}	
						else
						{
							// Enters edit mode. b_CancelBtn makes Back ask before leaving and
							// blocks a receipt resend, the card number and expiry must be typed
							// again, and the new label 서  명 is what onClick checks next.
							b_CancelBtn = true;
							((LinearLayout)findViewById(R.id.li_edit_card_number)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.tv_card_number)).setVisibility(View.GONE);
							((LinearLayout)findViewById(R.id.li_edit_valid_date)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.tv_yhym)).setVisibility(View.GONE);
							((LinearLayout)findViewById(R.id.li_edit_sms_number)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.tv_sms_number_set)).setVisibility(View.GONE);

							((EditText)findViewById(R.id.edt_card_number1)).setText("");
							((EditText)findViewById(R.id.edt_card_number2)).setText("");
							((EditText)findViewById(R.id.edt_card_number3)).setText("");
							((EditText)findViewById(R.id.edt_card_number4)).setText("");
							((Button)findViewById(R.id.btn_valid_date_year_set)).setText("");
							((Button)findViewById(R.id.btn_valid_date_month_set)).setText("");
							((Button)findViewById(R.id.btn_card_search_view)).setVisibility(View.GONE);
							((Button)findViewById(R.id.btn_request_confirm)).setText("서  명");
							((Button)findViewById(R.id.btn_back)).setText("◀ 취소");
						}
					}
					else
					{
						new AlertDialog.Builder(context).setMessage(
								"조회오류내용 : " + strErr)
								.setPositiveButton("확인", null).show();
					}
					break;
				case R.id.btn_card_search_view:
				case R.id.txt_email:
					// Only the exact status "1" counts as sent, matching how the worker maps the
					// mail service reply.
					if("1".equals(arResult[0]))
					{
						Toast.makeText(context, "이메일 영수증 전송 완료", Toast.LENGTH_SHORT).show();
					}
					else
					{
						String err = "이메일 전송오류 : " + arResult[1];
						Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
					}
					
					// A receipt resend (b_ReEmailSend true) finishes here; after a cancellation
					// with an SMS number, the chain moves on to the SMS request.
					if(!FunctionClass.isNullOrBlank( strSms ) && !b_ReEmailSend)
					{
						b_ReEmailSend = false;
						ThreadStart("SMS 전송 중입니다.\n잠시만 기다려주세요....", "N", R.id.btn_sms_number);
					}
					else
					{
						b_ReEmailSend = false;
						finish();
					}
					break;
				case R.id.btn_sms_number:
					// arResult[0] is either RESULT1 from the service or a local code such as -10
					// or -11. Both branches continue to the SMS-number update, so the number is
					// saved even when sending fails.
					if(Integer.parseInt(arResult[0]) > 0)
					{
						Toast.makeText(context, "SMS 전송에 성공하였습니다.", Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(context, "SMS 전송에 실패하였습니다." + arResult[1], Toast.LENGTH_SHORT).show();
					}
					// The id of edt_email_set is used only as the request code for the customer
					// SMS-number update; its handler case just finishes.
					ThreadStart("거래처정보 수정중입니다.", "N", R.id.edt_email_set);
					break;
				case R.id.edt_email_set:
					finish();
					break;
				case R.id.btn_email_set1:
					// Builds the domain menu from the server list when it has entries. An item
					// named 직접입력 shows that label and every other item shows its CODE, then focus
					// moves to the end of the local-part box.
					if(EmailVO_AL != null && EmailVO_AL.size() != 0){
						menuItemEmailAddr = new ActionItemVertical[EmailVO_AL.size()];
						for (int i = 0; i < EmailVO_AL.size(); i++) {
							menuItemEmailAddr[i] = new ActionItemVertical();
							final int nSEQ = i;
							menuItemEmailAddr[i].setTitle(EmailVO_AL.get(i).getCODE_FULLNAME());
							menuItemEmailAddr[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
							menuItemEmailAddr[i].setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									qa.dismiss();
									if(("직접입력").equals(EmailVO_AL.get(nSEQ).getCODE_FULLNAME()))
									{
										btn_email_set1.setText(EmailVO_AL.get(nSEQ).getCODE_FULLNAME());
									} else {
										btn_email_set1.setText(EmailVO_AL.get(nSEQ).getCODE());
									}
									edt_email_set.requestFocus();
									Selection.setSelection(edt_email_set.getText(), edt_email_set.length());
								}
							});
						}
					} else {
						// Used when the server list is empty or was never filled; this case
						// ignores msg.what, so a failed request also lands here.
						menuItemEmailAddr = new ActionItemVertical[arrEmailAddr.length];
						for (int i = 0; i < arrEmailAddr.length; i++) {
							
							menuItemEmailAddr[i] = new ActionItemVertical();
							final int nSEQ = i;
							menuItemEmailAddr[i].setTitle(arrEmailAddr[i]);
							menuItemEmailAddr[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
							menuItemEmailAddr[i].setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									btn_email_set1.setText(arrEmailAddr[nSEQ]);
									qa.dismiss();
								}
							});
						}
					}
					break;
				}
			}catch (Exception e) {
				// Errors thrown in the result branches still advance the post-cancel chain: an
				// email error still tries SMS when a number exists, an SMS error finishes, and any
				// other request only shows the exception.
				if(nVeiwId == R.id.txt_email)
				{
					Toast.makeText(context, "취소완료 후 이메일전송오류." + e.toString(), Toast.LENGTH_SHORT).show();
					if(!strSms.equals(""))
					{
						ThreadStart("SMS 전송 중입니다.\n잠시만 기다려주세요....", "N", R.id.btn_sms_number);
					}
					else
					{
						finish();
					}
				}
				else if(nVeiwId == R.id.btn_sms_number)
				{
					Toast.makeText(context, "취소완료 후 SMS전송오류." + e.toString(), Toast.LENGTH_SHORT).show();
					finish();
				}
				else
				{
					Toast.makeText(context,e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	private boolean b_yes = false;
	/**
	 * Raw RESULT1 text from the cancellation-status lookup, parsed as an int by the handler.
	 */
	private String gubunDATA = ""; 
	/**
	 * True while a receipt resend started from btn_card_search_view is running; it tells the
	 * handler to finish instead of sending SMS.
	 */
	private Boolean b_ReEmailSend = false;
	/**
	 * True while the screen is in cancel-edit mode; set by the status handler and cleared by the ◀
	 * 취소 back button.
	 */
	private Boolean b_CancelBtn = false;
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;
	private String NiceResult = "";
	/**
	 * Signature pad created when signing starts or is cleared; cardPayment converts it to a bitmap
	 * file, so it must exist before that call.
	 */
	private SignView sw;
	/**
	 * Starts as the stored SMS number; checkCardInfo replaces it with the typed number, or with
	 * empty when that number is shorter than ten characters.
	 */
	private String strSms;
	private String strSms1, strSms2, strSms3;
	/**
	 * Pairs with the cancel button label: false with 서  명 and true with 취소요청. onClick acts only
	 * when both match.
	 */
	private boolean isClickedSign = false;
	
	/**
	 * Pair returned by FunctionClass.btn_KiccShopInfo. Index 0 is parsed as an int; a negative
	 * value means failure with index 1 as the message, and otherwise index 0 becomes strTID.
	 */
	private String[] strKiccShopInfo = new String[2];
	private String[] strKiccShopInfo2 = new String[2];
	private String fileName = "";
	private String strNowKiccGetShopInfo = "0";
	private String strTID = "";
	private String strEmail = "";
	
	/**
	 * Email domain codes from the server, filled by the worker and read by the handler to build
	 * menuItemEmailAddr.
	 */
	private ArrayList<CodeAndNameVO> EmailVO_AL = null;
	/**
	 * User id with JP replaced by 0; used in both the filler string and the signature file name.
	 */
	private String strSABUN = "";
	/**
	 * Order matters: initBtnComponent must assign the EditText fields before the editor listeners
	 * below use them, and setControlBtn builds the menus that the pick buttons open. The final
	 * ThreadStart begins the date-then-domains chain.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_payment_view);

		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		shake = AnimationUtils.loadAnimation(context, R.anim.shake);
		FunctionClass.getChildViews(context,(LinearLayout) findViewById(R.id.card_payment_root));
		
		((TextView)findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME()+"(" + Login._SFEG_USERVO.getUSERID()+")");
		// Flips whatever visibility the action bar currently has; nothing happens when there is no
		// action bar.
		ActionBar bar = getActionBar();
		if (bar != null) {
			if (bar.isShowing()) {
				bar.hide();
			} else {
				bar.show();
			}
		}
		// Created before any request so the worker's clear and add calls have a list to work on.
		EmailVO_AL = new ArrayList<CodeAndNameVO>();
		initBtnComponent();
		setControlBtn();
		
		((EditText)findViewById(R.id.edt_card_number1)).addTextChangedListener(new FunctionClass.EditNextFocusTextWatcher((EditText)findViewById(R.id.edt_card_number1), (EditText)findViewById(R.id.edt_card_number2), false, context));
		((EditText)findViewById(R.id.edt_card_number2)).addTextChangedListener(new FunctionClass.EditNextFocusTextWatcher((EditText)findViewById(R.id.edt_card_number2), (EditText)findViewById(R.id.edt_card_number3), false, context));
		((EditText)findViewById(R.id.edt_card_number3)).addTextChangedListener(new FunctionClass.EditNextFocusTextWatcher((EditText)findViewById(R.id.edt_card_number3), (EditText)findViewById(R.id.edt_card_number4), false, context));
		((EditText)findViewById(R.id.edt_card_number4)).addTextChangedListener(new FunctionClass.EditNextFocusTextWatcher((EditText)findViewById(R.id.edt_card_number4), (EditText)findViewById(R.id.edt_sms_number2), false, context));
		((EditText)findViewById(R.id.edt_sms_number2)).addTextChangedListener(new FunctionClass.EditNextFocusTextWatcher((EditText)findViewById(R.id.edt_sms_number2), (EditText)findViewById(R.id.edt_sms_number3), false, context));
		((EditText)findViewById(R.id.edt_sms_number3)).addTextChangedListener(new FunctionClass.EditNextFocusTextWatcher((EditText)findViewById(R.id.edt_sms_number3), (EditText)findViewById(R.id.edt_email_set), false, context));
		
		// Each editor action targets the same next field as the text watcher above it; the numeric
		// arguments are passed to FunctionClass as they stand.
		edt_card_number1.setOnEditorActionListener(new FunctionClass.EditKeyboardActionListener(edt_card_number1, edt_card_number2 , 5 , 5, 3, 3, context ));
		edt_card_number2.setOnEditorActionListener(new FunctionClass.EditKeyboardActionListener(edt_card_number2, edt_card_number3 , 5 , 5, 3, 3, context ));
		edt_card_number3.setOnEditorActionListener(new FunctionClass.EditKeyboardActionListener(edt_card_number3, edt_card_number4 , 5 , 5, 3, 3, context ));
		edt_card_number4.setOnEditorActionListener(new FunctionClass.EditKeyboardActionListener(edt_card_number4, edt_sms_number2 , 5 , 5 , 3 , 80, context ));
		edt_sms_number2.setOnEditorActionListener(new FunctionClass.EditKeyboardActionListener(edt_sms_number2, edt_sms_number3 , 5 , 5, 3, 3, context ));
		edt_sms_number3.setOnEditorActionListener(new FunctionClass.EditKeyboardActionListener(edt_sms_number3, edt_email_set , 5 , 6 , 3, 32, context ));
		
		ThreadStart("서버시간 조회중입니다.\n잠시만 기다려주세요....", "N", 9999);
	}

	protected void onResume() {
		super.onResume();
	}


	/**
	 * Puts the screen into read-only mode: edit rows are hidden, stored values are shown as text
	 * and the card number is masked. Any exception, such as a null cardPaymentListVO, ends setup
	 * at that point and is caught.
	 */
	private void initBtnComponent() {
		try {
			
			((EditText)findViewById(R.id.edt_payment_money_set)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.tv_payment_money_set)).setVisibility(View.VISIBLE);
			((LinearLayout)findViewById(R.id.li_edit_card_number)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.tv_card_number)).setVisibility(View.VISIBLE);
			((LinearLayout)findViewById(R.id.li_edit_valid_date)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.tv_yhym)).setVisibility(View.VISIBLE);
			((LinearLayout)findViewById(R.id.li_edit_installment)).setVisibility(View.GONE);
			((LinearLayout)findViewById(R.id.li_installment)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_installment_monthly_set)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_installment_monthly_set1)).setVisibility(View.VISIBLE);
			((LinearLayout)findViewById(R.id.li_edit_sms_number)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.tv_sms_number_set)).setVisibility(View.VISIBLE);
			((LinearLayout)findViewById(R.id.li_edit_email_set)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.txt_email)).setVisibility(View.GONE);
			((LinearLayout)findViewById(R.id.li_edit_balance)).setVisibility(View.GONE);
			((LinearLayout)findViewById(R.id.li_edit_status_detail)).setVisibility(View.GONE);
			((LinearLayout)findViewById(R.id.li_ok_number_detail)).setVisibility(View.VISIBLE);
			((Button)findViewById(R.id.btn_card_search_view)).setText("영수증전송");
			((Button)findViewById(R.id.btn_request_confirm)).setText("승인취소");
			
			((LinearLayout) findViewById(R.id.customer_search_layout)).setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.partner_search_layout)).setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.card_result_layout)).setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.sign_layout)).setVisibility(View.GONE);
			// The fields are assigned here, so every later use of them depends on this method
			// running first.
			edt_card_number1 = (EditText)findViewById(R.id.edt_card_number1);
			edt_card_number2 = (EditText)findViewById(R.id.edt_card_number2);
			edt_card_number3 = (EditText)findViewById(R.id.edt_card_number3);
			edt_card_number4 = (EditText)findViewById(R.id.edt_card_number4);
			
			btn_valid_date_month_set = (Button)findViewById(R.id.btn_valid_date_month_set);
			btn_valid_date_month_set.setOnClickListener(this);
			btn_valid_date_year_set = (Button)findViewById(R.id.btn_valid_date_year_set);
			btn_valid_date_year_set.setOnClickListener(this);
			
			btn_sms_number1 = (Button)findViewById(R.id.btn_sms_number1);
			btn_sms_number1.setOnClickListener(this);
			
			edt_sms_number2 = (EditText)findViewById(R.id.edt_sms_number2);
			edt_sms_number3 = (EditText)findViewById(R.id.edt_sms_number3);
			
			edt_email_set  = (EditText)findViewById(R.id.edt_email_set);
			btn_email_set1 = (Button)findViewById(R.id.btn_email_set1);
			btn_email_set1.setOnClickListener(this);
			btn_email_set1.setText("@naver.com"); //default setting 
			
			// An installment value of 00 hides the month-count text and its unit label.
			if(cardPaymentListVO.getHB_MM().equals("00"))
			{
				((TextView)findViewById(R.id.tv_installment_monthly_set1)).setVisibility(View.GONE);
				((TextView)findViewById(R.id.txt_hb_month)).setVisibility(View.GONE);
			}
			
			// Only a 0200 record carries an original transaction time; for others strOtrTime stays
			// empty.
			if(cardPaymentListVO.getTR_GU().equals("0200"))
			{
				strTrTime = cardPaymentListVO.getTR_DAY();
				strOtrTime = cardPaymentListVO.getOTR_DAY();
			}
			else
			{
				strTrTime = cardPaymentListVO.getTR_DAY();
				strOtrTime = "";
			}
			
			

			/* 고객정보 초기 */
			((TextView)findViewById(R.id.tv_client_id)).setText(cardPaymentListVO.getKUNNR());
			((TextView)findViewById(R.id.tv_client_name)).setText(cardPaymentListVO.getKUNNR_NAME());
			((TextView)findViewById(R.id.tv_partner_id)).setText(cardPaymentListVO.getPARTNER());
			((TextView)findViewById(R.id.tv_partner_name)).setText(cardPaymentListVO.getPARTNER_NAME());
			
			((TextView)findViewById(R.id.tv_payment_money_set)).setText(cardPaymentListVO.getCARD_AMT());
			((TextView)findViewById(R.id.tv_card_number)).setText("****-****-****-****");
			((TextView)findViewById(R.id.tv_installment_monthly_set)).setText(cardPaymentListVO.getHB_MM_NM());
			((TextView)findViewById(R.id.tv_installment_monthly_set1)).setText(cardPaymentListVO.getHB_MM());
			
			/* SMS번호 초기 */
			((TextView)findViewById(R.id.tv_sms_number_set)).setText(cardPaymentListVO.getSMS_NO());
			// Copies the stored number, so after loading the SMS step of the chain runs even if
			// the user never edits it.
			strSms = cardPaymentListVO.getSMS_NO();
			
			/* 이메일 초기 */
			((TextView)findViewById(R.id.txt_email)).setText(cardPaymentListVO.getEMAIL());
			strEmail = cardPaymentListVO.getEMAIL();
			
			if(!FunctionClass.isNullOrBlank(strEmail))
			{
				
				if(strEmail.indexOf("@") != -1)
				{
					String[] arrEmail = strEmail.trim().split("@");
					((EditText)findViewById(R.id.edt_email_set)).setText(arrEmail[0]);
					((Button)findViewById(R.id.btn_email_set1)).setText("@"+ arrEmail[1]);
				} 
				else
				{
					((EditText)findViewById(R.id.edt_email_set)).setText("");
					((Button)findViewById(R.id.btn_email_set1)).setText("@naver.com");
				}
			} 
			else
			{
				((EditText)findViewById(R.id.edt_email_set)).setText("");
				((Button)findViewById(R.id.btn_email_set1)).setText("@naver.com");
			}
			
			((TextView)findViewById(R.id.txt_ok_number_detail)).setText("("+ strTrTime + ") " + cardPaymentListVO.getP_NO());
			
			// TID from the record; btn_update may replace it with the value returned by the
			// shop-info call.
			strTID = cardPaymentListVO.getTID();
			
			((Button)findViewById(R.id.btn_back)).setOnClickListener(this);
			((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
			((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_request_confirm)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_card_search_view)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_update)).setOnClickListener(this);
			
			
			((Button)findViewById(R.id.btn_sign_clear)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_sign_cancel)).setOnClickListener(this);
			
		} catch (Exception ex) {
			Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * Builds the month, year and SMS-prefix menus; each item writes its own array entry, found
	 * through the captured index nSEQ, onto its button and closes the pop-up.
	 */
	private void setControlBtn()
	{

		try {
			menuItemMonth = new ActionItemVertical[arrMonth.length];
			for (int i = 0; i < arrMonth.length; i++) {
				menuItemMonth[i] = new ActionItemVertical();
				final int nSEQ = i;
				menuItemMonth[i].setTitle(arrMonth[i]);
				menuItemMonth[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItemMonth[i].setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						btn_valid_date_month_set.setText(arrMonth[nSEQ]);
						qa.dismiss();
					}
				});
			}

			Date today = new Date();
			SimpleDateFormat date = new SimpleDateFormat("yyyy"); 
			// substring(2) keeps the last two digits of the four-digit year, and the loop below
			// adds 0 to 10 and prefixes "20", giving eleven consecutive year labels starting with
			// the current one.
			String year = date.format(today).substring(2);
			int nNowYear = Integer.parseInt(date.format(today).substring(2));
			for(int k=0; k < 11; k++)
			{
				arrYear[k] = "20" + Integer.toString(nNowYear + k);
			}

			menuItemYear = new ActionItemVertical[arrYear.length];
			for (int i = 0; i < arrYear.length; i++) {
				menuItemYear[i] = new ActionItemVertical();
				final int nSEQ = i;
				menuItemYear[i].setTitle(arrYear[i]);
				menuItemYear[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItemYear[i].setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						btn_valid_date_year_set.setText(arrYear[nSEQ]);
						qa.dismiss();
					}
				});
			}

			menuItemFirstSms = new ActionItemVertical[arrFirstSms.length];
			for (int i = 0; i < arrFirstSms.length; i++) {
				menuItemFirstSms[i] = new ActionItemVertical();
				final int nSEQ = i;
				menuItemFirstSms[i].setTitle(arrFirstSms[i]);
				menuItemFirstSms[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				menuItemFirstSms[i].setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						btn_sms_number1.setText(arrFirstSms[nSEQ]);
						qa.dismiss();
					}
				});
			}
		}
		catch (Exception e1) {
			Log.e("유효기간 YEAR 연도 오류", e1.toString());
		}

	}
	
	/**
	 * Back during cancel-edit mode asks before closing and consumes the key. Otherwise finish is
	 * called and the key still goes to super. Repeated events (repeat count above 0) do nothing
	 * inside the switch.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			try {
				if (event.getRepeatCount() == 0) {
					if(b_CancelBtn)
					{
						AlertDialog.Builder aDialog = new AlertDialog.Builder(context);
						aDialog.setTitle("승인취소 창을 닫으시겠습니까?");
						aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
						aDialog.setPositiveButton("확인",
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								CardPaymentSearchDetail.this.finish();
							}
						});
						aDialog.setNegativeButton("취소",
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});

						AlertDialog ad = aDialog.create();
						ad.show();
						
					} else {
						this.finish();
					}
				}
			} catch (Exception ex) {
				System.out.println(ex.toString());
			}
			break;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK && b_CancelBtn) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Fetches shop info for strTID on the calling thread, with up to two attempts. On success it
	 * stores index 0 as strTID and starts the cancellation-status lookup. If both attempts fail,
	 * it shows the update button and the returned message.
	 */
	private void btn_update()
	{
		strKiccShopInfo = FunctionClass.btn_KiccShopInfo(MenuView._KiccInfoVO.getKiccServerIP(), MenuView._KiccInfoVO.getKiccServerPort(), strTID);
		if(Integer.parseInt(strKiccShopInfo[0]) < 0)
		{
			
			String[] strKiccShopInfo2 = FunctionClass.btn_KiccShopInfo(MenuView._KiccInfoVO.getKiccServerIP(), MenuView._KiccInfoVO.getKiccServerPort(), strTID);
			if(Integer.parseInt(strKiccShopInfo2[0]) < 0)
			{
				((Button)findViewById(R.id.btn_update)).setVisibility(View.VISIBLE);
				new AlertDialog.Builder(context)
				.setMessage("※ 상단 좌측 [모듈 업데이트] 버튼을 통해 업데이트 후 진행하세요. \n결과메세지 : " + strKiccShopInfo2[1])
				.setPositiveButton("확인", null).show();
			}
			else
			{
				strTID = strKiccShopInfo2[0];
				((Button)findViewById(R.id.btn_update)).setVisibility(View.GONE);
				
				ThreadStart("승인여부를 조회 중입니다.\n잠시만 기다려주세요....", "Y", R.id.btn_request_confirm);
			}
		}
		else
		{
			strTID = strKiccShopInfo[0];
			ThreadStart("승인여부를 조회 중입니다.\n잠시만 기다려주세요....", "Y", R.id.btn_request_confirm);
		}
		
		
	}
	
	/**
	 * Validates the cancel form and copies its values into the fields that cardPayment and the
	 * SMS/update requests use; returns false after the first problem. Only a 0100 (approval)
	 * record can pass.
	 */
	private boolean checkCardInfo()
	{
		boolean rv = true;
		try
		{
			if(!cardPaymentListVO.getTR_GU().equals("0100"))
			{
				AlertDialog.Builder aDialog = new AlertDialog.Builder(context);
				aDialog.setTitle("[결제건체크] 이미 취소된 결제건입니다.");
				aDialog.setPositiveButton("확인",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
					}
				});
				AlertDialog ad = aDialog.create();
				ad.show();
				rv = false;
			} else {
				strCardNo = new StringBuilder()
				.append( ((EditText) findViewById(R.id.edt_card_number1)).getText().toString().trim() )
				.append( ((EditText) findViewById(R.id.edt_card_number2)).getText().toString().trim() )
				.append( ((EditText) findViewById(R.id.edt_card_number3)).getText().toString().trim() )
				.append( ((EditText) findViewById(R.id.edt_card_number4)).getText().toString().trim() ).toString();
				// Only a fully empty number is rejected; partial numbers go to the card module as
				// typed.
				if(strCardNo.length() == 0) {
					Toast.makeText(context, "카드번호를 입력해 주십시오.", Toast.LENGTH_SHORT).show();
					rv =  false;
				} else {
					if(FunctionClass.isNullOrBlank( ((Button)findViewById(R.id.btn_valid_date_year_set)).getText().toString()  ))
					{
						Toast.makeText(context, "카드 유효기간을 선택해 주십시오.", Toast.LENGTH_SHORT).show();
						rv =  false;
					} else {
						// Takes the year label minus its first two characters plus the month
						// label; an empty month leaves two characters, so the length check below
						// rejects it.
						strCardUserByDate = new StringBuilder()
						.append( ((Button) findViewById(R.id.btn_valid_date_year_set)).getText().toString().substring(2))
						.append( ((Button) findViewById(R.id.btn_valid_date_month_set)).getText().toString())
						.toString();
						if(strCardUserByDate.length() != 4)
						{
							Toast.makeText(context, "카드 유효기간을 선택해 주십시오." + strCardUserByDate, Toast.LENGTH_SHORT).show();
							rv =  false;
						} else {
							
							strSms1 =  ((Button)findViewById(R.id.btn_sms_number1)).getText().toString();
							strSms2 =  ((EditText)findViewById(R.id.edt_sms_number2)).getText().toString();
							strSms3 =  ((EditText)findViewById(R.id.edt_sms_number3)).getText().toString();
							
							strSms = new StringBuilder()
							.append(strSms1)
							.append(strSms2)
							.append(strSms3).toString();
							
							// Example: "010" + "1234" + "5678" is 11 characters and is kept, while
							// "010" + "123" + "45" is 8 characters, so all four SMS fields are
							// cleared and no SMS is sent.
							if(strSms.length() < 10)
							{
								strSms1 = "";
								strSms2 = "";
								strSms3 = "";
								strSms = "";
							}
							
							// An empty box means no email. With 직접입력, the box must contain @ and
							// is used whole; otherwise box text plus the domain label, such as
							// "abc" + "@x.com", becomes the address.
							if(FunctionClass.isNullOrBlank( ((EditText) findViewById(R.id.edt_email_set)).getText().toString().trim() ))
							{
								strEmail = "";
							} else {
								if(("직접입력").equals((((Button)findViewById(R.id.btn_email_set1)).getText().toString())))
								{
									if(((EditText) findViewById(R.id.edt_email_set)).getText().toString().indexOf("@") == -1)
									{
										strEmail = "";
									} else {
										strEmail = ((EditText) findViewById(R.id.edt_email_set)).getText().toString().trim();
									}
									
								} else {
									strEmail = new StringBuilder()
									.append( ((EditText) findViewById(R.id.edt_email_set)).getText().toString().trim())
									.append( ((Button)findViewById(R.id.btn_email_set1)).getText().toString())
									.toString();
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show();
			strErr = "변환오류 : " + ex.toString();
			rv = false;
		}
		return rv;
	}
	
	/* 카드 결제 취소 */
	private void cardPayment(){
		szFiller = "";
		
		fileName = "";
		// Example: USERID "JP123" becomes "0123"; an id without JP is used unchanged.
		if(cardPaymentListVO.getUSERID().indexOf("JP") > -1)
		{
			strSABUN = cardPaymentListVO.getUSERID().replace("JP", "0");
		} else {
			strSABUN = cardPaymentListVO.getUSERID();
		}
		// Example: with user id 0123, KUNNR TJ456 and PARTNER TJ78, the filler is "01" + "0123" +
		// "456" + "0" + the 7-wide result of fillSpaceRight on "78" + "B".
		szFiller = "01" 
		+ strSABUN
		+ cardPaymentListVO.getKUNNR().replace("TJ", "")
		+ "0"
		+ FunctionClass.fillSpaceRight(cardPaymentListVO.getPARTNER().replace("TJ", ""), 7)
		+ "B";
		
		// The name joins user, customer, distribution code, partner, the literal SC and a system
		// timestamp; onPostExecute deletes the file with this same name under the module path.
		fileName = new StringBuilder()
		.append(strSABUN)
		.append("_").append(cardPaymentListVO.getKUNNR())
		.append("_").append(cardPaymentListVO.getYUTONG())
		.append("_").append(cardPaymentListVO.getPARTNER())
		.append("_").append("SC")
		.append("_").append(FunctionClass.getSysdate_tab())
		.append(".bmp")
		.toString();
		
		
		Log.e("fileName", fileName);
		// Writes the pad's drawing under the module path using fileName; the card call later
		// receives the same file name.
		strConvResult = FunctionClass.convertToSignView(sw, MenuView._KiccInfoVO.getKiccPath(), fileName);
		
		if (!"true".equals(strConvResult)) {
			AlertDialog.Builder aDialog = new AlertDialog.Builder(context);
			aDialog.setTitle("서명파일 변환오류로 카드취소할 수 없습니다. ");
			aDialog.setMessage(strConvResult);
			aDialog.setPositiveButton("확인",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {
				}
			});
			AlertDialog ad = aDialog.create();
			ad.show();
		}
		else if (!FunctionClass.getNetworkState(context))
		{
			Toast.makeText(context, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		}
		else
		{
			try {
				// doInBackground reads everything from fields, so the array argument only
				// satisfies execute.
				new CardCancel2Task().execute(new String[1]);	
			} catch (Exception e) {		 
			}
			
		}
	}
	
	/**
	 * Sends the cancel to the card module off the UI thread. It returns "ok" when the response
	 * code R07 is 0000, "fail" for any other code or a negative status, and null when an exception
	 * occurred; onPostExecute branches on those three values.
	 */
	class CardCancel2Task extends AsyncTask<String, String, String> {
		String strResult = ""; //return View message
		String[] arrReturn1;
		String[] arrReturnText;
		HashMap<String, String> dataForKicc = null;
		String[] arrDataForKicc;
		String errMsg = "";
		@Override
		protected void onPreExecute() {
			// Replaces the shared mProgress with a dialog that onPostExecute dismisses.
			mProgress = new ProgressDialog(context);
			mProgress.setMessage("카드 취소중...");
			mProgress.show();
		}

		protected String doInBackground(String... arg0) {
			String rv = null;
			dataForKicc = new HashMap<String, String>();
			// Semicolon-separated key=value message. The amount drops its commas (1,000 becomes
			// 1000) and TR_DATE drops its first two characters, as the year does in the expiry.
			String tmpMsg = "S01=EX;S02=D2;S03= ;S04=40;S05=" + strTID + ";S08=@;S09=" + strCardNo + ";S10=" + strCardUserByDate + ";S11=" + cardPaymentListVO.getHB_MM() + ";S12=" + cardPaymentListVO.getCARD_AMT().replace(",", "") + ";S19=Y;S26=" + szFiller + ";S14=" + cardPaymentListVO.getP_NO() + ";S15=" + cardPaymentListVO.getTR_DATE().substring(2) + ";" ;
			
			try {
				try {
					// The module returns bytes decoded as EUC-KR; an encoding failure returns null
					// with errMsg set.
					strResult = new String( kicc.module.KiccModule.KiccApproval(3, tmpMsg, tmpMsg.length(), 3, fileName, MenuView._KiccInfoVO.getKiccServerIP(), MenuView._KiccInfoVO.getKiccServerPort(), 0, "KICC", strTID, "0001", MenuView._KiccInfoVO.getKiccPath()) , "EUC-KR");
				} catch (UnsupportedEncodingException e1) 
				{
					e1.printStackTrace();
					errMsg = "KiccModule.KiccApproval : " + e1.toString();
					return rv;
				}
				// The reply has the form status|fields. A status of -1 or below is a failure
				// without field parsing.
				arrReturn1 = strResult.split("\\|");
				int nReturn = Integer.parseInt(arrReturn1[0]);
				if(nReturn > -1)
				{
					arrReturnText = arrReturn1[1].split(";");

					for(int i = 0; i < arrReturnText.length; i++) {
						// Each field is split at a fixed position: "R07=0000" gives key "R07"
						// (characters 0–2) and value "0000" (from index 4 on), so every field
						// needs at least four characters.
						dataForKicc.put(arrReturnText[i].substring(0,3), arrReturnText[i].substring(4));
						Log.e(arrReturnText[i].substring(0,3), dataForKicc.get(arrReturnText[i].substring(0,3)));
					}
					
					rv = ("0000".equals(dataForKicc.get("R07")))?"ok":"fail";
				}
				else
				{
					rv = "fail";
				}
				return rv;
			}
			catch (Exception ex) {
				ex.printStackTrace();
				errMsg = "CardCancel2Task : " + ex.toString();
			}

			return rv;
		}

		@Override
		protected void onPostExecute(String result) {
			// The signature file is deleted whatever the outcome, so a retry must sign again.
			mProgress.dismiss();
			File f_fileName = new File(MenuView._KiccInfoVO.getKiccPath() + fileName); 
			if(f_fileName.exists())
			{
				f_fileName.delete();
			}
			if("ok".equals(result))
			{
				try {
					b_yes = true;
					// Resets the right-hand panels and the sign step before the success dialog.
					ResultViewClear();
					
					String strDemon = "";
					
					// 이메일이 있으면 취소(0200) 영수증 메일 데이터를 준비한다
					if(!FunctionClass.isNullOrBlank(strEmail))
					{
						// The receipt date comes from R10: its first 12 characters with "20" in
						// front are formatted by FunctionClass, and the original date comes from
						// TR_DATE.
						cardmail("0200",
								cardPaymentListVO.getUSERNAME(),
								cardPaymentListVO.getCARD_AMT().replace(",", ""),
								cardPaymentListVO.getHB_MM(),	
								cardPaymentListVO.getKUNNR_NAME(),
								dataForKicc.get("R16"), //CARDNAME
								FunctionClass.formatToAuthDate("20" + dataForKicc.get("R10").substring(0,12)),
								FunctionClass.formatToAuthOtrDate(cardPaymentListVO.getTR_DATE()),
								dataForKicc.get("R12"), //PNO							
								strDemon,
								"****-****-****-****",
								strEmail);
					}
					
				    new AlertDialog.Builder(context).setTitle("카드취소성공").setMessage("카드취소에 성공하였습니다.")
				    .setNeutralButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Sets the static flag on CardPaymentSearch after a successful cancel,
							// then starts email, SMS or finish depending on which contacts are
							// present.
							CardPaymentSearch.revFlag = true;
							if(!FunctionClass.isNullOrBlank(strEmail))
							{
								ThreadStart("이메일영수증 전송 중입니다.\n잠시만 기다려주세요....", "N", R.id.txt_email);
							}
							else
							{
								if(!FunctionClass.isNullOrBlank(strSms)) {
									ThreadStart("SMS 전송 중입니다.\n잠시만 기다려주세요....", "N", R.id.btn_sms_number);
								} else {
									finish();
								}
							}
						}
				    }).show();
				} catch (Exception ex) {
					Toast.makeText(context, "CardResultView() 오류 :" + ex.toString(), Toast.LENGTH_SHORT).show();
				}
			}
			else if(result==null){
				setInitRightLayout();
				new AlertDialog.Builder(context).setTitle("카드승인취소 실패").setMessage("오류내용 : " + errMsg + "\n카드 정보가 잘못되었습니다. \n\n확인 후 다시 시도해 주십시오.")
				.setNeutralButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
			}
			else{
				setInitRightLayout();
				new AlertDialog.Builder(context).setTitle("카드취소 실패").setMessage("* 오류내용 : " + dataForKicc.get("R20") +  "\n\n확인 후 다시 시도해 주십시오.")
				.setNeutralButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
	
	/**
	 * Only stores the receipt fields in dataForReturn. The worker's email case reads them, so this
	 * must run before any txt_email or btn_card_search_view request.
	 */
	private void cardmail(String TR_GU, String PERNR, String CARD_AMT, String HB_MM, String CLIENT_NAME, String CARD_NM, String TR_DATE, String OTR_DATE, String PNO, String DEMAON_MSG, String CARD_NO, String recipientEmail)
	{
		dataForReturn = new HashMap<String, String>();
		dataForReturn.put("TR_GU", TR_GU);			//결재코드 (0100:승인, 0200:승인취소)
		dataForReturn.put("PERNR", PERNR); 			//사번
		dataForReturn.put("CARD_AMT", CARD_AMT);	//결제금액
		dataForReturn.put("HB_MM", HB_MM);			//할부개월
		dataForReturn.put("CLIENT_NAME", CLIENT_NAME); //거래처명
		dataForReturn.put("CARD_NM", CARD_NM);		//카드명
		dataForReturn.put("TR_DATE" ,TR_DATE); 		//거래일자
		dataForReturn.put("OTR_DATE",OTR_DATE);  	//취소일자 
		dataForReturn.put("PNO", PNO);				//승인번호
		dataForReturn.put("DEMAON_MSG", DEMAON_MSG);//데몬 메세지
		dataForReturn.put("CARD_NO", CARD_NO);//카드번호
		dataForReturn.put("recipientEmail", recipientEmail);//전송대상 이메일주소
		Log.e("dataForReturn", dataForReturn.toString());
	}

	private HashMap<String, String> dataForReturn;
	
	/**
	 * Stores the clicked id in nVeiwId first; the resend branch then passes that same id to
	 * ThreadStart.
	 */
	public void onClick(View v)
	{
		nVeiwId = v.getId();
		try
		{
			FunctionClass.doHideKeyBoard((Activity)context);
			switch(nVeiwId)
			{
				case R.id.btn_home:
					FunctionClass.btnLogoutHome(this, false, false);
					break;
				case R.id.btn_logout:
					FunctionClass.btnLogoutHome(this, true, true);
					break;
				case R.id.btn_back:
					// The back label tells the modes apart: ◀ 취소 leaves cancel-edit mode and
					// restores the read-only rows, and any other label closes the screen.
					if( ((Button)findViewById(R.id.btn_back)).getText().toString().equals("◀ 취소") )
					{
						b_CancelBtn = false;
						((LinearLayout)findViewById(R.id.li_edit_card_number)).setVisibility(View.GONE);
						((TextView)findViewById(R.id.tv_card_number)).setVisibility(View.VISIBLE);
						((LinearLayout)findViewById(R.id.li_edit_valid_date)).setVisibility(View.GONE);
						((TextView)findViewById(R.id.tv_yhym)).setVisibility(View.VISIBLE);
						((Button)findViewById(R.id.btn_card_search_view)).setVisibility(View.VISIBLE);
						((Button)findViewById(R.id.btn_request_confirm)).setText("승인취소");
						((Button)findViewById(R.id.btn_back)).setText("◀ 이전");
					}
					else
					{
						this.finish();
					}
					break;
				case R.id.btn_request_confirm:
					// All cancel steps are ignored unless the date check allowed cancelling today.
					if(isCancelDay)
					{
						if( ((Button)findViewById(R.id.btn_request_confirm)).getText().toString().equals("승인취소") )
						{
							isClickedSign = false;
							btn_update();
							
						} else {
							// The sign step opens only when checkCardInfo succeeds; the label 취소요청
							// then routes the next press to the confirmation dialog.
							if( "서  명".equals(((Button)findViewById(R.id.btn_request_confirm)).getText().toString()) && !isClickedSign){
		
								if( checkCardInfo() )
								{
									isClickedSign = true;
									((Button)findViewById(R.id.btn_request_confirm)).setText("취소요청");
									((LinearLayout) findViewById(R.id.customer_search_layout)).setVisibility(View.GONE);
									((LinearLayout) findViewById(R.id.partner_search_layout)).setVisibility(View.GONE);
									((LinearLayout) findViewById(R.id.card_result_layout)).setVisibility(View.GONE);
									((LinearLayout) findViewById(R.id.sign_layout)).setVisibility(View.VISIBLE);
									// Hides the keyboard using the token of a view that belongs to
									// the same window.
									imm.hideSoftInputFromWindow(((EditText)findViewById(R.id.edt_customer_search)).getWindowToken(), 0);
		
									((LinearLayout)findViewById(R.id.order_return_canvas)).removeAllViews();
									// A fresh pad replaces any earlier one, so each signing starts
									// blank.
									sw = new SignView(context);
									((LinearLayout)findViewById(R.id.order_return_canvas)).addView(sw);
								}
							} else if( "취소요청".equals(((Button)findViewById(R.id.btn_request_confirm)).getText().toString()) && isClickedSign){
								AlertDialog.Builder aDialog = new AlertDialog.Builder(context);
								aDialog.setTitle("카드취소 하시겠습니까?");
								aDialog.setPositiveButton("확인",
										new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										isClickedSign = false;
										((LinearLayout)findViewById(R.id.customer_search_layout)).setVisibility(View.GONE);
										((LinearLayout)findViewById(	R.id.partner_search_layout)).setVisibility(View.GONE);
										((LinearLayout)findViewById(R.id.card_result_layout)).setVisibility(View.GONE);
										((LinearLayout)findViewById(R.id.sign_layout)).setVisibility(View.GONE);
		
										// Hides the panels before cardPayment, which reads the pad
										// through sw rather than through the layout.
										cardPayment();
									}
								});
								aDialog.setNegativeButton("취소",
										new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
		
									}
								});
								AlertDialog ad = aDialog.create();
								ad.show();
							}
						}
					}
					break;
				case R.id.btn_sign_clear : 
					((LinearLayout)findViewById(R.id.order_return_canvas)).removeAllViews();
					sw = new SignView(context);
					((LinearLayout)findViewById(R.id.order_return_canvas)).addView(sw);
					break;
				case R.id.btn_update:
					btn_update();
					break;
				// A resend is refused in cancel-edit mode. Otherwise the address is rebuilt from
				// the form with the same rules as checkCardInfo, and an empty result only shows a
				// message.
				case R.id.btn_card_search_view:
					// 승인취소중에는 이메일 영수증을 전송할 수 없다.
					if(b_CancelBtn)
					{
						Toast.makeText(context, "승인취소중에는 이메일영수증을 전송할 수 없습니다.", Toast.LENGTH_SHORT).show();
					} else {
						
						if(FunctionClass.isNullOrBlank( ((EditText) findViewById(R.id.edt_email_set)).getText().toString().trim() ))
						{
							strEmail = "";
						} else {
							if(("직접입력").equals((((Button)findViewById(R.id.btn_email_set1)).getText().toString())))
							{
								if(((EditText) findViewById(R.id.edt_email_set)).getText().toString().indexOf("@") == -1)
								{
									strEmail = "";
								} else {
									strEmail = ((EditText) findViewById(R.id.edt_email_set)).getText().toString().trim();
								}
								
							} else {
								strEmail = new StringBuilder()
								.append( ((EditText) findViewById(R.id.edt_email_set)).getText().toString().trim())
								.append( ((Button)findViewById(R.id.btn_email_set1)).getText().toString())
								.toString();
							}
						}
						
						if(!FunctionClass.isNullOrBlank( strEmail))
						{
							String strMsg = "";
							// The dialog title follows the stored record type: 0200 receipts are
							// cancellation confirmations.
							if(cardPaymentListVO.getTR_GU().equals("0200"))
							{
								strMsg = "결제취소 확인";
							} else {
								strMsg = "결제 확인";
							}
							
							AlertDialog.Builder aDialog = new AlertDialog.Builder(context);
							aDialog.setTitle("거래처 "+ strMsg +"영수증 전송");
							aDialog.setMessage("이메일주소 : "+ strEmail +"\n\n카드결제 이메일영수증을 재전송 하시겠습니까?");
							aDialog.setPositiveButton("확인",
									new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									if (!FunctionClass.getNetworkState(context))
									{
										Toast.makeText(context, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();						
									}
									else
									{	
										b_ReEmailSend = true;
										// A resend uses the stored card name, times and approval
										// number with the marker RE; b_ReEmailSend makes the
										// handler finish afterwards instead of sending SMS.
										cardmail(cardPaymentListVO.getTR_GU(),
												cardPaymentListVO.getUSERNAME(),
												cardPaymentListVO.getCARD_AMT().replace(",", ""),
												cardPaymentListVO.getHB_MM(),	
												cardPaymentListVO.getKUNNR_NAME(),
												cardPaymentListVO.getCARD_NM(),
												cardPaymentListVO.getTR_DAY(),
												cardPaymentListVO.getOTR_DAY(),
												cardPaymentListVO.getP_NO(), 
												"RE",
												"****-****-****-****",
												strEmail);
										ThreadStart("이메일영수증 재전송 중입니다.\n잠시만 기다려주세요....", "N", nVeiwId);
									}
								}
							});
							aDialog.setNegativeButton("취소",
									new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
							AlertDialog ad = aDialog.create();
							ad.show();
						}
						else
						{
							new AlertDialog.Builder(context).setMessage(
							"거래처 이메일주소를 확인하여 주십시오.").setPositiveButton("확인", null).show();
						}
					}
					
					break;
				case R.id.btn_valid_date_month_set: 
					// A new pop-up is anchored to the clicked button each time; menuItemMonth and
					// the others already exist from setControlBtn.
					qa = new QuickActionVertical(v);
					for (int i = 0; i < arrMonth.length; i++) {
						qa.addActionItem(menuItemMonth[i]);
					}
					qa.show();
					break;
				case R.id.btn_valid_date_year_set: 
					qa = new QuickActionVertical(v);
					for (int i = 0; i < arrYear.length; i++) {
						qa.addActionItem(menuItemYear[i]);
					}
					qa.show();
					break;
				case R.id.btn_sms_number1: 
					qa = new QuickActionVertical(v);
					for (int i = 0; i < arrFirstSms.length; i++) {
						qa.addActionItem(menuItemFirstSms[i]);
					}
					qa.show();
					break;
				case R.id.btn_email_set1: 
					qa = new QuickActionVertical(v);
					// menuItemEmailAddr is built only by the handler after the domain request;
					// before that, this loop throws and the outer catch toasts.
					for (int i = 0; i < menuItemEmailAddr.length; i++) {
						qa.addActionItem(menuItemEmailAddr[i]);
					}
					qa.show();
					break;
				// Leaves signing without cancelling: the pad is removed and the label returns to 서
				// 명, so the next press runs checkCardInfo again.
				case R.id.btn_sign_cancel ://사인 취소 클릭
					((LinearLayout)findViewById(R.id.order_return_canvas)).removeAllViews();
					((LinearLayout)findViewById(R.id.customer_search_layout)).setVisibility(View.GONE);
					((LinearLayout)findViewById(R.id.partner_search_layout)).setVisibility(View.GONE);
					((LinearLayout)findViewById(R.id.card_result_layout)).setVisibility(View.GONE);
					((LinearLayout)findViewById(R.id.sign_layout)).setVisibility(View.GONE);
					isClickedSign = false;
					((Button) findViewById(R.id.btn_request_confirm)).setText("서  명");
					break;
				}

		}
		catch(Exception ex)
		{
			Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show();
		}
	}
	
	  /**
	   * Only clears the reference, so the next ThreadProcess has no mPrev to interrupt; the thread
	   * object itself is not stopped here.
	   */
	  @Override
	  protected void onStop() {
	         super.onStop();
	         mThread = null;
	  }
	     @Override
	  protected void onPause() {
	         super.onPause();
	         mThread = null;
	  }
	
	/**
	 * Without a network it only toasts, so the request never starts and the chain it belongs to
	 * stops there. Otherwise it shows a non-cancelable progress dialog, creates the worker (which
	 * sets nVeiwId to nVid) and starts it.
	 */
	private void ThreadStart(String strMessage, String strButton, int nVid)
	{
		if (!FunctionClass.getNetworkState(context))
		{
			Toast.makeText(context, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();						
		}
		else
		{	
			mProgress = new ProgressDialog(context);
			mProgress.setMessage(strMessage);
			mProgress.setCancelable(false);
			if (strButton.equals("Y"))
			{
				// This button closes the dialog and drops mThread; the worker keeps running, and
				// its message still reaches mHandler.
				mProgress.setButton("취소", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mProgress.setCancelable(true);
						mThread = null;
					}
				});
			}
			mProgress.show();
			mThread = new ThreadProcess(mHandler, nVid);
			mThread.start();
		}
	}
	/**
	 * Worker that performs the single web request selected by nVeiwId and reports through mHandler
	 * with 0 for success or 1 for failure; results go into shared fields such as SD, arResult,
	 * gubunDATA and EmailVO_AL.
	 */
	private class ThreadProcess extends Thread 
	{
		private Handler mHandler;
		private JSONObject json;
		private JSONArray mJsonarr;
		private JSONObject jsonConnect;
		private JSONObject jsonReturn = new JSONObject();
		/**
		 * Field initializers run before ThreadStart assigns the new thread, so this captures the
		 * previous request's thread.
		 */
		private final ThreadProcess mPrev = mThread;
		
		public ThreadProcess(Handler mHandler, int nvid) {

			this.mHandler = mHandler;
			// Overwrites the shared static id, which run and then the handler read.
			nVeiwId = nvid;
			
		}
		public void run() {
			try {
				strErr = "";

				if ( null != mPrev && mPrev.isAlive() ) {
					mPrev.interrupt();
				}		

				
				switch (nVeiwId) {
				case 9999:	/* 서버 시간 조회 */
					// Stores the server's TODAY string for the handler's same-day check; a missing
					// key throws into the outer catch, which sends 1.
					json = JsonClient.connect2(WebServiceUrl.getDate);
					Log.e("json", json.toString());
					SD.setTODAY(json.getString("TODAY"));
					mHandler.sendEmptyMessage(0);
					break;
				case R.id.btn_card_search_view:
				case R.id.txt_email:	/* 이메일전송  */
					try {
						// Copies the fields prepared by cardmail, so dataForReturn must already be
						// set when this request runs.
						json = new JSONObject();
						json.put("recipientEmail", dataForReturn.get("recipientEmail"));
						json.put("TR_GU", dataForReturn.get("TR_GU"));
						json.put("PERNR", dataForReturn.get("PERNR"));
						json.put("CARD_AMT", dataForReturn.get("CARD_AMT"));
						json.put("HB_MM", dataForReturn.get("HB_MM"));
						json.put("CLIENT_NAME", dataForReturn.get("CLIENT_NAME"));
						json.put("CARD_NM", dataForReturn.get("CARD_NM"));
						json.put("TR_DATE", dataForReturn.get("TR_DATE"));
						json.put("OTR_DATE", dataForReturn.get("OTR_DATE"));
						json.put("PNO", dataForReturn.get("PNO"));
						json.put("DEMAON_MSG", dataForReturn.get("DEMAON_MSG"));
						json.put("CARD_NO", dataForReturn.get("CARD_NO"));
						
						Log.i("json", json.toString());
						String strResult = JsonClient.sendHttpPost(WebServiceUrl.SendMail, json);
						Log.i("strResult", strResult);
						// Only the exact reply "1" is success; any other reply text is kept as the
						// error message.
						if( strResult.equals("1") )
						{
							arResult[0] = "1";
							arResult[1] = "이메일전송성공 ";
						} 
						else
						{
							arResult[0] = "-1";
							arResult[1] = strResult;
						}
					} catch (Exception e) {
						strErr = e.toString();
						arResult[0] = "-11";
						arResult[1] = "이메일전송 오류 " + e.toString();
						Log.i("strErr", strErr);
					}
					
					mHandler.sendEmptyMessage(0);
					break;
				case R.id.btn_sms_number:	/* SMS전송  */
					try {
						// The notice text embeds the customer name and the stored amount string,
						// commas included.
						String strMsg = "[(주)예시상사정상취소처리]" + cardPaymentListVO.getKUNNR_NAME() + "에서" + cardPaymentListVO.getCARD_AMT() + "원이정상카드취소되었습니다";
						json = new JSONObject();
						json.put("EMPID", Login._SFEG_USERVO.getUSERID());
						json.put("CSTMMOBILE", strSms);
						json.put("MSGCNT",strMsg);
						Log.i("json", json.toString());
						String strResult = JsonClient.sendHttpPost(WebServiceUrl.SendSMS, json);
						Log.i("strResult", strResult);
						
						// An empty JSON reply is treated as a failed connection with code -10; a
						// non-JSON reply throws and becomes -11.
						jsonReturn = new JSONObject(strResult);
						
						if( jsonReturn.length() == 0 )
						{
							arResult[0] = "-10";
				       		arResult[1] = "SMS전송 웹서비스 연결 실패";
						}
				       	else
				      	{
				           	arResult[0] = jsonReturn.getString("RESULT1"); // 0 : 실패, > 0 성공
				       		arResult[1] = jsonReturn.getString("RESULT2"); // 결과 메세지 ( 오류코드 )	
				       	}
						
					} catch (Exception e) {
						strErr = e.toString();
						arResult[0] = "-11";
						arResult[1] = "SMS전송 오류 " + e.toString();
						
					}
					
					mHandler.sendEmptyMessage(0);
					break;
				case R.id.edt_email_set:	/* 고객SMS번호 업데이트  */
					try {
						json = new JSONObject();
						// Sends the three SMS parts set by checkCardInfo, which may be empty
						// strings when the typed number was too short.
						json.put("SAP_CLIENTID", cardPaymentListVO.getKUNNR());
						json.put("SMS_NO1", strSms1);
						json.put("SMS_NO2", strSms2);
						json.put("SMS_NO3", strSms3);
						Log.i("json", json.toString());
						
						String strResult = JsonClient.sendHttpPost(WebServiceUrl.updateEmailSMSNo, json);
						Log.i("strResult", strResult);
						JSONObject jsonConnect = new JSONObject(strResult);
						
						if( jsonConnect.length() == 0 )
						{
							arResult[0] = "-10";
				       		arResult[1] = "거래처 SMS번호 저장 웹서비스 연결 실패";
						}
				       	else
				       	{
				       		arResult[0] = jsonConnect.getString("RESULT1"); // 0 : 실패, > 0 성공
				       		arResult[1] = jsonConnect.getString("RESULT2"); // 결과 메세지 ( 오류코드 )	
				       	}
					} catch (Exception e) {
						
						strErr = e.toString();
						arResult[0] = "-11";
						arResult[1] = "SMS 정보 저장 오류" + e.toString();
						Log.i("strErr", strErr);
					}
					
					mHandler.sendEmptyMessage(0);
					break;
				case R.id.btn_request_confirm:	/* 승인여부조회  */
					
             		try {
             			

             			// TR_DATE and P_NO are appended to the lookup URL as path segments.
             			json = JsonClient.connect2(WebServiceUrl.findCardSCRev + cardPaymentListVO.getTR_DATE() + "/" + cardPaymentListVO.getP_NO());
                		
                		// A null or empty reply is a failure; otherwise RESULT1 is stored raw, and
                		// the handler parses it.
                		if( json == null || json.length()==0) {
                			strErr = "승인취소여부조회 오류";
        					mHandler.sendEmptyMessage(1);
                		} else {
                			gubunDATA = json.getString("RESULT1");
                			mHandler.sendEmptyMessage(0);
                		}
                		
                	} catch (Exception e) {
            			strErr = e.toString();
            			mHandler.sendEmptyMessage(1);
                    }
					break;
				case R.id.btn_email_set1:
					// Cleared before the request so a retry does not duplicate entries.
					if(EmailVO_AL!=null)
					{
						EmailVO_AL.clear();
					}
					
					try {
						jsonConnect = JsonClient.connect2(WebServiceUrl.findCodeValue + "914");
						
						// No reply sends 1, and the handler then falls back to the built-in
						// domains.
						if( jsonConnect == null || jsonConnect.length() == 0)
						{
							mHandler.sendEmptyMessage(1);
							break;
						}
						
						// return2 가 단일 객체이면 배열로 감싸고, 배열이면 그대로 사용
						String strJsonGubun;
						try
						{
							new JSONObject(jsonConnect.getString("return2"));
							strJsonGubun = "[" + jsonConnect.getString("return2") + "]";
						}
						catch(JSONException e)
						{
							try {
								new JSONArray(jsonConnect.getString("return2"));
								strJsonGubun = jsonConnect.getString("return2");
							} catch (Exception e2) {
								mHandler.sendEmptyMessage(1);
								break;
							}
						}
						
						// Example: an object reply {"RESULT1":...} becomes a one-element array,
						// while an array reply is used as it is.
						mJsonarr = new JSONArray(strJsonGubun);
						
						if(mJsonarr.length() <= 0)
						{
							
							// An empty array posts 0 with an empty list, which also leads the
							// handler to the built-in domains.
							EmailVO_AL.clear();
							mHandler.sendEmptyMessage(0);
							break;
						}
						else
						{
							Log.e("mJsonarr",mJsonarr.toString());
							for(int i=0; i<mJsonarr.length(); i++) {
								json = mJsonarr.getJSONObject(i);

								CodeAndNameVO emailVO = new CodeAndNameVO();

								// RESULT1 becomes the domain code shown on the button, and RESULT2
								// becomes the menu title.
								emailVO.setCODE(json.getString("RESULT1"));
								emailVO.setCODE_FULLNAME(json.getString("RESULT2"));

								EmailVO_AL.add(emailVO);
							}
							
						}
					} catch (JSONException e) {
						strErr = e.getMessage();
					}
					
					mHandler.sendEmptyMessage(0);
					break;
				}

			}catch (Exception e) {
				Log.e("Thread Exception", e.toString());
				strErr = "조회 오류 : " + e.toString();
				mHandler.sendEmptyMessage(1);
			}
		}
	}
	
	/**
	 * Clears the result texts and resets the right-hand layout; a missing view is reported by
	 * toast instead of stopping the success path.
	 */
	private void ResultViewClear() {
		try {
			setInitRightLayout();
			((TextView)findViewById(R.id.tv_r_pno)).setText("");
			((TextView)findViewById(R.id.tv_r_client)).setText("");
			((TextView)findViewById(R.id.tv_r_user)).setText("");
			((TextView)findViewById(R.id.tv_r_tr_time)).setText("");
			((TextView)findViewById(R.id.tv_r_card_name)).setText("");
			((TextView)findViewById(R.id.tv_r_card_no)).setText("");
			((TextView)findViewById(R.id.tv_r_halbu)).setText("");
			((TextView)findViewById(R.id.tv_r_amt)).setText("");
		} catch (Exception ex) {
			Toast.makeText(context, "* 승인결과화면 CLEAR 오류 :" + ex.toString(), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Hides every right-hand panel, including the signature pad, and resets the sign step, so the
	 * next press of the cancel button starts signing again; used after both successful and failed
	 * cancels.
	 */
	private void setInitRightLayout() {
		
		((LinearLayout) findViewById(R.id.customer_search_layout)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.partner_search_layout)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.card_result_layout)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.sign_layout)).setVisibility(View.GONE);
		
		isClickedSign = false;
		((Button) findViewById(R.id.btn_request_confirm)).setText("서  명");
	}
	
}
