/*
 * Stand-in for the Naver map SDK's map view (com.nhn.android.maps.NMapView). The SDK is served by
 * no package registry, so this plain View takes its place in the map screens' layouts. It is NOT a
 * map renderer: it draws no map tiles. It only keeps the markers and route points that the screens
 * hand it, places them by a straight linear fit of their latitude/longitude into the view, draws
 * the route as plain lines and each marker as its (plain) drawable with its title, and reports a
 * tap on a marker to the listener.
 */
package com.nhn.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class NMapView extends View {

	/** 마커 탭 리스너 */
	public interface OnMarkerTapListener {
		void onMarkerTap(NMapView mapView, int index, Object tag);
	}

	private static class Marker {
		double latitude, longitude;
		int iconResId;
		String title;
		Object tag;
	}

	private static final int PADDING = 24;
	private static final int MARKER_SIZE = 16;

	private final ArrayList<Marker> mMarkers = new ArrayList<Marker>();
	private final ArrayList<double[]> mRoute = new ArrayList<double[]>();
	private OnMarkerTapListener mListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public NMapView(Context context) {
		super(context);
	}

	public NMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 마커와 경로를 모두 지운다 */
	public void clearOverlays() {
		mMarkers.clear();
		mRoute.clear();
		invalidate();
	}

	/** 경로에 점 하나를 순서대로 더한다 */
	public void addRoutePoint(double latitude, double longitude) {
		mRoute.add(new double[] { latitude, longitude });
		invalidate();
	}

	/** 마커를 더하고 그 순번을 돌려준다 */
	public int addMarker(double latitude, double longitude, int iconResId, String title, Object tag) {
		Marker m = new Marker();
		m.latitude = latitude;
		m.longitude = longitude;
		m.iconResId = iconResId;
		m.title = title;
		m.tag = tag;
		mMarkers.add(m);
		invalidate();
		return mMarkers.size() - 1;
	}

	public int getMarkerCount() {
		return mMarkers.size();
	}

	public String getMarkerTitle(int index) {
		return mMarkers.get(index).title;
	}

	public void setOnMarkerTapListener(OnMarkerTapListener listener) {
		mListener = listener;
	}

	/** 마커 탭을 리스너에 알린다 (터치가 마커에 닿았을 때 불린다) */
	public boolean performMarkerTap(int index) {
		if (mListener == null || index < 0 || index >= mMarkers.size())
			return false;
		mListener.onMarkerTap(this, index, mMarkers.get(index).tag);
		return true;
	}

	// 모든 점을 감싸는 범위: {minLat, maxLat, minLng, maxLng}
	private double[] getBounds() {
		double[] b = { Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE };
		for (Marker m : mMarkers) include(b, m.latitude, m.longitude);
		for (double[] p : mRoute) include(b, p[0], p[1]);
		// 점이 하나뿐이면 가운데에 오도록 범위를 조금 벌린다
		if (b[1] - b[0] < 0.001) { b[0] -= 0.0005; b[1] += 0.0005; }
		if (b[3] - b[2] < 0.001) { b[2] -= 0.0005; b[3] += 0.0005; }
		return b;
	}

	private static void include(double[] b, double lat, double lng) {
		b[0] = Math.min(b[0], lat);
		b[1] = Math.max(b[1], lat);
		b[2] = Math.min(b[2], lng);
		b[3] = Math.max(b[3], lng);
	}

	private float toX(double[] b, double lng) {
		return (float) (PADDING + (lng - b[2]) / (b[3] - b[2]) * (getWidth() - 2 * PADDING));
	}

	private float toY(double[] b, double lat) {
		return (float) (PADDING + (b[1] - lat) / (b[1] - b[0]) * (getHeight() - 2 * PADDING));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mMarkers.isEmpty() && mRoute.isEmpty())
			return;
		double[] b = getBounds();

		mPaint.setColor(Color.DKGRAY);
		mPaint.setStrokeWidth(3);
		for (int i = 1; i < mRoute.size(); i++) {
			canvas.drawLine(toX(b, mRoute.get(i - 1)[1]), toY(b, mRoute.get(i - 1)[0]),
					toX(b, mRoute.get(i)[1]), toY(b, mRoute.get(i)[0]), mPaint);
		}

		mPaint.setTextSize(20);
		for (Marker m : mMarkers) {
			int x = (int) toX(b, m.longitude);
			int y = (int) toY(b, m.latitude);
			Drawable icon = getResources().getDrawable(m.iconResId);
			icon.setBounds(x - MARKER_SIZE / 2, y - MARKER_SIZE / 2, x + MARKER_SIZE / 2, y + MARKER_SIZE / 2);
			icon.draw(canvas);
			if (m.title != null)
				canvas.drawText(m.title, x + MARKER_SIZE, y, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP)
			return true;
		if (mMarkers.isEmpty())
			return false;
		// 손가락에 가장 가까운 마커 (마커 크기의 두 배 안쪽)
		double[] b = getBounds();
		int nearest = -1;
		float best = MARKER_SIZE * 2;
		for (int i = 0; i < mMarkers.size(); i++) {
			float d = (float) Math.hypot(toX(b, mMarkers.get(i).longitude) - event.getX(),
					toY(b, mMarkers.get(i).latitude) - event.getY());
			if (d <= best) {
				best = d;
				nearest = i;
			}
		}
		return performMarkerTap(nearest);
	}
}
