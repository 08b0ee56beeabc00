/*
 * Logs the full URL of each outgoing request under a tag made from its class name, then passes the
 * request on unchanged.
 */
package de.zendefen.app.dal.api;

import de.zendefen.app.util.Logger;

import kotlin.jvm.internal.Reflection;

import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;

public final class LPDebugLogInterceptor implements Interceptor {

  private final String tag;

  public LPDebugLogInterceptor() {
    // The tag is computed once per instance and shortened by Logger.truncateTag.
    tag = Logger.Companion.truncateTag(Reflection.getOrCreateKotlinClass(LPDebugLogInterceptor.class).getSimpleName());
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Logger.Companion.log(tag, chain.request().url().toString());
    return chain.proceed(chain.request());
  }
}
