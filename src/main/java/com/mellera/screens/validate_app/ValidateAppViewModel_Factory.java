/*
 * Constructs ValidateAppViewModel from a single NumbersRepository. get() resolves the stored
 * Provider on each call and passes the result to newInstance, and create is the static form of the
 * constructor.
 */
package com.mellera.screens.validate_app;

import com.mellera.core.data.repositories.NumbersRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ValidateAppViewModel_Factory implements Factory<ValidateAppViewModel> {
  private final Provider<NumbersRepository> repositoryProvider;

  public ValidateAppViewModel_Factory(Provider<NumbersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ValidateAppViewModel get() {
    // Because the Provider is resolved again on each call, whether ViewModels share one repository
    // is decided by that repository's binding scope.
    return newInstance(repositoryProvider.get());
  }

  public static ValidateAppViewModel_Factory create(
      Provider<NumbersRepository> repositoryProvider) {
    return new ValidateAppViewModel_Factory(repositoryProvider);
  }

  public static ValidateAppViewModel newInstance(NumbersRepository repository) {
    return new ValidateAppViewModel(repository);
  }
}
