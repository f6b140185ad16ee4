/*
 * Drives the cloud-sync menu item of the saved-places screen against a drive kept in a temporary
 * folder named by the drive.dir system property. Each stored drive file has a .properties file
 * beside it holding its title and id, and driveList finds list.txt through that title. Async tasks
 * run inline, so each sync finishes within the click and the looper idle, except where a test
 * holds the task to run it later. The tests cover the first upload, merging a changed drive list,
 * empty lists on either side, and offline or failing syncs.
 */
package syrario.globe_places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/** Syncing the saved places with the drive stand-in, from MyPlaces' menu. */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	SavedPlacesTest saved = new SavedPlacesTest();
	File drive;

	@Before
	public void openSavedPlaces() throws Exception {
		drive = temp.newFolder("drive");
		System.setProperty("drive.dir", drive.getPath());
		// The sync object is a static on MainActivity, so clearing it keeps one test's sync state
		// from carrying into the next.
		MainActivity.cloudSync = null;
		// With the inline executor each AsyncTask runs to completion as soon as it is executed.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		saved.openSavedPlaces();
	}

	void sync() {
		// The click starts the task, and idling the main looper then runs its result handling on
		// the UI thread.
		shadowOf(saved.myPlaces).clickMenuItem(R.id.cloud_sync);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The content of list.txt on the drive. */
	File driveList() throws Exception {
		// The content file is named by the id in its .properties file, so the title is the only
		// way to find list.txt.
		for (File file : drive.listFiles((dir, name) -> name.endsWith(".properties"))) {
			Properties fields = new Properties();
			try (FileInputStream in = new FileInputStream(file)) {
				fields.load(in);
			}
			if ("list.txt".equals(fields.getProperty("title")))
				return new File(drive, fields.getProperty("id"));
		}
		// Returns null while nothing titled list.txt has been uploaded.
		return null;
	}

	/**
	 * The drive file holds the Arrays.toString text of the UTF-8 bytes, so "[]" is stored as "[91,
	 * 93]". Expected contents are therefore built the same way.
	 */
	static String bytesText(String text) throws Exception {
		return Arrays.toString(text.getBytes("UTF-8"));
	}

	/**
	 * The first entry has Corner Bar's Sum and position but another name and category, and the
	 * test expects it to merge into the local entry. The accented name checks that non-ASCII text
	 * survives the byte form.
	 */
	static final String REMOTE = "[{\"Name\":\"Other Name\",\"Sum\":\"Main St 1\",\"Long\":2.0,\"Lat\":1.0,\"Category\":\"Park\",\"Visible\":true},"
			+ "{\"Name\":\"Café Crème\",\"Sum\":\"Rue 9\",\"Long\":9.5,\"Lat\":9.5,\"Category\":\"Restaurant\",\"Visible\":true}]";

	@Test
	public void firstSyncUploadsThenLaterSyncMergesTheDriveList() throws Exception {
		sync();
		// On the first sync the drive has no list, so the local list is uploaded unchanged. The
		// file at prefsDataPath must be gone afterwards and the progress dialog closed.
		assertEquals(bytesText(SavedPlacesTest.prefs()), new String(Files.readAllBytes(driveList().toPath())));
		assertFalse(new File(MainActivity.prefsDataPath).exists());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		Files.write(driveList().toPath(), bytesText(REMOTE).getBytes());
		sync();
		PlaceList merged = new PlaceList(SavedPlacesTest.prefs());
		// The three local places plus Café Crème make four. Corner Bar keeps its local name and
		// its BAR category.
		assertEquals(4, merged.getCount());
		assertEquals("Corner Bar", merged.getPlace(0).getName());
		assertEquals(PlaceCategory.BAR, merged.getPlace(0).getCategory());
		assertEquals("Café Crème", merged.getPlace(3).getName());
		assertEquals(4, saved.myPlaces.getListAdapter().getCount());
		// After the merge, the drive copy is overwritten with the merged list.
		assertEquals(bytesText(SavedPlacesTest.prefs()), new String(Files.readAllBytes(driveList().toPath())));
	}

	@Test
	public void placesMergedWhileTheListWasAwayAreTheOnesTapped() throws Exception {
		sync();
		Files.write(driveList().toPath(), bytesText(REMOTE).getBytes());
		// From here tasks are held instead of run, so the screen can pause and resume while the
		// sync is still pending.
		List<Runnable> held = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		sync();
		// The list is left and resumed while the sync runs.
		saved.controller.pause().resume();
		// The held task runs only after the resume. Opening row 3 then checks that its result
		// reached the list the screen shows now.
		held.get(0).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Café Crème", new JSONObject(saved.openPlace(3).getStringExtra("item")).getString("Name"));
	}

	@Test
	public void emptyDriveFileOrListAddsNothing() throws Exception {
		sync();
		// A zero-byte list.txt is an empty list.
		Files.write(driveList().toPath(), new byte[0]);
		// An empty drive file leaves the three local places, and the local list is written back to
		// the drive.
		sync();
		assertEquals(3, saved.myPlaces.getListAdapter().getCount());
		assertEquals(bytesText(SavedPlacesTest.prefs()), new String(Files.readAllBytes(driveList().toPath())));
		// Delete All asks first. button1 is the dialog's positive button.
		shadowOf(saved.myPlaces).clickMenuItem(R.id.delete_all);
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With both sides empty the sync keeps an empty list and writes "[]" back to the drive.
		Files.write(driveList().toPath(), bytesText("[]").getBytes());
		sync();
		assertEquals(0, new PlaceList(SavedPlacesTest.prefs()).getCount());
		assertEquals(bytesText("[]"), new String(Files.readAllBytes(driveList().toPath())));
		assertEquals(0, saved.myPlaces.getListAdapter().getCount());
	}

	@Test
	public void offlineOrFailingSyncSaysSo() throws Exception {
		// The key cannot be copied to the files folder.
		Path key = new File(saved.myPlaces.getFilesDir(), "privatekey.p12").toPath();
		// A symbolic link to a path that does not exist makes copying the key fail, and the toast
		// names the key file.
		Files.createSymbolicLink(key, new File(drive, "gone/key").toPath());
		sync();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("privatekey.p12"));
		Files.delete(key);

		ConnectivityManager connectivity = saved.myPlaces.getSystemService(ConnectivityManager.class);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// Offline, the sync stops before reaching the drive, so the folder stays empty.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		sync();
		assertEquals("Data Network Unavailable.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, drive.list().length);

		shadowOf(connectivity).setActiveNetworkInfo(online);
		// Back online, this sync uploads and creates list.txt.
		sync();
		// The download fails: the drive's list is not overwritten.
		File list = driveList();
		// Deleting the content file leaves its .properties, so the next sync finds the entry but
		// cannot download it. The toast names the file, and no new content is written.
		list.delete();
		sync();
		assertFalse(list.exists());
		assertTrue(ShadowToast.getTextOfLatestToast().contains(list.getName()));

		// A drive path that is a plain file fails as well, and the toast names it.
		System.setProperty("drive.dir", temp.newFile("not-a-folder").getPath());
		sync();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("not-a-folder"));
	}
}
