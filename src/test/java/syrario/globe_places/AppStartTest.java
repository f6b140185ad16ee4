/*
 * Starts the map activity on a fixed saved-places file, then checks the drawer rows, the markers
 * built from that file and the save on pause. start writes the file before building the activity,
 * because setup runs create through resume and the places are read during that. MapJobsTest builds
 * its activity through start for the same reason.
 */
package syrario.globe_places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/** The app starts on the map with its drawer and the saved places drawn as markers. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	/**
	 * Three saved places in the format PlaceList reads. The third has Visible false, so the test
	 * expects it to count in the list but get no marker.
	 */
	static final String SAVED = "[{\"Name\":\"Corner Bar\",\"Sum\":\"Main St 1\",\"Long\":2.0,\"Lat\":1.0,\"Category\":\"Bar\",\"Visible\":true},"
			+ "{\"Name\":\"Green Park\",\"Sum\":\"Park Rd\",\"Long\":2.5,\"Lat\":1.5,\"Category\":\"Park\",\"Visible\":true},"
			+ "{\"Name\":\"Hidden Bar\",\"Sum\":\"Back St\",\"Long\":3.0,\"Lat\":1.0,\"Category\":\"Bar\",\"Visible\":false}]";

	/** Starts MainActivity as the launcher does, with SAVED in files/prefs.txt. */
	static ActivityController<MainActivity> start() throws Exception {
		// The file must exist before setup runs. Written afterwards, it would not be read at start
		// and the list would be empty.
		File dir = org.robolectric.RuntimeEnvironment.getApplication().getFilesDir();
		dir.mkdirs();
		Files.write(new File(dir, "prefs.txt").toPath(), SAVED.getBytes("UTF-8"));
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	@Test
	public void startShowsDrawerAndSavedPlacesAndSavesOnPause() throws Exception {
		ActivityController<MainActivity> controller = start();
		MainActivity activity = controller.get();

		ListView drawer = activity.findViewById(R.id.drawer);
		// The drawer has ten rows. MapJobsTest uses row 7 to open the location sources and row 9
		// to exit.
		assertEquals(10, drawer.getAdapter().getCount());
		assertEquals("Bar", drawer.getAdapter().getItem(1));
		assertEquals("Exit", drawer.getAdapter().getItem(9));
		assertNotNull(activity.getWindow().getDecorView().findViewById(R.id.search));

		assertEquals(3, activity.places.getCount());
		Marker bar = activity.places.getPlace(0).getMarker();
		Marker park = activity.places.getPlace(1).getMarker();
		assertEquals("Corner Bar", bar.getTitle());
		assertEquals("Main St 1", bar.getSnippet());
		assertEquals(1.0, bar.getPosition().latitude, 0);
		assertEquals("Green Park", park.getTitle());
		assertTrue(park.isVisible());
		// Hidden Bar was saved with Visible false, so it has no marker at all rather than a hidden
		// one.
		assertNull(activity.places.getPlace(2).getMarker());

		// The rename happens after start. Finding it in the file after pause shows that pause
		// writes the current list rather than the text it read.
		activity.places.getPlace(0).setName("Renamed Bar");
		controller.pause();
		assertFalse(bar.isVisible());
		String saved = SavedPlacesTest.prefs();
		assertTrue(saved.contains("Renamed Bar"));
		// Parsing the saved text back with PlaceList checks that it stays in the format the app
		// reads on start.
		assertEquals(3, new PlaceList(saved).getCount());
	}
}
