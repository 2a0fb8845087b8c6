// Stand-in for the Google Mobile Ads mediation request base the mediation classes extend; it keeps its values.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class u4006 {
    private final Context context;
    private final String adString;
    private final Bundle serverParameters;
    private final Bundle networkExtras;
    private final boolean isTesting;
    private final Location location;
    private final int gender;
    private final int tagForChildDirectedTreatment;
    private final String contentUrl;
    private final String requestAgent;

    public u4006(Context context, String adString, Bundle serverParameters, Bundle networkExtras, boolean isTesting, Location location, int gender, int tagForChildDirectedTreatment, String contentUrl, String requestAgent) {
        this.context = context;
        this.adString = adString;
        this.serverParameters = serverParameters;
        this.networkExtras = networkExtras;
        this.isTesting = isTesting;
        this.location = location;
        this.gender = gender;
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
        this.contentUrl = contentUrl;
        this.requestAgent = requestAgent;
    }
}
