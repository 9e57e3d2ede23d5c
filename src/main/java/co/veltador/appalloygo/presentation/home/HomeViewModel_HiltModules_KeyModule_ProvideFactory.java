/*
 * Dagger factory for the String that HomeViewModel_HiltModules.KeyModule.provide() returns. get()
 * delegates to the static provide(), and checkNotNullFromProvides throws if that method returns
 * null.
 */
package co.veltador.appalloygo.presentation.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the key string that KeyModule.provide() returns; holds no state, so one instance is
 * shared.
 */
public final class HomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HomeViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Initialised on first use of create(), so the single instance is built lazily and once, under
   * the class loader's locking.
   */
  private static final class InstanceHolder {
    private static final HomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
