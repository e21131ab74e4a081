/*
 * Runs a card payment screen: the user picks a customer and optionally a partner, enters amount,
 * card number, expiry, installment, SMS number and email, signs, and requests approval through
 * KiccModule. Lookups run on a ThreadProcess worker that writes results into activity fields and
 * posts 0 (result) or 1 (error) to mHandler. mHandler branches on the shared nVeiwId and often
 * starts the next lookup, for example partner pick, then balance, then TID/email/SMS. Approval
 * runs in CardPaymentReg2Task; on success the receipt goes by email, then SMS, then the SMS number
 * is saved and the form is cleared.
 */
package kr.co.sybero.sfe.collection;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.SignView;
import kr.co.sybero.sfe.common.WebServiceUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 카드결제 화면
 */
public class CardPayment extends Activity implements OnClickListener{
	
	public static final int DATE_DIALOG_ID = 0;
	
	// 컨텍스트
	private final Context context = this;
	
	// Dialog
	private ProgressDialog mProgress;
	
	// Dialog
	private AlertDialog.Builder aDialog;
	
	// Dialog
	private AlertDialog ad;
	
	// 코드 or 성명 구분자
	public static String GUBUN_FLAG = "NAME";

	// 팝업창 설정
	private QuickActionVertical qa;
	private QuickActionVertical qaPlan;
	
	// 조회할 거래처 유통 
	private String strYutong = "10"; 
	
	// 뷰 아이디
	public static int nVeiwId = 0;
	
	private ArrayList<CodeAndNameVO> DailyActivityPlanVO_AL = null;
	private ArrayList<CodeAndNameVO> EmailVO_AL = null;
	private CodeAndNameVO dapvo;

	/**
	 * Id and name of the signed-in user, read once in onCreate and shown in the header; strUSERID
	 * is also the second part of the TID lookup URL.
	 */
	private String strUSERID = "";
	private String strUSERNAME = "";
	
	// 상호구분
	private String strSANGHO = "ALL";
	/**
	 * Search mode of the partner box, "CODE" or "NAME", switched by the partner code/name buttons
	 * in onClick; in "CODE" mode the partner text watcher starts a search as soon as 7 characters
	 * are typed.
	 */
	private String strGUBUNPartner = "CODE";
	private String strSANGHOPartner = "ALL";
	
	// 전송 변수
	private String strCLIENTID = "";
	/**
	 * Selected customer, taken from data 0 and 1 of the clicked search row. strCLIENTID feeds
	 * szFiller, the signature file name, the balance and TID lookups and the SMS-number update,
	 * and checkCardInfo stops while it is empty.
	 */
	private String strCLIENTNAME = ""; // 거래처
	private String strPARTNERID = "";
	/**
	 * Selected partner, blank until a partner row is clicked; a new customer pick resets it. When
	 * set, its id keys the TID lookup instead of the customer id, and with "TJ" removed it fills
	 * part of szFiller.
	 */
	private String strPARTNERNAME = ""; // 파트너
	private String strKSCD = "";
	/**
	 * Employee number for the approval filler and the signature file name, filled on customer
	 * selection from the login id. An id containing "JP" has it replaced by "0", so "JP1234"
	 * becomes "01234"; other ids are used unchanged. checkCardInfo stops while it is empty.
	 */
	private String strSABUN = "";
	/**
	 * Login user name copied on customer selection; it appears on the result panel and is sent as
	 * PERNR in the email receipt.
	 */
	private String strName = "";
	
	// 정상적 결제가 종료된 후의 결과값
	private String strResultCode;
	private String strResultMsg;
	private String strTransactionNo;
	private String strRequestDate; // 거래일시
	private String strAuthNo;
	private String strInstallment;
	private String strSms;
	
	// 영수증 이메일 전송
	private HashMap<String, String> dataForReturn = new HashMap<String, String>();
	
	private String strTrGu = "SA";
	private String strPartGbn = "";
	/**
	 * Amount as plain digits, set by checkCardInfo through FunctionClass.deleteAmtComma. The
	 * minimum check and the confirm dialog parse it with Integer.parseInt, so it must hold only
	 * digits by the time the approval is confirmed.
	 */
	private String strCardAmt = "";
	private Integer nInterestType = 0;
	/**
	 * Two-character installment value put into the approval message, "00" for lump sum. The
	 * initial "0" and the "" set by the clear methods both fail checkCardInfo's length-2 test, so
	 * checkCardInfo must assign it before a request can pass.
	 */
	private String strHalbu = "0";
	/**
	 * Receipt address. The TID lookup fills it with the address stored for the customer,
	 * checkCardInfo then rebuilds it from the form, and a non-blank value makes onPostExecute send
	 * the email receipt.
	 */
	private String strEmail = "";
	private String strAppNo = "";
	private String strTrTime = "";
	/**
	 * szFiller and fileName are rebuilt in cardPayment for each approval request; onPostExecute
	 * deletes the bitmap named by fileName whatever the result.
	 */
	private String szFiller = "";
	private String fileName = "";
	private String strMaeCardName = "";
	
	// 에러메시지
	private String strErr;

	// MAIN THREAD
	private ThreadProcess mThread;
	
	/**
	 * FunctionClass.convertToSignView returns the string "true" on success; any other text is
	 * treated as an error message, which cardPayment shows instead of sending the approval.
	 */
	private static String strConvResult = ""; // 서명파일 변환 결과
	
	//KICC 금액 표시용
	public static DecimalFormat dec = new DecimalFormat("###,###,###");
	
	// 카드정보
	private byte[] cardInfoBuff = new byte[37];
	private byte[] cardDateBuff = new byte[4];
	private byte[] cardBuff = new byte[250];
	private String strIP = "";
	private String strPortNum = "";
	private String strDptNo = ""; //단말기번호
	private String strCardInfo = ""; //카드정보
	private String strCardNo = ""; //신용카드 번호
	private String strCardName = ""; //신용카드 이름
	private String strCardUserByDate = ""; //신용카드 유효기간
	private String strPosEntryMode = ""; //신용카드 사용 단말기종류
	ImageView bmp_change;
	
	// 카드결제 서명용
	private SignView sw;
	/**
	 * View references looked up in initBtnComponent. onCreate attaches editor listeners to them
	 * afterwards, so initBtnComponent has to run before those lines or the fields are still null.
	 */
	EditText edt_payment_money_set;
	EditText edt_card_number1;
	EditText edt_card_number2;
	EditText edt_card_number3;
	EditText edt_card_number4;
	Button btn_valid_date_month_set;
	Button btn_valid_date_year_set;
	Button btn_installment_monthly_set1;
	Button btn_sms_number1;
	EditText edt_sms_number2;
	EditText edt_sms_number3;
	EditText edt_email_set;
	Button btn_email_set1;
	/**
	 * Used to hide the keyboard before a customer search and before signing, and to force it open
	 * after the search mode buttons switch the input type.
	 */
	private InputMethodManager imm;
	
	// 서명 진행 여부
	private boolean isClickedSign = false;
	
	// 카드결제 승인 여부
	public boolean b_yes = false;
	
	// 채권잔액
	private String strBalance = "";
		
	// 결제용 TID
	private String strTID = "";
	
	// 단말기 정보
	private String strNowKiccGetShopInfo = "0";
	
	// 영수증 이메일 전송결과값
	public String strThResult="";
	
	/* KICC */
	public String result_message = "";
	
	/**
	 * Right-panel states for showAndHide, each showing one of the customer, partner, result or
	 * signature layouts; clearView takes APPROVE_OK to blank the result texts and ALL_CLEAR to
	 * reset the whole form.
	 */
	private enum VIEW_CODE { BASIC, CUS_SEARCH, PARTNER_SEARCH, SIGN, APPROVE_OK, ALL_CLEAR };
	
	// 리스트
	private IconTextListAdapter dirAdapter;
	/**
	 * Customer and partner result adapters. ThreadStart and listViewClear replace them with fresh
	 * instances, and the worker fills whichever instance the field holds when it runs, so the
	 * handler attaches the field it just filled.
	 */
	private IconTextListAdapter indirAdapter;
	
	// 메뉴 팝업
	public static ActionItemVertical[] menuItemPlan;
	/**
	 * Popup items built once in setControlBtn; menuItemEmailAddr is the exception and can be
	 * replaced by the server domain list in mHandler or reset by setDefaultEmailAddrMenu.
	 */
	public ActionItemVertical[] menuItemMonth;
	public ActionItemVertical[] menuItemYear;
	public ActionItemVertical[] menuItemHalbu;
	public ActionItemVertical[] menuItemFirstSms;
	public ActionItemVertical[] menuItemEmailAddr;
	
	// KICC 단말기번호 조회
	private String strOldKiccGetShopInfo = "0";
	private final String strCompanyNO = "";
	/**
	 * Result of FunctionClass.btn_KiccShopInfo as btn_update reads it: element 0 is parsed as an
	 * int, a negative value meaning failure with a message in element 1, otherwise the text is
	 * kept as the terminal id strTID.
	 */
	private String[] strKiccShopInfo = new String[2];
	public String strMsg = "";
	public static String imageStr = null;

	private String strMessage1;
	
	// 전송 결과 (코드, 메시지)
	private String[] arResult = {"-1",""};
	
	/**
	 * Three parts of the SMS receipt number. The TID lookup fills them from the server,
	 * checkCardInfo re-reads them from the form and blanks them when the joined number is under 10
	 * digits, and the SMS-number update posts them back.
	 */
	private String strSms1;
	private String strSms2;
	private String strSms3;
	private String[] arrMonth={"01","02","03","04","05","06","07","08","09","10","11","12"};
	/**
	 * Expiry years, filled in setControlBtn with eleven entries starting at the current year.
	 */
	private final String[] arrYear = new String[11];
	/**
	 * Installment month popup. The first entry puts the three-character text "일시불" on the month
	 * button, which then fails checkCardInfo's two-character test; the other entries are two
	 * digits.
	 */
	private String[] arrHalbu = {"일시불","02","03", "04","05","06", "07","08","09", "10","11","12", "18", "24", 
									"30", "36"};
	private String[] arrFirstSms = {"010","011","016","017","018","019"};
	/**
	 * Default email domains. The last entry "직접입력" means the text field holds the whole address,
	 * and checkCardInfo then requires an "@" in it.
	 */
	private String[] arrEmailAddr = { "@naver.com", "@hanmail.net", "@gmail.com", "@yahoo.co.kr", "@nate.com", "@empal.com", "@hotmail.com", "직접입력" };
	
