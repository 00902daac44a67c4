/*
 * Adds ValidateAppViewModel to Hilt's ViewModel support. KeyModule places its qualified class name
 * in the key set, and BindsModule binds the instance into the ViewModel map keyed by that
 * identical string.
 */
package com.mellera.screens.validate_app;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ValidateAppViewModel_HiltModules {
  private ValidateAppViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.mellera.screens.validate_app.ValidateAppViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The package segment validate_app appears in both key strings, so both must change if the
     * package is renamed.
     */
    @Binds
    @IntoMap
    @StringKey("com.mellera.screens.validate_app.ValidateAppViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ValidateAppViewModel vm);
  }
}
