/*
 * Shows a sales dashboard for the logged-in user. onCreate computes how far the month has
 * progressed, shows or hides the team-member and team-leader sections by the user's manager flag,
 * and opens a blocking progress dialog while a ThreadProcess worker runs. The worker calls several
 * web services in a fixed order: notices, order instructions, client anniversaries, sales and
 * collection totals, visit frequency, coverage and per-type call counts. It stores the results in
 * adapters and activity fields, and each section has its own try block, so a failed call leaves
 * that section at its defaults. It then sends an empty message to mHandler, which runs on the main
 * thread, dismisses the dialog, attaches the adapters and click listeners, and fills the bar
 * charts and text counters from those shared fields.
 */
package kr.co.sybero.sfe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iguanaui.controls.DataChart;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kr.co.sybero.sfe.business.ActOrderCheckDetail;
import kr.co.sybero.sfe.business.ActOrderInspectDetail;
import kr.co.sybero.sfe.common.BarChartView;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.communication.Notice;
import kr.co.sybero.sfe.info.InfoCstmrSearchDetail;
import kr.co.sybero.sfe.result.ReportUserSearch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashBoardNew extends Activity implements View.OnClickListener {
	
	private DecimalFormat dec = new DecimalFormat("###,###");
	ProgressDialog mProgress;
	/**
	 * Reads MenuView's shared server-date object when the activity is constructed; every request
	 * URL below takes its today and one-month-ago values from it.
	 */
	public ServerDate SD = MenuView.SD;
	/**
	 * Static, so the id of the last view clicked through onClick stays readable after this
	 * instance is gone.
	 */
	public static int viewId;
	
	/**
	 * Worker thread reference; a new ThreadProcess captures the current value as its predecessor
	 * before onCreate assigns it.
	 */
	private ThreadProcess mThread;
	
	/**
	 * Notice rows from the last fetch, kept static so they outlive this activity; the notice click
	 * passes only the list position on to the Notice screen.
	 */
	public static JSONArray sfeiSSEPNOTICE;
	
	private Typeface font;
	
	private IconTextListAdapter adapterNotice;
	private IconTextListAdapter adapterLeaderOrderTW;
	private IconTextListAdapter adapterLeaderOrderTJ;
	private IconTextListAdapter adapterAnniversary;
	
	/**
	 * Set only by the anniversary section of the worker, which chooses its single-object or array
	 * path from it.
	 */
	private boolean EX_GUBUN_FLAG = true;	// 리스폰값이 단일 객체이면 true / 아니면 false
	
	/**
	 * Customer counts by grade, kept as decimal strings; section 4 adds each row by parsing and
	 * re-formatting them, and the handler treats "0" as the signal to skip a division.
	 */
	private String CSTMR_S = "0";
	private String CSTMR_A = "0";		
	private String CSTMR_B = "0";
	private String CSTMR_T = "0";
	
	/**
	 * Visit counts by grade, accumulated the same way as the customer counts and divided by them
	 * in the handler.
	 */
	private String VISIT_CNT_S = "0";		
	private String VISIT_CNT_A = "0";
	private String VISIT_CNT_B = "0";
	private String VISIT_CNT_T = "0";
	
	private LinearLayout lilTeamWon;
	private LinearLayout lilTeamJang;
	private LinearLayout lilAnniversay;	
	
	/**
	 * Raw monetary totals summed over every row of the sales and collection response; the charts
	 * show them divided by 1000.
	 */
	private long MGOLEAMT = 0L;	
	private long MACHULE = 0L;	
	private long SGOLEAMT = 0L;	
	private long SUGUM = 0L;
	private long HWANIP =0L;	
	
	/**
	 * Coverage totals summed over the rows of section 4-1; nACT_DATE_CNT is the divisor for the
	 * call rate shown in the handler.
	 */
	private int nCALL_ALL = 0;
	private int nACT_DATE_CNT = 0;
	private int nACTIVE_CLI_CNT = 0;
	private int nVISIT_ACTIVE_CLI_CNT = 0;
	
	/**
	 * Per-type chart data; these stay null unless section 5 receives between one and four rows.
	 */
	float[] arrItemCnt;
	int[] arrItemColor;
	int[] arrItemShodowColor;
	String[] arrItemName;
	
	/**
	 * Two-colour copies taken from the first two entries of arrColor and arrShadowColor, shared by
	 * the sales and collection charts for their target and result bars.
	 */
	int[] arrItemColor2;
	int[] arrItemShodowColor2;
	
	
	/**
	 * Four bar colours, indexed by row position in section 5; that is why the item chart accepts
	 * at most four rows.
	 */
	int[] arrColor = {
			Color.rgb(1, 86, 174), Color.rgb(0, 187, 255), Color.rgb(108, 0,162), Color.rgb(202,82, 224)
	};
	
	int[] arrShadowColor = { 
			Color.rgb(105, 181, 254), Color.rgb(191, 242, 255), Color.rgb(255, 119, 241), Color.rgb(237,196, 244)
	};
	
	private DataChart dataChart_machul;

	private	List<String> categories_machul = new ArrayList<String>();
	private List<Float> col_machul = new ArrayList<Float>();
	private List<Float> col_machul2 = new ArrayList<Float>();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dash_board_new);
        //_SESSIONID Check
        if(FunctionClass.isNullOrBlank(Login._SFEG_USERVO.getUSERID())) {
			FunctionClass.close(this, true);
		}        
        try {
	    	// 일자 진도율
	    	DecimalFormat df = new DecimalFormat("00");
	    	Calendar currentCalender = Calendar.getInstance();	 
			String year = Integer.toString(currentCalender.get(Calendar.YEAR));		        
			String month = df.format(currentCalender.get(Calendar.MONTH) + 1);
			String date = df.format(currentCalender.get(Calendar.DAY_OF_MONTH)); 

			// 다음달 1일에서 하루 전으로 이동해 이번달 말일을 구함
			Date nextmon =new Date(Integer.parseInt(year) - 1900,Integer.parseInt(month),1);
			// Subtracting 86,400 milliseconds from midnight on the first of next month lands
			// shortly before midnight on the last day of this month, so the DATE field read below
			// is the month's length, 31 for March.
			long lastdayLong = nextmon.getTime()-(60 * 60 * 24) ;
			nextmon.setTime(lastdayLong);
			Calendar cal = Calendar.getInstance();  
			cal.setTime(nextmon);
			int lastday = cal.get(Calendar.DATE);	
	        
	        // Integer percentage of the month elapsed, truncated: on the 15th of a 31-day month,
	        // 1500 / 31 gives 48.
	        int nDateRate = (100 * Integer.parseInt(date)) / lastday;
			
	        String strDateRate = year + "년 " + month + "월 " + date + "일  일자진도율  : " + nDateRate + "%";
	        
	        ((TextView) findViewById(R.id.dashnew_txt_DateRate)).setText(strDateRate);     
	        
	        
	        lilTeamWon=(LinearLayout)findViewById(R.id.dashnew_lil_leader_order_teamwon);
	        lilTeamJang=(LinearLayout)findViewById(R.id.dashnew_lil_leader_order_teamjang);
	        lilAnniversay=(LinearLayout)findViewById(R.id.dashnew_lil_anniversay);
	        
			// Managers ("Y") see only the team-leader order list; everyone else sees the
			// team-member order list and the anniversary list.
			if(Login._SFEG_USERVO.getMANAGER_GBN().equals("Y")){
				lilTeamJang.setVisibility(View.VISIBLE);
				lilTeamWon.setVisibility(View.GONE);
				lilAnniversay.setVisibility(View.GONE);
			}else{
				lilTeamJang.setVisibility(View.GONE);
				lilTeamWon.setVisibility(View.VISIBLE);
				lilAnniversay.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
        font = Typeface.createFromAsset(getAssets(), "fonts/yungodic30_0.ttf");
        
        // The dialog cannot be dismissed by back or outside touches; its only way out is the
        // cancel button defined below.
        mProgress = new ProgressDialog(this); 
        mProgress.setMessage("조회 중입니다...");
				mProgress.setCancelable(false);
				mProgress.setButton("취소", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//중지처리 
							mThread = null;
							if (mProgress != null) {
								mProgress.dismiss();
								mProgress.cancel();
								mProgress.setCancelable(true);
							}

							MenuView.pop = false;
							Intent intent = getIntent();
							setResult(RESULT_OK, intent);
							finish();
						}
				});
        // The dialog is shown before the worker starts, because the handler dismisses it when the
        // worker finishes.
        mProgress.show();
        // Constructed while mThread still holds its earlier value, which is null on first
        // creation, so the new thread's mPrev has no predecessor to interrupt here.
        mThread = new ThreadProcess(mHandler);
        mThread.start();
		
		
		((LinearLayout)findViewById(R.id.dashnew_lil_MaechulSugeum)).setOnClickListener(this);
    }
    
    /**
     * 네트워트 상태 알아오기
     */
    public boolean getNetworkState()
    {
       // Returns true when either the Wi-Fi or the mobile connection reports connected.
       ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
       
       NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
       NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); 
       return (wifi.isConnected() || mobile.isConnected()) ? true : false;
    }
	
    /**
     * Sends one background request with the notice sequence appended to the URL, showing a spinner
     * meanwhile; the response is only logged, and the caller does not wait for it.
     */
    public void setNOTICE_INQR_NUM(String SSEP_SEQ) {
    	AsyncTask<String, Void, String> mTask = new AsyncTask<String, Void, String>() {

    		private ProgressDialog dialog;

    		protected void onPreExecute() {
    			// dialog를 보이게 한다.
    			dialog = new ProgressDialog(DashBoardNew.this);
    			dialog.setMessage("Waiting...");
    			dialog.setProgressStyle(dialog.STYLE_SPINNER);
    			dialog.show();
    	      }
    		
				@Override
				protected String doInBackground(String... params) {
					String result = "";
					
					try {
						// A failed request is logged and leaves result empty, so onPostExecute
						// still runs and dismisses the spinner.
						result = JsonClient.httpConnect(WebServiceUrl.setNOTICE_INQR_NUM + params[0]);
						
					} catch (Exception e) {
						Log.e("Exception", e.toString());
					}
					return result;
				}
				
				protected void onPostExecute(String result) {
					try {
						dialog.dismiss();
						Log.e("WHAT", result);
					} catch (Exception e) {
						Log.e("Ex", e.toString());

					}
				}
    	};
    	
    	mTask.execute(SSEP_SEQ);
    }
    
    /**
     * Same pattern as setNOTICE_INQR_NUM, but with the notice sequence and a user id as two path
     * segments.
     */
    public void setNOTICE_INQR_ID(String SSEP_SEQ, String sID) {
    	AsyncTask<String, Void, String> mTask = new AsyncTask<String, Void, String>() {

    		private ProgressDialog dialog;

    		protected void onPreExecute() {
    			// dialog를 보이게 한다.
    			dialog = new ProgressDialog(DashBoardNew.this);
    			dialog.setMessage("Waiting...");
    			dialog.setProgressStyle(dialog.STYLE_SPINNER);
    			dialog.show();
    	      }
    		
				@Override
				protected String doInBackground(String... params) {
					String result = "";
					
					try {
						// params arrive in the order passed to execute: sequence first, user id
						// second.
						result = JsonClient.httpConnect(WebServiceUrl.setNOTICE_INQR_ID + params[0] + "/" + params[1]);
						
					} catch (Exception e) {
						Log.e("Exception", e.toString());
					}
					return result;
				}
				
				protected void onPostExecute(String result) {
					try {
						dialog.dismiss();
						Log.e("WHAT", result);
					} catch (Exception e) {
						Log.e("Ex", e.toString());

					}
				}
    	};
    	
    	mTask.execute(SSEP_SEQ, sID);
    }

	@Override
	public void onClick(View v) {
		// The clicked id is stored in the static viewId before dispatch.
		viewId = v.getId();
		switch (viewId) {
		case R.id.dashnew_lil_MaechulSugeum:
			Intent intent= new Intent(this, ReportUserSearch.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
    
	/**
	 * Created on the main thread, so handleMessage runs there and may touch views; it runs once,
	 * after ThreadProcess has written every field it reads.
	 */
	private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
	      	 // Any message, including the early one sent when interrupting a previous thread
	      	 // fails, closes the progress dialog.
	      	 if (mProgress != null) mProgress.dismiss();
	      	try {
				((ListView) findViewById(R.id.dashnew_notice_listview)).setAdapter(adapterNotice);
				
				//1. 공지사항 접속시 공지사항 조회 표시 매서드
				((ListView) findViewById(R.id.dashnew_notice_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						//6. 공지사항 조회 하면 조회페이지로 이동
						setNOTICE_INQR_NUM(((IconTextItem) adapterNotice.getItem(position)).getData(4));
						setNOTICE_INQR_ID(((IconTextItem) adapterNotice.getItem(position)).getData(4), Login._SFEG_USERVO.getUSERID());
						
						Intent i = new Intent(DashBoardNew.this, Notice.class);
						// The layout id is passed so the notice screen can tell it was opened from
						// this dashboard.
						i.putExtra("GUBUN", R.layout.dash_board_new);	// 직전화면 : 대쉬보드
						i.putExtra("POSITION", position);
						startActivity(i);
					}

				});
				
				((ListView) findViewById(R.id.dashnew_leader_order_listview)).setAdapter(adapterLeaderOrderTW);
				((ListView) findViewById(R.id.dashnew_leader_order_listview_tj)).setAdapter(adapterLeaderOrderTJ);
				
				((ListView) findViewById(R.id.dashnew_leader_order_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent=new Intent(DashBoardNew.this, ActOrderCheckDetail.class);						
						// Team-member items were built as date, instruction, confirm state, author
						// name, colour flag, then the remaining fields, so slots 1 to 3 map here
						// to CMND_MTTR, CMND_CONF_GBN and USERNAME.
						intent.putExtra("ACT_DATE", ((IconTextItem) adapterLeaderOrderTW.getItem(position)).getData(0));
						intent.putExtra("CMND_MTTR", ((IconTextItem) adapterLeaderOrderTW.getItem(position)).getData(1));
						intent.putExtra("CMND_CONF_GBN", ((IconTextItem) adapterLeaderOrderTW.getItem(position)).getData(2));
						intent.putExtra("USERNAME", ((IconTextItem) adapterLeaderOrderTW.getItem(position)).getData(3));
						intent.putExtra("ACT_USERID", ((IconTextItem) adapterLeaderOrderTW.getItem(position)).getData(5));
						intent.putExtra("CMND_USERID", ((IconTextItem) adapterLeaderOrderTW.getItem(position)).getData(6));
						intent.putExtra("CMND_TARGET_DATE", ((IconTextItem) adapterLeaderOrderTW.getItem(position)).getData(7));
						intent.putExtra("CMND_CONF_DTTM", ((IconTextItem) adapterLeaderOrderTW.getItem(position)).getData(8));
						intent.putExtra("CMND_END_GBN", ((IconTextItem) adapterLeaderOrderTW.getItem(position)).getData(9));
						intent.putExtra("CMND_END_DTTM", ((IconTextItem) adapterLeaderOrderTW.getItem(position)).getData(10));
						intent.putExtra("CMND_RSLT", ((IconTextItem) adapterLeaderOrderTW.getItem(position)).getData(11));
						
						startActivity(intent);
						overridePendingTransition(R.anim.fade, R.anim.hold);
					}
				});
				
				((ListView) findViewById(R.id.dashnew_leader_order_listview_tj)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent=new Intent(DashBoardNew.this, ActOrderInspectDetail.class);						
						// Team-leader items put the user name in slot 1 and shift the instruction
						// and confirm state to slots 2 and 3, so these extras read different slots
						// from the team-member listener above.
						intent.putExtra("ACT_DATE", ((IconTextItem) adapterLeaderOrderTJ.getItem(position)).getData(0));
						intent.putExtra("CMND_MTTR", ((IconTextItem) adapterLeaderOrderTJ.getItem(position)).getData(2));
						intent.putExtra("CMND_CONF_GBN", ((IconTextItem) adapterLeaderOrderTJ.getItem(position)).getData(3));
						intent.putExtra("USERNAME", ((IconTextItem) adapterLeaderOrderTJ.getItem(position)).getData(1));
						intent.putExtra("ACT_USERID", ((IconTextItem) adapterLeaderOrderTJ.getItem(position)).getData(5));
						intent.putExtra("CMND_USERID", ((IconTextItem) adapterLeaderOrderTJ.getItem(position)).getData(6));
						intent.putExtra("CMND_TARGET_DATE", ((IconTextItem) adapterLeaderOrderTJ.getItem(position)).getData(7));
						intent.putExtra("CMND_CONF_DTTM", ((IconTextItem) adapterLeaderOrderTJ.getItem(position)).getData(8));
						intent.putExtra("CMND_END_GBN", ((IconTextItem) adapterLeaderOrderTJ.getItem(position)).getData(9));
						intent.putExtra("CMND_END_DTTM", ((IconTextItem) adapterLeaderOrderTJ.getItem(position)).getData(10));
						intent.putExtra("CMND_RSLT", ((IconTextItem) adapterLeaderOrderTJ.getItem(position)).getData(11));
						
						startActivity(intent);
						overridePendingTransition(R.anim.fade, R.anim.hold);
					}
				});
				
				((ListView) findViewById(R.id.dashnew_anniversary_listview)).setAdapter(adapterAnniversary);
				
				((ListView) findViewById(R.id.dashnew_anniversary_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent i = new Intent(DashBoardNew.this, InfoCstmrSearchDetail.class);
						// Slot 1 of an anniversary item is the client TARGETID, which the detail
						// screen receives as CSTMRID.
						i.putExtra("CSTMRID", ((IconTextItem) adapterAnniversary.getItem(position)).getData(1));
						startActivity(i);
					}

				});
				
				
				arrItemColor2 = new int[2];
				arrItemShodowColor2 = new int[2];

				// Copies only the first two colours, one for the target bar and one for the result
				// bar.
				for (int i = 0; i < 2; i++) {
					arrItemColor2[i] = arrColor[i];
					arrItemShodowColor2[i] = arrShadowColor[i];
				}
				
				//매출 그래프 표시
				try {
					
					BarChartView barMaechul = (BarChartView)findViewById(R.id.barMaechul);
					
					// long division happens before widening to float, so amounts are shown in
					// whole thousands: 2,345,678 becomes 2345.
					float[] SaleArray = {MGOLEAMT/1000, MACHULE/1000};
					barMaechul.setWillNotDraw(false);
					barMaechul.invalidate();
	
					barMaechul.setGroupCount(1);
					
					barMaechul.setDataCount(SaleArray.length);
					barMaechul.setGroupData(0, SaleArray);
	
					barMaechul.setBarColor(arrItemColor2);
					barMaechul.setBarShodowColor(arrItemShodowColor2);
					barMaechul.setDataTitle(new String[] { "목표", "실적" });
					barMaechul.setFont(font);  
					
					float fMachulRate = 0;
					// Also integer division on longs, so the rate has no fraction: a result of
					// 2500 against a target of 3000 gives 250000 / 3000 = 83 and the title reads
					// "83.0%"; with a zero target the rate stays 0.
					if (MGOLEAMT != 0) fMachulRate = (100*MACHULE) / MGOLEAMT;
							
					barMaechul.setGroupTitle(new String[] { "달성율: "+fMachulRate+"%" });
	
				}
				catch (Exception ex)
				{
					Log.e("maechul", ex.getMessage());
				}
				
				try {
					
					BarChartView barSugeum = (BarChartView)findViewById(R.id.barSugeum);
					
					float[] SugumArray = {SGOLEAMT/1000, SUGUM/1000};
					barSugeum.setWillNotDraw(false);
					barSugeum.invalidate();
	
					barSugeum.setGroupCount(1);
					
					barSugeum.setDataCount(SugumArray.length);
					barSugeum.setGroupData(0, SugumArray);
	
					barSugeum.setBarColor(arrItemColor2);
					barSugeum.setBarShodowColor(arrItemShodowColor2);
					barSugeum.setDataTitle(new String[] { "목표", "실적" });
					barSugeum.setFont(font);  
					
					float fSugumRate = 0;
					// Same truncated percentage as sales, computed from the collection result over
					// the collection plan.
					if (SGOLEAMT != 0) fSugumRate = (100*SUGUM) / SGOLEAMT;
							
					barSugeum.setGroupTitle(new String[] { "달성율: "+fSugumRate+"%" });
	
				}
				catch (Exception ex)
				{
					Log.e("sugum", ex.getMessage());
				}
				
				try {
					((TextView) findViewById(R.id.txt_cus_cnt_s)).setText((CSTMR_S));
					((TextView) findViewById(R.id.txt_cus_cnt_a)).setText((CSTMR_A));
					((TextView) findViewById(R.id.txt_cus_cnt_b)).setText((CSTMR_B));
					
					((TextView) findViewById(R.id.txt_visit_cnt_s)).setText(VISIT_CNT_S);
					((TextView) findViewById(R.id.txt_visit_cnt_a)).setText(VISIT_CNT_A);
					((TextView) findViewById(R.id.txt_visit_cnt_b)).setText(VISIT_CNT_B);
					
					((TextView) findViewById(R.id.txt_freq_s)).setText("0".equals(CSTMR_S) ? "0" : String.format("%.1f", Float.parseFloat(VISIT_CNT_S) / Float.parseFloat(CSTMR_S)));
					((TextView) findViewById(R.id.txt_freq_a)).setText("0".equals(CSTMR_A) ? "0" : String.format("%.1f", Float.parseFloat(VISIT_CNT_A) / Float.parseFloat(CSTMR_A)));
					((TextView) findViewById(R.id.txt_freq_b)).setText("0".equals(CSTMR_B) ? "0" : String.format("%.1f", Float.parseFloat(VISIT_CNT_B) / Float.parseFloat(CSTMR_B)));
					
					((TextView) findViewById(R.id.txt_rate_s)).setText("0".equals(CSTMR_S) ? "0" : (String.format("%.1f", Float.parseFloat(VISIT_CNT_S) / Float.parseFloat(CSTMR_S) / 3 * 100) + "%"));
					((TextView) findViewById(R.id.txt_rate_a)).setText("0".equals(CSTMR_A) ? "0" : (String.format("%.1f", Float.parseFloat(VISIT_CNT_A) / Float.parseFloat(CSTMR_A) / 1.5f * 100) + "%"));
					((TextView) findViewById(R.id.txt_rate_b)).setText("0".equals(CSTMR_B) ? "0" : (String.format("%.1f", Float.parseFloat(VISIT_CNT_B) / Float.parseFloat(CSTMR_B) / 1 * 100) + "%"));
					
					((TextView) findViewById(R.id.txt_call_cnt)).setText(String.valueOf(nCALL_ALL));
					((TextView) findViewById(R.id.txt_call_rate)).setText("0".equals(String.valueOf(nACT_DATE_CNT)) ? "0" : String.format("%.1f", Float.parseFloat(String.valueOf(nCALL_ALL)) / Float.parseFloat(String.valueOf(nACT_DATE_CNT))));
					
					((TextView) findViewById(R.id.txt_active_cust_cnt)).setText(String.valueOf(nACTIVE_CLI_CNT));
					((TextView) findViewById(R.id.txt_visit_active_cus_cnt)).setText(String.valueOf(nVISIT_ACTIVE_CLI_CNT));
					
				} catch (Exception e) {
					Log.e("sugum", e.getMessage());
				}
				
				
				try {
					//월간 타입별 콜수 실적 표시 부분
					BarChartView barItem = (BarChartView)findViewById(R.id.barItem);
					
					barItem.setWillNotDraw(false);
					barItem.invalidate();
					
					barItem.setGroupCount(1);
					// When section 5 received no usable rows, arrItemCnt is still null and this
					// block falls into its catch, leaving the item chart unset.
					barItem.setDataCount(arrItemCnt.length);
					barItem.setGroupData(0, arrItemCnt);

					barItem.setBarColor(arrItemColor);
					barItem.setBarShodowColor(arrItemShodowColor);
					barItem.setDataTitle(arrItemName);
					barItem.setFont(font);  
		
				}
				catch (Exception ex)
				{
					Log.e("item", ex.getMessage());
				}				
								
				
				
			} catch (Exception e) {
			}
		}
	};
	
	/**
	 * Worker that performs all network calls off the main thread and writes the results into the
	 * activity's fields and adapters, then signals mHandler once at the end.
	 */
	private class ThreadProcess extends Thread
	{
		private JSONObject json;
		private JSONArray mJsonarr;
		
		private Handler mHandler;

		public ThreadProcess(Handler mHandler) {
			
			this.mHandler = mHandler;

			// Field initialisers run before the constructor body, so mQuit ends up false after
			// construction; only a failed interrupt of the predecessor sets it back to true.
			mQuit = false;
		}
	
		public boolean mQuit = true;
		
		/**
		 * Captured during construction from the outer mThread, which at that moment is the
		 * previous worker, if any.
		 */
		private final Thread mPrev = mThread;
		@Override
		public void run() {
			
			try
			{
				// Stops an older worker still running so two workers do not fill the same fields;
				// if this throws, the handler is signalled immediately and no data is fetched.
				if(mPrev != null) if(mPrev.isAlive()) mPrev.interrupt();
			}
			catch (Exception e)
			{
				Log.e("e: ", e.toString());
				mQuit = true;
				mHandler.sendEmptyMessage(0);
				return;
			}
			try {				
				// 1. 공지사항
				json = JsonClient.connect2(WebServiceUrl.getNoticeList + SD.getOneMonthAgo() + "/" + SD.getTODAY());	// 화면 최근 한달간 보여줌
				Log.e("jsonnotice", json.toString());
				adapterNotice = new IconTextListAdapter(DashBoardNew.this, R.id.dashnew_notice_listview); 

				if (json != null && json.length() != 0) {
					String strJsonGubun = "";
					
					// The service returns one object for a single row and an array for several, so
					// a single object is wrapped in brackets. If neither form parses, strJsonGubun
					// stays empty and building the JSONArray fails into this section's catch.
					try {
						new
						JSONObject(json.getString("sfeiSSEPNOTICE"));
						strJsonGubun = "[" + json.getString("sfeiSSEPNOTICE") + "]";
					} 
					catch (JSONException e) {
						try {
							new
							JSONArray(json.getString("sfeiSSEPNOTICE"));
							strJsonGubun = json.getString("sfeiSSEPNOTICE"); 
						}
						catch (Exception e2) {
						} 
					}
					
					sfeiSSEPNOTICE = new JSONArray(strJsonGubun);
					
					for (int i = 0; i < sfeiSSEPNOTICE.length(); i++) {
						// Item slot order is date, title, author, contents, SSEP_SEQ, colour flag;
						// title and contents have HTML markup stripped through Html.fromHtml.
						adapterNotice.addItem(new IconTextItem(
								sfeiSSEPNOTICE.getJSONObject(i).getString("CREATED").trim(),
								Html.fromHtml(sfeiSSEPNOTICE.getJSONObject(i).getString("SSEP_TITLE")).toString().trim(),
								sfeiSSEPNOTICE.getJSONObject(i).getString("CREATEDBY").trim(),
								Html.fromHtml(sfeiSSEPNOTICE.getJSONObject(i).getString("SSEP_CONTENTS")).toString().trim(),
								sfeiSSEPNOTICE.getJSONObject(i).getString("SSEP_SEQ").trim(),
								FunctionClass.getListItemColorFlag(i)
								));
					}
				}
			} catch (Exception e) {
			}
			try {
				// 2. 주문기안 현황
				if(Login._SFEG_USERVO.getMANAGER_GBN().equals("Y")){
					json = JsonClient.connect2(WebServiceUrl.findActOrderCheck+"A"+"/" + Login._SFEG_USERVO.getUSERID()+"/"+SD.getOneMonthAgo()+ "/" +SD.getTODAY()+"/A/A");
				}else{
					json = JsonClient.connect2(WebServiceUrl.findActOrderCheck+Login._SFEG_USERVO.getUSERID()+"/"+SD.getOneMonthAgo()+ "/" +SD.getTODAY()+"/A/A");
				}
				Log.e("jsonLeaderOrder", json.toString());
				adapterLeaderOrderTW = new IconTextListAdapter(DashBoardNew.this, R.id.dashnew_leader_order_listview);
				adapterLeaderOrderTJ = new IconTextListAdapter(DashBoardNew.this, R.id.dashnew_leader_order_listview_tj);

				if (json != null && json.length() != 0) {
					
					String strJsonGubun = "";
					
					try {
						new
						JSONObject(json.getString("sfeaCMND"));
						strJsonGubun = "[" + json.getString("sfeaCMND") + "]";
					} 
					catch (JSONException e) {
						try {
							new
							JSONArray(json.getString("sfeaCMND"));
							strJsonGubun = json.getString("sfeaCMND");  
						}
						catch (Exception e2) {
						}  
					}
					
					JSONArray sfeaCMND = new JSONArray(strJsonGubun);
					for (int i = 0; i < sfeaCMND.length(); i++) {
						String strUSERNAME;
						// Managers fill the team-leader adapter with the row's USERNAME in slot 1;
						// others fill the team-member adapter with CREATEDBY in slot 3. The
						// confirm and end flags are turned into display words, with "1" meaning
						// confirmed or finished.
						if(Login._SFEG_USERVO.getMANAGER_GBN().equals("Y")){
							strUSERNAME = sfeaCMND.getJSONObject(i).getString("USERNAME");
							adapterLeaderOrderTJ.addItem(new IconTextItem(
									FunctionClass.getFormatday_YYYY_MM_DD(sfeaCMND.getJSONObject(i).getString("ACT_DATE")),
									strUSERNAME,
									sfeaCMND.getJSONObject(i).getString("CMND_MTTR"),
									(sfeaCMND.getJSONObject(i).getString("CMND_CONF_GBN").equals("1") ? "확인" : "미확인"),
									FunctionClass.getListItemColorFlag(i),
									sfeaCMND.getJSONObject(i).getString("ACT_USERID"),
									sfeaCMND.getJSONObject(i).getString("CMND_USERID"),
									FunctionClass.getFormatday_YYYY_MM_DD(sfeaCMND.getJSONObject(i).getString("CMND_TARGET_DATE")),
									sfeaCMND.getJSONObject(i).getString("CMND_CONF_DTTM"),
									(sfeaCMND.getJSONObject(i).getString("CMND_END_GBN").equals("1") ?  "종료" : "진행중"),
									sfeaCMND.getJSONObject(i).getString("CMND_END_DTTM"),
									sfeaCMND.getJSONObject(i).getString("CMND_RSLT"),
									Login._SFEG_USERVO.getMANAGER_GBN()
									));
						}else{
							strUSERNAME = sfeaCMND.getJSONObject(i).getString("CREATEDBY");
							
							adapterLeaderOrderTW.addItem(new IconTextItem(
									FunctionClass.getFormatday_YYYY_MM_DD(sfeaCMND.getJSONObject(i).getString("ACT_DATE")),
									sfeaCMND.getJSONObject(i).getString("CMND_MTTR"),
									(sfeaCMND.getJSONObject(i).getString("CMND_CONF_GBN").equals("1") ? "확인" : "미확인"),
									strUSERNAME,
									FunctionClass.getListItemColorFlag(i),
									sfeaCMND.getJSONObject(i).getString("ACT_USERID"),
									sfeaCMND.getJSONObject(i).getString("CMND_USERID"),
									FunctionClass.getFormatday_YYYY_MM_DD(sfeaCMND.getJSONObject(i).getString("CMND_TARGET_DATE")),
									sfeaCMND.getJSONObject(i).getString("CMND_CONF_DTTM"),
									(sfeaCMND.getJSONObject(i).getString("CMND_END_GBN").equals("1") ?  "종료" : "진행중"),
									sfeaCMND.getJSONObject(i).getString("CMND_END_DTTM"),
									sfeaCMND.getJSONObject(i).getString("CMND_RSLT"),
									Login._SFEG_USERVO.getMANAGER_GBN()
									));
						}

					}
				}
			} catch (Exception e) {
			}
			try {
				// 3. 기념일
				json = JsonClient.connect2(WebServiceUrl.findClientaAnniversary
						+ SD.getTODAY() + "/" + Login._SFEG_USERVO.getUSERID());
				Log.e("jsonAnniversary", WebServiceUrl.findClientaAnniversary
						+ SD.getTODAY() + "/" + Login._SFEG_USERVO.getUSERID());
				Log.e("jsonAnniversary", json.toString());
				adapterAnniversary = new IconTextListAdapter(DashBoardNew.this, R.id.dashnew_anniversary_listview); 
				// Parsing the value as an object succeeds only when the service returned a single
				// anniversary, which chooses the branch below.
				try {	// 데이터가 하나일때 예외처리
					new JSONObject(json.getString("clientANNIVERSARY"));	// 리스폰값을 JSONObject 객체로 변환해봐서 에러가 없으면 EX_GUBUN_FLAG를 true로 해줌
					EX_GUBUN_FLAG = true;
				} catch (JSONException e1) {
					EX_GUBUN_FLAG = false;
				}
				
				if(EX_GUBUN_FLAG) {		// 리스폰값이 단일 객체이면 true / 아니면 false
					JSONObject clientANNIVERSARY1 = new JSONObject(json.getString("clientANNIVERSARY"));	// 리스폰값을 JSONObject객체로 만들어줌
					String sEventDate = clientANNIVERSARY1.getString("EVENT_DATE");
					String sToday = SD.getTODAY();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
					Date dEventDate = sdf.parse(sEventDate);
					Calendar calendar1 = Calendar.getInstance();
					calendar1.setTime(dEventDate);
					Date dToday = sdf.parse(sToday);						
					Calendar calendar2 = Calendar.getInstance();
					calendar2.setTime(dToday);
					// Day difference between the event date and today, both parsed as yyyyMMdd: an
					// event on the 10th with today the 5th gives 5, and a past event gives a
					// negative number.
					int diffInDays = (int) ((calendar1.getTimeInMillis() - calendar2.getTimeInMillis()) / (1000 * 60 * 60 * 24));	// D-Day
					
					// The single-item path passes the literal "true" as the colour flag, where the
					// array path uses FunctionClass.getListItemColorFlag(i).
					adapterAnniversary.addItem(new IconTextItem(
							// 1. 리스트명 - D-Day(기념일이 지난일자의 경우에는 - 표기)
							Integer.toString(diffInDays),
							// 2. 거래처코드
							clientANNIVERSARY1.getString("TARGETID"),
							// 3. 거래처명
							clientANNIVERSARY1.getString("TARGET_NAME"),
							// 4. 기념일유형
							clientANNIVERSARY1.getString("EVENT_TYPE"),
							// 5. 기념일
							FunctionClass.getFormatday_YYYY_MM_DD(clientANNIVERSARY1.getString("TARGET_DATE")),
							// 6. 리스트 라인 색상 플래그
							"true"
							));
				} else {
				
					if (json != null && json.length() != 0) {
						JSONArray clientANNIVERSARY = new JSONArray(json.getString("clientANNIVERSARY"));
						for (int i = 0; i < clientANNIVERSARY.length(); i++) {
							// 리스트명 D-Day표기
							String sEventDate = clientANNIVERSARY.getJSONObject(i).getString("EVENT_DATE");
							String sToday = SD.getTODAY();
							SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
							Date dEventDate = sdf.parse(sEventDate);
							Calendar calendar1 = Calendar.getInstance();
							calendar1.setTime(dEventDate);
							Date dToday = sdf.parse(sToday);						
							Calendar calendar2 = Calendar.getInstance();
							calendar2.setTime(dToday);
							int diffInDays = (int) ((calendar1.getTimeInMillis() - calendar2.getTimeInMillis()) / (1000 * 60 * 60 * 24)) ;	// D-Day	
							
							adapterAnniversary.addItem(new IconTextItem(								
									// 1. 리스트명 - D-Day(기념일이 지난일자의 경우에는 - 표기)
									Integer.toString(diffInDays),
									// 2. 거래처코드
									clientANNIVERSARY.getJSONObject(i).getString(
											"TARGETID"),
									// 3. 거래처명
									clientANNIVERSARY.getJSONObject(i).getString(
											"TARGET_NAME"),
									// 4. 기념일유형
									clientANNIVERSARY.getJSONObject(i).getString(
											"EVENT_TYPE"),
									// 5. 기념일
									FunctionClass.getFormatday_YYYY_MM_DD(clientANNIVERSARY
											.getJSONObject(i).getString("TARGET_DATE")),
									// 6. 리스트 라인 색상 플래그
									FunctionClass.getListItemColorFlag(i)
											));
						}
					}
				}
			} catch (Exception e) {
			} 
			
			try {
				//3-1 매출/수금 검색
				MGOLEAMT = 0L;
				MACHULE = 0L;
				SGOLEAMT = 0L;
				SUGUM = 0L;
				HWANIP = 0L;
								
				String date = SD.getTODAY();
				// TODAY is treated as yyyyMMdd: the year comes from the first four characters, and
				// the current month is sent as both start and end month.
				String YYYY = date.substring(0, 4);
				String SDATE = date.substring(4, 6);
				String EDATE = date.substring(4, 6);
				String USERID = Login._SFEG_USERVO.getUSERID();
				String ORGEH = Login._SFEG_USERVO.getORGEH();
				
				if (FunctionClass.isNullOrBlank(USERID)) USERID = "ALL";
				String addr;
				
				// Managers query the total for their organisation (ORGEH); others query by user
				// id, with "ALL" when the id is blank.
				if(Login._SFEG_USERVO.getMANAGER_GBN().equals("Y")){
					addr =  WebServiceUrl.findResultUserListTotal +  YYYY + "/" + SDATE + "/" + EDATE + "/" + ORGEH;
				} else {
					addr =  WebServiceUrl.findResultUserList +  YYYY + "/" + SDATE + "/" + EDATE + "/" + USERID;
				}
				
				Log.e("addr", addr);
				json = JsonClient.connect2(addr); 
				
				if (json != null && json.length() != 0) {
					
					Log.e("jsonConnect", json.getString("resultUserListVO"));
					
					String strJsonGubun = "";
					
					try {
						new
						JSONObject(json.getString("resultUserListVO"));
						strJsonGubun = "[" + json.getString("resultUserListVO") + "]";
					} 
					catch (JSONException e) {
						try {
							new
							JSONArray(json.getString("resultUserListVO"));
							strJsonGubun = json.getString("resultUserListVO"); 
						}
						catch (Exception e2) {
						} 
					}
					
					mJsonarr = new JSONArray(strJsonGubun);					
										
					// Every row adds to the running totals; a missing key throws and abandons the
					// rest of this section, keeping whatever had been added so far.
					if (mJsonarr.length() > 0) {
						for (int i = 0; i < mJsonarr.length(); i++) {
							json = mJsonarr.getJSONObject(i);
							
							//목표금액
							MGOLEAMT += json.getLong("MGOLEAMT");	
							//매출
							MACHULE += json.getLong("MACHULE");	
							//수금계획
							SGOLEAMT += json.getLong("SGOLEAMT");	
							//수금
							SUGUM += json.getLong("SUGUM");		
							//환입
							HWANIP += json.getLong("HWANIP");			
						}
						Log.e("Report ", " " + String.valueOf(MGOLEAMT) + " " + (String.valueOf(MACHULE)) + " " + String.valueOf(SGOLEAMT) + " " + (String.valueOf(SUGUM)));
					}
				}
			}
			catch (Exception e)
			{
			}				
			
			
			try {
				// 4. 월간 거래처별 방문빈도 현황
				String date = SD.getTODAY();
				String YYYYMM = date.substring(0, 6);
				String ORGEH = Login._SFEG_USERVO.getORGEH();

				String USERID = Login._SFEG_USERVO.getUSERID();
				//조회시에 팀원이면 자기자신으로 하고 팀장이면 전체조회
				if (FunctionClass.isNullOrBlank(USERID)) USERID = "ALL";
				//팀장은 전부 보여주도록 함
				if(Login._SFEG_USERVO.getMANAGER_GBN().equals("Y")){
					USERID = "ALL";
				}					
				
				String addr;
				addr = WebServiceUrl.findMthlyFreqReportList + YYYYMM + "/" + ORGEH + "/" + USERID;
				Log.e("addr", addr);
				
				json = JsonClient.connect2(addr);
				Log.e("jsonReport", json.toString());

				if (json != null && json.length() != 0) {
					Log.e("json_COV_FRQ", json.getString("mthlyFreqCvrgeReportListVO"));
					
					String strJsonGubun = "";
					
					try {
						new
						JSONObject(json.getString("mthlyFreqCvrgeReportListVO"));
						strJsonGubun = "[" + json.getString("mthlyFreqCvrgeReportListVO") + "]";
					} 
					catch (JSONException e) {
						try {
							new
							JSONArray(json.getString("mthlyFreqCvrgeReportListVO"));
							strJsonGubun = json.getString("mthlyFreqCvrgeReportListVO"); 
						}
						catch (Exception e2) {
						} 
					}
					
					mJsonarr = new JSONArray(strJsonGubun);
										
					if (mJsonarr.length() > 0) {
						for (int i = 0; i < mJsonarr.length(); i++) {
							json = mJsonarr.getJSONObject(i);
							// Each row is added to the running string count; a non-numeric value
							// throws and stops the loop, leaving earlier rows counted.
							CSTMR_S = String.valueOf(Integer.parseInt(CSTMR_S) + Integer.parseInt(json.getString("CSTMR_S")));
							CSTMR_A = String.valueOf(Integer.parseInt(CSTMR_A) + Integer.parseInt(json.getString("CSTMR_A")));
							CSTMR_B = String.valueOf(Integer.parseInt(CSTMR_B) + Integer.parseInt(json.getString("CSTMR_B")));
							
							VISIT_CNT_S = String.valueOf(Integer.parseInt(VISIT_CNT_S) + Integer.parseInt(json.getString("VISIT_CNT_S")));
							VISIT_CNT_A = String.valueOf(Integer.parseInt(VISIT_CNT_A) + Integer.parseInt(json.getString("VISIT_CNT_A")));
							VISIT_CNT_B = String.valueOf(Integer.parseInt(VISIT_CNT_B) + Integer.parseInt(json.getString("VISIT_CNT_B")));
						}
					}
				}
			} catch (Exception e) {
			}
			
			try {
				// 4-1. 월간 거래처별 커버리지현황
				String date = SD.getTODAY();
				String YYYYMM = date.substring(0, 6);
				String ORGEH = Login._SFEG_USERVO.getORGEH();
				
				String USERID = Login._SFEG_USERVO.getUSERID();
				//조회시에 팀원이면 자기자신으로 하고 팀장이면 전체조회
				if (FunctionClass.isNullOrBlank(USERID)) USERID = "ALL";
				//팀장은 전부 보여주도록 함
				if(Login._SFEG_USERVO.getMANAGER_GBN().equals("Y")){
					USERID = "ALL";
				}					
				
				String addr;
				addr = WebServiceUrl.findMthlyCvrgeReportList + YYYYMM + "/" + ORGEH + "/" + USERID;
				Log.e("addr", addr);
				
				json = JsonClient.connect2(addr);
				Log.e("jsonReport", json.toString());
				
				if (json != null && json.length() != 0) {
					Log.e("json_COV_FRQ", json.getString("mthlyFreqCvrgeReportListVO"));
					
					String strJsonGubun = "";
					
					try {
						new
						JSONObject(json.getString("mthlyFreqCvrgeReportListVO"));
						strJsonGubun = "[" + json.getString("mthlyFreqCvrgeReportListVO") + "]";
					} 
					catch (JSONException e) {
						try {
							new
							JSONArray(json.getString("mthlyFreqCvrgeReportListVO"));
							strJsonGubun = json.getString("mthlyFreqCvrgeReportListVO"); 
						}
						catch (Exception e2) {
						} 
					}
					
					mJsonarr = new JSONArray(strJsonGubun);
										
					if (mJsonarr.length() > 0) {
						for (int i = 0; i < mJsonarr.length(); i++) {
							json = mJsonarr.getJSONObject(i);
							// Coverage counts are summed across all returned rows into the int
							// totals the handler displays.
							nCALL_ALL += Integer.parseInt(json.getString("CALL_ALL"));
							nACT_DATE_CNT += Integer.parseInt(json.getString("ACT_DATE_CNT"));
							nACTIVE_CLI_CNT += Integer.parseInt(json.getString("ACTIVE_CLI_CNT"));
							nVISIT_ACTIVE_CLI_CNT += Integer.parseInt(json.getString("VISIT_ACTIVE_CLI_CNT"));
						}
					}
				}
			} catch (Exception e) {
			}
			
			// Fetches per-product-type call counts for the item chart.
			try {
				// 5. 월별 타입별 평균 볼륨
				
				String date = SD.getTODAY();
				String YYYYMM = date.substring(0, 6);
				String ORGEH = Login._SFEG_USERVO.getORGEH();

				String USERID = Login._SFEG_USERVO.getUSERID();
				if (FunctionClass.isNullOrBlank(USERID)) USERID = "ALL";
				//팀장은 전부 보여주도록 함
				if(Login._SFEG_USERVO.getMANAGER_GBN().equals("Y")){
					USERID = "ALL";
				} 
				String addr;
				addr = WebServiceUrl.findMthlyItemCallReportList + YYYYMM + "/" + ORGEH + "/" + USERID;
				Log.e("addr", addr);
				json = JsonClient.connect2(addr);
				Log.e("jsonItemCallReport", json.toString());
				
				String strJsonGubun = "";
				
				try {
					new
					JSONObject(json.getString("mthlyItemCallReportListVO"));
					strJsonGubun = "[" + json.getString("mthlyItemCallReportListVO") + "]";
				} 
				catch (JSONException e) {
					try {
						new
						JSONArray(json.getString("mthlyItemCallReportListVO"));
						strJsonGubun = json.getString("mthlyItemCallReportListVO"); 
					}
					catch (Exception e2) {
					} 
				}
				
				mJsonarr = new JSONArray(strJsonGubun);
				
				// Only one to four rows are accepted, matching the four colours in arrColor; any
				// other count leaves the chart arrays null.
				if(mJsonarr.length() <= 4 && mJsonarr.length() > 0)
				{
					arrItemCnt = new float[mJsonarr.length()];
					arrItemName = new String[mJsonarr.length()];
					arrItemColor = new int[mJsonarr.length()];
					arrItemShodowColor = new int[mJsonarr.length()];
					
					int itemMax = 0;
					
					if(mJsonarr.length() > 4) itemMax = 4;
					else itemMax = mJsonarr.length();
					
					for (int i = 0; i < itemMax; i++) {
						json = mJsonarr.getJSONObject(i);							
						arrItemName[i] = json.getString("PRODH_NAME");
						
						if ("0".equals(json.getString("TEAM_CNT"))) {
							arrItemCnt[i] = 0;
						} else {
							// Average calls per team member rounded to one decimal through
							// String.format: 25 calls over 3 members gives 8.3. A TEAM_CNT of "0"
							// gives 0 instead of dividing.
							arrItemCnt[i] = Float.parseFloat(String.format("%.1f", Float.parseFloat(json.getString("CALL_CNT")) / Float.parseFloat(json.getString("TEAM_CNT"))));
						}						
						arrItemColor[i] = arrColor[i];
						arrItemShodowColor[i] = arrShadowColor[i];
					}
				} 
			} catch (Exception e) {
			}
			
			// Sent after every section has run, whether or not it failed, so the handler always
			// renders whatever the fields hold.
			mHandler.sendEmptyMessage(0);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press, not an auto-repeat, returns RESULT_OK with the launching intent and
		// finishes; the event still goes on to the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0) {
				Intent intent = getIntent();
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
 
}
