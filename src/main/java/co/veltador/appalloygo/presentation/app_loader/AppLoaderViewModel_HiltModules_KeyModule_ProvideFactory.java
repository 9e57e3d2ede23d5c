/*
 * Exposes KeyModule.provide as a Factory for the view model's key string. The factory holds no
 * state, so create always returns the single instance kept in a holder class, which is initialised
 * on first access. provide rejects a null result through checkNotNullFromProvides.
 */
package co.veltador.appalloygo.presentation.app_loader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppLoaderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AppLoaderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AppLoaderViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AppLoaderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppLoaderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
