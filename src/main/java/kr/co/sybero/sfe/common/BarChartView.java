/*
 * Draws a grouped bar chart in onDraw from the arrays given to the setters, scaling every bar
 * against the largest value shown. Call setGroupCount first, because it reallocates groupData and
 * drops any values stored earlier; then fill each group with setGroupData. Nothing is drawn while
 * either count is 0, and a missing colour or title array is skipped or falls back to grey.
 */
package kr.co.sybero.sfe.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * 막대 그래프 (DashBoardNew)
 * groupCount groups of dataCount bars each. Bar i of every group is drawn in barColor[i] over a
 * shadow in shadowColor[i], with its value above it and dataTitle[i] under it; groupTitle[g] is
 * written under group g. Bar heights are scaled to the largest value. Every setter redraws.
 */
public class BarChartView extends View {

	private int groupCount;
	private int dataCount;
	/**
	 * Starts as an empty array so the field is never null before setGroupCount runs.
	 */
	private float[][] groupData = new float[0][];
	private int[] barColor;
	private int[] shadowColor;
	private String[] dataTitle;
	private String[] groupTitle;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BarChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 12 scaled pixels, so labels follow the user's font size setting.
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setGroupCount(int count) {
		groupCount = count;
		// Replaces every group's values; each slot is null until setGroupData fills it, and null
		// groups draw no bars.
		groupData = new float[count][];
		invalidate();
	}

	public void setDataCount(int count) {
		dataCount = count;
		invalidate();
	}

	public void setGroupData(int group, float[] values) {
		// group must be below the count given to setGroupCount, or the array index throws.
		groupData[group] = values;
		invalidate();
	}

	public void setBarColor(int[] colors) {
		barColor = colors;
		invalidate();
	}

	public void setBarShodowColor(int[] colors) {
		shadowColor = colors;
		invalidate();
	}

	public void setDataTitle(String[] titles) {
		dataTitle = titles;
		invalidate();
	}

	public void setGroupTitle(String[] titles) {
		groupTitle = titles;
		invalidate();
	}

	public void setFont(Typeface font) {
		paint.setTypeface(font);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (groupCount == 0 || dataCount == 0) return;

		float lineH = paint.getFontSpacing();
		float shadow = 4 * getResources().getDisplayMetrics().density;
		float top = getPaddingTop() + lineH;
		// The bars stand on base, which leaves one text line for the data titles (two when group
		// titles are set) plus the shadow offset below the bars.
		float base = getHeight() - getPaddingBottom() - lineH * (groupTitle == null ? 1 : 2) - shadow;
		float chartH = base - top;
		float groupW = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) groupCount;
		// Each group is split into 2 * dataCount + 1 equal slots, with bars in the odd slots:
		// groupW 300 and dataCount 2 give barW 60, with bars at offsets 60 and 180.
		float barW = groupW / (dataCount * 2 + 1);

		float max = 0;
		for (float[] values : groupData) {
			// Values past dataCount are ignored, so they cannot stretch the scale.
			for (int i = 0; values != null && i < values.length && i < dataCount; i++) {
				max = Math.max(max, values[i]);
			}
		}
		// With no positive value, max becomes 1 to avoid dividing by zero, and every bar is flat
		// at base.
		if (max <= 0) max = 1;

		for (int g = 0; g < groupCount; g++) {
			float gx = getPaddingLeft() + g * groupW;
			float[] values = groupData[g];

			for (int i = 0; values != null && i < dataCount && i < values.length; i++) {
				float left = gx + barW * (i * 2 + 1);
				// Negative values are clamped to zero height, but the label above still prints the
				// real value.
				float barTop = base - Math.max(0, values[i]) / max * chartH;

				if (shadowColor != null && shadowColor.length > 0) {
					// Colours cycle by bar index, so a shorter colour array repeats.
					paint.setColor(shadowColor[i % shadowColor.length]);
					canvas.drawRect(left + shadow, barTop + shadow, left + barW + shadow, base + shadow, paint);
				}
				paint.setColor(barColor != null && barColor.length > 0 ? barColor[i % barColor.length] : Color.GRAY);
				canvas.drawRect(left, barTop, left + barW, base, paint);

				paint.setColor(Color.BLACK);
				// Rounds to a whole number with grouping separators, e.g. 12345.6 → "12,346",
				// drawn just above the bar top.
				canvas.drawText(String.format("%,.0f", values[i]), left + barW / 2, barTop - paint.descent(), paint);
				if (dataTitle != null && i < dataTitle.length) {
					canvas.drawText(dataTitle[i], left + barW / 2, base + shadow + lineH, paint);
				}
			}

			if (groupTitle != null && g < groupTitle.length) {
				paint.setColor(Color.BLACK);
				canvas.drawText(groupTitle[g], gx + groupW / 2, base + shadow + lineH * 2, paint);
			}
		}
	}
}
