/*
 * Builds SelectCountryViewModel objects for Dagger from a single CountryRepository provider. get()
 * resolves the provider and passes the repository to newInstance, and create() wraps a provider in
 * a new factory.
 */
package com.mellera.screens.get_number.country_page;

import com.mellera.core.data.repositories.CountryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectCountryViewModel_Factory implements Factory<SelectCountryViewModel> {
  private final Provider<CountryRepository> repositoryProvider;

  public SelectCountryViewModel_Factory(Provider<CountryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SelectCountryViewModel get() {
    // The repository is fetched on every call, and each call constructs a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static SelectCountryViewModel_Factory create(
      Provider<CountryRepository> repositoryProvider) {
    return new SelectCountryViewModel_Factory(repositoryProvider);
  }

  public static SelectCountryViewModel newInstance(CountryRepository repository) {
    return new SelectCountryViewModel(repository);
  }
}
