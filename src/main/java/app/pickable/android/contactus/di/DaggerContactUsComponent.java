/*
 * Builds the contact-us object graph. The Builder takes an optional ContactUsModule, which
 * defaults to a new instance, and a required CoreComponent; the private constructor then wires one
 * provider per dependency. Seven providers read from the core component on every get. Three wrap
 * module factories in DoubleCheck, so the API client, the email preference and the environment are
 * each created once per component and then reused. environment() is the only entry point, and its
 * first call pulls the whole chain of dependencies into existence.
 */
package app.pickable.android.contactus.di;

import android.content.SharedPreferences;

import app.pickable.android.contactus.ContactUsEnvironment;
import app.pickable.android.contactus.network.ApiContactUsType;
import app.pickable.android.core.CoreComponent;
import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.Build;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.preferences.StringPreferenceType;
import app.pickable.android.core.network.HttpTransitionFactoryType;

import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DaggerContactUsComponent implements ContactUsComponent {
  /**
   * Like the other core-backed providers here, it delegates to the core component on each get and
   * stores nothing itself.
   */
  private Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider;

  private Provider<CurrentUserType> currentUserProvider;

  private Provider<Moshi> moshiProvider;

  /**
   * DoubleCheck-wrapped, so every consumer in this component shares one ApiContactUsType built
   * from the HTTP transition factory, current user and Moshi providers.
   */
  private Provider<ApiContactUsType> provideApiContactUsTypeProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Single cached StringPreferenceType that the module builds from the core SharedPreferences.
   */
  private Provider<StringPreferenceType> provideUserEmailPreferenceProvider;

  /**
   * Root of the graph; because it is cached, repeated environment() calls return the same
   * ContactUsEnvironment.
   */
  private Provider<ContactUsEnvironment> provideContactUsEnvironmentProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider<Build> buildProvider;

  private Provider<Scheduler> schedulerProvider;

  /**
   * Private, so instances come only through Builder, which has already required a non-null core
   * component.
   */
  private DaggerContactUsComponent(ContactUsModule contactUsModuleParam, CoreComponent coreComponent) {
    initialize(contactUsModuleParam, coreComponent);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ContactUsModule contactUsModuleParam,
      final CoreComponent coreComponent) {
    this.httpTransitionFactoryProvider = new app_pickable_android_core_CoreComponent_httpTransitionFactory(coreComponent);

    this.currentUserProvider = new app_pickable_android_core_CoreComponent_currentUser(coreComponent);

    this.moshiProvider = new app_pickable_android_core_CoreComponent_moshi(coreComponent);

    // DoubleCheck builds the value on the first get and returns that same instance afterwards;
    // nothing is constructed during initialize itself.
    this.provideApiContactUsTypeProvider = DoubleCheck.provider(ContactUsModule_ProvideApiContactUsTypeFactory.create(contactUsModuleParam, httpTransitionFactoryProvider, currentUserProvider, moshiProvider));

    this.sharedPreferencesProvider = new app_pickable_android_core_CoreComponent_sharedPreferences(coreComponent);

    this.provideUserEmailPreferenceProvider = DoubleCheck.provider(ContactUsModule_ProvideUserEmailPreferenceFactory.create(contactUsModuleParam, sharedPreferencesProvider));

    this.analyticsProvider = new app_pickable_android_core_CoreComponent_analytics(coreComponent);

    this.buildProvider = new app_pickable_android_core_CoreComponent_build(coreComponent);

    this.schedulerProvider = new app_pickable_android_core_CoreComponent_scheduler(coreComponent);

    // Depends on the two cached providers above plus four core-backed ones, so the environment
    // sees the same API client and email preference as any other consumer in this component.
    this.provideContactUsEnvironmentProvider = DoubleCheck.provider(ContactUsModule_ProvideContactUsEnvironmentFactory.create(contactUsModuleParam, provideApiContactUsTypeProvider, provideUserEmailPreferenceProvider, currentUserProvider, analyticsProvider, buildProvider, schedulerProvider));
  }

  @Override
  public ContactUsEnvironment environment() {
    // The first call builds the API client, email preference and environment; later calls return
    // the stored environment.
    return provideContactUsEnvironmentProvider.get();
  }

  public static final class Builder {
    private ContactUsModule contactUsModule;

    private CoreComponent coreComponent;

    private Builder() {
    }

    public Builder contactUsModule(ContactUsModule contactUsModule) {
      // A null module is rejected at once with NullPointerException instead of surfacing later at
      // build time.
      this.contactUsModule = Preconditions.checkNotNull(contactUsModule);
      return this;
    }

    public Builder coreComponent(CoreComponent coreComponent) {
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }

    /**
     * contactUsModule may be left unset and falls back to a fresh module, but
     * checkBuilderRequirement throws IllegalStateException if coreComponent was never supplied.
     */
    public ContactUsComponent build() {
      if (contactUsModule == null) {
        this.contactUsModule = new ContactUsModule();
      }
      Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
      return new DaggerContactUsComponent(contactUsModule, coreComponent);
    }
  }

  /**
   * Adapts one core component accessor to Provider; whether repeated gets share an instance is
   * decided by the core component, not here.
   */
  private static class app_pickable_android_core_CoreComponent_httpTransitionFactory implements Provider<HttpTransitionFactoryType> {
    private final CoreComponent coreComponent;

    app_pickable_android_core_CoreComponent_httpTransitionFactory(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public HttpTransitionFactoryType get() {
      // A null from the core component becomes a NullPointerException with this message, since the
      // binding is not declared nullable; the six adapters below follow the same pattern.
      return Preconditions.checkNotNull(coreComponent.httpTransitionFactory(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class app_pickable_android_core_CoreComponent_currentUser implements Provider<CurrentUserType> {
    private final CoreComponent coreComponent;

    app_pickable_android_core_CoreComponent_currentUser(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public CurrentUserType get() {
      return Preconditions.checkNotNull(coreComponent.currentUser(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class app_pickable_android_core_CoreComponent_moshi implements Provider<Moshi> {
    private final CoreComponent coreComponent;

    app_pickable_android_core_CoreComponent_moshi(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Moshi get() {
      return Preconditions.checkNotNull(coreComponent.moshi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class app_pickable_android_core_CoreComponent_sharedPreferences implements Provider<SharedPreferences> {
    private final CoreComponent coreComponent;

    app_pickable_android_core_CoreComponent_sharedPreferences(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public SharedPreferences get() {
      return Preconditions.checkNotNull(coreComponent.sharedPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class app_pickable_android_core_CoreComponent_analytics implements Provider<Analytics> {
    private final CoreComponent coreComponent;

    app_pickable_android_core_CoreComponent_analytics(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Analytics get() {
      return Preconditions.checkNotNull(coreComponent.analytics(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class app_pickable_android_core_CoreComponent_build implements Provider<Build> {
    private final CoreComponent coreComponent;

    app_pickable_android_core_CoreComponent_build(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Build get() {
      return Preconditions.checkNotNull(coreComponent.build(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class app_pickable_android_core_CoreComponent_scheduler implements Provider<Scheduler> {
    private final CoreComponent coreComponent;

    app_pickable_android_core_CoreComponent_scheduler(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Scheduler get() {
      return Preconditions.checkNotNull(coreComponent.scheduler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
