/*
 * Wraps SendBird's static connection API behind ChatConnectType. init sets up the SDK with an app
 * id, and connect signs a user in. After a successful connect, it registers an optional push token
 * and notifies every listener added so far. Each added listener is also registered with SendBird
 * as a connection handler, keyed by its hashCode string, so it hears reconnect results until it is
 * removed. All calls act on the one global SendBird state, so every instance of this class shares
 * it.
 */
package app.pickable.android.core.telecom.connect

import android.content.Context

import com.sendbird.android.SendBird
import com.sendbird.android.SendBirdException
import com.sendbird.android.User

class ChatConnect : ChatConnectType {

    /**
     * Listeners told about a successful connect. addConnectListener and removeConnectListener keep
     * this list and the SendBird handler registry in step.
     */
    private val _connectListeners: ArrayList<ConnectListener> = ArrayList()

    override fun init(context: Context, appId: String) {
        SendBird.init(appId, context)
    }

    override fun connect(userId: String, accessToken: String, pushToken: String?) {
        SendBird.connect(userId, accessToken, object : SendBird.ConnectHandler {
            override fun onConnected(user: User?, e: SendBirdException?) {
                // On a failed connect, no push token is registered and no listener is called, so
                // callers see failure only as a missing onConnected.
                if (e != null) {
                    return
                }
                // Push registration runs only when a token is given. The loop below does not wait
                // for its result, so listeners are notified right away.
                if (pushToken != null) {
                    SendBird.registerPushTokenForCurrentUser(pushToken,
                            SendBird.RegisterPushTokenWithStatusHandler { _, _ ->
                                // The registration result is ignored.
                            })
                }

                for (listener: ConnectListener in _connectListeners) {
                    listener.onConnected()
                }
            }
        })
    }

    override fun setAutoBackgroundDetection(value: Boolean) {
        SendBird.setAutoBackgroundDetection(value)
    }

    override fun addConnectListener(freshConnectListener: ConnectListener) {
        _connectListeners.add(freshConnectListener)
        // The same listener sits in the list and in SendBird's handler registry, so it hears both
        // the connect result and later reconnects.
        addConnectionHandler(freshConnectListener)
    }

    override fun removeConnectListener(connectListener: ConnectListener) {
        _connectListeners.remove(connectListener)
        removeConnectionHandler(connectListener)
    }

    override fun isClosed(): Boolean {
        // Both state checks read the live SDK state. States other than CLOSED and OPEN, such as
        // connecting, make isClosed and isConnected both false.
        return SendBird.getConnectionState() == SendBird.ConnectionState.CLOSED
    }

    override fun isConnected(): Boolean {
        return SendBird.getConnectionState() == SendBird.ConnectionState.OPEN
    }

    private fun addConnectionHandler(connectListener: ConnectListener) {
        // The handler id is the listener's hashCode as a string. removeConnectionHandler rebuilds
        // the same id, so removal matches only while that hashCode stays the same.
        SendBird.addConnectionHandler(connectListener.hashCode().toString(),
                object : SendBird.ConnectionHandler {
                    // The start of a reconnect is not passed on to the listener.
                    override fun onReconnectStarted() {

                    }

                    override fun onReconnectSucceeded() {
                        connectListener.onReconnected()
                    }

                    override fun onReconnectFailed() {
                        connectListener.onReconnectionFailed()
                    }
                })
    }

    private fun removeConnectionHandler(connectListener: ConnectListener) {
        SendBird.removeConnectionHandler(connectListener.hashCode().toString())
    }
}
