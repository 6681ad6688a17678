/*
 * Builds BoostEnvironment instances by taking an ApiBoostType, an Analytics and a Scheduler from
 * three providers and passing them to the environment's constructor. Each get() call asks every
 * provider again and constructs a new environment, so any sharing or caching depends on the
 * providers supplied.
 */
package app.pickable.android.boost;

import app.pickable.android.boost.network.ApiBoostType;
import app.pickable.android.core.analytics.Analytics;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class BoostEnvironment_Factory implements Factory<BoostEnvironment> {
    private final Provider<ApiBoostType> apiBoostProvider;
    private final Provider<Analytics> analyticsProvider;
    private final Provider<Scheduler> schedulerProvider;

    public BoostEnvironment_Factory(Provider<ApiBoostType> apiBoostProvider, Provider<Analytics> analyticsProvider, Provider<Scheduler> schedulerProvider) {
        this.apiBoostProvider = apiBoostProvider;
        this.analyticsProvider = analyticsProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public BoostEnvironment get() {
        // Providers are read in constructor-argument order: API, then analytics, then scheduler.
        return newInstance(apiBoostProvider.get(), analyticsProvider.get(), schedulerProvider.get());
    }

    public static BoostEnvironment_Factory create(Provider<ApiBoostType> apiBoostProvider, Provider<Analytics> analyticsProvider, Provider<Scheduler> schedulerProvider) {
        return new BoostEnvironment_Factory(apiBoostProvider, analyticsProvider, schedulerProvider);
    }

    /**
     * Callers that already hold the three dependencies can use this static path to build an
     * environment without any providers.
     */
    public static BoostEnvironment newInstance(ApiBoostType apiBoostType, Analytics analytics, Scheduler scheduler) {
        return new BoostEnvironment(apiBoostType, analytics, scheduler);
    }
}
