/*
 * Binds a ChatType and lets its setTypingStatus be called as a (Boolean) -> Unit, like
 * type::setTypingStatus, passing each flag straight through.
 */
package app.pickable.android.chat.viewmodels

import app.pickable.android.core.telecom.chat.ChatType
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Set the typing status from an observable of boolean values */
internal class TypingStatusSetter(type: ChatType) :
    FunctionReference(1, type), (Boolean) -> Unit {

    /**
     * Nothing is deduplicated, so repeated equal flags are each forwarded.
     */
    override fun invoke(isTyping: Boolean) {
        (receiver as ChatType).setTypingStatus(isTyping)
    }

    override val name: String
        get() = "setTypingStatus"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ChatType::class.java)

    /**
     * The descriptor (Z)V means one primitive boolean argument and a void return.
     */
    override fun getSignature(): String = "setTypingStatus(Z)V"
}
