/*
 * Passes each Retrofit response through unchanged and, as a side effect, stores any
 * "x-authorization" response header as the current user's access token. Because doOnNext runs
 * before the item moves on, downstream subscribers see the token already saved. A response without
 * the header leaves the stored token as it was, but an empty value is still stored.
 */
package app.pickable.android.core.network.transformers

import app.pickable.android.core.libs.CurrentUserType

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

import retrofit2.Response

public class AccessTokenTransformer<T>(
  private val _currentUser: CurrentUserType
) : ObservableTransformer<Response<T>, Response<T>> {
  public override fun apply(upstream: Observable<Response<T>>): ObservableSource<Response<T>> {
    val observable = upstream.doOnNext {
          val accessToken = it.headers().get("x-authorization");
          if (null != accessToken) {
            _currentUser.setAccessToken(accessToken)
          }
        };
    return observable;
  }
}
