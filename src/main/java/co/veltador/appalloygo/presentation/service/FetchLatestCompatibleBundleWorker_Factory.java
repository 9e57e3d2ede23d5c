/*
 * Builds FetchLatestCompatibleBundleWorker instances in two steps: newInstance calls the
 * constructor with the runtime Context and WorkerParameters, then get assigns the
 * GetLatestCompatibleBundle and GetCurrentBundleHash fields from their providers. The static
 * create method only wraps the two providers; no worker exists until get runs.
 */
package co.veltador.appalloygo.presentation.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import co.veltador.appalloygo.domain.usecase.GetCurrentBundleHash;
import co.veltador.appalloygo.domain.usecase.GetLatestCompatibleBundle;

import javax.inject.Provider;

public final class FetchLatestCompatibleBundleWorker_Factory {
  private final Provider<GetLatestCompatibleBundle> getLatestCompatibleBundleProvider;

  private final Provider<GetCurrentBundleHash> getCurrentBundleHashProvider;

  public FetchLatestCompatibleBundleWorker_Factory(
      Provider<GetLatestCompatibleBundle> getLatestCompatibleBundleProvider,
      Provider<GetCurrentBundleHash> getCurrentBundleHashProvider) {
    this.getLatestCompatibleBundleProvider = getLatestCompatibleBundleProvider;
    this.getCurrentBundleHashProvider = getCurrentBundleHashProvider;
  }

  /**
   * Each call yields a new worker and queries both providers once; the order of the two
   * assignments does not matter because each helper only sets its own field.
   */
  public FetchLatestCompatibleBundleWorker get(Context appContext, WorkerParameters params) {
    FetchLatestCompatibleBundleWorker instance = newInstance(appContext, params);
    FetchLatestCompatibleBundleWorker_MembersInjector.injectGetLatestCompatibleBundle(instance, getLatestCompatibleBundleProvider.get());
    FetchLatestCompatibleBundleWorker_MembersInjector.injectGetCurrentBundleHash(instance, getCurrentBundleHashProvider.get());
    return instance;
  }

  public static FetchLatestCompatibleBundleWorker_Factory create(
      Provider<GetLatestCompatibleBundle> getLatestCompatibleBundleProvider,
      Provider<GetCurrentBundleHash> getCurrentBundleHashProvider) {
    return new FetchLatestCompatibleBundleWorker_Factory(getLatestCompatibleBundleProvider, getCurrentBundleHashProvider);
  }

  /**
   * Skips field injection, leaving both use-case fields for get or the members injector to set.
   */
  public static FetchLatestCompatibleBundleWorker newInstance(Context appContext,
      WorkerParameters params) {
    return new FetchLatestCompatibleBundleWorker(appContext, params);
  }
}
