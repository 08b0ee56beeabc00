package de.zendefen.app.util

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import de.zendefen.app.dal.glide.GlideUrlBuilder

/**
 * How HTML is shown in a TextView: the images of its img tags are loaded into the text (paths
 * relative to the app's host), scaled to the view's width when fitImagesToWidth is set and
 * otherwise at most that wide; with linksClickable, links open on a tap. The placeholder shows
 * until an image has loaded.
 */
class TextLinkOptions(
        private val textView: TextView,
        private val fitImagesToWidth: Boolean,
        linksClickable: Boolean,
        private val placeholder: Drawable? = null,
) : Html.ImageGetter {

    init {
        if (linksClickable) {
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun getDrawable(source: String?): Drawable {
        val drawable = LoadedImage()
        placeholder?.let { drawable.show(it, it.intrinsicWidth, it.intrinsicHeight) }
        val url = GlideUrlBuilder.buildUrl(textView.context, source) ?: return drawable
        Glide.with(textView).load(url).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                val available = textView.width - textView.paddingLeft - textView.paddingRight
                var width = resource.intrinsicWidth
                var height = resource.intrinsicHeight
                if (available > 0 && width > 0 && (fitImagesToWidth || width > available)) {
                    height = height * available / width
                    width = available
                }
                drawable.show(resource, width, height)
                // Setting the text again lays it out with the image's size.
                textView.text = textView.text
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
        return drawable
    }

    /**
     * The drawable handed to the text; it draws whatever image it was last given.
     */
    private class LoadedImage : Drawable() {
        private var image: Drawable? = null

        fun show(image: Drawable, width: Int, height: Int) {
            this.image = image
            image.setBounds(0, 0, width, height)
            setBounds(0, 0, width, height)
            invalidateSelf()
        }

        override fun draw(canvas: Canvas) {
            image?.draw(canvas)
        }

        override fun setAlpha(alpha: Int) {
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
