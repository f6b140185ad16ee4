/*
 * Holds one saved place: its coordinates, display name, summary, category, visibility and an
 * optional map marker. It can be built from a geocoder address, an existing marker or a JSON
 * entry. toJson writes the same keys that the JSON constructor reads, so a place round-trips
 * through the stored list without its marker. Two places count as the same when their coordinates
 * match exactly.
 */
package syrario.globe_places;

import android.location.Address;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONException;
import org.json.JSONObject;

public class Place {
	private double latitude;
	private double longitude;
	private String name;//Main name
	private String summary;//Description, location, Address
	private PlaceCategory category;//Bar, Restaurant, Bus stop, Park, My Places
	private Marker marker;//Reference to a marker on the map
	private boolean visible;//Visibility of the marker
	
	public Place() {
		//Default constructor. Initiate defaults.
		latitude = 0;
		longitude = 0;
		name = "";
		summary = "";
		category = PlaceCategory.MYPLACES;
		marker = null;
		visible = true;
	}
	public Place(Address address, PlaceCategory placeCategory) {
		// The address must be non-null. formatAddress returns the name at index 0 and the summary
		// at index 1.
		String[] addressElems = PlaceUtils.formatAddress(address);
		longitude = address.getLongitude();
		latitude = address.getLatitude();
		name = addressElems[0];
		summary = addressElems[1];
		category = placeCategory;
		marker = null;
		visible = true;
		
	}
	
	public Place(Marker m, PlaceCategory placeCategory) {
		longitude = m.getPosition().longitude;
		latitude = m.getPosition().latitude;
		name = m.getTitle();
		summary = m.getSnippet();
		category = placeCategory;
		marker = m;
		visible = m.isVisible();
	}
	/**
	 * A missing or mistyped key throws at that key and is only printed, so every field after it
	 * keeps Java's default (null, 0 or false).
	 */
	public Place(JSONObject obj) {
		try {
			//Built from a JSON entry of the place list
			name = obj.getString("Name");
			summary = obj.getString("Sum");
			longitude = obj.getDouble("Long");
			latitude = obj.getDouble("Lat");
			// The category is stored as its label text, and fromLabel turns an unknown label into
			// BAR.
			category = PlaceCategory.fromLabel(obj.getString("Category"));
			visible = obj.getBoolean("Visible");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	// Position of a category in the category list, -1 if unknown
	public static int categoryIndex(PlaceCategory placeCategory) {
		int index;
		// The indexes follow the enum's declaration order, which is also the order of
		// PlaceCategory.labels().
		switch (placeCategory) {
			case BAR:
				index = 0;
				break;
			case RESTAURANT:
				index = 1;
				break;
			case BUS:
				index = 2;
				break;
			case PARK:
				index = 3;
				break;
			case MYPLACES:
				index = 4;
				break;
			default:
				index = -1;
				break;
		}
		return index;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setMarker(Marker m) {
		marker = m;
	}
	
	public void setName(String str) {
		name = str;
	}
	public void setVisible(boolean v) {
		visible = v;
	}
	/**
	 * Uses exact double equality and ignores name and category. PlaceList.addPlace relies on it to
	 * skip or merge duplicates.
	 */
	public boolean isSamePlace(Place p2) {
		return getLatitude() == p2.getLatitude() 
					&& getLongitude() == p2.getLongitude();
	}
	public double getLatitude() {
		return latitude;
	}
	public void setCategory(PlaceCategory c) {
		category = c;
	}
	@Override
	public String toString() {
		return name;
	}
	public LatLng toLatLng() {
		return new LatLng(latitude, longitude);
	}
	public String getName() {
		return name;
	}
	public String getSummary() {
		return summary;
	}
	public PlaceCategory getCategory() {
		return category;
	}
	public boolean isVisible() {
		return visible;
	}
	public Marker getMarker() {
		return marker;
	}
	
	/**
	 * A marker must be set, because it is removed from the map before the reference is cleared.
	 */
	public void removeMarker() {
		marker.remove();
		marker = null;
	}
	
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("Name", name);
			obj.put("Sum", summary);
			obj.put("Long", longitude);
			obj.put("Lat", latitude);
			obj.put("Category", category.toString());
			obj.put("Visible", visible);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

}
