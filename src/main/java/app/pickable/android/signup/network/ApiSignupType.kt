/*
 * Declares the signup network operations. Each takes the HttpTransition for its request and
 * returns an Observable of the decoded reply, and every operation except resendCode yields a
 * NavigationState, alone or paired with the user or picture.
 */
package app.pickable.android.signup.network

import app.pickable.android.core.models.Empty
import app.pickable.android.core.models.Location
import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.signup.datas.SignupData

import io.reactivex.Observable

import java.io.File

/**
 * ApiSignup reads different fields of SignupData per operation: only the phone for
 * submitValidatePhone and resendCode, phone and code for submitValidatePhoneCode, and the whole
 * object for createUser and updateUser.
 */
interface ApiSignupType {
    fun createUser(httpTransition: HttpTransition, signupData: SignupData): Observable<Pair<UserMe, NavigationState>>
    fun resendCode(httpTransition: HttpTransition, signupData: SignupData): Observable<Empty>
    fun submitValidatePhone(httpTransition: HttpTransition, signupData: SignupData): Observable<NavigationState>
    fun submitValidatePhoneCode(httpTransition: HttpTransition, signupData: SignupData): Observable<Pair<UserMe, NavigationState>>
    fun uploadPicture(httpTransition: HttpTransition, file: File): Observable<Pair<Picture, NavigationState>>
    fun updateUser(httpTransition: HttpTransition, signupData: SignupData): Observable<Pair<UserMe, NavigationState>>
    fun updateUserLocation(httpTransition: HttpTransition, location: Location): Observable<NavigationState>
    fun validatePhoneThirdParty(httpTransition: HttpTransition, code: String): Observable<Pair<UserMe, NavigationState>>
}
