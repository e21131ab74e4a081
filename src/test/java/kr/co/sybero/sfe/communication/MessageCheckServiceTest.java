/*
 * Robolectric tests for MessageCheckService. The first logs in and finds a repeating alarm aimed
 * at the service. It then runs a check and expects both a notification and a started
 * NewMessagePopup that carries the note. The second marks Wi-Fi and mobile as disconnected and
 * expects the service to stop itself. Each outcome is polled through Screens.waitUntil because it
 * shows up only after create() returns.
 */
package kr.co.sybero.sfe.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import kr.co.sybero.sfe.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MessageCheckServiceTest {

	/** Login schedules the check every 2 minutes; a check that finds a new note notifies and opens NewMessagePopup. */
	@Test
	public void aNewNoteRaisesANotificationAndThePopup() {
		Screens.login(Screens.OTHER_TEAM);
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		// An alarm counts only if its interval is 2 * 60 * 1000 = 120000 ms and its
		// PendingIntent's saved intent names MessageCheckService. An alarm that differs in either
		// does not satisfy the check.
		assertTrue(shadowOf(alarms).getScheduledAlarms().stream().anyMatch(a -> a.getIntervalMs() == 2 * 60 * 1000
				&& MessageCheckService.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())));

		// Only create() is called, with no start command, so the check the test waits for must
		// begin when the service is created.
		Robolectric.buildService(MessageCheckService.class).create();
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// The wait has to come first because get(0) on an empty notification list would throw.
		Screens.waitUntil("the notification", () -> !shadowOf(nm).getAllNotifications().isEmpty());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("월말 실적 마감 일정 안내드립니다.", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// getNextStartedActivity removes the intent from the queue it reads, so this popup intent
		// can be taken only once.
		Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(NewMessagePopup.class.getName(), popup.getComponent().getClassName());
		// The note travels as a Parcelable extra under the key "_NEW_MSG_VO". Its text must equal
		// the notification text checked above.
		NEW_MSG_VO note = popup.getParcelableExtra("_NEW_MSG_VO");
		assertEquals("김팀장", note.getSENDERNAME());
		assertEquals("월말 실적 마감 일정 안내드립니다.", note.getMSG_CONTENTS());
	}

	/** Without a network a check ends at once, so the next alarm starts a new check. */
	@Test
	public void aCheckWithoutANetworkStops() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both connection types get a DISCONNECTED NetworkInfo, so neither counts as connected
		// when the service starts its check.
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE })
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
		MessageCheckService check = Robolectric.buildService(MessageCheckService.class).create().get();
		// isStoppedBySelf turns true only after the service calls stopSelf, which is the early end
		// this test expects.
		Screens.waitUntil("the check to stop", () -> shadowOf(check).isStoppedBySelf());
	}
}
