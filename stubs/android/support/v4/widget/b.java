package android.support.v4.widget;

import android.view.View;

/**
 * Stand-in for the support library's drawer listener, under the short name the app implements.
 */
public interface b {
	/** The drawer opened. */
	void a(View drawerView);

	/** The drawer closed. */
	void b(View drawerView);

	/** The drawer slid to offset, 0 closed to 1 open. */
	void a(View drawerView, float offset);

	/** The drawer's motion state changed. */
	void a(int state);
}
