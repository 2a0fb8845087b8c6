/*
 * Wraps u4006 with a constructor that passes all ten arguments through in the same order, adding
 * no state.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class u4125 extends u4006 {
    public u4125(Context context, String adString, Bundle serverParameters, Bundle networkExtras, boolean isTesting, Location location, int gender, int tagForChildDirectedTreatment, String contentUrl, String requestAgent) {
        // requestAgent goes into the last base-class argument, where u407c passes
        // maxAdContentRating.
        super(context, adString, serverParameters, networkExtras, isTesting, location, gender, tagForChildDirectedTreatment, contentUrl, requestAgent);
    }
}
