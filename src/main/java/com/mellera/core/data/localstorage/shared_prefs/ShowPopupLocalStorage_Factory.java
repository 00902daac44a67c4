package com.mellera.core.data.localstorage.shared_prefs;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ShowPopupLocalStorage_Factory implements Factory<ShowPopupLocalStorage> {
  private final Provider<EncryptedStorageDataSource> encryptedStorageDataSourceProvider;

  public ShowPopupLocalStorage_Factory(
      Provider<EncryptedStorageDataSource> encryptedStorageDataSourceProvider) {
    this.encryptedStorageDataSourceProvider = encryptedStorageDataSourceProvider;
  }

  @Override
  public ShowPopupLocalStorage get() {
    return newInstance(encryptedStorageDataSourceProvider.get());
  }

  public static ShowPopupLocalStorage_Factory create(
      Provider<EncryptedStorageDataSource> encryptedStorageDataSourceProvider) {
    return new ShowPopupLocalStorage_Factory(encryptedStorageDataSourceProvider);
  }

  public static ShowPopupLocalStorage newInstance(
      EncryptedStorageDataSource encryptedStorageDataSource) {
    return new ShowPopupLocalStorage(encryptedStorageDataSource);
  }
}
