/*
 * Supplies the CurrentUserType object to the dependency graph. get() resolves a Moshi instance, a
 * BatchAttributeType, three string preferences and one boolean preference from their providers. It
 * then passes them through the static provideCurrentUserType to CoreModule.provideCurrentUserType,
 * which must not return null. The factory holds only the module and the providers, so every get()
 * call runs the module method again.
 */
package app.pickable.android.core;

import app.pickable.android.core.libs.BatchAttributeType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.preferences.BooleanPreferenceType;
import app.pickable.android.core.libs.preferences.StringPreferenceType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideCurrentUserTypeFactory implements Factory<CurrentUserType> {
  private final CoreModule module;

  private final Provider<Moshi> moshiProvider;

  private final Provider<BatchAttributeType> batchAttributeProvider;

  /**
   * Three StringPreferenceType providers share one type, so the compiler cannot catch two of them
   * being swapped; their order in the constructor, in create and in the module call must stay
   * aligned.
   */
  private final Provider<StringPreferenceType> accessTokenPreferenceProvider;

  private final Provider<StringPreferenceType> sendBirdAccessTokenPreferenceProvider;

  private final Provider<StringPreferenceType> userMePreferenceProvider;

  private final Provider<BooleanPreferenceType> isSubscriberPreferenceProvider;

  public CoreModule_ProvideCurrentUserTypeFactory(
      CoreModule module,
      Provider<Moshi> moshiProvider,
      Provider<BatchAttributeType> batchAttributeProvider,
      Provider<StringPreferenceType> accessTokenPreferenceProvider,
      Provider<StringPreferenceType> sendBirdAccessTokenPreferenceProvider,
      Provider<StringPreferenceType> userMePreferenceProvider,
      Provider<BooleanPreferenceType> isSubscriberPreferenceProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
    this.batchAttributeProvider = batchAttributeProvider;
    this.accessTokenPreferenceProvider = accessTokenPreferenceProvider;
    this.sendBirdAccessTokenPreferenceProvider = sendBirdAccessTokenPreferenceProvider;
    this.userMePreferenceProvider = userMePreferenceProvider;
    this.isSubscriberPreferenceProvider = isSubscriberPreferenceProvider;
  }

  @Override
  public CurrentUserType get() {
    // Java evaluates arguments left to right, so the providers are asked in parameter order before
    // the module method runs; a provider that throws stops the call before the module is reached.
    return provideCurrentUserType(module, moshiProvider.get(), batchAttributeProvider.get(), accessTokenPreferenceProvider.get(), sendBirdAccessTokenPreferenceProvider.get(), userMePreferenceProvider.get(), isSubscriberPreferenceProvider.get());
  }

  /**
   * Only wraps the constructor and resolves no provider, so it can be called before any dependency
   * can be built.
   */
  public static CoreModule_ProvideCurrentUserTypeFactory create(CoreModule module,
      Provider<Moshi> moshiProvider, Provider<BatchAttributeType> batchAttributeProvider,
      Provider<StringPreferenceType> accessTokenPreferenceProvider,
      Provider<StringPreferenceType> sendBirdAccessTokenPreferenceProvider,
      Provider<StringPreferenceType> userMePreferenceProvider,
      Provider<BooleanPreferenceType> isSubscriberPreferenceProvider) {
    return new CoreModule_ProvideCurrentUserTypeFactory(module, moshiProvider, batchAttributeProvider, accessTokenPreferenceProvider, sendBirdAccessTokenPreferenceProvider, userMePreferenceProvider, isSubscriberPreferenceProvider);
  }

  /**
   * Can be called with hand-built arguments and no factory; a null from the module makes
   * Preconditions.checkNotNull throw a NullPointerException with the given message, so null never
   * reaches the caller.
   */
  public static CurrentUserType provideCurrentUserType(CoreModule instance, Moshi moshi,
      BatchAttributeType batchAttribute, StringPreferenceType accessTokenPreference,
      StringPreferenceType sendBirdAccessTokenPreference,
      StringPreferenceType userMePreferenceStringPreference,
      BooleanPreferenceType isSubscriberPreference) {
    return Preconditions.checkNotNull(instance.provideCurrentUserType(moshi, batchAttribute, accessTokenPreference, sendBirdAccessTokenPreference, userMePreferenceStringPreference, isSubscriberPreference), "Cannot return null from a non-@Nullable @Provides method");
  }
}
