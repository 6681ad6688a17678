package app.pickable.android.chat.viewmodels

import app.pickable.android.core.libs.ActivityResult
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection

/** Extract the intent property from an observable of activity results */
internal object ActivityResultIntentProperty :
    PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ActivityResult::class.java), "intent", "getIntent()Landroid/content/Intent;") {
    /**
     * The receiver must be an ActivityResult; any other value fails the cast and throws.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as ActivityResult).intent
    }
}
