/*
 * Feeds an ExpandableListView from two parallel arrays: group names in mGroups and, for the same
 * index, child names in mChildren. Group and child rows are inflated from group_row and child_row,
 * or reused from convertView, and get their text from the arrays. Ids are plain positions, so
 * getGroupCount and getChildrenCount alone decide which positions exist.
 */
package kr.co.sybero.sfe.brochure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import kr.co.sybero.sfe.R;

/**
 * Brochure 의 ExpandableListView 어댑터
 * groups[i] is the name of group i and children[i] its child names. Brochure builds the first
 * adapter before the kinds are loaded, so a child row that is still null counts as 0 children.
 */
public class ExpAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private String[] mGroups;
	private String[][] mChildren;

	/**
	 * The arrays are stored by reference, not copied, so a new data set needs a new adapter.
	 */
	public ExpAdapter(Context context, String[] groups, String[][] children) {
		mContext = context;
		mGroups = groups;
		mChildren = children;
	}

	@Override
	public int getGroupCount() {
		return mGroups.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Also covers a children array shorter than groups: with 3 group names and 2 child rows,
		// group 2 reports 0 children.
		if (mChildren == null || groupPosition >= mChildren.length || mChildren[groupPosition] == null) {
			return 0;
		}
		return mChildren[groupPosition].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroups[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// No bounds or null check here; positions must stay within what getChildrenCount reports.
		return mChildren[groupPosition][childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups (the first child of every group is 0); hasStableIds
		// returning false tells the list not to rely on them.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// attachToRoot is false because the list view attaches the returned row itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.group_row, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tvGroupName)).setText(mGroups[groupPosition]);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.child_row, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tvBrochureName)).setText(mChildren[groupPosition][childPosition]);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Brochure 의 OnChildClickListener 가 호출되려면 true
		return true;
	}
}
