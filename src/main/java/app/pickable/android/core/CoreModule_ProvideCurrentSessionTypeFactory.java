/*
 * Supplies CurrentSessionType by passing Moshi and the session string preference to
 * CoreModule.provideCurrentSessionType. get() resolves both providers on each call and routes
 * through the static method, which rejects null. create() is the wiring entry point, and the
 * static method serves callers that already hold resolved values.
 */
package app.pickable.android.core;

import app.pickable.android.core.libs.CurrentSessionType;
import app.pickable.android.core.libs.preferences.StringPreferenceType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideCurrentSessionTypeFactory implements Factory<CurrentSessionType> {
  private final CoreModule module;

  private final Provider<Moshi> moshiProvider;

  private final Provider<StringPreferenceType> sessionPreferenceProvider;

  public CoreModule_ProvideCurrentSessionTypeFactory(CoreModule module, Provider<Moshi> moshiProvider,
      Provider<StringPreferenceType> sessionPreferenceProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
    this.sessionPreferenceProvider = sessionPreferenceProvider;
  }

  @Override
  public CurrentSessionType get() {
    // No result is kept, so repeated get() calls can yield distinct session objects unless the
    // module or a caching wrapper returns the same one.
    return provideCurrentSessionType(module, moshiProvider.get(), sessionPreferenceProvider.get());
  }

  public static CoreModule_ProvideCurrentSessionTypeFactory create(CoreModule module,
      Provider<Moshi> moshiProvider, Provider<StringPreferenceType> sessionPreferenceProvider) {
    return new CoreModule_ProvideCurrentSessionTypeFactory(module, moshiProvider, sessionPreferenceProvider);
  }

  public static CurrentSessionType provideCurrentSessionType(CoreModule instance, Moshi moshi,
      StringPreferenceType sessionPreference) {
    return Preconditions.checkNotNull(instance.provideCurrentSessionType(moshi, sessionPreference), "Cannot return null from a non-@Nullable @Provides method");
  }
}
