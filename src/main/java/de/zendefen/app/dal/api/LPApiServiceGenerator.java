/*
 * Configures every client built for the app's API with a credentials interceptor, a URL logging
 * interceptor and a token authenticator. It also offers a shortcut that builds a ZendefenApi
 * proxy.
 */
package de.zendefen.app.dal.api;

import de.zendefen.app.dal.api.auth.CredentialsDecoraterInterceptor;
import de.zendefen.app.dal.api.auth.LPTokenAuthenticator;
import de.zendefen.app.util.ServiceProvider;

import okhttp3.OkHttpClient;

public final class LPApiServiceGenerator extends AbstractRetrofitServiceGenerator {

  /**
   * Kept here as well because the base class field is private; it is also passed to the token
   * repository.
   */
  private final String hostUrl;
  private final String clientId;
  private final String apiPassword;
  private final String apiVersion;

  public LPApiServiceGenerator(String hostUrl, String clientId, String apiPassword,
                               String apiVersion) {
    super(hostUrl);
    this.hostUrl = hostUrl;
    this.clientId = clientId;
    this.apiPassword = apiPassword;
    this.apiVersion = apiVersion;
  }

  @Override protected void onHttpClientBuilderCreated(OkHttpClient.Builder httpClientBuilder) {
    // OkHttp runs application interceptors in the order they are added, so the logger sees the
    // request after the credentials interceptor has handled it.
    httpClientBuilder.addInterceptor(new CredentialsDecoraterInterceptor());
    httpClientBuilder.addInterceptor(new LPDebugLogInterceptor());
    // OkHttp calls the authenticator on an authentication challenge such as a 401. A new token
    // repository is created on every build.
    httpClientBuilder.authenticator(new LPTokenAuthenticator(clientId, apiPassword,
        ServiceProvider.instance.createTokenRepository(hostUrl, apiVersion)));
  }

  public ZendefenApi buildService() {
    return buildService(ZendefenApi.class);
  }

}
