/*
 * Turns taps on RecyclerView children into AdapterView.OnItemClickListener calls and draws press
 * feedback. Every intercepted event goes to a GestureDetector, and when the detector reports a
 * single tap, the child under the finger is passed to the listener with its adapter position. The
 * detector callbacks share the press fields: onDown records and highlights the touched child
 * unless it is MainActivity's header view, onShowPress marks it pressed, and a tap or a later
 * ACTION_UP clears the state. Events are never consumed, so scrolling keeps working.
 */
package com.dalvenix.totalgifscommand;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

public class RecyclerItemClickListener implements  RecyclerView.OnItemTouchListener {


    /**
     * Milliseconds a tapped child stays pressed, so that the highlight is visible after the finger
     * lifts.
     */
    private static final long DELAY_MILLIS = 300;


    private AdapterView.OnItemClickListener mListener;
    private GestureDetector mGestureDetector;
    private RecyclerView mRecyclerView;

    private boolean mIsPrepressed = false;
    private boolean mIsShowPress = false;
    private View mPressedView = null;

    public RecyclerItemClickListener( RecyclerView recyclerView, AdapterView.OnItemClickListener listener) {
        mListener = listener;
        mRecyclerView = recyclerView;
        mGestureDetector = new GestureDetector( recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
        	
        	@Override
        	public boolean onDown(MotionEvent e) {
        		
                mIsPrepressed = true;
                mPressedView = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                
                if (mPressedView != MainActivity.getInstance().headerView) {
                	mPressedView.setBackgroundResource(R.drawable.selector_grid_highlight);
                }
                return super.onDown(e);
            }
        	
            @Override
            public void onShowPress(final MotionEvent ev) {
                if (mIsPrepressed && mPressedView != null) {
                	mPressedView.setPressed(true);
                    mIsShowPress = true;
                }
                super.onShowPress(ev);
            }

            @Override
            public boolean onSingleTapUp( MotionEvent e ) {
            	if (mIsPrepressed && mPressedView != null) {
                    mPressedView.setPressed(true);
                    
                    // release the pressed state after a short delay so the highlight is visible
                    final View pressedView = mPressedView;
                    pressedView.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							pressedView.setPressed(false);
						}
					}, DELAY_MILLIS);

                    mIsPrepressed = false;

                    mPressedView = null;
            	}
                
                // Returning true makes mGestureDetector.onTouchEvent report the tap, which is what
                // triggers the click in onInterceptTouchEvent.
                return true;
            }


        });
    }

    @Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        final View childView = rv.findChildViewUnder(e.getX(), e.getY());
        if ( childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            // The AdapterView argument is null and the id is 0; the position is the adapter
            // position, so the header is 0 and groups start at 1.
            mListener.onItemClick(null, childView, rv.getChildPosition(childView), 0);
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && mPressedView != null && mIsShowPress) {
            mPressedView.setPressed(false);
            mIsShowPress = false;
            mIsPrepressed = false;

            mPressedView = null;
        }
        
        // Returning false lets the RecyclerView keep handling the event, so scrolling and flinging
        // are not blocked.
        return false;
    }

    @Override
	public void onTouchEvent( RecyclerView rv, MotionEvent motionEvent) {
    	
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

}
