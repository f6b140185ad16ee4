package syrario.globe_places;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Opens the settings screen picked from the location dialog.
 */
class SettingsClickListener implements DialogInterface.OnClickListener {
	private final Context context;
	SettingsClickListener(Context c) {
		context = c;
	}
    @Override
    // On choosing an item on the options dialog, opens the listed setting
    public void onClick(DialogInterface dialog, int which) {
         // which is the clicked item's position. It is only valid while settingsIntents still
         // matches this dialog's items.
         context.startActivity(PlaceUtils.settingsIntents[which]);
         dialog.cancel();
    }
}
