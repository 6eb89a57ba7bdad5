package com.a.a.a;

import com.android.volley.toolbox.StringRequest;

import java.util.Collections;
import java.util.Map;

/**
 * Stands for Volley's StringRequest under its short name: g() is what getHeaders returns.
 */
public class p extends StringRequest {
    public p(int method, String url, com.a.a.p.b<String> listener, com.a.a.p.a errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return g();
    }

    public Map<String, String> g() {
        return Collections.emptyMap();
    }
}
