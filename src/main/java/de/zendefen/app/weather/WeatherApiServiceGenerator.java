/*
 * Configures the Retrofit client for the weather API. The base class is built with the host URL,
 * and its two hooks then add interceptors and a token authenticator to the OkHttp builder and a
 * LiveData call adapter to the Retrofit builder. The four constructor strings are kept for the
 * authenticator, which gets the client id, the password and a token repository made for the same
 * host and API version.
 */
package de.zendefen.app.weather;

import de.zendefen.app.dal.api.AbstractRetrofitServiceGenerator;
import de.zendefen.app.dal.api.LPDebugLogInterceptor;
import de.zendefen.app.dal.api.auth.CredentialsDecoraterInterceptor;
import de.zendefen.app.dal.api.auth.LPTokenAuthenticator;
import de.zendefen.app.dal.livedata.LiveDataCallAdapterFactory;
import de.zendefen.app.util.ServiceProvider;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class WeatherApiServiceGenerator extends AbstractRetrofitServiceGenerator {
	private final String apiVersion;
	private final String apiPassword;
	private final String clientId;
	private final String hostUrl;

	public WeatherApiServiceGenerator(
			final String hostUrl, final String clientId, final String apiPassword, final String apiVersion) {
		super(hostUrl);

		// Each argument is rejected with an exception when null, but only after the base
		// constructor has already run with hostUrl.
		Intrinsics.checkNotNullParameter(hostUrl, "hostUrl");
		Intrinsics.checkNotNullParameter(clientId, "clientId");
		Intrinsics.checkNotNullParameter(apiPassword, "apiPassword");
		Intrinsics.checkNotNullParameter(apiVersion, "apiVersion");

		this.hostUrl = hostUrl;
		this.clientId = clientId;
		this.apiPassword = apiPassword;
		this.apiVersion = apiVersion;
	}

	@Override
	protected void onHttpClientBuilderCreated(final OkHttpClient.Builder httpClientBuilder) {
		Intrinsics.checkNotNullParameter(httpClientBuilder, "httpClientBuilder");

		// Base setup runs first, so everything added below comes after what the base class
		// registers.
		super.onHttpClientBuilderCreated(httpClientBuilder);

		// Interceptors run in the order they are added, so the logging interceptor sees the
		// request after any changes the credentials interceptor makes.
		httpClientBuilder.addInterceptor(new CredentialsDecoraterInterceptor());
		httpClientBuilder.addInterceptor(new LPDebugLogInterceptor());
		// OkHttp asks the authenticator for a new request when a response comes back 401
		// Unauthorized; the token repository is created once per built client.
		httpClientBuilder.authenticator(new LPTokenAuthenticator(
				this.clientId, this.apiPassword,
				ServiceProvider.instance.createTokenRepository(
						this.hostUrl, this.apiVersion)));
	}

	@Override
	protected void onRetrofitBuilderCreated(final Retrofit.Builder builder) {
		Intrinsics.checkNotNullParameter(builder, "builder");

		// Registers the LiveData adapter so service methods can use the return types it supports.
		builder.addCallAdapterFactory(new LiveDataCallAdapterFactory());
	}
}
