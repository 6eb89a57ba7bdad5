package com.google.firebase.messaging;

import com.google.android.gms.f.g;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Plain stand-in for Firebase's FirebaseMessaging (the push service can't run here): a(topic)
 * records the subscription and returns a finished, successful task.
 */
public class a {
    private static final a instance = new a();
    public final Set<String> topics = new LinkedHashSet<>();

    public static a a() {
        return instance;
    }

    public g<Void> a(String topic) {
        topics.add(topic);
        return new g<>(null);
    }
}
