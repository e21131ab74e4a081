/*
 * Holds one SSEP record as a flat set of 60 fields, 52 strings and 8 ints, each with a getter and
 * setter that store or return the value with no checking or conversion. Instances move between
 * Android components through a Parcel. writeToParcel flattens every field in one fixed order, and
 * CREATOR rebuilds the object through the Parcel constructor, which reads the same fields back in
 * that same order. Nothing else links the two methods, so that shared order is the whole format.
 * The no-arg constructor leaves strings null and ints zero until setters fill them.
 */
package kr.co.sybero.sfe.ssep;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Because it implements Parcelable, the class must keep the public static CREATOR field below;
 * Android finds it by reflection when unparceling, and reading an instance from an Intent or
 * Bundle fails at run time without it.
 */
public class SFEI_SSEP implements Parcelable{

    /**
     * String fields start as null, and writeString/readString carry null through a round trip
     * unchanged, so any String getter here may return null.
     */
    private String SSEP_TYPE; //SFE 자료 구분
    /**
     * An int field reads 0 when it was never set, so a stored 0 cannot be told apart from a
     * missing value; the same holds for every int field in the class.
     */
    private int SSEP_SEQ; //SSEP 자료 일련번호
    private String SSEP_TITLE; //SSEP 제목
    private String SSEP_CONTENTS1; //SSEP 내용1
    private String SSEP_CONTENTS2; //SSEP 내용2
    private String SSEP_CONTENTS3; //SSEP 내용3
    private String SSEP_CONTENTS4; //SSEP 내용4
    private String ROLE_CATEGORY; //Role-Playing 분류
    private String PT_DATA_TYPE; //자료구분
    /**
     * The MORNING_*, EXAM_*, VIDEO_*, CASE_*, ROLE_* and NEXT_MORNING_* values, including dates,
     * times and run times, are kept as raw strings; nothing in this class parses or checks their
     * format.
     */
    private String MORNING_ORGEH;
    private String MORNING_ORGEH_NAME;
    private String MORNING_DATE;
    private String MORNING_TIME;
    private String MORNING_RUN_TIME;
    private String EXAM_TYPE;
    private String EXAM_RUN_TIME;
    private String VIDEO_TYPE;
    private String VIDEO_RUN_TIME;
    private String CASE_TYPE;
    private String CASE_RUN_TIME;
    private String ROLE_RUN_TIME;
    private String ROLE_MR;
    private String ROLE_DOCTOR;
    private String NEXT_MORNING_ORGEH;
    private String NEXT_MORNING_ORGEH_NAME;
    private String NEXT_MORNING_DATE;
    private String NEXT_MORNING_TIME;
    private int CLIENTID; //Client 일련번호
    private int CSTMRID; //거래처 일련번호
    private String CSTMR_TENDENCY1; //환자 유형1
    private String CSTMR_TENDENCY2; //환자 유형2
    private String PRDHA; //제품그룹
    private String SSEP_TOP_GBN; //추천 적용 대상Top 구분
    private String SSEP_DASHBOARD_GBN; //추천 적용 대상Dashboard 구분
    /**
     * These counters are only replaced wholesale by their setters; nothing here increments them or
     * rejects negative values.
     */
    private int SSEP_RCMD_NUM; //추천 개수
    private int SSEP_INQR_NUM; //조회수
    private int SSEP_ACCESS_NUM; //접근 수
    private String ORGEH; //조직
    private String CREATEDBY; //작성자
    private String CREATEDBY_NAME;
    private String CREATED; //작성일
    private String UPDATEDBY; //최종수정자
    private String UPDATEDBY_NAME;
    private String UPDATED; //최종 수정 일
    private String CLIENT_NAME;
    private String CSTMR_NAME; //거래처명
    /**
     * DOCTOR_NUM and BED_QTY are parcelled with writeInt/readInt, unlike the string fields around
     * them, so their slots in both parcel methods must stay int calls.
     */
    private int DOCTOR_NUM;
    private int BED_QTY;
    private String BUSEO_NAME;
    private String CLIENT_TYPE;
    private String CLIENT_GBN;
    private String CSTMR_GBN;
    private String CLINIC;
    private String POTENTIAL;
    private String EARNING;
    private String OPPORTUNITY;
    private String TENDENCY;
    private String MASLOW;
    private String DISC;
    /**
     * PRDHA_NAME is the last value in the parcel layout even though its accessors are declared
     * after CREATOR; declaration order of members does not affect the parcel, only the call order
     * in the two parcel methods does.
     */
    private String PRDHA_NAME;



