/*
 * Stand-in for the AnyLayer dialog library, which no registry here serves: a small working
 * replacement with the members this app calls. This class makes the bottom slide animators.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class f_2 {
    private static final long DURATION = 250;

    /** Slides the target up from below its own height (or the screen height before layout) to 0. */
    public static Animator c(View target) {
        Animator animator = ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, distance(target), 0f);
        animator.setDuration(DURATION);
        return animator;
    }

    /** Slides the target down from 0 by its own height. */
    public static Animator d(View target) {
        Animator animator = ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, 0f, distance(target));
        animator.setDuration(DURATION);
        return animator;
    }

    private static float distance(View target) {
        if (target.getHeight() > 0) {
            return target.getHeight();
        }
        return target.getResources().getDisplayMetrics().heightPixels;
    }
}
