/*
 * Performs the profile feature's network calls. Each method turns its input into a request payload
 * and passes it to the transition factory together with the given HttpTransition. It returns an
 * Observable that, in order, applies the access-token transformer for the current user and then
 * the inherited API error operator. An adapter then parses the response into a model paired with a
 * NavigationState.
 */
package app.pickable.android.profile.network

import app.pickable.android.commons.network.adapters.PictureAndNavigationStateAdapter
import app.pickable.android.commons.network.adapters.SessionStartAdapter
import app.pickable.android.commons.network.adapters.UserMeAndNavigationStateAdapter
import app.pickable.android.commons.network.envelopes.UserEnvelopeBody
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.Session
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.ApiCore
import app.pickable.android.core.network.HttpTransitionFactoryType
import app.pickable.android.core.network.transformers.ApiTransformer
import app.pickable.android.profile.network.adapters.SessionStopAdapter

import com.squareup.moshi.Moshi

import io.reactivex.Observable

import io.reactivex.schedulers.Schedulers

import java.io.File

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * _moshi is handed to ApiCore and also reused here to serialize request envelopes and to parse
 * responses.
 */
class ApiUserProfile @Inject constructor(
  private val _httpTransitionFactory: HttpTransitionFactoryType,
  private val _currentUser: CurrentUserType,
  private val _moshi: Moshi
) : ApiCore(_moshi), ApiUserProfileType {

  override fun updateUserDescription(httpTransition: HttpTransition, description: String): Observable<Pair<UserMe, NavigationState>> {
    // Only description is filled; the other UserEnvelopeBody fields keep their constructor
    // defaults.
    val envelopeBody = UserEnvelopeBody(description = description)
    val body = _moshi.adapter(UserEnvelopeBody::class.java).toJson(envelopeBody)

    // Order matters: the token step runs upstream of the error operator, and map parses only what
    // that operator emits. subscribeOn moves the subscription, and so whatever the factory's
    // Observable does on subscribe, onto the IO pool. Observers pick their own thread downstream.
    return _httpTransitionFactory.create(httpTransition = httpTransition, body = body)
      .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
      .lift(apiErrorOperator())
      .map { converter -> UserMeAndNavigationStateAdapter.fromJson(_moshi, converter) }
      .subscribeOn(Schedulers.io())
  }

  override fun updateUserAge(httpTransition: HttpTransition, age: Int): Observable<Pair<UserMe, NavigationState>> {
    // Same pipeline as the description update; only the age field is set in the envelope.
    val envelopeBody = UserEnvelopeBody(age = age)
    val body = _moshi.adapter(UserEnvelopeBody::class.java).toJson(envelopeBody)

    return _httpTransitionFactory.create(httpTransition = httpTransition, body = body)
      .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
      .lift(apiErrorOperator())
      .map { converter -> UserMeAndNavigationStateAdapter.fromJson(_moshi, converter) }
      .subscribeOn(Schedulers.io())
  }

  override fun updateUserHeight(httpTransition: HttpTransition, height: Int): Observable<Pair<UserMe, NavigationState>> {
    // Any Int reaches the envelope as given, including zero.
    val envelopeBody = UserEnvelopeBody(height = height)
    val body = _moshi.adapter(UserEnvelopeBody::class.java).toJson(envelopeBody)

    return _httpTransitionFactory.create(httpTransition = httpTransition, body = body)
      .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
      .lift(apiErrorOperator())
      .map { converter -> UserMeAndNavigationStateAdapter.fromJson(_moshi, converter) }
      .subscribeOn(Schedulers.io())
  }

  /**
   * Uploads a file as multipart form data and returns the resulting Picture; its id is what
   * updateUserPicture later sends as photoId.
   */
  override fun uploadPicture(httpTransition: HttpTransition, file: File): Observable<Pair<Picture, NavigationState>> {
    // The part is always labelled image/jpeg, whatever the file's real format.
    val mediaType = MediaType.parse("image/jpeg")

    // OkHttp's File-based body reads the file contents when the request is written, not at this
    // point.
    val requestFile: RequestBody = RequestBody.create(mediaType, file)

    // The form field is named picture and the file's own name is sent, so /tmp/a.jpg goes out as
    // a.jpg.
    val body = MultipartBody.Part.createFormData("picture", file.name, requestFile)

    // Uses the factory's part overload instead of a JSON body string.
    return _httpTransitionFactory.create(httpTransition = httpTransition, part = body)
      .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
      .lift(apiErrorOperator())
      .map { converter -> PictureAndNavigationStateAdapter.fromJson(_moshi, converter) }
      .subscribeOn(Schedulers.io())
  }

  override fun updateUserPicture(httpTransition: HttpTransition, userMe: UserMe, picture: Picture): Observable<Pair<UserMe, NavigationState>> {
    // Links an uploaded picture to the profile by sending only its id.
    val envelopeBody = UserEnvelopeBody(photoId = picture.id)
    val body = _moshi.adapter(UserEnvelopeBody::class.java).toJson(envelopeBody)

    return _httpTransitionFactory.create(httpTransition = httpTransition, body = body)
      .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
      .lift(apiErrorOperator())
      .map { converter -> UserMeAndNavigationStateAdapter.fromJson(_moshi, converter) }
      .subscribeOn(Schedulers.io())
  }

  override fun startSession(httpTransition: HttpTransition): Observable<Pair<Session, NavigationState>> {
    // No body is sent; the transition alone defines the request, and SessionStartAdapter builds
    // the Session pair.
    return _httpTransitionFactory.create(httpTransition = httpTransition)
      .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
      .lift(apiErrorOperator())
      .map { converter -> SessionStartAdapter.fromJson(_moshi, converter) }
      .subscribeOn(Schedulers.io())
  }

  override fun stopSession(httpTransition: HttpTransition): Observable<Pair<Session, NavigationState>> {
    // Differs from startSession only in parsing the response with SessionStopAdapter.
    return _httpTransitionFactory.create(httpTransition = httpTransition)
      .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
      .lift(apiErrorOperator())
      .map { converter -> SessionStopAdapter.fromJson(_moshi, converter) }
      .subscribeOn(Schedulers.io())
  }
}
