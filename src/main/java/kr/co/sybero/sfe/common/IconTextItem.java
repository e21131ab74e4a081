package kr.co.sybero.sfe.common;

/**
 * IconTextItem
 * 리스트 한 줄의 데이터. 필드는 생성자에 넘긴 순서대로 index 0부터 읽는다.
 * 마지막 쪽 필드는 보통 줄 색상 플래그("true"/"false", FunctionClass.getListItemColorFlag)이다.
 */
public class IconTextItem {
	private String[] mData;

	public IconTextItem(String... data) {
		mData = data;
	}

	/**
	 * 필드 수보다 큰 index는 예외 없이 ""를 돌려준다. 여러 화면이 아이템보다 많은 필드를 읽는다
	 * (예: 2개짜리 아이템에서 getData(3)).
	 */
	public String getData(int index) {
		if (index >= mData.length) {
			return "";
		}
		return mData[index];
	}

	public void setData(int index, String data) {
		mData[index] = data;
	}

	/**
	 * 모든 아이템이 선택 가능하다.
	 */
	public boolean isSelectable() {
		return true;
	}

	/**
	 * 아이템 자체의 id(객체마다 다름). CheckTextListAdapter.getItemId가 돌려준다.
	 */
	public long getId() {
		return hashCode();
	}

	/**
	 * 체크 행(CheckTextListAdapter)의 필드 0에 담긴 체크 상태("true"/"false").
	 */
	public boolean getBoolean() {
		return Boolean.parseBoolean(getData(0));
	}
}
