package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps library's MarkerOptions.
 */
public class MarkerOptions {
	LatLng position;
	String title;
	String snippet;

	public MarkerOptions position(LatLng latLng) {
		position = latLng;
		return this;
	}

	public MarkerOptions title(String text) {
		title = text;
		return this;
	}

	public MarkerOptions snippet(String text) {
		snippet = text;
		return this;
	}

	/** Sets the icon, which the stand-in draws nowhere. */
	public MarkerOptions icon(BitmapDescriptor descriptor) {
		return this;
	}

	/** Sets the anchor, the point of the icon that sits on the position; no icon is drawn. */
	public MarkerOptions anchor(float u, float v) {
		return this;
	}
}
