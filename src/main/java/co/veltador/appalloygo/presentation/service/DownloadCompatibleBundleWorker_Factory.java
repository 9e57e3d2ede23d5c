/*
 * Builds DownloadCompatibleBundleWorker instances in two steps: newInstance runs the constructor
 * with the runtime Context and WorkerParameters, then get sets the saveNewBundleHash field from
 * the held provider.
 */
package co.veltador.appalloygo.presentation.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import co.veltador.appalloygo.domain.usecase.SaveNewBundleHash;

import javax.inject.Provider;

public final class DownloadCompatibleBundleWorker_Factory {
  /**
   * Queried once per get call, so each new worker receives whatever the provider returns at that
   * moment.
   */
  private final Provider<SaveNewBundleHash> saveNewBundleHashProvider;

  public DownloadCompatibleBundleWorker_Factory(
      Provider<SaveNewBundleHash> saveNewBundleHashProvider) {
    this.saveNewBundleHashProvider = saveNewBundleHashProvider;
  }

  public DownloadCompatibleBundleWorker get(Context appContext, WorkerParameters params) {
    DownloadCompatibleBundleWorker instance = newInstance(appContext, params);
    // The field is assigned only after the constructor returns, so the worker's constructor cannot
    // rely on saveNewBundleHash.
    DownloadCompatibleBundleWorker_MembersInjector.injectSaveNewBundleHash(instance, saveNewBundleHashProvider.get());
    return instance;
  }

  public static DownloadCompatibleBundleWorker_Factory create(
      Provider<SaveNewBundleHash> saveNewBundleHashProvider) {
    return new DownloadCompatibleBundleWorker_Factory(saveNewBundleHashProvider);
  }

  public static DownloadCompatibleBundleWorker newInstance(Context appContext,
      WorkerParameters params) {
    return new DownloadCompatibleBundleWorker(appContext, params);
  }
}
