/*
 * Shows the notices for a date range, fills a detail pane for the chosen notice, lists its
 * attachments and downloads them on request. On the first resume the start date field is empty, so
 * a worker thread fetches the server's reference dates, and the handler fills the range with one
 * month ago through today and then starts a second thread that runs the search. Each ThreadProcess
 * parses the JSON into adapter, the static sfeiSSEPNOTICE rows and, for a single-row result,
 * adapter2, then posts 0 or 1 to mHandler, which binds the lists and listeners on the UI thread.
 * The branch taken by both the thread and the handler depends on the static viewId, which
 * onResume, onClick and the handler itself set. An attachment click checks the SybeRo folder for
 * strFILENAME and either offers to open or manage the existing file or starts FileDownLoader.
 */
package kr.co.sybero.sfe.communication;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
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
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.StringTokenizer;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.util.FileDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notice list screen: loads notices for a date range, shows the selected notice's text and
 * attachments, and downloads attachments into the SybeRo folder on external storage.
 */
public class Notice extends Activity implements View.OnClickListener {
	/**
	 * Rows from the last search, one row for a single notice; the handler reads FILE_LIST from it
	 * by list position, so it must line up with adapter.
	 */
	public static JSONArray sfeiSSEPNOTICE;
	/**
	 * Selects the branch that both ThreadProcess.run and mHandler take: R.id.btn_notice_search
	 * runs the notice search, and any other value (9999 from onResume) fetches the server dates.
	 * The thread reads it when it runs, not when it is created.
	 */
	public static int viewId;
	/**
	 * adapter holds one IconTextItem per notice with data 0 CREATED, 1 title, 2 author, 3
	 * plain-text contents, 4 SSEP_SEQ. adapter2 holds the shown notice's attachments with data 0
	 * file name, 1 formatted size plus " Bytes", 2 CREATED, 3 URL.
	 */
	private IconTextListAdapter adapter, adapter2;
	private InputMethodManager imm;
	private AlertDialog ad;
	private AlertDialog.Builder aDialog;
	private Animation shake;
	private ProgressDialog mProgress;
	/**
	 * Latest worker. Each new ThreadProcess captures the value held here when it is constructed
	 * and interrupts that thread if it is still running. Pause, stop and the progress dialog's
	 * cancel button clear it.
	 */
	private ThreadProcess mThread;
	/**
	 * Server reference dates, filled by the default branch of ThreadProcess and read by the
	 * handler to prefill the date range. Being static, the values outlive any one instance of the
	 * screen.
	 */
	public static ServerDate SD = new ServerDate();
	public static final int DATE_DIALOG_ID = 0;
	/**
	 * Request code passed to FileDialog. onActivityResult acts only on this code, and only when
	 * the result is RESULT_OK.
	 */
	public static int REQUEST_SAVE = 0;
	public static int REQUEST_LOAD = 1;
	/**
	 * Set by onClick before showDialog, so the shared date listener knows which field to fill.
	 */
	private int DATE_DIALOG_DIV = 0;// 0:시작 1:끝
	/**
	 * Compact yyyyMMdd copies of the picked dates. The search itself reformats the text fields
	 * instead of reading these.
	 */
	private String str_start_day = "";
	private String str_end_day = "";
	/**
	 * Scratch flag for the try-parse probes, true when the last probe parsed. The thread, the
	 * handler and the row clicks all reuse it, so its value only means something right after a
	 * probe.
	 */
	private boolean EX_GUBUN_FLAG = true;
	/**
	 * Name of the attachment last clicked. FileDownLoader and the open-file dialog read it later
	 * rather than copying it at click time.
	 */
	public static String strFILENAME;
	/**
	 * Written on the download worker thread and read in onPostExecute to choose between the
	 * success dialog and the failure dialog.
	 */
	private boolean FILE_RESULT = false;
	/**
	 * GUBUN and POSITION come from the launching intent. When GUBUN is one of the dashboard
	 * layouts, the handler shows the notice at row POSITION after each search.
	 */
	private int GUBUN = 0;
	private int POSITION = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_view);
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
		shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		mProgress = new ProgressDialog(this);

		try {
			// getExtras() is null when the screen is started with no extras. The exception is
			// swallowed and both values stay 0, so GUBUN matches neither dashboard layout and no
			// notice is preselected.
			GUBUN = getIntent().getExtras().getInt("GUBUN");
			POSITION = getIntent().getExtras().getInt("POSITION");
		} catch (Exception ex) {
			Log.e("Exception No err", "Thie Exception is not error.");
		}

		LinearLayout root_view = (LinearLayout) findViewById(R.id.notice_view_root);

		FunctionClass.getChildViews(this, root_view);

		((TextView) findViewById(R.id.login_user)).setText(Login._SFEG_USERVO
				.getUSERNAME() + "(" + Login._SFEG_USERVO.getUSERID() + ")");
		((Button) findViewById(R.id.btn_notice_search)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		((TextView) findViewById(R.id.txt_start_date)).setOnClickListener(this);
		((TextView) findViewById(R.id.txt_end_date)).setOnClickListener(this);

		((LinearLayout) findViewById(R.id.btn_logout))
				.setOnClickListener(this);
		((LinearLayout) findViewById(R.id.btn_home))
				.setOnClickListener(this);

		FunctionClass.menuLogReg(this.getClass().getName(), Login.bMenuLogUse);
	}

	/**
	 * Downloads strFILENAME from the server's ssep folder into SybeRo on external storage, using
	 * an AsyncTask with a horizontal progress dialog. execute returns at once, so the returned
	 * FILE_RESULT is whatever it held before this download finished. The real outcome appears in
	 * onPostExecute, either as a success dialog that opens FileDialog or as a failure alert.
	 */
	public boolean FileDownLoader() {
		AsyncTask<Object, Integer, Void> mTask = new AsyncTask<Object, Integer, Void>() {
			private ProgressDialog dialog;

			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(Notice.this);
				dialog.setMessage("DownLoading...");
				dialog.setIndeterminate(false);
				dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				dialog.setProgress(0);
				dialog.show();
			}

			@Override
			protected Void doInBackground(Object... params) {

				int downloadedSize = 0;
				// Reset before any work, so an exception anywhere in this run reports failure.
				FILE_RESULT = false;

				try {
					// URLEncoder does form encoding, which turns spaces into '+'. Replacing those
					// gives a path-safe %20, so "a b.pdf" becomes "a%20b.pdf"; other characters
					// keep their percent escapes.
					URL url = new URL(WebServiceUrl.WebFilePath + "ssep/"
							+ URLEncoder.encode(strFILENAME, "UTF-8").replace(
									"+", "%20"));

					HttpURLConnection urlConnection = (HttpURLConnection) url
							.openConnection();

					urlConnection.setRequestMethod("GET");
					urlConnection.setDoOutput(false);
					urlConnection.connect();

					// SDCard Path
					File SDCardRoot = Environment.getExternalStorageDirectory();

					File path = new File(SDCardRoot.getPath() + "/"
							+ "SybeRo");

					// mkdirs creates SybeRo and any missing parents. Its result is not checked, so
					// a failure only shows when the FileOutputStream is opened.
					if (path.isDirectory() == false) {
						path.mkdirs();
					}

					// The name comes from the server list, so the resolved path must stay inside
					// the SybeRo directory. The trailing separator keeps a sibling such as
					// "SybeRoX" from passing the prefix test, and names like "../x" are
					// refused before anything is written.
					File file = new File(SDCardRoot.getPath() + "/"
							+ "SybeRo" + "/" + strFILENAME);
					if (!file.getCanonicalPath().startsWith(
							path.getCanonicalPath() + File.separator)) {
						FILE_RESULT = false;
						urlConnection.disconnect();
						throw new IOException("Invalid file name: "
								+ strFILENAME);
					}
					InputStream inputStream = null;
					FileOutputStream fileOutput = null;
					boolean complete = false;
					try {
						inputStream = urlConnection.getInputStream();
						fileOutput = new FileOutputStream(file);

						// this is the total size of the file
						int totalSize = urlConnection.getContentLength();

						// create a buffer...
						byte[] buffer = new byte[1024];
						int bufferLength = 0;

						// read returns -1 at end of stream, which ends the loop.
						while ((bufferLength = inputStream.read(buffer)) > 0) {
							fileOutput.write(buffer, 0, bufferLength);
							downloadedSize += bufferLength;
							// now publish the progress.... command progress update
							// method
							// total size recieved from input stream(urlConnection)
							// and current downloaded size
							int progress = (int) ((float) downloadedSize / totalSize * 100);

							// Example: after 512 of 2048 bytes the progress is 25. When the server
							// sends no length, totalSize is -1 and the computed value is negative.
							publishProgress(progress);
						}
						fileOutput.close();
						// A length of -1 means unknown, so any body that reached end of stream
						// counts as complete. Otherwise the byte count must match the length
						// exactly.
						complete = totalSize < 0 || downloadedSize == totalSize;
					} finally {
						if (inputStream != null) {
							try {
								inputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						// Runs on every exit path, including when the read or write fails.
						urlConnection.disconnect();
						// A partial or failed body is not kept, so a later click downloads again.
						if (fileOutput != null && !complete) {
							try {
								fileOutput.close();
							} finally {
								file.delete();
							}
						}
					}
					// Fills the bar even when the loop ended early or the length was unknown.
					publishProgress(100);
					// Reports success only if the whole body was saved; an IOException above
					// leaves FILE_RESULT false.
					FILE_RESULT = complete && file.exists();

				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onProgressUpdate(Integer... progress) {
				// update the progress dialog
				dialog.setProgress((int) progress[0]);
			}

			@Override
			protected void onPostExecute(Void result) {
				try {
					// Runs on the UI thread after doInBackground, so FILE_RESULT holds this
					// download's result here.
					dialog.dismiss();
					if (FILE_RESULT) {
						aDialog = new AlertDialog.Builder(Notice.this);
						aDialog.setTitle("다운로드를 완료 했습니다.\n파일을 확인 하시겠습니까?");
						aDialog.setPositiveButton("확인",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// Open the file browser on the download folder
										Intent intent = new Intent(
												getBaseContext(),
												FileDialog.class);

										File SDCardRoot = Environment
												.getExternalStorageDirectory();

										// FileDialog starts in the download folder. png and doc
										// are in this filter, but onActivityResult opens only
										// names ending in pdf, gif or jpg and shows the
										// unsupported-type toast for the rest.
										intent.putExtra("START_PATH",
												SDCardRoot.getPath()
														+ "/SybeRo");

										// Can user select directories or not
										intent.putExtra(
												"CAN_SELECT_DIR", true);
										intent.putExtra(
												"FORMAT_FILTER",
												new String[] { "png", "pdf",
														"jpg", "gif", "doc" });

										startActivityForResult(intent,
												REQUEST_SAVE);
									}
								});

						aDialog.setNegativeButton("취소",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {

									}
								});

						ad = aDialog.create();
						ad.show();
					} else {
						new AlertDialog.Builder(Notice.this)
								.setMessage(
										"파일 다운로드에 실패 했습니다.\n잠시 후 다시 시도하세요.")
								.setPositiveButton("확인", null).show();
					}
				} catch (Exception ex) {

				}
			}

		};

		mTask.execute();
		return FILE_RESULT;
	}

	/**
	 * Starts a ThreadProcess behind a non-cancelable progress dialog when a network is up;
	 * otherwise it only shows a toast. The cancel button closes the dialog and clears mThread, but
	 * the running thread keeps going and still posts to mHandler.
	 */
	public void getSearchStart() {

		if (FunctionClass.getNetworkState(this) == false) {
			Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT)
					.show();
		} else {

			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					mProgress.setCancelable(true);
					mThread = null;
				}
			});

			mProgress.show();
			// Constructed before the assignment, so its mPrev captures the previous worker, which
			// it interrupts when run starts.
			mThread = new ThreadProcess();
			mThread.start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// With mThread cleared, the next ThreadProcess has no previous worker to interrupt.
		mThread = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Same as onStop: the next worker starts with a null mPrev.
		mThread = null;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// An empty start date means the server dates have not been loaded yet. 9999 matches no
		// case and sends both the thread and the handler down their default branches, which fill
		// the dates and then search. Otherwise the list is reloaded for the current range, so
		// every resume refetches, including returns from FileDialog or a viewer.
		if (FunctionClass.isNullOrBlank(((TextView) findViewById(R.id.txt_start_date)).getText().toString())) {
			viewId = 9999;
			getSearchStart();
		} else {
			viewId = R.id.btn_notice_search;
			getSearchStart();
		}
	}

	/**
	 * Returns true when either Wi-Fi or mobile data is connected. getSearchStart uses
	 * FunctionClass.getNetworkState rather than this method.
	 */
	public boolean getNetworkState() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = cm
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		if ((wifi != null && wifi.isConnected())
				|| (mobile != null && mobile.isConnected())) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Handles the pick from FileDialog. The last three characters of RESULT_PATH choose the
	 * viewer: pdf goes through FunctionClass.pdfview, gif and jpg go through ACTION_VIEW with an
	 * image type, and anything else gets a toast. A path shorter than three characters throws
	 * inside the try and is swallowed there.
	 */
	@Override
	public synchronized void onActivityResult(final int requestCode,
			int resultCode, final Intent data) {

		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_SAVE) {
				System.out.println("Saving...");
				try {
					if (data.getStringExtra("RESULT_PATH")
							.substring(
									data.getStringExtra("RESULT_PATH")
											.length() - 3).equals("pdf")) {
						Intent intent = new Intent(
								FunctionClass
										.pdfview(data
												.getStringExtra("RESULT_PATH")));
						startActivity(intent);
					} else if (data.getStringExtra("RESULT_PATH")
							.substring(
									data.getStringExtra("RESULT_PATH")
											.length() - 3).equals("gif")) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						// The chosen path is a local file, so it is passed as a file URI.
						intent.setDataAndType(Uri.fromFile(new File(
								data.getStringExtra("RESULT_PATH"))), "image/*");
						startActivity(intent);
					} else if (data.getStringExtra("RESULT_PATH")
							.substring(
									data.getStringExtra("RESULT_PATH")
											.length() - 3).equals("jpg")) {

						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(new File(
								data.getStringExtra("RESULT_PATH"))), "image/*");
						startActivity(intent);
					} else {
						Toast.makeText(this, "지원되지 않는 파일 형식입니다.",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception ex) {

				}
				Log.e("file", data.getStringExtra("RESULT_PATH"));
				Log.e("file2",
						data.getStringExtra("RESULT_PATH").substring(
								data.getStringExtra("RESULT_PATH")
										.length() - 3));
			} else if (requestCode == REQUEST_LOAD) {
				System.out.println("Loading...");
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			Log.e("RESULT_CANCELED", "RESULT_CANCELED");
		}
	}

	/**
	 * Calls the setNOTICE_INQR_NUM endpoint with SSEP_SEQ appended, behind a spinner. The response
	 * is only logged; a failed call logs the exception and leaves the result empty.
	 */
	public void setNOTICE_INQR_NUM(final String SSEP_SEQ) {
		AsyncTask<String, Void, String> mTask = new AsyncTask<String, Void, String>() {
			private ProgressDialog dialog;

			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(Notice.this);
				dialog.setMessage("Waiting...");
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.show();
			}

			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try {
					result = JsonClient
							.httpConnect(WebServiceUrl.setNOTICE_INQR_NUM
									+ params[0]);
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
	 * Same as setNOTICE_INQR_NUM, except it appends the sequence and the user ID as two path
	 * segments, seq/id.
	 */
	public void setNOTICE_INQR_ID(final String SSEP_SEQ, final String sID) {
		AsyncTask<String, Void, String> mTask = new AsyncTask<String, Void, String>() {
			private ProgressDialog dialog;

			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(Notice.this);
				dialog.setMessage("Waiting...");
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.show();
			}

			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try {
					result = JsonClient
							.httpConnect(WebServiceUrl.setNOTICE_INQR_ID
									+ params[0] + "/" + params[1]);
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

	// 쓰레드 결과를 화면과 Listview 에 반영
	private Handler mHandler = new Handler() {
		// Runs on the UI thread, since the Handler was created along with the activity. It
		// dismisses the progress dialog first, even if the user already cancelled it. what 0 means
		// the worker finished; any other value shows a retry alert.
		public void handleMessage(Message msg) {
			mProgress.dismiss();

			try {
				if (msg.what == 0) {
					switch (viewId) {
					case R.id.btn_notice_search:
						// Opened from a dashboard, so the notice at row POSITION is shown right
						// away. POSITION must index both adapter and sfeiSSEPNOTICE.
						if (GUBUN == R.layout.dash_board_new || GUBUN == R.layout.dash_board) {
							((TextView) findViewById(R.id.txt_gw_date))
									.setText(((IconTextItem) adapter.getItem(POSITION)).getData(
											0));
							((TextView) findViewById(R.id.txt_gw_name))
									.setText(((IconTextItem) adapter.getItem(POSITION)).getData(
											2));
							((TextView) findViewById(R.id.txt_title))
									.setText(((IconTextItem) adapter.getItem(POSITION)).getData(
											1));
							// StringTokenizer treats \r and \n as separate delimiters and drops
							// empty tokens, so blank lines collapse: "a\r\n\r\nb" becomes
							// "a\r\nb\r\n".
							StringTokenizer st = new StringTokenizer(
									((IconTextItem) adapter.getItem(POSITION)).getData(3),
									"\r\n");
							String result = "";
							while (st.hasMoreElements()) {
								result = result + st.nextToken() + "\r\n";
							}
							((TextView) findViewById(R.id.txt_remark))
									.setText(result);
							// FILE_LIST may hold an array for several files, a single object for
							// one file, or be missing or not JSON. The array shape is tried first,
							// then the object shape, and the last case gives an empty list.
							try {
								new JSONArray(
										sfeiSSEPNOTICE.getJSONObject(POSITION)
												.getString("FILE_LIST"));
								EX_GUBUN_FLAG = true;
							} catch (JSONException e) {
								EX_GUBUN_FLAG = false;
							}
							if (EX_GUBUN_FLAG) {
								try {
									JSONArray mJsonArr = new JSONArray(sfeiSSEPNOTICE
											.getJSONObject(POSITION).getString(
													"FILE_LIST"));

									adapter2 = new IconTextListAdapter(
											Notice.this, R.id.gwcwp_file_listview);

									for (int i = 0; i < mJsonArr.length(); i++) {
										adapter2.addItem(new IconTextItem(
												mJsonArr.getJSONObject(i)
														.getString(
																"SSEP_FILE_NAME"),
												FunctionClass
														.getFormatDEC(
																mJsonArr.getJSONObject(
																		i)
																		.getString(
																				"SSEP_FILE_SIZE")
																		.toString())
														+ " Bytes",
												mJsonArr.getJSONObject(i)
														.getString("CREATED"),
												mJsonArr.getJSONObject(i)
														.getString(
																"SSEP_FILE_URL"),
												FunctionClass
														.getListItemColorFlag(i)));
									}
									((TextView) findViewById(R.id.gw_file_cnt))
											.setText(Integer.toString(adapter2
													.getCount()));
									((ListView) findViewById(R.id.gwcwp_file_listview))
											.setAdapter(adapter2);

								} catch (JSONException e) {
									Log.e("Exception", e.toString());
								}
							} else {
								try {
									new JSONObject(
											sfeiSSEPNOTICE.getJSONObject(
													POSITION).getString(
													"FILE_LIST")
													.toString());
									EX_GUBUN_FLAG = true;
								} catch (JSONException e) {
									EX_GUBUN_FLAG = false;
								}

								if (EX_GUBUN_FLAG) {
									try {
										JSONObject json = new JSONObject(
												sfeiSSEPNOTICE.getJSONObject(
														POSITION).getString(
														"FILE_LIST")
														.toString());

										adapter2 = new IconTextListAdapter(
												Notice.this,
												R.id.gwcwp_file_listview);

										adapter2.addItem(new IconTextItem(json
												.getString("SSEP_FILE_NAME"),
												FunctionClass
														.getFormatDEC(
																json.getString(
																		"SSEP_FILE_SIZE")
																		.toString())
														+ " Bytes", json
														.getString("CREATED"),
												json.getString("SSEP_FILE_URL"),
												"true"));

									} catch (Exception e) {
										Log.e("Exception", e.toString());
									}
									((TextView) findViewById(R.id.gw_file_cnt))
											.setText(Integer.toString(adapter2
													.getCount()));
									((ListView) findViewById(R.id.gwcwp_file_listview))
											.setAdapter(adapter2);
								} else {
									// An empty adapter still replaces the previous notice's
									// attachments and sets the count to 0.
									adapter2 = new IconTextListAdapter(
											Notice.this,
											R.id.gwcwp_file_listview);
									((TextView) findViewById(R.id.gw_file_cnt))
											.setText(Integer.toString(adapter2
													.getCount()));
									((ListView) findViewById(R.id.gwcwp_file_listview))
											.setAdapter(adapter2);
								}
							}
						}
						((TextView) findViewById(R.id.gw_cnt)).setText(Integer
								.toString(adapter.getCount()));
						((ListView) findViewById(R.id.gwcwp_listview))
								.setAdapter(adapter);
						// Copies are taken now so the click listener keeps indexing the rows it
						// was bound with, even after a later search replaces adapter and the
						// static array.
						final IconTextListAdapter rowAdapter = adapter;
						final JSONArray rowArray = sfeiSSEPNOTICE;

						((ListView) findViewById(R.id.gwcwp_listview))
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> arg0, View arg1,
											int position, long arg3) {

										// The list and rows this listener was attached with.
										IconTextListAdapter adapter = rowAdapter;
										JSONArray sfeiSSEPNOTICE = rowArray;
										// data 4 is SSEP_SEQ. Both calls run in their own
										// AsyncTasks, and their results are only logged.
										setNOTICE_INQR_NUM(((IconTextItem) adapter.getItem(
												position)).getData(4));
										setNOTICE_INQR_ID(((IconTextItem) adapter.getItem(
												position)).getData(4),
												Login._SFEG_USERVO.getUSERID());

										((TextView) findViewById(R.id.txt_gw_date))
												.setText(((IconTextItem) adapter.getItem(
														position)).getData(0));
										((TextView) findViewById(R.id.txt_gw_name))
												.setText(((IconTextItem) adapter.getItem(
														position)).getData(2));
										((TextView) findViewById(R.id.txt_title))
												.setText(((IconTextItem) adapter.getItem(
														position)).getData(1));
										StringTokenizer st = new StringTokenizer(
												((IconTextItem) adapter.getItem(position))
														.getData(3), "\r\n");
										String result = "";
										while (st.hasMoreElements()) {
											result = result + st.nextToken()
													+ "\r\n";
										}
										((TextView) findViewById(R.id.txt_remark))
												.setText(result);
										// Same array/object/none probe as above, keyed by the
										// clicked position in the captured rows.
										try {
											new JSONArray(
													sfeiSSEPNOTICE
															.getJSONObject(
																	position)
															.getString(
																	"FILE_LIST"));
											EX_GUBUN_FLAG = true;
										} catch (JSONException e) {
											EX_GUBUN_FLAG = false;
										}
										if (EX_GUBUN_FLAG) {
											try {
												JSONArray mJsonArr = new JSONArray(
														sfeiSSEPNOTICE
																.getJSONObject(
																		position)
																.getString(
																		"FILE_LIST"));

												adapter2 = new IconTextListAdapter(
														Notice.this,
														R.id.gwcwp_file_listview);

												for (int i = 0; i < mJsonArr
														.length(); i++) {
													adapter2.addItem(new IconTextItem(
															mJsonArr.getJSONObject(
																	i)
																	.getString(
																			"SSEP_FILE_NAME"),
															FunctionClass
																	.getFormatDEC(
																			mJsonArr.getJSONObject(i)
																					.getString(
																							"SSEP_FILE_SIZE")
																					.toString())
																	+ " Bytes",
															mJsonArr.getJSONObject(
																	i)
																	.getString(
																			"CREATED"),
															mJsonArr.getJSONObject(
																	i)
																	.getString(
																			"SSEP_FILE_URL"),
															FunctionClass.getListItemColorFlag(i)));
												}
												((TextView) findViewById(R.id.gw_file_cnt))
														.setText(Integer
																.toString(adapter2
																		.getCount()));
												((ListView) findViewById(R.id.gwcwp_file_listview))
														.setAdapter(adapter2);
											} catch (JSONException e) {
												Log.e("Exception", e.toString());
											}
										} else {
											try {
												new JSONObject(
														sfeiSSEPNOTICE
																.getJSONObject(
																		position)
																.getString(
																		"FILE_LIST")
																.toString());
												EX_GUBUN_FLAG = true;
											} catch (JSONException e) {
												EX_GUBUN_FLAG = false;
											}

											if (EX_GUBUN_FLAG) {
												try {
													JSONObject json = new JSONObject(
															sfeiSSEPNOTICE
																	.getJSONObject(
																			position)
																	.getString(
																			"FILE_LIST")
																	.toString());

													adapter2 = new IconTextListAdapter(
															Notice.this,
															R.id.gwcwp_file_listview);

													adapter2.addItem(new IconTextItem(
															json.getString("SSEP_FILE_NAME"),
															FunctionClass
																	.getFormatDEC(
																			json.getString(
																					"SSEP_FILE_SIZE")
																					.toString())
																	+ " Bytes",
															json.getString("CREATED"),
															json.getString("SSEP_FILE_URL"),
															"true"));

												} catch (Exception e) {
													Log.e("Exception",
															e.toString());
												}
												((TextView) findViewById(R.id.gw_file_cnt))
														.setText(Integer
																.toString(adapter2
																		.getCount()));
												((ListView) findViewById(R.id.gwcwp_file_listview))
														.setAdapter(adapter2);
											} else {
												adapter2 = new IconTextListAdapter(
														Notice.this,
														R.id.gwcwp_file_listview);
												((TextView) findViewById(R.id.gw_file_cnt))
														.setText(Integer
																.toString(adapter2
																		.getCount()));
												((ListView) findViewById(R.id.gwcwp_file_listview))
														.setAdapter(adapter2);
											}
										}
									}
								});

						((ListView) findViewById(R.id.gwcwp_file_listview))
								.setAdapter(adapter2);

						((ListView) findViewById(R.id.gwcwp_file_listview))
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> arg0, View arg1,
											int position, long arg3) {
										// The attachment name is data 0. It is stored in the
										// static field because FileDownLoader and the dialog
										// callbacks read it later.
										strFILENAME = ((IconTextItem) adapter2.getItem(position))
												.getData(0);

										File sdCardPath = Environment
												.getExternalStorageDirectory();

										// Only the local SybeRo folder is checked. An existing
										// file is offered to open or manage, and a missing one is
										// offered for download.
										File file = new File(sdCardPath
												.getPath()
												+ "/"
												+ "SybeRo",
												strFILENAME);

										// 존재하는지 체크
										if (file.exists()) {
											AlertDialog.Builder aDialog = new AlertDialog.Builder(
													Notice.this);
											aDialog.setTitle(strFILENAME
													+ " 파일이 이미 존재합니다.\n해당 파일을 실행하시겠습니까?");
											aDialog.setIcon(getResources()
													.getDrawable(
															R.drawable.logout));
											aDialog.setPositiveButton(
													"실행",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {

															try {
																// The type is the last three characters of the name.
																// pdf opens the local copy through
																// FunctionClass.pdfview, while gif and jpg open the
																// server URL in a viewer rather than the downloaded
																// file. A name shorter than three characters throws
																// and is logged.
																if (strFILENAME
																		.substring(
																				strFILENAME
																						.length() - 3)
																		.equals("pdf")) {
																	File sdDir = Environment
																			.getExternalStorageDirectory();

																	Intent intent = new Intent(
																			FunctionClass
																					.pdfview(sdDir
																							.getPath()
																							+ "/"
																							+ "SybeRo"
																							+ "/"
																							+ strFILENAME));
																	startActivity(intent);
																} else if (strFILENAME
																		.substring(
																				strFILENAME
																						.length() - 3)
																		.equals("gif")) {
																	Intent intent = new Intent();
																	intent.setAction(Intent.ACTION_VIEW);
																	URL url = new URL(
																			WebServiceUrl.WebFilePath
																					+ "ssep/"
																					+ strFILENAME);
																	intent.setData(Uri
																			.parse(url
																					.toString()));
																	startActivity(intent);
																} else if (strFILENAME
																		.substring(
																				strFILENAME
																						.length() - 3)
																		.equals("jpg")) {
																	Intent intent = new Intent();
																	intent.setAction(Intent.ACTION_VIEW);
																	URL url = new URL(
																			WebServiceUrl.WebFilePath
																					+ "ssep/"
																					+ strFILENAME);
																	intent.setData(Uri
																			.parse(url
																					.toString()));
																	startActivity(intent);
																} else {
																	Toast.makeText(
																			Notice.this,
																			"지원되지 않는 파일 형식입니다.",
																			Toast.LENGTH_SHORT)
																			.show();
																}
															} catch (Exception e) {
																Log.e("fileSearch",
																		"Exception"
																				+ e.toString());
															}
														}
													});
											// Opens FileDialog on the download folder, filtered to
											// the three types this screen can open. The pick comes
											// back through onActivityResult.
											aDialog.setNeutralButton(
													"관리",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															// Open the
															// file browser
															// on the
															// download
															// folder
															Intent intent = new Intent(
																	getBaseContext(),
																	FileDialog.class);

															File SDCardRoot = Environment
																	.getExternalStorageDirectory();

															intent.putExtra(
																	"START_PATH",
																	SDCardRoot
																			.getPath()
																			+ "/SybeRo");

															// Can user
															// select
															// directories
															// or not
															intent.putExtra(
																	"CAN_SELECT_DIR",
																	true);
															intent.putExtra(
																	"FORMAT_FILTER",
																	new String[] {
																			"pdf",
																			"jpg",
																			"gif" });

															startActivityForResult(
																	intent,
																	REQUEST_SAVE);
														}
													});

											aDialog.setNegativeButton(
													"취소",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {

														}
													});

											AlertDialog ad = aDialog.create();
											ad.show();
										} else {
											AlertDialog.Builder aDialog = new AlertDialog.Builder(
													Notice.this);
											aDialog.setTitle("파일을 다운로드 하시겠습니까?");
											aDialog.setIcon(getResources()
													.getDrawable(
															R.drawable.logout));
											aDialog.setPositiveButton(
													"확인",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															try {
																// The return value is ignored. The outcome dialog
																// comes from FileDownLoader's onPostExecute.
																FileDownLoader();
															} catch (Exception e) {
																Log.e("fileDownLoad",
																		"Exception"
																				+ e.toString());
															}
														}
													});

											aDialog.setNegativeButton(
													"취소",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {

														}
													});

											AlertDialog ad = aDialog.create();
											ad.show();
										}
									}
								});

						break;
					// Reached after the date fetch. It fills the range with one month ago through
					// today from the server, switches viewId to the search branch and searches
					// again.
					default:
						((TextView) findViewById(R.id.txt_start_date))
								.setText(FunctionClass
										.getFormatday_YYYY_MM_DD(SD
												.getOneMonthAgo()));

						((TextView) findViewById(R.id.txt_end_date))
								.setText(SD.getTODAY_DOT());

						viewId = R.id.btn_notice_search;

						getSearchStart();
						break;
					}

				} else {
					// Posted as 1 when the worker threw, including when a JSON key is missing from
					// the response.
					new AlertDialog.Builder(Notice.this)
							.setMessage("잠시 후 다시 시도하세요.")
							.setPositiveButton("확인", null).show();
				}
			} catch (Exception ex) {
				Log.e("Exception", ex.toString());
			}
		}
	};

	// 데이터 불러오기 위해 쓰레드 사용
	private class ThreadProcess extends Thread {
		private JSONObject json;
		private JSONArray mJsonarr;

		private final Thread mPrev = mThread;
		public void run() {
			try {
				// mPrev is the thread that mThread held when this one was made.
				if (mPrev != null) {
					if (mPrev.isAlive()) {
						// interrupt only sets the older thread's flag. That thread ends early only
						// if the code it is running checks the flag; otherwise it still finishes
						// and posts to mHandler.
						mPrev.interrupt();
					}
				}
				// viewId is read at this point, so a click that changes it between start and run
				// changes which request runs.
				switch (viewId) {
				case R.id.btn_notice_search:
					// The text of both date fields goes through getFormatday_YYYYMMDD and is sent
					// as two path segments, start then end.
					json = JsonClient.connect2(WebServiceUrl.getNoticeList
							+ FunctionClass.getFormatday_YYYYMMDD(((TextView) findViewById(R.id.txt_start_date)).getText().toString())
							+ "/" + FunctionClass.getFormatday_YYYYMMDD(((TextView) findViewById(R.id.txt_end_date)).getText().toString()));

					Log.e("공지사항", json.toString());

					// Built fresh on every search. The handler binds it after this thread posts.
					adapter = new IconTextListAdapter(Notice.this, R.id.btn_notice_search);
					// VO에 단 한건의 데이터가 입력되었을 경우
					try {
						// One notice arrives as an object rather than an array, and parsing it as
						// an object tells the two shapes apart.
						new JSONObject(json.getString("sfeiSSEPNOTICE"));
						EX_GUBUN_FLAG = true;
					} catch (JSONException e) {
						EX_GUBUN_FLAG = false;
					}

					if (EX_GUBUN_FLAG) {
						// 단건 자료 처리
						JSONObject sfeiSSEPNOTICE = new JSONObject(json.getString("sfeiSSEPNOTICE"));
						// Wrapped into a one-row array, so the handler and the click listener can
						// index row 0 the same way as a multi-row result.
						Notice.sfeiSSEPNOTICE = new JSONArray().put(sfeiSSEPNOTICE);

						try {
							mJsonarr = new JSONArray(sfeiSSEPNOTICE.getString("FILE_LIST"));
							EX_GUBUN_FLAG = true;
						} catch (Exception ex) {
							EX_GUBUN_FLAG = false;
						}

						// Only the single-notice path prebuilds adapter2, because that row is the
						// only one. In the multi-row path, attachments are built when a row is
						// clicked or preselected.
						if (EX_GUBUN_FLAG) {
							adapter2 = new IconTextListAdapter(Notice.this, R.id.gwcwp_file_listview);

							for (int i = 0; i < mJsonarr.length(); i++) {
								adapter2.addItem(new IconTextItem(
										mJsonarr.getJSONObject(i).getString("SSEP_FILE_NAME"),
										FunctionClass.getFormatDEC(mJsonarr.getJSONObject(i).getString("SSEP_FILE_SIZE").toString()) + " Bytes",
										mJsonarr.getJSONObject(i).getString("CREATED"),
										mJsonarr.getJSONObject(i).getString("SSEP_FILE_URL"),
										FunctionClass.getListItemColorFlag(i)));
							}
						} else {
							try {
								new JSONObject(sfeiSSEPNOTICE.getString("FILE_LIST"));
								EX_GUBUN_FLAG = true;
							} catch (Exception ex) {
								EX_GUBUN_FLAG = false;
							}

							if (EX_GUBUN_FLAG) {
								JSONObject fileJson = new JSONObject(sfeiSSEPNOTICE.getString("FILE_LIST"));

								adapter2 = new IconTextListAdapter(Notice.this,
										R.id.gwcwp_file_listview);

								adapter2.addItem(new IconTextItem(fileJson.getString("SSEP_FILE_NAME"),
										FunctionClass.getFormatDEC(fileJson.getString("SSEP_FILE_SIZE").toString()) + " Bytes",
										fileJson.getString("CREATED"),
										fileJson.getString("SSEP_FILE_URL"), "true"));
							}
						}

						// Html.fromHtml(...).toString() keeps only the text of SSEP_CONTENTS and
						// drops the tags, so the detail pane shows plain text.
						adapter.addItem(new IconTextItem(
								sfeiSSEPNOTICE.getString("CREATED"),
								sfeiSSEPNOTICE.getString("SSEP_TITLE"),
								sfeiSSEPNOTICE.getString("CREATEDBY"),
								Html.fromHtml(sfeiSSEPNOTICE.getString("SSEP_CONTENTS")).toString(),
								sfeiSSEPNOTICE.getString("SSEP_SEQ"), "true"));

					} else {
						// 여러건의 자료가 있을 때
						if (json.length() != 0) {
							// Assigns the static rows directly. The single-notice path assigns
							// them through Notice.sfeiSSEPNOTICE because a local variable shadows
							// the name there.
							sfeiSSEPNOTICE = new JSONArray(json.getString("sfeiSSEPNOTICE"));
							adapter = new IconTextListAdapter(Notice.this, R.id.btn_notice_search);
							for (int i = 0; i < sfeiSSEPNOTICE.length(); i++) {
								adapter.addItem(new IconTextItem(
										sfeiSSEPNOTICE.getJSONObject(i).getString("CREATED"),
										sfeiSSEPNOTICE.getJSONObject(i).getString("SSEP_TITLE"),
										sfeiSSEPNOTICE.getJSONObject(i).getString("CREATEDBY"),
										Html.fromHtml(sfeiSSEPNOTICE.getJSONObject(i).getString("SSEP_CONTENTS")).toString(),
										sfeiSSEPNOTICE.getJSONObject(i).getString("SSEP_SEQ"),
										FunctionClass.getListItemColorFlag(i)));
							}
						}
					}
					break;
				// Fetches the reference dates and copies each field into SD. Any missing key
				// throws, and the handler shows the retry alert instead of filling the dates.
				default:
					// 기준 일자를 가져오는 소스
					json = JsonClient.connect2(WebServiceUrl.getDate);

					SD.setFIRSTDAY(json.getString("FIRSTDAY"));
					SD.setFIRSTDAY_DOT(json.getString("FIRSTDAY_DOT"));
					SD.setNOWMONTH(json.getString("NOWMONTH"));
					SD.setNOWMONTH_DOT(json.getString("NOWMONTH_DOT"));
					SD.setTODAY(json.getString("TODAY"));
					SD.setOneMonthAgo(json.getString("oneMonthAgo"));
					SD.setTODAY_DOT(json.getString("TODAY_DOT"));
					SD.setThreeMonthAgo(json.getString("threeMonthAgo"));
					SD.setThreeMonthAgo_DOT(json.getString("threeMonthAgo_DOT"));
					break;
				}

				// 0 tells the handler that the data for viewId is ready.
				mHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				Log.e("Exception", e.toString());
				mHandler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Back asks for confirmation before finishing. Only the first event of a key press opens the
	 * dialog; repeats from a held key are consumed without one, so dialogs do not stack.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0) {

				aDialog = new AlertDialog.Builder(this);
				aDialog.setTitle("공지사항 창을 닫으시겠습니까?");
				aDialog.setPositiveButton("확인",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						});

				aDialog.setNegativeButton("취소",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});

				ad = aDialog.create();
				ad.show();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	// 달력 다이얼로그
	@Override
	protected Dialog onCreateDialog(int id) {

		// The picker opens on the device's current date, not the date shown in the field.
		// showDialog builds it once per id and then reuses it, so later openings show the last
		// picked date.
		Dialog dialog = null;

		Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);

		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDataSetListener, cyear,
					cmonth, cday);

			break;
		}
		return dialog;

	}

	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			String date_selected = "";

			// Month is zero-based, and both parts are padded to two digits: monthOfYear 2 and
			// dayOfMonth 5 give "03" and "05", shown as year.03.05 and stored as year0305.
			String tmp;
			// 달은 0으로 시작
			if (monthOfYear + 1 < 10) {
				tmp = "0" + String.valueOf(monthOfYear + 1);
			} else {
				tmp = String.valueOf(monthOfYear + 1);
			}

			String tmp2;

			if (dayOfMonth < 10) {
				tmp2 = "0" + String.valueOf(dayOfMonth);
			} else {
				tmp2 = String.valueOf(dayOfMonth);
			}

			// DATE_DIALOG_DIV picks the field to fill; any other value changes nothing.
			switch (DATE_DIALOG_DIV) {
			case 0:
				date_selected = String.valueOf(year) + "." + tmp + "." + tmp2;
				((TextView) findViewById(R.id.txt_start_date))
						.setText(date_selected);
				str_start_day = String.valueOf(year) + tmp + tmp2;
				break;
			case 1:
				date_selected = String.valueOf(year) + "." + tmp + "." + tmp2;
				((TextView) findViewById(R.id.txt_end_date))
						.setText(date_selected);
				str_end_day = String.valueOf(year) + tmp + tmp2;
				break;
			}
		}
	};

	// 닫기 버튼
	private void close() {

		// Finishes this screen and starts MenuView with CLEAR_TOP and SINGLE_TOP. If MenuView is
		// already in the task, the activities above it are cleared and the intent, carrying
		// KILL_ACT, goes to that instance.
		finish();
		Intent i = new Intent(Notice.this, MenuView.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		i.putExtra("KILL_ACT", true);
		startActivity(i);

	}

	@Override
	public void onClick(View v) {
		// Stored in the static viewId before the switch, so a search click makes the worker run
		// the search branch. Date and navigation clicks also overwrite it.
		viewId = v.getId();
		switch (viewId) {
		case R.id.btn_home:
			FunctionClass.btnLogoutHome(this, false, false);
			break;
		case R.id.btn_logout:
			FunctionClass.btnLogoutHome(this, true, true);
			break;
		case R.id.btn_back:
			// Same confirmation as the back key.
			aDialog = new AlertDialog.Builder(this);
			aDialog.setTitle("공지사항 창을 닫으시겠습니까?");
			aDialog.setPositiveButton("확인",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});

			aDialog.setNegativeButton("취소",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});

			ad = aDialog.create();
			ad.show();

			break;
		case R.id.txt_start_date:
			// Records which field the shared listener fills before the picker is shown.
			DATE_DIALOG_DIV = 0;
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.txt_end_date:
			DATE_DIALOG_DIV = 1;
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.btn_notice_search:
			getSearchStart();
			break;
		}
	}
}
