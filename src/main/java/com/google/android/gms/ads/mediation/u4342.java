/*
 * Declares an empty interface with no methods for implementers to supply.
 */
package com.google.android.gms.ads.mediation;

public interface u4342 {
}
