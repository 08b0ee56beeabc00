/*
 * Static helpers that load images into ImageViews with Glide, centre-cropped, falling back to a
 * bundled placeholder when the URL is empty. Glide includes a request's signature in its cache
 * key, so changing the signature forces a fresh load. loadImage uses a time-based signature that
 * currentSignature renews every five minutes. loadImageWithOptions uses the session object from
 * ApplicationDelegate and wraps the caller's listener in a proxy. loadPlaceholder loads only the
 * placeholder.
 */
package de.zendefen.app.dashboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;

import com.bumptech.glide.RequestBuilder;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ApplicationDelegate;
import de.zendefen.app.dal.glide.GlideLoggingListener;
import de.zendefen.app.dal.glide.GlideUrlBuilder;
import de.zendefen.app.util.Logger;
import de.zendefen.app.util.StringUtils;

public class ImageLoader {

    /**
     * Current time-based cache key; replaced by currentSignature once it is older than
     * signatureIntervalMillis.
     */
    private static com.bumptech.glide.signature.ObjectKey imageSignature;
    private static long signatureIntervalMillis = 1000 * 60 * 5; // 5 min
    private static long lastSignatureTime;
    private static String logTag = Logger.Companion.truncateTag(ImageLoader.class.getSimpleName());

    public static com.bumptech.glide.signature.ObjectKey currentSignature() {
        // Example: a key created at 1,000,000 ms survives until 1,300,000 ms, because 1,000,000 +
        // 300,000 < 1,300,000 is false; at 1,300,001 ms a new key is made from that time.
        if (imageSignature == null || lastSignatureTime + signatureIntervalMillis < System.currentTimeMillis()) {
            lastSignatureTime = System.currentTimeMillis();
            imageSignature = new com.bumptech.glide.signature.ObjectKey(String.valueOf(lastSignatureTime));
        }
        return imageSignature;
    }

    public static void loadImage(Context context, ImageView iv, String url) {
        com.bumptech.glide.signature.ObjectKey signature = currentSignature();

        if (!StringUtils.isEmpty(url)) {
            GlideUrl glideUrl = GlideUrlBuilder.buildUrl(context, url);

            // If no GlideUrl can be built, nothing is loaded and the view keeps whatever it showed
            // before.
            if (glideUrl != null) {
                Logger.Companion.log(logTag, "Loading Image: " + glideUrl.toString());

                RequestBuilder request = com.bumptech.glide.Glide.with(context).load(glideUrl)
                        .signature(signature)
                        .centerCrop();
                request.listener(new GlideLoggingListener<Drawable>());
                request.into(iv);
            }


        } else {
            // An empty URL shows the placeholder with no signature or logging listener.
            com.bumptech.glide.Glide.with(context).load(R.drawable.no_image_placeholder).into(iv);
        }
    }

    public static void loadImageWithListener(Context context, ImageView iv, String url, com.bumptech.glide.request.RequestListener<Drawable> listener) {
        loadImageWithOptions(context, iv, url, true, listener);
    }

    public static void loadImageWithOptions(Context context, ImageView iv, String url, boolean animated, final com.bumptech.glide.request.RequestListener<Drawable> listener) {
        // Forwards both callbacks to the caller's listener; onResourceReady passes null as the
        // model, while onLoadFailed passes the model through.
        com.bumptech.glide.request.RequestListener proxyListener = new com.bumptech.glide.request.RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return listener.onResourceReady(resource, null, target, dataSource, isFirstResource);
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                return listener.onLoadFailed(e, model, target, isFirstResource);
            }
        };

        // The application context must be an ApplicationDelegate, or this cast throws.
        com.bumptech.glide.signature.ObjectKey signature = ((ApplicationDelegate) context.getApplicationContext()).getSession();

        if (!StringUtils.isEmpty(url)) {
            GlideUrl glideUrl = GlideUrlBuilder.buildUrl(context, url);
            com.bumptech.glide.request.BaseRequestOptions builder = com.bumptech.glide.Glide.with(context).load(glideUrl)
                    .signature(signature);

            // Shown while the request is running.
            builder.placeholder(R.drawable.no_image_placeholder);

            // When animation is off the builder is replaced by the result of dontAnimate().
            if (!animated) {
                builder = ((RequestBuilder<Drawable>) builder).dontAnimate();
            }

            RequestBuilder request = (RequestBuilder) builder.centerCrop();
            // In Glide, a listener that returns true marks the result as handled, and Glide then
            // does not set it on the view itself.
            request.listener(proxyListener);
            request.into(iv);

        } else {
            // The empty-URL branch loads the placeholder drawable with the same signature and
            // listener, so the caller's listener is still notified, for example to hide a progress
            // bar.
            RequestBuilder builder = com.bumptech.glide.Glide.with(context)
                    .load(R.drawable.no_image_placeholder)
                    .signature(signature);

            if (!animated) {
                builder = ((RequestBuilder<Drawable>) builder).dontAnimate();
            }

            builder.listener(proxyListener);
            builder.into(iv);
        }
    }

    /**
     * Loads only the bundled placeholder, with no signature and no listener.
     */
    public static void loadPlaceholder(Context context, ImageView iv) {
        com.bumptech.glide.Glide.with(context).load(R.drawable.no_image_placeholder).into(iv);
    }

}
