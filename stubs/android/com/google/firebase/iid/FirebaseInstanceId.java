package com.google.firebase.iid;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.UUID;

/**
 * Plain stand-in for Firebase's FirebaseInstanceId (the push service can't run here):
 * getInstanceId() is a task that hands this install's push token, made once and kept in
 * preferences.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return new Task<InstanceIdResult>(null) {
            @Override
            public Task<InstanceIdResult> addOnSuccessListener(Activity activity, OnSuccessListener<InstanceIdResult> listener) {
                SharedPreferences prefs = activity.getSharedPreferences("firebase_iid", Activity.MODE_PRIVATE);
                if (!prefs.contains("token"))
                    prefs.edit().putString("token", UUID.randomUUID().toString()).apply();
                return new Task<>(new InstanceIdResult(prefs.getString("token", ""))).addOnSuccessListener(activity, listener);
            }
        };
    }
}
