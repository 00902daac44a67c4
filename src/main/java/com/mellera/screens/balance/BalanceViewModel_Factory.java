/*
 * Builds BalanceViewModel objects for Dagger. The factory keeps one Provider for each constructor
 * dependency: profile repository, product repository and InAppPurchase. Each get() asks all three
 * providers for a value and passes them, in constructor order, to newInstance. create() wraps the
 * providers in a factory, and newInstance() can also be called directly with objects that are
 * already built.
 */
package com.mellera.screens.balance;

import com.mellera.core.data.repositories.ProductRepository;
import com.mellera.core.data.repositories.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BalanceViewModel_Factory implements Factory<BalanceViewModel> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<InAppPurchase> inAppPurchaseProvider;

  public BalanceViewModel_Factory(Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<InAppPurchase> inAppPurchaseProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.inAppPurchaseProvider = inAppPurchaseProvider;
  }

  @Override
  public BalanceViewModel get() {
    // The providers are resolved again on every call, and newInstance always builds a fresh view
    // model, so only the providers' scoping decides whether the dependencies are shared.
    return newInstance(profileRepositoryProvider.get(), productRepositoryProvider.get(), inAppPurchaseProvider.get());
  }

  public static BalanceViewModel_Factory create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<InAppPurchase> inAppPurchaseProvider) {
    return new BalanceViewModel_Factory(profileRepositoryProvider, productRepositoryProvider, inAppPurchaseProvider);
  }

  public static BalanceViewModel newInstance(ProfileRepository profileRepository,
      ProductRepository productRepository, InAppPurchase inAppPurchase) {
    return new BalanceViewModel(profileRepository, productRepository, inAppPurchase);
  }
}
