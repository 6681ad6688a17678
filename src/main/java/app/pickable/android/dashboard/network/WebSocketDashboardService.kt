/*
 * Declares the incoming socket message stream. Scarlet's @Receive binds fetchSession to received
 * envelopes.
 */
package app.pickable.android.dashboard.network

import app.pickable.android.dashboard.network.envelopes.WebSocketEnvelope

import com.tinder.scarlet.ws.Receive

import io.reactivex.Flowable

interface WebSocketDashboardService {

    @Receive
    fun fetchSession(): Flowable<WebSocketEnvelope>
}
