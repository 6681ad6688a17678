/*
 * Contract for pushing a UserMe's profile data into Batch user attributes.
 */
package app.pickable.android.core.libs

import app.pickable.android.core.models.UserMe

interface BatchAttributeType {
  fun setUserAttributes(userMe: UserMe)
}
