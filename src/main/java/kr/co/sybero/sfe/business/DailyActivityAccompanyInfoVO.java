/*
 * Carries one accompanying person of a daily activity as four strings: the person's id and name,
 * and their department's id and name. Each field starts as null and changes only through its
 * setter. No value is checked or derived.
 */
package kr.co.sybero.sfe.business;

public class DailyActivityAccompanyInfoVO {
	
	
	private String strChargeId;
	private String strChargeName;
	private String strDepartId;
	private String strDepartName;
	
	
	public String getStrChargeId() {
		return strChargeId;
	}
	public void setStrChargeId(String strChargeId) {
		this.strChargeId = strChargeId;
	}
	public String getStrChargeName() {
		return strChargeName;
	}
	public void setStrChargeName(String strChargeName) {
		this.strChargeName = strChargeName;
	}
	public String getStrDepartId() {
		return strDepartId;
	}
	public void setStrDepartId(String strDepartId) {
		this.strDepartId = strDepartId;
	}
	public String getStrDepartName() {
		return strDepartName;
	}
	public void setStrDepartName(String strDepartName) {
		this.strDepartName = strDepartName;
	}
	
	

}
