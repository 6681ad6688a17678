/*
 * Lets an activity result through only while PictureFileBuilder holds a current photo path; the
 * result's own contents are never inspected.
 */
package app.pickable.android.chatrequest.viewmodels

import app.pickable.android.commons.PictureFileBuilder
import app.pickable.android.core.libs.ActivityResult

import io.reactivex.functions.Predicate

object PhotoPathPresent : Predicate<ActivityResult> {
    override fun test(it: ActivityResult) = PictureFileBuilder.currentPhotoPath != null
}
