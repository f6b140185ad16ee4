/*
 * Finds places near a location and lists them sorted by distance. onResume starts a
 * NearbySearchTask for the "loc" coordinates while searching is true. The task calls showResults,
 * which clears searching, computes each result's distance, sorts the results and sets the list
 * adapter. Results, adapter, task and location are static, so a new instance can list the last
 * results without searching again. Tapping a row opens ViewMore with that place as JSON.
 */
package syrario.globe_places;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

public class SearchNearby extends ListActivity implements AdapterView.OnItemClickListener{
	
	static ArrayList<NearbyPlace> results=null;
	static NearbySearchTask searchTask=null;
	public static Context activity;
	static ArrayAdapter<NearbyPlace> adapter = null;
	static double[] location = null;
	public static boolean searching=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getListView().setOnItemClickListener(this);
		activity=this;
		// A new instance with no search to run, as after a rotation, lists the kept results.
		if(!searching) setListAdapter(adapter);
	}
	
	public static void showResults(ArrayList<NearbyPlace> res, Context context){
		searching=false;
		// searchTask is set in onResume before the task starts, so it is non-null when the task
		// reports back.
		searchTask.cancel(true);
		results=res;
		if(results!=null){
			// An empty result still gets an adapter, so the list shows empty with a toast. A null
			// result leaves the current list as it is.
			if(results.size()==0){
				Toast.makeText(context, "Nothing around here", Toast.LENGTH_SHORT).show();
			}
			for(NearbyPlace place:results){
				if(place!=null)
					place.setKm(PlaceUtils.distanceKm(location[0],
							location[1], place.getLatitude(), place.getLongitude()));
			}
			Collections.sort(results, new PlaceDistanceComparator());
			adapter = new PlaceArrayAdapter(context,
					android.R.layout.simple_list_item_2, android.R.id.text1,results);
			((ListActivity)context).setListAdapter(adapter);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i= new Intent(SearchNearby.this,ViewMore.class);
		i.putExtra("item", results.get(position).toJson().toString());
		startActivity(i);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Replacing the intent makes the next onResume read the new "loc" when this screen is
		// reordered to the front.
		setIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(searchTask!=null)
			searchTask.cancel(true);
	}

	@Override
	protected void onResume() {
		if(searching){
			// With no network nothing starts and searching stays true, so the next onResume tries
			// again.
			if(!PlaceUtils.isNetworkConnected(activity)){
				Toast.makeText(activity, "Data Network unavailable", Toast.LENGTH_SHORT).show();
				super.onResume();
				return;
			}				
			Intent i=getIntent();
			location=i.getDoubleArrayExtra("loc");
			searchTask=new NearbySearchTask(SearchNearby.this,location);
			searchTask.execute(new Void[0]);
		}
		super.onResume();
	}	
}
