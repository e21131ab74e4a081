/*
 * Posts its two string arguments as RESULT1 and RESULT2 in a JSON body to the insertMenuLog URL in
 * the background. It returns the server reply, and onPostExecute logs "1" as success.
 */
package kr.co.sybero.sfe.common;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

public class MenuLogRegTask extends AsyncTask<String, String, String> {

	/**
	 * This stays "0" when building or posting throws, because the catch does not change it.
	 */
	String RESULT = "0";

	@Override
	protected void onPreExecute() {

	};

	@Override
	protected String doInBackground(String... params) {

		JSONObject json = new JSONObject();

		try {

			// The caller must pass at least two params; with fewer, the index error is caught and
			// "0" is returned.
			json.put("RESULT1", params[0]);
			json.put("RESULT2", params[1]);

			Log.i("json", json.toString());
			RESULT = JsonClient.sendHttpPost(WebServiceUrl.insertMenuLog, json);
			Log.e("RESULT", RESULT);

		} catch (Exception e) {
			Log.e("MenuLogRegTask err", e.toString());
		}

		return RESULT; // 어떤값을 리턴해도 처리할 방법이 없음
	}

	@Override
	protected void onPostExecute(String result) { // doinbackgroud 함수에서 return한 값이 result로 넘어간다
		if ("1".equals(result)) {
			Log.i("menulog", "메뉴로그성공");
		} else {
			Log.i("menulog", result);
		}
	}

	@Override
	protected void onCancelled() { // 명시적으로 async.cancel() 함수가 호출될때 실행됨
		super.onCancelled();
	}

}
