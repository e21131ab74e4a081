/*
 * Holds a code, its full name and its value as strings, and each getter returns an empty string in
 * place of null.
 */
package kr.co.sybero.sfe.common;

public class CodeAndNameVO {
    private String CODE;
    private String CODE_FULLNAME;
    private String CODE_VALUE;
	public String getCODE() {
		return CODE==null ? "" : CODE;
	}
	public void setCODE(String cODE) {
		CODE = cODE;
	}
	public String getCODE_FULLNAME() {
		return CODE_FULLNAME==null ? "" : CODE_FULLNAME;
	}
	public void setCODE_FULLNAME(String cODE_FULLNAME) {
		CODE_FULLNAME = cODE_FULLNAME;
	}
	public String getCODE_VALUE() {
		return CODE_VALUE==null ? "" : CODE_VALUE;
	}
	public void setCODE_VALUE(String cODE_VALUE) {
		CODE_VALUE = cODE_VALUE;
	}

}
