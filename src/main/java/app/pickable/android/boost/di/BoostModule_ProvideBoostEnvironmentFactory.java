/*
 * Supplies BoostEnvironment through BoostModule.provideBoostEnvironment rather than the
 * environment's own constructor, feeding it an ApiBoostType, Analytics and Scheduler taken from
 * providers. Each get() resolves the three providers and calls the module again. The static helper
 * turns a null module result into a NullPointerException.
 */
package app.pickable.android.boost.di;

import app.pickable.android.boost.BoostEnvironment;
import app.pickable.android.boost.network.ApiBoostType;
import app.pickable.android.core.analytics.Analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class BoostModule_ProvideBoostEnvironmentFactory implements Factory<BoostEnvironment> {
    private final BoostModule module;
    private final Provider<ApiBoostType> apiBoostProvider;
    private final Provider<Analytics> analyticsProvider;
    private final Provider<Scheduler> schedulerProvider;

    public BoostModule_ProvideBoostEnvironmentFactory(BoostModule module, Provider<ApiBoostType> apiBoostProvider, Provider<Analytics> analyticsProvider, Provider<Scheduler> schedulerProvider) {
        this.module = module;
        this.apiBoostProvider = apiBoostProvider;
        this.analyticsProvider = analyticsProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public BoostEnvironment get() {
        // Provider values are fetched at call time, not at construction, so a dependency that
        // cannot be resolved only fails when an environment is first requested.
        return provideBoostEnvironment(module, apiBoostProvider.get(), analyticsProvider.get(), schedulerProvider.get());
    }

    public static BoostModule_ProvideBoostEnvironmentFactory create(BoostModule module, Provider<ApiBoostType> apiBoostProvider, Provider<Analytics> analyticsProvider, Provider<Scheduler> schedulerProvider) {
        return new BoostModule_ProvideBoostEnvironmentFactory(module, apiBoostProvider, analyticsProvider, schedulerProvider);
    }

    public static BoostEnvironment provideBoostEnvironment(BoostModule instance, ApiBoostType apiBoost, Analytics analytics, Scheduler scheduler) {
        // The message states the rule being enforced: a method not marked nullable must not return
        // null.
        return Preconditions.checkNotNull(instance.provideBoostEnvironment(apiBoost, analytics, scheduler), "Cannot return null from a non-@Nullable @Provides method");
    }
}
