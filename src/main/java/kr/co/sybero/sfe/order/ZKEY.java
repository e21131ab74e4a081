/*
 * Holds a string ZKEY0, null until set, and an int PCOSEQ, which is 0 until set.
 */
package kr.co.sybero.sfe.order;

public class ZKEY {
	private String ZKEY0;
	private int PCOSEQ;
	public int getPCOSEQ() {
		return PCOSEQ;
	}
	public void setPCOSEQ(int pCOSEQ) {
		PCOSEQ = pCOSEQ;
	}
	public String getZKEY0() {
		return ZKEY0;
	}
	public void setZKEY0(String zKEY0) {
		ZKEY0 = zKEY0;
	}
}
