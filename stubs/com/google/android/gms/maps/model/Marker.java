package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for the Maps library's Marker, as addMarker returns it, under the short names the app
 * calls. One info window shows on a map at a time.
 */
public class Marker extends i {
	public Marker(List<? extends i> map, MarkerOptions options) {
		super(map, options);
	}

	/** Sets the snippet. */
	public void a(String text) {
		snippet = text;
	}

	public void setPosition(LatLng latLng) {
		position = latLng;
	}

	/** Shows the info window, hiding any other on the map. */
	public void e() {
		for (i marker : map)
			marker.infoWindowShown = false;
		infoWindowShown = true;
	}

	/** Hides the info window. */
	public void f() {
		infoWindowShown = false;
	}

	/** Whether the info window shows. */
	public boolean g() {
		return infoWindowShown;
	}
}
