/*
 * Shows one server-hosted image in a popup window with no title bar. The file name comes from the
 * "FilePath" intent extra, and an AsyncTask downloads it from WebServiceUrl.WebFilePath plus that
 * name while a spinner is shown. On success the bitmap goes into the image view; on a failed
 * download or decode an alert is shown instead. The OK button and the back key both close the
 * popup.
 */
package kr.co.sybero.sfe.ssep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.WebServiceUrl;

public class ImageViewerPopup extends Activity {
	public static final int DATE_DIALOG_ID = 0;

	private String FilePath = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 타이틀 바를 없앤다.
		setContentView(R.layout.image_viewer_popup);

		try {
			// Any exception from here on, in setup or in starting the task, is only logged, and
			// the popup stays open.
			FilePath = getIntent().getStringExtra("FilePath");
		Log.e("FilePath", FilePath);
		
		AsyncTask<String, Boolean, Bitmap> mTask = new AsyncTask<String, Boolean, Bitmap>() {
		
			private ProgressDialog dialog;
			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(ImageViewerPopup.this);
				dialog.setMessage("Loading...");
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.show();
			}
			@Override
			protected Bitmap doInBackground(String... params) {
				Log.e("fileName",params[0]);
				Bitmap bitmap = null;
	            try {
	            	// The name is appended as is to the base path with no encoding, for example
	            	// base plus "a.jpg".
	            	URL url = new URL(WebServiceUrl.WebFilePath + params[0]);
	            	HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	            	try {
		                int nSize = conn.getContentLength();
		                // content length is -1 when the server does not send it
		                BufferedInputStream bis = nSize > 0
		                		? new BufferedInputStream(conn.getInputStream(), nSize)
		                		: new BufferedInputStream(conn.getInputStream());
	              
						// decodeStream returns null for data it cannot decode, which onPostExecute
						// treats the same as a failed download.
						bitmap = BitmapFactory.decodeStream(bis);
						bis.close();	
	            	} finally {
	            		conn.disconnect();
	            	}
				} catch (IOException e) {
					e.printStackTrace();
				}

	            return bitmap;
	        }
	        @Override
	        protected void onPostExecute(Bitmap bitmap) {

	        	// Any exception here, including one from dismissing the dialog, is dropped without
	        	// a log.
	        	try{
		        	dialog.dismiss();	        	
					// A null bitmap covers both an IOException during download and undecodable
					// data.
					if(bitmap != null){		
						
				        ((ImageView) findViewById(R.id.img_file)).setImageBitmap(bitmap);	
					}else{
						new AlertDialog.Builder(ImageViewerPopup.this )
						.setMessage("첨부파일을  가져오는데 실패했습니다.\n잠시 후 다시 시도하세요.")
			 			.setPositiveButton("확인", null).show();
					}
	        	} catch(Exception e){
	        	}
			}
		};
		
				
		// The single file name becomes params[0] in doInBackground.
		mTask.execute(new String[] { FilePath });
		
		((Button) findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}
	}

	protected void onStop() {
		super.onStop();
	}

	protected void onPause() {
		// 반드시 상위 클래스의 onPause()를 먼저 호출해야한다.
		super.onPause();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0) {
				// Only the first press closes the popup, and the key is then passed on to the
				// superclass.
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
