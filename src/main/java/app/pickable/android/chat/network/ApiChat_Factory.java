/*
 * Builds ApiChat objects for Dagger from three providers: an HTTP transition factory, the current
 * user and a Moshi instance. create captures the providers once, and get then resolves them
 * whenever an ApiChat is needed. newInstance serves callers that already hold the three values.
 */
package app.pickable.android.chat.network;

import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.network.HttpTransitionFactoryType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiChat_Factory implements Factory<ApiChat> {
  private final Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider;

  private final Provider<CurrentUserType> _currentUserProvider;

  private final Provider<Moshi> _moshiProvider;

  public ApiChat_Factory(Provider<HttpTransitionFactoryType> httpTransitionFactory,
      Provider<CurrentUserType> currentUserProvider, Provider<Moshi> moshiProvider) {
    _httpTransitionFactoryProvider = httpTransitionFactory;
    _currentUserProvider = currentUserProvider;
    _moshiProvider = moshiProvider;
  }

  /**
   * Every call constructs a new ApiChat. The providers are queried left to right in argument
   * order, and their binding scopes decide whether the parts are shared between results.
   */
  @Override
  public ApiChat get() {
    return new ApiChat(_httpTransitionFactoryProvider.get(), _currentUserProvider.get(), _moshiProvider.get());
  }

  public static ApiChat_Factory create(Provider<HttpTransitionFactoryType> httpTransitionFactory,
                                       Provider<CurrentUserType> currentUserProvider,
                                       Provider<Moshi> moshiProvider) {
    return new ApiChat_Factory(httpTransitionFactory, currentUserProvider, moshiProvider);
  }

  public static ApiChat newInstance(HttpTransitionFactoryType httpTransitionFactory,
                                    CurrentUserType currentUserProvider, Moshi moshiProvider) {
    return new ApiChat(httpTransitionFactory, currentUserProvider, moshiProvider);
  }
}
