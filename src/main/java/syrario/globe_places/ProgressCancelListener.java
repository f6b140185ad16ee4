/*
 * When a progress dialog is cancelled, cancels with interruption the background task that owns it.
 * The sync task takes priority, and the search task must be non-null when the sync task is absent.
 */
package syrario.globe_places;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener{
	private final NearbySearchTask asyncTask;
	private final SyncTask syncTask;
	ProgressCancelListener(SyncTask sync, NearbySearchTask async) {
		syncTask = sync;
		asyncTask = async;
	}
    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancel the task that owns the dialog
        if(syncTask == null) asyncTask.cancel(true);
        else syncTask.cancel(true);
    
    }
}
