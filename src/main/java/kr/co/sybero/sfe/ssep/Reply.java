/*
 * Shows a category list and the comments for one item, identified by SSEP_TYPE and SSEP_SEQ from
 * the launching intent, and lets the user add a graded comment or delete their own. Every list
 * load or save goes through getSSEP, which records the request id in viewId, shows a progress
 * dialog and starts a ThreadProcess. The thread builds an adapter or posts to the server, then
 * messages mHandler with the request id and itself. mHandler renders on the UI thread only if that
 * thread is still mThread, and loading the categories chains a load of the comment list. Deletion
 * runs in a separate AsyncTask that bypasses mThread and mHandler.
 */
package kr.co.sybero.sfe.ssep;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.ActionItemVertical;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.WebServiceUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Reply extends Activity implements OnClickListener {

	public static DecimalFormat dec = new DecimalFormat("###,###,###,###");
	/**
	 * Labels for the category list; their index order must match the item-click switch in
	 * mHandler, where 0 to 4 pick the list activity to open.
	 */
	public static	String[] kind = {"아침교실 Report","우수사례","롤플레이","프레젠테이션","교육자료"};
	/**
	 * Set to the tapped category index just before navigating away; being static, it outlives this
	 * activity instance.
	 */
	public static	int kind_switch = 0;
	/**
	 * Id of the latest request or clicked view. ThreadProcess copies it when constructed, so a
	 * later click that overwrites it does not change a request already running.
	 */
	public static int viewId;
	private ProgressDialog mProgress;
	private Context ctx;
	/**
	 * The request whose result is still wanted; mHandler compares each message's sender against
	 * it.
	 */
	private ThreadProcess mThread;
	/**
	 * Raw server response, written by background code (the save thread and the delete task) and
	 * read by mHandler for the save case.
	 */
	private String RESULT;
	/**
	 * Built off the UI thread by ThreadProcess and attached to the list views only in mHandler.
	 */
	private IconTextListAdapter adapter,adapter2;
	private Intent intent;
	/**
	 * Replaced in onCreate from the intent extras; btn_list parses it as a number to choose the
	 * list to return to.
	 */
	public static String SSEP_TYPE = "301003";
	public static int SSEP_SEQ = 0;
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;
	/**
	 * Row tapped in the comment list, kept in a field because the confirm dialog's callback runs
	 * later and passes it to the delete task.
	 */
	private int pos;

	/**
	 * Grade popup; each grade item dismisses through this field, so it must be assigned before any
	 * item is tapped.
	 */
	private QuickActionVertical qa;

	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(final Message msg){
			// A message from a replaced thread, or any message after the cancel button set mThread
			// to null, is dropped here.
			if(msg.obj != mThread) return;
			// getSSEP replaces mProgress and mThread together, so a message that passes the check
			// belongs to the dialog now showing.
			mProgress.dismiss();
			// what 0 means the thread finished its work; 1 means it caught an exception.
			if(msg.what == 0){
				try{
					// arg1 records which request the thread just served, taken from viewId when
					// getSSEP created the thread, and it selects what is rendered here.
					switch(msg.arg1){
					case R.id.ssep_kind_search_listview:
						((ListView)findViewById(R.id.ssep_kind_search_listview)).setAdapter(adapter);
						((ListView)findViewById(R.id.ssep_kind_search_listview)).setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {
								kind_switch = arg2;

								Log.e("kind_switch", Integer.toString(kind_switch));

								// Each index opens the matching list activity with a fade
								// transition and finishes this screen.
								switch(arg2){
								case 0:
									intent = new Intent(Reply.this,MorningReportList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade, R.anim.hold);
									finish();
									break;
								case 1:
									intent = new Intent(Reply.this,BestExamList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade, R.anim.hold);
									finish();
									break;
								case 2: {
									Intent intent = new Intent(Reply.this,RolePlayList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade, R.anim.hold);
									finish();
									break;
								}
								case 3: {
									Intent intent = new Intent(Reply.this,PresentationList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade, R.anim.hold);
									finish();
									break;
								}
								case 4: {
									Intent intent = new Intent(Reply.this,EducationList.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fade, R.anim.hold);
									finish();
									break;
								}
								}
							}
						});
						// The comment list is requested only after the categories are attached, so
						// opening the screen runs two requests one after another, each with its
						// own progress dialog.
						getSSEP(R.id.reply_listview);
						break;
					case R.id.reply_listview:
						((ListView)findViewById(R.id.reply_listview)).setAdapter(adapter2);
						((ListView)findViewById(R.id.reply_listview)).setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {

								pos = arg2;

								// Deletion is offered only when the logged-in user id equals the
								// item's data at index 3; otherwise a notice is shown and nothing
								// is sent.
								if(Login._SFEG_USERVO.getUSERID().equals(((IconTextItem)adapter2.getItem(arg2)).getData(3))){
									AlertDialog.Builder aDialog = new AlertDialog.Builder(Reply.this);
									aDialog.setTitle("해당 댓글을 삭제 하시겠습니까?");
									aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
									aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											AsyncTask<Integer, Void, String> mTask = new AsyncTask<Integer, Void, String>() {
												private ProgressDialog dialog;
												@Override
												protected void onPreExecute(){
													dialog = new ProgressDialog(Reply.this);
													dialog.setMessage("Deleting...");
													dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
													dialog.show();
												}
												@Override
												protected String doInBackground(Integer... arg0) {
													try{
														JSONObject json = new JSONObject();
														json.put("SSEP_TYPE", SSEP_TYPE);
														json.put("SSEP_SEQ", SSEP_SEQ);
														// arg0[0] is the pos passed to execute, used as an
														// index into whatever adapter2 holds when the task
														// runs.
														json.put("SSEP_CMNT_SEQ", ((IconTextItem)adapter2.getItem(arg0[0])).getData(0));
														RESULT = JsonClient.sendHttpPost(WebServiceUrl.delReply, json);
														Log.e("RESULT", RESULT);
														return RESULT;
													}catch(Exception e){
														Log.e("Exception", e.toString());
													}
													// Any exception ends here with null, which isSuccess
													// treats as failure.
													return null;
												}
												@Override
												protected void onPostExecute(final String FLAG){
													try{
														dialog.dismiss();

														// The server returns "1" on success. Any other,
														// null or non-numeric result shows the retry
														// message.
														if(isSuccess(FLAG)){
															new AlertDialog.Builder(Reply.this)
															.setMessage("댓글을 삭제 했습니다.")
															.setPositiveButton("확인", null)
															.show();

															// Reloading the list makes the deleted row
															// disappear.
															getSSEP(R.id.reply_listview);
														}else{
															new AlertDialog.Builder(Reply.this)
															.setMessage("잠시 후 다시 시도하세요.")
															.setPositiveButton("확인", null)
															.show();
														}
													}catch(Exception e){
														Log.e("Exception", e.toString());
													}


												}
											};
											mTask.execute(pos);

										}
									});
									aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										} 
									});
									AlertDialog ad = aDialog.create();
									ad.show();
								}else{
									new AlertDialog.Builder(Reply.this)
									.setMessage("본인이 작성한 댓글만 삭제 가능합니다.")
									.setPositiveButton("확인", null)
									.show();
								}
							}
						});
						break;
					case R.id.btn_reply_save:
						// RESULT was written by the save thread before it sent this message; only
						// a response that parses to 1 counts as success.
						if(isSuccess(RESULT)){
							new AlertDialog.Builder(Reply.this)
							.setMessage("댓글 등록에 성공했습니다.")
							.setPositiveButton("확인", null)
							.show();

							// Reload the comments, then reset the grade button to its placeholder
							// text, which the save click checks to detect that no grade was
							// chosen, and clear the input.
							getSSEP(R.id.reply_listview);
							((Button)findViewById(R.id.btn_grade)).setText("평점 선택");
							((EditText)findViewById(R.id.edt_reply)).setText("");
						}else{
							new AlertDialog.Builder(Reply.this)
							.setMessage("댓글 등록에 실패 했습니다.\n잠시 후 다시 시도하세요.")
							.setPositiveButton("확인", null)
							.show();
						}
						break;
					}
				}catch(Exception e){
					Log.e("Exception", e.toString());
				}
			}else{
				// Reached when ThreadProcess caught an exception (what 1).
				new AlertDialog.Builder(Reply.this)
				.setMessage("잠시 후 다시 시도하세요.")
				.setPositiveButton("확인", null)
				.show();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reply_view);

		ctx = this;
		// Gives mProgress a value before any request; getSSEP replaces it on each call.
		mProgress = new ProgressDialog(this);

		ActionBar actionBar = getActionBar();
		if(actionBar != null)
			actionBar.hide();

		FunctionClass.getChildViews(Reply.this, (LinearLayout)findViewById(R.id.ssep_search_root));

		((TextView)findViewById(R.id.login_user)).setText(Login._SFEG_USERVO.getUSERNAME() + "(" + Login._SFEG_USERVO.getUSERID() + ")");

		// Both extras are written to static fields that ThreadProcess and the btn_list handler
		// read.
		SSEP_TYPE = getIntent().getExtras().getString("SSEP_TYPE");
		SSEP_SEQ = getIntent().getExtras().getInt("SSEP_SEQ");

		((LinearLayout)findViewById(R.id.btn_logout)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btn_home)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_list)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_grade)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_reply_save)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_back)).setOnClickListener(this);

		// First request: build the category list, which then chains the comment list.
		getSSEP(R.id.ssep_kind_search_listview);
	}

	/**
	 * kind is the request id that ThreadProcess switches on. Without a network only a toast is
	 * shown, and viewId and mThread stay unchanged.
	 */
	public void getSSEP(final int kind){
		try{
			if(!FunctionClass.getNetworkState(Reply.this)){
				Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
			}else{
				viewId = kind;
				mProgress = new ProgressDialog(Reply.this);
				mProgress.setMessage("잠시만 기다려주세요....");
				mProgress.setCancelable(false);
				// Cancelling only makes the dialog cancelable and drops the thread reference. A
				// request already started still posts its result, and mHandler ignores it.
				mProgress.setButton("취소", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						mProgress.setCancelable(true);
						mThread = null;
					}
				});
				mProgress.show();

				// Constructing the thread copies viewId and the old mThread into its fields before
				// this assignment replaces mThread.
				mThread = new ThreadProcess();
				mThread.start();
			}
		}catch(Exception e){
			Log.e("Exception", e.toString());
		}
	}

	/**
	 * Examples: "1" gives true, "0" gives false, and null, "abc" or " 1" all throw
	 * NumberFormatException inside parseInt and give false.
	 */
	private static boolean isSuccess(String s){
		try{
			return Integer.parseInt(s) == 1;
		}catch(NumberFormatException e){
			return false;
		}
	}

	protected void onStop(){
		super.onStop();
	}
	protected void onPause(){
		super.onPause();
	}
	private void close(boolean KILL){
		finish();
		Intent intent = new Intent(Reply.this, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		startActivity(intent);
	}


	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		switch(keyCode){ 
		case KeyEvent.KEYCODE_BACK: 
			// Only the first key-down of a press triggers the home action; super.onKeyDown still
			// runs on every press, so the default back handling also applies.
			if (event.getRepeatCount() == 0){ 
				FunctionClass.btnLogoutHome(Reply.this,false,false);
			} 
			break; 
		} 
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Every click overwrites viewId, including clicks that start no request.
		viewId = v.getId();
		switch(viewId){
		case  R.id.btn_home:
			FunctionClass.btnLogoutHome(Reply.this,false,false);
			break;
		case R.id.btn_logout:
			FunctionClass.btnLogoutHome(Reply.this,true,true);
			break;
		case R.id.btn_back:
			FunctionClass.btnLogoutHome(Reply.this,false,false);
			break;
		case R.id.btn_list:
			// Only these five type codes navigate back to a list. Any other code leaves the screen
			// as it is, and a non-numeric type throws.
			switch(Integer.parseInt(SSEP_TYPE)){
			case 301001:
				intent = new Intent(Reply.this,MorningReportList.class);
				startActivity(intent);
				finish();
				break;
			case 301002:
				intent = new Intent(Reply.this,BestExamList.class);
				startActivity(intent);
				finish();
				break;
			case 301003:
				intent = new Intent(Reply.this,RolePlayList.class);
				startActivity(intent);
				finish();
				break;
			case 301004:
				intent = new Intent(Reply.this,PresentationList.class);
				startActivity(intent);
				finish();
				break;
			case 301005:
				intent = new Intent(Reply.this,EducationList.class);
				startActivity(intent);
				finish();
				break;
			}
			break;
		case R.id.btn_grade:
			// Five items for grades 5 down to 1; each writes its number into the grade button,
			// which the save request later sends as the mark.
			ActionItemVertical grade1 = new ActionItemVertical();
			grade1.setTitle("5");
			grade1.setIcon(getResources().getDrawable(R.drawable.point_04));
			grade1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button)findViewById(R.id.btn_grade)).setText("5");
					qa.dismiss();
				}
			});
			ActionItemVertical grade2 = new ActionItemVertical();
			grade2.setTitle("4");
			grade2.setIcon(getResources().getDrawable(R.drawable.point_04));
			grade2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button)findViewById(R.id.btn_grade)).setText("4");
					qa.dismiss();
				}
			});
			ActionItemVertical grade3 = new ActionItemVertical();
			grade3.setTitle("3");
			grade3.setIcon(getResources().getDrawable(R.drawable.point_04));
			grade3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button)findViewById(R.id.btn_grade)).setText("3");
					qa.dismiss();
				}
			});
			ActionItemVertical grade4 = new ActionItemVertical();
			grade4.setTitle("2");
			grade4.setIcon(getResources().getDrawable(R.drawable.point_04));
			grade4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button)findViewById(R.id.btn_grade)).setText("2");
					qa.dismiss();
				}
			});
			ActionItemVertical grade5 = new ActionItemVertical();
			grade5.setTitle("1");
			grade5.setIcon(getResources().getDrawable(R.drawable.point_04));
			grade5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Button)findViewById(R.id.btn_grade)).setText("1");
					qa.dismiss();
				}
			});
			((Button)findViewById(R.id.btn_grade)).startAnimation(MenuView.shake);

			// A new popup anchored to the clicked view is built on every click.
			qa = new QuickActionVertical(v);
			qa.addActionItem(grade1);
			qa.addActionItem(grade2);
			qa.addActionItem(grade3);
			qa.addActionItem(grade4);
			qa.addActionItem(grade5);

			qa.show();
			break;

		case R.id.btn_reply_save:
			// The grade button still showing its placeholder text means no grade was picked.
			if(((Button)findViewById(R.id.btn_grade)).getText().toString().equals("평점 선택")){
				Toast.makeText(Reply.this, "평점을 선택하세요.", Toast.LENGTH_SHORT).show();
			}else if(FunctionClass.isNullOrBlank(((EditText)findViewById(R.id.edt_reply)).getText().toString().trim())){
				Toast.makeText(Reply.this, "댓글 내용을 입력하세요.", Toast.LENGTH_SHORT).show();
			}else{
				aDialog = new AlertDialog.Builder(Reply.this);
				aDialog.setTitle("댓글을 등록 하시겠습니까?");
				aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
				aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Saving goes through getSSEP with this button's id, which ThreadProcess
						// and mHandler treat as the save request.
						getSSEP(R.id.btn_reply_save);
					}
				});
				aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {} 
				});
				ad = aDialog.create();
				ad.show();
			}
			break;
		}
	}

	/**
	 * Does the network and adapter work for the viewId it was created with away from the UI thread, then
	 * reports through mHandler.
	 */
	private class ThreadProcess extends Thread{
		/**
		 * Field initializers run in the constructor, so requestId is fixed to viewId at the moment
		 * getSSEP creates the thread.
		 */
		private final int requestId = viewId;
		private JSONObject json;
		private JSONArray mJsonarr;
		private Boolean EX_GUBUN_FLAG = true;
		/**
		 * Holds the thread that was current before this one, since mThread is reassigned only
		 * after construction.
		 */
		private final Thread mPrev = mThread;
		@Override
		public void run(){
			try{
				if(mPrev != null){
					if(mPrev.isAlive()){
						// interrupt does not stop a request that ignores it; the older thread's
						// eventual message is dropped by mHandler's identity check instead.
						mPrev.interrupt();
					}
				}

				switch(requestId){
				case R.id.ssep_kind_search_listview:

					adapter = new IconTextListAdapter(Reply.this, R.id.ssep_kind_search_listview);

					for(int i = 0 ; i < kind.length ; i++){
						adapter.addItem(new IconTextItem(kind[i]));
					}
					break;
				case R.id.btn_reply_save:

					JSONObject json = new JSONObject();
					json.put("SSEP_TYPE",SSEP_TYPE);
					json.put("SSEP_SEQ", SSEP_SEQ);
					// The button text is one of "1" to "5" here, because the save click rejects
					// the placeholder text.
					json.put("SSEP_EXM_MRKS", ((Button)findViewById(R.id.btn_grade)).getText().toString());
					json.put("SSEP_COMMENT", ((EditText)findViewById(R.id.edt_reply)).getText().toString());
					json.put("CREATEDBY", Login._SFEG_USERVO.getUSERID());

					Log.e("json", json.toString());

					RESULT = JsonClient.sendHttpPost(WebServiceUrl.setSFEI_SSEPCMNT, json);

					Log.e("RESULT", RESULT);

					break;
				case R.id.reply_listview:

					// The URL is the base plus type and sequence, e.g. SSEP_TYPE "301003" and
					// SSEP_SEQ 42 append "301003/42".
					JSONObject json_list = JsonClient.connect2(WebServiceUrl.getRolePlayReply+SSEP_TYPE + "/" + SSEP_SEQ);

					adapter2 = new IconTextListAdapter(Reply.this,R.id.reply_listview);

					// The sfeiSSEPCMNT value is first parsed as a single object; if that fails it
					// is handled below as an array.
					try{
						new JSONObject(json_list.getString("sfeiSSEPCMNT"));
						EX_GUBUN_FLAG = true;
					} catch (JSONException e){
						EX_GUBUN_FLAG = false;
					}
					if(EX_GUBUN_FLAG){
						JSONObject sfeiSSEPCMNT = new JSONObject(json_list.getString("sfeiSSEPCMNT"));
						Log.e("sfeiSSEPCMNT",sfeiSSEPCMNT.toString());

						String GRADE = "";
						// "1" to "4" give that many stars; any other mark, including "5", gives
						// five.
						if(sfeiSSEPCMNT.getString("SSEP_EXM_MRKS").equals("1")){
							GRADE = "★";
						}else if(sfeiSSEPCMNT.getString("SSEP_EXM_MRKS").equals("2")){
							GRADE = "★★";
						}else if(sfeiSSEPCMNT.getString("SSEP_EXM_MRKS").equals("3")){
							GRADE = "★★★";
						}else if(sfeiSSEPCMNT.getString("SSEP_EXM_MRKS").equals("4")){
							GRADE = "★★★★";
						}else{
							GRADE = "★★★★★";
						}
						// A lone comment gets the flag "true", while array rows take their flag
						// from getListItemColorFlag by index.
						adapter2.addItem(new IconTextItem(sfeiSSEPCMNT.getString("SSEP_CMNT_SEQ"),GRADE,sfeiSSEPCMNT.getString("SSEP_COMMENT"),sfeiSSEPCMNT.getString("CREATEDBY"),
								sfeiSSEPCMNT.getString("CREATED"),"true"));
					}else{
						// length() counts keys, so an empty response object adds no rows; a
						// response lacking sfeiSSEPCMNT throws in getString and reports what 1.
						if(json_list.length() != 0){
							mJsonarr = new JSONArray(json_list.getString("sfeiSSEPCMNT"));
							for (int i = 0; i < mJsonarr.length(); i++) {
								String GRADE = "";
								if(mJsonarr.getJSONObject(i).getString("SSEP_EXM_MRKS").equals("1")){
									GRADE = "★";
								}else if(mJsonarr.getJSONObject(i).getString("SSEP_EXM_MRKS").equals("2")){
									GRADE = "★★";
								}else if(mJsonarr.getJSONObject(i).getString("SSEP_EXM_MRKS").equals("3")){
									GRADE = "★★★";
								}else if(mJsonarr.getJSONObject(i).getString("SSEP_EXM_MRKS").equals("4")){
									GRADE = "★★★★";
								}else{
									GRADE = "★★★★★";
								}

								adapter2.addItem(new IconTextItem(mJsonarr.getJSONObject(i).getString("SSEP_CMNT_SEQ"),GRADE,mJsonarr.getJSONObject(i).getString("SSEP_COMMENT"),mJsonarr.getJSONObject(i).getString("CREATEDBY"),
										mJsonarr.getJSONObject(i).getString("CREATED"),FunctionClass.getListItemColorFlag(i)));
							}
						}
					}

					break;
				}
				// arg1 carries the request id to choose the rendering branch, and obj carries this
				// thread for the identity check.
				mHandler.obtainMessage(0, requestId, 0, this).sendToTarget();
			}catch(Exception e){
				Log.e("RolePlayList Exception",e.toString());
				// Any failure, including JSON or network errors, reports what 1 so mHandler shows
				// the retry message.
				mHandler.obtainMessage(1, requestId, 0, this).sendToTarget();
			}
		}
	}
}
