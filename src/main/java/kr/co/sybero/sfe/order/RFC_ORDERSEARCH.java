/*
 * A plain bean of twenty-four String fields, each with a getter and setter. It stores what it is
 * given: values start null, the setters do no checks, and amounts stay text until a caller parses
 * them.
 */
package kr.co.sybero.sfe.order;

public class RFC_ORDERSEARCH {

	private String MERCD;
	private String CD_NO;
	private String APPNO;
	private String MERNAME;
	private String ADDR;
	private String JDATE;
	private String ZTIME;
	/**
	 * SUMAMT, CDAMT, CDFEE and SVAMT are held as strings, so grouping commas or decimal points in
	 * them pass through unchanged.
	 */
	private String SUMAMT;
	private String CDAMT;
	private String CDFEE;
	private String SVAMT;
	private String ERDAT;
	/**
	 * The same key name that OrderSearchDetail sends as P_VBELN to fetch an order's rows.
	 */
	private String VBELN;
	private String AUART;
	private String STATS;
	private String KUNNR;
	private String NAME1;
	private String KUNNZ;
	private String NAMEZ;
	private String AUGRUT;
	private String CRDST;
	private String COLAMT;
	/**
	 * The same key name OrderSearchDetail reads per row from the rfcORDERSEARCH response.
	 */
	private String NETWR;
	private String LIFSKT;
	/**
	 * Getters and setters do not follow field declaration order; each one reads or writes only its
	 * own field.
	 */
	public String getCD_NO() {
		return CD_NO;
	}
	public void setCD_NO(String cD_NO) {
		CD_NO = cD_NO;
	}
	public String getAPPNO() {
		return APPNO;
	}
	public void setAPPNO(String aPPNO) {
		APPNO = aPPNO;
	}
	public String getMERNAME() {
		return MERNAME;
	}
	public void setMERNAME(String mERNAME) {
		MERNAME = mERNAME;
	}
	public String getADDR() {
		return ADDR;
	}
	public void setADDR(String aDDR) {
		ADDR = aDDR;
	}
	public String getMERCD() {
		return MERCD;
	}
	public void setMERCD(String mERCD) {
		MERCD = mERCD;
	}
	public String getJDATE() {
		return JDATE;
	}
	public void setJDATE(String jDATE) {
		JDATE = jDATE;
	}
	public String getZTIME() {
		return ZTIME;
	}
	public void setZTIME(String zTIME) {
		ZTIME = zTIME;
	}
	public String getSUMAMT() {
		return SUMAMT;
	}
	public void setSUMAMT(String sUMAMT) {
		SUMAMT = sUMAMT;
	}
	public String getCDAMT() {
		return CDAMT;
	}
	public void setCDAMT(String cDAMT) {
		CDAMT = cDAMT;
	}
	public String getCDFEE() {
		return CDFEE;
	}
	public void setCDFEE(String cDFEE) {
		CDFEE = cDFEE;
	}
	public String getSVAMT() {
		return SVAMT;
	}
	public void setSVAMT(String sVAMT) {
		SVAMT = sVAMT;
	}
	public String getERDAT() {
		return ERDAT;
	}
	public void setERDAT(String eRDAT) {
		ERDAT = eRDAT;
	}
	public String getVBELN() {
		return VBELN;
	}
	public void setVBELN(String vBELN) {
		VBELN = vBELN;
	}
	public String getAUART() {
		return AUART;
	}
	public void setAUART(String aUART) {
		AUART = aUART;
	}
	public String getSTATS() {
		return STATS;
	}
	public void setSTATS(String sTATS) {
		STATS = sTATS;
	}
	public String getKUNNR() {
		return KUNNR;
	}
	public void setKUNNR(String kUNNR) {
		KUNNR = kUNNR;
	}
	public String getNAME1() {
		return NAME1;
	}
	public void setNAME1(String nAME1) {
		NAME1 = nAME1;
	}
	public String getKUNNZ() {
		return KUNNZ;
	}
	public void setKUNNZ(String kUNNZ) {
		KUNNZ = kUNNZ;
	}
	public String getNAMEZ() {
		return NAMEZ;
	}
	public void setNAMEZ(String nAMEZ) {
		NAMEZ = nAMEZ;
	}
	public String getAUGRUT() {
		return AUGRUT;
	}
	public void setAUGRUT(String aUGRUT) {
		AUGRUT = aUGRUT;
	}
	public String getCRDST() {
		return CRDST;
	}
	public void setCRDST(String cRDST) {
		CRDST = cRDST;
	}
	public String getCOLAMT() {
		return COLAMT;
	}
	public void setCOLAMT(String cOLAMT) {
		COLAMT = cOLAMT;
	}
	public String getNETWR() {
		return NETWR;
	}
	public void setNETWR(String nETWR) {
		NETWR = nETWR;
	}
	public String getLIFSKT() {
		return LIFSKT;
	}
	public void setLIFSKT(String lIFSKT) {
		LIFSKT = lIFSKT;
	}
	
}
