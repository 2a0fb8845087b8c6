/*
 * Read-only bundle of styling values for a native ad: background drawables for the ad, title,
 * rating, body and call-to-action areas, plain colour ints, a rating, typefaces and text sizes.
 * Callers only read it through getters, and the class has no setters, so a fresh instance returns
 * null for every drawable and typeface and 0 for every number. NativeAdStyleHolder wraps one such
 * instance created at construction.
 */
package com.pritador.instasaver.nativeads;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

public class NativeAdStyle {

    /**
     * Per-area backgrounds; a null value here is what a caller gets when nothing has assigned the
     * field.
     */
    private ColorDrawable adBackground;
    private ColorDrawable titleBackground;
    private ColorDrawable ratingBackground;
    private ColorDrawable bodyBackground;
    private ColorDrawable ctaBackground;
    
    private int backgroundColor;
    private int titleTextColor;
    private int ctaTextColor;
    private int bodyTextColor;
    private float rating;

    private Typeface headlineTypeface;
    private Typeface titleTypeface;
    private Typeface bodyTypeface;
    private Typeface ctaTypeface;

    private float titleTextSize;
    private float bodyTextSize;
    private float ctaTextSize;

    public ColorDrawable getAdBackground() {
        return adBackground;
    }

    public ColorDrawable getTitleBackground() {
        return titleBackground;
    }

    public ColorDrawable getRatingBackground() {
        return ratingBackground;
    }

    public ColorDrawable getBodyBackground() {
        return bodyBackground;
    }

    public ColorDrawable getCtaBackground() {
        return ctaBackground;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getCtaTextColor() {
        return ctaTextColor;
    }

    public int getBodyTextColor() {
        return bodyTextColor;
    }

    public float getRating() {
        return rating;
    }

    public Typeface getHeadlineTypeface() {
        return headlineTypeface;
    }

    public Typeface getTitleTypeface() {
        return titleTypeface;
    }

    public Typeface getBodyTypeface() {
        return bodyTypeface;
    }

    public Typeface getCtaTypeface() {
        return ctaTypeface;
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    public float getBodyTextSize() {
        return bodyTextSize;
    }

    public float getCtaTextSize() {
        return ctaTextSize;
    }

    /**
     * Each holder builds its own NativeAdStyle once, so two holders never share a style, and
     * getStyle keeps returning that same object.
     */
    public static class NativeAdStyleHolder {
        private NativeAdStyle style;

        public NativeAdStyleHolder() {
            style = new NativeAdStyle();
        }

        public NativeAdStyle getStyle() {
            return style;
        }
    }
}
