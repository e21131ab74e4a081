package kr.co.sybero.sfe.business;

/**
 * 달력 한 칸의 정보
 * day is the day of the month as text (callers may pad it to two digits); contents1/contents2 are
 * the cell's two lines of counts; inMonth is false for the leading and trailing cells of the
 * neighbouring months. Strings stay null until set.
 */
public class DayInfo {

	private String day;
	private String contents1;
	private String contents2;
	private boolean inMonth;

	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public String getContents1() {
		return contents1;
	}
	public void setContents1(String contents1) {
		this.contents1 = contents1;
	}
	public String getContents2() {
		return contents2;
	}
	public void setContents2(String contents2) {
		this.contents2 = contents2;
	}
	public boolean isInMonth() {
		return inMonth;
	}
	public void setInMonth(boolean inMonth) {
		this.inMonth = inMonth;
	}
}
