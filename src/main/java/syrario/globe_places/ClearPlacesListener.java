/*
 * Dialog handler that erases every saved place: it puts an empty PlaceList on MyPlaces, saves that
 * list's JSON, then reruns onResume so the screen shows the empty list.
 */
package syrario.globe_places;

import android.content.DialogInterface;

class ClearPlacesListener implements DialogInterface.OnClickListener {
	final MyPlaces places;

	ClearPlacesListener(MyPlaces places) {
		this.places = places;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.places.places = new PlaceList();
		PlaceUtils.savePlaces(this.places.places.toJson());
		this.places.onResume();
	}
}
