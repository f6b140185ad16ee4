package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps library's LatLng: b is the latitude, c the longitude.
 */
public class LatLng {
	public final double b;
	public final double c;

	public LatLng(double latitude, double longitude) {
		b = latitude;
		c = longitude;
	}
}
