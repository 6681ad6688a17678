/*
 * Builds ApiChatRequest objects for Dagger from three providers: the HTTP transition factory, the
 * current user and Moshi. get() resolves all three at call time and passes them to the
 * constructor, so every call yields a fresh ApiChatRequest. newInstance does the same from values
 * already in hand, without any provider.
 */
package app.pickable.android.chatrequest.network;

import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.network.HttpTransitionFactoryType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiChatRequest_Factory implements Factory<ApiChatRequest> {
    private final Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider;

    private final Provider<CurrentUserType> _currentUserProvider;

    private final Provider<Moshi> _moshiProvider;

    public ApiChatRequest_Factory(
            Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider,
            Provider<CurrentUserType> _currentUserProvider,
            Provider<Moshi> _moshiProvider) {
        this._httpTransitionFactoryProvider = _httpTransitionFactoryProvider;
        this._currentUserProvider = _currentUserProvider;
        this._moshiProvider = _moshiProvider;
    }

    @Override
    public ApiChatRequest get() {
        // Providers are queried left to right in constructor order; if one throws, no
        // ApiChatRequest is created.
        return new ApiChatRequest(_httpTransitionFactoryProvider.get(), _currentUserProvider.get(), _moshiProvider.get());
    }

    public static ApiChatRequest_Factory create(
            Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider,
            Provider<CurrentUserType> _currentUserProvider,
            Provider<Moshi> _moshiProvider) {
        // Only stores the providers; none of them is queried until get() runs.
        return new ApiChatRequest_Factory(_httpTransitionFactoryProvider, _currentUserProvider, _moshiProvider);
    }

    public static ApiChatRequest newInstance(HttpTransitionFactoryType httpTransitionFactory, CurrentUserType currentUser, Moshi moshi) {
        return new ApiChatRequest(httpTransitionFactory, currentUser, moshi);
    }
}
