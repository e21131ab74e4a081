/*
 * Binds the favorite activity items held in the constructor's list to rows of a list in
 * DailyActivityItemPopup, each showing the item name and a star that is always drawn lit. Tapping
 * the star deletes the row's entry from that list and, through the popup's static ActItem_AL,
 * clears the favorite flag of the item with the same code, then refreshes the affected adapters.
 * setMainClass must be called first, since row backgrounds and every refresh go through main.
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

class Adapter_FavoriteActItemList extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList<DailyActivityItemVO> arInfo;
	int layout;	
	DailyActivityItemPopup mainContext, main;

	public Adapter_FavoriteActItemList(DailyActivityItemPopup c, int layout, ArrayList<DailyActivityItemVO> arInfo) {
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		View view = v;
		try {			
			if (view == null) {
				view = inflater.inflate(layout, parent, false);
			}

			// Position 0 gets lv_click1 and position 1 gets a transparent background, so the first
			// row and every second one after it are highlighted.
			if ((position+1) % 2 != 1) {
				view.setBackgroundDrawable(main.getResources().getDrawable(R.color.Transparent));
			} else {
				view.setBackgroundDrawable(main.getResources().getDrawable(R.drawable.lv_click1));
			}
			
			// 제목
			TextView tvActName = (TextView) view.findViewById(R.id.tvActName);
			tvActName.setText(arInfo.get(position).getStrActItemName());
			
			LinearLayout layoutFavorite = (LinearLayout) view.findViewById(R.id.layoutFavorite);
			layoutFavorite.setVisibility(View.VISIBLE);
			
			final Button btnFavorite = (Button) view.findViewById(R.id.btnFavorite);
			btnFavorite.setVisibility(View.VISIBLE);
			btnFavorite.setFocusable(false);
			btnFavorite.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.star_big_on, 0, 0, 0);
			btnFavorite.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// When the item list has entries, the favorite row is removed, and if its code
					// is found there that item is unstarred so its own row updates. The loop
					// stops at the first match.
					if (DailyActivityItemPopup.ActItem_AL.size() > 0) {
						boolean found = false;
						for (int i = 0; i < DailyActivityItemPopup.ActItem_AL.size(); i++) {							
							if (DailyActivityItemPopup.ActItem_AL.get(i).getStrActItemCode().equals(arInfo.get(position).getStrActItemCode())) {
								found = true;
								// position is the one captured when the row was bound. The refresh
								// calls make rows rebind, so later taps use the updated positions.
								arInfo.remove(position);
								DailyActivityItemPopup.ActItem_AL.get(i).setFavorite(false);
								main.ActItemAdapter.notifyDataSetChanged();
								main.FavoriteActItemAdapter.notifyDataSetChanged();
								break;
							}						
						}
						// When no code matches, only the favorite list has changed, so only its
						// adapter is refreshed.
						if (!found) {
							arInfo.remove(position);
							main.FavoriteActItemAdapter.notifyDataSetChanged();
						}
					} else {
						arInfo.remove(position);
						main.FavoriteActItemAdapter.notifyDataSetChanged();
					}															
				}
			});
		} catch (Exception e) { e.toString(); }

		return view;
	}
}
