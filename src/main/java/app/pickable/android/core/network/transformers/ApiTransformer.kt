/*
 * Static factories for the two header-reading transformers, each bound to the given current user.
 * Both take and return streams of Retrofit responses, so they can be passed to Observable.compose
 * without changing the item type.
 */
package app.pickable.android.core.network.transformers

import app.pickable.android.core.libs.CurrentUserType

import kotlin.jvm.JvmStatic

public object ApiTransformer {
  @JvmStatic
  public fun<T> accessTokenFromHeader(currentUser: CurrentUserType): AccessTokenTransformer<T> {
    return AccessTokenTransformer(currentUser);
  }

  @JvmStatic
  public fun<T> sendBirdAccessTokenFromHeader(currentUser: CurrentUserType): SendBirdAccessTokenTransformer<T> {
    return SendBirdAccessTokenTransformer(currentUser);
  }
}
