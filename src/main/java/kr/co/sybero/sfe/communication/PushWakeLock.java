package kr.co.sybero.sfe.communication;

import android.content.Context;
import android.os.PowerManager;

/**
 * 알림 팝업용 CPU WakeLock
 * At most one lock is held at a time. releaseCpuLock runs from the popups' Timer thread after the
 * screen-off timeout and does nothing when no lock is held.
 */
public class PushWakeLock {

	private static PowerManager.WakeLock sCpuWakeLock;

	/**
	 * 화면을 켜고 CPU 를 깨운 상태로 유지
	 */
	public static synchronized void acquireCpuWakeLock(Context context) {
		if (sCpuWakeLock != null) {
			return;
		}
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		sCpuWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "sfe:PushWakeLock");
		sCpuWakeLock.acquire();
	}

	/**
	 * 잡고 있는 WakeLock 해제 (없으면 아무 일도 하지 않음)
	 */
	public static synchronized void releaseCpuLock() {
		if (sCpuWakeLock != null) {
			if (sCpuWakeLock.isHeld()) {
				sCpuWakeLock.release();
			}
			sCpuWakeLock = null;
		}
	}
}
