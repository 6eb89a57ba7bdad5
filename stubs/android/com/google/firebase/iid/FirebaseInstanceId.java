package com.google.firebase.iid;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.f.e;
import com.google.android.gms.f.g;

import java.util.UUID;

/**
 * Plain stand-in for Firebase's FirebaseInstanceId (the push service can't run here): d() is a
 * task that hands this install's push token, made once and kept in preferences.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId a() {
        return instance;
    }

    public g<InstanceIdResult> d() {
        return new g<InstanceIdResult>(null) {
            @Override
            public g<InstanceIdResult> a(Activity activity, e<InstanceIdResult> listener) {
                SharedPreferences prefs = activity.getSharedPreferences("firebase_iid", 0);
                if (!prefs.contains("token"))
                    prefs.edit().putString("token", UUID.randomUUID().toString()).apply();
                return new g<>(new InstanceIdResult(prefs.getString("token", ""))).a(activity, listener);
            }
        };
    }
}
