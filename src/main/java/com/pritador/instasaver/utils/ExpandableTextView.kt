package com.pritador.instasaver.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text shown in its first few lines until toggle expands it in full.
 */
class ExpandableTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private var expanded = false

    init {
        maxLines = COLLAPSED_LINES
    }

    fun isExpanded(): Boolean = expanded

    fun toggle() {
        expanded = !expanded
        // Int.MAX_VALUE lifts the line limit; collapsing returns to the three lines set at
        // creation.
        maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES
    }

    companion object {
        private const val COLLAPSED_LINES = 3
    }
}
