/*
 * Provides the app's on-device storage as single shared instances: one Room database and a set of
 * preference-backed stores. Every preference store is built on the same injected
 * EncryptedStorageDataSource, created once from the application context, so all of them read and
 * write through that one source.
 */
package com.mellera.core.di

import android.app.Application
import android.content.Context
import androidx.room.Room
import com.mellera.core.data.localstorage.database.IndyAppDatabase
import com.mellera.core.data.localstorage.shared_prefs.BlockedUserLocalStorage
import com.mellera.core.data.localstorage.shared_prefs.EncryptedStorageDataSource
import com.mellera.core.data.localstorage.shared_prefs.LoginLocalStorage
import com.mellera.core.data.localstorage.shared_prefs.ProfileLocalStorage
import com.mellera.core.data.localstorage.shared_prefs.UrlsLocalStorage
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object LocalStorageModule {

    @Provides
    @Singleton
    fun provideEncryptedStorageDataSource(@ApplicationContext context: Context) =
        EncryptedStorageDataSource(context)

    @Provides
    @Singleton
    fun provideIndyAppDatabase(
        app: Application
    ): IndyAppDatabase {
        // The database file is named indy_app_db. fallbackToDestructiveMigration makes Room drop
        // and recreate the tables when the schema version changes without a migration, so stored
        // rows are lost on such an upgrade.
        return Room.databaseBuilder(
            app,
            IndyAppDatabase::class.java,
            "indy_app_db"
        )
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * Despite the method name, this supplies UrlsLocalStorage, which the unknown-host interceptor
     * and UrlsRepository both receive.
     */
    @Provides
    @Singleton
    fun provideApiLocalStorage(encryptedStorageDataSource: EncryptedStorageDataSource) =
        UrlsLocalStorage(encryptedStorageDataSource)

    @Provides
    @Singleton
    fun provideBlockedUserLocalStorage(encryptedStorageDataSource: EncryptedStorageDataSource) =
        BlockedUserLocalStorage(encryptedStorageDataSource)

    @Provides
    @Singleton
    fun provideLoginLocalStorage(encryptedStorageDataSource: EncryptedStorageDataSource) =
        LoginLocalStorage(encryptedStorageDataSource)

    @Provides
    @Singleton
    fun provideProfileLocalStorage(encryptedStorageDataSource: EncryptedStorageDataSource) =
        ProfileLocalStorage(encryptedStorageDataSource)
}
