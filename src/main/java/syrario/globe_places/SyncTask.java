/*
 * Runs DriveSync.syncPlaces off the UI thread behind a cancellable progress dialog. onPreExecute
 * shows the dialog and the background step syncs. Then either onPostExecute passes the merged list
 * to MyPlaces.showPlaces, or, after a failure or a user cancel, onCancelled closes the dialog and
 * toasts any stored error.
 */
package syrario.globe_places;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class SyncTask extends AsyncTask<Void, Void, PlaceList>{
	ProgressDialog progressDialog;// Loading symbol shown while syncing
	Context context;
	DriveSync sync;
	PlaceList places;
	Exception syncError;// Reported on the UI thread once the task is cancelled
	
	SyncTask(Context ctx, PlaceList _places, DriveSync _sync) {
		sync = _sync;
		context = ctx;
		places = _places;
	}
	/**
	 * The key-store and certificate errors from syncPlaces all extend GeneralSecurityException.
	 * cancel makes AsyncTask call onCancelled instead of onPostExecute, so the null result is
	 * never shown.
	 */
	protected PlaceList syncInBackground(Void... p) {
		PlaceList latestPlaces = null;
		try {	
			latestPlaces = sync.syncPlaces(places);
	
		} catch (IOException e) {
			e.printStackTrace();
			syncError = e;
			cancel(true);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			syncError = e;
			cancel(true);
		}
		return latestPlaces;
	}
	/**
	 * progressDialog must still be set from onPreExecute; it is dropped once dismissed.
	 */
	protected void finishSync(PlaceList result) {
		if(progressDialog.isShowing())
			progressDialog.dismiss();
		
		progressDialog = null;
		MyPlaces.showPlaces(context, result);
	
		super.onPostExecute(result);
		
	}
	@Override
	protected PlaceList doInBackground(Void... p) {
		return syncInBackground(p);
	}
	@Override
	protected void onCancelled() {
		if(progressDialog.isShowing())
			progressDialog.dismiss();
		
		progressDialog = null;
		if(syncError != null)
			Toast.makeText(context, syncError.getMessage(), Toast.LENGTH_LONG).show();
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(PlaceList result) {
		finishSync(result);
	}
	

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		progressDialog = PlaceUtils.createProgressDialog(context, null, this);
		progressDialog.setMessage("Syncing with Cloud...");
		progressDialog.show();
	}
	
	
}
