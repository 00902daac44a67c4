/*
 * Builds SelectServiceViewModel objects for Dagger from a single ServiceRepository provider. get()
 * resolves the provider and passes the repository to newInstance, and create() wraps a provider in
 * a new factory.
 */
package com.mellera.screens.get_number.service_page;

import com.mellera.core.data.repositories.ServiceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectServiceViewModel_Factory implements Factory<SelectServiceViewModel> {
  private final Provider<ServiceRepository> repositoryProvider;

  public SelectServiceViewModel_Factory(Provider<ServiceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SelectServiceViewModel get() {
    // The repository is fetched on every call, and each call constructs a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static SelectServiceViewModel_Factory create(
      Provider<ServiceRepository> repositoryProvider) {
    return new SelectServiceViewModel_Factory(repositoryProvider);
  }

  public static SelectServiceViewModel newInstance(ServiceRepository repository) {
    return new SelectServiceViewModel(repository);
  }
}
