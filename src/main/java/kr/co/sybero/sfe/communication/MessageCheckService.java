/*
 * Runs a single background check for a new message for the stored user, then stops itself.
 * onCreate starts a thread running mTask, which calls the message web service with USERID from the
 * pacific preferences. When the reply holds one message object whose MSG_SEQ differs from the
 * stored value, its fields are saved to preferences and to the static _NEW_MSG_VO.
 * showNotification then posts a notification and opens NewMessagePopup. Because MSG_SEQ persists
 * in preferences between runs, a message already seen is not reported again while it stays the
 * latest.
 */
package kr.co.sybero.sfe.communication;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCheckService extends Service{
	
	/**
	 * Static and shared. mTask fills it and showNotification passes it to NewMessagePopup. Its
	 * ORGEH and STEXT are set but not saved to preferences.
	 */
	public static NEW_MSG_VO _NEW_MSG_VO = new NEW_MSG_VO();
	private int MESS_SEQ;
	/**
	 * True when sfeiMSG parses as a single JSON object.
	 */
	private Boolean EX_GUBUN_FLAG=true;
	public static String topActvt;
	
	@Override
	public void onCreate() {
		// The network call runs off the main thread, and the task ends by stopping the service.
		Thread thr = new Thread(null, mTask, "MessageCheckService");
		thr.start();
	}

	Runnable mTask = new Runnable() {
		public void run() {
			// Locks on mBinder, so tasks that share this service instance run the check one at a
			// time.
			synchronized (mBinder) {
				try{
					// Without a Wi-Fi or mobile connection the service stops at once and sends no
					// request.
					if(!getNetworkState()) { MessageCheckService.this.stopSelf(); return; }
					
					SharedPreferences pacific = getSharedPreferences("pacific", MODE_PRIVATE);
					
					// A missing USERID defaults to an empty string, which is still placed in the
					// URL.
					String USERID = pacific.getString("USERID", "");
					JSONObject json =  JsonClient.connect2(WebServiceUrl.getMSG+USERID+"/"+"2");
					Log.e("json", WebServiceUrl.getMSG+USERID+"/"+"2");
					// 결과가 단일 객체인지 판별
					try{
						// An array value or a missing sfeiMSG key throws JSONException, which
						// skips all saving and notifying.
						new JSONObject(json.getString("sfeiMSG"));
						EX_GUBUN_FLAG = true;
					}catch(JSONException e){
						EX_GUBUN_FLAG = false;
					}
					if(EX_GUBUN_FLAG){
						JSONObject json1 = new JSONObject(json.getString("sfeiMSG"));
						SharedPreferences.Editor editor = pacific.edit();
						Log.e("MSG_SEQ", Integer.toString(pacific.getInt("MSG_SEQ", 0)));
						Log.e("MSG_SEQ", Integer.toString(json1.getInt("MSG_SEQ")));
						// The stored value defaults to 0 before any message is saved. For example,
						// stored 12 and server 13 leads to saving and notifying, while 13 and 13
						// does nothing.
						if(pacific.getInt("MSG_SEQ", 0) != json1.getInt("MSG_SEQ") ){
							if(json1.length() !=0 ){
								// Committed before showNotification runs, because it reads
								// MSG_CONTENTS back from these preferences.
								SharedPreferences.Editor prfs = pacific.edit(); // editor 생성 
					
								prfs.putString("MSG_DATE",json1.getString("MSG_DATE"));
								prfs.putInt("MSG_SEQ",json1.getInt("MSG_SEQ"));
								prfs.putString("SENDERID",json1.getString("SENDERID"));
								prfs.putString("RECEIVERID",json1.getString("RECEIVERID"));
								prfs.putString("MSG_CONTENTS",json1.getString("MSG_CONTENTS"));
								
								Log.e("MSG_CONTENTS", json1.getString("MSG_CONTENTS"));
								prfs.putString("RECEIVE_GBN",json1.getString("RECEIVE_GBN"));
								prfs.putString("RECEIVER_DEL_GBN",json1.getString("RECEIVER_DEL_GBN"));
								prfs.putString("SENDER_DEL_GBN",json1.getString("SENDER_DEL_GBN"));
								prfs.putString("SEND_DTTM",json1.getString("SEND_DTTM"));
								prfs.putString("RECEIVE_DATE",json1.getString("RECEIVE_DATE"));
								prfs.putString("SENDER_DEL_DTTM",json1.getString("SENDER_DEL_DTTM"));
								prfs.putString("RECEIVEER_DEL_DTTM",json1.getString("RECEIVEER_DEL_DTTM"));
								prfs.putString("SENDERNAME",json1.getString("SENDERNAME"));
								prfs.putString("RECEIVERNAME",json1.getString("RECEIVERNAME"));
								prfs.commit();
								
								_NEW_MSG_VO.setMSG_DATE(json1.getString("MSG_DATE"));
								_NEW_MSG_VO.setMSG_SEQ(json1.getInt("MSG_SEQ"));
								_NEW_MSG_VO.setSENDERID(json1.getString("SENDERID"));
								_NEW_MSG_VO.setRECEIVERID(json1.getString("RECEIVERID"));
								_NEW_MSG_VO.setMSG_CONTENTS(json1.getString("MSG_CONTENTS"));
								
								_NEW_MSG_VO.setRECEIVE_GBN(json1.getString("RECEIVE_GBN"));
								_NEW_MSG_VO.setRECEIVER_DEL_GBN(json1.getString("RECEIVER_DEL_GBN"));
								_NEW_MSG_VO.setSENDER_DEL_GBN(json1.getString("SENDER_DEL_GBN"));
								_NEW_MSG_VO.setSEND_DTTM(json1.getString("SEND_DTTM"));
								_NEW_MSG_VO.setRECEIVE_DATE(json1.getString("RECEIVE_DATE"));
								_NEW_MSG_VO.setSENDER_DEL_DTTM(json1.getString("SENDER_DEL_DTTM"));
								_NEW_MSG_VO.setRECEIVEER_DEL_DTTM(json1.getString("RECEIVEER_DEL_DTTM"));
								_NEW_MSG_VO.setSENDERNAME(json1.getString("SENDERNAME"));
								_NEW_MSG_VO.setRECEIVERNAME(json1.getString("RECEIVERNAME"));
								_NEW_MSG_VO.setORGEH(json1.getString("ORGEH"));
								_NEW_MSG_VO.setSTEXT(json1.getString("STEXT"));
								
								Log.e("MESS SAVE","MESS_SAVE OK");
								
							}
							
							Log.e("Show","ShowNotification OK");
							showNotification();
						
					 }
				} 
				
				} catch(Exception e) {
					// Any failure, including a null reply, is logged and then falls through to
					// stopSelf.
					Log.e("Service Exception", e.toString());
				}
			}
			// Reached after every run except the no-network case, which stops the service itself
			// and returns early.
			MessageCheckService.this.stopSelf();
		}
	};
	/**
	 * Returned from onBind and also used as the lock for mTask. onTransact only delegates to
	 * Binder.
	 */
	private final IBinder mBinder = new Binder() {
		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply,int flags) throws RemoteException {
			return super.onTransact(code, data, reply, flags);
		}
	};
	
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	private void showNotification() {

		SharedPreferences pacific = getSharedPreferences("pacific", MODE_PRIVATE);
		String strMessage =pacific.getString("MSG_CONTENTS", "");
		Log.e("strMessage", strMessage);
		CharSequence text = strMessage;

		NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// Only this object's when time is used, and the builder copies it before the object is
		// replaced.
		Notification notification = new Notification(android.R.drawable.stat_notify_chat,text, System.currentTimeMillis());
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,new Intent(this, MessageView.class), 0);
		notification = new Notification.Builder(this).setSmallIcon(android.R.drawable.stat_notify_chat).setTicker(text).setWhen(notification.when).setContentTitle(getText(R.string.alarm_service_label)).setContentText(text).setContentIntent(contentIntent).build();
		
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		// Assigned rather than OR-ed, so flags holds only FLAG_AUTO_CANCEL. Tapping the
		// notification opens MessageView and clears the notification.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		
		// Uses a fixed id, so each new message replaces the previous notification instead of
		// adding another.
		mNM.notify(R.string.alarm_service_started, notification);
		
		try{
			Intent popupIntent = new Intent(this, NewMessagePopup.class);
			popupIntent.putExtra("_NEW_MSG_VO", _NEW_MSG_VO);      
			// FLAG_ONE_SHOT allows this PendingIntent to be sent once, and send() starts
			// NewMessagePopup right away with _NEW_MSG_VO.
			PendingIntent pi = PendingIntent.getActivity(this, 0,  popupIntent, PendingIntent.FLAG_ONE_SHOT);
			pi.send(); 
		}catch(Exception e){
			Toast.makeText(MessageCheckService.this,e.toString(), Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * Returns true if Wi-Fi or mobile reports connected. A null NetworkInfo counts as not
	 * connected.
	 */
	public boolean getNetworkState(){
		ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	if((wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected())) return true;
	return false;
	}
}
