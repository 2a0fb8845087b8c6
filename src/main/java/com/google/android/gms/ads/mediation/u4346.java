/*
 * Declares eight callbacks, and each takes the MediationBannerAdapter that raised it; 㝈 also
 * carries name and info strings.
 */
package com.google.android.gms.ads.mediation;

// Callbacks reported by a banner adapter.
public interface u4346 {
    void ᑞ(MediationBannerAdapter adapter);

    void ᛀ(MediationBannerAdapter adapter);

    void ℋ(MediationBannerAdapter adapter);

    void 㗶(MediationBannerAdapter adapter);

    void 㝈(MediationBannerAdapter adapter, String name, String info);

    /**
     * This deprecated form reports failure as an int code, while 㾶 reports it as a u145e.
     */
    @Deprecated
    void 㽮(MediationBannerAdapter adapter, int errorCode);

    void 㾶(MediationBannerAdapter adapter, com.google.android.gms.ads.u145e error);

    void 䁼(MediationBannerAdapter adapter);
}
