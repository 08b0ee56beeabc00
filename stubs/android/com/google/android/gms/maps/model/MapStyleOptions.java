/*
 * Stand-in for com.google.android.gms.maps.model.MapStyleOptions (play-services-maps): a map style
 * in JSON, as given to GoogleMap.setMapStyle.
 */
package com.google.android.gms.maps.model;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

public final class MapStyleOptions {

    private final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }

    /** Reads the style from a raw resource; throws Resources.NotFoundException if there is none. */
    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new MapStyleOptions(out.toString("UTF-8"));
        } catch (IOException e) {
            throw new IllegalArgumentException("unable to read style resource " + resourceId, e);
        }
    }

    /** The style's JSON (not in the real API; the stand-in map reads it). */
    public String getJson() {
        return json;
    }
}
