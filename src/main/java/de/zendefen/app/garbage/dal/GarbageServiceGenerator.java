/*
 * Retrofit service generator for a given host that adds no hooks beyond its base class.
 */
package de.zendefen.app.garbage.dal;

import de.zendefen.app.dal.api.AbstractRetrofitServiceGenerator;

public final class GarbageServiceGenerator extends AbstractRetrofitServiceGenerator {

  public GarbageServiceGenerator(final String hostUrl) {
    super(hostUrl);
  }
}
