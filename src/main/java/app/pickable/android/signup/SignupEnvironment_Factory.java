/*
 * Assembles a SignupEnvironment from seven collaborators: the signup API, the current user, stored
 * signup data, remote configuration, Moshi, analytics and an RxJava Scheduler. The factory keeps
 * one Provider per collaborator, resolves all of them on each get call, and hands the values to
 * the SignupEnvironment constructor in a fixed order. create wraps providers into a reusable
 * factory. newInstance builds an environment from already resolved objects without touching any
 * provider.
 */
package app.pickable.android.signup;

import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.signup.datas.CurrentSignupDataType;
import app.pickable.android.signup.network.ApiSignupType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * No instance is cached, so each get call produces a separate SignupEnvironment. Any
 * single-instance behaviour has to come from a wrapper around this factory.
 */
public final class SignupEnvironment_Factory implements Factory<SignupEnvironment> {
  private final Provider<ApiSignupType> apiSignupProvider;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<CurrentSignupDataType> currentSignupDataProvider;

  private final Provider<RemoteConfigType> remoteConfigProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * The Scheduler is forwarded unchanged, and which thread it stands for is decided by whoever
   * supplies this provider.
   */
  private final Provider<Scheduler> schedulerProvider;

  public SignupEnvironment_Factory(
      Provider<ApiSignupType> apiSignupProvider,
      Provider<CurrentUserType> currentUserProvider,
      Provider<CurrentSignupDataType> currentSignupDataProvider,
      Provider<RemoteConfigType> remoteConfigProvider,
      Provider<Moshi> moshiProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Scheduler> schedulerProvider) {
    this.apiSignupProvider = apiSignupProvider;
    this.currentUserProvider = currentUserProvider;
    this.currentSignupDataProvider = currentSignupDataProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.moshiProvider = moshiProvider;
    this.analyticsProvider = analyticsProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public SignupEnvironment get() {
    // Each of the seven providers is queried once per call, in field order. Unlike the other
    // factories here, get calls the constructor inline instead of going through newInstance. A
    // change to the SignupEnvironment constructor therefore has to be made both here and in
    // newInstance.
    return new SignupEnvironment(
        apiSignupProvider.get(),
        currentUserProvider.get(),
        currentSignupDataProvider.get(),
        remoteConfigProvider.get(),
        moshiProvider.get(),
        analyticsProvider.get(),
        schedulerProvider.get());
  }

  public static SignupEnvironment_Factory create(
      Provider<ApiSignupType> apiSignupProvider,
      Provider<CurrentUserType> currentUserProvider,
      Provider<CurrentSignupDataType> currentSignupDataProvider,
      Provider<RemoteConfigType> remoteConfigProvider,
      Provider<Moshi> moshiProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Scheduler> schedulerProvider) {
    return new SignupEnvironment_Factory(
        apiSignupProvider,
        currentUserProvider,
        currentSignupDataProvider,
        remoteConfigProvider,
        moshiProvider,
        analyticsProvider,
        schedulerProvider);
  }

  /**
   * Takes the same seven values in the same order that get uses, so both paths build equal
   * environments from equal inputs.
   */
  public static SignupEnvironment newInstance(
      ApiSignupType apiSignup,
      CurrentUserType currentUser,
      CurrentSignupDataType currentSignupData,
      RemoteConfigType remoteConfig,
      Moshi moshi,
      Analytics analytics,
      Scheduler scheduler) {
    return new SignupEnvironment(
        apiSignup,
        currentUser,
        currentSignupData,
        remoteConfig,
        moshi,
        analytics,
        scheduler);
  }
}
