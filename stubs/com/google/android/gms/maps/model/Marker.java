package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for the Maps library's Marker. It lives in its map's marker list: removing it takes it
 * off the map, and it is visible while it is on the map. One info window shows on a map at a time.
 */
public class Marker {
	private final List<Marker> map;
	private LatLng position;
	private final String title;
	private String snippet;
	private boolean infoWindowShown;

	public Marker(List<Marker> map, MarkerOptions options) {
		this.map = map;
		position = options.position;
		title = options.title;
		snippet = options.snippet;
	}

	/** Removes the marker from its map. */
	public void remove() {
		map.remove(this);
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng latLng) {
		position = latLng;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String text) {
		snippet = text;
	}

	/** Whether the marker is on its map. */
	public boolean isVisible() {
		return map.contains(this);
	}

	/** Shows the info window, hiding any other on the map. */
	public void showInfoWindow() {
		for (Marker marker : map)
			marker.infoWindowShown = false;
		infoWindowShown = true;
	}

	public void hideInfoWindow() {
		infoWindowShown = false;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}
}
