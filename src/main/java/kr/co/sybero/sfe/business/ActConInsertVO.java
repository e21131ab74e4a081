/*
 * Gathers the values for saving one call into a single mutable bean of 30 String fields, each
 * paired with a getter and setter that return or store the value unchanged. The first three fields
 * give the activity's date, user and sequence; the rest hold codes with matching names, yes/no
 * flags, location values and free text. No field is checked, defaulted or derived from another, so
 * each reads as null until set, and the caller must fill every value the consumer needs.
 */
package kr.co.sybero.sfe.business;

public class ActConInsertVO {
	/**
     ************************* 콜 저장 용 VO *****************************
     */
	private String ACT_DATE;    		// 업무 - 날짜
    private String ACT_USERID;			// 업무 - 내 코드
    private String ACT_SEQ;     		// 업무

    private String CONSULTMODYN;

    /**
     * LAT and LNG are kept as strings, so no numeric range or format is parsed or enforced here.
     */
    private String LAT;
    private String LNG;

    private String CALL_GUBUN;  // 콜 구분
    private String COM_CODE;  // 내 회사 코드
    private String COM_NAME;  // 내 회사 이름
    private String ACT_AUTH_GBN; // 권한

    /**
     * Each code field here sits beside a name field, and the two are set separately, so nothing
     * keeps a name in step with its code.
     */
    private String CUS_CODE;    // 거래처 코드
    private String CUS_NAME;    // 거래처 명

    /**
     * The YN flags are plain strings with no limit on their values.
     */
    private String CHART_YN;    // 차트 저장여부

    private String CONSULT_YN;  // 콜 저장 여부

    private String ACT_PLAN_CODE; // 활동 계획 코드
    private String ACT_PLAN_NAME; // 활동 계획 명

    private String ACT_RESULT_CODE; // 활동 결과 코드
    private String ACT_RESULT_NAME; // 활동 결과 명

    private String GPS_YN;
    private String PROD_NAME; // 제품 명

    private String JUSO;

    /**
     * WITH_CALL and WITH_CALL_CODE are independent strings; setting one leaves the other
     * unchanged.
     */
    private String WITH_CALL;
    private String WITH_CALL_CODE;

    private String CSLT_CTNT;

    private String PRMS_MTTR;
    private String PRMS_DATE;

    /**
     * RADIUS is also a string, so any numeric use needs parsing by the caller.
     */
    private String RADIUS;
    private String CLIENT_GBN;

    /**
     * GPS_INPUT_TIME is stored as given, with no time format imposed.
     */
    private String GPS_INPUT_TIME;

    /**
     * CODE_VALUE is a field apart from ACT_PLAN_CODE; setting one leaves the other unchanged.
     */
    private String CODE_VALUE; // 계획 코드 
    
    /**
     * Each accessor keeps the field name with its leading capitals, and JavaBeans introspection
     * keeps a name whose first two letters are capitals, so it reports properties such as ACT_DATE
     * exactly as spelled.
     */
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
	public String getACT_SEQ() {
		return ACT_SEQ;
	}
	public void setACT_SEQ(String aCT_SEQ) {
		ACT_SEQ = aCT_SEQ;
	}
	public String getCONSULTMODYN() {
		return CONSULTMODYN;
	}
	public void setCONSULTMODYN(String cONSULTMODYN) {
		CONSULTMODYN = cONSULTMODYN;
	}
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
	public String getCALL_GUBUN() {
		return CALL_GUBUN;
	}
	public void setCALL_GUBUN(String cALL_GUBUN) {
		CALL_GUBUN = cALL_GUBUN;
	}
	public String getCOM_CODE() {
		return COM_CODE;
	}
	public void setCOM_CODE(String cOM_CODE) {
		COM_CODE = cOM_CODE;
	}
	public String getCOM_NAME() {
		return COM_NAME;
	}
	public void setCOM_NAME(String cOM_NAME) {
		COM_NAME = cOM_NAME;
	}
	public String getACT_AUTH_GBN() {
		return ACT_AUTH_GBN;
	}
	public void setACT_AUTH_GBN(String aCT_AUTH_GBN) {
		ACT_AUTH_GBN = aCT_AUTH_GBN;
	}
	public String getCUS_CODE() {
		return CUS_CODE;
	}
	public void setCUS_CODE(String cUS_CODE) {
		CUS_CODE = cUS_CODE;
	}
	public String getCUS_NAME() {
		return CUS_NAME;
	}
	public void setCUS_NAME(String cUS_NAME) {
		CUS_NAME = cUS_NAME;
	}
	public String getCHART_YN() {
		return CHART_YN;
	}
	public void setCHART_YN(String cHART_YN) {
		CHART_YN = cHART_YN;
	}
	public String getCONSULT_YN() {
		return CONSULT_YN;
	}
	public void setCONSULT_YN(String cONSULT_YN) {
		CONSULT_YN = cONSULT_YN;
	}
	public String getACT_PLAN_CODE() {
		return ACT_PLAN_CODE;
	}
	public void setACT_PLAN_CODE(String aCT_PLAN_CODE) {
		ACT_PLAN_CODE = aCT_PLAN_CODE;
	}
	public String getACT_PLAN_NAME() {
		return ACT_PLAN_NAME;
	}
	public void setACT_PLAN_NAME(String aCT_PLAN_NAME) {
		ACT_PLAN_NAME = aCT_PLAN_NAME;
	}
	public String getACT_RESULT_CODE() {
		return ACT_RESULT_CODE;
	}
	public void setACT_RESULT_CODE(String aCT_RESULT_CODE) {
		ACT_RESULT_CODE = aCT_RESULT_CODE;
	}
	public String getACT_RESULT_NAME() {
		return ACT_RESULT_NAME;
	}
	public void setACT_RESULT_NAME(String aCT_RESULT_NAME) {
		ACT_RESULT_NAME = aCT_RESULT_NAME;
	}
	public String getGPS_YN() {
		return GPS_YN;
	}
	public void setGPS_YN(String gPS_YN) {
		GPS_YN = gPS_YN;
	}
	public String getPROD_NAME() {
		return PROD_NAME;
	}
	public void setPROD_NAME(String pROD_NAME) {
		PROD_NAME = pROD_NAME;
	}
	public String getJUSO() {
		return JUSO;
	}
	public void setJUSO(String jUSO) {
		JUSO = jUSO;
	}
	public String getWITH_CALL() {
		return WITH_CALL;
	}
	public void setWITH_CALL(String wITH_CALL) {
		WITH_CALL = wITH_CALL;
	}
	public String getWITH_CALL_CODE() {
		return WITH_CALL_CODE;
	}
	public void setWITH_CALL_CODE(String wITH_CALL_CODE) {
		WITH_CALL_CODE = wITH_CALL_CODE;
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
	public String getRADIUS() {
		return RADIUS;
	}
	public void setRADIUS(String rADIUS) {
		RADIUS = rADIUS;
	}
	public String getCLIENT_GBN() {
		return CLIENT_GBN;
	}
	public void setCLIENT_GBN(String cLIENT_GBN) {
		CLIENT_GBN = cLIENT_GBN;
	}
	public String getGPS_INPUT_TIME() {
		return GPS_INPUT_TIME;
	}
	public void setGPS_INPUT_TIME(String gPS_INPUT_TIME) {
		GPS_INPUT_TIME = gPS_INPUT_TIME;
	}
	public String getCODE_VALUE() {
		return CODE_VALUE;
	}
	public void setCODE_VALUE(String cODE_VALUE) {
		CODE_VALUE = cODE_VALUE;
	}

	
	
}
