package kr.co.sybero.sfe.common;

/**
 * 한글 초성 검색
 * ActInsert keeps a row when getHangulInitialSound(value, typed).indexOf(typed) >= 0.
 */
public class HangulUtils {

	private static final char HANGUL_BEGIN = 0xAC00;	// 가
	private static final char HANGUL_END = 0xD7A3;		// 힣
	private static final int CHOSUNG_UNIT = 21 * 28;	// 초성 하나에 해당하는 음절 수 (588)

	private static final char[] CHOSUNG = {
		'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ',
		'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'
	};

	/**
	 * Looks for typed in value, where a typed initial consonant (ㄱ..ㅎ) stands for any syllable
	 * that starts with it and every other character must be equal. When it is found, the value
	 * comes back with the matched part replaced by typed, so indexOf(typed) finds it; otherwise
	 * the value comes back unchanged. Never null ("" for a null value).
	 * Examples: ("한국제약", "ㅎㄱ") → "ㅎㄱ제약", ("한국제약", "국ㅈ") → "한국ㅈ약",
	 * ("한국제약", "ㅈㄱ") → "한국제약" (no match).
	 */
	public static String getHangulInitialSound(String value, String typed) {
		if (value == null) return "";
		if (typed == null || typed.length() == 0 || typed.length() > value.length()) return value;

		for (int start = 0; start + typed.length() <= value.length(); start++) {
			boolean match = true;
			for (int k = 0; k < typed.length() && match; k++) {
				match = isMatch(value.charAt(start + k), typed.charAt(k));
			}
			if (match) {
				return value.substring(0, start) + typed + value.substring(start + typed.length());
			}
		}
		return value;
	}

	/**
	 * 글자 하나 비교: 같은 글자이거나, t 가 초성이고 v 가 그 초성으로 시작하는 음절이면 true
	 */
	private static boolean isMatch(char v, char t) {
		if (v == t) return true;
		return isChosung(t) && v >= HANGUL_BEGIN && v <= HANGUL_END && CHOSUNG[(v - HANGUL_BEGIN) / CHOSUNG_UNIT] == t;
	}

	private static boolean isChosung(char c) {
		for (char ch : CHOSUNG) {
			if (ch == c) return true;
		}
		return false;
	}
}
