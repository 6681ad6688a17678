/*
 * Adds view helpers: bind returns a lazy lookup of a child view by id, resolved on first access,
 * and getCompatDrawable fetches a drawable through the view's context.
 */
package app.pickable.android.core.libs.extensions

import android.graphics.drawable.Drawable
import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import kotlin.Lazy
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

fun <T : View> View.bind(@IdRes res: Int): Lazy<T> {
    return unsafeLazy { findViewById<T>(res) }
}

fun View.getCompatDrawable(@DrawableRes res: Int): Drawable? {

    return ContextCompat.getDrawable(context, res)
}

/**
 * NONE skips synchronization, so these lazies must be read from a single thread.
 */
private fun <T> unsafeLazy(initializer: () -> T) = lazy(LazyThreadSafetyMode.NONE, initializer)

/**
 * [bind] for a row: looks the view up in the holder's item view.
 */
fun <T : View> RecyclerView.ViewHolder.bind(@IdRes res: Int): Lazy<T> {
    return unsafeLazy { itemView.findViewById<T>(res) }
}
