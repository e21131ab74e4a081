package kr.co.sybero.sfe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's host (README): opens the manifest's launcher activity, as a phone's launcher would, against the
 * backend named by -Dsfe.host, runs its main looper for -Dsfe.run.seconds (default 60) and prints the texts
 * the screen shows whenever they change. Not a test: surefire runs it only when asked (-Dtest=AppHost).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void run() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		System.out.println("backend: " + System.getProperty("sfe.host") + "\nopening " + info.activityInfo.name);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		String shown = "";
		long end = System.currentTimeMillis() + 1000L * Integer.getInteger("sfe.run.seconds", 60);
		while (System.currentTimeMillis() < end && !activity.isFinishing()) {
			shadowOf(Looper.getMainLooper()).idle();
			String now = texts(activity.getWindow().getDecorView());
			if (!now.equals(shown)) System.out.println(activity.getLocalClassName() + ": " + (shown = now));
			Thread.sleep(100);
		}
	}

	private static String texts(View v) {
		if (v instanceof TextView) return ((TextView) v).getText() + " | ";
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}
}
