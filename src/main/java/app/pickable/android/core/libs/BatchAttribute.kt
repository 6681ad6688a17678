/*
 * Copies a user's profile into Batch. The id becomes the Batch identifier, the location is
 * tracked, and gender, age, height and description length become user attributes. Each present
 * field is written and saved with its own editor.
 */
package app.pickable.android.core.libs

import android.location.Location

import app.pickable.android.core.models.UserMe

import com.batch.android.Batch

class BatchAttribute : BatchAttributeType {
  override fun setUserAttributes(userMe: UserMe) {
    userMe.id?.let { userId ->
      Batch.User.editor().setIdentifier(userId).save()
    }

    userMe.location?.let { location ->
      val batchLocation = Location("")
      batchLocation.latitude = location.latitude
      batchLocation.longitude = location.longitude
      Batch.User.trackLocation(batchLocation)
    }

    userMe.gender?.let { gender ->
      Batch.User.editor().setAttribute(KEY_GENDER, gender.tag).save()
    }

    userMe.age?.let { age ->
      Batch.User.editor().setAttribute(KEY_AGE, age.toString()).save()
    }

    userMe.height?.let { height ->
      Batch.User.editor().setAttribute(KEY_HEIGHT, height.toString()).save()
    }

    Batch.User.editor().setAttribute(KEY_DESCRIPTION_SIZE, getUserDescriptionLength(userMe)).save()
  }

  /**
   * Always returns a value, so description_size is sent every time: a description "hello" gives 5,
   * and a missing one gives 0.
   */
  private fun getUserDescriptionLength(userMe: UserMe): Long {
    userMe.description?.let {
      return it.length.toLong()
    }
    return 0L
  }

  companion object {
    private const val KEY_GENDER = "gender"
    private const val KEY_AGE = "age"
    private const val KEY_HEIGHT = "height"
    private const val KEY_DESCRIPTION_SIZE = "description_size"
  }
}
