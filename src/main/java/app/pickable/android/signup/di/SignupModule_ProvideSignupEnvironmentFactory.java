/*
 * Builds a SignupEnvironment by delegating to SignupModule.provideSignupEnvironment. The
 * constructor only stores the module and seven providers, and nothing is resolved until get()
 * runs. get() pulls one value from each provider in parameter order and hands them to the static
 * provideSignupEnvironment. That static method is the only place that calls the module and rejects
 * a null result, so the instance path and direct static callers get the same check. Nothing is
 * cached here, so repeated get() calls invoke the module again unless a caller wraps this factory
 * in a caching provider.
 */
package app.pickable.android.signup.di;

import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.signup.SignupEnvironment;
import app.pickable.android.signup.datas.CurrentSignupDataType;
import app.pickable.android.signup.network.ApiSignupType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SignupModule_ProvideSignupEnvironmentFactory implements Factory<SignupEnvironment> {
  // The module whose provideSignupEnvironment method assembles the environment; it is passed
  // explicitly to the static helper rather than used through this.
  private final SignupModule module;

  private final Provider<ApiSignupType> apiSignupTypeProvider;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<CurrentSignupDataType> currentSignupDataProvider;

  private final Provider<RemoteConfigType> remoteConfigProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Scheduler> schedulerProvider;

  public SignupModule_ProvideSignupEnvironmentFactory(SignupModule module,
      Provider<ApiSignupType> apiSignupTypeProvider,
      Provider<CurrentUserType> currentUserProvider,
      Provider<CurrentSignupDataType> currentSignupDataProvider,
      Provider<RemoteConfigType> remoteConfigProvider, Provider<Moshi> moshiProvider,
      Provider<Analytics> analyticsProvider, Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.apiSignupTypeProvider = apiSignupTypeProvider;
    this.currentUserProvider = currentUserProvider;
    this.currentSignupDataProvider = currentSignupDataProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.moshiProvider = moshiProvider;
    this.analyticsProvider = analyticsProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public SignupEnvironment get() {
    return provideSignupEnvironment(module, apiSignupTypeProvider.get(), currentUserProvider.get(), currentSignupDataProvider.get(), remoteConfigProvider.get(), moshiProvider.get(), analyticsProvider.get(), schedulerProvider.get());
  }

  public static SignupModule_ProvideSignupEnvironmentFactory create(SignupModule module,
      Provider<ApiSignupType> apiSignupTypeProvider,
      Provider<CurrentUserType> currentUserProvider,
      Provider<CurrentSignupDataType> currentSignupDataProvider,
      Provider<RemoteConfigType> remoteConfigProvider, Provider<Moshi> moshiProvider,
      Provider<Analytics> analyticsProvider, Provider<Scheduler> schedulerProvider) {
    return new SignupModule_ProvideSignupEnvironmentFactory(module, apiSignupTypeProvider, currentUserProvider, currentSignupDataProvider, remoteConfigProvider, moshiProvider, analyticsProvider, schedulerProvider);
  }

  public static SignupEnvironment provideSignupEnvironment(SignupModule instance,
      ApiSignupType apiSignupType, CurrentUserType currentUserType,
      CurrentSignupDataType currentSignupDataType, RemoteConfigType remoteConfigType,
      Moshi moshi, Analytics analytics, Scheduler scheduler) {
    // If the module method returns null, checkNotNull throws a NullPointerException carrying this
    // message instead of letting null reach the consumer.
    return Preconditions.checkNotNull(instance.provideSignupEnvironment(apiSignupType, currentUserType, currentSignupDataType, remoteConfigType, moshi, analytics, scheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
