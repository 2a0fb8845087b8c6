// Stand-in for a Google Mobile Ads type (ad error) named by the mediation classes.
package com.google.android.gms.ads;

public class u145e {
}
