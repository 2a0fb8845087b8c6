/*
 * Sends analytics events to the Kochava Tracker. configure reads the SDK key from string resources
 * and passes it to Tracker as the app GUID; each track method builds a Tracker.Event with a fixed
 * numeric type, fills its fields and sends it at once.
 */
package com.pritador.instasaver.utils;

import android.content.Context;

import com.kochava.base.Tracker;
import com.mango.storysaver.instant.R;

public class AnalyticsTracker
{
    public static void configure(Context context) {
        String appGuidStr = context.getString(R.string.kochava_sdk_key);

        Tracker.configure(new Tracker.Configuration(context)

                .setAppGuid(appGuidStr)

        );
    }

    public static void trackPurchase(String currency, double price, String productId)
    {
        // The numeric argument picks the Tracker event type; the chained setters add currency,
        // product id and price to that event.
        Tracker.Event event = new Tracker.Event(6)
                .setCurrency(currency)
                .setContentId(productId)
                .setPrice(price);
        Tracker.sendEvent(event);
    }

    public static void trackAdImpression(String adType, String adPlacement)
    {
        Tracker.Event event = new Tracker.Event(17)
                .setAdType(adType)
                .setAdPlacement(adPlacement);
        Tracker.sendEvent(event);
    }

    public static void trackLogin(String userId){
        // The event name is always the literal "Login", whatever the user id.
        Tracker.Event event = new Tracker.Event(5)
                .setUserId(userId)
                .setName("Login");
        Tracker.sendEvent(event);
    }

}
