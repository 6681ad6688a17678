/*
 * Produces the ApiBrowserType binding by calling BrowserModule's provideApiBrowserType method
 * rather than a constructor. It feeds that method an HTTP transition factory, the current user and
 * Moshi, all taken from providers at request time. The module instance is stored with the
 * providers and receives every call. The static helper rejects a null result from the module.
 */
package app.pickable.android.browser.di;

import app.pickable.android.browser.network.ApiBrowserType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.network.HttpTransitionFactoryType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BrowserModule_ProvideApiBrowserTypeFactory implements Factory<ApiBrowserType> {
  /**
   * Receiver of provideApiBrowserType. The constructor does not check it, so a null module only
   * fails once get runs.
   */
  private final BrowserModule module;

  private final Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<Moshi> moshiProvider;

  public BrowserModule_ProvideApiBrowserTypeFactory(BrowserModule module, Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider, Provider<CurrentUserType> currentUserProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.httpTransitionFactoryProvider = httpTransitionFactoryProvider;
    this.currentUserProvider = currentUserProvider;
    this.moshiProvider = moshiProvider;
  }

  /**
   * Resolves the three providers left to right on each call and delegates to the static helper.
   * The module method decides whether a new or a shared API object comes back.
   */
  @Override
  public ApiBrowserType get() {
    return provideApiBrowserType(module, httpTransitionFactoryProvider.get(), currentUserProvider.get(), moshiProvider.get());
  }

  public static BrowserModule_ProvideApiBrowserTypeFactory create(BrowserModule module, Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider, Provider<CurrentUserType> currentUserProvider, Provider<Moshi> moshiProvider) {
    return new BrowserModule_ProvideApiBrowserTypeFactory(module, httpTransitionFactoryProvider, currentUserProvider, moshiProvider);
  }

  /**
   * If the module method returns null, checkNotNull throws a NullPointerException carrying the
   * message below, so the null never reaches the code that asked for an ApiBrowserType.
   */
  public static ApiBrowserType provideApiBrowserType(BrowserModule instance, HttpTransitionFactoryType httpTransitionFactory, CurrentUserType currentUser, Moshi moshi) {
    return Preconditions.checkNotNull(instance.provideApiBrowserType(httpTransitionFactory, currentUser, moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
