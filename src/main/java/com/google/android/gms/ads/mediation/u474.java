/*
 * Declares one method, ᑞ, taking an Android Context, with the same shape as u413b.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface u474 {
    void ᑞ(Context context);
}
