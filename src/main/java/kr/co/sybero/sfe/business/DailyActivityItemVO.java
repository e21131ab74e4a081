/*
 * Describes one activity item: a code, a display name, two further strings, and a favorite flag.
 * The item popup builds these from the intent, from stored favorites and from search replies, and
 * it sets the flag when the code matches a stored favorite.
 */
package kr.co.sybero.sfe.business;

public class DailyActivityItemVO {
	
	
	private String strActItemGubun;
	

	private String strActItemMeins;

				
	/**
	 * The popup compares items by this code alone, so two items with the same code count as one.
	 */
	private String strActItemCode;
	private String strActItemName;
	private boolean isFavorite = false; // 즐겨찾기 되었는지 아닌지 여부
	
	
	
	public String getStrActItemMeins() {
		return strActItemMeins;
	}
	public void setStrActItemMeins(String strActItemMeins) {
		this.strActItemMeins = strActItemMeins;
	}
	
	public String getStrActItemGubun() {
		return strActItemGubun;
	}
	public void setStrActItemGubun(String strActItemGubun) {
		this.strActItemGubun = strActItemGubun;
	}
	public String getStrActItemCode() {
		return strActItemCode;
	}
	public void setStrActItemCode(String strActItemCode) {
		this.strActItemCode = strActItemCode;
	}
	public String getStrActItemName() {
		return strActItemName;
	}
	public void setStrActItemName(String strActItemName) {
		this.strActItemName = strActItemName;
	}
	public boolean isFavorite() {
		return isFavorite;
	}
	public void setFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}
	
	
	
	
}
