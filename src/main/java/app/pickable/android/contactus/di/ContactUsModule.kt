/*
 * Dagger module supplying the contact-us bindings. Each provider is scoped, so one component
 * instance hands out a single shared object per binding. Inputs such as SharedPreferences, Moshi,
 * the HTTP transition factory, Scheduler and Analytics come from CoreComponent, which must expose
 * them for the graph to compile.
 */
package app.pickable.android.contactus.di

import android.content.SharedPreferences

import app.pickable.android.contactus.ContactUsEnvironment
import app.pickable.android.contactus.network.ApiContactUs
import app.pickable.android.contactus.network.ApiContactUsType
import app.pickable.android.contactus.qualifiers.UserEmailPreference
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.Build
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.preferences.StringPreference
import app.pickable.android.core.libs.preferences.StringPreferenceType
import app.pickable.android.core.network.HttpTransitionFactoryType

import com.squareup.moshi.Moshi

import dagger.Module
import dagger.Provides

import io.reactivex.Scheduler

@Module
class ContactUsModule {
    @ContactUsScope
    @Provides
    fun provideContactUsEnvironment(apiContactUs: ApiContactUsType,
                                    @UserEmailPreference userEmailPreference: StringPreferenceType,
                                    currentUser: CurrentUserType,
                                    analytics: Analytics,
                                    build: Build,
                                    scheduler: Scheduler): ContactUsEnvironment {
        return ContactUsEnvironment(apiContactUs, userEmailPreference, currentUser, analytics, build, scheduler)
    }

    @ContactUsScope
    @Provides
    fun provideApiContactUsType(httpTransitionFactory: HttpTransitionFactoryType,
                                currentUser: CurrentUserType,
                                moshi: Moshi): ApiContactUsType {
        // Builds the concrete ApiContactUs behind its ApiContactUsType interface, so the
        // environment depends only on the interface.
        return ApiContactUs(httpTransitionFactory, currentUser, moshi)
    }

    /**
     * The qualifier pairs this provider with the qualified parameters above and in
     * ContactUsEnvironment. The preference is built on the shared preferences with the name
     * user_email.
     */
    @ContactUsScope
    @UserEmailPreference
    @Provides
    fun provideUserEmailPreference(sharedPreferences: SharedPreferences): StringPreferenceType {
        return StringPreference(sharedPreferences, "user_email")
    }
}
