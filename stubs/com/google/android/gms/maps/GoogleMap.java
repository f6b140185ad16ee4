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
 * Stand-in for the Maps library's GoogleMap. It renders nothing: it keeps its markers and camera,
 * and its my-location layer takes GPS fixes from the device's LocationManager. Fixes, info-window clicks and long presses go to the listeners the
 * app registers; a disabled provider is a lost fix, handed on as null.
 */
public class GoogleMap implements LocationListener {
	private final Context context;
	private final List<Marker> markers = new ArrayList<>();
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
	private Location myLocation;
	private OnMyLocationChangeListener myLocationListener;
	private OnMapLongClickListener longClickListener;
	private OnInfoWindowClickListener infoWindowListener;

	public interface OnMyLocationChangeListener {
		void onMyLocationChange(Location location);
	}

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng point);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	GoogleMap(Context context) {
		this.context = context;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(markers, options);
		markers.add(marker);
		return marker;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.position;
	}

	/** Turns the my-location layer on or off. */
	public void setMyLocationEnabled(boolean enabled) {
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

	public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
		myLocationListener = listener;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		longClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowListener = listener;
	}

	@Override
	public void onLocationChanged(Location location) {
		myLocation = location;
		if (myLocationListener != null)
			myLocationListener.onMyLocationChange(location);
	}

	@Override
	public void onProviderDisabled(String provider) {
		onLocationChanged((Location) null);
	}

	void clickInfoWindow() {
		for (Marker marker : markers)
			if (marker.isInfoWindowShown() && infoWindowListener != null) {
				infoWindowListener.onInfoWindowClick(marker);
				return;
			}
	}

	boolean longPressTarget() {
		if (longClickListener != null)
			longClickListener.onMapLongClick(camera.target);
		return true;
	}
}
