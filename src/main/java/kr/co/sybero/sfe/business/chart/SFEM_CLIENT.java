/*
 * Holds one client record as a mutable bean: private fields, each exposed through a get and set
 * pair that only reads or writes that field. No setter validates, trims, converts or touches any
 * other field, so related values (codes and their display names, split phone parts, per-category
 * counts and totals) stay consistent only if callers set each one. With only the implicit
 * no-argument constructor, every String field starts as null and every int field as 0.
 */
package kr.co.sybero.sfe.business.chart;

/**
 * Has no equals, hashCode or toString, so two instances with identical field values are still
 * unequal and hash differently in collections. Fields are read and written without
 * synchronization, so an instance shared across threads needs outside coordination.
 */
public class SFEM_CLIENT {
	/**
	 * As a primitive int this cannot be null; a record whose id was never set reports 0, which
	 * callers cannot tell apart from an id of 0.
	 */
	private int CLIENTID; 					
	/**
	 * Stored independently of CLIENT_GBN_NAME further down; changing this code leaves the name
	 * field as it was.
	 */
	private String CLIENT_GBN; 			 
	private String CLIENT_MB_GBN; 	 
	private String CLIENT_TYPE;  		
	private String CLIENT_STATUS; 	
	private String CLIENT_USERID;
	private String CLIENT_CLINIC;
	private String CLIENT_CLINIC_NAME;
	private String BSNS_LCNS_NO;
	private String HOSPITAL_LCNS_NO;
	private String CLIENT_NAME; 			 
	private String UPTAE; 						
	private String UPJONG; 						
	private String DP_NAME; 					
	/**
	 * Sits beside ZIPSEQ and ZIPADDRESS, which are separate fields with their own setters, so
	 * setting this value does not fill either of them.
	 */
	private String ZIPCODE; 			

	
	private String ADDRESS; 				
	/**
	 * A number kept as three separate strings with no combined form in this class; a caller
	 * wanting the whole number must join TEL_NO1, TEL_NO2 and TEL_NO3 itself, and any part may be
	 * null.
	 */
	private String TEL_NO1; 					
	private String TEL_NO2; 					
	private String TEL_NO3; 					
	
	private String FAX_NO1; 					
	private String FAX_NO2; 					
	private String FAX_NO3; 					
	
	/**
	 * Kept as free text with no parsing, so any format, an empty string or null is accepted as
	 * given.
	 */
	private String OPEN_DATE; 				
	private String OFFI_WRK_MNGR_YN_GBN;
	/**
	 * The counts and monthly figures below are ints defaulting to 0, so "not recorded" and
	 * "recorded as zero" read the same, and negative values are accepted.
	 */
	private int DOCTOR_NUM; 				
	private int NURSE_NUM; 				
	private int BED_QTY; 						
	private int DAY_AVR_INPATIENT_NUM; 	
	private int DAY_AVR_OUTPATIENT_NUM; 			
	private int MM_AVR_RX_ALL_IN; 			
	private int MM_AVR_RX_ALL_OUT; 		
	private int MM_AVR_RX_ALL_MB; 		
	/**
	 * Not derived from the IN, OUT and MB fields above; after setting IN to 10, OUT to 5 and MB to
	 * 2, this still reads 0 until its own setter is called with 17 or any other value.
	 */
	private int MM_AVR_RX_ALL_TOT; 		
	private int MM_AVR_RX_CO_IN; 				
	private int MM_AVR_RX_CO_OUT; 			
	private int MM_AVR_RX_CO_MB;
	/**
	 * Like MM_AVR_RX_ALL_TOT, this total is stored as given and never recomputed from the three CO
	 * fields before it.
	 */
	private int MM_AVR_RX_CO_TOT;
	private int MB_POTENTAIL;	
	private int MB_SALEAMT;		
	private String DC_OPPORTUNITY;		
	private String CLIENT_MEMO;			
	private String CLIENT_INFO_MEMO;		
	private String CLIENT_ACT_MEMO;		 
	private String CLIENT_ACT_OBSTACLE;   
	/**
	 * Coordinates are strings rather than numbers, so no range or numeric check is applied and a
	 * caller doing distance math must parse them and handle null.
	 */
	private String LATITUDE;		
	private String LONGITUDE;	   
	private String CSTMRID1;	   
	private String CSTMRID2;	  
	private String CSTMRID3; 	
	private String SAP_CLIENTID; 	
	/**
	 * Unlike SAP_CLIENTID just above, which is a String, this is an int and so reads 0 rather than
	 * null when absent.
	 */
	private int IMS_CLIENTID; 		

