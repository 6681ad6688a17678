/*
 * Supplies the user email StringPreferenceType for Dagger by passing a SharedPreferences from its
 * provider to ContactUsModule.provideUserEmailPreference. Nothing is cached, so each get() builds
 * a new preference object over whatever SharedPreferences the provider returns.
 */
package app.pickable.android.contactus.di;

import android.content.SharedPreferences;

import app.pickable.android.core.libs.preferences.StringPreferenceType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactUsModule_ProvideUserEmailPreferenceFactory implements Factory<StringPreferenceType> {
    private final ContactUsModule module;

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public ContactUsModule_ProvideUserEmailPreferenceFactory(
            ContactUsModule module,
            Provider<SharedPreferences> sharedPreferencesProvider) {
        this.module = module;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public StringPreferenceType get() {
        // Resolves SharedPreferences at call time, then delegates to the static helper below.
        return provideUserEmailPreference(module, sharedPreferencesProvider.get());
    }

    public static ContactUsModule_ProvideUserEmailPreferenceFactory create(
            ContactUsModule module,
            Provider<SharedPreferences> sharedPreferencesProvider) {
        return new ContactUsModule_ProvideUserEmailPreferenceFactory(module, sharedPreferencesProvider);
    }

    public static StringPreferenceType provideUserEmailPreference(
            ContactUsModule instance,
            SharedPreferences sharedPreferences) {
        // Throws NullPointerException with the shown message if the module returns null.
        return Preconditions.checkNotNull(instance.provideUserEmailPreference(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
    }
}
