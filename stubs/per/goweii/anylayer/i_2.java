/*
 * Stand-in for the AnyLayer dialog library, which no registry here serves: a small working
 * replacement with the members this app calls. This class holds the layer's callback interfaces.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

public class i_2 {

    /** Content animator: in when the layer shows, out when it is dismissed. */
    public interface m {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }

    /** Dismiss listener: a once the layer is gone, b when dismissing starts. */
    public interface p {
        void a(g_2 layer);

        void b(g_2 layer);
    }

    /** Visibility listener: d when the layer is shown, k when it is dismissed. */
    public interface r {
        void d(g_2 layer);

        void k(g_2 layer);
    }

    /** Called each time the layer is shown, after its views exist. */
    public interface DataBinder {
        void bind(g_2 layer);
    }

    public interface OnLayerClickListener {
        void onClick(g_2 layer, View v);
    }
}
