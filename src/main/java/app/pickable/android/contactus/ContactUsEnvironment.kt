/*
 * Bundles the contact-us feature's dependencies into one value that Dagger can build through the
 * injected constructor. The email preference carries the UserEmailPreference qualifier, so Dagger
 * matches it to the qualified StringPreferenceType provider rather than an unqualified one.
 */
package app.pickable.android.contactus

import app.pickable.android.contactus.network.ApiContactUsType
import app.pickable.android.contactus.qualifiers.UserEmailPreference
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.Build
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.preferences.StringPreferenceType

import io.reactivex.Scheduler

import javax.inject.Inject

data class ContactUsEnvironment @Inject constructor(
        val apiContactUs: ApiContactUsType,
        @param:UserEmailPreference val userEmailPreference: StringPreferenceType,
        val currentUser: CurrentUserType,
        val analytics: Analytics,
        val build: Build,
        val scheduler: Scheduler
)
