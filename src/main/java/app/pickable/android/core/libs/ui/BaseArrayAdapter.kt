/*
 * RecyclerView adapter over an ArrayList that subclasses fill through protected helpers. The
 * layout id picked for an item doubles as its view type, so onCreateViewHolder inflates that id
 * directly and passes it on to viewHolder.
 */
package app.pickable.android.core.libs.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter over a list of items, each drawn with the layout [layout] picks for it; the layout id is
 * the view type.
 */
abstract class BaseArrayAdapter<T : Any> : RecyclerView.Adapter<BaseViewHolder>() {
  /**
   * None of the helpers below calls a notify method, so subclasses must notify RecyclerView after
   * changing the list.
   */
  private val _items = ArrayList<T>()

  @LayoutRes
  abstract fun layout(item: T): Int

  abstract fun viewHolder(@LayoutRes layout: Int, view: View): BaseViewHolder

  override fun getItemViewType(position: Int): Int = layout(objectFromPosition(position))

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
    return viewHolder(viewType, view)
  }

  override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
    viewHolder.bindData(objectFromPosition(position))
    viewHolder.onBind()
  }

  override fun getItemCount(): Int = _items.size

  /**
   * Returns the backing list itself, so it reflects later changes.
   */
  fun items(): List<T> = _items

  protected fun objectFromPosition(position: Int): T = _items[position]

  protected fun clearItems() = _items.clear()

  protected fun addItems(items: List<T>) {
    _items.addAll(items)
  }

  protected fun addItem(item: T) {
    _items.add(item)
  }

  protected fun addItemFirst(item: T) = _items.add(0, item)

  /**
   * position must be within 0..size, or ArrayList throws IndexOutOfBoundsException.
   */
  protected fun insertItem(position: Int, item: T) = _items.add(position, item)

  protected fun setItem(position: Int, item: T) {
    _items[position] = item
  }

  protected fun deleteItem(item: T) {
    // Removes only the first equal item; nothing happens when no item matches.
    _items.remove(item)
  }

  protected fun contains(item: T): Boolean = _items.contains(item)
}
