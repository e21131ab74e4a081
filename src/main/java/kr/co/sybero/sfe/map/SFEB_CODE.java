/*
 * Plain mutable bean holding three String values, CODE, CODE_VALUE and CODE_NAME; each setter
 * stores its argument unchanged, and each field reads null until set.
 */
package kr.co.sybero.sfe.map;

public class SFEB_CODE {

	private String CODE_VALUE;
	private String CODE_NAME;
	private String CODE;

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

	public String getCODE() {
		return CODE;
	}

	public void setCODE(String cODE) {
		CODE = cODE;
	}

}
