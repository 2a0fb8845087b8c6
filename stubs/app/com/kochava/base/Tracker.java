// Stand-in for the Kochava Tracker: keeps the configuration and takes events; it sends nothing.
package com.kochava.base;

import android.content.Context;

public final class Tracker {
    private static Configuration configuration;

    private Tracker() {
    }

    public static void configure(Configuration configuration) {
        Tracker.configuration = configuration;
    }

    /**
     * Does nothing, whereas Kochava's Tracker records and sends the event; the Event setters below
     * also ignore their values.
     */
    public static void sendEvent(Event event) {
    }

    public static final class Configuration {
        private String appGuid;

        public Configuration(Context context) {
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }
    }

    public static final class Event {
        public Event(int type) {
        }

        public Event setCurrency(String currency) {
            return this;
        }

        public Event setContentId(String contentId) {
            return this;
        }

        public Event setPrice(double price) {
            return this;
        }

        public Event setAdType(String adType) {
            return this;
        }

        public Event setAdPlacement(String adPlacement) {
            return this;
        }

        public Event setUserId(String userId) {
            return this;
        }

        public Event setName(String name) {
            return this;
        }
    }
}
