/*
 * Carries four strings for one activity entry (its date, user id, sequence and a client code),
 * each read and written through a plain getter and setter with no checks; every field is null
 * until set.
 */
package kr.co.sybero.sfe.business;

public class ActCheckItemVO {

    private String ACT_DATE;
    private String ACT_USERID;
    private String ACT_SEQ;

    private String CLIENT_CSTMR; // 거래처 프로젝트 코드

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

    public String getACT_SEQ() {
        return ACT_SEQ;
    }

    public void setACT_SEQ(String aCT_SEQ) {
        ACT_SEQ = aCT_SEQ;
    }

    public String getCLIENT_CSTMR() {
        return CLIENT_CSTMR;
    }

    public void setCLIENT_CSTMR(String cLIENT_CSTMR) {
        CLIENT_CSTMR = cLIENT_CSTMR;
    }

}
