/*
 * A plain holder for one customer record: a String identifier and an int identifier, a name, and
 * three free-text fields for likes, dislikes and cautions. Each field has a getter and a setter
 * with no checks.
 */
package kr.co.sybero.sfe.business.chart;

public class SFEC_CSTMR {
	private String CSTMRID_STR;
	private String CSTMR_NAME;
	private String LIKES;
	private String DISLIKES;
	private String CAUTIONS;
	/**
	 * Stored separately from CSTMRID_STR; setting one identifier leaves the other unchanged.
	 */
	private int CSTMRID;
	
	public String getCSTMRID_STR() {
		return CSTMRID_STR;
	}
	public void setCSTMRID_STR(String cSTMRID_STR) {
		CSTMRID_STR = cSTMRID_STR;
	}
	public String getCSTMR_NAME() {
		return CSTMR_NAME;
	}
	public void setCSTMR_NAME(String cSTMR_NAME) {
		CSTMR_NAME = cSTMR_NAME;
	}
	public String getLIKES() {
		return LIKES;
	}
	public void setLIKES(String lIKES) {
		LIKES = lIKES;
	}
	public String getDISLIKES() {
		return DISLIKES;
	}
	public void setDISLIKES(String dISLIKES) {
		DISLIKES = dISLIKES;
	}
	public String getCAUTIONS() {
		return CAUTIONS;
	}
	public void setCAUTIONS(String cAUTIONS) {
		CAUTIONS = cAUTIONS;
	}
	public int getCSTMRID() {
		return CSTMRID;
	}
	public void setCSTMRID(int cSTMRID) {
		CSTMRID = cSTMRID;
	}
	
}
