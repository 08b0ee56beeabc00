/*
 * Builds Retrofit services for the garbage API with a custom Gson and an OkHttp client prepared
 * for token handling. The client gets, in this order, a public-token header interceptor, a token
 * authenticator, a token-refresh interceptor and debug logging, and the authenticator and refresh
 * interceptor share one login service.
 */
package de.zendefen.app.garbage.dal;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.dal.api.AbstractRetrofitServiceGenerator;
import de.zendefen.app.dal.api.LPDebugLogInterceptor;
import de.zendefen.app.dal.json.GarbageTypeDeserializer;
import de.zendefen.app.dal.livedata.LiveDataCallAdapterFactory;
import de.zendefen.app.model.garbage.GarbageType;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class GarbageApiServiceFactory extends AbstractRetrofitServiceGenerator {

  /**
   * Application context used to read the API credentials from resources and handed to
   * TokenAuthenticator.
   */
  private final Context applicationContext;

  public GarbageApiServiceFactory(final Context applicationContext, final String host) {
    super(host);
    this.applicationContext = applicationContext;
  }

  @Override
  protected Gson createGson() {
    final GsonBuilder builder = new GsonBuilder();
    // Registers a dedicated deserializer for GarbageType; other types use default Gson mapping.
    builder.registerTypeAdapter(GarbageType.class, new GarbageTypeDeserializer());
    return builder.create();
  }

  @Override
  protected void onHttpClientBuilderCreated(final OkHttpClient.Builder httpClientBuilder) {
    final String publicToken = applicationContext.getString(R.string.garbage_api_public_token);
    final String url = applicationContext.getString(R.string.garbage_api_url);
    final String user = applicationContext.getString(R.string.garbage_api_user);
    final String password = applicationContext.getString(R.string.garbage_api_password);

    // Added before the refresh interceptor, so it sees each request first on the way out.
    httpClientBuilder.addInterceptor(new PublicTokenInterceptor(publicToken));

    // The login service targets garbage_api_url, not this factory's host, and comes from its own
    // generator rather than this builder.
    final GarbageAuthService service = new GarbageServiceGenerator(url).buildService(GarbageAuthService.class);

    httpClientBuilder.authenticator(new TokenAuthenticator(applicationContext, service));

    httpClientBuilder.addInterceptor(new TokenRefreshInterceptor(
        publicToken,
        user,
        password,
        service));

    httpClientBuilder.addInterceptor(new LPDebugLogInterceptor());

    // Base handling runs only after every interceptor above is registered.
    super.onHttpClientBuilderCreated(httpClientBuilder);
  }

  @Override
  protected void onRetrofitBuilderCreated(final Retrofit.Builder builder) {
    builder.addCallAdapterFactory(new LiveDataCallAdapterFactory());
  }
}
