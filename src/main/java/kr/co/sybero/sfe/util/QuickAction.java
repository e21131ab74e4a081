/*
 * Holds one popup action: an icon loaded from a drawable resource at construction, and a title
 * that QuickActionGrid reads directly.
 */
package kr.co.sybero.sfe.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * QuickActionWidget 의 항목 하나 (아이콘, 제목)
 */
public class QuickAction {

	public Drawable mDrawable;
	public CharSequence mTitle;

	public QuickAction(Context ctx, int drawableId, CharSequence title) {
		mDrawable = ctx.getResources().getDrawable(drawableId);
		mTitle = title;
	}
}