    /**
     * Each accessor pair reads or replaces one field directly; setters keep the given reference as
     * is, so passing null clears a string field.
     */
    public String getSSEP_TYPE() {
        return SSEP_TYPE;
    }
    public void setSSEP_TYPE(String SSEP_TYPE) {
        this.SSEP_TYPE = SSEP_TYPE;
    }

    public int getSSEP_SEQ() {
        return SSEP_SEQ;
    }
    public void setSSEP_SEQ(int SSEP_SEQ) {
        this.SSEP_SEQ = SSEP_SEQ;
    }

    public String getSSEP_TITLE() {
        return SSEP_TITLE;
    }
    public void setSSEP_TITLE(String SSEP_TITLE) {
        this.SSEP_TITLE = SSEP_TITLE;
    }

    public String getSSEP_CONTENTS1() {
        return SSEP_CONTENTS1;
    }
    public void setSSEP_CONTENTS1(String SSEP_CONTENTS1) {
        this.SSEP_CONTENTS1 = SSEP_CONTENTS1;
    }

    public String getSSEP_CONTENTS2() {
        return SSEP_CONTENTS2;
    }
    public void setSSEP_CONTENTS2(String SSEP_CONTENTS2) {
        this.SSEP_CONTENTS2 = SSEP_CONTENTS2;
    }

    public String getSSEP_CONTENTS3() {
        return SSEP_CONTENTS3;
    }
    public void setSSEP_CONTENTS3(String SSEP_CONTENTS3) {
        this.SSEP_CONTENTS3 = SSEP_CONTENTS3;
    }

    public String getSSEP_CONTENTS4() {
        return SSEP_CONTENTS4;
    }
    public void setSSEP_CONTENTS4(String SSEP_CONTENTS4) {
        this.SSEP_CONTENTS4 = SSEP_CONTENTS4;
    }

    public String getROLE_CATEGORY() {
        return ROLE_CATEGORY;
    }
    public void setROLE_CATEGORY(String ROLE_CATEGORY) {
        this.ROLE_CATEGORY = ROLE_CATEGORY;
    }

    public String getPT_DATA_TYPE() {
        return PT_DATA_TYPE;
    }
    public void setPT_DATA_TYPE(String PT_DATA_TYPE) {
        this.PT_DATA_TYPE = PT_DATA_TYPE;
    }

    public String getMORNING_ORGEH() {
        return MORNING_ORGEH;
    }
    public void setMORNING_ORGEH(String MORNING_ORGEH) {
        this.MORNING_ORGEH = MORNING_ORGEH;
    }

    public String getMORNING_DATE() {
        return MORNING_DATE;
    }
    public void setMORNING_DATE(String MORNING_DATE) {
        this.MORNING_DATE = MORNING_DATE;
    }

    public String getMORNING_TIME() {
        return MORNING_TIME;
    }
    public void setMORNING_TIME(String MORNING_TIME) {
        this.MORNING_TIME = MORNING_TIME;
    }

    public String getMORNING_RUN_TIME() {
        return MORNING_RUN_TIME;
    }
    public void setMORNING_RUN_TIME(String MORNING_RUN_TIME) {
        this.MORNING_RUN_TIME = MORNING_RUN_TIME;
    }

    public String getEXAM_TYPE() {
        return EXAM_TYPE;
    }
    public void setEXAM_TYPE(String EXAM_TYPE) {
        this.EXAM_TYPE = EXAM_TYPE;
    }

