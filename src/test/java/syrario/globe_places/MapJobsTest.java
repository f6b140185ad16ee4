/*
 * Exercises the map screen after AppStartTest.start: location fixes, long-press reverse geocoding,
 * the search action, the drawer's category and location-source rows, the marker action dialogs and
 * the hardware keys. Helpers feed input through Robolectric shadows: simulated GPS fixes, a
 * geocoder result set before a long press, and key events marked as keyboard input. Results are
 * read from MainActivity's static markers and the map's private camera field. Statics such as
 * myLocationMarker, focusMarker, showingMap and SearchNearby.searching outlive one activity, so
 * each test begins with a new activity from startApp. NearbyTest reuses these helpers.
 */
package syrario.globe_places;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.internal.view.menu.MenuView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The map screen's jobs, from MainActivity's start. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {
	ActivityController<MainActivity> controller;
	MainActivity activity;
	GoogleMap map;
	View mapView;

	@Before
	public void startApp() throws Exception {
		controller = AppStartTest.start();
		activity = controller.get();
		// The fragment gives both the map model the tests read and the view whose clicks and long
		// clicks they perform.
		MapFragment fragment = (MapFragment) activity.getFragmentManager().findFragmentById(R.id.map);
		map = fragment.getMap();
		mapView = fragment.getView();
	}

	/**
	 * With every part set, formatAddress yields "Main St 12 " and "Springfield, USA, 12345", as
	 * the tests expect. formatAddressLineRules unsets single parts to see how each line changes.
	 */
	static Address address(double lat, double lng) {
		Address address = new Address(null);
		address.setLatitude(lat);
		address.setLongitude(lng);
		address.setThoroughfare("Main St");
		address.setFeatureName("12");
		address.setLocality("Springfield");
		address.setCountryName("USA");
		address.setPostalCode("12345");
		return address;
	}

	/** A GPS fix from the device. */
	void fix(double lat, double lng, float accuracy) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setAccuracy(accuracy);
		// The fix goes to the shadow LocationManager's listeners. Idling the main looper delivers
		// it before the test reads the marker.
		shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
	}

	LatLng camera() throws Exception {
		// The camera target is read by reflection from GoogleMap's private camera field to see
		// where the map moved.
		Field field = GoogleMap.class.getDeclaredField("camera");
		field.setAccessible(true);
		return ((CameraPosition) field.get(map)).target;
	}

	/** Long-presses the map at the camera's target, the geocoder finding found. */
	void longPress(List<Address> found) {
		// The shadow geocoder answers the reverse lookup that the long press makes.
		shadowOf(activity.geocoder).setFromLocation(found);
		mapView.performLongClick();
	}

	/** Clicks the info window that shows and gives the action dialog. */
	AlertDialog clickInfoWindow() {
		mapView.performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	boolean key(int keyCode) {
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		// Marked as keyboard input. onKeyDown is called directly, and its result tells whether the
		// activity handled the key.
		event.setSource(InputDevice.SOURCE_KEYBOARD);
		return activity.onKeyDown(keyCode, event);
	}

	@Test
	public void myLocationFixesPlaceMoveAndRemoveTheMarker() throws Exception {
		// 12.3456 m shows as "12.3 meters", one decimal, and the first fix moves the camera to the
		// fix.
		fix(10, 20, 12.3456f);
		Marker marker = MainActivity.myLocationMarker;
		assertEquals("My Location", marker.getTitle());
		assertEquals("Accurate to 12.3 meters", marker.getSnippet());
		assertEquals(10, camera().latitude, 0);

		// A second fix moves the same marker and updates its accuracy, but the camera stays at
		// latitude 10. Only the first fix centres the map.
		fix(11, 21, 5f);
		assertSame(marker, MainActivity.myLocationMarker);
		assertEquals(11, marker.getPosition().latitude, 0);
		assertEquals("Accurate to 5.0 meters", marker.getSnippet());
		assertEquals(10, camera().latitude, 0);

		// Turning GPS off hides the marker and clears the static.
		shadowOf(activity.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(MainActivity.myLocationMarker);
		assertFalse(marker.isVisible());
	}

	@Test
	public void longPressAddsReverseGeocodedFocusMarker() {
		longPress(Arrays.asList(address(0, 0)));
		// The long press vibrates for 100 ms.
		assertEquals(100, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
		Marker marker = MainActivity.focusMarker;
		// The title is thoroughfare then feature name, ending in a space. The snippet joins
		// locality, country and postal code with commas.
		assertEquals("Main St 12 ", marker.getTitle());
		assertEquals("Springfield, USA, 12345", marker.getSnippet());
		assertTrue(marker.isInfoWindowShown());
	}

	@Test
	public void longPressOfflineOrWithNothingFoundAddsNoMarker() {
		longPress(Arrays.asList(address(0, 0)));
		Marker before = MainActivity.focusMarker;
		// An empty result and an offline lookup each show their toast and leave the earlier focus
		// marker in place.
		longPress(Collections.emptyList());
		assertEquals("Nothing around here.", ShadowToast.getTextOfLatestToast());
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		longPress(Arrays.asList(address(0, 0)));
		assertEquals("Data Network unavailable", ShadowToast.getTextOfLatestToast());
		assertSame(before, MainActivity.focusMarker);
	}

	@Test
	public void formatAddressLineRules() {
		// A feature name equal to the thoroughfare is not repeated, and a null postal code drops
		// its part of the second line.
		Address sameStreet = address(0, 0);
		sameStreet.setFeatureName("Main St");
		sameStreet.setPostalCode(null);
		assertArrayEquals(new String[]{"Main St ", "Springfield, USA"}, PlaceUtils.formatAddress(sameStreet));
		// With no thoroughfare and the feature name equal to the locality, the locality heads the
		// first line and leaves the second.
		Address cityIsStreet = address(0, 0);
		cityIsStreet.setThoroughfare(null);
		cityIsStreet.setFeatureName("Springfield");
		assertArrayEquals(new String[]{"Springfield ", "USA, 12345"}, PlaceUtils.formatAddress(cityIsStreet));
		Address noCountry = address(0, 0);
		noCountry.setCountryName(null);
		// A null country still leaves the separator, giving "Springfield, ".
		assertEquals("Springfield, ", PlaceUtils.formatAddress(noCountry)[1]);
		// A null address gives null rather than a pair of lines.
		assertNull(PlaceUtils.formatAddress(null));
	}

	/** The device's geocoder for place names. */
	@Implements(Geocoder.class)
	public static class NameGeocoder {
		/**
		 * Static, so a test sets it before searching. The shadow returns it for any name.
		 */
		static List<Address> found = new ArrayList<>();

		@Implementation
		protected List<Address> getFromLocationName(String name, int maxResults) {
			return found;
		}
	}

	@Test
	@Config(shadows = NameGeocoder.class)
	public void searchGeocodesTheQueryAndMovesThere() throws Exception {
		// The SearchView lives in the collapsible action view, so it is reached through the
		// toolbar button's MenuItem.
		View searchButton = activity.getWindow().getDecorView().findViewById(R.id.search);
		MenuItem item = ((MenuView.ItemView) searchButton).getItemData();
		SearchView search = (SearchView) item.getActionView();

		NameGeocoder.found = Arrays.asList(address(48.85, 2.29));
		searchButton.performClick();
		assertTrue(item.isActionViewExpanded());
		// Submitting a query that finds an address collapses the search, puts the focus marker
		// there and moves the camera there.
		search.setQuery("Main St 12", true);
		assertFalse(item.isActionViewExpanded());
		assertEquals("Main St 12 ", MainActivity.focusMarker.getTitle());
		assertEquals(48.85, camera().latitude, 0);

		// With no result a toast shows, the search stays open for another try, and the old focus
		// marker stays at 48.85.
		NameGeocoder.found = Collections.emptyList();
		item.expandActionView();
		search.setQuery("Nowhere", true);
		assertEquals("Nothing around here.", ShadowToast.getTextOfLatestToast());
		assertTrue(item.isActionViewExpanded());
		assertEquals(48.85, MainActivity.focusMarker.getPosition().latitude, 0);

		// Clearing the query without submitting collapses the search.
		search.setQuery("", false);
		assertFalse(item.isActionViewExpanded());
	}

	@Test
	public void categoryRowsHideAndShowTheirMarkers() {
		// The Menu key opens the drawer so its rows have views to click.
		key(KeyEvent.KEYCODE_MENU);
		shadowOf(Looper.getMainLooper()).idle();
		ListView drawer = activity.findViewById(R.id.drawer);
		// Row 1 is Bar, and clicking it hides that category. Corner Bar loses its marker, while
		// Green Park, a Park, keeps its own.
		drawer.getChildAt(1).performClick();
		assertNull(activity.places.getPlace(0).getMarker());
		assertTrue(activity.places.getPlace(1).getMarker().isVisible());

		// Checking categoryChecks[0] brings Corner Bar's marker back, so index 0 goes with drawer
		// row 1.
		activity.categoryChecks[0].setChecked(true);
		assertTrue(activity.places.getPlace(0).getMarker().isVisible());
		assertTrue(activity.places.getPlace(1).getMarker().isVisible());
	}

	@Test
	@Config(qualifiers = "land")
	public void drawerRowsKeepTheirTextAndDividerWhenScrolled() {
		key(KeyEvent.KEYCODE_MENU);
		shadowOf(Looper.getMainLooper()).idle();
		ListView drawer = activity.findViewById(R.id.drawer);
		for (int dy : new int[]{400, -400}) {
			drawer.scrollListBy(dy);
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < drawer.getChildCount(); i++) {
				int row = drawer.getFirstVisiblePosition() + i;
				View child = drawer.getChildAt(i);
				// Rows 0 and 6 are headers, rows 1 to 5 the category rows and rows 7 to 9 plain
				// rows. Each kind keeps its text in a different view.
				int id = row == 0 || row == 6 ? R.id.header : row < 6 ? R.id.textview_places : R.id.textview_simple;
				assertEquals(drawer.getAdapter().getItem(row), ((TextView) child.findViewById(id)).getText().toString());
				if (id != R.id.header)
					assertEquals(row == 1 || row == 7 ? View.GONE : View.VISIBLE, child.findViewById(R.id.divider).getVisibility());
			}
		}
	}

	AlertDialog locationSources() {
		ListView drawer = activity.findViewById(R.id.drawer);
		// Row 7 opens the location-sources dialog.
		drawer.performItemClick(null, 7, 7);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void locationSourcesListDisabledOnesAndOpenTheirSettings() {
		// Mobile data is on, and the default data subscription maps to this manager so the data
		// check sees it. With every source on, the dialog title says so.
		TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
		shadowOf(telephony).setDataEnabled(true);
		shadowOf(telephony).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), telephony);
		assertEquals("All sources enabled", shadowOf(locationSources()).getTitle());
		// Disabled sources are listed last, with WiFi before GPS.
		activity.getSystemService(WifiManager.class).setWifiEnabled(false);
		shadowOf(activity.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		AlertDialog dialog = locationSources();
		CharSequence[] items = shadowOf(dialog).getItems();
		assertEquals("Enable GPS", items[items.length - 1]);
		assertEquals("Enable WiFi", items[items.length - 2]);
		// Choosing a source opens its settings screen.
		shadowOf(dialog).clickOnItem(items.length - 2);
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity.getApplication()).getNextStartedActivity().getAction());
	}

	@Test
	public void myLocationMarkerActionsSaveAndSearchNearby() {
		fix(10, 20, 3f);
		MainActivity.myLocationMarker.showInfoWindow();
		AlertDialog dialog = clickInfoWindow();
		// The my-location dialog starts with Save Location.
		assertEquals("Save Location", shadowOf(dialog).getItems()[0]);
		// Saving reverse-geocodes the fix for a name and files the place under MYPLACES. It lands
		// at index 3, after the three read from the file.
		shadowOf(activity.geocoder).setFromLocation(Arrays.asList(address(10, 20)));
		shadowOf(dialog).clickOnItem(0);
		controller.pause().resume();
		Place saved = activity.places.getPlace(3);
		assertEquals("Main St 12 ", saved.getName());
		assertEquals(PlaceCategory.MYPLACES, saved.getCategory());
		assertNotNull(saved.getMarker());

		// Item 1 starts SearchNearby with the fix as the two-value "loc" array and sets
		// SearchNearby.searching.
		shadowOf(clickInfoWindow()).clickOnItem(1);
		Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(SearchNearby.class.getName(), intent.getComponent().getClassName());
		assertArrayEquals(new double[]{10, 20}, intent.getDoubleArrayExtra("loc"), 0);
		assertTrue(SearchNearby.searching);
	}

	@Test
	public void otherMarkerActionsCopySaveSearchAndRemove() {
		longPress(Arrays.asList(address(0, 0)));
		Marker marker = MainActivity.focusMarker;
		AlertDialog dialog = clickInfoWindow();
		// Other markers get four actions, shown by the clicks below: 0 removes, 1 copies, 2 saves
		// and 3 searches nearby.
		assertEquals(4, shadowOf(dialog).getItems().length);
		shadowOf(dialog).clickOnItem(1);
		// The clip is the title and snippet joined by a space. The title's trailing space
		// therefore gives two spaces.
		assertEquals("Main St 12  Springfield, USA, 12345",
				activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
		shadowOf(clickInfoWindow()).clickOnItem(2);
		assertEquals("Main St 12 ", activity.places.getPlace(3).getName());
		shadowOf(clickInfoWindow()).clickOnItem(3);
		assertEquals(SearchNearby.class.getName(),
				shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
		// Remove hides the marker and clears the static.
		shadowOf(clickInfoWindow()).clickOnItem(0);
		assertFalse(marker.isVisible());
		assertNull(MainActivity.focusMarker);
	}

	/** Draws the frames that a screen shows while the drawer slides. */
	void slide() {
		// Forty 20 ms steps, each with a drawn frame, give the drawer's slide 800 ms to finish
		// before isDrawerOpen is read.
		Canvas canvas = new Canvas();
		for (int frame = 0; frame < 40; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			activity.getWindow().getDecorView().draw(canvas);
		}
	}

	@Test
	public void keysToggleDrawerReturnToListAndExit() {
		View drawer = activity.findViewById(R.id.drawer);
		DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
		key(KeyEvent.KEYCODE_MENU);
		slide();
		assertTrue(drawerLayout.isDrawerOpen(drawer));
		key(KeyEvent.KEYCODE_MENU);
		slide();
		assertFalse(drawerLayout.isDrawerOpen(drawer));
		// Keys other than Menu and Back leave the activity running.
		key(KeyEvent.KEYCODE_VOLUME_UP);
		assertFalse(activity.isFinishing());

		// With the map not showing and nearby-search mode set, Back returns to the SearchNearby
		// list and clears searching without finishing this activity.
		MainActivity.showingMap = false;
		MainActivity.searchNearbyMode = true;
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(SearchNearby.class.getName(),
				shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertFalse(SearchNearby.searching);
		assertFalse(activity.isFinishing());

		((ListView) drawer).performItemClick(null, 9, 9);
		// Row 9 is Exit, and clicking it finishes the activity.
		assertTrue(activity.isFinishing());
	}
}
