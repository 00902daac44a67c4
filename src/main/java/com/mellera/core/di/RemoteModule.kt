/*
 * Builds the shared HTTP stack used by every endpoint except login. The token, unknown-host and
 * blocked-user interceptors and the token authenticator are each created once from the stored
 * login, URL and blocked-user data. They are then wired into a single OkHttp client, and that
 * client backs the one Retrofit instance that ApiModule turns into endpoints. The token
 * interceptor, the authenticator and the blocked-user interceptor all read the same
 * LoginLocalStorage singleton.
 */
package com.mellera.core.di

import android.content.Context
import com.mellera.core.data.localstorage.shared_prefs.BlockedUserLocalStorage
import com.mellera.core.data.localstorage.shared_prefs.LoginLocalStorage
import com.mellera.core.data.localstorage.shared_prefs.UrlsLocalStorage
import com.mellera.core.data.remote.BlockedUserInterceptor
import com.mellera.core.data.remote.TokenAuthenticator
import com.mellera.core.data.remote.TokenInterceptor
import com.mellera.core.data.remote.UnknownHostInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
object RemoteModule {

    @Provides
    @Singleton
    fun provideRetrofit(
        tokenInterceptor: TokenInterceptor,
        tokenAuthenticator: TokenAuthenticator,
        unknownHostInterceptor: UnknownHostInterceptor,
        blockedUserInterceptor: BlockedUserInterceptor,
        urlsLocalStorage: UrlsLocalStorage
    ): Retrofit {
        // OkHttp runs application interceptors in the order they are added, so the token
        // interceptor sees each request first and the blocked-user interceptor last. The
        // authenticator is consulted only when a response comes back 401.
        val client = OkHttpClient.Builder()
            .addInterceptor(tokenInterceptor)
            .addInterceptor(unknownHostInterceptor)
            .addInterceptor(blockedUserInterceptor)
            .authenticator(tokenAuthenticator).build()

        // The base URL ends with a slash, as Retrofit requires when it resolves relative endpoint
        // paths.
        val retrofitBuilder = Retrofit.Builder()
            .baseUrl("https://api.numberservice.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)

        return retrofitBuilder.build()
    }

    @Provides
    @Singleton
    fun provideTokenInterceptor(loginLocalStorage: LoginLocalStorage) =
        TokenInterceptor(loginLocalStorage)

    @Provides
    @Singleton
    fun provideTokenAuthenticator(
        @ApplicationContext
        context: Context,
        loginLocalStorage: LoginLocalStorage
    ) =
        TokenAuthenticator(context, loginLocalStorage)

    @Provides
    @Singleton
    fun provideUnknownHostInterceptor(urlsLocalStorage: UrlsLocalStorage) =
        UnknownHostInterceptor(urlsLocalStorage)

    @Provides
    @Singleton
    fun provideBlockedUserInterceptor(
        @ApplicationContext
        context: Context,
        blockedUserLocalStorage: BlockedUserLocalStorage,
        loginLocalStorage: LoginLocalStorage
    ) =
        BlockedUserInterceptor(context, blockedUserLocalStorage, loginLocalStorage)
}