	private String strBAHNS="";
	private int resultCount = 0;
	private Boolean b_result = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_payment_view);
		
		// One progress dialog shared by ThreadStart calls; CardPaymentReg2Task replaces it with
		// its own instance, which later ThreadStart calls then reuse.
		mProgress = new ProgressDialog(context);		
		imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		
		// 자식폼 소프트키보드 감추기		
		FunctionClass.getChildViews(context, (LinearLayout)findViewById(R.id.card_payment_root));		
		
		//액션바 설정
		final ActionBar bar = getActionBar();
		// Hides the action bar when it is showing and shows it otherwise, so a bar shown by the
		// theme ends up hidden.
		if( bar != null ){
			if( bar.isShowing() ) bar.hide();
			else bar.show();
		}
		
		// Both adapters must exist before the first listViewClear or search, because listViewClear
		// and the worker dereference them.
		dirAdapter = new IconTextListAdapter( context, R.id.btn_direct_client_search_find );
		indirAdapter = new IconTextListAdapter( context, R.id.btn_indirect_client_search_find );
		// Created before the email-domain lookup at the end of onCreate, whose worker clears and
		// fills this list.
		EmailVO_AL = new ArrayList<CodeAndNameVO>();
		
		// initBtnComponent binds the view fields and click listeners; setControlBtn then builds
		// popup items whose listeners write to those fields.
		initBtnComponent();		
		setControlBtn();
		
		// Login._SFEG_USERVO must already hold the signed-in user; a null value here throws before
		// the screen is usable.
		strUSERID = Login._SFEG_USERVO.getUSERID();
		strUSERNAME = Login._SFEG_USERVO.getUSERNAME();
		
		((TextView)findViewById(R.id.login_user)).setText(strUSERNAME+"("+strUSERID+")");
		
		((EditText)findViewById(R.id.edt_payment_money_set)).addTextChangedListener( new FunctionClass.EditAmtTextWatcher((EditText)findViewById(R.id.edt_payment_money_set), context) );
		
		((EditText)findViewById(R.id.edt_card_number1)).addTextChangedListener( new FunctionClass.EditNextFocusTextWatcher((EditText)findViewById(R.id.edt_card_number1), (EditText)findViewById(R.id.edt_card_number2), false, context) );
		((EditText)findViewById(R.id.edt_card_number2)).addTextChangedListener( new FunctionClass.EditNextFocusTextWatcher((EditText)findViewById(R.id.edt_card_number2), (EditText)findViewById(R.id.edt_card_number3), false, context) );
		((EditText)findViewById(R.id.edt_card_number3)).addTextChangedListener( new FunctionClass.EditNextFocusTextWatcher((EditText)findViewById(R.id.edt_card_number3), (EditText)findViewById(R.id.edt_card_number4), false, context) );
		((EditText)findViewById(R.id.edt_card_number4)).addTextChangedListener( new FunctionClass.EditNextFocusTextWatcher((EditText)findViewById(R.id.edt_card_number4), (EditText)findViewById(R.id.edt_sms_number2), false, context) );
		((EditText)findViewById(R.id.edt_sms_number2)).addTextChangedListener( new FunctionClass.EditNextFocusTextWatcher((EditText)findViewById(R.id.edt_sms_number2), (EditText)findViewById(R.id.edt_sms_number3), false, context) );
		((EditText)findViewById(R.id.edt_sms_number3)).addTextChangedListener( new FunctionClass.EditNextFocusTextWatcher((EditText)findViewById(R.id.edt_sms_number3), (EditText)findViewById(R.id.edt_email_set), false, context) );
		
		// Keyboard actions move focus along the same chain as the text watchers: amount, the four
		// card-number parts, the two typed SMS parts, then the email field.
		edt_payment_money_set.setOnEditorActionListener(new FunctionClass.EditKeyboardActionListenerAmt(edt_payment_money_set, edt_card_number1, 5) );
		edt_card_number1.setOnEditorActionListener(new FunctionClass.EditKeyboardActionListener(edt_card_number1, edt_card_number2, 5, 5, 3, 3, context) );
		edt_card_number2.setOnEditorActionListener(new FunctionClass.EditKeyboardActionListener(edt_card_number2, edt_card_number3, 5, 5, 3, 3, context) );
		edt_card_number3.setOnEditorActionListener(new FunctionClass.EditKeyboardActionListener(edt_card_number3, edt_card_number4, 5, 5, 3, 3, context) );
		edt_card_number4.setOnEditorActionListener(new FunctionClass.EditKeyboardActionListener(edt_card_number4, edt_sms_number2, 5, 5, 3, 80, context) );
		edt_sms_number2.setOnEditorActionListener(new FunctionClass.EditKeyboardActionListener(edt_sms_number2, edt_sms_number3, 5, 5, 3, 3, context) );
		edt_sms_number3.setOnEditorActionListener(new FunctionClass.EditKeyboardActionListener(edt_sms_number3, edt_email_set, 5, 6, 3, 32, context) );
		
		((EditText)findViewById(R.id.edt_customer_search)).addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Code-mode auto-search: reaching 8 characters sets nVeiwId to the customer search
				// button id and runs the same path as pressing it. In name mode nothing happens
				// until the button is pressed.
				if(GUBUN_FLAG.equals("CODE")){
					if (((EditText) findViewById(R.id.edt_customer_search)).getText().toString().length() == 8) {
						nVeiwId = R.id.btn_customer_search_confirm;
						listViewClear(1);
						ClientRevClickEvent(nVeiwId);			
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable s) {}
		});
		
		((EditText)findViewById(R.id.edt_partner_search)).addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Same auto-search for partners, triggered at 7 characters while strGUBUNPartner
				// is "CODE".
				if(strGUBUNPartner.equals("CODE")){
					if (((EditText) findViewById(R.id.edt_partner_search)).getText().toString().length() == 7) {
						nVeiwId = R.id.btn_partner_search_confirm;
						listViewClear(2);
						ClientRevClickEvent(nVeiwId);
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable s) {}
		});
		
		// 콤보박스 일시불&할부 선택 메뉴
		ActionItemVertical aInterestGubun1 = new ActionItemVertical();
		aInterestGubun1.setTitle("일시불");
		aInterestGubun1.setIcon(getResources().getDrawable(R.drawable.next_btn_1));
		aInterestGubun1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				((Button)findViewById(R.id.btn_installment_monthly_set)).setText("일시불");
				((Button)findViewById(R.id.btn_installment_monthly_set1)).setVisibility(Button.GONE);
				((Button)findViewById(R.id.btn_installment_monthly_set1)).setText("00");
				((TextView)findViewById(R.id.txt_hb_month)).setVisibility(TextView.GONE);
				// Lump sum hides the month picker and resets it to "00"; checkCardInfo maps "일시불"
				// to "00" whatever the month text says.
				nInterestType = 0;
				qa.dismiss();
			}
		});
		
		ActionItemVertical aInterestGubun3 = new ActionItemVertical();
		aInterestGubun3.setTitle("할부");
		aInterestGubun3.setIcon(getResources().getDrawable(R.drawable.next_btn_1));
		aInterestGubun3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				((Button)findViewById(R.id.btn_installment_monthly_set)).setText("할부");
				((Button)findViewById(R.id.btn_installment_monthly_set1)).setVisibility(Button.VISIBLE);
				((Button)findViewById(R.id.btn_installment_monthly_set1)).setText("03");
				((TextView)findViewById(R.id.txt_hb_month)).setVisibility(TextView.VISIBLE);
				// Installment starts the month at "03", so checkCardInfo's "00" guard passes even
				// if the month popup is never opened.
				nInterestType = 0;
				qa.dismiss();
			}
		});
		
		((Button)findViewById(R.id.btn_installment_monthly_set)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A new popup is built on each click and stored in qa, so the item listeners
				// dismiss the popup opened last.
				qa = new QuickActionVertical(v);
				qa.addActionItem(aInterestGubun1);
				qa.addActionItem(aInterestGubun3);
				qa.show();
			}
		});
		
		FunctionClass.menuLogReg(getClass().getName(), Login.bMenuLogUse);
		
		// This loads the email domain popup. Until the result comes back, the popup shows the
		// fixed domain list.
		ThreadStart("이메일주소 조회중입니다.", "Y", R.id.btn_email_set1);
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
	}

	/** 화면 조정 */
	private void showAndHide(VIEW_CODE view_code){
		// Leaving the signing state comes first: any target resets the request button to "서  명"
		// and restores the editable inputs, and the SIGN case below turns signing back on.
		if( isClickedSign ) {
			isClickedSign = false;
			((Button)findViewById(R.id.btn_request_confirm)).setText("서  명");
			setViewingControl(isClickedSign);
		}

		switch (view_code) {
		// BASIC hides only the outer right panel; the inner layouts keep their visibility and
		// reappear with it next time.
		case BASIC:
			((LinearLayout)findViewById(R.id.right_layout)).setVisibility(LinearLayout.GONE);
			break;
		case CUS_SEARCH:
			((LinearLayout)findViewById(R.id.right_layout)).setVisibility(LinearLayout.VISIBLE);
			((LinearLayout)findViewById(R.id.customer_search_layout)).setVisibility(LinearLayout.VISIBLE);
			((LinearLayout)findViewById(R.id.partner_search_layout)).setVisibility(LinearLayout.GONE);
			((LinearLayout)findViewById(R.id.card_result_layout)).setVisibility(LinearLayout.GONE);
			((LinearLayout)findViewById(R.id.sign_layout)).setVisibility(LinearLayout.GONE);
			break;
		case PARTNER_SEARCH:
			((LinearLayout)findViewById(R.id.right_layout)).setVisibility(LinearLayout.VISIBLE);
			((LinearLayout)findViewById(R.id.customer_search_layout)).setVisibility(LinearLayout.GONE);
			((LinearLayout)findViewById(R.id.partner_search_layout)).setVisibility(LinearLayout.VISIBLE);
			((LinearLayout)findViewById(R.id.card_result_layout)).setVisibility(LinearLayout.GONE);
			((LinearLayout)findViewById(R.id.sign_layout)).setVisibility(LinearLayout.GONE);
			// Opening the partner panel immediately runs a partner search; the worker builds the
			// request from the customer id shown on screen.
			ThreadStart("파트너 조회 중 입니다.", "Y", R.id.btn_partner_search_confirm);
			break;
		case SIGN:
			// Signing locks the form: setViewingControl(true) swaps the inputs for read-only
			// copies and the button becomes the approval request.
			isClickedSign = true;
			((Button)findViewById(R.id.btn_request_confirm)).setText("승인요청");
			setViewingControl(isClickedSign);
			
			((LinearLayout)findViewById(R.id.right_layout)).setVisibility(LinearLayout.VISIBLE);
			((LinearLayout)findViewById(R.id.customer_search_layout)).setVisibility(LinearLayout.GONE);
			((LinearLayout)findViewById(R.id.partner_search_layout)).setVisibility(LinearLayout.GONE);
			((LinearLayout)findViewById(R.id.card_result_layout)).setVisibility(LinearLayout.GONE);
			((LinearLayout)findViewById(R.id.sign_layout)).setVisibility(LinearLayout.VISIBLE);
			break;
		case APPROVE_OK:
			((LinearLayout)findViewById(R.id.right_layout)).setVisibility(LinearLayout.VISIBLE);
			((LinearLayout)findViewById(R.id.customer_search_layout)).setVisibility(LinearLayout.GONE);
			((LinearLayout)findViewById(R.id.partner_search_layout)).setVisibility(LinearLayout.GONE);
			((LinearLayout)findViewById(R.id.card_result_layout)).setVisibility(LinearLayout.VISIBLE);
			((LinearLayout)findViewById(R.id.sign_layout)).setVisibility(LinearLayout.GONE);
			break;
		default:
			break;
		}
	}
	
	/** 화면 클리어용 */
	private void clearView(VIEW_CODE view_code){
		// APPROVE_OK blanks the result texts before a new result is written. ALL_CLEAR resets the
		// same stored values and widgets as ViewClear(true), without its error toast.
		switch(view_code){
			case APPROVE_OK : // 승인 OK
				((TextView)findViewById(R.id.tv_r_pno)).setText("");
				((TextView)findViewById(R.id.tv_r_client)).setText("");
				((TextView)findViewById(R.id.tv_r_user)).setText("");
				((TextView)findViewById(R.id.tv_r_tr_time)).setText("");
				((TextView)findViewById(R.id.tv_r_card_name)).setText("");
				((TextView)findViewById(R.id.tv_r_card_no)).setText("");
				((TextView)findViewById(R.id.tv_r_halbu)).setText("");
				((TextView)findViewById(R.id.tv_r_amt)).setText("");
				break;
			case ALL_CLEAR : 
				// 거래처 정보
				strCLIENTID = "";
				strCLIENTNAME = "";
				strPARTNERID = "";
				strPARTNERNAME = "";
				strKSCD = "";
				strSABUN = "";
				strCardAmt = ""; 
				strCardNo = ""; 
				strCardUserByDate = ""; 
				strHalbu = ""; 				
				nInterestType = 0; 
				strSms = "";
				strSms1 = "";
				strSms2 = "";
				strSms3 = "";
				strEmail = "";
				
				((TextView)findViewById(R.id.tv_client_id)).setText("");
				((TextView)findViewById(R.id.tv_client_name)).setText("");
				((TextView)findViewById(R.id.tv_partner_id)).setText("");
				((TextView)findViewById(R.id.tv_partner_name)).setText("");
				
				((EditText)findViewById(R.id.edt_payment_money_set)).setText("");				
				((EditText)findViewById(R.id.edt_card_number1)).setText("");
				((EditText)findViewById(R.id.edt_card_number2)).setText("");
				((EditText)findViewById(R.id.edt_card_number3)).setText("");
				((EditText)findViewById(R.id.edt_card_number4)).setText("");
				((Button)findViewById(R.id.btn_valid_date_year_set)).setText("");
				((Button)findViewById(R.id.btn_valid_date_month_set)).setText("");
				((Button)findViewById(R.id.btn_installment_monthly_set)).setText("일시불");
				((TextView)findViewById(R.id.txt_hb_month)).setVisibility(TextView.GONE);
				((Button)findViewById(R.id.btn_installment_monthly_set1)).setText("00");
				((Button)findViewById(R.id.btn_installment_monthly_set1)).setVisibility(Button.GONE);
				((Button)findViewById(R.id.btn_sms_number1)).setText("010");
				((EditText)findViewById(R.id.edt_sms_number2)).setText("");
				((EditText)findViewById(R.id.edt_sms_number3)).setText("");
				((EditText)findViewById(R.id.edt_email_set)).setText("");
				((Button)findViewById(R.id.btn_email_set1)).setText("@naver.com");
				
				((LinearLayout)findViewById(R.id.customer_search_layout)).setVisibility(LinearLayout.GONE);
				
				// Empties both search lists and hides the balance text.
				listViewClear(3);
				break;
		}
	}

	/** 화면 초기 상태 설정 및 버튼 클릭리스너 등록 */
	private void initBtnComponent(){
		// Starts with the right-side panels, the installment month picker and the module update
		// button hidden, then stores view references and routes the listed clicks to onClick.
		try{
			((LinearLayout)findViewById(R.id.right_layout)).setVisibility(LinearLayout.GONE);
			((LinearLayout)findViewById(R.id.customer_search_layout)).setVisibility(LinearLayout.GONE);
			((LinearLayout)findViewById(R.id.partner_search_layout)).setVisibility(LinearLayout.GONE);
			((LinearLayout)findViewById(R.id.card_result_layout)).setVisibility(LinearLayout.GONE);
			((LinearLayout)findViewById(R.id.sign_layout)).setVisibility(LinearLayout.GONE);
			((TextView)findViewById(R.id.txt_hb_month)).setVisibility(TextView.GONE);
			((Button)findViewById(R.id.btn_installment_monthly_set1)).setVisibility(Button.GONE);
			((TextView)findViewById(R.id.txt_email)).setVisibility(TextView.GONE);
			((EditText)findViewById(R.id.edt_email_set)).setVisibility(EditText.VISIBLE);
			((Button)findViewById(R.id.btn_email_set1)).setVisibility(Button.VISIBLE);
			((Button)findViewById(R.id.btn_update)).setVisibility(Button.GONE);
			
			edt_payment_money_set = (EditText)findViewById(R.id.edt_payment_money_set);
			edt_card_number1 = (EditText)findViewById(R.id.edt_card_number1);
			edt_card_number2 = (EditText)findViewById(R.id.edt_card_number2);
			edt_card_number3 = (EditText)findViewById(R.id.edt_card_number3);
			edt_card_number4 = (EditText)findViewById(R.id.edt_card_number4);
			btn_valid_date_month_set = (Button)findViewById(R.id.btn_valid_date_month_set);
			btn_valid_date_month_set.setOnClickListener(this);
			btn_valid_date_year_set = (Button)findViewById(R.id.btn_valid_date_year_set);
			btn_valid_date_year_set.setOnClickListener(this);
			btn_installment_monthly_set1 = (Button)findViewById(R.id.btn_installment_monthly_set1);
			btn_installment_monthly_set1.setOnClickListener(this);
			btn_sms_number1 = (Button)findViewById(R.id.btn_sms_number1);
			btn_sms_number1.setOnClickListener(this);
			edt_sms_number2 = (EditText)findViewById(R.id.edt_sms_number2);
			edt_sms_number3 = (EditText)findViewById(R.id.edt_sms_number3);
			edt_email_set = (EditText)findViewById(R.id.edt_email_set);
			btn_email_set1 = (Button)findViewById(R.id.btn_email_set1);
			btn_email_set1.setOnClickListener(this);
			btn_email_set1.setText("@naver.com");
			
			((Button)findViewById(R.id.btn_card_search_view)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_request_confirm)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_back)).setOnClickListener(this);
			((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
			((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);
			((LinearLayout)findViewById(R.id.btn_cardbluetooth_customer)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_customer_search_code)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_customer_search_name)).setOnClickListener(this);
			((LinearLayout)findViewById(R.id.btn_customer_search_confirm)).setOnClickListener(this);
			((LinearLayout)findViewById(R.id.btn_partner)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_partner_search_code)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_partner_search_name)).setOnClickListener(this);
			((LinearLayout)findViewById(R.id.btn_partner_search_confirm)).setOnClickListener(this);
			((LinearLayout)findViewById(R.id.left_layout)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_update)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_sign_clear)).setOnClickListener(this);
			((Button)findViewById(R.id.btn_sign_cancel)).setOnClickListener(this);
			((LinearLayout)findViewById(R.id.btn_ok)).setOnClickListener(this);
		}catch(Exception ex){
			Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT);
		}
	}

	/** 팝업 메뉴 항목 생성 */
	private void setControlBtn(){
		try{
			// 유효기간 MONTH default String
			menuItemMonth = new ActionItemVertical[arrMonth.length];
			
			// In MenuBtn Make
			for(int i = 0 ; i < arrMonth.length ; i++)
			{
				// nSEQ is a final copy of i, so each listener writes its own month instead of the
				// loop's last value; the listener then dismisses the popup currently held in qa.
				final int nSEQ = i;
				
				menuItemMonth[i] = new ActionItemVertical();

				menuItemMonth[i].setTitle(arrMonth[i]);
				menuItemMonth[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				
				menuItemMonth[i].setOnClickListener(new OnClickListener() {
					public void onClick(View v){
						btn_valid_date_month_set.setText(arrMonth[nSEQ]);
						qa.dismiss();
					}
				});
			}
			
			// 유효기간 YEAR default String
			Date today = new Date();
			SimpleDateFormat date = new SimpleDateFormat("yyyy");
			date.format(today).substring(2);
			// Last two digits of the current year as an int, for example 31 for a year ending in
			// 31.
			int nNowYear = Integer.parseInt(date.format(today).substring(2));

			for(int i = 0 ; i < 11 ; i++)
			{
				// Entries are "20" followed by yy+i for i from 0 to 10; with yy 31 the list runs
				// "2031" to "2041". A yy of 95 would give "2095" through "20105".
				arrYear[i] = "20"+Integer.toString(nNowYear+i);
			}

			// 유효기간 YEAR 반복문
			menuItemYear = new ActionItemVertical[arrYear.length];
			for(int i = 0 ; i < arrYear.length ; i++)
			{
				final int nSEQ = i;
				
				menuItemYear[i] = new ActionItemVertical();

				menuItemYear[i].setTitle(arrYear[i]);
				menuItemYear[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				
				menuItemYear[i].setOnClickListener(new OnClickListener() {
					public void onClick(View v){
						btn_valid_date_year_set.setText(arrYear[nSEQ]);
						qa.dismiss();
					}
				});
			}
			
			// 할부 버튼 팝업
			menuItemHalbu = new ActionItemVertical[arrHalbu.length];
			// Month items write only btn_installment_monthly_set1; the lump-sum/installment choice
			// lives on the other button.
			for(int i = 0 ; i < arrHalbu.length ; i++)
			{
				final int nSEQ = i;
				
				menuItemHalbu[i] = new ActionItemVertical();

				menuItemHalbu[i].setTitle(arrHalbu[i]);
				menuItemHalbu[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				
				menuItemHalbu[i].setOnClickListener(new OnClickListener() {
					public void onClick(View v){
						btn_installment_monthly_set1.setText(arrHalbu[nSEQ]);
						qa.dismiss();
					}
				});
			}
			
			// 앞자리 SMS번호 팝업
			menuItemFirstSms = new ActionItemVertical[arrFirstSms.length];
			for(int i = 0 ; i < arrFirstSms.length ; i++)
			{
				final int nSEQ = i;
				
				menuItemFirstSms[i] = new ActionItemVertical();

				menuItemFirstSms[i].setTitle(arrFirstSms[i]);
				menuItemFirstSms[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
				
				menuItemFirstSms[i].setOnClickListener(new OnClickListener() {
					public void onClick(View v){
						btn_sms_number1.setText(arrFirstSms[nSEQ]);
						qa.dismiss();
					}
				});
			}
			
			// 이메일 도메인 기본 팝업
			setDefaultEmailAddrMenu();
		}catch(Exception e1){
			Log.e("유효기간 YEAR 연도 오류",e1.toString());
		}
	}
	
	/**
	 * Builds the email domain popup from the fixed arrEmailAddr list.
	 */
	private void setDefaultEmailAddrMenu() {
		// Replaces menuItemEmailAddr wholesale, dropping any server list; mHandler calls this
		// again when the domain lookup returns no entries.
		menuItemEmailAddr = new ActionItemVertical[arrEmailAddr.length];
		for(int i = 0 ; i < arrEmailAddr.length ; i++)
		{
			final int nSEQ = i;
			
			menuItemEmailAddr[i] = new ActionItemVertical();

			menuItemEmailAddr[i].setTitle(arrEmailAddr[i]);
			menuItemEmailAddr[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
			
			menuItemEmailAddr[i].setOnClickListener(new OnClickListener() {
				public void onClick(View v){
					btn_email_set1.setText(arrEmailAddr[nSEQ]);
					qa.dismiss();
				}
			});
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				try{					
					// Only the first back event opens the dialog; repeats from a held key are
					// still consumed by the return true below.
					if (event.getRepeatCount() == 0) {
						AlertDialog.Builder aDialog = new AlertDialog.Builder(context);
						aDialog.setTitle("카드결제 창을 닫으시겠습니까?");
		    			aDialog.setIcon(getResources().getDrawable(R.drawable.logout));		    			
		    			aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {			    				
		    				public void onClick(DialogInterface dialog, int which) {
		    					// After a successful approval, sets the static
		    					// CardPaymentSearch.revFlag to true before finishing; without one
		    					// it is left unchanged.
		    					if( b_yes ) {
			    					CardPaymentSearch.revFlag = true;
		    					}
		    					finish();
		    				}
		    			});
		    			
		    			aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
		    				public void onClick(DialogInterface dialog, int which) {}
		    			});
		    			
		    			AlertDialog ad = aDialog.create();
		    			ad.show();						
					}
				}catch(Exception ex){
					System.out.println( ex.toString() );
				}
				return true;
		}
		return super.onKeyDown(keyCode, event);		
	}
	
	/**
	 * Starts a lookup for the given id. Customer search reads the search box, partner search reads
	 * nothing here, and the balance lookup first checks strYutong.
	 */
	private void ClientRevClickEvent(int nVid){
		switch(nVid){
			case R.id.btn_customer_search_confirm : // 거래처 조회
				imm.hideSoftInputFromWindow(((EditText)findViewById(R.id.edt_customer_search)).getWindowToken(), 0);

				if(FunctionClass.isNullOrBlank(((EditText)findViewById(R.id.edt_customer_search)).getText().toString())){
					// An empty box searches with "ALL"; otherwise the trimmed text is used, and
					// the worker URL-encodes it.
					strSANGHO = "ALL";
				}else{
					strSANGHO = ((EditText)findViewById(R.id.edt_customer_search)).getText().toString().trim();
				}
				
				listViewClear(1);
				
				ThreadStart("잠시만 기다려주세요...", "Y", nVid);
				break;
			case R.id.btn_partner_search_confirm : // 파트너 조회
				listViewClear(2);
				ThreadStart("잠시만 기다려주세요...", "Y", nVid);				
				break;	
			case R.id.btn_balance : 
				// strYutong must be exactly two characters, because the balance URL appends it and
				// cardPayment takes its second character; otherwise a dialog asks for it and no
				// request starts.
				if( strYutong.length() != 2 ) {

					aDialog = new AlertDialog.Builder(context);
					aDialog.setTitle("거래처 유통을 선택해주십시오.");
	    			aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {			    				
	    				public void onClick(DialogInterface dialog, int which) {}
	    			});
	    			ad = aDialog.create();
	    			ad.show();					
				} else {
					ThreadStart(((TextView) findViewById(R.id.tv_client_name)).getText().toString() + "-"+ ((TextView) findViewById(R.id.tv_partner_name)).getText().toString()+"\n채권잔액 조회중입니다. \n잠시만 기다려주세요...", "Y", nVid);
				}
				break;
		}
	}
	
	/**
	 * nGubun 1 clears the customer list, 2 the partner list, 3 both. Old items are cleared and a
	 * fresh adapter is attached so the list view shows empty. Every call also hides and blanks the
	 * balance text.
	 */
	private void listViewClear(int nGubun){
		// 리스트 초기화
		if(nGubun == 1 || nGubun == 3){
			if(dirAdapter.mItems != null)
				dirAdapter.mItems.clear();
			dirAdapter = new IconTextListAdapter ( context, R.id.btn_direct_client_search_find );
			dirAdapter.notifyDataSetChanged();
			((ListView)findViewById(R.id.search_listview)).setAdapter(dirAdapter);
		}
	
		if(nGubun == 2 || nGubun == 3){
			if(indirAdapter.mItems != null)
				indirAdapter.mItems.clear();
			indirAdapter = new IconTextListAdapter( context, R.id.btn_indirect_client_search_find );
			indirAdapter.notifyDataSetChanged();
			((ListView)findViewById(R.id.search_listview_partner)).setAdapter(indirAdapter);
		}
		
		((TextView)findViewById(R.id.tv_balance)).setVisibility(TextView.GONE);
		((TextView)findViewById(R.id.tv_balance)).setText("");
	}
	
	private void close() {
		finish();
		Intent intent = new Intent(context, Menu.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT",true);
		startActivity(intent);
	}
	
	/** btn_update Service Request			*/		
	private void btn_update() {

		// Asks FunctionClass.btn_KiccShopInfo about the terminal in strTID and retries once on a
		// negative result. A success stores element 0 as the new strTID, hiding the update button
		// when it came on the retry; a second failure shows the button and the returned message. A
		// non-numeric element 0 throws to the caller's catch.
		strKiccShopInfo = FunctionClass.btn_KiccShopInfo(MenuView._KiccInfoVO.getKiccServerIP(), MenuView._KiccInfoVO.getKiccServerPort(), strTID);
		if( Integer.parseInt(strKiccShopInfo[0]) < 0 ) {

			String[] strKiccShopInfo2 = FunctionClass.btn_KiccShopInfo(MenuView._KiccInfoVO.getKiccServerIP(), MenuView._KiccInfoVO.getKiccServerPort(), strTID);
			if( Integer.parseInt(strKiccShopInfo2[0]) < 0 ) {
				((Button)findViewById(R.id.btn_update)).setVisibility(Button.VISIBLE);
				new AlertDialog.Builder(context)
				.setMessage("※ 상단 좌측 [모듈 업데이트] 버튼을 통해 업데이트 후 진행하세요. \n결과메세지 : " + strKiccShopInfo2[1])
				.setPositiveButton("확인", null)
				.show();
			} else {
				strTID = strKiccShopInfo2[0];
				((Button)findViewById(R.id.btn_update)).setVisibility(Button.GONE);
			}

		} else {
			strTID = strKiccShopInfo[0];
		}
	}
	
	/**
	 * bAll also resets the stored selection and card values; the widgets and both lists are reset
	 * either way. Used after an approval that needs neither email nor SMS, leaving the result
	 * panel visible.
	 */
	private void ViewClear(boolean bAll){
		try{
			// 입력정보 세팅
			if(bAll){
				strCLIENTID = "";
				strCLIENTNAME = ""; // 거래처
				strPARTNERID = "";
				strPARTNERNAME = ""; // 파트너
				strKSCD = "";
				strSABUN = "";
				
				// 전송할 변수
				strCardAmt = ""; 
				strCardNo = ""; 
				strCardUserByDate = ""; 
				strHalbu = "";
				nInterestType = 0;
				strSms = "";
				strSms1 = "";
				strSms2 = "";
				strSms3 = "";
				strEmail = "";
			}
			
			((TextView)findViewById(R.id.tv_client_id)).setText("");
			((TextView)findViewById(R.id.tv_client_name)).setText("");
			((TextView)findViewById(R.id.tv_partner_id)).setText("");
			((TextView)findViewById(R.id.tv_partner_name)).setText("");
			
			((EditText)findViewById(R.id.edt_payment_money_set)).setText("");				
			((EditText)findViewById(R.id.edt_card_number1)).setText("");
			((EditText)findViewById(R.id.edt_card_number2)).setText("");
			((EditText)findViewById(R.id.edt_card_number3)).setText("");
			((EditText)findViewById(R.id.edt_card_number4)).setText("");
			((Button)findViewById(R.id.btn_valid_date_year_set)).setText("");
			((Button)findViewById(R.id.btn_valid_date_month_set)).setText("");
			((Button)findViewById(R.id.btn_installment_monthly_set)).setText("일시불");
			((TextView)findViewById(R.id.txt_hb_month)).setVisibility(TextView.GONE);
			((Button)findViewById(R.id.btn_installment_monthly_set1)).setText("00");
			((Button)findViewById(R.id.btn_installment_monthly_set1)).setVisibility(Button.GONE);
			((Button)findViewById(R.id.btn_sms_number1)).setText("010");
			((EditText)findViewById(R.id.edt_sms_number2)).setText("");
			((EditText)findViewById(R.id.edt_sms_number3)).setText("");
			((EditText)findViewById(R.id.edt_email_set)).setText("");
			((Button)findViewById(R.id.btn_email_set1)).setText("@naver.com");
			
			((LinearLayout)findViewById(R.id.customer_search_layout)).setVisibility(LinearLayout.GONE);
		
			listViewClear(3);
		}catch(Exception ex){
			Toast.makeText(context, "* 초기화오류 :" + ex.toString(), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		// Every click overwrites nVeiwId, even clicks that start no request. Each request sets it
		// back to its own id before mHandler dispatches its result.
		nVeiwId =  v.getId();		
		
		try{
			FunctionClass.doHideKeyBoard((Activity)context);
			
			switch(v.getId()){
				case R.id.btn_home:
					FunctionClass.btnLogoutHome(this, false, false);
					break;
				case R.id.btn_logout:
					FunctionClass.btnLogoutHome(this, true, true);
					break;
				case R.id.btn_back:
					
					aDialog = new AlertDialog.Builder(context);
					aDialog.setTitle("카드결제 창을 닫으시겠습니까?");
	    			aDialog.setIcon(getResources().getDrawable(R.drawable.logout));		    			
	    			aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {			    				
	    				public void onClick(DialogInterface dialog, int which) {
	    					if( b_yes ) {
		    					CardPaymentSearch.revFlag = true;
	    					}
	    					finish();
	    				}
	    			});
	    			
	    			aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
	    				public void onClick(DialogInterface dialog, int which) {}
	    			});
	    			
	    			ad = aDialog.create();
	    			ad.show();
					break;
				/** 왼쪽 영역 선택시 초기화면으로 돌린다	*/
				case R.id.left_layout:
					// While signing, leaving the form needs confirmation through noticeDialog;
					// otherwise it returns to the base view and drops the signature canvas.
					if (isClickedSign) {
						noticeDialog();
					} else {
						showAndHide(VIEW_CODE.BASIC);
						FunctionClass.doHideKeyBoard((Activity)context);
						btn_sign_cancel();
					}
					break;
				// 거래처 선택
				case R.id.btn_cardbluetooth_customer:
					// Customer and partner panels open only outside signing; during signing
					// noticeDialog offers to cancel the signature first.
					if (!isClickedSign) {
						showAndHide(VIEW_CODE.CUS_SEARCH);
					} else {
						noticeDialog();
					}
					break;
				// 파트너 선택
				case R.id.btn_partner:
					if(!isClickedSign){
						showAndHide(VIEW_CODE.PARTNER_SEARCH);
					}else{
						noticeDialog();
					}
					break;
				// 유효기간 월 선택
				case R.id.btn_valid_date_month_set :
					// Each popup button builds a new popup from the prebuilt items and stores it
					// in qa, which the items' listeners dismiss.
					qa = new QuickActionVertical(v);

					for( int i = 0; i < arrMonth.length; i ++ ){
						qa.addActionItem(menuItemMonth[i]);
					}							
					qa.show();
					break;
				// 유효기간 연도 선택
				case R.id.btn_valid_date_year_set :
					qa = new QuickActionVertical(v);

					for( int i = 0; i < arrYear.length; i ++ ){
						qa.addActionItem(menuItemYear[i]);
					}							
					qa.show();
					break;
				case R.id.btn_installment_monthly_set1 :
					// The month popup is shown only in installment mode; in lump-sum mode the
					// click builds a popup that is never shown.
					qa = new QuickActionVertical(v);

					// 콤보버튼 할부인경우만 클릭리스너 동작
					if( ((Button)findViewById(R.id.btn_installment_monthly_set)).getText().equals("할부") ){
						for( int i = 0; i < arrHalbu.length; i ++ ){
							qa.addActionItem(menuItemHalbu[i]);
						}							
						qa.show();
					}
					break;
				case R.id.btn_sms_number1 :
					qa = new QuickActionVertical(v);

					for( int i = 0; i < arrFirstSms.length; i ++ ){
						qa.addActionItem(menuItemFirstSms[i]);
					}							
					qa.show();
					break;
				case R.id.btn_email_set1 :
					qa = new QuickActionVertical(v);

					// Uses menuItemEmailAddr's own length because it may hold the server list,
					// whose size can differ from arrEmailAddr.
					for( int i = 0; i < menuItemEmailAddr.length; i ++ ){
						qa.addActionItem(menuItemEmailAddr[i]);
					}							
					qa.show();
					break;
				case R.id.btn_customer_search_confirm:
					ClientRevClickEvent(nVeiwId); // 거래처 서치
					break;
				case R.id.btn_partner_search_confirm:
					ClientRevClickEvent(nVeiwId); // 파트너 서치
					break;
				// 거래처 명칭&코드 구분자
				case R.id.btn_customer_search_code:
					((Button)findViewById(R.id.btn_customer_search_code)).setBackgroundResource(R.drawable.selector_search_button_click);
					((Button)findViewById(R.id.btn_customer_search_code)).setTextColor(Color.WHITE);
					((Button)findViewById(R.id.btn_customer_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_noclicked);
					((Button)findViewById(R.id.btn_customer_search_name)).setTextColor(Color.BLACK);
					((EditText)findViewById(R.id.edt_customer_search)).setHint("코드를 입력합니다.");
					((EditText)findViewById(R.id.edt_customer_search)).setInputType(InputType.TYPE_CLASS_PHONE);
					((EditText)findViewById(R.id.edt_customer_search)).setFilters(new InputFilter[] { FunctionClass.filterNumber });
					
					// GUBUN_FLAG is static; it selects the search mode sent in the customer search
					// URL and switches the 8-character auto-search on in code mode.
					CardPayment.GUBUN_FLAG = "CODE";
					imm.showSoftInput((EditText)findViewById(R.id.edt_customer_search), InputMethodManager.SHOW_FORCED);
					break;
					// 거래처 명칭&코드 구분자
				case R.id.btn_customer_search_name:
					((Button)findViewById(R.id.btn_customer_search_code)).setBackgroundResource(R.drawable.selector_search_button_noclicked);
					((Button)findViewById(R.id.btn_customer_search_code)).setTextColor(Color.BLACK);
					((Button)findViewById(R.id.btn_customer_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_click);
					((Button)findViewById(R.id.btn_customer_search_name)).setTextColor(Color.WHITE);
					((EditText)findViewById(R.id.edt_customer_search)).setHint("상호를 입력합니다.");
					((EditText)findViewById(R.id.edt_customer_search)).setInputType(InputType.TYPE_CLASS_TEXT);
					((EditText)findViewById(R.id.edt_customer_search)).setFilters(new InputFilter[] {});
					
					CardPayment.GUBUN_FLAG = "NAME";
					imm.showSoftInput((EditText)findViewById(R.id.edt_customer_search), InputMethodManager.SHOW_FORCED);
					break;
				case R.id.btn_partner_search_code :
					((Button)findViewById(R.id.btn_partner_search_code)).setBackgroundResource(R.drawable.selector_search_button_click);
					((Button)findViewById(R.id.btn_partner_search_code)).setTextColor(Color.WHITE);
					((Button)findViewById(R.id.btn_partner_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_noclicked);
					((Button)findViewById(R.id.btn_partner_search_name)).setTextColor(Color.BLACK);
					((EditText)findViewById(R.id.edt_partner_search)).setHint("코드를 입력합니다.");
					((EditText)findViewById(R.id.edt_partner_search)).setInputType(InputType.TYPE_CLASS_PHONE);
					((EditText)findViewById(R.id.edt_partner_search)).setFilters(new InputFilter[] { FunctionClass.filterNumber });
					
					// Only the partner auto-search reads this flag; the partner request URL does
					// not include it.
					strGUBUNPartner = "CODE";
					imm.showSoftInput((EditText)findViewById(R.id.edt_partner_search), InputMethodManager.SHOW_FORCED);
					break;
				case R.id.btn_partner_search_name :
					((Button)findViewById(R.id.btn_partner_search_code)).setBackgroundResource(R.drawable.selector_search_button_noclicked);
					((Button)findViewById(R.id.btn_partner_search_code)).setTextColor(Color.BLACK);
					((Button)findViewById(R.id.btn_partner_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_click);
					((Button)findViewById(R.id.btn_partner_search_name)).setTextColor(Color.WHITE);
					((EditText)findViewById(R.id.edt_partner_search)).setHint("상호를 입력합니다.");
					((EditText)findViewById(R.id.edt_partner_search)).setInputType(InputType.TYPE_CLASS_TEXT);
					((EditText)findViewById(R.id.edt_partner_search)).setFilters(new InputFilter[] {});
					
					strGUBUNPartner = "NAME";
					imm.showSoftInput((EditText)findViewById(R.id.edt_partner_search), InputMethodManager.SHOW_FORCED);
					break;
				/** 승인요청 클릭 이벤트								*/
				case R.id.btn_request_confirm:
					/** 서명부터 	*/
					if ("서  명".equals(((Button) findViewById(R.id.btn_request_confirm)).getText().toString()) && !isClickedSign) {
						// 서명전 입력값 확인
						if(checkCardInfo()){
							// Stage one of the two-stage button, chosen by label "서  명" with
							// signing off. checkCardInfo has just filled strCardAmt, strCardNo,
							// strCardUserByDate, strHalbu, the SMS parts and strEmail, which
							// cardPayment and the receipts read; the signing view then gets a
							// fresh signature canvas.
							showAndHide(VIEW_CODE.SIGN);

							imm.hideSoftInputFromWindow(((EditText)findViewById(R.id.edt_customer_search)).getWindowToken(), 0);
							((LinearLayout)findViewById(R.id.order_return_canvas)).removeAllViews();
							sw = new SignView(context);
							((LinearLayout)findViewById(R.id.order_return_canvas)).addView(sw);
						}
					} else if ("승인요청".equals(((Button) findViewById(R.id.btn_request_confirm)).getText().toString()) && isClickedSign) {
						// Stage two, chosen by label "승인요청" with signing on: confirm the amount,
						// then send the approval.
						AlertDialog.Builder aDialog = new AlertDialog.Builder(context);
						// strCardAmt was set in stage one; for example "15000" appears as "15,000"
						// through dec.
						aDialog.setTitle("결제금액 : " + dec.format(Integer.parseInt(strCardAmt)) + "원  승인요청하시겠습니까?");
						aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// BASIC runs first and, with signing on, resets the button and
								// inputs; the signature view stays in its canvas and is the one
								// cardPayment converts.
								showAndHide(VIEW_CODE.BASIC); // 화면오프
								cardPayment(); // 결제
							}
						});
						aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Cancel keeps the read-only signing layout so the user can sign
								// again or request again.
								setViewingControl(true);
							}
						});
						AlertDialog ad = aDialog.create();
						ad.show();
					}
					break;
				/** 서명 취소 */
				case R.id.btn_sign_cancel:
					noticeDialog();
					break;
				/** 서명 clear*/
				case R.id.btn_sign_clear:
					((LinearLayout)findViewById(R.id.order_return_canvas)).removeAllViews();
					// Clearing swaps in a new empty signature view rather than erasing the old
					// one.
					sw = new SignView(this);
					((LinearLayout)findViewById(R.id.order_return_canvas)).addView(sw);
					break;
				case R.id.btn_card_search_view :					
					intent = new Intent(context, CardPaymentSearch.class);
					startActivity(intent);
					break;
				/** btn_update Service Request			*/
				case R.id.btn_update:
					btn_update();
					break;
				case R.id.btn_ok:
					// Result acknowledged: blank the result texts and return to customer search
					// for the next payment.
					clearView(VIEW_CODE.APPROVE_OK);
					showAndHide(VIEW_CODE.CUS_SEARCH);
					b_result = false;
					break;

			}
		}catch(Exception ex){
			Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Drops the signature view and returns to the base layout; showAndHide also ends signing if it
	 * was on.
	 */
	private void btn_sign_cancel() {
		((LinearLayout) findViewById(R.id.order_return_canvas)).removeAllViews();
		showAndHide(VIEW_CODE.BASIC);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { }

	private void ThreadStart(String strMessage, String strButton, int nVid){
		// With no network nothing starts and no dialog shows, so a chained lookup stops at this
		// step.
		if(!FunctionClass.getNetworkState(context)){
			Toast.makeText(context, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();			
		} else {
			mProgress.setMessage(strMessage);
			mProgress.setCancelable(false);
			
			if(strButton.equals("Y")){
				// The cancel button only clears mThread and lets the dialog be dismissed; a
				// running worker still posts its message and mHandler still handles it.
				mProgress.setButton("취소", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {							
						mProgress.setCancelable(true);
						mThread = null;
					}
				});
			}
			
			mProgress.show();
			
			// A worker still running is interrupted before the next one starts; ThreadProcess does
			// not test the interrupt flag itself.
			if (mThread != null && mThread.isAlive()) {
				mThread.interrupt();
			}
			
			switch(nVid){
				// 거래처명&명칭 조회
				case R.id.btn_customer_search_confirm :
					// Searches get a fresh adapter for the worker to fill; the handler attaches
					// that same field when the result arrives.
					dirAdapter = new IconTextListAdapter( context, R.id.btn_direct_client_search_find );
					mThread = new ThreadProcess(dirAdapter, mHandler, nVid);
					break;
				
				// 파트너 조회
				case R.id.btn_partner_search_confirm :
					indirAdapter = new IconTextListAdapter( context, R.id.btn_indirect_client_search_find );
					mThread = new ThreadProcess(indirAdapter, mHandler, nVid);
					break;
				
				default : 
					// Other ids pass the current dirAdapter, which the constructor does not keep.
					mThread = new ThreadProcess(dirAdapter, mHandler, nVid);
			}
			
			mThread.start();
		}
		
	}
	
	private void noticeDialog() {
		// Asks before dropping the signature; confirming removes the signature view, returns to
		// the base layout and puts the request button back to "서  명" with editable inputs.
		aDialog = new AlertDialog.Builder(context);
		aDialog.setTitle("서명중입니다. 고객 서명을 취소하고 다시 입력하시겠습니까?");
		aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 서명 종료
				btn_sign_cancel();
				isClickedSign = false;
				((Button)findViewById(R.id.btn_request_confirm)).setText("서  명");
				setViewingControl(isClickedSign);
			}
		});

		aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {}
		});
		ad = aDialog.create();
		ad.show();
	}
	
	/**
	 * 카드결제폼 입력방식 조절
	 */
	private void setViewingControl(boolean bView) {
		// true mirrors the entered values into read-only text views and hides the inputs; false
		// restores the inputs. The SMS line uses strSms1..3, so a number that checkCardInfo
		// blanked for being too short shows as "--".
		if(bView){
			((EditText)findViewById(R.id.edt_payment_money_set)).setVisibility(EditText.GONE);
			((TextView)findViewById(R.id.tv_payment_money_set)).setVisibility(TextView.VISIBLE);
			((TextView)findViewById(R.id.tv_payment_money_set)).setText(((EditText)findViewById(R.id.edt_payment_money_set)).getText().toString());
						
			((LinearLayout)findViewById(R.id.li_edit_card_number)).setVisibility(LinearLayout.GONE);
			((TextView)findViewById(R.id.tv_card_number)).setVisibility(TextView.VISIBLE);			
			((TextView)findViewById(R.id.tv_card_number)).setText(((EditText)findViewById(R.id.edt_card_number1)).getText().toString()
													+"-"+((EditText)findViewById(R.id.edt_card_number2)).getText().toString()
													+"-"+((EditText)findViewById(R.id.edt_card_number3)).getText().toString()
													+"-"+((EditText)findViewById(R.id.edt_card_number4)).getText().toString());
			
			((LinearLayout)findViewById(R.id.li_edit_valid_date)).setVisibility(LinearLayout.GONE);
			((TextView)findViewById(R.id.tv_yhym)).setVisibility(TextView.VISIBLE);			
			((TextView)findViewById(R.id.tv_yhym)).setText( ((Button)findViewById(R.id.btn_valid_date_month_set)).getText().toString()
													+"/"+((Button)findViewById(R.id.btn_valid_date_year_set)).getText().toString());
			
			((LinearLayout)findViewById(R.id.li_edit_installment)).setVisibility(LinearLayout.GONE);
			((LinearLayout)findViewById(R.id.li_installment)).setVisibility(LinearLayout.VISIBLE);
			((TextView)findViewById(R.id.tv_installment_monthly_set)).setVisibility(TextView.VISIBLE);
			((TextView)findViewById(R.id.tv_installment_monthly_set1)).setVisibility(TextView.VISIBLE);
			((TextView)findViewById(R.id.tv_installment_monthly_set)).setText( ((Button)findViewById(R.id.btn_installment_monthly_set)).getText().toString());
			((TextView)findViewById(R.id.tv_installment_monthly_set1)).setText( ((Button)findViewById(R.id.btn_installment_monthly_set1)).getText().toString());
			
			((LinearLayout)findViewById(R.id.li_edit_sms_number)).setVisibility(LinearLayout.GONE);
			((TextView)findViewById(R.id.tv_sms_number_set)).setText(strSms1+"-"+strSms2+"-"+strSms3);
			((TextView)findViewById(R.id.tv_sms_number_set)).setVisibility(TextView.VISIBLE);
			
			((LinearLayout)findViewById(R.id.li_edit_email_set)).setVisibility(LinearLayout.GONE);
			((TextView)findViewById(R.id.txt_email)).setText(strEmail);
			// The email line is rebuilt from the widgets: "직접입력" shows the typed text as is,
			// otherwise the text plus the domain button, or nothing when the text is blank.
			if("직접입력".equals(((Button)findViewById(R.id.btn_email_set1)).getText().toString())) {
				((TextView)findViewById(R.id.txt_email)).setText(((EditText)findViewById(R.id.edt_email_set)).getText().toString().trim());
			} else {
				if(FunctionClass.isNullOrBlank(((EditText)findViewById(R.id.edt_email_set)).getText().toString().trim())) {
					((TextView)findViewById(R.id.txt_email)).setText("");
				} else {
					((TextView)findViewById(R.id.txt_email)).setText(((EditText)findViewById(R.id.edt_email_set)).getText().toString().trim() + ((Button)findViewById(R.id.btn_email_set1)).getText().toString());
				}
			}
			
			((TextView)findViewById(R.id.txt_email)).setVisibility(TextView.VISIBLE);
			
		}else{
			((EditText)findViewById(R.id.edt_payment_money_set)).setVisibility(EditText.VISIBLE);
			((TextView)findViewById(R.id.tv_payment_money_set)).setVisibility(TextView.GONE);
			
			((LinearLayout)findViewById(R.id.li_edit_card_number)).setVisibility(LinearLayout.VISIBLE);
			((TextView)findViewById(R.id.tv_card_number)).setVisibility(TextView.GONE);
			
			((LinearLayout)findViewById(R.id.li_edit_valid_date)).setVisibility(LinearLayout.VISIBLE);
			((TextView)findViewById(R.id.tv_yhym)).setVisibility(TextView.GONE);
			
			((LinearLayout)findViewById(R.id.li_edit_installment)).setVisibility(LinearLayout.VISIBLE);
			((LinearLayout)findViewById(R.id.li_installment)).setVisibility(LinearLayout.GONE);			
			
			((LinearLayout)findViewById(R.id.li_edit_sms_number)).setVisibility(LinearLayout.VISIBLE);			
			((TextView)findViewById(R.id.tv_sms_number_set)).setVisibility(TextView.GONE);
			
			((LinearLayout)findViewById(R.id.li_edit_email_set)).setVisibility(LinearLayout.VISIBLE);
			((TextView)findViewById(R.id.txt_email)).setVisibility(TextView.GONE);			
		}
	}		

	/** checkForm MainThd							*/
	private Boolean checkCardInfo(){
		// Checks run in form order and stop at the first problem with a toast or dialog: customer,
		// employee number, amount, card number, expiry, installment. SMS and email are only
		// normalised, never refused. Any exception ends in a toast and false.
		try{			
			// 변수 체크***************************************
			if (strCLIENTID.length() == 0) {
				// 거래처정보 없음
				Toast.makeText(context, "잘못된 거래처정보. 거래처를 다시 선택해 주십시오.", Toast.LENGTH_SHORT).show();
				
				return false;
			} else if (strSABUN.length() == 0) {
				// 입력값 오류
				Toast.makeText(context, "잘못된 담당자정보. 거래처를 다시 선택해 주십시오.", Toast.LENGTH_SHORT).show();

				return false;
			}
			
			// 결제금액 정보****************************************
			strCardAmt = FunctionClass.deleteAmtComma(((EditText) findViewById(R.id.edt_payment_money_set)).getText().toString());
			
			// strCardAmt is filled before moneyFormat checks the raw text. Amounts under 1000 are
			// refused next, and one too large for Integer.parseInt throws into the catch.
			if(!(FunctionClass.moneyFormat(((EditText) findViewById(R.id.edt_payment_money_set)).getText().toString()))){
				AlertDialog.Builder aDialog = new AlertDialog.Builder(context);
				aDialog.setTitle("숫자만 입력해주십시오.");
		    	aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {			    				
		    		public void onClick(DialogInterface dialog, int which) {}
		    	});
		    	AlertDialog ad = aDialog.create();
		    	ad.show();
		    	
		    	return false;
			}

			// 금액 체크
			if(Integer.parseInt(strCardAmt) < 1000){
				// 1000원 미만 결제금지
				Toast.makeText(context, "카드결제는 1000원이상 가능합니다.", Toast.LENGTH_SHORT).show();

				return false;
			}

			// 카드번호******************************************
			strCardNo = new StringBuilder().append(((EditText)findViewById(R.id.edt_card_number1)).getText().toString())+ 
								  ((EditText)findViewById(R.id.edt_card_number2)).getText().toString()+
								  ((EditText)findViewById(R.id.edt_card_number3)).getText().toString()+
								  ((EditText)findViewById(R.id.edt_card_number4)).getText().toString();			

			// Only an empty card number is refused; the four parts are joined without separators
			// and their length is not checked here.
			if(strCardNo.length() == 0){
				Toast.makeText(context, "카드번호를 입력해 주십시오.", Toast.LENGTH_SHORT).show();

				return false;
			}

			// 유효기간 체크**************************************
			if(FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_valid_date_year_set)).getText().toString())){
				Toast.makeText(context, "카드 유효기간을 선택해 주십시오.", Toast.LENGTH_SHORT).show();

				return false;
			}
			
			// Expiry becomes YYMM: the year text from index 2 plus the month text, so "2031" and
			// "07" give "3107". A blank month leaves two characters and fails the length test.
			strCardUserByDate = new StringBuilder().append(((Button)findViewById(R.id.btn_valid_date_year_set)).getText().toString().substring(2)).
							append(((Button)findViewById(R.id.btn_valid_date_month_set)).getText().toString()).toString();
				
			if(strCardUserByDate.length() != 4){
				Toast.makeText(context, "카드 유효기간을 선택해 주십시오." +strCardUserByDate, Toast.LENGTH_SHORT).show();

				return false;
			}
			
			// 할부개월
			if(((Button)findViewById(R.id.btn_installment_monthly_set)).getText().toString().equals("일시불")) {
				// Lump sum sends "00"; installment copies the month button text, for example "06".
				strHalbu = "00";
			} else if(((Button)findViewById(R.id.btn_installment_monthly_set)).getText().toString().equals("할부")) {
				if(((Button)findViewById(R.id.btn_installment_monthly_set1)).getText().toString().equals("00")) {
					AlertDialog.Builder aDialog = new AlertDialog.Builder(context);
					aDialog.setTitle("할부기간을 선택해주십시오.");
		    		aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {			    				
		    			public void onClick(DialogInterface dialog, int which) {}
		    		});
		    			
		    		AlertDialog ad = aDialog.create();
		    		ad.show();						
				} else {
					strHalbu = ((Button)findViewById(R.id.btn_installment_monthly_set1)).getText().toString().trim();
				}
			}
			
			// The installment value must be exactly two characters; the "일시불" entry of the month
			// popup stops here.
			if (strHalbu.length() != 2) {
				Toast.makeText(context, "할부개월수를 선택해 주십시오.", Toast.LENGTH_SHORT).show();
				return false;
			}
			
			// SMS NUMBER*****************************
			strSms1 = ((Button)findViewById(R.id.btn_sms_number1)).getText().toString();
			strSms2 = ((EditText)findViewById(R.id.edt_sms_number2)).getText().toString();
			strSms3 = ((EditText)findViewById(R.id.edt_sms_number3)).getText().toString();
			
			strSms = new StringBuilder().append(strSms1).append(strSms2).append(strSms3).toString();

			// A joined number under 10 digits counts as no SMS: parts of 3, 3 and 4 digits (10)
			// are kept, while 3, 3 and 3 digits (9) blank all four values and no SMS is sent.
			if(strSms.length() < 10) {
				strSms1 = "";
				strSms2 = "";
				strSms3 = "";
				strSms = "";
			}

			// 이메일주소*****************************
			if(FunctionClass.isNullOrBlank(((EditText)findViewById(R.id.edt_email_set)).getText().toString().trim())){
				// Blank text means no email receipt. With "직접입력" the text is the full address only
				// if it contains "@", else no receipt; otherwise the text is joined with the
				// chosen domain.
				strEmail = "";
			} else if("직접입력".equals(((Button)findViewById(R.id.btn_email_set1)).getText().toString())) {
				if(((EditText)findViewById(R.id.edt_email_set)).getText().toString().indexOf("@") == -1) {
					strEmail = "";
				} else {
					strEmail = ((EditText)findViewById(R.id.edt_email_set)).getText().toString().trim();
				}
			} else {
				strEmail = new StringBuilder().append(((EditText)findViewById(R.id.edt_email_set)).getText().toString().trim()).append(((Button)findViewById(R.id.btn_email_set1)).getText().toString()).toString();
			}

		}catch(Exception ex){			
			Toast.makeText(context, "결제 데이터 체크 catch : "+ ex.toString(), Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return true;
	}		
	
	/** 카드결재*/
	private void cardPayment() {
		// 부가정보 : 담당자 + 거래처 + 유통 + 파트너
		szFiller = new StringBuilder()
				.append("01")
				.append(strSABUN)
				.append(strCLIENTID.replace("TJ", ""))
				.append(strYutong.substring(1))
				.append(FunctionClass.fillSpaceRight(strPARTNERID.replace("TJ", ""), 7))
				.append("B")
				.toString();
		
		// 서명 이미지 파일명
		fileName = new StringBuilder()
				.append("JP")
				.append(strSABUN)
				.append("_")
				.append(strCLIENTID)
				.append("_")
				.append(strYutong)
				.append("_")
				.append(strPARTNERID)
				.append("_")
				.append("SA")
				.append("_")
				.append(FunctionClass.getSysdate_tab())
				.append(".bmp")
				.toString();
		// szFiller is "01", strSABUN, the customer id without "TJ", strYutong from its second
		// character ("0" for "10"), the partner id without "TJ" passed through fillSpaceRight with
		// width 7, then "B". fileName joins "JP"+strSABUN, customer, strYutong, partner, "SA" and
		// getSysdate_tab() with underscores and ends in ".bmp".
		Log.e("szFiller",szFiller);
		
		// 서명을 이미지 파일로 변환
		strConvResult = FunctionClass.convertToSignView(sw, MenuView._KiccInfoVO.getKiccPath(), fileName);

		// The approval is sent only after the signature is written to the module path as fileName;
		// on failure the conversion message is shown and nothing is sent.
		if(!"true".equals(strConvResult)){
			AlertDialog.Builder aDialog = new AlertDialog.Builder(context);
			aDialog.setTitle("서명파일 변환오류로 승인요청할 수 없습니다. ");
			aDialog.setMessage(strConvResult);
	    	aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {			    				
	    		public void onClick(DialogInterface dialog, int which) {}
	    	});
	    	AlertDialog ad = aDialog.create();
	    	ad.show();
		}else{
			if(!FunctionClass.getNetworkState(context)){
				Toast.makeText(context, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
			}else{				
				// The approval runs off the UI thread; its result comes back in onPostExecute.
				new CardPaymentReg2Task().execute("");
			}
		}
	}
	
	private void cardmail() {
		dataForReturn.put("TR_GU", "0100");
		dataForReturn.put("PERNR", "홍길동");
		dataForReturn.put("CARD_AMT", "1004");
		dataForReturn.put("CLIENT_NAME", "테스트거래");
		dataForReturn.put("recipientEmail", "receipt@mail.example");
		dataForReturn.put("HB_MM", "00");
		dataForReturn.put("CARD_NM", "씨티카드");
		dataForReturn.put("TR_DATE", "2012/08/01 오후 7:26:23");
		dataForReturn.put("OTR_DATE", "");
		dataForReturn.put("PNO", "52609724");
		dataForReturn.put("CARD_NO", "****-****-****-****");
		dataForReturn.put("DEMAON_MSG", "");

		Log.e("dataForReturn", dataForReturn.toString());		
		
		ThreadStart("영수증 전송 중입니다.\n잠시만 기다려주세요....","N",R.id.txt_email);
	}
	
	private void cardmail(String TR_GU,String PERNR,String CARD_AMT,String HB_MM,String CLIENT_NAME,String CARD_NM,String TR_DATE,String OTR_DATE,String PNO,String DEMAON_MSG,String CARD_NO,String recipientEmail) {
		// A new map per approval, so the email and SMS workers read this approval's values; the
		// SMS text uses CLIENT_NAME and CARD_AMT from it.
		dataForReturn = new HashMap<String, String>();
		
		dataForReturn.put("TR_GU",TR_GU);
		dataForReturn.put("PERNR",PERNR);
		dataForReturn.put("CARD_AMT",CARD_AMT);
		dataForReturn.put("HB_MM",HB_MM);
		dataForReturn.put("CLIENT_NAME",CLIENT_NAME);
		dataForReturn.put("CARD_NM",CARD_NM);
		dataForReturn.put("TR_DATE",TR_DATE);
		dataForReturn.put("OTR_DATE",OTR_DATE);
		dataForReturn.put("PNO",PNO);
		dataForReturn.put("DEMAON_MSG",DEMAON_MSG);
		dataForReturn.put("CARD_NO",CARD_NO);
		dataForReturn.put("recipientEmail",recipientEmail);
		
		Log.e("cardmail의 dataForReturn", dataForReturn.toString());
	}
	
	/* 카드결제신청 처리를 위한 AsyncTask */
	class CardPaymentReg2Task extends AsyncTask<String, String, String> {
		
		String strResult = "";
		String[] arrReturn1;
		String[] arrReturnText;
		String[] arrDataForKicc;
		/**
		 * Reply tags from the module, filled in doInBackground; onPostExecute reads R12, R10, R16
		 * and R20 from it.
		 */
		HashMap<String, String> dataForKicc = null; 
		/**
		 * Shown in the failure dialog when doInBackground returns null.
		 */
		String errMsg = "";

		@Override
		protected void onPreExecute() {
			// Replaces the shared mProgress; later ThreadStart calls reuse this dialog.
			mProgress = new ProgressDialog(context);
			mProgress.setMessage("카드 승인중...");
			mProgress.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Request as TAG=VALUE pairs each ended by ";", carrying strTID, the card number, the
			// YYMM expiry, the installment value, the amount and szFiller.
			String tmpMsg  = "S01=EX;S02=D1;S03= ;S04=40;"
					        + "S05=" + strTID + ";S08=@;"
					        + "S09="+strCardNo + ";"
					        + "S10="+strCardUserByDate + ";"
					        + "S11="+strHalbu + ";"
					        + "S12="+strCardAmt + ";"
					        + "S19=Y;S26="+szFiller + ";";
			
				try{
				/* 결제 & 서명 전송 & 전송결과 */
					dataForKicc = new HashMap<String, String>();
					Log.e("yyyyy", strTID);
					
					try {
						Log.e("tttt", strTID);
						// KiccApproval returns bytes decoded as EUC-KR and read below as a number,
						// "|", then the reply pairs; it also receives fileName, the signature
						// bitmap written by cardPayment.
						strResult = new String(kicc.module.KiccModule.KiccApproval(3, tmpMsg, tmpMsg.length(), 3, fileName, MenuView._KiccInfoVO.getKiccServerIP()
								, MenuView._KiccInfoVO.getKiccServerPort(), 0, "KICC", strTID, "0001", MenuView._KiccInfoVO.getKiccPath())
						, "EUC-KR");
					} catch (UnsupportedEncodingException e2) {
						e2.printStackTrace();
						errMsg = "CardPaymentReg2Task : " + e2.toString(); 
						
						Log.e("KICC 테스트 승인오류", strResult);
						return null;
					}

					Log.e("KICC 승인", strResult);
					arrReturn1 = strResult.split("\\|");
					//5. 처리결과를 확인합니다.
					int nReturn = Integer.parseInt(arrReturn1[0]);
					// A negative leading number is a module failure: the whole reply becomes
					// errMsg and the result is null. A reply without "|" throws into the catch and
					// also gives null.
					if (nReturn > -1) {
					    arrReturnText = arrReturn1[1].split(";");
					    //6. 처리 결과가 정상인 경우에는 필요한 데이터를 사용합니다.
					    //각각의 데이터는 TAG뒤에 "=", VALUE뒤에 ";"를 붙여서 데이터를 전송합니다.
                        Log.i("응답값리턴", arrReturn1[1]);
					    for( int i=0; i<arrReturnText.length; i++ ){
					    	// Each pair splits into a 3-character tag and the value after "=", so
					    	// "R07=0000" stores R07 with "0000". A piece shorter than 4 characters
					    	// throws and ends as null through the catch.
					    	dataForKicc.put(arrReturnText[i].substring(0, 3), arrReturnText[i].substring(4));
					    	Log.e(arrReturnText[i].substring(0, 3), dataForKicc.get(arrReturnText[i].substring(0, 3)));
					    }

						// Only R07 equal to "0000" counts as approved; any other code returns
						// "fail", and onPostExecute shows the R20 text.
						return ("0000".equals(dataForKicc.get("R07")))? "ok":"fail";
					} else {
						errMsg = strResult; 
						return null;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					errMsg = "CardPaymentReg2Task : " + ex.toString(); 
				}
			
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The signature bitmap is deleted below whatever the outcome.
			mProgress.dismiss();
			
			// 이미지파일 삭제
			File f_fileName = new File(MenuView._KiccInfoVO.getKiccPath()+fileName);
			if( f_fileName.exists() ) {
				f_fileName.delete();
			}

			if("ok".equals(result)) {
				try{
					// b_yes records that a payment went through; the close dialogs pass it on by
					// setting CardPaymentSearch.revFlag.
					b_result = true;
					b_yes = true;
					
					clearView(VIEW_CODE.APPROVE_OK);
					// The result panel shows "승인완료" with R12, the first 12 characters of R10
					// prefixed with "20" through formatToAuthDate, R16, and the card number masked
					// to its first four digits followed by "-****-****-****".
					showAndHide(VIEW_CODE.APPROVE_OK);
					
					// 승인완료
					String strHB_MM;
				    ((TextView)findViewById(R.id.tv_r_pno)).setText("승인완료" + "("+ dataForKicc.get("R12") +")");
				    ((TextView)findViewById(R.id.tv_r_client)).setText(((TextView)findViewById(R.id.tv_client_id)).getText().toString() + " " + ((TextView)findViewById(R.id.tv_client_name)).getText().toString() );
				    ((TextView)findViewById(R.id.tv_r_partner)).setText(((TextView)findViewById(R.id.tv_partner_id)).getText().toString() + " " + ((TextView)findViewById(R.id.tv_partner_name)).getText().toString() );
				    ((TextView)findViewById(R.id.tv_r_user)).setText("JP" + strSABUN + " " + strName);
				    ((TextView)findViewById(R.id.tv_r_tr_time)).setText(FunctionClass.formatToAuthDate("20" + dataForKicc.get("R10").substring(0,12)));
				    ((TextView)findViewById(R.id.tv_r_card_name)).setText(dataForKicc.get("R16")); // 카드종류
				    ((TextView)findViewById(R.id.tv_r_card_no)).setText(strCardNo.substring(0, 4) +"-****-****-****");
				    
				    // A blank month button becomes "00". Lump sum shows "일시불"; installment shows
				    // the mode text and months, for example "할부 06개월".
				    if(FunctionClass.isNullOrBlank(((Button)findViewById(R.id.btn_installment_monthly_set1)).getText().toString())){
				    	strHB_MM = "00";
				    }else{
				    	strHB_MM = ((Button)findViewById(R.id.btn_installment_monthly_set1)).getText().toString();
				    }
				    
				    if(((Button)findViewById(R.id.btn_installment_monthly_set)).getText().toString().equals("일시불")){
				    	((TextView)findViewById(R.id.tv_r_halbu)).setText("일시불"); // 할부
				    }else{
				    	((TextView)findViewById(R.id.tv_r_halbu)).setText(((Button)findViewById(R.id.btn_installment_monthly_set)).getText().toString() + " " + strHB_MM + "개월"); // 할부
				    }
				    
				    ((TextView)findViewById(R.id.tv_r_amt)).setText(FunctionClass.getFormatDEC(strCardAmt) + "원"); // 금액
				    
				    //** 이메일 영수증 전송********************************************************************								
					cardmail("0100",
						strName,
						strCardAmt,
						strHB_MM,
						((TextView)findViewById(R.id.tv_client_name)).getText().toString(),
						dataForKicc.get("R16"),
						FunctionClass.formatToAuthDate("20" + dataForKicc.get("R10").substring(0,12)),
						"",
						dataForKicc.get("R12"),
						"",
						"****-****-****-****",
						strEmail
					);
					
					// Receipt chain: email first; its handler branch then sends the SMS when
					// strSms is set, and the SMS branch saves the SMS number before the form is
					// cleared. With neither, the form is cleared at once.
					if(!FunctionClass.isNullOrBlank(strEmail)){
						ThreadStart("이메일영수증 전송 중입니다.\n잠시만 기다려주세요....","N",R.id.txt_email);
					}else{
						if(!FunctionClass.isNullOrBlank(strSms)){
							ThreadStart("SMS 전송 중입니다.\n잠시만 기다려주세요....","N",R.id.btn_sms_number);
						}else{
							ViewClear(true);
						}
					}
				}catch(Exception ex){
					Toast.makeText(context, "CardResultView() 오류 :" + ex.toString(), Toast.LENGTH_SHORT).show();
				}
			}else {
				// null means the module call or reply parsing failed (errMsg); "fail" means the
				// reply was read but R07 was not "0000".
				if (result == null) {
					new AlertDialog.Builder(context)
					.setTitle("카드승인 실패")
					.setMessage( "오류내용 : " + errMsg +"\n카드 승인 정보가 잘못되었습니다. \n\n확인 후 다시 시도해 주십시오.")
					.setNeutralButton("확인", new DialogInterface.OnClickListener() {			    				
		    			public void onClick(DialogInterface dialog, int which) {}
		    		})
					.show();
				} else {
					new AlertDialog.Builder(context)
					.setTitle("카드승인거절")
					.setMessage( "* " + dataForKicc.get("R20") + "\n\n확인 후 다시 시도해 주십시오.")
					.setNeutralButton("확인", new DialogInterface.OnClickListener() {			    				
		    			public void onClick(DialogInterface dialog, int which) {}
		    		})
					.show();
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
	
	// 네트워크 처리
	private class ThreadProcess extends Thread {
		// 이메일 주소 및 카드결제 TID 가져오기
		private JSONObject json;
		private JSONObject jsonConnect;
		private JSONArray mJsonarr;
		public boolean mQuit = true;
		private String addr = "";
		/**
		 * Whether return2 in the balance reply parsed as a single object rather than an array.
		 */
		private Boolean EX_GUBUN_FLAG = true;
		private String strThResult = "";
		private Handler mHandler;
		private int mVid;
		
		/**
		 * The constructor writes the shared nVeiwId. run() branches on mVid, and each message sets
		 * nVeiwId back to mVid before mHandler handles it, so a later ThreadStart or a click through
		 * onClick does not send the result to another branch. The adapter argument
		 * is not stored. The thread fills the outer dirAdapter or indirAdapter fields directly.
		 */
		public ThreadProcess(IconTextListAdapter adapter, Handler mHandler, int nvid) {
			final Handler target = mHandler;
			// The wrapper Handler is created in the constructor, which runs on the UI thread via
			// ThreadStart, so messages are handled on the main looper where views can be touched.
			this.mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					nVeiwId = mVid;
					target.handleMessage(msg);
				}
			};
			mVid = nvid;
			nVeiwId = nvid;
			// strErr is cleared per request; the message-1 paths set it before posting.
			strErr = "";
		}

		@Override
		public void run() {
			// Each branch writes its results into activity fields, then posts 0 for the handler to
			// use them, or 1 with strErr; an uncaught exception ends in the outer catch as message
			// 1.
			try {
				// 다수 통신 구분처리
				switch(mVid){
					case R.id.btn_partner_search_confirm :
						try {
							Log.e("test", WebServiceUrl.findPartner+ "ALL" + "/" +"ALL" + "/"+((TextView)findViewById(R.id.tv_client_id)).getText().toString());
							// Partner search uses the customer id shown on screen; the search box
							// text is not part of the URL.
							json = JsonClient.connect2(WebServiceUrl.findPartner+ "ALL" + "/" +"ALL" + "/"+((TextView)findViewById(R.id.tv_client_id)).getText().toString()); // 파트너 조회
								
							if(json != null && json.length() != 0){
								String strJsonGubun = "";
								try{
									// cardClientListVO holds one object for a single row and an
									// array otherwise; a single object is wrapped in brackets so
									// both parse as a JSONArray. If neither parses, the case ends
									// with message 1.
									new JSONObject(json.getString("cardClientListVO"));		// 데이터 1개인경우 JSONObject
									strJsonGubun = "[" + json.getString("cardClientListVO") + "]";
								} catch(JSONException e){	// 데이터 2개이상인경우 : JSONArray형태로 변환처리
									try{
										new JSONArray(json.getString("cardClientListVO"));	// 에러가 발생하지 않으면 Array 형태임
										strJsonGubun = json.getString("cardClientListVO");
									} catch(Exception ex){
										strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
										mQuit = true;
										mHandler.sendEmptyMessage(1);
										break;
									}
								}

								mJsonarr = new JSONArray(strJsonGubun);

								if (mJsonarr.length() > 0) {
									if(indirAdapter.mItems != null)
										indirAdapter.mItems.clear();
									
									for (int i = 0; i < mJsonarr.length(); i++){
										// BAHNS is optional per row and becomes "" when absent;
										// the other keys must be present or getString throws and
										// the case posts 1.
										if (mJsonarr.getJSONObject(i).has("BAHNS")) {
											strBAHNS=mJsonarr.getJSONObject(i).getString("BAHNS");
										} else {
											strBAHNS="";
										}
										indirAdapter.addItem( new IconTextItem(mJsonarr.getJSONObject(i).getString("KUNNR"), //코드
												mJsonarr.getJSONObject(i).getString("NAME1"), //name
												strBAHNS, //organ
												mJsonarr.getJSONObject(i).getString("BLOCK"), //h
												mJsonarr.getJSONObject(i).getString("BLOCK_NAME"), //district
												mJsonarr.getJSONObject(i).getString("ADDRESS"), //juso
												FunctionClass.getListItemColorFlag(i)));
									}

									mHandler.sendEmptyMessage(0);
								}else{
									strErr = "검색결과가 없습니다. 검색어를 확인해주십시오. ";
									mQuit = true;
									mHandler.sendEmptyMessage(1);
								}
							}else{
								strErr = "검색결과가 없습니다. 검색어를 확인해주십시오. ";
								mQuit = true;
								mHandler.sendEmptyMessage(1);
							}
						} catch (JSONException e) {
							Log.e("ex", e.toString());
							strErr = e.getMessage();
							mHandler.sendEmptyMessage(1);
						}
						break;
						
					// 거래처명 & 명칭 조회
					case R.id.btn_customer_search_confirm :
						try {
							// Customer search URL: the URL-encoded search text or "ALL", the mode
							// from GUBUN_FLAG, the user id and strYutong.
							json = JsonClient.connect2(WebServiceUrl.findClient2+ Uri.encode(strSANGHO) + "/" +GUBUN_FLAG+"/"+Login._SFEG_USERVO.getUSERID()+"/"+strYutong);
							Log.e("juso", WebServiceUrl.findClient2+ strSANGHO + "/" +GUBUN_FLAG+"/"+Login._SFEG_USERVO.getUSERID()+"/"+strYutong);						
							
							if (json != null && json.length() != 0) {
								String strJsonGubun = "";
								
								try { // 데이터 1개인경우 JSONObject
									new JSONObject(json.getString("cardClientListVO"));
									strJsonGubun = "[" + json.getString("cardClientListVO") + "]";
								} catch(JSONException e) { // 데이터 2개이상인경우 JSONArray형태로 변환처리
									try { // 에러가 발생하지 않으면 Array
										new JSONArray(json.getString("cardClientListVO"));
										strJsonGubun = json.getString("cardClientListVO");
									} catch(Exception ex){
										strErr = "조회 결과가 없습니다. 조회조건을 확인해 주십시오. ";
										mQuit = true;
										mHandler.sendEmptyMessage(1);
										break;
									}
								}
								
								mJsonarr = new JSONArray(strJsonGubun);
								
								if (mJsonarr.length() > 0) {								
									if(dirAdapter.mItems != null)
										dirAdapter.mItems.clear();

									for (int i = 0; i < mJsonarr.length(); i++) {
										if (mJsonarr.getJSONObject(i).has("BAHNS")) {
											strBAHNS=mJsonarr.getJSONObject(i).getString("BAHNS");										
										} else {
											strBAHNS="";
										}
										
										dirAdapter.addItem(
					                    			new IconTextItem( 
					                    					mJsonarr.getJSONObject(i).getString("KUNNR"), //코드
					                    					mJsonarr.getJSONObject(i).getString("NAME1"), //name
					                    					strBAHNS, //organ
					                    					mJsonarr.getJSONObject(i).getString("BLOCK"), //h
					                    					mJsonarr.getJSONObject(i).getString("BLOCK_NAME"), //district
					                    					mJsonarr.getJSONObject(i).getString("ADDRESS"), //juso
					                    					FunctionClass.getListItemColorFlag(i)
					                    				)
					                    			);
									}
									
									mHandler.sendEmptyMessage(0);
								}else{
									strErr = "검색결과가 없습니다. 검색어를 확인해주십시오. ";
									mQuit = true;
									mHandler.sendEmptyMessage(1);
								}
							}else{
								strErr = "검색결과가 없습니다. 검색어를 확인해주십시오. ";
								mQuit = true;
								mHandler.sendEmptyMessage(1);
							}								
						}catch(Exception ex){
							strErr = ex.getMessage();
							mHandler.sendEmptyMessage(1);
						}
						break;
					// 채권잔액 조회	
					case R.id.btn_balance :
						try {
							// strBalance is cleared first, so a failed lookup leaves it empty; the
							// handler shows "0원" for empty, "0" or message 1.
							strBalance = "";
							addr = WebServiceUrl.findCardPartnerWOIMAE + strCLIENTID + "/"+ strPARTNERID + "/"+strYutong;
							
							jsonConnect = JsonClient.connect2(addr);
							Log.e("jsonConnect", jsonConnect.toString());
							
							if(jsonConnect != null && jsonConnect.length() != 0){
								Log.e("jsonConnect", jsonConnect.getString("return2"));
								try{
									new JSONObject(jsonConnect.getString("return2"));	// 데이터 1개인경우 JSONObject
									EX_GUBUN_FLAG = true;
								} catch(JSONException e){	// 데이터 2개이상인경우 JSONArray형태로 변환처리
									EX_GUBUN_FLAG = false;
								}
								
								if(!EX_GUBUN_FLAG){
									mJsonarr = new JSONArray(jsonConnect.getString("return2"));
									if (mJsonarr.length() > 0) {
										
										for (int i = 0; i < mJsonarr.length(); i++){
											json = mJsonarr.getJSONObject(i);
											Log.e("json.getString(CODE)", json.getString("RESULT1"));
											Log.e("json.getString(CODE_FULLNAME)", json.getString("RESULT2"));
										}
										
										// With several rows only the first row's RESULT1 is used
										// as the balance.
										strBalance = mJsonarr.getJSONObject(0).getString("RESULT1");
										
									}else{
										strErr = "검색결과가 없습니다. 검색어를 확인해주십시오. ";
										mQuit = true;
										mHandler.sendEmptyMessage(1);
										break;
									}
								}else{
									json = new JSONObject(jsonConnect.getString("return2"));
									
									if (json.length() > 0) {
										Log.e("json.getString(RESULT1)", json.getString("RESULT1"));
										Log.e("json.getString(RESULT2)", json.getString("RESULT2"));
										strBalance = json.getString("RESULT1");
									} else {
										strErr = "검색결과가 없습니다. 검색어를 확인해주십시오. ";
										mQuit = true;
										mHandler.sendEmptyMessage(1);
										break;
									}
								}
								
								mHandler.sendEmptyMessage(0);
							} else {
								strErr = "검색결과가 없습니다. 검색어를 확인해주십시오. ";
								mQuit = true;
								mHandler.sendEmptyMessage(1);
							}
						} catch (JSONException e) {
							strErr = e.getMessage();
							mHandler.sendEmptyMessage(1);
						}
						break;
					// 이메일 전송
					case R.id.txt_email:
						try{
							// Email receipt: the map filled by cardmail is posted as JSON; reply
							// "1" is success and any other text becomes the error. Message 0 is
							// posted in every case, so the handler reads the outcome from
							// arResult.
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
							String strResult = JsonClient.sendHttpPost(WebServiceUrl.SendMail, json); // 이메일전송							
							Log.i("strResult", strResult);
														
							if(strResult.equals("1")) {
								arResult[0] = "1";
								arResult[1] = "이메일전송성공 ";
								Log.i("이메일전송성공", "");
							}else{
								arResult[0] = "-1";
								arResult[1] = strResult;
							}
						}catch(Exception e){
							strErr = e.toString();
							arResult[0] = "-11";
							arResult[1] = "이메일전송 오류 " + e.toString();
							Log.i("strErr", strErr);
						}
						
						mHandler.sendEmptyMessage(0);
						break;
					// 이메일 & SMS 설정업데이트
					case R.id.edt_email_set:
						try{
							// Saves the current SMS parts against the customer; the reply's
							// RESULT1 and RESULT2 go to arResult, and an empty reply gives "-10".
							json = new JSONObject();
							json.put("SAP_CLIENTID", strCLIENTID);
							json.put("SMS_NO1", strSms1);
							json.put("SMS_NO2", strSms2);
							json.put("SMS_NO3", strSms3);
							
							Log.i("json", json.toString());
							String strResult = JsonClient.sendHttpPost(WebServiceUrl.updateEmailSMSNo, json); // SMS번호 저장							
							Log.i("strResult", strResult);
							
							jsonConnect = new JSONObject(strResult);
							
							if(jsonConnect.length() == 0){
								arResult[0] = "-10";
								arResult[1] = "거래처 SMS번호 저장 웹서비스 연결 실패";
							}else{
								arResult[0] = jsonConnect.getString("RESULT1");
								arResult[1] = jsonConnect.getString("RESULT2");
							}
						}catch(Exception e){
							strErr = e.toString();
							arResult[0] = "-11";
							arResult[1] = "SMS 정보 저장 오류" + e.toString();
							Log.i("strErr", strErr);
						}
						
						mHandler.sendEmptyMessage(0);
						break;
					// 이메일 추출
					case R.id.btn_email_set1:
						// Server email domains: each row's RESULT1 becomes CODE and RESULT2
						// CODE_FULLNAME. A JSON error still posts 0 with the rows read so far; no
						// reply posts 1.
						if(EmailVO_AL != null) { EmailVO_AL.clear(); }
						
						try {
							addr = WebServiceUrl.findCodeValue + "914";
							jsonConnect = JsonClient.connect2(addr);

							if(jsonConnect == null || jsonConnect.length() == 0){
								mHandler.sendEmptyMessage(1);
								break;
							}
							
							String strJsonGubun;
							try{
								new JSONObject(jsonConnect.getString("return2"));		// 데이터 1개인경우 JSONObject
								strJsonGubun = "[" + jsonConnect.getString("return2") + "]";
							} catch(JSONException e){	// 데이터 2개이상인경우 : JSONArray형태로 변환처리
								try{
									new JSONArray(jsonConnect.getString("return2"));	// 에러가 발생하지 않으면 Array 형태임
									strJsonGubun = jsonConnect.getString("return2");
								} catch(Exception ex){
									mHandler.sendEmptyMessage(1);
									break;
								}
							}
							
							mJsonarr = new JSONArray(strJsonGubun);
							
							if (mJsonarr.length() > 0) {
								Log.e("mJsonarr", mJsonarr.toString());
								for (int i = 0; i < mJsonarr.length(); i++) {
									json = mJsonarr.getJSONObject(i);
	
									CodeAndNameVO info = new CodeAndNameVO();
	
									info.setCODE(json.getString("RESULT1"));
									info.setCODE_FULLNAME(json.getString("RESULT2"));
	
									EmailVO_AL.add(info);
								}
							}else{
								EmailVO_AL.clear();
							}														
							
						} catch (JSONException e) {
							strErr = e.getMessage();
						}
						mHandler.sendEmptyMessage(0);
						break;
					// SMS 문자전송
					case R.id.btn_sms_number:
						try{
							// SMS text is a fixed prefix, the customer name and the
							// comma-formatted amount from dataForReturn, sent to strSms with the
							// user id.
							String strMsg = "[(주)한빛정상수납처리]"+ dataForReturn.get("CLIENT_NAME") +"에서"
									+ FunctionClass.getFormatDEC(dataForReturn.get("CARD_AMT")) +"원이정상처리되었습니다";

							json = new JSONObject();
							json.put("EMPID", Login._SFEG_USERVO.getUSERID());
							json.put("CSTMMOBILE", strSms);
							json.put("MSGCNT", strMsg);
							
							Log.i("json", json.toString());
							
							String strResult = JsonClient.sendHttpPost(WebServiceUrl.SendSMS, json); // SMS전송							
							Log.i("strResult", strResult);
							
							jsonConnect = new JSONObject(strResult);
							
							if(jsonConnect.length() == 0){
								arResult[0] = "-10";
								arResult[1] = "SMS전송 웹서비스 연결 실패";
							}else{
								arResult[0] = jsonConnect.getString("RESULT1");
								arResult[1] = jsonConnect.getString("RESULT2");
							}
						}catch(Exception e){
							strErr = e.toString();
							arResult[0] = "-11";
							arResult[1] = "SMS전송 오류 " + e.toString();
						}
						
						mHandler.sendEmptyMessage(0);
						break;
					// 거래처 TID조회
					case R.id.btn_email:
						try {
							// TID lookup: clears terminal id, email and SMS parts first, then asks
							// by partner id when one is chosen, otherwise by customer id.
							strTID = "";
							strEmail = "";
							strSms1 = "";
							strSms2 = "";
							strSms3 = "";
							
							if(FunctionClass.isNullOrBlank(strPARTNERID)){
								jsonConnect = JsonClient.connect2(WebServiceUrl.findCardTid+ strCLIENTID + "/"+strUSERID);
							}else{
								jsonConnect = JsonClient.connect2(WebServiceUrl.findCardTid+ strPARTNERID + "/"+strUSERID);
							}
							Log.e("jsonConnect", jsonConnect.toString());
							if(jsonConnect != null && jsonConnect.length() != 0){
								try{
									new JSONObject(jsonConnect.getString("cardClientListVO"));	// JSONObject 형태 확인
								}catch(JSONException e){
									strErr = "TID가져오기 오류 : " + jsonConnect.getString("cardClientListVO");
									mQuit = true;
									mHandler.sendEmptyMessage(1);
									break;
								}
								
								json = new JSONObject(jsonConnect.getString("cardClientListVO"));
								
								if (json.length() > 0) {
									// A TID of "X" posts 1 with the error message and takes none
									// of the other values, leaving strTID empty.
									if("X".equals(json.getString("TID"))){
										strErr = "[수금할 수 없는 거래처입니다.] 해당 거래처의 단말기번호(TID)가 없습니다. 관리팀에 에러메세지를 문의하세요. ";
										mQuit = true;
										mHandler.sendEmptyMessage(1);
										break;
									}else{
										// Values are trimmed; a missing key throws and posts 1
										// with the exception message.
										strTID = json.getString("TID").trim();
										strEmail = json.getString("EMAIL").trim();
										strSms1 = json.getString("SMS_NO1").trim();
										strSms2 = json.getString("SMS_NO2").trim();
										strSms3 = json.getString("SMS_NO3").trim();
									}
								}
								
								mHandler.sendEmptyMessage(0);
								break;
							} else {
								strErr = "[잘못된 거래처정보] 해당 거래처는 TID가 없습니다. 관리팀에 수금거래처 에러메세지를 문의하세요. ";
								mQuit = true;
								mHandler.sendEmptyMessage(1);
								break;
							}
						} catch (Exception e){
							strErr = e.getMessage();
							mHandler.sendEmptyMessage(1);
						}
						break;
				}				
			} catch (Exception e) {
				Log.e("btn_customer_search_confirm Thread Exception", e.toString());				
				strErr = "조회 오류 : " + e.toString();
				mHandler.sendEmptyMessage(1);
			}
		}
	}
	
	/**
	 * Main-thread dispatcher for worker results. nVeiwId picks the branch, and several branches
	 * start the next request, giving the chains customer pick, TID lookup, btn_update and partner
	 * pick, balance, TID lookup.
	 */
	public Handler mHandler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			// Dismissed first, because a branch may call ThreadStart, which shows the same dialog
			// again.
			mProgress.dismiss();

			// 결과가 있을때
			if (msg.what == 0) {
				try{
					switch(nVeiwId){
						// 채권잔액 조회
						case R.id.btn_balance :
							// Empty or "0" shows "0원"; otherwise the balance is formatted by
							// makeStringWithComma. Either way the TID lookup follows.
							if ( !strBalance.equals("") && !strBalance.equals("0") ) {
								((TextView) findViewById(R.id.tv_balance)).setText( FunctionClass.makeStringWithComma(strBalance, true) + "원" );
								((TextView) findViewById(R.id.tv_balance)).setVisibility(TextView.VISIBLE);
							} else {
								((TextView) findViewById(R.id.tv_balance)).setText( "0원" );
								((TextView) findViewById(R.id.tv_balance)).setVisibility(TextView.VISIBLE);
							}
							
							// 이메일주소 조회
							ThreadStart("거래처 이메일주소를 조회중입니다.","N",R.id.btn_email);
							break;
						// 거래처 TID, 이메일, SMS번호 세팅
						case R.id.btn_email :
							// Server values fill the SMS and email inputs, with "010" when the
							// first SMS part is blank; afterwards btn_update checks the terminal
							// and may replace strTID.
							Log.e("strTID", strTID);
							Log.e("strEmail", strEmail);
							Log.e("strSms", strSms1 + "-" + strSms2 + "-" + strSms3);
							
							if(FunctionClass.isNullOrBlank(strSms1)){
								((Button)findViewById(R.id.btn_sms_number1)).setText("010");
							}else{
								((Button)findViewById(R.id.btn_sms_number1)).setText(strSms1);
							}
							
							if(FunctionClass.isNullOrBlank(strSms2)){
								((EditText)findViewById(R.id.edt_sms_number2)).setText("");
							}else{
								((EditText)findViewById(R.id.edt_sms_number2)).setText(strSms2);
							}
							
							if(FunctionClass.isNullOrBlank(strSms3)){
								((EditText)findViewById(R.id.edt_sms_number3)).setText("");
							}else{
								((EditText)findViewById(R.id.edt_sms_number3)).setText(strSms3);
							}
							
							// A stored address splits at "@": the part before goes to the text
							// field and "@" plus the second part to the domain button; without "@"
							// both reset to the defaults.
							if(!FunctionClass.isNullOrBlank(strEmail)){
								if(strEmail.indexOf("@") != -1){
									String[] arrEmail = strEmail.trim().split("@");
									((EditText)findViewById(R.id.edt_email_set)).setText(arrEmail[0]);
									((Button)findViewById(R.id.btn_email_set1)).setText("@" + arrEmail[1]);
								}else{
									((EditText)findViewById(R.id.edt_email_set)).setText("");
									((Button)findViewById(R.id.btn_email_set1)).setText("@naver.com");
								}
							}else{
								((EditText)findViewById(R.id.edt_email_set)).setText("");
								((Button)findViewById(R.id.btn_email_set1)).setText("@naver.com");
							}
							
							// KICC 단말기 정보 확인
							btn_update();
							break;
						// 거래처명 & 명칭 
						case R.id.btn_customer_search_confirm :
							((ListView)findViewById(R.id.search_listview)).setAdapter(dirAdapter);
							((ListView)findViewById(R.id.search_listview)).setOnItemClickListener(
								new AdapterView.OnItemClickListener() {						
								
									public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
											long arg3) {
										
										// A new customer invalidates everything tied to the old
										// one: selection, employee data, terminal, email, SMS
										// parts and the partner; the TID lookup then runs for the
										// new customer.
										strCLIENTID = "";
										strCLIENTNAME = "";									
										strKSCD = "";
										strSABUN = "";
										strName = "";									
										strTID = "";
										strEmail = "";
										strSms1 = "";
										strSms2 = "";
										strSms3 = "";
										
										// 영수증 전송용
										strCLIENTID = ((IconTextItem)dirAdapter.getItem(arg2)).getData(0);
										strCLIENTNAME = ((IconTextItem)dirAdapter.getItem(arg2)).getData(1);
										
										if (Login._SFEG_USERVO.getUSERID().indexOf("JP") > -1) {
											strSABUN = Login._SFEG_USERVO.getUSERID().replace("JP", "0");
										}else{
											strSABUN = Login._SFEG_USERVO.getUSERID();
										}
										
										strName = Login._SFEG_USERVO.getUSERNAME();	
										
										((TextView)findViewById(R.id.tv_client_id)).setText(((IconTextItem)dirAdapter.getItem(arg2)).getData(0));
										((TextView)findViewById(R.id.tv_client_name)).setText(((IconTextItem)dirAdapter.getItem(arg2)).getData(1));
										
										// 파트너 초기화
										strPARTNERID = "";
										strPARTNERNAME = "";
										((TextView)findViewById(R.id.tv_partner_id)).setText("");
										((TextView)findViewById(R.id.tv_partner_name)).setText("");
										
										((LinearLayout)findViewById(R.id.customer_search_layout)).setVisibility(LinearLayout.GONE);
										
										// 이메일주소 조회
										ThreadStart("거래처 이메일주소를 조회중입니다.","N",R.id.btn_email);
									}
								}
							);
							break;
						// 파트너
						case R.id.btn_partner_search_confirm :
							((ListView)findViewById(R.id.search_listview_partner)).setAdapter(indirAdapter);
							((ListView)findViewById(R.id.search_listview_partner)).setOnItemClickListener(
									new AdapterView.OnItemClickListener() {
										public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
												long arg3) {
											
											// A partner pick resets terminal, email and SMS
											// values, then runs the balance lookup, whose handler
											// goes on to the TID lookup keyed by this partner.
											strTID = "";
											strEmail = "";
											strSms1 = "";
											strSms2 = "";
											strSms3 = "";
											strPARTNERID = "";
											strPARTNERNAME = "";
											
											// 영수증 전송용
											strPARTNERID = ((IconTextItem)indirAdapter.getItem(arg2)).getData(0);
											strPARTNERNAME = ((IconTextItem)indirAdapter.getItem(arg2)).getData(1);									
											
											((TextView)findViewById(R.id.tv_partner_id)).setText(((IconTextItem)indirAdapter.getItem(arg2)).getData(0));
											((TextView)findViewById(R.id.tv_partner_name)).setText(((IconTextItem)indirAdapter.getItem(arg2)).getData(1));
											
											((LinearLayout)findViewById(R.id.partner_search_layout)).setVisibility(LinearLayout.GONE);

											// 채권잔액 조회
											ClientRevClickEvent(R.id.btn_balance);
										}
								   }
							);
							break;
						// SMS 문자 전송
						case R.id.btn_sms_number :
							// arResult[0] above 0 is success; a non-numeric code throws to the
							// catch, which shows a toast and stops the chain. Otherwise the SMS
							// number is saved next, even when unchanged.
							if(Integer.parseInt(arResult[0]) > 0){								
								((TextView)findViewById(R.id.tv_msg)).setText("카드결제 승인 완료. 감사합니다.");
								Toast.makeText(context, "SMS 전송에 성공하였습니다.", Toast.LENGTH_SHORT).show();
							}else{
								String err = "SMS 전송오류 : " + arResult[1];
								((TextView)findViewById(R.id.tv_msg)).setText("카드결제 승인 완료. 감사합니다. \n" + err);
								Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
							}
							// 정보 변경이 없는경우에도 업데이트 처리
							ThreadStart("거래처정보 수정중입니다.","N",R.id.edt_email_set);
							break;
						// 이메일 전송 결과
						case R.id.txt_email:
							// The email result only sets the message; the chain goes on to SMS
							// when strSms is set, otherwise the form is cleared.
							if("1".equals(arResult[0])) {
								((TextView)findViewById(R.id.tv_msg)).setText("카드결제 승인 완료. 감사합니다.");
								Toast.makeText(context, "이메일 영수증 전송 완료", Toast.LENGTH_SHORT).show();								
								
								if(!FunctionClass.isNullOrBlank(strSms)){
									ThreadStart("SMS 전송 중입니다.\n잠시만 기다려주세요....","N",R.id.btn_sms_number);
								}else{
									clearView(VIEW_CODE.ALL_CLEAR);
								}								
							}else {
								String err = "이메일 전송오류 : " + arResult[1];							
								((TextView)findViewById(R.id.tv_msg)).setText("카드결제 승인 완료. 감사합니다. \n" + err);
								Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
								
								if(!FunctionClass.isNullOrBlank(strSms)){
									ThreadStart("SMS 전송 중입니다.\n잠시만 기다려주세요....","N",R.id.btn_sms_number);
								}else{
									clearView(VIEW_CODE.ALL_CLEAR);
								}		
							}
							
							break;
							
						case R.id.edt_email_set:
							// Last step of the receipt chain after the SMS number is saved.
							clearView(VIEW_CODE.ALL_CLEAR);
							break;
						
						case R.id.btn_email_set1:
							// If the server sent no domains, the fixed arrEmailAddr list is used
							// instead. menuItemEmailAddr already holds that list before this
							// branch runs.
							if( EmailVO_AL != null && EmailVO_AL.size() != 0 ) {
								menuItemEmailAddr = new ActionItemVertical[EmailVO_AL.size()];
								for( int i = 0; i < EmailVO_AL.size() ; i ++ ) {
									final int nSEQ = i;
									
									menuItemEmailAddr[i] = new ActionItemVertical();

									menuItemEmailAddr[i].setTitle(EmailVO_AL.get(i).getCODE_FULLNAME());
									menuItemEmailAddr[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));
									
									menuItemEmailAddr[i].setOnClickListener(new OnClickListener() {
										public void onClick(View v){
											qa.dismiss();
											
											if( "직접입력".equals(EmailVO_AL.get(nSEQ).getCODE_FULLNAME()) ) {
												btn_email_set1.setText(EmailVO_AL.get(nSEQ).getCODE_FULLNAME());
											} else {
												// Server domains show CODE_FULLNAME as the title but
												// put CODE on the button. The one exception is
												// "직접입력"-style entries: "직접입력" itself is put as the
												// full name, so the checks that compare against
												// "직접입력" still match.
												btn_email_set1.setText(EmailVO_AL.get(nSEQ).getCODE());
											}
											
											// After a pick, focus moves to the address text with
											// the cursor at its end.
											edt_email_set.requestFocus();
											Selection.setSelection(edt_email_set.getText(), edt_email_set.length());
										}
									});
								}
							} else {
								// 조회된 도메인이 없으면 기본 목록 사용
								setDefaultEmailAddrMenu();
							}
							
							break;
					}
				} catch (Exception e) {
					Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
			// 결과가 없을 때
			else {
				// Message-1 paths: email errors show arResult[1], balance failures still show "0원"
				// and continue to the TID lookup, partner failures empty the list without a
				// message, and others show strErr.
				switch(nVeiwId){
					// 이메일 전송
					case R.id.txt_email:
						Toast.makeText(context, arResult[1], Toast.LENGTH_SHORT).show();
						break;
					//채권조회 
					case R.id.btn_balance:
						((TextView) findViewById(R.id.tv_balance)).setText( "0원" );
						((TextView) findViewById(R.id.tv_balance)).setVisibility(TextView.VISIBLE);
						ThreadStart("거래처 이메일주소를 조회중입니다.","N",R.id.btn_email);
						break;
					case R.id.btn_partner_search_confirm:
						Log.e("test", "test");
						indirAdapter.mItems.clear();
						((ListView)findViewById(R.id.search_listview_partner)).setAdapter(indirAdapter);
						indirAdapter.notifyDataSetChanged();
						break;
					default : Toast.makeText(context, strErr, Toast.LENGTH_SHORT).show();					
				}
			}
		}
	};

}
