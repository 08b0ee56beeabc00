package de.zendefen.app.dal.api;

import d.b.d.f_2;

import de.zendefen.app.dal.GsonFacade;

import g.a0;

import i.m;
import i.p.a.a;

public abstract class AbstractRetrofitServiceGenerator {

  private final String host;

  public AbstractRetrofitServiceGenerator(String host) {
    this.host = host;
  }

  /**
   * Builds a fresh HTTP client on every call and publishes it through HttpClientProvider, so the
   * most recent build replaces the shared client.
   */
  public final <T> T buildService(Class<T> serviceClass) {
    f_2 gson = createGson();
    m.b builder = new m.b();
    builder.c(host);
    builder.b(a.d(gson));

    a0.a clientBuilder = new LPHttpClientBuilder().createBuilder();
    onHttpClientBuilderCreated(clientBuilder);
    a0 client = clientBuilder.c();
    builder.g(client);
    // Other code reads this client statically; it is set before the Retrofit subclass hook runs.
    HttpClientProvider.setClient(client);

    onRetrofitBuilderCreated(builder);
    // Set again after the hook so a subclass cannot swap the client away from the one published
    // above.
    builder.g(client);
    return builder.e().d(serviceClass);
  }

  protected void onHttpClientBuilderCreated(a0.a httpClientBuilder) {
  }

  protected void onRetrofitBuilderCreated(m.b builder) {
  }

  protected f_2 createGson() {
    return GsonFacade.INSTANCE.createGson();
  }

}
