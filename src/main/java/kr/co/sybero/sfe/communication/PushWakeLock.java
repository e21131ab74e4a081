package kr.co.sybero.sfe.communication;

import android.os.PowerManager;

/**
 * 알림 팝업용 CPU WakeLock
 * At most one lock is held at a time. releaseCpuLock runs from the popups' Timer thread after the
 * screen-off timeout and does nothing when no lock is held (nothing in the app takes one).
 */
public class PushWakeLock {

	private static PowerManager.WakeLock sCpuWakeLock;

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
