/*
 * Adds an Authorization header and a User-Agent header to every outgoing OkHttp request. Before
 * doing so, it throws NoConnectivityException when the request's host cannot be resolved.
 */
package com.mibenia.service

import android.os.Build
import com.mibenia.BuildConfig

import java.net.InetAddress

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(private val preferences: AppSharedPreferences) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val hasConnection = isInternetAvailable(chain.request().url.host)
        if (!hasConnection) {
            throw NoConnectivityException()
        }

        val request = chain.request()
        val newRequestBuilder = request.newBuilder()

        // The token is read from preferences on every call, and an empty token sends the request
        // with no Authorization header at all.
        val token: String = preferences.getString("key_token").get()
        if (token.isNotEmpty()) {
            newRequestBuilder.addHeader("Authorization", "Bearer $token")
        }
        newRequestBuilder.addHeader(
            "User-Agent",
            "MibeNia version_name:${BuildConfig.VERSION_NAME}  version_code:${BuildConfig.VERSION_CODE} Android API " + Build.VERSION.SDK_INT
        )
        return chain.proceed(newRequestBuilder.build())
    }

    private fun isInternetAvailable(host: String): Boolean {
        var result = false
        try {
            // An InetAddress never equals a String, so the result is true exactly when getByName
            // resolves the host without throwing.
            result = !InetAddress.getByName(host).equals("")
        } catch (e: Exception) {
            // a host that cannot be resolved counts as no connection
        }

        return result
    }
}
