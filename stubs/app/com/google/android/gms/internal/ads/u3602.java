// Stand-in for a Google Mobile Ads type (video controller) named by the mediation classes.
package com.google.android.gms.internal.ads;

public class u3602 {
}
