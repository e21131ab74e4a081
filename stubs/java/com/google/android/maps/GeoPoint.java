/*
 * Stand-in for com.google.android.maps.GeoPoint of the Google Maps (v1) add-on, a system library of
 * the device that no registry serves. Only what FunctionClass.decodePolyline uses: a point held as
 * latitude and longitude in microdegrees.
 */
package com.google.android.maps;

public class GeoPoint {

	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}
}
