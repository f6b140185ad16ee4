/*
 * Forwards a tap anywhere on a category row to that row's checkbox, so ItemCheckListener runs as
 * if the box itself were tapped.
 */
package syrario.globe_places;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final PlacesListAdapter parent;
	private final int position;

	ItemClickListener(PlacesListAdapter parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	public void onClick(View view) {
		this.parent.activity.categoryChecks[this.position - 1].performClick();
	}
}
