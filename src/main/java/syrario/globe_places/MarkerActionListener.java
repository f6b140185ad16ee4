/*
 * Info-window click handler that opens a list dialog of marker actions. The user's location marker
 * gets two choices, handled by MarkerSaveClickListener; any other marker gets four, handled by
 * MarkerMenuClickListener, which acts on the index of the chosen label.
 */
package syrario.globe_places;

import android.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MarkerActionListener implements GoogleMap.OnInfoWindowClickListener {
	final MainActivity activity;

	MarkerActionListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Panel);
		builder.setTitle("Choose action:");
		// the user's own location marker offers fewer actions than a searched marker
		if (marker.equals(MainActivity.myLocationMarker)) {
			// The order of these labels fixes the selection indexes MarkerSaveClickListener
			// switches on: 0 saves, 1 searches nearby.
			builder.setItems(new CharSequence[]{"Save Location", "Search Nearby"}, new MarkerSaveClickListener(this, marker));
		} else {
			// Index order here must match MarkerMenuClickListener: 0 remove, 1 copy, 2 save, 3
			// search nearby.
			builder.setItems(new CharSequence[]{"Remove Mark", "Copy Text", "Save Place", "Search Nearby"}, new MarkerMenuClickListener(this, marker));
		}
		builder.create().show();
	}
}
