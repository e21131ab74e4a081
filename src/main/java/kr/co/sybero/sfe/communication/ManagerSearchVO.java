/*
 * Holds one manager search result as four strings and carries them through a Parcel, so it can be
 * passed in Intent extras. Values are set through the four-argument constructor, the setters, or
 * the Parcel constructor.
 */
package kr.co.sybero.sfe.communication;

import android.os.Parcel;
import android.os.Parcelable;

public class ManagerSearchVO implements Parcelable {

	private String CODE;
	private String MANAGERNAME;
	private String DEPTNAME;
	private String DEPTCODE;

	
	
	public String getDEPTNAME() {
		return DEPTNAME;
	}



	public void setDEPTNAME(String dEPTNAME) {
		DEPTNAME = dEPTNAME;
	}



	public String getDEPTCODE() {
		return DEPTCODE;
	}



	public void setDEPTCODE(String dEPTCODE) {
		DEPTCODE = dEPTCODE;
	}



	public String getCODE() {
		return CODE;
	}



	public void setCODE(String cODE) {
		CODE = cODE;
	}



	public String getMANAGERNAME() {
		return MANAGERNAME;
	}



	public void setMANAGERNAME(String mANAGERNAME) {
		MANAGERNAME = mANAGERNAME;
	}
	
	
	public ManagerSearchVO(String CODE,String MANAGERNAME,String DEPTNAME,String DEPTCODE){
		this.CODE=CODE;
		this.MANAGERNAME=MANAGERNAME;
		this.DEPTNAME=DEPTNAME;
		this.DEPTCODE=DEPTCODE;
	}
	
	
	
	public ManagerSearchVO() {
	}

	/**
	 * Reads fields in the same order writeToParcel writes them. Changing one order without the
	 * other shifts values between fields.
	 */
	public ManagerSearchVO(Parcel src){
		
		CODE=src.readString();
		MANAGERNAME=src.readString();
		DEPTNAME=src.readString();
		DEPTCODE=src.readString();
		
	}
	
	
	 public int describeContents() {
	      // Returns 0 because no file descriptors are written.
	      return 0;
	 }

	 public void writeToParcel(Parcel dest, int flags) {
		 	dest.writeString(CODE);
		 	dest.writeString(MANAGERNAME);
		 	dest.writeString(DEPTNAME);
		 	dest.writeString(DEPTCODE);
	 }


	 /**
	  * Parcelable uses this to rebuild single instances through the Parcel constructor and to
	  * allocate arrays.
	  */
	 public static final Creator<ManagerSearchVO> CREATOR = new Creator<ManagerSearchVO>() {
		 @Override
		 public ManagerSearchVO createFromParcel(Parcel in) {
			 return new ManagerSearchVO(in);
		 }
	
		 @Override
		 public ManagerSearchVO[] newArray(int size) {
		 	return new ManagerSearchVO[size];
		 }
	 };

	
	 
}
