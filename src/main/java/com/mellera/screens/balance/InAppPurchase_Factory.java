/*
 * Builds InAppPurchase objects for Dagger from a Context provider. get() fetches a Context and
 * hands it to newInstance, which constructs the object.
 */
package com.mellera.screens.balance;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InAppPurchase_Factory implements Factory<InAppPurchase> {
  private final Provider<Context> contextProvider;

  public InAppPurchase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InAppPurchase get() {
    // Nothing is cached here, so every get() returns a separate InAppPurchase.
    return newInstance(contextProvider.get());
  }

  public static InAppPurchase_Factory create(Provider<Context> contextProvider) {
    return new InAppPurchase_Factory(contextProvider);
  }

  public static InAppPurchase newInstance(Context context) {
    return new InAppPurchase(context);
  }
}
