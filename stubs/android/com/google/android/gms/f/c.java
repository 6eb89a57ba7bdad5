package com.google.android.gms.f;

/**
 * Plain stand-in for the Task API's OnCompleteListener (Firebase push messaging can't run here).
 */
public interface c<T> {
    void a(g<T> task);
}
