package kr.co.sybero.sfe.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.sybero.sfe.R;

/**
 * 버튼 아래(공간이 없으면 위)에 뜨는 세로 목록 팝업
 * Rows are added with addActionItem and built when show() is called; a tap runs the row's
 * listener, which dismisses the popup. dismiss() may be called any number of times.
 */
public class QuickActionVertical {

	private View mAnchor;
	private Context mContext;
	private PopupWindow mWindow;
	private ArrayList<ActionItemVertical> mActionList = new ArrayList<ActionItemVertical>();

	public QuickActionVertical(View anchor) {
		mAnchor = anchor;
		mContext = anchor.getContext();
		mWindow = new PopupWindow(mContext);
	}

	public void addActionItem(ActionItemVertical action) {
		mActionList.add(action);
	}

	/**
	 * Adds the first count actions of the menu, no more than it holds; a menu that was never built
	 * (null) adds none.
	 */
	public void addActionItems(ActionItemVertical[] actions, int count) {
		for (int i = 0; actions != null && i < actions.length && i < count; i++) {
			mActionList.add(actions[i]);
		}
	}

	public void show() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View root = inflater.inflate(R.layout.quickaction, null);
		LinearLayout tracks = (LinearLayout) root.findViewById(R.id.tracks);
		tracks.setMinimumWidth(mAnchor.getWidth());

		for (ActionItemVertical action : mActionList) {
			View item = inflater.inflate(R.layout.action_item, tracks, false);
			((ImageView) item.findViewById(R.id.icon)).setImageDrawable(action.getIcon());
			((TextView) item.findViewById(R.id.title)).setText(action.getTitle());
			item.setOnClickListener(action.getListener());
			tracks.addView(item);
		}

		mWindow.setContentView(root);
		mWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mWindow.setFocusable(true);
		mWindow.setOutsideTouchable(true);
		mWindow.showAsDropDown(mAnchor);
	}

	public void dismiss() {
		if (mWindow.isShowing()) {
			mWindow.dismiss();
		}
	}
}
