/*
 * Lets an AppMessagesType be used wherever a (Messages) -> Unit callback is expected, holding no
 * state besides that instance.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.libs.AppMessagesType
import app.pickable.android.core.models.Messages

/** Passes each Messages value to AppMessagesType.refresh.
  */
internal class AppMessagesRefresher(private val type: AppMessagesType) : (Messages) -> Unit {
    override fun invoke(p1: Messages) {
        type.refresh(p1)
    }
}
