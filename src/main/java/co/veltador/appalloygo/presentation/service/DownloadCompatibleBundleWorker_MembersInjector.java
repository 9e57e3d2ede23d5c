/*
 * Sets the saveNewBundleHash field on an existing DownloadCompatibleBundleWorker, either through
 * injectMembers with the held provider or through the static helper that the worker factory calls.
 */
package co.veltador.appalloygo.presentation.service;

import co.veltador.appalloygo.domain.usecase.SaveNewBundleHash;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadCompatibleBundleWorker_MembersInjector implements MembersInjector<DownloadCompatibleBundleWorker> {
  private final Provider<SaveNewBundleHash> saveNewBundleHashProvider;

  public DownloadCompatibleBundleWorker_MembersInjector(
      Provider<SaveNewBundleHash> saveNewBundleHashProvider) {
    this.saveNewBundleHashProvider = saveNewBundleHashProvider;
  }

  public static MembersInjector<DownloadCompatibleBundleWorker> create(
      Provider<SaveNewBundleHash> saveNewBundleHashProvider) {
    return new DownloadCompatibleBundleWorker_MembersInjector(saveNewBundleHashProvider);
  }

  @Override
  public void injectMembers(DownloadCompatibleBundleWorker instance) {
    // Asks the provider on each call and assigns the result, replacing any value already in the
    // field.
    injectSaveNewBundleHash(instance, saveNewBundleHashProvider.get());
  }

  public static void injectSaveNewBundleHash(DownloadCompatibleBundleWorker instance,
      SaveNewBundleHash saveNewBundleHash) {
    // Writes the field directly, so it must not be private in the worker class.
    instance.saveNewBundleHash = saveNewBundleHash;
  }
}
