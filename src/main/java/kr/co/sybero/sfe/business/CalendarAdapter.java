package kr.co.sybero.sfe.business;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.sybero.sfe.R;

/**
 * 월 달력 GridView 어댑터 (6주 x 7일 = 42칸)
 * Each cell is inflated from the layout given (R.layout.day): the day and its two content lines.
 * Cells of the neighbouring months are greyed. The callers change the cells' backgrounds
 * themselves when one is tapped.
 */
public class CalendarAdapter extends BaseAdapter {

	private Context mContext;
	private int mCellLayout;
	private ArrayList<DayInfo> mDayList;

	public CalendarAdapter(Context context, int cellLayout, ArrayList<DayInfo> dayList) {
		mContext = context;
		mCellLayout = cellLayout;
		mDayList = dayList;
	}

	@Override
	public int getCount() {
		return mDayList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mCellLayout, parent, false);
		}
		DayInfo day = mDayList.get(position);
		int textColor = day.isInMonth() ? Color.BLACK : Color.LTGRAY;

		TextView tvDay = (TextView) convertView.findViewById(R.id.day_cell_tv_day);
		tvDay.setText(day.getDay());
		tvDay.setTextColor(textColor);

		TextView tvContent1 = (TextView) convertView.findViewById(R.id.tvContent1);
		tvContent1.setText(day.getContents1());
		tvContent1.setTextColor(textColor);

		TextView tvContent2 = (TextView) convertView.findViewById(R.id.tvContent2);
		tvContent2.setText(day.getContents2());		// null 이면 빈 칸
		tvContent2.setTextColor(textColor);

		return convertView;
	}
}
