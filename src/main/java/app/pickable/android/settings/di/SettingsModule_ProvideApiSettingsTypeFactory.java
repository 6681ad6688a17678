/*
 * Adapts SettingsModule.provideApiSettingsType to the injection Provider interface. The factory
 * holds the module plus providers for the HTTP transition factory, the current user and Moshi.
 * Each get() resolves those three and delegates to the static provideApiSettingsType helper, which
 * refuses a null result.
 */
package app.pickable.android.settings.di;

import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.network.HttpTransitionFactoryType;
import app.pickable.android.settings.network.ApiSettingsType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvideApiSettingsTypeFactory implements Factory<ApiSettingsType> {
  private final SettingsModule module;

  private final Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<Moshi> moshiProvider;

  public SettingsModule_ProvideApiSettingsTypeFactory(
      SettingsModule module,
      Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider,
      Provider<CurrentUserType> currentUserProvider,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.httpTransitionFactoryProvider = httpTransitionFactoryProvider;
    this.currentUserProvider = currentUserProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ApiSettingsType get() {
    // No caching happens here. In the settings component this factory is wrapped in DoubleCheck,
    // so this body runs only once per component.
    return provideApiSettingsType(
        module,
        httpTransitionFactoryProvider.get(),
        currentUserProvider.get(),
        moshiProvider.get());
  }

  public static SettingsModule_ProvideApiSettingsTypeFactory create(
      SettingsModule module,
      Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider,
      Provider<CurrentUserType> currentUserProvider,
      Provider<Moshi> moshiProvider) {
    // Only stores references and checks nothing, so a null provider fails later, when get()
    // reaches it.
    return new SettingsModule_ProvideApiSettingsTypeFactory(
        module, httpTransitionFactoryProvider, currentUserProvider, moshiProvider);
  }

  public static ApiSettingsType provideApiSettingsType(
      SettingsModule instance,
      HttpTransitionFactoryType httpTransitionFactory,
      CurrentUserType currentUser,
      Moshi moshi) {
    // A null return from the module method throws NullPointerException with this message, so null
    // never reaches whoever asked for the API.
    return Preconditions.checkNotNull(
        instance.provideApiSettingsType(httpTransitionFactory, currentUser, moshi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
