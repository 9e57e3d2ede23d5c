package co.veltador.appalloygo.data.di;

import android.content.Context;

import co.veltador.appalloygo.data.source.local.db.AppGoDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the AppGoDatabase from the application Context that contextProvider yields; the component
 * keeps a single instance, as the provider is scoped @Singleton.
 */
public final class DatabaseModule_ProvideAppGoDatabaseFactory implements Factory<AppGoDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideAppGoDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppGoDatabase get() {
    return provideAppGoDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvideAppGoDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideAppGoDatabaseFactory(contextProvider);
  }

  /**
   * Throws NullPointerException if DatabaseModule returns a null database.
   */
  public static AppGoDatabase provideAppGoDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAppGoDatabase(context));
  }
}
