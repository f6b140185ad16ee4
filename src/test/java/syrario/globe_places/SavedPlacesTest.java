/*
 * Drives the saved-places screen under Robolectric. Each test starts the app through a MapJobsTest
 * helper, gives it a location fix and opens MyPlaces from the drawer. It then checks the list, the
 * MarkActivity details screen, single removal and delete-all, both on screen and in the stored
 * text file read back through PlaceList.
 */
package syrario.globe_places;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/** The saved places list, a place's details, removing one and deleting all. */
@RunWith(RobolectricTestRunner.class)
public class SavedPlacesTest {
	MapJobsTest map = new MapJobsTest();
	ActivityController<MyPlaces> controller;
	MyPlaces myPlaces;

	@Before
	public void openSavedPlaces() throws Exception {
		map.startApp();
		map.fix(1.5, 2.51, 3f);
		((ListView) map.activity.findViewById(R.id.drawer)).performItemClick(null, 8, 8);
		Intent intent = shadowOf(map.activity.getApplication()).getNextStartedActivity();
		controller = Robolectric.buildActivity(MyPlaces.class, intent).setup();
		myPlaces = controller.get();
	}

	/**
	 * Reads the file that holds the saved places as UTF-8, so tests check what was persisted and
	 * not only the in-memory list.
	 */
	static String prefs() throws Exception {
		return new String(Files.readAllBytes(new File(MainActivity.prefsTextPath).toPath()), "UTF-8");
	}

	static PlaceList saved() throws Exception {
		return new PlaceList(prefs());
	}

