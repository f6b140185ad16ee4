package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's DrawerLayout: a FrameLayout whose last child is the drawer,
 * shown while open and gone while closed. The gravity arguments are taken but not read, as there
 * is one drawer. Opening and closing tell the listener the slide offset, then opened or closed.
 */
public class DrawerLayout extends FrameLayout {
	private b listener;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		drawer().setVisibility(GONE);
	}

	private View drawer() {
		return getChildAt(getChildCount() - 1);
	}

	public void setDrawerListener(b drawerListener) {
		listener = drawerListener;
	}

	/** Opens the drawer. */
	public void c(int gravity) {
		slide(true);
	}

	/** Closes the drawer. */
	public void d(int gravity) {
		slide(false);
	}

	/** Whether the drawer is open. */
	public boolean e(int gravity) {
		return drawer().getVisibility() == VISIBLE;
	}

	private void slide(boolean open) {
		if (e(0) == open)
			return;
		View view = drawer();
		view.setVisibility(open ? VISIBLE : GONE);
		if (listener == null)
			return;
		listener.a(view, open ? 1f : 0f);
		if (open)
			listener.a(view);
		else
			listener.b(view);
	}
}
