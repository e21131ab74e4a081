package kr.co.sybero.sfe.common;

import android.util.Log;

/**
 * 최신 버전 확인
 * The backend publishes the latest versionCode as bare text at webapk_path + "/version", beside the
 * download. Called from the login worker thread.
 */
public class VersionCheck {

	/**
	 * @return 최신 versionCode, 읽을 수 없으면 -1
	 */
	public int getVersion() {
		try {
			return Integer.parseInt(JsonClient.httpConnect(WebServiceUrl.webapk_path + "/version"));
		} catch (Exception e) {
			Log.e("VersionCheck", e.toString());
			return -1;
		}
	}
}
