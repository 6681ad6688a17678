/*
 * RxJava predicate that lets an Intent through only when its data URI is non-null.
 */
package app.pickable.android.splashscreen.viewmodels

import android.content.Intent

import io.reactivex.functions.Predicate

internal object IntentHasData : Predicate<Intent> {
    override fun test(it: Intent) = it.data != null
}
