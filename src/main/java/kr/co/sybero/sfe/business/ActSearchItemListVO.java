/*
 * Holds one activity-search row as thirty String fields and lets it pass between Android
 * components as a Parcelable. A row is built in one of three ways: from the no-argument
 * constructor and then the setters, by copying an SFEA_ACT record field by field, or from a Parcel
 * through CREATOR. writeToParcel and the Parcel constructor work as a pair and must list the same
 * fields in the same sequence, because a Parcel holds values by position and not by name. The
 * accessors only read or replace single fields without checks, so any field may be null.
 */
package kr.co.sybero.sfe.business;

import android.os.Parcel;
import android.os.Parcelable;

public class ActSearchItemListVO implements Parcelable{
	
	/**
	 * Fields are declared in the same order that writeToParcel writes them and the Parcel
	 * constructor reads them, so a change to one of the three can be checked against the other two
	 * line by line.
	 */
	private String ACT_DATE;
	private String ACT_USERID;
	private String ACT_SEQ;
	private String CALL_GUBUN;
	private String COM_CODE;
	private String COM_NAME;
	private String ACT_AUTH_GBN;
	private String CUS_CODE;
	private String CUS_NAME;
	private String CHART_YN;
	private String CONSULT_YN;
	private String ACT_PLAN_CODE;
	private String ACT_PLAN_NAME;
	private String ACT_RESULT_CODE;
	private String ACT_RESULT_NAME;
	private String GPS_INPUT_TIME;
	private String GPS_YN;
	private String PROD_NAME;
	private String JUSO;
	private String WITH_CALL;
	private String CSLT_CTNT;
	private String PRMS_MTTR;
	private String PRMS_DATE;
	private String LAT;
	private String LNG;
	private String WITH_CALL_CODE;
	private String CONSULTMODYN;
	private String RADIUS;
	private String CLIENT_GBN;
	private String CODE_VALUE;
	
	/**
	 * Each getter and setter pair reads or replaces one field directly. No value is trimmed,
	 * checked or converted, so a null or empty string passes through unchanged and is later
	 * written to the Parcel as it is.
	 */
	public String getACT_USERID(){
		return ACT_USERID;
	}
	
	public void setACT_USERID( String sACT_USERID){
		this.ACT_USERID = sACT_USERID;
	}
	
	public String getACT_SEQ(){
		return ACT_SEQ;
	}
	
	public void setACT_SEQ( String sACT_SEQ){
		this.ACT_SEQ = sACT_SEQ;
	}
	
	
	public String getACT_DATE(){
		return ACT_DATE;
	}
	
	public void setACT_DATE( String sACT_DATE){
		this.ACT_DATE = sACT_DATE;
	}
	
	public String getACT_PLAN_CODE(){
		return ACT_PLAN_CODE;
	}
	
	public void setACT_PLAN_CODE( String sACT_PLAN_CODE){
		this.ACT_PLAN_CODE = sACT_PLAN_CODE;
	}
	
	public String getACT_PLAN_NAME(){
		return ACT_PLAN_NAME;
	}
	
	public void setACT_PLAN_NAME( String sACT_PLAN_NAME){
		this.ACT_PLAN_NAME = sACT_PLAN_NAME;
	}
	
	public String getACT_RESULT_CODE(){
		return ACT_RESULT_CODE;
	}
	
	public void setACT_RESULT_CODE( String sACT_RESULT_CODE){
		this.ACT_RESULT_CODE = sACT_RESULT_CODE;
	}
	
	public String getACT_RESULT_NAME(){
		return ACT_RESULT_NAME;
	}
	
	public void setACT_RESULT_NAME( String sACT_RESULT_NAME){
		this.ACT_RESULT_NAME = sACT_RESULT_NAME;
	}
	
	public String getPRMS_MTTR(){
		return PRMS_MTTR;
	}
	
	public void setPRMS_MTTR( String sPRMS_MTTR){
		this.PRMS_MTTR = sPRMS_MTTR;
	}
	
	public String getPRMS_DATE(){
		return PRMS_DATE;
	}
	
	public void setPRMS_DATE( String sPRMS_DATE){
		this.PRMS_DATE = sPRMS_DATE;
	}
	
	
	public String getCSLT_CTNT(){
		return CSLT_CTNT;
	}
	
