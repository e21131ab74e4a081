/*
 * Holds one card payment record as plain String fields, with a getter and setter pair for each, so
 * callers fill and read it one field at a time. No value is checked, converted or defaulted: every
 * field starts as null, and amounts and dates stay as whatever text was set.
 */
package kr.co.sybero.sfe.collection;

public class CardPaymentListVO {
	/**
	 * TR_DAY and TR_DATE, and likewise OTR_DAY and OTR_DATE, are independent fields, so setting
	 * one leaves its partner unchanged.
	 */
	private String TR_DAY;
	private String OTR_DAY;
	/**
	 * TR_GU and TR_GU_NM are not linked, because the name is never derived from the code, so both
	 * must be set.
	 */
	private String TR_GU;
	private String TR_GU_NM;
	private String P_NO;
	private String YUTONG;
	private String YUTONG_NAME;
	private String KUNNR;
	private String KUNNR_NAME;
	private String PARTNER;
	private String PARTNER_NAME;
	private String CARD_NO;
	private String YH_YM;
	private String HB_MM;
	private String HB_MM_NM;
	/**
	 * The amount is kept as a String and nothing here parses or validates it, so any numeric work
	 * must convert it first and handle non-numeric text.
	 */
	private String CARD_AMT;
	private String CARD_NM;
	private String TR_DATE;
	private String OTR_DATE;
	private String USERID;
	private String USERNAME;
	private String EMAIL;
	/**
	 * SMS_NO and SMS_NO1 to SMS_NO3 are four separate values, and none is built from or split into
	 * the others.
	 */
	private String SMS_NO;
	private String TID;
	private String SMS_NO1;
	private String SMS_NO2;
	private String SMS_NO3;
	
	public String getTR_DAY() {
		return TR_DAY;
	}
	public void setTR_DAY(String tR_DAY) {
		// Each setter stores the given reference as is, null included, with no trimming or checks.
		TR_DAY = tR_DAY;
	}
	public String getOTR_DAY() {
		return OTR_DAY;
	}
	public void setOTR_DAY(String oTR_DAY) {
		OTR_DAY = oTR_DAY;
	}
	public String getTR_GU() {
		return TR_GU;
	}
	public void setTR_GU(String tR_GU) {
		TR_GU = tR_GU;
	}
	public String getTR_GU_NM() {
		return TR_GU_NM;
	}
	public void setTR_GU_NM(String tR_GU_NM) {
		TR_GU_NM = tR_GU_NM;
	}
	public String getP_NO() {
		return P_NO;
	}
	public void setP_NO(String p_NO) {
		P_NO = p_NO;
	}
	public String getYUTONG() {
		return YUTONG;
	}
	public void setYUTONG(String yUTONG) {
		YUTONG = yUTONG;
	}
	public String getYUTONG_NAME() {
		return YUTONG_NAME;
	}
	public void setYUTONG_NAME(String yUTONG_NAME) {
		YUTONG_NAME = yUTONG_NAME;
	}
	public String getKUNNR() {
		return KUNNR;
	}
	public void setKUNNR(String kUNNR) {
		KUNNR = kUNNR;
	}
	public String getKUNNR_NAME() {
		return KUNNR_NAME;
	}
	public void setKUNNR_NAME(String kUNNR_NAME) {
		KUNNR_NAME = kUNNR_NAME;
	}
	public String getPARTNER() {
		return PARTNER;
	}
	public void setPARTNER(String pARTNER) {
		PARTNER = pARTNER;
	}
	public String getPARTNER_NAME() {
		return PARTNER_NAME;
	}
	public void setPARTNER_NAME(String pARTNER_NAME) {
		PARTNER_NAME = pARTNER_NAME;
	}
	public String getCARD_NO() {
		return CARD_NO;
	}
	public void setCARD_NO(String cARD_NO) {
		CARD_NO = cARD_NO;
	}
	public String getYH_YM() {
		return YH_YM;
	}
	public void setYH_YM(String yH_YM) {
		YH_YM = yH_YM;
	}
	public String getHB_MM() {
		return HB_MM;
	}
	public void setHB_MM(String hB_MM) {
		HB_MM = hB_MM;
	}
	public String getHB_MM_NM() {
		return HB_MM_NM;
	}
	public void setHB_MM_NM(String hB_MM_NM) {
		HB_MM_NM = hB_MM_NM;
	}
	public String getCARD_AMT() {
		return CARD_AMT;
	}
	public void setCARD_AMT(String cARD_AMT) {
		CARD_AMT = cARD_AMT;
	}
	public String getCARD_NM() {
		return CARD_NM;
	}
	public void setCARD_NM(String cARD_NM) {
		CARD_NM = cARD_NM;
	}
	public String getTR_DATE() {
		return TR_DATE;
	}
	public void setTR_DATE(String tR_DATE) {
		TR_DATE = tR_DATE;
	}
	public String getOTR_DATE() {
		return OTR_DATE;
	}
	public void setOTR_DATE(String oTR_DATE) {
		OTR_DATE = oTR_DATE;
	}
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
	public String getEMAIL() {
		return EMAIL;
	}
	public void setEMAIL(String eMAIL) {
		EMAIL = eMAIL;
	}
	public String getSMS_NO() {
		return SMS_NO;
	}
	public void setSMS_NO(String sMS_NO) {
		SMS_NO = sMS_NO;
	}
	public String getTID() {
		return TID;
	}
	public void setTID(String tID) {
		TID = tID;
	}
	public String getSMS_NO1() {
		return SMS_NO1;
	}
	public void setSMS_NO1(String sMS_NO1) {
		SMS_NO1 = sMS_NO1;
	}
	public String getSMS_NO2() {
		return SMS_NO2;
	}
	public void setSMS_NO2(String sMS_NO2) {
		SMS_NO2 = sMS_NO2;
	}
	public String getSMS_NO3() {
		return SMS_NO3;
	}
	public void setSMS_NO3(String sMS_NO3) {
		// This is the last pair, and like the rest it overwrites the prior value with no other
		// side effects.
		SMS_NO3 = sMS_NO3;
	}
}
