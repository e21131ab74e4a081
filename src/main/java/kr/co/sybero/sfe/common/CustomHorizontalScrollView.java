/*
 * Decorates a HorizontalScrollView on each draw with light-grey lines along the top and bottom
 * edges of the visible area. It also draws a left or right arrow image when more than 40 pixels of
 * content lie beyond that edge. Canvas coordinates here include the scroll offset, so every x
 * position adds offset to keep the decoration fixed on screen while the content scrolls.
 */
package kr.co.sybero.sfe.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import kr.co.sybero.sfe.R;

/** HorizontalScrollView Customize */
public class CustomHorizontalScrollView extends HorizontalScrollView {

	/**
	 * Stroke width in pixels; the lines are drawn at half this distance from each edge so the
	 * whole stroke stays inside the view.
	 */
	protected final int borderWidth = 4;
 
	public CustomHorizontalScrollView(Context context) {
		super(context);
	}
 
	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
 
	public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
 
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
 
		int offset = computeHorizontalScrollOffset();
		int scrollRange = computeHorizontalScrollRange();
		int width = getWidth();
		int height = getHeight();
		// Pixels of content to the right of the visible area; e.g. range 1000, width 400 and
		// offset 500 give 100.
		int toend = scrollRange - (width + offset);
 
		Paint paint = new Paint();
		paint.setColor(getResources().getColor(R.color.light_grey));
		paint.setStrokeWidth(borderWidth);
 
		// line painting
		canvas.drawLine(offset, borderWidth / 2, width + offset, borderWidth / 2, paint);
		canvas.drawLine(offset, height - (borderWidth / 2), width + offset, height - (borderWidth / 2), paint);
		int x = 0;
		int y = 0;
		// left arrow painting
		if (40 < offset) {
			Bitmap larrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_menu_left);
			x = offset;
			canvas.drawBitmap(larrowBitmap, x, y, null);
		}

		// right arrow painting
		if (40 < toend) {
			Bitmap rarrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_menu_right);
			// Places the arrow flush against the visible right edge, whatever the bitmap's width.
			x = offset + width - rarrowBitmap.getWidth();
			canvas.drawBitmap(rarrowBitmap, x, y, null);
		}
		
	}
}
