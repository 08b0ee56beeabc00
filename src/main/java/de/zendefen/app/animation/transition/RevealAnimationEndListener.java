package de.zendefen.app.animation.transition;

/**
 * Told when a reveal or hide animation of RevealAnimations has finished.
 */
public interface RevealAnimationEndListener {
    void onRevealAnimationEnd();
}
