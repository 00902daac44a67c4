/*
 * Dagger factory for HistoryViewModel. get() asks its provider for a HistoryRepository on every
 * call and builds a new view model with it. The static create and newInstance let the dependency
 * graph build the factory or the view model directly.
 */
package com.mellera.screens.history;

import com.mellera.core.data.repositories.HistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HistoryViewModel_Factory implements Factory<HistoryViewModel> {
  private final Provider<HistoryRepository> repositoryProvider;

  public HistoryViewModel_Factory(Provider<HistoryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HistoryViewModel get() {
    // A new view model is built per call. Whether the repository instance is shared depends on the
    // provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static HistoryViewModel_Factory create(Provider<HistoryRepository> repositoryProvider) {
    return new HistoryViewModel_Factory(repositoryProvider);
  }

  public static HistoryViewModel newInstance(HistoryRepository repository) {
    return new HistoryViewModel(repository);
  }
}
