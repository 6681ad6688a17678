/*
 * Property reference that reads the intent out of an ActivityResult, usable wherever a mapping
 * function is expected.
 */
package app.pickable.android.chatrequest.viewmodels

import app.pickable.android.core.libs.ActivityResult

val ResultIntent41 = ActivityResult::intent
