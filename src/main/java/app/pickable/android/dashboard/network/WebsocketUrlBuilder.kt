package app.pickable.android.dashboard.network

import app.pickable.android.core.libs.CurrentUserType

import javax.inject.Inject

class WebsocketUrlBuilder @Inject constructor(
    private val _currentUser: CurrentUserType
) {
    /**
     * Reads the token on each call, so build again after the token changes.
     */
    fun build(): String {
        // the access token is passed as a query parameter of the web socket Url
        val token = _currentUser.getAccessToken() ?: ""
        return "wss://api-prod.service.example/ws?token=$token"
    }
}