	public void setCSLT_CTNT( String sCSLT_CTNT){
		this.CSLT_CTNT = sCSLT_CTNT;
	}
	
	public String getCUS_CODE(){
		return CUS_CODE;
	}
	
	public void setCUS_CODE( String sCUS_CODE){
		this.CUS_CODE = sCUS_CODE;
	}
	
	public String getWITH_CALL(){
		return WITH_CALL;
	}
	
	public void setWITH_CALL( String sWITH_CALL){
		this.WITH_CALL = sWITH_CALL;
	}							
	
	public String getCALL_GUBUN(){
		return CALL_GUBUN;
	}
	
	public void setCALL_GUBUN( String sCALL_GUBUN){
		this.CALL_GUBUN = sCALL_GUBUN;
	}
	public String getCOM_CODE(){
		return COM_CODE;
	}
	
	public void setCOM_CODE( String sCOM_CODE){
		this.COM_CODE = sCOM_CODE;
	}
		
	public String getCOM_NAME(){
		return COM_NAME;
	}
	
	public void setCOM_NAME( String sCOM_NAME){
		this.COM_NAME = sCOM_NAME;
	}
		
	public String getACT_AUTH_GBN(){
		return ACT_AUTH_GBN;
	}
	
	public void setACT_AUTH_GBN( String sACT_AUTH_GBN){
		this.ACT_AUTH_GBN = sACT_AUTH_GBN;
	}	
		
	public String getCUS_NAME(){
		return CUS_NAME;
	}
	
	public void setCUS_NAME( String sCUS_NAME){
		this.CUS_NAME = sCUS_NAME;
	}
		
	
	public String getCHART_YN(){
		return CHART_YN;
	}
	
	public void setCHART_YN( String sCHART_YN){
		this.CHART_YN = sCHART_YN;
	}
	
	public String getCONSULT_YN(){
		return CONSULT_YN;
	}
	
	public void setCONSULT_YN( String sCONSULT_YN){
		this.CONSULT_YN = sCONSULT_YN;
	}
	
	public String getGPS_INPUT_TIME(){
		return GPS_INPUT_TIME;
	}
	
	public void setGPS_INPUT_TIME( String sGPS_INPUT_TIME){
		this.GPS_INPUT_TIME = sGPS_INPUT_TIME;
	}
	
	public String getGPS_YN(){
		return GPS_YN;
	}
	
	public void setGPS_YN( String sGPS_YN){
		this.GPS_YN = sGPS_YN;
	}
	
	public String getPROD_NAME(){
		return PROD_NAME;
	}
	
	public void setPROD_NAME( String sPROD_NAME){
		this.PROD_NAME = sPROD_NAME;
	}

	public String getJUSO(){
		return JUSO;
	}
	
	public void setJUSO( String sJUSO){
		this.JUSO = sJUSO;
	}
	public String getLAT(){
		return LAT;
	}
	
	public void setLAT( String sLAT){
		this.LAT = sLAT;
	}
	
	public String getLNG(){
		return LNG;
	}
	
	public void setLNG( String sLNG){
		this.LNG = sLNG;
	}
	
	public String getWITH_CALL_CODE(){
		return WITH_CALL_CODE;
	}

	public void setWITH_CALL_CODE( String sWITH_CALL_CODE){
		this.WITH_CALL_CODE = sWITH_CALL_CODE;
	}

	public String getCONSULTMODYN(){
		return CONSULTMODYN;
	}

	public void setCONSULTMODYN( String sCONSULTMODYN){
		this.CONSULTMODYN = sCONSULTMODYN;
	}
								 
	/**
	 * Leaves every field null. Callers fill the row through the setters before it is used or
	 * written to a Parcel.
	 */
	public ActSearchItemListVO(){}

