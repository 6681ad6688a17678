/*
 * Maps a file message to a pair made of its url and a navigation state aimed at the chat picture
 * route, so one value carries both the destination and the file to show.
 */
package app.pickable.android.chat.viewmodels

import android.net.Uri
import app.pickable.android.core.models.states.NavigationNext
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.telecom.models.FileMessage
import io.reactivex.functions.Function
import kotlin.Pair

internal object FileMessageToNavigation : Function<FileMessage, Pair<String?, NavigationState>> {

    override fun apply(it: FileMessage): Pair<String?, NavigationState> {

        val url = it.url

        // A new state is built on each call, with the middle argument left null.
        val state = NavigationState(
            Uri.parse("pickable://chat/picture"),
            null,
            NavigationNext()
        )

        return Pair(url, state)
    }
}
