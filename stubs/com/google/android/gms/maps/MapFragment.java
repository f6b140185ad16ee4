package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Maps library's MapFragment. It draws no map: its view is a plain View that
 * stands for the map centred on the camera. A click there is a click on the info window that
 * shows, a long press is a long press at the camera's target.
 */
public class MapFragment extends Fragment {
	private GoogleMap map;

	/** The fragment's map, there as soon as the fragment is attached. */
	public GoogleMap getMap() {
		if (map == null)
			map = new GoogleMap(getActivity());
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(getActivity());
		view.setOnClickListener(v -> getMap().clickInfoWindow());
		view.setOnLongClickListener(v -> getMap().longPressTarget());
		return view;
	}
}
