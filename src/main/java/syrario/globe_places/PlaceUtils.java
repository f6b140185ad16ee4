/*
 * Static helpers for the map screens: haversine distance and its display text, geocoding with
 * toast feedback, reading and writing the local place list, a dialog that opens disabled location
 * settings, and checks of network, Wi-Fi, mobile data and GPS. The list lives in two files.
 * MainActivity.prefsTextPath holds the JSON used by loadPlaces and savePlaces, and
 * MainActivity.prefsDataPath holds the byte-array text that saveListFile writes for the Drive
 * upload. createLocationDialog fills the shared settingsIntents array, which SettingsClickListener
 * reads by the index of the chosen item.
 */
package syrario.globe_places;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public class PlaceUtils {
	// Distance in kilometers between two lat/long points (haversine)
	public static double distanceKm(double lat1, double lon1, 
									double lat2, double lon2) {
		// R is the mean Earth radius in km. Example: points one degree of latitude apart on one
		// meridian give dLat = 0.017453 rad, a = 7.615e-5, c = 0.017453 and about 111.19 km.
		final double R = 6371;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		lat1 = Math.toRadians(lat1);
		lat2 = Math.toRadians(lat2);
		
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
		        Math.sin(dLon / 2) * Math.sin(dLon / 2) * Math.cos(lat1) * Math.cos(lat2);
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		
		return R * c;
		
	}
	/**
	 * Rebuilt by each createLocationDialog call that finds a disabled source; entry i is the
	 * settings screen for dialog item i.
	 */
	static Intent[] settingsIntents;
	public static AlertDialog createLocationDialog(Context context, LocationManager locationManager) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Panel);
		
		// Get what locating services are enabled
		boolean dataEnabled = isMobileDataEnabled(context);
		boolean wifiEnabled = isWifiEnabled(context);
		boolean gpsEnabled = isGpsEnabled(locationManager);
		
		// Create Cancel button's OnClickListener
		NoOpClickListener nullClickListener = new NoOpClickListener();
		
		AlertDialog dialog;
		// Get the number of disabled sources
		int disabledSources = 0;
		
		// The count sizes both arrays so that each item and its intent share one index.
		if(!dataEnabled) disabledSources ++;
		if (!wifiEnabled) disabledSources ++;
		if(!gpsEnabled) disabledSources ++;
		
		if(disabledSources > 0) {
			String[] sources = new String[disabledSources];
			settingsIntents = new Intent[disabledSources];
			int i = 0;
			// The running index i keeps the order data, Wi-Fi, GPS. Example: with Wi-Fi and GPS
			// off, item 0 is Enable WiFi with the Wi-Fi intent and item 1 is Enable GPS with the
			// location intent.
			if (!dataEnabled) {
				sources[i] = "Enable Mobile Data";
				settingsIntents[i] = new Intent("android.settings.DATA_ROAMING_SETTINGS");
				// FLAG_ACTIVITY_NEW_TASK lets the screen start from a context that is not an
				// activity.
				settingsIntents[i].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i++;
			}
			if (!wifiEnabled) {
				sources[i] = "Enable WiFi";
				settingsIntents[i] = new Intent(Settings.ACTION_WIFI_SETTINGS);
				settingsIntents[i].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i++;
			}
			if (!gpsEnabled) {
				sources[i] = "Enable GPS";
				settingsIntents[i] = new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				settingsIntents[i].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i++;

			}
			
			builder.setTitle("Disabled Settings");
			// Create the settings Listener. Pass the Context so the chosen settings screen can be started
			SettingsClickListener listener = new SettingsClickListener(context);
			builder.setItems(sources, listener);
			// Add listener for the negative button
			builder.setNegativeButton("Cancel", nullClickListener);
			dialog = builder.create();
		}
		else {
			builder.setTitle("All sources enabled");
			builder.setMessage("You have enabled all location sources. Please be patient and wait for location.");
			// A null listener makes OK just close the dialog, and settingsIntents keeps its
			// earlier contents.
			builder.setNeutralButton("OK", null);
			dialog = builder.create();
		}
		
		return dialog;
	}
	// Creates a progress dialog that cancels the given task
	public static ProgressDialog createProgressDialog(Context context, NearbySearchTask asyncTask, SyncTask syncTask) {
		ProgressDialog progressDialog = new ProgressDialog(context, android.R.style.Theme_Holo_Panel);
		progressDialog.setMessage("Loading...");
		// Only the back key or code can cancel, so a stray touch does not stop the task.
		progressDialog.setCanceledOnTouchOutside(false);
		// The listener cancels syncTask when it is non-null and asyncTask otherwise, so at least
		// one of the two must be given.
		ProgressCancelListener progressCancelListener = 
				new ProgressCancelListener(syncTask, asyncTask);
		progressDialog.setOnCancelListener(progressCancelListener);	
		return progressDialog;
	}
	/**
	 * Uses only the first of up to maxResults matches. It returns null with a toast when there is
	 * no network, no match or an IOException, so callers must handle null. Because it shows
	 * toasts, it must run on a thread with a Looper, such as the UI thread.
	 */
	public static Address reverseGeocode(Context context, Geocoder geocoder, LatLng latLng, int maxResults) {
		Address address;
		// Check network connectivity
		boolean connected = isNetworkConnected(context);
		if(!connected) {
			Toast.makeText(context, "Data Network unavailable", Toast.LENGTH_SHORT).show();
			address = null;
		}
		else {
			try {
				List<Address> addressList = geocoder.getFromLocation(latLng.latitude, latLng.longitude, maxResults);
				if (addressList != null && !addressList.isEmpty())
					address = addressList.get(0);
			   else {
				   Toast.makeText(context, "Nothing around here.", Toast.LENGTH_LONG).show();
				   address = null;
			   }
			
			} catch (IOException e) {
				Toast.makeText(context, "Connectivity error or poor connection. Try restart.", Toast.LENGTH_LONG).show(); 
				return null;
			}		
		}
		
		return address;
	}
	public static Address geocode(Context context, Geocoder geocoder, String inputText, int maxResults) {
		// Check network connectivity
		Address address = null;
		// Same contract as reverseGeocode, but works from a place name; address stays null on
		// every failure path.
		boolean connected = isNetworkConnected(context);
		if(!connected) {
			Toast.makeText(context, "Data Network unavailable", Toast.LENGTH_SHORT).show();
		}
		else {	
			 List<Address> addressList;
			try {
				addressList = geocoder.getFromLocationName(inputText, maxResults);
				if (addressList != null && !addressList.isEmpty())
					address = addressList.get(0);
				else Toast.makeText(context, "Nothing around here.", Toast.LENGTH_LONG).show();
			} catch (IOException e) {
				Toast.makeText(context, "Cnnectivity error or poor connection. Try restart.", Toast.LENGTH_LONG).show();
			}
		  

		}
		return address;
	}
	/**
	 * Reads the JSON list and joins lines without separators. A missing file is created empty and
	 * gives an empty list. An empty file also gives an empty list, because PlaceList catches the
	 * JSON error. Any other read error returns null.
	 */
	public static PlaceList loadPlaces(Context context) {
		// Load places into my list
		StringBuffer buffer = new StringBuffer("");
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(MainActivity.prefsTextPath),
					"UTF-8"));
			String line;
			while ((line = reader.readLine()) != null)
				buffer.append(line);

			reader.close();
		}
		// File not found, create a new file
		catch (FileNotFoundException e1) {
			savePlaces("");
			return new PlaceList();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return new PlaceList(buffer.toString());
	}
	/**
	 * Always targets privatekey.p12 in the files directory, whatever assetName is. It copies only
	 * when that file is absent, so later calls return the earlier copy. Try-with-resources closes
	 * both streams even when a read or write throws.
	 */
	static public File copyAsset(Context context, String assetName) throws IOException{
		String pathToFile =    context.getFilesDir() + "/privatekey.p12";
		File file = new File(pathToFile);
		if(!file.exists()) {
			byte[] buffer = new byte[1024];
	        int length;
	       
	        AssetManager assetManager = context.getAssets();
	        
	        try (InputStream instream = assetManager.open(assetName);
	        		OutputStream outstream = new FileOutputStream(pathToFile)) {
	        	while((length=instream.read(buffer)) != -1){
	        		outstream.write(buffer, 0, length); 
	        	}
	        }
		}
		else return file;        
        return new File(pathToFile);        
        
	}

	
	public static String formatDistance(double distance) {
		String distText;
		String distStr;
		// Cuts off digits rather than rounding. Example: 0.4567 km becomes 456.7 m and prints as
		// "456 meters away"; 12.3456 km prints as "12.3 km away".
		if (distance < 1) {
			// Meters
			distStr = String.valueOf(distance * 1000);
			distStr = distStr.substring(0, distStr.indexOf("."));
			distText = distStr + " meters away";
		} else {
			// Kilometers
			distStr = String.valueOf(distance);
			distStr = distStr.substring(0, distStr.indexOf(".") + 2);
			distText = distStr + " km away";
		}
		return distText;
		
	}

	public static void saveListFile(String listText){
			
			BufferedWriter writer;
			try {
				writer = new BufferedWriter(new OutputStreamWriter(
						new FileOutputStream(MainActivity.prefsDataPath), "UTF-8"));
			
				// Stores the UTF-8 bytes as Arrays.toString text, for example [104, 105] for "hi",
				// with non-ASCII bytes shown as negative values. DriveSync.readContent parses this
				// form back. Write errors are only printed.
				writer.write(Arrays.toString(listText.getBytes("UTF-8")));
				writer.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}
	public static boolean isGpsEnabled(LocationManager locationManager) {
		// Get GPS
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	public static String[] formatAddress(Address address) {
		String[] data;
		if (address == null)
			data = null;
		else {
			data = new String[2];
			String numLine = "";
			String streetLine = "";
			String cityLine = "";
			String zipLine = "";
			String displayText = "";
			String country = "";
			country += address.getCountryName();

			// Example: thoroughfare T, feature name F, locality L, postal code P and country C
			// give the name "T F " and the summary "L, C, P". A feature name equal to the
			// thoroughfare is skipped. A locality equal to the remaining street part is dropped.
			// Without a country, the postal code is dropped as well.
			String numb = address.getThoroughfare();
			String street = address.getFeatureName();
			String city = address.getLocality();
			String zip = address.getPostalCode();
			if (numb != null) {
				numLine += numb + " ";
				displayText += numLine;
			} else
				numb = "";
			if (street != null && !street.equals(numb)) {
				streetLine += street + " ";
				displayText += streetLine;
			} else
				street = numb;
			if (city != null) {
				cityLine += city;
				if (!city.equals(street))
					cityLine += ", ";
				else
					cityLine = "";
			}
			if (zip != null)
				zipLine = ", " + zip;

			data[0] = displayText;
			data[1] = cityLine
					+ ((address.getCountryName() == null) ? "" : country
							+ zipLine);

		}
		return data;
	}
	/**
	 * Overwrites the file read by loadPlaces. Errors are only printed, so the caller gets no sign
	 * of a failed save.
	 */
	public static  void savePlaces(String arrayString){
		BufferedWriter writer;
		try {
			writer = new BufferedWriter(new OutputStreamWriter(
							new FileOutputStream(MainActivity.prefsTextPath),
							"UTF-8"));
						
					writer.write(arrayString);
					writer.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
				
	}
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivityManager
        = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork 
		=  connectivityManager.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null &&
		   activeNetwork.isConnected();
		return isConnected;
	}
	public static Drawable loadDrawable(String src){
	   
		Drawable drawable = null;
	   try {
	       // Any failure, including a bad URL or a failed download, returns null.
	       drawable = Drawable.createFromStream((InputStream) new URL(src).getContent(), "src name");
	   } catch(Exception e) {
	   }
	   return drawable;
	}
	public static boolean isMobileDataEnabled(Context context){
       boolean mobileDataEnabled = false; // Assume disabled
       ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
       try {
           Class cmClass = Class.forName(cm.getClass().getName());
           // getMobileDataEnabled is a hidden ConnectivityManager method reached by reflection. If
           // the call fails, the result stays false, and createLocationDialog then offers the
           // mobile data screen.
           Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
           method.setAccessible(true); // Make the method callable
           // get the setting for "mobile data"
           mobileDataEnabled = (Boolean)method.invoke(cm);
       } catch(Exception e) {
           // Private API not accessible
       }
       return mobileDataEnabled;
   }
	
	
	public static boolean isWifiEnabled(Context context) {
		// Get WIFI
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// Reports whether the Wi-Fi radio is on, not whether a network is joined.
		return wifi.isWifiEnabled();
		
	}
}
