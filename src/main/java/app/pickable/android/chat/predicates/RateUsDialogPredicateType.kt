/*
 * Contract for deciding if the rate-us dialog may be shown; parsing can throw IOException.
 */
package app.pickable.android.chat.predicates

import java.io.IOException

interface RateUsDialogPredicateType {
    @Throws(IOException::class)
    fun isShowable(): Boolean
}
