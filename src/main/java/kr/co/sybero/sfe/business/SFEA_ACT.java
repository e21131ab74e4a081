/*
 * Holds one activity record as a mutable bean. Every field is a string except the boolean check
 * flag and the int ACT_SEQ. Each getter and setter returns or stores the value exactly as given,
 * with no parsing or validation. Objects come from the implicit no-argument constructor, so every
 * string starts as null, ACT_SEQ as 0 and isChecked as false. Unlike SFEA_CMND and SFEA_PROD, this
 * class does not implement Parcelable.
 */
package kr.co.sybero.sfe.business;

public class SFEA_ACT {
	/**
	 * Selection state kept apart from the record data and starting false on each new object. Only
	 * the accessor pair below reads or changes it.
	 */
	private boolean isChecked = false;
	
	
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	/**
	 * ACT_PLAN_CODE, ACT_RESULT_CODE, ACT_PLAN and ACT_RESULT are four independent fields, so
	 * setting one never updates another.
	 */
	private String ACT_PLAN_CODE;
	public String getACT_PLAN_CODE() {
		return ACT_PLAN_CODE;
	}
	public void setACT_PLAN_CODE(String aCT_PLAN_CODE) {
		ACT_PLAN_CODE = aCT_PLAN_CODE;
	}
	private String ACT_RESULT_CODE;
	public String getACT_RESULT_CODE() {
		return ACT_RESULT_CODE;
	}
	public void setACT_RESULT_CODE(String aCT_RESULT_CODE) {
		ACT_RESULT_CODE = aCT_RESULT_CODE;
	}
	private String ACT_PLAN;
	public String getACT_PLAN() {
		return ACT_PLAN;
	}
	public void setACT_PLAN(String aCT_PLAN) {
		ACT_PLAN = aCT_PLAN;
	}
	private String ACT_RESULT;
	public String getACT_RESULT() {
		return ACT_RESULT;
	}
	public void setACT_RESULT(String aCT_RESULT) {
		ACT_RESULT = aCT_RESULT;
	}
	/**
	 * CLIENT_NAME, ADDRESS and CSTMR_NAME are plain strings. The setters accept null and overwrite
	 * whatever was stored before.
	 */
	private String CLIENT_NAME;
	public String getCLIENT_NAME() {
		return CLIENT_NAME;
	}
	public void setCLIENT_NAME(String cLIENT_NAME) {
		CLIENT_NAME = cLIENT_NAME;
	}
	private String ADDRESS;
	public String getADDRESS() {
		return ADDRESS;
	}
	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}
	private String CSTMR_NAME;
	public String getCSTMR_NAME() {
		return CSTMR_NAME;
	}
	public void setCSTMR_NAME(String cSTMR_NAME) {
		CSTMR_NAME = cSTMR_NAME;
	}
	/**
	 * The remaining fields are declared together here, and their accessors follow in the same
	 * order. Every string stays null until its setter runs.
	 */
	private String ACT_DATE;
	private String ACT_USERID;
	/**
	 * The only numeric field. An object that was never given a value reads 0, which looks the same
	 * as an explicit 0.
	 */
	private int ACT_SEQ;
	private String ACT_GBN;
	private String CLIENTID;
	private String CSTMRID;
	private String COMPANIONID;
	private String ACT_AUTH_GBN;
	private String ACT_DTTM;
	/**
	 * Three coordinate pairs are kept as strings: LATITUDE/LONGITUDE, LAT/LNG and
	 * CLIENT_LATITUDE/CLIENT_LONGITUDE, along with GPS and RADIUS. None is parsed or range-checked
	 * here, so a value such as "37.5" comes back exactly as it was stored.
	 */
	private String LATITUDE;
	private String LONGITUDE;
	private String CSLT_CTNT;
	private String PRMS_MTTR;
	private String PRMS_DATE;
	private String CREATEDBY;
	private String CREATED;
	private String UPDATEDBY;
	private String UPDATED;
	private String USERNAME;
	private String MOD_GBN;
	/**
	 * ISCALL, CONSULTMODYN and CONSULT_YN are held as strings, not booleans, so any test on them
	 * must be a string comparison.
	 */
	private String ISCALL;
	private String COMPANION_NAME;
	private String LAT;
	private String LNG;
	private String CONSULTMODYN;
	private String RADIUS;
	private String CLIENT_LATITUDE;
	private String CLIENT_LONGITUDE;
	private String CODE_VALUE;
	private String PRODH_NAME;
	private String GPS;
	private String PRODH_CODE;
	private String CONSULT_YN;
	private String CLINIC_NM;
	private String CLIENT_GBN;
	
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
	/**
	 * Returns 0 rather than null when never set, because the field is a primitive int.
	 */
	public int getACT_SEQ() {
		return ACT_SEQ;
	}
	/**
	 * Accepts any int, including negatives and zero, because no range is enforced.
	 */
	public void setACT_SEQ(int aCT_SEQ) {
		ACT_SEQ = aCT_SEQ;
	}
	public String getACT_GBN() {
		return ACT_GBN;
	}
	public void setACT_GBN(String aCT_GBN) {
		ACT_GBN = aCT_GBN;
	}
	public String getCLIENTID() {
		return CLIENTID;
	}
	public void setCLIENTID(String cLIENTID) {
		CLIENTID = cLIENTID;
	}
	public String getCSTMRID() {
		return CSTMRID;
	}
	public void setCSTMRID(String cSTMRID) {
		CSTMRID = cSTMRID;
	}
	public String getCOMPANIONID() {
		return COMPANIONID;
	}
	public void setCOMPANIONID(String cOMPANIONID) {
		COMPANIONID = cOMPANIONID;
	}
	public String getACT_AUTH_GBN() {
		return ACT_AUTH_GBN;
	}
	public void setACT_AUTH_GBN(String aCT_AUTH_GBN) {
		ACT_AUTH_GBN = aCT_AUTH_GBN;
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
	public String getCSLT_CTNT() {
		return CSLT_CTNT;
	}
	public void setCSLT_CTNT(String cSLT_CTNT) {
		CSLT_CTNT = cSLT_CTNT;
	}
	public String getPRMS_MTTR() {
		return PRMS_MTTR;
	}
	public void setPRMS_MTTR(String pRMS_MTTR) {
		PRMS_MTTR = pRMS_MTTR;
	}
	public String getPRMS_DATE() {
		return PRMS_DATE;
	}
	public void setPRMS_DATE(String pRMS_DATE) {
		PRMS_DATE = pRMS_DATE;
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
	public String getUSERNAME() {
		return USERNAME;
	}
	public void setUSERNAME(String uSERNAME) {
		USERNAME = uSERNAME;
	}
	public String getMOD_GBN() {
		return MOD_GBN;
	}
	public void setMOD_GBN(String mOD_GBN) {
		MOD_GBN = mOD_GBN;
	}
	public String getISCALL() {
		return ISCALL;
	}
	public void setISCALL(String iSCALL) {
		ISCALL = iSCALL;
	}
	public String getCOMPANION_NAME() {
		return COMPANION_NAME;
	}
	public void setCOMPANION_NAME(String cOMPANION_NAME) {
		COMPANION_NAME = cOMPANION_NAME;
	}
	/**
	 * LAT and LNG are separate from LATITUDE and LONGITUDE, so setting one pair leaves the other
	 * untouched.
	 */
	public String getLAT() {
		return LAT;
	}
	public void setLAT(String lAT) {
		LAT = lAT;
	}
	public String getLNG() {
		return LNG;
	}
	public void setLNG(String lNG) {
		LNG = lNG;
	}
	public String getCONSULTMODYN() {
		return CONSULTMODYN;
	}
	public void setCONSULTMODYN(String cONSULTMODYN) {
		CONSULTMODYN = cONSULTMODYN;
	}
	public String getRADIUS() {
		return RADIUS;
	}
	public void setRADIUS(String rADIUS) {
		RADIUS = rADIUS;
	}
	/**
	 * The client's coordinates are a third pair, kept independently of the two pairs above.
	 */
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
	public String getCODE_VALUE() {
		return CODE_VALUE;
	}
	public void setCODE_VALUE(String cODE_VALUE) {
		CODE_VALUE = cODE_VALUE;
	}
	public String getPRODH_NAME() {
		return PRODH_NAME;
	}
	public void setPRODH_NAME(String pRODH_NAME) {
		PRODH_NAME = pRODH_NAME;
	}
	public String getGPS() {
		return GPS;
	}
	public void setGPS(String gPS) {
		GPS = gPS;
	}
	public String getPRODH_CODE() {
		return PRODH_CODE;
	}
	public void setPRODH_CODE(String pRODH_CODE) {
		PRODH_CODE = pRODH_CODE;
	}
	public String getCONSULT_YN() {
		return CONSULT_YN;
	}
	public void setCONSULT_YN(String cONSULT_YN) {
		CONSULT_YN = cONSULT_YN;
	}
	public String getCLINIC_NM() {
		return CLINIC_NM;
	}
	public void setCLINIC_NM(String cLINIC_NM) {
		CLINIC_NM = cLINIC_NM;
	}
	public String getCLIENT_GBN() {
		return CLIENT_GBN;
	}
	/**
	 * Like every setter in this class, this one stores the reference as given, null included.
	 */
	public void setCLIENT_GBN(String cLIENT_GBN) {
		CLIENT_GBN = cLIENT_GBN;
	}
}
