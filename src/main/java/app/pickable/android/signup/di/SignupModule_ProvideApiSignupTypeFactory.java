/*
 * Produces the signup API object by resolving four providers and passing their values to
 * SignupModule.provideApiSignupType: the HTTP transition factory, current user, Moshi and remote
 * config. get does the resolution, create wraps the providers, and the static provideApiSignupType
 * calls the module method and rejects a null result. DaggerSignupComponent wraps this factory in
 * DoubleCheck, so there it builds the API only once.
 */
package app.pickable.android.signup.di;

import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.core.network.HttpTransitionFactoryType;
import app.pickable.android.signup.network.ApiSignupType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignupModule_ProvideApiSignupTypeFactory implements Factory<ApiSignupType> {
  /**
   * This is the module whose provide method builds the result. The component's builder supplies a
   * default SignupModule when none was set.
   */
  private final SignupModule module;

  private final Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<RemoteConfigType> remoteConfigProvider;

  public SignupModule_ProvideApiSignupTypeFactory(
      SignupModule module,
      Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider,
      Provider<CurrentUserType> currentUserProvider,
      Provider<Moshi> moshiProvider,
      Provider<RemoteConfigType> remoteConfigProvider) {
    this.module = module;
    this.httpTransitionFactoryProvider = httpTransitionFactoryProvider;
    this.currentUserProvider = currentUserProvider;
    this.moshiProvider = moshiProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public ApiSignupType get() {
    // All four providers are resolved before the module method runs, so a failure in any of them
    // surfaces before a signup API is built.
    return provideApiSignupType(
        module,
        httpTransitionFactoryProvider.get(),
        currentUserProvider.get(),
        moshiProvider.get(),
        remoteConfigProvider.get());
  }

  public static SignupModule_ProvideApiSignupTypeFactory create(
      SignupModule module,
      Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider,
      Provider<CurrentUserType> currentUserProvider,
      Provider<Moshi> moshiProvider,
      Provider<RemoteConfigType> remoteConfigProvider) {
    return new SignupModule_ProvideApiSignupTypeFactory(
        module,
        httpTransitionFactoryProvider,
        currentUserProvider,
        moshiProvider,
        remoteConfigProvider);
  }

  public static ApiSignupType provideApiSignupType(
      SignupModule instance,
      HttpTransitionFactoryType httpTransitionFactory,
      CurrentUserType currentUser,
      Moshi moshi,
      RemoteConfigType remoteConfig) {
    // If the module method returns null, this throws NullPointerException with the message below
    // instead of injecting null.
    return Preconditions.checkNotNull(
        instance.provideApiSignupType(httpTransitionFactory, currentUser, moshi, remoteConfig),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
