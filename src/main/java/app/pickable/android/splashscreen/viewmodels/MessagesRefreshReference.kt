/*
 * Wraps refresh on a bound AppMessagesType as a (Messages) -> Unit, so each Messages value
 * arriving from a stream is handed to that instance's refresh.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.libs.AppMessagesType
import app.pickable.android.core.models.Messages

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection

internal class MessagesRefreshReference(type: AppMessagesType) :
    FunctionReference(1, type), (Messages) -> Unit {
    override fun getName() = "refresh"
    override fun getOwner() = Reflection.getOrCreateKotlinClass(AppMessagesType::class.java)
    /**
     * The descriptor names the Messages parameter and a void result.
     */
    override fun getSignature() =
        "refresh(Lapp/pickable/android/core/models/Messages;)V"

    /**
     * Every call goes to the same AppMessagesType passed to the constructor.
     */
    override fun invoke(p1: Messages) = (receiver as AppMessagesType).refresh(p1)
}
