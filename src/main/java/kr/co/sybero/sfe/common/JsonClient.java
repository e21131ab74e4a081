package kr.co.sybero.sfe.common;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 서버 통신 (HTTP / JSON)
 * Every call blocks, so callers run it on a worker thread or an AsyncTask. Callers append raw
 * search text (Korean names, spaces) to the URL path, so each URL goes through encodeUrl first.
 * Bodies are read as UTF-8.
 */
public class JsonClient {

	private static final int CONNECTION_TIMEOUT = 10000;
	private static final int SOCKET_TIMEOUT = 30000;

	/**
	 * GET 요청 후 응답을 JSONObject 로 반환
	 * On any network or HTTP failure, or a body that is not one JSON object, the answer is an empty
	 * JSONObject (never null): callers read json.length() == 0 as "no data".
	 */
	public static JSONObject connect2(String url) throws JSONException {
		try {
			return new JSONObject(execute(new HttpGet(encodeUrl(url))));
		} catch (Exception e) {
			Log.e("JsonClient connect2", url + " : " + e.toString());
			return new JSONObject();
		}
	}

	/**
	 * GET 요청 후 응답 본문을 문자열로 반환 (앞뒤 공백, 줄바꿈 제거)
	 */
	public static String httpConnect(String url) throws Exception {
		return execute(new HttpGet(encodeUrl(url)));
	}

	/**
	 * JSONObject 를 UTF-8 JSON 본문으로 POST 후 응답 본문을 문자열로 반환 (앞뒤 공백 제거)
	 */
	public static String sendHttpPost(String url, JSONObject json) throws Exception {
		HttpPost post = new HttpPost(encodeUrl(url));
		StringEntity entity = new StringEntity(json.toString(), "UTF-8");
		entity.setContentType("application/json; charset=UTF-8");
		post.setEntity(entity);
		return execute(post);
	}

	/**
	 * Runs the request and returns the trimmed UTF-8 body. A status of 300 or more throws.
	 */
	private static String execute(HttpUriRequest request) throws IOException {
		HttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), SOCKET_TIMEOUT);
		try {
			HttpResponse response = httpClient.execute(request);
			int status = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			String body = entity == null ? "" : new String(EntityUtils.toByteArray(entity), "UTF-8");
			if (status >= 300) {
				throw new IOException("HTTP " + status + " " + request.getURI());
			}
			return body.trim();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Percent-encodes (UTF-8) every character that may not stand in a URL as it is: Korean text,
	 * spaces and the like. Letters, digits, -._~ and the characters that give the URL its structure
	 * (: / ? & = and the other reserved ones except #) stay, and so does what is already encoded
	 * (%XX). A % not followed by two hex digits becomes %25.
	 * Example: ".../findActClientName/홍 길동" → ".../findActClientName/%ED%99%8D%20%EA%B8%B8%EB%8F%99"
	 */
	private static String encodeUrl(String url) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| "-._~:/?@!$&'()*+,;=".indexOf(c) >= 0) {
				sb.append(c);
			} else if (c == '%' && i + 2 < url.length() && isHex(url.charAt(i + 1)) && isHex(url.charAt(i + 2))) {
				sb.append(c);
			} else {
				// 서로게이트 쌍은 한 글자로 인코딩
				int end = (Character.isHighSurrogate(c) && i + 1 < url.length()) ? i + 2 : i + 1;
				for (byte b : url.substring(i, end).getBytes("UTF-8")) {
					sb.append('%').append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)))
							.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
				}
				i = end - 1;
			}
		}
		return sb.toString();
	}

	private static boolean isHex(char c) {
		return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
	}
}
