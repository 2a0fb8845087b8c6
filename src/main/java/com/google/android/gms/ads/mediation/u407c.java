/*
 * A request-parameter type whose constructor passes its arguments on to u4006; it adds no fields
 * or methods of its own.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class u407c extends u4006 {
    // nativeAdOptions is accepted but not passed on to the base request.
    public u407c(Context context, String adString, Bundle serverParameters, Bundle networkExtras, boolean isTesting, Location location, int gender, int tagForChildDirectedTreatment, String contentUrl, com.google.android.gms.ads.u3fb6 nativeAdOptions, String maxAdContentRating) {
        // The last base-class argument here receives maxAdContentRating, the same position that
        // u4125 fills with requestAgent.
        super(context, adString, serverParameters, networkExtras, isTesting, location, gender, tagForChildDirectedTreatment, contentUrl, maxAdContentRating);
    }
}
