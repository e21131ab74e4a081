/*
 * Shows one education post: its text, counters, author and update info, and its attached files,
 * with the option to recommend the post, open its replies, or jump to another board. Every network
 * request goes through getSSEP, which stores a request code in the static viewId and starts a
 * ThreadProcess. That worker picks its request by viewId, fills shared static fields, and posts 0
 * or 1 to mHandler, which updates the UI on the main thread by the same viewId. On opening, three
 * requests run in order: the board-kind list, then the server dates, then the post detail. An
 * attachment tapped in the list is downloaded by an AsyncTask into a temp folder and opened in an
 * external viewer.
 */
package kr.co.sybero.sfe.ssep;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request is a pair of steps keyed by viewId: ThreadProcess.run does the network work and
 * mHandler.handleMessage shows the result, so a new request code needs a case in both switches.
 */
public class EducationDetail extends Activity implements View.OnClickListener {

	/**
	 * Replaced on every getSSEP call; the handler dismisses whichever dialog is current when a
	 * result arrives.
	 */
	private ProgressDialog mProgress;
	/**
	 * Filled only by the worker's default branch, from the server's date response.
	 */
	public static ServerDate SD = new ServerDate();
	private Context ctx;
	/**
	 * Most recently started worker; a new ThreadProcess reads it at construction to find the one
	 * it should interrupt.
	 */
	private ThreadProcess mThread;
	private int index;
	private Intent intent;
	private QuickActionVertical qa;

	private AlertDialog ad;
	private AlertDialog.Builder aDialog;
	public static DecimalFormat dec = new DecimalFormat("###,###,###,###");

	/**
	 * Written by the worker thread and read by the handler after message 0, so it is always
	 * replaced before the UI reads it.
	 */
	public static SFEI_SSEP _SFEI_SSEP;
	private IconTextListAdapter adapter;
	private IconTextListAdapter fileAdapter;
	private JSONArray mJsonarr;

	/**
	 * Request code shared by the UI thread and the worker; it holds either a layout id, a view id,
	 * or 9999.
	 */
	public static int viewId;
	/**
	 * Order matters: the list position tapped at the kind-list click listener selects the screen
	 * by this index, 0 to 4.
	 */
	public static String[] kind = { "아침교실 Report", "우수사례", "롤플레이", "프레젠테이션", "교육자료" };
	public static int kind_switch = 0;
	public static int REQUEST_SAVE = 0;
	public static int REQUEST_LOAD = 1;

	public static String boundary = "*****b*o*u*n*d*a*r*y*****";
	public static String twoHyphens = "--";
	public static String CRLF = "\r\n"; // 파일 전송 시 헤더값들의 분류자