    public String getEXAM_RUN_TIME() {
        return EXAM_RUN_TIME;
    }
    public void setEXAM_RUN_TIME(String EXAM_RUN_TIME) {
        this.EXAM_RUN_TIME = EXAM_RUN_TIME;
    }

    public String getVIDEO_TYPE() {
        return VIDEO_TYPE;
    }
    public void setVIDEO_TYPE(String VIDEO_TYPE) {
        this.VIDEO_TYPE = VIDEO_TYPE;
    }

    public String getVIDEO_RUN_TIME() {
        return VIDEO_RUN_TIME;
    }
    public void setVIDEO_RUN_TIME(String VIDEO_RUN_TIME) {
        this.VIDEO_RUN_TIME = VIDEO_RUN_TIME;
    }

    public String getCASE_TYPE() {
        return CASE_TYPE;
    }
    public void setCASE_TYPE(String CASE_TYPE) {
        this.CASE_TYPE = CASE_TYPE;
    }

    public String getCASE_RUN_TIME() {
        return CASE_RUN_TIME;
    }
    public void setCASE_RUN_TIME(String CASE_RUN_TIME) {
        this.CASE_RUN_TIME = CASE_RUN_TIME;
    }

    public String getROLE_RUN_TIME() {
        return ROLE_RUN_TIME;
    }
    public void setROLE_RUN_TIME(String ROLE_RUN_TIME) {
        this.ROLE_RUN_TIME = ROLE_RUN_TIME;
    }

    public String getROLE_MR() {
        return ROLE_MR;
    }
    public void setROLE_MR(String ROLE_MR) {
        this.ROLE_MR = ROLE_MR;
    }

    public String getROLE_DOCTOR() {
        return ROLE_DOCTOR;
    }
    public void setROLE_DOCTOR(String ROLE_DOCTOR) {
        this.ROLE_DOCTOR = ROLE_DOCTOR;
    }

    public String getNEXT_MORNING_ORGEH() {
        return NEXT_MORNING_ORGEH;
    }
    public void setNEXT_MORNING_ORGEH(String NEXT_MORNING_ORGEH) {
        this.NEXT_MORNING_ORGEH = NEXT_MORNING_ORGEH;
    }

    public String getNEXT_MORNING_DATE() {
        return NEXT_MORNING_DATE;
    }
    public void setNEXT_MORNING_DATE(String NEXT_MORNING_DATE) {
        this.NEXT_MORNING_DATE = NEXT_MORNING_DATE;
    }

    public String getNEXT_MORNING_TIME() {
        return NEXT_MORNING_TIME;
    }
    public void setNEXT_MORNING_TIME(String NEXT_MORNING_TIME) {
        this.NEXT_MORNING_TIME = NEXT_MORNING_TIME;
    }

    /**
     * CLIENTID and CSTMRID are primitive ints, so a record with no client or customer still
     * returns 0 rather than null from these getters.
     */
    public int getCLIENTID() {
        return CLIENTID;
    }
    public void setCLIENTID(int CLIENTID) {
        this.CLIENTID = CLIENTID;
    }

    public int getCSTMRID() {
        return CSTMRID;
    }
    public void setCSTMRID(int CSTMRID) {
        this.CSTMRID = CSTMRID;
    }

    public String getCSTMR_TENDENCY1() {
        return CSTMR_TENDENCY1;
    }
    public void setCSTMR_TENDENCY1(String CSTMR_TENDENCY1) {
        this.CSTMR_TENDENCY1 = CSTMR_TENDENCY1;
    }

    public String getCSTMR_TENDENCY2() {
        return CSTMR_TENDENCY2;
    }
    public void setCSTMR_TENDENCY2(String CSTMR_TENDENCY2) {
        this.CSTMR_TENDENCY2 = CSTMR_TENDENCY2;
    }

    public String getPRDHA() {
        return PRDHA;
    }
    public void setPRDHA(String PRDHA) {
        this.PRDHA = PRDHA;
    }

