/*
 * A plain holder for one message record, with fourteen fields and get/set pairs that store and
 * return values without checks. It has the same fields as NEW_MSG_VO except ORGEH and STEXT. It
 * does not implement Parcelable, so it cannot go into an Intent extra the way NEW_MSG_VO does.
 */
package kr.co.sybero.sfe.communication;

/**
 * Only the implicit no-argument constructor exists. Each String field therefore starts null, and
 * MSG_SEQ starts at 0, until a setter runs.
 */
public class SFEI_MSG
{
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
	 * MSG_SEQ is the only numeric field, and it is an int here as in NEW_MSG_VO, so values copy
	 * between the two without conversion.
	 */
	private int MSG_SEQ;

	/**
	 * Returns the stored String as is, which is null unless setMSG_DATE has been called.
	 */
	public String getMSG_DATE()
	{
		return MSG_DATE;
	}

	public void setMSG_DATE(String mSG_DATE)
	{
		MSG_DATE = mSG_DATE;
	}

	public int getMSG_SEQ()
	{
		return MSG_SEQ;
	}

	/**
	 * Accepts any int, including 0 and negative values, without validation.
	 */
	public void setMSG_SEQ(int mSG_SEQ)
	{
		MSG_SEQ = mSG_SEQ;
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
}
