/*
 * Supplies AppMessagesType by delegating to CoreModule.provideAppMessagesType with a Moshi
 * instance and the app-messages string preference. get() resolves both providers on every call and
 * routes through the static provideAppMessagesType, which rejects a null result. create() is how a
 * component wires this factory, and the static method serves callers that already hold the
 * arguments.
 */
package app.pickable.android.core;

import app.pickable.android.core.libs.AppMessagesType;
import app.pickable.android.core.libs.preferences.StringPreferenceType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideAppMessagesTypeFactory implements Factory<AppMessagesType> {
  private final CoreModule module;

  private final Provider<Moshi> moshiProvider;

  private final Provider<StringPreferenceType> appMessagesPreferenceProvider;

  public CoreModule_ProvideAppMessagesTypeFactory(CoreModule module, Provider<Moshi> moshiProvider,
      Provider<StringPreferenceType> appMessagesPreferenceProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
    this.appMessagesPreferenceProvider = appMessagesPreferenceProvider;
  }

  @Override
  public AppMessagesType get() {
    return provideAppMessagesType(module, moshiProvider.get(), appMessagesPreferenceProvider.get());
  }

  public static CoreModule_ProvideAppMessagesTypeFactory create(CoreModule module,
      Provider<Moshi> moshiProvider,
      Provider<StringPreferenceType> appMessagesPreferenceProvider) {
    return new CoreModule_ProvideAppMessagesTypeFactory(module, moshiProvider, appMessagesPreferenceProvider);
  }

  public static AppMessagesType provideAppMessagesType(CoreModule instance, Moshi moshi,
      StringPreferenceType appMessagesPreference) {
    // A null from the module method throws NullPointerException with this message instead of
    // entering the graph as a dependency.
    return Preconditions.checkNotNull(instance.provideAppMessagesType(moshi, appMessagesPreference), "Cannot return null from a non-@Nullable @Provides method");
  }
}
