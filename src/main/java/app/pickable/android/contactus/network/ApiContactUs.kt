/*
 * Runs the contact-us network calls on top of ApiCore. Each method builds a request from the given
 * HttpTransition through the injected factory, passes the result through the shared API error
 * operator and moves the work onto the IO scheduler. Updating the email turns the address into a
 * JSON body and replaces the response with Empty. Deleting the account sends no body and parses
 * the response into a NavigationState with SelfNavigationStateAdapter.
 */
package app.pickable.android.contactus.network

import app.pickable.android.commons.network.adapters.SelfNavigationStateAdapter
import app.pickable.android.contactus.network.envelopes.UserEmailBody
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.models.Empty
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.ApiCore
import app.pickable.android.core.network.HttpTransitionFactoryType
import app.pickable.android.core.network.transformers.ApiTransformer
import com.squareup.moshi.Moshi
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ApiContactUs @Inject constructor(
        private val httpTransitionFactory: HttpTransitionFactoryType,
        private val currentUser: CurrentUserType,
        private val moshi: Moshi
) : ApiCore(moshi), ApiContactUsType {

    /**
     * The current user's header handling is composed before the error operator, so it sees the
     * response first; callers learn only success or failure.
     */
    override fun updateUserEmail(httpTransition: HttpTransition, email: String): Observable<Empty> {
        return this.httpTransitionFactory
                .create(httpTransition = httpTransition,
                        body = this.moshi.adapter(UserEmailBody::class.java).toJson(UserEmailBody(email)))
                .compose(ApiTransformer.accessTokenFromHeader(this.currentUser))
                .lift(this.apiErrorOperator())
                .map { Empty() }
                .subscribeOn(Schedulers.io())
    }

    override fun deleteUserAccount(httpTransition: HttpTransition): Observable<NavigationState> {
        return this.httpTransitionFactory
                .create(httpTransition = httpTransition)
                .lift(this.apiErrorOperator())
                .map { SelfNavigationStateAdapter.fromJson(this.moshi, it) }
                .subscribeOn(Schedulers.io())
    }
}
