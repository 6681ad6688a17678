/*
 * Produces ContactUsEnvironment for Dagger through ContactUsModule.provideContactUsEnvironment
 * rather than through the environment's own constructor. The factory keeps the module plus six
 * providers. get() resolves the providers in parameter order and hands the values to the static
 * provideContactUsEnvironment, which calls the module and rejects a null result. Nothing is
 * cached, so each get() asks the module for an environment again.
 */
package app.pickable.android.contactus.di;

import app.pickable.android.contactus.ContactUsEnvironment;
import app.pickable.android.contactus.network.ApiContactUsType;
import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.Build;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.preferences.StringPreferenceType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ContactUsModule_ProvideContactUsEnvironmentFactory implements Factory<ContactUsEnvironment> {
    /**
     * The module that decides how the environment is built; any state it holds is shared by every
     * get() on this factory.
     */
    private final ContactUsModule module;

    private final Provider<ApiContactUsType> apiContactUsProvider;

    private final Provider<StringPreferenceType> userEmailPreferenceProvider;

    private final Provider<CurrentUserType> currentUserProvider;

    private final Provider<Analytics> analyticsProvider;

    private final Provider<Build> buildProvider;

    private final Provider<Scheduler> schedulerProvider;

    public ContactUsModule_ProvideContactUsEnvironmentFactory(
            ContactUsModule module,
            Provider<ApiContactUsType> apiContactUsProvider,
            Provider<StringPreferenceType> userEmailPreferenceProvider,
            Provider<CurrentUserType> currentUserProvider,
            Provider<Analytics> analyticsProvider,
            Provider<Build> buildProvider,
            Provider<Scheduler> schedulerProvider) {
        this.module = module;
        this.apiContactUsProvider = apiContactUsProvider;
        this.userEmailPreferenceProvider = userEmailPreferenceProvider;
        this.currentUserProvider = currentUserProvider;
        this.analyticsProvider = analyticsProvider;
        this.buildProvider = buildProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public ContactUsEnvironment get() {
        // Resolves the API, email preference, current user, analytics, build and scheduler
        // providers in that order. An exception from any of them leaves the module method
        // uncalled.
        return provideContactUsEnvironment(module, apiContactUsProvider.get(), userEmailPreferenceProvider.get(), currentUserProvider.get(), analyticsProvider.get(), buildProvider.get(), schedulerProvider.get());
    }

    public static ContactUsModule_ProvideContactUsEnvironmentFactory create(
            ContactUsModule module,
            Provider<ApiContactUsType> apiContactUsProvider,
            Provider<StringPreferenceType> userEmailPreferenceProvider,
            Provider<CurrentUserType> currentUserProvider,
            Provider<Analytics> analyticsProvider,
            Provider<Build> buildProvider,
            Provider<Scheduler> schedulerProvider) {
        // Stores the module and providers only; the module method runs later, once per get().
        return new ContactUsModule_ProvideContactUsEnvironmentFactory(module, apiContactUsProvider, userEmailPreferenceProvider, currentUserProvider, analyticsProvider, buildProvider, schedulerProvider);
    }

    public static ContactUsEnvironment provideContactUsEnvironment(
            ContactUsModule instance,
            ApiContactUsType apiContactUs,
            StringPreferenceType userEmailPreference,
            CurrentUserType currentUser,
            Analytics analytics,
            Build build,
            Scheduler scheduler) {
        // Enforces the non-null contract on the module's result: a null throws
        // NullPointerException with the shown message instead of flowing into the contact-us
        // screens.
        return Preconditions.checkNotNull(instance.provideContactUsEnvironment(apiContactUs, userEmailPreference, currentUser, analytics, build, scheduler), "Cannot return null from a non-@Nullable @Provides method");
    }
}
