package syrario.globe_places;

import android.view.View;

class DrawerStateListener implements android.support.v4.widget.b {
	final MainActivity activity;

	DrawerStateListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(View drawerView) {
	}

	@Override
	public void b(View drawerView) {
	}

	@Override
	public void a(View drawerView, float offset) {
		// Requests a fresh layout of the drawer view each time an offset is reported.
		drawerView.requestLayout();
	}

	@Override
	public void a(int state) {
	}
}
