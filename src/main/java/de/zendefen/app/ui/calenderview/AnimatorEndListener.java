package de.zendefen.app.ui.calenderview;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener whose callbacks do nothing; subclasses override onAnimationEnd.
 */
public class AnimatorEndListener extends AnimatorListenerAdapter {
}
