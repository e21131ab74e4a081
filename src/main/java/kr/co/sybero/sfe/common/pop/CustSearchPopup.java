/*
 * Shows a customer search popup: the user picks code or name mode, types a term and confirms, and
 * a background ThreadProcess fetches matching customers for the client ID passed in the intent and
 * fills a fresh IconTextListAdapter. The thread posts that adapter back through mHandler with what
 * 0 on success or 1 on failure. The handler attaches it to the list only when it is still the
 * adapter of the latest search. Tapping a row either writes its fields into static fields of the
 * screen named by the GUBUN extra, or returns CSTMR_CODE and CSTMR_NAME as the result; the popup
 * then closes.
 */
package kr.co.sybero.sfe.common.pop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.business.ActOrderDetail;
import kr.co.sybero.sfe.business.ActOrderInspect;
import kr.co.sybero.sfe.business.ActSearch;
import kr.co.sybero.sfe.business.chart.Point;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.order.OrderSearch;
import kr.co.sybero.sfe.ssep.BestExamInsert;
import kr.co.sybero.sfe.ssep.RolePlayInsert;

import org.json.JSONArray;
import org.json.JSONObject;

/*
거래처 목록보기의 거래처 정보를 조회하는 팝업 화면 클래스
==========================================================================
거래처 검색정보를 입력할 수 있는 팝업 화면 클래스, 이후 호스트 Activity로 검색결과를
return 할 수 있다.
*/
public class CustSearchPopup extends Activity
{
	/**	Dialog ID (날짜 팝업 Dialog ) */
	public static final int DATE_DIALOG_ID = 0;
	/** 인텐트 GUBUN */
	private int INTENT_GUBUN;
	 /**	거래처아이디 */
	public static String CLIENTID;
	 /**	로그인아이디 */
	public String strUSERID;
	/**	사번콤보박스의 값 */
    public  String strsabun = "ALL";
    /** 검색구분 값 */
    public static String GUBUN_FLAG = "A";
	/** 아이콘 리스트 어댑터 */
	private IconTextListAdapter adapter;
	/** 프로그래스 다이얼로그 */
	private ProgressDialog mProgress;
	/** Thread */
	private ThreadProcess mThread;

