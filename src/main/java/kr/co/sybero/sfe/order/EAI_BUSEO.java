/*
 * Holds a BUSEO value and its BUSEO_NAME as two strings in a bean with a no-argument constructor,
 * getters and setters.
 */
package kr.co.sybero.sfe.order;

public class EAI_BUSEO {
	private String BUSEO;
	private String BUSEO_NAME;
	
	public EAI_BUSEO() {
		
	}

	public String getBUSEO() {
		return BUSEO;
	}

	public void setBUSEO(String bUSEO) {
		BUSEO = bUSEO;
	}

	public String getBUSEO_NAME() {
		return BUSEO_NAME;
	}

	public void setBUSEO_NAME(String bUSEO_NAME) {
		BUSEO_NAME = bUSEO_NAME;
	}
	
	
}
