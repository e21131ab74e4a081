/*
 * Carries one client's detail record from ClientInfoPopup's background fetch to its main-thread
 * handler. The worker fills every field from the JSON reply, and the handler copies the fields
 * into text views after a successful load. The accessors store and return values unchanged.
 */
package kr.co.sybero.sfe.map;

public class findMapClientInfoVO {
	/**
	 * CLIENT_NAME and CLINIC are set by the fetch, while the popup takes its title from the intent
	 * extras instead.
	 */
	private String CLIENT_NAME;
	private String CLINIC;
	private String ADDRESS;

	private String CLIENT_TEL_NO;
	private String CSTMR_NAME;
	private String CSTMR_TEL_NO;
	private String MOBILE_NO;
	private String BIRTH_DATE;
	private String TENDENCY_MEMO;
	/**
	 * VISIT_INFO_MEMO is shown in the popup's etc view.
	 */
	private String VISIT_INFO_MEMO;

	/**
	 * The numeric fields are read with JSONObject.getInt, so a value that cannot be converted
	 * fails the whole load; the popup formats them with FunctionClass.StringWithComma.
	 */
	private int MB_SALEAMT;
	private int MB_POTENTAIL;
	private String RATE;
	/**
	 * C_PRODINFO and N_PRODINFO are filled from the keys c_PRODINFO and n_PRODINFO, whose prefixes
	 * are lower-case.
	 */
	private String C_PRODINFO;
	private String N_PRODINFO;

	private String SCHOOLINFO;
	private String CAREERINFO;
	/**
	 * ACT_DATE is shown through FunctionClass.getFormatday_YYYY_MM_DD rather than as received.
	 */
	private String ACT_DATE;
	private String CSLT_CTNT;
	/**
	 * CSTM_NAME is filled from the same CSTMR_NAME key as CSTMR_NAME, so both hold the same text;
	 * this one is shown in the visitor view.
	 */
	private String CSTM_NAME;

	public String getCLIENT_NAME() {
		return CLIENT_NAME;
	}

	public void setCLIENT_NAME(String cLIENT_NAME) {
		CLIENT_NAME = cLIENT_NAME;
	}

	public String getCLINIC() {
		return CLINIC;
	}

	public void setCLINIC(String cLINIC) {
		CLINIC = cLINIC;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}

	public String getCLIENT_TEL_NO() {
		return CLIENT_TEL_NO;
	}

	public void setCLIENT_TEL_NO(String cLIENT_TEL_NO) {
		CLIENT_TEL_NO = cLIENT_TEL_NO;
	}

	public String getCSTMR_NAME() {
		return CSTMR_NAME;
	}

	public void setCSTMR_NAME(String cSTMR_NAME) {
		CSTMR_NAME = cSTMR_NAME;
	}

	public String getCSTMR_TEL_NO() {
		return CSTMR_TEL_NO;
	}

	public void setCSTMR_TEL_NO(String cSTMR_TEL_NO) {
		CSTMR_TEL_NO = cSTMR_TEL_NO;
	}

	public String getMOBILE_NO() {
		return MOBILE_NO;
	}

	public void setMOBILE_NO(String mOBILE_NO) {
		MOBILE_NO = mOBILE_NO;
	}

	public String getBIRTH_DATE() {
		return BIRTH_DATE;
	}

	public void setBIRTH_DATE(String bIRTH_DATE) {
		BIRTH_DATE = bIRTH_DATE;
	}

	public String getTENDENCY_MEMO() {
		return TENDENCY_MEMO;
	}

	public void setTENDENCY_MEMO(String tENDENCY_MEMO) {
		TENDENCY_MEMO = tENDENCY_MEMO;
	}

	public String getVISIT_INFO_MEMO() {
		return VISIT_INFO_MEMO;
	}

	public void setVISIT_INFO_MEMO(String vISIT_INFO_MEMO) {
		VISIT_INFO_MEMO = vISIT_INFO_MEMO;
	}

	public int getMB_SALEAMT() {
		return MB_SALEAMT;
	}

	public void setMB_SALEAMT(int mB_SALEAMT) {
		MB_SALEAMT = mB_SALEAMT;
	}

	public int getMB_POTENTAIL() {
		return MB_POTENTAIL;
	}

	public void setMB_POTENTAIL(int mB_POTENTAIL) {
		MB_POTENTAIL = mB_POTENTAIL;
	}

	public String getRATE() {
		return RATE;
	}

	public void setRATE(String rATE) {
		RATE = rATE;
	}

	public String getC_PRODINFO() {
		return C_PRODINFO;
	}

	public void setC_PRODINFO(String c_PRODINFO) {
		C_PRODINFO = c_PRODINFO;
	}

	public String getN_PRODINFO() {
		return N_PRODINFO;
	}

	public void setN_PRODINFO(String n_PRODINFO) {
		N_PRODINFO = n_PRODINFO;
	}

	public String getSCHOOLINFO() {
		return SCHOOLINFO;
	}

	public void setSCHOOLINFO(String sCHOOLINFO) {
		SCHOOLINFO = sCHOOLINFO;
	}

	public String getCAREERINFO() {
		return CAREERINFO;
	}

	public void setCAREERINFO(String cAREERINFO) {
		CAREERINFO = cAREERINFO;
	}

	public String getACT_DATE() {
		return ACT_DATE;
	}

	public void setACT_DATE(String aCT_DATE) {
		ACT_DATE = aCT_DATE;
	}

	public String getCSLT_CTNT() {
		return CSLT_CTNT;
	}

	public void setCSLT_CTNT(String cSLT_CTNT) {
		CSLT_CTNT = cSLT_CTNT;
	}

	public String getCSTM_NAME() {
		return CSTM_NAME;
	}

	public void setCSTM_NAME(String cSTM_NAME) {
		CSTM_NAME = cSTM_NAME;
	}

}