    public String getSSEP_TOP_GBN() {
        return SSEP_TOP_GBN;
    }
    public void setSSEP_TOP_GBN(String SSEP_TOP_GBN) {
        this.SSEP_TOP_GBN = SSEP_TOP_GBN;
    }

    public String getSSEP_DASHBOARD_GBN() {
        return SSEP_DASHBOARD_GBN;
    }
    public void setSSEP_DASHBOARD_GBN(String SSEP_DASHBOARD_GBN) {
        this.SSEP_DASHBOARD_GBN = SSEP_DASHBOARD_GBN;
    }

    /**
     * Counts set here are parcelled as ints at fixed slots after SSEP_DASHBOARD_GBN; changing
     * their type means changing both the writeInt and readInt calls together.
     */
    public int getSSEP_RCMD_NUM() {
        return SSEP_RCMD_NUM;
    }
    public void setSSEP_RCMD_NUM(int SSEP_RCMD_NUM) {
        this.SSEP_RCMD_NUM = SSEP_RCMD_NUM;
    }

    public int getSSEP_INQR_NUM() {
        return SSEP_INQR_NUM;
    }
    public void setSSEP_INQR_NUM(int SSEP_INQR_NUM) {
        this.SSEP_INQR_NUM = SSEP_INQR_NUM;
    }

    public int getSSEP_ACCESS_NUM() {
        return SSEP_ACCESS_NUM;
    }
    public void setSSEP_ACCESS_NUM(int SSEP_ACCESS_NUM) {
        this.SSEP_ACCESS_NUM = SSEP_ACCESS_NUM;
    }

    public String getORGEH() {
        return ORGEH;
    }
    public void setORGEH(String ORGEH) {
        this.ORGEH = ORGEH;
    }

    public String getCREATEDBY() {
        return CREATEDBY;
    }
    public void setCREATEDBY(String CREATEDBY) {
        this.CREATEDBY = CREATEDBY;
    }

    public String getCREATED() {
        return CREATED;
    }
    public void setCREATED(String CREATED) {
        this.CREATED = CREATED;
    }

    public String getUPDATEDBY() {
        return UPDATEDBY;
    }
    public void setUPDATEDBY(String UPDATEDBY) {
        this.UPDATEDBY = UPDATEDBY;
    }

    public String getUPDATED() {
        return UPDATED;
    }
    public void setUPDATED(String UPDATED) {
        this.UPDATED = UPDATED;
    }

    public String getCLIENT_NAME() {
        return CLIENT_NAME;
    }
    public void setCLIENT_NAME(String CLIENT_NAME) {
        this.CLIENT_NAME = CLIENT_NAME;
    }

    public String getCSTMR_NAME() {
        return CSTMR_NAME;
    }
    public void setCSTMR_NAME(String CSTMR_NAME) {
        this.CSTMR_NAME = CSTMR_NAME;
    }

    public int getDOCTOR_NUM() {
        return DOCTOR_NUM;
    }
    public void setDOCTOR_NUM(int DOCTOR_NUM) {
        this.DOCTOR_NUM = DOCTOR_NUM;
    }

    public int getBED_QTY() {
        return BED_QTY;
    }
    public void setBED_QTY(int BED_QTY) {
        this.BED_QTY = BED_QTY;
    }

    public String getBUSEO_NAME() {
        return BUSEO_NAME;
    }
    public void setBUSEO_NAME(String BUSEO_NAME) {
        this.BUSEO_NAME = BUSEO_NAME;
    }

    public String getCLIENT_TYPE() {
        return CLIENT_TYPE;
    }
    public void setCLIENT_TYPE(String CLIENT_TYPE) {
        this.CLIENT_TYPE = CLIENT_TYPE;
    }

    public String getCLIENT_GBN() {
        return CLIENT_GBN;
    }
    public void setCLIENT_GBN(String CLIENT_GBN) {
        this.CLIENT_GBN = CLIENT_GBN;
    }

