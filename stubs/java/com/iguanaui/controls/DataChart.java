/*
 * Stand-in for com.iguanaui.controls.DataChart, the chart View of a vendor jar that no registry
 * serves. DashBoardNew only declares a field of this type and never uses it, so this is an empty
 * View.
 */
package com.iguanaui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DataChart extends View {

	public DataChart(Context context) {
		super(context);
	}

	public DataChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
