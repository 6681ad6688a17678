/*
 * Base class for adapter rows.
 */
package app.pickable.android.core.libs.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row of a [BaseArrayAdapter]: gets its item through [bindData], then draws it in [onBind].
 */
abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
  /**
   * The item arrives untyped, so each subclass casts it to the type its layout draws.
   */
  abstract fun bindData(data: Any)

  abstract fun onBind()

  protected fun context(): Context = itemView.context
}
