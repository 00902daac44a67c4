/*
 * Ties SplashScreenViewModel into Hilt's ViewModel lookup. KeyModule publishes its fully qualified
 * name into the key set, and BindsModule enters the instance into the ViewModel map under the same
 * name.
 */
package com.mellera.screens.splash;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SplashScreenViewModel_HiltModules {
  private SplashScreenViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The method is static, so Dagger can call it without creating a KeyModule, whose constructor
     * is private.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.mellera.screens.splash.SplashScreenViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.mellera.screens.splash.SplashScreenViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SplashScreenViewModel vm);
  }
}
