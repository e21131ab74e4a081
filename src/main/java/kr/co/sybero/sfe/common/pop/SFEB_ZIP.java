package kr.co.sybero.sfe.common.pop;

/**
 * 지도팝업 시/도 데이터 객체
 */
public class SFEB_ZIP {

	/**
	 * This holder's only field. getSIDO and setSIDO read and write it directly.
	 */
	private String SIDO;
	
	/**
	 * @return the sIDO
	 */
	public String getSIDO() {
		return SIDO;
	}

	/**
	 * @param sIDO the sIDO to set
	 */
	public void setSIDO(String sIDO) {
		SIDO = sIDO;
	}


}
