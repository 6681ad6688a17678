/*
 * Binds a ChatType and exposes its sendMessage as a one-argument String function, like
 * type::sendMessage, so each string it receives is sent through that chat.
 */
package app.pickable.android.chat.viewmodels

import app.pickable.android.core.telecom.chat.ChatType
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Send messages according to observable as input */
internal class MessageSender(type: ChatType) :
    FunctionReference(1, type), (String) -> Unit {

    /**
     * Any string, including an empty one, is passed on without filtering.
     */
    override fun invoke(p1: String) {
        (receiver as ChatType).sendMessage(p1)
    }

    override val name: String
        get() = "sendMessage"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ChatType::class.java)

    override fun getSignature(): String = "sendMessage(Ljava/lang/String;)V"
}
