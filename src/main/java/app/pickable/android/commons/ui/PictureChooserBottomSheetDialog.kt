/*
 * Offers a choice between camera and gallery in a bottom sheet styled with the app's bottom sheet
 * theme. Callers create it with getInstance, register a listener with setListener and then show
 * it. A click on either row notifies the listener and then dismisses the sheet. The listener is a
 * plain field rather than a fragment argument, so a sheet that the system rebuilds on its own has
 * no listener, and its rows only dismiss it.
 */
package app.pickable.android.commons.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.pickable.android.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PictureChooserBottomSheetDialog: BottomSheetDialogFragment() {

    interface Listener {
        fun onCameraClick()
        fun onGalleryClick()
    }

    private var _listener: Listener? = null

    companion object {

        fun getInstance(): PictureChooserBottomSheetDialog {
            return PictureChooserBottomSheetDialog()
        }
    }

    fun setListener(listener: Listener) {
        this._listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passes getTheme's style, so the dialog uses the theme returned below.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bottomSheetDialogFragmentView = inflater.inflate(R.layout.dialog_bottom_sheet_picture_chooser, container, false)
        return bottomSheetDialogFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<LinearLayout>(R.id.bottomSheetCameraLinearLayout).setOnClickListener {
            _listener?.onCameraClick()
            dismiss()
        }

        requireView().findViewById<LinearLayout>(R.id.bottomSheetGalleryLinearLayout).setOnClickListener {
            _listener?.onGalleryClick()
            dismiss()
        }
    }
}
