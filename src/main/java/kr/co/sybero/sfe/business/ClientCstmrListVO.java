/*
 * Plain mutable holder of text values describing a client, an optional customer under that client,
 * and related clinic, visit, potential, earning and status data. Every field is a String with no
 * conversion or checks, and each getter returns exactly what its setter last stored, or null if it
 * was never set. Unlike ActSearchMonthCountVO it implements no interface, so it carries no
 * parceling logic of its own.
 */
package kr.co.sybero.sfe.business;

public class ClientCstmrListVO {
	/*
	 * 받아온 정보 이용해서 데이터 세팅
	 */
	public String getVISIT() {
		return VISIT;
	}

	public void setVISIT(String vISIT) {
		VISIT = vISIT;
	}

	public String getCSTMR_STATUS() {
		return CSTMR_STATUS;
	}

	public void setCSTMR_STATUS(String cSTMR_STATUS) {
		CSTMR_STATUS = cSTMR_STATUS;
	}

	public String getEARNING() {
		return EARNING;
	}

	public void setEARNING(String eARNING) {
		EARNING = eARNING;
	}

	public String getPOTENTIAL() {
		return POTENTIAL;
	}

	public void setPOTENTIAL(String pOTENTIAL) {
		POTENTIAL = pOTENTIAL;
	}

	public String getDP_NAME() {
		return DP_NAME;
	}

	public void setDP_NAME(String dP_NAME) {
		DP_NAME = dP_NAME;
	}

	public String getCLIENTID() {
		return CLIENTID;
	}

	public void setCLIENTID(String cLIENTID) {
		CLIENTID = cLIENTID;
	}

	public String getCLIENT_NAME() {
		return CLIENT_NAME;
	}

	public void setCLIENT_NAME(String cLIENT_NAME) {
		CLIENT_NAME = cLIENT_NAME;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}

	public String getCLIENT_USERID() {
		return CLIENT_USERID;
	}

	public void setCLIENT_USERID(String cLIENT_USERID) {
		CLIENT_USERID = cLIENT_USERID;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public void setUSERNAME(String uSERNAME) {
		USERNAME = uSERNAME;
	}

	public String getCSTMRID() {
		return CSTMRID;
	}

	public void setCSTMRID(String cSTMRID) {
		CSTMRID = cSTMRID;
	}

	public String getCSTMR_NAME() {
		return CSTMR_NAME;
	}

	public void setCSTMR_NAME(String cSTMR_NAME) {
		CSTMR_NAME = cSTMR_NAME;
	}

	public String getCLINIC() {
		return CLINIC;
	}

	public void setCLINIC(String cLINIC) {
		CLINIC = cLINIC;
	}

	public String getCLINIC_NM() {
		return CLINIC_NM;
	}

	public void setCLINIC_NM(String cLINIC_NM) {
		CLINIC_NM = cLINIC_NM;
	}

	/**
	 * All fourteen fields are text, including EARNING, POTENTIAL and VISIT, so any numeric reading
	 * of them is left to the code that uses this object.
	 */
	private String CLIENTID;
	private String CLIENT_NAME;
	private String VISIT;
	private String ADDRESS;
	private String CLIENT_USERID;	
	private String USERNAME;
	private String CSTMRID;
	private String CSTMR_NAME;
	private String CLINIC;
	private String CLINIC_NM;	
	private String DP_NAME;
	private String POTENTIAL;
	private String EARNING;
	private String CSTMR_STATUS;	
}
