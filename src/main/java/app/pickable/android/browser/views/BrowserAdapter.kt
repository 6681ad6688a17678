/*
 * Supplies one card view per profile to a list-style widget, inflating card_pickable_profile only
 * when no recycled view is given and caching its PickableProfileViewHolder in the view's tag. The
 * adapter keeps its own list: takeItems replaces the contents, putItems appends, clear empties it,
 * and each then calls notifyDataSetChanged so the widget redraws.
 */
package app.pickable.android.browser.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import app.pickable.android.browser.R
import app.pickable.android.browser.models.PickableProfile
import app.pickable.android.core.analytics.Analytics

import java.util.ArrayList

class BrowserAdapter(
    private val _analytics: Analytics,
    private val _listener: Listener?
) : BaseAdapter() {

    interface Listener : PickableProfileViewHolder.Listener

    private val _items: ArrayList<PickableProfile> = arrayListOf()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: PickableProfileViewHolder
        if (convertView == null) {
            view =
                LayoutInflater.from(parent.context).inflate(R.layout.card_pickable_profile, parent, false)
            holder = PickableProfileViewHolder(view, _analytics, _listener)
            view.tag = holder
        } else {
            view = convertView
            // A recycled view can only have come from the inflate branch, so its tag holds a
            // holder.
            holder = convertView.tag as PickableProfileViewHolder
        }
        holder.bindData(getItem(position))
        holder.onBind()
        return view
    }

    override fun getItem(position: Int): PickableProfile {
        return _items[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are just positions, so after takeItems the same id may refer to a different profile.
        return position.toLong()
    }

    override fun getCount(): Int = _items.size

    fun takeItems(item: ArrayList<PickableProfile>) {
        _items.clear()
        _items.addAll(item)
        notifyDataSetChanged()
    }

    fun putItems(item: ArrayList<PickableProfile>) {
        _items.addAll(item)
        notifyDataSetChanged()
    }

    fun clear() {
        _items.clear()
        notifyDataSetChanged()
    }
}
