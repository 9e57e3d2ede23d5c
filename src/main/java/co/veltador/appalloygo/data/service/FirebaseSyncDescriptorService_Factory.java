/*
 * Supplies FirebaseSyncDescriptorService by gathering its four collaborators (a Context, a
 * TeamRepository, an AppRepository and a DescriptorDao) from providers and passing them to the
 * constructor. Each get call queries every provider again and returns a new service. newInstance
 * takes values that are already resolved, while create only stores the providers without resolving
 * any of them.
 */
package co.veltador.appalloygo.data.service;

import android.content.Context;

import co.veltador.appalloygo.data.source.local.db.DescriptorDao;
import co.veltador.appalloygo.domain.repository.AppRepository;
import co.veltador.appalloygo.domain.repository.TeamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseSyncDescriptorService_Factory implements Factory<FirebaseSyncDescriptorService> {
  private final Provider<Context> contextProvider;

  private final Provider<TeamRepository> teamRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<DescriptorDao> descriptorDaoProvider;

  public FirebaseSyncDescriptorService_Factory(Provider<Context> contextProvider,
      Provider<TeamRepository> teamRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<DescriptorDao> descriptorDaoProvider) {
    this.contextProvider = contextProvider;
    this.teamRepositoryProvider = teamRepositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.descriptorDaoProvider = descriptorDaoProvider;
  }

  @Override
  public FirebaseSyncDescriptorService get() {
    // Java evaluates arguments left to right, so the providers are resolved in this order. A
    // failure while supplying the context therefore surfaces before any repository or the DAO is
    // requested.
    return newInstance(contextProvider.get(), teamRepositoryProvider.get(), appRepositoryProvider.get(), descriptorDaoProvider.get());
  }

  public static FirebaseSyncDescriptorService_Factory create(Provider<Context> contextProvider,
      Provider<TeamRepository> teamRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<DescriptorDao> descriptorDaoProvider) {
    // No provider is called here; resolution waits until get, so building the factory does not
    // build any of the four dependencies.
    return new FirebaseSyncDescriptorService_Factory(contextProvider, teamRepositoryProvider, appRepositoryProvider, descriptorDaoProvider);
  }

  public static FirebaseSyncDescriptorService newInstance(Context context,
      TeamRepository teamRepository, AppRepository appRepository, DescriptorDao descriptorDao) {
    return new FirebaseSyncDescriptorService(context, teamRepository, appRepository, descriptorDao);
  }
}
