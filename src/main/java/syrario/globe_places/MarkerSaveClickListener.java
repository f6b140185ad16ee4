/*
 * Handles the two choices offered for the user's own location marker. Saving first reverse
 * geocodes the marker position, so the stored place comes from the looked-up address; searching
 * opens SearchNearby at that position.
 */
package syrario.globe_places;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.maps.model.Marker;

class MarkerSaveClickListener implements DialogInterface.OnClickListener {
	final MarkerActionListener parent;
	private final Marker marker;

	MarkerSaveClickListener(MarkerActionListener parent, Marker marker) {
		this.parent = parent;
		this.marker = marker;
	}

	public void onClick(DialogInterface dialog, int selection) {
		switch (selection) {
			case 0 :
				// Reverse geocoding asks for one result and the Place is built from it, not from
				// the marker's title or snippet.
				parent.activity.places.addPlace(new Place(PlaceUtils.reverseGeocode(this.parent.activity, this.parent.activity.geocoder, this.marker.getPosition(), 1), PlaceCategory.MYPLACES), true);
				Toast.makeText(this.parent.activity, "Location Saved", Toast.LENGTH_SHORT).show();
				return;
			case 1 :
				Intent intent = new Intent(this.parent.activity, SearchNearby.class);
				// Same extra as the other marker menu: key loc, latitude at index 0, longitude at
				// index 1.
				intent.putExtra("loc", new double[]{this.marker.getPosition().latitude, this.marker.getPosition().longitude});
				SearchNearby.searching = true;
				// The current task is cleared before SearchNearby starts.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				this.parent.activity.startActivity(intent);
				return;
			default :
				return;
		}
	}
}
