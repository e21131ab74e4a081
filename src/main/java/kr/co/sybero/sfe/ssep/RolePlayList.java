/*
 * Shows a fixed list of five material categories followed by a list of role-play entries fetched
 * from a web service, and opens an entry's detail screen when it is tapped. Each visit starts in
 * onResume with getSSEP for the category list; a ThreadProcess builds that adapter, and mHandler
 * installs it and then calls getSSEP again for the role-play list, whose thread parses the JSON
 * response. The static viewId tells both the thread and the handler which list a pass is for, and
 * mThread marks the current load so that results from cancelled or replaced loads are dropped. The
 * header buttons go home, log out, go back or open the insert screen.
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

public class RolePlayList extends Activity implements View.OnClickListener {

	private Context ctx;
	private ProgressDialog mProgress;
	private ThreadProcess mThread;

	private Intent intent;
	private IconTextListAdapter adapter;
	private IconTextListAdapter adapter2;
	private QuickActionVertical qa;

	// DecimalFormat
	public static DecimalFormat dec = new DecimalFormat("###,###,###,###");
	public static String[] kind = { "아침교실 Report", "우수사례", "롤플레이",
			"프레젠테이션", "교육자료" };
	/**
	 * viewId is shared by getSSEP, ThreadProcess and mHandler to pick which list to build and
	 * install, and onClick also writes it; kind_switch keeps the position of the last category
	 * tapped.
	 */
	public static int viewId, kind_switch = 0;
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.role_play_list_view);

		ctx = this;

		mProgress = new ProgressDialog(this);

		ActionBar actionBar = this.getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}

		FunctionClass.getChildViews(this, (LinearLayout) findViewById(R.id.role_play_list_view_root));

		((TextView) findViewById(R.id.login_user)).setText(Login._SFEG_USERVO
				.getUSERNAME() + "(" + Login._SFEG_USERVO.getUSERID() + ")");
		((Button) findViewById(R.id.btn_roleplay_insert)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);
		FunctionClass.menuLogReg(getClass().getName(),Login.bMenuLogUse);
	}

	/**
	 * Created as a field on the UI thread, so worker results are delivered to the UI thread, where
	 * the adapters can be set on the list views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A load cancelled from its dialog (mThread dropped) or replaced by a newer one
			// shows nothing.
			if(msg.obj != mThread)
				return;
			mProgress.dismiss();

			// Code 0 is sent after a successful pass and code 1 after any exception in the worker.
			if (msg.what == 0) {
				try {
					switch (viewId) {
					case R.id.ssep_kind_search_listview:
						((ListView) findViewById(R.id.ssep_kind_search_listview))
								.setAdapter(adapter);

						((ListView) findViewById(R.id.ssep_kind_search_listview))
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									public void onItemClick(AdapterView<?> parent,
											View view, int position, long id) {
										// Get the item that was clicked
										kind_switch = position;
										Log.e("kind_switch", Integer.toString(kind_switch));
										
										// Positions follow the order of the kind array, so
										// position 2 starts a new RolePlayList and finishes this
										// one.
										switch (position){
										case 0 :
											intent = new Intent(RolePlayList.this, MorningReportList.class);
											startActivity(intent);
											overridePendingTransition(
													R.anim.fade, R.anim.hold);
											finish();
											break;
										case 1 :
											intent = new Intent(RolePlayList.this, BestExamList.class);
											startActivity(intent);
											overridePendingTransition(
													R.anim.fade, R.anim.hold);
											finish();
											break;
										case 2 :
											intent = new Intent(RolePlayList.this, RolePlayList.class);
											startActivity(intent);
											overridePendingTransition(
													R.anim.fade, R.anim.hold);
											finish();
											break;
										case 3 :
											intent = new Intent(RolePlayList.this, PresentationList.class);
											startActivity(intent);
											overridePendingTransition(
													R.anim.fade, R.anim.hold);
											finish();
											break;
										case 4 :
											intent = new Intent(RolePlayList.this, EducationList.class);
											startActivity(intent);
											overridePendingTransition(
													R.anim.fade, R.anim.hold);
											finish();
											break;
										}
									}
								});
								// Chains the second load, so the role-play list is requested only
								// after the category list has been installed.
								getSSEP(R.id.role_play_listview);
						break;
					case R.id.role_play_listview:
						((ListView) findViewById(R.id.role_play_listview))
								.setAdapter(adapter2);

						((ListView) findViewById(R.id.role_play_listview))
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									public void onItemClick(AdapterView<?> parent,
											View view, int position, long id) {
										// Get the item that was clicked
										Intent intent = new Intent(
												RolePlayList.this,
												RolePlayDetail.class);
										// SSEP_SEQ is read from data slot 2 of the item, the
										// Integer.toString(SSEP_SEQ) value given when the item was
										// built, and is parsed back to an int here.
										intent.putExtra("SSEP_TYPE", "301003");
										intent.putExtra(
												"SSEP_SEQ",
												Integer.parseInt(((IconTextItem) adapter2
														.getItem(position))
														.getData(2)));
										startActivity(intent);
										overridePendingTransition(R.anim.fade,
												R.anim.hold);
									}
								});
						break;
					}
				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}
			} else {
				new AlertDialog.Builder(RolePlayList.this)
						.setMessage("잠시 후 다시 시도하세요.")
						.setPositiveButton("확인", null).show();
			}
		}
	};

	public void getSSEP(int kind) {
		
		try {
			// With no network only a toast is shown; viewId is left unchanged and no thread is
			// started.
			if (FunctionClass.getNetworkState(this)== false){
		
				Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
			}else{
				viewId = kind;
				// A fresh dialog per call, so the cancel button acts on the dialog being shown.
				// Cancel only makes it cancelable and clears mThread; a thread already running
				// still posts its result, and mHandler ignores it.
				mProgress = new ProgressDialog(this);
				mProgress.setMessage("잠시만 기다려주세요....");
				mProgress.setCancelable(false);
				mProgress.setButton("취소", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mProgress.setCancelable(true);
						mThread = null;
					}
				});
				mProgress.show();
				// ThreadProcess's field initializer runs inside this constructor before the
				// assignment, so its mPrev captures the thread that mThread held until now.
				mThread = new ThreadProcess();
				mThread.start();
			}
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}
	}

	private class ThreadProcess extends Thread {
		private JSONArray mJsonarr;
		private JSONObject json;
		private Boolean EX_GUBUN_FLAG = true;
		/**
		 * The load that was current when this one was created, or null if none was running or it
		 * had been cancelled.
		 */
		private final Thread mPrev = mThread;
		@Override
		public void run() {
			try {
				// Interrupting is only a request; if the previous thread still finishes, mHandler
				// drops its message because it is no longer mThread.
				if (mPrev != null && mPrev.isAlive()) {
					mPrev.interrupt();
				}
				// viewId is read when run starts, not when the thread was created.
				switch (viewId) {
				case R.id.ssep_kind_search_listview:
					adapter = new IconTextListAdapter(RolePlayList.this, R.id.ssep_kind_search_listview);
					// The category list is built locally from the five kind entries, with no
					// network call.
					for (int i = 0; i < kind.length; i++) {
						adapter.addItem(new IconTextItem(kind[i]));
					}
					break;
				case R.id.role_play_listview:
					json = JsonClient.connect2(WebServiceUrl.getRolePlay);
					adapter2 = new IconTextListAdapter(RolePlayList.this, R.id.role_play_listview);
					
					// "sfeiSSEP" holds a single object for one entry, an array otherwise
					try {
						// Probe parse: a missing or non-object "sfeiSSEP" throws JSONException and
						// selects the array path. For an empty response, the probe fails,
						// json.length() is 0, and an empty list is reported as a success.
						new JSONObject(json.getString("sfeiSSEP"));
						EX_GUBUN_FLAG = true;
					} catch (JSONException e) {
						EX_GUBUN_FLAG = false;
					}
					
					if(EX_GUBUN_FLAG){
						JSONObject mJson = new JSONObject(
								json.getString("sfeiSSEP"));
						// A single entry gets "true" as its final value, while array rows take
						// FunctionClass.getListItemColorFlag(i).
						adapter2.addItem(new IconTextItem(mJson
								.getString("CLIENTID"), mJson
								.getString("CREATED"), Integer.toString(mJson.getInt("SSEP_SEQ")), mJson
								.getString("SSEP_TITLE"), mJson
								.getString("SSEP_CONTENTS1"), mJson
								.getString("CREATEDBY"), mJson
								.getString("CREATED"), Integer
								.toString(mJson.getInt("SSEP_INQR_NUM")),
								Integer.toString(mJson.getInt("SSEP_RCMD_NUM")),
								Integer.toString(mJson.getInt("SSEP_CMNT_SEQ")), "true"));
						// This break leaves the switch, so control goes on to the success message.
						break;
					}else{
						if (json.length() != 0) {
							// Any missing key or non-numeric count in a row throws and fails the
							// whole pass with message 1.
							JSONArray mJsonarr = new JSONArray(
									json.getString("sfeiSSEP"));
	
							for (int i = 0; i < mJsonarr.length(); i++) {
								adapter2.addItem(new IconTextItem(mJsonarr
										.getJSONObject(i).getString("CLIENTID"),
										mJsonarr.getJSONObject(i).getString(
												"CREATED"), Integer
												.toString(mJsonarr.getJSONObject(i)
														.getInt("SSEP_SEQ")),
										mJsonarr.getJSONObject(i).getString(
												"SSEP_TITLE"), mJsonarr
												.getJSONObject(i).getString(
														"SSEP_CONTENTS1"),
										mJsonarr.getJSONObject(i).getString(
												"CREATEDBY"), mJsonarr
												.getJSONObject(i).getString(
														"CREATED"), Integer
												.toString(mJsonarr
														.getJSONObject(i).getInt(
																"SSEP_INQR_NUM")),
										Integer.toString(mJsonarr
												.getJSONObject(i).getInt(
														"SSEP_RCMD_NUM")), Integer
												.toString(mJsonarr
														.getJSONObject(i)
														.getInt("SSEP_CMNT_SEQ")), 
														FunctionClass.getListItemColorFlag(i)));
							}
						}
						break;
					}
					
				default:
					break;
				}
				// The thread passes itself as msg.obj so the handler can compare it with mThread.
				mHandler.obtainMessage(0, this).sendToTarget();
			} catch (Exception e) {
				Log.e("RolePlayList Exception", e.toString());
				// Any failure, including a failed fetch or a missing field, is reported only as
				// code 1, and the handler shows a generic retry dialog.
				mHandler.obtainMessage(1, this).sendToTarget();
			}
		}
	}

	protected void onStop() {
		super.onStop();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
		// Each return to this screen rebuilds both lists, for example after coming back from
		// RolePlayInsert or RolePlayDetail.
		getSSEP(R.id.ssep_kind_search_listview);
	}

	/**
	 * Finishes this screen and brings MenuView to the front with CLEAR_TOP and SINGLE_TOP, passing
	 * KILL as the KILL_ACT extra.
	 */
	private void close(boolean KILL) {
		finish();

		Intent intent = new Intent(this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			// Only the first key-down event of a press is handled, so a held key does not call
			// btnLogoutHome again; the event is still passed to super.
			if (event.getRepeatCount() == 0) {
				// BACK버튼을 처음 눌렀을 경우
				FunctionClass.btnLogoutHome(this, false, false);
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// viewId is set to the clicked button's id before dispatch.
		viewId = v.getId();
		switch (viewId) {
		case R.id.btn_home:
			FunctionClass.btnLogoutHome(this, false, false);
			break;
		case R.id.btn_logout:
			// Logout calls the same helper as home and back, but with both flags set to true.
			FunctionClass.btnLogoutHome(this, true, true);
			break;
		case R.id.btn_back:
			FunctionClass.btnLogoutHome(this, false, false);
			break;
		case R.id.btn_roleplay_insert:
			// The insert screen opens without finishing this one, so returning here goes through
			// onResume and reloads the lists.
			Intent intent = new Intent(RolePlayList.this, RolePlayInsert.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		}
	}
}
