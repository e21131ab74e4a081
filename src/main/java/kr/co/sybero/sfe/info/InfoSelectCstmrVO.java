/*
 * Holds one record as a flat set of mutable fields, each read and written only through its own
 * getter and setter pair, with no validation, conversion or link between fields. A caller fills an
 * instance field by field and reads it back the same way, and no call order is required. Unset
 * String fields read as null and unset int fields read as 0. Multi-part values such as the three
 * telephone parts stay separate, and nothing here joins or splits them.
 */
package kr.co.sybero.sfe.info;

/**
 * Only the implicit no-argument constructor exists, so an instance starts with every field at its
 * default. equals and hashCode are not overridden, so two instances holding identical values are
 * still unequal under equals and hash as distinct objects.
 */
public class InfoSelectCstmrVO {
	/**
	 * Each accessor name is get or set followed by the field name exactly as written. Under the
	 * JavaBeans naming rule, a name whose first two letters are capitals is not decapitalized, so
	 * getCSTMR_STATUS yields the property name CSTMR_STATUS. Renaming a field together with its
	 * accessors therefore changes the property name that any name-based mapping sees.
	 */
	private String    CSTMR_STATUS;
	private String    CLIENT_NAME;
	private String    CSTMR_NAME;
	private String    CSTMR_GBN;
	private String    CLINIC;
	private String    DCLINIC;
	private String    OPPORTUNITY;
	private String    POSITION;
	private String    KEYMAN;
	private String    POTENTIAL;
	private String    EARNING;
	private String    DISC;
	private String    TENDENCY;
	private String    MASLOW;
	private String    ALCOHOL;
	private String    HOUSE_GBN;
	private String    POLICY_RESPOND;
	private String    SCIENCE_INTEREST;
	private String    DRUG_CHOICE;	
	private String    BIRTHPLACE;
	private String    HOBBY;
	private String    DAY_OFF_WEEK_GBN;	
	private String    DAY_OFF_WEEK;
	private String    SEX_GBN;
	private String    BUY_DECISION_GBN;	
	private String    SMOKING_GBN;
	private String    BIRTH_GBN;	
	/**
	 * BIRTH_DATE and MARRY_DATE are plain Strings, so no date format is checked or parsed here.
	 * Whatever text the setter receives, for example "1970-01-01" or an empty string, is returned
	 * unchanged by the getter.
	 */
	private String    BIRTH_DATE;
	private String    MARRY_GBN;	
	private String    MARRY_DATE;
	private String    ZIPCODE;
	private String    ZIPSEQ;
	private String    ADDRESS_1;
	private String    ADDRESS_2;
	private String    EMAIL;
	/**
	 * The telephone number is kept as three separate parts plus TEL_EXTENTION, and fax and mobile
	 * numbers likewise as three parts each. A full number exists only if a caller concatenates the
	 * parts. The spelling TEL_EXTENTION appears in both accessors, so any mapping by name must use
	 * that exact spelling.
	 */
	private String    TEL_NO1;
	private String    TEL_NO2;
	private String    TEL_NO3;
	private String    TEL_EXTENTION;
	private String    FAX_NO1;
	private String    FAX_NO2;
	private String    FAX_NO3;	
	private String    MOBILE_NO1;
	private String    MOBILE_NO2;
	private String    MOBILE_NO3;	
	/**
	 * CHILDREN_NUM and DAY_PATIENT_NUM are primitive ints, so they cannot hold null. A field never
	 * set and a field set to 0 are indistinguishable: a new instance returns 0 from
	 * getCHILDREN_NUM.
	 */
	private int       CHILDREN_NUM;
	private int       DAY_PATIENT_NUM;	
	private String    VISIT_INFO_MEMO;
	private String    TENDENCY_MEMO;
	private String    SPECIALIZATION;
	private String    CARMODEL;
	private String    TALRENT;	
	private String    LIKEFOOD;
	private String    LIKERESTAURANT;
	private String    TALKTIME;
	private String    LIKES;
	private String    DISLIKES;
	private String    CAUTIONS;	
	private String    CSTMR_USERID;
	private String    CSTMR_STEXT;
	private String    CSTMR_USERNAME;
	private String    BLOCK;
	private String    CREATEDBY;
	/**
	 * CREATED and UPDATED are Strings that are set only through their setters. Nothing in this
	 * class stamps them when other fields change, so they keep whatever the caller last stored.
	 */
	private String    CREATED;
	private String    UPDATEDBY;
	private String    UPDATED;
	/**
	 * CSTMRID and CLIENTID default to 0 like the other int fields. A freshly built instance
	 * therefore reports id 0 until setCSTMRID or setCLIENTID is called, so 0 cannot by itself mark
	 * a real record.
	 */
	private int       CSTMRID;
	private int       CLIENTID;
	
