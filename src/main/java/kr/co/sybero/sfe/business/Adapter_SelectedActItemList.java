/*
 * Binds the selected activity items held in the constructor's list to rows of a list in
 * DailyActivityItemPopup, each showing the item name with a delete button. A delete tap removes
 * the entry at that row's position from the list and refreshes main.SelectedActItemAdapter, so
 * setMainClass must be called before any delete.
 */
package kr.co.sybero.sfe.business;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.sybero.sfe.R;

class Adapter_SelectedActItemList extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList<DailyActivityItemVO> arInfo;
	int layout;	
	DailyActivityItemPopup mainContext, main;

	public Adapter_SelectedActItemList(DailyActivityItemPopup c, int layout, ArrayList<DailyActivityItemVO> arInfo) {
		mainContext = c;
		inflater = (LayoutInflater)c.getSystemService( Context.LAYOUT_INFLATER_SERVICE); 
		this.arInfo = arInfo;
		this.layout = layout;
	}
	
	public void setMainClass(DailyActivityItemPopup activity) {
		main = activity;
	}
	
	@Override
	public int getCount() {
		return (arInfo == null) ? 0 : arInfo.size();
	}

	public String getItem(int position) {
		return arInfo.get(position).getStrActItemCode();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		View view = v;
		try {			
			if (view == null) {
				view = inflater.inflate(layout, parent, false);
			}

			// 제목
			TextView tvActName = (TextView) view.findViewById(R.id.tvActName);
			tvActName.setText(arInfo.get(position).getStrActItemName());
			
			LinearLayout layoutDelete = (LinearLayout) view.findViewById(R.id.layoutDelete);
			layoutDelete.setVisibility(View.VISIBLE);
			
			final Button btnDelete = (Button) view.findViewById(R.id.btnDelete);
			btnDelete.setVisibility(View.VISIBLE);
			// Kept non-focusable so the button inside the list row does not stop the row from
			// receiving item clicks.
			btnDelete.setFocusable(false);
			btnDelete.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// position is fixed when the row is bound. The refresh below rebinds rows, so
					// a later tap on a shifted row uses its new position.
					arInfo.remove(position);
					main.SelectedActItemAdapter.notifyDataSetChanged();
				}
			});
			
			
		} catch (Exception e) { e.toString(); }

		return view;
	}
}
