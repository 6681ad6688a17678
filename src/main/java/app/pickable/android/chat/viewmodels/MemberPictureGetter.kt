/*
 * Lets a Member's picture be read through a one-receiver property reference that matches
 * Member::picture by owner, name and getter signature.
 */
package app.pickable.android.chat.viewmodels

import app.pickable.android.core.telecom.models.Member
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection

/** Property reference to the picture of a member */
internal object MemberPictureGetter : PropertyReference1Impl(
    Reflection.getOrCreateKotlinClass(Member::class.java),
    "picture",
    "getPicture()Lapp/pickable/android/core/models/Picture;"
) {
    override fun get(receiver: Any?): Any? {
        // Any receiver that is not a Member throws ClassCastException here.
        return (receiver as Member).picture
    }
}
