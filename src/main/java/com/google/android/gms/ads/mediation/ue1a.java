/*
 * Exposes getVideoController, which returns a u3602 from the implementing object.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.internal.ads.u3602;

public interface ue1a {
    u3602 getVideoController();
}
