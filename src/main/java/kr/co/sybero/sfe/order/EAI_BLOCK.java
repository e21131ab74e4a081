/*
 * Holds a BLOCK value and its BLOCK_NAME as two strings in a bean with a no-argument constructor,
 * getters and setters.
 */
package kr.co.sybero.sfe.order;

public class EAI_BLOCK {
	private String BLOCK;
	private String BLOCK_NAME;
	
	public EAI_BLOCK() {
		
	}

	public String getBLOCK() {
		return BLOCK;
	}

	public void setBLOCK(String bLOCK) {
		BLOCK = bLOCK;
	}

	public String getBLOCK_NAME() {
		return BLOCK_NAME;
	}

	public void setBLOCK_NAME(String bLOCK_NAME) {
		BLOCK_NAME = bLOCK_NAME;
	}
	
	
}
