/*
 * Supplies ApiContactUsType for Dagger by delegating to ContactUsModule.provideApiContactUsType.
 * The HTTP transition factory, current user and Moshi are pulled from providers on each get(). The
 * static provideApiContactUsType holds the real call plus a non-null check, and get() is a thin
 * wrapper that resolves providers first.
 */
package app.pickable.android.contactus.di;

import app.pickable.android.contactus.network.ApiContactUsType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.network.HttpTransitionFactoryType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactUsModule_ProvideApiContactUsTypeFactory implements Factory<ApiContactUsType> {
    /**
     * The module instance whose provides method is invoked on every get().
     */
    private final ContactUsModule module;

    private final Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider;

    private final Provider<CurrentUserType> currentUserProvider;

    private final Provider<Moshi> moshiProvider;

    public ContactUsModule_ProvideApiContactUsTypeFactory(
            ContactUsModule module,
            Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider,
            Provider<CurrentUserType> currentUserProvider,
            Provider<Moshi> moshiProvider) {
        this.module = module;
        this.httpTransitionFactoryProvider = httpTransitionFactoryProvider;
        this.currentUserProvider = currentUserProvider;
        this.moshiProvider = moshiProvider;
    }

    @Override
    public ApiContactUsType get() {
        // No caching here: each call resolves the three providers and asks the module again, so
        // any reuse of the API object must come from a wrapper such as DoubleCheck.
        return provideApiContactUsType(module, httpTransitionFactoryProvider.get(), currentUserProvider.get(), moshiProvider.get());
    }

    public static ContactUsModule_ProvideApiContactUsTypeFactory create(
            ContactUsModule module,
            Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider,
            Provider<CurrentUserType> currentUserProvider,
            Provider<Moshi> moshiProvider) {
        return new ContactUsModule_ProvideApiContactUsTypeFactory(module, httpTransitionFactoryProvider, currentUserProvider, moshiProvider);
    }

    public static ApiContactUsType provideApiContactUsType(
            ContactUsModule instance,
            HttpTransitionFactoryType httpTransitionFactory,
            CurrentUserType currentUser,
            Moshi moshi) {
        // A null from the module method becomes a NullPointerException with the shown message, so
        // whatever receives this value never holds a null API.
        return Preconditions.checkNotNull(instance.provideApiContactUsType(httpTransitionFactory, currentUser, moshi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
