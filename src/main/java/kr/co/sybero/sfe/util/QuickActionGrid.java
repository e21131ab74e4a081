/*
 * Lays out a QuickActionWidget's actions in a GridView that is inflated once in the constructor
 * and set as the popup's content. Each populateQuickActions call installs a fresh adapter over the
 * list it is given. A tap on grid position n calls onQuickActionClicked(n), so grid positions must
 * match the list's indexes.
 */
package kr.co.sybero.sfe.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import kr.co.sybero.sfe.R;

/**
 * 아이콘 + 제목을 격자로 보여주는 QuickActionWidget (MenuView 의 메뉴)
 */
public class QuickActionGrid extends QuickActionWidget {

	private GridView mGridView;

	public QuickActionGrid(Context context) {
		super(context);
		View root = LayoutInflater.from(context).inflate(R.layout.gd_quick_action_grid, null);
		mGridView = (GridView) root.findViewById(R.id.gdi_grid);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onQuickActionClicked(position);
			}
		});
		setContentView(root);
	}

	@Override
	protected void populateQuickActions(final List<QuickAction> quickActions) {
		mGridView.setAdapter(new BaseAdapter() {

			public int getCount() {
				return quickActions.size();
			}

			public Object getItem(int position) {
				return quickActions.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled cell is reused and only its text and top icon are reset, so the item
				// layout must be a TextView.
				TextView textView = (TextView) convertView;
				if (textView == null) {
					textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.gd_quick_action_grid_item, parent, false);
				}
				QuickAction action = quickActions.get(position);
				textView.setText(action.mTitle);
				textView.setCompoundDrawablesWithIntrinsicBounds(null, action.mDrawable, null, null);
				return textView;
			}
		});
	}
}
