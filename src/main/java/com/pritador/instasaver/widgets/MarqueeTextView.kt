package com.pritador.instasaver.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A single-line text that scrolls without end; it reports focus so the marquee keeps running.
 */
class MarqueeTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // A limit of -1 repeats the marquee without end.
        marqueeRepeatLimit = -1
        // A marquee only scrolls while the view is selected.
        isSelected = true
    }

    /**
     * Always reporting focus keeps the text scrolling while another view holds focus.
     */
    override fun isFocused(): Boolean = true
}
