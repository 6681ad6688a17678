/*
 * Sends the subscription HTTP calls and turns their responses into app models. Both methods use
 * the same pipeline. The factory builds the request observable,
 * ApiTransformer.accessTokenFromHeader is applied with the current user, and API errors are raised
 * through apiErrorOperator. The response's string form is then parsed by a Moshi adapter, and the
 * work is subscribed on the IO scheduler.
 */
package app.pickable.android.subscription.network

import app.pickable.android.commons.network.adapters.PictureUrlsAdapter
import app.pickable.android.commons.network.adapters.SelfNavigationStateAdapter
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.ApiCore
import app.pickable.android.core.network.HttpTransitionFactoryType
import app.pickable.android.core.network.transformers.ApiTransformer
import com.squareup.moshi.Moshi
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * The same Moshi instance is handed to ApiCore and used by both adapters, so error and body
 * parsing share one configuration.
 */
class ApiSubscription(
  private val _httpTransitionFactory: HttpTransitionFactoryType,
  private val _currentUser: CurrentUserType,
  private val _moshi: Moshi
) : ApiCore(_moshi),
  ApiSubscriptionType {

  /**
   * Results arrive on an IO thread, so callers must switch threads themselves before touching
   * views.
   */
  override fun validSubscription(httpTransition: HttpTransition): Observable<NavigationState> =
    _httpTransitionFactory.create(httpTransition = httpTransition)
      .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
      .lift(apiErrorOperator())
      .map { it.toString().run { SelfNavigationStateAdapter.fromJson(_moshi, this) } }
      .subscribeOn(Schedulers.io())

  /**
   * The body is parsed by PictureUrlsAdapter instead of a navigation state adapter.
   */
  override fun fetchChatRequestPicture(httpTransition: HttpTransition): Observable<Picture> =
    _httpTransitionFactory.create(httpTransition = httpTransition)
      .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
      .lift(apiErrorOperator())
      .map { it.toString().run { PictureUrlsAdapter.fromJson(_moshi, this) } }
      .subscribeOn(Schedulers.io())

}
