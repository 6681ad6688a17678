/*
 * Callbacks ChatConnect uses to report a completed connect and the success or failure of a
 * reconnect.
 */
package app.pickable.android.core.telecom.connect

interface ConnectListener {
    fun onConnected()
    fun onReconnected()
    fun onReconnectionFailed()
}
