/*
 * Drawer callback that only reacts while the drawer slides, asking the drawer view to lay itself
 * out again at each offset; the other three callbacks do nothing.
 */
package syrario.globe_places;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerStateListener implements DrawerLayout.DrawerListener {
	final MainActivity activity;

	DrawerStateListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
	}

	@Override
	public void onDrawerClosed(View drawerView) {
	}

	@Override
	public void onDrawerSlide(View drawerView, float offset) {
		drawerView.requestLayout();
	}

	@Override
	public void onDrawerStateChanged(int state) {
	}
}
