package com.pritador.instasaver

import android.FeedAdapter
import android.FeedItem2
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mango.storysaver.instant.R
import com.pritador.instasaver.utils.EventListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** FeedAdapter's loading and error rows, which the Timeline's paging rests on. */
class FeedAdapterTest : AppTestBase() {
    @Test
    fun theLoadingRowShowsProgressThenItsErrorAndRetryAsksForThePageAgain() {
        var asked = 0
        val adapter = FeedAdapter(arrayListOf(FeedItem2()), {}, { _, _, _ -> }, {}, object : EventListener {
            override fun onEvent() { asked++ }
        })
        val list = RecyclerView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter

        adapter.showLoading()
        assertEquals(listOf(0, 1), (0 until adapter.itemCount).map { adapter.getItemViewType(it) })
        val row = adapter.onCreateViewHolder(list, 1)
        adapter.onBindViewHolder(row, 1)
        fun shown(id: Int) = row.itemView.findViewById<View>(id).visibility == View.VISIBLE
        assertEquals(listOf(true, false), listOf(shown(R.id.loadmore_progress), shown(R.id.loadmore_errorlayout)))

        adapter.showError(true, "No connection")
        adapter.onBindViewHolder(row, 1)
        assertEquals(listOf(false, true), listOf(shown(R.id.loadmore_progress), shown(R.id.loadmore_errorlayout)))
        assertEquals("No connection", row.itemView.findViewById<TextView>(R.id.loadmore_errortxt).text)

        row.itemView.findViewById<View>(R.id.loadmore_retry).performClick()
        adapter.onBindViewHolder(row, 1)
        assertEquals(1, asked)
        assertEquals(listOf(true, false), listOf(shown(R.id.loadmore_progress), shown(R.id.loadmore_errorlayout)))

        adapter.hideLoading()
        assertEquals(listOf(0), (0 until adapter.itemCount).map { adapter.getItemViewType(it) })
    }
}
