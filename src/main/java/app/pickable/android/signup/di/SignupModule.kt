/*
 * Dagger bindings for the signup graph, each cached once per component by SignupScope. The signup
 * API client, the persisted signup data and its preference are built here and then grouped into
 * one SignupEnvironment. Inputs that this module does not provide, such as SharedPreferences,
 * Moshi, Scheduler and the current user, must come from the CoreComponent dependency.
 */
package app.pickable.android.signup.di

import android.content.SharedPreferences
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.preferences.StringPreference
import app.pickable.android.core.libs.preferences.StringPreferenceType
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.network.HttpTransitionFactoryType
import app.pickable.android.signup.SignupEnvironment
import app.pickable.android.signup.datas.CurrentSignupData
import app.pickable.android.signup.datas.CurrentSignupDataType
import app.pickable.android.signup.network.ApiSignup
import app.pickable.android.signup.network.ApiSignupType
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler

@Module
class SignupModule {

    /**
     * Every signup dependency is gathered into one object, so screens take only the environment.
     */
    @SignupScope
    @Provides
    fun provideSignupEnvironment(
        apiSignupType: ApiSignupType,
        currentUser: CurrentUserType,
        currentSignupData: CurrentSignupDataType,
        remoteConfig: RemoteConfigType,
        moshi: Moshi,
        analytics: Analytics,
        scheduler: Scheduler
    ): SignupEnvironment {
        return SignupEnvironment(
            apiSignupType,
            currentUser,
            currentSignupData,
            remoteConfig,
            moshi,
            analytics,
            scheduler
        )
    }

    @SignupScope
    @Provides
    fun provideApiSignupType(
        httpTransitionFactory: HttpTransitionFactoryType,
        currentUser: CurrentUserType,
        moshi: Moshi,
        remoteConfig: RemoteConfigType
    ): ApiSignupType {
        return ApiSignup(
            httpTransitionFactory,
            currentUser,
            moshi,
            remoteConfig
        )
    }

    /**
     * The qualifier makes sure the store receives the signup_data preference below and no other
     * string preference.
     */
    @SignupScope
    @Provides
    fun provideCurrentSignupDataType(moshi: Moshi, @SignupDataPreference signupDataPreference: StringPreferenceType): CurrentSignupDataType {
        return CurrentSignupData(moshi, signupDataPreference)
    }

    /**
     * All signup data is stored in SharedPreferences under the single key signup_data, and reset
     * deletes only this key.
     */
    @SignupDataPreference
    @SignupScope
    @Provides
    fun provideSignupDataPreference(sharedPreferences: SharedPreferences): StringPreferenceType {
        return StringPreference(sharedPreferences, "signup_data")
    }
}
