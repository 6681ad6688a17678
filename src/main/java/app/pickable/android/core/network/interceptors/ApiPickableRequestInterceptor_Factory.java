/*
 * Builds ApiPickableRequestInterceptor directly through its constructor, as a second route beside
 * the NetworkModule provider method. get fetches the build, locale and current user from three
 * providers and passes them to newInstance, creating a new interceptor on each call.
 */
package app.pickable.android.core.network.interceptors;

import app.pickable.android.core.libs.Build;
import app.pickable.android.core.libs.CurrentUserType;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiPickableRequestInterceptor_Factory implements Factory<ApiPickableRequestInterceptor> {
  private final Provider<Build> _buildProvider;

  private final Provider<Locale> _localeProvider;

  private final Provider<CurrentUserType> _currentUserProvider;

  public ApiPickableRequestInterceptor_Factory(Provider<Build> _buildProvider,
      Provider<Locale> _localeProvider, Provider<CurrentUserType> _currentUserProvider) {
    this._buildProvider = _buildProvider;
    this._localeProvider = _localeProvider;
    this._currentUserProvider = _currentUserProvider;
  }

  @Override
  public ApiPickableRequestInterceptor get() {
    // The order here is build, locale, current user, matching the constructor rather than the
    // module method's user-first order.
    return newInstance(_buildProvider.get(), _localeProvider.get(), _currentUserProvider.get());
  }

  public static ApiPickableRequestInterceptor_Factory create(Provider<Build> _buildProvider,
      Provider<Locale> _localeProvider, Provider<CurrentUserType> _currentUserProvider) {
    return new ApiPickableRequestInterceptor_Factory(_buildProvider, _localeProvider, _currentUserProvider);
  }

  // No null check is made here; a constructor always returns an object, so only the module route
  // needs checkNotNull.
  public static ApiPickableRequestInterceptor newInstance(Build _build, Locale _locale,
      CurrentUserType _currentUser) {
    return new ApiPickableRequestInterceptor(_build, _locale, _currentUser);
  }
}
