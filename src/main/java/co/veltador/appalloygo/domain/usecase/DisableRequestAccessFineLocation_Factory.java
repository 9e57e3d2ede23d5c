/*
 * Dagger factory for DisableRequestAccessFineLocation, whose only dependency is a
 * PermissionConfigDataSource obtained from a provider.
 */
package co.veltador.appalloygo.domain.usecase;

import co.veltador.appalloygo.domain.source.PermissionConfigDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisableRequestAccessFineLocation_Factory implements Factory<DisableRequestAccessFineLocation> {
  private final Provider<PermissionConfigDataSource> permissionConfigDataSourceProvider;

  public DisableRequestAccessFineLocation_Factory(
      Provider<PermissionConfigDataSource> permissionConfigDataSourceProvider) {
    // Only the provider is kept; the data source itself is not fetched until get runs.
    this.permissionConfigDataSourceProvider = permissionConfigDataSourceProvider;
  }

  @Override
  public DisableRequestAccessFineLocation get() {
    // Each call fetches the data source again and returns a distinct object, so any sharing has to
    // come from the provider's own scoping.
    return newInstance(permissionConfigDataSourceProvider.get());
  }

  public static DisableRequestAccessFineLocation_Factory create(
      Provider<PermissionConfigDataSource> permissionConfigDataSourceProvider) {
    return new DisableRequestAccessFineLocation_Factory(permissionConfigDataSourceProvider);
  }

  public static DisableRequestAccessFineLocation newInstance(
      PermissionConfigDataSource permissionConfigDataSource) {
    return new DisableRequestAccessFineLocation(permissionConfigDataSource);
  }
}
