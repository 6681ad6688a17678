/*
 * Produces Rewards objects for Dagger from a Moshi instance and the rewards string preference.
 * Both are pulled from providers only when get() is called.
 */
package app.pickable.android.core.libs;

import app.pickable.android.core.libs.preferences.StringPreferenceType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Rewards_Factory implements Factory<Rewards> {
  private final Provider<Moshi> _moshiProvider;

  /**
   * Supplies the string preference that Rewards keeps its data in. The binding behind this
   * provider decides the key.
   */
  private final Provider<StringPreferenceType> _rewardsPreferenceProvider;

  public Rewards_Factory(Provider<Moshi> _moshiProvider,
      Provider<StringPreferenceType> _rewardsPreferenceProvider) {
    this._moshiProvider = _moshiProvider;
    this._rewardsPreferenceProvider = _rewardsPreferenceProvider;
  }

  @Override
  public Rewards get() {
    // Resolves both providers anew and constructs a separate Rewards on each call; this factory
    // keeps no instance of its own.
    return newInstance(_moshiProvider.get(), _rewardsPreferenceProvider.get());
  }

  public static Rewards_Factory create(Provider<Moshi> _moshiProvider,
      Provider<StringPreferenceType> _rewardsPreferenceProvider) {
    return new Rewards_Factory(_moshiProvider, _rewardsPreferenceProvider);
  }

  /**
   * Static constructor path shared with get(), for use when both dependencies are already at hand.
   */
  public static Rewards newInstance(Moshi _moshi, StringPreferenceType _rewardsPreference) {
    return new Rewards(_moshi, _rewardsPreference);
  }
}
