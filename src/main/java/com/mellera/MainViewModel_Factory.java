/*
 * Builds MainViewModel instances for Dagger from four providers, one per constructor dependency.
 * get() pulls a value from each provider on every call and passes them to newInstance, which is
 * the only place the constructor is called. create is the static entry point that wraps the
 * providers into a factory.
 */
package com.mellera;

import com.mellera.core.data.remote.UnknownHostInterceptor;
import com.mellera.core.data.repositories.LoginRepository;
import com.mellera.core.data.repositories.ProfileRepository;
import com.mellera.core.data.repositories.UrlsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
    private final Provider<LoginRepository> loginRepositoryProvider;
    private final Provider<ProfileRepository> profileRepositoryProvider;
    private final Provider<UnknownHostInterceptor> unknownHostInterceptorProvider;
    private final Provider<UrlsRepository> urlsRepositoryProvider;

    /**
     * Parameters come in constructor order (profile, login, urls, interceptor), not the
     * alphabetical field order, so keep call sites matching this signature.
     */
    public MainViewModel_Factory(Provider<ProfileRepository> profileRepository, Provider<LoginRepository> loginRepository, Provider<UrlsRepository> urlsRepository, Provider<UnknownHostInterceptor> unknownHostInterceptor) {
        this.profileRepositoryProvider = profileRepository;
        this.loginRepositoryProvider = loginRepository;
        this.urlsRepositoryProvider = urlsRepository;
        this.unknownHostInterceptorProvider = unknownHostInterceptor;
    }

    @Override
    public MainViewModel get() {
        // There is no caching here: each call builds a new MainViewModel, and whether the
        // dependencies are shared depends on the providers passed in.
        return newInstance(this.profileRepositoryProvider.get(), this.loginRepositoryProvider.get(), this.urlsRepositoryProvider.get(), this.unknownHostInterceptorProvider.get());
    }

    public static MainViewModel_Factory create(Provider<ProfileRepository> profileRepository, Provider<LoginRepository> loginRepository, Provider<UrlsRepository> urlsRepository, Provider<UnknownHostInterceptor> unknownHostInterceptor) {
        return new MainViewModel_Factory(profileRepository, loginRepository, urlsRepository, unknownHostInterceptor);
    }

    public static MainViewModel newInstance(ProfileRepository profileRepository, LoginRepository loginRepository, UrlsRepository urlsRepository, UnknownHostInterceptor unknownHostInterceptor) {
        return new MainViewModel(profileRepository, loginRepository, urlsRepository, unknownHostInterceptor);
    }
}
