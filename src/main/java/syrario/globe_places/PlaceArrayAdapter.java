/*
 * List adapter for nearby results that fills the two standard text views of each row with the
 * place's name and its distance text.
 */
package syrario.globe_places;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class PlaceArrayAdapter extends ArrayAdapter<NearbyPlace> {
	PlaceArrayAdapter(Context context, int resource, int textViewResourceId, List objects) {
		super(context, resource, textViewResourceId, objects);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The place is read from SearchNearby.results, not from the list given to the constructor,
		// so that static list must match the adapter's list position by position.
		NearbyPlace place = SearchNearby.results.get(position);
		View v = super.getView(position, convertView, parent);
		((TextView) v.findViewById(android.R.id.text1)).setText(place.getName());
		((TextView) v.findViewById(android.R.id.text2)).setText(place.getKmString());
		return v;
	}
}
