/*
 * Device type sent as the User-Agent header by ApiPickableRequestInterceptor.
 */
@file:JvmName("ApiPickableRequestInterceptorKt")

package app.pickable.android.core.network.interceptors

public const val ANDROID_DEVICE_TYPE_STRING: String = "androidphone";
