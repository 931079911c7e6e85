/*
 * Stand-in for the SwipeBackLayout library, which no registry here serves: a small working
 * replacement with the members this app calls. Here it is a plain helper, not a View: it watches
 * the activity's touch events and finishes the activity on a swipe from the left edge.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.view.MotionEvent;

public class SwipeBackLayout {
    private static final float EDGE_SIZE_DP = 20f;

    private final Activity activity;
    private boolean enableGesture = true;
    private boolean tracking;
    private float startX;

    public SwipeBackLayout(Activity activity) {
        this.activity = activity;
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /** Looks at one touch event of the activity; never consumes it. */
    public void processTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float edgeSize = EDGE_SIZE_DP * activity.getResources().getDisplayMetrics().density;
                tracking = enableGesture && event.getX() <= edgeSize;
                startX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int width = activity.getResources().getDisplayMetrics().widthPixels;
                if (tracking && event.getX() - startX > width / 3f) {
                    tracking = false;
                    activity.finish();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    tracking = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
        }
    }
}
