/*
 * OkHttp interceptor that replaces each outgoing request with one carrying auth headers built from
 * a fixed public token, depending on whether the repository singleton is available.
 */
package de.zendefen.app.garbage.dal;

import de.zendefen.app.garbage.repository.GarbageDataRepository;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

public final class PublicTokenInterceptor implements Interceptor {

  private final String publicToken;

  public PublicTokenInterceptor(final String publicToken) {
    this.publicToken = publicToken;
  }

  @Override
  public Response intercept(final Interceptor.Chain chain) throws IOException {
    final GarbageDataRepository garbageDataRepository = GarbageDataRepository.Companion.getInstance();

    // Auth headers are only added once the repository has been set up
    if (garbageDataRepository != null) {
      // A new AuthHeaderInterceptor is built on every call, and its result is what proceeds down
      // the chain.
      return chain.proceed(
          new AuthHeaderInterceptor(publicToken)
              .addAuthHeaders(chain));
    } else {
      return chain.proceed(chain.request());
    }
  }
}
