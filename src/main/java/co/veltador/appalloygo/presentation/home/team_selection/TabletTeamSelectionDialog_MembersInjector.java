/*
 * Fills a TabletTeamSelectionDialog's adapter field from a provider. injectMembers asks the
 * provider for one adapter per call and passes it to the static injectAdapter, which can also be
 * called directly with a ready adapter.
 */
package co.veltador.appalloygo.presentation.home.team_selection;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabletTeamSelectionDialog_MembersInjector implements MembersInjector<TabletTeamSelectionDialog> {
  private final Provider<TeamSelectionAdapter> adapterProvider;

  public TabletTeamSelectionDialog_MembersInjector(Provider<TeamSelectionAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<TabletTeamSelectionDialog> create(
      Provider<TeamSelectionAdapter> adapterProvider) {
    return new TabletTeamSelectionDialog_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(TabletTeamSelectionDialog instance) {
    // Each injection makes a fresh get call, so the provider's scope decides whether dialogs share
    // an adapter.
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectAdapter(TabletTeamSelectionDialog instance, TeamSelectionAdapter adapter) {
    // Writes the field directly, so it cannot be private; any adapter already set is replaced.
    instance.adapter = adapter;
  }
}
