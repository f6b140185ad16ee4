package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps library's BitmapDescriptor: a marker's icon, which the stand-in map draws
 * nowhere, so it keeps no image.
 */
public class BitmapDescriptor {
}
