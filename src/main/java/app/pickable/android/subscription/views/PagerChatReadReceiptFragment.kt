/*
 * Shows one static pager page by inflating a fixed layout. It keeps no state and reads no
 * arguments, so newInstance only builds a fresh instance.
 */
package app.pickable.android.subscription.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.pickable.android.subscription.R

class PagerChatReadReceiptFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Passing false leaves attaching the view to the container to the fragment manager, which
        // adds it itself.
        val v: View? = inflater.inflate(R.layout.fragment_pager_chat_read_receipt, container, false)

        return v
    }

    companion object {
        @JvmStatic
        fun newInstance(): PagerChatReadReceiptFragment {
            return PagerChatReadReceiptFragment()
        }
    }
}
