/*
 * Value type for one result of a nearby search, in two JSON shapes. fromJson reads a Places API
 * entry, while the JSONObject constructor and toJson use the type's own capitalised keys, so a
 * place saved with toJson reads back through the constructor. The distance lives both as km and as
 * display text; setKm keeps the two in step.
 */
package syrario.globe_places;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbyPlace {
	/**
	 * Distance in kilometres; fromJson leaves it at 0 until setKm is called.
	 */
	private double km;
	private String kmString;
	private double latitude;
	private double longitude;
	private String id, name, vicinity, icon, type, website;

	/**
	 * Empty instance that fromJson fills through the setters.
	 */
	NearbyPlace() {
	}

	/**
	 * Reads the toJson shape. Keys are read in order, so a missing key prints the exception and
	 * leaves that field and all later ones at their defaults.
	 */
	NearbyPlace(JSONObject pl) {
		try {
			this.id = (String) pl.get("Id");
			this.icon = (String) pl.get("Str_Icon");
			this.name = (String) pl.get("Name");
			this.vicinity = (String) pl.get("Vicinity");
			this.kmString = (String) pl.get("KmString");
			this.type = (String) pl.get("Type");
			this.website = (String) pl.get("Website");
			this.latitude = (Double) pl.get("Latitude");
			this.longitude = (Double) pl.get("Longitude");
			this.km = (Double) pl.get("Km");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when any required field is missing or of the wrong JSON type; only url is
	 * optional and becomes an empty string.
	 */
	public static NearbyPlace fromJson(JSONObject pl) {
		NearbyPlace place;
		try {
			place = new NearbyPlace();
			// Coordinates sit nested, as geometry.location.lat and lng.
			JSONObject location = (JSONObject) ((JSONObject) pl.get("geometry")).get("location");
			place.setLatitude(((Double) location.get("lat")).doubleValue());
			place.setLongitude(((Double) location.get("lng")).doubleValue());
			place.setIcon(pl.getString("icon"));
			place.setName(pl.getString("name"));
			place.setVicinity(pl.getString("vicinity"));
			place.setId(pl.getString("id"));
			// getString on the types array gives its JSON text, which is stripped to a list:
			// ["cafe","food"] becomes cafe","food, then cafe,food, then cafe, food.
			place.setType(pl.getString("types").replace("[\"", "").replace("\"]", "").replace("\"", "").replace(",", ", "));
		} catch (JSONException e) {
			return null;
		}
		try {
			place.setWebsite(pl.getString("url"));
		} catch (JSONException e2) {
			place.setWebsite("");
		}
		return place;
	}

	public Double getLatitude() {
		return Double.valueOf(this.latitude);
	}

	public void setLatitude(double lat) {
		this.latitude = lat;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Double getLongitude() {
		return Double.valueOf(this.longitude);
	}

	public void setLongitude(double lon) {
		this.longitude = lon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Each call also recomputes kmString through PlaceUtils.formatDistance, so the two never
	 * disagree.
	 */
	public void setKm(double km) {
		this.km = km;
		setKmString(PlaceUtils.formatDistance(km));
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVicinity() {
		return this.vicinity;
	}

	public void setVicinity(String vicinity) {
		this.vicinity = vicinity;
	}

	public double getKm() {
		return this.km;
	}

	public void setKmString(String kmString) {
		this.kmString = kmString;
	}

	public String getKmString() {
		return this.kmString;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return this.type;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getWebsite() {
		return this.website;
	}

	/**
	 * Starts an async load; the drawable is handed to ViewMore.setIcon, not returned here.
	 */
	public void loadIcon() {
		new IconLoadTask(this.icon).execute(new Void[0]);
	}

	/**
	 * Keys match those the JSONObject constructor reads, so the result round-trips; a failed put
	 * is printed and the partly filled object is still returned.
	 */
	public JSONObject toJson() {
		JSONObject place = new JSONObject();
		try {
			place.put("Id", this.id);
			place.put("Str_Icon", this.icon);
			place.put("Name", this.name);
			place.put("Vicinity", this.vicinity);
			place.put("KmString", this.kmString);
			place.put("Type", this.type);
			place.put("Website", this.website);
			place.put("Latitude", this.latitude);
			place.put("Longitude", this.longitude);
			place.put("Km", this.km);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return place;
	}

	public String toString() {
		return "Place{id=" + this.id + ", icon=" + this.icon + ", name=" + this.name + ", latitude=" + this.latitude + ", longitude=" + this.longitude + "}";
	}
}
