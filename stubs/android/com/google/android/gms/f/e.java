package com.google.android.gms.f;

/**
 * Plain stand-in for the Task API's OnSuccessListener (Firebase push messaging can't run here).
 */
public interface e<T> {
    void a(T result);
}