	/**
	 * Reads the GUBUN extra, which is 0 when absent and later chooses where a tapped row goes, and
	 * the CLIENTID extra that every search URL includes; any exception while wiring the views is
	 * only logged.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//Title Bar 없애기
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must follow requestWindowFeature, which Android accepts only before the content view is
		// set.
		setContentView(R.layout.cust_search_popup);

		try
		{
			// This adapter is never attached to the list; each search replaces it before anything
			// is shown.
			adapter = new IconTextListAdapter(this, R.layout.cust_search_popup);
			mProgress = new ProgressDialog(this);

			Intent intent = getIntent();

			INTENT_GUBUN = intent.getIntExtra("GUBUN",0);

			CLIENTID = intent.getStringExtra("CLIENTID");

			// Mode A stays in force until a mode button is pressed; with text entered, the first
			// request treats any flag other than C or N like N.
			GUBUN_FLAG = "A";

			//뒤로가기 버튼 클릭 이벤트 처리
			((ImageButton) this.findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					finish();
				}
			});

			//-- 코드 클릭 이벤트 처리
			((Button) findViewById(R.id.btn_search_code)).setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					((Button) findViewById(R.id.btn_search_code)).setBackgroundResource(R.drawable.selector_search_button_click);
					((Button) findViewById(R.id.btn_search_code)).setTextColor(Color.WHITE);

					((Button) findViewById(R.id.btn_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_noclicked);
					((Button) findViewById(R.id.btn_search_name)).setTextColor(Color.BLACK);

					((EditText) findViewById(R.id.edt_search)).setHint("사번을 입력하세요.");

					// GUBUN_FLAG is static; onCreate resets it so each opening of this popup
					// starts in the mode the layout's button colours and hint show.
					GUBUN_FLAG = "C"; 	//코드
				}
		    });

			//-- 성명 클릭 이벤트 처리
			((Button) findViewById(R.id.btn_search_name)).setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					((Button) findViewById(R.id.btn_search_code)).setBackgroundResource(R.drawable.selector_search_button_noclicked);
					((Button) findViewById(R.id.btn_search_code)).setTextColor(Color.BLACK);

					((Button) findViewById(R.id.btn_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_click);
					((Button) findViewById(R.id.btn_search_name)).setTextColor(Color.WHITE);

					((EditText) findViewById(R.id.edt_search)).setHint("성명을 입력하세요.");

					GUBUN_FLAG = "N";	//성명
				}
		    });

			((LinearLayout) findViewById(R.id.btn_search_confirm)).setOnClickListener(new View.OnClickListener()
			{
				// Starts a search using whatever mode and text are set at the moment of the tap.
				public void onClick(View v)
				{
					//정보 조회
					getSearchStart();
				}
			});
		}catch (Exception e1)
		{
			Log.e("Intent Exception", e1.toString());
		}
	}

	/**
	 * 거래처 리스트 조회 메소드 ( 아이템 리스트 셋팅용     )
	 */
	public void getSearchStart()
	{
		// When FunctionClass reports no network, only a toast is shown; otherwise a non-cancelable
		// progress dialog appears and a new thread starts with a new adapter.
		if (!FunctionClass.getNetworkState(this))
		{
			Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		}
		else
		{

			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);
			// The cancel button only clears mThread; the running thread still finishes and posts
			// its result, and the next search cannot interrupt it because the reference is gone.
			mProgress.setButton("취소", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					mProgress.setCancelable(true);
					mThread = null;
				}
			});
			mProgress.show();

			// A fresh adapter per search is what lets mHandler recognise stale results: a message
			// carrying an earlier adapter fails its identity test and is dropped.
			adapter = new IconTextListAdapter(this, R.layout.cust_search_popup);

			// Start lengthy operation in a background thread.
			if (mThread != null && mThread.isAlive())
			{
				// An interrupted older thread may still post its message, which the handler then
				// ignores because adapter was already replaced above.
				mThread.interrupt();
			}
			mThread = new ThreadProcess(adapter, mHandler);
			mThread.start();
		}
	}

	/**
	 * Thread가 데이터를 처리하고 결과를 리스트에 셋팅하기 위한 핸들러
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// The dialog is dismissed for both what 0 and what 1. On 1 the list view keeps the
			// adapter it already had. Messages from a search replaced by a newer one are ignored.
			if (msg.obj != adapter)
			{
				return;
			}
			mProgress.dismiss();

			// The adapter is filled wholly on the worker thread before the message is sent, so the
			// list view never receives a half-built adapter.
			if (msg.what == 0)
			{
				try
				{
					((ListView) findViewById(R.id.cust_search_listview)).setAdapter(adapter);
					((ListView) findViewById(R.id.cust_search_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener()
					{
						// Captures the adapter that was current when this listener was set, so
						// taps read the list being shown even after a newer search replaces the
						// outer field.
						private final IconTextListAdapter adapter = CustSearchPopup.this.adapter;

						// arg2 is the tapped row's position in that adapter; row 0 is the added 전체
						// entry whose fields are all A.
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
						{
							// INTENT_GUBUN holds a layout or view ID of the caller; a matching
							// case writes the row into that screen's static fields, and any other
							// value, including the default 0, returns the row as the Activity
							// result.
							switch(INTENT_GUBUN)
							{
							case R.layout.best_exam_insert_view:
								// Indices follow the order ThreadProcess builds items in: 0
								// customer ID, 1 name, 4 to 11 the *_NAME fields; indices 2 and 3
								// are not read here.
								BestExamInsert.CSTMR_CODE                           = ((IconTextItem) adapter.getItem(arg2)).getData(0);	// 고객코드
								BestExamInsert.CSTMR_NAME                           .setText(((IconTextItem) adapter.getItem(arg2)).getData(1));		// 고객명칭
								BestExamInsert.txt_cust_gbn                         .setText(((IconTextItem) adapter.getItem(arg2)).getData(4));
								BestExamInsert.txt_clinic                           .setText(((IconTextItem) adapter.getItem(arg2)).getData(5));
								BestExamInsert.txt_potential                        .setText(((IconTextItem) adapter.getItem(arg2)).getData(6));
								BestExamInsert.txt_earning                          .setText(((IconTextItem) adapter.getItem(arg2)).getData(7));
								BestExamInsert.txt_opportunity                      .setText(((IconTextItem) adapter.getItem(arg2)).getData(8));
								BestExamInsert.txt_tendency                         .setText(((IconTextItem) adapter.getItem(arg2)).getData(9));
								BestExamInsert.txt_disc                             .setText(((IconTextItem) adapter.getItem(arg2)).getData(10));
								BestExamInsert.txt_maslow                           .setText(((IconTextItem) adapter.getItem(arg2)).getData(11));
								break;
							case R.layout.role_play_insert_view:
								RolePlayInsert.CSTMR_CODE                           = ((IconTextItem) adapter.getItem(arg2)).getData(0);	// 고객코드
								RolePlayInsert.CSTMR_NAME                           .setText(((IconTextItem) adapter.getItem(arg2)).getData(1));		// 고객명칭
								RolePlayInsert.txt_cust_gbn                         .setText(((IconTextItem) adapter.getItem(arg2)).getData(4));
								RolePlayInsert.txt_clinic                           .setText(((IconTextItem) adapter.getItem(arg2)).getData(5));
								RolePlayInsert.txt_potential                        .setText(((IconTextItem) adapter.getItem(arg2)).getData(6));
								RolePlayInsert.txt_earning                          .setText(((IconTextItem) adapter.getItem(arg2)).getData(7));
								RolePlayInsert.txt_opportunity                      .setText(((IconTextItem) adapter.getItem(arg2)).getData(8));
								RolePlayInsert.txt_tendency                         .setText(((IconTextItem) adapter.getItem(arg2)).getData(9));
								RolePlayInsert.txt_disc                             .setText(((IconTextItem) adapter.getItem(arg2)).getData(10));
								RolePlayInsert.txt_maslow                           .setText(((IconTextItem) adapter.getItem(arg2)).getData(11));
								break;
							case R.layout.act_search_view:
	 							ActSearch.btn_act_manager                          .setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
	 							ActSearch.txt_act_manager_code_set                 .setText(((IconTextItem) adapter.getItem(arg2)).getData(0));
	 							break;
	 						// The navermap layout fills the same ActOrderInspect fields as the
	 						// inspect view case below.
	 						case R.layout.navermap:
	 							ActOrderInspect.txt_inspect_manager_code           .setText(((IconTextItem) adapter.getItem(arg2)).getData(0));
	 							ActOrderInspect.btn_inspect_manager_name		   .setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
	 							break;
	 						case R.layout.act_order_inspect_view:
	 							ActOrderInspect.txt_inspect_manager_code             .setText(((IconTextItem) adapter.getItem(arg2)).getData(0));
	 							ActOrderInspect.btn_inspect_manager_name			 .setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
	 							break;
	 						case R.layout.order_search_view:
	 							OrderSearch.txt_order_manager_code				 	.setText(((IconTextItem) adapter.getItem(arg2)).getData(0));
	 							OrderSearch.txt_order_manager_name				 	.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
	 							break;
	 						case R.layout.act_order_detail_view:
	 							ActOrderDetail.btn_act_manager          .setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
	 							ActOrderDetail.txt_act_manager_code_set .setText(((IconTextItem) adapter.getItem(arg2)).getData(0));
	 							break;
	 						// Each of the three view IDs selects which Point row, 1 to 3, receives
	 						// the chosen user's ID and name.
	 						case R.id.btn_number1_userid:
	 							Point.edt_number1_userid.setText(((IconTextItem) adapter.getItem(arg2)).getData(0));
	 							Point.txt_number1_username.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
	 							break;
	 						case R.id.btn_number2_userid:
	 							Point.edt_number2_userid.setText(((IconTextItem) adapter.getItem(arg2)).getData(0));
	 							Point.txt_number2_username.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
	 							break;
	 						case R.id.btn_number3_userid:
	 							Point.edt_number3_userid.setText(((IconTextItem) adapter.getItem(arg2)).getData(0));
	 							Point.txt_number3_username.setText(((IconTextItem) adapter.getItem(arg2)).getData(1));
	 							break;
							default:
								switch (INTENT_GUBUN)
		    	  				{
		    	  				default:
		    	  					// Only code and name go back; the caller receives them with
		    	  					// RESULT_OK under the keys CSTMR_CODE and CSTMR_NAME.
		    	  					Intent intent = new Intent();
			    	                intent.putExtra("CSTMR_CODE", ((IconTextItem) adapter.getItem(arg2)).getData(0));	// 고객코드
			    	                intent.putExtra("CSTMR_NAME", ((IconTextItem) adapter.getItem(arg2)).getData(1));	// 고객명칭
			    	                setResult(Activity.RESULT_OK, intent);
		    	  					break;
		    	  				}
								break;
							}
							// Every case ends here, so any row tap closes the popup.
							finish();
						}
	 				});
				}
				catch (Exception e)
				{
					Log.e("Exception", e.toString());
				}
			}
		}
	};

	/**
	 * Dropping the reference does not stop the thread; if it finishes later its message still
	 * reaches mHandler, and a search started afterwards will not interrupt it.
	 */
	@Override
	protected void onStop()
	{
		super.onStop();
		mThread = null;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Same as in onStop: only the reference is cleared, and the worker keeps running.
		mThread = null;
	}

	/**
	 * Back with repeat count 0 finishes the popup; the event is still passed to the superclass, so
	 * held-key repeats are handled only there.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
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

	/**
	 * 리스트 아이템 조회를 위한 쓰레드 객체
	 */
	private class ThreadProcess extends Thread
	{
		private IconTextListAdapter adapter;
		private JSONObject json;
		private JSONArray mJsonarr;
		private Handler mHandler;
		/**
		 * True when sfecCSTMR came back as a single object, false when the first parse failed and
		 * the reply is read as an array.
		 */
		private	Boolean	EX_GUBUN_FLAG = true;

		public ThreadProcess(IconTextListAdapter adapter, Handler mHandler)
		{
			this.mHandler = mHandler;
			this.adapter = adapter;
		}

		/**
		 * Requests and parses on this worker thread, reading the search text when it runs; any
		 * failure in the request, parse or fill posts what 1.
		 */
		@Override
		public void run()
		{
			try
			{
				try
				{
					// 데이터가 1개 밖에 안나오는 거래처 조회일 때..
					if(FunctionClass.isNullOrBlank(((EditText) findViewById(R.id.edt_search)).getText().toString()))
					{
						// Empty text ignores the mode and asks for all customers with the fixed A
						// and N path segments.
						json = JsonClient.connect2(WebServiceUrl.findChartPointCSTMR + CLIENTID + "/" + "A" + "/" + "N");
					}
					else if(GUBUN_FLAG.equals("C"))
					{
						// Example: CLIENTID 100, mode C and text 12 34 append 100/C/12%2034 to
						// findChartPointCSTMR, because Uri.encode escapes the space.
						json = JsonClient.connect2(WebServiceUrl.findChartPointCSTMR + CLIENTID + "/" + "C" + "/" + Uri.encode(((EditText) findViewById(R.id.edt_search)).getText().toString()));
					}
					else if(GUBUN_FLAG.equals("N"))
					{
						json = JsonClient.connect2(WebServiceUrl.findChartPointCSTMR + CLIENTID + "/" + "N" + "/" + Uri.encode(((EditText) findViewById(R.id.edt_search)).getText().toString()));
					}
					else
					{
						json = JsonClient.connect2(WebServiceUrl.findChartPointCSTMR + CLIENTID + "/" + "N" + "/" + Uri.encode(((EditText) findViewById(R.id.edt_search)).getText().toString()));
					}
					// The parsed object is discarded; the call only tests the shape, throwing when
					// sfecCSTMR is missing or is an array, and a throw from the request itself
					// also lands in the catch below.
					new JSONObject(json.getString("sfecCSTMR"));
					EX_GUBUN_FLAG = true;
				}
				catch (Exception e)
				{
					// 데이터가 2개 이상 나오는 거래처 조회일 때..
					if(FunctionClass.isNullOrBlank(((EditText) findViewById(R.id.edt_search)).getText().toString()))
					{
						json = JsonClient.connect2(WebServiceUrl.findChartPointCSTMR + CLIENTID + "/" + "A" + "/" + "N");
					}
					else if(GUBUN_FLAG.equals("C"))
					{
						json = JsonClient.connect2(WebServiceUrl.findChartPointCSTMR + CLIENTID + "/" + "C" + "/" + Uri.encode(((EditText) findViewById(R.id.edt_search)).getText().toString()));
					}
					else if(GUBUN_FLAG.equals("N"))
					{
						json = JsonClient.connect2(WebServiceUrl.findChartPointCSTMR + CLIENTID + "/" + "N" + "/" + Uri.encode(((EditText) findViewById(R.id.edt_search)).getText().toString()));
					}
					// Reaching here means the first pass failed, so the repeated request's reply
					// is read as an array below; an exception from that request goes to the outer
					// catch and posts what 1.
					EX_GUBUN_FLAG = false;
				}

				if (EX_GUBUN_FLAG)
				{
					final JSONObject sfecCSTMR = new JSONObject(json.getString("sfecCSTMR"));

					// An all entry with every field A always comes first; its last flag is true in
					// this single-object case and false in the array case.
					adapter.addItem(new IconTextItem("A", "전체", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "true"));

					// The single customer becomes row 1, with the field order the row-tap switch
					// relies on and a fixed last flag of false.
					adapter.addItem(new IconTextItem(sfecCSTMR.getString("CSTMRID")               // 0 - CSTMRID
											,sfecCSTMR.getString("CSTMR_NAME")     // 1 - CSTMR_NAME
											,sfecCSTMR.getString("POSITION")       // 2 - POSITION
											,sfecCSTMR.getString("CLINIC")         // 3 - CLINIC
											,sfecCSTMR.getString("CSTMR_GBN_NAME") // 4 - CSTMR_GBN_NAME
											,sfecCSTMR.getString("CLINIC_NAME")    // 5 - CLINIC_NAME
											,sfecCSTMR.getString("POTENTIAL_NAME") // 6 - POTENTIAL_NAME
											,sfecCSTMR.getString("EARNING_NAME")   // 7 - EARNING_NAME
											,sfecCSTMR.getString("OPPORTUNITY_NAME")     // 8 - OPPORTUNITY_NAME
											,sfecCSTMR.getString("TENDENCY_NAME")   // 9 - TENDENCY_NAME
											,sfecCSTMR.getString("DISC_NAME")      // 10 - DISC_NAME
											,sfecCSTMR.getString("MASLOW_NAME")    // 11 - MASLOW_NAME
											,"false"));
				}
				else
				{
					final JSONArray sfecCSTMR = new JSONArray(json.getString("sfecCSTMR"));

					adapter.addItem(new IconTextItem("A", "전체", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "false"));

					// Each array element becomes one row in the same field order, at positions 1
					// to n after the all entry; an empty array leaves only that entry.
					for (int i = 0; i < sfecCSTMR.length(); i++)
					{
						adapter.addItem(new IconTextItem(sfecCSTMR.getJSONObject(i).getString("CSTMRID")               // 0 - CSTMRID
													,sfecCSTMR.getJSONObject(i).getString("CSTMR_NAME")     // 1 - CSTMR_NAME
													,sfecCSTMR.getJSONObject(i).getString("POSITION")       // 2 - POSITION
													,sfecCSTMR.getJSONObject(i).getString("CLINIC")         // 3 - CLINIC
													,sfecCSTMR.getJSONObject(i).getString("CSTMR_GBN_NAME") // 4 - CSTMR_GBN_NAME
													,sfecCSTMR.getJSONObject(i).getString("CLINIC_NAME")    // 5 - CLINIC_NAME
													,sfecCSTMR.getJSONObject(i).getString("POTENTIAL_NAME") // 6 - POTENTIAL_NAME
													,sfecCSTMR.getJSONObject(i).getString("EARNING_NAME")   // 7 - EARNING_NAME
													,sfecCSTMR.getJSONObject(i).getString("OPPORTUNITY_NAME")     // 8 - OPPORTUNITY_NAME
													,sfecCSTMR.getJSONObject(i).getString("TENDENCY_NAME")   // 9 - TENDENCY_NAME
													,sfecCSTMR.getJSONObject(i).getString("DISC_NAME")      // 10 - DISC_NAME
													,sfecCSTMR.getJSONObject(i).getString("MASLOW_NAME")    // 11 - MASLOW_NAME
													,FunctionClass.getListItemColorFlag(i)));
					}
				}
				// The adapter travels as msg.obj so the handler can compare it with its current
				// field and drop results of replaced searches.
				mHandler.obtainMessage(0, adapter).sendToTarget();
			}
			catch (Exception e)
			{
				Log.e("Exception", e.toString());
				mHandler.obtainMessage(1, adapter).sendToTarget();
			}
		}
	}
}
