/*
 * Drives paging for a RecyclerView. On each scroll it finds the last visible adapter position, and
 * when that position comes within visibleThreshold of the item count it asks the subclass for the
 * next page through onLoadMore. While the subclass reports isLoading, scrolls are ignored. The
 * internal loading flag stays set after a request until the item count grows past
 * previousTotalItemCount, so each growth of the list allows one further request.
 */
package com.pritador.instasaver.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class EndlessScrollListener(layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    private var layoutManager: RecyclerView.LayoutManager
    private var startingPageIndex = 0
    private var previousTotalItemCount = 0
    private var currentPage = 0
    private var visibleThreshold = 5
    /**
     * Starts true with previousTotalItemCount at 0, so the first scroll over a nonempty list
     * records its size and clears the flag; the threshold check below can then request page 1 in
     * that same call.
     */
    private var loading = true


    init {
        this.layoutManager = layoutManager
    }

    /**
     * Returns the largest of the per-span last positions, for example [7, 9, 8] gives 9; an empty
     * array gives 0.
     */
    fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)
    abstract fun isLoading() : Boolean
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        if(isLoading()) return
        val totalItemCount = layoutManager.itemCount
        var lastVisibleItemPosition = 0
        when(layoutManager) {
            is StaggeredGridLayoutManager -> {
                lastVisibleItemPosition = getLastVisibleItem(
                    (layoutManager as StaggeredGridLayoutManager)
                        .findLastVisibleItemPositions(null)
                )
            }
            is GridLayoutManager -> {
                lastVisibleItemPosition =  (layoutManager as GridLayoutManager)
                    .findLastVisibleItemPosition()
            }
            is LinearLayoutManager -> {
                lastVisibleItemPosition =  (layoutManager as LinearLayoutManager)
                    .findLastVisibleItemPosition()
            }
        }
        // The list shrank (e.g. it was cleared or refreshed), so start over from the first page;
        // an empty list waits for that page, a refilled one can ask for the next
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex
            previousTotalItemCount = totalItemCount
            loading = totalItemCount == 0
        }

        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // With 20 items, last position 15 gives 15 + 5 = 20, which is not above 20, so nothing is
        // loaded; at position 16, 21 > 20 raises currentPage from 0 to 1 and calls onLoadMore(1,
        // 20, view).
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++
            onLoadMore(currentPage, totalItemCount, view)
            loading = true
        }
    }
}
