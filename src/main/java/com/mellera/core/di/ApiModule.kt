/*
 * Exposes the remote endpoint interfaces to the dependency graph as single shared instances. The
 * product, numbers, history and profile endpoints are generated from the one injected Retrofit, so
 * they share its base URL, Gson conversion and HTTP client with its interceptors and
 * authenticator. Login builds a separate Retrofit and client of its own, so login calls never pass
 * through the token interceptor, the blocked-user interceptor or the authenticator.
 */
package com.mellera.core.di

import com.mellera.core.data.remote.UnknownHostInterceptor
import com.mellera.core.data.remote.endpoints.HistoryApi
import com.mellera.core.data.remote.endpoints.LoginApi
import com.mellera.core.data.remote.endpoints.NumbersApi
import com.mellera.core.data.remote.endpoints.ProductApi
import com.mellera.core.data.remote.endpoints.ProfileApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
object ApiModule {

    @Provides
    @Singleton
    fun provideProductApi(
        retrofit: Retrofit
    ): ProductApi {
        // Retrofit.create returns a generated implementation of the interface, and @Singleton
        // keeps that one instance for the component's lifetime.
        return retrofit.create(ProductApi::class.java)
    }

    @Provides
    @Singleton
    fun provideNumbersApi(
        retrofit: Retrofit
    ): NumbersApi {
        return retrofit.create(NumbersApi::class.java)
    }

    @Provides
    @Singleton
    fun provideHistoryApi(
        retrofit: Retrofit
    ): HistoryApi {
        return retrofit.create(HistoryApi::class.java)
    }

    @Provides
    @Singleton
    fun provideLoginApi(
        interceptor: UnknownHostInterceptor
    ): LoginApi {
        // Login uses its own client without token handling; request/response bodies are not logged
        val retrofit: Retrofit = Retrofit.Builder().baseUrl("https://api.numberservice.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .addInterceptor(
                        HttpLoggingInterceptor()
                            .setLevel(HttpLoggingInterceptor.Level.BASIC)
                    )
                    .build()
            ).build()

        // The base URL and converter here repeat those of the shared Retrofit by hand, so changing
        // one does not change the other.
        return retrofit.create(LoginApi::class.java)
    }

    @Provides
    @Singleton
    fun provideProfileApi(
        retrofit: Retrofit
    ): ProfileApi {
        return retrofit.create(ProfileApi::class.java)
    }
}
