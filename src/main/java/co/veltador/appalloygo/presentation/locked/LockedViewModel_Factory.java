/*
 * Creates LockedViewModel objects, which take no dependencies. A single factory object is shared
 * through a lazy holder, and every get builds a new ViewModel.
 */
package co.veltador.appalloygo.presentation.locked;

import dagger.internal.Factory;

public final class LockedViewModel_Factory implements Factory<LockedViewModel> {
  @Override
  public LockedViewModel get() {
    return newInstance();
  }

  public static LockedViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LockedViewModel newInstance() {
    return new LockedViewModel();
  }

  /**
   * Class initialization creates INSTANCE on the first create call and never again.
   */
  private static final class InstanceHolder {
    private static final LockedViewModel_Factory INSTANCE = new LockedViewModel_Factory();
  }
}
