/*
 * Builds AppLoaderViewModel instances from five providers: the SavedStateHandle and four use
 * cases. The constructor only stores the providers. Each get call pulls one fresh value from every
 * provider and passes them in a fixed order to newInstance, which calls the view model
 * constructor. create is the static entry point for wiring this factory into the graph.
 */
package co.veltador.appalloygo.presentation.app_loader;

import androidx.lifecycle.SavedStateHandle;

import co.veltador.appalloygo.domain.usecase.AppLoadedPref;
import co.veltador.appalloygo.domain.usecase.GenerateCustomToken;
import co.veltador.appalloygo.domain.usecase.GetAppById;
import co.veltador.appalloygo.domain.usecase.GetLocalDescriptorAsStream;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppLoaderViewModel_Factory implements Factory<AppLoaderViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AppLoadedPref> appLoadedPrefProvider;

  private final Provider<GenerateCustomToken> generateCustomTokenProvider;

  private final Provider<GetLocalDescriptorAsStream> getLocalDescriptorAsStreamProvider;

  private final Provider<GetAppById> getAppByIdProvider;

  public AppLoaderViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AppLoadedPref> appLoadedPrefProvider,
      Provider<GenerateCustomToken> generateCustomTokenProvider,
      Provider<GetLocalDescriptorAsStream> getLocalDescriptorAsStreamProvider,
      Provider<GetAppById> getAppByIdProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.appLoadedPrefProvider = appLoadedPrefProvider;
    this.generateCustomTokenProvider = generateCustomTokenProvider;
    this.getLocalDescriptorAsStreamProvider = getLocalDescriptorAsStreamProvider;
    this.getAppByIdProvider = getAppByIdProvider;
  }

  @Override
  public AppLoaderViewModel get() {
    // The argument order must match the AppLoaderViewModel constructor. Adding or removing a
    // dependency means changing the fields, the constructor, create and newInstance together.
    return newInstance(savedStateHandleProvider.get(), appLoadedPrefProvider.get(), generateCustomTokenProvider.get(), getLocalDescriptorAsStreamProvider.get(), getAppByIdProvider.get());
  }

  public static AppLoaderViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AppLoadedPref> appLoadedPrefProvider,
      Provider<GenerateCustomToken> generateCustomTokenProvider,
      Provider<GetLocalDescriptorAsStream> getLocalDescriptorAsStreamProvider,
      Provider<GetAppById> getAppByIdProvider) {
    return new AppLoaderViewModel_Factory(savedStateHandleProvider, appLoadedPrefProvider, generateCustomTokenProvider, getLocalDescriptorAsStreamProvider, getAppByIdProvider);
  }

  /**
   * Builds the view model directly from ready instances without going through any provider.
   * Nothing here checks the arguments for null; they are handed on unchanged.
   */
  public static AppLoaderViewModel newInstance(SavedStateHandle savedStateHandle,
      AppLoadedPref appLoadedPref, GenerateCustomToken generateCustomToken,
      GetLocalDescriptorAsStream getLocalDescriptorAsStream, GetAppById getAppById) {
    return new AppLoaderViewModel(savedStateHandle, appLoadedPref, generateCustomToken, getLocalDescriptorAsStream, getAppById);
  }
}
