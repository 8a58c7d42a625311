/*
 * Provides the networking singletons: a default Gson instance feeds Retrofit's converter, and
 * Retrofit, built on an OkHttp client with a disk cache, timeouts and a header interceptor reading
 * AppSharedPreferences, produces the APIService proxy.
 */
package com.mibenia.di.module

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.mibenia.MMApplication
import com.mibenia.di.BaseUrl
import com.mibenia.service.APIService
import com.mibenia.service.AppSharedPreferences
import com.mibenia.service.FacebookApi
import com.mibenia.service.GoogleApi
import com.mibenia.service.HeaderInterceptor
import com.mibenia.util.RxCallAdapterWrapperFactory
import dagger.Module
import dagger.Provides
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkModule {

    @Provides
    @Singleton
    fun provideGson(): Gson {
        return GsonBuilder().create()
    }

    @Provides
    @Singleton
    fun provideRetrofit(
        gson: Gson,
        application: MMApplication,
        @BaseUrl baseUrl: String,
        preferences: AppSharedPreferences
    ): Retrofit {
        // Install an HTTP cache in the application cache directory.
        val cacheDirectory = File(application.cacheDir, "httpCache")
        // 10 * 1024 * 1024 = 10,485,760 bytes is the cache's maximum size on disk, widened to Long
        // as the Cache constructor expects.
        val cache = Cache(cacheDirectory, (10 * 1024 * 1024).toLong())

        // Only read and write timeouts are set; connecting uses OkHttp's default timeout.
        val builder = OkHttpClient.Builder()
            .cache(cache)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor(preferences))

        // Retrofit rejects a base URL that does not end in a slash, so the injected BaseUrl value
        // must end with one.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(builder.build())
            .addCallAdapterFactory(RxCallAdapterWrapperFactory.createAsync())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    /**
     * Singleton, so every consumer shares one proxy and therefore one client and one cache.
     */
    @Provides
    @Singleton
    fun provideService(retrofit: Retrofit): APIService {
        return retrofit.create(APIService::class.java)
    }

    @Provides
    @Singleton
    fun provideFacebookApi(): FacebookApi {
        return FacebookApi()
    }

    @Provides
    @Singleton
    fun provideGoogleApi(): GoogleApi {
        return GoogleApi()
    }
}
