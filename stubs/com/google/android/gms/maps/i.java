package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Maps library's map long-click listener, under its short name.
 */
public interface i {
	void a(LatLng point);
}
