package kr.co.sybero.sfe;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void signsInAndOpensTheMenu() {
		Intent next = Screens.login(Screens.MEMBER);
		assertEquals(MenuView.class.getName(), next.getComponent().getClassName());
		assertEquals("이영업", Login._SFEG_USERVO.getUSERNAME());
	}
}
