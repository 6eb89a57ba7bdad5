package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Plain stand-in for the Google Play services Task of Firebase push messaging (the push service
 * can't run here): a task that has already finished with a result.
 */
public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    /** The result reaches the listener on the activity's main thread. */
    public Task<T> addOnSuccessListener(Activity activity, final OnSuccessListener<T> listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public boolean isSuccessful() {
        return true;
    }
}
