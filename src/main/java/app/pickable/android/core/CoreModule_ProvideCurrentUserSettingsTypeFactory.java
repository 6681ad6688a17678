/*
 * Supplies CurrentUserSettingsType by passing Moshi and the user-settings string preference to
 * CoreModule.provideCurrentUserSettingsType. Each get() resolves both providers, then the static
 * provideCurrentUserSettingsType invokes the module and throws NullPointerException on a null
 * result.
 */
package app.pickable.android.core;

import app.pickable.android.core.libs.CurrentUserSettingsType;
import app.pickable.android.core.libs.preferences.StringPreferenceType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideCurrentUserSettingsTypeFactory implements Factory<CurrentUserSettingsType> {
  private final CoreModule module;

  private final Provider<Moshi> moshiProvider;

  private final Provider<StringPreferenceType> userSettingsPreferenceProvider;

  public CoreModule_ProvideCurrentUserSettingsTypeFactory(CoreModule module,
      Provider<Moshi> moshiProvider,
      Provider<StringPreferenceType> userSettingsPreferenceProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
    this.userSettingsPreferenceProvider = userSettingsPreferenceProvider;
  }

  @Override
  public CurrentUserSettingsType get() {
    // Moshi is resolved before the preference, matching the module's parameter order; any reuse
    // comes from the supplied providers or from a wrapper around this factory.
    return provideCurrentUserSettingsType(module, moshiProvider.get(), userSettingsPreferenceProvider.get());
  }

  public static CoreModule_ProvideCurrentUserSettingsTypeFactory create(CoreModule module,
      Provider<Moshi> moshiProvider,
      Provider<StringPreferenceType> userSettingsPreferenceProvider) {
    return new CoreModule_ProvideCurrentUserSettingsTypeFactory(module, moshiProvider, userSettingsPreferenceProvider);
  }

  public static CurrentUserSettingsType provideCurrentUserSettingsType(CoreModule instance,
      Moshi moshi, StringPreferenceType userSettingsPreference) {
    // The message names the non-@Nullable contract, so a null from the module can be traced back
    // to this binding.
    return Preconditions.checkNotNull(instance.provideCurrentUserSettingsType(moshi, userSettingsPreference), "Cannot return null from a non-@Nullable @Provides method");
  }
}
