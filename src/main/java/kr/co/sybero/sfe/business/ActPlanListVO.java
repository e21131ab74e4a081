/*
 * A Parcelable value object holding a code and its full name, so the pair can be passed between
 * components. It can be built empty, from the first two data slots of an IconTextItem, or from a
 * Parcel.
 */
package kr.co.sybero.sfe.business;

import android.os.Parcel;
import android.os.Parcelable;

import kr.co.sybero.sfe.common.IconTextItem;

public class ActPlanListVO implements Parcelable {
	
	
	private String CODE;
	private String CODE_FULLNAME;
	
	
	
	public String getCODE() {
		return CODE;
	}



	public void setCODE(String cODE) {
		CODE = cODE;
	}



	public String getCODE_FULLNAME() {
		return CODE_FULLNAME;
	}



	public void setCODE_FULLNAME(String cODEFULLNAME) {
		CODE_FULLNAME = cODEFULLNAME;
	}

	
	
	public ActPlanListVO() {
		
	}
	
	/**
	 * Data slot 0 becomes CODE and slot 1 becomes CODE_FULLNAME.
	 */
	public ActPlanListVO(IconTextItem mData) {
		this.CODE  = mData.getData(0);
		this.CODE_FULLNAME = mData.getData(1);
	}
	
	/**
	 * Must read in the same order writeToParcel writes, CODE and then CODE_FULLNAME, or the two
	 * values swap.
	 */
	public ActPlanListVO(Parcel src) { 
		this.CODE = src.readString();
		this.CODE_FULLNAME = src.readString();
	}
	


	public int describeContents() {
		return 0;
	}

	
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(CODE);
		dest.writeString(CODE_FULLNAME);
	}
	
	/**
	 * Android's unparceling looks up this public static field named CREATOR, and it rebuilds each
	 * object through the Parcel constructor.
	 */
	public final static Parcelable.Creator<ActPlanListVO> CREATOR = new Parcelable.Creator<ActPlanListVO>() {
		
		public ActPlanListVO createFromParcel(Parcel in) {
			return new ActPlanListVO(in);
		}
		
		public ActPlanListVO [] newArray(int size) {
			return new ActPlanListVO[size];
		}
	};
	

}
