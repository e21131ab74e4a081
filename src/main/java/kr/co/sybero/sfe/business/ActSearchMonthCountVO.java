/*
 * Carries one day's call count and plan count, labeled by a DAY string, and implements Parcelable
 * so instances can be passed between Android components. writeToParcel flattens the three fields,
 * and CREATOR rebuilds them through the Parcel constructor.
 */
package kr.co.sybero.sfe.business;

import android.os.Parcel;
import android.os.Parcelable;

// 월별일정검색화면 - 실적 및 계획량
public class ActSearchMonthCountVO implements Parcelable {
	/*
	 * 받아온 정보 이용해서 데이터 세팅
	 */
	public int getCALL_CNT() {
		return CALL_CNT;
	}
	
	public void setCALL_CNT(int iCALL_CNT) {
		CALL_CNT = iCALL_CNT;
	}
	
	public int getPLAN_CNT() {
		return PLAN_CNT;
	}
	
	public void setPLAN_CNT(int iPLAN_CNT) {
		PLAN_CNT = iPLAN_CNT;
	}

	public String getDAY() {
		return DAY;
	}

	public void setDAY(String DAY) {
		this.DAY = DAY;
	}

	private int CALL_CNT;
	private int PLAN_CNT;
	private String DAY;
	
	public ActSearchMonthCountVO() { }
	
    /**
     * Reads DAY, then CALL_CNT, then PLAN_CNT, which is the exact order writeToParcel writes them;
     * changing the order on one side only would put the counts into the wrong fields.
     */
    public ActSearchMonthCountVO(Parcel src) {
    	DAY = src.readString();
    	CALL_CNT = src.readInt();
    	PLAN_CNT = src.readInt();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }   
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(DAY);
    	dest.writeInt(CALL_CNT);
    	dest.writeInt(PLAN_CNT);
    }
    
    public static final Parcelable.Creator<ActSearchMonthCountVO> CREATOR = new Parcelable.Creator<ActSearchMonthCountVO>() {
        public ActSearchMonthCountVO createFromParcel(Parcel in) {
            return new ActSearchMonthCountVO(in);
        }

        public ActSearchMonthCountVO[] newArray(int size) {
            return new ActSearchMonthCountVO[size];
        }
    };	
}
