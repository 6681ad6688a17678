/*
 * Declares the profile network operations behind RxJava Observables. Every call takes an
 * HttpTransition and emits a Pair of its resulting model (Session, UserMe or Picture) with the
 * NavigationState that follows it.
 */
package app.pickable.android.profile.network

import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.Session
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.models.states.NavigationState
import io.reactivex.Observable
import java.io.File
import kotlin.Pair

interface ApiUserProfileType {

    fun startSession(state: HttpTransition): Observable<Pair<Session, NavigationState>>

    fun stopSession(state: HttpTransition): Observable<Pair<Session, NavigationState>>

    fun updateUserDescription(
            state: HttpTransition,
            description: String
    ): Observable<Pair<UserMe, NavigationState>>

    fun updateUserAge(state: HttpTransition, age: Int): Observable<Pair<UserMe, NavigationState>>
    fun updateUserHeight(state: HttpTransition, height: Int): Observable<Pair<UserMe, NavigationState>>
    fun updateUserPicture(
            state: HttpTransition,
            userMe: UserMe,
            picture: Picture
    ): Observable<Pair<UserMe, NavigationState>>

    /**
     * This yields a Picture from a local File, the same type that updateUserPicture accepts
     * together with the current UserMe.
     */
    fun uploadPicture(state: HttpTransition, file: File): Observable<Pair<Picture, NavigationState>>

}
