/*
 * Shows one picture full screen in a PhotoView, driven by PictureViewModel. The launch intent goes
 * into the view model, and the picture URL comes out and is loaded. A back tap goes in as an input
 * and comes back as a back() signal that closes the screen. Both subscriptions are tied to
 * scopeProvider through AutoDispose.
 */
package app.pickable.android.chat.views

import android.os.Bundle
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProviders

import app.pickable.android.chat.R
import app.pickable.android.chat.viewmodels.PictureViewModel
import app.pickable.android.core.libs.extensions.loadPicture
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.TransitionUtils

import com.github.chrisbanes.photoview.PhotoView
import com.uber.autodispose.AutoDispose

class PictureActivity : BaseActivity() {

    /**
     * Built lazily because scopeProvider and the activity are needed, so the view model is first
     * created on access in onCreate.
     */
    private val _viewModelFactory by lazy { PictureViewModel.Factory(scopeProvider) }
    private val _viewModel by lazy {
        ViewModelProviders.of(this, _viewModelFactory).get(PictureViewModel::class.java)
    }

    override fun exitTransition() = TransitionUtils.slideOutRight()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture)
        
        _viewModel.back().compose(Transformers.observeForUI()).`as`(AutoDispose.autoDisposable(scopeProvider)).subscribe {
            back()
        }

        _viewModel.outputs.pictureUrl().compose(Transformers.observeForUI()).`as`(AutoDispose.autoDisposable(scopeProvider)).subscribe {
            findViewById<PhotoView>(R.id.picturePhotoView).loadPicture(it)
        }

        // Called after both subscriptions exist, so anything the view model emits while handling
        // the intent already has a subscriber.
        _viewModel.intent(intent)

        findViewById<FrameLayout>(R.id.pictureBackFrameLayout).setOnClickListener {
            _viewModel.inputs.onBackClick()
        }

    }

}
