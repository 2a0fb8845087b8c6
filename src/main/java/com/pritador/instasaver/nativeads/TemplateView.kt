/*
 * Builds a small native ad view in code: a vertical column with the headline over the body, placed
 * inside this frame. setStyles applies a NativeAdStyle and setNativeAd fills in the two texts.
 * They set different properties, so they can be called in either order.
 */
package com.pritador.instasaver.nativeads

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.formats.UnifiedNativeAd

/**
 * Shows a native ad's headline above its body; the style's values apply where they are set.
 */
class TemplateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val headline = TextView(context)
    private val body = TextView(context)

    init {
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.addView(headline)
        column.addView(body)
        addView(column)
    }

    fun setStyles(style: NativeAdStyle) {
        style.adBackground?.let { background = it }
        style.titleBackground?.let { headline.background = it }
        style.bodyBackground?.let { body.background = it }
        style.headlineTypeface?.let { headline.typeface = it }
        style.bodyTypeface?.let { body.typeface = it }
        // A color of 0 counts as unset, so fully transparent black can't be applied this way.
        // Sizes of 0 or less are skipped, and sizes that are set are read as sp.
        if (style.titleTextColor != 0) headline.setTextColor(style.titleTextColor)
        if (style.bodyTextColor != 0) body.setTextColor(style.bodyTextColor)
        if (style.titleTextSize > 0) headline.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.titleTextSize)
        if (style.bodyTextSize > 0) body.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.bodyTextSize)
    }

    fun setNativeAd(nativeAd: UnifiedNativeAd) {
        headline.text = nativeAd.headline
        body.text = nativeAd.body
    }
}
