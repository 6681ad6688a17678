/*
 * Builds ApiSettings objects for dependency injection from three providers: an HTTP transition
 * factory, the current user and a Moshi instance. get resolves all three providers and passes the
 * values to the ApiSettings constructor. Callers either wrap the providers once with create and
 * call get whenever an instance is needed, or skip providers and call newInstance with objects
 * they already hold.
 */
package app.pickable.android.settings.network;

import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.network.HttpTransitionFactoryType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiSettings_Factory implements Factory<ApiSettings> {
  /**
   * The provider is queried only inside get. Whether each call sees a new or a shared transition
   * factory depends on how that provider was built.
   */
  private final Provider<HttpTransitionFactoryType> hTTPTransitionFactoryProvider;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<Moshi> moshiProvider;

  public ApiSettings_Factory(
      Provider<HttpTransitionFactoryType> hTTPTransitionFactoryProvider,
      Provider<CurrentUserType> currentUserProvider,
      Provider<Moshi> moshiProvider) {
    this.hTTPTransitionFactoryProvider = hTTPTransitionFactoryProvider;
    this.currentUserProvider = currentUserProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ApiSettings get() {
    // Arguments follow the ApiSettings constructor order: transition factory, current user, then
    // Moshi.
    return newInstance(
        hTTPTransitionFactoryProvider.get(), currentUserProvider.get(), moshiProvider.get());
  }

  public static ApiSettings_Factory create(
      Provider<HttpTransitionFactoryType> hTTPTransitionFactoryProvider,
      Provider<CurrentUserType> currentUserProvider,
      Provider<Moshi> moshiProvider) {
    return new ApiSettings_Factory(hTTPTransitionFactoryProvider, currentUserProvider, moshiProvider);
  }

  public static ApiSettings newInstance(
      HttpTransitionFactoryType hTTPTransitionFactory,
      CurrentUserType currentUser,
      Moshi moshi) {
    // get also ends here, so this is the single place that must change if the ApiSettings
    // constructor changes.
    return new ApiSettings(hTTPTransitionFactory, currentUser, moshi);
  }
}
