// Stand-in for Google Mobile Ads' MediationBannerAdapter: a type named by the mediation callbacks.
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdapter {
}
