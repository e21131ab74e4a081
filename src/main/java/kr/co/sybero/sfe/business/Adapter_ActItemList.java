/*
 * Binds DailyActivityItemVO entries to rows of a list in DailyActivityItemPopup, showing each
 * item's code and name with a star button that toggles favorite status. A star tap updates both
 * the item's favorite flag and the popup's static FavoriteActItem_AL, then refreshes the popup's
 * ActItemAdapter and FavoriteActItemAdapter so both lists redraw. setMainClass must be called
 * before rows are drawn, because row backgrounds and both refreshes go through main. Any exception
 * in getView is caught, and the row is returned as far as it was filled.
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

class Adapter_ActItemList extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList<DailyActivityItemVO> arInfo;
	int layout;	
	DailyActivityItemPopup mainContext, main;

	public Adapter_ActItemList(DailyActivityItemPopup c, int layout, ArrayList<DailyActivityItemVO> arInfo) {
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

			// Alternates row backgrounds: position 0 gives 1 % 2 = 1 and uses selector_list_item1,
			// while position 1 gives 2 % 2 = 0 and uses selector_list_item2.
			if ((position+1) % 2 != 1) {
				view.setBackgroundDrawable(main.getResources().getDrawable(R.drawable.selector_list_item2));
			} else {
				view.setBackgroundDrawable(main.getResources().getDrawable(R.drawable.selector_list_item1));
			}
			
			// 제목
			TextView tvActName = (TextView) view.findViewById(R.id.tvActName);
			tvActName.setText(arInfo.get(position).getStrActItemCode() + "  " + arInfo.get(position).getStrActItemName());
			
			LinearLayout layoutFavorite = (LinearLayout) view.findViewById(R.id.layoutFavorite);
			layoutFavorite.setVisibility(View.VISIBLE);
			
			final Button btnFavorite = (Button) view.findViewById(R.id.btnFavorite);
			btnFavorite.setVisibility(View.VISIBLE);
			btnFavorite.setFocusable(false);	
			
			btnFavorite.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// Matches favorites by item code. On the first match the item is unstarred and
					// removed, and the handler returns, so only a miss reaches the add below.
					for (int i = 0; i < DailyActivityItemPopup.FavoriteActItem_AL.size(); i++) {
						if (DailyActivityItemPopup.FavoriteActItem_AL.get(i).getStrActItemCode().equals(arInfo.get(position).getStrActItemCode())) {
							arInfo.get(position).setFavorite(false);
							DailyActivityItemPopup.FavoriteActItem_AL.remove(i);
							main.ActItemAdapter.notifyDataSetChanged();
							main.FavoriteActItemAdapter.notifyDataSetChanged();
							return;
						}
					}
					arInfo.get(position).setFavorite(true);
					DailyActivityItemPopup.FavoriteActItem_AL.add(arInfo.get(position));
					main.ActItemAdapter.notifyDataSetChanged();
					main.FavoriteActItemAdapter.notifyDataSetChanged();
				}
			});		
			
			// Both branches set the icon because a recycled row view keeps the previous row's
			// star.
			if (arInfo.get(position).isFavorite()) {
				btnFavorite.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.star_big_on, 0, 0, 0);
			} else {
				btnFavorite.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.star_big_off, 0, 0, 0);
			}
		} catch (Exception e) { e.toString(); }

		return view;
	}
}
