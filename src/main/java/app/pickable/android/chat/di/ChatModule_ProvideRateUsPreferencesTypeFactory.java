/*
 * Combines two long-valued date preferences into a RateUsPreferencesType through
 * ChatModule.provideRateUsPreferencesType. Both inputs share the type LongPreferenceType and
 * differ only by their provider, so their argument order is what tells them apart. Each get
 * resolves both providers and passes them through the static helper, which rejects a null result.
 */
package app.pickable.android.chat.di;

import app.pickable.android.chat.preferences.RateUsPreferencesType;
import app.pickable.android.core.libs.preferences.LongPreferenceType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatModule_ProvideRateUsPreferencesTypeFactory
    implements Factory<RateUsPreferencesType> {
  private final ChatModule module;

  /**
   * Provider for the last rate-us date preference; it comes first in every call.
   */
  private final Provider<LongPreferenceType> lastRateUsDatePreferenceProvider;

  /**
   * Provider for the last pass rate-us date preference. Swapping it with the field above would
   * still compile, since both yield LongPreferenceType.
   */
  private final Provider<LongPreferenceType> lastPassRateUsDatePreferenceProvider;

  public ChatModule_ProvideRateUsPreferencesTypeFactory(
      ChatModule module,
      Provider<LongPreferenceType> lastRateUsDatePreferenceProvider,
      Provider<LongPreferenceType> lastPassRateUsDatePreferenceProvider) {
    this.module = module;
    this.lastRateUsDatePreferenceProvider = lastRateUsDatePreferenceProvider;
    this.lastPassRateUsDatePreferenceProvider = lastPassRateUsDatePreferenceProvider;
  }

  @Override
  public RateUsPreferencesType get() {
    // Both preferences are resolved in the same order the module method declares them.
    return provideRateUsPreferencesType(
        module,
        lastRateUsDatePreferenceProvider.get(),
        lastPassRateUsDatePreferenceProvider.get());
  }

  public static ChatModule_ProvideRateUsPreferencesTypeFactory create(
      ChatModule module,
      Provider<LongPreferenceType> lastRateUsDatePreferenceProvider,
      Provider<LongPreferenceType> lastPassRateUsDatePreferenceProvider) {
    return new ChatModule_ProvideRateUsPreferencesTypeFactory(
        module, lastRateUsDatePreferenceProvider, lastPassRateUsDatePreferenceProvider);
  }

  public static RateUsPreferencesType provideRateUsPreferencesType(
      ChatModule instance,
      LongPreferenceType lastRateUsDatePreference,
      LongPreferenceType lastPassRateUsDatePreference) {
    // The null check turns a null module result into a NullPointerException with the message.
    return Preconditions.checkNotNull(instance.provideRateUsPreferencesType(lastRateUsDatePreference, lastPassRateUsDatePreference), "Cannot return null from a non-@Nullable @Provides method");
  }
}
