/*
 * Makes a view visible. On API 21 and later it grows a circular clip from the middle of the screen
 * over 500 ms, starting when the view is about to draw; on older releases it just shows the view
 * at once.
 */
package de.zendefen.app.ui.anim;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import de.zendefen.app.ui.PreDrawListener;

public final class CircularReveal {
    public static void reveal(final Context context, final View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The animator is created from a pre-draw listener, so the view has been laid out by
            // then.
            view.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(view) {
                @Override
                protected void runOnPreDraw() {
                    // The centre comes from the display size, not the view's own bounds, so it is
                    // the view's centre only when the view fills the screen.
                    int cx = context.getResources().getDisplayMetrics().widthPixels / 2;
                    int cy = context.getResources().getDisplayMetrics().heightPixels / 2;

                    // The end radius is the distance from the centre to a screen corner, so the
                    // circle covers the whole display. For example, cx 540 and cy 960 give about
                    // 1101 px.
                    float finalRadius = (float) Math.hypot(cx, cy);

                    // create the animator for this view (the start radius is zero)
                    Animator anim = ViewAnimationUtils.createCircularReveal(targetView, cx, cy, 0, finalRadius);
                    anim.setDuration((long) 500);
                    // make the view visible and start the animation
                    targetView.setVisibility(View.VISIBLE);
                    anim.start();
                }
            });
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
