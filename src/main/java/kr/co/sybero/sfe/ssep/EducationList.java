/*
 * Shows the education screen, which holds two lists: a fixed menu of five section labels and the
 * education records fetched from a web service. Each onResume starts a chain. getSSEP with the
 * menu list id shows a progress dialog and starts a ThreadProcess worker, which builds an adapter
 * off the UI thread and posts a message to mHandler. The handler attaches that adapter and its
 * click listener, then calls getSSEP again with the education layout id to load the records the
 * same way. The static viewId tells the worker and the handler which list is being loaded, and
 * each reads it when it runs.
 */
package kr.co.sybero.sfe.ssep;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.WebServiceUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EducationList extends Activity implements View.OnClickListener {

	private Context ctx;
	private Intent intent;
	private ProgressDialog mProgress;
	/**
	 * Set by getSSEP to the list being loaded and read later by the worker and mHandler; onClick
	 * also overwrites it with the clicked button's id.
	 */
	public static int viewId;
	private ThreadProcess mThread;
	private QuickActionVertical qa;
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;
	
	public static DecimalFormat dec           = new DecimalFormat("###,###,###,###");	
	private IconTextListAdapter adapter;
	private IconTextListAdapter adapter2;
	
	/**
	 * Menu labels whose positions 0 to 4 are mapped to target screens by the menu item click
	 * listener.
	 */
	public static String[] kind = {"아침교실 Report","우수사례","롤플레이","프레젠테이션","교육자료"};
	/**
	 * Position of the last menu item tapped, kept in a static field so other classes can read it.
	 */
	public static int kind_switch = 0;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.education_list_view);
		ctx = this;
		mProgress = new ProgressDialog(EducationList.this);
		
		ActionBar actionBar = getActionBar();
        if( actionBar != null ) {
            actionBar.hide();
        }
		((TextView) findViewById(R.id.login_user)).setText(Login._SFEG_USERVO
				.getUSERNAME()
				+ "("
				+ Login._SFEG_USERVO.getUSERID()
				+ ")");
		
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);
		// Records the visit to this screen under the class name, passing along the shared
		// Login.bMenuLogUse flag.
		FunctionClass.menuLogReg(EducationList.this.getClass().getName(),Login.bMenuLogUse);
	}

	/**
	 * Takes either R.id.ssep_kind_search_listview or R.layout.education_list_view; any other value
	 * makes the worker build nothing and the handler attach nothing.
	 */
	public void getSSEP(int kind) {
		try {
			// With no network only a toast is shown, and viewId and any running worker stay as
			// they were.
			if (!FunctionClass.getNetworkState(this)) {
				Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
			} else {
				viewId = kind;
				mProgress = new ProgressDialog(this);
				mProgress.setMessage("잠시만 기다려주세요....");
				mProgress.setCancelable(false);
				// Cancel only clears mThread and lets the dialog be dismissed. A worker that is
				// already running still finishes, and mHandler ignores what it posts.
				mProgress.setButton("취소", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mProgress.setCancelable(true);
						mThread = null;
					}
				});
				mProgress.show();
				// An older worker still running is interrupted and then replaced, so anything it
				// posts later fails the identity check in mHandler.
				if (mThread != null && mThread.isAlive()) {
					mThread.interrupt();
				}
				mThread = new ThreadProcess();
				mThread.start();
			}
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	protected void onPause() {
		// 반드시 상위 클래스의 onPause()를 먼저 호출해야한다.
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading is started here rather than in onCreate, so both lists are rebuilt every time
		// the screen comes back to the front.
		getSSEP(R.id.ssep_kind_search_listview);
	}

	private void close(boolean KILL) {
		finish();
		Intent intent = new Intent(this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first press is acted on, not key repeats; the event is still passed on to
			// the superclass afterwards.
			if (event.getRepeatCount() == 0) {
				FunctionClass.btnLogoutHome(EducationList.this, false, false);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// A load cancelled from its dialog (mThread dropped) or replaced by a newer one
			// shows nothing.
			if(msg.obj != mThread)
				return;
			// Reached only for the current worker, so the dialog it opened is the one dismissed
			// here.
			mProgress.dismiss();
			if (msg.what == 0) {
				try {
					switch (viewId) {
					// Item data order, set by the worker: 0 CLIENTID, 1 CREATED, 2 SSEP_SEQ, 3
					// title, 4 author, 5 CREATED, 6 views, 7 recommendations, 8 comment seq, 9 row
					// colour flag.
					case R.layout.education_list_view:
						((ListView) findViewById(R.id.education_listview)).setAdapter(adapter2);
						((ListView) findViewById(R.id.education_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								Intent intent = new Intent(EducationList.this, EducationDetail.class);
								intent.putExtra("SSEP_TYPE", "301005");
								// The item data at index 2 must be a numeric string or parseInt
								// throws. Both cases store the record's SSEP_SEQ there.
								intent.putExtra("SSEP_SEQ", Integer.parseInt(((IconTextItem)adapter2.getItem(position)).getData(2)));
								startActivity(intent);
								overridePendingTransition(R.anim.fade, R.anim.hold);
							}
						});
						break;
					// The menu list is ready first; only after it is attached does this case start
					// the second load for the records.
					case R.id.ssep_kind_search_listview:
						((ListView) findViewById(R.id.ssep_kind_search_listview)).setAdapter(adapter);
						((ListView) findViewById(R.id.ssep_kind_search_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								kind_switch = position;
								Log.e("kind_switch",Integer.toString(kind_switch));
								switch(position){
								case 0:
									intent = new Intent(EducationList.this, MorningReportList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade, R.anim.hold);
									finish();
									break;
								case 1:
									intent = new Intent(EducationList.this, BestExamList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade, R.anim.hold);
									finish();
									break;
								case 2:
									intent = new Intent(EducationList.this, RolePlayList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade, R.anim.hold);
									finish();
									break;
								case 3:
									intent = new Intent(EducationList.this, PresentationList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade, R.anim.hold);
									finish();
									break;
								// Position 4 starts a new EducationList and finishes this one, so
								// the new screen runs its own onResume and reloads both lists.
								case 4:
									intent = new Intent(EducationList.this, EducationList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade, R.anim.hold);
									finish();
									break;
								}
							}
						});
						getSSEP(R.layout.education_list_view);
						break;
					}
				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}
			} else {
				// Any exception in the worker, including a missing key or a bad number in the
				// JSON, ends up here as a retry-later alert.
				new AlertDialog.Builder(EducationList.this).setMessage("잠시 후 다시 시도하세요.").setPositiveButton("확인", null).show();
			}
		}
	};

	private class ThreadProcess extends Thread {
		private JSONObject json;
		private JSONArray mJsonarr;
		/**
		 * True when sfeiSSEP parses as one object, false when it does not (an array or a missing
		 * key).
		 */
		private Boolean EX_GUBUN_FLAG = true;
		public void run() {
			try {
				switch (viewId) {
					case R.layout.education_list_view:
						String sUserId = Login._SFEG_USERVO.getUSERID();
						String sKVGR2 = Login._SFEG_USERVO.getKVGR2();
						// The endpoint is chosen by user: the id "citdev" always gets
						// getEducation; otherwise KVGR2 "J20" appends "311001", "J10" appends
						// "311002", and any other group gets getEducation.
						if(sUserId.equals("citdev")){
							json = JsonClient.connect2(WebServiceUrl.getEducation);
						} else {
							if(sKVGR2.equals("J20")){
								json = JsonClient.connect2(WebServiceUrl.getEducation2 + "311001");
							} else if(sKVGR2.equals("J10")){
								json = JsonClient.connect2(WebServiceUrl.getEducation2 + "311002");
							} else {
								json = JsonClient.connect2(WebServiceUrl.getEducation);
							}
						}
						Log.e("addr",json.toString());
						// A fresh adapter each run, so records from an earlier load never pile up.
						adapter2 = new IconTextListAdapter(EducationList.this, R.id.education_listview);
						// a single record comes as an object, several as an array
						try {
							new JSONObject(json.getString("sfeiSSEP"));
							EX_GUBUN_FLAG = true;
						} catch (JSONException e) {
							EX_GUBUN_FLAG = false;
						}
						if (EX_GUBUN_FLAG) {
							JSONObject sFEI_SSEPs = new JSONObject(json.getString("sfeiSSEP"));
							// The single-record row is flagged "true" where the array rows take a
							// flag from getListItemColorFlag by index.
							adapter2.addItem(new IconTextItem(
									sFEI_SSEPs.getString("CLIENTID")
									,sFEI_SSEPs.getString("CREATED")
									,Integer.toString(sFEI_SSEPs.getInt("SSEP_SEQ"))
									,sFEI_SSEPs.getString("SSEP_TITLE")
									,sFEI_SSEPs.getString("CREATEDBY")
									,sFEI_SSEPs.getString("CREATED")
									,Integer.toString(sFEI_SSEPs.getInt("SSEP_INQR_NUM"))
									,Integer.toString(sFEI_SSEPs.getInt("SSEP_RCMD_NUM"))
									,Integer.toString(sFEI_SSEPs.getInt("SSEP_CMNT_SEQ"))
									,"true"
							));
						} else {
							// A reply with no keys at all adds no rows and still reports success,
							// so the list is shown empty; a reply with other keys but no sfeiSSEP
							// throws at the next getString and reports failure.
							if (json.length() == 0) {
							} else {
								JSONArray sFEI_SSEPs = new JSONArray(json.getString("sfeiSSEP"));
								for(int i = 0; i < sFEI_SSEPs.length(); i++){
									adapter2.addItem(new IconTextItem(
											sFEI_SSEPs.getJSONObject(i).getString("CLIENTID")
											,sFEI_SSEPs.getJSONObject(i).getString("CREATED")
											,Integer.toString(sFEI_SSEPs.getJSONObject(i).getInt("SSEP_SEQ"))
											,sFEI_SSEPs.getJSONObject(i).getString("SSEP_TITLE")
											,sFEI_SSEPs.getJSONObject(i).getString("CREATEDBY")
											,sFEI_SSEPs.getJSONObject(i).getString("CREATED")
											,Integer.toString(sFEI_SSEPs.getJSONObject(i).getInt("SSEP_INQR_NUM"))
											,Integer.toString(sFEI_SSEPs.getJSONObject(i).getInt("SSEP_RCMD_NUM"))
											,Integer.toString(sFEI_SSEPs.getJSONObject(i).getInt("SSEP_CMNT_SEQ"))
											,FunctionClass.getListItemColorFlag(i)
									));
								}
							}
						}
						break;
						
					// The menu needs no network; it only wraps the five kind labels in items.
					case R.id.ssep_kind_search_listview:
							adapter = new IconTextListAdapter(EducationList.this,R.id.ssep_kind_search_listview);
							for(int i = 0; i < kind.length; i++) {
								adapter.addItem(new IconTextItem(kind[i]));
						}
				}
				// The worker sends itself as msg.obj, which is how mHandler tells current results
				// from stale ones.
				mHandler.obtainMessage(0, this).sendToTarget();
			} catch (Exception e) {
				Log.e("EducationList Exception", e.toString());
				mHandler.obtainMessage(1, this).sendToTarget();
			}
		}
	}

	
	@Override
	public void onClick(View v) {
		// Home and back both call btnLogoutHome with false, false, and logout passes true, true.
		viewId = v.getId();
		switch (viewId) {
		case R.id.btn_home:
			FunctionClass.btnLogoutHome(this, false, false);
			break;
		case R.id.btn_logout:
			FunctionClass.btnLogoutHome(this, true, true);
			break;
		case R.id.btn_back:
			FunctionClass.btnLogoutHome(this, false, false);
			break;
		}
	}
}
