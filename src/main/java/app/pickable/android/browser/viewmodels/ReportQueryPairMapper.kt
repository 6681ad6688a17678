/*
 * Pairs each incoming query string with the profile held in the shared reference at apply time; if
 * the reference is empty, it throws IllegalArgumentException instead of emitting.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.browser.models.PickableProfile

import io.reactivex.functions.Function

import kotlin.jvm.internal.Ref

class ReportQueryPairMapper(private val pickableProfileToReport: Ref.ObjectRef<PickableProfile?>) :
    Function<String, Pair<PickableProfile, String>> {
    override fun apply(it: String): Pair<PickableProfile, String> =
        Pair<PickableProfile, String>(pickableProfileToReport.element ?: throw IllegalArgumentException("Required value was null."), it)
}
