package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for the Maps library's marker, as places and listeners hold it, under its short names.
 * It lives in its map's marker list: removing it takes it off the map, and it is visible while it
 * is on the map.
 */
public class i {
	final List<? extends i> map;
	LatLng position;
	String title;
	String snippet;
	boolean infoWindowShown;

	i(List<? extends i> map, MarkerOptions options) {
		this.map = map;
		position = options.position;
		title = options.title;
		snippet = options.snippet;
	}

	/** Removes the marker from its map. */
	public void a() {
		map.remove(this);
	}

	/** The position. */
	public LatLng b() {
		return position;
	}

	/** The title. */
	public String c() {
		return title;
	}

	/** The snippet. */
	public String d() {
		return snippet;
	}

	/** Whether the marker is on its map. */
	public boolean h() {
		return map.contains(this);
	}
}
