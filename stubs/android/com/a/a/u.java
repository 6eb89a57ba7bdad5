package com.a.a;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * Stands for Volley's VolleyError under its short name: a is the network response, or null when
 * none came, and its a is the HTTP status code.
 */
public class u {
    public final Response a;
    private final VolleyError error;

    public u(VolleyError error) {
        this.error = error;
        NetworkResponse response = error.networkResponse;
        a = response == null ? null : new Response(response.statusCode);
    }

    @Override
    public String toString() {
        return error.toString();
    }

    /** Stands for Volley's NetworkResponse: a is statusCode. */
    public static class Response {
        public final int a;

        Response(int statusCode) {
            a = statusCode;
        }
    }
}
