/*
 * Holds server address, port, company number and member number, each as a live value and a test
 * value, plus a folder path and file name. Each getter lazily replaces an unset field with a fixed
 * default and stores it. A value read before any setter therefore keeps its default until a later
 * setter call overrides it.
 */
package kr.co.sybero.sfe.common;

public class KiccInfoVO {

	private String KiccServerIP;
	private int KiccServerPort;
	private String strCompanyNO;
	private String strMemberNO;

	private String KiccServerIPTest;
	private int KiccServerPortTest;
	private String strCompanyNOTest;
	private String strMemberNOTest;

	private String KiccPath;
	private String KiccFileName;

	public String getKiccServerIP() {

		// Only null counts as unset here; an empty string set by a caller is returned as it is.
		if (KiccServerIP == null) {
			KiccServerIP = "203.0.113.21";
		}
		return KiccServerIP;
	}

	public void setKiccServerIP(String kiccServerIP) {
		KiccServerIP = kiccServerIP;
	}

	public int getKiccServerPort() {
		// Zero counts as unset, so after setKiccServerPort(0) a read returns 15700 and keeps it.
		if (KiccServerPort == 0) {
			KiccServerPort = 15700;
		}
		return KiccServerPort;
	}

	public void setKiccServerPort(int kiccServerPort) {
		KiccServerPort = kiccServerPort;
	}

	public String getStrCompanyNO() {

		if (strCompanyNO == null) {
			strCompanyNO = "YOUR_COMPANY_NO";
		}

		return strCompanyNO;
	}

	public void setStrCompanyNO(String strCompanyNO) {
		this.strCompanyNO = strCompanyNO;
	}

	public String getStrMemberNO() {

		if (strMemberNO == null) {
			strMemberNO = "YOUR_MEMBER_NO";
		}

		return strMemberNO;
	}

	public void setStrMemberNO(String strMemberNO) {
		this.strMemberNO = strMemberNO;
	}

	public String getKiccServerIPTest() {

		if (KiccServerIPTest == null) {
			KiccServerIPTest = "203.0.113.55";
		}

		return KiccServerIPTest;
	}

	public void setKiccServerIPTest(String kiccServerIPTest) {
		KiccServerIPTest = kiccServerIPTest;
	}

	public int getKiccServerPortTest() {
		if (KiccServerPortTest == 0) {
			KiccServerPortTest = 15200;
		}
		return KiccServerPortTest;
	}

	public void setKiccServerPortTest(int kiccServerPortTest) {
		KiccServerPortTest = kiccServerPortTest;
	}

	public String getStrMemberNOTest() {

		if (strMemberNOTest == null) {
			strMemberNOTest = "YOUR_MEMBER_NO_TEST";
		}

		return strMemberNOTest;
	}

	public void setStrMemberNOTest(String strMemberNOTest) {
		this.strMemberNOTest = strMemberNOTest;
	}

	public String getKiccPath() {

		if (KiccPath == null) {
			// The path is built at first read, and it matches the value KiccInfoRevTask sets
			// explicitly.
			KiccPath = android.os.Environment.getExternalStorageDirectory().getPath() + "/kicc/";
		}

		return KiccPath;
	}

	public void setKiccPath(String kiccPath) {
		KiccPath = kiccPath;
	}

	public String getKiccFileName() {

		if (KiccFileName == null) {
			KiccFileName = "ShopInfo.ini";
		}

		return KiccFileName;
	}

	public void setKiccFileName(String kiccFileName) {
		KiccFileName = kiccFileName;
	}

	public String getStrCompanyNOTest() {

		if (strCompanyNOTest == null) {
			strCompanyNOTest = "YOUR_COMPANY_NO_TEST";
		}

		return strCompanyNOTest;
	}

	public void setStrCompanyNOTest(String strCompanyNOTest) {
		this.strCompanyNOTest = strCompanyNOTest;
	}

}
