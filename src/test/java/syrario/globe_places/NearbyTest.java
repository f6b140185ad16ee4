/*
 * Runs the nearby search end to end against a local PlacesServer loaded from a JSON data file,
 * then opens a result in ViewMore. The server starts on a free port once for the class, and its
 * address goes to the places.url property. MapJobsTest's helpers supply the GPS fix and the
 * my-location dialog whose Search Nearby item starts the list. Async tasks run inline so results
 * are in place after the looper idles, except where a test swaps in an executor that never runs
 * the task.
 */
package syrario.globe_places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import placesserver.PlacesServer;

/** Nearby search against the Places stand-in server, and a result's details. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
	/**
	 * Static, so one server serves every test in the class. startAppAndServer starts it only while
	 * this is null.
	 */
	static String server;
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	MapJobsTest map = new MapJobsTest();

	static String startServer(String dataFile) throws Exception {
		int port;
		// Port 0 lets the system pick a free port. The socket is closed on leaving the try so the
		// server can bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		PlacesServer.main(new String[]{String.valueOf(port), dataFile});
		return "http://127.0.0.1:" + port;
	}

	@Before
	public void startAppAndServer() throws Exception {
		if (server == null)
			server = startServer("stubs/placesserver/places.json");
		System.setProperty("places.url", server);
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		map.startApp();
	}

	/** Search Nearby on the my-location marker at lat, lng. */
	SearchNearby searchFrom(double lat, double lng) {
		// Robolectric records started activities without launching them. The intent the map would
		// start is therefore built into a SearchNearby activity here.
		map.fix(lat, lng, 3f);
		MainActivity.myLocationMarker.showInfoWindow();
		shadowOf(map.clickInfoWindow()).clickOnItem(1);
		Intent intent = shadowOf(map.activity.getApplication()).getNextStartedActivity();
		SearchNearby list = Robolectric.buildActivity(SearchNearby.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	@Test
	public void searchListsPlacesWithinRadiusNearestFirst() {
		SearchNearby list = searchFrom(48.8584, 2.2945);
		ListAdapter results = list.getListAdapter();
		// Results are listed nearest first. The second shows "600 meters away", and the first
		// shows 200 meters in detailsShowThePlaceAndNavigateThereAndBack.
		assertEquals(3, results.getCount());
		assertEquals("Cafe du Champ", ((NearbyPlace) results.getItem(0)).getName());
		assertEquals("Bistro Suffren", ((NearbyPlace) results.getItem(1)).getName());
		assertEquals("Bus Ecole Militaire", ((NearbyPlace) results.getItem(2)).getName());
		TextView distance = results.getView(1, null, null).findViewById(android.R.id.text2);
		assertEquals("600 meters away", distance.getText().toString());
		// Recreated, as on rotation: the results stay listed.
		assertEquals(3, Robolectric.buildActivity(SearchNearby.class, list.getIntent()).setup().get().getListAdapter().getCount());
	}

	ViewMore open(SearchNearby list, int position) {
		// Tapping a row starts ViewMore, which is built here from the recorded intent. Idling lets
		// the icon load finish.
		list.getListView().performItemClick(null, position, position);
		Intent intent = shadowOf(list).getNextStartedActivity();
		ViewMore details = Robolectric.buildActivity(ViewMore.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return details;
	}

	@Test
	public void detailsShowThePlaceAndNavigateThereAndBack() {
		SearchNearby list = searchFrom(48.8584, 2.2945);
		ViewMore details = open(list, 0);
		// Coordinates show four decimals, and the types array is shown joined, so cafe and food
		// read "cafe, food".
		assertEquals("48.8602", SavedPlacesTest.text(details, R.id.wlat));
		assertEquals("2.2945", SavedPlacesTest.text(details, R.id.wlong));
		assertEquals("200 meters away", SavedPlacesTest.text(details, R.id.km));
		assertEquals("Cafe du Champ", SavedPlacesTest.text(details, R.id.addrname));
		assertEquals("12 Avenue Rapp, Paris", SavedPlacesTest.text(details, R.id.addrtext));
		assertEquals("cafe, food", SavedPlacesTest.text(details, R.id.wtypes));
		assertEquals("http://cafe.example.com", SavedPlacesTest.text(details, R.id.website));
		ImageView icon = details.findViewById(R.id.icon);
		// The loaded icon replaces the custom fallback picture.
		assertNotEquals(R.drawable.custom, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// Navigate sets the focus marker to the place's name and vicinity and goes back to the
		// map.
		details.findViewById(R.id.btn_navigate_more).performClick();
		assertEquals("Cafe du Champ", MainActivity.focusMarker.getTitle());
		assertEquals("12 Avenue Rapp, Paris", MainActivity.focusMarker.getSnippet());
		assertEquals(MainActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

		// Back from the map returns to the list, which keeps the same searchTask and shows its
		// three results again.
		NearbySearchTask search = SearchNearby.searchTask;
		map.key(KeyEvent.KEYCODE_BACK);
		Intent back = shadowOf(map.activity.getApplication()).getNextStartedActivity();
		assertEquals(SearchNearby.class.getName(), back.getComponent().getClassName());
		list.onNewIntent(back);
		list.onResume();
		assertSame(search, SearchNearby.searchTask);
		assertEquals(3, list.getListAdapter().getCount());
	}

	@Test
	public void iconThatCannotLoadShowsTheCustomPicture() {
		ImageView icon = open(searchFrom(48.8584, 2.2945), 2).findViewById(R.id.icon);
		// Result 2's icon cannot load, so the custom drawable is shown.
		assertEquals(R.drawable.custom, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void cancellingTheProgressDialogCancelsTheSearch() {
		// The executor drops the task, so the search is still pending when its progress dialog is
		// cancelled.
		ShadowPausedAsyncTask.overrideExecutor(search -> { });
		searchFrom(48.8584, 2.2945);
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		// Cancelling the dialog cancels the task and clears searching.
		assertTrue(SearchNearby.searchTask.isCancelled());
		assertFalse(SearchNearby.searching);
	}

	@Test
	public void emptySearchOrNoNetworkSaysSo() {
		// The data file has no place near 10, 10, so the search finds nothing and a toast says so.
		searchFrom(10, 10);
		assertEquals("Nothing around here", ShadowToast.getTextOfLatestToast());
		// Offline, the search only shows a toast, and searching stays set.
		shadowOf(map.activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		searchFrom(48.8584, 2.2945);
		assertEquals("Data Network unavailable", ShadowToast.getTextOfLatestToast());
		assertTrue(SearchNearby.searching);
	}

	@Test
	public void unreadableResponseGivesNoPlacesAndBrokenEntriesAreSkipped() throws Exception {
		// The second entry has no name, so fromJson returns null for it and only Kept is counted.
		File data = temp.newFile("places.json");
		Files.write(data.toPath(), ("[{\"geometry\": {\"location\": {\"lat\": 1.5, \"lng\": 1.5}}, \"icon\": \"i\", \"name\": \"Kept\","
				+ " \"vicinity\": \"v\", \"id\": \"k\", \"types\": []},"
				+ " {\"geometry\": {\"location\": {\"lat\": 1.5, \"lng\": 1.5}}, \"icon\": \"i\", \"vicinity\": \"v\", \"id\": \"n\", \"types\": []}]").getBytes());
		System.setProperty("places.url", startServer(data.getPath()));
		assertEquals(1, new PlaceSearcher("key").searchNearby(1.5, 1.5).size());
		// A body that is not JSON gives an empty list rather than an error.
		Files.write(data.toPath(), "not json".getBytes());
		assertEquals(0, new PlaceSearcher("key").searchNearby(1.5, 1.5).size());
	}
}
