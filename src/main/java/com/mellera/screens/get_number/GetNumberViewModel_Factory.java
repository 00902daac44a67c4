/*
 * Builds GetNumberViewModel objects for Dagger from four providers, one for each constructor
 * argument: country, service, profile and numbers repositories. get() resolves all four and
 * forwards them to newInstance. create() builds the factory from providers, while newInstance()
 * takes objects that are already built. The argument order in get(), create() and newInstance()
 * follows the view model's constructor.
 */
package com.mellera.screens.get_number;

import com.mellera.core.data.repositories.CountryRepository;
import com.mellera.core.data.repositories.NumbersRepository;
import com.mellera.core.data.repositories.ProfileRepository;
import com.mellera.core.data.repositories.ServiceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetNumberViewModel_Factory implements Factory<GetNumberViewModel> {
  private final Provider<CountryRepository> countryRepositoryProvider;

  private final Provider<ServiceRepository> serviceRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  /**
   * This holds the NumbersRepository provider, which feeds the fourth constructor argument.
   */
  private final Provider<NumbersRepository> repositoryProvider;

  public GetNumberViewModel_Factory(Provider<CountryRepository> countryRepositoryProvider,
      Provider<ServiceRepository> serviceRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<NumbersRepository> repositoryProvider) {
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.serviceRepositoryProvider = serviceRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetNumberViewModel get() {
    // Each provider is called once per get(), left to right, and a new view model is built on
    // every call. If a provider throws, construction stops before the view model exists.
    return newInstance(countryRepositoryProvider.get(), serviceRepositoryProvider.get(), profileRepositoryProvider.get(), repositoryProvider.get());
  }

  public static GetNumberViewModel_Factory create(
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<ServiceRepository> serviceRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<NumbersRepository> repositoryProvider) {
    return new GetNumberViewModel_Factory(countryRepositoryProvider, serviceRepositoryProvider, profileRepositoryProvider, repositoryProvider);
  }

  public static GetNumberViewModel newInstance(CountryRepository countryRepository,
      ServiceRepository serviceRepository, ProfileRepository profileRepository,
      NumbersRepository repository) {
    return new GetNumberViewModel(countryRepository, serviceRepository, profileRepository, repository);
  }
}
