/*
 * Builds two Retrofit clients with the same timeouts and converters. apiRetrofit targets the
 * backend host; vlRetrofit targets the gateway host and also adds AuthHeaderInterceptor.
 * createService always uses apiRetrofit, so gateway services are created from vlRetrofit directly,
 * as UserInfoRepository does.
 */
package app.billing

import app.net.response.ResponseRebuildInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

object ServiceFactory {
    /**
     * The separator is appended because Retrofit needs a base URL ending in '/', and
     * File.separator is '/' on Android.
     */
    val apiRetrofit = Retrofit.Builder().baseUrl(ServerUrl.of("https://backend.example") + File.separator)
        .addConverterFactory(ResponseBodyConverterFactory())
        .addConverterFactory(GsonConverterFactory.create())
        .client(
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(ResponseRebuildInterceptor())
                .build()
        )
        .build()

    val vlRetrofit = Retrofit.Builder().baseUrl(ServerUrl.of("https://gateway.example") + File.separator)
        .addConverterFactory(ResponseBodyConverterFactory())
        .addConverterFactory(GsonConverterFactory.create())
        .client(
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(AuthHeaderInterceptor())
                .addInterceptor(ResponseRebuildInterceptor())
                .build()
        )
        .build()

    fun <T> createService(service: Class<T>): T {
        return apiRetrofit.create(service)
    }
}
