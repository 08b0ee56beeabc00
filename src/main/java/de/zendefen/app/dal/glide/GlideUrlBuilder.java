package de.zendefen.app.dal.glide;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;

import de.zendefen.app.endpoint.HostUrlKt;

import java.util.Locale;

/**
 * Builds the Glide model of an image url. Paths are taken relative to the app's host; urls that
 * carry a scheme are used as they are.
 */
public final class GlideUrlBuilder {

    private GlideUrlBuilder() {
    }

    /**
     * Returns null for an empty url.
     */
    public static GlideUrl buildUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String hostUrl = HostUrlKt.getHostUrl(context.getResources());
        String fullUrl = url;
        if (!url.toLowerCase(Locale.ROOT).startsWith("http")) {
            fullUrl = hostUrl + (url.startsWith("/") ? "" : "/") + url;
        }
        String host = Uri.parse(fullUrl).getHost();
        if (host == null || !host.equalsIgnoreCase(Uri.parse(hostUrl).getHost())) {
            return new GlideUrl(fullUrl);
        }
        return new GlideUrl(fullUrl, GlideHeader.getHeaders());
    }
}
