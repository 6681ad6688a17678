/*
 * Builds RateUsPreferences for Dagger from two providers of long-valued preferences, one for the
 * last rate-us date and one for the last pass date. create stores the providers, get resolves both
 * on each call and builds a new object, and newInstance takes the two preferences directly.
 */
package app.pickable.android.chat.preferences;

import app.pickable.android.core.libs.preferences.LongPreferenceType;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RateUsPreferences_Factory implements Factory<RateUsPreferences> {
  private final Provider<LongPreferenceType> _lastRateUsDatePreferenceProvider;

  private final Provider<LongPreferenceType> _lastPassRateUsDatePreferenceProvider;

  /**
   * Both parameters have the type Provider<LongPreferenceType>, so the compiler cannot catch a
   * swap. The first is kept as the last rate-us date provider and the second as the last pass date
   * provider, and get passes them in that same order.
   */
  public RateUsPreferences_Factory(Provider<LongPreferenceType> lastRateUsDatePreferenceProvider,
      Provider<LongPreferenceType> lastPassRateUsDatePreferenceProvider) {
    _lastRateUsDatePreferenceProvider = lastRateUsDatePreferenceProvider;
    _lastPassRateUsDatePreferenceProvider = lastPassRateUsDatePreferenceProvider;
  }

  @Override
  public RateUsPreferences get() {
    return new RateUsPreferences(_lastRateUsDatePreferenceProvider.get(), _lastPassRateUsDatePreferenceProvider.get());
  }

  public static RateUsPreferences_Factory create(
      Provider<LongPreferenceType> lastRateUsDatePreferenceProvider,
      Provider<LongPreferenceType> lastPassRateUsDatePreferenceProvider) {
    return new RateUsPreferences_Factory(lastRateUsDatePreferenceProvider, lastPassRateUsDatePreferenceProvider);
  }

  public static RateUsPreferences newInstance(
      LongPreferenceType lastRateUsDatePreferenceProvider,
      LongPreferenceType lastPassRateUsDatePreferenceProvider) {
    return new RateUsPreferences(lastRateUsDatePreferenceProvider, lastPassRateUsDatePreferenceProvider);
  }
}
