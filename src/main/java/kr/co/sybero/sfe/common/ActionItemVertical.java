package kr.co.sybero.sfe.common;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * QuickActionVertical 의 항목 하나 (아이콘, 제목, 클릭 리스너)
 * The listener receives the item's row view; it usually dismisses the popup itself.
 */
public class ActionItemVertical {

	private Drawable icon;
	private String title;
	private View.OnClickListener listener;

	public Drawable getIcon() {
		return icon;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public View.OnClickListener getListener() {
		return listener;
	}
	public void setOnClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}
}
