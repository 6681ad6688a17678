/*
 * Passes each Retrofit response through unchanged and saves a "x-chat-token" header as the current
 * user's Sendbird token before the item reaches downstream subscribers. Unlike
 * AccessTokenTransformer, this skips an empty header value as well as a missing one, so neither
 * case changes what is stored.
 */
package app.pickable.android.core.network.transformers

import app.pickable.android.core.libs.CurrentUserType

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

import retrofit2.Response

public class SendBirdAccessTokenTransformer<T>(
  private val _currentUser: CurrentUserType
) : ObservableTransformer<Response<T>, Response<T>> {
  public override fun apply(upstream: Observable<Response<T>>): ObservableSource<Response<T>> {
    val observable = upstream.doOnNext {
          val accessToken = it.headers().get("x-chat-token");
          if (null != accessToken && accessToken.isNotEmpty()) {
            _currentUser.setSendbirdAccessToken(accessToken)
          }
        };
    return observable;
  }
}