	/**
	 * Android finds this public static final field by the name CREATOR when it rebuilds the object
	 * from a Parcel, so renaming or removing it breaks unparcelling.
	 */
	public static final Parcelable.Creator<ActSearchItemListVO> CREATOR
	= new Parcelable.Creator<ActSearchItemListVO>() {
		// Delegates to the Parcel constructor, which reads the fields in the order writeToParcel
		// wrote them.
		public ActSearchItemListVO createFromParcel(Parcel in) {
			return new ActSearchItemListVO(in);
		}
		
		// Returns an array of the requested length whose slots are all null until callers fill
		// them.
		public ActSearchItemListVO[] newArray(int size) {
			return new ActSearchItemListVO[size];
		}
	};
	
	
	/**
	 * Copies an SFEA_ACT record into this row. Several source getters carry different names from
	 * the fields they feed: getCLIENTID goes into COM_CODE, getCSTMRID into CUS_CODE,
	 * getCOMPANION_NAME into WITH_CALL, getACT_DTTM into GPS_INPUT_TIME and getADDRESS into JUSO.
	 * A search for one name therefore won't find the other. A null argument throws
	 * NullPointerException at the first getter call.
	 */
	public ActSearchItemListVO (SFEA_ACT SFEA_ACTVO){
		this.ACT_DATE 			= SFEA_ACTVO.getACT_DATE();
		this.ACT_USERID 		= SFEA_ACTVO.getACT_USERID();
		// ACT_SEQ is numeric in the source and is turned into its decimal text here, so 12 becomes
		// "12" and can travel as a String like the other fields.
		this.ACT_SEQ 			= Integer.toString(SFEA_ACTVO.getACT_SEQ());
		this.CALL_GUBUN 		= SFEA_ACTVO.getACT_GBN();
		this.COM_CODE 			= SFEA_ACTVO.getCLIENTID();
		this.COM_NAME 			= SFEA_ACTVO.getCLIENT_NAME();
		this.CUS_CODE 			= SFEA_ACTVO.getCSTMRID();
		this.CUS_NAME 			= SFEA_ACTVO.getCSTMR_NAME();
		// CHART_YN is not taken from the source. Every row built this way starts with the literal
		// text "false", and only setCHART_YN changes it.
		this.CHART_YN 			= "false";
		this.CONSULT_YN 		= SFEA_ACTVO.getCONSULT_YN();
		this.ACT_PLAN_CODE 		= SFEA_ACTVO.getACT_PLAN_CODE();
		// The plan and result names come from getACT_PLAN and getACT_RESULT, while their codes
		// come from getters that share the field names.
		this.ACT_PLAN_NAME 		= SFEA_ACTVO.getACT_PLAN();
		this.ACT_RESULT_CODE	= SFEA_ACTVO.getACT_RESULT_CODE();
		this.ACT_RESULT_NAME	= SFEA_ACTVO.getACT_RESULT();
		this.PROD_NAME			= SFEA_ACTVO.getPRODH_NAME();
		this.WITH_CALL        	= SFEA_ACTVO.getCOMPANION_NAME();
		this.GPS_YN         	= SFEA_ACTVO.getGPS();
		this.GPS_INPUT_TIME     	= SFEA_ACTVO.getACT_DTTM();
		this.JUSO           	= SFEA_ACTVO.getADDRESS();
		this.ACT_AUTH_GBN     	= SFEA_ACTVO.getACT_AUTH_GBN();
		this.CSLT_CTNT      	= SFEA_ACTVO.getCSLT_CTNT();
		this.PRMS_MTTR      	= SFEA_ACTVO.getPRMS_MTTR();
		this.PRMS_DATE          = SFEA_ACTVO.getPRMS_DATE();
		this.LAT             	= SFEA_ACTVO.getLAT();
		this.LNG             	= SFEA_ACTVO.getLNG();
		this.WITH_CALL_CODE     = SFEA_ACTVO.getCOMPANIONID();
		this.CONSULTMODYN       = SFEA_ACTVO.getCONSULTMODYN();
		this.RADIUS				= SFEA_ACTVO.getRADIUS();
		this.CLIENT_GBN			= SFEA_ACTVO.getCLIENT_GBN();
		this.CODE_VALUE			= SFEA_ACTVO.getCODE_VALUE();

		return;
	}
	
