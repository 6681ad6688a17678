/*
 * Supplies a long-valued preference for rate-us later clicks. It passes the SharedPreferences
 * resolved on each get call to ChatModule.provideRateUsLaterClickPreference. A null return is
 * rejected by the static helper.
 */
package app.pickable.android.chat.di;

import android.content.SharedPreferences;

import app.pickable.android.core.libs.preferences.LongPreferenceType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatModule_ProvideRateUsLaterClickPreferenceFactory
    implements Factory<LongPreferenceType> {
  private final ChatModule module;

  /**
   * Store handed to the module; the returned preference wrapper persists its value here.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ChatModule_ProvideRateUsLaterClickPreferenceFactory(
      ChatModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public LongPreferenceType get() {
    // Resolves SharedPreferences and delegates on every call. Nothing is cached, so each get
    // yields whatever the module returns anew.
    return provideRateUsLaterClickPreference(module, sharedPreferencesProvider.get());
  }

  public static ChatModule_ProvideRateUsLaterClickPreferenceFactory create(
      ChatModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ChatModule_ProvideRateUsLaterClickPreferenceFactory(
        module, sharedPreferencesProvider);
  }

  public static LongPreferenceType provideRateUsLaterClickPreference(
      ChatModule instance, SharedPreferences sharedPreferences) {
    // Throws a NullPointerException with this message when the module yields null.
    return Preconditions.checkNotNull(instance.provideRateUsLaterClickPreference(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
