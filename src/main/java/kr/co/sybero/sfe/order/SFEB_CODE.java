/*
 * Pairs a code value with a name, both strings left null until set, with no checks.
 */
package kr.co.sybero.sfe.order;

public class SFEB_CODE {
	private String CODE_VALUE;
	private String CODE_NAME;
	
	public String getCODE_VALUE() {
		return CODE_VALUE;
	}
	public void setCODE_VALUE(String cODE_VALUE) {
		CODE_VALUE = cODE_VALUE;
	}
	public String getCODE_NAME() {
		return CODE_NAME;
	}
	public void setCODE_NAME(String cODE_NAME) {
		CODE_NAME = cODE_NAME;
	}
}
