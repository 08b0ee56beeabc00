/*
 * Runs circular reveal and hide animations on a view, each paired with a background colour fade,
 * and reports completion through a listener. The reveal waits for the view's next layout pass
 * before starting, while the hide starts at once. Both take the circle's centre and size from the
 * setting and use the platform's medium animation time for the circle and the fade. Below API 21
 * neither animates and the listener is called immediately.
 */
package de.zendefen.app.animation.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

@TargetApi(21)
public final class RevealAnimations {

    /**
     * Reads the platform's medium animation time resource, so the circle and the colour fade
     * always get the same length.
     */
    public static int getAnimationDuration(Context context) {
        return context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
    }

    public static void revealWhenLaidOut(final Context context, final View view, final RevealAnimationSetting setting,
                                    final int fromColor,
                                    final int toColor,
                                    final RevealAnimationEndListener listener) {
        if (Build.VERSION.SDK_INT >= 21 ) {
            // Defers the reveal until the view has gone through a layout pass, so the circle is
            // started on a view that already has its bounds.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @TargetApi(21)
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                           int oldRight, int oldBottom) {
                    // Removes itself first so that later layout changes, such as resizing, do not
                    // start the reveal a second time.
                    view.removeOnLayoutChangeListener(this);
                    // Circular reveal animation
                    int cx = setting.getCenterX();
                    int cy = setting.getCenterY();
                    int width = setting.getWidth();
                    int height = setting.getHeight();
                    // The radius is the diagonal of the width by height box, e.g. 300 by 400 gives
                    // 500, so a circle grown from a corner still covers the whole rectangle.
                    float finalRadius = (float) Math.sqrt(width * width + height * height);
                    int duration = getAnimationDuration(context);
                    Animator revealAnimator = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);
                    revealAnimator.setDuration(duration);
                    revealAnimator.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
                    revealAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            listener.onRevealAnimationEnd();
                        }
                    });
                    revealAnimator.start();
                    // The colour fade starts right after the circle with the same duration, so
                    // both finish together; only the circle's end triggers the listener.
                    animateBackgroundColor(view, fromColor, toColor, getAnimationDuration(context));
                }
            });

        } else {
            // Without circular reveal support the listener fires synchronously, with no layout
            // wait and no colour change.
            listener.onRevealAnimationEnd();
        }
    }

    /**
     * Interpolates fromColor to toColor with ArgbEvaluator, which blends alpha, red, green and
     * blue separately, and writes every intermediate value straight onto the view's background.
     */
    private static void animateBackgroundColor(final View view, int fromColor, int toColor, int duration) {
        ValueAnimator backgroundAnimator = new ValueAnimator();
        backgroundAnimator.setIntValues(fromColor, toColor);
        backgroundAnimator.setEvaluator(new ArgbEvaluator());
        backgroundAnimator.setDuration(duration);
        backgroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int color = (int) valueAnimator.getAnimatedValue();
                view.setBackgroundColor(color);
            }
        });
        backgroundAnimator.start();
    }

    @TargetApi(21)
    public static void hideWithReveal(final Context context, final View view, final RevealAnimationSetting setting,
                                      final int fromColor, final int toColor,
                                      final RevealAnimationEndListener listener) {
        if (Build.VERSION.SDK_INT >= 21) {
            int cx = setting.getCenterX();
            int cy = setting.getCenterY();
            int width = setting.getWidth();
            int height = setting.getHeight();
            float finalRadius = (float) Math.sqrt(width * width + height * height);
            int duration = getAnimationDuration(context);
            // Shrinks the circle from the full diagonal down to zero, the reverse of the reveal,
            // and starts without waiting for a layout pass, so it relies on the view already being
            // shown and sized.
            Animator revealAnimator = ViewAnimationUtils.createCircularReveal(view, cx, cy, finalRadius, 0);
            revealAnimator.setDuration(duration);
            revealAnimator.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
            revealAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The view is made GONE before the listener runs, so by the time the callback
                    // executes the view no longer takes space in the layout.
                    view.setVisibility(View.GONE);
                    listener.onRevealAnimationEnd();
                }
            });
            revealAnimator.start();
            animateBackgroundColor(view, fromColor, toColor, getAnimationDuration(context));
        } else {
            listener.onRevealAnimationEnd();
        }
    }

    /**
     * Callback for the end of a transition; the nested marker interface has no members and only
     * types the object passed to onTransitionEnd.
     */
    public interface TransitionEndCallback {

        void onTransitionEnd(TransitionMarker marker);

        interface TransitionMarker {}

    }

}
