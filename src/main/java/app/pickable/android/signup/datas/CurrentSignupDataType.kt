/*
 * The contract that signup code depends on, bound to CurrentSignupData in SignupModule.
 */
package app.pickable.android.signup.datas

import io.reactivex.Observable

abstract class CurrentSignupDataType {
    abstract fun refresh(signupData: SignupData)
    abstract val signupData: SignupData
    abstract fun toObservable(): Observable<SignupData>
    abstract fun reset()
}
