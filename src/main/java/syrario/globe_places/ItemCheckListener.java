/*
 * Checkbox callback for one category row: it stores the new state in the activity's
 * categoryVisible slot, then clears all markers and redraws those of visible categories.
 */
package syrario.globe_places;

import android.widget.CompoundButton;

class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PlacesListAdapter parent;
	private final int position;

	ItemCheckListener(PlacesListAdapter parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Category rows sit at positions 1 to 5, so position minus one indexes both arrays from 0.
		this.parent.activity.categoryVisible[this.position - 1] = isChecked;
		this.parent.activity.clearMarkers();
		this.parent.activity.showCategoryMarkers();
	}
}
