/*
 * Supplies RewardsType by resolving a Moshi instance and a StringPreferenceType from their
 * providers and passing both to CoreModule.provideRewardsType. get() resolves Moshi first, then
 * the preference, then calls the static provideRewardsType, which throws a NullPointerException if
 * the module returns null. No result is cached, so every get() reaches the module method.
 */
package app.pickable.android.core;

import app.pickable.android.core.libs.RewardsType;
import app.pickable.android.core.libs.preferences.StringPreferenceType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideRewardsTypeFactory implements Factory<RewardsType> {
  private final CoreModule module;

  private final Provider<Moshi> moshiProvider;

  /**
   * The module receives this preference as its second argument; which preference it is depends on
   * the binding behind the provider.
   */
  private final Provider<StringPreferenceType> rewardsPreferenceProvider;

  public CoreModule_ProvideRewardsTypeFactory(CoreModule module, Provider<Moshi> moshiProvider,
      Provider<StringPreferenceType> rewardsPreferenceProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
    this.rewardsPreferenceProvider = rewardsPreferenceProvider;
  }

  @Override
  public RewardsType get() {
    return provideRewardsType(module, moshiProvider.get(), rewardsPreferenceProvider.get());
  }

  public static CoreModule_ProvideRewardsTypeFactory create(CoreModule module,
      Provider<Moshi> moshiProvider, Provider<StringPreferenceType> rewardsPreferenceProvider) {
    return new CoreModule_ProvideRewardsTypeFactory(module, moshiProvider, rewardsPreferenceProvider);
  }

  public static RewardsType provideRewardsType(CoreModule instance, Moshi moshi,
      StringPreferenceType rewardsPreference) {
    return Preconditions.checkNotNull(instance.provideRewardsType(moshi, rewardsPreference), "Cannot return null from a non-@Nullable @Provides method");
  }
}
