package syrario.globe_places;

import android.content.DialogInterface;

/**
 * Listener for the Cancel button. The dialog closes itself after the click, so it does nothing.
 */
class NoOpClickListener implements DialogInterface.OnClickListener {

	NoOpClickListener() {
	
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing, just cancels an options dialog
    }

}
