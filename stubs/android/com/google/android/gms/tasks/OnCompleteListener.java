package com.google.android.gms.tasks;

/**
 * Plain stand-in for the Task API's OnCompleteListener (Firebase push messaging can't run here).
 */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
