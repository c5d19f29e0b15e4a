/*
 * Callback for the four swipe directions that SwipingClass detects; each method receives the
 * touched view.
 */
package in.lormeren.android.clickin;

import android.view.View;

public interface Swiper {
	public void swipeFromLeftToRight(View v);
	public void swipeFromRightToLeft(View v);
	public void swipeFromBottomToTop(View v);
	public void swipefromTopToBottom(View v);
}
