/*
 * Passes an activity result only if it is OK and carries UCrop's crop request code; everything
 * else is dropped.
 */
package app.pickable.android.chatrequest.viewmodels

import app.pickable.android.core.libs.ActivityResult

import com.yalantis.ucrop.UCrop
import io.reactivex.functions.Predicate

object ResultOkRequest69 : Predicate<ActivityResult> {
    override fun test(it: ActivityResult) = it.isOk && it.isRequestCode(UCrop.REQUEST_CROP)
}
