/*
 * Holds one brochure record as a mutable bean: an int id, descriptive text, details of its PDF
 * file, access and use flags, and four audit stamps. Each field is private and is reached only
 * through its own get and set pair, which stores or returns the value with no checks or
 * conversion.
 */
package kr.co.sybero.sfe.brochure;

public class SFEI_BROCHURE {
	
	/**
	 * As a primitive int the id reads as 0 until setBROCHID is called, so 0 cannot be told apart
	 * from an id that was never assigned.
	 */
	private int  BROCHID            ;        
	
	private String  BROCH_NAME         ;  /*브로셔명*/
	private String  BROCH_ITEM         ;  /*브로셔제품*/
	private String  BROCH_TYPE         ;  /*브로셔유형*/
	
	private String  BROCH_FILE_URL     ;  /*pdf파일url*/
	private String  BROCH_FILE_REALNAME;  /*pdf파일명*/
	/**
	 * Also a primitive int, so an unset size reads as 0 and the largest size it can hold is
	 * 2147483647.
	 */
	private int     BROCH_FILE_SIZE    ;  /*pdf파일사이즈*/
	
	/**
	 * These flags and USE_GBN are free strings; nothing here limits them to a set of values, and
	 * each reads as null until set.
	 */
	private String  BROCH_DOWN_GBN     ;  /*다운가능여부*/
	private String  BROCH_VIEW_GBN     ;  /*보기가능여부*/
	private String  BROCH_EMAIL_GBN    ;  /*이메일발송여부*/
	
	private String  BROCH_MEMO         ;  /*기타*/
	
	private String  USE_GBN            ;  /*사용여부*/
	
    private String  CREATEBY           ;
    /**
     * CREATED and UPDATED are kept as strings, so no date format is parsed or enforced here.
     */
    private String  CREATED            ;
    private String  UPDATEDBY          ;
    private String  UPDATED            ;
	
	/**
	 * The accessor names keep the field's leading capitals, and JavaBeans introspection leaves a
	 * name unchanged when its first two letters are capitals, so it reports this property as
	 * BROCHID; renaming an accessor changes the property name such code sees.
	 */
	public int getBROCHID() {
		return BROCHID;
	}
	public void setBROCHID(int bROCHID) {
		BROCHID = bROCHID;
	}
	public String getBROCH_NAME() {
		return BROCH_NAME;
	}
	public void setBROCH_NAME(String bROCH_NAME) {
		BROCH_NAME = bROCH_NAME;
	}
	public String getBROCH_ITEM() {
		return BROCH_ITEM;
	}
	public void setBROCH_ITEM(String bROCH_ITEM) {
		BROCH_ITEM = bROCH_ITEM;
	}
	public String getBROCH_TYPE() {
		return BROCH_TYPE;
	}
	public void setBROCH_TYPE(String bROCH_TYPE) {
		BROCH_TYPE = bROCH_TYPE;
	}
	public String getBROCH_FILE_URL() {
		return BROCH_FILE_URL;
	}
	public void setBROCH_FILE_URL(String bROCH_FILE_URL) {
		BROCH_FILE_URL = bROCH_FILE_URL;
	}
	public String getBROCH_FILE_REALNAME() {
		return BROCH_FILE_REALNAME;
	}
	public void setBROCH_FILE_REALNAME(String bROCH_FILE_REALNAME) {
		BROCH_FILE_REALNAME = bROCH_FILE_REALNAME;
	}
	public int getBROCH_FILE_SIZE() {
		return BROCH_FILE_SIZE;
	}
	public void setBROCH_FILE_SIZE(int bROCH_FILE_SIZE) {
		BROCH_FILE_SIZE = bROCH_FILE_SIZE;
	}
	public String getBROCH_DOWN_GBN() {
		return BROCH_DOWN_GBN;
	}
	public void setBROCH_DOWN_GBN(String bROCH_DOWN_GBN) {
		BROCH_DOWN_GBN = bROCH_DOWN_GBN;
	}
	public String getBROCH_VIEW_GBN() {
		return BROCH_VIEW_GBN;
	}
	public void setBROCH_VIEW_GBN(String bROCH_VIEW_GBN) {
		BROCH_VIEW_GBN = bROCH_VIEW_GBN;
	}
	public String getBROCH_EMAIL_GBN() {
		return BROCH_EMAIL_GBN;
	}
	public void setBROCH_EMAIL_GBN(String bROCH_EMAIL_GBN) {
		BROCH_EMAIL_GBN = bROCH_EMAIL_GBN;
	}
	public String getBROCH_MEMO() {
		return BROCH_MEMO;
	}
	public void setBROCH_MEMO(String bROCH_MEMO) {
		BROCH_MEMO = bROCH_MEMO;
	}
	public String getUSE_GBN() {
		return USE_GBN;
	}
	public void setUSE_GBN(String uSE_GBN) {
		USE_GBN = uSE_GBN;
	}
	public String getCREATEBY() {
		return CREATEBY;
	}
	public void setCREATEBY(String cREATEBY) {
		CREATEBY = cREATEBY;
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
	
    
}
