package kr.co.sybero.sfe.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

import kr.co.sybero.sfe.R;

/**
 * CheckableLinearLayout
 * 체크 리스트(CheckTextListAdapter)의 row root. 속성 checkable로 지정한 자식 뷰(보통 CheckBox R.id.check)에
 * 체크 상태를 맡긴다. 그래서 ListView의 CHOICE_MODE_MULTIPLE이 row를 체크하면 그 CheckBox가 체크된다.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {
	private int mCheckableId;
	private Checkable mCheckable;

	public CheckableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckableLinearLayout);
		mCheckableId = a.getResourceId(R.styleable.CheckableLinearLayout_checkable, 0);
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mCheckable = (Checkable) findViewById(mCheckableId);
	}

	public boolean isChecked() {
		return mCheckable.isChecked();
	}

	public void setChecked(boolean checked) {
		mCheckable.setChecked(checked);
	}

	public void toggle() {
		mCheckable.toggle();
	}
}
