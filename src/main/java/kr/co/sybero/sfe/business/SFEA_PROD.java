/*
 * Carries one product entry of an activity and passes it between Android components as a
 * Parcelable through CREATOR. It can be built empty, from an IconTextItem, or from a Parcel.
 * writeToParcel and the Parcel constructor move ACT_DATE, ACT_USERID, ACT_SEQ, ACT_PRODID,
 * CREATEDBY and CREATED in that fixed order. PRODH and PRODH_NAME are reached only through their
 * getters and setters.
 */
package kr.co.sybero.sfe.business;

import android.os.Parcel;
import android.os.Parcelable;

import kr.co.sybero.sfe.common.IconTextItem;

public class SFEA_PROD implements Parcelable {
    public static final Parcelable.Creator<SFEA_PROD> CREATOR = new Parcelable.Creator<SFEA_PROD>() {
    	 public SFEA_PROD createFromParcel(Parcel in) {
             return new SFEA_PROD(in);
         }

         public SFEA_PROD[] newArray(int size) {
             return new SFEA_PROD[size];
         }
     };
	private String ACT_DATE;
	private String ACT_USERID;
	/**
	 * The only int field, written with writeInt, so its read must use readInt at the same
	 * position.
	 */
	private int ACT_SEQ;
	private String ACT_PRODID;
	private String CREATEDBY;
	private String CREATED;
	
	private String PRODH;
	private String PRODH_NAME;
	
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
	public int getACT_SEQ() {
		return ACT_SEQ;
	}
	public void setACT_SEQ(int aCT_SEQ) {
		ACT_SEQ = aCT_SEQ;
	}
	public String getACT_PRODID() {
		return ACT_PRODID;
	}
	public void setACT_PRODID(String aCT_PRODID) {
		ACT_PRODID = aCT_PRODID;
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
	public SFEA_PROD(){
		
	}
	/**
	 * ACT_SEQ keeps its default of 0, and PRODH and PRODH_NAME stay null.
	 */
	public SFEA_PROD(IconTextItem mData){
		this.ACT_DATE = mData.getData(0);			
		this.ACT_USERID = mData.getData(1);
		this.ACT_PRODID =  mData.getData(3);
		this.CREATEDBY = mData.getData(4);
		this.CREATED =  mData.getData(5);
	}
	/**
	 * Mirrors writeToParcel step by step. A string read where an int was written would misalign
	 * every later field.
	 */
	public SFEA_PROD(Parcel src){
		this.ACT_DATE = src.readString();			
		this.ACT_USERID = src.readString();
		this.ACT_SEQ = src.readInt();
		this.ACT_PRODID = src.readString();
		this.CREATEDBY = src.readString();
		this.CREATED = src.readString();
	}
	public int describeContents() {
		return 0;
	}
	/**
	 * flags is ignored, and the int sits third, between ACT_USERID and ACT_PRODID.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.ACT_DATE);
		dest.writeString(this.ACT_USERID);
		dest.writeInt(this.ACT_SEQ);
		dest.writeString(this.ACT_PRODID);
		dest.writeString(this.CREATEDBY);
		dest.writeString(this.CREATED);
	}
	public String getPRODH() {
		return PRODH;
	}
	public void setPRODH(String pRODH) {
		PRODH = pRODH;
	}
	public String getPRODH_NAME() {
		return PRODH_NAME;
	}
	public void setPRODH_NAME(String pRODH_NAME) {
		PRODH_NAME = pRODH_NAME;
	}
}
