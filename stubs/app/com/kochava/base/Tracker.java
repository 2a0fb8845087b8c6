// Stand-in for the Kochava Tracker: keeps the configuration and builds events; it sends nothing.
package com.kochava.base;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Tracker {
    private static Configuration configuration;

    private Tracker() {
    }

    public static void configure(Configuration configuration) {
        Tracker.configuration = configuration;
    }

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
        private final int type;
        private final Map<String, Object> data = new HashMap<>();

        public Event(int type) {
            this.type = type;
        }

        private Event put(String key, Object value) {
            data.put(key, value);
            return this;
        }

        public Event setCurrency(String currency) {
            return put("currency", currency);
        }

        public Event setContentId(String contentId) {
            return put("content_id", contentId);
        }

        public Event setPrice(double price) {
            return put("price", price);
        }

        public Event setAdType(String adType) {
            return put("ad_type", adType);
        }

        public Event setAdPlacement(String adPlacement) {
            return put("placement", adPlacement);
        }

        public Event setUserId(String userId) {
            return put("user_id", userId);
        }

        public Event setName(String name) {
            return put("name", name);
        }
    }
}
