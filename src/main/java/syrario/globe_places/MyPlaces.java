/*
 * Lists the saved places and is the screen that edits them. Tapping a row opens MarkActivity with
 * request code 1. A RESULT_OK reply updates that place's category and visibility and saves the
 * list at once. The menu offers delete-all and a Drive sync, whose DriveSync object is shared
 * through a static on MainActivity. onResume reloads the list from storage, and onPause writes it
 * back.
 */
package syrario.globe_places;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.io.IOException;

public class MyPlaces extends ListActivity implements AdapterView.OnItemClickListener{

	/**
	 * context must be a MyPlaces instance. Only the places in result are listed, and they become
	 * its places, so a tapped row and a save on pause use the listed places.
	 */
	public static void showPlaces(Context context,PlaceList result) {
		PlaceUtils.loadPlaces(context);
		((MyPlaces)context).places = result;
		((MyPlaces)context).adapter = new ArrayAdapter<Place>(context, 
				android.R.layout.simple_list_item_1,result.getPlaces());
		((MyPlaces)context).setListAdapter(((MyPlaces)context).adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1, the one used by onItemClick, carries edits. The position in the
		// reply indexes the places list as it was when the row was tapped.
		switch(requestCode){
		case 1:
			switch(resultCode){
			case RESULT_OK:
				String category=data.getStringExtra("category");	
				int position=data.getIntExtra("position", 0);
				boolean visible=data.getBooleanExtra("visible", true);
				Place place=places.getPlace(position);
				place.setCategory(PlaceCategory.fromLabel(category));
				place.setVisible(visible);
				PlaceUtils.savePlaces(places.toJson());
				break;
			default:break;
			}
			// falls through so the superclass is called once
		default:
			super.onActivityResult(requestCode, resultCode, data);
		break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getListView().setOnItemClickListener(this);
		// Long presses on rows go to PlaceLongClickListener.
		getListView().setOnItemLongClickListener(new PlaceLongClickListener(MyPlaces.this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.myplaces, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Once this list is gone, back on the map should finish instead of reopening it.
		MainActivity.showingMap=true;
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent i = new Intent(MyPlaces.this,MarkActivity.class);
		// Forwards the "myloc" coordinates that MainActivity put on this screen's intent, so
		// MarkActivity can show the distance.
		i.putExtra("item", places.getPlace(position).toJson().toString());
		i.putExtra("position", position);
		i.putExtra("myloc", getIntent().getDoubleArrayExtra("myloc"));
		startActivityForResult(i, 1);
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch(item.getItemId()){
		case R.id.delete_all:
			AlertDialog.Builder deleteDialogBuilder=
				new AlertDialog.Builder(new ContextThemeWrapper(MyPlaces.this, android.R.style.Theme_Holo));
			deleteDialogBuilder.setTitle("Delete all entries ?").setMessage("Are you sure you want to delete all entries ?")
				.setPositiveButton("Yes", new ClearPlacesListener(MyPlaces.this));
			AlertDialog deleteDialog=deleteDialogBuilder.create();
			deleteDialog.show();
			break;
		case R.id.cloud_sync:
			// DriveSync is built once and kept in a static on MainActivity. If building throws, the
			// error is shown, it stays null and the next tap tries again.
			if(MainActivity.cloudSync==null){ 
				try {
					MainActivity.cloudSync=new DriveSync(
							this,
							getResources().getString(R.string.drive_mail),
							PlaceUtils.copyAsset(this, "privatekey.p12"));
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
					Toast.makeText(MyPlaces.this, e.getMessage(), Toast.LENGTH_LONG).show();
					break;
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(MyPlaces.this, e.getMessage(), Toast.LENGTH_LONG).show();
					break;
				}			
			}
			// Checked after DriveSync exists, so a missing network does not undo a successful
			// build.
			if(!PlaceUtils.isNetworkConnected(MyPlaces.this)){
				Toast.makeText(MyPlaces.this, "Data Network Unavailable.", Toast.LENGTH_SHORT).show();
				break;
			}
			// Saves before syncing so the stored places match the list being synced.
			PlaceUtils.savePlaces(places.toJson());
			MainActivity.cloudSync.startSync(this,places);
			break;
		default: break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onPause() {
		// Writes whatever list is shown. After showPlaces that is the filtered result list.
		PlaceUtils.savePlaces(places.toJson());
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Reloads from storage and rebuilds the adapter. This replaces any list set by showPlaces
		// while the screen was paused.
		places=PlaceUtils.loadPlaces(MyPlaces.this);
		adapter = new ArrayAdapter<Place>(this, android.R.layout.simple_list_item_1,places.getPlaces());
		setListAdapter(adapter);
		super.onResume();
	}
	PlaceList places = null;
	ArrayAdapter<Place> adapter = null;
}
