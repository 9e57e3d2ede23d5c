/*
 * Registers AppLoaderViewModel for Hilt's view model lookup in two halves. KeyModule adds the
 * class's fully qualified name to the HiltViewModelMap key set. BindsModule binds the view model
 * into the map under the same string key. The two strings must stay identical, or the key set and
 * the map entry no longer line up.
 */
package co.veltador.appalloygo.presentation.app_loader;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AppLoaderViewModel_HiltModules {
    private AppLoaderViewModel_HiltModules() {
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoSet
        @HiltViewModelMap.KeySet
        public static String provide() {
            return "co.veltador.appalloygo.presentation.app_loader.AppLoaderViewModel";
        }
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @HiltViewModelMap
        @StringKey("co.veltador.appalloygo.presentation.app_loader.AppLoaderViewModel")
        public abstract ViewModel binds(AppLoaderViewModel vm);
    }
}
