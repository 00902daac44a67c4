/*
 * Supplies SplashScreenViewModel instances with five dependencies: repositories for login, profile
 * and URLs, the blocked-user storage and an UnknownHostInterceptor. The constructor keeps one
 * Provider per dependency. get() resolves all five on each call and forwards them to newInstance,
 * and create wraps the constructor as a static call.
 */
package com.mellera.screens.splash;

import com.mellera.core.data.localstorage.shared_prefs.BlockedUserLocalStorage;
import com.mellera.core.data.remote.UnknownHostInterceptor;
import com.mellera.core.data.repositories.LoginRepository;
import com.mellera.core.data.repositories.ProfileRepository;
import com.mellera.core.data.repositories.UrlsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SplashScreenViewModel_Factory implements Factory<SplashScreenViewModel> {
  // The five provider fields are final and set once, and they are read only inside get().
  private final Provider<LoginRepository> loginRepoProvider;

  private final Provider<ProfileRepository> profileRepoProvider;

  private final Provider<UrlsRepository> urlsRepositoryProvider;

  private final Provider<BlockedUserLocalStorage> blockedUserLocalStorageProvider;

  private final Provider<UnknownHostInterceptor> unknownHostInterceptorProvider;

  public SplashScreenViewModel_Factory(Provider<LoginRepository> loginRepoProvider,
      Provider<ProfileRepository> profileRepoProvider,
      Provider<UrlsRepository> urlsRepositoryProvider,
      Provider<BlockedUserLocalStorage> blockedUserLocalStorageProvider,
      Provider<UnknownHostInterceptor> unknownHostInterceptorProvider) {
    this.loginRepoProvider = loginRepoProvider;
    this.profileRepoProvider = profileRepoProvider;
    this.urlsRepositoryProvider = urlsRepositoryProvider;
    this.blockedUserLocalStorageProvider = blockedUserLocalStorageProvider;
    this.unknownHostInterceptorProvider = unknownHostInterceptorProvider;
  }

  @Override
  public SplashScreenViewModel get() {
    // Java evaluates these arguments left to right, so the providers are asked in that order every
    // time a ViewModel is requested. An exception from any provider leaves get() before the
    // constructor runs, so no partly built ViewModel is returned.
    return newInstance(loginRepoProvider.get(), profileRepoProvider.get(), urlsRepositoryProvider.get(), blockedUserLocalStorageProvider.get(), unknownHostInterceptorProvider.get());
  }

  public static SplashScreenViewModel_Factory create(Provider<LoginRepository> loginRepoProvider,
      Provider<ProfileRepository> profileRepoProvider,
      Provider<UrlsRepository> urlsRepositoryProvider,
      Provider<BlockedUserLocalStorage> blockedUserLocalStorageProvider,
      Provider<UnknownHostInterceptor> unknownHostInterceptorProvider) {
    // The arguments pass through unchanged, so create and the constructor accept the same five
    // Providers in the same order.
    return new SplashScreenViewModel_Factory(loginRepoProvider, profileRepoProvider, urlsRepositoryProvider, blockedUserLocalStorageProvider, unknownHostInterceptorProvider);
  }

  // Keep the five arguments in the SplashScreenViewModel constructor's order; all five types
  // differ, so a swap is caught at compile time.
  public static SplashScreenViewModel newInstance(LoginRepository loginRepo,
      ProfileRepository profileRepo, UrlsRepository urlsRepository,
      BlockedUserLocalStorage blockedUserLocalStorage,
      UnknownHostInterceptor unknownHostInterceptor) {
    // Callers can pass any objects here directly, which lets the ViewModel be built without
    // Providers, for example with repositories constructed by hand.
    return new SplashScreenViewModel(loginRepo, profileRepo, urlsRepository, blockedUserLocalStorage, unknownHostInterceptor);
  }
}
