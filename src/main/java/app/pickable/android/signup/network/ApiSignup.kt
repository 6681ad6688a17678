/*
 * Builds the signup network calls. Each call turns its input into a JSON or multipart body and
 * hands it, with the caller's HttpTransition, to the injected transition factory. The reply is
 * then mapped into app models, with subscription on the IO scheduler. Every call except
 * submitValidatePhone passes the reply through the two ApiTransformer header steps, which are
 * given the current user, before apiErrorOperator is lifted onto the stream. Four calls also send
 * the Base64 remote config features in a "pickable-configuration" header. Bodies and headers are
 * built when a method is called, while the request itself waits for the Observable to be
 * subscribed.
 */
package app.pickable.android.signup.network

import app.pickable.android.commons.network.adapters.PictureAndNavigationStateAdapter
import app.pickable.android.commons.network.adapters.SelfNavigationStateAdapter
import app.pickable.android.commons.network.adapters.UserMeAndNavigationStateAdapter
import app.pickable.android.commons.network.envelopes.LocationEnvelopeBody
import app.pickable.android.commons.network.envelopes.UserEnvelopeBody
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.models.Empty
import app.pickable.android.core.models.Location
import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.ApiCore
import app.pickable.android.core.network.HttpTransitionFactoryType
import app.pickable.android.core.network.transformers.ApiTransformer
import app.pickable.android.signup.datas.SignupData
import app.pickable.android.signup.network.adapters.SignupUserBodyAdapter
import app.pickable.android.signup.network.envelopes.PhoneEnvelopeBody
import app.pickable.android.signup.network.envelopes.PhoneThirdPartyBody
import app.pickable.android.signup.network.envelopes.PhoneTokenEnvelopeBody

import com.squareup.moshi.Moshi

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.File

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The injected Moshi is passed to ApiCore and is also used here to encode request bodies and,
 * through the adapters, to decode replies.
 */
