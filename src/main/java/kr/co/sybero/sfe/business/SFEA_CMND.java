/*
 * Carries one instruction record and lets Android pass it between components as a Parcelable.
 * NewActOrderPopup reads it back from the "_SFEA_CMND" extra. An object is built empty, from an
 * IconTextItem whose data slots 0 to 14 fill the fields in declaration order, or from a Parcel
 * through CREATOR. writeToParcel writes the sixteen string fields and the Parcel constructor reads
 * them back in the same order, so the two lists must always change together.
 */
package kr.co.sybero.sfe.business;

import android.os.Parcel;
import android.os.Parcelable;

import kr.co.sybero.sfe.common.IconTextItem;

public class SFEA_CMND implements Parcelable {
    /**
     * The Parcelable mechanism looks this field up by name to rebuild objects, so it must stay
     * public, static, final and named CREATOR.
     */
    public static final Parcelable.Creator<SFEA_CMND> CREATOR = new Parcelable.Creator<SFEA_CMND>() {
    	 public SFEA_CMND createFromParcel(Parcel in) {
             return new SFEA_CMND(in);
         }

         // Returns an array of nulls of the requested size, used when a whole array is unparceled.
         public SFEA_CMND[] newArray(int size) {
             return new SFEA_CMND[size];
         }
     };            
	private String ACT_DATE;
	private String ACT_USERID;
	private String CMND_USERID;
	private String CMND_FLLWUP_GBN;
	private String CMND_CONF_GBN;
	private String CMND_END_GBN;
	private String CMND_MTTR;
	private String CMND_RSLT;
	private String CMND_TARGET_DATE;
	private String CMND_CONF_DTTM;
	private String CMN_END_DTTM;
	private String CREATEDBY;
	private String CREATED;
	private String UPDATEDBY;
	private String UPDATED;
	private String CMND_USERNAME;
	
	/**
	 * Leaves every field null, and callers fill it in through the setters.
	 */
	public SFEA_CMND(){
		
	}
	/**
	 * Copies slots 0 through 14 of the item in declaration order. CMND_USERNAME is not read from
	 * the item and stays null unless setCMND_USERNAME is called later.
	 */
	public SFEA_CMND(IconTextItem mData){
		 this.ACT_DATE = mData.getData(0);			
		 this.ACT_USERID = mData.getData(1);
		 this.CMND_USERID = mData.getData(2);
		 this.CMND_FLLWUP_GBN = mData.getData(3);
		 this.CMND_CONF_GBN = mData.getData(4);
		 this.CMND_END_GBN = mData.getData(5);
		 this.CMND_MTTR =  mData.getData(6);
		 this.CMND_RSLT = mData.getData(7);
		 this.CMND_TARGET_DATE = mData.getData(8);
		 this.CMND_CONF_DTTM = mData.getData(9);
		 this.CMN_END_DTTM = mData.getData(10);
		 this.CREATEDBY =  mData.getData(11);
		 this.CREATED =  mData.getData(12);
		 this.UPDATEDBY = mData.getData(13);
		 this.UPDATED =  mData.getData(14);
		
	}
	/**
	 * Reads the fields in exactly the order writeToParcel wrote them. A Parcel carries no field
	 * names, so moving one read without its matching write shifts every field after it.
	 */
	public SFEA_CMND(Parcel src){
		this.ACT_DATE = src.readString();			
		this.ACT_USERID = src.readString();
		this.CMND_USERID = src.readString();
		 this.CMND_FLLWUP_GBN = src.readString();
		 this.CMND_CONF_GBN = src.readString();
		 this.CMND_END_GBN = src.readString();
		 this.CMND_MTTR =  src.readString();
		 this.CMND_RSLT = src.readString();
		 this.CMND_TARGET_DATE = src.readString();
		 this.CMND_CONF_DTTM = src.readString();
		 this.CMN_END_DTTM = src.readString();
		 this.CREATEDBY = src.readString();
		 this.CREATED = src.readString();
		 this.UPDATEDBY = src.readString();
		 this.UPDATED =  src.readString();
		 this.CMND_USERNAME = src.readString();
	}
	/**
	 * Returning 0 means the parcel holds no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}
	/**
	 * flags is ignored. writeString records null values, so a null field comes back as null from
	 * readString on the other side.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.ACT_DATE);
		dest.writeString(this.ACT_USERID);
		dest.writeString(this.CMND_USERID);
		dest.writeString(this.CMND_FLLWUP_GBN);
		dest.writeString(this.CMND_CONF_GBN);
		dest.writeString(this.CMND_END_GBN);
		dest.writeString(this.CMND_MTTR);
		dest.writeString(this.CMND_RSLT);
		dest.writeString(this.CMND_TARGET_DATE);
		dest.writeString(this.CMND_CONF_DTTM);
		dest.writeString(this.CMN_END_DTTM);
		dest.writeString(this.CREATEDBY);
		dest.writeString(this.CREATED);
		dest.writeString(this.UPDATEDBY);
		dest.writeString(this.UPDATED);
		dest.writeString(this.CMND_USERNAME);
	}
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
	public String getCMND_USERID() {
		return CMND_USERID;
	}
	public void setCMND_USERID(String cMND_USERID) {
		CMND_USERID = cMND_USERID;
	}
	public String getCMND_FLLWUP_GBN() {
		return CMND_FLLWUP_GBN;
	}
	public void setCMND_FLLWUP_GBN(String cMND_FLLWUP_GBN) {
		CMND_FLLWUP_GBN = cMND_FLLWUP_GBN;
	}
	public String getCMND_CONF_GBN() {
		return CMND_CONF_GBN;
	}
	public void setCMND_CONF_GBN(String cMND_CONF_GBN) {
		CMND_CONF_GBN = cMND_CONF_GBN;
	}
	public String getCMND_END_GBN() {
		return CMND_END_GBN;
	}
	public void setCMND_END_GBN(String cMND_END_GBN) {
		CMND_END_GBN = cMND_END_GBN;
	}
	public String getCMND_MTTR() {
		return CMND_MTTR;
	}
	public void setCMND_MTTR(String cMND_MTTR) {
		CMND_MTTR = cMND_MTTR;
	}
	public String getCMND_RSLT() {
		return CMND_RSLT;
	}
	public void setCMND_RSLT(String cMND_RSLT) {
		CMND_RSLT = cMND_RSLT;
	}
	public String getCMND_TARGET_DATE() {
		return CMND_TARGET_DATE;
	}
	public void setCMND_TARGET_DATE(String cMND_TARGET_DATE) {
		CMND_TARGET_DATE = cMND_TARGET_DATE;
	}
	public String getCMND_CONF_DTTM() {
		return CMND_CONF_DTTM;
	}
	public void setCMND_CONF_DTTM(String cMND_CONF_DTTM) {
		CMND_CONF_DTTM = cMND_CONF_DTTM;
	}
	public String getCMN_END_DTTM() {
		return CMN_END_DTTM;
	}
	public void setCMN_END_DTTM(String cMN_END_DTTM) {
		CMN_END_DTTM = cMN_END_DTTM;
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
	public String getCMND_USERNAME() {
		return CMND_USERNAME;
	}
	public void setCMND_USERNAME(String cMND_USERNAME) {
		CMND_USERNAME = cMND_USERNAME;
	}
}
