/*
 * Builds the Settings API calls as RxJava Observables on the injected HttpTransitionFactoryType.
 * Every method follows one chain: the factory creates the request stream from the caller's
 * HttpTransition, then the stream is composed with ApiTransformer.accessTokenFromHeader for the
 * current user, lifted through ApiCore's apiErrorOperator, mapped, and subscribed on
 * Schedulers.io(). The fetch and both preference updates parse the response JSON into UserSettings
 * through UserSettingsAdapter, while toggleAutoFlow discards the payload and emits Empty. The age
 * and height updates differ from the fetch only in sending a JSON body, AgePreferenceBody or
 * HeightPreferenceBody, that holds the given min and max unchanged.
 */
package app.pickable.android.settings.network

import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.models.Empty
import app.pickable.android.core.models.UserSettings
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.network.ApiCore
import app.pickable.android.core.network.HttpTransitionFactoryType
import app.pickable.android.core.network.transformers.ApiTransformer
import app.pickable.android.settings.network.adapters.UserSettingsAdapter
import app.pickable.android.settings.network.envelopes.AgePreferenceBody
import app.pickable.android.settings.network.envelopes.HeightPreferenceBody
import com.squareup.moshi.Moshi
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The same Moshi instance goes to ApiCore and is also kept here to serialize the preference bodies
 * and parse responses, so adapters registered on it apply in both directions. Min and max are not
 * checked here, so a pair such as min 40 and max 20 is sent exactly as given.
 */
class ApiSettings @Inject constructor(
    private val _httpTransitionFactory: HttpTransitionFactoryType,
    private val _currentUser: CurrentUserType,
    private val _moshi: Moshi
) : ApiCore(_moshi), ApiSettingsType {

    /**
     * Fetches the user settings for the corresponding [HttpTransition].
     */
    override fun fetchUserSettings(httpTransition: HttpTransition) =
        _httpTransitionFactory.create(
            httpTransition = httpTransition)
            .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
            .lift(apiErrorOperator())
            .map { json -> UserSettingsAdapter.fromJson(_moshi, json) }
            .subscribeOn(Schedulers.io())

    /**
     * Toggle the auto flow user settings for the corresponding [HttpTransition].
     */
    override fun toggleAutoFlow(httpTransition: HttpTransition) =
        _httpTransitionFactory.create(
            httpTransition = httpTransition)
            .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
            .lift(apiErrorOperator())
            .map { _ -> Empty() }
            .subscribeOn(Schedulers.io())

    /**
     * Update the age preference user settings filter for the corresponding [HttpTransition].
     */
    override fun updateAgePreference(
        httpTransition: HttpTransition,
        min: Int,
        max: Int
    ) = _httpTransitionFactory.create(httpTransition = httpTransition,
            body = _moshi.adapter(AgePreferenceBody::class.java).toJson(AgePreferenceBody(min, max)))
            .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
            .lift(apiErrorOperator())
            .map { json -> UserSettingsAdapter.fromJson(_moshi, json) }
            .subscribeOn(Schedulers.io())

    /**
     * Update the height preference user settings filter for the corresponding [HttpTransition].
     */
    override fun updateHeightPreference(
        httpTransition: HttpTransition,
        min: Int,
        max: Int
    ) = _httpTransitionFactory.create(httpTransition = httpTransition,
            body = _moshi.adapter(HeightPreferenceBody::class.java).toJson(HeightPreferenceBody(min, max)))
            .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
            .lift(apiErrorOperator())
            .map { json -> UserSettingsAdapter.fromJson(_moshi, json) }
            .subscribeOn(Schedulers.io())
}
