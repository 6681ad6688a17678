/*
 * Provides one fixed pager page that inflates its layout and holds no state; newInstance takes no
 * arguments and only constructs the fragment.
 */
package app.pickable.android.subscription.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.pickable.android.subscription.R

class PagerNoAdsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The false flag avoids attaching the view twice, since the fragment manager adds the
        // returned view to the container.
        val v: View? = inflater.inflate(R.layout.fragment_pager_no_ads, container, false)

        return v
    }

    companion object {
        @JvmStatic
        fun newInstance(): PagerNoAdsFragment {
            return PagerNoAdsFragment()
        }
    }
}