	/**
	 * Cleared and refilled by each detail fetch; the handler builds the attachment list from it.
	 */
	public static ArrayList<SFEI_SSEPFILE> _SFEI_SSEPFILE_AL = new ArrayList<SFEI_SSEPFILE>();
	/**
	 * Name of the attachment chosen last; the download, the viewer launch and onResume's delete
	 * all use it.
	 */
	public static String strFILENAME;
	/**
	 * Overwritten in onCreate from the launching intent, or by the fallback there.
	 */
	public static String SSEP_TYPE = "301005";
	public static int SSEP_SEQ = 0;
	/**
	 * Raw reply of the recommend call; the handler parses it as an integer code.
	 */
	private String RESULT;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.education_detail_view);
		ctx = this;
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.grow_from_topleft_to_bottomright);
		((LinearLayout) findViewById(R.id.education_detail_view_root))
				.startAnimation(animation);
		// Placeholder so the field is not null; getSSEP creates the dialog that is shown.
		mProgress = new ProgressDialog(this);

		ActionBar actionBar = this.getActionBar();
		if (actionBar != null)
			actionBar.hide();
		FunctionClass.getChildViews(this, (LinearLayout) findViewById(R.id.education_detail_view_root));
		((TextView) findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME() + "(" + Login._SFEG_USERVO.getUSERID() + ")");

		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_reply_list)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_recom)).setOnClickListener(this);

		// Only a missing extras bundle throws here and takes the fallback; a bundle without these
		// keys yields null and 0 instead.
		try {
			SSEP_TYPE = getIntent().getExtras().getString("SSEP_TYPE");
			SSEP_SEQ = getIntent().getExtras().getInt("SSEP_SEQ");

		} catch (Exception e) {
			// Fallback post reference used when the activity is started without extras.
			SSEP_TYPE = "301004";
			SSEP_SEQ = 0;

		}

		// Starts the loading chain: the kind list, then 9999 for the dates, then the detail view,
		// each started by the handler after the previous one succeeds.
		getSSEP(R.id.ssep_kind_search_listview);

	}

	/**
	 * Shows a progress dialog and starts a worker for the request code kind; the result comes back
	 * through mHandler.
	 */
	public void getSSEP(int kind) {
		try {
			// Must be set before the thread starts, because run reads viewId to pick its request.
			viewId = kind;

			// When offline only a toast is shown and no worker starts, so the loading chain stops
			// at this step.
			if (FunctionClass.getNetworkState(this) == false) {
				Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT)
						.show();
			} else {
				mProgress = new ProgressDialog(this);
				mProgress.setMessage("잠시만 기다려주세요....");
				mProgress.setCancelable(false);
				// Cancel only makes the dialog cancelable and drops the thread reference; the next
				// ThreadProcess then has no predecessor to interrupt.
				mProgress.setButton("취소", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mProgress.setCancelable(true);
						mThread = null;

					}
				});
				mProgress.show();

				// The ThreadProcess field initializer runs before this assignment, so it captures
				// the previous mThread.
				mThread = new ThreadProcess();
				mThread.start();
			}
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}
	}

	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and may
	 * touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed first so the dialog closes on success and on failure.
			mProgress.dismiss();

			// 0 means the worker finished its request; any other value means it threw.
			if (msg.what == 0) {
				try {
					// viewId is read again here, so the handler reacts to the request that set it
					// last.
					switch (viewId) {
					// Html.fromHtml followed by toString shows the post body as plain text with
					// the markup removed.
					case R.layout.education_detail_view:
						((TextView) findViewById(R.id.txt_data_detail))
								.setText(Html.fromHtml(
										_SFEI_SSEP.getSSEP_CONTENTS1()).toString());
						((TextView) findViewById(R.id.txt_inqr_num))
								.setText(Integer.toString(_SFEI_SSEP
										.getSSEP_INQR_NUM()));
						((TextView) findViewById(R.id.txt_rcmd_num))
								.setText("("
										+ Integer.toString(_SFEI_SSEP
												.getSSEP_RCMD_NUM()) + ")");
						((TextView) findViewById(R.id.txt_ssep_title))
								.setText(_SFEI_SSEP.getSSEP_TITLE());

						((TextView) findViewById(R.id.sosok_dept))
								.setText(_SFEI_SSEP.getBUSEO_NAME());

						((TextView) findViewById(R.id.createdby))
								.setText(_SFEI_SSEP.getCREATEDBY_NAME() + "("
										+ _SFEI_SSEP.getCREATEDBY() + ")");
						((TextView) findViewById(R.id.created))
								.setText(_SFEI_SSEP.getCREATED());

						// When the updater name is blank, the updatedby view keeps whatever text
						// the layout gives it.
						if (!FunctionClass.isNullOrBlank(_SFEI_SSEP.getUPDATEDBY_NAME())) {
							((TextView) findViewById(R.id.updatedby))
									.setText(_SFEI_SSEP.getUPDATEDBY_NAME()
											+ "(" + _SFEI_SSEP.getUPDATEDBY()
											+ ")");
						}
						((TextView) findViewById(R.id.updated))
								.setText(_SFEI_SSEP.getUPDATED());

						// With no attachments the file list keeps no adapter and no click
						// listener.
						if (_SFEI_SSEPFILE_AL.size() > 0) {
							fileAdapter = new IconTextListAdapter(
									EducationDetail.this,
									R.id.file_listview);

							for (int i = 0; i < _SFEI_SSEPFILE_AL.size(); i++) {
								Log.e("SEQ", Integer
										.toString(_SFEI_SSEPFILE_AL.get(i)
												.getSSEP_IMG_SEQ()));
								// Only entries with SSEP_IMG_SEQ 0 are listed; other entries are
								// skipped here.
								if (_SFEI_SSEPFILE_AL.get(i).getSSEP_IMG_SEQ() == 0) {

									fileAdapter
											.addItem(new IconTextItem(
													"1",
													URLDecoder
															.decode(_SFEI_SSEPFILE_AL
																	.get(i)
																	.getSSEP_FILE_NAME())));
								}

							}

							((ListView) findViewById(R.id.file_listview))
									.setAdapter(fileAdapter);
							((ListView) findViewById(R.id.file_listview))
									.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {

											// Item data 1 is read as the file name used by the
											// download, the viewer intent and the later delete in
											// onResume.
											strFILENAME = ((IconTextItem) fileAdapter
													.getItem(position))
													.getData(1);
											FileDownLoader();

										}
									});
						}
						break;

					// First step of the loading chain: show the board kinds built by the worker,
					// then request the dates.
					case R.id.ssep_kind_search_listview:
						((ListView) findViewById(R.id.ssep_kind_search_listview))
								.setAdapter(adapter);
						((ListView) findViewById(R.id.ssep_kind_search_listview))
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										// Stored in a static so other screens can read which board
										// was picked.
										kind_switch = position;
										Log.e("kind_switch", Integer
												.toString(kind_switch));
										// Positions follow the kind array: 0 morning report, 1
										// best examples, 2 role play, 3 presentation, 4 education
										// list.
										switch (position) {
										case 0:
											intent = new Intent(
													EducationDetail.this,
													MorningReportList.class);
											startActivity(intent);
											overridePendingTransition(
													R.anim.fade, R.anim.hold);
											// Finishing after the switch replaces this screen
											// instead of stacking the list on top of it.
											finish();
											break;

										case 1:
											intent = new Intent(
													EducationDetail.this,
													BestExamList.class);
											startActivity(intent);
											overridePendingTransition(
													R.anim.fade, R.anim.hold);
											finish();
											break;

										case 2:
											intent = new Intent(
													EducationDetail.this,
													RolePlayList.class);
											startActivity(intent);
											overridePendingTransition(
													R.anim.fade, R.anim.hold);
											finish();
											break;

										case 3:
											intent = new Intent(
													EducationDetail.this,
													PresentationList.class);
											startActivity(intent);
											overridePendingTransition(
													R.anim.fade, R.anim.hold);
											finish();
											break;

										case 4:
											intent = new Intent(
													EducationDetail.this,
													EducationList.class);
											startActivity(intent);
											overridePendingTransition(
													R.anim.fade, R.anim.hold);
											finish();
											break;
										}

									}
								});

						// 9999 matches no case in the worker switch, so the worker runs its
						// default date request; on success this handler's default case then
						// requests the detail view.
						getSSEP(9999);
						break;
					// Result of the recommend request confirmed at the btn_recom click.
					case R.id.btn_recom:

						// Code 1 is success, 99 means already recommended, anything else is a
						// failure; a non-numeric reply throws here and is only logged.
						if (Integer.parseInt(RESULT) == 1) {
							new AlertDialog.Builder(EducationDetail.this)
									.setMessage("추천했습니다.")
									.setPositiveButton("확인", null).show();
							// Reloads the detail so the recommend count shown is refreshed.
							getSSEP(R.layout.education_detail_view);
						} else if (Integer.parseInt(RESULT) == 99) {

							new AlertDialog.Builder(EducationDetail.this)
									.setMessage("이미 추천한 게시물 입니다.")
									.setPositiveButton("확인", null).show();

						} else {
							new AlertDialog.Builder(EducationDetail.this)
									.setMessage("추천하기에 실패 했습니다.\n잠시 후 다시 시도하세요.")
									.setPositiveButton("확인", null).show();

						}
						break;

					// Reached after the date request, which is started with 9999, and this starts
					// the post detail fetch.
					default:
						getSSEP(R.layout.education_detail_view);
						break;
					}

				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}

			} else {
				// The worker threw, so no data was shown; the user is asked to try again.
				new AlertDialog.Builder(EducationDetail.this)
						.setMessage("잠시 후 다시 시도하세요.")
						.setPositiveButton("확인", null).show();
			}
		}
	};

	/**
	 * Runs one network request chosen by viewId and reports the outcome to mHandler as message 0
	 * or 1.
	 */
	private class ThreadProcess extends Thread {

		private JSONObject json;
		/**
		 * Records whether the last attachment parse attempt succeeded, to choose between the
		 * single-object and array forms.
		 */
		private Boolean EX_GUBUN_FLAG = true;

		/**
		 * Field initializers run in the constructor, so this captures the worker started before
		 * this one.
		 */
		private final Thread mPrev = mThread;
		public void run() {
			try {
				// Interrupts the earlier worker only if it is still running; a finished or absent
				// predecessor is skipped.
				if (mPrev != null && mPrev.isAlive())
					mPrev.interrupt();
				switch (viewId) {
				case R.layout.education_detail_view:
					// Cleared first so reloading the detail, as after a recommendation, does not
					// list files twice.
					_SFEI_SSEPFILE_AL.clear();
					// The detail URL is the base followed by user id, post type and sequence,
					// joined with slashes.
					json = JsonClient
							.connect2(WebServiceUrl.getEducationDetail
									+ Login._SFEG_USERVO.getUSERID() + "/"
									+ SSEP_TYPE + "/" + SSEP_SEQ);

					Log.e("JUSO", WebServiceUrl.getEducationDetail
							+ Login._SFEG_USERVO.getUSERID() + "/" + SSEP_TYPE
							+ "/" + SSEP_SEQ);

					// A fresh object each fetch; a missing key makes getString or getInt throw,
					// and the whole request then fails with message 1.
					_SFEI_SSEP = new SFEI_SSEP();
					_SFEI_SSEP.setSSEP_TYPE(json.getString("SSEP_TYPE"));
					_SFEI_SSEP.setSSEP_SEQ(json.getInt("SSEP_SEQ"));
					_SFEI_SSEP.setSSEP_TITLE(json.getString("SSEP_TITLE"));
					_SFEI_SSEP
							.setSSEP_CONTENTS1(json.getString("SSEP_CONTENTS1"));
					_SFEI_SSEP.setCREATED(json.getString("CREATED"));
					_SFEI_SSEP.setCREATEDBY(json.getString("CREATEDBY"));
					_SFEI_SSEP.setCREATEDBY_NAME(json
							.getString("CREATEDBY_NAME"));

					_SFEI_SSEP.setUPDATED(json.getString("UPDATED"));
					_SFEI_SSEP.setUPDATEDBY(json.getString("UPDATEDBY"));
					_SFEI_SSEP.setUPDATEDBY_NAME(json
							.getString("UPDATEDBY_NAME"));
					_SFEI_SSEP.setBUSEO_NAME(json.getString("BUSEO_NAME"));

					_SFEI_SSEP.setSSEP_RCMD_NUM(json.getInt("SSEP_RCMD_NUM"));
					_SFEI_SSEP.setSSEP_INQR_NUM(json.getInt("SSEP_INQR_NUM"));
					// The server may send the attachments as one object or as an array; parsing as
					// an object first tells the two apart.
					try {
						new JSONObject(json.getString("_SFEI_SSEPFILE"));
						EX_GUBUN_FLAG = true;

					} catch (JSONException e) {

						EX_GUBUN_FLAG = false;

					}
					if (EX_GUBUN_FLAG) {

						// json now points at the attachment object, so later reads come from it
						// rather than the post.
						json = new JSONObject(
								json.getString("_SFEI_SSEPFILE"));
						SFEI_SSEPFILE _SFEI_SSEPFILE = new SFEI_SSEPFILE();
						_SFEI_SSEPFILE.setCREATED(json.getString("CREATED"));
						_SFEI_SSEPFILE.setCREATEDBY(json
								.getString("CREATEDBY"));
						_SFEI_SSEPFILE.setSSEP_FILE_NAME(json
								.getString("SSEP_FILE_NAME"));
						_SFEI_SSEPFILE.setSSEP_FILE_REALNAME(json
								.getString("SSEP_FILE_REALNAME"));
						_SFEI_SSEPFILE.setSSEP_FILE_SEQ(json
								.getInt("SSEP_FILE_SEQ"));
						_SFEI_SSEPFILE.setSSEP_FILE_SIZE(json
								.getInt("SSEP_FILE_SIZE"));
						_SFEI_SSEPFILE.setSSEP_FILE_URL(json
								.getString("SSEP_FILE_URL"));
						_SFEI_SSEPFILE.setSSEP_IMG_SEQ(json
								.getInt("SSEP_IMG_SEQ"));
						_SFEI_SSEPFILE.setSSEP_SEQ(json.getInt("SSEP_SEQ"));
						_SFEI_SSEPFILE.setSSEP_TYPE(json.getString("SSEP_TYPE"));

						_SFEI_SSEPFILE_AL.add(_SFEI_SSEPFILE);
					} else {
						// Second attempt: read the value as an array; if this also fails the post
						// keeps an empty file list.
						try {
							mJsonarr = new JSONArray(
									json.getString("_SFEI_SSEPFILE"));
							EX_GUBUN_FLAG = true;
						} catch (Exception e) {

							EX_GUBUN_FLAG = false;
						}
						if (EX_GUBUN_FLAG) {
							// One SFEI_SSEPFILE is built per array element, in server order.
							for (int i = 0; i < mJsonarr.length(); i++) {
								SFEI_SSEPFILE _SFEI_SSEPFILE = new SFEI_SSEPFILE();
								_SFEI_SSEPFILE.setCREATED(mJsonarr.getJSONObject(
										i).getString("CREATED"));
								_SFEI_SSEPFILE.setCREATEDBY(mJsonarr
										.getJSONObject(i).getString("CREATEDBY"));
								_SFEI_SSEPFILE
										.setSSEP_FILE_NAME(mJsonarr
												.getJSONObject(i).getString(
														"SSEP_FILE_NAME"));
								_SFEI_SSEPFILE.setSSEP_FILE_REALNAME(mJsonarr
										.getJSONObject(i).getString(
												"SSEP_FILE_REALNAME"));
								_SFEI_SSEPFILE.setSSEP_FILE_SEQ(mJsonarr
										.getJSONObject(i).getInt(
												"SSEP_FILE_SEQ"));
								_SFEI_SSEPFILE.setSSEP_FILE_SIZE(mJsonarr
										.getJSONObject(i).getInt(
												"SSEP_FILE_SIZE"));
								_SFEI_SSEPFILE.setSSEP_FILE_URL(mJsonarr
										.getJSONObject(i).getString(
												"SSEP_FILE_URL"));
								_SFEI_SSEPFILE.setSSEP_IMG_SEQ(mJsonarr
										.getJSONObject(i).getInt(
												"SSEP_IMG_SEQ"));
								_SFEI_SSEPFILE.setSSEP_SEQ(mJsonarr
										.getJSONObject(i).getInt("SSEP_SEQ"));
								_SFEI_SSEPFILE.setSSEP_TYPE(mJsonarr
										.getJSONObject(i).getString("SSEP_TYPE"));

								_SFEI_SSEPFILE_AL.add(_SFEI_SSEPFILE);
							}
						}
					}

					break;
				// The kind list is built on the worker only to follow the same request-and-handler
				// path; it needs no network.
				case R.id.ssep_kind_search_listview:
					adapter = new IconTextListAdapter(EducationDetail.this,
							R.id.ssep_kind_search_listview);
					for (int i = 0; i < kind.length; i++) {

						adapter.addItem(new IconTextItem(kind[i]));

					}

					break;

				case R.id.btn_recom:
					// Recommend URL is the base followed by post type, sequence and user id, in
					// that order.
					RESULT = JsonClient.httpConnect(WebServiceUrl.setSSEP_RCMD_NUM
							+ SSEP_TYPE + "/" + SSEP_SEQ + "/"
							+ Login._SFEG_USERVO.getUSERID());
					Log.e("RESULT", RESULT);

					break;
				default:

					// Fallback for request codes without a case, reached on loading through 9999;
					// it stores the server dates in SD.
					json = JsonClient.connect2(WebServiceUrl.getDate);

					SD.setFIRSTDAY(json.getString("FIRSTDAY"));
					SD.setFIRSTDAY_DOT(json.getString("FIRSTDAY_DOT"));
					SD.setNOWMONTH(json.getString("NOWMONTH"));
					SD.setNOWMONTH_DOT(json.getString("NOWMONTH_DOT"));
					SD.setTODAY(json.getString("TODAY"));
					SD.setTODAY_DOT(json.getString("TODAY_DOT"));

					SD.setThreeMonthAgo(json.getString("threeMonthAgo"));
					SD.setThreeMonthAgo_DOT(json
							.getString("threeMonthAgo_DOT"));

					break;
				}

				// Sent only after every step of the selected case has finished without throwing.
				mHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				Log.e("EducationDetail Exception", e.toString());
				// Any exception, including JSON and network errors, ends as message 1 and the
				// retry dialog.
				mHandler.sendEmptyMessage(1);
			}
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

	/**
	 * Finishes this screen and brings MenuView forward; CLEAR_TOP with SINGLE_TOP reuses a
	 * MenuView already in the stack.
	 */
	private void close(boolean KILL) {
		finish();
		Intent intent = new Intent(this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// KILL tells MenuView through the KILL_ACT extra whether to close as well.
		intent.putExtra("KILL_ACT", KILL);
		this.startActivity(intent);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first key-down finishes the screen; auto-repeat events from a held key are
			// ignored.
			if (event.getRepeatCount() == 0) {

				finish();
			}
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Set for every click, including ones that start no request.
		viewId = v.getId();
		switch (viewId) {
		case R.id.btn_home:
			FunctionClass.btnLogoutHome(EducationDetail.this, false, false);
			break;
		case R.id.btn_logout:
			FunctionClass.btnLogoutHome(EducationDetail.this, true, true);
			break;

		case R.id.btn_back:
			finish();
			break;

		// Opens the reply screen for the same post type and sequence, then finishes this one.
		case R.id.btn_reply_list:
			intent = new Intent(EducationDetail.this, Reply.class);
			intent.putExtra("SSEP_TYPE", SSEP_TYPE);
			intent.putExtra("SSEP_SEQ", SSEP_SEQ);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();
			break;

		// Asks for confirmation; only the positive button starts the recommend request.
		case R.id.btn_recom:

			aDialog = new AlertDialog.Builder(EducationDetail.this);
			aDialog.setTitle("해당 내용을 추천 하시겠습니까?");
			aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
			aDialog.setPositiveButton("확인",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The result comes back through the handler's btn_recom case.
							getSSEP(R.id.btn_recom);

						}
					});
			// Cancel leaves the post unchanged; the dialog just closes.
			aDialog.setNegativeButton("취소",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}

					});
			ad = aDialog.create();
			ad.show();

			break;
		}
	}

	@Override
	public synchronized void onActivityResult(final int requestCode,
			int resultCode, final Intent data) {
		Log.e("requestCode", Integer.toString(requestCode));
		Log.e("resultCode", Integer.toString(resultCode));
		// Only logs the request and result codes; no state changes here.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_SAVE) {
				System.out.println("Saving...");
			} else if (requestCode == REQUEST_LOAD) {
				System.out.println("Loading...");
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			Log.e("RESULT_CANCELED", "RESULT_CANCELED");
		}

	}

	private Bitmap bm = null;
	/**
	 * Written by the download worker and read in onPostExecute to decide whether to open the file.
	 */
	private boolean FILE_RESULT = false;
	private int FileResult = 0;

	/**
	 * Downloads strFILENAME into SybeRoTemp on external storage, then opens it with a viewer
	 * chosen by its extension.
	 */
	public boolean FileDownLoader() {

		// onPreExecute, onProgressUpdate and onPostExecute run on the main thread, doInBackground
		// on a worker.
		AsyncTask<Object, Integer, Void> mTask = new AsyncTask<Object, Integer, Void>() {
			private ProgressDialog dialog;

			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(EducationDetail.this);
				dialog.setMessage("Loading...");
				dialog.setIndeterminate(false);
				dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				dialog.setProgress(0);
				dialog.show();
			}

			@Override
			protected Void doInBackground(Object... params) {
				HttpURLConnection urlConnection = null;
				FileOutputStream fileOutput = null;
				InputStream inputStream = null;
				try {
					// URLEncoder writes spaces as '+', which in a URL path is not a space, so they
					// are replaced by %20; for example "a b.pdf" becomes "a%20b.pdf".
					URL url = new URL(WebServiceUrl.WebFilePath+"ssep/"
							+ URLEncoder.encode(strFILENAME, "UTF-8").replace(
									"+", "%20"));

					urlConnection = (HttpURLConnection) url
							.openConnection();
					urlConnection.setRequestMethod("GET");
					urlConnection.setDoOutput(false);
					urlConnection.connect();
					// The file goes to a SybeRoTemp folder under external storage, the same folder
					// the viewer launch and onResume use.
					File SDCardRoot = Environment.getExternalStorageDirectory();

					File path = new File(SDCardRoot.getPath()
							+ "/SybeRoTemp");
					if (!path.isDirectory())
						path.mkdirs();// 상위 디렉토리가 없다면 생성
					// tempFile throws IOException for a name that leaves the folder, which the
					// IOException handler here turns into FILE_RESULT false.
					File file = tempFile(path, strFILENAME);
					fileOutput = new FileOutputStream(file);
					inputStream = urlConnection.getInputStream();
					// Content length from the response header, used as the denominator of the
					// progress percentage.
					int totalSize = urlConnection.getContentLength();
					int downloadedSize = 0;
					byte[] buffer = new byte[1024];

					int bufferLength = 0;
					// read returns -1 at end of stream, which ends the loop; each chunk is up to
					// 1024 bytes.
					while ((bufferLength = inputStream.read(buffer)) > 0) {
						fileOutput.write(buffer, 0, bufferLength);
						downloadedSize += bufferLength;
						// Example: 1024 of 2048 bytes gives 1024 / 2048 * 100 = 50.
						int progress = (int) ((float) downloadedSize / totalSize * 100.0F);
						publishProgress(progress);
					}
					// Sets the bar to 100 after the loop ends.
					publishProgress(100);
					// Success is taken to mean the file exists after writing.
					if (file.exists()) {
						FILE_RESULT = true;
					} else {
						FILE_RESULT = false;
					}
					fileOutput.close();

				} catch (MalformedURLException e) {
					FILE_RESULT = false;
					e.printStackTrace();
				} catch (IOException e) {
					FILE_RESULT = false;
					e.printStackTrace();
				} finally {
					try {
						if (inputStream != null)
							inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						if (fileOutput != null)
							fileOutput.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (urlConnection != null)
						urlConnection.disconnect();
				}
				return null;
			}

			@Override
			protected void onProgressUpdate(Integer... progress) {
				dialog.setProgress(progress[0]);
			}

			@Override
			protected void onPostExecute(Void result) {
				try {
					// Dismissed first so the progress dialog closes whether or not the download
					// worked.
					dialog.dismiss();

					// On failure the network dialog is shown and no viewer is started.
					if (FILE_RESULT) {
					} else {
						new AlertDialog.Builder(EducationDetail.this)
								.setMessage("네트워크 상태가 좋지 않습니다.\n잠시 후 다시 시도하세요.")
								.setPositiveButton("확인", null).show();

						return;
					}
				} catch (Exception e) {
					return;
				}

				try {

					// Viewer type comes from the last three or four characters, compared
					// case-sensitively; "xlsx" is checked after "xls" because its last three
					// characters are "lsx".
					if (strFILENAME.substring(strFILENAME.length() - 3)
							.equals("pdf")) {

						File sdDir = Environment.getExternalStorageDirectory();
						Intent intent = new Intent(FunctionClass.fileView(
								sdDir.getPath() + "/SybeRoTemp" + "/"
										+ strFILENAME, "application/pdf"));
						startActivity(intent);

					} else if (strFILENAME.substring(strFILENAME.length() - 3)
							.equals("ppt")) {
						File sdDir = Environment.getExternalStorageDirectory();
						Intent intent = new Intent(
								FunctionClass.fileView(sdDir.getPath()
										+ "/SybeRoTemp" + "/"
										+ strFILENAME,
										"application/vnd.ms-powerpoint"));
						startActivity(intent);
					} else if (strFILENAME.substring(strFILENAME.length() - 3)
							.equals("xls")) {
						File sdDir = Environment.getExternalStorageDirectory();
						Intent intent = new Intent(
								FunctionClass.fileView(sdDir.getPath()
										+ "/SybeRoTemp" + "/"
										+ strFILENAME,
										"application/vnd.ms-excel"));
						startActivity(intent);
					} else if (strFILENAME.substring(strFILENAME.length() - 4)
							.equals("xlsx")) {
						File sdDir = Environment.getExternalStorageDirectory();
						Intent intent = new Intent(
								FunctionClass.fileView(sdDir.getPath()
										+ "/SybeRoTemp" + "/"
										+ strFILENAME,
										"application/vnd.ms-excel"));
						startActivity(intent);
					} else {
						File sdDir = Environment.getExternalStorageDirectory();
						Intent intent = new Intent(FunctionClass.fileView(
								sdDir.getPath() + "/SybeRoTemp" + "/"
										+ strFILENAME, "*/*"));
						startActivity(intent);
					}

				} catch (Exception e) {
					try {

						Log.e("fileSearch", "Exception" + e.toString());

					} catch (Exception e1) {
						return;
					}
				}
			}
		};

		mTask.execute();
		return FILE_RESULT;
	}

	@Override
	protected void onResume() {
		// Runs each time the screen returns, such as after the viewer closes, removing the last
		// downloaded copy.
		super.onResume();
		try {
			File SDCardRoot = Environment.getExternalStorageDirectory();

			// Before any download strFILENAME is null, so the path ends in "null" and delete
			// returns false.
			boolean result = tempFile(new File(SDCardRoot.getPath()
					+ "/SybeRoTemp"), strFILENAME).delete();

			Log.e("delete", Boolean.toString(result));

		} catch (Exception e) {
			Log.e("e", e.toString());

		}

	}

	/**
	 * Builds the download target inside dir and refuses any name whose canonical path leaves it.
	 * For example, "../x.pdf" resolves outside SybeRoTemp and throws IOException, which the
	 * download's IOException handler catches.
	 */
	private File tempFile(File dir, String name) throws IOException {
		// The name is appended as given, so a name containing ".." is resolved by the canonical
		// path check below.
		File file = new File(dir.getPath() + "/" + name);
		// A separator is added so a sibling such as "SybeRoTempX" does not pass the prefix check.
		String base = dir.getCanonicalPath() + File.separator;
		if (!file.getCanonicalPath().startsWith(base)) {
			throw new IOException("Invalid file name: " + name);
		}
		return file;
	}

}
