/*
 * Creates OkHttp client builders whose TLS uses the platform's default trust manager. Each
 * instance looks up that trust manager once. createBuilder then makes a fresh TLS socket factory
 * from it and gives both to OkHttp, which needs the trust manager next to the factory.
 */
package de.zendefen.app.dal.api;

import kotlin.collections.ArraysKt;

import okhttp3.OkHttpClient;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class LPHttpClientBuilder {

  /**
   * This is a single-element array because SSLContext.init takes an array. It is filled when the
   * instance is created, so a failed lookup throws from the constructor.
   */
  private final X509TrustManager[] trustManagers = {createDefaultTrustManager()};

  // Platform trust manager that validates server certificates against the system CA store
  private static X509TrustManager createDefaultTrustManager() {
    try {
      TrustManagerFactory trustManagerFactory =
              TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // Passing a null key store is what selects the default store here.
      trustManagerFactory.init((KeyStore) null);
      // The factory can return several managers. The first X509 one is used, and if there is none
      // the code reaches the exception below.
      for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
        if (trustManager instanceof X509TrustManager) {
          return (X509TrustManager) trustManager;
        }
      }
    } catch (NoSuchAlgorithmException | KeyStoreException e) {
      throw new IllegalStateException("Could not esablish SSL Context");
    }
    throw new IllegalStateException("Could not esablish SSL Context");
  }

  private SSLSocketFactory createSSLSocketFactory() {
    try {
      final SSLContext sslContext = SSLContext.getInstance("TLS");
      // No key managers are given, so no client certificate is offered. SecureRandom supplies the
      // randomness for the handshake.
      sslContext.init(null, trustManagers, new SecureRandom());
      final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
      return sslSocketFactory;
    } catch (NoSuchAlgorithmException nsaEx) {
      throw new IllegalStateException("Could not esablish SSL Context");
    } catch (KeyManagementException kmEx) {
      throw new IllegalStateException("Could not esablish SSL Context");
    }
  }

  public OkHttpClient.Builder createBuilder() {
    OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
    // This passes the same trust manager that the socket factory was built with.
    httpClientBuilder.sslSocketFactory(createSSLSocketFactory(), ArraysKt.first(trustManagers));
    addDebugLogging(httpClientBuilder);
    return httpClientBuilder;
  }

  private void addDebugLogging(OkHttpClient.Builder httpClientBuilder) {
  }

}
