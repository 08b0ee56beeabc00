/*
 * Supplies a reveal-end callback that does nothing, used when the settings screen's opening reveal
 * finishes.
 */
package de.zendefen.app.garbage.alarmsettings

import de.zendefen.app.animation.transition.RevealAnimationEndListener

internal object NoOpRevealEndListener : RevealAnimationEndListener {

    override fun onRevealAnimationEnd() =
            NoOpAction.invoke()

    object NoOpAction : () -> Unit {
        override fun invoke() {}
    }
}
