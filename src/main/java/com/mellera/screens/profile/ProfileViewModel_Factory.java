/*
 * Creates ProfileViewModel objects. The three Provider fields are captured at construction, and
 * each get() call resolves all three and passes them through newInstance to the ViewModel
 * constructor. create offers the same wiring as a static call, and newInstance can be used on its
 * own when the dependencies are already in hand.
 */
package com.mellera.screens.profile;

import com.mellera.core.data.localstorage.shared_prefs.UrlsLocalStorage;
import com.mellera.core.data.repositories.LoginRepository;
import com.mellera.core.data.repositories.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<ProfileRepository> repositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<UrlsLocalStorage> urlsLocalStorageProvider;

  public ProfileViewModel_Factory(Provider<ProfileRepository> repositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<UrlsLocalStorage> urlsLocalStorageProvider) {
    this.repositoryProvider = repositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.urlsLocalStorageProvider = urlsLocalStorageProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Each call resolves all three providers again, so a provider that hands out unscoped objects
    // gives each ViewModel its own copies.
    return newInstance(repositoryProvider.get(), loginRepositoryProvider.get(), urlsLocalStorageProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<ProfileRepository> repositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<UrlsLocalStorage> urlsLocalStorageProvider) {
    return new ProfileViewModel_Factory(repositoryProvider, loginRepositoryProvider, urlsLocalStorageProvider);
  }

  public static ProfileViewModel newInstance(ProfileRepository repository,
      LoginRepository loginRepository, UrlsLocalStorage urlsLocalStorage) {
    return new ProfileViewModel(repository, loginRepository, urlsLocalStorage);
  }
}
