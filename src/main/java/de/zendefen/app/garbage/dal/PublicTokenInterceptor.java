package de.zendefen.app.garbage.dal;

import de.zendefen.app.garbage.repository.GarbageDataRepository;

import g.e0;
import g.x;

import java.io.IOException;

public final class PublicTokenInterceptor implements x {

  private final String publicToken;

  public PublicTokenInterceptor(final String publicToken) {
    this.publicToken = publicToken;
  }

  @Override
  public e0 intercept(final x.a chain) throws IOException {
    // Obtained on every request, so a repository created later in the app's life takes effect
    // without rebuilding the client.
    final GarbageDataRepository garbageDataRepository = GarbageDataRepository.Companion.getInstance();

    // Auth headers are only added once the repository has been set up
    if (garbageDataRepository != null) {
      return chain.a(
          new AuthHeaderInterceptor(publicToken)
              .addAuthHeaders(chain));
    } else {
      // Without a repository, the original request is forwarded unchanged.
      return chain.a(chain.b());
    }
  }
}