class ApiSignup @Inject constructor(
    private val _httpTransitionFactory: HttpTransitionFactoryType,
    private val _currentUser: CurrentUserType,
    private val _moshi: Moshi,
    private val _remoteConfig: RemoteConfigType
) : ApiCore(_moshi), ApiSignupType {

    /**
     * requireNotNull throws IllegalArgumentException right here on the calling thread when the
     * phone is missing, instead of as an onError on the returned stream. This reply is not passed
     * to the token transformers.
     */
    override fun submitValidatePhone(httpTransition: HttpTransition, signupData: SignupData): Observable<NavigationState> {
        val body = _moshi.adapter(PhoneEnvelopeBody::class.java).toJson(PhoneEnvelopeBody(requireNotNull(signupData.phone)))

        // Only the body and transition are given, so no configuration header goes with this
        // request.
        return _httpTransitionFactory.create(
            body = body,
            httpTransition = httpTransition
        )
            .lift(apiErrorOperator())
            .map { SelfNavigationStateAdapter.fromJson(_moshi, it) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Needs both phone and code in signupData, and a null in either fails synchronously before any
     * request exists. The reply is decoded into the user paired with the next navigation state.
     */
    override fun submitValidatePhoneCode(httpTransition: HttpTransition, signupData: SignupData): Observable<Pair<UserMe, NavigationState>> {
        val body = _moshi.adapter(PhoneTokenEnvelopeBody::class.java).toJson(PhoneTokenEnvelopeBody(requireNotNull(signupData.phone), requireNotNull(signupData.code)))
        // The features string is read once, when the method is called and on the caller's thread,
        // so a later config change is not seen by this request.
        val headers = mapOf("pickable-configuration" to _remoteConfig.getBase64FeaturesJson())

        return _httpTransitionFactory.create(
            headers = headers,
            httpTransition = httpTransition,
            body = body
        )
            .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
            .compose(ApiTransformer.sendBirdAccessTokenFromHeader(_currentUser))
            .lift(apiErrorOperator())
            .map { UserMeAndNavigationStateAdapter.fromJson(_moshi, it) }
            .subscribeOn(Schedulers.io())
    }

    override fun uploadPicture(httpTransition: HttpTransition, file: File): Observable<Pair<Picture, NavigationState>> {
        // The media type is always image/jpeg, whatever the file holds. The file goes out as form
        // field "picture" under its own name, so photo.png is still labelled image/jpeg under the
        // name photo.png.
        val body = RequestBody.create(MediaType.parse("image/jpeg"), file)
        val multiPart = MultipartBody.Part.createFormData("picture", file.name, body)

        return _httpTransitionFactory.create(
            httpTransition = httpTransition,
            part = multiPart
        )
            .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
            .compose(ApiTransformer.sendBirdAccessTokenFromHeader(_currentUser))
            .lift(apiErrorOperator())
            .map { PictureAndNavigationStateAdapter.fromJson(_moshi, it) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * The body is SignupUserBodyAdapter's output wrapped in UserEnvelopeBody. createUser and
     * updateUser build identical requests and differ only in the HttpTransition the caller
     * supplies.
     */
    override fun createUser(httpTransition: HttpTransition, signupData: SignupData): Observable<Pair<UserMe, NavigationState>> {
        val body = _moshi.adapter(UserEnvelopeBody::class.java).toJson(SignupUserBodyAdapter.toJson(signupData))
        val headers = mapOf("pickable-configuration" to _remoteConfig.getBase64FeaturesJson())

        return _httpTransitionFactory.create(
            headers = headers,
            httpTransition = httpTransition,
            body = body
        )
            .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
            .compose(ApiTransformer.sendBirdAccessTokenFromHeader(_currentUser))
            .lift(apiErrorOperator())
            .map { UserMeAndNavigationStateAdapter.fromJson(_moshi, it) }
            .subscribeOn(Schedulers.io())
    }

    override fun updateUser(httpTransition: HttpTransition, signupData: SignupData): Observable<Pair<UserMe, NavigationState>> {
        val body = _moshi.adapter(UserEnvelopeBody::class.java).toJson(SignupUserBodyAdapter.toJson(signupData))
        val headers = mapOf("pickable-configuration" to _remoteConfig.getBase64FeaturesJson())

        return _httpTransitionFactory.create(
            headers = headers,
            httpTransition = httpTransition,
            body = body
        )
            .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
            .compose(ApiTransformer.sendBirdAccessTokenFromHeader(_currentUser))
            .lift(apiErrorOperator())
            .map { UserMeAndNavigationStateAdapter.fromJson(_moshi, it) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Only the latitude and longitude of the Location are sent, and the reply yields just the next
     * navigation state.
     */
    override fun updateUserLocation(httpTransition: HttpTransition, location: Location): Observable<NavigationState> {
        val body = _moshi.adapter(LocationEnvelopeBody::class.java).toJson(LocationEnvelopeBody(location.latitude, location.longitude))
        val headers = mapOf("pickable-configuration" to _remoteConfig.getBase64FeaturesJson())

        return _httpTransitionFactory.create(
            headers = headers,
            httpTransition = httpTransition,
            body = body
        )
            .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
            .compose(ApiTransformer.sendBirdAccessTokenFromHeader(_currentUser))
            .lift(apiErrorOperator())
            .map { SelfNavigationStateAdapter.fromJson(_moshi, it) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * The reply body is discarded and replaced by a new Empty, so subscribers learn only whether
     * the call succeeded or errored. No configuration header is sent, and a null phone throws
     * synchronously as in submitValidatePhone.
     */
    override fun resendCode(httpTransition: HttpTransition, signupData: SignupData): Observable<Empty> {
        val body = _moshi.adapter(PhoneEnvelopeBody::class.java).toJson(PhoneEnvelopeBody(requireNotNull(signupData.phone)))

        return _httpTransitionFactory.create(
            httpTransition = httpTransition,
            body = body
        )
            .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
            .compose(ApiTransformer.sendBirdAccessTokenFromHeader(_currentUser))
            .lift(apiErrorOperator())
            .map { Empty() }
            .subscribeOn(Schedulers.io())
    }

    /**
     * The code string is sent as given, with no null or empty check here, and the reply is decoded
     * the same way as in submitValidatePhoneCode.
     */
    override fun validatePhoneThirdParty(httpTransition: HttpTransition, code: String): Observable<Pair<UserMe, NavigationState>> {
        val body = _moshi.adapter(PhoneThirdPartyBody::class.java).toJson(PhoneThirdPartyBody(code))

        return _httpTransitionFactory.create(
            httpTransition = httpTransition,
            body = body
        )
            .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
            .compose(ApiTransformer.sendBirdAccessTokenFromHeader(_currentUser))
            .lift(apiErrorOperator())
            .map { UserMeAndNavigationStateAdapter.fromJson(_moshi, it) }
            .subscribeOn(Schedulers.io())
    }
}
