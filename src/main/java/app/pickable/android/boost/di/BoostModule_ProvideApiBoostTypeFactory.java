/*
 * Supplies ApiBoostType objects by delegating to BoostModule.provideApiBoostType with an HTTP
 * transition factory, the current user and a Moshi instance read from providers. get() resolves
 * all three providers on every call. The static helper rejects a null result from the module with
 * a NullPointerException carrying a fixed message.
 */
package app.pickable.android.boost.di;

import app.pickable.android.boost.network.ApiBoostType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.network.HttpTransitionFactoryType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BoostModule_ProvideApiBoostTypeFactory implements Factory<ApiBoostType> {
    /**
     * The module instance whose provideApiBoostType does the actual construction; it is passed
     * through unchanged on each call.
     */
    private final BoostModule module;
    private final Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider;
    private final Provider<CurrentUserType> currentUserProvider;
    private final Provider<Moshi> moshiProvider;

    public BoostModule_ProvideApiBoostTypeFactory(BoostModule module, Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider, Provider<CurrentUserType> currentUserProvider, Provider<Moshi> moshiProvider) {
        this.module = module;
        this.httpTransitionFactoryProvider = httpTransitionFactoryProvider;
        this.currentUserProvider = currentUserProvider;
        this.moshiProvider = moshiProvider;
    }

    @Override
    public ApiBoostType get() {
        return provideApiBoostType(module, httpTransitionFactoryProvider.get(), currentUserProvider.get(), moshiProvider.get());
    }

    public static BoostModule_ProvideApiBoostTypeFactory create(BoostModule module, Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider, Provider<CurrentUserType> currentUserProvider, Provider<Moshi> moshiProvider) {
        return new BoostModule_ProvideApiBoostTypeFactory(module, httpTransitionFactoryProvider, currentUserProvider, moshiProvider);
    }

    public static ApiBoostType provideApiBoostType(BoostModule instance, HttpTransitionFactoryType httpTransitionFactory, CurrentUserType currentUser, Moshi moshi) {
        // Preconditions.checkNotNull throws a NullPointerException with this message when the
        // module returns null, so a null API object never reaches consumers.
        return Preconditions.checkNotNull(instance.provideApiBoostType(httpTransitionFactory, currentUser, moshi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
