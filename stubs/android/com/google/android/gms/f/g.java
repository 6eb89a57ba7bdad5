package com.google.android.gms.f;

import android.app.Activity;

/**
 * Plain stand-in for the Google Play services Task of Firebase push messaging (the push service
 * can't run here): a task that has already finished with a result.
 */
public class g<T> {
    private final T result;

    public g(T result) {
        this.result = result;
    }

    /** addOnSuccessListener: the result reaches the listener on the activity's main thread. */
    public g<T> a(Activity activity, final e<T> listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.a(result);
            }
        });
        return this;
    }

    /** addOnCompleteListener. */
    public g<T> a(c<T> listener) {
        listener.a(this);
        return this;
    }

    /** isSuccessful. */
    public boolean b() {
        return true;
    }
}
