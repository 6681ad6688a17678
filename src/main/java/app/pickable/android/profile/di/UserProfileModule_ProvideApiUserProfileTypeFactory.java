/*
 * Adapts UserProfileModule.provideApiUserProfileType to the Factory interface so the component can
 * obtain an ApiUserProfileType lazily. The module instance and the three providers (HTTP
 * transition factory, current user, Moshi) are stored on construction; get() resolves each
 * provider and hands the values to the module method. No caching happens here, so callers that
 * need one shared instance wrap this factory, as the profile component does with DoubleCheck.
 */
package app.pickable.android.profile.di;

import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.network.HttpTransitionFactoryType;
import app.pickable.android.profile.network.ApiUserProfileType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserProfileModule_ProvideApiUserProfileTypeFactory implements Factory<ApiUserProfileType> {
  private final UserProfileModule module;

  private final Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<Moshi> moshiProvider;

  public UserProfileModule_ProvideApiUserProfileTypeFactory(UserProfileModule module,
      Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider,
      Provider<CurrentUserType> currentUserProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.httpTransitionFactoryProvider = httpTransitionFactoryProvider;
    this.currentUserProvider = currentUserProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ApiUserProfileType get() {
    // Each call runs the module method again and may return a new object.
    return provideApiUserProfileType(module, httpTransitionFactoryProvider.get(), currentUserProvider.get(), moshiProvider.get());
  }

  public static UserProfileModule_ProvideApiUserProfileTypeFactory create(UserProfileModule module,
      Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider,
      Provider<CurrentUserType> currentUserProvider, Provider<Moshi> moshiProvider) {
    return new UserProfileModule_ProvideApiUserProfileTypeFactory(module, httpTransitionFactoryProvider, currentUserProvider, moshiProvider);
  }

  // Guards the module's result: a null return throws a NullPointerException with the given message
  // rather than letting null reach the dependents.
  public static ApiUserProfileType provideApiUserProfileType(UserProfileModule instance,
      HttpTransitionFactoryType httpTransitionFactory, CurrentUserType currentUser, Moshi moshi) {
    return Preconditions.checkNotNull(instance.provideApiUserProfileType(httpTransitionFactory, currentUser, moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
