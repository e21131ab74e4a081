/*
 * Holds one record of account and user attributes as private fields, each read and written through
 * a public getter and setter pair with no other logic. Callers fill an instance through the
 * setters and read it back through the getters. Nothing is computed, checked or copied in between,
 * so the object carries exactly what was last set.
 */
package kr.co.sybero.sfe;

/**
 * No constructor is declared, so only the implicit no-argument one exists, every String field
 * starts as null and both int fields start as 0 until a setter runs. Fields are not final and
 * nothing is synchronized, so an instance shared across threads needs outside coordination.
 * Because equals and hashCode are inherited from Object, two instances holding the same values
 * still compare unequal.
 */
public class SFEG_USERVO {
	
	private String ADMIN_GBN;
	private String VKBUR;
	private String MANAGER_GBN;
	private String USERID;
	private String USERNAME;
	private String PSWD;
	/**
	 * As an int this count reads 0 both when it was never set and when it was set to zero, and its
	 * setter also accepts negative values.
	 */
	private int PSWD_FAIL_CNT;
	/**
	 * The date and time fields here and below are plain Strings, so this class checks neither
	 * their format nor any ordering between them.
	 */
	private String PSWD_CHANGE_DTTM;
	private String PSWD_INIT_GBN;
	private String PSWD_INIT_DTTM;
	private String LAST_LOGIN_DTTM;
	private String USE_GBN;
	/**
	 * Like the fail count, an unset value reads 0 rather than null.
	 */
	private int SABUN;
	private String ORGEH;
	private String ZZJKC;
	private String ZZJKC1;
	private String CREATEDBY;
	private String CREATED;
	private String UPDATEDBY;
	private String UPDATED;
	private String STEXT;
	private String CARD_TID_MOD;
	/**
	 * Kept apart from PSWD, so setting one never changes the other.
	 */
	private String NEW_PSWD;
	private String PLEASE_CHANGE_PSWD_GBN;
	private String MESSAGE;
	private String KVGR2;
	private String USE_RESULT;
	
	public String getADMIN_GBN() {
		return ADMIN_GBN;
	}
	public void setADMIN_GBN(String aDMIN_GBN) {
		ADMIN_GBN = aDMIN_GBN;
	}
	public String getVKBUR() {
		return VKBUR;
	}
	public void setVKBUR(String vKBUR) {
		VKBUR = vKBUR;
	}
	public String getMANAGER_GBN() {
		return MANAGER_GBN;
	}
	public void setMANAGER_GBN(String mANAGER_GBN) {
		MANAGER_GBN = mANAGER_GBN;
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
	public String getPSWD() {
		return PSWD;
	}
	public void setPSWD(String pSWD) {
		PSWD = pSWD;
	}
	public int getPSWD_FAIL_CNT() {
		return PSWD_FAIL_CNT;
	}
	public void setPSWD_FAIL_CNT(int pSWD_FAIL_CNT) {
		PSWD_FAIL_CNT = pSWD_FAIL_CNT;
	}
	public String getPSWD_CHANGE_DTTM() {
		return PSWD_CHANGE_DTTM;
	}
	public void setPSWD_CHANGE_DTTM(String pSWD_CHANGE_DTTM) {
		PSWD_CHANGE_DTTM = pSWD_CHANGE_DTTM;
	}
	public String getPSWD_INIT_GBN() {
		return PSWD_INIT_GBN;
	}
	public void setPSWD_INIT_GBN(String pSWD_INIT_GBN) {
		PSWD_INIT_GBN = pSWD_INIT_GBN;
	}
	public String getPSWD_INIT_DTTM() {
		return PSWD_INIT_DTTM;
	}
	public void setPSWD_INIT_DTTM(String pSWD_INIT_DTTM) {
		PSWD_INIT_DTTM = pSWD_INIT_DTTM;
	}
	public String getLAST_LOGIN_DTTM() {
		return LAST_LOGIN_DTTM;
	}
	public void setLAST_LOGIN_DTTM(String lAST_LOGIN_DTTM) {
		LAST_LOGIN_DTTM = lAST_LOGIN_DTTM;
	}
	public String getUSE_GBN() {
		return USE_GBN;
	}
	public void setUSE_GBN(String uSE_GBN) {
		USE_GBN = uSE_GBN;
	}
	public int getSABUN() {
		return SABUN;
	}
	public void setSABUN(int sABUN) {
		SABUN = sABUN;
	}
	public String getORGEH() {
		return ORGEH;
	}
	public void setORGEH(String oRGEH) {
		ORGEH = oRGEH;
	}
	public String getZZJKC() {
		return ZZJKC;
	}
	public void setZZJKC(String zZJKC) {
		ZZJKC = zZJKC;
	}
	public String getZZJKC1() {
		return ZZJKC1;
	}
	public void setZZJKC1(String zZJKC1) {
		ZZJKC1 = zZJKC1;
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
	public String getSTEXT() {
		return STEXT;
	}
	public void setSTEXT(String sTEXT) {
		STEXT = sTEXT;
	}
	public String getCARD_TID_MOD() {
		return CARD_TID_MOD;
	}
	public void setCARD_TID_MOD(String cARD_TID_MOD) {
		CARD_TID_MOD = cARD_TID_MOD;
	}
	public String getNEW_PSWD() {
		return NEW_PSWD;
	}
	public void setNEW_PSWD(String nEW_PSWD) {
		NEW_PSWD = nEW_PSWD;
	}
	public String getPLEASE_CHANGE_PSWD_GBN() {
		return PLEASE_CHANGE_PSWD_GBN;
	}
	public void setPLEASE_CHANGE_PSWD_GBN(String pLEASE_CHANGE_PSWD_GBN) {
		PLEASE_CHANGE_PSWD_GBN = pLEASE_CHANGE_PSWD_GBN;
	}
	public String getMESSAGE() {
		return MESSAGE;
	}
	public void setMESSAGE(String mESSAGE) {
		MESSAGE = mESSAGE;
	}
	public String getKVGR2() {
		return KVGR2;
	}
	public void setKVGR2(String kVGR2) {
		KVGR2 = kVGR2;
	}
	public String getUSE_RESULT() {
		return USE_RESULT;
	}
	public void setUSE_RESULT(String uSE_RESULT) {
		USE_RESULT = uSE_RESULT;
	}
}
