/*
 * Plain value holder for one brochure log row: an int BROCHID plus four string fields (USERID,
 * BROCH_LOG_TYPE, CREATEDBY, CREATED), each read and written through a getter and setter with no
 * checks or conversion.
 */
package kr.co.sybero.sfe.brochure;

public class SFEI_BROCHLOG {

	private int BROCHID;
	private String USERID;
	private String BROCH_LOG_TYPE;
	private String CREATEDBY;
	private String CREATED;
	
	public int getBROCHID() {
		return BROCHID;
	}
	public void setBROCHID(int bROCHID) {
		BROCHID = bROCHID;
	}
	public String getUSERID() {
		return USERID;
	}
	public void setUSERID(String uSERID) {
		USERID = uSERID;
	}
	public String getBROCH_LOG_TYPE() {
		return BROCH_LOG_TYPE;
	}
	public void setBROCH_LOG_TYPE(String bROCH_LOG_TYPE) {
		BROCH_LOG_TYPE = bROCH_LOG_TYPE;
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
	
}
