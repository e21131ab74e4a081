/*
 * Checks HangulUtils.getHangulInitialSound through keeps, which applies the same indexOf test as
 * ActInsert: typed consonants, syllables or plain text must appear in order and side by side in
 * the converted value.
 */
package kr.co.sybero.sfe.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** ActInsert keeps a row when getHangulInitialSound(value, typed).indexOf(typed) >= 0. */
public class HangulUtilsTest {

	private static boolean keeps(String value, String typed) {
		return HangulUtils.getHangulInitialSound(value, typed).indexOf(typed) >= 0;
	}

	@Test
	public void initialConsonantsMatchSyllablesAnywhere() {
		assertTrue(keeps("한국제약", "ㅎㄱ"));
		assertTrue(keeps("한국제약", "ㅈㅇ"));
		assertTrue(keeps("한국제약", "국ㅈ"));
		assertTrue(keeps("서울내과의원", "ㄴㄱ"));
		assertFalse(keeps("한국제약", "ㄱㅎ"));
		// Fails because the typed text is longer than the four syllables.
		assertFalse(keeps("한국제약", "ㅎㄱㅈㅇㅇ"));
	}

	@Test
	public void plainTextIsASubstringSearch() {
		assertTrue(keeps("한국제약", "국제"));
		assertTrue(keeps("A1234", "23"));
		assertFalse(keeps("한국제약", "국약"));
		// A null value keeps no row.
		assertFalse(keeps(null, "ㅎ"));
	}
}
