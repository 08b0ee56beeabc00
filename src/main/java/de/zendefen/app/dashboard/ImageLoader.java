package de.zendefen.app.dashboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.a;
import com.bumptech.glide.load.n.q;
import com.bumptech.glide.load.o.g_2;

import d.a.a.i_2;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ApplicationDelegate;
import de.zendefen.app.dal.glide.GlideLoggingListener;
import de.zendefen.app.dal.glide.GlideUrlBuilder;
import de.zendefen.app.util.Logger;
import de.zendefen.app.util.StringUtils;

/**
 * Static helpers for loading images; signatures keyed on time or session force cached images to be
 * refetched.
 */
public class ImageLoader {

    private static d.a.a.r.c_2 imageSignature;
    /**
     * 1000 * 60 * 5 = 300000 ms.
     */
    private static long signatureIntervalMillis = 1000 * 60 * 5; // 5 min
    private static long lastSignatureTime;
    private static String logTag = Logger.Companion.truncateTag(ImageLoader.class.getSimpleName());

    public static d.a.a.r.c_2 currentSignature() {
        // A new signature, and so a cache miss, is made at most once per interval, e.g. a first
        // call at t=0 is reused until t=300000 ms.
        if (imageSignature == null || lastSignatureTime + signatureIntervalMillis < System.currentTimeMillis()) {
            lastSignatureTime = System.currentTimeMillis();
            imageSignature = new d.a.a.r.c_2(String.valueOf(lastSignatureTime));
        }
        return imageSignature;
    }

    public static void loadImage(Context context, ImageView iv, String url) {
        d.a.a.r.c_2 signature = currentSignature();

        if (!StringUtils.isEmpty(url)) {
            g_2 glideUrl = GlideUrlBuilder.buildUrl(context, url);

            // If the URL cannot be built nothing is loaded and the view keeps its old image.
            if (glideUrl != null) {
                Logger.Companion.log(logTag, "Loading Image: " + glideUrl.toString());

                i_2 request = d.a.a.c_2.t(context).s(glideUrl)
                        .l0(signature)
                        .p();
                request.G0(new GlideLoggingListener<Drawable>());
                request.E0(iv);
            }


        } else {
            d.a.a.c_2.t(context).r(R.drawable.no_image_placeholder).E0(iv);
        }
    }

    public static void loadImageWithListener(Context context, ImageView iv, String url, d.a.a.q.g_2<Drawable> listener) {
        loadImageWithOptions(context, iv, url, true, listener);
    }

    public static void loadImageWithOptions(Context context, ImageView iv, String url, boolean animated, final d.a.a.q.g_2<Drawable> listener) {
        d.a.a.q.g_2 proxyListener = new d.a.a.q.g_2<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, d.a.a.q.l.i_2<Drawable> target, a dataSource, boolean isFirstResource) {
                // The model is passed on as null for success, while failures keep it.
                return listener.onResourceReady(resource, null, target, dataSource, isFirstResource);
            }

            @Override
            public boolean onLoadFailed(q e, Object model, d.a.a.q.l.i_2<Drawable> target, boolean isFirstResource) {
                return listener.onLoadFailed(e, model, target, isFirstResource);
            }
        };

        // This variant keys caching on the application's session object rather than the
        // five-minute signature.
        d.a.a.r.c_2 signature = ((ApplicationDelegate) context.getApplicationContext()).getSession();

        if (!StringUtils.isEmpty(url)) {
            g_2 glideUrl = GlideUrlBuilder.buildUrl(context, url);
            d.a.a.q.a builder = d.a.a.c_2.t(context).s(glideUrl)
                    .l0(signature);

            builder.o(R.drawable.no_image_placeholder);

            // When animation is off the builder is replaced by the result of m().
            if (!animated) {
                builder = ((i_2<Drawable>) builder).m();
            }

            i_2 request = (i_2) builder.p();
            request.G0(proxyListener);
            request.E0(iv);

        } else {
            // An empty URL still loads the placeholder through the same listener, so the progress
            // listener is notified.
            i_2 builder = d.a.a.c_2.t(context)
                    .r(R.drawable.no_image_placeholder)
                    .l0(signature);

            if (!animated) {
                builder = ((i_2<Drawable>) builder).m();
            }

            builder.G0(proxyListener);
            builder.E0(iv);
        }
    }

    public static void loadPlaceholder(Context context, ImageView iv) {
        d.a.a.c_2.t(context).r(R.drawable.no_image_placeholder).E0(iv);
    }

}
