/*
 * Holds one message record in sixteen fields and lets it travel between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel read and write the same fields in the same
 * order: MSG_DATE first, MSG_SEQ fifth as an int, and ORGEH and STEXT last. When the system
 * unpacks an Intent extra, the static CREATOR calls that constructor. All other members are plain
 * get/set pairs with no checks, so any String field may be null.
 */
package kr.co.sybero.sfe.communication;

import android.os.Parcel;
import android.os.Parcelable;

public class NEW_MSG_VO implements Parcelable {
	private String SENDERID;
	private String RECEIVERID;
	private String MSG_CONTENTS;
	private String RECEIVE_GBN;
	private String RECEIVER_DEL_GBN;
	private String SENDER_DEL_GBN;
	private String SEND_DTTM;
	private String RECEIVE_DATE;
	private String SENDER_DEL_DTTM;
	private String RECEIVEER_DEL_DTTM;
	private String SENDERNAME;
	private String RECEIVERNAME;
	private String MSG_DATE;
	/**
	 * MSG_SEQ is the only int field. An object made by the no-argument constructor starts with 0
	 * here and null in every String field.
	 */
	private int MSG_SEQ;

	/**
	 * ORGEH and STEXT are the two fields SFEI_MSG lacks. They are written and read at the end of
	 * the parcel.
	 */
	private String ORGEH;
	private String STEXT;

	public NEW_MSG_VO()
	{
		;
	}
	/**
	 * Reads values back by position, not by name, so this sequence must match writeToParcel
	 * exactly. Reading MSG_SEQ with readString, or swapping two lines, would shift every later
	 * field to the wrong place.
	 */
	public NEW_MSG_VO(Parcel src)
	{
		MSG_DATE = src.readString();
		SENDERID = src.readString();
		RECEIVERID = src.readString();
		MSG_CONTENTS = src.readString();
		MSG_SEQ = src.readInt();
		RECEIVE_GBN = src.readString();
		RECEIVER_DEL_GBN = src.readString();
		SENDER_DEL_GBN = src.readString();
		SEND_DTTM = src.readString();
		RECEIVE_DATE = src.readString();
		SENDER_DEL_DTTM = src.readString();
		RECEIVEER_DEL_DTTM = src.readString();
		SENDERNAME = src.readString();
		RECEIVERNAME = src.readString();

		ORGEH = src.readString();
		STEXT = src.readString();
	}
	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}
	/**
	 * Null Strings are written too, and readString gives them back as null. A partly filled
	 * object, such as the one NewMessagePopup builds from preferences, therefore keeps its nulls
	 * through the round trip.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(MSG_DATE);
		dest.writeString(SENDERID);
		dest.writeString(RECEIVERID);
		dest.writeString(MSG_CONTENTS);
		dest.writeInt(MSG_SEQ);
		dest.writeString(RECEIVE_GBN);
		dest.writeString(RECEIVER_DEL_GBN);
		dest.writeString(SENDER_DEL_GBN);
		dest.writeString(SEND_DTTM);
		dest.writeString(RECEIVE_DATE);
		dest.writeString(SENDER_DEL_DTTM);
		dest.writeString(RECEIVEER_DEL_DTTM);
		dest.writeString(SENDERNAME);
		dest.writeString(RECEIVERNAME);

		dest.writeString(ORGEH);
		dest.writeString(STEXT);
	}
	
	/**
	 * Android looks up this public static field by name to rebuild objects. Without it,
	 * getParcelable on an Intent extra cannot create a NEW_MSG_VO.
	 */
	public static final Parcelable.Creator<NEW_MSG_VO> CREATOR = new Parcelable.Creator<NEW_MSG_VO>()
	{
		public NEW_MSG_VO createFromParcel(Parcel in) {
			return new NEW_MSG_VO(in);
		}

		// Returns an array of nulls of the requested length, for parcels that hold arrays of these
		// objects.
		public NEW_MSG_VO[] newArray(int size) {
			return new NEW_MSG_VO[size];
		}
	};

	public String getMSG_DATE()
	{
		return MSG_DATE;
	}
	public void setMSG_DATE(String mSG_DATE)
	{
		MSG_DATE = mSG_DATE;
	}
	public String getSENDERID()
	{
		return SENDERID;
	}
	public void setSENDERID(String sENDERID)
	{
		SENDERID = sENDERID;
	}
	public String getRECEIVERID()
	{
		return RECEIVERID;
	}
	public void setRECEIVERID(String rECEIVERID)
	{
		RECEIVERID = rECEIVERID;
	}
	public String getMSG_CONTENTS()
	{
		return MSG_CONTENTS;
	}
	public void setMSG_CONTENTS(String mSG_CONTENTS)
	{
		MSG_CONTENTS = mSG_CONTENTS;
	}
	public String getRECEIVE_GBN()
	{
		return RECEIVE_GBN;
	}
	public void setRECEIVE_GBN(String rECEIVE_GBN)
	{
		RECEIVE_GBN = rECEIVE_GBN;
	}
	public String getRECEIVER_DEL_GBN()
	{
		return RECEIVER_DEL_GBN;
	}
	public void setRECEIVER_DEL_GBN(String rECEIVER_DEL_GBN)
	{
		RECEIVER_DEL_GBN = rECEIVER_DEL_GBN;
	}
	public String getSENDER_DEL_GBN()
	{
		return SENDER_DEL_GBN;
	}
	public void setSENDER_DEL_GBN(String sENDER_DEL_GBN)
	{
		SENDER_DEL_GBN = sENDER_DEL_GBN;
	}
	public String getSEND_DTTM()
	{
		return SEND_DTTM;
	}
	public void setSEND_DTTM(String sEND_DTTM)
	{
		SEND_DTTM = sEND_DTTM;
	}
	public String getRECEIVE_DATE()
	{
		return RECEIVE_DATE;
	}
	public void setRECEIVE_DATE(String rECEIVE_DATE)
	{
		RECEIVE_DATE = rECEIVE_DATE;
	}

	public String getSENDER_DEL_DTTM()
	{
		return SENDER_DEL_DTTM;
	}
	public void setSENDER_DEL_DTTM(String sENDER_DEL_DTTM)
	{
		SENDER_DEL_DTTM = sENDER_DEL_DTTM;
	}
	public String getRECEIVEER_DEL_DTTM()
	{
		return RECEIVEER_DEL_DTTM;
	}
	public void setRECEIVEER_DEL_DTTM(String rECEIVEER_DEL_DTTM)
	{
		RECEIVEER_DEL_DTTM = rECEIVEER_DEL_DTTM;
	}

	public String getSENDERNAME()
	{
		return SENDERNAME;
	}
	public void setSENDERNAME(String sENDERNAME)
	{
		SENDERNAME = sENDERNAME;
	}
	public String getRECEIVERNAME()
	{
		return RECEIVERNAME;
	}
	public void setRECEIVERNAME(String rECEIVERNAME)
	{
		RECEIVERNAME = rECEIVERNAME;
	}

	public int getMSG_SEQ()
	{
		return MSG_SEQ;
	}
	public void setMSG_SEQ(int mSG_SEQ)
	{
		MSG_SEQ = mSG_SEQ;
	}

	public String getORGEH()
	{
		return ORGEH;
	}
	public void setORGEH(String oRGEH)
	{
		ORGEH = oRGEH;
	}
	public String getSTEXT()
	{
		return STEXT;
	}
	public void setSTEXT(String sTEXT)
	{
		STEXT = sTEXT;
	}
}
