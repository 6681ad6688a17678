/*
 * Adapts OnBoardingModule's API-client method to a Dagger Factory. get() resolves the HTTP
 * transition factory, the current user and Moshi from their providers, then hands them to the
 * module through the static provideApiOnBoardingType(). That static method rejects a null result.
 * In DaggerOnBoardingComponent this factory is wrapped in DoubleCheck, so the module method runs
 * once per component there.
 */
package app.pickable.android.onboarding.di;

import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.network.HttpTransitionFactoryType;
import app.pickable.android.onboarding.network.ApiOnBoardingType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnBoardingModule_ProvideApiOnBoardingTypeFactory implements Factory<ApiOnBoardingType> {
  private final OnBoardingModule module;

  private final Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<Moshi> moshiProvider;

  public OnBoardingModule_ProvideApiOnBoardingTypeFactory(OnBoardingModule module,
      Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider,
      Provider<CurrentUserType> currentUserProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.httpTransitionFactoryProvider = httpTransitionFactoryProvider;
    this.currentUserProvider = currentUserProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ApiOnBoardingType get() {
    return provideApiOnBoardingType(module, httpTransitionFactoryProvider.get(), currentUserProvider.get(), moshiProvider.get());
  }

  public static OnBoardingModule_ProvideApiOnBoardingTypeFactory create(OnBoardingModule module,
      Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider,
      Provider<CurrentUserType> currentUserProvider, Provider<Moshi> moshiProvider) {
    return new OnBoardingModule_ProvideApiOnBoardingTypeFactory(module, httpTransitionFactoryProvider, currentUserProvider, moshiProvider);
  }

  /**
   * The module's return value is checked, and a null fails with a NullPointerException carrying
   * the message. Callers therefore never receive a null ApiOnBoardingType.
   */
  public static ApiOnBoardingType provideApiOnBoardingType(OnBoardingModule instance,
      HttpTransitionFactoryType httpTransitionFactory, CurrentUserType currentUser, Moshi moshi) {
    return Preconditions.checkNotNull(instance.provideApiOnBoardingType(httpTransitionFactory, currentUser, moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
