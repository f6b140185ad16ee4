package com.google.android.gms.maps;

/**
 * Stand-in for the Maps library's info-window click listener, under its short name.
 */
public interface g {
	void a(com.google.android.gms.maps.model.i marker);
}
