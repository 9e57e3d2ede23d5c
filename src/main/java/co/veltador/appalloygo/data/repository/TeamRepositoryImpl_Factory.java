/*
 * Builds a TeamRepositoryImpl around the TeamDataSource taken from its provider. get() delegates
 * to newInstance, which calls the constructor with no further checks.
 */
package co.veltador.appalloygo.data.repository;

import co.veltador.appalloygo.domain.source.TeamDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TeamRepositoryImpl_Factory implements Factory<TeamRepositoryImpl> {
  private final Provider<TeamDataSource> teamDataSourceProvider;

  public TeamRepositoryImpl_Factory(Provider<TeamDataSource> teamDataSourceProvider) {
    this.teamDataSourceProvider = teamDataSourceProvider;
  }

  @Override
  public TeamRepositoryImpl get() {
    // A fresh repository is made on every call, so the provider is consulted each time as well.
    return newInstance(teamDataSourceProvider.get());
  }

  public static TeamRepositoryImpl_Factory create(
      Provider<TeamDataSource> teamDataSourceProvider) {
    return new TeamRepositoryImpl_Factory(teamDataSourceProvider);
  }

  public static TeamRepositoryImpl newInstance(TeamDataSource teamDataSource) {
    return new TeamRepositoryImpl(teamDataSource);
  }
}
