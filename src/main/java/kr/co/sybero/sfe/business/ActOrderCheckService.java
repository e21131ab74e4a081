/*
 * Checks the server once for a new activity order and, when one has arrived, saves it and alerts
 * the user. onCreate starts a worker thread that runs mTask, so the network call stays off the
 * main thread. mTask reads the stored user id and calls the order service. It compares the
 * returned ACT_DATE with the stored one, and on a change it stores the order in the "pacific"
 * preferences and in the static _SFEA_CMND. It then calls showNotification, and the service stops
 * itself when the pass ends.
 */
package kr.co.sybero.sfe.business;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;

import org.json.JSONObject;

public class ActOrderCheckService extends Service{

	public static String topActvt;

	/**
	 * Shared with the rest of the app, and filled by mTask just before showNotification passes it
	 * to the popup.
	 */
	public static SFEA_CMND _SFEA_CMND = new SFEA_CMND();

	private Boolean EX_GUBUN_FLAG = true;

	@Override
	public void onCreate() {
		Thread thr = new Thread(null, mTask, "ActOrderCheckService");
		thr.start();
	}

	Runnable mTask = new Runnable() {
		public void run() {

			// Locking on mBinder keeps two runs of mTask from reading and writing ACT_DATE at the
			// same time, if onCreate runs again before a pass ends.
			synchronized (mBinder) {
				try{ 

					// With neither Wi-Fi nor mobile data connected, the pass ends at once and no
					// request is made.
					if(!getNetworkState()) {
						stopSelf();
						return;
					}

					String url;
					String USERID ;
					JSONObject json;

					SharedPreferences prefs = getSharedPreferences("pacific",
							Context.MODE_PRIVATE);

					// Without a stored USERID the request is still sent, with "0" as the id.
					USERID = prefs.getString("USERID","0");

					url = WebServiceUrl.getNEW_CMND + USERID;

					// json으로 받은 값을 연결하기
					json = JsonClient.connect2(url);

					Log.e("json", WebServiceUrl.getNEW_CMND + USERID);
					Log.e("json", json.toString());	 

					SharedPreferences.Editor editor = prefs.edit();
					Log.e("ACT_DATE", prefs.getString("ACT_DATE", "0"));

					// A different ACT_DATE than the stored one means a new order
					if ( ! prefs.getString("ACT_DATE", "0").equals(json.getString("ACT_DATE")))  {

						// The preferences are written before _SFEA_CMND, so showNotification reads
						// the new CMND_MTTR from them.
						if (json.length() != 0) {

							editor = prefs.edit();

							editor.putString("ACT_DATE", json.getString("ACT_DATE"));
							editor.putString("ACT_USERID", json.getString("ACT_USERID"));
							editor.putString("CMND_USERID", json.getString("CMND_USERID"));
							editor.putString("CMND_USERNAME", json.getString("CMND_USERNAME"));
							editor.putString("CMND_MTTR", json.getString("CMND_MTTR"));

							editor.commit();

							_SFEA_CMND.setACT_DATE(json.getString("ACT_DATE"));
							_SFEA_CMND.setACT_USERID(json.getString("ACT_USERID"));
							_SFEA_CMND.setCMND_USERID(json.getString("CMND_USERID"));
							_SFEA_CMND.setCMND_USERNAME(json.getString("CMND_USERNAME"));
							_SFEA_CMND.setCMND_MTTR(json.getString("CMND_MTTR"));

							Log.e("CMND SAVE", "CMND_SAVE OK");

						}

						Log.e("Show", "ShowNotification OK");

						showNotification();
					}

				} catch (Exception e) {

					Log.e("ActOrderService Exception", e.toString());

				}

			}

			stopSelf();
		}
	};


	private final IBinder mBinder = new Binder() {
		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			return super.onTransact(code, data, reply, flags);

		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}


	private void showNotification() {

		SharedPreferences prefs = getSharedPreferences("pacific",
				Context.MODE_PRIVATE);

		String text = prefs.getString("CMND_MTTR", "");

		Log.e("CMND_MTTR", text);

		// Runs on mTask's worker thread, not the main thread.
		NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// Set the icon, scrolling text and timestamp
		Notification notification = new Notification(android.R.drawable.stat_notify_chat, text,
				System.currentTimeMillis());

		// The PendingIntent to launch our activity if the user selects this notification
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, 
				new Intent(this, ActOrderCheck.class), 0);

		// Set the info for the views that show in the notification panel.
		notification = new Notification.Builder(this).setSmallIcon(android.R.drawable.stat_notify_chat).setTicker(text).setWhen(notification.when)
				.setContentTitle(getText(R.string.alarm_service_label)).setContentText(text).setContentIntent(contentIntent).build();

		// Play the default sound and flash the default lights
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_LIGHTS;

		// Hide the notification after its selected
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// Send the notification
		mNM.notify(R.string.alarm_service_started, notification);

		// Also opens the popup activity straight away, carrying the order object, in addition to
		// the notification.
		try{
			Intent i = new Intent(this, NewActOrderPopup.class);

			i.putExtra("_SFEA_CMND", _SFEA_CMND);

			//activity를 PendingIntent로 감싸기
			PendingIntent pi = PendingIntent.getActivity(this,0,i,PendingIntent.FLAG_ONE_SHOT);

			//show
			pi.send();

		}catch(final Exception e){
			// A Toast needs a thread with a Looper, which the worker thread lacks, so the message
			// is posted to the main thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Toast.makeText(ActOrderCheckService.this, e.toString(), Toast.LENGTH_SHORT).show();
				}
			});
		}


	}




	/**
	 * Returns true when either Wi-Fi or mobile data is connected; other network types count as
	 * offline.
	 */
	public boolean getNetworkState() {

		ConnectivityManager mConnectivity = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
		
        NetworkInfo wifi           = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile         = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Devices without a Wi-Fi or mobile radio return null here
        return (wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected());
	}



}
