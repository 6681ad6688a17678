/*
 * Supplies the header view for the phone login screens; it inflates one fixed layout and holds no
 * state.
 */
package app.pickable.android.signup.views

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.pickable.android.signup.R

class AccountKitHeaderFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Passing false for attachToRoot leaves attaching the view to the fragment framework, as
        // onCreateView requires.
        return inflater.inflate(R.layout.fragment_account_kit_header, container, false)
    }

    companion object {
        /**
         * Each call builds a new fragment with no arguments.
         */
        fun newInstance() = AccountKitHeaderFragment()
    }

}
