/*
 * Builds Retrofit service proxies for one base host, with a Gson converter and an OkHttp client
 * from LPHttpClientBuilder. Subclasses adjust each build through three hooks, which run in the
 * order createGson, onHttpClientBuilderCreated, onRetrofitBuilderCreated.
 */
package de.zendefen.app.dal.api;

import com.google.gson.Gson;

import de.zendefen.app.dal.GsonFacade;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class AbstractRetrofitServiceGenerator {

  private final String host;

  public AbstractRetrofitServiceGenerator(String host) {
    this.host = host;
  }

  public final <T> T buildService(Class<T> serviceClass) {
    Gson gson = createGson();
    Retrofit.Builder builder = new Retrofit.Builder();
    builder.baseUrl(host);
    builder.addConverterFactory(GsonConverterFactory.create(gson));

    OkHttpClient.Builder clientBuilder = new LPHttpClientBuilder().createBuilder();
    onHttpClientBuilderCreated(clientBuilder);
    OkHttpClient client = clientBuilder.build();
    builder.client(client);
    // Every build replaces the shared client, so HttpClientProvider holds the client from the
    // latest call.
    HttpClientProvider.setClient(client);

    onRetrofitBuilderCreated(builder);
    // Setting the client again after the hook keeps this client, even if a subclass set another
    // one on the builder.
    builder.client(client);
    return builder.build().create(serviceClass);
  }

  protected void onHttpClientBuilderCreated(OkHttpClient.Builder httpClientBuilder) {
  }

  protected void onRetrofitBuilderCreated(Retrofit.Builder builder) {
  }

  protected Gson createGson() {
    return GsonFacade.INSTANCE.createGson();
  }

}
