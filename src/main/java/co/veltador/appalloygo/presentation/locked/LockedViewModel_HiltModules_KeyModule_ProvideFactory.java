/*
 * Supplies LockedViewModel's key string to Dagger by delegating to KeyModule.provide. One factory
 * object is shared through a lazy holder, and each get call returns the same constant.
 */
package co.veltador.appalloygo.presentation.locked;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LockedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LockedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provides method returns null, because the binding is
    // not nullable.
    return Preconditions.checkNotNullFromProvides(LockedViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LockedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LockedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
