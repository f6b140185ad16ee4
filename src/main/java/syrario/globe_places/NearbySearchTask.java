/*
 * Runs a nearby Places search for one point on a worker thread while a progress dialog is shown.
 * onPreExecute creates and shows the dialog, the search runs in the background, and on completion
 * the dialog is dismissed and the list is passed to SearchNearby.showResults. Cancelling lowers
 * SearchNearby.searching.
 */
package syrario.globe_places;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

public class NearbySearchTask extends AsyncTask {
    Context context;
    /**
     * Created in onPreExecute and set back to null once results are delivered.
     */
    ProgressDialog progressDialog;
    double[] location;

    NearbySearchTask(Context context, double[] location) {
        this.context = context;
        this.location = location;
    }

    protected ArrayList<NearbyPlace> searchInBackground(Void... params) {
        // location holds latitude at index 0 and longitude at index 1.
        return new PlaceSearcher("YOUR_PLACES_API_KEY").searchNearby(this.location[0], this.location[1]);
    }

    /**
     * result may be empty when the response could not be read, or null when an entry was not an
     * object.
     */
    protected void deliverResults(ArrayList<NearbyPlace> result) {
        super.onPostExecute(result);
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = null;
        SearchNearby.showResults(result, SearchNearby.activity);
    }

    protected Object doInBackground(Object... params) {
        return searchInBackground((Void[]) params);
    }

    /**
     * Lowers the searching flag that the marker menus raise before starting SearchNearby.
     */
    protected void onCancelled() {
        SearchNearby.searching = false;
        super.onCancelled();
    }

    protected void onPostExecute(Object result) {
        deliverResults((ArrayList) result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created and shown on the UI thread before the background search begins.
        this.progressDialog = PlaceUtils.createProgressDialog(this.context, this, null);
        this.progressDialog.show();
    }
}
