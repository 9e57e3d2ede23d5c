/*
 * Sets a TeamSelectionDialog's adapter field from a stored provider. injectMembers fetches one
 * adapter per call and delegates to the static injectAdapter, which callers holding an adapter can
 * use directly.
 */
package co.veltador.appalloygo.presentation.home.team_selection;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeamSelectionDialog_MembersInjector implements MembersInjector<TeamSelectionDialog> {
  private final Provider<TeamSelectionAdapter> adapterProvider;

  public TeamSelectionDialog_MembersInjector(Provider<TeamSelectionAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<TeamSelectionDialog> create(
      Provider<TeamSelectionAdapter> adapterProvider) {
    return new TeamSelectionDialog_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(TeamSelectionDialog instance) {
    // A new get per injection; sharing across dialogs depends only on the provider.
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectAdapter(TeamSelectionDialog instance, TeamSelectionAdapter adapter) {
    // Direct field write, so the field cannot be private; a second call overwrites the first
    // adapter.
    instance.adapter = adapter;
  }
}
