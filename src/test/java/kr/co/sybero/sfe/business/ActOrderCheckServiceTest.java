/*
 * Checks the periodic instruction check that login schedules. The alarm's PendingIntent must
 * target ActOrderCheckService. Running the service from that alarm's saved intent must post a
 * notification and start NewActOrderPopup for the newest instruction. A second run from the same
 * intent, after the notifications are cleared, must post nothing and start nothing.
 */
package kr.co.sybero.sfe.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;

@RunWith(RobolectricTestRunner.class)
public class ActOrderCheckServiceTest {

	/** Login schedules the check every 2 minutes; the instruction written last raises a notification and the popup, once. */
	@Test
	public void aNewInstructionRaisesTheNotificationAndThePopupOnce() {
		Application app = RuntimeEnvironment.getApplication();
		Screens.login(Screens.MEMBER);
		ScheduledAlarm check = null;
		// Keeps the scheduled alarm whose saved intent names the service class; if none matches,
		// check stays null and the next line fails.
		for (ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			if (ActOrderCheckService.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) check = a;
		}
		// Two minutes in milliseconds: 2 * 60 * 1000 = 120000.
		assertEquals(2 * 60 * 1000, check.interval);

		ServiceController<ActOrderCheckService> first = Robolectric.buildService(ActOrderCheckService.class, shadowOf(check.operation).getSavedIntent()).create();
		// The service works in the background and ends by stopping itself, so stopSelf marks the
		// end of the check.
		Screens.waitUntil("the check", () -> shadowOf(first.get()).isStoppedBySelf());
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up by the id R.string.alarm_service_started, under which the
		// service posts it.
		Notification shown = shadowOf(notifications).getNotification(R.string.alarm_service_started);
		assertEquals("서울내과의원 재방문 일정 보고", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(ActOrderCheck.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

		// The service starts the popup itself; that intent is taken from the application and used
		// to build a real NewActOrderPopup.
		Intent toPopup = shadowOf(app).getNextStartedActivity();
		NewActOrderPopup popup = Robolectric.buildActivity(NewActOrderPopup.class, toPopup).setup().get();
		assertEquals("지시자 : 김팀장(201000001)\n\n서울내과의원 재방문 일정 보고", ((TextView) popup.findViewById(R.id.message)).getText().toString());
		popup.findViewById(R.id.ok).performClick();
		assertTrue(popup.isFinishing());

		// Cleared so the count below sees only what the second run posts.
		notifications.cancelAll();
		ServiceController<ActOrderCheckService> second = Robolectric.buildService(ActOrderCheckService.class, shadowOf(check.operation).getSavedIntent()).create();
		Screens.waitUntil("the second check", () -> shadowOf(second.get()).isStoppedBySelf());
		assertEquals(0, shadowOf(notifications).size());
		// Null means the second run started no activity, the popup included.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
