/*
 * Holds one file record as a plain bean with getters and setters, and lets it be passed between
 * Android components as a Parcelable. writeToParcel writes all ten fields in a fixed order of
 * strings and ints. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order. An object built with the no-argument constructor starts with null strings and zero ints.
 */
package kr.co.sybero.sfe.ssep;

import android.os.Parcel;
import android.os.Parcelable;

public class SFEI_SSEPFILE implements Parcelable {
	private String	SSEP_TYPE;
	private int		SSEP_SEQ;
	private int		SSEP_FILE_SEQ;
	private String	SSEP_FILE_NAME;
	private String	SSEP_FILE_URL;
	private String	SSEP_FILE_REALNAME;
	private int		SSEP_FILE_SIZE;
	private String	CREATEDBY;
	private String	CREATED;
	private int		SSEP_IMG_SEQ;
	
	public String getSSEP_TYPE()	{return SSEP_TYPE;		}
	public void setSSEP_TYPE(String SSEP_TYPE)	{this.SSEP_TYPE	= SSEP_TYPE;}

	public int getSSEP_SEQ()	{return SSEP_SEQ;		}
	public void setSSEP_SEQ(int SSEP_SEQ)	{this.SSEP_SEQ	= SSEP_SEQ;}
	
	public int getSSEP_FILE_SEQ()	{return SSEP_FILE_SEQ;		}
	public void setSSEP_FILE_SEQ(int SSEP_FILE_SEQ)	{this.SSEP_FILE_SEQ	= SSEP_FILE_SEQ;}
	
	public String getSSEP_FILE_NAME()	{return SSEP_FILE_NAME;		}
	public void setSSEP_FILE_NAME(String SSEP_FILE_NAME)	{this.SSEP_FILE_NAME	= SSEP_FILE_NAME;}

	public String getSSEP_FILE_URL()	{return SSEP_FILE_URL;		}
	public void setSSEP_FILE_URL(String SSEP_FILE_URL)	{this.SSEP_FILE_URL	= SSEP_FILE_URL;}

	public String getSSEP_FILE_REALNAME()	{return SSEP_FILE_REALNAME;		}
	public void setSSEP_FILE_REALNAME(String SSEP_FILE_REALNAME)	{this.SSEP_FILE_REALNAME	= SSEP_FILE_REALNAME;}

	public int getSSEP_FILE_SIZE()	{return SSEP_FILE_SIZE;		}
	public void setSSEP_FILE_SIZE(int SSEP_FILE_SIZE)	{this.SSEP_FILE_SIZE	= SSEP_FILE_SIZE;}

	public String getCREATEDBY()	{return CREATEDBY;		}
	public void setCREATEDBY(String CREATEDBY)	{this.CREATEDBY	= CREATEDBY;}

	public String getCREATED()	{return CREATED;		}
	public void setCREATED(String CREATED)	{this.CREATED	= CREATED;}
	
	public int getSSEP_IMG_SEQ()	{return SSEP_IMG_SEQ;		}
	public void setSSEP_IMG_SEQ(int SSEP_IMG_SEQ)	{this.SSEP_IMG_SEQ	= SSEP_IMG_SEQ;}


	public SFEI_SSEPFILE() {}
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
	 * reordering a field on only one side shifts every later read and corrupts the rebuilt object.
	 */
	public SFEI_SSEPFILE(Parcel src) {
		SSEP_TYPE = src.readString();
		SSEP_SEQ = src.readInt();
		SSEP_FILE_SEQ = src.readInt();
		SSEP_FILE_NAME = src.readString();
		SSEP_FILE_URL = src.readString();
		SSEP_FILE_REALNAME = src.readString();
		SSEP_FILE_SIZE = src.readInt();
		CREATEDBY = src.readString();
		CREATED = src.readString();
		SSEP_IMG_SEQ = src.readInt();
	}
	
	/**
	 * The Parcelable contract requires a static field with this exact name, which Android uses to
	 * rebuild single objects and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<SFEI_SSEPFILE> CREATOR = new Parcelable.Creator<SFEI_SSEPFILE>() {
		@Override
		public SFEI_SSEPFILE createFromParcel(Parcel in) {
			return new SFEI_SSEPFILE(in);
		}

		@Override
		public SFEI_SSEPFILE[] newArray(int size) {
			return new SFEI_SSEPFILE[size];
		}
	};

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Ignores flags; this write order is the layout that the Parcel constructor reads back.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(SSEP_TYPE);
		dest.writeInt(SSEP_SEQ);
		dest.writeInt(SSEP_FILE_SEQ);
		dest.writeString(SSEP_FILE_NAME);
		dest.writeString(SSEP_FILE_URL);
		dest.writeString(SSEP_FILE_REALNAME);
		dest.writeInt(SSEP_FILE_SIZE);
		dest.writeString(CREATEDBY);
		dest.writeString(CREATED);
		dest.writeInt(SSEP_IMG_SEQ);
	}
}
