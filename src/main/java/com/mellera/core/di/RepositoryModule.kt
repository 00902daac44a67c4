/*
 * Assembles the data repositories as single shared instances from the endpoint interfaces, the
 * Room database and the preference stores supplied by the other modules. Most repositories receive
 * a remote API plus either a DAO taken from the shared database or a preference store, and
 * UrlsRepository gets storage alone. Repositories that ask for the same type get the same
 * singleton: the product and profile repositories, for example, both hold one ProfileLocalStorage.
 * Only the login repository talks to the separately built login client.
 */
package com.mellera.core.di

import com.mellera.core.data.localstorage.database.IndyAppDatabase
import com.mellera.core.data.localstorage.shared_prefs.LoginLocalStorage
import com.mellera.core.data.localstorage.shared_prefs.ProfileLocalStorage
import com.mellera.core.data.localstorage.shared_prefs.ShowPopupLocalStorage
import com.mellera.core.data.localstorage.shared_prefs.UrlsLocalStorage
import com.mellera.core.data.remote.endpoints.HistoryApi
import com.mellera.core.data.remote.endpoints.LoginApi
import com.mellera.core.data.remote.endpoints.NumbersApi
import com.mellera.core.data.remote.endpoints.ProductApi
import com.mellera.core.data.remote.endpoints.ProfileApi
import com.mellera.core.data.repositories.CountryRepository
import com.mellera.core.data.repositories.HistoryRepository
import com.mellera.core.data.repositories.LoginRepository
import com.mellera.core.data.repositories.NumbersRepository
import com.mellera.core.data.repositories.ProductRepository
import com.mellera.core.data.repositories.ProfileRepository
import com.mellera.core.data.repositories.ServiceRepository
import com.mellera.core.data.repositories.UrlsRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object RepositoryModule {

    @Provides
    @Singleton
    fun provideProductRepository(
        api: ProductApi,
        storage: ProfileLocalStorage
    ): ProductRepository =
        ProductRepository(api, storage)

    @Provides
    @Singleton
    fun provideCountryRepository(
        database: IndyAppDatabase,
        api: NumbersApi
    ): CountryRepository =
        CountryRepository(database.getCountryDao(), api)

    @Provides
    @Singleton
    fun provideNumbersRepository(
        api: NumbersApi,
        showPopupLocalStorage: ShowPopupLocalStorage,
        profileApi: ProfileApi
    ): NumbersRepository =
        NumbersRepository(api, showPopupLocalStorage, profileApi)

    @Provides
    @Singleton
    fun provideServiceRepository(
        db: IndyAppDatabase,
        api: NumbersApi
    ): ServiceRepository =
        ServiceRepository(api, db.getServiceDao())

    @Provides
    @Singleton
    fun provideHistoryRepository(
        api: HistoryApi,
        db: IndyAppDatabase
    ): HistoryRepository = HistoryRepository(api, db.getHistoryDao())

    @Provides
    @Singleton
    fun provideLoginRepository(
        api: LoginApi,
        loginLocalStorage: LoginLocalStorage
    ): LoginRepository =
        LoginRepository(api, loginLocalStorage)

    @Provides
    @Singleton
    fun provideProfileRepository(
        api: ProfileApi,
        storage: ProfileLocalStorage
    ): ProfileRepository =
        ProfileRepository(api, storage)

    @Provides
    @Singleton
    fun provideUrlsRepository(storage: UrlsLocalStorage): UrlsRepository =
        UrlsRepository(storage)
}
