/*
 * Search box handler on the main map. Submitting geocodes the query, collapses the search item and
 * adds a marker at the address found; clearing the text collapses the search item. The collapsing
 * flag stops the collapse from triggering itself again.
 */
package syrario.globe_places;

import android.location.Address;
import android.view.Menu;
import android.widget.SearchView;

import com.google.android.gms.maps.model.LatLng;

class SearchQueryListener implements SearchView.OnQueryTextListener {
	final MainActivity activity;
	private final Menu menu;
	/**
	 * True only while a collapse started here is running.
	 */
	private boolean collapsing;

	SearchQueryListener(MainActivity activity, Menu menu) {
		this.activity = activity;
		this.menu = menu;
	}

	public boolean onQueryTextChange(String newText) {
		// Collapsing clears the text, which calls back here; collapsing stops a second collapse.
		if (newText.length() == 0 && !collapsing) {
			collapsing = true;
			this.menu.getItem(0).collapseActionView();
			collapsing = false;
		}
		return true;
	}

	public boolean onQueryTextSubmit(String query) {
		boolean handled = true;
		// Asks for at most one address; null means nothing was found for the query.
		Address address = PlaceUtils.geocode(this.activity, this.activity.geocoder, query, 1);
		if (address != null) {
			// The first two formatted lines become the marker's two texts.
			String[] lines = PlaceUtils.formatAddress(address);
			this.menu.getItem(0).collapseActionView();
			MainActivity.addMarker(new LatLng(address.getLatitude(), address.getLongitude()), lines[0], lines[1], true, true, null);
		} else {
			// Returning false leaves the query unhandled, so the SearchView falls back to its
			// default action.
			handled = false;
		}
		return handled;
	}
}
