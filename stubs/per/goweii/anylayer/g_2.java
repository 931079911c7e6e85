/*
 * Stand-in for the AnyLayer dialog library, which no registry here serves: a small working
 * replacement with the members this app calls. This class is the layer: a full-screen container
 * added to the activity window's decor view, holding the inflated content.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects its settings through chained setters, and t then inflates the layout into a full-screen
 * FrameLayout on the activity's decor view. That container takes focus so Back reaches it. t then
 * wires the recorded click ids and calls the binder, the visibility listener and the in animation,
 * in that order. i notifies the listeners at once and removes the container after the out
 * animation ends, or at once if there is none. u casts the context to Activity, so it needs an
 * activity context. j and the click wiring need t to have run first, because content is null until
 * then.
 */
public class g_2 {
    private final Activity activity;
    private int layoutId;
    private boolean cancelOnTouchOutside = true;
    private boolean cancelOnBack = true;
    private int backgroundColor = Color.TRANSPARENT;
    private int gravity = Gravity.CENTER;
    private i_2.m anim;
    private i_2.DataBinder binder;
    private i_2.p dismissListener;
    private i_2.r visibleListener;
    private final List<Click> clicks = new ArrayList<>();
    private FrameLayout container;
    private View content;
    private boolean shown;

    private g_2(Activity activity) {
        this.activity = activity;
    }

    public static g_2 u(Context context) {
        return new g_2((Activity) context);
    }

    public g_2 g(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public g_2 e(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        return this;
    }

    public g_2 d(boolean cancelOnBack) {
        this.cancelOnBack = cancelOnBack;
        return this;
    }

    public g_2 a(int colorInt) {
        this.backgroundColor = colorInt;
        return this;
    }

    public g_2 b(int colorRes) {
        this.backgroundColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public g_2 k(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public g_2 f(i_2.m anim) {
        this.anim = anim;
        return this;
    }

    public g_2 c(i_2.DataBinder binder) {
        this.binder = binder;
        return this;
    }

    public g_2 m(int id, i_2.OnLayerClickListener listener) {
        clicks.add(new Click(id, listener, false));
        return this;
    }

    public g_2 n(i_2.OnLayerClickListener listener, int id) {
        return m(id, listener);
    }

    public g_2 o(int id, i_2.OnLayerClickListener listener) {
        clicks.add(new Click(id, listener, true));
        return this;
    }

    public g_2 p(int id) {
        clicks.add(new Click(id, null, true));
        return this;
    }

    public g_2 r(i_2.p listener) {
        this.dismissListener = listener;
        return this;
    }

    public g_2 s(i_2.r listener) {
        this.visibleListener = listener;
        return this;
    }

    public boolean l() {
        return shown;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V j(int id) {
        return (V) content.findViewById(id);
    }

    public void t() {
        if (shown) {
            return;
        }
        shown = true;
        container = new FrameLayout(activity) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Reached only when the content did not take the touch; the screen below gets none.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && cancelOnTouchOutside
                        && isOutsideContent(event)) {
                    i();
                }
                return true;
            }

            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // Back passes through here whether the container or a view inside it has focus.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && shown) {
                    if (event.getAction() == KeyEvent.ACTION_UP && cancelOnBack) {
                        i();
                    }
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        };
        container.setBackgroundColor(backgroundColor);
        content = LayoutInflater.from(activity).inflate(layoutId, container, false);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        container.addView(content);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setFocusableInTouchMode(true);
        container.requestFocus();

        for (Click click : clicks) {
            content.findViewById(click.id).setOnClickListener(v -> {
                if (click.listener != null) {
                    click.listener.onClick(this, v);
                }
                if (click.dismiss) {
                    i();
                }
            });
        }
        if (binder != null) {
            binder.bind(this);
        }
        if (visibleListener != null) {
            visibleListener.d(this);
        }
        if (anim != null) {
            anim.inAnim(content).start();
        }
    }

    public void i() {
        if (!shown) {
            return;
        }
        shown = false;
        if (visibleListener != null) {
            visibleListener.k(this);
        }
        if (dismissListener != null) {
            dismissListener.b(this);
        }
        FrameLayout removing = container;
        if (anim != null) {
            Animator out = anim.outAnim(content);
            out.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    remove(removing);
                }
            });
            out.start();
        } else {
            remove(removing);
        }
    }

    private void remove(FrameLayout removing) {
        ((ViewGroup) removing.getParent()).removeView(removing);
        if (dismissListener != null) {
            dismissListener.a(this);
        }
    }

    private boolean isOutsideContent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return x < content.getLeft() || x >= content.getRight()
                || y < content.getTop() || y >= content.getBottom();
    }

    private static class Click {
        final int id;
        final i_2.OnLayerClickListener listener;
        final boolean dismiss;

        Click(int id, i_2.OnLayerClickListener listener, boolean dismiss) {
            this.id = id;
            this.listener = listener;
            this.dismiss = dismiss;
        }
    }
}
