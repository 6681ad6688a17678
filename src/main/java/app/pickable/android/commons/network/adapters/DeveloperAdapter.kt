/*
 * Copies the user IDs of a developer-IDs envelope into a new mutable list, which is empty when
 * users is null.
 */
package app.pickable.android.commons.network.adapters

import app.pickable.android.commons.network.envelopes.DeveloperIDsEnvelope

object DeveloperAdapter {

    @JvmStatic
    fun fromEnvelope(developerIDsEnvelope: DeveloperIDsEnvelope): java.util.ArrayList<String> {

        val dev = ArrayList<String>()

        for (user in developerIDsEnvelope.users ?: listOf()) {
            dev.add(user)
        }

        return dev
    }
}
