/*
 * Stand-in for the SwipeBackLayout library, which no registry here serves: a small working
 * replacement with the members this app calls. An AppCompatActivity that lets its SwipeBackLayout
 * watch every touch event before the usual dispatch.
 */
package me.imid.swipebacklayout.lib.app;

import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivity extends AppCompatActivity {
    private final SwipeBackLayout swipeBackLayout = new SwipeBackLayout(this);

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        swipeBackLayout.processTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
