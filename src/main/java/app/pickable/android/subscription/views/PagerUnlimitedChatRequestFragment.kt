/*
 * Renders one static pager page from its layout without any state or arguments, so newInstance
 * simply creates a new fragment.
 */
package app.pickable.android.subscription.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.pickable.android.subscription.R

class PagerUnlimitedChatRequestFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Attaching is left to the fragment manager, so false is passed here to avoid adding the
        // view to the container twice.
        val v: View? = inflater.inflate(R.layout.fragment_pager_unlimited_chat_request, container, false)

        return v
    }

    companion object {
        @JvmStatic
        fun newInstance(): PagerUnlimitedChatRequestFragment {
            return PagerUnlimitedChatRequestFragment()
        }
    }
}
