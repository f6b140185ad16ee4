/*
 * Background task that fetches one icon drawable from a URL off the UI thread and passes it to
 * ViewMore.setIcon on the UI thread. The raw AsyncTask entry points only cast their arguments and
 * forward them to loadIcon and showIcon.
 */
package syrario.globe_places;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

public class IconLoadTask extends AsyncTask {
   String iconUrl;

   protected Drawable loadIcon(Void... vars) {
      return PlaceUtils.loadDrawable(this.iconUrl);
   }

   protected void showIcon(Drawable img) {
      ViewMore.setIcon(img);
      super.onPostExecute(img);
   }

   public IconLoadTask(String url) {
      this.iconUrl = url;
   }

   protected Object doInBackground(Object... params) {
      // NearbyPlace.loadIcon starts this task with a Void array, so the array reaching here is a
      // Void array.
      return this.loadIcon((Void[])params);
   }

   protected void onPostExecute(Object result) {
      this.showIcon((Drawable)result);
   }
}
