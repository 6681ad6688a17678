/*
 * The connection contract that callers use instead of SendBird directly: SDK setup, user connect,
 * background detection, listener registration and connection-state checks.
 */
package app.pickable.android.core.telecom.connect

import android.content.Context

interface ChatConnectType {
    fun init(context: Context, appId: String)
    fun connect(userId: String, accessToken: String, pushToken: String?)
    fun setAutoBackgroundDetection(value: Boolean)
    fun addConnectListener(freshConnectListener: ConnectListener)
    fun removeConnectListener(connectListener: ConnectListener)
    fun isClosed(): Boolean
    fun isConnected(): Boolean
}
