/*
 * Touch listener that turns one press and release into a single callback on the Swiper it was
 * given. ACTION_DOWN records the start point and ACTION_UP compares it with the end point. The
 * horizontal axis is tested first, so a diagonal beyond the threshold on both axes counts as
 * horizontal.
 */
package in.lormeren.android.clickin;

import android.view.MotionEvent;
import android.view.View;

public class SwipingClass implements View.OnTouchListener {

	float fXStart ,fYStart;
	float fXEnd , fYEnd;
	Swiper csRefeSwipe; 
	
	/**
	 * Movement along an axis must exceed this many pixels; exactly 20 does not count.
	 */
	int MINIMUM_PX = 20;
	public SwipingClass(Swiper swipe) {
		csRefeSwipe = swipe;
	}
	
	private void LeftToRight(View v){
		csRefeSwipe.swipeFromLeftToRight(v);
	}
	private void RightToLeft(View v){
		csRefeSwipe.swipeFromRightToLeft(v);
	}
	private void TopToBottom(View v){
		csRefeSwipe.swipefromTopToBottom(v);
	}
	private void BottomToTop(View v){
		csRefeSwipe.swipeFromBottomToTop(v);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		switch(event.getAction()){
		
		case MotionEvent.ACTION_UP:
			fXEnd = event.getX();
			fYEnd = event.getY();
			
			// Deltas are start minus end, so a negative value means movement right or down. For
			// example, start x 100 and end x 150 give -50, a left-to-right swipe. With dx 10 and
			// dy 40, the vertical branch gives bottom-to-top.
			float fDelX = fXStart- fXEnd , fDelY = fYStart - fYEnd;
			if(Math.abs(fDelX) > MINIMUM_PX){
				if(fDelX < 0){
					/*
					 * From Left To Right
					 */
					LeftToRight(v);
				}else if(fDelX > 0){
					/*
					 * From Right To Left
					 */
					RightToLeft(v);
				}
			}else if(Math.abs(fDelY) > MINIMUM_PX ){
				if(fDelY < 0){
					/*
					 * From Top to Bottom
					 */
					TopToBottom(v);
				}else if(fDelY > 0){
					/*
					 * From Bottom to Top
					 */
					BottomToTop(v);
				}
			}else{
				// Movement too short to count as a swipe
				return false;
			}
			
			return true;
			
		case MotionEvent.ACTION_DOWN:
			fXStart= event.getX();
			fYStart = event.getY();
			// Returning true on ACTION_DOWN keeps the view delivering the later ACTION_UP to this
			// listener.
			return true;
		}
		// Moves and other actions are not consumed.
		return false;
	}
	
	

	
}
