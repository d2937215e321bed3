/*
 * Singleton Provider that builds a new MediaStoreRepository on every get() call.
 */
package app.media;

import javax.inject.Provider;

public final class ModelFactory implements Provider {
  public static final ModelFactory INSTANCE = new ModelFactory();

  @Override
  public Object get() {
    return new MediaStoreRepository();
  }
}
