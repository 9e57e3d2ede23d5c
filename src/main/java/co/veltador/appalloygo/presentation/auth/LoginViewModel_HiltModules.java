/*
 * Registers LoginViewModel for Hilt's view model lookup. KeyModule contributes the class name to
 * the key set, and BindsModule binds a LoginViewModel into the ViewModel map under that same key.
 */
package co.veltador.appalloygo.presentation.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginViewModel_HiltModules {
    private LoginViewModel_HiltModules() {
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoSet
        @HiltViewModelMap.KeySet
        public static String provide() {
            return "co.veltador.appalloygo.presentation.auth.LoginViewModel";
        }
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        /**
         * The StringKey must equal the string KeyModule provides, so renaming or moving the class
         * requires updating both.
         */
        @Binds
        @IntoMap
        @HiltViewModelMap
        @StringKey("co.veltador.appalloygo.presentation.auth.LoginViewModel")
        public abstract ViewModel binds(LoginViewModel vm);
    }
}
