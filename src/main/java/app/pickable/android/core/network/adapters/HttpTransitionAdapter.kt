/*
 * Turns an already parsed HttpTransitionEnvelope into an HttpTransition model and fills in
 * defaults where the envelope left fields null.
 */
package app.pickable.android.core.network.adapters

import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.network.HttpVerb
import app.pickable.android.core.network.envelopes.HttpTransitionEnvelope

object HttpTransitionAdapter {

    @JvmStatic
    fun fromJson(httpTransitionEnvelope: HttpTransitionEnvelope) : HttpTransition {
        // A null verb falls back to HttpVerb.GET and a null url to an empty string; the envelope's
        // name becomes id, and accept passes through unchanged.
        return HttpTransition(
            verb = httpTransitionEnvelope.verb?.let { HttpVerb.protocolFromTag(it) } ?: HttpVerb.GET,
            url = httpTransitionEnvelope.url ?: "",
            id = httpTransitionEnvelope.name,
            accept = httpTransitionEnvelope.accept
        )
    }

}
