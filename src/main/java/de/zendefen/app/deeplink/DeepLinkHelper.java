package de.zendefen.app.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Reads the deep links the details screens are opened with: {@code <scheme>://<type>?<uid>}, the
 * type being the manifest host (event, gastro, job, poi, profile).
 */
public final class DeepLinkHelper {

    private DeepLinkHelper() {
    }

    /**
     * The intent's data when it is a link with the given scheme, else null.
     */
    public static Uri getDeepLinkUri(Context context, Intent intent, String scheme) {
        Uri uri = intent != null ? intent.getData() : null;
        return uri != null && scheme.equals(uri.getScheme()) ? uri : null;
    }

    /**
     * The uid the deep link carries as its query, or null when the intent is no such link.
     */
    public static String extractUid(Context context, Intent intent, String scheme) {
        Uri uri = getDeepLinkUri(context, intent, scheme);
        return uri != null ? uri.getQuery() : null;
    }
}
