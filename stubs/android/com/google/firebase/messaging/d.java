package com.google.firebase.messaging;

import java.util.Map;

/**
 * Plain stand-in for Firebase's RemoteMessage (the push service can't run here): a() is the data
 * map, b() the message id and c() the notification, whose a() is the title and b() the body, or
 * null for a data-only message.
 */
public class d {
    private final String id;
    private final Map<String, String> data;
    private final Notification notification;

    public d(String id, Map<String, String> data, String title, String body) {
        this.id = id;
        this.data = data;
        this.notification = title == null && body == null ? null : new Notification(title, body);
    }

    public Map<String, String> a() {
        return data;
    }

    public String b() {
        return id;
    }

    public Notification c() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String a() {
            return title;
        }

        public String b() {
            return body;
        }
    }
}
