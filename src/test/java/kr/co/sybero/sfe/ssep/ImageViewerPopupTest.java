package kr.co.sybero.sfe.ssep;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerPopupTest {

	/** Given a server file (FilePath under /upload/), the popup shows the image, and OK closes it; a missing file is reported. */
	@Test
	public void showsAServerImage() {
		// Builds the viewer with FilePath set to a path under /upload/ on the server.
		ImageViewerPopup popup = Robolectric.buildActivity(ImageViewerPopup.class,
				new Intent(RuntimeEnvironment.getApplication(), ImageViewerPopup.class).putExtra("FilePath", "ssep/pt-slide.png")).setup().get();
		// The drawable appears only after loading, so the test waits for it before asserting.
		Screens.waitUntil("the image", () -> ((ImageView) popup.findViewById(R.id.img_file)).getDrawable() != null);
		assertNotNull(((ImageView) popup.findViewById(R.id.img_file)).getDrawable());
		popup.findViewById(R.id.btn_ok).performClick();
		// OK closes the popup by finishing its activity.
		assertTrue(popup.isFinishing());

		// The second viewer is not kept; only the failure dialog it raises for the missing file is
		// checked.
		Robolectric.buildActivity(ImageViewerPopup.class,
				new Intent(RuntimeEnvironment.getApplication(), ImageViewerPopup.class).putExtra("FilePath", "ssep/no-such.png")).setup();
		Screens.dialog("첨부파일을  가져오는데 실패했습니다.");
	}
}
