/*
 * Holds one activity-search row as thirty String fields and passes it between Android components
 * as a Parcelable. A row is built empty and filled with setters, copied from an IconTextItem by
 * numbered getData positions, or rebuilt from a Parcel through CREATOR. The IconTextItem positions
 * use their own numbering, unrelated to the Parcel sequence. writeToParcel and the Parcel
 * constructor, by contrast, must share one sequence, because a Parcel holds values by position
 * only. The accessors store and return fields without checks, so nulls pass through.
 */
package kr.co.sybero.sfe.business;

import android.os.Parcel;
import android.os.Parcelable;

import kr.co.sybero.sfe.common.IconTextItem;

public class ActSearchListVO implements Parcelable{
	
	/**
	 * Fields are declared in the order used by writeToParcel and the Parcel constructor. That
	 * order differs from the IconTextItem positions read by the list-item constructor.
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
	private String CLIENT_GBN;
	/**
	 * CLINIC_NM takes the place that ActSearchItemListVO gives to RADIUS, but in a different slot,
	 * so the two classes' Parcel contents cannot be swapped.
	 */
	private String CLINIC_NM;
	private String CODE_VALUE;
	
	/**
	 * Each getter and setter pair reads or replaces one field directly. No value is checked or
	 * converted, so null and empty strings are kept exactly as given.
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
	 * Leaves every field null until the setters fill it.
	 */
	public ActSearchListVO(){}

	/**
	 * Android finds this public static final field by the name CREATOR to rebuild rows from a
	 * Parcel, so it must keep this name and signature.
	 */
	public static final Parcelable.Creator<ActSearchListVO> CREATOR
	= new Parcelable.Creator<ActSearchListVO>() {
		public ActSearchListVO createFromParcel(Parcel in) {
			return new ActSearchListVO(in);
		}
		
		// Returns an array of the requested length whose slots start as null.
		public ActSearchListVO[] newArray(int size) {
			return new ActSearchListVO[size];
		}
	};
	
	/**
	 * Copies a list item into this row by fixed positions. Positions 0 to 19, 21 to 25 and 27 to
	 * 31 are read, and positions 20 and 26 never are. The positions don't follow the Parcel order:
	 * ACT_AUTH_GBN comes from position 19 but is the seventh value written to a Parcel. Shifting
	 * any getData index moves a value into a neighbouring field without an error.
	 */
	public ActSearchListVO (IconTextItem mData){
		this.ACT_DATE 			= mData.getData(0);
		this.ACT_USERID 		= mData.getData(1);
		this.ACT_SEQ 			= mData.getData(2);
		this.CALL_GUBUN 		= mData.getData(3);
		this.COM_CODE 			= mData.getData(4);
		this.COM_NAME 			= mData.getData(5);
		this.CUS_CODE 			= mData.getData(6);
		this.CUS_NAME 			= mData.getData(7);
		// CHART_YN is copied from position 8 here, whereas ActSearchItemListVO sets it to "false"
		// when built from SFEA_ACT.
		this.CHART_YN 			= mData.getData(8);
		this.CONSULT_YN 		= mData.getData(9);
		this.ACT_PLAN_CODE 		= mData.getData(10);
		this.ACT_PLAN_NAME 		= mData.getData(11);
		this.ACT_RESULT_CODE	= mData.getData(12);
		this.ACT_RESULT_NAME	= mData.getData(13);
		this.PROD_NAME			= mData.getData(14);
		this.WITH_CALL        = mData.getData(15);
		this.GPS_YN         	= mData.getData(16);
		this.GPS_INPUT_TIME     	= mData.getData(17);
		this.JUSO           	= mData.getData(18);
		this.ACT_AUTH_GBN     	= mData.getData(19);
		// The numbering jumps from 19 to 21 here and from 25 to 27 below, so whatever the item
		// holds at 20 and 26 is not carried into this row.
		this.CSLT_CTNT      = mData.getData(21);
		this.PRMS_MTTR      = mData.getData(22);
		this.PRMS_DATE          = mData.getData(23);
		this.LAT             = mData.getData(24);
		this.LNG             = mData.getData(25);
		this.WITH_CALL_CODE     = mData.getData(27);
		this.CONSULTMODYN       = mData.getData(28);
		// The last three positions, 29 to 31, feed CLIENT_GBN, CLINIC_NM and CODE_VALUE, which are
		// also the last three Parcel slots.
		this.CLIENT_GBN		= mData.getData(29);
		this.CLINIC_NM		= mData.getData(30);
		this.CODE_VALUE		= mData.getData(31);
		
		return;
	}
	
	/**
	 * Rebuilds a row by reading thirty strings in the order writeToParcel wrote them. A field read
	 * out of turn shifts every later value silently.
	 */
	public ActSearchListVO(Parcel src) {
        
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
        this.CSLT_CTNT      = src.readString();
        this.PRMS_MTTR      = src.readString();
        this.PRMS_DATE          = src.readString();
        this.LAT             = src.readString();
        this.LNG             = src.readString();
        this.WITH_CALL_CODE     = src.readString();
        this.CONSULTMODYN       = src.readString();
        this.CLIENT_GBN		= src.readString();
        this.CLINIC_NM		= src.readString();
        this.CODE_VALUE		= src.readString();
		
		return;
    }

	/**
	 * Returns 0 because only strings are written and no file descriptors are involved.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Writes all thirty fields in declaration order and does not use flags. Null fields round-trip
	 * as null through the Parcel constructor.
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
		// A new field appended after CODE_VALUE must be appended at the same place in the Parcel
		// constructor, or every row read back will be misaligned.
		dest.writeString(this.CLIENT_GBN);
		dest.writeString(this.CLINIC_NM);
		dest.writeString(this.CODE_VALUE);
	}

	public String getCLIENT_GBN() {
		return this.CLIENT_GBN;
	}

	public void setCLIENT_GBN(String CLIENT_GBN) {
		this.CLIENT_GBN = CLIENT_GBN;
	}

	public String getCLINIC_NM() {
		return this.CLINIC_NM;
	}

	public void setCLINIC_NM(String CLINIC_NM) {
		this.CLINIC_NM = CLINIC_NM;
	}

	public String getCODE_VALUE() {
		return this.CODE_VALUE;
	}

	public void setCODE_VALUE(String CODE_VALUE) {
		this.CODE_VALUE = CODE_VALUE;
	}
}
