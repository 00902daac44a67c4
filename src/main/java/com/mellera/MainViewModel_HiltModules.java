/*
 * Registers MainViewModel with Hilt under the string key com.mellera.MainViewModel in two halves:
 * KeyModule adds the key to a set, and BindsModule maps the same key to the instance.
 */
package com.mellera;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
    private MainViewModel_HiltModules() {
    }

    @Module
    public static abstract class BindsModule {
        /**
         * This map key must match the KeyModule string exactly so that both halves name the same
         * view model.
         */
        @Binds
        @IntoMap
        @StringKey("com.mellera.MainViewModel")
        @HiltViewModelMap
        public abstract ViewModel binds(MainViewModel viewModel);

        private BindsModule() {
        }
    }

    @Module
    public static final class KeyModule {
        @Provides
        @IntoSet
        @HiltViewModelMap.KeySet
        public static String provide() {
            return "com.mellera.MainViewModel";
        }

        private KeyModule() {
        }
    }
}
