/*
 * Registers, when it is built, a scroll listener that checks the layout manager after every scroll
 * event.
 */
package app.pickable.android.core.libs.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.functions.Action

/**
 * Asks for the next page ([nextPage]) when a scroll of [recyclerView] shows its last item.
 */
class RecyclerViewPaginator(recyclerView: RecyclerView, private val nextPage: Action) {

  init {
    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A layout manager that is not a LinearLayoutManager or a subclass of it, such as
        // GridLayoutManager, never triggers a page.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val itemCount = layoutManager.itemCount
        // An empty list never triggers. With 20 items, a last visible position of 19 does, and it
        // triggers again on each scroll event while item 19 stays visible.
        if (itemCount > 0 && layoutManager.findLastVisibleItemPosition() >= itemCount - 1) {
          nextPage.run()
        }
      }
    })
  }
}
