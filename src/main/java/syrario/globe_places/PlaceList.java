package syrario.globe_places;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ordered places. When added through addPlace, no two share the same coordinates.
 */
public class PlaceList {
	private ArrayList<Place> places = new ArrayList<Place>();
	public PlaceList(){
		//Default constructor
	}
	/**
	 * Empty or invalid JSON gives an empty list. A failure partway through keeps the places
	 * already read. The error is only logged.
	 */
	public PlaceList(String jsonString) {
		try {
			//Create a place array from JSON data.
			JSONArray array = new JSONArray(jsonString);
			
			for(int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				Place tempPlace = new Place(object);				
				places.add(tempPlace);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	public int getCount(){
		return places.size();
	}
	public void removeAt(int i) {
		// Remove a place at index i from places array
		places.remove(i);
		
	}
	/**
	 * Linear scan for a place at the same coordinates. Overwrite changes only the name and
	 * category, keeping the summary, visibility and marker.
	 */
	public void addPlace(Place place, boolean overwrite) {
		// Add place- Override existing place with new name/category if overwrite
		Place old;
		for(int i = 0; i < places.size(); i++) {
			old = places.get(i);
			if (old.isSamePlace(place)) {
				if(overwrite) {
					old.setCategory(place.getCategory());
					old.setName(place.getName());
				}
				return;
			}		
		}
		places.add(place);
		
	}
	//Merges two PlaceList objects
	public void addPlaces(PlaceList p2, boolean overwrite) {
		for(int i = 0; i < p2.getCount(); i++)
			addPlace(p2.getPlace(i), overwrite);
		
	}
	//Returns a single place
	public Place getPlace(int i) {
		
		return places.get(i);
	}
	//Return the array of places
	public ArrayList<Place> getPlaces() {
		// Returns the internal list itself, so changes to it change this PlaceList.
		return places;
	}
	public String toJson() {
		JSONArray array = new JSONArray();
		for(int i = 0; i < places.size(); i++)
			array.put(places.get(i).toJson());
		
		return array.toString();
	}
}
