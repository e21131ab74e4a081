package kr.co.sybero.sfe.brochure;

/**
 * One row of the brochure kind list: its level, the group code it belongs to (CODE, e.g. 601001),
 * the kind's name (CODE_NAME) and the kind's own code (LCODE, what a kind search sends). Fields
 * stay null or 0 until their setters are called.
 */
public class EBROCHURE {

	private int LEVEL;
	private String CODE;
	private String CODE_NAME;
	private String LCODE;

	public void setLEVEL(int lEVEL) {
		LEVEL = lEVEL;
	}
	public String getCODE() {
		return CODE;
	}
	public void setCODE(String cODE) {
		CODE = cODE;
	}
	public String getCODE_NAME() {
		return CODE_NAME;
	}
	public void setCODE_NAME(String cODE_NAME) {
		CODE_NAME = cODE_NAME;
	}
	public String getLCODE() {
		return LCODE;
	}
	public void setLCODE(String lCODE) {
		LCODE = lCODE;
	}
}