	private String BLOCK; 	
	/**
	 * The created and updated fields are plain strings set only by callers; nothing here stamps
	 * them automatically when other fields change.
	 */
	private String CREATEDBY;
	private String CREATED;
	private String UPDATEDBY;
	private String UPDATED;

	/**
	 * These name fields are separate from the codes they appear to pair with (BLOCK, CLIENT_TYPE,
	 * CLIENT_STATUS, CLIENT_GBN, UPDATEDBY), and no method here looks one up from the other.
	 */
	private String BLOCK_NAME;
	private String CLIENT_TYPE_NAME;
	private String CLIENT_STATUS_NAME;
	private String ZIPSEQ; 					
	private String CLIENT_GBN_NAME;
	private String UPDATEDBY_NAME;
	
	private String ZIPADDRESS; 													
	/**
	 * Split into three parts the same way as the telephone and fax numbers, each independently
	 * nullable.
	 */
	private String SMS_NO1; 					
	private String SMS_NO2; 					
	private String SMS_NO3; 	
	private String EMAIL;
	
	/**
	 * Accessor names are "get" or "set" plus the field name unchanged; under the JavaBeans
	 * decapitalize rule a name whose first two letters are upper case keeps its case, so the bean
	 * property here is CLIENT_CLINIC_NAME.
	 */
	public String getCLIENT_CLINIC_NAME() {
		return CLIENT_CLINIC_NAME;
	}
	public void setCLIENT_CLINIC_NAME(String cLIENT_CLINIC_NAME) {
		CLIENT_CLINIC_NAME = cLIENT_CLINIC_NAME;
	}
	/**
	 * Returns 0 on a fresh instance because the field has no initializer.
	 */
	public int getCLIENTID() {
		return CLIENTID;
	}
	/**
	 * Any int is stored, including 0 and negatives; nothing rejects or checks duplicates.
	 */
	public void setCLIENTID(int cLIENTID) {
		CLIENTID = cLIENTID;
	}
	public String getCLIENT_GBN() {
		return CLIENT_GBN;
	}
	public void setCLIENT_GBN(String cLIENT_GBN) {
		CLIENT_GBN = cLIENT_GBN;
	}
	public String getCLIENT_MB_GBN() {
		return CLIENT_MB_GBN;
	}
	public void setCLIENT_MB_GBN(String cLIENT_MB_GBN) {
		CLIENT_MB_GBN = cLIENT_MB_GBN;
	}
	public String getCLIENT_TYPE() {
		return CLIENT_TYPE;
	}
	public void setCLIENT_TYPE(String cLIENT_TYPE) {
		CLIENT_TYPE = cLIENT_TYPE;
	}
	public String getCLIENT_STATUS() {
		return CLIENT_STATUS;
	}
	public void setCLIENT_STATUS(String cLIENT_STATUS) {
		CLIENT_STATUS = cLIENT_STATUS;
	}
	public String getCLIENT_USERID() {
		return CLIENT_USERID;
	}
	public void setCLIENT_USERID(String cLIENT_USERID) {
		CLIENT_USERID = cLIENT_USERID;
	}
	public String getCLIENT_CLINIC() {
		return CLIENT_CLINIC;
	}
	public void setCLIENT_CLINIC(String cLIENT_CLINIC) {
		CLIENT_CLINIC = cLIENT_CLINIC;
	}
	public String getBSNS_LCNS_NO() {
		return BSNS_LCNS_NO;
	}
	public void setBSNS_LCNS_NO(String bSNS_LCNS_NO) {
		BSNS_LCNS_NO = bSNS_LCNS_NO;
	}
	public String getHOSPITAL_LCNS_NO() {
		return HOSPITAL_LCNS_NO;
	}
	public void setHOSPITAL_LCNS_NO(String hOSPITAL_LCNS_NO) {
		HOSPITAL_LCNS_NO = hOSPITAL_LCNS_NO;
	}
	public String getCLIENT_NAME() {
		return CLIENT_NAME;
	}
	public void setCLIENT_NAME(String cLIENT_NAME) {
		CLIENT_NAME = cLIENT_NAME;
	}
	public String getUPTAE() {
		return UPTAE;
	}
	public void setUPTAE(String uPTAE) {
		UPTAE = uPTAE;
	}
	public String getUPJONG() {
		return UPJONG;
	}
	public void setUPJONG(String uPJONG) {
		UPJONG = uPJONG;
	}
	public String getDP_NAME() {
		return DP_NAME;
	}
	public void setDP_NAME(String dP_NAME) {
		DP_NAME = dP_NAME;
	}
	public String getZIPCODE() {
		return ZIPCODE;
	}
	public void setZIPCODE(String zIPCODE) {
		ZIPCODE = zIPCODE;
	}
	public String getADDRESS() {
		return ADDRESS;
	}
	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}
	public String getTEL_NO1() {
		return TEL_NO1;
	}
	public void setTEL_NO1(String tEL_NO1) {
		TEL_NO1 = tEL_NO1;
	}
	public String getTEL_NO2() {
		return TEL_NO2;
	}
	public void setTEL_NO2(String tEL_NO2) {
		TEL_NO2 = tEL_NO2;
	}
	public String getTEL_NO3() {
		return TEL_NO3;
	}
	public void setTEL_NO3(String tEL_NO3) {
		TEL_NO3 = tEL_NO3;
	}
	public String getFAX_NO1() {
		return FAX_NO1;
	}
	public void setFAX_NO1(String fAX_NO1) {
		FAX_NO1 = fAX_NO1;
	}
	public String getFAX_NO2() {
		return FAX_NO2;
	}
	public void setFAX_NO2(String fAX_NO2) {
		FAX_NO2 = fAX_NO2;
	}
	public String getFAX_NO3() {
		return FAX_NO3;
	}
	public void setFAX_NO3(String fAX_NO3) {
		FAX_NO3 = fAX_NO3;
	}
	public String getOPEN_DATE() {
		return OPEN_DATE;
	}
	public void setOPEN_DATE(String oPEN_DATE) {
		OPEN_DATE = oPEN_DATE;
	}
	/**
	 * The value is stored as any string; nothing restricts it to a fixed set of codes.
	 */
	public String getOFFI_WRK_MNGR_YN_GBN() {
		return OFFI_WRK_MNGR_YN_GBN;
	}
	public void setOFFI_WRK_MNGR_YN_GBN(String oFFI_WRK_MNGR_YN_GBN) {
		OFFI_WRK_MNGR_YN_GBN = oFFI_WRK_MNGR_YN_GBN;
	}
	public int getDOCTOR_NUM() {
		return DOCTOR_NUM;
	}
	public void setDOCTOR_NUM(int dOCTOR_NUM) {
		DOCTOR_NUM = dOCTOR_NUM;
	}
	public int getNURSE_NUM() {
		return NURSE_NUM;
	}
	public void setNURSE_NUM(int nURSE_NUM) {
		NURSE_NUM = nURSE_NUM;
	}
	public int getBED_QTY() {
		return BED_QTY;
	}
	public void setBED_QTY(int bED_QTY) {
		BED_QTY = bED_QTY;
	}
	public int getDAY_AVR_INPATIENT_NUM() {
		return DAY_AVR_INPATIENT_NUM;
	}
	public void setDAY_AVR_INPATIENT_NUM(int dAY_AVR_INPATIENT_NUM) {
		DAY_AVR_INPATIENT_NUM = dAY_AVR_INPATIENT_NUM;
	}
	public int getDAY_AVR_OUTPATIENT_NUM() {
		return DAY_AVR_OUTPATIENT_NUM;
	}
	public void setDAY_AVR_OUTPATIENT_NUM(int dAY_AVR_OUTPATIENT_NUM) {
		DAY_AVR_OUTPATIENT_NUM = dAY_AVR_OUTPATIENT_NUM;
	}
	public int getMM_AVR_RX_ALL_IN() {
		return MM_AVR_RX_ALL_IN;
	}
	public void setMM_AVR_RX_ALL_IN(int mM_AVR_RX_ALL_IN) {
		MM_AVR_RX_ALL_IN = mM_AVR_RX_ALL_IN;
	}
	public int getMM_AVR_RX_ALL_OUT() {
		return MM_AVR_RX_ALL_OUT;
	}
	public void setMM_AVR_RX_ALL_OUT(int mM_AVR_RX_ALL_OUT) {
		MM_AVR_RX_ALL_OUT = mM_AVR_RX_ALL_OUT;
	}
	public int getMM_AVR_RX_ALL_MB() {
		return MM_AVR_RX_ALL_MB;
	}
	public void setMM_AVR_RX_ALL_MB(int mM_AVR_RX_ALL_MB) {
		MM_AVR_RX_ALL_MB = mM_AVR_RX_ALL_MB;
	}
	public int getMM_AVR_RX_ALL_TOT() {
		return MM_AVR_RX_ALL_TOT;
	}
	public void setMM_AVR_RX_ALL_TOT(int mM_AVR_RX_ALL_TOT) {
		MM_AVR_RX_ALL_TOT = mM_AVR_RX_ALL_TOT;
	}
	public int getMM_AVR_RX_CO_IN() {
		return MM_AVR_RX_CO_IN;
	}
	public void setMM_AVR_RX_CO_IN(int mM_AVR_RX_CO_IN) {
		MM_AVR_RX_CO_IN = mM_AVR_RX_CO_IN;
	}
	public int getMM_AVR_RX_CO_OUT() {
		return MM_AVR_RX_CO_OUT;
	}
	public void setMM_AVR_RX_CO_OUT(int mM_AVR_RX_CO_OUT) {
		MM_AVR_RX_CO_OUT = mM_AVR_RX_CO_OUT;
	}
	public int getMM_AVR_RX_CO_MB() {
		return MM_AVR_RX_CO_MB;
	}
	public void setMM_AVR_RX_CO_MB(int mM_AVR_RX_CO_MB) {
		MM_AVR_RX_CO_MB = mM_AVR_RX_CO_MB;
	}
	public int getMM_AVR_RX_CO_TOT() {
		return MM_AVR_RX_CO_TOT;
	}
	public void setMM_AVR_RX_CO_TOT(int mM_AVR_RX_CO_TOT) {
		MM_AVR_RX_CO_TOT = mM_AVR_RX_CO_TOT;
	}
	/**
	 * Like the other int getters, returns 0 when the value was never set.
	 */
	public int getMB_POTENTAIL() {
		return MB_POTENTAIL;
	}
	public void setMB_POTENTAIL(int mB_POTENTAIL) {
		MB_POTENTAIL = mB_POTENTAIL;
	}
	public int getMB_SALEAMT() {
		return MB_SALEAMT;
	}
	public void setMB_SALEAMT(int mB_SALEAMT) {
		MB_SALEAMT = mB_SALEAMT;
	}
	public String getDC_OPPORTUNITY() {
		return DC_OPPORTUNITY;
	}
	public void setDC_OPPORTUNITY(String dC_OPPORTUNITY) {
		DC_OPPORTUNITY = dC_OPPORTUNITY;
	}
	public String getCLIENT_MEMO() {
		return CLIENT_MEMO;
	}
	public void setCLIENT_MEMO(String cLIENT_MEMO) {
		CLIENT_MEMO = cLIENT_MEMO;
	}
	public String getCLIENT_INFO_MEMO() {
		return CLIENT_INFO_MEMO;
	}
	public void setCLIENT_INFO_MEMO(String cLIENT_INFO_MEMO) {
		CLIENT_INFO_MEMO = cLIENT_INFO_MEMO;
	}
	public String getCLIENT_ACT_MEMO() {
		return CLIENT_ACT_MEMO;
	}
	public void setCLIENT_ACT_MEMO(String cLIENT_ACT_MEMO) {
		CLIENT_ACT_MEMO = cLIENT_ACT_MEMO;
	}
	public String getCLIENT_ACT_OBSTACLE() {
		return CLIENT_ACT_OBSTACLE;
	}
	public void setCLIENT_ACT_OBSTACLE(String cLIENT_ACT_OBSTACLE) {
		CLIENT_ACT_OBSTACLE = cLIENT_ACT_OBSTACLE;
	}
	/**
	 * Returns the stored text exactly as set, which may be null or not a number.
	 */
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
	public String getCSTMRID1() {
		return CSTMRID1;
	}
	public void setCSTMRID1(String cSTMRID1) {
		CSTMRID1 = cSTMRID1;
	}
	public String getCSTMRID2() {
		return CSTMRID2;
	}
	public void setCSTMRID2(String cSTMRID2) {
		CSTMRID2 = cSTMRID2;
	}
	public String getCSTMRID3() {
		return CSTMRID3;
	}
	public void setCSTMRID3(String cSTMRID3) {
		CSTMRID3 = cSTMRID3;
	}
	public String getSAP_CLIENTID() {
		return SAP_CLIENTID;
	}
	public void setSAP_CLIENTID(String sAP_CLIENTID) {
		SAP_CLIENTID = sAP_CLIENTID;
	}
	public int getIMS_CLIENTID() {
		return IMS_CLIENTID;
	}
	public void setIMS_CLIENTID(int iMS_CLIENTID) {
		IMS_CLIENTID = iMS_CLIENTID;
	}
	public String getBLOCK() {
		return BLOCK;
	}
	public void setBLOCK(String bLOCK) {
		BLOCK = bLOCK;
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
	/**
	 * Setting this leaves UPDATEDBY_NAME unchanged; callers must update both if a display name is
	 * shown.
	 */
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
	/**
	 * Returns whatever a caller last stored, even if it no longer matches the current BLOCK value.
	 */
	public String getBLOCK_NAME() {
		return BLOCK_NAME;
	}
	public void setBLOCK_NAME(String bLOCK_NAME) {
		BLOCK_NAME = bLOCK_NAME;
	}
	public String getCLIENT_TYPE_NAME() {
		return CLIENT_TYPE_NAME;
	}
	public void setCLIENT_TYPE_NAME(String cLIENT_TYPE_NAME) {
		CLIENT_TYPE_NAME = cLIENT_TYPE_NAME;
	}
	public String getCLIENT_STATUS_NAME() {
		return CLIENT_STATUS_NAME;
	}
	public void setCLIENT_STATUS_NAME(String cLIENT_STATUS_NAME) {
		CLIENT_STATUS_NAME = cLIENT_STATUS_NAME;
	}
	public String getZIPSEQ() {
		return ZIPSEQ;
	}
	public void setZIPSEQ(String zIPSEQ) {
		ZIPSEQ = zIPSEQ;
	}
	public String getCLIENT_GBN_NAME() {
		return CLIENT_GBN_NAME;
	}
	public void setCLIENT_GBN_NAME(String cLIENT_GBN_NAME) {
		CLIENT_GBN_NAME = cLIENT_GBN_NAME;
	}
	public String getUPDATEDBY_NAME() {
		return UPDATEDBY_NAME;
	}
	public void setUPDATEDBY_NAME(String uPDATEDBY_NAME) {
		UPDATEDBY_NAME = uPDATEDBY_NAME;
	}
	public String getZIPADDRESS() {
		return ZIPADDRESS;
	}
	public void setZIPADDRESS(String zIPADDRESS) {
		ZIPADDRESS = zIPADDRESS;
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
		SMS_NO3 = sMS_NO3;
	}
	public String getEMAIL() {
		return EMAIL;
	}
	/**
	 * Stores the address as given with no format check; an empty string and null are both kept as
	 * is.
	 */
	public void setEMAIL(String eMAIL) {
		EMAIL = eMAIL;
	}
	
	
	
	
	

}
