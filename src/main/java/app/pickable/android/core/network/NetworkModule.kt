/*
 * Dagger module that builds a singleton networking chain. Moshi gets the custom adapters. The
 * request interceptor feeds an OkHttpClient, which backs a Retrofit bound to the PICKABLE base
 * URL. ApiService is created from that Retrofit, and HttpTransitionFactory wraps the service.
 * Dagger orders construction from the provider parameters, so each provider receives what earlier
 * ones produce. Moshi is not plugged into Retrofit here, since Retrofit gets only the scalars
 * converter.
 */
package app.pickable.android.core.network

import android.content.Context

import app.pickable.android.core.libs.Build
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.network.adapters.GenderAdapter
import app.pickable.android.core.network.adapters.InterestedInAdapter
import app.pickable.android.core.network.adapters.SessionStatusAdapter
import app.pickable.android.core.network.adapters.SessionTrendRankAdapter
import app.pickable.android.core.network.interceptors.ApiPickableRequestInterceptor
import app.pickable.android.core.network.interceptors.ServerInterceptor

import com.moczul.ok2curl.CurlInterceptor
import com.moczul.ok2curl.logger.Loggable
import com.readystatesoftware.chuck.ChuckInterceptor
import com.squareup.moshi.Moshi

import dagger.Module
import dagger.Provides

import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

import timber.log.Timber

@Module
class NetworkModule {

    @Provides
    @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        // BODY level logs headers and full bodies; this interceptor joins the client only in debug
        // builds.
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        return interceptor
    }

    @Provides
    @Singleton
    fun provideMoshi(): Moshi {
        // Adapters added through the builder are consulted before Moshi's built-in ones for the
        // types they handle.
        return Moshi.Builder()
            .add(GenderAdapter())
            .add(InterestedInAdapter())
            .add(SessionStatusAdapter())
            .add(SessionTrendRankAdapter())
            .build()
    }

    @Provides
    @Singleton
    internal fun provideApiPickableRequestInterceptor(currentUser: CurrentUserType,
                                                      build: Build,
                                                      locale: Locale
    ): ApiPickableRequestInterceptor {
        return ApiPickableRequestInterceptor(build, locale, currentUser)
    }

    @Provides
    @Singleton
    internal fun provideOkHttpClient(context: Context,
                                     apiPickableRequestInterceptor: ApiPickableRequestInterceptor,
                                     loggingInterceptor: HttpLoggingInterceptor,
                                     build: Build
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // Application interceptors run in the order they are added, so ServerInterceptor sees each
        // request first, then ApiPickableRequestInterceptor, then the debug interceptors.
        builder.addInterceptor(ServerInterceptor.fromSetting())
        builder.addInterceptor(apiPickableRequestInterceptor)

        // Pings HTTP/2 connections every 20 seconds; a missing reply fails the connection and its
        // calls.
        builder.pingInterval(20L, TimeUnit.SECONDS)

        // OkHttp requires HTTP_1_1 in this list; HTTP/2 is used when the server negotiates it,
        // otherwise HTTP/1.1.
        builder.protocols(arrayListOf(Protocol.HTTP_2, Protocol.HTTP_1_1))

        if (build.isDebug()) {
            builder.addInterceptor(loggingInterceptor)
            builder.addInterceptor(ChuckInterceptor(context))
            // Writes each request as a curl command to Timber at debug level.
            builder.addInterceptor(CurlInterceptor(object : Loggable {
                override fun log(message: String) {
                    Timber.d("D/OkHttp: $message")
                }
            }))
        }

        return builder.build()
    }

    @Provides
    @Singleton
    fun provideApiRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // ApiService passes @Url, so relative URLs resolve against this base, while absolute URLs
        // replace it.
        return createRetrofit(ApiEndpoint.PICKABLE.url, okHttpClient)
    }

    private fun createRetrofit(baseUrl: String, okHttpClient: OkHttpClient): Retrofit {

        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideHttpTransitionFactoryType(apiService: ApiService): HttpTransitionFactoryType {
        return HttpTransitionFactory(apiService)
    }
}
