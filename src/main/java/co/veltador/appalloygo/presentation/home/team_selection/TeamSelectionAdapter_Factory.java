/*
 * Supplies TeamSelectionAdapter objects that need no dependencies. One factory object is shared,
 * and each get call constructs a new adapter.
 */
package co.veltador.appalloygo.presentation.home.team_selection;

import dagger.internal.Factory;

public final class TeamSelectionAdapter_Factory implements Factory<TeamSelectionAdapter> {
  @Override
  public TeamSelectionAdapter get() {
    return newInstance();
  }

  public static TeamSelectionAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TeamSelectionAdapter newInstance() {
    return new TeamSelectionAdapter();
  }

  /**
   * Holder idiom: class initialization creates INSTANCE once, on the first create call, with no
   * explicit locking.
   */
  private static final class InstanceHolder {
    private static final TeamSelectionAdapter_Factory INSTANCE = new TeamSelectionAdapter_Factory();
  }
}
