/*
 * Declares a single callback, ᑞ, that receives an Android Context.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface u413b {
    void ᑞ(Context context);
}
