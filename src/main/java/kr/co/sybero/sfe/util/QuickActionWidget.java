package kr.co.sybero.sfe.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 버튼에 붙어 뜨는 QuickAction 팝업의 공통 부분
 * Actions keep the order they were added in; a tap reports that index (position) to the listener
 * and dismisses the popup. Subclasses lay the actions out in populateQuickActions.
 */
public abstract class QuickActionWidget extends PopupWindow {

	public interface OnQuickActionClickListener {
		void onQuickActionClicked(QuickActionWidget widget, int position);
	}

	private Context mContext;
	private ArrayList<QuickAction> mQuickActions = new ArrayList<QuickAction>();
	private OnQuickActionClickListener mOnQuickActionClickListener;

	public QuickActionWidget(Context context) {
		super(context);
		mContext = context;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public Context getContext() {
		return mContext;
	}

	public void addQuickAction(QuickAction action) {
		mQuickActions.add(action);
	}

	public void setOnQuickActionClickListener(OnQuickActionClickListener listener) {
		mOnQuickActionClickListener = listener;
	}

	/**
	 * anchor 아래(공간이 없으면 위)에 팝업 표시
	 */
	public void show(View anchor) {
		populateQuickActions(mQuickActions);
		showAsDropDown(anchor);
	}

	/**
	 * 항목 선택: 리스너에 위치를 알리고 팝업을 닫는다
	 */
	protected void onQuickActionClicked(int position) {
		if (mOnQuickActionClickListener != null) {
			mOnQuickActionClickListener.onQuickActionClicked(this, position);
		}
		dismiss();
	}

	protected abstract void populateQuickActions(List<QuickAction> quickActions);
}
