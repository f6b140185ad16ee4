package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Maps library's GoogleMap, under the short names the app calls. It renders
 * nothing: it keeps its markers and camera, and its my-location layer takes GPS fixes from the
 * device's LocationManager. Fixes, info-window clicks and long presses go to the listeners the
 * app registers; a disabled provider is a lost fix, handed on as null.
 */
public class GoogleMap implements LocationListener {
	private final Context context;
	private final List<Marker> markers = new ArrayList<>();
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
	private Location myLocation;
	private h myLocationListener;
	private i longClickListener;
	private g infoWindowListener;

	GoogleMap(Context context) {
		this.context = context;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(markers, options);
		markers.add(marker);
		return marker;
	}

	/** Moves the camera. */
	public void a(CameraUpdate update) {
		camera = update.position;
	}

	/** Turns the my-location layer on or off. */
	public void a(boolean enabled) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (enabled)
			manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, this);
		else
			manager.removeUpdates(this);
	}

	/** The last fix of the my-location layer, or null. */
	public Location getMyLocation() {
		return myLocation;
	}

	/** Sets the my-location listener. */
	public void a(h listener) {
		myLocationListener = listener;
	}

	/** Sets the long-click listener. */
	public void a(i listener) {
		longClickListener = listener;
	}

	/** Sets the info-window click listener. */
	public void a(g listener) {
		infoWindowListener = listener;
	}

	@Override
	public void onLocationChanged(Location location) {
		myLocation = location;
		if (myLocationListener != null)
			myLocationListener.a(location);
	}

	@Override
	public void onProviderDisabled(String provider) {
		onLocationChanged((Location) null);
	}

	void clickInfoWindow() {
		for (Marker marker : markers)
			if (marker.g() && infoWindowListener != null) {
				infoWindowListener.a(marker);
				return;
			}
	}

	boolean longPressTarget() {
		if (longClickListener != null)
			longClickListener.a(camera.target);
		return true;
	}
}
