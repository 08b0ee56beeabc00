package de.zendefen.app.dal.glide;

import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;

import de.zendefen.app.dal.api.auth.TokenRepositoryImpl;

/**
 * Headers for images loaded from the app's host: the bearer token of the API, once there is one.
 */
public final class GlideHeader {

    private GlideHeader() {
    }

    public static Headers getHeaders() {
        TokenRepositoryImpl repository = TokenRepositoryImpl.Companion.getInstance();
        String token = repository != null ? repository.getToken() : null;
        if (token == null) {
            return Headers.DEFAULT;
        }
        return new LazyHeaders.Builder().addHeader("Authorization", "Bearer " + token).build();
    }
}
