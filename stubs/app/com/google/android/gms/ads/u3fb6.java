// Stand-in for a Google Mobile Ads type (native ad options) named by the mediation classes.
package com.google.android.gms.ads;

public class u3fb6 {
}
