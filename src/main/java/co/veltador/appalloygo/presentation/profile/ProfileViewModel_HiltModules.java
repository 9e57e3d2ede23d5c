/*
 * Registers ProfileViewModel with Hilt's ViewModel lookup. KeyModule contributes its class name to
 * the key set, and BindsModule maps that same string to the injected ProfileViewModel.
 */
package co.veltador.appalloygo.presentation.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProfileViewModel_HiltModules {
  private ProfileViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the StringKey on BindsModule.binds, so that the key has a map entry.
      return "co.veltador.appalloygo.presentation.profile.ProfileViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds is abstract: ProfileViewModel comes from its own factory and is exposed as a plain
     * ViewModel.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("co.veltador.appalloygo.presentation.profile.ProfileViewModel")
    public abstract ViewModel binds(ProfileViewModel vm);
  }
}
