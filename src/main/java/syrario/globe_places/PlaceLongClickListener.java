/*
 * Long press handler for the saved places list. It vibrates briefly, then shows a dialog titled
 * with the pressed place's summary and a single Remove item, which RemovePlaceListener carries out
 * for the same position.
 */
package syrario.globe_places;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;

class PlaceLongClickListener implements AdapterView.OnItemLongClickListener {
	final MyPlaces places;

	PlaceLongClickListener(MyPlaces places) {
		this.places = places;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		((Vibrator) this.places.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100L);
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.places, android.R.style.Theme_Holo));
		// The title is the summary of the place at this position, and Remove acts on that same
		// position.
		builder.setCancelable(true).setTitle(this.places.places.getPlace(position).getSummary()).setItems(new String[]{"Remove"}, new RemovePlaceListener(this, position));
		builder.create().show();
		// Returning false reports the long click as not consumed.
		return false;
	}
}
