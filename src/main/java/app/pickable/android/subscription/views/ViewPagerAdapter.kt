/*
 * Serves pager pages from a list filled through addFragment. The pager's position indexes straight
 * into that list, so fragments must be added in display order before the pager asks for items.
 */
package app.pickable.android.subscription.views

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import java.util.ArrayList

class ViewPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager) {
    private val _fragments = ArrayList<Fragment>()

    fun addFragment(fragment: Fragment) {
        _fragments.add(fragment)
    }

    override fun getItem(position: Int): Fragment {
        return _fragments[position]
    }

    override fun getCount(): Int {
        return _fragments.size
    }
}
