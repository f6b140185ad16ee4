package com.google.android.gms.maps;

import android.location.Location;

/**
 * Stand-in for the Maps library's my-location change listener, under its short name.
 */
public interface h {
	void a(Location location);
}
