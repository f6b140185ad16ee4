package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps library's MarkerOptions, under the short names the app calls.
 */
public class MarkerOptions {
	LatLng position;
	String title;
	String snippet;
	BitmapDescriptor icon;
	float anchorU = 0.5f;
	float anchorV = 1f;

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

	public MarkerOptions icon(BitmapDescriptor descriptor) {
		icon = descriptor;
		return this;
	}

	/** Sets the anchor, the point of the icon that sits on the position. */
	public MarkerOptions a(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}
}
