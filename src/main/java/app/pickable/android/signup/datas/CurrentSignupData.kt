/*
 * Keeps the signup form's current SignupData in a BehaviorSubject and mirrors every emitted value
 * into a string preference as Moshi JSON. The constructor first attaches the persisting subscriber
 * and then restores any stored JSON, so the restored value is written back unchanged. Callers
 * update the data through refresh, read it through signupData or toObservable, and clear it
 * through reset.
 */
package app.pickable.android.signup.datas

import app.pickable.android.core.libs.preferences.StringPreferenceType
import app.pickable.android.signup.di.SignupDataPreference
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

class CurrentSignupData @Inject constructor(
    private val _moshi: Moshi,
    @SignupDataPreference private val _signupDataPreference: StringPreferenceType
) : CurrentSignupDataType() {

    private val _signupData: BehaviorSubject<SignupData> = BehaviorSubject.create()

    init {
        val type = Types.newParameterizedType(SignupData::class.java)
        // Every emitted value is persisted as JSON
        _signupData.subscribe { signupData ->
            val json = _moshi.adapter<SignupData>(type).toJson(signupData)
            _signupDataPreference.set(json)
        }
        // Restore previously persisted data, if any
        val data = _signupDataPreference.get()
        if (data != null) {
            // A null result from fromJson emits nothing, so the getter keeps returning a blank
            // SignupData.
            _moshi.adapter<SignupData>(type).fromJson(data)?.let { _signupData.onNext(it) }
        }
    }

    override fun refresh(signupData: SignupData) {
        _signupData.onNext(signupData)
    }

    override val signupData: SignupData
        get() = _signupData.value ?: SignupData()

    override fun toObservable(): Observable<SignupData> {
        return _signupData
    }

    override fun reset() {
        _signupDataPreference.delete()
        // This emission is persisted by the init subscriber, so afterwards the preference holds
        // the JSON of an empty SignupData rather than staying deleted.
        _signupData.onNext(SignupData())
    }
}
