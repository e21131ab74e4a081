/*
 * Holds one client entry of a daily activity: who recorded it and its activity number, the client
 * and customer ids and names, an accompanying person, a code with its full name and value, and the
 * list of items attached to the activity. It has only getters and setters, and no value is
 * checked.
 */
package kr.co.sybero.sfe.business;

import java.util.ArrayList;

public class DailyActivitySelectedClientInfoVO {
	
	private String ACT_USERID; // 사용자 아이디
	/**
	 * An int, so it reads 0 until it is set.
	 */
	private int ACT_SEQ; // 활동ID
	private String MOD_GBN; // 수정인지 저장인지 체크
	private String ISCALL; // 콜발표 대상 여부
	private String strClientId;
	private String strClientName;
	private String strCustomerId;
	private String strCustomerName;
	private String CODE; // KEY 코드
	private String CODE_FULLNAME; // 풀네임

	private String strAccompanyId;
	private String strAccompanyName;
	/**
	 * Starts as an empty list, so getArActItem returns a usable list until setArActItem replaces
	 * it.
	 */
	private ArrayList<DailyActivityItemVO> arActItem = new ArrayList<DailyActivityItemVO>();	
	private String CODE_VALUE;
	private String btnPRODH_NAME;

	public String getACT_USERID() {
		return ACT_USERID;
	}
	public void setACT_USERID(String ACT_USERID) {
		this.ACT_USERID = ACT_USERID;
	}
	public int getACT_SEQ() {
		return ACT_SEQ;
	}
	public void setACT_SEQ(int ACT_SEQ) {
		this.ACT_SEQ = ACT_SEQ;
	}
	public String getMOD_GBN() {
		return MOD_GBN;
	}
	public void setMOD_GBN(String strMOD_GBN) {
		this.MOD_GBN = strMOD_GBN;
	}
	public String getISCALL() {
		return ISCALL;
	}
	public void setISCALL(String strISCALL) {
		this.ISCALL = strISCALL;
	}
	/**
	 * These accessors keep the field's lowercase btn prefix in their names, unlike the other
	 * accessors.
	 */
	public String getbtnPRODH_NAME() {
		return btnPRODH_NAME;
	}
	public void setbtnPRODH_NAME(String btnPRODH_NAME) {
		this.btnPRODH_NAME = btnPRODH_NAME;
	}
	public String getStrClientId() {
		return strClientId;
	}
	public void setStrClientId(String strClientId) {
		this.strClientId = strClientId;
	}
	public String getStrClientName() {
		return strClientName;
	}
	public void setStrClientName(String strClientName) {
		this.strClientName = strClientName;
	}
	public String getStrCustomerId() {
		return strCustomerId;
	}
	public void setStrCustomerId(String strCustomerId) {
		this.strCustomerId = strCustomerId;
	}
	public String getStrCustomerName() {
		return strCustomerName;
	}
	public void setStrCustomerName(String strCustomerName) {
		this.strCustomerName = strCustomerName;
	}
	/**
	 * @return the cODE
	 */
	public String getCODE() {
		return CODE;
	}
	/**
	 * @param cODE the cODE to set
	 */
	public void setCODE(String cODE) {
		CODE = cODE;
	}
	/**
	 * @return the cODE_FULLNAME
	 */
	public String getCODE_FULLNAME() {
		return CODE_FULLNAME;
	}
	/**
	 * @param cODE_FULLNAME the cODE_FULLNAME to set
	 */
	public void setCODE_FULLNAME(String cODE_FULLNAME) {
		CODE_FULLNAME = cODE_FULLNAME;
	}
	public String getStrAccompanyId() {
		return strAccompanyId;
	}
	public void setStrAccompanyId(String accompanyId) {
		this.strAccompanyId = accompanyId;
	}
	public String getStrAccompanyName() {
		return strAccompanyName;
	}
	public void setStrAccompanyName(String accompanyName) {
		this.strAccompanyName = accompanyName;
	}

	
	public ArrayList<DailyActivityItemVO> getArActItem() {
		return arActItem;
	}
	/**
	 * Keeps the given list object itself, so later changes by the caller show through this object.
	 * Passing null makes the getter return null.
	 */
	public void setArActItem(ArrayList<DailyActivityItemVO> mActItem) {
		this.arActItem = mActItem;
	}
	public String getCODE_VALUE() {
		return CODE_VALUE;
	}
	public void setCODE_VALUE(String cODE_VALUE) {
		CODE_VALUE = cODE_VALUE;
	}
	
	
	
}
