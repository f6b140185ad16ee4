/*
 * Acts on the choice picked in the marker action dialog, by its index: remove the marker, copy its
 * title and snippet to the clipboard, save it as a place under MYPLACES, or open SearchNearby at
 * its position. Any other index does nothing.
 */
package syrario.globe_places;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.maps.model.Marker;

class MarkerMenuClickListener implements DialogInterface.OnClickListener {
	final MarkerActionListener parent;
	private final Marker marker;

	MarkerMenuClickListener(MarkerActionListener parent, Marker marker) {
		this.parent = parent;
		this.marker = marker;
	}

	public void onClick(DialogInterface dialog, int selection) {
		switch (selection) {
			case 0 :
				// If the marker being removed is the activity's focus marker, the static field is
				// cleared first so it no longer refers to a marker that is gone from the map.
				if (this.marker.equals(MainActivity.focusMarker)) {
					MainActivity.focusMarker = null;
				}
				this.marker.remove();
				return;
			case 1 :
				((ClipboardManager) this.parent.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(new ClipData("Marker", new String[]{"text/plain"}, new ClipData.Item(this.marker.getTitle() + " " + this.marker.getSnippet())));
				// The clip text is the title, a space, then the snippet.
				Toast.makeText(this.parent.activity, "Text copied", Toast.LENGTH_SHORT).show();
				return;
			case 2 :
				// The Place is built from the marker itself, so its stored text comes from the
				// marker's title and snippet.
				this.parent.activity.places.addPlace(new Place(this.marker, PlaceCategory.MYPLACES), true);
				Toast.makeText(this.parent.activity, "Location Saved", Toast.LENGTH_SHORT).show();
				return;
			case 3 :
				Intent intent = new Intent(this.parent.activity, SearchNearby.class);
				// The position travels under key loc as a two-element array, latitude first and
				// longitude second.
				intent.putExtra("loc", new double[]{this.marker.getPosition().latitude, this.marker.getPosition().longitude});
				// The searching flag is raised before the activity starts;
				// NearbySearchTask.onCancelled lowers it again.
				SearchNearby.searching = true;
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				this.parent.activity.startActivity(intent);
				return;
			default :
				return;
		}
	}
}
