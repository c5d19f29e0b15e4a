// Stand-in for the SlidingMenu UI library (com.jeremyfeinstein.slidingmenu.lib): a small working
// replacement. The menus are panels laid over the content; they open and close through calls only
// (no swipe gesture), and a tap beside an open panel closes it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private View mMenu;
	private View mSecondaryMenu;

	public SlidingMenu(Context context) {
		super(context);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showContent();
			}
		});
		setClickable(false);
	}

	/** The left panel. */
	public void setMenu(View v) {
		mMenu = v;
		addPanel(v, Gravity.LEFT);
	}

	/** The right panel. */
	public void setSecondaryMenu(View v) {
		mSecondaryMenu = v;
		addPanel(v, Gravity.RIGHT);
	}

	private void addPanel(View v, int gravity) {
		v.setVisibility(GONE);
		// A tap inside the panel stays there instead of closing the menu.
		v.setClickable(true);
		// Fixed at four fifths of the screen, e.g. 864 of 1080 pixels; the library sizes menus by
		// behind offset.
		int width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
		addView(v, new LayoutParams(width, LayoutParams.MATCH_PARENT, gravity));
	}

	public void showMenu() {
		show(mMenu, mSecondaryMenu);
	}

	public void showSecondaryMenu() {
		show(mSecondaryMenu, mMenu);
	}

	private void show(View shown, View hidden) {
		if (hidden != null) {
			hidden.setVisibility(GONE);
		}
		shown.setVisibility(VISIBLE);
		setBackgroundColor(0x99000000);
		setClickable(true);
	}

	public void showContent() {
		if (mMenu != null) {
			mMenu.setVisibility(GONE);
		}
		if (mSecondaryMenu != null) {
			mSecondaryMenu.setVisibility(GONE);
		}
		setBackgroundColor(Color.TRANSPARENT);
		setClickable(false);
	}

	public boolean isMenuShowing() {
		return (mMenu != null && mMenu.getVisibility() == VISIBLE)
				|| (mSecondaryMenu != null && mSecondaryMenu.getVisibility() == VISIBLE);
	}

	/** Closes an open menu, otherwise opens the left one. */
	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	/** There is no swipe gesture here, so every mode behaves like TOUCHMODE_NONE. */
	public void setTouchModeAbove(int i) {
	}
}
