/*
 * Builds the main menu screen shown after login: a grid of image buttons, each of which first runs
 * timeCheck and then either opens a popup list of menu items (a QuickActionGrid) or starts a
 * screen directly. On creation a background task fetches server dates into the shared static
 * ServerDate, writes today's date into the header and then opens the dashboard for a result.
 * onActivityResult uses that result to offer a password change when the cached user's flag asks
 * for one. A Timer posts through mHandler to keep a clock label ticking on the UI thread; it is
 * restarted in onResume and cancelled in onPause and onDestroy. Logout, back-key exit and the
 * six-hour idle check all end by finishing this activity, the first two after a confirmation
 * dialog.
 */
package kr.co.sybero.sfe;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.sybero.sfe.brochure.Brochure;
import kr.co.sybero.sfe.business.ActInsertMulti;
import kr.co.sybero.sfe.business.ActOrder;
import kr.co.sybero.sfe.business.ActOrderCheck;
import kr.co.sybero.sfe.business.ActOrderInspect;
import kr.co.sybero.sfe.business.ActSearch;
import kr.co.sybero.sfe.business.ActSearchMonth;
import kr.co.sybero.sfe.business.WithCallResult;
import kr.co.sybero.sfe.business.chart.ClientInfo;
import kr.co.sybero.sfe.collection.CardPayment;
import kr.co.sybero.sfe.collection.CardPaymentReportSearch;
import kr.co.sybero.sfe.collection.CardPaymentSearch;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.KiccInfoRevTask;
import kr.co.sybero.sfe.common.KiccInfoVO;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.communication.MessageView;
import kr.co.sybero.sfe.communication.Notice;
import kr.co.sybero.sfe.info.InfoClientSearch;
import kr.co.sybero.sfe.info.InfoCstmrSearch;
import kr.co.sybero.sfe.info.InfoItemSearch;
import kr.co.sybero.sfe.map.NMapViewer;
import kr.co.sybero.sfe.map.NMapViewerLocal;
import kr.co.sybero.sfe.order.OrderCheckList;
import kr.co.sybero.sfe.order.OrderInsert;
import kr.co.sybero.sfe.order.OrderSearch;
import kr.co.sybero.sfe.order.ReturnOrderInsert;
import kr.co.sybero.sfe.result.ClientWonJang;
import kr.co.sybero.sfe.result.ReportClientSearch;
import kr.co.sybero.sfe.result.ReportUserSearch;
import kr.co.sybero.sfe.result.ReportUserSearch2;
import kr.co.sybero.sfe.rx.lc.LcSearch;
import kr.co.sybero.sfe.rx.lc.RxClientSearch;
import kr.co.sybero.sfe.rx.lc.RxProdSearch;
import kr.co.sybero.sfe.ssep.MorningReportList;
import kr.co.sybero.sfe.util.QuickAction;
import kr.co.sybero.sfe.util.QuickActionGrid;
import kr.co.sybero.sfe.util.QuickActionWidget;

import org.json.JSONObject;

public class MenuView extends Activity 
{
	public ViewFlipper mFlipper;
	public ProgressDialog mProgress;
	/**
	 * Loaded once in onCreate from the bundled font asset and kept static, so it stays null until
	 * the first onCreate has run.
	 */
	public static Typeface face;
	/**
	 * When true, the date task opens the dashboard once the dates arrive; as a static it keeps its
	 * value across instances of this activity.
	 */
	public static boolean pop = true;
	
	private String result = "";
	private JSONObject json;
	public String strUserId,strUserName,strTeamName;
	private String RESULT;
	private Intent intent;
	PackageInfo pInfo;
	String TAB_VERSION = "";
	
	/**
	 * One popup grid per menu button. Each grid's click listener switches on the item position,
	 * which is the item's index in the order addQuickAction was called, so adding or reordering
	 * items means renumbering the cases.
	 */
	private QuickActionGrid ActQuickAction,OrderQuickAction,CollectionQuickAction,ResultQuickAction,
			InfoQuickAction,RxLCQuickAction,MBMAPQuickAction,COMMQuickAction;
	private int mMenuValue;
	
	/**
	 * Static and created at class load, so it is reachable as MenuView.SD; its values stay unset
	 * until the date task in onCreate succeeds.
	 */
	public static ServerDate SD = new ServerDate();
	
	public static KiccInfoVO _KiccInfoVO = new KiccInfoVO();
	