	/**
	 * Getters return the stored reference directly. Because String is immutable, a caller cannot
	 * change the stored text through the returned value.
	 */
	public String getCSTMR_STATUS() {
		return CSTMR_STATUS;
	}
	/**
	 * The parameter name differs from the field only in its first letter's case, which is why the
	 * assignment needs no this qualifier. Any value is accepted as is, with no trimming or null
	 * check, so passing null clears the field.
	 */
	public void setCSTMR_STATUS(String cSTMR_STATUS) {
		CSTMR_STATUS = cSTMR_STATUS;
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
	public String getCSTMR_GBN() {
		return CSTMR_GBN;
	}
	public void setCSTMR_GBN(String cSTMR_GBN) {
		CSTMR_GBN = cSTMR_GBN;
	}
	public String getCLINIC() {
		return CLINIC;
	}
	public void setCLINIC(String cLINIC) {
		CLINIC = cLINIC;
	}
	public String getDCLINIC() {
		return DCLINIC;
	}
	public void setDCLINIC(String dCLINIC) {
		DCLINIC = dCLINIC;
	}
	public String getOPPORTUNITY() {
		return OPPORTUNITY;
	}
	public void setOPPORTUNITY(String oPPORTUNITY) {
		OPPORTUNITY = oPPORTUNITY;
	}
	public String getPOSITION() {
		return POSITION;
	}
	public void setPOSITION(String pOSITION) {
		POSITION = pOSITION;
	}
	public String getKEYMAN() {
		return KEYMAN;
	}
	public void setKEYMAN(String kEYMAN) {
		KEYMAN = kEYMAN;
	}
	public String getPOTENTIAL() {
		return POTENTIAL;
	}
	public void setPOTENTIAL(String pOTENTIAL) {
		POTENTIAL = pOTENTIAL;
	}
	public String getEARNING() {
		return EARNING;
	}
	public void setEARNING(String eARNING) {
		EARNING = eARNING;
	}
	public String getDISC() {
		return DISC;
	}
	public void setDISC(String dISC) {
		DISC = dISC;
	}
	public String getTENDENCY() {
		return TENDENCY;
	}
	public void setTENDENCY(String tENDENCY) {
		TENDENCY = tENDENCY;
	}
	public String getMASLOW() {
		return MASLOW;
	}
	public void setMASLOW(String mASLOW) {
		MASLOW = mASLOW;
	}
	public String getALCOHOL() {
		return ALCOHOL;
	}
	public void setALCOHOL(String aLCOHOL) {
		ALCOHOL = aLCOHOL;
	}
	public String getHOUSE_GBN() {
		return HOUSE_GBN;
	}
	public void setHOUSE_GBN(String hOUSE_GBN) {
		HOUSE_GBN = hOUSE_GBN;
	}
	public String getPOLICY_RESPOND() {
		return POLICY_RESPOND;
	}
	public void setPOLICY_RESPOND(String pOLICY_RESPOND) {
		POLICY_RESPOND = pOLICY_RESPOND;
	}
	public String getSCIENCE_INTEREST() {
		return SCIENCE_INTEREST;
	}
	public void setSCIENCE_INTEREST(String sCIENCE_INTEREST) {
		SCIENCE_INTEREST = sCIENCE_INTEREST;
	}
	public String getDRUG_CHOICE() {
		return DRUG_CHOICE;
	}
	public void setDRUG_CHOICE(String dRUG_CHOICE) {
		DRUG_CHOICE = dRUG_CHOICE;
	}
	public String getBIRTHPLACE() {
		return BIRTHPLACE;
	}
	public void setBIRTHPLACE(String bIRTHPLACE) {
		BIRTHPLACE = bIRTHPLACE;
	}
	public String getHOBBY() {
		return HOBBY;
	}
	public void setHOBBY(String hOBBY) {
		HOBBY = hOBBY;
	}
	public String getDAY_OFF_WEEK_GBN() {
		return DAY_OFF_WEEK_GBN;
	}
	public void setDAY_OFF_WEEK_GBN(String dAY_OFF_WEEK_GBN) {
		DAY_OFF_WEEK_GBN = dAY_OFF_WEEK_GBN;
	}
	public String getDAY_OFF_WEEK() {
		return DAY_OFF_WEEK;
	}
	public void setDAY_OFF_WEEK(String dAY_OFF_WEEK) {
		DAY_OFF_WEEK = dAY_OFF_WEEK;
	}
	public String getSEX_GBN() {
		return SEX_GBN;
	}
	public void setSEX_GBN(String sEX_GBN) {
		SEX_GBN = sEX_GBN;
	}
	public String getBUY_DECISION_GBN() {
		return BUY_DECISION_GBN;
	}
	public void setBUY_DECISION_GBN(String bUY_DECISION_GBN) {
		BUY_DECISION_GBN = bUY_DECISION_GBN;
	}
	public String getSMOKING_GBN() {
		return SMOKING_GBN;
	}
	public void setSMOKING_GBN(String sMOKING_GBN) {
		SMOKING_GBN = sMOKING_GBN;
	}
	public String getBIRTH_GBN() {
		return BIRTH_GBN;
	}
	public void setBIRTH_GBN(String bIRTH_GBN) {
		BIRTH_GBN = bIRTH_GBN;
	}
	public String getBIRTH_DATE() {
		return BIRTH_DATE;
	}
	public void setBIRTH_DATE(String bIRTH_DATE) {
		BIRTH_DATE = bIRTH_DATE;
	}
	public String getMARRY_GBN() {
		return MARRY_GBN;
	}
	public void setMARRY_GBN(String mARRY_GBN) {
		MARRY_GBN = mARRY_GBN;
	}
	public String getMARRY_DATE() {
		return MARRY_DATE;
	}
	public void setMARRY_DATE(String mARRY_DATE) {
		MARRY_DATE = mARRY_DATE;
	}
	public String getZIPCODE() {
		return ZIPCODE;
	}
	public void setZIPCODE(String zIPCODE) {
		ZIPCODE = zIPCODE;
	}
	public String getZIPSEQ() {
		return ZIPSEQ;
	}
	public void setZIPSEQ(String zIPSEQ) {
		ZIPSEQ = zIPSEQ;
	}
	public String getADDRESS_1() {
		return ADDRESS_1;
	}
	public void setADDRESS_1(String aDDRESS_1) {
		ADDRESS_1 = aDDRESS_1;
	}
	public String getADDRESS_2() {
		return ADDRESS_2;
	}
	public void setADDRESS_2(String aDDRESS_2) {
		ADDRESS_2 = aDDRESS_2;
	}
	public String getEMAIL() {
		return EMAIL;
	}
	public void setEMAIL(String eMAIL) {
		EMAIL = eMAIL;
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
	public String getTEL_EXTENTION() {
		return TEL_EXTENTION;
	}
	public void setTEL_EXTENTION(String tEL_EXTENTION) {
		TEL_EXTENTION = tEL_EXTENTION;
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
	public String getMOBILE_NO1() {
		return MOBILE_NO1;
	}
	public void setMOBILE_NO1(String mOBILE_NO1) {
		MOBILE_NO1 = mOBILE_NO1;
	}
	public String getMOBILE_NO2() {
		return MOBILE_NO2;
	}
	public void setMOBILE_NO2(String mOBILE_NO2) {
		MOBILE_NO2 = mOBILE_NO2;
	}
	public String getMOBILE_NO3() {
		return MOBILE_NO3;
	}
	public void setMOBILE_NO3(String mOBILE_NO3) {
		MOBILE_NO3 = mOBILE_NO3;
	}
	public int getCHILDREN_NUM() {
		return CHILDREN_NUM;
	}
	/**
	 * No range check is applied. setCHILDREN_NUM(-1) stores -1, and getCHILDREN_NUM then returns
	 * -1.
	 */
	public void setCHILDREN_NUM(int cHILDREN_NUM) {
		CHILDREN_NUM = cHILDREN_NUM;
	}
	public int getDAY_PATIENT_NUM() {
		return DAY_PATIENT_NUM;
	}
	/**
	 * Any int is accepted, including negatives, for example setDAY_PATIENT_NUM(-5) followed by
	 * getDAY_PATIENT_NUM returning -5.
	 */
	public void setDAY_PATIENT_NUM(int dAY_PATIENT_NUM) {
		DAY_PATIENT_NUM = dAY_PATIENT_NUM;
	}
	public String getVISIT_INFO_MEMO() {
		return VISIT_INFO_MEMO;
	}
	public void setVISIT_INFO_MEMO(String vISIT_INFO_MEMO) {
		VISIT_INFO_MEMO = vISIT_INFO_MEMO;
	}
	public String getTENDENCY_MEMO() {
		return TENDENCY_MEMO;
	}
	public void setTENDENCY_MEMO(String tENDENCY_MEMO) {
		TENDENCY_MEMO = tENDENCY_MEMO;
	}
	public String getSPECIALIZATION() {
		return SPECIALIZATION;
	}
	public void setSPECIALIZATION(String sPECIALIZATION) {
		SPECIALIZATION = sPECIALIZATION;
	}
	public String getCARMODEL() {
		return CARMODEL;
	}
	public void setCARMODEL(String cARMODEL) {
		CARMODEL = cARMODEL;
	}
	public String getTALRENT() {
		return TALRENT;
	}
	public void setTALRENT(String tALRENT) {
		TALRENT = tALRENT;
	}
	public String getLIKEFOOD() {
		return LIKEFOOD;
	}
	public void setLIKEFOOD(String lIKEFOOD) {
		LIKEFOOD = lIKEFOOD;
	}
	public String getLIKERESTAURANT() {
		return LIKERESTAURANT;
	}
	public void setLIKERESTAURANT(String lIKERESTAURANT) {
		LIKERESTAURANT = lIKERESTAURANT;
	}
	public String getTALKTIME() {
		return TALKTIME;
	}
	public void setTALKTIME(String tALKTIME) {
		TALKTIME = tALKTIME;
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
	public String getCSTMR_USERID() {
		return CSTMR_USERID;
	}
	public void setCSTMR_USERID(String cSTMR_USERID) {
		CSTMR_USERID = cSTMR_USERID;
	}
	public String getCSTMR_STEXT() {
		return CSTMR_STEXT;
	}
	public void setCSTMR_STEXT(String cSTMR_STEXT) {
		CSTMR_STEXT = cSTMR_STEXT;
	}
	public String getCSTMR_USERNAME() {
		return CSTMR_USERNAME;
	}
	public void setCSTMR_USERNAME(String cSTMR_USERNAME) {
		CSTMR_USERNAME = cSTMR_USERNAME;
	}
	public String getBLOCK() {
		return BLOCK;
	}
	/**
	 * BLOCK is a String rather than a boolean, so any text is accepted and stored, and no set of
	 * allowed values is enforced here.
	 */
	public void setBLOCK(String bLOCK) {
		BLOCK = bLOCK;
	}
	public String getCREATEDBY() {
		return CREATEDBY;
	}
	/**
	 * Setting CREATEDBY leaves CREATED untouched. Each audit field must be set separately.
	 */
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
	/**
	 * setUPDATED does not touch UPDATEDBY, so updating one without the other leaves them out of
	 * step.
	 */
	public void setUPDATED(String uPDATED) {
		UPDATED = uPDATED;
	}
	public int getCSTMRID() {
		return CSTMRID;
	}
	/**
	 * No uniqueness check is made. Two instances can carry the same CSTMRID, and nothing here
	 * detects it.
	 */
	public void setCSTMRID(int cSTMRID) {
		CSTMRID = cSTMRID;
	}
	public int getCLIENTID() {
		return CLIENTID;
	}
	/**
	 * CLIENTID and CLIENT_NAME are independent fields. Changing the id with this setter does not
	 * update the name, so a caller that changes one must also set the other to keep them
	 * consistent.
	 */
	public void setCLIENTID(int cLIENTID) {
		CLIENTID = cLIENTID;
	}
		
	
}