    public String getCSTMR_GBN() {
        return CSTMR_GBN;
    }
    public void setCSTMR_GBN(String CSTMR_GBN) {
        this.CSTMR_GBN = CSTMR_GBN;
    }

    public String getCLINIC() {
        return CLINIC;
    }
    public void setCLINIC(String CLINIC) {
        this.CLINIC = CLINIC;
    }

    /**
     * CREATEDBY_NAME sits between CREATEDBY and CREATED in the parcel layout although its
     * accessors are declared here.
     */
    public String getCREATEDBY_NAME() {return CREATEDBY_NAME;}
    public void setCREATEDBY_NAME(String CREATEDBY_NAME) {this.CREATEDBY_NAME = CREATEDBY_NAME;}

    /**
     * UPDATEDBY_NAME is parcelled between UPDATEDBY and UPDATED, mirroring the CREATEDBY group.
     */
    public String getUPDATEDBY_NAME() {return UPDATEDBY_NAME;}
    public void setUPDATEDBY_NAME(String UPDATEDBY_NAME) { this.UPDATEDBY_NAME = UPDATEDBY_NAME; }

    public String getPOTENTIAL() {
        return POTENTIAL;
    }
    public void setPOTENTIAL(String POTENTIAL) {
        this.POTENTIAL = POTENTIAL;
    }

    public String getEARNING() {
        return EARNING;
    }
    public void setEARNING(String EARNING) {
        this.EARNING = EARNING;
    }

    public String getOPPORTUNITY() {
        return OPPORTUNITY;
    }
    public void setOPPORTUNITY(String OPPORTUNITY) {
        this.OPPORTUNITY = OPPORTUNITY;
    }

    public String getTENDENCY() {
        return TENDENCY;
    }
    public void setTENDENCY(String TENDENCY) {
        this.TENDENCY = TENDENCY;
    }

    public String getMASLOW() {
        return MASLOW;
    }
    public void setMASLOW(String MASLOW) {
        this.MASLOW = MASLOW;
    }

    public String getDISC() {
        return DISC;
    }
    public void setDISC(String DISC) {
        this.DISC = DISC;
    }

    /**
     * Used by code that builds a record and fills it through setters; all fields keep their
     * defaults until set.
     */
    public SFEI_SSEP() {}

