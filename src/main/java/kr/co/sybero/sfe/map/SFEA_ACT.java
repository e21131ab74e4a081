/*
 * Holds one activity record as a plain mutable bean. Each private field has a matching getter and
 * setter that store and return the value unchanged, with no validation or conversion.
 */
package kr.co.sybero.sfe.map;

public class SFEA_ACT {

	private String ACT_DATE;
	private String ACT_USERID;
	/**
	 * ACT_SEQ and ROWNUMS are ints, so they read as 0 until set; every String field reads as null
	 * until set.
	 */
	private int ACT_SEQ;
	private String ACT_DTTM;
	/**
	 * The activity's coordinates and the client's coordinates are both kept as Strings, so any
	 * parsing into numbers is left to the code that reads them.
	 */
	private String LATITUDE;
	private String LONGITUDE;
	private String CLIENT_NAME;
	private String CSTMR_NAME;
	private String CLIENTID;
	private String ADDRESS;
	/**
	 * A second coordinate pair, separate from LATITUDE and LONGITUDE; the bean keeps no link or
	 * consistency check between the two pairs.
	 */
	private String CLIENT_LATITUDE;
	private String CLIENT_LONGITUDE;
	private int ROWNUMS;

	public String getACT_DATE() {
		return ACT_DATE;
	}

	public void setACT_DATE(String aCT_DATE) {
		ACT_DATE = aCT_DATE;
	}

	public String getACT_USERID() {
		return ACT_USERID;
	}

	public void setACT_USERID(String aCT_USERID) {
		ACT_USERID = aCT_USERID;
	}

	public int getACT_SEQ() {
		return ACT_SEQ;
	}

	public void setACT_SEQ(int aCT_SEQ) {
		ACT_SEQ = aCT_SEQ;
	}

	public String getACT_DTTM() {
		return ACT_DTTM;
	}

	public void setACT_DTTM(String aCT_DTTM) {
		ACT_DTTM = aCT_DTTM;
	}

	public String getLATITUDE() {
		return LATITUDE;
	}

	public void setLATITUDE(String lATITUDE) {
		LATITUDE = lATITUDE;
	}

	public String getLONGITUDE() {
		return LONGITUDE;
	}

	public void setLONGITUDE(String lONGITUDE) {
		LONGITUDE = lONGITUDE;
	}

	public String getCLIENT_NAME() {
		return CLIENT_NAME;
	}

	public void setCLIENT_NAME(String cLIENT_NAME) {
		CLIENT_NAME = cLIENT_NAME;
	}

	public String getCSTMR_NAME() {
		return CSTMR_NAME;
	}

	public void setCSTMR_NAME(String cSTMR_NAME) {
		CSTMR_NAME = cSTMR_NAME;
	}

	public String getCLIENTID() {
		return CLIENTID;
	}

	public void setCLIENTID(String cLIENTID) {
		CLIENTID = cLIENTID;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}

	public String getCLIENT_LATITUDE() {
		return CLIENT_LATITUDE;
	}

	public void setCLIENT_LATITUDE(String cLIENT_LATITUDE) {
		CLIENT_LATITUDE = cLIENT_LATITUDE;
	}

	public String getCLIENT_LONGITUDE() {
		return CLIENT_LONGITUDE;
	}

	public void setCLIENT_LONGITUDE(String cLIENT_LONGITUDE) {
		CLIENT_LONGITUDE = cLIENT_LONGITUDE;
	}

	public int getROWNUMS() {
		return ROWNUMS;
	}

	public void setROWNUMS(int rOWNUMS) {
		ROWNUMS = rOWNUMS;
	}

}
