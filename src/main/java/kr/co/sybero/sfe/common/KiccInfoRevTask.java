/*
 * Fetches code group "915" from a web service in the background and turns it into a KiccInfoVO
 * that is stored in the static MenuView._KiccInfoVO field. doInBackground first sets a fixed
 * folder and file name on the VO. It then reads the "return2" array and copies each
 * RESULT1/RESULT2 pair into a CodeAndNameVO. Next it matches each RESULT2 name to a VO setter.
 * onPostExecute logs "1" as success and logs anything else as the error text.
 */
package kr.co.sybero.sfe.common;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import kr.co.sybero.sfe.MenuView;

import org.json.JSONArray;
import org.json.JSONObject;

public class KiccInfoRevTask extends AsyncTask<Void, Void, String> {

	/**
	 * Each path through doInBackground overwrites this with "1" or the exception text, so "0" is
	 * never returned.
	 */
	String RESULT = "0";

	@Override
	protected void onPreExecute() {

	};

	@Override
	protected String doInBackground(Void... params) {

		JSONObject json = new JSONObject();
		JSONArray mJsonarr = null;
		ArrayList<CodeAndNameVO> CODEVO_AL = new ArrayList<CodeAndNameVO>();
		KiccInfoVO _KiccInfoVO = new KiccInfoVO();

		try {

			_KiccInfoVO.setKiccPath(android.os.Environment.getExternalStorageDirectory().getPath() + "/kicc/");
			_KiccInfoVO.setKiccFileName("ShopInfo.ini");

			json = JsonClient.connect2(WebServiceUrl.findCodeValue + "915");

			if (json.length() > 0) {

				// The "return2" value is parsed as JSON array text; if it is missing or malformed,
				// the catch turns the exception text into the result.
				mJsonarr = new JSONArray(json.getString("return2"));
				if (mJsonarr.length() > 0) {
					for (int i = 0; i < mJsonarr.length(); i++) {

						CodeAndNameVO info = new CodeAndNameVO();
						info.setCODE_VALUE(mJsonarr.getJSONObject(i).getString(
								"RESULT1"));
						info.setCODE_FULLNAME(mJsonarr.getJSONObject(i)
								.getString("RESULT2"));
						CODEVO_AL.add(info);
					}

					// Names not listed here are ignored, and a repeated name keeps its last value
					// because each setter overwrites. A port value that is not numeric makes
					// parseInt throw, which skips the assignment to MenuView.
					for (int i = 0; i < CODEVO_AL.size(); i++) {

						if ("KICCSERVERIP".equals(CODEVO_AL.get(i)
								.getCODE_FULLNAME())) {
							_KiccInfoVO.setKiccServerIP(CODEVO_AL.get(i)
									.getCODE_VALUE());
						} else if ("KICCSERVERPORT".equals(CODEVO_AL.get(i)
								.getCODE_FULLNAME())) {
							_KiccInfoVO.setKiccServerPort(Integer
									.parseInt(CODEVO_AL.get(i).getCODE_VALUE()));
						} else if ("COMPANYNO".equals(CODEVO_AL.get(i)
								.getCODE_FULLNAME())) {
							_KiccInfoVO.setStrCompanyNO(CODEVO_AL.get(i)
									.getCODE_VALUE());
						} else if ("MEMBERNO".equals(CODEVO_AL.get(i)
								.getCODE_FULLNAME())) {
							_KiccInfoVO.setStrMemberNO(CODEVO_AL.get(i)
									.getCODE_VALUE());
						} else if ("KICCSERVERIPTEST".equals(CODEVO_AL.get(i)
								.getCODE_FULLNAME())) {
							_KiccInfoVO.setKiccServerIPTest(CODEVO_AL.get(i)
									.getCODE_VALUE());
						} else if ("KICCSERVERPORTTEST".equals(CODEVO_AL.get(i)
								.getCODE_FULLNAME())) {
							_KiccInfoVO.setKiccServerPortTest(Integer.parseInt(CODEVO_AL.get(i).getCODE_VALUE()));
						} else if ("COMPANYNOTEST".equals(CODEVO_AL.get(i)
								.getCODE_FULLNAME())) {
							_KiccInfoVO.setStrCompanyNOTest(CODEVO_AL.get(i)
									.getCODE_VALUE());
						} else if ("MEMBERNOTEST".equals(CODEVO_AL.get(i)
								.getCODE_FULLNAME())) {
							_KiccInfoVO.setStrMemberNOTest(CODEVO_AL.get(i)
									.getCODE_VALUE());
						}
					}

				}
			// This runs only for a non-empty response. An empty "return2" array still stores a VO
			// that has only the path and file name set, so its other getters return their
			// defaults.
			MenuView._KiccInfoVO = _KiccInfoVO;
			
			}
			// This is also reached when the response is empty and nothing was stored, so "1" does
			// not prove MenuView was updated.
			RESULT = "1";

		} catch (Exception e) {
			Log.e("Menu getServerDate err", e.toString());
			RESULT = e.toString();
		}

		return RESULT; // 어떤값을 리턴해도 처리할 방법이 없음
	}

	@Override
	protected void onPostExecute(String result) { // doinbackgroud 함수에서 return한 값이 result로 넘어간다
		if ("1".equals(result)) {
			Log.i("kiccInfoRevTasktest", "조회성공");
		} else {
			Log.i("kiccInfoRevTasktest", result);
		}
	}

	@Override
	protected void onCancelled() { // 명시적으로 async.cancel() 함수가 호출될때 실행됨
		super.onCancelled();
	}

}
