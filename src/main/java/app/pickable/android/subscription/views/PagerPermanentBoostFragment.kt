/*
 * Supplies one static page for the subscription pager by inflating a single layout. It has no
 * arguments or state, so newInstance returns a plain new instance.
 */
package app.pickable.android.subscription.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.pickable.android.subscription.R

class PagerPermanentBoostFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // With false the inflated view is not yet added to the container; the fragment manager
        // does that after onCreateView returns.
        val v: View? = inflater.inflate(R.layout.fragment_pager_permanent_boost, container, false)

        return v
    }

    companion object {
        @JvmStatic
        fun newInstance(): PagerPermanentBoostFragment {
            return PagerPermanentBoostFragment()
        }
    }
}
