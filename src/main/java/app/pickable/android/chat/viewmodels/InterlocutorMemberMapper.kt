package app.pickable.android.chat.viewmodels

import app.pickable.android.core.telecom.models.Member
import io.reactivex.functions.Function

/** Map an observable of members to an observable of the interlocutor member */
internal object InterlocutorMemberMapper : Function<List<Member>, Member> {
    override fun apply(it: List<Member>): Member {
        // Throws IllegalArgumentException when no member is the interlocutor, including for an
        // empty list.
        return requireNotNull(it.firstOrNull { it.isInterlocutor })
    }
}