    /**
     * Rebuilds a record by reading all 60 values in exactly the order writeToParcel wrote them.
     * Each read consumes the next value by type, so one added, dropped or reordered call on either
     * side shifts every later field; for example, a stray readString before SSEP_SEQ would make
     * SSEP_SEQ and all following fields take data written for other fields. No version marker is
     * written, so both sides must use the same field list.
     */
    public SFEI_SSEP(Parcel src){

        // Reading starts at the parcel's current position, so the parcel must be positioned at the
        // first value writeToParcel wrote, which is what CREATOR is handed.
        SSEP_TYPE 	= src.readString();
        SSEP_SEQ 	= src.readInt();
        SSEP_TITLE 	= src.readString();
        SSEP_CONTENTS1 	= src.readString();
        SSEP_CONTENTS2 	= src.readString();
        SSEP_CONTENTS3 	= src.readString();
        SSEP_CONTENTS4 	= src.readString();
        ROLE_CATEGORY 	= src.readString();
        PT_DATA_TYPE 	= src.readString();
        MORNING_ORGEH         = src.readString();
        MORNING_ORGEH_NAME    = src.readString();
        MORNING_DATE          = src.readString();
        MORNING_TIME 	      = src.readString();
        MORNING_RUN_TIME      = src.readString();
        EXAM_TYPE = src.readString();
        EXAM_RUN_TIME = src.readString();
        VIDEO_TYPE = src.readString();
        VIDEO_RUN_TIME = src.readString();
        CASE_TYPE = src.readString();
        CASE_RUN_TIME = src.readString();
        ROLE_RUN_TIME = src.readString();
        ROLE_MR = src.readString();
        ROLE_DOCTOR = src.readString();
        NEXT_MORNING_ORGEH = src.readString();
        NEXT_MORNING_ORGEH_NAME = src.readString();
        NEXT_MORNING_DATE = src.readString();
        NEXT_MORNING_TIME = src.readString();
        // These two slots were written with writeInt, so they must be read with readInt; a
        // readString here would misalign the remaining fields.
        CLIENTID	= src.readInt();
        CSTMRID		= src.readInt();
        CSTMR_TENDENCY1 	= src.readString();
        CSTMR_TENDENCY2 	= src.readString();
        PRDHA 		= src.readString();
        SSEP_TOP_GBN 	= src.readString();
        SSEP_DASHBOARD_GBN 	= src.readString();
        // Three consecutive int reads matching the three writeInt calls for the recommendation,
        // inquiry and access counters.
        SSEP_RCMD_NUM = src.readInt();
        SSEP_INQR_NUM = src.readInt();
        SSEP_ACCESS_NUM = src.readInt();
        ORGEH 			= src.readString();
        CREATEDBY 		= src.readString();
        CREATEDBY_NAME    = src.readString();
        CREATED 		= src.readString();
        UPDATEDBY 		= src.readString();
        UPDATEDBY_NAME	= src.readString();
        UPDATED 		= src.readString();
        CLIENT_NAME     = src.readString();
        CSTMR_NAME      = src.readString();
        // Two int reads between CSTMR_NAME and BUSEO_NAME, matching writeInt calls in the same
        // position.
        DOCTOR_NUM      = src.readInt();
        BED_QTY         = src.readInt();
        BUSEO_NAME      = src.readString();
        CLIENT_TYPE     = src.readString();
        CLIENT_GBN      = src.readString();
        CSTMR_GBN       = src.readString();
        CLINIC          = src.readString();
        POTENTIAL       = src.readString();
        EARNING         = src.readString();
        OPPORTUNITY     = src.readString();
        TENDENCY        = src.readString();
        MASLOW          = src.readString();
        DISC            = src.readString();
        // Last read, matching the last write; a new field is easiest to add by appending it at the
        // end of both methods.
        PRDHA_NAME      = src.readString();


    }


    /**
     * Returns 0 because the parcel holds only strings and ints and no file descriptors, so no
     * special-content flag applies.
     */
    @Override
    public int describeContents(){
        return 0;
    }



