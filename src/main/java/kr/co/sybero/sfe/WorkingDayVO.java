/*
 * Carries one schedule entry and its display values as private fields behind plain getter and
 * setter pairs. No field is derived from another inside the class. Related values, such as a code
 * and its name or a date and its display form, stay consistent only if the caller sets both.
 */
package kr.co.sybero.sfe;

/**
 * Only the implicit no-argument constructor exists, so String fields start as null and the two int
 * fields start as 0.
 */
public class WorkingDayVO {

	private String DAY;
	private String USERID;
	private String SCHDL_DATE;
	/**
	 * Independent of SCHDL_DATE, so setting the date does not fill this field.
	 */
	private String SCHDL_DATE_DISP;
	/**
	 * An unset sequence reads 0, which cannot be told apart from an explicit 0.
	 */
	private int SCHDL_SEQ;
	private String SCHDL_TYPE;
	private String SCHDL_TYPE_NM;
	private String SCHDL_TITLE;
	private String SCHDL_PLACE;
	private String SCHDL_CONTENS;
	/**
	 * Start and end times are separate Strings, and nothing checks that the start comes before the
	 * end.
	 */
	private String SCHDL_STR_TIME;
	private String SCHDL_END_TIME;
	private String SCHDL_COLOR;
	private String SCHDL_DAY_GBN;
	private String SCHDL_DAY_GBN_NM;
	private String CREATEDBY;
	private String CREATED;
	private String UPDATEDBY;
	private String UPDATED;
	/**
	 * Starts at 0 and is never counted from SCHDL_TITLE, so whatever value the setter receives is
	 * returned as is.
	 */
	private int SCHDL_TITLE_CNT;
	/**
	 * Not built from SCHDL_STR_TIME or SCHDL_END_TIME, so it holds only what was set.
	 */
	private String SCHDL_TIME;
	/**
	 * Stored apart from USERID, so the two can disagree if only one is set.
	 */
	private String USERNAME;
	
	public String getDAY() {
		return DAY;
	}
	public void setDAY(String dAY) {
		DAY = dAY;
	}
	public String getUSERID() {
		return USERID;
	}
	public void setUSERID(String uSERID) {
		USERID = uSERID;
	}
	public String getSCHDL_DATE() {
		return SCHDL_DATE;
	}
	public void setSCHDL_DATE(String sCHDL_DATE) {
		SCHDL_DATE = sCHDL_DATE;
	}
	public String getSCHDL_DATE_DISP() {
		return SCHDL_DATE_DISP;
	}
	public void setSCHDL_DATE_DISP(String sCHDL_DATE_DISP) {
		SCHDL_DATE_DISP = sCHDL_DATE_DISP;
	}
	public int getSCHDL_SEQ() {
		return SCHDL_SEQ;
	}
	public void setSCHDL_SEQ(int sCHDL_SEQ) {
		SCHDL_SEQ = sCHDL_SEQ;
	}
	public String getSCHDL_TYPE() {
		return SCHDL_TYPE;
	}
	public void setSCHDL_TYPE(String sCHDL_TYPE) {
		SCHDL_TYPE = sCHDL_TYPE;
	}
	public String getSCHDL_TYPE_NM() {
		return SCHDL_TYPE_NM;
	}
	public void setSCHDL_TYPE_NM(String sCHDL_TYPE_NM) {
		SCHDL_TYPE_NM = sCHDL_TYPE_NM;
	}
	public String getSCHDL_TITLE() {
		return SCHDL_TITLE;
	}
	public void setSCHDL_TITLE(String sCHDL_TITLE) {
		SCHDL_TITLE = sCHDL_TITLE;
	}
	public String getSCHDL_PLACE() {
		return SCHDL_PLACE;
	}
	public void setSCHDL_PLACE(String sCHDL_PLACE) {
		SCHDL_PLACE = sCHDL_PLACE;
	}
	public String getSCHDL_CONTENS() {
		return SCHDL_CONTENS;
	}
	public void setSCHDL_CONTENS(String sCHDL_CONTENS) {
		SCHDL_CONTENS = sCHDL_CONTENS;
	}
	public String getSCHDL_STR_TIME() {
		return SCHDL_STR_TIME;
	}
	public void setSCHDL_STR_TIME(String sCHDL_STR_TIME) {
		SCHDL_STR_TIME = sCHDL_STR_TIME;
	}
	public String getSCHDL_END_TIME() {
		return SCHDL_END_TIME;
	}
	public void setSCHDL_END_TIME(String sCHDL_END_TIME) {
		SCHDL_END_TIME = sCHDL_END_TIME;
	}
	public String getSCHDL_COLOR() {
		return SCHDL_COLOR;
	}
	public void setSCHDL_COLOR(String sCHDL_COLOR) {
		SCHDL_COLOR = sCHDL_COLOR;
	}
	public String getSCHDL_DAY_GBN() {
		return SCHDL_DAY_GBN;
	}
	public void setSCHDL_DAY_GBN(String sCHDL_DAY_GBN) {
		SCHDL_DAY_GBN = sCHDL_DAY_GBN;
	}
	public String getSCHDL_DAY_GBN_NM() {
		return SCHDL_DAY_GBN_NM;
	}
	public void setSCHDL_DAY_GBN_NM(String sCHDL_DAY_GBN_NM) {
		SCHDL_DAY_GBN_NM = sCHDL_DAY_GBN_NM;
	}
	public String getCREATEDBY() {
		return CREATEDBY;
	}
	public void setCREATEDBY(String cREATEDBY) {
		CREATEDBY = cREATEDBY;
	}
	public String getCREATED() {
		return CREATED;
	}
	public void setCREATED(String cREATED) {
		CREATED = cREATED;
	}
	public String getUPDATEDBY() {
		return UPDATEDBY;
	}
	public void setUPDATEDBY(String uPDATEDBY) {
		UPDATEDBY = uPDATEDBY;
	}
	public String getUPDATED() {
		return UPDATED;
	}
	public void setUPDATED(String uPDATED) {
		UPDATED = uPDATED;
	}
	public int getSCHDL_TITLE_CNT() {
		return SCHDL_TITLE_CNT;
	}
	public void setSCHDL_TITLE_CNT(int sCHDL_TITLE_CNT) {
		SCHDL_TITLE_CNT = sCHDL_TITLE_CNT;
	}
	public String getSCHDL_TIME() {
		return SCHDL_TIME;
	}
	public void setSCHDL_TIME(String sCHDL_TIME) {
		SCHDL_TIME = sCHDL_TIME;
	}
	public String getUSERNAME() {
		return USERNAME;
	}
	public void setUSERNAME(String uSERNAME) {
		USERNAME = uSERNAME;
	}
	
	
}
