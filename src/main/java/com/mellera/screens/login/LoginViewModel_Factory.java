/*
 * Builds LoginViewModel instances. The constructor stores one Provider per dependency, and get()
 * pulls a value from each and hands them to newInstance, which calls the ViewModel constructor
 * directly. create is a static alternative to the constructor that takes the same arguments.
 */
package com.mellera.screens.login;

import com.mellera.core.data.localstorage.shared_prefs.BlockedUserLocalStorage;
import com.mellera.core.data.repositories.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<LoginRepository> repositoryProvider;

  private final Provider<BlockedUserLocalStorage> blockedUserLocalStorageProvider;

  public LoginViewModel_Factory(Provider<LoginRepository> repositoryProvider,
      Provider<BlockedUserLocalStorage> blockedUserLocalStorageProvider) {
    this.repositoryProvider = repositoryProvider;
    this.blockedUserLocalStorageProvider = blockedUserLocalStorageProvider;
  }

  @Override
  public LoginViewModel get() {
    // The providers are queried on every get() call rather than once at construction, so whether
    // two ViewModels share a repository depends on each binding's scope, not on this factory.
    return newInstance(repositoryProvider.get(), blockedUserLocalStorageProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<LoginRepository> repositoryProvider,
      Provider<BlockedUserLocalStorage> blockedUserLocalStorageProvider) {
    return new LoginViewModel_Factory(repositoryProvider, blockedUserLocalStorageProvider);
  }

  public static LoginViewModel newInstance(LoginRepository repository,
      BlockedUserLocalStorage blockedUserLocalStorage) {
    return new LoginViewModel(repository, blockedUserLocalStorage);
  }
}
