/*
 * Backs a screen that shows a single picture. It reads a picture URL and a navigation state from
 * the launching intent and republishes the URL. It also turns back clicks into a back event. Views
 * call methods through inputs and subscribe to streams through outputs, and both properties point
 * at this same object.
 */
package app.pickable.android.chat.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.chat.viewmodels.inputs.PictureViewModelInputs
import app.pickable.android.chat.viewmodels.outputs.PictureViewModelOutputs
import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.core.libs.IntentExtra
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.states.NavigationState

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class PictureViewModel(scopeProvider: AndroidLifecycleScopeProvider) : ActivityViewModel(), PictureViewModelInputs,
    PictureViewModelOutputs {

    /**
     * Set from the intent in init; reading it before that emission arrives throws.
     */
    private lateinit var _navigationState: NavigationState

    /**
     * PublishSubject replays nothing, so a back click reaches only subscribers already attached.
     */
    private val _backClicked = PublishSubject.create<Irrelevant>()
    private val _pictureUrl = PublishSubject.create<String>()

    val inputs: PictureViewModelInputs = this
    val outputs: PictureViewModelOutputs = this

    override fun onBackClick() {
        this._backClicked.onNext(Irrelevant)
    }

    override fun back(): Observable<Irrelevant> {
        return this._backClicked
    }

    override fun pictureUrl(): Observable<String> = this._pictureUrl

    init {
        // Subscriptions live as long as this view model, not the screen that created it.
        val provider: ScopeProvider = clearedScope

        IntentNavigationStateExtra.get(this.intent()).`as`(AutoDispose.autoDisposable(provider)).subscribe {
            this._navigationState = it
        }

        // Each string found under KEY_PICTURE_URL is pushed into _pictureUrl and so reaches
        // pictureUrl() subscribers.
        IntentExtra.getStringFromKey(this.intent(), "KEY_PICTURE_URL", true).`as`(AutoDispose.autoDisposable(provider)).subscribe(this._pictureUrl::onNext)
    }

    class Factory(private val _scopeProvider: AndroidLifecycleScopeProvider) : ViewModelProvider.Factory {
        /**
         * modelClass is not consulted: a PictureViewModel is always built and cast to T.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return PictureViewModel(this._scopeProvider) as T
        }
    }
}
