/*
 * Builds DescriptorRemoteDataSource objects for dependency injection, with
 * AppGoDescriptorServiceAPI as the one dependency. The constructor and create() only keep the
 * provider; no service is fetched until get(), which reads the provider and passes the result to
 * newInstance(), returning a fresh data source each time.
 */
package co.veltador.appalloygo.data.source.remote.descriptor;

import co.veltador.appalloygo.data.source.remote.service.AppGoDescriptorServiceAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DescriptorRemoteDataSource_Factory implements Factory<DescriptorRemoteDataSource> {
  private final Provider<AppGoDescriptorServiceAPI> descriptorServiceAPIProvider;

  public DescriptorRemoteDataSource_Factory(
      Provider<AppGoDescriptorServiceAPI> descriptorServiceAPIProvider) {
    this.descriptorServiceAPIProvider = descriptorServiceAPIProvider;
  }

  @Override
  public DescriptorRemoteDataSource get() {
    return newInstance(descriptorServiceAPIProvider.get());
  }

  public static DescriptorRemoteDataSource_Factory create(
      Provider<AppGoDescriptorServiceAPI> descriptorServiceAPIProvider) {
    return new DescriptorRemoteDataSource_Factory(descriptorServiceAPIProvider);
  }

  /**
   * newInstance() bypasses the provider, for callers that already hold a service object.
   */
  public static DescriptorRemoteDataSource newInstance(
      AppGoDescriptorServiceAPI descriptorServiceAPI) {
    return new DescriptorRemoteDataSource(descriptorServiceAPI);
  }
}
