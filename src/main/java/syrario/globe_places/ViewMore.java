/*
 * Shows the full details of one nearby place, passed as JSON in the "item" extra.
 * NearbyPlace.loadIcon fetches its icon, and the static setIcon puts the result into the static
 * icon view. Navigate sets MainActivity's flags so that back returns here, adds a focused marker
 * for the place and brings the map to the front.
 */
package syrario.globe_places;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewMore extends Activity implements View.OnClickListener {

	NearbyPlace place;	
	public static Context activity;
	static ImageView icon;
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.btn_navigate_more:
			Intent i = new Intent(ViewMore.this,MainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// searchNearbyMode makes back on the map reopen SearchNearby. It also sets
			// SearchNearby.searching to false, so the kept results are listed.
			MainActivity.showingMap=false;
			MainActivity.searchNearbyMode=true;
			MainActivity.addMarker(new LatLng(place.getLatitude(),
					place.getLongitude()), place.getName(),
					place.getVicinity(),true,true,null);
			startActivity(i);
			finish();
			break;
		default:break;
		}		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_more);
		activity=this;
		Button btnNavigateMore=(Button)findViewById(R.id.btn_navigate_more);
		btnNavigateMore.setOnClickListener(this);
		try {
			place=new NearbyPlace(new JSONObject(getIntent().getStringExtra("item")));
		} catch (JSONException e1) {
			// On a parse failure the views are left empty and icon is not assigned.
			return;
		}
		// Stored in a static field so that setIcon, which is static, can reach it when the icon
		// arrives.
		icon=(ImageView)findViewById(R.id.icon);
		TextView wLat=(TextView)findViewById(R.id.wlat);
		TextView wLong=(TextView)findViewById(R.id.wlong);
		TextView km=(TextView)findViewById(R.id.km);
		TextView addrName=(TextView)findViewById(R.id.addrname);
		TextView addrText=(TextView)findViewById(R.id.addrtext);
		TextView wTypes=(TextView)findViewById(R.id.wtypes);
		TextView wWebsite=(TextView)findViewById(R.id.website);
		wLat.setText(place.getLatitude().toString());
		wLong.setText(place.getLongitude().toString());
		km.setText(place.getKmString());
		addrName.setText(place.getName());
		addrText.setText(place.getVicinity());
		wTypes.setText(place.getType());
		wWebsite.setText(place.getWebsite());
		// Called last, after icon is set, because the loaded image is delivered through setIcon.
		place.loadIcon();
	}
	
	public static void setIcon(Drawable image){
		// When no image is given, the custom place drawable is shown instead.
		if(image==null)
			icon.setImageResource(R.drawable.custom);
		else
			icon.setImageDrawable(image);
		icon.requestLayout();
	}
}
