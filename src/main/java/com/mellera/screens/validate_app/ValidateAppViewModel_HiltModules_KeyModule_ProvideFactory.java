package com.mellera.screens.validate_app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ValidateAppViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ValidateAppViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Stateless, so one shared instance serves every caller; the holder class creates it only on
    // first use.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails at once if the key is ever null.
    return Preconditions.checkNotNullFromProvides(ValidateAppViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ValidateAppViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ValidateAppViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
