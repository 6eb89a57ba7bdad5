package com.google.firebase.messaging;

import java.util.Map;

/**
 * Plain stand-in for Firebase's RemoteMessage (the push service can't run here): the data
 * map, the message id and the notification with its title and body, or null for a data-only
 * message.
 */
public class RemoteMessage {
    private final String id;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(String id, Map<String, String> data, String title, String body) {
        this.id = id;
        this.data = data;
        this.notification = title == null && body == null ? null : new Notification(title, body);
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getMessageId() {
        return id;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
