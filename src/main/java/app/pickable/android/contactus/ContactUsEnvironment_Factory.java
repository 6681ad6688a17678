/*
 * Builds ContactUsEnvironment objects for Dagger from six providers: the contact-us API, a stored
 * string preference for the user's email, the current user, analytics, build information and an Rx
 * scheduler. get() pulls a value from every provider and calls the constructor directly, so this
 * factory never caches. Whether callers share one environment depends on how this factory is
 * wrapped where it is used. create and newInstance let wiring code build the factory, or the
 * environment itself from ready values.
 */
package app.pickable.android.contactus;

import app.pickable.android.contactus.network.ApiContactUsType;
import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.Build;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.preferences.StringPreferenceType;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ContactUsEnvironment_Factory implements Factory<ContactUsEnvironment> {
    private final Provider<ApiContactUsType> apiContactUsProvider;

    /**
     * Supplies the StringPreferenceType passed to the environment as the user email preference.
     */
    private final Provider<StringPreferenceType> userEmailPreferenceProvider;

    private final Provider<CurrentUserType> currentUserProvider;

    private final Provider<Analytics> analyticsProvider;

    private final Provider<Build> buildProvider;

    private final Provider<Scheduler> schedulerProvider;

    public ContactUsEnvironment_Factory(
            Provider<ApiContactUsType> apiContactUsProvider,
            Provider<StringPreferenceType> userEmailPreferenceProvider,
            Provider<CurrentUserType> currentUserProvider,
            Provider<Analytics> analyticsProvider,
            Provider<Build> buildProvider,
            Provider<Scheduler> schedulerProvider) {
        this.apiContactUsProvider = apiContactUsProvider;
        this.userEmailPreferenceProvider = userEmailPreferenceProvider;
        this.currentUserProvider = currentUserProvider;
        this.analyticsProvider = analyticsProvider;
        this.buildProvider = buildProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public ContactUsEnvironment get() {
        // Each call asks all six providers afresh, in constructor order. A provider that throws
        // stops construction before the constructor runs, and a provider that returns a new object
        // per call gives each environment its own copy.
        return new ContactUsEnvironment(apiContactUsProvider.get(), userEmailPreferenceProvider.get(), currentUserProvider.get(), analyticsProvider.get(), buildProvider.get(), schedulerProvider.get());
    }

    public static ContactUsEnvironment_Factory create(
            Provider<ApiContactUsType> apiContactUsProvider,
            Provider<StringPreferenceType> userEmailPreferenceProvider,
            Provider<CurrentUserType> currentUserProvider,
            Provider<Analytics> analyticsProvider,
            Provider<Build> buildProvider,
            Provider<Scheduler> schedulerProvider) {
        // Equivalent to the public constructor; the providers are kept, not resolved.
        return new ContactUsEnvironment_Factory(apiContactUsProvider, userEmailPreferenceProvider, currentUserProvider, analyticsProvider, buildProvider, schedulerProvider);
    }

    /**
     * Bypasses providers entirely, so arguments reach the constructor unchecked.
     */
    public static ContactUsEnvironment newInstance(ApiContactUsType apiContactUs, StringPreferenceType userEmailPreference, CurrentUserType currentUser, Analytics analytics, Build build, Scheduler scheduler) {
        return new ContactUsEnvironment(apiContactUs, userEmailPreference, currentUser, analytics, build, scheduler);
    }
}
