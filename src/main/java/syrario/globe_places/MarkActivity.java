/*
 * Shows one saved place and lets the user edit its category and visibility. It reads three extras
 * from MyPlaces: the place as JSON in "item", its list index in "position" and the user's
 * coordinates in "myloc". From these it shows coordinates, address, distance and a category icon.
 * Save returns the chosen category label, the position and the visible flag with RESULT_OK, for
 * MyPlaces.onActivityResult. Navigate adds a focused marker on MainActivity's map and brings that
 * screen to the front.
 */
package syrario.globe_places;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkActivity extends Activity implements View.OnClickListener{
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.btn_navigate:
			if(place!=null){
				// The result is cancelled so that MyPlaces applies no edits when the user leaves
				// through Navigate.
				setResult(RESULT_CANCELED);
				Intent i = new Intent(MarkActivity.this,MainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				MainActivity.addMarker(place.toLatLng(), place.getName(), place.getSummary(), true, true, null);
				// Marks the map as opened from a list, so back on the map reopens MyPlaces.
				MainActivity.showingMap=false;
				startActivity(i); 
				finish();
			}
			break;
		case R.id.btn_save_exit:
			String category=(String) categorySpinner.getSelectedItem();
			// The position is sent back unchanged so MyPlaces can find which place to update.
			int position=getIntent().getIntExtra("position", 0);			
			Intent returnIntent = new Intent();
			// The label is sent as text, and MyPlaces turns it back into a category with
			// PlaceCategory.fromLabel.
			returnIntent.putExtra("category",category);
			returnIntent.putExtra("position",position);	
			returnIntent.putExtra("visible", visibleCheck.isChecked());
			setResult(RESULT_OK,returnIntent);  
			finish();
			break;
		default:
			// Reached by btn_exit, which closes the screen without returning any edits.
			setResult(RESULT_CANCELED);    
			finish();
			break;
		}
		
	}
	
	Spinner categorySpinner;
	CheckBox visibleCheck;
	Place place;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button btn_navigate,btn_exit,btn_save_exit;
		TextView writelat,writelong,address,distance;
		ImageView category_pic;
		Intent i = getIntent();
		double[] myloc = i.getDoubleArrayExtra("myloc");
		setContentView(R.layout.marks);
		btn_navigate=(Button)findViewById(R.id.btn_navigate);
		btn_exit=(Button)findViewById(R.id.btn_exit);
		writelong=(TextView)findViewById(R.id.writelong);
		btn_save_exit=(Button)findViewById(R.id.btn_save_exit);
		writelat=(TextView)findViewById(R.id.writelat);
		address=(TextView)findViewById(R.id.address);
		category_pic=(ImageView)findViewById(R.id.category_pic);
		distance=(TextView)findViewById(R.id.distance);
		categorySpinner=(Spinner)findViewById(R.id.category_list);
		visibleCheck = (CheckBox)findViewById(R.id.visible);
		btn_navigate.setOnClickListener(this);
    	btn_exit.setOnClickListener(this);
    	btn_save_exit.setOnClickListener(this);
    	place=null;
		try {
			// If the JSON cannot be parsed, the error is shown as a toast and place stays null.
			// Navigate then does nothing.
			String item=(String) i.getCharSequenceExtra("item");	
			JSONObject itemObj=new JSONObject(item);			
			place=new Place(itemObj);
			writelong.setText(String.valueOf(place.getLongitude()));
			writelat.setText(String.valueOf(place.getLatitude()));
			address.setText(place.getName()+'\n'+place.getSummary());			
			// 0,0 is the value MainActivity sends when it has no location fix.
			if(myloc[0]==0 && myloc[1]==0 ){
				distance.setText("Location unavailable yet");
			}				
			else{
				double km=PlaceUtils.distanceKm(place.getLatitude(),place.getLongitude(),myloc[0],myloc[1]);
				distance.setText(PlaceUtils.formatDistance(km));
			}				
			ArrayAdapter<String> catAdapter=new ArrayAdapter<String>(MarkActivity.this,
					R.layout.spinner_item,PlaceCategory.labels());
			catAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			visibleCheck.setChecked(place.isVisible());
			categorySpinner.setAdapter(catAdapter);
			// The spinner position comes from Place.categoryIndex, so the list built from
			// PlaceCategory.labels() must keep the same order.
			categorySpinner.setSelection(Place.categoryIndex(place.getCategory()));
			switch(place.getCategory()){
			case BAR: category_pic.setImageResource(R.drawable.bar);break;
			case RESTAURANT:category_pic.setImageResource(R.drawable.restaurant);break;
			case BUS:category_pic.setImageResource(R.drawable.bus);break;
			case PARK:category_pic.setImageResource(R.drawable.park);break;
			case MYPLACES:category_pic.setImageResource(R.drawable.custom);break;
			default: break;
			}	
		} catch (JSONException e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}
}
