package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps library's MarkerOptions, under the short names the app calls.
 */
public class MarkerOptions {
	LatLng position;
	String title;
	String snippet;

	public MarkerOptions position(LatLng latLng) {
		position = latLng;
		return this;
	}

	/** Sets the title. */
	public MarkerOptions a(String text) {
		title = text;
		return this;
	}

	/** Sets the snippet. */
	public MarkerOptions b(String text) {
		snippet = text;
		return this;
	}

	/** Sets the icon, which the stand-in draws nowhere. */
	public MarkerOptions icon(BitmapDescriptor descriptor) {
		return this;
	}

	/** Sets the anchor, the point of the icon that sits on the position; no icon is drawn. */
	public MarkerOptions a(float u, float v) {
		return this;
	}
}
