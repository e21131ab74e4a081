/*
 * Plain holder for date strings, with no parsing or checking.
 */
package kr.co.sybero.sfe.common;

public class ServerDate {
	
	private String TODAYTIME;
	private String TODAY_DOT;
	private String FIRSTDAY;
	private String FIRSTDAY_DOT;
	private String NOWMONTH;
	private String NOWMONTH_DOT;
	private String TODAY;
	/**
	 * ThreeMonthAgo comes as a plain and _DOT pair like TODAY, FIRSTDAY and NOWMONTH, while
	 * OneMonthAgo and FifteenDayAgo have no _DOT pair.
	 */
	private String ThreeMonthAgo;		//3개월전
	private String ThreeMonthAgo_DOT;	//3개월전
	private String OneMonthAgo;			//1개월전
	private String FifteenDayAgo;		//15일전
	
	
	/**
	 * Unlike KiccInfoVO, getters here have no defaults and return null until set. Nothing keeps a
	 * plain value and its _DOT partner in step.
	 */
	public String getFIRSTDAY() {
		return FIRSTDAY;
	}
	public void setFIRSTDAY(String fIRSTDAY) {
		FIRSTDAY = fIRSTDAY;
	}
	public String getFIRSTDAY_DOT() {
		return FIRSTDAY_DOT;
	}
	public void setFIRSTDAY_DOT(String fIRSTDAYDOT) {
		FIRSTDAY_DOT = fIRSTDAYDOT;
	}
	public String getNOWMONTH() {
		return NOWMONTH;
	}
	public void setNOWMONTH(String nOWMONTH) {
		NOWMONTH = nOWMONTH;
	}
	public String getNOWMONTH_DOT() {
		return NOWMONTH_DOT;
	}
	public void setNOWMONTH_DOT(String nOWMONTHDOT) {
		NOWMONTH_DOT = nOWMONTHDOT;
	}
	public String getTODAY() {
		return TODAY;
	}
	public void setTODAY(String tODAY) {
		TODAY = tODAY;
	}
	public String getTODAY_DOT() {
		return TODAY_DOT;
	}
	public void setTODAY_DOT(String tODAYDOT) {
		TODAY_DOT = tODAYDOT;
	}

	public String getThreeMonthAgo() {
		return ThreeMonthAgo;
	}
	public void setThreeMonthAgo(String threeMonthAgo) {
		ThreeMonthAgo = threeMonthAgo;
	}
	public String getThreeMonthAgo_DOT() {
		return ThreeMonthAgo_DOT;
	}
	public void setThreeMonthAgo_DOT(String threeMonthAgo_DOT) {
		ThreeMonthAgo_DOT = threeMonthAgo_DOT;
	}
	public String getTODAYTIME() {
		return TODAYTIME;
	}
	public void setTODAYTIME(String tODAYTIME) {
		TODAYTIME = tODAYTIME;
	}
	public String getOneMonthAgo() {
		return OneMonthAgo;
	}
	public void setOneMonthAgo(String oneMonthAgo) {
		OneMonthAgo = oneMonthAgo;
	}
	public String getFifteenDayAgo() {
		return FifteenDayAgo;
	}
	public void setFifteenDayAgo(String fifteenDayAgo) {
		FifteenDayAgo = fifteenDayAgo;
	}
	
	
}