	/**
	 * Returns the intent MyPlaces started for the clicked row; callers build MarkActivity from it
	 * themselves.
	 */
	Intent openPlace(int position) {
		myPlaces.getListView().performItemClick(null, position, position);
		return shadowOf(myPlaces).getNextStartedActivity();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void placeDetailsSaveCategoryAndVisibility() throws Exception {
		assertEquals(3, myPlaces.getListAdapter().getCount());
		Intent open = openPlace(1);
		MarkActivity details = Robolectric.buildActivity(MarkActivity.class, open).setup().get();
		assertEquals("1.5", text(details, R.id.writelat));
		assertEquals("2.5", text(details, R.id.writelong));
		assertEquals("Green Park\nPark Rd", text(details, R.id.address));
		assertEquals("1.1 km away", text(details, R.id.distance));
		Spinner category = details.findViewById(R.id.category_list);
		assertEquals("Park", category.getSelectedItem());
		assertEquals(R.drawable.park, shadowOf(((ImageView) details.findViewById(R.id.category_pic)).getDrawable()).getCreatedFromResId());
		CheckBox visible = details.findViewById(R.id.visible);
		assertTrue(visible.isChecked());

		// Index 1 is Restaurant in the label order that storageRules asserts (Bar, Restaurant, Bus
		// Stop, Park, My Places).
		category.setSelection(1);
		visible.setChecked(false);
		details.findViewById(R.id.btn_save_exit).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
		// Robolectric does not hand the result back to MyPlaces on its own, so without this call
		// nothing would be saved or refreshed.
		shadowOf(myPlaces).receiveResult(open, Activity.RESULT_OK, shadowOf(details).getResultIntent());
		Place park = saved().getPlace(1);
		assertEquals(PlaceCategory.RESTAURANT, park.getCategory());
		assertFalse(park.isVisible());
		assertEquals(PlaceCategory.RESTAURANT, myPlaces.places.getPlace(1).getCategory());
	}

	@Test
	public void exitChangesNothingAndNavigateShowsThePlaceThenBackReturns() throws Exception {
		Intent open = openPlace(0);
		MarkActivity details = Robolectric.buildActivity(MarkActivity.class, open).setup().get();
		((Spinner) details.findViewById(R.id.category_list)).setSelection(3);
		details.findViewById(R.id.btn_exit).performClick();
		// The canceled result is still delivered to show that MyPlaces ignores it.
		shadowOf(myPlaces).receiveResult(open, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(details).getResultCode());
		assertEquals(PlaceCategory.BAR, saved().getPlace(0).getCategory());

		details = Robolectric.buildActivity(MarkActivity.class, openPlace(0)).setup().get();
		// Navigate also ends with RESULT_CANCELED, yet it sets MainActivity.focusMarker to the
		// place and starts MainActivity.
		details.findViewById(R.id.btn_navigate).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(details).getResultCode());
		assertEquals("Corner Bar", MainActivity.focusMarker.getTitle());
		assertEquals(MainActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
		// Back on the map screen starts MyPlaces again, which returns the user to the list.
		map.key(KeyEvent.KEYCODE_BACK);
		assertEquals(MyPlaces.class.getName(),
				shadowOf(map.activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutFixTheDistanceIsUnavailable() {
		Intent open = openPlace(0);
		// Overwrites the location the intent carries with 0,0, which the details screen treats as
		// having no fix.
		open.putExtra("myloc", new double[]{0, 0});
		MarkActivity details = Robolectric.buildActivity(MarkActivity.class, open).setup().get();
		assertEquals("Location unavailable yet", text(details, R.id.distance));
	}

	@Test
	public void longPressRemovesOnePlaceForGood() throws Exception {
		ListView list = myPlaces.getListView();
		// Calls the listener directly with a null view; the dialog is titled with place 0's
		// summary and offers removal as item 0.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Main St 1", shadowOf(dialog).getTitle());
		shadowOf(dialog).clickOnItem(0);
		assertEquals(2, myPlaces.getListAdapter().getCount());
		// The count must stay at two after a pause and resume, and the file's first place must now
		// be the former second.
		controller.pause().resume();
		assertEquals(2, myPlaces.getListAdapter().getCount());
		assertEquals("Green Park", saved().getPlace(0).getName());
	}

	@Test
	public void deleteAllEmptiesTheListAndTheFile() throws Exception {
		shadowOf(myPlaces).clickMenuItem(R.id.delete_all);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs queued main-looper work, so anything the click posted finishes before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, myPlaces.getListAdapter().getCount());
		assertEquals(0, saved().getCount());
	}

	@Test
	public void storageRules() throws Exception {
		// With the file gone, loading gives an empty list and creates the file again.
		new File(MainActivity.prefsTextPath).delete();
		assertEquals(0, PlaceUtils.loadPlaces(myPlaces).getCount());
		assertTrue(new File(MainActivity.prefsTextPath).exists());

		PlaceList places = new PlaceList(AppStartTest.SAVED);
		// A copy made through JSON counts as the same place as entry 0, which is why addPlace
		// finds it.
		Place same = new Place(places.getPlace(0).toJson());
		same.setName("New Name");
		same.setCategory(PlaceCategory.PARK);
		// Passing false keeps the existing entry; passing true replaces it in place, so the count
		// stays 3. The summary "Main St 1" survives because the copy carried it over.
		places.addPlace(same, false);
		assertEquals("Corner Bar", places.getPlace(0).getName());
		places.addPlace(same, true);
		assertEquals(3, places.getCount());
		assertEquals("New Name", places.getPlace(0).getName());
		assertEquals(PlaceCategory.PARK, places.getPlace(0).getCategory());
		assertEquals("Main St 1", places.getPlace(0).getSummary());

		// The entry before "oops" survives, while "oops" and the valid entry after it are dropped,
		// which leaves 1.
		PlaceList broken = new PlaceList("[" + places.getPlace(1).toJson() + ", \"oops\", " + places.getPlace(2).toJson() + "]");
		assertEquals(1, broken.getCount());
		assertArrayEquals(new String[]{"Bar", "Restaurant", "Bus Stop", "Park", "My Places"}, PlaceCategory.labels());
	}
}
