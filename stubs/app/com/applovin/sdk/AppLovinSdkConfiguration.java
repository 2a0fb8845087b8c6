// Stand-in for AppLovin's AppLovinSdkConfiguration: what initialization reports.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }
}
