/*
 * Downloads an APK over HTTP GET into a fixed file under /sdcard/Download, reads its size, deletes
 * that file, and builds a view intent for a fixed download address. HttpGetDownload and APKSIZE
 * both write the shared static totalSize from the response's content length. HttpGetDownload also
 * advances downloadedSize after each chunk, so other code can read progress from these fields
 * while a download runs. Failures come back as int codes rather than exceptions.
 */
package kr.co.sybero.sfe.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class APKhandler {

	/**
	 * Taken from the Content-Length header; HttpURLConnection reports -1 when the server sends no
	 * length.
	 */
	public static int totalSize;
	public static int downloadedSize;

	/* 파일 다운로드 ,파일 저장, 업데이트  */
	public static int HttpGetDownload(String DownUrl) {

		// 0 means success, 1 a malformed URL, and 2 any I/O failure, whether while connecting,
		// reading or writing.
		int downResult = 0;

		try {
			/* Download url 설정 */
			URL url = new URL(DownUrl);
			/* Open a connection to that URL. */
			HttpURLConnection c = (HttpURLConnection) url.openConnection();

			c.setRequestMethod("GET");
			c.setDoOutput(false);
			c.connect();

			/* SDcard Path 및 생성할 파일명 지정 */
			Environment.getExternalStorageDirectory();
			File localDir = new File("/sdcard/Download");
			if (localDir.isDirectory() == false) {
				localDir.mkdirs();
			}

			File localFile = new File("/sdcard/Download/CISFE_JW_MEDICINE_TAB_SHIN.apk");
			// Opening the stream truncates any earlier copy of the APK before new bytes arrive.
			FileOutputStream fos = new FileOutputStream(localFile);
			try {

			/* Read bytes to the Buffer */

			InputStream input = c.getInputStream();

			totalSize = c.getContentLength();
			downloadedSize = 0;
			byte[] buffer = new byte[1024];
			int bufferLength = 0; // size of the last read

			// read returns -1 at end of stream, which ends the loop; each chunk is at most the
			// 1024-byte buffer.
			while ((bufferLength = input.read(buffer)) > 0) {
				fos.write(buffer, 0, bufferLength); // Write bytes to the file

				downloadedSize += bufferLength;

				Log.i("HttpDownloader", "HttpDownloader="
						+ downloadedSize + "total= " + totalSize);

			}
			} finally {
				// Runs whether or not the copy succeeded, so the connection and file are released
				// before an IOException reaches the catch below.
				c.disconnect();
				fos.close(); // Close the file
			}

			Log.i("HttpDownloader", " Finish!!");
		} catch (MalformedURLException e) {
			e.printStackTrace();
			downResult = 1;
		} catch (IOException e) {
			e.printStackTrace();
			downResult = 2;
		}

		return downResult;
	}

	public static void deleteUpdateApk(){
		try { 
			String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath(); 
			File file = new File(sdcard, "Download"); 
			if(file.exists()) 
			{ 
				// File.delete removes only an empty directory, so a Download folder that holds
				// files stays in place and the APK is deleted by the separate step below.
				file.delete(); 
			} 
			file.mkdirs(); 
			File input = new File(file,"CISFE_JW_MEDICINE_TAB_SHIN.apk"); 
			input.delete();			

		} catch (Exception e) { 
			Log.e("saveView", "Exception" + e.toString());

		}	
	}	
	// 다운로드 URL을 여는 Intent를 만든다.
	public static Intent downStart() {
		String downurl = "http://m.sfe-mobile.example/download/CISFE_JW_MEDICINE_TAB_SHIN.apk";

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downurl));
		return intent;
	}

	public static int APKSIZE(String DownUrl) {

		// Left at 1 on a malformed URL, set to 2 on an I/O failure, and otherwise replaced by the
		// content length, which may be -1.
		int fullSize = 1;

		try {
			/* Download url 설정 */
			URL url = new URL(DownUrl);
			/* Open a connection to that URL. */
			HttpURLConnection c = (HttpURLConnection) url.openConnection();

			c.setRequestMethod("GET");
			c.setDoOutput(false);
			c.connect();

			totalSize = c.getContentLength();
			fullSize = totalSize;
			c.disconnect();

		} catch (MalformedURLException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
			fullSize = 2;

		}

		return fullSize;
	}

}