	/**
	 * Rebuilds a row from a Parcel by reading thirty strings in exactly the order writeToParcel
	 * wrote them. Reading one field out of turn shifts every later value into the wrong field
	 * without raising any error.
	 */
	public ActSearchItemListVO(Parcel src) {
        
		this.ACT_DATE 	= src.readString();
        this.ACT_USERID = src.readString();
        this.ACT_SEQ 	= src.readString();
        this.CALL_GUBUN = src.readString();
        this.COM_CODE 	= src.readString();
        this.COM_NAME 	= src.readString();
        this.ACT_AUTH_GBN = src.readString();
        this.CUS_CODE 	= src.readString();
        this.CUS_NAME 	= src.readString();
        this.CHART_YN 	= src.readString();
        this.CONSULT_YN = src.readString();
        this.ACT_PLAN_CODE 		= src.readString();
        this.ACT_PLAN_NAME 		= src.readString();
        this.ACT_RESULT_CODE	= src.readString();
        this.ACT_RESULT_NAME	= src.readString();
        this.GPS_INPUT_TIME	 	= src.readString();
        this.GPS_YN 			= src.readString();
        this.PROD_NAME 			= src.readString();
        this.JUSO 				= src.readString();
        this.WITH_CALL 	 	 	= src.readString();
        this.CSLT_CTNT      	= src.readString();
		this.PRMS_MTTR      	= src.readString();
		this.PRMS_DATE          = src.readString();
		this.LAT             	= src.readString();
		this.LNG             	= src.readString();
		this.WITH_CALL_CODE     = src.readString();
		this.CONSULTMODYN       = src.readString();
		this.RADIUS				= src.readString();
		this.CLIENT_GBN			= src.readString();
		this.CODE_VALUE			= src.readString();
		return;
    }

	/**
	 * Returns 0 because the row holds only strings and no file descriptors, which would otherwise
	 * call for the CONTENTS_FILE_DESCRIPTOR flag.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Writes all thirty fields as strings in declaration order and does not use flags. A null
	 * field is written as null and read back as null by the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.ACT_DATE);
		dest.writeString(this.ACT_USERID);
		dest.writeString(this.ACT_SEQ);
		dest.writeString(this.CALL_GUBUN);
		dest.writeString(this.COM_CODE);
		dest.writeString(this.COM_NAME);
		dest.writeString(this.ACT_AUTH_GBN);
		dest.writeString(this.CUS_CODE);
		dest.writeString(this.CUS_NAME);
		dest.writeString(this.CHART_YN);
		dest.writeString(this.CONSULT_YN);
		dest.writeString(this.ACT_PLAN_CODE);
		dest.writeString(this.ACT_PLAN_NAME);
		dest.writeString(this.ACT_RESULT_CODE);
		dest.writeString(this.ACT_RESULT_NAME);
		dest.writeString(this.GPS_INPUT_TIME);
		dest.writeString(this.GPS_YN);
		dest.writeString(this.PROD_NAME);
		dest.writeString(this.JUSO);
		dest.writeString(this.WITH_CALL);
		dest.writeString(this.CSLT_CTNT);
		dest.writeString(this.PRMS_MTTR);
		dest.writeString(this.PRMS_DATE);
		dest.writeString(this.LAT);
		dest.writeString(this.LNG);
		dest.writeString(this.WITH_CALL_CODE);
		dest.writeString(this.CONSULTMODYN);
		// RADIUS, CLIENT_GBN and CODE_VALUE fill the last three slots. A new field appended here
		// must also be appended at the end of the Parcel constructor.
		dest.writeString(this.RADIUS);
		dest.writeString(this.CLIENT_GBN);
		dest.writeString(this.CODE_VALUE);
	}

	/**
	 * ActSearchListVO has no RADIUS field and carries CLINIC_NM instead, so the two Parcel layouts
	 * differ and a Parcel written by one class cannot be read by the other.
	 */
	public String getRADIUS() {
		return RADIUS;
	}

	public void setRADIUS(String RADIUS) {
		this.RADIUS = RADIUS;
	}

	public String getCLIENT_GBN() {
		return this.CLIENT_GBN;
	}

	public void setCLIENT_GBN(String CLIENT_GBN) {
		this.CLIENT_GBN = CLIENT_GBN;
	}

	public String getCODE_VALUE() {
		return this.CODE_VALUE;
	}

	public void setCODE_VALUE(String CODE_VALUE) {
		this.CODE_VALUE = CODE_VALUE;
	}
}
