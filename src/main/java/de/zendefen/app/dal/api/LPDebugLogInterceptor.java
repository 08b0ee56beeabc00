package de.zendefen.app.dal.api;

import de.zendefen.app.util.Logger;

import f.h0.d.y;

import g.e0;
import g.x;

import java.io.IOException;

/**
 * Logs the request URL of every call, then passes the request on unchanged.
 */
public final class LPDebugLogInterceptor implements x {

  private final String tag;

  public LPDebugLogInterceptor() {
    // Tag is computed once per instance from the class name, truncated by the logger.
    tag = Logger.Companion.truncateTag(y.b(LPDebugLogInterceptor.class).b());
  }

  @Override
  public e0 intercept(x.a chain) throws IOException {
    Logger.Companion.log(tag, chain.b().j().toString());
    // The request read for logging is the same one forwarded, so logging never alters the call.
    return chain.a(chain.b());
  }
}
