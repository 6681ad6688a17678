/*
 * Assembles CurrentUser for Dagger from six dependencies: a Moshi instance, a BatchAttributeType,
 * three string preferences and one boolean preference. Each dependency arrives through its own
 * Provider, and all six are read together each time get() runs. The constructor, create, get and
 * newInstance all pass them in one fixed order. That order matters because three of the arguments
 * share the same type.
 */
package app.pickable.android.core.libs;

import app.pickable.android.core.libs.preferences.BooleanPreferenceType;
import app.pickable.android.core.libs.preferences.StringPreferenceType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentUser_Factory implements Factory<CurrentUser> {
  private final Provider<Moshi> _moshiProvider;

  /**
   * Provider for the BatchAttributeType handed to CurrentUser as its second argument.
   */
  private final Provider<BatchAttributeType> batchAttributeProvider;

  /**
   * This provider and the next two all yield StringPreferenceType. The compiler therefore cannot
   * catch a swap between the access-token, second-token and user-me preferences; only their
   * position in the argument lists keeps each one going to the right parameter.
   */
  private final Provider<StringPreferenceType> _accessTokenPreferenceProvider;

  private final Provider<StringPreferenceType> _sendBirdAccessTokenPreferenceProvider;

  private final Provider<StringPreferenceType> _userMePreferenceProvider;

  /**
   * The only boolean preference. It is passed last, after the three string preferences.
   */
  private final Provider<BooleanPreferenceType> _isSubscriberPreferenceProvider;

  public CurrentUser_Factory(Provider<Moshi> _moshiProvider,
      Provider<BatchAttributeType> batchAttributeProvider,
      Provider<StringPreferenceType> _accessTokenPreferenceProvider,
      Provider<StringPreferenceType> _sendBirdAccessTokenPreferenceProvider,
      Provider<StringPreferenceType> _userMePreferenceProvider,
      Provider<BooleanPreferenceType> _isSubscriberPreferenceProvider) {
    this._moshiProvider = _moshiProvider;
    this.batchAttributeProvider = batchAttributeProvider;
    this._accessTokenPreferenceProvider = _accessTokenPreferenceProvider;
    this._sendBirdAccessTokenPreferenceProvider = _sendBirdAccessTokenPreferenceProvider;
    this._userMePreferenceProvider = _userMePreferenceProvider;
    this._isSubscriberPreferenceProvider = _isSubscriberPreferenceProvider;
  }

  @Override
  public CurrentUser get() {
    // All six providers are read on every call and a new CurrentUser is returned each time. The
    // argument order here must match newInstance exactly.
    return newInstance(_moshiProvider.get(), batchAttributeProvider.get(), _accessTokenPreferenceProvider.get(), _sendBirdAccessTokenPreferenceProvider.get(), _userMePreferenceProvider.get(), _isSubscriberPreferenceProvider.get());
  }

  public static CurrentUser_Factory create(Provider<Moshi> _moshiProvider,
      Provider<BatchAttributeType> batchAttributeProvider,
      Provider<StringPreferenceType> _accessTokenPreferenceProvider,
      Provider<StringPreferenceType> _sendBirdAccessTokenPreferenceProvider,
      Provider<StringPreferenceType> _userMePreferenceProvider,
      Provider<BooleanPreferenceType> _isSubscriberPreferenceProvider) {
    return new CurrentUser_Factory(_moshiProvider, batchAttributeProvider, _accessTokenPreferenceProvider, _sendBirdAccessTokenPreferenceProvider, _userMePreferenceProvider, _isSubscriberPreferenceProvider);
  }

  /**
   * Parameter order mirrors the constructor call below. Reordering parameters that share a type
   * would still compile but would wire the wrong stored value into CurrentUser.
   */
  public static CurrentUser newInstance(Moshi _moshi, BatchAttributeType batchAttribute,
      StringPreferenceType _accessTokenPreference,
      StringPreferenceType _sendBirdAccessTokenPreference,
      StringPreferenceType _userMePreference, BooleanPreferenceType _isSubscriberPreference) {
    return new CurrentUser(_moshi, batchAttribute, _accessTokenPreference, _sendBirdAccessTokenPreference, _userMePreference, _isSubscriberPreference);
  }
}
