package kr.co.sybero.sfe.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 갤러리용 이미지 어댑터
 * Shows one ImageView per drawable id in mImageIds. MorningReportInsert only creates it, so the
 * list stays empty.
 */
public class ImageAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<Integer> mImageIds = new ArrayList<Integer>();

	public ImageAdapter(Context c) {
		mContext = c;
	}

	public int getCount() {
		return mImageIds.size();
	}

	public Object getItem(int position) {
		return mImageIds.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
		imageView.setImageResource(mImageIds.get(position));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return imageView;
	}
}
