/*
 * Queries the Places nearby search endpoint for a point and turns the JSON reply into NearbyPlace
 * objects. searchNearby builds the URL, downloads the page as text, reads its results array and
 * converts each entry with NearbyPlace.fromJson.
 */
package syrario.globe_places;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaceSearcher {
   private String apiKey;

   public PlaceSearcher(String apiKey) {
      this.apiKey = apiKey;
   }

   /**
    * Reads the reply line by line, ending each line with a newline. Any failure is printed and
    * whatever was read so far, possibly nothing, is returned.
    */
   private String downloadPage(String url) {
      StringBuilder page = new StringBuilder();

      try {
         URLConnection connection = (new URL(url)).openConnection();
         // try-with-resources closes the reader once the loop ends or fails.
         try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()), 8)) {
            while(true) {
               String line = in.readLine();
               if(line == null) {
                  break;
               }

               page.append(line + "\n");
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return page.toString();
   }

   private String buildSearchUrl(double lat, double lon) {
      String slat = Double.toString(lat);
      String slon = Double.toString(lon);
      String params = "&sensor=true&key=" + this.apiKey;
      // The Places API reads the radius in meters, so 1000 covers about one kilometer around the
      // point. The system property places.url, when set, names another host serving the API.
      return System.getProperty("places.url", "https://maps.googleapis.com") + "/maps/api/place/search/json?&location=" + slat + "," + slon + "&radius=" + 1000 + params;
   }

   // An unreadable response gives an empty list, a broken entry gives null.
   public ArrayList<NearbyPlace> searchNearby(double latitude, double longitude) {
      String url = this.buildSearchUrl(latitude, longitude);
      ArrayList<NearbyPlace> list;
      JSONArray places;

      try {
         list = new ArrayList<NearbyPlace>();
         // An empty or partial page makes the JSONObject constructor throw, which gives the empty
         // list below.
         String page = this.downloadPage(url);
         JSONObject result = new JSONObject(page);
         places = result.getJSONArray("results");
      } catch (Exception e) {
         return new ArrayList<NearbyPlace>();
      }

      try {
         for(int i = 0; i < places.length(); ++i) {
            JSONObject place = (JSONObject)places.get(i);
            // Entries fromJson cannot read are skipped, so the list may be shorter than the
            // results array.
            NearbyPlace pl = NearbyPlace.fromJson(place);
            if(pl != null) {
               list.add(pl);
            }
         }
      } catch (Exception e) {
         // Reached when an entry is not a JSON object; the whole search then gives null, not a
         // partial list.
         return null;
      }

      return list;
   }
}
