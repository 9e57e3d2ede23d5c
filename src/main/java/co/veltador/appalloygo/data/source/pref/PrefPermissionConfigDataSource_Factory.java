/*
 * Builds PrefPermissionConfigDataSource objects for dependency injection, taking a Context from
 * the held provider on each get() call. create() wraps a provider in a factory, newInstance()
 * builds straight from a Context, and get() chains the two, so every call yields a fresh instance.
 */
package co.veltador.appalloygo.data.source.pref;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrefPermissionConfigDataSource_Factory implements Factory<PrefPermissionConfigDataSource> {
  private final Provider<Context> contextProvider;

  public PrefPermissionConfigDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrefPermissionConfigDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static PrefPermissionConfigDataSource_Factory create(Provider<Context> contextProvider) {
    return new PrefPermissionConfigDataSource_Factory(contextProvider);
  }

  public static PrefPermissionConfigDataSource newInstance(Context context) {
    return new PrefPermissionConfigDataSource(context);
  }
}