	/**
	 * Loaded in onCreate; every menu button plays shake on its own view before the idle check
	 * runs.
	 */
	public static Animation shake , fade;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.menu_view);
        
        // tvTime must be set before the timer is scheduled, because the first tick after 500 ms
        // posts mUpdateTimeTask, which writes to it.
        tvTime = (TextView) findViewById(R.id.tvTime);
        
        // Fires first after 500 ms and then every 1000 ms. onResume, which runs right after
        // onCreate, cancels this timer and replaces it with one that fires every 3000 ms.
        MainTimerTask timerTask = new MainTimerTask();
        mTimer = new Timer();
        mTimer.schedule(timerTask, 500, 1000);
        
        // This dialog is replaced when the date task starts, so mProgress ends up pointing at the
        // dialog that task shows and later dismisses.
        mProgress = new ProgressDialog(this);

		// Toggles the action bar: hides it if showing, shows it if hidden; with no action bar
		// nothing happens.
		ActionBar bar = getActionBar();
		if (bar != null)
		{
			if (bar.isShowing())
			{
				bar.hide();
			}
			else
			{
				bar.show();
			}
		}

        // Fetches server-side dates off the UI thread; the returned string is "1" on success, or
        // "0" when the request or any key lookup fails.
        AsyncTask<Void, Void, String> mTask = new AsyncTask<Void, Void, String>()
        {
        	protected void onPreExecute()
        	{
        		mProgress = new ProgressDialog(MenuView.this);
				mProgress.setMessage("기초정보 처리중...\n잠시만 기다려 주세요.");
				mProgress.setCancelable(false);
				mProgress.show();
        		
        	}
			
			@Override
			protected String doInBackground(Void... params) 
			{
				json = new JSONObject();
				String RESULT;
				
		    	try
		    	{
		    		// A missing key makes getString throw, so a partial response lands in the
		    		// catch with RESULT "0", while the setters already called for earlier keys
		    		// keep their values.
		    		json = JsonClient.connect2(WebServiceUrl.getDate);

		    		SD.setFIRSTDAY(json.getString("FIRSTDAY"));
		    		SD.setFIRSTDAY_DOT(json.getString("FIRSTDAY_DOT"));
		    		SD.setNOWMONTH(json.getString("NOWMONTH"));
		    		SD.setNOWMONTH_DOT(json.getString("NOWMONTH_DOT"));
		    		SD.setTODAY(json.getString("TODAY"));
		    		SD.setTODAY_DOT(json.getString("TODAY_DOT"));
		    		SD.setOneMonthAgo(json.getString("oneMonthAgo"));
		    		SD.setThreeMonthAgo(json.getString("threeMonthAgo"));
		    		SD.setThreeMonthAgo_DOT(json.getString("threeMonthAgo_DOT"));
					RESULT = "1";
		    	}
		    	catch(Exception e)
		    	{
		    		Log.e("Menu getServerDate err", e.toString());
		    		RESULT = "0";
		    	}
				return RESULT;
			}
			// Runs on the UI thread; the dialog is dismissed first, so both outcomes clear it.
			protected void onPostExecute(String result)
			{
				mProgress.dismiss();
				
				// result is only ever "1" or "0" here, so parseInt cannot fail; on "0" the header
				// shows a fixed placeholder text instead of a server date.
				if(Integer.parseInt(result) == 1)
				{
					((TextView)findViewById(R.id.tvToday)).setText("Today : "+ SD.getTODAY_DOT());
				}
				else
				{
					((TextView)findViewById(R.id.tvToday)).setText("Today : FEB 30, 2012");
				}
				
				// 대시보드는 서버 일자(SD)를 읽으므로 일자를 받은 뒤에 띄운다
				if(pop)
				{
					// Request code 0; when the dashboard returns RESULT_OK, onActivityResult
					// checks whether a password change should be offered.
					Intent intent = new Intent(MenuView.this, DashBoardNew.class);
					startActivityForResult(intent, 0);
				}
				
				try
				{
					
					// Started only after the date task finishes; any exception from creating or
					// executing it is swallowed, so the menu still loads.
					new KiccInfoRevTask().execute();
				}
				catch(Exception e)
				{
					
				}
				
			}
        };
        // The task runs while the rest of onCreate continues, so buttons are wired and usable
        // before the dates arrive; a screen opened that early sees an unfilled ServerDate.
        mTask.execute();
        
        
        
        ((TextView) findViewById(R.id.tvUserInfo)).setSelected(true);
        ((TextView) findViewById(R.id.tvUserInfo)).setText(Login._SFEG_USERVO.getUSERNAME());
        
        mFlipper = (ViewFlipper) findViewById(R.id.flipper);
        
        mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
        mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_out));
        // The flipper cycles its children by itself, using the push-up animations for entry and
        // exit.
        mFlipper.startFlipping();


        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        fade = AnimationUtils.loadAnimation(this, R.anim.fade);
        
        face = Typeface.createFromAsset(getAssets(), "fonts/yungodic30_0.ttf");
        
        ((TextView)findViewById(R.id.tv_version)).setText(Login.TAB_VERSION);
        
        // Item positions 0 to 8 follow the addQuickAction order below; the switch in the listener
        // must use the same numbers.
        ActQuickAction = new QuickActionGrid(this);
        ActQuickAction.addQuickAction(new QuickAction(this, 
        		R.drawable.next, "일일활동등록"));	//0
        ActQuickAction.addQuickAction(new QuickAction(this, 
            		R.drawable.next, "일일활동조회"));	//1	
        ActQuickAction.addQuickAction(new QuickAction(this, 
               R.drawable.next, "월간활동조회"));	//2
        ActQuickAction.addQuickAction(new QuickAction(this, 
        		R.drawable.next, "활동지시사항"));	//3
        ActQuickAction.addQuickAction(new QuickAction(this, 
        		R.drawable.next, "팀장동행결과"));	//4
        ActQuickAction.addQuickAction(new QuickAction(this, 
               R.drawable.next, "활동차트"));    //5	
        ActQuickAction.addQuickAction(new QuickAction(this, 
        		R.drawable.next, "활동지시확인"));	//6
        ActQuickAction.addQuickAction(new QuickAction(this, 
        		R.drawable.next, "지시사항점검"));	//7
        ActQuickAction.addQuickAction(new QuickAction(this, 
        		R.drawable.next, "일정등록"));	//8
        
        ActQuickAction.setOnQuickActionClickListener(new QuickActionWidget.OnQuickActionClickListener() 
	    {
			@Override
			public void onQuickActionClicked(QuickActionWidget widget, int position) 
			{
				// Positions 3, 4 and 7 open only when MANAGER_GBN equals exactly "Y"; any other
				// value shows a no-permission toast. Position 6 works the other way round:
				// managers get a toast pointing them to the inspection item at position 7, and
				// everyone else opens ActOrderCheck.
				switch (position) 
				{
					case 0://일일활동등록
						// The shared intent field is overwritten by each handler just before use,
						// so it only ever holds the most recent launch.
						intent = new Intent(MenuView.this, ActInsertMulti.class);
						startActivity(intent);
					break;
				
					case 1://일일활동조회
						intent = new Intent(MenuView.this, ActSearch.class);
						startActivity(intent);
					break;
					
					case 2://월간활동조회....	
						intent = new Intent(MenuView.this, ActSearchMonth.class);
						startActivity(intent);
					break;	
					
					case 3://활동지시사항	
						if(Login._SFEG_USERVO.getMANAGER_GBN().equals("Y"))
                        {
							intent = new Intent(MenuView.this, ActOrder.class);
							startActivity(intent);
                        }
						else
						{
							Toast.makeText(MenuView.this, "사용 권한이 없습니다.", Toast.LENGTH_SHORT).show();
						}
					break;
					
					case 4://팀장 동행 결과
						if(Login._SFEG_USERVO.getMANAGER_GBN().equals("Y"))
						{
							intent = new Intent(MenuView.this, WithCallResult.class);
							startActivity(intent);
						}
						else
						{
							Toast.makeText(MenuView.this, "사용 권한이 없습니다.", Toast.LENGTH_SHORT).show();
						}
					break;
					
					case 5://활동차트
						intent = new Intent(MenuView.this, ClientInfo.class);
						startActivity(intent);
					break;

					case 6://활동지시확인

						if(Login._SFEG_USERVO.getMANAGER_GBN().equals("Y"))
						{
							Toast.makeText(MenuView.this, "팀원 지시사항 확인 메뉴 입니다. 지시사항 점검 메뉴를 이용하십시오.", Toast.LENGTH_SHORT).show();
						}
						else
						{
							intent = new Intent(MenuView.this, ActOrderCheck.class);
							startActivity(intent);
						}
					break;

					case 7://지시사항 점검
						if(Login._SFEG_USERVO.getMANAGER_GBN().equals("Y"))
						{
							intent = new Intent(MenuView.this, ActOrderInspect.class);
							startActivity(intent);
						}
						else
						{
							Toast.makeText(MenuView.this, "사용 권한이 없습니다.", Toast.LENGTH_SHORT).show();
						}
					break;
                    case 8://근무일수
                        intent = new Intent(MenuView.this, WorkingDay.class);
                        startActivity(intent);
                        break;
				}
			}
	    });
        
        ((ImageButton)findViewById(R.id.act_manage)).setOnClickListener(new View.OnClickListener() 
        {
			public void onClick(View v) 
			{
				((ImageButton)findViewById(R.id.act_manage)).startAnimation(shake);
				// Every menu button follows this pattern: play shake, run timeCheck, and show the
				// popup only on true. On false, timeCheck has already finished this screen and
				// sent the user to login.
				boolean bTimeCheck = timeCheck();
				
				if(bTimeCheck == true)
				{
					ActQuickAction.show(v);		
				}
				
				
			}
		});
    
        // Order grid with items at positions 0 to 3, matched by position in the switch below.
        OrderQuickAction = new QuickActionGrid(this);
        OrderQuickAction.addQuickAction(new QuickAction(this, 
        		R.drawable.next, "주문조회"));	//0
        OrderQuickAction.addQuickAction(new QuickAction(this, 
        		R.drawable.next, "주문등록"));	//1	
        OrderQuickAction.addQuickAction(new QuickAction(this, 
               R.drawable.next, "환입주문등록"));	//2
        OrderQuickAction.addQuickAction(new QuickAction(this, 
        		R.drawable.next, "주문점검리스트"));	//3
       
        OrderQuickAction.setOnQuickActionClickListener(new QuickActionWidget.OnQuickActionClickListener() 
	    {
			@Override
			public void onQuickActionClicked(QuickActionWidget widget, int position) 
			{
				switch (position) 
				{
					case 0://주문조회
						intent = new Intent(MenuView.this, OrderSearch.class);
						// Only the order search is opened with an extra, KIND set to "DASH_BOARD";
						// the other order screens get no extras.
						intent.putExtra("KIND","DASH_BOARD");
						startActivity(intent);
					break;
				
					case 1://주문등록
						intent = new Intent(MenuView.this, OrderInsert.class);
						startActivity(intent);
					break;
					
					case 2://환입주문등록	
						intent = new Intent(MenuView.this, ReturnOrderInsert.class);
						startActivity(intent);
					break;
					
					case 3://주문점검
							intent = new Intent(MenuView.this, OrderCheckList.class);
							startActivity(intent);
					break;
				}
			}
	    });
        
        ((ImageButton)findViewById(R.id.order_manage)).setOnClickListener(new View.OnClickListener() 
        {
			public void onClick(View v) 
			{
				((ImageButton)findViewById(R.id.order_manage)).startAnimation(shake);
				boolean bTimeCheck = timeCheck();
				
				if(bTimeCheck == true)
				{
					OrderQuickAction.show(v);
				}
				
			}
		});
        
        
        // Collection grid with items at positions 0 to 2, matched by position in the switch below.
        CollectionQuickAction = new QuickActionGrid(this);
        
        CollectionQuickAction.addQuickAction(new QuickAction(this, 
        		R.drawable.next, "카드결제"));	//0
        CollectionQuickAction.addQuickAction(new QuickAction(this, 
        		R.drawable.next, "카드결제조회"));	//1
        
        CollectionQuickAction.addQuickAction(new QuickAction(this, 
        		R.drawable.next, "수금실적조회"));	//2
       
        CollectionQuickAction.setOnQuickActionClickListener(new QuickActionWidget.OnQuickActionClickListener() 
	    {
			@Override
			public void onQuickActionClicked(QuickActionWidget widget, int position) 
			{
				switch (position) 
				{
					case 0://카드결제등록
						intent = new Intent(MenuView.this, CardPayment.class);
						startActivity(intent);
					break;

                    case 1://카드결제조회
                        intent = new Intent(MenuView.this, CardPaymentSearch.class);
                        startActivity(intent);
                        break;
					
					case 2://수금실적조회
						intent = new Intent(MenuView.this, CardPaymentReportSearch.class);
						startActivity(intent);
					break;	
				}
			}
	    });
        
        ((ImageButton)findViewById(R.id.collection_manage)).setOnClickListener(new View.OnClickListener() 
        {
			public void onClick(View v) 
			{
				
				((ImageButton)findViewById(R.id.collection_manage)).startAnimation(shake);
				boolean bTimeCheck = timeCheck();
				
				if(bTimeCheck == true)
				{
					CollectionQuickAction.show(v);
				}
			}
		});
        
        // Results grid with four items, positions 0 to 3.
        ResultQuickAction = new QuickActionGrid(this);
        ResultQuickAction.addQuickAction(new QuickAction(this, 
        		R.drawable.next, "거래처 원장"));	//0
        ResultQuickAction.addQuickAction(new QuickAction(this, 
        		R.drawable.next, "거래처 실적"));	//1	
        ResultQuickAction.addQuickAction(new QuickAction(this, 
        		R.drawable.next, "담당자 실적"));	//2
        ResultQuickAction.addQuickAction(new QuickAction(this, 
                R.drawable.next, "담당자 실적2"));       //3
       
        ResultQuickAction.setOnQuickActionClickListener(new QuickActionWidget.OnQuickActionClickListener() 
	    {
			@Override
			public void onQuickActionClicked(QuickActionWidget widget, int position) 
			{
				switch (position) 
				{
					case 0://거래처 원장
						intent = new Intent(MenuView.this, ClientWonJang.class);
						startActivity(intent);
					break;
				
					case 1://거래처 실적
						intent = new Intent(MenuView.this, ReportClientSearch.class);
						startActivity(intent);
					break;
					
					case 2://담당자 실적
						intent = new Intent(MenuView.this, ReportUserSearch.class);
						startActivity(intent);
					break;
                    case 3://담당자 실적2
                        intent = new Intent(MenuView.this, ReportUserSearch2.class);
                        startActivity(intent);
                        break;
					
				}
			}
	    });
        
        ((ImageButton)findViewById(R.id.result_manage)).setOnClickListener(new View.OnClickListener() 
        {
			public void onClick(View v) 
			{
				
				((ImageButton)findViewById(R.id.result_manage)).startAnimation(shake);
				boolean bTimeCheck = timeCheck();
				
				if(bTimeCheck == true)
				{
					ResultQuickAction.show(v);
				}
			}
		});
        
        // Info grid with three items, positions 0 to 2.
        InfoQuickAction = new QuickActionGrid(this);
        InfoQuickAction.addQuickAction(new QuickAction(this, 
        		R.drawable.next, "거래처정보"));	//0
        InfoQuickAction.addQuickAction(new QuickAction(this, 
        		R.drawable.next, "제품정보"));	//1	
        InfoQuickAction.addQuickAction(new QuickAction(this, 
        		R.drawable.next, "고객정보"));	//2
       
        InfoQuickAction.setOnQuickActionClickListener(new QuickActionWidget.OnQuickActionClickListener() 
	    {
			@Override
			public void onQuickActionClicked(QuickActionWidget widget, int position) 
			{
				switch (position) 
				{
					case 0://거래처정보
						intent = new Intent(MenuView.this, InfoClientSearch.class);
						startActivity(intent);
					break;
				
					case 1://제품정보
						intent = new Intent(MenuView.this, InfoItemSearch.class);
						startActivity(intent);
					break;
					
					case 2://고객정보....	
						intent = new Intent(MenuView.this, InfoCstmrSearch.class);
						startActivity(intent);
					break;	
				}
			}
	    });
        
       
        ((ImageButton)findViewById(R.id.info_manage)).setOnClickListener(new View.OnClickListener() 
        {
			public void onClick(View v) 
			{
				((ImageButton)findViewById(R.id.info_manage)).startAnimation(shake);
				boolean bTimeCheck = timeCheck();
				
				if(bTimeCheck == true)
				{
					InfoQuickAction.show(v);
				}
				
			}
		});
        
        
        // Rx and LC grid with three items, positions 0 to 2.
        RxLCQuickAction = new QuickActionGrid(this);
        RxLCQuickAction.addQuickAction(new QuickAction(this, 
        		R.drawable.next, "거래처별 Rx"));	//0
        RxLCQuickAction.addQuickAction(new QuickAction(this, 
        		R.drawable.next, "제품별 Rx"));	//1	
        RxLCQuickAction.addQuickAction(new QuickAction(this, 
        		R.drawable.next, "LC 현황"));	//2
       
        RxLCQuickAction.setOnQuickActionClickListener(new QuickActionWidget.OnQuickActionClickListener() 
	    {
			@Override
			public void onQuickActionClicked(QuickActionWidget widget, int position) 
			{
				switch (position) 
				{
					case 0://거래처별 Rx
						intent = new Intent(MenuView.this, RxClientSearch.class);
						startActivity(intent);
					break;
				
					case 1://제품별 Rx
						
						intent = new Intent(MenuView.this, RxProdSearch.class);
						startActivity(intent);
					break;
					
					case 2://LC 현황
						intent = new Intent(MenuView.this, LcSearch.class);
						startActivity(intent);
					break;	
				}
			}
	    });
        
       
        ((ImageButton)findViewById(R.id.rxlc_manage)).setOnClickListener(new View.OnClickListener() 
        {
			public void onClick(View v) 
			{
				((ImageButton)findViewById(R.id.rxlc_manage)).startAnimation(shake);
				boolean bTimeCheck = timeCheck();
				
				if(bTimeCheck == true)
				{
					RxLCQuickAction.show(v);
				}
			}
		});
        
        
        // Map grid with two items, positions 0 and 1.
        MBMAPQuickAction = new QuickActionGrid(this);
        MBMAPQuickAction.addQuickAction(new QuickAction(this, 
        		R.drawable.next, "활동경로"));	//0
        MBMAPQuickAction.addQuickAction(new QuickAction(this, 
        		R.drawable.next, "지역별거래처"));	//1	
       
       
        MBMAPQuickAction.setOnQuickActionClickListener(new QuickActionWidget.OnQuickActionClickListener() 
	    {
			@Override
			public void onQuickActionClicked(QuickActionWidget widget, int position) 
			{
				switch (position) 
				{
					case 0://활동경로
						intent = new Intent(MenuView.this, NMapViewer.class);
						// Passes a layout resource id, an int, as the GUBUN_FLAG extra; the
						// local-area viewer in case 1 gets no extra.
						intent.putExtra("GUBUN_FLAG", R.layout.navermap);
						startActivity(intent);
					break;
				
					case 1://지역별 거래처
						intent = new Intent(MenuView.this, NMapViewerLocal.class);
						startActivity(intent);
					break;
					
				}
			}
	    });
        
       
        ((ImageButton)findViewById(R.id.mb_map)).setOnClickListener(new View.OnClickListener() 
        {
			public void onClick(View v) 
			{
				((ImageButton)findViewById(R.id.mb_map)).startAnimation(shake);
				boolean bTimeCheck = timeCheck();
				
				if(bTimeCheck == true)
				{
					MBMAPQuickAction.show(v);
				}
			}
		});
        
      

		((ImageButton) findViewById(R.id.brochure)).setOnClickListener(new View.OnClickListener()
		{
			// The brochure and morning-report buttons start their screen directly instead of
			// showing a popup, but they are gated by the same idle check.
			public void onClick(View v)
			{
				((ImageButton) findViewById(R.id.brochure)).startAnimation(shake);
				boolean bTimeCheck = timeCheck();

				if (bTimeCheck == true)
				{
					Intent intent = new Intent(MenuView.this, Brochure.class);
					startActivity(intent);
				}
			}
		});
                
		
		((ImageButton)findViewById(R.id.ssep)).setOnClickListener(new View.OnClickListener() 
        {
			public void onClick(View v) 
			{
				((ImageButton)findViewById(R.id.ssep)).startAnimation(shake);
				boolean bTimeCheck = timeCheck();
				
				if(bTimeCheck == true)
				{
					intent = new Intent(MenuView.this, MorningReportList.class);
					startActivity(intent);
				}
			}
		});
        
        // In this grid, position 2 opens the dashboard with plain startActivity, so its return
        // never reaches onActivityResult and no password prompt follows.
        COMMQuickAction = new QuickActionGrid(this);
        COMMQuickAction.addQuickAction(new QuickAction(this, 
        		R.drawable.next, "공지사항"));	//0
        COMMQuickAction.addQuickAction(new QuickAction(this, 
        		R.drawable.next, "쪽지함"));	//1	
        COMMQuickAction.addQuickAction(new QuickAction(this, 
        		R.drawable.next, "대시보드"));	//2
        
        COMMQuickAction.setOnQuickActionClickListener(new QuickActionWidget.OnQuickActionClickListener() 
	    {
			@Override
			public void onQuickActionClicked(QuickActionWidget widget, int position) 
			{
				switch (position) 
				{
					case 0://공지사항
						intent = new Intent(MenuView.this, Notice.class);
						startActivity(intent);
					break;
				
					case 1://쪽지함
						intent = new Intent(MenuView.this, MessageView.class);
						startActivity(intent);
					break;
					
					case 2://대시보드
						Intent intent = new Intent(MenuView.this, DashBoardNew.class);
				        startActivity(intent);
					break;	
				}
			}
	    });
        
       
        ((ImageButton)findViewById(R.id.communication)).setOnClickListener(new View.OnClickListener() 
        {
			public void onClick(View v) 
			{
				((ImageButton)findViewById(R.id.communication)).startAnimation(shake);
				boolean bTimeCheck = timeCheck();
				
				if(bTimeCheck == true)
				{
					COMMQuickAction.show(v);
				}
			}
		});

        ((Button)findViewById(R.id.btn_logout)).setOnClickListener(new View.OnClickListener() 
    	{
			public void onClick(View v) 
			{
				/***로그아웃함수***/
				AlertDialog.Builder aDialog = new AlertDialog.Builder(MenuView.this);
				// Confirming calls close(true), which passes KILL_ACT true on to Login; cancelling
				// only dismisses the dialog.
				aDialog.setTitle("로그아웃 하시겠습니까?");
				aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
				aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						close(true);
					}
				});
				aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
					}
				});
				AlertDialog ad = aDialog.create();
				ad.show();
			}
		});
        
        ((Button)findViewById(R.id.btn_password_change)).setOnClickListener(new View.OnClickListener() 
    	{
			public void onClick(View v) 
			{
				btn_password_change();
			}
		});
    }
    
    private View layout;
    /**
     * Builds the password-change dialog from password_change_popup and validates on the positive
     * button. The inflated view is kept in the layout field because the background task and its
     * onPostExecute read the new password from it after this method has returned.
     */
    private void btn_password_change()
    {
    	LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.password_change_popup, (ViewGroup) findViewById(R.id.layout_root));
		AlertDialog.Builder aDialog = new AlertDialog.Builder(MenuView.this);
		aDialog.setTitle("비밀번호 변경");
		aDialog.setView(layout);
		aDialog.setPositiveButton("완료", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				try
				{
					// The checks run in order and stop at the first failure. The trimmed current
					// password, after FunctionClass.MD5, must equal the trimmed stored PSWD. The
					// trimmed new password must be non-empty. The new password and its
					// confirmation must match exactly, untrimmed. FunctionClass.checkPwd must
					// accept the untrimmed new password. Each failure only shows a toast, and the
					// dialog still closes.
					if(!FunctionClass.MD5(((TextView)layout.findViewById(R.id.now_password)).getText().toString().trim()).equals(Login._SFEG_USERVO.getPSWD().trim()))
					{
						Toast.makeText(MenuView.this, "※현재 비밀 번호를 잘못 입력했습니다.", Toast.LENGTH_SHORT).show();
					}
					else if(((TextView)layout.findViewById(R.id.new_password)).getText().toString().trim().length() == 0)
					{
						Toast.makeText(MenuView.this, "※신규 비밀 번호를 입력하지 않았습니다.", Toast.LENGTH_SHORT).show();
					}
					else if(!((TextView)layout.findViewById(R.id.new_password)).getText().toString().equals(((TextView)layout.findViewById(R.id.re_new_password)).getText().toString()))
					{
						Toast.makeText(MenuView.this, "※신규 비밀 번호와 입력 확인 비밀 번호가 틀립니다. 확인 후 다시 시도하세요.", Toast.LENGTH_SHORT).show();
					}
					else if(!FunctionClass.checkPwd(((TextView)layout.findViewById(R.id.new_password)).getText().toString()))
					{
						Toast.makeText(MenuView.this, "※비밀번호는 영문숫자 혼합 8자리이상, 12자 이하로 설정해주십시오.", Toast.LENGTH_SHORT).show();
					}
					else
					{
						AsyncTask<Void, Void, String> mTask = new AsyncTask<Void, Void, String>()
				        {
				        	@Override
				        	protected void onPreExecute()
				        	{
				        		mProgress = new ProgressDialog(MenuView.this);
						        mProgress.setMessage("신규 비밀번호 변경 중 입니다...\n잠시만 기다려 주십시오.");
						        mProgress.setCancelable(false);
						        mProgress.show();
				        	}
							@Override
							protected String doInBackground(Void... params)
							{
								try
				    			{
									// The request carries the user id, the PSWD held in the cached
									// user, and the untrimmed new password passed through
									// FunctionClass.MD5.
									JSONObject json = new JSONObject();
									
									try
									{
										json.put("USERID", Login._SFEG_USERVO.getUSERID());
										json.put("PSWD", Login._SFEG_USERVO.getPSWD());
										json.put("NEW_PSWD", FunctionClass.MD5(((TextView)layout.findViewById(R.id.new_password)).getText().toString()));
										
										// The server's reply is stored in the shared RESULT field
										// and returned; any exception sets RESULT to null.
										RESULT = JsonClient.sendHttpPost(WebServiceUrl.setPassChange, json);
										Log.e("RESULT", RESULT);
									}
									catch(Exception e)
									{
										Log.e("ActInsert err",e.toString());
										RESULT = null;
									} 
								}
					            catch(Exception e)
					            {
					            	e.printStackTrace();
					            }
								return RESULT;
							}
							@Override
							protected void onPostExecute(String v)
							{
								mProgress.dismiss();
								// code stays 0 when v is null or not a number, since parseInt
								// throws NumberFormatException for both. Any reply that does not
								// parse to exactly 1 is therefore reported as a failure.
								int code = 0;
								try
								{
									code = Integer.parseInt(v);
								}
								catch(NumberFormatException e)
								{
									Log.e("Password change result", String.valueOf(v));
								}
								if(code==1)
								{
									Toast.makeText(MenuView.this, "비밀번호 변경에 성공했습니다.", Toast.LENGTH_SHORT).show();
									try {
										// Keeps the cached PSWD in step with the server, so a
										// second change in the same session checks against the new
										// password. The value is read again from the dialog view.
										Login._SFEG_USERVO.setPSWD(FunctionClass.MD5(((TextView)layout.findViewById(R.id.new_password)).getText().toString()));
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								else
								{
									Toast.makeText(MenuView.this, "비밀번호 변경에 실패했습니다.", Toast.LENGTH_SHORT).show();
								}
							}
				        };
				        mTask.execute();
					}
				}
				catch (Exception e1)
				{
					Log.e("Exception", e1.toString());
				}
		    }
		});
		aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() 
    	{
			public void onClick(DialogInterface dialog, int which) 
			{
			
			}
		});
		AlertDialog ad = aDialog.create();
		ad.show();
    }
    
