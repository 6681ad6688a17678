/*
 * Abstract contract for the signed-in user's state: the user record, its access tokens and the
 * subscriber flag, each read and written through paired getters and setters. Callers replace the
 * whole record through refresh, clear it through logout, and follow its changes through
 * toObservable.
 */
package app.pickable.android.core.libs;

import app.pickable.android.core.models.UserMe;

import io.reactivex.Observable;

/**
 * In CurrentUser, getUser never returns null, toObservable replays the latest user, and logout
 * emits a blank one. Declared in Java so that Kotlin callers may read its getters as properties
 * (user, isLoggedIn, isSubscriber, sendbirdAccessToken) as well as call them.
 */
public abstract class CurrentUserType {
  public abstract void refresh(UserMe freshUserMe);
  public abstract void setIsSubscriber(boolean isSubscriber);
  public abstract void setAccessToken(String accessToken);
  public abstract String getAccessToken();
  public abstract void setSendbirdAccessToken(String sendBirdAccessToken);
  public abstract String getSendbirdAccessToken();
  public abstract UserMe getUser();
  public abstract boolean isLoggedIn();
  public abstract void logout();
  public abstract Observable<UserMe> toObservable();
  public abstract boolean isSubscriber();
  public abstract boolean isNotSubscriber();
}
