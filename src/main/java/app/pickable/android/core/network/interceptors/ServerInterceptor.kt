/*
 * OkHttp interceptor that rewrites scheme, host and port of requests to the listed hosts toward
 * one configured server, keeping path, query, headers and body; other requests pass through
 * unchanged.
 */
package app.pickable.android.core.network.interceptors

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the requests meant for the app's hosts to the server that the `pickable.server` setting
 * names (a system property, e.g. `http://127.0.0.1:8080`). Without the setting the hosts the code
 * names are used.
 */
class ServerInterceptor(private val _server: HttpUrl?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url()
        // A null server, which includes a setting HttpUrl.parse could not read, turns redirection
        // off for every request.
        if (_server == null || url.host() !in HOSTS) {
            return chain.proceed(request)
        }
        val redirected = url.newBuilder()
            .scheme(_server.scheme())
            .host(_server.host())
            .port(_server.port())
            .build()
        return chain.proceed(request.newBuilder().url(redirected).build())
    }

    companion object {
        const val SETTING = "pickable.server"
        private val HOSTS = setOf("api-prod.service.example", "static-prod.service.example", "api-prod.backend.example")

        @JvmStatic
        fun fromSetting(): ServerInterceptor = ServerInterceptor(System.getProperty(SETTING)?.let { HttpUrl.parse(it) })
    }
}