    /**
     * Writes all 60 fields in a fixed sequence that the Parcel constructor reads back one for one;
     * the flags argument is ignored, so the output is the same for every flags value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags){

        // The order from here down is the parcel format: any change must be made at the same
        // position in the Parcel constructor.
        dest.writeString(SSEP_TYPE);
        dest.writeInt(SSEP_SEQ);
        dest.writeString(SSEP_TITLE);
        dest.writeString(SSEP_CONTENTS1);
        dest.writeString(SSEP_CONTENTS2);
        dest.writeString(SSEP_CONTENTS3);
        dest.writeString(SSEP_CONTENTS4);
        dest.writeString(ROLE_CATEGORY);
        dest.writeString(PT_DATA_TYPE);
        dest.writeString(MORNING_ORGEH);
        dest.writeString(MORNING_ORGEH_NAME);
        dest.writeString(MORNING_DATE);
        dest.writeString(MORNING_TIME);
        dest.writeString(MORNING_RUN_TIME);
        dest.writeString(EXAM_TYPE);
        dest.writeString(EXAM_RUN_TIME);
        dest.writeString(VIDEO_TYPE);
        dest.writeString(VIDEO_RUN_TIME);
        dest.writeString(CASE_TYPE);
        dest.writeString(CASE_RUN_TIME);
        dest.writeString(ROLE_RUN_TIME);
        dest.writeString(ROLE_MR);
        dest.writeString(ROLE_DOCTOR);
        dest.writeString(NEXT_MORNING_ORGEH);
        dest.writeString(NEXT_MORNING_ORGEH_NAME);
        dest.writeString(NEXT_MORNING_DATE);
        dest.writeString(NEXT_MORNING_TIME);
        // Written as ints to match the readInt calls for CLIENTID and CSTMRID.
        dest.writeInt(CLIENTID);
        dest.writeInt(CSTMRID);
        dest.writeString(CSTMR_TENDENCY1);
        dest.writeString(CSTMR_TENDENCY2);
        dest.writeString(PRDHA);
        dest.writeString(SSEP_TOP_GBN);
        dest.writeString(SSEP_DASHBOARD_GBN);
        // These three writeInt calls line up with the three readInt calls for the counters in the
        // constructor.
        dest.writeInt(SSEP_RCMD_NUM);
        dest.writeInt(SSEP_INQR_NUM);
        dest.writeInt(SSEP_ACCESS_NUM);
        dest.writeString(ORGEH);
        dest.writeString(CREATEDBY);
        dest.writeString(CREATEDBY_NAME);
        dest.writeString(CREATED);
        dest.writeString(UPDATEDBY);
        dest.writeString(UPDATEDBY_NAME);
        dest.writeString(UPDATED);
        dest.writeString(CLIENT_NAME);
        dest.writeString(CSTMR_NAME);
        // Int slots between CSTMR_NAME and BUSEO_NAME, matched by readInt in the constructor.
        dest.writeInt(DOCTOR_NUM);
        dest.writeInt(BED_QTY);
        dest.writeString(BUSEO_NAME);
        dest.writeString(CLIENT_TYPE);
        dest.writeString(CLIENT_GBN);
        dest.writeString(CSTMR_GBN);
        dest.writeString(CLINIC);
        dest.writeString(POTENTIAL);
        dest.writeString(EARNING);
        dest.writeString(OPPORTUNITY);
        dest.writeString(TENDENCY);
        dest.writeString(MASLOW);
        dest.writeString(DISC);
        // Final value of the record; the reader stops after reading this field.
        dest.writeString(PRDHA_NAME);
    }


    /**
     * Android calls createFromParcel to rebuild single instances and newArray when unparceling
     * typed arrays of this class.
     */
    public static final Creator<SFEI_SSEP> CREATOR = new Creator<SFEI_SSEP>(){

        @Override
        public SFEI_SSEP createFromParcel(Parcel source){
            // Delegates to the Parcel constructor, so the read order lives in one place.
            return new SFEI_SSEP(source);
        }


        @Override
        public SFEI_SSEP[] newArray(int size){
            // Returns an array of the requested size whose slots are all null; the caller fills
            // them in.
            return new SFEI_SSEP[size];
        }

    };

    /**
     * Returns null when the value was never set or was parcelled as null.
     */
    public String getPRDHA_NAME() {
        return PRDHA_NAME;
    }

    public void setPRDHA_NAME(String PRDHA_NAME) {
        this.PRDHA_NAME = PRDHA_NAME;
    }

    /**
     * MORNING_ORGEH_NAME is parcelled right after MORNING_ORGEH, although its accessors are
     * declared here.
     */
    public String getMORNING_ORGEH_NAME() {
        return MORNING_ORGEH_NAME;
    }

    public void setMORNING_ORGEH_NAME(String MORNING_ORGEH_NAME) {
        this.MORNING_ORGEH_NAME = MORNING_ORGEH_NAME;
    }

    /**
     * NEXT_MORNING_ORGEH_NAME is parcelled right after NEXT_MORNING_ORGEH, matching the
     * MORNING_ORGEH_NAME placement.
     */
    public String getNEXT_MORNING_ORGEH_NAME() {
        return NEXT_MORNING_ORGEH_NAME;
    }

    /**
     * Stores the reference as given; passing null makes writeToParcel write a null string for this
     * slot.
     */
    public void setNEXT_MORNING_ORGEH_NAME(String NEXT_MORNING_ORGEH_NAME) {
        this.NEXT_MORNING_ORGEH_NAME = NEXT_MORNING_ORGEH_NAME;
    }
}
