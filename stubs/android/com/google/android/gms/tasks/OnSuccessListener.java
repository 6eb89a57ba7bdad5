package com.google.android.gms.tasks;

/**
 * Plain stand-in for the Task API's OnSuccessListener (Firebase push messaging can't run here).
 */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
