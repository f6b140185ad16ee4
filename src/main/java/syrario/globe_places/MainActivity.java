/*
 * Runs the main map screen and the map state that the other screens share. onCreate wires the map,
 * listeners and drawer. onResume reloads the saved places and draws a marker for each visible
 * place in a visible category. onPause saves the places and removes those markers. The static map,
 * the focus marker and the static addMarker let MarkActivity and ViewMore place a marker on this
 * map before they bring it to the front. The static flags showingMap and searchNearbyMode tell the
 * back key whether to finish or return to MyPlaces or SearchNearby.
 */
package syrario.globe_places;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends Activity implements GoogleMap.OnMyLocationChangeListener, GoogleMap.OnMapLongClickListener, AdapterView.OnItemClickListener {
	private DrawerLayout drawerLayout;
	private ListView drawerList;
	public static String prefsTextPath;
	public static String prefsDataPath;
	private LocationManager locationManager;
	private static GoogleMap map;
	private boolean firstLocation=true;
	PlaceList places;
	Geocoder geocoder;
	public static boolean showingMap=true;
	static Marker focusMarker;
	public static boolean searchNearbyMode = false;
	public static DriveSync cloudSync = null;
	static Marker myLocationMarker = null;
	private static SearchView searchView;
	
	/**
	 * Needs map, which initViews sets. With focus true it also needs searchView, which
	 * onCreateOptionsMenu sets. That call removes the previous focus marker, so at most one focus
	 * marker is on the map. With move true the camera jumps to the position at zoom 14 with no
	 * tilt or bearing.
	 */
	public static Marker addMarker(LatLng position,String title, String snippet, boolean move, boolean focus, BitmapDescriptor icon){
		
		MarkerOptions marker = new MarkerOptions();
		marker.position(position).title(title).snippet(snippet);
		if(icon!=null){
			marker.icon(icon);
			// The anchor applies only to custom icons: 0.5 centres the icon horizontally on the
			// point, and 0.2 puts the point a fifth of the way down from the icon's top.
			marker.anchor(0.5f, 0.2f);
		}
		Marker m =map.addMarker(marker);
		if(focus){	
			if(focusMarker!=null)focusMarker.remove();
			focusMarker=m;
			searchView.clearFocus();
		}
		if(move){
			map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(position, 14, 0, 0)));
		}
		return m;
	}

	/**
	 * Must run after setContentView, because it looks up the map fragment and the drawer views
	 * from the inflated layout.
	 */
	private void initViews(){
		prefsTextPath=getFilesDir() + "/prefs.txt";
		prefsDataPath=getFilesDir() + "/prefs.dat";
		geocoder = new Geocoder(this);
		map = ((MapFragment) getFragmentManager()
				.findFragmentById(R.id.map)).getMap();
		map.setMyLocationEnabled(true);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		map.setOnMyLocationChangeListener(this);
		map.setOnMapLongClickListener(this);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.drawer);
		// Taps on any marker's info window go to MarkerActionListener.
		map.setOnInfoWindowClickListener(new MarkerActionListener(MainActivity.this));
	}

	/**
	 * Fills the drawer from the navigation_drawer string array. onItemClick acts on rows 7, 8 and
	 * 9 of that list, so reordering the array changes what those rows do.
	 */
	private void initDrawer(){
		ArrayList<String> items=new ArrayList<String>();
		String[] defaultItems=getResources().getStringArray(R.array.navigation_drawer);
		List<String> defaultItemsList=new ArrayList<String>(Arrays.asList(defaultItems));
		items.addAll(defaultItemsList);
		PlacesListAdapter adapter=new PlacesListAdapter(this,MainActivity.this,items);		
		drawerList.setAdapter(adapter);
		drawerList.setOnItemClickListener(this);
		drawerLayout.setDrawerListener(new DrawerStateListener(MainActivity.this));
	}

	/**
	 * Removes the map marker of every loaded place that has one. showCategoryMarkers only draws a
	 * place whose getMarker() is null.
	 */
	public void clearMarkers(){
		if(null==places)return;
		List<Place> allPlaces=places.getPlaces();
		for(Place place:allPlaces){
			if(null!=place.getMarker())place.removeMarker();
		}
	}

	@Override
	public void onMyLocationChange(Location location) {
		// A null fix removes the own-location marker so that no stale position stays on the map.
		if(location==null){
			if(myLocationMarker!=null){
				myLocationMarker.remove();
				myLocationMarker=null;
			}
			return;
		}
		String accuracy= String.valueOf(location.getAccuracy());
		// Keeps one digit after the decimal point, for example an accuracy of 12.3456 gives
		// "12.3".
		String accuracyText=accuracy.substring(0, accuracy.indexOf(".")+2);
		if(myLocationMarker!=null){
			myLocationMarker.setSnippet("Accurate to "+accuracyText+" meters");
			myLocationMarker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
			// Hiding and reshowing an open info window redraws it with the new snippet.
			if(myLocationMarker.isInfoWindowShown()){
				myLocationMarker.hideInfoWindow();
				myLocationMarker.showInfoWindow();
			}
		}
		else{
			BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(
					BitmapFactory.decodeResource(getResources(), R.drawable.mylocation));
			// Only the first fix moves the camera, because firstLocation is then cleared. The
			// marker is never the focus marker, so a search or long-click marker does not replace
			// it.
			myLocationMarker=addMarker(new LatLng(location.getLatitude(), location.getLongitude()),
					"My Location","Accurate to "+accuracyText+" meters",firstLocation,false, icon);
			firstLocation=false;	
		}
	}

	@Override
	public void onMapLongClick(LatLng point) {	
		Vibrator vib=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 100 ms as feedback for the long press.
		vib.vibrate(100);
		// Asks for at most one address. When the result is null, no marker is added.
		Address loc=PlaceUtils.reverseGeocode(MainActivity.this, geocoder, point, 1);
		if(loc!=null){
			// formatAddress gives the title at index 0 and the snippet at index 1.
			String[] markerInfo=PlaceUtils.formatAddress(loc);
			// Adds the address as the focus marker without moving the camera. The next line shows
			// its info window.
			addMarker(point,markerInfo[0],markerInfo[1],false,true, null);	
			focusMarker.showInfoWindow();
		}
	}

	CheckBox[] categoryChecks=new CheckBox[5];
	/**
	 * Indexed by Place.categoryIndex, so there is one slot per category and all categories start
	 * visible.
	 */
	boolean[] categoryVisible=new boolean[]{true,true,true,true,true};

	public void showCategoryMarkers(){
		if(places==null)return;	
		List<Place> allPlaces=places.getPlaces();
		for(Place place: allPlaces){
			// Draws a place only when it has no marker yet, it is marked visible and its category
			// is visible. Calling this twice therefore does not duplicate markers.
			if(place.getMarker()==null && place.isVisible() && categoryVisible[Place.categoryIndex(place.getCategory())]){
				BitmapDescriptor icon = null;
				switch(place.getCategory()){
				case BAR:
					icon = BitmapDescriptorFactory.fromBitmap(
							BitmapFactory.decodeResource(getResources(),R.drawable.bar_xxs));
					break;
				case RESTAURANT:
					icon = BitmapDescriptorFactory.fromBitmap(
							BitmapFactory.decodeResource(getResources(), R.drawable.restaurant_xxs));
					break;
				case BUS:
					icon = BitmapDescriptorFactory.fromBitmap(	BitmapFactory.decodeResource(getResources(), R.drawable.bus_xxs));
					break;
				case PARK:
					icon = BitmapDescriptorFactory.fromBitmap(	
							BitmapFactory.decodeResource(getResources(), R.drawable.park_xxs));
					break;
				case MYPLACES:
					icon = BitmapDescriptorFactory.fromBitmap(
							BitmapFactory.decodeResource(getResources(), R.drawable.custom_xxs));
					break;
				// With no matching category the icon stays null, and addMarker uses the default
				// pin.
				default:

					break;

				}			
				place.setMarker(addMarker(place.toLatLng(), place.getName(), place.getSummary(), false, false, icon));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initViews();
		initDrawer();	
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem searchItem = menu.findItem(R.id.search);
		// Kept in a static field because addMarker clears its focus whenever a focus marker is
		// added.
		searchView = (SearchView) searchItem.getActionView();
		searchView.setOnQueryTextListener(new SearchQueryListener(MainActivity.this,menu));
		return true;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		switch(position){
		// Row 7 shows the location dialog built from the LocationManager.
		case 7:			
			AlertDialog locDialog=PlaceUtils.createLocationDialog(MainActivity.this,locationManager);
			locDialog.show();
			drawerLayout.closeDrawer(Gravity.START);
			break;
		case 8:
			Intent listIntent = new Intent(MainActivity.this,MyPlaces.class);
			listIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// Sends the current fix as "myloc". When there is no fix it sends 0,0, which
			// MarkActivity reads as "location unavailable".
			if(map.getMyLocation()!=null)
				listIntent.putExtra("myloc",new double[]{map.getMyLocation().getLatitude(),
						map.getMyLocation().getLongitude()});
			else
				listIntent.putExtra("myloc", new double[]{0,0});
			MainActivity.showingMap=true;
			startActivity(listIntent);
			drawerLayout.closeDrawer(Gravity.START);			
			break;
		case 9:
			finish();
			break;
		default: break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key events with no known source are consumed and do nothing.
		if(event.getSource()==InputDevice.SOURCE_UNKNOWN)
			return true;
		switch(keyCode){
		case KeyEvent.KEYCODE_MENU:
			if(drawerLayout.isDrawerOpen(Gravity.START))
				drawerLayout.closeDrawer(Gravity.START);
			else
				drawerLayout.openDrawer(Gravity.START);
			return true;
		case KeyEvent.KEYCODE_BACK:
			// showingMap is false when a Navigate button brought the map forward. Back then
			// returns to the list that opened the map instead of finishing.
			if(!MainActivity.showingMap){
				MainActivity.showingMap=true;
				Intent backIntent;
				if(MainActivity.searchNearbyMode){
					backIntent=new Intent(MainActivity.this,SearchNearby.class);
					// Clearing searching makes SearchNearby show its kept results instead of
					// starting a new search.
					SearchNearby.searching=false;
				}					
				else
					backIntent=new Intent(MainActivity.this,MyPlaces.class);
				backIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				MainActivity.searchNearbyMode=false;
				startActivity(backIntent);
				return false;
			}
			// back while the map is already shown closes the activity
			finish();
			break;
		default: break;
		}
		return false;
	}

	@Override
	protected void onPause() {
		// places is set in onResume, so this relies on onResume having run. Markers are removed
		// after the save so the next onResume can redraw them from the reloaded list.
		PlaceUtils.savePlaces(places.toJson());
		clearMarkers();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Reloads from storage so edits made in MyPlaces show. It then redraws the markers and
		// refreshes the own-location marker from the map's last fix.
		places=PlaceUtils.loadPlaces(this);
		showCategoryMarkers();
		onMyLocationChange(map.getMyLocation());
		super.onResume();
	}
}
