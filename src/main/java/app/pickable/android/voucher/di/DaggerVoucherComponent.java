/*
 * Assembles the voucher feature's object graph on top of a CoreComponent and exposes a single
 * VoucherEnvironment. The Builder collects a required CoreComponent and an optional VoucherModule,
 * and the private constructor wires every provider once in initialize. Five small adapters forward
 * each get to a CoreComponent accessor. The API voucher and the environment are wrapped with
 * Dagger's DoubleCheck, so each component instance builds at most one of each, and the environment
 * reuses the same API voucher.
 */
package app.pickable.android.voucher.di;

import app.pickable.android.core.CoreComponent;
import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.network.HttpTransitionFactoryType;
import app.pickable.android.voucher.VoucherEnvironment;
import app.pickable.android.voucher.network.ApiVoucherType;

import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DaggerVoucherComponent implements VoucherComponent {
    private Provider<Analytics> analyticsProvider;

    private Provider<CurrentUserType> currentUserProvider;

    private Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider;

    private Provider<Moshi> moshiProvider;

    // Memoized; the environment provider holds this same reference, so both paths see one
    // ApiVoucherType per component.
    private Provider<ApiVoucherType> provideApiVoucherTypeProvider;

    private Provider<Scheduler> schedulerProvider;

    private Provider<VoucherEnvironment> provideSettingsEnvironmentProvider;

    // Private so that instances come only from Builder.build, which guarantees both arguments are
    // non-null before wiring.
    private DaggerVoucherComponent(VoucherModule voucherModuleParam, CoreComponent coreComponentParam) {

        initialize(voucherModuleParam, coreComponentParam);

    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final VoucherModule voucherModuleParam,
                            final CoreComponent coreComponentParam) {
        // These adapters cache nothing: every get calls the CoreComponent again, so whether the
        // user, factory or Moshi is shared depends on CoreComponent alone.
        this.currentUserProvider =
                new CurrentUserProvider(coreComponentParam);

        this.httpTransitionFactoryProvider =
                new HttpTransitionFactoryProvider(coreComponentParam);

        this.moshiProvider = new MoshiProvider(coreComponentParam);

        // DoubleCheck builds the value on the first get and returns that instance afterwards, with
        // locking for concurrent first calls.
        this.provideApiVoucherTypeProvider =
                DoubleCheck.provider(
                        VoucherModule_ProvideApiVoucherTypeFactory.create(voucherModuleParam,
                                httpTransitionFactoryProvider,
                                currentUserProvider,
                                moshiProvider));

        this.analyticsProvider = new AnalyticsProvider(coreComponentParam);

        this.schedulerProvider = new SchedulerProvider(coreComponentParam);

        // Must run after the API voucher provider is assigned, because the field's current value
        // is captured here; moving this earlier would pass null into the factory.
        this.provideSettingsEnvironmentProvider =
                DoubleCheck.provider(
                        VoucherModule_ProvideSettingsEnvironmentFactory.create(voucherModuleParam,
                                currentUserProvider,
                                provideApiVoucherTypeProvider,
                                analyticsProvider,
                                schedulerProvider));

    }

    // The first call builds the environment and, through it, the API voucher; later calls return
    // the same object.
    @Override
    public VoucherEnvironment environment() {
        return provideSettingsEnvironmentProvider.get();
    }

    // Setters reject null immediately with a NullPointerException, so a missing value can only
    // mean the setter was never called.
    public static final class Builder {
        private VoucherModule voucherModule;

        private CoreComponent coreComponent;

        private Builder() {
        }

        public Builder voucherModule(VoucherModule voucherModule) {
            this.voucherModule = Preconditions.checkNotNull(voucherModule);
            return this;
        }

        public Builder coreComponent(CoreComponent coreComponent) {
            this.coreComponent = Preconditions.checkNotNull(coreComponent);
            return this;
        }

        public VoucherComponent build() {
            // A module that was never set gets a fresh default instance, so callers may skip
            // voucherModule entirely.
            if (voucherModule == null) {
                this.voucherModule = new VoucherModule();
            }
            // Throws IllegalStateException when coreComponent was never set; nothing is wired in
            // that case.
            Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
            return new DaggerVoucherComponent(voucherModule, coreComponent);
        }
    }

    // This and the four adapters below each turn one CoreComponent accessor into a Provider and
    // throw NullPointerException if that accessor returns null.
    private static class AnalyticsProvider implements Provider<Analytics> {
        private final CoreComponent coreComponent;

        AnalyticsProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public Analytics get() {
            return Preconditions.checkNotNull(coreComponent.analytics(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class CurrentUserProvider implements Provider<CurrentUserType> {
        private final CoreComponent coreComponent;

        CurrentUserProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public CurrentUserType get() {
            return Preconditions.checkNotNull(coreComponent.currentUser(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class HttpTransitionFactoryProvider implements Provider<HttpTransitionFactoryType> {
        private final CoreComponent coreComponent;

        HttpTransitionFactoryProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public HttpTransitionFactoryType get() {
            return Preconditions.checkNotNull(coreComponent.httpTransitionFactory(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class MoshiProvider implements Provider<Moshi> {
        private final CoreComponent coreComponent;

        MoshiProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public Moshi get() {
            return Preconditions.checkNotNull(coreComponent.moshi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class SchedulerProvider implements Provider<Scheduler> {
        private final CoreComponent coreComponent;

        SchedulerProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public Scheduler get() {
            return Preconditions.checkNotNull(coreComponent.scheduler(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
