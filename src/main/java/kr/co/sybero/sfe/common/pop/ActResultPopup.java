/*
 * Shows the activity results of one plan as a list and hands the chosen one back to ConInsert.
 * onCreate checks the network, shows a progress dialog and starts ThreadProcess, which fetches and
 * parses the rows into a new adapter off the UI thread. The thread then signals mHandler with 0 on
 * success or 1 on any exception. The handler dismisses the dialog and either attaches the adapter
 * or shows a retry toast. The click listener reads the adapter field the thread filled, so rows
 * can only be tapped after a successful load.
 */
package kr.co.sybero.sfe.common.pop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.business.ConInsert;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 활동 결과(RESULT) 선택 팝업
 * ConInsert opens it with the plan code in the "ACT_PLAN" extra. The results of that plan come
 * from findActResult + "/" + ACT_PLAN under "actResultListVO" (one object or an array of CODE,
 * CODE_FULLNAME). A tap writes the code and name into ConInsert.mActResultCode / mActResultName
 * and closes the popup.
 */
public class ActResultPopup extends Activity {

	private ProgressDialog mProgress;
	private ThreadProcess mThread;
	private String ACT_PLAN;
	private IconTextListAdapter adapter;

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views, which the
	 * worker thread must not do.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed first on both paths so the dialog never stays up after the load has ended.
			mProgress.dismiss();
			if (msg.what == 0) {
				((ListView) findViewById(R.id.act_result_listview)).setAdapter(adapter);
			} else {
				Toast.makeText(ActResultPopup.this, "잠시 후 다시 시도하세요.", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_result_popup);

		ACT_PLAN = getIntent().getStringExtra("ACT_PLAN");
		mProgress = new ProgressDialog(this);

		((ListView) findViewById(R.id.act_result_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				IconTextItem item = (IconTextItem) adapter.getItem(position);
				// Writes straight into ConInsert's static views. Data 0 is CODE and data 1 is
				// CODE_FULLNAME, the order in which the thread builds each item.
				ConInsert.mActResultCode.setText(item.getData(0));
				ConInsert.mActResultName.setText(item.getData(1));
				finish();
			}
		});

		// With no network no thread starts, so the list stays empty and the popup stays open with
		// only the toast.
		if (!FunctionClass.getNetworkState(this)) {
			Toast.makeText(this, "연결된 네트워크가 없습니다.", Toast.LENGTH_SHORT).show();
		} else {
			mProgress.setMessage("잠시만 기다려주세요....");
			mProgress.setCancelable(false);
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mProgress.setCancelable(true);
					mThread = null;
				}
			});
			mProgress.show();

			mThread = new ThreadProcess();
			mThread.start();
		}
	}

	private class ThreadProcess extends Thread {

		@Override
		public void run() {
			try {
				// Built locally and only stored in the field once parsing has finished, so a
				// failure partway through leaves the adapter field unchanged.
				IconTextListAdapter list = new IconTextListAdapter(ActResultPopup.this, R.layout.act_result_popup);
				JSONObject json = JsonClient.connect2(WebServiceUrl.findActResult + "/" + ACT_PLAN);

				// 단건이면 JSONObject, 여러 건이면 JSONArray 로 내려온다 (없으면 빈 목록)
				if (json.has("actResultListVO")) {
					JSONArray rows;
					try {
						// Tries the value as one object first. A single result is wrapped into a
						// one-element array; when the value is an array, the JSONObject
						// constructor throws and the catch parses it as an array. Example:
						// {"CODE":..} gives one row, [{..},{..}] gives two.
						rows = new JSONArray().put(new JSONObject(json.getString("actResultListVO")));
					} catch (JSONException e) {
						rows = new JSONArray(json.getString("actResultListVO"));
					}
					for (int i = 0; i < rows.length(); i++) {
						list.addItem(new IconTextItem(rows.getJSONObject(i).getString("CODE"),
								rows.getJSONObject(i).getString("CODE_FULLNAME")));
					}
				}

				// Assigned before the message is sent, so the handler already sees the new adapter
				// when it handles message 0.
				adapter = list;
				mHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				Log.e("ActResultPopup Exception", e.toString());
				// Any failure ends here: network, parsing, or a row without CODE or CODE_FULLNAME.
				// The handler then shows the retry toast.
				mHandler.sendEmptyMessage(1);
			}
		}
	}
}