////////////////////	로그아웃	////////////////////    
    
	private void close(boolean KILL)
	{
		finish();
		
		Intent intent = new Intent(this, Login.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Replaces any running clock timer with a new one, because onPause cancels the timer and a
		// cancelled Timer cannot be scheduled again. The new timer fires after 500 ms and then
		// every 3000 ms. The idle check then runs, so returning after more than six hours goes
		// straight to login.
		MainTimerTask timerTask = new MainTimerTask();
	    if(mTimer != null)
	    {
	    	mTimer.cancel();
	    }
	    mTimer = new Timer();
	    mTimer.schedule(timerTask, 500, 3000);
	    
		super.onResume();
		timeCheck();
	}
	
	@Override
	protected void onNewIntent(Intent intent) 
	{
		super.onNewIntent(intent);
		// When this activity receives an intent with KILL_ACT true, it finishes and opens Login
		// without passing the flag on.
		boolean isKill = intent.getBooleanExtra("KILL_ACT", false);
		if(isKill)
		{
			close();
		}
	}
	
	/**
	 * Same as close(boolean), but without the KILL_ACT extra.
	 */
	private void close()
	{
		finish();
		
		Intent intent = new Intent(this, Login.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
	
	// Returns to the login screen after more than six hours since the last check
	private boolean timeCheck()
	{
		// Every call stores the current time under TIMECHECK in the "pacific" preferences, so the
		// six-hour window counts from the last check, not from login. With no stored value the
		// default is 0, which makes the gap the whole epoch time, so the first check on a device
		// sends the user to login. Example: last check at 09:00:00 and next tap at 15:00:01 gives
		// 21,601,000 ms, which is above the limit, so it returns false. Any exception is
		// swallowed, and the method returns true.
		try
		{
			SharedPreferences prefs = getSharedPreferences("pacific", MODE_PRIVATE);
			Long sBeforeTime = prefs.getLong("TIMECHECK", 0);
			Long lNowTime;
			Long lTimediff;
			Date dToday = new Date();
			lNowTime = dToday.getTime();
			lTimediff = lNowTime - sBeforeTime;
			// 6*60*60*1000 is 21,600,000 ms. It is computed in int without overflow and then
			// widened for the comparison with the long difference.
			if(lTimediff > 6*60*60*1000)
			{
				Toast.makeText(MenuView.this, "장시간 이용하지 않아 로그인 화면으로 이동합니다.", Toast.LENGTH_LONG).show();
				SharedPreferences.Editor editor = prefs.edit();
				editor.putLong("TIMECHECK",lNowTime);
				editor.commit();
				close();
				return false;
			}
			else
			{
				SharedPreferences.Editor editor = prefs.edit();
				editor.putLong("TIMECHECK",lNowTime);
				editor.commit();
			}	
		}
		catch(Exception e)
		{
			
		}	
		return true;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Any request returning RESULT_OK is handled here; in this class only the dashboard is
		// started for a result. PLEASE_CHANGE_PSWD_GBN "1" offers an optional change. "2" also
		// offers it, but declining calls FunctionClass.close with true instead of just dismissing.
		// Any other value shows nothing.
		super.onActivityResult(requestCode, resultCode, intent);
		if(resultCode == RESULT_OK)
		{
			if("1".equals(Login._SFEG_USERVO.getPLEASE_CHANGE_PSWD_GBN()))
			{
				AlertDialog.Builder aDialog = new AlertDialog.Builder(MenuView.this);
				aDialog.setIcon(getResources().getDrawable(R.drawable.ic_btn_tools));
				aDialog.setTitle("비밀번호 변경일이 초과되었습니다.\n비밀번호를 변경하시겠습니까?");
				aDialog.setPositiveButton("네, 변경하겠습니다.", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						btn_password_change();
					}
				});
				aDialog.setNegativeButton("아니요, 나중에 변경하겠습니다.", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						
					}
				});
				AlertDialog ad = aDialog.create();
				ad.show();
			}
			else if("2".equals(Login._SFEG_USERVO.getPLEASE_CHANGE_PSWD_GBN()))
			{
				AlertDialog.Builder aDialog = new AlertDialog.Builder(MenuView.this);
				aDialog.setIcon(getResources().getDrawable(R.drawable.ic_btn_tools));
				aDialog.setTitle("비밀번호가 초기화되었습니다.\n비밀번호를 변경하시겠습니까?");
				aDialog.setPositiveButton("네, 변경하겠습니다.", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						btn_password_change();
					}
				});
				aDialog.setNegativeButton("아니요, 나중에 변경하겠습니다.", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						FunctionClass.close(MenuView.this, true);
					}
				});
				AlertDialog ad = aDialog.create();
				ad.show();
			}
		}
	}

    private TextView tvTime;
    
    private Timer mTimer;
    /**
     * Created together with this activity on the UI thread, so runnables posted to it run there,
     * where tvTime may be touched.
     */
    private Handler mHandler = new Handler();
    /**
     * Only posts mUpdateTimeTask, because TimerTask.run executes on the timer's own background
     * thread, where views must not be changed.
     */
    class MainTimerTask extends TimerTask 
    {
     public void run() 
     {
      mHandler.post(mUpdateTimeTask);
     }
    }
    
    private Runnable mUpdateTimeTask = new Runnable() 
    {
	public void run() 
	{
	
	Date rightNow = new Date();
	
	// "hh" is the 12-hour field, so 14:05:09 shows as 02:05:09, with no AM/PM marker. A new
	// formatter is built on every tick.
	SimpleDateFormat formatter = new SimpleDateFormat("hh:mm:ss");
	
	String dateString = formatter.format(rightNow);
	
	tvTime.setText(dateString);
	
	}
    };
	@Override
	protected void onDestroy()
	{
		// mTimer is assigned early in onCreate, so it is set here; calling cancel on an already
		// cancelled Timer has no effect.
		mTimer.cancel();
		super.onDestroy();
	}
	
	@Override
	protected void onPause()
	{
		// Stops the clock while the screen is not in front; onResume schedules a fresh timer.
		mTimer.cancel();
		super.onPause();
	}
	
	@Override
	protected void onRestart()
	{
		
		super.onRestart();
	}
	
			@Override  
		    public boolean onKeyDown(int keyCode, KeyEvent event) 
		    {
		    	// Only the first back-key event, with repeat count 0, shows the exit dialog and is
		    	// consumed; held-key repeats and all other keys go to the default handling.
		    	// Confirming finishes only this activity and does not open Login.
		    	Drawable mWarmingicon = getResources().getDrawable(R.drawable.logout);
		    	
				switch (keyCode) 
				{
		    		case KeyEvent.KEYCODE_BACK:  
		    		if(event.getRepeatCount() == 0 ) 
		    		{
		    			AlertDialog.Builder aDialog = new AlertDialog.Builder(MenuView.this);
						aDialog.setTitle("BOIS를 종료 하시겠습니까?");
						aDialog.setIcon(mWarmingicon);
						aDialog.setPositiveButton("종료", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which) 
							{
								finish();
							}
						});
						aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
							}
						});
						AlertDialog ad = aDialog.create();
						ad.show();
						return true;
		    		}  
		    	} 
		      return super.onKeyDown(keyCode, event);  
		    }
		
}
