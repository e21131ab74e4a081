package kr.co.sybero.sfe.business;

/**
 * Holds one accompanying user's ID and name. Both stay null until their setters are called.
 */
public class DailyActivityWithCallVO {

	private String USERID;
	private String USERNAME;

	public String getUSERID() {
		return USERID;
	}
	public void setUSERID(String uSERID) {
		USERID = uSERID;
	}
	public String getUSERNAME() {
		return USERNAME;
	}
	public void setUSERNAME(String uSERNAME) {
		USERNAME = uSERNAME;
	}
}
