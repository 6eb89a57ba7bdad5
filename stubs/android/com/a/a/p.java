package com.a.a;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Stands for Volley's Response under its short name: b is Response.Listener (a(T) is
 * onResponse) and a is Response.ErrorListener (a(u) is onErrorResponse).
 */
public class p {
    public interface b<T> extends Response.Listener<T> {
        void a(T response);

        @Override
        default void onResponse(T response) {
            a(response);
        }
    }

    public interface a extends Response.ErrorListener {
        void a(u error);

        @Override
        default void onErrorResponse(VolleyError error) {
            a(new u(error));
        }
    }
}
