/*
 * Sets the getLatestCompatibleBundle and getCurrentBundleHash fields on an already constructed
 * FetchLatestCompatibleBundleWorker. injectMembers pulls one value from each held provider; the
 * two static helpers take ready values and are what the worker factory calls directly, so both
 * paths write the same fields.
 */
package co.veltador.appalloygo.presentation.service;

import co.veltador.appalloygo.domain.usecase.GetCurrentBundleHash;
import co.veltador.appalloygo.domain.usecase.GetLatestCompatibleBundle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FetchLatestCompatibleBundleWorker_MembersInjector implements MembersInjector<FetchLatestCompatibleBundleWorker> {
  private final Provider<GetLatestCompatibleBundle> getLatestCompatibleBundleProvider;

  private final Provider<GetCurrentBundleHash> getCurrentBundleHashProvider;

  public FetchLatestCompatibleBundleWorker_MembersInjector(
      Provider<GetLatestCompatibleBundle> getLatestCompatibleBundleProvider,
      Provider<GetCurrentBundleHash> getCurrentBundleHashProvider) {
    this.getLatestCompatibleBundleProvider = getLatestCompatibleBundleProvider;
    this.getCurrentBundleHashProvider = getCurrentBundleHashProvider;
  }

  public static MembersInjector<FetchLatestCompatibleBundleWorker> create(
      Provider<GetLatestCompatibleBundle> getLatestCompatibleBundleProvider,
      Provider<GetCurrentBundleHash> getCurrentBundleHashProvider) {
    return new FetchLatestCompatibleBundleWorker_MembersInjector(getLatestCompatibleBundleProvider, getCurrentBundleHashProvider);
  }

  /**
   * Overwrites both fields on each run. A null instance fails with NullPointerException in the
   * first helper, after the first provider has already been queried.
   */
  @Override
  public void injectMembers(FetchLatestCompatibleBundleWorker instance) {
    injectGetLatestCompatibleBundle(instance, getLatestCompatibleBundleProvider.get());
    injectGetCurrentBundleHash(instance, getCurrentBundleHashProvider.get());
  }

  /**
   * Direct field writes require these fields to be non-private in the worker, which shares this
   * package.
   */
  public static void injectGetLatestCompatibleBundle(FetchLatestCompatibleBundleWorker instance,
      GetLatestCompatibleBundle getLatestCompatibleBundle) {
    instance.getLatestCompatibleBundle = getLatestCompatibleBundle;
  }

  public static void injectGetCurrentBundleHash(FetchLatestCompatibleBundleWorker instance,
      GetCurrentBundleHash getCurrentBundleHash) {
    instance.getCurrentBundleHash = getCurrentBundleHash;
  }
}
