/*
 * Removes the place at the long-pressed position from MyPlaces' list, then notifies the adapter so
 * the list view redraws without it.
 */
package syrario.globe_places;

import android.content.DialogInterface;

class RemovePlaceListener implements DialogInterface.OnClickListener {
	final PlaceLongClickListener parent;
	private final int position;

	RemovePlaceListener(PlaceLongClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.parent.places.places.removeAt(position);
		// Without this the list view would keep showing the removed row.
		this.parent.places.adapter.notifyDataSetChanged();
	}
}
