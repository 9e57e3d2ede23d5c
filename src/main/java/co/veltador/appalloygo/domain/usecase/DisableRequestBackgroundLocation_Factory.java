/*
 * Dagger factory for DisableRequestBackgroundLocation, built on a PermissionConfigDataSource
 * supplied through a provider.
 */
package co.veltador.appalloygo.domain.usecase;

import co.veltador.appalloygo.domain.source.PermissionConfigDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisableRequestBackgroundLocation_Factory implements Factory<DisableRequestBackgroundLocation> {
  private final Provider<PermissionConfigDataSource> permissionConfigDataSourceProvider;

  public DisableRequestBackgroundLocation_Factory(
      Provider<PermissionConfigDataSource> permissionConfigDataSourceProvider) {
    this.permissionConfigDataSourceProvider = permissionConfigDataSourceProvider;
  }

  @Override
  public DisableRequestBackgroundLocation get() {
    // Resolves the provider at call time and wraps the result in a new use case; two calls never
    // return the same object.
    return newInstance(permissionConfigDataSourceProvider.get());
  }

  public static DisableRequestBackgroundLocation_Factory create(
      Provider<PermissionConfigDataSource> permissionConfigDataSourceProvider) {
    return new DisableRequestBackgroundLocation_Factory(permissionConfigDataSourceProvider);
  }

  public static DisableRequestBackgroundLocation newInstance(
      PermissionConfigDataSource permissionConfigDataSource) {
    // Static path used when the data source is already at hand, bypassing the provider entirely.
    return new DisableRequestBackgroundLocation(permissionConfigDataSource);
  }
}
